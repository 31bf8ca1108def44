package com.sylarix.reins.out.bl.action.custom;

import com.sylarix.reins.function.insutil.bl.action.custom.BLPubRateAction;
import com.sylarix.reins.out.dto.domain.FhRetenDto;
import com.sylarix.reins.out.dto.domain.FhRiskDto;
import com.sylarix.reins.out.dto.domain.FhSectionDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhReten;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhRisk;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhSection;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.utility.string.Str;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * What the making of danger units has in common for proposals (BLTDangerGetAction), policies
 * (BLCDangerGetAction) and endorsements (BLPDangerGetAction).
 * <p>
 * A danger unit is the part of a business that one loss can reach: the kinds (coverages) of the
 * business are put into units, by insured address, by insured item, or all of a kind category
 * together; each kind stands in one unit with its whole share. A unit takes the business's
 * currency, its amounts converted at the start-date rate, and the retention that FhReten sets for
 * its risk (or the dummy risk of a combined policy) in the underwriting year. Passes that place
 * kinds skip the kinds an earlier pass has placed already, so that several passes over one
 * business share its kinds out.
 */
abstract class BLDangerGetAction {
	/** Kinds grouped by insured address: one unit per address. */
	static final int BY_ADDRESS = 1;

	/** Kinds grouped by insured item (itemCode), such as one vehicle. */
	static final int BY_ITEM = 2;

	/** All the kinds of the pass in one unit. */
	static final int ONE_UNIT = 3;

	/** The currency of the retention table FhReten. */
	static final String RETENTION_CURRENCY = "CNY";

	/** One kind (coverage) of a business as the making of danger units sees it. */
	static class Kind {
		int serialNo;
		String riskCode = "";
		String kindCode = "";
		String kindName = "";
		String kindFlag = "";
		String itemCode = "";
		String itemDetailName = "";
		/**
		 * This is the grouping key when the mode is BY_ADDRESS.
		 */
		String addressNo = "";
		String currency = "";
		/**
		 * "N" keeps the kind's amounts out of the unit's sum, though its premiums still count.
		 */
		String calculateFlag = "";
		String taxFlag = "";
		double amount;
		double premium;
		double noTaxPremium;
		double taxFee;
		double chgAmount;
		double chgPremium;
	}

	/** A danger unit being made: its kinds and their totals in the unit's currency. */
	static class Unit {
		/**
		 * Numbered by makeUnits in the order its groups first appear.
		 */
		int dangerNo;
		String dumRiskCode = "";
		List kinds = new ArrayList();
		double amount;
		double premium;
		double noTaxPremium;
		double taxFee;
		double chgAmount;
		double chgPremium;
	}

	/**
	 * Puts the kinds into units numbered from firstDangerNo on, by the given mode, and adds up each
	 * unit's amounts in currency at the rates of startDate. A kind's amount counts unless its
	 * calculateFlag is "N" (a kind whose amount is inside another's).
	 */
	List makeUnits(List kinds, int mode, int firstDangerNo, String currency, DateTime startDate,
			String dumRiskCode, DBManager dbManager) throws Exception {
		// A LinkedHashMap keeps the order in which keys are first seen, so danger numbers follow
		// the order of the kinds list. For example, kinds at addresses A, B, A with firstDangerNo
		// 3 give unit 3 (both kinds of A) and unit 4 (B).
		Map groups = new LinkedHashMap();
		for (Iterator iterator = kinds.iterator(); iterator.hasNext();) {
			Kind kind = (Kind) iterator.next();
			// In ONE_UNIT mode, and any other mode, every kind gets the key "", so all of them
			// fall into one group.
			String key = mode == BY_ADDRESS ? kind.addressNo : mode == BY_ITEM ? kind.itemCode : "";
			List group = (List) groups.get(key);
			if (group == null) {
				group = new ArrayList();
				groups.put(key, group);
			}
			group.add(kind);
		}
		List units = new ArrayList();
		// An empty list of kinds makes no units and uses no danger number.
		int dangerNo = firstDangerNo;
		for (Iterator iterator = groups.values().iterator(); iterator.hasNext();) {
			Unit unit = new Unit();
			unit.dangerNo = dangerNo++;
			unit.dumRiskCode = dumRiskCode == null ? "" : dumRiskCode;
			unit.kinds = (List) iterator.next();
			for (Iterator kindIterator = unit.kinds.iterator(); kindIterator.hasNext();) {
				Kind kind = (Kind) kindIterator.next();
				// The rate runs from each kind's own currency to the unit's, at the start date. A
				// kind already in that currency gets the rate of a currency to itself.
				double exchRate = BLPubRateAction.getExchangeRate(dbManager, kind.currency, currency, startDate);
				// For example, a kind of 100000 and a kind of 30000 flagged "N" give the unit an
				// amount of 100000.
				if (!"N".equals(kind.calculateFlag)) {
					unit.amount += kind.amount * exchRate;
					unit.chgAmount += kind.chgAmount * exchRate;
				}
				unit.premium += kind.premium * exchRate;
				unit.chgPremium += kind.chgPremium * exchRate;
				unit.noTaxPremium += kind.noTaxPremium * exchRate;
				unit.taxFee += kind.taxFee * exchRate;
			}
			// Rounding happens once, after the sum, so the part-cent remainders of the conversions
			// are not rounded kind by kind.
			unit.amount = Str.round(unit.amount, 2);
			unit.premium = Str.round(unit.premium, 2);
			unit.chgAmount = Str.round(unit.chgAmount, 2);
			unit.chgPremium = Str.round(unit.chgPremium, 2);
			unit.noTaxPremium = Str.round(unit.noTaxPremium, 2);
			unit.taxFee = Str.round(unit.taxFee, 2);
			units.add(unit);
		}
		return units;
	}

	/**
	 * The kinds of the pass: those not placed yet (placed holds the serial numbers of placed
	 * kinds), of the kind category part when part is not blank, and of the dummy risk when
	 * dumRiskCode is not blank.
	 */
	List selectKinds(List kinds, Set placed, String part, String riskCode, String dumRiskCode, DBManager dbManager)
			throws Exception {
		// When this stays null, the dummy risk does not filter at all. An empty set from FhKind,
		// by contrast, lets no kind through.
		Set dumKindCodes = null;
		if (dumRiskCode != null && dumRiskCode.length() > 0) {
			dumKindCodes = getDumKindCodes(riskCode, dumRiskCode, dbManager);
		}
		List selected = new ArrayList();
		for (Iterator iterator = kinds.iterator(); iterator.hasNext();) {
			Kind kind = (Kind) iterator.next();
			// placed holds Integer serial numbers, so the lookup boxes the int to match by equals.
			if (placed.contains(new Integer(kind.serialNo))) {
				continue;
			}
			// A null or blank part lets every kindFlag through.
			if (part != null && part.length() > 0 && !part.equals(kind.kindFlag)) {
				continue;
			}
			if (dumKindCodes != null && !dumKindCodes.contains(kind.kindCode)) {
				continue;
			}
			selected.add(kind);
		}
		return selected;
	}

	/** The kind codes of the combined risk that FhKind puts under the dummy risk. */
	Set getDumKindCodes(String riskCode, String dumRiskCode, DBManager dbManager) throws Exception {
		dbManager.prepareStatement("Select comKindCode From FhKind Where riskCode = ? And dumRiskCode = ?");
		dbManager.setString(1, riskCode);
		dbManager.setString(2, dumRiskCode);
		ResultSet resultSet = dbManager.executePreparedQuery();
		Set kindCodes = new HashSet();
		while (resultSet.next()) {
			kindCodes.add(dbManager.getString(resultSet, 1));
		}
		resultSet.close();
		dbManager.closePreparedStatement();
		return kindCodes;
	}

	/** The dummy risk that FhKind puts the kind of the combined risk under; blank when none. */
	String getDumRiskCode(String riskCode, String kindCode, DBManager dbManager) throws Exception {
		dbManager.prepareStatement("Select dumRiskCode From FhKind Where riskCode = ? And comKindCode = ?");
		dbManager.setString(1, riskCode);
		dbManager.setString(2, kindCode);
		ResultSet resultSet = dbManager.executePreparedQuery();
		// When FhKind has several rows, the first one returned is taken.
		String dumRiskCode = resultSet.next() ? dbManager.getString(resultSet, 1) : "";
		resultSet.close();
		dbManager.closePreparedStatement();
		return dumRiskCode;
	}

	/**
	 * The retention row of the risk in the underwriting year with the greatest retention value;
	 * null when FhReten sets none.
	 */
	FhRetenDto getRetention(String uwYear, String riskCode, DBManager dbManager) throws Exception {
		FhRetenDto found = null;
		Iterator iterator = new DBFhReten(dbManager).findByConditions(
				" uwYear = '" + quote(uwYear) + "' and riskCode = '" + quote(riskCode) + "'").iterator();
		while (iterator.hasNext()) {
			FhRetenDto fhRetenDto = (FhRetenDto) iterator.next();
			// Strict > keeps the first of equal retentions. found stays null when FhReten has no
			// row.
			if (found == null || fhRetenDto.getRetentionValue() > found.getRetentionValue()) {
				found = fhRetenDto;
			}
		}
		return found;
	}

	/**
	 * The sections of the acceptance treaties (acceptanceFlag 1, stateFlag 4) in force on the date
	 * that cover the risk, in treaty order: their acceptanceLines are the lines a unit may take
	 * beyond the treaty's own.
	 */
	public ArrayList getAcceptanceSections(String startDate, String riskCode, DBManager dbManager) throws Exception {
		// Only yyyy-mm-dd reaches to_date. A treaty counts on its start date and on its end date
		// alike.
		String date = quote(startDate.length() > 10 ? startDate.substring(0, 10) : startDate);
		Iterator iterator = new DBFhRisk(dbManager).findByConditions(" treatyNo in (select treatyNo from FhTreaty"
				+ " where acceptanceFlag = '1' and stateFlag = '4' and to_date('" + date + "','yyyy-mm-dd') >= startDate"
				+ " and to_date('" + date + "','yyyy-mm-dd') <= endDate) and riskCode = '" + quote(riskCode)
				+ "' and acceptanceFlag = '1' order by treatyNo, sectionNo").iterator();
		ArrayList sections = new ArrayList();
		DBFhSection dbFhSection = new DBFhSection(dbManager);
		while (iterator.hasNext()) {
			FhRiskDto fhRiskDto = (FhRiskDto) iterator.next();
			// Risk rows whose section has no FhSection row are dropped.
			FhSectionDto fhSectionDto = dbFhSection.findByPrimaryKey(fhRiskDto.getTreatyNo(), fhRiskDto.getSectionNo());
			if (fhSectionDto != null) {
				sections.add(fhSectionDto);
			}
		}
		return sections;
	}

	/**
	 * The acceptance flag of a unit against the first acceptance section: "00" when the amount
	 * stays within the retention and the treaty lines (or no section applies), "10" when it needs
	 * the acceptance lines too, "11" when it goes beyond them.
	 */
	String getAcceptanceFlag(double amount, double retentionValue, List sections) {
		if (sections.isEmpty()) {
			return "00";
		}
		FhSectionDto fhSectionDto = (FhSectionDto) sections.get(0);
		// Only the first section decides. Acceptance lines of zero or less can never raise the
		// flag.
		if (fhSectionDto.getAcceptanceLines() <= 0) {
			return "00";
		}
		// For example, retention 1000000, 4 lines and 2 acceptance lines give a treaty limit of
		// 5000000 and an acceptance limit of 7000000. An amount of 6000000 gives "10" and 8000000
		// gives "11". An amount equal to a limit keeps the lower flag.
		double treatyLimit = retentionValue + retentionValue * fhSectionDto.getLines();
		double acceptanceLimit = retentionValue
				+ retentionValue * (fhSectionDto.getLines() + fhSectionDto.getAcceptanceLines());
		if (amount <= treatyLimit) {
			return "00";
		}
		return amount <= acceptanceLimit ? "10" : "11";
	}

	/** The unit's part of the whole in percent, to six places; 0 for an empty whole. */
	static double share(double part, double whole) {
		// For example, 250000 of 1000000 gives 25.0. The guard returns 0 where a double division
		// would give Infinity or NaN.
		return whole == 0 ? 0 : Str.round(part / whole * 100, 6);
	}

	/**
	 * This doubles single quotes so the value can sit inside an SQL string literal. null becomes
	 * blank.
	 */
	static String quote(String value) {
		return value == null ? "" : value.replace("'", "''");
	}
}
