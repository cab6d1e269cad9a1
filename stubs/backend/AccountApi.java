// Stand-in for the app's own backend server: start-up config (which side, A or B, a device gets),
// settings, notice, VIP plans, feedback and events (/api/*, /statistics/*), accounts with the
// tokens it issues and checks (/login/*) and orders (/pay/*). A purchase counts only once the
// billing stand-in (a test, through BackendServer.markPaid) reports it paid.
package backend;

import backend.BackendServer.*;

import com.google.gson.*;

import java.util.*;

import static backend.Store.*;

final class AccountApi {

    static void register(Map<String, Route> r, Store st) {
        // Start-up: the app opens its A side when b is 1 or s is not "4"; otherwise it asks
        // getDeviceCampaign, where 0 opens A and anything else B. Side A answers b 1; side B and
        // "A by campaign" answer s "4" and leave it to the campaign.
        r.put("/api/getAndConfig", q -> {
            JsonObject info;
            try {
                info = JsonParser.parseString(q.need("info")).getAsJsonObject();
            } catch (JsonParseException | IllegalStateException e) {
                throw new ApiError(1, "info must be a JSON object");
            }
            boolean b = !st.sideOf(s(info, "device_id"), s(info, "android_id"), s(info, "gaid")).equals("A");
            return obj("s", b ? "4" : "0", "b", b ? 0 : 1);
        });
        r.put("/api/getDeviceCampaign", q ->
                st.sideOf(q.str("android_id"), q.header("deviceId"), q.header("gaid")).equals("B") ? 1 : 0);

        r.put("/api/getSysConfig", q -> {
            // With key one adv.Setting (null when there is none), without it all of the type.
            String type = q.need("type"), key = q.str("key");
            JsonArray out = new JsonArray();
            for (JsonObject o : st.list("settings"))
                if (s(o, "type").equals(type) && (key == null || s(o, "key").equals(key))) out.add(o.deepCopy());
            return key == null ? out : out.isEmpty() ? null : out.get(0);
        });
        r.put("/api/getNotice", q -> {
            JsonObject p = st.data.getAsJsonObject("popup");
            return p == null ? null : obj("id", i(p, "id"), "img", q.base() + s(p, "img"));
        });
        r.put("/api/getVipConfigs", q -> array(st.list("vip_plans"), p -> {
            JsonObject o = p.deepCopy();
            float old = f(p, "old_price");
            o.addProperty("discountRate", old > 0 ? "Save " + Math.round((old - f(p, "price")) * 100 / old) + "%" : "");
            return o;
        }));
        r.put("/api/saveFeedback", q -> {
            st.feedback.add(kept(q, "packageName", "email", "content", "params"));
            return st.feedback.size();
        });
        r.put("/statistics/saveEvent", q -> {
            q.need("event");
            st.events.add(kept(q, "event", "info"));
            return null;
        });

        r.put("/login/register", q -> {
            String username = q.need("username").trim(), password = q.need("password");
            if (st.byUsername(username) != null) throw new ApiError(1, "Username already exists");
            // The app signs up with an e-mail address as the account name: it is the account's e-mail too.
            boolean isEmail = username.matches(EMAIL) && st.byEmail(username) == null;
            return account(st.newUser(username, password, isEmail ? username : "", "account"));
        });
        r.put("/login/login", q -> {
            // The sign-in form takes an e-mail address or an account name.
            User u = st.byUsername(q.need("username"));
            if (u == null) u = st.byEmail(q.need("username"));
            if (u == null || !u.password.equals(q.need("password"))) throw new ApiError(1, "Wrong username or password");
            return account(st.login(u));
        });
        r.put("/login/sendEmail", q -> {
            String email = email(q.need("email")), username = q.str("username");
            if (username != null && st.byUsername(username) == null) throw new ApiError(1, "No such user");
            st.sendCode(email);
            return null;
        });
        r.put("/login/emailLogin", q -> {
            // The first e-mail login makes an account with a generated name, to be set later.
            String email = email(q.need("email"));
            st.checkCode(email, q.need("code"), true);
            User u = st.byEmail(email);
            u = u == null ? st.newUser(st.generatedName(), "", email, "email") : st.login(u);
            u.loginType = "email";
            return account(u);
        });
        r.put("/login/checkEmail", q -> {
            String username = q.str("username");
            if (username != null && st.byUsername(username) == null) throw new ApiError(1, "No such user");
            st.checkCode(q.need("email"), q.need("code"), false);
            // A signed-in user confirming another address (the set-e-mail screen) takes it as the account's e-mail.
            if (!q.header("token").isEmpty()) {
                String address = email(q.need("email"));
                User u = st.user(q), other = st.byEmail(address);
                if (other != null && other != u) throw new ApiError(1, "E-mail already in use");
                u.email = address;
            }
            return null;
        });
        r.put("/login/changePassword", q -> {
            // Reset by e-mail code: the account named, or else the one with this e-mail.
            String email = q.need("email"), username = q.str("username"), password = q.need("password");
            st.checkCode(email, q.need("code"), false);
            User u = username != null ? st.byUsername(username) : st.byEmail(email);
            if (u == null || !u.email.equalsIgnoreCase(email.trim())) throw new ApiError(1, "No account with this e-mail");
            st.checkCode(email, q.need("code"), true);
            u.password = password;
            return "success";   // the app's reset screen closes on a non-null answer
        });
        r.put("/login/updatePassword", q -> {
            User u = st.user(q);
            if (!u.password.equals(q.need("password"))) throw new ApiError(1, "Old password is wrong");
            u.password = q.need("new_password");
            return null;
        });
        r.put("/api/updateUsername", q -> {
            // Sets the logged-in user's account name, password and e-mail, with a code sent to it.
            User u = st.user(q);
            String username = q.need("username").trim(), password = q.need("password"), email = email(q.need("email"));
            st.checkCode(email, q.need("code"), false);
            User byName = st.byUsername(username), byEmail = st.byEmail(email);
            if (byName != null && byName != u) throw new ApiError(1, "Username already exists");
            if (byEmail != null && byEmail != u) throw new ApiError(1, "E-mail already in use");
            st.checkCode(email, q.need("code"), true);
            u.username = username;
            u.password = password;
            u.email = email;
            return null;
        });
        r.put("/login/getUserInfo", q -> account(st.user(q)));
        r.put("/login/getDeviceInfo", q -> {
            // A device is linked once it has VIP time (bought or granted); otherwise null.
            Long end = st.deviceVip.get(q.need("imei"));
            if (end == null) return null;
            User device = new User();
            device.loginType = "device";
            device.vipEnd = end;
            return account(device);
        });
        r.put("/login/savePushToken", q -> {
            st.user(q).pushToken = q.need("push_token");
            return null;
        });

        // Orders: query_id is the VIP plan; a paid order adds the plan's days to its user or device.
        r.put("/pay/createNoUserOrder", q -> st.newOrder(plan(st, q.need("query_id")), null, q.need("imei")));
        r.put("/pay/createNoPaymentOrder", q -> {
            JsonObject plan = plan(st, q.need("query_id"));
            User u = q.header("token").isEmpty() ? null : st.user(q);
            if (u == null && q.header("deviceId").isEmpty()) throw new ApiError(1, "No user or device for the order");
            return st.newOrder(plan, u, q.header("deviceId"));
        });
        r.put("/pay/googlePayCallback", q -> {
            Order o = st.orders.get(q.need("orderNo"));
            q.need("orderToken");
            if (o == null) throw new ApiError(1, "No such order");
            if (!o.paid) throw new ApiError(1, "Google Play has not confirmed this purchase");
            if (!o.granted) {
                int days = i(o.plan, "day");
                if (o.user != null) o.user.vipEnd = extend(o.user.vipEnd, days);
                else st.deviceVip.put(o.imei, extend(st.deviceVip.getOrDefault(o.imei, 0L), days));
                o.granted = true;
            }
            return "success";
        });
    }

    static JsonObject plan(Store st, String queryId) {
        JsonObject p = st.byId("vip_plans", number(queryId, "query_id"));
        if (p == null) throw new ApiError(1, "No VIP plan " + queryId);
        return p;
    }

    static final String EMAIL = "[^@\\s]+@[^@\\s]+\\.[^@\\s]+";

    static String email(String email) {
        if (!email.trim().matches(EMAIL)) throw new ApiError(1, "E-mail address is not valid");
        return email.trim();
    }

    static Map<String, String> kept(Req q, String... keys) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String k : keys) m.put(k, q.form().getOrDefault(k, ""));
        return Collections.unmodifiableMap(m);
    }
}
