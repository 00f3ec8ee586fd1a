/*
 * Builds the editable table model for a subnet's GOOSE (GSE) or SV (SMV) communication parameters.
 * readAttributeList turns each communication element's GSE or SMV children into a string row per
 * control block, while keeping a parallel list of the source elements in the same order. Cell
 * edits are checked by validateField or gooseValidateField, which call a check method by
 * reflection, and accepted values reach the store through updateDataBaseValue. When a MAC address
 * changes, setLinkageValue recomputes the APPID cell and returns the property and value pair that
 * updateDataBaseValue writes as a second update.
 */
package com.norrezo.sct.iec61850.model;

import com.norrezo.business.scl.SCTProperties;
import com.norrezo.business.scl.das.CommunicationDAO;
import com.norrezo.business.scl.util.CheckUtil;
import com.norrezo.found.common.Constants;
import com.norrezo.found.common.log.SCTLogger;
import com.norrezo.found.common.valid.IPValidator;
import com.norrezo.found.common.valid.ValidatorStatus;
import com.norrezo.found.ui.UIConstants;
import com.norrezo.found.ui.table.DefaultKTable;
import com.norrezo.sct.iec61850.table.FieldType;

import de.kupzog.ktable.KTableCellEditor;
import de.kupzog.ktable.KTableCellRenderer;
import de.kupzog.ktable.editors.KTableCellEditorText;
import de.kupzog.ktable.renderers.DefaultCellRenderer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.dom4j.Element;
import org.eclipse.swt.graphics.Point;

/** 
 * <p>Title: AbstractCommunicationModel</p>
 * <p>Description: 子网通信参数表抽象类</p>
 *
 */
public class AbstractCommunicationModel extends ConfigKTableModel
{
	protected String subNetname;
	protected String attributeName;
	/**
	 * Raw list passed to setItems; how it is used depends on the subclass.
	 */
	protected List commItems;// 参数
	/**
	 * Optional table; when it is set, the collection of existing values leaves out its selected
	 * row.
	 */
	protected DefaultKTable ktable;
	/**
	 * Flag that is only stored and returned here.
	 */
	protected boolean isSort = false;
	protected SCTProperties propert = SCTProperties.getInstance();
	
	protected AbstractCommunicationModel(String name, String cfg, String attributeName)
	{
		super(cfg);
		this.subNetname = name;
		this.attributeName = attributeName;
	}

	/**
	 * 设置单元格的显示属性
	 */
	@Override
	public KTableCellRenderer doGetCellRenderer(int col, int row)
	{
		KTableCellRenderer render = super.doGetCellRenderer(col, row);
		// Only non-fixed (data) cells get the shared cell background; fixed header cells keep the
		// default look.
		if (!isFixedCell(col, row))
		{
			((DefaultCellRenderer) render).setBackground(UIConstants.CELL_BACK);
		}
		return render;
	}

	@Override
	public KTableCellEditor doGetCellEditor(int col, int row)
	{
		// Only plain text editors are returned, and only outside viewer mode; every other cell
		// gets null and so cannot be edited.
		KTableCellEditor editor = super.doGetCellEditor(col, row);
		if (!Constants.IS_VIEWER && editor instanceof KTableCellEditorText)
		{
			return editor;
		}
		return null;
	}
	
	/**
	 * 返回相同内容的单元格点
	 */
	@Override
	public Point doBelongsToCell(int col, int row)
	{
		// Merges a column-0 cell into the one above it when both hold the same IED name, so a run
		// of rows for one IED shows as one tall cell.
		if(col == 0 && row > 0)
		{
			Object preIedName = getContentAt(col, row - 1);
			Object iedName = getContentAt(col, row);
			if(iedName.equals(preIedName))
			{
				return new Point(col, row - 1);
			}
		}
		return null;
	}

	/**
	 * 校验通讯配置项
	 * @param fields
	 * @param nowValue
	 * @return
	 */
	protected ValidatorStatus validateField(FieldType fields, String nowValue)
	{
		return validateField(fields, nowValue, null);
	}
	
	protected ValidatorStatus validateMACField(FieldType fields, String nowValue)
	{
		String currValidate = fields.getValidate();
		ValidatorStatus status = null;
		// Runs only when the field's validate key is exactly "MAC". The candidate value is checked
		// against every MAC already in the table and against attributeName (GSE or SMV).
		if (fields.isVisible() && currValidate != null && currValidate.trim().length() > 0 && "MAC".equals(currValidate))
		{
			List<String> macs =  null;
			Class<?>[] paramTypes  =  null;
			Object[] paramObj  =  null;
			macs = getAllMac();
			paramTypes = new Class<?>[] { String.class, String.class, List.class };
			paramObj = new Object[] { nowValue, attributeName, macs };
			String validateMethod = currValidate;
			status = execValidate(validateMethod, paramTypes, paramObj);
		}
		return status;
	}
	
	protected ValidatorStatus validateField(FieldType fields, String nowValue, String comparedValue)
	{
		String currValidate = fields.getValidate();
		ValidatorStatus status = null;
		// The validate key selects the argument shape. "IP" passes the value plus all IPs, and
		// "APPID" passes the value, attributeName and all APPIDs. If a compared value is given, it
		// is passed as a second string; otherwise the value is passed alone.
		if (fields.isVisible() && currValidate != null && currValidate.trim().length() > 0)
		{
			List<String> ips =  null;
			Class<?>[] paramTypes  =  null;
			Object[] paramObj  =  null;
			if ("IP".equals(currValidate))
			{
				ips = getAllIp();
				paramTypes = new Class<?>[] { String.class, List.class };
				paramObj = new Object[] { nowValue, ips };
			}
			else if ("APPID".equals(currValidate)) 
			{
				List<String> appIDs = getAllAppId();
				paramTypes = new Class<?>[] { String.class, String.class, List.class };
				paramObj = new Object[] { nowValue, attributeName, appIDs };
			}
			else if (comparedValue != null)
			{
				paramTypes = new Class<?>[] { String.class, String.class };
				paramObj = new Object[] {nowValue, comparedValue};
			}
			else
			{
				paramTypes = new Class<?>[] { String.class };
				paramObj = new Object[] {nowValue};
			}
			
			// A key such as "A,B" runs checkA and then checkB with the same arguments and stops at
			// the first non-null status. Null means every check passed.
			String[] validateKey = currValidate.split(",");
			for (String validate: validateKey)
			{
				status = execValidate(validate, paramTypes, paramObj);
				if(status != null)
				{
					return status;
				}
			}
		}
		return status;
	}
	
	protected ValidatorStatus gooseValidateField(FieldType fields, String nowValue, String compValue)
	{
		String currValidate = fields.getValidate();
		ValidatorStatus status = null;
		// Sends MAC fields to the duplicate-MAC check and every other field to validateField,
		// along with the paired value for cross-field checks such as MinTime against MaxTime.
		if (fields.isVisible() && currValidate != null && currValidate.trim().length() > 0 && "MAC".equals(currValidate))
		{
			status = validateMACField(fields, nowValue);
		}
		else
		{
			status = validateField(fields, nowValue, compValue);
		}
		return status;
	}

	private ValidatorStatus execValidate(String validate, Class<?>[] paramTypes, Object[] paramObj)
	{
		ValidatorStatus status = null;
		try
		{
			// For example, the key "IP" calls the method named "checkIP".
			String validateMethod = new StringBuilder("check").append(validate).toString();
			// A key listed by CheckUtil.getCheckNames is resolved on CheckUtil; any other key is
			// resolved on IPValidator. Each call uses a fresh instance of that class.
			Class<?> clazz = Arrays.asList(CheckUtil.getCheckNames()).indexOf(validate) > -1 ? CheckUtil.class : IPValidator.class;
			Method method = clazz.getMethod(validateMethod, paramTypes);
			status = (ValidatorStatus) method.invoke(clazz.newInstance(), paramObj);
		}
		catch (SecurityException e)
		{
			SCTLogger.error(new StringBuilder("安全异常: ").append(e.getMessage()).toString());
		}
		catch (NoSuchMethodException e)
		{
			SCTLogger.error(new StringBuilder("不能找到该方法: ").append(e.getMessage()).toString());
		}
		catch (IllegalArgumentException e)
		{
			SCTLogger.error(new StringBuilder("非法参数: ").append(e.getMessage()).toString());
		}
		catch (IllegalAccessException e)
		{
			SCTLogger.error(new StringBuilder("非法访问: ").append(e.getMessage()).toString());
		}
		catch (InvocationTargetException e)
		{
			SCTLogger.error(e.getMessage());
		}
		catch (InstantiationException e)
		{
			SCTLogger.error(new StringBuilder("实例化异常: ").append(e.getMessage()).toString());
		}
		// Each caught exception is logged and leaves status null, which callers treat the same as
		// a passing check.
		return status;
	}
	
	/**
	 * 获取所有IP
	 * @return
	 */
	protected List<String> getAllIp()
	{
		List<String> list = new ArrayList<String>();
		list.addAll(getOneTypeAllValue("IP"));
		return list;
	}
	
	/**
	 * 获取所有MAC-Address
	 * @return
	 */
	protected List<String> getAllMac()
	{
		List<String> list = new ArrayList<String>();
		list.addAll(getOneTypeAllValue("MAC-Address"));
		return list;
	}
	
	/**
	 * 获取所有AppID
	 * @return
	 */
	private List<String> getAllAppId()
	{
		List<String> list = new ArrayList<String>();
		list.addAll(getOneTypeAllValue("APPID"));
		return list;
	}
	
	/**
	 * 获取某一类型所有值
	 * @return
	 */
	private List<String> getOneTypeAllValue(String type)
	{
		List<String> list = new ArrayList<String>();
		int index = getTypeIndex(type);
		int rowCount = getRowCount();
		// Row 0 is the header, so scanning starts at row 1. If the field is not found, the index
		// is -1 and the list stays empty.
		for (int row = 1; row < rowCount && index > -1; row++)
		{
			// Leaves out the first selected row, so the row being edited is not counted as a
			// duplicate of itself.
			if (ktable == null || ktable.getRowSelection()[0] != row)
			{
				String ip = (String)getContentAt(index, row);
				list.add(ip);
			}
		}
		return list;
	}
	
	/**
	 * 获取某一类型所有所在的索引
	 * @return
	 */
	private int getTypeIndex(String type)
	{
		if (fields == null || type == null)
		{
			return -1;
		}
		else
		{
			// The column index equals the position of the field whose property matches the type.
			for (int f = 0; f < fields.length; f++)
			{
				if (type.equals(fields[f].getProperty()))
				{
					return f;
				}
			}
		}
		return -1;
	}
	
	/**
	 * 取地址元素中某一类型的值
	 * @return
	 */
	protected String getTypeValue(Element addrEle, String type)
	{
		// XPath picks the first child element named P whose type attribute equals the given type.
		// A missing element yields "", not null.
		Element ipEle = (Element) addrEle.selectSingleNode("./*[name()='P'][@type='" + type + "']");
		return (ipEle != null) ? ipEle.getText() : "";
	}

	/**
	 * 读取GSE列表值和SMV列表值
	 * @param list
	 * @param attributeName --Goose,SV
	 * @return
	 */
	protected List<Element> readAttributeList(List<?> list, String attributeName)
	{
		// Clears the inherited item rows first. The string rows in items and the returned element
		// list stay index-aligned, one pair per control block, in document order.
		this.items.clear();
		List<Element> gseList = new LinkedList<Element>();
		for (Iterator<?> it = list.iterator(); it.hasNext();)
		{
			Element conn = (Element) it.next();
			String iedName = conn.attributeValue("iedName");
			String apName = conn.attributeValue("apName");
			// 读取GSE节点
			List<?> gseEles = conn.elements(attributeName);
			if (gseEles != null)
			{
				for (Object obj : gseEles)
				{
					Element gse = (Element) obj;
					gseList.add(gse);
					items.add(getGSEValue(iedName, apName, gse, attributeName));
				}
			}
		}
		return gseList;
	}
	
	protected void sortByAttr(List<Object> items, List<Element> list)
	{
		// Bubble sort by the numeric MAC suffix from getValue. Every swap in items is mirrored in
		// list, so both lists keep their index alignment.
		for(int i = 0; i < items.size() - 1; i++)
		{
			for(int j = 1; j < items.size() - i; j++)
			{
				if(getValue(items.get(j-1)) > getValue(items.get(j)))
				{
					Object tmpItem = items.get(j-1);
					items.set(j-1, items.get(j));
					items.set(j, tmpItem);
					Element tmpElem = list.get(j-1);
					list.set(j-1, list.get(j));
					list.set(j, tmpElem);
				}
			}
		}
	}
	
	public void sortByAttr(int col)
	{
		for(int i = 0; i < items.size() - 1; i++)
		{
			for(int j = 1; j < items.size() - i; j++)
			{
				// Column 1 compares the strings at index 0 of each row. Any higher column compares
				// the MAC suffix instead, and column 0 causes no swaps. Matching entries of the
				// list returned by getCurItems are swapped in step.
				if((col == 1 && getName(items.get(j-1), col).compareTo(getName(items.get(j), col)) > 0) 
						|| (col > 1 && getValue(items.get(j-1)) > getValue(items.get(j))))
				{
					Object tmpItem = items.get(j-1);
					items.set(j-1, items.get(j));
					items.set(j, tmpItem);
					Element tmpElem = getCurItems().get(j-1);
					getCurItems().set(j-1, getCurItems().get(j));
					getCurItems().set(j, tmpElem);
				}
			}
		}
	}
	
	private String getName(Object obj, int col)
	{
		return (String) ((Object[])obj)[col-1];
	}
	
	protected int getValue(Object obj)
	{
		// Reads the MAC at row index 4 and parses its last two octets as hex. For example,
		// "01-0C-CD-01-00-1A" gives "001A", which is 26. A MAC with fewer than six parts, or with
		// non-hex parts, gives 0.
		String x = ((String[])obj)[4];
		String[] split = x.split("-");
		try {
			if(split.length > 5) 
			{
				x = split[4] + split[5];
				return Integer.parseInt(x, 16);
			}
			return 0;
		}catch(NumberFormatException e) {
			return 0;
		}
	}

	private String[] getGSEValue(String iedName, String appName, Element gse, String attributeName)
	{
		List<String> lstGse = new ArrayList<String>();
		String min = "";
		String max = "";
		String mac = "";
		String vlanId = "";
		String vanPriority = "";
		String aPpID = "";
		if (gse == null)
		{
			return null;
		}
		String cbName = gse.attributeValue("cbName");
		String ldInst = gse.attributeValue("ldInst");
		Element addrEle = gse.element("Address");
		if (addrEle != null)
		{
			mac = getTypeValue(addrEle, "MAC-Address");
			vlanId = getTypeValue(addrEle, "VLAN-ID");
			vanPriority = getTypeValue(addrEle, "VLAN-PRIORITY");
			aPpID = getTypeValue(addrEle, "APPID");
		}
		Element minEle = gse.element("MinTime");
		Element maxEle = gse.element("MaxTime");
		if (minEle != null)
		{
			min = minEle.getText();
		}
		if (maxEle != null)
		{
			max = maxEle.getText();
		}
		// Row layout: iedName, apName, cbName, ldInst, MAC, VLAN-ID, VLAN-PRIORITY, APPID, and for
		// GSE also MinTime and MaxTime. That is 8 strings for SMV and 10 for GSE, with "" for any
		// missing element.
		lstGse.add(iedName);
		lstGse.add(appName);
		lstGse.add(cbName);
		lstGse.add(ldInst);
		lstGse.add(mac);
		lstGse.add(vlanId);
		lstGse.add(vanPriority);
		lstGse.add(aPpID);
		// 只有GOOSE有MinTime和MaxTime标签
		if ("GSE".equalsIgnoreCase(attributeName))
		{
			lstGse.add(min);
			lstGse.add(max);
		}
		return lstGse.toArray(new String[lstGse.size()]);
	}

	/**
	 * 值发生改变则更新到数据库core文件上
	 * @param subNet
	 * @param iedName
	 * @param apName
	 * @param cbName
	 * @param ldInst
	 * @param type
	 * @param newValue
	 * @param linkageV
	 */
	protected void updateDataBaseValue(String subNet, String iedName, String apName, String cbName,
	        String ldInst, String type, String newValue, String[] linkageV)
	{
		// A new DAO is created for every call, and the IED and access point are refreshed before
		// any update so the update acts on that pair.
		CommunicationDAO commDao = new CommunicationDAO(subNet);
		commDao.refreshIEDAp(iedName, apName);
		if("MinTime".equalsIgnoreCase(type) || "MaxTime".equalsIgnoreCase(type))
		{
			commDao.updateGooseTime(cbName, ldInst, type, newValue);
		}
		else
		{
			commDao.updateGseOrSMV(type, newValue, attributeName, cbName, ldInst);
			// linkageV is the pair returned by setLinkageValue, so index 1 is the property name
			// and index 0 is its new value.
			if(linkageV != null)
			{
				commDao.updateGseOrSMV(linkageV[1], linkageV[0], attributeName, cbName, ldInst);
			}
		}
	}

	protected String[] setLinkageValue(String property, int row, String cont)
	{
		int i = 0;
		String value = "";
		String linkProperty = "";
		// Only a MAC change has a linked cell. The first field whose property is "AppId" (in any
		// letter case) is rewritten from the new MAC through the parent's setter, which skips this
		// class's validation.
		if ("MAC-Address".equalsIgnoreCase(property))
		{
			for (i = 0; i < fields.length; i++)
			{
				FieldType field = fields[i];
				String linkPro = field.getProperty();
				if (linkPro.equalsIgnoreCase("AppId"))
				{
					value = getLinkValue(cont, (String) doGetContentAt(i, row));
					super.doSetContentAt(i, row, value);
					linkProperty = linkPro;
					break;
				}
			}
		}
		ktable.updateCell(i, row);
		// Returns null when the property is not a MAC, because i then stays 0. When a MAC column
		// exists but no AppId field does, i ends at fields.length and the pair holds two empty
		// strings.
		return (i == 0) ? null : new String[] { value, linkProperty };
	}

	private String getLinkValue(String macValue, String startVal)
	{
		// Keeps the first character of the old APPID, if any, and appends the MAC's last three hex digits.
		// For example, "01-0C-CD-01-00-1A" with an APPID of "1005" gives "101A".
		String value = macValue.replace("-", "");
		return new StringBuilder(String.valueOf(startVal.length() > 0 ? startVal.substring(0, 1) : ""))
				.append(value.substring(value.length() - 3)).toString();
	}

	@Override
	public void setItems(List commItems)
	{
		// Stores the new list and clears the inherited content.
		this.commItems = commItems;
		content.clear();
	}
	
	public void setTable(DefaultKTable ktable) {
		this.ktable = ktable;
	}
	
	public boolean isSort() {
		return isSort;
	}

	public void setSort(boolean isSort) {
		this.isSort = isSort;
	}

    protected List<Element> getCurItems()
    {
	return new ArrayList<Element>();
    }
}
