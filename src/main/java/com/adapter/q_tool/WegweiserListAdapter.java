/*
 * Fills one row per list item, cast to At, with a description, defect, correction, type and
 * mounting-type labels, two destinations with their distances in km, and an optional remark. Rows
 * are inflated once and then recycled, with a WegweiserListViewCache in each row's tag, so each
 * TextView is looked up once per row. All text comes from the item itself or from reference ids
 * that a single RefController turns into labels; no database is touched here.
 */
package com.adapter.q_tool;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.control.q_tool.RefController;
import com.model.q_tool.At;

import java.util.List;

/**
 * Diese Klasse regelt die List View im Wegweiser Screen und ist für die Füllung der Liste zuständig
 *
 */
public class WegweiserListAdapter extends ArrayAdapter {

    /**
     * Layout id inflated for each row that has no recycled view.
     */
    private int resource;
    private LayoutInflater inflater;
    /**
     * One instance shared by all rows for every reference-id lookup.
     */
    private RefController refItems;

    /**
     * Der Konstruktor.
     */
    public WegweiserListAdapter(Context ctx, int resourceID,
                                List wegweiser) {
        super(ctx, resourceID, wegweiser);
        resource = resourceID;
        //Inflater objekt für Activity erzeugen.
        inflater = LayoutInflater.from(ctx);
        refItems = new RefController();
    }

    /**
     * Setzt die Werte eines Wegweisers in die Zeile der Liste.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        At wegweiser = (At)getItem(position);
        //If it is not recycled, initialize some attributes
        View myView;
        WegweiserListViewCache viewCache;
        if (convertView == null) {
            // Null parent means the row is not attached here; the cache in the tag keeps looked-up
            // TextViews for later recycles.
            myView = (LinearLayout)inflater.inflate(resource, null);
            viewCache = new WegweiserListViewCache(myView);
            myView.setTag(viewCache);
        } else {
            // The recycled row's tag must be a WegweiserListViewCache, so only rows from this
            // adapter may be passed back.
            myView = (LinearLayout)convertView;
            viewCache = (WegweiserListViewCache) myView.getTag();
        }

        TextView bezTextview = viewCache.getWegweiserBez(position);
        // Null and empty descriptions both end as empty text, which clears any value a recycled
        // row still shows.
        if(wegweiser.getBez() != null)
        {
            if(wegweiser.getBez().length() > 0)
            {
                bezTextview.setText(wegweiser.getBez());
            }else{
                bezTextview.setText("");
            }
        }else{
            bezTextview.setText("");
        }


        TextView mangelTextview = viewCache.getWegweiserMangel(position);
        if(Integer.valueOf(wegweiser.getRef_mangel()) != null )
        {
            mangelTextview.setText(refItems.getKbez(wegweiser.getRef_mangel()));
        }else{
            mangelTextview.setText("-");
        }

        TextView korrTextview = viewCache.getWegweiserKorr(position);
        if(Integer.valueOf(wegweiser.getRef_korr()) != null )
        {
            korrTextview.setText(refItems.getKbez(wegweiser.getRef_korr()));
        }else{
            korrTextview.setText("-");
        }

        TextView typView = viewCache.getWegweiserTyp(position);
        // Type gets no fallback text, so whatever getKbez returns for the id is shown; the
        // mounting type below is handled the same way.
        typView.setText(refItems.getKbez(wegweiser.getRef_type()));

        TextView ziel1View = viewCache.getWegweiserZiel1(position);
        // A missing destination shows "-" rather than empty text, and so does the second
        // destination.
        if(wegweiser.getZiel1() != null)
        {
            ziel1View.setText(wegweiser.getZiel1());
        }else{
            ziel1View.setText("-");
        }


        TextView ziel2View = viewCache.getWegweiserZiel2(position);
        if(wegweiser.getZiel2() != null)
        {
            ziel2View.setText(wegweiser.getZiel2());
        }else{
            ziel2View.setText("-");
        }

        TextView montageArtView = viewCache.getWegweiserMontageArt(position);
        montageArtView.setText(refItems.getKbez(wegweiser.getRef_mart()));


        TextView ziel1KmView = viewCache.getWegweiserZiel1Km(position);
        if(Float.valueOf(wegweiser.getDst1()) != null)
        {
            // The distance is appended with " km" in the form String.valueOf gives it.
            ziel1KmView.setText(String.valueOf(wegweiser.getDst1()) + " km");
        }else{
            ziel1KmView.setText("-");
        }


        TextView ziel2KmView = viewCache.getWegweiserZiel2Km(position);
        if(Float.valueOf(wegweiser.getDst2()) != null)
        {
            ziel2KmView.setText(String.valueOf(wegweiser.getDst2()) + " km");
        }else{
            ziel2KmView.setText("-");
        }

        TextView bemView = viewCache.getWegweiserBem(position);
        // Remarks that are null or empty hide the view with GONE; VISIBLE is set again because a
        // recycled row may still be hidden.
        if(wegweiser.getBem() != null && !wegweiser.getBem().equals(""))
        {
            bemView.setVisibility(View.VISIBLE);
            bemView.setText(wegweiser.getBem());
        } else {
            bemView.setVisibility(View.GONE);
        }
        return myView;
    }
}
