// Stand-in for the game's REST server: answers the rest/* calls of callback/ServerApi on a
// loopback port, from users, games, no-end records and coupons kept in memory. Bosuk (money)
// purchases are checked against the stored money; it verifies no store purchase, so a request
// that carries an order id is never matched. Coupons exist only once addCoupon made them.
package com.caldedor.vs4.stubs;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;

public class GameServer {

    static final String NONE = "0000000000000000000000000000000000000000000000000000000000000000";
    // Price of a nickname change or a statistics reset, as InfoActivity shows it
    static final int CHANGE_PRICE = 5000;
    static final int PAGE = 10;
    static final int TOP = 100;

    static HttpServer server;
    static Map<String, User> users = new LinkedHashMap<>();
    static List<Map<String, Object>> games = new ArrayList<>();
    static List<Map<String, Object>> noEnd = new ArrayList<>();
    static Map<String, Integer> coupons = new HashMap<>();
    static Set<String> usedCoupons = new HashSet<>();
    static Set<String> recommenders = new HashSet<>();
    static Random random = new Random();

    static class User {
        String nickname, device, tag, tag2, cam = "", heartTime = "", dayCheckDate = "";
        // a new player starts with a full set of seven hearts
        int money, nation, lang, heart = 7, dayCheckCnt;
        // win, draw, lose, disconnect, perfect: statistics (reset by initStatistics), all-time
        // achievements and current streaks
        int[] stats = new int[5], all = new int[5], inarow = new int[5], medals = new int[3];
        // a new player owns the eight starter heroes (the app's GameSettings.FREE_HEROES)
        String[] buy = {"11111111" + NONE.substring(8), NONE, NONE, NONE};

        int played() {
            return stats[0] + stats[1] + stats[2] + stats[3];
        }

        int score() {
            return stats[0] * 3 + stats[1];
        }
    }

    /** Starts a fresh server, with no users, on 127.0.0.1:port. */
    public static void start(int port) throws IOException {
        stop();
        users = new LinkedHashMap<>();
        games = new ArrayList<>();
        noEnd = new ArrayList<>();
        coupons = new HashMap<>();
        usedCoupons = new HashSet<>();
        recommenders = new HashSet<>();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/rest/", GameServer::handle);
        server.start();
    }

    public static void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Makes a coupon that each device can use once for the given money. */
    public static synchronized void addCoupon(String code, int money) {
        coupons.put(code, money);
    }

    static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> p = parse(exchange.getRequestURI().getRawQuery());
        p.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        Object reply;
        synchronized (GameServer.class) {
            reply = answer(exchange.getRequestURI().getPath().substring("/rest/".length()), p);
        }
        byte[] body = new Gson().toJson(reply == null ? "not found" : reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    static Object answer(String path, Map<String, String> p) {
        User user = users.get(p.get("nickname"));
        switch (path) {
        case "insert":
            if (users.containsKey(p.get("nickname"))) {
                return map("err", "nickname in use");
            }
            user = new User();
            user.nickname = p.get("nickname");
            user.device = p.get("device_app_id");
            user.nation = num(p.get("nation"));
            user.lang = num(p.get("lang"));
            user.tag = "" + (100000 + random.nextInt(900000));
            user.tag2 = Long.toHexString(random.nextLong());
            users.put(user.nickname, user);
            return map("result", 1);
        case "select":
            user = user != null ? user : byDevice(p.get("device_app_id"));
            if (user == null) {
                return new ArrayList<>();
            }
            if (p.get("cam") != null && !p.get("cam").equals("")) {
                user.cam = p.get("cam");
            }
            return Arrays.asList(record(user));
        case "check":
            return user == null ? new ArrayList<>() : Arrays.asList(map("nickname", user.nickname));
        case "getNickname":
            user = byDevice(p.get("dev"));
            return user == null ? new ArrayList<>() : Arrays.asList(map("nickname", user.nickname));
        case "checkin":
            if (user == null || user.dayCheckDate.equals(day(System.currentTimeMillis()))) {
                return map();
            }
            user.dayCheckCnt++;
            user.dayCheckDate = day(System.currentTimeMillis());
            return map("ok", user.dayCheckCnt);
        case "set_nation_lang":
            if (user != null) {
                user.nation = num(p.get("nation"));
                user.lang = num(p.get("lang"));
            }
            return matched(user != null);
        case "useHeart":
            if (user != null) {
                user.heart += num(p.get("heart"));
                user.heartTime = iso(System.currentTimeMillis());
            }
            return matched(user != null);
        case "setHeart":
            if (user == null) {
                return new ArrayList<>();
            }
            user.heart = num(p.get("heart"));
            user.heartTime = iso(System.currentTimeMillis());
            return map("heart", user.heart);
        case "buyHeart":
            if (!pay(user, num(p.get("price")))) {
                return matched(false);
            }
            user.heart += num(p.get("heart"));
            return matched(true);
        case "buyBuy11":
        case "buyBuy22":
        case "buyBuy33":
        case "buyBuy44":
            int idx = num(p.get("idx"));
            // A store purchase (order id) would need the store's word, which never comes here
            if (!empty(p.get("order_id")) || idx < 0 || idx >= NONE.length() || !pay(user, num(p.get("price")))) {
                return matched(false);
            }
            int list = path.charAt(path.length() - 1) - '1';
            user.buy[list] = user.buy[list].substring(0, idx) + p.get("value").charAt(0) + user.buy[list].substring(idx + 1);
            return matched(true);
        case "buyPackage":
            // Packages are sold only through the store
            return matched(false);
        case "addMoney":
            return matched(empty(p.get("order_id")) && pay(user, -num(p.get("money"))));
        case "result":
            long now = System.currentTimeMillis();
            play(p, num(p.get("wintype")), false, now);
            return Arrays.asList(map("time", iso(now)));
        case "disconnect":
            long time = System.currentTimeMillis();
            try {
                time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(p.get("time")).getTime();
            } catch (Exception e) {
            }
            play(p, 0, true, time);
            return Arrays.asList(0);
        case "selectRecentGames":
            long before = System.currentTimeMillis();
            try {
                before = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(p.get("last_time")).getTime();
            } catch (Exception e) {
            }
            List<Map<String, Object>> newest = new ArrayList<>(games);
            newest.sort(Comparator.comparingLong(g -> -(Long) g.get("at")));
            List<Map<String, Object>> logs = new ArrayList<>();
            for (Map<String, Object> game : newest) {
                boolean mine = p.get("nickname").equals(game.get("nickname1")) || p.get("nickname").equals(game.get("nickname2"));
                if (mine && (Long) game.get("at") < before && logs.size() < PAGE) {
                    Map<String, Object> row = new LinkedHashMap<>(game);
                    row.remove("at");
                    logs.add(row);
                }
            }
            return logs;
        case "selectFakeUser":
            User fake = users.get(p.get("fakeuser"));
            Map<String, Object> row = map("statistics", fake == null ? "0-0-0-0-0" : dash(fake.stats));
            row.put("grd", "" + (fake == null ? 5 : grade(fake)));
            row.put("my_grd", "" + (user == null ? 5 : grade(user)));
            row.put("nation", fake == null ? 0 : fake.nation);
            return Arrays.asList(row);
        case "useCoupon":
            String code = p.get("code") + "|" + p.get("device_app_id");
            Integer money = coupons.get(p.get("code"));
            if (money == null || usedCoupons.contains(code)) {
                return Arrays.asList(map("result", -1, "money", 0));
            }
            user = byDevice(p.get("device_app_id"));
            // With no user on the device yet nobody is credited, so the coupon stays unused
            if (user == null) {
                return Arrays.asList(map("result", 0, "money", money));
            }
            usedCoupons.add(code);
            user.money += money;
            return Arrays.asList(map("result", 1, "money", money));
        case "moveUser":
            if (user == null || !user.tag.equals(p.get("tag"))) {
                return Arrays.asList(0);
            }
            user.device = p.get("org_device_app_id");
            return Arrays.asList(1);
        case "changeNickname":
            user = users.get(p.get("org_nickname"));
            if (users.containsKey(p.get("new_nickname")) || empty(p.get("new_nickname")) || !pay(user, CHANGE_PRICE)) {
                return Arrays.asList(0);
            }
            users.remove(user.nickname);
            user.nickname = p.get("new_nickname");
            users.put(user.nickname, user);
            return Arrays.asList(1);
        case "initStatistics":
            if (!pay(user, CHANGE_PRICE)) {
                return Arrays.asList(0);
            }
            user.stats = new int[5];
            return Arrays.asList(1);
        case "addFriendRec":
            User target = users.get(p.get("target"));
            if (target == null) {
                return Arrays.asList(0);
            }
            if (recommenders.contains(p.get("nickname"))) {
                return Arrays.asList(-1);
            }
            // Only a player who has played the friend can recommend them
            boolean met = false;
            for (Map<String, Object> game : games) {
                met |= Arrays.asList(game.get("nickname1"), game.get("nickname2")).containsAll(Arrays.asList(p.get("nickname"), target.nickname));
            }
            if (!met || user == null) {
                return Arrays.asList(-2);
            }
            recommenders.add(user.nickname);
            user.money += 1000;
            return Arrays.asList(1);
        case "addNoEndResult":
            Map<String, Object> result = new LinkedHashMap<>(p);
            result.put("time", iso(System.currentTimeMillis()));
            noEnd.add(result);
            return Arrays.asList(1);
        case "rank_noend":
            List<Map<String, Object>> best = new ArrayList<>(noEnd);
            best.sort(Comparator.comparingInt(r -> -num("" + r.get("score"))));
            return best.subList(0, Math.min(TOP, best.size()));
        case "score":
            return ranks(Comparator.comparingInt(u -> -u.score()), 0, TOP);
        case "scoreOf":
            int me = ranked().indexOf(user);
            return ranks(Comparator.comparingInt(u -> -u.score()), Math.max(0, me - TOP / 2), TOP);
        case "rank_medal":
            return ranks(Comparator.comparingInt((User u) -> -u.medals[0]).thenComparingInt(u -> -u.medals[1]).thenComparingInt(u -> -u.medals[2]), 0, TOP);
        case "rank_win_rate":
            return ranks(Comparator.comparingInt(u -> -winRate(u)), 0, TOP);
        case "rank_win":
            return ranks(Comparator.comparingInt(u -> -u.stats[0]), 0, TOP);
        case "rank_bosuk":
            return ranks(Comparator.comparingInt(u -> -u.money), 0, TOP);
        }
        return null;
    }

    // Records a finished game: winType 0 win, 1 draw, 4 perfect; escape marks the loser's disconnect
    static void play(Map<String, String> p, int winType, boolean escape, long time) {
        String[] heros = (p.get("heros") + ",,,,,,,,").split(",", -1);
        Map<String, Object> game = map("at", time, "time", iso(time), "type", escape ? 1 : 0);
        game.put("nickname1", p.get("winner"));
        game.put("nickname2", p.get("loser"));
        game.put("result1", winType);
        game.put("result2", winType == 1 ? 1 : escape ? 3 : 2);
        game.put("money", num(p.get("money")));
        game.put("detail", "" + p.get("detail"));
        game.put("h0", num(heros[8]));
        for (int i = 0; i < 4; i++) {
            game.put("h1" + (i + 1), num(heros[i]));
            game.put("h2" + (i + 1), num(heros[i + 4]));
        }
        games.add(game);
        User winner = users.get(p.get("winner")), loser = users.get(p.get("loser"));
        int money = winType == 1 ? 0 : num(p.get("money"));
        if (winner != null) {
            winner.money += money;
            count(winner, winType == 1 ? new int[] {1} : winType == 4 ? new int[] {0, 4} : new int[] {0});
        }
        if (loser != null) {
            loser.money = Math.max(0, loser.money - money);
            count(loser, winType == 1 ? 1 : escape ? 3 : 2);
        }
    }

    static void count(User user, int... results) {
        for (int i = 0; i < 5; i++) {
            boolean hit = false;
            for (int r : results) {
                hit |= r == i;
            }
            user.stats[i] += hit ? 1 : 0;
            user.all[i] += hit ? 1 : 0;
            user.inarow[i] = hit ? user.inarow[i] + 1 : 0;
        }
    }

    /** A matched player as SocketServer hands it on: "name|grade|statistics|frames,rank,nation". */
    public static synchronized String profile(String nickname) {
        User user = users.get(nickname);
        if (user == null) {
            return nickname + "|5|0-0-0-0-0|" + NONE + ",0,0";
        }
        return nickname + "|" + grade(user) + "|" + dash(user.stats) + "|" + user.buy[1] + "," + status(user) + "," + user.nation;
    }

    static Map<String, Object> record(User user) {
        Map<String, Object> r = map("nickname", user.nickname, "money", user.money);
        r.put("achievements", dash(user.all));
        r.put("statistics", dash(user.stats));
        r.put("inarow", dash(user.inarow));
        r.put("medals", dash(user.medals));
        r.put("buy", user.buy[0]);
        r.put("buy2", user.buy[1]);
        r.put("buy3", user.buy[2]);
        r.put("buy4", user.buy[3]);
        r.put("lang", user.lang);
        r.put("nation", user.nation);
        r.put("grade", grade(user));
        r.put("status", status(user));
        r.put("tag", user.tag);
        r.put("tag2", user.tag2);
        r.put("dt", day(System.currentTimeMillis()));
        r.put("heart", user.heart);
        r.put("heart_time", user.heartTime);
        r.put("day_check_cnt", user.dayCheckCnt);
        r.put("day_check_date", user.dayCheckDate);
        r.put("cam", user.cam);
        return r;
    }

    static List<Map<String, Object>> ranks(Comparator<User> order, int from, int count) {
        List<User> sorted = new ArrayList<>(users.values());
        sorted.sort(order);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = from; i < Math.min(sorted.size(), from + count); i++) {
            User u = sorted.get(i);
            Map<String, Object> r = map("rank", i + 1, "nickname", u.nickname);
            r.put("score", u.score());
            r.put("grade", grade(u));
            r.put("status", status(u));
            r.put("statistics", dash(u.stats));
            String[] names = {"win", "draw", "lose", "disconnect", "perfect", "gold", "silver", "bronze"};
            for (int k = 0; k < names.length; k++) {
                r.put(names[k], k < 5 ? u.stats[k] : u.medals[k - 5]);
            }
            r.put("win_r", winRate(u));
            r.put("money", u.money);
            // RankListAdapter2 reads the rows as Map<String,String>
            r.replaceAll((k, v) -> "" + v);
            rows.add(r);
        }
        return rows;
    }

    static List<User> ranked() {
        List<User> sorted = new ArrayList<>(users.values());
        sorted.sort(Comparator.comparingInt(u -> -u.score()));
        return sorted;
    }

    // 1 diamond (top 5 %) to 5 bronze, by score among all users; 5 until a game is played
    static int grade(User user) {
        if (user.played() == 0) {
            return 5;
        }
        float part = (ranked().indexOf(user) + 1) / (float) users.size();
        return part <= 0.05f ? 1 : part <= 0.15f ? 2 : part <= 0.35f ? 3 : part <= 0.65f ? 4 : 5;
    }

    // 1, 2 or 3 for the top three by score, else 0
    static int status(User user) {
        int place = ranked().indexOf(user) + 1;
        return place <= 3 && user.score() > 0 ? place : 0;
    }

    static int winRate(User user) {
        return user.played() == 0 ? 0 : Math.round(100f * user.stats[0] / user.played());
    }

    static boolean pay(User user, int price) {
        if (user == null || user.money < price) {
            return false;
        }
        user.money -= price;
        return true;
    }

    static Map<String, Object> matched(boolean done) {
        int n = done ? 1 : 0;
        return map("message", "Rows matched: " + n + "  Changed: " + n + "  Warnings: 0");
    }

    static User byDevice(String device) {
        User found = null;
        for (User u : users.values()) {
            found = u.device != null && u.device.equals(device) ? u : found;
        }
        return found;
    }

    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            m.put((String) pairs[i], pairs[i + 1]);
        }
        return m;
    }

    static Map<String, String> parse(String text) {
        Map<String, String> m = new HashMap<>();
        if (text != null && !text.equals("")) {
            for (String pair : text.split("&")) {
                String[] kv = pair.split("=", 2);
                m.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return m;
    }

    static String dash(int[] values) {
        StringBuilder s = new StringBuilder();
        for (int v : values) {
            s.append(s.length() == 0 ? "" : "-").append(v);
        }
        return s.toString();
    }

    static boolean empty(String s) {
        return s == null || s.equals("");
    }

    static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    static String iso(long time) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f.format(new Date(time));
    }

    static String day(long time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }
}
