/*
 * Accepts only a non-blank, all-digit value that no sibling of the same priority type under
 * parentEntry already uses as its name. It returns a localized message for the first failing
 * check, or null.
 */
package com.norrezo.sct.iec61850.util;

import com.norrezo.business.scl.model.navgtree.INaviTreeEntry;
import com.norrezo.found.common.valid.DataTypeChecker;
import com.norrezo.found.ui.model.ITreeEntry;

import java.util.List;

import org.eclipse.jface.dialogs.IInputValidator;

public class NumericValidator implements IInputValidator {
    private ITreeEntry parentEntry;
    private int type;

    public NumericValidator(ITreeEntry tEntry, int type) {
        parentEntry = tEntry;
        this.type = type;
    }

    public String isValid(String newText) {
        // 判断是否只允许数字输入
        if (newText == null || newText.trim().equals(""))
            return Messages.getString("Validator.name.notnull");
        boolean isDigit = DataTypeChecker.checkDigit(newText);
        if (!isDigit) {
            return Messages.getString("Validator.name.only.num");
        }
        if (parentEntry != null) {
            List<?> substationList = parentEntry.getChildren();
            if (substationList != null) {
                for (Object aSubstationList : substationList) {
                    ITreeEntry mte = (ITreeEntry) aSubstationList;
                    // Names are compared as strings, so "01" and "1" are not treated as
                    // duplicates, and children of another priority are ignored.
                    if (((INaviTreeEntry) mte).getPriority() == type) {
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
