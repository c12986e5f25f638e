/*
 * Robolectric tests for the custom orders screen and its parts, run against a backend that is
 * started before each test. The expected numbers, names and statuses are those of the orders that
 * backend serves. Loading is asynchronous, so each check first waits with Host.runUntil for the
 * state it needs. The cases cover paged listing and row details, the status filter, the karigar
 * view, adding an order through the form, the paging source's error and end pages, and the status
 * and due-date rules.
 */
package com.jalrabex.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.paging.PagingSource;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.common.util.concurrent.ListenableFuture;
import com.jalrabex.store.models.CustomOrder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomOrderActivityTest {

    CustomOrderActivity activity;
    RecyclerView rvCustomOrders;

    @Before
    public void setUp() {
        // Runs before any activity is built, because launching the screen starts loading its
        // orders.
        Host.startBackend();
    }

    private void launch() {
        // setup() takes the activity through create, start and resume, as on a real launch.
        activity = Robolectric.buildActivity(CustomOrderActivity.class).setup().get();
        rvCustomOrders = activity.findViewById(R.id.rvCustomOrders);
    }

    private List<CustomOrder> orders() {
        // snapshot() holds only the orders loaded so far, without placeholders.
        return ((CustomOrderAdapter) rvCustomOrders.getAdapter()).snapshot().getItems();
    }

    /** The row that shows this order number, after laying the list out. */
    private View row(String orderNo) {
        // Rows exist as children only after a layout pass, and a number that is not among the
        // laid-out rows fails the test.
        Host.layOut(rvCustomOrders);
        for (int i = 0; i < rvCustomOrders.getChildCount(); i++) {
            View row = rvCustomOrders.getChildAt(i);
            if (text(row, R.id.tvCustomOrderNo).equals(orderNo)) return row;
        }
        throw new AssertionError("no row " + orderNo);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String day(int fromToday) {
        // Formats a day relative to today the same way the rows show dates; for example, day(12)
        // is twelve days ahead in dd MMM yyyy form.
        return MyConfig.getDate(LocalDate.now().plusDays(fromToday).toString());
    }

    @Test
    public void listsOrdersPageByPage() {
        launch();
        // Waits for at least 12 loaded orders, enough to include #1 and #2 from a later page.
        Host.runUntil(() -> orders().size() >= 12);
        View row = row("#12");
        assertEquals(MyConfig.getDate(LocalDate.now().minusDays(1).toString()), text(row, R.id.tvCustomOrderDate));
        assertEquals("Custom Gold Ring", text(row, R.id.tvCustomOrderName));
        assertEquals("9.200 gm", text(row, R.id.tvCustomOrderWeight));
        assertEquals("Qty: 1 pair", text(row, R.id.tvCustomOrderQuantity));
        assertEquals("In progress", text(row, R.id.tvCustomOrderStatus));
        // For a customer this view shows the customer due date, despite its karigar id.
        assertEquals("Due Date: " + day(22), text(row, R.id.tvCustomOrderKarigarDueDate));
        // Order 2 is on the second page; its customer due date is 12 days away.
        TextView due = row("#2").findViewById(R.id.tvCustomOrderKarigarDueDate);
        assertEquals("Due Date: " + day(12), due.getText().toString());
        assertEquals(ContextCompat.getColor(activity, R.color.black), due.getCurrentTextColor());
        // Order #1 is expected in light red, the other due date colour.
        assertEquals(ContextCompat.getColor(activity, R.color.light_red_color),
                ((TextView) row("#1").findViewById(R.id.tvCustomOrderKarigarDueDate)).getCurrentTextColor());
        assertEquals("Assigned to karigar", text(row("#7"), R.id.tvCustomOrderStatus));

        row("#12").performClick();
        // Runs the pending show transaction so the sheet can be found by its tag.
        activity.getSupportFragmentManager().executePendingTransactions();
        DialogFragment details = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("custom_order_details_fragment");
        // The sheet's first child is its details text view; the image comes second.
        assertTrue(((TextView) ((ViewGroup) details.getView()).getChildAt(0)).getText().toString().contains("Custom Gold Ring\nStatus: In progress"));
    }

    @Test
    public void filterShowsOneStatusUntilCleared() {
        launch();
        Host.runUntil(() -> orders().size() >= 12);
        activity.findViewById(R.id.mbCustomOrdersFilter).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        ViewGroup sheet = (ViewGroup) activity.getSupportFragmentManager().findFragmentByTag("custom_order_filter_fragment").getView();
        // There is one row per key in STATUSES; row 4 is ready in customer wording, and row 2 is
        // declined.
        assertEquals(8, sheet.getChildCount());
        assertEquals("Order Ready", ((TextView) sheet.getChildAt(4)).getText().toString());
        sheet.getChildAt(2).performClick();
        // The backend holds two declined orders, so the list shrinks to exactly those.
        Host.runUntil(() -> orders().size() == 2);
        for (CustomOrder order : orders()) assertEquals("declined", order.order_status);

        // Clearing brings back the full list, and the back arrow then finishes the screen.
        activity.findViewById(R.id.mbCustomOrdersClearFilter).performClick();
        Host.runUntil(() -> orders().size() >= 12);
        activity.findViewById(R.id.ivCustomOrdersBack).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void karigarSeesKarigarTextsAndDates() {
        // Written with commit and before launch, so isKarigar already sees c_type 2 when the rows
        // bind.
        RuntimeEnvironment.getApplication().getSharedPreferences("session", 0).edit().putString("session_model", "{\"c_type\":\"2\"}").commit();
        launch();
        Host.runUntil(() -> orders().size() >= 12);
        assertEquals("New Order", text(row("#7"), R.id.tvCustomOrderStatus));
        TextView due = row("#2").findViewById(R.id.tvCustomOrderKarigarDueDate);
        // For a karigar, the due date of #2 is one day off and shows in light red.
        assertEquals("Due Date: " + day(1), due.getText().toString());
        assertEquals(ContextCompat.getColor(activity, R.color.light_red_color), due.getCurrentTextColor());
    }

    @Test
    public void addedOrderIsListedAfterRefresh() throws Exception {
        launch();
        activity.findViewById(R.id.mbCustomOrdersAdd).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        AddCustomOrderActivity form = Robolectric.buildActivity(AddCustomOrderActivity.class, intent).setup().get();
        // Saving the form untouched must fail the server's name check and leave the form open.
        form.findViewById(R.id.mbAddCustomOrderSave).performClick();
        Host.runUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("pro_name is required"));
        assertFalse(form.isFinishing());

        ((EditText) form.findViewById(R.id.etAddCustomOrderName)).setText("Test Bracelet");
        ((EditText) form.findViewById(R.id.etAddCustomOrderWeight)).setText("7.500");
        ((EditText) form.findViewById(R.id.etAddCustomOrderCount)).setText("2");
        ((EditText) form.findViewById(R.id.etAddCustomOrderCountType)).setText("pcs");
        ((EditText) form.findViewById(R.id.etAddCustomOrderDueDate)).setText(LocalDate.now().plusDays(20).toString());
        form.findViewById(R.id.mbAddCustomOrderSave).performClick();
        // The form's finish() on success is what ends this wait.
        Host.runUntil(form::isFinishing);

        // The refresh listener is private in SwipeRefreshLayout, so it is read by reflection and
        // called the way a swipe would call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(R.id.srlCustomOrders))).onRefresh();
        // The new order is expected at the top of the list after the refresh.
        Host.runUntil(() -> !orders().isEmpty() && "Test Bracelet".equals(orders().get(0).pro_name));
        View row = row("#" + orders().get(0).co_id);
        assertEquals("Qty: 2 pcs", text(row, R.id.tvCustomOrderQuantity));
        // A newly added order starts as Pending.
        assertEquals("Pending", text(row, R.id.tvCustomOrderStatus));

        CustomOrder order = new CustomOrder();
        order.pro_name = "Gold Chain";
        // open carries a partly filled order, and the form shows what it has.
        AddCustomOrderActivity.open(activity, order);
        form = Robolectric.buildActivity(AddCustomOrderActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("Gold Chain", ((EditText) form.findViewById(R.id.etAddCustomOrderName)).getText().toString());
    }

    @Test
    public void failedPageIsAnErrorAndEmptyPageEndsPaging() throws Exception {
        // With status lost the server answers HTTP 400, which must come back as a LoadResult.Error
        // carrying that message.
        PagingSource.LoadResult<Integer, CustomOrder> failed = load(new CustomOrderFilter("", "", "lost", "0"), null);
        assertTrue(((PagingSource.LoadResult.Error<Integer, CustomOrder>) failed).getThrowable().getMessage().contains("HTTP 400"));
        // Page 99 is past the data, so the result is an empty page whose previous key is 98 and
        // whose null next key ends paging.
        PagingSource.LoadResult.Page<Integer, CustomOrder> last = (PagingSource.LoadResult.Page<Integer, CustomOrder>) load(new CustomOrderFilter(), 99);
        assertTrue(last.getData().isEmpty());
        assertEquals(Integer.valueOf(98), last.getPrevKey());
        assertEquals(null, last.getNextKey());
    }

    private PagingSource.LoadResult<Integer, CustomOrder> load(CustomOrderFilter filter, Integer key) throws Exception {
        ListenableFuture<PagingSource.LoadResult<Integer, CustomOrder>> future = new CustomOrderSource(RuntimeEnvironment.getApplication(), filter)
                .loadFuture(new PagingSource.LoadParams.Refresh<>(key, 10, false));
        // The future completes asynchronously, so it is read only once done.
        Host.runUntil(future::isDone);
        return future.get();
    }

    @Test
    public void statusAndDueDateRules() {
        String[] statuses = {"pending", "accepted", "declined", "inprogress", "ready", "delivered", "karigar", "cancelled", "other"};
        String[] customer = {"Pending", "Accepted", "Declined", "In progress", "Order Ready", "Delivered", "Assigned to karigar", "Customer Cancelled", ""};
        int[] colors = {R.color.pending, R.color.accepted, R.color.declined, R.color.inprogress, R.color.ready, R.color.delivered, R.color.karigar, R.color.cancelled, R.color.inprogress};
        // The last case, other, is an unknown status and gets empty text with the in-progress
        // colour.
        for (int i = 0; i < statuses.length; i++) {
            assertEquals(customer[i], CustomOrderViewHolder.getStatusText(statuses[i], false));
            assertEquals(colors[i], CustomOrderViewHolder.getStatusColor(statuses[i], false));
        }
        // Karigar wording differs: ready reads Delivered, and karigar reads New Order in its own
        // colour, while ready keeps its colour.
        assertEquals("Delivered", CustomOrderViewHolder.getStatusText("ready", true));
        assertEquals("New Order", CustomOrderViewHolder.getStatusText("karigar", true));
        assertEquals(R.color.new_order, CustomOrderViewHolder.getStatusColor("karigar", true));
        assertEquals(R.color.ready, CustomOrderViewHolder.getStatusColor("ready", true));

        CustomOrder order = new CustomOrder();
        order.due_date = LocalDate.now().plusDays(2).toString();
        order.karigar_due_date = LocalDate.now().plusDays(4).toString();
        // A customer date 2 days ahead is within three days; a karigar date 4 days ahead is not.
        assertTrue(order.isDueInThreeDays(false));
        assertFalse(order.isDueInThreeDays(true));
        order.due_date = LocalDate.now().minusDays(1).toString();
        // A past date also counts as due soon.
        assertTrue(order.isDueInThreeDays(false));
        // The karigar flag picks karigar_due_date for display.
        assertEquals(day(4), order.getDueDate(true));
    }
}
