/*
 * Sends a cloud-resource query to the CLOUD_RESOURCE_QUERY endpoint through the injected
 * HttpRequester and returns the reply typed as AdaptResult of QueryResponse.
 */
package com.alibaba.ais.skyline.unit.client.client.cloudresource;

import com.alibaba.ais.cmdb.pedestal.param.QueryResponse;
import com.alibaba.ais.skyline.unit.client.constant.UrlConstant;
import com.alibaba.ais.skyline.unit.client.dto.AdaptResult;
import com.alibaba.ais.skyline.unit.client.dto.CloudResourceQueryRequest;
import com.alibaba.ais.skyline.unit.client.utils.HttpRequester;
import com.alibaba.fastjson.TypeReference;

public class CloudResourceSearchHttpClient {

    private HttpRequester httpRequester;

    public AdaptResult<QueryResponse> query(CloudResourceQueryRequest queryRequest) {

        // The anonymous TypeReference subclass keeps the generic AdaptResult<QueryResponse> type
        // at runtime for the requester; no Operator is sent with this query.
        return httpRequester.postHttpRequestGetResult(
                UrlConstant.CLOUD_RESOURCE_QUERY,
                queryRequest,
                new TypeReference<AdaptResult<QueryResponse>>() {}
        );
    }

    public CloudResourceSearchHttpClient(HttpRequester httpRequester) {
        this.httpRequester = httpRequester;
    }
}
