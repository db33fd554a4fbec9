/*
 * Converts a sticker between the editor's StickerInfo model and a JSON template entry, and copies
 * the sticker's resource files into a template folder. setData fills the fields from a
 * StickerInfo, json() writes those fields for toJson and toDraftJson, readJson reads them back,
 * and getData rebuilds a StickerInfo from them and keeps it in mStickerInfo. moveFile copies the
 * resources into destPath under a folder named by the MD5 of caption, then rewrites
 * imageFolderPath to a relative form, so a toJson call made after it writes the new path. caption
 * is set only in setData, so moveFile uses the value from that call. Animations are handled by
 * AnimCustom and AnimKeyframe, and size and position by SizeInfo.
 */
package net.pelvovik.model.template.bean;

import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;

import codec.StringResolver;

import com.alvaza.Music;
import com.alvaza.base.http.MD5;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.AnimationObject;
import com.alvaza.models.FlipType;
import com.alvaza.models.MediaObject;
import com.alvaza.models.caption.CaptionLiteObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.pelvovik.database.WordData;
import net.pelvovik.model.AnimInfo;
import net.pelvovik.model.StickerInfo;
import net.pelvovik.model.StyleInfo;
import net.pelvovik.model.template.BaseInfo;
import net.pelvovik.model.template.ResultInfo;
import net.pelvovik.model.template.TemplateUtils;
import net.pelvovik.utils.CommonStyleUtils;
import net.pelvovik.utils.PathUtils;
import net.pelvovik.utils.Utils;
import net.pelvovik.utils.net.StickerUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TemplateSticker implements BaseInfo<StickerInfo> {
    /**
     * JSON keys shared by json() and readJson; each is resolved once, when the class loads.
     */
    private static final String KEY_FOLDER_PATH = StringResolver.decode("", "");
    private static final String KEY_MIRROR_HORIZONTAL = StringResolver.decode("", "");
    private static final String KEY_MIRROR_VERTICAL = StringResolver.decode("", "");
    private static final String KEY_TIME_LINE_FROM = StringResolver.decode("", "");
    private static final String KEY_TIME_LINE_TO = StringResolver.decode("", "");
    private static final String KEY_ANIM_CUSTOM = StringResolver.decode("", "");
    private static final String KEY_OPACITY = StringResolver.decode("", "");
    private static final String KEY_SCALE = StringResolver.decode("", "");
    private static final String KEY_SHOW_SIZE = StringResolver.decode("", "");
    private static final String KEY_CENTER = StringResolver.decode("", "");
    private static final String KEY_ANGLE = StringResolver.decode("", "");
    private static final String KEY_ANIM_KEYFRAME = StringResolver.decode("", "");
    private static final String KEY_CATEGORY_ID = StringResolver.decode("", "");
    private static final String KEY_RESOURCE_ID = StringResolver.decode("", "");
	private static final String KEY_LATEST_ZORDERONTOPTIME = StringResolver.decode("", "");
	private static final String KEY_ICON = StringResolver.decode("", "");
	private static final String KEY_LEVEL = StringResolver.decode("", "");
	private static final String KEY_VOLUME = StringResolver.decode("", "");
	private static final String KEY_VOLUME_POINT_ARRAY = StringResolver.decode("", "");
	private static final String KEY_ALPHA = StringResolver.decode("", "");
	private static final String KV_VOLUME = StringResolver.decode("", "");
	/**
	 * Key for a mix point's time; inside each point object the factor is stored under KEY_VOLUME.
	 */
	private static final String KV_TIME_FACTOR = StringResolver.decode("", "");
    /**
     * Built once by getData; later calls return this same object even if the fields have changed
     * since.
     */
    private StickerInfo mStickerInfo;
    /**
     * Resource folder or media file path: absolute after setData, relative to the template after
     * moveFile. When empty, toJson writes nothing and getData builds nothing.
     */
    public String imageFolderPath;

	/**
	 * Written by json() into every object under its own key; readJson never reads it back.
	 */
	private static final int KEY_VALUE = 4;

	public boolean isHorizontalMirror;
    public boolean isVerticalMirror;
    /**
     * Timeline bounds in seconds; getData converts them to milliseconds and setData converts them
     * back.
     */
    public float timelineFrom;
    public float timelineTo;
    public ArrayList<AnimCustom> animCustomList;
    public float opacity;
    public float scale;
    /**
     * Size and center, as fractions of the parent when setData could scale them, else in the
     * rectangle's own units.
     */
    public SizeInfo sizeInfo;
    public SizeInfo centerF;
    /**
     * Degrees, stored with the opposite sign to StickerInfo's rotate angle; getData negates it
     * again.
     */
    public int angle;
    private ArrayList<AnimKeyframe> animateKeyList;
    public String networkCategoryId;
    public String networkResourceId;
    /**
     * Taken from the sticker in setData and exposed by getId; being transient and absent from
     * json(), it is not saved.
     */
    private transient int mId;
    public long nLatestZOrderOnTopTime = 0;
    /**
     * Guards moveFile: once a copy has succeeded, later calls return success without copying
     * again. Any failure resets it so a later call retries.
     */
    private boolean mSuccess;
	public String icon;
	public int level;
    private String caption;
	/**
	 * Default 100 holds only until readJson runs, which stores 0 when the key is missing.
	 */
	private int volume = 100;
	private List<Music.MixFactorPoint> mPoints;
	/**
	 * Stays at its previous value when readJson finds no alpha key.
	 */
	private float mAlpha = 1;

	/**
	 * Set by readJson when the center came from the alternative key; getData then takes the
	 * rectangle from centerF.getShowRectF() instead of center plus size.
	 */
	private boolean bUserShowRectF = false;

    /**
     * Builds the StickerInfo only on the first successful call. It resolves the resource path,
     * makes a StyleInfo from either a single media file or a folder with a config file, registers
     * it with StickerUtils and WordData, then copies every field across.
     */
    @Override
    public StickerInfo getData(String folderPath) {
        if (mStickerInfo == null && !TextUtils.isEmpty(imageFolderPath)) {
            String folderCompletePath = TemplateUtils.getPath(folderPath, imageFolderPath);
            // mStickerInfo is still null here, so an unresolvable path returns null.
            if (folderCompletePath == null) {
				return mStickerInfo;
			}
			File inputFile = new File(folderCompletePath);
			StyleInfo styleInfo = null;
			// A file is converted by media2Sticker; if MediaObject throws
			// InvalidArgumentException, styleInfo stays null and the method returns null below.
			if (inputFile.isFile()) {
				try {
					MediaObject mediaObject = new MediaObject(inputFile.getAbsolutePath());
					styleInfo = StickerUtils.getInstance().media2Sticker(null, mediaObject, new File(folderPath));
					styleInfo.index = styleInfo.caption.hashCode();
					// The resource id from the converted media replaces any id read from JSON.
					networkResourceId = styleInfo.resourceId;
				} catch (InvalidArgumentException e) {
				}
			} else {
				// For a folder, the full path serves as code, caption and, through its hash, pid,
				// so the same folder always maps to the same style id.
				styleInfo = new StyleInfo(true, false);
				styleInfo.isdownloaded = true;
				styleInfo.mlocalpath = folderCompletePath;
				styleInfo.code = folderCompletePath;
				styleInfo.caption = folderCompletePath;
				styleInfo.pid = folderCompletePath.hashCode();
				styleInfo.st = CommonStyleUtils.STYPE.special;
				styleInfo.index = styleInfo.caption.hashCode();
				styleInfo.category = networkCategoryId;
				styleInfo.resourceId = networkResourceId;
				// Fills the rest of styleInfo from the config file inside the folder.
				CommonStyleUtils.getConfig(new File(styleInfo.mlocalpath, StringResolver.decode("", "")), styleInfo);
			}
            // Returning without caching lets a later call try again.
            if(styleInfo==null) return null;

            // Registered before the sticker refers to it through setStyleId.
            StickerUtils.getInstance().putStyleInfo(styleInfo);
			WordData.getInstance().replace(styleInfo);


			mStickerInfo = new StickerInfo();
			mStickerInfo.setTimelineRange(Utils.s2ms(timelineFrom), Utils.s2ms(timelineTo));

            mStickerInfo.setId(Utils.getId());

			if(bUserShowRectF){
				RectF rectOriginal = this.centerF.getShowRectF();
				mStickerInfo.setRectOriginal(rectOriginal);
			}else{
				// Falls back to a centered box covering the middle 40% on each axis. Example:
				// center (0.5, 0.5) with size 0.2 x 0.4 gives RectF(0.4, 0.3, 0.6, 0.7).
				if (centerF == null || sizeInfo ==null) {
					mStickerInfo.setRectOriginal(new RectF(0.3f, 0.3f, 0.7f, 0.7f));
				} else {
                PointF pintF = centerF.getPintF();
                float w2 = sizeInfo.width / 2;
                float h2 = sizeInfo.height / 2;
                mStickerInfo.setRectOriginal(new RectF(pintF.x - w2, pintF.y - h2, pintF.x + w2, pintF.y + h2));
            }
			}
            mStickerInfo.setStyleId(styleInfo.pid);
            mStickerInfo.setDisf(scale);


            // With no stored icon, four names built from code plus fixed suffixes are tried in
            // order; the first that exists wins, and if none exists icon stays empty.
            if (TextUtils.isEmpty(icon)) {
                File iconFile = new File(styleInfo.mlocalpath, styleInfo.code + StringResolver.decode("", ""));
                if (!iconFile.exists()) {
                    iconFile = new File(styleInfo.mlocalpath, styleInfo.code + StringResolver.decode("", ""));
                    if (!iconFile.exists()) {
                        iconFile = new File(styleInfo.mlocalpath, styleInfo.code + StringResolver.decode("", ""));
                        if (!iconFile.exists()) {
                            iconFile = new File(styleInfo.mlocalpath, styleInfo.code + StringResolver.decode("", ""));
                            if (!iconFile.exists()) {
                                iconFile = null;
                            }
                        }
                    }
                }
                if (iconFile != null) {
                    icon = iconFile.getAbsolutePath();
                }
            }
			mStickerInfo.setCategory(networkCategoryId, icon);
			mStickerInfo.setResourceId(networkResourceId);

            // Undoes the sign flip that setData applies, so the sticker gets back its original
            // rotation.
            mStickerInfo.setRotateAngle(-angle);
            mStickerInfo.setLevel(level);

            // Both flags give the combined flip; with neither set, the flip type is left
            // untouched.
            if (isVerticalMirror && isHorizontalMirror) {
                mStickerInfo.setFlipType(FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL);
            } else if (isVerticalMirror) {
                mStickerInfo.setFlipType(FlipType.FLIP_TYPE_VERTICAL);
            } else if (isHorizontalMirror) {
                mStickerInfo.setFlipType(FlipType.FLIP_TYPE_HORIZONTAL);
            }

            if (animCustomList != null && animCustomList.size() > 0) {
                AnimInfo animInfo;
                for (AnimCustom animCustom : animCustomList) {
                    animInfo = animCustom.getData(folderPath);
                    if (animInfo != null) {
                        // Type 1 is the in animation, 2 the out animation and 3 the group
                        // animation; other types are dropped, and a later entry of the same type
                        // overwrites an earlier one.
                        if (animInfo.getAnimType() == 1) {
                            mStickerInfo.setInAnimInfo(animInfo);
                        } else if (animInfo.getAnimType() == 2) {
							mStickerInfo.setOutAnimInfo(animInfo);
                        } else if (animInfo.getAnimType() == 3) {
                            mStickerInfo.setGroupAnimInfo(animInfo);
                        }
                    }
                }
            }
            // Keyframes whose getData returns null are skipped; an empty list is still set when
            // the JSON held an empty array.
            if (animateKeyList != null) {
                List<AnimationObject> animations = new ArrayList<>();
                for (AnimKeyframe animateKey : animateKeyList) {
                    AnimationObject animationObject= animateKey.getData(folderPath);
                    if(animationObject!=null) animations.add(animationObject);
                }
                mStickerInfo.setAnimationList(animations);
            }
			mStickerInfo.setLatestZOrderOnTopTime(nLatestZOrderOnTopTime);
			mStickerInfo.setTemplate(true);
			// The stored volume becomes the sticker's mix factor.
			mStickerInfo.setMixFactor(volume);
			mStickerInfo.setPoints(mPoints);
			mStickerInfo.setAlpha(mAlpha);
        }
        return mStickerInfo;
    }


    /**
     * Returns false, changing nothing, for a null sticker or when StickerUtils has no style for
     * its style id and resource id; otherwise copies the sticker into the fields and returns true.
     */
    @Override
    public boolean setData(StickerInfo stickerInfo) {
        if (stickerInfo != null) {
            StyleInfo userStyleInfo = StickerUtils.getInstance().getStyleInfo(stickerInfo.getStyleId(), stickerInfo.getResourceId());

            if (userStyleInfo == null) {
                return false;
            }
            mId = stickerInfo.getId();
            // caption below keeps the style code, which moveFile uses for the target folder name
            // and the file names.
            imageFolderPath = userStyleInfo.mlocalpath;
            caption = userStyleInfo.code;
			icon = stickerInfo.getIcon();

			FlipType flipType = stickerInfo.getFlipType();
            if (flipType == FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL) {
                isVerticalMirror = true;
                isHorizontalMirror = true;
            } else if (flipType == FlipType.FLIP_TYPE_VERTICAL) {
                isVerticalMirror = true;
            } else if (flipType == FlipType.FLIP_TYPE_HORIZONTAL) {
                isHorizontalMirror = true;
            }
            timelineFrom = Utils.ms2s(stickerInfo.getStart());
            timelineTo = Utils.ms2s(stickerInfo.getEnd());

            animCustomList = new ArrayList<>();
            // A group animation is stored on its own; in and out animations are stored only when
            // there is no group animation.
            AnimInfo groupAnim = stickerInfo.getGroupAnimInfo();
            if (groupAnim == null) {
                AnimInfo animInfo = stickerInfo.getInAnimInfo();
                if (animInfo != null) {
                    // A custom paint animation is preferred, and it is given the outer animation's
                    // type so getData can route it back to the in or out slot.
                    AnimInfo animCustom = animInfo.getCustomPaint();
                    AnimCustom customInAnim = new AnimCustom();
                    if(animCustom!=null){
                        animCustom.setAnimType(animInfo.getAnimType());
                        customInAnim.setData(animCustom);
                    }else{
						customInAnim.setData(animInfo);
					}

                    animCustomList.add(customInAnim);
                }//inAnimInfo

                animInfo = stickerInfo.getOutAnimInfo();
                if (animInfo != null) {
                    AnimInfo animCustom = animInfo.getCustomPaint();
                    AnimCustom customInAnim = new AnimCustom();
                    if(animCustom!=null){
                        animCustom.setAnimType(animInfo.getAnimType());
                        customInAnim.setData(animCustom);
                    }else{
						customInAnim.setData(animInfo);
					}

                    animCustomList.add(customInAnim);
                }//outAnimInfo
            } else {
                AnimCustom customInAnim = new AnimCustom();
                customInAnim.setData(groupAnim);
                animCustomList.add(customInAnim);
            }
            //----animationList-----//
            List<CaptionLiteObject> captionLiteObjectList = stickerInfo.getList();
            // Keyframes are copied from the first caption object with a non-empty animation list,
            // and the break ignores the rest. If none has any, animateKeyList keeps its previous
            // value.
            for (CaptionLiteObject captionLiteObject : captionLiteObjectList) {
				List<AnimationObject> animationObjectList = captionLiteObject.getAnimationList();
                if (animationObjectList != null && animationObjectList.size() > 0) {
                    animateKeyList = new ArrayList<>();
                    AnimKeyframe animateKey;
                    for (AnimationObject animationObject : animationObjectList) {
                        animateKey = new AnimKeyframe();
                        animateKey.setData(animationObject);
                        animateKey.setMedia(false);
                        animateKeyList.add(animateKey);
                    }
                    break;
                }//has animationList
            }
            //----opacity-----//
            opacity = 1.0f;

            // Opacity is always written as 1.0 here; the real transparency travels in mAlpha.
            scale = stickerInfo.getDisf();
			RectF rectOriginal = stickerInfo.getRectOriginal();
			if (rectOriginal != null) {
				this.sizeInfo = new SizeInfo();
                this.centerF = new SizeInfo();
                // With a known parent size and a rectangle at least 10 on each side, values are
                // divided by the parent size; otherwise the rectangle is stored unscaled. Example:
                // rect (100, 200, 300, 600) in a 1000 x 800 parent gives size 0.2 x 0.5 and center
                // (0.2, 0.5).
                if (stickerInfo.getParentWidth() <= 0 || stickerInfo.getParentHeight() <= 0 || rectOriginal.width() < 10 || rectOriginal.height() < 10) {
                    sizeInfo.setSize(rectOriginal.width(), rectOriginal.height());
                    centerF.setPintF(new PointF(rectOriginal.centerX(), rectOriginal.centerY()));
                } else {
                    sizeInfo.setSize(rectOriginal.width() / stickerInfo.getParentWidth(), rectOriginal.height() / stickerInfo.getParentHeight());
                    centerF.setPintF(new PointF(rectOriginal.centerX() / stickerInfo.getParentWidth(), rectOriginal.centerY() / stickerInfo.getParentHeight()));
                }
            }

			//----angle----//
            angle = (int) stickerInfo.getRotateAngle();
            // Example: 270 becomes 270, then -90, then 90 after negation; -30 becomes 330, then
            // -30, then 30. Stored values fall in -180 to 179.
            angle = ((angle % 360) + 360) % 360;//合并到正负180值
            if (angle > 180) {
                angle = angle - 360;
            }
            angle = -angle;

            networkCategoryId = stickerInfo.getCategory();
            networkResourceId = stickerInfo.getResourceId();
			level = stickerInfo.getLevel();
			nLatestZOrderOnTopTime = stickerInfo.getZOrderOnTopTime();
			volume = stickerInfo.getVolume();
			mPoints = stickerInfo.getPoints();
			mAlpha = stickerInfo.getAlpha();
            return true;
        }
        return false;
    }

	/**
	 * Shared writer for toJson and toDraftJson. A JSONException ends the remaining puts silently,
	 * leaving a partly filled object.
	 */
	private void json(JSONObject jsonObject) {
		try {
			jsonObject.put(StringResolver.decode("", ""), KEY_VALUE);
			jsonObject.put(KEY_FOLDER_PATH, imageFolderPath);
			jsonObject.put(KEY_MIRROR_HORIZONTAL, isHorizontalMirror);
			jsonObject.put(KEY_MIRROR_VERTICAL, isVerticalMirror);

			jsonObject.put(KEY_TIME_LINE_FROM, timelineFrom);
			jsonObject.put(KEY_TIME_LINE_TO, timelineTo);
			if (animCustomList != null && animCustomList.size() > 0) {
				JSONArray jsonArray = new JSONArray();
				for (AnimCustom animCustom : animCustomList) {
					jsonArray.put(animCustom.toJson());
				}
				jsonObject.put(KEY_ANIM_CUSTOM, jsonArray);
			}
			jsonObject.put(KEY_OPACITY, opacity);
			jsonObject.put(KEY_SCALE, scale);

			// sizeInfo and centerF are flagged with setHideXY and setHideWH before each is written
			// under its key.
			if (sizeInfo != null) {
				sizeInfo.setHideXY();
				jsonObject.put(KEY_SHOW_SIZE, sizeInfo.toJson());
			}
			if (centerF != null) {
				centerF.setHideWH();
				jsonObject.put(KEY_CENTER, centerF.toJson());
			}
			jsonObject.put(KEY_ANGLE, angle);

			if (animateKeyList != null && animateKeyList.size() > 0) {
				JSONArray jsonArray = new JSONArray();
				for (AnimKeyframe animateKey : animateKeyList) {
					jsonArray.put(animateKey.toJson());
				}
				jsonObject.put(KEY_ANIM_KEYFRAME, jsonArray);
			}

			//----network----//
			jsonObject.put(KEY_CATEGORY_ID, networkCategoryId);
			jsonObject.put(KEY_RESOURCE_ID, networkResourceId);
			jsonObject.put(KEY_LATEST_ZORDERONTOPTIME, nLatestZOrderOnTopTime);

			jsonObject.put(KEY_VOLUME, volume);
			// Each point is written as an object with the factor under KEY_VOLUME and the time
			// under KV_TIME_FACTOR; readJson reads the factor back with getInt.
			if (mPoints != null) {
				JSONArray jsonArray = new JSONArray();
				for (Music.MixFactorPoint point : mPoints) {
					JSONObject jsonObjectPoint = new JSONObject();
					jsonObjectPoint.put(KEY_VOLUME, point.factor);
					jsonObjectPoint.put(KV_TIME_FACTOR, point.time);
					jsonArray.put(jsonObjectPoint);
				}
				jsonObject.put(KEY_VOLUME_POINT_ARRAY, jsonArray);
			}
			jsonObject.put(KEY_ALPHA, mAlpha);
		} catch (JSONException e) {
		}
	}

	public int getId() {
		return mId;
	}

	/**
	 * Copies, into destPath/MD5(caption): the first existing media file of four candidate names,
	 * the config file if one exists, and one more fixed file. Animation resources go into a
	 * subfolder of folderPath. On success imageFolderPath becomes appendParam, a fixed separator
	 * and the MD5 folder name.
	 */
	@Override
	public ResultInfo moveFile(String folderPath, String destPath, String appendParam) {
		if (TextUtils.isEmpty(imageFolderPath)) {
			return new ResultInfo(imageFolderPath + StringResolver.decode("", ""));
		}
		if(mSuccess) return new ResultInfo();
		// Set before copying so that the onError callbacks can clear it.
		mSuccess = true;
		String md5 = MD5.getMD5(caption);
		final File outputDir = new File(destPath, md5);
		PathUtils.checkPath(outputDir);

		String newFolder = PathUtils.getFilePath(outputDir);
        //----moveImages-----//
		File inputFile = new File(imageFolderPath, caption + StringResolver.decode("", ""));
		if(!FileUtils.isExist(inputFile)) {
			inputFile = new File(imageFolderPath, caption + StringResolver.decode("", ""));
			if(!FileUtils.isExist(inputFile)) {
				inputFile = new File(imageFolderPath, caption + StringResolver.decode("", ""));
				if(!FileUtils.isExist(inputFile)) {
					inputFile = new File(imageFolderPath, caption + StringResolver.decode("", ""));
					if(!FileUtils.isExist(inputFile)) {
						mSuccess = false;
						return new ResultInfo(inputFile.getAbsolutePath() + StringResolver.decode("", ""));
					}
				}
			}
		}
		// The check just after this call reads mSuccess, relying on onError having run by the time
		// syncCopyFile returns.
		FileUtils.syncCopyFile(inputFile, new File(newFolder, inputFile.getName()), new FileUtils.IExport2() {
			@Override
			public void onError() {
				mSuccess = false;
			}

			@Override
			public boolean onProgress(int i, int i1) {
				return false;
			}
		});
		if (!mSuccess) {
			return new ResultInfo(inputFile.getAbsolutePath() + StringResolver.decode("", ""));
		}


        // A missing config file is not an error; only a failed copy is.
        File configFile = new File(imageFolderPath, StringResolver.decode("", ""));
		if(configFile.exists()) {
			FileUtils.syncCopyFile(configFile, new File(newFolder, StringResolver.decode("", "")), new FileUtils.IExport2() {
				@Override
				public void onError() {
					mSuccess = false;
				}

				@Override
				public boolean onProgress(int i, int i1) {
					return false;
				}
			});
			if (!mSuccess) {
				return new ResultInfo(configFile.getAbsolutePath() + StringResolver.decode("", ""));
			}
		}

        // Unlike the config file, this file is copied without checking that it exists, and a
        // failed copy aborts the move.
        inputFile = new File(imageFolderPath, StringResolver.decode("", ""));
		FileUtils.syncCopyFile(inputFile, new File(newFolder, inputFile.getName()), new FileUtils.IExport2() {
			@Override
			public void onError() {
				mSuccess = false;
            }

			@Override
			public boolean onProgress(int i, int i1) {
				return false;
			}
		});
		if (!mSuccess) {
			return new ResultInfo(inputFile.getAbsolutePath() + StringResolver.decode("", ""));
        }

        //----anim----//
        if (animCustomList != null && animCustomList.size() > 0) {
            // Animation resources go into a folder created under folderPath, not inside outputDir.
            String newDestPath = TemplateUtils.mkDir(folderPath, StringResolver.decode("", ""));
            for (AnimCustom animCustom : animCustomList) {
                ResultInfo resultInfo = animCustom.moveFile(folderPath, newDestPath, StringResolver.decode("", ""));
                // The first failing animation ends the move with its own result; imageFolderPath
                // is not rewritten, so a retry starts from the original folder.
                if (resultInfo.isFail()) {
                    mSuccess = false;
					return resultInfo;
				}
			}
		}
		// Reached only after every copy has succeeded; from here on the path is relative to the
		// template.
		imageFolderPath = appendParam + StringResolver.decode("", "") + md5;
        return new ResultInfo();
    }

    /**
     * Returns false only for a null object; otherwise returns true even when keys are missing.
     * animCustomList, sizeInfo and centerF are always replaced with new objects.
     */
    @Override
    public boolean readJson(JSONObject jsonObject) {
        if (jsonObject == null) return false;
        // The folder path comes from the main key, then an alternative key, otherwise it is empty,
        // which makes toJson write nothing.
        if (jsonObject.has(KEY_FOLDER_PATH)) {
            imageFolderPath = jsonObject.optString(KEY_FOLDER_PATH);
        } else if (jsonObject.has(StringResolver.decode("", ""))) {
            imageFolderPath = jsonObject.optString(StringResolver.decode("", ""));
        } else {
            imageFolderPath = "";
        }
        isHorizontalMirror = jsonObject.optBoolean(KEY_MIRROR_HORIZONTAL);
        isVerticalMirror = jsonObject.optBoolean(KEY_MIRROR_VERTICAL);

        timelineFrom = (float) jsonObject.optDouble(KEY_TIME_LINE_FROM);
        // A negative start is clamped, so -0.5 becomes 0.
        if (timelineFrom < 0) {
            timelineFrom = 0;
        }
        timelineTo = (float) jsonObject.optDouble(KEY_TIME_LINE_TO);

        animCustomList = new ArrayList<>();
        JSONArray jsonArray = jsonObject.optJSONArray(KEY_ANIM_CUSTOM);
        if (jsonArray != null && jsonArray.length() > 0) {
            AnimCustom animCustom;
            for (int index = 0; index < jsonArray.length(); index++) {
                animCustom = new AnimCustom();
                // Entries whose readJson fails are dropped rather than failing the whole sticker.
                if (animCustom.readJson(jsonArray.optJSONObject(index))) {
                    animCustomList.add(animCustom);
                }
            }
        }
        opacity = (float) jsonObject.optDouble(KEY_OPACITY);
        scale = (float) jsonObject.optDouble(KEY_SCALE);

		// Reset first so the flag reflects only this JSON object.
		bUserShowRectF = false;
        sizeInfo = new SizeInfo();
        // Size comes from the main key or the alternative one; with neither, the new SizeInfo
        // keeps its defaults.
        if (jsonObject.has(KEY_SHOW_SIZE)) {
            sizeInfo.readJson(jsonObject.optJSONObject(KEY_SHOW_SIZE));
        } else if (jsonObject.has(StringResolver.decode("", ""))) {
            sizeInfo.readJson(jsonObject.optJSONObject(StringResolver.decode("", "")));
        }
        centerF = new SizeInfo();
        if (jsonObject.has(KEY_CENTER)) {
            centerF.readJson(jsonObject.optJSONObject(KEY_CENTER));
        } else if (jsonObject.has(StringResolver.decode("", ""))) {
			// Only the alternative center key switches getData to the show rectangle.
			bUserShowRectF = true;
			centerF.readJson(jsonObject.optJSONObject(StringResolver.decode("", "")));
        }

        angle = jsonObject.optInt(KEY_ANGLE);

        jsonArray = jsonObject.optJSONArray(KEY_ANIM_KEYFRAME);
        // The keyframe list is replaced only when the array is present; otherwise the previous
        // list stays.
        if (jsonArray != null) {
            animateKeyList = new ArrayList<>();
            AnimKeyframe animateKey;
            for (int index = 0; index < jsonArray.length(); index++) {
                animateKey = new AnimKeyframe();
                if (animateKey.readJson(jsonArray.optJSONObject(index))) {
                    animateKeyList.add(animateKey);
                }
            }
			}
			//network
			networkCategoryId = jsonObject.optString(KEY_CATEGORY_ID);
			networkResourceId = jsonObject.optString(KEY_RESOURCE_ID);
			// Only toDraftJson writes the icon, so a toJson template reads back an empty icon,
			// which getData then fills from the resource folder.
			icon = jsonObject.optString(KEY_ICON);

			level = jsonObject.optInt(KEY_LEVEL);

			nLatestZOrderOnTopTime = jsonObject.optLong(KEY_LATEST_ZORDERONTOPTIME);

			volume = jsonObject.optInt(KEY_VOLUME);

			jsonArray = jsonObject.optJSONArray(KEY_VOLUME_POINT_ARRAY);
        // Each point is built as (time, factor); a malformed point is skipped and the others are
        // kept.
        if (jsonArray !=null) {
            mPoints = new ArrayList<>();
        for (int index = 0; index < jsonArray.length(); index++) {
                try {
                    JSONObject jsonObjectPoint = jsonArray.getJSONObject(index);
                    mPoints.add(new Music.MixFactorPoint((float) jsonObjectPoint.getDouble(KV_TIME_FACTOR), jsonObjectPoint.getInt(KEY_VOLUME)));
            } catch (JSONException e) {
            }
        }
		}
		// Checked with has() so that a missing key keeps the current alpha instead of storing NaN.
		if (jsonObject.has(KEY_ALPHA)) {
			mAlpha = (float) jsonObject.optDouble(KEY_ALPHA);
		}
		return true;
		}

    /**
     * Adds icon and level, which toJson leaves out, then all the common fields. Unlike toJson, it
     * writes them even when imageFolderPath is empty.
     */
    public JSONObject toDraftJson() {
        JSONObject jsonObject = new JSONObject();
        try {
			jsonObject.put(KEY_ICON, icon);
			jsonObject.put(KEY_LEVEL, level);
        } catch (JSONException e) {
        }
		json(jsonObject);
		return jsonObject;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        // A sticker without a resource path is saved as an empty object, which readJson later
        // loads with an empty path.
        if (TextUtils.isEmpty(imageFolderPath)) {
            return jsonObject;
        }
		json(jsonObject);
        return jsonObject;
    }

}
