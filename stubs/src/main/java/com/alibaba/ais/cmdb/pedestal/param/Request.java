/*
 * Stand-in for the item server's request envelope, which can't be had here: item, operator, auth.
 */
package com.alibaba.ais.cmdb.pedestal.param;

public class Request<T> {

    private T item;
    private Operator operator;
    private AuthInfo auth;

    public T getItem() {
        return item;
    }

    public void setItem(T item) {
        this.item = item;
    }

    public Operator getOperator() {
        return operator;
    }

    public void setOperator(Operator operator) {
        this.operator = operator;
    }

    public AuthInfo getAuth() {
        return auth;
    }

    public void setAuth(AuthInfo auth) {
        this.auth = auth;
    }
}
