/*
 * When the class loads, NLS fills each static string field from the same-named key of the messages
 * properties bundle; the private constructor prevents instances.
 */
package com.st.stellar.app.wizard.resources;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.st.stellar.app.wizard.resources.messages"; //$NON-NLS-1$
	public static String StellarSupportedProducts_6;
	public static String StellarSupportedProducts_7;
	public static String StellarSupportedProducts_8;
	public static String StellarSupportedProducts_9;
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
