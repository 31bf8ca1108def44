/*
 * Groups one enquiry record, one acceptance record, four row collections and a boolean flag into
 * one serializable bundle. Both records and every list start as fresh objects, so a new instance
 * yields no null until a setter stores one. Setters keep the reference they are given and getters
 * return it unchanged, so the lists and records are shared with whoever passed them in or read
 * them out.
 */
package com.sylarix.reins.out.dto.custom;

import com.sylarix.reins.out.dto.domain.FeoAcceptEnquiryDto;
import com.sylarix.reins.out.dto.domain.FeoEnquiryDto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * A facultative enquiry with its rows: the enquiry itself or the acceptance enquiry, the
 * accepted danger units, the reinsurers' shares, the totals and the workflow log. The lists start
 * empty.
 */
public class EnquiryDto implements Serializable {
	/**
	 * An explicit id keeps older serialized streams readable after fields change. Fields such a
	 * stream lacks come back as null or false, not as the fresh objects created here.
	 */
	private static final long serialVersionUID = 1L;

	private Collection feoAcceptDangerUnitList = new ArrayList();
	private FeoAcceptEnquiryDto feoAcceptEnquiryDto = new FeoAcceptEnquiryDto();
	private FeoEnquiryDto feoEnquiryDto = new FeoEnquiryDto();
	private Collection feoReinsReceiveList = new ArrayList();
	private Collection feoReinsWflogList = new ArrayList();
	private Collection feoTotList = new ArrayList();
	/**
	 * The accessors are getIsMinus and setIsMinus, so JavaBeans introspection names this property
	 * isMinus. It defaults to false.
	 */
	private boolean isMinus = false;

	public void setFeoAcceptDangerUnitList(Collection feoAcceptDangerUnitList) {
		this.feoAcceptDangerUnitList = feoAcceptDangerUnitList;
	}

	public Collection getFeoAcceptDangerUnitList() {
		return feoAcceptDangerUnitList;
	}

	public void setFeoAcceptEnquiryDto(FeoAcceptEnquiryDto feoAcceptEnquiryDto) {
		this.feoAcceptEnquiryDto = feoAcceptEnquiryDto;
	}

	public FeoAcceptEnquiryDto getFeoAcceptEnquiryDto() {
		return feoAcceptEnquiryDto;
	}

	public void setFeoEnquiryDto(FeoEnquiryDto feoEnquiryDto) {
		this.feoEnquiryDto = feoEnquiryDto;
	}

	public FeoEnquiryDto getFeoEnquiryDto() {
		return feoEnquiryDto;
	}

	public void setFeoReinsReceiveList(Collection feoReinsReceiveList) {
		this.feoReinsReceiveList = feoReinsReceiveList;
	}

	public Collection getFeoReinsReceiveList() {
		return feoReinsReceiveList;
	}

	public void setFeoReinsWflogList(Collection feoReinsWflogList) {
		this.feoReinsWflogList = feoReinsWflogList;
	}

	public Collection getFeoReinsWflogList() {
		return feoReinsWflogList;
	}

	public void setFeoTotList(Collection feoTotList) {
		this.feoTotList = feoTotList;
	}

	public Collection getFeoTotList() {
		return feoTotList;
	}

	public void setIsMinus(boolean isMinus) {
		this.isMinus = isMinus;
	}

	public boolean getIsMinus() {
		return isMinus;
	}
}
