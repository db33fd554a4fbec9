/*
 * Passes the cover scene to the crop screen with the filter option off, rotation hidden and the
 * restored flag off, and with the frame's aspect ratio as the clip size. The cropped Scene comes
 * back as a parcelable extra. A result other than RESULT_OK, or no intent at all, gives null.
 */
package net.dalrivio.publik.contacts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvaza.models.Scene;

import net.dalrivio.lite.demo.ae.AECropRotateMirrorActivity;

import strings.StringDecoder;

/**
 * Opens the crop screen on the imported cover picture, with the crop frame at the video's aspect
 * ratio. The result is the cropped scene, or null when the crop was left.
 */
public class CoverCropContact extends ActivityResultContract<CoverCropContact.CropInput, Scene> {

    /** The picture's scene and the aspect ratio of the frame (the video's width over its height). */
    public static class CropInput {
        public final Scene scene;
        /**
         * Width over height as a float: a 1920 by 1080 video gives about 1.78, and a portrait 1080
         * by 1920 one about 0.56.
         */
        public final float aspectRatio;

        public CropInput(Scene scene, float aspectRatio) {
            this.scene = scene;
            this.aspectRatio = aspectRatio;
        }
    }

    @NonNull
    @Override
    public Intent createIntent(@NonNull Context context, CropInput input) {
        Intent intent = new Intent(context, AECropRotateMirrorActivity.class);
        // the crop screen reads its scene under its hidden key
        intent.putExtra(StringDecoder.decode("", ""), input.scene);
        intent.putExtra(AECropRotateMirrorActivity.EXTRA_IS_RESTORED, false);
        intent.putExtra(AECropRotateMirrorActivity.EXTRA_SHOW_FILTER, false);
        // The crop screen reads the ratio under its clip-size key, so the crop frame matches the
        // video's shape.
        intent.putExtra(AECropRotateMirrorActivity.EXTRA_CLIP_SIZE, input.aspectRatio);
        intent.putExtra(AECropRotateMirrorActivity.EXTRA_HIDE_ROTATE, true);
        return intent;
    }

    @Override
    public Scene parseResult(int resultCode, @Nullable Intent intent) {
        if (resultCode != Activity.RESULT_OK || intent == null) {
            return null;
        }
        // A RESULT_OK intent that carries no scene also yields null, because getParcelableExtra
        // returns null for an absent key.
        return intent.getParcelableExtra(StringDecoder.decode("", ""));
    }
}
