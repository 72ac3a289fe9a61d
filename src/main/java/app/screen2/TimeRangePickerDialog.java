/*
 * Time picker dialog that keeps the chosen time inside a range. Each wheel change is checked
 * against minHour:minMinute and maxHour:maxMinute. An accepted time is remembered in hour and
 * minute, and a rejected one is undone by resetting the picker to the last accepted time.
 */
package app.screen2;

import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Build;
import android.widget.TimePicker;

public final class TimeRangePickerDialog extends TimePickerDialog implements TimePickerDialog.OnTimeSetListener {
	 
    /**
     * Public bounds left at 0 by the constructor. While both minHour and maxHour are 0, no range
     * applies and every change passes straight to the base dialog.
     */
    public int maxHour = 0,   maxMinute = 0,   minHour = 0,   minMinute = 0;
    /**
     * Last accepted time, seeded from the constructor's initial time and used to snap back after a
     * rejection.
     */
    public int hour = 0,   minute = 0;

    public TimeRangePickerDialog(Context context, OnTimeSetListener listener, int hourOfDay, int minute, boolean is24HourView) {
        super(context, listener, hourOfDay, minute, is24HourView);
    
        this.hour = hourOfDay;
        this.minute = minute;
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        try
        {
	        boolean isValidTime = true;
	        
	        // Below HONEYCOMB the range check is skipped and the base dialog handles the change.
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
	        if (this.maxHour!= 0 || this.minHour!= 0) {
	            if ( hourOfDay > this.maxHour|| hourOfDay< this.minHour) {
	                isValidTime = false;
	            } else {
	                if (hourOfDay== this.maxHour&& hourOfDay== this.minHour) {
	                    // within a single-hour range the boundary minutes are rejected as well
	                    if ( minute > this.maxMinute) {
	                        isValidTime = false;
	                    } else if ( minute < this.minMinute) {
	                        isValidTime = false;
	                    } else if ((minute == this.maxMinute&& minute == this.minMinute) || minute == this.maxMinute || minute == this.minMinute) {
	                        isValidTime = false;
	                    } else {
	                        isValidTime = true;
	                    }
	                } else {
	                    // Example: with a range of 9:30 to 17:00, picking 17:15 has hourOfDay
	                    // equal to maxHour and minute above maxMinute, so it is rejected and
	                    // updateTime restores the previous time, while 12:45 is accepted.
	                    if ( hourOfDay== this.maxHour&& minute > this.maxMinute) {
	                        isValidTime = false; 
	                    } else if ( hourOfDay== this.minHour&& minute < this.minMinute) {
	                        isValidTime = false;
	                    } else {
	                        isValidTime = true;
	                    }
	                }
	            }
	        	}else {
	            super.onTimeChanged(view, hourOfDay, minute);
	            return;
	        	}
	            if (isValidTime) {
	                this.hour = hourOfDay;
	                this.minute = minute;
	            } else {
	                updateTime(this.hour, this.minute);
	            }
	    	}else {
	            super.onTimeChanged(view, hourOfDay, minute);
	            return;
	        } 
	    }catch(Exception e)
	    {
	    	new StringBuilder("Exception in onTimeChanged : ").append(e);
	    }

    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
    	return;
    }

}
