/*
 * Targets one item by its id and carries the properties to change. In the test, sending only owner
 * sets owner on that item, and a category query then reads it back.
 */
package com.alibaba.ais.skyline.unit.client.dto;

import java.io.Serializable;
import java.util.Map;

public class ItemUpdateDTO implements Serializable {
    private static final long serialVersionUID = 169663905429427111L;

    private Long id;
    private Map<String, Object> properties;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    public void setProperties(Map<String, Object> properties) {
        this.properties = properties;
    }
}
