/*
 * Shared integer codes for editing modes and for request or result codes, plus two decoded
 * strings, with no behaviour of their own. Every int here has a distinct value, so any two of them
 * can be told apart when compared.
 */
package net.pelvovik.utils;

import codec.StringDecoder;

public class EditStaticCode {
    //当前模式
    public static final int MODE_ALL = -1;//编辑模式
    /**
     * Core modes run without gaps from 0 to 19, and MODE_ALL sits below them at -1.
     */
    public static final int MODE_PREVIEW = 0;//预览模式
    public static final int MODE_SPINDLE = 1;//主轴
    public static final int MODE_PROPORTION = 2;//画布比例
    public static final int MODE_TEXT_STICKER = 3;//贴图文主界面
    public static final int MODE_AUDIO = 4;//音频
    public static final int MODE_PIP = 5;//画中画
    public static final int MODE_EFFECT = 6;//特效
    public static final int MODE_FILTER = 7;//滤镜
    public static final int MODE_BACKGROUND = 8;//背景
    public static final int MODE_MOSAIC = 9;//马赛克
    public static final int MODE_WATERMARK = 10;//水印
    public static final int MODE_TRANSITION = 11;//转场
    public static final int MODE_DOODLE = 12;//涂鸦
    public static final int MODE_COVER = 13;//封面
    public static final int MODE_ENDING = 14;//片尾
    public static final int MODE_ENDING_TEXT = 15;//片尾文字
    public static final int MODE_PARTICLE = 16;//粒子
    public static final int MODE_RULER = 17;//标尺
    public static final int MODE_THEME = 18;//主题
    public static final int MODE_LAYER_ORDER = 19;//层次

    /**
     * 999 lies outside every other range here, so it cannot collide with a mode or a code.
     */
    public static final int MODE_DELETE_WATERMARK = 999;//去水印
    /**
     * Deprecated but still holds 30, so a new constant must not reuse that value.
     */
    @Deprecated
    public final static int MODE_TEXT = 30;//文字
    /**
     * A second block of modes runs from 30 to 39 without gaps.
     */
    public final static int MODE_STICKER = 31;//贴纸
    public static final int MODE_MUSIC = 32;//音乐
    public static final int MODE_SOUND = 33;//音效
    public static final int MODE_RECORDING = 34;//录音
    public static final int MODE_ADJUST = 35;//调整
    public static final int MODE_MEDIA = 36;//媒体替换
    public static final int MODE_FREEZE = 37;//定格
    public static final int MODE_SWITCH_SPINDLE = 38;
    public static final int MODE_SWITCH_PIP = 39;
    /**
     * 300 and the pair 3001 and 3002 sit apart from both mode blocks and from the 600-series
     * codes.
     */
    public final static int MODE_FICTITIOUS_CV = 300;//虚拟背景
    public final static int MODE_TEXT_TEMPLATE = 3001;//文字模版
    public final static int MODE_TEXT_NEW = 3002;
    /**
     * Codes run from 600 to 622, and 603 is not assigned.
     */
    public static final int CODE_FOR_ADD_WATERMARK = 600;//添加水印
    public static final int CODE_FOR_EDIT_APPEND = 601;//单片编辑，历史筛选
    public static final int CODE_FOR_CANVAS = 602;//画布调整
    public static final int CODE_FOR_MUSIC_MANY = 604;//多选音乐
    public static final int CODE_FOR_EDIT_APPEND_TEXT = 605;//单片编辑新增片段-文字
    public static final int CODE_FOR_EDIT_CROP = 606;//单片编辑，裁剪
    public static final int CODE_FOR_EDIT_REPLACE = 607;//单片编辑，替换
    public static final int CODE_FOR_EDIT_TEXT = 608;//单片编辑，文字
    public static final int CODE_FOR_COLLAGE_ADD_MEDIA = 609;//拼图，添加媒体
    public static final int CODE_FOR_COLLAGE_EDIT = 610;//拼图，编辑
    public static final int CODE_FOR_COLLAGE_REPLACE = 611;//拼图，替换图片
    public static final int CODE_FOR_COVER = 612;//封面
    public static final int CODE_FOR_COVER_CROP = 613;//封面
    public static final int CODE_FOR_WATERMARK_CROP = 614;//水印贴片裁剪
    public static final int CODE_FOR_EDIT_COVER = 615;//替换封面
    public static final int CODE_FOR_EXTRACT_MUSIC = 616;//提取音乐
    public static final int CODE_FOR_LOCAL_VIDEO_MUSIC = 617;//提取本地音乐
    public static final int CODE_FOR_EXPORT_TEMPLATE = 618;//模版导出
    public static final int CODE_FOR_TRIM_FIXED = 619;//定长裁剪
    public static final int CODE_FOR_INTERCEPT_CROP = 620;//拦截裁切
    public static final int CODE_FOR_RECORDER_CROP = 621;//录屏
    public static final int CODE_FOR_PIP_TEXT = 622;
    /**
     * Audio adjustment modes occupy 60 to 62 and are declared out of numeric order.
     */
    public static final int MODE_MUSIC_PITCH = 61;//音乐变调
    public static final int MODE_VOLUME = 60;//音量调节
    public static final int MODE_SOUND_EFFECT = 62;//音效处理

    /**
     * =====================================录制相关===========================================================
     */
    public static final int ALBUM_RESULT_CODE_FOR_CAMERA = 113;
    /**
     * Together with 113 above, the recording codes sit apart from the 600-series codes.
     */
    public static final int RECORD_RESULT_CODE_NEXT_STEP = 512;

    /**
     * Both strings are decoded when the class is first initialised, so they are not compile-time
     * constants and cannot be used as switch labels.
     */
    public final static String SP_NAME = StringDecoder.decode("", "");
    public final static String SP_DRAFT_ID = StringDecoder.decode("", "");
}
