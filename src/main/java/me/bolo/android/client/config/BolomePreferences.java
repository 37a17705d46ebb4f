/*
 * Stores each setting as a typed Preference that reads and writes one key in the private
 * SharedPreferences file returned by getSharedPreferences, so every get and put opens that file
 * through the application object. A Preference chooses its SharedPreferences call from the runtime
 * type of its default when reading, and from the type of the value when writing, so a key must
 * always be written with the same type as its default. Writes go through apply, so they take
 * effect in memory at once and reach disk in the background. Putting null removes the key, after
 * which get returns the default again.
 */
package me.bolo.android.client.config;

import android.content.Context;
import android.content.SharedPreferences;

import me.bolo.android.client.BolomeApp;

/**
 * The app's stored settings and login state, one typed entry each, kept in the "bolome_prefs"
 * SharedPreferences file.
 */
public class BolomePreferences {

    /**
     * The null defaults are cast to String so that the type parameter is inferred as String; get
     * then falls through to getString for these keys.
     */
    public static final Preference<String> token = new Preference<>("token", (String) null);
    public static final Preference<String> userId = new Preference<>("userId", (String) null);
    public static final Preference<String> tourId = new Preference<>("tourId", (String) null);
    public static final Preference<String> avatar = new Preference<>("avatar", (String) null);
    public static final Preference<String> nickName = new Preference<>("nickName", (String) null);
    public static final Preference<String> referCode = new Preference<>("referCode", (String) null);
    public static final Preference<String> birth = new Preference<>("birth", (String) null);
    public static final Preference<String> vipHeader = new Preference<>("vipHeader", (String) null);
    public static final Preference<String> h5Url = new Preference<>("h5Url", (String) null);
    public static final Preference<String> imgHost = new Preference<>("imgHost", (String) null);
    public static final Preference<String> searchHistory = new Preference<>("searchHistory", (String) null);
    public static final Preference<String> uploadPhotoPath = new Preference<>("uploadPhotoPath", (String) null);

    /**
     * -1 is what get returns until a level has been stored.
     */
    public static final Preference<Integer> vipLevel = new Preference<>("vipLevel", -1);
    public static final Preference<Integer> totalPoint = new Preference<>("totalPoint", 0);
    public static final Preference<Integer> couponCount = new Preference<>("couponCount", 0);
    public static final Preference<Integer> showQuantity = new Preference<>("showQuantity", 0);
    public static final Preference<Integer> maxVideoId = new Preference<>("maxVideoId", 0);

    /**
     * Defaults to true, so get reports true until something stores false.
     */
    public static final Preference<Boolean> isFirstInstall = new Preference<>("isFirstInstall", true);
    public static final Preference<Boolean> hasFollowLiveShow = new Preference<>("hasFollowLiveShow", false);
    public static final Preference<Boolean> newUser = new Preference<>("newUser", false);
    public static final Preference<Boolean> reviewEnable = new Preference<>("reviewEnable", false);

    /**
     * Package-private so that every Preference here uses the same file name; callers only use the
     * returned object for the duration of one read or edit.
     */
    static SharedPreferences getSharedPreferences() {
        return BolomeApp.get().getSharedPreferences("bolome_prefs", Context.MODE_PRIVATE);
    }

    /**
     * One stored value of type String, Integer or Boolean, read back as its default when absent.
     */
    public static class Preference<T> {
        private final String mKey;
        private final T mDefault;

        Preference(String key, T defaultValue) {
            mKey = key;
            mDefault = defaultValue;
        }

        @SuppressWarnings("unchecked")
        public T get() {
            SharedPreferences prefs = getSharedPreferences();
            if (!prefs.contains(mKey)) {
                return mDefault;
            }
            // A stored key is read with the getter that matches the default's type; a String
            // preference with a null default is not an Integer or a Boolean, so it falls through
            // to getString.
            if (mDefault instanceof Integer) {
                return (T) Integer.valueOf(prefs.getInt(mKey, 0));
            }
            if (mDefault instanceof Boolean) {
                return (T) Boolean.valueOf(prefs.getBoolean(mKey, false));
            }
            return (T) prefs.getString(mKey, null);
        }

        /**
         * For example, hasNewCoupon.put(true) calls putBoolean, and userId.put(null) removes the
         * key so that userId.get() is null again.
         */
        public void put(T value) {
            SharedPreferences.Editor editor = getSharedPreferences().edit();
            if (value == null) {
                editor.remove(mKey);
            } else if (value instanceof Integer) {
                editor.putInt(mKey, (Integer) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(mKey, (Boolean) value);
            } else {
                // Any other type is stored as its toString text.
                editor.putString(mKey, value.toString());
            }
            editor.apply();
        }

        /**
         * Has the same effect as put(null).
         */
        public void remove() {
            getSharedPreferences().edit().remove(mKey).apply();
        }
    }

    /** The newest of the user's usable coupons seen so far, and whether a newer one came since. */
    public static final Preference<String> couponID = new Preference<>("couponID", (String) null);
    /**
     * CouponsComparator sets this to true in the same step that it stores a newer couponID.
     */
    public static final Preference<Boolean> hasNewCoupon = new Preference<>("hasNewCoupon", false);
}
