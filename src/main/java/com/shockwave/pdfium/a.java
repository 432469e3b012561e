package com.shockwave.pdfium;

import android.graphics.RectF;
import android.os.ParcelFileDescriptor;

import androidx.collection.ArrayMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Holds the data of an opened pdf document.
 */
public class a {
    // native document pointer
    public long a = 0;

    // opened file descriptor
    public ParcelFileDescriptor b = null;

    /** native page pointers by page index */
    public final Map<Integer, Long> c = new ArrayMap<>();

    /**
     * Meta data of the document.
     */
    public static class c {
        public String a;
        public String b;
        public String c;
        public String d;
        public String e;
        public String f;
        public String g;
        public String h;
    }

    /**
     * Document's tree node.
     */
    public static class a_2 {
        /**
         * Starts empty; a node with no children keeps this empty list rather than null.
         */
        public List<a_2> a = new ArrayList<>();
        public String b;
        public long c;
        public long d;

        /**
         * Returns the list itself, not a copy, so adding or removing entries changes this node's
         * children directly.
         */
        public List<a_2> a() {
            return a;
        }
    }

    /**
     * Simple data structure for storing link information.
     */
    public static class b {
        public RectF a;
        public Integer b;
        public String c;

        /**
         * Stores the arguments as given, with no checks; the page index is boxed, so it may be
         * null.
         */
        public b(RectF bounds, Integer pageIdx, String uri) {
            this.a = bounds;
            this.b = pageIdx;
            this.c = uri;
        }

        public RectF a() {
            return a;
        }

        public Integer b() {
            return b;
        }

        public String c() {
            return c;
        }
    }
}
