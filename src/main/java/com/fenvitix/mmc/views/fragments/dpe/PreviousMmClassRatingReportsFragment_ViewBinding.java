/*
 * Binds the six view fields of PreviousMmClassRatingReportsFragment to views found by id under a
 * given root, and unbind() later nulls them. Lookups are required, so a missing id or a view of
 * the wrong type fails in the constructor. mainContainer, emptyLayout and lineLayout are fetched
 * as plain views, while the other fields are cast to TextView or RecyclerView.
 */
package com.fenvitix.mmc.views.fragments.dpe;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvitix.mmc.R;

@SuppressWarnings({"WeakerAccess", "unchecked"})
public class PreviousMmClassRatingReportsFragment_ViewBinding implements Unbinder {
    private PreviousMmClassRatingReportsFragment target;

    // source must be the inflated fragment root that contains all six ids.
    public PreviousMmClassRatingReportsFragment_ViewBinding(PreviousMmClassRatingReportsFragment target, View source) {
        this.target = target;

        //noinspection deprecation
        target.mainContainer = Utils.findRequiredView(source, R.id.main_container, "field 'mainContainer'");
        //noinspection deprecation
        target.todaysClass = Utils.findRequiredViewAsType(source, R.id.todays_class, "field 'todaysClass'", TextView.class);
        //noinspection deprecation
        target.monthsClass = Utils.findRequiredViewAsType(source, R.id.months_class, "field 'monthsClass'", TextView.class);
        //noinspection deprecation
        target.recycleViewList = Utils.findRequiredViewAsType(source, R.id.recycle_view_list, "field 'recycleViewList'", RecyclerView.class);
        //noinspection deprecation
        target.emptyLayout = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
        //noinspection deprecation
        target.lineLayout = Utils.findRequiredView(source, R.id.line_layout, "field 'lineLayout'");

    }

    @Override
    public void unbind() {
        PreviousMmClassRatingReportsFragment target = this.target;
        // A null target means unbind() already ran; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment's bound views are null, so later code must not use them.
        target.mainContainer = null;
        target.todaysClass = null;
        target.monthsClass = null;
        target.recycleViewList = null;
        target.emptyLayout = null;
        target.lineLayout = null;

    }
}
