/*
 * Draws text with a black outline by keeping a hidden second TextView whose paint strokes the
 * glyphs. The hidden view mirrors this view's text, layout params, measure and layout, and onDraw
 * paints it under the normal filled text.
 */
package com.norneVio.OPPONativeAD;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

public class OPPOStrokeTextView extends TextView {
    private TextView outlineTextView = null;

    public OPPOStrokeTextView(Context context) {
        super(context);
        outlineTextView = new TextView(context);
        init();
    }

    public OPPOStrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        outlineTextView = new TextView(context, attrs);
        init();
    }

    public OPPOStrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        outlineTextView = new TextView(context, attrs, defStyle);
        init();
    }

    /**
     * Stroke width is 2 px. Gravity is copied only once here, so later gravity changes on this
     * view do not reach the outline.
     */
    public void init() {

        TextPaint outlinePaint = outlineTextView.getPaint();
        outlinePaint.setStrokeWidth(2);
        outlinePaint.setStyle(Paint.Style.STROKE);//设置空心
        outlineTextView.setTextColor(Color.BLACK);
        outlineTextView.setGravity(getGravity());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The outline is drawn first and the fill on top, so the fill covers the inner half of the
        // stroke.
        outlineTextView.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The outline view gets the same bounds as this view, so both texts line up.
        outlineTextView.layout(left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        CharSequence t = outlineTextView.getText();
        // Text is synced only during measure and only when it differs. postInvalidate then
        // requests a redraw so the new outline appears.
        if (t == null || !t.equals(this.getText())) {
            outlineTextView.setText(getText());
            postInvalidate();
        }
        // Measured with the same specs so its text layout matches the fill text.
        outlineTextView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        outlineTextView.setLayoutParams(params);
    }

}
