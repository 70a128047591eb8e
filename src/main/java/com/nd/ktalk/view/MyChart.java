/*
 * TextView that draws a horizontal bar chart of two non-negative amounts set through setValue. Two
 * labels are drawn at the left edge, and both bars start at barLeft. The larger amount's bar
 * reaches measuredWidth - textPadding, and the other bar is scaled in proportion. Each amount is
 * written on its bar with the suffix "元", and a gray vertical line is drawn at barLeft. Sizes are
 * given in dp and converted to pixels in initDimensions, which every constructor calls. The
 * measure methods can then replace the stored width and height.
 */
package com.nd.ktalk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

import com.nd.ktalk.util.DensityUtil;

public class MyChart extends TextView {

    /**
     * The three paints are static, so all charts share them. initDimensions sets the text size, so
     * the most recently constructed chart decides it for every chart.
     */
    private static final Paint normalPaint;

    private static final Paint ktalkPaint;

    private static final Paint textPaint;

    /**
     * Both amounts must be non-negative, or onDraw throws.
     */
    private float ktalkValue;

    private float normalValue;

    /**
     * Starts at 320 dp. An EXACTLY width replaces it. The AT_MOST case returns it, and onDraw uses
     * it for the bar length.
     */
    private int measuredWidth;

    private int measuredHeight;

    private int barLeft;

    private int barTop;

    private int barHeight;

    private int barOffset;

    /**
     * When these fields are initialized the int dimensions are still 0, so both rectangles start
     * empty. initDimensions sets their real coordinates.
     */
    private final RectF normalBar = new RectF(barLeft, barTop, 0, barTop + barHeight);

    private final RectF ktalkBar = new RectF(barLeft, normalBar.top + barOffset, 0, normalBar.top + barOffset
            + barHeight);

    private int textSize;

    private int textPadding;

    private Context context;

    static {
        normalPaint = new Paint();
        normalPaint.setAntiAlias(true);
        normalPaint.setStyle(Style.FILL);
        normalPaint.setColor(0xFFFF3B0D);

        ktalkPaint = new Paint();
        ktalkPaint.setAntiAlias(true);
        ktalkPaint.setStyle(Style.FILL);
        ktalkPaint.setColor(0xFF53D511);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Style.FILL);
        textPaint.setColor(Color.WHITE);
        textPaint.setStrokeWidth(1);
    }

    public MyChart(Context context) {
        super(context);
        this.context = context;
        initDimensions();
    }

    public MyChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initDimensions();
    }

    public MyChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initDimensions();
    }

    /**
     * There are three cases for the form of UNSPECIFIED size: 1> LinearLayout
     * as ListView which item's layout_width == "fill_parent" 2> ScrollView 3>
     * HorizontalScrollView
     */
    private int measureWidth(int measureSpec) {
        // EXACTLY stores and returns the parent's size. AT_MOST returns the stored width without
        // comparing it to the limit. UNSPECIFIED returns 0.
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        switch (specMode) {
        // The parent has determined an exact size for the child.
        case MeasureSpec.EXACTLY:
            measuredWidth = specSize;
            break;
        case MeasureSpec.AT_MOST:
            specSize = measuredWidth;
            break;
        case MeasureSpec.UNSPECIFIED:
        default:
            specSize = 0;
            break;
        }

        return specSize;
    }

    private void initDimensions() {
        // In dp before conversion, the normal bar spans 33 to 66 and the other bar spans 33 + 66 =
        // 99 to 132, inside the 160 dp default height.
        measuredWidth = (int) DensityUtil.dipToPx(context, 320f);
        measuredHeight = (int) DensityUtil.dipToPx(context, 160f);
        barLeft = (int) DensityUtil.dipToPx(context, 53f);
        barHeight = (int) DensityUtil.dipToPx(context, 33f);
        barOffset = (int) DensityUtil.dipToPx(context, 66f);
        barTop = (int) DensityUtil.dipToPx(context, 33f);
        textSize = (int) DensityUtil.dipToPx(context, 13f);
        textPadding = (int) DensityUtil.dipToPx(context, 20f);

        normalBar.left = barLeft;
        normalBar.top = barTop;
        // The right edges stay 0 until onDraw computes them from the amounts.
        normalBar.right = 0;
        normalBar.bottom = barTop + barHeight;

        ktalkBar.left = barLeft;
        ktalkBar.top = normalBar.top + barOffset;
        ktalkBar.right = 0;
        ktalkBar.bottom = normalBar.top + barOffset + barHeight;

        textPaint.setTextSize(textSize);
    }

    /**
     * There are three cases for the form of UNSPECIFIED size: 1> AbsListView
     * (ListView or GridView) 2> ScrollView 3> HorizontalScrollView
     */
    private int measureHeight(int measureSpec) {
        // Unlike the width, AT_MOST and UNSPECIFIED both return the stored height. Only EXACTLY
        // replaces it.
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        switch (specMode) {
        // The parent has determined an exact size for the child.
        case MeasureSpec.EXACTLY:
            measuredHeight = specSize;
            break;
        case MeasureSpec.AT_MOST:
        case MeasureSpec.UNSPECIFIED:
            specSize = measuredHeight;
            break;
        default:
            specSize = 0;
            break;
        }

        return specSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Label baselines sit at each bar's vertical middle. barHeight / 2 uses integer division.
        float textYOfNormal = normalBar.bottom - barHeight / 2;
        float textYOfKTalk = ktalkBar.bottom - barHeight / 2;
        canvas.drawText("普通电话", 0, textYOfNormal, textPaint);
        canvas.drawText("快聊", 0, textYOfKTalk, textPaint);

        // The right edge for the bar of the larger amount.
        int maxLength = measuredWidth - textPadding;

        if (normalValue < 0 || ktalkValue < 0) {
            throw new IllegalArgumentException("normalValue or ktalkValue can't be negative !");
        }

        // When both values are zero, no bars are drawn, so neither division can be by zero. Equal
        // values draw two full bars.
        if (normalValue > ktalkValue) {
            normalBar.right = maxLength;
            // Both bars start at barLeft. Example: normal 10, ktalk 5 and maxLength 600 put the
            // ktalk bar's right edge halfway from barLeft to 600.
            ktalkBar.right = barLeft + (maxLength - barLeft) * (ktalkValue / normalValue);

            canvas.drawRect(normalBar, normalPaint);
            canvas.drawRect(ktalkBar, ktalkPaint);
        } else if (ktalkValue > 0) {
            ktalkBar.right = maxLength;
            // Mirrors the branch above. This branch also handles equal positive amounts.
            normalBar.right = barLeft + (maxLength - barLeft) * (normalValue / ktalkValue);

            canvas.drawRect(normalBar, normalPaint);
            canvas.drawRect(ktalkBar, ktalkPaint);
        }

        // Amounts are drawn even when no bars are drawn. Float concatenation prints 3 as "3.0元"
        // and 12.5 as "12.5元".
        canvas.drawText(normalValue + "元", normalBar.left, textYOfNormal, textPaint);
        canvas.drawText(ktalkValue + "元", ktalkBar.left, textYOfKTalk, textPaint);

        // The shared paint is switched to gray for the axis line and then set back to white for
        // the next drawing.
        textPaint.setColor(Color.GRAY);
        canvas.drawLine(barLeft, 0, barLeft, measuredHeight, textPaint);
        textPaint.setColor(Color.WHITE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each call can overwrite the stored width and height that onDraw uses.
        measuredWidth = measureWidth(widthMeasureSpec);
        measuredHeight = measureHeight(heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    /**
     * The ktalk amount comes first. invalidate schedules the redraw that uses both values.
     */
    public void setValue(float ktalkValue, float normalValue) {
        this.ktalkValue = ktalkValue;
        this.normalValue = normalValue;

        invalidate();
    }

}
