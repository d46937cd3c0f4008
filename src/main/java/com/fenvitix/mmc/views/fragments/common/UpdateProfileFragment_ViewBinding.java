/*
 * Plain fields (the three text inputs, the container and the profile image) are only looked up and
 * cast. Each button is also kept here as a View so unbind can detach its listener. All three
 * buttons share onButtonClick, which receives the clicked view to tell them apart. Unbind clears
 * the fragment's eight fields before removing the listeners.
 */
package com.fenvitix.mmc.views.fragments.common;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvitix.mmc.R;

/**
 * Binds the profile form into UpdateProfileFragment's fields and sends the three buttons' clicks
 * to onButtonClick; unbind reverses both.
 */
public class UpdateProfileFragment_ViewBinding implements Unbinder {
  private UpdateProfileFragment target;

  /**
   * These View fields mirror the fragment's buttons but belong to this object, so they survive the
   * nulling of the fragment's fields in unbind.
   */
  private View btnUpdate;

  private View btnCaptureProfileImage;

  private View btnUploadProfileImage;

  @UiThread
  public UpdateProfileFragment_ViewBinding(final UpdateProfileFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException if the id is missing or the view has
    // another type, naming the field.
    target.etNameEn = Utils.findRequiredViewAsType(source, R.id.et_name_en, "field 'etNameEn'", EditText.class);
    target.etNameBn = Utils.findRequiredViewAsType(source, R.id.et_name_bn, "field 'etNameBn'", EditText.class);
    target.etMobileNo = Utils.findRequiredViewAsType(source, R.id.et_mobile_no, "field 'etMobileNo'", EditText.class);
    target.mainContainer = Utils.findRequiredView(source, R.id.main_container, "field 'mainContainer'");
    // The view is found once and then cast for the typed field; the uncast reference is the one
    // that gets the listener.
    view = Utils.findRequiredView(source, R.id.btn_update, "field 'btnUpdate' and method 'onButtonClick'");
    target.btnUpdate = Utils.castView(view, R.id.btn_update, "field 'btnUpdate'", Button.class);
    btnUpdate = view;
    // A click is dropped while an earlier click's re-enable, posted to the main thread, is still
    // pending, so a fast double tap runs onButtonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_capture_profile_image, "field 'btnCaptureProfileImage' and method 'onButtonClick'");
    target.btnCaptureProfileImage = Utils.castView(view, R.id.btn_capture_profile_image, "field 'btnCaptureProfileImage'", Button.class);
    btnCaptureProfileImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_upload_profile_image, "field 'btnUploadProfileImage' and method 'onButtonClick'");
    target.btnUploadProfileImage = Utils.castView(view, R.id.btn_upload_profile_image, "field 'btnUploadProfileImage'", Button.class);
    btnUploadProfileImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    target.imgProfile = Utils.findRequiredViewAsType(source, R.id.img_profile, "field 'imgProfile'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateProfileFragment target = this.target;
    // Throwing on a null target makes a second unbind fail instead of touching the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNameEn = null;
    target.etNameBn = null;
    target.etMobileNo = null;
    target.mainContainer = null;
    target.btnUpdate = null;
    target.btnCaptureProfileImage = null;
    target.btnUploadProfileImage = null;
    target.imgProfile = null;

    // The listeners hold the fragment; clearing them stops the buttons from keeping it reachable.
    btnUpdate.setOnClickListener(null);
    btnUpdate = null;
    btnCaptureProfileImage.setOnClickListener(null);
    btnCaptureProfileImage = null;
    btnUploadProfileImage.setOnClickListener(null);
    btnUploadProfileImage = null;
  }
}
