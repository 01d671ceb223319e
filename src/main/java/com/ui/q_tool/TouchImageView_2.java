/*
 * Pans and zooms the image by changing a single Matrix that is applied in MATRIX scale mode. Every
 * touch event goes first to the ScaleGestureDetector for two-finger scaling. Only while no scale
 * gesture is running do one-finger moves translate the matrix. The scale field tracks the total
 * zoom, so each step can be clamped.
 */
package com.ui.q_tool;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that zooms with two fingers (1x to 5x) and is dragged with one.
 */
public class TouchImageView_2 extends ImageView {

	private final Matrix matrix = new Matrix();
	private final PointF last = new PointF();
	private float scale = 1f;
	private ScaleGestureDetector scaleDetector;

	public TouchImageView_2(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		setImageMatrix(matrix);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// Limits the total zoom to the range 1 to 5 and converts it back into a step
				// factor. For example, with scale 4 and a gesture factor of 1.5, the product 6 is
				// clamped to 5 and the step becomes 1.25.
				float factor = Math.max(1f, Math.min(5f, scale * detector.getScaleFactor())) / scale;
				scale *= factor;
				matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				setImageMatrix(matrix);
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Records the start point so the first move translates by the finger's offset and not
			// from a stale position.
			last.set(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_MOVE:
			if (!scaleDetector.isInProgress()) {
				matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
				setImageMatrix(matrix);
			}
			// Updated on every move, even during a pinch, so the drag does not jump when the pinch
			// ends.
			last.set(event.getX(), event.getY());
			break;
		}
		// Returning true keeps the following move events of the gesture coming to this view.
		return true;
	}
}
