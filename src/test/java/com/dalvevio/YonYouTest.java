/*
 * Checks the accessible trees that the custom wrappers give to the YonYou client's ExtTabbedPane
 * and FreeReportTable. Each test builds the components, passes them to Frames.show, and then reads
 * the AccessibleContext that Frames.contextOf returns for them. reportViews builds one report for
 * four of the tests and returns the wrapped view inside each of its viewports. The table data
 * comes from VALUES.
 */
package com.dalvevio;

import static com.dalvevio.Frames.contextOf;
import static com.dalvevio.Frames.name;
import static org.junit.Assert.*;

import com.dalvevio.customaccessiblecomponent.Common.DalvevioAccessibleRole;
import com.ufida.report.free.view.FreeReportCellsPane;
import com.ufida.report.free.view.FreeReportTable;
import com.ufsoft.table.header.TableHeader;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.accessibility.AccessibleTable;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JViewport;

import nc.ui.pub.beans.ExtTabbedPane;

import org.junit.After;
import org.junit.Test;

public class YonYouTest {

	/**
	 * The first row is the header row that the cells pane paints as row zero, and three data rows
	 * follow it. The report's table-header pane gets only VALUES[0].
	 */
	static final Object[][] VALUES = {{"Item", "Qty"}, {"Bolt", "5"}, {"Nut", "7"}, {"Pin", "9"}};

	@After
	public void close() throws Exception {
		// JUnit runs this after every test, including tests that fail.
		Frames.closeAll();
	}

	@Test
	public void extTabbedPaneAddsTabAreaComponents() throws Exception {
		JButton tabArea = new JButton("area");
		JButton forward = new JButton("forward");
		ExtTabbedPane pane = new ExtTabbedPane(tabArea, forward);
		pane.addTab("One", new JLabel("1"));
		pane.addTab("Two", new JLabel("2"));
		Frames.show(pane);
		AccessibleContext context = contextOf(pane);
		// The count is two tabs plus the tab-area button plus the forward button, and the tabs
		// come first.
		assertEquals(4, context.getAccessibleChildrenCount());
		assertEquals("Two", name(context.getAccessibleChild(1)));
		assertSame(context, context.getAccessibleChild(1).getAccessibleContext().getAccessibleParent());
		// The button itself is expected here, not a wrapper around it. It sits right after the two
		// tabs.
		assertSame(tabArea, context.getAccessibleChild(2));
		assertSame(forward, context.getAccessibleChild(3));
		// Walking up from the button's own context must lead back to the pane.
		assertSame(context, forward.getAccessibleContext().getAccessibleParent());
		// An index past the last child gives null rather than an exception.
		assertNull(context.getAccessibleChild(4));

		// With a null tab area nothing takes its place, so the forward button moves up to index 1
		// and the count drops to 2.
		ExtTabbedPane forwardOnly = new ExtTabbedPane(null, forward);
		forwardOnly.addTab("One", new JLabel("1"));
		context = contextOf(forwardOnly);
		assertEquals(2, context.getAccessibleChildrenCount());
		assertSame(forward, context.getAccessibleChild(1));
	}

	/**
	 * Builds the report, with an extra viewport that is none of its views, and returns the
	 * accessible child of each of its viewports, in order.
	 */
	static AccessibleContext[] reportViews() throws Exception {
		// This viewport is none of the report's five views. The test expects it to be listed as
		// the sixth child, with its label passed through unwrapped.
		JViewport extra = new JViewport();
		extra.setView(new JLabel("plain"));
		// The arguments are, in order, the table, table header, column header, index and header
		// index. The table pane has row heights 20, 24, 28 and 30 and column widths 60 and 40.
		FreeReportTable report = new FreeReportTable(
				new FreeReportCellsPane(VALUES, new int[] {20, 24, 28, 30}, new int[] {60, 40}),
				new FreeReportCellsPane(new Object[][] {VALUES[0]}, new int[] {22}, new int[] {60, 40}),
				new TableHeader(1, 2), new TableHeader(0, 3), new TableHeader(0, 1));
		report.add(extra);
		report.setPreferredSize(new Dimension(150, 200));
		Frames.show(report);
		AccessibleContext context = contextOf(report);
		assertEquals(DalvevioAccessibleRole.YONYOU_REPORT_TABLE_CONTAINER, context.getAccessibleRole());
		AccessibleContext[] views = new AccessibleContext[context.getAccessibleChildrenCount()];
		for (int i = 0; i < views.length; i++) {
			AccessibleContext viewport = context.getAccessibleChild(i).getAccessibleContext();
			assertEquals(AccessibleRole.VIEWPORT, viewport.getAccessibleRole());
			// Each viewport's only accessible child is the wrapped view.
			views[i] = viewport.getAccessibleChild(0).getAccessibleContext();
		}
		return views;
	}

	@Test
	public void reportViewportsWrapTheirViews() throws Exception {
		AccessibleContext[] views = reportViews();
		assertEquals(6, views.length);
		// FreeReportTable adds its viewports as header index, column header, table header, index,
		// then table, and these roles follow that order.
		assertEquals(DalvevioAccessibleRole.YONYOU_REPORT_TABLE_HEADER_INDEX, views[0].getAccessibleRole());
		assertEquals(DalvevioAccessibleRole.YONYOU_REPORT_COLUMN_HEADER, views[1].getAccessibleRole());
		assertEquals(DalvevioAccessibleRole.TABLE_HEADER, views[2].getAccessibleRole());
		assertEquals(DalvevioAccessibleRole.YONYOU_REPORT_TABLE_INDEX, views[3].getAccessibleRole());
		assertEquals(DalvevioAccessibleRole.TABLE, views[4].getAccessibleRole());
		assertEquals(AccessibleRole.LABEL, views[5].getAccessibleRole());
		assertEquals("plain", views[5].getAccessibleName());
	}

	@Test
	public void reportHeaderViewsNameAndPlaceCells() throws Exception {
		AccessibleContext[] views = reportViews();
		AccessibleContext columns = views[1];
		assertEquals(2, columns.getAccessibleChildrenCount());
		assertEquals("B", name(columns.getAccessibleChild(1)));
		assertEquals(new Rectangle(60, 0, 60, 20), columns.getAccessibleChild(1).getAccessibleContext().getAccessibleComponent().getBounds());
		// Index 2 is one past the two columns, yet a child still comes back, and its bounds are
		// null.
		assertNull(columns.getAccessibleChild(2).getAccessibleContext().getAccessibleComponent().getBounds());

		AccessibleContext index = views[3];
		assertEquals(3, index.getAccessibleChildrenCount());
		assertEquals("3", name(index.getAccessibleChild(2)));
		// The expected y of 40 and height of 20 do not follow the table's row heights of 20 and
		// 24.
		assertEquals(new Rectangle(0, 40, 60, 20), index.getAccessibleChild(2).getAccessibleContext().getAccessibleComponent().getBounds());
	}

	@Test
	public void cellsPaneHeaderIsPaintedRowZero() throws Exception {
		AccessibleContext header = reportViews()[2];
		assertEquals(2, header.getAccessibleChildrenCount());
		AccessibleContext cell = header.getAccessibleChild(1).getAccessibleContext();
		assertEquals(DalvevioAccessibleRole.HEADER_CELL, cell.getAccessibleRole());
		assertEquals("Qty", cell.getAccessibleName());
		// The height of 22 is the header pane's one row height, and the width of 40 is the second
		// column's width.
		assertEquals(new Rectangle(0, 0, 40, 22), cell.getAccessibleComponent().getBounds());
	}

	@Test
	public void cellsPaneTableSkipsPaintedRowZero() throws Exception {
		AccessibleTable table = reportViews()[4].getAccessibleTable();
		// Painted row zero becomes the column header, so accessible row r is pane row r + 1. Four
		// pane rows give three accessible rows.
		assertEquals(3, table.getAccessibleRowCount());
		assertEquals(2, table.getAccessibleColumnCount());
		AccessibleContext cell = table.getAccessibleAt(1, 0).getAccessibleContext();
		assertEquals("Nut", cell.getAccessibleName());
		// Row 1 maps to pane row 2, so the cell is "Nut", 60 wide (column 0) and 28 high (pane row
		// 2).
		assertEquals(new Dimension(60, 28), cell.getAccessibleComponent().getBounds().getSize());
		assertEquals("5", name(table.getAccessibleAt(0, 1)));
		Point top = table.getAccessibleAt(0, 0).getAccessibleContext().getAccessibleComponent().getLocationOnScreen();
		// Row 2 is pane row 3. Its top lies below pane rows 1 and 2, which are 24 + 28 = 52 pixels
		// under row 0.
		assertEquals(new Point(top.x, top.y + 24 + 28), table.getAccessibleAt(2, 0).getAccessibleContext().getAccessibleComponent().getLocationOnScreen());
		assertNull(table.getAccessibleAt(3, 0));
		assertNull(table.getAccessibleAt(0, 2));
		AccessibleTable header = table.getAccessibleColumnHeader();
		// The header table holds only the skipped row zero.
		assertEquals(1, header.getAccessibleRowCount());
		assertEquals("Item", name(header.getAccessibleAt(0, 0)));
	}
}
