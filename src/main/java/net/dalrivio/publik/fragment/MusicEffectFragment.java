/*
 * Picks a sound effect and sets a custom pitch, either for one MediaObject when mediaObject is set
 * or for the project music settings read from the host. Entry 0 of the list is the custom pitch
 * entry and shows a 0–100 seek bar. Any other entry sets that effect and resets pitch to 0.5.
 * Dragging the bar reapplies the pitch after a 200 ms pause, and releasing it applies the pitch at
 * once. The host Context provides the settings, reset callback and playback controller by
 * implementing their interfaces, and the sure button commits the pitch and calls onSure on the
 * controller.
 */
package net.dalrivio.publik.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.PlaybackController;

import StringResolver.StringDecoder;

import com.alvaza.models.MediaObject;
import com.alvaza.models.MusicFilterType;

import java.util.ArrayList;

import net.dalrivio.publik.R;
import net.dalrivio.publik.adapter.MusicEffectAdapter;
import net.dalrivio.publik.model.MusicFilterItem;
import net.dalrivio.publik.ui.ExtSeekBar2;

import app.media5.DialogUtils;
import app.media5.AudioSettingsProvider;

import listener.OnItemClickListener2;

public class MusicEffectFragment extends BaseFragment {
    public OnResetListener resetListener;
    /**
     * 0.5 puts the 0–100 seek bar at progress 50.
     */
    public final float defaultPitch = 0.5f;
    public int effectType;
    public RecyclerView filterList;
    public TextView titleView;
    public TextView pitchValueView;
    // 当前选中的编辑对象
    public MediaObject mediaObject;
    public View pitchContainer;
    /**
     * 1 is the normal entry in initData order. It is replaced only when audioProvider is present.
     */
    public int checkedIndex = 1;
    public AudioSettingsProvider audioProvider;
    public MusicEffectAdapter adapter;
    public PlaybackController editorHolder;
    /**
     * initialPitch and effectType are captured from the target when the pitch entry is tapped.
     */
    public float initialPitch = defaultPitch;
    public ExtSeekBar2 pitchSeekBar;
    /**
     * Set in onAttach from the target, by commitPitch, and reset to 0.5 by other entries.
     * onViewCreated uses it to seed the seek bar.
     */
    public float committedPitch = 0f;
    public float pitch = defaultPitch;//变调的pitch值，
    /**
     * The index checked when the view was built; confirming discard restores the adapter to it.
     */
    public int selectedIndex = 0;
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Runs on the main looper. It applies pitch as the custom filter to mediaObject if one is set,
     * otherwise to the editor video. Debounced callers remove pending runs before posting it
     * again.
     */
    public Runnable pitchApplyTask = new Runnable() {
        @Override
        public void run() {
            if (mediaObject != null) {
                mediaObject.setMusicFilterType(MusicFilterType.MUSIC_FILTER_CUSTOM, pitch);
            } else {
                editorHolder.getEditorVideo().setMusicFilter(MusicFilterType.MUSIC_FILTER_CUSTOM, pitch);//设置音效类型 CUSTOM
            }
        }
    };

    public static MusicEffectFragment newDefaultInstance() {
        return newInstance(false);
    }

    public static MusicEffectFragment newInstance(boolean fromQuickEdit) {
        Bundle args = new Bundle();
        args.putBoolean(StringDecoder.decode("", ""), fromQuickEdit);
        MusicEffectFragment fragment = new MusicEffectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public float getPitchRatio() {
        return pitch;
    }

    /**
     * Each interface field is set only if the host implements it. mediaObject must be assigned
     * before attach for its pitch to be read; otherwise the pitch comes from the music settings.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        if (context instanceof AudioSettingsProvider) {
            audioProvider = (AudioSettingsProvider) context;
        }
        if (context instanceof OnResetListener) {
            resetListener = (OnResetListener) context;
        }
        if (context instanceof PlaybackController) {
            editorHolder = (PlaybackController) context;
        }
        if (mediaObject != null) {
            committedPitch = mediaObject.getPitch();
        } else {
            committedPitch = audioProvider.getMusicConfig().getMusicPitch();
        }
    }

    /**
     * Opens the dialog and also returns the base result in the same call. The discard step runs
     * later, only if the user confirms.
     */
    @Override
    public int onBackPressed() {
        onShowAlert();
        return super.onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.vepub_fragment_music_effect, container, false);
        titleView = (TextView) $(R.id.tvBottomTitle);
        titleView.setText(R.string.sound_effect);
        pitchValueView = (TextView) $(R.id.tvPitch);
        updateMenuVisibility();
        pitchContainer = $(R.id.pitchParent);
        filterList = (RecyclerView) $(R.id.recyclerViewFilter);
        pitchSeekBar = (ExtSeekBar2) $(R.id.sbarPitch);
        // A 0–100 range lets progress / max give a pitch between 0 and 1.
        pitchSeekBar.setMinValue(0);
        pitchSeekBar.setMax(100);

        adapter = new MusicEffectAdapter(getContext());
        adapter.setEnableRepeatClick(true);
        adapter.setOnItemClickListener((OnItemClickListener2<MusicFilterItem>) (position, entry) -> onFilterSelected(position, entry));
        filterList.setAdapter(adapter);

        ArrayList<MusicFilterItem> data = initData();
        // The music settings give the effect id directly. A media object gives its filter type's
        // ordinal, with null read as normal. Example: normal matches the item at index 1, so
        // checkedIndex becomes 1.
        if (audioProvider != null) {
            if (mediaObject == null) {
                checkedIndex = getCheckIndex(data, audioProvider.getMusicConfig().getSoundEffectId());
            } else {
                MusicFilterType musicFilterType = mediaObject.getMusicFilterType();
                if (musicFilterType == null) {
                    musicFilterType = MusicFilterType.MUSIC_FILTER_NORMAL;
                }
                checkedIndex = getCheckIndex(data, musicFilterType.ordinal());
            }
            selectedIndex = checkedIndex;
        }
        // Without audioProvider, the default index 1 is checked.
        adapter.addData(data, checkedIndex);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops any pending pitch run so it cannot fire after the view is gone.
        handler.removeCallbacks(pitchApplyTask);
    }

    public final void onShowAlert() {
        DialogUtils.createAlertDialog(getContext(), getString(R.string.dialog_tips), getString(R.string.cancel_all_changed), getString(R.string.cancel), (dialog, which) -> ignoreDialog(dialog, which), getString(R.string.sure), (dialog, which) -> onDiscardConfirmed(dialog, which), false, null).show();
    }

    public static void ignoreDialog(DialogInterface dialog, int which) {
    }

    /**
     * Only restores the adapter's check and asks the controller to go back. Pitch and effect
     * values already applied are not undone here.
     */
    private void onDiscardConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        adapter.restoreChecked(selectedIndex);
        editorHolder.onBack();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        $(R.id.ivCancel).setVisibility(View.GONE);
        $(R.id.ivSure).setOnClickListener(view1 -> commitPitch());
        $(R.id.ivCancel).setOnClickListener(view1 -> {
            onBackPressed();
        });
        //获得当前设置的音效
        int progress = (int) (committedPitch * pitchSeekBar.getMax());
        pitchValueView.setText(Integer.toString(progress));
        pitchSeekBar.setProgress(progress);
        //进度条
        pitchSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags count, so setProgress in onFilterSelected does not reapply
                // pitch. Example: progress 73 gives pitch 0.73. Each move cancels the pending run
                // and schedules a new one, so a steady drag applies once it pauses for 200 ms.
                if (fromUser) {
                    pitch = (float) progress / pitchSeekBar.getMax();
                    handler.removeCallbacks(pitchApplyTask);
                    handler.postDelayed(pitchApplyTask, 200);
                    pitchValueView.setText(Integer.toString(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release the pitch applies right away, replacing any delayed run.
                pitchValueView.setText(Integer.toString(seekBar.getProgress()));
                pitch = (float) seekBar.getProgress() / seekBar.getMax();
                handler.removeCallbacks(pitchApplyTask);
                handler.post(pitchApplyTask);
            }
        });
    }

    private void onFilterSelected(int position, MusicFilterItem entry) {
        // The custom pitch entry is first in initData, so it sits at position 0.
        if (position == 0) {//点击的是变调
            if (!hideBottomMenu) {
                $(R.id.rlBottomMenu).setVisibility(View.VISIBLE);
                if (editCallback != null) {
                    editCallback.onEditStateChanged(true);
                }
            }

            // Records the target's current effect and pitch before the effect id is switched to
            // custom.
            if (mediaObject != null) {
                MusicFilterType musicFilterType = mediaObject.getMusicFilterType();
                if (musicFilterType == null) {
                    musicFilterType = MusicFilterType.MUSIC_FILTER_NORMAL;
                }
                effectType = musicFilterType.ordinal();
                initialPitch = mediaObject.getPitch();
            } else {
                effectType = audioProvider.getMusicConfig().getSoundEffectId();
                initialPitch = audioProvider.getMusicConfig().getMusicPitch();
            }
            pitchContainer.setVisibility(View.VISIBLE);
            // Tapping this entry applies no pitch; the pitch changes only when the bar moves.
            audioProvider.getMusicConfig().setSoundEffectId(entry.getType());
        } else {
            // INVISIBLE hides the pitch panel but keeps its layout space.
            pitchContainer.setVisibility(View.INVISIBLE);
            audioProvider.getMusicConfig().setSoundEffectId(entry.getType());//设置音效类型
            if (mediaObject != null) {
                mediaObject.setMusicFilterType(MusicFilterType.valueOf(entry.getType()));
            }
            // A preset effect drops any custom pitch, so pitch and the bar return to 0.5 and
            // progress 50.
            pitch = defaultPitch;
            committedPitch = defaultPitch;
            //设置进度条进度值
            pitchSeekBar.setProgress((int) (pitchSeekBar.getMax() * pitch));
            if (resetListener != null) {
                resetListener.onReset();
            }
        }
    }

    /**
     * 使选择的音效生效
     */
    public void schedulePitchApply() {
        // Posts an immediate run and drops any delayed one still waiting.
        handler.removeCallbacks(pitchApplyTask);
        handler.post(pitchApplyTask);
    }

    public final void updateMenuVisibility() {
        $(R.id.rlBottomMenu).setVisibility(hideBottomMenu ? View.GONE : View.VISIBLE);
    }

    /**
     * Returns the first index whose type equals the given value. If nothing matches or the list is
     * empty it returns 0, which is the custom pitch entry.
     */
    public final int getCheckIndex(ArrayList<MusicFilterItem> list, int musicFilterType) {
        int result = 0;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            MusicFilterItem musicFilterItem = list.get(i);
            if (musicFilterItem.getType() == musicFilterType) {
                result = i;
                break;
            }
        }
        return result;
    }

    /**
     * Types are stored as enum ordinals so they can be compared with the stored effect id. The
     * title array needs at least 13 entries, or indexing throws ArrayIndexOutOfBoundsException.
     */
    public final ArrayList<MusicFilterItem> initData() {
        ArrayList<MusicFilterItem> list = new ArrayList<>();
        String[] titles = getResources().getStringArray(R.array.vepub_music_filter_titles);
        MusicFilterItem pitch = new MusicFilterItem(titles[0], MusicFilterType.MUSIC_FILTER_CUSTOM.ordinal());
        list.add(pitch);
        MusicFilterItem musicFilterItem = new MusicFilterItem(titles[1], MusicFilterType.MUSIC_FILTER_NORMAL.ordinal());
        list.add(musicFilterItem);
        list.add(new MusicFilterItem(titles[2], MusicFilterType.MUSIC_FILTER_BOY.ordinal()));
        list.add(new MusicFilterItem(titles[3], MusicFilterType.MUSIC_FILTER_GIRL.ordinal()));
        list.add(new MusicFilterItem(titles[4], MusicFilterType.MUSIC_FILTER_MONSTER.ordinal()));
        list.add(new MusicFilterItem(titles[5], MusicFilterType.MUSIC_FILTER_CARTOON.ordinal()));

        list.add(new MusicFilterItem(titles[6], MusicFilterType.MUSIC_FILTER_REVERB.ordinal()));
        list.add(new MusicFilterItem(titles[7], MusicFilterType.MUSIC_FILTER_ECHO.ordinal()));
        list.add(new MusicFilterItem(titles[8], MusicFilterType.MUSIC_FILTER_ROOM.ordinal()));
        list.add(new MusicFilterItem(titles[9], MusicFilterType.MUSIC_FILTER_DANCE.ordinal()));
        list.add(new MusicFilterItem(titles[10], MusicFilterType.MUSIC_FILTER_KTV.ordinal()));
        list.add(new MusicFilterItem(titles[11], MusicFilterType.MUSIC_FILTER_FACTORY.ordinal()));

        list.add(new MusicFilterItem(titles[12], MusicFilterType.MUSIC_FILTER_ARENA.ordinal()));

        return list;
    }

    /**
     * Music settings get the pitch written and applied to the editor video here. A media object
     * only relies on what pitchApplyTask has already set. After that the menu state is restored
     * and the controller's onSure is called.
     */
    public void commitPitch() {
        committedPitch = pitch;
        if (mediaObject == null) {
            audioProvider.getMusicConfig().setMusicPitch(pitch);
            editorHolder.getEditorVideo().setMusicFilter(MusicFilterType.MUSIC_FILTER_CUSTOM, pitch);
        }
        syncMenuState();
        editorHolder.onSure();
    }

    /**
     * Reports false to the edit callback, pairing with the true sent when the pitch entry opens
     * the menu.
     */
    public final void syncMenuState() {
        updateMenuVisibility();
        if (editCallback != null) {
            editCallback.onEditStateChanged(false);
        }
    }

    public interface OnResetListener {
        void onReset();
    }
}
