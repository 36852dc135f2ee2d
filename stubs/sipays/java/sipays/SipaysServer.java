/*
 * Stand-in for the sipays server (the payment platform the app posts to), used by the tests and
 * the start only; it is never built into the app. JDK HttpServer on 127.0.0.1 plus Gson. State
 * (merchants, users, accounts, applies, SMS codes, pending orders) is kept in memory and seeded
 * afresh from stubs/sipays/sipays-data.json (or the file the system property sipays.data names)
 * on every start(). Every answer is computed from the request and that state.
 */
package sipays;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;

public class SipaysServer {

    /** A user of the app, or (user_name null) a card holder not yet bound to a user. */
    public static class User {
        public String user_name, token, user_id, sinumber, pay_account, phone, real_name;
        public String protocol_status, protocol_time;
        public String pay_password; // lowercase hex MD5 of (plain + "-a1b2")
        public double medicare_balance, daily_limit, paid_today;
        public String paid_day; // the day paid_today counts
        public String deposit_card, deposit_pin;
        public double deposit_balance;
    }

    public static class Merchant {
        public String merKey, merchant, msname, msnumber, funcs;
    }

    static class Data {
        double pooled_share;
        List<Merchant> merchants = new ArrayList<>();
        List<User> users = new ArrayList<>();
    }

    static class Apply {
        String id, user_id, merchant;
        double pooled, personal;
        boolean paid;
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    private final HttpServer http;
    private final Path dir;
    private final Data data;
    private final Map<String, Apply> applies = new HashMap<>();
    private final Map<String, String> sms = new HashMap<>();
    private final Map<String, String> smsSeq = new HashMap<>(); // phone -> smscodemd_seq of its code
    private final Map<String, Map<String, String>> pending = new LinkedHashMap<>();
    private long seq;

    private SipaysServer(HttpServer http, Path dataFile, Data data) {
        this.http = http;
        this.dir = dataFile.toAbsolutePath().getParent();
        this.data = data;
    }

    public static SipaysServer start(int port) throws IOException {
        Path file = Paths.get(System.getProperty("sipays.data", "stubs/sipays/sipays-data.json"));
        Data d = GSON.fromJson(Files.readString(file, StandardCharsets.UTF_8), Data.class);
        String today = LocalDate.now().toString();
        for (User u : d.users) {
            if (u.pay_password != null && !u.pay_password.matches("[0-9a-f]{32}"))
                u.pay_password = md5(u.pay_password + "-a1b2");
            u.paid_day = today;
        }
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        SipaysServer s = new SipaysServer(http, file, d);
        http.createContext("/", s::handle);
        http.start();
        return s;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/sipays/?.shtml";
    }

    public String fileUrl(String name) {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/files/" + name;
    }

    public void stop() {
        http.stop(0);
    }

    public synchronized User user(String userName) {
        return find(data.users, u -> u.user_name, userName);
    }

    /** The first record (user or unbound person) holding that ID card. */
    public synchronized User person(String idCard) {
        return find(data.users, u -> u.pay_account, idCard);
    }

    public synchronized String lastSms(String phone) {
        return sms.get(phone);
    }

    public synchronized Merchant merchant(String merKey) {
        return find(data.merchants, m -> m.merKey, merKey);
    }

    /** A pending UnionPay (by tn) or Alipay (by trade_no) order, or null. */
    public synchronized Map<String, String> pendingOrder(String id) {
        return pending.get(id);
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String p = ex.getRequestURI().getPath();
            if (p.startsWith("/files/")) {
                serveFile(ex, p.substring(7));
                return;
            }
            Object answer = null;
            if (p.startsWith("/sipays/") && p.endsWith(".shtml")) {
                Map<String, String> q = form(ex);
                synchronized (this) {
                    try {
                        answer = route(p.substring(8, p.length() - 6), q);
                    } catch (Fail f) {
                        answer = fail(f.getMessage());
                    }
                }
            }
            if (answer == null) {
                send(ex, 404, "text/plain; charset=UTF-8", ("no such path: " + p).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=UTF-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        Path f = dir.resolve(name).normalize();
        if (name.isEmpty() || name.contains("/") || name.contains("\\") || name.startsWith(".")
                || !f.getParent().equals(dir) || !Files.isRegularFile(f)) {
            send(ex, 404, "text/plain; charset=UTF-8", ("no such file: " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, name.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream",
                Files.readAllBytes(f));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** The query string's and the form body's parameters (UTF-8 percent-encoding). */
    private static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String query = ex.getRequestURI().getRawQuery();
        for (String part : ((query == null ? "" : query) + "&" + body).split("&")) {
            if (part.isEmpty()) continue;
            int i = part.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? part : part.substring(0, i), StandardCharsets.UTF_8);
            q.put(k, i < 0 ? "" : URLDecoder.decode(part.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    // ---- the paths ----

    private Object route(String path, Map<String, String> q) {
        switch (path) {
            case "verify/sVerifyMerchantLegality":
            case "sVerifyMerchantLegality": {
                if (empty(q.get("merKey"))) return fail("商户密钥不能为空");
                return merchant(q.get("merKey")) == null ? fail("商户密钥无效") : ok(null, "商户验证通过");
            }
            case "user/sLogin": {
                User u = user(q.get("user_name"));
                if (u == null || empty(q.get("token")) || !q.get("token").equals(u.token))
                    return fail("用户名或令牌无效");
                return ok(map("user_id", u.user_id, "user_name", u.user_name, "user_token", u.token,
                        "real_name", u.real_name, "sinumber", u.sinumber, "insurance_id", u.sinumber,
                        "pay_account", u.pay_account, "id_card", u.pay_account, "phoneNumber", u.phone,
                        "protocol_status", u.protocol_status, "protocol_time", u.protocol_time,
                        "pingan_uid", "PA" + u.user_id, "pingan_token", md5(u.token + ":" + next())), "登录成功");
            }
            case "funcp/sFuncPrivilegeQuery": {
                Merchant m = merchantByCode(q.get("merchant"));
                return m == null ? fail("商户不存在") : ok(m.funcs, "查询成功");
            }
            case "pay/sApplyPays":
                return applyPays(q);
            case "protocol/sAgreenSipayDeal": {
                User u = who(q.get("user_id"), q.get("user_name"));
                u.protocol_status = "1";
                u.protocol_time = LocalDate.now().plusYears(1).toString();
                return ok(null, "协议签署成功");
            }
            case "modify/sSipaysOnlineOpen": {
                User u = who(q.get("user_id"), q.get("user_name"));
                if (u.sinumber == null) return fail("未绑定社保卡");
                if (!empty(q.get("sinumber")) && !q.get("sinumber").equals(u.sinumber)) return fail("社保卡号不符");
                if (empty(q.get("pay_password"))) return fail("支付密码不能为空");
                u.pay_password = q.get("pay_password");
                u.protocol_status = "1";
                if (u.protocol_time == null) u.protocol_time = LocalDate.now().plusYears(1).toString();
                return ok("1", "开通成功");
            }
            case "verify/sSendPhoneMsg":
                return sendSms(q);
            case "verify/sVerifyPhoneCode": {
                if (empty(q.get("phone"))) return fail("手机号码不能为空");
                String code = sms.get(q.get("phone"));
                return code != null && code.equals(q.get("phoneCode")) ? ok(null, "验证成功") : fail("验证码错误");
            }
            case "verify/sAuthentication": {
                String id = q.get("idcard"), si = q.get("hccnumber"), phone = q.get("phone");
                if (empty(id) || empty(si) || empty(phone)) return fail("身份证号、社保卡号和手机号码不能为空");
                User c = card(id, si);
                if (c == null) return fail("身份证号与社保卡号不匹配");
                return phone.equals(c.phone) ? ok(null, "身份验证成功") : fail("手机号码与社保卡预留号码不符");
            }
            case "verify/sVerifyPayspsw": {
                String hash = q.containsKey("paypsw") ? (empty(q.get("paypsw")) ? null : md5(q.get("paypsw") + "-a1b2")) : q.get("pay_password");
                User u = !empty(q.get("idcard")) ? card(q.get("idcard"), q.get("hccnumber"))
                        : byId(first(q.get("user_id"), q.get("userId")), first(q.get("user_name"), q.get("lgname")));
                if (u == null) return fail("用户不存在");
                if (empty(hash)) return fail("支付密码不能为空");
                return hash.equals(u.pay_password) ? ok(null, "密码验证成功") : fail("支付密码错误");
            }
            case "user/sBindSI":
                return bindSi(q);
            case "pay/sQueryDepositAcct": {
                User u = who(q.get("user_id"), null);
                if (u.deposit_card == null) return ok(null, "未开通建设银行预储值账户"); // no account: no result
                return ok(map("account_balance", r2(u.deposit_balance), "card_no", u.deposit_card), "查询成功");
            }
            case "pay/sSipays":
                return sipays(q);
            case "modify/sQuerySipaysDailyLMny": {
                User u = who(q.get("user_id"), q.get("user_name"));
                return ok(map("sys_daily_limited_mny", money(u.daily_limit)), "查询成功");
            }
            case "modify/sUpdateSipaysPsw": {
                User u = who(q.get("user_id"), q.get("user_name"));
                if (empty(q.get("old_pay_password")) || empty(q.get("new_pay_password"))) return fail("支付密码不能为空");
                if (!q.get("old_pay_password").equals(u.pay_password)) return fail("原支付密码错误");
                u.pay_password = q.get("new_pay_password");
                return ok(null, "支付密码修改成功");
            }
            case "modify/sUpdateSipaysDailyLMny": {
                User u = who(q.get("user_id"), q.get("user_name"));
                if (empty(q.get("pay_password")) || !q.get("pay_password").equals(u.pay_password)) return fail("支付密码错误");
                Double limit = amount(q.get("limited_money_daily"));
                if (limit == null) return fail("单日限额有误");
                u.daily_limit = limit;
                return ok(null, "单日限额修改成功");
            }
            default:
                return null;
        }
    }

    private Object applyPays(Map<String, String> q) {
        User u = who(q.get("userId"), q.get("userName"));
        if (u.sinumber == null) return fail("未绑定社保卡");
        if (!"1".equals(u.protocol_status)) return fail("医保个人账户未开通");
        Merchant m = merchantByCode(q.get("merchant"));
        if (m == null) return fail("商户不存在");
        Double bill = amount(q.get("balance"));
        if (bill == null) return fail("支付金额有误");
        Apply a = new Apply();
        a.id = "AP" + next();
        a.user_id = u.user_id;
        a.merchant = m.merchant;
        a.pooled = r2(bill * data.pooled_share);
        a.personal = r2(bill - a.pooled);
        applies.put(a.id, a);
        return ok(map("payType", q.get("medical_type"), "docRegNo", q.get("blh"), "arrangerMoney", a.pooled,
                "personalMoney", a.personal, "accountBalance", r2(u.medicare_balance), "apply_pay_id", a.id), "支付申请成功");
    }

    private Object sendSms(Map<String, String> q) {
        String phone;
        if (!q.containsKey("phone") && (q.containsKey("user_id") || q.containsKey("user_name"))) {
            User u = who(q.get("user_id"), q.get("user_name"));
            if (u.phone == null) return fail("未绑定手机号码");
            phone = u.phone;
        } else {
            phone = q.get("phone");
            if (empty(phone)) return fail("手机号码不能为空");
            if (!phone.matches("1\\d{10}")) return fail("手机号码有误");
        }
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        String seq = "SQ" + next();
        sms.put(phone, code);
        smsSeq.put(phone, seq);
        System.out.println("SMS " + phone + " " + code);
        return map("success", true, "msg", "验证码已发送", "smscodemd_seq", seq); // not in result
    }

    private Object bindSi(Map<String, String> q) {
        User u = who(null, q.get("user_name"));
        String id = q.get("id_card"), si = q.get("insurance_id"), mobile = q.get("mobile");
        if (empty(id) || empty(si)) return fail("身份证号和社保卡号不能为空");
        if (empty(mobile)) return fail("手机号码不能为空");
        String code = sms.get(mobile);
        if (code == null || !code.equals(q.get("verify_code"))) return fail("验证码错误");
        User c = card(id, si);
        if (c == null || empty(c.sinumber)) return fail("身份证号与社保卡号不匹配");
        if (c != u && c.user_name != null) return fail("该社保卡已被其他用户绑定");
        if (c != u) { // the card holder's record joins the user's
            u.medicare_balance = c.medicare_balance;
            u.pay_password = c.pay_password;
            if (u.real_name == null) u.real_name = c.real_name;
            data.users.remove(c);
        }
        u.pay_account = id;
        u.sinumber = si;
        u.phone = mobile;
        if (!empty(q.get("real_name"))) u.real_name = q.get("real_name");
        if (u.protocol_status == null) u.protocol_status = "0";
        sms.remove(mobile);
        return ok(null, "绑定成功");
    }

    private Object sipays(Map<String, String> q) {
        String service = q.get("service_id");
        if (service == null || !service.matches("80001|80002|80003|80004|90001|90002|90003"))
            return fail("不支持的支付服务");
        User u = who(q.get("user_id"), null);
        Apply a = null;
        double amount;
        if (service.startsWith("8")) {
            a = applies.get(q.get("apply_pay_id"));
            if (a == null) return fail("支付申请不存在");
            if (!a.user_id.equals(u.user_id)) return fail("支付申请不属于该用户");
            if (a.paid) return fail("该笔费用已支付");
            amount = a.personal;
        } else {
            Double bill = amount(q.get("balance"));
            if (bill == null) return fail("支付金额有误");
            amount = bill;
        }
        Merchant m = a != null ? merchantByCode(a.merchant) : find(data.merchants, x -> x.msnumber, q.get("msnumber"));
        if (m == null) return fail("商户不存在");
        Map<String, Object> r = map("orderId", q.get("order_id"), "msname", m.msname, "msnumber", m.msnumber,
                "bizBackParams", q.get("biz_back_params"), "payType", service);
        switch (service) {
            case "80001": { // by pay password (its digest) or by the SMS code sent for this user
                boolean byPassword = q.containsKey("pay_password");
                if (byPassword ? !q.get("pay_password").equals(u.pay_password)
                        : !nz(q.get("phoneCode")).equals(sms.get(u.phone)) || !nz(q.get("smscodemd_seq")).equals(smsSeq.get(u.phone)))
                    return fail(byPassword ? "支付密码错误" : "验证码错误");
                if (amount > u.medicare_balance) return fail("医保个人账户余额不足");
                String today = LocalDate.now().toString();
                if (!today.equals(u.paid_day)) {
                    u.paid_day = today;
                    u.paid_today = 0;
                }
                if (u.paid_today + amount > u.daily_limit + 0.001) return fail("超出单日支付限额");
                u.medicare_balance = r2(u.medicare_balance - amount);
                u.paid_today = r2(u.paid_today + amount);
                a.paid = true;
                if (!byPassword) sms.remove(u.phone);
                r.put("balance", money(u.medicare_balance));
                break;
            }
            case "80002":
            case "90001": {
                if (u.deposit_card == null) return fail("未开通建设银行预储值账户");
                if (empty(q.get("acct_pin")) || !q.get("acct_pin").equals(u.deposit_pin)) return fail("支付密码错误");
                if (amount > u.deposit_balance) return fail("建设银行预储值账户余额不足");
                u.deposit_balance = r2(u.deposit_balance - amount);
                if (a != null) a.paid = true;
                r.put("balance", money(u.deposit_balance));
                break;
            }
            default: { // UnionPay or Alipay: an order left pending with the pay service
                String no = next();
                pending.put(no, map("service_id", service, "order_id", q.get("order_id"), "amount", money(amount),
                        "user_id", u.user_id, "apply_pay_id", a == null ? null : a.id, "status", "pending"));
                r.put("balance", money(amount));
                r.put("payResult", "0");
                r.put("tradeSn", no);
                if (service.equals("80003") || service.equals("90002")) {
                    r.put("tn", no);
                } else {
                    r.put("alipay_orders", "out_trade_no=\"" + nz(q.get("order_id")) + "\"&subject=\""
                            + nz(q.get("trade_desc")) + "\"&total_fee=\"" + money(amount) + "\"&trade_no=\"" + no
                            + "\"&notify_url=\"" + nz(q.get("notify_url"))
                            + "\"&service=\"mobile.securitypay.pay\"&_input_charset=\"utf-8\"");
                }
                return ok(r, "订单创建成功");
            }
        }
        r.put("payResult", "1");
        r.put("tradeSn", "TS" + next());
        return ok(r, "支付成功");
    }

    // ---- helpers ----

    private static <T> T find(List<T> list, java.util.function.Function<T, String> key, String value) {
        for (T t : list) if (value != null && value.equals(key.apply(t))) return t;
        return null;
    }

    private User byId(String userId, String userName) {
        return empty(userId) ? user(userName) : find(data.users, u -> u.user_id, userId);
    }

    /** The user by id (else by name); an unknown one ends the request with "用户不存在". */
    private User who(String userId, String userName) {
        User u = byId(userId, userName);
        if (u == null) throw new Fail("用户不存在");
        return u;
    }

    static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Fail(String msg) {
            super(msg, null, false, false);
        }
    }

    /** The record holding that ID card and (when given) that social security number. */
    private User card(String idCard, String sinumber) {
        for (User u : data.users)
            if (idCard.equals(u.pay_account) && (empty(sinumber) || sinumber.equals(u.sinumber))) return u;
        return null;
    }

    private Merchant merchantByCode(String code) {
        return find(data.merchants, m -> m.merchant, code);
    }

    private String next() {
        return LocalDateTime.now().format(STAMP) + String.format("%06d", ++seq);
    }

    @SuppressWarnings("unchecked")
    private static <V> Map<String, V> map(Object... kv) {
        Map<String, V> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], (V) kv[i + 1]);
        return m;
    }

    private static Map<String, Object> ok(Object result, String msg) {
        return map("success", true, "msg", msg, "result", result); // Gson leaves out nulls
    }

    private static Map<String, Object> fail(String msg) {
        return map("success", false, "msg", msg);
    }

    /** A positive amount rounded to 2 decimals, or null. */
    private static Double amount(String s) {
        try {
            double d = Double.parseDouble(s.trim());
            return Double.isFinite(d) && d > 0 ? r2(d) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static double r2(double d) {
        return BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    private static String money(double d) {
        return String.format(Locale.ROOT, "%.2f", d);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String first(String a, String b) {
        return empty(a) ? b : a;
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
                b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
