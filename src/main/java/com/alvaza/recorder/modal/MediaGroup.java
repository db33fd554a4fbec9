/*
 * Wraps an MGroup as a recorder frame and remembers the children it had when wrapped, so that
 * clear can later strip only the children added afterwards. createGroup builds a new MGroup from
 * the frames' internal objects and makes the group each frame's parent. ungroup and clear post
 * their work through runOnPreview instead of changing the group at once. A new group starts
 * disabled.
 */
package com.alvaza.recorder.modal;

import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.recorder.RecorderPreviewUtil;

import java.util.ArrayList;
import java.util.List;

public class MediaGroup extends Frame {

    private final List<VisualM> ownChildren = new ArrayList<>();

    public MediaGroup(VisualM group, RecorderPreviewUtil parent) {
        super(group, parent);
        // The snapshot is taken once, at construction; a non-MGroup leaves it empty.
        if (group instanceof MGroup) {
            for (int i = 0; i < ((MGroup) group).getChildCount(); i++) {
                ownChildren.add(((MGroup) group).getChild(i));
            }
        }

        setEnabled(false);
    }

    public static MediaGroup createGroup(RecorderPreviewUtil previewUtil, Frame... frames) {
        List<VisualM> items_freezee = new ArrayList<>();
        for (Frame f : frames) {
            items_freezee.add(f.getInternalFrame());
        }
        MediaGroup groupFrame = new MediaGroup(new MGroup(items_freezee), previewUtil);
        for (Frame frame : frames) {
            frame.setParent(groupFrame);
        }
        return groupFrame;
    }

    public MediaGroup ungroup() {
        // Only marks the group dirty; the frames' parent links are not touched here.
        runOnPreview(new Runnable() {
            @Override
            public void run() {
                VisualM object = internalFrame;
                if (object instanceof MGroup) {
                    ((MGroup) object).markDirty();
                }
            }
        });
        return this;
    }

    /**
     * Takes off the group everything that was added after it was made (its own frames stay).
     */
    public MediaGroup clear() {
        runOnPreview(new Runnable() {
            @Override
            public void run() {
                VisualM object = internalFrame;
                if (object instanceof MGroup) {
                    MGroup group = (MGroup) object;
                    // Walking backwards keeps removals from shifting children not yet visited.
                    for (int i = group.getChildCount() - 1; i >= 0; i--) {
                        VisualM child = group.getChild(i);
                        // contains uses equals, so any child equal to an original is kept.
                        if (!ownChildren.contains(child)) {
                            group.removeChild(child);
                        }
                    }
                }
            }
        });
        return this;
    }
}
