/*
 * Builds navigation-tree info objects from one SCL logical node element held since construction.
 * Both builders use the same LN XPath. That path places the element under the given IED and
 * LDevice, by way of AccessPoint/Server, and ends with the node path from SCLModel.getLnNodePath.
 */
package com.norrezo.sct.iec61850.datset;

import com.norrezo.business.scl.model.SCLModel;
import com.norrezo.business.scl.model.navgtree.DataSetInfo;
import com.norrezo.business.scl.model.navgtree.LNInfo;

import org.dom4j.Element;

public class SCLNodeBuilder {
    private Element ele;

    public SCLNodeBuilder(Element ele) {
        super();
        this.ele = ele;
    }
    
    public LNInfo buildLNInfo(String iedName, String ldInst){
        LNInfo lnInfo = new LNInfo();
        lnInfo.lnXpath = buildLNXpath(iedName, ldInst);
        // dom4j returns null for a missing attribute, so an absent prefix, lnClass or inst is
        // stored as null.
        lnInfo.setPrefix(ele.attributeValue("prefix"));
        lnInfo.setLnClass(ele.attributeValue("lnClass"));
        lnInfo.setInst(ele.attributeValue("inst"));
        return lnInfo;
    }
    
    public DataSetInfo buildDataSetInfo(String iedName, String ldInst, String datName, String datDesc){
        DataSetInfo dataSetInfo = new DataSetInfo();
        dataSetInfo.description = datDesc;
        dataSetInfo.name = datName;
        // The data set's parent is the wrapped LN element, found by the same path that buildLNInfo
        // uses.
        dataSetInfo.parentXPath = buildLNXpath(iedName, ldInst);
        return dataSetInfo;
    }
    
    private String buildLNXpath(String iedName, String ldInst){
        // For example, IED1 and LD0 give
        // /scl:SCL/scl:IED[@name='IED1']/scl:AccessPoint/scl:Server/scl:LDevice[@inst='LD0']
        // followed by the element's node path. The names are inserted as they are, without any
        // quoting.
        String path = new StringBuilder("/scl:SCL/scl:IED[@name='").append(iedName).append("']")
                .append("/scl:AccessPoint/scl:Server")
                .append("/scl:LDevice[@inst='")
                .append(ldInst)
                .append("']")
                .append(SCLModel.getLnNodePath(ele))
                .toString();
        return path;
    }
}
