/*
 * Creates a new substation once a project is ensured and names are obtained from CreationToolUtil.
 * After a successful insert it reloads the tree and removes the default graph file if it exists.
 * It then points the node factory's target XPath at the new substation and opens the single-line
 * editor through GraphViewAction.
 */
package com.norrezo.sct.iec61850.navg.action;

import com.norrezo.business.graph.util.CreationToolUtil;
import com.norrezo.business.scl.common.DefaultInfo;
import com.norrezo.business.scl.das.navg.PrimaryNodeFactory;
import com.norrezo.business.scl.model.navgtree.INaviTreeEntry;
import com.norrezo.found.common.Constants;
import com.norrezo.sct.iec61850.MenuConstants;
import com.norrezo.sct.iec61850.navg.NavigationTreeViewer;
import com.norrezo.sct.iec61850.util.ProjectManipulate;

import java.io.File;

/**
 * 新建变电站操作动作
 */
public class NewSubAction extends OperateEnableAction {

	private INaviTreeEntry subEntry = null;
	
	public NewSubAction(NavigationTreeViewer treeViewer) {
		super(treeViewer, "New Substation");
		this.setText(MenuConstants.NEWSUB_NAME);
	}

	/** 执行 */
	public void run() {
		// Stops when ensureExistPrj reports no project.
		if (!ProjectManipulate.ensureExistPrj()) {
			return;
		}
		String[] names = CreationToolUtil.getInsertName(MenuConstants.NEWSUB_NAME, DefaultInfo.SUB_NAME, DefaultInfo.SUB_NAME);
		// A null name array ends the action with no change; otherwise names[0] and names[1] are
		// passed to insertSubstation in that order.
		if (names == null) {
			return;
		}
		subEntry = factory.insertSubstation(names[0], names[1]);
		// A null result from insertSubstation leaves both the tree and the graph file untouched.
		if(subEntry != null) {
			treeViewer.initTreeData();
			String prjGraphFile = Constants.getDefaultGraphPath();
			File gf = new File(prjGraphFile);
			if (gf.exists()) {
				gf.delete();
			}
			// The target XPath is set before GraphViewAction runs, so the factory already refers
			// to the new substation when the editor opens for the viewer's selected entry.
			PrimaryNodeFactory.getInstance().setTargetXPath(subEntry.getXPath());
			new GraphViewAction(treeViewer).run();
		}
	}

}
