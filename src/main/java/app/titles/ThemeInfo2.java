/*
 * Implements MVInfo for one theme: it pairs a key and a name with a ThemeContent and reports head
 * and tail durations, icon, id and aspect ratio. The aspect ratio is probed lazily from the
 * content's effect files and cached in aspectRatio, where -1 means not yet known.
 */
package app.titles;

import android.text.TextUtils;

import com.alvaza.BaseVirtual;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.models.MVInfo;
import com.alvaza.models.VideoConfig;

import java.util.List;

public class ThemeInfo2 implements MVInfo {
    public String key;
    public String name;
    public ThemeContent content;
    public float headDuration = 0.0f;
    public float lastDuration = 0.0f;
    /**
     * -1 marks an unset value; any other value, whether set or cached, is returned as is.
     */
    public float aspectRatio = -1;

    public void setLastDuration(float lastDuration) {
        this.lastDuration = lastDuration;
    }

    public String getKey() {
        return key;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setContent(ThemeContent content) {
        this.content = content;
    }

    @Override
    public float getAspectRatio() {
        if (aspectRatio != -1) {
            return aspectRatio;
        }

        if (content != null) {
            List<ThemeEffectInfo> effects = content.getEffects();
            if (effects != null) {
                // Effects are checked in order, and the first existing file with a positive probed
                // length and a filter of exactly mask or screen decides; the match is
                // case-sensitive, unlike in the ThemeEffectInfo builders.
                for (int i = 0; i < effects.size(); i++) {
                    ThemeEffectInfo effect = effects.get(i);
                    final String path = effect.getPath();
                    if (FileUtils.isExist(path)) {
                        VideoConfig vc = new VideoConfig();
                        float duration = BaseVirtual.getMediaInfo(path, vc);
                        if (duration > 0) {
                            String filter = effect.getFilter();
                            // mask videos hold two frames side by side
                            if (TextUtils.equals("mask", filter)) {
                                // A 1440 by 1280 mask gives 720 over 1280, which is 0.5625.
                                return aspectRatio = vc.getVideoWidth() / 2.0f / vc.getVideoHeight();
                            }

                            if (TextUtils.equals("screen", filter)) {
                                return aspectRatio = vc.getVideoWidth() * 1.0f / vc.getVideoHeight();
                            }
                        }
                    }
                }
            }
        }
        // The 1.0 fallback is not cached, so later calls probe the files again.
        return 1.0f;
    }

    @Override
    public float getHeadDuration() {
        return headDuration;
    }

    public void setHeadDuration(float headDuration) {
        this.headDuration = headDuration;
    }

    @Override
    public String getIcon() {
        return content != null ? content.getIcon() : null;
    }

    @Override
    public int getId() {
        // An empty or null key gives -1; otherwise the id is the key's String hash.
        if (TextUtils.isEmpty(key))
            return -1;

        return key.hashCode();
    }

    @Override
    public float getLastDuration() {
        return lastDuration;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public ThemeContent getContent() {
        return content;
    }
}
