/*
 * Many overloads funnel into a few core methods. Two-button alerts are built by createDialog on
 * the app's AlertDialog, and anything shown at once passes through show. Loading and progress
 * dialogs are kept in two static fields that the dismiss methods read. Building and showing are
 * separate steps: the create and build methods hand back an unshown dialog, while the show methods
 * also display it unless the owning activity is finishing. The static fields have no locking.
 */
package app.media5;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import app.dialog.HorizontalProgressDialog;
import app.dialog.ProgressDialog;
import app.dialog2.LoadingDialog2;
import app.dialog3.AlertDialog;

/**
 * Shared dialog and toast helpers. One loading dialog and one progress dialog are kept at a time:
 * each new one replaces the one before, and the dismiss calls close it.
 */
public class DialogUtils {
    /**
     * The loading dialog made by showLoading or showCancelableMessage, held until dismissLoading
     * clears it.
     */
    private static Dialog loadingDialog;
    /**
     * The progress dialog made by showProgressDialog, showWaitDialog or showProgressWithCancel,
     * held until dismissProgress clears it.
     */
    private static Dialog progressDialog;

    private DialogUtils() {
    }

    // ---- two-button alert dialogs (created, not shown: the caller calls show()) ----

    public static Dialog createAlertDialog(Context context, String title, String message,
                                           String negativeText, DialogInterface.OnClickListener negativeListener,
                                           String positiveText, DialogInterface.OnClickListener positiveListener) {
        // Cancelable by back and by touching outside, with no cancel listener.
        return createAlertDialog(context, title, message, negativeText, negativeListener, positiveText,
                positiveListener, true, null);
    }

    public static Dialog createAlertDialog(Context context, String title, String message,
                                           String negativeText, DialogInterface.OnClickListener negativeListener,
                                           String positiveText, DialogInterface.OnClickListener positiveListener,
                                           boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        // No second line, and the message text is centered.
        return createDialog(context, title, message, null, negativeText, negativeListener, positiveText,
                positiveListener, cancelable, cancelListener, Gravity.CENTER);
    }

    /**
     * @param detail  a second message line, appended to the message when not empty
     * @param gravity gravity of the message text
     */
    public static Dialog createDialog(Context context, String title, String message, String detail,
                                      String negativeText, DialogInterface.OnClickListener negativeListener,
                                      String positiveText, DialogInterface.OnClickListener positiveListener,
                                      boolean cancelable, DialogInterface.OnCancelListener cancelListener,
                                      int gravity) {
        // An anonymous subclass, so the gravity can be set in onCreate after super.onCreate, and
        // only when messageView is not null.
        AlertDialog dialog = new AlertDialog(context) {
            @Override
            public void onCreate(android.os.Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                if (messageView != null) {
                    messageView.setGravity(gravity);
                }
            }
        };
        dialog.applyTitle(title);
        // The message and the detail are merged by joinMessage before the dialog is ever shown.
        dialog.setMessage(joinMessage(message, detail));
        dialog.setNegativeButton(negativeText, negativeListener);
        dialog.setPositiveButton(positiveText, positiveListener);
        dialog.setCancelable(cancelable);
        // Tied to cancelable, so a dialog that ignores back also ignores touches outside.
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setOnCancelListener(cancelListener);
        return dialog;
    }

    static String joinMessage(String message, String detail) {
        // Blank means null, empty or only whitespace.
        boolean hasMessage = !TextUtils.isEmpty(message) && !TextUtils.isEmpty(message.trim());
        boolean hasDetail = !TextUtils.isEmpty(detail) && !TextUtils.isEmpty(detail.trim());
        if (hasMessage && hasDetail) {
            // Examples: ("Saved", "3 files") gives "Saved\n3 files", ("  ", "3 files") gives "3
            // files", and ("Saved", " ") gives "Saved".
            return message + "\n" + detail;
        }
        // When both are blank, the message comes back as it was, possibly null or whitespace.
        return hasDetail ? detail : message;
    }

    public static Dialog createDialog(Context context, String title, String message,
                                      String negativeText, DialogInterface.OnClickListener negativeListener,
                                      String positiveText, DialogInterface.OnClickListener positiveListener) {
        // This overload, like createDialog, buildAlert, buildDialog and createTwoButtonDialog
        // below, only forwards to createAlertDialog and returns the dialog unshown.
        return createAlertDialog(context, title, message, negativeText, negativeListener, positiveText, positiveListener);
    }

    public static Dialog createDialog(Context context, String title, String message,
                                      String negativeText, DialogInterface.OnClickListener negativeListener,
                                      String positiveText, DialogInterface.OnClickListener positiveListener,
                                      boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        return createAlertDialog(context, title, message, negativeText, negativeListener, positiveText,
                positiveListener, cancelable, cancelListener);
    }

    public static Dialog buildAlert(Context context, String title, String message,
                                    String negativeText, DialogInterface.OnClickListener negativeListener,
                                    String positiveText, DialogInterface.OnClickListener positiveListener,
                                    boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        return createAlertDialog(context, title, message, negativeText, negativeListener, positiveText,
                positiveListener, cancelable, cancelListener);
    }

    public static Dialog buildDialog(Context context, String title, String message,
                                     String negativeText, DialogInterface.OnClickListener negativeListener,
                                     String positiveText, DialogInterface.OnClickListener positiveListener,
                                     boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        return createAlertDialog(context, title, message, negativeText, negativeListener, positiveText,
                positiveListener, cancelable, cancelListener);
    }

    /** Builds and shows a two-button confirmation (callers that only keep it, to dismiss it later, rely on that). */
    public static Dialog createConfirmDialog(Context context, String title, String message,
                                             String negativeText, DialogInterface.OnClickListener negativeListener,
                                             String positiveText, DialogInterface.OnClickListener positiveListener) {
        Dialog dialog = createAlertDialog(context, title, message, negativeText, negativeListener, positiveText, positiveListener);
        // Shown directly rather than through show, so it appears even while the owning activity is
        // finishing.
        dialog.show();
        return dialog;
    }

    public static Dialog createConfirmDialog(Context context, String title, String message,
                                             String negativeText, DialogInterface.OnClickListener negativeListener,
                                             String positiveText, DialogInterface.OnClickListener positiveListener,
                                             boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        Dialog dialog = createAlertDialog(context, title, message, negativeText, negativeListener, positiveText,
                positiveListener, cancelable, cancelListener);
        dialog.show();
        return dialog;
    }

    public static Dialog createTwoButtonDialog(Context context, String title, String message,
                                               String negativeText, DialogInterface.OnClickListener negativeListener,
                                               String positiveText, DialogInterface.OnClickListener positiveListener,
                                               boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        return createAlertDialog(context, title, message, negativeText, negativeListener, positiveText,
                positiveListener, cancelable, cancelListener);
    }

    /** Builds the dialog without showing it; detail is a second message line. */
    public static Dialog showOptionDialog(Context context, String title, String message, String detail,
                                          String negativeText, DialogInterface.OnClickListener negativeListener,
                                          String positiveText, DialogInterface.OnClickListener positiveListener,
                                          boolean cancelable, DialogInterface.OnCancelListener cancelListener,
                                          int gravity) {
        // The same arguments, in the same order, as createDialog.
        return createDialog(context, title, message, detail, negativeText, negativeListener, positiveText,
                positiveListener, cancelable, cancelListener, gravity);
    }

    // ---- alert dialogs that are shown at once ----

    private static Dialog show(Dialog dialog) {
        Context context = dialog.getContext();
        Activity activity = findActivity(context);
        // A context with no activity behind it, such as the application, still shows the dialog;
        // only a finishing activity skips it. The dialog is returned either way, so when it was
        // skipped, callers see isShowing as false.
        if (activity == null || !activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    private static Activity findActivity(Context context) {
        // Unwraps ContextWrapper layers through getBaseContext until one is an Activity; a base
        // that is not a wrapper, or null, ends the walk with null.
        while (context instanceof android.content.ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static Dialog showDialog(Context context, String title, String message,
                                    String negativeText, DialogInterface.OnClickListener negativeListener,
                                    String positiveText, DialogInterface.OnClickListener positiveListener) {
        // The showDialog overloads build the dialog as createAlertDialog or createDialog would,
        // then pass it through show.
        return show(createAlertDialog(context, title, message, negativeText, negativeListener, positiveText, positiveListener));
    }

    public static Dialog showDialog(Context context, String title, String message,
                                    String negativeText, DialogInterface.OnClickListener negativeListener,
                                    String positiveText, DialogInterface.OnClickListener positiveListener,
                                    boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        return show(createAlertDialog(context, title, message, negativeText, negativeListener, positiveText,
                positiveListener, cancelable, cancelListener));
    }

    public static Dialog showDialog(Context context, String title, String message, String detail,
                                    String negativeText, DialogInterface.OnClickListener negativeListener,
                                    String positiveText, DialogInterface.OnClickListener positiveListener,
                                    boolean cancelable, DialogInterface.OnCancelListener cancelListener,
                                    int gravity) {
        return show(createDialog(context, title, message, detail, negativeText, negativeListener, positiveText,
                positiveListener, cancelable, cancelListener, gravity));
    }

    public static Dialog showAlert(Context context, String title, String message,
                                   String negativeText, DialogInterface.OnClickListener negativeListener,
                                   String positiveText, DialogInterface.OnClickListener positiveListener) {
        // showAlert, showAlertDialog, showConfirm, showConfirmDialog and the seven-argument
        // showMessageDialog all forward to showDialog unchanged.
        return showDialog(context, title, message, negativeText, negativeListener, positiveText, positiveListener);
    }

    public static Dialog showAlert(Context context, String title, String message,
                                   String negativeText, DialogInterface.OnClickListener negativeListener,
                                   String positiveText, DialogInterface.OnClickListener positiveListener,
                                   boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        return showDialog(context, title, message, negativeText, negativeListener, positiveText, positiveListener,
                cancelable, cancelListener);
    }

    public static Dialog showAlertDialog(Context context, String title, String message,
                                         String negativeText, DialogInterface.OnClickListener negativeListener,
                                         String positiveText, DialogInterface.OnClickListener positiveListener) {
        return showDialog(context, title, message, negativeText, negativeListener, positiveText, positiveListener);
    }

    public static Dialog showAlertDialog(Context context, String title, String message,
                                         String negativeText, DialogInterface.OnClickListener negativeListener,
                                         String positiveText, DialogInterface.OnClickListener positiveListener,
                                         boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        return showDialog(context, title, message, negativeText, negativeListener, positiveText, positiveListener,
                cancelable, cancelListener);
    }

    public static Dialog showConfirm(Context context, String title, String message,
                                     String negativeText, DialogInterface.OnClickListener negativeListener,
                                     String positiveText, DialogInterface.OnClickListener positiveListener) {
        return showDialog(context, title, message, negativeText, negativeListener, positiveText, positiveListener);
    }

    public static Dialog showConfirmDialog(Context context, String title, String message,
                                           String negativeText, DialogInterface.OnClickListener negativeListener,
                                           String positiveText, DialogInterface.OnClickListener positiveListener) {
        return showDialog(context, title, message, negativeText, negativeListener, positiveText, positiveListener);
    }

    public static Dialog showConfirmDialog(Context context, String title, String message,
                                           String negativeText, DialogInterface.OnClickListener negativeListener,
                                           String positiveText, DialogInterface.OnClickListener positiveListener,
                                           boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        return showDialog(context, title, message, negativeText, negativeListener, positiveText, positiveListener,
                cancelable, cancelListener);
    }

    public static Dialog showMessageDialog(Context context, String title, String message,
                                           String negativeText, DialogInterface.OnClickListener negativeListener,
                                           String positiveText, DialogInterface.OnClickListener positiveListener) {
        return showDialog(context, title, message, negativeText, negativeListener, positiveText, positiveListener);
    }

    /** A message with no buttons; touching outside closes it. */
    public static Dialog showMessageDialog(Context context, String title, String message, int duration) {
        return showMessage(context, title, message, duration);
    }

    /**
     * Shows a message with no buttons. A positive duration (ms) closes it after that time;
     * 0 leaves it until the user touches outside.
     */
    public static Dialog showMessage(Context context, String title, String message, int duration) {
        // Built with no button texts or listeners, and cancelable.
        Dialog dialog = show(createAlertDialog(context, title, message, null, null, null, null, true, null));
        if (duration > 0) {
            // Posted on the main looper, so the dismissal runs on the UI thread whichever thread
            // called. The isShowing check skips a dialog the user already closed or one that was
            // never shown. Example: a duration of 3000 closes it about three seconds later.
            new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(() -> {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }, duration);
        }
        return dialog;
    }

    public static Dialog showErrorDialog(Context context, String title, String message, int duration) {
        // The same dialog as showMessage, with no separate error styling.
        return showMessage(context, title, message, duration);
    }

    public static Dialog showListDialog(Context context, String title, String[] items,
                                        DialogInterface.OnClickListener listener) {
        // Uses the platform AlertDialog builder, not the app's dialog class; the title is left out
        // when empty, and the listener receives the index of the tapped item.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setItems(items, listener);
        return show(builder.create());
    }

    // ---- loading dialogs ----

    public static Dialog showLoading(Context context, int messageId) {
        // Cancelable, with no cancel listener; an unknown messageId makes getString throw.
        return showLoading(context, context.getString(messageId), true, null);
    }

    public static Dialog showLoading(Context context, int messageId, boolean cancelable,
                                     DialogInterface.OnCancelListener cancelListener) {
        return showLoading(context, context.getString(messageId), cancelable, cancelListener);
    }

    public static Dialog showLoading(Context context, String message, boolean cancelable,
                                     DialogInterface.OnCancelListener cancelListener) {
        // Closes the tracked loading dialog first; otherwise the earlier one would stay open with
        // dismissLoading no longer able to reach it.
        dismissLoading();
        // Outside touches never cancel it, and back cancels it only when it is cancelable.
        LoadingDialog2 dialog = new LoadingDialog2.Builder(context)
                .setCancelable(cancelable)
                .setCanceledOnTouchOutside(false)
                .build();
        dialog.setMessage(message);
        dialog.setOnCancelListener(cancelListener);
        // Stored before show, so even a dialog skipped for a finishing activity fills the slot;
        // dismissLoading then drops it without dismissing, since it is not showing.
        loadingDialog = dialog;
        return show(dialog);
    }

    public static Dialog showLoadingDialog(Context context, int messageId) {
        return showLoading(context, messageId);
    }

    public static Dialog showDialog(Context context, int messageId) {
        // Despite the name, this shows a loading dialog, not an alert.
        return showLoading(context, messageId);
    }

    /** A loading dialog with a close button: the button runs the listener. */
    public static Dialog showCancelableMessage(Context context, int messageId, View.OnClickListener listener) {
        dismissLoading();
        LoadingDialog2.Builder builder = new LoadingDialog2.Builder(context)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false);
        // The close button is made visible on the builder before build.
        builder.cancelButton.setVisibility(View.VISIBLE);
        // The callback hands the close button view to listener; listener must not be null, since
        // it is called without a check.
        builder.setCancelCallback(() -> listener.onClick(builder.cancelButton));
        LoadingDialog2 dialog = builder.build();
        dialog.setMessage(context.getString(messageId));
        loadingDialog = dialog;
        return show(dialog);
    }

    public static void showLoadingToast(Context context, int messageId) {
        // A toast, not a dialog: there is no title, and a duration of 0 picks the short length.
        showToast(context, 0, messageId, 0);
    }

    public static void dismissLoading() {
        Dialog dialog = loadingDialog;
        // The slot is emptied before dismissing, so a dismiss that throws still leaves it clear.
        loadingDialog = null;
        // A dialog that is no longer showing is only dropped.
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // the window was already detached
            }
        }
    }

    public static void hideLoading() {
        // hideLoading, cancelLoading, dismissLoadingDialog, hideLoadingDialog,
        // cancelLoadingDialog, hideDialog and dismiss all close only the loading dialog, never the
        // progress one.
        dismissLoading();
    }

    public static void cancelLoading() {
        dismissLoading();
    }

    public static void dismissLoadingDialog() {
        dismissLoading();
    }

    public static void hideLoadingDialog() {
        dismissLoading();
    }

    public static void cancelLoadingDialog() {
        dismissLoading();
    }

    public static void hideDialog() {
        dismissLoading();
    }

    public static void dismiss() {
        dismissLoading();
    }

    public static void dismissDialog() {
        // dismissDialog and dismissDialogs close both tracked dialogs, unlike dismiss.
        dismissAll();
    }

    public static void dismissDialogs() {
        dismissAll();
    }

    public static void dismissAll() {
        dismissLoading();
        dismissProgress();
    }

    // ---- progress dialogs ----

    public static HorizontalProgressDialog createProgressDialog(Context context, String message,
                                                                boolean indeterminate, boolean cancelable,
                                                                DialogInterface.OnCancelListener cancelListener) {
        // Outside touches are left at the dialog's own default here, while the round variant below
        // turns them off.
        HorizontalProgressDialog dialog = new HorizontalProgressDialog(context);
        dialog.setMessage(message);
        dialog.setIndeterminate(indeterminate);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        return dialog;
    }

    /**
     * A round progress dialog; closeHidden hides its close button, whose click runs closeListener.
     */
    public static ProgressDialog createProgressDialog(Context context, String message,
                                                      boolean indeterminate, boolean cancelable,
                                                      DialogInterface.OnCancelListener cancelListener,
                                                      boolean closeHidden, View.OnClickListener closeListener) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setIndeterminate(indeterminate);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(cancelListener);
        dialog.setCloseHidden(closeHidden);
        dialog.setOnCloseListener(closeListener);
        return dialog;
    }

    public static HorizontalProgressDialog showProgressDialog(Context context, String message,
                                                              boolean indeterminate, boolean cancelable,
                                                              DialogInterface.OnCancelListener cancelListener) {
        // The new dialog is built before the old one is closed, and the old one is closed before
        // the new one is stored and shown, so the slot always names the latest.
        HorizontalProgressDialog dialog = createProgressDialog(context, message, indeterminate, cancelable, cancelListener);
        dismissProgress();
        progressDialog = dialog;
        show(dialog);
        return dialog;
    }

    public static HorizontalProgressDialog showHorizontalProgress(Context context, String message,
                                                                  boolean indeterminate, boolean cancelable,
                                                                  DialogInterface.OnCancelListener cancelListener) {
        // The same as showProgressDialog.
        return showProgressDialog(context, message, indeterminate, cancelable, cancelListener);
    }

    public static ProgressDialog showWaitDialog(Context context, String message, boolean indeterminate,
                                                boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        // The close button is hidden and there is no close listener, so only back (when
        // cancelable) or dismissProgress closes it.
        ProgressDialog dialog = createProgressDialog(context, message, indeterminate, cancelable, cancelListener,
                true, null);
        dismissProgress();
        progressDialog = dialog;
        show(dialog);
        return dialog;
    }

    public static ProgressDialog showProgressWithCancel(Context context, int messageId,
                                                        View.OnClickListener closeListener) {
        // Determinate and not cancelable by back, with the close button shown, so closing is left
        // to closeListener or dismissProgress.
        ProgressDialog dialog = createProgressDialog(context, context.getString(messageId), false, false, null,
                false, closeListener);
        dismissProgress();
        progressDialog = dialog;
        show(dialog);
        return dialog;
    }

    public static ProgressDialog showProgress(Context context, int messageId) {
        return showProgress(context, context.getString(messageId));
    }

    public static ProgressDialog showProgress(Context context, String message) {
        // Indeterminate and not cancelable, with the close button hidden.
        return showWaitDialog(context, message, true, false, null);
    }

    public static void dismissProgress() {
        Dialog dialog = progressDialog;
        // The same order as dismissLoading: the slot is cleared first, and a detached window is
        // ignored.
        progressDialog = null;
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // the window was already detached
            }
        }
    }

    // ---- toasts ----

    public static void showToast(Context context, String title, String message, int duration) {
        // An empty title shows the message alone; otherwise the title takes the first line.
        String text = TextUtils.isEmpty(title) ? message : title + "\n" + message;
        // With nothing to show, no toast is made.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Toast has only two lengths: 3000 ms picks the long one, and 2000 or below picks the
        // short one.
        Toast.makeText(context, text, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /** @param titleId 0 for no title */
    public static void showToast(Context context, int titleId, int messageId, int duration) {
        // An unknown messageId makes getString throw.
        showToast(context, titleId == 0 ? null : context.getString(titleId), context.getString(messageId), duration);
    }

    public static void showTipToast(Context context, int titleId, int messageId, int duration) {
        // The same as showToast with resource ids.
        showToast(context, titleId, messageId, duration);
    }
}
