// Stand-in for the KingDee client's table corner view, not the client's class.
package com.kingdee.bos.ctrl.kdf.table;

import javax.swing.JComponent;

public class KDTCornerView extends JComponent {

	private KDTable table;

	public KDTCornerView(KDTable table) {
		this.table = table;
	}
}
