package app.network;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.ads.identifier.zzc;
import com.dorbezo.paycheckcalculator.free.PaycheckDetail;

import app.forms.PaycheckResult;
import app.forms.PayrollSettings;
import app.forms.TlsSocketFactory;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONObject;

/**
 * Runs one job chosen by kind. A non-zero kind posts a paycheck calculation for a PaycheckDetail
 * payload. Zero sends a HashMap payload as query parameters of a ping URL. A payload of the wrong
 * type makes the cast in run throw ClassCastException.
 */
public final class BackgroundJob extends Thread {
    public final int kind;
    public final Object payload;

    public BackgroundJob(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public void run() {
        double taxableWages;
        if (kind != 0) {
            // Request a paycheck calculation and hand the result back to the detail screen
            PaycheckDetail paycheckDetail = (PaycheckDetail) payload;
            Context context = paycheckDetail.appContext;
            String profText = paycheckDetail.grossPay;
            int idx = PayrollSettings.ZERO;
            String grossPay = profText;
            // Every per-profile setting below is read from "Profile" plus the saved
            // "actualProfile"; with none saved the prefs name is "Profile0".
            String profIdx = context.getSharedPreferences("General", 0).
                    getString("actualProfile", "0");
            PaycheckResult channel = new PaycheckResult();

            PaycheckDetail ctx = null;
            PaycheckDetail detail;
            detail = paycheckDetail;
            try
            {
                ctx = detail;
                JSONObject request = new JSONObject();
                StringBuilder authBuilder = new StringBuilder();
                authBuilder.append("APCF");
                authBuilder.append(detail.appContext.getSharedPreferences("MyPrefs", 0)
                        .getString("installationId", ""));
                String body = authBuilder.toString();
                request.put("auth", body);
                String idStr = UUID.randomUUID().toString();
                request.put("cid", idStr);
                String fedExemptions = detail.appContext.
                        getSharedPreferences("Profile" + profIdx, 0).
                            getString("federalExemptions", "0");
                request.put("fa", fedExemptions);
                Object filingStatus = PayrollSettings.getSettingValue(detail.appContext,
                                "filingStatus", 0,
                        "Profile" + profIdx);
                request.put("fs", filingStatus);
                filingStatus = PayrollSettings.getSettingValue(detail.appContext,
                        "payPeriod", 1,
                        "Profile" + profIdx);
                request.put("pf", filingStatus);
                filingStatus = detail.appContext.
                        getSharedPreferences("Profile" + profIdx, 0).
                        getString("stateExemptions", "0");
                request.put("sa", filingStatus);
                filingStatus = PayrollSettings.getSettingValue(detail.appContext,
                        "state", 4,
                        "Profile" + profIdx);
                request.put("st", filingStatus);
                filingStatus = "" + grossPay;
                request.put("gross", filingStatus);
                // The four calls differ only in the byte code (101 to 104). Each value is sent in
                // its string form, e.g. 1234.5 becomes "1234.5".
                taxableWages = PayrollSettings.computeTaxableWages(context, grossPay, (byte) 101);
                StringBuilder sb = new StringBuilder();
                sb.append("");
                sb.append(taxableWages);
                request.put("fsub", sb.toString());

                taxableWages = PayrollSettings.computeTaxableWages(context, grossPay, (byte) 102);
                sb = new StringBuilder();
                sb.append("");
                sb.append(taxableWages);
                request.put("ssub", sb.toString());

                taxableWages = PayrollSettings.computeTaxableWages(context, grossPay, (byte) 103);
                sb = new StringBuilder();
                sb.append("");
                sb.append(taxableWages);
                request.put("fisub", sb.toString());

                taxableWages = PayrollSettings.computeTaxableWages(context, grossPay, (byte) 104);
                sb = new StringBuilder();
                sb.append("");
                sb.append(taxableWages);
                request.put("lsub", sb.toString());


                Calendar calendar = Calendar.getInstance();
                Date date = new Date(calendar.getTimeInMillis());
                // Sends local wall-clock time in the form yyyy-MM-ddTHH:mm:ss, with the space
                // swapped for "T" and no zone offset.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                String formattedDate = simpleDateFormat.format(date);
                formattedDate = formattedDate.replace(" ", "T");
                request.put("cdate", formattedDate);
                filingStatus = detail.appContext.
                        getSharedPreferences("Profile" + profIdx, 0).
                        getString("ytdWagesPaid", "0");
                request.put("ytd", filingStatus);
                // These W-4 related fields are always sent as "0".
                request.put("newW4", "0");

                request.put("checkW42c", "0");
                request.put("dependamt", "0");
                request.put("incomeamt", "0");
                request.put("dedamount", "0");
                request.put("xtrawithholdamt", "0");

                URL url = new URL(System.getProperty("paycheck.service.url", "https://calc.example/PaycheckCalculatorService.svc/calculatepaycheck3"));
                HttpURLConnection urlCon = (HttpURLConnection) url.openConnection();
                urlCon.setDoOutput(true);
                urlCon.setRequestMethod("POST");
                urlCon.setRequestProperty("Content-Type", "application/json");

                body = request.toString();
                OutputStream os = urlCon.getOutputStream();
                // getBytes() uses the platform default charset, which is UTF-8 on Android.
                os.write(body.getBytes());
                os.flush();

                StringBuilder outfile = new StringBuilder();
                // getResponseCode sends the request. Only a 200 is read here; any other status
                // resends the same body to the second endpoint.
                int outstatus = urlCon.getResponseCode();
                if (outstatus == 200) {
                    BufferedReader br = new BufferedReader(new InputStreamReader((urlCon.getInputStream())));

                    String outline;
                    // Read Server Response
                    while ((outline = br.readLine()) != null) {
                        // Append server response in string
                        outfile.append(outline + "\n");
                    }

                    // closing streams
                    br.close();
                    urlCon.disconnect();
                }
                else {
                    urlCon.disconnect();
                    // Primary service did not answer with 200: retry against the HTTPS endpoint
                    try {
                        HttpsURLConnection urlConS;
                        URL urlPR = new URL("https://api.example/Prod/v3");
                        urlConS = (HttpsURLConnection) urlPR.openConnection();
                        SSLSocketFactory socketFactory = urlConS.getSSLSocketFactory();
                        // The connection's own socket factory becomes the delegate of
                        // TlsSocketFactory, which is then installed on the connection.
                        TlsSocketFactory tlsSocketFactory = new TlsSocketFactory();
                        tlsSocketFactory.delegate = socketFactory;
                        urlConS.setSSLSocketFactory(tlsSocketFactory);
                        urlConS.setDoOutput(true);
                        urlConS.setRequestMethod("POST");
                        urlConS.setRequestProperty("Content-Type", "application/json");
                        urlConS.setRequestProperty("Accept", "application/json");
                        body = request.toString();
                        os = urlConS.getOutputStream();
                        os.write(body.getBytes());
                        os.flush();

                        BufferedReader bR;
                        String outline;
                        bR = new BufferedReader(new InputStreamReader(urlConS.getInputStream(), "utf-8"));
                        while ((outline = bR.readLine()) != null) {
                            outfile.append(outline + "\n");
                        }

                        bR.close();
                        urlConS.disconnect();
                    }
                    catch (Exception e) {
                        // If nothing was read, outfile stays empty, so new JSONObject below throws
                        // and the outer catch runs.
                        detail = ctx;
                        e.printStackTrace();
                        e.getMessage();
                    }
                }

                body = outfile.toString();
                JSONObject rsrObj = new JSONObject(body);

                channel = new PaycheckResult();
                // getString throws when a key is absent, so "cid", "fut" and "ytd" must be present
                // even though their values are discarded.
                rsrObj.getString("cid");
                String red = rsrObj.getString("fed");
                channel.federalTax = red;
                rsrObj.getString("fut");
                // preTaxTotal is the amount passed in from the screen; grossPay is the server's
                // "grs" value.
                channel.preTaxTotal = grossPay;
                String med = rsrObj.getString("med");
                channel.medicareTax = med;
                channel.netPay = rsrObj.getString("net");

                channel.socialSecurityTax = rsrObj.getString("ssa");
                channel.stateTax = rsrObj.getString("st");
                channel.stateOtherTax = rsrObj.getString("sto");

                rsrObj.getString("ytd");
                channel.grossPay = rsrObj.getString("grs");


            String totaltax;
            // postTaxTotal is derived locally from net and gross pay rather than read from the
            // response.
            totaltax = "" + PayrollSettings
                    .computeNetPay(context, channel.netPay, channel.grossPay);
            channel.postTaxTotal = totaltax;
            }
            catch (Exception e) {
                // On failure no results are posted, so the screen shows no figures.
                channel = null;
                detail = ctx;
                e.printStackTrace();
            }
            // Runs after success and after a caught failure alike, so the detail screen is updated
            // in both cases.
            detail.results = channel;
            PaycheckDetail.mainHandler.post(detail.delayedUpdateTask);

        } else {
            // Send the given parameters as a gen_204 ping
            HashMap<String, String> nm = (HashMap<String, String>) payload;
            Uri.Builder txt = Uri
                    .parse("https://pagead2.googlesyndication.com/pagead/gen_204?id=gmob-apps")
                    .buildUpon();
            // Each map entry becomes one query parameter encoded by Uri.Builder; HashMap iteration
            // order is unspecified.
            Iterator<String> iterator = nm.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                txt.appendQueryParameter(key, nm.get(key));
            }
            zzc.zza(txt.build().toString());

        }
    }
}
