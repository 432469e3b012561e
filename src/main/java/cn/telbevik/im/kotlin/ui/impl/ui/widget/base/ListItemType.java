/*
 * Lists the kinds of row in the message list and maps each to a number in declaration order; the
 * maps are built lazily on the first getTypeNum or getType call.
 */
package cn.telbevik.im.kotlin.ui.impl.ui.widget.base;

import java.util.HashMap;
import java.util.Map;

public enum ListItemType {
    messageRightText,
    messageLeftText,
    messageRightAudio,
    messageLeftAudio,
    messageTimeDivider,
    messageRightImage,
    messageLeftImage,
    messageCustomView,
    messageRevoke,
    messageRightProduct,
    messageLeftProduct,
    messageRightOrder,
    messageLeftOrder;

    private static Map<Integer, ListItemType> num2types = new HashMap<>();
    private static Map<ListItemType, Integer> types2num = new HashMap<>();

    public int getTypeNum() {
        initTypes();
        return types2num.get(this);
    }

    public static ListItemType getType(int typeNum) {
        initTypes();
        return num2types.get(typeNum);
    }

    private static void initTypes() {
        // The maps are filled only while num2types is empty, so later calls reuse them;
        // messageTimeDivider, the fifth constant, gets 4.
        if (num2types.size() == 0) {
            int index = 0;
            for (ListItemType type : ListItemType.values()) {
                types2num.put(type, index);
                num2types.put(index, type);
                index++;
            }
        }
    }
}
