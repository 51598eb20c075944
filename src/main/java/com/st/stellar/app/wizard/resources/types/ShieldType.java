/*
 * Holds one shield and the board it fits; only the board can be read.
 */
package com.st.stellar.app.wizard.resources.types;

public class ShieldType {
	private String id;
	private String name;
	private String board;

	public ShieldType(String id, String name, String board) {
		this.id = id;
		this.name = name;
		this.board = board;
	}

	public String getBoard() {
		return board;
	}
}
