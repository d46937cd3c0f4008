// Stand-in for org.imaginativeworld.oopsnointernet.NoInternetDialog (Oops-No-Internet v1, not served):
// a dialog that watches connectivity (ConnectivityManager, on every connectivity-change broadcast) from
// build() until dismiss() or destroy(): shown while there is no connection, hidden when it returns.
// With airplane mode on it shows the airplane-mode texts and button, else the no-connection texts and
// the Wi-Fi / mobile-data buttons; each button opens the matching system settings.
package org.imaginativeworld.oopsnointernet;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NoInternetDialog extends Dialog {

    private final Activity activity;
    private final Builder builder;
    private final TextView titleView;
    private final TextView messageView;
    private final TextView pleaseView;
    private final Button wifiButton;
    private final Button mobileDataButton;
    private final Button airplaneModeButton;
    private BroadcastReceiver receiver;

    private NoInternetDialog(Builder builder) {
        super(builder.activity);
        this.activity = builder.activity;
        this.builder = builder;
        setCancelable(builder.cancelable);

        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        titleView = new TextView(activity);
        titleView.setTextSize(20);
        messageView = new TextView(activity);
        pleaseView = new TextView(activity);
        LinearLayout buttons = new LinearLayout(activity);
        buttons.setGravity(Gravity.END);
        wifiButton = button(builder.wifiOnButtonText, Settings.ACTION_WIFI_SETTINGS);
        mobileDataButton = button(builder.mobileDataOnButtonText, Settings.ACTION_DATA_ROAMING_SETTINGS);
        airplaneModeButton = button(builder.airplaneModeOffButtonText, Settings.ACTION_AIRPLANE_MODE_SETTINGS);
        buttons.addView(wifiButton);
        buttons.addView(mobileDataButton);
        buttons.addView(airplaneModeButton);
        content.addView(titleView);
        content.addView(messageView);
        content.addView(pleaseView);
        content.addView(buttons);
        setContentView(content);
    }

    private Button button(String text, String settingsAction) {
        Button button = new Button(activity);
        button.setText(text);
        button.setOnClickListener(v -> activity.startActivity(new Intent(settingsAction)));
        return button;
    }

    private void startWatching() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                update();
            }
        };
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        if (Build.VERSION.SDK_INT >= 33) {
            activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(receiver, filter);
        }
        update();
    }

    private void update() {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        boolean connected = networkInfo != null && networkInfo.isConnected();
        if (connected) {
            if (isShowing()) {
                super.dismiss();
            }
            return;
        }
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        boolean airplaneMode = Settings.Global.getInt(activity.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
        titleView.setText(airplaneMode ? builder.onAirplaneModeTitle : builder.noInternetConnectionTitle);
        messageView.setText(airplaneMode ? builder.onAirplaneModeMessage : builder.noInternetConnectionMessage);
        boolean showButtons = airplaneMode ? builder.showAirplaneModeOffButtons : builder.showInternetOnButtons;
        pleaseView.setText(airplaneMode ? builder.pleaseTurnOffText : builder.pleaseTurnOnText);
        pleaseView.setVisibility(showButtons ? View.VISIBLE : View.GONE);
        wifiButton.setVisibility(!airplaneMode && showButtons ? View.VISIBLE : View.GONE);
        mobileDataButton.setVisibility(!airplaneMode && showButtons ? View.VISIBLE : View.GONE);
        airplaneModeButton.setVisibility(airplaneMode && showButtons ? View.VISIBLE : View.GONE);
        if (!isShowing()) {
            show();
        }
    }

    /** Stops watching connectivity and closes the dialog. */
    @Override
    public void dismiss() {
        if (receiver != null) {
            activity.unregisterReceiver(receiver);
            receiver = null;
        }
        super.dismiss();
    }

    /** Same as dismiss(): stops watching connectivity and closes the dialog. */
    public void destroy() {
        dismiss();
    }

    public static class Builder {
        private final Activity activity;
        private boolean cancelable;
        private String noInternetConnectionTitle;
        private String noInternetConnectionMessage;
        private boolean showInternetOnButtons;
        private String pleaseTurnOnText;
        private String wifiOnButtonText;
        private String mobileDataOnButtonText;
        private String onAirplaneModeTitle;
        private String onAirplaneModeMessage;
        private String pleaseTurnOffText;
        private String airplaneModeOffButtonText;
        private boolean showAirplaneModeOffButtons;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setNoInternetConnectionTitle(String title) {
            noInternetConnectionTitle = title;
            return this;
        }

        public Builder setNoInternetConnectionMessage(String message) {
            noInternetConnectionMessage = message;
            return this;
        }

        public Builder setShowInternetOnButtons(boolean show) {
            showInternetOnButtons = show;
            return this;
        }

        public Builder setPleaseTurnOnText(String text) {
            pleaseTurnOnText = text;
            return this;
        }

        public Builder setWifiOnButtonText(String text) {
            wifiOnButtonText = text;
            return this;
        }

        public Builder setMobileDataOnButtonText(String text) {
            mobileDataOnButtonText = text;
            return this;
        }

        public Builder setOnAirplaneModeTitle(String title) {
            onAirplaneModeTitle = title;
            return this;
        }

        public Builder setOnAirplaneModeMessage(String message) {
            onAirplaneModeMessage = message;
            return this;
        }

        public Builder setPleaseTurnOffText(String text) {
            pleaseTurnOffText = text;
            return this;
        }

        public Builder setAirplaneModeOffButtonText(String text) {
            airplaneModeOffButtonText = text;
            return this;
        }

        public Builder setShowAirplaneModeOffButtons(boolean show) {
            showAirplaneModeOffButtons = show;
            return this;
        }

        /** Builds the dialog, which starts watching connectivity at once. */
        public NoInternetDialog build() {
            NoInternetDialog dialog = new NoInternetDialog(this);
            dialog.startWatching();
            return dialog;
        }
    }
}
