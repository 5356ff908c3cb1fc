/*
 * Callbacks CheckPresenter uses to hand a version-check result or an error message to the UI.
 */
package com.melrino.cashregister.set.check.ui;

import com.melrino.cashregister.set.check.data.CheckBean;

public interface CheckView {
    void showCheckResult(CheckBean checkBean);

    void showError(String errorMsg);
}
