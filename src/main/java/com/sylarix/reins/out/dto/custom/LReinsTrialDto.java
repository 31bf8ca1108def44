/*
 * Holds two collections, trial rows and share rows, each starting as an empty ArrayList. Setters
 * swap in the caller's own collection, and getters expose the stored one directly, so changes made
 * through either side reach this object.
 */
package com.sylarix.reins.out.dto.custom;


import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * The reinsurance apportionment of a claim danger unit: its trial rows and its share rows.
 */
public class LReinsTrialDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private Collection prpLreinsShareDtoList = new ArrayList();
	private Collection prpLreinsTrialDtoList = new ArrayList();

	public void setPrpLreinsShareDtoList(Collection prpLreinsShareDtoList) {
		this.prpLreinsShareDtoList = prpLreinsShareDtoList;
	}

	public Collection getPrpLreinsShareDtoList() {
		return prpLreinsShareDtoList;
	}

	public void setPrpLreinsTrialDtoList(Collection prpLreinsTrialDtoList) {
		this.prpLreinsTrialDtoList = prpLreinsTrialDtoList;
	}

	public Collection getPrpLreinsTrialDtoList() {
		return prpLreinsTrialDtoList;
	}
}
