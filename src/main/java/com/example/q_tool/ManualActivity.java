package com.example.q_tool;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.control.q_tool.Globals;

/**
 * Shows the manual page of the screen it was opened from: the raw image that
 * Globals.manualFileName names, for example "manual_start.jpg".
 */
public class ManualActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manual);
		String name = Globals.manualFileName.substring(0, Globals.manualFileName.lastIndexOf('.'));
		int id = getResources().getIdentifier(name, "raw", getPackageName());
		ImageView img = (ImageView) findViewById(R.id.manualFullscreen);
		img.setImageBitmap(BitmapFactory.decodeStream(getResources().openRawResource(id)));
	}
}
