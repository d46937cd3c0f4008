// Stand-in for com.github.mikephil.charting.charts.Chart and BarLineChartBase (MPAndroidChart, a
// renderer not served): a plain view that draws the data it is given, inside the offsets set (in dp),
// with one slot per x from the x axis' minimum to its maximum and the values between the left axis'
// minimum and maximum. Above each entry goes its value through the data set's formatter, below the
// entries its x caption through the x axis' formatter; the no-data text while no data is set.
// No description, legend, grid, tick labels, animation or touch.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;

public abstract class Chart<T extends ChartData<?>> extends View {

    protected T mData;
    protected String mNoDataText = "No chart data available.";
    protected final Legend mLegend = new Legend();
    protected final XAxis mXAxis = new XAxis();
    protected final YAxis mAxisLeft = new YAxis();
    protected final YAxis mAxisRight = new YAxis();
    protected float mExtraLeftOffset;
    protected float mExtraRightOffset;
    protected float mExtraBottomOffset;
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Where the entries go, and the x and value ranges it spans; set at each draw. */
    protected final RectF mContent = new RectF();
    private float mXMin, mSlot, mYMin, mYMax;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setTextSize(dp(10f));
    }

    public void setData(T data) {
        mData = data;
    }

    public T getData() {
        return mData;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setDescription(Description desc) {
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setExtraLeftOffset(float offset) {
        mExtraLeftOffset = offset;
    }

    public void setExtraRightOffset(float offset) {
        mExtraRightOffset = offset;
    }

    public void setExtraBottomOffset(float offset) {
        mExtraBottomOffset = offset;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getData() == null) {
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mTextPaint);
            return;
        }
        float largestX = 0f, largestY = 0f;
        for (int i = 0; i < getData().getDataSetCount(); i++) {
            DataSet<?> set = getData().getDataSetByIndex(i);
            for (int j = 0; j < set.getEntryCount(); j++) {
                largestX = Math.max(largestX, set.getEntryForIndex(j).getX());
                largestY = Math.max(largestY, set.getEntryForIndex(j).getY());
            }
        }
        // a line of text above for the values, one below for the captions
        float text = mTextPaint.getTextSize();
        mContent.set(dp(mExtraLeftOffset), 2 * text, getWidth() - dp(mExtraRightOffset),
                getHeight() - dp(mExtraBottomOffset) - text);
        mXMin = mXAxis.getAxisMinimum();
        mSlot = mContent.width() / (Math.max(mXAxis.getAxisMaximum(largestX) - mXMin, 0f) + 1f);
        mYMin = mAxisLeft.getAxisMinimum();
        mYMax = mAxisLeft.getAxisMaximum(largestY);
        if (mYMax <= mYMin) mYMax = mYMin + 1f;
        drawEntries(canvas);
    }

    /** Draws the data sets' entries, each with drawLabels. */
    protected abstract void drawEntries(Canvas canvas);

    /** Draws value above top, and x's caption below the entries, both at x's slot. */
    protected void drawLabels(Canvas canvas, float x, float top, String value) {
        float px = xPixel(x), text = mTextPaint.getTextSize();
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(value, px, top - text / 2, mTextPaint);
        float angle = mXAxis.getLabelRotationAngle(), py = mContent.bottom + text;
        // a turned caption hangs from under its entry
        mTextPaint.setTextAlign(angle < 0 ? Paint.Align.RIGHT
                : angle > 0 ? Paint.Align.LEFT : Paint.Align.CENTER);
        canvas.save();
        canvas.rotate(angle, px, py);
        canvas.drawText(mXAxis.getValueFormatter().getAxisLabel(x, mXAxis), px, py, mTextPaint);
        canvas.restore();
    }

    /** The middle of x's slot. */
    protected float xPixel(float x) {
        return mContent.left + (x - mXMin + 0.5f) * mSlot;
    }

    protected float yPixel(float y) {
        return mContent.bottom - (y - mYMin) / (mYMax - mYMin) * mContent.height();
    }

    protected float slotWidth() {
        return mSlot;
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }
}
