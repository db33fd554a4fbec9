/*
 * Wraps a server material as a filter whose local path is looked up in the download registry by
 * its URL; icon reads back the cover.
 */
package filterdata

import download.DownloadRegistry
import net.dalrivio.camera.model.CachedMaterial

/** A camera filter: a material whose local file is its download in the material cache. */
class FilterItem(url: String, cover: String, name: String) :
    CachedMaterial(url, cover, name, DownloadRegistry.localPath(url), 0L) {

    val icon: String?
        get() = cover
}
