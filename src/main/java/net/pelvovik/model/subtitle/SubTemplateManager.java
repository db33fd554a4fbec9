/*
 * Turns a subtitle template config into a SubTemplateInfo and caches each result by its config
 * key. On a cache miss it resolves the config path, reads the JSON and parses it with Gson. It
 * then points every text layer at the config's folder and, for each animation resource, unpacks
 * the archive if its folder is missing and attaches a registered AnimInfo. The cache holds a copy,
 * and each cache hit returns a further copy, so callers never receive the cached object.
 */
package net.pelvovik.model.subtitle;

import android.text.TextUtils;

import StringResolver.StringDecoder;

import com.google.gson.reflect.TypeToken;
import com.alvaza.base.lib.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import net.pelvovik.gson.Gson;
import net.pelvovik.model.AnimInfo;
import net.pelvovik.model.template.TemplateUtils;
import net.pelvovik.utils.PathUtils;

//解析字幕配置文件
public class SubTemplateManager {

	private static volatile SubTemplateManager sInstance;

	/**
	 * This is passed to PathUtils.getConfigPath as the second argument when the config file's path
	 * is built.
	 */
	private final static String CONFIG = StringDecoder.decode("", "");

	private final HashMap<String, SubTemplateInfo> mParsingData = new HashMap<>();

	private SubTemplateManager() {
	}


	/**
	 * The single instance is created on the first call and reused after that.
	 */
	public static SubTemplateManager getInstance() {
		if (sInstance == null) {
			sInstance = new SubTemplateManager();
		}
		return sInstance;
	}

	/**
	 * 解析字幕配置文件
	 */
	public SubTemplateInfo parsingConfig(final String config) {
		if (TextUtils.isEmpty(config)) {
			return null;
		}

		// This linear scan compares keys with equals, so it finds the same entry a map lookup
		// would.
		for (HashMap.Entry<String, SubTemplateInfo> info : mParsingData.entrySet()) {
			if (info.getKey().equals(config)) {
				return info.getValue().copy();
			}
		}

		// Failures here and below return null without caching, so a later call tries again.
		String configPath = PathUtils.getConfigPath(config, CONFIG);
		if (configPath == null) {
			return null;
		}

		File mFile = new File(configPath);
		String json = FileUtils.readTxtFile(mFile);
		if (TextUtils.isEmpty(json)) {
			return null;
		}

		SubTemplateInfo info = Gson.getInstance().getGson().fromJson(json, new TypeToken<SubTemplateInfo>() {
		}.getType());

		// The folder that holds the config file is the base for every relative resource path
		// below.
		final String localPath = mFile.getParent();

		final SubText[] mText = info.getText();

		if (mText != null && mText.length > 0) {
			for (SubText text : mText) {
				String path = localPath;
				text.setLocalPath(path);

				SubTextAnim[] mAnim = text.getAnim();

				if (mAnim != null && mAnim.length > 0) {
					for (SubTextAnim anim : mAnim) {
						String animPath = anim.getAnimResource();
						if (!TextUtils.isEmpty(animPath)) {
							String filePath = "";
							final String zip = StringDecoder.decode("", "");
							final int index = animPath.lastIndexOf(zip);
							// The marker must start after position 0 for anything to be stripped.
							// For example, a marker starting at index 4 keeps characters 0 to 3; a
							// marker that is absent or at the very start leaves the whole name as
							// the folder.
							if (index > 0) {
								filePath = animPath.substring(0, index);
							}else{
								filePath = animPath;
							}

							File file = new File(localPath, filePath);
							// The archive is unpacked only when the target folder is missing, and
							// it is deleted after a successful unzip, so later parses find the
							// folder and skip this step.
							if (!FileUtils.isExist(file)) {
								String zipPath = PathUtils.getFilePath(localPath, animPath);
								try {
									FileUtils.unzip(zipPath, localPath);
								} catch (IOException e) {
									// If unzipping fails, this animation is skipped with no
									// AnimInfo attached and its archive is left in place.
									continue;
								}
								FileUtils.deleteAll(zipPath);
							}
							AnimInfo animInfo = new AnimInfo(filePath, null, 0, null);
							animInfo.setLocalFilePath(PathUtils.getFilePath(file));
							// The AnimInfo is attached only when TemplateUtils.registeredAnim
							// accepts it.
							if (TemplateUtils.registeredAnim(animInfo)) {
								anim.setAnimInfo(animInfo);
							}
						}
					}
				}
			}
		}

		info.setLocalPath(localPath);
		// Caching a copy keeps later changes to the returned info from reaching the cache.
		mParsingData.put(config, info.copy());
		return info;
	}


}
