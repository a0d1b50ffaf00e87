/*
 * Stand-in for the app's backend, which can't be had: a small HTTP server on loopback (the JDK's
 * com.sun.net.httpserver) with the endpoints and form fields that native-lib names. It keeps its
 * own state (OTPs, points per mobile, recorded payments) and reads the rest from backend-data.json
 * beside this file. Its address is the setting LUCK_SPIN_BACKEND, as for native-lib.
 */
package luckspin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Backend {

    private static final File HOME = new File("stubs/host");
    private static Backend running;

    private final String base;
    private final JSONObject data;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> otps = new HashMap<>();
    private final Map<String, Integer> points = new HashMap<>();
    private final List<JSONObject> payments = new ArrayList<>();

    /** Starts the server once; a server already listening there (another test sandbox's) serves too. */
    public static synchronized void start() throws IOException, JSONException {
        if (running != null) {
            return;
        }
        String setting = System.getenv("LUCK_SPIN_BACKEND");
        Backend backend = new Backend(setting != null && !setting.isEmpty() ? setting : "http://127.0.0.1:8089");
        URI uri = URI.create(backend.base);
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
            server.createContext("/", backend::handle);
            server.start();
        } catch (BindException alreadyListening) {
            System.out.println("Backend: " + backend.base + " is already served");
        }
        running = backend;
    }

    private Backend(String base) throws IOException, JSONException {
        this.base = base;
        this.data = new JSONObject(new String(Files.readAllBytes(new File(HOME, "backend-data.json").toPath()), StandardCharsets.UTF_8));
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                String name = path.endsWith(".png") ? "thumb.png" : "video.mp4";
                send(exchange, 200, Files.readAllBytes(new File(HOME, name).toPath()));
                return;
            }
            Map<String, String> form = form(exchange);
            Object answer;
            synchronized (this) {
                answer = answer(path, form);
            }
            if (answer == null) {
                send(exchange, 404, "{}".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, answer.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JSONObject answer(String path, Map<String, String> form) throws Exception {
        String mobile = form.get("mobile");
        switch (path) {
            case "/login":
                if (mobile == null || !mobile.matches("[0-9]{10}")) {
                    return new JSONObject().put("success", "0");
                }
                String otp = String.format("%04d", random.nextInt(10000));
                otps.put(mobile, otp);
                System.out.println("Backend: OTP for " + mobile + " is " + otp);
                return new JSONObject().put("success", "1").put("otp", otp);
            case "/verify":
                if (mobile == null || !form.getOrDefault("otp", "").equals(otps.get(mobile))) {
                    return new JSONObject().put("success", "0");
                }
                otps.remove(mobile);
                return new JSONObject().put("success", "1").put("mobile", mobile).put("point", balance(mobile));
            case "/point":
                if ("CR".equals(form.get("type"))) {
                    points.put(mobile, balance(mobile) + Integer.parseInt(form.get("point")));
                }
                return new JSONObject().put("success", "1").put("point", balance(mobile));
            case "/paytm/coins":
                return new JSONObject().put("data", data.getJSONArray("coins"));
            case "/paytm/checksum":
                return new JSONObject().put("CHECKSUMHASH", checksum(form));
            case "/paytm/reply":
                if ("TXN_SUCCESS".equals(form.get("STATUS"))) {
                    points.put(mobile, balance(mobile) - Integer.parseInt(form.get("point")));
                    payments.add(0, new JSONObject().put("orderId", form.get("ORDERID")).put("date", form.get("TXNDATE"))
                            .put("amount", form.get("TXNAMOUNT")).put("mobile", mobile));
                }
                return new JSONObject().put("point", String.valueOf(balance(mobile)));
            case "/payment/recent":
                JSONArray recent = new JSONArray();
                for (JSONObject payment : payments) {
                    recent.put(new JSONObject().put("name", "Luck Spin user").put("phone", payment.getString("mobile"))
                            .put("amount", payment.getString("amount")));
                }
                JSONArray payouts = data.getJSONArray("payouts");
                for (int i = 0; i < payouts.length(); i++) {
                    recent.put(new JSONObject(payouts.getJSONObject(i).toString()));
                }
                for (int i = 0; i < recent.length(); i++) {
                    recent.getJSONObject(i).put("img", base + "/files/user.png");
                }
                return new JSONObject().put("data", recent);
            case "/payment/history":
                JSONArray history = new JSONArray();
                for (JSONObject payment : payments) {
                    if (payment.getString("mobile").equals(mobile)) {
                        history.put(payment);
                    }
                }
                return new JSONObject().put("data", history);
            case "/video/category":
                return videos(data.getJSONObject("categories"));
            case "/video/language":
                return videos(data.getJSONObject("languages"));
            default:
                return null;
        }
    }

    private int balance(String mobile) {
        return points.getOrDefault(mobile, 0);
    }

    /** SHA-256 over the posted fields in name order and the key (setting LUCK_SPIN_CHECKSUM_KEY). */
    private String checksum(Map<String, String> form) throws Exception {
        String key = System.getenv("LUCK_SPIN_CHECKSUM_KEY");
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> field : new TreeMap<>(form).entrySet()) {
            text.append(field.getKey()).append('=').append(field.getValue()).append('|');
        }
        text.append(key != null ? key : "luck-spin-stand-in");
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** Each list's titles become videos on this server: one placeholder video and thumbnail serve all. */
    private JSONObject videos(JSONObject lists) throws JSONException {
        String size = String.format("%.2f MB", new File(HOME, "video.mp4").length() / 1048576.0);
        JSONObject answer = new JSONObject();
        int id = 0;
        for (Iterator<String> names = lists.keys(); names.hasNext(); ) {
            String name = names.next();
            JSONArray titles = lists.getJSONArray(name);
            JSONArray videos = new JSONArray();
            for (int i = 0; i < titles.length(); i++) {
                String file = base + "/files/" + titles.getString(i).replace(' ', '_');
                videos.put(new JSONObject().put("id", ++id).put("videourl", file + ".mp4")
                        .put("thumburl", file + ".png").put("videosize", size));
            }
            answer.put(name, videos);
        }
        return answer;
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
        }
        Map<String, String> form = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : ((query != null ? query + "&" : "") + body.toString("UTF-8")).split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                form.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
