// Stand-in for the app's own API server (not available): a loopback HTTP server answering the
// paths ApiServiceImpl calls, from what it is sent. Sign-in is plain (a code it sent lets that
// phone in; its account outlives a logout, not a cancellation); VIP, VIP check and orders answer
// not VIP / unpaid unless a test marks an order paid; a user binds once to the owner of an invite
// code, and each inviter's count is the users bound.
package com.ixvirex.adocker.stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public class ApiServerStub {

    private static final long DAY_MILLIS = 24 * 3600 * 1000L;

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final Map<String, String> sentCodes = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> users = new ConcurrentHashMap<>();
    /** Each phone's account, kept across logouts until it is cancelled. */
    private final Map<String, Map<String, Object>> accounts = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> orders = new ConcurrentHashMap<>();
    /** Invited user's phone to the inviter's phone. */
    private final Map<String, String> inviters = new ConcurrentHashMap<>();
    private final List<byte[]> praiseImages = Collections.synchronizedList(new ArrayList<>());
    private final List<Map<String, Object>> events = Collections.synchronizedList(new ArrayList<>());
    private HttpServer server;

    /**
     * Starts on a free loopback port and returns the base URL ("http://127.0.0.1:PORT/").
     */
    public synchronized String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /**
     * The last code sent to phone and not used yet (what the text message would carry), or null.
     */
    public String getSentCode(String phone) {
        return sentCodes.get(phone);
    }

    /**
     * Whether the phone has an account: made at its first login, gone once cancelled.
     */
    public boolean hasAccount(String phone) {
        return accounts.containsKey(phone);
    }

    /**
     * The events reported so far (their data parts), in order.
     */
    public List<Map<String, Object>> getReportedEvents() {
        return new ArrayList<>(events);
    }

    /**
     * Test hook: the order is paid, and its buyer becomes a VIP for 30 days from now.
     */
    public void markOrderPaid(String traderNo) {
        Map<String, Object> order = orders.get(traderNo);
        Map<String, Object> user = order == null ? null : users.get((String) order.get("token"));
        if (user != null) {
            order.put("paid", true);
            long now = System.currentTimeMillis();
            user.put("vipMode", "COMMON_VIP");
            user.put("vipStartTime", now);
            user.put("vipEndTime", now + 30 * DAY_MILLIS);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : null;
            byte[] raw = exchange.getRequestBody().readAllBytes();
            if (path.startsWith("v2/praise/image/") && "GET".equals(exchange.getRequestMethod())) {
                servePraiseImage(exchange, path.substring("v2/praise/image/".length()));
                return;
            }
            Map<String, Object> body = Collections.emptyMap();
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (raw.length > 0 && (type == null || !type.startsWith("multipart/"))) {
                body = gson.fromJson(new String(raw, StandardCharsets.UTF_8),
                        new TypeToken<Map<String, Object>>() { }.getType());
            }
            Object[] answer = answer(path, body, token, raw);
            send(exchange, (Integer) answer[0], answer[1]);
        } catch (JsonSyntaxException e) {
            send(exchange, 400, status(400, "bad request"));
        } catch (RuntimeException e) {
            send(exchange, 500, status(500, String.valueOf(e)));
        }
    }

    /**
     * {HTTP code, JSON body} for one call.
     */
    private Object[] answer(String path, Map<String, Object> body, String token, byte[] raw) {
        Map<String, Object> user = token == null ? null : users.get(token);
        if (path.startsWith("v2/report/")) {
            if (path.equals("v2/report/event") && body.get("data") != null) {
                events.add(cast(body.get("data")));
            }
            return ok(status(200, "ok"));
        }
        switch (path) {
            case "v2/user/code":
                return ok(sendCode((String) body.get("phone")));
            case "v2/user/login":
                return ok(login((String) body.get("phone"), (String) body.get("code")));
            case "v2/user/login/auto":
                if (user == null) {
                    Map<String, Object> refused = status(401, "login expired");
                    refused.put("expire", true);
                    return ok(refused);
                }
                return ok(with(status(200, "ok"), "user", user));
            case "v2/user/login/flash":
            case "v2/user/login/hw":
            case "v2/user/hw/bind":
                return ok(status(400, "not supported"));
            case "v2/user/logout":
            case "v2/user/cancel":
                if (user != null) {
                    users.remove(token);
                    if (path.endsWith("cancel")) {
                        accounts.remove((String) user.get("phone"));
                    }
                }
                return ok(status(200, "ok"));
            case "v2/user/hw":
                return ok(with(status(200, "ok"), "data", Collections.singletonMap("hwBound", false)));
            case "v2/user/hw/cancel":
                return ok(status(200, "ok"));
            case "v2/config":
            case "v2/lbs":
                return ok(with(status(200, "ok"), "data", body));
            case "v2/privacy/version":
                return ok(with(status(200, "ok"), "version", 1));
            case "v2/app/packages":
                return ok(with(status(200, "ok"), "data", Collections.emptyList()));
            case "v2/app/info":
                Map<String, Object> app = new HashMap<>();
                app.put("packageName", body.get("packageName"));
                app.put("versionCode", 0);
                return ok(with(status(200, "ok"), "data", app));
            case "v2/vip/info":
                return ok(vipInfo());
            case "v2/check/vip":
                Map<String, Object> owner = users.get(String.valueOf(body.get("token")));
                if (owner == null) {
                    return ok(status(201, "not logged in"));
                }
                return ok(isVip(owner) ? status(200, "vip") : status(202, "not vip"));
            case "v2/order/alipay":
            case "v2/order/wechat":
                return user == null ? unauthorized() : ok(createOrder(token, body, path.endsWith("wechat")));
            case "v2/order/ack":
                return ok(user != null && isVip(user) ? status(200, "paid") : status(201, "unpaid"));
            case "v2/order/hw/ack":
                return ok(status(403, "unpaid"));
            case "v2/user/invite/info":
                if (user == null) {
                    return unauthorized();
                }
                Map<String, Object> invite = new HashMap<>();
                invite.put("inviteCode", user.get("inviteCode"));
                invite.put("inviteCount", Collections.frequency(inviters.values(), user.get("phone")));
                return ok(with(status(200, "ok"), "data", invite));
            case "v2/user/invite/bind":
                return user == null ? unauthorized() : ok(bindInvite(user, (String) body.get("inviteCode")));
            case "v2/praise/image/upload":
                if (user == null) {
                    return unauthorized();
                }
                praiseImages.add(filePart(raw));
                return ok(status(200, "uploaded"));
            case "v2/praise/image/list":
                if (user == null) {
                    return unauthorized();
                }
                List<String> names = new ArrayList<>();
                for (int i = 0; i < praiseImages.size(); i++) {
                    names.add("v2/praise/image/" + i);
                }
                return ok(with(status(200, "ok"), "data", names));
            default:
                return new Object[]{404, status(404, "no such path: " + path)};
        }
    }

    private Map<String, Object> sendCode(String phone) {
        if (phone == null || !phone.matches("\\d{11}")) {
            return status(413, "invalid phone number");
        }
        boolean again = sentCodes.containsKey(phone);
        sentCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
        return again ? status(201, "code sent again") : status(200, "code sent");
    }

    private Map<String, Object> login(String phone, String code) {
        String sent = phone == null ? null : sentCodes.get(phone);
        if (sent == null || !sent.equals(code)) {
            return status(410, "wrong verification code");
        }
        sentCodes.remove(phone);
        Map<String, Object> user = accounts.get(phone);
        if (user == null) {
            user = new LinkedHashMap<>();
            user.put("phone", phone);
            user.put("inviteCode", Integer.toString(100000 + random.nextInt(900000), 36).toUpperCase());
            user.put("phoneBound", true);
            user.put("vipMode", "NO_VIP");
            user.put("vipStartTime", 0L);
            user.put("vipEndTime", 0L);
            accounts.put(phone, user);
        } else {
            users.remove((String) user.get("token"));
        }
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(System.nanoTime());
        user.put("token", token);
        users.put(token, user);
        return with(status(200, "ok"), "user", user);
    }

    private Map<String, Object> bindInvite(Map<String, Object> user, String code) {
        String phone = (String) user.get("phone");
        if (inviters.containsKey(phone)) {
            return status(409, "an invite code is already bound");
        }
        if (user.get("inviteCode").equals(code)) {
            return status(403, "you cannot bind your own invite code");
        }
        for (Map<String, Object> owner : users.values()) {
            if (owner.get("inviteCode").equals(code)) {
                inviters.put(phone, (String) owner.get("phone"));
                return status(200, "invite code bound");
            }
        }
        return status(404, "no such invite code");
    }

    private Map<String, Object> vipInfo() {
        Map<String, Object> plan = new HashMap<>();
        plan.put("id", 1);
        plan.put("vipType", 1);
        plan.put("vipTime", 30);
        plan.put("money", 30);
        plan.put("oldMoney", 30);
        plan.put("sort", 1);
        plan.put("status", 1);
        Map<String, Object> info = with(status(200, "ok"), "data", Collections.singletonList(plan));
        info.put("foreverData", Collections.emptyList());
        return info;
    }

    private Map<String, Object> createOrder(String token, Map<String, Object> body, boolean wechat) {
        String traderNo = "T" + System.currentTimeMillis() + random.nextInt(1000);
        Map<String, Object> order = new HashMap<>();
        order.put("token", token);
        order.put("priceId", body.get("priceId"));
        order.put("paid", false);
        orders.put(traderNo, order);
        Map<String, Object> answer = with(status(200, "ok"), "traderNo", traderNo);
        if (wechat) {
            Map<String, Object> data = new HashMap<>();
            data.put("prepayId", traderNo);
            answer.put("data", data);
        } else {
            answer.put("orderInfo", "out_trade_no=" + traderNo);
        }
        return answer;
    }

    private static boolean isVip(Map<String, Object> user) {
        Object end = user.get("vipEndTime");
        return !"NO_VIP".equals(user.get("vipMode"))
                && end instanceof Number && ((Number) end).longValue() > System.currentTimeMillis();
    }

    private void servePraiseImage(HttpExchange exchange, String index) throws IOException {
        byte[] image;
        try {
            image = praiseImages.get(Integer.parseInt(index));
        } catch (RuntimeException e) {
            send(exchange, 404, status(404, "no such image"));
            return;
        }
        LoopbackServer.reply(exchange, 200, null, image);
    }

    /**
     * The bytes of the first part of a multipart body.
     */
    private static byte[] filePart(byte[] raw) {
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        int start = text.indexOf("\r\n\r\n") + 4;
        int end = text.lastIndexOf("\r\n--");
        return start >= 4 && end > start ? Arrays.copyOfRange(raw, start, end) : raw;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> cast(Object map) {
        return (Map<String, Object>) map;
    }

    private static Map<String, Object> status(int status, String message) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("status", status);
        map.put("message", message);
        return map;
    }

    private static Map<String, Object> with(Map<String, Object> map, String key, Object value) {
        map.put(key, value);
        return map;
    }

    private static Object[] ok(Map<String, Object> body) {
        return new Object[]{200, body};
    }

    private static Object[] unauthorized() {
        return new Object[]{401, status(401, "not logged in")};
    }

    private void send(HttpExchange exchange, int code, Object body) throws IOException {
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        LoopbackServer.reply(exchange, code, "application/json; charset=utf-8", bytes);
    }

    /**
     * Runs the stand-in until the process ends; prints the base URL to point api_base_url at.
     */
    public static void main(String[] args) throws IOException {
        System.out.println(new ApiServerStub().start());
    }
}
