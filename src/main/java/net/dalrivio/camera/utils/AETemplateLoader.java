/*
 * Loads an After Effects template's fragment data and pushes it into the recorder, along with the
 * template's background media, blend effects and music. loadTemplate decides whether the fragment
 * still has to be read from the template's data path. If so, it loads the fragment through
 * AEFragmentUtils. Otherwise it reuses the fragment already attached. Both paths end in
 * applyTemplate and then the listener. applyTemplate clears recorder resources before anything
 * else, so applying a null template, or one without a fragment, only empties the recorder.
 */
package net.dalrivio.camera.utils;

import android.text.TextUtils;

import StringResolver.StringDecoder;

import com.alvaza.Music;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.AEFragmentInfo;
import com.alvaza.models.BlendEffectObject;
import com.alvaza.models.MediaObject;
import com.alvaza.recorder.api.RecorderCore;
import com.alvaza.utils.AEFragmentUtils;
import com.alvaza.utils.Log;

import java.util.Arrays;
import java.util.List;

import net.dalrivio.camera.model.AETemplateInfo;
import net.dalrivio.camera.model.BackgroundMedia;

/**
 * AE（After effects）模板加载器
 *
 */
public class AETemplateLoader {
    public final static String tag = StringDecoder.decode("", "");
    /**
     * Receives loadTemplate results: onLoadSucceeded gets the same templateInfo that was passed
     * in, after it has been applied, and onLoadFailed2 gets the loader's or the exception's
     * message.
     */
    public interface AETemplateLoadListener{
         void onLoadSucceeded(AETemplateInfo templateInfo);
         void onLoadFailed2(String errorMessage);
    }
    /**
     * 应用AE模板
     *
     * @param templateInfo
     *            AE模板信息
     */
    public static void applyTemplate(AETemplateInfo templateInfo) {
        // Clearing runs before the null check, so even a null template empties the recorder; the
        // argument is true only when a template was given.
        RecorderCore.clearAllResource(templateInfo != null);
        if (templateInfo == null || templateInfo.getAEFragmentInfo() == null) {
            return;
        }
        RecorderCore.addAEFragment(templateInfo.getAEFragmentInfo());
        List<BackgroundMedia> backgroundMedias = templateInfo.getBackground();
        // Each background is converted to a MediaObject and forced to software decoding before it
        // is added; both lists are iterated without null checks, so the template must supply them,
        // possibly empty.
        for (BackgroundMedia media : backgroundMedias) {
            MediaObject mediaObject = media.toMediaObject();
            mediaObject.setForceSWDecoder(true);
            RecorderCore.addBackgroundMediaObject(mediaObject);
        }
        List<BlendEffectObject> blendEffectObjects = templateInfo.getBlendEffectObject();
        for (BlendEffectObject object : blendEffectObjects) {
            object.setForceSWDecoder(true);
            RecorderCore.addBlendEffect(object);
        }
        Music music = templateInfo.getMusic();
        if (music != null) {
            // The music is set to repeat before being handed to the recorder.
            music.setEnableRepeat(true);
            RecorderCore.addMusic(music);
        }
    }

    /**
     * 加载AE资源
     *
     * @param templateInfo
     *            AE模板信息
     * @param listener
     *            资源加载监听器
     */
    public static void loadTemplate(final AETemplateInfo templateInfo,
                                    final AETemplateLoadListener listener) {
        // With no data path there is nothing to load, so the template (or null) goes straight to
        // applyTemplate and the listener is not called.
        if (templateInfo == null
                || TextUtils.isEmpty(templateInfo.getDataPath())) {
            applyTemplate(templateInfo);
            return;
        }
        if (templateInfo.getAEFragmentInfo() == null) {
            // The camera feed is registered as the template's single media object before its
            // fragment is loaded.
            templateInfo.setMediaObjects(Arrays
                    .asList(new MediaObject[] { RecorderCore
                            .getCameraMedia() }));
            try {
                // Results come back only through this callback; applying the template and
                // notifying the listener happen there.
                AEFragmentUtils.load(templateInfo.getDataPath(), new AEFragmentUtils.AEFragmentListener() {

                    @Override
                    public void onLoadComplete(
                            AEFragmentInfo aeFragmentInfo) {
                        templateInfo.setAEFragmentInfo(false, aeFragmentInfo);
                        applyTemplate(templateInfo);
                        if (listener != null) {
                            listener.onLoadSucceeded(templateInfo);
                        }
                    }

                    @Override
                    public void onLoadFailed(int errorCode,
                                             String errorMessage) {
                        // On failure only the code and message are logged and forwarded; this path
                        // neither applies the template nor touches the recorder.
                        Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + errorCode
                                + StringDecoder.decode("", "") + errorMessage);
                        if (listener != null) {
                            listener.onLoadFailed2(errorMessage);
                        }
                    }
                });
            } catch (InvalidArgumentException e) {
                // An InvalidArgumentException thrown by load is reported through the same
                // onLoadFailed2 call, using its message.
                if (listener != null) {
                    listener.onLoadFailed2(e.getMessage());
                }
            }
        } else {
            templateInfo.setMediaObjects(Arrays
                    .asList(new MediaObject[] { RecorderCore
                            .getCameraMedia() }));
            // The already attached fragment is set again with the same false flag as the loaded
            // branch, so both branches apply the template the same way.
            templateInfo.setAEFragmentInfo(false, templateInfo.getAEFragmentInfo());
            applyTemplate(templateInfo);
            if (listener != null) {
                listener.onLoadSucceeded(templateInfo);
            }

        }
    }


}
