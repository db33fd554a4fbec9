/*
 * Carries one filter effect placed on a track: which filter, its start and end points, a color
 * index, an optional id, and further descriptive fields with a rectangle. Instances are built with
 * one of two constructors and then adjusted through plain setters. Nothing here checks that start
 * precedes end.
 */
package net.pelvovik.model;

import android.graphics.Rect;

import StringResolver.StringDecoder;

import com.alvaza.models.EffectType;

/**
 * 滤镜特效 信息
 */
public class FilterEffectItem {
    /**
     * The field initializers below run before this body even though they sit later in the source.
     * So type is already EffectType.NONE and specialRect is a fresh empty Rect here, and nId stays
     * 0 with this constructor.
     */
    public FilterEffectItem(int filterId,float src,float dst,int color){
        this.filterId=filterId;
        this.startTime=src;
        this.endTime=dst;
        this.color=color;
    }
    /**
     * Same as the four-argument constructor, but also stores nId.
     */
    public FilterEffectItem(int filterId,float src,float dst,int color,int nId){
        this.nId=nId;
        this.filterId=filterId;
        this.startTime=src;
        this.endTime=dst;
        this.color=color;
    }
    private EffectType type= EffectType.NONE;//特效类型
    private int nId;
    private int color;//颜色索引
    private float startTime,endTime;//在轨道上的起始点 结束点
    private String mEffectType;
    private String name;
    /**
     * Each item owns one Rect. getSpecialRect returns that live object and setSpecialRect writes
     * into it in place, so a caller holding the returned Rect sees later changes.
     */
    private Rect specialRect=new Rect();
    /**
     * The -1 here is overwritten by both constructors.
     */
    private int filterId=-1;

    public int getColor() {
        return color;
    }

    public String getEffectType() {
        return mEffectType;
    }

    public float getEndTime() {
        return endTime;
    }

    public int getFilterId() {
        return filterId;
    }

    public int getNId() {
        return nId;
    }

    public String getName() {
        return name;
    }

    public Rect getSpecialRect() {
        return specialRect;
    }

    public float getStartTime() {
        return startTime;
    }

    public EffectType getType() {
        return type;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setEffectType(String effectType) {
        mEffectType = effectType;
    }

    public void setEndTime(float endTime) {
        this.endTime = endTime;
    }

    public void setNId(int id) {
        nId = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSpecialRect(int left, int top, int right, int bottom) {
        this.specialRect.set(left,top,right,bottom);
    }

    public void setStartTime(float startTime) {
        this.startTime = startTime;
    }

    public void setType(EffectType type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Builds the text from every field and puts a quote after the name and effect-type
        // strings. specialRect is never reassigned, so it is never null here.
        return StringDecoder.decode("", "") + type +
                StringDecoder.decode("", "") + color +
                StringDecoder.decode("", "") + startTime +
                StringDecoder.decode("", "") + endTime +
                StringDecoder.decode("", "") + specialRect +
                StringDecoder.decode("", "") + filterId +
                StringDecoder.decode("", "") + name + '\'' +
                StringDecoder.decode("", "") + mEffectType + '\'' +
                StringDecoder.decode("", "") + nId +
                '}';
    }
}
