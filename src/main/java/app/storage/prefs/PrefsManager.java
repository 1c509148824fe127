/*
 * Wraps one Android SharedPreferences file as a process-wide singleton that holds the app's
 * settings, device pairing values, reward state, download lists and the last used remote.
 * initialize must run once before anything else. It reads the file name and three configurable
 * keys from the app config, opens the file, creates one editor that every setter reuses, and bumps
 * the launch counter. Getters read straight from the file with a default per key. Setters write
 * through the shared editor, some with a synchronous commit and the others with an asynchronous
 * apply. Remotes are stored as strings through RemoteSerializer, and arbitrary objects as Gson
 * JSON.
 */
package app.storage.prefs;

import app.storage.remotes.RemoteSerializer;

import com.welvazo.generalremotelib.remotes.RemoteObj;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.remote.main.RemoteApp;
import app.remote.main.util.AppLog;
import app.remote.main.util.keys.PrefKeys;
import app.remote.main.util.debug.DebugLog;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class PrefsManager {
    public static String filePathKey = "filePath";
    private static PrefsManager instance;
    private static SharedPreferences prefs;
    /**
     * Created once in initPrefs and reused by every write; each apply or commit flushes whatever
     * edits are pending on this editor, not only the ones just made.
     */
    private SharedPreferences.Editor editor;
    private RemoteSerializer serializer;
    /**
     * Guards initialize so the config load and the launch-count increment run at most once for the
     * singleton.
     */
    private boolean initialized;
    private String flagKey;
    private String launchCountKey;
    private String premiumKey;
    private String prefsFileName;

    private AppConfig appConfig;

    private PrefsManager() {

    }

    /**
     * Reads the stored count through getLaunchCount and writes it back with commit, so the new
     * value is on disk before initialize returns; on a first launch the count goes from the
     * default 0 to 1.
     */
    private void incrementLaunchCount() {
        int count = getLaunchCount() + 1;
        editor.putInt(launchCountKey, count);
        editor.commit();
    }

    /**
     * Only creates the object. prefs and editor stay null until initialize runs, so calling any
     * getter or setter before that throws.
     */
    public static PrefsManager getInstance() {
        if (instance == null) {
            instance = new PrefsManager();
        }
        return instance;
    }

    /**
     * The Application must be a RemoteApp or the cast throws. The file name and the flag, premium
     * and launch-count keys all come from its config, so this has to run before initPrefs and
     * before any method that uses those keys.
     */
    private void loadAppConfig(Application application) {
        RemoteApp remoteApp = (RemoteApp) application;
        appConfig = remoteApp.getAppConfig();
        prefsFileName = appConfig.getPrefsFileName();
        premiumKey = appConfig.getPremiumKey();
        flagKey = appConfig.getFlagKey();
        launchCountKey = appConfig.getLaunchCountKey();
    }

    public int getVizioChallengeType() {
        return prefs.getInt("vizioNewChallengeType", -10);
    }

    public int getVizioPairingToken() {
        return prefs.getInt("vizioNewPairingToken", -10);
    }

    public int getVizioPort() {
        return prefs.getInt("vizioPort", 0);
    }

    public String getVizioToken() {
        return prefs.getString("vizioNewToken", null);
    }

    public boolean isVolumeSetOnce() {
        return prefs.getBoolean("volSetOnce", false);
    }

    public boolean isPrivacyPolicyConsent() {
        return prefs.getBoolean("isPrivacyPolicyConsent", false);
    }

    public boolean isFlagSet() {
        return prefs.getBoolean(flagKey, false);
    }

    public boolean isPremiumUser() {
        return prefs.getBoolean(premiumKey, false);
    }

    public boolean isSmartRemoteSent() {
        return prefs.getBoolean("smartRemoteSent", false);
    }

    /**
     * The stored value is an absolute expiry time in epoch milliseconds, set by addRewardTime.
     * When nothing is stored the default 0 minus the current time is negative, so the result is
     * false.
     */
    public boolean isRewardTimeActive() {
        long rewardTimeToAllowAds = prefs.getLong("rewardTimeToAllowAds", 0L);
        long timeTillActive = rewardTimeToAllowAds - System.currentTimeMillis();
        return timeTillActive > 0;
    }

    public void markDownloadRemotesOnceComplete() {
        editor.putBoolean("downloadRemotesOnceComp", true);
        editor.apply();
    }

    public void markIrWorks() {
        editor.putBoolean("irWorks", true);
        editor.commit();
    }

    /**
     * Order matters: the config supplies prefsFileName for initPrefs, and initPrefs creates the
     * editor that incrementLaunchCount writes with. A second call returns the existing instance
     * without touching the counter.
     */
    public PrefsManager initialize(Application application) {
        if (initialized) return instance;
        loadAppConfig(application);
        initPrefs(application);
        incrementLaunchCount();
        initialized = true;
        return instance;
    }

    public void setExternalIRChecked(boolean val) {
        editor.putBoolean("setExternalIRChecked", val);
        editor.commit();
    }

    public int getRestartedCount() {
        return prefs.getInt("restartedCount", 0);
    }

    public String getConfigValue() {
        return prefs.getString(PrefKeys.CONFIG_KEY, "");
    }

    public int getLaunchCount() {
        return prefs.getInt(launchCountKey, 0);
    }

    public void setFetchRemoteConfig(boolean val) {
        editor.putBoolean("fetchRemoteConfig", val);
        editor.apply();
    }

    public boolean isDownloadRemotesOnceComplete() {
        return prefs.getBoolean("downloadRemotesOnceComp", false);
    }

    public boolean isExternalIRChecked() {
        return prefs.getBoolean("setExternalIRChecked", false);
    }

    public void setVibrate(boolean val) {
        editor.putBoolean("vibrate", val);
        editor.commit();
    }

    public boolean isIrWorks() {
        return prefs.getBoolean("irWorks", false);
    }

    public void setCurrentTV(String tvName) {
        editor.putString("currentTV", tvName);
        editor.commit();
    }

    public String getLastCategory() {
        return prefs.getString("lastCategory", null);
    }

    public String getLastCompany() {
        return prefs.getString("lastCompany", null);
    }

    public String getLastConnectedSmartDevice() {
        return prefs.getString("getLastConnectedSmartDevice", null);
    }

    public String getFirestickLastSavedIp() {
        return prefs.getString("firestickLastSavedIp", null);
    }

    /**
     * Returns null when nothing has been saved yet. Otherwise it rebuilds the remote with the same
     * serializer that saveLastRemote uses.
     */
    public RemoteObj getLastRemote() {
        String remoteJson = prefs.getString("lastRemote", null);

        if (remoteJson == null) { // First time probably, there is no shared prefs of last remote
            return null;
        }

        DebugLog.log("last remote is not null");
        DebugLog.log("remote from shared prefs: " + remoteJson);// for debugging

        RemoteObj lastRemote = serializer.deserializeRemote(remoteJson);

        // for older versions that save different package name (com.) remove it
        if (lastRemote.getType().contains("com.")) {
            DebugLog.log("seems like remote object contains old package name (com.something). Removing it!");
            // Putting a null string removes the key, so later calls take the early null return
            // instead of deserializing again.
            editor.putString("lastRemote", null);
            editor.apply();
            return null;
        }

        return lastRemote;
    }

    public String getCurrentTV() {
        return prefs.getString("currentTV", null);
    }

    /**
     * Counts the distinct remotes stored in the set, or returns 0 when the set has never been
     * written.
     */
    public int getRewardVideoWatchedCount() {
        Set<String> list = prefs.getStringSet("rewardVideoWatchedRemotesList", null);
        if (list != null) {
            return list.size();
        } else {
            return 0;
        }
    }

    public int getDownloadedRemotesCount() {
        Set<String> list = prefs.getStringSet("downloadedRemotesList", null);
        if (list != null) {
            return list.size();
        } else {
            return 0;
        }
    }

    public String getSamsungToken() {
        return prefs.getString("samsungNewToken", null);
    }

    public int getRestartsInSession() {
        return prefs.getInt("restartsInSession", 0);
    }

    public String getSkyLastRemoteIp() {
        return prefs.getString("skyLastRemoteIp", "");
    }

    public String getSkyLastRemoteName() {
        return prefs.getString("skyLastRemoteName", "");
    }

    public int getSkyLastUsedPort() {
        return prefs.getInt("skyLastUsedPort", -1);
    }

    public boolean isVibrate() {
        return prefs.getBoolean("vibrate", true);
    }

    public boolean isRewardVideoWatched(String companyType) {
        Set<String> list = prefs.getStringSet("rewardVideoWatchedRemotesList", null);
        boolean isContainsList = false;

        if (list != null)
            isContainsList = list.contains(companyType);

        return isContainsList;
    }

    /**
     * Premium sets the reward expiry 100000 hours ahead, which is 360,000,000,000 ms, so
     * isRewardTimeActive stays true. Non-premium sets the expiry to the current moment, so it
     * becomes false at once.
     */
    public void setPremiumUser(boolean isPremiumUser) {
        editor.putBoolean(premiumKey, isPremiumUser);
        editor.apply();

        if (isPremiumUser) {
            AppLog.log("premium user whoooooooo");

            addRewardTime(100000);
        } else {
            addRewardTime(0);
        }
    }

    public void setConfigValue(String value) {
        editor.putString(PrefKeys.CONFIG_KEY, value);
        editor.apply();
    }

    public void setFetchRemoteConfigFirstTime(boolean val) {
        editor.putBoolean("fetchRemoteConfigFirstTime", val).apply();
    }

    public void setLastCompany(String company) {
        editor.putString("lastCompany", company);
        editor.apply();
    }

    public void setVolumeSetOnce(boolean val) {
        editor.putBoolean("volSetOnce", val);
        editor.commit();
    }

    /**
     * The set is written back only when the name is new, so adding a duplicate leaves the stored
     * set unchanged.
     */
    public void addRewardVideoWatchedRemote(String companyName) {
        Set<String> list = prefs.getStringSet("rewardVideoWatchedRemotesList", null);

        // The set returned by SharedPreferences must not be modified, so work on a copy
        if (list == null) {
            list = new HashSet<>();
        } else {
            list = new HashSet<>(list);
        }

        if (!list.contains(companyName)) {
            list.add(companyName);
            editor.putStringSet("rewardVideoWatchedRemotesList", list).apply();
        }
    }

    /**
     * Same copy-then-add pattern as addRewardVideoWatchedRemote; isDownloadedRemote and
     * getDownloadedRemotesCount read this set.
     */
    public void addDownloadedRemote(String filePath) {
        Set<String> list = prefs.getStringSet("downloadedRemotesList", null);
        // The set returned by SharedPreferences must not be modified, so work on a copy
        if (list == null) {
            list = new HashSet<>();
        } else {
            list = new HashSet<>(list);
        }

        if (!list.contains(filePath)) {
            list.add(filePath);
            editor.putStringSet("downloadedRemotesList", list).apply();
        }
    }

    public void setSamsungToken(String token) {
        editor.putString("samsungNewToken", token).apply();
    }

    public void setSkyLastRemoteIp(String ip) {
        editor.putString("skyLastRemoteIp", ip).apply();
    }

    public void setVizioToken(String token) {
        editor.putString("vizioNewToken", token).apply();
    }

    /**
     * Replaces any earlier expiry instead of extending it. The long literals promote the int, so
     * there is no int overflow; for example, 2 hours gives 2 × 3,600,000 = 7,200,000 ms added to
     * the current time.
     */
    public void addRewardTime(int rewardHours) {
        long hoursInMillis = rewardHours * 60L * 60L * 1000L;
        editor.putLong("rewardTimeToAllowAds", (System.currentTimeMillis() + hoursInMillis));
        editor.apply();
    }

    public void setLastCategory(String category) {
        editor.putString("lastCategory", category);
        editor.apply();
    }

    /**
     * Passes the string to AppConfig.update; appConfig is only set by initialize, so this requires
     * it to have run.
     */
    public void setAppConfig(String appConfig) {
        this.appConfig.update(appConfig);
    }

    public String getFilePath() {
        return prefs.getString(filePathKey, "");
    }

    /**
     * Defaults to true when the key was never written; the boxed Boolean is autoboxed from the
     * primitive read.
     */
    public Boolean getHasSmartDevice() {
        return prefs.getBoolean("hasSmartDevice", true);
    }

    public void setHasSmartDevice(boolean val) {
        editor.putBoolean("hasSmartDevice", val).apply();
    }

    public void setPrivacyPolicyConsent(boolean isConsent) {
        editor.putBoolean("isPrivacyPolicyConsent", isConsent).apply();
    }

    public void setSmartRemoteSent(boolean sent) {
        editor.putBoolean("smartRemoteSent", sent).apply();
    }

    public void setLastConnectedSmartDevice(String smartDeviceType) {
        editor.putString("getLastConnectedSmartDevice", smartDeviceType).apply();
    }

    public void setFirestickLastSavedIp(String ip) {
        editor.putString("firestickLastSavedIp", ip).apply();
    }

    public boolean isHideSearchDialogStartup() {
        return prefs.getBoolean("HideSearchDialogStartup", false);
    }

    public void setVizioChallengeType(int newChallengeType) {
        editor.putInt("vizioNewChallengeType", newChallengeType).apply();
    }

    public void setVizioPort(int port) {
        editor.putInt("vizioPort", port).apply();
    }

    public String getCrashReportKey() {
        return prefs.getString("crashReportKey", "");
    }

    /**
     * Wipes every key in this preferences file, including the launch count and the premium flag.
     */
    public void clearPrefs() {
        DebugLog.log("shared prefs cleared");
        editor.clear();
        editor.apply();
    }

    /**
     * Reads any string key directly and returns null when the key is absent.
     */
    public String getStringByKey(String key) {
        return prefs.getString(key, null);
    }

    public boolean isDownloadedRemote(String filePath) {
        Set<String> list = prefs.getStringSet("downloadedRemotesList", null);
        boolean isContains = false;

        if (list != null)
            isContains = list.contains(filePath);

        return isContains;
    }

    /**
     * MODE_PRIVATE limits the file to this app. The serializer is created here too, so the remote
     * save and load methods also depend on initialize.
     */
    private void initPrefs(Context context) {
        prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
        editor = prefs.edit();
        serializer = new RemoteSerializer();
    }

    public void setSkyLastRemoteName(String lastRemoteName) {
        editor.putString("skyLastRemoteName", lastRemoteName).apply();
    }

    public void setFlag(boolean val) {
        editor.putBoolean(flagKey, val);
        editor.apply();
    }

    public void setVizioPairingToken(int token) {
        editor.putInt("vizioNewPairingToken", token).apply();
    }

    /**
     * Overwrites the single "lastRemote" entry that getLastRemote reads back.
     */
    public void saveLastRemote(RemoteObj remoteObj) {
        String serializedRemote = serializer.serializeRemote(remoteObj);

        editor.putString("lastRemote", serializedRemote);
        AppLog.log("last remote set");
        editor.apply();
    }

    public void setSkyLastUsedPort(int lastUsedPort) {
        editor.putInt("skyLastUsedPort", lastUsedPort).apply();
    }

    /**
     * The Long argument is unboxed, so passing null throws a NullPointerException.
     */
    public void putLongValue(String key, Long value) {
        editor.putLong(key, value).apply();
    }

    /**
     * Reads JSON such as the output of putObjectAsJson for a byte list, and returns null when the
     * key is absent; the TypeToken gives Gson the generic element type.
     */
    public ArrayList<Byte> getByteList(String key) {
        String serializedList = prefs.getString(key, null);
        if (serializedList == null) return null;

        TypeToken listOfBytesType = new TypeToken<ArrayList<Byte>>() {
        };

        Gson gson = new Gson();

        return gson.fromJson(serializedList, listOfBytesType.getType());
    }

    /**
     * Uses commit, so the incremented count is written synchronously, in the same way as the
     * launch count.
     */
    public void incrementRestartCount() {
        int count = getRestartedCount() + 1;
        editor.putInt("restartedCount", count);
        editor.commit();
    }

    public void setFilePath(String filePath) {
        editor.putString(filePathKey, filePath);
        editor.apply();
    }

    public void setRestartsInSession(int count) {
        editor.putInt("restartsInSession", count).apply();
    }

    public void setHideSearchDialogStartup(boolean val) {
        editor.putBoolean("HideSearchDialogStartup", val).apply();
    }

    public void putStringValue(String key, String value) {
        editor.putString(key, value).apply();
    }

    /**
     * defaultVal is unboxed for the platform call, so a null default throws a
     * NullPointerException.
     */
    public long getLongValue(String key, Long defaultVal) {
        return prefs.getLong(key, defaultVal);
    }

    /**
     * Stores the object's Gson JSON form as a plain string, so it can be read back with
     * getStringByKey or, for byte lists, with getByteList.
     */
    public void putObjectAsJson(String key, Object obj) {
        Gson gson = new Gson();
        String jsonString = gson.toJson(obj);
        editor.putString(key, jsonString).apply();
    }
}
