/*
 * Tree-table column headed "影响", width 70, that shows each Difference's level as an icon with
 * empty text; each row element must be a Difference for the casts.
 */
package com.norrezo.sct.iec61850.wizards;

import com.norrezo.business.scl.check.LEVEL;
import com.norrezo.found.ui.model.FieldBase;
import com.norrezo.sct.iec61850.util.Difference;

import org.eclipse.swt.graphics.Image;

public class LevelField extends FieldBase {
    
    public LevelField() {
        super("影响", 70);
    }

    public Image getImageValue(Object element) {
        Difference diff = (Difference)element;
        LEVEL lv = diff.getLevel();
        return lv.getImage();
    }

    public String getTextValue(Object element) {
        return "";
    }

}
