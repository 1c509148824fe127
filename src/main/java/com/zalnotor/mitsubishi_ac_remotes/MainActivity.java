/*
 * On creation it sets up two storage singletons with this activity, RemoteStorage first and then
 * RemotesStore, and only after that asks RemotesStore to load the saved remotes.
 */
package com.zalnotor.mitsubishi_ac_remotes;

import android.app.Activity;
import android.os.Bundle;

import app.storage.remotes.RemotesStore;

import com.zalnotor.mitsubishi_ac_remotes.storage.RemoteStorage;

public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RemoteStorage.getInstance().init(this);
        RemotesStore.getInstance().init(this);
        RemotesStore.getInstance().loadRemotes();
    }
}
