/*
 * Shares the edited caption and the frame view between the editor's calls. attachRect and setItem
 * or bindItem set what to draw, and updatePreview redraws for a time, taken from the
 * PositionProvider or from the caller. beginEdit and getCurrentCaption swap the caption's receiver
 * around a style switch. Until both a frame and a caption are set, updatePreview does nothing.
 */
package ya;

import android.app.Activity;
import android.content.BroadcastReceiver;

import net.dalrivio.publik.model.CaptionBroadcastReceiver;
import net.dalrivio.publik.model.WordInfoExt;
import net.dalrivio.publik.ui.CaptionDrawRect;

/**
 * Keeps the caption frame on the preview in step with the caption being edited: shows it over
 * the caption while the player's time is inside the caption's range, and hands the caption a new
 * size receiver when its style is switched.
 */
public class PreviewHelper {
    public final Activity activity;
    public final PositionProvider positionProvider;
    public CaptionDrawRect drawRect;
    public WordInfoExt item;
    public CaptionBroadcastReceiver receiver;

    public PreviewHelper(Activity activity, PositionProvider positionProvider) {
        this.activity = activity;
        this.positionProvider = positionProvider;
    }

    public void attachRect(CaptionDrawRect rect) {
        drawRect = rect;
    }

    public void setItem(WordInfoExt item) {
        // Unlike bindItem, this neither registers a receiver nor redraws; the frame catches up on
        // the next updatePreview.
        this.item = item;
    }

    /** Follows the caption: it gets a size receiver if it has none, and the frame goes over it. */
    public void bindItem(WordInfoExt item) {
        this.item = item;
        if (item != null && item.receiver == null) {
            item.registerReceiver();
        }
        updatePreview(positionProvider.getCurrentPosition());
    }

    /** Shows the frame over the caption when the time (ms) is inside its range, else hides it. */
    public void updatePreview(int time) {
        if (drawRect == null || item == null) {
            return;
        }
        // Both ends count: a caption from 1000 to 3000 ms shows at 3000 and hides at 3001.
        if (item.getStart() <= time && time <= item.getEnd()) {
            drawRect.setAngle(item.getCaptionExt().getRotateCaption());
            drawRect.setDrawRect(WordInfoFactory.toPoints(item.getCaptionExt(), drawRect));
            drawRect.setVisibleUI(true);
        } else {
            drawRect.setVisibleUI(false);
        }
    }

    /** Before a style switch: the caption's old receiver goes, a new one waits for the switch. */
    public void beginEdit(WordInfoExt item) {
        this.item = item;
        // item must not be null here. The new receiver and the caption are linked both ways, so
        // the switched caption can find its receiver.
        item.unregisterReceiver();
        receiver = new CaptionBroadcastReceiver();
        receiver.setWordInfo(item);
        item.receiver = receiver;
    }

    /** The receiver the switched caption registers. */
    public BroadcastReceiver getCurrentCaption() {
        // Null until beginEdit has run once.
        return receiver;
    }

    public interface PositionProvider {
        int getCurrentPosition();
    }
}
