// Stand-in for the company/hotel backend server: the app's API on the JDK's HTTP server, state in memory.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import server.Data.Comment;
import server.Data.Company;
import server.Data.Group;
import server.Data.Invoice;
import server.Data.Member;
import server.Data.Order;
import server.Data.Search;
import server.Data.User;

/**
 * Serves the API under /api/ (the enterprise base address), the update check at /app/versions/versions (the base
 * address) and the pictures under /pic/. Replies use the app's envelope {code, message, data}; a refused request gets
 * another code and a message.
 * Usage: BackendServer [port [seed.json]]
 */
public class BackendServer {
    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A refused request: the envelope's code and message. */
    static class Refused extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** The request's parameters (query and form body together), its host, and extra envelope fields. */
    static class Req {
        final Map<String, String> p; final String method, host; final JsonObject extra = new JsonObject();

        Req(Map<String, String> p, String method, String host) {
            this.p = p;
            this.method = method;
            this.host = host;
        }

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        String need(String k) {
            String v = s(k);
            if (v.isEmpty()) throw new Refused(400, "缺少参数 " + k);
            return v;
        }

        int i(String k) {
            try {
                return Integer.parseInt(need(k));
            } catch (NumberFormatException e) {
                throw new Refused(400, "参数有误 " + k);
            }
        }

        JsonObject json(String k) {
            try {
                return new JsonParser().parse(need(k)).getAsJsonObject();
            } catch (RuntimeException e) {
                if (e instanceof Refused) throw e;
                throw new Refused(400, "参数有误 " + k);
            }
        }

        List<Integer> ids(String k) {
            List<Integer> ids = new ArrayList<>();
            try {
                for (JsonElement e : new JsonParser().parse(need(k)).getAsJsonArray()) ids.add(e.getAsInt());
            } catch (RuntimeException e) {
                if (e instanceof Refused) throw e;
                throw new Refused(400, "参数有误 " + k);
            }
            return ids;
        }
    }

    static final int PAGE_SIZE = 5;
    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    final Data data;
    final Map<String, Handler> routes = new HashMap<>();
    /** The last code sent to each phone, until a request uses it; the users whose own phone a code has checked. */
    final Map<String, String> codes = new HashMap<>();
    final Set<Integer> phoneChecked = new HashSet<>();

    BackendServer(Data data) {
        this.data = data;
        routes.put("verify/sms/reg", this::smsReg);                               // 1
        routes.put("reg/regNewUser", this::register);                             // 2
        routes.put("v3/cpy/login", this::login);                                  // 3
        routes.put("verify/sms/comm", this::smsComm);                             // 4
        routes.put("userInfo/forget/pwd", this::forgetPwd);                       // 5
        routes.put("userInfo/update/user", this::updateUser);                     // 6
        routes.put("v3/cpy/add/cpyInfo", this::addCompany);                       // 7
        routes.put("v3/cpy/get/inviteUrl", this::inviteUrl);                      // 8
        routes.put("v3/cpy/invite/user", this::inviteUser);                       // 9
        routes.put("v3/cpy/grant/user/purview", this::grantPurview);              // 10
        routes.put("v3/cpy/get/admins/info", this::admins);                       // 11
        routes.put("v3/cpy/cancel/user/purview", this::cancelPurview);            // 12
        routes.put("v3/cpy/get/groups/users/cpyId", this::groupsWithUsers);       // 13
        routes.put("v3/cpy/get/groupInfo/cpyId", this::groupList);                // 14
        routes.put("v3/cpy/add/groupInfo", this::addGroup);                       // 15
        routes.put("v3/cpy/del/groupInfo/groupId", this::deleteGroup);            // 16
        routes.put("v3/cpy/update/groupInfo", this::updateGroup);                 // 17
        routes.put("v3/cpy/get/users/group", this::groupUsers);                   // 18
        routes.put("v3/cpy/add/users/group", this::addGroupUsers);                // 19
        routes.put("v3/cpy/del/users/group", this::removeGroupUsers);             // 20
        routes.put("v3/cpy/get/user/state", this::inviteRecords);                 // 21
        routes.put("v3/cpy/del/user/record", this::deleteInviteRecord);           // 22
        routes.put("userInfo/get/orders/user", this::orderList);                  // 23
        routes.put("v2/booking/delete/order/user", this::deleteOrders);           // 24
        routes.put("v2/booking/get/orderInfo/user", this::orderInfo);             // 25
        routes.put("booking/search/room/refund", this::refund);                   // 26
        routes.put("backManager/update/order/addComment", this::addComment);      // 27
        routes.put("v3/cpy/add/invoice/order", this::addInvoice);                 // 28
        routes.put("v3/booking/add/record", this::book);                          // 29
        routes.put("v3/booking/search/hotel", this::searchHotels);                // 30
        routes.put("booking/get/confirm/hotels", this::confirmHotels);            // 31
        routes.put("v3/booking/search/room/factor", this::hotelRooms);            // 32
        routes.put("v2/booking/get/roomInfo/id", this::roomInfo);                 // 33
        routes.put("verify/sms/check", this::smsCheck);                           // 34
    }

    public static void main(String[] args) throws Exception {
        HttpServer http = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089, args.length > 1 ? args[1] : "stubs/server/seed.json");
        int port = http.getAddress().getPort();
        System.out.println("Backend stand-in on http://127.0.0.1:" + port + "/api/ and http://127.0.0.1:" + port + "/app/");
    }

    /** Starts a server with fresh state from the seed file on 127.0.0.1 (port 0 picks a free one); stop() ends it. */
    public static HttpServer start(int port, String seedFile) throws Exception {
        BackendServer server = new BackendServer(new Data(seedFile));
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/api/", server::api);
        http.createContext("/app/", server::app);
        http.createContext("/pic/", server::pic);
        http.start();
        return http;
    }

    // ---- HTTP ----

    void api(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath().substring("/api/".length()).trim();
        while (path.startsWith("/")) path = path.substring(1).trim();
        JsonObject reply = new JsonObject();
        int status = 200;
        try {
            Handler h = routes.get(path);
            if (h == null) {
                status = 404;
                throw new Refused(404, "未知接口 " + path);
            }
            Req r = new Req(params(x), x.getRequestMethod(), x.getRequestHeaders().getFirst("Host"));
            Object result = h.handle(r);
            reply.addProperty("code", 200);
            reply.addProperty("message", "ok");
            for (Map.Entry<String, JsonElement> e : r.extra.entrySet()) reply.add(e.getKey(), e.getValue());
            reply.add("data", linked(gson.toJsonTree(result), r.host));
        } catch (Refused e) {
            reply.addProperty("code", e.code);
            reply.addProperty("message", e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            reply.addProperty("code", 500);
            reply.addProperty("message", "服务器错误 " + e);
        }
        System.out.println(x.getRequestMethod() + " /api/" + path + " -> " + reply.get("code") + " " + reply.get("message").getAsString());
        send(x, status, "application/json; charset=utf-8", gson.toJson(reply));
    }

    /** The update check: plain text "version,apkUrl,constraint,description,sizeMb" from the seed's current app version. */
    void app(HttpExchange x) throws IOException {
        params(x);
        if (!x.getRequestURI().getPath().equals("/app/versions/versions")) {
            send(x, 404, "text/plain; charset=utf-8", "not found");
            return;
        }
        JsonObject v = data.seed.appVersion;
        String version = v.get("version").getAsString();
        String apk = "http://" + x.getRequestHeaders().getFirst("Host") + "/app/apk/enterprise-" + version + ".apk";
        String text = version + "," + apk + "," + v.get("constraint").getAsString() + ","
                + v.get("description").getAsString().replace(',', ' ') + "," + v.get("sizeMb").getAsString();
        System.out.println(x.getRequestMethod() + " /app/versions/versions -> " + text);
        send(x, 200, "text/plain; charset=utf-8", text);
    }

    /** A kept picture, byte for byte, by its name. */
    void pic(HttpExchange x) throws IOException {
        params(x);
        byte[] bytes = data.pictures.get(x.getRequestURI().getPath().substring("/pic/".length()));
        if (bytes == null) {
            send(x, 404, "text/plain; charset=utf-8", "not found");
            return;
        }
        String type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(bytes));
        send(x, 200, type == null ? "application/octet-stream" : type, bytes);
    }

    /** A reply's names of kept pictures become their addresses on this server, from the request's host. */
    JsonElement linked(JsonElement e, String host) {
        if (e.isJsonPrimitive() && data.pictures.containsKey(e.getAsString())) return new JsonPrimitive("http://" + host + "/pic/" + e.getAsString());
        if (e.isJsonArray()) for (int i = 0; i < e.getAsJsonArray().size(); i++) e.getAsJsonArray().set(i, linked(e.getAsJsonArray().get(i), host));
        if (e.isJsonObject()) for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) m.setValue(linked(m.getValue(), host));
        return e;
    }

    static void send(HttpExchange x, int status, String type, String body) throws IOException {
        send(x, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange x, int status, String type, byte[] bytes) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = x.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Query and form parameters. A value sent unencoded (a raw JSON object or array, as registerNewUser sends) is kept as is. */
    static Map<String, String> params(HttpExchange x) throws IOException {
        Map<String, String> p = new HashMap<>();
        parse(x.getRequestURI().getRawQuery(), p);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = x.getRequestBody()) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
        }
        parse(new String(body.toByteArray(), StandardCharsets.UTF_8), p);
        return p;
    }

    static void parse(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            boolean raw = v.startsWith("{") || v.startsWith("[");
            try {
                p.put(URLDecoder.decode(k, "UTF-8"), raw ? v : URLDecoder.decode(v, "UTF-8"));
            } catch (Exception e) {
                p.put(k, v);
            }
        }
    }

    // ---- checks ----

    /** The user of the request's token; refused when it is missing or unknown. */
    User user(Req r) {
        String token = r.s("token");
        User u = token.isEmpty() ? null : data.userByToken(token);
        if (u == null) throw new Refused(401, "登录已失效，请重新登录");
        return u;
    }

    /** A user id sent besides the token must be the token's own user. */
    static void self(Req r, String key, User u) {
        if (!r.s(key).isEmpty() && !r.s(key).equals("" + u.user_Id)) throw new Refused(403, "无权操作其他用户");
    }

    /** The operator's record in the company; refused unless the operator is an admin there (125, or 126 unless primary is asked). */
    Member admin(User u, int companyId, boolean primary) {
        if (data.company(companyId) == null) throw new Refused(404, "企业不存在");
        Member m = data.memberOf(u.user_Id);
        if (m == null || m.company_Id != companyId || m.role_Type == 130 || (primary && m.role_Type != 125)) {
            throw new Refused(403, "您没有操作权限");
        }
        return m;
    }

    Member adminOf(Req r, String companyKey, String operatorKey, boolean primary) {
        User u = user(r);
        self(r, operatorKey, u);
        return admin(u, r.i(companyKey), primary);
    }

    Group groupOf(int groupId, int companyId) {
        Group g = data.group(groupId);
        if (g == null || g.company_Id != companyId) throw new Refused(404, "分组不存在");
        return g;
    }

    Order ownOrder(User u, int orderId) {
        Order o = data.order(orderId);
        if (o == null || o.user_Id != u.user_Id) throw new Refused(404, "订单不存在");
        return Data.refresh(o);
    }

    /** "Sends" a new code to the phone: prints it and keeps it for verify; the reply does not carry it. */
    void code(String phone) {
        String code = Data.digits(6);
        codes.put(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
    }

    /** Refused unless the code is the last one sent to the phone; a code is used once. */
    void verify(String phone, String code) {
        if (code.isEmpty() || !code.equals(codes.get(phone))) throw new Refused(400, "验证码不正确");
        codes.remove(phone);
    }

    // ---- accounts (#1-#6) ----

    Object smsReg(Req r) {
        String phone = r.need("phoneNumber");
        if (data.userByPhone(phone) != null) throw new Refused(400, "该手机号已注册");
        code(phone);
        return null;
    }

    Object register(Req r) {
        JsonObject j = r.json("user");
        String phone = str(j, "phone_Number"), pwd = str(j, "user_Pwd");
        if (phone.isEmpty() || pwd.isEmpty()) throw new Refused(400, "手机号和密码不能为空");
        if (data.userByPhone(phone) != null) throw new Refused(400, "该手机号已注册");
        verify(phone, r.s("code"));
        User u = new User();
        u.user_Id = data.newId();
        u.phone_Number = phone;
        u.user_Pwd = Data.md5(pwd);
        u.role_Id = j.has("role_Id") && j.get("role_Id").getAsInt() != 0 ? j.get("role_Id").getAsInt() : 131;
        u.nick_Name = phone;
        u.reg_Date = System.currentTimeMillis();
        u.association_Code = "AC" + Data.digits(6);
        data.users.add(u);
        return u;
    }

    Object login(Req r) {
        User u = data.userByPhone(r.need("userNum"));
        if (u == null) throw new Refused(404, "该手机号未注册");
        if (!Data.md5(r.need("pwd")).equalsIgnoreCase(u.user_Pwd)) throw new Refused(401, "密码错误");
        u.token = UUID.randomUUID().toString().replace("-", "");
        u.registration_ID = r.s("registerId");
        joinInvitingCompany(u);
        Member m = data.memberOf(u.user_Id);
        JsonObject d = new JsonObject();
        d.add("userInfo", gson.toJsonTree(u));
        if (m != null) {
            d.add("cpyInfo", gson.toJsonTree(data.company(m.company_Id)));
            d.add("cpyUserInfo", gson.toJsonTree(m));
        }
        return d;
    }

    /** A user in no company who has a pending invitation joins that company as an employee, in "未分组". */
    void joinInvitingCompany(User u) {
        if (data.memberOf(u.user_Id) != null) return;
        for (Member inv : data.invites) {
            if (inv.state != 133 || !u.phone_Number.equals(inv.phoneNumber) || data.company(inv.company_Id) == null) continue;
            inv.state = 134;
            inv.user_Id = u.user_Id;
            inv.join_Time = System.currentTimeMillis();
            Member m = new Member();
            m.record_Id = data.newId(); m.company_Id = inv.company_Id; m.user_Id = u.user_Id;
            m.group_Id = data.ungrouped(inv.company_Id).group_Id; m.employee_Name = inv.employee_Name; m.role_Type = 130;
            m.state = 134; m.phoneNumber = u.phone_Number; m.invite_Time = inv.invite_Time; m.join_Time = inv.join_Time;
            m.invite_User = inv.invite_User;
            data.members.add(m);
            u.role_Id = 9;
            if (u.user_Name == null || u.user_Name.isEmpty()) u.user_Name = inv.employee_Name;
            return;
        }
    }

    Object smsComm(Req r) {
        String phone = r.need("phoneNumber"), check = r.s("hasCheck");
        if (check.equals("0")) {
            if (!phone.equals(user(r).phone_Number)) throw new Refused(400, "与当前绑定的手机号不一致");
        } else if (check.equals("1")) {
            user(r);
            if (data.userByPhone(phone) != null) throw new Refused(400, "该手机号已注册");
        } else if (check.equals("2")) {
            if (data.userByPhone(phone) == null) throw new Refused(404, "该手机号未注册");
        } else {
            throw new Refused(400, "参数有误 hasCheck");
        }
        code(phone);
        return null;
    }

    /** The code sent to the user's own phone (hasCheck 0), checked before a new phone is bound. */
    Object smsCheck(Req r) {
        User u = user(r);
        verify(u.phone_Number, r.s("code"));
        phoneChecked.add(u.user_Id);
        return null;
    }

    Object forgetPwd(Req r) {
        User u = data.userByPhone(r.need("phoneNumber"));
        if (u == null) throw new Refused(404, "该手机号未注册");
        verify(u.phone_Number, r.s("code"));
        u.user_Pwd = Data.md5(r.need("pwd"));
        u.token = null;
        return null;
    }

    /**
     * Changes password, phone, nickname, gender or picture; the JSON may come with UPPER_CAMEL_CASE keys. A new phone
     * needs the user's own phone checked first (smsCheck) and the code sent to the new phone.
     */
    Object updateUser(Req r) {
        User u = user(r);
        JsonObject j = new JsonObject();
        for (Map.Entry<String, JsonElement> e : r.json("userInfo").entrySet()) {
            j.add(Character.toLowerCase(e.getKey().charAt(0)) + e.getKey().substring(1), e.getValue());
        }
        if (j.has("user_Id") && j.get("user_Id").getAsInt() != u.user_Id) throw new Refused(403, "无权操作其他用户");
        String phone = str(j, "phone_Number");
        if (!phone.isEmpty() && !phone.equals(u.phone_Number)) {
            if (data.userByPhone(phone) != null) throw new Refused(400, "该手机号已注册");
            if (!phoneChecked.contains(u.user_Id)) throw new Refused(403, "请先验证原手机号");
            verify(phone, r.s("code"));
            phoneChecked.remove(u.user_Id);
            u.phone_Number = phone;
            for (Member m : data.members) if (m.user_Id == u.user_Id) m.phoneNumber = phone;
        }
        if (!str(j, "user_Pwd").isEmpty()) u.user_Pwd = Data.md5(str(j, "user_Pwd"));
        if (!str(j, "nick_Name").isEmpty()) u.nick_Name = str(j, "nick_Name");
        if (!str(j, "gender").isEmpty()) u.gender = str(j, "gender");
        if (!r.s("picture").isEmpty()) u.head_Url = keep(r.s("picture"), "head_" + u.user_Id + "_" + System.currentTimeMillis() + ".jpg");
        return u;
    }

    /** Keeps an uploaded picture (Base64) under the name, which the reply turns into its address. */
    String keep(String base64, String name) {
        try {
            byte[] bytes = Base64.getMimeDecoder().decode(base64);
            if (bytes.length == 0) throw new IllegalArgumentException();
            data.pictures.put(name, bytes);
            return name;
        } catch (IllegalArgumentException e) {
            throw new Refused(400, "图片数据有误");
        }
    }

    static String str(JsonObject j, String k) {
        return j.has(k) && !j.get(k).isJsonNull() ? j.get(k).getAsString().trim() : "";
    }

    // ---- company and people (#7-#22) ----

    /** Registers the user's company; it waits for review (isvaild 0) and the user becomes its primary admin. */
    Object addCompany(Req r) {
        User u = user(r);
        self(r, "userId", u);
        if (data.memberOf(u.user_Id) != null) throw new Refused(400, "您已属于一家企业");
        Company c = gson.fromJson(r.json("cpyInfo"), Company.class);
        if (c.company_Name == null || c.company_Name.trim().isEmpty() || c.usccode == null || c.usccode.trim().isEmpty()) {
            throw new Refused(400, "企业名称和统一社会信用代码不能为空");
        }
        for (Company other : data.companies) if (c.usccode.equals(other.usccode)) throw new Refused(400, "该企业已注册");
        JsonObject districts = r.s("districts").isEmpty() ? new JsonObject() : r.json("districts");
        c.company_Id = data.newId();
        c.company_District_Code = str(districts, "cpyDistrict");
        c.reg_District_Code = str(districts, "regDistrict").isEmpty() ? c.company_District_Code : str(districts, "regDistrict");
        c.company_Code = "C" + c.company_Id;
        c.channel_Level = 0;
        c.isvaild = 0;
        c.isdeleted = 0;
        if (!r.s("license").isEmpty()) c.license_Url = keep(r.s("license"), "license_" + c.company_Id + ".jpg");
        if (!r.s("cardFace").isEmpty()) c.card_Face_Url = keep(r.s("cardFace"), "cardFace_" + c.company_Id + ".jpg");
        if (!r.s("cardBack").isEmpty()) c.card_Back_Url = keep(r.s("cardBack"), "cardBack_" + c.company_Id + ".jpg");
        data.companies.add(c);
        Member m = new Member();
        m.record_Id = data.newId(); m.company_Id = c.company_Id; m.user_Id = u.user_Id;
        m.group_Id = data.ungrouped(c.company_Id).group_Id; m.role_Type = 125; m.state = 134;
        m.employee_Name = u.user_Name != null && !u.user_Name.isEmpty() ? u.user_Name : c.law_person_Name;
        m.phoneNumber = u.phone_Number; m.invite_Time = m.join_Time = System.currentTimeMillis(); m.invite_User = u.user_Id;
        data.members.add(m);
        return c;
    }

    Object inviteUrl(Req r) {
        Member m = adminOf(r, "companyId", "userId", false);
        return "http://" + r.host + "/api/v3/cpy/join?companyId=" + m.company_Id + "&inviteUser=" + m.user_Id + "&code=" + Data.randomHex(16);
    }

    Object inviteUser(Req r) {
        Member op = adminOf(r, "companyId", "inviteUser", false);
        String phone = r.need("phoneNumber"), name = r.need("employeeName");
        if (!phone.matches("1\\d{10}")) throw new Refused(400, "手机号码有误");
        User invited = data.userByPhone(phone);
        if (invited != null && data.memberOf(invited.user_Id) != null) throw new Refused(400, "该用户已加入企业");
        Member inv = null;
        for (Member i : data.invites) if (i.company_Id == op.company_Id && i.state == 133 && phone.equals(i.phoneNumber)) inv = i;
        if (inv == null) {
            inv = new Member();
            inv.record_Id = data.newId(); inv.company_Id = op.company_Id; inv.state = 133; inv.role_Type = 130;
            inv.phoneNumber = phone; inv.group_Id = data.ungrouped(op.company_Id).group_Id;
            data.invites.add(inv);
        }
        inv.employee_Name = name;
        inv.invite_User = op.user_Id;
        inv.invite_Time = System.currentTimeMillis();
        return inv;
    }

    Object grantPurview(Req r) {
        Member op = adminOf(r, "companyId", "operateUser", true);
        Member m = data.memberByPhone(op.company_Id, r.need("phoneNumber"));
        if (m == null) throw new Refused(404, "该手机号不是本企业员工");
        if (m.role_Type == 125) throw new Refused(400, "该员工已是主管理员");
        m.role_Type = 126;
        if (!r.s("userName").isEmpty()) m.employee_Name = r.s("userName");
        return m;
    }

    Object admins(Req r) {
        Member op = adminOf(r, "companyId", "userId", false);
        List<Member> list = new ArrayList<>();
        for (Member m : data.members) if (m.company_Id == op.company_Id && m.isdeleted == 0 && m.role_Type != 130) list.add(m);
        return list;
    }

    Object cancelPurview(Req r) {
        Member op = adminOf(r, "companyId", "operateUser", true);
        Member m = data.memberOf(r.i("userId"));
        if (m == null || m.company_Id != op.company_Id) throw new Refused(404, "该员工不存在");
        if (m.role_Type == 125) throw new Refused(400, "不能取消主管理员的权限");
        m.role_Type = 130;
        return m;
    }

    JsonObject groupView(Group g, boolean withId) {
        JsonObject o = gson.toJsonTree(g).getAsJsonObject();
        if (!withId) o.remove("group_Id");
        JsonArray users = new JsonArray();
        for (Member m : data.members) if (m.group_Id == g.group_Id && m.isdeleted == 0) users.add(gson.toJsonTree(m));
        o.add("users", users);
        return o;
    }

    List<Group> groupsOf(int companyId) {
        data.ungrouped(companyId);
        List<Group> list = new ArrayList<>();
        for (Group g : data.groups) if (g.company_Id == companyId && g.isdeleted == 0) list.add(g);
        return list;
    }

    Object groupsWithUsers(Req r) {
        Member op = adminOf(r, "companyId", "userId", false);
        JsonArray list = new JsonArray();
        for (Group g : groupsOf(op.company_Id)) list.add(groupView(g, true));
        return list;
    }

    Object groupList(Req r) {
        return groupsOf(adminOf(r, "companyId", "userId", false).company_Id);
    }

    Object addGroup(Req r) {
        User u = user(r);
        self(r, "userId", u);
        JsonObject j = r.json("groupInfo");
        Member op = admin(u, j.has("company_Id") ? j.get("company_Id").getAsInt() : 0, false);
        String name = str(j, "group_Name");
        if (name.isEmpty()) throw new Refused(400, "分组名称不能为空");
        for (Group g : groupsOf(op.company_Id)) if (g.group_Name.equals(name)) throw new Refused(400, "分组名称已存在");
        Group g = new Group();
        g.group_Id = data.newId(); g.company_Id = op.company_Id; g.group_Name = name;
        g.minPrice = j.has("minPrice") ? j.get("minPrice").getAsInt() : 0;
        g.maxPrice = j.has("maxPrice") ? j.get("maxPrice").getAsInt() : 0;
        data.groups.add(g);
        return g;
    }

    /** Deletes a group; its members go back to "未分组", which itself can't be deleted. */
    Object deleteGroup(Req r) {
        User u = user(r);
        self(r, "userId", u);
        Group g = data.group(r.i("groupId"));
        if (g == null) throw new Refused(404, "分组不存在");
        admin(u, g.company_Id, false);
        Group rest = data.ungrouped(g.company_Id);
        if (g == rest) throw new Refused(400, "未分组不能删除");
        for (Member m : data.members) if (m.group_Id == g.group_Id) m.group_Id = rest.group_Id;
        g.isdeleted = 1;
        return null;
    }

    Object updateGroup(Req r) {
        User u = user(r);
        self(r, "userId", u);
        JsonObject j = r.json("groupInfo");
        Group g = data.group(j.has("group_Id") ? j.get("group_Id").getAsInt() : 0);
        if (g == null) throw new Refused(404, "分组不存在");
        admin(u, g.company_Id, false);
        int min = j.has("minPrice") ? j.get("minPrice").getAsInt() : g.minPrice, max = j.has("maxPrice") ? j.get("maxPrice").getAsInt() : g.maxPrice;
        if (min < 0 || max < 0 || (max > 0 && min > max)) throw new Refused(400, "价格区间有误");
        String name = str(j, "group_Name");
        if (!name.isEmpty() && !name.equals(g.group_Name)) {
            if (g == data.ungrouped(g.company_Id)) throw new Refused(400, "未分组不能改名");
            for (Group other : groupsOf(g.company_Id)) if (other.group_Name.equals(name)) throw new Refused(400, "分组名称已存在");
            g.group_Name = name;
        }
        g.minPrice = min;
        g.maxPrice = max;
        return g;
    }

    Object groupUsers(Req r) {
        Member op = adminOf(r, "companyId", "operateUser", false);
        return groupView(groupOf(r.i("groupId"), op.company_Id), false);
    }

    List<Member> membersOf(Req r, int companyId) {
        List<Member> list = new ArrayList<>();
        for (int id : r.ids("users")) {
            Member m = data.memberOf(id);
            if (m == null || m.company_Id != companyId) throw new Refused(404, "员工不存在: " + id);
            list.add(m);
        }
        return list;
    }

    Object addGroupUsers(Req r) {
        Member op = adminOf(r, "companyId", "operateUser", false);
        Group g = groupOf(r.i("groupId"), op.company_Id);
        List<Member> list = membersOf(r, op.company_Id);
        if (list.isEmpty()) throw new Refused(400, "请选择要添加的员工");
        for (Member m : list) m.group_Id = g.group_Id;
        return null;
    }

    /**
     * GET (removeUsersFromGroup) takes the users out of the group, back to "未分组"; POST (deleteGroupUsers) removes
     * them from the company. The primary admin can be removed from neither.
     */
    Object removeGroupUsers(Req r) {
        Member op = adminOf(r, "companyId", "operateUser", false);
        groupOf(r.i("groupId"), op.company_Id);
        boolean fromCompany = "POST".equals(r.method);
        List<Member> list = membersOf(r, op.company_Id);
        for (Member m : list) if (fromCompany && m.role_Type == 125) throw new Refused(400, "不能删除主管理员");
        Group rest = data.ungrouped(op.company_Id);
        for (Member m : list) {
            m.group_Id = rest.group_Id;
            if (fromCompany) m.isdeleted = 1;
        }
        return null;
    }

    Object inviteRecords(Req r) {
        Member op = adminOf(r, "companyId", "operateUser", false);
        int state = r.i("state");
        List<Member> list = new ArrayList<>();
        for (Member i : data.invites) if (i.company_Id == op.company_Id && i.state == state && i.isdeleted == 0) list.add(i);
        list.sort(Comparator.comparingLong((Member i) -> i.invite_Time).reversed());
        return list;
    }

    Object deleteInviteRecord(Req r) {
        Member op = adminOf(r, "companyId", "operateUser", false);
        int id = r.i("recordId");
        for (Member i : data.invites) {
            if (i.record_Id == id && i.company_Id == op.company_Id && i.isdeleted == 0) {
                i.isdeleted = 1;
                return null;
            }
        }
        throw new Refused(404, "邀请记录不存在");
    }

    // ---- orders (#23-#29) ----

    JsonObject hotelInfo(JsonObject hotel, double distance) {
        JsonObject h = hotel.deepCopy();
        h.remove("rooms");
        h.addProperty("original_Price", lowestPrice(hotel));
        h.addProperty("distance", Math.round(distance * 10) / 10.0);
        return h;
    }

    static double lowestPrice(JsonObject hotel) {
        double min = Double.MAX_VALUE;
        for (JsonElement r : hotel.getAsJsonArray("rooms")) min = Math.min(min, r.getAsJsonObject().get("original_Price").getAsDouble());
        return min;
    }

    Object orderList(Req r) {
        User u = user(r);
        self(r, "userId", u);
        String state = r.s("state"), finish = r.s("isFinish");
        int page = 1;
        if (!r.s("pageInfo").isEmpty()) {
            JsonObject pi = r.json("pageInfo");
            page = Math.max(1, pi.has("pageIndex") ? pi.get("pageIndex").getAsInt() : 1);
        }
        List<Order> list = new ArrayList<>();
        for (Order o : data.orders) {
            if (o.user_Id != u.user_Id || o.isdeleted == 1) continue;
            Data.refresh(o);
            if ((state.isEmpty() || state.equals("" + o.is_Finish)) && (finish.isEmpty() || finish.equals("" + o.is_Finish))) list.add(o);
        }
        list.sort(Comparator.comparingLong((Order o) -> o.order_Date).reversed());
        JsonObject pageInfo = new JsonObject();
        pageInfo.addProperty("start", (page - 1) * PAGE_SIZE);
        pageInfo.addProperty("pageIndex", page);
        pageInfo.addProperty("showSize", PAGE_SIZE);
        pageInfo.addProperty("pageCount", (list.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(list.size(), page * PAGE_SIZE); i++) {
            Order o = list.get(i);
            JsonObject hotel = data.hotel(o.hotel_Id), item = new JsonObject();
            item.add("orders", gson.toJsonTree(o));
            item.add("hotelInfo", hotelInfo(hotel, 0));
            item.add("roomInfo", data.rooms.get(o.room_Id));
            item.add("url", hotel.get("pic"));
            items.add(item);
        }
        JsonObject d = new JsonObject();
        d.add("pageInfo", pageInfo);
        d.add("data", items);
        return d;
    }

    Object deleteOrders(Req r) {
        User u = user(r);
        List<Order> list = new ArrayList<>();
        for (int id : r.ids("orders")) {
            Order o = ownOrder(u, id);
            if (o.is_Finish == 0) throw new Refused(400, "未完成的订单不能删除");
            list.add(o);
        }
        for (Order o : list) o.isdeleted = 1;
        return null;
    }

    /** One order with its hotel (distance from x = longitude, y = latitude), room and invoice. */
    Object orderInfo(Req r) {
        User u = user(r);
        self(r, "userId", u);
        Order o = ownOrder(u, r.i("orderId"));
        JsonObject hotel = data.hotel(o.hotel_Id);
        double distance = 0;
        try {
            distance = Data.metres(Double.parseDouble(r.need("y")), Double.parseDouble(r.need("x")),
                    hotel.get("detail_Position_Y").getAsDouble(), hotel.get("detail_Position_X").getAsDouble());
        } catch (NumberFormatException e) {
            throw new Refused(400, "位置参数有误");
        }
        Member m = data.memberOf(u.user_Id);
        JsonObject d = new JsonObject();
        d.add("url", hotel.get("pic"));
        d.addProperty("booking_Peoples", m != null ? m.employee_Name : u.nick_Name);
        d.add("hotelInfo", hotelInfo(hotel, distance));
        d.add("orders", gson.toJsonTree(o));
        d.add("roomInfo", data.rooms.get(o.room_Id));
        if (data.invoiceOf(o.order_Id) != null) d.add("invoice", gson.toJsonTree(data.invoiceOf(o.order_Id)));
        return d;
    }

    Object refund(Req r) {
        User u = user(r);
        Order o = ownOrder(u, r.i("order_id"));
        if (o.order_State != 12 && o.order_State != 11) throw new Refused(400, "该订单不能退款");
        o.order_State = 16;
        o.is_Refund = 1;
        Data.refresh(o);
        return null;
    }

    Object addComment(Req r) {
        User u = user(r);
        JsonObject j = r.json("comment");
        Order o = ownOrder(u, j.has("order_Id") ? j.get("order_Id").getAsInt() : 0);
        if (o.order_State != 18) throw new Refused(400, "该订单不能评价");
        int score = j.has("score") ? j.get("score").getAsInt() : 0;
        if (score < 1 || score > 5) throw new Refused(400, "评分须为1到5分");
        Comment c = new Comment();
        c.comment_Id = data.newId(); c.user_Id = u.user_Id; c.hotel_Id = o.hotel_Id; c.order_Id = o.order_Id;
        c.score = score; c.content = str(j, "content"); c.comment_Date = System.currentTimeMillis();
        data.comments.add(c);
        o.order_State = 19;
        o.is_Appraise = 1;
        return null;
    }

    /** Requests the invoice of a paid order for the user's company: amount is the order price, period its stay. */
    Object addInvoice(Req r) {
        User u = user(r);
        Order o = ownOrder(u, r.i("orderId"));
        if (o.order_State != 12) throw new Refused(400, "该订单不能预约发票");
        Member m = data.memberOf(u.user_Id);
        Company c = m == null ? null : data.company(m.company_Id);
        if (c == null) throw new Refused(400, "请先加入企业");
        Invoice i = new Invoice();
        i.invoice_Id = data.newId(); i.company_Name = c.company_Name; i.usccode = c.usccode; i.company_Id = c.company_Id;
        i.amount = (int) Math.round(o.price); i.startTime = o.booking_CheckIn_Date; i.endTime = o.booking_Leave_Date;
        i.order_Id = o.order_Id; i.hotel_Id = o.hotel_Id; i.user_Id = u.user_Id; i.create_Time = System.currentTimeMillis();
        data.invoices.add(i);
        o.order_State = 135;
        o.bill_Status = 1;
        return i;
    }

    /**
     * Books a room (hotel_Id and the room's same_Type) from the user's last search, priced by the company's channel
     * level, or pays again for an order still to pay (order_Id set). Answers with what the chosen payment needs.
     */
    Object book(Req r) {
        User u = user(r);
        JsonObject j = r.json("orderRecord");
        int payType = j.has("pay_Type") ? j.get("pay_Type").getAsInt() : 0;
        if (payType != 84 && payType != 85) throw new Refused(400, "不支持的支付方式");
        int orderId = j.has("order_Id") ? j.get("order_Id").getAsInt() : 0;
        Order o;
        if (orderId != 0) {
            o = ownOrder(u, orderId);
            if (o.order_State != 10) throw new Refused(400, "该订单不是待付款状态");
        } else {
            Search s = data.searches.get(u.user_Id);
            if (s == null || !r.s("priceToken").equals(s.priceToken)) throw new Refused(403, "价格已失效，请重新搜索酒店");
            int hotelId = j.has("hotel_Id") ? j.get("hotel_Id").getAsInt() : 0;
            if (!s.hotels.containsKey(hotelId)) throw new Refused(404, "酒店不在搜索结果中");
            JsonObject room = null;
            for (JsonElement e : data.hotel(hotelId).getAsJsonArray("rooms")) {
                if (e.getAsJsonObject().get("same_Type").getAsInt() == r.i("sameType")) room = e.getAsJsonObject();
            }
            if (room == null) throw new Refused(404, "房型不存在");
            Member m = data.memberOf(u.user_Id);
            Company c = m == null ? null : data.company(m.company_Id);
            if (c == null) throw new Refused(403, "请先加入企业");
            if (c.isvaild != 1) throw new Refused(403, "企业正在审核中，暂不能预订");
            if (Data.unitPrice(room, c.channel_Level) == 0) throw new Refused(403, "企业未开通预订渠道");
            if (!allowed(room, u)) throw new Refused(403, "超出所在分组的价格标准");
            long in = Data.day(str(j, "booking_CheckIn_Date")), out = Data.day(str(j, "booking_Leave_Date"));
            if (in < 0 || out < 0) throw new Refused(400, "日期有误");
            if (in < Data.today() || out <= in) throw new Refused(400, "入住和离店日期有误");
            int rooms;
            try {
                rooms = str(j, "booking_Num").isEmpty() ? 1 : Integer.parseInt(str(j, "booking_Num"));
            } catch (NumberFormatException e) {
                throw new Refused(400, "房间数有误");
            }
            if (rooms < 1 || rooms > room.get("room_Count").getAsInt()) throw new Refused(400, "房间数有误");
            o = data.newOrder(u, room, in, out, rooms, payType);
        }
        o.pay_Type = payType;
        JsonObject pay = data.seed.pay;
        String subject = data.hotel(o.hotel_Id).get("hotel_Name").getAsString() + " " + data.rooms.get(o.room_Id).get("room_Name").getAsString();
        if (payType == 84) {
            JsonObject biz = new JsonObject();
            biz.addProperty("out_trade_no", o.order_Number);
            biz.addProperty("total_amount", String.format("%.2f", o.price));
            biz.addProperty("subject", subject);
            biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
            String content = "app_id=" + pay.get("alipayAppId").getAsString() + "&biz_content=" + enc(gson.toJson(biz))
                    + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp="
                    + enc(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis())) + "&version=1.0";
            // The sign is a SHA-256 hex digest of the content and key, not the Base64
            // RSA-with-SHA-256 signature that Alipay's RSA2 sign_type names.
            return content + "&sign=" + enc(Data.hex("SHA-256", content + pay.get("key").getAsString()));
        }
        JsonObject wx = new JsonObject();
        wx.addProperty("appid", pay.get("wxAppId").getAsString());
        wx.addProperty("noncestr", Data.randomHex(32));
        wx.addProperty("package", "Sign=WXPay");
        wx.addProperty("partnerid", pay.get("wxPartnerId").getAsString());
        // The prepay id is made up here; WeChat Pay issues it from its unified order call.
        wx.addProperty("prepayid", "wx" + o.order_Number + Data.randomHex(6));
        wx.addProperty("timestamp", System.currentTimeMillis() / 1000);
        StringBuilder sign = new StringBuilder();
        for (String k : new String[]{"appid", "noncestr", "package", "partnerid", "prepayid", "timestamp"}) {
            sign.append(k).append('=').append(wx.get(k).getAsString()).append('&');
        }
        wx.addProperty("sign", Data.md5(sign + "key=" + pay.get("key").getAsString()).toUpperCase());
        return wx;
    }

    static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A room is open to the user when its price for the company's level lies within the user's group limits (0 = none). */
    boolean allowed(JsonObject room, User u) {
        Member m = data.memberOf(u.user_Id);
        Company c = m == null ? null : data.company(m.company_Id);
        Group g = m == null ? null : data.group(m.group_Id);
        if (c == null || g == null) return true;
        int price = Data.unitPrice(room, c.channel_Level);
        return (g.maxPrice == 0 || price <= g.maxPrice) && price >= g.minPrice;
    }

    // ---- hotels (#30-#33) ----

    /** Finds the hotels within factor.searchScope km of (detailPositionY lat, detailPositionX lng), keeps them for the user and issues a price token. */
    Object searchHotels(Req r) {
        User u = user(r);
        JsonObject f = r.json("factor");
        double lng, lat, scope;
        try {
            lng = f.get("detailPositionX").getAsDouble();
            lat = f.get("detailPositionY").getAsDouble();
            scope = f.has("searchScope") ? f.get("searchScope").getAsDouble() : 5.0;
        } catch (RuntimeException e) {
            throw new Refused(400, "位置参数有误");
        }
        if (lat == 0 && lng == 0) throw new Refused(400, "位置参数有误");
        long in = Data.day(str(f, "checkInDate")), out = Data.day(str(f, "leaveDate"));
        if (in < 0 || out < 0 || out <= in) throw new Refused(400, "入住和离店日期有误");
        final Map<Integer, Double> found = new HashMap<>();
        for (JsonObject h : data.hotels) {
            double d = Data.metres(lat, lng, h.get("detail_Position_Y").getAsDouble(), h.get("detail_Position_X").getAsDouble());
            if (d <= scope * 1000) found.put(h.get("hotel_Id").getAsInt(), d);
        }
        List<Integer> ids = new ArrayList<>(found.keySet());
        ids.sort(Comparator.comparingDouble(found::get));
        Search s = new Search();
        s.priceToken = UUID.randomUUID().toString().replace("-", "");
        for (int id : ids) s.hotels.put(id, found.get(id));
        data.searches.put(u.user_Id, s);
        r.extra.addProperty("responseDate", System.currentTimeMillis());
        return s.priceToken;
    }

    /** The user's last search result: all of it for hotelIds "", else the hotels not among the ids sent. */
    Object confirmHotels(Req r) {
        User u = user(r);
        self(r, "userId", u);
        Search s = data.searches.get(u.user_Id);
        if (s == null) throw new Refused(400, "请先搜索酒店");
        Set<Integer> known = new HashSet<>();
        if (!r.s("hotelIds").isEmpty()) known.addAll(r.ids("hotelIds"));
        JsonArray list = new JsonArray();
        for (Map.Entry<Integer, Double> e : s.hotels.entrySet()) {
            if (known.contains(e.getKey())) continue;
            JsonObject h = data.hotel(e.getKey()).deepCopy();
            h.remove("rooms");
            h.addProperty("distance", String.valueOf(Math.round(e.getValue() * 10) / 10.0));
            h.addProperty("service_Score", h.get("service_Score").getAsString());
            h.addProperty("original_Price", lowestPrice(data.hotel(e.getKey())));
            list.add(h);
        }
        return list;
    }

    /** A hotel's rooms open to the user, with its score and business info. */
    Object hotelRooms(Req r) {
        User u = user(r);
        self(r, "userId", u);
        JsonObject hotel;
        try {
            hotel = data.hotel(Integer.parseInt(r.need("hotel_Id")));
        } catch (NumberFormatException e) {
            hotel = null;
        }
        if (hotel == null) throw new Refused(404, "酒店不存在");
        JsonArray rooms = new JsonArray();
        for (JsonElement e : hotel.getAsJsonArray("rooms")) if (allowed(e.getAsJsonObject(), u)) rooms.add(e);
        JsonObject business = new JsonObject();
        business.add("business_Id", hotel.get("hotel_Id"));
        business.add("business_Name", hotel.get("hotel_Name"));
        business.add("business_Address", hotel.get("hotel_Address"));
        business.add("service_Phone", hotel.get("reception_Phone"));
        business.addProperty("isvaild", 1);
        JsonObject d = new JsonObject();
        d.addProperty("service_Score", hotel.get("service_Score").getAsString());
        d.add("businessInfo", business);
        d.add("rooms", rooms);
        return d;
    }

    Object roomInfo(Req r) {
        user(r);
        JsonObject room = data.rooms.get(r.i("roomId"));
        if (room == null) throw new Refused(404, "房间不存在");
        return room;
    }
}
