/*
 * Progress dialog with a bar, a percent-or-message label and an optional title. It opens in
 * indeterminate mode and switches to a fixed value on the first updateProgress call. Views are
 * bound in onCreate, so updateProgress works only after the dialog has been shown.
 */
package com.melrino.cashregister.sync.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrino.cashregister.R;
import com.melrino.cashregister.common.BaseDialog;

// 数据同步 进度条显示
public class UpdateDialog extends BaseDialog {

  @BindView(R.id.tv_progress)
  TextView tvProgress;
  @BindView(R.id.pb)
  ProgressBar pb;
  @BindView(R.id.tv_des)
  TextView tvDes;

  private String title;

  public UpdateDialog(Context context) {
    super(context, R.style.TransparentDialogStyle);
  }

  public UpdateDialog(Context context, String title) {
    super(context, R.style.TransparentDialogStyle);
    this.title = title;
  }

  public void updateProgress(int progress, String message) {
    pb.setIndeterminate(false);
    pb.setProgress(progress);

    // A null message shows the value as a percent, so 25 becomes "25%"; any other message replaces
    // the percent text.
    if (message == null) {
      tvProgress.setText(progress + "%");
    } else {
      tvProgress.setText(message);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_progress);
    ButterKnife.bind(this);

    // A null or empty title leaves the layout's own description text in place.
    if (!TextUtils.isEmpty(title)) {
      tvDes.setText(title);
    }

    pb.setIndeterminateDrawable(getContext().getResources().getDrawable(
        android.R.drawable.progress_indeterminate_horizontal));
    pb.setIndeterminate(true);
  }
}
