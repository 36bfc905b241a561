/*
 * Presents a table's column header as a one-row accessible table whose cells are the visible
 * columns. Source, visible column count and the visible-to-real column map come from the inherited
 * view. Each request builds a new header cell. The cell reads its text from
 * getTableColumnHeaderText and its rectangle from a reflective getCellRectangle2 call on row 0 of
 * the real column. Caption, summary, headers, descriptions and selection are not kept: getters
 * return null, false or empty arrays, setters discard their argument, and every extent is 1.
 */
package com.dalvevio.customaccessiblecomponent.KingDee.KDTable;

import com.dalvevio.customaccessiblecomponent.Common.DalvevioAccessibleRole;
import com.dalvevio.utils.ReflectionUtil;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.Hashtable;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleRole;
import javax.accessibility.AccessibleTable;
import javax.accessibility.AccessibleText;

public class DalvevioAccessibleKDTHeadView extends DalvevioAccessibleKDTView 
									implements AccessibleTable{
	
	/**
	 * A header cell; its column field is the visible column index, not the real one.
	 */
	public class DalvevioAccessibleKDTHeadViewCell extends DalvevioAccessibleKDTViewCell {
		public DalvevioAccessibleKDTHeadViewCell(Object cell, int row, int column, int index){
			super(cell, row ,column, index);
		}
		
		@Override
		public AccessibleRole getAccessibleRole() {
			return DalvevioAccessibleRole.HEADER_CELL;
		}
		
		@Override
		public String getAccessibleName() {
			return getText();
		}
		
		@Override
		public Rectangle getBounds() {
			// The map translates the visible column to a real one, using the leftmost column of a
			// merge block; for example, visible column 2 mapped to a block with left 5 asks for
			// cell (0,5). With no map entry or a null rectangle, null is returned.
			if(visibleColumnsRealColumnsMap.containsKey(column)){
				AccessibleKDTViewCellInfo info = visibleColumnsRealColumnsMap.get(column);
				int realColumn = info.mergeBlock != null? info.mergeBlock.left : info.column;
				Rectangle rect = (Rectangle)ReflectionUtil.InvokeMethod(DalvevioAccessibleKDTHeadView.this.source, "getCellRectangle2", 0, realColumn);
				if(rect != null) {
					return rect;
				}
			}
			return null;
		}
		
		@Override
		public Point getLocationOnScreen() {
			Rectangle bound = getBounds();
			if(bound != null){
				// The header view's screen origin is shifted by the cell offset; null if either
				// the bounds or the origin is unknown.
				Point pt = DalvevioAccessibleKDTHeadView.this.getLocationOnScreen();
				if(pt != null){
					pt.x += bound.x;
					pt.y += bound.y;
					return pt;
				}
			}
		
			return null;
		}
		
		/**
		 * CHARACTER yields the single character at index; WORD and SENTENCE both yield everything
		 * from index to the end, so "Amount Due" at index 7 gives "Due". Null text or an index
		 * outside the text gives null.
		 */
		@Override
		public String getAtIndex(int part, int index) {
			String text = getText();
			if((text != null) && (index >= 0) && (index < text.length())){
				switch(part){
					case AccessibleText.CHARACTER:
						return Character.toString(text.charAt(index));
					case AccessibleText.WORD:
					case AccessibleText.SENTENCE:
						return text.substring(index);
					default:
						return null;
				}
			}
		
			return null;
		}
		
		@Override
		public int getCharCount() {
			String text = getText();
			if(text != null){
				return text.length();
			}
		
			return 0;
		}

		protected String getText() {
			return getTableColumnHeaderText(column);
		}
	}
	
	public DalvevioAccessibleKDTHeadView(Object source){
		super(source);
	}
	
	public DalvevioAccessibleKDTHeadView(Object source, Object table, int columnsNumbers, int displayColumnsNum, Hashtable<Integer, AccessibleKDTViewCellInfo> visibleColumnsRealColumnsMap){
		// The header source is passed both as the view's source and as the third constructor
		// argument.
		super(source, table, source, columnsNumbers, displayColumnsNum, visibleColumnsRealColumnsMap);
	}
	
	@Override
	public AccessibleRole getAccessibleRole() {
		return DalvevioAccessibleRole.TABLE_HEADER;
	}
	
	@Override
	public int getAccessibleChildrenCount() {
		// One child per visible column, all in row 0.
		return getVisibleColumnsNum();
	}
	
	@Override
	public Accessible getAccessibleChild(int index) {
		if(index>= 0 && index < getAccessibleChildrenCount()){
			// A new cell object is built on every call, so repeated calls return different
			// instances for the same column.
			return new DalvevioAccessibleKDTHeadViewCell(getHeaderCell(index), 0, index, index);
		}
		return null;
	}
	
	@Override
	public int getAccessibleRowCount() {
		return 1;
	}
	
	@Override
	public int getAccessibleColumnCount() {
		return getVisibleColumnsNum();
	}
	
	@Override
	public Accessible getAccessibleAt(int row, int column) {
		// Only row 0 is valid; column follows the visible column count, and the column doubles as
		// the cell's index.
		if((row>=0 && row<getAccessibleRowCount()) && (column>=0 && column<getAccessibleColumnCount())){
			return new DalvevioAccessibleKDTHeadViewCell(getHeaderCell(column), row, column, column);
		}
		return null;
	}
	
	@Override
	public Accessible getAccessibleCaption() {
	
		return null;
	}
	
	@Override
	public void setAccessibleCaption(Accessible a) {
	
	}
	
	@Override
	public Accessible getAccessibleSummary() {
	
		return null;
	}
	
	@Override
	public void setAccessibleSummary(Accessible a) {
	
	
	}
	
	@Override
	public int getAccessibleRowExtentAt(int r, int c) {
	
		// Every header cell, merged or not, is reported as spanning one row and one column.
		return 1;
	}
	
	@Override
	public int getAccessibleColumnExtentAt(int r, int c) {
	
		return 1;
	}
	
	@Override
	public AccessibleTable getAccessibleRowHeader() {
	
		return null;
	}
	
	@Override
	public void setAccessibleRowHeader(AccessibleTable table) {
	
	}
	
	@Override
	public AccessibleTable getAccessibleColumnHeader() {
	
		return null;
	}
	
	@Override
	public void setAccessibleColumnHeader(AccessibleTable table) {
	
	}
	
	@Override
	public Accessible getAccessibleRowDescription(int r) {
	
		return null;
	}
	
	@Override
	public void setAccessibleRowDescription(int r, Accessible a) {
	
	}
	
	@Override
	public Accessible getAccessibleColumnDescription(int c) {
	
		return null;
	}
	
	@Override
	public void setAccessibleColumnDescription(int c, Accessible a) {
	
	
	}
	
	/**
	 * Header cells are never reported as selected.
	 */
	@Override
	public boolean isAccessibleSelected(int r, int c) {
	
		return false;
	}
	
	@Override
	public boolean isAccessibleRowSelected(int r) {
	
		return false;
	}
	
	@Override
	public boolean isAccessibleColumnSelected(int c) {
	
		return false;
	}
	
	@Override
	public int[] getSelectedAccessibleRows() {
	
		return new int[0];
	}
	
	@Override
	public int[] getSelectedAccessibleColumns() {
	
		return new int[0];
	}

}
