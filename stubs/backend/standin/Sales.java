package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The stand-in's sales area, in memory: a campus's leads ("clues") as the leads screens
 * (mcom.jduo.leads, mcom.jduo.activitys.LeadsAct) read and write them. A lead added is listed under
 * the filters it matches; field names are those of com.valtarex.bean.leads.AllCluesBean. Also the
 * coupons students bought of a campus (SentCouponAct, CouponAppliedAct), which a campus marks used, and
 * the campus's orders (CampusOrderAct), whose receipt its placer confirms, and the franchise
 * contracts MainTabs keeps as their principal sees them.
 */
public class Sales {

    /** A lead; the names are those of AllCluesBean.ListBean. */
    static class Lead {
        String Id;
        String SchoolId;
        String StudentName = "";
        int Sex;
        long BirthDate;
        int Age;
        int CueStatus;
        String StatusContent = "";
        String ParentName = "";
        String ParentPhone = "";
        int IntendedTime;
        String PromotionMethodsId = "";
        String PromotionMethods = "";
        String PromotionPersonId = "";
        String PromotionPerson = "";
        String FollowTeacherId = "";
        String FollowTeacher = "";
        String SourceClues = "";
        String VisitTime = "";
        String OldWithNewPhone = "";
        String OldWithNewName = "";
        long CreateAt;
        long AssignTime;
        long UpdateAt;
        long Distance;
        String IsWinXin = "";
        /** Newest first: the follow-up records (CommRecordListBean) and remarks (RemarkListBean). */
        List<Map<String, Object>> CommRecordList = new ArrayList<>();
        List<Map<String, Object>> RemarkList = new ArrayList<>();
        /** Newest first: each status the lead was marked with (StuTrackMListModel). */
        transient List<Map<String, Object>> track = new ArrayList<>();
    }

    /** A campus's discount (DiscountListBean.ListBean); IsEnable 1 while it may be used. */
    static class Discount {
        String _id;
        String Id;
        String SchoolId;
        String DisCountName = "";
        long DisCountNumber;
        String Tips = "";
        int IsEnable = 1;
        long CreateAt;
        /** A remission (a fixed amount off, in cents) rather than a rate: ReduceName and ReduceAmount. */
        transient boolean reduce;
        String ReduceName = "";
        long ReduceAmount;
    }

    /**
     * A coupon a student bought of a campus (CouponInfoModel.DataBean); amounts in cents, times in
     * seconds; UseStatus 0 unused, 1 used, 2 refunded.
     */
    static class Coupon {
        String Id;
        String SchoolId;
        String SchoolName = "";
        String SchoolPhone = "";
        String Phone = "";
        String SourceName = "";
        long CouponsMoney;
        long RealMoney;
        int PayStatus = 1;
        int UseStatus;
        long PayTime;
        long UseTime;
    }

    /**
     * An order of a campus (GoodsOrderBean): one the campus placed with the head warehouse ("Place",
     * WholeOrder) or one a student placed with the campus ("Receive", RetailOrder); amounts in yuan,
     * times in seconds. OrderStatus 1 unpaid, 2 paid and waiting to ship, 3 shipped, 4 received,
     * 5 closed, 6 refunded.
     */
    static class Order {
        String Id;
        String SchoolId;
        /** A student's order: the campus the student belongs to, which takes the order. */
        String StudentSchoolId = "";
        String SubUserId = "";
        String SubUserName = "";
        String PayUserName = "";
        int OrderStatus;
        double TotalMoney;
        double TotalRetailMoney;
        double TotalFreight;
        long CreateAt;
        long PayAt;
        long CompletionAt;
        long SendAt;
        /** The deliveries the campus sent (CourierBean), each with the time it was sent. */
        List<Map<String, Object>> Courier = new ArrayList<>();
        List<Map<String, Object>> Detail = new ArrayList<>();
        /** The head office's split of the order between its two warehouses, xc and dc (MapBean), when it made one. */
        Map<String, Map<String, Object>> WareHouseMap;
        transient boolean placed;
        /** Who asked to pay the order (PayAdd); the payment itself is the payment SDK's and never completes here. */
        transient String payRequestedBy = "";
    }

    /** The status names the lead screens show for each status code (EditClueDetailAct). */
    private static final Map<Integer, String> STATUS = new LinkedHashMap<>();

    static {
        String[] names = {"1 待分配", "2 待标记", "3 有效-可长期跟进", "4 有效-已预约到校", "5 有效-已到校", "6 有效-已预约试听",
            "7 有效-已试听", "8 已成单", "9 无效-其他原因", "10 有效-暂时无需求(死单)", "13 有效-待收费", "14 有效-拨打1-2次未通",
            "15 有效-随堂试听", "16 无效-空号错号停机", "17 无效-距离过远", "18 无效-信息不是父母", "19 无效-年龄不符",
            "20 无效-拨打3次以上未通", "22 无效-重复线索"};
        for (String n : names) {
            int sp = n.indexOf(' ');
            STATUS.put(Integer.parseInt(n.substring(0, sp)), n.substring(sp + 1));
        }
    }

    private final Backend backend;
    private final List<Lead> leads = new ArrayList<>();
    private final List<Discount> discounts = new ArrayList<>();
    private final List<Coupon> coupons = new ArrayList<>();
    private final List<Order> orders = new ArrayList<>();
    /** The campuses' promotion methods (ClueMethodBean.ListBean), oldest first. */
    private final List<Map<String, Object>> methods = new ArrayList<>();
    /** Organisations' applications to join a content provider, by organisation id and provider id. */
    private final Map<String, Map<String, Object>> cpJoins = new LinkedHashMap<>();
    private final AtomicInteger nextId = new AtomicInteger(1);

    Sales(Backend backend) {
        this.backend = backend;
        serve("/recruit/clue/addClues", this::addLead);
        serve("/recruit/clue/ShowAllCluesList", this::listLeads);
        serve("/recruit/clue/ShowCluesByPhone", this::leadsByPhone);
        serve("/recruit/clue/ShowAllFilter", this::filterOptions);
        serve("/recruit/clue/AssignClues", this::assign);
        // discounts (mcom.jduo.discount)
        serve("/educational/v3/discount/AddDisCount", this::addDiscount);
        serve("/educational/v3/discount/DisCountListPage", this::listDiscounts);
        // SetDiscountAct names the discount under an empty key
        serve("/educational/v3/discount/DisCountEdit", p -> withDiscount(p, d -> editDiscount(p, d)));
        serve("/educational/v3/discount/DisCountDelete", p -> withDiscount(p, d -> Backend.reply(discounts.remove(d) ? 0 : 1, "ok", null)));
        // IsEnable is the state the screen showed (1 enabled): the discount takes the other one, as the screen then tells
        serve("/educational/v3/discount/UpdateIsEnable", p -> withDiscount(p, d -> {
            d.IsEnable = number(p, "IsEnable") == 1 ? 0 : 1;
            return Backend.reply(0, "ok", null);
        }));
        // the contracts the campus's students signed and the campus has not confirmed (UnsignedHeTongAct),
        // a contract's PDF and the campus's confirmation (PdfHeTongAct); see studentContract
        serve("/v1.0.0/organization/usContract/GetSchoolUnConfirmContractList", this::unconfirmedContracts);
        serve("/v1.0.0/organization/usContract/PreviewContract", this::previewContract);
        serve("/v1.0.0/organization/usContract/ConfirmSignContract", this::confirmContract);
        // the campus's staff, whom a lead is assigned to or promoted by (STchUserModel)
        serve("/v1.0.0/auth/teacher/UserList", this::staff);
        serve("/recruit/clue/showCluesDetail", p -> withLead(p, lead -> Backend.reply(0, "ok", lead)));
        serve("/recruit/clue/UpdateCluesDetail", p -> withLead(p, lead -> editLead(p, lead)));
        serve("/recruit/clue/UpdateCluesStatus", p -> withLead(p, lead -> mark(p, lead, (int) number(p, "ClueStatus"))));
        serve("/recruit/clue/BatchUpdateClueStatus", this::markAll);
        serve("/recruit/clue/AddCommRecord", p -> withLead(p, lead -> addRecord(p, lead)));
        serve("/recruit/clue/AddRemarks", p -> withLead(p, lead -> addRemark(p, lead)));
        serve("/recruit/clue/ShowHistoryComm", p -> withLead(p, lead -> Backend.reply(0, "ok", lead.CommRecordList)));
        serve("/recruit/clue/ShowHistoryRemarks", p -> withLead(p, lead -> Backend.reply(0, "ok", lead.RemarkList)));
        serve("/recruit/clue/ShowClueContentList", p -> withLead(p, lead -> Backend.reply(0, "ok", lead.track)));
        // a campus's promotion methods, twenty a page from page 1, and a lead's method changed
        serve("/recruit/promotion/ShowList", this::listMethods);
        // all of a campus's promotion methods (the add-student form, SStuAddInfoActivity)
        serve("/recruit/promotion/ShowAllListBySchool", p -> Backend.reply(0, "ok", methodsOf(param(p, "SchoolId"))));
        // the leads sitting in on a lesson (AuditionId), by their newest mark (SClassDetailFromTodayCourseActivity)
        serve("/recruit/clue/FollowAuditionStuList", p -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Lead lead : leads) {
                if (lead.track.isEmpty() || !param(p, "AuditionId").equals(lead.track.get(0).get("AuditionCourseId"))) continue;
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("Id", lead.Id);
                row.put("StudentName", lead.StudentName);
                row.put("Age", lead.Age);
                row.put("Sex", String.valueOf(lead.Sex));
                found.add(row);
            }
            return Backend.reply(0, "ok", found);
        });
        serve("/recruit/clue/UpdatePromotionMethodsId", p -> withLead(p, lead -> {
            lead.PromotionMethodsId = param(p, "PromotionMethodsId");
            lead.PromotionMethods = methodName(lead.PromotionMethodsId);
            lead.UpdateAt = now();
            return Backend.reply(0, "ok", null);
        }));
        // coupons: a campus's list by buyer phone and use status, one coupon, marking it used
        serve("/v1.0.0/organization/SchoolCoupons/ListSchool", this::listCoupons);
        serve("/v1.0.0/organization/SchoolCoupons/GetInfo", p -> withCoupon(p, c -> Backend.reply(0, "ok", c)));
        serve("/v1.0.0/organization/SchoolCoupons/Update", p -> withCoupon(p, this::useCoupon));
        // campus orders: those the campus placed, those students placed with it, a receipt confirmed
        serve("/mall/v1/WholeOrder/ListOrder", p -> listOrders(p, true));
        serve("/mall/v1/RetailOrder/SchoolOrderList", p -> listOrders(p, false));
        serve("/mall/v1/WholeOrder/ConfirmReceipt", this::confirmReceipt);
        serve("/mall/v1/WholeOrder/GetOrderInfo", this::orderInfo);
        serve("/mall/v1/WholeOrder/PayAdd", this::payOrder);
        serve("/mall/v1/RetailOrder/ReceivingOrdersInfo", this::orderInfo);
        serve("/mall/v1/RetailOrder/Logistics", this::logistics);
        // franchise contracts (AFranchiseListActivity, JiaMDetailAct): a user's, and one's detail
        serve("/v1.0.0/organization/mechismContracts/GetContractsByUserId", p -> Backend.reply(0, "ok", contractsOf(param(p, "UserId"), "")));
        serve("/v1.0.0/organization/mechismContracts/CheckContractsDetail", p -> {
            List<Map<String, Object>> found = contractsOf("", param(p, "CpMechanismId"));
            return found.isEmpty() ? Backend.reply(1, "no such contract", null) : Backend.reply(0, "ok", found.get(0));
        });
        // the signed contracts that end next month (JMExpireListAct, opened by the platform's "JoinCpExit" message)
        serve("/v1.0.0/organization/mechismContracts/ContractsExpireRemind", p -> {
            java.time.LocalDate month = java.time.LocalDate.now().withDayOfMonth(1).plusMonths(1);
            long from = month.atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
            long to = month.plusMonths(1).atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
            List<Map<String, Object>> ending = new ArrayList<>();
            for (Map<String, Object> contract : contractsOf("", "")) {
                Object due = contract.get("DueToTimeInt");
                if (contract.get("Status").equals(1) && due != null && ((Number) due).longValue() >= from && ((Number) due).longValue() < to) ending.add(contract);
            }
            return Backend.reply(0, "ok", ending);
        });
        // a contract's payment (ConfirmContractAct, after the signature's upload): a bank transfer (PayType 1, with its
        // receipt's picture) or arrears (2) is recorded and waits for the head office, which nothing here confirms, so
        // no contract is paid; then the campus's second confirmation, once a way of paying is recorded
        serve("/v1.0.0/organization/mechismContracts/CheckPayStatus", p -> {
            List<Map<String, Object>> found = contractsOf("", param(p, "CpMechanismId"));
            if (found.isEmpty()) return Backend.reply(1, "no such contract", null);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("PayStatus", "");
            data.put("PayType", found.get(0).getOrDefault("PayType", ""));
            data.put("PayImage", found.get(0).getOrDefault("PayImage", ""));
            return Backend.reply(0, "ok", data);
        });
        serve("/v1.0.0/organization/v2/mechismContracts/JoinPayByOther", p -> {
            Map<String, Object> contract = ownContract(p);
            if (contract == null) return Backend.reply(1, "no such contract", null);
            String way = param(p, "PayType").equals("1") ? "bank" : param(p, "PayType").equals("2") ? "arrears" : "";
            if (way.isEmpty()) return Backend.reply(1, "no such way of paying", null);
            if (way.equals("bank") && param(p, "PayImage").isEmpty()) return Backend.reply(1, "a bank transfer needs its receipt", null);
            contract.put("PayType", way);
            contract.put("PayImage", param(p, "PayImage"));
            return Backend.reply(0, "ok", null);
        });
        serve("/v1.0.0/organization/v2/mechismContracts/SecondConfirm", p -> {
            Map<String, Object> contract = ownContract(p);
            if (contract == null) return Backend.reply(1, "no such contract", null);
            if (!contract.containsKey("PayType")) return Backend.reply(1, "no way of paying yet", null);
            contract.put("SecondConfirmed", 1);
            return Backend.reply(0, "ok", null);
        });
        // the course settings' courses of a category (CourseSubListBean): the campus's courses, which the
        // course form (/course/courseCreateNew) makes
        serve("/educational/v2/Course/List", backend.teaching::subCourses);
        // the course conversion's day statistics (CourseConvertModel): with no courses there is no
        // lesson taken to convert; the statistics' web page is on the web host the screen names
        serve("/educational/v4/studentAccountLog/ListDayConsumeLog", p -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("IsInit", 0);
            data.put("Url", "https://web.example/courseConvert?SchoolId=" + param(p, "SchoolId"));
            data.put("List", new ArrayList<>());
            data.put("StudentNumber", 0);
            data.put("SumPrice", 0);
            return Backend.reply(0, "ok", data);
        });
        // a franchise contract's certification (RenZInfoActivity, after the licence, principal and ID card
        // steps): the contract keeps what was sent and waits for review (Status 3)
        serve("/v1.0.0/organization/v2/mechismContracts/JoinCertification", this::joinCertification);
        // the licence picture's reading (LicenseInfoActivity): a recognition service, which is not here, so nothing is read
        // and the licence's fields stay as typed
        serve("/v1.0.0/public/weiXin/GetBizLicenseOCR", p -> Backend.reply(0, "ok", null));
        // the ID card pictures' reading (AFranchiseUploadCertInfoActivity, front and back), the same service: nothing is read
        // and the pictures go on as uploaded (this route's success is 200)
        serve("/user/newidentityV2/recognizeIDCard", p -> Backend.reply(200, "ok", null));
        // an agreement of a contract (JiaMDetailAct, JMMineDebtAct) as a PDF written from the contract the app sends
        backend.serve("/hetong_get", this::agreement); // the app asks for it without a token
        // an online enrolment course's detail (GroupBuyingAct, opened by the course's web page to make its poster)
        serve("/recruit/recruitStudents/RecruitDetail", p -> recruitments.containsKey(param(p, "RecruitStudentsIdIn"))
                ? Backend.reply(0, "ok", recruitments.get(param(p, "RecruitStudentsIdIn"))) : Backend.reply(1, "no such course", null));
        // a student's sign-up to such a course, confirmed by the campus that scans its code (QrScanHandler's courseEnroll)
        serve("/recruit/recruitStudents/ConfirmOrder", this::confirmEnrolment);
        // renewing a contract by the campus itself (JiaMDetailAct, DiyRenewalAct): allowed for a signed (1) or
        // expired (6) contract; the renewal is a new contract waiting for its certification (Status 5)
        serve("/v1.0.0/organization/mechismContracts/IsRenewed", p -> {
            List<Map<String, Object>> found = contractsOf("", param(p, "CpMechanismId"));
            if (found.isEmpty()) return Backend.reply(1, "no such contract", null);
            Object status = found.get(0).get("Status");
            return status.equals(1) || status.equals(6) ? Backend.reply(0, "ok", null) : Backend.reply(1, "only a signed or expired contract is renewed", null);
        });
        serve("/v1.0.0/organization/mechismContracts/InviteRenewed", this::renew);
        // the TVs whose service a renewal extends and the platform's TV price tiers: TV services are sold with
        // the TV screens (Stock), and the tiers are set on the web, so a renewal here carries no TV and no tier
        serve("/v1.0.0/teaching/orderTv/GetTvMessage", p -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("NowMonths", Math.max(0, (number(p, "DueToTime") - number(p, "StartTime")) / (30L * 24 * 3600)));
            data.put("List", new ArrayList<>());
            return Backend.reply(0, "ok", data);
        });
        // joining a content provider (an organisation whose QR code a campus scans: QrScanHandler,
        // AFranchiseToJoinActivity, AFranchiseAreaInfoActivity): the user's organisations with their state of
        // joining it (0 none, 3 being certified), the provider's teaching categories, and the application
        serve("/v1.0.0/organization/cp/GetUserJoinCpInfo", this::joinStates);
        serve("/v1.0.0/teaching/category/GetMechanismCategory", p -> {
            Organisations.Mechanism cp = backend.organisations.mechanism(param(p, "CpId"));
            if (cp == null) return Backend.reply(1, "no such content provider", null);
            List<Map<String, Object>> list = new ArrayList<>();
            for (String name : cp.teaching_category) {
                Map<String, Object> category = new LinkedHashMap<>();
                category.put("id", list.size() + 1);
                category.put("name", name);
                list.add(category);
            }
            return Backend.reply(0, "ok", list);
        });
        serve("/v1.0.0/organization/cp/JoinCp", this::joinCp);
        // a campus's remissions (RemissionFrag, SetRemissionAct): a fixed amount off, in cents
        serve("/educational/v3/reduce/ReduceAdd", p -> {
            if (param(p, "ReduceName").isEmpty() || number(p, "ReduceAmount") <= 0) return Backend.reply(1, "a name and an amount are needed", null);
            Discount remission = new Discount();
            remission._id = remission.Id = "reduce" + nextId.getAndIncrement();
            remission.reduce = true;
            remission.SchoolId = param(p, "SchoolId");
            remission.ReduceName = param(p, "ReduceName");
            remission.ReduceAmount = number(p, "ReduceAmount");
            remission.Tips = param(p, "Tips");
            remission.CreateAt = now();
            discounts.add(remission);
            return Backend.reply(0, "ok", null);
        });
        serve("/educational/v3/reduce/ReduceListPage", p -> listDiscounts(p, true));
        serve("/educational/v3/reduce/ReduceEdit", p -> withRemission(p, "ReduceId", r -> {
            if (param(p, "ReduceName").isEmpty() || number(p, "ReduceAmount") <= 0) return Backend.reply(1, "a name and an amount are needed", null);
            r.ReduceName = param(p, "ReduceName");
            r.ReduceAmount = number(p, "ReduceAmount");
            r.Tips = param(p, "Tips");
            return Backend.reply(0, "ok", null);
        }));
        serve("/educational/v3/reduce/ReduceDelete", p -> withRemission(p, "ReduceId", r -> Backend.reply(discounts.remove(r) ? 0 : 1, "ok", null)));
        serve("/educational/v3/reduce/UpdateIsEnable", p -> withRemission(p, "ReduceId", r -> {
            r.IsEnable = number(p, "IsEnable") == 1 ? 0 : 1;
            return Backend.reply(0, "ok", null);
        }));
        serve("/v1.0.0/public/config/GetTvPrice", p -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("GradientPriceList", new ArrayList<>());
            return Backend.reply(0, "ok", data);
        });
        // the platform's review of a contract's certification (JMManagerAct, opened from its chat message): the
        // status picked, a refusal (2) only with its reason
        serve("/v1.0.0/organization/mechismContracts/UpdateContractStatus", p -> {
            if (contractsOf("", param(p, "CpMechanismId")).isEmpty()) return Backend.reply(1, "no such contract", null);
            int status = (int) number(p, "Status");
            if (status < 1 || status > 6) return Backend.reply(1, "no such status", null);
            if (status == 2 && param(p, "Content").isEmpty()) return Backend.reply(1, "a refusal needs its reason", null);
            for (Map<String, Object> contract : backend.mainTabs.signedContracts()) {
                if (!contract.get("_id").equals(param(p, "CpMechanismId"))) continue;
                contract.put("Status", status);
                contract.put("RefuseReason", param(p, "Content"));
            }
            return Backend.reply(0, "ok", null);
        });
        // a franchisee's branch name or remark set on its review page (JMManagerAct): the app sends both, the one
        // changed not empty
        serve("/v1.0.0/organization/mechismContracts/UpdateContractsData", p -> {
            if (contractsOf("", param(p, "CpMechanismId")).isEmpty()) return Backend.reply(1, "no such contract", null);
            for (Map<String, Object> contract : backend.mainTabs.signedContracts()) {
                if (!contract.get("_id").equals(param(p, "CpMechanismId"))) continue;
                for (String key : new String[] {"DivisionName", "Remark", "FollowTeacherId"}) {
                    if (!param(p, key).isEmpty()) contract.put(key, param(p, key));
                }
                if (!param(p, "FollowTeacherId").isEmpty()) contract.put("FollowTeacherName", userName(param(p, "FollowTeacherId")));
            }
            return Backend.reply(0, "ok", null);
        });
        // the platform's field teachers, one of whom follows a franchisee (JMManagerAct's teacher row)
        serve("/v1.0.0/organization/mechismContracts/FollowTeacherList", p -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (String id : fieldTeachers) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("TeacherId", id);
                row.put("TeacherName", userName(id));
                rows.add(row);
            }
            return Backend.reply(0, "ok", rows);
        });
        // a user's debts to the platform (JMMineDebtAct, MineDebtListBean), twenty a page after PageId, and a
        // repayment: a bank transfer waits for the platform to confirm its receipt (Status 3); WeChat Pay is
        // not here, so a WeChat repayment gets its order and the debt stays owed (Status 1)
        serve("/v1.0.0/organization/mechismContracts/RepayMentListWithMine", p -> {
            List<Map<String, Object>> page = new ArrayList<>();
            boolean after = param(p, "PageId").isEmpty();
            for (Map<String, Object> debt : debts) {
                if (!debt.get("UserId").equals(param(p, "UserId"))) continue;
                if (after && page.size() < 20) page.add(debt);
                if (debt.get("Id").equals(param(p, "PageId"))) after = true;
            }
            return Backend.reply(0, "ok", page);
        });
        // the head office's bank account that a transfer goes to (ContractBankInfoBean): none until it is set
        serve("/v1.0.0/public/config/GetBankTips", p -> Backend.reply(0, "ok", bankAccount));
        serve("/v1.0.0/organization/mechismContracts/RepayMent", p -> {
            Map<String, Object> debt = null;
            for (Map<String, Object> d : debts) if (d.get("Id").equals(param(p, "ArrearsId"))) debt = d;
            if (debt == null) return Backend.reply(1, "no such debt", null);
            if (!debt.get("Status").equals(1)) return Backend.reply(1, "the debt is not owed", null);
            long method = number(p, "PayMethods");
            if (method == 1) {
                if (param(p, "PayImage").isEmpty()) return Backend.reply(1, "the transfer's receipt is missing", null);
                debt.put("Status", 3);
                debt.put("RepayMethods", "bank");
                debt.put("PayImage", param(p, "PayImage"));
                return Backend.reply(0, "ok", null);
            }
            if (method != 2) return Backend.reply(1, "no such way of paying", null);
            debt.put("OutTradeNo", "repay" + nextId.getAndIncrement());
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("OrderNumber", debt.get("OutTradeNo"));
            data.put("TimeStamp", now());
            return Backend.reply(0, "ok", data);
        });
    }

    /**
     * The terms the platform sets on a contract on the web (for the tests): its years, its price in cents and its
     * start, due dates as yyyy-MM-dd.
     */
    public void contractTerms(String contractId, int years, long priceCents, String joinTime, String dueToTime) throws java.text.ParseException {
        long due = new java.text.SimpleDateFormat("yyyy-MM-dd").parse(dueToTime).getTime() / 1000;
        synchronized (backend.accounts) {
            for (Map<String, Object> contract : backend.mainTabs.signedContracts()) {
                if (!contract.get("_id").equals(contractId)) continue;
                contract.put("JoinYear", years);
                contract.put("JoinMoneyInt", priceCents);
                contract.put("JoinTime", joinTime);
                contract.put("DueToTime", dueToTime);
                contract.put("DueToTimeInt", due);
            }
        }
    }

    /** The user's organisation with its state of joining the content provider named (UserJoinCpInfoModel). */
    private Object joinStates(Map<String, String> params) {
        Organisations.Mechanism cp = backend.organisations.mechanism(param(params, "CpId"));
        if (cp == null) return Backend.reply(1, "no such content provider", null);
        Map<String, Object> campus = new LinkedHashMap<>();
        backend.organisations.describe(param(params, "UserId"), campus);
        List<Map<String, Object>> list = new ArrayList<>();
        if (!campus.isEmpty()) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("CpId", cp._id);
            row.put("CpName", cp.name);
            row.put("MechanismId", campus.get("mechanismId"));
            row.put("MechanismName", campus.get("mechanismName"));
            row.put("MechanismNickName", campus.get("mechanismNickName"));
            Map<String, Object> join = cpJoins.get(campus.get("mechanismId") + "/" + cp._id);
            row.put("Status", join == null ? 0 : join.get("Status"));
            list.add(row);
        }
        return Backend.reply(0, "ok", list);
    }

    /** An organisation's application to join a content provider: it waits for certification (Status 3). */
    private Object joinCp(Map<String, String> params) {
        Organisations.Mechanism cp = backend.organisations.mechanism(param(params, "CpId"));
        Organisations.Mechanism mechanism = backend.organisations.mechanism(param(params, "mechanismId"));
        if (cp == null || mechanism == null) return Backend.reply(1, "no such organisation or content provider", null);
        if (param(params, "IdCard").isEmpty() || param(params, "Area").isEmpty()) return Backend.reply(1, "the principal's ID card or the area is missing", null);
        Map<String, Object> join = new LinkedHashMap<>(params);
        join.remove("token");
        join.put("Status", 3);
        cpJoins.put(mechanism._id + "/" + cp._id, join);
        return Backend.reply(0, "ok", null);
    }

    /** A renewal of a contract: a new contract of the same campus for the years and price sent; its id. */
    private Object renew(Map<String, String> params) {
        List<Map<String, Object>> found = contractsOf("", param(params, "CpMechanismId"));
        if (found.isEmpty()) return Backend.reply(1, "no such contract", null);
        if (number(params, "JoinYear") <= 0) return Backend.reply(1, "no renewal years", null);
        Map<String, Object> old = found.get(0);
        String id = contractOffered(String.valueOf(old.get("MechanismId")), String.valueOf(old.get("SchoolId")));
        for (Map<String, Object> contract : backend.mainTabs.signedContracts()) {
            if (!contract.get("_id").equals(id)) continue;
            contract.put("LastCpMechanismId", old.get("_id"));
            contract.put("JoinYear", number(params, "JoinYear"));
            contract.put("JoinMoneyInt", number(params, "JoinMoneyInt"));
            contract.put("TotalAmount", number(params, "TotalAmount"));
            contract.put("DueToTimeInt", number(params, "DueToTime"));
            contract.put("DueToTime", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(number(params, "DueToTime") * 1000)));
            contract.put("JoinTime", old.get("DueToTime"));
            contract.put("IsSelfRenewal", number(params, "IsSelfRenewal"));
        }
        return Backend.reply(0, "ok", id);
    }

    /**
     * A franchise contract the platform offers a campus on the web (Status 5, waiting for the campus to apply),
     * which no endpoint here makes (for the tests); its id.
     */
    public String contractOffered(String mechanismId, String schoolId) {
        backend.mainTabs.contractSigned(mechanismId, schoolId);
        synchronized (backend.accounts) {
            List<Map<String, Object>> contracts = backend.mainTabs.signedContracts();
            Map<String, Object> contract = contracts.get(contracts.size() - 1);
            contract.put("Status", 5);
            return (String) contract.get("_id");
        }
    }

    /** An agreement the platform attaches to a contract on the web (for the tests): its name and key (AgreeMentBean). */
    public void agreement(String contractId, String name, String key) {
        synchronized (backend.accounts) {
            for (Map<String, Object> contract : backend.mainTabs.signedContracts()) {
                if (!contract.get("_id").equals(contractId)) continue;
                Map<String, Object> agreement = new LinkedHashMap<>();
                agreement.put("AgreeName", name);
                agreement.put("AgreeEng", key);
                @SuppressWarnings("unchecked")
                List<Map<String, Object>> list = (List<Map<String, Object>>) contract.computeIfAbsent("Agreement", k -> new ArrayList<>());
                list.add(agreement);
            }
        }
    }

    private Object joinCertification(Map<String, String> params) {
        List<Map<String, Object>> found = contractsOf("", param(params, "CpMechanismId"));
        if (found.isEmpty()) return Backend.reply(1, "no such contract", null);
        if (param(params, "IdCard").isEmpty()) return Backend.reply(1, "the principal's ID card number is missing", null);
        for (Map<String, Object> contract : backend.mainTabs.signedContracts()) {
            if (!contract.get("_id").equals(found.get(0).get("_id"))) continue;
            for (String key : new String[] {"LicenseImage", "OperateEntity", "OperateEntityType", "OperateEntityAddr", "IdCard",
                    "IdCardFace", "IdCardRear", "IdCardInHand", "Address", "UserName"}) {
                contract.put(key, param(params, key));
            }
            contract.put("SignName", param(params, "UserName"));
            contract.put("SchoolArea", number(params, "SchoolArea"));
            contract.put("CreateTime", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(number(params, "SchoolCreate") * 1000)));
            contract.put("IsPersonal", number(params, "IsPersonal"));
            contract.put("Status", 3);
        }
        return Backend.reply(0, "ok", null);
    }

    /** The stored contract named by CpMechanismId (the one the screens' lists are made from), or null. */
    private Map<String, Object> ownContract(Map<String, String> params) {
        for (Map<String, Object> contract : backend.mainTabs.signedContracts()) {
            if (contract.get("_id").equals(param(params, "CpMechanismId"))) return contract;
        }
        return null;
    }

    /** The platform's review of a contract's certification, made on the web (for the tests): passed (Status 1) or refused (2). */
    public void contractReviewed(String contractId, boolean passed, String reason) {
        synchronized (backend.accounts) {
            for (Map<String, Object> contract : backend.mainTabs.signedContracts()) {
                if (!contract.get("_id").equals(contractId)) continue;
                contract.put("Status", passed ? 1 : 2);
                contract.put("RefuseReason", passed ? "" : reason);
            }
        }
    }

    /** Writes the agreement named by Agreement for the contract in data as a PDF and answers with its address. */
    private Object agreement(Map<String, String> params) {
        JsonElement data = JsonParser.parseString(params.getOrDefault("data", "{}"));
        if (!data.isJsonObject() || param(params, "Agreement").isEmpty()) return Backend.reply(1, "no contract or agreement", null);
        java.io.ByteArrayOutputStream pdf = new java.io.ByteArrayOutputStream();
        com.itextpdf.text.Document document = new com.itextpdf.text.Document();
        try {
            com.itextpdf.text.pdf.PdfWriter.getInstance(document, pdf);
            document.open();
            document.add(new com.itextpdf.text.Paragraph(param(params, "Agreement")));
            for (Map.Entry<String, JsonElement> field : data.getAsJsonObject().entrySet()) {
                if (field.getValue().isJsonPrimitive()) {
                    document.add(new com.itextpdf.text.Paragraph(field.getKey() + ": " + field.getValue().getAsString()));
                }
            }
            document.close();
        } catch (com.itextpdf.text.DocumentException e) {
            return Backend.reply(1, String.valueOf(e), null);
        }
        String name = "agreement" + nextId.getAndIncrement() + ".pdf";
        byte[] bytes = pdf.toByteArray();
        backend.serve("/files/" + name, p -> bytes);
        return Backend.reply(0, "ok", "https://api.app.example/files/" + name);
    }

    /** Online enrolment courses by id (GroupBuyBean.DataBean), which campuses publish on the web. */
    private final Map<String, Map<String, Object>> recruitments = new LinkedHashMap<>();

    /**
     * An online enrolment course that campuses publish on the web, which no endpoint here serves (for the
     * tests): its id. The organisation and the campuses' names and addresses are those of the campuses given.
     */
    public String recruitment(String title, long startCourseTime, double groupPrice, String desc, String relationName,
                              String relationPhone, String... schoolIds) {
        synchronized (backend.accounts) {
            List<Map<String, Object>> schools = new ArrayList<>();
            Organisations.Mechanism mechanism = null;
            for (String schoolId : schoolIds) {
                Organisations.School school = backend.organisations.school(schoolId);
                mechanism = backend.organisations.mechanism(school.mechanism_id);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("SchoolId", school._id);
                item.put("SchoolName", school.name);
                item.put("address", school.address);
                schools.add(item);
            }
            Map<String, Object> course = new LinkedHashMap<>();
            course.put("RecruitStudentsId", "recruit" + nextId.getAndIncrement());
            course.put("MechanismId", mechanism._id);
            course.put("MechanismName", mechanism.nickname.isEmpty() ? mechanism.name : mechanism.nickname);
            course.put("SchoolId", schoolIds[0]);
            course.put("CourseTitle", title);
            course.put("StartCourseTime", startCourseTime);
            course.put("GroupPrice", groupPrice);
            course.put("Desc", desc);
            course.put("SchoolIdsData", new com.google.gson.Gson().toJson(schools));
            course.put("RelationName", relationName);
            course.put("RelationPhone", relationPhone);
            course.put("OnlineStatus", 1);
            recruitments.put((String) course.get("RecruitStudentsId"), course);
            return (String) course.get("RecruitStudentsId");
        }
    }

    /** Students' sign-ups to online enrolment courses by id: the course, the campus chosen, the phone, how the campus confirmed it. */
    private final Map<String, Map<String, Object>> enrolments = new LinkedHashMap<>();

    /**
     * A student's sign-up to an online enrolment course at one of its campuses, made in the student's app, which no
     * endpoint here serves (for the tests): its id, as the sign-up's code names it.
     */
    public String enrolment(String recruitmentId, String schoolId, String phone) {
        synchronized (backend.accounts) {
            Map<String, Object> enrolment = new LinkedHashMap<>();
            enrolment.put("EnrollStudentsId", "enrol" + nextId.getAndIncrement());
            enrolment.put("RecruitStudentsId", recruitmentId);
            enrolment.put("SchoolId", schoolId);
            enrolment.put("Phone", phone);
            enrolments.put((String) enrolment.get("EnrollStudentsId"), enrolment);
            return (String) enrolment.get("EnrollStudentsId");
        }
    }

    /** The sign-up with this id as the stand-in keeps it (for the tests). */
    public Map<String, Object> enrolmentOf(String id) {
        synchronized (backend.accounts) {
            return new LinkedHashMap<>(enrolments.get(id));
        }
    }

    /** The campus confirms a sign-up to it, once: how it was confirmed is kept. */
    private Object confirmEnrolment(Map<String, String> params) {
        Map<String, Object> enrolment = enrolments.get(param(params, "EnrollStudentsId"));
        if (enrolment == null) return Backend.reply(1, "no such sign-up", null);
        if (!enrolment.get("SchoolId").equals(param(params, "SchoolId"))) return Backend.reply(1, "the sign-up is another campus's", null);
        if (enrolment.containsKey("ConfirmMethod")) return Backend.reply(1, "the sign-up is confirmed already", null);
        enrolment.put("ConfirmMethod", param(params, "ConfirmMethod"));
        return Backend.reply(0, "ok", null);
    }

    /**
     * A coupon a student bought in the student's app, which no endpoint here serves (for the tests):
     * its id, as the coupon's QR code names it.
     */
    public String coupon(String schoolId, String schoolName, String phone, String sourceName, long couponsMoney, long realMoney) {
        synchronized (backend.accounts) {
            Coupon coupon = new Coupon();
            coupon.Id = "coupon" + nextId.getAndIncrement();
            coupon.SchoolId = schoolId;
            coupon.SchoolName = schoolName;
            coupon.Phone = phone;
            coupon.SourceName = sourceName;
            coupon.CouponsMoney = couponsMoney;
            coupon.RealMoney = realMoney;
            coupon.PayTime = now();
            coupons.add(coupon);
            return coupon.Id;
        }
    }

    /**
     * An order paid in the shop, which no endpoint here serves (for the tests): placed by the campus
     * (placed) or by a student with it, by this user, of one good; its id.
     */
    public String order(boolean placed, String schoolId, String userId, String userName, String goodsName, int num, double price, int status) {
        synchronized (backend.accounts) {
            Order order = new Order();
            order.Id = "order" + nextId.getAndIncrement();
            order.SchoolId = schoolId;
            order.placed = placed;
            if (!placed) order.StudentSchoolId = schoolId;
            order.SubUserId = userId;
            order.SubUserName = userName;
            order.PayUserName = userName;
            order.OrderStatus = status;
            order.TotalMoney = num * price;
            order.TotalRetailMoney = num * price;
            order.CreateAt = now();
            order.PayAt = status > 1 ? order.CreateAt : 0;
            Map<String, Object> goods = new LinkedHashMap<>();
            goods.put("GoodsName", goodsName);
            goods.put("Num", num);
            goods.put("RetailPrice", price);
            goods.put("WholesalePrice", price);
            order.Detail.add(goods);
            orders.add(order);
            return order.Id;
        }
    }

    /**
     * The head office's parcel of an order from one of its two warehouses ("xc" or "dc"), which the platform
     * splits and ships (for the tests): its status (2 waiting, 3 shipped) and its goods, name and number pairs.
     */
    public void parcel(String orderId, String wareHouse, int status, Object... goods) {
        synchronized (backend.accounts) {
            for (Order o : orders) {
                if (!o.Id.equals(orderId)) continue;
                List<Map<String, Object>> list = new ArrayList<>();
                for (int i = 0; i < goods.length; i += 2) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("GoodsName", goods[i]);
                    item.put("Num", goods[i + 1]);
                    item.put("WareHouseType", wareHouse);
                    list.add(item);
                }
                Map<String, Object> parcel = new LinkedHashMap<>();
                parcel.put("WareHouseType", wareHouse);
                parcel.put("OrderStatus", status);
                parcel.put("List", list);
                if (o.WareHouseMap == null) o.WareHouseMap = new LinkedHashMap<>();
                o.WareHouseMap.put(wareHouse, parcel);
            }
        }
    }

    /** One order by its OrderId, for a signed-in user (the flow account's shop records open it). */
    Object orderInfo(Map<String, String> params) {
        if (backend.accounts.signedIn(param(params, "token")) == null) return Backend.reply(60004, "token is not valid", null);
        for (Order o : orders) if (o.Id.equals(param(params, "OrderId"))) return Backend.reply(0, "ok", o);
        return Backend.reply(1, "no such order", null);
    }

    /** A campus's orders of one side and status, newest first, twenty a page; PageId names the first order of the page before. */
    private Object listOrders(Map<String, String> params, boolean placed) {
        List<Order> found = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order o = orders.get(i);
            if (o.placed == placed && o.SchoolId.equals(param(params, "SchoolId")) && o.OrderStatus == number(params, "OrderStatus")) found.add(o);
        }
        int from = 0;
        for (int i = 0; i < found.size(); i++) {
            if (found.get(i).Id.equals(param(params, "PageId"))) from = i + 20;
        }
        return Backend.reply(0, "ok", found.subList(Math.min(from, found.size()), Math.min(from + 20, found.size())));
    }

    /**
     * The pay parameters of an unpaid order the campus placed (a teacher's order the principal pays on
     * their behalf): the Alipay order text computed from the order; the payer is recorded, the order stays unpaid.
     */
    private Object payOrder(Map<String, String> params) {
        if (backend.accounts.signedIn(param(params, "token")) == null) return Backend.reply(60004, "token is not valid", null);
        for (Order o : orders) {
            if (!o.Id.equals(param(params, "OrderId"))) continue;
            if (!o.placed || o.OrderStatus != 1) return Backend.reply(1, "the order is not awaiting payment", null);
            o.payRequestedBy = param(params, "UserId");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("payParam", "out_trade_no=" + o.Id + "&total_amount=" + String.format("%.2f", o.TotalMoney + o.TotalFreight) + "&subject=" + o.Id);
            return Backend.reply(0, "ok", data);
        }
        return Backend.reply(1, "no such order", null);
    }

    /** Who asked to pay this order, "" when nobody did (for the tests). */
    public String payRequestedBy(String orderId) {
        for (Order o : orders) if (o.Id.equals(orderId)) return o.payRequestedBy;
        return null;
    }

    /** A shipped order the campus placed becomes received. */
    private Object confirmReceipt(Map<String, String> params) {
        for (Order o : orders) {
            if (!o.Id.equals(param(params, "OrderId"))) continue;
            if (!o.placed || o.OrderStatus != 3) return Backend.reply(1, "the order is not shipped", null);
            o.OrderStatus = 4;
            o.CompletionAt = now();
            return Backend.reply(0, "ok", null);
        }
        return Backend.reply(1, "no such order", null);
    }

    /**
     * The signed franchise contracts (MainTabs) of the organisations this user created, or the one
     * of this id, with the principal's and the organisation's names that ContractInfoBean reads.
     */
    private List<Map<String, Object>> contractsOf(String userId, String id) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> contract : backend.mainTabs.signedContracts()) {
            Organisations.Mechanism m = backend.organisations.mechanism(String.valueOf(contract.get("MechanismId")));
            if (m == null || (!userId.isEmpty() && !m.user_id.equals(userId)) || (!id.isEmpty() && !id.equals(contract.get("_id")))) continue;
            Map<String, Object> item = new LinkedHashMap<>(contract);
            item.put("UserId", m.user_id);
            item.put("UserName", userName(m.user_id));
            item.put("MechanismName", m.name);
            item.put("MechanismNickName", m.nickname);
            found.add(item);
        }
        return found;
    }

    /** The platform's field teachers, whom it names on the web, not in the app: users' ids. */
    private final List<String> fieldTeachers = new ArrayList<>();

    /** Names the user one of the platform's field teachers (for the tests). */
    public void fieldTeacher(String userId) {
        synchronized (backend.accounts) {
            fieldTeachers.add(userId);
        }
    }

    /** A promotion method of a campus, which the campus sets on the web, not in the app (for the tests); its id. */
    public String promotionMethod(String schoolId, String name) {
        synchronized (backend.accounts) {
            Map<String, Object> method = new LinkedHashMap<>();
            method.put("Id", "method" + nextId.getAndIncrement());
            method.put("SchoolId", schoolId);
            method.put("PromotionMethod", name);
            method.put("Type", 1);
            method.put("CreateAt", now());
            methods.add(method);
            return (String) method.get("Id");
        }
    }

    private String methodName(String id) {
        for (Map<String, Object> method : methods) {
            if (method.get("Id").equals(id)) return (String) method.get("PromotionMethod");
        }
        return "";
    }

    private List<Map<String, Object>> methodsOf(String schoolId) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> method : methods) {
            if (method.get("SchoolId").equals(schoolId)) found.add(method);
        }
        return found;
    }

    private Object listMethods(Map<String, String> params) {
        return Backend.reply(0, "ok", page(methodsOf(param(params, "SchoolId")), (int) number(params, "Page"), 20));
    }

    /** A campus's coupons, newest first: all (Status -1) or those of one use status, by the buyer's phone when given. */
    private Object listCoupons(Map<String, String> params) {
        long status = params.containsKey("Status") ? number(params, "Status") : -1;
        String phone = param(params, "Phone");
        List<Coupon> found = new ArrayList<>();
        for (int i = coupons.size() - 1; i >= 0; i--) {
            Coupon c = coupons.get(i);
            if (!c.SchoolId.equals(param(params, "SchoolId"))) continue;
            if (status != -1 && c.UseStatus != status) continue;
            if (!phone.isEmpty() && !c.Phone.contains(phone)) continue;
            found.add(c);
        }
        return Backend.reply(0, "ok", found);
    }

    private Object withCoupon(Map<String, String> params, java.util.function.Function<Coupon, Object> answer) {
        for (Coupon c : coupons) {
            if (c.Id.equals(param(params, "CouponsId"))) return answer.apply(c);
        }
        return Backend.reply(1, "no such coupon", null);
    }

    /** Marks an unused coupon used now; a used or refunded one is refused. */
    private Object useCoupon(Coupon coupon) {
        if (coupon.UseStatus != 0) return Backend.reply(1, "the coupon is not unused", null);
        coupon.UseStatus = 1;
        coupon.UseTime = now();
        return Backend.reply(0, "ok", null);
    }

    private void serve(String path, Backend.Endpoint endpoint) {
        backend.serve(path, params -> {
            synchronized (backend.accounts) {
                if (backend.accounts.signedIn(param(params, "token")) == null) {
                    return Backend.reply(60004, "token is not valid", null);
                }
                return endpoint.apply(params);
            }
        });
    }

    private static String param(Map<String, String> params, String key) {
        return params.getOrDefault(key, "").trim();
    }

    private static long number(Map<String, String> params, String key) {
        String v = param(params, key);
        try {
            return v.isEmpty() ? 0 : (long) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A list parameter as the app sends it (a JSON array); empty when absent. */
    private static List<String> list(Map<String, String> params, String key) {
        List<String> values = new ArrayList<>();
        String raw = param(params, key);
        if (!raw.startsWith("[")) return values;
        JsonArray array = JsonParser.parseString(raw).getAsJsonArray();
        for (JsonElement e : array) {
            String v = e.getAsString();
            values.add(v.endsWith(".0") ? v.substring(0, v.length() - 2) : v);
        }
        return values;
    }

    private String userName(String uid) {
        Accounts.Archive archive = backend.accounts.archive(uid);
        return archive == null ? "" : archive.name;
    }

    private void setStatus(Lead lead, int status) {
        lead.CueStatus = status;
        lead.StatusContent = STATUS.getOrDefault(status, "");
        lead.UpdateAt = now();
    }

    /** A new lead: waiting to be assigned, or to be marked when it came with its follower. */
    private Object addLead(Map<String, String> params) {
        Lead lead = new Lead();
        lead.Id = "clue" + nextId.getAndIncrement();
        lead.SchoolId = param(params, "SchoolId");
        lead.StudentName = param(params, "StudentName");
        lead.Sex = (int) number(params, "Sex");
        lead.BirthDate = number(params, "BirthDate");
        lead.Age = age(lead.BirthDate);
        lead.ParentName = param(params, "ParentName");
        lead.ParentPhone = param(params, "ParentPhone");
        if (lead.SchoolId.isEmpty() || lead.StudentName.isEmpty() || lead.ParentPhone.isEmpty()) {
            return Backend.reply(1, "SchoolId, StudentName and ParentPhone are needed", null);
        }
        lead.IntendedTime = (int) number(params, "IntendedTime");
        lead.PromotionMethodsId = param(params, "PromotionMethodsId");
        lead.PromotionMethods = methodName(lead.PromotionMethodsId);
        lead.PromotionPersonId = param(params, "PromotionPersonId");
        lead.PromotionPerson = param(params, "PromotionPersonName");
        lead.OldWithNewPhone = param(params, "OldWithNewPhone");
        lead.OldWithNewName = param(params, "OldWithNewName");
        lead.FollowTeacherId = param(params, "FollowTeacherId");
        lead.FollowTeacher = userName(lead.FollowTeacherId);
        lead.CreateAt = now();
        lead.AssignTime = lead.CreateAt;
        setStatus(lead, lead.FollowTeacherId.isEmpty() ? 1 : 2);
        leads.add(lead);
        return Backend.reply(0, "ok", null);
    }

    /** The campus's leads with this contact, as the add form warns of them (StuClueListModel). */
    private Object leadsByPhone(Map<String, String> params) {
        List<Lead> found = new ArrayList<>();
        for (Lead lead : leads) {
            if (lead.SchoolId.equals(param(params, "SchoolId")) && lead.ParentPhone.equals(param(params, "Phone"))) found.add(lead);
        }
        return Backend.reply(0, "ok", found);
    }

    private Object addDiscount(Map<String, String> params) {
        long number = number(params, "DisCountNumber");
        if (param(params, "DisCountName").isEmpty() || number <= 0 || number >= 100) {
            return Backend.reply(1, "a name and a discount between 1 and 99 are needed", null);
        }
        Discount discount = new Discount();
        discount._id = discount.Id = "discount" + nextId.getAndIncrement();
        discount.SchoolId = param(params, "SchoolId");
        discount.DisCountName = param(params, "DisCountName");
        discount.DisCountNumber = number;
        discount.Tips = param(params, "Tips");
        discount.CreateAt = now();
        discounts.add(discount);
        return Backend.reply(0, "ok", null);
    }

    private Object withRemission(Map<String, String> params, String key, java.util.function.Function<Discount, Object> answer) {
        for (Discount d : discounts) {
            if (d.reduce && d._id.equals(param(params, key))) return answer.apply(d);
        }
        return Backend.reply(1, "no such remission", null);
    }

    private Object withDiscount(Map<String, String> params, java.util.function.Function<Discount, Object> answer) {
        for (Discount d : discounts) {
            if (d._id.equals(param(params, ""))) return answer.apply(d);
        }
        return Backend.reply(1, "no such discount", null);
    }

    private Object editDiscount(Map<String, String> params, Discount discount) {
        long number = number(params, "DisCountNumber");
        if (param(params, "DisCountName").isEmpty() || number <= 0 || number >= 100) {
            return Backend.reply(1, "a name and a discount between 1 and 99 are needed", null);
        }
        discount.DisCountName = param(params, "DisCountName");
        discount.DisCountNumber = number;
        discount.Tips = param(params, "Tips");
        return Backend.reply(0, "ok", null);
    }

    /** The campus's enabled discounts (IsOnlyEnable 1) or its disabled ones, newest first, a page of 20. */
    private Object listDiscounts(Map<String, String> params) {
        return listDiscounts(params, false);
    }

    /** A campus's discounts, or its remissions, enabled or disabled, newest first. */
    private Object listDiscounts(Map<String, String> params, boolean reduces) {
        int enabled = number(params, "IsOnlyEnable") == 1 ? 1 : 0;
        List<Discount> found = new ArrayList<>();
        for (int i = discounts.size() - 1; i >= 0; i--) {
            Discount d = discounts.get(i);
            if (d.SchoolId.equals(param(params, "SchoolId")) && d.IsEnable == enabled && d.reduce == reduces) found.add(d);
        }
        return Backend.reply(0, "ok", page(found, (int) number(params, "PageNo"), 20));
    }

    /** One page of a list, as the list models read it (List, Nums, Page, TotalPage, Limit, Skip). */
    private static Map<String, Object> page(List<?> found, int page, int size) {
        page = Math.max(1, page);
        int from = Math.min(found.size(), (page - 1) * size);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("List", found.subList(from, Math.min(found.size(), from + size)));
        data.put("Nums", found.size());
        data.put("Page", page);
        data.put("TotalPage", (found.size() + size - 1) / size);
        data.put("Limit", size);
        data.put("Skip", from);
        return data;
    }

    private Object staff(Map<String, String> params) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, String> member : backend.organisations.members(param(params, "schoolId")).entrySet()) {
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("_id", member.getKey());
            user.put("name", userName(member.getKey()));
            user.put("role_id", member.getValue());
            list.add(user);
        }
        return Backend.reply(0, "ok", list);
    }

    /** The sources the campus's leads (of the given statuses) came from, for the list's filter (ClueAllFilterBean). */
    private Object filterOptions(Map<String, String> params) {
        List<String> status = list(params, "ClueStatus");
        Map<String, Map<String, Object>> sources = new LinkedHashMap<>();
        for (Lead lead : leads) {
            if (!lead.SchoolId.equals(param(params, "SchoolId")) || lead.SourceClues.isEmpty()) continue;
            if (!status.isEmpty() && !status.contains(String.valueOf(lead.CueStatus))) continue;
            Map<String, Object> source = new LinkedHashMap<>();
            source.put("SourceClues", lead.SourceClues);
            source.put("SourceCluesName", lead.SourceClues);
            sources.put(lead.SourceClues, source);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("SourceClues", new ArrayList<>(sources.values()));
        return Backend.reply(0, "ok", data);
    }

    /** Gives the leads (ArrayId) to a follower of the campus; a lead waiting to be assigned is then to be marked. */
    private Object assign(Map<String, String> params) {
        String teacher = param(params, "FollowTeacherId");
        if (!backend.organisations.members(param(params, "SchoolId")).containsKey(teacher)) {
            return Backend.reply(1, "not a member of this campus", null);
        }
        List<String> ids = list(params, "ArrayId");
        for (Lead lead : leads) {
            if (!ids.contains(lead.Id)) continue;
            lead.FollowTeacherId = teacher;
            lead.FollowTeacher = userName(teacher);
            lead.AssignTime = now();
            if (lead.CueStatus == 1) setStatus(lead, 2);
        }
        return Backend.reply(0, "ok", null);
    }

    /** Answers about the lead the request names (CluesId), or that there is none. */
    private Object withLead(Map<String, String> params, java.util.function.Function<Lead, Object> answer) {
        for (Lead lead : leads) {
            if (lead.Id.equals(param(params, "CluesId"))) return answer.apply(lead);
        }
        return Backend.reply(1, "no such lead", null);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** The lead's own fields as the detail screen saves them; a ClueStatus other than 0 marks it too. */
    private Object editLead(Map<String, String> params, Lead lead) {
        if (param(params, "StudentName").isEmpty()) return Backend.reply(1, "StudentName is needed", null);
        lead.StudentName = param(params, "StudentName");
        lead.Sex = (int) number(params, "Sex");
        lead.BirthDate = number(params, "BirthDate");
        lead.Age = age(lead.BirthDate);
        lead.ParentName = param(params, "ParentName");
        lead.IntendedTime = (int) number(params, "IntendedTime");
        lead.PromotionMethodsId = param(params, "PromotionMethodsId");
        lead.PromotionMethods = methodName(lead.PromotionMethodsId);
        lead.OldWithNewPhone = param(params, "OldWithNewPhone");
        lead.OldWithNewName = param(params, "OldWithNewName");
        lead.IsWinXin = param(params, "IsWinXin");
        lead.Distance = number(params, "Distance");
        int status = (int) number(params, "ClueStatus");
        return status == 0 ? Backend.reply(0, "ok", null) : mark(params, lead, status);
    }

    /** The same new status for each lead named (CluesIds). */
    private Object markAll(Map<String, String> params) {
        List<String> ids = list(params, "CluesIds");
        int status = (int) number(params, "ClueStatus");
        if (!STATUS.containsKey(status)) return Backend.reply(1, "no such status", null);
        for (Lead lead : leads) {
            if (ids.contains(lead.Id)) mark(params, lead, status);
        }
        return Backend.reply(0, "ok", null);
    }

    /** A new status for the lead, kept in its track with who marked it; a visit booked keeps its time. */
    private Object mark(Map<String, String> params, Lead lead, int status) {
        if (!STATUS.containsKey(status)) return Backend.reply(1, "no such status", null);
        setStatus(lead, status);
        if (number(params, "VisitTime") > 0) lead.VisitTime = param(params, "VisitTime");
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("_id", lead.Id + "-" + lead.track.size());
        entry.put("ClueId", lead.Id);
        entry.put("Status", status);
        entry.put("StatusContent", lead.StatusContent);
        entry.put("MarkTime", System.currentTimeMillis());
        entry.put("FollowTeacher", userName(param(params, "OperatorId")));
        entry.put("FollowTeacherId", param(params, "OperatorId"));
        entry.put("Content", param(params, "Remark"));
        // a lesson the lead sits in on (status 15, ResetClueStatusAct)
        if (!param(params, "AuditionCourseId").isEmpty()) entry.put("AuditionCourseId", param(params, "AuditionCourseId"));
        lead.track.add(0, entry);
        return Backend.reply(0, "ok", null);
    }

    private Object addRecord(Map<String, String> params, Lead lead) {
        if (param(params, "CustomerSaid").isEmpty()) return Backend.reply(1, "CustomerSaid is needed", null);
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("CustomerSaid", param(params, "CustomerSaid"));
        record.put("CommMode", number(params, "CommMode"));
        record.put("CommDate", now());
        record.put("ReplyTeacher", userName(param(params, "OperatorId")));
        lead.CommRecordList.add(0, record);
        return Backend.reply(0, "ok", null);
    }

    private Object addRemark(Map<String, String> params, Lead lead) {
        if (param(params, "Content").isEmpty()) return Backend.reply(1, "Content is needed", null);
        Map<String, Object> remark = new LinkedHashMap<>();
        remark.put("Content", param(params, "Content"));
        remark.put("RemarksDate", now());
        remark.put("RemarksTeacher", userName(param(params, "OperatorId")));
        lead.RemarkList.add(0, remark);
        return Backend.reply(0, "ok", null);
    }

    /** Whole years from a birth date (seconds since 1970) to today, as the leads' filter and the lesson's rows read Age; 0 with none. */
    private static int age(long birthDate) {
        if (birthDate <= 0) return 0;
        return java.time.Period.between(java.time.Instant.ofEpochSecond(birthDate).atZone(java.time.ZoneId.systemDefault()).toLocalDate(),
                java.time.LocalDate.now()).getYears();
    }

    private static boolean within(long value, long start, long end) {
        return (start <= 0 || value >= start) && (end <= 0 || value <= end);
    }

    /** A campus's leads under the list's filters, newest first, a page at a time (AllCluesBean.DataBean). */
    private Object listLeads(Map<String, String> params) {
        String school = param(params, "SchoolId");
        String search = param(params, "Search");
        List<String> status = list(params, "ClueStatus");
        List<String> teachers = list(params, "FollowTeacherId");
        List<String> methods = list(params, "PromotionMethodsId");
        List<String> persons = list(params, "PromotionPersonId");
        List<String> sources = list(params, "SourceCluesId");
        List<String> intended = list(params, "IntendedTime");
        long ageStart = number(params, "AgeStart"), ageEnd = number(params, "AgeEnd");
        List<Lead> found = new ArrayList<>();
        for (int i = leads.size() - 1; i >= 0; i--) {
            Lead lead = leads.get(i);
            if (!lead.SchoolId.equals(school)) continue;
            if (!search.isEmpty() && !lead.StudentName.contains(search) && !lead.ParentPhone.contains(search)) continue;
            if (!status.isEmpty() && !status.contains(String.valueOf(lead.CueStatus))) continue;
            if (!teachers.isEmpty() && !teachers.contains(lead.FollowTeacherId)) continue;
            if (!methods.isEmpty() && !methods.contains(lead.PromotionMethodsId)) continue;
            if (!persons.isEmpty() && !persons.contains(lead.PromotionPersonId)) continue;
            if (!sources.isEmpty() && !sources.contains(lead.SourceClues)) continue;
            if (!intended.isEmpty() && !intended.contains(String.valueOf(lead.IntendedTime))) continue;
            if (!within(lead.Age, ageStart, ageEnd)) continue;
            if (!within(lead.CreateAt, number(params, "InStartTime"), number(params, "InEndTime"))) continue;
            found.add(lead);
        }
        return Backend.reply(0, "ok", page(found, (int) number(params, "Page"), Math.max(1, (int) number(params, "page_num"))));
    }

    /** A campus order whose delivery the campus sent (Stock's retail orders) is shipped, with that delivery. */
    void shipped(String orderId, Map<String, String> courier) {
        for (Order o : orders) {
            if (!o.Id.equals(orderId) || o.OrderStatus != 2) continue;
            o.OrderStatus = 3;
            o.SendAt = now();
            Map<String, Object> sent = new LinkedHashMap<>(courier);
            sent.put("CreateAt", o.SendAt);
            o.Courier.add(sent);
        }
    }

    /**
     * A waybill of an order (OrderId, CourierNumber) as the stand-in saw it (LogisticsInfoBean): the
     * company, the number and the one step known here, the campus handing the goods over; no courier's track is here.
     */
    private Object logistics(Map<String, String> params) {
        if (backend.accounts.signedIn(param(params, "token")) == null) return Backend.reply(60004, "token is not valid", null);
        for (Order o : orders) {
            if (!o.Id.equals(param(params, "OrderId"))) continue;
            for (Map<String, Object> sent : o.Courier) {
                if (!param(params, "CourierNumber").equals(sent.get("CourierNumber"))) continue;
                String company = String.valueOf(sent.get("CourierCompanyCh"));
                if (company.isEmpty()) company = String.valueOf(sent.get("CourierCompany"));
                StringBuilder goods = new StringBuilder();
                for (Map<String, Object> g : o.Detail) goods.append(g.get("GoodsName")).append(" x").append(g.get("Num")).append(' ');
                Map<String, Object> step = new LinkedHashMap<>();
                step.put("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date((long) sent.get("CreateAt") * 1000)));
                step.put("context", "the campus handed " + goods + "to " + company + ", waybill " + sent.get("CourierNumber"));
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("com", company);
                info.put("nu", sent.get("CourierNumber"));
                info.put("data", List.of(step));
                return Backend.reply(0, "ok", info);
            }
            return Backend.reply(1, "no such waybill", null);
        }
        return Backend.reply(1, "no such order", null);
    }

    /** A shipped campus order whose goods the campus took into its stock (Stock's wholesale orders) is received. */
    void received(String orderId) {
        for (Order o : orders) if (o.Id.equals(orderId) && o.OrderStatus == 3) o.OrderStatus = 4;
    }

    /** The content providers that the campus's organisation applied to join (SchoolCPModel's CpData), for the small class's pick. */
    Object joinedCps(Map<String, String> params) {
        Accounts.Archive user = backend.accounts.signedIn(param(params, "token"));
        if (user == null) return Backend.reply(401, "not signed in", null);
        if (!backend.organisations.members(param(params, "schoolId")).containsKey(user.uid)) return Backend.reply(1, "not a member of this campus", null);
        List<Map<String, Object>> cps = cpsOf(user.uid);
        for (Map<String, Object> row : cps) {
            row.put("CpXzImage", "");
            row.put("CpWxImage", "");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("CpData", cps);
        data.put("DdData", new ArrayList<>());
        return Backend.reply(0, "ok", data);
    }

    /** Students' contracts (SchoolStuContractBean.ListBean), oldest first, with the campus, status (1 to confirm, 2 confirmed) and confirmer. */
    private final List<Map<String, Object>> studentContracts = new ArrayList<>();

    /**
     * A contract a student signed in the student app for a campus's course (for the tests: that app, and the platform
     * that writes the contract, are not here); the campus confirms it. Its id.
     */
    public synchronized String studentContract(String schoolId, String userName, String contractName) {
        Map<String, Object> contract = new LinkedHashMap<>();
        contract.put("contractId", "stucontract" + nextId.getAndIncrement());
        contract.put("contractName", contractName);
        contract.put("userName", userName);
        contract.put("schoolId", schoolId);
        contract.put("status", 1);
        studentContracts.add(contract);
        return (String) contract.get("contractId");
    }

    /** A campus's contracts to confirm whose student's name holds the search, newest first, ten after the one named lastId. */
    private synchronized Object unconfirmedContracts(Map<String, String> params) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (int i = studentContracts.size() - 1; i >= 0; i--) {
            Map<String, Object> c = studentContracts.get(i);
            if (c.get("schoolId").equals(param(params, "schoolId")) && c.get("status").equals(1)
                    && ((String) c.get("userName")).contains(param(params, "userNameSearch"))) found.add(c);
        }
        int from = 0;
        for (int i = 0; i < found.size(); i++) if (found.get(i).get("contractId").equals(param(params, "lastId"))) from = i + 1;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", new ArrayList<>(found.subList(from, Math.min(found.size(), from + 10))));
        data.put("total", found.size());
        return Backend.reply(0, "ok", data);
    }

    private Map<String, Object> studentContractOf(Map<String, String> params) {
        for (Map<String, Object> c : studentContracts) if (c.get("contractId").equals(param(params, "contractId"))) return c;
        return null;
    }

    /** The contract written as a PDF (its name, student and campus) under /files/ (MineContractPreviewBean). */
    private synchronized Object previewContract(Map<String, String> params) {
        Map<String, Object> c = studentContractOf(params);
        if (c == null) return Backend.reply(1, "no such contract", null);
        java.io.ByteArrayOutputStream pdf = new java.io.ByteArrayOutputStream();
        com.itextpdf.text.Document document = new com.itextpdf.text.Document();
        try {
            com.itextpdf.text.pdf.PdfWriter.getInstance(document, pdf);
            document.open();
            document.add(new com.itextpdf.text.Paragraph((String) c.get("contractName")));
            document.add(new com.itextpdf.text.Paragraph("userName: " + c.get("userName")));
            document.add(new com.itextpdf.text.Paragraph("school: " + backend.organisations.school((String) c.get("schoolId")).name));
            document.close();
        } catch (com.itextpdf.text.DocumentException e) {
            return Backend.reply(1, String.valueOf(e), null);
        }
        String name = c.get("contractId") + ".pdf";
        byte[] bytes = pdf.toByteArray();
        backend.serve("/files/" + name, p -> bytes);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("pdfUrl", "https://api.app.example/files/" + name);
        return Backend.reply(0, "ok", data);
    }

    /** The campus confirms a contract to confirm; the confirmer is the caller. */
    private synchronized Object confirmContract(Map<String, String> params) {
        Map<String, Object> c = studentContractOf(params);
        if (c == null || !c.get("status").equals(1)) return Backend.reply(1, "no contract to confirm", null);
        c.put("status", 2);
        Accounts.Archive me = backend.accounts.signedIn(param(params, "token"));
        c.put("confirmedBy", me == null ? "" : me.uid);
        return Backend.reply(0, "ok", null);
    }

    /** A student's contract as the stand-in keeps it (for the tests). */
    public synchronized Map<String, Object> studentContractNow(String contractId) {
        return studentContractOf(Map.of("contractId", contractId));
    }

    /** One more goods line of an order (a wholesale order placed with several goods, Stock's PlaceOrder). */
    void addGoods(String orderId, String goodsName, int num, double price) {
        synchronized (backend.accounts) {
            for (Order o : orders) {
                if (!o.Id.equals(orderId)) continue;
                Map<String, Object> goods = new LinkedHashMap<>();
                goods.put("GoodsName", goodsName);
                goods.put("Num", num);
                goods.put("RetailPrice", price);
                goods.put("WholesalePrice", price);
                o.Detail.add(goods);
                o.TotalMoney += num * price;
                o.TotalRetailMoney += num * price;
            }
        }
    }

    /** The head office's bank account (ContractBankInfoBean.DataBean), or null. */
    private Map<String, Object> bankAccount;

    /** The bank account the head office sets on the web, which no endpoint here sets (for the tests). */
    public void bankAccount(String companyName, String bankName, String account, String tip) {
        synchronized (backend.accounts) {
            bankAccount = new LinkedHashMap<>();
            bankAccount.put("CompanyName", companyName);
            bankAccount.put("BankName", bankName);
            bankAccount.put("BankAccount", account);
            bankAccount.put("TipText", tip);
        }
    }

    /** The users' debts to the platform (MineDebtListBean.DataBean), oldest first. */
    private final List<Map<String, Object>> debts = new ArrayList<>();

    /**
     * A debt the platform agrees for a contract on the web (its fee owed, in cents, by the day given in seconds),
     * which no endpoint here makes (for the tests); its id.
     */
    public String debt(String contractId, String feeType, long repayAmount, long repayDate) {
        synchronized (backend.accounts) {
            Map<String, Object> contract = contractsOf("", contractId).get(0);
            Map<String, Object> debt = new LinkedHashMap<>();
            debt.put("Id", "debt" + nextId.getAndIncrement());
            debt.put("OrderNumber", debt.get("Id"));
            debt.put("Status", 1);
            debt.put("FeeType", feeType);
            debt.put("RepayAmount", repayAmount);
            debt.put("RepayDate", repayDate);
            debt.put("CpMechanismId", contractId);
            debt.put("UserId", contract.get("UserId"));
            debt.put("UserName", contract.get("UserName"));
            debt.put("CreatAt", now());
            debts.add(debt);
            return (String) debt.get("Id");
        }
    }

    /** The content providers that the signed-in user's organisation applied to join (JoinCPModel: the find tab's list, served by MainTabs). */
    Object userCps(Map<String, String> params) {
        Accounts.Archive user = backend.accounts.signedIn(param(params, "token"));
        return Backend.reply(0, "ok", cpsOf(user == null ? null : user.uid));
    }

    /** The content providers that the organisation of the user's campus applied to join: id, join code and name (none for no user). */
    private List<Map<String, Object>> cpsOf(String uid) {
        Map<String, Object> campus = new LinkedHashMap<>();
        if (uid != null) backend.organisations.describe(uid, campus);
        List<Map<String, Object>> cps = new ArrayList<>();
        for (String key : cpJoins.keySet()) {
            if (!key.startsWith(campus.get("mechanismId") + "/")) continue;
            Organisations.Mechanism cp = backend.organisations.mechanism(key.substring(key.indexOf('/') + 1));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("CpId", cp._id);
            row.put("CpNumId", cp.join_code);
            row.put("Name", cp.name);
            cps.add(row);
        }
        return cps;
    }

    /** A WeChat repayment's state by its order number (RepayMent's OrderNumber): never paid, since nothing pays it here; null for none. */
    String repaymentPayStatus(String orderNumber) {
        for (Map<String, Object> debt : debts) if (orderNumber.equals(debt.get("OutTradeNo"))) return "NOTPAY";
        return null;
    }
}
