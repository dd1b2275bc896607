package com.renvenia.jcontroller;

/**
 * Thrown by JController for a controller type it does not support.
 */
public class InvalidControllerType extends Exception{

	public InvalidControllerType(String message){
		super(message);
	}
}
