/*
 * Turns one theme music entry into an AudioObject placed on the timeline, or null when probing the
 * file gives no positive length.
 */
package app.titles;

import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.modal.AudioObject;
import com.alvaza.internal.editor.modal.M;
import com.alvaza.internal.editor.modal.MediaInfo2;

public class ThemeMusicInfo {
    public String path;
    public int duration;
    public int beginTime;

    public M toMediaObject(ThemeContent content) {
        M obj = null;
        MediaInfo2 info = new MediaInfo2();
        int audioDuration = EnhanceVideoEditor.probeMedia(path, info, null);
        if (audioDuration > 0) {
            AudioObject audio = new AudioObject(path, audioDuration);
            // The clip always covers the whole probed audio; a beginTime of 1000 and a duration of
            // 3000 place it at 1000 to 4000, while a duration of 0 or below, other than -1, passes
            // 0 as the end.
            audio.setClipRange(0, audioDuration);
            // a duration of -1 plays the whole audio from the begin time
            if (duration == -1)
                audio.setTimeline(beginTime, beginTime + audioDuration);
            else
                audio.setTimeline(beginTime, duration > 0 ? (beginTime + duration) : 0);
            // ThemeContent.toMediaObjects overwrites this fixed level with its own volume, or with
            // 0 when muted.
            audio.setFactor(50);
            obj = audio;
        }
        return obj;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setBeginTime(int beginTime) {
        this.beginTime = beginTime;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public String toString() {
        return "ThemeMusicInfo " +
                "[path=" + path +
                ", begintime=" + beginTime +
                ", duration=" + duration +
                "]";
    }
}
