/*
 * Holds the activity that owns the dialogs and returns a Builder rather than a built dialog. The
 * caller can therefore add its own buttons and handlers, and must create and show the dialog
 * itself.
 */
package com.bravaza.qreader.util;

import android.app.Activity;
import android.app.AlertDialog;

import com.bravaza.qreader.R;

/**
 * Builds the app's dialogs.
 */
public class CustomDialogBuilder {

    private final Activity activity;

    public CustomDialogBuilder(Activity activity) {
        this.activity = activity;
    }

    /**
     * Warning before all of the account's data is deleted; its layout holds the number to type.
     */
    public AlertDialog.Builder generateDeleteUserDialog() {
        return new AlertDialog.Builder(activity)
                .setMessage(R.string.delete_warning)
                .setView(R.layout.dialog_delete_user);
    }
}
