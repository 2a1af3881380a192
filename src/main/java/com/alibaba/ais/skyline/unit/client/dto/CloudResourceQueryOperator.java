/*
 * Query condition operator tokens; EQ is the symbol "=", the rest are words.
 */
package com.alibaba.ais.skyline.unit.client.dto;

public interface CloudResourceQueryOperator {
    String LIKE = "LIKE";
    String EQ   = "=";
    String IN   = "IN";
    String PREFIX   = "PREFIX";
}
