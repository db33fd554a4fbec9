/*
 * Holds five text layers, each a TextOverlay wrapped in a BaseAnimation subclass, and applies them
 * to a canvas object in one pass. The constructor builds every layer with fixed numeric arguments,
 * the same Rect(6, 6, 6, 6), a colour and an alignment. applyToCanvas then calls apply on each
 * layer with the same progress value, in declaration order. The fields are public, so callers may
 * replace a layer or set it to null.
 */
package app.animation;

import android.graphics.Color;
import android.graphics.Rect;

import com.alvaza.models.CanvasObject;
import com.alvaza.models.TextLayout;

import animation.AccentLayer;
import animation.BaseAnimation;
import animation.FadeAnimation;
import animation.FooterLayer;
import animation.SlideAnimation;
import animation.TaglineLayer;
import animation.TextOverlay;
import util.StringDecoder;

public class TextOverlayGroup {

    public BaseAnimation headlineLayer;
    public BaseAnimation taglineLayer;
    public BaseAnimation sublineLayer;
    public BaseAnimation accentLayer;
    public BaseAnimation footerLayer;

    /**
     * Only the footer is right-aligned; tagline and accent use Color.rgb(230, 0, 18) and the other
     * three are black, and each layer gets its own TextOverlay and Rect instance.
     */
    public TextOverlayGroup() {
        // initialize all layers
        TextOverlay headline = new TextOverlay(
            357, 53,
            new Rect(6, 6, 6, 6),
            StringDecoder.decode("", ""),
            Color.rgb(0, 0, 0),
            TextLayout.Alignment.left
        );
        headlineLayer = new SlideAnimation(headline);

        TextOverlay tagline = new TextOverlay(
            375, 71,
            new Rect(6, 6, 6, 6),
            StringDecoder.decode("", ""),
            Color.rgb(230, 0, 18),
            TextLayout.Alignment.left
        );
        taglineLayer = new TaglineLayer(tagline);

        TextOverlay subline = new TextOverlay(
            375, 96,
            new Rect(6, 6, 6, 6),
            StringDecoder.decode("", ""),
            Color.rgb(0, 0, 0),
            TextLayout.Alignment.left
        );
        sublineLayer = new FadeAnimation(subline);

        TextOverlay accent = new TextOverlay(
            375, 80,
            new Rect(6, 6, 6, 6),
            StringDecoder.decode("", ""),
            Color.rgb(230, 0, 18),
            TextLayout.Alignment.left
        );
        accentLayer = new AccentLayer(accent);

        TextOverlay footer = new TextOverlay(
            375, 128,
            new Rect(6, 6, 6, 6),
            StringDecoder.decode("", ""),
            Color.rgb(0, 0, 0),
            TextLayout.Alignment.right
        );
        footerLayer = new FooterLayer(footer);
    }

    /**
     * Layers run in a fixed order, headline first and footer last, so each layer's changes to
     * canvasObject follow those of the layers before it; a null layer is skipped.
     */
    public void applyToCanvas(CanvasObject canvasObject, float progress) {
        if (headlineLayer != null) headlineLayer.apply(canvasObject, progress);
        if (taglineLayer != null) taglineLayer.apply(canvasObject, progress);
        if (sublineLayer != null) sublineLayer.apply(canvasObject, progress);
        if (accentLayer != null) accentLayer.apply(canvasObject, progress);
        if (footerLayer != null) footerLayer.apply(canvasObject, progress);
    }
}
