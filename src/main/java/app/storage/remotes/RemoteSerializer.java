package app.storage.remotes;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.welvazo.generalremotelib.remotes.RemoteObj;
import com.welvazo.generalremotelib.remotes.types.TVButtonsRemote;

import java.util.ArrayList;

/**
 * Remotes as JSON. Reading picks the class from the remote's type, so that a remote comes back as
 * the class it was saved as; an unknown or legacy type comes back as a RemoteObj.
 */
public class RemoteSerializer {
    private final Gson gson = new Gson();

    public String serializeRemote(RemoteObj remote) {
        // Gson writes the runtime class's fields, so a TVButtonsRemote keeps its tvName in the
        // JSON.
        return gson.toJson(remote);
    }

    public RemoteObj deserializeRemote(String json) {
        return fromJson(JsonParser.parseString(json));
    }

    public String serializeRemotes(ArrayList<RemoteObj> remotes) {
        return gson.toJson(remotes);
    }

    public ArrayList<RemoteObj> deserializeRemotes(String json) {
        ArrayList<RemoteObj> remotes = new ArrayList<>();
        for (JsonElement element : JsonParser.parseString(json).getAsJsonArray()) {
            remotes.add(fromJson(element));
        }
        return remotes;
    }

    private RemoteObj fromJson(JsonElement element) {
        // Throws when the element is not an object or has no type.
        String type = element.getAsJsonObject().get("type").getAsString();
        // Only the simple name matches, so a full name such as "com.example.TVButtonsRemote" falls
        // through.
        if (type.equals(TVButtonsRemote.class.getSimpleName())) {
            return gson.fromJson(element, TVButtonsRemote.class);
        }
        // Any other type reads as a plain RemoteObj, and subclass fields in the JSON are ignored.
        return gson.fromJson(element, RemoteObj.class);
    }
}
