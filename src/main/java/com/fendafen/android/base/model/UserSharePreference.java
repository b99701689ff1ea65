/*
 * Groups per-user preference values into two nested holders, Persistent and Temp, each reached
 * through a getter and a setter on the outer class. Both holders are null until set, so callers
 * must check before reading through them.
 */
package com.fendafen.android.base.model;

import java.util.Map;

public class UserSharePreference {

    private UserSharePreference.Persistent persistent;

    private UserSharePreference.Temp temp;

    public UserSharePreference.Persistent getPersistent() {
        return persistent;
    }

    public void setPersistent(UserSharePreference.Persistent persistent) {
        this.persistent = persistent;
    }

    public UserSharePreference.Temp getTemp() {
        return temp;
    }

    public void setTemp(UserSharePreference.Temp temp) {
        this.temp = temp;
    }

    public static class Persistent {

        private int insuranceScanGuide;

        /**
         * The setter keeps the given map itself rather than a copy, so later changes to the
         * caller's map show through the getter.
         */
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

    public static class Temp {

        /**
         * Both int fields default to 0 when never set.
         */
        private int bindGuid;

        private int personBind;

        public int getBindGuid() {
            return bindGuid;
        }

        public void setBindGuid(int bindGuid) {
            this.bindGuid = bindGuid;
        }

        public int getPersonBind() {
            return personBind;
        }

        public void setPersonBind(int personBind) {
            this.personBind = personBind;
        }
    }
}
