/*
 * Presents an internal frame title pane as an accessible container whose children are its buttons,
 * fetched by reflection from the source's iconButton, maxButton and closeButton fields. The button
 * list is filled lazily on first use and reused afterwards. getAccessibleChild also sets each
 * returned button's accessible parent to this object, so navigation from a button leads back to
 * the title pane.
 */
package com.dalvevio.customaccessiblecomponent.Swing;

import com.dalvevio.customaccessiblecomponent.Common.DalvevioAccessibleComponent;
import com.dalvevio.utils.ReflectionUtil;

import java.util.ArrayList;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;

public class DalvevioOverrideAccessibleInternalFrameTitlePane extends DalvevioAccessibleComponent {

    private int indexInParent;
    private ArrayList<Accessible> titlePaneButtons = new ArrayList<Accessible>();

    public DalvevioOverrideAccessibleInternalFrameTitlePane(Object source, int indexInParent) {
        super(source);
        this.indexInParent = indexInParent;
    }

    @Override
    public int getAccessibleIndexInParent() {
        return this.indexInParent;
    }

    @Override
    public int getAccessibleChildrenCount() {
        return getTitlePaneButtons().size();
    }

    @Override
    public Accessible getAccessibleChild(int index) {
        ArrayList<Accessible> titlePaneButtons = getTitlePaneButtons();
        if (index < 0 || index >= titlePaneButtons.size()) {
            return null;
        }
        // The parent is set on every lookup, not only the first, so the button's context keeps
        // pointing at this pane.
        Accessible accessible = titlePaneButtons.get(index);
        AccessibleContext context = accessible.getAccessibleContext();
        if (context != null) {
            context.setAccessibleParent(this);
        }
        return accessible;
    }

    private ArrayList<Accessible> getTitlePaneButtons() {
        // An empty list is the not-yet-loaded marker, so if all three fields are null it stays
        // empty and the reflection runs again on the next call. Buttons are added in iconButton,
        // maxButton, closeButton order with nulls skipped; for example, a null maxButton moves
        // closeButton to index 1.
        if (this.titlePaneButtons.size() == 0) {
            Accessible iconButton = (Accessible)ReflectionUtil.getDeclaredField(this.source, "iconButton");
            Accessible maxButton = (Accessible)ReflectionUtil.getDeclaredField(this.source, "maxButton");
            Accessible closeButton = (Accessible)ReflectionUtil.getDeclaredField(this.source, "closeButton");

            if (iconButton != null) {
                this.titlePaneButtons.add(iconButton);
            }

            if (maxButton != null) {
                this.titlePaneButtons.add(maxButton);
            }

            if (closeButton != null) {
                this.titlePaneButtons.add(closeButton);
            }
        }
        return this.titlePaneButtons;
    }


}
