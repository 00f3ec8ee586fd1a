/*
 * Holds a physical port as a board part and a port part, and converts to and from the joined
 * "board-port" text.
 */
package com.norrezo.sct.iec61850.model;

/**
 * 物理端口：板卡号-端口号，如“1-A”。
 */
public class PhyPort {

	private String board;
	private String port;

	public PhyPort() {
	}

	/**
	 * @param allPort “板卡号-端口号”形式，没有“-”时全部作为板卡号
	 */
	public PhyPort(String allPort) {
		// Splits at the first '-': "1-A" gives board "1" and port "A", "1-A-B" gives port "A-B",
		// and "2" gives port "". A null argument throws NullPointerException.
		int idx = allPort.indexOf('-');
		if (idx < 0) {
			this.board = allPort;
			this.port = "";
		} else {
			this.board = allPort.substring(0, idx);
			this.port = allPort.substring(idx + 1);
		}
	}

	public PhyPort(String board, String port) {
		this.board = board;
		this.port = port;
	}

	public String getBoard() {
		return board;
	}

	public void setBoard(String board) {
		this.board = board;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	/** 板卡号-端口号 */
	public String getAllPort() {
		// A null or empty port yields the board alone, so "2" round-trips unchanged.
		if (port == null || port.length() == 0)
			return board;
		return board + "-" + port;
	}
}
