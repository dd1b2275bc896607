/*
 * Stand-in for Jawin's DispatchPtr, the late-bound COM pointer, over the in-memory iTunes of
 * package itunes (no COM exists here). Only the members the program calls.
 */
package com.develop.jawin;

import itunes.ComObject;

/**
 * A pointer to a COM object: made from a prog id, or handed out as the value of a property.
 */
public class DispatchPtr{

	private final ComObject object;

	public DispatchPtr(String progId){
		this(ComObject.create(progId));
	}

	private DispatchPtr(ComObject object){
		this.object = object;
	}

	/** The property name, of an indexed property with its index. */
	public Object get(String name, Object... index){
		return wrap(object.call(name, index));
	}

	public void put(String name, Object value){
		object.put(name, value instanceof DispatchPtr ? ((DispatchPtr)value).object : value);
	}

	public Object invoke(String name, Object... args){
		return wrap(object.call(name, args));
	}

	private static Object wrap(Object value){
		return value instanceof ComObject ? new DispatchPtr((ComObject)value) : value;
	}
}
