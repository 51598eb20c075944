/*
 * Holds one board of the catalogue: its identifiers, display name, image, and the line and family
 * it belongs to. Description and link are set after construction and have no getters here.
 */
package com.st.stellar.app.wizard.resources.types;

import org.eclipse.swt.graphics.Image;

public class BoardType {
	private String id;
	private String name;
	private String Cpn;
	private Image image;
	private String line;
	private String family;
	private String description;
	private String link;

	/**
	 * The example resolves line through getLine, so it holds a line id.
	 */
	public BoardType(String id, String name, String Cpn, Image image, String line, String family) {
		this.id = id;
		this.name = name;
		this.Cpn = Cpn;
		this.image = image;
		this.line = line;
		this.family = family;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getCpn() {
		return Cpn;
	}

	public String getLine() {
		return line;
	}

	public String getFamily() {
		return family;
	}
}
