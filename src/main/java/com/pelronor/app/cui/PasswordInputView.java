/*
 * Draws a box-style PIN field: the EditText still takes input, but onDraw replaces the text with
 * six bordered cells and fills one cell with a dot for each character typed.
 */
package com.pelronor.app.cui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 六位密码输入框：画出六个格子，每输入一位显示一个圆点，不显示数字
 */
public class PasswordInputView extends EditText {
	private static final int PASSWORD_LENGTH = 6;
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public PasswordInputView(Context context) {
		this(context, null);
	}

	public PasswordInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(2);
		borderPaint.setColor(Color.parseColor("#999999"));
		setBackgroundColor(Color.WHITE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Each cell's width is the view width less a 1-pixel inset on each side, split six ways.
		// For example, a width of 302 gives cells 50 wide, running from x=1 to x=301.
		float box = (getWidth() - 2f) / PASSWORD_LENGTH;
		float height = getHeight();
		// The dot colour is read again on every draw, so it follows any later change to the text
		// colour.
		dotPaint.setColor(getCurrentTextColor());
		for (int i = 0; i < PASSWORD_LENGTH; i++) {
			canvas.drawRect(1 + i * box, 1, 1 + (i + 1) * box, height - 1, borderPaint);
			// Only the first six characters get dots. super.onDraw is never called, so the typed
			// characters themselves never appear.
			if (i < length()) {
				canvas.drawCircle(1 + (i + 0.5f) * box, height / 2,
						Math.min(box, height) / 8, dotPaint);
			}
		}
	}
}
