/*
 * A base class for drawing talking-text nodes on a canvas, one position at a time. A subclass
 * implements draw(canvas, position); the fields hold what a drawing keeps between calls.
 * currentIndex and lastIndex track which node is shown. activeSprite and spriteChanged hold the
 * entering sprite. playerStateView caches earlier sprites with their matrices per node, with
 * addLayout and timelineScrollView as the entries being written and read. The matrix helpers
 * post-concatenate shifts, scales, rotations and loop motions relative to the sprite box. Call
 * reset after the nodes or the canvas size change.
 */
package app.text;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.SparseArray;

import com.alvaza.graphics.Matrix;
import com.alvaza.models.CanvasObject;

import java.util.ArrayList;

import net.dalrivio.publik.model.bean.TextNode;

/**
 * A way of drawing the texts of a talking-text video: the nodes (sentences with their time
 * ranges) are drawn on the timeline's canvas at a position (seconds). Holds the state the
 * effects share: the node shown last, the paint, and for the animated effect the sprites of
 * earlier nodes with the transforms that move them as later nodes enter.
 */
public abstract class TextEffect {

    /** The layout the sprite geometry of the animated effect is given in (9:16). */
    public static final float BASE_WIDTH = 450f;
    public static final float BASE_HEIGHT = 800f;

    public final Context context;
    public final ArrayList<TextNode> nodes = new ArrayList<>();
    public final Paint textPaint = new Paint();
    public final Rect textBounds = new Rect();

    /** The node covering the position drawn now, and the one drawn before (-1: none yet). */
    public int currentIndex = 0;
    public int lastIndex = -1;

    /** The number of transform slots a node index cycles through. */
    public int effectCount = 1;

    public float baseWidth = BASE_WIDTH;
    public float baseHeight = BASE_HEIGHT;
    /** Place and size of a text sprite on the canvas, scaled from the base layout (0: not set). */
    public int spriteX, spriteY, spriteWidth, spriteHeight;

    public final Matrix enterMatrix = new Matrix();
    public final Matrix tempMatrix = new Matrix();

    /** The sprite of the node entering now; rebuilt when spriteChanged is set. */
    public TextSprite activeSprite;
    /**
     * Starts as true, so the first drawing builds a sprite.
     */
    public boolean spriteChanged = true;
    /** Whether the cache entry of the current node is stored. */
    public boolean cacheBuilt = false;

    /** Per node index: the sprites of earlier nodes (by their index) with their matrices. */
    public final SparseArray<SparseArray<TextSprite>> playerStateView = new SparseArray<>();
    /** The entry being built, and the entry being read. */
    public SparseArray<TextSprite> addLayout;
    public SparseArray<TextSprite> timelineScrollView;

    /** The small movement of a sprite that has fully entered (see applyLoopEffect). */
    public boolean loopEnabled = true;
    /**
     * The effect number passed to applyLoopEffect; 0 is the pulse.
     */
    public int loopEffect = 0;

    public TextEffect(Context context) {
        this.context = context;
    }

    /** Draws the node covering position (seconds). */
    public abstract void draw(CanvasObject canvas, float position);

    /**
     * Forgets what was drawn (node shown, sprites and their cache, sprite geometry), so that new
     * or edited nodes and another canvas size are drawn afresh.
     */
    public void reset() {
        // Restores every per-drawing field to its initial value. Settings are kept: nodes, paint,
        // effectCount, base size, and the loop flag and effect.
        lastIndex = -1;
        currentIndex = 0;
        activeSprite = null;
        spriteChanged = true;
        cacheBuilt = false;
        playerStateView.clear();
        addLayout = null;
        timelineScrollView = null;
        // Zero geometry marks the sprite box as not set.
        spriteX = spriteY = spriteWidth = spriteHeight = 0;
    }

    /**
     * Moves up by one sprite height times progress: an earlier sprite makes room for the one
     * entering below it (which grows from the sprite's bottom-left corner).
     */
    public final void shiftMatrix(Matrix mt, float progress) {
        // A negative y moves up on the canvas: with a 100px sprite, progress 0.5 moves it 50px up.
        mt.postTranslate(0, -spriteHeight * progress);
    }

    /**
     * Scales from 1 to scale as progress goes from 0 to 1, about the left end of the line where
     * the shifted sprites meet the entering one, so they stay on top of it.
     */
    public final void scaleMatrix(Matrix mt, float progress, float scale) {
        // Linear in progress: a scale of 0.8 at progress 0.5 gives 0.9. The pivot's y equals the
        // sprite's bottom edge after shiftMatrix with the same progress, so the two combine about
        // that edge.
        float s = 1 + (scale - 1) * progress;
        mt.postScale(s, s, spriteX, spriteY + spriteHeight * (1 - progress));
    }

    /**
     * Turns by -90° times progress about the sprite's bottom-left corner: the earlier sprites
     * turn with the one entering from 90° about the same corner.
     */
    public final void rotateFromLeft(Matrix mt, float progress) {
        // On the canvas, where y points down, negative degrees turn counter-clockwise; progress 1
        // is a full quarter turn.
        mt.postRotate(-90f * progress, spriteX, spriteY + spriteHeight);
    }

    /** Turns by 90° times progress about the sprite's bottom-right corner (see rotateFromLeft). */
    public final void rotateFromRight(Matrix mt, float progress) {
        mt.postRotate(90f * progress, spriteX + spriteWidth, spriteY + spriteHeight);
    }

    /**
     * Appends the movement of a fully entered sprite at cycle seconds into its loop, one cycle a
     * second: 0 pulses (scale 1 to 1.05 about the centre), 1 sways sideways by 2% of the width,
     * 2 rocks by up to 5° about the centre, 3 bounces (scale up to 1.1 about the bottom-left
     * corner), 4 zooms slowly to 1.1 over two seconds and holds. A negative cycle adds nothing.
     */
    public final void applyLoopEffect(int effect, float cycle, Matrix mt) {
        // A cycle of exactly 0 also adds nothing.
        if (cycle <= 0) {
            return;
        }
        float cx = spriteX + spriteWidth / 2f;
        float cy = spriteY + spriteHeight / 2f;
        // One full sine period per second of cycle.
        double wave = Math.sin(2 * Math.PI * cycle);
        switch (effect) {
            case 0: {
                // 1 - cos runs from 0 to 2, so the scale peaks at 1.05 at half a second and is
                // back to 1 at each whole second; cycle 0.25 gives 1.025.
                float s = (float) (1 + 0.025 * (1 - Math.cos(2 * Math.PI * cycle)));
                mt.postScale(s, s, cx, cy);
                break;
            }
            case 1:
                // The move peaks at a quarter second: a 400px sprite moves 8px right, then 8px
                // left at three quarters of a second.
                mt.postTranslate((float) (0.02 * spriteWidth * wave), 0);
                break;
            case 2:
                mt.postRotate((float) (5 * wave), cx, cy);
                break;
            case 3: {
                // abs folds the sine into two bounces a second, each peaking at 1.1 at a quarter
                // and three quarters of a second.
                float s = (float) (1 + 0.1 * Math.abs(wave));
                mt.postScale(s, s, spriteX, spriteY + spriteHeight);
                break;
            }
            case 4: {
                // Cycle 1 gives 1.05; from 2 seconds on the scale stays at 1.1.
                float s = 1 + 0.1f * Math.min(cycle / 2f, 1f);
                mt.postScale(s, s, cx, cy);
                break;
            }
            default:
                // Any other effect number leaves the matrix unchanged.
                break;
        }
    }
}
