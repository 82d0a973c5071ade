/*
 * The small stand-in for the app's REST server, for runs and tests on this machine; it is not the
 * real server. It answers the calls of the app's ApiInterface under /mybdu/public/api/v1/, keeps
 * its state in memory, seeded from stubs/server/seed.json (system property stub.seed) each time
 * an instance starts, and computes every reply from that state and the request.
 * Every reply is HTTP 200 with JSON {"code", "status", "msg", ...}; an unknown path is HTTP 404.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {
    public static final String API_PATH = "/mybdu/public/api/v1/";
    private static final DateTimeFormatter TIMESTAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer server;
    private final ExecutorService executor;
    private final Seed.Data state;
    private final Map<String, Seed.User> tokens = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long nextTransaction = 100001;

    private StubServer(int port, Seed.Data state) throws IOException {
        this.state = state;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::notFound);
        server.createContext(API_PATH, this::handle);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
    }

    /** Binds 127.0.0.1 (port 0 = a free port), loads the seed afresh and starts serving. */
    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer(port, Seed.load(System.getProperty("stub.seed", "stubs/server/seed.json")));
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stub server could not start: " + e, e);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Root of the public site, e.g. http://127.0.0.1:8080/mybdu/public/ (photos, invoice files). */
    private String publicUrl() {
        return "http://127.0.0.1:" + getPort() + "/mybdu/public/";
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + API_PATH;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stub.port", 8080);
        StubServer s = start(port);
        System.out.println("Stub REST server at " + s.getBaseUrl());
    }

    // ---- HTTP plumbing ----

    private void notFound(HttpExchange ex) throws IOException {
        ex.sendResponseHeaders(404, -1);
        ex.close();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(API_PATH.length());
            Map<String, String> query = parseForm(ex.getRequestURI().getRawQuery());
            Map<String, String> form = "POST".equals(ex.getRequestMethod())
                    ? parseForm(readBody(ex.getRequestBody())) : new HashMap<>();
            Map<String, Object> reply;
            synchronized (this) {
                reply = route(ex.getRequestMethod(), path, query, form);
            }
            if (reply == null) {
                notFound(ex);
                return;
            }
            byte[] body = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private static String readBody(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static Map<String, Object> reply(int code, String msg) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("code", code);
        r.put("status", code == 200 ? "Success" : "Failed");
        r.put("msg", msg);
        return r;
    }

    private static Map<String, Object> ok(String msg, Object data) {
        Map<String, Object> r = reply(200, msg);
        r.put("data", data);
        return r;
    }

    // ---- routing ----

    /** Returns the reply, or null for an unknown path (HTTP 404). */
    private Map<String, Object> route(String method, String path, Map<String, String> query, Map<String, String> form) {
        boolean get = "GET".equals(method), post = "POST".equals(method);
        if (post && path.equals("login")) return login(form);
        if (post && path.equals("forgot-password")) return forgotPassword(form);
        if (post && path.equals("reset-password")) return resetPassword(form);

        String invoiceArg = null;
        String route;
        if (get && (path.startsWith("student/invoice/") || path.startsWith("student/pay-now/"))) {
            int cut = path.lastIndexOf('/') + 1;
            route = path.substring(0, cut);
            invoiceArg = path.substring(cut);
            if (invoiceArg.isEmpty() || !(route.equals("student/invoice/") || route.equals("student/pay-now/"))) return null;
        } else {
            route = (get ? "GET " : post ? "POST " : "? ") + path;
        }
        switch (route) {
            case "GET modules": case "GET profile": case "GET balance": case "GET student/form-fill-up":
            case "GET student/due-payments": case "GET student/paid-payments": case "GET recharge-instruction":
            case "POST student/confirm-payment": case "POST update-password": case "POST submit-qrcode":
            case "student/invoice/": case "student/pay-now/":
                break;
            default:
                return null;
        }
        Seed.User user = tokens.get(query.getOrDefault("token", ""));
        if (user == null) return reply(401, "Unauthorized! Invalid or expired token.");
        switch (route) {
            case "GET modules": return ok("Modules found.", state.modules);
            case "GET profile": return profile(user);
            case "GET balance": return balance(user);
            case "GET student/form-fill-up": return formFillUps(user);
            case "GET student/due-payments": return payments(user, false);
            case "GET student/paid-payments": return payments(user, true);
            case "GET recharge-instruction": return instructions();
            case "POST student/confirm-payment": return confirmPayment(user, form.get("invoice_no"));
            case "POST update-password": return updatePassword(user, form);
            case "POST submit-qrcode": return submitQrCode(user, form.get("qr_code"));
            case "student/invoice/": return invoice(user, invoiceArg);
            default: return payNow(user, invoiceArg);
        }
    }

    // ---- account ----

    private Seed.User findUser(String username) {
        if (username == null) return null;
        for (Seed.User u : state.users) {
            if (u.username.equalsIgnoreCase(username.trim())) return u;
        }
        return null;
    }

    private String photoUrl(Seed.User u) {
        return publicUrl() + u.photo;
    }

    private Map<String, Object> login(Map<String, String> form) {
        Seed.User u = findUser(form.get("username"));
        if (u == null || !u.password.equals(form.get("password"))) {
            return reply(400, "Failed! Wrong username or password.");
        }
        String token;
        do {
            byte[] b = new byte[24];
            random.nextBytes(b);
            token = Base64.getUrlEncoder().withoutPadding().encodeToString(b);
        } while (tokens.containsKey(token));
        tokens.put(token, u);
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", String.valueOf(u.id));
        user.put("username", u.username);
        user.put("type", u.type);
        user.put("password", u.password);
        user.put("name", u.name);
        user.put("email", u.email);
        user.put("mobile", u.mobile);
        user.put("photo", photoUrl(u));
        user.put("status", u.status);
        user.put("wallet_id", u.wallet.wallet_id);
        user.put("balance", money(u.wallet.balance()));
        Map<String, Object> r = reply(200, "Login successful.");
        r.put("token", token);
        r.put("user", user);
        return r;
    }

    private Map<String, Object> nameAndPhoto(Seed.User u) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("name", u.name);
        d.put("photo", photoUrl(u));
        return d;
    }

    private Map<String, Object> forgotPassword(Map<String, String> form) {
        Seed.User u = findUser(form.get("email"));
        if (u == null) return reply(404, "No user found with this username.");
        u.resetCode = String.format("%06d", random.nextInt(1_000_000));
        Map<String, Object> r = reply(200, "A reset code has been sent.");
        r.put("reset_code", u.resetCode);
        r.put("data", nameAndPhoto(u));
        return r;
    }

    private Map<String, Object> resetPassword(Map<String, String> form) {
        Seed.User u = findUser(form.get("username"));
        if (u == null) return reply(404, "No user found with this username.");
        String code = form.get("code");
        if (u.resetCode == null || code == null || !u.resetCode.equals(code.trim())) {
            return reply(400, "Invalid reset code.");
        }
        String password = form.getOrDefault("password", "");
        if (password.isEmpty()) return reply(400, "Password is required.");
        if (!password.equals(form.get("confirm_password"))) {
            return reply(400, "Password and confirm password do not match.");
        }
        u.password = password;
        u.resetCode = null;
        return ok("Password reset successfully.", nameAndPhoto(u));
    }

    private Map<String, Object> updatePassword(Seed.User u, Map<String, String> form) {
        String password = form.getOrDefault("new_password", "");
        String confirm = form.getOrDefault("confirm_password", "");
        if (password.isEmpty() || confirm.isEmpty()) return reply(400, "Password and confirm password are required.");
        if (!password.equals(confirm)) return reply(400, "Password and confirm password do not match.");
        u.password = password;
        return reply(200, "Password changed successfully.");
    }

    private Map<String, Object> profile(Seed.User u) {
        Seed.Academic a = u.academic != null ? u.academic : new Seed.Academic();
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("name", u.name);
        d.put("email", u.email);
        d.put("mobile_no", u.mobile);
        d.put("roll", a.roll);
        d.put("reg_no", a.reg_no);
        d.put("merit_position", a.merit_position);
        d.put("department_name", a.department_name);
        d.put("semester_title", a.semester_title);
        d.put("program_name", a.program_name);
        return ok("Profile found.", d);
    }

    // ---- wallet ----

    private static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private Map<String, Object> balance(Seed.User u) {
        Seed.Wallet w = u.wallet;
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("wallet_id", w.wallet_id);
        d.put("deposit", money(w.deposit));
        d.put("expense", money(w.expense));
        d.put("balance", money(w.balance()));
        return ok("Balance found.", d);
    }

    private Map<String, Object> walletAndAmount(Seed.User u, BigDecimal amount) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("wallet_id", u.wallet.wallet_id);
        d.put("balance", money(u.wallet.balance()));
        d.put("pay_amount", amount);
        return d;
    }

    /** Spends the amount from the user's wallet when the balance covers it; false otherwise. */
    private static boolean takeFromWallet(Seed.User u, BigDecimal amount) {
        if (u.wallet.balance().compareTo(amount) < 0) return false;
        u.wallet.expense = u.wallet.expense.add(amount);
        return true;
    }

    private String newTransactionId() {
        while (true) {
            String id = "TXN" + nextTransaction++;
            boolean used = false;
            for (Seed.Invoice i : state.invoices) used |= id.equals(i.transaction_id);
            if (!used) return id;
        }
    }

    // ---- invoices and form fill-ups ----

    private Seed.Invoice findInvoice(Seed.User u, String invoiceNo) {
        for (Seed.Invoice i : state.invoices) {
            if (i.invoice_no.equals(invoiceNo) && i.username.equalsIgnoreCase(u.username)) return i;
        }
        return null;
    }

    private Map<String, Object> invoiceJson(Seed.Invoice i) {
        boolean paid = i.isPaid();
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", i.id);
        d.put("invoice_no", i.invoice_no);
        d.put("title", i.title);
        d.put("invoice_total", i.total().setScale(0, RoundingMode.HALF_UP).intValueExact());
        d.put("payment_method", paid ? i.payment_method : "");
        d.put("transaction_id", paid ? i.transaction_id : "");
        d.put("payment_date", paid ? i.payment_date : null);
        d.put("payment_status", paid ? "P" : "U");
        d.put("last_payment_date", i.last_payment_date);
        d.put("std_reg_no", i.std_reg_no);
        d.put("status", i.status);
        d.put("semester_title", i.semester_title);
        d.put("session_title", i.session_title);
        d.put("details", i.details);
        Map<String, Object> btn = new LinkedHashMap<>();
        btn.put("show", true);
        btn.put("text", paid ? "Download Money Receipt" : "Download Invoice");
        btn.put("url", publicUrl() + (paid ? "receipts/" : "invoices/") + i.invoice_no + ".pdf");
        d.put("download_invoice_btn", btn);
        return d;
    }

    private Map<String, Object> invoice(Seed.User u, String invoiceNo) {
        Seed.Invoice i = findInvoice(u, invoiceNo);
        if (i == null) return reply(404, "Invoice not found.");
        return ok("Invoice found.", invoiceJson(i));
    }

    private Map<String, Object> payments(Seed.User u, boolean paid) {
        List<Object> list = new ArrayList<>();
        for (Seed.Invoice i : state.invoices) {
            if (i.username.equalsIgnoreCase(u.username) && i.isPaid() == paid) list.add(invoiceJson(i));
        }
        if (list.isEmpty()) return reply(404, paid ? "No paid payment found." : "No due payment found.");
        return ok(paid ? "Paid payments found." : "Due payments found.", list);
    }

    private Map<String, Object> formFillUps(Seed.User u) {
        List<Object> list = new ArrayList<>();
        for (Seed.FormFillUp f : state.form_fill_ups) {
            if (!f.username.equalsIgnoreCase(u.username)) continue;
            Seed.Invoice i = findInvoice(u, f.invoice_no);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("id", f.id);
            d.put("invoice_no", f.invoice_no);
            d.put("title", f.title);
            d.put("form_fill_up_start_date", f.form_fill_up_start_date);
            d.put("form_fill_up_end_date", f.form_fill_up_end_date);
            d.put("semester_title", f.semester_title);
            d.put("session_title", f.session_title);
            d.put("std_reg_no", f.std_reg_no);
            d.put("payment_status", i != null && i.isPaid() ? "P" : "U");
            list.add(d);
        }
        if (list.isEmpty()) return reply(404, "No form fill-up found.");
        return ok("Form fill-ups found.", list);
    }

    private Map<String, Object> payNow(Seed.User u, String invoiceNo) {
        Seed.Invoice i = findInvoice(u, invoiceNo);
        if (i == null) return reply(404, "Invoice not found.");
        if (i.isPaid()) return reply(400, "This invoice is already paid.");
        return ok("Payment information found.", walletAndAmount(u, i.total()));
    }

    private Map<String, Object> confirmPayment(Seed.User u, String invoiceNo) {
        Seed.Invoice i = findInvoice(u, invoiceNo);
        if (i == null) return reply(404, "Invoice not found.");
        if (i.isPaid()) return reply(400, "This invoice is already paid.");
        BigDecimal total = i.total();
        if (!takeFromWallet(u, total)) return reply(400, "Insufficient balance.");
        i.payment_status = "P";
        i.transaction_id = newTransactionId();
        i.payment_method = "BDU Pay";
        i.payment_date = LocalDateTime.now().format(TIMESTAMP);
        return ok("Payment successful.", walletAndAmount(u, total));
    }

    // ---- instructions and QR payments ----

    private Map<String, Object> instructions() {
        List<Object> list = new ArrayList<>();
        for (Seed.Instruction in : state.recharge_instructions) {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("title", in.title);
            d.put("content", Base64.getEncoder().encodeToString(in.content.getBytes(StandardCharsets.UTF_8)));
            list.add(d);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("instructions", list);
        return ok("Recharge instructions found.", data);
    }

    private Map<String, Object> submitQrCode(Seed.User u, String code) {
        Seed.QrPayment qr = null;
        for (Seed.QrPayment q : state.qr_payments) {
            if (q.code.equals(code == null ? "" : code.trim())) qr = q;
        }
        if (qr == null) return reply(404, "Invalid QR code! No payment found for it.");
        if (qr.paid) return reply(400, "This QR payment is already paid.");
        if (!takeFromWallet(u, qr.amount)) return reply(400, "Insufficient balance.");
        qr.paid = true;
        return reply(200, "Payment successful! " + money(qr.amount) + " BDT paid to " + qr.payee + ".");
    }
}
