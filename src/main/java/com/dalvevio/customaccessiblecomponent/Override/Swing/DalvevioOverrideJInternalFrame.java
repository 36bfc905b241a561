/*
 * Wraps an internal frame's accessible view and appends its title pane as an extra last child. The
 * title pane is found by scanning the frame's direct Swing components for a
 * BasicInternalFrameTitlePane; it is then wrapped and reparented to this wrapper. Nothing is
 * cached, so every count or child request rescans the frame and builds a new wrapper. When the
 * source is not a JInternalFrame, no extra child is added.
 */
package com.dalvevio.customaccessiblecomponent.Override.Swing;

import com.dalvevio.customaccessiblecomponent.Override.DalvevioOverrideAccessible;
import com.dalvevio.customaccessiblecomponent.Swing.DalvevioOverrideAccessibleInternalFrameTitlePane;

import java.awt.Component;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.swing.JInternalFrame;
import javax.swing.plaf.basic.BasicInternalFrameTitlePane;

public class DalvevioOverrideJInternalFrame extends DalvevioOverrideAccessible{

	private JInternalFrame internalFrame;
	
	public DalvevioOverrideJInternalFrame(Object source) {
		super(source);
		
		if (source instanceof JInternalFrame) {
			this.internalFrame = (JInternalFrame)source;
		}
	}
	
	@Override
	public int getAccessibleChildrenCount() {
		Accessible titlePane = getInternalFrameTitlePane();
		
		if (titlePane == null) {
			return super.getAccessibleChildrenCount();
		}
		else {
			return super.getAccessibleChildrenCount() + 1;
		}
	}
	
	@Override
	public Accessible getAccessibleChild(int i) {
		int baseCount = super.getAccessibleChildrenCount();
		
		// Index baseCount passes this check to reach the title pane; if no title pane is found,
		// that index returns null.
		if(i < 0 || i > baseCount) {
			return null;
		}
		
		// the title pane is exposed as the last child
		if (i == baseCount){
			return getInternalFrameTitlePane();
		}
		else {
			return super.getAccessibleChild(i);
		}
	}
	
	private Accessible getInternalFrameTitlePane() {
		if (this.internalFrame != null) {
			// Only direct children are scanned, and the first matching title pane wins.
			Component[] childComponents = this.internalFrame.getComponents();
			
			for (Component childComponent : childComponents) {
				if (childComponent instanceof BasicInternalFrameTitlePane) {
					// The title pane is given the base child count as its index, which matches
					// where getAccessibleChild exposes it.
					DalvevioOverrideAccessibleInternalFrameTitlePane overrideAccessibleTitlePane = new DalvevioOverrideAccessibleInternalFrameTitlePane(childComponent, super.getAccessibleChildrenCount());
					
					AccessibleContext accessibleContext = overrideAccessibleTitlePane.getAccessibleContext();
					
					if (accessibleContext != null) {
						// Reparenting makes upward navigation from the title pane return to this
						// wrapper.
						accessibleContext.setAccessibleParent(this);
					}
					
					return overrideAccessibleTitlePane;
				}
			}
		}
		return null;
	}
}
