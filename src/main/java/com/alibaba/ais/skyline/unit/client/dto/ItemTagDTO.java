/*
 * Pairs an item id with one tag to add or remove. The test reads tags back as a list property of
 * the item, which is empty after removal.
 */
package com.alibaba.ais.skyline.unit.client.dto;

import java.io.Serializable;

public class ItemTagDTO implements Serializable {
    private static final long serialVersionUID = 776086411476275273L;

    private Long id;
    private String tag;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
