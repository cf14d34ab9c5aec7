/*
 * Sets up the start screen. A background DelayedInitTask thread is started, an interstitial load
 * is requested with its callback kept in a static field, and four buttons get HomeClickListener
 * instances indexed 0 to 3. When a connected network exists, the screen also stores an
 * installation UUID on first use and adds a bottom banner ad. Without a connection it shows a
 * dialog whose only button is handled by CancelExitListener. PaycheckDetail reads the static ad
 * fields and falls back to interstitialAd when adLoaded is true.
 */
package com.dorbezo.paycheckcalculator.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.ads.InterstitialLoadCallback;
import app.ads.DelayedInitTask;
import app.ads.HomeClickListener;

import app.forms.PayrollSettings;
import app.forms.CancelExitListener;

import java.util.UUID;

public class Home extends Activity {
	public static InterstitialAd interstitialAd;
	public static InterstitialLoadCallback adLoadCallback;
	/**
	 * Not assigned here. PaycheckDetail shows interstitialAd when this is true, so it must only be
	 * set once interstitialAd holds an ad.
	 */
	public static boolean adLoaded;
	
	/** Called when the activity is first created. */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);

        // The thread runs alongside the rest of onCreate, so nothing below may rely on its work
        // having finished.
        Thread adInitThread = new Thread(new DelayedInitTask(0, this));
        adInitThread.start();
	    
	    //Handle Ads
		Home.adLoadCallback = new InterstitialLoadCallback(1);
		
		final AdRequest adRequest = new AdRequest.Builder().build();
			
		InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", adRequest, Home.adLoadCallback);

		// Payroll button
		Button btnNavigatePayroll = (Button) this.findViewById(R.id.homePayrollButton);
		btnNavigatePayroll.setOnClickListener(new HomeClickListener(this, 0));
		

		// Settings button
		Button btnNavigateSettings = (Button) this.findViewById(R.id.homeSettingsButton);

		btnNavigateSettings.setOnClickListener(new HomeClickListener(this, 1));

		// Upgrade button
		Button btnNavigateUpgrade = (Button) this.findViewById(R.id.homeUpgradeButton);
		btnNavigateUpgrade
				.setOnClickListener(new HomeClickListener(this, 2));

		// About button
		Button btnNavigateAbout = (Button) this.findViewById(R.id.homeAboutButton);

		btnNavigateAbout.setOnClickListener(new HomeClickListener(this, 3));

        boolean isConnected = false;
        
        final ConnectivityManager cm = 
        (ConnectivityManager) getApplicationContext().getSystemService
        (Context.CONNECTIVITY_SERVICE);
        
        // getActiveNetworkInfo returns null when there is no default network, which the check
        // below treats as offline.
        final NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        
        if (activeNetwork != null && activeNetwork.isConnected())
        {
        	isConnected = true;
        }
        
        if (isConnected)
        {
			//Determine if the UUID needs to be created

			String installationId = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("installationId", "");
			
			// An empty string means "not yet created". The id is only generated on connected
			// launches, so an offline first launch leaves it unset until a later connected one.
			if (installationId.equals("")) {
				//Need to create an installation Id
				PayrollSettings.putMyPrefsString(this, "installationId", UUID.randomUUID().toString());
			}
			
	        //Show advertisement on bottom of main page        
	        AdView adView = new AdView(this);
	        
	        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
	        
	        adView.setAdSize(AdSize.FULL_BANNER);
	        
		    //Handle the layout parameters.
	        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
			        RelativeLayout.LayoutParams.WRAP_CONTENT,
			        RelativeLayout.LayoutParams.WRAP_CONTENT);
	        
	        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	        
	        // setMargins takes pixels, so the 40-pixel gap below the banner varies in physical
	        // size with screen density.
	        final int marginBottom = 40;
	        final int marginRight = 0;
	        final int marginLeft = 0;
	        final int marginTop = 0;
	        
	        layoutParams.setMargins(marginLeft, marginTop, marginRight, marginBottom);

	        adView.setLayoutParams(layoutParams);
	        
	        adView.loadAd(new AdRequest.Builder().build());
	        
	        final RelativeLayout mainlayout = (RelativeLayout) this.findViewById(R.id.mainLayout);
	        // ALIGN_PARENT_BOTTOM only applies inside a RelativeLayout, and the cast requires
	        // mainLayout to be one.
	        mainlayout.addView(adView);
	    } else {
	    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// Not cancelable, so the back key does not dismiss it; OK is the only way out.
			builder.setMessage(R.string.error_no_data_connection).setCancelable(false)
					.setNegativeButton("OK", new CancelExitListener(this));
			AlertDialog alert = builder.create();
			alert.show();
		}

			
	}


		
}
