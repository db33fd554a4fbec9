/*
 * Keeps the pip list of a TimelinePipManager in order as pips are added, re-applied, moved or
 * deleted, with each pip's index in manager.pips as its level. Every insert needs a VisualM to
 * place the pip against. The top of the pip layer comes from the host, and a neighbour's visual
 * comes from the manager. After each change, refresh() redraws when draw is true, using the bound
 * view or, when none is bound, the host's current view. The particle methods just route a Particle
 * through the pip methods.
 */
package pip;

import com.alvaza.BaseVirtualView;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.Particle;
import com.alvaza.models.Pip;

import app.timeline.TimelinePipManager;
import virtual.VirtualHost;

/**
 * Picture-in-picture operations of a timeline in PIP mode: adds, updates, moves and deletes pips
 * (particles included) in the pip manager, keeping each pip at its level and redrawing the preview.
 */
public class PipController {
    /**
     * Layer number passed to host.getInsertAt to find the top of the pip layer.
     */
    private static final int LAYER_PIP = 4;

    private final TimelinePipManager manager;
    private final VirtualHost host;
    private BaseVirtualView<?> view;

    public PipController(TimelinePipManager manager, VirtualHost host) {
        this.manager = manager;
        this.host = host;
    }

    /** The preview that changes are drawn to (null: changes are kept for the next build). */
    public void bindView(BaseVirtualView<?> view) {
        this.view = view;
    }

    private BaseVirtualView<?> view() {
        // Resolved on every refresh, so a view bound later, or whatever view the host has at that
        // moment, is the one redrawn.
        return view != null ? view : host.getVirtualView();
    }

    /** Appends the pip on top of the pip layer. */
    public void add(Pip pip) {
        // A pip already in the list is ignored, so calling add twice does not duplicate it. This
        // overload always redraws.
        if (pip != null && manager.indexOfPip(pip) < 0) {
            manager.insertPip(pip, host.getInsertAt(LAYER_PIP), -1, false, 0, true);
            refresh(true);
        }
    }

    /**
     * Inserts the pip below target (at target's level); without a target it goes on top.
     * False if the pip is already there or target is not a pip of this timeline.
     */
    public boolean add(Pip pip, Pip target, boolean draw) {
        if (pip == null || manager.indexOfPip(pip) >= 0) {
            return false;
        }
        if (target == null) {
            manager.insertPip(pip, host.getInsertAt(LAYER_PIP), -1, false, 0, draw);
        } else {
            int level = manager.indexOfPip(target);
            if (level < 0) {
                return false;
            }
            // With a target, the manager finds the visual to insert against from the target
            // itself, not from the host's pip-layer top.
            manager.insertPip(pip, manager.getInsertAt(target), level, false, 0, draw);
        }
        refresh(draw);
        return true;
    }

    public void update(Pip pip) {
        update(pip, true);
    }

    /** Applies the pip's changes at its level; an unknown pip is added on top. */
    public void update(Pip pip, boolean draw) {
        if (pip == null) {
            return;
        }
        // A known pip keeps its index: its entry is removed, and insertPip gets the same level and
        // the visual of the pip above it.
        int level = manager.indexOfPip(pip);
        if (level < 0) {
            manager.insertPip(pip, host.getInsertAt(LAYER_PIP), -1, false, 0, draw);
        } else {
            // The neighbour is looked up before the removal, because removing shifts every later
            // index down by one. For example, at level 2 the pip above is at 3 before the removal
            // but at 2 after it.
            VisualM next = nextInsertAt(level);
            manager.pips.remove(level);
            manager.insertPip(pip, next, level, true, 0, draw);
        }
        refresh(draw);
    }

    public void delete(Pip pip, boolean draw) {
        if (pip == null) {
            return;
        }
        // Unlike add, there is no index check here; refresh runs either way.
        manager.deletePip(pip, true);
        refresh(draw);
    }

    /** Moves pip to target's level (below target). False if either is not a pip of this timeline. */
    public boolean updateInsertAt(Pip pip, Pip target, boolean draw) {
        // Moving a pip onto itself is refused, as is a move where either pip is missing.
        if (pip == null || target == null || pip == target) {
            return false;
        }
        int from = manager.indexOfPip(pip);
        int to = manager.indexOfPip(target);
        if (from < 0 || to < 0) {
            return false;
        }
        // Removing the pip shifts later indexes, so target's index is read again. In [a,b,c,d],
        // moving b before d leaves [a,c,b,d]; moving d before b leaves [a,d,b,c]. Either way the
        // pip ends up just before target.
        manager.pips.remove(from);
        to = manager.indexOfPip(target);
        manager.pips.add(to, pip);
        boolean placed = manager.placePip(pip, manager.getInsertAt(target), true, false);
        refresh(draw);
        // A true from placePip is returned as is. Otherwise success means that the pip is still at
        // the index it was added at.
        return placed || manager.indexOfPip(pip) == to;
    }

    public void addParticle(Particle particle) {
        add(particle);
    }

    public void updateParticle(Particle particle) {
        update(particle, true);
    }

    public void removeParticle(Particle particle, boolean draw) {
        delete(particle, draw);
    }

    /** The visual of the pip above the given level, or the top of the pip layer. */
    private VisualM nextInsertAt(int level) {
        // When the manager has no visual for level + 1, the top of the pip layer is used instead.
        VisualM next = manager.getInsertAtByIndex(level + 1);
        return next != null ? next : host.getInsertAt(LAYER_PIP);
    }

    private void refresh(boolean draw) {
        BaseVirtualView<?> v = view();
        if (draw && v != null) {
            v.refresh();
        }
    }
}
