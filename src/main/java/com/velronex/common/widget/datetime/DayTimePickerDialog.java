/*
 * Bottom-sheet dialog that lets the user pick a date within 3650 days either side of an initial
 * calendar, plus an hour and minute, on three wheels. Every wheel change calls updateChosenTime,
 * which rebuilds selectedCalendar from a clone of initialCalendar and shows it formatted in
 * chosenTimeText. The positive button passes that latest selectedCalendar to the listener. The
 * date wheel's adapter labels each index by offsetting the same initial calendar.
 */
package com.velronex.common.widget.datetime;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.velronex.common.R;
import com.velronex.common.widget.dialog.BaseDialog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

/**
 * 选择时间对话框。
 */
public class DayTimePickerDialog extends BaseDialog {
    // 可选取的时间范围
    private static final int DAY_RANGE = 3650;

    /**
     * Full date-and-time pattern for the summary text, distinct from the shorter pattern the date
     * wheel uses for its own labels.
     */
    private DateFormat dateFormat;
    private TextView chosenTimeText; //  时间显示文本
    private WheelView dateWheel; // 日期滚轮
    private WheelView hourWheel; //  小时滚轮
    private WheelView minuteWheel; // 分钟滚轮

    private Calendar initialCalendar; //  初始化该时间
    /**
     * Replaced by a fresh clone on each wheel change, so a Calendar already handed to the listener
     * is not altered by later scrolling here.
     */
    private Calendar selectedCalendar; //  用户选择的时间

    // 用户点击完成后的监听器
    private OnDateTimeChosenListener listener;

    /**
     * Defaults the initial calendar to the current time.
     */
    public DayTimePickerDialog(Context context, OnDateTimeChosenListener listener) {
        this(context, GregorianCalendar.getInstance(), listener);
    }

    /**
     * The initial calendar is stored as given; the dialog and the date adapter only read it and
     * work on clones.
     */
    public DayTimePickerDialog(Context context, Calendar initialCalendar,
                               OnDateTimeChosenListener listener) {
        super(context, R.style.Dialog_bottom);
        this.initialCalendar = initialCalendar;
        this.listener = listener;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_day_time_picker;
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        // 对话框按钮
        this.getController().setButton(DialogInterface.BUTTON_POSITIVE, new DialogInterface
                .OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 回调选择的时间
                if (listener != null) {
                    listener.onDateTimeChosen(selectedCalendar);
                }
            }
        });

        chosenTimeText = (TextView) findViewById(R.id.tv_chosen_time);
        dateWheel = (WheelView) findViewById(R.id.wheel_view_date);
        hourWheel = (WheelView) findViewById(R.id.wheel_view_hour);
        minuteWheel = (WheelView) findViewById(R.id.wheel_view_minute);

        // 设置时间格式
        dateFormat = new SimpleDateFormat("yyyy年M月d日E HH:mm", Locale.getDefault());

        // 添加滚轮监听器
        OnWheelChangedListener wheelListener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateChosenTime();
            }
        };
        // One shared listener, so moving any wheel recomputes the date, hour and minute together.
        dateWheel.addChangingListener(wheelListener);
        hourWheel.addChangingListener(wheelListener);
        minuteWheel.addChangingListener(wheelListener);

        // 设置滚轮适配器
        dateWheel.setViewAdapter(new DateWheelAdapter(getContext(), initialCalendar, -DAY_RANGE,
                DAY_RANGE, "M月d日 E"));
        // The adapter's minimum is -DAY_RANGE, so index 3650 maps to offset -3650 + 3650 = 0, the
        // initial day.
        dateWheel.setCurrentItem(DAY_RANGE); // 当前的日期对应中间

        hourWheel.setViewAdapter(new NumberWheelAdapter(getContext(), 0, 23, "%02d", "时"));
        hourWheel.setCyclic(true);
        // With a minimum of 0, the item index equals the hour value itself.
        hourWheel.setCurrentItem(initialCalendar.get(Calendar.HOUR_OF_DAY));

        minuteWheel.setViewAdapter(new NumberWheelAdapter(getContext(), 0, 59, "%02d", "分"));
        minuteWheel.setCyclic(true);
        minuteWheel.setCurrentItem(initialCalendar.get(Calendar.MINUTE));

    }

    /**
     * 更新被选择的时间
     */
    private void updateChosenTime() {
        selectedCalendar = (Calendar) initialCalendar.clone();
        // Item 3652 adds 3652 - 3650 = 2 days; Calendar.add rolls past month and year ends.
        // Seconds and milliseconds stay as they were in initialCalendar.
        selectedCalendar.add(Calendar.DAY_OF_YEAR, dateWheel.getCurrentItem() - DAY_RANGE);
        // Hour and minute are set from the wheel indices, which equal their values because both
        // wheels start at 0.
        selectedCalendar.set(Calendar.HOUR_OF_DAY, hourWheel.getCurrentItem());
        selectedCalendar.set(Calendar.MINUTE, minuteWheel.getCurrentItem());
        chosenTimeText.setText(dateFormat.format(selectedCalendar.getTime()));
    }


    /**
     * 用户点完成后的监听器。
     */
    public interface OnDateTimeChosenListener {
        /**
         * 用户选择时间的回调。
         *
         * @param selected 用户选择的时间
         */
        void onDateTimeChosen(Calendar selected);
    }

    @Override
    protected boolean isBottomStyle() {
        return true;
    }

    /**
     * 日期滚轮适配器。
     */
    private class DateWheelAdapter extends NumericWheelAdapter {
        /**
         * Same object as the dialog's initialCalendar; each label clones it, so it is never
         * modified.
         */
        private Calendar baseCalendar;
        private int offsetDays;
        private DateFormat dateFormat;

        /**
         * Constructor
         */
        DateWheelAdapter(Context context, Calendar baseCalendar, int minValue, int maxValue, String pattern) {
            // The label text comes from getItemText below, which formats a date and does not use
            // the parent's number formatting, so no format string is passed.
            super(context, minValue, maxValue, null);
            super.setItemResource(R.layout.item_dialog_wheel_view);
            super.setItemTextResource(R.id.textView);
            // Keeps the minimum so that index 0 corresponds to the earliest offset.
            this.offsetDays = minValue;
            this.baseCalendar = baseCalendar;
            this.dateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        }

        @Override
        public CharSequence getItemText(int index) {
            // Index 0 gives -3650 days; index 7300 gives +3650.
            int days = offsetDays + index;
            Calendar calendar = (Calendar) baseCalendar.clone();
            calendar.add(Calendar.DAY_OF_YEAR, days);
            return dateFormat.format(calendar.getTime());
        }
    }

    /**
     * 数值滚轮适配器。
     */
    private class NumberWheelAdapter extends NumericWheelAdapter {
        private String suffix;

        /**
         * Constructor
         */
        NumberWheelAdapter(Context context, int minValue, int maxValue, String format, String
                suffix) {
            super(context, minValue, maxValue, format);
            super.setItemResource(R.layout.item_dialog_wheel_view);
            super.setItemTextResource(R.id.textView);
            this.suffix = suffix;
        }

        @Override
        public CharSequence getItemText(int index) {
            // Appends the unit to the parent's formatted number; for example, "%02d" with hour 7
            // gives "07" and then "07时".
            return super.getItemText(index) + suffix;
        }
    }
}
