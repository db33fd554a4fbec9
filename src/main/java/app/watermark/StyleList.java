package app.watermark;

import java.util.ArrayList;

import codec.StringCodec;
import net.dalrivio.publik.R;
import net.dalrivio.publik.model.StyleInfo;

public class StyleList {

    public ArrayList<StyleInfo> styles;

    public StyleList() {
        styles = new ArrayList<>();
        int id = R.drawable.vepub_none;
        String tag = StringCodec.decode("", "");
        tag += id;
        StyleInfo style = new StyleInfo(tag, id);
        styles.add(style);
        int id5 = R.drawable.vepub_bg_style_local;
        tag = StringCodec.decode("", "");
        tag += id5;
        styles.add(new StyleInfo(tag, id5));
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

    public ArrayList<StyleInfo> getStyles() {
        return styles;
    }

    public final StyleInfo createStyle(String id) {
        return new StyleInfo(StringCodec.decode("", "") + id, StringCodec.decode("", "") + id);
    }
}
