/*
 * Robolectric tests of RemotesStore: the favourites list it saves as JSON under "remotes list" in
 * the remotes prefs file, and the remote files RemoteFileHandler reads. Some tests seed that file
 * before start() so that loading sees it. Others start first and then drive the store.
 */
package app.storage.remotes;

import static org.junit.Assert.*;

import app.remote.main.AppTest;
import app.storage.prefs.PrefsManager;

import com.welvazo.generalremotelib.remotes.RemoteObj;
import com.welvazo.generalremotelib.remotes.types.TVButtonsRemote;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class RemotesStoreTest extends AppTest {
    private final RemoteSerializer serializer = new RemoteSerializer();

    private static List<String> names(List<RemoteObj> remotes) {
        return remotes.stream().map(RemoteObj::getRemoteName).toList();
    }

    private static String savedList() {
        return prefsFile(app().getAppConfig().getRemotesPrefsFileName()).getString("remotes list", "");
    }

    @Test
    public void favouritesSurviveRestartAndRename() {
        start();
        RemotesStore store = RemotesStore.getInstance();
        // The same name is added twice but kept once; the expected order is ac/bedroom, then
        // tv/lounge.
        store.addRemote(new TVButtonsRemote("tv/lounge"));
        store.addRemote(new RemoteObj("ac/bedroom"));
        store.addRemote(new TVButtonsRemote("tv/lounge"));
        assertEquals(List.of("ac/bedroom", "tv/lounge"), names(store.getRemotes()));

        // A second start() runs init and loadRemotes again on the same singletons, so the list has
        // to come back from what was saved.
        start();
        store = RemotesStore.getInstance();
        assertEquals(List.of("ac/bedroom", "tv/lounge"), names(store.getRemotes()));
        // The reloaded entry is still a TVButtonsRemote because RemoteSerializer picks the class
        // from the saved type.
        assertTrue(store.getRemotes().get(1) instanceof TVButtonsRemote);

        // The new name must appear in the saved JSON and in the text of PrefsManager's last
        // remote, and that remote must keep its class.
        store.renameRemote("tv/lounge", "Lounge TV");
        assertTrue(savedList().contains("Lounge TV"));
        RemoteObj last = PrefsManager.getInstance().getLastRemote();
        assertTrue(last instanceof TVButtonsRemote);
        assertTrue(last.toString().contains("Lounge TV"));

        // printRemotes writes to System.out, so the stream is swapped for a buffer and restored in
        // finally even if printing throws.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            store.printRemotes();
        } finally {
            System.setOut(out);
        }
        String lines = printed.toString(StandardCharsets.UTF_8);
        assertTrue(lines.contains("ac/bedroom") && lines.contains("fav=true") && lines.contains("Lounge TV"));

        // Clearing removes the saved list, so the read falls back to the empty default.
        store.clearRemotesPrefs();
        assertEquals("", savedList());
    }

    @Test
    public void loadDropsLegacyRemotesAndSavesTheRest() {
        ArrayList<RemoteObj> saved = new ArrayList<>(List.of(new RemoteObj("old"), new TVButtonsRemote("tv/new")));
        // Swapping the simple type name for a full class name builds an older-style save: the
        // first entry becomes legacy, while the TVButtonsRemote entry keeps its current type.
        String legacy = serializer.serializeRemotes(saved).replace("\"RemoteObj\"", "\"com.example.RemoteObj\"");
        // commit writes synchronously, so the list is on disk before start() loads it.
        prefsFile(app().getAppConfig().getRemotesPrefsFileName()).edit().putString("remotes list", legacy).commit();

        start();

        // Loading keeps only the entry with a current type and saves the list back without the
        // legacy type.
        assertEquals(List.of("tv/new"), names(RemotesStore.getInstance().getRemotes()));
        assertFalse(savedList().contains("com."));
    }

    @Test
    public void remoteFilesAreReadAndDeleted() throws Exception {
        // The remote's name holds a folder, so its file sits in a subfolder of the files folder,
        // and that folder must be created before writing.
        File file = new File(app().getFilesDir(), "tv/lounge");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), serializer.serializeRemote(new TVButtonsRemote("tv/lounge")).getBytes(StandardCharsets.UTF_8));
        start();
        RemotesStore store = RemotesStore.getInstance();

        assertTrue(store.hasRemoteKey("tv/lounge"));
        assertTrue(store.getRemoteByName("tv/lounge") instanceof TVButtonsRemote);
        // The remote is also added to the favourites, so its removal can be checked in both the
        // list and the file.
        store.addRemote(store.getRemoteByName("tv/lounge"));

        // removeRemote must delete the file and drop the remote from the list and its saved JSON;
        // with no file left, getRemoteByName returns null.
        store.removeRemote("tv/lounge");

        assertFalse(file.exists());
        assertFalse(store.hasRemoteKey("tv/lounge"));
        assertNull(store.getRemoteByName("tv/lounge"));
        assertEquals(List.of(), names(store.getRemotes()));
        assertFalse(savedList().contains("tv/lounge"));
    }

    @Test
    public void lastRemote() {
        start();
        PrefsManager prefs = PrefsManager.getInstance();
        assertNull(prefs.getLastRemote());

        // A plain RemoteObj saved as the last remote comes back with type "RemoteObj" and exactly
        // that class.
        prefs.saveLastRemote(new RemoteObj("ac/bedroom"));
        RemoteObj last = prefs.getLastRemote();
        assertEquals("ac/bedroom", last.getRemoteName());
        assertEquals("RemoteObj", last.getType());
        assertEquals(RemoteObj.class, last.getClass());

        // A last remote whose saved type is a full class name is not read back, so the result is
        // null.
        prefs.putStringValue("lastRemote", serializer.serializeRemote(new TVButtonsRemote("tv/lounge"))
                .replace("\"TVButtonsRemote\"", "\"com.example.TVButtonsRemote\""));
        assertNull(prefs.getLastRemote());
    }
}
