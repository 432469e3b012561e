/*
 * Html calls handleTag for each tag it does not know, and only myFont is acted on. An opening tag
 * records where its text starts, plus the raw size and colour strings. The closing tag takes that
 * record back and spans the text in between. The records form a stack, so nested myFont tags each
 * get their own range.
 */
package com.telbevik.pop_mobile.utils;

import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import org.xml.sax.Attributes;
import org.xml.sax.XMLReader;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Renders the dialogs' {@code <myFont size='16' color='#333333'>} tags: size in dp and colour
 * over the enclosed text. Html hands a tag handler no attributes, so they are read from the
 * parser's current element.
 */
public class HtmlTagHandler implements Html.TagHandler {
    /**
     * Each entry is {start offset, size, colour}; push and poll both work at the head, so the last
     * opened tag is closed first.
     */
    private final Deque<Object[]> open = new ArrayDeque<>();

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (!"myFont".equalsIgnoreCase(tag)) {
            return;
        }
        if (opening) {
            // Null when reflection fails. The record still goes in, so the matching closing tag
            // finds it and leaves the text plain.
            Attributes attributes = attributes(xmlReader);
            open.push(new Object[]{output.length(),
                    attributes == null ? null : attributes.getValue("size"),
                    attributes == null ? null : attributes.getValue("color")});
            return;
        }
        Object[] start = open.poll();
        if (start == null) {
            return;
        }
        int from = (Integer) start[0];
        int to = output.length();
        try {
            if (start[1] != null) {
                // true makes the size dp, so size='16' gives 16 dp. A size that isn't a whole
                // number throws before the colour is tried.
                output.setSpan(new AbsoluteSizeSpan(Integer.parseInt(((String) start[1]).trim()), true), from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (start[2] != null) {
                output.setSpan(new ForegroundColorSpan(Color.parseColor(((String) start[2]).trim())), from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (IllegalArgumentException e) {
            // a size or colour that doesn't parse leaves the text plain
        }
    }

    private static Attributes attributes(XMLReader reader) {
        try {
            // These are private field names of the parser Html uses; a missing field or a wrong
            // type falls into the catch.
            Object element = field(reader, "theNewElement");
            return (Attributes) field(element, "theAtts");
        } catch (Exception e) {
            return null;
        }
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
