/*
 * Shows a list of PrinterManager devices in a RecyclerView, one row each, using the list_printer
 * layout. Each row shows the device serial number, a connect button whose label follows
 * getState(), and a connected marker that is visible only when the state is 6. A button click
 * hands the row position to OnConnectClickListener. The adapter itself connects nothing and does
 * not refresh rows; the caller must notify it after a state change.
 */
package com.melrino.cashregister.set.printer.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrino.cashregister.R;
import com.melrino.cashregister.printer.device.PrinterManager;
import com.melrino.cashregister.util.CollectionUtils;

import java.util.List;

public class PrinterAdapter extends RecyclerView.Adapter {

    /**
     * This is the caller's list, stored without a copy. Adds or removes made elsewhere appear only
     * after the caller notifies the adapter.
     */
    private List<PrinterManager> printers;
    private Context context;
    private OnConnectClickListener listener;

    public PrinterAdapter(List<PrinterManager> printers, Context context, OnConnectClickListener listener) {
        this.printers = printers;
        this.context = context;
        this.listener = listener;
    }

    // Button label for the printer's state: 5 is connecting, 6 is connected
    private String getStatusText(int status){
        // This is the label for every state other than 5 and 6, such as 0 or -1.
        String text = "连接";
        if(status == 5 ){
            text = "连接中";
        }else if(status == 6){
            text = "断开";
        }
        return text;
    }

    class PrinterHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.btn_printer_connect)
        Button btn_printer_connect;
        @BindView(R.id.tv_printer_name)
        TextView tv_printer_name;
        @BindView(R.id.tv_printer_connected)
        TextView tv_printer_connected;

        PrinterHolder(View view){
            super(view);
            // ButterKnife fills the three @BindView fields through the generated
            // PrinterAdapter$PrinterHolder_ViewBinding.
            ButterKnife.bind(this,view);
        }
    }


    @Override
    public PrinterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves attaching the row to the RecyclerView. The parent
        // is still needed so the row's layout params resolve.
        View view = LayoutInflater.from(context).inflate(R.layout.list_printer,parent,false);
        return new PrinterHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        PrinterHolder printerHolder = (PrinterHolder) holder;
        PrinterManager printerManager = printers.get(position);
        printerHolder.tv_printer_name.setText(printerManager.getSerialNumber());
        printerHolder.btn_printer_connect.setText(getStatusText(printerManager.getState()));
        // Both branches set visibility because recycled holders keep the visibility of the row
        // they last showed. Without the else branch, a reused row could keep a stale connected
        // marker.
        if(printerManager.getState() != 6){
            printerHolder.tv_printer_connected.setVisibility(View.GONE);
        }else{
            printerHolder.tv_printer_connected.setVisibility(View.VISIBLE);
        }

        // A new listener is set on each bind and captures that bind's position. A click at row 3
        // calls onConnectClick(3) even if the list has shifted since the row was last bound.
        printerHolder.btn_printer_connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener, clicks do nothing.
                if(listener != null){
                    listener.onConnectClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The size is read only when CollectionUtils.isEmpty says the list has items, and zero is
        // returned otherwise.
        return CollectionUtils.isEmpty(printers) ? 0 : printers.size();
    }

    public interface OnConnectClickListener{
        void onConnectClick( int position);
    }
}
