/*
 * Stores NoticeBoardFragment's main container, notice list and empty layout, found by id, on the
 * fragment. The constructor throws if any id is absent. No listeners are set, so unbind only nulls
 * these fields.
 */
package com.fenvitix.mmc.views.fragments.institute;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvitix.mmc.R;

/**
 * Binds NoticeBoardFragment's view fields. unbind clears them.
 */
public class NoticeBoardFragment_ViewBinding implements Unbinder {
  private NoticeBoardFragment target;

  @UiThread
  public NoticeBoardFragment_ViewBinding(NoticeBoardFragment target, View source) {
    this.target = target;

    // mainContainer and emptyLayout are plain Views, so any view type fits those ids; only
    // rv_notice_list must be a RecyclerView.
    target.mainContainer = Utils.findRequiredView(source, R.id.main_container, "field 'mainContainer'");
    target.rvNoticeList = Utils.findRequiredViewAsType(source, R.id.rv_notice_list, "field 'rvNoticeList'", RecyclerView.class);
    target.emptyLayout = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeBoardFragment target = this.target;
    // unbind may run only once. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainContainer = null;
    target.rvNoticeList = null;
    target.emptyLayout = null;
  }
}
