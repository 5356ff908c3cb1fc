/*
 * Hint dialog with a single confirm button. Tapping it runs onClosed and then dismisses. Touches
 * outside do not cancel it, and onCreate fixes the window size after inflating the layout.
 */
package com.melrino.cashregister.cashier.common.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrino.cashregister.R;
import com.melrino.cashregister.common.BaseDialog;

public class HintDialog extends BaseDialog {

    public HintDialog(Context context) {
        super(context, R.style.BasicDialogStyle);

    }

    /**
     * Empty hook that runs before dismiss, only when the confirm button is tapped; other ways of
     * dismissing do not call it.
     */
    public void onClosed(){

    }

    @OnClick(R.id.dialog_tv_confirm)
    void close(){
        onClosed();
        dismiss();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_hint);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);// 外部点击不取消
        Window window = getWindow();
        if(window != null){
            WindowManager.LayoutParams lp = window.getAttributes();
            // Width and height are in pixels, so the dialog keeps the same pixel size on every
            // screen density. The null check covers a dialog without a window.
            lp.width= 390;
            lp.height= 230;
            window.setAttributes(lp);
        }
    }

}
