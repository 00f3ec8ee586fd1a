/*
 * Lets the user choose which data sets of a received input to import. Only the first
 * `ReceivedInput` given to `setData` is used, and `setData` must be called before the dialog area
 * is built. Every data set of every LDevice becomes one flattened table row whose check cells
 * start false. The FCDA list of each data set is stored in `hshFcda` under an "inst$name[$desc]"
 * key. Checking a row places a new LDevice holding a rebuilt DataSet into the copy in
 * `lstSelected` at index row − 1, and unchecking puts null in that slot. `getData` returns that
 * list, which holds the copy or nothing.
 */
package com.norrezo.sct.iec61850.dialog;

import com.norrezo.business.scl.model.DataSet;
import com.norrezo.business.scl.model.FCDA;
import com.norrezo.business.scl.model.LDevice;
import com.norrezo.business.scl.model.ReceivedInput;
import com.norrezo.found.common.util.StringUtil;
import com.norrezo.found.ui.app.WrappedDialog;
import com.norrezo.sct.iec61850.model.ExpImpDataSetModel;
import com.norrezo.sct.iec61850.model.ImpDataSetModel;
import com.norrezo.sct.iec61850.table.BasicExpKTable;

import de.kupzog.ktable.KTableCellResizeAdapter;
import de.kupzog.ktable.KTableCellSelectionListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class ImportDataSetDialog extends WrappedDialog {

	/**
	 * Input list from `setData`; only its first element is read.
	 */
	private List<ReceivedInput> lstReceivedInput;
	/**
	 * After `createDialogArea` has seen non-empty input, this holds exactly one copy of the first
	 * input; otherwise it is empty.
	 */
	private List<ReceivedInput> lstSelected = new ArrayList<ReceivedInput>();
	/**
	 * Maps "inst$name", or "inst$name$desc" when desc is non-empty, to the FCDA list of that data
	 * set. This lets a checked row get its FCDAs back from the values shown in the table.
	 */
	private HashMap<String, List<FCDA>> hshFcda = new HashMap<String, List<FCDA>>();
	private BasicExpKTable impKTable;

	public ImportDataSetDialog(Shell parentShell) {
		super(parentShell);
	}
	
	public void setData(List<ReceivedInput> lstReceivedInput) {
		this.lstReceivedInput = lstReceivedInput;
	}
	
	public List<ReceivedInput> getData() {
		return lstSelected;
	}
	
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);
	}
	
	@Override
	protected Point getInitialSize() {
		return new Point(535, 560);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		// With no input, a plain area is returned and `lstSelected` stays empty, so `getData`
		// returns an empty list.
		if (lstReceivedInput == null || lstReceivedInput.size() == 0) {
			return super.createDialogArea(parent);
		}
		ReceivedInput receivedInput = lstReceivedInput.get(0);
		// The copy takes only `desc` and `path`; its LDevice list is filled in later as rows are
		// checked.
		ReceivedInput copy = new ReceivedInput();
		copy.desc = receivedInput.desc;
		copy.path = receivedInput.path;
		ReceivedInput.ied = ReceivedInput.ied;
		ReceivedInput.iedName = ReceivedInput.iedName;
		ReceivedInput.iedType = ReceivedInput.iedType;
		lstSelected.add(copy);
		List<LDevice> lstLDevice = receivedInput.lstLDevice;
		// The copy has already been added here, so `getData` still returns it even though no table
		// is built.
		if (lstLDevice == null || lstLDevice.size() == 0)
			return super.createDialogArea(parent);
		Composite container = new Composite(parent, SWT.NONE);
		GridLayout container_layout = new GridLayout();
		container_layout.numColumns = 1;
		container.setLayout(container_layout);
		container.setLayoutData(new GridData(GridData.FILL_BOTH));
		ImpDataSetModel impDataSetModel = new ImpDataSetModel();
		HashMap<String, Object> content = new HashMap<String, Object>();
		// `row` runs across all LDevices, so the rows of several devices follow one another in one
		// table; cell keys are "col/row".
		int row = 0;
		for (int d = 0; d < lstLDevice.size(); d++) {
			LDevice lDevice = lstLDevice.get(d);
			List<DataSet> lstDataSet = lDevice.lstDataSet;
			if(lstDataSet == null || lstDataSet.size() == 0) {
				continue;
			}
			// `rowCount` grows by each device's data set count, so it equals the number of rows
			// written.
			impDataSetModel.rowCount += lstDataSet.size();
			for (int s = 0; s < lstDataSet.size(); s++) {
				DataSet ds = lstDataSet.get(s);
				int col = 0;
				// Before each value, a check column at `fields[col + 1]` gets a `FALSE` cell and
				// shifts the value right. For example, if only `fields[1]` is a check column, row
				// 0 gets "0/0"=`FALSE`, "1/0"=inst, "2/0"=name and "3/0"=desc.
				boolean isCheckCol = ExpImpDataSetModel.fields[col + 1]
						.isCheckColumn();
				if (isCheckCol) {
					content.put(String.valueOf(col) + "/" + String.valueOf(row),
							Boolean.FALSE);
					col++;
				}
				content.put(String.valueOf(col) + "/" + String.valueOf(row),
						lDevice.inst);
				col++;
				isCheckCol = ExpImpDataSetModel.fields[col + 1].isCheckColumn();
				if (isCheckCol) {
					content.put(String.valueOf(col) + "/" + String.valueOf(row),
							Boolean.FALSE);
					col++;
				}
				content.put(String.valueOf(col) + "/" + String.valueOf(row),
						ds.name);
				col++;
				isCheckCol = ExpImpDataSetModel.fields[col + 1].isCheckColumn();
				if (isCheckCol) {
					content.put(String.valueOf(col) + "/" + String.valueOf(row),
							Boolean.FALSE);
					col++;
				}
				content.put(String.valueOf(col) + "/" + String.valueOf(row),
						ds.desc);
				// Built in the same form as the key in `update`, so the lookup there can find
				// these FCDAs.
				StringBuilder key = new StringBuilder(String.valueOf(lDevice.inst) + "$" + ds.name);
				if(!StringUtil.isEmpty(ds.desc)) {
					key.append("$" + ds.desc);
				}
				hshFcda.put(key.toString(), ds.lstFCDA);
				row++;
			}
		}
		// If no LDevice has data sets, null is returned instead of a container.
		if (content.isEmpty() || content.size() == 0)
			return null;
		impDataSetModel.setDatas(content);
		impKTable = new BasicExpKTable(container);
		impKTable.setLayoutData(new GridData(GridData.FILL_BOTH));
		impDataSetModel.setTable(impKTable);
		impKTable.setModel(impDataSetModel);
		// Redraws the table after a column resize so the cells are painted at the new widths.
		impKTable.addCellResizeListener(new KTableCellResizeAdapter() {
			@Override
			public void columnResized(int col, int newWidth) {
				impKTable.redraw();
			}
		});
		impKTable.addCellSelectionListener(new ImportSelectionListener());
		parent.forceFocus();
		return container;
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(Messages.getString("ImportDataSetDialog.dialog.title")); //$NON-NLS-1$
	}

	/**
	 * A click on a normal cell toggles that row, and a click on a fixed header cell toggles the
	 * column one to its left for every row.
	 */
	class ImportSelectionListener implements KTableCellSelectionListener {
		@Override
		public void cellSelected(int col, int row, int statemask) {
			update(col, row, false);
		}

		@Override
		public void fixedCellSelected(int col, int row, int statemask) {
			ImpDataSetModel myModel = (ImpDataSetModel) impKTable.getModel();
			for (int r = 1; r <= myModel.rowCount; r++) {
				update(col - 1, r, true);
			}
		}

		/**
		 * A `Boolean` cell is toggled and the selection list updated. A non-`Boolean` cell is
		 * retried one column to the left with `isFixed` true, and since a non-`Boolean` cell then
		 * returns at once, the retry goes at most one step.
		 */
		void update(int col, int row, boolean isFixed) {
			ImpDataSetModel myModel = (ImpDataSetModel) impKTable.getModel();
			Object cellValue = myModel.getContentAt(col, row);
			if (cellValue instanceof Boolean) {
				// `checked` is the value before the click, so true means the row is being
				// unchecked.
				Boolean checked = Boolean.valueOf(String.valueOf(cellValue));
				ReceivedInput receivedInput = lstSelected.get(0);
				if (checked) {// uncheck
					// Only the fixed or redirected path writes the new value into the model here;
					// a direct click on a `Boolean` cell does not change the content in this
					// method.
					if (isFixed)
						myModel.setContentAt(col, row, false);
					if (receivedInput != null && receivedInput.lstLDevice != null) {
						// The slot is set to null rather than removed, so the indexes of later
						// rows stay valid.
						receivedInput.lstLDevice.set(row - 1, null);
					}
				} else {
					if (isFixed)
						myModel.setContentAt(col, row, true);
					String dsDesc = null;
					String dsName = null;
					String lDviceInst = null;
					// Finds inst, name and desc relative to the check column: from column 1 it
					// reads columns 2, 3 and 4; from 2 it reads 1, 3 and 4; from 3 it reads 1, 2
					// and 4.
					switch (col) {
					case 1: {// col==1
						lDviceInst = String.valueOf(myModel.getContentAt(col
								+ 1, row));
						dsName = String.valueOf(myModel.getContentAt(col + 2,
								row));
						dsDesc = String.valueOf(myModel.getContentAt(col + 3,
								row));
						break;
					}
					case 2: {// col==2
						lDviceInst = String.valueOf(myModel.getContentAt(col
								- 1, row));
						dsName = String.valueOf(myModel.getContentAt(col + 1,
								row));
						dsDesc = String.valueOf(myModel.getContentAt(col + 2,
								row));
						break;
					}
					case 3: {// col==3
						lDviceInst = String.valueOf(myModel.getContentAt(col
								- 2, row));
						dsName = String.valueOf(myModel.getContentAt(col - 1,
								row));
						dsDesc = String.valueOf(myModel.getContentAt(col + 1,
								row));
						break;
					}
					default:
						new RuntimeException("No supported!");
					}

					DataSet ds = new DataSet();
					ds.desc = dsDesc;
					ds.name = dsName;
					StringBuffer key = new StringBuffer(String.valueOf(lDviceInst) + "$" + dsName);
					if(!StringUtil.isEmpty(dsDesc)) {
						key.append("$" + dsDesc);
					}
					if (hshFcda.get(key.toString()) != null)
						ds.lstFCDA.addAll(hshFcda.get(key.toString()));
					List<LDevice> lst = receivedInput.lstLDevice;
					// The list is first filled with `rowCount` nulls so that `set(row - 1, …)` has
					// a slot for every row. `nCopies` returns an immutable list, so it is wrapped
					// in an `ArrayList` to allow `set`.
					if (lst == null || lst.size() == 0) {
						List<LDevice> lstTemp = Collections.nCopies(
								myModel.rowCount, null);
						receivedInput.lstLDevice = new ArrayList<LDevice>(
								lstTemp);
					}
					// Each checked row becomes its own LDevice with one DataSet, even when several
					// rows share the same inst.
					LDevice lDvice = new LDevice();
					lDvice.inst = lDviceInst;
					lDvice.lstDataSet.add(ds);
					receivedInput.lstLDevice.set(row - 1, lDvice);
				}
				// Redraws so the changed check state is painted.
				impKTable.redraw();
			} else {
				if (isFixed)
					return;
				update(col - 1, row, true);
			}
		}
	}
}
