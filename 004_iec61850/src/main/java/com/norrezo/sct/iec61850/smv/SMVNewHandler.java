/*
 * Creates a new SampledValueControl element with fixed default settings and a SmvOpts child, and
 * hands it to the DAO. The name is smvcb plus the model's current index for that prefix. The data
 * set defaults to the first one the DAO lists. The smvID joins the IED name, the LD instance and
 * the control name.
 */
package com.norrezo.sct.iec61850.smv;

import com.norrezo.business.scl.das.SMVControlDao;
import com.norrezo.found.file.xml.DOM4JNodeHelper;
import com.norrezo.sct.iec61850.util.ISCTHandler;

import java.util.List;

import org.dom4j.Element;

/**
 * 新建采样值控制块
 */
public class SMVNewHandler implements ISCTHandler {
	private SampLingTabPage sampLingTabPage;
	
	private SMVControlDao smvDao;
	
	public SMVNewHandler(SampLingTabPage sampLingTabPage){
		this.sampLingTabPage = sampLingTabPage;
		this.smvDao = sampLingTabPage.smvDao;
	}
	public void execute() {		
		String name = "smvcb"+sampLingTabPage.smvModel.getCurrIdx("smvcb");
		saveToFile(name);
	}

	private void saveToFile(String name){
			Element sampCtrl = DOM4JNodeHelper.createSCLNode("SampledValueControl");
			sampCtrl.addAttribute("name", name);
			sampCtrl.addAttribute("desc", "");		
			List<String> dataSetList = smvDao.getDataSetList();			
			// With no data sets, the attribute is set to an empty string rather than left out.
			sampCtrl.addAttribute("datSet", dataSetList == null
					|| dataSetList.size() == 0 ? "" : dataSetList.get(0));			
			sampCtrl.addAttribute("confRev", "1");
			sampCtrl.addAttribute("smpRate", "80");
		    sampCtrl.addAttribute("nofASDU", "1");
		    // For example, IED name P1, LD instance PI and name smvcb0 give P1PI/LLN0$SV$smvcb0.
		    sampCtrl.addAttribute("smvID", smvDao.getIedName() + smvDao.getLdInst()
					+ "/LLN0$SV$" + name);
		    sampCtrl.addAttribute("multicast", "true");
		    // SmvOpts
		    Element smvOpts = DOM4JNodeHelper.createSCLNode("SmvOpts");
		    smvOpts.addAttribute("refreshTime", "false");
		    smvOpts.addAttribute("sampleRate", "false");
		    smvOpts.addAttribute("dataRef","false");
		    smvOpts.addAttribute("security", "false");
		    sampCtrl.add(smvOpts);
			smvDao.addSMV(sampCtrl);
	}
}
