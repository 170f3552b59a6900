/*
 * Stand-in for the SlideDateTimePicker library (com.github.jjobes.slidedatetimepicker), which no
 * registry serves. Only what the app calls: a dialog with a date page and a time page that hands
 * the picked date to its SlideDateTimeListener.
 */
package com.github.jjobes.slidedatetimepicker;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

public class SlideDateTimePicker {

	private final FragmentManager fragmentManager;
	private final SlideDateTimeListener listener;
	private final Date initialDate, minDate, maxDate;
	private final int indicatorColor;

	private SlideDateTimePicker(Builder builder) {
		fragmentManager = builder.fragmentManager;
		listener = builder.listener;
		initialDate = builder.initialDate;
		minDate = builder.minDate;
		maxDate = builder.maxDate;
		indicatorColor = builder.indicatorColor;
	}

	/**
	 * No listener is checked for here. The library throws NullPointerException from show() when
	 * none was set. This stub fails only when CANCEL or OK calls the null listener.
	 */
	public void show() {
		PickerDialogFragment dialog = new PickerDialogFragment();
		dialog.picker = this;
		dialog.show(fragmentManager, "slide_date_time_picker");
	}

	public static class Builder {
		private final FragmentManager fragmentManager;
		private SlideDateTimeListener listener;
		private Date initialDate = new Date();
		private Date minDate, maxDate;
		private int indicatorColor = Color.DKGRAY;

		public Builder(FragmentManager fragmentManager) {
			this.fragmentManager = fragmentManager;
		}

		public Builder setListener(SlideDateTimeListener listener) {
			this.listener = listener;
			return this;
		}

		public Builder setInitialDate(Date initialDate) {
			this.initialDate = initialDate;
			return this;
		}

		public Builder setMinDate(Date minDate) {
			this.minDate = minDate;
			return this;
		}

		public Builder setMaxDate(Date maxDate) {
			this.maxDate = maxDate;
			return this;
		}

		public Builder setIndicatorColor(int indicatorColor) {
			this.indicatorColor = indicatorColor;
			return this;
		}

		public SlideDateTimePicker build() {
			return new SlideDateTimePicker(this);
		}
	}

	/**
	 * The dialog: DATE and TIME tabs over one page each, with CANCEL and OK below.
	 */
	public static class PickerDialogFragment extends DialogFragment {
		SlideDateTimePicker picker;
		private DatePicker datePicker;
		private TimePicker timePicker;
		private View dateIndicator, timeIndicator;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setStyle(STYLE_NO_TITLE, 0);
		}

		@SuppressWarnings("deprecation")
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			Context context = inflater.getContext();
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(picker.initialDate);

			LinearLayout root = new LinearLayout(context);
			root.setOrientation(LinearLayout.VERTICAL);

			LinearLayout tabs = new LinearLayout(context);
			dateIndicator = new View(context);
			timeIndicator = new View(context);
			// The tab labels are the fixed words DATE and TIME. The library labels its tabs with
			// the date and time currently picked.
			tabs.addView(tab(context, "DATE", dateIndicator, false), weighted());
			tabs.addView(tab(context, "TIME", timeIndicator, true), weighted());
			root.addView(tabs);

			datePicker = new DatePicker(context);
			datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH), null);
			if (picker.minDate != null) {
				datePicker.setMinDate(picker.minDate.getTime());
			}
			if (picker.maxDate != null) {
				datePicker.setMaxDate(picker.maxDate.getTime());
			}
			timePicker = new TimePicker(context);
			timePicker.setIs24HourView(DateFormat.is24HourFormat(context));
			timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
			timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
			// The pages take what the tabs and buttons leave, so the buttons stay on screen.
			FrameLayout pages = new FrameLayout(context);
			// The two pages are swapped only by tapping a tab, through showPage. The library's
			// pages can also be swiped.
			pages.addView(datePicker);
			pages.addView(timePicker);
			root.addView(pages, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
			showPage(false);

			LinearLayout buttons = new LinearLayout(context);
			buttons.setGravity(Gravity.END);
			Button cancel = new Button(context);
			cancel.setText("CANCEL");
			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					picker.listener.onDateTimeCancel();
					dismiss();
				}
			});
			Button ok = new Button(context);
			ok.setText("OK");
			ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Calendar picked = Calendar.getInstance();
					picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
							timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
					picked.set(Calendar.MILLISECOND, 0);
					picker.listener.onDateTimeSet(picked.getTime());
					dismiss();
				}
			});
			buttons.addView(cancel);
			buttons.addView(ok);
			root.addView(buttons);
			return root;
		}

		@Override
		public void onCancel(DialogInterface dialog) {
			super.onCancel(dialog);
			picker.listener.onDateTimeCancel();
		}

		private View tab(Context context, String title, View indicator, final boolean timePage) {
			LinearLayout tab = new LinearLayout(context);
			tab.setOrientation(LinearLayout.VERTICAL);
			TextView label = new TextView(context);
			label.setText(title);
			label.setGravity(Gravity.CENTER);
			int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
			label.setPadding(pad, pad, pad, pad);
			tab.addView(label);
			indicator.setBackgroundColor(picker.indicatorColor);
			tab.addView(indicator, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					(int) (3 * context.getResources().getDisplayMetrics().density)));
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showPage(timePage);
				}
			});
			return tab;
		}

		private LinearLayout.LayoutParams weighted() {
			return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
		}

		private void showPage(boolean timePage) {
			datePicker.setVisibility(timePage ? View.GONE : View.VISIBLE);
			timePicker.setVisibility(timePage ? View.VISIBLE : View.GONE);
			dateIndicator.setVisibility(timePage ? View.INVISIBLE : View.VISIBLE);
			timeIndicator.setVisibility(timePage ? View.VISIBLE : View.INVISIBLE);
		}
	}
}
