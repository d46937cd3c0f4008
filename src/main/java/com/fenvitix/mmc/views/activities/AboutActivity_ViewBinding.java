/*
 * Binds and releases AboutActivity's eight view fields. The constructor looks up each view by id
 * under a root view and assigns it to the target's field. unbind nulls the same fields and can run
 * only once per binding.
 */
package com.fenvitix.mmc.views.activities;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvitix.mmc.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  /**
   * Uses the window's decor view as the lookup root, so the content view must already be set when
   * this runs.
   */
  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field if the id is missing from the
    // layout or the view has another type. Every field here is required.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.imgBtnBack = Utils.findRequiredViewAsType(source, R.id.img_btn_back, "field 'imgBtnBack'", ImageButton.class);
    target.tvGovOfBd = Utils.findRequiredViewAsType(source, R.id.iv_gov_of_bd, "field 'tvGovOfBd'", ImageView.class);
    target.ivA2i = Utils.findRequiredViewAsType(source, R.id.iv_a2i, "field 'ivA2i'", ImageView.class);
    target.ivDpe = Utils.findRequiredViewAsType(source, R.id.dpe_logo, "field 'ivDpe'", ImageView.class);
    target.ivDshe = Utils.findRequiredViewAsType(source, R.id.iv_dshe, "field 'ivDshe'", ImageView.class);
    target.imgDevLogo = Utils.findRequiredViewAsType(source, R.id.img_dev_logo, "field 'imgDevLogo'", ImageView.class);
    target.tvLinkDev = Utils.findRequiredViewAsType(source, R.id.tv_link_dev, "field 'tvLinkDev'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind call throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views after unbinding.
    target.tvVersion = null;
    target.imgBtnBack = null;
    target.tvGovOfBd = null;
    target.ivA2i = null;
    target.ivDpe = null;
    target.ivDshe = null;
    target.imgDevLogo = null;
    target.tvLinkDev = null;
  }
}
