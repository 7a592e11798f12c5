// Stand-in for the SDK's sign-in server: a small HTTP server on this machine that keeps its accounts,
// tokens, verification codes, real-name records, roles, online state and orders in memory.
package sdkserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import cn.uc.gamesdk.UCGameSdk;

/**
 * handle serves one request at a time, being synchronized: it reads a JSON object of string
 * fields, answers 30010 when the sign is absent or 30013 when it is wrong, and passes the path,
 * without its leading slash, to serve. Every reply is HTTP 200 with head.responseCode set to 00000
 * and the result as body, to an Answer's code, or to 30010 on any RuntimeException. Tokens older
 * than TOKEN_LIFETIME_MS and codes older than CODE_LIFETIME_MS are refused, a code is not resent
 * within CODE_RESEND_MS, and time() reads now instead of the system clock once now is 0 or more.
 */
public class SdkServer {
    static final long TOKEN_LIFETIME_MS = 7L * 24 * 3600 * 1000;
    static final long CODE_LIFETIME_MS = 5 * 60 * 1000;
    static final long CODE_RESEND_MS = 60 * 1000;

    static class Account {
        String uid, account, pwdHash, phone = "", realName, idNumber;
        boolean visitor;
    }

    static class Issued {
        final String value, owner;
        final long time;

        Issued(String value, String owner, long time) {
            this.value = value;
            this.owner = owner;
            this.time = time;
        }
    }

    /** Thrown to answer a request with an error code. */
    static class Answer extends Exception {
        final String code;

        Answer(String code) {
            super(code);
            this.code = code;
        }
    }

    private final String appKey;
    private final HttpServer http;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> byUid = new HashMap<>();
    private final Map<String, Issued> tokens = new HashMap<>();
    /** Codes by phone and type ("login", "register", "bind", "recover"). */
    private final Map<String, Issued> codes = new HashMap<>();
    private final Map<String, Map<String, String>> roles = new HashMap<>();
    private final Map<String, Boolean> online = new HashMap<>();
    private final List<Map<String, String>> orders = new java.util.ArrayList<>();
    /** The clock, in ms; tests move it to let tokens and codes expire. */
    long now = -1;

    public SdkServer(int port, String appKey) throws IOException {
        this.appKey = appKey;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        SdkServer server = new SdkServer(args.length > 0 ? Integer.parseInt(args[0]) : 18080, args.length > 1 ? args[1] : "pix-app-key");
        server.start();
        System.out.println("sign-in server stand-in on http://localhost:" + server.http.getAddress().getPort() + "/");
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    private long time() {
        return now >= 0 ? now : System.currentTimeMillis();
    }

    static String md5(String text) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, Object> head = new LinkedHashMap<>();
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("head", head);
        String path = exchange.getRequestURI().getPath().substring(1);
        try {
            Map<String, String> body = new Gson().fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8),
                    new TypeToken<Map<String, String>>() {
                    }.getType());
            checkSign(body);
            answer.put("body", serve(path, body));
            head.put("responseCode", "00000");
        } catch (Answer e) {
            head.put("responseCode", e.code);
        } catch (RuntimeException e) {
            head.put("responseCode", "30010");
        }
        head.put("responseMsg", path);
        System.out.println("sign-in server: " + path + " -> " + head.get("responseCode"));
        byte[] bytes = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The signature is md5 of "k1=v1&...&" over the fields but sign, sorted by name, then the app key. */
    private void checkSign(Map<String, String> body) throws Answer {
        if (body == null || body.get("sign") == null) throw new Answer("30010");
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(body).entrySet()) {
            if (!e.getKey().equals("sign")) sb.append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue()).append('&');
        }
        if (!md5(sb.append(appKey).toString()).equals(body.get("sign"))) throw new Answer("30013");
    }

    private static String need(Map<String, String> body, String key) throws Answer {
        String value = body.get(key);
        if (value == null || value.isEmpty()) throw new Answer("30010");
        return value;
    }

    private Object serve(String path, Map<String, String> body) throws Answer {
        switch (path) {
            case "user/register":
                return register(body.get("account"), body.get("pwd"));
            case "user/login":
                return login(need(body, "account"), need(body, "pwd"), need(body, "loginType"));
            case "user/checkToken": {
                Account account = owner(need(body, "token"));
                if (!account.uid.equals(body.get("uid"))) throw new Answer("30059");
                return map("token", body.get("token"));
            }
            case "realName/query": {
                Account account = byUid.get(need(body, "uid"));
                if (account == null) throw new Answer("30003");
                return map("playerRealNameStatus", account.realName != null, "playerAgeStatus", ageStatus(account), "offLine", false);
            }
            case "realName/submit": {
                Account account = owner(need(body, "token"));
                String id = need(body, "idNumber");
                if (!id.matches("\\d{17}[\\dXx]")) throw new Answer("30010");
                account.realName = need(body, "name");
                account.idNumber = id;
                return null;
            }
            case "phone/check":
                return map("status", String.valueOf(byPhone(phone(body)) != null));
            case "code/send":
                sendCode(phone(body), need(body, "type"));
                return null;
            case "phone/bind": {
                Account account = owner(need(body, "token"));
                String phone = phone(body);
                if (byPhone(phone) != null) throw new Answer("30044");
                useCode(phone, "bind", need(body, "code"));
                account.phone = phone;
                return null;
            }
            case "password/recover": {
                String phone = phone(body);
                Account account = byPhone(phone);
                if (account == null) throw new Answer("30045");
                useCode(phone, "recover", need(body, "code"));
                account.pwdHash = need(body, "pwd");
                account.visitor = false;
                return null;
            }
            case "role/submit":
                roles.put(owner(need(body, "token")).uid + "/" + need(body, "serverId"), body);
                System.out.println("sign-in server: role " + body.get("roleName") + " level " + body.get("roleLevel"));
                return null;
            case "user/online": {
                String uid = owner(need(body, "token")).uid;
                online.put(uid, Boolean.parseBoolean(need(body, "online")));
                System.out.println("sign-in server: player " + uid + (online.get(uid) ? " online" : " offline"));
                return null;
            }
            case "fusion/login": {
                String sid = need(body, "sid");
                if (!UCGameSdk.issuedSids.contains(sid)) throw new Answer("30047");
                Account account = null;
                for (Account a : byUid.values()) if (("uc_" + sid).equals(a.account)) account = a;
                if (account == null) account = create("uc_" + sid, md5(sid), false);
                return loginBody(account, "");
            }
            case "order/add": {
                Account account = owner(need(body, "token"));
                Map<String, String> order = new LinkedHashMap<>();
                order.put("cpOrderId", "order" + (orders.size() + 1));
                order.put("accountId", account.uid);
                order.put("amount", need(body, "amount"));
                order.put("callbackInfo", need(body, "cpBillNo"));
                order.put("notifyUrl", "");
                order.put("signType", "MD5");
                order.put("sign", md5("accountId=" + account.uid + "&amount=" + order.get("amount") + "&cpOrderId=" + order.get("cpOrderId") + appKey));
                orders.add(order);
                System.out.println("sign-in server: order " + order.get("cpOrderId") + " of " + order.get("amount") + ", unpaid");
                return order;
            }
            default:
                throw new Answer("30010");
        }
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    private static String phone(Map<String, String> body) throws Answer {
        String phone = need(body, "phone");
        if (!phone.matches("1\\d{10}")) throw new Answer("30010");
        return phone;
    }

    /** 3 for an adult by the id number's birth date, 1 for a minor, 0 without a record. */
    private int ageStatus(Account account) {
        if (account.idNumber == null) return 0;
        java.util.Calendar now = java.util.Calendar.getInstance();
        now.setTimeInMillis(time());
        int today = now.get(java.util.Calendar.YEAR) * 10000 + (now.get(java.util.Calendar.MONTH) + 1) * 100 + now.get(java.util.Calendar.DAY_OF_MONTH);
        return today - Integer.parseInt(account.idNumber.substring(6, 14)) >= 180000 ? 3 : 1;
    }

    private Account byPhone(String phone) {
        for (Account a : byUid.values()) if (phone.equals(a.phone)) return a;
        return null;
    }

    private Account byName(String name) {
        for (Account a : byUid.values()) if (name.equals(a.account)) return a;
        return null;
    }

    private Account create(String name, String pwdHash, boolean visitor) {
        Account account = new Account();
        account.uid = String.valueOf(100000 + byUid.size());
        account.account = name;
        account.pwdHash = pwdHash;
        account.visitor = visitor;
        byUid.put(account.uid, account);
        return account;
    }

    private Account owner(String token) throws Answer {
        Issued issued = tokens.get(token);
        if (issued == null) throw new Answer("30059");
        if (time() - issued.time > TOKEN_LIFETIME_MS) throw new Answer("30011");
        return byUid.get(issued.owner);
    }

    private Map<String, Object> loginBody(Account account, String pwd) {
        String token = md5(account.uid + random.nextLong());
        tokens.put(token, new Issued(token, account.uid, time()));
        return map("uid", account.uid, "userName", account.account, "token", token, "phone", account.phone, "pwd", pwd);
    }

    /** A named account with its password hash, or a visitor with a generated name and password. */
    private Map<String, Object> register(String name, String pwdHash) throws Answer {
        if (name != null && !name.isEmpty()) {
            if (byName(name) != null) throw new Answer("30005");
            if (pwdHash == null || pwdHash.isEmpty()) throw new Answer("30010");
            return loginBody(create(name, pwdHash, false), "");
        }
        String generated;
        do {
            generated = "pix" + (100000 + random.nextInt(900000));
        } while (byName(generated) != null);
        String pwd = Integer.toString(10000000 + random.nextInt(90000000), 36);
        return loginBody(create(generated, md5(pwd), true), pwd);
    }

    /** Visitors send the password they were given; other logins send its md5, or a phone code. */
    private Map<String, Object> login(String name, String pwd, String loginType) throws Answer {
        Account account;
        switch (loginType) {
            case "visitor":
            case "account":
                account = byName(name);
                if (account == null) throw new Answer("30003");
                if (!account.pwdHash.equals(account.visitor && "visitor".equals(loginType) ? md5(pwd) : pwd)) throw new Answer("30001");
                return loginBody(account, "");
            case "phone_pwd":
                account = byPhone(name);
                if (account == null) throw new Answer("30045");
                if (!account.pwdHash.equals(pwd)) throw new Answer("30001");
                return loginBody(account, "");
            case "phone_code":
                useCode(name, codes.containsKey(name + "/register") ? "register" : "login", pwd);
                account = byPhone(name);
                if (account == null) {
                    account = create(name, "", false);
                    account.phone = name;
                }
                return loginBody(account, "");
            default:
                throw new Answer("30021");
        }
    }

    private void sendCode(String phone, String type) throws Answer {
        if (!type.matches("login|register|bind|recover")) throw new Answer("30014");
        Issued last = codes.get(phone + "/" + type);
        if (last != null && time() - last.time < CODE_RESEND_MS) throw new Answer("30016");
        String code = String.valueOf(100000 + random.nextInt(900000));
        codes.put(phone + "/" + type, new Issued(code, phone, time()));
        System.out.println("sign-in server: verification code for " + phone + " (" + type + "): " + code);
    }

    private void useCode(String phone, String type, String code) throws Answer {
        Issued issued = codes.get(phone + "/" + type);
        if (issued == null || !issued.value.equals(code)) throw new Answer("30017");
        if (time() - issued.time > CODE_LIFETIME_MS) throw new Answer("30018");
        codes.remove(phone + "/" + type);
    }

    /** Whether the player was last reported online, or null when never reported. */
    public synchronized Boolean online(String uid) {
        return online.get(uid);
    }

    /** The last code sent to the phone for the type, as the console shows it. */
    public synchronized String lastCode(String phone, String type) {
        Issued issued = codes.get(phone + "/" + type);
        return issued == null ? null : issued.value;
    }
}
