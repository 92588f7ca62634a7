/*
 * Checked exception that only carries a message string.
 */
package com.garvenix.client.core.exception;

public class RegexException extends Exception {
	private static final long serialVersionUID = -3916949283237745775L;
	
	public RegexException(String ex) {
		super(ex);
	}
}
