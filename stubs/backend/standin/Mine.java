package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The stand-in's side of the mine area (com.brivotra, the mine tab's rows and the settings screen):
 * the user's own information, password, phone and WeChat binding, and the campuses the user works
 * in, read and changed in the accounts and organisations; and each campus's flow account (its
 * balance in cents and the records of what came in and went out), kept here.
 */
public class Mine {

    /** The share of a withdrawal that reaches the account, in percent (FlowSurModel's ServiceCharge). */
    static final int SERVICE_CHARGE = 90;

    /** One record of a campus's flow account, as FlowRecordListModel's ListBean and FlowRecordInfoModel name it. */
    static class FlowRecord {
        String Id;
        String SchoolId;
        long MoneyNum;
        long RealMoneyNum;
        /** 0 money in, 1 money out */
        int MoneyType;
        /** 0 income (PayType 4: a coupon redeemed), 4 withdrawal */
        int ItemType;
        int PayType;
        String ItemName = "";
        String UserId = "";
        String UserName = "";
        String UserPhone = "";
        String OrderNumber = "";
        String AccountName = "";
        long CreateAt;
    }

    /** The flow account's top-up amounts in cents (FlowOptionModel's Price); the platform's own list. */
    private static final long[] FLOW_PRICES = {10000, 50000, 100000};

    /** The coin packages on sale (LibCoinGoods' c_data): id and price in yuan; the platform's own list. */
    private static final float[] COIN_PRICES = {6f, 30f, 98f, 298f};

    /** A charge of coins the user ordered; paid only once a payment went through, which none does here. */
    public static class CoinOrder {
        public String order_no;
        public String userId;
        public int goodsId;
        public boolean paid;
    }

    /** A bill applied for, as SchoolInvoiceModel's DataBean names it; Status 1: to be made out. */
    public static class Invoice {
        String Id;
        String SchoolId;
        String ServiceTitle = "";
        public int LookUpType;
        public String LookUpTitle = "";
        public String EinNum = "";
        long CreateTime;
        String CreateAt = "";
        public long InvoiceMoney;
        int InvoiceType;
        String Province = "";
        String City = "";
        String Area = "";
        public String Address = "";
        String UserPhone = "";
        String UserName = "";
        public int Status = 1;
    }

    /** The membership packages on sale (LibVIPGoods' c_data): days and price in yuan; the platform's own list. */
    private static final int[] VIP_DAYS = {30, 90, 365};
    private static final float[] VIP_PRICES = {30f, 78f, 258f};

    /** How many teachers one invitation code may bring (MineInviteCodeInfoModel's TotalNum). */
    static final int INVITE_QUOTA = 10;

    private final Backend backend;
    private final Map<String, String> inviteCodes = new LinkedHashMap<>();
    private final Map<String, Integer> inviteShares = new LinkedHashMap<>();
    private final Map<String, Integer> coins = new LinkedHashMap<>();
    private final List<CoinOrder> coinOrders = new ArrayList<>();
    /** The membership orders (goodsId: the package); paid only once a payment went through, which none does here. */
    private final List<CoinOrder> vipOrders = new ArrayList<>();
    /** The days of membership each user has left; only a paid order would add some. */
    private final Map<String, Integer> vipDays = new LinkedHashMap<>();
    private final Map<String, Long> balances = new LinkedHashMap<>();
    private final List<FlowRecord> records = new ArrayList<>();
    private final AtomicInteger nextId = new AtomicInteger(1);
    /** The flow cards sold (number: password and value in cents); a redeemed card is gone. */
    private final Map<String, String[]> flowCards = new LinkedHashMap<>();
    /** The bills campuses applied for, and the charge records each one covers. */
    private final List<Invoice> invoices = new ArrayList<>();
    private final Map<String, Invoice> invoicedRecords = new LinkedHashMap<>();
    /** Each campus's receiver details, kept when an application asks for it (IsDefault 1). */
    private final Map<String, Map<String, Object>> invoiceDefaults = new LinkedHashMap<>();
    /** The lessons each user took out of the watch history. */
    private final Map<String, java.util.Set<Integer>> unwatched = new LinkedHashMap<>();

    Mine(Backend backend) {
        this.backend = backend;
        // my information (MineInfoActivity, MineInfoSetActivity): name, gender, picture
        serve("/user/newidentity/infoUpdate", this::infoUpdate);
        // settings (SettingActivity): the campuses to pick the main one from, the pick, WeChat unbinding
        serve("/v1.0.0/auth/teacher/SchoolList", this::schoolList);
        serve("/v1.0.0/user/teacher/SetSchool", this::setSchool);
        serve("/v1.0.0/user/teacher/WeiXinUnbind", this::unbindWeChat);
        // change password (ChangePWActivity): the code sent to the user's phone, then the new password
        serve("/user/sms/VerifySmsCode", this::verifySmsCode);
        serve("/user/newuser/passwordUpdate", this::passwordUpdate);
        // bind a new phone (BindNewPhoneActivity): the code sent to the new phone
        serve("/v1.0.0/user/teacher/EditPhone", this::editPhone);
        // flow account (FlowAccountActivity, FlowTXActivity, FlowRecordActivity, FlowDetailTwoAct)
        serve("/v1.0.0/organization/schoolAccount/GetSurplus", this::surplus);
        serve("/v1.0.0/organization/SchoolCoupons/Withdrawal", this::withdraw);
        serve("/v1.0.0/organization/schoolAccount/List", this::recordList);
        serve("/v1.0.0/organization/schoolAccount/GetInfo", this::recordInfo);
        serve("/v1.0.0/public/traffic/ListTraffic", this::flowOptions);
        // flow exchange (FlowExchangeAct): a flow card, by number and password, tops up the campus's account once
        serve("/v1.0.0/organization/schoolAccount/BuyCard", this::redeemFlowCard);
        // bills (ApplyBillAct, ApplyBillInfoAct): the traffic charges still to invoice, an application for
        // some of them, the applications made, and the receiver's details kept as the campus's default
        serve("/v1.0.0/organization/schoolInvoice/GetSchoolInvoiceLog", this::toInvoice);
        serve("/v1.0.0/organization/schoolInvoice/AddInvoice", this::addInvoice);
        serve("/v1.0.0/organization/schoolInvoice/GetSchoolToInvoiceLog", this::invoiceList);
        serve("/v1.0.0/organization/schoolInvoice/GetSchoolDataLog", this::invoiceDefault);
        // my coins (CoinPurseActivity): the packages, the balance, a charge order; no withdrawal card is kept
        serve("/app_get_coin_goods", this::coinGoods);
        serve("/app_get_user_coin", this::userCoin);
        serve("/app_coin_recharge", this::coinRecharge);
        serve("/app_get_recently_withdrawals_card", p -> Backend.reply(0, "ok", null));
        // my coins' detail (TransactionRecordActivity): the balance's changes; coins change only by a paid charge, and none is paid here
        serve("/app_get_coin_detail", p -> backend.accounts.signedIn(param(p, "token")) == null
                ? Backend.reply(60004, "token is not valid", null) : Backend.reply(0, "ok", new ArrayList<>()));
        // the member center (MemberCenterActivity): the membership packages, the days left, and a
        // membership order that stays unpaid
        serve("/app_get_vip_goods_list", this::vipGoods);
        serve("/app_get_user_vip_surplus", this::vipSurplus);
        serve("/app_vip_recharge", this::vipRecharge);
        // the member zone (VipZoneActivity, from the mine tab's membership card)
        serve("/get_vip_home", this::vipHome);
        // the user's membership and coins in each of the user's organisations (the find tab, JDMainFragmentFind)
        serve("/user/newidentity/getVipList", this::vipList);
        // my homework (MineHwActivity): the homework a teacher gave a student, kept with the class chats' homework
        backend.serve("/educational/v3/homework/MyList", backend.messages::studentHomework);
        // a shop record's order (FlowDetailShopAct, FlowOrderDetailAct), kept with the campus orders
        serve("/mall/v1/RetailOrder/GetOrderInfo", backend.sales::orderInfo);
        // invitation code (MineInviteCodeActivity): the user's code and who signed up with it (no
        // sign-up here takes a code, so nobody yet), and the shares of it, counted by kind
        serve("/v1.0.0/user/friend/GetUserInfo", this::inviteInfo);
        serve("/v1.0.0/user/friend/ClickNum", this::inviteShare);
        // my live lessons (com.talvalio.mine MineLiveActivity): the user's own lessons, the lessons
        // booked from their notices, and those watched (the watch history, less what the user took out)
        serve("/getMyLiveProduce", this::liveProduce);
        serve("/app_live_announce", this::liveBooked);
        serve("/getMyLookHistory", this::lookHistory);
        serve("/deleteMyLookHistory", this::deleteLookHistory);
        // my timetable's list view (MTListFragment): the lessons the user teaches, kept with the campus's timetables
        serve("/educational/v2/ClassTimeTable/QueryPage", this::lessonPage);
    }

    /** How often the user shared the invitation code this way (Type 1 moments, 2 a WeChat friend). */
    public int inviteShares(String userId, String type) {
        synchronized (backend.accounts) {
            return inviteShares.getOrDefault(userId + "/" + type, 0);
        }
    }

    /** The user's charge orders, oldest first. */
    public List<CoinOrder> coinOrders(String userId) {
        synchronized (backend.accounts) {
            List<CoinOrder> list = new ArrayList<>();
            for (CoinOrder order : coinOrders) {
                if (order.userId.equals(userId)) list.add(order);
            }
            return list;
        }
    }

    /** Money that came into the campus's account (a coupon of the campus redeemed): the balance grows. */
    public void income(String schoolId, long cents, String userName) {
        synchronized (backend.accounts) {
            FlowRecord record = record(schoolId, cents, cents, 0, 0);
            record.PayType = 4;
            record.UserName = userName;
            balances.merge(schoolId, cents, Long::sum);
        }
    }

    /**
     * The campus's share of a student's shop order (ItemType 5, goods payment), paid into its account; the shop
     * that pays it is not in this app, so a test makes it.
     */
    public void shopSale(String schoolId, String orderId, long cents) {
        synchronized (backend.accounts) {
            FlowRecord record = record(schoolId, cents, cents, 0, 5);
            record.OrderNumber = orderId;
            balances.merge(schoolId, cents, Long::sum);
        }
    }

    /** The campus's balance in cents. */
    public long balance(String schoolId) {
        synchronized (backend.accounts) {
            return balances.getOrDefault(schoolId, 0L);
        }
    }

    private FlowRecord record(String schoolId, long moneyNum, long realMoneyNum, int moneyType, int itemType) {
        FlowRecord record = new FlowRecord();
        record.Id = "f" + nextId.getAndIncrement();
        record.SchoolId = schoolId;
        record.MoneyNum = moneyNum;
        record.RealMoneyNum = realMoneyNum;
        record.MoneyType = moneyType;
        record.ItemType = itemType;
        record.CreateAt = System.currentTimeMillis() / 1000L;
        records.add(record);
        return record;
    }

    /** The signed-in user when a member of the campus sent as SchoolId, else null. */
    private Accounts.Archive member(Map<String, String> params) {
        Accounts.Archive archive = backend.accounts.signedIn(param(params, "token"));
        if (archive == null) return null;
        for (Map<String, Object> campus : backend.organisations.campuses(archive.uid)) {
            if (param(params, "SchoolId").equals(campus.get("SchoolId"))) return archive;
        }
        return null;
    }

    /** Serves under the accounts' lock, as Organisations does: these replies read and change both stores. */
    private void serve(String path, Backend.Endpoint endpoint) {
        backend.serve(path, params -> {
            synchronized (backend.accounts) {
                return endpoint.apply(params);
            }
        });
    }

    private static String param(Map<String, String> params, String key) {
        return params.getOrDefault(key, "").trim();
    }

    /** Changes the fields sent of one of the caller's archives (the newer API: success code 200). */
    private Object infoUpdate(Map<String, String> params) {
        Accounts.Archive signedIn = backend.accounts.signedIn(param(params, "token"));
        Accounts.Archive archive = backend.accounts.archive(param(params, "uid"));
        if (signedIn == null || archive == null || archive.user != signedIn.user) return Backend.reply(401, "token is not valid", null);
        if (params.containsKey("name")) {
            if (param(params, "name").isEmpty()) return Backend.reply(400, "name is missing", null);
            archive.name = param(params, "name");
        }
        if (params.containsKey("sex")) {
            if (!param(params, "sex").matches("[12]")) return Backend.reply(400, "sex is 1 or 2", null);
            archive.sex = param(params, "sex");
        }
        if (params.containsKey("headImage")) archive.headImage = param(params, "headImage");
        return Backend.reply(200, "ok", null);
    }

    private Object schoolList(Map<String, String> params) {
        Accounts.Archive archive = backend.accounts.signedIn(param(params, "token"));
        if (archive == null) return Backend.reply(60004, "token is not valid", null);
        List<Map<String, Object>> list = backend.organisations.campuses(archive.uid);
        for (Map<String, Object> campus : list) {
            campus.put("RoleName", MainTabs.ROLE_NAMES.getOrDefault(String.valueOf(campus.get("RoleId")), ""));
        }
        return Backend.reply(0, "ok", list);
    }

    private Object setSchool(Map<String, String> params) {
        Accounts.Archive archive = backend.accounts.signedIn(param(params, "token"));
        if (archive == null) return Backend.reply(60004, "token is not valid", null);
        if (!backend.organisations.makeMain(archive.uid, param(params, "schoolId"))) {
            return Backend.reply(1, "not a member of this campus", null);
        }
        return Backend.reply(0, "ok", null);
    }

    private Object unbindWeChat(Map<String, String> params) {
        Accounts.Archive archive = backend.accounts.signedIn(param(params, "token"));
        if (archive == null) return Backend.reply(60004, "token is not valid", null);
        if (archive.user.wxOpenId.isEmpty()) return Backend.reply(1, "no WeChat is bound", null);
        archive.user.wxOpenId = "";
        return Backend.reply(0, "ok", null);
    }

    /** A right code for the caller's phone lets the caller set a new password once. */
    private Object verifySmsCode(Map<String, String> params) {
        Accounts.Archive archive = backend.accounts.signedIn(param(params, "token"));
        if (archive == null) return Backend.reply(401, "token is not valid", null);
        String phone = param(params, "phone");
        if (!phone.equals(archive.user.phone)) return Backend.reply(400, "not the account's phone", null);
        String refused = backend.accounts.useCode(phone, param(params, "smsCode"));
        if (refused != null) return Backend.reply(400, refused, null);
        archive.user.passwordVerified = true;
        return Backend.reply(200, "ok", null);
    }

    private Object passwordUpdate(Map<String, String> params) {
        Accounts.Archive archive = backend.accounts.signedIn(param(params, "token"));
        if (archive == null) return Backend.reply(401, "token is not valid", null);
        if (!archive.user.passwordVerified) return Backend.reply(400, "verify the phone first", null);
        String password = params.getOrDefault("newPassword", "");
        if (password.length() < 6) return Backend.reply(400, "password is too short", null);
        archive.user.passwordVerified = false;
        archive.user.password = password;
        return Backend.reply(200, "ok", null);
    }

    private Object editPhone(Map<String, String> params) {
        Accounts.Archive archive = backend.accounts.signedIn(param(params, "token"));
        if (archive == null) return Backend.reply(60004, "token is not valid", null);
        String phone = param(params, "Phone");
        if (backend.accounts.user(phone) != null) return Backend.reply(1, "phone is already registered", null);
        String refused = backend.accounts.useCode(phone, param(params, "Code"));
        if (refused != null) return Backend.reply(1, refused, null);
        backend.accounts.changePhone(archive.user, phone);
        return Backend.reply(0, "ok", null);
    }

    private Object surplus(Map<String, String> params) {
        if (member(params) == null) return Backend.reply(1, "not a member of this campus", null);
        long balance = balances.getOrDefault(param(params, "SchoolId"), 0L);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("Surplus", balance);
        data.put("RealSurplusNum", balance);
        data.put("CardSurplusNum", 0L);
        data.put("ServiceCharge", SERVICE_CHARGE);
        return Backend.reply(0, "ok", data);
    }

    /** Takes Money (cents) from the balance; what reaches the account is the service charge's share of it. */
    private Object withdraw(Map<String, String> params) {
        Accounts.Archive archive = member(params);
        if (archive == null) return Backend.reply(1, "not a member of this campus", null);
        String schoolId = param(params, "SchoolId");
        long money;
        try {
            money = Long.parseLong(param(params, "Money"));
        } catch (NumberFormatException e) {
            return Backend.reply(1, "Money is not a number of cents", null);
        }
        long balance = balances.getOrDefault(schoolId, 0L);
        if (money < 100) return Backend.reply(1, "提现金额不能少于1元", null);
        if (money > balance) return Backend.reply(1, "余额不足", null);
        if (param(params, "").isEmpty() || param(params, "AliAccountName").isEmpty()) return Backend.reply(1, "account is missing", null);
        balances.put(schoolId, balance - money);
        FlowRecord record = record(schoolId, (money * SERVICE_CHARGE + 99) / 100, money, 1, 4);
        record.OrderNumber = param(params, "");
        record.AccountName = param(params, "AliAccountName");
        record.UserId = archive.uid;
        record.UserName = archive.name;
        record.UserPhone = archive.user.phone;
        return Backend.reply(0, "ok", null);
    }

    /** The campus's records of one kind (-1 all) in the month of DateMonth (seconds), newest first, with the month's sums. */
    private Object recordList(Map<String, String> params) {
        if (member(params) == null) return Backend.reply(1, "not a member of this campus", null);
        int itemType = Integer.parseInt(params.getOrDefault("ItemType", "-1").trim());
        java.time.ZoneId zone = java.time.ZoneId.systemDefault();
        java.time.YearMonth month = java.time.YearMonth.from(java.time.Instant.ofEpochSecond(Long.parseLong(param(params, "DateMonth"))).atZone(zone));
        List<FlowRecord> list = new ArrayList<>();
        long[] sums = new long[4];
        for (FlowRecord record : records) {
            if (!record.SchoolId.equals(param(params, "SchoolId"))) continue;
            if (!java.time.YearMonth.from(java.time.Instant.ofEpochSecond(record.CreateAt).atZone(zone)).equals(month)) continue;
            sums[record.MoneyType] += record.RealMoneyNum;
            if (itemType == -1 || record.ItemType == itemType) list.add(0, record);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("TotalNum", sums[0]);
        data.put("RealConsumeNum", sums[1]);
        data.put("TotalCardNum", sums[2]);
        data.put("CardConsumeNum", sums[3]);
        data.put("SurplusNum", balances.getOrDefault(param(params, "SchoolId"), 0L));
        data.put("list", list);
        return Backend.reply(0, "ok", data);
    }

    private Object recordInfo(Map<String, String> params) {
        Accounts.Archive archive = backend.accounts.signedIn(param(params, "token"));
        if (archive == null) return Backend.reply(60004, "token is not valid", null);
        for (FlowRecord record : records) {
            if (!record.Id.equals(param(params, "AccountListId"))) continue;
            Map<String, String> campus = new LinkedHashMap<>(params);
            campus.put("SchoolId", record.SchoolId);
            return member(campus) == null ? Backend.reply(1, "not a member of this campus", null) : Backend.reply(0, "ok", record);
        }
        return Backend.reply(1, "no such record", null);
    }

    private Object coinGoods(Map<String, String> params) {
        if (backend.accounts.signedIn(param(params, "token")) == null) return Backend.reply(60004, "token is not valid", null);
        List<Map<String, Object>> goods = new ArrayList<>();
        for (int i = 0; i < COIN_PRICES.length; i++) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", i + 1);
            item.put("price", COIN_PRICES[i]);
            goods.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("c_data", goods);
        data.put("cp_url", "");
        return Backend.reply(0, "ok", data);
    }

    private Object userCoin(Map<String, String> params) {
        Accounts.Archive archive = backend.accounts.signedIn(param(params, "token"));
        if (archive == null) return Backend.reply(60004, "token is not valid", null);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("count", coins.getOrDefault(archive.uid, 0));
        return Backend.reply(0, "ok", data);
    }

    private Object coinRecharge(Map<String, String> params) {
        return unpaidOrder(params, "c", COIN_PRICES.length, coinOrders, "no such coin package");
    }

    /** An order for package goods_id (1 to packages) of the signed-in user; it stays unpaid: nothing here takes payments. */
    private Object unpaidOrder(Map<String, String> params, String prefix, int packages, List<CoinOrder> orders, String unknown) {
        Accounts.Archive archive = backend.accounts.signedIn(param(params, "token"));
        if (archive == null) return Backend.reply(60004, "token is not valid", null);
        int goodsId;
        try {
            goodsId = Integer.parseInt(param(params, "goods_id"));
        } catch (NumberFormatException e) {
            goodsId = 0;
        }
        if (goodsId < 1 || goodsId > packages) return Backend.reply(1, unknown, null);
        CoinOrder order = new CoinOrder();
        order.order_no = prefix + nextId.getAndIncrement();
        order.userId = archive.uid;
        order.goodsId = goodsId;
        orders.add(order);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("order_no", order.order_no);
        return Backend.reply(0, "ok", data);
    }

    private Object inviteInfo(Map<String, String> params) {
        Accounts.Archive archive = backend.accounts.signedIn(param(params, "token"));
        if (archive == null || !archive.uid.equals(param(params, "UserId"))) return Backend.reply(60004, "token is not valid", null);
        String code = inviteCodes.computeIfAbsent(archive.uid, uid -> String.format("%06d", Math.floorMod(uid.hashCode(), 1000000)));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("Code", code);
        data.put("TotalNum", INVITE_QUOTA);
        data.put("UseNum", 0);
        data.put("NoUseNum", INVITE_QUOTA);
        data.put("UserList", new ArrayList<>());
        return Backend.reply(0, "ok", data);
    }

    private Object inviteShare(Map<String, String> params) {
        Accounts.Archive archive = backend.accounts.signedIn(param(params, "token"));
        if (archive == null || !archive.uid.equals(param(params, "UserId"))) return Backend.reply(60004, "token is not valid", null);
        inviteShares.merge(archive.uid + "/" + param(params, "Type"), 1, Integer::sum);
        return Backend.reply(0, "ok", null);
    }

    private Object flowOptions(Map<String, String> params) {
        if (backend.accounts.signedIn(param(params, "token")) == null) return Backend.reply(60004, "token is not valid", null);
        List<Map<String, Object>> options = new ArrayList<>();
        for (int i = 0; i < FLOW_PRICES.length; i++) {
            Map<String, Object> option = new LinkedHashMap<>();
            option.put("_id", "t" + (i + 1));
            option.put("Price", FLOW_PRICES[i]);
            options.add(option);
        }
        return Backend.reply(0, "ok", options);
    }

    /** A lesson as the mine area's live lists name its fields (LiveMyProduceModel, MyAppointmentLiveModel, MyLookLiveHistory). */
    private static Map<String, Object> liveItem(Live.Lesson lesson) {
        java.text.SimpleDateFormat date = new java.text.SimpleDateFormat("yyyy-MM-dd");
        java.text.SimpleDateFormat time = new java.text.SimpleDateFormat("HH:mm");
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("live_id", lesson.id);
        item.put("name", lesson.name);
        item.put("user_name", lesson.teacherName);
        item.put("cover_url", lesson.cover);
        item.put("date", date.format(new java.util.Date(lesson.preTime * 1000L)));
        item.put("time", time.format(new java.util.Date(lesson.preTime * 1000L)));
        item.put("p_number", lesson.viewers.size());
        item.put("count", lesson.booked.size());
        item.put("status_id", lesson.state);
        item.put("live_password", lesson.password);
        return item;
    }

    /** The user's own lessons: those to come or on air (infodata) and those given (review). */
    private Object liveProduce(Map<String, String> params) {
        Accounts.Archive archive = backend.accounts.signedIn(param(params, "token"));
        if (archive == null) return Backend.reply(60004, "token is not valid", null);
        List<Map<String, Object>> coming = new ArrayList<>();
        List<Map<String, Object>> given = new ArrayList<>();
        for (Live.Lesson lesson : backend.live.lessons()) {
            if (!lesson.teacherUid.equals(archive.uid)) continue;
            (lesson.state == Live.ENDED ? given : coming).add(liveItem(lesson));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("infodata", coming);
        data.put("review", given);
        return Backend.reply(0, "ok", data);
    }

    /** The lessons the user booked from their notices. */
    private Object liveBooked(Map<String, String> params) {
        Accounts.Archive archive = backend.accounts.signedIn(param(params, "token"));
        if (archive == null) return Backend.reply(60004, "token is not valid", null);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Live.Lesson lesson : backend.live.lessons()) {
            if (lesson.booked.contains(archive.uid)) list.add(liveItem(lesson));
        }
        return Backend.reply(0, "ok", list);
    }

    /** The lessons the user was in the room of, latest first, less those taken out. */
    private Object lookHistory(Map<String, String> params) {
        Accounts.Archive archive = backend.accounts.signedIn(param(params, "token"));
        if (archive == null) return Backend.reply(60004, "token is not valid", null);
        java.util.Set<Integer> out = unwatched.getOrDefault(archive.uid, java.util.Collections.emptySet());
        List<Map<String, Object>> list = new ArrayList<>();
        for (Live.Lesson lesson : backend.live.lessons()) {
            if (lesson.viewers.contains(archive.uid) && !out.contains(lesson.id)) list.add(0, liveItem(lesson));
        }
        return Backend.reply(0, "ok", list);
    }

    /** Takes the lessons of live_ids (a JSON array of ids) out of the user's watch history. */
    private Object deleteLookHistory(Map<String, String> params) {
        Accounts.Archive archive = backend.accounts.signedIn(param(params, "token"));
        if (archive == null) return Backend.reply(60004, "token is not valid", null);
        com.google.gson.JsonArray ids;
        try {
            ids = com.google.gson.JsonParser.parseString(param(params, "live_ids")).getAsJsonArray();
        } catch (RuntimeException e) {
            return Backend.reply(1, "live_ids is not a list of ids", null);
        }
        if (ids.size() == 0) return Backend.reply(1, "no lesson given", null);
        java.util.Set<Integer> out = unwatched.computeIfAbsent(archive.uid, k -> new java.util.LinkedHashSet<>());
        for (com.google.gson.JsonElement id : ids) out.add(id.getAsInt());
        return Backend.reply(0, "ok", null);
    }

    /** The lessons the user took out of the watch history. */
    public java.util.Set<Integer> unwatched(String userId) {
        synchronized (backend.accounts) {
            return new java.util.LinkedHashSet<>(unwatched.getOrDefault(userId, java.util.Collections.emptySet()));
        }
    }

    /**
     * A flow card the platform sold (cards are made and sold outside the app, so nothing in the app
     * makes one): its number, password and value in cents.
     */
    public void flowCard(String number, String password, long cents) {
        synchronized (backend.accounts) {
            flowCards.put(number, new String[]{password, String.valueOf(cents)});
        }
    }

    /** Redeems a flow card for the campus: its value goes into the account and shows as a top-up. */
    private Object redeemFlowCard(Map<String, String> params) {
        Accounts.Archive archive = member(params);
        if (archive == null) return Backend.reply(1, "not a member of this campus", null);
        String[] card = flowCards.get(param(params, "CardNum"));
        if (card == null || !card[0].equals(param(params, "PassWord"))) return Backend.reply(1, "卡号或密码错误", null);
        flowCards.remove(param(params, "CardNum"));
        long cents = Long.parseLong(card[1]);
        String schoolId = param(params, "SchoolId");
        balances.merge(schoolId, cents, Long::sum);
        FlowRecord record = record(schoolId, cents, cents, 0, 0);
        record.OrderNumber = param(params, "CardNum");
        record.UserId = archive.uid;
        record.UserName = archive.name;
        record.UserPhone = archive.user.phone;
        return Backend.reply(0, "ok", null);
    }

    /** The bills the campus applied for, newest first. */
    public List<Invoice> invoices(String schoolId) {
        synchronized (backend.accounts) {
            List<Invoice> list = new ArrayList<>();
            for (Invoice invoice : invoices) {
                if (invoice.SchoolId.equals(schoolId)) list.add(0, invoice);
            }
            return list;
        }
    }

    /**
     * The platform charges a campus for a live lesson's traffic (ItemType 1), as a record of money
     * out made at createdAt (seconds); nothing here measures traffic, so a test charges it.
     */
    public void liveTraffic(String schoolId, String lessonName, long cents, long createdAt) {
        synchronized (backend.accounts) {
            FlowRecord record = record(schoolId, cents, cents, 1, 1);
            record.ItemName = lessonName;
            record.CreateAt = createdAt;
            balances.merge(schoolId, -cents, Long::sum);
        }
    }

    /**
     * A charge for traffic (live 1, co-host 2, playback 3, small class 7) of a month before this
     * one that no bill covers yet: what ApplyBillSelectFrag's note says can be invoiced.
     */
    private boolean invoiceable(FlowRecord record, String schoolId) {
        long monthStart = java.time.YearMonth.now().atDay(1).atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
        return record.SchoolId.equals(schoolId) && record.MoneyType == 1 && java.util.Arrays.asList(1, 2, 3, 7).contains(record.ItemType)
                && record.CreateAt < monthStart && !invoicedRecords.containsKey(record.Id);
    }

    /** The campus's charges still to invoice, newest first, twenty after the one named PageId. */
    private Object toInvoice(Map<String, String> params) {
        if (member(params) == null) return Backend.reply(1, "not a member of this campus", null);
        List<FlowRecord> open = new ArrayList<>();
        for (FlowRecord record : records) {
            if (invoiceable(record, param(params, "SchoolId"))) open.add(0, record);
        }
        int from = 0;
        for (int i = 0; i < open.size(); i++) {
            if (open.get(i).Id.equals(param(params, "PageId"))) from = i + 1;
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (FlowRecord record : open.subList(from, Math.min(from + 20, open.size()))) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("Id", record.Id);
            item.put("ServiceType", record.ItemType);
            item.put("ServiceTitle", record.ItemName);
            item.put("InvoiceMoney", record.MoneyNum);
            item.put("CreateTime", record.CreateAt);
            item.put("SchoolId", record.SchoolId);
            item.put("Status", 0);
            list.add(item);
        }
        return Backend.reply(0, "ok", list);
    }

    /** A bill for the charges named in Id (a JSON list), to the receiver sent; each charge is billed once. */
    private Object addInvoice(Map<String, String> params) {
        if (member(params) == null) return Backend.reply(1, "not a member of this campus", null);
        String schoolId = param(params, "SchoolId");
        List<FlowRecord> covered = new ArrayList<>();
        for (com.google.gson.JsonElement id : com.google.gson.JsonParser.parseString(params.getOrDefault("Id", "[]")).getAsJsonArray()) {
            FlowRecord found = null;
            for (FlowRecord record : records) {
                if (record.Id.equals(id.getAsString()) && invoiceable(record, schoolId)) found = record;
            }
            if (found == null) return Backend.reply(1, "no such charge to invoice: " + id.getAsString(), null);
            covered.add(found);
        }
        if (covered.isEmpty()) return Backend.reply(1, "no charge chosen", null);
        int lookUpType = Integer.parseInt(params.getOrDefault("LookUpType", "1").trim());
        if (param(params, "LookUpTitle").isEmpty() || lookUpType == 2 && param(params, "EinNum").isEmpty()
                || param(params, "Address").isEmpty() || param(params, "UserName").isEmpty() || param(params, "UserPhone").isEmpty()) {
            return Backend.reply(1, "the receiver's details are incomplete", null);
        }
        Invoice invoice = new Invoice();
        invoice.Id = "i" + nextId.getAndIncrement();
        invoice.SchoolId = schoolId;
        List<String> titles = new ArrayList<>();
        for (FlowRecord record : covered) {
            invoice.InvoiceMoney += record.MoneyNum;
            titles.add(record.ItemName);
            invoicedRecords.put(record.Id, invoice);
        }
        invoice.ServiceTitle = String.join(",", titles);
        invoice.InvoiceType = Integer.parseInt(params.getOrDefault("InvoiceType", "1").trim());
        invoice.LookUpType = lookUpType;
        invoice.LookUpTitle = param(params, "LookUpTitle");
        invoice.EinNum = param(params, "EinNum");
        invoice.Province = param(params, "Province");
        invoice.City = param(params, "City");
        invoice.Area = param(params, "Area");
        invoice.Address = param(params, "Address");
        invoice.UserPhone = param(params, "UserPhone");
        invoice.UserName = param(params, "UserName");
        invoice.CreateTime = System.currentTimeMillis() / 1000L;
        invoice.CreateAt = Accounts.now();
        invoices.add(invoice);
        if ("1".equals(param(params, "IsDefault"))) {
            Map<String, Object> keep = new LinkedHashMap<>();
            for (String key : new String[]{"InvoiceType", "LookUpType", "LookUpTitle", "EinNum", "Province", "City", "Area", "Address", "UserPhone", "UserName"}) {
                keep.put(key, param(params, key));
            }
            invoiceDefaults.put(schoolId, keep);
        }
        return Backend.reply(0, "ok", null);
    }

    /** The bills the campus applied for, newest first, twenty after the one named PageId. */
    private Object invoiceList(Map<String, String> params) {
        if (member(params) == null) return Backend.reply(1, "not a member of this campus", null);
        List<Invoice> list = invoices(param(params, "SchoolId"));
        int from = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).Id.equals(param(params, "PageId"))) from = i + 1;
        }
        return Backend.reply(0, "ok", list.subList(from, Math.min(from + 20, list.size())));
    }

    /** The receiver's details the campus kept, or none. */
    private Object invoiceDefault(Map<String, String> params) {
        if (member(params) == null) return Backend.reply(1, "not a member of this campus", null);
        return Backend.reply(0, "ok", invoiceDefaults.get(param(params, "SchoolId")));
    }

    /** The membership orders the user made. */
    public List<CoinOrder> vipOrders(String userId) {
        synchronized (backend.accounts) {
            List<CoinOrder> list = new ArrayList<>();
            for (CoinOrder order : vipOrders) {
                if (order.userId.equals(userId)) list.add(order);
            }
            return list;
        }
    }

    private Object vipGoods(Map<String, String> params) {
        if (backend.accounts.signedIn(param(params, "token")) == null) return Backend.reply(60004, "token is not valid", null);
        List<Map<String, Object>> goods = new ArrayList<>();
        for (int i = 0; i < VIP_DAYS.length; i++) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", i + 1);
            item.put("name", String.valueOf(VIP_DAYS[i]));
            item.put("price", VIP_PRICES[i]);
            goods.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("c_data", goods);
        data.put("cp_url", "");
        return Backend.reply(0, "ok", data);
    }

    private Object vipSurplus(Map<String, String> params) {
        Accounts.Archive archive = backend.accounts.signedIn(param(params, "token"));
        if (archive == null) return Backend.reply(60004, "token is not valid", null);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("surplus", vipDays.getOrDefault(archive.uid, 0));
        data.put("expiry_time", "");
        return Backend.reply(0, "ok", data);
    }

    /** One entry for each organisation the user belongs to (CpVipBean): the days and coins the user has, which only a paid order adds. */
    private Object vipList(Map<String, String> params) {
        Accounts.Archive archive = backend.accounts.signedIn(param(params, "token"));
        if (archive == null) return Backend.reply(401, "token is not valid", null);
        List<Map<String, Object>> list = new ArrayList<>();
        java.util.Set<Object> seen = new java.util.HashSet<>();
        for (Map<String, Object> campus : backend.organisations.campuses(archive.uid)) {
            if (!seen.add(campus.get("MechanismId"))) continue;
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("enterpriseId", campus.get("MechanismId"));
            item.put("vipSurplus", vipDays.getOrDefault(archive.uid, 0));
            item.put("coin", coins.getOrDefault(archive.uid, 0));
            item.put("vipExpiryTime", "");
            list.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("cpVipList", list);
        return Backend.reply(200, "ok", data);
    }

    private Object vipRecharge(Map<String, String> params) {
        return unpaidOrder(params, "v", VIP_DAYS.length, vipOrders, "no such membership package");
    }

    /**
     * The lessons the user (UserId) teaches in the campus (SchoolId) that start from StartDate (seconds) on, by
     * time, ten a page: the first page, or those after the lesson ClassTimeTableId, the last one shown.
     */
    private Object lessonPage(Map<String, String> params) {
        if (backend.accounts.signedIn(param(params, "token")) == null) return Backend.reply(60004, "token is not valid", null);
        long from;
        try {
            from = Long.parseLong(param(params, "StartDate"));
        } catch (NumberFormatException e) {
            return Backend.reply(1, "StartDate is not a time", null);
        }
        List<Students.Lesson> page = new ArrayList<>();
        boolean after = param(params, "ClassTimeTableId").isEmpty();
        for (Students.Lesson lesson : backend.students.lessonsTaught(param(params, "SchoolId"), param(params, "UserId"))) {
            if (after && lesson.startTime >= from && page.size() < 10) page.add(lesson);
            if (lesson.id.equals(param(params, "ClassTimeTableId"))) after = true;
        }
        return Backend.reply(0, "ok", page);
    }

    /**
     * The member zone: the member's card (the top row, which the app fills from the session) and the albums of the
     * music library that members buy for less. Nothing in the app makes banners or privileges, so there are none.
     */
    private Object vipHome(Map<String, String> params) {
        if (backend.accounts.signedIn(param(params, "token")) == null) return Backend.reply(60004, "token is not valid", null);
        List<Map<String, Object>> music = new ArrayList<>();
        for (Practice.Album album : backend.practice.albums()) {
            if (album.vipPrice >= album.price) continue;
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("title", album.name);
            item.put("cover_url", "");
            // a music album, as PageNavigator.routeAdPage opens it
            item.put("content_type", "movement");
            item.put("content", String.valueOf(album.id));
            music.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("sort_list", java.util.Arrays.asList("cycle", "vip_privilege", "vip_music"));
        data.put("cycle", new ArrayList<>());
        data.put("vip_privilege", new ArrayList<>());
        data.put("vip_music", music);
        return Backend.reply(0, "ok", data);
    }
}
