/*
 * A mouse listener that, on a right-button press (button 3), asks its SingalView to send the
 * relation event.
 */
package com.norrezo.sct.iec61850.view;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;

/**
 * <p>Exp.: 单信号右键菜单关联信号的监听类</p>
 */
public class RelationListener extends MouseAdapter {
	
	private SingalView view;
	
	public RelationListener(SingalView view) {
		this.view = view;
	}
	
	@Override
	public void mouseDown(MouseEvent e) {
		if (e.button == 3) {
			view.sendRelation();
		}
	}

}
