package com.telbevik.pop_mobile;

/**
 * Gives the item and the size for each position index.
 */
public interface LayoutResolver {
    Validatable getItemAt(int p0);
    int getSizeAt(int p0);
}
