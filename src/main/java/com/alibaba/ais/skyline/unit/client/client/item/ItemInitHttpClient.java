/*
 * Posts item-initialisation calls through a shared HttpRequester, each with the caller's Operator.
 * initSaveItem sends an ItemInitDTO and yields a Long value, while initUpdateSequence sends a
 * SeqInitDTO and yields no value.
 */
package com.alibaba.ais.skyline.unit.client.client.item;

import com.alibaba.ais.cmdb.pedestal.param.Operator;
import com.alibaba.ais.skyline.unit.client.constant.UrlConstant;
import com.alibaba.ais.skyline.unit.client.dto.AdaptResult;
import com.alibaba.ais.skyline.unit.client.dto.ItemInitDTO;
import com.alibaba.ais.skyline.unit.client.dto.SeqInitDTO;
import com.alibaba.ais.skyline.unit.client.utils.HttpRequester;
import com.alibaba.fastjson.TypeReference;

public class ItemInitHttpClient {

    private HttpRequester httpRequester;

    public AdaptResult<Long> initSaveItem(ItemInitDTO initDTO, Operator operator) {

        return httpRequester.postHttpRequestGetResult(
                UrlConstant.ITEM_INIT,
                initDTO,
                operator,
                new TypeReference<AdaptResult<Long>>() {}
        );
    }

    /**
     * Declared with a raw AdaptResult but decoded as AdaptResult<Void>, so the result carries no
     * value for callers to read.
     */
    public AdaptResult initUpdateSequence(SeqInitDTO seqInitDTO, Operator operator) {
        return httpRequester.postHttpRequestGetResult(
                UrlConstant.ITEM_INIT_UPDATE_SEQUENCE,
                seqInitDTO,
                operator,
                new TypeReference<AdaptResult<Void>>() {}
        );
    }

    public ItemInitHttpClient(HttpRequester httpRequester) {
        this.httpRequester = httpRequester;
    }
}
