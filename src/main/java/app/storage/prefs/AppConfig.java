package app.storage.prefs;

import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;

/**
 * The app's prefs file names and the key names that PrefsManager and RemotesStore read.
 */
public class AppConfig {
    /**
     * These defaults hold until update replaces them.
     */
    private String prefsFileName = "remote_prefs";
    private String remotesPrefsFileName = "remotes_prefs";
    private String premiumKey = "premiumUser";
    private String flagKey = "flag";
    private String launchCountKey = "launchCount";

    /**
     * Sets the values that the JSON object carries, under the field names, and keeps the others.
     */
    public void update(String json) {
        // The instance creator hands Gson this object, so fields absent from the JSON keep their
        // current values. For example, {"flagKey":"newFlag"} changes only flagKey.
        new GsonBuilder()
                .registerTypeAdapter(AppConfig.class, (InstanceCreator<AppConfig>) type -> this)
                .create()
                .fromJson(json, AppConfig.class);
    }

    public String getPrefsFileName() {
        return prefsFileName;
    }

    public String getRemotesPrefsFileName() {
        return remotesPrefsFileName;
    }

    public String getPremiumKey() {
        return premiumKey;
    }

    public String getFlagKey() {
        return flagKey;
    }

    public String getLaunchCountKey() {
        return launchCountKey;
    }
}
