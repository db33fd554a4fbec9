/*
 * Holds one AE template's catalogue data and, once loaded, its playable content, and passes
 * between components as a Parcelable. Only the six string fields (name, icon path, URL, update
 * time, zip file, data path) cross a Parcel. The download flag, fragment, media objects,
 * background, blend effects and music come back at their defaults, so a receiver must load them
 * again. getDurationMs reads the fragment given to setAEFragmentInfo and gives 0 until that call.
 */
package net.dalrivio.camera.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.Music;
import com.alvaza.models.AEFragmentInfo;
import com.alvaza.models.BlendEffectObject;
import com.alvaza.models.MediaObject;

import java.util.ArrayList;
import java.util.List;

/**
 * An AE (After Effects) template for the recorder and the stickers: where it comes from (URL,
 * icon, name, update time), where its package lies once downloaded (zip and data folder), and
 * what it puts on the camera (AE fragment, background media, blend effects, music).
 */
public class AETemplateInfo implements Parcelable {
    private String name;
    private String iconPath;
    private String url;
    private String updatetime;
    private String zipFile;
    private String dataPath;
    /**
     * Set while a download runs; it is not parceled, so it reads false after a Parcel round trip.
     */
    private boolean downLoading;
    private AEFragmentInfo aeFragmentInfo;
    /**
     * Null until setMediaObjects, and set back to null by setAEFragmentInfo(true, …).
     */
    private List<MediaObject> mediaObjects;
    /**
     * Final and created empty, so getBackground never returns null; callers fill it through the
     * returned list.
     */
    private final ArrayList<BackgroundMedia> background = new ArrayList<>();
    /**
     * Same as background: never null, and filled through getBlendEffectObject.
     */
    private final ArrayList<BlendEffectObject> blendEffectObject = new ArrayList<>();
    private Music music;

    public AETemplateInfo() {
    }

    /**
     * Reads the strings in exactly the order writeToParcel writes them; changing one side without
     * the other shifts every later field.
     */
    protected AETemplateInfo(Parcel in) {
        name = in.readString();
        iconPath = in.readString();
        url = in.readString();
        updatetime = in.readString();
        zipFile = in.readString();
        dataPath = in.readString();
    }

    /**
     * Required by Parcelable; unmarshalling goes through the Parcel constructor above.
     */
    public static final Creator<AETemplateInfo> CREATOR = new Creator<AETemplateInfo>() {
        @Override
        public AETemplateInfo createFromParcel(Parcel in) {
            return new AETemplateInfo(in);
        }

        @Override
        public AETemplateInfo[] newArray(int size) {
            return new AETemplateInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(iconPath);
        dest.writeString(url);
        dest.writeString(updatetime);
        dest.writeString(zipFile);
        dest.writeString(dataPath);
    }

    @Override
    public int describeContents() {
        // 0 means none of the written values are file descriptors.
        return 0;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public String getZipFile() {
        return zipFile;
    }

    public void setZipFile(String zipFile) {
        this.zipFile = zipFile;
    }

    /**
     * The unpacked template folder; empty until the template is downloaded.
     */
    public String getDataPath() {
        return dataPath;
    }

    public void setDataPath(String dataPath) {
        this.dataPath = dataPath;
    }

    public boolean isDownLoading() {
        return downLoading;
    }

    public void setDownLoading(boolean downLoading) {
        this.downLoading = downLoading;
    }

    public AEFragmentInfo getAEFragmentInfo() {
        return aeFragmentInfo;
    }

    /**
     * Sets the loaded AE fragment. With clearMedia the media objects given earlier are dropped.
     */
    public void setAEFragmentInfo(boolean clearMedia, AEFragmentInfo aeFragmentInfo) {
        this.aeFragmentInfo = aeFragmentInfo;
        // Without clearMedia, media objects set earlier stay paired with the new fragment.
        if (clearMedia) {
            mediaObjects = null;
        }
    }

    public List<MediaObject> getMediaObjects() {
        // May be null: before setMediaObjects, or after setAEFragmentInfo with clearMedia.
        return mediaObjects;
    }

    public void setMediaObjects(List<MediaObject> mediaObjects) {
        this.mediaObjects = mediaObjects;
    }

    public List<BackgroundMedia> getBackground() {
        return background;
    }

    public List<BlendEffectObject> getBlendEffectObject() {
        return blendEffectObject;
    }

    public Music getMusic() {
        return music;
    }

    public void setMusic(Music music) {
        this.music = music;
    }

    /**
     * Length of the template in ms, from the AE fragment's trim range; 0 before it is loaded.
     */
    public int getDurationMs() {
        if (aeFragmentInfo == null) {
            return 0;
        }
        // a trim end of 0 means the template's end (as the engine's AEFragmentItem reads it)
        float end = aeFragmentInfo.getTrimEnd() > 0 ? aeFragmentInfo.getTrimEnd() : aeFragmentInfo.getDuration();
        // Trim values are in seconds: trimStart 1.5, trimEnd 0 and duration 10 give end 10, then
        // (10 − 1.5) × 1000 = 8500 ms; the int cast drops fractions of a millisecond.
        return (int) ((end - aeFragmentInfo.getTrimStart()) * 1000);
    }
}
