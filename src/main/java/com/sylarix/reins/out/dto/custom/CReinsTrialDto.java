/*
 * Pairs the trial rows and the share rows of one unit in two collections that start as empty
 * ArrayLists. Setters replace the reference without copying it, and getters return the live
 * collection, so edits made through a getter change this object.
 */
package com.sylarix.reins.out.dto.custom;


import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * The reinsurance trial of a policy danger unit: its trial rows and its share rows.
 */
public class CReinsTrialDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private Collection prpCreinsShareDtoList = new ArrayList();
	private Collection prpCreinsTrialDtoList = new ArrayList();

	public void setPrpCreinsShareDtoList(Collection prpCreinsShareDtoList) {
		this.prpCreinsShareDtoList = prpCreinsShareDtoList;
	}

	public Collection getPrpCreinsShareDtoList() {
		return prpCreinsShareDtoList;
	}

	public void setPrpCreinsTrialDtoList(Collection prpCreinsTrialDtoList) {
		this.prpCreinsTrialDtoList = prpCreinsTrialDtoList;
	}

	public Collection getPrpCreinsTrialDtoList() {
		return prpCreinsTrialDtoList;
	}
}
