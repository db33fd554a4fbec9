/*
 * Fills a time span, given in seconds and worked in milliseconds, with alternating effects. Each
 * round is a plain effect of effectDuration followed by an effect carrying an id for gapDuration;
 * rounds repeat until the ids or the span run out, and one plain effect is added at the end. The
 * ids come from the resource's stored short array when present. Otherwise random ids from 1 to 31
 * are generated, one per effect-plus-gap slot, and saved on the resource so later calls reuse the
 * same sequence.
 */
package app.timeline;

import com.alvaza.internal.editor.modal.AnimationEffects;
import com.alvaza.models.EffectResourceStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RandomEffectGenerator implements AnimationEffectManager.EffectGenerator {
    public int effectDuration = 100;
    public int gapDuration = 200;
    public static Random random;

    public RandomEffectGenerator() {
        random = new Random();
    }

    @Override
    public List<AnimationEffects> generate(final float start, final float end, final EffectResourceStore resource) {
        final List<AnimationEffects> effectList = new ArrayList<>();
        final int finishTime = (int) (end * 1000f);
        int startTime = (int) (start * 1000f);
        final int duration = finishTime - startTime;
        short[] effectIdArray = null;
        if (resource != null) {
            try {
                // Data that is not a short[] throws here, the exception is caught and the array
                // stays null, so new ids are generated.
                effectIdArray = (short[]) resource.getData();
            } catch (final Exception e) {
            }
        }
        if (effectIdArray == null) {
            // Example: a 1000 ms span with 100 + 200 gives 3 ids; a span under 300 ms returns an
            // empty list.
            final int count = duration / (effectDuration + gapDuration);
            if (count <= 0) {
                return effectList;
            }
            effectIdArray = new short[count];
            for (int i = 0; i < count; i++) {
                final int value = randomNonZeroShort();
                effectIdArray[i] = (short) value;
            }
            // 存起来
            if (resource != null) {
                resource.setData(effectIdArray);
            }
        }
        // 把随机的数据放进去
        int clipStartTime = startTime;
        for (int i = 0; i < effectIdArray.length && clipStartTime < finishTime; i++) {
            AnimationEffects effectRgb = new AnimationEffects(65552, 0,
                    clipStartTime, Math.min(clipStartTime + effectDuration,
                    finishTime));
            clipStartTime += effectDuration;
            effectList.add(effectRgb);
            if (clipStartTime < finishTime) {
                AnimationEffects effectWhite = new AnimationEffects(65552, effectIdArray[i],
                        clipStartTime, Math.min(clipStartTime + gapDuration,
                        finishTime));
                int halfDuration = gapDuration / 2;
                // The gap is split into two equal halves as the display range; the default 200
                // gives 100 and 100.
                effectWhite.setDisplayRange(halfDuration, halfDuration);
                clipStartTime += gapDuration;
                effectList.add(effectWhite);
            }
        }
        // 末尾再补一个效果
        if (effectIdArray.length > 0 && clipStartTime < finishTime) {
            effectList
                    .add(new AnimationEffects(
                            65552,
                            0, clipStartTime, Math.min(clipStartTime
                            + effectDuration, finishTime)));
        }
        return effectList;
    }

    public final short randomNonZeroShort() {
        short rand = (short) 0;
        do {
            // nextInt(32) returns 0 to 31, and the loop rejects 0.
            rand = (short) random.nextInt(32);
        } while (rand == 0);
        return rand;
    }
}
