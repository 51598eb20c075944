package com.st.stellar.extensions.res.handlers;

import org.eclipse.jface.resource.ImageDescriptor;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.st.stellar.exceptions.StellarException;

/**
 * One resource of the catalogue: its id, name, image and ordered properties.
 */
public class StellarResourceType {
	private Element element;

	StellarResourceType(Element element) {
		this.element = element;
	}

	public String getName() {
		return element.getAttribute("name");
	}

	public String getId() {
		return element.getAttribute("id");
	}

	public String getProperty(int index) throws StellarException {
		NodeList properties = element.getElementsByTagName("property");
		if (index >= properties.getLength()) {
			throw new StellarException(element.getTagName() + " " + getId() + " has no property " + index);
		}
		return properties.item(index).getTextContent();
	}

	/**
	 * The image from the path of the image attribute, relative to the bundle's root; null without one.
	 */
	public Object getResource() {
		String image = element.getAttribute("image");
		if (image.isEmpty()) {
			return null;
		}
		return ImageDescriptor.createFromURL(StellarResourceType.class.getClassLoader().getResource(image))
				.createImage();
	}
}
