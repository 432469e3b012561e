/*
 * Base model for a list row that holds an optional raw payload of type D and a type name, which
 * subclasses override to choose their row view.
 */
package cn.telbevik.im.kotlin.ui.impl.ui.widget.base;

public class ListBaseData<D> {

    private D rawData;

    public ListBaseData() {
    }

    public ListBaseData(D d) {
        this.rawData = d;
    }

    public final void setRawData(D d) {
        this.rawData = d;
    }

    public final D getRawData() {
        return this.rawData;
    }

    public String getTypeName() {
        return "";
    }
}
