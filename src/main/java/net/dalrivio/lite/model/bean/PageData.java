/*
 * Holds one page of a paged result: the page's DataBean items together with the current page
 * number, the last page number, the page size and the overall total, all read and written through
 * plain getters and setters.
 */
package net.dalrivio.lite.model.bean;

import androidx.annotation.Keep;

import java.util.List;

import net.dalrivio.publik.model.bean.DataBean;

@Keep
public class PageData {
    private int current_page;

    /**
     * Null until setData is called; getData hands back the stored list itself.
     */
    private List<DataBean> data;


    private int last_page;

    private int per_page;

    private int total;

    public int getCurrent_page() {
        return current_page;
    }

    public List<DataBean> getData() {
        return data;
    }

    public int getLast_page() {
        return last_page;
    }

    public int getPer_page() {
        return per_page;
    }

    public int getTotal() {
        return total;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }


    public void setLast_page(int last_page) {
        this.last_page = last_page;
    }

    public void setPer_page(int per_page) {
        this.per_page = per_page;
    }

    public void setTotal(int total) {
        this.total = total;
    }

}
