/*
 * Holds an update flag and a version string, both public and set by the constructor.
 */
package com.fendafen.android.person.base.model;

import com.fendafen.android.base.model.Protection;

public class VersionUpdate implements Protection {
    public boolean update;
    public String version;

    public VersionUpdate(boolean update, String version) {
        this.update = update;
        this.version = version;
    }
}
