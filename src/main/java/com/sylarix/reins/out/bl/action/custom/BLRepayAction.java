package com.sylarix.reins.out.bl.action.custom;

import com.sylarix.reins.function.insutil.bl.action.custom.BLBillAction;
import com.sylarix.reins.out.dto.domain.FcoRepayDto;
import com.sylarix.reins.out.dto.domain.FcoRepolicyDto;
import com.sylarix.reins.out.dto.domain.PrpLdangerUnitDto;
import com.sylarix.reins.out.dto.domain.PrpLreinsShareDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFcoRepay;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFcoRepolicy;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpLdangerUnit;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpLreinsShare;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.utility.string.Str;

import java.util.Iterator;

/**
 * The ceded claims (FcoRepay): what the reinsurers pay back of a claim's danger unit, from its
 * reinsurance shares of the claim (PrpLreinsShare), the retention (reinsurance modes 1x) left out.
 */
public class BLRepayAction {

	/**
	 * Makes the ceded claim of the claim's danger unit in the given claim round and marks the unit
	 * reinsured (reinsureFlag 1).
	 *
	 * @return its number; blank when the unit has no claim row or nothing is ceded
	 */
	public String genRepay(DBManager dbManager, String certiNo, int dangerNo, String comCode, String createrCode,
			int claimAddTimes) throws Exception {
		DBPrpLdangerUnit dbPrpLdangerUnit = new DBPrpLdangerUnit(dbManager);
		// The claim danger unit is keyed by certiNo, dangerNo and claim round together.
		PrpLdangerUnitDto unit = dbPrpLdangerUnit.findByPrimaryKey(certiNo, dangerNo, claimAddTimes);
		// No claim row: nothing is written and the unit is not flagged.
		if (unit == null) {
			return "";
		}
		FcoRepayDto fcoRepayDto = new FcoRepayDto();
		Iterator iterator = new DBPrpLreinsShare(dbManager).findByConditions(" certiNo = '" + BLRepolicyAction.quote(certiNo)
				+ "' and dangerNo = " + dangerNo + " and claimAddTimes = " + claimAddTimes).iterator();
		boolean ceded = false;
		while (iterator.hasNext()) {
			PrpLreinsShareDto share = (PrpLreinsShareDto) iterator.next();
			// Modes starting with 1 are retention and are not ceded.
			if (share.getReinsMode().startsWith("1")) {
				continue;
			}
			ceded = true;
			// The currency is that of the last ceded share read.
			fcoRepayDto.setCurrency(share.getCurrency());
			// Rounded to cents at every step; e.g. pay values 1200.50 and 800.25 give 2000.75.
			fcoRepayDto.setSumPaid(Str.round(fcoRepayDto.getSumPaid() + share.getPayValue(), 2));
		}
		// With only retention shares, or none, no number is drawn, nothing is written and the unit
		// stays unflagged.
		if (!ceded) {
			return "";
		}
		fcoRepayDto.setRepayNo(new BLBillAction().getNo(dbManager, "fcorepay", unit.getRiskCode(), comCode,
				DateTime.current().getYear(), ""));
		fcoRepayDto.setClaimNo(unit.getClaimNo());
		fcoRepayDto.setPolicyNo(unit.getPolicyNo());
		fcoRepayDto.setDangerNo(dangerNo);
		fcoRepayDto.setClaimAddTimes(claimAddTimes);
		fcoRepayDto.setComCode(comCode);
		fcoRepayDto.setCreaterCode(createrCode);
		fcoRepayDto.setCreateDate(new DateTime(DateTime.current(), DateTime.YEAR_TO_SECOND));
		fcoRepayDto.setStatus("0");
		// The policy's latest ceded policy for this unit by createDate; with none, repolicyNo
		// stays unset.
		Iterator repolicies = new DBFcoRepolicy(dbManager).findByConditions(" policyNo = '"
				+ BLRepolicyAction.quote(unit.getPolicyNo()) + "' and dangerNo = " + dangerNo + " order by createDate desc")
				.iterator();
		if (repolicies.hasNext()) {
			fcoRepayDto.setRepolicyNo(((FcoRepolicyDto) repolicies.next()).getRepolicyNo());
		}
		new DBFcoRepay(dbManager).insert(fcoRepayDto);
		// The unit is flagged only after its ceded claim row is inserted.
		unit.setReinsureFlag("1");
		dbPrpLdangerUnit.update(unit);
		return fcoRepayDto.getRepayNo();
	}

	/** Checks the ceded claim (status 1). */
	public void checkRepay(DBManager dbManager, String repayNo, String checkerCode) throws Exception {
		DBFcoRepay dbFcoRepay = new DBFcoRepay(dbManager);
		FcoRepayDto fcoRepayDto = dbFcoRepay.findByPrimaryKey(repayNo);
		fcoRepayDto.setCheckerCode(checkerCode);
		fcoRepayDto.setCheckDate(new DateTime(DateTime.current(), DateTime.YEAR_TO_SECOND));
		// Moves the status from 0, set in genRepay, to 1, stamping checker and date.
		fcoRepayDto.setStatus("1");
		dbFcoRepay.update(fcoRepayDto);
	}
}
