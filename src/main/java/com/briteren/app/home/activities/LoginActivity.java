/*
 * Runs the login screen. onCreate binds the views, prefills the username saved in shared
 * preferences and shows the stored language's name. A login tap checks that both inputs are
 * non-empty and that the username is an email, then posts them through the app's Volley queue. The
 * response listener parses nested JSON strings and then does one of three things: it opens a web
 * view for two subscription codes, it stores the credentials and user id and moves to
 * MainActivity, or it shows a toast. The language dialog saves the chosen language and locale, and
 * its OK button relabels the views through updateData. uId and pwd are set on each login tap and
 * read later by the callbacks.
 */
package com.briteren.app.home.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.briteren.app.home.R;
import com.briteren.app.home.app.AdminHomeApp;
import com.briteren.app.home.util.AdminHomeSharedPreference;
import com.briteren.app.home.util.LocaleHelper;
import com.briteren.app.home.util.Utils;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class LoginActivity extends Activity implements AdapterView.OnItemSelectedListener {

	/**
	 * The generated ViewBinder fills these fields when ButterKnife.bind runs in onCreate and sets
	 * them back to null in unbind.
	 */
	@Bind(R.id.selectLanguage)
	TextView selectlanguage;

	@Bind(R.id.lgbt)
	Button lgbutton;

	@Bind(R.id.signup)
	TextView signup;

	@Bind(R.id.username)
	EditText uidTextView;

	@Bind(R.id.password)
	EditText passTextView;

	@Bind(R.id.loading)
	AVLoadingIndicatorView loaders;

	@Bind(R.id.forgot)
	TextView forgot;

	/**
	 * Holds the "Status" value of the last successful response, which is passed to MainActivity as
	 * the extra "status".
	 */
	private String status_;
	/**
	 * Captured at the last login tap; the success callback and the dialog handlers save these
	 * fields, not the arguments given to Login.
	 */
	private String uId, pwd;
	/**
	 * Row of the language dialog, first derived from the stored language and then overwritten by
	 * each tap.
	 */
	private int selectedItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// Must follow setContentView so the bound ids exist in the inflated layout; before this
		// call every @Bind field is null.
		ButterKnife.bind(this);

		// The username is prefilled, and focus moved to the password, only when the stored name
		// (read with "" as default) is non-empty.
		if (!AdminHomeSharedPreference.getInstance(getApplicationContext())
				.getUserName("").equals("")
				&& AdminHomeSharedPreference
				.getInstance(getApplicationContext()).getUserName("")
				.length() != 0) {
			uidTextView.setText(AdminHomeSharedPreference.getInstance(
					getApplicationContext()).getUserName(""));
			passTextView.requestFocus();
		}

		List<String> categories = new ArrayList<String>();
		Resources res = getResources();

		categories.add(res.getString(R.string.btn_en));
		categories.add(res.getString(R.string.btn_de));
		categories.add(res.getString(R.string.btn_hi));
		categories.add(res.getString(R.string.btn_ko));
		categories.add(res.getString(R.string.btn_ja));
		categories.add(res.getString(R.string.btn_ru));
		categories.add(res.getString(R.string.btn_es));
		categories.add(res.getString(R.string.btn_ar));
		categories.add(res.getString(R.string.btn_it));
		categories.add(res.getString(R.string.btn_bn));
		categories.add(res.getString(R.string.btn_pt));
		categories.add(res.getString(R.string.btn_tr));
		categories.add(res.getString(R.string.btn_fr));
		categories.add(res.getString(R.string.btn_zh));
		// Shows the display name that Utils derives from the stored language code, which falls
		// back to "en" when none is stored.
		selectlanguage.setText(Utils.getselectedLanguages(
				AdminHomeSharedPreference.getInstance(
						getApplicationContext()).getLanguage("en"),
				getApplicationContext()));

	}

	@OnClick(R.id.selectLanguage)
	public void getSelectedLanguage() {
		Resources res = getResources();
		// The row order here sets the index that the dialog passes to Utils.getselectedLanguage,
		// so reordering changes which language each row picks.
		String item[] = { res.getString(R.string.btn_en),
				res.getString(R.string.btn_hi), res.getString(R.string.btn_ko),
				res.getString(R.string.btn_ja), res.getString(R.string.btn_ru),
				res.getString(R.string.btn_ar), res.getString(R.string.btn_es),
				res.getString(R.string.btn_it), res.getString(R.string.btn_bn),
				res.getString(R.string.btn_pt), res.getString(R.string.btn_tr),
				res.getString(R.string.btn_fr), res.getString(R.string.btn_zh),
				res.getString(R.string.btn_de), };
		showDialogForSelection(item);
	}

	@OnClick(R.id.lgbt)
	public void setLgbutton() {
		uId = uidTextView.getText().toString();
		pwd = passTextView.getText().toString();
		// The empty check runs first, so a blank username gives the "enter name and password"
		// toast rather than the invalid email one.
		if (uId.equals("") || pwd.equals("")) {
			Toast.makeText(getApplicationContext(),
					getString(R.string.please_enter_user_name_and_password),
					Toast.LENGTH_SHORT).show();
		} else if (isValidEmail(uId)) {
			// The loader is shown only when a request is actually sent; each response path in
			// Login hides it again.
			loaders.setVisibility(View.VISIBLE);
			Login(uId, pwd);
		} else {
			Toast.makeText(getApplicationContext(),
					getString(R.string.please_enter_valid_email),
					Toast.LENGTH_SHORT).show();
		}

	}

	@OnClick(R.id.forgot)
	public void getPassword() {
		Intent intent = new Intent(getApplicationContext(),
				ChangePasswordActivity.class);
		startActivity(intent);
	}

	public final static boolean isValidEmail(CharSequence target) {
		return !TextUtils.isEmpty(target)
				&& Patterns.EMAIL_ADDRESS.matcher(target)
				.matches();
	}

	@OnClick(R.id.signup)
	public void setSignup() {
		Intent i = new Intent(getApplicationContext(),
				RegisterationActivity.class);
		startActivity(i);
	}

	private void showDialogForSelection(String[] items) {
		AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
		alt_bld.setTitle(getResources().getString(R.string.select_language_));
		// The stored language's id minus one is used as the checked row, so an id of 1 checks row
		// 0 and an id of 0 gives -1, which AlertDialog treats as no row checked.
		selectedItem = Utils.getselectedLanguageID(AdminHomeSharedPreference
				.getInstance(getApplicationContext()).getLanguage("en"));
		alt_bld.setSingleChoiceItems(items, selectedItem - 1,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
						// Each tap saves the language and applies the locale at once, before OK is
						// pressed; OK only relabels the views.
						selectedItem = item;
						String lan = Utils.getselectedLanguage(item);
						AdminHomeSharedPreference.getInstance(
								getApplicationContext()).setLanguage(lan);
						LocaleHelper.setLocale(getApplicationContext(), lan);
					}
				});
		alt_bld.setPositiveButton(getResources().getString(R.string.ok),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						updateData();
						dialog.dismiss();
					}
				});
		AlertDialog alert = alt_bld.create();
		alert.show();
		// With cancel disabled, the back key and outside taps do not close the dialog, so it
		// closes only through OK, which runs updateData.
		alert.setCancelable(false);
	}

	/**
	 * Rereads every label from resources so the views show the strings of the locale just set;
	 * when no username is stored, the hint is replaced instead of the text.
	 */
	private void updateData() {
		lgbutton.setText(getResources().getString(R.string.login_));
		signup.setText(getResources().getString(R.string.signup));
		if (!AdminHomeSharedPreference.getInstance(getApplicationContext())
				.getUserName("").equals("")
				&& AdminHomeSharedPreference
				.getInstance(getApplicationContext()).getUserName("")
				.length() != 0) {
			uidTextView.setText(AdminHomeSharedPreference.getInstance(
					getApplicationContext()).getUserName(""));
			passTextView.requestFocus();
		} else {
			uidTextView.setHint(getResources().getString(R.string.user_name_new));
		}
		passTextView.setHint(getResources().getString(R.string.password));
		forgot.setText(getResources().getString(R.string.forgot));
		selectlanguage.setText(Utils.getselectedLanguages(
				AdminHomeSharedPreference.getInstance(
						getApplicationContext()).getLanguage("en"),
				getApplicationContext()));

	}

	/**
	 * function to call webservice
	 */
	private void Login(String userName, String password) {

		String GET_USER = "https://apibeta.homeadmin.example/v2.1/LoginAndRetrieveUser";

		// Volley delivers both listeners on the main thread, which lets them change views;
		// getParams and getHeaders below build the form body and headers.
		StringRequest strReqValidateUser = new StringRequest(
				Request.Method.POST, GET_USER,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						try {
							// Both "responseStatus" and "responseContent" arrive as JSON strings
							// that are parsed a second time; a missing key makes getString throw,
							// which ends in the catch below.
							JSONObject user = new JSONObject(response);
							String responseStatus = user
									.getString("responseStatus");
							JSONObject res = new JSONObject(responseStatus);
							String status = res.getString("status");
							String statusCode = res.getString("statusCode");
							// The value is discarded, but a response without "errorDescription"
							// still throws and ends as "Login Failed".
							res.getString("errorDescription");

							// Both values must match; for example "Success" with statusCode "201"
							// falls to the failure toast.
							if (status.equals("Success")
									&& statusCode.equals("200")) {
								loaders.setVisibility(View.INVISIBLE);
								String responseContent = user
										.getString("responseContent");
								JSONObject resContent = new JSONObject(
										responseContent);
								String userId = resContent.getString("UserID");
								status_ = resContent.getString("Status");
								String sub = resContent
										.getString("Subscription");
								// The subscription is saved before the UserID check, so it is
								// stored even when the login is rejected.
								AdminHomeSharedPreference.getInstance(
										getApplicationContext())
										.setAdminsub(sub);
								// A UserID of "-1" means the server rejected the credentials even
								// though the status is Success; no credentials are stored in that
								// case.
								if (userId.equals("-1")) {
									Toast.makeText(
											getApplicationContext(),
											getResources()
													.getString(
															R.string.wrong_login_or_password),
											Toast.LENGTH_SHORT).show();
								} else {
									// The codes "EL" and "ET", in any case, open the web view with
									// a redirect URL instead of logging in; nothing else is saved
									// and this activity stays open.
									if ((sub
											.equalsIgnoreCase("EL"))
											|| (sub.equalsIgnoreCase("ET"))) {
										loaders.setVisibility(View.INVISIBLE);
										Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
										intent.putExtra("RedirectURL", "http://subscribe.homeadmin.example");
										startActivity(intent);
									} else {
										loaders.setVisibility(View.INVISIBLE);
										// Saves the tapped username and password, the server's
										// user id and the login flag.
										AdminHomeSharedPreference.getInstance(
												getApplicationContext())
												.setUserName(uId);
										AdminHomeSharedPreference.getInstance(
												getApplicationContext())
												.setUserPassword(pwd);
										AdminHomeSharedPreference.getInstance(
												getApplicationContext())
												.setUseridField(userId);
										AdminHomeSharedPreference.getInstance(
												getApplicationContext())
												.setLogin(true);
										// finish only marks the activity to close, so the launch
										// below still runs and the login screen is left off the
										// back stack.
										finish();
										Intent i = new Intent(
												getApplicationContext(),
												MainActivity.class);
										i.putExtra("status", status_);
										startActivity(i);
									}
								}
							} else {
								loaders.setVisibility(View.INVISIBLE);
								Toast.makeText(getApplicationContext(),
										"Login Failed", Toast.LENGTH_SHORT)
										.show();
							}
						} catch (Exception e) {
							e.printStackTrace();
							loaders.setVisibility(View.INVISIBLE);
							Toast.makeText(getApplicationContext(),
									"Login Failed", Toast.LENGTH_SHORT).show();
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Network and HTTP errors are logged and reported with the same toast as a
				// rejected login.
				VolleyLog.d("", "Error: " + error.getMessage());
				Log.e("", "GET_USER: " + error.getMessage());
				loaders.setVisibility(View.INVISIBLE);
				Toast.makeText(getApplicationContext(), "Login Failed",
						Toast.LENGTH_SHORT).show();
			}
		}) {

			/**
			 * Passing some request headers *
			 */
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				// Sent with every request as extra HTTP headers.
				HashMap<String, String> headers = new HashMap<>();
				headers.put("ApiKey", "YOUR_API_KEY");
				headers.put("AppName", "BriteRenAndroid");
				return headers;
			}

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// Volley form-encodes these into the POST body, using the userName and password
				// that were passed to Login.
				Map<String, String> params = new HashMap<String, String>();
				params.put("username", userName);
				params.put("password", password);

				return params;
			}

		};

		// Adding request to request queue
		AdminHomeApp.getInstance().addToRequestQueue(
				strReqValidateUser);
	}

	/**
	 * Scans the launcher activities for one fixed package name. If one is found, it saves the
	 * session and opens MainActivity without the status extra; otherwise it shows the install
	 * prompt.
	 */
	private void checkClientApp(final String userId) {
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		final List pkgAppsList = getPackageManager().queryIntentActivities(
				mainIntent, 0);

		for (Object object : pkgAppsList) {
			ResolveInfo info = (ResolveInfo) object;
			// The first match returns at once, so showDilog runs only when no launcher activity
			// belongs to that package.
			if (info.activityInfo.applicationInfo.packageName.toString()
					.equalsIgnoreCase("com.briteren.android")) {
				AdminHomeSharedPreference
						.getInstance(getApplicationContext()).setUserName(uId);

				AdminHomeSharedPreference
						.getInstance(getApplicationContext()).setUserPassword(
						pwd);

				AdminHomeSharedPreference
						.getInstance(getApplicationContext()).setUseridField(
						userId);

				AdminHomeSharedPreference.getInstance(
						getApplicationContext()).setLogin(true);
				finish();
				Intent i = new Intent(getApplicationContext(),
						MainActivity.class);
				startActivity(i);
				return;
			}
		}
		showDilog(userId);

	}

	/**
	 * Asks the user to install the client app; "not now" saves the session and opens MainActivity,
	 * just as a found client does.
	 */
	private void showDilog(final String userId) {
		try {
			AlertDialog alertDialog = new AlertDialog.Builder(this)
					.setTitle(getResources().getString(R.string.warning))
					.setMessage(
							getResources().getString(R.string.client_install))
					.setNegativeButton(
							getResources().getString(R.string.ok),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
													  int which) {
									String pkg = "com.briteren.android";
									try {
										dialog.dismiss();
										// Tries the market: scheme first and falls back to the web
										// store page when no activity handles it.
										startActivity(new Intent(
												Intent.ACTION_VIEW, Uri
												.parse("market://details?id="
														+ pkg)));
									} catch (ActivityNotFoundException anfe) {
										startActivity(new Intent(
												Intent.ACTION_VIEW,
												Uri.parse("https://play.google.com/store/apps/details?id="
														+ pkg)));
									}
								}
							})
					.setPositiveButton(
							getResources().getString(R.string.notnw),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
													  int which) {
									AdminHomeSharedPreference
											.getInstance(getApplicationContext())
											.setUserName(uId);

									AdminHomeSharedPreference
											.getInstance(getApplicationContext())
											.setUserPassword(pwd);

									AdminHomeSharedPreference
											.getInstance(getApplicationContext())
											.setUseridField(userId);

									AdminHomeSharedPreference
											.getInstance(getApplicationContext())
											.setLogin(true);
									finish();
									Intent i = new Intent(
											getApplicationContext(),
											MainActivity.class);
									startActivity(i);

								}
							}).create();

			alertDialog.show();
			// As with the language dialog, the back key cannot dismiss the prompt, so one of its
			// two buttons must be chosen.
			alertDialog.setCancelable(false);
		} catch (Exception e) {
			// Failures while building or showing the dialog are only printed, so the user stays on
			// the login screen.
			e.printStackTrace();
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
							   long id) {
		// Position 0 is ignored; any other position is mapped to a language code and the locale is
		// applied, but unlike the dialog it is not saved to preferences.
		if (position != 0) {
			String item = Utils.getselectedLanguage(position);
			LocaleHelper.setLocale(getApplicationContext(), item);
			updateData();
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

}
