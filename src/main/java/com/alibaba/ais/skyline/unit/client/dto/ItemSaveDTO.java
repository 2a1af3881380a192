/*
 * Names an item by category and code and carries the properties to write. In the test,
 * saveForUpdateItem on an unknown code gives 404. saveItem then creates the item, and a second
 * saveForUpdateItem returns the same id.
 */
package com.alibaba.ais.skyline.unit.client.dto;

import java.io.Serializable;
import java.util.Map;

public class ItemSaveDTO implements Serializable {
    private static final long serialVersionUID = 202031194401081732L;

    private String category;
    private String code;
    private Map<String, Object> properties;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    public void setProperties(Map<String, Object> properties) {
        this.properties = properties;
    }
}
