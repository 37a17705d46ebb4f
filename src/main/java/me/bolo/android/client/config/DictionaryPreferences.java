/*
 * Declares dictionary entries as Preferences in the same SharedPreferences file that
 * BolomePreferences uses, so they are read and written with get and put like any other setting.
 */
package me.bolo.android.client.config;

/**
 * The texts and pictures the server's dictionary names for the live-show cards and the remind
 * dialog, kept beside the app's settings; until the dictionary gives one, a text reads as its
 * default and a picture as null.
 */
public class DictionaryPreferences {

    /**
     * Each default here is what get returns until put stores a value from the dictionary;
     * put(null) brings the default back.
     */
    public static final BolomePreferences.Preference<String> kLiveShowUnderway =
            new BolomePreferences.Preference<>("kLiveShowUnderway", "直播中");
    public static final BolomePreferences.Preference<String> kLiveShowTrailer =
            new BolomePreferences.Preference<>("kLiveShowTrailer", "直播预告");
    public static final BolomePreferences.Preference<String> kReplayLiveShowUnderway =
            new BolomePreferences.Preference<>("kReplayLiveShowUnderway", "重播中");
    public static final BolomePreferences.Preference<String> kReplayLiveShowTrailer =
            new BolomePreferences.Preference<>("kReplayLiveShowTrailer", "重播预告");

    /**
     * These three stay null until stored, so callers must handle a null text.
     */
    public static final BolomePreferences.Preference<String> kLiveShowDialog1 =
            new BolomePreferences.Preference<>("kLiveShowDialog1", (String) null);
    public static final BolomePreferences.Preference<String> kLiveShowDialog2 =
            new BolomePreferences.Preference<>("kLiveShowDialog2", (String) null);
    public static final BolomePreferences.Preference<String> kLiveShowDialog3 =
            new BolomePreferences.Preference<>("kLiveShowDialog3", (String) null);
    /** "true" when the cashier desk offers paying by another person. */
    public static final BolomePreferences.Preference<String> kOpenOtherPay =
            new BolomePreferences.Preference<>("kOpenOtherPay", (String) null);
}
