/*
 * Builds two widgets from AttributeSets made in code, the way layout inflation would pass them.
 * BaseCommonItem must apply its left text, right hint and divider flag. PressEffectiveButton must
 * build a state-list background whose pressed drawable differs from the normal one, and its
 * pressed text color must match what it shows normally, whether set from attributes or from code.
 */
package com.velronex.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.velronex.common.R;
import com.velronex.common.widget.item.BaseCommonItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XmlWidgetsTest {

    @Test
    public void commonItemAndPressButtonReadTheirAttributes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet itemAttrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.item_left_text, "Nickname")
                .addAttribute(R.attr.item_right_hint, "not set")
                .addAttribute(R.attr.item_show_bottom_divider, "false")
                .build();
        // With item_show_bottom_divider set to false, the divider must be GONE.
        BaseCommonItem item = new BaseCommonItem(activity, itemAttrs);
        assertEquals("Nickname", item.getTvLeft().getText().toString());
        assertEquals("not set", item.getTvRight().getHint().toString());
        assertEquals(View.GONE, item.getViewDivider().getVisibility());

        AttributeSet buttonAttrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.normal_backgroundShape, "solid")
                .addAttribute(R.attr.normal_backgroundShapeColor, "#ff0000ff")
                .addAttribute(R.attr.normal_cornerRadius, "4dp")
                .addAttribute(R.attr.pressed_cornerRadius, "4dp")
                .addAttribute(R.attr.pressed_backgroundShape, "solid")
                .addAttribute(R.attr.pressed_backgroundShapeColor, "#ff000088")
                .build();
        PressEffectiveButton button = new PressEffectiveButton(activity, buttonAttrs);
        assertTrue(button.getBackground() instanceof StateListDrawable);
        StateListDrawable states = (StateListDrawable) button.getBackground();
        // Only state_enabled gives the normal drawable. Adding state_pressed must switch to a
        // different one.
        states.setState(new int[]{android.R.attr.state_enabled});
        Object normal = states.getCurrent();
        states.setState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled});
        assertNotEquals(normal, states.getCurrent());
    }

    @Test
    public void pressButtonKeepsItsLabelVisibleWhenPressed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A state set that holds state_pressed alone, used to read what color the label takes
        // while pressed.
        int[] pressed = {android.R.attr.state_pressed};
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.background, "#ff00ff00")
                .addAttribute(R.attr.normal_textColor, "#ff112233")
                .build();
        PressEffectiveButton fromXml = new PressEffectiveButton(activity, attrs);
        // With no pressed text color given, the pressed text color must equal normal_textColor,
        // 0xff112233, so the label does not vanish on press.
        assertEquals(0xff112233, fromXml.getTextColors().getColorForState(pressed, 0));

        PressEffectiveButton fromCode = new PressEffectiveButton(activity);
        fromCode.setNormalShapeColor(0xff0000ff);
        fromCode.setPressedShapeType(PressEffectiveButton.ShapeType.STROKE);
        // Set up from code with a stroke pressed shape and a blue normal fill, then applyDefaults.
        // The pressed text color must be 0xff0000ff, the normal fill color.
        fromCode.applyDefaults();
        assertEquals(0xff0000ff, fromCode.getTextColors().getColorForState(pressed, 0));
    }
}
