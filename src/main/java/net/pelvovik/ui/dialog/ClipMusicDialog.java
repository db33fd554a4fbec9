/*
 * A top-anchored, non-cancelable dialog that hosts a CropMusicView for choosing a span of audio,
 * with labels for the selected length and the allowed length. The caller feeds setMusicTime as the
 * selection changes and setMusicTimeInfo with the upper bound. Tapping choose checks the stored
 * time against a lower limit of 3.0 and against maxTime before it reports onClickSure and
 * dismisses. The UpListener given to the constructor is handed straight to the crop view. The
 * close view reports onClose and dismisses.
 */
package net.pelvovik.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import StringResolver.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.ui.CropMusicView;

public class ClipMusicDialog extends Dialog implements View.OnClickListener {
    public ClipMusicDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Held so that onClick can show Toast messages.
     */
    private Context context;
    private CropMusicView.UpListener upListener;

    public ClipMusicDialog(Context context, CropMusicView.UpListener upListener) {
        this(context, R.style.NoTitleTranslucentTheme, upListener);
    }

    private ClipMusicDialog(Context context, int themeResId, CropMusicView.UpListener upListener) {
        super(context, themeResId);
        this.context = context;
        this.upListener = upListener;
        this.initView();
    }

    private ImageView img_close;

    private CropMusicView cmv_clip_music;

    private TextView tv_select_time;

    private TextView tv_range_time;

    private TextView tv_choose;


    private void initView() {
        if (this.getWindow() == null) {
            return;
        }

        // Back cannot close this dialog, so the close and choose paths are the only ones that
        // dismiss it.
        setCancelable(false);

        setContentView(R.layout.clip_music_dialog);

        this.getWindow().setGravity(Gravity.TOP);

        cmv_clip_music = findViewById(R.id.cmv_clip_music);

        // This must come after setContentView, because the crop view only exists once the layout
        // is inflated.
        cmv_clip_music.setUpListener(upListener);

        img_close = findViewById(R.id.img_close);

        tv_select_time = findViewById(R.id.tv_select_time);

        tv_range_time = findViewById(R.id.tv_range_time);

        tv_choose = findViewById(R.id.tv_choose);

        img_close.setOnClickListener(this);
        tv_choose.setOnClickListener(this);

    }

    /**
     * The selected length, in whatever units the caller passes to setMusicTime. Both floats start
     * at 0, so choose is rejected until setMusicTime gives at least 3.0.
     */
    private float time;

    private float maxTime;

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_close) {
            mOnButtonClick.onClose();
            this.dismiss();
        } else if (view.getId() == R.id.tv_choose) {

            // Example with maxTime 30: a time of 2.5 shows the short-clip toast, and 31 shows the
            // too-long toast with 30 in its text. A time of 10 reports onClickSure and dismisses.
            // Times of exactly 3.0 or exactly maxTime are accepted.
            if (time < 3.0f){
                Toast.makeText(context,StringDecoder.decode("", ""),Toast.LENGTH_SHORT).show();

            }else if (time > maxTime){
                Toast.makeText(context,StringDecoder.decode("", "")+maxTime+StringDecoder.decode("", ""),Toast.LENGTH_SHORT).show();

            }else {
                mOnButtonClick.onClickSure();
                this.dismiss();
            }

        }
    }

    /**
     * 设置音乐当前时长
     *
     * @param length 音乐当前时长
     */
    public void setMusicTime(float length) {
        this.time = length;
        // The label joins a decoded prefix, the float as Java prints it (for example 12.5), and a
        // decoded suffix.
        tv_select_time.setText(StringDecoder.decode("", "") + (length) + StringDecoder.decode("", ""));
    }

    /**
     * 设置音频可剪切的范围
     *
     */
    public void setMusicTimeInfo(float maxTime) {
        // Stores the upper bound that onClick compares against, then shows it in the range label.
        this.maxTime = maxTime;
        tv_range_time.setText(StringDecoder.decode("", "") + (maxTime) + StringDecoder.decode("", ""));
    }


    private OnButtonClickChangeListener mOnButtonClick;

    //带参数的弹框，通过实现接口来将操作返回来
    public void setOnButtonClickChangeListenr(OnButtonClickChangeListener listenr) {
        this.mOnButtonClick = listenr;
    }

    public interface OnButtonClickChangeListener {
        void onClose();

        void onClickSure();
    }
}
