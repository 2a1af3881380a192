package com.alibaba.ais.skyline.unit.client.utils;

import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpHost;
import org.apache.http.HttpStatus;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.util.EntityUtils;

/**
 * One pooling connection manager and one HTTP client for the JVM. Gzip bodies are decoded by the
 * client, and HttpClientMonitor runs on a daemon thread to close idle connections and log the pool.
 */
public class HttpClientUtil {

    /**
     * Seconds between two runs of HttpClientMonitor.
     */
    private static final int MONITOR_PERIOD_SECONDS = 30;

    private static final PoolingHttpClientConnectionManager CONNECTION_MANAGER =
            new PoolingHttpClientConnectionManager();

    private static final CloseableHttpClient HTTP_CLIENT =
            HttpClients.custom().setConnectionManager(CONNECTION_MANAGER).build();

    static {
        ScheduledExecutorService monitor = Executors.newSingleThreadScheduledExecutor(runnable -> {
            Thread thread = new Thread(runnable, "http-client-monitor");
            thread.setDaemon(true);
            return thread;
        });
        monitor.scheduleAtFixedRate(new HttpClientMonitor(), MONITOR_PERIOD_SECONDS, MONITOR_PERIOD_SECONDS,
                TimeUnit.SECONDS);
    }

    private HttpClientUtil() {
    }

    public static PoolingHttpClientConnectionManager getConnectionManager() {
        return CONNECTION_MANAGER;
    }

    /**
     * Sends the request and returns the body's bytes.
     *
     * @param httpPost  the request
     * @param timeoutMs connect, read and pool-wait timeout in milliseconds
     * @param proxy     the proxy, or null for none
     * @return the response body
     * @throws IOException when the call fails or the status is not 200
     */
    public static byte[] execute(HttpPost httpPost, int timeoutMs, HttpHost proxy) throws IOException {
        httpPost.setConfig(RequestConfig.custom()
                .setConnectTimeout(timeoutMs)
                .setSocketTimeout(timeoutMs)
                .setConnectionRequestTimeout(timeoutMs)
                .setProxy(proxy)
                .build());
        try (CloseableHttpResponse response = HTTP_CLIENT.execute(httpPost)) {
            byte[] body = response.getEntity() == null ? new byte[0] : EntityUtils.toByteArray(response.getEntity());
            int status = response.getStatusLine().getStatusCode();
            if (status != HttpStatus.SC_OK) {
                throw new IOException("http status " + status + " for " + httpPost.getURI());
            }
            return body;
        }
    }
}
