package com.welvazo.generalremotelib.remotes.types;

import com.welvazo.generalremotelib.remotes.RemoteObj;

public class TVButtonsRemote extends RemoteObj {
    /**
     * Saved in the remote's JSON, and read back only when the type matches this class.
     */
    private String tvName;

    public TVButtonsRemote(String remoteName) {
        super(remoteName);
    }

    /**
     * The name the user gives the TV; the remote's name stays as it was.
     */
    public void setTvName(String tvName) {
        this.tvName = tvName;
    }

    @Override
    public String toString() {
        return super.toString() + "{tvName='" + tvName + "'}";
    }
}
