/*
 * Wires four share buttons in an activity so that they send one file, whose path comes from init.
 * The file goes either to a specific app component or to the system share sheet. On each click the
 * current path is resolved to an absolute file path and a content type is chosen from its MIME
 * type. A file URI and that type are then handed to a Share2 builder.
 */
package net.pelvovik.utils.helper;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import decoder.StringDecoder;

import com.alvaza.base.lib.utils.FileUtils;

import java.io.File;

import net.pelvovik.R;
import net.pelvovik.utils.UriUtils;
import net.pelvovik.utils.Utils;
import net.pelvovik.utils.share.FileUtil;
import net.pelvovik.utils.share.Share2;

/**
 * 分享工具类
 */
public class ShareHelper {

    private static final String TAG = StringDecoder.decode("", "");

    private Context mContext;
    /**
     * Path of the file to share. The click lambdas read this field when clicked, not when built,
     * so init may run after construction and may be called again to change what is shared.
     */
    private String mPath;

    public ShareHelper(Activity context) {
        this.mContext = context;
        // Each of the first three buttons passes a decoded package name, a decoded activity name
        // and a string resource naming the platform. The resource is only used in the
        // not-installed toast.
        context.findViewById(R.id.shareDy)
                .setOnClickListener(v -> share2Platform(mPath, StringDecoder.decode("", ""), StringDecoder.decode("", ""), R.string.vemultitrack_share_dy_title));
        context.findViewById(R.id.shareQQ)
                .setOnClickListener(v -> share2Platform(mPath, StringDecoder.decode("", ""), StringDecoder.decode("", ""), R.string.vemultitrack_share_qq));
        context.findViewById(R.id.shareWecaht)
                .setOnClickListener(v -> share2Platform(mPath, StringDecoder.decode("", ""), StringDecoder.decode("", ""), R.string.vemultitrack_share_wechat));
        context.findViewById(R.id.shareOther)
                .setOnClickListener(v -> share2Sys(mPath));
    }

    /**
     * Checks the MIME type against three decoded prefixes in order and returns the type paired
     * with the first match. If none matches, it returns a fallback type.
     */
    private String getShareType(String path) {
        String ext = FileUtils.getMimeType(path);
        if (ext.startsWith(StringDecoder.decode("", "")))
            return StringDecoder.decode("", "");
        if (ext.startsWith(StringDecoder.decode("", "")))
            return StringDecoder.decode("", "");
        if (ext.startsWith(StringDecoder.decode("", "")))
            return StringDecoder.decode("", "");
        return StringDecoder.decode("", "");
    }

    //检测是否安装了QQ之类的应用
    private static boolean isAppInstalled(Context c, String packageName) {
        final PackageManager packageManager = c.getPackageManager();
        try {
            // Only whether this lookup throws matters; the returned package info is discarded.
            packageManager.getPackageInfo(packageName, 256);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 系统分享默认分享到其他里面， 扩展支持到特定的某个社交平台
     */
    private void share2Platform(String path, String packageName, String activity, int strId) {
        try {
            if (isAppInstalled(mContext, packageName)) {
                // A File is built from the path below, so the stored value is first turned into an
                // absolute file path.
                path = UriUtils.getAbsolutePath(mContext, path);
                String type = getShareType(path);
                Share2.Builder builder = new Share2.Builder(mContext)
                        .setContentType(type)
                        .setShareFileUri(FileUtil.getFileUri(mContext, type, new File(path)))
                        .setShareToComponent(packageName, activity)
                        .setTitle(mContext.getString(R.string.vemultitrack_share_video_title));
                //set to other platform
                Share2 share2 = builder.build();
                // The intent is aimed at the given package and activity through
                // setShareToComponent. share2Sys leaves the target choice to the system instead.
                share2.shareBySystem();
            } else {
                // strId supplies the platform name that fills the not-found message.
                Utils.autoToastNormal(mContext, mContext.getString(R.string.vemultitrack_share_plat_not_found, mContext.getString(strId)));
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * 系统分享 ， 将分享到其他里面
     */
    private void share2Sys(String path) {
        try {
            // Same steps as share2Platform without the install check or component target, so any
            // app offered by the system can receive the file.
            path = UriUtils.getAbsolutePath(mContext, path);
            String type = getShareType(path);
            Share2.Builder builder = new Share2.Builder(mContext)
                    .setContentType(type)
                    .setShareFileUri(FileUtil.getFileUri(mContext, type, new File(path)))
                    .setTitle(mContext.getString(R.string.vemultitrack_share_video_title));
            Share2 share2 = builder.build();
            share2.shareBySystem();
        } catch (Exception e) {
        }
    }

    public void init(String path) {
        this.mPath = path;
    }
}
