/*
 * Checks that, for an AWT Checkbox and List shown in a real frame, the factory's accessible
 * exposes actions, values, children and selection, and that these act on the real components. Each
 * test shows its component through Frames.show, and the After method disposes every window so no
 * test sees another's windows.
 */
package com.dalvevio;

import static com.dalvevio.Frames.contextOf;
import static org.junit.Assert.*;


import java.awt.Checkbox;
import java.awt.List;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.util.ArrayList;

import javax.accessibility.AccessibleAction;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.accessibility.AccessibleSelection;
import javax.accessibility.AccessibleValue;

import org.junit.After;
import org.junit.Test;

public class AwtTest {

	@After
	public void close() throws Exception {
		Frames.closeAll();
	}

	@Test
	public void checkboxClickTogglesAndFiresItemEvents() throws Exception {
		Checkbox checkbox = new Checkbox("Remember me");
		final java.util.List<Integer> events = new ArrayList<Integer>();
		checkbox.addItemListener(e -> events.add(e.getStateChange()));
		Frames.show(checkbox);
		AccessibleContext context = contextOf(checkbox);
		assertEquals("Remember me", context.getAccessibleName());

		AccessibleAction action = context.getAccessibleAction();
		AccessibleValue value = context.getAccessibleValue();
		assertEquals(1, action.getAccessibleActionCount());
		assertEquals("click", action.getAccessibleActionDescription(0));
		// Unchecked reads 0 and one click reads 1. The listener sees SELECTED and then DESELECTED,
		// so the action goes through item events rather than only setting the state.
		assertEquals(0, value.getCurrentAccessibleValue().intValue());
		assertTrue(action.doAccessibleAction(0));
		assertTrue(checkbox.getState());
		assertEquals(1, value.getCurrentAccessibleValue().intValue());
		action.doAccessibleAction(0);
		assertFalse(checkbox.getState());
		assertEquals(java.util.Arrays.asList(ItemEvent.SELECTED, ItemEvent.DESELECTED), events);

		// Any number sets the state, while null returns false and leaves the box checked.
		assertTrue(value.setCurrentAccessibleValue(1));
		assertTrue(checkbox.getState());
		assertFalse(value.setCurrentAccessibleValue(null));
		assertTrue(checkbox.getState());
	}

	@Test
	public void listItemsAreNamedRowsAndSelectionForwards() throws Exception {
		List list = new List(4);
		list.add("Alpha");
		list.add("Beta");
		list.add("Gamma");
		Frames.show(list);
		AccessibleContext context = contextOf(list);
		assertEquals(3, context.getAccessibleChildrenCount());
		// The bounds are relative to the list: x 4, width list width minus 8, height one font row.
		// For item 2, y is twice the row height.
		AccessibleContext item = context.getAccessibleChild(2).getAccessibleContext();
		assertEquals("Gamma", item.getAccessibleName());
		assertEquals(AccessibleRole.LABEL, item.getAccessibleRole());
		int rowHeight = list.getFontMetrics(list.getFont()).getHeight();
		assertEquals(new Rectangle(4, 2 * rowHeight, list.getWidth() - 8, rowHeight), item.getAccessibleComponent().getBounds());

		AccessibleSelection selection = context.getAccessibleSelection();
		assertEquals(0, selection.getAccessibleSelectionCount());
		// Selecting index 1 selects Beta in the List itself, and clearing leaves nothing selected.
		selection.addAccessibleSelection(1);
		assertEquals(1, list.getSelectedIndex());
		assertEquals(1, selection.getAccessibleSelectionCount());
		assertEquals("Beta", selection.getAccessibleSelection(0).getAccessibleContext().getAccessibleName());
		selection.clearAccessibleSelection();
		assertEquals(0, selection.getAccessibleSelectionCount());
	}
}
