package net.dalrivio.publik.fragment.music;

import net.dalrivio.publik.fragment.LocalMusicFragment;
import net.dalrivio.publik.fragment.SoundSelectionFragment;
import net.dalrivio.publik.model.AudioMusicInfo;

/**
 * The music page of the local sound picker: the device's audio files; the chosen one goes to
 * the picker's selection listener. The picker can hide the rescan and ask for a rescan.
 */
public class LocalMusicFragmentNew extends LocalMusicFragment {
    public SoundSelectionFragment.SoundSelectionListener soundSelectionListener;
    public boolean hideScan = false;

    public void setSelectionListener(SoundSelectionFragment.SoundSelectionListener listener) {
        this.soundSelectionListener = listener;
    }

    public void setHideScan(boolean hideScan) {
        this.hideScan = hideScan;
    }

    /** Scans the device's audio files again, unless scanning is hidden. */
    public void showScanType() {
        if (!hideScan && isAdded()) {
            loadItems();
        }
    }

    @Override
    public void onMusicSelected(AudioMusicInfo musicInfo) {
        super.onMusicSelected(musicInfo);
        if (soundSelectionListener != null) {
            soundSelectionListener.onMusicSelected(musicInfo);
        }
    }
}
