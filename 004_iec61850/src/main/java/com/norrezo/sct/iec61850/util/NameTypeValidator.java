/*
 * Validates dialog input by rejecting a blank name, one with characters NameValidUtil flags, or
 * one already used by a sibling of the same priority type under parentEntry. isValid returns a
 * localized message for the first failing check, or null when the name passes.
 */
package com.norrezo.sct.iec61850.util;

import com.norrezo.business.scl.model.navgtree.INaviTreeEntry;
import com.norrezo.found.common.valid.NameValidUtil;
import com.norrezo.found.ui.model.ITreeEntry;

import java.util.List;

import org.eclipse.jface.dialogs.IInputValidator;

/**
 * 数据验证
 */
public class NameTypeValidator implements IInputValidator {
	private ITreeEntry parentEntry;
	private int type;

	public NameTypeValidator(ITreeEntry tEntry, int type) {
		this.parentEntry = tEntry;
		this.type = type;
	}

	public String isValid(String newText) {
		if (newText == null || newText.trim().equals(""))
			return Messages.getString("Validator.name.notnull");
		if(NameValidUtil.haveInvalidChar(newText)){
			return Messages.getString("Validator.name.pattern");
		}
		if (parentEntry != null) {
			List<?> substationList = parentEntry.getChildren();
			if (substationList != null) {
				for (Object aSubstationList : substationList) {
					INaviTreeEntry mte = (INaviTreeEntry) aSubstationList;
					// Only siblings whose priority equals type count, so the same name under
					// another type is allowed; every child must be an INaviTreeEntry for the cast
					// above.
					if (mte.getPriority() == type) {
						if (newText.equals(mte.getName())) {
							return Messages.getString("Validator.name.duplicated");
						}
					}
				}
			}
		}
		return null;
	}
}
