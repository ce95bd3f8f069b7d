/*
 * Runs the Digital Garage account screen against a GarageServer started for each test; the
 * server's address is written to the qualityServerURL preference before the screen is launched.
 * The tests register, log out, log in and deactivate an account, and check the refusals: short or
 * unequal passwords, a malformed address, an existing account, a wrong password, a locked account
 * and an unreachable server. register and logIn fill the fields and click. assertAnswer waits
 * until DGarageHandler reports no account action in progress, then checks and closes the
 * information dialog. The server's passwords map and disabled set are seeded and read directly.
 */
package com.nordeNix.Screens.DGarage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.nordeNix.AppTestBase;
import com.nordeNix.BMWDiag3.R;
import com.nordeNix.Utils.DGarage.DGarageHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.garage.GarageServer;

public class CockpitDGarageMainLoginScreenTest extends AppTestBase {

    private GarageServer server;
    private Cockpit_DGarage_Main_Login_Screen screen;

    @Before
    public void startServer() throws Exception {
        server = new GarageServer();
        // commit writes synchronously, so the URL is in place before the screen is launched.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("qualityServerURL", server.url()).commit();
        screen = launch(Cockpit_DGarage_Main_Login_Screen.class);
    }

    @After
    public void stopServer() {
        // Stopped after each test, so every test gets a server of its own.
        server.stop();
    }

    @Test
    public void registerLogOutLogInAndDeactivate() {
        register("max@example.com", "geheim123", "geheim123");
        // The address is confirmed in a dialog before the registration goes to the server.
        tap(screen, "Yes"); // the address is right
        assertAnswer(R.string.DGarage_mainloginScreen_registerSuccess);
        // The server holds the password exactly as typed.
        assertEquals("geheim123", server.passwords.get("max@example.com"));
        assertTrue(shownText(screen).contains("max@example.com"));

        tap(screen, "Log out");
        tap(screen, "Yes");
        assertFalse(app.dGarageIsLoggedIn());

        logIn("max@example.com", "geheim123");
        assertAnswer(R.string.DGarage_mainloginScreen_loginSuccess);
        assertEquals("max@example.com", app.getDGarageOptInEmail());

        tap(screen, "Deactivate account");
        // Deactivation asks for the password in a dialog; its field is searched for in the first
        // shown root.
        editTextIn(shownRoots(screen).get(0)).setText("geheim123"); // the password prompt
        tap(screen, "Yes");
        assertAnswer(R.string.DGarage_mainloginScreen_deactivateSuccess);
        assertTrue(server.disabled.contains("max@example.com"));
        assertFalse(app.dGarageIsLoggedIn());
    }

    @Test
    public void registrationNeedsAGoodPasswordAndANewAccount() {
        register("max@example.com", "geheim1", "geheim1");
        // These refusals come from the screen itself: assertAnswerShown does not wait for the
        // server, and the server's password map stays empty.
        assertAnswerShown(R.string.DGarage_mainloginScreen_tooShortPwd);
        register("max@example.com", "geheim123", "geheim124");
        assertAnswerShown(R.string.DGarage_mainloginScreen_pwdNotMatching);
        register("max@example", "geheim123", "geheim123");
        assertAnswerShown(R.string.DGarage_mainloginScreen_wrongEmailFormat);
        assertTrue(server.passwords.isEmpty());

        // An account that already exists on the server makes registration fail, and its stored
        // password is kept.
        server.passwords.put("max@example.com", "anders123");
        register("max@example.com", "geheim123", "geheim123");
        tap(screen, "Yes");
        assertAnswer(R.string.DGarage_mainloginScreen_registerFailAccountExists);
        assertEquals("anders123", server.passwords.get("max@example.com"));
        assertFalse(app.dGarageIsLoggedIn());
    }

    @Test
    public void logInNeedsTheRightPasswordOfAnActiveAccount() {
        server.passwords.put("max@example.com", "geheim123");
        logIn("max@example.com", "geheim124");
        assertAnswer(R.string.DGarage_mainloginScreen_loginFailNotAuthorized);
        server.disabled.add("max@example.com");
        logIn("max@example.com", "geheim123");
        assertAnswer(R.string.DGarage_mainloginScreen_loginFailAccountLocked);
        assertFalse(app.dGarageIsLoggedIn());

        // With the preference pointing at an address where nothing listens, the login ends in the
        // connection error.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("qualityServerURL", "http://127.0.0.1:1/").commit();
        logIn("max@example.com", "geheim123");
        assertAnswer(R.string.DGarage_mainloginScreen_connectionError);
    }

    private void register(String email, String password, String repeated) {
        type(R.id.dgarage_mainLoginScreen_newMailAddress_et, email);
        type(R.id.dgarage_mainLoginScreen_newPassword_et, password);
        type(R.id.dgarage_mainLoginScreen_repeatPassword_et, repeated);
        click(R.id.dgarage_mainLoginScreen_register_btn);
    }

    private void logIn(String email, String password) {
        type(R.id.dgarage_mainLoginScreen_loginMailAddress_et, email);
        type(R.id.dgarage_mainLoginScreen_loginPassword_et, password);
        click(R.id.dgarage_mainloginScreen_login_btn);
    }

    private void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private void click(int id) {
        screen.findViewById(id).performClick();
        // Idling runs the work the click posted, so any dialog is showing before the test reads
        // it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the server's answer, checks the message shown and closes it. */
    private void assertAnswer(int message) {
        // Waits up to 10 s for the request to the server to finish before the dialog is read.
        assertTrue(waitFor(10000, () -> !DGarageHandler.getSingleton().accountActionInProgress()));
        assertAnswerShown(message);
    }

    private void assertAnswerShown(int message) {
        // Matches from the start of the text: the title Information, the message, then a line
        // break; the full shown text is the failure message.
        assertTrue(shownText(screen), shownText(screen).startsWith("Information\n" + screen.getString(message) + "\n"));
        tap(screen, "OK");
    }

    /**
     * Depth-first search of the view tree that returns the first EditText, or null if there is
     * none; for a view that is not a ViewGroup the loop does not run.
     */
    private static EditText editTextIn(View v) {
        if (v instanceof EditText) return (EditText) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText found = editTextIn(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
