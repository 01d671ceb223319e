package com.ui.q_tool;

import android.view.View;
import android.widget.AutoCompleteTextView;

/**
 * Validates a Gemeinde field when it loses focus. The field's validator (GemeindeValidator) then
 * empties a name that is not in TB_GEMEINDE.
 */
public class GemeindeFocusListener implements View.OnFocusChangeListener {

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			((AutoCompleteTextView) v).performValidation();
		}
	}
}
