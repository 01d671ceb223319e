/*
 * Keeps an Aw reference field in step with a spinner: each selection's item text goes through the
 * RefController's getID and is stored in ref_mangel for the spinMangel tag or in ref_korr for
 * spinKorr; any other tag changes nothing.
 */
package com.ui.q_tool;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.control.q_tool.RefController;
import com.model.q_tool.Aw;

public class AwSpinnerChange implements AdapterView.OnItemSelectedListener{
	private Aw aw;
	private String field;
	private RefController refl;
	
	public AwSpinnerChange(Aw aw, String field, RefController refl){
		this.aw = aw;
		this.field = field;
		this.refl = refl;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
		// The parent must be a Spinner for this cast.
		Spinner tmpSpinner = (Spinner) parent;
		if (field == "spinMangel"){
			aw.setRef_mangel(refl.getID((tmpSpinner.getSelectedItem().toString())));
		}
		else if (field == "spinKorr"){
			aw.setRef_korr(refl.getID((tmpSpinner.getSelectedItem().toString())));
		}
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> parent) {}

}
