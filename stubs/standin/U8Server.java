// Stand-in for the U8 server (the address in the U8 settings, U8_SERVER_URL), serving what the U8
// SDK core and the real-name plugin call: the login token of a channel user, order ids, ID-card
// query and verification, and online-time sessions with the age-limit query. Form-encoded POST
// parameters in, JSON out: {"state":1,"data":{...}} on success, {"state":0,"msg":"..."} when the
// request is refused. State is kept in memory. Money is in cents. Its time comes from a Clock
// (the system's unless a test sets another). The online query applies the play-time rule of
// u8_rn_tip_rule: users under 18 play only on Friday, Saturday and Sunday from 20:00 to 21:00.
// It knows no calendar of legal holidays: only those three days count as holidays.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

public final class U8Server {

    private static final class User {
        long id;
        String sdkUserID;
        String sdkUserName;
        Integer age; // set once the ID card is verified
        String sessionID; // the open online session
    }

    private static final class Order {
        long userID;
        long cents;
        YearMonth month;
    }

    private static final Map<String, User> USERS_BY_CHANNEL_UID = new HashMap<>();
    private static final Map<Long, User> USERS = new HashMap<>();
    private static final Map<String, Order> ORDERS = new HashMap<>();
    private static long nextUserID = 10001;
    private static long nextOrderID = System.currentTimeMillis();
    private static HttpServer server;
    private static Clock clock = Clock.systemDefaultZone();

    private U8Server() {
    }

    /** Starts serving on 127.0.0.1:port; later calls do nothing. */
    public static synchronized void start(int port) {
        HttpServer s = server == null ? bind(port) : null;
        if (s == null) {
            return;
        }
        route(s, "/user/getToken", U8Server::getToken);
        route(s, "/pay/getOrderID", U8Server::getOrderID);
        route(s, "/inner/idcard/query", p -> idCard(user(p)));
        route(s, "/inner/idcard/verify", U8Server::verify);
        route(s, "/inner/user/online/query", U8Server::onlineQuery);
        route(s, "/inner/user/online/start", p -> online(p, "start"));
        route(s, "/inner/user/online/update", p -> online(p, "update"));
        route(s, "/inner/user/online/stop", p -> online(p, "stop"));
        s.start();
        server = s;
    }

    /** A server on 127.0.0.1:port, or null when the port is served already (by a class loader before this one). */
    static HttpServer bind(int port) {
        try {
            return HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (BindException e) {
            return null;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The time the server goes by (for tests to choose the hour). */
    public static synchronized void setClock(Clock c) {
        clock = c;
    }

    /** The price in cents of an order this server issued, or null (for tests to see what was ordered). */
    public static synchronized Long orderPrice(String orderID) {
        Order o = ORDERS.get(orderID);
        return o == null ? null : o.cents;
    }

    /** Finds or creates the user of the channel's uid (the "uid" of the login JSON in "extension"). */
    private static JsonObject getToken(Map<String, String> p) {
        JsonObject login;
        try {
            login = new Gson().fromJson(p.get("extension"), JsonObject.class);
        } catch (RuntimeException e) {
            login = null;
        }
        if (login == null) {
            return refused("bad login result");
        }
        String uid = text(login, "uid");
        if (uid.isEmpty() || number(p.get("channelID")) == null || number(p.get("appID")) == null) {
            return refused("no channel user");
        }
        String key = p.get("channelID") + ":" + uid;
        User u = USERS_BY_CHANNEL_UID.get(key);
        boolean created = u == null;
        if (created) {
            u = new User();
            u.id = nextUserID++;
            u.sdkUserID = uid;
            u.sdkUserName = text(login, "username");
            USERS_BY_CHANNEL_UID.put(key, u);
            USERS.put(u.id, u);
        }
        JsonObject d = new JsonObject();
        d.addProperty("success", true);
        d.addProperty("userID", u.id);
        d.addProperty("sdkUserID", u.sdkUserID);
        d.addProperty("username", u.sdkUserName.isEmpty() ? "u8_" + u.id : u.sdkUserName);
        d.addProperty("sdkUserName", u.sdkUserName);
        d.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        d.addProperty("extension", "");
        d.addProperty("timestamp", String.valueOf(clock.millis() / 1000));
        d.addProperty("newAccount", created);
        return ok(d);
    }

    /** userID (0 when no one is logged in), productID, price in cents. */
    private static JsonObject getOrderID(Map<String, String> p) {
        Long userID = number(p.get("userID"));
        Long cents = number(p.get("price"));
        if (userID == null || cents == null || cents < 0 || p.getOrDefault("productID", "").isEmpty()) {
            return refused("bad order");
        }
        Order o = new Order();
        o.userID = userID;
        o.cents = cents;
        o.month = YearMonth.now(clock);
        String id = String.valueOf(nextOrderID++);
        ORDERS.put(id, o);
        JsonObject d = new JsonObject();
        d.addProperty("orderID", id);
        return ok(d);
    }

    /** name and idCard; the age comes from the ID number's birth date and is remembered. */
    private static JsonObject verify(Map<String, String> p) {
        User u = user(p);
        if (u == null || p.getOrDefault("name", "").trim().isEmpty()) {
            return refused("no such user or no name");
        }
        Integer age = ageOf(p.getOrDefault("idCard", "").trim());
        if (age == null) {
            return refused("bad ID number");
        }
        u.age = age;
        return idCard(u);
    }

    private static JsonObject idCard(User u) {
        if (u == null) {
            return refused("no such user");
        }
        JsonObject d = new JsonObject();
        d.addProperty("uid", u.id);
        d.addProperty("verified", u.age == null ? 0 : 1);
        d.addProperty("age", u.age == null ? 0 : u.age);
        return ok(d);
    }

    /** 18 digits (the last may be X) with the birth date at 6..13, or 15 digits with yyMMdd at 6..11 (19xx). */
    private static Integer ageOf(String id) {
        String birth;
        if (id.matches("\\d{17}[\\dXx]")) {
            birth = id.substring(6, 14);
        } else if (id.matches("\\d{15}")) {
            birth = "19" + id.substring(6, 12);
        } else {
            return null;
        }
        LocalDate born;
        try {
            born = LocalDate.parse(birth, DateTimeFormatter.ofPattern("uuuuMMdd").withResolverStyle(ResolverStyle.STRICT));
        } catch (RuntimeException e) {
            return null;
        }
        LocalDate today = LocalDate.now(clock);
        if (born.isAfter(today)) {
            return null;
        }
        return (int) ChronoUnit.YEARS.between(born, today);
    }

    /**
     * Under 18: limited outside Friday to Sunday 20:00-21:00; inside it the seconds left count down
     * to 21:00. Otherwise not limited; the limit is looked at again at the next hour. Money is this
     * month's orders.
     */
    private static JsonObject onlineQuery(Map<String, String> p) {
        User u = user(p);
        if (u == null) {
            return refused("no such user");
        }
        LocalDateTime now = LocalDateTime.now(clock);
        boolean holiday = now.getDayOfWeek().getValue() >= 5; // Friday, Saturday, Sunday
        boolean limited = u.age != null && u.age < 18 && !(holiday && now.getHour() == 20);
        long total = 0;
        for (Order o : ORDERS.values()) {
            if (o.userID == u.id && o.month.equals(YearMonth.from(now))) {
                total += o.cents;
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("uid", u.id);
        d.addProperty("limitState", limited ? 1 : 0);
        d.addProperty("limitLeftTimeSecs", 3600 - now.getMinute() * 60 - now.getSecond());
        d.addProperty("holiday", holiday ? 1 : 0);
        d.addProperty("monthTotalPay", total);
        return ok(d);
    }

    /** start opens a new session; update and stop need the open one's sessionID; stop closes it. */
    private static JsonObject online(Map<String, String> p, String action) {
        User u = user(p);
        if (u == null) {
            return refused("no such user");
        }
        if (action.equals("start")) {
            u.sessionID = UUID.randomUUID().toString();
        } else if (u.sessionID == null || !u.sessionID.equals(p.get("sessionID"))) {
            return refused("no such session");
        }
        JsonObject d = new JsonObject();
        d.addProperty("uid", u.id);
        d.addProperty("sessionID", u.sessionID);
        d.addProperty("currTimeStamp", clock.millis() / 1000);
        if (action.equals("stop")) {
            u.sessionID = null;
        }
        return ok(d);
    }

    private static User user(Map<String, String> p) {
        Long uid = number(p.get("uid"));
        return uid == null ? null : USERS.get(uid);
    }

    private static Long number(String s) {
        try {
            return Long.valueOf(s.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsString().trim() : "";
    }

    private static JsonObject ok(JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("state", 1);
        o.add("data", data);
        return o;
    }

    private static JsonObject refused(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("state", 0);
        o.addProperty("msg", msg);
        return o;
    }

    private static void route(HttpServer s, String path, Function<Map<String, String>, JsonObject> handler) {
        s.createContext(path, ex -> {
            JsonObject answer;
            synchronized (U8Server.class) {
                answer = handler.apply(form(ex));
            }
            byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        try (InputStream in = ex.getRequestBody()) {
            for (String pair : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return p;
    }
}
