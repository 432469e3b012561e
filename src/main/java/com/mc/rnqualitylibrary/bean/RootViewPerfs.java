/*
 * Holds view-tree statistics: node count, maximum depth and maximum width.
 */
package com.mc.rnqualitylibrary.bean;

public class RootViewPerfs {

    /**
     * 节点数量
     */
    public int count;

    /**
     * 最大深度
     */
    public int maxDepth;

    /**
     * 最大宽度
     */
    public int maxWidth;

}
