/*
 * Shows a text field prefilled with the given text and hands its content to the listener whenever
 * the dialog goes away, whether it was cancelled or dismissed another way. The cancelled flag
 * keeps this to one call per close. onCancel submits and sets the flag, and the onDismiss that
 * follows a cancel skips its own submit and resets the flag for the next showing.
 */
package com.melrino.cashregister.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.melrino.cashregister.R;
import com.melrino.cashregister.common.BaseDialog;
import com.melrino.cashregister.util.SoftInputHelper;

import org.apache.commons.lang3.StringUtils;

public class InputDialog extends BaseDialog implements DialogInterface.OnCancelListener,
    DialogInterface.OnDismissListener {

  private EditText input;
  private InputListener listener;
  private boolean editable;
  private String text;
  private Context context;
  private boolean cancelled;

  public InputDialog(Context context, String text, InputListener listener) {
    this(context, text, true, listener);
  }

  /**
   * The public constructor always passes editable true; with false, the field is disabled and not
   * focusable, so the text can only be read.
   */
  private InputDialog(Context context, String text, boolean editable, InputListener listener) {
    super(context, R.style.PasswordDialogView);
    this.context = context;
    this.text = text;
    this.editable = editable;
    this.listener = listener;
  }

  private void submit() {
    if (listener != null) {
      listener.onInput(input.getText().toString());
    }
    // The soft keyboard is hidden even when there is no listener.
    SoftInputHelper.hideSoftInput(input);
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    submit();
    cancelled = true;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.content_edit_dialog);
    // Touching outside or pressing back counts as a cancel, which still submits the text through
    // onCancel.
    this.setCanceledOnTouchOutside(true);
    this.setCancelable(true);
    this.input = (EditText) this.findViewById(R.id.et_content);
    this.input.setText(text);
    // Puts the cursor after the prefilled text; null, empty or whitespace-only text skips this.
    if (StringUtils.isNotBlank(text)) {
      this.input.setSelection(text.length());
    }
    this.input.setEnabled(editable);
    this.input.setFocusable(editable);

    Window window = this.getWindow();
    WindowManager.LayoutParams lp = window.getAttributes();
    lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
    window.setAttributes(lp);
    this.setOnCancelListener(this);
    this.setOnDismissListener(this);
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    if (!cancelled) {
      submit();
    }
    // The reset lets a later showing of the same dialog submit normally on dismiss.
    cancelled = false;
  }

  public interface InputListener {

    void onInput(String content);
  }
}
