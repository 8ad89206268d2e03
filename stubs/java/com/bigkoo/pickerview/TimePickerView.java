// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview), which is not served: its date and
// time picker, here a dialog around the app's layout holding a plain DatePicker.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;

import com.bigkoo.pickerview.listener.CustomListener;

import java.util.Calendar;
import java.util.Date;

/**
 * A dialog showing the layout given to Builder.setLayoutRes, which must hold a DatePicker with the
 * id "timepicker". returnData hands the picked day to the OnTimeSelectListener. The DatePicker
 * picks year, month and day only; hours, minutes and seconds stay those of setDate.
 */
public class TimePickerView {
    private final Builder builder;
    private final Dialog dialog;
    private final DatePicker datePicker;

    /**
     * Called with the picked time when returnData runs.
     */
    public interface OnTimeSelectListener {

        void onTimeSelect(Date date, View v);
    }

    private TimePickerView(Builder builder) {
        this.builder = builder;
        Context context = builder.context;
        View view = LayoutInflater.from(context).inflate(builder.layoutRes, null);
        datePicker = (DatePicker) view.findViewById(context.getResources()
                .getIdentifier("timepicker", "id", context.getPackageName()));
        datePicker.init(builder.date.get(Calendar.YEAR), builder.date.get(Calendar.MONTH),
                builder.date.get(Calendar.DAY_OF_MONTH), null);
        builder.customListener.customLayout(view);
        dialog = new Dialog(context);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(builder.outSideCancelable);
    }

    /** Opens the dialog. */
    public void show() {
        dialog.show();
    }

    /** Closes the dialog. */
    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Hands the picked time to the OnTimeSelectListener: the fields setType turns on (year,
     * month, day) from the DatePicker, the others from setDate.
     */
    public void returnData() {
        Calendar picked = (Calendar) builder.date.clone();
        int[] fields = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH};
        int[] values = {datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth()};
        for (int i = 0; i < fields.length; i++) {
            if (builder.type[i]) {
                picked.set(fields[i], values[i]);
            }
        }
        builder.timeSelectListener.onTimeSelect(picked.getTime(), null);
    }

    /**
     * Builds a TimePickerView. Cyclic wheels, centred labels, divider colour and text size belong
     * to the library's wheels; the plain DatePicker keeps its own look.
     */
    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener timeSelectListener;
        private Calendar date = Calendar.getInstance();
        private int layoutRes;
        private CustomListener customListener;
        /** Which of year, month, day, hour, minute, second the picker sets. */
        private boolean[] type = {true, true, true, true, true, true};
        private boolean outSideCancelable = true;

        /** A builder whose picker reports to the given listener. */
        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.timeSelectListener = listener;
        }

        /** The time the picker starts at. */
        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        /** The picker's layout, and the listener that binds its buttons. */
        public Builder setLayoutRes(int res, CustomListener listener) {
            this.layoutRes = res;
            this.customListener = listener;
            return this;
        }

        /** Which of year, month, day, hour, minute, second the picker sets. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        /** Whether a touch outside the dialog closes it. */
        public Builder setOutSideCancelable(boolean cancelable) {
            this.outSideCancelable = cancelable;
            return this;
        }

        /** Whether the wheels wrap around (no wheels here). */
        public Builder isCyclic(boolean cyclic) {
            return this;
        }

        /** Colour of the wheels' dividers (no wheels here). */
        public Builder setDividerColor(int color) {
            return this;
        }

        /** Text size of the wheels (no wheels here). */
        public Builder setContentSize(int size) {
            return this;
        }

        /** Whether labels show only beside the chosen item (no labels here). */
        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        /** Makes the picker (its dialog is shown by show()). */
        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
