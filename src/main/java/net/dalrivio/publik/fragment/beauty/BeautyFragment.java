/*
 * A bottom-panel fragment that edits four skin values (beauty, whitening, ruddy, beautyDetail)
 * with one shared seek bar and reports them to a BeautyListener. setConfig seeds the four float
 * fields and keeps a backup before the view is built. In initView, mode buttons pick which field
 * the bar writes, and drags are debounced through handler into notifyRunnable, which sends a fresh
 * getNewConfig result as a preview. The confirm button sends onApply with the apply-to-all
 * checkbox state; cancel or back asks for confirmation, then sends onRevert with the backup.
 */
package net.dalrivio.publik.fragment.beauty;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alvaza.models.VisualFilterConfig;

import net.dalrivio.publik.R;
import net.dalrivio.publik.fragment.BaseFragment;
import net.dalrivio.publik.ui.ExtSeekBar2;

import app.media5.DialogUtils;

public class BeautyFragment extends BaseFragment {
    /**
     * Working values: beauty, whitening and ruddy hold progress/max in 0..1, while beautyDetail is
     * stored shifted down by 0.5, giving -0.5..0.5.
     */
    public float beauty;
    public float whitening;
    public float ruddy;
    public float beautyDetail;

    public VisualFilterConfig.SkinBeauty beautyConfig;
    /**
     * Snapshot taken in setConfig and handed to onRevert when the user confirms cancelling.
     */
    public VisualFilterConfig.SkinBeauty backupConfig;
    public BeautyListener listener;
    public ExtSeekBar2 seekBar;
    public CheckBox applyToAllBox;
    public boolean applyToAllHidden = false;
    /**
     * Selects the field the seek bar writes: 1 beauty, 2 whitening, 3 ruddy, 4 beautyDetail; any
     * other value makes drags change nothing.
     */
    public int mode = 1;

    public static BeautyFragment newInstance() {
        return new BeautyFragment();
    }

    /**
     * Builds the config when it runs, not when posted, so a delayed preview carries the latest
     * values.
     */
    public Runnable notifyRunnable = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onPreview(getNewConfig());
            }
        }
    };

    /**
     * Serves only to post and remove notifyRunnable; handleMessage acts on no message codes.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

            }
        }
    };

    public interface BeautyListener {
        void onApply(boolean all, VisualFilterConfig.SkinBeauty description);

        void onRevert(VisualFilterConfig.SkinBeauty description);

        void onPreview(VisualFilterConfig.SkinBeauty description);
    }

    /**
     * A null config resets beauty to 0 and the other three to NaN, and the backup is built from
     * those values. A config of another type is replaced by a new SkinBeauty made from its default
     * value.
     */
    public void setConfig(VisualFilterConfig config) {
        if (config == null) {
            beautyConfig = null;
            beauty = 0.0f;
            whitening = Float.NaN;
            ruddy = Float.NaN;
            beautyDetail = Float.NaN;
            backupConfig = getNewConfig();
        } else {
            if (config instanceof VisualFilterConfig.SkinBeauty) {
                beautyConfig = (VisualFilterConfig.SkinBeauty) config;
            } else {
                beautyConfig = new VisualFilterConfig.SkinBeauty(config.getDefaultValue());
            }
            backupConfig = beautyConfig.copy();
            beauty = beautyConfig.getBeauty();
            whitening = beautyConfig.getWhitening();
            ruddy = beautyConfig.getRuddy();
            beautyDetail = beautyConfig.getBeautyDetail();
        }
    }

    public void setApplyToAllHidden(boolean applyToAllHidden) {
        this.applyToAllHidden = applyToAllHidden;
    }

    public void setListener(BeautyListener listener) {
        this.listener = listener;
    }

    /**
     * Returns a new object on each call, built from the current fields; NaN values are passed on
     * unchanged.
     */
    public final VisualFilterConfig.SkinBeauty getNewConfig() {
        VisualFilterConfig.SkinBeauty skinBeauty = new VisualFilterConfig.SkinBeauty(beauty);
        skinBeauty.setWhitening(whitening);
        skinBeauty.setRuddy(ruddy);
        skinBeauty.setBeautyDetail(beautyDetail);
        return skinBeauty;
    }

    public final void initView() {
        applyToAllBox = $(R.id.cbVolumeApplyToAll);
        // Deferred to the view's message queue so the box always starts unchecked.
        applyToAllBox.post(new Runnable() {
            @Override
            public void run() {
                applyToAllBox.setChecked(false);
            }
        });
        seekBar = $(R.id.sb_degree);
        TextView textView = $(R.id.tvBottomTitle);
        textView.setText(getString(R.string.camare_fu_beauty));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            private int lastProgress;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Example: max 100, progress 30 gives 0.3, stored as beauty in mode 1 or as
                    // -0.2 in mode 4.
                    float sharpen = (float) progress / (seekBar.getMax() + 0.0f);
                    if (mode == 1) {
                        beauty = sharpen;
                    } else if (mode == 2) {
                        whitening = sharpen;
                    } else if (mode == 3) {
                        ruddy = sharpen;
                    } else if (mode == 4) {
                        beautyDetail = sharpen - 0.5f;
                    }
                    // only refresh the preview once the progress moved by more than 5 steps
                    if (Math.abs(lastProgress - progress) > 5) {
                        lastProgress = progress;
                        // Removing first keeps at most one preview pending, and the 100 ms delay
                        // merges quick moves. lastProgress starts at 0, so moves within 5 steps of
                        // 0 send no preview until release.
                        handler.removeCallbacks(notifyRunnable);
                        handler.postDelayed(notifyRunnable, 100);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Previews at once on release, so the final position is sent even when the last
                // moves stayed under the 5-step threshold.
                handler.removeCallbacks(notifyRunnable);
                handler.post(notifyRunnable);
            }
        });
        $(R.id.btn_beauty).setOnClickListener(v -> {
            mode = 1;
            // The cast truncates: beauty 0.257 with max 100 gives 25; NaN casts to 0.
            seekBar.setProgress((int) (beauty * seekBar.getMax()));
        });
        $(R.id.btn_whitening).setOnClickListener(v -> {
            mode = 2;
            seekBar.setProgress((int) (whitening * seekBar.getMax()));
        });
        $(R.id.btn_ruddy).setOnClickListener(v -> {
            mode = 3;
            seekBar.setProgress((int) (ruddy * seekBar.getMax()));
        });
        $(R.id.btn_detail).setOnClickListener(v -> {
            mode = 4;
            // Adds the 0.5 back: beautyDetail -0.2 with max 100 gives progress 30.
            seekBar.setProgress((int) ((beautyDetail + 0.5f) * seekBar.getMax()));
        });
        // Routes through onBackPressed, so cancelling always asks for confirmation first.
        $(R.id.ivCancel).setOnClickListener(v -> onBackPressed());
        $(R.id.ivSure).setOnClickListener(v -> {
            if (listener != null) {
                listener.onApply(applyToAllBox.isChecked(), getNewConfig());
            }
        });
        // Starts in beauty mode, with the radio checked and the bar positioned on a later pass of
        // the message queue.
        mode = 1;
        RadioButton button = $(R.id.btn_beauty);
        button.post(() -> button.setChecked(true));
        seekBar.post(() -> updateBeautyProgress());
        // Read only here, so setApplyToAllHidden has an effect only if called before onCreateView.
        applyToAllBox.setVisibility(applyToAllHidden ? View.GONE : View.VISIBLE);
    }

    private void updateBeautyProgress() {
        seekBar.setProgress((int) (beauty * seekBar.getMax()));
    }

    @Override
    public int onBackPressed() {
        if (beautyConfig != null && beautyConfig.getSharpen() > beauty) {

        }
        // Shows the alert and returns -1 on every call.
        onShowAlert();
        return -1;
    }

    public static void ignoreDialog(DialogInterface dialog, int which) {
    }

    /**
     * Runs on the positive button: closes the dialog and sends the backup to the listener, which
     * does the restoring.
     */
    private void cancelChanges(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (listener != null) {
            listener.onRevert(backupConfig);
        }
    }

    public final void onShowAlert() {
        // The negative button does nothing; the positive one runs cancelChanges.
        DialogUtils.buildAlert(context, context.getString(R.string.dialog_tips), context.getString(R.string.cancel_all_changed),
                context.getString(R.string.cancel), BeautyFragment::ignoreDialog, context.getString(R.string.sure), this::cancelChanges, false, null).show();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.vepub_fragment_beauty, container, false);
        initView();
        return rootView;
    }
}
