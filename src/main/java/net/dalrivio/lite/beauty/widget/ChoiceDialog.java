/*
 * A dialog showing one button per height in HEIGHTS. A click passes that height to the listener
 * through choose. The Builder only collects the context and listener before constructing the
 * dialog, and a choice does not dismiss the dialog unless the listener does.
 */
package net.dalrivio.lite.beauty.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

/**
 * Asks for the height of the saved picture: one button per height; the choice goes to the
 * listener.
 */
public class ChoiceDialog extends Dialog {

    /**
     * Callback for the height chosen in the dialog.
     */
    public interface OnChoiceListener {
        /** @param option the chosen height in pixels */
        void onChoice(int option);
    }

    /** The heights offered, in pixels. */
    public static final int[] HEIGHTS = {720, 1080, 1920};

    public OnChoiceListener listener;

    public ChoiceDialog(@NonNull Context context, OnChoiceListener listener) {
        super(context);
        this.listener = listener;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (int height : HEIGHTS) {
            Button button = new Button(context);
            button.setText(Integer.toString(height));
            // Each pass of the loop has its own height, so every button reports its own value.
            button.setOnClickListener(v -> choose(height));
            layout.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setContentView(layout);
    }

    public final void choose(int height) {
        // With no listener set, a click does nothing.
        if (listener != null) {
            listener.onChoice(height);
        }
    }

    /**
     * Collects the context and the listener, then builds the dialog with them in create.
     */
    public static class Builder {
        public final Context context;
        public OnChoiceListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnChoiceListener(OnChoiceListener listener) {
            this.listener = listener;
            return this;
        }

        public ChoiceDialog create() {
            return new ChoiceDialog(context, listener);
        }
    }
}
