/*
 * Drives the add-student flow. The add page counts pending join applications and leads either to a
 * manual entry form or to the applications list, and a filed student goes on to the course choice.
 * form opens the add page and waits for the count. fill types the account and moves focus off it,
 * because leaving the account field starts its lookup, then sets name, gender and birth date
 * through pickers. Outcomes are checked against the backend's accounts and applications, the
 * toasts shown and the extras passed to the next screen.
 */
package com.melnodex.modulestu;

import static com.zalrabex.duoteach.host.Screens.field;
import static com.zalrabex.duoteach.host.Screens.next;
import static com.zalrabex.duoteach.host.Screens.tap;
import static com.zalrabex.duoteach.host.Screens.tapInWindow;
import static com.zalrabex.duoteach.host.Screens.text;
import static com.zalrabex.duoteach.host.Screens.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalrabex.duoteach.host.Pictures;
import com.zalrabex.duoteach.host.Screens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import standin.Accounts;
import standin.Backend;

/** Adding a student from the teach tab's add item, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi") // a phone's pixels: the screens size their text from the screen
public class AddStudentTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @Before
    public void newProcess() throws Exception {
        Screens.newProcess();
    }

    /** The add page (its join code counting the applications), then the form a tap on manual entry opens. */
    private static SStuAddInfoActivity form(String school, int applications) throws Exception {
        ARouter.getInstance().build("/stu/SAddNewStuAct").navigation();
        SAddNewStuActivity add = next(SAddNewStuActivity.class);
        TextView count = (TextView) field(add, "tvNum");
        // The shown count must equal the applications given; with none the count view is gone
        // rather than showing zero.
        until("the applications counted", () -> String.valueOf(applications).contentEquals(count.getText()));
        assertEquals(applications > 0 ? View.VISIBLE : View.GONE, count.getVisibility());
        tap(field(add, "llAddInputInfo"));
        return next(SStuAddInfoActivity.class);
    }

    /** Enters the account, leaves its field (which looks the account up), then the name, gender and birth date. */
    private static void fill(SStuAddInfoActivity form, String phone, String name) throws Exception {
        EditText account = (EditText) field(form, "etPhone");
        account.setText(phone);
        // Focus moves from the account to the name field; losing focus starts the lookup, and
        // tvUnregister shows once it has answered.
        account.requestFocus();
        field(form, "etStuName").requestFocus();
        View unregistered = field(form, "tvUnregister");
        until("the account looked up", () -> unregistered.getVisibility() == View.VISIBLE);
        ((EditText) field(form, "etStuName")).setText(name);
        tap(field(form, "tvStuGender"));
        // Each picker is closed with its complete button, keeping the value it opened on.
        tapInWindow(text(R.string.base_complete));
        tap(field(form, "tvStuBirth"));
        tapInWindow(text(R.string.base_complete));
    }

    @Test
    public void aNewStudentIsFiledWithAnUploadedPictureUnderThePhoneItNamesThenACourseIsChosen() throws Exception {
        ClassesTest.campus(backend, "13912000401");
        // The session's school id is read after ClassesTest.campus has set up the campus, and an
        // application is filed to it.
        String school = com.valtarex.UserSession.getInstance().getSchoolId();
        backend.students.applyToJoin(school, "Tom", "13912000412");
        // One application from Tom, so the add page counts 1 and shows the count.
        SStuAddInfoActivity form = form(school, 1);
        fill(form, "13912000411", "Lily");
        TextView birth = (TextView) field(form, "tvStuBirth");
        // The account 13912000411 has no user yet, so the form labels it unregistered.
        assertEquals(text(R.string.string_unregister), ((TextView) field(form, "tvUnregister")).getText().toString());
        // her picture from the album, cropped and uploaded
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Storage permissions are granted just before, then the head icon's picker is opened and
        // the album chosen.
        tap(field(form, "ivHeadIcon"));
        tapInWindow(text(R.string.upload_pic_album));
        byte[] face = {2, 0, 4, 1};
        File picture = Pictures.file("lily", face);
        // The file is handed back as the album pick, then as the crop result; headImage stays
        // empty until the upload answers with a url.
        Pictures.picked(form, picture);
        Pictures.cropped(form, picture);
        until("the picture uploaded", () -> !"".equals(Screens.value(form, "headImage")));

        tap(field(form, "btnNext"));
        until("filed", form::isFinishing);
        // Filing under an unregistered phone creates that user, with the student as its first
        // archive.
        Accounts.User user = backend.accounts.user("13912000411");
        Accounts.Archive lily = user.archives.get(0);
        assertEquals("Lily", lily.name);
        assertEquals("1", lily.sex);
        // The saved birth date is the text the birth picker left on the form.
        assertEquals(birth.getText().toString(), lily.birthday);
        // The saved head image url serves the same bytes that were picked.
        assertArrayEquals(face, Pictures.served(lily.headImage));

        // on to the course choice: the organisation's teaching categories, on its group lessons' tab
        StuSelectCourseActivity courses = next(StuSelectCourseActivity.class);
        // Waits for two category names to be laid out, as the course screen loads them after it
        // opens.
        until("the categories", () -> Screens.withText(Screens.laidOut(Screens.root(courses)), "钢琴") != null
                && Screens.withText(Screens.root(courses), "吉他") != null);
    }

    @Test
    public void aCampusWithPromotionMethodsHasOnePickedBeforeTheCourseChoice() throws Exception {
        ClassesTest.campus(backend, "13912000407");
        // A promotion method on the campus makes the form show its promotion row and require a
        // choice before going on.
        String flyer = backend.sales.promotionMethod(com.valtarex.UserSession.getInstance().getSchoolId(), "Flyer");
        SStuAddInfoActivity form = form("", 0);
        fill(form, "13912000471", "Mia");
        View promotion = field(form, "llPromotion");
        until("the promotion methods", () -> promotion.getVisibility() == View.VISIBLE && Screens.value(form, "promotionList") != null);
        // Going on with no method picked is refused with a toast and no course screen.
        Screens.tapAfterPause(field(form, "btnNext"));
        assertEquals("请选择推广方式", ShadowToast.getTextOfLatestToast());

        Screens.tapAfterPause(field(form, "tvPromotionType"));
        // The picker's complete keeps its first entry, here the only method, Flyer.
        tapInWindow(text(R.string.base_complete));
        assertEquals("Flyer", ((TextView) field(form, "tvPromotionType")).getText().toString());
        Screens.tapAfterPause(field(form, "btnNext"));
        StuSelectCourseActivity courses = next(StuSelectCourseActivity.class);
        // The chosen method's id reaches the course screen under the PromotionMethodsId extra.
        assertEquals(flyer, courses.getIntent().getStringExtra("PromotionMethodsId"));
    }

    @Test
    public void anApplicationIsRefusedOrTakenUpIntoTheFormWithItsPhone() throws Exception {
        String school = StudentsTest.campus(backend, "13912000403");
        standin.Students.Application tom = backend.students.applyToJoin(school, "Tom", "13912000431");
        backend.students.applyToJoin(school, "Amy", "13912000432");
        ARouter.getInstance().build("/stu/SAddNewStuAct").navigation();
        SAddNewStuActivity add = next(SAddNewStuActivity.class);
        TextView count = (TextView) field(add, "tvNum");
        // Two applications counted before the list is opened.
        until("two applications counted", () -> "2".contentEquals(count.getText()));
        tap(field(add, "llSignUp"));
        SApplyJoinActivity applications = next(SApplyJoinActivity.class);
        until("the applications", () -> Screens.withText(Screens.laidOut(Screens.root(applications)), "Tom") != null);

        // newest first: Amy's row, then Tom's
        java.util.List<TextView> refuse = new java.util.ArrayList<>();
        // Collects every refuse button in screen order; with newest first, index 1 is Tom's.
        for (TextView view : Screens.views(Screens.root(applications), TextView.class)) {
            if (text(R.string.os_invist_refues).contentEquals(view.getText())) refuse.add(view);
        }
        tap(refuse.get(1));
        // Refused once Tom's application status changes in the backend and the screen shows the
        // refused label.
        until("refused", () -> "2".equals(tom.Status)
                && Screens.withText(Screens.laidOut(Screens.root(applications)), text(R.string.os_invist_refuesed)) != null);

        Thread.sleep(600);
        // The only agree button left is Amy's; it opens the form with her phone filled and looked
        // up.
        tap(Screens.withText(Screens.laidOut(Screens.root(applications)), text(R.string.agree_str)));
        SStuAddInfoActivity form = next(SStuAddInfoActivity.class);
        View unregistered = field(form, "tvUnregister");
        until("Amy's phone looked up", () -> unregistered.getVisibility() == View.VISIBLE);
        assertEquals("13912000432", ((EditText) field(form, "etPhone")).getText().toString());
    }

    @Test
    public void aNameOverFiftyCharactersIsRefused() throws Exception {
        StudentsTest.campus(backend, "13912000402");
        SStuAddInfoActivity form = form("", 0);
        // A name of 101 characters, over the fifty the toast names.
        fill(form, "13912000421", new String(new char[101]).replace('\0', 'a'));
        tap(field(form, "btnNext"));
        assertEquals("姓名不能超过50个字", ShadowToast.getTextOfLatestToast());
        // No user exists for the phone, so nothing was filed.
        assertNull(backend.accounts.user("13912000421"));
    }

    @Test
    public void anEmptyAccountIsNotLookedUpAndTheFormCannotGoOn() throws Exception {
        StudentsTest.campus(backend, "13912000404");
        SStuAddInfoActivity form = form("", 0);
        // Focus leaves an empty account field, which shows a toast asking for the account instead
        // of looking it up.
        field(form, "etPhone").requestFocus();
        field(form, "etStuName").requestFocus();
        assertEquals(text(R.string.please_input_stu_account), ShadowToast.getTextOfLatestToast());
        ((EditText) field(form, "etStuName")).setText("Amy");
        tap(field(form, "tvStuGender"));
        tapInWindow(text(R.string.base_complete));
        tap(field(form, "tvStuBirth"));
        tapInWindow(text(R.string.base_complete));
        // With no account the next button stays disabled even though the other fields are filled.
        org.junit.Assert.assertFalse(field(form, "btnNext").isEnabled());
    }
}
