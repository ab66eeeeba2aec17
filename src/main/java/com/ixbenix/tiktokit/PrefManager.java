/*
 * Stores the signed-in customer's id in the app-private SharedPreferences file tiktokit, so later
 * screens can read it back; a missing key reads as null, which noCustomerSaved treats as nobody
 * saved.
 */
package com.ixbenix.tiktokit;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {
    private static final String KEY_CUSTOMER_ID = "customer_id";
    private SharedPreferences pref;

    public PrefManager(Context context) {
        pref = context.getSharedPreferences("tiktokit", Context.MODE_PRIVATE);
    }

    public String getCustomerId() {
        return pref.getString(KEY_CUSTOMER_ID, null);
    }

    public void setCustomerId(String customerId) {
        pref.edit().putString(KEY_CUSTOMER_ID, customerId).apply();
    }

    public boolean noCustomerSaved() {
        return getCustomerId() == null;
    }
}
