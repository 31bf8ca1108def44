/*
 * Bundles the five row collections of one danger unit with its unit record, so they travel as one
 * serializable object. Each collection starts as an empty ArrayList, while the unit record starts
 * null. Setters store the reference they receive without copying it, and getters return that same
 * live object, so rows a caller adds to a returned collection become part of this DTO.
 */
package com.sylarix.reins.out.dto.custom;

import com.sylarix.reins.out.dto.domain.PrpCdangerUnitDto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * The danger unit of a policy with its items, coinsurance, payment plan, risk and total rows, as
 * they are saved together.
 */
public class CDangerDto implements Serializable {
	/**
	 * Declared explicitly, so adding fields keeps the stream id the same. A field missing from an
	 * older stream is restored as null, not as the empty list created here.
	 */
	private static final long serialVersionUID = 1L;

	private Collection prpCdangerCoinsDtoList = new ArrayList();
	private Collection prpCdangerItemDtoList = new ArrayList();
	private Collection prpCdangerPlanDtoList = new ArrayList();
	private Collection prpCdangerRiskDtoList = new ArrayList();
	private Collection prpCdangerTotDtoList = new ArrayList();
	/**
	 * Unlike the lists, this starts null, so getPrpCdangerUnitDto returns null until a setter
	 * stores a record.
	 */
	private PrpCdangerUnitDto prpCdangerUnitDto = null;

	public void setPrpCdangerCoinsDtoList(Collection prpCdangerCoinsDtoList) {
		this.prpCdangerCoinsDtoList = prpCdangerCoinsDtoList;
	}

	public Collection getPrpCdangerCoinsDtoList() {
		return prpCdangerCoinsDtoList;
	}

	public void setPrpCdangerItemDtoList(Collection prpCdangerItemDtoList) {
		this.prpCdangerItemDtoList = prpCdangerItemDtoList;
	}

	public Collection getPrpCdangerItemDtoList() {
		return prpCdangerItemDtoList;
	}

	public void setPrpCdangerPlanDtoList(Collection prpCdangerPlanDtoList) {
		this.prpCdangerPlanDtoList = prpCdangerPlanDtoList;
	}

	public Collection getPrpCdangerPlanDtoList() {
		return prpCdangerPlanDtoList;
	}

	public void setPrpCdangerRiskDtoList(Collection prpCdangerRiskDtoList) {
		this.prpCdangerRiskDtoList = prpCdangerRiskDtoList;
	}

	public Collection getPrpCdangerRiskDtoList() {
		return prpCdangerRiskDtoList;
	}

	public void setPrpCdangerTotDtoList(Collection prpCdangerTotDtoList) {
		this.prpCdangerTotDtoList = prpCdangerTotDtoList;
	}

	public Collection getPrpCdangerTotDtoList() {
		return prpCdangerTotDtoList;
	}

	public void setPrpCdangerUnitDto(PrpCdangerUnitDto prpCdangerUnitDto) {
		this.prpCdangerUnitDto = prpCdangerUnitDto;
	}

	public PrpCdangerUnitDto getPrpCdangerUnitDto() {
		return prpCdangerUnitDto;
	}
}
