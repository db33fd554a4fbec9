/*
 * Base activity for the lite editing screens that sets up a shared top bar and a quit confirmation
 * dialog. initTopBar wires the views btnLeft, tvTitle and btnRight: left runs onBackPressed, and
 * right shows an export-styled button that calls onExport2. Subclasses override onExport2 to start
 * their own export. createQuitDialog returns a dialog whose confirm button ends the activity with
 * RESULT_CANCELED.
 */
package net.dalrivio.lite.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import net.dalrivio.lite.R;
import net.dalrivio.publik.BaseExportActivity;

import app.media5.DialogUtils;

public abstract class LiteBaseActivity extends BaseExportActivity {
    private void onLeftButtonClick(View v) {
        onBackPressed();
    }

    private void onRightButtonClick(View v) {
        onExport2();
    }

    /**
     * Cancel handler for the quit dialog; it does nothing, leaving the dialog's own dismissal to
     * close it.
     */
    public static void onCancelClick(DialogInterface dialog, int which) {
    }

    /**
     * Confirming quit reports RESULT_CANCELED to the caller, so a caller that started this screen
     * for a result can tell it ended without an export.
     */
    private void onQuitConfirmed(DialogInterface dialog, int which) {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    /**
     * Must run after the content view that holds btnLeft, tvTitle and btnRight has been set.
     */
    public final void initTopBar(@StringRes int titleId) {
        LiteBaseActivity $this = (LiteBaseActivity) this;
        $(R.id.btnLeft).setOnClickListener(v -> $this.onLeftButtonClick(v));
        ((TextView) $(R.id.tvTitle)).setText(titleId);
        TextView rightButton = (TextView) $(R.id.btnRight);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(v -> $this.onRightButtonClick(v));
        // Drawables are cleared so the button shows only the export text on the export background.
        rightButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        rightButton.setText(R.string.veliteuisdk_export);
        rightButton.setTextColor(ContextCompat.getColor(this, R.color.theme_text_color));
        GradientDrawable drawable = (GradientDrawable) getDrawable(R.drawable.vepub_btn_export_bg);
        rightButton.setBackground(drawable);
    }

    /**
     * Default does nothing; the top bar's right button has no effect unless a subclass overrides
     * this.
     */
    public void onExport2() {
        // 子类实现
    }

    public final Dialog createQuitDialog() {
        LiteBaseActivity $this = (LiteBaseActivity) this;
        return DialogUtils.createConfirmDialog(this,
                "",
                getString(R.string.veliteuisdk_quit_edit),
                getString(R.string.veliteuisdk_cancel),
                (dialog, which) -> LiteBaseActivity.onCancelClick(dialog, which),
                getString(R.string.veliteuisdk_sure),
                (dialog, which) -> $this.onQuitConfirmed(dialog, which));
    }
}
