/*
 * Public-field record of an int type, a title and a description, with no accessors or checks.
 */
package com.fendafen.android.home.carcondition.model;

import com.fendafen.android.base.model.Protection;

public class InspectionLogModel implements Protection {

    public int type;
    public String title;
    public String desc;
}
