/*
 * Exposes a report table header component, reached only through reflection, as a row or column of
 * accessible label cells. The cell count comes from the header's model, each cell's bounds from
 * the header's getHeaderRect, and each cell's text from static row or column name methods on a
 * utilities class loaded with the source's class loader. Cells are inner objects that keep only an
 * index and call back into the outer object for bounds, text, parent, state and screen position.
 */
package com.dalvevio.customaccessiblecomponent.YonYou.ReportTable;

import com.dalvevio.customaccessiblecomponent.Common.DalvevioAccessibleComponent;
import com.dalvevio.customaccessiblecomponent.Common.DalvevioAccessibleRole;
import com.dalvevio.utils.ReflectionUtil;

import java.awt.Point;
import java.awt.Rectangle;
import java.lang.reflect.Method;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleRole;
import javax.accessibility.AccessibleStateSet;

public class DalvevioOverrideAccessibleNCTableHeader extends DalvevioAccessibleComponent 
{
	private Object headerModel;
	/**
	 * -1 means not yet read; getCount retries the lookup while the value stays negative.
	 */
	private int headerCellCount = -1;
	/**
	 * Static, so one lookup is shared by every instance; it stays null, and is retried later, when
	 * the class cannot be loaded.
	 */
	private static Class tableUtilities;
	private DalvevioAccessibleRole role;

	public DalvevioOverrideAccessibleNCTableHeader(Object object, DalvevioAccessibleRole role)
	{
		super(object);
		this.role = role;
	}
	
	@Override
	public AccessibleRole getAccessibleRole() {
		
		return role;
	}
	
	@Override
	public Accessible getAccessibleChild(int i)
	{
		// A new cell with no source is built on each call; the index is not range-checked here.
		return new DalvevioAccessibleTableHeaderCell(null, i);
	}
	
	@Override
	public int getAccessibleChildrenCount()
	{
		return getCount();
	}
    
	private Object getHeaderModel()
	{
		// The model is fetched once and cached; a null result is fetched again on the next call.
		if(headerModel == null)
		{
			headerModel = ReflectionUtil.InvokeMethod(this.getSource(), "getModel");
		}
		return headerModel;
	}
	
	private Integer getHeaderType()
	{
		Object result = ReflectionUtil.InvokeMethod(this.getSource(), "getType");
		if(result != null)
		{
			// A missing type gives -1, which getCellText treats like any nonzero type.
			return ((Number)result).intValue();
		}
		return -1;
	}
	
	private Integer getCount()
	{
		if(headerCellCount < 0)
		{
			Object headerModel = this.getHeaderModel();
			if(headerModel != null)
			{
				Object result = ReflectionUtil.InvokeMethod(headerModel, "getCount");
				if(result != null)
				{
					// The count stays -1 when the model or its getCount result is missing, so the
					// reported child count is then -1.
					headerCellCount = ((Number)result).intValue();
				}			
			}
		}
		return headerCellCount;
	}
	
	private Rectangle getHeaderCellRectangle(int index)
	{
		// Indexes outside 0..count-1 give null bounds without calling into the header.
		if(index >= 0 && index < this.getCount())
		{
			return (Rectangle)ReflectionUtil.InvokeMethod(this.getSource(), "getHeaderRect", new Object[] {index});
		}
		return null;
	}
	
	private String getCellText(int index)
	{
		// Type 0 reads row names, and any other type, including -1, reads column names; for
		// example, type 1 with index 2 calls getColName(2).
		if(this.getHeaderType() == 0)
		{
			return (String)InvokeTableUtilities("getRowName", index);
		}
		else
		{
			return (String)InvokeTableUtilities("getColName", index);
		}
	}

	private Class getTableUtilitiesClass()
	{
		if(tableUtilities == null)
		{
		    try 
		    {
		    	// Uses the source component's class loader, so the class is resolved where the
		    	// report classes themselves were loaded.
		    	tableUtilities = Class.forName("com.ufsoft.table.TableUtilities", true, source.getClass().getClassLoader());
			} 
		    catch (ClassNotFoundException e) 
			{
			}
		}
		return tableUtilities;
	}

	private Object InvokeTableUtilities(String method, Object... parameter)
	{
	    try 
	    {
	        Class tableUtilitiesClass = this.getTableUtilitiesClass();
	        if(tableUtilitiesClass == null)
	        {
	        	return null;
	        }
	        
			// Only a public static method taking one int is looked up; any failure, including a
			// missing method, is printed and yields null.
			Method methodObject = tableUtilitiesClass.getMethod(method, int.class);
			if(methodObject == null)
			{
				return null;
			}
			
			return methodObject.invoke(null, parameter);
		} catch (Exception e) 
	    {
			e.printStackTrace();
		}
	    return null;
	}	
	
	public class DalvevioAccessibleTableHeaderCell extends DalvevioAccessibleComponent
	{
		private int index;
		public DalvevioAccessibleTableHeaderCell(Object object, int i)
		{
			super(object);
			index = i;
		}
		
		@Override
		public AccessibleRole getAccessibleRole() {
			
			return DalvevioAccessibleRole.LABEL;
		}
		
		@Override
		public String getAccessibleName()
		{
			return getText();
		}
		
		@Override
		public Rectangle getBounds()
		{
			return getHeaderCellRectangle(index);
		}
		
		@Override
		public Point getLocationOnScreen()
		{
			// Adds the cell's bounds offset to the header's screen position; a null header
			// position is returned unchanged.
			Point point = DalvevioOverrideAccessibleNCTableHeader.this.getLocationOnScreen();
			if(point != null)
			{
				point.x = point.x + this.getBounds().x;
				point.y = point.y + this.getBounds().y;
			}
			return point;
		}
		
		@Override
		public Accessible getAccessibleParent()
		{
			return DalvevioOverrideAccessibleNCTableHeader.this;
		}
		
		@Override
		public AccessibleStateSet getAccessibleStateSet()
		{
			return DalvevioOverrideAccessibleNCTableHeader.this.getAccessibleStateSet();
		}
		
		protected String getText()
		{
			return getCellText(index);
		}		
	}
}
