/*
 * Animates a view turning half a revolution about its vertical axis over 800 ms, pivoting on the
 * given center point. applyTransformation first reports each frame's interpolated time to an
 * optional InterpolatedTimeListener, then maps that time to an angle and pushes the view back in
 * depth toward the middle of the run. initialize creates the Camera that every frame uses.
 */
package com.zenvonex.official.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class Flip3dAnimation extends Animation {

	private InterpolatedTimeListener interpolatedTimeListener;

	public void setInterpolatedTimeListener(InterpolatedTimeListener interpolatedTimeListener) {
		this.interpolatedTimeListener = interpolatedTimeListener;
	}

	private final float centerX;
	private final float centerY;
	private final boolean reverse;
	private Camera camera;

	public Flip3dAnimation(float centerX, float centerY, boolean reverse) {
		this.centerX = centerX;
		this.centerY = centerY;
		this.reverse = reverse;
		setDuration(800);
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		camera = new Camera();

	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		if (interpolatedTimeListener != null) {
			interpolatedTimeListener.interpolatedTime(interpolatedTime);
		}

		float start = 0;
		float end = 0;
		if (reverse) {
			start = 0;
			end = 180;
		} else if (!reverse) {
			start = 360;
			end = 180;
		}

		// Past halfway 180 is subtracted so the view faces forward again: at 0.75, reverse gives
		// 135 then -45, and forward gives 225 then 45.
		float degrees = start + (end - start) * interpolatedTime;
		final float centerX = this.centerX;
		final float centerY = this.centerY;
		final Camera camera = this.camera;

		final Matrix matrix = t.getMatrix();

		camera.save();
		final boolean over_half = interpolatedTime > 0.5f;
		if (over_half) {
			degrees = degrees - 180;
		}
		// Depth rises from 0 at both ends to 155 at the midpoint.
		camera.translate(0.0f, 0.0f, 310f * (0.5f - Math.abs(interpolatedTime - 0.5f)));
		camera.rotateY(degrees);
		camera.getMatrix(matrix);
		camera.restore();

		// Shifting by minus the center before the rotation and back after it makes the view turn
		// around centerX, centerY instead of its top-left corner.
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}

	public interface InterpolatedTimeListener {
		void interpolatedTime(float interpolatedTime);
	}
}
