/*
 * Carries one AE template through two stages. First come its list entry and counts, set through
 * setters as the list is read. Then come the parts the engine loads, which the loaded-state
 * methods fill or replace. writeToParcel and the Parcel constructor move only the first stage, in
 * one fixed order, so a template rebuilt from a parcel has a null fragment, null music and empty
 * lists until it is loaded again. setAEFragmentInfo and clear empty the media list in place. The
 * background, blend and text-layer lists are final and are handed out live for callers to fill.
 */
package net.dalrivio.publik.model.particle;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.Music;
import com.alvaza.models.AEFragmentInfo;
import com.alvaza.models.BlendEffectObject;
import com.alvaza.models.MediaObject;

import java.util.ArrayList;
import java.util.List;

/**
 * An AE template: its list entry (id, name, group, icon, cover, preview video, address, update
 * time), how many pictures, videos and texts it takes, where its package is unpacked, and, once
 * the engine has loaded it, its AE fragment, music, background media, blend effects and text
 * layers. Only the list entry and the package's place go through a parcel; the loaded parts are
 * loaded again from the data path.
 */
public class AETemplateInfo implements Parcelable {
    private int id;
    private String name;
    private String groupId;
    private String url;
    private String iconPath;
    private String coverUrl;
    private String videoUrl;
    private String updatetime;
    private String zipFile;
    private String dataPath;
    /**
     * Starts at 1 (square) until setCoverAsp gives the real ratio; coverWidth and coverHeight stay
     * 0 until then.
     */
    private float coverAsp = 1f;
    private int coverWidth;
    private int coverHeight;
    private int picNum;
    private int textNum;
    private int videoNum;
    private int editLayerNum;
    /**
     * Stays 30 unless a parcel brings another value; no setter here changes it, nor opening or
     * ending.
     */
    private int frameRate = 30;
    private float opening;
    private float ending;
    private boolean enableRepeat;
    private boolean swDecode;
    private boolean startItem;
    private boolean endItem;
    /**
     * Not written to the parcel, so a rebuilt template always starts with this false.
     */
    private boolean downLoading;
    private AEFragmentInfo aeFragmentInfo;
    private Music music;
    /**
     * Not final: setMediaObjects swaps in the caller's list, and later clears then act on that
     * same list.
     */
    private List<MediaObject> mediaObjects = new ArrayList<>();
    private final List<BackgroundMedia> background = new ArrayList<>();
    private final List<BlendEffectObject> blendEffectObject = new ArrayList<>();
    private final List<AETextLayerInfo> textLayers = new ArrayList<>();

    public AETemplateInfo() {
    }

    protected AETemplateInfo(Parcel in) {
        id = in.readInt();
        name = in.readString();
        groupId = in.readString();
        url = in.readString();
        iconPath = in.readString();
        coverUrl = in.readString();
        videoUrl = in.readString();
        updatetime = in.readString();
        zipFile = in.readString();
        dataPath = in.readString();
        coverAsp = in.readFloat();
        coverWidth = in.readInt();
        coverHeight = in.readInt();
        picNum = in.readInt();
        textNum = in.readInt();
        videoNum = in.readInt();
        editLayerNum = in.readInt();
        frameRate = in.readInt();
        opening = in.readFloat();
        ending = in.readFloat();
        // readBooleanArray needs an array of the written length. The four flags here and in
        // writeToParcel must therefore change together and stay in the same order.
        boolean[] flags = new boolean[4];
        in.readBooleanArray(flags);
        enableRepeat = flags[0];
        swDecode = flags[1];
        startItem = flags[2];
        endItem = flags[3];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(groupId);
        dest.writeString(url);
        dest.writeString(iconPath);
        dest.writeString(coverUrl);
        dest.writeString(videoUrl);
        dest.writeString(updatetime);
        dest.writeString(zipFile);
        dest.writeString(dataPath);
        dest.writeFloat(coverAsp);
        dest.writeInt(coverWidth);
        dest.writeInt(coverHeight);
        dest.writeInt(picNum);
        dest.writeInt(textNum);
        dest.writeInt(videoNum);
        dest.writeInt(editLayerNum);
        dest.writeInt(frameRate);
        dest.writeFloat(opening);
        dest.writeFloat(ending);
        // This is the last value in the parcel; the Parcel constructor reads the fields in exactly
        // this order.
        dest.writeBooleanArray(new boolean[]{enableRepeat, swDecode, startItem, endItem});
    }

    @Override
    public int describeContents() {
        return 0;
    }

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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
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

    public String getDataPath() {
        return dataPath;
    }

    public void setDataPath(String dataPath) {
        this.dataPath = dataPath;
    }

    public float getCoverAsp() {
        return coverAsp;
    }

    public int getCoverWidth() {
        return coverWidth;
    }

    public int getCoverHeight() {
        return coverHeight;
    }

    /** The cover's aspect ratio and, when known, its size. */
    public void setCoverAsp(float coverAsp, int width, int height) {
        this.coverAsp = coverAsp;
        this.coverWidth = width;
        this.coverHeight = height;
    }

    public int getPicNum() {
        return picNum;
    }

    public int getTextNum() {
        return textNum;
    }

    public int getVideoNum() {
        return videoNum;
    }

    /**
     * Arguments go pictures, texts, videos, so the text count is the second argument, not the
     * last.
     */
    public void setMediaNum(int picNum, int textNum, int videoNum) {
        this.picNum = picNum;
        this.textNum = textNum;
        this.videoNum = videoNum;
    }

    public void setEditLayerNum(int editLayerNum) {
        this.editLayerNum = editLayerNum;
    }

    public int getEditLayerNum() {
        return editLayerNum;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public float getOpening() {
        return opening;
    }

    public float getEnding() {
        return ending;
    }

    public boolean isEnableRepeat() {
        return enableRepeat;
    }

    public void setEnableRepeat(boolean enableRepeat) {
        this.enableRepeat = enableRepeat;
    }

    public boolean isSwDecode() {
        return swDecode;
    }

    public boolean isStartItem() {
        return startItem;
    }

    public void setStartItem(boolean startItem) {
        this.startItem = startItem;
    }

    public boolean isEndItem() {
        return endItem;
    }

    public void setEndItem(boolean endItem) {
        this.endItem = endItem;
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
     * Keeps the engine's loaded fragment.
     *
     * @param clearMedia drop the media chosen for the template before
     */
    public void setAEFragmentInfo(boolean clearMedia, AEFragmentInfo info) {
        // This clears the current list object, so a list passed in through setMediaObjects is
        // emptied for its owner too.
        if (clearMedia) {
            mediaObjects.clear();
        }
        this.aeFragmentInfo = info;
    }

    public Music getMusic() {
        return music;
    }

    public void setMusic(Music music) {
        this.music = music;
    }

    public List<MediaObject> getMediaObjects() {
        return mediaObjects;
    }

    public void setMediaObjects(List<MediaObject> mediaObjects) {
        // A null argument becomes a new empty list, so getMediaObjects never returns null.
        this.mediaObjects = mediaObjects != null ? mediaObjects : new ArrayList<MediaObject>();
    }

    public List<BackgroundMedia> getBackground() {
        // Returns the live list, so callers add background media to it directly and clear()
        // empties it.
        return background;
    }

    public List<BlendEffectObject> getBlendEffectObject() {
        return blendEffectObject;
    }

    public List<AETextLayerInfo> getTextLayers() {
        return textLayers;
    }

    /** Forgets what was loaded and chosen for the template (the list entry stays). */
    public void clear() {
        // The list entry, counts and flags, downLoading included, are left as they are. The lists
        // are emptied in place, so any reference already taken from a getter sees them empty.
        aeFragmentInfo = null;
        music = null;
        mediaObjects.clear();
        background.clear();
        blendEffectObject.clear();
        textLayers.clear();
    }
}
