/*
 * Fills the EffectsTag attached to an effect from an EffectFilterInfo record. The two-argument
 * initEffectTag reuses an existing tag and overwrites its fields, creating one with a fresh id
 * only when none exists. The three-argument form always creates a new tag, uses the given type as
 * category and sets a duration. initNoneTag builds a standalone tag for the no-effect entry with
 * an empty file, a null type and data id 0.
 */
package net.pelvovik.utils.helper;

import android.content.Context;

import decoder.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.model.EffectFilterInfo;
import net.pelvovik.model.EffectsTag;
import net.pelvovik.model.ExtEffectInfo;
import net.pelvovik.utils.Utils;

public class EffectTagHelper {
    public static void initEffectTag(ExtEffectInfo effectInfo, EffectFilterInfo ED) {
        EffectsTag tag = (EffectsTag) effectInfo.getTag();
        // Reusing the existing tag keeps its original id, so re-initialising an effect does not
        // change its identity.
        if (tag == null) {
            tag = new EffectsTag(ED.getFile(), ED.getName(), ED.getType(), Utils.getId());
        }
        tag.setEffectType(ED.getType());
        tag.setName(ED.getName());
        tag.setUrl(ED.getUrl());
        tag.setCategory(ED.getCategory());
        tag.setResourceId(ED.getResourceId());
        tag.setDataId(ED.getId());
        effectInfo.setTag(tag);
    }

    public static void initEffectTag(ExtEffectInfo effectInfo, String type, EffectFilterInfo ED) {
        // Always replaces any existing tag, so the effect gets a new id from Utils.getId.
        EffectsTag tag = new EffectsTag(ED.getFile(), ED.getName(), ED.getType(), Utils.getId());
        tag.setCategory(type);
        tag.setResourceId(ED.getResourceId());
        tag.setDataId(ED.getId());
        tag.setDuration(Utils.s2ms(ED.getDuration()));
        effectInfo.setTag(tag);
    }

    public static EffectsTag initNoneTag(Context context, float duration) {
        EffectsTag tag = new EffectsTag("", context.getString(R.string.vemultitrack_no_effect),
                null, Utils.getId());
        tag.setCategory(StringDecoder.decode("", ""));
        tag.setResourceId(StringDecoder.decode("", ""));
        tag.setDataId(0);
        tag.setDuration(Utils.s2ms(duration));
        return tag;
    }
}
