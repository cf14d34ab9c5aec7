/*
 * Runs one of two jobs on its own thread, chosen by kind, and the caller must call start() because
 * the constructor does not. For a non-zero kind, payload is a PaycheckDetail: a JSON request is
 * built from the active profile's stored settings and posted. If that service does not answer 200,
 * the same body goes to a second HTTPS endpoint. The parsed figures are stored in detail.results,
 * and detail.delayedUpdateTask is posted to PaycheckDetail.mainHandler. For kind 0, payload is a
 * string map whose entries become query parameters of a ping URL, and that URL is passed to
 * zzc.zza.
 */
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

public final class BackgroundJob extends Thread {
    /**
     * 0 selects the ping job; any other value selects the paycheck request.
     */
    public final int kind;
    /**
     * Must be a PaycheckDetail for a non-zero kind and a HashMap<String, String> for kind 0, or
     * run() fails with a ClassCastException.
     */
    public final Object payload;

    public BackgroundJob(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public void run() {
        if (kind != 0) {
            // Request a paycheck calculation and hand the result back to the detail screen
            PaycheckDetail detail = (PaycheckDetail) payload;
            Context context = detail.appContext;
            String grossPay = detail.grossPay;
            // The stored profile index picks the preferences file, "Profile" plus the index, that
            // the per-profile fields below are read from; for example "2" reads Profile2, and "0"
            // is used when no index is stored.
            String activeProfile = context.getSharedPreferences("General", 0).
                    getString("actualProfile", "0");
            // This object is never posted as is: on success it is replaced at the parse step, and
            // any exception sets results to null.
            PaycheckResult results = new PaycheckResult();

            try
            {
                JSONObject request = new JSONObject();
                request.put("auth", "APCF" + detail.appContext.getSharedPreferences("MyPrefs", 0)
                        .getString("installationId", ""));
                // A new random UUID each time the job runs.
                request.put("cid", UUID.randomUUID().toString());
                String fedExemptions = detail.appContext.
                        getSharedPreferences("Profile" + activeProfile, 0).
                            getString("federalExemptions", "0");
                request.put("fa", fedExemptions);
                request.put("fs", PayrollSettings.getSettingValue(detail.appContext,
                                "filingStatus", 0,
                        "Profile" + activeProfile));
                request.put("pf", PayrollSettings.getSettingValue(detail.appContext,
                        "payPeriod", 1,
                        "Profile" + activeProfile));
                request.put("sa", detail.appContext.
                        getSharedPreferences("Profile" + activeProfile, 0).
                        getString("stateExemptions", "0"));
                request.put("st", PayrollSettings.getSettingValue(detail.appContext,
                        "state", 4,
                        "Profile" + activeProfile));
                // String concatenation turns the amount into text, and turns a null grossPay into
                // "null".
                request.put("gross", "" + grossPay);
                // The four calls differ only in the byte code (101 to 104). Each value is sent in
                // its string form, e.g. 1234.5 becomes "1234.5".
                request.put("fsub", "" + PayrollSettings.computeTaxableWages(context, grossPay, (byte) 101));

                request.put("ssub", "" + PayrollSettings.computeTaxableWages(context, grossPay, (byte) 102));

                request.put("fisub", "" + PayrollSettings.computeTaxableWages(context, grossPay, (byte) 103));

                request.put("lsub", "" + PayrollSettings.computeTaxableWages(context, grossPay, (byte) 104));


                Calendar calendar = Calendar.getInstance();
                Date date = new Date(calendar.getTimeInMillis());
                // Locale.US keeps ASCII digits whatever the device locale; swapping the space for
                // T then gives an ISO 8601 style local time with no zone or milliseconds.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                String formattedDate = simpleDateFormat.format(date);
                formattedDate = formattedDate.replace(" ", "T");
                request.put("cdate", formattedDate);
                request.put("ytd", detail.appContext.
                        getSharedPreferences("Profile" + activeProfile, 0).
                        getString("ytdWagesPaid", "0"));
                // The W-4 fields from here down are always sent as "0".
                request.put("newW4", "0");

                request.put("checkW42c", "0");
                request.put("dependamt", "0");
                request.put("incomeamt", "0");
                request.put("dedamount", "0");
                request.put("xtrawithholdamt", "0");

                // When the system property is set, it replaces the built-in first endpoint.
                URL url = new URL(System.getProperty("paycheck.service.url", "https://calc.example/PaycheckCalculatorService.svc/calculatepaycheck3"));
                HttpURLConnection urlCon = (HttpURLConnection) url.openConnection();
                // Output must be enabled before getOutputStream(); the body is encoded in the
                // platform's default charset.
                urlCon.setDoOutput(true);
                urlCon.setRequestMethod("POST");
                urlCon.setRequestProperty("Content-Type", "application/json");

                String body = request.toString();
                OutputStream os = urlCon.getOutputStream();
                os.write(body.getBytes());
                os.flush();

                StringBuilder responseText = new StringBuilder();
                // Reading the status sends the request. Only a 200 answer is read from this
                // connection, and any other status tries the second endpoint. An IOException
                // thrown by this connection skips the second endpoint and goes straight to the
                // outer catch.
                int status = urlCon.getResponseCode();
                if (status == HttpURLConnection.HTTP_OK) {
                    // Lines are decoded with the default charset and rejoined with "\n", which the
                    // JSON parser ignores as whitespace.
                    BufferedReader br = new BufferedReader(new InputStreamReader((urlCon.getInputStream())));

                    String outline;
                    // Read Server Response
                    while ((outline = br.readLine()) != null) {
                        // Append server response in string
                        responseText.append(outline + "\n");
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
                        // The connection's default socket factory becomes the delegate of a
                        // TlsSocketFactory, which is installed before any output, so this
                        // request's sockets come from the wrapper.
                        TlsSocketFactory tlsSocketFactory = new TlsSocketFactory();
                        tlsSocketFactory.delegate = socketFactory;
                        urlConS.setSSLSocketFactory(tlsSocketFactory);
                        urlConS.setDoOutput(true);
                        urlConS.setRequestMethod("POST");
                        urlConS.setRequestProperty("Content-Type", "application/json");
                        urlConS.setRequestProperty("Accept", "application/json");
                        // The same request object is serialized again, so both endpoints receive
                        // an identical body.
                        body = request.toString();
                        os = urlConS.getOutputStream();
                        os.write(body.getBytes());
                        os.flush();

                        BufferedReader bR;
                        String outline;
                        // Unlike the first reader, this one decodes the response as UTF-8
                        // explicitly.
                        bR = new BufferedReader(new InputStreamReader(urlConS.getInputStream(), "utf-8"));
                        while ((outline = bR.readLine()) != null) {
                            responseText.append(outline + "\n");
                        }

                        bR.close();
                        urlConS.disconnect();
                    }
                    catch (Exception e) {
                        // If nothing was read, responseText stays empty, so new JSONObject below
                        // throws and the outer catch runs.
                        e.printStackTrace();
                    }
                }

                body = responseText.toString();
                // Malformed text, or any key missing from the getString calls below, throws
                // JSONException, which the outer catch turns into null results.
                JSONObject response = new JSONObject(body);

                results = new PaycheckResult();
                response.getString("cid");
                results.federalTax = response.getString("fed");
                response.getString("fut");
                // preTaxTotal is the amount passed in from the screen; grossPay is the server's
                // "grs" value.
                results.preTaxTotal = grossPay;
                results.medicareTax = response.getString("med");
                results.netPay = response.getString("net");

                results.socialSecurityTax = response.getString("ssa");
                results.stateTax = response.getString("st");
                results.stateOtherTax = response.getString("sto");

                response.getString("ytd");
                results.grossPay = response.getString("grs");


            // postTaxTotal is derived locally from net and gross pay rather than read from the
            // response.
            results.postTaxTotal = "" + PayrollSettings
                    .computeNetPay(context, results.netPay, results.grossPay);
            }
            catch (Exception e) {
                // On failure no results are posted, so the screen shows no figures.
                results = null;
                e.printStackTrace();
            }
            // Written before the post, so delayedUpdateTask, running on the handler's thread,
            // reads this job's results or null.
            detail.results = results;
            PaycheckDetail.mainHandler.post(detail.delayedUpdateTask);

        } else {
            // Send the given parameters as a gen_204 ping
            HashMap<String, String> parameters = (HashMap<String, String>) payload;
            // Each entry becomes an escaped query parameter after the fixed id; because the map is
            // a HashMap, the order of the parameters is unspecified.
            Uri.Builder uriBuilder = Uri
                    .parse("https://pagead2.googlesyndication.com/pagead/gen_204?id=gmob-apps")
                    .buildUpon();
            Iterator<String> iterator = parameters.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                uriBuilder.appendQueryParameter(key, parameters.get(key));
            }
            // The finished URL string goes to zzc.zza, and then the thread ends.
            zzc.zza(uriBuilder.build().toString());

        }
    }
}
