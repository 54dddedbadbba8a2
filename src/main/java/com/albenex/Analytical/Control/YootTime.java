/*
 * Provides a form control that lets the user pick an hour and minute, starting from the current
 * time. create builds a full-width button, wrapped in a row with a title when one is given;
 * tapping the button opens a 24-hour time picker whose result updates the hour and minute fields
 * and the button label. getValue formats those fields as a time string, and Save stores it under
 * the control's name with type "time".
 */
package com.albenex.Analytical.Control;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.albenex.Analytical.Base.BaseControl;
import com.albenex.Analytical.Interface.IAnalyzer;
import com.albenex.Analytical.Interface.IFuncCallback;
import com.albenex.pmcloud.R;

import java.util.Calendar;

import org.w3c.dom.Node;

public class YootTime extends BaseControl {
	private Button button = null;
	/**
	 * hour is 0–23 and minute is 0–59. The label, the picker's starting position and getValue all
	 * read these two fields.
	 */
	private int hour, minute;

	public YootTime(IAnalyzer _analyzer, Node _parser) {
		parser = _parser;
		analyzer = _analyzer;

		// Defaults to the device's current local time, so the control has a value even when no
		// "value" attribute is given.
		Calendar c = Calendar.getInstance();
		hour = c.get(Calendar.HOUR_OF_DAY);
		minute = c.get(Calendar.MINUTE);

		super.init();
	}

	@Override
	public void exec(YootSelfCall call, IFuncCallback callback) {
	}

	@Override
	public View create() {
		button = new Button(analyzer.getContext());
		button.setBackgroundResource(R.drawable.bg_default_date);
		LinearLayout.LayoutParams LP_WW = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
		button.setLayoutParams(LP_WW);
		// For hour 9 and minute 5 the label reads "9点5分". The minute is not zero-padded here,
		// unlike in getValue.
		button.setText(hour + "点" + minute + "分");
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onCreateDialog(1).show();
			}
		});

		String title = Attributes.get("title");
		String DefaultValue = Attributes.get("value");
		// setValue writes to the button's text, so this call must come after the button is created
		// above.
		setValue(DefaultValue);

		View content;
		// With a non-empty title, the button sits in a row after a YootTitle view, and initControl
		// is applied to the row instead of the button.
		if (title != null && !title.equals("")) {
			LinearLayout layout = new LinearLayout(analyzer.getContext());
			content = layout;
			initControl(content);

			LinearLayout.LayoutParams LL_WW = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layout.setLayoutParams(LL_WW);

			layout.addView(new YootTitle(analyzer, null).create(title));
			layout.addView(button);
		} else {
			initControl(button);
			content = button;
		}

		return content;
	}

	/**
	 * Only id 1 produces a dialog; any other id returns null. The picker opens at the current
	 * fields, and true selects 24-hour mode.
	 */
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 1:
			dialog = new TimePickerDialog(analyzer.getContext(), onTimeSetListener, hour, minute, true);
			break;
		}

		return dialog;
	}

	TimePickerDialog.OnTimeSetListener onTimeSetListener = new TimePickerDialog.OnTimeSetListener() {

		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			hour = hourOfDay;
			// The parameter minute shadows the field, so the field has to be written through
			// YootTime.this.
			YootTime.this.minute = minute;

			button.setText(hour + "点" + YootTime.this.minute + "分");
		}
	};

	@Override
	public void Save() {
		analyzer.saveValue(getName(), getValue(), "time");
	}

	@Override
	public String getValue() {
		// For hour 9 and minute 5 this gives "9:05:00". The hour is not padded, the minute is
		// padded to two digits, and seconds are always 00.
		return hour + (minute < 10 ? ":0" + minute : ":" + minute) + ":00";
	}

	@Override
	public void setValue(String value) {
		// A null or empty value keeps the current time.
		if (value == null || value.equals("")) {
			return;
		}

		// Expects at least "H:M". For example, "9:05:00" gives hour 9 and minute 5, and any later
		// parts are ignored, so strings from getValue round-trip.
		String[] values = value.split(":");
		hour = Integer.parseInt(values[0]);
		minute = Integer.parseInt(values[1]);
		button.setText(hour + "点" + minute + "分");
	}

	@Override
	public void addEvent(YootEvent event) {
	}
}
