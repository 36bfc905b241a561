// Stand-in for the KingDee client's tabbed pane UI, not the client's class: only its tool pane.
package com.kingdee.bos.ctrl.swing.plaf;

import javax.swing.JPanel;
import javax.swing.plaf.UIResource;

public class KingdeeTabbedPaneUI {

	/** The pane's tool area, a child of the pane that is not a tab. */
	public static class ToolPane extends JPanel implements UIResource {
	}
}
