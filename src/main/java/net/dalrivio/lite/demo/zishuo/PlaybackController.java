/*
 * startEditing binds a caption, adds an EditText at the bottom of the root the first time, fills
 * it with the caption's text, attaches the watcher and shows the keyboard. Each change then runs
 * applyText, which sets the caption text, remeasures it and refreshes the video view fetched from
 * the supplier. finishEditing hides the input and detaches the watcher, and detach also
 * unregisters the caption's receiver and drops the binding. The editing flag gates applyText.
 */
package net.dalrivio.lite.demo.zishuo;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.core.util.Supplier;

import com.alvaza.VirtualVideoView;

import net.dalrivio.publik.model.WordInfoExt;

/**
 * Types the text of the caption being edited: an input line over the screen, shown with the
 * keyboard by {@link #startEditing}; each change goes to the caption, which is measured again and
 * redrawn on the preview.
 */
public class PlaybackController {

    public final Activity activity;
    public final ViewGroup root;
    /**
     * Asked on every change, and it may return null, in which case no redraw happens.
     */
    public final Supplier<VirtualVideoView> videoViewSupplier;
    public EditText input;
    public WordInfoExt word;
    public boolean editing;

    public final TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            applyText(s.toString());
        }
    };

    public PlaybackController(Activity activity, View root, Supplier<VirtualVideoView> videoViewSupplier) {
        this.activity = activity;
        // If the root is not a ViewGroup it is null, and startEditing then only binds the caption
        // without showing any input.
        this.root = root instanceof ViewGroup ? (ViewGroup) root : null;
        this.videoViewSupplier = videoViewSupplier;
    }

    public void bindWordInfo(WordInfoExt word) {
        this.word = word;
    }

    /** Puts the typed text on the caption and redraws the preview. */
    public final void applyText(String text) {
        if (word == null || !editing) {
            return;
        }
        word.setText(text);
        word.remeasure();
        VirtualVideoView view = videoViewSupplier.get();
        if (view != null) {
            view.refresh();
        }
    }

    public void startEditing(WordInfoExt word) {
        bindWordInfo(word);
        if (root == null) {
            return;
        }
        if (input == null) {
            input = new EditText(activity);
            input.setSingleLine(false);
            // FrameLayout params with Gravity.BOTTOM place the input along the bottom of the root.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            root.addView(input, lp);
        }
        // The flag is cleared and the watcher removed before setText, so filling the field does
        // not write the caption's own text back and remeasure it.
        editing = false;
        input.removeTextChangedListener(watcher);
        // A caption with no text starts from an empty field.
        String text = word.getText();
        input.setText(text == null ? "" : text);
        // Puts the cursor at the end of the text.
        input.setSelection(input.getText().length());
        input.addTextChangedListener(watcher);
        editing = true;
        input.setVisibility(View.VISIBLE);
        input.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void finishEditing() {
        // Cleared first, so a change that arrives late is not applied.
        editing = false;
        if (input != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
            }
            input.removeTextChangedListener(watcher);
            // Hidden with GONE and kept, so the next startEditing reuses it.
            input.setVisibility(View.GONE);
        }
    }

    public void detach(WordInfoExt word) {
        finishEditing();
        if (word != null) {
            // Unregisters the caption passed in, which is not necessarily the one that was bound.
            word.unregisterReceiver();
        }
        this.word = null;
    }
}
