/*
 * Shows a list of Ao items. Each row has a number, a from/to pair of reference texts and an
 * optional remark. It also shows an F marker when the job database holds photos for that item.
 * Reference ids become short texts through a RefController made once in the constructor. Each row
 * view keeps a WegoberflaecheListViewCache in its tag, and getCount, getItem and getPosition
 * delegate to ArrayAdapter.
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
import com.model.q_tool.Ao;

import java.util.List;

public class WeboberflaecheListAdapter extends ArrayAdapter {

	private Context context; 
	private RefController refItems;
	
	private int resource;
	private LayoutInflater inflater;
	
	public WeboberflaecheListAdapter(Context ctx, int resourceID, List wegweiser) {
		super(ctx, resourceID, wegweiser);
		resource = resourceID;
		inflater = LayoutInflater.from(ctx);
		context = ctx;
		refItems = new RefController();
	}

 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout pnlListView;
		WegoberflaecheListViewCache viewCache;
		Ao row = (Ao) getItem(position);
		
		if (convertView == null) {
            pnlListView = (LinearLayout) inflater.inflate(resource, null);
            viewCache = new WegoberflaecheListViewCache(pnlListView);
            pnlListView.setTag(viewCache);
        } else {
        	pnlListView = (LinearLayout) convertView;
            viewCache = (WegoberflaecheListViewCache) pnlListView.getTag();
        }

		// Wegoberfläche Nummer
		TextView wegoberflNr = viewCache.getWegoberflNr(position);
		if (Float.valueOf(row.getNr()) != null)
			wegoberflNr.setText(row.getFormatNr());
		else
			wegoberflNr.setText("-");
		

		// Wegoberfläche von - auf
		TextView wegoberflVonAuf = viewCache.getWegoberflVonAuf(position);
		String von, auf;
		// An id of 0 or below counts as unset and shows "-". Example: from-id 3 and to-id 0 give
		// the text for 3 followed by " > -".
		if (Integer.valueOf(row.getRef_art_von()) != null && row.getRef_art_von() > 0)
			von = refItems.getKbez(row.getRef_art_von());
		else
			von = "-";
		if (Integer.valueOf(row.getRef_art_bis()) != null && row.getRef_art_bis() > 0)
			auf = "> " + refItems.getKbez(row.getRef_art_bis());
		else
			auf =  "> -";
		wegoberflVonAuf.setText(von + " " + auf);
		
		// Wegoberfläche Beschreibung - nur bei vorhanden
		TextView wegoberflBem = viewCache.getWegoberflBem(position);
		// A null or empty remark hides the view with GONE, so it takes no space and a recycled row
		// shows no old remark.
		if (row.getBem() != null && !(row.getBem().equals(""))) {
			wegoberflBem.setVisibility(View.VISIBLE);
			wegoberflBem.setText(row.getBem());
		}
		else {
			wegoberflBem.setVisibility(View.GONE);
		}
		
		// Foto vorhanden?
		TextView photoNum = viewCache.getWegoberflPhoto(resource);
		String txtPhotoNum = "";
		// Only presence is shown: any count above zero gives "F", zero gives an empty text.
		if (getPhotoNum(row.getId()) > 0)
			txtPhotoNum += "F";
		photoNum.setText(txtPhotoNum);

		
		return pnlListView;
	}

	/**
	 * Opens a DBObject for the current job and counts the photos linked to the given Ao id. It
	 * disconnects in finally, also when counting throws.
	 */
	public int getPhotoNum(int oberflID) {
		DBObject dbO = new DBObject(Integer.toString(Globals.getAuftragNr()));
		try {
			return dbO.countPhotoNumOberflaeche(oberflID);
		}
		finally {
			dbO.Disconnect();
		}
	}

	@Override
	public int getCount() {
		return super.getCount();
	}

	@Override
	public Object getItem(int position) {
		return super.getItem(position);
	}

	@Override
	public int getPosition(Object item) {
		return super.getPosition(item);
	}
}
