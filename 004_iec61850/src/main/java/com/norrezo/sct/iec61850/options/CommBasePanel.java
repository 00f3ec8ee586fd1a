/*
 * Builds an options page with two groups: a radio pair that chooses between the two-layer and
 * three-layer network model, and two check boxes tied to propert's prefix auto mode and relation
 * check mode. createContent creates the widgets and sets each one from the inherited propert
 * settings object. addListeners then writes every user change straight back to that same object.
 * addListeners uses the buttons created in createContent, so it has to run after it.
 */
package com.norrezo.sct.iec61850.options;

import com.norrezo.business.scl.PropertConstants;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

public class CommBasePanel extends OptionPanel {
	
	private Button twolayerBtn;
	private Button threelayerBtn;
	private Button autoIEDBtn;
	private Button relationInspectBtn;

	public CommBasePanel(Composite parent) {
		super(parent);
	}

	@Override
	protected void createContent() {
		setLayout(new GridLayout(1, false));
		setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		
		Group group = new Group(this, SWT.NONE);
		group.setText(Messages.getString("TempletEntry.net.model")); //$NON-NLS-1$
		group.setLayout(new GridLayout(1, false));
		group.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		twolayerBtn = new Button(group, SWT.RADIO);
		twolayerBtn.setText(PropertConstants.TWOLAYER_NETWORK_MODEL);
		
		threelayerBtn = new Button(group, SWT.RADIO);
		threelayerBtn.setText(PropertConstants.THREELAYER_NETWORK_MODEL);
		// Any stored model other than the exact two-layer text falls through to the three-layer
		// button, so the group starts with one radio selected even for an unexpected value.
		String layerModel = propert.getLayerModel();
		if(layerModel.equals(PropertConstants.TWOLAYER_NETWORK_MODEL)){
			twolayerBtn.setSelection(true);
		}else{
			threelayerBtn.setSelection(true);
		}
		
		Group groupOpt = new Group(this, SWT.NONE);
		groupOpt.setText(PropertConstants.AUTO_OPT);
		groupOpt.setLayout(new GridLayout(1, false));
		groupOpt.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		autoIEDBtn = new Button(groupOpt, SWT.CHECK);
		autoIEDBtn.setText(PropertConstants.PREFIX_ADD_IEDNAME);
		autoIEDBtn.setSelection(propert.getPrefixAutoMode());
		
		relationInspectBtn = new Button(groupOpt, SWT.CHECK);
		relationInspectBtn.setText(PropertConstants.SIGNAL_RELATION_INSPECT);
		relationInspectBtn.setSelection(propert.getRelationCheckMode());
		
	}

	/**
	 * The layer model is stored as the radio button's own label, so the label constants also serve
	 * as the persisted values.
	 */
	@Override
	protected void addListeners() {
		twolayerBtn.addSelectionListener(new SelectionAdapter() {			
			@Override
			public void widgetSelected(SelectionEvent e) {
				// SWT fires a selection event on the radio being cleared as well as on the one
				// being set; checking getSelection stops the cleared button from overwriting the
				// model.
				boolean selection = twolayerBtn.getSelection();
				if(selection){
					propert.setLayerModel(twolayerBtn.getText());
				}
			}
		});
		threelayerBtn.addSelectionListener(new SelectionAdapter() {			
			@Override
			public void widgetSelected(SelectionEvent e) {
				boolean selection = threelayerBtn.getSelection();
				if(selection){
					propert.setLayerModel(threelayerBtn.getText());
				}
			}
		});
		autoIEDBtn.addSelectionListener(new SelectionAdapter() {			
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Check box states are copied without a condition, so unticking stores false.
				boolean selection = autoIEDBtn.getSelection();
				propert.setPrefixAutoMode(selection);
			}
		});
		relationInspectBtn.addSelectionListener(new SelectionAdapter() {			
			@Override
			public void widgetSelected(SelectionEvent e) {
				boolean selection = relationInspectBtn.getSelection();
				propert.setRelationCheckMode(selection);
			}
		});
	}
}
