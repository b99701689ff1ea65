/*
 * Holds one page of results, with T as the item type of the pageData list. The class adds no
 * logic, and pageData stays null until set, so callers must handle a null list as well as an empty
 * one.
 */
package com.fendafen.android.base.http.model;

import java.util.List;

/**
 * One page of a paged reply: its number, the total number of pages and the page's items.
 */
public class PageResponse<T> {

    private int pageNo;

    private int totalPages;

    private List<T> pageData;

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public List<T> getPageData() {
        return pageData;
    }

    public void setPageData(List<T> pageData) {
        this.pageData = pageData;
    }
}
