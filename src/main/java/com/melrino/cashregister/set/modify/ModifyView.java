/*
 * Callbacks ModifyPresenter uses to report a completed password change or an error message.
 */
package com.melrino.cashregister.set.modify;

public interface ModifyView {
    void clearMember();
    void onModifyError(String errorMsg);
}
