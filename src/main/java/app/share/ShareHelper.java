/*
 * Attaches click handlers on an activity's share buttons that send the file at videoPath to
 * another app. setVideoPath must run before a click, because every handler reads that field. Three
 * handlers name a target package and activity and first check that the package is installed,
 * otherwise showing a toast. The fourth sends with no target. Every route resolves the path,
 * reduces the MIME type to a coarse category, gets a Uri from MediaUriUtils and builds the intent
 * with ShareIntentBuilder.
 */
package app.share;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;

import com.alvaza.base.lib.utils.FileUtils;

import java.io.File;

import net.dalrivio.publik.R;

import app.media5.MediaUtils;
import app.media5.UriPathResolver;

public class ShareHelper {
    /**
     * Holds the activity given to the constructor. It is used for package checks, string
     * resources, toasts and content queries.
     */
    public Context context;
    public static final String shareTag = c7.do__2.do__5("", "");
    /**
     * Null until setVideoPath is called.
     */
    public String videoPath;

    /**
     * Handlers are attached only if the shareDy view exists. The other three views are then looked
     * up and expected to be present as well.
     */
    public ShareHelper(Activity activity) {
        this.context = activity;
        View shareDy = activity.findViewById(R.id.shareDy);
        if (shareDy != null) {
            shareDy.setOnClickListener(this::shareToDouyin);
            activity.findViewById(R.id.shareQQ).setOnClickListener(this::shareToQq);
            activity.findViewById(R.id.shareWecaht).setOnClickListener(this::shareToWechat);
            activity.findViewById(R.id.shareOther).setOnClickListener(this::shareToOther);
        }
    }

    private void shareToWechat(View view) {
        String wechatPackage =
                c7.do__2.do__5("", "");
        String wechatActivity = c7.do__2.do__5("", "");
        shareToPlatform(videoPath, wechatPackage, wechatActivity, R.string.vepub_share_wechat);// 微信
    }

    /**
     * Calls shareVideo, which sets no target package, so the receiving app is not fixed.
     */
    private void shareToOther(View view) {
        shareVideo(videoPath);
    }

    /**
     * 检查软件是否安装
     *
     * @param packageName 包名
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        // getPackageInfo throws NameNotFoundException for a missing package. The GET_GIDS flag
        // only affects what is returned, so success alone means the package is installed.
        boolean installed = false;
        try {
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_GIDS);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * 抖音分享
     */
    private void shareToDouyin(View view) {
        String dyPackage =
                c7.do__2.do__5("", "");
        String dyActivity = c7.do__2.do__5("", "");
        shareToPlatform(videoPath, dyPackage, dyActivity, R.string.vepub_share_dy_title); //抖音

    }

    private void shareToQq(View view) {
        String qqPackage = c7.do__2.do__5("", "");
        String qqActivity = c7.do__2.do__5("", "");
        shareToPlatform(videoPath, qqPackage, qqActivity, R.string.vepub_share_qq); //qq
    }


    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }


    /**
     * 分享到具体的平台
     *
     * @param path 视频文件路径
     */
    public final void shareToPlatform(String path, String platform, String targetActivity, int appNameId) {
        try {
            if (isPackageInstalled(context, platform)) {
                String filePath = UriPathResolver.resolvePath(context, path);
                // The same coarse type chooses the intent's MIME type and the MediaStore table
                // used in getContentUri.
                String mimeType = getShareMimeType(filePath);
                ShareIntentBuilder.Builder shareBuilder = new ShareIntentBuilder.Builder(context);
                shareBuilder.withMimeType(mimeType)
                        .withUri(MediaUriUtils.getContentUri(context, mimeType, new File(filePath)))
                        .withTarget(platform, targetActivity)
                        .withTitle(context.getString(R.string.vepub_share_video_title))
                        .withDefaults()
                        .share();
            } else {
                MediaUtils.showToast(context, context.getString(R.string.vepub_share_plat_not_found, context.getString(appNameId)));
            }
        } catch (Exception ex) {
        }
    }

    /**
     * 分享视频
     */
    public final void shareVideo(String videoPath) {
        // Same path, type and Uri steps as shareToPlatform, but with no withTarget call and no
        // install check.
        try {
            String filePath = UriPathResolver.resolvePath(context, videoPath);
            String mimeType = getShareMimeType(filePath);
            ShareIntentBuilder.Builder shareBuilder = new ShareIntentBuilder.Builder(context);
            shareBuilder.withMimeType(mimeType)
                    .withUri(MediaUriUtils.getContentUri(context, mimeType, new File(filePath)))
                    .withTitle(context.getString(R.string.vepub_share_video_title))
                    .withDefaults()
                    .share();
        } catch (Exception ex) {
        }
    }

    /**
     * Checks three prefixes in order against the detected type. The first match returns its
     * category, and any other type gets a final default, so the result is always one of four
     * values.
     */
    public final String getShareMimeType(String filePath) {
        String mimeType = FileUtils.getMimeType(filePath);
        if (mimeType.startsWith(c7.do__2.do__5("", ""))) {
            return c7.do__2.do__5("", "");
        }
        if (mimeType.startsWith(c7.do__2.do__5("", ""))) {
            return c7.do__2.do__5("", "");
        }
        if (mimeType.startsWith(c7.do__2.do__5("", ""))) {
            return c7.do__2.do__5("", "");
        }
        return c7.do__2.do__5("", "");
    }

}
