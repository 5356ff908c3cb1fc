package com.melrino.cashregister.cashier.view;

import com.melrino.cashregister.widget.dialog.CustomDialog;

/**
 * Hosts that take CustomDialog selection listeners and can be shown or dismissed.
 */
public interface PopupHost {

    void addSelectionListener(CustomDialog listener);

    void removeSelectionListener(CustomDialog listener);

    void show2();

    void dismiss();

}
