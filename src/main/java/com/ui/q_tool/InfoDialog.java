/*
 * Shows the info_popup layout as a dialog without a title bar; its single OK button closes it.
 */
package com.ui.q_tool;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.example.q_tool.R;

public class InfoDialog extends Dialog implements android.view.View.OnClickListener{
	
	public Button ok;
	
	public InfoDialog(Context context) {
		super(context);
	}
	
	@Override
	protected void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		// This must come before setContentView, because Android rejects window features requested
		// after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.info_popup);
		
		ok = (Button) findViewById(R.id.btnInfoOK);
		ok.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		// Only the OK button is registered with this listener, so every click here ends the
		// dialog.
		super.dismiss();
	}
	
	
	
	
}
