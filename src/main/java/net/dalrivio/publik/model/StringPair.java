/*
 * Holds two strings in public, mutable fields, with getters that return them as stored.
 */
package net.dalrivio.publik.model;

public class StringPair {
    public String first;
    public String second;

    public StringPair(String str, String str2) {
        this.first = str;
        this.second = str2;
    }

    public String getFirst() {
        return this.first;
    }

    public String getSecond() {
        return this.second;
    }
}
