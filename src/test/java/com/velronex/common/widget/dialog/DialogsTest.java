/*
 * Runs dialogs under Robolectric inside a freshly set-up blank Activity: each test shows a dialog,
 * presses its buttons or list rows through their view ids, then checks what reached the listener
 * and whether the dialog is still showing. Every listener appends to the shared answers list, so
 * an assertion on the whole list also proves that a button expected to report nothing did not. The
 * click helpers idle the main looper after each press, so work the dialog posted runs before the
 * assertions.
 */
package com.velronex.common.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.velronex.common.R;
import com.velronex.common.widget.LoadingDialog;
import com.velronex.common.widget.datetime.DayTimePickerDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import kankan.wheel.widget.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private Activity activity;
    /**
     * JUnit makes a new instance for each test, so the list starts empty in every test but is
     * shared by all dialogs within one test.
     */
    private final List<String> answers = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clickRow(Dialog dialog, int row) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) dialog.findViewById(R.id.recycler_view);
        // The rows are reached through getChildAt, so the list is measured unconstrained and laid
        // out by hand at 400 by 2000 pixels to get its rows created as child views. A row beyond
        // that height would not be found.
        list.measure(0, 0);
        list.layout(0, 0, 400, 2000);
        list.getChildAt(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Records "position:text", for example "1:b" for row 1 of {a, b}, and returns false. The tests
     * below still expect tapped or confirmed dialogs to close.
     */
    private ListDialog.OnSelectListener recordSelection() {
        return (position, selected) -> {
            answers.add(position + ":" + selected);
            return false;
        };
    }

    @Test
    public void messageAndBuilderDialogsAnswerThroughTheirButtons() {
        MessageDialog message = new MessageDialog(activity, "delete?", (d, which) -> answers.add("ok"));
        message.show();
        assertEquals("delete?", ((TextView) message.findViewById(android.R.id.message)).getText().toString());
        click(message, android.R.id.button1);
        assertEquals(Arrays.asList("ok"), answers);
        assertFalse(message.isShowing());

        // The cancel button must not reach this listener: the list checked further down holds only
        // "ok" and the neutral answer.
        MessageDialog cancelled = new MessageDialog(activity, "delete?", (d, which) -> answers.add("no"));
        cancelled.show();
        click(cancelled, android.R.id.button2);
        assertFalse(cancelled.isShowing());

        BaseDialog built = new BaseDialog.Builder(activity).setTitle("title").setMessage("body")
                .setNeutralButton("later", (d, which) -> answers.add("later:" + which)).show();
        assertEquals("title", ((TextView) built.findViewById(android.R.id.title)).getText().toString());
        click(built, android.R.id.button3);
        // which is the neutral-button constant (-3), so the entry reads "later:-3".
        assertEquals(Arrays.asList("ok", "later:" + Dialog.BUTTON_NEUTRAL), answers);
        assertFalse(built.isShowing());
    }

    @Test
    public void inputDialogHandsTheTextToItsListener() {
        // add gives true and && false turns it into false, so the listener returns false. The test
        // expects the text handed over to be cut to four characters ("abcd" from "abcdef"),
        // matching the 4 given here.
        InputDialog dialog = new InputDialog(activity, "name", 4, input -> answers.add(input) && false);
        dialog.show();
        EditText input = (EditText) dialog.findViewById(R.id.et_input);
        input.setText("abcdef");
        click(dialog, android.R.id.button1);
        assertEquals(Arrays.asList("abcd"), answers);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void listDialogsSelectByTapOrByOk() {
        StringListDialog tap = new StringListDialog(activity, new String[]{"a", "b"}, recordSelection());
        tap.show();
        clickRow(tap, 1);
        assertEquals(Arrays.asList("1:b"), answers);
        assertFalse(tap.isShowing());

        SingleChoiceDialog choice = new SingleChoiceDialog(activity, "pick", new String[]{"x", "y", "z"}, recordSelection());
        choice.show();
        // Tapping a row in a single-choice dialog only marks it: the dialog stays open, and only
        // OK reports the marked row, as "2:z".
        clickRow(choice, 2);
        assertTrue(choice.isShowing());
        click(choice, android.R.id.button1);
        assertEquals(Arrays.asList("1:b", "2:z"), answers);
        assertFalse(choice.isShowing());

        BottomCancelListDialog bottom = new BottomCancelListDialog(activity, R.array.dialog_choose_image_chosen_array, recordSelection());
        bottom.show();
        // Cancel closes the dialog without calling the listener, so the two earlier answers are
        // still the only ones.
        click(bottom, android.R.id.button2);
        assertFalse(bottom.isShowing());
        assertEquals(2, answers.size());
    }

    @Test
    public void dayTimePickerReportsTheWheelsChoice() {
        Calendar start = new GregorianCalendar(2026, Calendar.MARCH, 10, 8, 30);
        final Calendar[] chosen = new Calendar[1];
        // The Calendar is stored in a one-element array because a lambda may only capture
        // effectively final locals.
        DayTimePickerDialog dialog = new DayTimePickerDialog(activity, start, selected -> chosen[0] = selected);
        dialog.show();
        ((WheelView) dialog.findViewById(R.id.wheel_view_date)).setCurrentItem(3651);
        ((WheelView) dialog.findViewById(R.id.wheel_view_hour)).setCurrentItem(25);
        // The wheels set above are expected to move the choice to 11 March, hour 1, while the
        // start's minute of 30 stays. The label shows this before OK, and the reported Calendar
        // shows it after.
        assertTrue(((TextView) dialog.findViewById(R.id.tv_chosen_time)).getText().toString().contains("3月11日"));
        click(dialog, android.R.id.button1);
        assertEquals(11, chosen[0].get(Calendar.DAY_OF_MONTH));
        assertEquals(1, chosen[0].get(Calendar.HOUR_OF_DAY));
        assertEquals(30, chosen[0].get(Calendar.MINUTE));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void loadingDialogShowsItsMessageAndLeavesOnASecondBack() {
        LoadingDialog dialog = new LoadingDialog(activity, R.style.Dialog);
        dialog.setBackListener(() -> answers.add("back"));
        dialog.showWithMessage("saving");
        assertEquals("saving", ((TextView) dialog.findViewById(R.id.tv_progress_content)).getText().toString());
        // Moves the main looper's clock forward two seconds, so anything the dialog posted with a
        // delay runs before the back presses.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // The first back press neither closes the dialog nor reaches the back listener; only the
        // second press calls it.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        assertTrue(answers.isEmpty());
        dialog.onBackPressed();
        assertEquals(Arrays.asList("back"), answers);
    }
}
