/*
 * Creation factory for subnetwork models that clones itself through the copy constructor and
 * leaves object creation to the inherited getNewObject.
 */
package com.norrezo.sct.subnetwork.editor;

import com.norrezo.sct.gef.ui.editor.ModelCreationFactory;

public class SNModelCreationFactory extends ModelCreationFactory {

	public SNModelCreationFactory() {
		super();
	}

	public SNModelCreationFactory(ModelCreationFactory facotry) {
		super(facotry);
	}

	@Override
	public Object clone() {
		return new SNModelCreationFactory(this);
	}

	@Override
	public Object getNewObject() {
		return super.getNewObject();
	}
}
