package com.adapter.q_tool;

import android.view.View;
import android.widget.ImageView;

import com.example.q_tool.R;

/**
 * Keeps one photo row's root view and finds its ImageView lazily, so the R.id.imgPhoto lookup runs
 * once per row view instead of on every bind.
 */
public class PhotoListViewCache {
	
	// View-Objekte in der Listview
	private View baseView;
	private ImageView photoDatei;
	
	public PhotoListViewCache(View baseView) {
		this.baseView = baseView;
	}
	
	public View getViewBase() {
		return baseView;
	}
    
    public  View getBaseView() {
        return baseView;
    }
    /**
     * A new base view does not clear photoDatei, which still belongs to the earlier view.
     */
    public  void setBaseView(View _baseView) {
        baseView = _baseView;
    }
    	
	public ImageView getPhotoDatei(int resource) {
		if (photoDatei == null) {
			photoDatei = (ImageView) baseView.findViewById(R.id.imgPhoto);
		}
		return photoDatei;
	}
	
	
}
