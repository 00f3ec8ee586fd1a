/*
 * Column "位置", width 160, showing each Difference's name as text.
 */
package com.norrezo.sct.iec61850.wizards;

import com.norrezo.found.ui.model.FieldBase;
import com.norrezo.sct.iec61850.util.Difference;

public class NameField extends FieldBase {
    
    public NameField() {
        super("位置", 160);
    }

    public String getTextValue(Object element) {
        Difference diff = (Difference)element;
        return diff.getName();
    }

}
