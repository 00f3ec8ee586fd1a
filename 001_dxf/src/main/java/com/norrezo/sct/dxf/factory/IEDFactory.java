/*
 * Builds the GEF model for one IED's signal links from the SCL data: the IED sits in the middle,
 * IEDs that only feed it go on the left, and IEDs it feeds go on the right. For each neighbour,
 * ExtRef entries from the receiving IED's Inputs are grouped into pairs of access points, one on
 * each IED, and each ExtRef reached becomes an out pin, an in pin and a Connection between them.
 * The constructor does all the work in a fixed order: gather relations, let PosFactory place IEDs
 * and access points, then attach the IEDs under the Diagram inside the returned VPDiagram.
 */
package com.norrezo.sct.dxf.factory;

import com.norrezo.business.scl.das.FcdaDAO;
import com.norrezo.business.scl.das.GOOSEInputDAO;
import com.norrezo.business.scl.das.IEDDAO;
import com.norrezo.business.scl.model.SCL;
import com.norrezo.found.common.Constants;
import com.norrezo.found.common.util.StringUtil;
import com.norrezo.found.file.xml.DOM4JNodeHelper;
import com.norrezo.found.xmldb.XMLDBHelper;
import com.norrezo.sct.draw.das.IEDConnect;
import com.norrezo.sct.dxf.model.AccessPoint;
import com.norrezo.sct.dxf.model.Connection;
import com.norrezo.sct.dxf.model.Diagram;
import com.norrezo.sct.dxf.model.IED;
import com.norrezo.sct.dxf.model.Node;
import com.norrezo.sct.dxf.model.Pin;
import com.norrezo.sct.dxf.model.RelatedIED;
import com.norrezo.sct.dxf.model.VPDiagram;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Element;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.swt.graphics.Color;

public class IEDFactory {
    
	/**
	 * Static, so shared by every instance; PrintGEFAction sets it to black while printing and back
	 * to white.
	 */
	public static Color color = ColorConstants.white;
    private VPDiagram vpDiagram;
    /**
     * IEDs that send inputs to the main IED and are not also among its outputs.
     */
    List<IED> leftIEDs = new ArrayList<IED>();
    List<IED> rightIEDs = new ArrayList<IED>();//存放由当前IED传输到其他IED的IED对象集合
    private IED mainIED;
    /**
     * Access points created on the main IED's left or right side, in creation order;
     * PosFactory.calcIEDpos gets both lists.
     */
    List<AccessPoint> leftAccPoints = new ArrayList<AccessPoint>();
    List<AccessPoint> rightAccPoints = new ArrayList<AccessPoint>();
    private Diagram diagram;
    private String iedName;
    
    public IEDFactory(String iedName){
        vpDiagram = new VPDiagram();
        this.iedName = iedName;
        String desc = XMLDBHelper.getAttributeValue(SCL.getIEDXPath(iedName) + "/@desc");
        mainIED = new IED(iedName, desc);
        diagram = new Diagram();
        init();
        getRelations(iedName);
        // Positions are computed only after getRelations has filled every list, and before
        // addChild attaches the IEDs.
        PosFactory.calcIEDpos(leftIEDs, leftAccPoints, rightAccPoints, rightIEDs, mainIED);
        PosFactory.calcDiagram(diagram);
        addChild();
    }
    
    private void init() {
        leftIEDs.clear();
        rightIEDs.clear();
        leftAccPoints.clear();
        rightAccPoints.clear();
        diagram.getIedModel().clear();
        // Adds 41 blank Node children to the diagram ahead of the IEDs that addChild appends
        // later.
        for(int i = 0; i < 41; i++) {
            diagram.addChild(new Node());
        }
    }
    
    private void addChild() {
        vpDiagram.addChild(diagram);
        // Child order is left IEDs, then the main IED, then right IEDs.
        for(IED ied: leftIEDs){
            diagram.addChild(ied);
        }
        diagram.addChild(mainIED);//中间的IED
        for(IED ied: rightIEDs){
            diagram.addChild(ied);
        }
    }
    
    public VPDiagram getDiargam() {
        return vpDiagram;
    }
    
    @SuppressWarnings("unchecked")
    private void getRelations(String iedName){
        List<com.norrezo.business.scl.model.IED> inPuts = IEDConnect.getInputIEDs(iedName);
        List<com.norrezo.business.scl.model.IED> outPuts = IEDConnect.getOutputIEDs(iedName);
        //初始化左右两边的IED
        for(com.norrezo.business.scl.model.IED ied: inPuts) {
            leftIEDs.add(new IED(ied.getName(), ied.getDesc()));
        }
        // An IED that is both sender and receiver moves to the right: its left entry, the first
        // match on trimmed name, is removed. For inputs {A, B} and outputs {B, C}, left ends as
        // {A} and right as {B, C}. The break right after remove also keeps the for-each iterator
        // from throwing ConcurrentModificationException.
        for(com.norrezo.business.scl.model.IED ied: outPuts) {
            for(IED inied: leftIEDs)
                if(inied.getIedName().trim().equals(ied.getName().trim())){
                    leftIEDs.remove(inied);
                    break;
                }
            rightIEDs.add(new IED(ied.getName(), ied.getDesc()));
        }
        // handleLeftIEDs must run first, since it creates the main IED's RelatedIED that
        // handleRightIEDs fetches with get(0).
        handleLeftIEDs();
        handleRightIEDs();
        handleDiagram();
    }
    
    @SuppressWarnings("unchecked")
    private void handleLeftIEDs() {
        //首先添加入端的信息
        String outIedName;
        RelatedIED mainRelatedIed = new RelatedIED(mainIED);
        mainIED.addRelatedIED(mainRelatedIed);
        for(IED ied : leftIEDs) {
            outIedName = ied.getIedName();
            RelatedIED relateIed = new RelatedIED(ied);
            ied.addRelatedIED(relateIed);//添加关联IED
            // Each element is one access point of the main IED holding copies of its ExtRefs whose
            // iedName is this left IED; elements with none are skipped.
            List<Element> accPoints = this.getInPutsInfo(iedName, outIedName);
            for(Element accPoint: accPoints) {
                List extrefs = accPoint.elements();
                int size = extrefs.size();
                if(size == 0) {
                    continue;
                }
                List<String> points = confNumOfAcc(extrefs); //配置接入点
                List<AccessPoint> outAccPoints = new ArrayList<AccessPoint>();
                List<AccessPoint> inAccPoints = new ArrayList<AccessPoint>();
                String accPointName = accPoint.attributeValue("name"); // 接入点名字，用于显示
                //分别为左右两边的IED设置接入点信息
                for(int j =0; j < points.size(); j++){
                    AccessPoint inAccPoint = new AccessPoint(accPointName, mainRelatedIed);
                    inAccPoint.setLeft(true);
                    mainRelatedIed.addAccPoint(inAccPoint);
                    leftAccPoints.add(inAccPoint);
                    inAccPoints.add(inAccPoint);
                    AccessPoint outAccPoint = new AccessPoint(points.get(j), relateIed);
                    outAccPoint.setLeft(false);
                    relateIed.addAccPoint(outAccPoint);
                    outAccPoints.add(outAccPoint);
                }
                //为左边(出线端)的接入点设置管脚
                for(Object ext: extrefs) {
                    Element extref = (Element)ext;
                    String ldInst = extref.attributeValue("ldInst");
                    String intAddr = extref.attributeValue("intAddr");
                    // The break ends the whole ExtRef loop, at the same place confNumOfAcc
                    // stopped; since the query filtered on iedName equal to outIedName, every
                    // ExtRef reached here has its source access point in points and indexOf finds
                    // it.
                    if(StringUtil.isEmpty(intAddr)) {
                        //如果没有intAddr，则该pin无意义
                        break;
                    }
                    String outPointName = SCL.getAccessPointName(outIedName, ldInst);
                    int index = points.indexOf(outPointName);
                    AccessPoint outAccPoint = outAccPoints.get(index);
                    AccessPoint inAccPoint = inAccPoints.get(index);
                    // The out pin sits on the sender's access point and the in pin on the main
                    // IED's, and Connection gets the sender's pin first.
                    Pin outPin = makeOutPin(extref, outAccPoint);                    
                    //为右边(入线端)的接入点设置管脚
                    Pin inPin = makeInPin(extref, inAccPoint, iedName);
                    inPin.setConIED(outIedName);
                    //添加关联连接线信息
                    new Connection(outPin, inPin);                    
                }
            }
        }
    }
    
    /**
     * 设置出线管脚属性值
     * @param extref
     * @param point
     */
    private Pin makeOutPin(Element extref, AccessPoint point) {
        String name = extref.attributeValue("iedName");
        String ldInst = extref.attributeValue("ldInst");
        String prefix = extref.attributeValue("prefix");
        String lnClass = extref.attributeValue("lnClass");
        String lnInst = extref.attributeValue("lnInst");
        String doName = extref.attributeValue("doName");
        // A missing daName becomes an empty string; the other attributes stay null when absent.
        String daName = extref.attributeValue("daName", "");
        Pin inPin = new Pin(point);
        inPin.setLdInst(ldInst);
        inPin.setPrefix(prefix);
        inPin.setLnClass(lnClass);
        inPin.setLnInst(lnInst);
        inPin.setDoName(doName);
        inPin.setDaName(daName);
        inPin.setIedName(name);
        // 管脚值设置
        FcdaDAO fcdaDao = FcdaDAO.getInstance();
        // The description is looked up on the sending IED named by the ExtRef, using the data
        // object path without daName.
        String desc = fcdaDao.getFCDADesc(name, ldInst, prefix, lnClass, lnInst, doName);
        inPin.setDoDesc(desc);
        // 把管脚添加到接入点中
        point.addPin(inPin);
        return inPin;
    }
    
    /**
     * 设置入线管脚属性值
     * @param extref
     * @param point
     * @param name
     */
    private Pin makeInPin(Element extref, AccessPoint point, String name) {
        String intAddr = extref.attributeValue("intAddr", "");
        Pin pin = new Pin(point);
        // 把管脚添加到接入点中
        point.addPin(pin);
        pin.setIntAddr(intAddr);
        // 管脚值设置(获得内部描述)
        if(!intAddr.equals("")){
             String ld = SCL.getIntAddrInfo(intAddr)[0];
             if(!StringUtil.isEmpty(ld)) {
                 String ldXpath = 
                     "/scl:SCL/scl:IED[@name='" + name + 
                     "']/scl:AccessPoint/scl:Server/scl:LDevice[@inst='" + ld + "']";
                 Element ldData = XMLDBHelper.selectSingleNode(ldXpath);
                 pin.setDoDesc(GOOSEInputDAO.getInnerDesc(extref, ldData));
             }
        }
        return pin;
    }
    
    @SuppressWarnings("unchecked")
    private void handleRightIEDs() {
        //首先添加出端的信息
        RelatedIED mainRelatedIed = (RelatedIED) mainIED.getRelatedIEDs().get(0);
        for(IED ied : rightIEDs) {
            String outIedName = ied.getIedName();
            RelatedIED relateIed = new RelatedIED(ied);
            ied.addRelatedIED(relateIed);//添加关联IED
            // These lists hold the pairs for one right IED across all its access points:
            // inAccPoints on the main IED, outAccPoints on the right IED, matched by index.
            List<AccessPoint> outAccPoints = new ArrayList<AccessPoint>();
            List<AccessPoint> inAccPoints = new ArrayList<AccessPoint>();
            // outEles are ExtRefs by which the main IED receives from this IED; inEles are those
            // by which this IED receives from the main IED.
            List<Element> outEles = this.getInPutsInfo(iedName, outIedName);
            List<Element> inEles = this.getInPutsInfo(outIedName, iedName);
            for(Element inEle: inEles) {
                List extrefs = inEle.elements();
                int size = extrefs.size();
                if(size == 0) {
                    continue;
                }
                // Here points names the main IED's access points feeding this right-IED access
                // point, so the main side is named from points and the right side from
                // accPointName, the reverse of handleLeftIEDs.
                List<String> points = confNumOfAcc(extrefs); //配置接入点
                String accPointName = inEle.attributeValue("name"); // 接入点名字，用于显示
                //分别为左右两边的IED设置接入点信息
                for(int j =0; j < points.size(); j++){
                    AccessPoint inAccPoint = new AccessPoint(points.get(j), mainRelatedIed);
                    inAccPoint.setLeft(false);
                    mainRelatedIed.addAccPoint(inAccPoint);
                    rightAccPoints.add(inAccPoint);
                    inAccPoints.add(inAccPoint);
                    AccessPoint outAccPoint = new AccessPoint(accPointName, relateIed);
                    outAccPoint.setLeft(true);
                    relateIed.addAccPoint(outAccPoint);
                    outAccPoints.add(outAccPoint);
                }
                //为左边(出线端)的接入点设置管脚
                for(Object ext: extrefs) {
                    Element extref = (Element)ext;
                    String ldInst = extref.attributeValue("ldInst");
                    String intAddr = extref.attributeValue("intAddr");
                    if(StringUtil.isEmpty(intAddr)) {
                        //如果没有intAddr，则该pin无意义
                        break;
                    }
                    String pointName = SCL.getAccessPointName(iedName, ldInst);
                    // Pairs accumulate over every access point of the right IED, so one main-side
                    // name can repeat; the first pass keeps indexes whose main-side name equals
                    // pointName, the second picks the one whose right-side name is this access
                    // point. If main G1 feeds right S1 and S2, pairs are 0 (G1,S1) and 1 (G1,S2),
                    // and an ExtRef under S2 gets index 1. With no match, index stays 0.
                    int index = 0;
                    List<Integer> indexs = new ArrayList<Integer>();
                    for(int k = 0; k < inAccPoints.size(); k++) {
                        if(inAccPoints.get(k).getAccPointName().trim().equals(pointName)){
                            indexs.add(k);
                        }
                    }
                    for(int u = 0; u < indexs.size(); u++) {
                        if(outAccPoints.get(indexs.get(u)).getAccPointName().trim().equals(accPointName)){
                            index = indexs.get(u);
                            break;
                        }                            
                    }
                    AccessPoint outAccPoint = outAccPoints.get(index);
                    AccessPoint inAccPoint = inAccPoints.get(index);
                    // The in pin is on the right IED and takes its internal description from that
                    // IED; the out pin on the main IED records the right IED as its connected IED.
                    Pin inPin = makeInPin(extref, outAccPoint, outIedName);
                    //为右边(入线端)的接入点设置管脚
                    Pin outPin = makeOutPin(extref, inAccPoint);
                    outPin.setConIED(outIedName);
                    //添加关联连接线信息
                    new Connection(outPin, inPin);                    
                }
            }
            // Second pass, for data flowing from this right IED into the main IED, reuses pairs
            // from the first pass when both names match.
            for(Element outEle: outEles) {
                List outExtrefs = outEle.elements();
                int outSize = outExtrefs.size();
                if(outSize == 0) {
                    continue;
                }
                String mainPointName = outEle.attributeValue("name");
                for(Object ext: outExtrefs) {
                    // Indexes are rebuilt for each ExtRef because the else branch appends pairs,
                    // so later ExtRefs from the same source access point reuse the new pair
                    // instead of adding another.
                    List<Integer> indexs = new ArrayList<Integer>();
                    for(int j = 0; j < inAccPoints.size(); j++) 
                        if(inAccPoints.get(j).getAccPointName().trim().equals(mainPointName))
                            indexs.add(j);
                    Element extref = (Element)ext;
                    String ldInst = extref.attributeValue("ldInst");
                    String intAddr = extref.attributeValue("intAddr");
                    if(StringUtil.isEmpty(intAddr)) {
                        //如果没有intAddr，则该pin无意义
                        break;
                    }
                    String pointName = SCL.getAccessPointName(outIedName, ldInst);
                    boolean isExist = false;
                    int index = 0;
                    for(int k = 0; k < indexs.size(); k++) {
                        if(outAccPoints.get(indexs.get(k)).getAccPointName().trim().equals(pointName)) {
                            isExist = true;
                            index = indexs.get(k);
                            break;
                        }
                    }
                    if(isExist) {
                        AccessPoint inAccPoint = inAccPoints.get(index);
                        AccessPoint outAccPoint = outAccPoints.get(index);
                        Pin outPin = makeOutPin(extref, outAccPoint);
                        //为右边(入线端)的接入点设置管脚
                        Pin inPin = makeInPin(extref, inAccPoint, iedName);
                        inPin.setConIED(outIedName);
                        //添加关联连接线信息
                        new Connection(outPin, inPin);                        
                    }else{
                        AccessPoint inAccPoint = new AccessPoint(mainPointName, mainRelatedIed);
                        inAccPoint.setLeft(false);
                        mainRelatedIed.addAccPoint(inAccPoint);
                        rightAccPoints.add(inAccPoint);
                        inAccPoints.add(inAccPoint);
                        AccessPoint outAccPoint = new AccessPoint(pointName, relateIed);
                        outAccPoint.setLeft(true);
                        relateIed.addAccPoint(outAccPoint);
                        outAccPoints.add(outAccPoint);
                        Pin outPin = makeOutPin(extref, outAccPoint);
                        //为右边(入线端)的接入点设置管脚
                        Pin inPin = makeInPin(extref, inAccPoint, iedName);
                        inPin.setConIED(outIedName);
                        //添加关联连接线信息
                        new Connection(outPin, inPin);
                        
                    }
                }
            }
        }
    }
    
    private void handleDiagram() {
        
    }
    
    /**
     * Returns the distinct access point names of the sending IEDs named in the ExtRefs, in
     * first-seen order, stopping at the first ExtRef without intAddr; ExtRefs from G1, G1, M1 give
     * [G1, M1], and the list is empty if the first one lacks intAddr.
     */
    @SuppressWarnings("unchecked")
    private List<String> confNumOfAcc(List extrefs) {
        String name;
        String ldInst;
        String intAddr;
        List<String> accPoints = new ArrayList<String>();
        for(Object ext: extrefs) {
            Element extref = (Element)ext;
            name = extref.attributeValue("iedName");
            ldInst = extref.attributeValue("ldInst");
            intAddr = extref.attributeValue("intAddr");
            if(StringUtil.isEmpty(intAddr)) {
                //如果没有intAddr，则说明该接收端无关联
                break;
            }
            String pointName = SCL.getAccessPointName(name, ldInst);
            if(!accPoints.contains(pointName))
                accPoints.add(pointName);
        }
        return accPoints;
    }
    
    /**
     * Returns one AccessPoint element per access point of iedName, carrying its name and copies of
     * ExtRefs from its LDevices' Inputs whose iedName equals outIedName; an access point with no
     * such ExtRef still yields an empty element. Constants.XQUERY chooses between walking the DOM
     * and running one XQuery.
     */
    @SuppressWarnings("unchecked")
    private List<Element> getInPutsInfo(String iedName, String outIedName) {
        List<Element> eles = new ArrayList<Element>();
        if(!Constants.XQUERY) {
            Element iedNode = IEDDAO.getIEDNode(iedName);
            List<Element> elAPs = iedNode.elements("AccessPoint");
            for(Element elAP : elAPs){
                Element ndAP = DOM4JNodeHelper.createSCLNode("AccessPoint");
                ndAP.addAttribute("name",elAP.attributeValue("name"));  
                eles.add(ndAP); 
                List<Element> elExtRefs = DOM4JNodeHelper.selectNodes(elAP,"./scl:Server/scl:LDevice/*/Inputs/ExtRef[@iedName='" + outIedName+ "']");
                for(Element elExtRef : elExtRefs){
                    // A dom4j node that already has a parent cannot be added to another element,
                    // so a copy is added.
                    ndAP.add((Element)elExtRef.createCopy());
                }
            }
        } else {
            String query = 
                "let $root:=" + XMLDBHelper.getDocXPath() +
                " for $accpoint in $root/scl:SCL/scl:IED[@name='" + iedName + "']/scl:AccessPoint" +
                " let $exf:= $accpoint/scl:Server/scl:LDevice/*/Inputs/ExtRef [@iedName='"+ outIedName + "']" +
                " return <AccessPoint name='{$accpoint/@name}'>{$exf}</AccessPoint>";
            eles = XMLDBHelper.queryNodes(query);
        }
        return eles;
    }
}
