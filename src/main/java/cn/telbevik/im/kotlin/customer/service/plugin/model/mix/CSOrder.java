/*
 * Order element chosen for type "order". Content is an MCOrderInfo, and the class adds its own id,
 * images, price, status and time fields. Each added field follows one pattern: its getter throws
 * UninitializedPropertyAccessException while the field is null, and its setter rejects null. A
 * value must therefore be set or parsed in before it is read.
 */
package cn.telbevik.im.kotlin.customer.service.plugin.model.mix;

import cn.telbevik.im.kotlin.mall.plugin.model.MCOrderInfo;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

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
     * Reading id before any value is stored throws, so code that shows a partially filled order
     * must guard this call.
     */
    public final String getId() {
        String id = this.id;
        if (id == null) {
            Intrinsics.throwUninitializedPropertyAccessException("id");
        }

        return id;
    }

    public final void setId(String id) {
        Intrinsics.checkNotNullParameter(id, "<set-?>");
        this.id = id;
    }

    public String id;

    /**
     * Returns the stored list itself, so changes made through it are visible in this object.
     */
    public final List<String> getImages() {
        List<String> images = this.images;
        if (images == null) {
            Intrinsics.throwUninitializedPropertyAccessException("images");
        }

        return images;
    }

    public final void setImages(List<String> images) {
        Intrinsics.checkNotNullParameter(images, "<set-?>");
        this.images = images;
    }

    /**
     * Public field: assigning null directly bypasses the setter's check and makes the getter throw
     * again.
     */
    public List<String> images;

    public final String getPrice() {
        String price = this.price;
        if (price == null) {
            Intrinsics.throwUninitializedPropertyAccessException("price");
        }

        return price;
    }

    public final void setPrice(String price) {
        Intrinsics.checkNotNullParameter(price, "<set-?>");
        this.price = price;
    }

    public String price;

    public final String getStatus() {
        String status = this.status;
        if (status == null) {
            Intrinsics.throwUninitializedPropertyAccessException("status");
        }

        return status;
    }

    public final void setStatus(String status) {
        Intrinsics.checkNotNullParameter(status, "<set-?>");
        this.status = status;
    }

    public String status;

    public final String getTime() {
        String time = this.time;
        if (time == null) {
            Intrinsics.throwUninitializedPropertyAccessException("time");
        }

        return time;
    }

    public final void setTime(String time) {
        Intrinsics.checkNotNullParameter(time, "<set-?>");
        this.time = time;
    }

    public String time;
}
