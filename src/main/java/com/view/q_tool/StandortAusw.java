/*
 * Activity that lists the locations (Standort objects) of the route selected in Globals, with the
 * route header above them. From the list the user can open a location for entry, centre the shared
 * map on it, or delete it. The location list is rebuilt from a new StandortController on each
 * resume, sort toggle, confirmed delete or createList call, and each rebuild replaces the
 * ListView's adapter. Before moving to Standort_Erf, the clicked location, its As record and the
 * scroll position are stored in Globals, so that screen and the next onResume can read them.
 * onLocationChanged keeps the last accepted position in xKoor/yKoor in Swiss coordinates.
 */
package com.view.q_tool;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.adapter.q_tool.RoutenHeaderAdapter;
import com.adapter.q_tool.StandortListAdapter;
import com.control.q_tool.ApproxSwissProj;
import com.control.q_tool.AsController;
import com.control.q_tool.Globals;
import com.control.q_tool.RoutenController;
import com.control.q_tool.StandortController;
import com.example.q_tool.R;
import com.model.q_tool.As;
import com.model.q_tool.Standort;
import com.ui.q_tool.MapSupport;
import com.util.q_tool.QToolNavigationUtil;

public class StandortAusw extends RikolaActivity implements LocationListener
{
    private Context ctx;
    public int i;

    private ListView listViewRoute;
    private ListView listViewStandort;
    LocationManager locationManager;
    PowerManager powermanager;
    String provider;
    /**
     * Carries the long-pressed location from the long-click handler into the delete dialog's
     * callback; it is cleared after the map zoom or after a confirmed delete.
     */
    public Standort tmpStandort;

    // Schweizer Koordinaten
    private Long xKoor = 0L;
    /**
     * Both values zero means no position has been stored yet; onLocationChanged then starts from a
     * fixed pair instead.
     */
    private Long yKoor = 0L;

    /**
     * Passed to every StandortController built in this class; button2OnClick switches it between
     * "asc" and "desc".
     */
    String sort = "asc";

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        powermanager = (PowerManager) getSystemService(POWER_SERVICE);

        // Obtain references to UI components and so on...
        setContentView(R.layout.activity_standort_ausw);
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // ctx is assigned here rather than in onCreate; the adapters and the delete dialog below
        // all use it.
        ctx = this;
        // Globals must hold a selected route whenever this screen resumes, since its id is read
        // directly here and in every rebuild.
        RoutenController routeList = new RoutenController(Globals.getSelectedRoute().getId());

        listViewRoute = (ListView) findViewById(R.id.listRoute);
        listViewRoute.setAdapter(new RoutenHeaderAdapter(ctx, R.layout.route_header_layout, routeList.getRL()));

        try
        {
            // Both coordinates are passed as 0 here, as in every rebuild except createList, so
            // this list does not use the stored GPS position.
            StandortController standortList = new StandortController(Globals.getSelectedRoute().getId(), 0L, 0L, sort);

            // Standortliste in Abhängigkeit der Distanz zum aktuellen Standort erzeugen
            listViewStandort = (ListView) findViewById(R.id.listStandort);
            listViewStandort.setAdapter(new StandortListAdapter(ctx, R.layout.standort_list_layout, standortList.getSL()));

            // Restore current scrolling position
            if (Globals.SCROLL_POS > 0) listViewStandort.setSelectionFromTop(Globals.SCROLL_POS, 0);
        }
        catch (Exception e)
        {
            // Any failure while building the list is only logged, so the screen still opens.
            Log.e("list error", "List build error. mg");
        }
        // Startet die Erfassung, wenn ein Standort selektiert wurde
        listViewStandort.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id)
            {
                Globals.setSelectedStandort((Standort) listViewStandort.getItemAtPosition(position));
                // Aktuelle Scrollposition merken
                Globals.SCROLL_POS = position;

                // Check if a AS exists
                As tmpAs = QToolNavigationUtil.getAs();
                // Either way, Globals holds an As before Standort_Erf opens: the one
                // QToolNavigationUtil already returns, or a new one created for the clicked
                // location.
                if (tmpAs == null)
                {
                    Globals.setAs(QToolNavigationUtil.createNewAs((Standort) listViewStandort.getItemAtPosition(position)));
                }
                else
                {
                    Globals.setAs(tmpAs);
                }
                QToolNavigationUtil.goTo(Standort_Erf.class, v.getContext(), StandortAusw.this);
            }
        });

        // Zoomt in de Karte zu diesem Standort
        listViewStandort.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
        {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id)
            {
                tmpStandort = (Standort) listViewStandort.getItemAtPosition(position);

                // Only an MTB value of exactly -4 takes the delete branch; any other value centres
                // the map on the location.
                if (tmpStandort.getMTB() != -4)
                {
                    // MapSupport to transform coordinates
                    MapSupport mapS = new MapSupport(tmpStandort.getKoord_X(), tmpStandort.getKoord_Y(), -1, -1);

                    int width = Globals.MAP.getWidth();
                    int height = Globals.MAP.getHeight();

                    // The viewport origin is the map point minus half the view size, with half the
                    // height taken from x and half the width from y, plus fixed offsets. Example:
                    // point (1000, 800) on a map 600 wide and 400 high gives (1000 - 200 - 30, 800
                    // - 300 + 50) = (770, 550).
                    Globals.MAP.setViewport(new Point((int) (mapS.getX() - (height / 2) - 30), (int) (mapS.getY() - (width / 2) + 50)));
                    // The zoom is first reset to 1 and then scaled once by 1.001 through zoom().
                    Globals.MAP.setZoom(1);
                    Globals.MAP.zoom(1.001f);

                    // Cleared at once, because this branch has no dialog callback that still needs
                    // it.
                    tmpStandort = null;
                }
                else
                {
                    // Delete MTB
                    AlertDialog.Builder alert_box = new AlertDialog.Builder(ctx);

                    alert_box.setMessage("Möchten Sie diesen Standort löschen?");
                    alert_box.setPositiveButton("Löschen", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // The As list for this location and route must hold at least one
                            // entry, since its first element is the one deleted.
                            AsController asCtrl = new AsController(tmpStandort.getId(), Globals.getSelectedRoute().getId());
                            QToolNavigationUtil.deleteNewAs(tmpStandort, asCtrl.getAsl().get(0));

                            // Update Liste
                            StandortController standortList = new StandortController(Globals.getSelectedRoute().getId(), 0L, 0L, sort);

                            // The list is rebuilt and its adapter replaced, so the deleted
                            // location leaves the screen.
                            listViewStandort = (ListView) findViewById(R.id.listStandort);
                            listViewStandort.setAdapter(new StandortListAdapter(ctx, R.layout.standort_list_layout, standortList.getSL()));

                            tmpStandort = null;
                        }
                    });

                    // Cancel does nothing; tmpStandort keeps its value until the next long press
                    // overwrites it.
                    alert_box.setNeutralButton("Abbrechen", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                        }
                    });

                    // show() returns at once, so any deletion happens later in the button
                    // callback, after this handler has already returned.
                    alert_box.show();
                }

                ((StandortListAdapter) listViewStandort.getAdapter()).notifyDataSetChanged();

                // Returning true consumes the long press, so the normal item click does not also
                // fire.
                return true;
            }
        });

        ((StandortListAdapter) listViewStandort.getAdapter()).notifyDataSetChanged();

        // Reset on every resume, so the global manual file name matches this screen whenever it is
        // in front.
        Globals.manualFileName = "manual_signalisation.jpg";
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.standort_ausw, menu);
        return true;
    }

    @Override
    public void onLocationChanged(Location location)
    {
        Long tmpX;
        Long tmpY;

        // A null location becomes 0/0 and then goes through the same comparison as a real fix.
        if (location != null)
        {
            // Koordinaten zurückrechnen
            tmpX = Math.round(ApproxSwissProj.WGStoCHx(location.getLatitude(), location.getLongitude()));
            tmpY = Math.round(ApproxSwissProj.WGStoCHy(location.getLatitude(), location.getLongitude()));
        }
        else
        {
            tmpX = 0L;
            tmpY = 0L;
        }
        // Test Beginne ausserhalb
        if ((xKoor == 0L) && (yKoor == 0L))
        {
            // With nothing stored yet, a fixed start pair is used, so the first real fix is
            // compared against it rather than against zero.
            xKoor = 768940L;
            yKoor = 188820L;
        }

        // The stored position is replaced only when the new one differs by more than 5 on either
        // axis; smaller moves are ignored. Example: stored (100, 200) and new (104, 207): x is
        // within 5 but y differs by 7, so both become (104, 207).
        if ((xKoor < tmpX - 5) || (xKoor > tmpX + 5) || (yKoor < (tmpY - 5)) || (yKoor > (tmpY + 5)))
        {
            xKoor = tmpX;
            yKoor = tmpY;
        }
    }

    @Override
    public void onProviderDisabled(String provider)
    {

    }

    @Override
    public void onProviderEnabled(String provider)
    {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras)
    {
    }

    /**
     * Registers this activity for updates from provider at most every 2000 ms or 5 m, then builds
     * a list for the given coordinates. If no list exists yet, it is always created. An existing
     * list is replaced only when both coordinates are non-zero or its adapter is empty.
     * locationManager and provider must be set before this is called.
     */
    public void createList(Long xKoor, Long yKoor)
    {
        // Update GPS Listener
        locationManager.requestLocationUpdates(provider, 2000, 5, this);

        // Update Liste
        StandortController standortList = new StandortController(Globals.getSelectedRoute().getId(), xKoor, yKoor, sort);

        // Standortliste in Abhängigkeit der Distanz zum aktuellen Standort erzeugen
        if (listViewStandort != null)
        {
            // Update Liste nur wenn Koordinaten sind gegeben oder die Liste ist leer
            if (((xKoor != 0) && (yKoor != 0)) || (listViewStandort.getAdapter().getCount() <= 0))
            {
                // Standortliste in Abhängigkeit der Distanz zum aktuellen Standort erzeugen
                listViewStandort = (ListView) findViewById(R.id.listStandort);
                listViewStandort.setAdapter(new StandortListAdapter(ctx, R.layout.standort_list_layout, standortList.getSL()));
            }
        }
        else
        {
            // Standortliste in Abhängigkeit der Distanz zum aktuellen Standort erzeugen
            listViewStandort = (ListView) findViewById(R.id.listStandort);
            listViewStandort.setAdapter(new StandortListAdapter(ctx, R.layout.standort_list_layout, standortList.getSL()));
        }
    }

    // Rikola implementation
    @Override
    public String layoutName()
    {
        // StandortPhotoAusw returns the same screen name.
        return "Signalisation";
    }

    @Override
    protected boolean button1Enabled()
    {
        return true;
    }

    @Override
    protected boolean button2Enabled()
    {
        return true;
    }

    @Override
    protected boolean button4Enabled()
    {
        return true;
    }

    @Override
    protected boolean button5Enabled()
    {
        return true;
    }

    @Override
    protected int button1ImageId()
    {
        return R.drawable.button_signalplus;
    }

    @Override
    protected int button2ImageId()
    {
        return R.drawable.button_sort;
    }

    @Override
    protected int button4ImageId()
    {
        return R.drawable.button_karte;
    }

    @Override
    protected int button5ImageId()
    {
        return R.drawable.button_auftrag;
    }

    @Override
    protected void button1OnClick(View v)
    {
        // Unlike the item click, the new As is created from null rather than from a listed
        // location, and no selected location or scroll position is stored.
        Globals.setAs(QToolNavigationUtil.createNewAs(null));
        QToolNavigationUtil.goTo(Standort_Erf.class, v.getContext(), this);
    }

    @Override
    protected void button2OnClick(View v)
    {
        Globals.INSERT = false;

        // The button's content description holds the current order. On the first click it is
        // seeded from sort, so the first toggle goes from asc to desc.
        if (v.getContentDescription() == null)
        {
            v.setContentDescription(sort);
        }

        if (v.getContentDescription() != null)
        {

            String s = v.getContentDescription().toString();

            // A description other than "asc" or "desc" leaves sort unchanged, but the list is
            // still rebuilt below.
            if (s.equals("asc"))
            {
                this.sort = "desc";
                v.setContentDescription("desc");
            }
            else if (s.equals("desc"))
            {
                this.sort = "asc";
                v.setContentDescription("asc");
            }
            StandortController standortList = new StandortController(Globals.getSelectedRoute().getId(), 0L, 0L, sort);
            listViewStandort = (ListView) findViewById(R.id.listStandort);
            listViewStandort.setAdapter(new StandortListAdapter(ctx, R.layout.standort_list_layout, standortList.getSL()));
        }
    }

    @Override
    protected void button4OnClick(View v)
    {
        QToolNavigationUtil.goTo(SelectionMap.class, v.getContext(), this);
    }

    @Override
    protected void button5OnClick(View v)
    {
        QToolNavigationUtil.goTo(MainActivity.class, v.getContext(), this);
    }

    @Override
    protected boolean button6Enabled()
    {
        return true;
    }

    @Override
    public int headerButton1Visibility()
    {
        return View.VISIBLE;
    }

    @Override
    public int headerButton1ImageId()
    {
        return R.drawable.button_signal;
    }

    @Override
    public int headerButton1Background()
    {
        return R.drawable.button_marked;
    }

    @Override
    public int kleberVisibility()
    {
        return View.VISIBLE;
    }
}
