/*
 * Lets the user pick a date and a 24-hour time and hands the five values to TimePickerListener.
 * onCreate binds the views and relabels the cancel button if cancelText is set. loadCalendar then
 * copies the start calendar into the fields and the pickers. The picker listeners overwrite those
 * fields on every change, and setTime sends them as they stand. The pickers use zero-based months
 * while the fields hold one-based months, so both loadCalendar and dateListener add one.
 */
package com.melrino.cashregister.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrino.cashregister.R;
import com.melrino.cashregister.common.BaseDialog;

import java.util.Calendar;

/**
 * Date and time picker dialog that starts from the calendar field and reports the picked values to
 * the listener when OK is pressed.
 */
public class MyTimePickerDialog extends BaseDialog {

    @BindView(R.id.date_picker)
    DatePicker datePicker;

    @BindView(R.id.time_picker)
    TimePicker timePicker;

    @BindView(R.id.bt_ok)
    Button btOK;

    @BindView(R.id.bt_cancel)
    Button btCancel;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Starting date and time; it may be null.
     */
    private Calendar calendar;

    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;

    /**
     * Replaces the cancel button's label when it is not empty.
     */
    private String cancelText;
    private TimePickerListener listener;

    public interface TimePickerListener {
        void onTimeSet(int year, int month, int day, int hour, int minute);
        void onCancelled();
    }

    // The pickers report each change here, so OK sends what was picked. month stays one-based.
    DatePicker.OnDateChangedListener dateListener = new DatePicker.OnDateChangedListener() {
        @Override
        public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            MyTimePickerDialog.this.year = year;
            month = monthOfYear + 1;
            day = dayOfMonth;
        }
    };

    TimePicker.OnTimeChangedListener timeListener = new TimePicker.OnTimeChangedListener() {
        @Override
        public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
            hour = hourOfDay;
            MyTimePickerDialog.this.minute = minute;
        }
    };

    /**
     * Initialize all date / time pickers *
     */
    void updatePickers(
            int year,
            int month,
            int day,
            int hour,
            int minute) {
        // init takes the month zero-based and registers dateListener in the same call.
        this.datePicker.init(year, month, day, this.dateListener);
        this.timePicker.setCurrentHour(hour);
        this.timePicker.setCurrentMinute(minute);
        timePicker.setIs24HourView(true);
        // The fields already hold the start time from loadCalendar, so timeListener is needed only
        // for later user changes.
        this.timePicker.setOnTimeChangedListener(timeListener);
    }

    /**
     * Initialize all date / time variables from Calendar object *
     */
    void loadCalendar(Calendar c) {
        this.year = c.get(Calendar.YEAR);
        this.month = c.get(Calendar.MONTH);
        this.day = c.get(Calendar.DAY_OF_MONTH);
        this.hour = c.get(Calendar.HOUR_OF_DAY);
        this.minute = c.get(Calendar.MINUTE);
        updatePickers(year, month, day, hour, minute);
        // Calendar months run from 0 to 11; incrementing after updatePickers gives the picker the
        // zero-based value and the field the one-based one, so March is 2 for the picker and 3 in
        // the field.
        month++;
    }

    @OnClick(R.id.bt_cancel)
    void cancelDialog() {
        // Dismisses before notifying, whereas setTime notifies the listener first and dismisses
        // after.
        this.dismiss();
        if (this.listener != null)
            this.listener.onCancelled();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_my_time_picker);

        ButterKnife.bind(this);

        if (!TextUtils.isEmpty(this.cancelText))
            btCancel.setText(cancelText);

        // onCreate reads calendar here; when it is not set, the current date and time are used.
        loadCalendar(calendar != null ? calendar : Calendar.getInstance());
    }

    @OnClick(R.id.bt_ok)
    void setTime() {
        if (this.listener != null)
            this.listener.onTimeSet(year, month, day, hour, minute);
        dismiss();
    }

    /**
     * Only stores the calendar and the listener; the pickers are filled later in onCreate.
     */
    protected MyTimePickerDialog(Context context, Calendar calendar, TimePickerListener listener) {
        super(context, 0);
        this.calendar = calendar;
        this.listener = listener;
    }

}
