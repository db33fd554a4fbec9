/*
 * A tick-list selection bar that adds nothing to ListSeekBar2View: both constructors pass straight
 * through, so all behaviour and attributes come from the parent class.
 */
package net.pelvovik.ui.edit;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * 刻度列表选择条（导出分辨率、帧率、标尺格数）：与 ListSeekBar2View 同一控件。
 */
public class ListSeekBarView extends ListSeekBar2View {

    public ListSeekBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ListSeekBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
