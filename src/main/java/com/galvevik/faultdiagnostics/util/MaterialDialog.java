package com.galvevik.faultdiagnostics.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * A message dialog with up to two buttons, built on AlertDialog. A button's listener runs on its
 * click and the dialog stays open until the listener calls dismiss(). Back and outside taps do
 * not close it.
 */
public class MaterialDialog {

    private final AlertDialog alertDialog;
    private View.OnClickListener positiveListener, negativeListener;

    public MaterialDialog(Context context) {
        alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setCancelable(false);
    }

    public MaterialDialog setMessage(CharSequence message) {
        alertDialog.setMessage(message);
        return this;
    }

    public MaterialDialog setPositiveButton(CharSequence text, View.OnClickListener listener) {
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, text, (DialogInterface.OnClickListener) null);
        positiveListener = listener;
        return this;
    }

    public MaterialDialog setNegativeButton(CharSequence text, View.OnClickListener listener) {
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, text, (DialogInterface.OnClickListener) null);
        negativeListener = listener;
        return this;
    }

    public void show() {
        alertDialog.show();
        if (positiveListener != null) {
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(positiveListener);
        }
        if (negativeListener != null) {
            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(negativeListener);
        }
    }

    public void dismiss() {
        alertDialog.dismiss();
    }
}
