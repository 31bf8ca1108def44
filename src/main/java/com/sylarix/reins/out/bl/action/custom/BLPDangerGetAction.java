/*
 * Rebuilds an endorsement's danger-unit rows from scratch, so each run replaces what an earlier
 * run wrote. make() deletes the endorsement's rows and loads the state before the endorsement: the
 * policy's PrpC tables when no earlier endorsement holds units, else the previous endorsement's
 * PrpP tables. It then reads the policy's kinds with this endorsement's changes, puts each kind
 * that already had a unit back into that unit, and groups the rest through the inherited
 * makeUnits. save() writes each unit with its items, and complete() reads the saved units back to
 * write currency totals, payment plan and coinsurance rows. The public entry points differ only in
 * the mode and dummy-risk flag they pass, and setPDangerAcceptanceFlag updates units that make()
 * has already saved.
 */
package com.sylarix.reins.out.bl.action.custom;

import com.sylarix.prpall.dto.domain.PrpCPitemKindDto;
import com.sylarix.prpall.dto.domain.PrpCcoinsDto;
import com.sylarix.prpall.dto.domain.PrpPitemKindDto;
import com.sylarix.prpall.dto.domain.PrpPmainDto;
import com.sylarix.prpall.dto.domain.PrpPplanDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCPitemKind;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCcoins;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPitemKind;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPmain;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPplan;
import com.sylarix.reins.common.resource.dtofactory.custom.DBPDangerUnit;
import com.sylarix.reins.function.insutil.bl.action.custom.BLPubRateAction;
import com.sylarix.reins.out.dto.domain.FhRetenDto;
import com.sylarix.reins.out.dto.domain.PrpCdangerItemDto;
import com.sylarix.reins.out.dto.domain.PrpCdangerUnitDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerCoinsDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerItemDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerPlanDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerTotDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerUnitDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCdangerItem;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCdangerUnit;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPdangerCoins;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPdangerItem;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPdangerPlan;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPdangerTot;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPdangerUnit;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.resource.dtofactory.custom.DBGetPreviousEndorseNo;
import com.sylarix.utility.string.Str;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Makes the danger units of an endorsement (PrpPdangerUnit with its items, currency totals,
 * payment plan and coinsurance shares) when it is submitted to underwriting.
 * <p>
 * The units carry on those of the policy's state before the endorsement (the policy's units on
 * the first endorsement, else those of the endorsement before): a kind stays in the unit it stood
 * in, and the unit keeps its description and retention. Kinds new to the policy make new units,
 * numbered after the last one. A unit's amount and premium are those before the endorsement and
 * chgAmount and chgPremium the change, from the policy's kinds after the endorsement
 * (PrpCPitemKind) less the endorsement's changes (PrpPitemKind).
 */
public class BLPDangerGetAction extends BLDangerGetAction {

	/** Endorsements of policies input before 2011-02-27: new kinds by insured address. */
	public void getPDangerInfo(String endorseNo, String policyNo, DBManager dbManager) throws Exception {
		// Makes the same call as getPDangerInfoNew and getPDangerInfoNewSW, so the three give
		// identical rows.
		make(endorseNo, policyNo, BY_ADDRESS, false, dbManager);
	}

	/** New kinds by insured address. */
	public void getPDangerInfoNew(String endorseNo, String policyNo, DBManager dbManager) throws Exception {
		make(endorseNo, policyNo, BY_ADDRESS, false, dbManager);
	}

	/** The same for a policy under a blanket (SW) policy. */
	public void getPDangerInfoNewSW(String endorseNo, String policyNo, DBManager dbManager) throws Exception {
		make(endorseNo, policyNo, BY_ADDRESS, false, dbManager);
	}

	/** Accident, health and liability endorsements: the new kinds in one unit. */
	public void getPDangerInfoNewE(String endorseNo, String policyNo, DBManager dbManager) throws Exception {
		make(endorseNo, policyNo, ONE_UNIT, false, dbManager);
	}

	/** The same for a policy under a blanket (SW) policy. */
	public void getPDangerInfoNewESW(String endorseNo, String policyNo, DBManager dbManager) throws Exception {
		make(endorseNo, policyNo, ONE_UNIT, false, dbManager);
	}

	/**
	 * Combined policies (REINS_ZH_RISK): the new kinds by the dummy risk FhKind puts them under,
	 * then by insured address.
	 */
	public void getPDangerInfoNewZHRiskNew(String endorseNo, String policyNo, DBManager dbManager) throws Exception {
		make(endorseNo, policyNo, BY_ADDRESS, true, dbManager);
	}

	/** The same for a combined policy under a blanket (SW) policy. */
	public void getPDangerInfoNewZHSW(String endorseNo, String policyNo, DBManager dbManager) throws Exception {
		make(endorseNo, policyNo, BY_ADDRESS, true, dbManager);
	}

	/** Whether no earlier endorsement of the policy holds danger units. */
	public boolean isFirstEndorse(String endorseNo, String policyNo, DBManager dbManager) throws Exception {
		// An empty previous endorsement number means no earlier endorsement holds units, the same
		// test make() uses to choose the policy tables as the state before.
		return new DBPDangerUnit().getPreviousEndorseNo(endorseNo, policyNo, dbManager).length() == 0;
	}

	/** Whether the policy has no earlier endorsement (endorsement type 56 left out). */
	public boolean isFirstEndorseByPrpPhead(String endorseNo, String policyNo, DBManager dbManager) throws Exception {
		// Unlike isFirstEndorse, this asks the endorsement heads, so it can differ for an earlier
		// endorsement that has no danger units.
		return new DBGetPreviousEndorseNo().getPreviousEndorseNo(endorseNo, policyNo, dbManager).isEmpty();
	}

	/**
	 * Sets each unit's acceptanceFlag against the acceptance treaty lines in force at the
	 * endorsement's start date, on the amount after the endorsement.
	 */
	public void setPDangerAcceptanceFlag(String endorseNo, DBManager dbManager) throws Exception {
		// The endorsement's main row supplies the start date, which picks the treaty lines in
		// force, and the risk code.
		PrpPmainDto prpPmainDto = new DBPrpPmain(dbManager).findByPrimaryKey(endorseNo);
		// The lines are read once and reused for every unit of the endorsement.
		List sections = getAcceptanceSections(prpPmainDto.getStartDate().toString(), prpPmainDto.getRiskCode(),
				dbManager);
		DBPrpPdangerUnit dbPrpPdangerUnit = new DBPrpPdangerUnit(dbManager);
		Iterator iterator = dbPrpPdangerUnit.findByConditions(" endorseNo = '" + quote(endorseNo) + "'").iterator();
		while (iterator.hasNext()) {
			PrpPdangerUnitDto unit = (PrpPdangerUnitDto) iterator.next();
			// Limit-rated units ("L") are judged on the limit, others on the sum insured, after
			// the endorsement in both cases. For example, limit 500000 with a change of 100000
			// gives 600000.
			double amount = "L".equals(unit.getRationtype()) ? unit.getLimitAmount() + unit.getChgLimitAmount()
					: unit.getAmount() + unit.getChgAmount();
			// The amount is rounded to two decimals before it is compared with the retention and
			// the lines.
			unit.setAcceptanceFlag(getAcceptanceFlag(Str.round(amount, 2), unit.getRetentionValue(), sections));
			dbPrpPdangerUnit.update(unit);
		}
	}

	private void make(String endorseNo, String policyNo, int mode, boolean byDumRisk, DBManager dbManager)
			throws Exception {
		// Dependent rows (coinsurance, plan, totals, items) are deleted before the units, so a
		// second run for the same endorsement starts from an empty set.
		String condition = " endorseNo = '" + quote(endorseNo) + "'";
		new DBPrpPdangerCoins(dbManager).deleteByConditions(condition);
		new DBPrpPdangerPlan(dbManager).deleteByConditions(condition);
		new DBPrpPdangerTot(dbManager).deleteByConditions(condition);
		new DBPrpPdangerItem(dbManager).deleteByConditions(condition);
		new DBPrpPdangerUnit(dbManager).deleteByConditions(condition);
		// Its currency, start date and risk code drive every unit made below, and complete() takes
		// its endorsement and policy numbers.
		PrpPmainDto prpPmainDto = new DBPrpPmain(dbManager).findByPrimaryKey(endorseNo);

		// the state before: serial number of each kind -> its unit, and the units
		Map priorDangerNo = new HashMap();
		Map priorUnits = new HashMap();
		// The choice here decides whether the policy's units or the previous endorsement's units
		// are the base that numbers and retention carry on from.
		String previousEndorseNo = new DBPDangerUnit().getPreviousEndorseNo(endorseNo, policyNo, dbManager);
		if (previousEndorseNo.length() == 0) {
			String policyCondition = " policyNo = '" + quote(policyNo) + "'";
			for (Iterator iterator = new DBPrpCdangerItem(dbManager).findByConditions(policyCondition).iterator(); iterator
					.hasNext();) {
				PrpCdangerItemDto item = (PrpCdangerItemDto) iterator.next();
				// A serial number that appears twice keeps the unit of the last row read.
				priorDangerNo.put(new Integer(item.getSerialNo()), new Integer(item.getDangerNo()));
			}
			for (Iterator iterator = new DBPrpCdangerUnit(dbManager).findByConditions(policyCondition).iterator(); iterator
					.hasNext();) {
				PrpCdangerUnitDto unit = (PrpCdangerUnitDto) iterator.next();
				// fromPolicy turns the policy unit into the endorsement unit type, so the code
				// after this branch treats both sources alike.
				priorUnits.put(new Integer(unit.getDangerNo()), fromPolicy(unit));
			}
		} else {
			String previousCondition = " endorseNo = '" + quote(previousEndorseNo) + "'";
			for (Iterator iterator = new DBPrpPdangerItem(dbManager).findByConditions(previousCondition).iterator(); iterator
					.hasNext();) {
				PrpPdangerItemDto item = (PrpPdangerItemDto) iterator.next();
				priorDangerNo.put(new Integer(item.getSerialNo()), new Integer(item.getDangerNo()));
			}
			for (Iterator iterator = new DBPrpPdangerUnit(dbManager).findByConditions(previousCondition).iterator(); iterator
					.hasNext();) {
				PrpPdangerUnitDto unit = (PrpPdangerUnitDto) iterator.next();
				priorUnits.put(new Integer(unit.getDangerNo()), unit);
			}
		}

		// the kinds: kinds kept by their unit, new kinds apart
		Map kept = new LinkedHashMap();
		List newKinds = new ArrayList();
		// lastDangerNo ends as the highest unit number before the endorsement, or 0 when there are
		// none. With prior units 1, 2 and 5, new units start at 6, so gaps are not reused.
		int lastDangerNo = 0;
		for (Iterator iterator = priorUnits.keySet().iterator(); iterator.hasNext();) {
			lastDangerNo = Math.max(lastDangerNo, ((Integer) iterator.next()).intValue());
		}
		for (Iterator iterator = readKinds(endorseNo, policyNo, dbManager).iterator(); iterator.hasNext();) {
			Kind kind = (Kind) iterator.next();
			// A kind counts as new when its serial number had no unit before, or when its old unit
			// is missing from the prior units.
			Integer dangerNo = (Integer) priorDangerNo.get(new Integer(kind.serialNo));
			if (dangerNo == null || !priorUnits.containsKey(dangerNo)) {
				newKinds.add(kind);
				continue;
			}
			// The LinkedHashMap keeps units in the order their first kind appears, and readKinds
			// returns kinds by itemKindNo.
			List kinds = (List) kept.get(dangerNo);
			if (kinds == null) {
				kinds = new ArrayList();
				kept.put(dangerNo, kinds);
			}
			kinds.add(kind);
		}
		List units = new ArrayList();
		for (Iterator iterator = kept.keySet().iterator(); iterator.hasNext();) {
			Integer dangerNo = (Integer) iterator.next();
			// A kept unit goes through makeUnits with ONE_UNIT and its old number, so all its
			// kinds stay together under that number, with no dummy risk code.
			units.addAll(makeUnits((List) kept.get(dangerNo), ONE_UNIT, dangerNo.intValue(), prpPmainDto.getCurrency(),
					prpPmainDto.getStartDate(), "", dbManager));
		}
		if (byDumRisk) {
			Map byDum = new LinkedHashMap();
			for (Iterator iterator = newKinds.iterator(); iterator.hasNext();) {
				Kind kind = (Kind) iterator.next();
				// New kinds are grouped by the dummy risk code of their kind; each group is
				// numbered on from the units made before it.
				String dumRiskCode = getDumRiskCode(prpPmainDto.getRiskCode(), kind.kindCode, dbManager);
				List kinds = (List) byDum.get(dumRiskCode);
				if (kinds == null) {
					kinds = new ArrayList();
					byDum.put(dumRiskCode, kinds);
				}
				kinds.add(kind);
			}
			for (Iterator iterator = byDum.keySet().iterator(); iterator.hasNext();) {
				String dumRiskCode = (String) iterator.next();
				List made = makeUnits((List) byDum.get(dumRiskCode), mode, lastDangerNo + 1, prpPmainDto.getCurrency(),
						prpPmainDto.getStartDate(), dumRiskCode, dbManager);
				// Advancing by the number of units made keeps numbers unique. With lastDangerNo 3,
				// a first group of two units takes 4 and 5, and the next group starts at 6.
				lastDangerNo += made.size();
				units.addAll(made);
			}
		} else {
			// Without dummy risks, all new kinds go through one call, and the empty code keeps
			// save() from setting ZHflag.
			units.addAll(makeUnits(newKinds, mode, lastDangerNo + 1, prpPmainDto.getCurrency(), prpPmainDto.getStartDate(),
					"", dbManager));
		}

		// The total sums amounts after the endorsement over kept and new units, and it is the base
		// of each unit's dangerShare.
		double totalAmount = 0;
		for (Iterator iterator = units.iterator(); iterator.hasNext();) {
			Unit unit = (Unit) iterator.next();
			totalAmount += unit.amount + unit.chgAmount;
		}
		// The underwriting year is the first four characters of the start date's string form and
		// is used only for the retention lookup of new units.
		String uwYear = prpPmainDto.getStartDate().toString().substring(0, 4);
		for (Iterator iterator = units.iterator(); iterator.hasNext();) {
			Unit unit = (Unit) iterator.next();
			// prior is null for a newly numbered unit, which sends save() down the retention
			// lookup.
			PrpPdangerUnitDto prior = (PrpPdangerUnitDto) priorUnits.get(new Integer(unit.dangerNo));
			save(unit, prior, prpPmainDto, share(unit.amount + unit.chgAmount, totalAmount), uwYear, dbManager);
		}
		// complete() reads the units back from the database, so it has to run after every unit and
		// its items are saved.
		complete(prpPmainDto, dbManager);
	}

	/** The policy's unit as a unit of the state before the first endorsement. */
	private PrpPdangerUnitDto fromPolicy(PrpCdangerUnitDto policyUnit) {
		// Only descriptive and retention fields are copied; amounts and premiums come from the
		// kinds in save(), never from the prior unit.
		PrpPdangerUnitDto unit = new PrpPdangerUnitDto();
		unit.setDangerNo(policyUnit.getDangerNo());
		unit.setDangerDesc(policyUnit.getDangerDesc());
		unit.setAddressName(policyUnit.getAddressName());
		unit.setRetCurrency(policyUnit.getRetCurrency());
		unit.setRetentionValue(policyUnit.getRetentionValue());
		unit.setRetentionRate(policyUnit.getRetentionRate());
		unit.setRiskLevel(policyUnit.getRiskLevel());
		unit.setRiskLevelDesc(policyUnit.getRiskLevelDesc());
		unit.setRationtype(policyUnit.getRationtype());
		unit.setLimitAmount(policyUnit.getLimitAmount());
		unit.setDumriskcode(policyUnit.getDumriskcode());
		unit.setZHflag(policyUnit.getZHflag());
		unit.setItemKind(policyUnit.getItemKind());
		return unit;
	}

	/**
	 * The policy's kinds after the endorsement, each with the endorsement's change and its
	 * amount and premium before it.
	 */
	private List readKinds(String endorseNo, String policyNo, DBManager dbManager) throws Exception {
		// Changes are keyed by itemKindNo as Long, matching the lookup below; a kind with no
		// change row gets zero change.
		Map changes = new HashMap();
		for (Iterator iterator = new DBPrpPitemKind(dbManager).findByConditions(" endorseNo = '" + quote(endorseNo) + "'")
				.iterator(); iterator.hasNext();) {
			PrpPitemKindDto prpPitemKindDto = (PrpPitemKindDto) iterator.next();
			changes.put(new Long(prpPitemKindDto.getItemKindNo()), prpPitemKindDto);
		}
		List kinds = new ArrayList();
		// Every kind of the policy after the endorsement is read, including kinds the endorsement
		// did not touch, ordered by itemKindNo.
		Iterator iterator = new DBPrpCPitemKind(dbManager).findByConditions(
				" policyNo = '" + quote(policyNo) + "' order by itemKindNo").iterator();
		while (iterator.hasNext()) {
			PrpCPitemKindDto after = (PrpCPitemKindDto) iterator.next();
			PrpPitemKindDto change = (PrpPitemKindDto) changes.get(new Long(after.getItemKindNo()));
			Kind kind = new Kind();
			kind.serialNo = (int) after.getItemKindNo();
			kind.riskCode = after.getRiskCode();
			kind.kindCode = after.getKindCode();
			kind.kindName = after.getKindName();
			kind.kindFlag = after.getKindFlag();
			kind.itemCode = after.getItemCode();
			kind.itemDetailName = after.getItemDetailName();
			kind.addressNo = after.getAddressNo();
			kind.currency = after.getCurrency();
			kind.calculateFlag = after.getCalculateFlag();
			kind.taxFlag = after.getTaxFlag();
			kind.chgAmount = change == null ? 0 : change.getChgAmount();
			kind.chgPremium = change == null ? 0 : change.getChgPremium();
			// The amount before is the amount after less the change. With 1000000 after and a
			// change of 200000, it is 800000; a kind added by the endorsement, at 300000 with a
			// change of 300000, starts from 0.
			kind.amount = Str.round(after.getAmount() - kind.chgAmount, 2);
			kind.premium = Str.round(after.getPremium() - kind.chgPremium, 2);
			// Untaxed premium and tax are taken as they stand after the endorsement, with no
			// change subtracted.
			kind.noTaxPremium = after.getNoTaxPremium();
			kind.taxFee = after.getTaxFee();
			kinds.add(kind);
		}
		return kinds;
	}

	/** Writes the unit and its items; a unit of the state before keeps its description and retention. */
	private void save(Unit unit, PrpPdangerUnitDto prior, PrpPmainDto prpPmainDto, double dangerShare, String uwYear,
			DBManager dbManager) throws Exception {
		PrpPdangerUnitDto prpPdangerUnitDto = new PrpPdangerUnitDto();
		prpPdangerUnitDto.setEndorseNo(prpPmainDto.getEndorseNo());
		prpPdangerUnitDto.setPolicyNo(prpPmainDto.getPolicyNo());
		prpPdangerUnitDto.setDangerNo(unit.dangerNo);
		prpPdangerUnitDto.setRiskCode(prpPmainDto.getRiskCode());
		prpPdangerUnitDto.setCurrency(prpPmainDto.getCurrency());
		prpPdangerUnitDto.setSpeCurrency(prpPmainDto.getCurrency());
		prpPdangerUnitDto.setAmount(unit.amount);
		prpPdangerUnitDto.setPremium(unit.premium);
		prpPdangerUnitDto.setChgAmount(unit.chgAmount);
		prpPdangerUnitDto.setChgPremium(unit.chgPremium);
		// quantity is the number of kinds placed in the unit.
		prpPdangerUnitDto.setQuantity(unit.kinds.size());
		prpPdangerUnitDto.setDangerShare(dangerShare);
		prpPdangerUnitDto.setCoinsFlag(prpPmainDto.getCoinsFlag());
		prpPdangerUnitDto.setShareHolderFlag(prpPmainDto.getShareHolderFlag());
		prpPdangerUnitDto.setBusinessFlag(prpPmainDto.getBusinessFlag());
		prpPdangerUnitDto.setBusinessNature(prpPmainDto.getBusinessNature());
		prpPdangerUnitDto.setBusinessType(prpPmainDto.getBusinessType());
		prpPdangerUnitDto.setBusinessType1(prpPmainDto.getBusinessType1());
		prpPdangerUnitDto.setPolicyType(prpPmainDto.getPolicyType());
		prpPdangerUnitDto.setOthFlag(prpPmainDto.getOthFlag());
		// A unit that existed before keeps its description, retention, rating type and limit, and
		// its dummy-risk marking, so an endorsement does not re-rate the retention of existing
		// units.
		if (prior != null) {
			prpPdangerUnitDto.setDangerDesc(prior.getDangerDesc());
			prpPdangerUnitDto.setAddressName(prior.getAddressName());
			prpPdangerUnitDto.setRetCurrency(prior.getRetCurrency());
			prpPdangerUnitDto.setRetentionValue(prior.getRetentionValue());
			prpPdangerUnitDto.setRetentionRate(prior.getRetentionRate());
			prpPdangerUnitDto.setRiskLevel(prior.getRiskLevel());
			prpPdangerUnitDto.setRiskLevelDesc(prior.getRiskLevelDesc());
			prpPdangerUnitDto.setRationtype(prior.getRationtype());
			prpPdangerUnitDto.setLimitAmount(prior.getLimitAmount());
			prpPdangerUnitDto.setDumriskcode(prior.getDumriskcode());
			prpPdangerUnitDto.setZHflag(prior.getZHflag());
			prpPdangerUnitDto.setItemKind(prior.getItemKind());
		} else {
			// A new unit gets a fixed label followed by its number as its description.
			prpPdangerUnitDto.setDangerDesc("危险单位" + unit.dangerNo);
			String retentionRisk = prpPmainDto.getRiskCode();
			// A dummy risk code marks the unit with ZHflag "1" and makes the retention come from
			// the dummy risk instead of the endorsement's risk.
			if (unit.dumRiskCode.length() > 0) {
				prpPdangerUnitDto.setDumriskcode(unit.dumRiskCode);
				prpPdangerUnitDto.setZHflag("1");
				retentionRisk = unit.dumRiskCode;
			}
			prpPdangerUnitDto.setRetCurrency(RETENTION_CURRENCY);
			FhRetenDto fhRetenDto = getRetention(uwYear, retentionRisk, dbManager);
			// When no retention row is found, the retention fields stay at the DTO's defaults and
			// the unit is still saved.
			if (fhRetenDto != null) {
				prpPdangerUnitDto.setRetentionValue(fhRetenDto.getRetentionValue());
				prpPdangerUnitDto.setRetentionRate(fhRetenDto.getRetentionRate());
				prpPdangerUnitDto.setRiskLevel(fhRetenDto.getRiskLevel());
				prpPdangerUnitDto.setRiskLevelDesc(fhRetenDto.getRiskClassDesc());
			}
		}
		// The unit row is inserted before its items, which carry the same endorsement and unit
		// number.
		new DBPrpPdangerUnit(dbManager).insert(prpPdangerUnitDto);
		List items = new ArrayList();
		for (Iterator iterator = unit.kinds.iterator(); iterator.hasNext();) {
			Kind kind = (Kind) iterator.next();
			PrpPdangerItemDto item = new PrpPdangerItemDto();
			item.setEndorseNo(prpPmainDto.getEndorseNo());
			item.setDangerNo(unit.dangerNo);
			item.setSerialNo(kind.serialNo);
			item.setRiskCode(kind.riskCode);
			item.setKindCode(kind.kindCode);
			item.setKindName(kind.kindName);
			item.setKindFlag(kind.kindFlag);
			item.setItemCode(kind.itemCode);
			item.setItemDetailName(kind.itemDetailName);
			item.setCurrency(kind.currency);
			item.setCalculateFlag(kind.calculateFlag);
			item.setAmount(kind.amount);
			item.setPremium(kind.premium);
			item.setChgAmount(kind.chgAmount);
			item.setChgPremium(kind.chgPremium);
			// Each kind lies wholly in one unit, so its share of that unit is recorded as 100.
			item.setDangerkindshare(100);
			items.add(item);
		}
		new DBPrpPdangerItem(dbManager).insertAll(items);
	}

	/**
	 * Writes, for every unit of the endorsement, its totals by currency, its part of the
	 * endorsement's payment plan (by its part of the premium change) and its coinsurance shares.
	 */
	private void complete(PrpPmainDto prpPmainDto, DBManager dbManager) throws Exception {
		String endorseNo = prpPmainDto.getEndorseNo();
		String condition = " endorseNo = '" + quote(endorseNo) + "'";
		// Units are read in unit-number order, which sets the order their totals, plans and
		// coinsurance rows are written.
		Collection units = new DBPrpPdangerUnit(dbManager).findByConditions(condition + " order by dangerNo");
		// The premium changes of all units are summed first, since each unit's part of the payment
		// plan is its change over this total.
		double totalChgPremium = 0;
		for (Iterator iterator = units.iterator(); iterator.hasNext();) {
			totalChgPremium += ((PrpPdangerUnitDto) iterator.next()).getChgPremium();
		}
		// The plan rows belong to the endorsement, while the coinsurance shares come from the
		// policy; both are read once and reused for every unit.
		Collection plans = new DBPrpPplan(dbManager).findByConditions(condition + " order by serialNo");
		Collection coins = new DBPrpCcoins(dbManager).findByConditions(
				" policyNo = '" + quote(prpPmainDto.getPolicyNo()) + "' order by serialNo");
		for (Iterator iterator = units.iterator(); iterator.hasNext();) {
			PrpPdangerUnitDto unit = (PrpPdangerUnitDto) iterator.next();
			Map tots = new LinkedHashMap();
			Iterator items = new DBPrpPdangerItem(dbManager).findByConditions(
					condition + " and dangerNo = " + unit.getDangerNo()).iterator();
			while (items.hasNext()) {
				PrpPdangerItemDto item = (PrpPdangerItemDto) items.next();
				// One total row is kept per item currency, converted into the unit's currency at
				// the rate on the endorsement's start date. The rate is fetched once for each
				// currency in each unit.
				PrpPdangerTotDto tot = (PrpPdangerTotDto) tots.get(item.getCurrency());
				if (tot == null) {
					tot = new PrpPdangerTotDto();
					tot.setEndorseNo(endorseNo);
					tot.setDangerNo(unit.getDangerNo());
					tot.setSCurrency(item.getCurrency());
					tot.setTCurrency(unit.getCurrency());
					tot.setExchRate(BLPubRateAction.getExchangeRate(dbManager, item.getCurrency(), unit.getCurrency(),
							prpPmainDto.getStartDate()));
					tots.put(item.getCurrency(), tot);
				}
				// Items flagged "N" add to premium but not to the amount. An item of 50000 with
				// flag "N" and another of 80000 give an amount total of 80000.
				if (!"N".equals(item.getCalculateFlag())) {
					tot.setAmount(Str.round(tot.getAmount() + item.getAmount(), 2));
					tot.setChgAmount(Str.round(tot.getChgAmount() + item.getChgAmount(), 2));
				}
				tot.setPremium(Str.round(tot.getPremium() + item.getPremium(), 2));
				tot.setChgPremium(Str.round(tot.getChgPremium() + item.getChgPremium(), 2));
				// The converted values are recomputed from the running sums after every item, so
				// after the last item they reflect the full sums.
				tot.setAmountEx(Str.round(tot.getAmount() * tot.getExchRate(), 2));
				tot.setChgAmountEx(Str.round(tot.getChgAmount() * tot.getExchRate(), 2));
				tot.setPremiumEx(Str.round(tot.getPremium() * tot.getExchRate(), 2));
				tot.setChgPremiumEx(Str.round(tot.getChgPremium() * tot.getExchRate(), 2));
			}
			for (Iterator iterator2 = tots.values().iterator(); iterator2.hasNext();) {
				new DBPrpPdangerTot(dbManager).insert((PrpPdangerTotDto) iterator2.next());
			}
			// A unit with change 300 of a total 1200 takes 0.25, so a plan fee of 1000 becomes
			// 250. When the total change is zero, every unit's share and plan fee are 0.
			double unitShare = totalChgPremium == 0 ? 0 : unit.getChgPremium() / totalChgPremium;
			for (Iterator iterator2 = plans.iterator(); iterator2.hasNext();) {
				PrpPplanDto prpPplanDto = (PrpPplanDto) iterator2.next();
				PrpPdangerPlanDto plan = new PrpPdangerPlanDto();
				plan.setEndorseNo(endorseNo);
				plan.setDangerNo(unit.getDangerNo());
				plan.setSerialNo((int) prpPplanDto.getSerialNo());
				plan.setPayNo((int) prpPplanDto.getPayNo());
				plan.setPlanDate(prpPplanDto.getPlanDate());
				plan.setCurrency(prpPplanDto.getCurrency());
				plan.setPlanFee(Str.round(prpPplanDto.getPlanFee() * unitShare, 2));
				// The change of the plan fee is recorded as equal to the plan fee itself.
				plan.setChgPlanFee(plan.getPlanFee());
				new DBPrpPdangerPlan(dbManager).insert(plan);
			}
			// Coinsurance amounts use values after the endorsement, and the change fields below
			// use the change alone.
			double amountAfter = unit.getAmount() + unit.getChgAmount();
			double premiumAfter = unit.getPremium() + unit.getChgPremium();
			for (Iterator iterator2 = coins.iterator(); iterator2.hasNext();) {
				PrpCcoinsDto prpCcoinsDto = (PrpCcoinsDto) iterator2.next();
				// coinsRate is a percentage. A rate of 40 gives 0.4, so an amount of 1000000 after
				// the endorsement yields a coinsurance amount of 400000.
				double rate = prpCcoinsDto.getCoinsRate() / 100;
				PrpPdangerCoinsDto coinsDto = new PrpPdangerCoinsDto();
				coinsDto.setEndorseNo(endorseNo);
				// The main endorsement number is set to the endorsement itself.
				coinsDto.setMainEndorseNo(endorseNo);
				coinsDto.setDangerNo(unit.getDangerNo());
				coinsDto.setSerialNo(prpCcoinsDto.getSerialNo());
				coinsDto.setCoinsCode(prpCcoinsDto.getCoinsCode());
				coinsDto.setCoinsName(prpCcoinsDto.getCoinsName());
				coinsDto.setCoinsType(prpCcoinsDto.getCoinsType());
				coinsDto.setChiefFlag(prpCcoinsDto.getChiefFlag());
				coinsDto.setProportionFlag(prpCcoinsDto.getProportionFlag());
				coinsDto.setCoinsRate(prpCcoinsDto.getCoinsRate());
				coinsDto.setCurrency(unit.getCurrency());
				coinsDto.setCoinsAmount(Str.round(amountAfter * rate, 2));
				coinsDto.setCoinsPremium(Str.round(premiumAfter * rate, 2));
				coinsDto.setChgCoinsAmount(Str.round(unit.getChgAmount() * rate, 2));
				coinsDto.setChgCoinsPremium(Str.round(unit.getChgPremium() * rate, 2));
				new DBPrpPdangerCoins(dbManager).insert(coinsDto);
			}
		}
	}
}
