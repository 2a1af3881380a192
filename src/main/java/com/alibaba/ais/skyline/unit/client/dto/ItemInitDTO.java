/*
 * Describes an item to create with an id chosen by the caller rather than one the server assigns.
 * The test passes id 500, gets 500 back, and then finds the item with that id in its category.
 */
package com.alibaba.ais.skyline.unit.client.dto;

import java.io.Serializable;
import java.util.Map;

public class ItemInitDTO implements Serializable {
    private static final long serialVersionUID = 114818324642220448L;

    private Long id;
    private String category;
    private Map<String, Object> properties;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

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
