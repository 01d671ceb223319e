/*
 * Copies the text of one At form field into the At after each edit, choosing the property by the
 * field tag given at construction. Text fields are stored as typed, while the distance and size
 * fields are parsed as floats.
 */
package com.ui.q_tool;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.model.q_tool.At;

public class AtTextChange implements TextWatcher {

	private At at;
	private String field;
	
	public AtTextChange(At at, String field, TextView text){
		this.at = at;
		this.field = field;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		try{

			if (field == "txtAtZiel1"){
				at.setZiel1(s.toString());
			}
			else if (field == "txtAtZiel2"){
				at.setZiel2(s.toString());
			}
			else if (field == "txtAtBez"){
				at.setBez(s.toString());
			}
			else if (field == "txtAtDst1"){
				// A partial entry such as "" or "-" makes parseFloat throw, and the empty catch
				// then keeps the previous dst1.
				at.setDst1(Float.parseFloat((s.toString())));
			}
			else if (field == "txtAtDst2"){
				at.setDst2(Float.parseFloat((s.toString())));
			}
			else if (field == "txtAtHMM"){
				at.setHmm(Float.parseFloat((s.toString())));
			}
			else if (field == "txtAtLMM"){
				at.setLmm(Float.parseFloat((s.toString())));
			}
			else if (field == "txtAtBem"){
				at.setBem(s.toString());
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
