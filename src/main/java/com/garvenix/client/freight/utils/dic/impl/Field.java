/*
 * Holds one form field's metadata as a serializable bean that implements IField. Each constructor
 * sets a different subset of the fields, and everything else keeps the defaults declared on the
 * fields. Setters let code fill in the rest afterwards. Table keeps Field instances keyed by
 * fieldName and sorted by order.
 */
package com.garvenix.client.freight.utils.dic.impl;

import com.garvenix.client.freight.utils.dic.IField;

import java.io.Serializable;

public class Field implements IField, Serializable {
	private static final long serialVersionUID = -539887646137077865L;
	/**
	 * id and tableId start at -1 while fieldId starts at 0, so a freshly built field can be told
	 * apart from one that was given an id or a table.
	 */
	private long id = -1;
	private long fieldId;
	private long tableId = -1;
	private String fieldName = "";// 字段名称
	private String label = "";// 字段标签
	private boolean editable = false;// 是否可编辑
	/**
	 * nullable and canShow default to true, and editable defaults to false.
	 */
	private boolean nullable = true;// 是否可空
	private int length = 0;// 字段长度
	private int fieldType = 0;// 字段类型
	private int showType = 0;// 显示类型
	/**
	 * inputType defaults to -1, which FieldConstant names INPUTTYPE_NOCHANGE, and showType
	 * defaults to 0, which it names SHOWTYPE_NO_CLICK.
	 */
	private int inputType = -1;// 输入类型
	/**
	 * The default of 0 matches none of the INPUTSTYLE constants in FieldConstant, which start at
	 * 1.
	 */
	private int inputStyle = 0;// 输入样式
	private int groupId = 0;// 字段所在行
	private int order = 0;// 排序字段
	private boolean canShow = true;// 是否显示
	private int layoutLen = 0;// 布局占比
	/**
	 * Unlike fieldName and label, which start empty, functionNo starts null unless the
	 * two-argument constructor or setFunctionNo sets it; toString then prints null.
	 */
	private String functionNo;// 功能号
	/**
	 * fieldIcon has no IField accessor and is set only by the nine-argument constructor or
	 * setFieldIcon.
	 */
	private int fieldIcon = 0;


	public Field() {

	}

	/**
	 * Sets the basic display settings, while inputStyle, groupId, canShow and the rest keep their
	 * defaults.
	 */
	public Field(String fieldname, String label, int order,
			int showtype, int inputtype, boolean editable) {
		this.fieldName = fieldname;
		this.label = label;
		this.order = order;
		this.showType = showtype;
		this.inputType = inputtype;
		this.editable = editable;
	}

	public Field(String fieldname, String label, int order,
			int showtype, int inputtype, boolean editable, int inputStyle) {
		this.fieldName = fieldname;
		this.label = label;
		this.order = order;
		this.showType = showtype;
		this.inputType = inputtype;
		this.editable = editable;
		this.inputStyle = inputStyle;
	}

	public Field(String fieldname, String label, int order,
			int showtype, int inputtype, boolean editable, int inputStyle,
			int groupid, int fieldIcon) {
		this.fieldName = fieldname;
		this.label = label;
		this.order = order;
		this.showType = showtype;
		this.inputType = inputtype;
		this.editable = editable;
		this.inputStyle = inputStyle;
		this.groupId = groupid;
		this.fieldIcon = fieldIcon;
	}

	/**
	 * Because the seventh argument is a boolean rather than an int, overload resolution picks this
	 * constructor over the inputStyle one and sets canShow instead.
	 */
	public Field(String fieldname, String label, int order,
			int showtype, int inputtype, boolean editable, boolean canshow) {
		this.fieldName = fieldname;
		this.label = label;
		this.order = order;
		this.showType = showtype;
		this.inputType = inputtype;
		this.editable = editable;
		this.canShow = canshow;

	}
	/**
	 * Leaves label empty and order 0, so in Table such a field sorts ahead of any field with a
	 * positive order.
	 */
	public Field(String fieldname, String functionNo) {
		this.fieldName = fieldname;
		this.functionNo=functionNo;
	}

	public Field(String fieldname, String label, int order) {
		this.fieldName = fieldname;
		this.label = label;
		this.order = order;
	}

	public Field(String fieldname, String label, int order, int showtype) {
		this.fieldName = fieldname;
		this.label = label;
		this.order = order;
		this.showType = showtype;
	}

	public Field(String fieldname, String label, int order, boolean canshow) {
		this.fieldName = fieldname;
		this.label = label;
		this.order = order;
		this.canShow = canshow;

	}

	public Field(String fieldname, boolean canshow) {
		this.fieldName = fieldname;
		this.canShow = canshow;

	}

	public Field(String fieldname, int order, boolean canshow) {
		this.fieldName = fieldname;
		this.order = order;
		this.canShow = canshow;

	}

	@Override
	public int getLayoutLen() {
		return layoutLen;
	}

	public void setLayoutLen(int layoutLen) {
		this.layoutLen = layoutLen;
	}

	@Override
	public boolean canShow() {
		return canShow;
	}

	public void setCanShow(boolean canShow) {
		this.canShow = canShow;
	}

	@Override
	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	@Override
	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	@Override
	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	@Override
	public long getTableId() {
		return tableId;
	}

	public void setTableId(long tableId) {
		this.tableId = tableId;
	}

	@Override
	public int getShowType() {
		return showType;
	}

	public void setShowType(int showType) {
		this.showType = showType;
	}

	@Override
	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	@Override
	public boolean isEditable() {
		return editable;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	@Override
	public boolean isNullable() {
		return nullable;
	}

	public void setNullable(boolean nullable) {
		this.nullable = nullable;
	}

	@Override
	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}

	@Override
	public int getInputType() {
		return inputType;
	}

	public void setInputType(int inputType) {
		this.inputType = inputType;
	}

	@Override
	public int getInputStyle() {
		return inputStyle;
	}

	public void setInputStyle(int inputStyle) {
		this.inputStyle = inputStyle;
	}

	@Override
	public String getFunctionNo() {
		return functionNo;
	}

	public void setFunctionNo(String functionNo) {
		this.functionNo = functionNo;
	}

	@Override
	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	@Override
	public long getFieldId() {
		return fieldId;
	}

	public void setFieldId(long fieldId) {
		this.fieldId = fieldId;
	}

	public int getFieldIcon() {
		return fieldIcon;
	}

	public void setFieldIcon(int fieldIcon) {
		this.fieldIcon = fieldIcon;
	}

	@Override
	public int getFieldType() {
		return fieldType;
	}

	public void setFieldType(int fieldType) {
		this.fieldType = fieldType;
	}

	/**
	 * Prints fieldId under the key id rather than the id field, and leaves out groupId, layoutLen,
	 * canShow, editable, nullable, length and table data. For example, Field("name", "Name", 2)
	 * prints " fieldName=name fieldLabel=Name id=0 fieldType=0 order=2 showType=0 inputType=-1
	 * inputStyle=0 functionNo=null".
	 */
	@Override
	public String toString() {
		String r = "";
		r += " fieldName=" + fieldName;
		r += " fieldLabel=" + label;
		r += " id=" + fieldId;
		r += " fieldType=" + fieldType;
		r += " order=" + order;
		r += " showType=" + showType;
		r += " inputType=" + inputType;
		r += " inputStyle=" + inputStyle;
		r += " functionNo=" + functionNo;
		return r;
	}
}
