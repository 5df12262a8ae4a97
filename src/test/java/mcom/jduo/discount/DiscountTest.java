/*
 * Exercises a campus's discount manager: the enabled and disabled filters, paging while the filter
 * changes, and adding and then disabling discounts and remissions from their own screens. Each
 * test signs a new user in, founds an organisation and sets its campus in UserSession so the
 * screens act for it. Data goes in either through the discount API or through the add screens. The
 * lists load asynchronously, so checks poll laid-out views with Screens.until, and the backend's
 * list endpoint confirms stored amounts.
 */
package mcom.jduo.discount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.valtarex.UserSession;
import com.zalrabex.duoteach.host.Screens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import mcom.jduo.R;
import mcom.jduo.discount.SetRemissionAct;
import standin.Accounts;
import standin.Backend;

/** The discount manager of a campus: its discounts, the enabled ones apart from the disabled. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi") // a phone's pixels: the screens size their text from the screen
public class DiscountTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @Before
    public void newProcess() throws Exception {
        Screens.newProcess();
    }

    @Test
    public void theEnabledDiscountsAreListedWithTheirRateAndNoneAmongTheDisabled() throws Exception {
        Accounts.Archive me = Screens.signIn(backend, "13900001101", "Ann");
        String campus = backend.organisations.found(me.user.accessToken, "Org1101", "Nick1101", "Campus");
        UserSession.getInstance().setSchoolId(campus);
        // Code 0 means the add was accepted, here with a rate of 85.
        assertEquals(0, Screens.call("/educational/v3/discount/AddDisCount", me.user.accessToken, "SchoolId", campus,
                "DisCountNumber", "85", "DisCountName", "Siblings", "Tips", "Second child").get("code").getAsInt());
        // a rate outside 1 to 99 is refused
        assertEquals(1, Screens.call("/educational/v3/discount/AddDisCount", me.user.accessToken, "SchoolId", campus,
                "DisCountNumber", "100", "DisCountName", "Free", "Tips", "none").get("code").getAsInt());

        ARouter.getInstance().build("/jduo/DiscountManagerAct").navigation();
        DiscountManagerAct manager = Screens.next(DiscountManagerAct.class);
        Screens.until("the discount", () -> Screens.withText(Screens.laidOut(Screens.root(manager)), "Siblings") != null);
        // A rate of 85 is shown divided by ten, as 8.5 followed by the discount_zhe text.
        Screens.until("its rate", () -> Screens.withText(Screens.root(manager), "8.5" + Screens.text(R.string.discount_zhe)) != null);
        // The refused rate of 100 was never stored, so nothing named Free may appear.
        assertNull(Screens.withText(Screens.root(manager), "Free"));

        // Switching to the disabled filter must hide Siblings, which is enabled.
        Screens.tap(Screens.root(manager), Screens.text(R.string.btn_disable));
        Screens.until("the disabled ones", () -> Screens.withText(Screens.laidOut(Screens.root(manager)), "Siblings") == null);
    }

    @Test
    public void aFilterTappedWhileMoreDiscountsLoadLeavesNoDiscountUnderTheOtherFilter() throws Exception {
        Accounts.Archive me = Screens.signIn(backend, "13900001401", "Ann");
        String campus = backend.organisations.found(me.user.accessToken, "Org1401", "Nick1401", "Campus");
        UserSession.getInstance().setSchoolId(campus);
        // Twenty-one discounts, D0 to D20, give the list something to load when it is pulled at
        // its end.
        for (int i = 0; i < 21; i++) Screens.call("/educational/v3/discount/AddDisCount", me.user.accessToken, "SchoolId", campus,
                "DisCountNumber", "85", "DisCountName", "D" + i, "Tips", "none");
        ARouter.getInstance().build("/jduo/DiscountManagerAct").navigation();
        DiscountManagerAct manager = Screens.next(DiscountManagerAct.class);
        SmartRefreshLayout refresh = Screens.views(Screens.root(manager), SmartRefreshLayout.class).get(0);
        // The first page counts as loaded once D20 shows and the refresh layout is idle, so the
        // later load-more call starts from a settled state.
        Screens.until("the first page", () -> Screens.withText(Screens.laidOut(Screens.root(manager)), "D20") != null && refresh.getState() == RefreshState.None);
        refresh.autoLoadMore(); // the list pulled up at its end, and the other filter tapped while more load
        // The click lands while the load is still running, so the page that arrives late could end
        // up under the disabled filter.
        Screens.withText(Screens.root(manager), Screens.text(R.string.btn_disable)).performClick();
        // Once the load has ended, the next check demands that D20 is shown exactly when the
        // enable filter is selected.
        Screens.until("the load ends", () -> refresh.getState() == RefreshState.None);
        // the enabled discounts are listed just when the enabled filter is the one shown
        assertEquals(Screens.withText(Screens.root(manager), Screens.text(R.string.btn_enable)).isSelected(),
                Screens.withText(Screens.laidOut(Screens.root(manager)), "D20") != null);
    }

    @Test
    public void aDiscountIsAddedWithItsChecksThenDisabledFromItsOwnScreen() throws Exception {
        Accounts.Archive me = Screens.signIn(backend, "13900001201", "Ann");
        UserSession.getInstance().setSchoolId(backend.organisations.found(me.user.accessToken, "Org1201", "Nick1201", "Campus"));
        ARouter.getInstance().build("/jduo/DiscountManagerAct").navigation();
        DiscountManagerAct manager = Screens.next(DiscountManagerAct.class);
        Screens.tap(Screens.root(manager), Screens.text(R.string.discount_add_discount));
        SetDiscountAct add = Screens.next(SetDiscountAct.class);
        // Confirming with every field empty is refused with discount_need_input, read from the
        // latest toast.
        Screens.tap(Screens.root(add), Screens.text(R.string.base_sure));
        assertEquals(Screens.text(R.string.discount_need_input), ShadowToast.getTextOfLatestToast());
        List<EditText> fields = Screens.views(Screens.root(add), EditText.class);
        // Fields are taken in layout order: the rate, the name, then the tips. With only the rate
        // filled, the name check fires next.
        fields.get(0).setText("90");
        Screens.tap(Screens.root(add), Screens.text(R.string.base_sure));
        assertEquals(Screens.text(R.string.discount_name_need), ShadowToast.getTextOfLatestToast());
        fields.get(1).setText("Early bird");
        fields.get(2).setText("Paid before the term");
        Screens.tap(Screens.root(add), Screens.text(R.string.base_sure));
        // The add screen finishes once the add succeeds, and the manager behind it then lists the
        // new discount.
        Screens.until("added", add::isFinishing);
        Screens.until("listed", () -> Screens.withText(Screens.laidOut(Screens.root(manager)), "Early bird") != null);

        // The row is opened by tapping the name text's parent, which takes the row's click.
        Screens.tap((View) Screens.withText(Screens.root(manager), "Early bird").getParent());
        SetDiscountAct edit = Screens.next(SetDiscountAct.class);
        // Disabling from the edit screen finishes it; the discount leaves the enabled list and
        // appears under the disabled filter.
        Screens.tap(Screens.root(edit), Screens.text(R.string.btn_disable));
        Screens.until("disabled", edit::isFinishing);
        Screens.until("gone from the enabled", () -> Screens.withText(Screens.laidOut(Screens.root(manager)), "Early bird") == null);
        Screens.tap(Screens.root(manager), Screens.text(R.string.btn_disable));
        Screens.until("among the disabled", () -> Screens.withText(Screens.laidOut(Screens.root(manager)), "Early bird") != null);
    }

    @Test
    public void aRemissionIsAddedWithItsChecksListedThenDisabled() throws Exception {
        Accounts.Archive me = Screens.signIn(backend, "13900001301", "Ann");
        String campus = backend.organisations.found(me.user.accessToken, "Org1301", "Nick1301", "Campus");
        UserSession.getInstance().setSchoolId(campus);
        ARouter.getInstance().build("/jduo/DiscountManagerAct").navigation();
        DiscountManagerAct manager = Screens.next(DiscountManagerAct.class);
        // the second tab: remissions
        ((androidx.viewpager.widget.ViewPager) Screens.field(manager, "vpContent")).setCurrentItem(1);
        // The pager is switched through its vpContent field, and the test waits for the remission
        // tab's add label before tapping it.
        Screens.until("the remissions", () -> Screens.withText(Screens.laidOut(Screens.root(manager)), Screens.text(R.string.discount_add_remission)) != null);
        Screens.tap(Screens.root(manager), Screens.text(R.string.discount_add_remission));

        SetRemissionAct add = Screens.next(SetRemissionAct.class);
        Screens.tap(Screens.root(add), Screens.text(R.string.base_sure));
        // As with discounts, confirming an empty form is refused with discount_need_input.
        assertEquals(Screens.text(R.string.discount_need_input), ShadowToast.getTextOfLatestToast());
        List<EditText> fields = Screens.views(Screens.root(add), EditText.class);
        fields.get(0).setText("120.5");
        fields.get(1).setText("Sibling");
        fields.get(2).setText("Second child");
        Screens.tap(Screens.root(add), Screens.text(R.string.base_sure));
        Screens.until("added", add::isFinishing);
        Screens.until("listed", () -> Screens.withText(Screens.laidOut(Screens.root(manager)), "Sibling") != null);
        // The amount is stored in hundredths: 120.5 comes back as 12050 in ReduceAmount of the
        // first enabled remission.
        assertEquals(12050, Screens.call("/educational/v3/reduce/ReduceListPage", me.user.accessToken, "SchoolId", campus, "IsOnlyEnable", "1")
                .getAsJsonObject("data").getAsJsonArray("List").get(0).getAsJsonObject().get("ReduceAmount").getAsLong());

        // As with discounts, the row is opened through the name's parent and disabled from its own
        // screen.
        Screens.tap((View) Screens.withText(Screens.root(manager), "Sibling").getParent());
        SetRemissionAct edit = Screens.next(SetRemissionAct.class);
        Screens.tap(Screens.root(edit), Screens.text(R.string.btn_disable));
        Screens.until("disabled", edit::isFinishing);
        Screens.until("gone from the enabled", () -> Screens.withText(Screens.laidOut(Screens.root(manager)), "Sibling") == null);
    }
}
