package com.dalvevio;

import com.dalvevio.customaccessiblecomponent.Common.DalvevioAccessibleComponent;
import com.dalvevio.customaccessiblecomponent.Override.DalvevioOverrideAccessible;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.accessibility.AccessibleContext;

/**
 * The screen reader's bridge. AWT's Toolkit creates it through the public no-argument constructor
 * when the class is named in javax.accessibility.assistive_technologies, and the wrappers reach it
 * through theDalvevioJavaBridge.
 */
public class DalvevioJavaBridge {

	public static DalvevioJavaBridge theDalvevioJavaBridge;

	public DalvevioJavaBridge() {
		theDalvevioJavaBridge = this;
	}

	/**
	 * Writes the message as one line to standard error.
	 */
	public void debugString(String message) {
		System.err.println(message);
	}

	/**
	 * The source of a wrapper when that is a Component; otherwise the component of an open window
	 * whose own context is this one. Null when there is none.
	 */
	public Component getComponentFromAccessibleContext(AccessibleContext context) {
		Object source = null;
		if (context instanceof DalvevioAccessibleComponent) {
			source = ((DalvevioAccessibleComponent) context).getSource();
		} else if (context instanceof DalvevioOverrideAccessible) {
			source = ((DalvevioOverrideAccessible) context).getSource();
		}
		if (source instanceof Component) {
			return (Component) source;
		}
		if (context != null) {
			for (Window window : Window.getWindows()) {
				Component component = findComponent(window, context);
				if (component != null) {
					return component;
				}
			}
		}
		return null;
	}

	private Component findComponent(Component component, AccessibleContext context) {
		if (component.getAccessibleContext() == context) {
			return component;
		}
		if (component instanceof Container) {
			for (Component child : ((Container) component).getComponents()) {
				Component found = findComponent(child, context);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
