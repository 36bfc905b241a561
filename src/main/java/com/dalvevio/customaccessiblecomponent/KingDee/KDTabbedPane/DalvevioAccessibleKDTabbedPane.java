/*
 * Exposes a tabbed-pane object that is reached only through reflection as an accessible page-tab
 * list. Each tab becomes an inner DalvevioAccessibleKDTab child, created on first request. A
 * tool-pane component, if one is found at construction, is added as one extra child after the
 * tabs. Tab count, titles, selected index, bounds and page components are all read live from the
 * source through the protected reflective helpers at the bottom. The pane acts as its own
 * single-choice AccessibleSelection. Each tab re-parents its page's accessible to itself, so the
 * tree reads pane, then tab, then page.
 */
package com.dalvevio.customaccessiblecomponent.KingDee.KDTabbedPane;

import com.dalvevio.customaccessiblecomponent.Common.DalvevioAccessibleComponent;
import com.dalvevio.customaccessiblecomponent.Common.DalvevioAccessibleComponentFactory;
import com.dalvevio.utils.ReflectionUtil;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Arrays;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleRole;
import javax.accessibility.AccessibleSelection;
import javax.accessibility.AccessibleState;
import javax.accessibility.AccessibleStateSet;

public class DalvevioAccessibleKDTabbedPane extends DalvevioAccessibleComponent implements AccessibleSelection {
	/**
	 * One tab, identified by an index fixed at creation; every query reads current values from the
	 * enclosing pane by that index.
	 */
	public class DalvevioAccessibleKDTab extends DalvevioAccessibleComponent{
		
		private int tabIndex;
		
	    private Accessible childComponent;
	    
		public DalvevioAccessibleKDTab(int index){
			// No source object of its own is passed; tab data comes from the pane's helpers.
			super(null);
			tabIndex = index;
			InitializeChildrenParent();
		}
		
		/**
		 * Looks up the page component once and takes its accessible from the factory, makes this
		 * tab its parent and caches it; if the component or its context is null, nothing is cached
		 * and getAccessibleChild looks it up again on each call.
		 */
		private void InitializeChildrenParent() {
            Component component = getComponentAt(tabIndex);
            if(component != null)
            {
    			Accessible childAccessible = DalvevioAccessibleComponentFactory.getAccessibleFromComponent(component);
    			if(childAccessible != null && childAccessible.getAccessibleContext()!=null) {
    				childAccessible.getAccessibleContext().setAccessibleParent(this);
                    this.childComponent = childAccessible;
    			}    		
            }
        }

		@Override
		public String getAccessibleName() {
			return getTitleAt(tabIndex);
		}

		@Override
		public Accessible getAccessibleParent() {			
			return DalvevioAccessibleKDTabbedPane.this;
		}

		@Override
		public Accessible getAccessibleChild(int index) {
			// The cached page is preferred; an uncached lookup result is returned but not stored.
			if(this.childComponent!=null)
			{
				return this.childComponent;
			}	
            Component component = getComponentAt(tabIndex);
            if(component != null)
            {
            	return DalvevioAccessibleComponentFactory.getAccessibleFromComponent(component);
            }
            return this.childComponent;
		}

		@Override
		public int getAccessibleChildrenCount() {
			// One child is reported even when the page lookup would yield null.
			return 1;
		}

		@Override
		public int getAccessibleIndexInParent() {			
			return tabIndex;
		}

		@Override
		public AccessibleRole getAccessibleRole() {			
			return AccessibleRole.PAGE_TAB;
		}

		@Override
		public AccessibleStateSet getAccessibleStateSet() {
			// Starts from the pane's state set and adds SELECTABLE, plus SELECTED only for the
			// current tab; for example, with selected index 2, only the tab with tabIndex 2 gets
			// SELECTED.
			AccessibleStateSet states = DalvevioAccessibleKDTabbedPane.this.getAccessibleStateSet();
			states.add(AccessibleState.SELECTABLE);
			if(DalvevioAccessibleKDTabbedPane.this.getSelectedIndex() == tabIndex)
	        {
	            states.add(AccessibleState.SELECTED);
	        }
			return states;
						
		}

		@Override
		public Rectangle getBounds() {
			// Bounds are in pane coordinates, as returned by the source's getBoundsAt.
			return getTabBoundsAt(tabIndex);			
		}

		@Override
		public Point getLocationOnScreen() {
			// Tab bounds are relative to the pane, so the pane's screen origin is added. Example:
			// pane at (100,200) and tab bounds x=30, y=0 give (130,200). A pane that is not showing
			// has no screen origin, so the result is null.
			Rectangle bounds = getBounds();
			Point paneLocation = DalvevioAccessibleKDTabbedPane.this.getAccessibleComponent().getLocationOnScreen();
			if (paneLocation == null) {
				return null;
			}
			Point location = new Point();
			location.x = paneLocation.x + bounds.x;
			location.y = paneLocation.y + bounds.y;
			return location;
		}
		
	}
	/**
	 * Indexed by tab position; an entry stays null until getAccessibleChild first asks for it.
	 */
	private DalvevioAccessibleKDTab[] tabs;
	/**
	 * The first child component whose runtime class name matches the string below, or null; it
	 * counts as a child only if it is Accessible.
	 */
	private Component toolPane;
	public DalvevioAccessibleKDTabbedPane(Object source) 
	{
		super(source);
		// The array is sized by the tab count at construction and grows in getAccessibleChild when
		// tabs are added later. Entries are created lazily there.
		tabs = new DalvevioAccessibleKDTab[getTabCount()];
		if(source instanceof Container){
			Container container = (Container)source;
			Component[] components = container.getComponents();
			if(components != null)
			{
				int count = components.length;
				for(int i=0; i<count; i++)
				{
					// The class name must match exactly, so a subclass of that tool pane is not
					// picked up.
					if(components[i].getClass().toString().equals("class com.kingdee.bos.ctrl.swing.plaf.KingdeeTabbedPaneUI$ToolPane"))
					{
						toolPane = components[i];
						toolPane.getAccessibleContext().setAccessibleParent(this);
						break;
					}
				}
				
			}
			
		}
		
	}
	
	@Override
	public String getAccessibleName()
    {
        // The name is cached after the first non-null result, so it keeps the title of whichever
        // tab was selected then; while nothing is selected (-1), it stays null and is retried on
        // the next call.
        if (this.accessibleName != null)
        {
            return this.accessibleName;
        }
        int index = getSelectedIndex();
        if(index >= 0){
        	this.accessibleName = getTitleAt(index);	
        }        
        return this.accessibleName;
    }

	
    @Override
	public AccessibleSelection getAccessibleSelection() {
		return this;
	}

	@Override
	public Accessible getAccessibleSelection(int selectionIndex) {
		// The selectionIndex argument is ignored. The listed tab object for the current selection is
		// returned, or null when the index is -1.
		int idx = getSelectedIndex();
		if(idx == -1){
			return null;
		}
		return getAccessibleChild(idx);
		
	}

	@Override
	public AccessibleRole getAccessibleRole() {
		return AccessibleRole.PAGE_TAB_LIST;
	}

	@Override
	public Accessible getAccessibleChild(int index) {
		int count = getTabCount();
		// Example with 3 tabs and an accessible tool pane: indices 0 to 2 give tabs, 3 gives the
		// tool pane, and 4 or -1 give null.
		if((index >= 0) && (index < count))
		{
			// Grows the array when tabs were added after construction; existing tab objects are
			// kept.
			if (index >= tabs.length) {
				tabs = Arrays.copyOf(tabs, count);
			}
			if (tabs[index] == null) {
				tabs[index] = new DalvevioAccessibleKDTab(index);
			}
		    return tabs[index];
		}
		else if (index == count && this.toolPane != null && this.toolPane instanceof Accessible)
        {
            return (Accessible)this.toolPane;
        }
		
		return null;
	}
	
	@Override
	public int getAccessibleChildrenCount() {		
		if (this.toolPane != null && this.toolPane instanceof Accessible)
        {
            return this.getTabCount() + 1;
        }
		return this.getTabCount();
	}

	@Override
	public void addAccessibleSelection(int index) {
		// Selecting replaces any prior choice, since the source holds a single selected index.
		setSelectedIndex(index);
	}

	@Override
	public void clearAccessibleSelection() {
		
	}

	@Override
	public int getAccessibleSelectionCount() {
		// The count is 0 or 1, matching the single-selection model.
		return getSelectedIndex() == -1 ? 0 : 1;
	}

	@Override
	public boolean isAccessibleChildSelected(int index) {
		return index == this.getSelectedIndex();
	}

	@Override
	public void removeAccessibleSelection(int index) {
		
	}

	@Override
	public void selectAllAccessibleSelection() {
		
	}
	@Override
	public boolean isEnabled() {
		// Reported enabled whatever the source's own state is.
		return true;
	}

	protected int getSelectedIndex()
	{
		// A null reflective result is treated as no selection, -1.
		Integer result = (Integer) ReflectionUtil.InvokeMethod(source, "getSelectedIndex");
		if(result != null )
		{
			return result;
		}
		return -1;
	}
	
	protected void setSelectedIndex(int index)
	{
		ReflectionUtil.InvokeMethod(source, "setSelectedIndex", index);
		
	}
	
	protected Component getComponentAt(int index)
    {
	    return (Component)ReflectionUtil.InvokeMethod(source, "getComponentAt",index);
    }
	
	protected String getTitleAt(int index)
	{
		return (String)ReflectionUtil.InvokeMethod(source, "getTitleAt",index);
	}
	
	protected int getTabCount()
	 {
		 Object result = ReflectionUtil.InvokeMethod(source, "getTabCount");
		 if(result != null){
			 // Casting through Number accepts any numeric return type.
			 return ((Number)result).intValue();
		 }
		 return 0;
	 }
	
	protected Rectangle getTabBoundsAt(int index)
	{
		
		// The source method is getBoundsAt; the result is pane-relative, as getLocationOnScreen in
		// the tab expects.
		return (Rectangle)ReflectionUtil.InvokeMethod(source, "getBoundsAt",index);
	}



}
