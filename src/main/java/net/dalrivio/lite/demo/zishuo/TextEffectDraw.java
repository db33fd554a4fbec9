/*
 * Wraps a TextEffect as a custom-draw object lasting `duration`. On each frame the timeline calls
 * draw with the position, and the call is passed on to the effect. copy() shares the same effect
 * instance, so every copy draws the same nodes and state.
 */
package net.dalrivio.lite.demo.zishuo;

import com.alvaza.models.CanvasObject;
import com.alvaza.models.CustomDrawObject;

import app.text.TextEffect;

/**
 * Draws a text effect (its text nodes over time) on the timeline's canvas.
 */
public class TextEffectDraw extends CustomDrawObject {

    public final TextEffect effect;

    public TextEffectDraw(float duration, TextEffect effect) {
        super(duration);
        this.effect = effect;
    }

    @Override
    public CustomDrawObject copy() {
        return new TextEffectDraw(getDuration(), effect);
    }

    @Override
    public void draw(CanvasObject canvasObject, float position) {
        effect.draw(canvasObject, position);
    }
}
