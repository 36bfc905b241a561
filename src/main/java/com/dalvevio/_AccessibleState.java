/*
 * Adds one extra accessible state, keyed "managesDescendants", to use alongside the platform's
 * AccessibleState constants.
 */
package com.dalvevio;

import javax.accessibility.AccessibleState;

@SuppressWarnings("serial")
class _AccessibleState extends AccessibleState{

	protected _AccessibleState(String key) {
		super(key);
	}
	
	public static final _AccessibleState MANAGES_DESCENDANTS = new _AccessibleState("managesDescendants");   
}
