/*
 * Checks the RemoteStorage singleton. saveLastClosedActivity writes to the prefs file named by
 * getPrefsName under "last_closed_activity". Three keys are fixed strings, and the two remote-list
 * keys both begin with the prefs name and differ from each other.
 */
package com.zalnotor.mitsubishi_ac_remotes.storage;

import static org.junit.Assert.*;

import app.remote.main.AppTest;

import org.junit.Test;

public class RemoteStorageTest extends AppTest {
    @Test
    public void keysAndLastClosedActivity() {
        // start() runs MainActivity, which initialises RemoteStorage before getInstance is read.
        start();
        RemoteStorage storage = RemoteStorage.getInstance();

        storage.saveLastClosedActivity("SettingsActivity");

        assertEquals("SettingsActivity", prefsFile(storage.getPrefsName()).getString("last_closed_activity", null));
        assertTrue(storage.getSavedRemotesKey().startsWith(storage.getPrefsName()));
        assertTrue(storage.getRemotesSorterKey().startsWith(storage.getPrefsName()));
        assertNotEquals(storage.getSavedRemotesKey(), storage.getRemotesSorterKey());
        assertEquals("premium_user", storage.getPremiumUserKey());
        assertEquals("startupCount", storage.getStartupCountKey());
        assertEquals("emitterDefined", storage.getEmitterDefinedKey());
    }
}
