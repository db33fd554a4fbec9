/*
 * Describes a subtitle template: the folder it loads from, its version, type, name and size, the
 * ratio-based center point, its duration, an array of SubText layers and an optional
 * SubBackground. copy sets every field on a new instance and goes through setText, so each layer
 * is copied with SubText.copy; the background is copied only when it exists. The Parcel layout is
 * three strings and ints, then the center and duration floats, then the typed text array, then the
 * background as a Parcelable, and the constructor must read it in that same order.
 */
package net.pelvovik.model.subtitle;

import android.os.Parcel;
import android.os.Parcelable;

//字幕组合信息
public class SubTemplateInfo implements Parcelable {

	public static final Creator<SubTemplateInfo> CREATOR = new Creator<SubTemplateInfo>() {
		@Override
		public SubTemplateInfo createFromParcel(Parcel source) {
			return new SubTemplateInfo(source);
		}

		@Override
		public SubTemplateInfo[] newArray(int size) {
			return new SubTemplateInfo[size];
		}
	};
	private String localPath; // 本地存储文件夹路径
	private int ver; //版本号
	private String type; //字幕类型
	private String name; //字幕信息名
	private int width; //宽度
	private int height;//高度
	private SubBackground background; //背景 / 特效图片信息
	private SubText[] text; //字幕信息数组
	private float centerX; //字幕多层显示时的中心点，比例值
	private float centerY;
	private float duration; //时间长度

	public SubTemplateInfo() {
	}


	/**
	 * The reads here mirror writeToParcel one for one; adding a field means changing both in the
	 * same position.
	 */
	public SubTemplateInfo(Parcel in) {
		localPath = in.readString();
		ver = in.readInt();
		type = in.readString();
		name = in.readString();
		width = in.readInt();
		height = in.readInt();
		centerX = in.readFloat();
		centerY = in.readFloat();
		duration = in.readFloat();
		// writeTypedArray marks a null array with -1, and createTypedArray then returns null, so a
		// missing text array comes back as null.
		text = in.createTypedArray(SubText.CREATOR);
		// writeParcelable also records the class name, so a null background comes back as null
		// here.
		background = in.readParcelable(SubBackground.class.getClassLoader());
	}


	public SubTemplateInfo copy() {
		SubTemplateInfo templateInfo = new SubTemplateInfo();
		templateInfo.setLocalPath(localPath);
		templateInfo.setVer(ver);
		templateInfo.setType(type);
		templateInfo.setName(name);
		templateInfo.setWidth(width);
		templateInfo.setHeight(height);
		templateInfo.setCenterX(centerX);
		templateInfo.setCenterY(centerY);
		templateInfo.setDuration(duration);
		// setText copies each layer, so the copy shares no SubText objects with this template.
		templateInfo.setText(text);

		// A null background stays null in the copy.
		if (background != null) {
			templateInfo.setBackground(background.copy());
		}
		return templateInfo;
	}


	@Override
	public int describeContents() {
		return 0;
	}

	public SubBackground getBackground() {
		return background;
	}

	public float getCenterX() {
		return centerX;
	}

	public float getCenterY() {
		return centerY;
	}

	public float getDuration() {
		return duration;
	}

	public int getHeight() {
		return height;
	}

	public String getLocalPath() {
		return localPath;
	}

	public String getName() {
		return name;
	}

	/**
	 * Returns the internal array, so changes to its elements change this template.
	 */
	public SubText[] getText() {
		return text;
	}

	public String getType() {
		return type;
	}

	public int getVer() {
		return ver;
	}

	public int getWidth() {
		return width;
	}

	public void setBackground(SubBackground background) {
		this.background = background;
	}

	public void setCenterX(float centerX) {
		this.centerX = centerX;
	}

	public void setCenterY(float centerY) {
		this.centerY = centerY;
	}

	public void setDuration(float duration) {
		this.duration = duration;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Null and empty arrays are both stored as null, so an empty array never survives. A non-empty
	 * array becomes a new array of copies, which means every element must be non-null.
	 */
	public void setText(SubText[] text) {
		if (text != null && text.length > 0) {
			this.text = new SubText[text.length];

			for (int i = 0; i < text.length; i++) {
				this.text[i] = text[i].copy();
			}
		} else {
			this.text = null;
		}
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setVer(int ver) {
		this.ver = ver;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.localPath);
		dest.writeInt(this.ver);
		dest.writeString(this.type);
		dest.writeString(this.name);
		dest.writeInt(this.width);
		dest.writeInt(this.height);
		dest.writeFloat(this.centerX);
		dest.writeFloat(this.centerY);
		dest.writeFloat(this.duration);
		// The flags are passed on so nested objects are written under the same parcel flags.
		dest.writeTypedArray(this.text, flags);
		dest.writeParcelable(this.background, flags);
	}
}
