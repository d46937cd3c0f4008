/*
 * Exercises the lookup screen that sits between an officer's home card, or a form's
 * change-institute button, and the inspection forms. Each test logs in at a different officer
 * level, types a code into the lookup and waits for the screen that follows. The chosen institute
 * is checked in SharedPrefAssistant: a successful lookup stores its code or name, and a refused
 * one leaves the stored EIIN empty. Location must be ready before a card gets past home.
 */
package com.fenvitix.mmc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.fenvitix.mmc.helper.SharedPrefAssistant;
import com.fenvitix.mmc.helper.Util;
import com.fenvitix.mmc.views.activities.OfficerActivity;
import com.fenvitix.mmc.views.fragments.dpe.MultimediaInstrumentsInspectionFragment;
import com.fenvitix.mmc.views.fragments.dshe.SchoolInspectionFragment;
import com.fenvitix.mmc.views.fragments.office.OfficerHomeFragment;
import com.fenvitix.mmc.views.fragments.office.RichEiinFragment;

import org.junit.Test;

/** The institute lookup between a home card (or a form's change-institute button) and the form. */
public class InstituteLookupTest extends OfficerAppTest {
    /**
     * Snackbar text expected when the server knows no institute for the typed code.
     */
    private static final String REFUSED = "\u0996\u09c1\u0981\u099c\u09c7 \u09aa\u09be\u0993\u09df\u09be \u09af\u09be\u09df\u09a8\u09bf!";

    /**
     * Types the code and presses next; each caller waits for the outcome itself.
     */
    private static void lookUp(OfficerActivity host, String code) {
        type(host, R.id.et_eiin, code);
        tap(host, R.id.btn_next);
    }

    @Test
    public void mmcCardRefusesAnEmptyOrForeignCodeAndOpensTheFormForAKnownOne() {
        OfficerActivity host = logIn("upazila", "123456");
        waitShown(host, OfficerHomeFragment.class);
        tap(host, R.id.btn_institute_mmc_inspection_report);
        // With location off, the card shows a dialog instead of opening the lookup.
        dialog();
        assertTrue("with location off the card stays home", shown(host) instanceof OfficerHomeFragment);

        deviceReady(LAT, LNG);
        tap(host, R.id.btn_institute_mmc_inspection_report);
        waitShown(host, RichEiinFragment.class);
        assertEquals(host.getString(R.string.eiin_hint), ((EditText) host.findViewById(R.id.et_eiin)).getHint().toString());

        // An empty code gets Util's enter-correct-value message; an unknown code gets REFUSED and
        // stores no EIIN.
        lookUp(host, "");
        snackbar(host, Util.enterCorrectValueMessage());
        lookUp(host, "208001");
        snackbar(host, REFUSED);
        assertEquals("", SharedPrefAssistant.getEIINNumber(app));

        lookUp(host, "108001");
        waitShown(host, SchoolInspectionFragment.class);
        assertEquals("সাভার মডেল উচ্চ বিদ্যালয়", text(host, R.id.tv_school));
        assertEquals("108001", SharedPrefAssistant.getEIINNumber(app));
        // Back from the form returns home, not to the lookup.
        host.onBackPressed();
        waitShown(host, OfficerHomeFragment.class);
    }

    @Test
    public void changeInstituteOnTheFormGoesBackToItWithTheNewInstitute() {
        deviceReady(LAT, LNG);
        OfficerActivity host = logIn("zilla", "123456");
        waitShown(host, OfficerHomeFragment.class);
        tap(host, R.id.btn_institute_mmc_inspection_report);
        waitShown(host, RichEiinFragment.class);
        lookUp(host, "108001");
        waitShown(host, SchoolInspectionFragment.class);

        // Change institute reopens the lookup, and a new code replaces the stored EIIN and reloads
        // the form for that institute.
        tap(host, R.id.btn_change_institute);
        waitShown(host, RichEiinFragment.class);
        lookUp(host, "108002");
        waitShown(host, SchoolInspectionFragment.class);
        assertEquals("ধামরাই বালিকা উচ্চ বিদ্যালয়", text(host, R.id.tv_school));
        assertEquals("108002", SharedPrefAssistant.getEIINNumber(app));
        host.onBackPressed();
        waitShown(host, OfficerHomeFragment.class);
    }

    @Test
    public void primaryOnlyOfficerLooksUpAnEmisCodeForTheInstrumentsForm() {
        deviceReady(LAT, LNG);
        OfficerActivity host = logIn("primary", "123456");
        waitShown(host, OfficerHomeFragment.class);
        tap(host, R.id.btn_instrument_inspection_report);
        waitShown(host, RichEiinFragment.class);
        // For the primary officer the same lookup screen is titled with the EMIS hint, and an
        // eight-digit EMIS code leads to the instruments form.
        assertEquals(host.getString(R.string.emis_hint), text(host, R.id.tv_title));
        assertEquals(host.getString(R.string.multimedia_instruments_inspection_report_title), host.getTitle().toString());

        lookUp(host, "11110001");
        waitShown(host, MultimediaInstrumentsInspectionFragment.class);
        assertEquals("সাভার সরকারি প্রাথমিক বিদ্যালয়", SharedPrefAssistant.getEIINInstituteName(app));
    }
}
