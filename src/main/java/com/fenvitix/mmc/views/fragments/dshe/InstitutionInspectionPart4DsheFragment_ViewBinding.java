/*
 * Connects InstitutionInspectionPart4DsheFragment to its layout. The constructor looks up the
 * remarks field, the main container, the capture button and the image container in the given root
 * view, and stores them on the fragment. It also sends clicks on the capture, submit and previous
 * buttons to the fragment's single onViewClicked handler. unbind reverses this by clearing the
 * fragment's view fields and the three click listeners, and it can run only once per binding.
 */
package com.fenvitix.mmc.views.fragments.dshe;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvitix.mmc.R;

public class InstitutionInspectionPart4DsheFragment_ViewBinding implements Unbinder {
    private InstitutionInspectionPart4DsheFragment target;

    private View view7f090078;
    private View view7f09009c;
    private View view7f090098;

    public InstitutionInspectionPart4DsheFragment_ViewBinding(InstitutionInspectionPart4DsheFragment target, View source) {
        this.target = target;

        View view;
        target.et_officer_remarks = Utils.findRequiredViewAsType(source, R.id.et_officer_remarks, "field 'et_officer_remarks'", EditText.class);
        target.mainContainer = Utils.findRequiredView(source, R.id.main_container, "field 'mainContainer'");
        // The capture button is both a field and a click target, so the view is found once and
        // then cast. findRequiredView throws if the id is absent from the layout, and its message
        // names the field.
        view = Utils.findRequiredView(source, R.id.btn_capture, "field 'btnCapture' and method 'onViewClicked'");
        target.btnCapture = Utils.castView(view, R.id.btn_capture, "field 'btnCapture'", Button.class);
        view7f090078 = view;
        // All three buttons go to the same onViewClicked, which has to tell them apart by the
        // clicked view. The debouncing listener stops rapid repeated clicks from each reaching the
        // handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.imageContainerLayout = Utils.findRequiredViewAsType(source, R.id.image_container_layout, "field 'imageContainerLayout'", LinearLayout.class);
        // Submit and previous are bound only for clicks, so they get no fragment field; the
        // reference held here exists so that unbind can remove the listener.
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
        view7f09009c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_previous, "method 'onViewClicked'");
        view7f090098 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        InstitutionInspectionPart4DsheFragment target = this.target;
        // Clearing target first makes a second unbind call fail with this exception instead of
        // touching fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_officer_remarks = null;
        target.mainContainer = null;
        target.btnCapture = null;
        target.imageContainerLayout = null;

        view7f090078.setOnClickListener(null);
        view7f090078 = null;
        view7f09009c.setOnClickListener(null);
        view7f09009c = null;
        view7f090098.setOnClickListener(null);
        view7f090098 = null;
    }
}
