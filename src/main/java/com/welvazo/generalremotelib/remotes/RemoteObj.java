package com.welvazo.generalremotelib.remotes;

/**
 * A remote, known by its name (the path of its file). Its type is the simple name of its class;
 * older versions saved a full class name.
 */
public class RemoteObj {
    private String remoteName;
    private String type;
    private boolean fav;

    public RemoteObj(String remoteName) {
        this.remoteName = remoteName;
        // A TVButtonsRemote records "TVButtonsRemote" here. Reading JSON back restores the saved
        // value instead.
        this.type = getClass().getSimpleName();
    }

    public String getRemoteName() {
        return remoteName;
    }

    public String getType() {
        return type;
    }

    public void setFav(boolean fav) {
        this.fav = fav;
    }

    @Override
    public String toString() {
        return type + "{remoteName='" + remoteName + "', fav=" + fav + "}";
    }
}
