package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in's side of the main screen (mcom.jduo.JDMainActivity) and of its tabs' first load:
 * what the screen asks when it opens, the teaching tab's campus list, the find tab's checks and the
 * mine tab's user, role and advertisement. It keeps only the signed franchise contracts: each other reply is
 * read from the accounts and organisations, and what no served endpoint can create (course orders,
 * advertisements, invite rewards) is answered as none; exams are Practice's.
 */
public class MainTabs {

    /** Role names the replies give beside the role ids that Organisations hands out. */
    static final Map<String, String> ROLE_NAMES = new LinkedHashMap<>();

    static {
        ROLE_NAMES.put(Organisations.ROLE_CREATOR, "创始人");
        ROLE_NAMES.put(Organisations.ROLE_PRINCIPAL, "校长");
        ROLE_NAMES.put(Organisations.ROLE_TEACHER, "老师");
    }

    private final Backend backend;
    /** The platform's web addresses, and the app version published last (the config reply). */
    private final Map<String, Object> webConfig = new LinkedHashMap<>();
    private volatile byte[] updatePackage;
    /** Signed franchise contracts (ContractInfoBean's names). */
    private final List<Map<String, Object>> contracts = new ArrayList<>();

    MainTabs(Backend backend) {
        this.backend = backend;
        // opening the main screen (MainPresenter, AppUpdateManager, JDMainActivity);
        // the organisation's own WeChat app id: none is ever set, so data has no app_id and the app uses its own
        serve("/wx_get_app_id", p -> Backend.reply(0, "ok", Collections.emptyMap()));
        // whether the user is a customer-service account: the stand-in makes none
        serve("/app_server_validate", p -> Backend.reply(1, "not a service account", null));
        // the platform's web addresses: the agreement pages at the app's default addresses (the app stores
        // every address the reply leaves out as empty); an app version only once one is published
        webConfig.put("serviceProtocol", "https://agreement.example/agreement/D_user_service.html");
        webConfig.put("privacyProtocol", "https://agreement.example/agreement/D_privacy.html");
        // the courseware packs' detail pages (CourseWareMarketFrag)
        webConfig.put("coursewareUrl", "https://agreement.example/courseware/detail.html");
        serve("/v1.0.0/public/config/url", p -> Backend.reply(0, "ok", webConfig));
        // the package of the version published last (publishAndroidVersion)
        serve("/download/update.apk", p -> updatePackage != null ? updatePackage : Backend.reply(404, "nothing published", null));
        // an invite reward page to show: the platform offers one (inviteSurprise), no endpoint here makes one
        serve("/v1.0.0/user/friend/HasInviteSurprise", this::hasInviteSurprise);
        // the caller's region: a client on this machine has none, so isChina is left out
        serve("/v1.0.0/public/location/IpIsChina", p -> Backend.reply(0, "ok", Collections.emptyMap()));
        // teaching tab (MainFragmentTeach)
        serve("/v1.0.0/auth/teacher/MechanismList", this::mechanismList);
        // the campus's franchise contracts (the teach tab shows its grid once one is signed)
        serve("/v1.0.0/organization/mechismContracts/GetNewContractsById", this::contracts);
        // course orders waiting for activation: no endpoint here makes them
        serve("/v1.0.0/teaching/orderTv/WaitActivationList", p -> Backend.reply(0, "ok", Collections.emptyList()));
        // find tab (JDMainFragmentFind)
        serve("/Exam/isSignInTeacher", this::examSignInTeacher);
        // the content providers the user's organisation applied to join (JoinCPModel), kept by Sales
        serve("/v1.0.0/organization/cp/GetJoinCp", p -> backend.sales.userCps(p));
        // mine tab (mcom.jduo.mine.MineFragment)
        serve("/v1.0.0/auth/teacher/GetMyRole", this::myRole);
        serve("/v1.0.0/login/teacher/verifyToken", this::verifyToken);
        // the advertisement above the menu: no endpoint here makes one
        serve("/get_live_advertisement", p -> Backend.reply(0, "ok", null));
    }

    /** Serves under the accounts' lock, as Organisations does: these replies read both stores. */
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

    /** The campus the user belongs to, with its organisation and the user's role; empty when none. */
    private Map<String, Object> campus(String userId) {
        Map<String, Object> campus = new LinkedHashMap<>();
        if (!userId.isEmpty()) backend.organisations.describe(userId, campus);
        return campus;
    }

    /** The user's organisations, each with the campuses the user belongs to (MainMechanismListItemModel). */
    private Object mechanismList(Map<String, String> params) {
        Map<String, Object> campus = campus(param(params, "userId"));
        List<Map<String, Object>> list = new ArrayList<>();
        if (!campus.isEmpty()) {
            String roleId = String.valueOf(campus.get("roleId"));
            Map<String, Object> school = new LinkedHashMap<>();
            school.put("SchoolId", campus.get("schoolId"));
            school.put("Name", campus.get("schoolName"));
            school.put("RoleId", roleId);
            school.put("RoleName", ROLE_NAMES.getOrDefault(roleId, ""));
            school.put("IsHide", backend.organisations.hidden(String.valueOf(campus.get("schoolId"))));
            Map<String, Object> mechanism = new LinkedHashMap<>();
            mechanism.put("Id", campus.get("mechanismId"));
            mechanism.put("MechanismId", campus.get("mechanismId"));
            mechanism.put("MechanismName", campus.get("mechanismName"));
            mechanism.put("MechanismNickName", campus.get("mechanismNickName"));
            mechanism.put("RoleId", roleId);
            mechanism.put("IsUsMechanism", 0);
            mechanism.put("Schools", Collections.singletonList(school));
            list.add(mechanism);
        }
        return Backend.reply(0, "ok", list);
    }

    /** Records a franchise contract of the organisation's campus as signed (Status 1), as the franchise steps end. */
    public void contractSigned(String mechanismId, String schoolId) {
        Map<String, Object> contract = new LinkedHashMap<>();
        contract.put("_id", "contract" + (contracts.size() + 1));
        contract.put("MechanismId", mechanismId);
        contract.put("SchoolId", schoolId);
        contract.put("Status", 1);
        contract.put("CreateInt", System.currentTimeMillis());
        synchronized (backend.accounts) {
            contracts.add(contract);
        }
    }

    /** The signed franchise contracts, ContractInfoBean's names each (under the accounts' lock). */
    List<Map<String, Object>> signedContracts() {
        return contracts;
    }

    /** The contracts of the organisation named. */
    private Object contracts(Map<String, String> params) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> contract : contracts) {
            if (contract.get("MechanismId").equals(param(params, "MechanismId"))) list.add(contract);
        }
        return Backend.reply(0, "ok", list);
    }

    /** Whether the teacher signs candidates in at an exam (IsSignTeacherModel): the exams are Practice's. */
    private Object examSignInTeacher(Map<String, String> params) {
        JsonElement param = JsonParser.parseString(params.getOrDefault("param", "{}"));
        JsonElement teacher = param.isJsonObject() ? param.getAsJsonObject().get("teacher_id") : null;
        if (teacher == null || teacher.isJsonNull() || backend.accounts.archive(teacher.getAsString()) == null) {
            return Backend.reply(400, "no such teacher", null);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("is", backend.practice.signsIn(teacher.getAsString()));
        return Backend.reply(200, "ok", data);
    }

    /** The user's role in a campus (MyRoleModel) with the access entries the role holds there (Teaching). */
    private Object myRole(Map<String, String> params) {
        if (backend.accounts.signedIn(param(params, "token")) == null) return Backend.reply(60004, "token is not valid", null);
        Map<String, Object> campus = campus(param(params, "userId"));
        if (campus.isEmpty() || !param(params, "schoolId").equals(campus.get("schoolId"))) {
            return Backend.reply(1, "not a member of this campus", null);
        }
        String roleId = String.valueOf(campus.get("roleId"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("RoleId", roleId);
        data.put("RoleName", ROLE_NAMES.getOrDefault(roleId, ""));
        data.put("AccessArr", backend.teaching.accessList(backend.teaching.accessIds(roleId)));
        return Backend.reply(0, "ok", data);
    }

    /** The signed-in user with campus and role, as com.valtarex.model.UserInfoModel names them, and the token. */
    private Object verifyToken(Map<String, String> params) {
        Accounts.Archive archive = backend.accounts.signedIn(param(params, "token"));
        if (archive == null) return Backend.reply(60004, "token is not valid", null);
        Accounts.User user = archive.user;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", archive.uid);
        data.put("uid", archive.uid);
        data.put("newUserId", user.newUserId);
        data.put("name", archive.name);
        data.put("phone", user.phone);
        data.put("wxOpenId", user.wxOpenId);
        data.put("sex", archive.sex);
        data.put("birthday", archive.birthday);
        data.put("createdAt", archive.createdAt);
        data.put("jpUserId", user.newUserId);
        data.put("jpToken", user.accessToken);
        data.putAll(campus(archive.uid));
        data.put("roleName", ROLE_NAMES.getOrDefault(String.valueOf(data.get("roleId")), ""));
        JsonObject reply = Backend.reply(0, "ok", data);
        reply.addProperty("token", user.accessToken);
        return reply;
    }

    /**
     * The platform publishes an Android version: the config reply offers it to the app (androidVersion),
     * with this package to download from the stand-in.
     */
    public void publishAndroidVersion(String version, String message, int imposed, byte[] apk) {
        Map<String, Object> android = new LinkedHashMap<>();
        android.put("version", version);
        android.put("imposed_upddate", imposed);
        android.put("message", message);
        android.put("down_url", "https://api.app.example/download/update.apk");
        updatePackage = apk;
        webConfig.put("androidVersion", android);
    }

    /** The invite reward pages the platform offers, by user id. */
    private final Map<String, String> inviteSurprises = new java.util.concurrent.ConcurrentHashMap<>();

    /** The platform offers the user an invite reward page, which the main screen shows over its tabs. */
    public void inviteSurprise(String userId, String url) {
        inviteSurprises.put(userId, url);
    }

    private Object hasInviteSurprise(Map<String, String> params) {
        String url = inviteSurprises.get(param(params, "UserId"));
        return Backend.reply(0, "ok", url == null ? null : Collections.singletonMap("Url", url));
    }
}
