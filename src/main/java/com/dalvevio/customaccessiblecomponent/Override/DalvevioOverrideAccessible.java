/*
 * Base accessible context that stands in for a source object. It acts as its own Accessible and
 * forwards every AccessibleContext query and change to the source's existing context. Subclasses
 * override only the parts they present differently and inherit the rest. Equality is based on the
 * wrapped source, so fresh wrappers around one object match. On construction it also makes itself
 * the accessible parent of each of the source's current children, so walking up from a child
 * reaches the wrapper rather than the original context.
 */
package com.dalvevio.customaccessiblecomponent.Override;

import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.Locale;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleAction;
import javax.accessibility.AccessibleComponent;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleEditableText;
import javax.accessibility.AccessibleIcon;
import javax.accessibility.AccessibleRelationSet;
import javax.accessibility.AccessibleRole;
import javax.accessibility.AccessibleSelection;
import javax.accessibility.AccessibleStateSet;
import javax.accessibility.AccessibleTable;
import javax.accessibility.AccessibleText;
import javax.accessibility.AccessibleValue;

public class DalvevioOverrideAccessible extends AccessibleContext implements Accessible, Serializable {
	
	/**
	 * May be any object or null; only an Accessible source gives the forwarding methods something
	 * to forward to.
	 */
	protected Object source = null;
	
	protected Accessible sourceAccessible;
	
	/**
	 * Stays null unless the source is Accessible, and every forwarding method below dereferences
	 * it, so those methods need an Accessible source or an override.
	 */
	protected AccessibleContext sourceAccessibleContext;

	public DalvevioOverrideAccessible(Object source){
		this.source = source;
		if (source instanceof Accessible) {
			this.sourceAccessible = (Accessible) source;
			this.sourceAccessibleContext = this.sourceAccessible.getAccessibleContext();
		}
		
		// Runs from the constructor, before subclass fields are set, so it reads only the fields
		// assigned just above.
		this.setChildrenComponentParent();
	}
	
	public Object getSource() {
		return this.source;
	}
	
	@Override
	public AccessibleContext getAccessibleContext() {
		// The wrapper is its own context, so anyone holding it as an Accessible reaches these
		// overrides rather than the source's context.
		return this;
	}

	@Override
	public String getAccessibleName() {
		return this.sourceAccessibleContext.getAccessibleName();
	}

	@Override
	public void setAccessibleName(String s) {
		this.sourceAccessibleContext.setAccessibleName(s);
	}

	@Override
	public String getAccessibleDescription() {
		return this.sourceAccessibleContext.getAccessibleDescription();
	}

	@Override
	public void setAccessibleDescription(String s) {
		this.sourceAccessibleContext.setAccessibleDescription(s);
	}

	@Override
	public AccessibleRole getAccessibleRole() {
		return this.sourceAccessibleContext.getAccessibleRole();
	}

	@Override
	public AccessibleStateSet getAccessibleStateSet() {
		return this.sourceAccessibleContext.getAccessibleStateSet();
	}

	@Override
	public Accessible getAccessibleParent() {
		// Parent and index come from the source's context, even though the constructor re-parents
		// the source's children to this wrapper.
		return this.sourceAccessibleContext.getAccessibleParent();
	}

	@Override
	public void setAccessibleParent(Accessible accessible) {
		this.sourceAccessibleContext.setAccessibleParent(accessible);		
	}

	@Override
	public int getAccessibleIndexInParent() {
		return this.sourceAccessibleContext.getAccessibleIndexInParent();
	}

	@Override
	public int getAccessibleChildrenCount() {
		return this.sourceAccessibleContext.getAccessibleChildrenCount();
	}

	@Override
	public Accessible getAccessibleChild(int i) {
		return this.sourceAccessibleContext.getAccessibleChild(i);
	}

	@Override
	public Locale getLocale() {
		return this.sourceAccessibleContext.getLocale();
	}

	@Override
	public void addPropertyChangeListener(PropertyChangeListener propertychangelistener) {
		this.sourceAccessibleContext.addPropertyChangeListener(propertychangelistener);
	}

	@Override
	public void removePropertyChangeListener(PropertyChangeListener propertychangelistener) {
		this.sourceAccessibleContext.removePropertyChangeListener(propertychangelistener);
	}

	@Override
	public AccessibleAction getAccessibleAction() {
		return this.sourceAccessibleContext.getAccessibleAction();
	}

	@Override
	public AccessibleComponent getAccessibleComponent() {
		return this.sourceAccessibleContext.getAccessibleComponent();
	}

	@Override
	public AccessibleSelection getAccessibleSelection() {
		return this.sourceAccessibleContext.getAccessibleSelection();
	}

	@Override
	public AccessibleText getAccessibleText() {
		return this.sourceAccessibleContext.getAccessibleText();
	}

	@Override
	public AccessibleEditableText getAccessibleEditableText() {
		return this.sourceAccessibleContext.getAccessibleEditableText();
	}

	@Override
	public AccessibleValue getAccessibleValue() {
		return this.sourceAccessibleContext.getAccessibleValue();
	}

	@Override
	public AccessibleIcon[] getAccessibleIcon() {
		return this.sourceAccessibleContext.getAccessibleIcon();		
	}

	@Override
	public AccessibleRelationSet getAccessibleRelationSet() {
		return this.sourceAccessibleContext.getAccessibleRelationSet();
	}

	@Override
	public AccessibleTable getAccessibleTable() {
		return this.sourceAccessibleContext.getAccessibleTable();
	}

	@Override
	public void firePropertyChange(String s, Object obj, Object obj1) {
		this.sourceAccessibleContext.firePropertyChange(s, obj, obj1);
	}
	
	@Override
	public boolean equals(Object object) {
		if (object instanceof DalvevioOverrideAccessible) {
			if(object == this) {
				return true;
			}
			
			DalvevioOverrideAccessible other = (DalvevioOverrideAccessible) object;
			// When the other wrapper has no source, it matches only if it is this same instance.
			if (other.source == null) {
				return false;
			}
			
			// Identity is checked before equals, and the source's equals decides the rest, so
			// wrappers of different subclasses around one source also compare equal.
			if (other.source == this.source || other.source.equals(this.source)) {
				return true;
			}
		}

		return false;
	}
	
	/**
	 * Equal wrappers share their source, so the source's hash code is theirs too.
	 */
	@Override
	public int hashCode() {
		return this.source == null ? super.hashCode() : this.source.hashCode();
	}
	
	private void setChildrenComponentParent() {
		if (this.sourceAccessibleContext != null) {
			// Walks the source context's children directly rather than this wrapper's
			// getAccessibleChild, so subclass overrides that wrap children are not consulted. Each
			// non-null child with a context is pointed at this wrapper; null children or contexts
			// are skipped.
			int childrenCount = this.sourceAccessibleContext.getAccessibleChildrenCount();
			for (int i = 0; i < childrenCount; ++i) {
				Accessible childAccessible = this.sourceAccessibleContext.getAccessibleChild(i);
				if (childAccessible != null) {
					AccessibleContext childAccessibleContext = childAccessible.getAccessibleContext();
					if (childAccessibleContext != null) {
						childAccessibleContext.setAccessibleParent(this);
					}
				}
			}
		}
	}
}
