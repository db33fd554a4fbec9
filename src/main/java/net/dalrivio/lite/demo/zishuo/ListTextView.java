/*
 * Shows either lines from the library or one typed text, never both, because each setter clears
 * the other source. refresh() rebuilds one TextView per line, with the typed text taking
 * precedence, and then reports to the listener on every rebuild whether any text is left.
 */
package net.dalrivio.lite.demo.zishuo;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The texts to speak: either lines picked from the text library, or one text the user typed.
 * A tap on a line asks to edit it.
 */
public class ListTextView extends LinearLayout {

    public interface TextListener {
        /** @param empty whether no text is left */
        void onEmptyChanged(boolean empty);

        void onEditRequested(String text);
    }

    public final ArrayList<String> localTexts = new ArrayList<>();
    /**
     * null when nothing has been typed; stored trimmed, so a text of only spaces becomes empty and
     * counts as none.
     */
    public String customText;
    public TextListener listener;

    public ListTextView(Context context) {
        this(context, null);
    }

    public ListTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setListener(TextListener listener) {
        this.listener = listener;
    }

    /** Shows lines from the library; the typed text is dropped. */
    public void setStringList(List<String> list) {
        customText = null;
        localTexts.clear();
        if (list != null) {
            for (String s : list) {
                // Null and empty entries are skipped.
                if (!TextUtils.isEmpty(s)) {
                    localTexts.add(s);
                }
            }
        }
        refresh();
    }

    /** Shows one typed text; the library lines are dropped. */
    public void setCustomText(String text) {
        localTexts.clear();
        customText = TextUtils.isEmpty(text) ? null : text.trim();
        refresh();
    }

    public String getCustomText() {
        return customText;
    }

    public ArrayList<String> getLocalTextList() {
        // Returns a copy, so callers cannot change the shown lines.
        return new ArrayList<>(localTexts);
    }

    /** Whether there is text that leaving would lose. */
    public boolean hasUnsavedText() {
        return !TextUtils.isEmpty(customText) || !localTexts.isEmpty();
    }

    public void clear() {
        customText = null;
        localTexts.clear();
        refresh();
    }

    public final void refresh() {
        removeAllViews();
        List<String> lines = new ArrayList<>();
        // The typed text replaces the library lines in the view.
        if (!TextUtils.isEmpty(customText)) {
            lines.add(customText);
        } else {
            lines.addAll(localTexts);
        }
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        for (String line : lines) {
            TextView view = new TextView(getContext());
            view.setText(line);
            view.setTextColor(Color.WHITE);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            view.setPadding(pad, pad, pad, pad);
            // Each row's listener captures its own line and passes that text on.
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onEditRequested(line);
                }
            });
            addView(view);
        }
        // Called on every refresh, even when emptiness did not change.
        if (listener != null) {
            listener.onEmptyChanged(!hasUnsavedText());
        }
    }
}
