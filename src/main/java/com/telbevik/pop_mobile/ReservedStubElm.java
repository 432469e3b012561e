/*
 * An empty class with no members. It is not final, so it can be subclassed.
 */
package com.telbevik.pop_mobile;

public class ReservedStubElm {}
