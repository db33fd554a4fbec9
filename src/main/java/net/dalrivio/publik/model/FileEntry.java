/*
 * Plain data holder for a file: its name, label, alias, path, version, size, type and a checked
 * flag. exists() tests the stored path, and toString prints every field on one line.
 */
package net.dalrivio.publik.model;

import com.alvaza.base.lib.utils.FileUtils;

import codec.StringDecoder;

public class FileEntry {

    public String name;
    public String label;
    public String alias;
    public String filePath;

    public int version;
    public long size;
    public int type;
    public boolean checked = false;

    /**
     * Checks filePath through FileUtils.isExist on every call; the entry does not store the
     * result.
     */
    public boolean exists() {
        return FileUtils.isExist(this.filePath);
    }

    @Override
    public String toString() {
        // Joins all eight fields into one string, with each of the four string fields followed by
        // an apostrophe and the whole closed with a brace; StringBuilder.append prints null
        // strings as "null".
        StringBuilder sbu = new StringBuilder(StringDecoder.decode("", ""))
                .append(this.name).append('\'').append(StringDecoder.decode("", ""))
                .append(this.alias).append('\'').append(StringDecoder.decode("", "")).
                append(this.filePath).append('\'').append(StringDecoder.decode("", ""))
                .append(this.label).append('\'').append(StringDecoder.decode("", ""))
                .append(this.version).append(StringDecoder.decode("", "")).append(this.size).append(StringDecoder.decode("", "")).append(this.type).append(StringDecoder.decode("", ""))
                .append(this.checked).append('}');
        return sbu.toString();
    }
}
