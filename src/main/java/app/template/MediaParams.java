/*
 * Gets the IMediaParamImp tied to a MediaObject through its tag, creating one on first use. An
 * existing VideoOb tag keeps its parameters. Any other tag is replaced by a new VideoOb that wraps
 * the media and carries fresh parameters.
 */
package app.template;

import com.alvaza.models.MediaObject;

import net.dalrivio.publik.model.VideoOb;
import net.dalrivio.publik.utils.IMediaParamImp;

public class MediaParams {

    public IMediaParamImp getMediaParam(MediaObject media) {
        IMediaParamImp mediaParamImp;
        Object object = media.getTag();
        if (object instanceof VideoOb) {
            VideoOb videoOb = (VideoOb) object;
            mediaParamImp = videoOb.getMediaParamImp();
            if (mediaParamImp == null) {
                mediaParamImp = new IMediaParamImp();
                videoOb.setMediaParamImp(mediaParamImp);
            }
        } else {
            // A non-VideoOb tag, or none, is overwritten here, so later calls find this VideoOb.
            VideoOb videoOb = new VideoOb(media);
            mediaParamImp = new IMediaParamImp();
            videoOb.setMediaParamImp(mediaParamImp);
            media.setTag(videoOb);
        }
        return mediaParamImp;
    }
}
