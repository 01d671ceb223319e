package com.ui.q_tool;

import android.graphics.PointF;
import android.graphics.Rect;

import com.control.q_tool.Globals;
import com.model.q_tool.Route;

/**
 * Klasse um Quadrate (Standobjekte) auf die Karte zu Positionieren.
 * 
 * 
 * 
 * 
 */

public class MapSupport {

	private Float koorX;
	private Float koorY;
	private int viewHeigt;
	private int viewWidth;
	private Route route;

	public MapSupport(int x, int y) {
		this(x, y, -1, -1);
	}

	public MapSupport(int x, int y, int viewHeigt, int viewWidth) {

		this.koorX = (float) x;
		this.koorY = (float) y;

		this.viewWidth = viewWidth;
		this.viewHeigt = viewHeigt;

		// The route is read once here, so selecting another route later does not move points
		// computed by this instance.
		this.route = Globals.getSelectedRoute();

	}

	public void centerMap() {

	}

	public PointF getStaoPixel() {
		PointF tmpPoint = new PointF();
		tmpPoint.x = calcPixelX();
		tmpPoint.y = calcPixelY();
		return tmpPoint;
	}

	public Rect getKoorRect() {
		PointF tmpPoint = getStaoPixel();

		// The rectangle spans 800 pixels on each side of the point, and any edge below 0 is
		// clamped to 0.
		int upper = (int) (tmpPoint.y - 800);
		if (upper < 0) {
			upper = 0;
		}
		int lower = (int) (tmpPoint.y + 800);
		if (lower < 0) {
			lower = 0;
		}
		int left = (int) (tmpPoint.x - 800);
		if (left < 0) {
			left = 0;
		}
		int right = (int) (tmpPoint.x + 800);
		if (right < 0) {
			right = 0;
		}

		return new Rect(left, upper, right, lower);
	}

	public float getX() {
		return calcPixelX();
	}

	public float getY() {
		return calcPixelY();
	}

	/**
	 * 
	 * max x1 - min x1 / Km UL - KM MR = x / currentKM - KM MR
	 * 
	 * @return Pixel X-Position
	 */
	private float calcPixelX() {

		// Grafische Koordinaten
		float p_minX = route.getP_ol_x();
		float k_minX = route.getK_ol_x();
		float p_maxX = route.getP_ur_x();
		float k_maxX = route.getK_ur_x();

		// This is a linear mapping between the route's two reference corners. For example, pixels
		// 0..1000 over km 10..20 give 100 px per km, so koorX 12 maps to pixel 200. If k_ol_x
		// equals k_ur_x, the float division yields Infinity or NaN instead of throwing.
		float pixel = (p_maxX - p_minX) / (k_maxX - k_minX);

		pixel = pixel * (koorX - k_minX);
		pixel = pixel + p_minX;

		return pixel;

	}

	/**
	 * max y1 - min y1 / KM UL - KM MR = y / currentKM - KM MR
	 * 
	 * @return Pixel Y-Position
	 */
	private float calcPixelY() {
		// Grafische Koordinaten
		float p_minY = route.getP_ol_y();
		float k_minY = route.getK_ol_y();
		float p_maxY = route.getP_ur_y();
		float k_maxY = route.getK_ur_y();

		// This is the same mapping as calcPixelX, using the y reference corners.
		float pixel = (p_maxY - p_minY) / (k_maxY - k_minY);

		pixel = pixel * (koorY - k_minY);
		pixel = pixel + p_minY;

		return pixel;
	}

}
