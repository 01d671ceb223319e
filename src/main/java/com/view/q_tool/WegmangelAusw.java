/*
 * Lists the Aw records of the selected route, loaded by AwController in the order held in the sort
 * field ("asc" or "desc"). When the list is not empty, a tap stores the record in Globals and
 * opens Wegmanel_Erf, and a long press asks before deleting the record and reloading the list.
 * Like the edit screen, it requests GPS updates on resume, redraws the route header on each fix
 * and removes the updates on pause. Button 1 creates and opens a new record, button 2 flips the
 * sort order and reloads, and buttons 4 and 5 open the selection map and the main screen.
 */
package com.view.q_tool;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.adapter.q_tool.RoutenHeaderAdapter;
import com.adapter.q_tool.WegmangelListAdapter;
import com.control.q_tool.AwController;
import com.control.q_tool.Globals;
import com.control.q_tool.RoutenController;
import com.example.q_tool.R;
import com.model.q_tool.Aw;
import com.util.q_tool.QToolNavigationUtil;

public class WegmangelAusw extends RikolaActivity implements LocationListener{
	
	private ListView listViewRoute;
	private ListView listViewWegmangel;
	
	private Context ctx;
	
	/* Lokation */
	LocationManager locationManager;
	String provider;
	PowerManager powermanager;
	
	/* Sort */
	private String sort = "asc";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		powermanager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		setContentView(R.layout.activity_wegmangel_ausw);
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		ctx = this;
		// sort is an instance field, so returning here from the editor reloads the list in the
		// last chosen order.
		AwController awList =  new AwController(Globals.getSelectedRoute().getId(), sort);
		// The list always shows the current records; with none it gets no listeners.
		listViewWegmangel = (ListView) findViewById(R.id.listWegmangel);
		listViewWegmangel.setAdapter(new WegmangelListAdapter(ctx, R.layout.wegmangel_list_layout, awList.getAwl()));
		if (!awList.getAwl().isEmpty()){
			
			listViewWegmangel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			  	public void onItemClick(AdapterView<?> oldView, View v, int position, long id) {
			        // The tapped record is stored in Globals before the editor starts, because
			        // Wegmanel_Erf reads it in its onResume.
			        Globals.setSelectedAw((Aw)listViewWegmangel.getItemAtPosition(position));
			        Intent nav = new Intent(v.getContext(), Wegmanel_Erf.class);
					startActivityForResult(nav,0);
			    }
			});
			
			listViewWegmangel.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

				public boolean onItemLongClick(AdapterView<?> oldView, View v, int position, long id) {
					// Stored first, so the dialog's "Ja" branch deletes the record that was
					// long-pressed.
					Globals.setSelectedAw((Aw)listViewWegmangel.getItemAtPosition(position));
					
					DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
					    @Override
					    public void onClick(DialogInterface dialog, int which) {
					        switch (which){
					        case DialogInterface.BUTTON_POSITIVE:
					        	// After deleting, the list is reloaded from a fresh AwController
					        	// with the current sort. The click listeners stay on the ListView
					        	// and are not set again.
					        	Globals.getSelectedAw().deleteData();
					        	AwController awList =  new AwController(Globals.getSelectedRoute().getId(), sort);
								listViewWegmangel = (ListView) findViewById(R.id.listWegmangel);
								listViewWegmangel.setAdapter(new WegmangelListAdapter(ctx, R.layout.wegmangel_list_layout, awList.getAwl()));
					            break;

					        case DialogInterface.BUTTON_NEGATIVE:
					            //No button clicked
					            break;
					        }
					    }
					};

					AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
					builder.setMessage("Möchten Sie diesen Wegmangel löschen?").setPositiveButton("Ja", dialogClickListener)
					    .setNegativeButton("Nein", dialogClickListener).show();
					
					// Returning true consumes the long press, so no item click follows it.
					return true;
				}
			});
		}
		
		/* Lokation */
		locationManager = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
		provider = LocationManager.GPS_PROVIDER;
		
		if (provider != null && !provider.equals("")) {
			Location location = locationManager.getLastKnownLocation(provider);
			// Updates at most every 2000 ms and 1 m. With or without a last fix, the header is
			// drawn at once.
			locationManager.requestLocationUpdates(provider, 2000, 1, this);
 		    if(location!=null)
		        onLocationChanged(location);
		    else{
		        onLocationChanged((Location) null);
		    }
		}
		// Handbuch-Bild für diese Ansicht
		Globals.manualFileName = "manual_wegmangel.jpg";
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with the registration in onResume, which has already set locationManager.
		locationManager.removeUpdates(this);
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.wegmangel__erf, menu);
		return true;
	}
	
	@Override
	public void onLocationChanged(Location location) {
		// ROUTE HEADER
		RoutenController routeList =  new RoutenController(Globals.getSelectedRoute().getId());
		// Rebuilds the route header on every fix. The location value itself is not used.
		listViewRoute = (ListView) findViewById(R.id.listRouteAw);
		listViewRoute.setAdapter(new RoutenHeaderAdapter(ctx, R.layout.route_header_layout, routeList.getRL()));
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
	
	//
	////    Button Listener  \\\\
	//
	
	@Override
	protected boolean button1Enabled() {
		return true;
	}

	@Override
	protected boolean button2Enabled() {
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

	
	/**
	 * Buttons 1, 2, 4 and 5 carry these images, and their actions follow below.
	 */
	@Override
	protected int button1ImageId() {
		return R.drawable.button_wegmangelplus;
	}

	@Override
	protected int button2ImageId() {
		return R.drawable.button_sort;
	}

	@Override
	protected int button4ImageId() {
		return R.drawable.button_karte;
	}

	@Override
	protected int button5ImageId() {
		return R.drawable.button_auftrag;
	}


	@Override
	protected void button1OnClick(View v) {
		// A new Aw from createNewAw becomes the selected record before the editor opens, so
		// Wegmanel_Erf edits that new record.
		Globals.setSelectedAw(QToolNavigationUtil.createNewAw());
		QToolNavigationUtil.goTo(Wegmanel_Erf.class, v.getContext(), this);
	}

	@Override
	protected void button2OnClick(View v) {
		Globals.INSERT = false;		
		// On the first press the button has no content description yet, so it is seeded with the
		// current sort. From then on, the description holds the order and flips on each press.
		// Example: sort "asc" gives description "asc", which becomes "desc" and reloads the list
		// in descending order.
		if (v.getContentDescription() == null ) { v.setContentDescription(sort); }
		
		if (v.getContentDescription() != null ) {			
			String s = v.getContentDescription().toString();
			if (s.equals("asc")) {
				sort = "desc";
				v.setContentDescription("desc");
			} else if (s.equals("desc")) {
				sort = "asc";
				v.setContentDescription("asc"); 
			}
			
			// The list is reloaded in the new order. Listeners set in onResume stay on the view.
			AwController awList =  new AwController(Globals.getSelectedRoute().getId(), sort);
			listViewWegmangel = (ListView) findViewById(R.id.listWegmangel);
			listViewWegmangel.setAdapter(new WegmangelListAdapter(ctx, R.layout.wegmangel_list_layout, awList.getAwl()));
		}
		
	}

	@Override
	protected void button4OnClick(View v) {
		// Opens the selection map. The sort choice stays in this activity's field.
		QToolNavigationUtil.goTo(SelectionMap.class, v.getContext(), this);
	}

	@Override
	protected void button5OnClick(View v) {
		QToolNavigationUtil.goTo(MainActivity.class, v.getContext(), this);
	}

	
	@Override
	protected boolean button6Enabled() {
		return true;
	}

	@Override
	public int headerButton1Visibility() {
		return View.VISIBLE;
	}

	
	@Override
	public int headerButton1ImageId() {
		return R.drawable.button_wegmangel;
	}

	
	@Override
	public int headerButton1Background() {
		return R.drawable.button_marked;
	}


	@Override
	public String layoutName() {
		return "Wegmangel";
	}


	@Override
	public int kleberVisibility() {
		return View.VISIBLE;
	}
}
