/*
 * Exercises Google Play Billing. onCreate builds a BillingClient with pending purchases enabled
 * and this activity as the purchase listener, then setup opens the connection and toasts whether
 * it is ready. Tapping load, once the client is ready, queries details for one in-app product id.
 * An OK result hands the list and the client to productAdapter to fill the RecyclerView. UI work
 * in the setup and query callbacks is posted with runOnUiThread.
 */
package com.ixbenix.tiktokit;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

public class test extends AppCompatActivity implements PurchasesUpdatedListener {
    Button load;
    RecyclerView allproducts;
    private BillingClient billingClient;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        load=findViewById(R.id.btn_load);
        allproducts=findViewById(R.id.recycler_product);
        // Tells RecyclerView that content changes will not resize it, so it can skip re-measuring
        // itself.
        allproducts.setHasFixedSize(true);
        allproducts.setLayoutManager(new LinearLayoutManager(this));

        //init billing client
        billingClient=BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(this)
                .build();
        // Must follow build, because setup calls startConnection on billingClient.
        setup();

        load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the connection is not ready yet, the tap is ignored without any message.
                if(billingClient.isReady())
                {
                    List<String> skuList=new ArrayList<>();
                    // android.test.canceled is one of the static test product ids reserved by Play
                    // Billing, not a real catalogue item.
                    skuList.add("android.test.canceled");
                    SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                    // INAPP limits the query to one-time products, not subscriptions.
                    params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
                    billingClient.querySkuDetailsAsync(params.build(),new SkuDetailsResponseListener(){

                        @Override
                        public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                            //if all ok i.e no error
                            runOnUiThread(() -> {
                            // Any code other than OK, including errors, shows the same toast and
                            // leaves the current adapter in place.
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                loadproducts(list);
                            }
                            else
                            {
                                Toast.makeText(test.this, " Can't query Products!", Toast.LENGTH_SHORT).show();
                            }
                            });
                        }

                        // A new adapter is built on every successful query, so repeated taps
                        // rebuild the list from scratch.
                        private void loadproducts(List<SkuDetails> list) {
                            //now the product has been loaded
                            productAdapter adapter=new productAdapter(test.this,list,billingClient);
                            allproducts.setAdapter(adapter);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> list) {
        // Shows the same toast for every update, whatever the result code or the purchase list.
        Toast.makeText(this, " CPurchase item!", Toast.LENGTH_SHORT).show();
    }

    private void setup() {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                runOnUiThread(() -> {
                // Only OK counts as ready. Every other response code gets the not-ready toast.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Toast.makeText(test.this, " BillingClient is ready!", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(test.this, " BillingClient NOT ready!", Toast.LENGTH_SHORT).show();
                }
                });
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Only reports the loss. No reconnect is started, and load keeps checking isReady
                // before each query.
                Toast.makeText(test.this, " BillingClient disconnected!", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
