package com.nordeNix.Utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/** Sidebar label: draws its text turned by 90 degrees (read from bottom to top) */
public class VerticalLabelView extends View {

	private String text = "";
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public VerticalLabelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.WHITE);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
		// Optional start text from android:text in the layout
		int textID = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "text", 0);
		if (textID != 0) {
			text = context.getString(textID);
		}
	}

	public void setText(String newText) {
		text = (newText == null) ? "" : newText;
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Turned by 90 degrees: the text height is the width, the text length the height
		int w = (int) (paint.descent() - paint.ascent()) + getPaddingLeft() + getPaddingRight();
		int h = (int) paint.measureText(text) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.save();
		canvas.translate(getPaddingLeft() - paint.ascent(), getHeight() - getPaddingBottom());
		canvas.rotate(-90);
		canvas.drawText(text, 0, 0, paint);
		canvas.restore();
	}
}
