/*
 * Holds the display data for one template, filled either from a parsed TemplateBase via
 * setBaseInfo plus setters, or from a Parcel. The cover and video getters turn relative names into
 * paths under localPath, unless the stored value contains a decoded marker. isExists locates the
 * unpacked folder and rewrites localPath when the template sits one level deeper. getInfo and
 * getTime build display text from the duration and the counts of needed texts, pictures and
 * videos. Parcel reading and writing share one fixed field order.
 */
package net.pelvovik.model.template;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import StringResolver.StringDecoder;

import com.alvaza.base.lib.utils.FileUtils;

import java.io.File;
import java.util.Locale;

import net.pelvovik.model.template.bean.TemplateBase;
import net.pelvovik.utils.DateTimeUtils;
import net.pelvovik.utils.PathUtils;

/**
 * @brief   模板信息
 */
public class TemplateShowInfo implements Parcelable {
    /**
     * Rebuilds instances through the Parcel constructor so parcelled copies can be passed between
     * Android components.
     */
    public static final Creator<TemplateShowInfo> CREATOR = new Creator<TemplateShowInfo>() {
        @Override
        public TemplateShowInfo createFromParcel(Parcel in) {
            return new TemplateShowInfo(in);
        }

        @Override
        public TemplateShowInfo[] newArray(int size) {
            return new TemplateShowInfo[size];
        }
    };

    private long createTime;// 创建时间
    private String id;// 模板id
    private String name;// 模板名称
    private String description;// 模板描述
    private String file;// 下载地址

    private String cover;// 适配cover video(name - cover video)
    private String video;
    /**
     * Base folder for relative cover and video names; isExists may replace it with a nested
     * folder.
     */
    private String localPath;// 适配localPath(localPath + name - cover video)

    /**
     * Used by getAsp; a zero or negative value makes it fall back to a ratio of 1.
     */
    private float width;
    private float height;
    /**
     * Counts of required texts, pictures and videos, rendered by getInfo.
     */
    private int textNeed;
    private int pictureNeed;
    private int videoNeed;

    private boolean isLocal;// 是否本地
    private float duration;// 时长


    public TemplateShowInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one without the other
     * shifts every later value.
     */
    public TemplateShowInfo(Parcel in) {
        createTime = in.readLong();
        id = in.readString();
        name = in.readString();
        description = in.readString();
        file = in.readString();
        cover = in.readString();
        video = in.readString();
        localPath = in.readString();
        width = in.readFloat();
        height = in.readFloat();
        textNeed = in.readInt();
        pictureNeed = in.readInt();
        videoNeed = in.readInt();
        isLocal = in.readByte() != 0;
        duration = in.readFloat();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Width over height: for example, 1080 by 1920 gives 0.5625. Any non-positive side gives 1,
     * which avoids dividing by zero or producing a negative ratio.
     */
    public float getAsp() {
        if (width <= 0 || height <= 0) return 1f;
        return width / height;
    }

    /**
     * A null or empty cover comes back unchanged, and a value containing the decoded marker
     * (checked after lowercasing the cover) is used as is. Anything else is joined onto localPath.
     */
    public String getCover() {
        if (TextUtils.isEmpty(cover)) {
            return cover;
        } else if (cover.toLowerCase().contains(StringDecoder.decode("", ""))) {
            return cover;
        }
        return PathUtils.getFilePath(localPath, cover);
    }

    /**
     * Null when no positive creation time was set; otherwise formatted by DateTimeUtils.
     */
    public String getCreateTime() {
        if (createTime > 0) {
            return DateTimeUtils.stringForTime2(createTime);
        }
        return null;
    }

    public String getDescription() {
        return description;
    }

    public float getDuration() {
        return duration;
    }

    public String getFile() {
        return file;
    }

    public float getHeight() {
        return height;
    }

    public String getId() {
        return id;
    }

    /**
     * Starts with the duration label when duration is positive. When all three needs are positive,
     * pictures and videos are shown as one sum, so 2 pictures and 3 videos give 5; otherwise each
     * positive count gets its own label. The text count comes last whenever it is positive. An
     * entry with no duration and no needs yields an empty string.
     */
    public String getInfo() {
        StringBuilder stringBuilder = new StringBuilder();
        if (duration > 0f) {
            stringBuilder.append(StringDecoder.decode("", ""));
            stringBuilder.append(String.format(Locale.CHINA, StringDecoder.decode("", ""), duration));
            stringBuilder.append(StringDecoder.decode("", ""));
        }
        if (textNeed > 0 && pictureNeed > 0 && videoNeed > 0) {
            stringBuilder.append(StringDecoder.decode("", ""));
            stringBuilder.append(pictureNeed + videoNeed);
        } else {
            if (pictureNeed > 0) {
                stringBuilder.append(StringDecoder.decode("", ""));
                stringBuilder.append(pictureNeed);
            }
            if (videoNeed > 0) {
                stringBuilder.append(StringDecoder.decode("", ""));
                stringBuilder.append(videoNeed);
            }
        }
        if (textNeed > 0) {
            stringBuilder.append(StringDecoder.decode("", ""));
            stringBuilder.append(textNeed);
        }
        return stringBuilder.toString();
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getName() {
        return name;
    }

    public int getPictureNeed() {
        return pictureNeed;
    }

    public int getTextNeed() {
        return textNeed;
    }

    /**
     * Same duration text as the start of getInfo; empty when duration is not positive.
     */
    public String getTime() {
        StringBuilder stringBuilder = new StringBuilder();
        if (duration > 0f) {
            stringBuilder.append(StringDecoder.decode("", ""));
            stringBuilder.append(String.format(Locale.CHINA, StringDecoder.decode("", ""), duration));
            stringBuilder.append(StringDecoder.decode("", ""));
        }
        return stringBuilder.toString();
    }

    /**
     * Resolved by the same rules as getCover.
     */
    public String getVideo() {
        if (TextUtils.isEmpty(video)) {
            return video;
        } else if (video.toLowerCase().contains(StringDecoder.decode("", ""))) {
            return video;
        }
        return PathUtils.getFilePath(localPath, video);
    }

    public float getWidth() {
        return width;
    }

    /**
     * Reports whether the unpacked template holding the decoded marker file exists, first deriving
     * localPath from the download address when it is empty. The marker is looked for directly in
     * localPath before checking only the first subdirectory found. On a hit there, localPath is
     * rewritten to that subdirectory so later cover and video lookups resolve inside it. Returns
     * false when localPath has no children.
     */
    public boolean isExists() {
        String dir = StringDecoder.decode("", "");
        if (TextUtils.isEmpty(localPath)) {
            localPath = PathUtils.getDownTemplate(file);
        }
        File unzipFile = new File(localPath);
        if (!FileUtils.isExist(new File(unzipFile, dir))) {
            File[] files = unzipFile.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    if (file.isDirectory()) {
                        if (FileUtils.isExist(new File(file, dir))) {
                            localPath = PathUtils.getFilePath(file);
                            return true;
                        }
                        // Stops after the first subdirectory, whether or not it matched.
                        break;
                    }
                }
            }
            return false;
        } else {
            return true;
        }
    }

    public boolean isLocal() {
        return isLocal;
    }

    /**
     * A null base leaves every field untouched, localPath included. Size, duration, id and
     * download address are never set here.
     */
    public void setBaseInfo(String path, TemplateBase base) {
        if (base != null) {
            localPath = path;
            name = base.mName;
            description = base.mDescription;
            cover = base.mCover;
            video = base.mVideo;
            pictureNeed = base.mPictureNeed;
            videoNeed = base.mVideoNeed;
            textNeed = base.mTextNeed;
            createTime = base.mCreateTime;
        }
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPictureNeed(int pictureNeed) {
        this.pictureNeed = pictureNeed;
    }

    public void setTextNeed(int textNeed) {
        this.textNeed = textNeed;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setVideoNeed(int videoNeed) {
        this.videoNeed = videoNeed;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(createTime);
        parcel.writeString(id);
        parcel.writeString(name);
        parcel.writeString(description);
        parcel.writeString(file);
        parcel.writeString(cover);
        parcel.writeString(video);
        parcel.writeString(localPath);
        parcel.writeFloat(width);
        parcel.writeFloat(height);
        parcel.writeInt(textNeed);
        parcel.writeInt(pictureNeed);
        parcel.writeInt(videoNeed);
        parcel.writeByte(isLocal ? (byte) 1 : (byte) 0);
        parcel.writeFloat(duration);
    }
}
