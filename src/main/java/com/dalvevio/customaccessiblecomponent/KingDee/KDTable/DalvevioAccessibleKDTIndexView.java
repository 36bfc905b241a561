/*
 * Exposes a table's index column as an accessible view with one label cell for each visible row.
 * Child positions are offset by the top visible row, so child 0 is that first visible row. The
 * index column object is fetched once by reflection and cached, and its width is cached once it is
 * non-zero. Text and heights are read live through getText and getHeight(start, end). A cell
 * reports only its size; its screen position is the view's origin plus the height of the visible
 * rows above it.
 */
package com.dalvevio.customaccessiblecomponent.KingDee.KDTable;

import com.dalvevio.customaccessiblecomponent.Common.DalvevioAccessibleRole;
import com.dalvevio.utils.ReflectionUtil;

import java.awt.Point;
import java.awt.Rectangle;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleRole;

public class DalvevioAccessibleKDTIndexView extends DalvevioAccessibleKDTView {
	/**
	 * Cached after the first non-null lookup; a null result is looked up again next time.
	 */
	private Object indexColumn;
	/**
	 * Zero means not yet read, so a real width of zero is re-read on every call.
	 */
	private int indexColumnWidth = 0;

	public class DalvevioAccessibleKDTIndexViewCell extends DalvevioAccessibleKDTViewCell {
		
		public DalvevioAccessibleKDTIndexViewCell(Object cell, int row, int column, int index){
			super(cell, row ,column, index);
		}
		
		@Override
		public AccessibleRole getAccessibleRole() {
			return DalvevioAccessibleRole.LABEL;
		}
		
		@Override
		public String getAccessibleName() {
			return getText();
		}
		
		@Override
		public Rectangle getBounds() {
			// Only width and height are set, with x and y left at 0; the height is that of the
			// single row, getHeight(row, row).
			Rectangle rect = new Rectangle();
			rect.width = getIndexColumnWidth();
			rect.height = getIndexColumnHeight(row, row);
			return rect;
		}
		
		@Override
		public Point getLocationOnScreen() {
			Point pt = DalvevioAccessibleKDTIndexView.this.getLocationOnScreen();
			if(pt != null){
				// Example: with top visible row 10 and a cell in row 13, the heights of rows 10 to
				// 12 are added to the view's y.
				if(row > 0){
					int topOffSet = getIndexColumnHeight(getVisibleTopRowIndex(), row -1);
					if(topOffSet > 0){
						pt.y += topOffSet;
					}
				}
		
				return pt;
			}
			return null;
		}

		protected String getText() {
			return getIndexColumnCellText(row);
		}
	}
	
	public DalvevioAccessibleKDTIndexView(Object source){
		super(source);
	}
	
	@Override
	public AccessibleRole getAccessibleRole() {
		return DalvevioAccessibleRole.KD_TABLE_INDEX;
	}
	
	@Override
	public int getAccessibleChildrenCount() {
		return getVisibleRowCount();
	}
	
	@Override
	public Accessible getAccessibleChild(int index) {
		if(index>= 0 && index < getAccessibleChildrenCount()){
			// Adds the top visible row to the child position; child 2 with top row 10 becomes
			// table row 12, used as both row and index.
			return new DalvevioAccessibleKDTIndexViewCell(null, index+getVisibleTopRowIndex(), 0, index+getVisibleTopRowIndex());
		}
		return null;
	}
	
	private Object getIndexColumn(){
		if(this.indexColumn == null){
			this.indexColumn = callTableMethod("getIndexColumn");
		}
		return this.indexColumn;
	}
	
	private String getIndexColumnCellText(int row){
		Object column =  getIndexColumn();
		if(column != null){
			return (String)ReflectionUtil.InvokeMethod(column, "getText", row);
		}
		return null;
	}
	
	private int getIndexColumnWidth(){
		if(indexColumnWidth == 0){
			Object column = getIndexColumn();
			if(column != null){
				Object width = ReflectionUtil.InvokeMethod(column, "getWidth");
				if(width != null){
					indexColumnWidth = ((Number)width).intValue();
				}
			}
		}
		return indexColumnWidth;
	}
	
	private int getIndexColumnHeight(int startRow, int endRow){
		Object column = getIndexColumn();
		if(column != null){
			Object result = ReflectionUtil.InvokeMethod(column, "getHeight", startRow, endRow);
			return ((Number)result).intValue();
		}
		return 0;		
	}

}
