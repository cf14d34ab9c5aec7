/*
 * Shows a calculated paycheck. onCreate first tries to display an interstitial, either one already
 * stored here or Home's loaded one. It then parses the "data" extra into a gross pay string, shows
 * a non-cancelable progress dialog and starts BackgroundJob(1, this). The results field must be
 * filled before the email menu item is used, since that item builds an HTML message from it and
 * from the active profile's preferences. Each onResume schedules PaycheckDetailRunner(this, 1)
 * half a second later.
 */
package com.dorbezo.paycheckcalculator.free;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.network.BackgroundJob;

import app.ads.InterstitialLoadCallback;
import app.ads.PaycheckDetailRunner;

import app.forms.PaycheckResult;
import app.forms.PayrollSettings;
import app.forms.MoneyFormats;

import java.text.DecimalFormat;
import java.text.ParseException;

public class PaycheckDetail extends Activity {

	public static ProgressDialog progressDialog;
	/**
	 * String form of the parsed double: if currencyFormat parses the extra as 1234.5, this becomes
	 * "1234.5". Stays null when parsing fails.
	 */
	public String grossPay;
	public Context appContext;
	public static InterstitialAd interstitialAd;
	/**
	 * Read by the email menu item, and it must be non-null by then, because every line of the
	 * message dereferences it.
	 */
	public PaycheckResult results;
	public final PaycheckDetailRunner delayedUpdateTask = new PaycheckDetailRunner(this, 0);

	/**
	 * Created at class initialization, so it is bound to the looper of the thread that first
	 * initializes this class.
	 */
	public static final Handler mainHandler = new Handler();

	@Override
	public final void onCreate(final Bundle state) {
		
		// The load finishes later through InterstitialLoadCallback(2); the checks below only see
		// an ad stored before this call.
		InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build(), new InterstitialLoadCallback(2));
		
		if (PaycheckDetail.interstitialAd != null) {
			PaycheckDetail.interstitialAd.show(this);
			Log.i("PaycheckDetail", "Ad shown from PaycheckDetail activity");
		} else {
			if (Home.adLoaded) {
				// Copies Home's ad into this static field, so later openings take the first branch
				// and show the same object again unless something replaces it.
				PaycheckDetail.interstitialAd = Home.interstitialAd;
				PaycheckDetail.interstitialAd.show(this);
				Log.i("PaycheckDetail", "Ad shown from Home activity");
			} else {
				Log.i("PaycheckDetail", "Ad not loaded / mot shown in PaycheckDetail activity");
			}
		}
		
		super.onCreate(state);
		this.appContext = this.getApplicationContext();
		this.setContentView(R.layout.paycheck_detail);

		// Retrieve data from the intent of the base activity
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		
		// Without extras, data stays "", which DecimalFormat cannot parse, so the ParseException
		// below is printed and grossPay stays null.
		String data = "";
		
		if (null != bundle) {
			data = (String) bundle.get("data");
		}
		
		try {
			DecimalFormat formatter = MoneyFormats.currencyFormat;
			
			double amount = formatter.parse(data).doubleValue();
			
			this.grossPay = "" + amount;
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// Untitled and not cancelable; it is assigned to the static field before the job starts.
		PaycheckDetail.progressDialog = ProgressDialog.show(this, "", this
				.getString(R.string.calculating), false, false);
		
		// Any exception from creating or starting the job is caught and ignored, so onCreate still
		// returns with the dialog showing.
		try {
			BackgroundJob paycheckDetailUpdateThread = new BackgroundJob(1, this);
			paycheckDetailUpdateThread.start();
		} catch (Exception e) {
		}
	}

	@Override
	public final boolean onCreateOptionsMenu(final Menu menu) {

		super.onCreateOptionsMenu(menu);
		
		// Item id 1 is the value matched in onMenuItemSelected.
		menu.add(0, 1, 0, R.string.email);

		menu.findItem(1).setIcon(android.R.drawable.ic_menu_send);

		return true;
	}

	@Override
	public final boolean onMenuItemSelected(final int featureId, final MenuItem item) {
		switch (item.getItemId()) {
		case 1:
			PaycheckResult result = this.results;

			// The active profile number picks the preferences file; for example, the default "0"
			// reads from "Profile0". These files are separate from the "MyPrefs" file that
			// Calculate reads.
			String activeProfile = getSharedPreferences("General", MODE_PRIVATE).getString("actualProfile", "0");
			String profileName = getSharedPreferences("Profile" + activeProfile, MODE_PRIVATE).getString("profileName", "My Payroll");
			String activeState = PayrollSettings.getSettingDisplayValue(this, "state", 4, "Profile" + activeProfile);
			String fedExemptions = getSharedPreferences("Profile" + activeProfile, MODE_PRIVATE).getString("federalExemptions", "0");
			String stateExemptions = getSharedPreferences("Profile" + activeProfile, MODE_PRIVATE).getString("stateExemptions", "0");
			DecimalFormat df = MoneyFormats.currencyFormat;
			// The stored year-to-date value is a string parsed with Double.valueOf, so a
			// non-numeric value throws NumberFormatException; the default "0" formats as zero.
			String ytdGrossPay = "$" + df.format(Double.valueOf(getSharedPreferences("Profile" + activeProfile, MODE_PRIVATE).getString("ytdWagesPaid", "0")));
            String filingStatus = PayrollSettings.getSettingDisplayValue(this, "filingStatus", 0, "Profile" + activeProfile);
            String payPeriod = PayrollSettings.getSettingDisplayValue(this, "payPeriod", 1, "Profile" + activeProfile);

			Intent intent = new Intent(android.content.Intent.ACTION_SEND);

			intent.putExtra(android.content.Intent.EXTRA_SUBJECT, this
					.getString(R.string.email_subject));

			intent.setType("text/html");

			// Each result value goes through Double.valueOf and currencyFormat, with a literal "$"
			// in front.
			String emailIntro = "===========================<br>Calculated paycheck information from Examplecorp's app:<br>===========================<br>Net Paycheck: $" + df.format(Double.valueOf(result.netPay)) +
					"<br>Federal Tax: $" + df.format(Double.valueOf(result.federalTax)) +
					"<br>Medicare: $" + df.format(Double.valueOf(result.medicareTax)) +
					"<br>Social Security: $" + df.format(Double.valueOf(result.socialSecurityTax)) +
					"<br>State Tax: $" + df.format(Double.valueOf(result.stateTax)) +
					"<br>State Other: $" + df.format(Double.valueOf(result.stateOtherTax)) +
					"<br>Gross Pay Amount: $" + df.format(Double.valueOf(result.grossPay));

			String emailDisclaimer = "<br><br>=========================<br>Your paycheck was calculated based on the following information:<br>=========================<br>State: " + activeState + "<br>Filing Status: " + filingStatus +
					"<br>Pay Period: " + payPeriod + "<br>Federal Exemptions: " + fedExemptions + "<br>State Exemptions: " + stateExemptions + "<br>Paid YTD Wages: " + ytdGrossPay + "<br><br><br>Examplecorp(TM) is a registered trademark of Examplecorp, Inc.<br><br>To download Examplecorp's mobile application please visit <a href=\"http://www.examplecorp-mobile.example\">http://www.examplecorp-mobile.example</a><br><br><br>++++++++++++++++++++++++++++++<br>Disclaimer: Examplecorp strives to provide you with the most accurate calculations, however no guarantee is given or implied as to accuracy of this calculation. Please verify the calculation with your payroll service specialist prior to actual use. For further information please visit <a href=\"http://www.examplecorp.example\">http://www.examplecorp.example</a><br>++++++++++++++++++++++++++++++<br>";

			// Html.fromHtml turns the <br> tags and links into styled text, which is what
			// EXTRA_TEXT carries.
			CharSequence emailBody = Html.fromHtml(emailIntro + emailDisclaimer);

			intent.putExtra(android.content.Intent.EXTRA_TEXT, emailBody);

			startActivity(Intent.createChooser(intent, this
					.getString(R.string.send_mail)));

			break;
		default:
			return super.onMenuItemSelected(featureId, item);
		}

		return true;
	}

	@Override
	public final void onResume() {

		// Runs on the main thread, so the handler posts there. A new run is scheduled on every
		// resume, including the first one right after onCreate.
		Handler handler = new Handler();

		handler.postDelayed(new PaycheckDetailRunner(this, 1), 500);

		super.onResume();
	}
}
