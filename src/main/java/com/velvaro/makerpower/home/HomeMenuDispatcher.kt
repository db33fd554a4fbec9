/*
 * Turns a home-grid label into a HomeTool and opens its screen, in two steps for tools that need a
 * file. open either launches at once or starts the media picker with REQUEST_PICK plus the tool's
 * ordinal as the request code. onActivityResult turns that code back into the tool, takes the
 * picked path and calls launch. launch opens each screen, most with REQUEST_TOOL plus the ordinal,
 * passing the file as a path, a list of paths, a MediaObject or a one-media Scene, as each screen
 * expects.
 */
package com.velvaro.makerpower.home

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import com.alvaza.VirtualVideo
import com.alvaza.exception.InvalidArgumentException
import com.alvaza.models.MediaObject
import com.alvaza.models.Scene
import com.velvaro.makerpower.fragment.SmallFunctionsFragment
import com.velvaro.makerpower.ui.SetUpActivity
import mod.veve.filming.FilmingActivity
import net.dalrivio.camera.activity.RecorderActivity
import net.dalrivio.lite.SpeedPreviewActivity
import net.dalrivio.lite.VideoMattingActivity
import net.dalrivio.lite.beauty.BeautyActivity
import net.dalrivio.lite.demo.ClipVideoImgActivity
import net.dalrivio.lite.demo.CoverNewActivity
import net.dalrivio.lite.demo.ExtractSoundActivity
import net.dalrivio.lite.demo.GIFActivity
import net.dalrivio.lite.demo.MusicAlbumActivity
import net.dalrivio.lite.demo.RemovewatermarkActivity
import net.dalrivio.lite.demo.VideoCompressActivity
import net.dalrivio.lite.demo.VideoFilterActivity
import net.dalrivio.lite.demo.VideoMD5Activity
import net.dalrivio.lite.demo.VideoReverseActivity
import net.dalrivio.lite.demo.VideoTranscodActivity
import net.dalrivio.lite.demo.ae.AECropRotateMirrorActivity
import net.dalrivio.lite.demo.ae.AEListActivity
import net.dalrivio.lite.demo.ae.AESameListActivity
import net.dalrivio.lite.demo.audio.AudioRecordActivity
import net.dalrivio.lite.demo.zishuo.VoiceTextActivity
import net.dalrivio.publik.MoreMusicActivity
import net.dalrivio.publik.SelectMediaActivity2
import net.dalrivio.publik.SortMediaActivity
import net.dalrivio.publik.VideoPreviewActivity
import net.diflib.videomaker.R
import net.pelvovik.activity.ImageClipActivity
import net.pelvovik.activity.RecorderNewActivity
import net.pelvovik.activity.TemplateActivity
import net.pelvovik.activity.TrimFixedActivity
import net.pelvovik.api.SdkEntry
import net.pelvovik.demo.beats.MusicActivity
import net.pelvovik.demo.draft.DraftActivity
import net.pelvovik.demo.live.LiveRoomActivity
import net.pelvovik.demo.musicvideo.activity.SelectMusicActivity
import strings.StringDecoder
import net.dalrivio.lite.demo.editpicture.EditPictureActivity as LitePictureActivity
import net.pelvovik.demo.picture.EditPictureActivity as PictureStudioActivity

/**
 * Opens the screen behind each home option. An option that works on a video or a picture first opens the media
 * picker ([SelectMediaActivity2]); the host passes the picker's result to [onActivityResult], which then opens the
 * tool with the picked file.
 */
class HomeMenuDispatcher(private val activity: Activity) : SmallFunctionsFragment.OnMenuClickListener {

    /**
     * A name that matches no option's label does nothing.
     */
    override fun onMenuItemSelected(name: String) {
        HomeTool.findByLabel(activity, name)?.let { open(it) }
    }

    /** The header's second action opens the settings screen. */
    override fun onSecondaryAction() {
        SetUpActivity.start(activity)
    }

    fun open(tool: HomeTool) {
        when (tool.input) {
            // Tools that need no file launch with a null path; launch never dereferences the path
            // for them.
            HomeTool.Input.NONE -> launch(tool, null)
            // The flag is true for video tools and false for picture tools; the request code
            // carries the tool's ordinal until the result arrives.
            HomeTool.Input.VIDEO -> SelectMediaActivity2.openForResult(activity, true, pickRequest(tool))
            HomeTool.Input.IMAGE -> SelectMediaActivity2.openForResult(activity, false, pickRequest(tool))
        }
    }

    /** Handles the picker's result for an option; false when [requestCode] is not a pick of this dispatcher. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // Only pick codes fall in the tool range. A pick for CLIP (ordinal 11) comes back as
        // 0x410B and gives index 11. A tool screen's result, 0x4200 plus an ordinal, gives 256 or
        // more and returns false, as does any code below 0x4100.
        val index = requestCode - REQUEST_PICK
        if (index < 0 || index >= HomeTool.values().size) {
            return false
        }
        val path = pickedPath(data)
        // A cancelled or empty pick opens nothing, but the code is still claimed with true.
        if (resultCode == Activity.RESULT_OK && path != null) {
            try {
                launch(HomeTool.values()[index], path)
            } catch (e: InvalidArgumentException) {
                // The engine can't read the picked file as a video or picture: the tool isn't opened.
                Toast.makeText(activity, R.string.unsupport_video_o_photo, Toast.LENGTH_SHORT).show()
            }
        }
        return true
    }

    private fun launch(tool: HomeTool, path: String?) {
        // Results of tool screens use their own range, so onActivityResult can tell them apart
        // from picks.
        val request = REQUEST_TOOL + tool.ordinal
        when (tool) {
            // Every path!! below belongs to a tool whose input is VIDEO or IMAGE, so these
            // branches need a non-null path, which the pick step provides.
            HomeTool.EDIT_VIDEO -> {
                // A false result shows the unavailable message instead of opening the editor.
                if (!SdkEntry.editMedia(activity, arrayListOf(path!!), false, request)) {
                    Toast.makeText(activity, R.string.home_tool_unavailable, Toast.LENGTH_SHORT).show()
                }
            }
            HomeTool.TEMPLATES -> TemplateActivity.newInstance(activity, false, request)
            HomeTool.BOOK_TEMPLATES -> TemplateActivity.newInstance(activity, true, request)
            // Camera and slow motion share RecorderActivity and differ only in the flag; neither
            // is started for a result.
            HomeTool.CAMERA -> activity.startActivity(RecorderActivity.createIntent(activity, false))
            HomeTool.SLOW_MOTION -> activity.startActivity(RecorderActivity.createIntent(activity, true))
            // Path-list screens get a one-item list holding the picked file.
            HomeTool.MUSIC_ALBUM -> startWithPaths(MusicAlbumActivity::class.java, path!!, request)
            HomeTool.BEATS -> MusicActivity.newInstance(activity, request)
            HomeTool.MUSIC_VIDEO -> SelectMusicActivity.onSelectMusic(activity)
            HomeTool.SPEED -> SpeedPreviewActivity.launch(activity, sceneOf(path!!), request)
            HomeTool.REVERSE -> startWithScene(VideoReverseActivity::class.java, path!!, request)
            HomeTool.COMPRESS -> startWithScene(VideoCompressActivity::class.java, path!!, request)
            HomeTool.TRANSCODE -> startWithScene(VideoTranscodActivity::class.java, path!!, request)
            HomeTool.EXTRACT_SOUND -> {
                val intent = Intent(activity, ExtractSoundActivity::class.java)
                // The extra's key is a hidden string in ExtractSoundActivity.
                intent.putExtra(StringDecoder.decode("", ""), MediaObject(path!!))
                activity.startActivityForResult(intent, request)
            }
            HomeTool.GIF -> startWithPaths(GIFActivity::class.java, path!!, request)
            HomeTool.VIDEO_FILTER -> {
                val intent = Intent(activity, VideoFilterActivity::class.java)
                intent.putExtra(VideoFilterActivity.EXTRA_SCENE, sceneOf(path!!))
                activity.startActivityForResult(intent, request)
            }
            HomeTool.VIDEO_COVER -> startWithScene(CoverNewActivity::class.java, path!!, request)
            HomeTool.CROP_ROTATE -> AECropRotateMirrorActivity.start(activity, sceneOf(path!!), -1f, false, request)
            HomeTool.REMOVE_WATERMARK -> RemovewatermarkActivity.launch(
                activity, sceneOf(path!!), RemovewatermarkActivity.MODE_DEWATERMARK, request
            )
            HomeTool.CLIP -> ClipVideoImgActivity.startForResult(activity, request, sceneOf(path!!))
            HomeTool.MATTING -> startWithPaths(VideoMattingActivity::class.java, path!!, request)
            HomeTool.BEAUTY -> BeautyActivity.start(activity, arrayListOf(path!!), request)
            HomeTool.AUDIO_RECORD -> activity.startActivity(Intent(activity, AudioRecordActivity::class.java))
            HomeTool.VOICE_TEXT -> VoiceTextActivity.newInstance(activity, false, request)
            HomeTool.PICTURE_EDIT -> LitePictureActivity.start(activity, path!!, request)
            HomeTool.AE_TEMPLATES -> activity.startActivity(Intent(activity, AEListActivity::class.java))
            HomeTool.AE_SAME_STYLE -> activity.startActivity(Intent(activity, AESameListActivity::class.java))
            HomeTool.LIVE_ROOM -> LiveRoomActivity.newInstance(activity, request)
            HomeTool.MULTI_SHOT -> RecorderNewActivity.newInstance(activity, 0, 0, 0, true, true, null, request)
            HomeTool.FILMING -> FilmingActivity.start(activity)
            HomeTool.DRAFTS -> DraftActivity.newInstance(activity, -1, request)
            HomeTool.VIDEO_MD5 -> startWithScene(VideoMD5Activity::class.java, path!!, request)
            HomeTool.SORT_MEDIA -> {
                val intent = Intent(activity, SortMediaActivity::class.java)
                // Both keys are hidden strings in SortMediaActivity (mode 0, then the scenes to order).
                intent.putExtra(StringDecoder.decode("", ""), 0)
                intent.putParcelableArrayListExtra(StringDecoder.decode("", ""), arrayListOf(sceneOf(path!!)))
                activity.startActivityForResult(intent, request)
            }
            HomeTool.IMAGE_CLIP -> activity.startActivityForResult(ImageClipActivity.createIntent(activity, path!!), request)
            HomeTool.TRIM_FIXED -> TrimFixedActivity.newInstance(activity, sceneOf(path!!), TRIM_SECONDS, 0, request)
            // The template and book screens work on a template chosen in the list, which opens them.
            HomeTool.TEMPLATE_USE -> TemplateActivity.newInstance(activity, false, request)
            HomeTool.BOOK_VIDEO -> TemplateActivity.newInstance(activity, true, request)
            // The studio receives the option's label resolved to text, along with the picked path.
            HomeTool.PICTURE_STUDIO -> PictureStudioActivity.newInstance(
                activity, path!!, 0f, activity.getString(tool.label), 0, false, request
            )
            HomeTool.MUSIC_LIBRARY -> MoreMusicActivity.startLocal(activity, request)
            // The player is started without a request code, so nothing comes back for it.
            HomeTool.VIDEO_PLAYER -> VideoPreviewActivity.start(activity, path!!)
            // Opens the same screen as the header's second action.
            HomeTool.SETTINGS -> SetUpActivity.start(activity)
        }
    }

    /**
     * Wraps the picked file in a new one-media scene and starts target for a result with the given
     * code.
     */
    private fun startWithScene(target: Class<out Activity>, path: String, request: Int) {
        val intent = Intent(activity, target)
        // The extra's key is a hidden string in each target screen.
        intent.putExtra(StringDecoder.decode("", ""), sceneOf(path))
        activity.startActivityForResult(intent, request)
    }

    /**
     * Works like startWithScene, but the file goes as a one-item list of paths.
     */
    private fun startWithPaths(target: Class<out Activity>, path: String, request: Int) {
        val intent = Intent(activity, target)
        // The extra's key is a hidden string in each target screen.
        intent.putStringArrayListExtra(StringDecoder.decode("", ""), arrayListOf(path))
        activity.startActivityForResult(intent, request)
    }

    companion object {
        /**
         * Pick codes start at 0x4100 (16640) and tool codes at 0x4200 (16896); the two ranges are
         * 256 apart, so with 40 options they never meet.
         */
        const val REQUEST_PICK = 0x4100
        const val REQUEST_TOOL = 0x4200

        /** Length in seconds of the fixed-length cut. */
        const val TRIM_SECONDS = 15f

        @JvmStatic
        fun pickRequest(tool: HomeTool): Int = REQUEST_PICK + tool.ordinal

        /** One scene holding the picked file. */
        @JvmStatic
        fun sceneOf(path: String): Scene {
            // Each call makes a new scene, so two launches never share one.
            val scene = VirtualVideo.createScene()
            scene.addMedia(MediaObject(path))
            return scene
        }

        /**
         * The path the media picker returned. The picker puts it under a hidden key, so the first string extra
         * of the result is taken.
         */
        @JvmStatic
        fun pickedPath(data: Intent?): String? {
            val extras = data?.extras ?: return null
            // Keys are visited in the Bundle's own order, so of several non-empty strings the
            // first one met is taken; empty strings and non-string values are skipped.
            for (key in extras.keySet()) {
                val value = extras.get(key)
                if (value is String && value.isNotEmpty()) {
                    return value
                }
            }
            // No data, no extras or no non-empty string gives null, which onActivityResult treats
            // as no pick.
            return null
        }
    }
}
