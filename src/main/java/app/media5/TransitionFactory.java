/*
 * Turns a transition-panel item into an engine Transition. createTransition calls
 * createPlainTransition, which asks make for the engine object in a fixed order: built-in type,
 * positive core filter id, picture file for a gray wipe, then an effect folder registered with
 * AlvaZaHelper. createPlainTransition then tags the object with the item's path, core filter id
 * and built-in name and sets its title. createTransition adds the category position to the tag. A
 * null item or any failed step gives a TRANSITION_NULL transition flagged as an error and left
 * without a tag.
 */
package app.media5;

import android.content.Context;
import android.text.TextUtils;

import com.alvaza.AlvaZaHelper;
import com.alvaza.VirtualVideoView;
import com.alvaza.models.Transition;
import com.alvaza.models.TransitionType;

import java.io.File;
import java.util.Locale;

import net.dalrivio.publik.model.TransitionItem;
import net.dalrivio.publik.model.TransitionTagInfo;

/**
 * Makes the engine's transition for an item of the transition panel: a built-in type, an engine
 * filter already registered, a gray-scale picture (wipe by brightness), or a downloaded effect
 * folder registered with the engine. The transition keeps in its tag what it was made from, so
 * the panel can find the item again. An item that can't be made gives an empty transition marked
 * as an error.
 */
public class TransitionFactory {
    private static TransitionFactory instance;

    /**
     * Synchronized, so two threads calling this first cannot each create their own instance.
     */
    public static synchronized TransitionFactory getInstance() {
        if (instance == null) {
            instance = new TransitionFactory();
        }
        return instance;
    }

    /**
     * @param sortIndex position of the item's category in the category bar (1 is the first category)
     * @param itemIndex position of the item in its category
     */
    public Transition createTransition(Context context, TransitionItem item, int sortIndex, int itemIndex,
                                       VirtualVideoView editor) {
        Transition transition = createPlainTransition(context, item, editor);
        // Error transitions carry no tag, so the instanceof check skips them; a sortIndex of 0 or
        // less leaves the sort id unset.
        if (transition.getTag() instanceof TransitionTagInfo && sortIndex > 0) {
            ((TransitionTagInfo) transition.getTag()).setSortId(sortIndex);
        }
        return transition;
    }

    /** The transition of the item, tagged, in no category. */
    public Transition createPlainTransition(Context context, TransitionItem item, VirtualVideoView editor) {
        // make runs before the tag is built and may set the item's core filter id, so the branch
        // below sees that new id.
        Transition transition = item == null ? null : make(item);
        if (transition == null) {
            transition = new Transition(TransitionType.TRANSITION_NULL);
            transition.setIsError(true);
            return transition;
        }
        TransitionTagInfo tag = new TransitionTagInfo();
        // Only an id of exactly -1 records the remote path. An item whose folder make just
        // registered, and which got a positive id, records its local path.
        tag.setPath(item.getCoreFilterId() != -1 ? item.getLocalPath() : item.getPath());
        tag.setCoreFilterId(item.getCoreFilterId());
        if (item.getBuiltin() != null) {
            tag.setBuiltin(item.getBuiltin().name());
        }
        transition.setTag(tag);
        transition.setTitle(item.getTitle());
        return transition;
    }

    /**
     * The order decides which source wins: a built-in type beats any id or file, and a positive id
     * beats the local file.
     */
    private static Transition make(TransitionItem item) {
        if (item.getBuiltin() != null) {
            return new Transition(item.getBuiltin());
        }
        // Only a positive id counts as an engine filter; 0 or a negative id falls through to the
        // local file.
        if (item.getCoreFilterId() > 0) {
            return new Transition(item.getCoreFilterId());
        }
        String local = item.getLocalPath();
        // A missing path, or a file that has been deleted, produces no transition.
        if (TextUtils.isEmpty(local) || !new File(local).exists()) {
            return null;
        }
        if (isPicture(local)) {
            return new Transition(TransitionType.TRANSITION_GRAY, local);
        }
        File folder = new File(local);
        com.alvaza.models.customfilter.ITransition registered =
                AlvaZaHelper.registerTransition(folder.isDirectory() ? folder.getPath() : folder.getParent());
        if (registered == null) {
            return null;
        }
        if (registered.getTransitionType() != null) {
            return new Transition(registered.getTransitionType());
        }
        if (registered.getId() > 0) {
            // Storing the id on the item lets the next call take the positive-id branch above
            // without registering the folder again.
            item.setCoreFilterId(registered.getId());
            return new Transition(registered.getId());
        }
        return null;
    }

    private static boolean isPicture(String path) {
        // Locale.ROOT keeps the lowercasing the same on every device locale. Only the extension is
        // checked, so "Wipe.PNG" counts and the file's content is never read.
        String lower = path.toLowerCase(Locale.ROOT);
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png");
    }
}
