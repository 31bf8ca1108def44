/*
 * Extends the base condition DTO with a raw collection of conditions plus edit type and path name
 * strings, each held in a plain field behind its own getter and setter.
 */
package com.sylarix.undwrt.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;
import java.util.Collection;

public class SWfConditionDto extends SWfConditionDtoBase implements Serializable {

	public SWfConditionDto() {
	}

	/**
	 * Null until set; the setter stores the caller's collection itself, so both share it.
	 */
	private Collection conditionList;



	public Collection getConditionList() {
		return conditionList;
	}

	public void setConditionList(Collection conditionList) {
		this.conditionList = conditionList;
	}

	  /**
	   * Starts empty; the setter stores its argument after StringUtils.rightTrim.
	   */
	  private String editType = "";

	  public void setEditType(String editType) {
	    this.editType = StringUtils.rightTrim(editType);
	  }

	  public String getEditType() {
	    return editType;
	  }

	  private String pathName = "";

	  public void setPathName(String pathName) {
	    this.pathName = StringUtils.rightTrim(pathName);
	  }

	  public String getPathName() {
	    return pathName;
	  }

	}
