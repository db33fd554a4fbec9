package net.dalrivio.publik.ui.text;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.widget.TextView;

import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

import StringResolver.StringDecoder;

/**
 * Use {@link Builder} to create an instance of JumpingBeans.
 * <p>
 * This class holds the spans applied to a TextView and removes them again on {@link #stop()}.
 */
public final class JumpingBeans {
    public static final String FIRST_LABEL = StringDecoder.decode("", "");
    public static final String SECOND_LABEL = StringDecoder.decode("", "");

    public final WeakReference<TextView> viewRef;
    public final JumpingBeansSpan[] spans;

    public JumpingBeans(@NonNull JumpingBeansSpan[] spans, @NonNull TextView textView) {
        this.spans = spans;
        viewRef = new WeakReference<TextView>(textView);
    }

    /**
     * Create a new Builder instance.
     *
     * @return a new Builder instance.
     */
    public static Builder newBuilder(@NonNull TextView textView) {
        return new Builder(textView);
    }

    public static void clearJumpingSpans(TextView target) {
        if (target == null) {
            return;
        }
        CharSequence text = target.getText();
        if (text instanceof Spanned) {
            target.setText(copyExcludingJumpingSpans((Spanned) text));
        }
    }

    /**
     * Constructs a new {@link Spannable} from the provided {@link Spanned} object excluding any
     * {@link JumpingBeansSpan} attached to it.
     *
     * @param original {@link Spanned} object potentially indexing one or more {@link JumpingBeansSpan} objects.
     * @return Returns a new {@link Spannable} with no jumping beans span.
     */
    public static CharSequence copyExcludingJumpingSpans(@NonNull Spanned original) {
        SpannableStringBuilder copy = new SpannableStringBuilder(original.toString());
        int length = original.length();
        Object[] spans = original.getSpans(0, length, Object.class);
        for (Object span : spans) {
            if (span instanceof JumpingBeansSpan) {
                // Skip jumping beans span
                continue;
            }
            copy.setSpan(span, original.getSpanStart(span), original.getSpanEnd(span), original.getSpanFlags(span));
        }
        return copy;
    }

    /**
     * Stop any effect on the target TextView
     */
    public void stop() {
        for (JumpingBeansSpan span : spans) {
            if (span != null) {
                span.cancel();
            }
        }
        clearJumpingSpans(viewRef.get());
    }

    /**
     * Create a configurable instance of JumpingBeans using the Builder pattern.
     * <p>
     * The default values are 0.65 for the amplitude and 1300 for the duration of each cycle.
     */
    public static class Builder {
        public final TextView textView;
        public CharSequence text;
        public float amplitude = 0.65f;
        public int cycleDuration = 1300;
        public boolean perCharacter;
        public int start;
        public int end;
        public int spanDuration = -1;

        public Builder(@NonNull TextView textView) {
            this.textView = textView;
            this.text = textView.getText();
            this.end = this.text.length();
        }

        public static CharSequence checkRange(int start, int end, @NonNull CharSequence text) {
            if (text == null) {
                throw new NullPointerException(StringDecoder.decode("", ""));
            }
            if (end < start) {
                throw new IllegalArgumentException(StringDecoder.decode("", ""));
            }
            if (start < 0) {
                throw new IndexOutOfBoundsException(StringDecoder.decode("", ""));
            }
            if (end > text.length()) {
                throw new IndexOutOfBoundsException(StringDecoder.decode("", ""));
            }

            return text;
        }

        /**
         * Sets the amplitude of the animation. Must be a number between 0 (non inclusive) and 1 (inclusive).
         *
         * @param amplitude amplitude of the animation. Must be a number between 0 (non inclusive) and 1 (inclusive).
         */
        @NonNull
        public Builder setAmplitude(@FloatRange(from = 0f, to = 1f, fromInclusive = false) float amplitude) {
            if (amplitude <= 0f || amplitude > 1f) {
                throw new IllegalArgumentException(StringDecoder.decode("", ""));
            }
            this.amplitude = amplitude;
            return this;
        }

        /**
         * Set the duration in milliseconds of each cycle.
         *
         * @param duration duration in milliseconds of each cycle.
         */
        @NonNull
        public Builder setCycleDuration(@IntRange(from = 1) int duration) {
            if (duration < 1) {
                throw new IllegalArgumentException(StringDecoder.decode("", ""));
            }

            this.cycleDuration = duration;
            return this;
        }

        /**
         * Set if every character has or not it own internal animation
         *
         * @param perCharacter if every character has or not it own internal animation
         */
        @NonNull
        public Builder setPerCharacter(boolean perCharacter) {
            this.perCharacter = perCharacter;
            return this;
        }

        /**
         * Set the Range for the animation.
         * <p>
         * The range is not inclusive for the end parameter.
         * <p>
         * Every character will be animated separately.
         *
         * @param start the range it's inclusive.
         * @param end   the range it's not inclusive.
         */
        @NonNull
        public Builder setRange(@IntRange(from = 0) int start, @IntRange(from = 0) int end) {
            CharSequence viewText = this.textView.getText();
            CharSequence text = checkRange(start, end, viewText);

            this.text = text;
            this.perCharacter = true;
            this.start = start;
            this.end = end;

            return this;
        }

        public final JumpingBeansSpan[] applyPerCharacter(@NonNull SpannableStringBuilder spannable) {
            if (spanDuration == -1) {
                spanDuration = cycleDuration / ((end - start) * 3);
            }

            JumpingBeansSpan[] spans = new JumpingBeansSpan[this.end - this.start];
            for (int index = start; index < end; index++) {
                JumpingBeansSpan span = new JumpingBeansSpan(this.textView, cycleDuration, index - start, spanDuration, amplitude);
                spannable.setSpan(span, index, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spans[index - start] = span;
            }
            return spans;
        }

        @NonNull
        public JumpingBeans build() {
            SpannableStringBuilder spannable = new SpannableStringBuilder(this.text);
            JumpingBeansSpan[] spans = perCharacter
                    ? applyPerCharacter(spannable)
                    : applyWhole(spannable);
            this.textView.setText(spannable);

            return new JumpingBeans(spans, this.textView);
        }

        public final JumpingBeansSpan[] applyWhole(@NonNull SpannableStringBuilder spannable) {
            JumpingBeansSpan[] spans = new JumpingBeansSpan[1];
            JumpingBeansSpan span = new JumpingBeansSpan(this.textView, cycleDuration, 0, 0, amplitude);
            spannable.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spans[0] = span;
            return spans;
        }
    }
}
