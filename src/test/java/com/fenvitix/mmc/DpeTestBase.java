package com.fenvitix.mmc;

import com.fenvitix.mmc.views.activities.OfficerActivity;

/** The DPE forms as the primary-only officer reaches them (see OfficerFormTest). */
public abstract class DpeTestBase extends OfficerFormTest {
    static final String PRIMARY_SCHOOL = "11110001";

    protected OfficerActivity logInPrimaryOfficer() {
        return logInOfficer("primary");
    }
}
