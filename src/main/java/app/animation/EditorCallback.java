/*
 * Declares what an editor host exposes to callers: item access and binding, visibility and
 * enabling, and actions for rotating, replacing, proportion, scale and opacity.
 */
package app.animation;

import app.media.model.MediaGroup;
import app.media.model.MediaItem;

import java.util.List;

public interface EditorCallback {



    void reset();

    List<MediaItem> getItems();



    void refresh();

    void dismiss();

    void bindItems(int index, MediaGroup mediaGroup);

    void setEnabled(boolean enabled);

    void setBackgroundColor(int color);

    int getSelectedIndex();

    boolean isVisible();

    void onReplace();

    void onRotate();

    float getProportion();



    void onProportion(float proportion);

    int getCheckedModeIndex();

    float getScale();

    void setOpacity(float value);
}
