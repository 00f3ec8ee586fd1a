/*
 * Tree-table column headed "操作", width 70, that shows each Difference's operation as an icon with
 * empty text; each row element must be a Difference.
 */
package com.norrezo.sct.iec61850.wizards;

import com.norrezo.found.ui.model.FieldBase;
import com.norrezo.sct.iec61850.util.Difference;
import com.norrezo.sct.iec61850.util.ICDCompareDao;

import org.eclipse.swt.graphics.Image;

public class OpField extends FieldBase {
    
    public OpField() {
        super("操作", 70);
    }

    public Image getImageValue(Object element) {
        Difference diff = (Difference)element;
        ICDCompareDao.OP op = diff.getOp();
        return op.getImage();
    }

    public String getTextValue(Object element) {
        return "";
    }

}
