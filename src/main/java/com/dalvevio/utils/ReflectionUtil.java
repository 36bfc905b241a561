package com.dalvevio.utils;

import com.dalvevio.DalvevioJavaBridge;

import java.lang.invoke.MethodType;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reads host objects by method and field names only, so the host classes need not be on the class
 * path at compile time. Every method returns null for a null target, when nothing matches, or when
 * the call fails; failures are logged through the bridge.
 */
public class ReflectionUtil {

	/**
	 * Calls the public method (inherited ones included) whose name and parameter count match and
	 * whose parameter types accept the arguments.
	 */
	public static Object InvokeMethod(Object target, String methodName, Object... args) {
		if (target == null) {
			return null;
		}
		return invoke(target, findMethod(target.getClass().getMethods(), methodName, args), args);
	}

	/**
	 * Calls the method of any visibility declared by the target's class or one of its superclasses,
	 * the nearest class first.
	 */
	public static Object InvokeDeclaredMethod(Object target, String methodName, Object... args) {
		if (target == null) {
			return null;
		}
		for (Class<?> clazz = target.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
			Method method = findMethod(clazz.getDeclaredMethods(), methodName, args);
			if (method != null) {
				return invoke(target, method, args);
			}
		}
		return null;
	}

	/**
	 * Reads the field of any visibility declared by the target's class or one of its superclasses.
	 */
	public static Object getDeclaredField(Object target, String fieldName) {
		if (target == null) {
			return null;
		}
		for (Class<?> clazz = target.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
			for (Field field : clazz.getDeclaredFields()) {
				if (field.getName().equals(fieldName)) {
					try {
						field.setAccessible(true);
						return field.get(target);
					} catch (Exception e) {
						DalvevioJavaBridge.theDalvevioJavaBridge.debugString("ReflectionUtil.getDeclaredField " + fieldName + " failed: " + e);
						return null;
					}
				}
			}
		}
		return null;
	}

	private static Method findMethod(Method[] methods, String methodName, Object[] args) {
		for (Method method : methods) {
			if (method.getName().equals(methodName) && accepts(method.getParameterTypes(), args)) {
				return method;
			}
		}
		return null;
	}

	private static boolean accepts(Class<?>[] types, Object[] args) {
		if (types.length != args.length) {
			return false;
		}
		for (int i = 0; i < types.length; i++) {
			if (args[i] == null ? types[i].isPrimitive() : !box(types[i]).isInstance(args[i])) {
				return false;
			}
		}
		return true;
	}

	private static Class<?> box(Class<?> type) {
		// The wrapper class of a primitive type, so that an Integer matches an int parameter.
		return MethodType.methodType(type).wrap().returnType();
	}

	private static Object invoke(Object target, Method method, Object[] args) {
		if (method == null) {
			return null;
		}
		try {
			method.setAccessible(true);
			return method.invoke(target, args);
		} catch (Exception e) {
			DalvevioJavaBridge.theDalvevioJavaBridge.debugString("ReflectionUtil invoke " + method.getName() + " failed: " + e);
			return null;
		}
	}
}
