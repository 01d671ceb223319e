/*
 * Lists the photos of whichever record Globals names as photo target (a table and id, set by
 * screens such as Oberflaeche_Erf) below the selected route's header list. A tap stores the photo
 * in Globals and opens PhotoFullScreen, which reads it from there. A long press stores it, asks
 * for confirmation and, on Ja, deletes it and rebuilds the list. Both lists are rebuilt on every
 * onResume, so returning from another screen shows the current state.
 */
package com.view.q_tool;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.adapter.q_tool.PhotoListAdapter;
import com.adapter.q_tool.RoutenHeaderAdapter;
import com.control.q_tool.AfotoController;
import com.control.q_tool.Globals;
import com.control.q_tool.RoutenController;
import com.example.q_tool.R;
import com.model.q_tool.Afoto;
import com.util.q_tool.QToolNavigationUtil;
import com.util.q_tool.QToolUtil;

public class PhotoAusw extends RikolaActivity {

    /**
     * Reassigned on every resume and after a delete; the click handlers read items through this
     * field.
     */
    private ListView listViewPhoto;
    private ListView listViewRoute;
    private Context ctx;
    /**
     * Rebuilt from Globals on resume and after each delete; its list backs the photo adapter.
     */
    private AfotoController photoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected void onResume() {
        super.onResume();
        ctx = this;

        // The route header list depends only on the selected route and is rebuilt on each resume.
        RoutenController routeList = new RoutenController(Globals
                .getSelectedRoute().getId());
        listViewRoute = (ListView) findViewById(R.id.listRoute);
        listViewRoute.setAdapter(new RoutenHeaderAdapter(ctx,
                R.layout.route_header_layout, routeList.getRL()));

        // Table and id are read from Globals at resume time, so whichever screen set them last
        // decides which record's photos appear.
        photoList = new AfotoController(Globals.getPhotoTable(),
                Globals.getPhotoID());
        // The list always shows the current photos; with none it gets no listeners.
        listViewPhoto = (ListView) findViewById(R.id.listPhoto);
        listViewPhoto.setAdapter(new PhotoListAdapter(ctx,
                R.layout.photo_list_layout, photoList.getAfotol()));
        if (!photoList.getAfotol().isEmpty()) {

            listViewPhoto
                    .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> oldView, View v,
                                                int position, long id) {
                            // The position indexes the adapter's current list. The selection goes
                            // through Globals because PhotoFullScreen takes its photo from
                            // Globals.getSelectedAfoto in its onResume.
                            Afoto s = (Afoto) listViewPhoto
                                    .getItemAtPosition(position);
                            Globals.setSelectedAfoto(s);
                            Intent nav = new Intent(v.getContext(),
                                    PhotoFullScreen.class);
                            // When the user comes back, onResume rebuilds both lists.
                            startActivityForResult(nav, 0);

                        }
                    });
            listViewPhoto
                    .setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                        @Override
                        public boolean onItemLongClick(AdapterView<?> oldView,
                                                       View v, int position, long id) {
                            Afoto s = (Afoto) listViewPhoto
                                    .getItemAtPosition(position);
                            // Stored before the dialog opens so the Ja handler can read it back
                            // from Globals.
                            Globals.setSelectedAfoto(s);

                            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            // Reads the photo from Globals rather than the outer
                                            // s, so it deletes whichever photo was selected last.
                                            Afoto s = Globals
                                                    .getSelectedAfoto();
                                            s.deleteData();
                                            // After the delete, a new controller reloads the list
                                            // for the same table and id and a new adapter replaces
                                            // the old one; the click listeners stay on the same
                                            // ListView.
                                            photoList = new AfotoController(
                                                    Globals.getPhotoTable(),
                                                    Globals.getPhotoID());

                                            listViewPhoto = (ListView) findViewById(R.id.listPhoto);
                                            listViewPhoto
                                                    .setAdapter(new PhotoListAdapter(
                                                            ctx,
                                                            R.layout.photo_list_layout,
                                                            photoList.getAfotol()));
                                            break;

                                        case DialogInterface.BUTTON_NEGATIVE:
                                            break;
                                    }
                                }
                            };

                            AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
                            builder.setMessage(
                                    "Möchten Sie dieses Foto löschen?")
                                    .setPositiveButton("Ja",
                                            dialogClickListener)
                                    .setNegativeButton("Nein",
                                            dialogClickListener).show();
                            // Returning true consumes the long press, so no item click follows it.
                            return true;
                        }
                    });
            // Called only for a non-empty list, and only after the adapter has been set.
            QToolUtil.setListViewHeight(listViewPhoto);
        }

    }

    protected void onPause() {
        super.onPause();
    }

    @Override
    public String detailInfo() {
        return "";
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

    /**
     * Opens the map. Buttons 2 and 3 are enabled here, but their click handlers are not overridden
     * in this class.
     */
    @Override
    protected void button4OnClick(View v) {
        QToolNavigationUtil.goTo(MapActivity.class, v.getContext(), this);
    }

}
