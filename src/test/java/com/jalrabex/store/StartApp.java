package com.jalrabex.store;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.io.PrintStream;

/**
 * The README's start command, not a test (its name keeps it out of the test run): starts the
 * backend stand-in, launches CustomOrderActivity under Robolectric as the launcher would, lets the
 * list load page by page and prints the rows the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        PrintStream out = System.out;
        System.setOut(new PrintStream(OutputStream.nullOutputStream())); // paging's own log prints every step
        Host.startBackend();
        CustomOrderActivity activity = Robolectric.buildActivity(CustomOrderActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvCustomOrders);
        // Rows bound near the end of the list ask for the next page: lay out until no more come.
        int[] seen = {0, 0};
        Host.runUntil(() -> {
            Host.layOut(list);
            int count = list.getAdapter().getItemCount();
            seen[1] = count > 0 && count == seen[0] ? seen[1] + 1 : 0;
            seen[0] = count;
            return seen[1] == 50;
        });
        System.setOut(out);
        int[] ids = {R.id.tvCustomOrderNo, R.id.tvCustomOrderDate, R.id.tvCustomOrderName, R.id.tvCustomOrderWeight,
                R.id.tvCustomOrderQuantity, R.id.tvCustomOrderStatus, R.id.tvCustomOrderKarigarDueDate};
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            for (int id : ids) {
                View view = list.getChildAt(i).findViewById(id);
                row.append(row.length() > 0 ? " | " : "").append(((TextView) view).getText());
            }
            out.println(row);
        }
    }
}
