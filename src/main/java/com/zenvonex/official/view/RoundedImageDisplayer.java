/*
 * Universal Image Loader displayer that wraps each loaded bitmap in a RoundedDrawable and sets it
 * on the target. Whenever its bounds change, the drawable scales the bitmap to them through the
 * shader's matrix and builds a rounded-rectangle path with only the chosen corners rounded. On
 * draw it fills that path with the bitmap shader.
 */
package com.zenvonex.official.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * 圆角图片显示：只把corners指定的角画成圆角。
 * corners按位组合：1 左上，2 右上，4 左下，8 右下（15为四个角）
 */
public class RoundedImageDisplayer implements BitmapDisplayer {
	public static final int CORNER_TOP_LEFT = 1;
	public static final int CORNER_TOP_RIGHT = 2;
	public static final int CORNER_BOTTOM_LEFT = 4;
	public static final int CORNER_BOTTOM_RIGHT = 8;
	public static final int CORNER_ALL = CORNER_TOP_LEFT | CORNER_TOP_RIGHT | CORNER_BOTTOM_LEFT | CORNER_BOTTOM_RIGHT;

	private final int cornerRadius;
	private final int corners;

	public RoundedImageDisplayer(int cornerRadiusPixels, int corners) {
		this.cornerRadius = cornerRadiusPixels;
		this.corners = corners;
	}

	@Override
	public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
		imageAware.setImageDrawable(new RoundedDrawable(bitmap, cornerRadius, corners));
	}

	/**
	 * 按控件大小缩放位图，并按圆角路径裁剪
	 */
	static class RoundedDrawable extends Drawable {
		private final Bitmap bitmap;
		private final float radius;
		private final int corners;
		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final BitmapShader shader;
		private final Path path = new Path();

		RoundedDrawable(Bitmap bitmap, int radius, int corners) {
			this.bitmap = bitmap;
			this.radius = radius;
			this.corners = corners;
			// The shader is what paints the bitmap, so filling the path with this paint draws the
			// image, not a flat colour. CLAMP repeats edge pixels wherever the path reaches past
			// the bitmap.
			shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			paint.setShader(shader);
		}

		@Override
		protected void onBoundsChange(Rect bounds) {
			super.onBoundsChange(bounds);
			// FILL stretches the bitmap to the bounds on each axis without keeping its aspect
			// ratio; a 200x100 bitmap in 100x100 bounds is squeezed to half its width.
			Matrix matrix = new Matrix();
			matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), new RectF(bounds),
					Matrix.ScaleToFit.FILL);
			shader.setLocalMatrix(matrix);
			// A corner gets the full radius if its bit is set, otherwise 0. For example, corners =
			// 5 (top-left plus bottom-left) rounds only the left side.
			float tl = (corners & CORNER_TOP_LEFT) != 0 ? radius : 0;
			float tr = (corners & CORNER_TOP_RIGHT) != 0 ? radius : 0;
			float bl = (corners & CORNER_BOTTOM_LEFT) != 0 ? radius : 0;
			float br = (corners & CORNER_BOTTOM_RIGHT) != 0 ? radius : 0;
			path.reset();
			// addRoundRect takes x/y radius pairs clockwise from the top-left: top-left,
			// top-right, bottom-right, bottom-left. That is why br comes before bl.
			path.addRoundRect(new RectF(bounds), new float[]{tl, tl, tr, tr, br, br, bl, bl}, Path.Direction.CW);
		}

		@Override
		public void draw(Canvas canvas) {
			// Draws nothing until onBoundsChange has built the path, because the path starts
			// empty.
			canvas.drawPath(path, paint);
		}

		@Override
		public int getIntrinsicWidth() {
			return bitmap.getWidth();
		}

		@Override
		public int getIntrinsicHeight() {
			return bitmap.getHeight();
		}

		@Override
		public void setAlpha(int alpha) {
			paint.setAlpha(alpha);
		}

		@Override
		public void setColorFilter(ColorFilter cf) {
			paint.setColorFilter(cf);
		}

		@Override
		public int getOpacity() {
			// Reported as translucent because the rounded corners leave transparent pixels.
			return PixelFormat.TRANSLUCENT;
		}
	}
}
