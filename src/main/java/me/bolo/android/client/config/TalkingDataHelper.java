/*
 * Forwards login, registration, order placement and payment events to the TalkingDataAppCpa SDK.
 * Each of the four event methods first checks that a stored user id exists and does nothing
 * otherwise. The two order methods turn the reservation's decimal amount string into an integer
 * count of hundredths and report it in CNY.
 */
package me.bolo.android.client.config;

import android.content.Context;

import com.tendcloud.appcpa.Order;
import com.tendcloud.appcpa.TalkingDataAppCpa;

import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.model.order.Reservation;

public class TalkingDataHelper {
    public static final String TALKINGDATA_ID = "YOUR_TALKINGDATA_APP_ID";

    public static void init(Context context) {
        TalkingDataAppCpa.init(BolomeApp.get().getApplicationContext(), TALKINGDATA_ID, "as_wdj");
    }

    public static void onLogin(String username) {
        if (BolomePreferences.userId.get() != null) {
            TalkingDataAppCpa.onLogin(username);
        }
    }

    public static void onRegister(String username) {
        if (BolomePreferences.userId.get() != null) {
            TalkingDataAppCpa.onRegister(username);
        }
    }

    public static void onOrderConfirmed(Reservation reservation){
        if (BolomePreferences.userId.get() != null) {

            // The amount is parsed as a double, multiplied by 100 and rounded, so "12.34" becomes
            // 1234. Rounding absorbs floating error such as 1233.9999…, and a null or non-numeric
            // amount throws from parseDouble.
            Order order = Order.createOrder(reservation.id, ((int) Math.round(Double.parseDouble(reservation.amount) * 100)), "CNY");
            TalkingDataAppCpa.onPlaceOrder(BolomePreferences.userId.get(), order);
        }
    }

    public static void onOrderPayed(Reservation reservation){
        if (BolomePreferences.userId.get() != null) {

            // This uses the same hundredths conversion as onOrderConfirmed, and the payment
            // channel is always reported as alipay.
            TalkingDataAppCpa.onOrderPaySucc(BolomePreferences.userId.get(), reservation.id,
                    ((int) Math.round(Double.parseDouble(reservation.amount) * 100)), "CNY", "alipay");
        }
    }
}
