/*
 * Shows a dialog with a custom layout whose title, message, two buttons and cancelable flag come
 * from the nested Builder. The Builder collects the values and passes them to the private
 * constructor, which only stores them. onCreate then inflates the layout, binds the views, applies
 * the cancelable flag and clears the window background. It also hides each part whose value is
 * null and wires the buttons. A button click calls its optional listener with this dialog and the
 * matching BUTTON_POSITIVE or BUTTON_NEGATIVE code, then dismisses the dialog. Scrolling the
 * message area toggles two indicator views.
 */
package com.fenvitix.mmc.views.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvitix.mmc.R;

public class GeneralAlertDialog extends AlertDialog {
    @BindView(R.id.container)
    ConstraintLayout containerLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.message_layout)
    NestedScrollView messageScrollLayout;
    @BindView(R.id.btn_positive)
    TextView btnPositive;
    @BindView(R.id.btn_negative)
    TextView btnNegative;
    @BindView(R.id.button_layout)
    View buttonLayout;
    @BindView(R.id.top_bar_layout)
    View topBarLayout;
    @BindView(R.id.bottom_bar_layout)
    View bottomBarLayout;
    @BindView(R.id.scrollIndicatorUp)
     View scrollIndicatorUp;
    @BindView(R.id.scrollIndicatorDown)
     View scrollIndicatorDown;

    /**
     * Values captured by the constructor and read only in onCreate; a null title, message or
     * button text means that part is hidden.
     */
    private Context context;
    private Boolean cancelable;
    private String title;
    private CharSequence message;
    private CharSequence positiveButtonText;
    private OnClickListener positiveListener;
    private CharSequence negativeButtonText;
    private OnClickListener negativeListener;

    /**
     * Private, so instances come only from Builder.build. No views are touched here because they
     * exist only after onCreate inflates the layout.
     */
    private GeneralAlertDialog(Context context,
                               boolean cancelable,
                               String title ,
                               CharSequence message,
                               CharSequence positiveButtonText, OnClickListener positiveListener,
                               CharSequence negativeButtonText, OnClickListener negativeListener) {
        super(context);
        this.context = context;
        this.cancelable = cancelable;

        this.title = title;
        this.message = message;

        this.positiveButtonText = positiveButtonText;
        this.positiveListener = positiveListener;

        this.negativeButtonText = negativeButtonText;
        this.negativeListener = negativeListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_general_alert);
        // Binding looks up the ids in the window's decor view, so it must follow setContentView;
        // every init step below relies on the bound fields.
        ButterKnife.bind(this);

        initProperties();
        initMainWindow();
        initViews();
        initListeners();
    }

    private void initProperties() {
        setCancelable(cancelable);
    }

    private void initMainWindow() {
        if(getWindow() != null) {
            // A transparent window background leaves only the inflated layout visible, instead of
            // the default dialog frame behind it.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Hides each missing part rather than leaving it blank. Example: a Builder given only a
     * message and a positive button hides the title and the negative button, while the button row
     * stays visible because one button text is non-null.
     */
    private void initViews() {
        //set title
        if(title == null)
            tvTitle.setVisibility(View.GONE);
        else tvTitle.setText(title);

        //set message
        if(message == null)
            messageScrollLayout.setVisibility(View.GONE);
        else {
            tvMessage.setText(message);
        }

        //set positive button
        if(positiveButtonText == null)
            btnPositive.setVisibility(View.GONE);
        else {
            btnPositive.setText(positiveButtonText);
        }

        //set negative button
        if(negativeButtonText == null)
            btnNegative.setVisibility(View.GONE);
        else {
            btnNegative.setText(negativeButtonText);
        }

        //set button container
        if(positiveButtonText == null && negativeButtonText == null)
            buttonLayout.setVisibility(View.GONE);


        //set message scroller
        messageScrollLayout.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // Runs on each scroll of the message area, which is the only place the indicators are
            // updated. The cast on the lambda picks NestedScrollView's own listener type over
            // View's listener of the same method name.
            manageScrollIndicators(v, scrollIndicatorUp, scrollIndicatorDown);
        });
    }

    /**
     * canScrollVertically(-1) is true when content lies above the current position, and (1) when
     * content lies below. For a long message scrolled to its top, up becomes INVISIBLE and down
     * VISIBLE. INVISIBLE keeps the indicators' space, so the layout does not shift.
     */
    private void manageScrollIndicators(View v, View indicatorUp, View indicatorDown)
    {
        if (indicatorUp != null) {
            indicatorUp.setVisibility(v.canScrollVertically(-1) ? View.VISIBLE : View.INVISIBLE);
        }
        if (indicatorDown != null) {
            indicatorDown.setVisibility(v.canScrollVertically(1) ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * The listener runs before dismiss, so it sees the dialog still showing; with no listener, a
     * click just dismisses.
     */
    private void initListeners() {
        btnPositive.setOnClickListener((View v) -> {
            if (positiveListener != null) {
                positiveListener.onClick(this, AlertDialog.BUTTON_POSITIVE);
            }
            this.dismiss();
        });

        btnNegative.setOnClickListener((View v) -> {
            if (negativeListener != null) {
                negativeListener.onClick(this, AlertDialog.BUTTON_NEGATIVE);
            }
            this.dismiss();
        });
    }

    /**
     * Collects dialog settings; anything left unset stays null and its view is hidden, while
     * cancelable starts as true.
     */
    public static class Builder {

        Context context;
        String title;
        CharSequence message;
        CharSequence positiveButtonText;
        CharSequence negativeButtonText;
        OnClickListener positiveListener;
        OnClickListener negativeListener;
        Boolean cancelable = true;

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        /**
         * Creates a new dialog on each call without showing it.
         */
        public GeneralAlertDialog build() {
            return new GeneralAlertDialog(context, cancelable, title, message,
                    positiveButtonText, positiveListener,
                    negativeButtonText, negativeListener);
        }

        /**
         * Builds and shows in one step, and returns the dialog so the caller can dismiss it later.
         */
        public GeneralAlertDialog show() {
            GeneralAlertDialog dialog = build();
            dialog.show();
            return dialog;
        }

        public Builder setTitle(@NonNull String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(@NonNull CharSequence message) {
            this.message = message;
            return this;
        }

        /**
         * The resource is resolved at once with the Builder's context; getText keeps any styling
         * in the string.
         */
        public Builder setPositiveButton(@StringRes int text, OnClickListener listener) {
            this.positiveButtonText = context.getText(text);
            this.positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(@NonNull String text, OnClickListener listener) {
            this.positiveButtonText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(@StringRes int text, OnClickListener listener) {
            this.negativeButtonText = context.getText(text);
            this.negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(@NonNull String text, OnClickListener listener) {
            this.negativeButtonText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setCancelable(Boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }
    }
}
