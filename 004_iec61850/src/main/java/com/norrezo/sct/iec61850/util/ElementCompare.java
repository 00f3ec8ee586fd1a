/*
 * Compares two dom4j elements, self from the craft file and other from a second file, and builds a
 * tree of Difference results. The constructor fixes a mode from which side is present. compare()
 * then either diffs attributes and children when both sides exist, or reports ADD or DELETE for
 * the lone side and each of its descendants. Subclasses supply the attributes to check, the child
 * XPaths, the attributes that pair children, and the comparator for each child, so the recursion
 * runs through getXpathComparator. compareChildren and getChildPeer share the three maps below as
 * working state for one call.
 */
package com.norrezo.sct.iec61850.util;

import com.norrezo.business.scl.check.LEVEL;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Attribute;
import org.dom4j.Element;

public class ElementCompare implements IElementCompare {

    /**
     * Static, so each subclass declares its own id and level fields and overrides getId and
     * getLevel to return them.
     */
    public static String id = "Elements:";
    private static LEVEL level = LEVEL.ERROR;

    public static int MODE_SELF = 0; // self有，other没有，依次遍历self树的self子节点
    public static int MODE_OTHER = 1; // other有，self没有，依次遍历other树的other子节点
    public static int MODE_BOTH = 2; // self,other都有

    protected Element self;
    protected Element other;

    protected int mode; // 0 self only; 1 other only; 2 both

    /**
     * Per-XPath child lists for each side, filled at the start of compareChildren. Entries in the
     * other-side list are removed as they are paired, which leaves only the unmatched ones.
     */
    protected Map<String, List<Element>> selfXpathElementsMap = new HashMap<String, List<Element>>();
    protected Map<String, List<Element>> otherXpathElementsMap = new HashMap<String, List<Element>>();
    /**
     * Maps each location key to the other-side child for the XPath being processed, and is rebuilt
     * for each XPath. If two other-side children share a key, the later one overwrites the
     * earlier, which then stays unmatched.
     */
    protected Map<String, Element> otherSingleXpathCache = new HashMap<String, Element>();

    /**
     * An attribute missing on both sides counts as equal, and one missing on only one side is a
     * mismatch. Returns true for an empty name list.
     */
    public static boolean attributeEquals(Element c, Element o,
                                          String... attrNames) {

        for (String attrName : attrNames) {
            String ca = c.attributeValue(attrName); // from craft file
            String oa = o.attributeValue(attrName); // from other file
            if (ca == null) {
                if (oa != null) {
                    return false;
                }
            } else if (!ca.equals(oa)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Joins non-empty values, each followed by '$', and skips absent or empty ones. For example,
     * inst="LD0" gives "LD0$", and with names a and b where only b="x" is set the result is "x$".
     * Different attribute sets can therefore produce the same key.
     */
    public static String concatAttributeValue(Element e, String... attrNames) {
        if (attrNames == null || attrNames.length == 0) {
            return "";
        } else {
            StringBuilder accu = new StringBuilder();
            for (String attrName : attrNames) {
                String iValue = e.attributeValue(attrName);
                if (iValue != null && !"".equals(iValue)) {
                    accu.append(iValue).append('$');
                }
            }
            return accu.toString();
        }
    }

    /**
     * Throws IllegalArgumentException through getCompareMode when both elements are null.
     */
    public ElementCompare(Element self, Element other) {

        this.self = self;
        this.other = other;

        // 初始化mode
        mode = getCompareMode();
    }

    /**
     * Defaults to every attribute present on self, so attributes found only on other are not
     * checked. It reads self, so it holds only when self is non-null.
     */
    public String[] getComparedAttrName() {
        // 默认比较self的全部属性，子类可重写
        List<Attribute> allAttrs = new ArrayList<Attribute>();

        allAttrs = self.attributes();
        int n = allAttrs.size();
        String[] attrs = new String[n];
        for (int i = 0; i < n; i++) {
            attrs[i] = allAttrs.get(i).getName();
        }
		return attrs;
    }

    /**
     * Each mismatch appends "name old -> new, ". For example, self name="A" against other name="B"
     * gives "name A -> B, ", and a missing self value prints null. An empty result gives SAME at
     * level OK; otherwise the result is UPDATE at getLevel().
     */
    public Difference compareAttribute() {

        StringBuilder accu = new StringBuilder();
        String sep = ", ";
        for (String attrName : getComparedAttrName()) {
            String selfValue = self.attributeValue(attrName); // from craft
            // file
            String otherValue = other.attributeValue(attrName); // from other
            // file

            if (selfValue == null) {
                if (otherValue != null) {
                    accu.append(attrName).append(" ").append(("null"))
                            .append(" -> ").append(otherValue).append(sep);
                }
            } else if (!selfValue.equals(otherValue)) {
                accu.append(attrName).append(" ").append(selfValue)
                        .append(" -> ").append(otherValue).append(sep);
            }
        }
        String res = accu.toString();
        if (res.equals("")) {
			return new Difference(getId(), "属性一致", ICDCompareDao.OP.SAME, LEVEL.OK);
		} else {
			return new Difference(getId(), "属性不一致" + ":" + res,
			        ICDCompareDao.OP.UPDATE, getLevel());
		}
    }

    /**
     * Returning null means no children are compared; compare() checks for null or empty before it
     * calls compareChildren.
     */
    public String[] getComparedChildrenXpaths() {
        // 子类实现
        return null;
    }

    public String[] getChildLocationAttrName(String xpath) {
        return null;
    }

    /**
     * Subclasses that return child XPaths must return a comparator here. c or o is null when the
     * child exists on one side only.
     */
    public IElementCompare getXpathComparator(String xpath, Element c,
                                              Element o) {
        return null;
    }

    public List<Difference> compareChildren() {

        List<Difference> childrenDiffList = new ArrayList<Difference>();

        selfXpathElementsMap.clear();
        otherXpathElementsMap.clear();
        for (String xpath : getComparedChildrenXpaths()) {
            ArrayList<Element> selfList = new ArrayList<Element>();
            // The list from selectNodes is copied into a new ArrayList, so entries can be removed
            // during pairing.
            selfList.addAll((List) this.self.selectNodes(xpath));
            selfXpathElementsMap.put(xpath, selfList);
            ArrayList<Element> otherList = new ArrayList<Element>();
            otherList.addAll((List) this.other.selectNodes(xpath));
            otherXpathElementsMap.put(xpath, otherList);
        }
        // 按照xpath遍历比较children
        for (String xpath : getComparedChildrenXpaths()) {

            // 将other的子元素按照定位属性值做成MAP: this.otherSingleXpathCache;
            otherSingleXpathCache.clear();
            // Other-side children are indexed by location key, so children under the same XPath
            // are matched only by this key and not by position.
            List<Element> lo = otherXpathElementsMap.get(xpath);
            for (Element o : lo) {
                String otherLocationValue = getChildLocationAttrValue(xpath, o);
                otherSingleXpathCache.put(otherLocationValue, o);
            }

            // 遍历self的子元素，与other中对应的元素比较
            List<Element> lc = selfXpathElementsMap.get(xpath);
            for (Element c : lc) {
                // Takes the matched peer out of lo and the cache, or returns null so the child is
                // compared as self-only (ADD).
                Element o = getChildPeer(xpath, c);
                IElementCompare childComparator = getXpathComparator(xpath, c,
                        o);
                Difference co = childComparator.compare();
                childrenDiffList.add(co);
            }
            lc.clear();

            // 遍历other里剩下的元素,即self里没有对应的元素
            for (Element o : lo) {
                // Anything still in lo had no self child with the same key and is compared as
                // other-only (DELETE).
                IElementCompare childComparator = getXpathComparator(xpath,
                        null, o);
                Difference co = childComparator.compare();
                childrenDiffList.add(co);
            }

            lo.clear();
        }

        return childrenDiffList;
    }

    /**
     * Removes the other-side child with the same location key from both the cache and the other
     * list, so each other-side child is paired at most once.
     */
    public Element getChildPeer(String xpath, Element child) {
        String childLocationValue = getChildLocationAttrValue(xpath, child);
        List<Element> otherChildren = otherXpathElementsMap.get(xpath);
        if (otherSingleXpathCache.containsKey(childLocationValue)) {
            Element o = otherSingleXpathCache.get(childLocationValue);
            o = otherSingleXpathCache.remove(childLocationValue);
            otherChildren.remove(o);
            return o;
        }
        return null;
    }

    /**
     * Throws a RuntimeException when the subclass gives no location attribute names for the XPath.
     */
    public String getChildLocationAttrValue(String xpath, Element child) {
        String[] locationAttrName = getChildLocationAttrName(xpath);
        if (locationAttrName == null || locationAttrName.length == 0) {
            throw new RuntimeException(
                    "ElementCompare: getChildLocationAttrValue: locationAttrName can't be null or empty");
        } else {
            return concatAttributeValue(child,
                    getChildLocationAttrName(xpath));
        }
    }

    /**
     * With both sides present, attributes are compared only if the attribute list is non-empty;
     * otherwise a SAME result with empty text is used. Child results are attached to this node's
     * Difference, and each child gets that Difference as its parent.
     */
    public Difference compare() {

        Difference selfDiff = null;
        List<Difference> childrenDiffs = null;
        if (mode == ElementCompare.MODE_BOTH) {
            String attrList[]= getComparedAttrName();
            if (attrList != null && attrList.length != 0) {
                selfDiff = compareAttribute();
            } else {
                selfDiff = new Difference(getId(), "", ICDCompareDao.OP.SAME, LEVEL.OK);
            }
            String xpathList[]= getComparedChildrenXpaths();
            if (xpathList != null && xpathList.length != 0) {
                childrenDiffs = compareChildren();
            }
        } else if (mode == ElementCompare.MODE_SELF
                || mode == ElementCompare.MODE_OTHER) {
            selfDiff = listSingle();
            String xpathList[]= getComparedChildrenXpaths();
            if (xpathList != null && xpathList.length != 0) {
                childrenDiffs = listSingleChildren();
            }
        } else {
            System.out.println("ElementCompare: compare should not come here");
        }

        // setChildren is called even when childrenDiffs is null, as for comparators with no child
        // XPaths.
        selfDiff.setChildren(childrenDiffs);
        if (childrenDiffs == null || childrenDiffs.size() == 0) {
			return selfDiff;
		}

        for (Difference i : childrenDiffs) {
            i.setParent(selfDiff);
        }

        return selfDiff;
    }

    /**
     * MODE_SELF means the element exists only in the craft file and is reported as ADD; MODE_OTHER
     * is reported as DELETE.
     */
    public Difference listSingle() {

        if (mode == ElementCompare.MODE_SELF) {
            // 本元素新增
            return new Difference(getId(), "增加：" + getId(), ICDCompareDao.OP.ADD, getLevel());

        } else if (mode == ElementCompare.MODE_OTHER) {
            // 本元素删除
            return new Difference(getId(), "删除:" + getId(), ICDCompareDao.OP.DELETE, getLevel());
        }
        throw new IllegalArgumentException(
                "self and other both have value or both haven't value ");
    }

    /**
     * Every descendant of the lone side is reported as well. Passing null for the missing side
     * puts each child comparator into the same mode.
     */
    public List<Difference> listSingleChildren() {

        List<Difference> childrenDiffList = new ArrayList<Difference>();

        if (mode == ElementCompare.MODE_SELF) {
            for (String xpath : getComparedChildrenXpaths()) {
                List<Element> selfList = (List) self.selectNodes(xpath);
                for (Element c : selfList) {
                    IElementCompare childComparator = getXpathComparator(xpath,
                            c, null);
                    Difference co = childComparator.compare();

                    childrenDiffList.add(co);
                }
            }
            return childrenDiffList;
        } else if (mode == ElementCompare.MODE_OTHER) {
            for (String xpath : getComparedChildrenXpaths()) {
                List<Element> otherList = (List) other.selectNodes(xpath);
                for (Element o : otherList) {
                    IElementCompare childComparator = getXpathComparator(xpath,
                            null, o);
                    Difference co = childComparator.compare();
                    childrenDiffList.add(co);
                }
            }
            return childrenDiffList;
        } else {
            throw new IllegalArgumentException(
                    "self and other both have value or both haven't value ");
        }
    }

    /**
     * Decided only from which elements are non-null; if both are null it throws.
     */
    public int getCompareMode() {
        if (self != null && other == null) {
			return MODE_SELF;
		} else if (self == null && other != null) {
			return MODE_OTHER;
		} else if (self != null && other != null) {
			return MODE_BOTH;
		} else {
			throw new IllegalArgumentException(
			        "self and other both haven't value ");
		}
    }

    public String getId() {
        return ElementCompare.id;
    }

    public LEVEL getLevel() {
        return ElementCompare.level;
    }
}
