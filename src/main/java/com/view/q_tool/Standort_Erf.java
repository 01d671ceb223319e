/*
 * Edits the side-station record currently selected in Globals. onResume points the shared photo
 * globals at that record, starts GPS updates and binds each form field to the record through
 * AsTextChange and AsSpinnerChange listeners, so edits flow into the object as they happen. Each
 * location callback rebuilds the route list under the form from the selected route, and onPause
 * removes the updates that onResume registered. Most toolbar and header buttons leave through
 * save, which warns when a coordinate is zero before handing the record to DialogMethod.exitAS.
 */
package com.view.q_tool;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.adapter.q_tool.AdapterFormat;
import com.adapter.q_tool.RoutenHeaderAdapter;
import com.control.q_tool.GemeindeController;
import com.control.q_tool.Globals;
import com.control.q_tool.RefController;
import com.control.q_tool.RoutenController;
import com.example.q_tool.R;
import com.model.q_tool.As;
import com.ui.q_tool.AsSpinnerChange;
import com.ui.q_tool.AsTextChange;
import com.ui.q_tool.DialogMethod;
import com.ui.q_tool.GemeindeFocusListener;
import com.ui.q_tool.GemeindeValidator;
import com.util.q_tool.QToolNavigationUtil;

import java.util.LinkedList;
import java.util.List;

public class Standort_Erf extends RikolaActivity implements LocationListener {

	/**
	 * Record being edited, re-read from Globals in setDataToForm on every resume; save and
	 * detailInfo read it as well.
	 */
	private As sideStation;
	/**
	 * Reference lookup that fills both spinners and maps stored reference ids to labels; it is
	 * recreated on each resume before setDataToForm, which depends on it.
	 */
	private RefController refItems;
	PowerManager powermanager;
	LocationManager locationManager;
	String provider;

	/**
	 * Assigned in onResume and used by the dialogs and adapters; save's positive action casts it
	 * back to RikolaActivity, which holds because it is this activity.
	 */
	private Context ctx;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		powermanager = (PowerManager) getSystemService(Context.POWER_SERVICE);

		setContentView(R.layout.activity_standort__erf);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ctx = this;

		// Runs on every resume, so coming back from another screen points the photo globals at
		// whichever AS record is selected now.
		Globals.setPhotoTable("AS");
		Globals.setPhotoID(Globals.getSelectedAs().getId());
		
		locationManager = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
		provider = LocationManager.GPS_PROVIDER;

		if (provider != null && !provider.equals("")) {
			Location location = locationManager.getLastKnownLocation(provider);
			// Asks for fixes at most every 2000 ms and after at least 1 m of movement, with this
			// activity as listener; onPause removes the registration again.
			locationManager.requestLocationUpdates(provider, 2000, 1, this);
			// Calls the callback once at once, with null if no last fix exists, so the route list
			// is filled before the first real fix arrives.
			if (location != null)
				onLocationChanged(location);
			else
				onLocationChanged((Location) null);

		}

		// Must be created before setDataToForm, because the spinner adapters and setSpinPosition
		// read from it.
		refItems = new RefController();
		setDataToForm();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with the request in onResume; locationManager is assigned there, and onResume
		// always runs before onPause.
		locationManager.removeUpdates(this);
	}

	private void setDataToForm() {
		sideStation = Globals.getSelectedAs();

		TextView txtNrAdd = (TextView) findViewById(R.id.txtStaoNr);
		// Publishes the number field through Globals before it is filled further down.
		Globals.setAddStaoNr(txtNrAdd);

		TextView txtInvNr = (TextView) findViewById(R.id.txtStaoInvNr);
		if (sideStation.getInvNr() != "") {
			txtInvNr.setText(sideStation.getInvNr());
		}
		// Each initial value is set before its AsTextChange listener is attached, so loading the
		// form does not write back through that listener.
		txtInvNr.addTextChangedListener(new AsTextChange(sideStation,
				"txtInvNr"));

		AutoCompleteTextView txtAsGemeinde = (AutoCompleteTextView) findViewById(R.id.txtStaoAsGemeindeComplete);
		// The record's own Gemeinde wins; only when it is null or empty is the last used Gemeinde
		// from Globals shown instead.
		if (sideStation.getGemeinde() != null && !sideStation.getGemeinde().isEmpty()) {
			txtAsGemeinde.setText(sideStation.getGemeinde());
		}else if(!Globals.LAST_GEMEINDE.isEmpty()){
			txtAsGemeinde.setText(Globals.LAST_GEMEINDE);
		}
		GemeindeController gemList = new GemeindeController();
		ArrayAdapter<String> gemeindeAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_dropdown_item_1line, gemList
						.getGemeinden());
		txtAsGemeinde.setAdapter(gemeindeAdapter);
		txtAsGemeinde.addTextChangedListener(new AsTextChange(sideStation,
				"txtGemeinde"));
		txtAsGemeinde.setValidator(new GemeindeValidator());
		txtAsGemeinde.setOnFocusChangeListener(new GemeindeFocusListener());

		TextView txtNrKnr = (TextView) findViewById(R.id.txtNrKnr1);
		if (Float.valueOf(sideStation.getKnr()) != null)
			txtNrKnr.setText(Integer.toString(sideStation.getKnr()));
		txtNrKnr.addTextChangedListener(new AsTextChange(sideStation, "txtKNR"));
		// The KNR and number fields are editable only when the selected Standort has MTB -4; for
		// any other value they are read-only.
		if(Globals.getSelectedStandort().getMTB() == -4){
			txtNrKnr.setEnabled(true);
		}else{
			txtNrKnr.setEnabled(false);
		}

		if (Float.valueOf(sideStation.getNr().floatValue()) != null)
			txtNrAdd.setText(sideStation.getFormatNr());
		txtNrAdd.addTextChangedListener(new AsTextChange(sideStation, "txtNr"));
		if(Globals.getSelectedStandort().getMTB() == -4){
			txtNrAdd.setEnabled(true);
		}else{
			txtNrAdd.setEnabled(false);
		}

		TextView txtKoor = (TextView) findViewById(R.id.txtKoor);
		// Coordinates are shown as "X / Y" only if at least one of them is non-zero; when both are
		// 0 the field keeps its layout text.
		if (sideStation.getKoor_X() != 0
				|| sideStation.getKoor_Y() != 0)
			txtKoor.setText(AdapterFormat.formatKoor(sideStation.getKoor_X())
					+ " / " + AdapterFormat.formatKoor(sideStation.getKoor_Y()));
		txtKoor.addTextChangedListener(new AsTextChange(sideStation, "txtKoor"));

		TextView txtMangelBem = (TextView) findViewById(R.id.txtMangelBem);
		if (sideStation.getMangel() != "") {
			txtMangelBem.setText(sideStation.getMangel());
		}
		txtMangelBem.addTextChangedListener(new AsTextChange(sideStation,
				"txtMangelBem"));

		TextView txtKorrBem = (TextView) findViewById(R.id.txtKorrBem);
		if (sideStation.getKorr() != "") {
			txtKorrBem.setText(sideStation.getKorr());
		}
		txtKorrBem.addTextChangedListener(new AsTextChange(sideStation,
				"txtKorrBem"));

		TextView txtBem = (TextView) findViewById(R.id.txtBem);
		if (sideStation.getBem() != "") {
			txtBem.setText(sideStation.getBem());
		}
		txtBem.addTextChangedListener(new AsTextChange(sideStation, "txtBem"));

		Spinner spinMangel = (Spinner) findViewById(R.id.spinMangel);
		ArrayAdapter<String> spinMangelAdapter = new ArrayAdapter<String>(ctx,
				android.R.layout.simple_spinner_dropdown_item, refItems
						.getTag(11));
		// setSpinPosition scans the adapter's items, so it has to run after the adapter is set,
		// and before the change listener is attached.
		spinMangel.setAdapter(spinMangelAdapter);
		setSpinPosition(spinMangel);
		spinMangel.setOnItemSelectedListener(new AsSpinnerChange(sideStation,
				"spinMangel", refItems));

		Spinner spinKorr = (Spinner) findViewById(R.id.spinKorr);
		ArrayAdapter<String> spinKorrAdapter = new ArrayAdapter<String>(ctx,
				android.R.layout.simple_spinner_dropdown_item, refItems
						.getTag(13));
		spinKorr.setAdapter(spinKorrAdapter);
		setSpinPosition(spinKorr);
		spinKorr.setOnItemSelectedListener(new AsSpinnerChange(sideStation,
				"spinKorr", refItems));

		ImageButton btnKoorAdd = (ImageButton) findViewById(R.id.btnGetCurrKoor);
		btnKoorAdd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog.Builder alert_box = new AlertDialog.Builder(ctx);
				alert_box
						.setMessage("Möchten Sie die aktuellen Koordinaten übernehmen?");

				alert_box.setPositiveButton("Ja",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								TextView tmpKoorTxt = (TextView) findViewById(R.id.txtKoor);
								// Setting the text fires the AsTextChange "txtKoor" watcher, which
								// is how the fetched coordinates reach the record.
								tmpKoorTxt.setText(getCurrCHKoor());

							}

						});

				alert_box.setNegativeButton("Nein",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Nothing here
							}
						});

				alert_box.show();
			}
		});

	}

	/**
	 * Looks up the label (kbez) of the record's stored reference id for this spinner, then selects
	 * the item equal to it. Example: items ["a","b","c"] with label "b" give position 1. If no
	 * item matches, or the spinner is neither known one, or the label is null, position 0 is
	 * chosen; with duplicate labels the last match wins.
	 */
	private void setSpinPosition(Spinner tmpSpin) {
		String refKBEZ = null;
		int id = 0;
		if (tmpSpin.getId() == R.id.spinMangel) {
			refKBEZ = refItems.getKbez(sideStation.getRef_mangel());
		} else if (tmpSpin.getId() == R.id.spinKorr) {
			refKBEZ = refItems.getKbez(sideStation.getRef_koor());
		}

		if (refKBEZ != null) {
			for (int i = 0; i < tmpSpin.getCount(); i++) {
				if (tmpSpin.getItemAtPosition(i).equals(refKBEZ)) {
					id = i;

				}
			}
		}

		tmpSpin.setSelection(id);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.standort__erf, menu);
		// Both menu resources are inflated into the same menu, so their items appear together.
		getMenuInflater().inflate(R.menu.add_standort_mangel, menu);
		return true;
	}

	@Override
	public void onLocationChanged(Location location) {
		// The location argument is not used: each call builds a new RoutenController for the
		// selected route's id and replaces the list adapter, which can happen every 2 s while
		// updates run.
		RoutenController routeList = new RoutenController(Globals
				.getSelectedRoute().getId());
		ListView listViewRoute = (ListView) findViewById(R.id.listRouteAs);
		listViewRoute.setAdapter(new RoutenHeaderAdapter(ctx,
				R.layout.route_header_layout, routeList.getRL()));
	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	public String layoutName() {
		return "Signalisation";
	}

	@Override
	public String detailInfo() {
		return sideStation.getFormatNr();
	}

	/**
	 * All five toolbar buttons are always enabled on this screen.
	 */
	@Override
	protected boolean button1Enabled() {
		return true;
	}

	@Override
	protected boolean button2Enabled() {
		return true;
	}

	@Override
	protected boolean button3Enabled() {
		return true;
	}

	@Override
	protected boolean button4Enabled() {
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
	protected int button2ImageId() {
		return R.drawable.button_camera;
	}

	@Override
	protected int button3ImageId() {
		return R.drawable.button_foto;
	}

	@Override
	protected int button4ImageId() {
		return R.drawable.button_kartenaked;
	}

	@Override
	protected int button5ImageId() {
		return R.drawable.button_signal;
	}

	@Override
	protected void button1OnClick(View v) {
		// The insert flag and the new At are set in Globals before save, so they stay set even if
		// the user cancels the coordinate warning and remains here.
		Globals.INSERT_AS = Globals.INSERT;
		Globals.setSelectedAt(QToolNavigationUtil.createNewAt());
		save(Wegweiser_Erf.class);
	}

	@Override
	protected void button2OnClick(View v) {
		addPhotoAS();
	}

	@Override
	protected void button3OnClick(View v) {
		choosePhotoAS();

	}

	@Override
	protected void button4OnClick(View v) {
		QToolNavigationUtil.goTo(MapActivity.class, v.getContext(), this);
	}

	@Override
	protected void button5OnClick(View v) {
		save(StandortAusw.class);
	}

	/**
	 * All three header buttons are visible; button 1, the current screen, gets the marked
	 * background below.
	 */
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
	public boolean headerButton2Enabled() {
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
	public int headerButton1Background() {
		return R.drawable.button_marked;
	}

	@Override
	public void headerButton2OnClick(View v) {
		// Header navigation goes through save as well, so leaving by any route except the map
		// button applies the coordinate check.
		save(WegweiserAusw.class);
	}

	@Override
	public void headerButton3OnClick(View v) {
		save(StandortPhotoAusw.class);
	}
	
	@Override
	protected void save(final Class<? extends Activity> target) {
		// A warning appears if either coordinate is 0, not only both. Example: X non-zero and Y 0
		// still shows "X / Y" in the form, yet triggers this dialog.
		if(sideStation.getKoor_X() == 0 || sideStation.getKoor_Y() == 0){
			List<String> fields = new LinkedList<String>();
			fields.add("Koordinaten");
			DialogInterface.OnClickListener positiveAction = new DialogInterface.OnClickListener(){

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Confirming leaves anyway, with the coordinates still missing.
					new DialogMethod((RikolaActivity)ctx, ctx, sideStation).exitAS(target, ctx);
				}
				
			};
			
			DialogInterface.OnClickListener negativeAction = new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which) {
	                //do nothing
	            }
			};
			
			// Lists "Koordinaten" as the missing field; the negative action does nothing, so the
			// user stays on this screen.
			showAlert(fields, positiveAction, negativeAction, null);
		}else {
			// Both coordinates are set, so exitAS runs directly without a prompt.
			new DialogMethod(this, ctx, sideStation).exitAS(target, ctx);
		}
	}

}
