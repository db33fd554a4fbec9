/*
 * Hosts two speed editors in one child container and switches between them with two radio buttons:
 * a plain speed screen and a curve screen. loadFromMedia saves the clip's speed, pitch flag and
 * curve, setListeners supplies the callbacks, and both are read when a child is shown. The confirm
 * button commits the visible editor: plain speed goes to the ProgressListener, a curve is written
 * into the media of the scene or collage and then reported through onSure. Cancel and back open a
 * confirmation dialog whose confirm button restores the saved values the same way.
 */
package net.dalrivio.publik.fragment.speed;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.editor.VideoEditorView;

import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;

import java.util.List;

import net.dalrivio.publik.R;
import net.dalrivio.publik.fragment.BaseFragment;
import net.dalrivio.publik.model.CollageInfo;
import net.dalrivio.publik.model.CurveInfo;
import net.dalrivio.publik.model.VideoOb;

import app.media5.PipMediaHolder;
import app.media5.DialogUtils;

import app.listeners.ProgressListener;
import app.listeners.CollageHost;

public class SpeedGroupFragment extends BaseFragment {

    public RadioButton speedNormalRadio;
    public RadioButton speedCurveRadio;

    public SpeedFragment speedFragment;
    public SpeedCurveFragment curveFragment;

    public ProgressListener speedListener;
    public VideoEditorView host;
    public CollageHost groupListener;
    /**
     * Read in onCreateView and updateMenuVisibility, so setBottomMenuHidden should be called
     * before the view is created to take effect at inflate.
     */
    public boolean bottomMenuHidden = false;

    /**
     * Values from loadFromMedia: speed and holdPitch seed each plain-speed screen, and all three
     * are what the cancel dialog restores.
     */
    public float speed;
    public boolean holdPitch;
    public CurveInfo curveInfo;

    public static SpeedGroupFragment newInstance() {
        Bundle args = new Bundle();
        SpeedGroupFragment fragment = new SpeedGroupFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListeners(ProgressListener speedListener, CollageHost groupListener) {
        this.speedListener = speedListener;
        this.groupListener = groupListener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        host = (VideoEditorView) context;
    }

    @Override
    public int onBackPressed() {
        if (speedCurveRadio != null && speedCurveRadio.isChecked() && curveFragment != null) {
            int result = curveFragment.onBackPressed();
            if (result != 0) {
                return -1;
            }
        }

        onShowAlert();
        return super.onBackPressed();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.vepub_fragment_speed_group, container, false);

        speedNormalRadio = $(R.id.rbSpeedNormal);
        speedNormalRadio.setOnClickListener(v -> showNormalFragment());
        speedCurveRadio = $(R.id.rbSpeedCurve);
        speedCurveRadio.setOnClickListener(v -> showCurveFragment());

        // The starting tab comes from the radio's checked state in the layout.
        if (speedNormalRadio.isChecked()) {
            showNormalFragment();
        }
        else {
            showCurveFragment();
        }

        $(R.id.rlBottomMenu).setVisibility(bottomMenuHidden ? View.GONE : View.VISIBLE);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        speedFragment = null;
        curveFragment = null;
    }

    public final void showNormalFragment() {
        if (speedFragment == null) {
            speedFragment = SpeedFragment.newInstance();
        }
        // Pushes the saved values each time, so returning to this tab resets the seekbar to the
        // loaded speed.
        speedFragment.setSpeed(speed, holdPitch);
        speedFragment.setSpeedListener(speedListener);
        replaceFragment(R.id.fragmentChild, speedFragment);
    }

    public final void showCurveFragment() {
        if (curveFragment == null) {
            curveFragment = SpeedCurveFragment.newInstance();
        }
        curveFragment.setDataProvider(groupListener);
        // The curve child reports entering or leaving its edit mode through this callback.
        curveFragment.setEditModeListener(this::updateMenuVisibility);
        replaceFragment(R.id.fragmentChild, curveFragment);
    }

    /**
     * True hides the bottom menu, the radio group and the divider; false always shows the radio
     * group and restores the menu and divider only when bottomMenuHidden is false.
     */
    private void updateMenuVisibility(boolean turnSpeedOn) {
        if (turnSpeedOn) {
            $(R.id.rlBottomMenu).setVisibility(View.GONE);
            $(R.id.rgSpeed).setVisibility(View.GONE);
            $(R.id.line).setVisibility(View.GONE);
        }
        else {
            if (bottomMenuHidden) {
                $(R.id.rlBottomMenu).setVisibility(View.GONE);
                $(R.id.line).setVisibility(View.GONE);
            }
            else {
                $(R.id.rlBottomMenu).setVisibility(View.VISIBLE);
                $(R.id.line).setVisibility(View.VISIBLE);
            }
            $(R.id.rgSpeed).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((TextView) $(R.id.tvBottomTitle)).setText(getString(R.string.preview_speed));

        $(R.id.ivCancel).setOnClickListener(v1 -> onShowAlert());
        $(R.id.ivSure).setOnClickListener(v -> {
            // In plain mode only the listener is called and onSure is not; in curve mode nothing
            // happens when groupListener is null.
            if (speedNormalRadio.isChecked()) {
                if (speedListener != null) {
                    speedListener.seekTo(speedFragment.getSpeed(), speedFragment.isHoldPitchOff());
                }
            } else if (groupListener != null) {
                if (curveFragment != null) {
                    applyCurve(curveFragment.getSelectedCurve());
                }
                groupListener.onSure();
            }
        });
    }

    public void onShowAlert() {
        DialogUtils.createAlertDialog(context, context.getString(R.string.dialog_tips),
                context.getString(R.string.cancel_all_changed), context.getString(R.string.cancel),
                (dialog, which) -> onDialogCancel(dialog, which),
                context.getString(R.string.sure), this::onSureDialogClick, false, null).show();
    }
    /**
     * Empty, so the cancel choice leaves the current edits unchanged.
     */
    public static void onDialogCancel(DialogInterface dialog, int which) {
    }

    private void onSureDialogClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        // A saved curve takes priority over plain speed; if a curve exists but groupListener is
        // null, nothing is restored and the speed branch is not tried.
        if (curveInfo != null) {
            if (groupListener != null) {
                applyCurve(curveInfo);
                groupListener.onSure();
            }
        } else if (speedListener != null) {
            speedListener.updateProgress(speed, holdPitch);
        }
    }

    /**
     * Must be called before the tabs are shown, since showNormalFragment and the cancel dialog
     * read these fields.
     */
    public void loadFromMedia(MediaObject media) {
        speed = media.getSpeed();
        holdPitch = media.getSpeedHoldPitch();
        curveInfo = extractCurveInfo(media);
    }

    /**
     * Returns null unless the media tag is a VideoOb, which makes the cancel path restore plain
     * speed instead.
     */
    public final CurveInfo extractCurveInfo(MediaObject media) {
        Object tag = media.getTag();
        CurveInfo info = null;
        if (tag instanceof VideoOb) {
            VideoOb curveOb = (VideoOb) tag;
            info = curveOb.getCurveInfo();
        }
        return info;
    }

    /**
     * Requires groupListener to be set. With a scene, the first media of getAllMedia is changed,
     * so the list must not be empty; without a scene, the collage media is changed instead.
     */
    public final void applyCurve(CurveInfo curveInfo) {
        Scene scene = groupListener.getScene();
        if (scene != null) {
            List<MediaObject> list = scene.getAllMedia();
            MediaObject media = list.get(0);
            SpeedCurveFragment.applySpeed(media, curveInfo);
            host.getEditorVideo().updateScene(scene);
        } else {
            CollageInfo info = groupListener.getCollageInfo();
            MediaObject media = info.getMediaObject();
            SpeedCurveFragment.applySpeed(media, curveInfo);
            // The collage media's speed is changed first, then updateSpeed and updatePipInfo run,
            // in that order.
            info.updateSpeed();
            PipMediaHolder.updatePipInfo(host.getEditorVideo(), info);
        }
    }

    /**
     * Only stores the flag; the view is not changed until onCreateView or updateMenuVisibility
     * runs.
     */
    public void setBottomMenuHidden(boolean hide) {
        bottomMenuHidden = hide;
    }
}
