/*
 * Bundles the five row collections of one endorsement danger unit with its unit record as one
 * serializable object. The collections start as empty ArrayLists and the unit record starts null.
 * Every setter keeps the caller's reference as it is, and every getter returns the stored object
 * itself, so adding rows to a returned collection changes this DTO with no setter call.
 */
package com.sylarix.reins.out.dto.custom;

import com.sylarix.reins.out.dto.domain.PrpPdangerUnitDto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * The danger unit of an endorsement with its items, coinsurance, payment plan, risk and total
 * rows, as they are saved together.
 */
public class PDangerDto implements Serializable {
	/**
	 * Declared explicitly, so the stream id does not change when fields change. A field absent
	 * from an older stream deserializes as null rather than as the empty list created here.
	 */
	private static final long serialVersionUID = 1L;

	private Collection prpPdangerCoinsDtoList = new ArrayList();
	private Collection prpPdangerItemDtoList = new ArrayList();
	private Collection prpPdangerPlanDtoList = new ArrayList();
	private Collection prpPdangerRiskDtoList = new ArrayList();
	private Collection prpPdangerTotDtoList = new ArrayList();
	/**
	 * Starts null, unlike the collections beside it, so getPrpPdangerUnitDto yields null until
	 * setPrpPdangerUnitDto stores a record.
	 */
	private PrpPdangerUnitDto prpPdangerUnitDto = null;

	public void setPrpPdangerCoinsDtoList(Collection prpPdangerCoinsDtoList) {
		this.prpPdangerCoinsDtoList = prpPdangerCoinsDtoList;
	}

	public Collection getPrpPdangerCoinsDtoList() {
		return prpPdangerCoinsDtoList;
	}

	public void setPrpPdangerItemDtoList(Collection prpPdangerItemDtoList) {
		this.prpPdangerItemDtoList = prpPdangerItemDtoList;
	}

	public Collection getPrpPdangerItemDtoList() {
		return prpPdangerItemDtoList;
	}

	public void setPrpPdangerPlanDtoList(Collection prpPdangerPlanDtoList) {
		this.prpPdangerPlanDtoList = prpPdangerPlanDtoList;
	}

	public Collection getPrpPdangerPlanDtoList() {
		return prpPdangerPlanDtoList;
	}

	public void setPrpPdangerRiskDtoList(Collection prpPdangerRiskDtoList) {
		this.prpPdangerRiskDtoList = prpPdangerRiskDtoList;
	}

	public Collection getPrpPdangerRiskDtoList() {
		return prpPdangerRiskDtoList;
	}

	public void setPrpPdangerTotDtoList(Collection prpPdangerTotDtoList) {
		this.prpPdangerTotDtoList = prpPdangerTotDtoList;
	}

	public Collection getPrpPdangerTotDtoList() {
		return prpPdangerTotDtoList;
	}

	public void setPrpPdangerUnitDto(PrpPdangerUnitDto prpPdangerUnitDto) {
		this.prpPdangerUnitDto = prpPdangerUnitDto;
	}

	public PrpPdangerUnitDto getPrpPdangerUnitDto() {
		return prpPdangerUnitDto;
	}
}
