/*
 * Edit form for the At held in Globals. onResume builds a route header and a new RefController,
 * then setDataToForm copies each At value into its text field or spinner and hooks a listener that
 * writes later edits back to that At under a field key. Spinner items are reference lists looked
 * up by tag. Every way out of the screen goes through save, which hands the At and the target
 * screen to DialogMethod.exitAT; the plus button first stores the At and selects a new one.
 */
package com.view.q_tool;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.adapter.q_tool.RoutenHeaderAdapter;
import com.control.q_tool.Globals;
import com.control.q_tool.RefController;
import com.control.q_tool.RoutenController;
import com.example.q_tool.R;
import com.model.q_tool.At;
import com.ui.q_tool.AtSpinnerChange;
import com.ui.q_tool.AtTextChange;
import com.ui.q_tool.DialogMethod;
import com.util.q_tool.QToolNavigationUtil;

/**
 * Edit screen for the selected signpost (At) of the selected signal location. Edits go straight
 * into the At through the listeners and are stored when the screen is left.
 */
public class Wegweiser_Erf extends RikolaActivity {

	/**
	 * Assigned only in setDataToForm, so it is null before the first onResume; detailInfo reads
	 * it.
	 */
	private At at;
	/**
	 * Gives the spinner lists by tag and maps reference ids to short names with getKbez; the
	 * spinner listeners get it as well.
	 */
	private RefController refItems;
	private Context ctx;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wegweiser_erf);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ctx = this;
		// Created anew on each resume, so the reference lists are read again whenever the screen
		// comes back.
		refItems = new RefController();
		// ROUTE HEADER
		RoutenController routeList = new RoutenController(Globals.getSelectedRoute().getId());
		ListView listViewRoute = (ListView) findViewById(R.id.listRouteAt);
		listViewRoute.setAdapter(new RoutenHeaderAdapter(ctx, R.layout.route_header_layout, routeList.getRL()));
		setDataToForm();
	}

	/**
	 * Each field gets its value before its listener is attached, so filling the form does not
	 * write back into the At.
	 */
	private void setDataToForm() {
		// at must be set before the calls below, since they hand it to the listeners.
		at = Globals.getSelectedAt();
		setText(R.id.txtAtBez, at.getBez(), "txtAtBez");
		setText(R.id.txtAtZiel1, at.getZiel1(), "txtAtZiel1");
		// Numbers are turned into text with String.valueOf first; the last argument is the key the
		// listener writes under, e.g. "txtAtDst1" for the first km field.
		setText(R.id.txtAtKm1, String.valueOf(at.getDst1()), "txtAtDst1");
		setText(R.id.txtAtZiel2, at.getZiel2(), "txtAtZiel2");
		setText(R.id.txtAtKm2, String.valueOf(at.getDst2()), "txtAtDst2");
		setText(R.id.txtAtHoehe, String.valueOf(at.getHmm()), "txtAtHMM");
		setText(R.id.txtAtLaenge, String.valueOf(at.getLmm()), "txtAtLMM");
		setText(R.id.txtAtBem, at.getBem(), "txtAtBem");
		// Reference lists: defect 12, correction 14, type 16, mounting 17.
		setSpinner(R.id.spinAtMangel, 12, at.getRef_mangel(), "spinAtMangel");
		setSpinner(R.id.spinAtKorr, 14, at.getRef_korr(), "spinAtKorr");
		setSpinner(R.id.spinTyp, 16, at.getRef_type(), "spinAtTyp");
		setSpinner(R.id.spinMart, 17, at.getRef_mart(), "spinAtMart");
	}

	private void setText(int id, String value, String field) {
		TextView txt = (TextView) findViewById(id);
		// A null value leaves the field's current text as it is.
		if (value != null) {
			txt.setText(value);
		}
		txt.addTextChangedListener(new AtTextChange(at, field, txt));
	}

	/**
	 * Fills the spinner with the list of the given tag and selects the stored reference, or
	 * position 0 when it is not in the list.
	 */
	private void setSpinner(int id, int tag, int refId, String field) {
		Spinner spin = (Spinner) findViewById(id);
		// Items are the list for the tag, e.g. tag 12 for the defect spinner.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(ctx, android.R.layout.simple_spinner_dropdown_item, refItems.getTag(tag));
		spin.setAdapter(adapter);
		String refKBEZ = refItems.getKbez(refId);
		// A stored id with no short name gives null and position 0; a short name not among the
		// items makes getPosition return -1, which Math.max turns into 0.
		spin.setSelection(refKBEZ == null ? 0 : Math.max(0, adapter.getPosition(refKBEZ)));
		spin.setOnItemSelectedListener(new AtSpinnerChange(at, field, refItems));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.wegweiser__erf, menu);
		return true;
	}

	@Override
	public String layoutName() {
		return "Wegweiser";
	}

	@Override
	public String detailInfo() {
		// Formatted number of the signal location followed by the signpost's Bez text.
		return Globals.getSelectedAs().getFormatNr() + " " + at.getBez();
	}

	@Override
	protected boolean button1Enabled() {
		return true;
	}

	@Override
	protected boolean button5Enabled() {
		return true;
	}

	@Override
	protected int button1ImageId() {
		return R.drawable.button_wegweiserplus;
	}

	@Override
	protected int button5ImageId() {
		return R.drawable.button_wegweiser;
	}

	@Override
	protected void button1OnClick(View v) {
		// Stores this signpost, then opens a new one with the next letter.
		at.updateData();
		// Only Globals changes here; the at field still holds the signpost just stored when save
		// runs, and is reloaded from Globals on the next onResume.
		Globals.setSelectedAt(QToolNavigationUtil.createNewAt());
		save(Wegweiser_Erf.class);
	}

	@Override
	protected void button5OnClick(View v) {
		// Returns to the signpost list through the same exit path as every other button.
		save(WegweiserAusw.class);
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
	public int headerButton3Visibility() {
		return View.VISIBLE;
	}

	@Override
	public boolean headerButton1Enabled() {
		return true;
	}

	@Override
	public boolean headerButton3Enabled() {
		return true;
	}

	@Override
	public int headerButton1ImageId() {
		return R.drawable.button_signalplus;
	}

	@Override
	public int headerButton2ImageId() {
		return R.drawable.button_wegweiser;
	}

	@Override
	public int headerButton3ImageId() {
		return R.drawable.button_album;
	}

	@Override
	public int headerButton2Background() {
		return R.drawable.button_marked;
	}

	@Override
	public void headerButton1OnClick(View v) {
		// Leaving for the signal location form also goes through save.
		save(Standort_Erf.class);
	}

	@Override
	public void headerButton3OnClick(View v) {
		save(StandortPhotoAusw.class);
	}

	@Override
	protected void save(Class<? extends Activity> target) {
		new DialogMethod(this, ctx, at).exitAT(target, ctx);
	}
}
