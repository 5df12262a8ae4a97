/*
 * Exercises the campus student screens: the list, search, a student's file with its edits and menu
 * jobs, the export link and the list's filters, all against a backend started once for the class.
 * campus signs a principal in, founds an organisation from the phone, and leaves its school id and
 * the founder role in the session for the screens to read. Other tests in the package reuse campus
 * together with the file, field and tappable helpers. Students are admitted straight into the
 * backend and their objects are changed there in place, so tests assert on those objects after a
 * save.
 */
package com.melnodex.modulestu;

import static com.zalrabex.duoteach.host.Screens.laidOut;
import static com.zalrabex.duoteach.host.Screens.next;
import static com.zalrabex.duoteach.host.Screens.root;
import static com.zalrabex.duoteach.host.Screens.until;
import static com.zalrabex.duoteach.host.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valtarex.UserSession;
import com.zalrabex.duoteach.host.Screens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Accounts;
import standin.Backend;

/** The campus's students from the teach tab's student items, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StudentsTest {

    /** The role of whoever founded the organisation (UserInfoUtil ranks it highest) */
    static final String FOUNDER = "5cdbb8b13c9b134ccac140d7";

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @Before
    public void newProcess() throws Exception {
        Screens.newProcess();
    }

    /** A principal signed in to the campus they founded, as the main screen leaves the session; the campus id. */
    static String campus(Backend backend, String phone) {
        Accounts.Archive archive = Screens.signIn(backend, phone, "Ann");
        // The organisation's names are built from the phone so that each campus is distinct; the
        // returned school id is the one the session is pointed at.
        String school = backend.organisations.found(archive.user.accessToken, "Org" + phone, "Nick" + phone, "Campus" + phone);
        UserSession.getInstance().setSchoolId(school);
        UserSession.getInstance().setRoleId(FOUNDER);
        return school;
    }

    @Test
    public void theStudentListShowsTheCampusStudentsOnly() throws Exception {
        String school = campus(backend, "13912000101");
        backend.students.admit(school, "Lily", "13912000111", "2");
        backend.students.admit(school, "Tom", "13912000112", "1");
        // This student belongs to a second campus; calling campus again signs in anew and moves
        // the session's school to that campus.
        backend.students.admit(campus(backend, "13912000102"), "Other", "13912000113", "1");
        // Points the session back at the first campus before the list opens.
        UserSession.getInstance().setSchoolId(school);

        ARouter.getInstance().build("/stu/SStuListSimpleAct").navigation();
        SStuListSimpleActivity list = next(SStuListSimpleActivity.class);
        until("the students", () -> withText(laidOut(root(list)), "Lily") != null && withText(root(list), "Tom") != null);
        // Other belongs to the second campus and must not be listed.
        assertNull(withText(root(list), "Other"));
    }

    @Test
    public void theSearchFindsStudentsByAPartOfTheNameOrPhone() throws Exception {
        String school = campus(backend, "13912000103");
        backend.students.admit(school, "Lily", "13912000121", "2");
        backend.students.admit(school, "Tom", "13912000122", "1");
        ARouter.getInstance().build("/stu/SStuListSimpleAct").navigation();
        SStuListSimpleActivity list = next(SStuListSimpleActivity.class);
        // The search label's parent takes the tap that opens the search screen.
        Screens.tap((android.view.View) withText(laidOut(root(list)), list.getString(R.string.search_str)).getParent());
        SStuSearchActivity search = next(SStuSearchActivity.class);

        android.widget.EditText input = Screens.views(root(search), android.widget.EditText.class).get(0);
        input.setText("Li");
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        until("Lily found", () -> withText(laidOut(root(search)), "Lily") != null);
        assertNull(withText(root(search), "Tom"));

        // "0122" matches Tom's phone 13912000122 but not Lily's 13912000121, which holds "0121"
        // instead.
        input.setText("0122");
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        until("Tom found by phone", () -> withText(laidOut(root(search)), "Tom") != null);
        assertNull(withText(root(search), "Lily"));
    }

    /** A view the screen keeps in a field (one that shows no text to find it by). */
    static android.view.View field(android.app.Activity screen, String name) throws ReflectiveOperationException {
        // getDeclaredField looks only at the screen's own class, so a view field declared in a
        // superclass is not found and NoSuchFieldException is thrown.
        java.lang.reflect.Field field = screen.getClass().getDeclaredField(name);
        // Needed because the fields are read from outside the screen, private ones included.
        field.setAccessible(true);
        return (android.view.View) field.get(screen);
    }

    /** The view that takes the taps for the shown text: the text's nearest ancestor with a click listener. */
    static android.view.View tappable(android.view.View root, String text) {
        // The tree is laid out before the text is found; the loop then climbs until it reaches a
        // view with a click listener, which may be the text view itself.
        android.view.View view = withText(laidOut(root), text);
        while (!view.hasOnClickListeners()) view = (android.view.View) view.getParent();
        return view;
    }

    /** A student's file, opened from the student list as a tap on the row does. */
    static SStuDataActivity file(String name) throws Exception {
        ARouter.getInstance().build("/stu/SStuListSimpleAct").navigation();
        SStuListSimpleActivity list = next(SStuListSimpleActivity.class);
        until(name, () -> withText(laidOut(root(list)), name) != null);
        Screens.tap(tappable(root(list), name));
        return next(SStuDataActivity.class);
    }

    @Test
    public void theFileShowsTheStudentAndItsRemarkIsEdited() throws Exception {
        String school = campus(backend, "13912000104");
        standin.Students.Student lily = backend.students.admit(school, "Lily", "13912000131", "2");
        SStuDataActivity file = file("Lily");
        // The phone is shown after the localised colon, so the expected text is built from that
        // same resource.
        String colon = file.getString(R.string.base_colon);
        until("the record", () -> withText(laidOut(root(file)), colon + "13912000131") != null);

        // Every TextView that reads the edit label is collected in screen order; the second one
        // belongs to the remark.
        java.util.List<android.widget.TextView> edits = new java.util.ArrayList<>();
        for (android.widget.TextView view : Screens.views(root(file), android.widget.TextView.class)) {
            if (file.getString(R.string.edit).contentEquals(view.getText())) edits.add(view);
        }
        Screens.tap((android.view.View) edits.get(1).getParent());
        // The remark screen is started for a result, so the test takes the intent Robolectric
        // recorded and builds that activity itself.
        android.content.Intent started = org.robolectric.Shadows.shadowOf(file).getNextStartedActivityForResult().intent;
        SStuEditRemarkActivity remark = org.robolectric.Robolectric.buildActivity(SStuEditRemarkActivity.class, started).setup().get();
        Screens.views(root(remark), android.widget.EditText.class).get(0).setText("plays well");
        Screens.tap(root(remark), remark.getString(R.string.base_sure));
        until("saved", remark::isFinishing);
        // Saving writes to the backend's student object, which the test holds directly.
        assertEquals("plays well", lily.Remark);
        // The result is handed back to the file under request code 111 with the remark screen's
        // result intent, as a return from that screen would do.
        org.robolectric.Shadows.shadowOf(file).receiveResult(started, 111, org.robolectric.Shadows.shadowOf(remark).getResultIntent());
        until("the remark shown", () -> withText(laidOut(root(file)), "plays well") != null);
    }

    @Test
    public void theFileShowsTheContentProvidersLogoOnTheStudentsAvatar() throws Exception {
        backend.students.admit(campus(backend, "13912000114"), "Lily", "13912000115", "2");
        SStuDataActivity file = file("Lily");
        androidx.recyclerview.widget.RecyclerView cards = (androidx.recyclerview.widget.RecyclerView) field(file, "rvStuData");
        until("the header card", () -> withText(laidOut(root(file)), "Lily") != null);
        // The header card is the view holder at adapter position 0, and its content-provider logo
        // must be shown.
        com.melnodex.modulestu.adpters.SStuDataAdp.VHTop header = (com.melnodex.modulestu.adpters.SStuDataAdp.VHTop) cards.findViewHolderForAdapterPosition(0);
        assertTrue(header.getCpLogo().isShown());
    }

    @Test
    public void theJoinDatePickedInTheFileIsSavedAndShown() throws Exception {
        String school = campus(backend, "13912000109");
        standin.Students.Student eve = backend.students.admit(school, "Eve", "13912000181", "2");
        // The join date is cleared so that a save can be told apart: the wait below ends once it
        // is no longer empty.
        eve.CreateAt = "";
        SStuDataActivity file = file("Eve");
        until("the record", () -> withText(laidOut(root(file)), "Eve") != null);

        java.util.List<android.widget.TextView> edits = new java.util.ArrayList<>();
        for (android.widget.TextView view : Screens.views(root(file), android.widget.TextView.class)) {
            if (file.getString(R.string.edit).contentEquals(view.getText())) edits.add(view);
        }
        // The first edit label belongs to the join date.
        Screens.tap((android.view.View) edits.get(0).getParent());
        // with no join date stored the picker opens on today, and completing it saves today
        Screens.tap(root(org.robolectric.shadows.ShadowDialog.getLatestDialog()), file.getString(com.valtarex.R.string.base_complete));
        // Today in yyyy-MM-dd form, which is compared with the first ten characters of the saved
        // date-time.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        until("saved", () -> !eve.CreateAt.isEmpty());
        assertEquals(today, eve.CreateAt.substring(0, 10));
        // The file shows the join date after the apply label and the colon.
        String joined = file.getString(R.string.apply_str) + file.getString(R.string.base_colon);
        until("the date shown", () -> withText(laidOut(root(file)), joined + today) != null);
    }

    @Test
    public void theNameTheCampusGivesAStudentIsCheckedSavedAndShown() throws Exception {
        String school = campus(backend, "13912000106");
        standin.Students.Student amy = backend.students.admit(school, "Amy", "13912000151", "2");
        SStuDataActivity file = file("Amy");
        until("the record", () -> withText(laidOut(root(file)), "Amy") != null);

        // The menu is opened from btnMore, and its item is found in the latest dialog.
        Screens.tap(field(file, "btnMore"));
        Screens.tap(tappable(root(org.robolectric.shadows.ShadowDialog.getLatestDialog()), "备注学员资料"));
        SStuNameRemarkAct names = next(SStuNameRemarkAct.class);
        android.widget.EditText name = Screens.views(root(names), android.widget.EditText.class).get(0);
        // An empty name is refused with a toast, and the screen stays open.
        name.setText("");
        Screens.tap(root(names), names.getString(R.string.base_sure));
        assertEquals("请输入备注姓名", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        name.setText("Amy Chen");
        Screens.tap(root(names), names.getString(R.string.base_sure));
        until("saved", names::isFinishing);
        // The new name is stored as UserName, and Sex must still read "2", the last argument she
        // was admitted with.
        assertEquals("Amy Chen", amy.UserName);
        assertEquals("2", amy.Sex);
    }

    @Test
    public void theExportLinkIsCopiedAndServesTheCampusStudents() throws Exception {
        String school = campus(backend, "13912000107");
        backend.students.admit(school, "Ben", "13912000161", "1");
        ARouter.getInstance().build("/stu/SStuListSimpleAct").navigation();
        SStuListSimpleActivity list = next(SStuListSimpleActivity.class);
        until("Ben", () -> withText(laidOut(root(list)), "Ben") != null);

        Screens.tap(field(list, "btnMore"));
        Screens.tap(tappable(root(org.robolectric.shadows.ShadowDialog.getLatestDialog()), "导出表格"));
        until("the link", () -> withText(laidOut(root(list)), "复制链接") != null);
        Screens.tap(tappable(root(list), "复制链接"));
        // The copied link is read back from the clipboard and fetched over HTTP; the response must
        // list Ben by name and by phone.
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) list.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertEquals("已复制到剪切板", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        java.net.HttpURLConnection http = (java.net.HttpURLConnection) new java.net.URL(link).openConnection();
        String rows = new String(http.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        org.junit.Assert.assertTrue(rows, rows.contains("\"name\":\"Ben\"") && rows.contains("13912000161"));
    }

    @Test
    public void theFilterForStudentsNotSignedUpLeavesOutThoseWithAnAccount() throws Exception {
        String school = campus(backend, "13912000108");
        // An account on Rita's phone makes her signed up, while Sam has none.
        backend.accounts.create("13912000171", "secret1");
        backend.students.admit(school, "Rita", "13912000171", "2");
        backend.students.admit(school, "Sam", "13912000172", "1");
        ARouter.getInstance().build("/stu/SStuListSimpleAct").navigation();
        SStuListSimpleActivity list = next(SStuListSimpleActivity.class);
        until("both", () -> withText(laidOut(root(list)), "Rita") != null && withText(root(list), "Sam") != null);

        // Opens the filter, picks the not-signed-up option, and applies it with the confirm
        // button.
        Screens.tap(tappable(root(list), list.getString(R.string.filtrate_str)));
        Screens.tap(tappable(root(list), "未注册"));
        Screens.tap(tappable(root(list), list.getString(R.string.s_stu_category_btn2)));
        until("only Sam", () -> withText(laidOut(root(list)), "Rita") == null && withText(root(list), "Sam") != null);
    }

    @Test
    public void theFilterOffersTheContentProvidersTheCampusJoined() throws Exception {
        // Two other users each found an organisation, to act as the content providers the campus
        // joins.
        Accounts.Archive cora = Screens.signIn(backend, "13912000197", "Cora");
        backend.organisations.found(cora.user.accessToken, "Provider197", "Prov197", "ProvCampus197");
        Accounts.Archive dan = Screens.signIn(backend, "13912000198", "Dan");
        backend.organisations.found(dan.user.accessToken, "Provider198", "Prov198", "ProvCampus198");
        // campus signs in last, so the session and its token belong to the principal for the
        // joins.
        String school = campus(backend, "13912000199");
        String token = UserSession.getInstance().getToken();
        for (Accounts.Archive provider : new Accounts.Archive[] {cora, dan}) {
            // Each JoinCp sends the provider's first mechanism id as CpId and the principal's own
            // mechanism id as mechanismId.
            Screens.call("/v1.0.0/organization/cp/JoinCp", token, "CpId", mechanismOf(provider), "mechanismId", mechanismOf(token, UserSession.getInstance().getUserId()),
                    "IdCard", "110101199001011234", "Area", "Beijing");
        }
        backend.students.admit(school, "Lily", "13912000193", "2");
        ARouter.getInstance().build("/stu/SStuListSimpleAct").navigation();
        SStuListSimpleActivity list = next(SStuListSimpleActivity.class);
        until("Lily", () -> withText(laidOut(root(list)), "Lily") != null);

        Screens.tap(tappable(root(list), list.getString(R.string.filtrate_str)));
        String heading = list.getString(R.string.s_stu_category_tab0);
        until("the providers' heading", () -> withText(laidOut(root(list)), heading) != null);
        android.view.ViewGroup card = (android.view.ViewGroup) withText(root(list), heading).getParent();
        // The provider list is the sibling right after the heading, inside the same card.
        androidx.recyclerview.widget.RecyclerView providers = (androidx.recyclerview.widget.RecyclerView) card.getChildAt(card.indexOfChild(withText(root(list), heading)) + 1);
        assertEquals(android.view.View.VISIBLE, providers.getVisibility());
        // One entry for each joined provider: Cora's and Dan's make 2.
        assertEquals(2, providers.getAdapter().getItemCount());
    }

    private static String mechanismOf(Accounts.Archive owner) throws Exception {
        return mechanismOf(owner.user.accessToken, owner.uid);
    }

    private static String mechanismOf(String token, String uid) throws Exception {
        // The user's first mechanism is taken from the list.
        return Screens.call("/v1.0.0/auth/teacher/MechanismList", token, "userId", uid)
                .getAsJsonArray("data").get(0).getAsJsonObject().get("MechanismId").getAsString();
    }

    @Test
    public void theJoinDateFilterKeepsThoseWhoJoinedWithinTheDatesPicked() throws Exception {
        String school = campus(backend, "13912000194");
        backend.students.admit(school, "Lily", "13912000195", "2");
        // Tom's join date is moved back into the range picked below, while Lily's stays as she was
        // admitted and falls outside it.
        backend.students.admit(school, "Tom", "13912000196", "1").CreateAt = "2000-06-01 10:00:00";
        ARouter.getInstance().build("/stu/SStuListSimpleAct").navigation();
        SStuListSimpleActivity list = next(SStuListSimpleActivity.class);
        until("both", () -> withText(laidOut(root(list)), "Lily") != null && withText(root(list), "Tom") != null);

        Screens.tap(tappable(root(list), list.getString(R.string.filtrate_str)));
        Screens.tap(tappable(root(list), "入学时间"));
        // The date field is found by its hint and then climbed to its clickable parent.
        android.view.View options = Screens.withHint(root(list), "请选择");
        while (!options.hasOnClickListeners()) options = (android.view.View) options.getParent();
        Screens.tap(options);
        // the range dialog, over the filter
        android.view.ViewGroup decor = (android.view.ViewGroup) root(list);
        android.view.View range = decor.getChildAt(decor.getChildCount() - 1);
        String sure = list.getString(com.valtarex.R.string.base_sure);
        // Confirming before any date is picked is refused with a toast.
        Screens.tap(tappable(range, sure));
        assertEquals("请选择正确的时间范围", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The two hinted fields are the range's start and its end.
        java.util.List<android.widget.TextView> dates = Screens.withHints(range, "请选择");
        // the start on the wheel's first year, the end two years before this one
        String done = Screens.text(com.valtarex.R.string.base_complete);
        Screens.pickYear(dates.get(0), 100, done);
        Screens.pickYear(dates.get(1), 2, done);
        // The range is confirmed first, and the filter is then applied.
        Screens.tap(tappable(range, sure));
        Screens.tap(tappable(root(list), list.getString(R.string.s_stu_category_btn2)));
        until("only Tom", () -> withText(laidOut(root(list)), "Lily") == null && withText(root(list), "Tom") != null);
    }

    @Test
    public void aStudentDeletedFromTheFileLeavesTheCampus() throws Exception {
        String school = campus(backend, "13912000105");
        standin.Students.Student tom = backend.students.admit(school, "Tom", "13912000141", "1");
        SStuDataActivity file = file("Tom");
        until("the record", () -> withText(laidOut(root(file)), "Tom") != null);

        Screens.tap(field(file, "btnMore"));
        android.app.Dialog menu = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Deleting asks for a confirmation laid over the file itself, not shown in a dialog.
        Screens.tap(tappable(root(menu), "删除学员"));
        Screens.tap(tappable(root(file), "确定"));
        // The deletion is checked in the backend before the file's closing and its toast.
        until("deleted", () -> backend.students.student(school, tom.User.Id) == null);
        until("the file closed", file::isFinishing);
        assertEquals("删除成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theFilesMenuOffersToPauseTheStudentUntilADateItAsksFor() throws Exception {
        String school = campus(backend, "13912000120");
        backend.students.admit(school, "Amy", "13912000129", "2");
        SStuDataActivity file = file("Amy");
        until("the record", () -> withText(laidOut(root(file)), "Amy") != null);

        Screens.tap(field(file, "btnMore"));
        // Only checks that picking the pause item asks for an end date.
        Screens.tap(tappable(root(org.robolectric.shadows.ShadowDialog.getLatestDialog()), "标为暂停"));
        until("the pause's end date asked for",
                () -> withText(laidOut(root(org.robolectric.shadows.ShadowDialog.getLatestDialog())), "选择暂停截止日期") != null);
    }

    @Test
    public void theFileBeginsTheStudentsCourseProgressAgainAfterTwoConfirmations() throws Exception {
        String school = campus(backend, "13912000110");
        standin.Students.Student ivy = backend.students.admit(school, "Ivy", "13912000191", "2");
        // The enrolment gives Ivy a course, so the file shows her study record card.
        backend.students.enrol(school, ivy.UserId, "c13912000110");
        SStuDataActivity file = file("Ivy");
        until("the course's card", () -> withText(laidOut(root(file)), file.getString(R.string.stu_study_record)) != null);

        Screens.tap(field(file, "btnMore"));
        Screens.tap(tappable(root(org.robolectric.shadows.ShadowDialog.getLatestDialog()), "初始化课消进度"));
        // The first confirmation comes in a dialog and the second is laid over the file; both must
        // be confirmed before the file closes.
        until("the first confirmation", () -> withText(laidOut(root(org.robolectric.shadows.ShadowDialog.getLatestDialog())), "初始化个人课消进度") != null);
        Screens.tap(tappable(root(org.robolectric.shadows.ShadowDialog.getLatestDialog()), "确定"));
        until("the second confirmation", () -> withText(laidOut(root(file)), "确定要初始化这个学员的课消进度吗？") != null);
        Screens.tap(tappable(root(file), "确定"));
        until("the file closed", file::isFinishing);
        // After the reset, ListSchoolStudent for Ivy returns an empty data array.
        assertEquals(0, Screens.call("/educational/v4/studentAccount/ListSchoolStudent", UserSession.getInstance().getToken(),
                "SchoolId", school, "UserId", ivy.UserId).getAsJsonArray("data").size());
    }
}
