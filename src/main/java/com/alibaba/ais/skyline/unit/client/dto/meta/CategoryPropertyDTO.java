/*
 * Describes one property of a category: its name and a type token. The test expects property cpu
 * of category cloud to have type LONG.
 */
package com.alibaba.ais.skyline.unit.client.dto.meta;

import java.io.Serializable;

public class CategoryPropertyDTO implements Serializable {
    private static final long serialVersionUID = 277536085173093331L;

    private String name;
    private String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
