/*
 * Binds the six views that PreviousMmClassRatingReportsDsheFragment uses. The constructor looks up
 * each id in the given root view and assigns it to the matching fragment field, throwing if an id
 * is missing or, for the typed lookups, if the view has the wrong class. unbind clears those
 * fields again and may run only once.
 */
package com.fenvitix.mmc.views.fragments.dshe;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvitix.mmc.R;

public class PreviousMmClassRatingReportsDsheFragment_ViewBinding implements Unbinder {
    private PreviousMmClassRatingReportsDsheFragment target;

    public PreviousMmClassRatingReportsDsheFragment_ViewBinding(PreviousMmClassRatingReportsDsheFragment target, View source) {
        this.target = target;

        target.mainContainer = Utils.findRequiredView(source, R.id.main_container, "field 'mainContainer'");
        // The two text views and the list use the typed lookup, while the container and the two
        // layouts are kept as plain views.
        target.todaysClass = Utils.findRequiredViewAsType(source, R.id.todays_class, "field 'todaysClass'", TextView.class);
        target.monthsClass = Utils.findRequiredViewAsType(source, R.id.months_class, "field 'monthsClass'", TextView.class);
        target.recycleViewList = Utils.findRequiredViewAsType(source, R.id.recycle_view_list, "field 'recycleViewList'", RecyclerView.class);
        target.emptyLayout = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
        target.lineLayout = Utils.findRequiredView(source, R.id.line_layout, "field 'lineLayout'");
    }

    @Override
    public void unbind() {
        PreviousMmClassRatingReportsDsheFragment target = this.target;
        // The target is cleared before the fields, so a repeated unbind throws here and leaves the
        // fragment alone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mainContainer = null;
        target.todaysClass = null;
        target.monthsClass = null;
        target.recycleViewList = null;
        target.emptyLayout = null;
        target.lineLayout = null;
    }
}
