/*
 * Drives the paycheck detail screen end to end under Robolectric. Each test seeds profile
 * deductions, enters a rate and hours on Payroll, follows the intent that its calculate button
 * starts into PaycheckDetail, and waits for the service's answer. One test points the service URL
 * system property at a local PaycheckService and checks the figures, the deduction rows and the
 * share intent. The other points it at a closed port and checks that the figures stay blank.
 */
package com.dorbezo.paycheckcalculator.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.ServerSocket;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import service.PaycheckService;

@RunWith(RobolectricTestRunner.class)
public class PaycheckDetailTest {
    private HttpServer server;

    @After
    public void stop() {
        // The service URL is a JVM-wide system property, so it is cleared after each test to keep
        // it from reaching the next one. Only the test that starts a server sets server, hence the
        // null check.
        System.clearProperty("paycheck.service.url");
        if (server != null) server.stop(0);
    }

    private PaycheckDetail openFromPayroll(String url) throws Exception {
        System.setProperty("paycheck.service.url", url);
        // The edits are committed synchronously before Payroll is built. Deduction 1 (amount type
        // 1) is expected back as a percentage pre-tax row and deduction 2 (type 1) as a post-tax
        // row. Deduction 3 is enabled with a blank amount and is expected to add no row.
        RuntimeEnvironment.getApplication().getSharedPreferences("Profile0", 0).edit()
                .putBoolean("deductionEnabled1", true).putString("deductionName1", "401k").putString("deductionAmount1", "5")
                .putInt("deductionAmountType1", 1).putBoolean("deductionIsFederal1", true)
                .putBoolean("deductionEnabled2", true).putString("deductionName2", "Parking").putString("deductionAmount2", "25")
                .putInt("deductionType2", 1).putBoolean("deductionEnabled3", true).putString("deductionAmount3", "").commit();
        Payroll payroll = Robolectric.buildActivity(Payroll.class).setup().get();
        // hourlyRateInput is static on Payroll, while hoursWorkedInput belongs to the instance.
        Payroll.hourlyRateInput.setText("25");
        payroll.hoursWorkedInput.setText("40");
        payroll.calculateButton.performClick();
        Intent intent = shadowOf(payroll).getNextStartedActivity();
        PaycheckDetail detail = Robolectric.buildActivity(PaycheckDetail.class, intent).setup().get();
        // Polls at most 500 times 20 ms, about 10 seconds. Each pass idles the main looper so that
        // work posted to it, such as hiding the static progress dialog, can run.
        for (int i = 0; i < 500 && PaycheckDetail.progressDialog.isShowing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return detail;
    }

    private static String text(PaycheckDetail detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    @Test
    public void showsServiceFiguresAndDeductionRows() throws Exception {
        server = PaycheckService.start(0);
        PaycheckDetail detail = openFromPayroll("http://localhost:" + server.getAddress().getPort() + PaycheckService.PATH);
        assertEquals("756.67", text(detail, R.id.detailNetPay));
        assertEquals("104.83", text(detail, R.id.detailFederalTax));
        assertEquals("62.00", text(detail, R.id.detailSocialSecurity));
        assertEquals("14.50", text(detail, R.id.detailMedicare));
        assertEquals("50.00", text(detail, R.id.detailStateTax));
        assertEquals("12.00", text(detail, R.id.detailStateOther));
        // Gross 1,000.00 is the 25 rate times 40 hours, and the 401k row shows 5% of it, 50.00.
        assertEquals("1,000.00", text(detail, R.id.detailGrossPay));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.preTaxRow1).getVisibility());
        assertEquals("401k", text(detail, R.id.preTaxRowName1));
        assertEquals("(5%) 50.00", text(detail, R.id.preTaxRowAmount1));
        assertEquals("Parking", text(detail, R.id.postTaxRowName1));
        assertEquals("25.00", text(detail, R.id.postTaxRowAmount1));
        // Only one pre-tax deduction has an amount, so the second pre-tax row stays hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.preTaxRow2).getVisibility());

        // Advances the main looper by 500 ms so that work due in that time runs before the options
        // menu is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNotNull(shadowOf(detail).getOptionsMenu());
        shadowOf(detail).clickMenuItem(1);
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        // The started activity is a chooser, and the ACTION_SEND intent it offers travels in its
        // EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/html", send.getType());
        String body = send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
        assertTrue(body.contains("Net Paycheck: $756.67") && body.contains("State: California") && body.contains("Pay Period: Bi-Weekly"));
    }

    @Test
    public void figuresStayBlankWithoutAnAnswer() throws Exception {
        int closedPort;
        // Binding port 0 picks a free port, and closing the socket at once leaves nothing
        // listening there, so the request cannot connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        PaycheckDetail detail = openFromPayroll("http://localhost:" + closedPort + PaycheckService.PATH);
        assertEquals("", text(detail, R.id.detailNetPay));
        assertEquals("", text(detail, R.id.detailGrossPay));
        // With no answer, the percentage row's amount still reads 0.00 rather than blank.
        assertEquals("0.00", text(detail, R.id.preTaxRowAmount1));
    }
}
