// Stand-in for the game's own server (the address in R.string.game_server_url), serving what
// cn.dalrino.biyoudideshijie.base.http.ApiService calls: Alipay and WeChat Pay order creation for
// an order of the game's product list, and the WeChat / Douyin authorization code exchange for a
// union id and nickname. JSON bodies in, answers in CoroutinesResponse's shape
// {"result":0 or an error code,"rmsg":"...","data":...}. A billing stand-in: no money moves, the
// order string only describes the order it was asked for.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class GameServer {

    private static final int SUCCESS = 0;
    private static final int BAD_REQUEST = 1001;
    private static final int UNKNOWN_PRODUCT = 1002;
    private static final int BAD_CODE = 1003;

    /** The products the game sells: product id -> price in cents. */
    private static final Map<String, Integer> PRODUCTS = new HashMap<>();

    static {
        PRODUCTS.put("bud_coin_6", 600);
        PRODUCTS.put("bud_coin_30", 3000);
        PRODUCTS.put("bud_coin_68", 6800);
    }

    private static HttpServer server;

    private GameServer() {
    }

    /** Starts serving on 127.0.0.1:port; later calls do nothing. */
    public static synchronized void start(int port) {
        HttpServer s = server == null ? U8Server.bind(port) : null;
        if (s == null) {
            return;
        }
        s.createContext("/pay/alipay/create", ex -> answer(ex, order(body(ex), false)));
        s.createContext("/pay/wxpay/create", ex -> answer(ex, order(body(ex), true)));
        s.createContext("/login/wechat", ex -> answer(ex, exchange(body(ex), "wechat")));
        s.createContext("/login/douyin", ex -> answer(ex, exchange(body(ex), "douyin")));
        s.start();
        server = s;
    }

    /** An Alipay order string, or WeChat Pay prepay parameters, for the product and the two order ids. */
    private static JsonObject order(JsonObject req, boolean wechat) {
        String productId = text(req, "productId");
        String u8OrderId = text(req, "u8OrderId");
        String budOrderId = text(req, "budOrderId");
        if (productId.isEmpty() || u8OrderId.isEmpty() || budOrderId.isEmpty()) {
            return result(BAD_REQUEST, "订单参数不完整", null);
        }
        Integer cents = PRODUCTS.get(productId);
        if (cents == null) {
            return result(UNKNOWN_PRODUCT, "商品不存在：" + productId, null);
        }
        String order;
        if (wechat) {
            order = "prepayid=wx" + sha1(u8OrderId + "|" + budOrderId).substring(0, 30)
                    + "&out_trade_no=" + budOrderId + "&attach=" + u8OrderId
                    + "&body=" + productId + "&total_fee=" + cents;
        } else {
            order = "out_trade_no=" + budOrderId + "&passback_params=" + u8OrderId
                    + "&subject=" + productId
                    + "&total_amount=" + String.format(Locale.ROOT, "%d.%02d", cents / 100, cents % 100);
        }
        JsonObject answer = result(SUCCESS, "", null);
        answer.addProperty("data", order);
        return answer;
    }

    /** The union id and nickname of the user who granted the code: the same code, the same user. */
    private static JsonObject exchange(JsonObject req, String platform) {
        String code = text(req, "code");
        if (code.isEmpty()) {
            return result(BAD_CODE, "授权码无效", null);
        }
        String hash = sha1(platform + ":" + code);
        JsonObject user = new JsonObject();
        user.addProperty("unionid", platform + "_" + hash.substring(0, 24));
        user.addProperty("nick", platform + "_user_" + hash.substring(0, 6));
        return result(SUCCESS, "", user);
    }

    private static JsonObject result(int code, String rmsg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("result", code);
        o.addProperty("rmsg", rmsg);
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsString().trim() : "";
    }

    private static JsonObject body(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            JsonObject o = new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
            return o == null ? new JsonObject() : o;
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static void answer(HttpExchange ex, JsonObject json) throws IOException {
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String sha1(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
