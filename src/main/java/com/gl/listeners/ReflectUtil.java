/*
 * Sets a field by name through reflection, searching the target's class and then each superclass
 * in turn.
 */
package com.gl.listeners;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class ReflectUtil {
	protected static Field findField(Class clazz, String name) {

		Field field = null ;

		// The loop stops before Object, so Object's own fields are not searched; null comes back
		// if no class in the chain declares the name.
		while (clazz != Object.class && field == null ) {

			try {

			field = clazz.getDeclaredField(name);

			} catch (NoSuchFieldException e) {

			clazz = clazz.getSuperclass();

			}

		}

		return field;
	}
	
	protected static Field findField(Object target, String name) {

		return findField(target.getClass(), name);
	}
	
	public static void setFieldValue(Object target, String name, Object value) {

		Field f = findField(target, name);

		if (f == null) {
			// A missing field ends in IllegalArgumentException naming the field and the target.
			throw new IllegalArgumentException("Could not find field [" + name + "] on target [" + target + "]");
		}

		makeAccessible(f);

		try {

			f.set(target, value);

		} catch (IllegalAccessException e) {

			// Should not happen.

		}
	}
	
	protected static void makeAccessible(Field field) {

		// setAccessible is called only when the field or its declaring class is not public; public
		// fields of public classes are set directly.
		if (!Modifier.isPublic(field.getModifiers()) || !Modifier.isPublic(field.getDeclaringClass().getModifiers())) {

			field.setAccessible(true);

		}

	}
}
