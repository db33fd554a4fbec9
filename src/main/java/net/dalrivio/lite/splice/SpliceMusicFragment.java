/*
 * Controls the audio of the spliced video: it mutes the original sound, clears or restores
 * background music, applies a chosen track, and forwards library, extract and sound-button taps to
 * a MusicListener2. The host context must implement both PlaybackController and
 * AudioSettingsProvider, since onAttach casts it to each. State is kept in the shared
 * VolumeConfig, in the EditData singleton and in the selected state of the mute and no-music
 * labels. Background music changes go through applyMusic, except when the no-music toggle restores
 * the previous track; applyMusic ends by restarting playback from the start.
 */
package net.dalrivio.lite.splice;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.editor.EditData;
import app.editor.PlaybackController;

import com.alvaza.BaseVirtual;
import com.alvaza.Music;

import net.dalrivio.lite.R;
import net.dalrivio.publik.fragment.BaseFragment;
import net.dalrivio.publik.model.AudioMusicInfo;

import app.media5.MediaUtils;
import app.media5.VolumeConfig;
import app.media5.AudioSettingsProvider;

/**
 * 子功能界面 拼接音频界面
 */
public class SpliceMusicFragment extends BaseFragment {
    public PlaybackController editorHost;
    public VolumeConfig musicModel;
    public MusicListener2 listener;
    /**
     * Read from the host's isReady in onAttach; when true, initView starts with the original sound
     * at factor 0 and the mute label selected.
     */
    public boolean initiallyMuted;
    public TextView muteText;
    public TextView noText;
    public TextView musicNameText;
    public TextView libraryText;
    public TextView extractText;
    public AudioMusicInfo musicInfo;
    public ImageView soundButton;
    /**
     * Last track built by applyMusic; the no-music toggle puts it back, so it stays null until a
     * track has been applied.
     */
    public Music music;

    public static SpliceMusicFragment newInstance() {
        return new SpliceMusicFragment();
    }

    /**
     * Each callback fires after the fragment has already changed its own state, and only when a
     * listener has been set; onMute receives the new selected state of the mute label.
     */
    public interface MusicListener2 {

        void onMute(boolean selected);

        void onNoMusicSelected();

        void onLibraryOpen();

        void onExtract();

        void onSoundToggle();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        editorHost = (PlaybackController) context;
        musicModel = ((AudioSettingsProvider) context).getVolumeConfig();
        initiallyMuted = editorHost.isReady();
    }

    @Override
    public int onBackPressed() {
        return super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.veliteuisdk_fragment_splice_music, container, false);
        /*
         * 界面控件初始化
         * */
        initView();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 拼接模块界面数据初始化
     */
    public final void initView() {
        muteText = (TextView) $(R.id.tvMute);
        noText = (TextView) $(R.id.tvNo);
        libraryText = (TextView) $(R.id.tvLibrary);
        extractText = (TextView) $(R.id.tvExtract);
        musicNameText = (TextView) $(R.id.tvMusicName);
        soundButton = (ImageView) $(R.id.btnSound);
        // Keeps the layout's default name text when the stored name is empty or null.
        if (!TextUtils.isEmpty(musicModel.getMusicName())) {
            musicNameText.setText(musicModel.getMusicName());
        }
        // Muting and the no-music choice exclude each other in the UI, so the no-music label is
        // reset first.
        muteText.setOnClickListener(view -> {
            noText.setSelected(false);
            noText.setBackground(context.getResources().getDrawable(R.drawable.vepub_format_text_bg_transparent));
            // Unmuting sets the original-sound factor back to 100 and shows the title row again.
            if (muteText.isSelected()) {
                muteText.setSelected(false);
                musicModel.setFactor(100);
                editorHost.getEditorVideo().setOriginalMixFactor(musicModel.getFactor());
                muteText.setBackground(context.getResources().getDrawable(R.drawable.vepub_format_text_bg_transparent));
                $(R.id.llTitle).setVisibility(View.VISIBLE);
            } else {
                musicModel.setFactor(0);
                editorHost.getEditorVideo().setOriginalMixFactor(musicModel.getFactor());
                muteText.setSelected(true);
                muteText.setBackground(context.getResources().getDrawable(R.drawable.vepub_format_text_bg_orange));
                // The title row is hidden only when the name label shows the original-video text.
                if (musicNameText.getText().equals(getResources().getString(R.string.velite_video_original))) {
                    $(R.id.llTitle).setVisibility(View.GONE);
                }
            }
            if (this.listener != null) {
                this.listener.onMute(muteText.isSelected());
            }
        });
        // Runs after the mute listener is set but does not invoke it, so listener.onMute is not
        // called for this initial state.
        if (initiallyMuted) {
            musicModel.setFactor(0);
            editorHost.getEditorVideo().setOriginalMixFactor(musicModel.getFactor());
            muteText.setSelected(true);
            muteText.setBackground(context.getResources().getDrawable(R.drawable.vepub_format_text_bg_orange));
        }
        soundButton.setOnClickListener(view -> {
            if (listener != null) listener.onSoundToggle();
        });
        // Choosing or leaving no-music always unmutes first.
        noText.setOnClickListener(view -> {
            muteText.setSelected(false);
            muteText.setBackground(context.getResources().getDrawable(R.drawable.vepub_format_text_bg_transparent));
            musicModel.setFactor(100);
            editorHost.getEditorVideo().setOriginalMixFactor(musicModel.getFactor());
            // Tapping a selected no-music label undoes it: the stored music goes back to EditData
            // and the last title is shown. Unlike the other branch, this one does not restart
            // playback.
            if (noText.isSelected()) {
                EditData.getInstance().setBackgroundMusic(music);
                if (musicInfo != null) {
                    musicNameText.setText(musicInfo.getTitle());
                }
                noText.setSelected(false);
                noText.setBackground(context.getResources().getDrawable(R.drawable.vepub_format_text_bg_transparent));
            } else {
                noText.setSelected(true);
                noText.setBackground(context.getResources().getDrawable(R.drawable.vepub_format_text_bg_orange));
                // applyMusic(null) clears the background music, shows the original-video label and
                // restarts playback.
                applyMusic(null);
            }
            if (listener != null) {
                listener.onNoMusicSelected();
            }
        });
        libraryText.setOnClickListener(view -> {
            if (listener != null) {
                listener.onLibraryOpen();
            }
        });
        extractText.setOnClickListener(view -> {
            if (listener != null) {
                listener.onExtract();
            }
        });
    }

    /**
     * A non-null info unmutes if needed and stores the info. It builds a Music from the info's
     * path, with the start and end converted from milliseconds to seconds, the VolumeConfig music
     * factor and an 800 ms fade at each end. It then sets that track in EditData and deselects
     * no-music. Null removes the background music and shows the original-video label. Either way,
     * playback restarts from 0.
     */
    public void applyMusic(AudioMusicInfo musicInfo) {
        if (musicInfo != null) {
            if (muteText.isSelected()) {
                muteText.setSelected(false);
                musicModel.setFactor(100);
                editorHost.getEditorVideo().setOriginalMixFactor(musicModel.getFactor());
                muteText.setBackground(context.getResources().getDrawable(R.drawable.vepub_format_text_bg_transparent));
            }
            this.musicInfo = musicInfo;
            musicNameText.setText(musicInfo.getTitle());
            musicModel.setMusicName(1, musicInfo.getTitle());
            music = BaseVirtual.createMusic(musicInfo.getPath());
            music.setTimeRange(MediaUtils.msToSeconds(musicInfo.getStartMs()), MediaUtils.msToSeconds(musicInfo.getEndMs()));
            music.setMixFactor(musicModel.getMusicFactor());
            if (music != null) {
                music.setFadeInOut(MediaUtils.msToSeconds(800), MediaUtils.msToSeconds(800));
            }
            EditData.getInstance().setBackgroundMusic(music);
            noText.setSelected(false);
            noText.setBackground(context.getResources().getDrawable(R.drawable.vepub_format_text_bg_transparent));
            $(R.id.llTitle).setVisibility(View.VISIBLE);
        } else {
            musicNameText.setText(context.getResources().getString(R.string.velite_video_original));
            musicModel.setMusicName(-1, "");
            EditData.getInstance().setBackgroundMusic(null);
        }
        restartPlayer(true);
    }

    public void setListener(MusicListener2 listener) {
        this.listener = listener;
    }

    /**
     * Passes the flag to setPlaybackEnabled, then seeks to 0 and starts, so the changed audio
     * plays from the beginning.
     */
    public final void restartPlayer(boolean setNotSeek) {
        editorHost.setPlaybackEnabled(setNotSeek);
        editorHost.seekTo(0);
        editorHost.start();
    }
}
