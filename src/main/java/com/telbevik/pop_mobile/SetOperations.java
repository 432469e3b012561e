/*
 * Builds new insertion-ordered sets for set difference and union without changing either input.
 */
package com.telbevik.pop_mobile;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public class SetOperations extends SetOperationsBase {
    public static final <T> Set<T> minus(Set<? extends T> set, Iterable<? extends T> elements) {
        NullChecks.checkParameter(set, "<this>");
        NullChecks.checkParameter(elements, "elements");
        Collection<?> elementsCollection = CollectionUtils.asCollection(elements);
        if (elementsCollection.isEmpty()) {
            // Nothing to remove, so the result is only a copy of the set.
            return SetUtils.copyOf(set);
        }
        // A non-Set argument is removed in bulk from a copy; a Set argument is probed once for
        // each element of the receiver.
        if (!(elementsCollection instanceof Set)) {
            LinkedHashSet result = new LinkedHashSet(set);
            result.removeAll(elementsCollection);
            return result;
        }
        LinkedHashSet result = new LinkedHashSet();
        for (T t : set) {
            if (!elementsCollection.contains(t)) {
                result.add(t);
            }
        }
        return result;
    }

    public static final <T> Set<T> plus(Set<? extends T> set, Iterable<? extends T> elements) {
        NullChecks.checkParameter(set, "<this>");
        NullChecks.checkParameter(elements, "elements");
        Number elementsSize = IterableUtils.sizeOrNull(elements);
        // With a known count the capacity covers both sizes, so 3 plus 4 gives mapCapacity(7);
        // otherwise it assumes twice the set's size.
        LinkedHashSet result = new LinkedHashSet(CapacityUtils.mapCapacity(elementsSize != null ? set.size() + elementsSize.intValue() : set.size() * 2));
        result.addAll(set);
        // The receiver's elements go in first, so their order precedes any new ones.
        CollectionUtils.addAll(result, elements);
        return result;
    }
}
