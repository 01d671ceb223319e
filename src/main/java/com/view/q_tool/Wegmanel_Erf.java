/*
 * Lets the user edit the path defect (Aw) record held in Globals.getSelectedAw(). Each onResume
 * points the photo target at table "AW" and this record's id, starts GPS updates that redraw the
 * route header, and fills the form. Each field gets its stored value first and then an
 * AwTextChange or AwSpinnerChange listener bound to the same aw object, so later edits go to that
 * shared object. onPause stops the updates. The bottom buttons take photos, open the map or leave
 * through save(), which checks the start coordinates before DialogMethod.exitAW moves on to the
 * target screen.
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
import com.model.q_tool.Aw;
import com.ui.q_tool.AwSpinnerChange;
import com.ui.q_tool.AwTextChange;
import com.ui.q_tool.DialogMethod;
import com.ui.q_tool.GemeindeFocusListener;
import com.ui.q_tool.GemeindeValidator;
import com.util.q_tool.QToolNavigationUtil;

import java.util.LinkedList;
import java.util.List;

public class Wegmanel_Erf extends RikolaActivity implements LocationListener{
	
	// Controller
	private RefController refItems;
		
	// Entities
	private Aw aw;
	
	// ListView
	private ListView listViewRoute;
	
	// Context
	private Context ctx;
	
	/* Lokation */
	LocationManager locationManager;
	/**
	 * Always set to GPS_PROVIDER in onResume, so the non-null, non-empty check there always
	 * passes.
	 */
	String provider;
	PowerManager powermanager;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		powermanager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		setContentView(R.layout.activity_wegmanel_erf);
	}

	
	/**
	 * Runs on every return to this screen, so the controller, the photo target and the form are
	 * rebuilt each time. Globals.getSelectedAw() must already be set, for example by a tap in the
	 * list or by button 1 in WegmangelAusw.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		ctx = this;
		refItems = new RefController();
		// Set before the form is filled, so any photo action started from this screen finds table
		// "AW" and this record's id in Globals.
		Globals.setPhotoTable("AW");
		Globals.setPhotoID(Globals.getSelectedAw().getId());
		
	    // Koordinaten
		locationManager = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
		provider = LocationManager.GPS_PROVIDER;
		
		if (provider != null && !provider.equals("")) {
			Location location = locationManager.getLastKnownLocation(provider);
			// Asks for updates at most every 2000 ms and 1 m of movement. onPause removes them
			// again, so each resume registers once and each pause unregisters.
			locationManager.requestLocationUpdates(provider, 2000, 1, this);
 
		    // The header is drawn right away, whether or not a last fix exists, because
		    // onLocationChanged ignores its argument.
		    if(location!=null)
		        onLocationChanged(location);
		    else{
		        onLocationChanged((Location) null);
		    }
		}
		// Runs after refItems is created above, because setting up the spinners reads from it.
		this.setDataToForm();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops the updates registered in onResume, which always runs before onPause and has set
		// locationManager.
		locationManager.removeUpdates(this);
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.wegmanel__erf, menu);
		return true;
	}
	
	/* Check location */
	@Override
	public void onLocationChanged(Location location) {
		// ROUTE HEADER
		RoutenController routeList =  new RoutenController(Globals.getSelectedRoute().getId());
		// A new RoutenController for the selected route is built on every fix, so up to once per 2
		// s, and it replaces the header adapter.
		listViewRoute = (ListView) findViewById(R.id.listRouteAwErf);
		listViewRoute.setAdapter(new RoutenHeaderAdapter(ctx, R.layout.route_header_layout, routeList.getRL()));
	}
	
	/**
	 * Each view gets its stored value before its listener is attached. The initial setText calls
	 * therefore fire no AwTextChange callback, and only the user's later edits reach the watchers.
	 */
	private void setDataToForm(){
		// Wegmangel
		this.aw =  Globals.getSelectedAw();
		
		// InvNr
		TextView txtInvNr = (TextView) findViewById(R.id.txtAWInvNrAdd);
		if (aw.getInvNr() != ""){
			txtInvNr.setText(aw.getInvNr());
		}
		txtInvNr.addTextChangedListener(new AwTextChange(aw,"txtInvNr"));
		
		// Gemeinde
		AutoCompleteTextView txtAwGemeinde = (AutoCompleteTextView) findViewById(R.id.txtStaoAwGemeindeComplete);
		// With no Gemeinde on the record, the field falls back to Globals.LAST_GEMEINDE. This text
		// is set before the watcher is attached, so it is only shown until the user edits the
		// field.
		if (aw.getGemeinde() != null && !aw.getGemeinde().isEmpty()){
			txtAwGemeinde.setText(aw.getGemeinde());
		}else if(!Globals.LAST_GEMEINDE.isEmpty()){
			txtAwGemeinde.setText(Globals.LAST_GEMEINDE);
		}
		
		GemeindeController gemList = new GemeindeController();

    	ArrayAdapter<String> gemeindeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, gemList.getGemeinden() );
    	txtAwGemeinde.setAdapter(gemeindeAdapter);
		
    	txtAwGemeinde.addTextChangedListener(new AwTextChange(aw,"txtGemeinde"));
    	txtAwGemeinde.setValidator(new GemeindeValidator());
    	txtAwGemeinde.setOnFocusChangeListener(new GemeindeFocusListener());
    	
		// Wegmangel Nr
		TextView txtNrAdd = (TextView) findViewById(R.id.txtNrAdd);
		if (Float.valueOf(aw.getNr()) != null){
			txtNrAdd.setText(aw.getFormatNr());
		}
		txtNrAdd.addTextChangedListener(new AwTextChange(aw,"txtNrAdd"));
		
		// Globals
		Globals.setAddStaoNr(txtNrAdd);
		
		// Koordinaten VON
    	TextView txtKoorVon = (TextView) findViewById(R.id.txtVonKoorAw);
		// Coordinates are shown only if x or y is non-zero, formatted as "x / y" through
		// AdapterFormat.formatKoor. With x=0 and y=0 the field stays empty.
		if (aw.getKoor_x_a() != 0 || aw.getKoor_y_a() != 0){
			txtKoorVon.setText(AdapterFormat.formatKoor(aw.getKoor_x_a()) + " / " + AdapterFormat.formatKoor(aw.getKoor_y_a())); 
		}
		txtKoorVon.addTextChangedListener(new AwTextChange(aw,"txtKoorVon"));
		
		// Koordinaten Bis
    	TextView txtKoorBis = (TextView) findViewById(R.id.txtKoorBisAw);
		if (aw.getKoor_x_b() != 0 || aw.getKoor_y_b() != 0){
			txtKoorBis.setText(AdapterFormat.formatKoor(aw.getKoor_x_b()) + " / " + AdapterFormat.formatKoor(aw.getKoor_y_b())); 
		}
		txtKoorBis.addTextChangedListener(new AwTextChange(aw,"txtKoorBis"));
		
		// Bemerkung
    	TextView txtBem = (TextView) findViewById(R.id.txtBezAw);
    	if (aw.getBem() != ""){
    		txtBem.setText(aw.getBem());
    	}
    	txtBem.addTextChangedListener(new AwTextChange(aw,"txtBem"));
		
		// Mangelart
    	Spinner spinMangel = (Spinner) findViewById(R.id.spinManelAw);
		// Mangelart options come from reference tag 18 and Korrektur options from tag 19 below.
		// The stored selection is applied through setSpinPosition before the AwSpinnerChange
		// listener is attached.
		ArrayAdapter<String> spinMangelAdapter = new ArrayAdapter<String>(ctx,android.R.layout.simple_spinner_dropdown_item, refItems.getTag(18));
		spinMangel.setAdapter(spinMangelAdapter);
		this.setSpinPosition(spinMangel);
		spinMangel.setOnItemSelectedListener(new AwSpinnerChange(aw,"spinMangel",refItems));
		
		// Korrektur
		Spinner spinKorr = (Spinner) findViewById(R.id.spinKorrAw);
		ArrayAdapter<String> spinKorrAdapter = new ArrayAdapter<String>(ctx,android.R.layout.simple_spinner_dropdown_item, refItems.getTag(19));
		spinKorr.setAdapter(spinKorrAdapter);
		this.setSpinPosition(spinKorr);
		spinKorr.setOnItemSelectedListener(new AwSpinnerChange(aw,"spinKorr",refItems));
		
		// Koor Add Von (Icon Event)
		ImageButton btnKoorVonAdd = (ImageButton) findViewById(R.id.btnAddKoorVon);
		// After the user confirms, getCurrCHKoor() is written into the start field. That setText
		// goes through the field's AwTextChange watcher attached above.
		btnKoorVonAdd.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	AlertDialog.Builder alert_box = new AlertDialog.Builder(ctx);
		 
				alert_box.setMessage("Möchten Sie die aktuellen Koordinaten übernehmen?");
				alert_box.setPositiveButton("Ja",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int which) {
							TextView tmpKoorTxt = (TextView) findViewById(R.id.txtVonKoorAw);
							tmpKoorTxt.setText(getCurrCHKoor());
						}
					}
				);
		 
				// "Nein" leaves the field unchanged, and the dialog just closes.
				alert_box.setNegativeButton("Nein",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int which) {
				 
						}
				}
				);
				alert_box.show();
		    }
		});
    	
		// Koor Add Bis (Icon Event)
		ImageButton btnKoorBisAdd = (ImageButton) findViewById(R.id.btnAddKoorBis);
		// Same flow as the start button, but the result goes into the end field txtKoorBisAw.
		btnKoorBisAdd.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	AlertDialog.Builder alert_box = new AlertDialog.Builder(ctx);
		 
				alert_box.setMessage("Möchten Sie die aktuellen Koordinaten übernehmen?");
				alert_box.setPositiveButton("Ja",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int which) {
							TextView tmpKoorTxt = (TextView) findViewById(R.id.txtKoorBisAw);
							tmpKoorTxt.setText(getCurrCHKoor());
						}
					}
				);
		 
				alert_box.setNegativeButton("Nein",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int which) {
				 
						}
				}
				);
				alert_box.show();
		    }
		});
	}
	
	/**
	 * Picks the stored reference from the spinner's id (Mangel or Korrektur), turns it into its
	 * label with refItems.getKbez and selects the matching item. A null label or no match selects
	 * position 0. The loop does not stop early, so with duplicate labels the last one wins.
	 * Example: with items [A, B, C] and label B, position 1 is selected.
	 */
	private void setSpinPosition(Spinner tmpSpin) {
		String refKBEZ = null;
    	int id = 0;
    	
    	if (tmpSpin.getId() == R.id.spinManelAw) {
    		refKBEZ = refItems.getKbez(aw.getRef_mangel());
    	} else if (tmpSpin.getId() == R.id.spinKorrAw) {
    		refKBEZ = refItems.getKbez(aw.getRef_korr());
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
	
	
	/**
	 * Provider state changes need no handling here. Only the fix callback redraws the header.
	 */
	@Override
	public void onProviderDisabled(String provider) {
		
	}

	@Override
	public void onProviderEnabled(String provider) {
		
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		
	}
	
	//
	////    Button Listener  \\\\
	//
	
	@Override
	protected boolean button2Enabled() { return true; }

	@Override
	protected boolean button3Enabled() { return true; }

	@Override
	protected boolean button4Enabled() {
		return true;
	}

	@Override
	protected boolean button5Enabled() {
		return true;
	}

	
	/**
	 * Buttons 2 to 5 are camera, photo choice, map and save, as the onClick overrides below show.
	 */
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
		return R.drawable.button_wegmangel;
	}

	
	@Override
	protected void button2OnClick(View v) {
		addPhotoAW();
	}

	@Override
	protected void button3OnClick(View v) {
		choosePhotoAW();
	}

	/**
	 * Opens MapActivity directly and does not go through save().
	 */
	@Override
	protected void button4OnClick(View v) {
		/* Wegmangel in Karte anzeigen */ 
		QToolNavigationUtil.goTo(MapActivity.class, v.getContext(), this);
	}

	@Override
	protected void button5OnClick(View v) {
		// Leaves through save(), so the coordinate check runs before the list opens.
		save(WegmangelAusw.class);
	}


	
	/**
	 * Header button 1 is shown marked as this view. Header button 2 opens the album, also through
	 * save().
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
	public int headerButton1ImageId() {
		return R.drawable.button_wegmangelplus;
	}

	
	@Override
	public int headerButton2ImageId() {
		return R.drawable.button_album;
	}

	
	@Override
	public int headerButton1Background() {
		return R.drawable.button_marked;
	}


	@Override
	public boolean headerButton2Enabled() {
		return true;
	}

	@Override
	public void headerButton2OnClick(View v) {
		save(WegmangelPhotoAusw.class);
	}

	@Override
	protected void save(final Class<? extends Activity> target) {
		// Only the start coordinates are checked. If x or y is 0, "Koordinaten von" is listed as
		// missing. Example: x=5 and y=0 counts as missing.
		List<String> fields = new LinkedList<String>();
		if (aw.getKoor_x_a() == 0 || aw.getKoor_y_a() == 0) {
			fields.add("Koordinaten von");
		}
		// If something is missing the user is asked: "Ja" still leaves through exitAW, and "Nein"
		// stays on the form. If nothing is missing, exitAW runs at once.
		if (!fields.isEmpty()) {
			DialogInterface.OnClickListener positiveAction = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// ctx is this activity, set in onResume, which is why the cast to
					// RikolaActivity holds.
					new DialogMethod((RikolaActivity) ctx, ctx, aw).exitAW(target, ctx);
				}
			};
			DialogInterface.OnClickListener negativeAction = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// do nothing
				}
			};
			showAlert(fields, positiveAction, negativeAction, null);
		} else {
			new DialogMethod(this, ctx, aw).exitAW(target, ctx);
		}
	}

	@Override
	public String layoutName() {
		return "Wegmangel";
	}

	@Override
	public String detailInfo() {
		// The header detail text is the selected record's formatted number.
		return aw.getFormatNr();
	}
}
