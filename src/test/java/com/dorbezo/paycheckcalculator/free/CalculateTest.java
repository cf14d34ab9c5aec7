/*
 * Tests the Calculate activity. Its text inputs are static fields, rebound to each new activity's
 * views. Its spinner choices and inputs go to the "MyPrefs" preferences and come back on the next
 * start. The calculate button is enabled only while gross pay has text. A click starts
 * PaycheckDetail with the inputs as extras, once an interstitial ad is loaded.
 */
package com.dorbezo.paycheckcalculator.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CalculateTest {
    @Before
    public void noAdYet() {
        // The ad is static and would otherwise carry over from an earlier test.
        Calculate.interstitialAd = null;
    }

    /**
     * Creates, starts and resumes a fresh activity.
     */
    private Calculate start() {
        return Robolectric.buildActivity(Calculate.class).setup().get();
    }

    @Test
    public void inputsAndSpinnersAreSavedAndRestored() {
        Calculate calculate = start();
        // On a first start the state spinner sits at position 4.
        assertEquals(4, ((Spinner) calculate.findViewById(R.id.stateSpinner)).getSelectedItemPosition());
        Calculate.grossPayInput.setText("2500");
        Calculate.fedExemptionsInput.setText("2");
        ((Spinner) calculate.findViewById(R.id.payPeriodSpinner)).setSelection(3);
        ((Spinner) calculate.findViewById(R.id.yearSpinner)).setSelection(0);
        // Idling lets the saved selections reach "MyPrefs", where payPeriod then reads 3.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, calculate.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getInt("payPeriod", -1));
        Calculate reopened = start();
        // The static input now belongs to the reopened activity, and it shows the restored text.
        assertEquals("2500", Calculate.grossPayInput.getText().toString());
        assertEquals("2", Calculate.fedExemptionsInput.getText().toString());
        // State exemptions were never typed and come back as "1".
        assertEquals("1", Calculate.stateExemptionsInput.getText().toString());
        assertEquals(3, ((Spinner) reopened.findViewById(R.id.payPeriodSpinner)).getSelectedItemPosition());
        assertEquals(0, ((Spinner) reopened.findViewById(R.id.yearSpinner)).getSelectedItemPosition());
    }

    @Test
    public void buttonNeedsGrossPayAndOpensDetailAfterLoadedAd() {
        Calculate calculate = start();
        Button button = calculate.findViewById(R.id.calculateButton);
        // Empty gross pay keeps the button disabled.
        assertFalse(button.isEnabled());
        shadowOf(Looper.getMainLooper()).idle();
        // The interstitial ad finishes loading only after the main looper is idled.
        assertNotNull(Calculate.interstitialAd);
        Calculate.grossPayInput.setText("1,200.00");
        Calculate.stateExemptionsInput.setText("3");
        assertTrue(button.isEnabled());
        button.performClick();
        Intent next = shadowOf(calculate).getNextStartedActivity();
        assertEquals(PaycheckDetail.class.getName(), next.getComponent().getClassName());
        // Gross pay goes through as typed, including comma and decimals.
        assertEquals("1,200.00", next.getStringExtra("data"));
        // Federal exemptions were left at their default "1", while the typed "3" goes out as sa.
        assertEquals("1", next.getStringExtra("fa"));
        assertEquals("3", next.getStringExtra("sa"));
        Calculate.grossPayInput.setText("");
        // Clearing gross pay disables the button again.
        assertFalse(button.isEnabled());
    }
}
