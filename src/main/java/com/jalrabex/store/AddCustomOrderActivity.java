/*
 * Carries a CustomOrder into a form and posts the edited form to the server. open turns the order
 * into JSON in the "order" extra. onCreate parses it back, copies five of its fields into the text
 * boxes and hooks up the save button. save reads the boxes back into form parameters and sends
 * them with GsonRequest.
 */
package com.jalrabex.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.jalrabex.store.models.CustomOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * Form for a new custom order, prefilled from the order it is opened with. Saving posts it to the
 * server and closes the form; a failure is shown and the form stays.
 */
public class AddCustomOrderActivity extends AppCompatActivity {

    /**
     * Each box matches one server field: name to pro_name, then weight, count, count_type and
     * due_date.
     */
    EditText etAddCustomOrderName, etAddCustomOrderWeight, etAddCustomOrderCount, etAddCustomOrderCountType, etAddCustomOrderDueDate;
    MaterialButton mbAddCustomOrderSave;

    public static void open(Context context, CustomOrder order) {
        // Gson leaves null fields out of the JSON, so an order with only pro_name set reopens with
        // the other boxes empty.
        context.startActivity(new Intent(context, AddCustomOrderActivity.class).putExtra("order", new Gson().toJson(order)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_custom_order);
        etAddCustomOrderName = findViewById(R.id.etAddCustomOrderName);
        etAddCustomOrderWeight = findViewById(R.id.etAddCustomOrderWeight);
        etAddCustomOrderCount = findViewById(R.id.etAddCustomOrderCount);
        etAddCustomOrderCountType = findViewById(R.id.etAddCustomOrderCountType);
        etAddCustomOrderDueDate = findViewById(R.id.etAddCustomOrderDueDate);
        mbAddCustomOrderSave = findViewById(R.id.mbAddCustomOrderSave);

        // Runs after the findViewById calls because it writes into those views.
        CustomOrder order = new Gson().fromJson(getIntent().getStringExtra("order"), CustomOrder.class);
        etAddCustomOrderName.setText(order.pro_name);
        etAddCustomOrderWeight.setText(order.weight);
        etAddCustomOrderCount.setText(order.count);
        etAddCustomOrderCountType.setText(order.count_type);
        etAddCustomOrderDueDate.setText(order.due_date);
        mbAddCustomOrderSave.setOnClickListener(v -> save());
    }

    private void save() {
        // Every box is sent, empty ones as empty strings, and the server judges them: a blank name
        // comes back through onError as a message such as pro_name is required.
        Map<String, String> params = new HashMap<>();
        params.put("pro_name", etAddCustomOrderName.getText().toString());
        params.put("weight", etAddCustomOrderWeight.getText().toString());
        params.put("count", etAddCustomOrderCount.getText().toString());
        params.put("count_type", etAddCustomOrderCountType.getText().toString());
        params.put("due_date", etAddCustomOrderDueDate.getText().toString());
        // The constructor queues the request itself, and POST makes GsonRequest send params as a
        // form body rather than a query string.
        new GsonRequest<>(this, Request.Method.POST, MyConfig.URL + "customer-app/add_custom_order", params, CustomOrder.class, new ApiCallBack<CustomOrder>() {
            @Override
            public void onSuccess(CustomOrder model) {
                finish();
            }

            @Override
            public void onError(String error) {
                // AddCustomOrderActivity.this is needed here because plain this is the callback
                // object.
                Toast.makeText(AddCustomOrderActivity.this, error, Toast.LENGTH_LONG).show();
            }
        });
    }
}
