/*
 * Interface settings the host builds and passes between components as a Parcelable. The Builder
 * fills one instance, and writeToParcel and the Parcel constructor must handle the same fields in
 * the same order. Clip editing modules are hidden through a bit set: bit n stands for the
 * ClipEditingModules constant n. The Builder sets these bits and isClipEditingModuleVisible tests
 * them.
 */
package net.dalrivio.api.manager;

import android.os.Parcel;
import android.os.Parcelable;

import net.dalrivio.publik.model.CloudAuthorizationInfo;

/**
 * Interface settings the host hands to the editing screens: resource server addresses,
 * the album's media filter and limit, and which clip editing modules are shown.
 */
public class UIConfiguration implements Parcelable {
    /** Album shows videos and pictures. */
    public static final int ALBUM_SUPPORT_DEFAULT = 0;
    /** Album shows videos only. */
    public static final int ALBUM_SUPPORT_VIDEO_ONLY = 1;
    /** Album shows pictures only. */
    public static final int ALBUM_SUPPORT_IMAGE_ONLY = 2;

    public String mResTypeUrl;
    public String mAEUrl;
    public String filterUrl;
    public String subUrl;
    public String fontUrl;
    public String stickerUrl;
    public String soundTypeUrl;
    public String soundUrl;
    public String newMusicUrl;
    public String newCloudMusicTypeUrl;
    public String newCloudMusicUrl;
    public CloudAuthorizationInfo mCloudAuthorizationInfo;
    public int albumSupportFormatType = ALBUM_SUPPORT_DEFAULT;
    /**
     * The default is 0, and setMediaCountLimit clamps negative values to 0.
     */
    public int mediaCountLimit = 0;
    public boolean enableAlbumCamera = true;
    public boolean enableTitlingAndSpecialEffectOuter = true;
    /** Bit set of the hidden {@link ClipEditingModules}. */
    public int hiddenClipModules = 0;

    public UIConfiguration() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding or moving a field on
     * one side only would shift every later read.
     */
    protected UIConfiguration(Parcel in) {
        mResTypeUrl = in.readString();
        mAEUrl = in.readString();
        filterUrl = in.readString();
        subUrl = in.readString();
        fontUrl = in.readString();
        stickerUrl = in.readString();
        soundTypeUrl = in.readString();
        soundUrl = in.readString();
        newMusicUrl = in.readString();
        newCloudMusicTypeUrl = in.readString();
        newCloudMusicUrl = in.readString();
        // The CloudAuthorizationInfo class loader is passed so the nested Parcelable can be
        // recreated. A null written by writeParcelable comes back as null.
        mCloudAuthorizationInfo = in.readParcelable(CloudAuthorizationInfo.class.getClassLoader());
        albumSupportFormatType = in.readInt();
        mediaCountLimit = in.readInt();
        // Each boolean travels as one byte, and any nonzero byte reads back as true.
        enableAlbumCamera = in.readByte() != 0;
        enableTitlingAndSpecialEffectOuter = in.readByte() != 0;
        hiddenClipModules = in.readInt();
    }

    /**
     * A clear bit means visible. With hiddenClipModules 0b1000 (TRANSITION hidden), module 3 gives
     * 8 & 8 = 8 and so returns false, while module 0 gives 8 & 1 = 0 and returns true.
     */
    public boolean isClipEditingModuleVisible(int module) {
        return (hiddenClipModules & (1 << module)) == 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mResTypeUrl);
        dest.writeString(mAEUrl);
        dest.writeString(filterUrl);
        dest.writeString(subUrl);
        dest.writeString(fontUrl);
        dest.writeString(stickerUrl);
        dest.writeString(soundTypeUrl);
        dest.writeString(soundUrl);
        dest.writeString(newMusicUrl);
        dest.writeString(newCloudMusicTypeUrl);
        dest.writeString(newCloudMusicUrl);
        // The flags are handed on to the nested Parcelable unchanged.
        dest.writeParcelable(mCloudAuthorizationInfo, flags);
        dest.writeInt(albumSupportFormatType);
        dest.writeInt(mediaCountLimit);
        dest.writeByte((byte) (enableAlbumCamera ? 1 : 0));
        dest.writeByte((byte) (enableTitlingAndSpecialEffectOuter ? 1 : 0));
        dest.writeInt(hiddenClipModules);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static CREATOR field by name when unparcelling, and createFromParcel
     * delegates to the Parcel constructor.
     */
    public static final Creator<UIConfiguration> CREATOR = new Creator<UIConfiguration>() {
        @Override
        public UIConfiguration createFromParcel(Parcel in) {
            return new UIConfiguration(in);
        }

        @Override
        public UIConfiguration[] newArray(int size) {
            return new UIConfiguration[size];
        }
    };

    /**
     * Clip editing modules that can be hidden.
     */
    public static final class ClipEditingModules {
        /**
         * Each value is a bit index into hiddenClipModules, so the values must stay unique and
         * below 32.
         */
        public static final int SORT = 0;
        public static final int PROPORTION = 1;
        public static final int IMAGE_DURATION_CONTROL = 2;
        public static final int TRANSITION = 3;
        public static final int EDIT = 4;
        public static final int COPY = 5;

        private ClipEditingModules() {
        }
    }

    public static final class Builder {
        private final UIConfiguration config = new UIConfiguration();

        public Builder setAlbumSupportFormat(int format) {
            config.albumSupportFormatType = format;
            return this;
        }

        public Builder setMediaCountLimit(int limit) {
            // A negative limit becomes 0; for example, -5 stores 0.
            config.mediaCountLimit = Math.max(0, limit);
            return this;
        }

        public Builder setClipEditingModuleVisibility(int module, boolean visible) {
            // Only one bit changes and the others are kept. Starting from 0, hiding EDIT (4) gives
            // 16, then hiding COPY (5) gives 48, and showing EDIT again gives 32.
            if (visible) {
                config.hiddenClipModules &= ~(1 << module);
            } else {
                config.hiddenClipModules |= 1 << module;
            }
            return this;
        }

        public Builder enableAlbumCamera(boolean enable) {
            config.enableAlbumCamera = enable;
            return this;
        }

        public Builder setResouceTypeUrl(String url) {
            config.mResTypeUrl = url;
            return this;
        }

        public Builder setNewCloudMusicUrl(String typeUrl, String url, String artist, String homeTitle,
                                           String homeUrl, String authorizationTitle, String authorizationUrl) {
            config.newCloudMusicTypeUrl = typeUrl;
            config.newCloudMusicUrl = url;
            // The artist, titles and pages are kept only inside a new CloudAuthorizationInfo,
            // which replaces any earlier one.
            config.mCloudAuthorizationInfo = new CloudAuthorizationInfo(artist, homeTitle, homeUrl,
                    authorizationTitle, authorizationUrl);
            return this;
        }

        public Builder setSoundUrl(String typeUrl, String url) {
            config.soundTypeUrl = typeUrl;
            config.soundUrl = url;
            return this;
        }

        public Builder setNewMusicUrl(String url) {
            config.newMusicUrl = url;
            return this;
        }

        /**
         * Returns the builder's single instance, so later setter calls still change it.
         */
        public UIConfiguration get() {
            return config;
        }
    }
}
