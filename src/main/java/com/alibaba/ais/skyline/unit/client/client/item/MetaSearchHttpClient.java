/*
 * Queries category metadata at META_QUERY_CATEGORY through an injected HttpRequester and returns
 * the categories as a list of CategoryDTO inside an AdaptResult.
 */
package com.alibaba.ais.skyline.unit.client.client.item;

import com.alibaba.ais.skyline.unit.client.constant.UrlConstant;
import com.alibaba.ais.skyline.unit.client.dto.AdaptResult;
import com.alibaba.ais.skyline.unit.client.dto.meta.CategoryDTO;
import com.alibaba.ais.skyline.unit.client.dto.meta.CategoryQueryRequest;
import com.alibaba.ais.skyline.unit.client.utils.HttpRequester;
import com.alibaba.fastjson.TypeReference;

import java.util.List;

public class MetaSearchHttpClient {

    private HttpRequester httpRequester;


    public AdaptResult<List<CategoryDTO>> query(CategoryQueryRequest queryRequest) {

        // No Operator is sent. The TypeReference keeps the List<CategoryDTO> element type at
        // runtime, so entries can be decoded as CategoryDTO.
        return httpRequester.postHttpRequestGetResult(
                UrlConstant.META_QUERY_CATEGORY,
                queryRequest,
                 new TypeReference<AdaptResult<List<CategoryDTO>>>() {}
        );
    }

    public MetaSearchHttpClient(HttpRequester httpRequester) {
        this.httpRequester = httpRequester;
    }
}
