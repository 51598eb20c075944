/*
 * Holds one device with the line, board and family it belongs to; only name, line and board can be
 * read.
 */
package com.st.stellar.app.wizard.resources.types;

public class DeviceType {
	private String id;
	private String name;
	private String line;
	private String board;
	private String family;

	public DeviceType(String id, String name, String line, String board, String family) {
		this.id = id;
		this.name = name;
		this.line = line;
		this.board = board;
		this.family = family;
	}

	public String getName() {
		return name;
	}

	public String getLine() {
		return line;
	}

	public String getBoard() {
		return board;
	}
}
