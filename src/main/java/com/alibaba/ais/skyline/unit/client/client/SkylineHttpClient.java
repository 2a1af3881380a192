/*
 * Builds one shared HttpRequester from connection and credential settings and hands it to the item
 * search, write and init clients, which callers reach through three accessors. Each constructor
 * fills in port 80 and a 3000 timeout where it omits them, then runs init. Host, account, appName
 * and accessKey must be non-empty, or construction fails with IllegalArgumentException.
 */
package com.alibaba.ais.skyline.unit.client.client;

import com.alibaba.ais.skyline.unit.client.client.item.ItemInitHttpClient;
import com.alibaba.ais.skyline.unit.client.client.item.ItemSearchHttpClient;
import com.alibaba.ais.skyline.unit.client.client.item.ItemWriteHttpClient;
import com.alibaba.ais.skyline.unit.client.utils.HttpRequester;

import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.lang.StringUtils;

public class SkylineHttpClient {

    /**
     * Assigned only in init, and every constructor calls init, which either builds all three
     * clients or throws, so a constructed instance never hands out null here.
     */
    private ItemSearchHttpClient itemSearchHttpClient = null;
    private ItemWriteHttpClient itemWriteHttpClient = null;
    private ItemInitHttpClient itemInitHttpClient = null;
    /**
     * Guards init so its body runs at most once per instance; it becomes true before the argument
     * checks run.
     */
    private final AtomicBoolean inited = new AtomicBoolean(false);
    //default is 3s
    private static final int DEFAULT_TIMEOUT = 3000;
    private static final int DEFAULT_PORT = 80;

    /**
     * Delegates with both proxy values null, for the constructors that take no proxy.
     */
    private void init(String host, int port, String account, String appName, String accessKey, int timeout) {
        init(host, port, account, appName, accessKey, timeout, null, null);
    }

    private void init(String host, int port, String account, String appName, String accessKey, int timeout,
                      String proxyHost, Integer proxyPort) {
        // compareAndSet lets only the first call through; any later call returns without
        // rebuilding the clients.
        if (!inited.compareAndSet(false, true)) {
            return;
        }
        if (StringUtils.isEmpty(host)) {
            throw new IllegalArgumentException("host is empty");
        }
        if (StringUtils.isEmpty(account)) {
            throw new IllegalArgumentException("account is empty");
        }
        if (StringUtils.isEmpty(appName)) {
            throw new IllegalArgumentException("appName is empty");
        }
        if (StringUtils.isEmpty(accessKey)) {
            throw new IllegalArgumentException("accessKey is empty");
        }
        // One requester carries host, port, credentials, timeout and proxy for all three clients,
        // so they share the same connection settings.
        HttpRequester httpRequester =
                new HttpRequester(host, port, account, appName, accessKey, timeout, proxyHost, proxyPort);
        itemSearchHttpClient = new ItemSearchHttpClient(httpRequester);
        itemWriteHttpClient = new ItemWriteHttpClient(httpRequester);
        itemInitHttpClient = new ItemInitHttpClient(httpRequester);

    }

    public ItemSearchHttpClient itemSearch() {
        return itemSearchHttpClient;
    }

    public ItemWriteHttpClient itemWrite() {
        return itemWriteHttpClient;
    }

    public ItemInitHttpClient itemInit() {
        return itemInitHttpClient;
    }

    public SkylineHttpClient(String host, int port, String account, String appName, String accessKey, int timeout, String proxyHost, Integer proxyPort) {
        init(host, port, account, appName, accessKey, timeout, proxyHost, proxyPort);
    }

    public SkylineHttpClient(String host, int port, String account, String appName, String accessKey, int timeout) {
        init(host, port, account, appName, accessKey, timeout);
    }

    public SkylineHttpClient(String host, int port, String account, String appName, String accessKey) {
        init(host, port, account, appName, accessKey, DEFAULT_TIMEOUT);
    }

    /**
     * Example: new SkylineHttpClient(host, account, appName, key) ends up as init(host, 80,
     * account, appName, key, 3000, null, null).
     */
    public SkylineHttpClient(String host, String account, String appName, String accessKey) {
        init(host, DEFAULT_PORT, account, appName, accessKey, DEFAULT_TIMEOUT);
    }

}
