package cn.telbevik.im.kotlin.customer.service.plugin.model.mix;

import cn.telbevik.im.kotlin.mall.plugin.model.MCOrderInfo;

import com.telbevik.pop_mobile.DefaultConstructorMarker;
import com.telbevik.pop_mobile.Intrinsics;

import java.util.List;

/**
 * Order element matched by "order"; order data sits in content, and the fields below mirror it
 * with non-null accessors.
 */
public final class CSOrder extends BaseMix<MCOrderInfo> {

    public static final String type = "order";

    public static final CSOrder.Companion Companion = new CSOrder.Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Throws when id was not set; the same rule holds for every getter in this class.
     */
    public final String getId() {
        String id = this.id;
        if (id == null) {
            Intrinsics.w("id");
        }

        return id;
    }

    /**
     * Rejects null; all setters here enforce non-null the same way.
     */
    public final void setId(String id) {
        Intrinsics.g(id, "<set-?>");
        this.id = id;
    }

    public String id;

    public final List<String> getImages() {
        List<String> images = this.images;
        if (images == null) {
            Intrinsics.w("images");
        }

        return images;
    }

    public final void setImages(List<String> images) {
        Intrinsics.g(images, "<set-?>");
        this.images = images;
    }

    public List<String> images;

    public final String getPrice() {
        String price = this.price;
        if (price == null) {
            Intrinsics.w("price");
        }

        return price;
    }

    public final void setPrice(String price) {
        Intrinsics.g(price, "<set-?>");
        this.price = price;
    }

    public String price;

    public final String getStatus() {
        String status = this.status;
        if (status == null) {
            Intrinsics.w("status");
        }

        return status;
    }

    public final void setStatus(String status) {
        Intrinsics.g(status, "<set-?>");
        this.status = status;
    }

    public String status;

    public final String getTime() {
        String time = this.time;
        if (time == null) {
            Intrinsics.w("time");
        }

        return time;
    }

    public final void setTime(String time) {
        Intrinsics.g(time, "<set-?>");
        this.time = time;
    }

    public String time;
}
