// Stand-in for the store's in-app billing service, a host service that is not rebuilt: the real
// billing library binds it and asks it over its binder interface; it answers unpaid.
package com.android.vending.billing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;

import java.util.ArrayList;

public class InAppBillingService extends Binder {
    private static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

    // the host's part: lets the billing library find and bind this service
    public static void register(Application application) {
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = "com.android.vending";
        info.serviceInfo.name = InAppBillingService.class.getName();
        shadowOf(application.getPackageManager()).addResolveInfoForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"), info);
        shadowOf(application).setComponentNameAndServiceForBindService(
                new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name), new InAppBillingService());
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        if (code == INTERFACE_TRANSACTION) {
            reply.writeString(DESCRIPTOR);
            return true;
        }
        if (code > 4) {
            return false;
        }
        data.enforceInterface(DESCRIPTOR);
        int apiVersion = data.readInt();
        data.readString(); // the calling package
        reply.writeNoException();
        if (code == 1) { // isBillingSupported: only API version 3
            reply.writeInt(apiVersion == 3 ? 0 : 3);
            return true;
        }
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", 0);
        if (code == 2) { // getSkuDetails: each asked product
            String type = data.readString();
            Bundle asked = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : new Bundle();
            ArrayList<String> details = new ArrayList<>();
            for (String id : asked.getStringArrayList("ITEM_ID_LIST")) {
                // Every product gets a fixed $0.99 price and its id as title and description,
                // where the store returns the product's configured details.
                details.add(String.format("{\"productId\":\"%s\",\"type\":\"%s\",\"title\":\"%s\","
                        + "\"price\":\"$0.99\",\"description\":\"%s\"}", id, type, id, id));
            }
            answer.putStringArrayList("DETAILS_LIST", details);
        } else if (code == 3) { // getBuyIntent: the user cancels, nothing is paid
            // Always a cancel here, with no BUY_INTENT, whereas the Play store's service answers
            // with a buy intent the user confirms.
            answer.putInt("RESPONSE_CODE", 1);
        } else { // getPurchases: none
            answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>());
            answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>());
            answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>());
        }
        reply.writeInt(1);
        answer.writeToParcel(reply, 0);
        return true;
    }
}
