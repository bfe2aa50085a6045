package com.briteren.app.home.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Progress dialog that shows itself when created; callers only dismiss it.
 */
public class MyProgressDialog extends ProgressDialog {

    public MyProgressDialog(Context context) {
        super(context);
        setMessage("Loading...");
        show();
    }
}
