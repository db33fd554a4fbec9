/*
 * Builds its views in code: a bar with cancel, input and confirm buttons sits over a scrolling
 * list of library lines, which is reloaded from a string array each time the view is created. A
 * tap toggles a line in picked, and refresh() rebuilds every row so that picked lines are
 * highlighted. Confirming copies picked into the EditorState labels and tells the listener; both
 * the cancel button and back call listener.cancel().
 */
package net.dalrivio.lite.demo.zishuo;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.editor.model.EditorState;
import net.dalrivio.lite.R;
import net.dalrivio.publik.fragment.BaseFragment;

/**
 * The text library: ready lines to speak. Lines are picked in order with a tap (again to drop);
 * confirming hands the picked lines to the editor state's labels.
 */
public class InscriptionLibraryFragment extends BaseFragment {

    public interface InscriptionLibraryListener {
        void onInputRequested();

        void onConfirmed();

        void cancel();
    }

    public InscriptionLibraryListener listener;
    public final List<String> library = new ArrayList<>();
    /**
     * Keeps the order of taps and, being a field, survives view recreation; equal strings count as
     * one line, so duplicate library rows toggle and highlight together.
     */
    public final ArrayList<String> picked = new ArrayList<>();
    public LinearLayout listLayout;

    public void setListener(InscriptionLibraryListener listener) {
        this.listener = listener;
    }

    /** Picks a line, or drops it when already picked. */
    public final void toggle(String line) {
        // remove returns false when the line is absent, and it is then added at the end; picking
        // it again later puts it last.
        if (!picked.remove(line)) {
            picked.add(line);
        }
        refresh();
    }

    public final void confirm() {
        // A copy is handed over, so later toggles do not change the labels already set.
        EditorState.getInstance().setLabels(new ArrayList<>(picked));
        if (listener != null) {
            listener.onConfirmed();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        library.clear();
        // Reloaded each time, while picked is not cleared, so earlier picks stay highlighted.
        library.addAll(Arrays.asList(getResources().getStringArray(R.array.veliteuisdk_inscription_library)));
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(inflater.getContext());
        Button cancel = new Button(inflater.getContext());
        cancel.setText(R.string.veliteuisdk_cancel);
        cancel.setOnClickListener(v -> {
            if (listener != null) {
                listener.cancel();
            }
        });
        Button input = new Button(inflater.getContext());
        input.setText(R.string.veliteuisdk_inscription_input);
        input.setOnClickListener(v -> {
            if (listener != null) {
                listener.onInputRequested();
            }
        });
        Button sure = new Button(inflater.getContext());
        sure.setText(R.string.veliteuisdk_sure);
        sure.setOnClickListener(v -> confirm());
        bar.addView(cancel);
        bar.addView(input);
        bar.addView(sure);
        root.addView(bar);
        ScrollView scroll = new ScrollView(inflater.getContext());
        listLayout = new LinearLayout(inflater.getContext());
        listLayout.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(listLayout);
        // Height 0 with weight 1 lets the scroll area fill the space under the bar.
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        rootView = root;
        refresh();
        return root;
    }

    public final void refresh() {
        // Before the view exists, toggle still updates picked; only the rows are skipped.
        if (listLayout == null) {
            return;
        }
        listLayout.removeAllViews();
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        for (String line : library) {
            TextView view = new TextView(getContext());
            view.setText(line);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            view.setPadding(pad, pad, pad, pad);
            // Picked rows get a different colour from the white rows.
            view.setTextColor(picked.contains(line) ? 0xFFFFD500 : Color.WHITE);
            view.setOnClickListener(v -> toggle(line));
            listLayout.addView(view);
        }
    }

    @Override
    public int onBackPressed() {
        if (listener != null) {
            listener.cancel();
        }
        return 1;
    }
}
