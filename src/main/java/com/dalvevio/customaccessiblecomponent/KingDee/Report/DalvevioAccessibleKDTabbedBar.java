/*
 * Exposes a tabbed bar to assistive technology as four fixed arrow children followed by one child
 * per tab. Tab count, titles, widths and start positions are read from the wrapped source object
 * by reflection. Each child is a lightweight inner item that keeps only its index and role and
 * asks the enclosing bar for its name, state set and geometry. Child indices 0 to 3 always mean
 * arrows, and index 4 onward maps to the tab index minus 4.
 */
package com.dalvevio.customaccessiblecomponent.KingDee.Report;

import com.dalvevio.customaccessiblecomponent.Common.DalvevioAccessibleComponent;
import com.dalvevio.customaccessiblecomponent.Common.DalvevioAccessibleRole;
import com.dalvevio.utils.ReflectionUtil;

import java.awt.Point;
import java.awt.Rectangle;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleRole;
import javax.accessibility.AccessibleStateSet;

public class DalvevioAccessibleKDTabbedBar extends DalvevioAccessibleComponent {

	/**
	 * Starts negative, and getArrowWidth asks the source only while this stays below zero.
	 */
	private int arrowWidth = -1;

	public DalvevioAccessibleKDTabbedBar(Object source) {
		super(source);
	}
	
	@Override
	public AccessibleRole getAccessibleRole() {
		return DalvevioAccessibleRole.KD_TABBED_BAR;
	}
	
	@Override
	public int getAccessibleChildrenCount() {
		// The four arrow slots come first, so a bar whose source reports no tabs still has 4
		// children.
		return this.getTabCount() + 4;
	}
	
	@Override
	public Accessible getAccessibleChild(int i){
		// Indices 0 to 3 are arrows and anything higher is a tab, so child 6 is the tab at index
		// 2.
		if(i > 3) {
			return new DalvevioAccessibleKDTabbedBarItem(i, DalvevioAccessibleRole.KD_TABBED_BAR_TAB);
		}
		else {
			return new DalvevioAccessibleKDTabbedBarItem(i, DalvevioAccessibleRole.KD_TABBED_BAR_ARROW);
		}
	}
	
	private int getTabCount() {
		// A null result from reflection counts as no tabs; a non-null result must be a Number or
		// the cast fails.
		Object countObject = ReflectionUtil.InvokeDeclaredMethod(this.source, "getTabCount");
		if (countObject != null) {
			return ((Number) countObject).intValue();
		}

		return 0;
		
	}

	private int getArrowWidth() {
		// When the source yields null, the field's own value is returned instead.
		if (arrowWidth < 0) {
			Object arrowWidthObject = ReflectionUtil.InvokeDeclaredMethod(this.source, "getArrowWidth");
			if (arrowWidthObject != null) {
				return ((Number) arrowWidthObject).intValue();
			}
		}
		
		return this.arrowWidth;
	}
	
	private int getTabWidth(int index) {
		Object objectWidth = ReflectionUtil.InvokeDeclaredMethod(this.source, "getTabWidth", index);
		if (objectWidth != null) {
			return ((Number) objectWidth).intValue();
		}

		return 0;
	}
	
	private int getTabStartX(int index) {
		Object objectX = ReflectionUtil.InvokeDeclaredMethod(this.source, "getTabStartX", index);
		if (objectX != null) {
			return ((Number) objectX).intValue();
		}

		return 0;
	}

	private String getTabName(int i) {

		return (String) ReflectionUtil.InvokeDeclaredMethod(this.source, "getTitleAt", i);
	}

	private Rectangle getTabbedBarItemRectangle(int i) {
		// Bounds are relative to the bar and y is left at 0. Arrows are squares of the arrow width
		// laid side by side, so with an arrow width of 16, arrow 2 spans x 32 to 48. Tabs take
		// their width and start x from the source and use the arrow width as their height.
		Rectangle rectangle = new Rectangle();
		if (i < 4) {
			rectangle.width = this.getArrowWidth();
			rectangle.height = this.getArrowWidth();
			rectangle.x = this.getArrowWidth() * i;
		} else {
			rectangle.width = this.getTabWidth(i - 4);
			rectangle.height = this.getArrowWidth();
			rectangle.x = this.getTabStartX(i - 4);
		}
		return rectangle;
	}
	
	public class DalvevioAccessibleKDTabbedBarItem extends DalvevioAccessibleComponent{
		
		private int indexInParent;
		
		private AccessibleRole role;

		public DalvevioAccessibleKDTabbedBarItem(int indexInParent, AccessibleRole role) {
			// No source object is wrapped; every answer comes from the overrides below, which
			// defer to the enclosing bar.
			super(null);
			this.indexInParent = indexInParent;
			this.role = role;
		}
		
		@Override
		public String getAccessibleName() {
			if(this.role.equals(DalvevioAccessibleRole.KD_TABBED_BAR_TAB)) {
				// Arrows have no name; tab children convert back to the source's tab index by
				// subtracting the four arrow slots.
				return DalvevioAccessibleKDTabbedBar.this.getTabName(this.indexInParent - 4);
			}
			return null;
		}

		@Override
		public AccessibleRole getAccessibleRole() {
			return this.role;
		}
		
		@Override
		public AccessibleStateSet getAccessibleStateSet() {
			// Items report the bar's own state set, so they share states such as enabled or
			// focused with it.
			return DalvevioAccessibleKDTabbedBar.this.getAccessibleStateSet();
		}
		
		@Override
		public Accessible getAccessibleParent() {
			return DalvevioAccessibleKDTabbedBar.this;
		}

		@Override
		public int getAccessibleIndexInParent() {
			return this.indexInParent;
		}

		@Override
		public Point getLocationOnScreen() {
			Rectangle rectangle = DalvevioAccessibleKDTabbedBar.this.getTabbedBarItemRectangle(this.indexInParent);
			Point parentPoint = DalvevioAccessibleKDTabbedBar.this.getLocationOnScreen();
			// Shifts the bar's screen origin by the item's relative offset; y adds 0 because the
			// rectangle never sets it.
			parentPoint.x += rectangle.x;
			parentPoint.y += rectangle.y;

			return parentPoint;
		}
		
		@Override
		public Rectangle getBounds() {

			return DalvevioAccessibleKDTabbedBar.this.getTabbedBarItemRectangle(this.indexInParent);
		}
	}
}
