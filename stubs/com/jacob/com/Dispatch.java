/*
 * Stand-in for JACOB's Dispatch over the in-memory iTunes of package itunes (no COM exists
 * here). Only the members the program calls.
 */
package com.jacob.com;

import itunes.ComObject;

/**
 * A COM object reached through IDispatch.
 */
public class Dispatch{

	private final ComObject object;

	public Dispatch(String progId){
		object = ComObject.create(progId);
	}

	/** Calls the method name of dispatch. */
	public static Variant call(Dispatch dispatch, String name, Object... args){
		return new Variant(dispatch.object.call(name, args));
	}
}
