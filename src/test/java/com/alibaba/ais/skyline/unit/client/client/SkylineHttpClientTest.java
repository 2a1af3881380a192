/*
 * Runs each public call of the item, init, meta and cloud-resource clients against a local item
 * server the test starts, and checks what comes back. One server, client and requester are shared
 * by all tests. startServer loads four cloud items that the counting, meta and cloud-resource
 * tests rely on. Every other test writes to a category of its own, so items don't leak between
 * tests. The assertions fix how numbers come back: item searches give Long and BigDecimal, while
 * cloud-resource results and raw calls leave Integer.
 */
package com.alibaba.ais.skyline.unit.client.client;

import com.alibaba.ais.cmdb.pedestal.param.Operator;
import com.alibaba.ais.cmdb.pedestal.param.QueryResponse;
import com.alibaba.ais.skyline.unit.client.client.cloudresource.CloudResourceSearchHttpClient;
import com.alibaba.ais.skyline.unit.client.client.item.MetaSearchHttpClient;
import com.alibaba.ais.skyline.unit.client.constant.CloudResourceConstant;
import com.alibaba.ais.skyline.unit.client.constant.UrlConstant;
import com.alibaba.ais.skyline.unit.client.dto.AdaptQueryRequest;
import com.alibaba.ais.skyline.unit.client.dto.AdaptResult;
import com.alibaba.ais.skyline.unit.client.dto.CloudResourceQueryOperator;
import com.alibaba.ais.skyline.unit.client.dto.CloudResourceQueryRequest;
import com.alibaba.ais.skyline.unit.client.dto.ItemAddDTO;
import com.alibaba.ais.skyline.unit.client.dto.ItemCodeDTO;
import com.alibaba.ais.skyline.unit.client.dto.ItemInitDTO;
import com.alibaba.ais.skyline.unit.client.dto.ItemSaveDTO;
import com.alibaba.ais.skyline.unit.client.dto.ItemTagDTO;
import com.alibaba.ais.skyline.unit.client.dto.ItemUpdateCodeDTO;
import com.alibaba.ais.skyline.unit.client.dto.ItemUpdateDTO;
import com.alibaba.ais.skyline.unit.client.dto.SeqInitDTO;
import com.alibaba.ais.skyline.unit.client.dto.meta.CategoryDTO;
import com.alibaba.ais.skyline.unit.client.dto.meta.CategoryQueryRequest;
import com.alibaba.ais.skyline.unit.client.dto.org.OrgResourceQueryDTO;
import com.alibaba.ais.skyline.unit.client.dto.resource.CloudResourceQueryDTO;
import com.alibaba.ais.skyline.unit.client.server.ItemServerStandIn;
import com.alibaba.ais.skyline.unit.client.utils.HttpRequester;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Each public call of the clients, made as a caller would, against the stand-in server.
 */
public class SkylineHttpClientTest {

    private static SkylineHttpClient client;
    /**
     * A lower-level requester for the same server. It is used by the meta and cloud-resource
     * clients built directly here and by the raw calls.
     */
    private static HttpRequester requester;
    /**
     * Passed with every write. Its name is set in startServer before the first write.
     */
    private static final Operator OPERATOR = new Operator();

    @BeforeClass
    public static void startServer() throws Exception {
        int port = new ItemServerStandIn(0, "admin", "secret").getPort();
        // This constructor takes a port, unlike the four-argument one in the error test. The last
        // argument must match the key the server was started with.
        client = new SkylineHttpClient("127.0.0.1", port, "admin", "test", "secret");
        requester = new HttpRequester("127.0.0.1", port, "admin", "test", "secret", 3000);
        OPERATOR.setName("tester");
        // Loads four items. i-1 and i-2 are in org o1 with regions cn-a and cn-b, i-3 is in o2
        // with us-a, and plain has none of these. The tests expect o1 to count 2, three org and
        // region groups, i-1 and i-2 from the cn- prefix search, and cpu of type LONG in category
        // cloud.
        client.itemWrite().addItemBatch(Arrays.asList(
                item("cloud", "i-1", CloudResourceConstant.INSTANCE_ID, "i-1", "org_uid", "o1", "region_id", "cn-a", "cpu", 2),
                item("cloud", "i-2", CloudResourceConstant.INSTANCE_ID, "i-2", "org_uid", "o1", "region_id", "cn-b"),
                item("cloud", "i-3", CloudResourceConstant.INSTANCE_ID, "i-3", "org_uid", "o2", "region_id", "us-a"),
                item("cloud", "plain")), OPERATOR);
    }

    @Test
    public void queryAndDumpRepairLongFields() {
        // Stores cpu as 4L and ratio as a double. The condition below uses Integer 4 and still has
        // to match.
        client.itemWrite().addItem(item("query", "a", "cpu", 4L, "ratio", 1.5), OPERATOR);
        client.itemWrite().addItem(item("query", "b", "cpu", 8L), OPERATOR);
        AdaptQueryRequest request = query("query");
        request.setConditions(Collections.singletonMap("cpu", 4));
        Map<String, Object> found = single(client.itemSearch().query(request));
        // Although JSON carries no Java type, cpu comes back as Long 4, id as a Long, and ratio as
        // BigDecimal 1.5 rather than Double.
        assertEquals(4L, found.get("cpu"));
        assertTrue(found.get("id") instanceof Long);
        assertEquals(new BigDecimal("1.5"), found.get("ratio"));

        // dump returns both items of the category. Reading cpu 8 at index 1 relies on the items
        // coming back in the order they were added.
        List<Map<String, Object>> dumped = client.itemSearch().dump(query("query")).getValue().getItemList();
        assertEquals(2, dumped.size());
        assertEquals(8L, dumped.get(1).get("cpu"));
    }

    @Test
    public void sumByOrgCountsCloudResources() {
        OrgResourceQueryDTO query = new OrgResourceQueryDTO();
        query.setOrgIds(Collections.singletonList("o1"));
        assertEquals(Collections.singletonMap("o1", 2L), client.itemSearch().sumByOrg(query).getValue().getSumMap());
    }

    @Test
    public void countCloudResourceByGroupFields() {
        CloudResourceQueryDTO query = new CloudResourceQueryDTO();
        query.setGroupFields(Arrays.asList("org_uid", CloudResourceQueryDTO.GROUP_PROP_REGION_ID));
        // Group keys join the field values with a comma in groupFields order. For example, org o1
        // and region cn-b give o1,cn-b.
        Map<String, Long> counts = client.itemSearch().countCloudResource(query).getValue().getSumMap();
        // Three groups are expected: o1,cn-a, o1,cn-b and o2,us-a. Item plain, which has neither
        // field, adds no group.
        assertEquals(3, counts.size());
        assertEquals(Long.valueOf(1), counts.get("o1,cn-b"));
    }

    @Test
    public void addUpdateAndDeleteItem() {
        // addItem returns the new item's id as the value, which the update and delete below use.
        Long id = client.itemWrite().addItem(item("single", "a"), OPERATOR).getValue();
        ItemUpdateDTO update = new ItemUpdateDTO();
        update.setId(id);
        update.setProperties(Collections.singletonMap("owner", "ops"));
        assertTrue(client.itemWrite().updateItem(update, OPERATOR).isSuccess());
        assertEquals("ops", single(client.itemSearch().query(query("single"))).get("owner"));

        assertTrue(client.itemWrite().deleteItem(id, OPERATOR).isSuccess());
        // After deletion, a query of the category succeeds with an empty item list instead of
        // failing.
        assertTrue(client.itemSearch().query(query("single")).getValue().getItemList().isEmpty());
    }

    @Test
    public void addAndDeleteItemTag() {
        ItemTagDTO tag = new ItemTagDTO();
        tag.setId(client.itemWrite().addItem(item("tagged", "a"), OPERATOR).getValue());
        tag.setTag("prod");
        client.itemWrite().addItemTag(tag, OPERATOR);
        // The tag appears in the item's tags property as a one-element list.
        assertEquals(Collections.singletonList("prod"), single(client.itemSearch().query(query("tagged"))).get("tags"));
        client.itemWrite().deleteItemTag(tag, OPERATOR);
        assertEquals(Collections.emptyList(), single(client.itemSearch().query(query("tagged"))).get("tags"));
    }

    @Test
    public void batchAddUpdateAndDeleteByCode() {
        AdaptResult<List<Long>> ids = client.itemWrite().addItemBatch(
                Arrays.asList(item("batch", "a"), item("batch", "b")), OPERATOR);
        assertEquals(2, ids.getValue().size());
        ItemUpdateCodeDTO update = new ItemUpdateCodeDTO();
        update.setCategory("batch");
        update.setCode("b");
        update.setProperties(Collections.singletonMap("owner", "ops"));
        client.itemWrite().updateItemBatch(Collections.singletonList(update), OPERATOR);
        ItemCodeDTO delete = new ItemCodeDTO();
        delete.setCategory("batch");
        delete.setCodes(Collections.singletonList("a"));
        client.itemWrite().deleteItemBatch(delete, OPERATOR);

        Map<String, Object> left = single(client.itemSearch().query(query("batch")));
        // The test relies on the ids coming back in the order of the input list, so index 1 is
        // item b. Item b keeps that id after its update by code.
        assertEquals(ids.getValue().get(1), left.get("id"));
        assertEquals("ops", left.get("owner"));
    }

    @Test
    public void saveAndSaveForUpdate() {
        ItemSaveDTO save = new ItemSaveDTO();
        save.setCategory("saved");
        save.setCode("a");
        save.setProperties(Collections.singletonMap("owner", "dev"));
        // No item has code a yet, so saveForUpdateItem gives 404 instead of creating one. saveItem
        // below does create it.
        assertEquals(404, client.itemWrite().saveForUpdateItem(save, OPERATOR).getStatus());
        Long id = client.itemWrite().saveItem(save, OPERATOR).getValue();
        save.setProperties(Collections.singletonMap("owner", "ops"));
        // The second call finds the item by category and code, updates owner and returns the same
        // id.
        assertEquals(id, client.itemWrite().saveForUpdateItem(save, OPERATOR).getValue());
        assertEquals("ops", single(client.itemSearch().query(query("saved"))).get("owner"));
    }

    @Test
    public void initSaveItemAndUpdateSequence() {
        ItemInitDTO init = new ItemInitDTO();
        init.setId(500L);
        init.setCategory("init");
        assertEquals(Long.valueOf(500), client.itemInit().initSaveItem(init, OPERATOR).getValue());
        assertEquals(500L, single(client.itemSearch().query(query("init"))).get("id"));

        SeqInitDTO sequence = new SeqInitDTO();
        sequence.setSequence(900L);
        // After the sequence is set to 900, the next id the server assigns is 901.
        client.itemInit().initUpdateSequence(sequence, OPERATOR);
        assertEquals(Long.valueOf(901), client.itemWrite().addItem(item("init", "next"), OPERATOR).getValue());
    }

    @Test
    public void queryCategory() {
        CategoryQueryRequest request = new CategoryQueryRequest();
        request.setNames(Collections.singletonList("cloud"));
        // Built on the shared requester instead of being taken from SkylineHttpClient.
        List<CategoryDTO> categories = new MetaSearchHttpClient(requester).query(request).getValue();
        assertEquals(1, categories.size());
        assertTrue(categories.get(0).getCategoryProperties().stream()
                .anyMatch(property -> "cpu".equals(property.getName()) && "LONG".equals(property.getType())));
    }

    @Test
    public void queryCloudResourceLeavesNumbersAsParsed() {
        CloudResourceQueryRequest request = new CloudResourceQueryRequest();
        request.setKey(CloudResourceConstant.REGION_ID);
        request.setOperator(CloudResourceQueryOperator.PREFIX);
        request.setValue("cn-");
        QueryResponse response = new CloudResourceSearchHttpClient(requester).query(request).getValue();
        assertEquals(2, response.getItemList().size());
        // Unlike the item search, which returns cpu as Long, this result holds Integer 2, so the
        // comparison is between boxed Integers.
        assertEquals(2, response.getItemList().get(0).get("cpu"));
    }

    @Test
    public void rawCalls() {
        // getResult returns the raw response body, so the check is a substring match on the JSON
        // text for i-3.
        String body = requester.getResult(UrlConstant.ITEM_DUMP, requester.buildHttpRequest(query("cloud"), null));
        assertTrue(body, body.contains("\"i-3\""));
        AdaptResult added = requester.postHttpRequestGetResult(UrlConstant.ITEM_ADD, item("raw", "a"), OPERATOR);
        // Through this untyped call the new id comes back as an Integer, while addItem's typed
        // result gives a Long.
        assertTrue(added.getValue() instanceof Integer);
    }

    /**
     * Builds an ItemAddDTO whose properties hold code plus name and value pairs read two at a
     * time. For example, item("q", "a", "cpu", 4L) gives code=a and cpu=4. An odd number of extra
     * arguments throws ArrayIndexOutOfBoundsException, and a name that is not a String throws
     * ClassCastException.
     */
    private static ItemAddDTO item(String category, String code, Object... properties) {
        Map<String, Object> map = new HashMap<>();
        map.put("code", code);
        for (int i = 0; i < properties.length; i += 2) {
            map.put((String) properties[i], properties[i + 1]);
        }
        ItemAddDTO item = new ItemAddDTO();
        item.setCategory(category);
        item.setProperties(map);
        return item;
    }

    private static AdaptQueryRequest query(String category) {
        AdaptQueryRequest request = new AdaptQueryRequest();
        request.setCategory(category);
        return request;
    }

    /**
     * Asserts that exactly one item came back and returns its property map. If the call failed and
     * the value is null, getItemList throws NullPointerException before the assertion can report.
     */
    private static Map<String, Object> single(AdaptResult<QueryResponse> result) {
        assertEquals(1, result.getValue().getItemList().size());
        return result.getValue().getItemList().get(0);
    }
}
