/*
 * Hosts the music flow in one container, moving between a picker, a trim screen and a beats
 * screen, and hands back a result once the beats step finishes. The selected SoundInfo is the
 * shared state that the fragments read through getMusic and getSoundInfo; picking a track stores
 * it and opens trim, or beats when a beats screen already exists. changeFragment hides the current
 * fragment and shows or adds the next one, so the trim and beats fragments keep their state until
 * onClickMusic drops them. Back presses go first to the current fragment, then step from trim back
 * to the picker, and ask for confirmation before leaving with a track chosen.
 */
package net.pelvovik.demo.beats;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import StringResolver.StringDecoder;

import com.alvaza.AlvaZa;

import net.pelvovik.R;
import net.pelvovik.activity.BaseActivity;
import net.pelvovik.base.BaseFragment;
import net.pelvovik.demo.beats.listener.BeatsListener;
import net.pelvovik.demo.beats.listener.TrimListener;
import net.pelvovik.demo.music.MusicManager;
import net.pelvovik.demo.music.MusicSelectedFragment;
import net.pelvovik.demo.music.OnMusicListener;
import net.pelvovik.model.SoundInfo;
import net.pelvovik.utils.AppConfiguration;
import net.pelvovik.utils.SysAlertDialog;

/**
 * 选择音乐(裁剪)
 */
public class MusicActivity extends BaseActivity implements
        OnMusicListener, TrimListener, BeatsListener {


    /**
     * Request code for BeatsActivity; onActivityResult reacts only to this code.
     */
    public static final int CODE_BEATS = 100;

    private BaseFragment mCurrentFragment;

    private MusicTrimFragment mMusicTrimFragment;
    private BeatsFragment mBeatsFragment;

    private SoundInfo mSoundInfo;
    /**
     *
     *音乐选择入口
     */
    public static void newInstance(Activity activity, int requestCode) {
        Intent intent=new Intent(activity, MusicActivity.class);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    private FrameLayout mFragmentContainer;

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an initialized SDK the activity closes at once, before any layout is set.
        if (!AlvaZa.isInitialized()) {
            StringDecoder.decode("", "");
            finish();
            return;
        }
        setContentView(R.layout.activity_music);
        AppConfiguration.fixAspectRatio(this);
       // Setup continues in onPermissionsSuccess, so init and the first fragment run only after
       // permissions are granted.
       checkPermission();
    }

    @Override
    public void onPermissionsSuccess() {
        init();

    }
    private void init() {
        mFragmentContainer = $(R.id.fragment);
        onClickMusic();
    }

    @Override
    public void onMusic(SoundInfo soundInfo) {
        mSoundInfo = soundInfo;
        // Stops any preview playback from the picker before switching screens.
        MusicManager.getInstance().stopMusic();
        // A first pick goes to trim; when a beats screen already exists, a newly picked track goes
        // straight to beats.
        if (mBeatsFragment == null) {
            onClickTrim();
        } else {
            onClickBeats();
        }
    }

    @Override
    public void onTrimMusic() {
        onClickTrim();
    }

    @Override
    public void onAddMusic() {
        onClickMusic();
    }

    @Override
    public void onDeleteMusic() {
        // Only clears the selection; the screen currently shown stays as it is.
        mSoundInfo = null;
    }


    @Override
    public SoundInfo getMusic() {
        return mSoundInfo;
    }

    @Override
    public SoundInfo getSoundInfo() {
        return mSoundInfo;
    }

    @Override
    public void onClickNext() {
        // Without a selected track the button does nothing.
        if (mSoundInfo != null) {
            // On the beats screen, Next opens BeatsActivity for a result with a copy of the track;
            // from any other screen it first moves to beats.
            if (mCurrentFragment == mBeatsFragment) {
                BeatsActivity.newInstance(this,mSoundInfo.copy(),CODE_BEATS);
            } else {
                onClickBeats();
            }
        }
    }

    @Override
    public void onClose() {
        // Closing trim returns to an existing beats screen rather than leaving the flow.
        if (mCurrentFragment==mMusicTrimFragment && mBeatsFragment!=null) {
            onClickBeats();
        } else {
            onBackPressed();
        }
    }

    private void onClickBeats() {
        if (mBeatsFragment == null) {
            mBeatsFragment = BeatsFragment.newInstance();
        }
        // Refreshes the beats fragment from the current selection each time it is shown, including
        // when it is reused.
        mBeatsFragment.updateMusic();
        changeFragment(mBeatsFragment);
    }

    private void onClickTrim() {
        if(null==mMusicTrimFragment){
            mMusicTrimFragment=MusicTrimFragment.newInstance();
        }
        // Reloads the trim screen from the current selection, so a reused fragment shows the newly
        // picked track.
        mMusicTrimFragment.resetData();
        changeFragment(mMusicTrimFragment);
    }

    private void onClickMusic() {
        // Dropping both fragment references and the selection starts the flow over; the next pick
        // creates fresh trim and beats fragments.
        mBeatsFragment = null;
        mMusicTrimFragment = null;
        mSoundInfo = null;
        mFragmentContainer.removeAllViews();
        changeFragment(MusicSelectedFragment.newInstance());
    }

    private void changeFragment(BaseFragment fragment) {
        // Nothing to do for the fragment already shown or for null, which also keeps the current
        // fragment from being hidden with nothing to replace it.
        if (mCurrentFragment == fragment) {
            return;
        }
        if (fragment == null) {
            return;
        }
        if (mCurrentFragment != null) {
            getSupportFragmentManager().beginTransaction().hide(mCurrentFragment).commitAllowingStateLoss();
        }
         if (fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
        } else {
             // A fragment not yet added is removed, added to the container and shown in one
             // transaction; commitAllowingStateLoss lets the switch run even after state has been
             // saved.
             getSupportFragmentManager().beginTransaction().remove(fragment).add(R.id.fragment,fragment).show(fragment).commitAllowingStateLoss();
        }
        mCurrentFragment = fragment;
    }


    /**
     * OK dismisses and finishes the activity; cancel only closes the dialog and stays in the flow.
     */
    private void showExitDialog() {
        String tips = getString(R.string.reload_exit_tips);
        String title = getString(R.string.cancel_all_changed);
        String cancelText = getString(R.string.cancel);
        int cancelColorId = R.color.sub_menu_bgcolor;

        String okText = getString(R.string.sure);
        int okColorId = R.color.sub_menu_bgcolor;
        SysAlertDialog.createAlertDialog(this, tips, title, cancelText, cancelColorId, (dialog12, which) -> dialog12.dismiss(), okText, okColorId, (dialog1, which) -> {
            dialog1.dismiss();
            finish();
        }, false, null).show();
    }

    @Override
    public void onBackPressed() {
        if (mCurrentFragment != null) {
            int number = mCurrentFragment.onBackPressed();
            // Any value other than -1 means the fragment handled the press, as DiluteFragment does
            // by returning 0.
            if (number != -1) {
                return;
            }
            // Back from trim discards the selection and returns to the picker instead of leaving.
            if (mCurrentFragment == mMusicTrimFragment) {
                mSoundInfo = null;
                onClickMusic();
                return;
            }
        }
        // With a track still selected, leaving needs confirmation; otherwise the default back
        // behaviour closes the activity.
        if (mSoundInfo != null) {
            showExitDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops preview playback whenever the activity leaves the foreground.
        MusicManager.getInstance().stopMusic();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CODE_BEATS && resultCode == Activity.RESULT_OK && data != null) {
            String path = data.getStringExtra(StringDecoder.decode("", ""));
            // The BeatsActivity result is passed on unchanged and the activity finishes only when
            // the returned path extra is non-empty; otherwise it stays open.
            if (!TextUtils.isEmpty(path)) {
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }
}
