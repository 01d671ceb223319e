/*
 * Photo screen for the Ao record currently selected in Globals, laid out like the Aw photo screen.
 * Buttons 2 and 3 call addPhotoAO and choosePhotoAO, and button 5 returns to WegoberflAusw. Header
 * button 1 opens Oberflaeche_Erf, and header button 2, the album, is shown marked as this view.
 * Layout, menu and header text are set here, and the rest comes from PhotoAusw.
 */
package com.view.q_tool;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import com.control.q_tool.Globals;
import com.example.q_tool.R;
import com.util.q_tool.QToolNavigationUtil;

public class WegoberPhotoAusw extends PhotoAusw {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_ausw);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.wegober_photo_ausw, menu);
		return true;
	}

	@Override
	public String layoutName() {
		return "Wegoberfläche";
	}


	@Override
	public String detailInfo() {
		// The header detail comes from Globals.getSelectedAo(), so a record must be selected
		// before this screen opens.
		return Globals.getSelectedAo().getFormatNr();
	}


	@Override
	protected int button5ImageId() {
		return R.drawable.button_wegober;
	}


	@Override
	protected void button2OnClick(View v) {
		addPhotoAO();
	}


	@Override
	protected void button3OnClick(View v) {
		choosePhotoAO();
	}


	@Override
	protected void button5OnClick(View v) {
		// Returns to the WegoberflAusw list screen.
		QToolNavigationUtil.goTo(WegoberflAusw.class, v.getContext(), this);
	}


	@Override
	public int headerButton1Visibility() {
		return View.VISIBLE;
	}


	@Override
	public int headerButton2Visibility() {
		return View.VISIBLE;
	}


	@Override
	public boolean headerButton1Enabled() {
		return true;
	}


	@Override
	public int headerButton1ImageId() {
		return R.drawable.button_wegoberplus;
	}


	@Override
	public int headerButton2ImageId() {
		return R.drawable.button_album;
	}


	@Override
	public int headerButton2Background() {
		return R.drawable.button_marked;
	}


	@Override
	public void headerButton1OnClick(View v) {
		// Opens the Oberflaeche_Erf editor. The selected record stays in Globals.
		QToolNavigationUtil.goTo(Oberflaeche_Erf.class, v.getContext(), this);
	}

}
