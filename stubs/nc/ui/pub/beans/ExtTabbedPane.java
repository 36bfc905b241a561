// Stand-in for the YonYou client's tabbed pane, not the client's class: a JTabbedPane that holds
// the tab area components that the example or a test gives it.
package nc.ui.pub.beans;

import java.awt.Component;

import javax.swing.JTabbedPane;

public class ExtTabbedPane extends JTabbedPane {

	private Component tabAreaComponent;
	private Component tabAreaForwardComponent;

	public ExtTabbedPane(Component tabAreaComponent, Component tabAreaForwardComponent) {
		this.tabAreaComponent = tabAreaComponent;
		this.tabAreaForwardComponent = tabAreaForwardComponent;
	}
}
