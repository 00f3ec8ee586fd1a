/*
 * Column "描述", width 380, showing the Difference message; when infect is non-null it is appended,
 * so message A with infect B gives "A，B。".
 */
package com.norrezo.sct.iec61850.wizards;

import com.norrezo.found.ui.model.FieldBase;
import com.norrezo.sct.iec61850.util.Difference;

public class MsgField extends FieldBase {
    
    public MsgField() {
        super("描述", 380);
    }

    public String getTextValue(Object element) {
        Difference diff= (Difference)element;
        if(diff.getInfect() ==null)
            return diff.getMsg();
        else
            return diff.getMsg() + "，" + diff.getInfect() + "。";
    }

}
