/*
 * Binds the views that PreviousClassReportFragment marks with @BindView for ButterKnife. The
 * constructor looks up each id in the inflated layout and stores it on the fragment, and unbind
 * sets those fields back to null.
 */
package com.fenvitix.mmc.views.fragments.institute;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvitix.mmc.R;

public class PreviousClassReportFragment_ViewBinding implements Unbinder {
  private PreviousClassReportFragment target;

  public PreviousClassReportFragment_ViewBinding(PreviousClassReportFragment target, View source) {
    this.target = target;

    // The required lookup fails when the id is absent or the view has the wrong type; the quoted
    // text names the field in that error.
    target.backButton = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'backButton'", Button.class);
    target.mainContainer = Utils.findRequiredView(source, R.id.fragment_report_previous, "field 'mainContainer'");
    target.recycleViewList = Utils.findRequiredViewAsType(source, R.id.recycle_view_list, "field 'recycleViewList'", RecyclerView.class);
    target.emptyLayout = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    target.lineLayout = Utils.findRequiredView(source, R.id.line_layout, "field 'lineLayout'");
  }

  @Override
  public void unbind() {
    PreviousClassReportFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.mainContainer = null;
    target.recycleViewList = null;
    target.emptyLayout = null;
    target.lineLayout = null;
  }
}
