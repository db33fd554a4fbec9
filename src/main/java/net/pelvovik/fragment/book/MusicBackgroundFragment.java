/*
 * A bottom panel for the background-music mix. onAttach reads the starting mix factor from the
 * fragment arguments, onCreateView inflates the layout, and init binds the views and applies that
 * factor. onListener then wires the clicks and both seek bars, and each action is forwarded to the
 * host's ClickListener. The host must call setClickListenr before the user can interact, because
 * every callback path calls clickListener directly. The public setters let the host drive the
 * music-path rows and the first bar from outside.
 */
package net.pelvovik.fragment.book;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import StringResolver.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.fragment.edit.BaseFragment;

public class MusicBackgroundFragment extends BaseFragment implements View.OnClickListener {

    private TextView tvComplete, tvLoading, tvAddMusic, tvReplace, tvMusicPath, tvClosePath, tvLoading1;
    private ImageView img_close;
    private SeekBar musicSeekBar, musicSeekBar1;
    private ClickListener clickListener;
    private LinearLayout llPathInfo, llMusicInfo, llPrimordial;
    private ImageView imgReplace, imgClosePath;
    /**
     * Starting progress for musicSeekBar and its label. It is filled in onAttach, which runs
     * before onCreateView, so init already sees the value from the arguments.
     */
    private int mMixFactor = 0;
    private boolean isDisplayDubbing = false;

    @SuppressLint
            ("")
    private void init() {
        tvComplete = mRoot.findViewById(R.id.tv_complete);
        musicSeekBar = mRoot.findViewById(R.id.musicSeekBar);
        tvLoading = mRoot.findViewById(R.id.tv_loading);
        tvLoading1 = mRoot.findViewById(R.id.tv_loading1);
        tvAddMusic = mRoot.findViewById(R.id.tv_add_music);
        llPathInfo = mRoot.findViewById(R.id.ll_path_info);
        llMusicInfo = mRoot.findViewById(R.id.ll_music_info);
        imgReplace = mRoot.findViewById(R.id.img_replace);
        tvReplace = mRoot.findViewById(R.id.tv_replace);
        tvMusicPath = mRoot.findViewById(R.id.tv_music_path);
        imgClosePath = mRoot.findViewById(R.id.img_close_path);
        tvClosePath = mRoot.findViewById(R.id.tv_close_path);
        llPrimordial = mRoot.findViewById(R.id.ll_primordial);
        musicSeekBar1 = mRoot.findViewById(R.id.musicSeekBar1);
        img_close = mRoot.findViewById(R.id.img_close);
        // isDisplayDubbing starts false, so the path and music rows start hidden until the host
        // calls setPathInfoVG(true).
        if (isDisplayDubbing) {
            llPathInfo.setVisibility(View.VISIBLE);
            llMusicInfo.setVisibility(View.VISIBLE);
        } else {
            llPathInfo.setVisibility(View.GONE);
            llMusicInfo.setVisibility(View.GONE);
        }
        // The label text is the factor followed by a decoded suffix; the same text format is
        // reused in setMixFactor and the bar listener.
        tvLoading.setText(mMixFactor + StringDecoder.decode("", ""));
        musicSeekBar.setProgress(mMixFactor);
        // These progress values are set before onListener attaches listeners, so they do not reach
        // the host through onLoading or onReplaceLoading.
        musicSeekBar1.setProgress(100);
    }

    private void initView() {
        getActivity();
    }

    /**
     * Stores mixFactor under a decoded key. onAttach reads it back with the same key, so the two
     * must stay in step.
     */
    public static MusicBackgroundFragment newInstance(int mixFactor) {
        MusicBackgroundFragment fragment = new MusicBackgroundFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(StringDecoder.decode("", ""), mixFactor);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle args = getArguments();
        if (args != null) {
            // If the key is absent, Bundle.getInt returns 0, which leaves the default factor of 0.
            mMixFactor = args.getInt(StringDecoder.decode("", ""));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_complete) {
            clickListener.onComplete();
        } else if (v.getId() == R.id.tv_add_music || v.getId() == R.id.img_replace
                || v.getId() == R.id.tv_replace) {
            clickListener.onAddMusic();
        } else if (v.getId() == R.id.img_close_path || v.getId() == R.id.tv_close_path) {
            setPathInfoVG(false);
            clickListener.onCloseMusic();
        } else if (v.getId() == R.id.img_close) {
            clickListener.onClose();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.vemultitrack_book_fragment_music_background, container, false);

        // The order matters: init needs mRoot inflated, and onListener needs the views that init
        // found.
        initView();
        init();
        onListener();
        return mRoot;
    }

    public void onListener() {
        tvComplete.setOnClickListener(this);
        tvAddMusic.setOnClickListener(this);
        imgReplace.setOnClickListener(this);
        tvReplace.setOnClickListener(this);
        imgClosePath.setOnClickListener(this);
        tvClosePath.setOnClickListener(this);
        img_close.setOnClickListener(this);
        musicSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @SuppressLint
                    ("")
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // SeekBar calls this for programmatic changes as well, so setMixFactor also echoes
                // the value to the host through onLoading.
                tvLoading.setText(progress + StringDecoder.decode("", ""));
                clickListener.onLoading(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        musicSeekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @SuppressLint
                    ("")
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvLoading1.setText(progress + StringDecoder.decode("", ""));
                // The reset to 100 in setPathInfoVG also arrives here, so the host sees
                // onReplaceLoading(100).
                clickListener.onReplaceLoading(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Unlike setPathInfo, this has no null check, so it may only be called after onCreateView.
     */
    public void setAddMusicVG(boolean vg) {
        if (vg) {
            tvAddMusic.setVisibility(View.VISIBLE);
        } else {
            tvAddMusic.setVisibility(View.GONE);
        }
    }

    public void setClickListenr(ClickListener listener) {
        clickListener = listener;
    }

    /**
     * Only the bar and label change, not mMixFactor. The bar listener then forwards the value to
     * onLoading.
     */
    public void setMixFactor(int factor) {
        musicSeekBar.setProgress(factor);
        tvLoading.setText(factor + StringDecoder.decode("", ""));
    }

    public void setPathInfo(String path) {
        // The null check lets the host call this before the view exists; such a call is then
        // simply dropped.
        if (null != tvMusicPath) {
            tvMusicPath.setText(path);
        }
    }

    public void setPathInfoVG(boolean vg) {
        if (null != llPathInfo && null != llMusicInfo) {
            if (vg) {
                llPathInfo.setVisibility(View.VISIBLE);
                llMusicInfo.setVisibility(View.VISIBLE);
            } else {
                // Hiding the rows also puts the second bar back to its default of 100, the same
                // value init uses.
                musicSeekBar1.setProgress(100);
                llPathInfo.setVisibility(View.GONE);
                llMusicInfo.setVisibility(View.GONE);
            }
        }
    }

    public interface ClickListener {

        void onComplete();

        void onAddMusic();

        void onReplace();

        void onCloseMusic();

        void onLoading(int loading);

        void onReplaceLoading(int loading);

        void onClose();
    }

}
