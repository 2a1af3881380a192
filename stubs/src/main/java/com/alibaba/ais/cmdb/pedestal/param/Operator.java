/*
 * Stand-in for the item server's operator, which can't be had here: who makes a write.
 */
package com.alibaba.ais.cmdb.pedestal.param;

public class Operator {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
