/*
 * Checked exception carrying only a message, such as a missing resource property.
 */
package com.st.stellar.exceptions;

public class StellarException extends Exception {
	private static final long serialVersionUID = 1L;

	public StellarException(String message) {
		super(message);
	}
}
