/*
 * Builds a fixed, ordered list of selectable style items when constructed. The first two entries
 * come from drawable resources and are tagged with a decoded prefix followed by the resource id.
 * The remaining 23 are made by createStyle from decoded names, for 25 entries in all.
 */
package app.watermark;

import java.util.ArrayList;

import codec.StringCodec;
import net.dalrivio.publik.R;
import net.dalrivio.publik.model.ImageItem;

public class StyleList {

    /**
     * Public and mutable, and getStyles returns this same list, so a caller's edits change this
     * instance's styles.
     */
    public ArrayList<ImageItem> styles;

    public StyleList() {
        styles = new ArrayList<>();
        int id = R.drawable.vepub_none;
        String tag = StringCodec.decode("", "");
        // The int id is appended as decimal text, so the tag changes with the resource id.
        tag += id;
        ImageItem style = new ImageItem(tag, id);
        styles.add(style);
        int id5 = R.drawable.vepub_bg_style_local;
        tag = StringCodec.decode("", "");
        tag += id5;
        styles.add(new ImageItem(tag, id5));
        styles.add(createStyle(StringCodec.decode("", "")));
        styles.add(createStyle(StringCodec.decode("", "")));
        styles.add(createStyle(StringCodec.decode("", "")));
        styles.add(createStyle(StringCodec.decode("", "")));
        styles.add(createStyle(StringCodec.decode("", "")));
        styles.add(createStyle(StringCodec.decode("", "")));
        styles.add(createStyle(StringCodec.decode("", "")));
        styles.add(createStyle(StringCodec.decode("", "")));
        styles.add(createStyle(StringCodec.decode("", "")));
        styles.add(createStyle(StringCodec.decode("", "")));
        styles.add(createStyle(StringCodec.decode("", "")));
        styles.add(createStyle(StringCodec.decode("", "")));
        styles.add(createStyle(StringCodec.decode("", "")));
        styles.add(createStyle(StringCodec.decode("", "")));
        styles.add(createStyle(StringCodec.decode("", "")));
        styles.add(createStyle(StringCodec.decode("", "")));
        styles.add(createStyle(StringCodec.decode("", "")));
        styles.add(createStyle(StringCodec.decode("", "")));
        styles.add(createStyle(StringCodec.decode("", "")));
        styles.add(createStyle(StringCodec.decode("", "")));
        styles.add(createStyle(StringCodec.decode("", "")));
        styles.add(createStyle(StringCodec.decode("", "")));
        styles.add(createStyle(StringCodec.decode("", "")));
    }

    public ArrayList<ImageItem> getStyles() {
        return styles;
    }

    /**
     * Both constructor arguments are a decoded prefix followed by the same id, so one name sets
     * both values of the item.
     */
    public final ImageItem createStyle(String id) {
        return new ImageItem(StringCodec.decode("", "") + id, StringCodec.decode("", "") + id);
    }
}
