/*
 * Declares nothing of its own; being final, it cannot be subclassed.
 */
package com.telbevik.pop_mobile;

public final class ReservedThree {
}
