// GEN: written from its callers
package net.pelvovik.handler;

public class ReverseHandler {
    public ReverseHandler(android.content.Context p0) {
    }
    public ReverseHandler() {
    }
}
