package app.storage.remotes;

import android.app.Activity;

import com.welvazo.generalremotelib.remotes.RemoteObj;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The remote files: one for each remote in the app's private files folder, named by the remote's
 * name (which may hold a path), holding the remote as RemoteSerializer writes it. The favourites
 * list is the store's alone.
 */
public class RemoteFileHandler {
    private final File filesDir;
    private final RemoteSerializer serializer = new RemoteSerializer();

    public RemoteFileHandler(Activity activity, RemotesStore remotesStore) {
        this.filesDir = activity.getFilesDir();
    }

    /**
     * Returns null when there is no file for this name.
     */
    public RemoteObj getRemote(String remoteName) {
        // Checking first turns a missing file into null instead of an exception.
        if (!hasRemote(remoteName)) return null;
        try {
            String json = new String(Files.readAllBytes(remoteFile(remoteName).toPath()), StandardCharsets.UTF_8);
            return serializer.deserializeRemote(json);
        } catch (IOException e) {
            // Other read failures surface as an unchecked exception, so callers need no throws
            // clause.
            throw new UncheckedIOException(e);
        }
    }

    public boolean hasRemote(String key) {
        // isFile, so a folder of that name counts as no remote, for example "tv" when it holds
        // "tv/lounge".
        return remoteFile(key).isFile();
    }

    public void deleteRemote(String remoteName) {
        // A missing file is no error here.
        remoteFile(remoteName).delete();
    }

    private File remoteFile(String remoteName) {
        // A name with slashes resolves into subfolders of the files folder.
        return new File(filesDir, remoteName);
    }
}
