package net.dalrivio.publik.fragment;

import android.view.View;

import net.dalrivio.publik.MoreMusicActivity;
import net.dalrivio.publik.R;
import net.dalrivio.publik.model.AudioMusicInfo;

/**
 * The local music page of {@link MoreMusicActivity}. With the host's title bar shown, a tap
 * chooses a track and enables the host's confirm button; with the title bar hidden (new menu
 * style) a tap returns the track at once.
 */
public class LocalFragment extends LocalMusicFragment {
    public boolean newMenu = false;

    public LocalFragment() {
    }

    /**
     * @param localType order of the list: {@link net.dalrivio.publik.model.MusicItems#ORDER_DATE}
     *                  or {@link net.dalrivio.publik.model.MusicItems#ORDER_TITLE}
     */
    public LocalFragment(int localType) {
        this.order = localType;
    }

    public void setNewMenu(boolean newMenu) {
        this.newMenu = newMenu;
    }

    @Override
    public void onMusicSelected(AudioMusicInfo musicInfo) {
        super.onMusicSelected(musicInfo);
        if (!(getActivity() instanceof MoreMusicActivity)) {
            return;
        }
        MoreMusicActivity host = (MoreMusicActivity) getActivity();
        host.selectedMusic = musicInfo;
        if (newMenu) {
            host.returnResult();
        } else if (host.rightButton != null) {
            host.rightButton.setText(R.string.right);
            host.rightButton.setEnabled(true);
            host.rightButton.setVisibility(View.VISIBLE);
        }
    }
}
