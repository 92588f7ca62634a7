/*
 * Describes the metadata of one form field: its name, label, display and input types, layout,
 * order and group. Table sorts fields by getOrder, then by getFieldName.
 */
package com.garvenix.client.freight.utils.dic;

public interface IField {

	public String getFieldName();

	public long getFieldId();

	public String getLabel();

	public boolean isEditable();

	public boolean isNullable();

	public int getLength();

	public int getFieldType();

	public int getInputType();

	public int getShowType();

	public int getInputStyle();

	public String getFunctionNo();

	public long getId();

	public long getTableId();

	public int getLayoutLen();

	public int getOrder();

	public int getGroupId();

	public boolean canShow();

}
