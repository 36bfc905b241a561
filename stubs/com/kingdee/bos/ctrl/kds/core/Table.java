// Stand-in for the KingDee client's report table view, not the client's class: a plain component
// over the stand-in spread that carries its view index as the "VViewIndex" client property.
package com.kingdee.bos.ctrl.kds.core;

import javax.swing.JComponent;

public class Table extends JComponent {

	private final Spread spread;

	public Table(Spread spread, int viewIndex) {
		this.spread = spread;
		putClientProperty("VViewIndex", viewIndex);
	}

	public Spread getSpread() {
		return spread;
	}
}
