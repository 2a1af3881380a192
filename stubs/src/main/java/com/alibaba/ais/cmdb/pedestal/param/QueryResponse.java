/*
 * Stand-in for the item server's query answer, which can't be had here.
 */
package com.alibaba.ais.cmdb.pedestal.param;

import java.util.List;
import java.util.Map;

public class QueryResponse {

    private List<Map<String, Object>> itemList;
    private Map<String, String> fieldsTypeMap;

    public List<Map<String, Object>> getItemList() {
        return itemList;
    }

    public void setItemList(List<Map<String, Object>> itemList) {
        this.itemList = itemList;
    }

    public Map<String, String> getFieldsTypeMap() {
        return fieldsTypeMap;
    }

    public void setFieldsTypeMap(Map<String, String> fieldsTypeMap) {
        this.fieldsTypeMap = fieldsTypeMap;
    }
}
