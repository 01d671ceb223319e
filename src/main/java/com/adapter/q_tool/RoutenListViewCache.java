package com.adapter.q_tool;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.q_tool.R;

/**
 * Caches the views of one route header row so repeated binds skip findViewById. Each getter looks
 * its view up in baseView on the first call and returns the stored reference after that. A null
 * lookup result is not stored, so the lookup runs again on the next call.
 */
public class RoutenListViewCache {
	
	// View-Objekte in der Listview
	private View baseView;
	private LinearLayout pnlMain;
	private LinearLayout centerClick;
	private TextView routeNr;
	private TextView routeName;
	private TextView routeDescr;
	private TextView routeHeight;
	private TextView routeLenght;
	private TextView routeProfil;
	private TextView routeCHN;
	private TextView routenArt;
	private TextView routenUser;
	private ImageView imgKleber;

	private TextView layoutNameView;
	private TextView detailInfoView;

	
	public RoutenListViewCache(View baseView) {
		this.baseView = baseView;
	}
	
	public View getViewBase() {
		return baseView;
	}
    
    public  View getBaseView() {
        return baseView;
    }
    /**
     * Replacing the base view keeps views already cached from the previous one.
     */
    public  void setBaseView(View _baseView) {
        baseView = _baseView;
    }

    /**
     * Returns the R.id.pnlCenterClick panel, which RoutenHeaderAdapter makes clickable to center
     * the map.
     */
    public LinearLayout getCenterPnl(int resource) {
		if (centerClick == null) {
			centerClick = (LinearLayout) baseView.findViewById(R.id.pnlCenterClick);
		}
		return centerClick;
	}

	/**
	 * Same R.id.kleberRoute view that initButtons finds directly, so both the bitmap and the
	 * visibility land on one view.
	 */
	public ImageView getImgKleber(int resource) {
		if (imgKleber == null) {
			imgKleber = (ImageView) baseView.findViewById(R.id.kleberRoute);
		}
		return imgKleber;
	}

	public TextView getLayoutName(int resource) {
		if (layoutNameView == null) {
			layoutNameView = (TextView) baseView.findViewById(R.id.layoutName);
		}
		return layoutNameView;
	}
	
	public TextView getDetailInfo(int resource) {
		if (detailInfoView == null) {
			detailInfoView = (TextView) baseView.findViewById(R.id.detailInfo);
		}
		return detailInfoView;
	}


}
