package com.norrezo.sct.graph.editor;

import java.util.List;

import org.eclipse.jface.action.Action;

import com.norrezo.found.common.event.EventManager;

/**
 * 单线图右键菜单中交给导航树完成的操作：复制、粘贴、克隆间隔(导航树复制SCL后回送“paste a graph”)，
 * 导入典型间隔，删除设备的逻辑节点。
 */
public class GraphEventAction extends Action {

	public static final String COPY = "graph.copyfigures", PASTE = "graph.pastefigures",
			CLONE = "graph.clonefigures", IMPORT = "graph.importbay", REMOVE_LN = "graph.removeln";
	public static final String[] IDS = { COPY, PASTE, CLONE, IMPORT, REMOVE_LN };

	private SingleLineEditor editor;

	public GraphEventAction(SingleLineEditor editor, String id) {
		this.editor = editor;
		setId(id);
		if (COPY.equals(id))
			setText("复制图形");
		else if (PASTE.equals(id))
			setText("粘贴图形");
		else if (CLONE.equals(id))
			setText("克隆间隔");
		else if (IMPORT.equals(id))
			setText("导入典型间隔");
		else
			setText("删除逻辑节点");
	}

	public void run() {
		String id = getId();
		if (IMPORT.equals(id)) {
			editor.getController().importTemplateBay(true);
		} else if (REMOVE_LN.equals(id)) {
			editor.getController().removeLNs();
		} else if (PASTE.equals(id)) {
			EventManager.getDefault().notify("paste figures", null);
		} else {
			List<String> xpaths = editor.getController().getSelectedXPaths(CLONE.equals(id) ? "Bay" : null);
			if (xpaths.size() > 0)
				EventManager.getDefault().notify(COPY.equals(id) ? "copy figures" : "clone figures", xpaths);
		}
	}
}
