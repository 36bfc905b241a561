/*
 * Extends AccessibleRole with named constants for roles the platform lacks, such as table headers,
 * header cells and scroll bar thumbs, plus roles for third-party tables, tab bars and report
 * views. Each role's key doubles as its display text, because toDisplayString returns it
 * unchanged.
 */
package com.dalvevio.customaccessiblecomponent.Common;

import java.util.Locale;

import javax.accessibility.AccessibleRole;

@SuppressWarnings("serial")
public class DalvevioAccessibleRole extends AccessibleRole {

	/**
	 * Protected, so new roles come only from these constants or from subclasses. AccessibleRole's
	 * constructor stores the string in the protected key field read by toDisplayString.
	 */
	protected DalvevioAccessibleRole(String key) {
		super(key);
	}
	//Java
	public final static DalvevioAccessibleRole TABLE_HEADER = new DalvevioAccessibleRole("table header");
	/**
	 * Keys are written as readable text because they are shown as they stand; HEADER_CELL, for
	 * example, displays as "header cell".
	 */
	public final static DalvevioAccessibleRole HEADER_CELL = new DalvevioAccessibleRole("header cell");
	public final static DalvevioAccessibleRole SCROLL_BAR_THUMB = new DalvevioAccessibleRole("scroll bar thumb");

	
	//King Dee
	public final static DalvevioAccessibleRole KD_TABLE_INDEX = new DalvevioAccessibleRole("KD table index");
	public final static DalvevioAccessibleRole KD_TABBED_BAR = new DalvevioAccessibleRole("KD tabbed bar");
	public final static DalvevioAccessibleRole KD_TABBED_BAR_ARROW = new DalvevioAccessibleRole("KD tabbed bar arrow");
	public final static DalvevioAccessibleRole KD_TABBED_BAR_TAB = new DalvevioAccessibleRole("KD tabbed bar tab");
	
	public final static DalvevioAccessibleRole KD_REPORT_TABLE_COL_HEADER = new DalvevioAccessibleRole("KD report table colheader");
	public final static DalvevioAccessibleRole KD_REPORT_TABLE_ROW_HEADER = new DalvevioAccessibleRole("KD report table rowheader");
	
	
	//YONYOU
	public final static DalvevioAccessibleRole YONYOU_REPORT_TABLE_CONTAINER = new DalvevioAccessibleRole("yonyou report table container");
	public final static DalvevioAccessibleRole YONYOU_REPORT_COLUMN_HEADER = new DalvevioAccessibleRole("yonyou report column header");
	public final static DalvevioAccessibleRole YONYOU_REPORT_TABLE_HEADER = new DalvevioAccessibleRole("yonyou report table header");
	public final static DalvevioAccessibleRole YONYOU_REPORT_TABLE_HEADER_INDEX = new DalvevioAccessibleRole("yonyou report table header index");
	public final static DalvevioAccessibleRole YONYOU_REPORT_TABLE = new DalvevioAccessibleRole("yonyou report table");
	public final static DalvevioAccessibleRole YONYOU_REPORT_TABLE_INDEX = new DalvevioAccessibleRole("yonyou report table index");

	/**
	 * Returns the role key as the display string, ignoring the resource bundle name and locale.
	 *
	 * @param sourceName the resource bundle name, not used
	 * @param locale the desired locale, not used
	 * @return the role key
	 */
	@Override
	public String toDisplayString(String sourceName, Locale locale) 
	{
		// The same key is returned for every locale, so these role names are never translated.
		return key;
	}
}
