/*
 * Each run reads the shared pool's totals, closes expired connections and those idle over 60
 * seconds, then logs pending, leased, available and max counts at warn level.
 */
package com.alibaba.ais.skyline.unit.client.utils;

import java.util.concurrent.TimeUnit;

import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.pool.PoolStats;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HttpClientMonitor implements Runnable {
    private static Logger LOGGER = LoggerFactory.getLogger("HTTP-CLIENT");
    @Override
    public void run() {
        PoolingHttpClientConnectionManager connectionManager = HttpClientUtil.getConnectionManager();
        // Stats are taken before the cleanup calls, so the logged figures describe the pool as it
        // was before those connections were closed.
        PoolStats stats = connectionManager.getTotalStats();
        connectionManager.closeExpiredConnections();
        connectionManager.closeIdleConnections(60, TimeUnit.SECONDS);
        StringBuilder builder = new StringBuilder();
        builder.append("httpclient ");
        builder.append(stats.getPending()).append(" ");
        builder.append(stats.getLeased()).append(" ");
        builder.append(stats.getAvailable()).append(" ");
        builder.append(stats.getMax());
        LOGGER.warn("@http-connection-pool:{}",builder.toString());
    }
}
