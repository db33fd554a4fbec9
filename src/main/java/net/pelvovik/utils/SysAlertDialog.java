/*
 * Builds the editor's dialogs from the platform AlertDialog, Dialog and Toast. The
 * createAlertDialog overloads return dialogs not yet shown; the show* methods show at once. A
 * single loading prompt lives in two static fields. showLoadingDialog reuses it while it is
 * showing, changing only its text, and otherwise replaces it. cancelLoadingDialog dismisses and
 * clears it. Every method touches views, so callers stay on the main thread.
 */
package net.pelvovik.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

/**
 * The editor's dialogs: two-button alerts, list menus, the loading prompt and short notices.
 */
public class SysAlertDialog {

    /**
     * Set together in showLoadingDialog and cleared together in cancelLoadingDialog, so
     * sLoadingText is non-null whenever sLoadingDialog is.
     */
    private static Dialog sLoadingDialog;
    private static TextView sLoadingText;

    /**
     * An alert with a negative and a positive button, each with its text colour (a colour resource, 0: the
     * theme's); not shown yet.
     */
    public static AlertDialog createAlertDialog(Context context, String title, String message,
                                                String negative, int negativeColor,
                                                DialogInterface.OnClickListener onNegative,
                                                String positive, int positiveColor,
                                                DialogInterface.OnClickListener onPositive,
                                                boolean cancelable, DialogInterface.OnCancelListener onCancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setOnCancelListener(onCancel);
        // A null or empty label leaves that button out; getButton then returns null, and color()
        // skips it.
        if (!TextUtils.isEmpty(negative)) {
            builder.setNegativeButton(negative, onNegative);
        }
        if (!TextUtils.isEmpty(positive)) {
            builder.setPositiveButton(positive, onPositive);
        }
        AlertDialog dialog = builder.create();
        // The buttons exist only once the dialog is shown, so their colours are set in the show
        // listener rather than here.
        dialog.setOnShowListener(d -> {
            color(context, dialog.getButton(DialogInterface.BUTTON_NEGATIVE), negativeColor);
            color(context, dialog.getButton(DialogInterface.BUTTON_POSITIVE), positiveColor);
        });
        return dialog;
    }

    /**
     * The dubbing choice for a caption that already has one: replace its dubbing ({@code onReplace}) or add a new
     * one ({@code onAdd}); not shown yet.
     */
    public static AlertDialog createAlertDialog(Context context, DialogInterface.OnClickListener onReplace,
                                                DialogInterface.OnClickListener onAdd) {
        // The negative slot carries the "add" label with onAdd, and the positive slot carries
        // "replace" with onReplace. Both keep the theme's colours (0).
        return createAlertDialog(context, context.getString(net.pelvovik.R.string.dialog_tips), null,
                context.getString(net.pelvovik.R.string.editorcore_speech_add), 0, onAdd,
                context.getString(net.pelvovik.R.string.editorcore_speech_replace), 0, onReplace, true, null);
    }

    /** A waiting prompt: the drawable {@code icon} turning; not shown yet. */
    public static Dialog createAlertDialog(Context context, int icon) {
        android.widget.ImageView image = new android.widget.ImageView(context);
        image.setImageResource(icon);
        // 16 dp turned into pixels by the screen density: 48 px at density 3.0.
        int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);
        image.setPadding(pad, pad, pad, pad);
        // Turns about the image's own centre (0.5, 0.5 of itself), once per second, without end,
        // at a constant speed.
        android.view.animation.RotateAnimation turn = new android.view.animation.RotateAnimation(0, 360,
                android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f,
                android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f);
        turn.setDuration(1000);
        turn.setRepeatCount(android.view.animation.Animation.INFINITE);
        turn.setInterpolator(new android.view.animation.LinearInterpolator());
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(image);
        // The animation runs only while the dialog is visible; dismissing stops it.
        dialog.setOnShowListener(d -> image.startAnimation(turn));
        dialog.setOnDismissListener(d -> image.clearAnimation());
        return dialog;
    }

    private static void color(Context context, Button button, int colorRes) {
        // 0 means "keep the theme colour". Any other value is a colour resource resolved through
        // the context's theme.
        if (button != null && colorRes != 0) {
            button.setTextColor(ContextCompat.getColor(context, colorRes));
        }
    }

    /** Shows an alert: message and two buttons, by resource id. */
    public static AlertDialog showAlertDialog(Context context, int message, int positive,
                                              DialogInterface.OnClickListener onPositive, int negative,
                                              DialogInterface.OnClickListener onNegative) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(positive, onPositive)
                .setNegativeButton(negative, onNegative)
                .create();
        dialog.show();
        return dialog;
    }

    /** Shows a list of choices under a title. */
    public static AlertDialog showListviewAlertMenu(Context context, String title, String[] items,
                                                    DialogInterface.OnClickListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setItems(items, listener).create();
        dialog.show();
        return dialog;
    }

    /** Shows (or updates) the one loading prompt. */
    public static void showLoadingDialog(Context context, String message) {
        // While the prompt is up, a new call only changes its text, so repeated calls never stack
        // dialogs. The new call's context is not used in that case.
        if (sLoadingDialog != null && sLoadingDialog.isShowing() && sLoadingDialog.getContext() != null) {
            sLoadingText.setText(message);
            return;
        }
        // A prompt left hidden but not cleared is dismissed and forgotten before a new one is
        // built.
        cancelLoadingDialog();
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setPadding(pad, 0, 0, 0);
        text.setText(message);
        layout.addView(text);
        // Not cancelable, so the back key and taps outside don't close it; only
        // cancelLoadingDialog does.
        Dialog dialog = new AlertDialog.Builder(context).setView(layout).setCancelable(false).create();
        sLoadingDialog = dialog;
        sLoadingText = text;
        dialog.show();
    }

    public static boolean isLoadingShowing() {
        return sLoadingDialog != null && sLoadingDialog.isShowing();
    }

    public static void cancelLoadingDialog() {
        if (sLoadingDialog != null) {
            try {
                // dismiss throws IllegalArgumentException when the window is already detached, for
                // example after its activity ended. The fields are cleared either way, so the next
                // show builds a fresh prompt.
                sLoadingDialog.dismiss();
            } catch (IllegalArgumentException e) {
                // its window is already gone
            }
            sLoadingDialog = null;
            sLoadingText = null;
        }
    }

    /** A short notice that hides by itself (title and message by resource id, 0 for none). */
    public static void showAutoHideDialog(Context context, int title, int message, int duration) {
        showAutoHideDialog(context, title != 0 ? context.getString(title) : null,
                message != 0 ? context.getString(message) : null, duration);
    }

    public static void showAutoHideDialog(Context context, String title, String message, int duration) {
        // Joins title and message with a line break when both are present, and otherwise uses
        // whichever is not empty. When both are empty, nothing is shown.
        String text = TextUtils.isEmpty(title) ? message : TextUtils.isEmpty(message) ? title : title + "\n" + message;
        if (context != null && !TextUtils.isEmpty(text)) {
            // A toast has only two lengths: durations above 2000 ms map to LENGTH_LONG, and the
            // rest, 2000 included, to LENGTH_SHORT.
            Toast.makeText(context, text, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        }
    }

    /** Asks before a voice-over starts ({@link DubbingDialog}); {@code start} runs on "start". */
    public static Dialog showDubbingDialog(Context context, DialogInterface.OnClickListener start) {
        DubbingDialog dialog = new DubbingDialog(context);
        dialog.setPositiveButton(start);
        dialog.show();
        return dialog;
    }
}
