/*
 * Carries an item code and name with allItemKind, which is a single String rather than a
 * collection; each of the three setters stores the value as returned by StringUtils.rightTrim, and
 * all three fields start as "" so unset fields read as empty.
 */
package com.sylarix.undwrt.dto.custom;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * 危险单位附加险别: an item and the item kinds that it adds.
 */
public class DangerExItemKindDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private String itemCode = "";
	private String itemName = "";
	private String allItemKind = "";

	public void setItemCode(String itemCode) {
		this.itemCode = StringUtils.rightTrim(itemCode);
	}

	public String getItemCode() {
		return itemCode;
	}

	public void setItemName(String itemName) {
		this.itemName = StringUtils.rightTrim(itemName);
	}

	public String getItemName() {
		return itemName;
	}

	public void setAllItemKind(String allItemKind) {
		this.allItemKind = StringUtils.rightTrim(allItemKind);
	}

	public String getAllItemKind() {
		return allItemKind;
	}
}
