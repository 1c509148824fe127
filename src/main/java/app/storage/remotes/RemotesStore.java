/*
 * Keeps the user's saved remotes as an in-memory list mirrored into its own SharedPreferences
 * file, whose name comes from the app config, under the single key "remotes list". init must run
 * first to create the list, the file handler, the serializer and the editor. loadRemotes then
 * replaces the list with the stored one, filters it and saves it back. Every add, remove or rename
 * edits the list and reserializes the whole list with apply, while lookups by name and file
 * deletion go to RemoteFileHandler instead.
 */
package app.storage.remotes;

import app.storage.prefs.PrefsManager;

import app.remote.main.RemoteApp;
import app.remote.main.util.debug.DebugLog;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.welvazo.generalremotelib.remotes.RemoteObj;
import com.welvazo.generalremotelib.remotes.types.TVButtonsRemote;

import java.util.ArrayList;

public class RemotesStore {
    private static RemotesStore instance;
    /**
     * The working copy of the stored list; saveRemotes writes it out in full after each change.
     */
    private ArrayList<RemoteObj> remotes;
    private RemoteFileHandler remoteFileHandler;
    private RemoteSerializer serializer;
    private SharedPreferences.Editor remotesEditor;
    private SharedPreferences remotesPrefs;

    private void initFields(Activity activity) {
        this.remotes = new ArrayList<>();
        this.remoteFileHandler = new RemoteFileHandler(activity, this);
        this.serializer = new RemoteSerializer();
    }

    private void initPrefs(Activity activity) {
        RemoteApp remoteApp = (RemoteApp) activity.getApplicationContext();
        remotesPrefs = activity.getSharedPreferences(remoteApp.getAppConfig().getRemotesPrefsFileName(), Context.MODE_PRIVATE);
        remotesEditor = remotesPrefs.edit();
    }

    /**
     * Removes only the first remote whose name matches. The loop breaks right after the removal,
     * so the for-each iterator is never advanced past a structural change and no
     * ConcurrentModificationException occurs.
     */
    private void removeRemoteByName(String remoteName) {
        if (this.remotes == null) return;

        for (RemoteObj remoteObj : this.remotes)
            if (remoteObj.getRemoteName().equals(remoteName)) {
                this.remotes.remove(remoteObj);
                break;
            }
    }

    // Singleton
    public static RemotesStore getInstance() {
        if (instance != null) {
            return instance;
        } else {
            instance = new RemotesStore();
            return instance;
        }
    }

    /**
     * Hands the list to RemoteListFilter.removeByType with the "com." prefix and keeps the list it
     * returns, matching the legacy check in PrefsManager.getLastRemote.
     */
    private void filterLegacyRemotes() {
        String targetPackageName = "com.";

        remotes = RemoteListFilter.INSTANCE.removeByType(remotes, targetPackageName);
    }

    private void saveRemotes() {
        String serializedRemotes = serializer.serializeRemotes(remotes);

        remotesEditor.putString("remotes list", serializedRemotes);
        remotesEditor.apply();
    }

    /**
     * Must run before any other method, because every field starts null; the list begins empty
     * until loadRemotes runs.
     */
    public void init(Activity activity) {
        initFields(activity);
        initPrefs(activity);
    }

    /**
     * Drops any earlier entry with the same name before appending, so re-adding a remote replaces
     * it and moves it to the end instead of duplicating it.
     */
    public void addRemote(RemoteObj remote) {
        remote.setFav(true);
        removeRemoteByName(remote.getRemoteName());
        this.remotes.add(remote);

        DebugLog.log("[drawer] after add, saved remotes count: " + remotes.size());

        saveRemotes();
    }

    /**
     * Looks the remote up through the file handler, not through the in-memory list.
     */
    public RemoteObj getRemoteByName(String remoteName) {
        return remoteFileHandler.getRemote(remoteName);
    }

    public boolean hasRemoteKey(String key) {
        return remoteFileHandler.hasRemote(key);
    }

    /**
     * Returns the live list, so changes made by a caller affect the store and are saved with its
     * next change.
     */
    public ArrayList<RemoteObj> getRemotes() {
        return remotes;
    }

    /**
     * An empty stored string means nothing has been saved, and the list from init is kept.
     */
    public void loadRemotes() {
        String serializedRemotesList = remotesPrefs.getString("remotes list", "");
        if (serializedRemotesList.equals("")) return;

        remotes = serializer.deserializeRemotes(serializedRemotesList);

        filterLegacyRemotes();

        /**
         * Save after filter
         */
        saveRemotes();
    }

    public void printRemotes() {
        for (RemoteObj remoteObj : remotes) {
            System.out.println(remoteObj);
        }
    }

    /**
     * Deletes the remote's file and its entry in the remotes list, then saves the list.
     */
    public void removeRemote(String remoteName) {
        // Deletes the file first and then the list entry; the list is saved even when no entry
        // matched.
        remoteFileHandler.deleteRemote(remoteName);

        DebugLog.log("[drawer] before delete, saved remotes count: " + remotes.size());
        removeRemoteByName(remoteName);

        saveRemotes();
    }

    /**
     * Matches the stored remote name against filePath. The matched remote must be a
     * TVButtonsRemote or the cast throws. It is also stored as the last remote in PrefsManager,
     * and the list is saved whether or not anything matched.
     */
    public void renameRemote(String filePath, String newName) {
        int listSize = remotes.size();
        if (listSize == 0) return;

        /**
         * Change the object in the ArrayList
         */
        for (int i = 0; i < listSize; i++) {
            RemoteObj remoteObj = remotes.get(i);
            if (remoteObj.getRemoteName().equals(filePath)) {
                TVButtonsRemote tvObj = (TVButtonsRemote) remoteObj;
                tvObj.setTvName(newName);

                // Update last remote
                PrefsManager.getInstance().saveLastRemote(remoteObj);
                break;
            }

        }

        // Save after change
        saveRemotes();
    }

    /**
     * Does nothing if init has not run. It clears only the stored file; the in-memory list keeps
     * its entries until the next load.
     */
    public void clearRemotesPrefs() {
        DebugLog.log("shared prefs remotes cleared");

        if (remotesEditor == null) return;
        remotesEditor.clear();
        remotesEditor.apply();
    }
}
