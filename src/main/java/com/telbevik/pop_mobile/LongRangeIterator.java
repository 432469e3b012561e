/*
 * Iterates a long progression from start to end inclusive, adding step each time. The constructor
 * marks the range empty when start already lies past end in the step's direction.
 */
package com.telbevik.pop_mobile;

import kotlin.collections.LongIterator;

import java.util.NoSuchElementException;

public final class LongRangeIterator extends LongIterator {
    public final long end;
    public boolean hasNext;
    public long next;
    public final long step;

    public LongRangeIterator(long start, long end, long step) {
        super();
        this.step = step;
        this.end = end;
        boolean nonEmpty = true;
        if(step > 0L) {
            if(start > end) {
                nonEmpty = false;
            }
        }
        else if(start < end) {
            nonEmpty = false;
        }

        this.hasNext = nonEmpty;
        long first = nonEmpty ? start : end;
        this.next = first;
    }

    @Override  // com.telbevik.pop_mobile.LongProgressionBase
    public boolean hasNext() {
        return this.hasNext;
    }

    @Override  // com.telbevik.pop_mobile.LongProgressionBase
    public long nextLong() {
        long current = this.next;
        // Only exact equality with end stops the walk, so end must be start plus a whole number of
        // steps. With start 1, end 5 and step 2, the calls return 1, 3 and 5, and the next call
        // throws.
        if(current == this.end) {
            if(this.hasNext) {
                this.hasNext = false;
            }
            else {
                throw new NoSuchElementException();
            }
        }
        else {
            this.next = this.step + current;
        }

        return current;
    }
}
