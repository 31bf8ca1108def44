/*
 * Adds an edit type string and a raw collection of model-main entries to the base model-main DTO,
 * each held in a plain settable field.
 */
package com.sylarix.undwrt.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;
import java.util.Collection;

public class SWfModelMainDto extends SWfModelMainDtoBase implements Serializable {

	/**
	 * Starts empty; the setter stores its input after StringUtils.rightTrim.
	 */
	private String editType = "";

	public void setEditType(String editType) {
	    this.editType = StringUtils.rightTrim(editType);
	  }

	public String getEditType() {
	    return editType;
	  }

	  /**
	   * Package-private and null until set.
	   */
	  Collection modelMainList;

	public Collection getModelMainList() {
		return modelMainList;
	}

	public void setModelMainList(Collection modelMainList) {
		this.modelMainList = modelMainList;
	}	
}
