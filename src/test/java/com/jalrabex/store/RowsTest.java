/*
 * Inflates and binds single rows and checks model helpers under Robolectric: metal rate rows,
 * saving-plan installment rows with their pay window and dialogs, the generated saving-plan
 * binding, and the helpers for banners, index categories, recent products, chit options, order
 * weights and list diffs. setUp gives each test a fresh activity whose content is a RecyclerView.
 * That view serves as the parent for inflation, and in the checkable test it is laid out through
 * Host.layOut so that both rows get view holders. Dialogs opened by a tap are found by tag after
 * pending fragment transactions have run.
 */
package com.jalrabex.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrabex.store.databinding.LayoutSavingPlanBinding;
import com.jalrabex.store.models.BannerModel;
import com.jalrabex.store.models.CartProduct;
import com.jalrabex.store.models.CategoryModel;
import com.jalrabex.store.models.ChitOption;
import com.jalrabex.store.models.DataModelIndex;
import com.jalrabex.store.models.OrderProduct;
import com.jalrabex.store.models.RecentProduct;
import com.jalrabex.store.models.SavingAccount;
import com.jalrabex.store.models.SavingPaymentHistoryModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RowsTest {

    AppCompatActivity screen;
    RecyclerView parent;

    @Before
    public void setUp() {
        screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        parent = new RecyclerView(screen);
        parent.setLayoutManager(new LinearLayoutManager(screen));
        screen.setContentView(parent);
    }

    /**
     * Each rate shares purity, price and time, so rows differ only by metal and checked state.
     */
    private static DigitalMetalRate rate(String metal, boolean isChecked) {
        DigitalMetalRate rate = new DigitalMetalRate();
        rate.metal = metal;
        rate.purity = "24K";
        rate.rate = "6500";
        rate.created_at = "2024-05-01 10:30:00";
        rate.isChecked = isChecked;
        return rate;
    }

    @Test
    public void metalRateRowsBindAndReportTheTappedPosition() {
        DigitalMetalRateViewHolder gold = DigitalMetalRateViewHolder.create(parent, DigitalMetalRateViewType.DIGI_GOLD);
        gold.bind(rate("GOLD", false), DigitalMetalRateViewType.DIGI_GOLD, null);
        // The metal "GOLD" is expected to be shown as "Gold".
        assertEquals("Gold", gold.tvMetalRateItemName.getText().toString());
        assertEquals("24K", gold.tvMetalRateItemPurity.getText().toString());
        assertEquals("\u20b9 6500/gm", gold.tvMetalRateItemRate.getText().toString());
        // A stored time of "2024-05-01 10:30:00" is expected to appear as "01 May 2024, 10:30 AM".
        assertEquals("01 May 2024, 10:30 AM", gold.tvMetalRateItemTime.getText().toString());
        assertEquals(R.drawable.ic_gold_brick, shadowOf(gold.ivMetalRateItemImage.getDrawable()).getCreatedFromResId());
        // The gold row type has no radio button, so the field stays null; only the checkable rows
        // have one.
        assertNull(gold.rbMetalRate);

        // The first rate is lowercase "gold", so the rows are checked with mixed-case metal names.
        List<DigitalMetalRate> rates = List.of(rate("gold", false), rate("silver", true));
        int[] tapped = {-1};
        parent.setAdapter(new RecyclerView.Adapter<DigitalMetalRateViewHolder>() {
            @NonNull
            public DigitalMetalRateViewHolder onCreateViewHolder(@NonNull ViewGroup group, int viewType) {
                return DigitalMetalRateViewHolder.create(group, DigitalMetalRateViewType.CHECKABLE);
            }

            public void onBindViewHolder(@NonNull DigitalMetalRateViewHolder holder, int position) {
                // The listener records the index it is given, which the click below checks.
                holder.bind(rates.get(position), DigitalMetalRateViewType.CHECKABLE, (index, model) -> tapped[0] = index);
            }

            public int getItemCount() {
                return rates.size();
            }
        });
        // Without layout the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition would return null.
        Host.layOut(parent);
        DigitalMetalRateViewHolder first = (DigitalMetalRateViewHolder) parent.findViewHolderForAdapterPosition(0);
        DigitalMetalRateViewHolder silver = (DigitalMetalRateViewHolder) parent.findViewHolderForAdapterPosition(1);
        assertFalse(first.rbMetalRate.isChecked());
        // The radio buttons are expected to mirror each model's isChecked.
        assertTrue(silver.rbMetalRate.isChecked());
        assertEquals(R.drawable.ic_silver_brick, shadowOf(silver.ivMetalRateItemImage.getDrawable()).getCreatedFromResId());
        // Tapping the whole row is expected to report position 0 and to mark that model as
        // checked.
        first.itemView.performClick();
        assertEquals(0, tapped[0]);
        assertTrue(rates.get(0).isChecked);
    }

    /**
     * Every installment is number 3 with a fixed total, gold rate, grams and paid time; status,
     * due date, gold-rate visibility and the listener vary by case.
     */
    private PaymentHistoryViewHolder installment(String status, String dueDate, boolean showGoldRate, PendingPaymentClickListener listener) {
        SavingPaymentHistoryModel model = new SavingPaymentHistoryModel();
        model.scp_inst_no = "3";
        model.scp_total = "1000";
        model.scp_gold_rate = "6500";
        model.scp_gold_gram = "0.154";
        model.scp_paid_at = "2024-05-01 10:30:00";
        model.scp_due_date = dueDate;
        model.scp_status = status;
        PaymentHistoryViewHolder holder = new PaymentHistoryViewHolder(LayoutInflater.from(screen).inflate(R.layout.layout_saving_payment_history_item, parent, false));
        holder.bind(model, showGoldRate, true, listener);
        return holder;
    }

    private DialogFragment shown(String tag) {
        // Showing a DialogFragment commits its transaction asynchronously, so pending transactions
        // are run before the lookup by tag, or it would find nothing.
        screen.getSupportFragmentManager().executePendingTransactions();
        return (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void installmentRowsPayWithinTheWindowAndShowDetails() {
        PaymentHistoryViewHolder paid = installment("Paid", null, true, null);
        // A paid row is named after its installment number and dated by its paid time, and it
        // hides the pay button.
        assertEquals("Installment 3", paid.tvSavingPaymentHistoryName.getText().toString());
        assertEquals("01 May 2024, 10:30 AM", paid.tvSavingPaymentHistoryDate.getText().toString());
        assertEquals(View.VISIBLE, paid.tvSavingPaymentHistoryGoldRate.getVisibility());
        assertEquals(View.GONE, paid.mbSavingPaymentHistoryPay.getVisibility());
        assertEquals(R.drawable.ic_digi_gold_transaction_paid, shadowOf(paid.ivSavingPaymentHistoryStatus.getDrawable()).getCreatedFromResId());
        paid.tvSavingPaymentHistoryDetails.performClick();
        // Tapping details opens a dialog tagged "saving_plan_payment_details" whose view is a
        // TextView that includes the gold rate.
        assertTrue(((TextView) shown("saving_plan_payment_details").getView()).getText().toString().contains("Gold Rate: \u20b9 6500"));
        // The lowercase "paid" status combined with showGoldRate false is expected to hide the
        // gold-locked text.
        assertEquals(View.GONE, installment("paid", null, false, null).tvSavingPaymentHistoryGoldLocked.getVisibility());

        List<SavingPaymentHistoryModel> payments = new ArrayList<>();
        String dueTenDaysAgo = LocalDate.now().minusDays(10).toString();
        PaymentHistoryViewHolder due = installment("pending", dueTenDaysAgo, true, payments::add);
        // A pending row shows its due date, formatted by MyConfig.getDate, in place of a paid
        // time, and it hides details.
        assertEquals("DUE DATE - " + MyConfig.getDate(dueTenDaysAgo), due.tvSavingPaymentHistoryDate.getText().toString());
        assertEquals(View.GONE, due.tvSavingPaymentHistoryDetails.getVisibility());
        // Ten days past the due date is inside the pay window, so the tap reaches the listener
        // once.
        due.mbSavingPaymentHistoryPay.performClick();
        assertEquals(1, payments.size());

        SavingPaymentHistoryModel next = new SavingPaymentHistoryModel();
        next.scp_status = "pending";
        next.scp_due_date = "soon";
        // Rebinding the same holder mimics recycling; a due date that cannot be parsed, such as
        // "soon", is expected to hide the pay button.
        due.bind(next, true, true, payments::add);
        assertEquals(View.GONE, due.mbSavingPaymentHistoryPay.getVisibility());
        next.scp_due_date = LocalDate.now().plusDays(30).toString();
        // With the third flag false, a pending row 30 days ahead still shows its due date.
        due.bind(next, true, false, payments::add);
        assertEquals("DUE DATE - " + MyConfig.getDate(next.scp_due_date), due.tvSavingPaymentHistoryDate.getText().toString());

        PaymentHistoryViewHolder early = installment("pending", LocalDate.now().plusDays(5).toString(), true, payments::add);
        // Paying 5 days early does not call the listener and instead shows a "popup_fragment"
        // dialog whose message sits in android.R.id.message.
        early.mbSavingPaymentHistoryPay.performClick();
        assertEquals(1, payments.size());
        assertEquals("Sorry, You can't pay before due date", ((TextView) shown("popup_fragment").getDialog().findViewById(android.R.id.message)).getText().toString());
        // An installment 61 days overdue is also outside the window, so the count stays at 1.
        installment("pending", LocalDate.now().minusDays(61).toString(), true, payments::add).mbSavingPaymentHistoryPay.performClick();
        assertEquals(1, payments.size());
    }

    @Test
    public void savingPlanBindingBindsItsLayoutAndNamesAMissingView() {
        // Inflating with attachToParent true puts the binding's root straight into the
        // RecyclerView.
        LayoutSavingPlanBinding binding = LayoutSavingPlanBinding.inflate(LayoutInflater.from(screen), parent, true);
        assertSame(parent, binding.getRoot().getParent());
        assertEquals(R.id.tvSavingPlanName, binding.tvSavingPlanName.getId());
        assertEquals(R.id.mbSavingPlanBuy, binding.mbSavingPlanBuy.getId());
        try {
            // Binding a layout that lacks the plan's views throws a NullPointerException whose
            // message names the missing view by its full resource name.
            LayoutSavingPlanBinding.bind(LayoutInflater.from(screen).inflate(R.layout.layout_digi_metal_rate, parent, false));
            throw new AssertionError("bound a layout without the plan's views");
        } catch (NullPointerException e) {
            assertEquals("Missing required view with ID: com.jalrabex.store:id/mbSavingPlanBuy", e.getMessage());
        }
    }

    @Test
    public void homeHelpers() {
        DataModelIndex index = new DataModelIndex();
        // With only 2 banners, getBanners3 is expected to return the list itself.
        index.banners = new ArrayList<>(Collections.nCopies(2, new BannerModel()));
        assertSame(index.banners, index.getBanners3());
        index.banners = new ArrayList<>();
        for (int i = 0; i < 7; i++) index.banners.add(new BannerModel());
        // With 7 banners the split is 3, 2 and 2: indexes 0–2, 3–4 and 5–6.
        assertEquals(index.banners.subList(0, 3), index.getBanners1());
        assertEquals(index.banners.subList(3, 5), index.getBanners2());
        assertEquals(index.banners.subList(5, 7), index.getBanners3());

        index.subcats = new ArrayList<>();
        for (int i = 0; i < 5; i++) index.subcats.add(new CategoryModel("" + i, "Cat " + i, ""));
        // With 5 subcategories, the first 3 are kept and a "More" entry is added, giving 4; with 4
        // subcategories, the list itself is returned.
        List<CategoryModel> shown = index.getIndexCat();
        assertEquals(4, shown.size());
        assertEquals("Cat 2", shown.get(2).cat_name);
        assertEquals("More", shown.get(3).cat_name);
        index.subcats.remove(4);
        assertSame(index.subcats, index.getIndexCat());

        RecentProduct gone = new RecentProduct(), seen = new RecentProduct();
        seen.product = new Product();
        index.recent_view = List.of(gone, seen);
        // Recent entries without a product are dropped.
        assertEquals(List.of(seen.product), index.getRecentProducts());

        ChitOption option = new ChitOption();
        String[] types = {"1", "2", "3", "4", "9"};
        int[] icons = {R.drawable.ic_digital_gold_index, R.drawable.ic_saving_plan_index, R.drawable.ic_gift_card_index, R.drawable.ic_digital_silver_index, R.color.transparent};
        for (int i = 0; i < types.length; i++) {
            option.type = types[i];
            assertEquals(icons[i], option.getIcon());
            // Types "1" to "4" each have their own icon and a non-empty subtitle; any other type,
            // here "9", gives a transparent color and an empty subtitle.
            assertEquals(i < 4, !option.getSubtitle().isEmpty());
        }

        OrderProduct product = new OrderProduct();
        product.coi_total = "1200";
        product.pro_gross_weight = "10.000";
        product.coi_p_metal_weight = "0.000";
        product.coi_stone_weight = "1.200";
        // With the first flag true, the row shows the price, "₹ 1200".
        assertEquals("\u20b9 1200", product.getWeightString(true, true));
        // Otherwise the gross weight and the stone carats are shown, and a metal weight of "0.000"
        // does not appear; with both flags false the result is empty.
        assertEquals("G.W: 10.000 g, 1.200 ct", product.getWeightString(false, true));
        assertEquals("", product.getWeightString(false, false));

        CartProduct a = new CartProduct(), b = new CartProduct();
        a.cc_id = "X1";
        b.cc_id = "x1";
        // CartProduct rows count as the same item when cc_id matches ignoring case, but their
        // contents match only when it matches exactly.
        assertTrue(CartProduct.diff.areItemsTheSame(a, b));
        assertFalse(CartProduct.diff.areContentsTheSame(a, b));
        b.cc_id = "X1";
        assertTrue(CartProduct.diff.areContentsTheSame(a, b));
        SavingAccount account = new SavingAccount(), other = new SavingAccount();
        account.sc_id = "A1";
        other.sc_id = "a1";
        // SavingAccount compares sc_id case-sensitively, so "A1" and "a1" are different items.
        assertFalse(SavingAccount.diff.areItemsTheSame(account, other));
        // Two blank payment models, with all ids null, count as the same item.
        assertTrue(SavingPaymentHistoryModel.diff.areItemsTheSame(new SavingPaymentHistoryModel(), new SavingPaymentHistoryModel()));
    }
}
