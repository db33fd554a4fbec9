/*
 * Keeps edit layers in one ArrayList ordered by group: collages, then global effects and filters,
 * then text, sticker, doodle and graffiti items. The add methods ask getInsertAt for the item to
 * insert in front of. When the wanted group is empty they fall through to a later group, and when
 * nothing is found they append. top, bottom and move reposition an item by removing it and
 * reinserting it. The IPip returned by add, top and bottom is the item now just after the placed
 * one, or null.
 */
package net.pelvovik.model;

import android.text.TextUtils;

import StringResolver.StringDecoder;

import java.util.ArrayList;
import java.util.List;

import net.pelvovik.model.doodle.DoodleInfo;

public class PipSortList extends ArrayList<IPip> {

    /**
     * Names of the WordInfoExt and StickerInfo classes, filled once by the static block.
     */
    public static List<String> mStickerText;
    private static final String TAG = StringDecoder.decode("", "");

    /**
     * getInsertAt has no branch for this mode, so passing it returns null.
     */
    public static final int MODE_EFFECT_MAIN = 1;
    public static final int MODE_PIP = 2;
    public static final int MODE_EFFECT_GLOBAL_O_FILTER = 3;
    public static final int MODE_STICKER_TEXT_DOODLE = 4;

    static {
        mStickerText = new ArrayList<>();
        mStickerText.add(WordInfoExt.class.getName());
        mStickerText.add(StickerInfo.class.getName());
    }

    /**
     * Goes right after the last collage. [C1, C2, F1] yields anchor F1 and becomes [C1, C2, ci,
     * F1]; [C1, C2] yields null, so ci is appended.
     */
    public IPip addCollage(CollageInfo ci) {
        IPip p = getInsertAt(MODE_PIP, true);
        if (p == null) {
            add(ci);
        } else {
            add(indexOf(p), ci);
        }
        return p;
    }

    /**
     * Lands in front of the first text, sticker, doodle or graffiti item, else at the end.
     */
    public IPip addEffectGlobal(ExtEffectInfo sa) {
        IPip p = getInsertAt(MODE_STICKER_TEXT_DOODLE, false);
        if (p == null) {
            add(sa);
        } else {
            add(indexOf(p), sa);
        }
        return p;
    }

    /**
     * Lands in front of the first collage, or, when there is none, wherever getInsertAt's fallback
     * chain points.
     */
    public IPip addEffectMain(ExtEffectInfo sa) {
        IPip p = getInsertAt(MODE_PIP, false);
        if (p == null) {
            add(sa);
        } else {
            add(indexOf(p), sa);
        }
        return p;
    }

    /**
     * Placed exactly like addEffectGlobal.
     */
    public IPip addFilter(FilterInfo sa) {
        IPip p = getInsertAt(MODE_STICKER_TEXT_DOODLE, false);
        if (p == null) {
            add(sa);
        } else {
            add(indexOf(p), sa);
        }
        return p;
    }

    /**
     * Scans from the front after removing pip. With effectOnly, pip goes just before the first
     * ExtEffectInfo whose apply range is 1; with sameClass false, it goes to index 0.
     */
    public IPip bottom(IPip pip, boolean sameClass, boolean effectOnly) {
        remove(pip);
        for (int i = 0; i < size(); i++) {
            IPip p = get(i);
            if (effectOnly) {
                if (!(p instanceof ExtEffectInfo) || !(((ExtEffectInfo) p).getApplyRange() == 1)) {
                    continue;
                }

                if (i >= 0) {
                    add(i, pip);
                    return p;
                }

            } else {
                if (!sameClass) {//不同类型的
                    add(0, pip);
                    return p;
                }

                if (TextUtils.equals(p.getClass().getName(), p.getClass().getName())) {
                    add(i, pip);
                    return p;
                }
            }
        }
        return null;
    }


    public int getIndexById(int id) {
        for (int i = 0; i < size(); i++) {
            IPip pip = get(i);
            if (pip.getId() == id) {
                return i;
            }
        }
        return -1;
    }

    /**
     * With bottomMost, returns the item after the group's last member, or null if that member is
     * last; otherwise returns the group's first member. An empty group falls back to the next
     * group's first member (PIP, then effect/filter, then text/sticker), and the chain ends in
     * null.
     */
    public final IPip getInsertAt(int mode, boolean bottomMost) {
        final int size = size();
        if (size == 0) {
            return null;
        }
        if (mode == MODE_PIP) { //子轨下面
            if (bottomMost) {
                for (int i = size - 1; i >= 0; i--) {
                    IPip pip = get(i);
                    if (pip instanceof CollageInfo) {
                        if (i < size - 1) {
                            return get(i + 1);
                        } else {
                            return null;
                        }
                    }
                }

            } else {//在最上面
                for (int i = 0; i < size; i++) {
                    IPip pip = get(i);
                    if (pip instanceof CollageInfo) {
                        return pip;
                    }
                }
            }

            //不存在子轨道
            return getInsertAt(MODE_EFFECT_GLOBAL_O_FILTER, false);
        } else if (mode == MODE_EFFECT_GLOBAL_O_FILTER) {
            if (bottomMost) {
                for (int i = size - 1; i >= 0; i--) {
                    IPip pip = get(i);
                    // && binds tighter than ||, so this matches an ExtEffectInfo with apply range
                    // 0, or any FilterInfo.
                    if (pip instanceof ExtEffectInfo && ((ExtEffectInfo) pip).getApplyRange() == 0 ||
                            pip instanceof FilterInfo) {
                        if (i < size - 1) {
                            return get(i + 1);
                        } else {
                            return null;
                        }
                    }
                }
            } else {//在最上面
                for (int i = 0; i < size; i++) {
                    IPip pip = get(i);
                    if (pip instanceof ExtEffectInfo && ((ExtEffectInfo) pip).getApplyRange() == 0 ||
                            pip instanceof FilterInfo) {
                        return pip;
                    }

                }
            }
            return getInsertAt(MODE_STICKER_TEXT_DOODLE, false);
        } else if (mode == MODE_STICKER_TEXT_DOODLE) {

            if (bottomMost) {
                for (int i = size - 1; i >= 0; i--) {
                    IPip pip = get(i);
                    if (pip instanceof WordInfoExt ||
                            pip instanceof WordTemplateInfo ||
                            pip instanceof StickerInfo ||
                            pip instanceof DoodleInfo ||
                            pip instanceof GraffitiInfo) {


                        if (i < size - 1) {
                            return get(i + 1);
                        } else {
                            return null;
                        }
                    }
                }

            } else {//在最上面
                for (int i = 0; i < size; i++) {
                    IPip pip = get(i);
                    if (pip instanceof WordInfoExt ||
                            pip instanceof WordTemplateInfo ||
                            pip instanceof StickerInfo ||
                            pip instanceof DoodleInfo ||
                            pip instanceof GraffitiInfo) {
                        return pip;
                    }
                }
            }

            return null;
        }
        return null;
    }

    /**
     * Removing first means indexOf sees the list without p, so p lands directly in front of
     * reference; a null or absent reference appends it.
     */
    public void move(IPip p, IPip reference) {
        remove(p);
        if (reference != null) {
            int index = indexOf(reference);
            if (index >= 0) {
                add(index, p);
            } else {
                add(p);
            }
        } else {
            add(p);
        }

    }

    /**
     * Mirror of bottom, scanning from the end. effectOnly puts pip just after the last
     * ExtEffectInfo with apply range 1, or appends it if that effect is last; sameClass false
     * appends it.
     */
    public IPip top(IPip pip, boolean sameClass, boolean effectOnly) {
        remove(pip);
        for (int i = size() - 1; i >= 0; i--) {
            IPip p = get(i);
            if (effectOnly) {
                if (!(p instanceof ExtEffectInfo) || !(((ExtEffectInfo) p).getApplyRange() == 1)) {
                    continue;
                }

                if (i <= size() - 2) {
                    IPip p1 = get(i + 1);
                    add(i + 1, pip);
                    return p1;
                }
                add(pip);
                return null;

            } else {
                if (!sameClass) { //不同类型的
                    add(pip);
                    return null;
                }

                if (TextUtils.equals(p.getClass().getName(), p.getClass().getName())) {

                    if (i <= size() - 2) {
                        IPip p1 = get(i + 1);
                        add(i + 1, pip);

                        return p1;
                    }
                    add(pip);
                    return null;
                }
            }
        }
        return null;
    }
}
