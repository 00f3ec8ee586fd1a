/*
 * Base for batch IED exports. It holds the IED names, the target directory and the console.
 * Subclasses run the export and call exportReport, which prints counts and name lists built by
 * getIedNames.
 */
package com.norrezo.sct.iec61850.progress;

import com.norrezo.found.ui.view.ConsoleManager;

import java.util.List;

import org.eclipse.jface.operation.IRunnableWithProgress;

/**
 * IED文件批量导出进度条
 */
public abstract class IEDExportProgress implements IRunnableWithProgress {
	
	protected String path;
	protected List<String> ieds;
	protected ConsoleManager console = ConsoleManager.getInstance();

	public IEDExportProgress(List<String> ieds, String path) {
		this.ieds = ieds;
		this.path = path;
	}

	/**
	 * 获取IED名称统计数据
	 * @param ieds
	 * @return
	 */
	protected String getIedNames(List<String> ieds) {
		StringBuilder sb = new StringBuilder();
		int num = 0;
		for (String iedName : ieds) {
			num++;
			// A comma goes before every name except the first, and a line break is added when num
			// is a multiple of 10. With 12 names, the 10th and 11th start new lines. An empty list
			// yields only the closing mark.
			if (sb.length() != 0) {
				sb.append("，");
				if (num % 10 == 0) sb.append("\n");
			}
			sb.append(iedName);
		}
		sb.append("。\n");
		return sb.toString();
	}
	
	/**
	 * 导出报告，包括导出成功和失败的IED集合
	 * @param type
	 * @param iedsPass
	 * @param iedsFail
	 */
	protected void exportReport(String type, List<String> iedsPass, List<String> iedsFail) {
		String msg = "-------------" + type + "文件导出结果-------------\n";
		if (iedsPass.size() > 0) {
			msg += iedsPass.size() + "个成功导出：" + getIedNames(iedsPass);
		}
		if (iedsFail.size() > 0) {
			msg += iedsFail.size() + "个导出失败：" + getIedNames(iedsFail) + "错误原因请参考问题视图。\n";
		}
		// The total counts both lists, so two empty lists print the header and a count of 0.
		msg += "一共处理 " + (iedsPass.size() + iedsFail.size()) + " 台装置。\n";
		ConsoleManager.getInstance().append(msg, false);
	}

}
