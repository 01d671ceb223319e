package com.adapter.q_tool;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.q_tool.R;

/**
 * Keeps the views of one location row so StandortListAdapter finds each view by ID only once per
 * row view. Each getter returns its field and fills it from baseView on the first call. A missing
 * ID gives null, which is not stored, so the lookup is repeated on the next call.
 */
public class StandortListViewCache {
	
	// View-Objekte in der Listview
	private View baseView;
	private LinearLayout pnlMain;
	private TextView standortNr;
	private TextView standortGemeinde;
	private TextView standortKnr; // die Standort KNr
	private TextView standortTyp;
	private TextView standortInvNr;
	private TextView standortFotoNum;
	private TextView standortBem;
	private TextView standortMangel;
	private TextView standortKoord;
	
	public StandortListViewCache(View baseView) {
		this.baseView = baseView;
	}
	
	public View getViewBase() {
		return baseView;
	}
    
    public  View getBaseView() {
        return baseView;
    }
    /**
     * Cached fields are not reset, so they still point into the previous base view.
     */
    public  void setBaseView(View _baseView) {
        baseView = _baseView;
    }
    
    public TextView getStandortNr(int resource) {
		if (standortNr == null) {
			standortNr = (TextView) baseView.findViewById(R.id.standortNr);
		}
		return standortNr;
	}
    
    /**
     * Looks up R.id.staoGemeinde, the municipality text that StandortListAdapter sets or clears on
     * every bind.
     */
    public TextView getGemeinde(int resource) {
		if (standortGemeinde == null) {
			standortGemeinde = (TextView) baseView.findViewById(R.id.staoGemeinde);
		}
		return standortGemeinde;
	}
    
    public TextView getStandortInvNr(int resource) {
		if (standortInvNr == null) {
			standortInvNr = (TextView) baseView.findViewById(R.id.txtStaoInvNr);
		}
		return standortInvNr;
	}

    public TextView getStandortKnr(int resource) {
		if (standortKnr == null) {
			standortKnr = (TextView) baseView.findViewById(R.id.standortKnr);
		}
		return standortKnr;
	}
 
    public TextView getStandortTyp(int resource) {
		if (standortTyp == null) {
			standortTyp = (TextView) baseView.findViewById(R.id.standortTyp);
		}
		return standortTyp;
	}
    
    /**
     * The view shows the "X / Y" text built from two AdapterFormat.formatKoor results.
     */
    public TextView getStandortKoor(int resource) {
		if (standortKoord == null) {
			standortKoord = (TextView) baseView.findViewById(R.id.standortKoor);
		}
		return standortKoord;
	}
    
    public TextView getStandortBem(int resource) {
		if (standortBem == null) {
			standortBem = (TextView) baseView.findViewById(R.id.standortBem);
		}
		return standortBem;
	}
    
    /**
     * Despite the field name, R.id.txtPhotoNum shows the W/F markers, not a number.
     */
    public TextView getFotoNum(int resource) {
		if (standortFotoNum == null) {
			standortFotoNum = (TextView) baseView.findViewById(R.id.txtPhotoNum);
		}
		return standortFotoNum;
	}
    
    public TextView getStandortMangel(int resource) {
		if (standortMangel == null) {
			standortMangel = (TextView) baseView.findViewById(R.id.staoMangel);
		}
		return standortMangel;
	}
    
   /**
    * Looks up the row's main panel R.id.pnlStaoListLayout with the same lazy lookup.
    */
   public LinearLayout getPnlMain(int resource) {
		if (pnlMain == null) {
			pnlMain = (LinearLayout) baseView.findViewById(R.id.pnlStaoListLayout);
		}
		return pnlMain;
	}


}
