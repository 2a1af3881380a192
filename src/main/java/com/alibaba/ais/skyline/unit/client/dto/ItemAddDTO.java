/*
 * Describes one new item: its category and a map of property names to values. The tests put the
 * item's code into this map under the key code, beside the other properties.
 */
package com.alibaba.ais.skyline.unit.client.dto;

import java.io.Serializable;
import java.util.Map;

public class ItemAddDTO implements Serializable {
    private static final long serialVersionUID = 765023909680512670L;

    private String category;
    private Map<String, Object> properties;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    public void setProperties(Map<String, Object> properties) {
        this.properties = properties;
    }
}
