/*
 * Wires the views of PreviousMmInstrumentInspectReportsFragment. The constructor looks up six
 * views in the source view by id and stores them in the fragment's fields. unbind clears those
 * same fields and drops the reference to the fragment, so a binding can be undone only once.
 */
package com.fenvitix.mmc.views.fragments.office;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvitix.mmc.R;

public class PreviousMmInstrumentInspectReportsFragment_ViewBinding implements Unbinder {
    private PreviousMmInstrumentInspectReportsFragment target;

    public PreviousMmInstrumentInspectReportsFragment_ViewBinding(PreviousMmInstrumentInspectReportsFragment target, View source) {
        this.target = target;

        // findRequiredView throws when the id is not in the layout, so each of these ids must
        // exist in the inflated view.
        target.mainContainer = Utils.findRequiredView(source, R.id.main_container, "field 'mainContainer'");
        target.todaysClass = Utils.findRequiredViewAsType(source, R.id.todays_class, "field 'todaysClass'", TextView.class);
        target.monthsClass = Utils.findRequiredViewAsType(source, R.id.months_class, "field 'monthsClass'", TextView.class);
        target.recycleViewList = Utils.findRequiredViewAsType(source, R.id.recycle_view_list, "field 'recycleViewList'", RecyclerView.class);
        target.emptyLayout = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
        target.lineLayout=Utils.findRequiredView(source, R.id.line_layout,"field 'lineLayout'");
    }

    @Override
    public void unbind() {
        PreviousMmInstrumentInspectReportsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields are nulled, so a second unbind fails the check above
        // instead of touching the fragment again.
        this.target = null;

        target.mainContainer = null;
        target.todaysClass = null;
        target.monthsClass = null;
        target.recycleViewList = null;
        target.emptyLayout = null;
        target.lineLayout=null;
    }
}
