/*
 * Draws timed text nodes one at a time: the node whose start-to-end span holds the playback
 * position enters with a scale or rotate-and-scale animation, and up to nine earlier lines are
 * drawn from cached sprites that move with it. draw finds the node, builds the entry matrix, draws
 * the active sprite and then calls drawSprites. drawSprites fills the cache level for current-1 in
 * playerStateView if it is missing. Once the entry finishes, buildCache derives the level for
 * current from that level, so drawSprites must run first for the same index.
 */
package app.text;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.SparseArray;

import com.alvaza.graphics.Matrix;
import com.alvaza.models.CanvasObject;
import com.alvaza.models.TextLayout;

import net.dalrivio.publik.model.bean.TextNode;

public class AnimatedText extends TextEffect {

    public AnimatedText(Context context) {
        super(context);
        // draw and applyTransform both pick a case by index modulo this value, so the rotating
        // cases 6 and 13 line up in both.
        effectCount = 14;
    }

    /**
     * Builds the cache level for current by copying up to nine non-null sprites from level
     * current-1, each with a new Matrix so the earlier level's matrices stay untouched. With
     * fullCache false, activeSprite joins the level, and each copy gets current's transform at
     * progress 1, which is where it rests after the entry. With fullCache true, used for an empty
     * node, the copies keep their matrices.
     */
    public final void buildCache(boolean fullCache, int current) {
        TextSprite currentSprite;
        addLayout = new SparseArray<>();
        if (!fullCache) {
            addLayout.put(current, activeSprite);
        }
        if (current > 0) {
            timelineScrollView = playerStateView.get(current - 1);
            int maxCache = 10;
            int j = current - 1;
            // i counts kept sprites from 1 to 9; a null slot undoes the increment, so only present
            // sprites use the budget while j keeps walking down to 0.
            for (int i = 1; j >= 0 && i < maxCache; i++) {
                currentSprite = timelineScrollView.get(j);
                if (currentSprite == null) {
                    i--;
                    j--;
                    continue;
                }
                TextSprite newSprite
                        = new TextSprite(currentSprite.getWidth(), currentSprite.getHeight(),
                        currentSprite.getPadding(), currentSprite.getAlignment(), currentSprite.getNode());
                Matrix cacheMatrix = new Matrix();
                cacheMatrix.set(currentSprite.getMatrix());
                if (!fullCache) {
                    applyTransform(current, 1.0f, cacheMatrix);
                }
                newSprite.setMatrix(cacheMatrix);
                addLayout.put(j, newSprite);
                j--;
            }
        }
        playerStateView.put(current, addLayout);
        // draw clears this flag when the index changes, so each index builds its level once.
        cacheBuilt = true;
    }

    public final void drawSprites(CanvasObject canvas, float progress, int current, boolean fullCache) {
        // Index 0 has no earlier lines to draw.
        if (current < 1) {
            return;
        }

        // If buildCache has not filled level current-1, it is rebuilt here straight from the
        // nodes.
        if (playerStateView.get(current - 1) == null) {
            // build sprites for up to nine earlier nodes, each moved by the transforms of the nodes after it
            addLayout = new SparseArray<>();
            int j = current - 1;
            for (int i = 1; j >= 0 && i < 10; i++) {
                TextNode tn = nodes.get(j);
                // An empty node gets no sprite and gives its slot back to the nine-sprite budget,
                // as in buildCache.
                if (TextUtils.isEmpty(tn.getText())) {
                    i--;
                    j--;
                    continue;
                }
                TextSprite currentSprite = new TextSprite(spriteWidth, spriteHeight,
                        new Rect(1, 1, 1, 1), TextLayout.Alignment.left, tn);
                Matrix cacheMatrix = new Matrix();

                // Composes the resting transforms of each non-empty node after j, up to current-1.
                // For example, current 5 and j 2 applies nodes 3 then 4, while j 4 keeps the
                // identity matrix.
                for (int k = j; k < current - 1; k++) {
                    // Empty nodes add no transform.
                    if (TextUtils.isEmpty(nodes.get(k + 1).getText())) {
                        continue;
                    }
                    applyTransform(k + 1, 1, cacheMatrix);
                }
                currentSprite.setMatrix(cacheMatrix);

                addLayout.put(j, currentSprite);
                j--;
            }
            playerStateView.put(current - 1, addLayout);
        }

        TextSprite cachedSprite;
        timelineScrollView = playerStateView.get(current - 1);
        for (int ci = 0; ci < timelineScrollView.size(); ci++) {
            cachedSprite = timelineScrollView.valueAt(ci);
            canvas.save();
            if (cachedSprite.getMatrix() != null) {
                Matrix mt = new Matrix();
                mt.set(cachedSprite.getMatrix());

                // With fullCache false, current's transform at the live progress is added on top,
                // so earlier lines move in step with the entering one.
                if (!fullCache) {
                    applyTransform(current, progress, mt);
                }
                canvas.setMatrix(mt);
            } else {
                // A sprite without a matrix gets only the current transform; with fullCache true
                // the saved canvas matrix is left as it is.
                if (!fullCache) {
                    tempMatrix.reset();
                    applyTransform(current, progress, tempMatrix);
                    canvas.setMatrix(tempMatrix);
                }
            }
            cachedSprite.draw(canvas, spriteX, spriteY);
            canvas.restore();
        }
    }

    @Override
    public void draw(CanvasObject canvas, float position) {
        // Sets the geometry once, scaled from a box at 50,350 of size 350 by 50 in base units. For
        // example, a canvas twice baseWidth wide gives spriteX 100 and spriteWidth 700.
        if (spriteX == 0 || spriteY == 0 || spriteWidth == 0 || spriteHeight == 0) {
            float rateW = canvas.getWidth() / baseWidth;
            float rateH = canvas.getHeight() / baseHeight;
            spriteX = (int) (50f * rateW);
            spriteY = (int) (350 * rateH);
            spriteWidth = (int) (350 * rateW);
            spriteHeight = (int) (50 * rateH);
        }

        currentIndex = 0;
        // Takes the first node whose half-open [start, end) span holds position; a position in no
        // span draws nothing.
        while (currentIndex < nodes.size() && !(position >= nodes.get(currentIndex).getStart() && position < nodes.get(currentIndex).getEnd())) {
            currentIndex++;
        }
        if (currentIndex >= nodes.size()) return;
        if (lastIndex != currentIndex) {
            lastIndex = currentIndex;
            cacheBuilt = false;
            spriteChanged = true;
        }
        float progress;
        TextNode node = nodes.get(currentIndex);
        // An empty node draws the stack at rest, with progress 1 and no current transform, and
        // carries the previous level forward unchanged.
        if (TextUtils.isEmpty(node.getText())) {
            drawSprites(canvas, 1, currentIndex, true);
            if (!cacheBuilt && playerStateView.get(currentIndex) == null)
                buildCache(true, currentIndex);

        } else {
            // Without a usable inDuration, progress is the fraction of the whole span; otherwise
            // it is the fraction of inDuration, capped at 1. For example, with start 2, end 6 and
            // inDuration 1, position 2.5 gives 0.5 and position 4 gives 1. With inDuration 0,
            // position 4 gives 0.5.
            if (node.getInDuration() <= 0 || node.getInDuration() > node.getEnd() - node.getStart()) {
                progress = (position - node.getStart()) / (node.getEnd() - node.getStart());
            } else {
                progress = (position - node.getStart()) / node.getInDuration();
                progress = progress > 1 ? 1 : progress;
            }

            canvas.save();
            enterMatrix.reset();
            // Case 6 turns from 90 degrees about the sprite's bottom-left corner and case 13 from
            // -90 about its bottom-right, as the scale grows from 0 to 1. Other cases only scale,
            // about the bottom-left.
            if (currentIndex % effectCount == 6) {
                enterMatrix.postRotate((1.0f - progress) * 90.0f, spriteX, spriteY + spriteHeight);
                enterMatrix.postScale(progress, progress, spriteX, spriteY + spriteHeight);
            } else if (currentIndex % effectCount == 13) {
                enterMatrix.postRotate((1.0f - progress) * -90.0f, spriteX + spriteWidth, spriteY + spriteHeight);
                enterMatrix.postScale(progress, progress, spriteX + spriteWidth, spriteY + spriteHeight);
            } else {
                enterMatrix.postScale(progress, progress, spriteX, spriteY + spriteHeight);
            }

            if (spriteChanged) {
                activeSprite = new TextSprite(spriteWidth, spriteHeight,
                        new Rect(1, 1, 1, 1), TextLayout.Alignment.left, node);
                spriteChanged = false;

                // pick the looping effect by text length
                if (node.getText().length() < 3) {
                    loopEffect = Math.random() > 0.5 ? 3 : 2;
                } else if (node.getText().length() < 6) {
                    loopEffect = 0;
                } else {
                    loopEffect = Math.random() > 0.5 ? 1 : 4;
                }
            }
            // The loop runs only after the entry completes and when more than 0.5 remains after
            // inDuration. cycle is the time since the entry ended, less 0.05.
            if (loopEnabled && progress == 1 && node.getEnd() - node.getStart() - node.getInDuration() > 0.5f) {
                float cycle = position - node.getStart() - node.getInDuration() - 0.05f;
                applyLoopEffect(loopEffect, cycle, enterMatrix);
            }
            canvas.setMatrix(enterMatrix);
            activeSprite.draw(canvas, spriteX, spriteY);
            canvas.restore();

            drawSprites(canvas, progress, currentIndex, false);

            // activeSprite is added to this index's level only once its entry is complete.
            if (progress >= 1 && !cacheBuilt && playerStateView.get(currentIndex) == null) {
                buildCache(false, currentIndex);
            }
        }
    }

    /**
     * Applies node current's transform to mt, chosen by current modulo effectCount: twelve cases
     * shift and then scale by a fixed factor, and cases 6 and 13 rotate. For example, index 17
     * gives case 3, which shifts and then scales by 2.2. Callers pass progress 1 for resting
     * positions.
     */
    public final void applyTransform(int current, float progress, Matrix mt) {
        if (current % effectCount == 0) {
            shiftMatrix(mt, progress);
            scaleMatrix(mt, progress, 1.5f);
        } else if (current % effectCount == 1) {
            shiftMatrix(mt, progress);
            scaleMatrix(mt, progress, 0.8f);
        } else if (current % effectCount == 2) {
            shiftMatrix(mt, progress);
            scaleMatrix(mt, progress, 0.8f);
        } else if (current % effectCount == 3) {
            shiftMatrix(mt, progress);
            scaleMatrix(mt, progress, 2.2f);
        } else if (current % effectCount == 4) {
            shiftMatrix(mt, progress);
            scaleMatrix(mt, progress, 0.8f);
        } else if (current % effectCount == 5) {
            shiftMatrix(mt, progress);
            scaleMatrix(mt, progress, 1.8f);
        } else if (current % effectCount == 6) {
            rotateFromLeft(mt, progress);
        } else if (current % effectCount == 7) {
            shiftMatrix(mt, progress);
            scaleMatrix(mt, progress, 1.3f);
        } else if (current % effectCount == 8) {
            shiftMatrix(mt, progress);
            scaleMatrix(mt, progress, 1.8f);
        } else if (current % effectCount == 9) {
            shiftMatrix(mt, progress);
            scaleMatrix(mt, progress, 0.8f);
        } else if (current % effectCount == 10) {
            shiftMatrix(mt, progress);
            scaleMatrix(mt, progress, 0.5f);
        } else if (current % effectCount == 11) {
            shiftMatrix(mt, progress);
            scaleMatrix(mt, progress, 1.3f);
        } else if (current % effectCount == 12) {
            shiftMatrix(mt, progress);
            scaleMatrix(mt, progress, 2f);
        } else if (current % effectCount == 13) {
            rotateFromRight(mt, progress);
        }
    }
}
