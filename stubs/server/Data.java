// Stand-in for the company/hotel backend server: its in-memory state, loaded from seed.json.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/** The records the server keeps; field names are the JSON names the app reads. */
class Data {
    static class User {
        int user_Id; String phone_Number, user_Pwd, user_Name, nick_Name, gender; int age; String card, head_Url;
        int login_Type, role_Id; long reg_Date; int balance, isdeleted; String token, association_Code, registration_ID;
    }

    static class Company {
        int company_Id; String company_Name, reg_District_Code, reg_Address, company_District_Code, company_Address, usccode,
                company_Code, law_person_Name, company_Phone; int userCount, channel_Level, isdeleted, isvaild; String license_Url,
                card_Face_Url, card_Back_Url;
    }

    /** A company user (members) or an invitation record (invites: state 133 pending, 134 joined). */
    static class Member {
        int record_Id, company_Id, user_Id, group_Id; String employee_Name; int role_Type, state; String phoneNumber;
        long invite_Time, join_Time; int invite_User, isdeleted;
    }

    static class Group {
        int group_Id, company_Id; String group_Name; int minPrice, maxPrice, isdeleted;
    }

    static class Order {
        int order_Id; String order_Number; int order_State, order_Type, booking_Num;
        long booking_CheckIn_Date, booking_Leave_Date, order_Date; double price, buyer_Pay_Amount;
        int unit_Price, hotel_Id, room_Id, user_Id, pay_Type, is_Pay, is_Refund, is_Appraise, is_Finish, bill_Status, isdeleted;
    }

    static class Invoice {
        int invoice_Id; String company_Name, usccode; int amount; long startTime, endTime;
        int order_Id, hotel_Id, user_Id; long create_Time; int company_Id;
    }

    static class Comment {
        int comment_Id, user_Id, hotel_Id, order_Id, score; String content; long comment_Date;
    }

    /** The last hotel search of a user: the price token and the hotels found, nearest first, with their distance. */
    static class Search {
        String priceToken; Map<Integer, Double> hotels = new LinkedHashMap<>();
    }

    static class SeedOrder {
        int user_Id, room_Id, order_State, checkInInDays, nights, booking_Num, pay_Type;
    }

    static class Seed {
        JsonObject appVersion, pay; List<User> users; List<Company> companies; List<Group> groups;
        List<Member> members, invites; List<JsonObject> hotels; List<SeedOrder> orders;
    }

    static final long DAY = 24L * 3600 * 1000;
    static final Random RANDOM = new Random();

    final Seed seed;
    final List<User> users; final List<Company> companies; final List<Group> groups; final List<Member> members, invites;
    final List<JsonObject> hotels; final Map<Integer, JsonObject> rooms = new HashMap<>();
    final List<Order> orders = new ArrayList<>(); final List<Invoice> invoices = new ArrayList<>();
    final List<Comment> comments = new ArrayList<>(); final Map<Integer, Search> searches = new HashMap<>();
    /** The pictures served under /pic/, by name: the seed's ones as the placeholder file beside it, uploaded ones as sent. */
    final Map<String, byte[]> pictures = new HashMap<>();
    private int lastId = 1000;

    Data(String seedFile) throws Exception {
        try (Reader in = new InputStreamReader(Files.newInputStream(Paths.get(seedFile)), StandardCharsets.UTF_8)) {
            seed = new Gson().fromJson(in, Seed.class);
        }
        users = seed.users; companies = seed.companies; groups = seed.groups; members = seed.members; invites = seed.invites;
        hotels = seed.hotels;
        long now = System.currentTimeMillis();
        byte[] placeholder = Files.readAllBytes(Paths.get(seedFile).resolveSibling("placeholder.png"));
        for (Company c : companies) if (c.license_Url != null) pictures.put(c.license_Url, placeholder);
        for (User u : users) { u.user_Pwd = md5(u.user_Pwd); u.reg_Date = now - 90 * DAY; }
        for (Member m : members) { m.invite_Time = now - 60 * DAY; m.join_Time = now - 59 * DAY; }
        for (Member m : invites) { m.invite_Time = now - 60 * DAY; m.join_Time = m.state == 134 ? now - 59 * DAY : 0; }
        for (JsonObject h : hotels) {
            h.addProperty("renovation_Time", day(h.get("renovation_Time").getAsString())); // the app reads it as epoch ms
            pictures.put(h.get("pic").getAsString(), placeholder);
            for (JsonElement r : h.getAsJsonArray("rooms")) {
                for (JsonElement pic : r.getAsJsonObject().getAsJsonArray("pictures")) pictures.put(pic.getAsString(), placeholder);
                r.getAsJsonObject().addProperty("hotel_Id", h.get("hotel_Id").getAsInt());
                rooms.put(r.getAsJsonObject().get("room_Id").getAsInt(), r.getAsJsonObject());
            }
        }
        for (SeedOrder s : seed.orders) {
            User u = user(s.user_Id);
            Order o = newOrder(u, rooms.get(s.room_Id), today() + s.checkInInDays * DAY, today() + (s.checkInInDays + s.nights) * DAY, s.booking_Num, s.pay_Type);
            o.order_Date = Math.min(o.booking_CheckIn_Date - 2 * DAY, now - DAY) - orders.size() * 60000L;
            o.order_State = s.order_State;
            o.is_Pay = s.order_State == 10 ? 0 : 1;
            o.is_Refund = s.order_State == 16 ? 1 : 0;
            o.is_Appraise = s.order_State == 19 ? 1 : 0;
        }
    }

    int newId() {
        return ++lastId;
    }

    User user(int id) {
        for (User u : users) if (u.user_Id == id && u.isdeleted == 0) return u;
        return null;
    }

    User userByPhone(String phone) {
        for (User u : users) if (phone.equals(u.phone_Number) && u.isdeleted == 0) return u;
        return null;
    }

    User userByToken(String token) {
        for (User u : users) if (token.equals(u.token) && u.isdeleted == 0) return u;
        return null;
    }

    Company company(int id) {
        for (Company c : companies) if (c.company_Id == id && c.isdeleted == 0) return c;
        return null;
    }

    /** The user's record in a company, or null when the user belongs to none. */
    Member memberOf(int userId) {
        for (Member m : members) if (m.user_Id == userId && m.isdeleted == 0) return m;
        return null;
    }

    Member memberByPhone(int companyId, String phone) {
        for (Member m : members) if (m.company_Id == companyId && phone.equals(m.phoneNumber) && m.isdeleted == 0) return m;
        return null;
    }

    Group group(int id) {
        for (Group g : groups) if (g.group_Id == id && g.isdeleted == 0) return g;
        return null;
    }

    /** The group "未分组" of a company, which holds the employees in no other group. */
    Group ungrouped(int companyId) {
        for (Group g : groups) if (g.company_Id == companyId && "未分组".equals(g.group_Name) && g.isdeleted == 0) return g;
        Group g = new Group();
        g.group_Id = newId(); g.company_Id = companyId; g.group_Name = "未分组";
        groups.add(g);
        return g;
    }

    JsonObject hotel(int id) {
        for (JsonObject h : hotels) if (h.get("hotel_Id").getAsInt() == id) return h;
        return null;
    }

    Order order(int id) {
        for (Order o : orders) if (o.order_Id == id && o.isdeleted == 0) return o;
        return null;
    }

    Invoice invoiceOf(int orderId) {
        for (Invoice i : invoices) if (i.order_Id == orderId) return i;
        return null;
    }

    /** The room price for a company's channel level: 127 price_A, 128 price_B, 129 price_C; 0 for any other level. */
    static int unitPrice(JsonObject room, int channelLevel) {
        String key = channelLevel == 127 ? "price_A" : channelLevel == 128 ? "price_B" : channelLevel == 129 ? "price_C" : null;
        return key == null ? 0 : room.get(key).getAsInt();
    }

    /** Makes an order in state 10 (to pay), priced by the user's company channel level, times nights, times rooms. */
    Order newOrder(User u, JsonObject room, long checkIn, long leave, int rooms, int payType) {
        Member m = memberOf(u.user_Id);
        Company c = m == null ? null : company(m.company_Id);
        Order o = new Order();
        o.order_Id = newId();
        o.order_Date = System.currentTimeMillis();
        o.order_Number = new SimpleDateFormat("yyyyMMddHHmmss").format(o.order_Date) + o.order_Id;
        o.order_State = 10;
        o.order_Type = checkIn == today() ? 105 : 106;
        o.booking_CheckIn_Date = checkIn;
        o.booking_Leave_Date = leave;
        o.booking_Num = rooms;
        o.unit_Price = unitPrice(room, c == null ? 0 : c.channel_Level);
        o.price = (double) o.unit_Price * nights(checkIn, leave) * rooms;
        o.buyer_Pay_Amount = o.price;
        o.hotel_Id = room.get("hotel_Id").getAsInt();
        o.room_Id = room.get("room_Id").getAsInt();
        o.user_Id = u.user_Id;
        o.pay_Type = payType;
        orders.add(o);
        return o;
    }

    /** Unpaid orders close once the check-in day has passed; paid ones await a comment once the leave day has come. */
    static Order refresh(Order o) {
        if (o.order_State == 10 && o.booking_CheckIn_Date < today()) o.order_State = 99;
        if ((o.order_State == 12 || o.order_State == 135) && o.booking_Leave_Date <= today()) o.order_State = 18;
        o.is_Finish = finished(o.order_State) ? 1 : 0;
        return o;
    }

    /** "0" in the order lists: booked and not stayed yet (to pay, refunding, paid, invoice requested); "1": all others. */
    static boolean finished(int state) {
        return !(state == 10 || state == 11 || state == 12 || state == 135);
    }

    static int nights(long checkIn, long leave) {
        return (int) Math.round((leave - checkIn) / (double) DAY);
    }

    static long today() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0); c.set(Calendar.MINUTE, 0); c.set(Calendar.SECOND, 0); c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** A day as "yyyy-MM-dd" or as epoch milliseconds, to the start of that day; -1 when it is neither. */
    static long day(String s) {
        try {
            if (s.matches("\\d{9,}")) {
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(Long.parseLong(s));
                c.set(Calendar.HOUR_OF_DAY, 0); c.set(Calendar.MINUTE, 0); c.set(Calendar.SECOND, 0); c.set(Calendar.MILLISECOND, 0);
                return c.getTimeInMillis();
            }
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            f.setLenient(false);
            return f.parse(s).getTime();
        } catch (ParseException | RuntimeException e) {
            return -1;
        }
    }

    /** Great-circle distance in metres (haversine). */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** MD5 as lowercase hex, the way the app's PasswordUtils keeps passwords. */
    static String md5(String s) {
        return hex("MD5", s);
    }

    static String hex(String algorithm, String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance(algorithm).digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(RANDOM.nextInt(10));
        return b.toString();
    }

    static String randomHex(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(Integer.toHexString(RANDOM.nextInt(16)));
        return b.toString();
    }
}
