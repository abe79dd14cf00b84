/*
 * Wraps the reflection steps that find a class, create an instance and read static fields,
 * rethrowing each checked exception as the cause of a RuntimeException.
 */
package com.eltevia.core.utility;

import java.lang.reflect.Field;

/**
 * 
 * <pre>
 * 프로토콜 클래스의 이름과 static 필드를 Reflection으로 읽는 유틸리티
 * 실패하면 RuntimeException을 던진다.
 * </pre>
 */
public class CReflect {

	private CReflect() {}

	public static Class<?> findClassForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	public static Object createInstance(Class<?> c) {
		try {
			// newInstance needs an accessible no-argument constructor.
			return c.newInstance();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static Field findFieldForName(Class<?> c, String fieldName) {
		try {
			// getDeclaredField finds only fields declared on c itself, not inherited ones.
			return c.getDeclaredField(fieldName);
		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		}
	}

	public static Object getObjectFromField(Field field) {
		try {
			// Reading with a null instance works only for static fields; the field is not made
			// accessible here, so a private one fails with IllegalAccessException.
			return field.get(null);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	public static int getIntFromField(Field field) {
		try {
			return field.getInt(null);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	public static boolean getBooleanfromField(Field field) {
		try {
			return field.getBoolean(null);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
