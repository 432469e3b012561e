/*
 * Package element for type "package" whose content is typed as another CSPackage, so nested
 * content has the same shape as the outer element. It adds contact action, delivery name and
 * status, description, id, images, name and price fields. Every added field is public, with a
 * getter that throws UninitializedPropertyAccessException while it is null and a setter that
 * rejects null, so readers need each field filled first.
 */
package cn.telbevik.im.kotlin.customer.service.plugin.model.mix;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * package  包裹
 */
public final class CSPackage extends BaseMix<CSPackage> {

    public static final String type = "package";

    public static final CSPackage.Companion Companion = new CSPackage.Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * contactAction is a separate string from the inherited action, so both can be set on one
     * package.
     */
    public final String getContactAction() {
        String contactAction = this.contactAction;
        if (contactAction == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contactAction");
        }
        return contactAction;
    }

    public final void setContactAction(String contactAction) {
        Intrinsics.checkNotNullParameter(contactAction, "<set-?>");
        this.contactAction = contactAction;
    }

    public String contactAction;

    /**
     * Throws instead of returning an empty name: a package built without setDeliverName fails here
     * rather than when it is created.
     */
    public final String getDeliverName() {
        String deliverName = this.deliverName;
        if (deliverName == null) {
            Intrinsics.throwUninitializedPropertyAccessException("deliverName");
        }
        return deliverName;
    }

    public final void setDeliverName(String deliverName) {
        Intrinsics.checkNotNullParameter(deliverName, "<set-?>");
        this.deliverName = deliverName;
    }

    public String deliverName;

    public final String getDeliverStatus() {
        String deliverStatus = this.deliverStatus;
        if (deliverStatus == null) {
            Intrinsics.throwUninitializedPropertyAccessException("deliverStatus");
        }
        return deliverStatus;
    }

    public final void setDeliverStatus(String deliverStatus) {
        Intrinsics.checkNotNullParameter(deliverStatus, "<set-?>");
        this.deliverStatus = deliverStatus;
    }

    public String deliverStatus;

    /**
     * desc and the other checked fields are still public, so direct assignment can bypass the null
     * check in the setter.
     */
    public final String getDesc() {
        String desc = this.desc;
        if (desc == null) {
            Intrinsics.throwUninitializedPropertyAccessException("desc");
        }
        return desc;
    }

    public final void setDesc(String desc) {
        Intrinsics.checkNotNullParameter(desc, "<set-?>");
        this.desc = desc;
    }

    public String desc;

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
     * Returns the stored list itself, so edits made through it show up in this object.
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

    public List<String> images;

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
     * price is kept as text, so any formatting in it is left as given; no numeric conversion
     * happens here.
     */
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
}
