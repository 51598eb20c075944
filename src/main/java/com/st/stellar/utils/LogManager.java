/*
 * Shares one instance that wraps the java.util.logging logger com.st.stellar; errors are logged at
 * SEVERE with their message and stack trace.
 */
package com.st.stellar.utils;

import java.util.logging.Level;
import java.util.logging.Logger;

public class LogManager {
	private static final LogManager logger = new LogManager();
	private final Logger log = Logger.getLogger("com.st.stellar");

	public static LogManager getLogger() {
		return logger;
	}

	public void logError(Exception e) {
		log.log(Level.SEVERE, e.getMessage(), e);
	}
}
