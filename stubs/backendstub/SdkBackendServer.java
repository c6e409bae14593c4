/*
 * Stand-in for the game's SDK backend (the server behind utils/api/ApiService, the agreement pages of
 * AgreementUrls, and the H5 game page with its resource manifests and zips). A small HTTP server on
 * 127.0.0.1 with in-memory state; every answer is computed from the requests it got. Tests and the
 * launcher start it with SdkBackendServer.start(), which sets the settings the app reads:
 * sdk.base.url (AgreementUrls.getBaseUrl) and h5.game.url (H5GamesUtils: the game page, whose host also
 * serves the game's resources under /game/).
 * Like a game's server it also acts on the IM service (V2TIMServer): it signs IM users at login, opens
 * guild groups there, adds members who join, posts red packets and sends mute-all notices as group data.
 */
package backendstub;

import com.brarolin.sdk.utils.AesCipher;
import com.brarolin.sdk.utils.tengxunim.TxImUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tencent.imsdk.v2.V2TIMServer;
import com.tencent.trtc.TRTCServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class SdkBackendServer {
    public static final String BASE_URL_PROPERTY = "sdk.base.url";
    public static final String GAME_URL_PROPERTY = "h5.game.url";

    private static final int PAGE_SIZE = 10;
    /** Play time of an account without real name before the play-time report ends its session. */
    private static final long GUEST_PLAY_SECONDS = 60 * 60;
    /** A 1x1 PNG, the icon of the demo games. */
    private static final String ICON_PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";
    private static SdkBackendServer running;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();
    private HttpServer server;
    private int nextId = 10001;

    private final Map<String, User> usersById = new LinkedHashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();          // mobile -> code
    private final Map<String, String> changeTokens = new HashMap<>();      // token -> userId
    private final Map<String, String> regTokens = new HashMap<>();         // token -> mobile, waiting for a password
    private final List<Gift> gifts = new ArrayList<>();
    private final List<Coupon> coupons = new ArrayList<>();
    private final List<String[]> notices = new ArrayList<>();              // id, name, content, addtime
    private final List<String[]> games = new ArrayList<>();                // id, name, icon, url
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, Group> groups = new LinkedHashMap<>();
    private final Map<String, Map<String, String>> lines = new LinkedHashMap<>(); // schemeId -> fields
    private final Map<String, int[]> clickerSettings = new HashMap<>();   // userId -> touch, touchSize
    private final Map<String, Packet> packets = new HashMap<>();
    private final List<String[]> voiceRooms = new ArrayList<>();            // id, name, owner, ownerName
    private final List<JsonObject> reports = new ArrayList<>();            // roles, events, online/offline, feedback
    private String[] release;                                              // newest app release: version, status (1 optional, 2 forced), content
    private String[] advert;                                               // the advert of the login answer: id, image, url

    /** Starts the server once per class loader on a free port and points the app's settings at it. */
    public static synchronized SdkBackendServer start() {
        if (running == null) {
            SdkBackendServer backend = new SdkBackendServer();
            try {
                backend.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException("backend stand-in cannot bind", e);
            }
            backend.seed();
            backend.server.createContext("/", backend::handle);
            backend.server.start();
            running = backend;
        }
        System.setProperty(BASE_URL_PROPERTY, running.getBaseUrl());
        System.setProperty(GAME_URL_PROPERTY, running.getRootUrl() + "game/index.html?gameId=1001");
        return running;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getRootUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public String getBaseUrl() {
        return getRootUrl() + "sdk/";
    }

    /** The code last sent to this mobile (what the user would read from the SMS), or null. */
    public synchronized String smsCodeOf(String mobile) {
        return smsCodes.get(mobile);
    }

    /** Marks an order paid, as the payment provider's notice would; false if there is no such order. */
    public synchronized boolean markPaid(String tradeNo) {
        Order order = orders.get(tradeNo);
        if (order == null) {
            return false;
        }
        order.paid = true;
        return true;
    }

    /**
     * A member hands out a red packet of cents in num parts (lucky: random parts, else equal ones), as the
     * game's server does once it is paid for: it is kept here and posted into the group's chat.
     * Returns the packet's id.
     */
    public synchronized String sendPacket(String groupId, String userId, int cents, int num, String blessText, boolean lucky) {
        Packet packet = new Packet();
        packet.remainMoney = cents;
        packet.remainNum = num;
        packet.lucky = lucky;
        String id = "P" + nextId++;
        packets.put(id, packet);
        JsonObject message = obj("customMsg_type", "packet", "data", obj("bless_text", blessText, "method", lucky ? "0" : "1", "packet_id", id));
        V2TIMServer.sendGroupCustomMessage(groupId, userId, gson.toJson(message).getBytes(StandardCharsets.UTF_8));
        return id;
    }

    /** Counts seconds of play for the user, as if they had passed since the first play-time report. */
    public synchronized void addPlayTime(String userId, long seconds) {
        User user = usersById.get(userId);
        if (user.playStart == 0) {
            user.playStart = System.currentTimeMillis() / 1000;
        }
        user.playStart -= seconds;
    }

    public synchronized List<String> orderNumbers() {
        return new ArrayList<>(orders.keySet());
    }

    /** Reports received (role, event, online, offline, time, feedback), each with its "path". */
    public synchronized List<JsonObject> reports() {
        return new ArrayList<>(reports);
    }

    private void seed() {
        String[][] giftRows = {
                {"1", "新手礼包", "金币x1000，体力x50", "进入游戏-邮件领取"},
                {"2", "每日礼包", "钻石x20", "进入游戏-设置-兑换码"},
                {"3", "VIP礼包", "钻石x200，坐骑x1", "进入游戏-设置-兑换码"}};
        for (String[] row : giftRows) {
            Gift gift = new Gift();
            gift.id = row[0];
            gift.name = row[1];
            gift.excerpt = row[2];
            gift.cardContext = row[3];
            gift.vip = "3".equals(row[0]) ? 1 : 0;
            for (int i = 1; i <= 5; i++) {
                gift.codes.add("GIFT" + row[0] + "-" + (1000 + i * 37));
            }
            gift.total = gift.codes.size();
            gifts.add(gift);
        }
        String[][] couponRows = {{"1", "满10减2", "2", "10"}, {"2", "满30减5", "5", "30"}, {"3", "满100减20", "20", "100"}};
        for (String[] row : couponRows) {
            Coupon coupon = new Coupon();
            coupon.id = row[0];
            coupon.name = row[1];
            coupon.money = row[2];
            coupon.minAmount = row[3];
            coupons.add(coupon);
        }
        long now = System.currentTimeMillis() / 1000;
        notices.add(new String[]{"1", "开服公告", "新服“龙腾四海”今日10点开启，欢迎体验。", String.valueOf(now - 86400)});
        notices.add(new String[]{"2", "维护公告", "每周二6:00-8:00例行维护。", String.valueOf(now - 3600)});
        games.add(new String[]{"1001", "演示仙侠", getRootUrl() + "game/res/icon.png", getRootUrl() + "game/index.html?gameId=1001"});
        games.add(new String[]{"1002", "演示三国", getRootUrl() + "game/res/icon.png", getRootUrl() + "game/index.html?gameId=1002"});
        Group group = new Group();
        group.id = "G1001";
        group.name = "演示公会";
        group.owner = "system";
        group.notices.add(new String[]{"公会规则", "文明聊天，互帮互助。", ""});
        groups.put(group.id, group);
        V2TIMServer.createGroup(group.id, "Public", group.name, group.faceUrl, group.owner);
        voiceRooms.add(new String[]{"V1", "演示语音房", "system", "系统"});
        TRTCServer.createRoom("V1", new TRTCServer.Member("system", "系统", ""));
        release = new String[]{"1.1.0", "1", "新增公会语音房，优化登录体验。"};
        advert = new String[]{"1", getRootUrl() + "game/res/icon.png", getRootUrl() + "game/index.html"};
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] body = readAll(exchange.getRequestBody());
            synchronized (this) {
                if (path.startsWith("/sdk/v1/Agreement/")) {
                    send(exchange, 200, "text/html; charset=utf-8", agreementPage(query(exchange)).getBytes(StandardCharsets.UTF_8));
                } else if (path.startsWith("/sdk/v1/ChatTools/createNotice")) {
                    send(exchange, 200, "text/html; charset=utf-8", createNoticePage(query(exchange)).getBytes(StandardCharsets.UTF_8));
                } else if (path.startsWith("/sdk/v1/Pay/h5")) {
                    send(exchange, 200, "text/html; charset=utf-8", payPage(query(exchange).get("tradeNo")).getBytes(StandardCharsets.UTF_8));
                } else if (path.startsWith("/sdk/")) {
                    api(exchange, path.substring("/sdk/".length()), body);
                } else if (path.startsWith("/game/")) {
                    byte[] file = gameFile(path.substring("/game/".length()));
                    if (file == null) {
                        send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                    } else {
                        send(exchange, 200, contentType(path), file);
                    }
                } else {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void api(HttpExchange exchange, String path, byte[] body) throws IOException {
        boolean encoded = "1".equals(exchange.getRequestHeaders().getFirst("encode"));
        Map<String, String> params;
        if (encoded) {
            String plain = AesCipher.getInstance().decrypt(new String(body, StandardCharsets.UTF_8).trim());
            params = plain == null ? null : jsonParams(plain);
        } else {
            params = formParams(new String(body, StandardCharsets.UTF_8));
            params.putAll(query(exchange));
        }
        JsonObject reply = params == null ? fail("参数解密失败") : path.equals("v1/Login/forceUpdate")
                ? updateInfo(exchange.getRequestHeaders().getFirst("Game-Version")) : answer(path, params);
        String json = gson.toJson(reply);
        // encode:1 replies (and the form call Toolbox/downBox, read through ParserUtils) go back AES encrypted
        if (encoded || path.equals("v1/Toolbox/downBox")) {
            json = gson.toJson(new JsonPrimitive(AesCipher.getInstance().encrypt(json)));
        }
        send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject answer(String path, Map<String, String> p) {
        switch (path) {
            // ---- account
            case "v1/Login/changePasswordSms": return sendSms(p);
            case "v1/Login/mobileRegister": return mobileRegister(p);
            case "v1/Login/accountRegister": return accountRegister(p);
            case "v1/Login/oneRegister": return oneRegister(p);
            case "v1/Login/mobileOneLogin": return smsLogin(p);
            case "v1/Login/mobileOneRegister": return setPasswordRegister(p);
            case "v1/Login/accountLogin": return accountLogin(p);
            case "v1/Login/cloudLogin": return boxLogin(p);
            case "v1/Login/autoLogin": return autoLogin(p);
            case "v1/Login/checkUser": return checkUser(p);
            case "v1/Login/changeSmsCheck": return resetPassword(p);
            case "v1/Login/changeMobileSmsCheck": return verifySms(p);
            case "v1/Login/changeMobile": return bindMobile(p);
            case "v1/Login/changePassword": return changePassword(p);
            case "v1/Login/isAdmin": return isAdmin(p);
            case "v1/Pay/getMoney": return balances(p);
            // ---- real name and play time
            case "v1/RealName/getRealName": return realNameStatus(p);
            case "v1/RealName/check": return realNameCheck(p);
            case "v1/RealName/setTime": return playTime(p);
            case "v1/RealName/login":
            case "v1/RealName/out":
            case "v1/Role/set":
            case "v1/DataStream/report":
            case "v1/MouseClicker/feedback":
            case "v1/Toolbox/send":
                return report(path, p);
            // ---- float ball and pages
            case "v1/DataStream/sdkConfig": return hideSetting();
            case "v1/Toolbox/setting": return ok(null);
            case "v1/Toolbox/downBox": return ok(obj("url", getRootUrl() + "game/res/box.apk"));
            case "v1/Tips/welfare": return welfareTips(p);
            case "v1/Gift/index": return giftList(p);
            case "v1/Gift/tips": return welfareTips(p);
            case "v1/Gift/take": return takeGift(p);
            case "v1/Coupon/index": return couponList(p);
            case "v1/Coupon/take": return takeCoupon(p);
            case "v1/Remission/index": return myCoupons(p);
            case "v1/Remission/getDefault": return defaultCoupon(p);
            case "v1/Notice/index": return noticeList();
            case "v1/Notice/setStatus": return noticeStatus(p);
            case "v1/game/index": return gameList(p);
            case "v1/Service/index": return ok(obj("qq", "800800800", "qqqun", "123456789", "qunkeyan", "demokey", "weixin", "demo_kefu", "official", getRootUrl()));
            // ---- pay
            case "v1/Pay/index": return createOrder(p);
            case "v1/Pay/getTradeNo": return orderStatus(p);
            // ---- alt accounts
            case "v1/AltAccount/add": return addAlt(p);
            case "v1/AltAccount/list": return altList(p);
            case "v1/AltAccount/setDefault": return renameAlt(p);
            case "v1/AltAccount/unbind": return unbindAlt(p);
            // ---- chat groups, red packets, levels
            case "v1/ChatTools/noticeList": return groupNotices(p);
            case "v1/ChatTools/rankExplain": return ok(rankExplain(p));
            case "v1/ChatTools/rankVs": return rankVs(p);
            case "v1/ChatTools/getGroup": return groupById(p);
            case "v1/ChatTools/searchGroup": return groupSearch(p);
            case "v1/ChatTools/isKicking": return kickStatus(p);
            case "v1/ChatTools/customGroup": return createGroup(p);
            case "v1/ChatTools/searchUser": return searchMembers(p);
            case "v1/ChatTools/updateUser": return updateMember(p);
            case "v1/ChatTools/updateGroup": return updateGroup(p);
            case "v1/ChatTools/sendSystemNotice": return sendGroupNotice(p);
            case "v1/ChatTools/deleteGroup": return deleteGroup(p);
            case "v1/ChatTools/operateGroup": return operateGroup(p);
            case "v1/ChatTools/takePackets": return openPacket(p);
            case "v1/ChatTools/packets": return packetRecord(p);
            case "v1/ChatTools/takePacketsInfo": return packetStatus(p);
            // ---- voice rooms
            case "v1/Voice/list": return voiceList(p);
            case "v1/Voice/add": return voiceAdd(p);
            case "v1/Voice/delete": return voiceDelete(p);
            case "v1/Voice/power": return voicePower(p);
            case "v1/Voice/apply": return ok(null);
            // ---- auto-tap tools
            case "v1/MouseClicker/save": return saveLine(p);
            case "v1/MouseClicker/list": return lineList(p);
            case "v1/MouseClicker/delete": return deleteLine(p);
            case "v1/MouseClicker/config": return clickerConfig(p);
            case "v1/MouseClicker/configSave": return saveClickerConfig(p);
            default: return fail("接口不存在: " + path);
        }
    }

    // ---------------------------------------------------------------- account

    private JsonObject sendSms(Map<String, String> p) {
        String mobile = p.get("mobile");
        if (!isMobile(mobile)) {
            return fail("手机号格式不正确");
        }
        String event = p.get("event");
        if ("register".equals(event) && userByMobile(mobile) != null) {
            return fail("该手机号已注册");
        }
        smsCodes.put(mobile, String.valueOf(100000 + random.nextInt(900000)));
        return ok(null, "验证码已发送");
    }

    private boolean checkSms(String mobile, String code) {
        if (mobile == null || code == null || !code.equals(smsCodes.get(mobile))) {
            return false;
        }
        smsCodes.remove(mobile);
        return true;
    }

    private JsonObject mobileRegister(Map<String, String> p) {
        String mobile = p.get("mobile");
        String password = p.get("passWord");
        if (userByMobile(mobile) != null || userByName(mobile) != null) {
            return fail("该手机号已注册");
        }
        if (!checkSms(mobile, p.get("smsCode"))) {
            return fail("验证码错误");
        }
        if (password == null || password.length() < 6) {
            return fail("密码至少6位");
        }
        User user = newUser(mobile, password, p);
        user.mobile = mobile;
        return ok(loginData(user, true, false), "注册成功");
    }

    private JsonObject accountRegister(Map<String, String> p) {
        String name = p.get("userName");
        String password = p.get("passWord");
        if (name == null || name.length() < 6 || password == null || password.length() < 6) {
            return fail("账号和密码至少6位");
        }
        if (userByName(name) != null) {
            return fail("账号已存在");
        }
        return ok(loginData(newUser(name, password, p), true, false), "注册成功");
    }

    private JsonObject oneRegister(Map<String, String> p) {
        String name;
        do {
            name = "sy" + (10000000 + random.nextInt(90000000));
        } while (userByName(name) != null);
        String password = String.valueOf(100000 + random.nextInt(900000));
        return ok(loginData(newUser(name, password, p), true, true), "注册成功");
    }

    /** Mobile and SMS code: logs the mobile's account in; a new mobile gets a regToken to set its password first. */
    private JsonObject smsLogin(Map<String, String> p) {
        String mobile = p.get("mobile");
        if (!checkSms(mobile, p.get("smsCode"))) {
            return fail("验证码错误");
        }
        return loginOrRegToken(mobile);
    }

    /** Login with the game box's account: the box hands over its mobile, nickname and avatar. */
    private JsonObject boxLogin(Map<String, String> p) {
        String mobile = p.get("mobile");
        if (!isMobile(mobile)) {
            return fail("盒子账号未绑定手机号");
        }
        return loginOrRegToken(mobile);
    }

    private JsonObject loginOrRegToken(String mobile) {
        User user = userByMobile(mobile);
        if (user == null) {
            String token = newToken();
            regTokens.put(token, mobile);
            return ok(obj("register", 1, "regToken", token, "mobile", mobile), "请设置登录密码");
        }
        user.token = newToken();
        return ok(loginData(user, false, false), "登录成功");
    }

    private JsonObject setPasswordRegister(Map<String, String> p) {
        String mobile = regTokens.get(p.get("regToken"));
        String password = p.get("passWord");
        if (mobile == null) {
            return fail("验证已失效，请重新获取验证码");
        }
        if (password == null || password.length() < 6) {
            return fail("密码至少6位");
        }
        if (userByMobile(mobile) != null) {
            return fail("该手机号已注册");
        }
        regTokens.remove(p.get("regToken"));
        User user = newUser(mobile, password, p);
        user.mobile = mobile;
        return ok(loginData(user, false, false), "注册成功");
    }

    private JsonObject accountLogin(Map<String, String> p) {
        String name = p.get("userName");
        String password = p.get("passWord");
        User user = userByName(name);
        if (user == null) {
            user = userByMobile(name);
        }
        if (user == null) {
            return fail("账号不存在");
        }
        if (!user.password.equals(password)) {
            return fail("密码错误");
        }
        user.token = newToken();
        return ok(loginData(user, false, false), "登录成功");
    }

    private JsonObject autoLogin(Map<String, String> p) {
        String token = p.get("auto_token");
        for (User user : usersById.values()) {
            if (user.token.equals(token)) {
                return ok(loginData(user, false, false), "登录成功");
            }
        }
        return fail("登录已过期，请重新登录");
    }

    private JsonObject checkUser(Map<String, String> p) {
        String name = p.get("userName");
        if (name == null || name.isEmpty()) {
            return fail("请输入账号");
        }
        return userByName(name) == null ? ok(null, "账号可用") : fail("账号已存在");
    }

    /** Change password with an SMS code sent to the user's bound mobile. */
    private JsonObject resetPassword(Map<String, String> p) {
        User user = usersById.get(p.get("userId"));
        if (user == null) {
            return fail("用户不存在");
        }
        if (!checkSms(user.mobile, p.get("smsCode"))) {
            return fail("验证码错误");
        }
        String password = p.get("passWord");
        if (password == null || password.length() < 6) {
            return fail("密码至少6位");
        }
        user.password = password;
        return ok(null, "密码修改成功");
    }

    /** Checks the code of a mobile; answers a change token for the account bound to it (find password, change phone). */
    private JsonObject verifySms(Map<String, String> p) {
        String mobile = p.get("mobile");
        User user = userByMobile(mobile);
        if (user == null) {
            return fail("该手机号未绑定账号");
        }
        if (!checkSms(mobile, p.get("smsCode"))) {
            return fail("验证码错误");
        }
        String token = newToken();
        changeTokens.put(token, user.id);
        return ok(obj("changeToken", token, "token", token, "userId", user.id, "username", user.name), "验证成功");
    }

    private JsonObject bindMobile(Map<String, String> p) {
        User user = usersById.get(p.get("userId"));
        String mobile = p.get("mobile");
        if (user == null) {
            return fail("用户不存在");
        }
        User owner = userByMobile(mobile);
        if (owner != null && owner != user) {
            return fail("该手机号已绑定其他账号");
        }
        if (!checkSms(mobile, p.get("smsCode"))) {
            return fail("验证码错误");
        }
        user.mobile = mobile;
        return ok(null, "绑定成功");
    }

    private JsonObject changePassword(Map<String, String> p) {
        String userId = changeTokens.get(p.get("changeToken"));
        String password = p.get("passWord");
        if (userId == null) {
            return fail("验证已失效，请重新获取验证码");
        }
        if (password == null || password.length() < 6) {
            return fail("密码至少6位");
        }
        changeTokens.values().remove(userId);
        usersById.get(userId).password = password;
        return ok(null, "密码修改成功");
    }

    private JsonObject isAdmin(Map<String, String> p) {
        User user = usersById.get(p.get("userId"));
        int admin = 0;
        for (Group group : groups.values()) {
            if (user != null && group.owner.equals(user.id)) {
                admin = 1;
            }
        }
        return ok(obj("isAdmin", admin));
    }

    /** The newest release if it is newer than the app's version, else status 0; its url names the release's package. */
    private JsonObject updateInfo(String appVersion) {
        if (appVersion == null || appVersion.isEmpty() || compareVersions(release[0], appVersion) <= 0) {
            return ok(obj("status", 0, "version", appVersion, "content", "当前已是最新版本", "url", ""));
        }
        return ok(obj("status", Integer.parseInt(release[1]), "version", release[0], "content", release[2],
                "url", getRootUrl() + "game/res/app-" + release[0] + ".apk"));
    }

    private JsonObject balances(Map<String, String> p) {
        User user = usersById.get(p.get("userId"));
        if (user == null) {
            return fail("用户不存在");
        }
        return ok(obj("ptb", user.ptb, "djq", String.valueOf(user.coupons.size())));
    }

    private JsonObject realNameStatus(Map<String, String> p) {
        User user = usersById.get(p.get("userId"));
        if (user == null) {
            return fail("用户不存在");
        }
        // a review shown as pending once is decided at the next query, by the id number's check digit
        if (user.realStatus == 2 && user.reviewShown) {
            user.realStatus = idCardChecks(user.idCard) ? 1 : 3;
        }
        user.reviewShown = user.realStatus == 2;
        return ok(obj("status", user.realStatus, "realname", maskName(user.realName), "id_card", maskIdCard(user.idCard)));
    }

    private JsonObject realNameCheck(Map<String, String> p) {
        User user = usersById.get(p.get("userId"));
        String name = p.get("realName");
        String idCard = p.get("idCard");
        if (user == null) {
            return fail("用户不存在");
        }
        if (name == null || name.trim().length() < 2) {
            return fail("请输入真实姓名");
        }
        if (idCard == null || !idCard.matches("\\d{17}[\\dXx]")) {
            return fail("身份证号码格式不正确");
        }
        user.realName = name.trim();
        user.idCard = idCard;
        user.realStatus = 2;
        user.reviewShown = false;
        return ok(obj("status", 2, "realname", maskName(user.realName), "id_card", maskIdCard(idCard)), "已提交，等待审核");
    }

    /**
     * The five-minute play-time report (altAccount: the alt account playing, which the next login answer
     * carries): status 1 plays on; 0 ends the session of a player whose real name is not approved once the
     * guest play time is used up.
     */
    private JsonObject playTime(Map<String, String> p) {
        report("v1/RealName/setTime", p);
        User user = usersById.get(p.get("userId"));
        if (user == null) {
            return fail("用户不存在");
        }
        for (String[] alt : user.alts) {
            if (alt[1].equals(p.get("altAccount"))) {
                user.lastAlt = alt[0];
                alt[3] = now();
            }
        }
        long now = System.currentTimeMillis() / 1000;
        if (user.playStart == 0) {
            user.playStart = now;
        }
        boolean timeUp = user.realStatus != 1 && now - user.playStart >= GUEST_PLAY_SECONDS;
        return ok(obj("status", timeUp ? 0 : 1));
    }

    private JsonObject report(String path, Map<String, String> p) {
        JsonObject row = new JsonObject();
        row.addProperty("path", path);
        for (Map.Entry<String, String> e : p.entrySet()) {
            row.addProperty(e.getKey(), e.getValue());
        }
        reports.add(row);
        return ok(obj("status", 0));
    }

    // ---------------------------------------------------------------- pages

    private JsonObject hideSetting() {
        JsonObject open = new JsonObject();
        for (String key : new String[]{"continuousClick", "openApp", "activityNotice", "altAccountManage", "altAccountRecovery",
                "altAccountSell", "bindMobile", "changePassword", "moreGame", "RealName", "service"}) {
            open.addProperty(key, 1);
        }
        return ok(obj("open", open));
    }

    private JsonObject welfareTips(Map<String, String> p) {
        User user = usersById.get(p.get("userId"));
        int open = 0;
        for (Gift gift : gifts) {
            if (!gift.codes.isEmpty() && (user == null || !gift.takenBy.containsKey(user.id))) {
                open++;
            }
        }
        // type: the home page's tab the ball's bubble opens (FirstView)
        return ok(obj("type", open > 0 ? "gift" : "", "info", open > 0 ? open + "个礼包可领取" : ""));
    }

    private JsonObject giftList(Map<String, String> p) {
        User user = usersById.get(p.get("userId"));
        // type "1": the gifts this user has taken (with the code); "0": those still to take
        boolean mine = "1".equals(p.get("type"));
        List<Gift> found = new ArrayList<>();
        for (Gift gift : gifts) {
            if (mine == (user != null && gift.takenBy.containsKey(user.id))) {
                found.add(gift);
            }
        }
        JsonArray list = new JsonArray();
        for (Gift gift : page(found, p)) {
            // card_info: the code this user took (what the SDK shows and copies); card_context: how to use it
            list.add(obj("id", gift.id, "name", gift.name, "excerpt", gift.excerpt,
                    "card_info", user != null && gift.takenBy.containsKey(user.id) ? gift.takenBy.get(user.id) : "",
                    "card_context", gift.cardContext,
                    "end_time", System.currentTimeMillis() / 1000 + 30 * 86400, "card_general", 0,
                    "card_num", gift.total, "remain_num", gift.codes.size(), "is_vip", gift.vip));
        }
        return ok(obj("list", list));
    }

    private JsonObject takeGift(Map<String, String> p) {
        User user = usersById.get(p.get("userId"));
        if (user == null) {
            return fail("请先登录");
        }
        Gift gift = null;
        for (Gift g : gifts) {
            if (g.id.equals(p.get("giftId")) || g.name.equals(p.get("giftId"))) {
                gift = g;
            }
        }
        if (gift == null) {
            return fail("礼包不存在");
        }
        if (gift.takenBy.containsKey(user.id)) {
            return fail("您已领取过该礼包");
        }
        if (gift.codes.isEmpty()) {
            return fail("礼包已领完");
        }
        String code = gift.codes.remove(0);
        gift.takenBy.put(user.id, code);
        return ok(obj("giftCode", code), "领取成功");
    }

    private JsonObject couponList(Map<String, String> p) {
        User user = usersById.get(p.get("userId"));
        JsonArray list = new JsonArray();
        for (Coupon coupon : page(coupons, p)) {
            list.add(obj("id", coupon.id, "name", coupon.name, "money", coupon.money,
                    "is_receive", user != null && user.coupons.contains(coupon.id) ? 1 : 0));
        }
        return ok(obj("list", list));
    }

    private JsonObject takeCoupon(Map<String, String> p) {
        User user = usersById.get(p.get("userId"));
        Coupon coupon = coupon(p.get("couponId"));
        if (user == null) {
            return fail("请先登录");
        }
        if (coupon == null) {
            return fail("代金券不存在");
        }
        if (user.coupons.contains(coupon.id)) {
            return fail("您已领取过该代金券");
        }
        user.coupons.add(coupon.id);
        return ok(null, "领取成功");
    }

    /** type "0": the user's coupons usable for the amount, "1": not usable for it, "2": coupons still to receive. */
    private JsonObject myCoupons(Map<String, String> p) {
        User user = usersById.get(p.get("userId"));
        double amount = number(p.get("amount"));
        String type = p.get("type") == null ? "0" : p.get("type");
        List<Coupon> found = new ArrayList<>();
        for (Coupon coupon : coupons) {
            boolean mine = user != null && user.coupons.contains(coupon.id);
            boolean usable = amount <= 0 || number(coupon.minAmount) <= amount;
            if ("2".equals(type) ? !mine : mine && ("1".equals(type) ? !usable : usable)) {
                found.add(coupon);
            }
        }
        JsonArray list = new JsonArray();
        for (Coupon coupon : page(found, p)) {
            list.add(obj("id", coupon.id, "name", coupon.name, "money", coupon.money));
        }
        return ok(obj("list", list));
    }

    private JsonObject defaultCoupon(Map<String, String> p) {
        User user = usersById.get(p.get("userId"));
        double amount = number(p.get("amount"));
        Coupon best = null;
        if (user != null) {
            for (String id : user.coupons) {
                Coupon coupon = coupon(id);
                if (number(coupon.minAmount) <= amount && (best == null || number(coupon.money) > number(best.money))) {
                    best = coupon;
                }
            }
        }
        return best == null ? ok(obj("id", "", "money", "0")) : ok(obj("id", best.id, "money", best.money));
    }

    private JsonObject noticeList() {
        JsonArray list = new JsonArray();
        for (String[] n : notices) {
            list.add(obj("id", n[0], "name", n[1], "content", n[2], "addtime", Long.parseLong(n[3])));
        }
        return ok(obj("list", list));
    }

    private JsonObject noticeStatus(Map<String, String> p) {
        User user = usersById.get(p.get("userId"));
        if (user != null) {
            // ver: the notice version the user chose not to be shown again
            user.noticeStatus = (int) number(p.get("ver"));
        }
        return ok(null);
    }

    private JsonObject gameList(Map<String, String> p) {
        JsonArray list = new JsonArray();
        for (String[] g : page(games, p)) {
            list.add(obj("id", g[0], "name", g[1], "icon", g[2], "url", g[3]));
        }
        return ok(obj("list", list));
    }

    // ---------------------------------------------------------------- pay

    /**
     * Creates an order of the amount less the coupon. Platform coins (ptb) and a coupon that covers the whole
     * amount (djq) are the backend's own ledger and settle at once; every other way stays unpaid until
     * markPaid.
     */
    private JsonObject createOrder(Map<String, String> p) {
        User user = usersById.get(p.get("userId"));
        double money = number(p.get("money"));
        String payType = p.get("payType") == null ? "" : p.get("payType");
        if (user == null) {
            return fail("请先登录");
        }
        if (money <= 0) {
            return fail("金额不正确");
        }
        Coupon coupon = null;
        String couponId = p.get("couponId");
        if (couponId != null && !couponId.isEmpty()) {
            coupon = coupon(couponId);
            if (coupon == null || !user.coupons.contains(couponId) || number(coupon.minAmount) > money) {
                return fail("代金券不可用");
            }
        }
        double due = Math.max(0, money - (coupon == null ? 0 : number(coupon.money)));
        Order order = new Order();
        if ("ptb".equals(payType)) {
            if (number(user.ptb) < due) {
                return fail("平台币余额不足");
            }
            user.ptb = String.format(Locale.ROOT, "%.2f", number(user.ptb) - due);
            order.paid = true;
        } else if ("djq".equals(payType)) {
            if (due > 0) {
                return fail("代金券金额不足，请选择其他支付方式");
            }
            order.paid = true;
        }
        if (coupon != null) {
            user.coupons.remove(couponId);
        }
        order.tradeNo = "T" + System.currentTimeMillis() + (orders.size() + 1);
        order.money = String.format(Locale.ROOT, "%.2f", due);
        order.productName = p.get("productName");
        orders.put(order.tradeNo, order);
        String h5 = getBaseUrl() + "v1/Pay/h5?tradeNo=" + order.tradeNo;
        return ok(obj("tradeNo", order.tradeNo, "aliPay", "trade_no=" + order.tradeNo + "&total_amount=" + order.money,
                "weChatPay", h5, "unionPay", order.tradeNo, "pay", h5), "下单成功");
    }

    private JsonObject orderStatus(Map<String, String> p) {
        Order order = orders.get(p.get("tradeNo"));
        if (order == null) {
            return fail("订单不存在");
        }
        return ok(obj("tradeNo", order.tradeNo, "money", order.money, "status", order.paid ? 1 : 0), order.paid ? "支付成功" : "订单未支付");
    }

    // ---------------------------------------------------------------- alt accounts

    private JsonObject addAlt(Map<String, String> p) {
        User user = usersById.get(p.get("userId"));
        if (user == null) {
            return fail("用户不存在");
        }
        String name = p.get("altAccount");
        if (name == null || name.isEmpty()) {
            int n = user.alts.size();
            do {
                name = "小号" + ++n;
            } while (altTaken(name));
        } else if (altTaken(name)) {
            return fail("小号名称已存在");
        }
        String id = String.valueOf(nextId++);
        // sign: what the game's server checks for this alt account
        user.alts.add(new String[]{id, name, md5((user.id + ":" + id).getBytes(StandardCharsets.UTF_8)), now()});
        return ok(altItem(user.alts.get(user.alts.size() - 1)), "添加成功");
    }

    private JsonObject altList(Map<String, String> p) {
        User user = usersById.get(p.get("userId"));
        if (user == null) {
            return fail("用户不存在");
        }
        JsonArray list = new JsonArray();
        for (String[] alt : page(user.alts, p)) {
            list.add(altItem(alt));
        }
        return ok(obj("list", list));
    }

    /** Renames an alt account: userId names the alt account (or its owner's first one). */
    private JsonObject renameAlt(Map<String, String> p) {
        String nickname = p.get("nickname");
        for (User user : usersById.values()) {
            for (String[] alt : user.alts) {
                if (alt[0].equals(p.get("userId")) || (user.id.equals(p.get("userId")) && alt == user.alts.get(0))) {
                    if (nickname == null || nickname.isEmpty()) {
                        return fail("请输入小号名称");
                    }
                    if (altTaken(nickname)) {
                        return fail("小号名称已存在");
                    }
                    alt[1] = nickname;
                    return ok(altItem(alt), "修改成功");
                }
            }
        }
        return fail("小号不存在");
    }

    private JsonObject unbindAlt(Map<String, String> p) {
        User user = usersById.get(p.get("userId"));
        if (user == null) {
            return fail("用户不存在");
        }
        for (String[] alt : user.alts) {
            if (alt[0].equals(p.get("altAccount"))) {
                user.alts.remove(alt);
                return ok(null, "解绑成功");
            }
        }
        return fail("小号不存在");
    }

    // ---------------------------------------------------------------- groups, packets, levels

    private JsonObject groupNotices(Map<String, String> p) {
        Group group = groups.get(p.get("groupId"));
        JsonArray list = new JsonArray();
        if (group != null) {
            for (String[] n : page(group.notices, p)) {
                list.add(obj("title", n[0], "content", n[1], "url", n[2]));
            }
        }
        return ok(obj("list", list));
    }

    private JsonObject rankExplain(Map<String, String> p) {
        User user = usersById.get(p.get("userId"));
        JsonArray rule = new JsonArray();
        rule.add("每日登录 +10 积分");
        rule.add("公会聊天 +1 积分/条");
        rule.add("充值 1 元 +10 积分");
        int coin = user == null ? 0 : user.coin;
        return obj("coin", String.valueOf(coin), "rank", String.valueOf(1 + coin / 100), "rule", rule);
    }

    private JsonObject rankVs(Map<String, String> p) {
        JsonObject data = new JsonObject();
        for (int i = 1; i <= 2; i++) {
            User user = usersById.get(p.get("userId" + i));
            data.addProperty("user" + i + "_avatar", "");
            data.addProperty("user" + i + "_background", "");
            data.addProperty("user" + i + "_coin", String.valueOf(user == null ? 0 : user.coin));
            data.addProperty("user" + i + "_level", String.valueOf(1 + (user == null ? 0 : user.coin) / 100));
            data.addProperty("user" + i + "_nickname", user == null ? "玩家" + p.get("userId" + i) : user.name);
        }
        return ok(data);
    }

    /** status: the user's relation to the group, "exists" (member), "apply" (waiting for approval), "kicking" (put out) or "add". */
    private JsonObject groupItem(Group group, String userId) {
        String status = group.owner.equals(userId) || group.members.containsKey(userId) ? "exists"
                : group.applying.contains(userId) ? "apply" : group.kicked.contains(userId) ? "kicking" : "add";
        return obj("ApplyJoinOption", group.applyJoinOption, "FaceUrl", group.faceUrl, "GroupId", group.id,
                "MemberCount", String.valueOf(group.members.size() + 1), "Name", group.name, "status", status);
    }

    private JsonObject groupById(Map<String, String> p) {
        Group group = groups.get(p.get("groupId"));
        JsonArray list = new JsonArray();
        if (group != null) {
            list.add(groupItem(group, p.get("userId")));
        }
        return ok(obj("list", list));
    }

    private JsonObject groupSearch(Map<String, String> p) {
        String keyword = p.get("keyword") == null ? "" : p.get("keyword");
        List<Group> found = new ArrayList<>();
        for (Group group : groups.values()) {
            if (group.name.contains(keyword) || group.id.equals(keyword)) {
                found.add(group);
            }
        }
        JsonArray list = new JsonArray();
        for (Group group : page(found, p)) {
            list.add(groupItem(group, p.get("userId")));
        }
        return ok(obj("list", list));
    }

    private JsonObject createGroup(Map<String, String> p) {
        String name = p.get("name");
        if (name == null || name.trim().isEmpty()) {
            return fail("请输入公会名称");
        }
        for (Group group : groups.values()) {
            if (group.name.equals(name)) {
                return fail("公会名称已存在");
            }
        }
        Group group = new Group();
        // the SDK's own groups: the game's and the creating user's ids, as the join dialog and the detail page read them
        group.id = "GAME#" + p.get("gameId") + "_USER" + p.get("userId") + "_" + nextId++;
        group.name = name;
        group.owner = p.get("userId") == null ? "" : p.get("userId");
        group.faceUrl = p.get("file") == null ? "" : p.get("file");
        groups.put(group.id, group);
        V2TIMServer.createGroup(group.id, "Public", group.name, group.faceUrl, group.owner, p.get("introduction"));
        return ok(obj("GroupId", group.id), "创建成功");
    }

    private JsonObject searchMembers(Map<String, String> p) {
        Group group = groups.get(p.get("groupId"));
        String keyword = p.get("keyword") == null ? "" : p.get("keyword");
        List<String> found = new ArrayList<>();
        if (group != null) {
            List<String> all = new ArrayList<>();
            all.add(group.owner);
            all.addAll(group.members.keySet());
            for (String userId : all) {
                User user = usersById.get(userId);
                if (userId.contains(keyword) || (user != null && user.name.contains(keyword))) {
                    found.add(userId);
                }
            }
        }
        JsonArray list = new JsonArray();
        for (String userId : page(found, p)) {
            list.add(userId);
        }
        return ok(obj("list", list));
    }

    private JsonObject kickStatus(Map<String, String> p) {
        Group group = groups.get(p.get("groupId"));
        if (group == null) {
            return fail("公会不存在");
        }
        return ok(obj("is_kicking", group.kicked.contains(p.get("userId")) ? 1 : 0));
    }

    /** type "apply" (asks to join), "quit" (leaves, or the application is refused), "kicking" (put out, may not join again) or the member's new role. */
    private JsonObject updateMember(Map<String, String> p) {
        Group group = groups.get(p.get("groupId"));
        String userId = p.get("userId");
        if (group == null || userId == null) {
            return fail("公会不存在");
        }
        group.applying.remove(userId);
        if ("apply".equals(p.get("type"))) {
            if (group.kicked.contains(userId)) {
                return fail("您已被移出该公会，无法再次加入");
            }
            group.applying.add(userId);
            return ok(null, "设置成功");
        }
        if ("quit".equals(p.get("type")) || "kicking".equals(p.get("type"))) {
            group.members.remove(userId);
            if ("kicking".equals(p.get("type"))) {
                group.kicked.add(userId);
            }
        } else {
            group.members.put(userId, p.get("type"));
        }
        return ok(null, "设置成功");
    }

    private JsonObject updateGroup(Map<String, String> p) {
        Group group = groups.get(p.get("groupId"));
        if (group == null) {
            return fail("公会不存在");
        }
        if (p.containsKey("applyJoinOption")) {
            group.applyJoinOption = p.get("applyJoinOption");
        }
        if (p.containsKey("gameId")) {
            group.gameId = p.get("gameId");
        }
        return ok(null, "设置成功");
    }

    private JsonObject sendGroupNotice(Map<String, String> p) {
        Group group = groups.get(p.get("groupId"));
        if (group == null) {
            return fail("公会不存在");
        }
        // the content is the group's custom data (SendSystemMsgBean), e.g. the mute-all notice
        V2TIMServer.sendGroupCustomData(group.id, (p.get("content") == null ? "" : p.get("content")).getBytes(StandardCharsets.UTF_8));
        return ok(null);
    }

    private JsonObject deleteGroup(Map<String, String> p) {
        Group group = groups.get(p.get("groupId"));
        if (group == null) {
            return fail("公会不存在");
        }
        if (!group.owner.equals(p.get("userId"))) {
            return fail("只有会长可以解散公会");
        }
        groups.remove(group.id);
        return ok(null, "公会已解散");
    }

    private JsonObject operateGroup(Map<String, String> p) {
        Group group = groups.get(p.get("groupId"));
        String userId = p.get("userId");
        if (group == null || userId == null) {
            return fail("公会不存在");
        }
        if ("join".equals(p.get("type"))) {
            if (group.kicked.contains(userId)) {
                return fail("您已被移出该公会，无法再次加入");
            }
            group.members.put(userId, "0");
            V2TIMServer.addGroupMember(group.id, userId);
        } else {
            group.members.remove(userId);
        }
        return ok(null);
    }

    private JsonObject openPacket(Map<String, String> p) {
        String id = p.get("packetsId");
        Packet packet = packets.get(id);
        if (packet == null) {
            return fail("红包不存在");
        }
        String userId = p.get("userId");
        if (packet.taken.containsKey(userId)) {
            return fail("您已领取过该红包");
        }
        if (packet.remainNum == 0) {
            return fail("红包已领完");
        }
        int cents = packet.remainNum == 1 ? packet.remainMoney : !packet.lucky ? packet.remainMoney / packet.remainNum
                : 1 + random.nextInt(Math.max(1, packet.remainMoney / packet.remainNum * 2 - 1));
        packet.remainMoney -= cents;
        packet.remainNum--;
        String money = String.format(Locale.ROOT, "%.2f", cents / 100.0);
        packet.taken.put(userId, money);
        User user = usersById.get(userId);
        if (user != null) {
            user.ptb = String.format(Locale.ROOT, "%.2f", number(user.ptb) + cents / 100.0);
        }
        return ok(obj("money", money), "领取成功");
    }

    private JsonObject packetRecord(Map<String, String> p) {
        Packet packet = packets.get(p.get("packetsId"));
        JsonArray log = new JsonArray();
        double sum = 0;
        if (packet != null) {
            for (Map.Entry<String, String> e : packet.taken.entrySet()) {
                sum += number(e.getValue());
            }
            // the takers a page at a time, as the record list loads more
            for (Map.Entry<String, String> e : page(new ArrayList<>(packet.taken.entrySet()), p)) {
                User user = usersById.get(e.getKey());
                log.add(obj("nickName", user == null ? e.getKey() : user.name, "money", e.getValue(), "addtime", System.currentTimeMillis() / 1000));
            }
        }
        return ok(obj("money", String.format(Locale.ROOT, "%.2f", sum), "num", packet == null ? 0 : packet.taken.size(), "logList", log));
    }

    private JsonObject packetStatus(Map<String, String> p) {
        Packet packet = packets.get(p.get("packetsId"));
        boolean received = packet != null && packet.taken.containsKey(p.get("userId"));
        return ok(obj("isLog", received ? 1 : 0, "isReceive", received ? 1 : 0, "isAllReceive", packet != null && packet.remainNum == 0 ? 1 : 0));
    }

    // ---------------------------------------------------------------- voice rooms

    private JsonObject voiceList(Map<String, String> p) {
        JsonArray list = new JsonArray();
        for (String[] room : page(voiceRooms, p)) {
            list.add(obj("id", room[0], "name", room[1], "owner", room[2], "ownerName", room[3]));
        }
        return ok(obj("totalPage", (voiceRooms.size() + PAGE_SIZE - 1) / PAGE_SIZE, "list", list));
    }

    private JsonObject voiceAdd(Map<String, String> p) {
        User user = usersById.get(p.get("userId"));
        String name = p.get("name");
        if (name == null || name.isEmpty()) {
            return fail("请输入房间名称");
        }
        String[] room = {"V" + nextId++, name, p.get("userId"), user == null ? "" : user.name};
        voiceRooms.add(room);
        TRTCServer.createRoom(room[0], new TRTCServer.Member(room[2], room[3], ""));
        return ok(obj("id", room[0], "name", room[1], "owner", room[2], "ownerName", room[3]), "创建成功");
    }

    private JsonObject voiceDelete(Map<String, String> p) {
        for (String[] room : voiceRooms) {
            if (room[0].equals(p.get("roomId"))) {
                if (!room[2].equals(p.get("userId"))) {
                    return fail("只有房主可以删除房间");
                }
                voiceRooms.remove(room);
                TRTCServer.destroyRoom(room[0]);
                return ok(null, "删除成功");
            }
        }
        return fail("房间不存在");
    }

    /** Voice permission of a user: rooms may be opened by users with a bound mobile. */
    private JsonObject voicePower(Map<String, String> p) {
        User user = usersById.get(p.get("userId"));
        if (user == null) {
            return fail("用户不存在");
        }
        return user.mobile == null ? fail("请先绑定手机号") : ok(obj("power", 1));
    }

    // ---------------------------------------------------------------- auto-tap tools

    private JsonObject saveLine(Map<String, String> p) {
        String schemeId = p.get("schemeId");
        if (schemeId == null || schemeId.isEmpty() || !lines.containsKey(schemeId)) {
            schemeId = String.valueOf(nextId++);
        }
        Map<String, String> line = new LinkedHashMap<>(p);
        line.put("schemeId", schemeId);
        lines.put(schemeId, line);
        return ok(obj("id", schemeId, "schemeId", schemeId), "保存成功");
    }

    private JsonObject lineList(Map<String, String> p) {
        List<Map<String, String>> mine = new ArrayList<>();
        for (Map<String, String> line : lines.values()) {
            if (String.valueOf(line.get("userId")).equals(p.get("userId"))) {
                mine.add(line);
            }
        }
        JsonArray list = new JsonArray();
        for (Map<String, String> line : page(mine, p)) {
            list.add(obj("id", line.get("schemeId"), "name", line.get("name"), "type", line.get("type"), "content", line.get("content")));
        }
        return ok(obj("list", list));
    }

    private JsonObject deleteLine(Map<String, String> p) {
        Map<String, String> line = lines.get(p.get("schemeId"));
        if (line == null || !String.valueOf(line.get("userId")).equals(p.get("userId"))) {
            return fail("方案不存在");
        }
        lines.remove(p.get("schemeId"));
        return ok(null, "删除成功");
    }

    private JsonObject clickerConfig(Map<String, String> p) {
        int[] setting = clickerSettings.get(p.get("userId"));
        return ok(obj("touch", setting == null ? 1 : setting[0], "touchSize", setting == null ? 2 : setting[1]));
    }

    private JsonObject saveClickerConfig(Map<String, String> p) {
        JsonObject content;
        try {
            content = JsonParser.parseString(p.get("content")).getAsJsonObject();
        } catch (RuntimeException e) {
            return fail("参数错误");
        }
        clickerSettings.put(p.get("userId"), new int[]{content.get("touch").getAsInt(), content.get("touchSize").getAsInt()});
        return ok(null, "保存成功");
    }

    // ---------------------------------------------------------------- web pages, game and its resources

    private String agreementPage(Map<String, String> query) {
        String type = query.get("type");
        String title = "userPrivacy".equals(type) ? "隐私政策" : "userRegister".equals(type) ? "用户注册协议"
                : "childPrivacy".equals(type) ? "儿童隐私保护指引" : "thirdInfo".equals(type) ? "第三方信息共享清单"
                : "groupCreateRule".equals(type) ? "创建公会隐私与协议" : "协议";
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1><p>本页为演示服务器提供的" + title + "（type=" + type + "，gameId=" + query.get("gameId") + "）。</p></body></html>";
    }

    /** The guild's notice form (CreateNoticeView's web page): a submitted title and content join the notices of the user's own group. */
    private String createNoticePage(Map<String, String> query) {
        String userId = query.get("userId");
        String done = "";
        for (Group group : groups.values()) {
            if (group.owner.equals(userId) && query.get("title") != null && query.get("content") != null) {
                group.notices.add(0, new String[]{query.get("title"), query.get("content"), ""});
                done = "<p>公告已发布到" + group.name + "</p>";
            }
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>创建公告</title></head><body>" + done
                + "<form><input type=\"hidden\" name=\"userId\" value=\"" + userId + "\"><input name=\"title\" placeholder=\"标题\">"
                + "<textarea name=\"content\" placeholder=\"内容\"></textarea><button type=\"submit\">发布</button></form></body></html>";
    }

    private String payPage(String tradeNo) {
        Order order = orders.get(tradeNo);
        String state = order == null ? "订单不存在" : (order.productName == null ? "" : order.productName + " ") + (order.paid ? "支付成功" : "待支付 ¥" + order.money);
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>支付</title></head><body><p>订单 " + tradeNo + "：" + state + "</p></body></html>";
    }

    private byte[] gameFile(String path) {
        switch (path) {
            case "index.html":
                return gamePage().getBytes(StandardCharsets.UTF_8);
            case "res/gm_init_assets_version.manifest":
                JsonArray releases = new JsonArray();
                releases.add(obj("version", "1.0.0", "forceUpdate", false));
                return gson.toJson(obj("version", "1.0.0", "forceUpdate", false, "releases", releases)).getBytes(StandardCharsets.UTF_8);
            case "res/latest/gm_init_assets_version.manifest":
            case "res/1.0.0/gm_init_assets_version.manifest":
                byte[] zip = resourceZip();
                JsonObject assets = new JsonObject();
                assets.add("res1.zip", obj("md5", md5(zip), "size", zip.length));
                return gson.toJson(obj("version", "1.0.0", "assets", assets)).getBytes(StandardCharsets.UTF_8);
            case "res/latest/res1.zip":
            case "res/1.0.0/res1.zip":
                return resourceZip();
            case "res/icon.png":
                return Base64.getDecoder().decode(ICON_PNG);
            case "res/box.apk":
                // the game box download: a payload of fixed size standing for the package
                return new byte[64 * 1024];
            default:
                // single resources, as the container fetches them one by one
                if (path.equals("res/app-" + release[0] + ".apk")) {
                    // the release's package: a payload of fixed size standing for it
                    return new byte[128 * 1024];
                }
                if (path.startsWith("res/")) {
                    return resourceFiles().get(path.substring("res/".length()).replaceFirst("^(latest|1\\.0\\.0)/", ""));
                }
                return null;
        }
    }

    private String gamePage() {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Demo H5 Game</title>"
                + "<script src=\"res/js/main.js\"></script></head><body style=\"background:#1d3557;color:#fff\">"
                + "<h1>演示游戏</h1><p id=\"state\">加载中</p><script>\n"
                + "function show(t){document.getElementById('state').innerText=t;}\n"
                + "function setInitInfo(info){show('初始化完成');android.login('{}');}\n"
                + "function setLoginInfo(user){show('已登录: '+JSON.stringify(user));"
                + "android.sendRoleInfo(JSON.stringify({sendtype:'push_role_login',role_id:'1',role_name:'勇士',role_level:'1',server_id:'1',server_name:'一区'}));}\n"
                + "function setCurrencyTransfer(r){show('支付: '+JSON.stringify(r));}\n"
                + "function setDownloadStatus(s){if(s.status==1){android.downResource('');}}\n"
                + "function setNetworkStrength(n){}\n"
                + "if(window.android){android.versionManifestUrl('" + getRootUrl() + "game/res/');android.init('{}');}\n"
                + "</script></body></html>";
    }

    private Map<String, byte[]> resourceFiles() {
        Map<String, byte[]> files = new LinkedHashMap<>();
        files.put("js/main.js", "window.gameVersion='1.0.0';".getBytes(StandardCharsets.UTF_8));
        files.put("css/main.css", "body{font-family:sans-serif}".getBytes(StandardCharsets.UTF_8));
        files.put("config.json", "{\"version\":\"1.0.0\"}".getBytes(StandardCharsets.UTF_8));
        return files;
    }

    private byte[] resourceZip() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, byte[]> file : resourceFiles().entrySet()) {
                ZipEntry entry = new ZipEntry(file.getKey());
                entry.setTime(0L);
                zip.putNextEntry(entry);
                zip.write(file.getValue());
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    // ---------------------------------------------------------------- helpers

    private User newUser(String name, String password, Map<String, String> p) {
        User user = new User();
        user.id = String.valueOf(nextId++);
        user.name = name;
        user.password = password;
        user.token = newToken();
        user.cpsName = p.get("cpsName");
        user.createTime = System.currentTimeMillis() / 1000;
        usersById.put(user.id, user);
        return user;
    }

    /** The UserLoginBean of a login or register. */
    private JsonObject loginData(User user, boolean register, boolean withPassword) {
        JsonObject data = obj("id", user.id, "username", user.name, "nicename", user.name, "mobile", user.mobile == null ? "" : user.mobile,
                "auto_token", user.token, "ptb", user.ptb, "djq", String.valueOf(user.coupons.size()), "money", "0",
                "avatar", "", "realname", maskName(user.realName), "id_card", maskIdCard(user.idCard),
                "isrealname", user.realStatus == 1 ? 1 : 0, "cpsName", user.cpsName == null ? "" : user.cpsName,
                "userSig", V2TIMServer.genUserSig(TxImUtils.getInstance().getmSdkAppId(), user.id), "register", register ? 1 : 0, "create_time", user.createTime,
                "expire", 0, "vip_expiry_time", 0, "isAdverts", 1, "adverts", obj("id", advert[0], "image", advert[1], "close", "", "url", advert[2]),
                "noticeStatus", user.noticeStatus, "noticeAdmin", "");
        for (String[] alt : user.alts) {
            if (alt[0].equals(user.lastAlt)) {
                data.add("altaccount", altItem(alt));
            }
        }
        if (withPassword) {
            data.addProperty("passWord", user.password);
        }
        return data;
    }

    private JsonObject altItem(String[] alt) {
        return obj("id", alt[0], "username", alt[1], "sign", alt[2], "login_time", alt[3]);
    }

    private User userByName(String name) {
        for (User user : usersById.values()) {
            if (user.name.equals(name)) {
                return user;
            }
        }
        return null;
    }

    /** Whether an alt account of any user has that username. */
    private boolean altTaken(String name) {
        for (User user : usersById.values()) {
            for (String[] alt : user.alts) {
                if (alt[1].equals(name)) {
                    return true;
                }
            }
        }
        return false;
    }

    private User userByMobile(String mobile) {
        for (User user : usersById.values()) {
            if (mobile != null && mobile.equals(user.mobile)) {
                return user;
            }
        }
        return null;
    }

    private Coupon coupon(String id) {
        for (Coupon coupon : coupons) {
            if (coupon.id.equals(id)) {
                return coupon;
            }
        }
        return null;
    }

    private <T> List<T> page(List<T> all, Map<String, String> p) {
        int page = Math.max(1, (int) number(p.get("page")));
        int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    private static boolean isMobile(String mobile) {
        return mobile != null && mobile.matches("1\\d{10}");
    }

    /** The check digit (last character) of an 18-digit id number, by its weighted sum mod 11. */
    private static boolean idCardChecks(String idCard) {
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * ((1 << (17 - i)) % 11);
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(idCard.charAt(17));
    }

    private static String maskName(String name) {
        return name == null ? "" : name.charAt(0) + "*".repeat(name.length() - 1);
    }

    private static String maskIdCard(String idCard) {
        return idCard == null ? "" : idCard.substring(0, 4) + "**********" + idCard.substring(14);
    }

    private String newToken() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(System.nanoTime());
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /** Compares dotted versions part by part (1.10.0 is newer than 1.9.0). */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = (int) number(i < x.length ? x[i] : "0") - (int) number(i < y.length ? y[i] : "0");
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static double number(String value) {
        try {
            return value == null ? 0 : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private JsonObject ok(JsonElement data) {
        return ok(data, "success");
    }

    private JsonObject ok(JsonElement data, String msg) {
        return obj("code", 200, "msg", msg, "data", data);
    }

    private JsonObject fail(String msg) {
        return obj("code", 0, "msg", msg);
    }

    private JsonObject obj(Object... keyValues) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            Object value = keyValues[i + 1];
            String key = (String) keyValues[i];
            if (value instanceof JsonElement) {
                object.add(key, (JsonElement) value);
            } else if (value instanceof Number) {
                object.addProperty(key, (Number) value);
            } else if (value instanceof Boolean) {
                object.addProperty(key, (Boolean) value);
            } else if (value != null) {
                object.addProperty(key, value.toString());
            }
        }
        return object;
    }

    private static Map<String, String> jsonParams(String json) {
        Map<String, String> params = new LinkedHashMap<>();
        try {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(json).getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                params.put(e.getKey(), v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        } catch (RuntimeException e) {
            return null;
        }
        return params;
    }

    private static Map<String, String> formParams(String form) {
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return params;
    }

    private static Map<String, String> query(HttpExchange exchange) {
        String raw = exchange.getRequestURI().getRawQuery();
        return raw == null ? new LinkedHashMap<>() : formParams(raw);
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String contentType(String path) {
        if (path.endsWith(".html")) {
            return "text/html; charset=utf-8";
        }
        if (path.endsWith(".png")) {
            return "image/png";
        }
        if (path.endsWith(".apk")) {
            return "application/vnd.android.package-archive";
        }
        if (path.endsWith(".zip")) {
            return "application/zip";
        }
        if (path.endsWith(".js")) {
            return "application/javascript";
        }
        if (path.endsWith(".css")) {
            return "text/css";
        }
        return "application/json; charset=utf-8";
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static class User {
        String id;
        String name;
        String password;
        String mobile;
        String token;
        String cpsName;
        String realName;
        String idCard;
        int realStatus;        // 0 none, 2 under review, 1 approved, 3 refused
        boolean reviewShown;   // the pending review was answered once
        String lastAlt;        // id of the alt account last played
        String ptb = "0.00";
        int coin;
        int noticeStatus;
        long createTime;
        long playStart;   // first play-time report, seconds
        List<String> coupons = new ArrayList<>();
        List<String[]> alts = new ArrayList<>();   // id, username, sign, login_time
    }

    private static class Gift {
        String id;
        String name;
        String excerpt;
        String cardContext;
        int vip;
        int total;
        List<String> codes = new ArrayList<>();
        Map<String, String> takenBy = new HashMap<>();  // userId -> code
    }

    private static class Coupon {
        String id;
        String name;
        String money;
        String minAmount;
    }

    private static class Order {
        String tradeNo;
        String money;
        String productName;
        boolean paid;
    }

    private static class Group {
        String id;
        String name;
        String owner;
        String faceUrl = "";
        String applyJoinOption = "NeedPermission";   // as the IM group: joining needs approval until the owner frees it
        String gameId = "";
        Map<String, String> members = new LinkedHashMap<>();  // userId -> member type
        List<String[]> notices = new ArrayList<>();            // title, content, url
        List<String> kicked = new ArrayList<>();
        List<String> applying = new ArrayList<>();
    }

    private static class Packet {
        int remainMoney;   // cents
        int remainNum;
        boolean lucky;
        Map<String, String> taken = new LinkedHashMap<>();
    }
}
