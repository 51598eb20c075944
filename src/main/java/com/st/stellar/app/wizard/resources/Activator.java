/*
 * Keeps the bundle's context in a static field from start until stop, so package code can reach it
 * through getContext; it is null outside that window.
 */
package com.st.stellar.app.wizard.resources;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {

	private static BundleContext context;

	static BundleContext getContext() {
		return context;
	}

	public void start(BundleContext bundleContext) throws Exception {
		Activator.context = bundleContext;
	}

	public void stop(BundleContext bundleContext) throws Exception {
		Activator.context = null;
	}

}
