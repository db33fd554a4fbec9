// GEN: written from its callers
package net.pelvovik.adapter;

public class MediaListAdapter {
}
