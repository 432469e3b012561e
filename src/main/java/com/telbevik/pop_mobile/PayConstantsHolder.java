/*
 * Empty final class with no fields or methods of its own.
 */
package com.telbevik.pop_mobile;

public final class PayConstantsHolder {
}
