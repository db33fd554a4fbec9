/*
 * Names the voice and room presets. A preset's position in the list is the filter mode handed to
 * the engine, and valueOf(int) maps a number back to a preset, falling back to the normal one.
 * MusicReverbOption carries one time and level pair and travels in parcels as two floats.
 */
package com.alvaza.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Voice and room presets for a sound. The ordinal is handed to the engine as the filter mode.
 */
public enum MusicFilterType {
    MUSIC_FILTER_NORMAL,
    MUSIC_FILTER_BOY,
    MUSIC_FILTER_GIRL,
    MUSIC_FILTER_MONSTER,
    MUSIC_FILTER_CARTOON,
    MUSIC_FILTER_ECHO,
    MUSIC_FILTER_REVERB,
    MUSIC_FILTER_ROOM,
    MUSIC_FILTER_DANCE,
    MUSIC_FILTER_KTV,
    MUSIC_FILTER_FACTORY,
    MUSIC_FILTER_ARENA,
    MUSIC_FILTER_ELECTRI,
    MUSIC_FILTER_CUSTOM;

    /**
     * One point of an echo or reverb curve of the custom filter: a level at a time.
     */
    /** The filter of the given number (its place in this list); an unknown number is the normal filter. */
    public static MusicFilterType valueOf(int type) {
        // Overloads the enum's own valueOf(String) with a lookup by position: 5 gives
        // MUSIC_FILTER_ECHO, while -1 or 14 (past MUSIC_FILTER_CUSTOM at 13) give
        // MUSIC_FILTER_NORMAL instead of throwing.
        MusicFilterType[] all = values();
        return type >= 0 && type < all.length ? all[type] : MUSIC_FILTER_NORMAL;
    }

    public static class MusicReverbOption implements Parcelable {
        private float time;
        private float level;

        public MusicReverbOption(float time, float level) {
            this.time = time;
            this.level = level;
        }

        /**
         * Reads time before level, the order writeToParcel uses; changing only one side would swap
         * the two values.
         */
        protected MusicReverbOption(Parcel in) {
            time = in.readFloat();
            level = in.readFloat();
        }

        public float getTime() {
            return time;
        }

        public float getLevel() {
            return level;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeFloat(time);
            dest.writeFloat(level);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<MusicReverbOption> CREATOR = new Creator<MusicReverbOption>() {
            @Override
            public MusicReverbOption createFromParcel(Parcel in) {
                return new MusicReverbOption(in);
            }

            @Override
            public MusicReverbOption[] newArray(int size) {
                return new MusicReverbOption[size];
            }
        };
    }
}
