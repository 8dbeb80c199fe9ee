/*
 * Signs a user in. A button tap checks that the trimmed user name is not blank, then starts a
 * background task. The task reads both fields, sends them through UserOperation.userLoing and,
 * back on the UI thread, either opens Launcher and finishes this screen or shows the returned text
 * in a toast. Each attempt creates a new progress dialog in onPreExecute and dismisses it in
 * onPostExecute.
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

import org.apache.commons.validator.GenericValidator;

public class PrilaniaLogin extends Activity {
	Context context;
	
	ProgressDialog progressDialog;

	Button prilaniaLoginBtn;
	EditText prilaniaUserName,prilaniaPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prilania_user_authcation);

		context = this;

		prilaniaUserName = (EditText) findViewById(R.id.prilania_user_name);
		prilaniaPassword = (EditText) findViewById(R.id.prilania_password);
		prilaniaLoginBtn = (Button) findViewById(R.id.prilania_sign_in);

		prilaniaLoginBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				signupDoValidate();
			}

			
		});
	}

	/**
	 * Returns true only when a login task was started. If the trimmed user name is blank or null,
	 * it shows a toast and moves focus back to the field instead. The password is not checked
	 * here.
	 */
	private boolean signupDoValidate() {
		boolean ret = false;
		boolean isValidUserName;
		// Holds true when the trimmed name is blank or null, so true selects the error branch.
		isValidUserName = GenericValidator
				.isBlankOrNull(prilaniaUserName.getText().toString().trim());
		if (isValidUserName) {
			new CustomToast(context, "Please enter a valid Email");
			prilaniaUserName.requestFocus();
		} else {
			new PrilaniaLoginAsyn().execute(0L);
			ret = true;
		}
		return ret;
	}

	private class PrilaniaLoginAsyn extends AsyncTask<Long, Integer, Integer> {

		/**
		 * Written on the UI thread in onPreExecute and then read in doInBackground, so the field
		 * values are copied before the background work starts.
		 */
		String responseLogin, name, password;

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage("Loading, Please wait...");
			progressDialog.setIndeterminate(true);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
			name = prilaniaUserName.getText().toString();
			password = prilaniaPassword.getText().toString();
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(Long... arg0) {

			UserOperation userOperation = new UserOperation(context);
			responseLogin = userOperation.userLoing(name, password);

			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {
			progressDialog.dismiss();
			// The exact string "true" is the only success value; any other response is shown to
			// the user as the message.
			if (responseLogin.equals("true")) {

				Intent prilaniaDashboardIntent = new Intent(context,
						Launcher.class);
				startActivity(prilaniaDashboardIntent);
				// Finishing removes this screen from the back stack, so Back from Launcher does
				// not come back to the login form.
				finish();

			} else {
				new CustomToast(context, responseLogin);
			}
			super.onPostExecute(result);
		}

	}

}
