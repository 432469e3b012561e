/*
 * Empty final class; it defines no state and no methods.
 */
package com.telbevik.pop_mobile;

public final class EmptyHolderD {
}
