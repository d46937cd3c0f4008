package com.fenvitix.mmc;

import android.view.View;
import android.widget.Spinner;

import com.fenvitix.mmc.views.activities.OfficerActivity;

import java.util.Map;

/** The DSHE forms as the upazila officer (secondary, Savar) reaches them (see OfficerFormTest). */
public abstract class DsheTestBase extends OfficerFormTest {
    static final String EIIN = "108001";
    static final String INSTITUTE = "সাভার মডেল উচ্চ বিদ্যালয়";

    protected OfficerActivity logInOfficer() {
        return logInOfficer("upazila");
    }

    protected boolean shown(int id) {
        return view(id).getVisibility() == View.VISIBLE;
    }

    /** Picks the entry with this name in a spinner of name maps, once it is listed. */
    @SuppressWarnings("unchecked")
    protected void choose(int spinnerId, String name) {
        Spinner spinner = (Spinner) view(spinnerId);
        int[] at = {-1};
        waitFor(name + " listed", () -> {
            for (int i = 0; i < spinner.getCount(); i++)
                if (name.equals(((Map<String, String>) spinner.getItemAtPosition(i)).get("name"))) at[0] = i;
            return at[0] >= 0;
        });
        spinner.setSelection(at[0]);
        waitFor(name + " chosen", () -> spinner.getSelectedItemPosition() == at[0] && !spinner.isLayoutRequested());
    }
}
