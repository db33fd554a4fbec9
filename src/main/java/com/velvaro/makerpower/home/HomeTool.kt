/*
 * Lists every home option with its label, icon and the kind of file it needs, and splits them into
 * grid pages. Declaration order matters: ordinals feed the dispatcher's request codes. pages also
 * cuts the list at BEAUTY, BOOK_TEMPLATES, CROP_ROTATE, MUSIC_LIBRARY and VIDEO_PLAYER, so moving
 * an entry changes both its page and its codes. BOOK_TEMPLATES and MUSIC_LIBRARY sit apart from
 * their neighbours because deluxe mode moves them.
 */
package com.velvaro.makerpower.home

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import net.diflib.videomaker.R

/**
 * The options of the home tools grid, in the order of its pages (see OldHomePageFragment.populateMenus).
 * The labels are hidden strings, so each option is known by its R.string id; which screen each one opens is
 * written in HOME-MAP.md. [input] says what the option asks the user to pick before its screen opens.
 */
enum class HomeTool(@StringRes val label: Int, @DrawableRes val icon: Int, val input: Input) {
    // page 1
    EDIT_VIDEO(R.string.pc, R.drawable.a3e, Input.VIDEO),
    TEMPLATES(R.string.pb, R.drawable.a3d, Input.NONE),
    CAMERA(R.string.pi, R.drawable.a3p, Input.NONE),
    MUSIC_ALBUM(R.string.ph, R.drawable.a3o, Input.IMAGE),
    BEATS(R.string.pf, R.drawable.a3j, Input.NONE),
    MUSIC_VIDEO(R.string.p8, R.drawable.a3_, Input.NONE),
    TRANSCODE(R.string.p6, R.drawable.a37, Input.VIDEO),
    EXTRACT_SOUND(R.string.po, R.drawable.a3u, Input.VIDEO),
    GIF(R.string.pg, R.drawable.a3k, Input.VIDEO),
    VIDEO_COVER(R.string.p_, R.drawable.a3b, Input.VIDEO),
    REMOVE_WATERMARK(R.string.p9, R.drawable.a3a, Input.VIDEO),
    CLIP(R.string.p5, R.drawable.a36, Input.VIDEO),

    // page 2
    BEAUTY(R.string.pa, R.drawable.a3c, Input.VIDEO),
    PICTURE_EDIT(R.string.p7, R.drawable.a39, Input.IMAGE),
    LIVE_ROOM(R.string.pd, R.drawable.a3g, Input.NONE),
    DRAFTS(R.string.pk, R.drawable.a3q, Input.NONE),
    IMAGE_CLIP(R.string.pn, R.drawable.a3t, Input.IMAGE),
    TRIM_FIXED(R.string.pm, R.drawable.a3s, Input.VIDEO),
    TEMPLATE_USE(R.string.p4, R.drawable.a34, Input.NONE),
    AUDIO_RECORD(R.string.ct, R.drawable.a44, Input.NONE),
    PICTURE_STUDIO(R.string.pp, R.drawable.a3n, Input.IMAGE),
    SLOW_MOTION(R.string.pl, R.drawable.a3r, Input.NONE),
    BOOK_VIDEO(R.string.em, R.drawable.a35, Input.NONE),
    MATTING(R.string.bt, R.drawable.a41, Input.VIDEO),

    // page 3 (BOOK_TEMPLATES in deluxe mode only; MUSIC_LIBRARY closes page 3, or opens page 4 in deluxe mode)
    BOOK_TEMPLATES(R.string.gi, R.drawable.a3y, Input.NONE),
    CROP_ROTATE(R.string.gj, R.drawable.a3v, Input.VIDEO),
    MULTI_SHOT(R.string.xu, R.drawable.a3l, Input.NONE),
    VOICE_TEXT(R.string.a1h, R.drawable.a3m, Input.NONE),
    SPEED(R.string.zz, R.drawable.a3i, Input.VIDEO),
    VIDEO_MD5(R.string.a00, R.drawable.a38, Input.VIDEO),
    SORT_MEDIA(R.string.a01, R.drawable.a3h, Input.VIDEO),
    AE_TEMPLATES(R.string.cx, R.drawable.a45, Input.NONE),
    AE_SAME_STYLE(R.string.cw, R.drawable.a42, Input.NONE),
    FILMING(R.string.cu, R.drawable.a3x, Input.NONE),
    VIDEO_FILTER(R.string.cv, R.drawable.a40, Input.VIDEO),
    COMPRESS(R.string.g8, R.drawable.a3w, Input.VIDEO),
    MUSIC_LIBRARY(R.string.cs, R.drawable.a3z, Input.NONE),

    // page 4
    VIDEO_PLAYER(R.string.amx, R.drawable.a46, Input.VIDEO),
    SETTINGS(R.string.zj, R.drawable.a3f, Input.NONE),
    REVERSE(R.string.an3, R.drawable.a43, Input.VIDEO);

    /**
     * NONE launches directly, while VIDEO and IMAGE first open the picker in video or picture
     * mode.
     */
    enum class Input { NONE, VIDEO, IMAGE }

    companion object {
        /** The options on each page of the grid: 39, or 40 in deluxe mode (as OldHomePageFragment lays them out). */
        @JvmStatic
        fun pages(deluxe: Boolean): List<List<HomeTool>> {
            val all = values().toList()
            // Ordinals 0 to 11 and 12 to 23 give twelve options each; BOOK_TEMPLATES (24) is left
            // out of both.
            val first = all.subList(EDIT_VIDEO.ordinal, BEAUTY.ordinal)
            val second = all.subList(BEAUTY.ordinal, BOOK_TEMPLATES.ordinal)
            // Ordinals 25 to 35 give eleven options, leaving out MUSIC_LIBRARY (36) so each mode
            // can place it.
            val third = all.subList(CROP_ROTATE.ordinal, MUSIC_LIBRARY.ordinal)
            // Ordinals 37 to 39 are VIDEO_PLAYER, SETTINGS and REVERSE.
            val fourth = all.subList(VIDEO_PLAYER.ordinal, all.size)
            return if (deluxe) {
                // Deluxe mode gives 12, 12, 12 and 4 options, 40 in all, with BOOK_TEMPLATES
                // leading page 3 and MUSIC_LIBRARY leading page 4.
                listOf(first, second, listOf(BOOK_TEMPLATES) + third, listOf(MUSIC_LIBRARY) + fourth)
            } else {
                // Normal mode ends page 3 with MUSIC_LIBRARY and leaves BOOK_TEMPLATES out, giving
                // 12, 12, 12 and 3, 39 in all.
                listOf(first, second, third + MUSIC_LIBRARY, fourth)
            }
        }

        /** All options shown in the given mode, in grid order. */
        @JvmStatic
        fun shown(deluxe: Boolean): List<HomeTool> = pages(deluxe).flatten()

        /** The option whose label reads [name] (the grid reports a tap by label), or null. */
        @JvmStatic
        fun findByLabel(context: Context, name: String): HomeTool? =
            values().firstOrNull { context.getString(it.label) == name }
    }
}
