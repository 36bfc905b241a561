// Stand-in for the KingDee client's report row header, not the client's class: a plain component
// over the stand-in spread that shows the rows from firstRow to endRow of one view.
package com.kingdee.bos.ctrl.kds.core;

import javax.swing.JComponent;

public class RowHeader extends JComponent {

	private final Spread spread;
	private final int firstRow;
	private final int endRow;

	public RowHeader(Spread spread, int viewIndex, int firstRow, int endRow) {
		this.spread = spread;
		this.firstRow = firstRow;
		this.endRow = endRow;
		putClientProperty("VViewIndex", viewIndex);
	}

	public Spread getSpread() {
		return spread;
	}

	public int getFirstRow() {
		return firstRow;
	}

	public int getEndRow() {
		return endRow;
	}
}
