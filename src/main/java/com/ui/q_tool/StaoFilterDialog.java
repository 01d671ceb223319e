/*
 * Lets the user pick a location filter distance from a fixed spinner list and stores it as the
 * global selected distance when OK is pressed. Picking a spinner entry copies its text into a
 * label, and OK parses that label rather than the spinner itself. Both buttons end by dismissing
 * the dialog.
 */
package com.ui.q_tool;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.control.q_tool.Globals;
import com.example.q_tool.R;

/**
 * Dialog zum Auswählen der Filterdistanz für Standorte.
 */

public class StaoFilterDialog extends Dialog implements View.OnClickListener {

	/**
	 * The owning activity, also used as the context of the spinner adapter.
	 */
	public Activity c;
	public Button yes, no;
	public Dialog d;
	public TextView txtErr, txtSelDist;
	public Spinner spinDst;
	public ToggleButton btnAn;

	public StaoFilterDialog(Activity activity) {
		super(activity);
		this.c = activity;
	}

	@Override
	protected void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.standort_filter_dlg);

		this.yes = (Button) findViewById(R.id.btn_ok_filter);
		yes.setOnClickListener(this);
		this.no = (Button) findViewById(R.id.btn_cancel_filter);
		no.setOnClickListener(this);

		// Distances offered in the spinner as text. OK later parses the chosen one with
		// Double.parseDouble.
		String[] dst = new String[] { "10", "25", "50", "100", "250", "500", "1000" };
		spinDst = (Spinner) findViewById(R.id.spinDst);

		ArrayAdapter<String> spinDstAdapter = new ArrayAdapter<String>(c, android.R.layout.simple_spinner_dropdown_item, dst);
		spinDst.setAdapter(spinDstAdapter);

		spinDst.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				Spinner tmpSpinner = (Spinner) parentView;
				// The OK handler reads this label, not the spinner.
				txtSelDist.setText(tmpSpinner.getSelectedItem().toString());
			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {
				// disabled Action
			}
		});
		txtSelDist = (TextView) findViewById(R.id.txtDistFilter);
		txtErr = (TextView) findViewById(R.id.txtErrAuftragNum);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_ok_filter:

			// An empty label or unparsable text leaves the global distance unchanged and writes a
			// message into txtErr.
			if (txtSelDist.getText().length() != 0) {
				try {
					Globals.setSelectedDist(Double.parseDouble(txtSelDist.getText().toString()));
				} catch (Exception e) {
					String err = "Falsche Distanz eingabe.";
					txtErr.setText(err);
				}
			} else {
				String err = "G\u00fcltige Distanz eingeben.";
				txtErr.setText(err);
			}

			break;

		case R.id.btn_cancel_filter:
			dismiss();
		default:
			break;
		}
		dismiss();
	}

}
