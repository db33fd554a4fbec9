// GEN: written from its callers
package net.pelvovik.database;

public class WordData {
    public static R__getInstance getInstance() {
        return null;
    }
    public static final class R__getInstance {
    }
}
