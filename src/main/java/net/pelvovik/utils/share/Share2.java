// GEN: written from its callers
package net.pelvovik.utils.share;

public class Share2 {
    public void shareBySystem() {
    }
}
