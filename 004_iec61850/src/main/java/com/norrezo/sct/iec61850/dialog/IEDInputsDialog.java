/*
 * Edits which other IEDs are linked to the IED `iedName`, using a comma-separated string of IED
 * names held in the inherited `item`. `initData` splits the database list of "name:desc" entries
 * into an unlinked list and a linked list according to `item`. IEDs move between the lists with
 * the arrow buttons or by double-clicking. A move into the linked list is first checked against
 * `RelationsConfig` limits per IED type. On OK, the linked entries are reduced back to their names
 * and joined with commas into `item`; Cancel leaves `item` as it was.
 */
package com.norrezo.sct.iec61850.dialog;

import com.norrezo.business.scl.das.IEDDAO;
import com.norrezo.business.scl.util.RelationsConfig;
import com.norrezo.found.common.util.StringUtil;
import com.norrezo.found.ui.table.KTableEditorDialog;
import com.norrezo.found.ui.util.DialogHelper;
import com.norrezo.found.ui.util.SwtUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;

public class IEDInputsDialog extends KTableEditorDialog {

	private List otherList;
	private List relateList;
	private Button btAdd;
	private Button btDel;
	private String iedName;

	/**
	 * `outIeds` is passed to the superclass as the edited item, and `initData` reads it back as
	 * `item`.
	 */
	public IEDInputsDialog(Shell parent, String iedName, String outIeds) {
		super(parent, outIeds);
		this.iedName = iedName;
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite container = (Composite) super.createDialogArea(parent);
		container.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true, 1, 1));
		container.setLayout(SwtUtil.getGridLayout(3));

		SwtUtil.createLabel(container, "未关联装置列表：", null);
		SwtUtil.createLabel(container, "", null);
		SwtUtil.createLabel(container, "已关联装置列表：", null);
		GridData listData = new GridData(GridData.FILL_VERTICAL);
		listData.widthHint = 200;
		otherList = SwtUtil.createList(container, listData);
		GridData btData = new GridData(GridData.FILL_VERTICAL);
		btData.widthHint = 60;
		Composite btComp = SwtUtil.createComposite(container, btData, 1);
		// Both buttons grab vertical space, one aligned to its cell's end and the other to its
		// start, so the pair meets at the middle of the column.
		btAdd = SwtUtil.createPushButton(btComp, "->", new GridData(SWT.FILL, SWT.END, true, true));
		btDel = SwtUtil.createPushButton(btComp, "<-", new GridData(SWT.FILL, SWT.BEGINNING, true, true));
		relateList = SwtUtil.createList(container, listData);

		// A double-click does the same as the matching arrow button, so the type check also
		// applies to double-clicks.
		otherList.addMouseListener(new MouseListener() {

			@Override
			public void mouseUp(MouseEvent e) {
			}

			@Override
			public void mouseDown(MouseEvent e) {
			}

			@Override
			public void mouseDoubleClick(MouseEvent e) {
				addRelateIED();
			}
		});
		relateList.addMouseListener(new MouseListener() {

			@Override
			public void mouseUp(MouseEvent e) {
			}

			@Override
			public void mouseDown(MouseEvent e) {
			}

			@Override
			public void mouseDoubleClick(MouseEvent e) {
				delRelateIED();
			}

		});
		btAdd.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				addRelateIED();
			}

		});
		btDel.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				delRelateIED();
			}

		});
		// Runs only after both lists exist, because it fills them.
		initData();
		return container;
	}

	private void initData() {
		java.util.List<String> allNameDesc = IEDDAO.getAllIEDNameDesc();
		Map<String, String> iedMap = new HashMap<String, String>();
		for(String nameDesc : allNameDesc) {
			// The key is the text before the first colon; for example "P1:line prot" gives "P1".
			// If two entries share a name, the later one wins in the map.
			String ied = nameDesc.split(":")[0];
			iedMap.put(ied, nameDesc);
		}
		// Removes the dialog's own IED from the candidates so it cannot be linked to itself.
		allNameDesc.remove(iedMap.get(iedName));

		String outIed = (String) item;

		java.util.List<String> relaNameDesc = new ArrayList<String>();
		// If `item` is empty, every other IED starts in the unlinked list.
		if(!StringUtil.isEmpty(outIed)) {
			String[] outIeds = outIed.split(",");
			for(String ied : outIeds) {
				String nameDesc = iedMap.get(ied);
				// Names in `item` that have no database entry are dropped, so pressing OK removes
				// them from the saved string.
				if(nameDesc != null) {
					relaNameDesc.add(nameDesc);
					allNameDesc.remove(nameDesc);
				}
			}
		}
		otherList.setItems(allNameDesc.toArray(new String[allNameDesc.size()]));
		relateList.setItems(relaNameDesc.toArray(new String[relaNameDesc.size()]));
	}

	/**
	 * Inserts the selected source items at the target's selected index, or appends them if nothing
	 * is selected. `index` is advanced after each insert so the moved items keep their order; for
	 * example, two items moved while target row 1 is selected land at rows 1 and 2.
	 */
	private void moveIEDs(List srcList, List targetList) {
		String[] selIeds = srcList.getSelection();
		// If nothing is selected, the method does nothing.
		if(selIeds == null || selIeds.length < 1) {
			return;
		}
		int index = targetList.getSelectionIndex();
		if(index < 0) {
			index = targetList.getItemCount();
		}
		for(String selIed : selIeds) {
			srcList.remove(selIed);
			targetList.add(selIed, index);
			index ++;
		}
	}

	/**
	 * Counts the IEDs of each type across the already linked entries plus the new selection, and
	 * checks each type count with `checkRelation` before allowing the move. The first non-null
	 * message is shown as a warning and cancels the whole move.
	 */
	private void addRelateIED() {
		String[] selIeds = otherList.getSelection();
		Map<String, Integer> iedMap = new HashMap<String, Integer>();
		RelationsConfig relaCfg = RelationsConfig.getInstance();

		java.util.List<String> allOutIeds = new ArrayList<String>();
		allOutIeds.addAll(Arrays.asList(relateList.getItems()));
		allOutIeds.addAll(Arrays.asList(selIeds));
		for(String outIed : allOutIeds) {
			// The type is looked up from the full "name:desc" list entry, not from the bare name.
			String outIedType = relaCfg.getIedType(outIed);
			Integer num = iedMap.get(outIedType);
			// The first IED of a type is stored as 0, so the stored count is one less than the
			// number of IEDs; for example, two IEDs of one type give 1.
			if(num == null) {
				num = 0;
			}else {
				num = num + 1;
			}
			iedMap.put(outIedType, num);
		}

		// `HashMap` iteration order is unspecified, so when several types fail, which warning
		// appears is not fixed.
		for(Map.Entry<String, Integer> iedEntry : iedMap.entrySet()) {
			String outIed = iedEntry.getKey();
			int num = iedEntry.getValue();
			String msg = relaCfg.checkRelation(iedName, outIed, num);
			if(msg != null) {
				DialogHelper.showWarning(msg);
				return;
			}
		}
		moveIEDs(otherList, relateList);
	}

	private void delRelateIED() {
		moveIEDs(relateList, otherList);
	}

	@Override
	protected void buttonPressed(int buttonId) {
		if(buttonId == OK) {
			// Strips each entry back to its name before joining, for example "P1:line prot" and
			// "P2:bus" become "P1,P2"; an empty linked list stores "".
			String[] relIeds = relateList.getItems();
			if(relIeds != null && relIeds.length > 0) {
				java.util.List<String> relList = new ArrayList<String>();
				for(String relIed : relIeds) {
					relList.add(relIed.split(":")[0]);
				}
				relIeds = relList.toArray(new String[relList.size()]);
				item = StringUtil.arrayToString(relIeds, ",");
			}else {
				item = "";
			}
		}
		super.buttonPressed(buttonId);
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, OK, "确定", true);
		createButton(parent, CANCEL, "取消", false);
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText("虚端子关联装置配置");
	}

	@Override
	protected Point getInitialSize() {
		return new Point(523, 300);
	}

}
