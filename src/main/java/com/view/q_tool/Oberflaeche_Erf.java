/*
 * Shows and edits one AO record taken from Globals. onResume points photo handling at that AO,
 * starts GPS updates and fills the form. Each text field and both spinners get a change listener
 * that is handed the same AO object. GPS fixes only rebuild the route header list, while the
 * current-coordinate button writes the converted position into the coordinate field. Leaving
 * through the bottom or header buttons runs save, which warns when a coordinate is zero before
 * DialogMethod.exitAO moves on to the target screen. onPause stops the GPS updates that onResume
 * starts.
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
import com.model.q_tool.Ao;
import com.ui.q_tool.AoSpinnerChange;
import com.ui.q_tool.AoTextChange;
import com.ui.q_tool.DialogMethod;
import com.ui.q_tool.GemeindeFocusListener;
import com.ui.q_tool.GemeindeValidator;
import com.util.q_tool.QToolNavigationUtil;

import java.util.LinkedList;
import java.util.List;

public class Oberflaeche_Erf extends RikolaActivity implements LocationListener {

    /**
     * Set in onResume; onPause uses it to remove this listener, so onPause relies on onResume
     * having run first.
     */
    LocationManager locationManager;
    private Context ctx;
    PowerManager powermanager;
    /**
     * The AO being edited, read from Globals in setDataToForm; save and detailInfo read this
     * field, so they depend on the form having been filled at least once.
     */
    private Ao ao;
    /**
     * Recreated on each onResume; it supplies the spinner entries and maps stored reference values
     * to their short labels through getKbez.
     */
    private RefController refItems;
    String provider;
    private ListView listViewRoute;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        powermanager = (PowerManager) getSystemService(POWER_SERVICE);
        ctx = this;

        setContentView(R.layout.activity_oberflaeche_erf);
    }

    protected void onResume() {
        super.onResume();
        ctx = this;
        refItems = new RefController();
        // für f.photo
        Globals.setPhotoTable("AO");
        // Points the shared photo target at this AO, so photo screens that build their list from
        // Globals.getPhotoTable and getPhotoID show the photos of this record.
        Globals.setPhotoID(Globals.getSelectedAo().getId());

        locationManager = (LocationManager) ctx
                .getSystemService(Context.LOCATION_SERVICE);
        provider = LocationManager.GPS_PROVIDER;
        if (provider != null && !provider.equals("")) {
            Location location = locationManager.getLastKnownLocation(provider);
            // Asks for GPS updates at most every 2000 ms and after at least 1 m of movement;
            // onPause removes them again, so registration follows the resume/pause cycle.
            locationManager.requestLocationUpdates(provider, 2000, 1, this);
            // Both branches call onLocationChanged once right away, so the route header list is
            // filled before the first fix arrives, even when no last known position exists.
            if (location != null) {
                onLocationChanged(location);
            } else {
                onLocationChanged((Location) null);
            }
        }
        // Runs after the route list is built and reads the AO from Globals again, so returning
        // from another screen shows its current values.
        setDataToForm();
    }

    @Override
    protected void onPause() {
        super.onPause();
        locationManager.removeUpdates(this);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.oberflaeche_erf, menu);
        return true;
    }

    /*** refreshes the route header list ***/
    public void onLocationChanged(Location arg0) {
        // The list is rebuilt from the selected route's id on every call, with a new controller
        // and adapter each time; the Location argument plays no part in what is shown.
        RoutenController routeList = new RoutenController(Globals
                .getSelectedRoute().getId());
        listViewRoute = (ListView) findViewById(R.id.listRouteAo);
        listViewRoute.setAdapter(new RoutenHeaderAdapter(ctx,
                R.layout.route_header_layout, routeList.getRL()));

    }

    private void setDataToForm() {
        ao = Globals.getSelectedAo();

        // Invnr
        TextView txtInvNr = (TextView) findViewById(R.id.txtAoInvNrAdd);
        if (ao.getInvNr() != "") {
            txtInvNr.setText(ao.getInvNr());
        }
        // Listeners are attached only after the initial setText, so filling the form does not fire
        // them or write the loaded values back through AoTextChange.
        txtInvNr.addTextChangedListener(new AoTextChange(ao, "txtInvNr"));

        // Gemeinde
        AutoCompleteTextView txtAoGemeinde = (AutoCompleteTextView) findViewById(R.id.txtAoGemeindeComplete);
        // A stored Gemeinde wins; otherwise the last Gemeinde kept in Globals is proposed. For
        // example, an AO with an empty Gemeinde gets LAST_GEMEINDE shown, and because the watcher
        // is not attached yet, this prefill does not itself reach the AO.
        if (ao.getGemeinde() != null && !ao.getGemeinde().isEmpty()) {
            txtAoGemeinde.setText(ao.getGemeinde());
        } else if (!Globals.LAST_GEMEINDE.isEmpty()) {
            txtAoGemeinde.setText(Globals.LAST_GEMEINDE);
        }
        GemeindeController gemList = new GemeindeController();
        // The dropdown offers the names returned by GemeindeController, matched against the typed
        // text by ArrayAdapter's default filter.
        ArrayAdapter<String> gemeindeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, gemList.getGemeinden());
        txtAoGemeinde.setAdapter(gemeindeAdapter);
        txtAoGemeinde.addTextChangedListener(new AoTextChange(ao, "txtGemeinde"));
        txtAoGemeinde.setValidator(new GemeindeValidator());
        txtAoGemeinde.setOnFocusChangeListener(new GemeindeFocusListener());

        // StaoNr
        TextView txtNr = (TextView) findViewById(R.id.txtNumAddAo);
        if (Float.valueOf(ao.getNr()) != null) {
            txtNr.setText(ao.getFormatNr());
        }
        txtNr.addTextChangedListener(new AoTextChange(ao, "txtNum"));
        // The number field view itself is stored in Globals so code outside this activity can
        // reach it.
        Globals.setAddStaoNr(txtNr);

        // Koor
        TextView txtKoorVon = (TextView) findViewById(R.id.txtAoKoor);
        // Shown when either coordinate is non-zero; for example, x=0 and y=200000 still displays
        // both values joined by " / ". save uses the stricter rule that both must be non-zero.
        if (ao.getRef_koor_x() != 0
                || ao.getRef_koor_y() != 0) {
            txtKoorVon.setText(AdapterFormat.formatKoor(ao.getRef_koor_x()) + " / "
                    + AdapterFormat.formatKoor(ao.getRef_koor_y()));
        }
        txtKoorVon.addTextChangedListener(new AoTextChange(ao, "txtKoor"));

        // Bem
        TextView txtBem = (TextView) findViewById(R.id.txtAoBem);
        if (ao.getBem() != "") {
            txtBem.setText(ao.getBem());
        }
        txtBem.addTextChangedListener(new AoTextChange(ao, "txtBem"));

        // Von-Spinner

        Spinner spinAoVon = (Spinner) findViewById(R.id.spinAoVon);
        // Both spinners are filled from the same getTag(15) label list; setSpinPosition then
        // selects the entry matching the AO's stored von or bis value.
        ArrayAdapter<String> spinAoVonAdapter = new ArrayAdapter<String>(ctx,
                android.R.layout.simple_spinner_dropdown_item,
                refItems.getTag(15));
        spinAoVon.setAdapter(spinAoVonAdapter);
        setSpinPosition(spinAoVon);
        spinAoVon.setOnItemSelectedListener(new AoSpinnerChange(ao, "spinVon",
                refItems));

        // Bis-Spinner
        Spinner spinAoBis = (Spinner) findViewById(R.id.spinAoAuf);
        ArrayAdapter<String> spinAoBisAdapter = new ArrayAdapter<String>(ctx,
                android.R.layout.simple_spinner_dropdown_item,
                refItems.getTag(15));
        spinAoBis.setAdapter(spinAoBisAdapter);
        setSpinPosition(spinAoBis);
        spinAoBis.setOnItemSelectedListener(new AoSpinnerChange(ao, "spinBis",
                refItems));

        // AddCurrKoor
        final ImageButton btnKoorAdd = (ImageButton) findViewById(R.id.btnAddCurrKoorAo);
        // Asks for confirmation first. Ja writes getCurrCHKoor() into the coordinate field, which
        // carries the txtKoor watcher, so the new text takes the same path as a typed edit. Nein
        // only closes the dialog.
        btnKoorAdd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AlertDialog.Builder alert_box = new AlertDialog.Builder(ctx);
                alert_box.setMessage("Möchten Sie die aktuellen Koordinaten übernehmen?");

                alert_box.setPositiveButton("Ja",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                TextView tmpKoorTxt = (TextView) findViewById(R.id.txtAoKoor);
                                tmpKoorTxt.setText(getCurrCHKoor());
                            }
                        });

                alert_box.setNegativeButton("Nein",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                            }
                        });

                alert_box.show();
            }
        });

    }

    /**
     * Selects the entry whose label equals the short label of the AO's von or bis reference. The
     * loop does not stop at a match, so with duplicate labels the last one wins; labels [A, B, A]
     * searched for A select index 2. No match, another spinner id or a null label selects index 0.
     */
    private void setSpinPosition(Spinner tmpSpin) {
        String refKBEZ = null;
        int id = 0;
        if (tmpSpin.getId() == R.id.spinAoVon) {
            refKBEZ = refItems.getKbez(ao.getRef_art_von());
        } else if (tmpSpin.getId() == R.id.spinAoAuf) {
            refKBEZ = refItems.getKbez(ao.getRef_art_bis());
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
    public void onProviderDisabled(String arg0) {
    }

    @Override
    public void onProviderEnabled(String arg0) {
    }

    @Override
    public void onStatusChanged(String arg0, int arg1, Bundle arg2) {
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
        return R.drawable.button_wegober;
    }

    /**
     * Buttons 2 and 3 add or pick a photo for the AO set as photo target in onResume; button 4
     * opens the map and button 5 saves before going to WegoberflAusw.
     */
    @Override
    protected void button2OnClick(View v) {
        addPhotoAO();
    }

    @Override
    protected void button3OnClick(View v) {
        choosePhotoAO();
    }

    @Override
    protected void button4OnClick(View v) {
        QToolNavigationUtil.goTo(MapActivity.class, v.getContext(), this);
    }

    @Override
    protected void button5OnClick(View v) {
        save(WegoberflAusw.class);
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
    public boolean headerButton2Enabled() {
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
    public int headerButton1Background() {
        return R.drawable.button_marked;
    }

    /**
     * Saves the same way as button 5 but continues to WegoberPhotoAusw.
     */
    @Override
    public void headerButton2OnClick(View v) {
        save(WegoberPhotoAusw.class);
    }

    // Calls the function which saves AO with Alert!
    @Override
    protected void save(final Class<? extends Activity> target) {
        // check if coordinates are set and save AO
        if (ao.getRef_koor_x() != 0 && ao.getRef_koor_y() != 0) {
            // With both coordinates set, exitAO runs directly and no warning is shown.
            new DialogMethod(this, ctx, ao).exitAO(target, ctx);
        } else {
            // Otherwise the user is warned that Koordinaten are missing. The positive action still
            // calls exitAO with the same target, and the negative one leaves the user on this
            // screen; for example, x=600000 and y=0 shows the warning.
            List<String> fields = new LinkedList<String>();
            fields.add("Koordinaten");
            DialogInterface.OnClickListener positiveAction = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    new DialogMethod(Oberflaeche_Erf.this, ctx, ao).exitAO(target, ctx);
                }
            };
            DialogInterface.OnClickListener negativeAction = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            };
            showAlert(fields, positiveAction, negativeAction, null);
        }
    }

    @Override
    public String layoutName() {
        return "Wegoberfläche";
    }

    /**
     * Returns the AO's formatted number as the detail text; ao is only set in setDataToForm, so
     * this must not be called before the first onResume.
     */
    @Override
    public String detailInfo() {
        return ao.getFormatNr();
    }

}
