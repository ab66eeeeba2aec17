/*
 * Lists billing products, one row per SkuDetails showing its title and price, and starts the
 * store's purchase flow for a product when its row is tapped. It keeps the activity, the list and
 * the BillingClient it was given. The activity inflates rows and hosts the purchase screen, and
 * the client must already be connected for the flow to launch.
 */
package com.ixbenix.tiktokit;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;

import java.util.List;

public class productAdapter extends RecyclerView.Adapter<productAdapter.MyViewHolder> {
    private Activity activity;
    /**
     * Held by reference, not copied; changes to the list show only after the adapter is notified
     * of them.
     */
    private List<SkuDetails> skuDetailsList;
    private BillingClient billingClient;

    public productAdapter(Activity activity, List<SkuDetails> skuDetailsList, BillingClient billingClient) {
        this.activity = activity;
        this.skuDetailsList = skuDetailsList;
        this.billingClient = billingClient;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(activity).inflate(R.layout.layout_product_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Final so the click listener can capture it; each bind replaces the row's listener, so a
        // recycled row buys the product it now shows.
        final SkuDetails sku = skuDetailsList.get(position);
        holder.title.setText(sku.getTitle());
        holder.price.setText(sku.getPrice());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(sku).build());
            }
        });
    }

    @Override
    public int getItemCount() {
        return skuDetailsList.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView price;

        MyViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.product_title);
            price = itemView.findViewById(R.id.product_price);
        }
    }
}
