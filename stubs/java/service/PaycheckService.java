// Stand-in for the remote paycheck calculation service that app.network.BackgroundJob posts to, which
// can't be reached from here. A small local HTTP server that computes every figure from the request.
package service;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers POST /PaycheckCalculatorService.svc/calculatepaycheck3 with the figures of one paycheck.
 * Start: java -cp target/classes service.PaycheckService [port], then run the app with
 * -Dpaycheck.service.url=http://localhost:PORT/PaycheckCalculatorService.svc/calculatepaycheck3
 */
public final class PaycheckService {
    public static final String PATH = "/PaycheckCalculatorService.svc/calculatepaycheck3";
    /**
     * Finds each "key": "text" or "key": number pair anywhere in the body, with no regard to
     * nesting; group 2 holds a quoted value (backslash escapes kept as written) and group 3 a bare
     * number.
     */
    private static final Pattern PAIR = Pattern.compile("\"(\\w+)\"\\s*:\\s*(?:\"((?:[^\"\\\\]|\\\\.)*)\"|(-?[0-9.]+))");
    private static final double EXEMPTION = 4300;
    /**
     * Upper bounds of the annual brackets; RATES has one more entry than each limits array, so
     * bracketTax makes the last bracket unbounded.
     */
    private static final double[] LIMITS_SINGLE = {11925, 48475, 103350, 197300, 250525, 626350};
    private static final double[] LIMITS_MARRIED = {23850, 96950, 206700, 394600, 501050, 751600};
    private static final double[] LIMITS_HEAD = {17000, 64850, 103350, 197300, 250500, 626350};
    private static final double[] RATES = {0.10, 0.12, 0.22, 0.24, 0.32, 0.35, 0.37};
    /**
     * For these codes the state tax is 0; an absent or empty "st" is not in the list and is taxed
     * at STATE_RATE.
     */
    private static final List<String> NO_INCOME_TAX = List.of("AK", "FL", "NV", "NH", "SD", "TN", "TX", "WA", "WY");
    private static final double STATE_RATE = 0.05;
    private static final double STATE_ALLOWANCE = 1000;
    /**
     * A further rate on state wages for these codes, and 0.0 for the others.
     */
    private static final Map<String, Double> STATE_OTHER = Map.of("CA", 0.012, "NJ", 0.009, "NY", 0.005, "HI", 0.005, "RI", 0.012);

    public static HttpServer start(int port) throws IOException {
        // Bound to localhost only; port 0 lets the system choose one, which main prints through
        // getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext(PATH, PaycheckService::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("http://localhost:" + server.getAddress().getPort() + PATH);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> request = new HashMap<>();
        Matcher matcher = PAIR.matcher(body);
        // A key that occurs twice keeps its last value.
        while (matcher.find()) {
            request.put(matcher.group(1), matcher.group(2) != null ? matcher.group(2) : matcher.group(3));
        }
        int status = 200;
        String answer;
        try {
            answer = calculate(request);
        } catch (RuntimeException e) {
            status = 400;
            answer = "{\"error\":\"gross must be a number\"}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    /**
     * Worked example: gross 2000, pf 26, fa 0, fs S, st TX gives ssa 124, med 29, annual 52000,
     * tax 1192.5+4386+775.5=6354, fed 6354/26≈244.38, st 0, sto 0, net≈1602.62.
     */
    static String calculate(Map<String, String> r) {
        double gross = Double.parseDouble(r.get("gross"));
        double periods = number(r, "pf", 26);
        double ficaWages = number(r, "fisub", gross);
        double stateWages = number(r, "ssub", gross);
        double ssa = ficaWages * 0.062;
        double med = ficaWages * 0.0145;
        // Annualises the federal wages, subtracts EXEMPTION per allowance and clamps at 0, so
        // large allowances give no federal tax.
        double annual = Math.max(0, number(r, "fsub", gross) * periods - number(r, "fa", 0) * EXEMPTION);
        String status = r.getOrDefault("fs", "S");
        // "M" and "H" pick their limits; any other value is taxed as single.
        double fed = bracketTax(annual, status.equals("M") ? LIMITS_MARRIED : status.equals("H") ? LIMITS_HEAD : LIMITS_SINGLE) / periods;
        String state = r.getOrDefault("st", "");
        // Annual state wages less allowances, taxed at 5% flat, then divided back to one period.
        double st = NO_INCOME_TAX.contains(state) ? 0
                : Math.max(0, stateWages * periods - number(r, "sa", 0) * STATE_ALLOWANCE) * STATE_RATE / periods;
        double sto = stateWages * STATE_OTHER.getOrDefault(state, 0.0);
        // Computed and reported but not taken from net.
        double fut = gross * 0.006;
        double net = gross - fed - ssa - med - st - sto;
        // Locale.US keeps a dot as the decimal sign; every figure is sent as a two-decimal string,
        // ytd adds this gross to the prior ytd, and cid is echoed unescaped.
        return String.format(java.util.Locale.US,
                "{\"cid\":\"%s\",\"fed\":\"%.2f\",\"fut\":\"%.2f\",\"med\":\"%.2f\",\"net\":\"%.2f\",\"ssa\":\"%.2f\",\"st\":\"%.2f\",\"sto\":\"%.2f\",\"ytd\":\"%.2f\",\"grs\":\"%.2f\"}",
                r.getOrDefault("cid", ""), fed, fut, med, net, ssa, st, sto, number(r, "ytd", 0) + gross, gross);
    }

    private static double bracketTax(double income, double[] limits) {
        double tax = 0;
        double lower = 0;
        // Each pass taxes the part of income between the previous limit and this one; once income
        // is below lower, the later passes add nothing.
        for (int i = 0; i < RATES.length; i++) {
            double upper = i < limits.length ? limits[i] : Double.MAX_VALUE;
            if (income > lower) {
                tax += (Math.min(income, upper) - lower) * RATES[i];
            }
            lower = upper;
        }
        return tax;
    }

    /**
     * A missing or empty value gives the fallback; other text must parse as a double or the call
     * throws.
     */
    private static double number(Map<String, String> r, String key, double fallback) {
        String value = r.get(key);
        return value == null || value.isEmpty() ? fallback : Double.parseDouble(value);
    }
}
