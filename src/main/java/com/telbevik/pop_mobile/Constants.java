/*
 * Empty final class; it cannot be subclassed and declares no members.
 */
package com.telbevik.pop_mobile;

public final class Constants {
}
