/*
 * Pairs a dangerNo with a raw Collection of rows; the collection starts as null, and its setter
 * keeps the reference given rather than a copy, so the caller and this object share one
 * collection.
 */
package com.sylarix.undwrt.dto.custom;


import java.io.Serializable;
import java.util.Collection;

/**
 * 再保试算危险单位信息: a danger unit number with its trial rows.
 */
public class ReinsTrialDangerInfoDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private int dangerNo = 0;
	private Collection collection = null;

	public void setDangerNo(int dangerNo) {
		this.dangerNo = dangerNo;
	}

	public int getDangerNo() {
		return dangerNo;
	}

	public void setCollection(Collection collection) {
		this.collection = collection;
	}

	public Collection getCollection() {
		return collection;
	}
}
