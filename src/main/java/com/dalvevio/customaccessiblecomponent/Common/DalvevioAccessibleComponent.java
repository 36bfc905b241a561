/*
 * Wraps any object as an accessibility context and answers every query by reading the wrapped AWT
 * Component live, so the source reference is the only state kept. The constructor claims this
 * wrapper as the accessible parent of the container's already accessible children. Child, parent
 * and hit-test lookups go through DalvevioAccessibleComponentFactory, which picks the wrapper
 * class for each component type. When the source is not a Component, getters fall back to null,
 * false, white or the default locale, and the state set is empty. Setters and focus-listener
 * methods throw UnsupportedOperationException, so requestFocus is the only call that acts on the
 * component.
 */
package com.dalvevio.customaccessiblecomponent.Common;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.IllegalComponentStateException;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.FocusListener;
import java.io.Serializable;
import java.util.Locale;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleAction;
import javax.accessibility.AccessibleComponent;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.accessibility.AccessibleSelection;
import javax.accessibility.AccessibleState;
import javax.accessibility.AccessibleStateSet;
import javax.accessibility.AccessibleText;
import javax.accessibility.AccessibleValue;

@SuppressWarnings("serial")
public class DalvevioAccessibleComponent extends AccessibleContext implements Accessible, AccessibleComponent, Serializable {
	//Fields
	//The source object
	protected Object source = null;
	
	//Constructor
	public DalvevioAccessibleComponent(Object component) {
		// The source must be assigned before setChildComponentParent runs, because that method
		// reads it to find the children to adopt.
		source = component;
		setChildComponentParent();
	}
	
	public Object getSource() {
		return source;
	}
	
	//Implement Accessible abstract methods
	@Override
	public AccessibleContext getAccessibleContext() {
		// The wrapper is its own context, so factory callers can treat the same object as either
		// an Accessible or an AccessibleContext.
		return this;
	}
	
	//Implement AccessibleContext abstract methods
	@Override
	public String getAccessibleName() {
		// The name comes straight from Component.getName, and is null when the source is not a
		// Component.
		Component component = this.getCurrentComponent();
		return component == null ? null : component.getName();
	}

	/**
	 * A plain instance of this class always reports the generic AWT component role.
	 */
	@Override
	public AccessibleRole getAccessibleRole() {
		return AccessibleRole.AWT_COMPONENT;
	}

	@Override
	public AccessibleStateSet getAccessibleStateSet() {
		// The set starts empty, so a source that is not a Component yields a set with no states at
		// all.
		AccessibleStateSet stateSet = new AccessibleStateSet();
		Component component = this.getCurrentComponent();
		if(component != null)
		{
			// Each helper adds at most one state and returns the same set. AddFocusedState must
			// stay behind the null check, because it dereferences the component without testing
			// it.
			stateSet = AddFocusedState(stateSet);
			stateSet = AddFocusableState(stateSet);
			stateSet = AddVisibleState(stateSet);
			stateSet = AddShowingState(stateSet);
			stateSet = AddEnabledState(stateSet);
		}
		
		return stateSet;
	}

	@Override
	public Accessible getAccessibleParent() {
		// A parent set explicitly, by a parent wrapper's constructor or by getAccessibleChild,
		// takes precedence. Only when there is none is the AWT parent container wrapped through
		// the factory.
		Accessible accessible = super.getAccessibleParent();
		if(accessible == null) {
			Component component = this.getCurrentComponent();
			if(component != null) {
				Container container = component.getParent();
				if(container != null)
					accessible = DalvevioAccessibleComponentFactory.getAccessibleFromComponent(container);
			}
		}
		
		return accessible;
	}

	@Override
	public int getAccessibleIndexInParent() {
		
		// The result stays 0 when there is no parent or the source is not among the container's
		// components, so an orphan component reports 0 just like a first child.
		int index = 0;
		Component component = this.getCurrentComponent();
		if(component != null) {
			Container container = component.getParent();
			if(container != null) {
				Component[] coms =container.getComponents();
				for(int i = 0; i< coms.length; i++)
				{
					// Siblings are matched with equals against the source, and the first match
					// wins. For siblings [a, b, source] the loop stops at i = 2 and returns 2.
					if(coms[i].equals(source))
					{
						index = i;
						break;
					}
				}
			}
		}
		
		return index;
	}

	@Override
	public int getAccessibleChildrenCount() {
		// Only direct components of a Container count as children; any other source has none.
		if(this.getSource() instanceof Container) {
			return ((Container)this.getSource()).getComponentCount();
		}else {
			return 0;
		}
	}

	@Override
	public Accessible getAccessibleChild(int index) {
		if(this.getSource() instanceof Container) {
			// Container.getComponent throws ArrayIndexOutOfBoundsException for an index outside 0
			// to count-1 rather than returning null, so callers should stay within
			// getAccessibleChildrenCount.
			Component com = ((Container)this.getSource()).getComponent(index);
			if(com != null) {
				Accessible accessible = DalvevioAccessibleComponentFactory.getAccessibleFromComponent(com);
				// The parent link is reset on every call, so a child reached this way reports this
				// wrapper rather than a freshly wrapped AWT parent.
				setAccessibleParent(accessible, this);
				return accessible;
			}else {
				return null;
			}
		}else {
			return null;
		}
	}

	@Override
	public Locale getLocale() throws IllegalComponentStateException {
		Component component = this.getCurrentComponent();
		return component == null ? Locale.getDefault() : component.getLocale();
	}

	@Override
	public AccessibleAction getAccessibleAction() {
		// These capability getters return this only when a subclass also implements the matching
		// interface. For a plain instance of this class, only getAccessibleComponent returns
		// non-null.
		if(this instanceof AccessibleAction) {
			return (AccessibleAction) this;
		}
		
		return null;
	}

	@Override
	public AccessibleComponent getAccessibleComponent() {
		if(this instanceof AccessibleComponent) {
			return this;
		}
		
		return null;
	}

	@Override
	public AccessibleSelection getAccessibleSelection() {
		if(this instanceof AccessibleSelection) {
			return (AccessibleSelection) this;
		}
		
		return null;
	}

	@Override
	public AccessibleText getAccessibleText() {
		if(this instanceof AccessibleText) {
			return (AccessibleText) this;
		}
		
		return null;
	}

	@Override
	public AccessibleValue getAccessibleValue() {
		if(this instanceof AccessibleValue) {
			return (AccessibleValue) this;
		}
		
		return null;
	}
	
	//Implement AccessibleComponent abstract methods
	@Override
	public Color getBackground() {
		Component component = this.getCurrentComponent();
		// Both background and foreground fall back to white when the source is not a Component.
		return component == null ? Color.WHITE : component.getBackground();
	}

	@Override
	public void setBackground(Color c) {
		// Mutation is not supported. Each setter here throws UnsupportedOperationException instead
		// of changing the component.
		throw new UnsupportedOperationException("not support");
	}

	@Override
	public Color getForeground() {
		Component component = this.getCurrentComponent();
		return component == null ? Color.WHITE : component.getForeground();
	}

	@Override
	public void setForeground(Color c) {
		throw new UnsupportedOperationException("not support");
	}

	@Override
	public Cursor getCursor() {
		Component component = this.getCurrentComponent();
		return component == null ? null : component.getCursor();
	}

	@Override
	public void setCursor(Cursor cursor) {
		throw new UnsupportedOperationException("not support");
	}

	@Override
	public Font getFont() {
		Component component = this.getCurrentComponent();
		return component == null ? null : component.getFont();
	}

	@Override
	public void setFont(Font f) {
		throw new UnsupportedOperationException("not support");
	}

	@Override
	public FontMetrics getFontMetrics(Font f) {
		Component component = this.getCurrentComponent();
		return component == null ? null : component.getFontMetrics(f);
	}

	@Override
	public boolean isEnabled() {
		Component component = this.getCurrentComponent();
		return component == null ? false : component.isEnabled();
	}

	@Override
	public void setEnabled(boolean b) {
		throw new UnsupportedOperationException("not support");
	}

	@Override
	public boolean isVisible() {
		Component component = this.getCurrentComponent();
		return component == null ? false : component.isVisible();
	}

	@Override
	public void setVisible(boolean b) {
		throw new UnsupportedOperationException("not support");
	}

	@Override
	public boolean isShowing() {
		Component component = this.getCurrentComponent();
		return component == null ? false : component.isShowing();
	}

	@Override
	public boolean contains(Point p) {
		Component component = this.getCurrentComponent();
		return component == null ? false : component.contains(p);
	}

	@Override
	public Point getLocationOnScreen() {
		Component component = this.getCurrentComponent();
		// Component.getLocationOnScreen throws IllegalComponentStateException when the component
		// is not showing, so the isShowing check returns null in that case instead.
		return component == null ? null : component.isShowing() ? component.getLocationOnScreen() : null;
	}

	@Override
	public Point getLocation() {
		Component component = this.getCurrentComponent();
		return component == null ? null : component.getLocation();
	}

	@Override
	public void setLocation(Point p) {
		throw new UnsupportedOperationException("not support");
	}

	@Override
	public Rectangle getBounds() {
		Component component = this.getCurrentComponent();
		return component == null ? null : component.getBounds();
	}

	@Override
	public void setBounds(Rectangle r) {
		throw new UnsupportedOperationException("not support");
	}

	@Override
	public Dimension getSize() {
		Component component = this.getCurrentComponent();
		return component == null ? null : component.getSize();
	}

	@Override
	public void setSize(Dimension d) {
		throw new UnsupportedOperationException("not support");
	}

	@Override
	public Accessible getAccessibleAt(Point p) {
		if(this.getSource() instanceof Container) {
			// Container.getComponentAt takes p in the container's own coordinates. It returns the
			// container itself when p is inside but over no child, so the result can wrap this
			// wrapper's own source.
			Component com = ((Container)this.getSource()).getComponentAt(p);
			if(com != null) {
				return DalvevioAccessibleComponentFactory.getAccessibleFromComponent(com);
			}else {
				return null;
			}
		}else {
			return null;
		}
	}

	@Override
	public boolean isFocusTraversable() {
		Component component = this.getCurrentComponent();
		// Focus traversability maps onto Component.isFocusable.
		return component == null ? false : component.isFocusable();
	}

	@Override
	public void requestFocus() {
		Component component = this.getCurrentComponent();
		if(component != null)
			component.requestFocus();
		
		return;
	}

	@Override
	public void addFocusListener(FocusListener l) {
		throw new UnsupportedOperationException("not support");
	}

	@Override
	public void removeFocusListener(FocusListener l) {
		throw new UnsupportedOperationException("not support");
	}

	//override
	@Override
	public boolean equals(Object target) {
		// Wrappers are equal when they wrap the same or equal sources. A wrapper with a null
		// source equals only itself, because other.source must be non-null.
		if (target instanceof DalvevioAccessibleComponent) {
			if (target != this) {
				DalvevioAccessibleComponent other = (DalvevioAccessibleComponent) target;
		        return other.source != null && (other.source == source || other.source.equals(source));
			}
			return true;
		}

		return false;
	}
	
	@Override
	public int hashCode() {
		// Equal wrappers share their source, so they hash alike; a null source hashes by identity.
		return source == null ? super.hashCode() : source.hashCode();
	}
	
	/**
	 * Sets this object as the accessible parent of every accessible child component
	 * of the source container that has no accessible parent yet.
	 */
	private void setChildComponentParent() {
		Container container = source instanceof Container ? (Container)source : null;
		if(container != null) {
			Component[] components = container.getComponents();
			if(components != null) {
				int length = components.length;
				for(int i=0; i< length; i++) {
					if(components[i] instanceof Accessible) {
						AccessibleContext context = components[i].getAccessibleContext();
						if(context != null) {
							// An existing parent is left alone, so a child already claimed by
							// another context keeps it. Components added after construction are
							// not adopted here.
							if(context.getAccessibleParent() == null) {
								context.setAccessibleParent(this);
							}
						}
					}
				}
			}
		}
	}
	
	private Component getCurrentComponent() {
		// Every component-backed query routes through this guard and treats null as having no
		// component.
		return source instanceof Component ? (Component) source : null;
	}
	
	private AccessibleStateSet AddFocusedState(AccessibleStateSet stateSet) {
		Component component = this.getCurrentComponent();
		// Walks the ancestors and asks each enclosing Window for its focus owner, adding FOCUSED
		// at the first match. Window.getFocusOwner returns null unless that window is focused, so
		// a component in an inactive window gets no FOCUSED state.
		Container parent = component.getParent();
		while(parent != null){
			if( parent instanceof Window) {
				if(((Window)parent).getFocusOwner() == component){
					stateSet.add(AccessibleState.FOCUSED);
					break;
				}
			}
			parent = parent.getParent();
		}
		
		return stateSet;
	}
	
	private AccessibleStateSet AddFocusableState(AccessibleStateSet stateSet) {
		if(isFocusTraversable() || (this.getSource() instanceof MenuItem)) {
			stateSet.add(AccessibleState.FOCUSABLE);
		}
		return stateSet;
	}
	
	private AccessibleStateSet AddVisibleState(AccessibleStateSet stateSet) {
		if(isVisible()) {
			stateSet.add(AccessibleState.VISIBLE);
		}
		return stateSet;
	}
	
	private AccessibleStateSet AddShowingState(AccessibleStateSet stateSet) {
		// SHOWING, unlike VISIBLE, also requires the ancestors to be visible and the component to
		// be in a displayed hierarchy. A visible child of a hidden panel therefore gets VISIBLE
		// but not SHOWING.
		if(isShowing()) {
			stateSet.add(AccessibleState.SHOWING);
		}
		return stateSet;
	}
	
	private AccessibleStateSet AddEnabledState(AccessibleStateSet stateSet) {
		if(isEnabled()) {
			stateSet.add(AccessibleState.ENABLED);
		}
		return stateSet;
	}
	
	private void setAccessibleParent(Accessible child, Accessible parent) {
		// A null child or null context is skipped, so a factory lookup that returned null leaves
		// nothing to update.
		if(child != null) {
			AccessibleContext childContext = child.getAccessibleContext();
			if(childContext != null) {
				childContext.setAccessibleParent(parent);
			}
		}
	}
}
