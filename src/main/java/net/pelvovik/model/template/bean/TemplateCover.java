/*
 * Describes a template's cover, made of an image path plus the text items placed on it, and builds
 * the editor's MediaCoverInfo from them. getData resolves the path against a folder and caches the
 * result, using an image cover when the file exists and a video cover when no path is set.
 * moveFile copies the image and each text item's files into a draft and then rewrites coverPath.
 * readJson fills the path and word list from JSON, and toJson(JSONObject) writes back only the
 * path.
 */
package net.pelvovik.model.template.bean;

import android.graphics.RectF;
import android.text.TextUtils;

import codec.StringDecoder;

import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.models.caption.CaptionLiteObject;

import java.io.File;
import java.util.ArrayList;

import net.pelvovik.model.MediaCoverInfo;
import net.pelvovik.model.WordInfoExt;
import net.pelvovik.model.template.BaseInfo;
import net.pelvovik.model.template.ResultInfo;
import net.pelvovik.model.template.TemplateUtils;
import net.pelvovik.utils.EditValueUtils;
import net.pelvovik.utils.PathUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//Cover info
public class TemplateCover implements BaseInfo<MediaCoverInfo> {

    private static final String KEY_COVER_PATH = StringDecoder.decode("", "");
    private static final String KEY_WORD = StringDecoder.decode("", "");
    //    封面图片路径
    public String coverPath;

    // 封面上的文字
    public final ArrayList<TemplateWordExt> wordExtList = new ArrayList<>();
    /**
     * Cached result of getData; once it is set, later calls return it whatever folder they pass.
     */
    private MediaCoverInfo mMediaCoverInfo;
    /**
     * Set once a cover copy has started and cleared by a copy error or a failed word move. While
     * it is true, moveFile returns at once without copying again.
     */
    private boolean mSuccess;


    @Override
    public MediaCoverInfo getData(String folder) {
        if (mMediaCoverInfo == null) {
            if (!TextUtils.isEmpty(coverPath)) {
                String cover;
                // An empty folder means coverPath is used as it stands.
                if (TextUtils.isEmpty(folder)) {
                    cover = coverPath;
                } else {
                    cover = PathUtils.getFilePath(folder, coverPath);
                }
                // If the resolved file is missing, nothing is created, so the method returns null
                // and the next call tries again.
                if (PathUtils.fileExists(cover)) {
                    mMediaCoverInfo = new MediaCoverInfo();
                    CaptionLiteObject object = new CaptionLiteObject(null, cover);
                    // The image fills the whole frame and spans the timeline from 0 to
                    // EditValueUtils.COVER_TIME.
                    object.setShowRectF(new RectF(0,0,1,1));
                    object.setTimelineRange(0, EditValueUtils.COVER_TIME);
                    mMediaCoverInfo.setCover(object);
                    mMediaCoverInfo.setCoverVideo(false);
                    mMediaCoverInfo.setChange(true);
                    mMediaCoverInfo.setPhotoPath(cover);
                }

            } else {
                // With no image path the cover is taken from the video and marked as unchanged.
                mMediaCoverInfo = new MediaCoverInfo();
                mMediaCoverInfo.setCoverVideo(true);
                mMediaCoverInfo.setChange(false);
            }
            // Text items are attached only to a built cover, and items whose getData gives null
            // are skipped.
            if (mMediaCoverInfo != null) {
                ArrayList<WordInfoExt> temp = new ArrayList<>();
                for (TemplateWordExt w : wordExtList) {
                    WordInfoExt d = w.getData(folder);
                    if (d != null) {
                        temp.add(d);
                    }
                }
                mMediaCoverInfo.setWordInfoExtList(temp);
            }

        }
        return mMediaCoverInfo;
    }

    @Override
    public boolean setData(MediaCoverInfo mediaCoverInfo) {
        if (mediaCoverInfo != null) {
            coverPath = mediaCoverInfo.getCoverPath();
            return true;
        }
        return false;
    }

    @Override
    public ResultInfo moveFile(String draftPath, String cover, String coverPath) {
        // Both the target folder and a current coverPath are required; otherwise a ResultInfo
        // carrying a message with both values is returned.
        if (TextUtils.isEmpty(cover) || TextUtils.isEmpty(this.coverPath)) {
            return new ResultInfo(cover + StringDecoder.decode("", "") + this.coverPath + StringDecoder.decode("", ""));
        }
        if (mSuccess) {
            return new ResultInfo();
        }
        // Set before the copy so the onError callback can clear it; the flag is checked right
        // after syncCopyFile returns.
        mSuccess = true;
        File file = new File(this.coverPath);
        FileUtils.syncCopyFile(file, new File(cover, StringDecoder.decode("", "")), new FileUtils.IExport2() {
            @Override
            public boolean onProgress(int current, int max) {
                return false;
            }

            @Override
            public void onError() {
                mSuccess = false;
            }
        });
        if (!mSuccess) {
            return new ResultInfo(this.coverPath + StringDecoder.decode("", ""));
        }

        // Word files go into a subfolder of the draft. The first failing move clears mSuccess and
        // its result is returned, leaving coverPath unchanged.
        if (wordExtList.size() > 0) {
            String wordFolder = TemplateUtils.mkDir(draftPath, StringDecoder.decode("", ""));

            for (int i = 0; i < wordExtList.size(); i++) {
                TemplateWordExt w = wordExtList.get(i);
                ResultInfo r = w.moveFile(draftPath, wordFolder, StringDecoder.decode("", ""));
                if (r.isFail()) {
                    mSuccess = false;
                    return r;
                }
            }
        }

        // coverPath is replaced only after every copy has worked, by a path built from the third
        // argument, so later reads point at the copied file.
        this.coverPath = coverPath + StringDecoder.decode("", "") + StringDecoder.decode("", "");
        return new ResultInfo();

    }

    @Override
    public boolean readJson(JSONObject json) {
        if (json == null) {
            return false;
        }
        coverPath = json.optString(KEY_COVER_PATH);
        // Earlier words are cleared first so repeated reads do not pile up duplicates; array
        // entries that fail to parse are dropped.
        wordExtList.clear();
        JSONArray array = json.optJSONArray(KEY_WORD);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.optJSONObject(i);
                TemplateWordExt word = new TemplateWordExt();
                if (word.readJson(o)) {
                    wordExtList.add(word);
                }
            }

        }
        return true;
    }

    @Override
    public JSONObject toJson() {
        return null;
    }

    /**
     * Writes the cover path into the caller's object, or nothing when the path is empty; the word
     * list is not written here.
     */
    public JSONObject toJson(JSONObject jsonObject) {
        if (TextUtils.isEmpty(coverPath)) {
            return jsonObject;
        }
        try {
            jsonObject.put(KEY_COVER_PATH, coverPath);
        } catch (JSONException e) {
        }
        return jsonObject;
    }
}
