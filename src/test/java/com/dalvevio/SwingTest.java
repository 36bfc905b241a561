/*
 * Tests the bridge's lookup of components, the factory's choice of accessible, the generic and
 * override wrappers for Swing components, and EventQueueInvokeUtil, all against components shown
 * in real frames. Wrapper output is compared with the real component and with private UI fields
 * read through field. Plain stands for a component with no accessibility of its own. MyScrollBar
 * shows that a subclass of JScrollBar still gets the scroll bar override.
 */
package com.dalvevio;

import static com.dalvevio.Frames.contextOf;
import static org.junit.Assert.*;

import com.dalvevio.customaccessiblecomponent.Common.DalvevioAccessibleComponent;
import com.dalvevio.customaccessiblecomponent.Common.DalvevioAccessibleComponentFactory;
import com.dalvevio.customaccessiblecomponent.Common.DalvevioAccessibleRole;
import com.dalvevio.customaccessiblecomponent.Override.Swing.DalvevioOverrideAccessibleJScrollBar;
import com.dalvevio.utils.EventDispatchThreadResult;
import com.dalvevio.utils.EventQueueInvokeUtil;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.accessibility.AccessibleState;
import javax.accessibility.AccessibleStateSet;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JScrollBar;
import javax.swing.JTable;
import javax.swing.plaf.basic.BasicInternalFrameTitlePane;
import javax.swing.plaf.basic.BasicScrollBarUI;
import javax.swing.table.JTableHeader;

import org.junit.After;
import org.junit.Test;

public class SwingTest {

	/**
	 * A FlowLayout with zero gaps puts children side by side from x 0. Two 40-wide children occupy
	 * 0 to 40 and 40 to 80.
	 */
	static class Plain extends JComponent {
		Plain(String name, int width) {
			setName(name);
			setPreferredSize(new Dimension(width, 30));
			setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));
		}
	}

	static class MyScrollBar extends JScrollBar {
	}

	@After
	public void close() throws Exception {
		Frames.closeAll();
	}

	/**
	 * Reads a private field declared by exactly that class, not its superclasses, and throws if
	 * there is none.
	 */
	static Object field(Class<?> clazz, Object target, String name) throws Exception {
		Field field = clazz.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(target);
	}

	@Test
	public void startLoadsBridgeAndFindsComponents() throws Exception {
		JButton button = new JButton("ok");
		Frames.show(button);
		// The assertion relies on the toolkit having created the bridge by the time a frame is
		// shown.
		assertNotNull(DalvevioJavaBridge.theDalvevioJavaBridge);
		DalvevioJavaBridge bridge = DalvevioJavaBridge.theDalvevioJavaBridge;
		// The button's own context is found by searching the open windows. The plain wrapper
		// returns its source even though that component is in no window. A label in no window
		// gives null.
		assertSame(button, bridge.getComponentFromAccessibleContext(button.getAccessibleContext()));
		Plain plain = new Plain("plain", 10);
		assertSame(plain, bridge.getComponentFromAccessibleContext(contextOf(plain)));
		assertNull(bridge.getComponentFromAccessibleContext(new JLabel("alone").getAccessibleContext()));
	}

	@Test
	public void factoryPicksWrapperOverrideOrComponent() throws Exception {
		Frames.show();
		// The generic wrapper comes back as exactly its own class. The scroll bar subclass gets
		// the override, and a button with its own context is returned itself. Null and
		// non-Component arguments give null.
		assertEquals(DalvevioAccessibleComponent.class, DalvevioAccessibleComponentFactory.getAccessibleFromComponent(new Plain("p", 10)).getClass());
		assertTrue(DalvevioAccessibleComponentFactory.getAccessibleFromComponent(new MyScrollBar()) instanceof DalvevioOverrideAccessibleJScrollBar);
		JButton button = new JButton();
		assertSame(button, DalvevioAccessibleComponentFactory.getAccessibleFromComponent(button));
		assertNull(DalvevioAccessibleComponentFactory.getAccessibleFromComponent(null));
		assertNull(DalvevioAccessibleComponentFactory.getAccessibleFromComponent("not a component"));
	}

	@Test
	public void genericWrapperReadsItsComponent() throws Exception {
		Plain container = new Plain("outer", 100);
		Plain first = new Plain("first", 40);
		Plain second = new Plain("second", 40);
		container.add(first);
		container.add(second);
		Frames.show(container);

		AccessibleContext context = contextOf(second);
		assertEquals("second", context.getAccessibleName());
		assertEquals(AccessibleRole.AWT_COMPONENT, context.getAccessibleRole());
		AccessibleStateSet states = context.getAccessibleStateSet();
		for (AccessibleState state : new AccessibleState[] {AccessibleState.FOCUSABLE, AccessibleState.VISIBLE, AccessibleState.SHOWING, AccessibleState.ENABLED}) {
			assertTrue(state.toString(), states.contains(state));
		}
		// The parent is an equal but newly built wrapper, so wrappers compare by their source
		// component. The second child sits at index 1.
		assertEquals(new DalvevioAccessibleComponent(container), context.getAccessibleParent());
		assertEquals(1, context.getAccessibleIndexInParent());

		AccessibleContext outer = contextOf(container);
		assertEquals(2, outer.getAccessibleChildrenCount());
		assertEquals(context, outer.getAccessibleChild(1));
		// The point is relative to the container. Five pixels inside the second child's x lands on
		// that child.
		assertEquals(context, outer.getAccessibleComponent().getAccessibleAt(new Point(second.getX() + 5, 5)));
	}

	@Test
	public void overrideForwardsToSourceContext() throws Exception {
		JInternalFrame frame = internalFrame();
		AccessibleContext context = contextOf(frame);
		AccessibleContext source = frame.getAccessibleContext();
		assertEquals("Internal", context.getAccessibleName());
		assertEquals(AccessibleRole.INTERNAL_FRAME, context.getAccessibleRole());
		Accessible rootPane = context.getAccessibleChild(0);
		// The root pane is the same object the frame's own context returns, yet it reports the
		// override as its parent.
		assertSame(source.getAccessibleChild(0), rootPane);
		assertSame(context, rootPane.getAccessibleContext().getAccessibleParent());
		// Two contextOf calls give overrides that are equal and hash alike, so a set holds one of
		// them.
		assertEquals(1, new HashSet<Object>(Arrays.asList(context, contextOf(frame))).size());
	}

	@Test
	public void scrollBarThumbIsLastChild() throws Exception {
		JScrollBar bar = new JScrollBar(JScrollBar.VERTICAL, 20, 10, 0, 100);
		bar.setPreferredSize(new Dimension(18, 200));
		Frames.show(bar);
		AccessibleContext context = contextOf(bar);
		int count = context.getAccessibleChildrenCount();
		// The thumb is one extra child after the source's own children. Index count, one past it,
		// gives null.
		assertEquals(bar.getAccessibleContext().getAccessibleChildrenCount() + 1, count);
		AccessibleContext thumb = context.getAccessibleChild(count - 1).getAccessibleContext();
		assertEquals(DalvevioAccessibleRole.SCROLL_BAR_THUMB, thumb.getAccessibleRole());
		Rectangle thumbRect = (Rectangle) field(BasicScrollBarUI.class, bar.getUI(), "thumbRect");
		// A positive height keeps the next comparison from passing on two empty rectangles.
		assertTrue(thumbRect.height > 0);
		assertEquals(thumbRect, thumb.getAccessibleComponent().getBounds());
		assertNull(context.getAccessibleChild(count));

		AccessibleContext hidden = contextOf(new JScrollBar());
		thumb = hidden.getAccessibleChild(hidden.getAccessibleChildrenCount() - 1).getAccessibleContext();
		// A scroll bar that was never shown gives a null screen location for its thumb.
		assertNull(thumb.getAccessibleComponent().getLocationOnScreen());
	}

	private JInternalFrame internalFrame() throws Exception {
		JDesktopPane desktop = new JDesktopPane();
		desktop.setPreferredSize(new Dimension(300, 200));
		JInternalFrame frame = new JInternalFrame("Internal", true, true, true, true);
		frame.setBounds(0, 0, 250, 150);
		frame.setVisible(true);
		desktop.add(frame);
		Frames.show(desktop);
		return frame;
	}

	@Test
	public void internalFrameTitlePaneIsLastChildWithButtons() throws Exception {
		JInternalFrame frame = internalFrame();
		AccessibleContext context = contextOf(frame);
		int count = context.getAccessibleChildrenCount();
		assertEquals(frame.getAccessibleContext().getAccessibleChildrenCount() + 1, count);
		// The title pane is appended as a last child, wrapped with the BasicInternalFrameTitlePane
		// as its source and the override as its parent. Its three children are the UI's own icon,
		// maximize and close buttons, in that order.
		AccessibleContext titlePane = context.getAccessibleChild(count - 1).getAccessibleContext();
		BasicInternalFrameTitlePane pane = (BasicInternalFrameTitlePane) ((DalvevioAccessibleComponent) titlePane).getSource();
		assertSame(context, titlePane.getAccessibleParent());
		assertEquals(3, titlePane.getAccessibleChildrenCount());
		String[] buttons = {"iconButton", "maxButton", "closeButton"};
		for (int i = 0; i < 3; i++) {
			assertSame(field(BasicInternalFrameTitlePane.class, pane, buttons[i]), titlePane.getAccessibleChild(i));
		}
	}

	@Test
	public void tableHeaderCellsFollowColumns() throws Exception {
		JTable table = new JTable(new Object[][] {{"1", "a", "x"}}, new Object[] {"No", "Name", "Code"});
		table.getColumnModel().getColumn(0).setPreferredWidth(80);
		table.getColumnModel().getColumn(1).setPreferredWidth(120);
		JTableHeader header = table.getTableHeader();
		Frames.show(new javax.swing.JScrollPane(table));
		AccessibleContext context = contextOf(header);
		assertEquals(DalvevioAccessibleRole.TABLE_HEADER, context.getAccessibleRole());
		assertEquals(3, context.getAccessibleChildrenCount());
		AccessibleContext cell = context.getAccessibleChild(2).getAccessibleContext();
		assertEquals("Code", cell.getAccessibleName());
		assertEquals(DalvevioAccessibleRole.HEADER_CELL, cell.getAccessibleRole());
		// Cell 2's bounds are the header's rectangle for column 2. Its screen x is the header's
		// origin plus the widths of columns 0 and 1.
		assertEquals(header.getHeaderRect(2), cell.getAccessibleComponent().getBounds());
		Point origin = header.getLocationOnScreen();
		int before = header.getHeaderRect(0).width + header.getHeaderRect(1).width;
		assertEquals(new Point(origin.x + before, origin.y), cell.getAccessibleComponent().getLocationOnScreen());
		// The header of a table that was never shown gives a null screen location.
		assertNull(contextOf(new JTable(1, 1).getTableHeader()).getAccessibleChild(0).getAccessibleContext().getAccessibleComponent().getLocationOnScreen());
	}

	@Test
	public void invokeAndWaitRunsOnEventThreadAndSwallowsFailures() throws Exception {
		JButton button = new JButton("ok");
		Frames.show(button);
		final EventDispatchThreadResult result = new EventDispatchThreadResult();
		// The runnable runs on the event dispatch thread.
		EventQueueInvokeUtil.invokeAndWait(() -> result.result = EventQueue.isDispatchThread(), button.getAccessibleContext());
		assertEquals(Boolean.TRUE, result.result);

		PrintStream err = System.err;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// System.err is swapped to capture the failure message and restored in finally, so later
		// output goes to the real stream. The exception is logged and not rethrown.
		System.setErr(new PrintStream(log, true));
		try {
			EventQueueInvokeUtil.invokeAndWait(() -> {
				throw new IllegalStateException("boom");
			}, button.getAccessibleContext());
		} finally {
			System.setErr(err);
		}
		assertTrue(log.toString(), log.toString().contains("EventQueueInvokeUtil.invokeAndWait failed, Message: boom"));

		// Reset so the last assertion cannot pass on the earlier TRUE value.
		result.result = null;
		EventQueueInvokeUtil.invokeAndWait(() -> result.result = "ran", new JLabel("alone").getAccessibleContext());
		// For a component in no window, nothing has set the result by the time the call returns.
		assertNull(result.result);
	}

	@Test
	public void customRoleDisplaysAsKey() {
		// Custom roles display as their English key whatever the locale, so German still gives
		// "header cell".
		assertEquals("header cell", DalvevioAccessibleRole.HEADER_CELL.toDisplayString(Locale.GERMAN));
		assertEquals("KD tabbed bar tab", DalvevioAccessibleRole.KD_TABBED_BAR_TAB.toDisplayString());
	}
}
