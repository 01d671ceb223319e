package com.ui.q_tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows a region of a large image (the route map) that is never decoded whole. The viewport is the
 * image point at the view's top left corner; at zoom z the view shows width/z by height/z image
 * pixels. One finger drags the viewport.
 */
public class ImageSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

	private BitmapRegionDecoder decoder;
	private final Point viewport = new Point();
	private float zoom = 1f;
	private float lastX, lastY;

	public ImageSurfaceView(Context context) {
		super(context);
		getHolder().addCallback(this);
	}

	public void setInputStream(InputStream is) throws IOException {
		decoder = BitmapRegionDecoder.newInstance(is, false);
		draw();
	}

	public void getViewport(Point p) {
		p.set(viewport.x, viewport.y);
	}

	public void setViewport(Point p) {
		viewport.set(p.x, p.y);
		clamp();
		draw();
	}

	/** Centres the viewport on the middle of the image. */
	public void setViewportCenter() {
		if (decoder != null) setViewportCenter(new Point(decoder.getWidth() / 2, decoder.getHeight() / 2));
	}

	/** Centres the viewport on the given image point. */
	public void setViewportCenter(Point center) {
		setViewport(new Point(center.x - Math.round(getWidth() / zoom / 2), center.y - Math.round(getHeight() / zoom / 2)));
	}

	public float getZoom() {
		return zoom;
	}

	public void setZoom(float zoom) {
		this.zoom = zoom;
	}

	/** Zooms to the given factor around the centre of the view. */
	public void zoom(float factor) {
		Point center = new Point(viewport.x + Math.round(getWidth() / zoom / 2), viewport.y + Math.round(getHeight() / zoom / 2));
		zoom = factor;
		setViewportCenter(center);
	}

	// Keeps the viewport inside the image.
	private void clamp() {
		if (decoder == null) return;
		int w = Math.round(getWidth() / zoom), h = Math.round(getHeight() / zoom);
		viewport.x = Math.max(0, Math.min(viewport.x, decoder.getWidth() - w));
		viewport.y = Math.max(0, Math.min(viewport.y, decoder.getHeight() - h));
	}

	private void draw() {
		if (decoder == null || getWidth() == 0 || getHeight() == 0) return;
		Canvas canvas = getHolder().lockCanvas();
		if (canvas == null) return;
		try {
			Rect region = new Rect(viewport.x, viewport.y, viewport.x + Math.round(getWidth() / zoom), viewport.y + Math.round(getHeight() / zoom));
			region.intersect(0, 0, decoder.getWidth(), decoder.getHeight());
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = Math.max(1, (int) (1 / zoom));
			Bitmap bitmap = decoder.decodeRegion(region, options);
			canvas.drawColor(0xFFFFFFFF);
			canvas.drawBitmap(bitmap, null, new Rect(0, 0, Math.round(region.width() * zoom), Math.round(region.height() * zoom)), null);
		} finally {
			getHolder().unlockCanvasAndPost(canvas);
		}
	}

	// Keeps the image point at the centre of the view where it was when the size changes, so a
	// centre set before the first layout holds.
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewport.offset(-Math.round((w - oldw) / zoom / 2), -Math.round((h - oldh) / zoom / 2));
		clamp();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			setViewport(new Point(viewport.x - Math.round((event.getX() - lastX) / zoom), viewport.y - Math.round((event.getY() - lastY) / zoom)));
		}
		lastX = event.getX();
		lastY = event.getY();
		return true;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		clamp();
		draw();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
}
