/*
 * Binds SchoolInspectionFragment's school name and code labels, its capture button, image
 * container, root container, checkboxOther checkbox and activeMmcLayout layout. The constructor
 * finds each view in the given root and stores it on the fragment, throwing if an id is missing or
 * the view has the wrong type. No click listeners are set here, so unbind only has fields to
 * clear.
 */
package com.fenvitix.mmc.views.fragments.dshe;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvitix.mmc.R;

public class SchoolInspectionFragment_ViewBinding implements Unbinder {
    private SchoolInspectionFragment target;

    public SchoolInspectionFragment_ViewBinding(SchoolInspectionFragment target, View source) {
        this.target = target;

        target.tvSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tvSchoolName'", TextView.class);
        target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
        target.btnCapture = Utils.findRequiredViewAsType(source, R.id.btn_capture, "field 'btnCapture'", Button.class);
        target.imageContainerLayout = Utils.findRequiredViewAsType(source, R.id.image_container_layout, "field 'imageContainerLayout'", LinearLayout.class);
        // mainContainer is looked up under the fragment_school_inspection id and is kept as a
        // plain view, not a typed one.
        target.mainContainer = Utils.findRequiredView(source, R.id.fragment_school_inspection, "field 'mainContainer'");
        target.checkboxOther = Utils.findRequiredViewAsType(source, R.id.checkbox_other, "field 'checkboxOther'", CheckBox.class);
        target.activeMmcLayout = Utils.findRequiredViewAsType(source, R.id.active_mmc_layout, "field 'activeMmcLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SchoolInspectionFragment target = this.target;
        // Clearing target first makes a second unbind throw here instead of clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSchoolName = null;
        target.tvCode = null;
        target.btnCapture = null;
        target.imageContainerLayout = null;
        target.mainContainer = null;
        target.checkboxOther = null;
        target.activeMmcLayout = null;
    }
}
