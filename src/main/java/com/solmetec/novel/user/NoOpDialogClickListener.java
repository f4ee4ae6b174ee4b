/*
 * Dialog click listener whose onClick does nothing, whatever button or item was chosen.
 */
package com.solmetec.novel.user;

import android.content.DialogInterface;

class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Intentionally blank
    }
}
