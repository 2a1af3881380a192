/*
 * Sends item create, update, delete, tag and save calls, singly and in batches, through a shared
 * HttpRequester. Each call goes to its own UrlConstant endpoint with the caller's Operator.
 * addItem and saveItem return AdaptResult<Long> and addItemBatch returns a List<Long>.
 * saveForUpdateItem decodes a Long but returns a raw AdaptResult, and the remaining calls decode
 * AdaptResult<Void>.
 */
package com.alibaba.ais.skyline.unit.client.client.item;

import com.alibaba.ais.cmdb.pedestal.param.Operator;
import com.alibaba.ais.skyline.unit.client.constant.UrlConstant;
import com.alibaba.ais.skyline.unit.client.dto.AdaptResult;
import com.alibaba.ais.skyline.unit.client.dto.ItemAddDTO;
import com.alibaba.ais.skyline.unit.client.dto.ItemCodeDTO;
import com.alibaba.ais.skyline.unit.client.dto.ItemSaveDTO;
import com.alibaba.ais.skyline.unit.client.dto.ItemTagDTO;
import com.alibaba.ais.skyline.unit.client.dto.ItemUpdateCodeDTO;
import com.alibaba.ais.skyline.unit.client.dto.ItemUpdateDTO;
import com.alibaba.ais.skyline.unit.client.utils.HttpRequester;
import com.alibaba.fastjson.TypeReference;

import java.util.List;

public class ItemWriteHttpClient {

    private HttpRequester httpRequester;

    /**
     * The reply's value is decoded as a Long through the TypeReference.
     */
    public AdaptResult<Long> addItem(ItemAddDTO addParam, Operator operator) {
        return httpRequester.postHttpRequestGetResult(
                UrlConstant.ITEM_ADD,
                addParam,
                operator,
                new TypeReference<AdaptResult<Long>>() {
                }
        );
    }


    /**
     * Sends the single-item ItemUpdateDTO and yields no value.
     */
    public AdaptResult updateItem(ItemUpdateDTO updateParam, Operator operator) {
        return httpRequester.postHttpRequestGetResult(
                UrlConstant.ITEM_UPDATE,
                updateParam,
                operator,
                new TypeReference<AdaptResult<Void>>() {
                }
        );
    }

    /**
     * The bare Long id is the whole request body, not wrapped in a DTO.
     */
    public AdaptResult deleteItem(Long id, Operator operator) {
        return httpRequester.postHttpRequestGetResult(
                UrlConstant.ITEM_DELETE,
                id,
                operator,
                new TypeReference<AdaptResult<Void>>() {
                }
        );
    }

    public AdaptResult addItemTag(ItemTagDTO tag, Operator operator) {
        return httpRequester.postHttpRequestGetResult(
                UrlConstant.ITEM_ADD_TAG,
                tag,
                operator,
                new TypeReference<AdaptResult<Void>>() {
                }
        );
    }

    /**
     * Adding and removing a tag take the same ItemTagDTO; only the endpoint differs.
     */
    public AdaptResult deleteItemTag(ItemTagDTO itemTagDeleteDTO, Operator operator) {
        return httpRequester.postHttpRequestGetResult(
                UrlConstant.ITEM_DELETE_TAG,
                itemTagDeleteDTO,
                operator,
                new TypeReference<AdaptResult<Void>>() {
                }
        );
    }

    /**
     * One request carries the whole list, and the nested TypeReference decodes the value as a
     * List<Long>.
     */
    public AdaptResult<List<Long>> addItemBatch(List<ItemAddDTO> itemAddList, Operator operator) {
        return httpRequester.postHttpRequestGetResult(
                UrlConstant.ITEM_BATCH_ADD,
                itemAddList,
                operator,
                new TypeReference<AdaptResult<List<Long>>>() {
                }
        );
    }

    /**
     * Batch update takes ItemUpdateCodeDTO entries, not the ItemUpdateDTO that updateItem uses.
     */
    public AdaptResult updateItemBatch(List<ItemUpdateCodeDTO> itemUpdateList, Operator operator) {
        return httpRequester.postHttpRequestGetResult(
                UrlConstant.ITEM_BATCH_UPDATE,
                itemUpdateList,
                operator,
                new TypeReference<AdaptResult<Void>>() {
                }
        );
    }

    /**
     * Batch delete takes a single ItemCodeDTO rather than a list.
     */
    public AdaptResult deleteItemBatch(ItemCodeDTO itemDeleteCode, Operator operator) {
        return httpRequester.postHttpRequestGetResult(
                UrlConstant.ITEM_BATCH_DELETE,
                itemDeleteCode,
                operator,
                new TypeReference<AdaptResult<Void>>() {
                }
        );
    }


    public AdaptResult<Long> saveItem(ItemSaveDTO itemSaveDTO, Operator operator) {
        return httpRequester.postHttpRequestGetResult(
                UrlConstant.ITEM_SAVE,
                itemSaveDTO,
                operator,
                new TypeReference<AdaptResult<Long>>() {
                }
        );
    }


    /**
     * Sends the same ItemSaveDTO as saveItem but to ITEM_SAVE_FOR_UPDATE. The value is decoded as
     * a Long, yet the raw return type means callers must cast to read it.
     */
    public AdaptResult saveForUpdateItem(ItemSaveDTO itemSaveDTO, Operator operator) {
        return httpRequester.postHttpRequestGetResult(
                UrlConstant.ITEM_SAVE_FOR_UPDATE,
                itemSaveDTO,
                operator,
                new TypeReference<AdaptResult<Long>>() {
                }
        );
    }

    public ItemWriteHttpClient(HttpRequester httpRequester) {
        this.httpRequester = httpRequester;
    }

}
