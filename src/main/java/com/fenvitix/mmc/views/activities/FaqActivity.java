package com.fenvitix.mmc.views.activities;

import android.os.Bundle;
import android.text.Html;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.fenvitix.mmc.R;
import com.fenvitix.mmc.helper.Util;

/**
 * Frequently asked questions, opened from the error dialog's help button. The text is the Remote
 * Config value "faq", written as HTML.
 */
public class FaqActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);

        ImageButton imgBtnBack = findViewById(R.id.img_btn_back);
        TextView tvFaq = findViewById(R.id.tv_faq);

        String faq = FirebaseRemoteConfig.getInstance().getString(Util.REMOTE_CONF_FAQ);
        tvFaq.setText(Html.fromHtml(Util.correctifyHtml(faq)));

        imgBtnBack.setOnClickListener(view -> finish());
    }
}
