/*
 * A dialog taking all its behaviour from LeadUserToRegDialog, adding nothing.
 */
package com.dordelix.best_learn.dialog;

import android.content.Context;

public class ShowScoreShareDialog extends LeadUserToRegDialog{
    public ShowScoreShareDialog(Context context) {
        super(context);
    }
}
