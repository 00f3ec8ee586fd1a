/*
 * Lets a user edit the value column of DA rows in the DOI tree of DOIConfigDialog and stores each
 * change in the XML database. modify checks the text, updates the DAEntry and its row at once,
 * then queues a background Job through TaskManager that calls updateDB. When the job finishes,
 * work on the UI thread reloads the logical node into the dialog, refreshes the dialog's
 * navigation tree and raises a "doi details" event. updateDB turns the DA's dotted name into a
 * DOI/SDI/DAI/Val XPath under the LN path that DOIXpath builds.
 */
package com.norrezo.sct.iec61850.dialog;

import com.norrezo.business.scl.model.navgtree.DAEntry;
import com.norrezo.business.scl.model.navgtree.DOEntry;
import com.norrezo.business.scl.model.navgtree.LNInfo;
import com.norrezo.found.common.event.EventManager;
import com.norrezo.found.ui.dialog.MessageDialog;
import com.norrezo.found.ui.util.TaskManager;
import com.norrezo.found.xmldb.XMLDBHelper;
import com.norrezo.sct.iec61850.editor.IEDConfigureEditor;
import com.norrezo.sct.iec61850.util.NameTypeValidator;

import org.dom4j.Element;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.TreeItem;

public class DOICellModifier implements ICellModifier {
	private TreeViewer tv;
	private String doName;  // 当前所属DOI
	private DOIConfigDialog doiConfigDialog;
	private NameTypeValidator validator = new NameTypeValidator(null, 0);
	/**
	 * May be null; a dU edit then updates only the database and not the navigation label.
	 */
	private DOEntry doEntry;

	public DOICellModifier(TreeViewer tv, String doName, DOIConfigDialog doiConfigDialog, DOEntry doEntry) {
		this.tv = tv;
		this.doName = doName;
		this.doiConfigDialog = doiConfigDialog;
		this.doEntry = doEntry;
	}

	/**
	 * Every element and property is editable, but getValue and modify act only on the value
	 * property of a DAEntry.
	 */
	public boolean canModify(Object element, String property) {
		// 可以修改
		return true;
	}

	/**
	 * Receives the row's data object itself, unlike modify; any other property or element yields
	 * null.
	 */
	public Object getValue(Object element, String property) {
		if (element instanceof DAEntry) {
			DAEntry da = (DAEntry) element;
			if (property.equals("value")) {
				return da.getValue();
			}
		}
		return null;
	}

	public void modify(Object element, String property, Object value) {
		// The viewer passes the tree item here, so the DAEntry has to be read from its data.
		TreeItem item = (TreeItem) element;
		Object data = item.getData();
		String oldValue = null;
		if (data instanceof DAEntry) {
			DAEntry da = (DAEntry) data;
			oldValue = da.getValue();
			if (property.equals("value")) {
				final String newValue = (String) value;
				// A non-null message means the text was rejected; it is shown and nothing is
				// stored.
				String vMsg = validator.isValid(newValue);
				if (vMsg != null) {
					MessageDialog.openError(tv.getTree().getShell(), "输入错误", vMsg);
					return;
				}
				// Identical text causes no row update and no database job.
				if (!oldValue.equals(newValue)) {
					da.setValue(newValue);
					// Refreshes the row before the database write, so the cell shows the new value
					// while the job runs.
					tv.update(da, null);
					final DAEntry finalDa = da;
					Job job = new Job("") {
						@Override
						protected IStatus run(IProgressMonitor monitor) {
							// Runs off the UI thread; the widget work below is posted through
							// asyncExec because SWT widgets may only be touched from the display
							// thread.
							updateDB(finalDa.getName(), newValue);
							Display.getDefault().asyncExec(new Runnable() {
								
								@Override
								public void run() {
									//更新current LN
									Element ln = doiConfigDialog.queryCurrLN(doiConfigDialog.getEditor(), doiConfigDialog.getLnInfo());
									// Reloading the LN after the write keeps getCurrLN in step
									// with the database for later tree and table builds.
									doiConfigDialog.setCurrLN(ln);
									//更新DOI树
									doiConfigDialog.getTreeViewer().refresh();
									//同步右侧表
									notifyRefresh(doiConfigDialog.getEditor(), doiConfigDialog.getLnInfo());
								}
							});
							return Status.OK_STATUS;
						}
					};
					TaskManager.addTask(job);
				}
			}
		}
	}
	
	private void notifyRefresh(IEDConfigureEditor editor, LNInfo lnInfo) {
		EventManager.getDefault().notify("doi details", new String[] { editor.getCurrIEDName(),
				editor.getCurrLDInst(), lnInfo.getPrefix(), lnInfo.getLnClass(), lnInfo.getInst() });
	}

	public void updateDB(String item, String newValue) {
		// 根据当前编辑器和LN信息获得LN的xpath
		DOIXpath doiXpath = new DOIXpath(doiConfigDialog.getEditor(), doiConfigDialog.getLnInfo());
		String strLN = doiXpath.getStrLN();

		// 判断是否有点，获得SDI和DAI
		int pointNum = getPointNum(item);

		// 根据当前行数据，拼接a1.a11.a12样式，根据点来赋值
		String[] name = item.split("\\.");

		String xpath = strLN + getPath(item, pointNum, name);
		// 将新值更新到数据库中
		XMLDBHelper.update(xpath, newValue);
		
		// 若是DA中的dU，同时更新DOI的desc属性
		if (name[pointNum] != null && name[pointNum].equals("dU")) {
			// name[pointNum] is the last segment. A DA ending in dU also becomes the DOI's desc
			// attribute, and the label becomes doName:newValue, the same name:desc form
			// DOIConfigDialog uses.
			xpath = strLN +getDOIDESCPathByDU(name[pointNum]);
			XMLDBHelper.saveAttribute(xpath, "desc", newValue);
			if (doEntry != null) {
				doEntry.setName(doName + ":" + newValue);
			}
		}

	}

	/**
	 * Each segment before name[pointNum] becomes an SDI step and the last becomes the DAI, ending
	 * at its Val child. With pointNum 0 the DAI sits directly under the DOI.
	 */
	public String getPath(String item, int pointNum, String[] name) {
		String currLevel = null;
		// 循环获得树结构的各个层次
		// /scl:DOI[@name='Mod']/scl:SDI[@name='xx']/scl:DAI[@name='ctlModel']/scl:Val
		String sdiLevel = "/scl:DOI[@name='" + doName + "']";
		if (pointNum > 0) {
			for (int i = 0; i <= pointNum - 1; i++) {
				sdiLevel = sdiLevel + "/scl:SDI[@name='" + name[i] + "']";
			}
			currLevel = sdiLevel.trim() + "/scl:DAI[@name='" + name[pointNum] + "']/scl:Val";
		} else {
			currLevel = sdiLevel + "/scl:DAI[@name='" + name[pointNum] + "']/scl:Val";
		}

		return currLevel;
	}

	/**
	 * 根据DU获得desc属性的xpath
	 * @param DAI
	 */
	private String getDOIDESCPathByDU(String DAI) {
		if (DAI.equals("dU")) {}
		return "/scl:DOI[@name='" + doName + "']";
	}

	/**
	 * The count of '.' characters is also the index of the last segment after updateDB splits the
	 * name on dots.
	 */
	public int getPointNum(String item) {
		int count = 0;
		for (int i = 0; i < item.length(); i++) {
			Character c = new Character(item.charAt(i));
			if (c.toString().equals(".")) {
				count++;
			}
		}

		return count;
	}

}
