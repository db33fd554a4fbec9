/*
 * Pairs an integer value with a label; toString prints the value before the label, between decoded
 * literals.
 */
package net.dalrivio.publik.model;

import decoder.StringDecoder;

public class NamedValue {
    public String label;
    public int value;

    @Override
    public String toString() {
        return StringDecoder.decode("", "") + this.value + StringDecoder.decode("", "") + this.label + StringDecoder.decode("", "");
    }
}
