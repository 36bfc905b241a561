/*
 * Exposes the thumb of a scroll bar as its own accessible child, with no source component of its
 * own, since the super constructor gets null. Geometry comes from the scroll bar UI object's
 * thumbRect field, read by reflection. State and screen origin come from the parent accessible,
 * and the thumb's screen location is the parent's origin plus the thumb rectangle's offset. The
 * index in parent is fixed at construction, so the creator must pass the thumb's real position
 * among the parent's children.
 */
package com.dalvevio.customaccessiblecomponent.Swing;

import com.dalvevio.customaccessiblecomponent.Common.DalvevioAccessibleComponent;
import com.dalvevio.customaccessiblecomponent.Common.DalvevioAccessibleRole;
import com.dalvevio.utils.ReflectionUtil;

import java.awt.Point;
import java.awt.Rectangle;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleComponent;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.accessibility.AccessibleStateSet;

public class DalvevioAccessibleScrollBarThumb extends DalvevioAccessibleComponent {

    /**
     * getBounds reads this object's declared thumbRect field by reflection.
     */
    private Object scrollBarUI;
    private int indexInParent;
    private Accessible parent;

    public DalvevioAccessibleScrollBarThumb(Object scrollBarUI, int indexInParent, Accessible parent) {
        super(null);
        this.scrollBarUI = scrollBarUI;
        this.indexInParent = indexInParent;
        this.parent = parent;
    }

    @Override
    public AccessibleRole getAccessibleRole() {
        return DalvevioAccessibleRole.SCROLL_BAR_THUMB;
    }

    /**
     * The thumb has no states of its own: it reports the parent's state set, or null when the
     * parent or its context is missing.
     */
    @Override
    public AccessibleStateSet getAccessibleStateSet() {
        if (this.parent == null) {
            return null;
        }
        AccessibleContext context = this.parent.getAccessibleContext();
        if (context == null) {
            return null;
        }
        return context.getAccessibleStateSet();
    }

    @Override
    public Accessible getAccessibleParent() {
        return this.parent;
    }

    @Override
    public int getAccessibleIndexInParent() {
        return this.indexInParent;
    }

    @Override
    public Point getLocationOnScreen() {
        if (this.parent == null) {
            return null;
        }
        AccessibleContext context = this.parent.getAccessibleContext();
        if (context == null) {
            return null;
        }
        AccessibleComponent accessibleComponent = context.getAccessibleComponent();
        if (accessibleComponent == null) {
            return null;
        }
        // The thumb rect offset is added to the parent's screen origin. For example, a parent at
        // (100, 200) with a rect at (0, 40) gives (100, 240). A parent that is not showing has
        // no screen origin, so the result is null.
        Point point = accessibleComponent.getLocationOnScreen();
        if (point == null) {
            return null;
        }
        Rectangle rect = getBounds();
        point.x += rect.x;
        point.y += rect.y;
        return point;
    }

    @Override
    public Rectangle getBounds() {
        // A new Rectangle is built from the field's values, so a caller that changes the result
        // leaves the UI's thumbRect untouched. The rectangle is relative to the scroll bar, which
        // is why getLocationOnScreen adds the parent's origin.
        Rectangle rect = (Rectangle)ReflectionUtil.getDeclaredField(this.scrollBarUI, "thumbRect");
        return new Rectangle(rect.x, rect.y, rect.width, rect.height);
    }
}
