/*
 * Opens the stock manager through ARouter for a newly founded campus with empty stock, follows the
 * link in the empty hint into the wholesale mall, and checks each category tab's goods. Three
 * goods in two categories are supplied first. The test waits for the hint, the tab titles and each
 * tab's goods, because each of them loads asynchronously. It then checks that goods appear only
 * under their own category, with the price shown to two decimals. shows lays out the whole screen
 * before it reads a tab's page view.
 */
package mcom.jduo.mall.act;

import static com.zalrabex.duoteach.host.Screens.laidOut;
import static com.zalrabex.duoteach.host.Screens.root;
import static com.zalrabex.duoteach.host.Screens.until;
import static com.zalrabex.duoteach.host.Screens.withText;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valtarex.UserSession;
import com.zalrabex.duoteach.host.Screens;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mcom.jduo.kucun.KuCunManagerAct;
import mcom.jduo.mall.adp.ShoppingMallFragStateAdp;
import standin.Accounts;
import standin.Backend;

/** The wholesale mall (/jduo/ShoppingMallAct), opened from the empty stock's link: its categories as tabs, each with its goods. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingMallActTest {

    /**
     * Started once for the class, so each test needs accounts and a campus of its own.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @Test
    public void theEmptyStocksLinkOpensTheMallsGoodsByCategory() throws Exception {
        Screens.newProcess();
        Accounts.Archive ann = Screens.signIn(backend, "13800001450", "Ann");
        UserSession.getInstance().setSchoolId(backend.organisations.found(ann.user.accessToken, "Org1450", "Nick1450", "Campus1450"));
        // Two goods in Furniture and one in Parts, so tab 0 and tab 1 each hold a known set.
        backend.stock.supply("Piano stool", "Black", "Furniture", "Pearl", 99.0);
        backend.stock.supply("Guitar strings", "Steel", "Parts", "Ernie", 12.5);
        backend.stock.supply("Drum throne", "Red", "Furniture", "Pearl", 80.0);

        ARouter.getInstance().build("/jduo/KuCunManagerAct").navigation();
        View stock = root(Screens.next(KuCunManagerAct.class));
        TextView[] hint = new TextView[1];
        until("the empty stock's hint", () -> {
            for (TextView view : Screens.views(laidOut(stock), TextView.class)) {
                // The last TextView that contains the hint wins, and the search runs again on
                // every poll.
                if (view.getText().toString().contains("批发商城选购进货")) hint[0] = view;
            }
            return hint[0] != null;
        });
        // a tap on the link (LinkMovementMethod hands it to the span)
        ((Spanned) hint[0].getText()).getSpans(0, hint[0].getText().length(), ClickableSpan.class)[0].onClick(hint[0]);

        ShoppingMallAct mall = Screens.next(ShoppingMallAct.class);
        View page = root(mall);
        until("the categories", () -> withText(laidOut(page), "Furniture") != null && withText(page, "Parts") != null);
        ShoppingMallFragStateAdp tabs = (ShoppingMallFragStateAdp) Screens.views(page, ViewPager.class).get(0).getAdapter();
        // Waiting for the last goods of each tab is enough before checking the rest at once.
        until("each category's goods", () -> shows(page, tabs, 0, "Drum throne") && shows(page, tabs, 1, "Guitar strings"));
        assertTrue(shows(page, tabs, 0, "Piano stool"));
        // Drum throne at 80.0 shows as ¥80.00.
        assertTrue(shows(page, tabs, 0, "¥80.00"));
        assertFalse(shows(page, tabs, 0, "Guitar strings"));
        assertFalse(shows(page, tabs, 1, "Piano stool"));
    }

    /** Whether the page of this tab shows the text. */
    private static boolean shows(View root, ShoppingMallFragStateAdp tabs, int tab, String text) {
        laidOut(root);
        // A tab whose page has no view yet counts as not showing the text.
        View page = tabs.getItem(tab).getView();
        return page != null && withText(page, text) != null;
    }
}
