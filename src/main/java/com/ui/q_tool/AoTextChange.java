/*
 * Copies the text of one Ao form field into the Ao after every edit, and the field tag given at
 * construction picks which property is set and how the text is parsed. Any exception, such as a
 * failed parse of a half-typed number, is caught and dropped, so the property keeps its last
 * value.
 */
package com.ui.q_tool;

import android.text.Editable;
import android.text.TextWatcher;

import com.control.q_tool.GemeindeController;
import com.control.q_tool.Globals;
import com.model.q_tool.Ao;
import com.util.q_tool.QToolUtil;

public class AoTextChange implements TextWatcher {
		
	private Ao ao;
	private String field;
	
	public AoTextChange(Ao ao, String field){
		this.ao = ao;
		this.field = field;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		try{
			if (field == "txtBem"){
				ao.setBem(s.toString()); 
			}
			else if (field == "txtKoor"){
				// x comes from the first element and y from the second; a one-element array sets x
				// and then throws at y, and that throw is swallowed.
				int[] koor = QToolUtil.getKoorAsInt((s.toString()));
				ao.setRef_koor_x(koor[0]);
				ao.setRef_koor_y(koor[1]);
			}
			else if (field == "txtNum"){
				ao.setNr(Float.parseFloat((s.toString())));
			}
			else if (field == "txtInvNr"){
				ao.setInvNr(s.toString());
			}
			else if (field == "txtGemeinde"){
				// Text becomes the Gemeinde only when it equals a name from the
				// GemeindeController, and the accepted name is also kept in Globals.LAST_GEMEINDE.
				GemeindeController gemCtrl = new GemeindeController();
				for (String tmpS : gemCtrl.getGemeinden()){
					if (s.toString().equals(tmpS)){
						ao.setGemeinde(s.toString());
						Globals.LAST_GEMEINDE = ao.getGemeinde();
					}
				}
			}
		}
		catch (Exception e) {
		}
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}

	

}
