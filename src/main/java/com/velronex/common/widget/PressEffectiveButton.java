/*
 * Button whose background and text color change between normal, pressed and disabled states. It is
 * built from styled XML attributes at construction, or from setters followed by applyDefaults. An
 * android:background skips all custom backgrounds. A normal drawable is paired with an optional
 * pressed drawable. Otherwise rounded-rectangle ShapeDrawables, outlined or filled, are drawn from
 * shape colors, radii and stroke widths. Unset values fall back along chains: pressed values
 * default to normal ones, and text follows the shape color for outlines or becomes white for
 * fills, with a color of 0 meaning unset.
 */
package com.velronex.common.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.widget.Button;

import com.velronex.common.R;
import com.velronex.common.util.ViewUtils;

/**
 * 如果属性可以在 xml 文件中声明，则也优先取 xml 文件中的设定值 可以从 xml 中取得的属性列表，见
 * R.styleable.PressEffectiveButton 属性声明部分
 *
 */
public class PressEffectiveButton extends Button {
    /**
     * 正常状态下，按钮背景可选的绘制形式 无颜色，描边
     */
    private Drawable normalDrawable;

    /**
     * 正常状态下，按钮背景圆角大小
     */
    private float normalRadius;

    /**
     * 正常状态下，如果按钮是绘制而成，则此属性表示其绘制的颜色，支持各种颜色格式的色值
     */
    private int normalShapeColor;

    /**
     * 正常状态下，如果按钮是绘制而成，则此属性表示其绘制的形状
     */
    private int normalShapeType;

    /**
     * 正常状态下，如果按钮是绘制而成，，则此属性是绘制描边情况下，描边的宽度 默认为 2
     */
    private float normalStroke;

    /**
     * 正常状态下，字体颜色。如果不留空，则此颜色将替换原来的字体颜色。 支持各种颜色格式的色值
     */
    private int normalTextColor;

    /**
     * 按下状态下，按钮背景。 此背景可以不为空，与默认背景共同组成背景
     */
    private Drawable pressedDrawable;

    /**
     * 按下状态下，按钮背景圆角大小
     */
    private float pressedRadius;

    /**
     * 按下状态下，如果按钮是绘制而成，则此属性表示其绘制的颜色，支持各种颜色格式的色值
     */
    private int pressedShapeColor;

    /**
     * 按下状态下，如果按钮是绘制而成，则此属性表示其绘制的形状
     */
    private int pressedShapeType;

    /**
     * 按下状态下，如果按钮是绘制而成，则此属性是绘制描边情况下，描边的宽度 默认与正常状态下的描边宽度相同
     */
    private float pressedStroke;

    /**
     * 按下状态下，字体颜色。如果不留空，则此颜色将替换原来的字体颜色。 支持各种颜色格式的色值
     */
    private int pressedTextColor;

    /**
     * Text color used on filled shapes when no text color is given.
     */
    private int whiteColor = Color.WHITE;

    /**
     * Color for the disabled state. It is read from XML only, defaults to the normal shape color
     * and is used only by createShapeBackground.
     */
    private int disableShapeColor;

    /**
     * Without an AttributeSet, initAttributes returns at once, so a button built in code has no
     * custom styling until setters are followed by applyDefaults or refreshBackground.
     */
    public PressEffectiveButton(Context context) {
        super(context);
        initAttributes(context, null, 0);
    }

    public PressEffectiveButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public PressEffectiveButton(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs, defStyle);
    }

    protected void initAttributes(Context context, AttributeSet attrs,
            int defStyle) {
        if (null == attrs) {
            return;
        }

        // defStyle is passed as the default style attribute so theme defaults apply. The array is
        // recycled after the try block, whether or not reading failed.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.PressEffectiveButton, defStyle, 0);

        try {
            int defaultTextColor = 0;
            int defaultPressedTextColor = 0;

            // When android:background is given, the custom background code is skipped entirely,
            // but the text color block below still runs.
            Drawable androidBackground = a
                    .getDrawable(R.styleable.PressEffectiveButton_android_background);
            if (null == androidBackground) {
                normalDrawable = a
                        .getDrawable(R.styleable.PressEffectiveButton_normal_backgroundDrawable);
                // With no normal drawable the button is drawn from shapes, and the shape type
                // defaults to STROKE, an outline.
                if (null == normalDrawable) {

                    normalShapeType = a
                            .getInt(R.styleable.PressEffectiveButton_normal_backgroundShape,
                                    ShapeType.STROKE);
                    // A shape color of 0 means unset and later stops any shape from being built,
                    // so a fully transparent color is treated the same as no color.
                    normalShapeColor = a
                            .getColor(
                                    R.styleable.PressEffectiveButton_normal_backgroundShapeColor,
                                    0);

                    // -1 marks a missing corner radius so that an explicit 0 still gives square
                    // corners.
                    normalRadius = a
                            .getDimension(
                                    R.styleable.PressEffectiveButton_normal_cornerRadius,
                                    -1);
                    // The default radius is half the layout height, which rounds the short ends
                    // fully: a 48px-high button gets radius 24. getDimension throws for
                    // wrap_content or match_parent, which leaves the height at 0.
                    if (-1 == normalRadius) {
                        float layoutHeight = 0;
                        try {
                            layoutHeight = a
                                    .getDimension(
                                            R.styleable.PressEffectiveButton_android_layout_height,
                                            0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // This check runs even when no shape color is set. The thrown exception
                        // ends initialization at the outer catch, so no background or text color
                        // from this class is applied.
                        if (layoutHeight <= 0) {
                            throw new RuntimeException(
                                    "should set a explicit layout_height,or else the corner radius will not work correctly.");
                        }
                        normalRadius = layoutHeight / 2;
                    }
                    // Pressed and disabled values are read only when a normal shape color exists.
                    // An outline defaults its text to the shape color and its stroke width to 2,
                    // and a fill defaults its text to white.
                    if (0 != normalShapeColor) {
                        if (ShapeType.STROKE == normalShapeType) {
                            defaultTextColor = normalShapeColor;
                            normalStroke = a
                                    .getDimension(
                                            R.styleable.PressEffectiveButton_normal_strokeWidth,
                                            2);
                        } else {
                            defaultTextColor = whiteColor;
                        }
                        // Pressed defaults are a SOLID shape, the normal color, the normal radius
                        // and, for an outline, the normal stroke. A default outline button
                        // therefore fills with its own color when pressed, with white text.
                        pressedShapeType = a
                                .getInt(R.styleable.PressEffectiveButton_pressed_backgroundShape,
                                        ShapeType.SOLID);
                        pressedShapeColor = a
                                .getColor(
                                        R.styleable.PressEffectiveButton_pressed_backgroundShapeColor,
                                        normalShapeColor);
                        disableShapeColor = a
                                .getColor(
                                        R.styleable.PressEffectiveButton_disable_backgroundShapeColor,
                                        normalShapeColor);

                        // 按下情况下，如果不指定圆角大小，则采用默认大小
                        pressedRadius = a
                                .getDimension(
                                        R.styleable.PressEffectiveButton_pressed_cornerRadius,
                                        normalRadius);

                        if (ShapeType.STROKE == pressedShapeType) {
                            defaultPressedTextColor = pressedShapeColor;
                            // 按下情况下，如果不指定描边宽度，则采用默认大小
                            pressedStroke = a
                                    .getDimension(
                                            R.styleable.PressEffectiveButton_pressed_strokeWidth,
                                            normalStroke);
                        } else {
                            defaultPressedTextColor = whiteColor;
                        }
                    }

                    // Builds nothing when the normal shape color is 0, leaving the inherited
                    // background.
                    createShapeBackground();
                } else {
                    // Without a pressed drawable in XML, the normal drawable alone is set for
                    // every state.
                    pressedDrawable = a
                            .getDrawable(R.styleable.PressEffectiveButton_pressed_backgroundDrawable);

                    applyPressedBackground();
                }

            }

            // 如果使用原生字体颜色格式，则无需自行处理
            int androidTextColor = a.getColor(
                    R.styleable.PressEffectiveButton_android_textColor, 0);
            // Any nonzero android:textColor leaves text color to the platform. Otherwise the
            // normal text color falls back to the shape-derived default, which is 0 when no shape
            // color was set.
            if (0 == androidTextColor) {
                normalTextColor = a.getColor(
                        R.styleable.PressEffectiveButton_normal_textColor,
                        defaultTextColor);
                // With no text color and no shape-derived default, the native text color is left
                // alone. With no shape-derived pressed default, the pressed text keeps the normal
                // color.
                if (0 != normalTextColor) {
                    // Example: a red outline with no text colors set gets red normal text and,
                    // through the SOLID pressed default, white pressed text.
                    pressedTextColor = a
                            .getColor(
                                    R.styleable.PressEffectiveButton_pressed_textColor,
                                    0 != defaultPressedTextColor ? defaultPressedTextColor : normalTextColor);
                    applyTextColor();
                }
            }

        } catch (Exception e) {
            // Any failure while reading attributes, including the missing-height exception, ends
            // initialization here without being rethrown.
            e.printStackTrace();
        }

        // 释放
        a.recycle();
    }

    private void applyPressedBackground() {
        // Without a pressed drawable the normal drawable alone becomes the background, so pressing
        // shows no change.
        if (null == pressedDrawable) {
            ViewUtils.setViewBackground(this, normalDrawable);
            return;
        }

        // A StateListDrawable picks the first matching state set. The empty set matches every
        // state, so it must be added last or the pressed drawable would never show.
        StateListDrawable pressableDrawable = new StateListDrawable();
        pressableDrawable.addState(new int[]{android.R.attr.state_pressed},
                pressedDrawable);
        pressableDrawable.addState(new int[]{}, normalDrawable);

        ViewUtils.setViewBackground(this, pressableDrawable);
    }

    /**
     * 创建由代码绘制而成的按钮形状
     */
    protected void createShapeBackground() {
        // Returns without touching the background when no shape color was resolved.
        if (0 == normalShapeColor) {
            return;
        }
        // 根据圆角大小
        float[] outerRadius = new float[8];
        // RoundRectShape takes eight values, an x and y radius for each of the four corners. All
        // eight are equal here, so every corner is circular.
        outerRadius[0] = normalRadius;
        outerRadius[1] = normalRadius;
        outerRadius[2] = normalRadius;
        outerRadius[3] = normalRadius;
        outerRadius[4] = normalRadius;
        outerRadius[5] = normalRadius;
        outerRadius[6] = normalRadius;
        outerRadius[7] = normalRadius;
        // 根据描边宽度，决定绘制按钮的内部形状
        RectF inset = null;
        // For an outline, the inset cuts a hole of stroke width from each side and leaves only a
        // ring, while a null inset fills the whole shape. Inner corners reuse the outer radii.
        // Example: radius 24 and stroke 2 give a 2px ring with 24px corners inside and out.
        if (ShapeType.STROKE == normalShapeType) {
            inset = new RectF(normalStroke, normalStroke, normalStroke,
                    normalStroke);
        }
        // 圆角按钮指示器
        RoundRectShape roundRectShape = new RoundRectShape(outerRadius, inset,
                outerRadius);
        // 圆角按钮
        ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
        // 设置默认背景色
        shapeDrawable.getPaint().setColor(normalShapeColor);

        // The pressed shape is built the same way from the pressed radius, type and stroke, so
        // pressing can switch between outline and fill.
        float[] pressedOuterRadius = new float[8];
        pressedOuterRadius[0] = pressedRadius;
        pressedOuterRadius[1] = pressedRadius;
        pressedOuterRadius[2] = pressedRadius;
        pressedOuterRadius[3] = pressedRadius;
        pressedOuterRadius[4] = pressedRadius;
        pressedOuterRadius[5] = pressedRadius;
        pressedOuterRadius[6] = pressedRadius;
        pressedOuterRadius[7] = pressedRadius;
        // 根据描边宽度，决定绘制按钮的内部形状
        RectF pressedInset = null;
        if (ShapeType.STROKE == pressedShapeType) {
            pressedInset = new RectF(pressedStroke, pressedStroke,
                    pressedStroke, pressedStroke);
        }
        // 圆角按钮指示器
        RoundRectShape pressedRoundRectShape = new RoundRectShape(
                pressedOuterRadius, pressedInset, pressedOuterRadius);
        // 圆角按钮
        ShapeDrawable pressedShapeDrawable = new ShapeDrawable(
                pressedRoundRectShape);
        // 设置按压样式背景
        pressedShapeDrawable.getPaint().setColor(pressedShapeColor);

        // The disabled drawable shares the normal shape, so it keeps the normal outline or fill
        // and changes only the color.
        ShapeDrawable disableShapeDrawable = new ShapeDrawable(roundRectShape);
        disableShapeDrawable.getPaint().setColor(disableShapeColor);

        // Order matters: pressed-and-enabled first, then enabled, then not enabled. A disabled
        // button therefore never shows the pressed drawable, even while touched.
        StateListDrawable stateDrawable = new StateListDrawable();
        stateDrawable.addState(new int[]{android.R.attr.state_pressed,
                android.R.attr.state_enabled}, pressedShapeDrawable);
        stateDrawable.addState(new int[]{android.R.attr.state_enabled},
                shapeDrawable);
        stateDrawable.addState(new int[]{-android.R.attr.state_enabled},
                disableShapeDrawable);
        ViewUtils.setViewBackground(this, stateDrawable);
    }

    private void applyTextColor() {
        if (0 != normalTextColor) {
            // Pressed color comes first and the empty default state last, for the same first-match
            // reason as the backgrounds. Example: red normal and white pressed colors give red
            // text that turns white while touched.
            ColorStateList colors = new ColorStateList(new int[][]{
                    new int[]{android.R.attr.state_pressed},
                    new int[]{}}, new int[]{pressedTextColor, normalTextColor});
            this.setTextColor(colors);
        }
    }

    /**
     * 简单的样式变化，可以调用此方法进行刷新，以省去重新设置的过程
     */
    public void refreshBackground() {
        // Rebuilds only from the normal and pressed drawables. Shape fields changed through
        // setters take effect through applyDefaults instead.
        applyPressedBackground();
    }

    /**
     * 未设置的属性采用默认值，重新生成背景和字体颜色
     */
    public void applyDefaults() {
        // Treats 0 in each field as unset and fills in the default. The background it builds has
        // only pressed and default states, so it replaces any disabled-state background set at
        // construction.
        applyDefaultBackground();

        applyDefaultTextColor();
    }

    private void applyDefaultBackground() {
        // Needs a normal shape color; without one the background is left as it is.
        if (0 == normalShapeColor) {
            return;
        }
        // An unset shape type of 0 becomes STROKE, matching the XML default.
        int commonShapeType = ShapeType.STROKE;// 默认选择在字体颜色方面采用按钮颜色作为颜色，因此按钮指示器的样式就不大了
        if (0 != normalShapeType) {
            commonShapeType = normalShapeType;
        }

        // The normal radius is used as is, so a button set up only in code without setNormalRadius
        // gets square corners. The stroke defaults to 2, as in the XML path.
        float commonRadius = normalRadius;
        float commonStroke = 2;

        if (0 != normalStroke) {
            commonStroke = normalStroke;
        }

        float[] outerRadius = new float[8];
        outerRadius[0] = commonRadius;
        outerRadius[1] = commonRadius;
        outerRadius[2] = commonRadius;
        outerRadius[3] = commonRadius;
        outerRadius[4] = commonRadius;
        outerRadius[5] = commonRadius;
        outerRadius[6] = commonRadius;
        outerRadius[7] = commonRadius;

        RectF inset = null;
        if (ShapeType.STROKE == commonShapeType) {
            inset = new RectF(commonStroke, commonStroke, commonStroke,
                    commonStroke);
        }

        // 圆角按钮指示器
        RoundRectShape roundRectShape = new RoundRectShape(outerRadius, inset,
                outerRadius);
        // 圆角按钮
        ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
        // 设置默认背景色
        shapeDrawable.getPaint().setColor(normalShapeColor);

        // Pressed fallbacks mirror initAttributes: a fill, the normal color, the normal radius,
        // and the normal stroke after its own default of 2.
        int commonPressedShapeType = ShapeType.SOLID;
        if (0 != pressedShapeType) {
            commonPressedShapeType = pressedShapeType;
        }

        int commonPressedShapeColor = normalShapeColor;
        if (0 != pressedShapeColor) {
            commonPressedShapeColor = pressedShapeColor;
        }

        float commonPressedRadius = commonRadius;
        if (0 != pressedRadius) {
            commonPressedRadius = pressedRadius;
        }

        float commonPressedStroke = commonStroke;
        if (0 != pressedStroke) {
            commonPressedStroke = pressedStroke;
        }

        float[] pressedOuterRadius = new float[8];
        pressedOuterRadius[0] = commonPressedRadius;
        pressedOuterRadius[1] = commonPressedRadius;
        pressedOuterRadius[2] = commonPressedRadius;
        pressedOuterRadius[3] = commonPressedRadius;
        pressedOuterRadius[4] = commonPressedRadius;
        pressedOuterRadius[5] = commonPressedRadius;
        pressedOuterRadius[6] = commonPressedRadius;
        pressedOuterRadius[7] = commonPressedRadius;

        RectF pressedInset = null;
        if (ShapeType.STROKE == commonPressedShapeType) {
            pressedInset = new RectF(commonPressedStroke, commonPressedStroke,
                    commonPressedStroke, commonPressedStroke);
        }

        // 圆角按钮指示器
        RoundRectShape pressedRoundRectShape = new RoundRectShape(
                pressedOuterRadius, pressedInset, pressedOuterRadius);
        // 圆角按钮
        ShapeDrawable pressedShapeDrawable = new ShapeDrawable(
                pressedRoundRectShape);
        // 设置按压样式背景
        pressedShapeDrawable.getPaint().setColor(commonPressedShapeColor);

        // Only two states here: pressed, then the empty set that matches everything else.
        StateListDrawable pressableDrawable = new StateListDrawable();
        pressableDrawable.addState(new int[]{android.R.attr.state_pressed},
                pressedShapeDrawable);
        pressableDrawable.addState(new int[]{}, shapeDrawable);

        ViewUtils.setViewBackground(this, pressableDrawable);
    }

    private void applyDefaultTextColor() {
        // Derives text colors from the shape fields when no text color was set, then applies them
        // as a pressed/default color list.
        int commonTextColor = normalTextColor;
        // 默认选择在字体颜色方面采用按钮颜色作为颜色，因此按钮指示器的样式就不大了
        if (0 == commonTextColor) {
            // STROKE and an unset type of 0 both take the shape color, and SOLID takes white. Any
            // other type leaves the color at 0, and then no text color is applied at all.
            switch (normalShapeType) {
                case ShapeType.STROKE:
                    // 作为描边，则采用按钮的颜色，作为按钮的默认字体颜色
                case 0:
                    commonTextColor = normalShapeColor;
                    break;
                case ShapeType.SOLID:
                    commonTextColor = whiteColor;
                    break;
            }
        }

        // With no resolved normal text color, the platform text color stays in place.
        if (0 != commonTextColor) {
            int commonPressedTextColor = pressedTextColor;
            if (0 == commonPressedTextColor) {
                // Pressed text for an outline uses the pressed shape color, or the normal one when
                // unset, and a fill or unset type gives white. Example: type STROKE in blue with
                // nothing else set gives blue text turning white when pressed, matching the filled
                // pressed background.
                switch (pressedShapeType) {
                    case ShapeType.STROKE:
                        // 作为描边，则采用按压状态下的颜色，作为按钮的默认字体颜色
                        commonPressedTextColor = 0 != pressedShapeColor ? pressedShapeColor : normalShapeColor;
                        break;
                    case ShapeType.SOLID:
                    case 0:
                        commonPressedTextColor = whiteColor;
                        break;
                }
            }

            ColorStateList colors = new ColorStateList(new int[][]{
                    new int[]{android.R.attr.state_pressed},
                    new int[]{}}, new int[]{commonPressedTextColor,
                    commonTextColor});
            this.setTextColor(colors);
        }
    }

    /**
     * Setters only store values, and nothing is redrawn until applyDefaults or refreshBackground
     * runs.
     */
    public void setNormalDrawable(Drawable normalDrawable) {
        this.normalDrawable = normalDrawable;
    }

    public void setNormalRadius(float normalRadius) {
        this.normalRadius = normalRadius;
    }

    public void setNormalShapeColor(int normalShapeColor) {
        this.normalShapeColor = normalShapeColor;
    }

    public void setNormalShapeType(int normalShapeType) {
        this.normalShapeType = normalShapeType;
    }

    public void setNormalStroke(float normalStroke) {
        this.normalStroke = normalStroke;
    }

    public void setNormalTextColor(int normalTextColor) {
        this.normalTextColor = normalTextColor;
    }

    public void setPressedDrawable(Drawable pressedDrawable) {
        this.pressedDrawable = pressedDrawable;
    }

    public void setPressedRadius(float pressedRadius) {
        this.pressedRadius = pressedRadius;
    }

    public void setPressedShapeColor(int pressedShapeColor) {
        this.pressedShapeColor = pressedShapeColor;
    }

    public void setPressedShapeType(int pressedShapeType) {
        this.pressedShapeType = pressedShapeType;
    }

    public void setPressedStroke(float pressedStroke) {
        this.pressedStroke = pressedStroke;
    }

    public void setPressedTextColor(int pressedTextColor) {
        this.pressedTextColor = pressedTextColor;
    }

    /**
     * Getters return resolved values, including those defaulted during XML initialization, such as
     * a radius derived from the layout height.
     */
    public int getNormalShapeType() {
        return normalShapeType;
    }

    public int getNormalShapeColor() {
        return normalShapeColor;
    }

    public float getNormalRadius() {
        return normalRadius;
    }

    public float getNormalStroke() {
        return normalStroke;
    }

    /**
     * 表示按钮指示器的样式
     */
    public static class ShapeType {
        /**
         * 描边样式
         */
        public static final int STROKE = 2;

        /**
         * 实心样式
         */
        public static final int SOLID = 1;
    }
}
