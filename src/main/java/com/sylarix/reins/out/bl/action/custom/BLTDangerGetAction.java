package com.sylarix.reins.out.bl.action.custom;

import com.sylarix.prpall.dto.domain.PrpTcoinsDto;
import com.sylarix.prpall.dto.domain.PrpTitemKindDto;
import com.sylarix.prpall.dto.domain.PrpTmainDto;
import com.sylarix.prpall.dto.domain.PrpTplanDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpTcoins;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpTitemKind;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpTmain;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpTplan;
import com.sylarix.reins.function.insutil.bl.action.custom.BLPubRateAction;
import com.sylarix.reins.out.dto.domain.FhRetenDto;
import com.sylarix.reins.out.dto.domain.PrpTdangerCoinsDto;
import com.sylarix.reins.out.dto.domain.PrpTdangerItemDto;
import com.sylarix.reins.out.dto.domain.PrpTdangerPlanDto;
import com.sylarix.reins.out.dto.domain.PrpTdangerTotDto;
import com.sylarix.reins.out.dto.domain.PrpTdangerUnitDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpTdangerCoins;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpTdangerItem;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpTdangerPlan;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpTdangerTot;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpTdangerUnit;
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
 * Makes the danger units of a proposal (PrpTdangerUnit with its items, currency totals, payment
 * plan and coinsurance shares) from the proposal's kinds when it is submitted to underwriting.
 * <p>
 * The makers run as passes that number their units on from the dangerNo they are given and
 * return how many units they made; a pass with lastFlag set puts the kinds that no pass has placed
 * into one more unit and then completes every unit of the proposal (totals, plan, coinsurance).
 * The first pass (dangerNo 1) drops the proposal's earlier danger units.
 */
public class BLTDangerGetAction extends BLDangerGetAction {

	/**
	 * The form of proposals input before 2011-02-27: all the kinds of the proposal in one unit.
	 */
	public void getTDangerInfo(String proposalNo, DBManager dbManager) throws Exception {
		// The first pass (dangerNo 1, not last) clears the earlier units and puts every kind into
		// unit 1.
		make(proposalNo, false, ONE_UNIT, "", 1, dbManager, "");
		// The last pass finds every kind already placed, so its only work is completing unit 1
		// with totals, plan and coinsurance.
		make(proposalNo, true, ONE_UNIT, "", 2, dbManager, "");
	}

	/**
	 * A pass that puts the kinds by insured address into units, or by insured item (each vehicle
	 * of a motor proposal) when itemFlag is set. dumRiskCode, when not blank, limits the pass to
	 * the kinds of that dummy risk of a combined proposal.
	 *
	 * @return the number of units made
	 */
	public int getTDangerInfo(String proposalNo, boolean lastFlag, boolean itemFlag, int dangerNo,
			DBManager dbManager, String dumRiskCode) throws Exception {
		// ONE_UNIT, BY_ITEM and BY_ADDRESS are the grouping modes that makeUnits understands.
		return make(proposalNo, lastFlag, itemFlag ? BY_ITEM : BY_ADDRESS, "", dangerNo, dbManager, dumRiskCode);
	}

	/**
	 * The pass of the combined proposals' dummy risks (REINS_ZH_RISK): units as getTDangerInfo
	 * makes them, for the kinds of the dummy risk.
	 */
	public int getTDangerInfoNew(String proposalNo, boolean lastFlag, boolean itemFlag, int dangerNo,
			DBManager dbManager, String dumRiskCode) throws Exception {
		return getTDangerInfo(proposalNo, lastFlag, itemFlag, dangerNo, dbManager, dumRiskCode);
	}

	/**
	 * A pass of the accident, health and liability proposals: the kinds of the kind category part
	 * (all remaining kinds when part is blank) in one unit.
	 *
	 * @return the number of units made (0 or 1)
	 */
	public int getTDangerInfoE(String proposalNo, boolean lastFlag, String part, int dangerNo, DBManager dbManager,
			String dumRiskCode) throws Exception {
		// part takes effect only on a pass that is not last. The last pass takes all the kinds
		// still unplaced.
		return make(proposalNo, lastFlag, ONE_UNIT, part, dangerNo, dbManager, dumRiskCode);
	}

	/**
	 * Sets each unit's dangerShare: its amount as a percentage of the amounts of all the units of
	 * the proposal.
	 */
	public void setTDangerShare(String proposalNo, DBManager dbManager) throws Exception {
		DBPrpTdangerUnit dbPrpTdangerUnit = new DBPrpTdangerUnit(dbManager);
		Collection units = dbPrpTdangerUnit.findByConditions(" proposalNo = '" + quote(proposalNo) + "'");
		// The total must be complete before any share is set, hence two loops over the same
		// collection.
		double total = 0;
		for (Iterator iterator = units.iterator(); iterator.hasNext();) {
			total += ((PrpTdangerUnitDto) iterator.next()).getAmount();
		}
		for (Iterator iterator = units.iterator(); iterator.hasNext();) {
			PrpTdangerUnitDto prpTdangerUnitDto = (PrpTdangerUnitDto) iterator.next();
			// For example, units of 300 and 700 get shares of 30 and 70.
			prpTdangerUnitDto.setDangerShare(share(prpTdangerUnitDto.getAmount(), total));
			dbPrpTdangerUnit.update(prpTdangerUnitDto);
		}
	}

	/**
	 * Sets each unit's acceptanceFlag ("00", "10" or "11") against the acceptance treaty lines in
	 * force at the proposal's start date; the limit amount counts for units rated on it (L).
	 */
	public void setTDangerAcceptanceFlag(String proposalNo, DBManager dbManager) throws Exception {
		PrpTmainDto prpTmainDto = new DBPrpTmain(dbManager).findByPrimaryKey(proposalNo);
		// The treaty lines are chosen by the proposal's start date and main risk, and the same
		// lines serve every unit.
		List sections = getAcceptanceSections(prpTmainDto.getStartDate().toString(), prpTmainDto.getRiskCode(),
				dbManager);
		DBPrpTdangerUnit dbPrpTdangerUnit = new DBPrpTdangerUnit(dbManager);
		Iterator iterator = dbPrpTdangerUnit.findByConditions(" proposalNo = '" + quote(proposalNo) + "'").iterator();
		while (iterator.hasNext()) {
			PrpTdangerUnitDto prpTdangerUnitDto = (PrpTdangerUnitDto) iterator.next();
			// A unit rated on its limit (rationtype L) is measured by limitAmount; any other unit
			// is measured by its amount.
			double amount = "L".equals(prpTdangerUnitDto.getRationtype()) ? prpTdangerUnitDto.getLimitAmount()
					: prpTdangerUnitDto.getAmount();
			prpTdangerUnitDto.setAcceptanceFlag(getAcceptanceFlag(amount, prpTdangerUnitDto.getRetentionValue(), sections));
			dbPrpTdangerUnit.update(prpTdangerUnitDto);
		}
	}

	/**
	 * After the passes of a combined proposal: a unit made without a dummy risk (by the final pass)
	 * takes the dummy risk of its largest kind, with that risk's retention.
	 */
	public void updateDumRiskCodeByZH(DBManager dbManager, String proposalNo) throws Exception {
		PrpTmainDto prpTmainDto = new DBPrpTmain(dbManager).findByPrimaryKey(proposalNo);
		// The underwriting year is the first four characters of the start date's text, for example
		// 2011 from 2011-03-01.
		String uwYear = prpTmainDto.getStartDate().toString().substring(0, 4);
		DBPrpTdangerUnit dbPrpTdangerUnit = new DBPrpTdangerUnit(dbManager);
		DBPrpTdangerItem dbPrpTdangerItem = new DBPrpTdangerItem(dbManager);
		Iterator iterator = dbPrpTdangerUnit.findByConditions(" proposalNo = '" + quote(proposalNo) + "'").iterator();
		while (iterator.hasNext()) {
			PrpTdangerUnitDto prpTdangerUnitDto = (PrpTdangerUnitDto) iterator.next();
			// A unit that already carries a dummy risk keeps it; the dummy risk must not be null.
			if (prpTdangerUnitDto.getDumriskcode().length() > 0) {
				continue;
			}
			Iterator items = dbPrpTdangerItem.findByConditions(" proposalNo = '" + quote(proposalNo)
					+ "' and dangerNo = " + prpTdangerUnitDto.getDangerNo() + " order by amount desc").iterator();
			// A unit without items, or whose largest kind maps to no dummy risk, is left without
			// one.
			if (!items.hasNext()) {
				continue;
			}
			String dumRiskCode = getDumRiskCode(prpTmainDto.getRiskCode(), ((PrpTdangerItemDto) items.next()).getKindCode(),
					dbManager);
			if (dumRiskCode.length() == 0) {
				continue;
			}
			prpTdangerUnitDto.setDumriskcode(dumRiskCode);
			// ZHflag 1 marks the unit exactly as save marks units made with a dummy risk.
			prpTdangerUnitDto.setZHflag("1");
			setRetention(prpTdangerUnitDto, getRetention(uwYear, dumRiskCode, dbManager));
			dbPrpTdangerUnit.update(prpTdangerUnitDto);
		}
	}

	/** One pass; see the class comment. */
	private int make(String proposalNo, boolean lastFlag, int mode, String part, int dangerNo, DBManager dbManager,
			String dumRiskCode) throws Exception {
		String condition = " proposalNo = '" + quote(proposalNo) + "'";
		// Only the opening pass clears the earlier rows. Children are deleted before units, and
		// later passes add to what the earlier passes wrote.
		if (dangerNo == 1 && !lastFlag) {
			new DBPrpTdangerCoins(dbManager).deleteByConditions(condition);
			new DBPrpTdangerPlan(dbManager).deleteByConditions(condition);
			new DBPrpTdangerTot(dbManager).deleteByConditions(condition);
			new DBPrpTdangerItem(dbManager).deleteByConditions(condition);
			new DBPrpTdangerUnit(dbManager).deleteByConditions(condition);
		}
		PrpTmainDto prpTmainDto = new DBPrpTmain(dbManager).findByPrimaryKey(proposalNo);
		// These are the serial numbers of kinds already placed by earlier passes, so that
		// selectKinds places no kind twice. On the first pass this set is empty, since the
		// clearing runs before it.
		Set placed = new HashSet();
		for (Iterator iterator = new DBPrpTdangerItem(dbManager).findByConditions(condition).iterator(); iterator
				.hasNext();) {
			placed.add(new Integer(((PrpTdangerItemDto) iterator.next()).getSerialNo()));
		}
		List kinds = selectKinds(readKinds(proposalNo, dbManager), placed, lastFlag ? "" : part,
				prpTmainDto.getRiskCode(), dumRiskCode, dbManager);
		// The last pass always makes a single unit, whatever mode it was given.
		List units = makeUnits(kinds, lastFlag ? ONE_UNIT : mode, dangerNo, prpTmainDto.getCurrency(),
				prpTmainDto.getStartDate(), dumRiskCode, dbManager);
		String uwYear = prpTmainDto.getStartDate().toString().substring(0, 4);
		for (Iterator iterator = units.iterator(); iterator.hasNext();) {
			save((Unit) iterator.next(), prpTmainDto, uwYear, dbManager);
		}
		// complete runs after this pass's units are saved, so it covers every unit of the
		// proposal, including the new ones.
		if (lastFlag) {
			complete(prpTmainDto, dbManager);
		}
		// The caller numbers the next pass from this count: dangerNo 3 that makes 2 units means
		// the next pass starts at 5.
		return units.size();
	}

	private List readKinds(String proposalNo, DBManager dbManager) throws Exception {
		List kinds = new ArrayList();
		Iterator iterator = new DBPrpTitemKind(dbManager).findByConditions(
				" proposalNo = '" + quote(proposalNo) + "' order by itemKindNo").iterator();
		while (iterator.hasNext()) {
			PrpTitemKindDto prpTitemKindDto = (PrpTitemKindDto) iterator.next();
			Kind kind = new Kind();
			// itemKindNo is the serial number of the danger item, and it is what the placed set
			// matches against.
			kind.serialNo = (int) prpTitemKindDto.getItemKindNo();
			kind.riskCode = prpTitemKindDto.getRiskCode();
			kind.kindCode = prpTitemKindDto.getKindCode();
			kind.kindName = prpTitemKindDto.getKindName();
			kind.kindFlag = prpTitemKindDto.getKindFlag();
			kind.itemCode = prpTitemKindDto.getItemCode();
			kind.itemDetailName = prpTitemKindDto.getItemDetailName();
			kind.addressNo = prpTitemKindDto.getAddressNo();
			kind.currency = prpTitemKindDto.getCurrency();
			kind.calculateFlag = prpTitemKindDto.getCalculateFlag();
			kind.taxFlag = prpTitemKindDto.getTaxFlag();
			kind.amount = prpTitemKindDto.getAmount();
			kind.premium = prpTitemKindDto.getPremium();
			kind.noTaxPremium = prpTitemKindDto.getNoTaxPremium();
			kind.taxFee = prpTitemKindDto.getTaxFee();
			kinds.add(kind);
		}
		return kinds;
	}

	/** Writes the unit and its items. */
	private void save(Unit unit, PrpTmainDto prpTmainDto, String uwYear, DBManager dbManager) throws Exception {
		PrpTdangerUnitDto prpTdangerUnitDto = new PrpTdangerUnitDto();
		prpTdangerUnitDto.setProposalNo(prpTmainDto.getProposalNo());
		prpTdangerUnitDto.setDangerNo(unit.dangerNo);
		// The description is the fixed text followed by the number, for example 危险单位3.
		prpTdangerUnitDto.setDangerDesc("危险单位" + unit.dangerNo);
		prpTdangerUnitDto.setRiskCode(prpTmainDto.getRiskCode());
		prpTdangerUnitDto.setCurrency(prpTmainDto.getCurrency());
		prpTdangerUnitDto.setSpeCurrency(prpTmainDto.getCurrency());
		prpTdangerUnitDto.setAmount(unit.amount);
		prpTdangerUnitDto.setPremium(unit.premium);
		prpTdangerUnitDto.setSumNoTaxPremium(unit.noTaxPremium);
		prpTdangerUnitDto.setSumTaxFee(unit.taxFee);
		prpTdangerUnitDto.setQuanTity(unit.kinds.size());
		prpTdangerUnitDto.setCoinsFlag(prpTmainDto.getCoinsFlag());
		prpTdangerUnitDto.setShareHolderFlag(prpTmainDto.getShareHolderFlag());
		prpTdangerUnitDto.setBusinessFlag(prpTmainDto.getBusinessFlag());
		prpTdangerUnitDto.setBusinessNature(prpTmainDto.getBusinessNature());
		prpTdangerUnitDto.setBusinessType(prpTmainDto.getBusinessType());
		prpTdangerUnitDto.setBusinessType1(prpTmainDto.getBusinessType1());
		prpTdangerUnitDto.setPolicyType(prpTmainDto.getPolicyType());
		prpTdangerUnitDto.setOthFlag(prpTmainDto.getOthFlag());
		// The retention is looked up under the proposal's risk, or under the dummy risk when the
		// unit has one.
		String retentionRisk = prpTmainDto.getRiskCode();
		if (unit.dumRiskCode.length() > 0) {
			prpTdangerUnitDto.setDumriskcode(unit.dumRiskCode);
			prpTdangerUnitDto.setZHflag("1");
			retentionRisk = unit.dumRiskCode;
		}
		setRetention(prpTdangerUnitDto, getRetention(uwYear, retentionRisk, dbManager));
		new DBPrpTdangerUnit(dbManager).insert(prpTdangerUnitDto);
		List items = new ArrayList();
		for (Iterator iterator = unit.kinds.iterator(); iterator.hasNext();) {
			Kind kind = (Kind) iterator.next();
			PrpTdangerItemDto prpTdangerItemDto = new PrpTdangerItemDto();
			prpTdangerItemDto.setProposalNo(prpTmainDto.getProposalNo());
			prpTdangerItemDto.setDangerNo(unit.dangerNo);
			prpTdangerItemDto.setSerialNo(kind.serialNo);
			prpTdangerItemDto.setRiskCode(kind.riskCode);
			prpTdangerItemDto.setKindCode(kind.kindCode);
			prpTdangerItemDto.setKindName(kind.kindName);
			prpTdangerItemDto.setKindFlag(kind.kindFlag);
			prpTdangerItemDto.setItemCode(kind.itemCode);
			prpTdangerItemDto.setItemDetailName(kind.itemDetailName);
			prpTdangerItemDto.setCurrency(kind.currency);
			prpTdangerItemDto.setCalculateFlag(kind.calculateFlag);
			prpTdangerItemDto.setTaxFlag(kind.taxFlag);
			prpTdangerItemDto.setAmount(kind.amount);
			prpTdangerItemDto.setPremium(kind.premium);
			prpTdangerItemDto.setNoTaxPremium(kind.noTaxPremium);
			prpTdangerItemDto.setTaxFee(kind.taxFee);
			// A kind is never split: it sits wholly in one unit.
			prpTdangerItemDto.setDangerKindShare(100);
			items.add(prpTdangerItemDto);
		}
		new DBPrpTdangerItem(dbManager).insertAll(items);
	}

	/** The retention of the unit's risk, in the retention currency; none leaves it 0. */
	private void setRetention(PrpTdangerUnitDto prpTdangerUnitDto, FhRetenDto fhRetenDto) {
		// The retention currency is set even when no retention row exists.
		prpTdangerUnitDto.setRetCurrency(RETENTION_CURRENCY);
		if (fhRetenDto != null) {
			prpTdangerUnitDto.setRetentionValue(fhRetenDto.getRetentionValue());
			prpTdangerUnitDto.setRetentionRate(fhRetenDto.getRetentionRate());
			prpTdangerUnitDto.setRiskLevel(fhRetenDto.getRiskLevel());
			prpTdangerUnitDto.setRiskLevelDesc(fhRetenDto.getRiskClassDesc());
		}
	}

	/**
	 * Writes, for every unit of the proposal, its totals by currency of its items, its part of the
	 * proposal's payment plan and its coinsurance shares, the premium shared out by the unit's
	 * part of the proposal's premium.
	 */
	private void complete(PrpTmainDto prpTmainDto, DBManager dbManager) throws Exception {
		String proposalNo = prpTmainDto.getProposalNo();
		String condition = " proposalNo = '" + quote(proposalNo) + "'";
		// Deleting first lets a repeated last pass rewrite the rows rather than add duplicates.
		new DBPrpTdangerTot(dbManager).deleteByConditions(condition);
		new DBPrpTdangerPlan(dbManager).deleteByConditions(condition);
		new DBPrpTdangerCoins(dbManager).deleteByConditions(condition);
		Collection units = new DBPrpTdangerUnit(dbManager).findByConditions(condition + " order by dangerNo");
		// The premium of every unit is summed first, because each unit's plan share depends on the
		// full total.
		double totalPremium = 0;
		for (Iterator iterator = units.iterator(); iterator.hasNext();) {
			totalPremium += ((PrpTdangerUnitDto) iterator.next()).getPremium();
		}
		Collection plans = new DBPrpTplan(dbManager).findByConditions(condition + " order by serialNo");
		Collection coins = new DBPrpTcoins(dbManager).findByConditions(condition + " order by serialNo");
		for (Iterator iterator = units.iterator(); iterator.hasNext();) {
			PrpTdangerUnitDto unit = (PrpTdangerUnitDto) iterator.next();
			// Totals are kept one per item currency, in the order the currencies first appear.
			Map tots = new LinkedHashMap();
			Iterator items = new DBPrpTdangerItem(dbManager).findByConditions(
					condition + " and dangerNo = " + unit.getDangerNo()).iterator();
			while (items.hasNext()) {
				PrpTdangerItemDto item = (PrpTdangerItemDto) items.next();
				PrpTdangerTotDto tot = (PrpTdangerTotDto) tots.get(item.getCurrency());
				if (tot == null) {
					tot = new PrpTdangerTotDto();
					tot.setProposalNo(proposalNo);
					tot.setDangerNo(unit.getDangerNo());
					tot.setSCurrency(item.getCurrency());
					tot.setTCurrency(unit.getCurrency());
					// The rate from the item currency to the unit currency, at the start date, is
					// fetched once per currency.
					tot.setExchRate(BLPubRateAction.getExchangeRate(dbManager, item.getCurrency(), unit.getCurrency(),
							prpTmainDto.getStartDate()));
					tots.put(item.getCurrency(), tot);
				}
				// Items with calculateFlag N add their premium but not their amount.
				if (!"N".equals(item.getCalculateFlag())) {
					tot.setAmount(Str.round(tot.getAmount() + item.getAmount(), 2));
				}
				tot.setPremium(Str.round(tot.getPremium() + item.getPremium(), 2));
				// The converted values are recomputed from the running totals after every item, so
				// the last item leaves them right. For example, an amount of 1000 at a rate of 7.1
				// gives 7100.
				tot.setAmountEx(Str.round(tot.getAmount() * tot.getExchRate(), 2));
				tot.setPremiumEx(Str.round(tot.getPremium() * tot.getExchRate(), 2));
			}
			for (Iterator iterator2 = tots.values().iterator(); iterator2.hasNext();) {
				new DBPrpTdangerTot(dbManager).insert((PrpTdangerTotDto) iterator2.next());
			}
			// A proposal with no premium gives every unit a plan fee of 0 instead of dividing by
			// zero. For example, a unit premium of 200 out of 800 gives 0.25.
			double unitShare = totalPremium == 0 ? 0 : unit.getPremium() / totalPremium;
			for (Iterator iterator2 = plans.iterator(); iterator2.hasNext();) {
				PrpTplanDto prpTplanDto = (PrpTplanDto) iterator2.next();
				PrpTdangerPlanDto plan = new PrpTdangerPlanDto();
				plan.setProposalNo(proposalNo);
				plan.setDangerNo(unit.getDangerNo());
				plan.setSerialNo((int) prpTplanDto.getSerialNo());
				plan.setPayNo((int) prpTplanDto.getPayNo());
				plan.setPlanDate(prpTplanDto.getPlanDate());
				plan.setCurrency(prpTplanDto.getCurrency());
				// At 0.25, a plan fee of 400 gives 100. Each fee is rounded by itself, so the
				// units' fees need not add up exactly to the proposal's.
				plan.setPlanFee(Str.round(prpTplanDto.getPlanFee() * unitShare, 2));
				new DBPrpTdangerPlan(dbManager).insert(plan);
			}
			for (Iterator iterator2 = coins.iterator(); iterator2.hasNext();) {
				PrpTcoinsDto prpTcoinsDto = (PrpTcoinsDto) iterator2.next();
				PrpTdangerCoinsDto coinsDto = new PrpTdangerCoinsDto();
				coinsDto.setProposalNo(proposalNo);
				coinsDto.setMainProposalNo(proposalNo);
				coinsDto.setDangerNo(unit.getDangerNo());
				coinsDto.setSerialNo(prpTcoinsDto.getSerialNo());
				coinsDto.setCoinsCode(prpTcoinsDto.getCoinsCode());
				coinsDto.setCoinsName(prpTcoinsDto.getCoinsName());
				coinsDto.setCoinsType(prpTcoinsDto.getCoinsType());
				coinsDto.setChiefFlag(prpTcoinsDto.getChiefFlag());
				coinsDto.setProportionFlag(prpTcoinsDto.getProportionFlag());
				coinsDto.setCoinsRate(prpTcoinsDto.getCoinsRate());
				coinsDto.setCurrency(unit.getCurrency());
				// coinsRate is a percentage: an amount of 1000 at a rate of 30 gives 300.
				coinsDto.setCoinsAmount(Str.round(unit.getAmount() * prpTcoinsDto.getCoinsRate() / 100, 2));
				coinsDto.setCoinsPremium(Str.round(unit.getPremium() * prpTcoinsDto.getCoinsRate() / 100, 2));
				new DBPrpTdangerCoins(dbManager).insert(coinsDto);
			}
		}
	}
}
