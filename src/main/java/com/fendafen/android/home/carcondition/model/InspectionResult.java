/*
 * Carries one inspection outcome: an int score, a guid, a report-time string, and two lists of the
 * Fault and Health entries defined as static nested classes below. Every field has a plain getter
 * and setter with no validation. The list setters store the caller's list reference, and the
 * getters return that same reference, so changes made through either side are shared. Fields keep
 * Java defaults (0 or null) until set, so both lists may be null.
 */
package com.fendafen.android.home.carcondition.model;

import com.fendafen.android.base.model.Protection;

import java.util.List;

public class InspectionResult implements Protection {

    private int scores;
    private String guid;
    private String rpTime;
    /**
     * Nothing here checks for null or empty lists, so readers of either list must handle null when
     * it was never set.
     */
    private List<Fault> faultDataItems;
    private List<Health> healthDataItems;

    public int getScores() {
        return scores;
    }

    public void setScores(int scores) {
        this.scores = scores;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getRpTime() {
        return rpTime;
    }

    public void setRpTime(String rpTime) {
        this.rpTime = rpTime;
    }

    public List<Fault> getFaultDataItems() {
        return faultDataItems;
    }

    public void setFaultDataItems(List<Fault> faultDataItems) {
        this.faultDataItems = faultDataItems;
    }

    public List<Health> getHealthDataItems() {
        return healthDataItems;
    }

    public void setHealthDataItems(List<Health> healthDataItems) {
        this.healthDataItems = healthDataItems;
    }

    /**
     * One fault entry: an int system id and two fault-code strings, kept exactly as set.
     */
    public static class Fault implements Protection {

        private int systemId;
        private String faultCode;
        private String faultCodeEx;

        public int getSystemId() {
            return systemId;
        }

        public void setSystemId(int systemId) {
            this.systemId = systemId;
        }

        public String getFaultCode() {
            return faultCode;
        }

        public void setFaultCode(String faultCode) {
            this.faultCode = faultCode;
        }

        public String getFaultCodeEx() {
            return faultCodeEx;
        }

        public void setFaultCodeEx(String faultCodeEx) {
            this.faultCodeEx = faultCodeEx;
        }
    }

    /**
     * One health reading that stores its value in several forms: an int itemValue and the strings
     * finalValue and doubleValue, with status and valueType as ints. Nothing here keeps these
     * forms consistent with each other.
     */
    public static class Health implements Protection {

        private String itemCode;
        private int itemValue;
        private String itemName;
        private String finalValue;
        private int status;
        private String doubleValue;
        private int valueType;

        public String getItemCode() {
            return itemCode;
        }

        public void setItemCode(String itemCode) {
            this.itemCode = itemCode;
        }

        public int getItemValue() {
            return itemValue;
        }

        public void setItemValue(int itemValue) {
            this.itemValue = itemValue;
        }

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public String getFinalValue() {
            return finalValue;
        }

        public void setFinalValue(String finalValue) {
            this.finalValue = finalValue;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getDoubleValue() {
            return doubleValue;
        }

        public void setDoubleValue(String doubleValue) {
            this.doubleValue = doubleValue;
        }

        public int getValueType() {
            return valueType;
        }

        public void setValueType(int valueType) {
            this.valueType = valueType;
        }
    }
}
