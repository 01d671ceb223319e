/*
 * Renders header rows for a list of Route items. Each row shows an image file named after the
 * route number. When the adapter's context is a RikolaActivity, that activity also supplies the
 * layout name, the detail text, the center-map action, the state of three header buttons and the
 * route image's visibility. getView reuses a recycled row with a RoutenListViewCache in its tag
 * and then calls initButtons on that row. With any other context only the image is set.
 */
package com.adapter.q_tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.control.q_tool.Globals;
import com.example.q_tool.R;
import com.model.q_tool.Route;
import com.view.q_tool.RikolaActivity;

import java.io.File;
import java.util.List;

public class RoutenHeaderAdapter extends ArrayAdapter {

	private Context context; 
	private int resource;
	private LayoutInflater inflater;

	private ImageButton headerBtn1;
	private ImageButton headerBtn2;
	private ImageButton headerBtn3;
	private ImageView kleber;
	
	public RoutenHeaderAdapter(Context ctx, int resourceID, List route) {
		super(ctx, resourceID, route);
		resource = resourceID;
		inflater = LayoutInflater.from(ctx);
		context = ctx;
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout pnlListView;
		RoutenListViewCache viewCache;
		Route row = (Route) getItem(position);
		
		// Rows are inflated without a parent and tagged with their cache; a recycled row must
		// carry a RoutenListViewCache tag or the cast fails.
		if (convertView == null) {
            pnlListView = (LinearLayout) inflater.inflate(resource, null);
            viewCache = new RoutenListViewCache(pnlListView);
            pnlListView.setTag(viewCache);
        } else {
        	pnlListView = (LinearLayout) convertView;
            viewCache = (RoutenListViewCache) pnlListView.getTag();
        }
				
		ImageView imgKleber = viewCache.getImgKleber(resource);
		// Example: for job 12 and route number 5 the file is Globals.AUFTRAG_PATH + "12" +
		// separator + "5_r.bmp"; if decodeFile cannot read it, it returns null and the image is
		// cleared.
		String imgKleberFile = Globals.AUFTRAG_PATH + Integer.toString(Globals.getAuftragNr()) + File.separator + row.getNr() + "_r.bmp";
		Bitmap img = BitmapFactory.decodeFile(imgKleberFile);
		imgKleber.setImageBitmap(img);
		
		// Buttons are configured again on every bind, recycled rows included, so each row reflects
		// the activity's current button state.
		initButtons(pnlListView);
		
		if (context instanceof RikolaActivity) {
			final RikolaActivity rikolaActivity = (RikolaActivity)context;
			
			TextView layoutName = viewCache.getLayoutName(resource);
			layoutName.setText(rikolaActivity.layoutName());

			TextView detailInfo = viewCache.getDetailInfo(resource);
			// A null detailInfo from the activity falls back to the route's own name.
			if (rikolaActivity.detailInfo() == null)
				detailInfo.setText(row.getName());
			else detailInfo.setText(rikolaActivity.detailInfo());

			// set onclick event
			LinearLayout centerClick = viewCache.getCenterPnl(resource);
			// The listener is replaced on each bind, so a recycled row always calls centerMap on
			// the current activity.
			centerClick.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					rikolaActivity.centerMap();
				}
			});

		}
	    return pnlListView;
	}

	/**
	 * Finds the three header buttons and the route image by ID in the given row. It copies enabled
	 * state, image, visibility, optional background and click handler from the activity. An ID the
	 * layout lacks returns null and is skipped. The fields hold only the views of the row bound
	 * most recently.
	 */
	private void initButtons(View convertView) {
		if (context instanceof RikolaActivity) {
		
			final RikolaActivity rikolaActivity = (RikolaActivity)context;
			

			headerBtn1 = (ImageButton) convertView.findViewById(R.id.headerBtn1);
			if (headerBtn1 != null) {
				headerBtn1.setEnabled(rikolaActivity.headerButton1Enabled());
				headerBtn1.setImageResource(rikolaActivity.headerButton1ImageId());
				headerBtn1.setVisibility(rikolaActivity.headerButton1Visibility());
				// A value of -1 skips setBackgroundResource, so the button keeps whatever
				// background it already has.
				if (rikolaActivity.headerButton1Background() != -1)
					headerBtn1.setBackgroundResource(rikolaActivity.headerButton1Background());
				headerBtn1.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						rikolaActivity.headerButton1OnClick(v);
					}
				});
			}
			
			headerBtn2 = (ImageButton) convertView.findViewById(R.id.headerBtn2);
			if (headerBtn2 != null) {
				headerBtn2.setEnabled(rikolaActivity.headerButton2Enabled());
				headerBtn2.setImageResource(rikolaActivity.headerButton2ImageId());
				headerBtn2.setVisibility(rikolaActivity.headerButton2Visibility());
				if (rikolaActivity.headerButton2Background() != -1)
					headerBtn2.setBackgroundResource(rikolaActivity.headerButton2Background());
				headerBtn2.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						rikolaActivity.headerButton2OnClick(v);
					}
				});
			}
 
			headerBtn3 = (ImageButton) convertView.findViewById(R.id.headerBtn3);
			if (headerBtn3 != null) {
				headerBtn3.setEnabled(rikolaActivity.headerButton3Enabled());
				headerBtn3.setImageResource(rikolaActivity.headerButton3ImageId());
				headerBtn3.setVisibility(rikolaActivity.headerButton3Visibility());
				if (rikolaActivity.headerButton3Background() != -1)
					headerBtn3.setBackgroundResource(rikolaActivity.headerButton3Background());
				headerBtn3.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						rikolaActivity.headerButton3OnClick(v);
					}
				});
			}
 
			// Only visibility is set here; getView sets the bitmap of this same R.id.kleberRoute
			// view through the cache.
			kleber = (ImageView) convertView.findViewById(R.id.kleberRoute);
			if (kleber != null) {
				kleber.setVisibility(rikolaActivity.kleberVisibility());
			}
		}
	}

}
