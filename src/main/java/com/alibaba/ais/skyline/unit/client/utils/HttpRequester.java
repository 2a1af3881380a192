package com.alibaba.ais.skyline.unit.client.utils;

import com.alibaba.ais.cmdb.pedestal.basic.utils.AuthUtils;
import com.alibaba.ais.cmdb.pedestal.param.AuthInfo;
import com.alibaba.ais.cmdb.pedestal.param.Operator;
import com.alibaba.ais.cmdb.pedestal.param.Request;
import com.alibaba.ais.skyline.unit.client.dto.AdaptResult;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.http.HttpHost;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HttpRequester implements Serializable {
    private static final long serialVersionUID = -3247154389433214923L;
    private static final Logger logger = LoggerFactory.getLogger(HttpRequester.class);
    /**
     * Status reported in AdaptResult when the call fails with an IOException.
     */
    private static final int HTTP_ERROR = 502;

    /**
     * skyline server http address.
     */
    private String host;

    /**
     * skyline server http port.
     */
    private int port;

    /**
     * User rule domain.
     */
    private String appName;

    /**
     * account for request header.
     */
    private String account;

    /**
     * key
     */
    private String accessKey;

    /**
     * HttpRequester API request default time out.
     */
    private int timeout;

    /**
     * Stays null when no proxy was configured.
     */
    private HttpHost proxyHost;

    public HttpRequester(String host,  int port, String account, String appName, String key, int timeout) {
        this(host, port, account, appName, key, timeout, null, null);
    }

    public HttpRequester(String host,  int port, String account, String appName, String key, int timeout, String proxyHost, Integer proxyPort){
        this.host = host;
        this.port = port;
        this.account = account;
        this.appName = appName;
        this.accessKey = key;
        this.timeout = timeout;
        // A proxy is used only when its host is not blank and its port is given. Otherwise the
        // field stays null.
        if(StringUtils.isNotBlank(proxyHost) && proxyPort != null) {
            this.proxyHost = new HttpHost(proxyHost, proxyPort);
        } else {
            this.proxyHost = null;
        }
        logger.info(" Skyline | http request host = {}, port={}, account={}, appName={}", host, port, account, appName);
    }


    /**
     * Each call builds a new AuthInfo with its own timestamp and signature.
     */
    public <T> Request<T> buildHttpRequest(T content, Operator operator) {
        Request<T> request = new Request<T>();
        request.setItem(content);
        request.setOperator(operator);
        request.setAuth(getAuthInfo());
        return request;
    }

    public AuthInfo getAuthInfo(){
        AuthInfo authInfo = new AuthInfo();
        authInfo.setAccount(account);
        authInfo.setAppName(appName);
        // The timestamp is in seconds, e.g. 1580724260123 ms gives 1580724260. The signature
        // covers account, key and this value.
        long current = System.currentTimeMillis() / 1000;
        authInfo.setTimestamp(current);
        String auth = AuthUtils.getSignature(account, accessKey, current);
        authInfo.setSignature(auth);
        return authInfo;
    }

    /**
     *
     * @param url uri
     * @param postObject Request object inside item.
     * @param operator operator Request inside operator.
     * @param <T> Request type.
     * @return  AdaptResult<T>
     * @see #postHttpRequestGetResult(String, Object, TypeReference)
     * @see #postHttpRequestGetResult(String, Object, Operator, TypeReference)
     */
    public <T> AdaptResult postHttpRequestGetResult(String url, T postObject, Operator operator) {
        Request<T> request = this.buildHttpRequest(postObject, operator);
        try {
            String response = postGetString(url, request);
            return JSON.parseObject(response, AdaptResult.class);
        } catch (IOException e) {
            logger.warn("request timeout uri:" + url, e);
            return AdaptResult.createFail(HTTP_ERROR, "HTTP_ERROR", ExceptionUtils.getMessage(e));
        } catch (Throwable e) {
            return AdaptResult.createFail(401, "SYSTEM_ERROR", e.getMessage());
        }
    }

    /**
     *
     * @param url uri
     * @param postObject Request object inside item.
     * @param operator operator Request inside operator.
     * @param typeReference Fastjson type reference.
     * @param <Q> Request type.
     * @param <R> Response type
     * @return AdaptResult<R>
     * @see #postHttpRequestGetResult(String, Object, TypeReference)
     * @see #postHttpRequestGetResult(String, Request, TypeReference)
     */
    public <Q,R> AdaptResult<R> postHttpRequestGetResult(String url, Q postObject, Operator operator, TypeReference<AdaptResult<R>> typeReference) {
        Request<Q> request = this.buildHttpRequest(postObject, operator);
        try {
            String response = postGetString(url, request);
            return JSON.parseObject(response,typeReference);
        } catch (IOException e) {
            logger.warn("request timeout uri::" + url, e);
            return AdaptResult.createFail(HTTP_ERROR, "HTTP_ERROR", ExceptionUtils.getMessage(e));
        } catch (Throwable e) {
            return AdaptResult.createFail(401, "SYSTEM_ERROR", e.getMessage());
        }
    }

    /**
     * Use default empty operator inside request object.
     * @param url uri
     * @param postObject Request object inside item.
     * @param reference Fastjson type reference.
     * @param <Q> Request type.
     * @param <R> Response type
     * @return AdaptResult<R>
     * @see #postHttpRequestGetResult(String, Object, Operator, TypeReference)
     * @see #postHttpRequestGetResult(String, Request, TypeReference)
     */
    public <Q,R> AdaptResult<R> postHttpRequestGetResult(String url, Q postObject, TypeReference<AdaptResult<R>> reference) {
        // The operator is null here.
        return postHttpRequestGetResult(url,postObject,null,reference);
    }

    /**
     * Use self define request object.Support operator check.
     * @param uri uri
     * @param request Request object inside item. Operator in it
     * @param reference Fastjson type reference.
     * @param <Q> Request type.
     * @param <R> Response type
     * @return AdaptResult<R>
     * @see #postHttpRequestGetResult(String, Object, Operator, TypeReference)
     * @see #postHttpRequestGetResult(String, Object, TypeReference)
     */
    private <Q,R> AdaptResult<R> postHttpRequestGetResult(String uri, Request<Q> request, TypeReference<AdaptResult<R>> reference) {
        // The request arrives already built, so its auth is the one signed when it was created.
        try {
            String response = postGetString(uri, request);
            return JSON.parseObject(response,reference);
        } catch (IOException e){
            logger.warn("request timeout uri::"+uri,e);
            return AdaptResult.createFail(HTTP_ERROR,"HTTP_ERROR", ExceptionUtils.getMessage(e));
        } catch (Throwable e) {
            return AdaptResult.createFail(401,"SYSTEM_ERROR",e.getMessage());
        }
    }


    public String getResult(String uri,Object postObject){
        // This url is only used in log messages.
        String url = "http://"+ host + ":" +port + uri;
        try {
            // postObject is sent as given. It is not wrapped in a Request and carries no AuthInfo;
            // only the account header is added. Any failure is logged and an empty string is
            // returned.
            return postGetString(uri, postObject);
        } catch (UnsupportedEncodingException ee) {
            logger.warn("body has error "+ GsonUtil.toString(postObject),ee);
        } catch (IOException e) {
            logger.warn("request timeout uri:"+url,e);
        } catch (Throwable t){
            logger.warn("request failed ",t);
        }
        return "";
    }


    private String postGetString(String uri, Object postObject) throws Throwable {
        // The url is rebuilt on every call, so setHost and setPort take effect on the next
        // request.
        String url = "http://" + host + ":" + port + uri;
        HttpPost httpPost = new HttpPost(url);
        // The body is encoded as UTF-8, and the response is decoded as UTF-8 below.
        StringEntity stringEntity = new StringEntity(GsonUtil.toStringSerializeNull(postObject),"utf-8");
        httpPost.addHeader("account",this.getAccount());
        httpPost.setEntity(stringEntity);
        httpPost.addHeader("User-Agent","skyline-client/java sdk");
        httpPost.addHeader("Accept-Encoding", "gzip");
        httpPost.addHeader("Content-Type","application/json");
        byte[] response = HttpClientUtil.execute(httpPost, timeout, proxyHost);
        return new String(response, "utf-8");
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAccessKey() {
        return accessKey;
    }

    /**
     * A new key is used from the next signature onward, because signing happens per request.
     */
    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }


    /**
     * Prints the signature computed for a fixed account, key and timestamp.
     */
    public static void main(String[] args) {
        final String signature = AuthUtils.getSignature("admin", "YOUR_ACCESS_KEY", 1580724260L);
        System.out.println(signature);
    }
}
