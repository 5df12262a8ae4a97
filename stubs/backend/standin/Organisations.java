package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The stand-in's organisations (the app's "mechanisms"), their campuses ("schools"), who belongs to
 * which, and the invitations to join a campus, in memory. These are the teacher API's endpoints of
 * the sign-up steps: success code 0, field names as the com.login request models have them.
 */
public class Organisations {

    /** Role ids the app ranks (UserInfoUtil.getRoleRank): creator, campus principal, teacher. */
    static final String ROLE_CREATOR = "5cdbb8b13c9b134ccac140d7";
    static final String ROLE_PRINCIPAL = "5cc56ecbde45a72315cc1aa3";
    static final String ROLE_TEACHER = "5cc56ffeac91293a5331795f";

    /** The teaching categories the platform offers; an organisation picks some of them. */
    private static final String[] CATEGORIES = {"钢琴", "小提琴", "吉他", "古筝", "声乐", "架子鼓"};

    /** The names are those of MechanismDetailModel's MechanismInfoBean. */
    static class Mechanism {
        String _id = "";
        String name = "";
        String nickname = "";
        String join_code = "";
        String create_at = "";
        String user_id = "";
        String cp_id = "";
        List<String> teaching_category = new ArrayList<>();
        String IsArea = "";
    }

    /** The names are those of SchoolListModel's SchoolInfoBean. */
    static class School {
        String _id = "";
        String mechanism_id = "";
        int status = 1;
        String name = "";
        String country = "";
        String province = "";
        String city = "";
        String area = "";
        String address = "";
        String user_id = "";
        String leader = "";
        String leader_phone = "";
        String synopsis = "";
        String hotline = "";
        String qr_code_url = "";
        String create_at = "";
        String mechanism_name = "";
        String mechanism_nickname = "";
        List<String> images = new ArrayList<>();
        int IsMain;
        /** 1 once the owner deleted the campus from the organisation screen; restoring it gives 0. */
        int IsHide;
        String lng = "";
        String lat = "";
    }

    /** A user's place in a campus. */
    static class Member {
        String userId;
        String schoolId;
        String roleId;
    }

    /** A request that a user join a campus; Status 0 waiting, 1 joined, 2 refused. */
    static class Invitation {
        String id;
        String schoolId;
        String applyUserId;
        String invitedUserId;
        int isBoss;
        int status;
        String comment = "";
        String operationUserId = "";
        String createdAt;
        String updatedAt;
    }

    private final Backend backend;
    private final List<Map<String, Object>> categories = new ArrayList<>();
    private final Map<String, Mechanism> mechanisms = new LinkedHashMap<>();
    private final Map<String, School> schools = new LinkedHashMap<>();
    private final List<Member> members = new ArrayList<>();
    private final Map<String, Invitation> invitations = new LinkedHashMap<>();
    private final AtomicInteger nextId = new AtomicInteger(1);

    Organisations(Backend backend) {
        this.backend = backend;
        String now = Accounts.now();
        for (String name : CATEGORIES) {
            Map<String, Object> category = new LinkedHashMap<>();
            category.put("_id", newId("c"));
            category.put("name", name);
            category.put("status", 1);
            category.put("create_at", now);
            category.put("update_at", now);
            categories.add(category);
        }
        serve("/v1.0.0/teaching/category/all_list", p -> Backend.reply(0, "ok", categories));
        serve("/v1.0.0/organization/mechanism/check_name", p -> checkMechanism(p, "name"));
        serve("/v1.0.0/organization/mechanism/check_nickname", p -> checkMechanism(p, "nickname"));
        serve("/v1.0.0/organization/school/check_name", this::checkSchool);
        serve("/v1.0.0/organization/mechanism/add_mechanism", this::addMechanism);
        serve("/v1.0.0/organization/school/add_school", this::addSchool);
        serve("/v1.0.0/organization/mechanism/get_mechanism_detail", this::mechanismDetail);
        serve("/v1.0.0/organization/school/get_school_list", this::schoolList);
        serve("/v1.0.0/organization/school/get_school_detail", this::schoolDetail);
        // the campus summary's edit screens (OSSchoolPhoneSetActivity, OSSchoolSummarySetActivity, OSSchoolSummaryActivity)
        serve("/v1.0.0/organization/school/modify_info", this::modifySchool);
        serve("/v1.0.0/applyFor/teacher/Join", this::invite);
        serve("/v1.0.0/applyFor/teacher/ReceivingList", this::receivingList);
        // the invitations a user sent, and taking one back (OSInviteActivity)
        serve("/v1.0.0/applyFor/teacher/SendList", this::sendList);
        serve("/v1.0.0/applyFor/teacher/Delete", this::cancelInvitation);
        serve("/v1.0.0/applyFor/teacher/JoinTeam", p -> answer(p, 1));
        serve("/v1.0.0/applyFor/teacher/Refused", p -> answer(p, 2));
        // approvals of a campus (ApplyForJoinFrag, SetPermissionActivity)
        serve("/v1.0.0/applyFor/teacher/List", this::applications);
        serve("/v1.0.0/applyFor/teacher/Agreed", p -> answer(p, 1));
        serve("/v1.0.0/auth/teacher/AssignRole", this::assignRole);
        // a teacher removed from the campus (STchClassDataActivity)
        serve("/educational/v2/class/DelTeacherQuery", p -> removeTeacher(p, false));
        serve("/educational/v2/class/DelTeacher", p -> removeTeacher(p, true));
        // the organisation's name and short name changed by its owner (OSModifyActivity)
        serve("/v1.0.0/organization/mechanism/update_name_nickname", this::renameMechanism);
        // a campus deleted (hidden) or restored by the organisation's owner (OrganizationInfoActivity's campus menu)
        serve("/v1.0.0/organization/school/IsHide", this::hideSchool);
        // who may pay a teacher's wholesale order for the campus (ConfirmOrderActivity, FragMineOrderChild)
        serve("/v1.0.0/organization/school/GetPersonWithSchoolId", this::payers);
        // the teach tab's approvals badge (MainFragmentTeach.loadUnreadCount)
        serve("/v1.0.0/organization/school/GetUnreadMessages", this::unread);
    }

    /** The campus's (SchoolId) applications waiting, as UnreadMessageModel names their count. */
    private Object unread(Map<String, String> params) {
        if (signedIn(params) == null) return Backend.reply(60004, "token is not valid", null);
        int waiting = 0;
        for (Invitation invitation : invitations.values()) {
            if (invitation.isBoss == 0 && invitation.status == 0 && invitation.schoolId.equals(param(params, "SchoolId"))) waiting++;
        }
        return Backend.reply(0, "ok", Map.of("TApplyNum", waiting));
    }

    /** The campus's (SchoolId) creator and principals, as TeacherModel names them. */
    private Object payers(Map<String, String> params) {
        if (signedIn(params) == null) return Backend.reply(60004, "token is not valid", null);
        School school = schools.get(param(params, "SchoolId"));
        if (school == null) return Backend.reply(1, "no such campus", null);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Member m : members) {
            if (!m.schoolId.equals(school._id) || !(ROLE_CREATOR.equals(m.roleId) || ROLE_PRINCIPAL.equals(m.roleId))) continue;
            Accounts.Archive person = backend.accounts.archive(m.userId);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("Id", m.userId);
            item.put("Name", person == null ? "" : person.name);
            item.put("SchoolId", school._id);
            list.add(item);
        }
        return Backend.reply(0, "ok", list);
    }

    /** Serves under the accounts' lock: every endpoint here reads accounts, and theirs read this. */
    private void serve(String path, Backend.Endpoint endpoint) {
        backend.serve(path, params -> {
            synchronized (backend.accounts) {
                return endpoint.apply(params);
            }
        });
    }

    /** Founds an organisation with its main campus for the holder of the token, as add_mechanism does; the campus id. */
    public String found(String token, String name, String nickname, String campus) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("token", token);
        params.put("name", name);
        params.put("nickname", nickname);
        JsonObject school = new JsonObject();
        school.addProperty("name", campus);
        params.put("AddSchool", school.toString());
        synchronized (backend.accounts) {
            return ((JsonObject) addMechanism(params)).getAsJsonObject("data").get("school_id").getAsString();
        }
    }

    /** Puts the campus and organisation the user last joined into a user-info reply (under the accounts' lock). */
    void describe(String userId, Map<String, Object> into) {
        Member member = null;
        for (Member m : members) {
            if (m.userId.equals(userId)) member = m;
        }
        School school = member == null ? null : schools.get(member.schoolId);
        if (school == null) return;
        Mechanism mechanism = mechanisms.get(school.mechanism_id);
        into.put("schoolId", school._id);
        into.put("schoolName", school.name);
        into.put("mechanismId", mechanism._id);
        into.put("mechanismName", mechanism.name);
        into.put("mechanismNickName", mechanism.nickname);
        into.put("roleId", member.roleId);
    }

    /** Each campus the user belongs to, as the mine area's campus list names it (UserJoinSchoolListModel), main one last. */
    List<Map<String, Object>> campuses(String userId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Member m : members) {
            School school = schools.get(m.schoolId);
            if (!m.userId.equals(userId) || school == null) continue;
            Mechanism mechanism = mechanisms.get(school.mechanism_id);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", school._id);
            item.put("SchoolId", school._id);
            item.put("SchoolName", school.name);
            item.put("MechanismId", mechanism._id);
            item.put("MechanismName", mechanism.name);
            item.put("MechanismNickName", mechanism.nickname);
            item.put("RoleId", m.roleId);
            list.add(item);
        }
        return list;
    }

    /** Makes the user's place in this campus the one describe reports; false when the user is not in it. */
    boolean makeMain(String userId, String schoolId) {
        for (Member m : members) {
            if (m.userId.equals(userId) && m.schoolId.equals(schoolId)) {
                members.remove(m);
                members.add(m);
                return true;
            }
        }
        return false;
    }

    /** The members of the organisation's campuses, each as {user id, role id} (under the accounts' lock). */
    List<String[]> membersOf(String mechanismId) {
        List<String[]> found = new ArrayList<>();
        for (Member m : members) {
            School school = schools.get(m.schoolId);
            if (school != null && school.mechanism_id.equals(mechanismId)) found.add(new String[] {m.userId, m.roleId});
        }
        return found;
    }

    /** The organisation of this id, or null (under the accounts' lock). */
    Mechanism mechanism(String id) {
        return mechanisms.get(id);
    }

    private String newId(String kind) {
        return kind + nextId.getAndIncrement();
    }

    private static String param(Map<String, String> params, String key) {
        return params.getOrDefault(key, "").trim();
    }

    private Accounts.Archive signedIn(Map<String, String> params) {
        return backend.accounts.signedIn(param(params, "token"));
    }

    private static Object isOk(boolean ok) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("is_ok", ok ? 1 : 0);
        return Backend.reply(0, "ok", data);
    }

    private boolean mechanismTaken(String field, String value) {
        for (Mechanism m : mechanisms.values()) {
            if (value.equals("name".equals(field) ? m.name : m.nickname)) return true;
        }
        return false;
    }

    private boolean schoolTaken(String mechanismId, String name) {
        for (School s : schools.values()) {
            if (s.mechanism_id.equals(mechanismId) && s.name.equals(name)) return true;
        }
        return false;
    }

    private Object checkMechanism(Map<String, String> params, String field) {
        String value = param(params, field);
        return isOk(!value.isEmpty() && !mechanismTaken(field, value));
    }

    private Object checkSchool(Map<String, String> params) {
        String name = param(params, "name");
        return isOk(!name.isEmpty() && !schoolTaken(param(params, "mechanism_id"), name));
    }

    /** A campus from the fields the app sends (add_school's, or add_mechanism's AddSchool). */
    private School school(Mechanism mechanism, JsonObject fields, String userId) {
        School school = new School();
        school._id = newId("s");
        school.mechanism_id = mechanism._id;
        school.mechanism_name = mechanism.name;
        school.mechanism_nickname = mechanism.nickname;
        school.name = text(fields, "name");
        school.country = text(fields, "country");
        school.province = text(fields, "province");
        school.city = text(fields, "city");
        school.area = text(fields, "area");
        school.address = text(fields, "address");
        school.leader = text(fields, "leader");
        school.leader_phone = text(fields, "leader_phone");
        school.IsMain = "1".equals(text(fields, "IsMain")) ? 1 : 0;
        school.lng = text(fields, "lng");
        school.lat = text(fields, "lat");
        school.user_id = userId;
        school.create_at = Accounts.now();
        schools.put(school._id, school);
        return school;
    }

    private static String text(JsonObject fields, String key) {
        JsonElement e = fields.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
    }

    private static JsonObject fields(Map<String, String> params) {
        JsonObject fields = new JsonObject();
        params.forEach(fields::addProperty);
        return fields;
    }

    /** Puts the user into the campus with this role (as an accepted invitation does). */
    public void join(String userId, String schoolId, String roleId) {
        Member member = new Member();
        member.userId = userId;
        member.schoolId = schoolId;
        member.roleId = roleId;
        synchronized (backend.accounts) {
            members.add(member);
        }
    }

    /** Creates an organisation with its main campus; its creator joins that campus. */
    private Object addMechanism(Map<String, String> params) {
        Accounts.Archive creator = signedIn(params);
        if (creator == null) return Backend.reply(60004, "token is not valid", null);
        String name = param(params, "name");
        String nickname = param(params, "nickname");
        if (name.isEmpty() || nickname.isEmpty()) return Backend.reply(1, "name and nickname are needed", null);
        if (mechanismTaken("name", name) || mechanismTaken("nickname", nickname)) {
            return Backend.reply(1, "the name or nickname is taken", null);
        }
        JsonElement addSchool = JsonParser.parseString(params.getOrDefault("AddSchool", "null"));
        if (!addSchool.isJsonObject() || text(addSchool.getAsJsonObject(), "name").isEmpty()) {
            return Backend.reply(1, "the main campus is missing", null);
        }
        Mechanism mechanism = new Mechanism();
        mechanism._id = newId("m");
        mechanism.name = name;
        mechanism.nickname = nickname;
        mechanism.join_code = param(params, "join_code");
        mechanism.user_id = creator.uid;
        mechanism.create_at = Accounts.now();
        JsonElement picked = JsonParser.parseString(params.getOrDefault("teaching_category", "[]"));
        if (picked.isJsonArray()) {
            for (JsonElement e : picked.getAsJsonArray()) mechanism.teaching_category.add(e.getAsString());
        }
        mechanisms.put(mechanism._id, mechanism);
        School school = school(mechanism, addSchool.getAsJsonObject(), creator.uid);
        join(creator.uid, school._id, ROLE_CREATOR);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("mechanism_id", mechanism._id);
        data.put("school_id", school._id);
        return Backend.reply(0, "ok", data);
    }

    private Object addSchool(Map<String, String> params) {
        Accounts.Archive user = signedIn(params);
        if (user == null) return Backend.reply(60004, "token is not valid", null);
        Mechanism mechanism = mechanisms.get(param(params, "mechanism_id"));
        if (mechanism == null) return Backend.reply(1, "no such organisation", null);
        String name = param(params, "name");
        if (name.isEmpty() || schoolTaken(mechanism._id, name)) return Backend.reply(1, "the campus name cannot be used", null);
        School school = school(mechanism, fields(params), user.uid);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("school_id", school._id);
        return Backend.reply(0, "ok", data);
    }

    private Object mechanismDetail(Map<String, String> params) {
        Mechanism mechanism = mechanisms.get(param(params, "mechanism_id"));
        if (mechanism == null) return Backend.reply(1, "no such organisation", null);
        Map<String, Object> leader = new LinkedHashMap<>();
        Accounts.Archive owner = backend.accounts.archive(mechanism.user_id);
        leader.put("id", mechanism.user_id);
        leader.put("name", owner == null ? "" : owner.name);
        leader.put("phone", owner == null ? "" : owner.user.phone);
        for (Member m : members) {
            School s = schools.get(m.schoolId);
            if (m.userId.equals(mechanism.user_id) && s.mechanism_id.equals(mechanism._id)) leader.put("schoolid", s._id);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("mechanism_info", mechanism);
        data.put("mechanism_leader_user_info", leader);
        return Backend.reply(0, "ok", data);
    }

    /** The organisation's campuses, twenty a page from page 0, with their member counts. */
    private Object schoolList(Map<String, String> params) {
        String mechanismId = param(params, "mechanism_id");
        int page;
        try {
            page = Integer.parseInt(params.getOrDefault("page", "0").trim());
        } catch (NumberFormatException e) {
            page = 0;
        }
        List<Map<String, Object>> list = new ArrayList<>();
        int index = 0;
        for (School school : schools.values()) {
            if (!school.mechanism_id.equals(mechanismId) || index++ / 20 != page) continue;
            int teachers = 0;
            for (Member m : members) {
                if (m.schoolId.equals(school._id)) teachers++;
            }
            Accounts.User leader = backend.accounts.user(school.leader_phone);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("school_info", school);
            item.put("leader_is_register", leader != null && leader.status == 1 ? 1 : 0);
            item.put("teacher_count", teachers);
            list.add(item);
        }
        return Backend.reply(0, "ok", list);
    }

    /** A campus with its figures (SchoolDetailModel): the members counted here. */
    private Object schoolDetail(Map<String, String> params) {
        if (signedIn(params) == null) return Backend.reply(60004, "token is not valid", null);
        School school = schools.get(param(params, "school_id"));
        if (school == null) return Backend.reply(1, "no such campus", null);
        int teachers = 0;
        for (Member m : members) {
            if (m.schoolId.equals(school._id)) teachers++;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        // IsDistribution: 1 once the campus joined the distribution system (Stock's SchoolJoinDistribution)
        JsonObject info = new Gson().toJsonTree(school).getAsJsonObject();
        info.addProperty("IsDistribution", backend.stock.distribution(school._id) == null ? 0 : 1);
        data.put("school_info", info);
        data.put("teacher_count", teachers);
        return Backend.reply(0, "ok", data);
    }

    /** Changes the campus's fields that are sent; a new name must not be another campus's of the organisation. */
    private Object modifySchool(Map<String, String> params) {
        if (signedIn(params) == null) return Backend.reply(60004, "token is not valid", null);
        School school = schools.get(param(params, "school_id"));
        if (school == null) return Backend.reply(1, "no such campus", null);
        if (params.containsKey("name")) {
            String name = param(params, "name");
            if (name.isEmpty() || !name.equals(school.name) && schoolTaken(school.mechanism_id, name)) {
                return Backend.reply(1, "the name is taken", null);
            }
            school.name = name;
        }
        if (params.containsKey("hotline")) school.hotline = param(params, "hotline");
        if (params.containsKey("leader")) school.leader = param(params, "leader");
        if (params.containsKey("synopsis")) school.synopsis = param(params, "synopsis");
        if (params.containsKey("address")) {
            school.country = param(params, "country");
            school.province = param(params, "province");
            school.city = param(params, "city");
            school.area = param(params, "area");
            school.address = param(params, "address");
            school.lng = param(params, "lng");
            school.lat = param(params, "lat");
        }
        if (params.containsKey("images")) {
            school.images = new ArrayList<>();
            for (JsonElement image : JsonParser.parseString(params.get("images")).getAsJsonArray()) {
                school.images.add(image.getAsString());
            }
        }
        return Backend.reply(0, "ok", null);
    }

    /** An invitation (IsBoss 1, sent by the campus) or an application (IsBoss 0) to join a campus. */
    private Object invite(Map<String, String> params) {
        if (signedIn(params) == null) return Backend.reply(60004, "token is not valid", null);
        School school = schools.get(param(params, "SchoolId"));
        if (school == null) return Backend.reply(1, "no such campus", null);
        if (backend.accounts.archive(param(params, "ApplyUserId")) == null) return Backend.reply(1, "no such user", null);
        Invitation invitation = new Invitation();
        invitation.id = newId("i");
        invitation.schoolId = school._id;
        invitation.applyUserId = param(params, "ApplyUserId");
        invitation.invitedUserId = param(params, "InvitedUserId");
        invitation.isBoss = "1".equals(param(params, "IsBoss")) ? 1 : 0;
        invitation.createdAt = Accounts.now();
        invitation.updatedAt = invitation.createdAt;
        invitations.put(invitation.id, invitation);
        return Backend.reply(0, "ok", null);
    }

    /** The invitations a user received, newest first; the signed-in user's when none is named. */
    private Object receivingList(Map<String, String> params) {
        String userId = param(params, "ApplyUserId");
        if (userId.isEmpty()) {
            Accounts.Archive user = signedIn(params);
            if (user == null) return Backend.reply(60004, "token is not valid", null);
            userId = user.uid;
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Invitation invitation : invitations.values()) {
            if (invitation.applyUserId.equals(userId)) list.add(0, item(invitation));
        }
        return Backend.reply(0, "ok", list);
    }

    /** The invitations a user sent, newest first. */
    private Object sendList(Map<String, String> params) {
        if (signedIn(params) == null) return Backend.reply(60004, "token is not valid", null);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Invitation invitation : invitations.values()) {
            if (invitation.isBoss == 1 && invitation.invitedUserId.equals(param(params, "InvitedUserId"))) list.add(0, item(invitation));
        }
        return Backend.reply(0, "ok", list);
    }

    /** Takes back an invitation that is still waiting. */
    private Object cancelInvitation(Map<String, String> params) {
        if (signedIn(params) == null) return Backend.reply(60004, "token is not valid", null);
        Invitation invitation = invitations.get(param(params, "Id"));
        if (invitation == null || invitation.status != 0) return Backend.reply(1, "no waiting invitation", null);
        invitations.remove(invitation.id);
        return Backend.reply(0, "ok", null);
    }

    /** The names are those of RInviteItemModel. */
    private Map<String, Object> item(Invitation invitation) {
        School school = schools.get(invitation.schoolId);
        Accounts.Archive inviter = backend.accounts.archive(invitation.invitedUserId);
        Accounts.Archive applicant = backend.accounts.archive(invitation.applyUserId);
        Accounts.Archive operator = backend.accounts.archive(invitation.operationUserId);
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("Id", invitation.id);
        item.put("InvitedUserId", invitation.invitedUserId);
        item.put("InvitedUserName", inviter == null ? "" : inviter.name);
        item.put("SchoolId", school._id);
        item.put("SchoolName", school.name);
        item.put("MechanismName", school.mechanism_name);
        item.put("MechanismNickName", school.mechanism_nickname);
        item.put("MechanismId", school.mechanism_id);
        item.put("IsBoss", invitation.isBoss);
        item.put("ApplyUserId", invitation.applyUserId);
        item.put("ApplyUserName", applicant == null ? "" : applicant.name);
        item.put("ApplyPhone", applicant == null ? "" : applicant.user.phone);
        item.put("Status", invitation.status);
        item.put("Comment", invitation.comment);
        item.put("OperationUserId", invitation.operationUserId);
        item.put("OperationUserName", operator == null ? "" : operator.name);
        item.put("CreatedAt", invitation.createdAt);
        item.put("UpdatedAt", invitation.updatedAt);
        return item;
    }

    /** The applications to join a campus (IsBoss 0), newest first (ApplyForListModel). */
    private Object applications(Map<String, String> params) {
        if (signedIn(params) == null) return Backend.reply(60004, "token is not valid", null);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Invitation invitation : invitations.values()) {
            if (invitation.isBoss == 0 && invitation.schoolId.equals(param(params, "SchoolId"))) list.add(0, item(invitation));
        }
        return Backend.reply(0, "ok", list);
    }

    /** Gives a member of the campus another role; an applicant not yet in it gets the role when approved. */
    private Object assignRole(Map<String, String> params) {
        if (signedIn(params) == null) return Backend.reply(60004, "token is not valid", null);
        if (!schools.containsKey(param(params, "schoolId"))) return Backend.reply(1, "no such campus", null);
        for (Member m : members) {
            if (m.userId.equals(param(params, "userId")) && m.schoolId.equals(param(params, "schoolId"))) m.roleId = param(params, "roleId");
        }
        return Backend.reply(0, "ok", null);
    }

    /** Accepts (status 1: the user joins the campus) or refuses (status 2) a waiting invitation. */
    private Object answer(Map<String, String> params, int status) {
        Accounts.Archive user = signedIn(params);
        if (user == null) return Backend.reply(60004, "token is not valid", null);
        Invitation invitation = invitations.get(param(params, "Id"));
        if (invitation == null) return Backend.reply(1, "no such invitation", null);
        if (invitation.status != 0) return Backend.reply(1, "the invitation was already answered", null);
        invitation.status = status;
        invitation.comment = param(params, "Comment");
        invitation.operationUserId = user.uid;
        invitation.updatedAt = Accounts.now();
        if (status == 1) {
            String role = param(params, "RoleId");
            join(invitation.applyUserId, invitation.schoolId, !role.isEmpty() ? role : invitation.isBoss == 1 ? ROLE_PRINCIPAL : ROLE_TEACHER);
        }
        return Backend.reply(0, "ok", null);
    }

    /** The members of a campus, each user id with the role held there (under the accounts' lock). */
    Map<String, String> members(String schoolId) {
        Map<String, String> found = new LinkedHashMap<>();
        for (Member m : members) {
            if (m.schoolId.equals(schoolId)) found.put(m.userId, m.roleId);
        }
        return found;
    }

    /** The platform makes the organisation an area one (IsArea "Yes"): its owner may then add campuses. */
    public void areaGranted(String mechanismId) {
        synchronized (backend.accounts) {
            mechanisms.get(mechanismId).IsArea = "Yes";
        }
    }

    /** The campus of this id, or null (under the accounts' lock). */
    School school(String id) {
        return schools.get(id);
    }

    /** Checks that the user is a member of the campus and, when remove is set, takes the user out of it. */
    private Object removeTeacher(Map<String, String> params, boolean remove) {
        if (signedIn(params) == null) return Backend.reply(60004, "token is not valid", null);
        String schoolId = param(params, "SchoolId");
        String userId = param(params, "UserId");
        if (!members(schoolId).containsKey(userId)) return Backend.reply(50022, "not a member of this campus", null);
        if (remove) members.removeIf(m -> m.userId.equals(userId) && m.schoolId.equals(schoolId));
        return Backend.reply(0, "ok", null);
    }

    /** The owner gives the organisation a name and short name that no other organisation has; its campuses carry them. */
    private Object renameMechanism(Map<String, String> params) {
        Accounts.Archive user = signedIn(params);
        if (user == null) return Backend.reply(60004, "token is not valid", null);
        Mechanism mechanism = mechanisms.get(param(params, "mechanism_id"));
        if (mechanism == null || !mechanism.user_id.equals(user.uid)) return Backend.reply(1, "no such organisation", null);
        String name = param(params, "name");
        String nickname = param(params, "nickname");
        if (name.isEmpty() || nickname.isEmpty()) return Backend.reply(1, "the name is empty", null);
        for (Mechanism other : mechanisms.values()) {
            if (other != mechanism && (other.name.equals(name) || other.nickname.equals(nickname))) {
                return Backend.reply(1, "the name is taken", null);
            }
        }
        mechanism.name = name;
        mechanism.nickname = nickname;
        for (School school : schools.values()) {
            if (!school.mechanism_id.equals(mechanism._id)) continue;
            school.mechanism_name = name;
            school.mechanism_nickname = nickname;
        }
        return Backend.reply(0, "ok", null);
    }

    /** Whether the campus is hidden (1) or shown (0), as the organisation lists give it. */
    public int hidden(String schoolId) {
        synchronized (backend.accounts) {
            School school = schools.get(schoolId);
            return school == null ? 0 : school.IsHide;
        }
    }

    /** The organisation's owner hides a campus (IsHide 1) or shows it again (0). */
    private Object hideSchool(Map<String, String> params) {
        Accounts.Archive user = signedIn(params);
        if (user == null) return Backend.reply(60004, "token is not valid", null);
        School school = schools.get(param(params, "SchoolId"));
        Mechanism mechanism = school == null ? null : mechanisms.get(school.mechanism_id);
        if (mechanism == null || !mechanism.user_id.equals(user.uid)) return Backend.reply(1, "no such campus of yours", null);
        school.IsHide = param(params, "IsHide").equals("1") ? 1 : 0;
        return Backend.reply(0, "ok", null);
    }
}
