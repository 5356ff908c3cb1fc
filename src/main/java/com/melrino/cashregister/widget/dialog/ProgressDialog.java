/*
 * Builds a centered progress dialog in its constructor, so the layout is ready before show. The
 * message replaces the layout's text only when it is not blank.
 */
package com.melrino.cashregister.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.melrino.cashregister.R;
import com.melrino.cashregister.common.BaseDialog;

import org.apache.commons.lang3.StringUtils;

public class ProgressDialog extends BaseDialog {
  public ProgressDialog(Context context, int theme, String message){
    super(context, theme);
    setContentView(R.layout.dialog_common_progress);
    if(getWindow() != null){
      getWindow().getAttributes().gravity = Gravity.CENTER;
    }
    TextView text = (TextView) findViewById(R.id.dialog_common_progress_txt);
    // A null, empty or whitespace-only message keeps whatever text the layout defines.
    if(text != null && StringUtils.isNotBlank(message)){
      text.setText(message);
    }
  }

}
