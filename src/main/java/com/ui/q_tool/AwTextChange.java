/*
 * Writes the text of one Aw form field into the Aw after each edit, selected by the field tag
 * given at construction. Besides plain text and float numbers it handles two coordinate pairs, one
 * for the start point and one for the end point, and a Gemeinde name that is accepted only from
 * the GemeindeController list. Any exception is swallowed, keeping the previous value.
 */
package com.ui.q_tool;

import android.text.Editable;
import android.text.TextWatcher;

import com.control.q_tool.GemeindeController;
import com.control.q_tool.Globals;
import com.model.q_tool.Aw;
import com.util.q_tool.QToolUtil;

public class AwTextChange implements TextWatcher {
		
		private Aw aw;
		private String field;
		
		public AwTextChange(Aw aw, String field){
			this.aw = aw;
			this.field = field;
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			try{
				
				if (field == "txtMangelBem"){
					aw.setMangel(s.toString()); 
				}
				else if (field == "txtKorrBem"){
					aw.setKorr(s.toString());
				}
				else if (field == "txtBem"){
					aw.setBem(s.toString());
				}
				else if (field == "txtKoorVon"){

					// The from coordinates fill the _a pair and the to coordinates fill the _b
					// pair, each as x then y.
					int[] koor = QToolUtil.getKoorAsInt((s.toString()));
					aw.setKoor_x_a(koor[0]);
					aw.setKoor_y_a(koor[1]);
				}
				else if (field == "txtKoorBis"){

					int[] koor = QToolUtil.getKoorAsInt((s.toString()));
					aw.setKoor_x_b(koor[0]);
					aw.setKoor_y_b(koor[1]);
				}
				else if (field == "txtNrAdd"){
					aw.setNr(Float.parseFloat(s.toString()));
				}
				else if (field == "txtInvNr"){
					aw.setInvNr(s.toString());
				}
				else if (field == "txtGemeinde"){
					GemeindeController gemCtrl = new GemeindeController();
					for (String tmpS : gemCtrl.getGemeinden()){
						if (s.toString().equals(tmpS)){
							aw.setGemeinde(s.toString());
							Globals.LAST_GEMEINDE = aw.getGemeinde();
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
