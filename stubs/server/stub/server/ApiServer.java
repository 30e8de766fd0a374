// Stand-in for the app's API server: a small HTTP server on 127.0.0.1 whose state comes from data.json.
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApiServer {
    private final HttpServer server;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final JSONObject data;
    private final JSONObject users;
    private final Map<String, String[]> orders = new HashMap<String, String[]>(); // orderno -> {userid, money}
    private final Set<String> shared = new HashSet<String>();
    private int orderCounter = 1000;

    private ApiServer(File dataFile, int port) throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        users = data.getJSONObject("users");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    public static ApiServer start(File dataFile, int port) {
        try {
            return new ApiServer(dataFile, port);
        } catch (IOException | JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        TreeMap<String, String> f = new TreeMap<String, String>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            f.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        String reply;
        try {
            reply = dispatch(f).toString();
        } catch (JSONException e) {
            reply = "{\"status\":0,\"msg\":\"数据错误\",\"data\":{}}";
        }
        byte[] out = reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private JSONObject dispatch(TreeMap<String, String> f) throws JSONException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : f.entrySet()) {
            if (!e.getKey().equals("sign")) sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        if (!md5(sb.toString()).equals(f.get("sign"))) return fail("签名错误");
        String userId = f.get("userid");
        JSONObject user = null;
        if (f.containsKey("phpsessid")) {
            String sessUser = null;
            for (Iterator<String> it = users.keys(); it.hasNext(); ) {
                String id = it.next();
                if (users.getJSONObject(id).getString("session").equals(f.get("phpsessid"))) sessUser = id;
            }
            if (sessUser == null || (userId != null && !userId.equals(sessUser))) return fail("登录超时");
            userId = sessUser;
            user = users.getJSONObject(userId);
        } else if (userId != null) {
            user = users.optJSONObject(userId);
            if (user == null) return fail("登录超时");
        }
        String cmd = String.valueOf(f.get("commandid"));
        switch (cmd) {
            case "price":
                return ok("成功", data.getJSONObject("prices"));
            case "wkcouponlist":
                if (user == null) return fail("登录超时");
                return ok("成功", user.getJSONArray("coupons"));
            case "collectionlist":
                if (user == null) return fail("登录超时");
                return ok("成功", new JSONObject().put("packs", user.getJSONArray("packs")).put("courses", user.getJSONArray("courses")));
            case "personinfo":
                if (user == null) return fail("登录超时");
                return ok("成功", user.getJSONObject("member"));
            case "becomevip":
                return becomeVip(f, user, userId);
            case "alipay":
            case "wechatpay":
                return pay(cmd, f);
            case "sharesuccessful":
                if (user == null) return fail("登录超时");
                if (shared.add(userId)) {
                    return ok("true", new JSONObject().put("gift", user.getString("gift")).put("flag", "1"));
                }
                return ok("false", new JSONObject().put("gift", "0").put("flag", "0"));
            default:
                return fail("未知命令");
        }
    }

    private JSONObject becomeVip(TreeMap<String, String> f, JSONObject user, String userId) throws JSONException {
        if (user == null) return fail("登录超时");
        String typeId = f.get("typeid"), vipType = f.get("viptype"), couponId = f.get("couponid");
        if (!"1".equals(typeId) && !"2".equals(typeId)) return fail("学段错误");
        if (!"101".equals(vipType) && !"102".equals(vipType) && !"103".equals(vipType)) return fail("会员类型错误");
        JSONObject coupon = null;
        if (couponId != null && !couponId.isEmpty()) {
            JSONArray coupons = user.getJSONArray("coupons");
            for (int i = 0; i < coupons.length(); i++) {
                if (coupons.getJSONObject(i).getString("id").equals(couponId)) coupon = coupons.getJSONObject(i);
            }
            if (coupon == null || !"0".equals(coupon.getString("usestatus"))) return fail("优惠券不可用");
        }
        if (coupon != null) coupon.put("usestatus", "1");
        String orderNo = "WKC" + (++orderCounter);
        orders.put(orderNo, new String[] {userId, String.valueOf(f.get("totalprice"))});
        return ok("成功", new JSONObject().put("orderno", orderNo));
    }

    private JSONObject pay(String cmd, TreeMap<String, String> f) throws JSONException {
        String orderNo = f.get("orderid");
        String[] order = orderNo == null ? null : orders.get(orderNo);
        if (order == null) return fail("订单不存在");
        if (cmd.equals("alipay")) {
            String payString = "out_trade_no=\"" + orderNo + "\"&subject=\"" + f.get("body") + "\"&total_fee=\"" + order[1] + "\"";
            return ok("成功", new JSONObject().put("body", payString));
        }
        // The prepay id is built locally from the order number, and the sign is an MD5 of the
        // sorted fields with no merchant API key appended. WeChat Pay instead issues the prepay id
        // from its unified order call and signs over the fields plus the key.
        String partnerId = data.getString("partnerid"), prepayId = "wx" + orderNo;
        String nonce = md5(orderNo + System.nanoTime()).substring(0, 16);
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String sign = md5("appid=" + data.getString("appid") + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid="
                + partnerId + "&prepayid=" + prepayId + "&timestamp=" + timestamp).toUpperCase();
        return ok("成功", new JSONObject().put("partnerid", partnerId).put("prepayid", prepayId).put("noncestr", nonce)
                .put("timestamp", timestamp).put("package", "Sign=WXPay").put("sign", sign));
    }

    private static JSONObject ok(String msg, Object payload) throws JSONException {
        return new JSONObject().put("status", 1).put("msg", msg).put("data", payload);
    }

    private static JSONObject fail(String msg) throws JSONException {
        return new JSONObject().put("status", 0).put("msg", msg).put("data", new JSONObject());
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
