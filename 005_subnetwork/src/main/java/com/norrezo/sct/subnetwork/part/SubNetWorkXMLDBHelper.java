/*
 * Builds a GEF diagram model for one subnetwork from the ConnectedAP elements loaded under the
 * editor input's name, and writes edited addresses back to the XML database. paraSubNetWork puts
 * the SubNetwork node at index 0, then createIED adds or reuses one IED per iedName, kept in
 * case-insensitive name order after it, each with attribute children for the access point, IP, GSE
 * and SMV. Static maps keyed by subnetwork name collect the IP and MAC strings seen during a build
 * and are exposed by the getters. Once all IEDs exist, SNPins are laid out in a five-column grid
 * and each IED gets one pin connected to the SNPin at the same position.
 */
package com.norrezo.sct.subnetwork.part;

import com.norrezo.business.scl.das.CommunicationDAO;
import com.norrezo.found.xmldb.XMLDBHelper;
import com.norrezo.sct.gef.core.CoreFactory;
import com.norrezo.sct.gef.core.Diagram;
import com.norrezo.sct.gef.core.Location;
import com.norrezo.sct.gef.core.NodeElement;
import com.norrezo.sct.gef.core.Size;
import com.norrezo.sct.gef.core.TLineType;
import com.norrezo.sct.gef.core.impl.CoreFactoryImpl;
import com.norrezo.sct.subnetwork.IED;
import com.norrezo.sct.subnetwork.IEDAttribute;
import com.norrezo.sct.subnetwork.IEDPin;
import com.norrezo.sct.subnetwork.NameType;
import com.norrezo.sct.subnetwork.SNConnection;
import com.norrezo.sct.subnetwork.SNPin;
import com.norrezo.sct.subnetwork.SubNetwork;
import com.norrezo.sct.subnetwork.SubnetworkFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Element;
import org.eclipse.ui.IEditorInput;

/**
 * 把SubNetWork变成GEF框架可以识别的模型
 * 
 * 
 */
public final class SubNetWorkXMLDBHelper {

	/**
	 * Keyed by subnetwork name and shared by all calls; a value stays null after a rebuild until
	 * the first IP is found, so getIpListForName can return null.
	 */
	private static Map<String, List<String>> ipListMap = new HashMap<String, List<String>>();

	private static Map<String, List<String>> addressGSEListMap = new HashMap<String, List<String>>();

	private static Map<String, List<String>> addressSMVListMap = new HashMap<String, List<String>>();

	public static List<String> getIpListForName( String subname) {
		return ipListMap.get(subname);
	}

	public static List<String> getGSEListForName( String subname) {
		return addressGSEListMap.get(subname);
	}

	public static List<String> getSMVListForName( String subname) {
		return addressSMVListMap.get(subname);
	}

	/**
	 * 读取子网下的ConnectedAP，生成子网图模型，并重新收集该子网的IP和MAC地址列表
	 * 
	 * @param input
	 * @return
	 */
	public static Diagram paraSubNetWork(IEditorInput input) {
		Diagram diagram = CoreFactoryImpl.eINSTANCE.createDiagram();
		// The input name serves both as the subnetwork to load and as the key for the address
		// maps.
		List<Element> items = CommunicationDAO.loadComms(input.getName());
		SubNetwork sn = createSubNetwork(items.size(), input.getName());
		// Resetting before createIEDList means the lists hold only addresses from this build;
		// without it, reopening a subnetwork would append duplicates to the old lists.
		ipListMap.put(input.getName(), null);
		addressGSEListMap.put(input.getName(), null);
		addressSMVListMap.put(input.getName(), null);
		// Must be added before any IED: createIED reads index 0 as the SubNetwork, addIEDToDiagram
		// scans from index 1, and createIEDList subtracts one node from the count.
		diagram.getNodes().add(sn);
		createIEDList(items, diagram, sn);
		return diagram;
	}

	/**
	 * 更新通信配置
	 * 
	 * @param iedA 
	 * @param subNetworkName 
	 * @param iedName 
	 * @param apName 
	 * @param newValue 
	 */
	public static void updateSubNetWork(IEDAttribute iedA,	String subNetworkName, String iedName,
			String apName, String newValue) {
		String apXPath = new StringBuilder(
				"/scl:SCL/scl:Communication/scl:SubNetwork[@name='")
				.append(subNetworkName).append("']/scl:ConnectedAP[@iedName='")
				.append(iedName).append("'][@apName='").append(apName).append(
						"']").toString();
		// Values 2, 3 and 4 select the access point's IP, a GSE control block or an SMV control
		// block; any other value leaves the database unchanged.
		switch (iedA.getIedType().getValue()) {
		case 2:
			updateAddr(apXPath, "IP", newValue);
			break;
		case 3:
			// With cbName "gcb1" and ldInst "LD0" this yields
			// ".../GSE[@cbName='gcb1'][@ldInst='LD0']", to which updateAddr appends the Address/P
			// step.
			apXPath = new StringBuilder(apXPath).append("/GSE[@cbName='")
					.append(iedA.getCbName()).append("'][@ldInst='").toString();
			apXPath = new StringBuilder(apXPath).append(iedA.getLdInst()).append(
					"']").toString();
			updateAddr(apXPath, "MAC-Address", newValue);
			break;
		case 4:
			apXPath = new StringBuilder(apXPath).append("/SMV[@cbName='")
					.append(iedA.getCbName()).append("'][@ldInst='").toString();
			apXPath = new StringBuilder(apXPath).append(iedA.getLdInst()).append(
					"']").toString();
			updateAddr(apXPath, "MAC-Address", newValue);
			break;
		}
	}

	/**
	 * Only an existing P node of the given type is updated; a missing address is not created and
	 * nothing reports it.
	 */
	private static void updateAddr(String apXPath, String type, String newValue) {
		StringBuffer updatepath = new StringBuffer(apXPath);
		updatepath.append(new StringBuilder(
				"/scl:Address/scl:P[@type='").append(type).append("']")
				.toString());
		boolean exist = XMLDBHelper.existsNode(updatepath.toString());
		if (exist) {
			XMLDBHelper.update(updatepath.toString(), newValue);
		}
	}

	private static void createIEDList(List<Element> items, Diagram diagram,
			SubNetwork sn) {
		for (int i = 0; i < items.size(); i++) {
			Element element = items.get(i);
			createIED(diagram, element);
		}

		// Node count minus the SubNetwork gives the number of distinct IEDs, since ConnectedAPs
		// with the same iedName merge; three ConnectedAPs naming two IEDs give 2.
		sn.setIedSum(diagram.getNodes().size() - 1);
		// Order matters: createSNPin sizes the grid from iedSum, and the IED pins need the SNPins
		// to exist.
		createSNPin(sn);
		cretaeIEDPin(diagram, sn);
	}

	/**
	 * 创建IED引脚
	 * 
	 * @param diagram
	 * @param sn
	 */
	private static void cretaeIEDPin(Diagram diagram, SubNetwork sn) {
		// i counts IEDs in diagram order, so the k-th IED connects to SNPin k, at row k/5 and
		// column k%5; the grid holds at least iedSum pins, keeping the index in range.
		int i = 0;
		for (Object obj : diagram.getNodes()) {
			NodeElement node = (NodeElement) obj;
			if (node instanceof IED) {
				IEDPin iedPin = SubnetworkFactory.eINSTANCE.createIEDPin();
				node.getNodes().add(iedPin);
				SNPin snPin = ((SNPin) sn.getNodes().get(i));
				createConnection(iedPin, snPin);
				i++;
			}
		}
	}

	/**
	 * 检索是否存在IED
	 * 
	 * @param diagram
	 * @param iedName
	 * @return
	 */
	private static IED searchIED(Diagram diagram, String iedName) {
		for (Object obj : diagram.getNodes()) {
			NodeElement node = (NodeElement) obj;
			if (node instanceof IED) {
				String name = ((IED) node).getIedName();
				// The lookup is case-sensitive while ordering ignores case, so "ied1" and "IED1"
				// become two separate IEDs.
				if (name.equals(iedName)) {
					return (IED) node;
				}
			}
		}
		return null;
	}

	/**
	 * 添加到模型中
	 * 
	 * @param diagram
	 * @param ied
	 */
	private static void addIEDToDiagram(Diagram diagram, IED ied) {
		int index = 1;
		boolean isFind = false;
		// Scanning from 1 skips the SubNetwork and casts every later node to IED; the new IED goes
		// before the first name greater ignoring case, e.g. "b" into [sn, A, C] lands at index 2,
		// while an equal name goes after.
		for (int i = 1; i < diagram.getNodes().size(); i++) {
			IED dd = (IED) diagram.getNodes().get(i);
			if (ied.getIedName().compareToIgnoreCase(dd.getIedName()) < 0) {
				index = i;
				isFind = true;
				break;
			}
		}
		if (isFind) {
			diagram.getNodes().add(index, ied);
		} else {
			diagram.getNodes().add(ied);
		}
	}

	/**
	 * 根据ConnectedAP创建或查找IED，并添加访问点、IP、GSE和SMV属性
	 * 
	 * @param diagram
	 * @param element
	 */
	private static void createIED(Diagram diagram, Element element) {
		String iedName = element.attributeValue("iedName");
		String apNameStr = element.attributeValue("apName");
		IED ied = searchIED(diagram, iedName);
		if (ied == null) {
			ied = SubnetworkFactory.eINSTANCE.createIED();
			ied.setIedName(iedName);
			addIEDToDiagram(diagram, ied);
		}
		// Each ConnectedAP adds its own access-point attribute, so an IED listed under two apNames
		// gets two.
		IEDAttribute apName = SubnetworkFactory.eINSTANCE.createIEDAttribute();
		apName.setIedType(NameType.APNAME_LITERAL);
		apName.setApName(apNameStr);
		ied.getNodes().add(apName);
		// A fresh Location and Size replace the previous ones each time a ConnectedAP for the same
		// IED is processed.
		Location loc = CoreFactory.eINSTANCE.createLocation();
		ied.setLocation(loc);
		Size size = CoreFactory.eINSTANCE.createSize();
		ied.setSize(size);
		SubNetwork sn = (SubNetwork) diagram.getNodes().get(0);
		createIp(sn.getNetworkname(), ied, element);
		createGSE(sn.getNetworkname(), ied, element);
		createSMV(sn.getNetworkname(), ied, element);
	}

	/**
	 * 创建IED和SubNetwork的Connection
	 * 
	 * @param iedPin
	 * @param snPin
	 */
	private static void createConnection(IEDPin iedPin, SNPin snPin) {
		SNConnection conn = SubnetworkFactory.eINSTANCE.createSNConnection();
		conn.setLineType(TLineType.COMMON_LITERAL);
		conn.setSourceNode(iedPin);
		conn.setTargetNode(snPin);
		iedPin.getSourceConnections().add(conn);
		snPin.getTargetConnections().add(conn);
	}

	/**
	 * 创建SMV
	 * 
	 * @param netName
	 * @param ied
	 * @param element
	 */
	private static void createSMV( String netName, IED ied, Element element) {
		// Only the first SMV child is read; any further SMV blocks of the ConnectedAP are ignored.
		Element smvEle = element.element("SMV");
		if (smvEle == null) {
			return;
		}
		IEDAttribute smv = SubnetworkFactory.eINSTANCE.createIEDAttribute();
		smv.setIedType(NameType.SMV_LITERAL);
		ied.getNodes().add(smv);
		String ldInst = smvEle.attributeValue("ldInst");
		String cbName = smvEle.attributeValue("cbName");
		smv.setLdInst(ldInst);
		smv.setCbName(cbName);
		// An SMV without an Address child makes addrEle null and the next call throws.
		Element addrEle = smvEle.element("Address");
		List<?> eList = addrEle.elements();
		for (Object obj : eList) {
			Element pEle = (Element) obj;
			// Each matching P appends to the subnetwork list, while the attribute keeps only the
			// last MAC seen.
			if ("MAC-Address".equalsIgnoreCase(pEle.attributeValue("type"))) {
				String macStr = pEle.getText();
				smv.setMacAddress(macStr);
				List<String> smvList = addressSMVListMap.get(netName);
				if (smvList == null) {
					smvList = new ArrayList<String>();
					addressSMVListMap.put(netName, smvList);
				}
				smvList.add(macStr);
			}
		}
	}

	/**
	 * 创建GSE
	 * 
	 * @param netName
	 * @param ied
	 * @param element
	 */
	private static void createGSE( String netName, IED ied, Element element ) {
		// Only the first GSE child is read, mirroring createSMV.
		Element gseEle = element.element("GSE");
		if (gseEle == null) {
			return;
		}
		IEDAttribute gsm = SubnetworkFactory.eINSTANCE.createIEDAttribute();
		gsm.setIedType(NameType.GSE_LITERAL);
		ied.getNodes().add(gsm);
		String ldInst = gseEle.attributeValue("ldInst");
		String cbName = gseEle.attributeValue("cbName");
		gsm.setLdInst(ldInst);
		gsm.setCbName(cbName);
		Element addrEle = gseEle.element("Address");
		List<?> eList = addrEle.elements();
		for (Object obj : eList) {
			Element pEle = (Element) obj;
			if ("MAC-Address".equalsIgnoreCase(pEle.attributeValue("type"))) {
				String macStr = pEle.getText();
				gsm.setMacAddress(macStr);
				List<String> gseList = addressGSEListMap.get(netName);
				if (gseList == null) {
					gseList = new ArrayList<String>();
					addressGSEListMap.put(netName, gseList);
				}
				gseList.add(macStr);
			}
		}
	}

	/**
	 * 生成IP
	 * 
	 * @param netName
	 * @param ied
	 * @param element
	 */
	private static void createIp( String netName, IED ied, Element element) {
		// The IP is read from the ConnectedAP's own Address, and the attribute is added even when
		// no P of type IP exists, leaving its IP unset.
		Element addrEle = element.element("Address");
		if (addrEle == null) {
			return;
		}
		IEDAttribute ip = SubnetworkFactory.eINSTANCE.createIEDAttribute();
		ip.setIedType(NameType.IP_LITERAL);
		ied.getNodes().add(ip);
		List<?> eList = addrEle.elements();
		for (Object obj : eList) {
			Element pEle = (Element) obj;
			if ("IP".equalsIgnoreCase(pEle.attributeValue("type"))) {
				String ipStr = pEle.getText();
				ip.setIp(ipStr);
				List<String> ipList = ipListMap.get(netName);
				if (ipList == null) {
					ipList = new ArrayList<String>();
					ipListMap.put(netName, ipList);
				}
				ipList.add(ipStr);
			}
		}
	}

	/**
	 * 创建SubNetwork引脚
	 * 
	 * @param model
	 */
	private static void createSNPin(SubNetwork model) {
		int iedSum = model.getIedSum();
		int colSum = 5;
		// Ceiling division: iedSum 7 gives 7/5 = 1, and since 1*5 < 7 rowSum becomes 2, for 10
		// pins; iedSum 0 gives no rows and no pins.
		int rowSum = iedSum / colSum;
		if (rowSum * colSum < iedSum) {
			rowSum += 1;
		}
		model.setRowSum(rowSum);
		model.setColSum(colSum);

		for (int i = 0; i < rowSum; i++) {
			for (int j = 0; j < colSum; j++) {
				SNPin snp = SubnetworkFactory.eINSTANCE.createSNPin();
				snp.setRowIndex(i);
				snp.setConIndex(j);
				model.getNodes().add(snp);
			}
		}
	}

	/**
	 * 创建SubNetwork
	 * 
	 * @param pSum
	 * @param name
	 * @return
	 */
	private static SubNetwork createSubNetwork(int pSum, String name) {
		// The node sits at a fixed (30, 200) with a default Size; the name set here is the key
		// later used by createIED for the address maps.
		SubNetwork sn = SubnetworkFactory.eINSTANCE.createSubNetwork();
		Location loc = CoreFactory.eINSTANCE.createLocation();
		loc.setX(30);
		loc.setY(200);
		sn.setLocation(loc);
		Size size = CoreFactory.eINSTANCE.createSize();
		sn.setSize(size);
		sn.setNetworkname(name);
		return sn;
	}
}
