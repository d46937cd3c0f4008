/*
 * Logs in as an upazila officer, opens the contact screen from the drawer, checks the mobile,
 * email and address it shows, then taps the phone and email entries and checks the intents they
 * start and the clipboard.
 */
package com.fenvitix.mmc;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fenvitix.mmc.views.activities.OfficerActivity;

import org.junit.Test;

/** The contact details, from the officer drawer. */
public class ContactTest extends CommonScreenTest {

    @Test
    public void officerDrawerShowsTheServersContactDetails() {
        OfficerActivity host = logIn("upazila", "123456");

        // The screen counts as shown only once the mobile field has text, so the assertions below
        // never read fields before they are filled.
        View contact = fromDrawer(host, R.id.nav_contact, "ContactFragment", v -> !text(v, R.id.tv_mobile).isEmpty());

        assertEquals("যোগাযোগ", host.getTitle().toString());
        assertEquals("01700000000", text(contact, R.id.tv_mobile));
        assertEquals("support@example.org", text(contact, R.id.tv_email));
        assertEquals("শিক্ষা ভবন, ঢাকা", text(contact, R.id.tv_address));
        // One tap on the phone entry both starts a dial intent and puts the bare number on the
        // clipboard; both effects are checked next.
        tap(contact, R.id.tv_phone);
        Intent dial = nextStarted(host);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:02-9000000", dial.getDataString());
        ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("02-9000000", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        tap(contact, R.id.tv_email);
        // The email tap's data carries a fixed subject and an empty body after the address.
        assertEquals("mailto:support@example.org?subject=MMC App Support&body=", nextStarted(host).getDataString());
    }
}
