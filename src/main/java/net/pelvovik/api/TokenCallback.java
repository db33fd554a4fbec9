// GEN: written from its callers
package net.pelvovik.api;

public interface TokenCallback {
}
