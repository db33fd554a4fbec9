/*
 * Adds nothing to app.dialog3.AlertDialog except a constructor that passes the context through.
 */
package dialog;

import android.content.Context;

/** A confirm dialog with a message and two buttons: the app's alert dialog. */
public class ConfirmDialog extends app.dialog3.AlertDialog {
    public ConfirmDialog(Context context) {
        super(context);
    }
}
