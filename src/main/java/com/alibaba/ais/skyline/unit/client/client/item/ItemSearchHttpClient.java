/*
 * Runs item queries, dumps and resource sums over HTTP via a shared HttpRequester. Results of
 * query and dump are changed in place before return: in every returned item, each field that the
 * response's fieldsTypeMap marks as LONG is rewritten to a Long, whatever numeric form it was
 * decoded as. The sum and count calls return their SumResultDTO untouched.
 */
package com.alibaba.ais.skyline.unit.client.client.item;

import com.alibaba.ais.cmdb.pedestal.param.QueryResponse;
import com.alibaba.ais.skyline.unit.client.constant.UrlConstant;
import com.alibaba.ais.skyline.unit.client.dto.AdaptQueryRequest;
import com.alibaba.ais.skyline.unit.client.dto.AdaptResult;
import com.alibaba.ais.skyline.unit.client.dto.org.OrgResourceQueryDTO;
import com.alibaba.ais.skyline.unit.client.dto.org.SumResultDTO;
import com.alibaba.ais.skyline.unit.client.dto.resource.CloudResourceQueryDTO;
import com.alibaba.ais.skyline.unit.client.utils.HttpRequester;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

public class ItemSearchHttpClient {

    private HttpRequester httpRequester;

    /**
     * The type tag in fieldsTypeMap that triggers conversion; the match is exact and
     * case-sensitive.
     */
    private static final String LONG_TYPE = "LONG";

    public AdaptResult<QueryResponse> query(AdaptQueryRequest queryRequest) {

        AdaptResult<QueryResponse> result = httpRequester.postHttpRequestGetResult(
                UrlConstant.ITEM_QUERY,
                queryRequest,
                new TypeReference<AdaptResult<QueryResponse>>() {
                }
        );
        // Fixes field types on the decoded response; the same result object is returned, now
        // mutated.
        adaptResultFieldsType(result.getValue());
        return result;
    }

    public AdaptResult<QueryResponse> dump(AdaptQueryRequest queryRequest) {
        AdaptResult<QueryResponse> result = httpRequester.postHttpRequestGetResult(
                UrlConstant.ITEM_DUMP,
                queryRequest,
                new TypeReference<AdaptResult<QueryResponse>>() {
                }
        );
        // Same in-place type fix as query, applied to the dump endpoint's response.
        adaptResultFieldsType(result.getValue());
        return result;
    }

    public AdaptResult<SumResultDTO> sumByOrg(OrgResourceQueryDTO queryDTO) {

        return httpRequester.postHttpRequestGetResult(
                UrlConstant.RESOURCE_SUM_BY_ORG,
                queryDTO,
                new TypeReference<AdaptResult<SumResultDTO>>() {
                }
        );
    }

    public AdaptResult<SumResultDTO> countCloudResource(CloudResourceQueryDTO queryDTO){
        return httpRequester.postHttpRequestGetResult(
                UrlConstant.RESOURCE_COUNT_INFO,
                queryDTO,
                new TypeReference<AdaptResult<SumResultDTO>>() {
                }
        );
    }

    /**
     * 这里是为了处理http返回数据所引发的fieldsType类型丢失的问题.fastjson对于long类型的处理会使其丢失,自动转为int/integer.
     * (一般出现在long类型的数据小于int的最大值.所以这里做一个处理)
     *
     * @param response
     */
    private void adaptResultFieldsType(QueryResponse response) {
        // Nothing to fix when there is no response or no items, and without a type map no field
        // can be recognised as LONG.
        if (response == null || response.getItemList() == null || response.getItemList().isEmpty()) {
            return;
        }
        Map<String, String> fieldTypeMap = response.getFieldsTypeMap();
        if (fieldTypeMap == null || fieldTypeMap.isEmpty()) {
            return;
        }
        response.getItemList().forEach(
                dataMap -> {
                    dataMap.forEach(
                            (prop, value) -> {
                                // Null values stay null rather than being converted.
                                if (value == null) {
                                    return;
                                }
                                String type = fieldTypeMap.get(prop);
                                if (LONG_TYPE.equals(type)) {
                                    // Replaces the value under an existing key; for example, a
                                    // field typed LONG holding Integer 42 becomes Long 42L, and
                                    // fields of other types are left alone.
                                    dataMap.put(prop, asLong(value));
                                }
                            }
                    );
                }
        );
    }

    /**
     * 将value转为Long，预期Integer范围值
     * @param value
     * @return
     */
    private Object asLong(Object value) {
        // Long passes through and Integer widens. Anything else is parsed from toString, so the
        // String "123" gives 123L, while text that is not a whole number, such as "1.5", throws
        // NumberFormatException.
        if (value instanceof Long) {
            return value;
        }
        if (value instanceof Integer) {
            return ((Integer) value).longValue();
        }
        return Long.parseLong(value.toString());
    }

    public ItemSearchHttpClient(HttpRequester httpRequester) {
        this.httpRequester = httpRequester;
    }

}
