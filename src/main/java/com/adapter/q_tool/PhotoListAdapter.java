/*
 * Binds each Afoto of the list to a row layout that shows one photo. getView reuses a recycled row
 * together with the PhotoListViewCache kept in its tag. It builds the photo path from the global
 * job folder, the current job number and the row's file name. It decodes that file through
 * ImageFunctions and turns the bitmap by the file's EXIF data via ExifUtil before showing it.
 */
package com.adapter.q_tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.control.q_tool.Globals;
import com.control.q_tool.ImageFunctions;
import com.model.q_tool.Afoto;
import com.util.q_tool.ExifUtil;

import java.io.File;
import java.util.List;

public class PhotoListAdapter extends ArrayAdapter {

	private Context context; 
	private int resource;
	private LayoutInflater inflater;
	
	public PhotoListAdapter(Context ctx, int resourceID, List<Afoto> route) {
		super(ctx, resourceID, route);
		resource = resourceID;
		inflater = LayoutInflater.from(ctx);
		context = ctx;
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout pnlListView;
		PhotoListViewCache viewCache;
		Afoto row = (Afoto) getItem(position);
		
		// A row is inflated only when the list has no view to recycle; storing the cache as its
		// tag lets later binds skip findViewById.
		if (convertView == null) {
            pnlListView = (LinearLayout) inflater.inflate(resource, null);
            viewCache = new PhotoListViewCache(pnlListView);
            pnlListView.setTag(viewCache);
        } else {
        	pnlListView = (LinearLayout) convertView;
            viewCache = (PhotoListViewCache) pnlListView.getTag();
        }

		ImageView photoDatei = viewCache.getPhotoDatei(resource);

		// Example: for job 12 and file a.jpg the path is Globals.AUFTRAG_PATH followed by
		// 12/Photos/a.jpg.
		String foto = Globals.AUFTRAG_PATH + Globals.getAuftragNr() + File.separator + "Photos" + File.separator + row.getDatei();

		ImageFunctions imgFunc = new ImageFunctions();
		Bitmap imgBitmap = imgFunc.decodePhotoFile(foto);
		// Rotation reads the same path, so the orientation stored in that very file is applied.
		imgBitmap = ExifUtil.rotateBitmap(foto, imgBitmap);
		//now you can set the bitmap into image view
		
		photoDatei.setImageBitmap(imgBitmap);

		return pnlListView;
	}

}
