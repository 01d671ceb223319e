/*
 * Writes the edited text into one property of an Info object after each change. The field
 * identifier passed to the constructor picks the property, so each edit field needs its own
 * watcher.
 */
package com.ui.q_tool;

import android.text.Editable;
import android.text.TextWatcher;

import com.model.q_tool.Info;

import java.text.SimpleDateFormat;

/**
 * Klasse zum Ändern der Info daten.
 */

public class InfoTextChange implements TextWatcher{

	private Info info;
	private String field;
	
	public InfoTextChange(Info info, String field) {
		this.info=info;
		this.field=field;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		try{
			if(field == "txtInfoBefahrer"){
				info.setBefahrer(s.toString());
			}else if(field == "txtInfoBem"){
				info.setBem(s.toString());
			}else if(field == "txtInfoTermin"){
				// Input that does not parse throws here. The empty catch ignores it, and Termin
				// keeps its previous value.
				info.setTermin((new SimpleDateFormat("dd.MM.yyyy")).parse(s.toString()));
			}
		}catch (Exception e) {
		}
		

	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
		// nicht genutzt
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		// nicht genutzt
	}

}
