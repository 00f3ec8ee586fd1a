/*
 * Data set table model that runs the inherited initialize() and then loads its column fields from
 * impDataSetfield.xml.
 */
package com.norrezo.sct.iec61850.model;

import com.norrezo.sct.iec61850.field.FieldUtil;

public class ImpDataSetModel extends ExpImpDataSetModel {

    public ImpDataSetModel() {
        initialize();
        fields = FieldUtil.readFields("com/norrezo/sct/iec61850/field/impDataSetfield.xml");
    }

}
