/*
 * Presents a table header with the TABLE_HEADER role and wraps each of its accessible children as
 * a HEADER_CELL. Most AccessibleComponent calls on a cell go straight to the base child. The
 * cell's bounds and screen location are instead computed from the JTableHeader's header
 * rectangles, using the cell's column index. A new cell wrapper is built on every
 * getAccessibleChild call, so cells compare and hash by parent and index rather than by identity.
 */
package com.dalvevio.customaccessiblecomponent.Override.Swing;

import com.dalvevio.customaccessiblecomponent.Common.DalvevioAccessibleRole;
import com.dalvevio.customaccessiblecomponent.Override.DalvevioOverrideAccessible;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusListener;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleComponent;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.swing.table.JTableHeader;

public class DalvevioOverrideAccessibleJTableHeader extends DalvevioOverrideAccessible {

	/**
	 * Null unless the source is a JTableHeader, yet the cell geometry methods read it directly.
	 */
	private JTableHeader tableHeader;
	
	public DalvevioOverrideAccessibleJTableHeader(Object source)
	{
		super(source);
		
		if (source instanceof JTableHeader) {
			this.tableHeader = (JTableHeader)source;
		}
	}
	
	@Override
	public AccessibleContext getAccessibleContext()
	{
		// The wrapper acts as its own context, so the role and children overridden here are what
		// callers see.
		return this;
	}
	
	@Override
	public AccessibleRole getAccessibleRole() {
		return DalvevioAccessibleRole.TABLE_HEADER;
	}
	
	@Override
	public Accessible getAccessibleChild(int index) {
		Accessible a = null;
		
		// Out-of-range indexes give null. For example, with 3 base children, index 3 returns null.
		if (index >= 0 && index < super.getAccessibleChildrenCount()) {
			Accessible baseChild = super.getAccessibleChild(index);
			
			if (baseChild != null) {
				// A fresh wrapper is created on each call. Identity therefore cannot be used to
				// match cells across calls, and equals/hashCode handle that instead.
				a = new DalvevioOverrideAccessibleJTableHeaderCell(baseChild, index);
			}
		}
		
		return a;
	}
	
	protected class DalvevioOverrideAccessibleJTableHeaderCell extends DalvevioOverrideAccessible implements AccessibleComponent{
		
		/**
		 * Set only when the source is Accessible, in which case it is cast to AccessibleComponent;
		 * otherwise it stays null for all delegating methods.
		 */
		private AccessibleComponent accessibleComponent;
		/**
		 * The column position, used both for header-rectangle geometry and for equality.
		 */
		private int indexInParent;
		
		public DalvevioOverrideAccessibleJTableHeaderCell(Object source, int index)
		{
			super(source);
			indexInParent = index;
			
			if (source instanceof Accessible) {
				this.accessibleComponent = (AccessibleComponent)source;
			}
		}
		
		@Override
		public AccessibleRole getAccessibleRole() {
			return DalvevioAccessibleRole.HEADER_CELL;
		}
		
		@Override
		public Accessible getAccessibleParent() {
			// Reports the enclosing header wrapper as the parent, not the base child's own parent,
			// so upward navigation stays within the wrappers.
			return DalvevioOverrideAccessibleJTableHeader.this;
		}
		
		@Override
		public int getAccessibleIndexInParent() {
			return indexInParent;
		}
		
		@Override
		public AccessibleComponent getAccessibleComponent() {
			return this;
		}
		
		@Override
		public Color getBackground() {
			// From here through removeFocusListener, calls forward to the base child's component.
			// The exceptions are getLocationOnScreen, getLocation and getBounds, which are
			// answered here.
			return accessibleComponent.getBackground();
		}
		
		@Override
		public void setBackground(Color c) {
			accessibleComponent.setBackground(c);
		}
		
		@Override
		public Color getForeground() {
			return accessibleComponent.getForeground();
		}
		
		@Override
		public void setForeground(Color c) {
			accessibleComponent.setForeground(c);
		}
		
		@Override
		public Cursor getCursor() {
			return accessibleComponent.getCursor();
		}
		
		@Override
		public void setCursor(Cursor cursor) {
			accessibleComponent.setCursor(cursor);
		}
		
		@Override
		public Font getFont() {
			return accessibleComponent.getFont();
		}
		
		@Override
		public void setFont(Font f) {
			accessibleComponent.setFont(f);
		}
		
		@Override
		public FontMetrics getFontMetrics(Font f) {
			return accessibleComponent.getFontMetrics(f);
		}
		
		@Override
		public boolean isEnabled() {
			return accessibleComponent.isEnabled();
		}
		
		@Override
		public void setEnabled(boolean b) {
			accessibleComponent.setEnabled(b);
		}
		
		@Override
		public boolean isVisible() {
			return accessibleComponent.isVisible();
		}
		
		@Override
		public void setVisible(boolean b) {
			accessibleComponent.setVisible(b);
		}
		
		@Override
		public boolean isShowing() {
			return accessibleComponent.isShowing();
		}
		
		@Override
		public boolean contains(Point p) {
			return accessibleComponent.contains(p);
		}
		
		@Override
		public Point getLocationOnScreen() {
			// Component.getLocationOnScreen throws IllegalComponentStateException when the header
			// is not showing, so that case returns null instead.
			if (!DalvevioOverrideAccessibleJTableHeader.this.tableHeader.isShowing()) {
				return null;
			}
			Point point = DalvevioOverrideAccessibleJTableHeader.this.tableHeader.getLocationOnScreen();
			
			// shift right by the widths of all preceding header cells
			for (int i = 0; i < this.indexInParent; i++) {
				Rectangle rect = DalvevioOverrideAccessibleJTableHeader.this.tableHeader.getHeaderRect(i);
				point.x += rect.width;
			}
			
			return point;
		}
		
		@Override
		public Point getLocation() {
			return null;
		}
		
		@Override
		public void setLocation(Point p) {
			accessibleComponent.setLocation(p);
		}
		
		@Override
		public Rectangle getBounds() {
			// Bounds come from the header rectangle for this column, in the header's own
			// coordinate space.
			return DalvevioOverrideAccessibleJTableHeader.this.tableHeader.getHeaderRect(this.indexInParent);
		}
		
		@Override
		public void setBounds(Rectangle r) {
			accessibleComponent.setBounds(r);
		}
		
		@Override
		public Dimension getSize() {
			return accessibleComponent.getSize();
		}
		
		@Override
		public void setSize(Dimension d) {
			accessibleComponent.setSize(d);
		}
		
		@Override
		public Accessible getAccessibleAt(Point p) {
			return accessibleComponent.getAccessibleAt(p);
		}
		
		@Override
		public boolean isFocusTraversable() {
			return accessibleComponent.isFocusTraversable();
		}
		
		@Override
		public void requestFocus() {
			accessibleComponent.requestFocus();
		}
		
		@Override
		public void addFocusListener(FocusListener l) {
			accessibleComponent.addFocusListener(l);
		}
		
		@Override
		public void removeFocusListener(FocusListener l) {
			accessibleComponent.removeFocusListener(l);
		}
		
		@Override
		public boolean equals(Object obj) {
			if(obj instanceof  DalvevioOverrideAccessibleJTableHeaderCell) {
				if(obj == this){
					return true;
				}
				else {
					DalvevioOverrideAccessibleJTableHeaderCell another = (DalvevioOverrideAccessibleJTableHeaderCell)obj;
					
					// Two cells are equal when they share a parent, by identity or equals, and
					// have the same column index. Because getAccessibleParent always returns the
					// enclosing wrapper, cells from different headers never match.
					return 
							another.getAccessibleParent() != null 
							&& another.indexInParent == indexInParent 
							&& (another.getAccessibleParent() == getAccessibleParent() || another.getAccessibleParent().equals(getAccessibleParent()));
				}
			}
			else {
				return false;
			}
		}
		
		@Override
		public int hashCode() {
			// This follows equals: the same parent and index give the same hash. For example, a
			// parent hash of 10 and index 2 give 312.
			return 31 * getAccessibleParent().hashCode() + indexInParent;
		}
		
	}
}
