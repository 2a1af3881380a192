/*
 * Names several items by category and code, for deleting them at once. In the test, deleting code
 * a from category batch leaves only item b.
 */
package com.alibaba.ais.skyline.unit.client.dto;

import java.io.Serializable;
import java.util.List;

public class ItemCodeDTO implements Serializable {
    private static final long serialVersionUID = 183740651204786725L;

    private String category;
    private List<String> codes;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public List<String> getCodes() {
        return codes;
    }

    public void setCodes(List<String> codes) {
        this.codes = codes;
    }
}
