/*
 * Mutable container grouping lists of actions, fields and attributes with an optional option, an
 * optional info and a title. The nested types are plain value holders. Only Field has logic: it
 * tests its flags against a shared static mask.
 */
package com.telbevik.pop_mobile;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public final class ConfigBundle {
    @NonNull
    public final List<Action> actions = new ArrayList();
    @NonNull
    public final List<Field> fields = new ArrayList();
    @NonNull
    public final List<Attribute> attributes = new ArrayList();
    @Nullable
    public Option option = null;
    @Nullable
    public Info info = null;
    public String title;

    public static final class Field {
        public static int FLAG;
        public String name;
        public int type;
        public int flags;

        /**
         * True when the mask bit is set in flags; with the mask at 65536, flags 65537 gives true
         * and flags 1 gives false.
         */
        public boolean hasFlag() {
            return (this.flags & FLAG) != 0;
        }

        static {
            if (BuildFlags.isEnabled()) {
                FLAG = 65536;
            } else {
                FLAG = 65536;
            }
        }
    }

    public static final class Option {
        public boolean checked;
        public String label;
    }

    public static final class Action {
        public boolean enabled;
        public String name;
    }

    public static final class Attribute {
        public String key;
        public String value;
    }

    public static final class Info {
        public int id;
    }
}
