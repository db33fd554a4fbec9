/*
 * An immutable name and value pair for form requests. Either part may be null.
 */
package com.alvaza.base.http;

/**
 * One name and value of a form request.
 */
public class NameValuePair {
    private final String name;
    private final String value;

    public NameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        // Joins the raw parts with "=", without any URL encoding.
        return name + "=" + value;
    }
}
