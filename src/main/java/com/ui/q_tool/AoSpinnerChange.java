/*
 * Keeps an Ao reference field in step with a spinner: each selection's item text goes through the
 * RefController's getID and lands in ref_art_von or ref_art_bis, as the field tag fixed at
 * construction decides.
 */
package com.ui.q_tool;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.control.q_tool.RefController;
import com.model.q_tool.Ao;

public class AoSpinnerChange implements AdapterView.OnItemSelectedListener{
	private Ao ao;
	private String field;
	private RefController refl;
	
	public AoSpinnerChange(Ao ao, String field, RefController refl){
		this.ao = ao;
		this.field = field;
		this.refl = refl;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
		// The cast requires the listener to sit on a Spinner; another AdapterView would throw
		// ClassCastException.
		Spinner tmpSpinner = (Spinner) parent;
		if (field == "spinVon"){
			ao.setRef_art_von(refl.getID((tmpSpinner.getSelectedItem().toString())));
		}
		else if (field == "spinBis"){
			ao.setRef_art_bis(refl.getID((tmpSpinner.getSelectedItem().toString())));
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {}

}
