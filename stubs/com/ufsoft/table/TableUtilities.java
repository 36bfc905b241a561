// Stand-in for the YonYou client's table utilities, not the client's class: row and column names.
package com.ufsoft.table;

public class TableUtilities {

	/** 1, 2, 3, ... */
	public static String getRowName(int index) {
		return String.valueOf(index + 1);
	}

	/** A, B, ... Z, AA, AB, ... */
	public static String getColName(int index) {
		String name = "";
		for (int i = index + 1; i > 0; i = (i - 1) / 26) {
			name = (char) ('A' + (i - 1) % 26) + name;
		}
		return name;
	}
}
