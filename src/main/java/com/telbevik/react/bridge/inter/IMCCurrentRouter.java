/*
 * Single-method contract that returns the current route as an MCRouterBean.
 */
package com.telbevik.react.bridge.inter;

import com.telbevik.react.bridge.bean.MCRouterBean;

public interface IMCCurrentRouter {
    MCRouterBean getCurrentRouter();
}
