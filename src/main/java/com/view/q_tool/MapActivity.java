/*
 * Shows the selected route's map image in a map view shared through Globals, with the route list
 * below it rebuilt on every GPS update. onResume attaches the shared view, loads
 * <AUFTRAG_PATH><order>/<route nr>_k.jpg while the shared progress dialog shows, and registers for
 * GPS updates. onPause detaches the view and unregisters, so the next resume can attach it again.
 */
package com.view.q_tool;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.adapter.q_tool.RoutenHeaderAdapter;
import com.control.q_tool.Globals;
import com.control.q_tool.RoutenController;
import com.example.q_tool.R;
import com.ui.q_tool.ImageSurfaceView;
import com.ui.q_tool.RandomAccessFileInputStream;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class MapActivity extends RikolaActivity implements LocationListener {

	/**
	 * Obtained in onResume; onPause uses it to stop the updates.
	 */
	LocationManager locationManager;
	String provider;

	private Context ctx;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_map);
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		ctx = this;
		// The map view and its progress dialog live in Globals and are created once, then reused
		// by later instances; the view takes the application context, so it holds no screen.
		if (Globals.MAP == null) {
			Globals.MAP = new ImageSurfaceView(getApplicationContext());
			Globals.PROGRESS = new ProgressDialog(ctx);
			
			Globals.PROGRESS.setTitle("Karte vorbereiten");
			Globals.PROGRESS.setMessage("Laden...");
			Globals.PROGRESS.setIndeterminate(true);
			Globals.PROGRESS.show();
			
		}
		LinearLayout mapContainer = (LinearLayout) findViewById(R.id.mapContainer);
		// A view can have only one parent, which is why onPause removes it from the container
		// before a later resume adds it again.
		mapContainer.addView(Globals.MAP);
		Point p = new Point();
		
		// True only from first creation until an image loads. If loading throws, the dialog stays
		// up and the next resume tries again.
		if (Globals.PROGRESS.isShowing()) {
			String uri = Globals.AUFTRAG_PATH + 
					Integer.toString(Globals.getAuftragNr()) + File.separator + Globals.getSelectedRoute().getNr() + "_k.jpg";
			
			File imageFile = new File(uri);
			try {
				Globals.MAP.setInputStream(new RandomAccessFileInputStream(imageFile));
				Globals.PROGRESS.dismiss();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			Globals.MAP.setViewportCenter();
		}
		// Reads the current viewport into p, sets it back, and resets the zoom to 1 on each
		// resume.
		Globals.MAP.getViewport(p);
		Globals.MAP.setViewport(p);
		Globals.MAP.setZoom(1);
		Globals.MAP.zoom(Globals.MAP.getZoom());
		
		locationManager = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
		
		provider = LocationManager.GPS_PROVIDER;
		
		// The provider is always the GPS constant here, so this branch always runs.
		if (provider!=null && !provider.equals("")) {
		
			Location location = locationManager.getLastKnownLocation(provider);
			
			// Minimale Zeit 2000ms (2s) und minimale Distanz 1m angeben, damit der GPS-Standort wieder abgerufen werden kann
			locationManager.requestLocationUpdates(provider, 2000, 1, this);
			
			// Fills the list at once with the last known fix, which may be null; onLocationChanged
			// does not read its argument.
			onLocationChanged(location);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		LinearLayout mapContainer = (LinearLayout) findViewById(R.id.mapContainer);
		mapContainer.removeView(Globals.MAP);
		locationManager.removeUpdates(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.map, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onLocationChanged(Location location) {
		
		// Rebuilds the list from the selected route's id on each call, whatever the location is.
		RoutenController routeList = new RoutenController(Globals.getSelectedRoute().getId());
		ListView listViewRoute = (ListView) findViewById(R.id.route_list);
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
	public int headerButton1Visibility() {
		return View.VISIBLE;
	}

	@Override
	public int headerButton1ImageId() {
		return R.drawable.button_kartenaked;
	}

	@Override
	public int headerButton1Background() {
		return R.drawable.button_marked;
	}
}
