/*
 * Rebuilds a policy's danger units from its item kinds in two calls of make, which share the
 * danger tables as their state. The first call clears every earlier danger row of the policy and
 * groups the kinds BY_ADDRESS from number 1. The second calls selectKinds again with the serial
 * numbers the first wrote, groups what it selects as ONE_UNIT numbered after the first pass's
 * units, and then writes each unit's currency totals, plan and coinsurance rows. Shares of amount
 * and acceptance flags are afterwards written back into the saved units by update. Selection,
 * grouping, retention and acceptance lookups are inherited through BLDangerGetAction.
 */
package com.sylarix.reins.out.bl.action.custom;

import com.sylarix.prpall.dto.domain.PrpCcoinsDto;
import com.sylarix.prpall.dto.domain.PrpCitemKindDto;
import com.sylarix.prpall.dto.domain.PrpCmainDto;
import com.sylarix.prpall.dto.domain.PrpCplanDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCcoins;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCitemKind;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCmain;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCplan;
import com.sylarix.reins.function.insutil.bl.action.custom.BLPubRateAction;
import com.sylarix.reins.out.dto.domain.FhRetenDto;
import com.sylarix.reins.out.dto.domain.PrpCdangerCoinsDto;
import com.sylarix.reins.out.dto.domain.PrpCdangerItemDto;
import com.sylarix.reins.out.dto.domain.PrpCdangerPlanDto;
import com.sylarix.reins.out.dto.domain.PrpCdangerTotDto;
import com.sylarix.reins.out.dto.domain.PrpCdangerUnitDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCdangerCoins;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCdangerItem;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCdangerPlan;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCdangerTot;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCdangerUnit;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.utility.string.Str;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Makes the danger units of a policy (PrpCdangerUnit with its items, currency totals, payment plan
 * and coinsurance shares) from the policy's kinds when it is submitted to underwriting, in the way
 * BLTDangerGetAction makes those of a policy; the policy's earlier danger units are dropped.
 */
public class BLCDangerGetAction extends BLDangerGetAction {

	/**
	 * Makes the danger units of the policy: its kinds by insured address, one unit per address;
	 * then each unit's totals, plan and coinsurance shares, its share of the policy's amount and
	 * its acceptance flag.
	 */
	public void getCDangerInfo(String policyNo, DBManager dbManager) throws Exception {
		// The first pass must run first: it alone deletes the old rows, and its return value, the
		// number of units it made, sets where the second pass's numbering starts; e.g. three
		// address units numbered 1 to 3 put the next at 4.
		int count = make(policyNo, false, 1, dbManager);
		make(policyNo, true, count + 1, dbManager);
		// Share and flag run only after both passes, so they see every unit saved.
		setShare(policyNo, dbManager);
		setAcceptanceFlag(policyNo, dbManager);
	}

	/**
	 * Sets each unit's dangerShare: its amount as a percentage of the amounts of all the units of
	 * the policy.
	 */
	private void setShare(String policyNo, DBManager dbManager) throws Exception {
		DBPrpCdangerUnit dbPrpCdangerUnit = new DBPrpCdangerUnit(dbManager);
		// The collection is walked twice, once to sum and once to update, so the total covers
		// every unit before any share is set; e.g. amounts 300 and 700 give a total of 1000, which
		// is passed to share with each unit's amount.
		Collection units = dbPrpCdangerUnit.findByConditions(" policyNo = '" + quote(policyNo) + "'");
		double total = 0;
		for (Iterator iterator = units.iterator(); iterator.hasNext();) {
			total += ((PrpCdangerUnitDto) iterator.next()).getAmount();
		}
		for (Iterator iterator = units.iterator(); iterator.hasNext();) {
			PrpCdangerUnitDto prpCdangerUnitDto = (PrpCdangerUnitDto) iterator.next();
			prpCdangerUnitDto.setDangerShare(share(prpCdangerUnitDto.getAmount(), total));
			dbPrpCdangerUnit.update(prpCdangerUnitDto);
		}
	}

	/**
	 * Sets each unit's acceptanceFlag ("00", "10" or "11") against the acceptance treaty lines in
	 * force at the policy's start date; the limit amount counts for units rated on it (L).
	 */
	private void setAcceptanceFlag(String policyNo, DBManager dbManager) throws Exception {
		PrpCmainDto prpCmainDto = new DBPrpCmain(dbManager).findByPrimaryKey(policyNo);
		// The treaty sections are looked up once for the policy, from the text of its start date
		// and its riskCode, and reused for every unit.
		List sections = getAcceptanceSections(prpCmainDto.getStartDate().toString(), prpCmainDto.getRiskCode(),
				dbManager);
		DBPrpCdangerUnit dbPrpCdangerUnit = new DBPrpCdangerUnit(dbManager);
		Iterator iterator = dbPrpCdangerUnit.findByConditions(" policyNo = '" + quote(policyNo) + "'").iterator();
		while (iterator.hasNext()) {
			PrpCdangerUnitDto prpCdangerUnitDto = (PrpCdangerUnitDto) iterator.next();
			// A unit rated on its limit (rationtype L) is judged by limitAmount instead of amount;
			// e.g. an amount of 5,000,000 with a limit of 1,000,000 is compared using 1,000,000.
			double amount = "L".equals(prpCdangerUnitDto.getRationtype()) ? prpCdangerUnitDto.getLimitAmount()
					: prpCdangerUnitDto.getAmount();
			prpCdangerUnitDto.setAcceptanceFlag(getAcceptanceFlag(amount, prpCdangerUnitDto.getRetentionValue(), sections));
			dbPrpCdangerUnit.update(prpCdangerUnitDto);
		}
	}

	/**
	 * Puts the kinds not placed yet into units by insured address from dangerNo on, or, with
	 * lastFlag set, into one unit, and then completes every unit.
	 */
	private int make(String policyNo, boolean lastFlag, int dangerNo, DBManager dbManager) throws Exception {
		String condition = " policyNo = '" + quote(policyNo) + "'";
		// Only the first call, at dangerNo 1 without lastFlag, clears the policy's rows in all
		// five danger tables, so the second call adds to what the first wrote instead of wiping
		// it.
		if (dangerNo == 1 && !lastFlag) {
			new DBPrpCdangerCoins(dbManager).deleteByConditions(condition);
			new DBPrpCdangerPlan(dbManager).deleteByConditions(condition);
			new DBPrpCdangerTot(dbManager).deleteByConditions(condition);
			new DBPrpCdangerItem(dbManager).deleteByConditions(condition);
			new DBPrpCdangerUnit(dbManager).deleteByConditions(condition);
		}
		PrpCmainDto prpCmainDto = new DBPrpCmain(dbManager).findByPrimaryKey(policyNo);
		// Serial numbers already written as danger items: empty on the first call, since the items
		// were just deleted, and on the second call those of the kinds the first call saved.
		Set placed = new HashSet();
		for (Iterator iterator = new DBPrpCdangerItem(dbManager).findByConditions(condition).iterator(); iterator
				.hasNext();) {
			placed.add(new Integer(((PrpCdangerItemDto) iterator.next()).getSerialNo()));
		}
		List kinds = selectKinds(readKinds(policyNo, dbManager), placed, "",
				prpCmainDto.getRiskCode(), "", dbManager);
		List units = makeUnits(kinds, lastFlag ? ONE_UNIT : BY_ADDRESS, dangerNo,
				prpCmainDto.getCurrency(), prpCmainDto.getStartDate(), "", dbManager);
		// The leading four characters of the start date's text serve as the underwriting year for
		// the retention lookup in save.
		String uwYear = prpCmainDto.getStartDate().toString().substring(0, 4);
		for (Iterator iterator = units.iterator(); iterator.hasNext();) {
			save((Unit) iterator.next(), prpCmainDto, uwYear, dbManager);
		}
		// Totals, plans and coinsurance are written once, after the last pass, so they cover the
		// units of both passes.
		if (lastFlag) {
			complete(prpCmainDto, dbManager);
		}
		// The count of units made here, which getCDangerInfo uses to number the next pass; the
		// second call's count is discarded.
		return units.size();
	}

	private List readKinds(String policyNo, DBManager dbManager) throws Exception {
		List kinds = new ArrayList();
		// Kinds come in itemKindNo order, which is the order in which they reach selectKinds and
		// makeUnits.
		Iterator iterator = new DBPrpCitemKind(dbManager).findByConditions(
				" policyNo = '" + quote(policyNo) + "' order by itemKindNo").iterator();
		while (iterator.hasNext()) {
			PrpCitemKindDto prpCitemKindDto = (PrpCitemKindDto) iterator.next();
			Kind kind = new Kind();
			// itemKindNo is narrowed to int to become the kind's serialNo, the value later stored
			// as the danger item's serialNo and collected in the placed set.
			kind.serialNo = (int) prpCitemKindDto.getItemKindNo();
			kind.riskCode = prpCitemKindDto.getRiskCode();
			kind.kindCode = prpCitemKindDto.getKindCode();
			kind.kindName = prpCitemKindDto.getKindName();
			kind.kindFlag = prpCitemKindDto.getKindFlag();
			kind.itemCode = prpCitemKindDto.getItemCode();
			kind.itemDetailName = prpCitemKindDto.getItemDetailName();
			kind.addressNo = prpCitemKindDto.getAddressNo();
			kind.currency = prpCitemKindDto.getCurrency();
			kind.calculateFlag = prpCitemKindDto.getCalculateFlag();
			kind.taxFlag = prpCitemKindDto.getTaxFlag();
			kind.amount = prpCitemKindDto.getAmount();
			kind.premium = prpCitemKindDto.getPremium();
			kind.noTaxPremium = prpCitemKindDto.getNoTaxPremium();
			kind.taxFee = prpCitemKindDto.getTaxFee();
			kinds.add(kind);
		}
		return kinds;
	}

	/** Writes the unit and its items. */
	private void save(Unit unit, PrpCmainDto prpCmainDto, String uwYear, DBManager dbManager) throws Exception {
		PrpCdangerUnitDto prpCdangerUnitDto = new PrpCdangerUnitDto();
		prpCdangerUnitDto.setPolicyNo(prpCmainDto.getPolicyNo());
		prpCdangerUnitDto.setDangerNo(unit.dangerNo);
		prpCdangerUnitDto.setDangerDesc("危险单位" + unit.dangerNo);
		prpCdangerUnitDto.setRiskCode(prpCmainDto.getRiskCode());
		prpCdangerUnitDto.setCurrency(prpCmainDto.getCurrency());
		prpCdangerUnitDto.setSpeCurrency(prpCmainDto.getCurrency());
		prpCdangerUnitDto.setAmount(unit.amount);
		prpCdangerUnitDto.setPremium(unit.premium);
		prpCdangerUnitDto.setSumNoTaxPremium(unit.noTaxPremium);
		prpCdangerUnitDto.setSumTaxFee(unit.taxFee);
		// quanTity counts the kinds in the unit, each of which becomes one danger item.
		prpCdangerUnitDto.setQuanTity(unit.kinds.size());
		prpCdangerUnitDto.setCoinsFlag(prpCmainDto.getCoinsFlag());
		prpCdangerUnitDto.setShareHolderFlag(prpCmainDto.getShareHolderFlag());
		prpCdangerUnitDto.setBusinessFlag(prpCmainDto.getBusinessFlag());
		prpCdangerUnitDto.setBusinessNature(prpCmainDto.getBusinessNature());
		prpCdangerUnitDto.setBusinessType(prpCmainDto.getBusinessType());
		prpCdangerUnitDto.setBusinessType1(prpCmainDto.getBusinessType1());
		prpCdangerUnitDto.setPolicyType(prpCmainDto.getPolicyType());
		prpCdangerUnitDto.setOthFlag(prpCmainDto.getOthFlag());
		// The same retention lookup is repeated for every unit, since neither the year nor the
		// riskCode depends on the unit.
		setRetention(prpCdangerUnitDto, getRetention(uwYear, prpCmainDto.getRiskCode(), dbManager));
		new DBPrpCdangerUnit(dbManager).insert(prpCdangerUnitDto);
		List items = new ArrayList();
		for (Iterator iterator = unit.kinds.iterator(); iterator.hasNext();) {
			Kind kind = (Kind) iterator.next();
			PrpCdangerItemDto prpCdangerItemDto = new PrpCdangerItemDto();
			prpCdangerItemDto.setPolicyNo(prpCmainDto.getPolicyNo());
			prpCdangerItemDto.setDangerNo(unit.dangerNo);
			prpCdangerItemDto.setSerialNo(kind.serialNo);
			prpCdangerItemDto.setRiskCode(kind.riskCode);
			prpCdangerItemDto.setKindCode(kind.kindCode);
			prpCdangerItemDto.setKindName(kind.kindName);
			prpCdangerItemDto.setKindFlag(kind.kindFlag);
			prpCdangerItemDto.setItemCode(kind.itemCode);
			prpCdangerItemDto.setItemDetailName(kind.itemDetailName);
			prpCdangerItemDto.setCurrency(kind.currency);
			prpCdangerItemDto.setCalculateFlag(kind.calculateFlag);
			prpCdangerItemDto.setTaxFlag(kind.taxFlag);
			prpCdangerItemDto.setAmount(kind.amount);
			prpCdangerItemDto.setPremium(kind.premium);
			prpCdangerItemDto.setNoTaxPremium(kind.noTaxPremium);
			prpCdangerItemDto.setTaxFee(kind.taxFee);
			// Each item is given a dangerKindShare of 100, the whole kind in this unit.
			prpCdangerItemDto.setDangerKindShare(100);
			items.add(prpCdangerItemDto);
		}
		// The items are inserted together after their unit row, with the same policyNo and
		// dangerNo.
		new DBPrpCdangerItem(dbManager).insertAll(items);
	}

	/** The retention of the unit's risk, in the retention currency; none leaves it 0. */
	private void setRetention(PrpCdangerUnitDto prpCdangerUnitDto, FhRetenDto fhRetenDto) {
		// The retention currency is set before the null check, so a unit without a retention row
		// still carries it.
		prpCdangerUnitDto.setRetCurrency(RETENTION_CURRENCY);
		if (fhRetenDto != null) {
			prpCdangerUnitDto.setRetentionValue(fhRetenDto.getRetentionValue());
			prpCdangerUnitDto.setRetentionRate(fhRetenDto.getRetentionRate());
			prpCdangerUnitDto.setRiskLevel(fhRetenDto.getRiskLevel());
			prpCdangerUnitDto.setRiskLevelDesc(fhRetenDto.getRiskClassDesc());
		}
	}

	/**
	 * Writes, for every unit of the policy, its totals by currency of its items, its part of the
	 * policy's payment plan and its coinsurance shares, the premium shared out by the unit's
	 * part of the policy's premium.
	 */
	private void complete(PrpCmainDto prpCmainDto, DBManager dbManager) throws Exception {
		String policyNo = prpCmainDto.getPolicyNo();
		String condition = " policyNo = '" + quote(policyNo) + "'";
		// Clearing these three tables here means complete never adds to rows already present,
		// whatever an earlier pass left.
		new DBPrpCdangerTot(dbManager).deleteByConditions(condition);
		new DBPrpCdangerPlan(dbManager).deleteByConditions(condition);
		new DBPrpCdangerCoins(dbManager).deleteByConditions(condition);
		// Units come in dangerNo order, so their totals, plans and coinsurance rows are written
		// unit by unit in that order.
		Collection units = new DBPrpCdangerUnit(dbManager).findByConditions(condition + " order by dangerNo");
		// The policy's premium is taken as the sum of its units' premiums, the base for sharing
		// out the payment plan below.
		double totalPremium = 0;
		for (Iterator iterator = units.iterator(); iterator.hasNext();) {
			totalPremium += ((PrpCdangerUnitDto) iterator.next()).getPremium();
		}
		// Plans and coinsurance shares are read once and reused for every unit.
		Collection plans = new DBPrpCplan(dbManager).findByConditions(condition + " order by serialNo");
		Collection coins = new DBPrpCcoins(dbManager).findByConditions(condition + " order by serialNo");
		for (Iterator iterator = units.iterator(); iterator.hasNext();) {
			PrpCdangerUnitDto unit = (PrpCdangerUnitDto) iterator.next();
			// One total per item currency; the LinkedHashMap keeps the order in which each
			// currency first appears, which is the order in which the rows are inserted.
			Map tots = new LinkedHashMap();
			Iterator items = new DBPrpCdangerItem(dbManager).findByConditions(
					condition + " and dangerNo = " + unit.getDangerNo()).iterator();
			while (items.hasNext()) {
				PrpCdangerItemDto item = (PrpCdangerItemDto) items.next();
				PrpCdangerTotDto tot = (PrpCdangerTotDto) tots.get(item.getCurrency());
				if (tot == null) {
					tot = new PrpCdangerTotDto();
					tot.setPolicyNo(policyNo);
					tot.setDangerNo(unit.getDangerNo());
					tot.setSCurrency(item.getCurrency());
					tot.setTCurrency(unit.getCurrency());
					// The rate from the item currency to the unit currency at the policy's start
					// date is fetched once per currency per unit.
					tot.setExchRate(BLPubRateAction.getExchangeRate(dbManager, item.getCurrency(), unit.getCurrency(),
							prpCmainDto.getStartDate()));
					tots.put(item.getCurrency(), tot);
				}
				// Items with calculateFlag N add to the premium but not to the amount.
				if (!"N".equals(item.getCalculateFlag())) {
					tot.setAmount(Str.round(tot.getAmount() + item.getAmount(), 2));
				}
				tot.setPremium(Str.round(tot.getPremium() + item.getPremium(), 2));
				// The converted figures are recomputed from the running totals after every item,
				// so after the last one they match the final sums; e.g. premiums 100 and 50 at
				// rate 7 end with premium 150 and premiumEx 1050.
				tot.setAmountEx(Str.round(tot.getAmount() * tot.getExchRate(), 2));
				tot.setPremiumEx(Str.round(tot.getPremium() * tot.getExchRate(), 2));
			}
			for (Iterator iterator2 = tots.values().iterator(); iterator2.hasNext();) {
				new DBPrpCdangerTot(dbManager).insert((PrpCdangerTotDto) iterator2.next());
			}
			// The unit's fraction of the policy premium; when the units carry no premium at all it
			// is 0, so every plan fee of those units is 0.
			double unitShare = totalPremium == 0 ? 0 : unit.getPremium() / totalPremium;
			for (Iterator iterator2 = plans.iterator(); iterator2.hasNext();) {
				PrpCplanDto prpCplanDto = (PrpCplanDto) iterator2.next();
				PrpCdangerPlanDto plan = new PrpCdangerPlanDto();
				plan.setPolicyNo(policyNo);
				plan.setDangerNo(unit.getDangerNo());
				plan.setSerialNo((int) prpCplanDto.getSerialNo());
				plan.setPayNo((int) prpCplanDto.getPayNo());
				plan.setPlanDate(prpCplanDto.getPlanDate());
				plan.setCurrency(prpCplanDto.getCurrency());
				// Each plan fee is split by that fraction and rounded; e.g. unit premiums of 200
				// and 800 split a fee of 500 into 100.00 and 400.00, while three equal units split
				// 100 into 33.33 each, 99.99 in all.
				plan.setPlanFee(Str.round(prpCplanDto.getPlanFee() * unitShare, 2));
				new DBPrpCdangerPlan(dbManager).insert(plan);
			}
			for (Iterator iterator2 = coins.iterator(); iterator2.hasNext();) {
				PrpCcoinsDto prpCcoinsDto = (PrpCcoinsDto) iterator2.next();
				PrpCdangerCoinsDto coinsDto = new PrpCdangerCoinsDto();
				coinsDto.setPolicyNo(policyNo);
				coinsDto.setMainPolicyNo(policyNo);
				coinsDto.setDangerNo(unit.getDangerNo());
				coinsDto.setSerialNo(prpCcoinsDto.getSerialNo());
				coinsDto.setCoinsCode(prpCcoinsDto.getCoinsCode());
				coinsDto.setCoinsName(prpCcoinsDto.getCoinsName());
				coinsDto.setCoinsType(prpCcoinsDto.getCoinsType());
				coinsDto.setChiefFlag(prpCcoinsDto.getChiefFlag());
				coinsDto.setProportionFlag(prpCcoinsDto.getProportionFlag());
				coinsDto.setCoinsRate(prpCcoinsDto.getCoinsRate());
				coinsDto.setCurrency(unit.getCurrency());
				// coinsRate is a percentage of the unit's own amount and premium, e.g. 40 on an
				// amount of 1,000,000 gives 400,000.00; the unit's currency is used throughout.
				coinsDto.setCoinsAmount(Str.round(unit.getAmount() * prpCcoinsDto.getCoinsRate() / 100, 2));
				coinsDto.setCoinsPremium(Str.round(unit.getPremium() * prpCcoinsDto.getCoinsRate() / 100, 2));
				new DBPrpCdangerCoins(dbManager).insert(coinsDto);
			}
		}
	}
}
