/*
 * Turns the JS prop into a model and then into adapter rows, in that order. getDataFrom builds
 * Section objects, and getListFromSections flattens them against the adapter's header and footer
 * heights. getPositionFromIndexPath then maps a section/item pair back to a position in those
 * rows. Every row carries its IndexPath, which is what makes that reverse lookup possible. The
 * class keeps no state, so each call works only on what it is given.
 */
package com.telbevik.mclist.utils;

import android.os.Bundle;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.telbevik.mclist.adapter.ListAdapter;
import com.telbevik.mclist.bean.IndexPath;
import com.telbevik.mclist.bean.Item;
import com.telbevik.mclist.bean.RawItem;
import com.telbevik.mclist.bean.Section;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the "sections" prop into sections and rows. Each section is a map whose "data" array holds
 * its items; the section's other keys are the params of its header and footer.
 */
public class DataConvertUtil {

    /**
     * A null array gives an empty list. A section map without "data", or with a null one, still
     * becomes a Section, with an empty item list.
     */
    public List<Section> getDataFrom(ReadableArray array) {
        List<Section> sections = new ArrayList<>();
        if (array == null) {
            return sections;
        }
        for (int i = 0; i < array.size(); i++) {
            ReadableMap map = array.getMap(i);
            List<Item> items = new ArrayList<>();
            ReadableArray data = map.hasKey("data") ? map.getArray("data") : null;
            for (int j = 0; data != null && j < data.size(); j++) {
                items.add(new Item(getBundleFromMap(data.getMap(j))));
            }
            Bundle params = getBundleFromMap(map);
            // "data" was converted along with the rest of the map, so it is dropped here to keep
            // the nested item array out of the params that every header and footer row receives.
            params.remove("data");
            sections.add(new Section(params, items));
        }
        return sections;
    }

    public Bundle getBundleFromMap(ReadableMap map) {
        return Arguments.toBundle(map);
    }

    /**
     * Flattens the sections into rows of ListAdapter's types (0 item, 1 section header, 2 section
     * footer); section headers and footers are added only when the adapter gives them a height.
     */
    public List<RawItem> getListFromSections(List<Section> sections, ListAdapter adapter) {
        List<RawItem> rows = new ArrayList<>();
        // Example: sections with 2 and 0 items, a header height above 0 and a footer height of 0
        // give H(0), item(0,0), item(0,1), H(1). An empty section still gets its header and footer
        // rows.
        for (int i = 0; i < sections.size(); i++) {
            Section section = sections.get(i);
            if (adapter.getSectionHeaderHeight() > 0) {
                rows.add(new RawItem(1, section.getParams(), new IndexPath(i)));
            }
            List<Item> items = section.getItems();
            for (int j = 0; items != null && j < items.size(); j++) {
                rows.add(new RawItem(0, items.get(j).getParams(), new IndexPath(i, j)));
            }
            if (adapter.getSectionFooterHeight() > 0) {
                rows.add(new RawItem(2, section.getParams(), new IndexPath(i)));
            }
        }
        return rows;
    }

    /**
     * The row of the path; a path without an item (itemIndex -1) gives the first row of its
     * section. -1 when there is no such row.
     */
    public int getPositionFromIndexPath(IndexPath indexPath, List<RawItem> rows) {
        // A linear scan where the first match wins, so with the rows above the path (1, -1) gives
        // 3 and (0, 1) gives 2. Null rows give -1.
        for (int i = 0; rows != null && i < rows.size(); i++) {
            IndexPath path = rows.get(i).getIndexPath();
            if (path != null && path.getSectionIndex() == indexPath.getSectionIndex()
                    && (indexPath.getItemIndex() == -1 || path.getItemIndex() == indexPath.getItemIndex())) {
                return i;
            }
        }
        return -1;
    }
}
