/*
 * Holds one filter for a cloud-resource search: a property key, an operator token and the value to
 * compare with. The test searches region_id with PREFIX and the value cn-, and expects the two
 * items whose regions start with cn-.
 */
package com.alibaba.ais.skyline.unit.client.dto;

import java.io.Serializable;

public class CloudResourceQueryRequest implements Serializable {
    private static final long serialVersionUID = 116309295669555031L;

    private String key;
    /**
     * A CloudResourceQueryOperator token.
     */
    private String operator;
    /**
     * A text, or a list of texts for IN.
     */
    private Object value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
