/*
 * Supplies the selected IED names and the shell that dialogs open over.
 */
package com.norrezo.sct.iec61850.action;

import java.util.List;

import org.eclipse.swt.widgets.Shell;

/**
 * <p>选择IED的接口，提供选中的IED列表及所在窗口。</p>
 */
public interface ISelectable {

    List<String> getSelected();

    Shell getShell();

}
