/*
 * Gives callers one entry point to the danger-unit tables of three kinds of business, chosen by a
 * type code: "T" for proposals, "P" for the PrpC tables keyed by policyNo, and any other code for
 * the PrpP tables keyed by endorseNo. Each public method gets its own DBManager from open() on the
 * data source named by sysconst.REINS_JNDI and closes it in finally. Reads run without a
 * transaction. Writes run in one transaction that is rolled back and rethrown on any exception.
 * SQL conditions are built as strings, with key() choosing the key column and quote() escaping the
 * business number.
 */
package com.sylarix.reins.out.bl.facade;

import com.sylarix.prpall.dto.domain.PrpPmainDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCmain;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPmain;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpTmain;
import com.sylarix.reins.out.bl.action.custom.BLTDangerGetAction;
import com.sylarix.reins.out.dto.custom.CDangerDto;
import com.sylarix.reins.out.dto.custom.PDangerDto;
import com.sylarix.reins.out.dto.custom.TDangerDto;
import com.sylarix.reins.out.dto.domain.PrpCdangerCoinsDto;
import com.sylarix.reins.out.dto.domain.PrpCdangerPlanDto;
import com.sylarix.reins.out.dto.domain.PrpCdangerRiskDto;
import com.sylarix.reins.out.dto.domain.PrpCdangerTotDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerCoinsDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerPlanDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerRiskDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerTotDto;
import com.sylarix.reins.out.dto.domain.PrpTdangerCoinsDto;
import com.sylarix.reins.out.dto.domain.PrpTdangerPlanDto;
import com.sylarix.reins.out.dto.domain.PrpTdangerRiskDto;
import com.sylarix.reins.out.dto.domain.PrpTdangerTotDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCdangerCoins;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCdangerItem;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCdangerPlan;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCdangerRisk;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCdangerTot;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCdangerUnit;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPdangerCoins;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPdangerItem;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPdangerPlan;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPdangerRisk;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPdangerTot;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPdangerUnit;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpTdangerCoins;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpTdangerItem;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpTdangerPlan;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpTdangerRisk;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpTdangerTot;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpTdangerUnit;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Facade of the danger units of proposals (T), policies (P) and endorsements (E): each method
 * opens a connection on the reinsurance data source, the writing ones in a transaction.
 */
public class BLDangerFacade {

	/**
	 * The sections (FhSectionDto) of the acceptance treaties in force on the start date that cover
	 * the risk, in treaty order.
	 */
	public ArrayList getAcceptanceLines(String startDate, String riskCode) throws Exception {
		// open() is called before the try, so the finally block only closes a manager that was
		// opened without error.
		DBManager dbManager = open();
		try {
			return new BLTDangerGetAction().getAcceptanceSections(startDate, riskCode, dbManager);
		} finally {
			dbManager.close();
		}
	}

	/** Makes the danger units of the proposal in the form of proposals before 2011-02-27. */
	public void getTDangerInfo(String proposalNo) throws Exception {
		DBManager dbManager = open();
		try {
			// The work of BLTDangerGetAction is committed as one unit. Any exception from it
			// undoes all of its writes before being rethrown.
			dbManager.beginTransaction();
			new BLTDangerGetAction().getTDangerInfo(proposalNo, dbManager);
			dbManager.commitTransaction();
		} catch (Exception exception) {
			dbManager.rollbackTransaction();
			throw exception;
		} finally {
			dbManager.close();
		}
	}

	/** The risk factors (PrpXdangerRisk) of one danger unit of the business. */
	public Collection getDangerRiskList(String businessType, String businessNo, String dangerNo) throws Exception {
		DBManager dbManager = open();
		try {
			// For example, type "T", number "A1" and danger " 2" give proposalNo = 'A1' and
			// dangerNo = 2 order by serialNo. The danger number is trimmed and parsed, so a
			// non-numeric value throws NumberFormatException, and the connection is still closed.
			// The order clause rides in the condition string.
			String condition = key(businessType) + " = '" + quote(businessNo) + "' and dangerNo = "
					+ Integer.parseInt(dangerNo.trim()) + " order by serialNo";
			// The table must match the column that key() chose: "T" reads PrpTdangerRisk by
			// proposalNo, and "P" reads PrpCdangerRisk by policyNo.
			if ("T".equals(businessType)) {
				return new DBPrpTdangerRisk(dbManager).findByConditions(condition);
			} else if ("P".equals(businessType)) {
				return new DBPrpCdangerRisk(dbManager).findByConditions(condition);
			}
			// Every other type code, null included, reads PrpPdangerRisk by endorseNo, the same
			// fallback that key() uses.
			return new DBPrpPdangerRisk(dbManager).findByConditions(condition);
		} finally {
			dbManager.close();
		}
	}

	/**
	 * The sum amount of the business for risk 1903, whose danger unit carries the whole: of the
	 * proposal or policy, or of the policy before the endorsement.
	 */
	public Double getSumAmountFor1903(String businessType, String businessNo) throws Exception {
		DBManager dbManager = open();
		try {
			// For a proposal or a policy, the whole sum amount of its main row is returned.
			if ("T".equals(businessType)) {
				return new Double(new DBPrpTmain(dbManager).findByPrimaryKey(businessNo).getSumAmount());
			} else if ("P".equals(businessType)) {
				return new Double(new DBPrpCmain(dbManager).findByPrimaryKey(businessNo).getSumAmount());
			}
			PrpPmainDto prpPmainDto = new DBPrpPmain(dbManager).findByPrimaryKey(businessNo);
			// For any other type, the endorsement row's change is taken off its sum amount. For
			// example, a sum of 1,000,000 with a change of 200,000 returns 800,000.
			return new Double(prpPmainDto.getSumAmount() - prpPmainDto.getChgAmount());
		} finally {
			dbManager.close();
		}
	}

	/** The change of the policy's sum amount by the endorsement, for risk 1903. */
	public Double getSumAmountChgFor1903(String endorseNo, String policyNo) throws Exception {
		DBManager dbManager = open();
		try {
			// Only the endorsement row, found by its number, is read, and its change amount is
			// returned as is.
			return new Double(new DBPrpPmain(dbManager).findByPrimaryKey(endorseNo).getChgAmount());
		} finally {
			dbManager.close();
		}
	}

	/** Writes one danger unit of a proposal, with its rows, in place of what it had. */
	public void saveTDangerUnit1(TDangerDto tDangerDto) throws Exception {
		DBManager dbManager = open();
		try {
			dbManager.beginTransaction();
			// One condition serves all six tables, built from the unit DTO's proposal number
			// (escaped) and its danger number (unquoted), so every delete hits just this unit.
			String condition = " proposalNo = '" + quote(tDangerDto.getPrpTdangerUnitDto().getProposalNo())
					+ "' and dangerNo = " + tDangerDto.getPrpTdangerUnitDto().getDangerNo();
			// The dependent rows are deleted first and the unit row last. The inserts below run in
			// the reverse order, with the unit first.
			new DBPrpTdangerRisk(dbManager).deleteByConditions(condition);
			new DBPrpTdangerCoins(dbManager).deleteByConditions(condition);
			new DBPrpTdangerPlan(dbManager).deleteByConditions(condition);
			new DBPrpTdangerTot(dbManager).deleteByConditions(condition);
			new DBPrpTdangerItem(dbManager).deleteByConditions(condition);
			new DBPrpTdangerUnit(dbManager).deleteByConditions(condition);
			// The replacement rows are inserted as they come from the DTO. Their keys are not
			// checked against the unit's here.
			new DBPrpTdangerUnit(dbManager).insert(tDangerDto.getPrpTdangerUnitDto());
			new DBPrpTdangerItem(dbManager).insertAll(tDangerDto.getPrpTdangerItemDtoList());
			// Each total row gets its own insert on a new DBPrpTdangerTot, while the item rows go
			// in one insertAll call.
			for (Iterator iterator = tDangerDto.getPrpTdangerTotDtoList().iterator(); iterator.hasNext();) {
				new DBPrpTdangerTot(dbManager).insert((PrpTdangerTotDto) iterator.next());
			}
			for (Iterator iterator = tDangerDto.getPrpTdangerPlanDtoList().iterator(); iterator.hasNext();) {
				new DBPrpTdangerPlan(dbManager).insert((PrpTdangerPlanDto) iterator.next());
			}
			for (Iterator iterator = tDangerDto.getPrpTdangerCoinsDtoList().iterator(); iterator.hasNext();) {
				new DBPrpTdangerCoins(dbManager).insert((PrpTdangerCoinsDto) iterator.next());
			}
			for (Iterator iterator = tDangerDto.getPrpTdangerRiskDtoList().iterator(); iterator.hasNext();) {
				new DBPrpTdangerRisk(dbManager).insert((PrpTdangerRiskDto) iterator.next());
			}
			// The commit comes only after every delete and insert has passed. If any insert fails,
			// the rollback brings back the rows the deletes removed.
			dbManager.commitTransaction();
		} catch (Exception exception) {
			dbManager.rollbackTransaction();
			throw exception;
		} finally {
			dbManager.close();
		}
	}

	/** Writes one danger unit of a policy, with its rows, in place of what it had. */
	public void saveCDangerUnit1(CDangerDto cDangerDto) throws Exception {
		DBManager dbManager = open();
		try {
			dbManager.beginTransaction();
			// This is the same replace as for proposals, keyed by the policy number on the PrpC
			// tables.
			String condition = " policyNo = '" + quote(cDangerDto.getPrpCdangerUnitDto().getPolicyNo())
					+ "' and dangerNo = " + cDangerDto.getPrpCdangerUnitDto().getDangerNo();
			// The deletes go from the risk rows up to the unit row, mirroring the proposal save.
			new DBPrpCdangerRisk(dbManager).deleteByConditions(condition);
			new DBPrpCdangerCoins(dbManager).deleteByConditions(condition);
			new DBPrpCdangerPlan(dbManager).deleteByConditions(condition);
			new DBPrpCdangerTot(dbManager).deleteByConditions(condition);
			new DBPrpCdangerItem(dbManager).deleteByConditions(condition);
			new DBPrpCdangerUnit(dbManager).deleteByConditions(condition);
			// The unit row goes in first, then the items in one call, then the totals, plans,
			// coinsurance and risk rows one insert each.
			new DBPrpCdangerUnit(dbManager).insert(cDangerDto.getPrpCdangerUnitDto());
			new DBPrpCdangerItem(dbManager).insertAll(cDangerDto.getPrpCdangerItemDtoList());
			for (Iterator iterator = cDangerDto.getPrpCdangerTotDtoList().iterator(); iterator.hasNext();) {
				new DBPrpCdangerTot(dbManager).insert((PrpCdangerTotDto) iterator.next());
			}
			for (Iterator iterator = cDangerDto.getPrpCdangerPlanDtoList().iterator(); iterator.hasNext();) {
				new DBPrpCdangerPlan(dbManager).insert((PrpCdangerPlanDto) iterator.next());
			}
			for (Iterator iterator = cDangerDto.getPrpCdangerCoinsDtoList().iterator(); iterator.hasNext();) {
				new DBPrpCdangerCoins(dbManager).insert((PrpCdangerCoinsDto) iterator.next());
			}
			for (Iterator iterator = cDangerDto.getPrpCdangerRiskDtoList().iterator(); iterator.hasNext();) {
				new DBPrpCdangerRisk(dbManager).insert((PrpCdangerRiskDto) iterator.next());
			}
			// A failure anywhere above rolls back the whole replace, and the policy's old rows are
			// left in place.
			dbManager.commitTransaction();
		} catch (Exception exception) {
			dbManager.rollbackTransaction();
			throw exception;
		} finally {
			dbManager.close();
		}
	}

	/** Writes one danger unit of an endorsement, with its rows, in place of what it had. */
	public void savePDangerUnit1(PDangerDto pDangerDto) throws Exception {
		DBManager dbManager = open();
		try {
			dbManager.beginTransaction();
			// This is the same replace again, keyed by the endorsement number on the PrpP tables.
			String condition = " endorseNo = '" + quote(pDangerDto.getPrpPdangerUnitDto().getEndorseNo())
					+ "' and dangerNo = " + pDangerDto.getPrpPdangerUnitDto().getDangerNo();
			new DBPrpPdangerRisk(dbManager).deleteByConditions(condition);
			new DBPrpPdangerCoins(dbManager).deleteByConditions(condition);
			new DBPrpPdangerPlan(dbManager).deleteByConditions(condition);
			new DBPrpPdangerTot(dbManager).deleteByConditions(condition);
			new DBPrpPdangerItem(dbManager).deleteByConditions(condition);
			new DBPrpPdangerUnit(dbManager).deleteByConditions(condition);
			// The insert order is the same as in the other two saves: unit, items, totals, plans,
			// coinsurance, risks.
			new DBPrpPdangerUnit(dbManager).insert(pDangerDto.getPrpPdangerUnitDto());
			new DBPrpPdangerItem(dbManager).insertAll(pDangerDto.getPrpPdangerItemDtoList());
			for (Iterator iterator = pDangerDto.getPrpPdangerTotDtoList().iterator(); iterator.hasNext();) {
				new DBPrpPdangerTot(dbManager).insert((PrpPdangerTotDto) iterator.next());
			}
			for (Iterator iterator = pDangerDto.getPrpPdangerPlanDtoList().iterator(); iterator.hasNext();) {
				new DBPrpPdangerPlan(dbManager).insert((PrpPdangerPlanDto) iterator.next());
			}
			for (Iterator iterator = pDangerDto.getPrpPdangerCoinsDtoList().iterator(); iterator.hasNext();) {
				new DBPrpPdangerCoins(dbManager).insert((PrpPdangerCoinsDto) iterator.next());
			}
			for (Iterator iterator = pDangerDto.getPrpPdangerRiskDtoList().iterator(); iterator.hasNext();) {
				new DBPrpPdangerRisk(dbManager).insert((PrpPdangerRiskDto) iterator.next());
			}
			// The deletes and inserts are committed together. On an exception, the rollback below
			// keeps the endorsement's earlier rows.
			dbManager.commitTransaction();
		} catch (Exception exception) {
			dbManager.rollbackTransaction();
			throw exception;
		} finally {
			dbManager.close();
		}
	}

	/**
	 * "T" maps to proposalNo and "P" maps to policyNo. Every other value, null included, maps to
	 * endorseNo.
	 */
	private static String key(String businessType) {
		return "T".equals(businessType) ? "proposalNo" : "P".equals(businessType) ? "policyNo" : "endorseNo";
	}

	/**
	 * Single quotes are doubled so the value stays inside its SQL literal, for example AB'1
	 * becomes AB''1. Null becomes an empty string, which gives the literal ''.
	 */
	private static String quote(String value) {
		return value == null ? "" : value.replace("'", "''");
	}

	/**
	 * The returned manager is already open, and every caller owns it and must close it.
	 */
	private static DBManager open() throws Exception {
		DBManager dbManager = new DBManager();
		dbManager.open(AppConfig.get("sysconst.REINS_JNDI"));
		return dbManager;
	}
}
