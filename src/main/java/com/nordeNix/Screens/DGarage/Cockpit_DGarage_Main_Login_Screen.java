/*
 * Screen for registering, logging in, logging out of and deactivating an account through the
 * shared DGarageHandler singleton, showing one of two layouts depending on the login state held by
 * mainDataManager. Input is checked locally before any request is sent. The handler reports back
 * through the IDGarageResultHandler methods at the bottom, which all go through
 * showAlertAfterServerAnswered to show a message, redraw the screen and close the busy dialog. The
 * activityVisible flag, set in onResume and cleared in onPause, controls whether those callbacks
 * touch any dialogs.
 */
package com.nordeNix.Screens.DGarage;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.InputType;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.appboy.Appboy;
import com.nordeNix.BMWDiag3.R;
import com.nordeNix.MainDataManager.MainDataManager;
import com.nordeNix.Screens.ActionBar_Base_Screen;
import com.nordeNix.Utils.DGarage.DGarageHandler;
import com.nordeNix.Utils.DGarage.IDGarageResultHandler;

import java.util.regex.Pattern;

public class Cockpit_DGarage_Main_Login_Screen extends ActionBar_Base_Screen implements IDGarageResultHandler {

	/**
	 * True only between onResume and onPause; server callbacks that arrive while it is false show
	 * nothing.
	 */
	private boolean activityVisible;
	private Button login_btn, register_btn, forgotPwd_btn, logout_btn, changePwd_btn, deactivateAccBtn, goToDG_btn;
	private EditText newEmailAddress_txt, newPassword_txt, repeatPassword_txt, loginEmailAdress_txt, loginPassword_txt;
	private TextView loggedInAs_txt, lastUpdate_lbl;
	/**
	 * Input is copied here at click time, and listeners created later read these fields. For
	 * example, the registration confirm listener sends whatever newMailAdd and newPwd hold when
	 * Yes is pressed. pwd holds the password typed into the deactivate prompt.
	 */
	private String newPwd, repeatedPwd, newMailAdd, loginMail, loginPwd, pwd;
	/**
	 * Non-cancelable progress dialog, shown by startServerCommunication and refreshScreen and
	 * dismissed by the result callbacks and onPause.
	 */
	private ProgressDialog busyDialog;
	private DGarageHandler dGarageHandler;
	private RelativeLayout loggedInLayout, notLoggedInLayout;

	private boolean isValidEmail(String email) {
		Pattern emailPattern = Patterns.EMAIL_ADDRESS;
		return emailPattern.matcher(email).matches();
	}

	/**
	 * The OK listener is empty because pressing a dialog button already dismisses the dialog.
	 */
	private void showAlertMsg(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Information");
		builder.setMessage(msg);

		builder.setNegativeButton(getString(R.string.OK), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
			}
		});

		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Yes runs the caller's listener; No only closes the dialog.
	 */
	private void showAlertMsgYesNo(String msg, DialogInterface.OnClickListener yesClicked) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.SelectFahrzeug_inputBuildYearAlert_title));
		builder.setMessage(msg);

		builder.setPositiveButton(getString(R.string.Yes), yesClicked);

		builder.setNegativeButton(getString(R.string.No), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
			}
		});

		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Deactivation needs the password, so it is asked for in a masked field inside the dialog. Yes
	 * sends it together with the stored opt-in email; the outcome arrives later through the
	 * callbacks.
	 */
	private void showDeactivateAlertWithPasswordPrompt() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Information");
		builder.setMessage(getString(R.string.DGarage_mainloginScreen_deactivateAccAlert));

		// Use a EditText view to get the user input.
		final EditText input = new EditText(this);
		// Make sure, that PW input is shown as "..."
		input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		android.widget.LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		input.setLayoutParams(lp);
		builder.setView(input);
		// Inside the anonymous listener, this would be the listener itself, so the screen is
		// captured here to pass as the result handler.
		final Cockpit_DGarage_Main_Login_Screen screen = this;

		builder.setPositiveButton(R.string.Yes, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				pwd = input.getText().toString();
				dGarageHandler.sendDeactivateToServer(screen, mainDataManager.getDGarageOptInEmail(), pwd);
			}
		});
		builder.setNegativeButton(getString(R.string.No), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});

		builder.show();
	}

	/**
	 * Order matters here: refreshScreen may show the busy dialog again if the handler still
	 * reports an action in progress, and the dismiss that follows makes sure it ends up closed.
	 */
	private void showAlertAfterServerAnswered(String msg) {
		if (activityVisible) {
			showAlertMsg(msg);
			refreshScreen();
			busyDialog.dismiss();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_dgarage_main_login);

		// Not cancelable, so the back button cannot hide it while a request is running.
		busyDialog = new ProgressDialog(this);
		busyDialog.setMessage(getString(R.string.DGarage_mainloginScreen_busyCommunicatingWithServer));
		busyDialog.setCancelable(false);

		// The handler is a shared singleton, so an account action started earlier can still be in
		// progress when this screen is created again.
		dGarageHandler = DGarageHandler.getSingleton();

		forgotPwd_btn = (Button) findViewById(R.id.dgarage_mainloginScreen_forgotPassword_btn);
		register_btn = (Button) findViewById(R.id.dgarage_mainLoginScreen_register_btn);
		login_btn = (Button) findViewById(R.id.dgarage_mainloginScreen_login_btn);
		newEmailAddress_txt = (EditText) findViewById(R.id.dgarage_mainLoginScreen_newMailAddress_et);
		newPassword_txt = (EditText) findViewById(R.id.dgarage_mainLoginScreen_newPassword_et);
		repeatPassword_txt = (EditText) findViewById(R.id.dgarage_mainLoginScreen_repeatPassword_et);
		loginEmailAdress_txt = (EditText) findViewById(R.id.dgarage_mainLoginScreen_loginMailAddress_et);
		loginPassword_txt = (EditText) findViewById(R.id.dgarage_mainLoginScreen_loginPassword_et);
		logout_btn = (Button) findViewById(R.id.dgarage_mainlogin_logout_btn);
		loggedInAs_txt = (TextView) findViewById(R.id.dgarage_mainlogin_username_txt);
		changePwd_btn = (Button) findViewById(R.id.dgarage_mainlogin_changePWD_btn);
		deactivateAccBtn = (Button) findViewById(R.id.dgarage_mainlogin_deactivateAccount_btn);
		loggedInLayout = (RelativeLayout) findViewById(R.id.dgarage_mainLoginScreen_layout_loggedin);
		notLoggedInLayout = (RelativeLayout) findViewById(R.id.dgarage_mainLoginScreen_layout_notloggedin);
		goToDG_btn = (Button) findViewById(R.id.dgarage_goToDGBtn);

		lastUpdate_lbl = (TextView) findViewById(R.id.dgarage_mainlogin_lastUpdate_lbl);

		// Captured for the same reason as in showDeactivateAlertWithPasswordPrompt: the click
		// listeners need the screen, not themselves, as the result handler.
		final Cockpit_DGarage_Main_Login_Screen screen = this;

		register_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				newPwd = newPassword_txt.getText().toString();
				repeatedPwd = repeatPassword_txt.getText().toString();
				newMailAdd = newEmailAddress_txt.getText().toString();
				newMailAdd = newMailAdd.trim();

				// The checks run in a fixed order (length, then match, then email format), and
				// only the first failing one is reported. A 5-character password with a mismatched
				// repeat therefore only gets the too-short message.
				if (newPwd.length() > 7) { // Minimum 8 characters for
											// password!
					if (newPwd.equals(repeatedPwd)) {
						if (isValidEmail(newMailAdd)) {
							DialogInterface.OnClickListener yesClicked = new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									// The registration request is sent only after the user
									// confirms the address in the Yes/No dialog.
									dGarageHandler.sendRegistrationToServer(screen, newMailAdd, newPwd);
								}
							};
							// The trimmed address is inserted into the confirmation text so the
							// user sees exactly what will be sent.
							String alertString = String.format(getString(R.string.DGarage_mainloginScreen_registerConfirm), newMailAdd);
							showAlertMsgYesNo(alertString, yesClicked);
						}
						else {
							showAlertMsg(getString(R.string.DGarage_mainloginScreen_wrongEmailFormat));

						}
					}
					else {
						showAlertMsg(getString(R.string.DGarage_mainloginScreen_pwdNotMatching));
					}
				}
				else {
					showAlertMsg(getString(R.string.DGarage_mainloginScreen_tooShortPwd));
				}

			}
		});
		login_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				loginPwd = loginPassword_txt.getText().toString();
				loginMail = loginEmailAdress_txt.getText().toString();
				loginMail = loginMail.trim();
				// The email is validated first, so the empty-password message only appears once
				// the address has a valid format.
				if (isValidEmail(loginMail)) {
					if (loginPwd.equals("")) {
						showAlertMsg(getString(R.string.DGarage_mainloginScreen_noPwdInserted));
					}
					else {
						dGarageHandler.sendLoginToServer(screen, loginMail, loginPwd);
					}
				}
				else {
					showAlertMsg(getString(R.string.DGarage_mainloginScreen_wrongEmailFormat));
				}

			}
		});
		logout_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DialogInterface.OnClickListener yesClicked = new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Logout is handled locally through mainDataManager without a server
						// request, so no busy dialog is shown; refreshScreen then switches to the
						// not-logged-in layout.
						mainDataManager.dGarageLogOut();
						Appboy.getInstance(MainDataManager.mainDataManager.applicationContext).logCustomEvent("CI_EVENT_LOGOUT_DIGITAL_GARAGE");
						refreshScreen();
					}
				};
				showAlertMsgYesNo(getString(R.string.DGarage_mainloginScreen_logoutAlert), yesClicked);
			}
		});
		changePwd_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showAlertMsg(getString(R.string.DGarage_mainloginScreen_changePwdAlert));
			}
		});
		deactivateAccBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showDeactivateAlertWithPasswordPrompt();
			}
		});
		forgotPwd_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Password reset happens on a web page opened through the base screen's
				// gotoWebPage, not inside the app.
				gotoWebPage("https://portal.vendor.example/index.php/admin/Reset_password");
			}
		});

		goToDG_btn.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Logs an analytics event before leaving for the web page.
				Appboy.getInstance(MainDataManager.mainDataManager.applicationContext).logCustomEvent("CI_EVENT_VISIT_DIGITAL_GARAGE");
				gotoWebPage(getString(R.string.IntroScreen_digitalGarage_webURL));
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();

		// Refreshing on every resume picks up login changes made elsewhere and shows the busy
		// dialog again if an action is still running.
		activityVisible = true;
		refreshScreen();
    }

    @Override
    public void onPause() {
        // The dialog belongs to this activity's window, so it is closed when the activity leaves
        // the foreground; refreshScreen restores it on resume if still needed.
        activityVisible = false;
        busyDialog.dismiss();

        super.onPause();
    }

    @Override
    public void refreshScreen() {

        // The handler's own state decides whether a request is pending, independent of which
        // callbacks this screen has received.
        if (dGarageHandler.accountActionInProgress()) {
            busyDialog.show();
        }
        // Exactly one of the two layouts is visible at a time; the logged-in layout also shows the
        // opt-in email.
        if (!mainDataManager.dGarageIsLoggedIn()) {
            notLoggedInLayout.setVisibility(View.VISIBLE);
            loggedInLayout.setVisibility(View.GONE);
        } else {

            notLoggedInLayout.setVisibility(View.GONE);
            loggedInLayout.setVisibility(View.VISIBLE);
            loggedInAs_txt.setText(mainDataManager.getDGarageOptInEmail());
        }
        String lastSyncTimeString = mainDataManager.getLastSyncTimeAsString();
        // Produces "<label> <time>" from the localized label and the last sync time supplied by
        // mainDataManager.
        String lastUpdate = String.format("%s %s", getString(R.string.DGarage_mainloginScreen_lastUpdate_lbl), lastSyncTimeString);
        lastUpdate_lbl.setText(lastUpdate);

    }

    /**
     * Views / actions related to action-bar menu click events
     */

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {

    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {

    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {

    }

    /**
     * Handler methods (called by DGarage after various results / events)
     */

    @Override
    public void startServerCommunication() {
        // Called by the handler when a request begins. Skipped while paused; onResume then shows
        // the dialog through refreshScreen if the action is still running.
        if (activityVisible) {
            busyDialog.show();
        }
    }

    @Override
    public void registerSuccess() {
        // Each result callback differs only in the message it passes to
        // showAlertAfterServerAnswered.
        showAlertAfterServerAnswered(getString(R.string.DGarage_mainloginScreen_registerSuccess));

    }

    @Override
    public void registerFailAccountExists() {
        showAlertAfterServerAnswered(getString(R.string.DGarage_mainloginScreen_registerFailAccountExists));

    }

    @Override
    public void generalFail() {
        showAlertAfterServerAnswered(getString(R.string.DGarage_mainloginScreen_generalFail));

    }

    @Override
    public void loginSuccess() {
        showAlertAfterServerAnswered(getString(R.string.DGarage_mainloginScreen_loginSuccess));

    }

    @Override
    public void loginFailNotAuthorized() {
        showAlertAfterServerAnswered(getString(R.string.DGarage_mainloginScreen_loginFailNotAuthorized));

    }

    @Override
    public void loginFailAccountLocked() {
        showAlertAfterServerAnswered(getString(R.string.DGarage_mainloginScreen_loginFailAccountLocked));

    }

    @Override
    public void deactivateSuccess() {
        showAlertAfterServerAnswered(getString(R.string.DGarage_mainloginScreen_deactivateSuccess));

    }

    @Override
    public void connectionError() {
        // Connection problems take the same path as server answers, so the busy dialog is closed
        // here as well.
        showAlertAfterServerAnswered(getString(R.string.DGarage_mainloginScreen_connectionError));

    }
}
