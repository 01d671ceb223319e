/*
 * Validates a typed order number. A parsable integer is stored in Globals, the selected route is
 * cleared and the error text is emptied; anything else shows an error message instead.
 */
package com.ui.q_tool;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Spinner;
import android.widget.TextView;

import com.control.q_tool.Globals;

public class AuftragTextChange implements TextWatcher {
	private TextView txtError;
	private Spinner auftragNum;
	
	public AuftragTextChange(TextView txtError,Spinner auftragNum){
		this.txtError=txtError;
		this.auftragNum=auftragNum;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		
		try{
			int AuftragNum = Integer.parseInt(s.toString());
			Globals.setAuftragNr(AuftragNum);
			Globals.clearSelectedRoute();
			this.txtError.setText("");
			// If the spinner's selected item text differs from the typed number, the spinner jumps
			// to position 0: typing 42 while "17" is selected resets it, and typing 42 while "42"
			// is selected leaves it as it is.
			if (!Integer.toString(AuftragNum).equals(auftragNum.getSelectedItem().toString())){
				auftragNum.setSelection(0);
			}
		}
		catch (NumberFormatException e){
			this.txtError.setText("Die Auftragsnummer ist ungültig.");			
		}
	}

	private TextView findViewById(int txterrauftragnum) {
		return null;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}

}
