/*
 * Builds the absolute SCL XPath of one logical node from the editor's current IED path, the
 * logical device instance, and the LN's prefix, class and instance.
 */
package com.norrezo.sct.iec61850.dialog;

import com.norrezo.business.scl.model.SCL;
import com.norrezo.business.scl.model.navgtree.LNInfo;
import com.norrezo.sct.iec61850.editor.IEDConfigureEditor;

public class DOIXpath {
	private IEDConfigureEditor editor;
	private LNInfo lnInfo;
	private String ldInst;
	
	public DOIXpath(IEDConfigureEditor editor, LNInfo lnInfo) 
	{
		this.editor = editor;
		this.lnInfo = lnInfo;
		// Read once here, so later device changes in the editor don't affect this object's paths.
		ldInst = editor.getCurrLDInst();

	}
	/**
	 * 得到点击的具体LN的路劲 <br>
	 * 如：/scl:SCL/scl:IED[@name='P-31AL-0']/scl:AccessPoint/scl:Server/scl:LDevice[@inst='CTRL']/scl:LN0
	 * 
	 * @return 全路径
	 */
	public String getStrLN() {
        String xpath = editor.getCurrIEDXpath() +"/scl:AccessPoint"+"/scl:Server"+"/scl:LDevice"+"[@inst='"
        		+ ldInst + "']" + SCL.getLNXPath(lnInfo.getPrefix(), lnInfo.getLnClass(), lnInfo.getInst());
        return xpath;
	}
}
