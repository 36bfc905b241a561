/*
 * Wraps a JViewport from the report table so that its single view is exposed as a purpose-built
 * accessible child. The container supplies a role for each viewport. This object always reports
 * itself as a viewport and passes that role on to the child it builds, where the role decides
 * whether a cells pane becomes a header wrapper or a table wrapper.
 */
package com.dalvevio.customaccessiblecomponent.YonYou.ReportTable;

import com.dalvevio.customaccessiblecomponent.Common.DalvevioAccessibleComponent;
import com.dalvevio.customaccessiblecomponent.Common.DalvevioAccessibleRole;

import java.awt.Component;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleRole;
import javax.swing.JViewport;

public class DalvevioOverrideAccessibleNCFreeReportTableViewPort extends DalvevioAccessibleComponent
{
	/**
	 * Role chosen by the parent container; it is only used when building the child and is not what
	 * getAccessibleRole returns.
	 */
	private DalvevioAccessibleRole viewPortRole;
	public DalvevioOverrideAccessibleNCFreeReportTableViewPort(Object component, DalvevioAccessibleRole role)
	{
		super(component);
		this.viewPortRole = role;
	}
	
	@Override
	public AccessibleRole getAccessibleRole() {
		
		return DalvevioAccessibleRole.VIEWPORT;
	}
	
	@Override
	public Accessible getAccessibleChild(int i)
	{
		// The view class is matched by its fully qualified name string, so those classes are never
		// referenced directly; a new wrapper is built on every call.
		if(this.getViewPortComponent() != null && this.getViewPortComponent().getClass().toString().equals("class com.ufsoft.table.header.TableHeader"))
		{
			DalvevioOverrideAccessibleNCTableHeader accessibleComponent = new DalvevioOverrideAccessibleNCTableHeader(this.getViewPortComponent(), this.viewPortRole);
			accessibleComponent.setAccessibleParent(this);
			return accessibleComponent;
		}
		else if(this.getViewPortComponent() != null && this.getViewPortComponent().getClass().toString().equals("class com.ufida.report.free.view.FreeReportCellsPane"))
		{
			// Example: a cells pane in a viewport given YONYOU_REPORT_TABLE_HEADER becomes a
			// header wrapper, and any other role gives the table wrapper.
			if(this.viewPortRole == DalvevioAccessibleRole.YONYOU_REPORT_TABLE_HEADER)
			{
				DalvevioOverrideAccessibleNCCellsPaneHeader accessibleComponent = new DalvevioOverrideAccessibleNCCellsPaneHeader(this.getViewPortComponent());
				accessibleComponent.setAccessibleParent(this);
				return accessibleComponent;
			}
			else
			{
				DalvevioOverrideAccessibleNCCellsPaneTable accessibleComponent = new DalvevioOverrideAccessibleNCCellsPaneTable(this.getViewPortComponent());
				accessibleComponent.setAccessibleParent(this);
				return accessibleComponent;
			}
		}		
		// Any other view falls back to the base child at index 0, whatever index was requested.
		return super.getAccessibleChild(0);			
	}
	
    /**
     * Returns null when the source is not a JViewport, which makes both branches above fall
     * through.
     */
    private Component getViewPortComponent()
    {
        if(this.getSource() instanceof JViewport)
        {
            JViewport viewPort = (JViewport)this.getSource();
            return viewPort.getView();
        }
        return null;
    }
}
