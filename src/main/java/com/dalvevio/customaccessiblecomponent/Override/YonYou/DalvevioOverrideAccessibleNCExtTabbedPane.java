/*
 * Wraps a tabbed pane's accessible view and adds up to two extra children, read reflectively from
 * declared fields named tabAreaComponent and tabAreaForwardComponent. Each field that is present
 * adds one to the child count. The extras follow the base children, tab area first, and are
 * converted to Accessible through the component factory. Non-null field values are cached, while
 * null results are looked up again on each call.
 */
package com.dalvevio.customaccessiblecomponent.Override.YonYou;

import com.dalvevio.customaccessiblecomponent.Common.DalvevioAccessibleComponentFactory;
import com.dalvevio.customaccessiblecomponent.Override.DalvevioOverrideAccessible;
import com.dalvevio.utils.ReflectionUtil;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;

public class DalvevioOverrideAccessibleNCExtTabbedPane extends DalvevioOverrideAccessible{

	private Object tabAreaComponent;
	private Object tabAreaForwardComponent;
	
	public DalvevioOverrideAccessibleNCExtTabbedPane(Object source) {
		super(source);
	}
	
	@Override
	public int getAccessibleChildrenCount() {
		int baseCount = super.getAccessibleChildrenCount();
		
		if(getTabAreaComponent() != null) {
			baseCount++;
		}
	
		if (getTabAreaForwardComponent() != null) {
			baseCount++;
		}
		
		return baseCount;
	}
	
	@Override
	public Accessible getAccessibleChild(int i) {
		Accessible child = null;
		
		int baseCount = super.getAccessibleChildrenCount();
		// realCount recomputes both field lookups, so the extras present decide which indexes
		// beyond the base ones are valid.
		int realCount = getAccessibleChildrenCount();
		
		if (i >= 0 && i < baseCount) {
			return super.getAccessibleChild(i);
		}
		
		// extra children follow the base ones: tab area first, then the forward component
		if (realCount > baseCount && i >= baseCount && i < realCount) {
            // The first extra slot holds whichever field is present, tab area first. For example,
            // with 4 base children and only the forward component, index 4 is the forward
            // component; with both present, index 4 is the tab area and 5 is the forward
            // component.
            if(i == baseCount) {
            	if (getTabAreaComponent() != null) {
            		child = DalvevioAccessibleComponentFactory.getAccessibleFromComponent(getTabAreaComponent());
            	}
            	else if (getTabAreaForwardComponent() != null) {
            		child = DalvevioAccessibleComponentFactory.getAccessibleFromComponent(getTabAreaForwardComponent());
            	}
            }
            else if (i == baseCount + 1) {
            	// This is reachable only when both fields are present, since only then does
            	// realCount equal baseCount + 2.
            	child = DalvevioAccessibleComponentFactory.getAccessibleFromComponent(getTabAreaForwardComponent());
            }
		}
		
	    // Every returned extra child is reparented to this wrapper on each call.
	    if (child != null) {
	        AccessibleContext ac = child.getAccessibleContext();
	     
	        if (ac != null) {
	            // Reparenting makes upward navigation from an extra child return to this wrapper.
	            ac.setAccessibleParent(this);
	        }
	    }
		
		return child;
	}
	
	
	private Object getTabAreaComponent() {
		// A null result is not remembered, so a field that is unset now will be read again on the
		// next call.
		if(this.tabAreaComponent == null) {
			this.tabAreaComponent = ReflectionUtil.getDeclaredField(source, "tabAreaComponent");
		}
		
		return this.tabAreaComponent;
	}
	
	private Object getTabAreaForwardComponent() {
		if(this.tabAreaForwardComponent == null) {
			this.tabAreaForwardComponent = ReflectionUtil.getDeclaredField(source, "tabAreaForwardComponent");
		}
		
		return this.tabAreaForwardComponent;
	}
}
