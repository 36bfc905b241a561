// Stand-in for the KingDee client's report column header, not the client's class: a plain
// component over the stand-in spread.
package com.kingdee.bos.ctrl.kds.core;

import javax.swing.JComponent;

public class ColHeader extends JComponent {

	private final Spread spread;

	public ColHeader(Spread spread) {
		this.spread = spread;
	}

	public Spread getSpread() {
		return spread;
	}
}
