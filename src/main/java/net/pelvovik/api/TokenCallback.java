package net.pelvovik.api;

/**
 * Supplied by the host: temporary credentials for the cloud speech service. The same callback as the
 * publik layer's, under the editor's name.
 */
public interface TokenCallback extends net.dalrivio.api.callback.TokenCallback {
}
