/*
 * Relative endpoint paths for the server API, covering item CRUD and tagging, category metadata,
 * item save and init, per-org resource statistics and cloud resource queries.
 */
package com.alibaba.ais.skyline.unit.client.constant;

/**
 * Resource client root
 */
public class UrlConstant {
    // item api uri
    public static final  String ITEM_QUERY = "/item/query";
    public static final  String ITEM_DUMP = "/item/dump";

    /**
     * Single add, update and delete carry the /v2 prefix, while their batch counterparts do not,
     * so each pair must be kept distinct when editing.
     */
    public static final  String ITEM_ADD = "/v2/item/add";
    public static final  String ITEM_BATCH_ADD = "/item/batch_add";
    public static final  String ITEM_UPDATE = "/v2/item/update";
    public static final  String ITEM_BATCH_UPDATE = "/item/batch_update";
    public static final  String ITEM_DELETE = "/v2/item/delete";
    public static final  String ITEM_BATCH_DELETE = "/item/batch_delete";

    public static final  String ITEM_ADD_TAG = "/item/add_item_tag";
    public static final  String ITEM_DELETE_TAG = "/item/delete_item_tag";

    public static final  String META_QUERY_CATEGORY = "/meta/query_category";

    public static final String ITEM_SAVE = "/item/save";

    public static final String ITEM_SAVE_FOR_UPDATE = "/item/save_for_update";

    public static final String ITEM_INIT = "/item/init/save_item";
    public static final String ITEM_INIT_UPDATE_SEQUENCE = "/item/init/update_sequence";

    /**
     * Unlike the item and meta paths, resource statistics sit under the /api prefix.
     */
    public static final  String RESOURCE_SUM_BY_ORG = "/api/resource/sum_by_org";
    public static final  String RESOURCE_COUNT_INFO = "/api/resource/count_info";
    
    public static final String CLOUD_RESOURCE_QUERY = "/cloud_resource/query";


}
