/*
 * Wraps an AWT List so each row is exposed as its own accessible label with a name, bounds and
 * scroll-into-view behaviour. Selection queries and changes pass straight through to the list's
 * own AccessibleSelection. Children come from the source's accessible children, each wrapped in an
 * inner item that keeps its row index. Item geometry is computed here from the list's bounds and
 * font height, with rows stacked at a fixed height from y 0. An item's colours, font, cursor and
 * enabled flag are read from and written to the underlying child's accessible component.
 */
package com.dalvevio.customaccessiblecomponent.Override.AWT;

import com.dalvevio.customaccessiblecomponent.Override.DalvevioOverrideAccessible;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.List;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusListener;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleComponent;
import javax.accessibility.AccessibleRole;
import javax.accessibility.AccessibleSelection;

public class DalvevioOverrideAccessibleAwtList extends DalvevioOverrideAccessible implements AccessibleSelection {

	private List list;

	private AccessibleSelection accessibleSelection;

	public DalvevioOverrideAccessibleAwtList(Object source) {
		super(source);

		// A source that is not a List leaves this null, but item names and cell bounds dereference
		// it, so this wrapper needs a List source.
		if (source instanceof List) {
			this.list = (List) source;
		}

		if (this.sourceAccessibleContext != null) {
			// Captured once. When it is absent, every selection method below returns 0, false or
			// null, or does nothing.
			this.accessibleSelection = this.sourceAccessibleContext.getAccessibleSelection();
		}
	}

	@Override
	public Accessible getAccessibleChild(int i) {
		Accessible baseAccessible = super.getAccessibleChild(i);
		// Each call builds a new wrapper, but equality compares sources, so two wrappers around
		// the same child still compare equal.
		return baseAccessible != null ? new DalvevioOverrideAccessibleAwtListItem(baseAccessible, i) : null;
	}

	@Override
	public AccessibleSelection getAccessibleSelection() {
		return this;
	}

	private Rectangle getCellBounds(int i) {
		// Row height is the line height of the list's font, as measured by the list's accessible
		// component.
		FontMetrics fontMetrics = this.getAccessibleComponent().getFontMetrics(this.list.getFont());
		int cellHeight = fontMetrics.getHeight();

		// The list's bounds supply only the width; x and y are replaced, so the result is relative
		// to the list. For example, a list 200 wide with 15-pixel lines gives row 3 the cell (4,
		// 45, 192, 15).
		Rectangle rect = this.getAccessibleComponent().getBounds();
		if (rect != null) {
			// fixed horizontal margin on each side of a cell
			final int VisualOffset = 4;
			rect.x = VisualOffset;
			rect.width -= (2 * VisualOffset);
			rect.y = i * cellHeight;
			rect.height = cellHeight;
			return rect;
		} else {
			return null;
		}

	}

	@Override
	public int getAccessibleSelectionCount() {
		if (this.accessibleSelection != null) {
			return this.accessibleSelection.getAccessibleSelectionCount();
		} else {
			return 0;
		}
	}

	@Override
	public Accessible getAccessibleSelection(int i) {
		// Here i counts selected rows, not children; getSelectedIndexes maps it, so with rows 2
		// and 5 selected, i = 1 returns child 5.
		int selection = this.getAccessibleSelectionCount();
		if (this.list != null && i >= 0 && i < selection) {
			return this.getAccessibleChild(this.list.getSelectedIndexes()[i]);
		} else {
			return null;
		}
	}

	@Override
	public boolean isAccessibleChildSelected(int i) {
		if (this.accessibleSelection != null) {
			return this.accessibleSelection.isAccessibleChildSelected(i);
		}

		return false;
	}

	@Override
	public void addAccessibleSelection(int i) {
		if (this.accessibleSelection != null) {
			this.accessibleSelection.addAccessibleSelection(i);
		}
	}

	@Override
	public void removeAccessibleSelection(int i) {
		if (this.accessibleSelection != null) {
			this.accessibleSelection.removeAccessibleSelection(i);
		}
	}

	@Override
	public void clearAccessibleSelection() {
		if (this.accessibleSelection != null) {
			this.accessibleSelection.clearAccessibleSelection();
		}
	}

	@Override
	public void selectAllAccessibleSelection() {
		if (this.accessibleSelection != null) {
			this.accessibleSelection.selectAllAccessibleSelection();
		}
	}

	private class DalvevioOverrideAccessibleAwtListItem extends DalvevioOverrideAccessible
			implements AccessibleComponent {

		private int indexInParent;

		private AccessibleComponent currentAccessibleComponent;

		public DalvevioOverrideAccessibleAwtListItem(Object source, int index) {
			super(source);

			this.indexInParent = index;
			// The child's context must itself implement AccessibleComponent, or this cast throws
			// ClassCastException.
			this.currentAccessibleComponent = (AccessibleComponent) this.sourceAccessibleContext;
		}

		@Override
		public String getAccessibleName() {
			// The name is the list's row text at this index, not the child's own accessible name.
			return DalvevioOverrideAccessibleAwtList.this.list.getItem(indexInParent);
		}

		@Override
		public AccessibleRole getAccessibleRole() {
			return AccessibleRole.LABEL;
		}

		@Override
		public Accessible getAccessibleParent() {
			return DalvevioOverrideAccessibleAwtList.this;
		}

		@Override
		public AccessibleComponent getAccessibleComponent() {

			return this;
		}

		@Override
		public Color getBackground() {
			return this.currentAccessibleComponent.getBackground();
		}

		@Override
		public void setBackground(Color color) {
			this.currentAccessibleComponent.setBackground(color);
		}

		@Override
		public Color getForeground() {
			return this.currentAccessibleComponent.getForeground();
		}

		@Override
		public void setForeground(Color color) {
			this.currentAccessibleComponent.setForeground(color);
		}

		@Override
		public Cursor getCursor() {
			return this.currentAccessibleComponent.getCursor();
		}

		@Override
		public void setCursor(Cursor cursor) {
			this.currentAccessibleComponent.setCursor(cursor);
		}

		@Override
		public Font getFont() {
			return this.currentAccessibleComponent.getFont();
		}

		@Override
		public void setFont(Font font) {
			this.currentAccessibleComponent.setFont(font);
		}

		@Override
		public FontMetrics getFontMetrics(Font font) {
			return this.currentAccessibleComponent.getFontMetrics(font);
		}

		@Override
		public boolean isEnabled() {
			return this.currentAccessibleComponent.isEnabled();
		}

		@Override
		public void setEnabled(boolean isEnable) {
			this.currentAccessibleComponent.setEnabled(isEnable);
		}

		@Override
		public boolean isVisible() {
			// Always true, so getBounds always computes a cell rectangle for this row.
			return true;

		}

		@Override
		public void setVisible(boolean visible) {
			// The requested visibility is ignored; the call scrolls the list so this row is in
			// view.
			DalvevioOverrideAccessibleAwtList.this.list.makeVisible(this.indexInParent);
		}

		@Override
		public boolean isShowing() {
			return true;
		}

		@Override
		public boolean contains(Point point) {
			Rectangle bounds = this.getBounds();
			if (bounds != null) {
				return bounds.contains(point);
			} else {
				return false;
			}
		}

		@Override
		public Point getLocationOnScreen() {
			// The list is asked for its screen position only while it is showing; otherwise null
			// is returned.
			if (DalvevioOverrideAccessibleAwtList.this.getAccessibleComponent().isShowing()) {
				Point parentPoint = DalvevioOverrideAccessibleAwtList.this.getAccessibleComponent()
						.getLocationOnScreen();
				Point currentPoint = this.getLocation();
				if (parentPoint != null && currentPoint != null) {
					// Adds the row's list-relative offset to the list's screen origin, so a list
					// at (100, 200) and row 3 above give (104, 245).
					parentPoint.translate(currentPoint.x, currentPoint.y);
					return parentPoint;
				} else {
					return null;
				}
			} else {
				return null;
			}
		}

		@Override
		public Point getLocation() {
			Rectangle bounds = this.getBounds();
			if (bounds != null) {
				return bounds.getLocation();
			} else {
				return null;
			}
		}

		@Override
		public void setLocation(Point point) {

			// Row geometry is derived from the list layout, so location, bounds and size cannot be
			// set.
			throw new UnsupportedOperationException("not support");

		}

		@Override
		public Rectangle getBounds() {
			if (this.isVisible()) {
				return DalvevioOverrideAccessibleAwtList.this.getCellBounds(this.indexInParent);
			} else {
				return null;
			}
		}

		@Override
		public void setBounds(Rectangle rectangle) {
			throw new UnsupportedOperationException("not support");
		}

		@Override
		public Dimension getSize() {
			Rectangle bounds = this.getBounds();
			if (bounds != null) {
				return bounds.getSize();
			} else {
				return null;
			}
		}

		@Override
		public void setSize(Dimension dimension) {
			throw new UnsupportedOperationException("not support");
		}

		@Override
		public Accessible getAccessibleAt(Point point) {

			return null;
		}

		/**
		 * Rows are not focus targets, and requesting focus or adding and removing focus listeners
		 * below has no effect.
		 */
		@Override
		public boolean isFocusTraversable() {
			return false;
		}

		@Override
		public void requestFocus() {

		}

		@Override
		public void addFocusListener(FocusListener focusListener) {

		}

		@Override
		public void removeFocusListener(FocusListener focusListener) {

		}
	}

}
