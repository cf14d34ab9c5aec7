/*
 * Builds the paycheck input screen. Three text fields and four spinners are restored from the
 * "MyPrefs" shared preferences, and each gets a PrefTextWatcher or PrefSpinnerListener with its
 * own index. The activity also watches the three text fields, so the calculate button is enabled
 * only while gross pay is non-empty. The view references live in static fields, and onCreate must
 * assign them before the fields are restored, because restoring text fires the activity's watcher.
 * showAds requests an interstitial but shows one only if the static interstitialAd field already
 * holds an ad at that moment.
 */
package com.dorbezo.paycheckcalculator.free;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.ads.AdInitListener;
import app.ads.InterstitialLoadCallback;
import app.ads.FullScreenAdCallback;
import app.ads.NavigationClickListener;

import app.forms.PrefSpinnerListener;
import app.forms.PrefTextWatcher;

public class Calculate extends Activity implements TextWatcher {
	/**
	 * Static, so each onCreate overwrites them and they point at the views of the most recently
	 * created instance.
	 */
	public static EditText grossPayInput;
	public static EditText fedExemptionsInput;
	public static EditText stateExemptionsInput;
	/**
	 * Only read in showAds; nothing in this class assigns it.
	 */
	public static InterstitialAd interstitialAd;

	/**
	 * The button is enabled and wired whenever the gross pay text is anything but exactly empty:
	 * "" disables it, while " " or "abc" enable it. A new NavigationClickListener(this, 0) is
	 * attached on every enabling call. When disabled, the old listener stays attached, but a
	 * disabled button delivers no clicks.
	 */
	public final void updateCalculateButton() {
		Button calculateButton = (Button) this.findViewById(R.id.calculateButton);

		if(!Calculate.grossPayInput.getText().toString().equals("")) {
			calculateButton.setEnabled(true);
			
			calculateButton.setOnClickListener(new NavigationClickListener(this, 0));
		} else {
			calculateButton.setEnabled(false);
		}
	}

	  @Override
	  public final void afterTextChanged (Editable s) {
		  Calculate.this.updateCalculateButton();
	  }
	  
	  @Override
	  public final void beforeTextChanged (java.lang.CharSequence s, int start, int count, int after) {}
	  
	  @Override
	  public final void onTextChanged (java.lang.CharSequence s, int start, int before, int count) {}
	    
	  /** Called when the activity is first created. */
	  @Override
	  public final void onCreate(Bundle savedInstanceState) {
		    super.onCreate(savedInstanceState);
	        
	        setContentView(R.layout.calculate);
	  
	        // Assigned before setupTextBoxes because its setText calls trigger afterTextChanged,
	        // and updateCalculateButton reads this static field. setContentView must run before
	        // this line so findViewById can find the view.
	        Calculate.grossPayInput = (EditText) this.findViewById(R.id.grossPay);
	        Calculate.grossPayInput.addTextChangedListener(this);
	        
	        Calculate.fedExemptionsInput = (EditText) this.findViewById(R.id.fed_exemptions);
	        Calculate.fedExemptionsInput.addTextChangedListener(this);
	        
	        Calculate.stateExemptionsInput = (EditText) this.findViewById(R.id.state_exemptions);
	        Calculate.stateExemptionsInput.addTextChangedListener(this);
	        
	        // Runs after the activity is registered as a watcher, so the restored gross pay
	        // already drives the button.
	        setupTextBoxes(getApplicationContext());
		    setupSpinners(getApplicationContext());
		    
		    showAds();
	    
	        // Sets the button state directly from the gross pay text now present, whether or not
	        // the restores above triggered the watcher.
	        this.updateCalculateButton();
	        //Keeps the keyboard from appearing when the activity gains focus.
	        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	  }
	  
	  /**
	   * InterstitialAd.load completes later through InterstitialLoadCallback(0), so the checks
	   * below only see an ad stored in the static field before this call.
	   */
	  private void showAds() {
		//Ad stuff
			MobileAds.initialize(this, new AdInitListener(0));
			
			AdRequest adRequest = new AdRequest.Builder().build();
			
            InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", adRequest, new InterstitialLoadCallback(0));
	        
	        // The ad may not have finished loading yet
	        if (Calculate.interstitialAd != null) {
                // The content callback is attached before show, so it is in place when the ad is
                // displayed.
                Calculate.interstitialAd.setFullScreenContentCallback(new FullScreenAdCallback());
	        }
	        
			Log.i("Calculate.java", "Getting ready to show ads");
			if (Calculate.interstitialAd != null) {
				Calculate.interstitialAd.show(this);
				Log.d("Calculate.java", "Attempted to show interstitial add in Calculate.java.");
			} else {
				Log.d("Calculate.java", "The interstitial ad wasn't ready yet.");
			}
	  }
	  
	  
	  /**
	   * Each field's saved text is restored before its PrefTextWatcher is added, so the restore
	   * reaches only the activity's own watcher from onCreate, not the new ones. Missing keys fall
	   * back to "" for gross pay and "1" for each exemption count.
	   */
	  private void setupTextBoxes(Context context) {
		    
		    final EditText grossPayInput = (EditText)this.findViewById(R.id.grossPay);
		    final EditText federalExemptions = (EditText)this.findViewById(R.id.fed_exemptions);
		    final EditText stateExemptions = (EditText)this.findViewById(R.id.state_exemptions);
		    
		    grossPayInput.setText(context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("grossPay", ""));
		    grossPayInput.addTextChangedListener(new PrefTextWatcher(context, grossPayInput, 0));
		    
		    //Handle the TextBox Federal Exemption value
		    
		    federalExemptions.setText(context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("federalExemptions", "1"));
		    federalExemptions.addTextChangedListener(new PrefTextWatcher(context, federalExemptions, 1));
		    
		    //Handle the TextBox State Exemption value

		    stateExemptions.setText(context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("stateExemptions", "1"));
		    stateExemptions.addTextChangedListener(new PrefTextWatcher(context, stateExemptions, 2));
		  }	  
	  
		
		/**
		 * Each spinner follows the same steps: load its string-array resource, restore the saved
		 * position from "MyPrefs", then attach a PrefSpinnerListener indexed 0 to 3. Stored
		 * positions are used directly as indexes into these arrays.
		 */
		private void setupSpinners(Context context) {
	        //Setup spinners
		    
		    final Spinner stateSpinner = (Spinner) findViewById(R.id.stateSpinner);
	        ArrayAdapter<CharSequence> stateAdapter = ArrayAdapter.createFromResource(
	                context, R.array.statesDescriptions, R.layout.spinner_item);
	        stateAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
	        stateSpinner.setAdapter(stateAdapter);
	        // With nothing saved, the state spinner opens at position 4, the fifth entry of
	        // statesDescriptions; the later defaults are 1, 0 and 1.
	        int state = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getInt("state", 4);
        	stateSpinner.setSelection(state);
	        stateSpinner.setOnItemSelectedListener(new PrefSpinnerListener(context, 0));
		    
		    final Spinner payPeriodSpinner = (Spinner) findViewById(R.id.payPeriodSpinner);
	        ArrayAdapter<CharSequence> payPeriodAdapter = ArrayAdapter.createFromResource(
	                context, R.array.payPeriodDescriptions, R.layout.spinner_item);
	        payPeriodAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
	        payPeriodSpinner.setAdapter (payPeriodAdapter);
	        int payPeriod = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getInt("payPeriod", 1);
	        payPeriodSpinner.setSelection(payPeriod);
	        payPeriodSpinner.setOnItemSelectedListener(new PrefSpinnerListener(context, 1));
		    
		    final Spinner filingStatusSpinner = (Spinner) findViewById(R.id.filingStatusSpinner);
	        ArrayAdapter<CharSequence> filingStatusAdapter = ArrayAdapter.createFromResource(
	                context, R.array.filingStatusDescriptions, R.layout.spinner_item);
	        filingStatusAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
	        filingStatusSpinner.setAdapter (filingStatusAdapter);
	        int filingStatus = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getInt("filingStatus", 0);
	        filingStatusSpinner.setSelection(filingStatus);
	        filingStatusSpinner.setOnItemSelectedListener(new PrefSpinnerListener(context, 2));
	        
		    final Spinner yearSpinner = (Spinner) findViewById(R.id.yearSpinner);
	        ArrayAdapter<CharSequence> yearAdapter = ArrayAdapter.createFromResource(
	                context, R.array.yearsValues, R.layout.spinner_item);
	        yearAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
	        yearSpinner.setAdapter (yearAdapter);
	        int year = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getInt("year", 1);
	        yearSpinner.setSelection(year);
	        yearSpinner.setOnItemSelectedListener(new PrefSpinnerListener(context, 3));
	  }

}
