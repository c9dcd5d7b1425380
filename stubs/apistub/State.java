// Stand-in for the app's backend data and rules: accounts, catalogue, cabinet, orders and the work behind each v1/ path, in memory.
package apistub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.*;
import java.util.stream.Collectors;

/**
 * Server state. answer() runs one v1/ request; the public methods below it are the test hooks
 * (lastEmailCode, addUser, credit, markPaid, addCdk, addChargeCard, addCollect, addToCabinet, setOrderStatus,
 * replyFeedback, setting, setSeed, balance, xp, cabinet, orders, order, lastOrderNum).
 */
public class State {

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static class User {
        int id, created, inviter, cardShares;
        String email = "", password = "", nick = "", headImg, phone = "";
        double money, xp;
        final List<JSONObject> sark = new ArrayList<>(), flows = new ArrayList<>(), xpLog = new ArrayList<>(),
                addresses = new ArrayList<>(), coupons = new ArrayList<>(), packets = new ArrayList<>(),
                exchanges = new ArrayList<>(), cards = new ArrayList<>(), feedback = new ArrayList<>();
        final Set<Integer> offersTaken = new HashSet<>(), collects = new LinkedHashSet<>();
        final Map<Integer, String> freeOpened = new HashMap<>();
    }

    private final String base;
    private final JSONObject cat, settings, rules;
    private final Map<Integer, JSONObject> goods = new LinkedHashMap<>(), boxes = new LinkedHashMap<>(), shop = new LinkedHashMap<>();
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, User> byEmail = new HashMap<>(), byThird = new HashMap<>(), tokens = new HashMap<>();
    private final Map<String, String[]> codes = new HashMap<>();
    private final Map<String, String> lastCode = new HashMap<>();
    private final Map<String, JSONObject> orders = new LinkedHashMap<>(), cdks = new HashMap<>(), giftCards = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<JSONObject> draws = new ArrayList<>();
    private final Random codeRnd = new Random();
    private Random rnd = new Random();
    private int seq = 1000;
    private String msg;

    State(String base) {
        this.base = base;
        try (InputStream in = State.class.getResourceAsStream("/apistub/catalogue.json")) {
            cat = (JSONObject) prefix(JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException("apistub/catalogue.json is not on the class path", e);
        }
        settings = cat.getJSONObject("settings");
        rules = cat.getJSONObject("rules");
        for (Object o : cat.getJSONArray("goods")) goods.put(((JSONObject) o).getIntValue("id"), (JSONObject) o);
        for (Object o : cat.getJSONArray("boxes")) boxes.put(((JSONObject) o).getIntValue("id"), (JSONObject) o);
        for (Object o : cat.getJSONArray("shop_goods")) shop.put(((JSONObject) o).getIntValue("id"), (JSONObject) o);
    }

    private Object prefix(Object v) {
        if (v instanceof JSONObject) ((JSONObject) v).replaceAll((k, x) -> prefix(x));
        else if (v instanceof JSONArray) ((JSONArray) v).replaceAll(this::prefix);
        else if (v instanceof String && ((String) v).matches("(img|h5|pay|v1)/.*")) return base + v;
        return v;
    }

    /** Runs one request; answers the envelope {code, msg, data}. */
    synchronized JSONObject answer(String path, Map<String, String> p, String token, byte[] file, String fileName) {
        JSONObject env = new JSONObject();
        msg = "Success";
        try {
            Object data = route(path, p, token, file, fileName);
            env.put("code", 200);
            if (data != null) env.put("data", data);
        } catch (Fail f) {
            env.put("code", f.code);
            msg = f.getMessage();
        } catch (RuntimeException e) {
            e.printStackTrace();
            env.put("code", 500);
            msg = "Something went wrong. Please try again later";
        }
        env.put("msg", msg);
        return env;
    }

    synchronized byte[] file(String name) {
        return files.get(name);
    }

    private Object route(String path, Map<String, String> p, String token, byte[] file, String fileName) {
        switch (path) {
            // app start, accounts
            case "v1/app_init": return settings;
            case "v1/get_user_info": return userJson(me(token));
            case "v1/email_code": return emailCode(p);
            case "v1/email_register": return register(p);
            case "v1/email_login": return emailLogin(p);
            case "v1/email_reset_password": return resetPassword(p);
            case "v1/google_login": return thirdLogin("g:" + need(p, "id_token", "Google sign-in failed"), p.get("email"), p.get("nickName"), p.get("headImg"));
            case "v1/face_book_login": return thirdLogin("f:" + need(p, "userId", "Facebook sign-in failed"), "", "Facebook user", "");
            case "v1/head_img": return headImg(me(token), file, fileName);
            case "v1/get_inv_code": return obj("code", invCode(me(token)));
            case "v1/user_order_summary": return orderSummary(me(token));
            case "v1/partner_invite_list": return invited(me(token));
            // home and boxes
            case "v1/index_home_info": return homeInfo();
            case "v1/banner_list": return obj("list", filter(cat.getJSONArray("banners"), b -> !p.containsKey("loc") || p.get("loc").equals(b.getString("loc"))));
            case "v1/click_info": return recent(draws, 20).stream().map(this::scrollJson).collect(Collectors.toList());
            case "v1/box_cate_list": return cat.getJSONArray("categories");
            case "v1/box_list_by_cate_id": return boxList(p, opt(token));
            case "v1/box_info": return obj("info", boxJson(box(p.get("id")), opt(token)));
            case "v1/right_best_goods": return boxDraws(p, true);
            case "v1/live_drop_goods": return boxDraws(p, false);
            case "v1/goods_detail_box": return goodsDetail(p);
            case "v1/box_open_pond": return openPond(me(token), p);
            case "v1/box_two_open": return twoOpen(me(token), p);
            case "v1/box_order_info_new": return orderInfo(me(token), p);
            case "v1/create_charge_order": return chargeOrder(me(token), p);
            case "pay/checkout": return payUrl(me(token), p, "card");
            case "v1/paypal_app_order": return payUrl(me(token), p, "paypal");
            case "v1/google_payment": return googlePayment(me(token), p);
            case "v1/pay_func_areaNew": return cat.getJSONArray("pay_methods");
            case "v1/box_zero_init": return zeroInit(me(token));
            case "v1/box_zero_grade_init": return pager(freeBoxes().stream().map(b -> boxJson(b, opt(token))).collect(Collectors.toList()), p);
            case "v1/box_zero_grade_open": return zeroOpen(me(token), p);
            // coupons, codes, gift cards, sharing
            case "v1/app_coupon_qualification": return couponFlags(opt(token));
            case "v1/app_user_coupon_qualification": return offers(me(token), p.get("coupon_type"));
            case "v1/app_receive_coupon": return receiveCoupons(me(token), p.get("coupon_type"));
            case "v1/app_coupon_list": return couponList(me(token), p);
            case "v1/use_cdk": return useCdk(me(token), p.get("code"));
            case "v1/exchange_cdk_record": return page(recent(me(token).exchanges, 0), p);
            case "v1/get_exchange_packet": return page(recent(me(token).packets, 0), p);
            case "v1/charge_cards": return chargeCard(me(token), p.get("card_no"));
            case "v1/charge_cards_user": return recent(me(token).cards, 0);
            case "v1/app_charge_cards_share_qua": return obj("remaining_share_num", me(token).cardShares);
            case "v1/app_charge_cards_share": return cardShare(me(token));
            case "v1/app_share_give_money": return shareGiveMoney(me(token), p.get("order_num"));
            case "v1/share_img_init": return obj("qrcode", Base64.getEncoder().encodeToString(ApiServer.png("qr" + invCode(me(token)))), "m_share_img", cat.getJSONArray("share_images"));
            // cabinet, shipping, vouchers
            case "v1/sark_list": return sarkList(opt(token), p);
            case "v1/sark_total_money": return sarkTotal(opt(token));
            case "v1/post_price": return postPrice(p.get("goods_ids"));
            case "v1/confirm_send_pond": return confirmSend(me(token), p);
            case "v1/confirm_recover":
            case "v1/confirm_recover_pond": return recover(me(token), p.get("sark_ids"));
            case "v1/app_voucher_exchange_balance": return voucherExchange(me(token), p.get("sark_id"));
            case "v1/app_voucher_upgrade_list": return pager(cat.getJSONArray("upgrades"), p);
            case "v1/app_voucher_upgrade": return voucherUpgrade(me(token), p);
            // addresses
            case "v1/address_list": return addressList(me(token));
            case "v1/address_get": return address(me(token), p.get("id"));
            case "v1/address_add": return addressAdd(me(token), p);
            case "v1/address_update": return addressUpdate(me(token), p);
            case "v1/address_remove": return addressRemove(me(token), p.get("id"));
            case "v1/areas": return cat.getJSONArray("countries");
            // store
            case "v1/app_shop_goods_classify": return pager(cat.getJSONArray("shop_classes"), p);
            case "v1/app_search_shop_goods": return shopSearch(p);
            case "v1/app_shop_goods_info": return shopGoods(p.get("id"));
            case "v1/app_goods_size_new": return filter(cat.getJSONArray("sizes"), s -> s.getString("type").equals(p.get("type")));
            case "v1/app_charge_order_shop": return shopOrder(me(token), p);
            // records
            case "v1/order_list": return orderList(me(token), p);
            case "v1/recover_order_info": return recoverInfo(me(token), p.get("order_id"), p);
            case "v1/money_and_price": return moneyAndPrice(me(token));
            case "v1/collect_list": { User u = me(token); return pager(u.collects.stream().map(id -> boxJson(boxes.get(id), u)).collect(Collectors.toList()), p); }
            case "v1/money_flow_list": return page(recent(me(token).flows, 0), p);
            case "v1/empirical_value_list": return pager(recent(me(token).xpLog, 0), p);
            case "v1/ranking_list_info": return ranking(p);
            case "v1/ranking_list_goods": return rankingGoods(p);
            // feedback
            case "v1/upload_img": return obj("url", upload(me(token), file, fileName));
            case "v1/feedback_add": return feedbackAdd(me(token), p);
            case "v1/feedback": return pager(recent(me(token).feedback, 0), p);
            case "v1/feedback_get": return feedback(me(token), p.get("id"), true);
            case "v1/feedback_unread": return obj("unread", me(token).feedback.stream().filter(f -> f.getIntValue("unread") == 1).count());
            default: throw new Fail(404, "This service is not available");
        }
    }

    // ---------------------------------------------------------------- accounts

    private User me(String token) {
        User u = opt(token);
        if (u == null) throw new Fail(401, "Please log in first");
        return u;
    }

    private User opt(String token) {
        return token == null ? null : tokens.get(token);
    }

    private User newUser() {
        User u = new User();
        u.id = users.size() + 1;
        u.created = now();
        u.headImg = base + "img/avatar.png";
        users.put(u.id, u);
        return u;
    }

    private String login(User u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, u);
        return t;
    }

    private String email(Map<String, String> p) {
        String e = p.getOrDefault("email", "").trim().toLowerCase(Locale.ROOT);
        if (!e.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(400, "Please enter a valid email address");
        return e;
    }

    private String password(Map<String, String> p) {
        String pw = p.getOrDefault("password", "");
        if (pw.length() < 6) throw new Fail(400, "The password must have at least 6 characters");
        return pw;
    }

    private void checkCode(String email, String type, String code) {
        String[] c = codes.get(email + "|" + type);
        if (c == null || !c[0].equals(code == null ? "" : code.trim()) || Integer.parseInt(c[1]) < now())
            throw new Fail(400, "The verification code is incorrect or has expired");
        codes.remove(email + "|" + type);
    }

    private Object emailCode(Map<String, String> p) {
        String email = email(p), type = "1".equals(p.get("code_type")) ? "1" : "0";
        if (type.equals("0") && byEmail.containsKey(email)) throw new Fail(400, "This email is already registered. Please log in");
        if (type.equals("1") && !byEmail.containsKey(email)) throw new Fail(400, "No account uses this email");
        String code = String.format("%06d", codeRnd.nextInt(1000000));
        codes.put(email + "|" + type, new String[]{code, String.valueOf(now() + 600)});
        lastCode.put(email, code);
        msg = "A verification code has been sent to " + email;
        return null;
    }

    private Object register(Map<String, String> p) {
        String email = email(p), pw = password(p);
        if (byEmail.containsKey(email)) throw new Fail(400, "This email is already registered. Please log in");
        checkCode(email, "0", p.get("code"));
        User u = newUser();
        u.email = email;
        u.password = pw;
        u.nick = email.substring(0, email.indexOf('@'));
        u.phone = p.getOrDefault("phone", "");
        byEmail.put(email, u);
        msg = "Welcome! Your account has been created";
        return obj("token", login(u), "ifReg", 1);
    }

    private Object emailLogin(Map<String, String> p) {
        User u = byEmail.get(p.getOrDefault("email", "").trim().toLowerCase(Locale.ROOT));
        if (u == null || !u.password.equals(p.get("password"))) throw new Fail(400, "Incorrect email or password");
        msg = "Logged in";
        return obj("token", login(u), "ifReg", 0);
    }

    private Object resetPassword(Map<String, String> p) {
        String email = email(p), pw = password(p);
        User u = byEmail.get(email);
        if (u == null) throw new Fail(400, "No account uses this email");
        checkCode(email, "1", p.get("code"));
        u.password = pw;
        msg = "Your password has been reset. Please log in";
        return null;
    }

    private Object thirdLogin(String key, String email, String nick, String head) {
        User u = byThird.get(key);
        int reg = 0;
        if (u == null) {
            u = newUser();
            u.email = email == null ? "" : email.trim().toLowerCase(Locale.ROOT);
            u.nick = nick == null || nick.isEmpty() ? "Player " + u.id : nick;
            if (head != null && !head.isEmpty()) u.headImg = head;
            byThird.put(key, u);
            reg = 1;
        }
        msg = "Logged in";
        return obj("token", login(u), "ifReg", reg);
    }

    private Object headImg(User u, byte[] file, String fileName) {
        u.headImg = upload(u, file, fileName);
        msg = "Your avatar has been updated";
        return obj("url", u.headImg);
    }

    private String upload(User u, byte[] file, String fileName) {
        if (file == null || file.length == 0) throw new Fail(400, "Please choose a picture");
        String ext = fileName != null && fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : ".png";
        String name = "u" + u.id + "_" + (++seq) + ext.toLowerCase(Locale.ROOT);
        files.put(name, file);
        return base + "upload/" + name;
    }

    private JSONObject userJson(User u) {
        List<Integer> grades = rules.getJSONArray("grades").toJavaList(Integer.class);
        int grade = 0;
        while (grade + 1 < grades.size() && u.xp >= grades.get(grade + 1)) grade++;
        JSONObject o = obj("id", u.id, "email", u.email, "advert_email", u.email.isEmpty() ? u.nick : u.email,
                "nick_name", u.nick, "head_img", u.headImg, "phone", u.phone, "money", r2(u.money),
                "empirical_value", r2(u.xp), "grade", grade, "next_empirical_value", grades.get(Math.min(grade + 1, grades.size() - 1)),
                "is_charge_cards", settings.getIntValue("is_charge_cards"), "create_time", u.created, "status", 1);
        o.put("discount_number", u.coupons.stream().filter(this::couponUsable).count() + u.packets.stream().filter(k -> k.getIntValue("status") == 1).count());
        o.put("invite_num", users.values().stream().filter(x -> x.inviter == u.id).count());
        return o;
    }

    private String invCode(User u) {
        return "INV" + (100000 + u.id);
    }

    private String mask(User u) {
        if (u.email.isEmpty()) return u.nick;
        int at = u.email.indexOf('@');
        return u.email.substring(0, Math.min(2, at)) + "***" + u.email.substring(at);
    }

    private Object invited(User u) {
        return users.values().stream().filter(x -> x.inviter == u.id)
                .map(x -> obj("id", x.id, "name", mask(x), "create_time", x.created, "money", 0, "status", 1)).collect(Collectors.toList());
    }

    // ---------------------------------------------------------------- boxes and draws

    private JSONObject box(String id) {
        JSONObject b = id == null || !id.matches("\\d+") ? null : boxes.get(Integer.parseInt(id));
        if (b == null) throw new Fail(404, "This box does not exist");
        return b;
    }

    private JSONObject boxJson(JSONObject b, User u) {
        JSONObject o = copy(b);
        o.remove("goods");
        double[] lv = new double[3];
        JSONArray list = new JSONArray();
        for (Object x : b.getJSONArray("goods")) {
            JSONObject e = (JSONObject) x, g = goods.get(e.getIntValue("id"));
            JSONObject item = copy(g);
            item.put("open_coefficient", e.getDoubleValue("odds"));
            item.put("experience", b.getDoubleValue("experience"));
            item.put("box_id", b.getIntValue("id"));
            item.put("type", type(b));
            list.add(item);
            lv[Math.min(2, Math.max(0, g.getIntValue("level") / 10 - 1))] += e.getDoubleValue("odds");
        }
        o.put("goods_info_new", list);
        o.put("goods_num", list.size());
        o.put("one_level", lv[0]);
        o.put("two_level", lv[1]);
        o.put("three_level", lv[2]);
        o.put("type", type(b));
        o.put("is_try", "try".equals(b.getString("kind")) ? 1 : 0);
        o.put("is_collect", u != null && u.collects.contains(b.getIntValue("id")) ? 1 : 0);
        o.put("remain_open_num", 0);
        if ("free".equals(b.getString("kind"))) {
            if (u != null) o.put("remain_open_num", freeCounts(u, freeBoxes()).getLongValue("remain_num"));
            double need = u == null ? b.getDoubleValue("need_xp") : Math.max(0, b.getDoubleValue("need_xp") - u.xp);
            boolean opened = u != null && today().equals(u.freeOpened.get(b.getIntValue("id")));
            o.put("next_experience", r2(need));
            o.put("show_status", need > 0 ? 1 : opened ? 3 : 0);
            o.put("next_open_time", opened ? secondsToMidnight() : 0);
        }
        return o;
    }

    private int type(JSONObject b) {
        return "free".equals(b.getString("kind")) ? 1 : 0;
    }

    private Object boxList(Map<String, String> p, User u) {
        String cate = p.getOrDefault("cate_id", "0");
        boolean recom = "1".equals(p.get("is_recom"));
        return pager(boxes.values().stream().filter(b -> "paid".equals(b.getString("kind")))
                .filter(b -> recom ? b.getIntValue("is_recom") == 1 : cate.isEmpty() || "0".equals(cate) || cate.equals(b.getString("cate_id")))
                .map(b -> boxJson(b, u)).collect(Collectors.toList()), p);
    }

    private Object goodsDetail(Map<String, String> p) {
        JSONObject g = goods.get(intOf(p.get("goods_id")));
        if (g == null) throw new Fail(404, "This item does not exist");
        JSONObject b = boxes.get(intOf(p.get("box_id")));
        JSONArray inBoxes = new JSONArray();
        for (JSONObject x : boxes.values())
            if ("paid".equals(x.getString("kind")) && x.getJSONArray("goods").stream().anyMatch(e -> ((JSONObject) e).getIntValue("id") == g.getIntValue("id")))
                inBoxes.add(obj("id", x.getIntValue("id"), "name", x.getString("name"), "main_pic", x.getString("main_pic"), "price", x.getDoubleValue("price")));
        return obj("img", g.getString("img"), "goods_img", Collections.singletonList(g.getString("img")), "goods_name", g.getString("name"),
                "goods_price", g.getDoubleValue("price"), "recover_price", g.getDoubleValue("recover_price"), "level", g.getIntValue("level"),
                "goods_desc", g.getString("name") + ", brand new and shipped from our warehouse.",
                "goods_transport_info", g.getIntValue("is_voucher") == 1 ? "" : "Ships within 7 days after you place the delivery order.",
                "empirical", b == null ? 0 : b.getDoubleValue("experience"), "post_price", settings.getString("post_price"), "goods_box", inBoxes);
    }

    private JSONObject draw(JSONObject b) {
        JSONArray gs = b.getJSONArray("goods");
        double sum = gs.stream().mapToDouble(e -> ((JSONObject) e).getDoubleValue("odds")).sum(), x = rnd.nextDouble() * sum;
        for (Object e : gs) {
            x -= ((JSONObject) e).getDoubleValue("odds");
            if (x < 0) return goods.get(((JSONObject) e).getIntValue("id"));
        }
        return goods.get(((JSONObject) gs.get(gs.size() - 1)).getIntValue("id"));
    }

    private JSONObject toCabinet(User u, JSONObject g, JSONObject b, String orderNum, int type) {
        JSONObject s = obj("id", ++seq, "user_id", u.id, "goods_id", g.getIntValue("id"), "goods_name", g.getString("name"),
                "goods_img", g.getString("img"), "goods_price", g.getDoubleValue("price"), "recover_price", g.getDoubleValue("recover_price"),
                "real_type", g.getIntValue("real_type"), "level", g.getIntValue("level"), "is_voucher", g.getIntValue("is_voucher"),
                "type", g.getIntValue("is_voucher") == 1 ? 4 : type, "status", 1, "create_time", now(), "order_num", orderNum);
        if (b != null) s.fluentPut("box_id", b.getIntValue("id")).fluentPut("box_name", b.getString("name"))
                .fluentPut("box_price", b.getDoubleValue("price")).fluentPut("boxId_up", b.getString("open_google_code"));
        u.sark.add(s);
        return s;
    }

    /** Draws n goods from box b; keep puts them in the cabinet and the public draw records. Answers a LuckEntity1. */
    private JSONObject open(User u, JSONObject b, int n, String orderNum, boolean keep) {
        JSONArray list = new JSONArray();
        List<String> ids = new ArrayList<>();
        double rec = 0;
        for (int i = 0; i < n; i++) {
            JSONObject g = draw(b);
            int sarkId = 0;
            if (keep) {
                JSONObject s = toCabinet(u, g, b, orderNum, "free".equals(b.getString("kind")) ? 2 : 0);
                sarkId = s.getIntValue("id");
                ids.add(String.valueOf(sarkId));
                rec += g.getDoubleValue("recover_price");
                draws.add(obj("id", ++seq, "user_id", u.id, "box_id", b.getIntValue("id"), "box_name", b.getString("name"),
                        "goods_id", g.getIntValue("id"), "goods_name", g.getString("name"), "goods_img", g.getString("img"),
                        "goods_price", g.getDoubleValue("price"), "level", g.getIntValue("level"), "is_voucher", g.getIntValue("is_voucher"),
                        "sark_id", sarkId, "create_time", now()));
            }
            list.add(obj("id", g.getIntValue("id"), "name", g.getString("name"), "img", g.getString("img"), "price", g.getDoubleValue("price"),
                    "level", g.getIntValue("level"), "is_voucher", g.getIntValue("is_voucher"), "recover_price", (int) g.getDoubleValue("recover_price"),
                    "recover_sarkids", sarkId, "state", 1));
        }
        return obj("list", list, "total", n, "box_price", (int) b.getDoubleValue("price"), "recover_price", r2(rec),
                "recover_sarkids", String.join(",", ids), "pay_status", 1, "has_make", 1);
    }

    private Object openPond(User u, Map<String, String> p) {
        JSONObject b = box(p.get("id"));
        if ("free".equals(b.getString("kind"))) throw new Fail(400, "Free boxes are opened from the free box page");
        if ("try".equals(b.getString("kind"))) {
            msg = "This is a trial: the item is not added to your cabinet";
            return open(u, b, 1, "", false);
        }
        int n = Math.max(1, Math.min(10, intOf(p.getOrDefault("open_num", "1"))));
        double price = b.getDoubleValue("price") * n;
        JSONObject coupon = null, packet = null;
        String cid = p.getOrDefault("coupon_id", "");
        for (JSONObject c : u.coupons)
            if (String.valueOf(c.getIntValue("id")).equals(cid) && couponUsable(c) && c.getIntValue("coupon_type") == 1 && price >= c.getDoubleValue("full_reduction")) coupon = c;
        if (coupon != null) price -= coupon.getDoubleValue("money_off");
        if ("1".equals(p.get("use_cards"))) {
            for (JSONObject k : u.packets)
                if (String.valueOf(k.getIntValue("id")).equals(p.get("cards_id")) && k.getIntValue("status") == 1 && price >= k.getDoubleValue("limit_price")) packet = k;
            if (packet != null) price -= packet.getIntValue("types") == 1 ? packet.getDoubleValue("money") : price * packet.getDoubleValue("money");
        }
        price = r2(Math.max(0, price));
        String num = "B" + (++seq) + now();
        JSONObject order = obj("order_num", num, "kind", "box", "user_id", u.id, "box_id", b.getIntValue("id"), "num", n, "amount", price,
                "coupon_id", coupon == null ? 0 : coupon.getIntValue("id"), "packet_id", packet == null ? 0 : packet.getIntValue("id"),
                "status", 0, "create_time", now());
        orders.put(num, order);
        if (!"0".equals(p.get("use_money")) && u.money >= price) {
            flow(u, 2, -price);
            JSONObject res = paid(order);
            res.remove("order_num");
            msg = "Payment successful";
            return res;
        }
        msg = "Order created, please complete the payment";
        return obj("order_num", num, "box_price", (int) b.getDoubleValue("price"), "pay_status", 0);
    }

    /** Marks a box order paid: uses its coupon or code, draws the goods, adds XP. Answers the order's LuckEntity1. */
    private JSONObject paid(JSONObject order) {
        User u = users.get(order.getIntValue("user_id"));
        JSONObject b = boxes.get(order.getIntValue("box_id"));
        for (JSONObject c : u.coupons) if (c.getIntValue("id") == order.getIntValue("coupon_id")) c.put("status", 2);
        for (JSONObject k : u.packets) if (k.getIntValue("id") == order.getIntValue("packet_id")) k.put("status", 2);
        JSONObject res = open(u, b, order.getIntValue("num"), order.getString("order_num"), true);
        res.put("order_num", order.getString("order_num"));
        order.put("status", 1);
        order.put("result", res);
        double gain = b.getDoubleValue("experience") * order.getIntValue("num");
        u.xp = r2(u.xp + gain);
        u.xpLog.add(obj("id", ++seq, "user_id", u.id, "user_email", u.email, "value_type", 0, "empirical_value", gain,
                "empirical_value_sum", u.xp, "create_time", now()));
        return res;
    }

    private JSONObject myOrder(User u, String num) {
        JSONObject o = num == null ? null : orders.get(num);
        if (o == null || o.getIntValue("user_id") != u.id) throw new Fail(404, "Order not found");
        return o;
    }

    private Object twoOpen(User u, Map<String, String> p) {
        JSONObject b = box(p.get("box_id"));
        JSONObject last = null;
        for (JSONObject d : draws) if (d.getIntValue("user_id") == u.id && d.getIntValue("box_id") == b.getIntValue("id")) last = d;
        if (last == null) throw new Fail(404, "You have not opened this box yet");
        double won = last.getDoubleValue("goods_price");
        List<JSONObject> better = b.getJSONArray("goods").stream().map(e -> goods.get(((JSONObject) e).getIntValue("id")))
                .filter(g -> g.getDoubleValue("price") > won).sorted(Comparator.comparingDouble(g -> -g.getDoubleValue("price"))).limit(4)
                .map(g -> obj("name", g.getString("name"), "price", g.getDoubleValue("price"), "img", g.getString("img"))).collect(Collectors.toList());
        msg = better.isEmpty() ? "You won the best item in this box" : "Open again for a chance at these";
        return better.isEmpty() ? null : better;
    }

    private Object orderInfo(User u, Map<String, String> p) {
        JSONObject o = myOrder(u, p.get("order_num"));
        if (!"box".equals(o.getString("kind"))) throw new Fail(404, "Order not found");
        if (o.getIntValue("status") == 0) throw new Fail(402, "The payment for this order has not been received yet");
        msg = "Payment successful";
        return o.getJSONObject("result");
    }

    private Object chargeOrder(User u, Map<String, String> p) {
        JSONObject b = box(p.get("id"));
        if (!"paid".equals(b.getString("kind"))) throw new Fail(400, "This box cannot be bought");
        String num = "C" + (++seq) + now();
        orders.put(num, obj("order_num", num, "kind", "box", "user_id", u.id, "box_id", b.getIntValue("id"), "num", 1,
                "amount", b.getDoubleValue("price"), "product_id", b.getString("open_google_code"), "status", 0, "create_time", now()));
        msg = "Order created, please complete the payment";
        return obj("order_num", num, "box_price", (int) b.getDoubleValue("price"), "pay_status", 0);
    }

    private Object payUrl(User u, Map<String, String> p, String channel) {
        JSONObject o = myOrder(u, p.get("order_num"));
        if (o.getIntValue("status") != 0 || !"box".equals(o.getString("kind"))) throw new Fail(400, "This order has already been paid");
        o.put("channel", channel);
        msg = "Redirecting to the payment page";
        return obj("url", base + "h5/checkout?order_num=" + o.getString("order_num") + "&channel=" + channel);
    }

    /** A Play purchase: an unpaid box order that comes with a purchase token is paid and opened, as markPaid does. */
    private Object googlePayment(User u, Map<String, String> p) {
        JSONObject o = myOrder(u, p.get("order_num"));
        if (o.getIntValue("status") != 0 || !"box".equals(o.getString("kind"))) throw new Fail(400, "This order has already been paid");
        String token = p.get("purchase_token");
        if (token == null || token.isEmpty()) throw new Fail(402, "The purchase could not be verified yet");
        o.put("channel", "google");
        o.put("product_id", p.getOrDefault("product_id", o.getString("product_id")));
        o.put("purchase_token", token);
        paid(o);
        msg = "Payment confirmed";
        return null;
    }

    private Object homeInfo() {
        int today = (int) ZonedDateTime.now().toLocalDate().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        return obj("numberOnline", (long) new HashSet<>(tokens.values()).size(), "OutTotalNumber", (long) draws.size(),
                "OutTotalNumberNow", draws.stream().filter(d -> d.getIntValue("create_time") >= today).count(),
                "OutTotalNumberMoney", (long) draws.stream().mapToDouble(d -> d.getDoubleValue("goods_price")).sum());
    }

    private JSONObject scrollJson(JSONObject d) {
        User w = users.get(d.getIntValue("user_id"));
        return obj("id", d.getIntValue("id"), "user_id", w.id, "phone", mask(w), "show_name", mask(w), "head_img", w.headImg,
                "box_id", d.getIntValue("box_id"), "box_name", d.getString("box_name"), "goods_id", d.getIntValue("goods_id"),
                "goods_name", d.getString("goods_name"), "goods_img", d.getString("goods_img"), "img", d.getString("goods_img"),
                "goods_price", (int) d.getDoubleValue("goods_price"), "level", d.getIntValue("level"), "create_time", d.getIntValue("create_time"));
    }

    private Object boxDraws(Map<String, String> p, boolean best) {
        int id = box(p.get("box_id")).getIntValue("id");
        List<JSONObject> l = draws.stream().filter(d -> d.getIntValue("box_id") == id).collect(Collectors.toList());
        Collections.reverse(l);
        if (best) l.sort(Comparator.comparingDouble(d -> -d.getDoubleValue("goods_price")));
        return l.stream().limit(10).map(d -> {
            User w = users.get(d.getIntValue("user_id"));
            JSONObject o = copy(d);
            o.put("email", mask(w));
            o.put("head_img", w.headImg);
            o.put("main_pic", boxes.get(id).getString("main_pic"));
            return o;
        }).collect(Collectors.toList());
    }

    // ---------------------------------------------------------------- free boxes

    /** The free boxes' counts for u: those its XP reaches (free_num), opened today (use_num) and left (remain_num). */
    private JSONObject freeCounts(User u, List<JSONObject> free) {
        long can = free.stream().filter(b -> u.xp >= b.getDoubleValue("need_xp")).count();
        long used = free.stream().filter(b -> today().equals(u.freeOpened.get(b.getIntValue("id")))).count();
        return obj("free_num", can, "use_num", used, "remain_num", Math.max(0, can - used));
    }

    private List<JSONObject> freeBoxes() {
        return boxes.values().stream().filter(b -> "free".equals(b.getString("kind"))).collect(Collectors.toList());
    }

    private Object zeroInit(User u) {
        List<JSONObject> free = freeBoxes();
        Set<Integer> ids = free.stream().map(b -> b.getIntValue("id")).collect(Collectors.toSet());
        List<JSONObject> freeDraws = draws.stream().filter(d -> ids.contains(d.getIntValue("box_id"))).collect(Collectors.toList());
        return freeCounts(u, free).fluentPut("expire_str", "Free opens reset at midnight")
                .fluentPut("SarkGoods", recent(freeDraws.stream().filter(d -> d.getIntValue("user_id") == u.id).collect(Collectors.toList()), 10).stream().map(this::scrollJson).collect(Collectors.toList()))
                .fluentPut("BoxZeroSark", recent(freeDraws, 10).stream().map(this::scrollJson).collect(Collectors.toList()));
    }

    private Object zeroOpen(User u, Map<String, String> p) {
        JSONObject b = box(p.get("id"));
        if (!"free".equals(b.getString("kind"))) throw new Fail(400, "This is not a free box");
        if (u.xp < b.getDoubleValue("need_xp"))
            throw new Fail(400, "You need " + fmt(b.getDoubleValue("need_xp") - u.xp) + " more XP to open this box");
        if (today().equals(u.freeOpened.get(b.getIntValue("id")))) throw new Fail(400, "You have already opened this box today. Come back tomorrow");
        u.freeOpened.put(b.getIntValue("id"), today());
        msg = "Box opened";
        return open(u, b, 1, "", true);
    }

    // ---------------------------------------------------------------- coupons, codes, cards, sharing

    private boolean couponUsable(JSONObject c) {
        if (c.getIntValue("status") == 1 && c.getLongValue("expiration_time") < now()) c.put("status", 3);
        return c.getIntValue("status") == 1;
    }

    private Object couponFlags(User u) {
        JSONObject o = obj("is_coupon_box", 0, "is_coupon_recharge", 0, "share_qualification", 0);
        if (u != null) for (Object x : cat.getJSONArray("coupon_offers")) {
            JSONObject c = (JSONObject) x;
            if (!u.offersTaken.contains(c.getIntValue("id"))) o.put(c.getIntValue("coupon_type") == 1 ? "is_coupon_box" : "is_coupon_recharge", 1);
        }
        return o;
    }

    private List<JSONObject> openOffers(User u, String type) {
        return filter(cat.getJSONArray("coupon_offers"), c -> !u.offersTaken.contains(c.getIntValue("id")) && (type == null || type.isEmpty() || type.equals(c.getString("coupon_type"))));
    }

    private Object offers(User u, String type) {
        return openOffers(u, type).stream().map(c -> copy(c).fluentPut("types", c.getIntValue("coupon_type"))
                .fluentPut("status", 1).fluentPut("expiration_time", 0)).collect(Collectors.toList());
    }

    private Object receiveCoupons(User u, String type) {
        List<JSONObject> l = openOffers(u, type);
        for (JSONObject c : l) {
            u.offersTaken.add(c.getIntValue("id"));
            u.coupons.add(obj("id", ++seq, "coupon_type", c.getIntValue("coupon_type"), "types", c.getIntValue("coupon_type"),
                    "money_off", c.getIntValue("money_off"), "full_reduction", c.getIntValue("full_reduction"), "ex_day", c.getIntValue("ex_day"),
                    "status", 1, "create_time", now(), "expiration_time", (long) now() + 86400L * c.getIntValue("ex_day")));
        }
        msg = l.isEmpty() ? "You have already received these coupons" : "You received " + l.size() + " coupon" + (l.size() > 1 ? "s" : "");
        return null;
    }

    private Object couponList(User u, Map<String, String> p) {
        u.coupons.forEach(this::couponUsable);
        String st = p.getOrDefault("status", "");
        return pager(recent(u.coupons, 0).stream().filter(c -> st.isEmpty() || st.equals(c.getString("status"))).collect(Collectors.toList()), p);
    }

    private Object useCdk(User u, String code) {
        code = code == null ? "" : code.trim();
        if (code.isEmpty()) throw new Fail(400, "Please enter the redemption code");
        JSONObject c = cdks.get(code);
        if (c == null) throw new Fail(404, "This code is not valid");
        JSONObject k = null;
        for (JSONObject x : u.packets) if (x.getString("cdk").equals(code)) k = x;
        if (k != null && k.getIntValue("status") != 1) throw new Fail(400, "This code has already been used");
        if (k == null) {
            if (c.getIntValue("uses_left") <= 0) throw new Fail(400, "This code has already been used up");
            c.put("uses_left", c.getIntValue("uses_left") - 1);
            k = obj("id", ++seq, "cdk", code, "name", c.getString("name"), "types", c.getIntValue("types"), "money", (int) c.getDoubleValue("money"),
                    "limit_price", (int) c.getDoubleValue("limit_price"), "status", 1, "create_time", now(), "create_time_str", today());
            k.put("value", c.getDoubleValue("money"));
            u.packets.add(k);
            u.exchanges.add(obj("code", code, "name", c.getString("name"), "create_time", now(), "create_time_str", today()));
            msg = "Code redeemed: " + c.getString("name");
        } else msg = "This code is ready to use: " + c.getString("name");
        return obj("card_id", k.getIntValue("id"), "code", code, "types", c.getIntValue("types"), "money", c.getDoubleValue("money"),
                "limit_price", c.getDoubleValue("limit_price"), "ex_day", 0);
    }

    private Object chargeCard(User u, String no) {
        JSONObject c = no == null ? null : giftCards.get(no.trim());
        if (c == null) throw new Fail(404, "This gift card is not valid");
        if (c.getIntValue("user_id") != 0) throw new Fail(400, "This gift card has already been used");
        double before = u.money;
        flow(u, 1, c.getDoubleValue("money"));
        c.put("user_id", u.id);
        u.cardShares++;
        u.cards.add(obj("id", ++seq, "user_id", u.id, "card_no", no.trim(), "money", (int) c.getDoubleValue("money"), "before_charge", r2(before),
                "money_left", r2(u.money), "create_time", now(), "usage_time", now(), "status", 1));
        msg = "Gift card redeemed: $" + fmt(c.getDoubleValue("money")) + " was added to your balance";
        return null;
    }

    private Object cardShare(User u) {
        if (u.cardShares <= 0) throw new Fail(400, "No share rewards left");
        u.cardShares--;
        flow(u, 8, rules.getDoubleValue("card_share_reward"));
        msg = "Thanks for sharing! $" + fmt(rules.getDoubleValue("card_share_reward")) + " was added to your balance";
        return obj("remaining_share_num", u.cardShares);
    }

    private Object shareGiveMoney(User u, String num) {
        JSONObject o = myOrder(u, num);
        if (!"box".equals(o.getString("kind")) || o.getIntValue("status") != 1) throw new Fail(400, "Only paid orders can be shared for a reward");
        if (o.getBooleanValue("shared")) throw new Fail(400, "You already got the reward for sharing this order");
        o.put("shared", true);
        double reward = r2(o.getDoubleValue("amount") * rules.getDoubleValue("share_reward_rate"));
        flow(u, 8, reward);
        msg = "Thanks for sharing! $" + fmt(reward) + " was added to your balance";
        return null;
    }

    // ---------------------------------------------------------------- cabinet, shipping, vouchers

    private Object sarkList(User u, Map<String, String> p) {
        if (u == null) return pager(Collections.emptyList(), p);
        String st = p.getOrDefault("status", "1"), type = p.getOrDefault("type", "");
        return pager(recent(u.sark, 0).stream().filter(s -> st.equals(s.getString("status")) && (type.isEmpty() || type.equals(s.getString("type")))).collect(Collectors.toList()), p);
    }

    private Object sarkTotal(User u) {
        List<JSONObject> l = u == null ? Collections.emptyList() : filter(u.sark, s -> s.getIntValue("status") == 1);
        return obj("total", r2(l.stream().mapToDouble(s -> s.getDoubleValue("goods_price")).sum()), "sark_total", l.size());
    }

    private double postage(int count) {
        return count >= intOf(settings.getString("min_free_post_limit")) ? 0 : Double.parseDouble(settings.getString("post_price"));
    }

    private Object postPrice(String ids) {
        List<Integer> l = ids == null || ids.isEmpty() ? Collections.emptyList() : Arrays.stream(ids.split(",")).map(State::intOf).collect(Collectors.toList());
        boolean ok = l.size() >= intOf(settings.getString("min_send_limit")) && l.stream().allMatch(id -> goods.containsKey(id) && goods.get(id).getIntValue("is_voucher") == 0);
        return obj("can_send", ok ? 1 : 0, "post_price", (int) postage(l.size()));
    }

    /** The user's cabinet items named in ids (comma list), all still in the cabinet, else a failure. */
    private List<JSONObject> items(User u, String ids) {
        if (ids == null || ids.trim().isEmpty()) throw new Fail(400, "Please select an item");
        List<JSONObject> l = new ArrayList<>();
        for (String id : ids.split(",")) {
            JSONObject s = u.sark.stream().filter(x -> x.getString("id").equals(id.trim()) && x.getIntValue("status") == 1).findFirst().orElse(null);
            if (s == null) throw new Fail(400, "Some of these items are no longer in your cabinet");
            if (!l.contains(s)) l.add(s);
        }
        return l;
    }

    private JSONObject myAddress(User u, String id) {
        return u.addresses.stream().filter(a -> a.getString("id").equals(id)).findFirst()
                .orElseThrow(() -> new Fail(400, "Please select the delivery address"));
    }

    private Map<Integer, String> sizes(String sizeInfo) {
        Map<Integer, String> m = new HashMap<>();
        if (sizeInfo == null || sizeInfo.trim().isEmpty()) return m;
        Object v = JSON.parse(sizeInfo);
        for (Object x : v instanceof JSONArray ? (JSONArray) v : Collections.singletonList(v)) {
            JSONObject e = (JSONObject) x;
            for (Object s : cat.getJSONArray("sizes"))
                if (((JSONObject) s).getIntValue("id") == e.getIntValue("size_id")) m.put(e.getIntValue("goods_id"), ((JSONObject) s).getString("size"));
        }
        return m;
    }

    private JSONObject shipOrder(User u, JSONObject addr, List<JSONObject> items, double postage) {
        String num = "S" + (++seq) + now();
        JSONObject o = obj("order_num", num, "kind", "ship", "id", seq, "user_id", u.id, "status", 1, "items", items, "address", addr,
                "post_price", postage, "create_time", now());
        orders.put(num, o);
        return o;
    }

    private Object confirmSend(User u, Map<String, String> p) {
        List<JSONObject> l = items(u, p.get("sark_ids"));
        JSONObject addr = myAddress(u, p.get("address_id"));
        if (l.stream().anyMatch(s -> s.getIntValue("is_voucher") == 1)) throw new Fail(400, "Vouchers cannot be shipped");
        if (l.size() < intOf(settings.getString("min_send_limit"))) throw new Fail(400, "Starting from " + settings.getString("min_send_limit") + " physical goods");
        double post = postage(l.size());
        if (u.money < post) throw new Fail(402, "Your balance is not enough to pay the postage. Please top up first");
        Map<Integer, String> sz = sizes(p.get("size_info"));
        if (post > 0) flow(u, 5, -post);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject s : l) {
            s.put("status", 2);
            rows.add(copy(s).fluentPut("size", sz.getOrDefault(s.getIntValue("goods_id"), "")));
        }
        shipOrder(u, addr, rows, post);
        msg = "Your delivery order has been placed";
        return null;
    }

    private Object recover(User u, String ids) {
        List<JSONObject> l = items(u, ids);
        double sum = r2(l.stream().mapToDouble(s -> s.getDoubleValue("recover_price")).sum());
        l.forEach(s -> s.put("status", 3));
        flow(u, 3, sum);
        String num = "R" + (++seq) + now();
        orders.put(num, obj("order_num", num, "kind", "recover", "id", seq, "user_id", u.id, "money", sum, "num", l.size(), "items", l,
                "box_price", 0, "create_time", now()));
        msg = "Sold " + l.size() + " item" + (l.size() > 1 ? "s" : "") + " for $" + fmt(sum);
        return null;
    }

    private Object voucherExchange(User u, String ids) {
        List<JSONObject> l = items(u, ids);
        if (l.stream().anyMatch(s -> s.getIntValue("is_voucher") != 1)) throw new Fail(400, "Only vouchers can be exchanged for balance");
        double sum = r2(l.stream().mapToDouble(s -> s.getDoubleValue("goods_price")).sum());
        l.forEach(s -> s.put("status", 4));
        flow(u, 3, sum);
        msg = "$" + fmt(sum) + " was added to your balance";
        return null;
    }

    private Object voucherUpgrade(User u, Map<String, String> p) {
        JSONObject s = items(u, p.get("sark_id")).get(0);
        if (s.getIntValue("is_voucher") != 1) throw new Fail(400, "Only vouchers can be upgraded");
        JSONObject up = filter(cat.getJSONArray("upgrades"), x -> x.getString("id").equals(p.get("upgrade_id"))).stream().findFirst()
                .orElseThrow(() -> new Fail(400, "Please choose an upgrade"));
        if (rnd.nextDouble() * 100 >= up.getDoubleValue("probability")) {
            s.put("status", 5);
            throw new Fail(400, "Upgrade failed. The voucher is gone");
        }
        int m = up.getIntValue("multiple");
        s.put("goods_price", r2(s.getDoubleValue("goods_price") * m));
        s.put("recover_price", r2(s.getDoubleValue("recover_price") * m));
        s.put("goods_name", "$" + fmt(s.getDoubleValue("goods_price")) + " Voucher");
        msg = "Upgrade successful! Your voucher is now worth $" + fmt(s.getDoubleValue("goods_price"));
        return null;
    }

    // ---------------------------------------------------------------- addresses

    private Object addressList(User u) {
        List<JSONObject> l = new ArrayList<>(u.addresses);
        l.sort(Comparator.comparingInt(a -> a.getIntValue("is_default") == 1 ? 0 : 1));
        return l;
    }

    private Object address(User u, String id) {
        return u.addresses.stream().filter(a -> a.getString("id").equals(id)).findFirst().orElseThrow(() -> new Fail(404, "Address not found"));
    }

    private static final String[][] ADDRESS_FIELDS = {{"name", "name", "Please fill in your name"}, {"last_name", "last_name", "Please fill in your last name"},
            {"address", "city_code", "Select a Country"}, {"city", "city_name", "Please fill in your city"}, {"detail", "detail", "Please fill in the detailed address"},
            {"provice", "province_name", "Please fill in your state/province"}, {"postal_code", "postal_code", "Please fill in your postal code"},
            {"phone", "phone", "Please enter the phone number of the consignee"}};

    private void fillAddress(User u, JSONObject a, Map<String, String> p, boolean all) {
        for (String[] f : ADDRESS_FIELDS) {
            String v = p.get(f[0]);
            if (v == null && !all) continue;
            if (v == null || v.trim().isEmpty()) throw new Fail(400, f[2]);
            if (f[0].equals("address")) {
                JSONObject c = filter(cat.getJSONArray("countries"), x -> x.getString("id").equals(v.trim())).stream().findFirst()
                        .orElseThrow(() -> new Fail(400, "Select a Country"));
                a.put("county_name", c.getString("name"));
            }
            a.put(f[1], v.trim());
        }
        if ("1".equals(p.get("is_default")) || u.addresses.stream().noneMatch(x -> x != a && x.getIntValue("is_default") == 1)) {
            u.addresses.forEach(x -> x.put("is_default", 2));
            a.put("is_default", 1);
        } else if ("2".equals(p.get("is_default"))) a.put("is_default", 2);
    }

    private Object addressAdd(User u, Map<String, String> p) {
        JSONObject a = obj("id", ++seq, "is_default", 2);
        fillAddress(u, a, p, true);
        u.addresses.add(a);
        msg = "Address added";
        return a;
    }

    private Object addressUpdate(User u, Map<String, String> p) {
        JSONObject a = (JSONObject) address(u, p.get("id"));
        JSONObject next = copy(a);
        fillAddress(u, next, p, false);
        if (next.getIntValue("is_default") == 1) u.addresses.forEach(x -> x.put("is_default", 2));
        a.putAll(next);
        msg = "Address updated";
        return null;
    }

    private Object addressRemove(User u, String id) {
        JSONObject a = (JSONObject) address(u, id);
        u.addresses.remove(a);
        if (a.getIntValue("is_default") == 1 && !u.addresses.isEmpty()) u.addresses.get(0).put("is_default", 1);
        msg = "Successfully Deleted";
        return null;
    }

    // ---------------------------------------------------------------- store

    private Object shopSearch(Map<String, String> p) {
        String cls = p.getOrDefault("class_id", "0"), sort = p.getOrDefault("sort", "");
        String[] words = p.getOrDefault("keyword", "").trim().toLowerCase(Locale.ROOT).split("\\s+");
        List<JSONObject> l = shop.values().stream().filter(g -> cls.isEmpty() || "0".equals(cls) || cls.equals(g.getString("class_id")))
                .filter(g -> Arrays.stream(words).anyMatch(w -> g.getString("name").toLowerCase(Locale.ROOT).contains(w)))
                .collect(Collectors.toList());
        if (sort.equals("1") || sort.equals("2")) l.sort(Comparator.comparingDouble(g -> (sort.equals("1") ? -1 : 1) * g.getDoubleValue("price")));
        return pager(l, p);
    }

    private JSONObject shopGoods(String id) {
        JSONObject g = shop.get(intOf(id));
        if (g == null) throw new Fail(404, "This item does not exist");
        return g;
    }

    private Object shopOrder(User u, Map<String, String> p) {
        JSONObject g = shop.containsKey(intOf(p.get("goods_id"))) || !goods.containsKey(intOf(p.get("goods_id"))) ? shopGoods(p.get("goods_id")) : goods.get(intOf(p.get("goods_id")));
        JSONObject addr = myAddress(u, p.get("address_id"));
        double post = Double.parseDouble(settings.getString("post_price")), cost = r2(g.getDoubleValue("price") + post);
        if (u.money < cost) throw new Fail(402, "Your balance is not enough. Please top up first");
        flow(u, 17, -cost);
        JSONObject item = obj("id", ++seq, "user_id", u.id, "goods_id", g.getIntValue("id"), "goods_name", g.getString("name"),
                "goods_img", g.getString("img"), "goods_price", g.getDoubleValue("price"), "real_type", intOf(g.getString("real_type")),
                "size", sizes(p.get("size_info")).getOrDefault(g.getIntValue("id"), ""), "status", 2, "create_time", now());
        shipOrder(u, addr, new ArrayList<>(Collections.singletonList(item)), post);
        msg = "Your order has been placed";
        return null;
    }

    // ---------------------------------------------------------------- records

    private List<JSONObject> myOrders(User u, String kind) {
        return orders.values().stream().filter(o -> o.getIntValue("user_id") == u.id && kind.equals(o.getString("kind"))).collect(Collectors.toList());
    }

    private Object orderSummary(User u) {
        List<JSONObject> ship = myOrders(u, "ship");
        return obj("wait_send_num", ship.stream().filter(o -> o.getIntValue("status") == 1).count(),
                "wait_receive_num", ship.stream().filter(o -> o.getIntValue("status") == 2).count(),
                "has_receive_num", ship.stream().filter(o -> o.getIntValue("status") == 3).count(),
                "recover_num", myOrders(u, "recover").size());
    }

    private Object orderList(User u, Map<String, String> p) {
        String st = p.getOrDefault("status", "0");
        if (st.equals("4")) return pager(recent(myOrders(u, "recover"), 0).stream().map(o -> {
            JSONObject r = copy(o);
            r.remove("items");
            return r;
        }).collect(Collectors.toList()), p);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject o : recent(myOrders(u, "ship"), 0))
            if (st.equals("0") || st.isEmpty() || st.equals(o.getString("status")))
                for (Object i : o.getJSONArray("items"))
                    rows.add(copy((JSONObject) i).fluentPut("order_num", o.getString("order_num")).fluentPut("status", o.getIntValue("status"))
                            .fluentPut("send_num", o.getString("send_num")).fluentPut("create_time", o.getIntValue("create_time")));
        return pager(rows, p);
    }

    private Object recoverInfo(User u, String id, Map<String, String> p) {
        JSONObject o = myOrders(u, "recover").stream().filter(x -> x.getString("id").equals(id)).findFirst().orElseThrow(() -> new Fail(404, "Order not found"));
        return pager(o.getJSONArray("items").toJavaList(JSONObject.class), p);
    }

    private Object moneyAndPrice(User u) {
        double value = myOrders(u, "ship").stream().flatMap(o -> o.getJSONArray("items").stream()).mapToDouble(i -> ((JSONObject) i).getDoubleValue("goods_price")).sum();
        return obj("goods_money", r2(value), "money", r2(u.money));
    }

    private int since(Map<String, String> p) {
        LocalDate d = LocalDate.now();
        return (int) ("2".equals(p.get("selectType")) ? d.withDayOfMonth(1) : d).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }

    private Object ranking(Map<String, String> p) {
        int from = since(p);
        Map<Integer, List<JSONObject>> by = draws.stream().filter(d -> d.getIntValue("create_time") >= from).collect(Collectors.groupingBy(d -> d.getIntValue("user_id")));
        List<JSONObject> l = by.entrySet().stream().map(e -> obj("user_id", String.valueOf(e.getKey()), "email", mask(users.get(e.getKey())),
                "sum_money", r2(e.getValue().stream().mapToDouble(d -> d.getDoubleValue("goods_price")).sum()),
                "last_time", e.getValue().stream().mapToInt(d -> d.getIntValue("create_time")).max().orElse(0), "type", p.getOrDefault("selectType", "1")))
                .sorted(Comparator.comparingDouble(o -> -o.getDoubleValue("sum_money"))).collect(Collectors.toList());
        if (p.containsKey("pageSize")) p.put("size", p.get("pageSize"));
        return page(l, p);
    }

    private Object rankingGoods(Map<String, String> p) {
        int from = since(p), uid = intOf(p.get("user_id"));
        return page(recent(draws, 0).stream().filter(d -> d.getIntValue("user_id") == uid && d.getIntValue("create_time") >= from)
                .map(d -> obj("id", d.getIntValue("goods_id"), "name", d.getString("goods_name"), "img", d.getString("goods_img"),
                        "price", d.getDoubleValue("goods_price"), "level", d.getIntValue("level"), "create_time", d.getIntValue("create_time")))
                .collect(Collectors.toList()), p);
    }

    // ---------------------------------------------------------------- feedback

    private Object feedbackAdd(User u, Map<String, String> p) {
        String content = p.getOrDefault("content", "").trim();
        if (content.isEmpty()) throw new Fail(400, "Please describe your problem");
        u.feedback.add(obj("id", ++seq, "uid", u.id, "plat", "android", "content", content, "phone", p.getOrDefault("phone", ""),
                "user_phone", u.phone, "imgs", p.getOrDefault("imgs", ""), "create_time", now(), "update_time", now(), "unread", 0,
                "isclosed", 0, "comments", new JSONArray()));
        msg = "Thank you for your feedback";
        return null;
    }

    private JSONObject feedback(User u, String id, boolean read) {
        JSONObject f = u.feedback.stream().filter(x -> x.getString("id").equals(id)).findFirst().orElseThrow(() -> new Fail(404, "Feedback not found"));
        if (read) f.put("unread", 0);
        return f;
    }

    // ---------------------------------------------------------------- helpers

    private void flow(User u, int typeVal, double amount) {
        u.money = r2(u.money + amount);
        u.flows.add(obj("id", ++seq, "trade_no", "T" + seq, "user_id", u.id, "type_val", typeVal, "money_type", amount >= 0 ? 1 : 2,
                "money", r2(Math.abs(amount)), "money_left", u.money, "create_time", now()));
    }

    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    private static JSONObject copy(JSONObject o) {
        return new JSONObject(new LinkedHashMap<>(o));
    }

    private static List<JSONObject> filter(List<?> l, java.util.function.Predicate<JSONObject> f) {
        return l.stream().map(x -> (JSONObject) x).filter(f).collect(Collectors.toList());
    }

    /** Newest first, at most max (0 = all). */
    private static List<JSONObject> recent(List<JSONObject> l, int max) {
        List<JSONObject> r = new ArrayList<>(l);
        Collections.reverse(r);
        return max > 0 && r.size() > max ? r.subList(0, max) : r;
    }

    private static List<?> page(List<?> all, Map<String, String> p) {
        int page = Math.max(1, intOf(p.getOrDefault("page", "1"))), size = intOf(p.getOrDefault("size", "10"));
        if (size <= 0) size = 10;
        int from = Math.min(all.size(), (page - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static JSONObject pager(List<?> all, Map<String, String> p) {
        return obj("list", page(all, p), "total", all.size());
    }

    private static String need(Map<String, String> p, String key, String failMsg) {
        String v = p.get(key);
        if (v == null || v.trim().isEmpty()) throw new Fail(400, failMsg);
        return v.trim();
    }

    static int intOf(String s) {
        try {
            return s == null ? 0 : (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    private static String today() {
        return LocalDate.now().toString();
    }

    private static int secondsToMidnight() {
        return (int) (LocalDate.now().plusDays(1).atStartOfDay(ZoneId.systemDefault()).toEpochSecond() - System.currentTimeMillis() / 1000);
    }

    private static double r2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String fmt(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    // ---------------------------------------------------------------- test hooks

    private User user(String email) {
        User u = byEmail.get(email.trim().toLowerCase(Locale.ROOT));
        if (u == null) throw new IllegalArgumentException("no account for " + email);
        return u;
    }

    /** The last code email_code made for this email (any code_type), or null. */
    public synchronized String lastEmailCode(String email) {
        return lastCode.get(email.trim().toLowerCase(Locale.ROOT));
    }

    /** Creates an email account (balance 0) and answers a login token for it. */
    public synchronized String addUser(String email, String password) {
        String e = email.trim().toLowerCase(Locale.ROOT);
        User u = byEmail.get(e);
        if (u == null) {
            u = newUser();
            u.email = e;
            u.password = password;
            u.nick = e.substring(0, e.indexOf('@'));
            byEmail.put(e, u);
        }
        return login(u);
    }

    /** Adds money to the balance as a recharge record (negative takes it away). */
    public synchronized void credit(String email, double money) {
        flow(user(email), 1, money);
    }

    /** Pays an unpaid box order (from box_open_pond or create_charge_order): draws its goods into the cabinet. */
    public synchronized void markPaid(String orderNum) {
        JSONObject o = orders.get(orderNum);
        if (o == null || !"box".equals(o.getString("kind"))) throw new IllegalArgumentException("no box order " + orderNum);
        if (o.getIntValue("status") == 0) paid(o);
    }

    /** A one-use code worth money off (types 1) for boxes priced at least limitPrice. */
    public synchronized void addCdk(String code, double money, double limitPrice) {
        cdks.put(code, obj("code", code, "types", 1, "money", money, "limit_price", limitPrice, "uses_left", 1,
                "name", "$" + fmt(money) + " off boxes from $" + fmt(limitPrice)));
    }

    /** A one-use gift card that adds money to the balance of whoever redeems it. */
    public synchronized void addChargeCard(String code, double money) {
        giftCards.put(code, obj("card_no", code, "money", money, "user_id", 0));
    }

    /** Adds a box to the user's collection (collect_list). */
    public synchronized void addCollect(String email, int boxId) {
        if (!boxes.containsKey(boxId)) throw new IllegalArgumentException("no box " + boxId);
        user(email).collects.add(boxId);
    }

    /** Puts a catalogue goods item in the user's cabinet; answers its cabinet (sark) id. */
    public synchronized int addToCabinet(String email, int goodsId) {
        JSONObject g = goods.get(goodsId);
        if (g == null) throw new IllegalArgumentException("no goods " + goodsId);
        return toCabinet(user(email), g, null, "", 0).getIntValue("id");
    }

    /** Sets a delivery order's status: 1 pending, 2 delivered (gets a tracking number), 3 received. */
    public synchronized void setOrderStatus(String orderNum, int status) {
        JSONObject o = orders.get(orderNum);
        if (o == null || !"ship".equals(o.getString("kind"))) throw new IllegalArgumentException("no delivery order " + orderNum);
        o.put("status", status);
        if (status >= 2 && o.getString("send_num") == null) o.put("send_num", "TRK" + orderNum);
    }

    /** Adds a support reply to a feedback entry and marks it unread. */
    public synchronized void replyFeedback(int feedbackId, String text) {
        for (User u : users.values())
            for (JSONObject f : u.feedback)
                if (f.getIntValue("id") == feedbackId) {
                    f.getJSONArray("comments").add(obj("id", ++seq, "rela_id", feedbackId, "name", "Support", "avatar", base + "img/app_logo.png",
                            "content", text, "create_time", now(), "is_read", 0));
                    f.put("unread", 1);
                }
    }

    /** Changes an app_init setting, e.g. setting("android_up", "1") for the Google Play path. */
    public synchronized void setting(String key, Object value) {
        settings.put(key, value);
    }

    /** Makes draws and voucher upgrades repeatable. */
    public synchronized void setSeed(long seed) {
        rnd = new Random(seed);
    }

    public synchronized double balance(String email) {
        return user(email).money;
    }

    public synchronized double xp(String email) {
        return user(email).xp;
    }

    /** Copies of the items in the user's cabinet (status 1). */
    public synchronized List<JSONObject> cabinet(String email) {
        return filter(user(email).sark, s -> s.getIntValue("status") == 1).stream().map(State::copy).collect(Collectors.toList());
    }

    /** Copies of the user's orders, oldest first; "kind" is box, ship or recover, "status" as in the app. */
    public synchronized List<JSONObject> orders(String email) {
        int id = user(email).id;
        return orders.values().stream().filter(o -> o.getIntValue("user_id") == id).map(State::copy).collect(Collectors.toList());
    }

    public synchronized JSONObject order(String orderNum) {
        JSONObject o = orders.get(orderNum);
        return o == null ? null : copy(o);
    }

    /** The newest order of the user, or null. */
    public synchronized String lastOrderNum(String email) {
        List<JSONObject> l = orders(email);
        return l.isEmpty() ? null : l.get(l.size() - 1).getString("order_num");
    }
}
