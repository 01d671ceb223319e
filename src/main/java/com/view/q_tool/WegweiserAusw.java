/*
 * Shows the signposts (At records) of the signal location selected in Globals, under a route
 * header, and lets the user open, add, delete and re-sort them. onResume calls setList before it
 * attaches the tap and long-press handlers to the list, then registers for GPS updates that
 * onPause removes again. Every location update only rebuilds the route header for the route held
 * in Globals. Other screens learn the choice through Globals: a tap or long press stores the
 * tapped At there before Wegweiser_Erf or the delete dialog acts on it.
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
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.adapter.q_tool.RoutenHeaderAdapter;
import com.adapter.q_tool.WegweiserListAdapter;
import com.control.q_tool.AtController;
import com.control.q_tool.Globals;
import com.control.q_tool.RoutenController;
import com.example.q_tool.R;
import com.model.q_tool.At;
import com.util.q_tool.QToolNavigationUtil;

/**
 * Lists the Wegweiser (signposts) of the selected signal location. The list is rebuilt on every resume, so
 * edits and deletions made elsewhere show up.
 */
public class WegweiserAusw extends RikolaActivity implements LocationListener{
	
	/**
	 * Route header list, filled again on each location update.
	 */
	private ListView listViewRoute;
	/**
	 * Assigned in setList, so it stays null until the first onResume has run setList.
	 */
	private ListView listViewAt;
	
	/**
	 * Set in onResume and used for adapters and the dialog; inside the anonymous listeners `this`
	 * would name the listener, so they take ctx instead.
	 */
	private Context ctx;
	
	/* Lokation */
	LocationManager locationManager;
	String provider;
	
	/* Sort */
	private String sort = "asc";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wegweiser_ausw);
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		ctx = this;
		// Must come before the listener setup below, because it is what assigns listViewAt.
		setList();
		listViewAt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		  	public void onItemClick(AdapterView<?> oldView, View v, int position, long id) {
		        // Wegweiser_Erf edits whatever Globals holds.
		        Globals.setSelectedAt((At)listViewAt.getItemAtPosition(position));
		        Intent nav = new Intent(v.getContext(), Wegweiser_Erf.class);
				// When Wegweiser_Erf returns, the next onResume reloads the list, so edits show
				// up.
				startActivityForResult(nav,0);
		    }
		});
		
		listViewAt.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			public boolean onItemLongClick(AdapterView<?> oldView, View v, int position, long id) {
				// The selection goes to Globals first, because the dialog's positive button
				// deletes whatever Globals holds at that moment.
				Globals.setSelectedAt((At)listViewAt.getItemAtPosition(position));
				
				DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
				    @Override
				    public void onClick(DialogInterface dialog, int which) {
				        // Both buttons share this listener; only "Ja" (BUTTON_POSITIVE) deletes,
				        // and "Nein" just closes the dialog.
				        if (which == DialogInterface.BUTTON_POSITIVE) {
				        	Globals.getSelectedAt().deleteData();
				        	// Reloads the list from the controller so the deleted row disappears.
				        	setList();
				        }
				    }
				};

				AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
				builder.setMessage("Möchten Sie diesen Wegweiser löschen?").setPositiveButton("Ja", dialogClickListener)
				    .setNegativeButton("Nein", dialogClickListener).show();
				// Returning true consumes the long press, so Android does not also deliver a
				// normal item click that would open the editor.
				return true;
			}
		});
		
		/* Lokation */
		locationManager = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
		provider = LocationManager.GPS_PROVIDER;
		Location location = locationManager.getLastKnownLocation(provider);
		// Asks for updates at most every 2000 ms and 1 m, with this activity as listener; onPause
		// removes the registration again.
		locationManager.requestLocationUpdates(provider, 2000, 1, this);
		// Fills the route header at once; getLastKnownLocation may give null, but
		// onLocationChanged never reads its argument.
		onLocationChanged(location);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with requestLocationUpdates in onResume, so no updates arrive while the screen is
		// paused.
		locationManager.removeUpdates(this);
	}

	// Loads the signposts of the signal location in the current sort order.
	private void setList() {
		// The controller reads the signposts of the selected signal location in the order named by
		// sort, "asc" or "desc".
		AtController atList =  new AtController(Globals.getSelectedAs().getId(), sort);
		listViewAt = (ListView) findViewById(R.id.listWegweiser);
		listViewAt.setAdapter(new WegweiserListAdapter(ctx, R.layout.wegweiser_list_layout, atList.getAtl()));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.wegweiser_ausw, menu);
		return true;
	}
	
	@Override
	public void onLocationChanged(Location location) {
		// ROUTE HEADER
		RoutenController routeList =  new RoutenController(Globals.getSelectedRoute().getId());
		listViewRoute = (ListView) findViewById(R.id.listRouteAt);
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
	
	@Override
	protected boolean button1Enabled() {
		return true;
	}

	@Override
	protected boolean button2Enabled() {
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
		return R.drawable.button_sort;
	}

	@Override
	protected int button5ImageId() {
		return R.drawable.button_signal;
	}

	@Override
	protected void button1OnClick(View v) {
		// A fresh At from createNewAt becomes the selection before Wegweiser_Erf opens, so the
		// editor works on it and not on the last tapped one.
		Globals.setSelectedAt(QToolNavigationUtil.createNewAt());
		QToolNavigationUtil.goTo(Wegweiser_Erf.class, v.getContext(), this);
	}

	@Override
	protected void button2OnClick(View v) {
		Globals.INSERT = false;
		// sort starts as "asc" and only this line changes it: the first press gives "desc", the
		// second "asc" again, and setList then reloads in the new order.
		sort = sort.equals("asc") ? "desc" : "asc";
		setList();
	}

	@Override
	protected void button5OnClick(View v) {
		QToolNavigationUtil.goTo(StandortAusw.class, v.getContext(), this);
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
		// Marked background on header button 2, whose image is the signpost one used by this
		// screen.
		return R.drawable.button_marked;
	}

	@Override
	public void headerButton1OnClick(View v) {
		QToolNavigationUtil.goTo(Standort_Erf.class, v.getContext(), this);
	}

	@Override
	public void headerButton3OnClick(View v) {
		QToolNavigationUtil.goTo(StandortPhotoAusw.class, v.getContext(), this);
	}

	@Override
	public String layoutName() {
		return "Signalisation";
	}

	@Override
	public String detailInfo() {
		// The header's detail line is the formatted number of the signal location selected in
		// Globals.
		return Globals.getSelectedAs().getFormatNr();
	}
}
