/*
 * Describes one Jackson property in abstract form. Subclasses supply its field, getter, setter,
 * constructor parameter, names, type and metadata, and the shared methods derive from these which
 * member reads or writes the value. Optional parts default to absent here, as null, false or an
 * empty iterator.
 */
package com.telbevik.pop_mobile;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.AnnotationIntrospector;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.PropertyMetadata;
import com.fasterxml.jackson.databind.PropertyName;
import com.fasterxml.jackson.databind.introspect.AnnotatedField;
import com.fasterxml.jackson.databind.introspect.AnnotatedMember;
import com.fasterxml.jackson.databind.introspect.AnnotatedMethod;
import com.fasterxml.jackson.databind.introspect.AnnotatedParameter;

import java.util.Iterator;

public abstract class PropertyDefinition implements NamedElement {
    /**
     * An inclusion value with no rules set, created once and shared.
     */
    public static final JsonInclude.Value EMPTY_INCLUSION = JsonInclude.Value.empty();

    public abstract AnnotatedField getField();

    public abstract AnnotatedMethod getGetter();

    public abstract JsonInclude.Value getInclusion();

    public abstract PropertyName getFullName();

    public abstract PropertyMetadata getMetadata();

    @Override // com.telbevik.pop_mobile.NamedElement
    public abstract String getName();

    public abstract AnnotatedParameter getConstructorParameter();

    /**
     * Yields nothing by default, independent of whatever getConstructorParameter returns.
     */
    public Iterator<AnnotatedParameter> getConstructorParameters() {
        return IteratorUtils.emptyIterator();
    }

    /**
     * Null whenever getReferenceProperty is null, which is what the base implementation always
     * returns.
     */
    public String getReferenceName() {
        AnnotationIntrospector.ReferenceProperty referenceProperty = getReferenceProperty();
        if (referenceProperty == null) {
            return null;
        }
        return referenceProperty.getName();
    }

    public AnnotationIntrospector.ReferenceProperty getReferenceProperty() {
        return null;
    }

    /**
     * Prefers the getter and falls back to the field; null when neither exists.
     */
    public AnnotatedMember getAccessor() {
        AnnotatedMethod getter = getGetter();
        return getter == null ? getField() : getter;
    }

    /**
     * Tries the constructor parameter, then the setter, then the field, and returns the first
     * non-null one; the single local holds each candidate in turn.
     */
    public AnnotatedMember getMutator() {
        AnnotatedMember constructorParameter = getConstructorParameter();
        if (constructorParameter == null) {
            constructorParameter = getSetter();
            if (constructorParameter == null) {
                return getField();
            }
        }
        return constructorParameter;
    }

    /**
     * True when any of the three write candidates exists.
     */
    public boolean hasMutator() {
        return getMutator() != null;
    }

    /**
     * True when a getter or a field exists.
     */
    public boolean hasAccessor() {
        return getAccessor() != null;
    }

    public abstract AnnotatedMember getPrimaryMember();

    public TypeHint getTypeHint() {
        return null;
    }

    public abstract AnnotatedMethod getSetter();

    public abstract boolean isExplicitlyNamed();

    public abstract JavaType getType();

    public abstract PropertyName getWrapperName();

    public abstract boolean isExplicitlyVisible();

    public abstract Class<?> getRawType();

    public abstract boolean isRequired();

    public abstract boolean isIncluded();

    public Class<?>[] getViews() {
        return null;
    }

    /**
     * In the base class this is just isExplicitlyVisible.
     */
    public boolean isVisibleOrExplicit() {
        return isExplicitlyVisible();
    }

    public boolean isIgnoredMarker() {
        return false;
    }

    /**
     * Like getMutator but skips the constructor parameter: the setter first, then the field.
     */
    public AnnotatedMember getSetterOrField() {
        AnnotatedMethod setter = getSetter();
        return setter == null ? getField() : setter;
    }

    /**
     * Calls equals on getFullName, so a null full name throws NullPointerException.
     */
    public boolean hasFullName(PropertyName propertyName) {
        return getFullName().equals(propertyName);
    }
}
