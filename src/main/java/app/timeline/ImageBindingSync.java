/*
 * Lays out a media object's bound image or child group for its current getMediaTypeValue() mode,
 * then sets the change flags on the image, the image list and both groups. Every method reads its
 * inputs from parent.getInternalObj() on each call and keeps no state of its own. updateBinding
 * and applyBinding run the same sequence: compute and apply the layout, sync the HDR and fog
 * layers through ImageEffectSync, then call restoreLayers with the layout result, so alpha depends
 * on whether a layout ran. updateLayers only lays out and sets flags. syncTimeline rebinds the
 * image and pushes the timeline range.
 */
package app.timeline;

import android.graphics.Rect;

import app.layout.LayoutResult;
import display.DisplayRect;
import com.alvaza.internal.editor.modal.ImageObject;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.models.MediaObject;
import com.alvaza.utils.MiscUtils;

import java.util.List;

/**
 * Holds no fields, so every result depends only on the arguments and on what the parent's internal
 * object returns at call time.
 */
public class ImageBindingSync {
    /**
     * Lays out the media for getMediaTypeValue() modes 1, 0 and 2, then syncs HDR and fog, restores alpha and
     * calls setChanged(...) on the image, the list and the groups. Any other value skips only the
     * layout step.
     */
    public static void updateBinding(MediaObject parent, ImageObject img, List<ImageObject> imges) {
        // group is read only for the final change flags; in mode 2 a null group makes
        // img.setChanged receive true.
        MGroup group = parent.getInternalObj().getMGroup();
        // groupLayout chooses between the group and image layout paths in modes 0 and 1. It is
        // also handed to syncHdr, syncFog and restoreLayers, and each of these checks it for null.
        MGroup groupLayout = parent.getInternalObj().getChildGroup();
        // layoutResult stays null unless a mode 0 or 1 path runs, and restoreLayers uses that null
        // to choose per-object alpha over the visibility-based reset.
        LayoutResult layoutResult = null;
        // bounds feeds only the computeDisplayRect call below; the layout calls read
        // getSceneRect() again themselves.
        Rect bounds = parent.getInternalObj().getSceneRect();
        DisplayRect info = null;
        // Only the mode 2 branch uses info, and it stays null when img is null.
        if (img != null)
            info = MediaRectCalculator.computeDisplayRect(
                    false,
                    parent,
                    img,
                    parent.getInternalObj().isNeedsLayout(),
                    bounds,
                    parent.getInternalObj().getCropRect());
        // The value from getDurationMs() goes unchanged to every applyLayout call as its second
        // argument.
        int targetIndex = parent.getInternalObj().getDurationMs();
        // Mode 1 lays out the passed img. Without a group layout, the image path always passes
        // true instead of !isForceRedraw().
        if (parent.getInternalObj().getMediaTypeValue() == 1) {
            // The group path runs even when img is null and hands that null to createGroupLayout;
            // only the image path requires img.
            if (groupLayout != null) {
                layoutResult = ImageRectBinder.createGroupLayout(
                        parent,
                        groupLayout,
                        img,
                        parent.getInternalObj().getSceneRect(),
                        parent.getInternalObj().getCropRect());
                // Extra drawing is enabled exactly when the computed layout is visible, and the
                // same visibility later decides in restoreLayers whether alpha is reset to 1.
                parent.getInternalObj().setExtraDrawEnabled(layoutResult.isVisible());
                AngleMatcher.applyLayout(
                        parent,
                        targetIndex,
                        groupLayout,
                        layoutResult.getDisplayLayout(),
                        !parent.getInternalObj().isForceRedraw());
            } else if (img != null) {
                // The image path lays out and applies to the same img that its null check just
                // guarded.
                layoutResult = ImageRectBinder.createImageLayout(
                        parent,
                        img,
                        parent.getInternalObj().getSceneRect(),
                        parent.getInternalObj().getCropRect());
                parent.getInternalObj().setExtraDrawEnabled(layoutResult.isVisible());
                AngleMatcher.applyLayout(
                        parent,
                        targetIndex,
                        img,
                        layoutResult.getDisplayLayout(),
                        true);
            }
        } else if (parent.getInternalObj().getMediaTypeValue() == 0) {

            // Unlike mode 1, both mode 0 paths lay out getBindedImageObject() rather than the
            // passed img.
            if (groupLayout != null) {
                layoutResult = ImageRectBinder.createGroupLayout(
                        parent,
                        groupLayout,
                        parent.getBindedImageObject(),
                        parent.getInternalObj().getSceneRect(),
                        parent.getInternalObj().getCropRect());
                parent.getInternalObj().setExtraDrawEnabled(layoutResult.isVisible());
                AngleMatcher.applyLayout(
                        parent,
                        targetIndex,
                        groupLayout,
                        layoutResult.getDisplayLayout(),
                        !parent.getInternalObj().isForceRedraw());
            } else if (img != null) {
                // img only gates this branch; the object laid out and applied is
                // getBindedImageObject(), which is passed even if it differs from img.
                layoutResult = ImageRectBinder.createImageLayout(
                        parent,
                        parent.getBindedImageObject(),
                        parent.getInternalObj().getSceneRect(),
                        parent.getInternalObj().getCropRect());
                parent.getInternalObj().setExtraDrawEnabled(layoutResult.isVisible());
                AngleMatcher.applyLayout(
                        parent,
                        targetIndex,
                        parent.getBindedImageObject(),
                        layoutResult.getDisplayLayout(),
                        !parent.getInternalObj().isForceRedraw());
            }
        } else if (parent.getInternalObj().getMediaTypeValue() == 2) {
            // Mode 2 never calls ImageRectBinder, so layoutResult stays null, setExtraDrawEnabled
            // is left as it was, and restoreLayers falls back to applyObjectAlpha.
            if (img != null) {
                AngleMatcher.applyLayout(
                        parent,
                        targetIndex,
                        img,
                        info,
                        !parent.getInternalObj().isForceRedraw());
            }
        }
        // HDR is synced before fog, in every mode, once any layout has been applied.
        ImageEffectSync.syncHdr(groupLayout, parent);
        ImageEffectSync.syncFog(groupLayout, parent);
        // restoreLayers runs after both effect syncs and receives the layoutResult from above, or
        // null if no layout was computed.
        restoreLayers(layoutResult, parent, groupLayout, img, imges);
        // imges is used only when img is null. In mode 2, img.setChanged gets true whenever either group is
        // missing, and the other modes pass false.
        if (img != null) {
        	// The mode is read again here, so a change made by the calls above would be picked up.
        	if(parent.getInternalObj().getMediaTypeValue() == 2){
                img.setChanged(groupLayout == null || group == null);
        	}else{
        		img.setChanged(false);
        	}
        } else if (imges != null) {
            for (ImageObject obj : imges) {
                obj.setChanged(false);
            }
        }
        // Both groups are flagged after the image flags, whatever mode ran.
        if (null != groupLayout) {
            groupLayout.setChanged(true);
        }

        if (null != group) {
            group.setChanged(true);
        }
    }


    // Resets the alpha filter of the layers after a layout pass
    public static void restoreLayers(LayoutResult layoutResult, MediaObject parent, MGroup groupLayout, ImageObject img, List<ImageObject> imges) {
        // A non-null result means a layout was computed. A visible layout resets the images and
        // groupLayout to alpha 1, and a hidden one adjusts only the group through applyGroupAlpha,
        // leaving the images as they are.
        if (layoutResult != null) {
            if (layoutResult.isVisible()) {
                // img takes precedence: when it is non-null the list is ignored. For example, img
                // null and imges holding three objects gives three applyAlphaFilter(obj, 1) calls.
                if (img != null) {
                    AlvaZaUtils.applyAlphaFilter(img, 1);
                } else if (imges != null) {
                    for (ImageObject obj : imges)
                        AlvaZaUtils.applyAlphaFilter(obj, 1);
                }

                if (groupLayout != null) {
                    AlvaZaUtils.applyAlphaFilter(groupLayout, 1);
                }
            } else {
                // A hidden layout with no group layout changes nothing here.
                if (groupLayout != null) {
                    AlvaZaUtils.applyGroupAlpha(parent, groupLayout);
                }
            }
        } else {
            // With no result, each image gets applyObjectAlpha with the parent, and groupLayout is
            // left untouched.
            if (img != null) {
                AlvaZaUtils.applyObjectAlpha(parent, img);
            } else if (imges != null) {
                for (ImageObject obj : imges)
                    AlvaZaUtils.applyObjectAlpha(parent, obj);
            }
        }
    }

    /**
     * This follows the same flow as updateBinding, with three differences. Modes 0 and 1 always
     * lay out getBindedImageObject, whatever img is. Mode 0 with a group layout passes true
     * instead of !isForceRedraw(). Both groups end with setChanged(flipState) instead of setChanged(true).
     */
    public static void applyBinding(MediaObject parent, ImageObject img, List<ImageObject> imges, boolean flipState) {
        // As in updateBinding, group only affects the closing flags and the mode 2 image flag.
        MGroup group = parent.getInternalObj().getMGroup();
        MGroup groupLayout = parent.getInternalObj().getChildGroup();
        LayoutResult layoutResult = null;
        // Passed unchanged to each applyLayout call, as in updateBinding.
        int targetIndex = parent.getInternalObj().getDurationMs();
        if (parent.getInternalObj().getMediaTypeValue() == 1) {
            // target is read once and used for both paths, so img does not affect mode 1 layout
            // and only matters for alpha and flags later on.
            ImageObject target = parent.getBindedImageObject();

            if (groupLayout != null) {
                layoutResult = ImageRectBinder.createGroupLayout(
                        parent,
                        groupLayout,
                        target,
                        parent.getInternalObj().getSceneRect(),
                        parent.getInternalObj().getCropRect());
                parent.getInternalObj().setExtraDrawEnabled(layoutResult.isVisible());
                AngleMatcher.applyLayout(
                        parent,
                        targetIndex,
                        groupLayout,
                        layoutResult.getDisplayLayout(),
                        !parent.getInternalObj().isForceRedraw());
            } else if (target != null) {
                // The image path needs target itself to be non-null, not img.
                layoutResult = ImageRectBinder.createImageLayout(
                        parent,
                        target,
                        parent.getInternalObj().getSceneRect(),
                        parent.getInternalObj().getCropRect());
                parent.getInternalObj().setExtraDrawEnabled(layoutResult.isVisible());
                AngleMatcher.applyLayout(
                        parent,
                        targetIndex,
                        target,
                        layoutResult.getDisplayLayout(),
                        true);
            }
        } else if (parent.getInternalObj().getMediaTypeValue() == 0) {
            ImageObject target = parent.getBindedImageObject();
            // Mode 0 mirrors mode 1 here, including the constant true for the group path.
            if (groupLayout != null) {
                layoutResult = ImageRectBinder.createGroupLayout(
                        parent,
                        groupLayout,
                        target,
                        parent.getInternalObj().getSceneRect(),
                        parent.getInternalObj().getCropRect());
                parent.getInternalObj().setExtraDrawEnabled(layoutResult.isVisible());
                AngleMatcher.applyLayout(
                        parent,
                        targetIndex,
                        groupLayout,
                        layoutResult.getDisplayLayout(),
                        true);
            } else if (target != null) {
                layoutResult = ImageRectBinder.createImageLayout(
                        parent,
                        target,
                        parent.getInternalObj().getSceneRect(),
                        parent.getInternalObj().getCropRect());
                parent.getInternalObj().setExtraDrawEnabled(layoutResult.isVisible());
                AngleMatcher.applyLayout(
                        parent,
                        targetIndex,
                        target,
                        layoutResult.getDisplayLayout(),
                        true);
            }
        } else if (parent.getInternalObj().getMediaTypeValue() == 2) {
            // The display rect is computed only inside this branch, so modes 0 and 1 never call
            // computeDisplayRect.
            if (img != null) {
                Rect bounds = parent.getInternalObj().getSceneRect();
                DisplayRect info = MediaRectCalculator.computeDisplayRect(
                        false,
                        parent,
                        img,
                        parent.getInternalObj().isNeedsLayout(),
                        bounds,
                        parent.getInternalObj().getCropRect());
                AngleMatcher.applyLayout(
                        parent,
                        targetIndex,
                        img,
                        info,
                        !parent.getInternalObj().isForceRedraw());
            }
        }
        // The same sync order as updateBinding, HDR before fog, runs before the alpha restore.
        ImageEffectSync.syncHdr(groupLayout, parent);
        ImageEffectSync.syncFog(groupLayout, parent);
        restoreLayers(layoutResult, parent, groupLayout, img, imges);

        // Image flags use the same rule as the other methods; only the group flags below take
        // flipState.
        if (img != null) {
        	if(parent.getInternalObj().getMediaTypeValue() == 2){
                img.setChanged(groupLayout == null || group == null);
        	}else{
        		img.setChanged(false);
        	}
        } else if (imges != null) {
            for (ImageObject obj : imges) {
                obj.setChanged(false);
            }
        }
        if (null != groupLayout) {
            // With flipState false, both groups are explicitly marked unchanged rather than left
            // as they were.
            groupLayout.setChanged(flipState);
        }

        if (null != group) {
            group.setChanged(flipState);
        }
    }

    /**
     * Lays out and applies without a target index, and skips the HDR and fog sync and
     * restoreLayers, so alpha and effect layers keep their current state.
     */
    public static void updateLayers(MediaObject parent, ImageObject img, List<ImageObject> imges) {
        MGroup group = parent.getInternalObj().getMGroup();
        MGroup groupLayout = parent.getInternalObj().getChildGroup();
        Rect bounds = parent.getInternalObj().getSceneRect();
        DisplayRect info = null;
        // info is computed for any mode whenever img is non-null, but only the mode 2 branch reads
        // it.
        if (img != null)
            info = MediaRectCalculator.computeDisplayRect(
                    false,
                    parent,
                    img,
                    parent.getInternalObj().isNeedsLayout(),
                    bounds,
                    parent.getInternalObj().getCropRect());
        // In modes 1 and 0, the group path passes img to createLayout even when img is null, and
        // applies the layout only while isForceRedraw() is false. The image path always applies it.
        if (parent.getInternalObj().getMediaTypeValue() == 1) {
            if (groupLayout != null) {
                // createLayout gets the target as its last argument: groupLayout here, and img in
                // the image path.
                LayoutResult layoutResult = ImageRectBinder.createLayout(
                        false,
                        parent,
                        img,
                        parent.getInternalObj().getSceneRect(),
                        parent.getInternalObj().getCropRect(),
                        groupLayout);
                // The visibility flag is set even when isForceRedraw() suppresses the apply step
                // below.
                parent.getInternalObj().setExtraDrawEnabled(layoutResult.isVisible());
                if (!parent.getInternalObj().isForceRedraw()) {
                    AngleMatcher.applyLayoutOnly(
                            parent,
                            groupLayout,
                            layoutResult.getDisplayLayout());
                }
            } else if (img != null) {
                // img is both the source and the target of this layout.
                LayoutResult layoutResult = ImageRectBinder.createLayout(
                        false,
                        parent,
                        img,
                        parent.getInternalObj().getSceneRect(),
                        parent.getInternalObj().getCropRect(),
                        img);
                parent.getInternalObj().setExtraDrawEnabled(layoutResult.isVisible());
                AngleMatcher.applyLayoutOnly(
                        parent,
                        img,
                        layoutResult.getDisplayLayout());
            }
        } else if (parent.getInternalObj().getMediaTypeValue() == 0) {

            // Mode 0 repeats mode 1 exactly and uses img, not getBindedImageObject().
            if (groupLayout != null) {
                LayoutResult layoutResult = ImageRectBinder.createLayout(
                        false,
                        parent,
                        img,
                        parent.getInternalObj().getSceneRect(),
                        parent.getInternalObj().getCropRect(),
                        groupLayout);
                parent.getInternalObj().setExtraDrawEnabled(layoutResult.isVisible());
                if (!parent.getInternalObj().isForceRedraw()) {
                    AngleMatcher.applyLayoutOnly(
                            parent,
                            groupLayout,
                            layoutResult.getDisplayLayout());
                }
            } else if (img != null) {
                LayoutResult layoutResult = ImageRectBinder.createLayout(
                        false,
                        parent,
                        img,
                        parent.getInternalObj().getSceneRect(),
                        parent.getInternalObj().getCropRect(),
                        img);
                parent.getInternalObj().setExtraDrawEnabled(layoutResult.isVisible());
                AngleMatcher.applyLayoutOnly(
                        parent,
                        img,
                        layoutResult.getDisplayLayout());
            }
        } else if (parent.getInternalObj().getMediaTypeValue() == 2) {
            // Mode 2 applies info to img, and only while isForceRedraw() is false.
            if (img != null && !parent.getInternalObj().isForceRedraw()) {
                // info here is the rect computed above and cannot be null, because img is
                // non-null.
                AngleMatcher.applyLayoutOnly(
                        parent,
                        img,
                        info);
            }
        }
        // The flags follow the same rule as updateBinding, with both groups set to true.
        if (img != null) {
        	if(parent.getInternalObj().getMediaTypeValue() == 2){
                img.setChanged(groupLayout == null || group == null);
        	}else{
        		img.setChanged(false);
        	}
        } else if (imges != null) {
            for (ImageObject obj : imges) {
                obj.setChanged(false);
            }
        }
        if (null != groupLayout) {
            groupLayout.setChanged(true);
        }

        if (null != group) {
            group.setChanged(true);
        }
    }

    /**
     * Only mode 1 rebinds the image. The timeline range is pushed only when a group exists and getScene()
     * is null.
     */
    public static void syncTimeline(MediaObject parent, ImageObject img, List<ImageObject> imges) {
        // The layout state is not read here; group gates the range push and, like groupLayout,
        // feeds the final flags.
        MGroup group = parent.getInternalObj().getMGroup();
        MGroup groupLayout = parent.getInternalObj().getChildGroup();

        if (parent.getInternalObj().getMediaTypeValue() == 1) {
            // bindImage receives img as passed, including null, and only in mode 1.
            ImageRectBinder.bindImage(
                    parent,
                    img);
            // With no group, or a scene already set, the image is still rebound but the range is
            // left alone.
            if (group != null && parent.getInternalObj().getScene() == null) {

                // group.setTimeline gets the s2ms results of the same range that setLineRange(...) receives as raw
                // floats.
                int from = MiscUtils.s2ms(parent.getTimelineFrom());
                int to = MiscUtils.s2ms(parent.getTimelineTo());

                parent.getInternalObj().setLineRange(
                        parent.getTimelineFrom(),
                        parent.getTimelineTo());

                // The group's timeline is set last, after the internal object's line range.
                group.setTimeline(from, to);
            }
        }

        // These final flags match updateBinding: both groups end with setChanged(true).
        if (img != null) {
        	if(parent.getInternalObj().getMediaTypeValue() == 2){
                img.setChanged(groupLayout == null || group == null);
        	}else{
        		img.setChanged(false);
        	}
        } else if (imges != null) {
            for (ImageObject obj : imges) {
                obj.setChanged(false);
            }
        }
        // Unlike applyBinding, these group flags do not depend on any argument.
        if (null != groupLayout) {
            groupLayout.setChanged(true);
        }

        if (null != group) {
            group.setChanged(true);
        }
    }

}
