/*
 * Holds the main row of a flow model: its number, create and modify dates, name, type, status,
 * author and right codes, attributes, close and active service names, and a flag. String setters
 * store through StringUtils.rightTrim and modelNo is stored as given. Each instance builds two
 * DateTime objects of its own at construction, so the dates are non-null until a setter is given
 * null.
 */
package com.sylarix.undwrt.dto.domain;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * SWfModelMain data transfer object. This class is used to transfer data
 * between tiers.
 */
public class SWfModelMainDtoBase implements Serializable {
	private static final long serialVersionUID = 1L;

	private int modelNo = 0;
	/**
	 * The date setters keep the DateTime passed in, so changing that object later changes this
	 * row's date; nothing checks that modifyDate is not before createDate.
	 */
	private DateTime createDate = new DateTime();
	private DateTime modifyDate = new DateTime();
	private String modelName = "";
	private String modelType = "";
	private String modelStatus = "";
	private String authorCode = "";
	private String rightId = "";
	private String modelAttr = "";
	/**
	 * closeService and activeService are plain Strings; nothing here looks them up or calls them.
	 */
	private String closeService = "";
	private String activeService = "";
	private String flag = "";

	/**
	 * modelNo has no range check; 0 is both the default and a value a caller may set.
	 */
	public void setModelNo(int modelNo) {
		this.modelNo = modelNo;
	}

	public int getModelNo() {
		return modelNo;
	}

	public void setCreateDate(DateTime createDate) {
		this.createDate = createDate;
	}

	public DateTime getCreateDate() {
		return createDate;
	}

	public void setModifyDate(DateTime modifyDate) {
		this.modifyDate = modifyDate;
	}

	public DateTime getModifyDate() {
		return modifyDate;
	}

	public void setModelName(String modelName) {
		this.modelName = StringUtils.rightTrim(modelName);
	}

	public String getModelName() {
		return modelName;
	}

	public void setModelType(String modelType) {
		this.modelType = StringUtils.rightTrim(modelType);
	}

	public String getModelType() {
		return modelType;
	}

	public void setModelStatus(String modelStatus) {
		this.modelStatus = StringUtils.rightTrim(modelStatus);
	}

	public String getModelStatus() {
		return modelStatus;
	}

	public void setAuthorCode(String authorCode) {
		this.authorCode = StringUtils.rightTrim(authorCode);
	}

	public String getAuthorCode() {
		return authorCode;
	}

	public void setRightId(String rightId) {
		this.rightId = StringUtils.rightTrim(rightId);
	}

	public String getRightId() {
		return rightId;
	}

	public void setModelAttr(String modelAttr) {
		this.modelAttr = StringUtils.rightTrim(modelAttr);
	}

	public String getModelAttr() {
		return modelAttr;
	}

	public void setCloseService(String closeService) {
		this.closeService = StringUtils.rightTrim(closeService);
	}

	public String getCloseService() {
		return closeService;
	}

	public void setActiveService(String activeService) {
		this.activeService = StringUtils.rightTrim(activeService);
	}

	public String getActiveService() {
		return activeService;
	}

	public void setFlag(String flag) {
		this.flag = StringUtils.rightTrim(flag);
	}

	public String getFlag() {
		return flag;
	}
}
