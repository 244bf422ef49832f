/*
 * Tracks paging for one list page: which page the state belongs to, the next list page number, and
 * whether more items remain.
 */
package com.nordaro.tbmjbusiness.bean;

public class PageState {

    /**
     * Identifies which page this state belongs to; the no-argument constructor leaves it at 0.
     */
    int pageTag = 0;    //0:代表第一个页面
    /**
     * List paging starts at 1 rather than 0.
     */
    int listPage = 1;
    /**
     * Starts false, so nothing more is assumed to load until a caller sets it.
     */
    boolean hasMore = false;

    public PageState() {        }

    /**
     * Sets only the tag; listPage and hasMore keep their starting values of 1 and false.
     */
    public PageState(int pageTag) {
        this.pageTag = pageTag;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public int getListPage() {
        return listPage;
    }

    public void setListPage(int listPage) {
        this.listPage = listPage;
    }


    public int getPageTag() {
        return pageTag;
    }

    public void setPageTag(int pageTag) {
        this.pageTag = pageTag;
    }
}
