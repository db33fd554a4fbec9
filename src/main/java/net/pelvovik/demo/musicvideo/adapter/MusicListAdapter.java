/*
 * Shows a list of audio tracks in a RecyclerView and previews one track at a time through a single
 * shared MediaPlayer. Tapping a row's details makes it the selected position, resets the player to
 * that track's URL, prepares it, and posts a runnable on the main-thread Handler. That runnable
 * reads the playback position about every 16 ms and asks for a payload refresh of only that row.
 * The partial bind moves the range seek bar and the play-time label, while the full bind shows the
 * operation panel only on the selected row. Seek-bar range changes set mMin/mMax, which cap
 * playback and become the trim range sent in a SoundInfo when the use button is tapped.
 */
package net.pelvovik.demo.musicvideo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import StringResolver.StringDecoder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.pelvovik.R;
import net.pelvovik.adapter.BaseRVAdapter;
import net.pelvovik.demo.musicvideo.mode.Audio;
import net.pelvovik.model.SoundInfo;
import net.pelvovik.ui.ExpRangeSeekBar;
import net.pelvovik.ui.RangeSeekBar;
import net.pelvovik.utils.DateTimeUtils;
import net.pelvovik.utils.Utils;

/***
 * 音乐列表
 */
public class MusicListAdapter extends
        BaseRVAdapter<MusicListAdapter.ViewHolder> {
    private String TAG = StringDecoder.decode("", "");
    /**
     * Index of the expanded, playing row; -1 means no row is selected.
     */
    private int mPosition = -1;
    private ArrayList<Audio> mAudioList = new ArrayList<>();
    /**
     * When true, getItemCount reports 3 whatever the list size is.
     */
    private boolean isShowThree = false;
    private int tempStart = 0;
    private int tempEnd = 0;
    /**
     * mMin/mMax hold the chosen range; the progress runnable compares mMax with the player's
     * position and pauses playback once it is reached.
     */
    private int mMin = 0;
    private int mMax = 0;
    private Context mContext;
    /**
     * 0 or 1 shows the download icon, 2 shows the use button; any other value leaves both views as
     * they were last bound.
     */
    private int mType = -1;
    /**
     * Set by pauseMusic so the next partial bind of the selected row switches its icon back to
     * play, then cleared there.
     */
    private boolean isPause = false;
    private MediaPlayer mMediaPlayer;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Last player position read by the progress runnable, consumed by the partial bind.
     */
    private int playTime = 0;
    private View mView;

    /***
     * 包含所有的音频信息
     *
     * @param mAudioList
     */
    public void andMusicList(ArrayList<Audio> mAudioList) {
        this.mAudioList.clear();
        // The caller's list object itself is kept, not copied, so later changes the caller makes
        // to it show up here.
        this.mAudioList = mAudioList;
        notifyDataSetChanged();
    }

    /**
     * 类型决定显示下载按钮还是使用按钮
     *
     * @param type
     */
    public void setType(int type) {
        mType = type;
    }

    public MusicListAdapter(Context context, boolean showThree) {
        isShowThree = showThree;
        mMediaPlayer = new MediaPlayer();
        mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_music_list_layout, parent,
                false);
        MusicListAdapter.ViewHolder holder = new MusicListAdapter.ViewHolder(mView);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // With an empty list nothing is bound, which covers three-item mode reporting 3 rows
        // before any data arrives.
        if(mAudioList.size()<1){
            return ;
        }
        Audio mAudio = mAudioList.get(position);
        if (mType == 0) {
            holder.mBtnUse.setVisibility(View.INVISIBLE);
            holder.mDownload.setVisibility(View.VISIBLE);
        } else if (mType == 1) {
            holder.mBtnUse.setVisibility(View.INVISIBLE);
            holder.mDownload.setVisibility(View.VISIBLE);
        } else if (mType == 2) {
            holder.mBtnUse.setVisibility(View.VISIBLE);
            holder.mDownload.setVisibility(View.INVISIBLE);
        }
        // The album art is read and scaled on the calling thread during every full bind.
        holder.mImage.setImageBitmap(getAlbumPicture((mAudio.getUrl())));
        holder.mMusicName.setText(mAudio.getTilte());
        holder.mSinger.setText(mAudio.getArtist());
        holder.mTotakTime.setText(getTime((int) mAudio.getDurations()));
        // Only the selected row shows its operation panel, and each full bind resets its seek bar
        // to cover the whole track, 0 to its duration.
        if (mPosition != -1 && mPosition == position) {
            holder.mllOperation.setVisibility(View.VISIBLE);
            holder.mIvPlay.setVisibility(View.VISIBLE);
            if (null != holder.mRangeSeekBar) {
                holder.mRangeSeekBar.setDuration((int) mAudioList.get(mPosition).getDurations());
                holder.mRangeSeekBar.setHandleValue(0, (int) mAudioList.get(mPosition).getDurations());
                holder.mRangeSeekBar.resetProgress();
                holder.mRangeSeekBar.setAutoScroll();
                holder.mRangeSeekBar.canTouchRight();
            }
        } else {
            holder.mllOperation.setVisibility(View.GONE);
            holder.mIvPlay.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MusicListAdapter.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Empty payloads mean a full bind; the payload 0 posted by the runnable and by pauseMusic
        // takes the partial path. In both cases the listeners below are attached again.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            //实现局部刷新
            if (mPosition == position) {
                holder.mRangeSeekBar.setProgress(playTime);
                holder.mPlayTime.setText(getTime(playTime));
                if (isPause) {
                    isPause = false;
                    holder.mIvPlay.setImageResource(R.drawable.btn_edit_play);
                }

            }
        }
        // Each listener below captures the position this bind was made for.
        holder.mDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                holder.mDownload.setVisibility(View.INVISIBLE);
                holder.mBtnUse.setVisibility(View.VISIBLE);
            }
        });
        holder.mIvPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Toggles the shared player, stopping or restarting the progress runnable to
                // match.
                if (mMediaPlayer.isPlaying()) {
                    mHandler.removeCallbacks(mPlayProgressRunnable);
                    mMediaPlayer.pause();
                    holder.mIvPlay.setImageResource(R.drawable.btn_edit_play);
                } else {
                    mMediaPlayer.start();
                    mHandler.post(mPlayProgressRunnable);
                    holder.mIvPlay.setImageResource(R.drawable.btn_edit_pause);

                }
            }
        });
        holder.mllMusicDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the selected row again pauses and collapses it; tapping another row
                // switches the player to that track.
                if (mPosition == position) {
                    pauseMusic();
                    mPosition = -1;
                } else {
                    mPosition = position;
                    /**
                     * 切换音乐
                     */
                    try {
                        // reset is required before a player that already had a source can take a
                        // new one through setDataSource.
                        mMediaPlayer.reset();
                        mMediaPlayer.setDataSource(mAudioList.get(mPosition).getUrl());
                        playMusic(holder);
                        holder.mIvPlay.setImageResource(R.drawable.btn_edit_pause);
                    } catch (IOException mE) {

                    }

                }

                // Rebinds every row so the previously selected row collapses and the new one
                // expands.
                notifyDataSetChanged();
            }
        });

        holder.mRangeSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar bar, int minValue, int maxValue) {

                tempStart = minValue;
                tempEnd = maxValue;
                mMin = minValue;
                mMax = maxValue;
                // onPrepare stores the range and installs the player listeners; it does not seek
                // the player.
                onPrepare(holder, mMin, mMax);

            }

            @Override
            public void onActionDown(int progress) {
                // Playback is paused and progress updates stop while a handle is being dragged.
                mHandler.removeCallbacks(mPlayProgressRunnable);
                mMediaPlayer.pause();
                holder.mIvPlay.setImageResource(R.drawable.btn_edit_play);
            }

            @Override
            public void onPlay(int progress) {
                // Playback resumes from the position the seek bar reports.
                mMediaPlayer.seekTo(progress);
                mMediaPlayer.start();
                holder.mIvPlay.setImageResource(R.drawable.btn_edit_pause);
                mHandler.post(mPlayProgressRunnable);

            }
        });

        holder.mBtnUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mMin/mMax belong to the selected row, so any other row sends its whole track.
                // For example, with row 2 trimmed to 5000..20000, tapping use on row 4 sends
                // 0..row 4's duration.
                if (mPosition != position) {
                    mMin = 0;
                    mMax = 0;
                }
                if (mMax == 0) {
                    mMax = (int) getAudio(position).getDurations();
                }
                // When the stored duration is 0, the player's own duration is used as the end.
                if (mMin == mMax && mMax == 0) {
                    mMax = (int) mMediaPlayer.getDuration();

                }

                SoundInfo mSoundInfo = new SoundInfo();
                mSoundInfo.setId(Utils.getId());
                mSoundInfo.setPath(getAudio(position).getUrl());
                mSoundInfo.setTrimTime(mMin, mMax);
                if (mOnItemClickListener != null) {
                    // The player is paused only when a listener is there to receive the SoundInfo.
                    mMediaPlayer.pause();
                    mOnItemClickListener.onItemClick(position, mSoundInfo);
                }

            }
        });

    }

    /**
     * Reads the position and pauses once it reaches mMax. It reschedules itself only while the
     * player is still playing, then refreshes the row. For example, with mMax 30000 and a position
     * of 30010, pauseMusic runs and no further tick is posted.
     */
    private Runnable mPlayProgressRunnable = new Runnable() {
        @Override
        public void run() {
            playTime = mMediaPlayer.getCurrentPosition();
            if (playTime >= mMax) {
                pauseMusic();
            }
            if (mMediaPlayer.isPlaying()) {
                mHandler.postDelayed(this, 16);
            }
            notifyItemChanged(mPosition, 0);

        }
    };

    /**
     * Returns the embedded art, or the default drawable when there is none, scaled to 120 by 120
     * without keeping the aspect ratio: 600x400 art is scaled by 0.2 and 0.3. Returns null for an
     * empty URL or when any step throws.
     */
    private Bitmap getAlbumPicture(String Url) {
        Bitmap bm = null;
        try {
            MediaMetadataRetriever mMMR = new MediaMetadataRetriever();
            if (!TextUtils.isEmpty(Url)) {
                mMMR.setDataSource(Url);
                byte[] picture = mMMR.getEmbeddedPicture();

                if (picture != null) {
                    bm = BitmapFactory.decodeByteArray(picture, 0, picture.length);
                    int bmpWidth = bm.getWidth();
                    int bmpHeight = bm.getHeight();
                    // 缩放的比例
                    float scaleWidth = 120f / bmpWidth;
                    float scaleHeight = 120f / bmpHeight;
                    Matrix matrix = new Matrix();
                    matrix.postScale(scaleWidth, scaleHeight);
                    bm = Bitmap.createBitmap(bm, 0, 0, bmpWidth, bmpHeight, matrix,
                            false);
                } else {
                    bm = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ve_default);
                    int bmpWidth = bm.getWidth();
                    int bmpHeight = bm.getHeight();
                    // 缩放的比例
                    float scaleWidth = 120f / bmpWidth;
                    float scaleHeight = 120f / bmpHeight;
                    Matrix matrix = new Matrix();
                    matrix.postScale(scaleWidth, scaleHeight);
                    bm = Bitmap.createBitmap(bm, 0, 0, bmpWidth, bmpHeight, matrix,
                            false);
                }
            }

        } catch (Exception e) {
        }
        return bm;
    }

    private Audio getAudio(int position) {
        return mAudioList.get(position);
    }

    /**
     * Stores the range and installs prepared and completion listeners that switch the holder's
     * play icon.
     */
    private void onPrepare(ViewHolder holder, int min, int max) {
        mMin = min;
        mMax = max;
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mMediaPlayer.start();
                holder.mIvPlay.setImageResource(R.drawable.btn_edit_pause);


            }
        });

        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (null != holder) {
                    holder.mIvPlay.setImageResource(R.drawable.btn_edit_play);
                }
            }
        });
    }

    /**
     * Acts only while the player is not playing: it prepares the player synchronously, sets the
     * range to the whole track, and starts the progress runnable.
     */
    private void playMusic(ViewHolder holder) {
        if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
            try {
                mMediaPlayer.prepare();
                onPrepare(holder, 0, (int) mAudioList.get(mPosition).getDurations());
                mHandler.post(mPlayProgressRunnable);
            } catch (IOException e) {
            }
        }
    }

    /***
     * 只显示三条时固定返回 3
     *
     * @return
     */
    @Override
    public int getItemCount() {
        int count = 0;
        if (isShowThree) {
            count = 3;
        } else {
            count = mAudioList.size();
        }

        return count;
    }

    public String getTime(int time) {

        // Formats a time in milliseconds through DateTimeUtils.
        return DateTimeUtils.stringForMillisecondTime(time, true, true);
    }

    /**
     * An inner class so its constructor can use the adapter's context to decode the seek-bar
     * handle bitmap.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mllMusicDetails;
        ImageView mImage;
        ImageView mIvPlay;
        ImageView mDownload;
        Button mBtnUse;
        TextView mTotakTime;
        TextView mPlayTime;
        TextView mMusicName;
        TextView mSinger;
        ExpRangeSeekBar mRangeSeekBar;
        LinearLayout mllOperation;

        public ViewHolder(View view) {
            super(view);
            mllMusicDetails = (LinearLayout) view.findViewById(R.id.llMusicDetails);
            mImage = (ImageView) view.findViewById(R.id.image);
            mIvPlay = (ImageView) view.findViewById(R.id.ivPlay);
            mDownload = (ImageView) view.findViewById(R.id.ivDownload);
            mMusicName = (TextView) view.findViewById(R.id.tvMusicName);
            mSinger = (TextView) view.findViewById(R.id.tvSinger);
            mTotakTime = (TextView) view.findViewById(R.id.tvTotalTime);
            mPlayTime = (TextView) view.findViewById(R.id.tvPlayTime);

            mBtnUse = (Button) view.findViewById(R.id.btnUse);
            mRangeSeekBar = (ExpRangeSeekBar) view.findViewById(R.id.mrangseekbar);
            mllOperation = (LinearLayout) view.findViewById(R.id.llOperation);
            mRangeSeekBar.setHandle(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_bar_handle));

        }
    }

    /**
     * isPause plus the payload refresh makes the selected row show the play icon on its next
     * partial bind.
     */
    public void pauseMusic() {
        if (mMediaPlayer != null) {
            isPause = true;
            mMediaPlayer.pause();
            notifyItemChanged(mPosition, 0);
            mHandler.removeCallbacks(mPlayProgressRunnable);
        }
    }


    /**
     * After stop, the player needs a new prepare before it can start again, which selecting a row
     * does through reset, setDataSource and playMusic.
     */
    public void stopMusic() {
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
            mMediaPlayer.seekTo(0);
            mMediaPlayer.stop();
            mHandler.removeCallbacks(mPlayProgressRunnable);
        }
    }

}
