/*
 * Tests accessibles for the four inner views of a KDTable and for a KDTabbedPane. The fixture has
 * five columns, one hidden and two merging into one header cell, and three rows of different
 * heights. The assertions can therefore show that the hidden column drops out, the merged pair
 * counts once, and the index cells carry row-height offsets. The tabbed-pane test covers the tab
 * children, the trailing tool pane, selection forwarding, screen location and live updates when a
 * tab is added.
 */
package com.dalvevio;

import static com.dalvevio.Frames.contextOf;
import static com.dalvevio.Frames.name;
import static org.junit.Assert.*;

import com.dalvevio.customaccessiblecomponent.Common.DalvevioAccessibleComponent;
import com.dalvevio.customaccessiblecomponent.Common.DalvevioAccessibleComponentFactory;
import com.dalvevio.customaccessiblecomponent.Common.DalvevioAccessibleRole;
import com.kingdee.bos.ctrl.kdf.table.KDTable;
import com.kingdee.bos.ctrl.swing.KDTabbedPane;
import com.kingdee.bos.ctrl.swing.plaf.KingdeeTabbedPaneUI;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.accessibility.AccessibleState;
import javax.accessibility.AccessibleTable;
import javax.accessibility.AccessibleText;
import javax.swing.JLabel;

import org.junit.After;
import org.junit.Test;

public class KingDeeTableTest {

	@After
	public void close() throws Exception {
		Frames.closeAll();
	}

	/** Columns 0..4, column 1 hidden, header cells 2-3 merged. */
	static KDTable table() throws Exception {
		// The row heights 20, 26 and 22 all differ, so the index-view bounds and locations reveal
		// which heights were summed.
		KDTable table = new KDTable();
		table.addColumn("Code", 60, false);
		table.addColumn("Secret", 50, true);
		table.addColumn("Price", 40, false);
		table.addColumn("Price", 45, false);
		table.addColumn("Note", 80, false);
		table.mergeHead(2, 3);
		table.addRow(20, "A1", "x", "10", "12", "first");
		table.addRow(26, "B2", "y", "20", "22", "second");
		table.addRow(22, "C3", "z", "30", "32", "third");
		table.setPreferredSize(new Dimension(300, 120));
		Frames.show(table);
		return table;
	}

	@Test
	public void viewIsTableOfVisibleColumns() throws Exception {
		KDTable table = table();
		AccessibleTable view = contextOf(table.view).getAccessibleTable();
		// Five columns minus the hidden one, with the merged pair counted once, leave three. Row 1
		// shows 22, the cell of the later merged column, and not 20.
		assertEquals(3, view.getAccessibleRowCount());
		assertEquals(3, view.getAccessibleColumnCount());
		String[] row1 = {"B2", "22", "second"};
		for (int c = 0; c < 3; c++) {
			assertEquals(row1[c], name(view.getAccessibleAt(1, c)));
		}
		// The cell text is "third": five characters, with the character at 1 being "h". The word
		// at 1 runs from that index to the end of the word, giving "hird". Index 5 equals the
		// length and gives null.
		AccessibleText text = view.getAccessibleAt(2, 2).getAccessibleContext().getAccessibleText();
		assertEquals(5, text.getCharCount());
		assertEquals("h", text.getAtIndex(AccessibleText.CHARACTER, 1));
		assertEquals("hird", text.getAtIndex(AccessibleText.WORD, 1));
		assertNull(text.getAtIndex(AccessibleText.CHARACTER, 5));
		// Rows or columns out of range, including negative ones, give null rather than throwing.
		assertNull(view.getAccessibleAt(3, 0));
		assertNull(view.getAccessibleAt(0, 3));
		assertNull(view.getAccessibleAt(-1, 0));
	}

	@Test
	public void viewColumnHeaderIsTheHeadView() throws Exception {
		KDTable table = table();
		AccessibleTable header = contextOf(table.view).getAccessibleTable().getAccessibleColumnHeader();
		assertEquals(1, header.getAccessibleRowCount());
		assertEquals(3, header.getAccessibleColumnCount());
		assertEquals("Code", name(header.getAccessibleAt(0, 0)));
		assertEquals("Note", name(header.getAccessibleAt(0, 2)));
		// The third header column maps to source column 4, past the hidden column 1 and the merged
		// column 3, so its bounds are that header cell's rectangle.
		assertEquals(table.headView.getCellRectangle2(0, 4), header.getAccessibleAt(0, 2).getAccessibleContext().getAccessibleComponent().getBounds());
	}

	@Test
	public void headViewCellsHaveHeaderBounds() throws Exception {
		KDTable table = table();
		AccessibleContext head = contextOf(table.headView);
		assertEquals(3, head.getAccessibleChildrenCount());
		// The merged cell is named once and takes the rectangle of the left cell of the pair,
		// column 2. Its screen location is the head view's origin moved by that rectangle.
		AccessibleContext merged = head.getAccessibleChild(1).getAccessibleContext();
		assertEquals(DalvevioAccessibleRole.HEADER_CELL, merged.getAccessibleRole());
		assertEquals("Price", merged.getAccessibleName());
		Rectangle left = table.headView.getCellRectangle2(0, 2);
		assertEquals(left, merged.getAccessibleComponent().getBounds());
		Point origin = table.headView.getLocationOnScreen();
		assertEquals(new Point(origin.x + left.x, origin.y + left.y), merged.getAccessibleComponent().getLocationOnScreen());
	}

	@Test
	public void indexViewHasCellPerVisibleRow() throws Exception {
		KDTable table = table();
		AccessibleContext index = contextOf(table.indexView);
		assertEquals(DalvevioAccessibleRole.KD_TABLE_INDEX, index.getAccessibleRole());
		assertEquals(3, index.getAccessibleChildrenCount());
		AccessibleContext third = index.getAccessibleChild(2).getAccessibleContext();
		assertEquals("3", third.getAccessibleName());
		// The bounds keep x and y at 0, with the third row's height of 22 and width 30. The
		// position appears only on screen: 20 plus 26 below the view's origin, the heights of the
		// rows above it.
		assertEquals(new Rectangle(0, 0, 30, 22), third.getAccessibleComponent().getBounds());
		Point origin = table.indexView.getLocationOnScreen();
		assertEquals(new Point(origin.x, origin.y + 20 + 26), third.getAccessibleComponent().getLocationOnScreen());
		assertEquals(origin, index.getAccessibleChild(0).getAccessibleContext().getAccessibleComponent().getLocationOnScreen());
	}

	@Test
	public void cornerViewIsGenericWrapper() throws Exception {
		KDTable table = table();
		// Compared by exact class, so no subclass wrapper is picked for the corner view.
		assertEquals(DalvevioAccessibleComponent.class, DalvevioAccessibleComponentFactory.getAccessibleFromComponent(table.cornerView).getClass());
	}

	@Test
	public void tabbedPaneTabsToolPaneAndSelection() throws Exception {
		KDTabbedPane pane = new KDTabbedPane();
		pane.addTab("Orders", new JLabel("orders"));
		pane.addTab("Invoices", new JLabel("invoices"));
		Frames.show(pane);
		AccessibleContext context = contextOf(pane);
		assertEquals(AccessibleRole.PAGE_TAB_LIST, context.getAccessibleRole());
		// Two tabs, followed by the UI's tool pane as the third child.
		assertEquals(3, context.getAccessibleChildrenCount());
		AccessibleContext tab = context.getAccessibleChild(1).getAccessibleContext();
		assertEquals("Invoices", tab.getAccessibleName());
		assertEquals(AccessibleRole.PAGE_TAB, tab.getAccessibleRole());
		assertTrue(context.getAccessibleChild(2) instanceof KingdeeTabbedPaneUI.ToolPane);

		assertEquals("Orders", name(context.getAccessibleSelection().getAccessibleSelection(0)));
		assertFalse(tab.getAccessibleStateSet().contains(AccessibleState.SELECTED));
		// The tab context fetched before the selection now reports SELECTED, so its state set is
		// read live from the pane.
		context.getAccessibleSelection().addAccessibleSelection(1);
		assertEquals(1, pane.getSelectedIndex());
		assertTrue(tab.getAccessibleStateSet().contains(AccessibleState.SELECTED));

		Point origin = pane.getLocationOnScreen();
		Rectangle bounds = pane.getBoundsAt(1);
		// The tab's screen location is the pane's origin plus getBoundsAt for that index.
		assertEquals(new Point(origin.x + bounds.x, origin.y + bounds.y), tab.getAccessibleComponent().getLocationOnScreen());

		pane.addTab("Payments", new JLabel("payments"));
		// A tab added after the context was taken appears at index 2, in place of the tool pane,
		// so children are read from the pane on each call.
		assertEquals("Payments", name(context.getAccessibleChild(2)));

		KDTabbedPane hidden = new KDTabbedPane();
		hidden.addTab("Drafts", new JLabel("drafts"));
		// This pane was never shown, so its tab has no screen location and gives null.
		assertNull(contextOf(hidden).getAccessibleChild(0).getAccessibleContext().getAccessibleComponent().getLocationOnScreen());
	}
}
