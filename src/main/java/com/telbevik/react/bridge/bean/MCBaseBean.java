/*
 * Package-private Serializable root that lets route beans be stored in a Bundle.
 */
package com.telbevik.react.bridge.bean;

import java.io.Serializable;

class MCBaseBean implements Serializable {
    public MCBaseBean() {
    }
}
