/*
 * Reads a title clip from JSON, holding its timing, size, type and keyframes, and turns each pair
 * of neighbouring keyframes into a MOVE animation effect. KeyFrame.fromJson turns every track
 * entry into a rectangle normalised to the clip size, and an optional mask rectangle when the
 * entry is enlarged. It uses TrackSelection's shared matrix for the scaling. createMoveEffects
 * reads a gray layer index from the theme's built-in filter and attaches it to each effect.
 */
package app.titles;

import android.graphics.RectF;
import android.text.TextUtils;

import com.alvaza.internal.editor.modal.AnimationEffects;
import com.alvaza.internal.editor.modal.M;
import com.alvaza.internal.editor.modal.VisualM;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TitleClip {
    public final int beginTime;
    public final int duration;

    public final int width;
    public final int height;

    public final String type;

    public final List<KeyFrame> tracks;

    public TitleClip(int beginTime, int duration, int width, int height, String type, List<KeyFrame> tracks) {
        this.beginTime = beginTime;
        this.duration = duration;
        this.width = width;
        this.height = height;
        // TextUtils.isEmpty covers both null and "", so either becomes "normal".
        this.type = TextUtils.isEmpty(type) ? "normal" : type;
        this.tracks = tracks;
    }

    /**
     * Any missing or mistyped key, in the clip or in any track, throws JSONException and the whole
     * clip becomes null. Times are scaled by 1000 and truncated, so 1.5 gives 1500.
     */
    public static TitleClip fromJson(JSONObject json) {
        try {
            JSONArray jsonTracks = json.getJSONArray("tracks");

            int width = json.getInt("w");
            int height = json.getInt("h");

            List<KeyFrame> tracks = new ArrayList<KeyFrame>();

            for (int i = 0; jsonTracks != null && i < jsonTracks.length(); i++) {
                KeyFrame kf = KeyFrame.fromJson(width, height, jsonTracks.getJSONObject(i));
                if (null != kf) {
                    tracks.add(kf);
                }
            }

            return new TitleClip(
                    (int) (json.getDouble("begintime") * 1000),
                    (int) (json.getDouble("duration") * 1000),
                    width,
                    height,
                    json.getString("type"),
                    tracks
            );
        } catch (JSONException e) {
            return null;
        }
    }

    public static class KeyFrame {
        public int time;
        public int centerX;
        public int centerY;
        public RectF rect;
        public RectF scaledRect;
        public float scaleX;
        public float scaleY;

        public float left;
        public float top;

        public int fadeIn;
        public int fadeOut;

        public static KeyFrame fromJson(int width, int height, JSONObject json) throws JSONException {
            KeyFrame k = new KeyFrame();

            k.time = (int) (json.getDouble("tp") * 1000);

            // 这个值是整个组件的中心点，不是组件本身的左上点
            k.left = (float) json.getDouble("x") - width / 2f;
            // With y=360 and height=200, top is 260.
            k.top = (float) json.getDouble("y") - height / 2f;

            // 这个值还是相对组件中心的偏移
            k.centerX = json.getInt("cx");
            k.centerY = json.getInt("cy");

            k.scaleX = (float) json.getDouble("sw");
            // A zero scale counts as 1, which also keeps the 1/scale below from dividing by zero.
            k.scaleX = k.scaleX == 0 ? 1 : k.scaleX;
            k.scaleY = (float) json.getDouble("sh");
            k.scaleY = k.scaleY == 0 ? 1 : k.scaleY;

            // Absolute rectangle at the keyframe's size; it is normalised further down in every
            // branch.
            k.rect = new RectF(k.left, k.top, k.left + width, k.top + height);

            // Enlargement on both axes leaves rect unscaled and builds a mask: the full clip
            // rectangle is shrunk by the inverse scale around (centerX, centerY), then normalised.
            // For example, 200×100 with scale 2 around (0,0) maps to (0,0,100,50), which becomes
            // (0,0,0.5,0.5).
            if (k.scaleX > 1 && k.scaleY > 1) {
                RectF r = new RectF(0, 0, width, height);

                k.scaledRect = new RectF(r);

                // 如果是放大，则转换成小的原始尺寸
                TrackSelection.getInstance().matrix.reset();
                TrackSelection.getInstance().matrix.setScale(1 / k.scaleX, 1 / k.scaleY, k.centerX, k.centerY);
                TrackSelection.getInstance().matrix.mapRect(k.scaledRect, r);

                // 归一化为相对尺寸
                k.scaledRect.left /= width;
                k.scaledRect.right /= width;
                k.scaledRect.top /= height;
                k.scaledRect.bottom /= height;
            } else if (k.scaleX == 1 && k.scaleY == 1) {
            } else {
                // Shrinking, or mixed scales, scale rect itself around the pivot, and scaledRect
                // stays null.
                RectF r = new RectF(k.rect);

                TrackSelection.getInstance().matrix.reset();
                TrackSelection.getInstance().matrix.setScale(k.scaleX, k.scaleY, k.centerX, k.centerY);
                TrackSelection.getInstance().matrix.mapRect(k.rect, r);
            }

            // Dividing by the clip size turns every rect into a fraction of the clip.
            k.rect.left /= width;
            k.rect.right /= width;
            k.rect.top /= height;
            k.rect.bottom /= height;

            k.fadeIn = (int) (json.getDouble("fi") * 1000);
            k.fadeOut = (int) (json.getDouble("fo") * 1000);

            return k;
        }
    }

    public List<M> createMoveEffects(ThemeContent content) {
        // No tracks returns null rather than an empty list, so callers must check.
        if (0 < tracks.size()) {
            List<M> effects = new ArrayList<M>();

            int gray = 0;

            // The first effect whose filter type is "buildin" supplies gray; without one it stays
            // 0.
            for (ThemeEffectInfo effect : content.getEffects()) {
                if ("buildin".equalsIgnoreCase(effect.getFilterType())) {
                    gray = effect.getBuiltinGray();
                    break;
                }
            }

            for (int i = 0; i < tracks.size(); i++) {
                // A pair is made only when a next keyframe exists with time above 0, so the last
                // keyframe starts nothing. Times are clamped to duration and offset by beginTime,
                // e.g. beginTime 1000, duration 3000 and times 2000 and 5000 give 3000 to 4000.
                if (i + 1 < tracks.size() && tracks.get(i + 1).time > 0) {
                    AnimationEffects f = new AnimationEffects(
                            VisualM.AnimationType2.MOVE,
                            beginTime + Math.min(tracks.get(i).time, duration),
                            beginTime + Math.min(tracks.get(i + 1).time, duration)
                    );

                    f.setClipRectsF(tracks.get(i).rect, tracks.get(i + 1).rect);
                    f.setMaskRects(tracks.get(i).scaledRect, tracks.get(i + 1).scaledRect);
                    f.setFilterLayerIndex(gray);

                    // The fade-in comes from the earlier keyframe and the fade-out from the later
                    // one.
                    f.setFade(tracks.get(i).fadeIn, tracks.get(i + 1).fadeOut);

                    effects.add(f);
                }
            }

            return effects;
        } else {
            return null;
        }
    }
}
