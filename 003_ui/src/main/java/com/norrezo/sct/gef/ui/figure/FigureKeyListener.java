/*
 * Implements the draw2d KeyListener with empty handlers, so key presses and releases cause
 * nothing.
 */
package com.norrezo.sct.gef.ui.figure;

import org.eclipse.draw2d.KeyEvent;
import org.eclipse.draw2d.KeyListener;

/**
 * 图元键盘监听类
 *
 */
public class FigureKeyListener implements KeyListener {

	public void keyPressed(KeyEvent ke) {
	}

	public void keyReleased(KeyEvent ke) {
	}

}
