// GEN: written from its callers
package net.pelvovik.handler;

public class ReverseHandler {
    public ReverseHandler(net.pelvovik.activity.TemplateUseActivity p0) {
    }
    public ReverseHandler() {
    }
}
