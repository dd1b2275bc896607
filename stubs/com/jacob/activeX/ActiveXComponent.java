/*
 * Stand-in for JACOB's ActiveXComponent over the in-memory iTunes of package itunes (no COM
 * exists here). Only the members the program calls.
 */
package com.jacob.activeX;

import com.jacob.com.Dispatch;

/**
 * A COM object created from its prog id.
 */
public class ActiveXComponent extends Dispatch{

	public ActiveXComponent(String progId){
		super(progId);
	}

	public Dispatch getObject(){
		return this;
	}
}
