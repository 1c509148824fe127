/*
 * Robolectric tests of the PrefsManager singleton: each test starts MainActivity, drives setters,
 * then reads the values back through getters. Together they pin down the defaults that callers may
 * rely on. They also show that values land in the prefs file AppConfig names, and that premium
 * status or added reward time each turn on the reward check. Adding the same entry to a set-like
 * list counts once, and clearing leaves the file empty.
 */
package app.storage.prefs;

import static org.junit.Assert.*;

import app.remote.main.AppTest;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class PrefsManagerTest extends AppTest {
    private PrefsManager prefs;

    /**
     * start() runs MainActivity.onCreate, so the storage singletons are set up before getInstance
     * is read; AppTest clears them after each test, so every test sees a fresh instance.
     */
    @Before
    public void startApp() {
        start();
        prefs = PrefsManager.getInstance();
    }

    @Test
    public void settingsHaveDefaultsAndReadBack() {
        // Defaults with nothing stored: the vibrate and smart-device flags are on and the count is
        // zero. The text settings are null, the path and crash-report key are empty strings, and
        // the other flags are off.
        assertTrue(prefs.isVibrate());
        assertTrue(prefs.getHasSmartDevice());
        assertEquals(0, prefs.getRestartedCount());
        assertNull(prefs.getCurrentTV());
        assertNull(prefs.getLastCategory());
        assertNull(prefs.getLastCompany());
        assertEquals("", prefs.getFilePath());
        assertEquals("", prefs.getCrashReportKey());
        assertFalse(prefs.isFlagSet());
        assertFalse(prefs.isIrWorks());

        prefs.setVibrate(false);
        prefs.setHasSmartDevice(false);
        // Two increments on a fresh file must give a restart count of exactly 2.
        prefs.incrementRestartCount();
        prefs.incrementRestartCount();
        prefs.setRestartsInSession(3);
        prefs.setCurrentTV("Lounge");
        prefs.setLastCategory("TV");
        prefs.setLastCompany("Acme");
        prefs.setFilePath("tv/acme");
        // The crash-report key is written through the generic string setter under
        // "crashReportKey", so its getter reads that raw key.
        prefs.putStringValue("crashReportKey", "key");
        prefs.setFlag(true);
        prefs.markIrWorks();
        prefs.markDownloadRemotesOnceComplete();
        prefs.setExternalIRChecked(true);
        prefs.setVolumeSetOnce(true);
        prefs.setPrivacyPolicyConsent(true);
        prefs.setSmartRemoteSent(true);
        prefs.setHideSearchDialogStartup(true);

        assertFalse(prefs.isVibrate());
        assertFalse(prefs.getHasSmartDevice());
        assertEquals(2, prefs.getRestartedCount());
        assertEquals(3, prefs.getRestartsInSession());
        assertEquals("Lounge", prefs.getCurrentTV());
        assertEquals("TV", prefs.getLastCategory());
        assertEquals("Acme", prefs.getLastCompany());
        assertEquals("tv/acme", prefs.getFilePath());
        assertEquals("key", prefs.getCrashReportKey());
        // The flag is read straight from the prefs file under the key AppConfig names, so setFlag
        // must write to that file and not only to memory.
        assertTrue(prefsFile(app().getAppConfig().getPrefsFileName()).getBoolean(app().getAppConfig().getFlagKey(), false));
        assertTrue(prefs.isFlagSet() && prefs.isIrWorks() && prefs.isDownloadRemotesOnceComplete());
        assertTrue(prefs.isExternalIRChecked() && prefs.isVolumeSetOnce() && prefs.isPrivacyPolicyConsent());
        assertTrue(prefs.isSmartRemoteSent() && prefs.isHideSearchDialogStartup());
    }

    @Test
    public void premiumAndRewardTime() {
        assertFalse(prefs.isPremiumUser());
        assertFalse(prefs.isRewardTimeActive());

        // Premium status alone makes the reward check true with no reward time added, and turning
        // premium off makes it false again.
        prefs.setPremiumUser(true);
        assertTrue(prefs.isPremiumUser());
        assertTrue(prefs.isRewardTimeActive());

        prefs.setPremiumUser(false);
        assertFalse(prefs.isPremiumUser());
        assertFalse(prefs.isRewardTimeActive());

        // Adding 2 hours should store now plus 7,200,000 ms (2 × 3,600,000) under
        // rewardTimeToAllowAds. The expiry must therefore lie between the time before the call
        // plus that amount and the time after it plus that amount.
        long before = System.currentTimeMillis();
        prefs.addRewardTime(2);
        long expiry = prefs.getLongValue("rewardTimeToAllowAds", 0L);
        assertTrue(prefs.isRewardTimeActive());
        assertTrue(expiry >= before + 7_200_000L && expiry <= System.currentTimeMillis() + 7_200_000L);
    }

    @Test
    public void downloadedRemotesAndRewardVideoCompaniesCountOnce() {
        assertEquals(0, prefs.getDownloadedRemotesCount());
        assertEquals(0, prefs.getRewardVideoWatchedCount());
        assertFalse(prefs.isDownloadedRemote("tv/a"));
        assertFalse(prefs.isRewardVideoWatched("Acme"));

        // "tv/a" is added twice and "tv/b" once, giving a count of 2, so duplicates are dropped;
        // "Acme" twice likewise counts once.
        prefs.addDownloadedRemote("tv/a");
        prefs.addDownloadedRemote("tv/a");
        prefs.addDownloadedRemote("tv/b");
        prefs.addRewardVideoWatchedRemote("Acme");
        prefs.addRewardVideoWatchedRemote("Acme");

        assertEquals(2, prefs.getDownloadedRemotesCount());
        assertEquals(1, prefs.getRewardVideoWatchedCount());
        assertTrue(prefs.isDownloadedRemote("tv/a"));
        assertFalse(prefs.isDownloadedRemote("tv/c"));
        assertTrue(prefs.isRewardVideoWatched("Acme"));
        assertFalse(prefs.isRewardVideoWatched("Other"));
    }

    @Test
    public void smartTvConnectionDetails() {
        // The defaults tell unset from set: the two pairing values start at -10, one port at 0 and
        // the last used port at -1. Tokens and some saved addresses are null, and the other text
        // values are empty.
        assertEquals(-10, prefs.getVizioChallengeType());
        assertEquals(-10, prefs.getVizioPairingToken());
        assertEquals(0, prefs.getVizioPort());
        assertNull(prefs.getVizioToken());
        assertNull(prefs.getSamsungToken());
        assertEquals("", prefs.getSkyLastRemoteIp());
        assertEquals("", prefs.getSkyLastRemoteName());
        assertEquals(-1, prefs.getSkyLastUsedPort());
        assertNull(prefs.getFirestickLastSavedIp());
        assertNull(prefs.getLastConnectedSmartDevice());

        // Each setter must be read back by its matching getter in the same process.
        prefs.setVizioChallengeType(1);
        prefs.setVizioPairingToken(4321);
        prefs.setVizioPort(7345);
        prefs.setVizioToken("vizio");
        prefs.setSamsungToken("samsung");
        prefs.setSkyLastRemoteIp("127.0.0.2");
        prefs.setSkyLastRemoteName("Sky Q");
        prefs.setSkyLastUsedPort(49160);
        prefs.setFirestickLastSavedIp("127.0.0.3");
        prefs.setLastConnectedSmartDevice("Firestick");

        assertEquals(1, prefs.getVizioChallengeType());
        assertEquals(4321, prefs.getVizioPairingToken());
        assertEquals(7345, prefs.getVizioPort());
        assertEquals("vizio", prefs.getVizioToken());
        assertEquals("samsung", prefs.getSamsungToken());
        assertEquals("127.0.0.2", prefs.getSkyLastRemoteIp());
        assertEquals("Sky Q", prefs.getSkyLastRemoteName());
        assertEquals(49160, prefs.getSkyLastUsedPort());
        assertEquals("127.0.0.3", prefs.getFirestickLastSavedIp());
        assertEquals("Firestick", prefs.getLastConnectedSmartDevice());
    }

    @Test
    public void configValueAndAppConfigUpdate() {
        AppConfig config = app().getAppConfig();
        String prefsFileName = config.getPrefsFileName();
        // The config value is empty until set and is stored apart from AppConfig's fields.
        assertEquals("", prefs.getConfigValue());

        prefs.setConfigValue("{\"ads\":false}");
        // The app's own AppConfig instance must change in place, as AppConfig.update fills only
        // the fields the JSON names. So the flag and launch-count keys take the new values while
        // the prefs file name stays as it was.
        prefs.setAppConfig("{\"flagKey\":\"newFlag\",\"launchCountKey\":\"starts\"}");

        assertEquals("{\"ads\":false}", prefs.getConfigValue());
        assertEquals("newFlag", config.getFlagKey());
        assertEquals("starts", config.getLaunchCountKey());
        assertEquals(prefsFileName, config.getPrefsFileName());
    }

    @Test
    public void genericValues() {
        // With no entry, the string and byte-list getters return null and the long getter returns
        // the caller's default, here 5.
        assertNull(prefs.getStringByKey("name"));
        assertEquals(5L, prefs.getLongValue("time", 5L));
        assertNull(prefs.getByteList("code"));

        prefs.putStringValue("name", "value");
        prefs.putLongValue("time", 1_700_000_000_000L);
        // The byte list is stored as JSON; reading it back must keep -128 and 127, the two ends of
        // the byte range.
        prefs.putObjectAsJson("code", List.of((byte) 1, (byte) -128, (byte) 127));

        assertEquals("value", prefs.getStringByKey("name"));
        assertEquals(1_700_000_000_000L, prefs.getLongValue("time", 5L));
        assertEquals(new ArrayList<>(List.of((byte) 1, (byte) -128, (byte) 127)), prefs.getByteList("code"));
    }

    @Test
    public void clearPrefsEmptiesTheFile() {
        prefs.setCurrentTV("Lounge");
        prefs.setPremiumUser(true);

        // After clearPrefs the file has no entries at all. Getters then fall back to their
        // defaults: the launch counted at start is gone (0) and premium is off.
        prefs.clearPrefs();

        assertTrue(prefsFile(app().getAppConfig().getPrefsFileName()).getAll().isEmpty());
        assertEquals(0, prefs.getLaunchCount());
        assertFalse(prefs.isPremiumUser());
    }
}
