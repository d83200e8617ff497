/*
 * Stand-in for the Google Play billing service (the store app) that BillingClient connects to. It answers unpaid:
 * nothing is for sale and nothing is owned, so every query of a product is ITEM_UNAVAILABLE and every purchase
 * fails. Only a test's own call sets anything else: putOnSale lists a product, own gives the user a one-time
 * purchase, setRunning(false) stops the service, reset brings it back to unpaid.
 */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class BillingService {
    static final Map<String, ProductDetails> products = new HashMap<>();
    /** Owned one-time purchases, by purchase token. */
    static final Map<String, Purchase> owned = new LinkedHashMap<>();
    static final Set<BillingClient> connected = new HashSet<>();
    static boolean running = true;

    private BillingService() {
    }

    public static void putOnSale(ProductDetails product) {
        products.put(product.getProductId(), product);
    }

    public static void own(Purchase purchase) {
        owned.put(purchase.getPurchaseToken(), purchase);
    }

    /** Stopping drops every connection. */
    public static void setRunning(boolean run) {
        running = run;
        if (!run) {
            for (BillingClient client : new ArrayList<>(connected)) {
                client.disconnect();
            }
            connected.clear();
        }
    }

    public static void reset() {
        products.clear();
        owned.clear();
        connected.clear();
        running = true;
    }
}
