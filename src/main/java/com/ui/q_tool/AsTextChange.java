/*
 * Writes the text of one As form field into the As after each edit. The field tag passed in at
 * construction selects the property and decides whether the text is stored as typed, parsed as a
 * float, split into coordinates or checked against the Gemeinde list. Exceptions are caught and
 * dropped, so bad input leaves the property unchanged.
 */
package com.ui.q_tool;

import android.text.Editable;
import android.text.TextWatcher;

import com.control.q_tool.GemeindeController;
import com.control.q_tool.Globals;
import com.model.q_tool.As;
import com.util.q_tool.QToolUtil;

public class AsTextChange implements TextWatcher {

	private As as;
	private String field;
	
	public AsTextChange(As as, String field){
		this.as = as;
		this.field = field;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		try{
			if (field == "txtMangelBem"){
				as.setMangel(s.toString()); 
			}
			else if (field == "txtKorrBem"){
				as.setKorr(s.toString());
			}
			else if (field == "txtBem"){
				as.setBem(s.toString());
			}
			else if (field == "txtKoor"){
				int[] koor = QToolUtil.getKoorAsInt((s.toString()));
				as.setKoor_X(koor[0]);
				as.setKoor_Y(koor[1]);
			}
			else if (field == "txtKNR"){
				// knr and nr are parsed as floats, so "3" and "3.5" both work, while "" or "3,"
				// throws and is swallowed.
				as.setKnr(Float.parseFloat(s.toString()));
			}
			else if (field == "txtNr"){
				as.setNr(Float.parseFloat(s.toString()));
			}
			else if (field == "txtInvNr"){
				as.setInvNr(s.toString());
			}
			else if (field == "txtGemeinde"){
				GemeindeController gemCtrl = new GemeindeController();
				for (String tmpS : gemCtrl.getGemeinden()){
					if (s.toString().equals(tmpS)){
						as.setGemeinde(s.toString());
						Globals.LAST_GEMEINDE = as.getGemeinde();
					}
				}
			}
		}
		catch (Exception e) {
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}
	
	

}
