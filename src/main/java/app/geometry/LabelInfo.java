/*
 * Holds five public, mutable label fields (name, value, unit, format and an integer id), set once
 * by the constructor and read back through getters or as text from toString.
 */
package app.geometry;

import text.StringDecoder;

public class LabelInfo {
    public String name;

    public String value;

    public String format;

    public String unit;

    public int id;

    /**
     * The parameter order is name, value, unit, format, id, so unit comes before format, unlike
     * the order of the field declarations.
     */
    public LabelInfo(String name, String value, String unit, String format, int id) {
        this.name = name;
        this.value = value;
        this.unit = unit;
        this.format = format;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public String getUnit() {
        return unit;
    }

    public String getFormat() {
        return format;
    }

    @Override
    public String toString() {
        // Each field is joined after a decoded literal; name, value, unit and format get a closing
        // apostrophe, id does not, and the text ends with a closing brace.
        return StringDecoder.decode("", "") + name + '\'' +
                StringDecoder.decode("", "") + value + '\'' +
                StringDecoder.decode("", "") + unit + '\'' +
                StringDecoder.decode("", "") + id +
                StringDecoder.decode("", "") + format + '\'' +
                '}';
    }

    public String getValue() {
        return value;
    }

}
