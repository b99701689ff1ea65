package com.fendafen.android.base.model;

import java.util.Map;

/**
 * insuranceScanGuide is 0 until set. moduleVersions stays null until set, and the getter returns
 * the same map instance that was set.
 */
public class UserSharePreference$Persistent {

    private int insuranceScanGuide;

    private Map<String, Integer> moduleVersions;

    public int getInsuranceScanGuide() {
        return insuranceScanGuide;
    }

    public void setInsuranceScanGuide(int insuranceScanGuide) {
        this.insuranceScanGuide = insuranceScanGuide;
    }

    public Map<String, Integer> getModuleVersions() {
        return moduleVersions;
    }

    public void setModuleVersions(Map<String, Integer> moduleVersions) {
        this.moduleVersions = moduleVersions;
    }
}
