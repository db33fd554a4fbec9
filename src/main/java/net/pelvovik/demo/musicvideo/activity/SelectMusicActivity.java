/*
 * Hosts two fragments in one container, a music fragment and a template fragment, and turns a
 * picked video into a SoundInfo for the music-video editor. initView binds the views, wires the
 * close button and the two tabs, and shows the music fragment first. Each tab goes through
 * changeFragment, which hides the current fragment and then adds or shows the new one. Each
 * fragment is created on first use and reused after that. onAdd calls extractMusic, which opens
 * the editor with the video's audio and finishes this activity. Most selector and adapter
 * callbacks return fixed values or do nothing.
 */
package net.pelvovik.demo.musicvideo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import decoder.StringDecoder;

import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;

import net.pelvovik.R;
import net.pelvovik.activity.BaseActivity;
import net.pelvovik.adapter.MediaListAdapter;
import net.pelvovik.demo.musicvideo.fragemnt.MusicFragment;
import net.pelvovik.demo.musicvideo.fragemnt.TemplateFragment;
import net.pelvovik.fragment.edit.BaseFragment;
import net.pelvovik.listener.IMediaSelector;
import net.pelvovik.listener.IStateCallBack;
import net.pelvovik.model.ImageItem;
import net.pelvovik.model.SoundInfo;
import net.pelvovik.utils.Utils;

public class SelectMusicActivity extends BaseActivity implements IMediaSelector, IStateCallBack, MediaListAdapter.IAdapterListener {

    private ImageView mBack;
    private TextView mAddMaterial;
    private TextView mImportWorks;
    private MusicFragment mMusicFragment;
    private TemplateFragment mTemplateFragment;
    private LinearLayout mLlFragment;
    private FragmentManager mManager;
    /**
     * The fragment now shown in the container; changeFragment hides it before showing another and
     * then replaces it.
     */
    private BaseFragment mBaseFragmnet;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_music);
        initView();
    }

    private void initView() {
        mBack = (ImageView) $(R.id.ivClose);
        mAddMaterial = (TextView) $(R.id.tvAddMaterial);
        mImportWorks = (TextView) $(R.id.tvImportWorks);
        mLlFragment = (LinearLayout) $(R.id.ll_fragment);
        mManager = getSupportFragmentManager();
        onClick();
        // The music tab is the one shown at start.
        onMaterial();
    }

    private void onClick() {
        mBack.setOnClickListener(view -> finish());
        mAddMaterial.setOnClickListener(view -> onMaterial());
        mImportWorks.setOnClickListener(view -> onImportWorks());
    }

    private void onMaterial() {

        // Created once and kept, so returning to the tab shows the same instance with its state.
        if (mMusicFragment == null) {
            mMusicFragment = MusicFragment.newInstance();
        }
        changeFragment(mMusicFragment, false);
    }

    /**
     * The context is cast to Activity, so callers must pass an Activity or the cast throws.
     */
    public static void onSelectMusic(Context context) {
        Intent intent = new Intent(context, SelectMusicActivity.class);
        ((Activity) context).startActivity(intent);
    }

    private void onImportWorks() {

        if (mTemplateFragment == null) {
            mTemplateFragment = TemplateFragment.newInstance();
        }
        changeFragment(mTemplateFragment, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public int addMediaItem(ImageItem object, boolean index) {
        // Returns 0 and does not record the item.
        return 0;
    }

    @Override
    public void onEdit(int position) {
    }

    @Override
    public int getNum() {
        return 0;
    }

    @Override
    public void onRefreshCount() {

    }

    @Override
    public int getAddedPosition(String data) {
        // Returns -1 for every path, so no item reports as already added.
        return -1;
    }

    @Override
    public boolean isAppend() {
        return false;
    }

    @Override
    public boolean isShowAddBtn() {
        return false;
    }

    @Override
    public boolean isHideText() {
        return false;
    }

    @Override
    public void onLongView(ImageItem item, MotionEvent e, int[] publishList) {

    }

    @Override
    public void onImport(boolean status) {

    }

    @Override
    public void onAdd(ImageItem imageItem, boolean isChecked) {
        new StringBuilder().append(StringDecoder.decode("", "")).append(imageItem.image.getDataPath());
        // The isChecked flag is ignored; every add call extracts audio from the item.
        extractMusic(imageItem);
    }

    /**
     * The index flag only decides whether the container slides in from the bottom.
     */
    private void changeFragment(BaseFragment fragment, boolean index) {
        if (fragment == null) {
            return;
        }
        // The previous fragment is hidden, not removed, so it can be shown again later.
        if (this.mBaseFragmnet != null) {
            mManager.beginTransaction().hide(mBaseFragmnet).commitAllowingStateLoss();
        }
        if (!fragment.isAdded()) {
            // commitAllowingStateLoss lets the transaction commit after state has been saved, at
            // the cost of losing it if the activity is restored.
            mManager.beginTransaction().remove(fragment).add(R.id.ll_fragment, fragment).show(fragment).commitAllowingStateLoss();
        } else {
            mManager.beginTransaction().show(fragment).commitAllowingStateLoss();
        }
        mLlFragment.setVisibility(View.VISIBLE);
        // Both callers pass false, so no animation runs here.
        if (index) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom);
            mLlFragment.startAnimation(animation);
        }
        mBaseFragmnet = fragment;
    }


    private void extractMusic(ImageItem imageItem) {
        if (imageItem == null) {
            return;
        }
        try {
            // If MediaObject throws InvalidArgumentException for this path, the catch below ends
            // the method with no toast and no navigation.
            MediaObject mediaObject = new MediaObject(imageItem.image.getDataPath());
            String path = mediaObject.getMediaPath();
            // A video without an audio track shows a toast and keeps the user on this screen.
            if (!mediaObject.isHasAudio()) {
                onToast(getString(R.string.video_no_audio));
                return;

            }
            // The name is the text after the last separator; if none is found, lastIndexOf returns
            // -1, -1 + 1 = 0, and the whole path is used.
            String substring = path.substring(path.lastIndexOf(StringDecoder.decode("", "")) + 1);
            SoundInfo soundInfo = new SoundInfo();
            soundInfo.setName(substring);
            soundInfo.setTrimStart(0);
            // The trim covers the whole file, from 0 to the media duration converted through
            // Utils.s2ms.
            soundInfo.setTrimEnd(Utils.s2ms(mediaObject.getDuration()));
            soundInfo.setId(Utils.getRandomId());
            soundInfo.setPath(path);
            EditMusicVideoActivity.onMusic(this, soundInfo);
            // Closing this activity after starting the editor keeps it out of the back stack.
            finish();
        } catch (InvalidArgumentException e) {
        }
    }
}
