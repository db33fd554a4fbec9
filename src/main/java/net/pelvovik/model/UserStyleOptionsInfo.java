/*
 * Holds a key and name that are fixed at construction, plus a value the user can change through
 * setValue. toString joins key and value as key=value: key "blur" with value "5" gives "blur=5",
 * and a missing part prints as "null".
 */
package net.pelvovik.model;

/**
 * An option of a virtual-background (CV) style that the user can set: its key, name and chosen value.
 */
public class UserStyleOptionsInfo {

    private String key;
    private String name;
    private String value;

    public UserStyleOptionsInfo() {
    }

    public UserStyleOptionsInfo(String key, String name, String value) {
        this.key = key;
        this.name = name;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return key + "=" + value;
    }
}
