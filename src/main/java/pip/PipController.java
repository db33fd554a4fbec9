package pip;

import com.alvaza.BaseVirtualView;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.Particle;
import com.alvaza.models.Pip;

import app.timeline.TimelinePipManager;
import virtual.VirtualHost;

/**
 * The picture-in-picture mode of a timeline: every object added in that mode (media, captions,
 * dewatermarks, effects, particles, doodles) is one pip in the pip manager's order, drawn in the
 * pip layer (4) of the host timeline.
 */
public class PipController {
    /** The layer whose visuals pips are placed against. */
    private static final int PIP_LAYER = 4;

    private final TimelinePipManager pips;
    private final VirtualHost host;
    private BaseVirtualView<?> view;

    public PipController(TimelinePipManager pips, VirtualHost host) {
        this.pips = pips;
        this.host = host;
    }

    /** The preview that is refreshed after a change drawn at once. */
    public void bindView(BaseVirtualView<?> view) {
        this.view = view;
    }

    /** Adds the pip on top of the others and draws it. */
    public void add(Pip pip) {
        add(pip, null, true);
    }

    /**
     * Puts the pip at target's place in the pip order, against target's visual (a null target: on
     * top). draw refreshes the preview now. False for a null pip, a pip already placed, or a
     * target that is not a pip.
     */
    public boolean add(Pip pip, Pip target, boolean draw) {
        if (pip == null || pips.indexOfPip(pip) >= 0) {
            return false;
        }
        if (target == null) {
            pips.insertPip(pip, null, -1, false, 0, draw);
        } else {
            int index = pips.indexOfPip(target);
            if (index < 0) {
                return false;
            }
            pips.insertPip(pip, pips.getInsertAt(target), index, false, 0, draw);
        }
        refresh(draw);
        return true;
    }

    public void update(Pip pip) {
        update(pip, true);
    }

    /**
     * Draws the pip again in place (against the pip above it, or the pip layer when it is on top).
     * A pip that was never added is left alone.
     */
    public void update(Pip pip, boolean updateVisual) {
        int index = pips.indexOfPip(pip);
        if (index < 0) {
            return;
        }
        VisualM next = pips.getInsertAtByIndex(index + 1);
        if (next == null) {
            next = host.getInsertAt(PIP_LAYER);
        }
        pips.insertPip(pip, next, -1, true, 0, updateVisual);
        refresh(updateVisual);
    }

    /** Takes the pip out (its visuals are released from the player when draw is set). */
    public void delete(Pip pip, boolean draw) {
        if (pip == null) {
            return;
        }
        pips.deletePip(pip, draw);
        refresh(draw);
    }

    /**
     * Moves the pip to conf's place in the pip order and draws it against conf's visual. False
     * when either is not a pip or the engine refuses the move.
     */
    public boolean updateInsertAt(Pip pip, Pip conf, boolean updateVisual) {
        int from = pips.indexOfPip(pip);
        int to = pips.indexOfPip(conf);
        if (from < 0 || to < 0) {
            return false;
        }
        if (from != to) {
            pips.getPips().remove(from);
            pips.getPips().add(to, pip);
        }
        boolean moved = pips.placePip(pip, pips.getInsertAt(conf), true, false);
        refresh(updateVisual && moved);
        return moved;
    }

    public void addParticle(Particle particle) {
        add(particle, null, true);
    }

    public void removeParticle(Particle particle, boolean release) {
        delete(particle, release);
    }

    public void updateParticle(Particle particle) {
        update(particle, true);
    }

    private void refresh(boolean draw) {
        if (draw && view != null) {
            view.refresh();
        }
    }
}
