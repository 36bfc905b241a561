/*
 * Wraps a scroll bar's accessible view and appends one extra child for the thumb, placed after
 * every child the base class reports. Both the child count and the child lookup go through
 * getScrollBarThumb, so they agree on whether the thumb exists. The thumb is built lazily from the
 * scroll bar's UI delegate, which is fetched reflectively, and is then cached in accessibleThumb.
 */
package com.dalvevio.customaccessiblecomponent.Override.Swing;

import com.dalvevio.customaccessiblecomponent.Override.DalvevioOverrideAccessible;
import com.dalvevio.customaccessiblecomponent.Swing.DalvevioAccessibleScrollBarThumb;
import com.dalvevio.utils.ReflectionUtil;

import javax.accessibility.Accessible;
import javax.swing.plaf.basic.BasicScrollBarUI;

public class DalvevioOverrideAccessibleJScrollBar extends DalvevioOverrideAccessible{

	/**
	 * Stays null while the UI delegate does not qualify, so the lookup is retried on every call
	 * until a thumb can be built.
	 */
	private Accessible accessibleThumb;
	
	public DalvevioOverrideAccessibleJScrollBar(Object source) {
		super(source);
	}
	
	@Override
	public int getAccessibleChildrenCount() {
		Accessible thumb = getScrollBarThumb();
		
		if (thumb == null) {
			return super.getAccessibleChildrenCount();
		}
		else {
			return super.getAccessibleChildrenCount() + 1;
		}
	}
	
	@Override
	public Accessible getAccessibleChild(int i) {
		int baseCount = super.getAccessibleChildrenCount();
		
		// Index baseCount passes this check so that it can reach the thumb; when there is no thumb
		// that index still yields null.
		if(i < 0 || i > baseCount) {
			return null;
		}
		
		// the thumb is exposed as the last child
		if (i == baseCount){
			return getScrollBarThumb();
		}
		else {
			return super.getAccessibleChild(i);
		}
	}
	
	private Accessible getScrollBarThumb() {
		if(accessibleThumb == null)
		{
			// The delegate is accepted only if it is a BasicScrollBarUI or its class name matches
			// the one fixed string.
			Object swingScrollBarUI = ReflectionUtil.InvokeMethod(source, "getUI");
			if(swingScrollBarUI != null && (swingScrollBarUI instanceof BasicScrollBarUI
					|| swingScrollBarUI.getClass().toString().equals("class nc.ui.plaf.basic.UIScrollBarUI"))) {
				// The thumb receives the base child count, which is the same index
				// getAccessibleChild uses to expose it.
				accessibleThumb = new DalvevioAccessibleScrollBarThumb(swingScrollBarUI, super.getAccessibleChildrenCount(),this);
			}

		}
		
		return accessibleThumb;		
	}

}
