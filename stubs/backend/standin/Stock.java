package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in's side of a campus's stock (mcom.jduo.kucun, SchoolRetailApi) and of the shop's goods
 * categories: the goods a supplier sells, the unique codes made for them, and each campus's stock, in
 * memory. A code taken in raises its goods' stock in that campus, a code taken out lowers it, and
 * each move is a record of the campus. A student's paid order with the campus ({@link #retailOrder}, one of
 * Sales' campus orders) leaves the stock with one scanned code a unit, then gets its delivery, which
 * ships the order. An order of the campus with the head warehouse ({@link #wholesaleOrder}) comes with
 * one code a unit, which the campus scans into its stock; with the last one in, the order is received. The supplier's goods are made by {@link #supply}: no endpoint
 * of the app makes goods. It also holds the campuses' school TVs: a TV (a device, not here) shows a
 * sign-in code ({@link #tvSignInCode}); the app scanning it signs the TV in for the user's campus,
 * whose TV list then shows it; the campus can note its classroom and unbind it. For live posters it
 * holds the poster templates ({@link #posterTemplate}: no endpoint of the app makes them), short
 * links made for shared pages, and answers a campus's organisation for its members. A campus joins the
 * distribution (FenRun) system once, with the contact and address it sent ({@link #distribution}).
 * The file box ("my cloud"): each user's folders and files, a folder's content listed by its id (Pid,
 * "" the root), a file or folder added where the app names. A share of some of a user's files (its
 * password kept as the MD5 the app checks an entered one against), opened by its id, and its files
 * (a folder with what it holds) saved into another user's folder. A campus's file box: its files and folders added, listed by folder. A TV order the head office placed, submitted for a
 * bank transfer or on credit, waits for the head office finance's audit, which confirms it or refuses it with a reason, once.
 */
public class Stock {

    /** One goods' SKU as the supplier sells it. */
    public static class Goods {
        public String goodsId = "";
        public String skuId = "";
        public String name = "";
        public String skuName = "";
        public String categoryId = "";
        public String categoryName = "";
        public String brandId = "";
        public String brandName = "";
        public double retailPrice;
        /** Units the head warehouse has of this SKU (the wholesale mall's stock). */
        public int inventory;
    }

    /** One unique code of a goods: made for a campus, then in (1) or out (3) of its stock. */
    static class Code {
        String id = "";
        String barcode = "";
        String skuId = "";
        String schoolId = "";
        int status;
    }

    /** A school TV: its machine, and the campus it is bound to once signed in. */
    static class Tv {
        String id = "";
        String machineCode = "";
        String authCode = "";
        String signInCode = "";
        String schoolId = "";
        String schoolName = "";
        String userId = "";
        String classroom = "";
        String boundTime = "";
        long lastLogin;
    }

    /** A student's order with a campus, of goods the campus ships from its stock: one code leaves per unit. */
    public static class RetailOrder {
        public String id = "";
        public String schoolId = "";
        public Goods goods;
        public int count;
        /** The move out of each unit's code, once shipped. */
        public final List<Map<String, Object>> out = new ArrayList<>();
        /** What the campus sent of the delivery (courier type, company, number), once sent. */
        public final Map<String, String> courier = new LinkedHashMap<>();
    }

    /** A campus's order with the head warehouse, shipped with one unique code a unit, which the campus scans into its stock. */
    public static class WholesaleOrder {
        public String id = "";
        public String schoolId = "";
        public Goods goods;
        public long createdAt;
        public final List<String> codes = new ArrayList<>();
    }

    private final Backend backend;
    private final Map<String, Tv> tvs = new LinkedHashMap<>();
    private final List<Map<String, Object>> templates = new ArrayList<>();
    private final Map<String, String> links = new LinkedHashMap<>();
    private final Map<String, Goods> goods = new LinkedHashMap<>();
    private final Map<String, Code> codes = new LinkedHashMap<>();
    private final List<Map<String, Object>> logs = new ArrayList<>();
    private final Map<String, Map<String, String>> distributions = new LinkedHashMap<>();
    private final Map<String, RetailOrder> retailOrders = new LinkedHashMap<>();
    private final Map<String, WholesaleOrder> wholesaleOrders = new LinkedHashMap<>();
    private final List<Map<String, Object>> cloud = new ArrayList<>();
    private final List<Map<String, Object>> schoolCloud = new ArrayList<>();
    private final Map<String, Map<String, Object>> shares = new LinkedHashMap<>();
    private final Map<String, Map<String, Integer>> carts = new LinkedHashMap<>();
    private final List<Map<String, Object>> comments = new ArrayList<>();
    private final List<Map<String, Object>> addresses = new ArrayList<>();
    private final List<Map<String, Object>> liveSuites = new ArrayList<>();
    private final Map<String, String> defaultAddresses = new LinkedHashMap<>();
    private int next = 1;

    Stock(Backend backend) {
        this.backend = backend;
        serve("/mall/v1/goodsCategory/ListGoodsCategory", this::categories);
        serve("/mall/v1/goods/AppListGoods", this::wholesaleGoods);
        serve("/mall/v1/goods/GetGoodsDetail", this::goodsDetail);
        serve("/mall/v1/goodsComments/GetGoodsComments", this::goodsComments);
        serve("/mall/v1/goodsComments/CommentsGoods", this::commentGoods);
        serve("/mall/v1/ShopOrderWholesaleCart/CartAddGoods", this::cartAdd);
        serve("/mall/v1/ShopOrderWholesaleCart/CountCart", this::cartCount);
        serve("/mall/v1/WholeOrder/PlaceOrder", this::placeOrder);
        serve("/mall/v1/address/AddAddress", this::addAddress);
        serve("/mall/v1/address/UpdateAddress", this::updateAddress);
        serve("/mall/v1/address/DelAddress", p -> {
            Map<String, Object> a = address(p, "Id");
            if (a == null) return Backend.reply(1, "no such address", null);
            addresses.remove(a);
            return Backend.reply(0, "ok", null);
        });
        serve("/mall/v1/address/DetaultAdd", p -> {
            Map<String, Object> a = address(p, "AddressId");
            if (a == null) return Backend.reply(1, "no such address", null);
            defaultAddresses.put(param(p, "SchoolId"), (String) a.get("Id"));
            return Backend.reply(0, "ok", null);
        });
        serve("/mall/v1/address/GetSchoolAddressList", p -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> a : addresses) if (a.get("SchoolId").equals(param(p, "SchoolId"))) list.add(a);
            return Backend.reply(0, "ok", list);
        });
        serve("/mall/v1/address/GetDefaultAddressInfo", p -> {
            Map<String, String> q = new LinkedHashMap<>(p);
            q.put("Id", defaultAddresses.getOrDefault(param(p, "SchoolId"), ""));
            return Backend.reply(0, "ok", address(q, "Id"));
        });
        serve("/mall/v1/schoolRetail/ListSchoolGoods", this::schoolGoods);
        serve("/mall/v1/schoolRetail/ListSchoolLog", this::schoolLogs);
        serve("/mall/v1/goods/Barcode", this::makeCodes);
        serve("/mall/v1/schoolRetail/ListGoodsName", this::goodsNames);
        serve("/mall/v1/schoolRetail/GoodsList", this::goodsList);
        serve("/mall/v1/wholesale/GetGoodsDetailWithBarcode", this::codeDetail);
        serve("/mall/v1/schoolRetail/SchoolSweepCode", p -> move(p, 1));
        serve("/mall/v1/schoolRetail/SweepCodeOutbound", p -> move(p, 3));
        serve("/mall/v1/schoolRetail/ListBarcodeWithSkuId", this::codesInStock);
        serve("/mall/v1/schoolRetail/UpdateLog", this::updateLog);
        serve("/mall/v1/schoolRetail/ListWaitingOutBound", p -> orderRows(p, false));
        serve("/mall/v1/schoolRetail/OrderOutList", p -> orderRows(p, true));
        serve("/mall/v1/schoolRetail/SchoolSweepCodeCheck", this::checkOrderCode);
        serve("/mall/v1/schoolRetail/OrderOutWareHouse", this::shipOrder);
        serve("/mall/v1/schoolRetail/UpdateOrderOut", this::swapOrderCode);
        serve("/mall/v1/RetailOrder/AddLogistics", this::addLogistics);
        serve("/mall/v1/WholeOrder/AcceptanceWholesaleOrders", this::wholesaleOrders);
        serve("/mall/v1/schoolRetail/OrderSchoolSweepCode", this::takeInOrderCode);
        serve("/app_server_check_qrcode", this::tvSignIn);
        serve("/v1.0.0/teaching/tvBound/GetAuthTvList", this::schoolTvs);
        serve("/v1.0.0/teaching/tvBound/Remove", this::unbindTv);
        serve("/v1.0.0/teaching/tvBound/RemarksCampus", this::tvClassroom);
        serve("/v1.0.0/public/config/LiveImage", p -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", templates);
            return Backend.reply(0, "ok", data);
        });
        serve("/v1.0.0/public/url/Create", this::shortLink);
        serve("/v1.0.0/organization/school/GetInfo", this::schoolInfo);
        serve("/v1.0.0/organization/school/SchoolJoinDistribution", this::joinDistribution);
        serve("/v1.0.0/teaching/myCloud/GetNewList", this::cloudList);
        serve("/v1.0.0/teaching/myCloud/UploadCloud", this::cloudAdd);
        // pictures added at once (ImageJson: each one's Name, Url, FileType, FileSize), each a file of the folder
        serve("/v1.0.0/teaching/myCloud/UploadImage", p -> {
            JsonArray pictures = JsonParser.parseString(param(p, "ImageJson")).getAsJsonArray();
            if (pictures.size() == 0) return Backend.reply(1, "no pictures", null);
            for (JsonElement picture : pictures) {
                Map<String, String> one = new LinkedHashMap<>(p);
                for (String key : new String[] {"Name", "Url", "FileType", "FileSize"}) one.put(key, picture.getAsJsonObject().get(key).getAsString());
                Object added = cloudAdd(one);
                if (((com.google.gson.JsonObject) added).get("code").getAsInt() != 0) return added;
            }
            return Backend.reply(0, "ok", null);
        });
        serve("/v1.0.0/teaching/myCloud/ShareCreate", this::shareCreate);
        serve("/v1.0.0/teaching/myCloud/ShareGet", this::shareGet);
        serve("/v1.0.0/teaching/myCloud/ShareSave", this::shareSave);
        serve("/v1.0.0/teaching/SchoolCloud/UploadCloud", this::schoolCloudAdd);
        serve("/v1.0.0/teaching/SchoolCloud/GetList", p -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> f : schoolCloud) if (f.get("SchoolId").equals(param(p, "SchoolId")) && f.get("Pid").equals(param(p, "Pid"))) list.add(f);
            list.sort((a, b) -> (Integer) b.get("IsDir") - (Integer) a.get("IsDir"));
            return Backend.reply(0, "ok", list);
        });
        serve("/v1.0.0/teaching/orderTv/GetOrderDetail", this::tvOrderDetail);
        serve("/v1.0.0/teaching/orderTv/BuyTv", this::buyTv);
        serve("/v1.0.0/teaching/orderTv/CheckPayStatus", this::tvPayStatus);
        // the head office's finance audit of a TV order paid by bank transfer or on credit (TvApprovalAct)
        serve("/v1.0.0/teaching/FinanceAudit/FinanceAuditDetail", p -> {
            Map<String, Object> audit = financeAudits.get(param(p, "FinanceAuditId"));
            return audit == null ? Backend.reply(1, "no such audit", null) : Backend.reply(0, "ok", audit);
        });
        serve("/v1.0.0/teaching/FinanceAudit/UpdateStatusAboutCp", this::auditTvOrder);
        // the find tab: its sections in the platform's order (a fixed list: nothing in the app names them), no banners
        // (nothing in the app makes them), the live lessons on air and to come (Live's), Teaching's masters, then the recommended study,
        // from Teaching's video courses; no matches: a match card opens the match's web page (act_match), whose address nothing gives
        serve("/get_home", p -> {
            Map<String, Object> data = new LinkedHashMap<>();
            List<String> sections = new ArrayList<>(java.util.Arrays.asList("cycle", "resource_type", "live_learning", "master_class"));
            data.put("sort_list", sections);
            data.put("cycle", new ArrayList<>());
            // the sections below are listed only when they have something: what the user studied last
            // (book, video course, album, in the places the find tab reads), the newest albums and goods
            String uid = backend.accounts.signedIn(param(p, "token")).uid;
            List<Map<String, Object>> studied = backend.teaching.studied(uid);
            studied.add(backend.practice.studied(uid));
            for (Map<String, Object> card : studied) {
                if (!card.get("content").equals("")) {
                    sections.add(2, "current_learning");
                    data.put("current_learning", studied);
                    break;
                }
            }
            List<Map<String, Object>> albums = backend.practice.albumCards();
            if (!albums.isEmpty()) sections.add("new_album");
            data.put("new_album", albums);
            List<Map<String, Object>> newGoods = new ArrayList<>();
            for (Goods g : goods.values()) newGoods.add(0, Map.of("title", g.name, "cover_url", "", "content_type", "new_shop", "content", g.goodsId));
            if (!newGoods.isEmpty()) sections.add("new_goods_recommend");
            data.put("new_goods_recommend", newGoods);
            List<Map<String, Object>> lives = new ArrayList<>();
            for (Live.Lesson lesson : backend.live.lessons()) {
                if (lesson.state == Live.ENDED) continue;
                Map<String, Object> card = new LinkedHashMap<>();
                card.put("title", lesson.name);
                card.put("subtitle1", lesson.teacherName);
                card.put("cover_url", lesson.cover);
                card.put("content_type", lesson.state == Live.LIVE ? "live" : "preparation");
                card.put("content", String.valueOf(lesson.id));
                lives.add(card);
            }
            data.put("live_learning", lives);
            synchronized (backend.accounts) {
                data.put("master_class", backend.teaching.masterCards());
            }
            return Backend.reply(0, "ok", data);
        });
        serve("/app_get_getRecommendStudyList", backend.teaching::recommendStudy);
        serve("/v1.0.0/teaching/tvLiveSuite/Add", this::liveSuiteAdd);
        serve("/v1.0.0/teaching/tvLiveSuite/List", p -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> suite : liveSuites) if (suite.get("MacId").equals(param(p, "MacId"))) list.add(suite);
            return Backend.reply(0, "ok", list);
        });
    }

    /** Adds a live poster template: its background, the layout of its fields (JSON) and its preview. */
    public void posterTemplate(String background, String layout, String preview) {
        synchronized (backend.accounts) {
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("BjUrl", background);
            t.put("MbObj", layout);
            t.put("MbUrl", preview);
            templates.add(t);
        }
    }

    /** What the campus sent when it joined the distribution (FenRun) system, or null while it has not. */
    public Map<String, String> distribution(String schoolId) {
        synchronized (backend.accounts) {
            return distributions.get(schoolId);
        }
    }

    /** The page a short link made here stands for, or null. */
    public String linkTarget(String link) {
        synchronized (backend.accounts) {
            return links.get(link);
        }
    }

    /** A TV with this machine code shows a new sign-in code (the content of its QR code); returns it. */
    public String tvSignInCode(String machineCode) {
        synchronized (backend.accounts) {
            Tv tv = null;
            for (Tv t : tvs.values()) if (t.machineCode.equals(machineCode)) tv = t;
            if (tv == null) {
                tv = new Tv();
                tv.id = id("tv");
                tv.machineCode = machineCode;
                tv.authCode = "AC" + (next++);
                tvs.put(tv.id, tv);
            }
            tv.signInCode = "tv-sign-in:" + id("code");
            return tv.signInCode;
        }
    }

    /** The supplier adds a goods' SKU; returns it. Goods of one category name share its id. */
    public Goods supply(String name, String skuName, String category, String brand, double retailPrice) {
        synchronized (backend.accounts) {
            Goods g = new Goods();
            g.goodsId = id("goods");
            g.skuId = id("sku");
            g.name = name;
            g.skuName = skuName;
            g.categoryName = category;
            g.categoryId = "category-" + category.hashCode();
            g.brandName = brand;
            g.brandId = "brand-" + brand.hashCode();
            g.retailPrice = retailPrice;
            goods.put(g.skuId, g);
            return g;
        }
    }

    /** A student orders count units of the goods with the campus and pays: a campus order waiting to ship (Sales.order). */
    public RetailOrder retailOrder(String schoolId, String userId, String userName, Goods g, int count) {
        synchronized (backend.accounts) {
            RetailOrder o = new RetailOrder();
            o.id = backend.sales.order(false, schoolId, userId, userName, g.name, count, g.retailPrice, 2);
            o.schoolId = schoolId;
            o.goods = g;
            o.count = count;
            retailOrders.put(o.id, o);
            return o;
        }
    }

    /** The head warehouse ships count units of the goods the campus ordered (Sales.order, placed, shipped), each with its unique code. */
    public WholesaleOrder wholesaleOrder(String schoolId, String userId, String userName, Goods g, int count) {
        synchronized (backend.accounts) {
            WholesaleOrder o = new WholesaleOrder();
            o.id = backend.sales.order(true, schoolId, userId, userName, g.name, count, g.retailPrice, 3);
            o.schoolId = schoolId;
            o.createdAt = System.currentTimeMillis() / 1000;
            o.goods = g;
            for (int i = 0; i < count; i++) {
                Code c = new Code();
                c.id = id("code");
                c.barcode = "69" + String.format("%011d", next++);
                c.skuId = g.skuId;
                c.schoolId = schoolId;
                codes.put(c.barcode, c);
                o.codes.add(c.barcode);
            }
            wholesaleOrders.put(o.id, o);
            return o;
        }
    }

    /** The unique codes made for the campus, in the order they were made. */
    public List<String> codes(String schoolId, String skuId) {
        synchronized (backend.accounts) {
            List<String> list = new ArrayList<>();
            for (Code c : codes.values()) if (c.schoolId.equals(schoolId) && c.skuId.equals(skuId)) list.add(c.barcode);
            return list;
        }
    }

    private void serve(String path, Backend.Endpoint endpoint) {
        backend.serve(path, params -> {
            if (backend.accounts.signedIn(param(params, "token")) == null) return Backend.reply(60004, "token is not valid", null);
            synchronized (backend.accounts) {
                return endpoint.apply(params);
            }
        });
    }

    private String id(String kind) {
        return kind + "-" + (next++);
    }

    private static String param(Map<String, String> params, String key) {
        return params.getOrDefault(key, "").trim();
    }

    private Object categories(Map<String, String> params) {
        Map<String, Map<String, Object>> list = new LinkedHashMap<>();
        for (Goods g : goods.values()) {
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("Id", g.categoryId);
            c.put("Name", g.categoryName);
            list.putIfAbsent(g.categoryId, c);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("List", new ArrayList<>(list.values()));
        return Backend.reply(0, "ok", data);
    }

    private int count(String schoolId, String skuId, int status) {
        int n = 0;
        for (Code c : codes.values()) if (c.schoolId.equals(schoolId) && c.skuId.equals(skuId) && c.status == status) n++;
        return n;
    }

    private static List<Map<String, Object>> page(List<Map<String, Object>> all, String after) {
        int from = 0;
        for (int i = 0; i < all.size() && !after.isEmpty(); i++) if (after.equals(all.get(i).get("Id"))) from = i + 1;
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + 10)));
    }

    /** The campus's goods (GoodsKuCunModel): each goods a code of it was ever taken in, with its stock. */
    private Object schoolGoods(Map<String, String> params) {
        String schoolId = param(params, "SchoolId");
        String keywords = param(params, "Keywords");
        String category = param(params, "CategoryId");
        List<Map<String, Object>> all = new ArrayList<>();
        int stock = 0;
        for (Goods g : goods.values()) {
            int in = count(schoolId, g.skuId, 1);
            if (in + count(schoolId, g.skuId, 3) + count(schoolId, g.skuId, 2) == 0) continue;
            stock += in;
            if (!keywords.isEmpty() && !g.name.contains(keywords)) continue;
            if (!category.isEmpty() && !category.equals(g.categoryId)) continue;
            Map<String, Object> row = describe(g);
            row.put("Id", g.skuId);
            row.put("Inventory", in);
            row.put("ForOutbound", 0);
            all.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("IsHave", all.isEmpty() && stock == 0 ? 2 : 1);
        data.put("GoodsTotal", all.size());
        data.put("InventorTotal", stock);
        data.put("List", page(all, param(params, "PageId")));
        return Backend.reply(0, "ok", data);
    }

    private static Map<String, Object> describe(Goods g) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("GoodsId", g.goodsId);
        row.put("GoodsName", g.name);
        row.put("GoodsImage", "");
        row.put("SkuId", g.skuId);
        row.put("SkuName", g.skuName);
        row.put("CategoryId", g.categoryId);
        row.put("CategoryName", g.categoryName);
        row.put("BrandId", g.brandId);
        row.put("BrandName", g.brandName);
        row.put("RetailPrice", g.retailPrice);
        row.put("GoodsAttributeArr", Collections.emptyList());
        return row;
    }

    /** The campus's stock moves between StartTime and EndTime (seconds), newest first (GoodsRecordModel). */
    private Object schoolLogs(Map<String, String> params) {
        String schoolId = param(params, "SchoolId");
        String keywords = param(params, "Keywords");
        long start = parseLong(param(params, "StartTime"), 0);
        long end = parseLong(param(params, "EndTime"), 0);
        if (end == 0) end = Long.MAX_VALUE;
        String skuId = param(params, "SkuId");
        List<Map<String, Object>> all = new ArrayList<>();
        int in = 0;
        int out = 0;
        for (int i = logs.size() - 1; i >= 0; i--) {
            Map<String, Object> log = logs.get(i);
            long at = (Long) log.get("CreateAt");
            if (!schoolId.equals(log.get("SchoolId")) || at < start || at > end) continue;
            if (!keywords.isEmpty() && !String.valueOf(log.get("GoodsName")).contains(keywords)) continue;
            if (!skuId.isEmpty() && !skuId.equals(log.get("SkuId"))) continue;
            int moved = (Integer) log.get("Status");
            if (moved == 1 || moved == 4 || moved == 5 || moved == 6) in++;
            else out++;
            all.add(log);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("IntoNum", in);
        data.put("OutNum", out);
        data.put("List", page(all, param(params, "PageId")));
        return Backend.reply(0, "ok", data);
    }

    private static long parseLong(String value, long otherwise) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /**
     * Makes BarcodeNum unique codes of a SKU for the campus; the reply lists the addresses of their
     * images (the stand-in serves no images).
     */
    private Object makeCodes(Map<String, String> params) {
        Goods g = goods.get(param(params, "SkuId"));
        if (g == null) return Backend.reply(1, "no such goods", null);
        int n = (int) parseLong(param(params, "BarcodeNum"), 0);
        if (n < 1) return Backend.reply(1, "no number of codes", null);
        List<String> list = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            Code c = new Code();
            c.id = id("code");
            c.barcode = "69" + String.format("%011d", next++);
            c.skuId = g.skuId;
            c.schoolId = param(params, "SchoolId");
            codes.put(c.barcode, c);
            list.add("https://api-bgo.example/mall/v1/goods/BarcodeImage?Barcode=" + c.barcode);
        }
        return Backend.reply(0, "ok", list);
    }

    /** The supplier's goods whose name holds Keywords, one row a goods (SearchGoodsNameModel). */
    private Object goodsNames(Map<String, String> params) {
        Map<String, Map<String, Object>> rows = new LinkedHashMap<>();
        for (Goods g : goods.values()) {
            if (!g.name.contains(param(params, "Keywords"))) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("Id", g.goodsId);
            row.put("GoodsName", g.name);
            rows.putIfAbsent(g.goodsId, row);
        }
        return Backend.reply(0, "ok", page(new ArrayList<>(rows.values()), param(params, "PageId")));
    }

    /** The SKUs of GoodsId (or of every goods whose name holds Keywords), with the campus's stock (SearchGoodsListModel). */
    private Object goodsList(Map<String, String> params) {
        String goodsId = param(params, "GoodsId");
        List<Map<String, Object>> all = new ArrayList<>();
        for (Goods g : goods.values()) {
            if (goodsId.isEmpty() ? !g.name.contains(param(params, "Keywords")) : !goodsId.equals(g.goodsId)) continue;
            Map<String, Object> row = describe(g);
            row.put("Id", g.skuId);
            row.put("Inventory", count(param(params, "SchoolId"), g.skuId, 1));
            all.add(row);
        }
        return Backend.reply(0, "ok", page(all, param(params, "PageId")));
    }

    /** A code's goods and whether it is in the campus's stock (IntoStatus 1) or not (2) (GoodsInfoModel). */
    private Object codeDetail(Map<String, String> params) {
        Code c = codes.get(param(params, "Barcode"));
        if (c == null || !c.schoolId.equals(param(params, "SchoolId"))) return Backend.reply(1, "no such code", null);
        Goods g = goods.get(c.skuId);
        Map<String, Object> sku = new LinkedHashMap<>();
        sku.put("Id", g.skuId);
        sku.put("SkuName", g.skuName);
        sku.put("RetailPrice", g.retailPrice);
        sku.put("GoodsAttributeArr", Collections.emptyList());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("GoodsId", g.goodsId);
        data.put("Name", g.name);
        data.put("Barcode", c.barcode);
        data.put("GoodsCategoryId", g.categoryId);
        data.put("GoodsCategoryName", g.categoryName);
        data.put("GoodsBrandName", g.brandName);
        data.put("Inventory", count(c.schoolId, g.skuId, 1));
        data.put("ForOutbound", 0);
        data.put("IntoStatus", c.status == 1 ? 1 : 2);
        data.put("GoodsSku", sku);
        return Backend.reply(0, "ok", data);
    }

    /** The codes of a SKU in the campus's stock, each with the shelf, place and remark of its move in (ShopSkuListModel). */
    private Object codesInStock(Map<String, String> params) {
        String schoolId = param(params, "SchoolId");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Code c : codes.values()) {
            if (!c.schoolId.equals(schoolId) || !c.skuId.equals(param(params, "SkuId")) || c.status != 1) continue;
            Map<String, Object> in = null;
            for (Map<String, Object> log : logs) if (c.id.equals(log.get("BarcodeId")) && (Integer) log.get("Status") == 1) in = log;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("Id", in.get("Id"));
            row.put("GoodsId", goods.get(c.skuId).goodsId);
            row.put("SkuId", c.skuId);
            row.put("Barcode", c.barcode);
            row.put("BarcodeId", c.id);
            row.put("BarcodeImage", "https://api-bgo.example/mall/v1/goods/BarcodeImage?Barcode=" + c.barcode);
            row.put("Remark", in.get("Remark"));
            row.put("GoodsShelves", in.get("GoodsShelves"));
            row.put("GoodsLocation", in.get("GoodsLocation"));
            row.put("Inventory", count(schoolId, c.skuId, 1));
            row.put("ForOutbound", 0);
            list.add(row);
        }
        return Backend.reply(0, "ok", list);
    }

    /** Changes the shelf, place and remark of a move (Id). */
    private Object updateLog(Map<String, String> params) {
        for (Map<String, Object> log : logs) {
            if (!log.get("Id").equals(param(params, "Id"))) continue;
            log.put("GoodsShelves", param(params, "GoodsShelves"));
            log.put("GoodsLocation", param(params, "GoodsLocation"));
            log.put("Remark", param(params, "Remark"));
            return Backend.reply(0, "ok", null);
        }
        return Backend.reply(1, "no such record", null);
    }

    /** An order's units waiting to ship, or once shipped, the codes that left with it (OrderWaitListModel). */
    private Object orderRows(Map<String, String> params, boolean shipped) {
        RetailOrder o = retailOrders.get(param(params, "OrderId"));
        if (o == null) return Backend.reply(1, "no such order", null);
        List<Map<String, Object>> list = new ArrayList<>();
        if (shipped != o.out.isEmpty()) {
            for (int i = 0; i < o.count; i++) {
                Map<String, Object> row = describe(o.goods);
                row.put("Inventory", count(o.schoolId, o.goods.skuId, 1));
                row.put("ForOutbound", shipped ? 0 : o.count);
                row.put("WholesalePrice", o.goods.retailPrice);
                row.put("VipPrice", o.goods.retailPrice);
                row.put("ShopStockSchoolLogId", shipped ? o.out.get(i).get("Id") : "");
                row.put("Barcode", shipped ? o.out.get(i).get("Barcode") : "");
                list.add(row);
            }
        }
        return Backend.reply(0, "ok", list);
    }

    /** Whether a scanned code may leave with the order: a code of the order's goods in the campus's stock. */
    private Object checkOrderCode(Map<String, String> params) {
        RetailOrder o = retailOrders.get(param(params, "OrderId"));
        Code c = codes.get(param(params, "Barcode"));
        if (o == null) return Backend.reply(1, "no such order", null);
        if (c == null || !c.schoolId.equals(o.schoolId) || c.status != 1) return Backend.reply(1, "the code is not in the campus's stock", null);
        if (!c.skuId.equals(o.goods.skuId)) return Backend.reply(1, "the code is of other goods", null);
        return Backend.reply(0, "ok", null);
    }

    /** The order's codes (Barcode, a JSON list, one a unit) leave the stock as an order's move (status 2). */
    private Object shipOrder(Map<String, String> params) {
        RetailOrder o = retailOrders.get(param(params, "OrderId"));
        if (o == null || !o.out.isEmpty()) return Backend.reply(1, "no order waiting to ship", null);
        List<Code> leaving = new ArrayList<>();
        for (com.google.gson.JsonElement e : com.google.gson.JsonParser.parseString(param(params, "Barcode")).getAsJsonArray()) {
            Code c = codes.get(e.getAsString());
            if (c == null || c.status != 1 || !c.schoolId.equals(o.schoolId) || !c.skuId.equals(o.goods.skuId) || leaving.contains(c)) {
                return Backend.reply(1, "code " + e.getAsString() + " cannot leave with the order", null);
            }
            leaving.add(c);
        }
        if (leaving.size() != o.count) return Backend.reply(1, "one code a unit", null);
        for (Code c : leaving) o.out.add(moveCode(c, params, 2));
        return Backend.reply(0, "ok", null);
    }

    /** A code that left with an order is swapped for another (the first comes back into stock). */
    private Object swapOrderCode(Map<String, String> params) {
        for (RetailOrder o : retailOrders.values()) {
            for (int i = 0; i < o.out.size(); i++) {
                Map<String, Object> log = o.out.get(i);
                if (!log.get("Id").equals(param(params, "ShopStockSchoolLogId"))) continue;
                Code c = codes.get(param(params, "Barcode"));
                if (c == null || c.status != 1 || !c.schoolId.equals(o.schoolId) || !c.skuId.equals(o.goods.skuId)) return Backend.reply(1, "the code is not in the campus's stock", null);
                codes.get(String.valueOf(log.get("Barcode"))).status = 1;
                logs.remove(log);
                o.out.set(i, moveCode(c, params, 2));
                return Backend.reply(0, "ok", null);
            }
        }
        return Backend.reply(1, "no such move", null);
    }

    /** The delivery of a shipped order: its courier; the campus order is shipped (status 3). */
    private Object addLogistics(Map<String, String> params) {
        RetailOrder o = retailOrders.get(param(params, "OrderId"));
        if (o == null || o.out.isEmpty()) return Backend.reply(1, "the order has not left the stock", null);
        for (String key : new String[]{"CourierType", "CourierCompany", "CourierCompanyCh", "CourierNumber"}) o.courier.put(key, param(params, key));
        backend.sales.shipped(o.id, o.courier);
        return Backend.reply(0, "ok", null);
    }

    /** The campus's shipped orders with the head warehouse that still have codes to take in, with each code's state (VerifySchoolOrderModel). */
    private Object wholesaleOrders(Map<String, String> params) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (WholesaleOrder o : wholesaleOrders.values()) {
            if (!o.schoolId.equals(param(params, "SchoolId")) || waiting(o) == 0) continue;
            List<Map<String, Object>> codeList = new ArrayList<>();
            for (String barcode : o.codes) {
                Code c = codes.get(barcode);
                Map<String, Object> code = new LinkedHashMap<>();
                code.put("Barcode", c.barcode);
                code.put("BarcodeId", c.id);
                code.put("BarcodeImage", "https://api-bgo.example/mall/v1/goods/BarcodeImage?Barcode=" + c.barcode);
                code.put("Status", c.status == 0 ? 0 : 1);
                codeList.add(code);
            }
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("GoodsId", o.goods.goodsId);
            detail.put("GoodsName", o.goods.name);
            detail.put("Image", "");
            detail.put("Num", o.codes.size());
            detail.put("SkuId", o.goods.skuId);
            detail.put("SkuName", o.goods.skuName);
            detail.put("GoodsAttributeArr", Collections.emptyList());
            detail.put("CodeList", codeList);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("Id", o.id);
            row.put("SchoolId", o.schoolId);
            row.put("OrderStatus", 3);
            row.put("CreateAt", o.createdAt);
            row.put("WareHouseStatus", "");
            // shipped when made (wholesaleOrder); the head office's courier and waybill are not known here
            row.put("Courier", Collections.singletonList(Map.of("CreateAt", o.createdAt)));
            row.put("Detail", Collections.singletonList(detail));
            list.add(row);
        }
        return Backend.reply(0, "ok", list);
    }

    private int waiting(WholesaleOrder o) {
        int n = 0;
        for (String barcode : o.codes) if (codes.get(barcode).status == 0) n++;
        return n;
    }

    /** A code of the order (OrderId) taken into the campus's stock as an order's move (status 6); the last one received, the order is received. */
    private Object takeInOrderCode(Map<String, String> params) {
        WholesaleOrder o = wholesaleOrders.get(param(params, "OrderId"));
        Code c = codes.get(param(params, "Barcode"));
        if (o == null || c == null || !o.codes.contains(c.barcode)) return Backend.reply(1, "the code is not of the order", null);
        if (c.status != 0) return Backend.reply(1, "already taken in", null);
        moveCode(c, params, 6);
        c.status = 1;
        if (waiting(o) == 0) backend.sales.received(o.id);
        return Backend.reply(0, "ok", null);
    }

    /** A campus joins the distribution system once, with its contact and delivery address. */
    private Object joinDistribution(Map<String, String> params) {
        String schoolId = param(params, "SchoolId");
        if (schoolId.isEmpty()) return Backend.reply(1, "no campus", null);
        if (distributions.containsKey(schoolId)) return Backend.reply(1, "the campus has joined already", null);
        Map<String, String> joined = new LinkedHashMap<>();
        for (String key : new String[]{"DistributionLeader", "DistributionLeaderPhone", "country", "province", "city", "area", "address", "location"}) {
            joined.put(key, param(params, key));
        }
        distributions.put(schoolId, joined);
        return Backend.reply(0, "ok", null);
    }

    /** A scanned sign-in code: its TV is signed in for the user and bound to the user's campus (CheckQRCode). */
    private Object tvSignIn(Map<String, String> params) {
        String code = param(params, "code");
        Tv tv = null;
        for (Tv t : tvs.values()) if (!code.isEmpty() && code.equals(t.signInCode)) tv = t;
        if (tv == null) return Backend.reply(1, "not a sign-in code of a TV", null);
        Accounts.Archive user = backend.accounts.signedIn(param(params, "token"));
        Map<String, Object> campus = new LinkedHashMap<>();
        backend.organisations.describe(user.uid, campus);
        if (campus.isEmpty()) return Backend.reply(1, "no campus to bind the TV to", null);
        tv.signInCode = "";
        tv.userId = user.uid;
        tv.lastLogin = System.currentTimeMillis() / 1000;
        if (!tv.schoolId.equals(campus.get("schoolId"))) {
            tv.schoolId = String.valueOf(campus.get("schoolId"));
            tv.schoolName = String.valueOf(campus.get("schoolName"));
            tv.boundTime = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("title", "TV " + tv.machineCode);
        data.put("content", tv.schoolName);
        return Backend.reply(0, "ok", data);
    }

    /** The campus's TVs (SchoolTVListBean of TVListBean). */
    private Object schoolTvs(Map<String, String> params) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Tv tv : tvs.values()) {
            if (!tv.schoolId.equals(param(params, "SchoolId"))) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", tv.id);
            row.put("MachineCode", tv.machineCode);
            row.put("AuthCode", tv.authCode);
            row.put("SchoolId", tv.schoolId);
            row.put("SchoolName", tv.schoolName);
            row.put("UserId", tv.userId);
            row.put("Campus", tv.classroom);
            row.put("OneBoundTime", tv.boundTime);
            row.put("LastLoginTime", tv.lastLogin);
            row.put("IsAuth", 1);
            list.add(row);
        }
        return Backend.reply(0, "ok", list);
    }

    /** Unbinds the TV with this AuthCode from its machine: it stays in the campus's list, unbound. */
    private Object unbindTv(Map<String, String> params) {
        for (Tv tv : tvs.values()) {
            if (tv.authCode.equals(param(params, "AuthCode")) && !tv.machineCode.isEmpty()) {
                tv.machineCode = "";
                return Backend.reply(0, "ok", null);
            }
        }
        return Backend.reply(1, "no such bound TV", null);
    }

    /** Notes the classroom a TV stands in. */
    private Object tvClassroom(Map<String, String> params) {
        Tv tv = tvs.get(param(params, "Id"));
        if (tv == null) return Backend.reply(1, "no such TV", null);
        tv.classroom = param(params, "CampusRemarks");
        return Backend.reply(0, "ok", null);
    }

    /** A short link for Url (CreateUrlModel); the same page keeps its link. */
    private Object shortLink(Map<String, String> params) {
        String target = param(params, "Url");
        if (target.isEmpty()) return Backend.reply(1, "no url", null);
        String link = null;
        for (Map.Entry<String, String> e : links.entrySet()) if (e.getValue().equals(target)) link = e.getKey();
        if (link == null) {
            link = "https://api-bgo.example/s/" + (next++);
            links.put(link, target);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("url", link);
        return Backend.reply(0, "ok", data);
    }

    /** The user's campus with its organisation (SchoolInfoModel), when SchoolId is that campus. */
    private Object schoolInfo(Map<String, String> params) {
        Map<String, Object> campus = new LinkedHashMap<>();
        backend.organisations.describe(backend.accounts.signedIn(param(params, "token")).uid, campus);
        if (campus.isEmpty() || !param(params, "SchoolId").equals(campus.get("schoolId"))) return Backend.reply(1, "not a campus of the user", null);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("MechanismId", campus.get("mechanismId"));
        data.put("MechanismName", campus.get("mechanismName"));
        data.put("MechanismNickName", campus.get("mechanismNickName"));
        data.put("SchoolName", campus.get("schoolName"));
        return Backend.reply(0, "ok", data);
    }

    /** Takes a code in (1) or out (3) of the campus's stock and records the move. */
    private Object move(Map<String, String> params, int status) {
        Code c = codes.get(param(params, "Barcode"));
        if (c == null || !c.schoolId.equals(param(params, "SchoolId"))) return Backend.reply(1, "no such code", null);
        if ((c.status == 1) == (status == 1)) return Backend.reply(1, status == 1 ? "already in stock" : "not in stock", null);
        moveCode(c, params, status);
        return Backend.reply(0, "ok", null);
    }

    /** Moves the code (status 1 in, 6 in with an order, 2 out with an order, 3 out) and records the move; returns the record. */
    private Map<String, Object> moveCode(Code c, Map<String, String> params, int status) {
        c.status = status;
        Goods g = goods.get(c.skuId);
        Accounts.Archive user = backend.accounts.signedIn(param(params, "token"));
        Map<String, Object> log = describe(g);
        log.put("Id", id("log"));
        log.put("SchoolId", c.schoolId);
        log.put("Status", status);
        log.put("TypeInt", (int) parseLong(param(params, "OutType"), 0));
        log.put("UserId", user.uid);
        log.put("UserPhone", user.user.phone);
        log.put("CreateAt", System.currentTimeMillis() / 1000);
        log.put("Remark", param(params, "Remark"));
        log.put("Barcode", c.barcode);
        log.put("BarcodeId", c.id);
        log.put("GoodsShelves", param(params, "GoodsShelves"));
        log.put("GoodsLocation", param(params, "GoodsLocation"));
        logs.add(log);
        return log;
    }

    /** The user's folders and files in one folder (Pid; "" the root), folders first (NetDirListItemModel). */
    private Object cloudList(Map<String, String> params) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> f : cloud) {
            if (f.get("UserId").equals(param(params, "UserId")) && f.get("Pid").equals(param(params, "Pid"))) list.add(f);
        }
        list.sort((a, b) -> (Integer) b.get("IsDir") - (Integer) a.get("IsDir"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("List", list);
        data.put("CountNum", list.size());
        return Backend.reply(0, "ok", data);
    }

    /** Adds a file or a folder (IsDir 1) of the user in the folder Pid, which must be the root or one of the user's folders. */
    private Object cloudAdd(Map<String, String> params) {
        String pid = param(params, "Pid");
        String path = "";
        if (!pid.isEmpty()) {
            Map<String, Object> dir = cloudFile(pid);
            if (dir == null || !dir.get("UserId").equals(param(params, "UserId")) || !dir.get("IsDir").equals(1)) return Backend.reply(1, "no such folder", null);
            path = dir.get("Path") + "/" + dir.get("Name");
        }
        if (param(params, "Name").isEmpty()) return Backend.reply(1, "no name", null);
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("_id", id("cloud"));
        f.put("Name", param(params, "Name"));
        f.put("UserId", param(params, "UserId"));
        f.put("Pid", pid);
        f.put("Path", path);
        f.put("Url", param(params, "Url"));
        f.put("FileType", (int) parseLong(param(params, "FileType"), 0));
        f.put("FileSize", parseLong(param(params, "FileSize"), 0));
        f.put("IsDir", (int) parseLong(param(params, "IsDir"), 0));
        f.put("CreateAtTimestamp", System.currentTimeMillis() / 1000);
        f.put("CreateAt", Accounts.now());
        cloud.add(f);
        return Backend.reply(0, "ok", f);
    }

    /** The file or folder with this id, or null. */
    public Map<String, Object> cloudFile(String id) {
        for (Map<String, Object> f : cloud) if (f.get("_id").equals(id)) return f;
        return null;
    }

    /** What the user's folder (Pid; "" the root) holds, in the order added. */
    public List<Map<String, Object>> cloudFiles(String userId, String pid) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> f : cloud) if (f.get("UserId").equals(userId) && f.get("Pid").equals(pid)) list.add(f);
        return list;
    }

    /** A share of the user's files and folders (FileIdArr), with its password, expiry and whether it may be saved (DBCreateShareModel). */
    private Object shareCreate(Map<String, String> params) {
        Accounts.Archive user = backend.accounts.signedIn(param(params, "token"));
        if (user == null) return Backend.reply(60004, "token is not valid", null);
        List<Map<String, Object>> files = new ArrayList<>();
        for (com.google.gson.JsonElement id : com.google.gson.JsonParser.parseString(params.getOrDefault("FileIdArr", "[]")).getAsJsonArray()) {
            Map<String, Object> f = cloudFile(id.getAsString());
            if (f == null || !f.get("UserId").equals(user.uid)) return Backend.reply(1, "no such file", null);
            files.add(f);
        }
        if (files.isEmpty()) return Backend.reply(1, "no file", null);
        Map<String, Object> share = new LinkedHashMap<>();
        share.put("ShareId", id("share"));
        share.put("UserId", user.uid);
        share.put("Name", user.name);
        share.put("FileList", files);
        share.put("TunnelType", (int) parseLong(param(params, "TunnelType"), 1));
        share.put("ExpireTime", parseLong(param(params, "ExpireTime"), 0));
        share.put("PassWord", param(params, "PassWord").isEmpty() ? "" : md5(param(params, "PassWord")));
        share.put("IsSave", (int) parseLong(param(params, "IsSave"), 0));
        shares.put((String) share.get("ShareId"), share);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("ShareId", share.get("ShareId"));
        return Backend.reply(0, "ok", data);
    }

    /** A share by its id (DBShareDetailModel). */
    private Object shareGet(Map<String, String> params) {
        Map<String, Object> share = shares.get(param(params, "ShareId"));
        if (share == null) return Backend.reply(1, "no such share", null);
        return Backend.reply(0, "ok", share);
    }

    /** Copies the files and folders (FileIdArr) of a share into the user's folder DirId ("" the root); a folder's content goes with it. */
    private Object shareSave(Map<String, String> params) {
        String userId = param(params, "UserId");
        String dirId = param(params, "DirId");
        Map<String, Object> dir = dirId.isEmpty() ? null : cloudFile(dirId);
        if (!dirId.isEmpty() && (dir == null || !dir.get("UserId").equals(userId) || !dir.get("IsDir").equals(1))) return Backend.reply(1, "no such folder", null);
        String path = dir == null ? "" : dir.get("Path") + "/" + dir.get("Name");
        List<Map<String, Object>> shared = new ArrayList<>();
        for (Map<String, Object> share : shares.values()) shared.addAll((List<Map<String, Object>>) share.get("FileList"));
        for (com.google.gson.JsonElement id : com.google.gson.JsonParser.parseString(params.getOrDefault("FileIdArr", "[]")).getAsJsonArray()) {
            Map<String, Object> f = cloudFile(id.getAsString());
            if (f == null || !shared.contains(f)) return Backend.reply(1, "not shared", null);
            copy(f, userId, dirId, path);
        }
        return Backend.reply(0, "ok", null);
    }

    /** Adds a file or a folder (IsDir 1) to the campus's file box (SchoolId) in its folder Pid ("" the root), as SchoolDropBoxBean reads it. */
    private Object schoolCloudAdd(Map<String, String> params) {
        String pid = param(params, "Pid");
        boolean folder = false;
        for (Map<String, Object> f : schoolCloud) folder |= f.get("FsId").equals(pid) && f.get("SchoolId").equals(param(params, "SchoolId")) && f.get("IsDir").equals(1);
        if (!pid.isEmpty() && !folder) return Backend.reply(1, "no such folder", null);
        if (param(params, "Name").isEmpty()) return Backend.reply(1, "no name", null);
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("FsId", id("school-cloud"));
        f.put("SchoolId", param(params, "SchoolId"));
        f.put("Name", param(params, "Name"));
        f.put("UserId", param(params, "UserId"));
        f.put("Pid", pid);
        f.put("Path", param(params, "Path"));
        f.put("Url", param(params, "Url"));
        f.put("FileType", (int) parseLong(param(params, "FileType"), 0));
        f.put("FileSize", parseLong(param(params, "FileSize"), 0));
        f.put("IsDir", (int) parseLong(param(params, "IsDir"), 0));
        f.put("CreateAt", System.currentTimeMillis() / 1000);
        f.put("CreateTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        schoolCloud.add(f);
        return Backend.reply(0, "ok", null);
    }

    private void copy(Map<String, Object> f, String userId, String pid, String path) {
        Map<String, Object> c = new LinkedHashMap<>(f);
        c.put("_id", id("cloud"));
        c.put("UserId", userId);
        c.put("Pid", pid);
        c.put("Path", path);
        cloud.add(c);
        for (Map<String, Object> inner : cloudFiles((String) f.get("UserId"), (String) f.get("_id"))) copy(inner, userId, (String) c.get("_id"), path + "/" + c.get("Name"));
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8))) hex.append(String.format("%02x", b & 0xff));
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A TV order the head office places for a franchisee (its back office, not this app, places it; the app is told
     * by a chat message): where it goes, how many TVs for how many months at which prices in cents, the amount due.
     * Its order number.
     */
    public String tvOrder(String userId, String[] place, String person, String phone, String address, int buyNum, long months,
                          long hardPrice, long softPrice, long dueAmount) {
        synchronized (backend.accounts) {
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("Id", id("tvorder"));
            o.put("OrderNumber", "TV" + next++);
            o.put("UserId", userId);
            o.put("Province", place[0]);
            o.put("City", place[1]);
            o.put("Area", place[2]);
            o.put("ReceivePerson", person);
            o.put("Phone", phone);
            o.put("Address", address);
            o.put("BuyNum", buyNum);
            o.put("Months", months);
            o.put("HardPrice", hardPrice);
            o.put("SoftPrice", softPrice);
            o.put("DueAmount", dueAmount);
            o.put("Price", dueAmount);
            o.put("PayStatus", 0);
            o.put("PayType", "");
            tvOrders.put((String) o.get("OrderNumber"), o);
            return (String) o.get("OrderNumber");
        }
    }

    /** The head office lets this much of the order (in cents) be owed (its back office decides it): the rest is paid now. */
    public void tvOrderOnCredit(String orderNumber, long owed) {
        synchronized (backend.accounts) {
            Map<String, Object> o = tvOrders.get(orderNumber);
            o.put("IsAllowArrears", 1);
            o.put("ArrearsAmount", owed);
            o.put("Price", (long) o.get("DueAmount") - owed);
        }
    }

    /** A TV order as the stand-in keeps it (what the app submitted: pay type, address). */
    public Map<String, Object> tvOrder(String orderNumber) {
        synchronized (backend.accounts) {
            return tvOrders.get(orderNumber);
        }
    }

    private final Map<String, Map<String, Object>> tvOrders = new LinkedHashMap<>();

    private Object tvOrderDetail(Map<String, String> params) {
        Map<String, Object> o = tvOrders.get(param(params, "OrderNumber"));
        if (o == null) return Backend.reply(1, "no such order", null);
        // the app's order model reads PayType as a number, which nothing in the app uses: the pay type kept is the word BuyTv sent
        Map<String, Object> detail = new LinkedHashMap<>(o);
        detail.remove("PayType");
        return Backend.reply(0, "ok", detail);
    }

    /** The order submitted with its pay type: nothing pays it here (WeChat Pay is not here), so it stays unpaid. */
    private Object buyTv(Map<String, String> params) {
        Map<String, Object> o = tvOrders.get(param(params, "OrderNumber"));
        if (o == null) return Backend.reply(1, "no such order", null);
        if (((int) o.get("PayStatus")) != 0) return Backend.reply(1, "the order is paid", null);
        String payType = param(params, "PayType");
        if (!payType.equals("bank") && !payType.equals("wechat") && !payType.equals("arrears")) return Backend.reply(1, "no pay type", null);
        o.put("PayType", payType);
        o.put("Address", param(params, "Address"));
        o.put("PayImage", param(params, "PayImage"));
        if (!payType.equals("wechat")) o.put("FinanceAuditId", financeAudit(o));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("OrderNumber", o.get("OrderNumber"));
        data.put("TimeStamp", System.currentTimeMillis() / 1000);
        return Backend.reply(0, "ok", data);
    }

    private final Map<String, Map<String, Object>> financeAudits = new LinkedHashMap<>();

    /** A bank transfer or a credit asked for a TV order waits for the head office's finance (JmApprovalBean); its id. */
    private String financeAudit(Map<String, Object> order) {
        Map<String, Object> audit = new LinkedHashMap<>();
        audit.put("Id", id("audit"));
        audit.put("OrderNumber", order.get("OrderNumber"));
        audit.put("UserName", order.get("ReceivePerson"));
        audit.put("Phone", order.get("Phone"));
        audit.put("PayType", order.get("PayType"));
        audit.put("Status", "UnConfirmed");
        audit.put("TotalAmount", order.get("DueAmount"));
        for (String key : new String[] {"Province", "City", "Area", "Address"}) audit.put(key, order.get(key));
        // the head office placed the order (BackStagePlaceOrder), TVs with their system
        audit.put("PlaceOrder", "BackStagePlace");
        audit.put("IsBuyTv", 1);
        audit.put("NowTvSoftPrice", order.get("SoftPrice"));
        audit.put("Nums", order.get("BuyNum"));
        audit.put("Remark", "");
        audit.put("UnPassRemark", "");
        audit.put("CreateAt", System.currentTimeMillis() / 1000);
        audit.put("UpdateAt", audit.get("CreateAt"));
        financeAudits.put((String) audit.get("Id"), audit);
        return (String) audit.get("Id");
    }

    /** The finance confirms the audit or refuses it with a reason, once; the remark typed on the page is kept. */
    private Object auditTvOrder(Map<String, String> params) {
        Map<String, Object> audit = financeAudits.get(param(params, "FinanceAuditId"));
        if (audit == null) return Backend.reply(1, "no such audit", null);
        if (!"UnConfirmed".equals(audit.get("Status"))) return Backend.reply(1, "the audit is done", null);
        String status = param(params, "Status");
        if (!status.equals("Confirmed") && !status.equals("UnPass")) return Backend.reply(1, "no such status", null);
        if (status.equals("UnPass") && param(params, "UnPassRemark").isEmpty()) return Backend.reply(1, "a refusal needs its reason", null);
        audit.put("Status", status);
        audit.put("Remark", param(params, "Content"));
        audit.put("UnPassRemark", param(params, "UnPassRemark"));
        audit.put("UpdateAt", System.currentTimeMillis() / 1000);
        return Backend.reply(0, "ok", null);
    }

    private Object tvPayStatus(Map<String, String> params) {
        Map<String, Object> o = tvOrders.get(param(params, "OrderNumber"));
        if (o == null) {
            // the app checks its other WeChat orders here too: a debt's repayment (JMMineDebtAct)
            String repayment = backend.sales.repaymentPayStatus(param(params, "OrderNumber"));
            return repayment == null ? Backend.reply(1, "no such order", null) : Backend.reply(0, "ok", repayment);
        }
        return Backend.reply(0, "ok", ((int) o.get("PayStatus")) == 1 ? "SUCCESS" : "NOTPAY");
    }

    /** The wholesale mall's goods of a category (CategoryId; all when empty), one row a goods (ShoppingListBean). */
    private Object wholesaleGoods(Map<String, String> params) {
        Map<String, Map<String, Object>> rows = new LinkedHashMap<>();
        synchronized (backend.accounts) {
            for (Goods g : goods.values()) {
                if (!param(params, "CategoryId").isEmpty() && !param(params, "CategoryId").equals(g.categoryId)) continue;
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("Id", g.goodsId);
                row.put("GoodsName", g.name);
                row.put("RetailPrice", g.retailPrice);
                rows.putIfAbsent(g.goodsId, row);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("List", new ArrayList<>(rows.values()));
        return Backend.reply(0, "ok", data);
    }

    /** The SKUs and units in the user's wholesale cart. */
    public Map<String, Integer> cart(String userId) {
        synchronized (backend.accounts) {
            return new LinkedHashMap<>(carts.getOrDefault(userId, Collections.emptyMap()));
        }
    }

    /** A goods of the wholesale mall with its SKUs (the goods `supply` made under that id); on sale (Status 1). */
    private Object goodsDetail(Map<String, String> params) {
        List<Map<String, Object>> skus = new ArrayList<>();
        Goods first = null;
        for (Goods g : goods.values()) {
            if (!g.goodsId.equals(param(params, "Id"))) continue;
            if (first == null) first = g;
            Map<String, Object> attribute = new LinkedHashMap<>();
            attribute.put("Id", g.skuId);
            attribute.put("AttributeName", "");
            attribute.put("AttributeValue", g.skuName);
            Map<String, Object> sku = new LinkedHashMap<>();
            sku.put("SkuId", g.skuId);
            sku.put("ImageUrl", "");
            sku.put("Inventory", g.inventory);
            sku.put("RetailPrice", String.valueOf(g.retailPrice));
            sku.put("VipPrice", String.valueOf(g.retailPrice));
            sku.put("WholesalePrice", String.valueOf(g.retailPrice));
            sku.put("GoodsAttributeArr", Collections.singletonList(attribute));
            skus.add(sku);
        }
        if (first == null) return Backend.reply(3, "no such goods", null);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("GoodsId", first.goodsId);
        data.put("Name", first.name);
        data.put("Status", 1);
        data.put("RemoteCourierFees", "0");
        data.put("GoodsBrandId", first.brandId);
        data.put("GoodsBrandName", first.brandName);
        data.put("GoodsSupplierName", first.brandName);
        data.put("GoodsDescribe", "");
        data.put("GoodsImage", new ArrayList<>());
        data.put("GoodsAudio", new ArrayList<>());
        data.put("GoodsSku", skus);
        return Backend.reply(0, "ok", data);
    }

    /** Adds Num units of the SKU to the signed-in user's wholesale cart. */
    private Object cartAdd(Map<String, String> params) {
        Accounts.Archive user = backend.accounts.signedIn(param(params, "token"));
        if (!goods.containsKey(param(params, "SkuId"))) return Backend.reply(1, "no such sku", null);
        int num = Integer.parseInt(param(params, "Num"));
        carts.computeIfAbsent(user.uid, k -> new LinkedHashMap<>()).merge(param(params, "SkuId"), num, Integer::sum);
        return Backend.reply(0, "ok", null);
    }

    /** The units in the signed-in user's wholesale cart. */
    private Object cartCount(Map<String, String> params) {
        Accounts.Archive user = backend.accounts.signedIn(param(params, "token"));
        int num = 0;
        for (int n : carts.getOrDefault(user.uid, Collections.emptyMap()).values()) num += n;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("Num", num);
        return Backend.reply(0, "ok", data);
    }

    /** A goods comment of the signed-in user, on a goods of an order. */
    private Object commentGoods(Map<String, String> params) {
        Accounts.Archive user = backend.accounts.signedIn(param(params, "token"));
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("Id", id("comment"));
        c.put("GoodsId", param(params, "GoodsId"));
        c.put("OrderId", param(params, "OrderId"));
        c.put("SkuId", param(params, "SkuId"));
        c.put("CommentsUserHeadImage", "");
        c.put("CommentsUserName", user.name);
        c.put("CommentsContent", param(params, "CommentsContent"));
        c.put("AttributeStr", param(params, "AttributeStr"));
        c.put("StarsNum", Integer.parseInt(param(params, "StarsNum")));
        c.put("CommentsImage", new ArrayList<>());
        comments.add(0, c);
        return Backend.reply(0, "ok", null);
    }

    /** A goods' comments, newest first, ten a page after the comment PageId names ("" the first page). */
    private Object goodsComments(Map<String, String> params) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> c : comments) if (c.get("GoodsId").equals(param(params, "GoodsId"))) all.add(c);
        int from = 0;
        for (int i = 0; i < all.size(); i++) if (all.get(i).get("Id").equals(param(params, "PageId"))) from = i + 1;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("CommentsCount", all.size());
        data.put("List", new ArrayList<>(all.subList(from, Math.min(all.size(), from + 10))));
        return Backend.reply(0, "ok", data);
    }

    /** A live suite applied for a TV (MacId) with the contact, address and the TV's photos; waiting for review (Status 0). */
    private Object liveSuiteAdd(Map<String, String> params) {
        Map<String, Object> suite = new LinkedHashMap<>();
        suite.put("Id", id("suite"));
        for (String key : new String[]{"ApplyUserId", "UserName", "Phone", "Province", "City", "Area", "Address", "SchoolId", "MacId", "AuthCode"}) {
            suite.put(key, param(params, key));
        }
        suite.put("Status", 0);
        List<String> photos = new ArrayList<>();
        for (JsonElement photo : JsonParser.parseString(params.getOrDefault("TvPhoto", "[]")).getAsJsonArray()) photos.add(photo.getAsString());
        suite.put("TvPhoto", photos);
        suite.put("CreateAt", System.currentTimeMillis() / 1000);
        liveSuites.add(suite);
        return Backend.reply(0, "ok", null);
    }

    /** The campus's address (SchoolId) whose id the key names, or null. */
    private Map<String, Object> address(Map<String, String> params, String key) {
        for (Map<String, Object> a : addresses) {
            if (a.get("Id").equals(param(params, key)) && a.get("SchoolId").equals(param(params, "SchoolId"))) return a;
        }
        return null;
    }

    /** A delivery address of the campus, with its point (Location) as the app sent it. */
    private Object addAddress(Map<String, String> params) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("Id", id("address"));
        a.put("SchoolId", param(params, "SchoolId"));
        a.put("IsSchool", 0);
        addresses.add(a);
        return updateAddress(a, params);
    }

    private Object updateAddress(Map<String, String> params) {
        Map<String, Object> a = address(params, "Id");
        return a == null ? Backend.reply(1, "no such address", null) : updateAddress(a, params);
    }

    private Object updateAddress(Map<String, Object> a, Map<String, String> params) {
        for (String key : new String[] {"Name", "Phone", "Province", "City", "Area", "Address"}) a.put(key, param(params, key));
        a.put("Location", JsonParser.parseString(params.getOrDefault("Location", "null")));
        return Backend.reply(0, "ok", a);
    }

    /**
     * A campus's order with the head warehouse of the goods lines in Detail (GoodsId, SkuId, Num), to one of its
     * addresses: one of Sales' campus orders, awaiting payment.
     */
    private Object placeOrder(Map<String, String> params) {
        if (address(params, "AddressId") == null) return Backend.reply(1, "no such address", null);
        JsonArray lines = JsonParser.parseString(params.getOrDefault("Detail", "[]")).getAsJsonArray();
        if (lines.size() == 0) return Backend.reply(1, "no goods", null);
        String orderId = null;
        double total = 0;
        for (JsonElement line : lines) {
            Goods g = goods.get(line.getAsJsonObject().get("SkuId").getAsString());
            if (g == null) return Backend.reply(1, "no such sku", null);
            int num = line.getAsJsonObject().get("Num").getAsInt();
            if (orderId == null) {
                orderId = backend.sales.order(true, param(params, "SchoolId"), param(params, "SubUserId"), param(params, "SubUserName"), g.name, num, g.retailPrice, 1);
            } else {
                backend.sales.addGoods(orderId, g.name, num, g.retailPrice);
            }
            total += num * g.retailPrice;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("OrderId", orderId);
        data.put("TotalFreight", 0.0);
        data.put("TotalMoney", total);
        data.put("TotalRetailMoney", total);
        return Backend.reply(0, "ok", data);
    }
}
