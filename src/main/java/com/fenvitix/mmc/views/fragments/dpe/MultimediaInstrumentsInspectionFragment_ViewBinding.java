/*
 * Connects each view field of a MultimediaInstrumentsInspectionFragment to a view found by id
 * under a given root view, and later clears those fields again. The constructor uses ButterKnife's
 * required lookups, so a layout that lacks one of the ids, or holds a view of another type there,
 * fails while binding rather than at first use. unbind() undoes the work only once: it drops its
 * own reference to the fragment first and then nulls every view field, so a second call throws.
 */
package com.fenvitix.mmc.views.fragments.dpe;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvitix.mmc.R;

/**
 * Only silences lint warnings about visibility and unchecked casts; it has no effect at runtime.
 */
@SuppressWarnings({"WeakerAccess", "unchecked"})
public class MultimediaInstrumentsInspectionFragment_ViewBinding implements Unbinder {
    // The fragment whose fields get filled; non-null from construction until unbind(), and its
    // null value is what marks the binding as already cleared.
    private MultimediaInstrumentsInspectionFragment target;

    // source must be the inflated root that contains every listed id; each quoted field name is
    // used only in the error message when its lookup fails.
    public MultimediaInstrumentsInspectionFragment_ViewBinding(MultimediaInstrumentsInspectionFragment target, View source) {
        // Stored before any lookup so that unbind() can reach the same fragment later.
        this.target = target;

        //noinspection deprecation
        target.tvSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tvSchoolName'", TextView.class);
        //noinspection deprecation
        target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
        //noinspection deprecation
        target.tvTotalMmc = Utils.findRequiredViewAsType(source, R.id.tv_total_mmc, "field 'tvTotalMmc'", TextView.class);
        //noinspection deprecation
        target.tvTotalActiveMmc = Utils.findRequiredViewAsType(source, R.id.tv_total_active_mmc, "field 'tvTotalActiveMmc'", TextView.class);
        //noinspection deprecation
        target.tvTotalLaptop = Utils.findRequiredViewAsType(source, R.id.tv_total_laptop, "field 'tvTotalLaptop'", TextView.class);
        //noinspection deprecation
        target.tvTotalActiveLaptop = Utils.findRequiredViewAsType(source, R.id.tv_total_active_laptop, "field 'tvTotalActiveLaptop'", TextView.class);
        //noinspection deprecation
        target.activeLaptopLayout = Utils.findRequiredViewAsType(source, R.id.active_laptop_layout, "field 'activeLaptopLayout'", LinearLayout.class);
        //noinspection deprecation
        target.etActiveLaptop = Utils.findRequiredViewAsType(source, R.id.et_active_laptop, "field 'etActiveLaptop'", EditText.class);
        //noinspection deprecation
        target.problemLaptopLayout = Utils.findRequiredViewAsType(source, R.id.problem_laptop_layout, "field 'problemLaptopLayout'", LinearLayout.class);
        //noinspection deprecation
        target.tvTotalProjector = Utils.findRequiredViewAsType(source, R.id.tv_total_projector, "field 'tvTotalProjector'", TextView.class);
        //noinspection deprecation
        target.tvTotalActiveProjector = Utils.findRequiredViewAsType(source, R.id.tv_total_active_projector, "field 'tvTotalActiveProjector'", TextView.class);
        //noinspection deprecation
        target.activeProjectorLayout = Utils.findRequiredViewAsType(source, R.id.active_projector_layout, "field 'activeProjectorLayout'", LinearLayout.class);
        //noinspection deprecation
        target.etActiveProjector = Utils.findRequiredViewAsType(source, R.id.et_active_projector, "field 'etActiveProjector'", EditText.class);
        //noinspection deprecation
        target.problemProjectorLayout = Utils.findRequiredViewAsType(source, R.id.problem_projector_layout, "field 'problemProjectorLayout'", LinearLayout.class);
        //noinspection deprecation
        target.tvTotalDongle = Utils.findRequiredViewAsType(source, R.id.tv_total_dongle, "field 'tvTotalDongle'", TextView.class);
        //noinspection deprecation
        target.tvTotalActiveDongle = Utils.findRequiredViewAsType(source, R.id.tv_total_active_dongle, "field 'tvTotalActiveDongle'", TextView.class);
        //noinspection deprecation
        target.activeDongleLayout = Utils.findRequiredViewAsType(source, R.id.active_dongle_layout, "field 'activeDongleLayout'", LinearLayout.class);
        //noinspection deprecation
        target.etActiveDongle = Utils.findRequiredViewAsType(source, R.id.et_active_dongle, "field 'etActiveDongle'", EditText.class);
        //noinspection deprecation
        target.problemDongleLayout = Utils.findRequiredViewAsType(source, R.id.problem_dongle_layout, "field 'problemDongleLayout'", LinearLayout.class);
        //noinspection deprecation
        target.btnCapture = Utils.findRequiredViewAsType(source, R.id.btn_capture, "field 'btnCapture'", Button.class);
        //noinspection deprecation
        target.imageContainerLayout = Utils.findRequiredViewAsType(source, R.id.image_container_layout, "field 'imageContainerLayout'", LinearLayout.class);
        //noinspection deprecation
        target.mainContainer = Utils.findRequiredView(source, R.id.fragment_school_inspection, "field 'mainContainer'");

    }

    // Must be called at most once per binding, after which the fragment's view fields are all
    // null.
    @Override
    public void unbind() {
        MultimediaInstrumentsInspectionFragment target = this.target;
        // A null target means unbind() already ran, so a repeated call fails loudly instead of
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so this binding keeps no reference to the fragment afterwards.
        this.target = null;

        // Nulling each view field lets the old view hierarchy be released while the fragment
        // object itself lives on; code that reads these fields after unbinding gets null.
        target.tvSchoolName = null;
        target.tvCode = null;
        target.tvTotalMmc = null;
        target.tvTotalActiveMmc = null;
        target.tvTotalLaptop = null;
        target.tvTotalActiveLaptop = null;
        target.activeLaptopLayout = null;
        target.etActiveLaptop = null;
        target.problemLaptopLayout = null;
        target.tvTotalProjector = null;
        target.tvTotalActiveProjector = null;
        target.activeProjectorLayout = null;
        target.etActiveProjector = null;
        target.problemProjectorLayout = null;
        target.tvTotalDongle = null;
        target.tvTotalActiveDongle = null;
        target.activeDongleLayout = null;
        target.etActiveDongle = null;
        target.problemDongleLayout = null;
        target.btnCapture = null;
        target.imageContainerLayout = null;
        // mainContainer was bound as a plain View without a type check, unlike the typed fields
        // above.
        target.mainContainer = null;

    }
}
