/*
 * Wires a ReportSyncFragment to its inflated layout. The constructor looks up the list, two
 * floating buttons and two layouts by id, stores them in the fragment's fields, and routes both
 * buttons' clicks to the fragment's single onViewClicked handler. unbind reverses all of this and
 * may run only once per binding.
 */
package com.fenvitix.mmc.views.fragments.institute;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.fenvitix.mmc.R;

public class ReportSyncFragment_ViewBinding implements Unbinder {
  private ReportSyncFragment target;

  /**
   * Kept so unbind can detach the click listeners after the fragment's own fields have been
   * cleared.
   */
  private View fabSyncView;
  private View fabHelpView;

  public ReportSyncFragment_ViewBinding(final ReportSyncFragment target, View source) {
    this.target = target;

    target.recycleViewList = Utils
        .findRequiredViewAsType(source, R.id.recycle_view_list, "field 'recycleViewList'", RecyclerView.class);
    // A missing id makes the lookup throw, and the quoted description naming the field and method
    // goes into the error message.
    View view = Utils.findRequiredView(source, R.id.fab_sync, "field 'fabSync' and method 'onViewClicked'");
    target.fabSync = Utils.castView(view, R.id.fab_sync, "field 'fabSync'", FloatingActionButton.class);
    fabSyncView = view;
    // Both buttons share one handler, which tells them apart by the clicked view's id. The
    // debouncing listener drops repeat taps that come in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_help, "field 'fabHelp' and method 'onViewClicked'");
    target.fabHelp = Utils.castView(view, R.id.fab_help, "field 'fabHelp'", FloatingActionButton.class);
    fabHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.syncingLayout = Utils.findRequiredView(source, R.id.syncing_layout, "field 'syncingLayout'");
    target.emptyLayout = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
  }

  @Override
  public void unbind() {
    ReportSyncFragment target = this.target;
    // Because target is nulled right after this check, a second call fails here instead of working
    // on fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleViewList = null;
    target.fabSync = null;
    target.fabHelp = null;
    target.syncingLayout = null;
    target.emptyLayout = null;

    fabSyncView.setOnClickListener(null);
    fabSyncView = null;
    fabHelpView.setOnClickListener(null);
    fabHelpView = null;
  }
}
