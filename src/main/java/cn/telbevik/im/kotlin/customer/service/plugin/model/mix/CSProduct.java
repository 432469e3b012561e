/*
 * Product element for type "product" with MCProductInfo content plus its own id, image, name, num
 * and price strings. Each of these five fields has a getter that throws
 * UninitializedPropertyAccessException while it is null and a setter that rejects null.
 */
package cn.telbevik.im.kotlin.customer.service.plugin.model.mix;

import cn.telbevik.im.kotlin.mall.plugin.model.MCProductInfo;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CSProduct extends BaseMix<MCProductInfo> {

    public static final String type = "product";

    public static final CSProduct.Companion Companion = new CSProduct.Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * A product created without setId throws on this call instead of yielding null, so display
     * code must only read after the fields are filled.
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

    public final String getImage() {
        String image = this.image;
        if (image == null) {
            Intrinsics.throwUninitializedPropertyAccessException("image");
        }

        return image;
    }

    public final void setImage(String image) {
        Intrinsics.checkNotNullParameter(image, "<set-?>");
        this.image = image;
    }

    public String image;

    public final String getName() {
        String name = this.name;
        if (name == null) {
            Intrinsics.throwUninitializedPropertyAccessException("name");
        }

        return name;
    }

    public final void setName(String name) {
        Intrinsics.checkNotNullParameter(name, "<set-?>");
        this.name = name;
    }

    public String name;

    /**
     * num is a string, not a number; the sample parse input carries values like "x2" for it, so no
     * arithmetic should assume digits.
     */
    public final String getNum() {
        String num = this.num;
        if (num == null) {
            Intrinsics.throwUninitializedPropertyAccessException("num");
        }

        return num;
    }

    public final void setNum(String num) {
        Intrinsics.checkNotNullParameter(num, "<set-?>");
        this.num = num;
    }

    public String num;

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

    /**
     * Public, so a direct null assignment skips the setter's check and the getter then throws.
     */
    public String price;
}
