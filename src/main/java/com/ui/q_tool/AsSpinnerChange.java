/*
 * Keeps an As reference field in step with a spinner: each selection's item text goes through the
 * RefController's getID and lands in ref_mangel for the spinMangel tag or in ref_koor for
 * spinKorr; other tags change nothing.
 */
package com.ui.q_tool;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.control.q_tool.RefController;
import com.model.q_tool.As;

public class AsSpinnerChange implements AdapterView.OnItemSelectedListener{
	private As as;
	private String field;
	private RefController refl;
	
	public AsSpinnerChange(As as, String field, RefController refl){
		this.as = as;
		this.field = field;
		this.refl = refl;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
		// The cast requires the listener's parent to be a Spinner.
		Spinner tmpSpinner = (Spinner) parent;
		if (field == "spinMangel"){
			as.setRef_mangel(refl.getID((tmpSpinner.getSelectedItem().toString())));
		}
		else if (field == "spinKorr"){
			as.setRef_koor(refl.getID((tmpSpinner.getSelectedItem().toString())));
		}
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> parent) {}

}
