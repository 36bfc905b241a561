// Stand-in for the KingDee client's table view, not the client's class: a plain component over
// the stand-in table that shows all of its rows.
package com.kingdee.bos.ctrl.kdf.table;

import javax.swing.JComponent;

public class KDTView extends JComponent {

	private KDTable table;

	public KDTView(KDTable table) {
		this.table = table;
	}

	public int getTopRow() {
		return 0;
	}

	public int getBottomRow() {
		return table.getRowCount3() - 1;
	}
}
