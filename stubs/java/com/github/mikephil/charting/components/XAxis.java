// Stand-in for com.github.mikephil.charting.components.XAxis (MPAndroidChart): the x axis; its
// captions are drawn below the entries, turned by the rotation angle set.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        BOTTOM
    }

    protected float mLabelRotationAngle = 0f;

    public void setPosition(XAxisPosition pos) {
    }

    public void setLabelRotationAngle(float angle) {
        mLabelRotationAngle = angle;
    }

    public float getLabelRotationAngle() {
        return mLabelRotationAngle;
    }
}
