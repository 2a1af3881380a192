/*
 * Carries a query for one category of items: equality conditions on properties plus optional
 * paging. In the tests, a query with only the category set returns every item of that category.
 * Conditions match stored values across number types, so the condition cpu 4 finds an item stored
 * with cpu 4L.
 */
package com.alibaba.ais.skyline.unit.client.dto;

import java.io.Serializable;
import java.util.Map;

public class AdaptQueryRequest implements Serializable {
    private static final long serialVersionUID = 212967778074574369L;

    private String category;
    /**
     * Property -> the value it must equal.
     */
    private Map<String, Object> conditions;
    /**
     * Counted from 1.
     */
    private Integer page;
    /**
     * Items per page. page and pageSize are boxed, so either can be null when the caller leaves it
     * unset.
     */
    private Integer pageSize;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public Map<String, Object> getConditions() {
        return conditions;
    }

    public void setConditions(Map<String, Object> conditions) {
        this.conditions = conditions;
    }

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
