/*
 * Holds one paged request, with T as the type of pageData so one class serves any selecting value.
 * Nothing checks the numbers: pageNo and pageSize stay 0, and pageData stays null, until their
 * setters run.
 */
package com.fendafen.android.base.http.model;

/**
 * Request of one page: the page number, the page size and a value that selects what is paged.
 */
public class PageRequest<T> {

    private int pageNo;

    private int pageSize;

    private T pageData;

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public T getPageData() {
        return pageData;
    }

    public void setPageData(T pageData) {
        this.pageData = pageData;
    }
}
