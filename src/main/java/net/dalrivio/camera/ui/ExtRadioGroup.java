/*
 * Rebuilds its radio buttons from an array of labels and reports checks by child index. setItems
 * detaches the change listener and raises building while it adds and checks buttons. It then
 * attaches a listener that maps the checked id back to a position.
 */
package net.dalrivio.camera.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * A row of radio buttons built from labels (the record speeds); checking one tells the listener
 * its index.
 */
public class ExtRadioGroup extends RadioGroup {
    public IListener listener;
    /**
     * True while setItems runs; the check listener ignores changes then.
     */
    public boolean building = false;

    public ExtRadioGroup(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public ExtRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setIListener(IListener listener) {
        this.listener = listener;
    }

    /**
     * Builds one button per label and checks the one at checkedIndex, without telling the
     * listener.
     */
    public void setItems(int checkedIndex, String[] labels) {
        building = true;
        // Removed first so that checking the initial button can't reach the listener.
        setOnCheckedChangeListener(null);
        removeAllViews();
        for (int i = 0; i < labels.length; i++) {
            RadioButton button = new RadioButton(getContext());
            // Each button needs its own id, because RadioGroup tracks the checked button by id.
            button.setId(generateViewId());
            button.setText(labels[i]);
            button.setGravity(Gravity.CENTER);
            // No radio circle is drawn; only the text shows.
            button.setButtonDrawable(null);
            addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            // A checkedIndex outside the labels leaves nothing checked.
            if (i == checkedIndex) {
                button.setChecked(true);
            }
        }
        setOnCheckedChangeListener((group, checkedId) -> {
            if (!building && listener != null) {
                // When the check is cleared, checkedId is -1, no child is found and index is -1,
                // so nothing is reported.
                int index = indexOfChild(findViewById(checkedId));
                if (index >= 0) {
                    listener.onChecked(index);
                }
            }
        });
        building = false;
    }

    public interface IListener {
        void onChecked(int index);
    }
}
