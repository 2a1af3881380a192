/*
 * String keys for cloud resource data: a raw JSON payload key, plus instance, region, org and
 * resource-set identifier keys.
 */
package com.alibaba.ais.skyline.unit.client.constant;

public interface CloudResourceConstant {
    
    String RAW_DATA = "CLOUD_RESOURCE_RAW_JSON";
    
    /**
     * 阿里云实例ID
     */
    String INSTANCE_ID = "ascm_instance_id";

    /**
     * 阿里云地域，如cn-hangzhou
     */
    String REGION_ID = "region_id";
    
    String ORG_ID = "org_uid";
    
    String RESOURCE_SET_ID = "resource_set_uid";
}
