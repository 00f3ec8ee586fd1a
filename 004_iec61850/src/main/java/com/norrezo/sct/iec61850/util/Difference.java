/*
 * A tree node describing one difference between compared elements, holding a name, message,
 * operation, level, parent and children. printDFS prints the tree depth-first with indentation,
 * simplify prunes subtrees that contain no change, and classify regroups nodes into per-category
 * summary entries by the id prefixes of the compare classes. Both simplify and classify change the
 * tree in place.
 */
package com.norrezo.sct.iec61850.util;

import com.norrezo.business.scl.check.LEVEL;
import com.norrezo.sct.iec61850.util.ICDCompareDao.OP;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class Difference {
	/**
	 * 差异的名称
	 */
	private String name;
	
	/**
	 * 差异的描述信息
	 */
	private String msg;
	
	/**
	 * 差异作用位置
	 */
	private String infect;
	
	/**
	 * 差异的操作类型
	 */
	private OP op;
	
	/**
	 * 差异的等级
	 */
	private LEVEL level;
	
	/**
	 * 差异的上级差异
	 */
	private Difference parent;
	
	/**
	 * 差异的子差异们
	 */
	private List<Difference> children = new ArrayList<Difference>();
	
	/**
	 * 自身节点深度
	 */
	private int depth;
	
	public Difference(String name, String msg, OP op, LEVEL level) {
		this.name = name;
		this.msg = msg;
		this.op = op;
		this.level = level;
	}
	
	/**
	 * Copies only the scalar fields, so the copy starts with no parent, an empty children list and
	 * depth 0.
	 */
	public Difference(Difference other) {
		this.name = other.name;
		this.msg = other.msg;
		this.infect = other.infect;
		this.op = other.op;
		this.level = other.level;
		//TODO 继续复制其他成员变量
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public OP getOp() {
		return op;
	}

	public void setOp(OP op) {
		this.op = op;
	}

	public LEVEL getLevel() {
		return level;
	}

	public void setLevel(LEVEL level) {
		this.level = level;
	}

	public Difference getParent() {
		return parent;
	}

	public void setParent(Difference parent) {
		this.parent = parent;
	}

	public List<Difference> getChildren() {
		return children;
	}

	public void setChildren(List<Difference> children) {
		this.children = children;
	}

	public String getInfect() {
		return infect;
	}

	public void setInfect(String infect) {
		this.infect = infect;
	}
	
	/**
	 * Prints one line indented four spaces per depth level; for example, depth 1 gives "    ERROR:
	 * DataSet:ds1: UPDATE: msg". Both level and op must be non-null.
	 */
	public void printSingle(){
		StringBuffer space = new StringBuffer();
		for(int i = 0; i < depth; i++){
			space.append("    ");
		}
		System.out.print(space.toString());
		String sep = ": ";
		String s = level.name()+ sep + name + sep + op.name() + sep + msg;
		System.out.println(s);
	}
	
	public void printDFS(){
		printSingle();
		//递归打印所有子节点
		if(children != null && children.size() != 0){
			for (Difference child : children) {
				// Depth is only assigned here, so a child's indentation follows from the node
				// where printDFS was started.
				child.depth = depth+1;
				child.printDFS();
			}
		}
	}
	
	/**
	 * 对整棵树进行简化
	 */
	public boolean simplify(){
		//先递归简化所有儿子
		if(children != null && children.size() != 0){
			// Works post-order: children are simplified first and removed through the iterator,
			// which avoids a ConcurrentModificationException during the loop.
			Iterator<Difference> iter = children.iterator();
			while (iter.hasNext()) {
				Difference c = (Difference) iter.next();
				if(c.simplify()){
					iter.remove();
				}
			}
		}
		if(OP.SAME != op){	//若自己有差异
			return false;
		}else if(children != null && children.size() != 0){	//若自己无差异，但还有儿子
			return false;
		}
		// Returns true only for a SAME node with no children left, which tells the parent to drop
		// it; the root's own result is left to the caller.
		return true;
	}
	
	/**
	 * 将原始的差异树分类为五大项
	 * @return 由五大项组成的List
	 */
	public List<Difference> classify(){
		// The result holds six entries in this order: IED copy, DataSet, Inputs, GSEControl,
		// SVControl, ReportControl. The IED entry is a childless copy of this node.
		List<Difference> res = new ArrayList<Difference>();
		//设置五大项
		Difference IedDiff = new Difference(this);
		Difference DataSetDiff = new Difference("Total DataSet Differences", "", OP.UPDATE, LEVEL.ERROR);
		Difference GSEControlDiff = new Difference("Total GSEControl Differences", "", OP.UPDATE, LEVEL.ERROR);
		Difference SVControlDiff = new Difference("Total SVControl Differences", "", OP.UPDATE, LEVEL.ERROR);
		Difference ReportControlDiff = new Difference("Total ReportControl Differences", "", OP.UPDATE, LEVEL.ERROR);
		Difference InputsDiff = new Difference("Total Inputs Differences", "", OP.UPDATE, LEVEL.ERROR);
		res.add(IedDiff);
		res.add(DataSetDiff);
		res.add(InputsDiff);
		res.add(GSEControlDiff);
		res.add(SVControlDiff);
		res.add(ReportControlDiff);
		//对树进行层次遍历，将树上所有节点分为五大项
		Queue<Difference> q = new LinkedList<Difference>();
		// Walks the tree breadth-first from this node, expanding only nodes whose original names
		// start with the IED or LDevice id. A matched DataSet, control or Inputs node is therefore
		// moved with its subtree intact.
		q.add(this);
		while (!q.isEmpty()) {
			Difference cur = q.remove();
			String name = cur.getName();
			// A matched node is renamed with its parent's name in front; for example,
			// "DataSet:ds1" under parent P becomes "P DataSet:ds1". This requires parent to be
			// set. The node is added by reference, so it also stays in its parent's list.
			if(name.startsWith(DataSetCompare.id)){
				cur.name = cur.parent.name + " " + cur.name;
				DataSetDiff.children.add(cur);
			}else if(name.startsWith(GSEControlCompare.id)){
				cur.name = cur.parent.name + " " + cur.name;
				GSEControlDiff.children.add(cur);
			}else if(name.startsWith(SVControlCompare.id)){
				cur.name = cur.parent.name + " " + cur.name;
				SVControlDiff.children.add(cur);
			}else if(name.startsWith(ReportControlCompare.id)){
				cur.name = cur.parent.name + " " + cur.name;
				ReportControlDiff.children.add(cur);
			}else if(name.startsWith(InputsCompare.id)){
				cur.name = cur.parent.name + " " + cur.name;
				InputsDiff.children.add(cur);
			}
				
			if((name.startsWith(IEDCompare.id)||name.startsWith(LDeviceCompare.id)) && 
					(cur.children != null && cur.children.size() != 0)){
				q.addAll(cur.children);
			}
		}
		//对于五大项中无差异的进行标记
		for (Difference i : res) {
			// An entry other than the IED entry left with no children is marked SAME/OK.
			if(i != IedDiff && (i.children == null || i.children.size() == 0)){
				i.op = OP.SAME;
				i.level = LEVEL.OK;
			}
		}
		return res;
	}
}
