/*
 * Draws a round gauge as a cached square bitmap plus a needle drawn live on top of it.
 * regenerateBackground paints the dial, ring, eleven ticks, the min and max labels and both texts
 * into a bitmap sized to the smaller side of the view, and onSizeChanged rebuilds that bitmap on
 * every size change. onDraw copies the bitmap and then draws the needle for handValue. Labels and
 * texts only change after regenerateBackground is called again, while the needle reads minValue
 * and maxValue on every draw.
 */
package com.nordeNix.RoundGauges;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round gauge of the dashboard: a scale from minValue to maxValue over 270 degrees (kept as bitmap in
 * background), the unit (topText) above and the parameter name (bottomText) below the centre, and a needle.
 */
public class TermElement extends View {

	/**
	 * The needle maps minValue..maxValue onto 270 degrees, so a changed range moves the needle at
	 * once, but the labels keep the old range until the bitmap is rebuilt.
	 */
	public float minValue = 0;
	public float maxValue = 16;
	public String topText = "";
	public String bottomText = "";
	/**
	 * Recycled and replaced on each rebuild; onDraw draws nothing while it is null or recycled.
	 */
	public Bitmap background;

	private float handValue = 0;
	/**
	 * Shared by the background and the needle, so each drawing step sets its own style, colour and
	 * width before it draws.
	 */
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public TermElement(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Moves the needle to the given value (clamped to the scale when drawn) */
	public void setHandTarget(float target) {
		handValue = target;
		invalidate();
	}

	/** Redraws the scale bitmap for the current size, range and texts */
	public void regenerateBackground() {
		int size = Math.min(getWidth(), getHeight());
		if (size <= 0) { // not laid out yet: onSizeChanged draws it
			return;
		}
		// Frees the old pixels before replacing them; the isRecycled check in onDraw guards
		// against drawing this bitmap afterwards.
		if (background != null) {
			background.recycle();
		}
		background = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(background);
		float r = size / 2f - 2;
		float cx = size / 2f;

		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.rgb(34, 34, 48));
		c.drawCircle(cx, cx, r, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(size / 60f);
		paint.setColor(Color.WHITE);
		c.drawCircle(cx, cx, r, paint);
		// Y grows downward on a Canvas, so angles run clockwise: tick 0 sits at 135 degrees (lower
		// left) and tick 10 at 135+270=405 degrees (lower right), which leaves the gap at the
		// bottom.
		for (int i = 0; i <= 10; i++) {
			double a = Math.toRadians(135 + 27 * i);
			c.drawLine(cx + (float) Math.cos(a) * r * 0.82f, cx + (float) Math.sin(a) * r * 0.82f,
					cx + (float) Math.cos(a) * r * 0.95f, cx + (float) Math.sin(a) * r * 0.95f, paint);
		}

		paint.setStyle(Paint.Style.FILL);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(size / 12f);
		// Both limit labels sit 0.5r below the centre and 0.62r·cos(angle) to the side, near the
		// two ends of the scale; with r=100 that is about 44 px left or right.
		drawLabel(c, label(minValue), cx + (float) Math.cos(Math.toRadians(135)) * r * 0.62f, cx + r * 0.5f, r);
		drawLabel(c, label(maxValue), cx + (float) Math.cos(Math.toRadians(45)) * r * 0.62f, cx + r * 0.5f, r);
		drawLabel(c, topText, cx, cx - r * 0.35f, r);
		drawLabel(c, bottomText, cx, cx + r * 0.8f, r);
		invalidate();
	}

	private void drawLabel(Canvas c, String text, float x, float y, float r) {
		if (text == null) {
			return;
		}
		float textSize = paint.getTextSize();
		float width = paint.measureText(text);
		// Scales the text so its width becomes 1.3r; with r=100 and a measured width of 260 the
		// size is halved.
		if (width > r * 1.3f) { // long parameter names get smaller
			paint.setTextSize(textSize * r * 1.3f / width);
		}
		c.drawText(text, x, y, paint);
		// Restores the base size so each following label starts from the same size.
		paint.setTextSize(textSize);
	}

	private static String label(float value) {
		// Whole values print without decimals (16 gives "16", 2.5 gives "2.5"); String.format uses
		// the default locale, so the decimal separator can be a comma.
		return (value == (int) value) ? Integer.toString((int) value) : String.format("%.1f", value);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		regenerateBackground();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (background == null || background.isRecycled()) {
			return;
		}
		canvas.drawBitmap(background, 0, 0, null);
		// Takes the centre from the bitmap, not the view, so the needle pivot matches the dial
		// drawn at the top-left corner.
		float cx = background.getWidth() / 2f;
		float range = maxValue - minValue;
		// An empty range gives fraction 0 instead of dividing by zero. With 0..16 and a value of 4
		// the fraction is 0.25, so the angle is 135+67.5=202.5 degrees; a value of 20 is clamped
		// to 1, which gives 405 degrees.
		float fraction = (range == 0) ? 0 : (handValue - minValue) / range;
		fraction = Math.max(0, Math.min(1, fraction));
		double a = Math.toRadians(135 + 270 * fraction);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(cx / 25f);
		paint.setColor(Color.rgb(255, 80, 40));
		canvas.drawLine(cx, cx, cx + (float) Math.cos(a) * cx * 0.78f, cx + (float) Math.sin(a) * cx * 0.78f, paint);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawCircle(cx, cx, cx / 12f, paint);
	}
}
