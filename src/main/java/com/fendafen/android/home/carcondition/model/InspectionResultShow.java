/*
 * Two-level holder for the report: the top object carries the time, the score and a list of Model
 * groups, and each Model carries its Child items. Model fixes type and name in its constructor and
 * offers no setters for them, while everything else is set afterwards. childCount is stored apart
 * from children, so whoever fills a Model must keep the two in step.
 */
package com.fendafen.android.home.carcondition.model;

import com.fendafen.android.base.model.Protection;

import java.util.List;

/**
 * Display form of an inspection result: one Model per system type (0-4), each holding the faulty
 * or abnormal items as children. Passed to the report page as Gson JSON.
 */
public class InspectionResultShow implements Protection {

    private String time;
    private int scores;
    /**
     * Null until setResults is called.
     */
    private List<Model> results;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getScores() {
        return scores;
    }

    public void setScores(int scores) {
        this.scores = scores;
    }

    public List<Model> getResults() {
        return results;
    }

    public void setResults(List<Model> results) {
        this.results = results;
    }

    /**
     * Type and name are set only by the constructor, so a group's identity cannot change after it
     * is built.
     */
    public static class Model implements Protection {

        private int type;
        private String name;
        /**
         * Not derived from children; setChildren leaves it unchanged.
         */
        private int childCount;
        private List<Child> children;

        public Model(int type, String name) {
            this.type = type;
            this.name = name;
        }

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public int getChildCount() {
            return childCount;
        }

        public void setChildCount(int childCount) {
            this.childCount = childCount;
        }

        public List<Child> getChildren() {
            return children;
        }

        public void setChildren(List<Child> children) {
            this.children = children;
        }

        /**
         * One item shown under a group; every field is a plain value with no logic.
         */
        public static class Child implements Protection {

            /**
             * Kept apart from code, so the report can hold both forms of the item code.
             */
            private String originalCode;
            private String code;
            private String name;
            private String value;
            /**
             * Kept apart from value in the same way, for the item's reading.
             */
            private String originalValue;
            private int valueType;
            /**
             * A plain int; nothing here checks its range.
             */
            private int level;

            public String getOriginalCode() {
                return originalCode;
            }

            public void setOriginalCode(String originalCode) {
                this.originalCode = originalCode;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public String getOriginalValue() {
                return originalValue;
            }

            public void setOriginalValue(String originalValue) {
                this.originalValue = originalValue;
            }

            public int getValueType() {
                return valueType;
            }

            public void setValueType(int valueType) {
                this.valueType = valueType;
            }

            public int getLevel() {
                return level;
            }

            public void setLevel(int level) {
                this.level = level;
            }
        }
    }
}
