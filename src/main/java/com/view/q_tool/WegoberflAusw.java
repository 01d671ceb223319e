/*
 * Shows the route header and the surface list of Globals.getSelectedRoute(). Everything is wired
 * in onResume: setList fills the list, the click handlers store the tapped Ao in Globals, and GPS
 * updates are requested. onPause removes those updates. The rest of the class configures the
 * buttons of RikolaActivity. The buttons create a new Ao, switch the sort order or go to other
 * screens.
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
import com.adapter.q_tool.WeboberflaecheListAdapter;
import com.control.q_tool.AoController;
import com.control.q_tool.Globals;
import com.control.q_tool.RoutenController;
import com.example.q_tool.R;
import com.model.q_tool.Ao;
import com.util.q_tool.QToolNavigationUtil;

/**
 * Lists the Wegoberfläche records of the selected route. The list is rebuilt on every resume, so
 * edits and deletions made elsewhere show up.
 */
public class WegoberflAusw extends RikolaActivity implements LocationListener{
	
	/**
	 * Assigned in setList; it is null until the first onResume.
	 */
	private ListView listViewRoute;
	private ListView listViewAo;
	
	private Context ctx;
	
	/* Lokation */
	LocationManager locationManager;
	String provider;
	
	/* Sort */
	private String sort = "asc";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wegoberfl_ausw);
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		// Must be set before setList, because the adapters and the dialog use ctx.
		ctx = this;
		// Runs before the listeners are attached, because listViewAo is only assigned inside
		// setList.
		setList();
		listViewAo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		  	public void onItemClick(AdapterView<?> oldView, View v, int position, long id) {
		        // Oberflaeche_Erf edits whatever Globals holds.
		        Globals.setSelectedAo((Ao)listViewAo.getItemAtPosition(position));
		        Intent nav = new Intent(v.getContext(), Oberflaeche_Erf.class);
				startActivityForResult(nav,0);
		    }
		});
		
		listViewAo.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			public boolean onItemLongClick(AdapterView<?> oldView, View v, int position, long id) {
				// Stored in Globals when the item is long-pressed; the dialog later deletes
				// whatever Globals holds when Ja is pressed.
				Globals.setSelectedAo((Ao)listViewAo.getItemAtPosition(position));
				
				DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
				    @Override
				    public void onClick(DialogInterface dialog, int which) {
				        if (which == DialogInterface.BUTTON_POSITIVE) {
				        	Globals.getSelectedAo().deleteData();
				        	// Reloads the list from the database so the deleted row disappears at
				        	// once.
				        	setList();
				        }
				    }
				};

				AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
				builder.setMessage("Möchten Sie diese Wegoberfläche löschen?").setPositiveButton("Ja", dialogClickListener)
				    .setNegativeButton("Nein", dialogClickListener).show();
				return true;
			}
		});
		
		/* Lokation */
		locationManager = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
		provider = LocationManager.GPS_PROVIDER;
		Location location = locationManager.getLastKnownLocation(provider);
		// Asks for updates every 2 seconds or every metre. Each one rebuilds the route header, and
		// onPause must undo the request.
		locationManager.requestLocationUpdates(provider, 2000, 1, this);
		// Draws the header once straight away with the last fix, which may be null.
		onLocationChanged(location);
	}

	@Override
	protected void onPause() {
		super.onPause();
		locationManager.removeUpdates(this);
	}

	// Loads the surfaces of the route in the current sort order.
	private void setList() {
		// A new controller is built for each call, so the list always reflects the current
		// database and sort value.
		AoController aoList =  new AoController(Globals.getSelectedRoute().getId(), sort);
		listViewAo = (ListView) findViewById(R.id.listAoAusw);
		listViewAo.setAdapter(new WeboberflaecheListAdapter(ctx, R.layout.oberfl_list_layout, aoList.getAol()));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.wegoberfl_ausw, menu);
		return true;
	}
	
	@Override
	public void onLocationChanged(Location location) {
		// ROUTE HEADER
		RoutenController routeList =  new RoutenController(Globals.getSelectedRoute().getId());
		listViewRoute = (ListView) findViewById(R.id.listRouteAoAusw);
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
	protected boolean button4Enabled() {
		return true;
	}

	@Override
	protected boolean button5Enabled() {
		return true;
	}

	@Override
	protected int button1ImageId() {
		return R.drawable.button_wegoberplus;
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
		// Stores a new empty Ao in Globals so that Oberflaeche_Erf starts an entry instead of
		// editing the last selection.
		Globals.setSelectedAo(QToolNavigationUtil.createNewAo());
		QToolNavigationUtil.goTo(Oberflaeche_Erf.class, v.getContext(), this);
	}

	@Override
	protected void button2OnClick(View v) {
		Globals.INSERT = false;
		// Toggles between "asc" and "desc" and reloads the list; the order is kept only while the
		// activity instance lives.
		sort = sort.equals("asc") ? "desc" : "asc";
		setList();
	}

	@Override
	protected void button4OnClick(View v) {
		QToolNavigationUtil.goTo(SelectionMap.class, v.getContext(), this);
	}

	@Override
	protected void button5OnClick(View v) {
		QToolNavigationUtil.goTo(MainActivity.class, v.getContext(), this);
	}

	@Override
	public int headerButton1Visibility() {
		return View.VISIBLE;
	}

	@Override
	public int headerButton1ImageId() {
		return R.drawable.button_wegober;
	}

	@Override
	public int headerButton1Background() {
		return R.drawable.button_marked;
	}

	@Override
	public String layoutName() {
		return "Wegoberfläche";
	}

	@Override
	public int kleberVisibility() {
		return View.VISIBLE;
	}
}
