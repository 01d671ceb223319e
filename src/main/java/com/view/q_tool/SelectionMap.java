/*
 * Map screen that shows the shared ImageSurfaceView, a route list and GPS updates. onResume
 * creates the static map and a progress dialog on first use, and loads the route's map image while
 * that dialog is showing. It then attaches the map to the container, resets the zoom and registers
 * for GPS updates; onPause detaches the map and stops the updates. Each location update rebuilds
 * the route list from RoutenController, and buttons 1 to 5 navigate or center the map.
 */
package com.view.q_tool;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.adapter.q_tool.RoutenHeaderAdapter;
import com.control.q_tool.Globals;
import com.control.q_tool.RoutenController;
import com.example.q_tool.R;
import com.ui.q_tool.ImageSurfaceView;
import com.ui.q_tool.RandomAccessFileInputStream;
import com.util.q_tool.QToolNavigationUtil;
import com.util.q_tool.QToolUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class SelectionMap extends RikolaActivity implements LocationListener {
	private Context ctx;
    /**
     * Shadows the base class's LocationMgmt field of the same name. Here it means the platform
     * LocationManager, while centerMap in the base still uses LocationMgmt.
     */
    LocationManager locationManager;
    String provider;    
    PowerManager powermanager; 
    private ListView listViewRoute;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        powermanager = (PowerManager) getSystemService(POWER_SERVICE);
        setContentView(R.layout.activity_selection_map);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        ctx = this;
        // initialize map if needed
		if(Globals.MAP == null) {        
	        // MAP and PROGRESS are static, so the map outlives this activity and is created only
	        // once. It is built with the application context, not this activity.
	        Globals.MAP = new ImageSurfaceView(getApplicationContext());  
			Globals.PROGRESS = new ProgressDialog(ctx);

			Globals.PROGRESS.setTitle("Karte vorbereiten");
			Globals.PROGRESS.setMessage("Laden...");
			Globals.PROGRESS.setIndeterminate(true);
			Globals.PROGRESS.show();
		}
		
		LinearLayout mapContainer = (LinearLayout) findViewById(R.id.mapContainer);
		
		// Because MAP is shared, onPause must remove it from the container. addView throws for a
		// view that already has a parent, so leaving it attached would break the next onResume.
		mapContainer.addView(Globals.MAP);
		
		Point p = new Point();
		
		// A showing dialog marks a map that has no image yet. The path is AUFTRAG_PATH,
		// getAuftragNr(), a separator and the route number plus "_k.jpg"; for example "/a/", 7 and
		// "R1" give "/a/7/R1_k.jpg". The dialog is dismissed only when loading succeeds, so after
		// an IO error it stays up and the next onResume tries again.
		if(Globals.PROGRESS.isShowing()) {
	        final String uri = Globals.AUFTRAG_PATH + Integer.toString(Globals.getAuftragNr()) + File.separator + Globals.getSelectedRoute().getNr() + "_k.jpg";
	        File imageFile = new File( uri );
	        
			try {
				Globals.MAP.setInputStream(new RandomAccessFileInputStream(imageFile));
                Globals.PROGRESS.dismiss();
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
	        Globals.MAP.setViewportCenter();
		}

        // Applies the current viewport again and resets the zoom to 1 on every resume.
        Globals.MAP.getViewport(p);
        Globals.MAP.setViewport(p);
        Globals.MAP.setZoom(1);
        Globals.MAP.zoom(Globals.MAP.getZoom());
        try {
    		locationManager = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
    		provider = LocationManager.GPS_PROVIDER;
    		if (provider != null && !provider.equals("")) {

    			Location location = locationManager.getLastKnownLocation(provider);
    			
    			// Asks for updates at most every 2000 ms or every 1 m. The last known fix, or
    			// null, goes straight to onLocationChanged so the route list is filled at once.
    			locationManager.requestLocationUpdates(provider, 2000, 1, this);
    			
    			if(location != null)
    				onLocationChanged(location);
    			else
    				onLocationChanged((Location) null);
    		} else {
    		    if (Globals.REQUEST_GPS) {
    			    // The flag is cleared, so the alert appears at most once until something sets
    			    // REQUEST_GPS again.
    			    buildAlertMessageNoGps();
    			    Globals.REQUEST_GPS=false;
    		    }
    		}
    	} catch (Exception e) {
    		// Any exception here, for example a SecurityException when location permission is
    		// missing, is shown through QToolUtil.showException.
    		QToolUtil.showException(this, null, e);
    	}
    }
    
    private void buildAlertMessageNoGps() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Ihr GPS ist ausgeschaltet. Möchten Sie es aktivieren?")
               .setCancelable(false)
               .setPositiveButton("GPS aktivieren.", new DialogInterface.OnClickListener() {
                   public void onClick(final DialogInterface dialog, final int id) {
                       // Opens the system location settings screen.
                       startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                   }
               })
               .setNegativeButton("Nein", new DialogInterface.OnClickListener() {
                   public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                   }
               });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
		LinearLayout mapContainer = (LinearLayout) findViewById(R.id.mapContainer);
		
		Globals.MAP.getZoom();
		
		mapContainer.removeView(Globals.MAP);
		// Stops the updates requested in onResume, so no GPS fixes arrive while the activity is
		// paused.
		locationManager.removeUpdates(this);
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.selection_map, menu);
        return true;
    }

	@Override
	public void onLocationChanged(Location location) {
		// The location argument is not used and may be null. Each call builds a new
		// RoutenController for the selected route and a new adapter, so the list is rebuilt on
		// every fix.
		RoutenController routeList = new RoutenController(Globals.getSelectedRoute().getId());

		listViewRoute = (ListView) findViewById(R.id.route_list);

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

	/**
	 * Buttons 1 to 5 are enabled, so initButtons makes them visible; button 6 keeps the base
	 * defaults.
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
	protected void button1OnClick(View v) {
		QToolNavigationUtil.goTo(StandortAusw.class, v.getContext(), this);
	}
	
	@Override
	protected void button2OnClick(View v) {
		QToolNavigationUtil.goTo(WegoberflAusw.class, v.getContext(), this);
	}
	
	@Override
	protected void button3OnClick(View v) {
		QToolNavigationUtil.goTo(WegmangelAusw.class, v.getContext(), this);
	}
	
	@Override
	protected void button4OnClick(View v) {
		// Centers on the LocationMgmt position from the base class, not on this class's
		// LocationManager.
		centerMap();
	}
	
	@Override
	protected void button5OnClick(View v) {
		QToolNavigationUtil.goTo(MainActivity.class, v.getContext(), this);
	}
	
	@Override
	protected int button1ImageId() {
		return R.drawable.button_signal;
	}
	
	@Override
	protected int button2ImageId() {
		return R.drawable.button_wegober;
	}
	
	@Override
	protected int button3ImageId() {
		return R.drawable.button_wegmangel;
	}
	
	@Override
	protected int button4ImageId() {
		return R.drawable.button_zentrieren;
	}
	
	@Override
	protected int button5ImageId() {
		return R.drawable.button_auftrag;
	}
	
	@Override
	public int headerButton1Visibility()
	{
		// Shows header button 1 with the map image and the marked background.
		return View.VISIBLE;
	}

	@Override
	public int headerButton1ImageId() {
		return R.drawable.button_karte;
	}
	
	@Override
	public int headerButton1Background() {
		return R.drawable.button_marked;
	}

    @Override
    public String layoutName() {
        // Empty layout name and detail info, in place of the base values "RIKOLA" and null.
        return "";
    }

	@Override
	public String detailInfo() {
		return "";
	}
}
