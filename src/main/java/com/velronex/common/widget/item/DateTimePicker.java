/*
 * Common item that holds a chosen date and time. Clicking the right text opens a
 * DayTimePickerDialog, and each choice is stored and shown in the right text using the current
 * DateFormat.
 */
package com.velronex.common.widget.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.velronex.common.R;
import com.velronex.common.widget.datetime.DayTimePickerDialog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class DateTimePicker extends CommonItemWithLeftIcon {

  private Calendar chosenCalendar;
  private DateFormat dateFormat;
  private DayTimePickerDialog dialog;

  public DateTimePicker(Context context) {
    super(context);
  }

  public DateTimePicker(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public DateTimePicker(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override protected int getLayoutRes() {
    return R.layout.item_date_time_picker;
  }

  /**
   * Runs from the base constructor. The fields here have no initializers, so the calendar and
   * format set now survive construction.
   */
  @Override protected void bindViews() {
    super.bindViews();

    chosenCalendar = GregorianCalendar.getInstance();
    // Starts at the current time with seconds and milliseconds cleared. The right text shows
    // nothing from it until a choice is made.
    chosenCalendar.set(Calendar.SECOND, 0);
    chosenCalendar.set(Calendar.MILLISECOND, 0);
    setDateFormat("yyyy-MM-dd HH:mm");

    getTvRight().setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        showDialog();
      }
    });
  }

  public void setDateFormat(String pattern) {
    // Uses the default locale, and changing the format does not redraw text already shown.
    setDateFormat(new SimpleDateFormat(pattern, Locale.getDefault()));
  }

  public void setDateFormat(DateFormat format) {
    this.dateFormat = format;
  }

  protected void showDialog() {
    // The dialog is built once, with the calendar held at the first click, and reused afterwards.
    if (dialog == null) {
      dialog = new DayTimePickerDialog(getContext(), chosenCalendar, new DayTimePickerDialog.OnDateTimeChosenListener() {
        @Override public void onDateTimeChosen(Calendar calendar) {
          onDateChosen(calendar);
        }
      });
    }
    dialog.show();
  }

  protected void onDateChosen(Calendar calendar) {
    chosenCalendar = calendar;
    getTvRight().setText(dateFormat.format(chosenCalendar.getTime()));
  }

  public Calendar getChosenCalendar() {
    return chosenCalendar;
  }
}
