/*
 * Checks that starting MainActivity twice in one process counts a single launch, both in
 * PrefsManager and in the prefs file under "launchCount". It also checks that a favourites list
 * saved before start is loaded.
 */
package com.zalnotor.mitsubishi_ac_remotes;

import static org.junit.Assert.assertEquals;

import app.remote.main.AppTest;
import app.storage.prefs.PrefsManager;
import app.storage.remotes.RemoteSerializer;
import app.storage.remotes.RemotesStore;

import com.welvazo.generalremotelib.remotes.RemoteObj;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class MainActivityTest extends AppTest {
    @Test
    public void startCountsOneLaunchPerProcessAndLoadsFavourites() {
        ArrayList<RemoteObj> saved = new ArrayList<>(List.of(new RemoteObj("tv/lounge")));
        prefsFile(app().getAppConfig().getRemotesPrefsFileName()).edit()
                .putString("remotes list", new RemoteSerializer().serializeRemotes(saved)).commit();

        // Both starts share one process, since AppTest ends it only after the test, so the second
        // start must not count again.
        start();
        start();

        assertEquals(1, PrefsManager.getInstance().getLaunchCount());
        assertEquals(1, prefsFile(app().getAppConfig().getPrefsFileName()).getInt("launchCount", 0));
        assertEquals("tv/lounge", RemotesStore.getInstance().getRemotes().get(0).getRemoteName());
    }
}
