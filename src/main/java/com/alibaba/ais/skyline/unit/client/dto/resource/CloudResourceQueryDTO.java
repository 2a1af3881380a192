/*
 * Query parameters for cloud resources: app, app group, provider type and region filters, plus a
 * list of fields to group results by. It is a plain mutable bean with no validation, and every
 * field starts null.
 */
package com.alibaba.ais.skyline.unit.client.dto.resource;

import java.util.List;

public class CloudResourceQueryDTO {
    /**
     * Values meant for groupFields, naming the provider type and region id properties; the region
     * value equals CloudResourceConstant.REGION_ID.
     */
    public static final String GROUP_PROP_PROVIDER_TYPE = "provider_type";
    public static final String GROUP_PROP_REGION_ID = "region_id";
    
    private List<String> groupFields;
    private String appName;
    private String appGroupName;

    private String providerType;
    private String regionId;
    
    public List<String> getGroupFields() {
        return groupFields;
    }

    public void setGroupFields(
            List<String> groupFields
    ) {
        this.groupFields = groupFields;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getProviderType() {
        return providerType;
    }

    public void setProviderType(String providerType) {
        this.providerType = providerType;
    }
    
    public String getRegionId() {
        return regionId;
    }
    
    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getAppGroupName() {
        return appGroupName;
    }

    public void setAppGroupName(String appGroupName) {
        this.appGroupName = appGroupName;
    }
}
