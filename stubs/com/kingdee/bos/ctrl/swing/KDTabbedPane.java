// Stand-in for the KingDee client's tabbed pane, not the client's class: a JTabbedPane that holds
// a tool pane beside its tabs.
package com.kingdee.bos.ctrl.swing;

import com.kingdee.bos.ctrl.swing.plaf.KingdeeTabbedPaneUI;

import javax.swing.JTabbedPane;

public class KDTabbedPane extends JTabbedPane {

	public KDTabbedPane() {
		// A UIResource, so JTabbedPane keeps it out of the tabs.
		add(new KingdeeTabbedPaneUI.ToolPane());
	}
}
