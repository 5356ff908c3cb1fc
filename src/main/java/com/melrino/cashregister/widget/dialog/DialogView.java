/*
 * Builds a general dialog from parts the caller supplies: an optional title, an optional content
 * view placed in ll_dialog_content, and cancel and confirm buttons whose labels decide whether
 * they appear. The constructor only stores these parts, and setupViews applies them once onCreate
 * has inflated and bound the layout. Every button dismisses the dialog after running its listener,
 * if there is one, so callers never close it themselves.
 */
package com.melrino.cashregister.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrino.cashregister.R;
import com.melrino.cashregister.common.BaseDialog;

import org.apache.commons.lang3.StringUtils;

public class DialogView extends BaseDialog {
    @BindView(R.id.tv_dialog_title)
    TextView tvTitle;
    @BindView(R.id.ll_dialog_content)
    LinearLayout llContent;
    @BindView(R.id.tv_dialog_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_dialog_confirm)
    TextView tvConfirm;

    private String title;
    /**
     * Added to the layout in setupViews; a View that already has a parent would make addView
     * throw, so each dialog needs its own content view.
     */
    private View content;
    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;
    private String cancelText;
    private String confirmText;

    /**
     * cancelText and confirmText also act as visibility switches: a null or empty label hides that
     * button.
     */
    public DialogView(Context context,String title,View content,View.OnClickListener confirmListener,String cancelText,String confirmText) {
        super(context, R.style.BasicDialogStyle);
        this.title=title;
        this.content=content;
        this.confirmListener=confirmListener;
        this.cancelText=cancelText;
        this.confirmText=confirmText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_view);
        ButterKnife.bind(this);

        // Outside touches no longer close the dialog; setCancelable is not called here.
        setCanceledOnTouchOutside(false);
        // Must run after ButterKnife.bind because it writes to the bound views.
        setupViews();
    }

    private void setupViews() {
        // A null or empty title hides the title view instead of leaving blank space.
        if (StringUtils.isNotEmpty(title)) {
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        // With no content view the container is hidden, so the buttons sit directly under the
        // title.
        if (content != null) {
            llContent.addView(content);
        } else {
            llContent.setVisibility(View.GONE);
        }

        if (StringUtils.isEmpty(cancelText)) {
            tvCancel.setVisibility(View.GONE);
        } else {
            tvCancel.setText(cancelText);
        }
        // The listener runs before dismiss, so it still sees the dialog showing; without a
        // listener the button only dismisses.
        if (cancelListener != null) {
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelListener.onClick(v);
                    dismiss();
                }
            });
        } else {
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        // Same rule as the cancel button: the label sets the text and also decides visibility, and
        // a hidden button still gets a listener.
        if (StringUtils.isEmpty(confirmText)) {
            tvConfirm.setVisibility(View.GONE);
        } else {
            tvConfirm.setText(confirmText);
        }
        if (confirmListener != null) {
            // confirmListener receives the clicked tvConfirm view as v, then the dialog closes.
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmListener.onClick(v);
                    dismiss();
                }
            });
        } else {
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

    }
}
