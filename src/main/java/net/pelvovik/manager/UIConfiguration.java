/*
 * Holds plain public fields that the host writes directly and the editor reads; for example,
 * TransitionManager.loadAll uses mResTypeUrl, transitionUrl and mMinVerTransition. Only the three
 * layout flags are private, behind setters that return the same object for chaining. Nothing here
 * checks or fills in a field: strings start null, numbers 0 and flags false.
 */
package net.pelvovik.manager;

import net.pelvovik.model.CloudAuthorizationInfo;

/**
 * The editor's look and its resource addresses. Addresses are empty until the host sets them; the lists that
 * need them then show nothing.
 */
public class UIConfiguration {

    public String mResTypeUrl;
    public String mEffectUrl;
    public String mUGCTypeListUrl;
    public String soundTypeUrl;
    public String soundUrl;
    public String subUrl;
    public String stickerUrl;
    public String filterUrl;
    public String transitionUrl;
    public String backgroundUrl;
    public String fontUrl;
    public String backupUrl;
    public String uploadContent;
    public String uploadType;
    public CloudAuthorizationInfo mCloudAuthorizationInfo;
    /**
     * Version numbers passed with the list queries, as in getApiSort(mMinVerTransition); each is 0
     * until the host sets it.
     */
    public int mMinVerSticker;
    public int mMinVerSub;
    public int mMinVerTransition;
    public boolean templateWriteGroup;

    private boolean mPad;
    private boolean mDeluxe;
    private boolean mBooks;

    public String getEffectUrl() {
        return mEffectUrl;
    }

    public boolean isPad() {
        return mPad;
    }

    public UIConfiguration setPad(boolean pad) {
        mPad = pad;
        return this;
    }

    /** True for the full-featured editor. */
    public boolean isDeluxe() {
        return mDeluxe;
    }

    public UIConfiguration setDeluxe(boolean deluxe) {
        mDeluxe = deluxe;
        return this;
    }

    public boolean isBooks() {
        return mBooks;
    }

    public UIConfiguration setBooks(boolean books) {
        mBooks = books;
        return this;
    }
}
