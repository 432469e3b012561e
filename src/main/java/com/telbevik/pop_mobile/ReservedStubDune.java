/*
 * Empty final class with no fields, methods or logic at all.
 */
package com.telbevik.pop_mobile;

public final class ReservedStubDune {}
