/*
 * On the calculate screen (kind 0), a click first shows the stored interstitial ad if one is
 * loaded, then starts PaycheckDetail with the three input values. Any other kind treats the
 * activity as a Payroll and forwards only the text of its gross pay label.
 */
package app.ads;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.dorbezo.paycheckcalculator.free.Calculate;
import com.dorbezo.paycheckcalculator.free.PaycheckDetail;
import com.dorbezo.paycheckcalculator.free.Payroll;

/**
 * Opens the next screen and passes the entered values on to it. On the
 * calculate screen a loaded interstitial ad is shown first.
 *
 * {@code kind} selects the screen; {@code activity} is that screen's activity.
 */
public final class NavigationClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int kind;

    public NavigationClickListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                Calculate calculate = (Calculate) activity;
                InterstitialAd interstitialAd = Calculate.interstitialAd;
                // The ad is shown without waiting for it to close, so PaycheckDetail starts on the
                // same click whether or not an ad was ready.
                if (interstitialAd != null) {
                    interstitialAd.show(calculate);
                } else {
                    Log.d("Calculate.java", "The interstitial ad wasn't ready yet.");
                }

                Intent intent = new Intent(view.getContext(), PaycheckDetail.class);
                // Values are sent as raw text under the keys data, fa and sa, read from
                // Calculate's static input fields, so those fields must be set before the click.
                intent.putExtra("data", Calculate.grossPayInput.getText().toString());
                intent.putExtra("fa", Calculate.fedExemptionsInput.getText().toString());
                intent.putExtra("sa", Calculate.stateExemptionsInput.getText().toString());
                calculate.startActivity(intent);
                return;
            default:
                Intent intent2 = new Intent(view.getContext(), PaycheckDetail.class);
                Payroll payroll = (Payroll) activity;
                intent2.putExtra("data", payroll.grossPayLabel.getText().toString());
                payroll.startActivity(intent2);
                return;
        }
    }
}
