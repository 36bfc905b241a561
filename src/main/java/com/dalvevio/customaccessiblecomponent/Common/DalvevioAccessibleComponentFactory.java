/*
 * Chooses and builds the accessibility object for a component, using two tables keyed by the
 * runtime class's toString form, such as "class javax.swing.JScrollBar". Components that are
 * already Accessible are looked up in the override table, first by their own class and then by
 * their accessible context's class, and fall back to themselves. Other objects are looked up in
 * the main table and wrapped. Lookups climb the superclass chain, so the "class
 * java.awt.Component" entry makes DalvevioAccessibleComponent the default for any Component.
 * Wrapper classes are instantiated by reflection, and failures are passed to debugString and yield
 * null or the fallback.
 */
package com.dalvevio.customaccessiblecomponent.Common;

import com.dalvevio.DalvevioJavaBridge;
import com.dalvevio.customaccessiblecomponent.KingDee.KDTabbedPane.DalvevioAccessibleKDTabbedPane;
import com.dalvevio.customaccessiblecomponent.KingDee.KDTable.DalvevioAccessibleKDTHeadView;
import com.dalvevio.customaccessiblecomponent.KingDee.KDTable.DalvevioAccessibleKDTIndexView;
import com.dalvevio.customaccessiblecomponent.KingDee.KDTable.DalvevioAccessibleKDTView;
import com.dalvevio.customaccessiblecomponent.KingDee.Report.DalvevioAccessibleKDColHeader;
import com.dalvevio.customaccessiblecomponent.KingDee.Report.DalvevioAccessibleKDReportTable;
import com.dalvevio.customaccessiblecomponent.KingDee.Report.DalvevioAccessibleKDRowHeader;
import com.dalvevio.customaccessiblecomponent.KingDee.Report.DalvevioAccessibleKDTabbedBar;
import com.dalvevio.customaccessiblecomponent.Override.AWT.DalvevioOverrideAccessibleAwtCheckbox;
import com.dalvevio.customaccessiblecomponent.Override.AWT.DalvevioOverrideAccessibleAwtList;
import com.dalvevio.customaccessiblecomponent.Override.Swing.DalvevioOverrideAccessibleJScrollBar;
import com.dalvevio.customaccessiblecomponent.Override.Swing.DalvevioOverrideAccessibleJTableHeader;
import com.dalvevio.customaccessiblecomponent.Override.Swing.DalvevioOverrideJInternalFrame;
import com.dalvevio.customaccessiblecomponent.Override.YonYou.DalvevioOverrideAccessibleNCExtTabbedPane;
import com.dalvevio.customaccessiblecomponent.YonYou.ReportTable.DalvevioOverrideAcessibleNCFreeReportTableContainer;

import java.awt.Component;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Hashtable;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;

public class DalvevioAccessibleComponentFactory {
	//Fields
	private static Hashtable DalvevioAccessibleComponentMap;
	/**
	 * Both maps are raw Hashtables from class-name strings to wrapper classes. They are filled
	 * once in the static block and only read afterwards.
	 */
	private static Hashtable DalvevioOverrideAccessibleComponentMap;
	
	static {
		DalvevioAccessibleComponentMap = new Hashtable();
		DalvevioOverrideAccessibleComponentMap = new Hashtable();
		// If loading any listed wrapper class raises NoClassDefFoundError, the entries after it
		// are skipped, those already put remain, and the error is only logged.
		try {
			//declare accessible component class to be instanced
			addDalvevioAccessibleComponent("class java.awt.Component", DalvevioAccessibleComponent.class);
			addDalvevioAccessibleComponent("class com.kingdee.bos.ctrl.kds.core.Table", DalvevioAccessibleKDReportTable.class);
			addDalvevioAccessibleComponent("class com.kingdee.bos.ctrl.kds.core.ColHeader", DalvevioAccessibleKDColHeader.class);
			addDalvevioAccessibleComponent("class com.kingdee.bos.ctrl.kds.core.RowHeader", DalvevioAccessibleKDRowHeader.class);
			addDalvevioAccessibleComponent("class com.kingdee.bos.ctrl.kds.core.TabbedBar", DalvevioAccessibleKDTabbedBar.class);
			addDalvevioAccessibleComponent("class com.kingdee.bos.ctrl.kdf.table.KDTView", DalvevioAccessibleKDTView.class);
			addDalvevioAccessibleComponent("class com.kingdee.bos.ctrl.kdf.table.KDTHeadView", DalvevioAccessibleKDTHeadView.class);
			addDalvevioAccessibleComponent("class com.kingdee.bos.ctrl.kdf.table.KDTCornerView", DalvevioAccessibleComponent.class);
			addDalvevioAccessibleComponent("class com.kingdee.bos.ctrl.kdf.table.KDTIndexColumnView", DalvevioAccessibleKDTIndexView.class);
			addDalvevioAccessibleComponent("class com.ufida.report.free.view.FreeReportTable", DalvevioOverrideAcessibleNCFreeReportTableContainer.class);
			
			//declare accessible component class to override existed accessible component instance
			addDalvevioOverrideAccessibleComponent("class javax.swing.JScrollBar", DalvevioOverrideAccessibleJScrollBar.class);
			addDalvevioOverrideAccessibleComponent("class javax.swing.JInternalFrame", DalvevioOverrideJInternalFrame.class);
			addDalvevioOverrideAccessibleComponent("class javax.swing.table.JTableHeader", DalvevioOverrideAccessibleJTableHeader.class);
			addDalvevioOverrideAccessibleComponent("class java.awt.Checkbox", DalvevioOverrideAccessibleAwtCheckbox.class);
			addDalvevioOverrideAccessibleComponent("class java.awt.List", DalvevioOverrideAccessibleAwtList.class);
			addDalvevioOverrideAccessibleComponent("class com.kingdee.bos.ctrl.swing.KDTabbedPane", DalvevioAccessibleKDTabbedPane.class);
			addDalvevioOverrideAccessibleComponent("class nc.ui.pub.beans.ExtTabbedPane", DalvevioOverrideAccessibleNCExtTabbedPane.class);
		}catch(NoClassDefFoundError ex) {
			DalvevioJavaBridge.theDalvevioJavaBridge.debugString("CustomAccessibleContextFactory init customer components map failed,class can not found:" + ex.getMessage());
		}
	}
	
	public static Accessible getAccessibleFromComponent(Object component) {
		Accessible accessible = null;
		if(component instanceof Accessible) {
			//First, try to get override accessible components, but if override accessible components get failed, and the component is an accessible object, then return it
			Accessible overrideAccessible = null;
			try {
				// An override hit returns the new wrapper. A null result, or any Error or
				// Exception thrown, falls through to returning the component itself, so this
				// branch never returns null.
				overrideAccessible = getOverrideAccessibleFromComponent(component);
				if(overrideAccessible != null) {
					return overrideAccessible;
				}
			}catch(Error e) {
				DalvevioJavaBridge.theDalvevioJavaBridge.debugString("CustomAccessibleComponentFactory, get override accessible failed: " + e.getMessage());
			}catch(Exception ex) {
				DalvevioJavaBridge.theDalvevioJavaBridge.debugString("CustomAccessibleComponentFactory, get override accessible failed: " + ex.getMessage());
			}
			return (Accessible)component;
		}
		
		// Objects that are not Accessible, including null and objects that are not Components, end
		// up here. createInstance returns null for both of those cases.
		try {
			accessible = createInstance(component);
		}catch(Error e) {
			DalvevioJavaBridge.theDalvevioJavaBridge.debugString("CustomAccessibleComponentFactory, get customer accessible failed: " + e.getMessage());
		}catch(Exception ex) {
			DalvevioJavaBridge.theDalvevioJavaBridge.debugString("CustomAccessibleComponentFactory, get customer accessible failed: " + ex.getMessage());
		}
			
		return accessible;
	}
		
	/*
	 * Looks up an override class for the component, or else for its accessible context, and creates an instance of it;
	 * if the component has no accessible context, a generic accessible component instance is created instead
	 */
	private static Accessible getOverrideAccessibleFromComponent(Object component) {
		Accessible accessible = null;
		// The component's own class chain is searched first, and only when it has no entry is its
		// accessible context's class chain searched. For example, a JScrollBar subclass matches
		// through its superclass before the context is consulted.
		Class AccessibleClass = searchDalvevioOverrideAccessibleComponentClass(component);
		if(AccessibleClass == null && component instanceof Accessible)
		{
			AccessibleContext context = ((Accessible)component).getAccessibleContext();
			if(context == null)
			{
				return createInstance(component);
			}
			AccessibleClass = searchDalvevioOverrideAccessibleComponentClass(context);
		}
		
		if(AccessibleClass != null){
			accessible = createInstance(component, AccessibleClass);
		}
		
		return accessible;
	}
	
	private static void addDalvevioAccessibleComponent(String componentName, Class accessibleClass)
	{
		// Hashtable.put replaces an earlier class under the same name, so a repeated registration
		// keeps the last one. Hashtable also rejects a null key or value with
		// NullPointerException.
		DalvevioAccessibleComponentMap.put(componentName, accessibleClass);
	}
	
	private static void addDalvevioOverrideAccessibleComponent(String componentName, Class accessibleClass)
	{
		DalvevioOverrideAccessibleComponentMap.put(componentName, accessibleClass);
	}
	
	/**
	 * Create accessible component object for target object
	 * 
	 * @param object
	 *            object
	 * @return the accessible component, or null if it could not be created
	 */
	private static Accessible createInstance(Object object) {
		return createInstance(object, null);
	}
	
	@SuppressWarnings("unchecked")
	private static Accessible createInstance(Object object, Class clazz) {
		// Null and objects that are not Components are rejected before any lookup. An Accessible
		// that is not a Component therefore gets no override and falls back to itself in
		// getAccessibleFromComponent.
		if (object == null) {
			DalvevioJavaBridge.theDalvevioJavaBridge.debugString("CustomAccessibleContextFactory.Create: object is null");
			return null;
		} else {
			if(!(object instanceof Component)) {
				DalvevioJavaBridge.theDalvevioJavaBridge.debugString("CustomAccessibleContextFactory.Create: object is not a component");
				return null;
			}
		}

		Class targetClass = null;
		if (clazz == null) {
			// With no class supplied, the main table decides, and a Component reaches at least the
			// java.awt.Component entry.
			targetClass = searchDalvevioAccessibleComponentClass(object);
		} else {
			targetClass = clazz;
		}

		Constructor constructor = null;
		try {
			// Each wrapper class needs a public constructor whose single parameter is declared
			// exactly as Object. getConstructor finds only public constructors with that exact
			// signature, so a protected constructor, or one typed Component, is logged as not
			// found.
			constructor = targetClass.getConstructor(Object.class);
		} catch (NoSuchMethodException nsme) {
			DalvevioJavaBridge.theDalvevioJavaBridge.debugString("CustomAccessibleContextFactory.Create failed: " + nsme.getMessage());
		} catch (java.lang.SecurityException se) {
			DalvevioJavaBridge.theDalvevioJavaBridge.debugString("CustomAccessibleContextFactory.Create failed: " + se.getMessage());
		}
		
		Object accessibleComponent = null;
		try {
			// The component is passed as that Object argument. An exception thrown inside the
			// wrapper's constructor arrives wrapped in InvocationTargetException, and each of
			// these reflective failures leaves the result null.
			if (constructor != null)
				accessibleComponent = constructor.newInstance(object);
			else {
				DalvevioJavaBridge.theDalvevioJavaBridge.debugString("CustomAccessibleContextFactory.Create failed, constructor is null");
			}
		} catch (java.lang.InstantiationException ie) {
			DalvevioJavaBridge.theDalvevioJavaBridge.debugString("CustomAccessibleContextFactory.Create failed: " + ie.getMessage());
		} catch (java.lang.IllegalAccessException iae) {
			DalvevioJavaBridge.theDalvevioJavaBridge.debugString("CustomAccessibleContextFactory.Create failed: " + iae.getMessage());
		} catch (java.lang.IllegalArgumentException iae1) {
			DalvevioJavaBridge.theDalvevioJavaBridge.debugString("CustomAccessibleContextFactory.Create failed: " + iae1.getMessage());
		} catch (InvocationTargetException ite) {
			DalvevioJavaBridge.theDalvevioJavaBridge.debugString("CustomAccessibleContextFactory.Create failed: " + ite.getMessage());
		}

		if (accessibleComponent != null) {
			DalvevioJavaBridge.theDalvevioJavaBridge.debugString("CustomAccessibleContextFactory.Create, create accessible component successfully, component: "
							+ object.getClass() + ", accessible component:" + accessibleComponent.getClass());
		}

		// A registered class that does not implement Accessible throws ClassCastException here,
		// which getAccessibleFromComponent catches as an Exception.
		return (Accessible) accessibleComponent;
	}

	private static Class searchDalvevioAccessibleComponentClass(Object object) {

		return searchMatchingClass(object, DalvevioAccessibleComponentMap);

	}
	
	private static Class searchDalvevioOverrideAccessibleComponentClass(Object object) {

		return searchMatchingClass(object, DalvevioOverrideAccessibleComponentMap);

	}

	/**
	 * Search best supported class by target object
	 * 
	 * @param object
	 *            search object
	 */
	@SuppressWarnings("rawtypes")
	private static Class searchMatchingClass(Object object, Hashtable map) {
		try {
			// Walks from the runtime class up through getSuperclass until a key matches or the
			// chain ends past Object. For a JScrollBar subclass, its own name misses and then
			// "class javax.swing.JScrollBar" hits. Keys carry the "class " prefix that
			// Class.toString adds, so entries must be registered in that form.
			Class classOfComponent = object != null ? object.getClass() : null;
			Class clazz = null;
			while (clazz == null && classOfComponent != null) {
				clazz = (Class) map.get(classOfComponent.toString());
				classOfComponent = classOfComponent.getSuperclass();
			}

			return clazz;
		} catch (NoClassDefFoundError ex) {
			return null;
		}
	}
}
