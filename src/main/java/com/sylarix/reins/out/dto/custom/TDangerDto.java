/*
 * Keeps the five row collections of one proposal danger unit together with its unit record in a
 * single serializable object. Each collection starts as an empty ArrayList and the unit record
 * starts null. Setters assign the passed reference with no copy, and getters return the stored
 * object, so callers that fill a returned collection fill this DTO.
 */
package com.sylarix.reins.out.dto.custom;

import com.sylarix.reins.out.dto.domain.PrpTdangerUnitDto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * The danger unit of a proposal with its items, coinsurance, payment plan, risk and total rows,
 * as they are saved together.
 */
public class TDangerDto implements Serializable {
	/**
	 * Fixed explicitly, so adding fields does not alter the stream id. A field missing from an
	 * older stream comes back as null, not as the empty list set here.
	 */
	private static final long serialVersionUID = 1L;

	private Collection prpTdangerCoinsDtoList = new ArrayList();
	private Collection prpTdangerItemDtoList = new ArrayList();
	private Collection prpTdangerPlanDtoList = new ArrayList();
	private Collection prpTdangerRiskDtoList = new ArrayList();
	private Collection prpTdangerTotDtoList = new ArrayList();
	/**
	 * This alone starts null, so getPrpTdangerUnitDto returns null until setPrpTdangerUnitDto
	 * runs.
	 */
	private PrpTdangerUnitDto prpTdangerUnitDto = null;

	public void setPrpTdangerCoinsDtoList(Collection prpTdangerCoinsDtoList) {
		this.prpTdangerCoinsDtoList = prpTdangerCoinsDtoList;
	}

	public Collection getPrpTdangerCoinsDtoList() {
		return prpTdangerCoinsDtoList;
	}

	public void setPrpTdangerItemDtoList(Collection prpTdangerItemDtoList) {
		this.prpTdangerItemDtoList = prpTdangerItemDtoList;
	}

	public Collection getPrpTdangerItemDtoList() {
		return prpTdangerItemDtoList;
	}

	public void setPrpTdangerPlanDtoList(Collection prpTdangerPlanDtoList) {
		this.prpTdangerPlanDtoList = prpTdangerPlanDtoList;
	}

	public Collection getPrpTdangerPlanDtoList() {
		return prpTdangerPlanDtoList;
	}

	public void setPrpTdangerRiskDtoList(Collection prpTdangerRiskDtoList) {
		this.prpTdangerRiskDtoList = prpTdangerRiskDtoList;
	}

	public Collection getPrpTdangerRiskDtoList() {
		return prpTdangerRiskDtoList;
	}

	public void setPrpTdangerTotDtoList(Collection prpTdangerTotDtoList) {
		this.prpTdangerTotDtoList = prpTdangerTotDtoList;
	}

	public Collection getPrpTdangerTotDtoList() {
		return prpTdangerTotDtoList;
	}

	public void setPrpTdangerUnitDto(PrpTdangerUnitDto prpTdangerUnitDto) {
		this.prpTdangerUnitDto = prpTdangerUnitDto;
	}

	public PrpTdangerUnitDto getPrpTdangerUnitDto() {
		return prpTdangerUnitDto;
	}
}
