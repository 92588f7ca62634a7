/*
 * Gathers the integer codes that Field uses for its showType, inputType and inputStyle values,
 * plus two flags that name the edit and show modes. The codes are plain ints, and Field's setters
 * accept any int, so a Field can hold a value that is not listed here.
 */
package com.garvenix.client.freight.utils.dic.impl;

/**
 * 功能：字段扩展类静态常量类,若有新的字段类型或输入样式请在此类进行修改
 **/
public class FieldConstant {

	/**3-归类为只读pw*/
	public static final int SHOWTYPE_JUMP_PW = 3;
	/**2-转入其他Activity进行操作*/
	public static final int SHOWTYPE_JUMP_ACTIVITY = 2;
	/** 1-输入项显示编辑框*/
	public static final int SHOWTYPE_CLICK = 1;
	/** 0-输入项无编辑框*/
	public static final int SHOWTYPE_NO_CLICK = 0;

	/** -2-UNKNOW隐藏 */
	public static final int INPUTTYPE_UNKNOWN = -2;
	/** -1-不关心是否可变 */
	public static final int INPUTTYPE_NOCHANGE = -1;
	/** 0-单选 */
	public static final int INPUTTYPE_SINGLE = 0;
	/** 1-多选 */
	public static final int INPUTTYPE_MULTIPLE = 1;
	/** 2-整型 */
	public static final int INPUTTYPE_INTGER = 2;
	/** 3-浮点型 */
	public static final int INPUTTYPE_FLOAT = 3;
	/** 4长日期格式yyyyMMddHHmmss */
	public static final int INPUTTYPE_LONG_DATE = 4;
	/** 5短日期格式yyyyMMdd */
	public static final int INPUTTYPE_SHORT_DATE = 5;
	/** 7-单选 */
	public static final int INPUTTYPE_RADIO = 7;
	/** 8-验证码 */
	public static final int INPUTTYPE_GETCODE = 8;

	/** 9-单选 1*/
	public static final int INPUTTYPE_LIST_1 = 9;
	/** 10-单选 2*/
	public static final int INPUTTYPE_LIST_2 = 10;
	/** 11-单选 3*/
	public static final int INPUTTYPE_LIST_3 = 11;


	/** 1-任意型样式 */
	public static final int INPUTSTYLE_PHONESTYLE = 1;
	/** 2-邮箱型样式 */
	public static final int INPUTSTYLE_EMAILSTYLE = 2;
	/** 3-数值型样式 */
	public static final int INPUTSTYLE_NUMBERSTYLE = 3;
	/** 4-日期yyyy-MM-dd 样式 */
	public static final int INPUTSTYLE_DATATIMESTYLE = 4;
	/** 5-文本型样式 */
	public static final int INPUTSTYLE_TEXTSTYLE = 5;
	/** 6-密码型 */
	public static final int INPUTSTYLE_PASSWORDSTYLE = 6;
	/** 7-URL型 */
	public static final int INPUTSTYLE_URLSTYLE = 7;
	/** 8-默认 */
	public static final int INPUTSTYLE_PSDSTYLE = 8;


	/**
	 * EDIT_MODE is true and SHOW_MODE is false, so a single boolean can carry the mode.
	 */
	public static final boolean EDIT_MODE = true;
	public static final boolean SHOW_MODE = false;

}
