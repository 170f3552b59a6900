/*
 * Stand-in for the SlideDateTimePicker library's listener
 * (com.github.jjobes.slidedatetimepicker.SlideDateTimeListener), which no registry serves.
 */
package com.github.jjobes.slidedatetimepicker;

import java.util.Date;

public abstract class SlideDateTimeListener {

	/** Called with the date and time picked when the user presses OK. */
	public abstract void onDateTimeSet(Date date);

	/** Called when the user cancels the picker. */
	public void onDateTimeCancel() {
	}
}
