// Stand-in for the app's backend (hosts api.server.example, api.example, app.example, service.example): a loopback HTTP server with in-memory state.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Every call is POST /api/v1/&lt;name&gt; with form, JSON or multipart fields and the session in header
 * "token"; answers {"code","msg","data"}. Codes: 0 ok, 1/3 message, 2 WeChat user without phone,
 * 109 phone bound to another account, 102 unknown token, 103 token ended by a newer login.
 * GET /media/NAME serves generated files (NAME-rrggbb.png a coloured picture, NAME-SECS.wav a tone),
 * GET /uploads/NAME serves what upload received.
 */
public class BackendServer {
    private static final Pattern KEYWORD = Pattern.compile("\\[\\[([^\\]]+)\\]\\]");
    private final HttpServer http;
    private final String origin;
    private final JSONObject data;
    private final Random random = new Random();
    private final Map<String, String> smsOutbox = new HashMap<>();
    private final Map<String, String> smsAddress = new HashMap<>();
    private final Map<Integer, JSONObject> users = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Set<String> replacedTokens = new HashSet<>();
    private final Map<Integer, TreeSet<String>> signs = new HashMap<>();
    private final Map<Integer, Set<Integer>> noticesRead = new HashMap<>();
    private final Map<String, JSONArray> records = new HashMap<>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private int nextUserId = 1;

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        origin = "http://127.0.0.1:" + http.getAddress().getPort();
        try (InputStream in = BackendServer.class.getResourceAsStream("/stubserver/data.json")) {
            data = JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8).replace("{origin}", origin));
        }
        for (String kind : new String[]{"reads", "rates", "feedback", "orders"}) records.put(kind, new JSONArray());
        for (Object o : data.getJSONArray("users")) {
            JSONObject u = (JSONObject) o;
            users.put(u.getIntValue("id"), u);
            nextUserId = Math.max(nextUserId, u.getIntValue("id") + 1);
            if (u.getString("token") != null) tokens.put(u.getString("token"), u.getIntValue("id"));
            for (Object lessonId : u.getJSONArray("reads")) record("reads", u.getIntValue("id"), "details_id", lessonId, "type", 1);
            u.remove("reads");
            if (u.containsKey("signs")) signs(u).addAll(u.getJSONArray("signs").toJavaList(String.class));
            u.remove("signs");
        }
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
    }

    public static BackendServer start(int port) {
        try {
            BackendServer server = new BackendServer(port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String origin() {
        return origin;
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    /** The SMS gateway's outbox: the last code sent to this phone number, or null. */
    public synchronized String lastSmsCode(String phone) {
        return smsOutbox.get(phone);
    }

    /** The number, area code and phone as the app sent it, that the last code for this phone went to, or null. */
    public synchronized String lastSmsAddress(String phone) {
        return smsAddress.get(phone);
    }

    /** A copy of the stored account with this phone number, or null. */
    public synchronized JSONObject user(String phone) {
        JSONObject u = byPhone(phone);
        return u == null ? null : u.clone();
    }

    /** A copy of what the server recorded: "reads", "rates", "feedback" or "orders". */
    public synchronized JSONArray records(String kind) {
        return (JSONArray) records.get(kind).clone();
    }

    public static void main(String[] args) throws InterruptedException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in listening on " + server.origin());
        Thread.currentThread().join();
    }

    private static final class Fail extends RuntimeException {
        final int code;
        final Object data;

        Fail(int code, String msg, Object data) {
            super(msg);
            this.code = code;
            this.data = data;
        }
    }

    private static Fail fail(int code, String msg) {
        return new Fail(code, msg, null);
    }

    private static final class Req {
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        String token;

        String get(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            if ("GET".equals(ex.getRequestMethod()) && (path.startsWith("/media/") || path.startsWith("/uploads/"))) {
                String name = path.substring(path.indexOf('/', 1) + 1);
                byte[] file = path.startsWith("/media/") ? Media.make(name) : uploads.get(name);
                send(ex, file == null ? 404 : 200, Media.type(name), file == null ? new byte[0] : file);
                return;
            }
            JSONObject answer;
            if (!path.startsWith("/api/v1/")) {
                answer = answer(1, "接口不存在", null);
            } else {
                Req q = parse(ex, body);
                String name = path.substring("/api/v1/".length());
                try {
                    synchronized (this) {
                        answer = call(name, q);
                    }
                } catch (Fail f) {
                    answer = answer(f.code, f.getMessage(), f.data);
                }
            }
            send(ex, answer.getIntValue("code") == 404 ? 404 : 200, "application/json;charset=utf-8",
                    answer.toJSONString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json;charset=utf-8", answer(1, "服务器错误", null).toJSONString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JSONObject answer(int code, String msg, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("msg", msg);
        o.put("data", data);
        return o;
    }

    // ---- request bodies: form-urlencoded, JSON or multipart (told apart by the body itself) ----

    private static Req parse(HttpExchange ex, byte[] body) {
        Req q = new Req();
        q.token = ex.getRequestHeaders().getFirst("token");
        if (ex.getRequestURI().getRawQuery() != null) form(ex.getRequestURI().getRawQuery(), q.params);
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("--") && text.contains("Content-Disposition")) {
            multipart(new String(body, StandardCharsets.ISO_8859_1), q);
        } else if (text.startsWith("{")) {
            for (Map.Entry<String, Object> e : JSON.parseObject(text).entrySet()) {
                Object v = e.getValue();
                q.params.put(e.getKey(), v == null || v instanceof String ? (String) v : JSON.toJSONString(v));
            }
        } else if (!text.isEmpty()) {
            form(text, q.params);
        }
        return q;
    }

    private static void form(String text, Map<String, String> out) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            try {
                out.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static void multipart(String raw, Req q) {
        String delimiter = raw.substring(0, raw.indexOf("\r\n"));
        for (String part : raw.split(Pattern.quote(delimiter))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0 || part.startsWith("--")) continue;
            String head = part.substring(0, split);
            String value = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            String name = attribute(head, "name");
            String fileName = attribute(head, "filename");
            if (name == null) continue;
            if (fileName != null) {
                q.files.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
                q.fileNames.put(name, fileName);
            } else {
                q.params.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String head, String key) {
        Matcher m = Pattern.compile("(?:^|[;\\s])" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    // ---- endpoints ----

    private JSONObject call(String name, Req q) {
        switch (name) {
            case "sendSms": return sendSms(q);
            case "login": return login(q);
            case "appLogin": return appLogin(q);
            case "wxLogin": return wxLogin(q);
            case "verifications": return verifications(q);
            case "modifyUserInfo": return modifyUserInfo(q);
            case "userInfo": return answer(0, "获取成功", userView(session(q)));
            case "perfectInfo": return perfectInfo(q);
            case "periodDetailHead": return answer(0, "获取成功", head());
            case "periodDetail": return periodDetail(q);
            case "browseArticleDetails": return article(q);
            case "browseDetail": return browseDetail(q);
            case "articleRate": return articleRate(q);
            case "feedbackType": return answer(0, "获取成功", data.getJSONArray("feedbackTypes"));
            case "feedback": return feedback(q);
            case "upload": return upload(q);
            case "sign": return sign(q);
            case "monthSign": return monthSign(q);
            case "noticeList": return noticeList(q);
            case "noticeInfo": return noticeInfo(q);
            case "config": return config(q);
            case "version": return answer(0, "获取成功", data.getJSONObject("version"));
            case "vip": return answer(0, "获取成功", data.getJSONArray("vipPackages"));
            case "pay": return pay(q);
            case "international": return answer(0, "获取成功", data.getJSONArray("areaCodes"));
            default: return answer(404, "接口不存在", null);
        }
    }

    private JSONObject sendSms(Req q) {
        String phone = phone(q);
        String code = String.format("%06d", random.nextInt(1000000));
        smsOutbox.put(phone, code);
        smsAddress.put(phone, q.get("area_mobile"));
        System.out.println("[SMS gateway] to " + q.get("area_mobile") + " (" + phone + "): 您的验证码是 " + code);
        return answer(0, "验证码已发送", null);
    }

    private JSONObject login(Req q) {
        if (q.get("mobile").isEmpty()) throw fail(1, "请输入手机号");
        if (q.get("code").isEmpty()) throw fail(1, "请输入验证码");
        String phone = phone(q);
        checkSms(phone, q.get("code"));
        JSONObject u = byPhone(phone);
        if (u == null) u = newUser(phone, q.get("area"));
        return answer(0, "登录成功", loginData(u));
    }

    /**
     * WeChat sign-in stand-in: the WeChat user of an auth code is openid "wx_" + code (the same code
     * always means the same WeChat user). A code whose openid is bound to an account (through wxLogin,
     * or seeded in data.json: code "wxknown") is a known user and is logged in (code 0); any other
     * code is a new WeChat user without phone (code 2, with openid, unionid and wxnickname).
     */
    private JSONObject appLogin(Req q) {
        String code = q.get("code");
        if (code.isEmpty()) throw fail(1, "微信授权失败");
        // The same code is accepted again and again here, while a real WeChat auth code can be
        // exchanged only once and expires within minutes.
        String openid = "wx_" + code;
        for (JSONObject u : users.values()) {
            if (openid.equals(u.getString("openid"))) return answer(0, "登录成功", loginData(u));
        }
        JSONObject wx = new JSONObject(true);
        wx.put("openid", openid);
        wx.put("unionid", "union_" + code);
        wx.put("wxnickname", "微信用户" + code);
        return answer(2, "请绑定手机号", wx);
    }

    private JSONObject wxLogin(Req q) {
        String phone = phone(q);
        String openid = q.get("openid");
        if (openid.isEmpty()) throw fail(1, "微信授权信息缺失");
        checkSms(phone, q.get("code"));
        JSONObject u = byPhone(phone);
        if (u != null && !u.getString("openid").isEmpty() && !openid.equals(u.getString("openid"))) {
            throw fail(3, "该手机号已绑定其他微信");
        }
        if (u == null) u = newUser(phone, q.get("area"));
        u.put("area_mobile", q.get("area_mobile"));
        u.put("openid", openid);
        u.put("unionid", q.get("unionid"));
        u.put("wxnickname", q.get("wxnickname"));
        return answer(0, "绑定成功", loginData(u));
    }

    /** 109 when the phone belongs to an account other than the caller's (without a session: to any account). */
    private JSONObject verifications(Req q) {
        String phone = phone(q);
        JSONObject owner = byPhone(phone);
        Integer me = tokens.get(q.token == null ? "" : q.token);
        if (owner != null && me != null && owner.getIntValue("id") == me) throw fail(3, "该手机号已是当前账号的手机号");
        if (owner != null) return answer(109, "该手机号已绑定其他账号", null);
        return answer(0, "该手机号可以绑定", null);
    }

    private JSONObject modifyUserInfo(Req q) {
        JSONObject u = session(q);
        if (q.params.containsKey("mobile")) {
            String phone = phone(q);
            checkSms(phone, q.get("code"));
            JSONObject owner = byPhone(phone);
            if (owner != null && owner != u) owner.put("mobile", "");
            u.put("mobile", phone);
            u.put("area_mobile", q.get("area_mobile"));
            return answer(0, "手机号修改成功", null);
        }
        if (q.params.containsKey("nickname") && q.get("nickname").isEmpty()) throw fail(1, "昵称不能为空");
        if (!profile(u, q, "nickname", "head_portrait", "gender", "occupation", "learning_purpose")) throw fail(1, "没有要修改的内容");
        return answer(0, "修改成功", null);
    }

    private JSONObject perfectInfo(Req q) {
        JSONObject u = session(q);
        if (!profile(u, q, "gender", "occupation", "learning_purpose")) throw fail(1, "没有要保存的内容");
        if (q.params.containsKey("learning_purpose")) u.put("perfected", true);
        return answer(0, "保存成功", null);
    }

    private boolean profile(JSONObject u, Req q, String... keys) {
        boolean changed = false;
        for (String key : keys) {
            if (!q.params.containsKey(key)) continue;
            String v = q.get(key);
            if (key.equals("gender")) {
                if (!v.matches("[012]")) throw fail(1, "性别不正确");
                u.put(key, Integer.parseInt(v));
            } else if (key.equals("occupation") || key.equals("learning_purpose")) {
                u.put(key, v.startsWith("[") ? JSON.parseArray(v, String.class) : v.isEmpty() ? new ArrayList<String>() : Arrays.asList(v.split(",")));
            } else {
                u.put(key, v);
            }
            changed = true;
        }
        return changed;
    }

    private JSONObject periodDetail(Req q) {
        int limit = number(q.get("limit"), 7);
        int offset = number(q.get("offset"), 0);
        List<JSONObject> rest = lessonsNewestFirst();
        rest.remove(0);
        JSONArray page = new JSONArray();
        for (int i = offset; i < Math.min(rest.size(), offset + limit); i++) page.add(summary(rest.get(i)));
        JSONObject dat2 = new JSONObject(true);
        dat2.put("total", rest.size());
        dat2.put("detail", page);
        JSONObject d = new JSONObject(true);
        d.put("dat1", head());
        d.put("dat2", dat2);
        return answer(0, "获取成功", d);
    }

    private JSONObject article(Req q) {
        JSONObject lesson = lesson(q.get("details_id"));
        Integer me = tokens.get(q.token == null ? "" : q.token);
        StringBuilder explain = new StringBuilder();
        JSONObject sku = new JSONObject(true);
        // A lesson without keyword data is answered without the sku field.
        JSONArray keywords = lesson.containsKey("keywords") ? lesson.getJSONArray("keywords") : new JSONArray();
        for (int i = 0; i < keywords.size(); i++) {
            JSONObject k = keywords.getJSONObject(i).clone();
            k.put("lite", i);
            sku.put(k.getString("word"), k);
        }
        Matcher m = KEYWORD.matcher(lesson.getString("explain"));
        while (m.find()) {
            JSONObject k = sku.getJSONObject(m.group(1));
            if (k == null) throw new IllegalStateException("keyword not in data: " + m.group(1));
            String b64 = Base64.getEncoder().encodeToString(JSON.toJSONString(k).getBytes(StandardCharsets.UTF_8));
            m.appendReplacement(explain, Matcher.quoteReplacement("<span datas=\"" + b64 + "\" x=\"\">" + m.group(1) + "</span>"));
        }
        m.appendTail(explain);
        JSONObject d = summary(lesson);
        d.put("details", lesson.getString("details"));
        d.put("content", lesson.getString("content"));
        d.put("audio", lesson.getString("audio"));
        d.put("explain_title", lesson.getString("explain_title"));
        d.put("explain_details", explain.toString());
        d.put("explain_content", lesson.getString("explain_content"));
        d.put("explain_audio", lesson.getString("explain_audio"));
        d.put("remarks", lesson.getString("remarks"));
        if (lesson.containsKey("keywords")) d.put("sku", sku.toJSONString());
        d.put("readDetail1", me != null && hasRecord("reads", me, d.get("id"), 1) ? 1 : 2);
        d.put("readDetail2", me != null && hasRecord("reads", me, d.get("id"), 2) ? 1 : 2);
        d.put("isCommentArticle", me != null && hasRecord("rates", me, d.get("id"), 1));
        d.put("isCommentExplain", me != null && hasRecord("rates", me, d.get("id"), 2) ? "1" : "0");
        return answer(0, "获取成功", d);
    }

    private JSONObject browseDetail(Req q) {
        JSONObject u = session(q);
        int type = type(q.get("type"));
        JSONObject lesson = lesson(q.get("details_id"));
        record("reads", u.getIntValue("id"), "details_id", lesson.getIntValue("id"), "type", type).put("read_time", number(q.get("read_time"), 0));
        signs(u).add(today());
        return answer(0, "学习完成", null);
    }

    private JSONObject articleRate(Req q) {
        JSONObject u = session(q);
        JSONObject lesson = lesson(q.get("article_id"));
        int type = type(q.get("type"));
        int score = number(q.get("score"), -1);
        if (score < 0 || score > 5) throw fail(1, "评分不正确");
        JSONObject r = record("rates", u.getIntValue("id"), "details_id", lesson.getIntValue("id"), "type", type);
        r.put("score", score);
        r.put("comment", q.get("comment"));
        return answer(0, "评价成功", null);
    }

    private JSONObject feedback(Req q) {
        JSONObject u = session(q);
        String typeId = q.get("feedbackType_id");
        boolean known = false;
        for (Object t : data.getJSONArray("feedbackTypes")) known |= typeId.equals(((JSONObject) t).getString("id"));
        if (!known) throw fail(1, "请选择反馈类型");
        if (q.get("content").isEmpty()) throw fail(1, "请输入反馈内容");
        String images = q.get("images");
        JSONObject f = record("feedback", u.getIntValue("id"), "feedbackType_id", Integer.parseInt(typeId), "content", q.get("content"));
        f.put("images", images.startsWith("[") ? JSON.parseArray(images, String.class) : new ArrayList<String>());
        return answer(0, "反馈成功，感谢您的意见", null);
    }

    private JSONObject upload(Req q) {
        if (q.files.isEmpty()) throw fail(1, "请选择要上传的文件");
        String field = q.files.containsKey("source") ? "source" : q.files.keySet().iterator().next();
        String original = q.fileNames.get(field);
        String ext = original.contains(".") ? original.substring(original.lastIndexOf('.')).toLowerCase() : ".jpg";
        String name = UUID.randomUUID().toString().replace("-", "") + ext;
        uploads.put(name, q.files.get(field));
        return answer(0, "上传成功", origin + "/uploads/" + name);
    }

    private JSONObject sign(Req q) {
        TreeSet<String> days = signs(session(q));
        if (!days.add(today())) throw fail(3, "今天已经签到过了");
        JSONObject d = new JSONObject(true);
        d.put("date", today());
        d.put("total", days.size());
        return answer(0, "签到成功", d);
    }

    /**
     * sing_month is the year and month as digits only ("20245", "202412"); answers the days of each
     * month from the account's first signed month through that one, oldest first.
     */
    private JSONObject monthSign(Req q) {
        TreeSet<String> days = signs(session(q));
        String digits = q.get("sing_month").replaceAll("[^0-9]", "");
        if (digits.length() < 5 || number(digits.substring(4), 0) < 1 || number(digits.substring(4), 0) > 12) throw fail(1, "月份不正确");
        YearMonth asked = YearMonth.of(Integer.parseInt(digits.substring(0, 4)), Integer.parseInt(digits.substring(4)));
        YearMonth first = days.isEmpty() ? asked : YearMonth.parse(days.first().substring(0, 7));
        JSONArray list = new JSONArray();
        for (YearMonth month = first.isAfter(asked) ? asked : first; !month.isAfter(asked); month = month.plusMonths(1)) {
            JSONArray att = new JSONArray();
            for (String day : days) {
                if (!day.startsWith(month.toString())) continue;
                JSONObject a = new JSONObject(true);
                a.put("day", Integer.parseInt(day.substring(8)));
                a.put("date", day);
                att.add(a);
            }
            JSONObject m = new JSONObject(true);
            m.put("month", month.toString());
            m.put("att", att);
            list.add(m);
        }
        return answer(0, "获取成功", list);
    }

    private JSONObject noticeList(Req q) {
        int page = Math.max(1, number(q.get("page"), 1));
        int size = 5;
        JSONArray all = data.getJSONArray("notices");
        JSONArray out = new JSONArray();
        for (int i = all.size() - 1 - (page - 1) * size; i >= 0 && i > all.size() - 1 - page * size; i--) {
            JSONObject n = all.getJSONObject(i).clone();
            n.remove("content");
            out.add(n);
        }
        return answer(0, "获取成功", out);
    }

    /** With an id (not 0): that notice; without: the latest. Reading it clears the account's unread mark. */
    private JSONObject noticeInfo(Req q) {
        JSONArray all = data.getJSONArray("notices");
        int id = number(q.get("id"), 0);
        JSONObject notice = id == 0 && !all.isEmpty() ? all.getJSONObject(all.size() - 1) : null;
        for (Object o : all) if (((JSONObject) o).getIntValue("id") == id) notice = (JSONObject) o;
        if (notice == null && id != 0) throw fail(1, "通知不存在");
        Integer me = tokens.get(q.token == null ? "" : q.token);
        if (notice != null && me != null) read(me).add(notice.getIntValue("id"));
        if (notice == null) {
            notice = new JSONObject();
            notice.put("content", "");
            notice.put("image", "");
        }
        return answer(0, "获取成功", notice);
    }

    /** parameter aboutUs, privacy_content or user_content; none: the VIP purchase texts. */
    private JSONObject config(Req q) {
        JSONObject texts = data.getJSONObject("config");
        String p = q.get("parameter");
        JSONObject d = new JSONObject(true);
        if (p.isEmpty()) {
            d.put("buy_agreement", texts.getString("buy_agreement"));
            d.put("buy_content", texts.getString("buy_content"));
        } else if (texts.containsKey(p) && !p.startsWith("buy_")) {
            d.put(p, texts.getString(p));
        } else {
            throw fail(1, "配置项不存在");
        }
        return answer(0, "获取成功", d);
    }

    /** Order service: records an unpaid order and answers its number; nothing here ever marks it paid or makes the account VIP. */
    private JSONObject pay(Req q) {
        JSONObject u = session(q);
        String id = q.get("id").isEmpty() ? q.get("vip_id") : q.get("id");
        JSONObject pack = null;
        for (Object o : data.getJSONArray("vipPackages")) if (((JSONObject) o).getString("id").equals(id)) pack = (JSONObject) o;
        if (pack == null) throw fail(1, "请选择会员套餐");
        JSONObject order = record("orders", u.getIntValue("id"), "vip_id", pack.getIntValue("id"), "amount", pack.getString("sell_price"));
        order.put("order_no", "SO" + System.currentTimeMillis() + records.get("orders").size());
        order.put("paid", 0);
        return answer(0, "订单未支付", order.getString("order_no"));
    }

    // ---- state helpers ----

    private JSONObject session(Req q) {
        String token = q.token == null ? "" : q.token.trim();
        if (token.isEmpty() || token.equals("null")) throw fail(1, "请先登录");
        if (replacedTokens.contains(token)) throw fail(103, "账号已在其他设备登录，请重新登录");
        Integer id = tokens.get(token);
        if (id == null) throw fail(102, "登录已失效，请重新登录");
        return users.get(id);
    }

    private String phone(Req q) {
        String phone = q.get("mobile");
        if (!phone.matches("[0-9]{5,15}")) throw fail(1, "请输入正确的手机号");
        return phone;
    }

    private void checkSms(String phone, String code) {
        if (code.isEmpty()) throw fail(1, "请输入验证码");
        if (!code.equals(smsOutbox.get(phone))) throw fail(1, "验证码错误");
        smsOutbox.remove(phone);
    }

    private JSONObject byPhone(String phone) {
        for (JSONObject u : users.values()) if (phone.equals(u.getString("mobile"))) return u;
        return null;
    }

    private JSONObject newUser(String phone, String area) {
        JSONObject u = new JSONObject(true);
        u.put("id", nextUserId++);
        u.put("mobile", phone);
        u.put("area_mobile", area + phone);
        u.put("nickname", "学员" + phone.substring(Math.max(0, phone.length() - 4)));
        u.put("head_portrait", origin + "/media/avatar-9e9e9e.png");
        u.put("openid", "");
        u.put("wxnickname", "");
        u.put("gender", 0);
        u.put("vip_expire_time", "");
        u.put("perfected", false);
        users.put(u.getIntValue("id"), u);
        return u;
    }

    /** A login answer: a new token; the account's earlier token is ended (103 from then on). */
    private JSONObject loginData(JSONObject u) {
        String old = u.getString("token");
        if (old != null) {
            tokens.remove(old);
            replacedTokens.add(old);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        u.put("token", token);
        tokens.put(token, u.getIntValue("id"));
        JSONObject d = userView(u);
        d.put("status", u.getBooleanValue("perfected") ? 2 : 1);
        return d;
    }

    private JSONObject userView(JSONObject u) {
        JSONObject d = new JSONObject(true);
        for (String key : new String[]{"id", "openid", "nickname", "head_portrait", "mobile", "token", "vip_expire_time", "area_mobile", "wxnickname", "gender"}) {
            d.put(key, u.get(key));
        }
        String expire = u.getString("vip_expire_time");
        d.put("is_vip", expire != null && !expire.isEmpty() && expire.compareTo(today()) >= 0 ? 1 : 0);
        int unread = 0;
        for (Object n : data.getJSONArray("notices")) if (!read(u.getIntValue("id")).contains(((JSONObject) n).getIntValue("id"))) unread++;
        d.put("is_not", unread > 0 ? 1 : 0);
        d.put("occupation", u.get("occupation") == null ? new JSONArray() : u.get("occupation"));
        d.put("learning_purpose", u.get("learning_purpose") == null ? new JSONArray() : u.get("learning_purpose"));
        return d;
    }

    private List<JSONObject> lessonsNewestFirst() {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : data.getJSONArray("lessons")) list.add((JSONObject) o);
        list.sort((a, b) -> b.getString("release_time").compareTo(a.getString("release_time")));
        return list;
    }

    private JSONObject lesson(String id) {
        for (Object o : data.getJSONArray("lessons")) if (((JSONObject) o).getString("id").equals(id)) return (JSONObject) o;
        throw fail(1, "课程不存在");
    }

    private static JSONObject summary(JSONObject lesson) {
        JSONObject d = new JSONObject(true);
        for (String key : new String[]{"id", "teacher", "title", "diagram", "release_time"}) d.put(key, lesson.get(key));
        return d;
    }

    /** The newest lesson and the accounts that read it, latest reader first. */
    private JSONObject head() {
        JSONObject lesson = lessonsNewestFirst().get(0);
        JSONArray readers = new JSONArray();
        Set<Integer> seen = new HashSet<>();
        JSONArray reads = records.get("reads");
        for (int i = reads.size() - 1; i >= 0; i--) {
            JSONObject r = reads.getJSONObject(i);
            if (r.getIntValue("details_id") != lesson.getIntValue("id") || !seen.add(r.getIntValue("user_id"))) continue;
            JSONObject u = users.get(r.getIntValue("user_id"));
            JSONObject reader = new JSONObject(true);
            reader.put("head_portrait", u.getString("head_portrait"));
            reader.put("nickname", u.getString("nickname"));
            readers.add(reader);
        }
        JSONObject d = new JSONObject(true);
        d.put("detail", summary(lesson));
        d.put("user", readers);
        return d;
    }

    private JSONObject record(String kind, int userId, String k1, Object v1, String k2, Object v2) {
        JSONObject r = new JSONObject(true);
        r.put("user_id", userId);
        r.put(k1, v1);
        r.put(k2, v2);
        r.put("at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        records.get(kind).add(r);
        return r;
    }

    private boolean hasRecord(String kind, int userId, Object lessonId, int type) {
        for (Object o : records.get(kind)) {
            JSONObject r = (JSONObject) o;
            if (r.getIntValue("user_id") == userId && r.get("details_id").equals(lessonId) && r.getIntValue("type") == type) return true;
        }
        return false;
    }

    private TreeSet<String> signs(JSONObject u) {
        return signs.computeIfAbsent(u.getIntValue("id"), k -> new TreeSet<>());
    }

    private Set<Integer> read(int userId) {
        return noticesRead.computeIfAbsent(userId, k -> new HashSet<>());
    }

    private static int type(String t) {
        if (!t.equals("1") && !t.equals("2")) throw fail(1, "类型不正确");
        return Integer.parseInt(t);
    }

    private static int number(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Files the data points at, made on request: NAME-rrggbb.png (one colour) and NAME-SECS.wav (a tone). */
    private static final class Media {
        static String type(String name) {
            return name.endsWith(".png") ? "image/png" : name.endsWith(".wav") ? "audio/wav"
                    : name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
        }

        static byte[] make(String name) {
            Matcher png = Pattern.compile(".*-([0-9a-fA-F]{6})\\.png").matcher(name);
            if (png.matches()) return png(name.startsWith("cover") ? 320 : 96, name.startsWith("cover") ? 180 : 96, Integer.parseInt(png.group(1), 16));
            Matcher wav = Pattern.compile(".*-([0-9]{1,3})\\.wav").matcher(name);
            return wav.matches() ? wav(Integer.parseInt(wav.group(1))) : null;
        }

        static byte[] png(int w, int h, int rgb) {
            byte[] rows = new byte[h * (1 + 3 * w)];
            for (int y = 0, i = 0; y < h; y++) {
                rows[i++] = 0;
                for (int x = 0; x < w; x++) {
                    rows[i++] = (byte) (rgb >> 16);
                    rows[i++] = (byte) (rgb >> 8);
                    rows[i++] = (byte) rgb;
                }
            }
            Deflater deflater = new Deflater();
            deflater.setInput(rows);
            deflater.finish();
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            while (!deflater.finished()) z.write(buf, 0, deflater.deflate(buf));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10}, 0, 8);
            chunk(out, "IHDR", new byte[]{0, 0, (byte) (w >> 8), (byte) w, 0, 0, (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0});
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        }

        static void chunk(ByteArrayOutputStream out, String type, byte[] body) {
            CRC32 crc = new CRC32();
            crc.update(type.getBytes(StandardCharsets.US_ASCII));
            crc.update(body);
            out.write(bigEndian(body.length), 0, 4);
            out.write(type.getBytes(StandardCharsets.US_ASCII), 0, 4);
            out.write(body, 0, body.length);
            out.write(bigEndian((int) crc.getValue()), 0, 4);
        }

        static byte[] bigEndian(int v) {
            return new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v};
        }

        static byte[] wav(int seconds) {
            int rate = 8000, n = rate * seconds;
            byte[] b = new byte[44 + n];
            int[] header = {0x46464952, 36 + n, 0x45564157, 0x20746d66, 16, 0x00010001, rate, rate, 0x00080001, 0x61746164, n};
            for (int i = 0; i < header.length; i++) {
                for (int k = 0; k < 4; k++) b[i * 4 + k] = (byte) (header[i] >> (8 * k));
            }
            for (int i = 0; i < n; i++) b[44 + i] = (byte) (128 + 20 * Math.sin(2 * Math.PI * 440 * i / rate));
            return b;
        }
    }
}
