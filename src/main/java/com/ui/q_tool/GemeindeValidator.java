/*
 * Validates AutoCompleteTextView input against the names from GemeindeController. isValid accepts
 * only an exact, case-sensitive match, and fixText returns null, so the widget replaces rejected
 * text with empty text.
 */
package com.ui.q_tool;

import android.util.Log;
import android.widget.AutoCompleteTextView;

import com.control.q_tool.GemeindeController;

public class GemeindeValidator implements AutoCompleteTextView.Validator{

    @Override
    public CharSequence fixText(CharSequence invalidText) {
        Log.v("Test", "Returning fixed text");
        return null;
    }

    @Override
    public boolean isValid(CharSequence text) {
        Log.v("Test", "Checking if valid: "+ text);
		GemeindeController gemCtrl = new GemeindeController();
		for (String s : gemCtrl.getGemeinden()){
			if (text.toString().equals(s)){
				return true;
			}
		}
        return false;
    }
}
