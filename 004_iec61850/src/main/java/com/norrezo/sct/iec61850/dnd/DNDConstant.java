/*
 * Holds the constants shared by the drag-and-drop code. They cover default DA names, the markers
 * that begin a drag payload to tell inner from outer drags, and the separators used inside signal
 * addresses. They also give the index of each field in a ">"-separated address, so builders and
 * readers agree on the layout.
 */
package com.norrezo.sct.iec61850.dnd;

public class DNDConstant {

    public final static String DEFAULT_ST_DANAME = "stVal"; // 默认读取状态值属性名称

    public final static String DEFAULT_MX_DANAME = "mag";   // 默认读取测量值属性名称

    public final static String INNER_DRAG = "inner signal drag";    // 内部信号拖拽

    public final static String OUT_DRAG = "outer signal drag";      // 外部信号拖拽

    /**
     * Joins address fields; InnerDragUtil builds strings such as
     * ld>prefix>lnClass>inst>doName>daName>desc>doPath>fc with it.
     */
    public final static String SIGNAL_SEP = ">";    // 内部信号返回名字分隔符

    /**
     * Written after every DA name, so a DA list always ends in a comma, for example "stVal,q,t,".
     */
    public final static String DA_SEP = ",";    // DA名字分隔符
    
    /**
     * 返回地址
     * ld>prefix>lnClass>inst>doName>daName>desc>doPath>fc
     */
    public final static int INNER_LD = 0;   // LD
    public final static int INNER_LN_PREFIX = 1;   // LN前缀
    public final static int INNER_LN_CLASS = 2; // LN类型
    public final static int INNER_LN_INST = 3;   // LN序号
    public final static int INNER_DO_NAME = 4;   // DO名字
    public final static int INNER_DA_NAME = 5;   // DA名字
    public final static int INNER_DO_DESC = 6;   // DO描述
    public final static int INNER_DO_XPATH = 7;   // DO路径
    /**
     * Index 8 is the last field InnerDragUtil appends to an inner address: the name of the LN FC
     * node.
     */
    public final static int INNER_DO_FC = 8;  

    
    /**
     * 返回地址：
     * IED>LD>prefix>lnClass>inst>doName>daName>desc>fc>cbName
     */
    public final static int OUTER_IED = 0;   // IED
    public final static int OUTER_LD = 1;   // LD
    public final static int OUTER_LN_PREFIX = 2;   // LN前缀
    public final static int OUTER_LN_CLASS = 3;   // LN类型
    public final static int OUTER_LN_INST = 4;   // LN序号
    public final static int OUTER_DO_NAME = 5;   // DO名字
    public final static int OUTER_DA_NAME = 6;   // DA名字
    public final static int OUTER_DO_DESC = 7;   // DO描述
    public final static int OUTER_DO_FC = 8;
    /**
     * Index 9 makes an outer address ten fields long, one more than an inner address.
     */
    public final static int OUTER_SGL_CBNAME = 9; 
}
