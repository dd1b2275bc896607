/*
 * Stand-in for JACOB's ComThread: the in-memory iTunes of package itunes needs no COM
 * apartment, so both calls do nothing. Only the members the program calls.
 */
package com.jacob.com;

/**
 * COM set-up of the calling thread.
 */
public class ComThread{

	public static void InitMTA(boolean createMainSTA){}

	public static void Release(){}
}
