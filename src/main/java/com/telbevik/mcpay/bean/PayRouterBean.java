/*
 * Holds a router type int and a jump String as a mutable Serializable pair.
 */
package com.telbevik.mcpay.bean;

import java.io.Serializable;

public class PayRouterBean implements Serializable{
    private int routerType;
    private String routerJump;

    /**
     * This is the only constructor, so Java supplies no no-arg one and every instance starts with
     * both values.
     */
    public PayRouterBean(int routerType, String routerJump) {
        this.routerType = routerType;
        this.routerJump = routerJump;
    }

    public String getRouterJump() {
        return routerJump;
    }

    public int getRouterType() {
        return routerType;
    }

    public void setRouterJump(String routerJump) {
        this.routerJump = routerJump;
    }

    public void setRouterType(int routerType) {
        this.routerType = routerType;
    }
}
