package com.sylarix.reins.out.bl.action.custom;

import com.sylarix.prpall.dto.domain.PrpCmainDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCmain;
import com.sylarix.reins.function.insutil.bl.action.custom.BLBillAction;
import com.sylarix.reins.in.dto.domain.FciRepolicyDto;
import com.sylarix.reins.in.resource.dtofactory.domain.DBFciRepolicy;
import com.sylarix.reins.out.dto.custom.RepolicyDto;
import com.sylarix.reins.out.dto.domain.FcoRepolicyDto;
import com.sylarix.reins.out.dto.domain.PrpCdangerUnitDto;
import com.sylarix.reins.out.dto.domain.PrpCreinsShareDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFcoRepolicy;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCdangerUnit;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCreinsShare;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.utility.string.Str;

import java.util.Iterator;

/**
 * The ceded policies (FcoRepolicy): for a danger unit of a policy, what its reinsurance shares
 * (PrpCreinsShare) cede, the retention (reinsurance modes 1x) left out. A unit has one ceded policy;
 * making it again replaces the one not yet approved. Once made, the unit is marked reinsured
 * (reinsureFlag 1).
 */
public class BLRepolicyAction {

	/**
	 * Makes the ceded policy of the policy's danger unit.
	 *
	 * @return its number
	 */
	public String genRepolicy(String policyNo, int dangerNo, String comCode, String createrCode, DBManager dbManager)
			throws Exception {
		// A policyNo with no PrpCmain row leaves prpCmainDto null, and newRepolicy then fails on
		// it.
		PrpCmainDto prpCmainDto = new DBPrpCmain(dbManager).findByPrimaryKey(policyNo);
		// The number is drawn here, before any share is read, so a unit whose shares are all
		// retention still gets a number and a ceded policy with nothing in it.
		FcoRepolicyDto fcoRepolicyDto = newRepolicy(prpCmainDto, dangerNo, comCode, createrCode, dbManager);
		Iterator iterator = new DBPrpCreinsShare(dbManager).findByConditions(
				" policyNo = '" + quote(policyNo) + "' and dangerNo = " + dangerNo).iterator();
		while (iterator.hasNext()) {
			PrpCreinsShareDto share = (PrpCreinsShareDto) iterator.next();
			// Reinsurance modes starting with 1 are the retention, which stays with the company
			// and is not ceded; reinsMode must not be null.
			if (share.getReinsMode().startsWith("1")) {
				continue;
			}
			// Each ceded share overwrites the currency, so the ceded policy ends up in the
			// currency of the last ceded share read.
			fcoRepolicyDto.setCurrency(share.getCurrency());
			// The running sums are rounded to two places after each share, so the total is a sum
			// of rounded values.
			fcoRepolicyDto.setAmount(Str.round(fcoRepolicyDto.getAmount() + share.getAmount(), 2));
			fcoRepolicyDto.setPremium(Str.round(fcoRepolicyDto.getPremium() + share.getPremium(), 2));
			fcoRepolicyDto.setCommission(Str.round(fcoRepolicyDto.getCommission() + share.getCommission(), 2));
		}
		RepolicyDto repolicyDto = new RepolicyDto();
		repolicyDto.setFcoRepolicyDto(fcoRepolicyDto);
		// The write replaces only the unit's ceded policy not yet approved (status 0); an approved
		// one is kept beside the new row.
		save(repolicyDto, dbManager);
		return fcoRepolicyDto.getRepolicyNo();
	}

	/**
	 * The record of the accepted policy's danger unit (FciRepolicy), with the part of it that its
	 * reinsurance shares cede on.
	 *
	 * @return its number
	 */
	public String genRepolicyIn(String policyNo, int dangerNo, String comCode, String createrCode, DBManager dbManager)
			throws Exception {
		PrpCmainDto prpCmainDto = new DBPrpCmain(dbManager).findByPrimaryKey(policyNo);
		PrpCdangerUnitDto unit = new DBPrpCdangerUnit(dbManager).findByPrimaryKey(policyNo, dangerNo);
		FciRepolicyDto fciRepolicyDto = new FciRepolicyDto();
		// The number comes from the fcirepolicy sequence of the risk, the company and the year the
		// policy starts.
		fciRepolicyDto.setRepolicyNo(new BLBillAction().getNo(dbManager, "fcirepolicy", prpCmainDto.getRiskCode(), comCode,
				prpCmainDto.getStartDate().getYear(), ""));
		fciRepolicyDto.setPolicyNo(policyNo);
		fciRepolicyDto.setDangerNo(dangerNo);
		fciRepolicyDto.setComCode(comCode);
		// Currency, amount and premium are the danger unit's own, not the sums of the shares as in
		// genRepolicy.
		fciRepolicyDto.setCurrency(unit.getCurrency());
		fciRepolicyDto.setAmount(unit.getAmount());
		fciRepolicyDto.setPremium(unit.getPremium());
		fciRepolicyDto.setCreaterCode(createrCode);
		fciRepolicyDto.setCreateDate(new DateTime(DateTime.current(), DateTime.YEAR_TO_SECOND));
		Iterator iterator = new DBPrpCreinsShare(dbManager).findByConditions(
				" policyNo = '" + quote(policyNo) + "' and dangerNo = " + dangerNo).iterator();
		while (iterator.hasNext()) {
			PrpCreinsShareDto share = (PrpCreinsShareDto) iterator.next();
			// outShareRate adds up the rates of the ceded shares only. For example, rates of 30
			// and 20 outside a retention of 50 give 50.
			if (!share.getReinsMode().startsWith("1")) {
				fciRepolicyDto.setOutShareRate(fciRepolicyDto.getOutShareRate() + share.getShareRate());
			}
		}
		// Every earlier record of the unit is deleted, whatever its state, so the unit keeps
		// exactly the one inserted next.
		new DBFciRepolicy(dbManager).deleteByConditions(" policyNo = '" + quote(policyNo) + "' and dangerNo = " + dangerNo);
		new DBFciRepolicy(dbManager).insert(fciRepolicyDto);
		return fciRepolicyDto.getRepolicyNo();
	}

	/**
	 * The ceded policy, with nothing ceded yet, of a danger unit that an endorsement adds to the
	 * policy: the endorsement's ceded endorsement refers to it.
	 */
	public RepolicyDto genZeroRepolicyInfo(String endorseNo, String policyNo, int dangerNo, String createrCode,
			DBManager dbManager) throws Exception {
		PrpCmainDto prpCmainDto = new DBPrpCmain(dbManager).findByPrimaryKey(policyNo);
		RepolicyDto repolicyDto = new RepolicyDto();
		// The company is the policy's own. Nothing is written here; the caller writes it through
		// save.
		repolicyDto.setFcoRepolicyDto(newRepolicy(prpCmainDto, dangerNo, prpCmainDto.getComCode(), createrCode, dbManager));
		return repolicyDto;
	}

	/** Writes the ceded policy in place of the unit's one not yet approved; marks the unit reinsured. */
	public void save(RepolicyDto repolicyDto, DBManager dbManager) throws Exception {
		FcoRepolicyDto fcoRepolicyDto = repolicyDto.getFcoRepolicyDto();
		DBFcoRepolicy dbFcoRepolicy = new DBFcoRepolicy(dbManager);
		// Only status 0 is deleted, so running save again for the unit leaves one unapproved ceded
		// policy, not two.
		dbFcoRepolicy.deleteByConditions(" policyNo = '" + quote(fcoRepolicyDto.getPolicyNo()) + "' and dangerNo = "
				+ fcoRepolicyDto.getDangerNo() + " and status = '0'");
		dbFcoRepolicy.insert(fcoRepolicyDto);
		DBPrpCdangerUnit dbPrpCdangerUnit = new DBPrpCdangerUnit(dbManager);
		PrpCdangerUnitDto unit = dbPrpCdangerUnit.findByPrimaryKey(fcoRepolicyDto.getPolicyNo(), fcoRepolicyDto.getDangerNo());
		// When the unit row is missing, the ceded policy is still written, but no flag is set.
		if (unit != null) {
			unit.setReinsureFlag("1");
			dbPrpCdangerUnit.update(unit);
		}
	}

	/** Approves the ceded policy (status 1). */
	public void approve(String repolicyNo, String approverCode, DBManager dbManager) throws Exception {
		DBFcoRepolicy dbFcoRepolicy = new DBFcoRepolicy(dbManager);
		FcoRepolicyDto fcoRepolicyDto = dbFcoRepolicy.findByPrimaryKey(repolicyNo);
		fcoRepolicyDto.setApproverCode(approverCode);
		fcoRepolicyDto.setApproveDate(new DateTime(DateTime.current(), DateTime.YEAR_TO_SECOND));
		// Status 1 takes the row out of reach of the delete in save.
		fcoRepolicyDto.setStatus("1");
		dbFcoRepolicy.update(fcoRepolicyDto);
	}

	private FcoRepolicyDto newRepolicy(PrpCmainDto prpCmainDto, int dangerNo, String comCode, String createrCode,
			DBManager dbManager) throws Exception {
		FcoRepolicyDto fcoRepolicyDto = new FcoRepolicyDto();
		fcoRepolicyDto.setRepolicyNo(new BLBillAction().getNo(dbManager, "fcorepolicy", prpCmainDto.getRiskCode(), comCode,
				prpCmainDto.getStartDate().getYear(), ""));
		fcoRepolicyDto.setPolicyNo(prpCmainDto.getPolicyNo());
		fcoRepolicyDto.setDangerNo(dangerNo);
		fcoRepolicyDto.setRiskCode(prpCmainDto.getRiskCode());
		fcoRepolicyDto.setComCode(comCode);
		fcoRepolicyDto.setCurrency(prpCmainDto.getCurrency());
		fcoRepolicyDto.setCreaterCode(createrCode);
		fcoRepolicyDto.setCreateDate(new DateTime(DateTime.current(), DateTime.YEAR_TO_SECOND));
		// Status 0 lets a later save for the same unit replace this ceded policy.
		fcoRepolicyDto.setStatus("0");
		return fcoRepolicyDto;
	}

	/**
	 * This doubles single quotes so the value stays inside its SQL literal, for example a'b
	 * becomes a''b. Null becomes an empty string.
	 */
	static String quote(String value) {
		return value == null ? "" : value.replace("'", "''");
	}
}
