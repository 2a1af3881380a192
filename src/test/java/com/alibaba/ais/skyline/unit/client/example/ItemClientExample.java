/*
 * Exercises the client against a running server named on the command line. It adds two server
 * items with cpu 4 and 8, queries the category, tags the first item, and saves the second by code
 * with cpu 16, printing each result as JSON. Later steps depend on earlier results: the tag uses
 * the id returned by the first add.
 */
package com.alibaba.ais.skyline.unit.client.example;

import com.alibaba.ais.cmdb.pedestal.param.Operator;
import com.alibaba.ais.cmdb.pedestal.param.QueryResponse;
import com.alibaba.ais.skyline.unit.client.client.SkylineHttpClient;
import com.alibaba.ais.skyline.unit.client.dto.AdaptQueryRequest;
import com.alibaba.ais.skyline.unit.client.dto.AdaptResult;
import com.alibaba.ais.skyline.unit.client.dto.ItemAddDTO;
import com.alibaba.ais.skyline.unit.client.dto.ItemSaveDTO;
import com.alibaba.ais.skyline.unit.client.dto.ItemTagDTO;
import com.alibaba.ais.skyline.unit.client.utils.GsonUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Example run: adds two items, queries them back, tags one and saves one by code, printing each
 * result. Arguments: host, port, account, appName, accessKey.
 */
public class ItemClientExample {

    public static void main(String[] args) {
        // Fewer than five arguments throw ArrayIndexOutOfBoundsException, and a port that is not a
        // number throws NumberFormatException.
        SkylineHttpClient client = new SkylineHttpClient(args[0], Integer.parseInt(args[1]), args[2], args[3], args[4]);
        Operator operator = new Operator();
        operator.setName("example");

        AdaptResult<Long> first = client.itemWrite().addItem(item("host-1", 4), operator);
        print("add", first);
        print("add", client.itemWrite().addItem(item("host-2", 8), operator));

        AdaptQueryRequest query = new AdaptQueryRequest();
        query.setCategory("server");
        AdaptResult<QueryResponse> found = client.itemSearch().query(query);
        print("query", found);
        // The value is null when the query fails, so properties are printed only on success. Each
        // value's runtime class is shown to reveal how numbers came back, and a null property
        // value would throw at getClass.
        if (found.getValue() != null) {
            found.getValue().getItemList().forEach(properties -> properties.forEach((name, value) ->
                    System.out.println("  " + name + " = " + value + " (" + value.getClass().getSimpleName() + ")")));
        }

        ItemTagDTO tag = new ItemTagDTO();
        // If the first add failed, its value is null and the tag request is sent without an id.
        tag.setId(first.getValue());
        tag.setTag("production");
        print("add tag", client.itemWrite().addItemTag(tag, operator));

        ItemSaveDTO save = new ItemSaveDTO();
        save.setCategory("server");
        save.setCode("host-2");
        // Reuses item() only for its property map, so the save sends code host-2 with cpu 16 for
        // the item that was added with cpu 8.
        save.setProperties(item("host-2", 16).getProperties());
        print("save", client.itemWrite().saveItem(save, operator));
    }

    private static ItemAddDTO item(String code, long cpu) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("code", code);
        properties.put("cpu", cpu);
        ItemAddDTO item = new ItemAddDTO();
        item.setCategory("server");
        item.setProperties(properties);
        return item;
    }

    private static void print(String call, AdaptResult<?> result) {
        // GsonUtil.toString leaves out null fields, so, for example, a failed call prints without
        // a value field.
        System.out.println(call + ": " + GsonUtil.toString(result));
    }
}
