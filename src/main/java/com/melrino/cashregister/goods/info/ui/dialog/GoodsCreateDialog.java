/*
 * Shows a small chooser dialog over the goods info screen with three image buttons: manual entry,
 * scanning and weighed goods. Tapping one starts the matching add-goods activity from the host
 * activity for a result, always with the TYPE_SINGLE request code, then closes the dialog.
 */
package com.melrino.cashregister.goods.info.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.melrino.cashregister.R;
import com.melrino.cashregister.common.BaseDialog;
import com.melrino.cashregister.goods.GoodsType;
import com.melrino.cashregister.goods.info.ui.AddGoodsActivity;
import com.melrino.cashregister.goods.info.ui.AddWeighActivity;
import com.melrino.cashregister.goods.info.ui.GoodsInfoActivity;
import com.melrino.cashregister.goods.info.ui.ScanAddActivity;

public class GoodsCreateDialog extends BaseDialog implements View.OnClickListener{
    /**
     * The host that launches the add screens, so their results arrive in its onActivityResult, not
     * in this dialog.
     */
    private GoodsInfoActivity activity;
    public GoodsCreateDialog(Context context) {
        super(context, R.style.GoodsCreateDialogView);
        // The cast requires the context to be a GoodsInfoActivity; any other context throws
        // ClassCastException here.
        activity = (GoodsInfoActivity) context ;
    }


    @Override
    public void onClick(View view) {
        // Each branch starts its activity before dismissing. All three use the same request code,
        // so the request code alone does not tell the host which entry path was taken.
        int id = view.getId();
        if(id == R.id.iv_manual){
            Intent intent = new Intent(activity, AddGoodsActivity.class);
            activity.startActivityForResult(intent, GoodsType.TYPE_SINGLE);
            dismiss();
        }
        if(id == R.id.iv_scan){
            Intent intent = new Intent(activity, ScanAddActivity.class);
            activity.startActivityForResult(intent, GoodsType.TYPE_SINGLE);
            dismiss();
        }
        if(id == R.id.iv_weigh){
            Intent intent = new Intent(activity, AddWeighActivity.class);
            activity.startActivityForResult(intent, GoodsType.TYPE_SINGLE);
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_goods_create);
        // Listeners are attached after setContentView because findViewById only searches the
        // inflated layout.
        findViewById(R.id.iv_scan).setOnClickListener(this);
        findViewById(R.id.iv_manual).setOnClickListener(this);
        findViewById(R.id.iv_weigh).setOnClickListener(this);
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
