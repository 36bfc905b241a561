/*
 * Builds a window on the event thread holding standard Swing and AWT components and several host
 * table, tabbed-pane and report components, and records in a list the component the factory will
 * be asked about for each. Off the event thread, it then gets each one's accessible from the
 * factory and prints its accessible subtree. Every read of the tree goes through onEventThread,
 * which runs the reading on the event thread of the accessible's component and hands back a
 * string. print recurses through children to depth three and, for any node with an
 * AccessibleTable, dumps every row and the first column-header row through row. Only the checkbox
 * is also clicked through its accessible action, with its value printed before and after.
 */
package com.dalvevio.example;

import com.dalvevio.customaccessiblecomponent.Common.DalvevioAccessibleComponentFactory;
import com.dalvevio.utils.EventDispatchThreadResult;
import com.dalvevio.utils.EventQueueInvokeUtil;

import com.kingdee.bos.ctrl.kdf.table.KDTable;
import com.ufida.report.free.view.FreeReportCellsPane;
import com.ufida.report.free.view.FreeReportTable;
import com.ufsoft.table.header.TableHeader;
import com.kingdee.bos.ctrl.kds.core.ColHeader;
import com.kingdee.bos.ctrl.kds.core.RowHeader;
import com.kingdee.bos.ctrl.kds.core.Spread;
import com.kingdee.bos.ctrl.kds.core.TabbedBar;
import com.kingdee.bos.ctrl.kds.core.Table;
import com.kingdee.bos.ctrl.swing.KDTabbedPane;

import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Supplier;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleTable;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import nc.ui.pub.beans.ExtTabbedPane;

/**
 * The start: does the host's part. It shows a window with the components, then, as a screen reader
 * does, asks the factory for each of them and prints the accessible tree.
 */
public class DalvevioExample {

	/** A component with no accessibility of its own. */
	static class PlainComponent extends JComponent {
	}

	/**
	 * The order matters: the list is filled and the frame shown inside invokeAndWait, so the
	 * reading loop starts only once every component is built and on screen. System.exit then ends
	 * the VM outright after the frame is disposed.
	 */
	public static void main(String[] args) throws Exception {
		final JFrame frame = new JFrame("Dalvevio example");
		// Holds the components the factory is asked about, which are not always the ones placed in
		// the panel: the internal frame sits in a desktop pane, the JTable contributes only its
		// header, and the KDTable contributes its four inner views.
		final List<Component> components = new ArrayList<Component>();
		// Swing components are built on the event dispatch thread, and invokeAndWait blocks main
		// until the window is packed and visible.
		SwingUtilities.invokeAndWait(() -> {
			JPanel panel = new JPanel(new FlowLayout());

			// Vertical, with value 20, extent 10, minimum 0 and maximum 100, so the thumb covers
			// 20 to 30 of the range and has a nonzero size.
			components.add(new JScrollBar(JScrollBar.VERTICAL, 20, 10, 0, 100));

			JDesktopPane desktop = new JDesktopPane();
			desktop.setPreferredSize(new Dimension(220, 120));
			// The four flags make the frame resizable, closable, maximizable and iconifiable. It
			// needs explicit bounds and setVisible because a JDesktopPane does not lay out its
			// frames.
			JInternalFrame internalFrame = new JInternalFrame("Internal", true, true, true, true);
			internalFrame.setBounds(0, 0, 200, 100);
			internalFrame.setVisible(true);
			desktop.add(internalFrame);
			panel.add(desktop);
			// The internal frame already has the desktop as its parent, so the final loop leaves
			// it where it is.
			components.add(internalFrame);

			JTable table = new JTable(new Object[][] {{"1", "Apple"}, {"2", "Pear"}}, new Object[] {"No", "Fruit"});
			JScrollPane scrollPane = new JScrollPane(table);
			scrollPane.setPreferredSize(new Dimension(200, 80));
			panel.add(scrollPane);
			// The header rather than the table is recorded, so the printed tree shows the header's
			// cells.
			components.add(table.getTableHeader());

			// Two heavyweight AWT components with no Swing accessibility, which exercise the
			// factory's AWT path.
			components.add(new Checkbox("Remember me"));
			// Three visible rows, matching the three items, so every item is on screen.
			java.awt.List list = new java.awt.List(3);
			list.add("Alpha");
			list.add("Beta");
			list.add("Gamma");
			components.add(list);

			// KingDee table: column 1 hidden, header cells 2-3 merged
			KDTable kdTable = new KDTable();
			// The third argument is true only for the second column.
			kdTable.addColumn("Code", 60, false);
			kdTable.addColumn("Secret", 60, true);
			kdTable.addColumn("Price", 40, false);
			kdTable.addColumn("Price", 40, false);
			kdTable.addColumn("Note", 80, false);
			kdTable.mergeHead(2, 3);
			// Every row gives five cells, one per column including the hidden one, after a leading
			// row height.
			kdTable.addRow(20, "A1", "x", "10", "12", "first");
			kdTable.addRow(24, "B2", "y", "20", "22", "second");
			kdTable.addRow(20, "C3", "z", "30", "32", "third");
			kdTable.setPreferredSize(new Dimension(280, 100));
			panel.add(kdTable);
			// The table itself is in the panel, and each of its views is asked about separately.
			components.add(kdTable.view);
			components.add(kdTable.headView);
			components.add(kdTable.indexView);
			components.add(kdTable.cornerView);

			KDTabbedPane kdTabbedPane = new KDTabbedPane();
			kdTabbedPane.addTab("Orders", new JLabel("orders"));
			kdTabbedPane.addTab("Invoices", new JLabel("invoices"));
			components.add(kdTabbedPane);

			// KingDee report: one spread shown by a table, its column and row headers and a sheet tab bar
			Spread spread = new Spread(2, new String[] {"Region", "Q1", "Q2"}, new String[] {"North", "100", "120"},
					new String[] {"South", "90", "95"});
			// The table, both headers and the tab bar are built over the same spread, so they
			// describe one sheet from different sides.
			Table reportTable = new Table(spread, 2);
			ColHeader colHeader = new ColHeader(spread);
			RowHeader rowHeader = new RowHeader(spread, 2, 0, 2);
			TabbedBar tabbedBar = new TabbedBar("Sheet1", "Sheet2");
			// None of these four has a parent yet, so each gets a fixed preferred size here and is
			// added to the panel by the final loop.
			for (JComponent component : new JComponent[] {reportTable, colHeader, rowHeader, tabbedBar}) {
				component.setPreferredSize(new Dimension(150, 60));
				components.add(component);
			}

			// YonYou tabbed pane with both tab area components, and a free report table
			ExtTabbedPane extTabbedPane = new ExtTabbedPane(new JButton("Tab area"), new JButton("Forward"));
			extTabbedPane.addTab("Vouchers", new JLabel("vouchers"));
			extTabbedPane.addTab("Ledgers", new JLabel("ledgers"));
			components.add(extTabbedPane);

			// The same header row is given alone to the second cells pane. Each pane gets one int
			// per row and one per column, so three rows by two columns take arrays of length 3 and
			// 2.
			Object[][] values = {{"Item", "Qty"}, {"Bolt", "5"}, {"Nut", "7"}};
			// The first row of values is also given alone to the second pane.
			FreeReportTable freeReportTable = new FreeReportTable(
					new FreeReportCellsPane(values, new int[] {20, 20, 20}, new int[] {60, 40}),
					new FreeReportCellsPane(new Object[][] {values[0]}, new int[] {20}, new int[] {60, 40}),
					new TableHeader(1, 2), new TableHeader(0, 2), new TableHeader(0, 1));
			freeReportTable.setPreferredSize(new Dimension(120, 150));
			components.add(freeReportTable);

			// A bare JComponent reports no accessible context of its own, so the factory has to
			// wrap it. The name gives that wrapper something to report.
			PlainComponent plain = new PlainComponent();
			plain.setName("plain component");
			plain.setPreferredSize(new Dimension(40, 40));
			components.add(plain);

			// Only parentless components are added, because adding a component that already sits
			// in another container would take it out of that container.
			for (Component component : components) {
				if (component.getParent() == null) {
					panel.add(component);
				}
			}
			frame.setContentPane(panel);
			// pack sizes everything to its preferred size and makes the components displayable, so
			// their bounds and screen locations exist when the readers ask for them.
			frame.pack();
			frame.setVisible(true);
		});

		for (Component component : components) {
			// The factory may return the component itself, an override of its own context, or a
			// generic wrapper, and print treats all three the same way.
			final Accessible accessible = DalvevioAccessibleComponentFactory.getAccessibleFromComponent(component);
			// print rather than println, because the text from print already ends each line with a
			// newline.
			System.out.print(onEventThread(accessible, () -> {
				StringBuilder text = new StringBuilder();
				print(accessible, 0, text);
				return text.toString();
			}));
			if (component instanceof Checkbox) {
				// The reader clicks the checkbox once through its accessible action.
				System.out.println(onEventThread(accessible, () -> {
					AccessibleContext context = accessible.getAccessibleContext();
					// An unchecked box reads 0 and one click makes it 1, so this prints "value 0
					// -> 1".
					Number before = context.getAccessibleValue().getCurrentAccessibleValue();
					context.getAccessibleAction().doAccessibleAction(0);
					return "clicked \"" + context.getAccessibleName() + "\": value " + before + " -> "
							+ context.getAccessibleValue().getCurrentAccessibleValue();
				}));
			}
		}
		frame.dispose();
		System.exit(0);
	}

	/**
	 * Reads on the event thread of the accessible's component, as the bridge does.
	 */
	static String onEventThread(Accessible accessible, final Supplier<String> reading) {
		// The lambda cannot assign a local variable, so the string is carried back in the holder's
		// result field. If the reading never runs, the field stays null and null is returned.
		final EventDispatchThreadResult result = new EventDispatchThreadResult();
		// The context is passed so the utility can find which component's event thread to run on.
		// For a component in no open window the reading does not run.
		EventQueueInvokeUtil.invokeAndWait(() -> result.result = reading.get(), accessible.getAccessibleContext());
		return (String) result.result;
	}

	/**
	 * Produces one line per node, for example [table] "name" children=2, indented two spaces per
	 * level. A null accessible, or one with no context, prints as "(none)".
	 */
	static void print(Accessible accessible, int depth, StringBuilder text) {
		StringBuilder indent = new StringBuilder();
		for (int i = 0; i < depth; i++) {
			indent.append("  ");
		}
		if (accessible == null || accessible.getAccessibleContext() == null) {
			text.append(indent).append("(none)\n");
			return;
		}
		AccessibleContext context = accessible.getAccessibleContext();
		int count = context.getAccessibleChildrenCount();
		text.append(indent).append('[').append(context.getAccessibleRole().toDisplayString(Locale.ENGLISH)).append("] \"")
				.append(context.getAccessibleName()).append("\" children=").append(count).append('\n');
		// A table's rows are dumped at any depth, even where the children below are cut off.
		AccessibleTable table = context.getAccessibleTable();
		if (table != null) {
			text.append(indent).append("  table ").append(table.getAccessibleRowCount()).append(" x ")
					.append(table.getAccessibleColumnCount()).append('\n');
			for (int r = 0; r < table.getAccessibleRowCount(); r++) {
				text.append(indent).append("  row ").append(r).append(':').append(row(table, r)).append('\n');
			}
			// Only row 0 of the column header is printed.
			AccessibleTable header = table.getAccessibleColumnHeader();
			if (header != null) {
				text.append(indent).append("  column header:").append(row(header, 0)).append('\n');
			}
		}
		// Nodes at depth 3 are printed, but their children are not. This limits the tree to four
		// levels and keeps deep trees, such as the internal frame's, short.
		if (depth < 3) {
			for (int i = 0; i < count; i++) {
				print(context.getAccessibleChild(i), depth + 1, text);
			}
		}
	}

	/**
	 * Each cell adds " | " and its name. A null cell appends the text "null". Row 0 of the example
	 * JTable gives " | 1 | Apple".
	 */
	static String row(AccessibleTable table, int r) {
		StringBuilder text = new StringBuilder();
		for (int c = 0; c < table.getAccessibleColumnCount(); c++) {
			Accessible cell = table.getAccessibleAt(r, c);
			text.append(" | ").append(cell == null ? null : cell.getAccessibleContext().getAccessibleName());
		}
		return text.toString();
	}
}
