/*
 * Lets a user request a password reset for an email address, then swaps the input form for a
 * coloured result message. The submit listener checks that the field is non-empty, holds a valid
 * email and that a connection exists before forgot_password queues the network call. The callback
 * fills the message view and toggles whether the form or the message is visible. messageEnabled
 * and isSuccess decide what back does: while a result message shows, back restores the form, and
 * after a successful request it simply leaves.
 */
package com.fenvitix.mmc.views.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.fenvitix.mmc.R;
import com.fenvitix.mmc.api.ApiClient;
import com.fenvitix.mmc.helper.Util;
import com.fenvitix.mmc.models.pojos.SuccessResponse;

import org.imaginativeworld.oopsnointernet.NoInternetDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PasswordResetActivity extends AppCompatActivity {
    public final static String TAG = "PasswordResetActivity";

    private EditText emailId;
    private Button submitButton;
    private Button backButton;
    private TextView tvMessage;
    /**
     * Boxed Boolean, so disableMessage must run in onCreate before any back press, because
     * onBackPressed unboxes it.
     */
    private Boolean messageEnabled;

    private View mainContainer;
    private NoInternetDialog noInternetDialog;

    /**
     * Set only when the server answers with status 1; once true, back always finishes the screen
     * instead of returning to the form.
     */
    boolean isSuccess = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_reset);
        mainContainer = findViewById(R.id.activity_password_reset);
        submitButton = findViewById(R.id.btn_submit_forget_password);
        backButton = findViewById(R.id.back_button_password_reset);
        tvMessage = findViewById(R.id.password_reset_message);
        emailId = findViewById(R.id.et_email);

        // Starts with the message hidden and messageEnabled false, which onBackPressed depends on.
        disableMessage();
        // Checks run in order: empty field, email pattern, then connectivity. The request is sent
        // only when all three pass, and each failure shows an indefinite snackbar instead.
        submitButton.setOnClickListener(view-> {
            if (emailId.getText().toString().isEmpty()) {
                Util.showIndefiniteSnackbar(mainContainer, "অনুগ্রহ করে ইমেইল এড্রেস লিখুন");
            } else if (!isValidEmail(emailId.getText().toString())) {
                Util.showIndefiniteSnackbar(mainContainer, Util.invalidEmailMessage());
            } else {
                if (!Util.isInternetAvailable(this)) {
                    Util.showIndefiniteSnackbar(mainContainer, Util.noInternetMessage());
                } else {
                    forgot_password(emailId.getText().toString());
                }
            }
        });

        backButton.setOnClickListener(view-> onBackPressed());

        // Focus goes to the email field while the keyboard stays hidden until the user taps it.
        emailId.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new no-internet dialog is obtained on each resume and dismissed in onPause.
        noInternetDialog = Util.getNoInternetDialog(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(noInternetDialog!=null){
            noInternetDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        if(isSuccess){
            super.onBackPressed();
            return;
        }
        // With a result message on screen, back clears it and shows the form again rather than
        // leaving, so the user can try another address.
        if (messageEnabled) {
            disableMessage();
            enableForm();
        } else super.onBackPressed();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On a touch down outside the focused EditText's on-screen bounds, focus is cleared and
        // the keyboard hidden. The event is still passed on, so the tapped view receives it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent( event );
    }
    private void enableForm() {
        emailId.setVisibility(View.VISIBLE);
        submitButton.setVisibility(View.VISIBLE);
    }

    private void disableForm() {
        emailId.setVisibility(View.GONE);
        submitButton.setVisibility(View.GONE);
    }

    private void enableMessage() {
        tvMessage.setVisibility(View.VISIBLE);
        messageEnabled = true;
    }

    private void disableMessage() {
        tvMessage.setVisibility(View.GONE);
        tvMessage.setText("");
        messageEnabled = false;
    }

    private void forgot_password(String email) {
        // Not cancelable, so the user cannot interact until the callback dismisses it in either
        // branch.
        final ProgressDialog loading = ProgressDialog.show(this, null, "অনুগ্রহ করে অপেক্ষা করুন...", false, false);
        Call<SuccessResponse> call = ApiClient.getClient(getApplicationContext()).requestPasswordReset(email);
        call.enqueue(new Callback<SuccessResponse>() {
            @Override
            public void onResponse(Call<SuccessResponse> call, Response<SuccessResponse> response) {
                loading.dismiss();
                // Only an HTTP 200 fills the message. Any other code, such as 404, leaves the form
                // in place and shows the code and reason in a snackbar.
                if (response.isSuccessful() && response.code() == 200) {
                    SuccessResponse successResponse = response.body();
                    String message;

                    //Positive feed back received
                    if (successResponse.getStatus() == 1) {
                        message = successResponse.getMessage();
                        tvMessage.setTextColor(ContextCompat.getColor(PasswordResetActivity.this, R.color.flat_green_2));
                        isSuccess = true;
                    }
                    //Negative feedback received
                    else if (successResponse.getStatus() == 0) {
                        message = successResponse.getMessage();
                        tvMessage.setTextColor(ContextCompat.getColor(PasswordResetActivity.this, R.color.flat_red_2));
                    }
                    //Something else
                    else {
                        message = "কিছু একটা সমস্যা! কিছুক্ষণ পর আবার চেষ্টা করুন।";
                        tvMessage.setTextColor(ContextCompat.getColor(PasswordResetActivity.this, R.color.flat_red_2));
                    }
                    tvMessage.setText(message);
                    // Hides the form and shows the message for all three status cases, so back can
                    // restore the form later.
                    disableForm();
                    enableMessage();
                } else
                    Util.showIndefiniteSnackbar(mainContainer, "কিছু একটা সমস্যা! ত্রুটি নম্বরঃ " + response.code() + " বার্তাঃ " + response.message());
            }

            @Override
            public void onFailure(Call<SuccessResponse> call, Throwable t) {
                loading.dismiss();
                Util.showFailedSnackbarRetrofit(t, mainContainer);
            }
        });
    }

    private boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        }
        return Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }
}
