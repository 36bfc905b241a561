// Stand-in for the KingDee client's table header view, not the client's class: a plain component
// over the stand-in table.
package com.kingdee.bos.ctrl.kdf.table;

import java.awt.Rectangle;

import javax.swing.JComponent;

public class KDTHeadView extends JComponent {

	private KDTable table;

	public KDTHeadView(KDTable table) {
		this.table = table;
	}

	public Rectangle getCellRectangle2(int row, int column) {
		return table.getHeadRectangle(column);
	}
}
