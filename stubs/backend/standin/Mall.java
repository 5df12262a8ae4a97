package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The stand-in's side of the shop (com.talvalio.malls): the goods on sale and their SKUs, each
 * user's cart, delivery addresses and orders, in memory. Nothing in the app puts goods on sale
 * (the supplier's back office does): they are added by {@link #goods} and {@link #sku}. The check
 * before buying prices the amount asked for, an order takes the goods, address and remark the app
 * sent and stays unpaid (no payment reaches this server); the order list shows the user's orders by
 * state, and an unpaid order cancelled becomes void. The regions of the address picker are a
 * fixed list, since nothing in the app names them.
 */
public class Mall {

    /** Goods on sale. */
    public static class Goods {
        public int id;
        public String name = "";
        public String category = "";
        public String unit = "";
        public double price;
        public double freight;
        final List<Map<String, Object>> skus = new ArrayList<>();
    }

    /** An order as placed: its number, goods, address and state (as the order list's tabs number them: 0 awaiting payment, 1 paid, 2 received, 3 completed, 4 void). */
    public static class Order {
        public String orderNo = "";
        public String userId = "";
        public int addressId;
        public String remark = "";
        public double money;
        public double freight;
        public int status;
        public final List<Map<String, Object>> goods = new ArrayList<>();
    }

    /** Regions of the address picker: id, parent id, name; the picker asks for the provinces under id 1 (NetAddressDialog). */
    private static final Object[][] REGIONS = {
            {10, 1, "浙江省"}, {20, 1, "江苏省"},
            {101, 10, "杭州市"}, {102, 10, "宁波市"}, {201, 20, "南京市"},
            {1011, 101, "西湖区"}, {1012, 101, "上城区"}, {1021, 102, "鄞州区"}, {2011, 201, "玄武区"},
    };

    private final Backend backend;
    private final Map<Integer, Goods> goods = new LinkedHashMap<>();
    private final Map<String, List<Map<String, Object>>> addresses = new LinkedHashMap<>();
    private final Map<String, Integer> carts = new LinkedHashMap<>();
    private final List<Order> orders = new ArrayList<>();
    /** The platform's customer-service accounts: its back office names them, not the app. */
    private final List<String> customerService = new ArrayList<>();
    private int next = 1;

    Mall(Backend backend) {
        this.backend = backend;
        serve("/app_get_goods_detail", this::detail);
        serve("/app_get_goods_sku", this::skus);
        serve("/app_check_buy_goods", this::checkBuy);
        serve("/app_get_cart_amount", p -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("cart_amount", carts.getOrDefault(uid(p), 0));
            return Backend.reply(0, "ok", data);
        });
        serve("/app_add_cart", p -> {
            if (goods.get((int) parse(p.get("goods_id"))) == null) return Backend.reply(1, "no such goods", null);
            carts.merge(uid(p), (int) parse(p.get("amount")), Integer::sum);
            return Backend.reply(0, "ok", null);
        });
        serve("/app_get_address_list", p -> Backend.reply(0, "ok", addresses(uid(p))));
        serve("/app_get_default_address", p -> {
            for (Map<String, Object> a : addresses(uid(p))) if (Integer.valueOf(1).equals(a.get("is_default"))) return Backend.reply(0, "ok", a);
            return Backend.reply(0, "ok", null);
        });
        serve("/app_handle_address", this::handleAddress);
        serve("/app_change_default_address", p -> {
            Map<String, Object> chosen = address(uid(p), p.get("id"));
            if (chosen == null) return Backend.reply(1, "no such address", null);
            for (Map<String, Object> a : addresses(uid(p))) a.put("is_default", a == chosen ? 1 : 0);
            return Backend.reply(0, "ok", null);
        });
        serve("/app_delete_address", p -> {
            Map<String, Object> gone = address(uid(p), p.get("id"));
            if (gone == null) return Backend.reply(1, "no such address", null);
            addresses(uid(p)).remove(gone);
            return Backend.reply(0, "ok", null);
        });
        serve("/config_addr", p -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Object[] r : REGIONS) {
                if (r[1].equals((int) parse(p.get("pid")))) {
                    Map<String, Object> region = new LinkedHashMap<>();
                    region.put("id", r[0]);
                    region.put("name", r[2]);
                    list.add(region);
                }
            }
            return Backend.reply(0, "ok", list);
        });
        serve("/app_get_goods_category", this::categories);
        serve("/app_get_shop_content_list", this::contentList);
        // the shop's banner and limited sale: nothing in the app makes them
        serve("/get_goods_home", p -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("cycle", new ArrayList<>());
            data.put("limit_sale", new ArrayList<>());
            return Backend.reply(0, "ok", data);
        });
        serve("/app_add_order", this::addOrder);
        serve("/app_get_order_list", this::orderList);
        serve("/app_finish_order", p -> {
            Order o = order(uid(p), p.get("order_no"));
            if (o == null || o.status != 0) return Backend.reply(1, "no such unpaid order", null);
            o.status = 4;
            return Backend.reply(0, "ok", null);
        });
        serve("/app_check_order_pay", p -> {
            Order o = order(uid(p), p.get("order_number"));
            return o == null || o.status != 0 ? Backend.reply(1, "the order cannot be paid", null) : Backend.reply(0, "ok", null);
        });
        // a goods detail's customer service (CustomerServiceDialog): the first named customer-service account that exists
        serve("/v1.0.0/user/customerService/getUserId", p -> {
            for (String id : customerService) {
                if (backend.accounts.archive(id) == null) continue;
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("UserId", id);
                return Backend.reply(0, "ok", data);
            }
            return Backend.reply(1, "no customer service", null);
        });
        // the user's last message with customer service (ChatManager.loadUnread, the goods detail's badge): none, since the
        // customer-service chat that would write one (app_server_send_chat) is reached by nothing
        serve("/app_server_last_chat", p -> Backend.reply(0, "ok", null));
    }

    /** Names the user one of the platform's customer-service accounts (for the tests). */
    public void customerService(String userId) {
        synchronized (backend.accounts) {
            customerService.add(userId);
        }
    }

    private Order order(String userId, String orderNo) {
        for (Order o : orders) if (o.userId.equals(userId) && o.orderNo.equals(orderNo)) return o;
        return null;
    }

    /** The user's orders in one state (status_id), newest first, ten a page (page from 0) (MyOrderModel). */
    private Object orderList(Map<String, String> params) {
        String userId = uid(params);
        int status = (int) parse(params.get("status_id"));
        List<Map<String, Object>> found = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order o = orders.get(i);
            if (!o.userId.equals(userId) || o.status != status) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("order_no", o.orderNo);
            row.put("order_number", o.orderNo);
            row.put("status_id", String.valueOf(o.status));
            StringBuilder names = new StringBuilder();
            int amount = 0;
            for (Map<String, Object> line : o.goods) {
                names.append(names.length() == 0 ? "" : "、").append(line.get("name"));
                amount += (Integer) line.get("amount");
            }
            row.put("goods_name", names.toString());
            row.put("amount", amount);
            row.put("total_money", money(o.money + o.freight));
            found.add(row);
        }
        int from = Math.min(found.size(), (int) parse(params.get("page")) * 10);
        return Backend.reply(0, "ok", new ArrayList<>(found.subList(from, Math.min(found.size(), from + 10))));
    }

    /** Puts goods on sale; returns them. */
    public Goods goods(String name, String category, String unit, double price, double freight) {
        synchronized (backend.accounts) {
            Goods g = new Goods();
            g.id = next++;
            g.name = name;
            g.category = category;
            g.unit = unit;
            g.price = price;
            g.freight = freight;
            goods.put(g.id, g);
            return g;
        }
    }

    /** Adds a SKU of the goods: its attribute's code and value, and the stock of it. */
    public void sku(Goods g, String attrs, String value, int stock) {
        synchronized (backend.accounts) {
            Map<String, Object> sku = new LinkedHashMap<>();
            sku.put("attrs", attrs);
            sku.put("attrsV", value);
            sku.put("stock", stock);
            sku.put("cover_url", "");
            g.skus.add(sku);
        }
    }

    /** The orders the user placed, oldest first. */
    public List<Order> orders(String userId) {
        synchronized (backend.accounts) {
            List<Order> list = new ArrayList<>();
            for (Order o : orders) if (o.userId.equals(userId)) list.add(o);
            return list;
        }
    }

    private void serve(String path, Backend.Endpoint endpoint) {
        backend.serve(path, params -> {
            synchronized (backend.accounts) {
                if (!path.equals("/config_addr") && backend.accounts.signedIn(params.getOrDefault("token", "")) == null) {
                    return Backend.reply(60004, "token is not valid", null);
                }
                return endpoint.apply(params);
            }
        });
    }

    private String uid(Map<String, String> params) {
        return backend.accounts.signedIn(params.get("token")).uid;
    }

    private static double parse(String s) {
        try {
            return Double.parseDouble(s == null ? "" : s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    private List<Map<String, Object>> addresses(String userId) {
        return addresses.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    private Map<String, Object> address(String userId, String id) {
        for (Map<String, Object> a : addresses(userId)) if (a.get("id").equals((int) parse(id))) return a;
        return null;
    }

    private Object detail(Map<String, String> params) {
        Goods g = goods.get((int) parse(params.get("id")));
        if (g == null) return Backend.reply(1, "no such goods", null);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", g.id);
        data.put("name", g.name);
        data.put("img_url", "");
        data.put("img_list", new ArrayList<>());
        data.put("category", g.category);
        data.put("unit", g.unit);
        data.put("price", money(g.price));
        data.put("vip_price", money(g.price));
        data.put("freight", money(g.freight));
        data.put("vip_freight", money(g.freight));
        data.put("h5_url", "");
        data.put("shared_url", "");
        return Backend.reply(0, "ok", data);
    }

    /** The goods' categories, numbered in the order they first appear (MainGoodsCategoryModel); goods have no second level. */
    private Object categories(Map<String, String> params) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String name : categoryNames()) {
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("id", list.size() + 1);
            c.put("name", name);
            c.put("sub", new ArrayList<>());
            list.add(c);
        }
        return Backend.reply(0, "ok", list);
    }

    private List<String> categoryNames() {
        List<String> names = new ArrayList<>();
        for (Goods g : goods.values()) if (!names.contains(g.category)) names.add(g.category);
        return names;
    }

    /** The goods of one category (category_id), newest first or by price (sort_type price, sort_value asc or desc), ten a page from page 0 (MainShopContentListModel). */
    private Object contentList(Map<String, String> params) {
        int category = (int) parse(params.get("category_id"));
        List<String> names = categoryNames();
        List<Goods> found = new ArrayList<>();
        for (Goods g : goods.values()) if (category >= 1 && category <= names.size() && names.get(category - 1).equals(g.category)) found.add(0, g);
        if ("price".equals(params.get("sort_type"))) {
            found.sort((a, b) -> "desc".equals(params.get("sort_value")) ? Double.compare(b.price, a.price) : Double.compare(a.price, b.price));
        }
        int from = Math.min(found.size(), (int) parse(params.get("page")) * 10);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Goods g : found.subList(from, Math.min(found.size(), from + 10))) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", g.id);
            row.put("name", g.name);
            row.put("img_url", "");
            row.put("unit", g.unit);
            row.put("price", money(g.price));
            row.put("vip_price", money(g.price));
            row.put("freight", money(g.freight));
            row.put("vip_freight", money(g.freight));
            list.add(row);
        }
        return Backend.reply(0, "ok", list);
    }

    private Object skus(Map<String, String> params) {
        Goods g = goods.get((int) parse(params.get("id")));
        if (g == null) return Backend.reply(1, "no such goods", null);
        return Backend.reply(0, "ok", g.skus);
    }

    /** The price of the amount asked for, or a refusal when no SKU of the goods has that many in stock. */
    private Object checkBuy(Map<String, String> params) {
        Goods g = goods.get((int) parse(params.get("goods_id")));
        if (g == null) return Backend.reply(1, "no such goods", null);
        int amount = (int) parse(params.get("amount"));
        int most = 0;
        for (Map<String, Object> sku : g.skus) most = Math.max(most, (Integer) sku.get("stock"));
        if (amount <= 0 || amount > most) return Backend.reply(1, "not enough in stock", null);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("terminal_price", money(g.price * amount));
        data.put("terminal_freight", money(g.freight));
        return Backend.reply(0, "ok", data);
    }

    /** A new address (id 0), which is the default while the user has no other, or an edit of one. */
    private Object handleAddress(Map<String, String> params) {
        String userId = uid(params);
        Map<String, Object> a;
        if ((int) parse(params.get("id")) == 0) {
            a = new LinkedHashMap<>();
            a.put("id", next++);
            a.put("is_default", addresses(userId).isEmpty() ? 1 : 0);
            addresses(userId).add(a);
        } else {
            a = address(userId, params.get("id"));
            if (a == null) return Backend.reply(1, "no such address", null);
        }
        for (String key : new String[]{"name", "phone", "province", "city", "district", "address"}) {
            a.put(key, params.getOrDefault(key, ""));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", a.get("id"));
        return Backend.reply(0, "ok", data);
    }

    /** An order of the goods sent (goods_list: goods id, amount, SKU), to one of the user's addresses; it stays unpaid. */
    private Object addOrder(Map<String, String> params) {
        String userId = uid(params);
        if (address(userId, params.get("address_id")) == null) return Backend.reply(1, "no such address", null);
        String list = params.getOrDefault("goods_list", "");
        JsonArray items = list.isEmpty() ? new JsonArray() : JsonParser.parseString(list).getAsJsonArray();
        if (items.size() == 0) return Backend.reply(1, "no goods in the order", null);
        Order order = new Order();
        order.userId = userId;
        order.addressId = (int) parse(params.get("address_id"));
        order.remark = params.getOrDefault("remark", "");
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            Goods g = goods.get(item.get("goods_id").getAsInt());
            if (g == null) return Backend.reply(1, "no such goods", null);
            int amount = item.get("amount").getAsInt();
            Map<String, Object> line = new LinkedHashMap<>();
            line.put("goods_id", g.id);
            line.put("name", g.name);
            line.put("amount", amount);
            line.put("sku", item.has("sku") && !item.get("sku").isJsonNull() ? item.get("sku").getAsString() : "");
            order.goods.add(line);
            order.money += g.price * amount;
            order.freight = Math.max(order.freight, g.freight);
        }
        order.orderNo = "SO" + (next++);
        orders.add(order);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("order_no", order.orderNo);
        data.put("total_money", money(order.money));
        data.put("total_freight", money(order.freight));
        data.put("checkstand_title", order.goods.get(0).get("name"));
        return Backend.reply(0, "ok", data);
    }
}
