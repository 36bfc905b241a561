package com.dalvevio;

import com.dalvevio.customaccessiblecomponent.Common.DalvevioAccessibleComponentFactory;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.Window;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Shows components in a real window, as the host application does, asks the factory for their
 * accessibles as the bridge does, and closes the windows after a test.
 */
public class Frames {

	public static JFrame show(final Component... components) throws Exception {
		final JFrame[] frame = new JFrame[1];
		SwingUtilities.invokeAndWait(() -> {
			JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 10));
			for (Component component : components) {
				panel.add(component);
			}
			frame[0] = new JFrame("test");
			frame[0].setContentPane(panel);
			frame[0].setLocation(30, 40);
			frame[0].pack();
			frame[0].setVisible(true);
		});
		Toolkit.getDefaultToolkit().sync();
		SwingUtilities.invokeAndWait(() -> { });
		return frame[0];
	}

	/** The accessible that the bridge gets for the component, as its context. */
	public static AccessibleContext contextOf(Component component) {
		return DalvevioAccessibleComponentFactory.getAccessibleFromComponent(component).getAccessibleContext();
	}

	public static String name(Accessible accessible) {
		return accessible.getAccessibleContext().getAccessibleName();
	}

	public static void closeAll() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (Window window : Window.getWindows()) {
				window.dispose();
			}
		});
	}
}
