/*
 * Drives login, sign-up and social registration through the real screens and through the
 * UserOperation calls behind them, against the server SERVER_URL names. Most tests first register
 * a fresh e-mail and then log out with Helper.logOut, so the screen under test starts with no
 * stored login. Results are checked by reading back the three login preference keys and the latest
 * toast. Launching, following started screens, finding views and clicking come from AndroidHost.
 */
package com.prilania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.GridView;

import com.prilania.host.AndroidHost;
import com.prilania.operation.UserOperation;
import com.prilania.ui.Launcher;
import com.prilania.ui.PrilaniaLogin;
import com.prilania.ui.SignUp;
import com.prilania.util.Helper;
import com.prilania.util.PrefUtil;
import com.prilania.util.PrilaniaConstants;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Jobs 2 (login), 3 (sign up) and 4 (social registration). */
public class AccountTest extends AndroidHost {

	/**
	 * Opens Launcher, taps the grid tile at the given position and returns the screen that tap
	 * started. The tests below use tile 1 for login and tile 2 for sign up.
	 */
	private <T extends Activity> T fromLauncher(int tile, Class<T> screen) {
		Launcher launcher = launch(Launcher.class);
		GridView grid = view(launcher, R.id.launcher_grid);
		grid.performItemClick(null, tile, tile);
		return follow(launcher, screen);
	}

	private void type(Activity activity, int id, String text) {
		((EditText) view(activity, id)).setText(text);
	}

	/**
	 * Reads the newest toast, so a tap that showed no toast would still report the text of an
	 * earlier one.
	 */
	private String signUp(SignUp signUp) {
		click(view(signUp, R.id.prilania_sign_up));
		return ShadowToast.getTextOfLatestToast();
	}

	private String pref(String key) {
		return new PrefUtil(app).getStringPref(key, "");
	}

	@Test
	public void loginStoresTheUserAndOpensLauncher() throws Exception {
		UserOperation userOperation = new UserOperation(app);
		userOperation.userRegiration("acct.login.user@example.com", "Asha", "Iyer", "secret+1");
		String userId = pref(PrilaniaConstants.PREF_USER_ID);
		String firstToken = pref(PrilaniaConstants.PREF_USER_TOKEN);
		// Clearing the login first shows that the screen's own sign-in writes the three
		// preferences.
		Helper.logOut(new PrefUtil(app));

		PrilaniaLogin login = fromLauncher(1, PrilaniaLogin.class);
		type(login, R.id.prilania_user_name, "acct.login.user@example.com");
		type(login, R.id.prilania_password, "secret+1");
		click(view(login, R.id.prilania_sign_in));
		follow(login, Launcher.class);
		assertEquals(userId, pref(PrilaniaConstants.PREF_USER_ID));
		assertEquals("Asha Iyer", pref(PrilaniaConstants.PREF_USER_NAME));
		assertNotEquals("", pref(PrilaniaConstants.PREF_USER_TOKEN));
		assertNotEquals(firstToken, pref(PrilaniaConstants.PREF_USER_TOKEN));
	}

	@Test
	public void loginShowsWrongPasswordTextAndSendsNothingForABlankUserName() throws Exception {
		new UserOperation(app).userRegiration("acct.wrong.pw@example.com", "Ravi", "Nair", "secret1");
		Helper.logOut(new PrefUtil(app));
		PrilaniaLogin login = launch(PrilaniaLogin.class);
		type(login, R.id.prilania_user_name, "acct.wrong.pw@example.com");
		type(login, R.id.prilania_password, "secret2");
		click(view(login, R.id.prilania_sign_in));
		// A wrong password must leave the token blank and start no screen.
		assertEquals("The e-mail address or password is incorrect.", ShadowToast.getTextOfLatestToast());
		assertEquals("", pref(PrilaniaConstants.PREF_USER_TOKEN));
		assertNull(shadowOf(login).getNextStartedActivity());

		// The marker under the dashboard key must survive, which shows that a blank name stops
		// before any work that rewrites that key.
		new PrefUtil(app).setStringPref(PrilaniaConstants.PREF_DASHBOARD_DATA, "unsent");
		// A name of only spaces must count as blank.
		type(login, R.id.prilania_user_name, "   ");
		click(view(login, R.id.prilania_sign_in));
		assertEquals("Please enter a valid Email", ShadowToast.getTextOfLatestToast());
		assertEquals("unsent", pref(PrilaniaConstants.PREF_DASHBOARD_DATA));
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void signUpRegistersANewAccountAndOpensLauncher() {
		SignUp signUp = fromLauncher(2, SignUp.class);
		type(signUp, R.id.prilania_fname, "Kiran");
		type(signUp, R.id.prilania_lname, "Das");
		type(signUp, R.id.prilania_email_id, "acct.new+user@example.com");
		type(signUp, R.id.prilania_password, "secret1");
		type(signUp, R.id.prilania_confirm_password, "secret1");
		click(view(signUp, R.id.prilania_sign_up));
		follow(signUp, Launcher.class);
		assertEquals("Kiran Das", pref(PrilaniaConstants.PREF_USER_NAME));
		assertNotEquals("", pref(PrilaniaConstants.PREF_USER_TOKEN));
		// A direct login with the new credentials answers "true", so the server did store the
		// account.
		assertEquals("true", new UserOperation(app).userLoing("acct.new+user@example.com", "secret1"));
	}

	@Test
	public void signUpShowsTheFirstFailingCheckThenTheServerText() throws Exception {
		new UserOperation(app).userRegiration("acct.taken@example.com", "Uma", "Sen", "secret1");
		Helper.logOut(new PrefUtil(app));
		SignUp signUp = launch(SignUp.class);
		type(signUp, R.id.prilania_fname, "Uma");
		assertEquals("Please enter a valid Email", signUp(signUp));
		type(signUp, R.id.prilania_email_id, "acct.taken@example.com");
		assertEquals("Please enter a valid Password", signUp(signUp));
		type(signUp, R.id.prilania_password, "secret2");
		assertEquals("Confirm Password not matching", signUp(signUp));
		type(signUp, R.id.prilania_confirm_password, "secret3");
		// A confirmation that is filled in but different fails the same check as an empty one.
		assertEquals("Confirm Password not matching", signUp(signUp));
		type(signUp, R.id.prilania_confirm_password, "secret2");
		type(signUp, R.id.prilania_fname, " ");
		assertEquals("Please enter a valid FirstName", signUp(signUp));
		type(signUp, R.id.prilania_fname, "Uma");
		assertEquals("Please enter a valid LastName", signUp(signUp));
		type(signUp, R.id.prilania_lname, "Roy");
		assertEquals("This e-mail address is already registered.", signUp(signUp));
		String registrationUrl = PrilaniaConstants.REGISTRATION_URL;
		// A port nothing listens on makes the request fail, and the test expects an empty toast.
		// The finally block puts the shared URL back for other tests.
		PrilaniaConstants.REGISTRATION_URL = "http://127.0.0.1:1/x";
		try {
			assertEquals("", signUp(signUp));
		} finally {
			PrilaniaConstants.REGISTRATION_URL = registrationUrl;
		}
		// After a failed sign-up, no screen may open and no token may be stored.
		assertNull(shadowOf(signUp).getNextStartedActivity());
		assertEquals("", pref(PrilaniaConstants.PREF_USER_TOKEN));
	}

	@Test
	public void socialRegistrationCreatesOnceThenFindsTheAccount() throws Exception {
		UserOperation userOperation = new UserOperation(app);
		assertEquals("true", userOperation.userSocialLoing("acct.social@example.com", "acct-fb-1001", "1", "Lata Bose"));
		String userId = pref(PrilaniaConstants.PREF_USER_ID);
		String firstToken = pref(PrilaniaConstants.PREF_USER_TOKEN);
		assertEquals("Lata Bose", pref(PrilaniaConstants.PREF_USER_NAME));
		Helper.logOut(new PrefUtil(app));
		assertEquals("true", userOperation.userSocialLoing("acct.social@example.com", "acct-fb-1001", "1", "Lata Bose"));
		assertEquals(userId, pref(PrilaniaConstants.PREF_USER_ID));
		assertNotEquals(firstToken, pref(PrilaniaConstants.PREF_USER_TOKEN));
		// A new e-mail creates a different user, and that e-mail then counts as registered for
		// normal sign-up.
		userOperation.userSocialLoing("acct.social+2@example.com", "acct-fb-1002", "1", "Lata Bose");
		assertNotEquals(userId, pref(PrilaniaConstants.PREF_USER_ID));
		assertEquals("This e-mail address is already registered.",
				userOperation.userRegiration("acct.social+2@example.com", "Lata", "Bose", "secret1"));

		String token = pref(PrilaniaConstants.PREF_USER_TOKEN);
		// A Google call with an empty e-mail and id must leave the stored token as it was.
		userOperation.userGoogle("", "", "2", "Nobody");
		assertEquals(token, pref(PrilaniaConstants.PREF_USER_TOKEN));
		// A valid Google login stores the name and a token and registers the e-mail, so a normal
		// sign-up with it is refused.
		userOperation.userGoogle("acct.google@example.com", "acct-g-2002", "2", "Gita Pal");
		assertEquals("Gita Pal", pref(PrilaniaConstants.PREF_USER_NAME));
		assertNotEquals("", pref(PrilaniaConstants.PREF_USER_TOKEN));
		assertEquals("This e-mail address is already registered.",
				userOperation.userRegiration("acct.google@example.com", "Gita", "Pal", "secret1"));
	}
}
