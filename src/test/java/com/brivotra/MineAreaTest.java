/*
 * Exercises the mine tab and the pages behind it under Robolectric, against one backend started
 * for the class. Tests sign in and seed data, either with the backend's helpers or with
 * Screens.call against the app's endpoints. Each screen is then opened the way a user reaches it:
 * the main activity's mine tab, the settings icon on that tab's title, or an ARouter route. The
 * private helpers find those entry points and build campuses, classes and lessons. Each outcome is
 * checked on screen and, where the test can reach it, in the backend's account archive and the
 * session singletons.
 */
package com.brivotra;

import static com.zalrabex.duoteach.host.Screens.field;
import static com.zalrabex.duoteach.host.Screens.laidOut;
import static com.zalrabex.duoteach.host.Screens.next;
import static com.zalrabex.duoteach.host.Screens.root;
import static com.zalrabex.duoteach.host.Screens.tap;
import static com.zalrabex.duoteach.host.Screens.text;
import static com.zalrabex.duoteach.host.Screens.until;
import static com.zalrabex.duoteach.host.Screens.views;
import static com.zalrabex.duoteach.host.Screens.withText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brivotra.MineActivity;
import com.brivotra.activity.AboutActivity;
import com.brivotra.activity.BindNewPhoneActivity;
import com.brivotra.activity.ChangePWActivity;
import com.brivotra.activity.MineInfoActivity;
import com.brivotra.activity.MineInfoSetActivity;
import com.brivotra.activity.MineInviteCodeActivity;
import com.brivotra.activity.MineTimeTableActivity;
import com.brivotra.activity.MineClassActivity;
import com.brivotra.fragments.MTDateFragment;
import com.brivotra.fragments.MTListFragment;
import com.brivotra.activity.SettingActivity;
import com.brivotra.activity.UsableCWPackageActivity;
import com.brivotra.views.ClearDataDialog;
import com.melnodex.model_main.views.MainBottomTabLayout;
import com.melnodex.modulestu.SClassClubMsgActivity;
import com.melnodex.modulestu.SRoomCourseClassActivity;
import com.talvalio.mine.activity.jinbi.CoinPurseActivity;
import com.talvalio.music.NBMDetailActivity;
import com.talvalio.vip.VipZoneActivity;
import com.valtarex.UserInfoUtil;
import com.valtarex.UserSession;
import com.valtarex.views.NCommonTitleLayout;
import com.zalrabex.duoteach.host.Pictures;
import com.zalrabex.duoteach.host.Screens;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import mcom.jduo.JDMainActivity;
import mcom.jduo.SplashActivity;
import standin.Accounts;
import standin.Backend;
import standin.Practice;

/** The mine tab's account jobs: my information, and the settings behind the tab's settings icon. */
@RunWith(RobolectricTestRunner.class)
public class MineAreaTest {

    /**
     * Shared across tests. Each test uses its own phone number, so the accounts do not meet.
     */
    private static Backend backend;

    /**
     * Runs once for the class. The per-test setup below does not restart the backend.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    /**
     * Runs before each test, before its sign-in, so the screens start afresh each time.
     */
    @Before
    public void newProcess() throws Exception {
        Screens.newProcess();
    }

    /** The main screen on its mine tab, as the user opens it after signing in; the tab's fragment. */
    private static Fragment mineFragment() throws Exception {
        // The route only records a start request. Robolectric's shadow application hands back that
        // intent, and the activity is built from it with setup() so it runs through its lifecycle
        // up to resumed.
        ARouter.getInstance().build("/jduo/main").navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        JDMainActivity main = Robolectric.buildActivity(JDMainActivity.class, intent).setup().get();
        // The fourth bottom tab layout, index 3, is the mine tab.
        tap(views(root(main), MainBottomTabLayout.class).get(3));
        // Idling the main looper lets the tab switch's fragment transaction run before the
        // fragments are searched.
        ShadowLooper.idleMainLooper();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof mcom.jduo.mine.MineFragment) return fragment;
        }
        // Reached when no MineFragment is attached, which means the tab tap did not switch tabs.
        throw new AssertionError("no mine tab");
    }

    /** The mine tab's view, laid out. */
    private static View mineTab() throws Exception {
        // Each call goes through mineFragment, so it builds a new main activity every time.
        return laidOut(mineFragment().getView());
    }

    /** The row of the mine tab (or of a menu) that shows this name. */
    private static View row(View menu, int name) {
        // name is a string resource id, resolved through text before matching. The row is the
        // label's parent, and if no view shows that text the call fails with a
        // NullPointerException.
        return (View) withText(menu, text(name)).getParent();
    }

    /** The settings screen, opened by the mine tab's settings icon. */
    private static SettingActivity settings() throws Exception {
        // the icon the tab put at the right of its title (the title's only image that takes taps)
        for (View icon : views(views(mineTab(), NCommonTitleLayout.class).get(0), android.widget.ImageView.class)) {
            // Only an image view with a click listener counts, so images in the title that take no
            // taps are passed over. The first such view found is tapped.
            if (icon.hasOnClickListeners()) {
                tap(icon);
                return next(SettingActivity.class);
            }
        }
        throw new AssertionError("no settings icon");
    }

    /** A campus founded by the holder of the token, made the session's campus; its id. */
    private static String campus(String token, String name) {
        // Founds the campus with the token's user and sets it as the session's school id, so
        // screens that read the session's campus see this one.
        String school = backend.organisations.found(token, "Org" + name, "Nick" + name, "Campus" + name);
        UserSession.getInstance().setSchoolId(school);
        return school;
    }

    /** A group class of the campus with the teacher and the student, as the class screens add it; its id. */
    private static String klass(String token, String school, String name, String teacher, String student) throws Exception {
        // Sends the class-add endpoint CourseType 2, a fixed category and a JSON array holding the
        // one student id. The class id is read from the reply's data.Id.
        return Screens.call("/educational/v3/class/add", token, "SchoolId", school, "Name", name, "Category", "钢琴", "CourseType", "2",
                "TeacherId", teacher, "TeacherName", "Tutor", "StudentIds", "[\"" + student + "\"]").getAsJsonObject("data").get("Id").getAsString();
    }

    /** An hour's lesson of the class, days from today at ten, as the class's timetable adds it. */
    private static void lesson(String token, String klass, int days) throws Exception {
        // days counts from today and may be negative, as one test uses −1 for yesterday. The hour
        // and minute are set, but seconds are not cleared, so start keeps the current second while
        // the division by 1000 drops the milliseconds.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        day.set(Calendar.HOUR_OF_DAY, 10);
        day.set(Calendar.MINUTE, 0);
        long start = day.getTimeInMillis() / 1000;
        // The Date is formatted as yyyy-MM-dd in the default zone. EndTime is start + 3600, one
        // hour later; for days = 1 that is tomorrow from 10:00 to 11:00.
        Screens.call("/educational/v3/ClassTimeTable/Add", token, "ClassId", klass, "ClassTimeTable", "[{\"Date\":\""
                + new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()) + "\",\"StartTime\":" + start + ",\"EndTime\":" + (start + 3600) + "}]");
    }

    /**
     * Sets an EditText's text by its id. It throws ClassCastException if that id is not an
     * EditText.
     */
    private static void type(Activity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    @Test
    public void myInformationChangesTheNameThatTheNextLoadShows() throws Exception {
        Accounts.Archive me = Screens.signIn(backend, "13700000101", "Ann");
        // the archive the launcher's token check stores (Accounts' /user/newuserV2/VerifyToken)
        UserSession.getInstance().setUid(me.uid);
        // Opens my information from the row that carries the mine tab's information label.
        tap(row(mineTab(), com.melnodex.model_main.R.string.mmine_information));
        MineInfoActivity info = next(MineInfoActivity.class);
        // The name row is found by the current name it shows.
        tap(root(info), "Ann");
        MineInfoSetActivity edit = next(MineInfoSetActivity.class);
        EditText name = views(root(edit), EditText.class).get(0);
        TextView sure = withText(laidOut(root(edit)), text(R.string.base_sure));
        // With the name emptied, the confirm button is disabled.
        name.setText("");
        assertFalse(sure.isEnabled());

        name.setText("Bea");
        tap(sure);
        // The edit screen finishes once the save reply arrives. After that, both the backend
        // archive and the session hold the new name.
        until("the name saved", edit::isFinishing);
        assertEquals("Bea", me.name);
        assertEquals("Bea", UserSession.getInstance().getUserName());
    }

    @Test
    public void aPictureFromTheAlbumIsCroppedUploadedAndBecomesMyPicture() throws Exception {
        Accounts.Archive me = Screens.signIn(backend, "13700001601", "Ann");
        UserSession.getInstance().setUid(me.uid);
        // Storage permissions are granted beforehand, so choosing the album goes straight to the
        // picker without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE");
        tap(row(mineTab(), com.melnodex.model_main.R.string.mmine_information));
        MineInfoActivity info = next(MineInfoActivity.class);
        tap(field(info, "headIconView"));
        // Picks the album entry in the photo menu window.
        Screens.tapInWindow(text(R.string.upload_pic_album));
        // the system's picture picker hands back a picture file
        File picture = Pictures.file("face", new byte[] {1, 2, 3});
        // The same file is handed back first as the picked picture and then as the cropped one, so
        // the uploaded bytes are exactly 1, 2, 3.
        Pictures.picked(info, picture);
        Pictures.cropped(info, picture);
        // the upload goes to the cloud storage, and its address is my picture's from then on
        until("the picture saved", () -> !me.headImage.isEmpty() && me.headImage.equals(UserSession.getInstance().getHeadImage()));
        // The bytes served at the new address equal the file's. That shows the upload itself
        // reached storage, and not only the address.
        assertArrayEquals(new byte[] {1, 2, 3}, Pictures.served(me.headImage));
    }

    @Test
    public void myGenderIsPickedAndTheNextLoadShowsIt() throws Exception {
        Accounts.Archive me = Screens.signIn(backend, "13700000102", "Ann");
        UserSession.getInstance().setUid(me.uid);
        tap(row(mineTab(), com.melnodex.model_main.R.string.mmine_information));
        MineInfoActivity info = next(MineInfoActivity.class);
        TextView gender = (TextView) field(info, "userGenderView");
        // Tapping the gender opens an options picker. The picker is held by the CreateViewUtil
        // singleton and reached there by its field name.
        tap(gender);
        // the wheel turned to the second option, then the picker's button
        ((com.library_picker_view.picker.view.OptionsPickerView<?>) Screens.value(com.valtarex.utils.CreateViewUtil.getInstance(), "genderOption")).setSelectOptions(1);
        // Confirms the picker with the complete button, found by its label in whatever window
        // shows it.
        Screens.tapInWindow(text(com.valtarex.R.string.base_complete));
        // Option index 1 is saved as gender code "2" in both the session and the backend archive.
        // The label then shows the matching gender string.
        until("the gender saved", () -> "2".equals(UserSession.getInstance().getGender()));
        assertEquals("2", me.sex);
        assertEquals(text(com.valtarex.R.string.gender_nv), gender.getText().toString());
    }

    @Test
    public void logOutLandsOnTheLoginScreen() throws Exception {
        Screens.signIn(backend, "13700000201", "Ann");
        // the guide seen, as after a first run
        UserInfoUtil.getInstance().setGuideStatus();
        // The phone-state permission is granted along with storage, before the settings open.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE");
        SettingActivity settings = settings();
        // Log out asks for confirmation. After confirming, the settings screen finishes and the
        // session token is the empty string.
        tap(settings.findViewById(R.id.btnLoginOut));
        tap(root(settings), text(R.string.base_sure));
        assertTrue(settings.isFinishing());
        assertEquals("", UserSession.getInstance().getToken());
        // The splash screen starts next, and the login activity starts from it. The login activity
        // is matched by its class name as a string, because its class is not referenced here.
        next(com.daldavel.SplashActivity.class);
        until("the login screen", () -> {
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return started != null && "com.login.LoginActivity".equals(started.getComponent().getClassName());
        });
    }

    @Test
    public void changePasswordWithTheCodeSentToThePhone() throws Exception {
        Accounts.Archive me = Screens.signIn(backend, "13700000301", "Ann");
        SettingActivity settings = settings();
        tap(settings.findViewById(R.id.rlChangePW));
        ChangePWActivity change = next(ChangePWActivity.class);
        // The code is read from the backend's record of sent texts once one exists for the phone.
        tap(change.findViewById(R.id.tvGetCode));
        until("the code", () -> backend.accounts.smsCode("13700000301") != null);
        type(change, R.id.inputCode, backend.accounts.smsCode("13700000301"));
        // With this five-character password the reset button stays disabled, while the
        // nine-character one below enables it.
        type(change, R.id.inputNewPw, "short");
        assertFalse(change.findViewById(R.id.btnReset).isEnabled());

        type(change, R.id.inputNewPw, "newsecret");
        tap(change.findViewById(R.id.btnReset));
        // The reset leads to the splash screen. Sign-in is then checked straight against the login
        // endpoint: code 0 for the new password, and 1 for the other password the test sends.
        next(SplashActivity.class);
        // the new password signs in, the old one no more
        assertEquals(0, Screens.call("/v1.0.0/login/teacher/index", "", "phone", "13700000301", "password", "newsecret").get("code").getAsInt());
        assertEquals(1, Screens.call("/v1.0.0/login/teacher/index", "", "phone", "13700000301", "password", "secret1").get("code").getAsInt());
    }

    @Test
    public void bindANewPhoneWithTheCodeSentToIt() throws Exception {
        Accounts.Archive me = Screens.signIn(backend, "13700000401", "Ann");
        SettingActivity settings = settings();
        tap(settings.findViewById(R.id.rlPhoneBindStatus));
        BindNewPhoneActivity bind = next(BindNewPhoneActivity.class);
        // Ten digits, one fewer than the other phone numbers here, draw the invalid-phone toast
        // when a code is asked for.
        type(bind, R.id.inputNewPhone, "1370000040");
        tap(bind.findViewById(R.id.tvGetCode));
        assertEquals(text(R.string.please_input_valid_phone), ShadowToast.getTextOfLatestToast());

        type(bind, R.id.inputNewPhone, "13700000402");
        tap(bind.findViewById(R.id.tvGetCode));
        // Asks for the code for the second, valid number and waits until the backend has sent one.
        until("the code", () -> backend.accounts.smsCode("13700000402") != null);
        type(bind, R.id.inputCode, backend.accounts.smsCode("13700000402"));
        tap(bind.findViewById(R.id.btnBind));
        until("bound", bind::isFinishing);
        // Binding updates both the backend account's phone and the session's.
        assertEquals("13700000402", me.user.phone);
        assertEquals("13700000402", UserSession.getInstance().getPhone());
    }

    @Test
    public void aboutAsksTwiceBeforeClosingTheAccountAndCancelLeaves() throws Exception {
        Screens.signIn(backend, "13700000501", "Ann");
        SettingActivity settings = settings();
        tap(settings.findViewById(R.id.rlAbout));
        AboutActivity about = next(AboutActivity.class);
        // The about screen's account-closing row opens a ClearDataDialog. Confirming it opens a
        // second dialog with the logout tip.
        tap(row(laidOut(root(about)), R.string.about_tab_recession));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ClearDataDialog);
        assertNotNull(withText(root(ShadowDialog.getLatestDialog()), text(R.string.about_tab_recession)));
        tap(root(ShadowDialog.getLatestDialog()), text(R.string.base_sure));
        assertNotNull(withText(root(ShadowDialog.getLatestDialog()), text(R.string.logoutTip)));
        // Cancel in the second dialog ends the about screen and leaves the session token in place.
        tap(root(ShadowDialog.getLatestDialog()), text(R.string.cancel));
        assertTrue(about.isFinishing());
        assertNotNull(UserSession.getInstance().getToken());
    }

    @Test
    public void myCoinsShowTheBalanceAndAChargeStopsUnpaidAtThePayment() throws Exception {
        Accounts.Archive me = Screens.signIn(backend, "13700000701", "Ann");
        tap(row(mineTab(), com.melnodex.model_main.R.string.mmine_coin));
        CoinPurseActivity coins = next(CoinPurseActivity.class);
        TextView balance = coins.findViewById(com.talvalio.R.id.tv_coin_num);
        // The currency prefix resource joined to 6.0 is a package's price text. Its appearing
        // shows the packages have loaded.
        String sixYuan = text(com.talvalio.R.string.basetxt_rmb33) + "6.0";
        until("the packages", () -> withText(laidOut(root(coins)), sixYuan) != null);
        // Before any package or payment method is chosen, the balance reads 0 and the pay button
        // is disabled.
        assertEquals("0", balance.getText().toString());
        assertFalse(coins.findViewById(com.talvalio.R.id.tv_to_pay).isEnabled());

        // the coin screen's taps are throttled on the wall clock (ClickUtil)
        Thread.sleep(600);
        tap(coins.findViewById(com.talvalio.R.id.rl_pay_zhifubao));
        tap(root(coins), sixYuan);
        // Another pause, so the pay tap is not swallowed by the same wall-clock throttle.
        Thread.sleep(600);
        tap(coins.findViewById(com.talvalio.R.id.tv_to_pay));
        // Paying creates one order, for the package with goods id 1.
        until("the order", () -> backend.mine.coinOrders(me.uid).size() == 1);
        assertEquals(1, backend.mine.coinOrders(me.uid).get(0).goodsId);
        // The payment then ends in the failure toast, the order stays unpaid, and the shown
        // balance stays 0.
        until("the payment's failure", () -> text(com.talvalio.R.string.basetxt_failure_to_pay1412).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(backend.mine.coinOrders(me.uid).get(0).paid);
        assertEquals("0", balance.getText().toString());
    }

    @Test
    public void theInvitationCodeIsShownCopiedAndItsSharesCounted() throws Exception {
        Accounts.Archive me = Screens.signIn(backend, "13700000801", "Ann");
        ARouter.getInstance().build("/mine/MineInviteCodeAct").navigation();
        MineInviteCodeActivity invite = next(MineInviteCodeActivity.class);
        TextView code = (TextView) field(invite, "inviteCodeView");
        // The code loads asynchronously; six characters means it has arrived.
        until("the code", () -> code.getText().length() == 6);

        tap(field(invite, "copyButton"));
        ClipboardManager clipboard = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts the shown code into the clipboard's first item.
        assertEquals(code.getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        tap(field(invite, "toInviteButton"));
        // The share target is its label's parent. Its share is counted in the backend under kind
        // "2" for this user.
        tap((View) withText(laidOut(root(invite)), "微信好友").getParent());
        until("the share counted", () -> backend.mine.inviteShares(me.uid, "2") == 1);
    }

    @Test
    public void myTimetableShowsThisWeekAndStepsToTheWeekBefore() throws Exception {
        Screens.signIn(backend, "13700000901", "Ann");
        tap(row(mineTab(), com.melnodex.model_main.R.string.mmine_schedule));
        MineTimeTableActivity timetable = next(MineTimeTableActivity.class);
        // Idling lets the timetable's fragments attach. If several MTDateFragments are found, the
        // last one is kept.
        ShadowLooper.idleMainLooper();
        MTDateFragment week = null;
        for (Fragment fragment : timetable.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MTDateFragment) week = (MTDateFragment) fragment;
        }
        TextView range = (TextView) field(week, "dateZoneText");
        // Worked example: DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so (d + 5) % 7
        // gives 6 for Sunday, 0 for Monday and 2 for Wednesday. That is the number of days back to
        // this week's Monday.
        Calendar monday = Calendar.getInstance();
        // Monday of this week: a Sunday is the week's last day
        monday.add(Calendar.DAY_OF_MONTH, -((monday.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        Calendar sunday = (Calendar) monday.clone();
        sunday.add(Calendar.DAY_OF_MONTH, 6);
        // The range label is MM.dd-MM.dd in the default locale, Monday to Sunday.
        SimpleDateFormat day = new SimpleDateFormat("MM.dd", Locale.getDefault());
        assertEquals(day.format(monday.getTime()) + "-" + day.format(sunday.getTime()), range.getText().toString());
        // the header's columns: each day's weekday over its day of the month
        SimpleDateFormat dd = new SimpleDateFormat("dd", Locale.getDefault());
        // Each header column holds a weekday label, a line break, and then the two-digit day of
        // the month.
        assertNotNull(withText(field(week, "calendarWeekLayout"), "周一\n" + dd.format(monday.getTime())));
        assertNotNull(withText(field(week, "calendarWeekLayout"), "周日\n" + dd.format(sunday.getTime())));

        // An effectively final copy of week, for the lambda. The wait for requesting to clear,
        // plus the pause after it, keeps the previous-week tap from landing during the first load
        // or inside the tap throttle.
        MTDateFragment shown = week;
        until("the week's lessons asked for", () -> !(Boolean) Screens.value(shown, "requesting"));
        Thread.sleep(600);
        tap(field(week, "previousButton"));
        // One week back: both ends move by seven days.
        monday.add(Calendar.DAY_OF_MONTH, -7);
        sunday.add(Calendar.DAY_OF_MONTH, -7);
        assertEquals(day.format(monday.getTime()) + "-" + day.format(sunday.getTime()), range.getText().toString());
    }

    @Test
    public void myCoinsFromMyPageShowTheMissionsAndTheDetail() throws Exception {
        Screens.signIn(backend, "13700001101", "Ann");
        ARouter.getInstance().build("/mine/mine").navigation();
        MineActivity mine = next(MineActivity.class);
        tap(field(mine, "rlMineCoin"));
        com.brivotra.activity.MineCoinActivity coins = next(com.brivotra.activity.MineCoinActivity.class);
        // the screen's own sample missions (it asks the backend for none)
        assertNull(withText(laidOut(root(coins)), "新手任务0"));
        // The missions appear only after their tab is tapped.
        Screens.tapRow(root(coins), text(R.string.mc_mission));
        until("the missions", () -> withText(laidOut(root(coins)), "新手任务0") != null);

        tap(root(coins), text(R.string.mc_detail));
        com.brivotra.activity.MCDetailActivity detail = next(com.brivotra.activity.MCDetailActivity.class);
        // The detail screen also shows its own sample rows.
        until("the detail", () -> withText(laidOut(root(detail)), "第0天任务0") != null);
    }

    @Test
    public void theUsablePackagesAreListedByTeachingCategory() throws Exception {
        Screens.signIn(backend, "13700001001", "Ann");
        // my page, which the message tab's title opens (MainMsgLayout: route /mine/mine); the mine tab has no such row
        ARouter.getInstance().build("/mine/mine").navigation();
        MineActivity mine = next(MineActivity.class);
        tap(field(mine, "rlMineCourseWare"));
        UsableCWPackageActivity packages = next(UsableCWPackageActivity.class);
        // the platform's categories are the tabs, a page each; the first one shows its packs
        until("the piano packs", () -> withText(laidOut(root(packages)), "钢琴进阶") != null);
        // fragments and vpPage are the activity's own fields. Page 0 holds the first category.
        java.util.List<?> pages = (java.util.List<?>) Screens.value(packages, "fragments");
        androidx.viewpager.widget.ViewPager pager = (androidx.viewpager.widget.ViewPager) Screens.value(packages, "vpPage");
        View piano = ((Fragment) pages.get(0)).getView();
        assertNotNull(withText(piano, "钢琴进阶"));
        assertNotNull(withText(piano, "钢琴启蒙"));
        // A pack of the second category is not on the first page.
        assertEquals(null, withText(piano, "小提琴入门"));

        // Tapping the second category's tab moves the pager to item 1, and that page then loads
        // its own packs. The wait checks both the whole screen and that page.
        Screens.tapRow(root(packages), "小提琴");
        assertEquals(1, pager.getCurrentItem());
        View violin = ((Fragment) pages.get(1)).getView();
        until("the violin packs", () -> withText(laidOut(root(packages)), "小提琴入门") != null && withText(violin, "小提琴入门") != null);
    }

    @Test
    @Config(qualifiers = "xxhdpi") // a phone's pixels: the class page sizes its text from the screen
    public void myClassesFromTheMineTabAreTheClassesITeachInMyCampusAndOneOpens() throws Exception {
        Accounts.Archive me = Screens.signIn(backend, "13700001401", "Ann");
        String token = me.user.accessToken;
        // The campus is made the session's campus, so the class list reads it.
        String school = campus(token, "13700001401");
        // Admits a student to the campus with kind "2". Every class below gets this same student.
        String lily = backend.students.admit(school, "Lily", "13700001421", "2").UserId;
        // Of the three classes, only the first is taught by this user in this campus. The second
        // has another teacher, and the third is in another campus.
        klass(token, school, "Piano A", me.uid, lily);
        klass(token, school, "Violin C", "another teacher", lily);
        klass(token, "another campus", "Guitar B", me.uid, lily);

        tap(row(mineTab(), com.melnodex.model_main.R.string.mmine_class));
        mcom.jduo.activitys.JDMineClassActivity classes = next(mcom.jduo.activitys.JDMineClassActivity.class);
        // the class's name and its course type
        until("my class", () -> withText(laidOut(root(classes)), "Piano A (集体课)") != null);
        // The classes of the other teacher and of the other campus stay off the list.
        assertNull(withText(root(classes), "Violin C (集体课)"));
        assertNull(withText(root(classes), "Guitar B (集体课)"));

        Screens.tapRow(root(classes), "Piano A (集体课)");
        SClassClubMsgActivity detail = next(SClassClubMsgActivity.class);
        // The detail counts the class's single student.
        until("the class's student", () -> withText(laidOut(root(detail)), "学员(1)") != null);
        // the page then asks for the class's course, which it has none of; its answer comes before the next test
        until("the course's answer", () -> "no such course".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    @Config(qualifiers = "xxhdpi") // a phone's pixels: the class page sizes its text from the screen
    public void myClassesFromMyPageAreTheClassesITeachInMyCampusAndOneOpens() throws Exception {
        Accounts.Archive me = Screens.signIn(backend, "13700001201", "Ann");
        String token = me.user.accessToken;
        // The same set-up as the mine-tab test, under a different phone number and campus.
        String school = campus(token, "13700001201");
        String lily = backend.students.admit(school, "Lily", "13700001221", "2").UserId;
        klass(token, school, "Piano A", me.uid, lily);
        klass(token, school, "Violin C", "another teacher", lily);
        klass(token, "another campus", "Guitar B", me.uid, lily);

        // my page, which the message tab's title opens (route /mine/mine)
        ARouter.getInstance().build("/mine/mine").navigation();
        // My page, reached by its route; its class row opens MineClassActivity.
        MineActivity mine = next(MineActivity.class);
        tap(field(mine, "rlMineClass"));
        MineClassActivity classes = next(MineClassActivity.class);
        // This list shows the class name alone, while the mine tab's list adds the course type in
        // brackets.
        until("my class", () -> withText(laidOut(root(classes)), "Piano A") != null);
        assertNull(withText(root(classes), "Violin C"));
        assertNull(withText(root(classes), "Guitar B"));

        Screens.tapRow(root(classes), "Piano A");
        SClassClubMsgActivity detail = next(SClassClubMsgActivity.class);
        until("the class's student", () -> withText(laidOut(root(detail)), "学员(1)") != null);
        // the page then asks for the class's course, which it has none of; its answer comes before the next test
        until("the course's answer", () -> "no such course".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void myTimetablesListShowsTheLessonsITeachFromNowOnAndOneOpens() throws Exception {
        Accounts.Archive me = Screens.signIn(backend, "13700001301", "Ann");
        String token = me.user.accessToken;
        String school = campus(token, "13700001301");
        String lily = backend.students.admit(school, "Lily", "13700001321", "2").UserId;
        // Lessons: tomorrow for this user, yesterday for this user, and tomorrow for another
        // teacher. Only the first one lies ahead and is this user's.
        lesson(token, klass(token, school, "Piano A", me.uid, lily), 1);
        lesson(token, klass(token, school, "Guitar B", me.uid, lily), -1);
        lesson(token, klass(token, school, "Violin C", "another teacher", lily), 1);

        tap(row(mineTab(), com.melnodex.model_main.R.string.mmine_schedule));
        MineTimeTableActivity timetable = next(MineTimeTableActivity.class);
        ShadowLooper.idleMainLooper();
        // The list tab is a field of the rootFl view, so it is reached by one field lookup inside
        // another.
        Screens.tapAfterPause(field(field(timetable, "rootFl"), "listTab"));
        MTListFragment list = null;
        for (Fragment fragment : timetable.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MTListFragment) list = (MTListFragment) fragment;
        }
        View lessons = list.getView();
        // Each retry lays out the whole screen before searching, so rows added since the last try
        // are measured.
        until("my lesson to come", () -> {
            laidOut(root(timetable));
            return withText(lessons, "Piano A") != null;
        });
        assertNull(withText(lessons, "Guitar B"));
        assertNull(withText(lessons, "Violin C"));

        // A pause for the tap throttle before the row is tapped.
        Thread.sleep(600);
        Screens.tapRow(lessons, "Piano A");
        SRoomCourseClassActivity lesson = next(SRoomCourseClassActivity.class);
        until("the lesson's student", () -> withText(laidOut(root(lesson)), "Lily") != null);
    }

    @Test
    public void theMemberZoneFromTheMineTabListsTheAlbumsMembersBuyForLessAndOneOpens() throws Exception {
        Screens.signIn(backend, "13700001501", "Ann");
        // The two albums differ only in their fourth number (15 against 30) and in their last
        // text. Only the first is expected in the member zone.
        Practice.Album etudes = backend.practice.album("Member Etudes", "Piano", "Mei", 30, 15, 1f, "One");
        Practice.Album songs = backend.practice.album("Plain Songs", "Piano", "Mei", 30, 30, 1f, "Two");
        // the membership card at the top of the tab
        Fragment tab = mineFragment();
        // Laid out first, so the membership card can take the tap.
        laidOut(tab.getView());
        tap(field(tab, "llVipInfo"));
        VipZoneActivity zone = next(VipZoneActivity.class);
        until("the members' music", () -> withText(laidOut(root(zone)), etudes.name) != null);
        assertNull(withText(root(zone), songs.name));
        // no days of membership: the card offers one
        assertNotNull(withText(root(zone), text(com.talvalio.R.string.vip_zone_vip_info0)));

        // A pause before the row tap, as with the other throttled lists.
        Thread.sleep(600);
        Screens.tapRow(root(zone), etudes.name);
        NBMDetailActivity album = next(NBMDetailActivity.class);
        // The album's detail shows its category once it loads.
        until("the album", () -> withText(laidOut(root(album)), etudes.category) != null);
    }


    @Test
    public void myLiveReservationsAreTheLessonsIBookedFromTheirNotices() throws Exception {
        Accounts.Archive teacher = Screens.signIn(backend, "13700001701", "Tom");
        // A teacher signs in, adds two lives and keeps the first one's id.
        int booked = Screens.call("/app_live_add", teacher.user.accessToken, "name", "Arpeggios").getAsJsonObject("data").get("id").getAsInt();
        Screens.call("/app_live_add", teacher.user.accessToken, "name", "Sight reading");
        // A second user signs in and books only the first live. From here the session is this
        // second user's.
        Accounts.Archive me = Screens.signIn(backend, "13700001702", "Ann");
        Screens.call("/app_live_set_appointment", me.user.accessToken, "live_id", String.valueOf(booked));

        tap(row(mineTab(), com.melnodex.model_main.R.string.mmine_live));
        com.talvalio.mine.activity.MineLiveActivity live = next(com.talvalio.mine.activity.MineLiveActivity.class);
        // The reservations tab is found by its label and tapped.
        Screens.tapRow(root(live), text(com.talvalio.R.string.basetxt_my_reservation1412));
        until("the booked lesson", () -> withText(laidOut(root(live)), "Arpeggios") != null);
        assertNull(withText(root(live), "Sight reading"));
    }

    @Test
    public void aBoundWeChatIsUnboundInTheSettings() throws Exception {
        Accounts.Archive me = Screens.signIn(backend, "13700001801", "Ann");
        // bound by a WeChat sign-in, which the session keeps
        me.user.wxOpenId = "wx-1801";
        UserInfoUtil.getInstance().setUserWxOpenId("wx-1801");
        SettingActivity settings = settings();
        // With the open id set in both the session and the backend, the status label shows the
        // bound text.
        TextView status = settings.findViewById(R.id.tvWXBindStatus);
        assertEquals(text(R.string.setting_wx_bind), status.getText().toString());
        tap(settings.findViewById(R.id.rlWXBindStatus));
        // Unbinding asks for confirmation. After confirming, the label flips, and both the backend
        // account's open id and the session's become empty strings.
        tap(root(settings), text(R.string.base_sure));
        until("unbound", () -> text(R.string.setting_wx_unbind).equals(status.getText().toString()));
        assertEquals("", me.user.wxOpenId);
        assertEquals("", UserInfoUtil.getInstance().getUserWxOpenId());
    }

    @Test
    public void myCoinsDetailFromTheMineTabHasNoChangesWhileNoChargeIsPaid() throws Exception {
        Screens.signIn(backend, "13700001901", "Ann");
        tap(row(mineTab(), com.melnodex.model_main.R.string.mmine_coin));
        CoinPurseActivity coins = next(CoinPurseActivity.class);
        // the coin screen's taps are throttled on the wall clock (ClickUtil)
        Screens.tapAfterPause(coins.findViewById(com.talvalio.R.id.tv_right));
        // The detail is opened from the coin screen's right-hand title action.
        com.talvalio.mine.activity.jinbi.TransactionRecordActivity detail = next(com.talvalio.mine.activity.jinbi.TransactionRecordActivity.class);
        // The empty-data layout becoming visible marks a list that has been answered.
        until("the detail", () -> detail.findViewById(com.talvalio.R.id.ll_no_data_new).getVisibility() == View.VISIBLE);
        // an answer, not a failure (which would show the same empty page with its message)
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myLiveFromMyPageHasNoLessonsOfMineAndItsButtonLeaves() throws Exception {
        Screens.signIn(backend, "13700002001", "Ann");
        ARouter.getInstance().build("/mine/mine").navigation();
        MineActivity mine = next(MineActivity.class);
        // My page's live row opens the brivotra MineLiveActivity, not the talvalio one the mine
        // tab opens.
        tap(field(mine, "rlMineLive"));
        com.brivotra.activity.MineLiveActivity live = next(com.brivotra.activity.MineLiveActivity.class);
        // this version's pages load nothing: the lessons given are none
        Screens.shows(live, text(R.string.you_no_open_live));
        // The want-to-live button finishes the page.
        tap(root(live), text(R.string.i_want_live));
        assertTrue(live.isFinishing());
    }

    @Test
    public void theSettingsMeasureTheCacheAndClearIt() throws Exception {
        Screens.signIn(backend, "13700002101", "Ann");
        // two kilobytes the app cached
        File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "DTCache");
        // Creates the cache directory and writes a 2048-byte file in it. 2048 / 1024 gives the
        // 2.00 the settings show.
        cache.mkdirs();
        File cached = new File(cache, "page.bin");
        java.nio.file.Files.write(cached.toPath(), new byte[2048]);
        SettingActivity settings = settings();
        TextView size = settings.findViewById(R.id.tvCacheNum);
        // Both conditions are needed: the text and cacheBusy being false show the measurement has
        // finished, so the clear tap does not race it.
        until("the cache measured", () -> "2.00".equals(size.getText().toString()) && !(Boolean) Screens.value(settings, "cacheBusy"));

        // Clearing sets the size back to 0.00 and deletes the cached file itself.
        tap(settings.findViewById(R.id.rlClearCache));
        until("the cache cleared", () -> "0.00".equals(size.getText().toString()));
        assertFalse(cached.exists());
    }
}
