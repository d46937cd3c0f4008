/*
 * Binds ProfileFragment's text views, image, container and row layouts to views in the inflated
 * layout. Clicks on the change-profile and change-password buttons go to the fragment's single
 * onViewClicked. The constructor looks up every view at once and fails if any id is missing or has
 * the wrong type. unbind clears every field the constructor set and detaches both listeners, and
 * it throws if called a second time.
 */
package com.fenvitix.mmc.views.fragments.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvitix.mmc.R;

public class ProfileFragment_ViewBinding implements Unbinder {
  private ProfileFragment target;

  /**
   * Both buttons are held only here, so that unbind can remove their listeners.
   */
  private View btnChangeProfile;

  private View btnChangePassword;

  @UiThread
  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType casts the view to the given class. The description string names the
    // field in the exception raised when the view is missing.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesignation = Utils.findRequiredViewAsType(source, R.id.tv_designation, "field 'tvDesignation'", TextView.class);
    target.tvNameBn = Utils.findRequiredViewAsType(source, R.id.tv_name_bn, "field 'tvNameBn'", TextView.class);
    target.tvNameEn = Utils.findRequiredViewAsType(source, R.id.tv_name_en, "field 'tvNameEn'", TextView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.tvInstituteName = Utils.findRequiredViewAsType(source, R.id.tv_institute_name, "field 'tvInstituteName'", TextView.class);
    target.tvEducationType = Utils.findRequiredViewAsType(source, R.id.tv_education_type, "field 'tvEducationType'", TextView.class);
    target.tvDivisionName = Utils.findRequiredViewAsType(source, R.id.tv_division_name, "field 'tvDivisionName'", TextView.class);
    target.tvZilaName = Utils.findRequiredViewAsType(source, R.id.tv_zila_name, "field 'tvZilaName'", TextView.class);
    target.tvUpazilaName = Utils.findRequiredViewAsType(source, R.id.tv_upazila_name, "field 'tvUpazilaName'", TextView.class);
    target.imgProfile = Utils.findRequiredViewAsType(source, R.id.img_profile, "field 'imgProfile'", ImageView.class);
    // These are plain View lookups because the fragment uses them only for visibility changes or
    // as the anchor for snackbars.
    target.mainContainer = Utils.findRequiredView(source, R.id.main_container, "field 'mainContainer'");
    target.instituteNameLayout = Utils.findRequiredView(source, R.id.institute_name_layout, "field 'instituteNameLayout'");
    target.educationTypeLayout = Utils.findRequiredView(source, R.id.education_type_layout, "field 'educationTypeLayout'");
    target.divisionLayout = Utils.findRequiredView(source, R.id.division_layout, "field 'divisionLayout'");
    target.zillaLayout = Utils.findRequiredView(source, R.id.zilla_layout, "field 'zillaLayout'");
    target.upazillaLayout = Utils.findRequiredView(source, R.id.upazilla_layout, "field 'upazillaLayout'");
    target.designationLayout = Utils.findRequiredView(source, R.id.designation_layout, "field 'designationLayout'");
    target.profileLayout = Utils.findRequiredView(source, R.id.profile_layout, "field 'profileLayout'");
    View view;
    view = Utils.findRequiredView(source, R.id.btn_change_profile, "method 'onViewClicked'");
    btnChangeProfile = view;
    // Each button gets its own debouncing listener. Both call the same onViewClicked, which tells
    // the buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_change_password, "method 'onViewClicked'");
    btnChangePassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeat call hits the null check above.
    this.target = null;

    target.tvTitle = null;
    target.tvDesignation = null;
    target.tvNameBn = null;
    target.tvNameEn = null;
    target.tvUsername = null;
    target.tvMobile = null;
    target.tvEmail = null;
    target.tvInstituteName = null;
    target.tvEducationType = null;
    target.tvDivisionName = null;
    target.tvZilaName = null;
    target.tvUpazilaName = null;
    target.imgProfile = null;
    target.mainContainer = null;
    target.instituteNameLayout = null;
    target.educationTypeLayout = null;
    target.divisionLayout = null;
    target.zillaLayout = null;
    target.upazillaLayout = null;
    target.designationLayout = null;
    target.profileLayout = null;

    // Removing the listeners drops the anonymous classes, which capture the fragment, so the
    // released buttons no longer keep it reachable.
    btnChangeProfile.setOnClickListener(null);
    btnChangeProfile = null;
    btnChangePassword.setOnClickListener(null);
    btnChangePassword = null;
  }
}
