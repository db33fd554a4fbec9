/*
 * A one-method callback, so each screen decides how it plays or clears the template.
 */
package track;

import net.dalrivio.publik.model.particle.AETemplateInfo;

/** A screen that plays an AE template chosen from a list of music albums; null clears it. */
public interface TrackSelection {
    void setSelectedTemplate(AETemplateInfo info);
}
