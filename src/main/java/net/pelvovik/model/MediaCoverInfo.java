/*
 * Holds a video's cover state: the cover image, whether the cover comes from the video and at what
 * time, a photo path, word and sticker overlays, and an optional cover template with its own word
 * and sticker lists. The state travels through a versioned Parcel layout in which each newer field
 * is written ahead of the older ones. onFixResources rescales the overlays from the earlier
 * preview size to a target size and exports the stickers. getExportCover and getMediaCover turn
 * the stored cover path into media objects fitted to a preview aspect ratio. copy, setData and
 * reset copy or clear the whole state at once.
 */
package net.pelvovik.model;

import android.content.Context;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import StringResolver.StringDecoder;

import com.alvaza.BaseVirtual;
import com.alvaza.annotation.Keep;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.caption.CaptionLiteObject;
import com.alvaza.utils.MiscUtils;

import java.util.ArrayList;
import java.util.List;

import net.pelvovik.handler.StickerExportHandler;
import net.pelvovik.utils.CommonStyleUtils;
import net.pelvovik.utils.EditValueUtils;
import net.pelvovik.utils.Utils;
import net.pelvovik.utils.net.StickerUtils;

@Keep
public class MediaCoverInfo implements Parcelable {
    /**
     * True by default, and reset sets it back to true with a cover time of 0.
     */
    private boolean mIsCoverVideo = true;
    private CaptionLiteObject mCover;
    /**
     * Defaults to two thirds of EditValueUtils.COVER_TIME, and reset sets it to 0.
     */
    private float mCoverTime = EditValueUtils.COVER_TIME * 2.0f / 3.0f;
    private String mPhotoPath;
    /**
     * Copied by setData; reset clears it and then sets it to true.
     */
    private boolean mIsChange = false;
    /**
     * Has no accessor, but it is still written and read so that the parcel layout for version 3
     * and later lines up.
     */
    @Deprecated
    private ArrayList<WordInfo> mWordInfoList = new ArrayList();
    private ArrayList<WordInfoExt> mWordInfoExtList = new ArrayList<>();
    /**
     * Null until getStickerList creates an empty list, or until setStickerInfos or the parcel
     * assigns one.
     */
    private List<StickerInfo> mStickerInfos = null;
    //模板
    private CoverTemplateInfo mCoverTemplateInfo;
    /**
     * setCoverTemplateInfo replaces the template lists by reference rather than copying them.
     */
    private List<WordInfoExt> mCoverTemplateWordExtList = new ArrayList<>();
    private List<StickerInfo> mCoverTemplateStickerList = new ArrayList<>();

    public void setCoverVideo(boolean is) {
        mIsCoverVideo = is;
    }
    /**
     * Sets the video flag and the cover time together, as reset does with a time of 0.
     */
    public void setCoverVideo(boolean is,float coverTime) {
        mIsCoverVideo = is;
        mCoverTime = coverTime;
    }

    /**
     * Clears the list in place. Any other holder of the same list, such as an instance filled by
     * setData from this one, sees it emptied too.
     */
    public void clearCoverTemplateWordExtList(){
        if(mCoverTemplateWordExtList !=null) {
            mCoverTemplateWordExtList.clear();
        }
    }

    /**
     * A label from StringDecoder comes before each value. The photo path is followed by a quote,
     * and the string ends with a closing brace.
     */
    @Override
    public String toString() {
        return StringDecoder.decode("", "") + mCover +
                StringDecoder.decode("", "") + mIsCoverVideo +
                StringDecoder.decode("", "") + mCoverTime +
                StringDecoder.decode("", "") + mPhotoPath + '\'' +
                StringDecoder.decode("", "") + mIsChange +
                StringDecoder.decode("", "") + mWordInfoExtList +
                StringDecoder.decode("", "") + mStickerInfos +
                StringDecoder.decode("", "") + mCoverTemplateInfo +
                StringDecoder.decode("", "") + mCoverTemplateWordExtList +
                '}';
    }

    public MediaCoverInfo() {
    }

    public boolean isCoverVideo() {
        return mIsCoverVideo;
    }

    public boolean isChange() {
        return mIsChange;
    }

    public void setChange(boolean mChange) {
        this.mIsChange = mChange;
    }

    public CaptionLiteObject getCover() {
        return mCover;
    }

    public String getCoverPath() {
        return mCover == null ? null : mCover.getPath();
    }

    public void setCover(CaptionLiteObject cover) {
        mCover = cover;
    }

    public float getCoverTime() {
        return mCoverTime;
    }

    public void setCoverTime(float coverTime) {
        mCoverTime = coverTime;
    }

    public void setPhotoPath(String photoPath) {
        mPhotoPath = photoPath;
    }

    public String getPhotoPath() {
        return mPhotoPath;
    }

    public CoverTemplateInfo getCoverTemplateInfo() {
        return mCoverTemplateInfo;
    }

    public List<WordInfoExt> getCoverTemplateWordExtList() {
        return mCoverTemplateWordExtList;
    }

    public List<StickerInfo> getCoverTemplateStickerList() {
        return mCoverTemplateStickerList;
    }

    public void setCoverTemplateInfo(CoverTemplateInfo coverTemplateInfo, List<WordInfoExt> list, List<StickerInfo> list2) {
        this.mCoverTemplateInfo = coverTemplateInfo;
        this.mCoverTemplateWordExtList = list;
        this.mCoverTemplateStickerList = list2;
    }

    private static final String VER_TAG = StringDecoder.decode("", "");
    private static final String TAG = StringDecoder.decode("", "");
    /**
     * Layout version written right after the tag. The Parcel constructor reads every field only
     * when it finds version 7 or higher.
     */
    private static final int PARCEL_VER = 7;

    /**
     * If the leading string does not match the expected tag, nothing more is read and every field
     * keeps its initializer default.
     */
    public MediaCoverInfo(Parcel in) {
        String ver_tag = in.readString();
        if (StringDecoder.decode("", "").equals(ver_tag)) {
            int version = in.readInt();
            // Versions are checked from newest down because writeToParcel puts newer fields first.
            // For example, a version 5 parcel starts at the template word list; the template
            // sticker list and template info are skipped and keep their defaults.
            if(7<=version) {
                mCoverTemplateStickerList = in.createTypedArrayList(StickerInfo.CREATOR);
            }
            if(6<=version) {
                mCoverTemplateInfo = (CoverTemplateInfo) in.readParcelable(CoverTemplateInfo.class.getClassLoader());
            }
            if(5<=version) {
                mCoverTemplateWordExtList = in.createTypedArrayList(WordInfoExt.CREATOR);
                mStickerInfos = in.createTypedArrayList(StickerInfo.CREATOR);
            }
            if(4<=version) {
                mWordInfoExtList = in.createTypedArrayList(WordInfoExt.CREATOR);
            }
            if(3<=version) {
                mWordInfoList = in.createTypedArrayList(WordInfo.CREATOR);
            }

            if(2<=version){
                mIsChange = in.readByte() != 0;
            }

            // These four fields are read for every version and end the layout, matching the last
            // four writes.
            mPhotoPath = in.readString();
            mCover = in.readParcelable(CaptionLiteObject.class.getClassLoader());
            mIsCoverVideo = in.readByte() != 0;
            mCoverTime = in.readFloat();
        }
    }

    public static final Creator<MediaCoverInfo> CREATOR = new Creator<MediaCoverInfo>() {
        @Override
        public MediaCoverInfo createFromParcel(Parcel in) {
            return new MediaCoverInfo(in);
        }

        @Override
        public MediaCoverInfo[] newArray(int size) {
            return new MediaCoverInfo[size];
        }
    };

    /**
     * Builds a new instance through setData, so the new instance shares the cover, the sticker
     * list and the template lists with this one. Only its word list is its own, and the deprecated
     * list is left empty.
     */
    public MediaCoverInfo copy(){
        MediaCoverInfo info = new MediaCoverInfo();
        info.setData(this);
        return info;
    }

    /**
     * A null source leaves this object unchanged. The word list is filled element by element into
     * this object's own list, while the cover, the sticker list and the template lists are taken
     * as references.
     */
    public void setData(MediaCoverInfo info) {
        if (info==null)return;
        mIsChange=info.isChange();
        mCover=info.getCover();
        mIsCoverVideo=info.isCoverVideo();
        mPhotoPath=info.getPhotoPath();
        mCoverTime=info.getCoverTime();
        setWordInfoExtList(info.getWordInfoExtList());
        setStickerInfos(info.getStickerList());
        setCoverTemplateInfo(info.getCoverTemplateInfo(),
                info.getCoverTemplateWordExtList(),
                info.getCoverTemplateStickerList());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order must mirror the Parcel constructor: tag, version, then fields newest first, ending
     * with the four base fields. Adding a field means raising PARCEL_VER, writing the field first
     * here, and adding a matching version check at the front of the reader.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(VER_TAG);
        dest.writeInt(PARCEL_VER);
        dest.writeTypedList(mCoverTemplateStickerList);
        dest.writeParcelable(mCoverTemplateInfo,0);
        dest.writeTypedList(mCoverTemplateWordExtList);
        dest.writeTypedList(mStickerInfos);
        dest.writeTypedList(mWordInfoExtList);
        dest.writeTypedList(mWordInfoList);
        dest.writeByte(mIsChange ? (byte) 1 : 0);
        dest.writeString(mPhotoPath);
        dest.writeParcelable(mCover, flags);
        dest.writeByte(mIsCoverVideo ? (byte) 1 : 0);
        dest.writeFloat(mCoverTime);
    }

    /**
     * Never returns null; a missing list is replaced with an empty one first.
     */
    public ArrayList<WordInfoExt> getWordInfoExtList() {
        if (mWordInfoExtList == null) {
            mWordInfoExtList = new ArrayList<>();
        }
        return mWordInfoExtList;
    }

    //设置列表 拷贝
    public void setWordInfoExtList(ArrayList<WordInfoExt> list) {
        // Empties this object's list and adds the given elements, so only the elements are shared
        // and the caller keeps its own list. Null or empty input leaves the list empty.
        mWordInfoExtList.clear();
        if (list != null && list.size() > 0) {
            for (WordInfoExt info : list) {
                mWordInfoExtList.add(info);
            }
        }
    }

    /**
     * Like getWordInfoExtList, creates an empty list on demand so callers never get null.
     */
    public List<StickerInfo> getStickerList() {
        if(mStickerInfos==null){
            mStickerInfos= new ArrayList<>();
        }
        return mStickerInfos;
    }

    /**
     * Keeps the given reference, including null, which getStickerList later turns into an empty
     * list.
     */
    public void setStickerInfos(List<StickerInfo> stickerInfos) {
        this.mStickerInfos = stickerInfos;
    }

    /**
     * size holds the target width and height. Word overlays take previewSize as their parent and
     * are fitted from targetAsp to previewAsp. Stickers are then moved into target pixels and
     * exported.
     */
    public void onFixResources(Context context, float targetAsp, int[] size,BaseVirtual.Size previewSize) {
        final int targetWidth = size[0];
        final int targetHeight = size[1];
        // Computed from the target size, e.g. 1080 by 1920 gives 0.5625. This value is passed as
        // the preview ratio to both words and stickers.
        float previewAsp =  (targetWidth * 1.f / (targetHeight+0.f));
        //文字
        ArrayList<WordInfoExt> infos = getWordInfoExtList();
        if(infos!=null&&infos.size()>0) {
            for(WordInfoExt info:infos) { //修复 preview 与 parent
                info.setParentSize(previewSize.width,previewSize.height);
                info.setPreviewAsp(previewAsp);
                info.fixAsp(targetAsp, previewAsp);
            }
        }
        //贴纸
        final int pw = (int) CommonStyleUtils.previewWidth;
        final int ph = (int) CommonStyleUtils.previewHeight;
        CommonStyleUtils.init(targetWidth, targetHeight);

        Utils.fixConfig(StickerUtils.getInstance().getStyleInfoList());
        Utils.fixConfig(StickerUtils.getInstance().getDBStyleInfoList());

        List<StickerInfo> stickerInfos = getStickerList();
        if (stickerInfos != null && stickerInfos.size() > 0) {
            for (StickerInfo info : stickerInfos) {
                RectF rectF = info.getRectOriginal();
                // The sticker's aspect ratio in its original pixels, taken before the rect is
                // normalized.
                float bitAsp = rectF.width() / rectF.height();
                // Turns pixels into fractions of the captured preview size; e.g. a left edge of
                // 100 with a preview width of 500 becomes 0.2.
                rectF.set(rectF.left / pw, rectF.top / ph,
                        rectF.right / pw, rectF.bottom / ph);
                rectF = Utils.correctionRatio(rectF, bitAsp, targetAsp, previewAsp);
                // Scales the corrected fractions to target pixels, so 0.2 of a 1080 width becomes
                // 216.
                rectF.set(rectF.left * targetWidth, rectF.top * targetHeight,
                        rectF.right * targetWidth, rectF.bottom * targetHeight);
                info.setRectOriginal(rectF);
                info.setParent((float) targetWidth, (float) targetHeight);
                info.setPreviewAsp(previewAsp);
            }
        }
        // Exports the adjusted stickers at the target size, passing null to export.
        StickerExportHandler StickerExportHandler = new net.pelvovik.handler.StickerExportHandler(context, stickerInfos, targetWidth, targetHeight);
        StickerExportHandler.export(null);
    }

    /**
     * 重制
     */
    public void reset() {
        // The flag ends up true, because setChange(true) follows. The cover time becomes 0, and
        // every overlay and template list is replaced with a new empty one.
        mIsChange = false;
        setPhotoPath(null);
        setCover(null);
        setChange(true);
        setCoverVideo(true, 0);
        setWordInfoExtList(new ArrayList<WordInfoExt>());
        setStickerInfos(new ArrayList<StickerInfo>());
        setCoverTemplateInfo(null,
                new ArrayList<WordInfoExt>(),
                new ArrayList<StickerInfo>());
    }

    /**
     * 获取精修后的封面
     */
    public CaptionLiteObject getExportCover(float previewAsp) {
        // Rebuilds the cover from its path, fits it to previewAsp and stores the result in mCover,
        // so each call starts again from the path. With no cover it returns null.
        if(mCover!=null) {
            RectF coverRectF = new RectF(0, 0, 1, 1);
            CaptionLiteObject cover = new CaptionLiteObject(null, mCover.getPath());
            float mediaWHAsp = cover.getWidth() * 1.0f / cover.getHeight();
            // 处理精修后的封面
            RectF cutRect = Utils.fixPreviewRect(mediaWHAsp, previewAsp, coverRectF);
            // Keeps only the size of the fitted rect and moves it to the origin.
            cutRect.set(0, 0, cutRect.width(), cutRect.height());
            // A side shorter than 1 is stretched to 1, and the other side is scaled by the same
            // factor to keep the ratio.
            if (cutRect.width() < 1) {
                cutRect.set(0, 0, 1, cutRect.height() / cutRect.width());
            }
            if (cutRect.height() < 1) {
                cutRect.set(0, 0, cutRect.width()/cutRect.height(),1);
            }
            // A side longer than 1 is centred by splitting the overflow equally before 0 and after
            // 1.
            if (cutRect.width() > 1) {
                float ry = (cutRect.width() - 1) / 2;
                cutRect.set(-ry, 0, cutRect.width() - ry, cutRect.height());
            }
            // For example, a 0.5 by 1 rect became 1 by 2 above, so here it spans -0.5 to 1.5
            // vertically.
            if (cutRect.height() > 1) {
                float rx = (cutRect.height() - 1) / 2;
                cutRect.set(cutRect.left, -rx, cutRect.right, cutRect.height() - rx);
            }
            cover.setShowRectF(cutRect);
            // The rebuilt cover is shown from time 0 to EditValueUtils.COVER_TIME.
            cover.setTimelineRange(0,EditValueUtils.COVER_TIME);
            mCover = cover;
        }
        return mCover;
    }

    /**
     * Returns a new MediaObject for the cover path without changing mCover. It returns null when
     * there is no cover or when building it throws InvalidArgumentException.
     */
    public MediaObject getMediaCover(float previewAsp) {
        if (mCover != null) {
            try {
                final MediaObject mMediaCover = new MediaObject(null, mCover.getPath());
                RectF rectFShow = new RectF();
                // The show rect is fitted to a frame 720 pixels wide whose height follows
                // previewAsp; e.g. 0.5625 gives 720 by 1280.
                final int exportWidth = 720;
                MiscUtils.fixShowRectF(mMediaCover.getWidth() * 1.f / mMediaCover.getHeight(), exportWidth, (int) (exportWidth / previewAsp), rectFShow);
                mMediaCover.setShowRectF(rectFShow);
                mMediaCover.setClearImageDefaultAnimation(true);
                mMediaCover.setTimelineRange(0, EditValueUtils.COVER_TIME);
                return mMediaCover;
            } catch (InvalidArgumentException e) {
            }
        }
        return null;
    }
}
