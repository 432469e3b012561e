/*
 * Interface with no methods; implementing it adds no behavior or contract.
 */
package com.telbevik.pop_mobile;

public interface Marker {
}
