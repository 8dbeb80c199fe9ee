/*
 * Registers a new user from a form of first and last name, email, password and password
 * confirmation. The sign-up button runs signupDoValidate, which checks the fields in a fixed order
 * and stops at the first failure with a toast and focus on that field; only when all checks pass
 * does it start PrilaniaLoginAsyn. That task calls UserOperation.userRegiration off the UI thread,
 * then on the UI thread opens Launcher when the reply is the string "true" or shows the reply as a
 * toast otherwise.
 */
package com.prilania.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.prilania.R;
import com.prilania.operation.UserOperation;
import com.prilania.util.CustomToast;
import com.prilania.util.PrefUtil;

import org.apache.commons.validator.GenericValidator;

public class SignUp extends Activity {
	Context context;
	EditText emailId;
	EditText newPassword;
	EditText confirmPassword;
	Button signUpBtn;
	ProgressDialog progressDialog;
	PrefUtil prefUtil;
	EditText firstName;
	EditText lastName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prilania_user_registration);

		context = this;

		prefUtil = new PrefUtil(context);

		firstName = (EditText) findViewById(R.id.prilania_fname);
		lastName = (EditText) findViewById(R.id.prilania_lname);
		emailId = (EditText) findViewById(R.id.prilania_email_id);
		newPassword = (EditText) findViewById(R.id.prilania_password);
		confirmPassword = (EditText) findViewById(R.id.prilania_confirm_password);
		signUpBtn = (Button) findViewById(R.id.prilania_sign_up);
		signUpBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				signupDoValidate();
			}
		});
	}

	/**
	 * Checks run in this order: email, password, confirmation, match, first name, last name.
	 * Returns true only when the registration task was started.
	 */
	private boolean signupDoValidate() {
		boolean valid = false;
		// The flag is true when the trimmed email is empty or null, so true here means the field
		// is rejected; each check below reads the same way.
		boolean isValidEmail = GenericValidator.isBlankOrNull(emailId.getText().toString().trim());
		if (isValidEmail == true) {
			new CustomToast(context, "Please enter a valid Email");
			emailId.requestFocus();
		} else {
			boolean isValidPassword = GenericValidator.isBlankOrNull(newPassword.getText().toString().trim());
			if (isValidPassword == true) {
				new CustomToast(context, "Please enter a valid Password");
				newPassword.requestFocus();
			} else {
				boolean isValidConfirmPassword = GenericValidator.isBlankOrNull(confirmPassword.getText().toString().trim());
				if (isValidConfirmPassword == true) {
					new CustomToast(context, "Confirm Password not matching");
					confirmPassword.requestFocus();
				} else {
					// The match compares untrimmed text, so "abc" and "abc " count as different
					// even though both pass the blank checks.
					if (!confirmPassword.getText().toString().equals(newPassword.getText().toString())) {
						new CustomToast(context, "Confirm Password not matching");
						confirmPassword.requestFocus();
					} else {
						boolean isValidFirstName = GenericValidator.isBlankOrNull(firstName.getText().toString().trim());
						if (isValidFirstName == true) {
							new CustomToast(context, "Please enter a valid FirstName");
							firstName.requestFocus();
						} else {
							isValidFirstName = GenericValidator.isBlankOrNull(lastName.getText().toString().trim());
							if (isValidFirstName == true) {
								new CustomToast(context, "Please enter a valid LastName");
								lastName.requestFocus();
							} else {
								new PrilaniaLoginAsyn().execute((long) 0);
								valid = true;
							}
						}
					}
				}
			}

		}

		return valid;
	}

	private class PrilaniaLoginAsyn extends AsyncTask<Long, Integer, Integer> {
		/**
		 * Starts empty and is replaced only when userRegiration returns; if that call throws, the
		 * empty string reaches onPostExecute and goes to the toast branch.
		 */
		String responseLogin = "";

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage("Loading, Please wait...");
			progressDialog.setIndeterminate(true);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(Long... params) {
			UserOperation userOperation = new UserOperation(context);
			try {
				responseLogin = userOperation.userRegiration(
						emailId.getEditableText().toString(), firstName.getEditableText().toString(),
						lastName.getEditableText().toString(),
						newPassword.getEditableText().toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {
			progressDialog.dismiss();
			// Only an exact "true" counts as success; finishing here removes the sign-up screen
			// from the back stack.
			if (responseLogin.equals("true")) {
				Intent prilaniaDashboardIntent = new Intent(context,
						Launcher.class);
				startActivity(prilaniaDashboardIntent);
				finish();
			} else {
				new CustomToast(context, responseLogin);
			}
			super.onPostExecute(result);
		}

	}
}
