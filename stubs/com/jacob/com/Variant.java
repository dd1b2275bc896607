/*
 * Stand-in for JACOB's Variant: the value a COM call returns. Only the members the program
 * calls.
 */
package com.jacob.com;

/**
 * A COM VARIANT.
 */
public class Variant{

	private final Object value;

	public Variant(Object value){
		this.value = value;
	}
}
