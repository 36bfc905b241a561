/*
 * Tests the accessibles made for the report's Table, ColHeader, RowHeader and TabbedBar. Each is
 * built over a spread of five rows by three columns whose cells are named r<row>c<col>. The Table
 * must read as an AccessibleTable whose rows depend on the view index and on a freeze of the
 * active sheet. The headers and the tab bar must expose named children with bounds and screen
 * locations. Each test shows its components in frames that the After method closes.
 */
package com.dalvevio;

import static com.dalvevio.Frames.contextOf;
import static com.dalvevio.Frames.name;
import static org.junit.Assert.*;

import com.dalvevio.customaccessiblecomponent.Common.DalvevioAccessibleRole;
import com.kingdee.bos.ctrl.kds.core.ColHeader;
import com.kingdee.bos.ctrl.kds.core.RowHeader;
import com.kingdee.bos.ctrl.kds.core.Spread;
import com.kingdee.bos.ctrl.kds.core.TabbedBar;
import com.kingdee.bos.ctrl.kds.core.Table;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.accessibility.AccessibleTable;
import javax.swing.JComponent;
import javax.swing.JPanel;

import org.junit.After;
import org.junit.Test;

public class KingDeeReportTest {

	@After
	public void close() throws Exception {
		Frames.closeAll();
	}

	/** Five rows of three columns; views up to 2 are the fixed ones. */
	static Spread spread() {
		// The names encode the position, so each assertion shows which source cell came back. For
		// example, r4c2 is the last row and the last column.
		String[][] rows = new String[5][];
		for (int r = 0; r < 5; r++) {
			rows[r] = new String[] {"r" + r + "c0", "r" + r + "c1", "r" + r + "c2"};
		}
		return new Spread(2, rows);
	}

	/** Shows the component inside a panel, the header's parent. */
	static JPanel show(JComponent component) throws Exception {
		// A fixed preferred size gives the component nonzero bounds inside the panel's FlowLayout.
		component.setPreferredSize(new Dimension(200, 60));
		JPanel panel = new JPanel();
		panel.add(component);
		Frames.show(panel);
		return panel;
	}

	/**
	 * Each call shows a fresh Table for the given view in a new frame and checks the TABLE role
	 * before handing back its table. Earlier frames stay open until the test ends.
	 */
	static AccessibleTable table(Spread spread, int viewIndex) throws Exception {
		Table table = new Table(spread, viewIndex);
		Frames.show(table);
		AccessibleContext context = contextOf(table);
		assertEquals(AccessibleRole.TABLE, context.getAccessibleRole());
		return context.getAccessibleTable();
	}

	@Test
	public void tableRowsFollowFreezeAndView() throws Exception {
		Spread spread = spread();
		// Unfrozen, view 3 shows all five rows. Row 5 or column 3 are past the end and return null
		// rather than throwing.
		AccessibleTable unfrozen = table(spread, 3);
		assertEquals(5, unfrozen.getAccessibleRowCount());
		assertEquals(3, unfrozen.getAccessibleColumnCount());
		assertEquals("r4c2", name(unfrozen.getAccessibleAt(4, 2)));
		assertNull(unfrozen.getAccessibleAt(5, 0));
		assertNull(unfrozen.getAccessibleAt(0, 3));

		// After freeze(2, 0), view 2 holds rows 0 and 1, and view 3 holds the other three, counted
		// from its own first row, so its row 0 is r2c0.
		spread.getBook().getActiveSheet().freeze(2, 0);
		AccessibleTable fixed = table(spread, 2);
		assertEquals(2, fixed.getAccessibleRowCount());
		assertEquals("r1c1", name(fixed.getAccessibleAt(1, 1)));
		assertNull(fixed.getAccessibleAt(2, 0));

		AccessibleTable rest = table(spread, 3);
		assertEquals(3, rest.getAccessibleRowCount());
		assertEquals("r2c0", name(rest.getAccessibleAt(0, 0)));
		assertEquals("r4c2", name(rest.getAccessibleAt(2, 2)));
		assertNull(rest.getAccessibleAt(3, 0));
	}

	@Test
	public void tableColumnHeaderIsOneRowOfColumnNames() throws Exception {
		// One row of column letters, A to C. Row 1 is out of range and null.
		AccessibleTable header = table(spread(), 2).getAccessibleColumnHeader();
		assertEquals(1, header.getAccessibleRowCount());
		assertEquals(3, header.getAccessibleColumnCount());
		assertEquals("A", name(header.getAccessibleAt(0, 0)));
		assertEquals("C", name(header.getAccessibleAt(0, 2)));
		assertNull(header.getAccessibleAt(1, 0));
	}

	@Test
	public void colHeaderCellsNamedAndPlaced() throws Exception {
		ColHeader colHeader = new ColHeader(spread());
		JPanel parent = show(colHeader);
		AccessibleContext context = contextOf(colHeader);
		assertEquals(DalvevioAccessibleRole.KD_REPORT_TABLE_COL_HEADER, context.getAccessibleRole());
		assertEquals(3, context.getAccessibleChildrenCount());
		AccessibleContext cell = context.getAccessibleChild(1).getAccessibleContext();
		assertEquals("B", cell.getAccessibleName());
		Point origin = parent.getLocationOnScreen();
		// The expected location is measured from the panel's origin, not the header's, so the
		// FlowLayout gap around the header does not enter it. Cell 1 starts one COLUMN_WIDTH to
		// the right.
		assertEquals(new Point(origin.x + Spread.COLUMN_WIDTH, origin.y), cell.getAccessibleComponent().getLocationOnScreen());
	}

	@Test
	public void rowHeaderNamesFollowView() throws Exception {
		Spread spread = spread();
		// Child 3 is named "4", the 1-based row number, and lies 3 ROW_HEIGHTs below the panel's
		// origin.
		RowHeader unfrozen = new RowHeader(spread, 2, 0, 4);
		JPanel parent = show(unfrozen);
		AccessibleContext context = contextOf(unfrozen);
		assertEquals(DalvevioAccessibleRole.KD_REPORT_TABLE_ROW_HEADER, context.getAccessibleRole());
		assertEquals(5, context.getAccessibleChildrenCount());
		assertEquals("4", name(context.getAccessibleChild(3)));
		Point origin = parent.getLocationOnScreen();
		assertEquals(new Point(origin.x, origin.y + 3 * Spread.ROW_HEIGHT), context.getAccessibleChild(3).getAccessibleContext().getAccessibleComponent().getLocationOnScreen());

		spread.getBook().getActiveSheet().freeze(2, 0);
		// After the freeze this header has three children, starting at row 2. Child 1 is row 3:
		// its bounds keep y at 3 ROW_HEIGHTs, measured from the top of the sheet. Its screen
		// location, however, is only one ROW_HEIGHT below the origin, since it counts from the
		// view's first row.
		RowHeader rest = new RowHeader(spread, 3, 2, 4);
		parent.add(rest);
		context = contextOf(rest);
		assertEquals(3, context.getAccessibleChildrenCount());
		AccessibleContext second = context.getAccessibleChild(1).getAccessibleContext();
		assertEquals("4", second.getAccessibleName());
		assertEquals(new Rectangle(0, 3 * Spread.ROW_HEIGHT, Spread.ROW_HEADER_WIDTH, Spread.ROW_HEIGHT), second.getAccessibleComponent().getBounds());
		assertEquals(new Point(origin.x, origin.y + Spread.ROW_HEIGHT), second.getAccessibleComponent().getLocationOnScreen());
	}

	@Test
	public void tabbedBarArrowsThenTabs() throws Exception {
		TabbedBar bar = new TabbedBar("Sheet1", "Sheet2");
		show(bar);
		AccessibleContext context = contextOf(bar);
		// Six children: four arrows first, then the two tabs. Arrow 2 starts at x 32, which is two
		// 16-wide arrows. Tab 5, Sheet2, starts at 64 for the arrows plus 60 for the first tab,
		// giving 124. That x is added to the bar's own origin.
		assertEquals(6, context.getAccessibleChildrenCount());
		AccessibleContext arrow = context.getAccessibleChild(2).getAccessibleContext();
		assertEquals(DalvevioAccessibleRole.KD_TABBED_BAR_ARROW, arrow.getAccessibleRole());
		assertEquals(new Rectangle(32, 0, 16, 16), arrow.getAccessibleComponent().getBounds());
		AccessibleContext tab = context.getAccessibleChild(5).getAccessibleContext();
		assertEquals(DalvevioAccessibleRole.KD_TABBED_BAR_TAB, tab.getAccessibleRole());
		assertEquals("Sheet2", tab.getAccessibleName());
		assertEquals(new Rectangle(64 + 60, 0, 60, 16), tab.getAccessibleComponent().getBounds());
		Point origin = bar.getLocationOnScreen();
		assertEquals(new Point(origin.x + 124, origin.y), tab.getAccessibleComponent().getLocationOnScreen());
	}
}
