/*
 * Serializable wrapper around a map from string keys to long sums; the no-arg constructor leaves
 * the map null until setSumMap or the map constructor supplies one.
 */
package com.alibaba.ais.skyline.unit.client.dto.org;

import java.io.Serializable;
import java.util.Map;

public class SumResultDTO implements Serializable {
    private static final long serialVersionUID = -4802041962149728157L;

    private Map<String, Long> sumMap;

    public SumResultDTO() {
    }

    public SumResultDTO(Map<String, Long> sumMap) {
        this.sumMap = sumMap;
    }

    public Map<String, Long> getSumMap() {
        return sumMap;
    }

    public void setSumMap(Map<String, Long> sumMap) {
        this.sumMap = sumMap;
    }
}
