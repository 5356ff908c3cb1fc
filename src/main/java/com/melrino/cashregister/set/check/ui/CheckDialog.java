/*
 * Update prompt dialog built from a CheckBean. onCreate inflates the layout, binds views through
 * ButterKnife, fixes the window size and then fills in the title, details and prompt type. The ok
 * button calls onConfirm; the cancel button calls onCancel and then dismisses. Both hooks are
 * empty and public, so the actions come from an override. A forced update hides cancel and makes
 * the dialog uncancellable.
 */
package com.melrino.cashregister.set.check.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrino.cashregister.R;
import com.melrino.cashregister.common.BaseDialog;
import com.melrino.cashregister.set.check.data.CheckBean;

public class CheckDialog extends BaseDialog {

    @BindView(R.id.dialog_check_title)
    TextView dialog_check_title;

    @BindView(R.id.dialog_check_content)
    TextView dialog_check_content;

    @BindView(R.id.dialog_check_cancel)
    Button btCancel;

    @BindView(R.id.dialog_check_ok)
    Button btOk;

    @BindView(R.id.dialog_check_type)
    TextView tvType;

    private CheckBean checkBean;

    public CheckDialog(Context context, CheckBean checkBean) {
        super(context, R.style.StyleWhiteCornerDialog);
        this.checkBean = checkBean;
    }

    /**
     * Ok only calls this, so the dialog stays open unless an override dismisses it.
     */
    public void onConfirm() {
    }

    @OnClick(R.id.dialog_check_cancel)
    void checkCancel() {
        onCancel();
        dismiss();
    }

    public void onCancel() {

    }

    @OnClick(R.id.dialog_check_ok)
    void setCheck_confirm() {
        onConfirm();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_check_update);
        // Must follow setContentView, since binding looks up the views in the inflated layout.
        ButterKnife.bind(this);
        this.setCanceledOnTouchOutside(false);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The size is fixed in pixels, not dp, so the on-screen size varies with screen density.
        lp.width = 500;
        lp.height = 400;
        window.setAttributes(lp);

        showUpdateInfo();
    }

    private void showUpdateInfo() {
        dialog_check_title.setText("有更新版本：" + checkBean.getVersion());
        dialog_check_content.setText(checkBean.getDetail());
        if (checkBean != null) {
            // Only the value 1 forces the update. Then back press and outside touches are both
            // blocked, and ok is the only button left.
            if (checkBean.getForcedUpdate() == 1) {
                btCancel.setVisibility(View.GONE);
                setCancelable(false);
                setCanceledOnTouchOutside(false);
                tvType.setText("强制更新提示");
            } else {
                tvType.setText("普通更新提示");
            }
        }
    }
}
