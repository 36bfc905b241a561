/*
 * Wraps an AWT checkbox so assistive tools see one "click" action that toggles it and a numeric
 * value of 0 or 1 for its checked state. Both the action and the value setter route through
 * setCheckboxSelected. That method focuses the control, changes its state and then replays an
 * item-state event so the checkbox's own item listeners run.
 */
package com.dalvevio.customaccessiblecomponent.Override.AWT;

import com.dalvevio.customaccessiblecomponent.Override.DalvevioOverrideAccessible;
import com.dalvevio.utils.ReflectionUtil;

import java.awt.Checkbox;
import java.awt.event.ItemEvent;

import javax.accessibility.AccessibleAction;
import javax.accessibility.AccessibleComponent;
import javax.accessibility.AccessibleValue;

public class DalvevioOverrideAccessibleAwtCheckbox extends DalvevioOverrideAccessible implements AccessibleAction, AccessibleValue {

	private Checkbox checkbox;

	public DalvevioOverrideAccessibleAwtCheckbox(Object source) {
		super(source);
		
		// A non-checkbox source leaves this field null, so the name is null and the state reads as
		// unchecked.
		if (source instanceof Checkbox) {
			this.checkbox = (Checkbox)source;
		}
		
	}
	
	@Override
	public String getAccessibleName() {
		return this.checkbox == null ? null : this.checkbox.getLabel();
	}
	
	@Override
	public AccessibleAction getAccessibleAction() {

		return this;
	}
	
	@Override
	public AccessibleValue getAccessibleValue() {
		return this;
	}
	
	@Override
	public int getAccessibleActionCount() {
		return 1;
	}

	@Override
	public String getAccessibleActionDescription(int i) {
		if (i == 0) {
			return "click";
		}
		return null;
	}

	@Override
	public boolean doAccessibleAction(int i) {
		if (i == 0) {
			// Flips the current state, so two calls return the checkbox to where it started.
			if (this.isCheckboxSelected()) {
				this.setCheckboxSelected(false);
			} else {
				this.setCheckboxSelected(true);
			}
			return true;
		}
		return false;
	}

	@Override
	public Number getCurrentAccessibleValue() {		
		return this.isCheckboxSelected() ? new Integer(1) : new Integer(0);
	}

	@Override
	public boolean setCurrentAccessibleValue(Number number) {
		if (number != null) {
			int state = number.intValue();
			// Any nonzero number checks the box, so 5 or -1 both select it; only 0 clears it.
			if (state == 0) {
				this.setCheckboxSelected(false);
			} else {
				this.setCheckboxSelected(true);
			}
			return true;
		}

		return false;
	}

	@Override
	public Number getMinimumAccessibleValue() {
		return new Integer(0);
	}

	@Override
	public Number getMaximumAccessibleValue() {
		return new Integer(1);
	}

	private boolean isCheckboxSelected() {
		return this.checkbox == null ? false : this.checkbox.getState();
	}

	private void setCheckboxSelected(boolean selected) {			
		AccessibleComponent accessibleComponent = this.sourceAccessibleContext.getAccessibleComponent();
		if (accessibleComponent != null) {
			// Focus is requested first so the control holds focus when its state changes.
			accessibleComponent.requestFocus();
		}
		
		if (this.checkbox != null) {
			this.checkbox.setState(selected);
		}

		// Checkbox.setState does not notify item listeners, so a matching SELECTED or DESELECTED
		// event is built and handed to the protected processEvent by reflection.
		ItemEvent itemEvent = new ItemEvent(this.checkbox, ItemEvent.ITEM_STATE_CHANGED, "", selected ? ItemEvent.SELECTED : ItemEvent.DESELECTED);
		ReflectionUtil.InvokeDeclaredMethod(this.checkbox, "processEvent", itemEvent);
	}
}
