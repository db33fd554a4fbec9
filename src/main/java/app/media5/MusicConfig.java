package app.media5;

/**
 * The sound settings of the edit's music that the sound effect panel changes: the effect (a
 * {@link com.alvaza.models.MusicFilterType} ordinal) and the pitch of the custom effect (0..1,
 * 0.5 unchanged).
 */
public interface MusicConfig {
    int getSoundEffectId();

    void setSoundEffectId(int soundEffectId);

    float getMusicPitch();

    void setMusicPitch(float pitch);
}
