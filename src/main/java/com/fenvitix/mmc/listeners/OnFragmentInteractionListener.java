/*
 * Contract a host screen exposes to its fragments: navigating between fragments with a title and
 * optional back stack, going back, showing or hiding loading, setting the title, sharing a
 * DataViewModel, and sending live-support messages or JSON events through a socket controller.
 */
package com.fenvitix.mmc.listeners;

import androidx.fragment.app.Fragment;

import com.fenvitix.mmc.helper.LiveSupportSocketController;
import com.fenvitix.mmc.viewmodels.DataViewModel;

import org.json.JSONObject;

public interface OnFragmentInteractionListener {

    void gotoFragment(Fragment fragment, String title);

    void gotoFragment(Fragment fragment, String title, boolean addToBackStack);

    void updateNavigationDrawerHeader();

    DataViewModel getDataViewModel();

    void goBack();

    void showLoading();

    void hideLoading();

    void setActivityTitle(String title);

    void emitNewMessage(String data);

    void emitToSocket(String eventName, JSONObject jsonObject);

    void emitOldMessages();

    LiveSupportSocketController getLiveSupportSocketController();
}
