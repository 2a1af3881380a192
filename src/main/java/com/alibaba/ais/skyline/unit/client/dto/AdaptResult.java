/*
 * Wraps the outcome of each client call: a success flag, a numeric status, an error code and
 * message, and a typed value that stays null on failure. The tests expect status 403 with
 * AUTH_FAILED for a wrong key, 502 with HTTP_ERROR when nothing listens on the port, and 404 from
 * saveForUpdateItem when no item has the code.
 */
package com.alibaba.ais.skyline.unit.client.dto;

import java.io.Serializable;

/**
 * The item server's answer: success flag, status, error code and message, and the value.
 */
public class AdaptResult<T> implements Serializable {
    private static final long serialVersionUID = 6146322806325745309L;

    /**
     * False by default, so a result built with the no-argument constructor reads as failed until
     * setSuccess(true) is called.
     */
    private boolean success;
    private int status;
    private String errorCode;
    private String message;
    private T value;

    /**
     * A failed result with no value.
     */
    public static <T> AdaptResult<T> createFail(int status, String errorCode, String message) {
        AdaptResult<T> result = new AdaptResult<T>();
        result.setSuccess(false);
        result.setStatus(status);
        result.setErrorCode(errorCode);
        result.setMessage(message);
        return result;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }
}
