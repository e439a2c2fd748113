/*
 * Lets SweetAlert dialogs be built in one chained expression and gives callers the CustomDialog
 * type in callbacks. Each override calls the library setter first and then returns this. Click
 * listeners are wrapped in library listeners that forward to this class's own
 * OnSweetClickListener.
 */
package com.welsafen.billabonghighbhopal.util;

import android.content.Context;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * SweetAlertDialog whose setters return CustomDialog, so they chain, and whose click listeners
 * receive the CustomDialog itself.
 */
public class CustomDialog extends SweetAlertDialog {

    public CustomDialog(Context context) {
        super(context);
    }

    /**
     * Covariant return type: the override narrows SweetAlertDialog to CustomDialog, so the next
     * chained call still sees this class's extra methods.
     */
    @Override
    public CustomDialog setTitleText(String text) {
        super.setTitleText(text);
        return this;
    }

    @Override
    public CustomDialog setContentText(String text) {
        super.setContentText(text);
        return this;
    }

    @Override
    public CustomDialog setConfirmText(String text) {
        super.setConfirmText(text);
        return this;
    }

    /**
     * The flag is taken for the callers (1, or 0 on the card-payment success path); the confirm
     * button looks the same for every value.
     */
    public CustomDialog setConfirmText(String text, int flag) {
        return setConfirmText(text);
    }

    /**
     * A cancel label also shows the cancel button.
     */
    @Override
    public CustomDialog setCancelText(String text) {
        super.setCancelText(text);
        return this;
    }

    /**
     * false keeps Back and outside touches from closing the dialog.
     */
    public CustomDialog setCancelBool(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    /**
     * Without a listener the button closes the dialog with SweetAlert's animation.
     */
    public CustomDialog setConfirmClickListener(final OnSweetClickListener listener) {
        // A null is passed straight through, so the library's default confirm behaviour applies
        // instead of a wrapper that would forward to nothing.
        if (listener == null) {
            super.setConfirmClickListener(null);
            return this;
        }
        // The library's dialog argument is ignored; CustomDialog.this is the same object, passed
        // with the narrower type.
        super.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog dialog) {
                listener.onClick(CustomDialog.this);
            }
        });
        return this;
    }

    public CustomDialog setCancelClickListener(final OnSweetClickListener listener) {
        super.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog dialog) {
                listener.onClick(CustomDialog.this);
            }
        });
        return this;
    }

    /**
     * Kept separate from SweetAlertDialog.OnSweetClickListener so callers receive a CustomDialog
     * without casting.
     */
    public interface OnSweetClickListener {
        void onClick(CustomDialog dialog);
    }
}
