/*
 * Serializable holder for a category name and its list of property descriptors, filled through
 * setters.
 */
package com.alibaba.ais.skyline.unit.client.dto.meta;

import java.io.Serializable;
import java.util.List;

public class CategoryDTO implements Serializable{
    private static final long serialVersionUID = 4701006937938057203L;

    private  String                        name;
    /**
     * The setter stores the caller's list reference, and the getter returns that same list, so
     * changes through either side are shared.
     */
    private  List<CategoryPropertyDTO>     categoryProperties;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CategoryPropertyDTO> getCategoryProperties() {
        return categoryProperties;
    }

    public void setCategoryProperties(List<CategoryPropertyDTO> categoryProperties) {
        this.categoryProperties = categoryProperties;
    }
}
