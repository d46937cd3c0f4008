/*
 * Shows the about screen. It binds the views, writes a version label with Bangla digits into
 * tvVersion, and adds the API host on a second line in debug builds. It hides one of the two
 * department logos and makes each logo and the developer link open a site after asking the user.
 */
package com.fenvitix.mmc.views.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvitix.mmc.BuildConfig;
import com.fenvitix.mmc.R;
import com.fenvitix.mmc.helper.Constants;
import com.fenvitix.mmc.helper.Util;

import java.net.URL;

public class AboutActivity extends AppCompatActivity {
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.img_btn_back)
    ImageButton imgBtnBack;
    @BindView(R.id.iv_gov_of_bd)
    ImageView tvGovOfBd;
    @BindView(R.id.iv_a2i)
    ImageView ivA2i;
    @BindView(R.id.dpe_logo)
    ImageView ivDpe;
    @BindView(R.id.iv_dshe)
    ImageView ivDshe;
    @BindView(R.id.img_dev_logo)
    ImageView imgDevLogo;
    @BindView(R.id.tv_link_dev)
    TextView tvLinkDev;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);

        // Only debug builds show the host. If Constants.API cannot be parsed as a URL, the catch
        // falls back to the plain version label, so the screen still shows a version.
        if (BuildConfig.DEBUG) {
            try {
                URL url = new URL(Constants.API);
                tvVersion.setText("সংস্করণ " + Util.toBanglaDigit("2.0.0.200000-dshe-debug") + "\n(" + url.getHost() + ")");
            } catch (Exception e) {
                e.printStackTrace();
                tvVersion.setText("সংস্করণ " + Util.toBanglaDigit("2.0.0.200000-dshe-debug"));
            }
        } else
            tvVersion.setText("সংস্করণ " + Util.toBanglaDigit("2.0.0.200000-dshe-debug"));

        // Both sides of each comparison are literals, so the second branch always runs: ivDpe is
        // hidden and ivDshe stays visible.
        if ("dshe".equals("dpe"))
            ivDshe.setVisibility(View.GONE);
        else if ("dshe".equals("dshe"))
            ivDpe.setVisibility(View.GONE);

        // The back button just finishes this activity, returning to whichever activity opened it.
        imgBtnBack.setOnClickListener(view -> finish());
        // Each listener passes a host name without a scheme to Util.askAndOpenURL, which asks
        // before opening it.
        tvGovOfBd.setOnClickListener(view -> Util.askAndOpenURL(this, "bangladesh.gov.bd"));
        ivA2i.setOnClickListener(view -> Util.askAndOpenURL(this, "a2i.gov.bd"));
        ivDpe.setOnClickListener(view -> Util.askAndOpenURL(this, "dpe.gov.bd"));
        ivDshe.setOnClickListener(view -> Util.askAndOpenURL(this, "dshe.gov.bd"));
        imgDevLogo.setOnClickListener(view -> Util.askAndOpenURL(this, "developer.example"));
        tvLinkDev.setOnClickListener(view -> Util.askAndOpenURL(this, "developer.example"));
    }
}
