/*
 * Checks Payroll's live gross-pay field. It recomputes as the rate and hour inputs change, blanks
 * itself and disables calculate on bad or missing input, and survives the activity being destroyed
 * and reopened. It also passes the shown gross as the "data" extra to PaycheckDetail.
 */
package com.dorbezo.paycheckcalculator.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PayrollTest {
    private Payroll start() {
        return Robolectric.buildActivity(Payroll.class).setup().get();
    }

    @Test
    public void rateAndHoursGiveGrossPayThatOpensDetail() {
        Payroll payroll = start();
        assertTrue(payroll.grossPayLabel.isEnabled());
        Payroll.hourlyRateInput.setText("20");
        payroll.hoursWorkedInput.setText("40");
        payroll.hoursOvertimeInput.setText("5");
        payroll.hoursDoubletimeInput.setText("2");
        // Matches 20 × 40 + 20 × 1.5 × 5 + 20 × 2 × 2 = 800 + 150 + 80, shown with a grouping
        // comma.
        assertEquals("1,030.00", payroll.grossPayLabel.getText().toString());
        assertFalse(payroll.grossPayLabel.isEnabled());
        assertTrue(payroll.calculateButton.isEnabled());
        payroll.calculateButton.performClick();
        Intent next = shadowOf(payroll).getNextStartedActivity();
        assertEquals(PaycheckDetail.class.getName(), next.getComponent().getClassName());
        // The gross is passed as the formatted string, grouping comma included.
        assertEquals("1,030.00", next.getStringExtra("data"));
    }

    @Test
    public void inputsAreSavedAndRestored() {
        ActivityController<Payroll> closed = Robolectric.buildActivity(Payroll.class).setup();
        Payroll.hourlyRateInput.setText("12.5");
        closed.get().hoursWorkedInput.setText("8");
        closed.pause().stop().destroy();
        // The static field is null after destroy, so the reopened activity's values cannot come
        // from the old view.
        assertNull(Payroll.hourlyRateInput);
        Payroll reopened = start();
        assertEquals("12.5", Payroll.hourlyRateInput.getText().toString());
        assertEquals("8", reopened.hoursWorkedInput.getText().toString());
        // 12.5 × 8 = 100.00, computed from the restored inputs without any new typing.
        assertEquals("100.00", reopened.grossPayLabel.getText().toString());
        assertTrue(reopened.calculateButton.isEnabled());
    }

    @Test
    public void noRateOrBadInputBlanksAndDisables() {
        Payroll payroll = start();
        Payroll.hourlyRateInput.setText("10");
        payroll.hoursWorkedInput.setText("3");
        // A lone "." is not a number. The label blanks, and a message containing "calculate Gross
        // Pay" is logged under tag STATE.
        payroll.hoursOvertimeInput.setText(".");
        assertEquals("", payroll.grossPayLabel.getText().toString());
        assertFalse(payroll.calculateButton.isEnabled());
        assertTrue(ShadowLog.getLogsForTag("STATE").stream().anyMatch(l -> l.msg.contains("calculate Gross Pay")));
        payroll.hoursOvertimeInput.setText("");
        // Clearing the bad field recovers the result, 10 × 3 = 30.00. So a blank hours field
        // counts as no hours, while a blank rate blanks the result.
        assertEquals("30.00", payroll.grossPayLabel.getText().toString());
        Payroll.hourlyRateInput.setText("");
        assertEquals("", payroll.grossPayLabel.getText().toString());
        assertFalse(payroll.calculateButton.isEnabled());
    }
}
