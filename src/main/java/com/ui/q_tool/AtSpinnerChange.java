/*
 * Keeps an At reference field in step with a spinner. On each selection the selected item's text
 * goes through the RefController's getID, and the field tag fixed at construction decides whether
 * the result is stored as ref_mangel, ref_korr, ref_type or ref_mart; any other tag leaves the At
 * untouched.
 */
package com.ui.q_tool;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.control.q_tool.RefController;
import com.model.q_tool.At;

public class AtSpinnerChange implements AdapterView.OnItemSelectedListener{
	private At at;
	private String field;
	private RefController refl;
	
	public AtSpinnerChange(At at, String field, RefController refl){
		this.at = at;
		this.field = field;
		this.refl = refl;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
		Spinner tmpSpinner = (Spinner) parent;
		if (field == "spinAtMangel"){
			at.setRef_mangel(refl.getID((tmpSpinner.getSelectedItem().toString())));
		}
		else if (field == "spinAtKorr"){
			at.setRef_korr(refl.getID((tmpSpinner.getSelectedItem().toString())));
		}
		else if (field == "spinAtTyp"){
			at.setRef_type(refl.getID((tmpSpinner.getSelectedItem().toString())));
		}
		else if (field == "spinAtMart"){
			at.setRef_mart(refl.getID((tmpSpinner.getSelectedItem().toString())));
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {}

}
