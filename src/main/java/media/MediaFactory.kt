/*
 * Kotlin object whose JvmStatic helpers open a recorded file as a MediaObject, judge a result code
 * and delete segment files.
 */
package media

import com.alvaza.BaseVirtual
import com.alvaza.models.MediaObject
import java.io.File

/** Media helpers of the segment recorder. */
object MediaFactory {

    /** Wraps a recorded file; throws when the engine cannot open it. */
    @JvmStatic
    fun createMedia(path: String): MediaObject = MediaObject(path)

    /** True when an export or record result code means success. */
    @JvmStatic
    fun verifyResult(result: Int): Boolean = result >= BaseVirtual.RESULT_SUCCESS

    /** Deletes the recorded segment files once they were merged (or the merge failed). */
    @JvmStatic
    fun releaseMedia(medias: List<MediaObject>) {
        for (media in medias) {
            // Media with no path are skipped. File.delete returns false rather than throwing, and
            // that result is ignored, so one failed delete does not stop the loop.
            val path = media.mediaPath ?: continue
            File(path).delete()
        }
    }
}
