/*
 * Keeps the set of addresses being downloaded, guarded by this object's lock, and starts each
 * download through DownLoadUtils into the cache path of its address. A download is refused while
 * its address is in the set or its file already exists. The set entry is dropped when the loader
 * reports the download finished or cancelled, before the caller's listener hears of it, so that
 * listener may start the same address again at once.
 */
package download

import com.alvaza.base.downfile.utils.DownLoadUtils
import com.alvaza.base.downfile.utils.IDownFileListener
import com.blankj.utilcode.util.Utils
import net.dalrivio.camera.model.SortListLoader
import java.io.File

/**
 * Downloads of camera materials, by address: a material is downloaded once its file is in the material cache
 * (the same place the camera's own filter list uses), and only one download per address runs at a time.
 */
object DownloadRegistry {

    /**
     * Addresses whose download has started and has not yet finished or been cancelled; only read
     * or changed under this object's lock.
     */
    private val running = HashSet<String>()

    @JvmStatic
    fun localPath(url: String): String = SortListLoader.buildCachePath(url)

    @JvmStatic
    @Synchronized
    fun isDownloading(url: String?): Boolean = url != null && url in running

    @JvmStatic
    fun isDownloaded(url: String?): Boolean = !url.isNullOrEmpty() && File(localPath(url)).exists()

    /** Starts downloading [url] into the cache; false when it is already running or done. */
    @JvmStatic
    fun download(url: String, listener: IDownFileListener): Boolean {
        synchronized(this) {
            // The check and the add share one lock, so two calls for one address at the same time
            // start a single download.
            if (url in running || isDownloaded(url)) return false
            running.add(url)
        }
        val loader = DownLoadUtils(Utils.getApp(), url.hashCode().toLong(), url, localPath(url))
        loader.DownFile(object : IDownFileListener {
            override fun onProgress(fileId: Long, percent: Int) {
                listener.onProgress(fileId, percent)
            }

            override fun Canceled(fileId: Long) {
                finished(url)
                listener.Canceled(fileId)
            }

            override fun Finished(fileId: Long, localPath: String?) {
                finished(url)
                listener.Finished(fileId, localPath)
            }
        })
        return true
    }

    @Synchronized
    private fun finished(url: String) {
        running.remove(url)
    }
}
