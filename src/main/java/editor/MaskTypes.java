/*
 * Holds one shared table of mask shapes as two arrays kept in step by index: names, which map to
 * and from a mode number, and string resources for their titles. indexOf finds a name's mode, and
 * idOf turns it into the id to draw, with unknown names falling back to no mask. getItems pairs
 * each name with its title for the list, in a new list each call.
 */
package editor;

import androidx.annotation.StringRes;

import net.dalrivio.publik.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The mask shapes the mask panel offers, in the order of the modes of
 * {@link net.dalrivio.publik.ui.edit.MaskMediaView} (0 = no mask). A mask's name is what a
 * MaskObject keeps; its id is what the engine draws.
 */
public class MaskTypes {
    private static MaskTypes instance;

    /** Names kept in MaskObject.setName, one per mode. */
    public final String[] names = {"none", "line", "parallel", "circle", "rectangle", "star", "love"};

    /**
     * Must match names in length and order, since getItems pairs the two by index.
     */
    @StringRes
    private final int[] titles = {R.string.mask_original, R.string.mask_line, R.string.mask_parallel,
            R.string.mask_circle, R.string.mask_rectangle, R.string.mask_star, R.string.mask_love};

    public static synchronized MaskTypes getInstance() {
        if (instance == null) {
            instance = new MaskTypes();
        }
        return instance;
    }

    /** @return the mode of a mask name, or -1 for an unknown name */
    public int indexOf(String name) {
        if (name == null) {
            return -1;
        }
        // Exact, case-sensitive match; the first equal name wins.
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(name)) {
                return i;
            }
        }
        return -1;
    }

    /** @return the engine's mask id of a name: its mode, 0 (no mask) for an unknown name */
    public int idOf(String name) {
        // For example, idOf("circle") is 3, while idOf("oval") gets -1 from indexOf, which is
        // raised to 0.
        return Math.max(0, indexOf(name));
    }

    /** The shapes as list items, in mode order. */
    public List<Item> getItems() {
        List<Item> items = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            items.add(new Item(names[i], titles[i]));
        }
        return items;
    }

    /** One shape of the list: its name and its title. */
    public static class Item {
        public final String name;
        @StringRes
        public final int titleId;

        public Item(String name, @StringRes int titleId) {
            this.name = name;
            this.titleId = titleId;
        }
    }
}
