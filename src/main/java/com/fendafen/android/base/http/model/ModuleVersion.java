/*
 * Pairs a function code with its version; funcVersion is a boxed Integer, so it stays null when
 * unset rather than defaulting to 0.
 */
package com.fendafen.android.base.http.model;

public class ModuleVersion {

    private String funcCode;

    private Integer funcVersion;

    public String getFuncCode() {
        return funcCode;
    }

    public void setFuncCode(String funcCode) {
        this.funcCode = funcCode;
    }

    public Integer getFuncVersion() {
        return funcVersion;
    }

    public void setFuncVersion(Integer funcVersion) {
        this.funcVersion = funcVersion;
    }
}
