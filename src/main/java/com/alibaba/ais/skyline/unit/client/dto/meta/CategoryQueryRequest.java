/*
 * Asks for the metadata of categories by name. In the test, asking for cloud returns exactly one
 * category.
 */
package com.alibaba.ais.skyline.unit.client.dto.meta;

import java.io.Serializable;
import java.util.List;

public class CategoryQueryRequest implements Serializable {
    private static final long serialVersionUID = 375948067989247689L;

    private List<String> names;

    public List<String> getNames() {
        return names;
    }

    public void setNames(List<String> names) {
        this.names = names;
    }
}
