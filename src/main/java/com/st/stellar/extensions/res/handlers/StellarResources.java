/*
 * Parses resources.xml from this class's package on every call and wraps each element whose tag
 * matches the requested type, in document order and at any nesting depth.
 */
package com.st.stellar.extensions.res.handlers;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.st.stellar.utils.LogManager;

/**
 * Reads the catalogue resources.xml beside this class: one element per resource, named after its
 * type.
 */
public class StellarResources {
	/**
	 * Tag names of the catalogue; getResourcesByType accepts any tag without checking this list.
	 */
	public final static String[] SUPPORTED = { "board", "line", "device", "shield", "family" };

	public static List<StellarResourceType> getResourcesByType(String type) {
		List<StellarResourceType> resources = new ArrayList<StellarResourceType>();
		try (InputStream in = StellarResources.class.getResourceAsStream("resources.xml")) {
			NodeList elements = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
					.getElementsByTagName(type);
			for (int i = 0; i < elements.getLength(); i++) {
				resources.add(new StellarResourceType((Element) elements.item(i)));
			}
		} catch (Exception e) {
			// Any failure, including a missing file, is logged and yields the list built so far,
			// usually empty.
			LogManager.getLogger().logError(e);
		}
		return resources;
	}
}
