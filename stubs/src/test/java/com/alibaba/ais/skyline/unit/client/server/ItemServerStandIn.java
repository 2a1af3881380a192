/*
 * Stand-in for the item server, which can't be had here: a small server on 127.0.0.1 that keeps
 * items in memory and answers every path the clients post to, for the tests and the README's
 * example run. Its arguments are port, account and accessKey.
 */
package com.alibaba.ais.skyline.unit.client.server;

import com.alibaba.ais.cmdb.pedestal.basic.utils.AuthUtils;
import com.alibaba.ais.cmdb.pedestal.param.AuthInfo;
import com.alibaba.ais.cmdb.pedestal.param.QueryResponse;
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
import com.alibaba.ais.skyline.unit.client.dto.meta.CategoryPropertyDTO;
import com.alibaba.ais.skyline.unit.client.dto.meta.CategoryQueryRequest;
import com.alibaba.ais.skyline.unit.client.dto.org.OrgResourceQueryDTO;
import com.alibaba.ais.skyline.unit.client.dto.org.SumResultDTO;
import com.alibaba.ais.skyline.unit.client.dto.resource.CloudResourceQueryDTO;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class ItemServerStandIn {

    private static final Gson GSON =
            new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
    private static final Type ADD_LIST = new TypeToken<List<ItemAddDTO>>() {}.getType();
    private static final Type UPDATE_LIST = new TypeToken<List<ItemUpdateCodeDTO>>() {}.getType();
    private static final int DEFAULT_PAGE_SIZE = 20;

    private final String account;
    private final String accessKey;
    private final HttpServer server;
    /**
     * id -> the item: id, category, its properties, and tags once tagged.
     */
    private final Map<Long, Map<String, Object>> items = new TreeMap<>();
    private long sequence;
    private final Map<String, Function<JsonElement, Object>> routes = new HashMap<>();
    /**
     * Paths that only read, and so need no operator.
     */
    private final Set<String> reads = new HashSet<>();

    public ItemServerStandIn(int port, String account, String accessKey) throws IOException {
        this.account = account;
        this.accessKey = accessKey;
        read(UrlConstant.ITEM_QUERY, item -> query(GSON.fromJson(item, AdaptQueryRequest.class), true));
        read(UrlConstant.ITEM_DUMP, item -> query(GSON.fromJson(item, AdaptQueryRequest.class), false));
        read(UrlConstant.RESOURCE_SUM_BY_ORG, item -> sumByOrg(GSON.fromJson(item, OrgResourceQueryDTO.class)));
        read(UrlConstant.RESOURCE_COUNT_INFO, item -> countInfo(GSON.fromJson(item, CloudResourceQueryDTO.class)));
        read(UrlConstant.META_QUERY_CATEGORY, item -> categories(GSON.fromJson(item, CategoryQueryRequest.class)));
        read(UrlConstant.CLOUD_RESOURCE_QUERY,
                item -> cloudResourceQuery(GSON.fromJson(item, CloudResourceQueryRequest.class)));
        routes.put(UrlConstant.ITEM_ADD, item -> add(GSON.fromJson(item, ItemAddDTO.class)));
        routes.put(UrlConstant.ITEM_BATCH_ADD, item -> GSON.<List<ItemAddDTO>>fromJson(item, ADD_LIST).stream()
                .map(this::add).collect(Collectors.toList()));
        routes.put(UrlConstant.ITEM_UPDATE, item -> {
            ItemUpdateDTO update = GSON.fromJson(item, ItemUpdateDTO.class);
            merge(find(update.getId()), update.getProperties());
            return null;
        });
        routes.put(UrlConstant.ITEM_DELETE, item -> {
            items.remove(find(item.getAsLong()).get("id"));
            return null;
        });
        routes.put(UrlConstant.ITEM_ADD_TAG, item -> {
            ItemTagDTO tag = GSON.fromJson(item, ItemTagDTO.class);
            ((List<Object>) find(tag.getId()).computeIfAbsent("tags", key -> new ArrayList<>())).add(tag.getTag());
            return null;
        });
        routes.put(UrlConstant.ITEM_DELETE_TAG, item -> {
            ItemTagDTO tag = GSON.fromJson(item, ItemTagDTO.class);
            List<?> tags = (List<?>) find(tag.getId()).get("tags");
            if (tags != null) {
                tags.remove(tag.getTag());
            }
            return null;
        });
        routes.put(UrlConstant.ITEM_BATCH_UPDATE, item -> {
            for (ItemUpdateCodeDTO update : GSON.<List<ItemUpdateCodeDTO>>fromJson(item, UPDATE_LIST)) {
                merge(found(byCode(update.getCategory(), update.getCode())), update.getProperties());
            }
            return null;
        });
        routes.put(UrlConstant.ITEM_BATCH_DELETE, item -> {
            ItemCodeDTO codes = GSON.fromJson(item, ItemCodeDTO.class);
            items.values().removeIf(found -> String.valueOf(codes.getCategory()).equals(found.get("category"))
                    && codes.getCodes().contains(String.valueOf(found.get("code"))));
            return null;
        });
        routes.put(UrlConstant.ITEM_SAVE, item -> save(GSON.fromJson(item, ItemSaveDTO.class), false));
        routes.put(UrlConstant.ITEM_SAVE_FOR_UPDATE, item -> save(GSON.fromJson(item, ItemSaveDTO.class), true));
        routes.put(UrlConstant.ITEM_INIT, item -> {
            ItemInitDTO init = GSON.fromJson(item, ItemInitDTO.class);
            return store(init.getId(), init.getCategory(), init.getProperties());
        });
        routes.put(UrlConstant.ITEM_INIT_UPDATE_SEQUENCE, item -> {
            sequence = GSON.fromJson(item, SeqInitDTO.class).getSequence();
            return null;
        });
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        ItemServerStandIn server = new ItemServerStandIn(Integer.parseInt(args[0]), args[1], args[2]);
        System.out.println("item server stand-in listening on 127.0.0.1:" + server.getPort());
    }

    private void read(String path, Function<JsonElement, Object> route) {
        routes.put(path, route);
        reads.add(path);
    }

    /**
     * Runs on the server's one dispatcher thread, so requests are answered one at a time.
     */
    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Function<JsonElement, Object> route = routes.get(path);
        if (route == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        JsonObject request = JsonParser.parseReader(
                new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
        AdaptResult<Object> result;
        try {
            AuthInfo auth = GSON.fromJson(request.get("auth"), AuthInfo.class);
            if (auth == null || !account.equals(auth.getAccount())
                    || !AuthUtils.getSignature(account, accessKey, auth.getTimestamp()).equals(auth.getSignature())) {
                throw new Failure(403, "AUTH_FAILED", "account or signature is wrong");
            }
            JsonElement operator = request.get("operator");
            if (!reads.contains(path) && (operator == null || operator.isJsonNull())) {
                throw new Failure(400, "NO_OPERATOR", "a write needs an operator");
            }
            result = new AdaptResult<>();
            result.setValue(route.apply(request.get("item")));
            result.setSuccess(true);
            result.setStatus(200);
        } catch (Failure failure) {
            result = AdaptResult.createFail(failure.status, failure.errorCode, failure.getMessage());
        }
        byte[] body = GSON.toJson(result).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Long add(ItemAddDTO add) {
        return store(++sequence, add.getCategory(), add.getProperties());
    }

    private Long store(Long id, String category, Map<String, Object> properties) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", id);
        item.put("category", category);
        items.put(id, item);
        merge(item, properties);
        return id;
    }

    private static void merge(Map<String, Object> item, Map<String, Object> properties) {
        if (properties != null) {
            item.putAll(properties);
        }
    }

    private Map<String, Object> find(Long id) {
        return found(items.get(id));
    }

    private static Map<String, Object> found(Map<String, Object> item) {
        if (item == null) {
            throw new Failure(404, "NOT_FOUND", "no such item");
        }
        return item;
    }

    private Map<String, Object> byCode(String category, String code) {
        return items.values().stream().filter(item -> String.valueOf(category).equals(item.get("category"))
                && String.valueOf(code).equals(String.valueOf(item.get("code")))).findFirst().orElse(null);
    }

    private Long save(ItemSaveDTO save, boolean forUpdate) {
        Map<String, Object> item = byCode(save.getCategory(), save.getCode());
        if (forUpdate) {
            found(item);
        }
        if (item == null) {
            item = items.get(store(++sequence, save.getCategory(), Collections.singletonMap("code", save.getCode())));
        }
        merge(item, save.getProperties());
        return (Long) item.get("id");
    }

    private QueryResponse query(AdaptQueryRequest request, boolean paged) {
        List<Map<String, Object>> category = items.values().stream()
                .filter(item -> String.valueOf(request.getCategory()).equals(item.get("category")))
                .collect(Collectors.toList());
        Map<String, Object> conditions = request.getConditions() == null ? Collections.emptyMap() : request.getConditions();
        Stream<Map<String, Object>> found = category.stream().filter(item -> conditions.entrySet().stream()
                .allMatch(condition -> String.valueOf(condition.getValue()).equals(String.valueOf(item.get(condition.getKey())))));
        if (paged) {
            int page = request.getPage() == null ? 1 : request.getPage();
            int pageSize = request.getPageSize() == null ? DEFAULT_PAGE_SIZE : request.getPageSize();
            found = found.skip((long) (page - 1) * pageSize).limit(pageSize);
        }
        return response(found.collect(Collectors.toList()), category);
    }

    private static QueryResponse response(List<Map<String, Object>> found, Collection<Map<String, Object>> typedBy) {
        QueryResponse response = new QueryResponse();
        response.setItemList(found);
        response.setFieldsTypeMap(types(typedBy));
        return response;
    }

    private static Map<String, String> types(Collection<Map<String, Object>> items) {
        Map<String, String> types = new TreeMap<>();
        items.forEach(item -> item.forEach((property, value) -> types.put(property, type(value))));
        return types;
    }

    private static String type(Object value) {
        if (value instanceof Long) {
            return "LONG";
        }
        if (value instanceof Number) {
            return "DOUBLE";
        }
        if (value instanceof Boolean) {
            return "BOOLEAN";
        }
        return value instanceof List ? "LIST" : "STRING";
    }

    private List<CategoryDTO> categories(CategoryQueryRequest request) {
        Map<String, List<Map<String, Object>>> byCategory = items.values().stream().collect(
                Collectors.groupingBy(item -> String.valueOf(item.get("category")), TreeMap::new, Collectors.toList()));
        List<String> names = request.getNames();
        List<CategoryDTO> categories = new ArrayList<>();
        byCategory.forEach((name, categoryItems) -> {
            if (names == null || names.isEmpty() || names.contains(name)) {
                List<CategoryPropertyDTO> properties = new ArrayList<>();
                types(categoryItems).forEach((property, type) -> {
                    CategoryPropertyDTO propertyDTO = new CategoryPropertyDTO();
                    propertyDTO.setName(property);
                    propertyDTO.setType(type);
                    properties.add(propertyDTO);
                });
                CategoryDTO category = new CategoryDTO();
                category.setName(name);
                category.setCategoryProperties(properties);
                categories.add(category);
            }
        });
        return categories;
    }

    private Stream<Map<String, Object>> cloudResources() {
        return items.values().stream().filter(item -> item.containsKey(CloudResourceConstant.INSTANCE_ID));
    }

    private QueryResponse cloudResourceQuery(CloudResourceQueryRequest request) {
        Predicate<String> matches = matcher(request.getOperator(), request.getValue());
        List<Map<String, Object>> found = cloudResources().filter(item -> item.containsKey(request.getKey())
                && matches.test(String.valueOf(item.get(request.getKey())))).collect(Collectors.toList());
        return response(found, found);
    }

    private static Predicate<String> matcher(String operator, Object value) {
        String text = String.valueOf(value);
        switch (String.valueOf(operator)) {
            case CloudResourceQueryOperator.EQ:
                return text::equals;
            case CloudResourceQueryOperator.LIKE:
                Pattern pattern = Pattern.compile(Arrays.stream(text.split("%", -1)).map(Pattern::quote)
                        .collect(Collectors.joining(".*")), Pattern.DOTALL);
                return candidate -> pattern.matcher(candidate).matches();
            case CloudResourceQueryOperator.PREFIX:
                return candidate -> candidate.startsWith(text);
            case CloudResourceQueryOperator.IN:
                return candidate -> value instanceof List
                        && ((List<?>) value).stream().map(String::valueOf).anyMatch(candidate::equals);
            default:
                throw new Failure(400, "BAD_OPERATOR", "unknown operator " + operator);
        }
    }

    private SumResultDTO sumByOrg(OrgResourceQueryDTO query) {
        List<String> orgIds = query.getOrgIds();
        return count(cloudResources().filter(item -> item.get(CloudResourceConstant.ORG_ID) != null
                        && (orgIds == null || orgIds.isEmpty()
                        || orgIds.contains(String.valueOf(item.get(CloudResourceConstant.ORG_ID))))),
                item -> String.valueOf(item.get(CloudResourceConstant.ORG_ID)));
    }

    private SumResultDTO countInfo(CloudResourceQueryDTO query) {
        Map<String, String> filters = new HashMap<>();
        filters.put("app_name", query.getAppName());
        filters.put("app_group_name", query.getAppGroupName());
        filters.put(CloudResourceQueryDTO.GROUP_PROP_PROVIDER_TYPE, query.getProviderType());
        filters.put(CloudResourceQueryDTO.GROUP_PROP_REGION_ID, query.getRegionId());
        List<String> groupFields = query.getGroupFields() == null ? Collections.emptyList() : query.getGroupFields();
        return count(cloudResources().filter(item -> filters.entrySet().stream().allMatch(filter -> filter.getValue() == null
                        || filter.getValue().equals(String.valueOf(item.get(filter.getKey()))))),
                item -> groupFields.isEmpty() ? "total"
                        : groupFields.stream().map(field -> String.valueOf(item.get(field))).collect(Collectors.joining(",")));
    }

    private static SumResultDTO count(Stream<Map<String, Object>> found, Function<Map<String, Object>, String> key) {
        return new SumResultDTO(found.collect(Collectors.groupingBy(key, TreeMap::new, Collectors.counting())));
    }

    /**
     * A request the server refuses, answered as a failed AdaptResult.
     */
    private static class Failure extends RuntimeException {
        private final int status;
        private final String errorCode;

        Failure(int status, String errorCode, String message) {
            super(message);
            this.status = status;
            this.errorCode = errorCode;
        }
    }
}
