package com.velronex.common.widget.number;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * A {@link android.widget.TextView} that animates between number changes.
 * Supports styling numbers with {@link java.text.NumberFormat}s.
 */
public class NumberTextView extends TextView {

    /**
     * Last value requested through updateNumber. While an animation runs, the text can still show
     * an earlier value.
     */
    private float number;
    private ValueAnimator valueAnimator;
    private NumberFormat numberFormat;
    private String numberFormatPattern;
    /**
     * Milliseconds. It is read only when the shared animator is first created.
     */
    private int animatorDuration = 1000;

    public NumberTextView(Context context) {
        super(context);
    }

    public NumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Format text in this {@link NumberTextView} with the provided number.
     *
     * @param number Number to format in the {@link NumberTextView}.
     */
    public void setNumber(float number) {
        updateNumber(number, true);
    }

    /**
     * Update number in this {@link NumberTextView}.
     *
     * @param number    Number to format in the {@link NumberTextView}.
     * @param animation Whether to animate
     */
    public void updateNumber(float number, boolean animation) {
        // The animation starts from the value already in this.number, so that field is overwritten
        // only after this branch. The first animated update starts from 0.
        if (animation) {
            animateNumber(this.number, number);
        } else {
            setNumberWithFormat(number);
        }
        this.number = number;
    }

    /**
     * Use a ValueAnimator to animate text change.
     *
     * @param start Number to start animation from.
     * @param end   Number to end animation on.
     */
    public void animateNumber(float start, float end) {
        // One animator is kept and retargeted on later calls. Once it exists, a later
        // setAnimatorDuration does not reach it. This branch never runs for an animator passed to
        // setValueAnimator, which keeps whatever listener and duration it came with.
        if (valueAnimator == null) {
            valueAnimator = ValueAnimator.ofFloat(start, end);
            valueAnimator.setDuration(animatorDuration);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // ofFloat produces Float values. An animator supplied through setValueAnimator
                    // with another value type would fail this cast.
                    Float value = (Float) animation.getAnimatedValue();
                    setNumberWithFormat(value);
                }
            });
        } else {
            valueAnimator.setFloatValues(start, end);
        }
        valueAnimator.start();
    }

    private void setNumberWithFormat(float value) {
        // The pattern is compiled once, and only when no format is set. An explicit format wins
        // over the pattern. After the first compile, setNumberFormatPattern has no effect unless
        // setNumberFormat(null) clears the cached format.
        if (numberFormat == null && !TextUtils.isEmpty(numberFormatPattern)) {
            numberFormat = new DecimalFormat(numberFormatPattern);
        }

        if (numberFormat != null) {
            try {
                // The float is widened to double. For example, pattern "#,##0.00" shows 1234.5 as
                // "1,234.50" in an English locale.
                setText(numberFormat.format(value));
            } catch (Exception e) {
                e.printStackTrace();
                // A failing format falls back to the plain float text, e.g. "1234.5".
                setText(String.valueOf(value));
            }
        } else {
            setText(String.valueOf(value));
        }
    }

    public int getAnimatorDuration() {
        return animatorDuration;
    }

    public void setAnimatorDuration(int animatorDuration) {
        this.animatorDuration = animatorDuration;
    }

    public NumberFormat getNumberFormat() {
        return numberFormat;
    }

    public void setNumberFormat(NumberFormat numberFormat) {
        this.numberFormat = numberFormat;
    }

    public String getNumberFormatPattern() {
        return numberFormatPattern;
    }

    public void setNumberFormatPattern(String numberFormatPattern) {
        this.numberFormatPattern = numberFormatPattern;
    }

    public ValueAnimator getValueAnimator() {
        return valueAnimator;
    }

    public void setValueAnimator(ValueAnimator valueAnimator) {
        this.valueAnimator = valueAnimator;
    }

    /**
     * Gets the number in the {@link NumberTextView}.
     */
    public float getNumber() {
        return number;
    }
}
