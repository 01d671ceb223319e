/*
 * Builds rows for a list of Standort items. Each bind fills the number, inventory number and Knr,
 * and a type code derived from MTB. It also sets the remark, municipality and defect text from the
 * location's first AS record for the selected route, W/F markers from counts in the job database,
 * and X/Y coordinates formatted by AdapterFormat.formatKoor. Every bind creates a new AsController
 * and two DBObject instances. Views come from the StandortListViewCache in the row's tag.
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
import com.control.q_tool.AsController;
import com.control.q_tool.Globals;
import com.control.q_tool.RefController;
import com.model.q_tool.Standort;

import java.util.List;

public class StandortListAdapter extends ArrayAdapter {

	private RefController refItems;

	private int resource;
	private LayoutInflater inflater;
	
	public StandortListAdapter(Context ctx, int resourceID, List standort) {
		super(ctx, resourceID, standort);
		resource = resourceID;
		inflater = LayoutInflater.from(ctx);
		refItems = new RefController(); 
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout pnlListView;
		StandortListViewCache viewCache;
		Standort row = (Standort) getItem(position);
		String mangelKz; 
		
		if (convertView == null) {
            pnlListView = (LinearLayout) inflater.inflate(resource, null);
            viewCache = new StandortListViewCache(pnlListView);
            pnlListView.setTag(viewCache);
        } else {
        	pnlListView = (LinearLayout) convertView;
            viewCache = (StandortListViewCache) pnlListView.getTag();
        }

		// Standort--Nr
		TextView standortNr = viewCache.getStandortNr(resource);
		standortNr.setText(row.getFormatNr());
		
		TextView standortInvNr = viewCache.getStandortInvNr(resource);
		standortInvNr.setText(row.getInvNr());

		// Standort--Knr
		TextView standortKnr = viewCache.getStandortKnr(resource);
		standortKnr.setText(Float.toString(row.getKnr()));
		
		// Standort--Typ
		TextView standortTyp = viewCache.getStandortTyp(resource);
		// MTB 0 shows "W", 1 "M", 2 "MW" and -4 "Neu"; any other value keeps "-".
		mangelKz = "-";
		if (row.getMTB() == 0)
			mangelKz = "W";
		else if (row.getMTB() == 1)
			mangelKz = "M";
		else if (row.getMTB() == 2)
			mangelKz = "MW";
		else if (row.getMTB() == -4)
			mangelKz = "Neu";
		standortTyp.setText(mangelKz);
		// get Gemeinde von Tabelle Aufnahme-Standort
		AsController asC = new AsController(row.getId(), Globals.getSelectedRoute().getId());
		
		// Standort-Beschreibung Standort
		TextView standortBem = viewCache.getStandortBem(resource);
		// Only the first AS record counts; a null or empty remark hides the view with GONE, so it
		// takes no space and a recycled row shows nothing stale.
		if (asC.getAsl().size() != 0 && asC.getAsl().get(0).getBem() != null && !(asC.getAsl().get(0).getBem().equals(""))) {
			standortBem.setVisibility(View.VISIBLE);
			standortBem.setText(asC.getAsl().get(0).getBem());
		}
		else {
			standortBem.setVisibility(View.GONE);
		}

		// Standort-Gemeinde
		if (asC.getAsl().size() > 0) {
			// Gemeinde and Mangel come from the AS record; without one they are emptied, so a
			// recycled row shows no old text.
			TextView standortGemeinde = viewCache.getGemeinde(resource);
			standortGemeinde.setText(asC.getAsl().get(0).getGemeinde());
	
			// Standort-mangel
			TextView standortMangel = viewCache.getStandortMangel(resource);
			// The record's defect reference id becomes a short text through RefController.getKbez.
			standortMangel.setText(refItems.getKbez(asC.getAsl().get(0).getRef_mangel()));
		} else {
			viewCache.getGemeinde(resource).setText("");
			viewCache.getStandortMangel(resource).setText("");
		}
		// Foto und/oder Wegweiser Vorhanden?
		TextView photoNum = viewCache.getFotoNum(resource);
		// Example: a location with a Wegweiser and two photos shows "WF", one with photos only
		// shows "F", and one with neither gets an empty text that clears a recycled row.
		String txtPhotoNum = "";
		if (getWegweiserNum(row.getId()) > 0)
			txtPhotoNum += "W";
		if (getPhotoNum(row.getId()) > 0)
			txtPhotoNum += "F";
		photoNum.setText(txtPhotoNum);
		
		TextView standortKoor = viewCache.getStandortKoor(resource);
		// Example: X 2612345 and Y 1234567 give "261 2345 / 123 4567".
		standortKoor.setText(AdapterFormat.formatKoor(row.getKoord_X()) + " / " + AdapterFormat.formatKoor(row.getKoord_Y()));

		return pnlListView;
	}

	/**
	 * Opens a DBObject for the current job number and returns its photo count for the location. It
	 * disconnects in finally, so the connection is closed even when counting throws.
	 */
	public int getPhotoNum(int staoID) {
		DBObject dbO = new DBObject(Integer.toString(Globals.getAuftragNr()));
		try {
			return dbO.countPhotoNum(staoID);
		}
		finally {
			dbO.Disconnect();
		}
	}
	
	/**
	 * Same open, count and disconnect-in-finally pattern, counting Wegweiser entries of the
	 * location.
	 */
	public int getWegweiserNum(int staoID) {
		DBObject dbO = new DBObject(Integer.toString(Globals.getAuftragNr()));
		try {
			return dbO.countWegweiserNum(staoID);
		}
		finally {
			dbO.Disconnect();
		}
	}
}
