// Stand-in for the KingDee client's report sheet tab bar, not the client's class: four arrow
// buttons, then one tab per sheet title that the example or a test gives it.
package com.kingdee.bos.ctrl.kds.core;

import javax.swing.JComponent;

public class TabbedBar extends JComponent {

	private static final int ARROW_WIDTH = 16;
	private static final int TAB_WIDTH = 60;

	private final String[] titles;

	public TabbedBar(String... titles) {
		this.titles = titles;
	}

	private int getTabCount() {
		return titles.length;
	}

	private int getArrowWidth() {
		return ARROW_WIDTH;
	}

	private int getTabWidth(int index) {
		return TAB_WIDTH;
	}

	/** Tabs follow the four arrows. */
	private int getTabStartX(int index) {
		return 4 * ARROW_WIDTH + index * TAB_WIDTH;
	}

	private String getTitleAt(int index) {
		return titles[index];
	}
}
