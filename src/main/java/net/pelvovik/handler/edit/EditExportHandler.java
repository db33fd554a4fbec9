/*
 * Holds one ExportInfo for an editing screen, seeded from the SDK service's export configuration,
 * and turns it into a VideoConfig on request. The export panel's changes arrive through
 * setExportInfo, which writes them into that same object. A reference taken earlier from
 * getExportInfo therefore sees them. getConfig reads the object at call time, so it reflects the
 * last setExportInfo.
 */
package net.pelvovik.handler.edit;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.alvaza.models.VideoConfig;

import net.pelvovik.api.SdkEntry;
import net.pelvovik.manager.ExportConfiguration;
import net.pelvovik.model.ExportInfo;

/**
 * The export settings of an editing screen: size, bit rate and frame rate start from the SDK's export
 * configuration; the screen may change them (the frame rate a morph needs) and asks for the resulting config.
 */
public class EditExportHandler {
    private final Activity mActivity;
    private final FragmentManager mFragmentManager;
    private final View mRoot;
    /**
     * Created once and never replaced; setExportInfo overwrites its fields instead.
     */
    private final ExportInfo mExportInfo = new ExportInfo();

    public EditExportHandler(Activity activity, FragmentManager fragmentManager, View root) {
        mActivity = activity;
        mFragmentManager = fragmentManager;
        mRoot = root;
        ExportConfiguration config = SdkEntry.getSdkService().getExportConfig();
        mExportInfo.setMinSide(config.getVideoMinSide());
        mExportInfo.setBitRate(config.getVideoBitRateBps());
        mExportInfo.setFps(config.getVideoFrameRate());
    }

    public ExportInfo getExportInfo() {
        return mExportInfo;
    }

    /** Takes the settings the export panel changed. */
    public void setExportInfo(ExportInfo info) {
        // The incoming settings are copied first, and only the fields listed below are carried
        // over; any other field of mExportInfo keeps its value.
        ExportInfo copy = new ExportInfo(info);
        mExportInfo.setMinSide(copy.getMinSide());
        mExportInfo.setBitRate(copy.getBitRate());
        mExportInfo.setFps(copy.getFps());
        mExportInfo.setGIFMode(copy.isGIFMode());
        mExportInfo.setMinGIFSide(copy.getMinGIFSide());
        mExportInfo.setEncoderType(copy.getEncoderType());
        mExportInfo.setEncoderProfile(copy.getEncoderProfile());
        mExportInfo.setVideoType(copy.getVideoType());
    }

    /** The video config for an export with the current settings; its shape follows the project (ratio 0). */
    public VideoConfig getConfig() {
        VideoConfig config = new VideoConfig();
        // GIF mode uses the GIF side only when one is set. With GIF mode on, minGIFSide 480 and
        // minSide 720, the side is 480; with minGIFSide 0 it falls back to 720.
        int side = mExportInfo.isGIFMode() && mExportInfo.getMinGIFSide() > 0 ? mExportInfo.getMinGIFSide() : mExportInfo.getMinSide();
        config.setAspectRatio(side, 0);
        // A bit rate or frame rate of zero or below is not passed on, so VideoConfig keeps its own
        // value.
        if (mExportInfo.getBitRate() > 0) {
            config.setVideoEncodingBitRate((int) mExportInfo.getBitRate());
        }
        if (mExportInfo.getFps() > 0) {
            config.setVideoFrameRate(mExportInfo.getFps());
        }
        return config;
    }

    /** Back key: 0 when the handler shows nothing of its own, so the screen goes on with its own back rules. */
    public int onBackPressed() {
        return 0;
    }
}
