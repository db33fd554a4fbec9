package net.dalrivio.api;

/**
 * A saved draft as the SDK's draft store hands it out: the same draft the editor's lists show
 * ({@link net.pelvovik.api.IShortVideoInfo}).
 */
public interface IShortVideoInfo extends net.pelvovik.api.IShortVideoInfo {
}
