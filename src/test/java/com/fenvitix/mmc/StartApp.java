package com.fenvitix.mmc;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;

/**
 * The README's start command, not part of the test suite: starts the stand-in server, launches the app from
 * SplashActivity under Robolectric against it and prints where it goes. With -Dlogin=USER (password
 * -Dpassword, default 123456) it then logs in through LoginActivity and prints the host and its screen.
 */
public class StartApp extends AppTest {

    @Test
    public void start() {
        System.out.println("stand-in server: " + server().apiUrl() + " socket: " + server().socketUrl());
        Intent next = launch(null);
        System.out.println("SplashActivity opened " + next.getComponent().getShortClassName());
        String user = System.getProperty("login");
        if (user == null || user.isEmpty()) return;
        Activity host = logIn(user, System.getProperty("password", "123456"));
        System.out.println("logged in as " + user + ": " + host.getClass().getSimpleName() + ", title " + host.getTitle());
        for (Fragment fragment : ((FragmentActivity) host).getSupportFragmentManager().getFragments()) {
            System.out.println("  showing " + fragment.getClass().getSimpleName());
        }
    }
}
