/*
 * Empty abstract layer over BasicEditPart that IEDManagerEditor extends.
 */
package com.norrezo.sct.iec61850.editor;

import com.norrezo.found.ui.editor.BasicEditPart;

public abstract class IecEditorPart extends BasicEditPart {
}
