/*
 * Exposes the report table's container with its own role and gives each viewport child a role
 * matching the part of the report it shows. The container's own accessors, reached by reflection,
 * identify the main cell area, the header area, the column header and two row index views. A child
 * viewport matching one of these is wrapped in a viewport wrapper carrying that role. Wrappers are
 * built on first request and cached per index, so the child layout is fixed when this object is
 * constructed.
 */
package com.dalvevio.customaccessiblecomponent.YonYou.ReportTable;

import com.dalvevio.customaccessiblecomponent.Common.DalvevioAccessibleComponent;
import com.dalvevio.customaccessiblecomponent.Common.DalvevioAccessibleRole;
import com.dalvevio.utils.ReflectionUtil;

import java.awt.Component;
import java.awt.Container;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleRole;
import javax.swing.JViewport;

public class DalvevioOverrideAcessibleNCFreeReportTableContainer extends DalvevioAccessibleComponent
{
	private Object mainTableView;
	private Object tableHeaderView;
	private Object columnHeaderView;
	private Object tableIndexView;
	private Object tableHeaderIndexView;
	/**
	 * Snapshot of the container's children taken in the constructor; accessible child i is assumed
	 * to be components[i].
	 */
	private Component[] components;
	/**
	 * Per-index cache, sized from the base child count at construction.
	 */
	private Accessible[] accessibles;
	
	public DalvevioOverrideAcessibleNCFreeReportTableContainer(Object component) {
		super(component);
		
		this.accessibles = new Accessible[super.getAccessibleChildrenCount()];
		
		if(component instanceof Container)
		{
			this.components = ((Container)component).getComponents();
		}
	}
	
	@Override
	public AccessibleRole getAccessibleRole() {
		
		return DalvevioAccessibleRole.YONYOU_REPORT_TABLE_CONTAINER;
	}
	
	@Override
	public Accessible getAccessibleChild(int i)
	{	
		// The bounds check uses the live base child count, while both arrays keep their
		// constructed size.
		if(i < 0 || i >= super.getAccessibleChildrenCount())
		{
			return null;
		}
		
		if(this.accessibles[i] == null)
		{
			Component component = this.components[i];
			if(component instanceof JViewport)
			{
				// Each candidate view is matched by identity or equals, and the checks run in
				// order, so the first match decides the role.
				if(component == this.getMainView() || component.equals(this.getMainView()))
				{
					this.accessibles[i] = new DalvevioOverrideAccessibleNCFreeReportTableViewPort(component, DalvevioAccessibleRole.YONYOU_REPORT_TABLE);
				}
				else if (component == this.getTableHeaderView() || component.equals(this.getTableHeaderView()))
				{
					this.accessibles[i] = new DalvevioOverrideAccessibleNCFreeReportTableViewPort(component, DalvevioAccessibleRole.YONYOU_REPORT_TABLE_HEADER);
				}
				else if (component == this.getColumnHeaderView() || component.equals(this.getColumnHeaderView()))
				{
					this.accessibles[i] = new DalvevioOverrideAccessibleNCFreeReportTableViewPort(component, DalvevioAccessibleRole.YONYOU_REPORT_COLUMN_HEADER);
				}
				else if(component == this.getTableIndexView() || component.equals(this.getTableIndexView()))
				{
					this.accessibles[i] = new DalvevioOverrideAccessibleNCFreeReportTableViewPort(component, DalvevioAccessibleRole.YONYOU_REPORT_TABLE_INDEX);
				}
				else if(component == this.getTableHeaderIndexView() || component.equals(this.getTableHeaderIndexView()))
				{
					this.accessibles[i] = new DalvevioOverrideAccessibleNCFreeReportTableViewPort(component, DalvevioAccessibleRole.YONYOU_REPORT_TABLE_HEADER_INDEX);
				}
				else
				{
					// Viewports matching none of the known views, like the non-viewport children
					// below, keep the base accessible child.
					this.accessibles[i] = super.getAccessibleChild(i);
				}
			}
			else
			{
				this.accessibles[i] = super.getAccessibleChild(i);
			}
		}
		return this.accessibles[i];
	}
	
    private Object getMainView()
    {
    	// Null results are not remembered, so a missing view is queried by reflection again on
    	// every lookup.
    	if(this.mainTableView == null)
    	{
    		this.mainTableView = ReflectionUtil.InvokeMethod(this.getSource(), "getRightDownView");
    	}
    	return this.mainTableView;
    }
    
    private Object getTableHeaderView()
    {
    	if(this.tableHeaderView == null)
    	{
    		this.tableHeaderView = ReflectionUtil.InvokeMethod(this.getSource(), "getRightView"); 
    	}
    	return this.tableHeaderView;
    }
    
    private Object getColumnHeaderView()
    {
    	if(this.columnHeaderView == null)
    	{
    		this.columnHeaderView = ReflectionUtil.InvokeMethod(this.getSource(), "getColumnHeader2");
    	}
    	return this.columnHeaderView;
    }
    
    private Object getTableIndexView()
    {
    	if(this.tableIndexView == null)
    	{
    		this.tableIndexView = ReflectionUtil.InvokeMethod(this.getSource(), "getRowHeader2");
    	}
    	return this.tableIndexView;
    }
    
    private Object getTableHeaderIndexView()
    {
    	if(this.tableHeaderIndexView == null)
    	{
    		this.tableHeaderIndexView = ReflectionUtil.InvokeMethod(this.getSource(), "getRowHeader");
    	}
    	return this.tableHeaderIndexView;
    }
}
