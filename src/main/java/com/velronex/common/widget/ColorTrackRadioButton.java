/*
 * RadioButton that, when tracking is on, draws its label again over the normal text in two colors
 * split at the progress fraction. The checked color can sweep across the label from the left or
 * from the right. The first tracked draw captures the paint, text, centered position and both
 * colors. After that, each draw clips two copies of the text to the checked and unchecked spans.
 */
package com.velronex.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class ColorTrackRadioButton extends RadioButton {

    public static final int DIRECTION_LEFT = 0;
    public static final int DIRECTION_RIGHT = 1;

    private int normalColor;
    private int checkedColor;

    /**
     * Fraction of the label width drawn in the checked color; 0 leaves it all normal and 1 makes
     * it all checked.
     */
    private float progress = 0;
    private Paint paint;
    protected int textX;
    private String text;

    private int direction = DIRECTION_LEFT;

    private boolean colorsInitialized;
    private boolean needTrack;

    private int textWidth;

    public ColorTrackRadioButton(Context context) {
        super(context);
    }

    public ColorTrackRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorTrackRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * With a measured width of 200 and a text width of 80, textX is 100 - 40 = 60. These values
     * refresh only when this runs, so later text or size changes need another call.
     */
    public void prepareText() {
        paint = getPaint();
        text = getText().toString();
        textWidth = (int) paint.measureText(getText().toString());
        textX = getMeasuredWidth() / 2 - textWidth / 2;

        // An empty state set yields the default color, and 0 is used when no state matches.
        normalColor = getTextColors().getColorForState(new int[]{}, 0);
        checkedColor = getTextColors().getColorForState(new int[]{android.R.attr.state_checked}, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isNeedTrack()) {
            if (!colorsInitialized) {
                prepareText();
                colorsInitialized = true;
            }
            // Any other direction value adds nothing, leaving only the text drawn by super.onDraw.
            if (direction == DIRECTION_LEFT) {
                drawCheckedLeftPart(canvas);
                drawUncheckedRightPart(canvas);
            } else if (direction == DIRECTION_RIGHT) {
                drawUncheckedLeftPart(canvas);
                drawCheckedRightPart(canvas);
            }
        }
    }

    /**
     * With textX 60, text width 80 and progress 0.25, the checked span is 60 to 80 and the
     * unchecked span is 80 to 140.
     */
    private void drawCheckedLeftPart(Canvas canvas) {
        drawTextClipped(canvas, checkedColor, textX, (int) (textX + progress * textWidth));
    }

    private void drawUncheckedRightPart(Canvas canvas) {
        drawTextClipped(canvas, normalColor, (int) (textX + progress * textWidth), textX + textWidth);
    }

    private void drawCheckedRightPart(Canvas canvas) {
        // With the same numbers, the split lands at 60 + 0.75 * 80 = 120, so 120 to 140 is
        // checked.
        drawTextClipped(canvas, checkedColor, (int) (textX + (1 - progress) * textWidth), textX + textWidth);
    }

    private void drawUncheckedLeftPart(Canvas canvas) {
        drawTextClipped(canvas, normalColor, textX, (int) (textX + (1 - progress) * textWidth));
    }

    private void drawTextClipped(Canvas canvas, int color, int left, int right) {
        // The paint is the view's own text paint, so its color is put back after drawing.
        int c = paint.getColor();
        paint.setColor(color);
        canvas.save();
        canvas.clipRect(left, 0, right, getMeasuredHeight());
        canvas.drawText(text, textX, getBaseline(), paint);
        canvas.restore();
        paint.setColor(c);
    }

    public float getProgress() {
        return progress;
    }

    /**
     * Redraws only when the value changes; setDirection and setNeedTrack take effect at the next
     * draw.
     */
    public void setProgress(float progress) {
        if (this.progress != progress) {
            this.progress = progress;
            invalidate();
        }
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public boolean isNeedTrack() {
        return needTrack;
    }

    public void setNeedTrack(boolean needTrack) {
        this.needTrack = needTrack;
    }
}
