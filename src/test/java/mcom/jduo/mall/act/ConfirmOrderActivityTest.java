/*
 * Walks the buy-now path of the wholesale mall into ConfirmOrderActivity and on to the backend's
 * order list, against a Backend started once for the class. buyNow resets the process, signs Ann
 * in and founds a campus, either by Ann or by a given founder with Ann joining as a teacher. It
 * stocks one goods, optionally adds a default address through the API, and taps through the mall,
 * the category page, the detail and the spec dialog. The tests place an order the buyer pays at
 * once, place a teacher's order that a picked principal is messaged to pay, and add, edit and
 * delete addresses through the address list and form. awaitingPayment reads the campus's first
 * order awaiting payment straight from the backend, so the checks see the server's state, not the
 * screen's.
 */
package mcom.jduo.mall.act;

import static com.zalrabex.duoteach.host.Screens.laidOut;
import static com.zalrabex.duoteach.host.Screens.root;
import static com.zalrabex.duoteach.host.Screens.until;
import static com.zalrabex.duoteach.host.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.library_picker_view.picker.view.OptionsPickerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valtarex.UserSession;
import com.valtarex.map.AddressAMapActivity;
import com.valtarex.utils.CreateViewUtil;
import com.zalrabex.duoteach.host.Chats;
import com.zalrabex.duoteach.host.Screens;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import imserver.ChatServer;

import mcom.jduo.R;
import mcom.jduo.mall.adp.ShoppingMallFragStateAdp;
import standin.Accounts;
import standin.Backend;

/** A goods of the wholesale mall bought at once from its detail: the order confirmed to a campus address, placed, and left unpaid. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmOrderActivityTest {

    /**
     * The teacher's role id, used both for the session and for the backend membership; the
     * principal's id is written inline.
     */
    private static final String TEACHER = "5cc56ffeac91293a5331795f";
    private static Backend backend;
    /**
     * Set by buyNow and read by awaitingPayment, so each test calls buyNow first.
     */
    private Accounts.Archive ann;
    private String campus;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    /**
     * A principal of a campus (who pays the campus's wholesale orders at once), or a teacher of the campus the founder named
     * (whose orders a principal pays), opens a goods of the mall and buys it now;
     * the campus has a default delivery address when one is named, added by another member's app.
     */
    private ConfirmOrderActivity buyNow(String phone, String addressee, Accounts.Archive founder) throws Exception {
        Screens.newProcess();
        ann = Screens.signIn(backend, phone, "Ann");
        // With a founder, the campus is founded under the founder's token, so Ann only joins it
        // below as a teacher.
        campus = backend.organisations.found((founder == null ? ann : founder).user.accessToken, "Org" + phone, "Nick" + phone, "Campus" + phone);
        UserSession.getInstance().setSchoolId(campus);
        // The session role matches the membership: with no founder, Ann founded the campus and
        // gets the principal id.
        UserSession.getInstance().setRoleId(founder == null ? "5cc56ecbde45a72315cc1aa3" : TEACHER);
        if (founder != null) backend.organisations.join(ann.uid, campus, TEACHER);
        // Stocks the goods with 5 units before the mall is opened, so the category's first load
        // lists it.
        backend.stock.supply("Piano stool", "Black", "Furniture", "Pearl", 99.0).inventory = 5;
        if (addressee != null) {
            // The address is added with Ann's token for this campus, and the returned Id is then
            // made the campus's default, which the confirm screen loads.
            String id = Screens.call("/mall/v1/address/AddAddress", ann.user.accessToken, "SchoolId", campus, "Name", addressee,
                    "Phone", "13800001470", "Province", "Guangdong", "City", "Shenzhen", "Area", "Futian", "Address", "8 Harbour Street",
                    "Location", "{\"type\":\"Point\",\"coordinates\":[114.05,22.54]}").getAsJsonObject("data").get("Id").getAsString();
            Screens.call("/mall/v1/address/DetaultAdd", ann.user.accessToken, "SchoolId", campus, "AddressId", id);
        }

        ARouter.getInstance().build("/jduo/ShoppingMallAct").navigation();
        View mall = root(Screens.next(ShoppingMallAct.class));
        // The category page loads after the mall itself, so the test polls until the first tab's
        // view lists the goods.
        until("the category's goods", () -> {
            laidOut(mall);
            ShoppingMallFragStateAdp tabs = (ShoppingMallFragStateAdp) Screens.views(mall, ViewPager.class).get(0).getAdapter();
            View page = tabs == null || tabs.getCount() == 0 ? null : tabs.getItem(0).getView();
            return page != null && withText(page, "Piano stool") != null;
        });
        Screens.tapRow(mall, "Piano stool");
        CommodityDetailActivity detail = Screens.next(CommodityDetailActivity.class);
        Screens.shows(detail, "Piano stool");
        // The buy-now button opens the same spec dialog, and a spec has to be picked before
        // confirming.
        Screens.tap(root(detail), "立即购买");
        View specs = root(ShadowDialog.getLatestDialog());
        Screens.tap(specs, "Black");
        Screens.tap(specs, Screens.text(R.string.base_sure));
        // Returns without waiting for the address to load, and each test waits for it itself.
        return Screens.next(ConfirmOrderActivity.class);
    }

    @Test
    public void theOrderIsPlacedToTheDefaultAddressAndStaysUnpaidAtThePayment() throws Exception {
        ConfirmOrderActivity confirm = buyNow("13800001470", "Ann Lee", null);
        TextView name = (TextView) Screens.field(confirm, "_tvUserName");
        // The default address arrives asynchronously in the name field.
        until("the campus's default address", () -> "Ann Lee".equals(name.getText().toString()));

        Screens.tapAfterPause(Screens.field(confirm, "_tvPostOrder"));
        JsonObject[] order = new JsonObject[1];
        // The one-element array lets the lambda hand back the order it found.
        until("the order placed", () -> (order[0] = awaitingPayment()) != null);
        JsonObject line = order[0].getAsJsonArray("Detail").get(0).getAsJsonObject();
        assertEquals("Piano stool", line.get("GoodsName").getAsString());
        assertEquals(1, line.get("Num").getAsInt());
        // One stool at 99.0, so the total equals the unit price.
        assertEquals(99.0, order[0].get("TotalMoney").getAsDouble(), 0.001);
        String orderId = order[0].get("Id").getAsString();
        // The backend records who asked to pay the order, and here it must be Ann herself.
        until("the payment asked for", () -> ann.uid.equals(backend.sales.payRequestedBy(orderId)));
        // Alipay's SDK gets no answer here: the order stays awaiting payment, and the screen stays to pay it
        assertEquals(orderId, awaitingPayment().get("Id").getAsString());
        assertFalse(confirm.isFinishing());
    }

    @Test
    public void aTeachersOrderIsPlacedUnpaidAndThePrincipalPickedIsAskedToPayIt() throws Exception {
        // Pat founds the campus, and Ann joins it as a teacher inside buyNow.
        Accounts.Archive pat = Chats.other(backend, "13800002411", "Pat");
        ConfirmOrderActivity confirm = buyNow("13800002410", "Ann Lee", pat);
        Accounts.Archive pia = Chats.other(backend, "13800002412", "Pia");
        // Pia joins as principal and Tom as teacher after the confirm screen is open; the payer
        // list read at posting still includes Pia and leaves Tom out.
        backend.organisations.join(pia.uid, campus, "5cc56ecbde45a72315cc1aa3");
        backend.organisations.join(Chats.other(backend, "13800002413", "Tom").uid, campus, TEACHER);
        // Ann's main screen is signed in before posting, because the payment request reaches Pia
        // as a chat message.
        Chats.signedInMain(ann);
        TextView name = (TextView) Screens.field(confirm, "_tvUserName");
        until("the campus's default address", () -> "Ann Lee".equals(name.getText().toString()));

        // the campus's founder and principal may pay it, not another teacher
        Screens.tapAfterPause(Screens.field(confirm, "_tvPostOrder"));
        OptionsPickerView<?>[] picker = new OptionsPickerView<?>[1];
        // The picker is read from CreateViewUtil's field once it exists, and its options must be
        // exactly Pat then Pia.
        until("the payers to pick", () -> (picker[0] = (OptionsPickerView<?>) Screens.value(CreateViewUtil.getInstance(), "singleSelectOption")) != null
                && Arrays.asList("Pat", "Pia").equals(Screens.value(picker[0], "options1Items")));
        // No order exists yet: the order is placed only after a payer is picked.
        assertNull(awaitingPayment());
        // Index 1 picks Pia, the second option.
        picker[0].setSelectOptions(1);
        Screens.tapInWindow(Screens.text(com.valtarex.R.string.base_complete));

        JsonObject[] order = new JsonObject[1];
        until("the order placed", () -> (order[0] = awaitingPayment()) != null);
        // Unlike the principal's order, the teacher's order closes the screen once it is placed.
        until("the screen closed", confirm::isFinishing);
        String orderId = order[0].get("Id").getAsString();
        // Pia's conversation with Ann, keyed by the C2C prefix plus Ann's uid, appears once the
        // request is delivered.
        until("Pia asked to pay", () -> ChatServer.get().conversation(pia.uid, ChatServer.C2C + ann.uid, false) != null);
        // The last message's data is a JSON chat item whose content field holds another JSON
        // string, so the message is parsed twice.
        JsonObject item = JsonParser.parseString(new String(ChatServer.get().conversation(pia.uid, ChatServer.C2C + ann.uid, false).last().data,
                StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject request = JsonParser.parseString(item.get("content").getAsString()).getAsJsonObject();
        assertEquals("有一笔批发订单请帮我付款", request.get("text").getAsString());
        assertEquals(orderId, request.getAsJsonObject("data").get("OrderId").getAsString());
        // nobody asked for a payment: the order waits for Pia
        assertEquals("", backend.sales.payRequestedBy(orderId));
        assertEquals(orderId, awaitingPayment().get("Id").getAsString());
    }

    @Test
    public void aNewAddressIsSavedFromTheOrderListedAndChosenForIt() throws Exception {
        // No addressee, so the campus has no default address and the screen asks for one.
        ConfirmOrderActivity confirm = buyNow("13800001471", null, null);
        // the map picker opens once the camera and microphone may be used and a location provider is on
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Screens.shows(confirm, "请选择收货地址");
        Screens.tapRow(root(confirm), "请选择收货地址");
        AddressListActivity addresses = Screens.next(AddressListActivity.class);
        Screens.tapAfterPause(withText(laidOut(root(addresses)), "新增收货地址"));
        NewAddressActivity form = Screens.next(NewAddressActivity.class);

        // saved with no name: the form says so and keeps nothing
        Screens.tapAfterPause(Screens.field(form, "tvSave"));
        // Saving with an empty name shows a toast and leaves the form open.
        assertEquals(Screens.text(R.string.basetxt_user_nae_empty2624), ShadowToast.getTextOfLatestToast());
        ((EditText) Screens.field(form, "etUserName")).setText("Bo Chen");
        ((EditText) Screens.field(form, "etUserPhone")).setText("13800001472");
        // Opens the map picker, which hands the region and street back to the form as an activity
        // result.
        Screens.tapAfterPause(Screens.field(form, "llPcd"));
        AddressAMapActivity map = Screens.next(AddressAMapActivity.class);
        // The fields in layout order are street, province, city and area.
        List<EditText> fields = Screens.views(root(map), EditText.class);
        fields.get(0).setText("9 Lake Road");
        fields.get(1).setText("Guangdong");
        fields.get(2).setText("Shenzhen");
        fields.get(3).setText("Nanshan");
        Screens.tap(root(map), "确定");
        // Robolectric does not pass results between activities by itself, so the map's result
        // intent is given to the form by hand.
        shadowOf(form).receiveResult(map.getIntent(), Activity.RESULT_OK, shadowOf(map).getResultIntent());
        Screens.tapAfterPause(Screens.field(form, "tvSave"));
        until("the form closed", form::isFinishing);

        // pulled down, the list shows the new address; picked, it is the order's
        ((SmartRefreshLayout) Screens.field(addresses, "refreshRoot")).autoRefresh();
        until("the new address listed", () -> withText(laidOut(root(addresses)), "Bo Chen") != null);
        // The row's address is the label followed by province, city, area and street, with no
        // separators.
        assertTrue(withText(root(addresses), Screens.text(R.string.basetxt_receipt_address1513) + "GuangdongShenzhenNanshan9 Lake Road") != null);
        Thread.sleep(600); // the list drops taps within half a second of the last one, by the wall clock
        // Picking a row closes the list, with the address as its result.
        Screens.tapRow(root(addresses), "Bo Chen");
        assertTrue(addresses.isFinishing());
        // Delivered by hand again, this time to the confirm screen.
        shadowOf(confirm).receiveResult(addresses.getIntent(), Activity.RESULT_OK, shadowOf(addresses).getResultIntent());
        assertEquals("Bo Chen", ((TextView) Screens.field(confirm, "_tvUserName")).getText().toString());
        // the campus's default address now, as the next order finds it
        assertEquals("Bo Chen", Screens.call("/mall/v1/address/GetDefaultAddressInfo", ann.user.accessToken, "SchoolId", campus)
                .getAsJsonObject("data").get("Name").getAsString());
    }

    @Test
    public void anAddressIsEditedFromTheListAndAnotherDeleted() throws Exception {
        ConfirmOrderActivity confirm = buyNow("13800001473", "Ann Lee", null);
        // A second address for the same campus that is not made default, so the list has two rows.
        Screens.call("/mall/v1/address/AddAddress", ann.user.accessToken, "SchoolId", campus, "Name", "Cy Wu", "Phone", "13800001474",
                "Province", "Hubei", "City", "Wuhan", "Area", "Hongshan", "Address", "3 East Lake", "Location", "{\"type\":\"Point\",\"coordinates\":[114.3,30.5]}");
        TextView name = (TextView) Screens.field(confirm, "_tvUserName");
        until("the campus's default address", () -> "Ann Lee".equals(name.getText().toString()));
        // Tapping the shown address also opens the list.
        Screens.tapAfterPause(Screens.field(confirm, "_rlAddressNormal"));
        AddressListActivity addresses = Screens.next(AddressListActivity.class);
        until("both addresses listed", () -> withText(laidOut(root(addresses)), "Cy Wu") != null);
        // Position 0 is Ann Lee's default row, as the street check on the default address
        // confirms.
        RecyclerView list = Screens.views(root(addresses), RecyclerView.class).get(0);

        // the first row's edit icon opens the form filled in; the street changed is saved
        Screens.tapAfterPause(Screens.field(list.findViewHolderForAdapterPosition(0), "editIconView"));
        // The form opens already filled in with the row's street.
        NewAddressActivity form = Screens.next(NewAddressActivity.class);
        EditText street = (EditText) Screens.field(form, "etUserAddress");
        assertEquals("8 Harbour Street", street.getText().toString());
        street.setText("10 Harbour Street");
        Screens.tapAfterPause(Screens.field(form, "tvSave"));
        until("the form closed", form::isFinishing);
        // The edited address is still the campus's default, now with the new street on the server.
        assertEquals("10 Harbour Street", Screens.call("/mall/v1/address/GetDefaultAddressInfo", ann.user.accessToken, "SchoolId", campus)
                .getAsJsonObject("data").get("Address").getAsString());

        // the second row's form deletes it
        Thread.sleep(600);
        // The holder is looked up again in the same RecyclerView, and position 1 is Cy Wu's row.
        Screens.tapAfterPause(Screens.field(list.findViewHolderForAdapterPosition(1), "editIconView"));
        NewAddressActivity other = Screens.next(NewAddressActivity.class);
        Screens.tapAfterPause(Screens.field(other, "tvDelete"));
        until("the other form closed", other::isFinishing);
        ((SmartRefreshLayout) Screens.field(addresses, "refreshRoot")).autoRefresh();
        // Cy Wu missing and Ann Lee's row showing the edited street together prove that both
        // changes reached the server.
        until("the list with the edit and without the deleted", () -> withText(laidOut(root(addresses)), "Cy Wu") == null
                && withText(root(addresses), Screens.text(R.string.basetxt_receipt_address1513) + "GuangdongShenzhenFutian10 Harbour Street") != null);
    }

    /** The campus's order awaiting payment, as its order list shows it, or null. */
    private JsonObject awaitingPayment() {
        try {
            // OrderStatus 1 picks the orders awaiting payment, and only the first of them is
            // returned.
            JsonArray list = Screens.call("/mall/v1/WholeOrder/ListOrder", ann.user.accessToken, "SchoolId", campus, "OrderStatus", "1").getAsJsonArray("data");
            return list.size() == 0 ? null : list.get(0).getAsJsonObject();
        } catch (Exception e) {
            // Rethrown unchecked, so callers, including lambdas, need no throws clause.
            throw new AssertionError(e);
        }
    }
}
