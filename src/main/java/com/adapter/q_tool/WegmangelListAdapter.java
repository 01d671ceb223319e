/*
 * Binds each list item, cast to Aw, into a row layout that is inflated once and then recycled.
 * getView fills the row through a WegmangelListViewCache kept as the row's tag: number, start and
 * end coordinates, defect and correction labels, an optional remark, and a photo marker. One
 * RefController per adapter turns reference ids into label text. The photo marker comes from
 * getPhotoNum, which opens a DBObject for the Globals order number, counts the item's photos and
 * disconnects, so every getView call makes one database round trip.
 */
package com.adapter.q_tool;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.connection.q_tool.DBObject;
import com.control.q_tool.Globals;
import com.control.q_tool.RefController;
import com.model.q_tool.Aw;

import java.util.List;

/**
 * Diese Klasse regelt die List View im Mangel Screen und ist für die Füllung der Liste zuständig
 *
 */
public class WegmangelListAdapter extends ArrayAdapter {

    /**
     * Layout id from the constructor, inflated for each row that has no recycled view.
     */
    private int resource;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Shared by all rows to turn reference ids into label text through getKbez.
     */
    private RefController refItems;

    /**
     * Der Kontruktor von der Klasse.
     */
    public WegmangelListAdapter(Context ctx, int resourceID,
                             List wegweiser) {
        super(ctx, resourceID, wegweiser);
        resource = resourceID;
        //Inflater objekt für Activity erzeugen.
        inflater = LayoutInflater.from(ctx);
        context = ctx;
        refItems = new RefController();
    }

    /**
     * Diese Methode setzt die Items im Screen. Es wird ein Cache aufgelegt damit ein behändigeres laden besteht.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Aw wegmangel = (Aw)getItem(position);
        //If it is not recycled, initialize some attributes
        View mangelView;
        WegmangelListViewCache viewCache;
        if (convertView == null) {
            // Inflated with a null parent, so the row is not attached here; storing the cache as
            // the tag lets later recycles reuse the TextViews it has already looked up.
            mangelView = (LinearLayout)inflater.inflate(resource, null);
            viewCache = new WegmangelListViewCache(mangelView);
            mangelView.setTag(viewCache);
        } else {
            // A recycled row must have come from this adapter, because its tag is cast to
            // WegmangelListViewCache.
            mangelView = (LinearLayout)convertView;
            viewCache = (WegmangelListViewCache) mangelView.getTag();
        }

        TextView wegmangelNr = viewCache.getWegmangelNr(position);
        if(Float.valueOf(wegmangel.getNr()) != null )
        {
            wegmangelNr.setText(wegmangel.getFormatNr());
        }else{
            wegmangelNr.setText("-");
        }

        TextView wegmangelVonBis = viewCache.getWegmangelVonBis(position);
        String strVon = "";
        String strBis = "";
        if(Integer.valueOf(wegmangel.getKoor_x_a()) != null && Integer.valueOf(wegmangel.getKoor_y_a()) != null)
        {
            strVon = AdapterFormat.formatKoor(wegmangel.getKoor_x_a()) + " / " + AdapterFormat.formatKoor(wegmangel.getKoor_y_a());
        }else{
            strVon = "-";
        }

        if(Integer.valueOf(wegmangel.getKoor_x_b()) != null && Integer.valueOf(wegmangel.getKoor_y_b()) != null)
        {
            strBis = AdapterFormat.formatKoor(wegmangel.getKoor_x_b()) + " / " + AdapterFormat.formatKoor(wegmangel.getKoor_y_b());
        }else{
            strBis = "-";
        }
         // Example: start "A / B" and end "C / D" give two lines, "A / B bis " and "C / D", split
         // by the platform line separator.
         wegmangelVonBis.setText(strVon + " bis " + System.getProperty("line.separator") + strBis);

        TextView wegmangelMangel = viewCache.getWegmangelMangel(position);
        // Ids of zero or below count as no reference and show "-" instead of a label; the same
        // rule holds for the correction below.
        if(Integer.valueOf(wegmangel.getRef_mangel()) != null && wegmangel.getRef_mangel() > 0)
        {
            wegmangelMangel.setText(refItems.getKbez(wegmangel.getRef_mangel()));
        }else{
            wegmangelMangel.setText("-");
        }

        TextView wegmangelKorr = viewCache.getWegmangelKorr(position);
        if(Integer.valueOf(wegmangel.getRef_korr()) != null && wegmangel.getRef_korr() > 0)
        {
            wegmangelKorr.setText(refItems.getKbez(wegmangel.getRef_korr()));
        }else{
            wegmangelKorr.setText("-");
        }

        TextView wegmangelBem = viewCache.getWegmangelBem(position);
        // Null or empty remarks hide the view with GONE so the row takes no space for it; VISIBLE
        // must be set again because a recycled row may still be hidden.
        if(wegmangel.getBem() != null && !wegmangel.getBem().equals(""))
        {
            wegmangelBem.setVisibility(View.VISIBLE);
            wegmangelBem.setText(wegmangel.getBem());
        } else {
            wegmangelBem.setVisibility(View.GONE);
        }

        TextView wegmangelPhotoNum = viewCache.getWegmangelFoto(resource);
        // Shows "F" when at least one photo exists, otherwise empty text, which also clears a
        // marker left on a recycled row.
        String strPhotoNum = "";
        if(getPhotoNum(wegmangel.getId()) > 0) {
            strPhotoNum += "F";
        }
        wegmangelPhotoNum.setText(strPhotoNum);

        return mangelView;
    }
    /**
     * Zählt die Anzahl der Fotos zu einem Mangel
     */
    public int getPhotoNum(int mangelID)
    {
        int numPhoto = 0;
        // Opens a new connection on each call, scoped to the current order number; finally
        // disconnects even when counting throws, and the exception then reaches getView.
        DBObject dbO = new DBObject(Integer.toString(Globals.getAuftragNr()));
        try
        {
            numPhoto = dbO.countPhotoNumMangel(mangelID);
        } finally {
            dbO.Disconnect();
        }
        return numPhoto;
    }


}
