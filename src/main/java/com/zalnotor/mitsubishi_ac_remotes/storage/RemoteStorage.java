/*
 * Supplies the preference file name and key names for a shared remotes storage contract, and
 * records the last closed activity in a private SharedPreferences file. One lazily created
 * instance is shared, and init must be given a Context before saveLastClosedActivity runs, because
 * the static prefs stays null until then. Several names derive from AppPrefs.INSTANCE.getName().
 */
package com.zalnotor.mitsubishi_ac_remotes.storage;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import org.jetbrains.annotations.NotNull;

import app.common.remotes.storage.prefs.PrefsKeys;

public class RemoteStorage implements PrefsKeys {
    private static RemoteStorage instance;

    private static SharedPreferences prefs;

    private RemoteStorage() {
    }

    public static RemoteStorage getInstance() {
        if (instance == null) {
            instance = new RemoteStorage();
        }
        return instance;
    }

    public void init(@NonNull Context context) {
        // Because prefs is static, calling init again switches the file for every holder of the
        // instance.
        RemoteStorage.prefs = context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
    }

    @Override
    @NotNull
    public String getSavedRemotesKey() {
        // For example, a name of "x" gives the key "x_saved_remotes".
        return AppPrefs.INSTANCE.getName() + "_saved_remotes";
    }

    @Override
    @NonNull
    public String getPrefsName() {
        return AppPrefs.INSTANCE.getName();
    }

    @Override
    public void saveLastClosedActivity(@NonNull String activityName) {
        // apply() queues the write in the background rather than blocking the caller.
        prefs.edit().putString("last_closed_activity", activityName).apply();
    }

    @Override
    @NotNull
    public String getRemotesSorterKey() {
        return AppPrefs.INSTANCE.getName() + "_remotes_sorter";
    }

    @Override
    @NonNull
    public String getPremiumUserKey() {
        return "premium_user";
    }

    @Override
    public String getStartupCountKey() {
        return "startupCount";
    }

    @Override
    public String getEmitterDefinedKey() {
        return "emitterDefined";
    }
}
