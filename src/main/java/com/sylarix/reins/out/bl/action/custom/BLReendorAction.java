/*
 * Creates one ceded endorsement row for an endorsement's danger unit and later approves it.
 * genReendor reads the policy, draws a new number, links the unit's latest ceded policy, sums the
 * change of every non-retention share and inserts the row with status "0". approve reloads that
 * row by number and moves it to status "1".
 */
package com.sylarix.reins.out.bl.action.custom;

import com.sylarix.prpall.dto.domain.PrpCmainDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCmain;
import com.sylarix.reins.function.insutil.bl.action.custom.BLBillAction;
import com.sylarix.reins.out.dto.domain.FcoReendorDto;
import com.sylarix.reins.out.dto.domain.FcoRepolicyDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsShareDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFcoReendor;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFcoRepolicy;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsShare;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.utility.string.Str;

import java.util.Iterator;

/**
 * The ceded endorsements (FcoReendor): the change that an endorsement brings to the ceded policy
 * of a danger unit, from the endorsement's reinsurance shares (PrpPreinsShare), the retention
 * (reinsurance modes 1x) left out.
 */
public class BLReendorAction {

	/**
	 * Makes the ceded endorsement of the endorsement's danger unit, against the unit's latest
	 * ceded policy.
	 *
	 * @return its number
	 */
	public String genReendor(String endorseNo, int dangerNo, String policyNo, String comCode, String createrCode,
			DBManager dbManager) throws Exception {
		// The policy row gives the risk code for the number series and the currency used when no
		// share is ceded.
		PrpCmainDto prpCmainDto = new DBPrpCmain(dbManager).findByPrimaryKey(policyNo);
		FcoReendorDto fcoReendorDto = new FcoReendorDto();
		// Numbers come from the "fcoreendor" series, keyed by risk code, company and the current
		// year, not the policy's start year.
		fcoReendorDto.setReendorNo(new BLBillAction().getNo(dbManager, "fcoreendor", prpCmainDto.getRiskCode(), comCode,
				DateTime.current().getYear(), ""));
		fcoReendorDto.setEndorseNo(endorseNo);
		fcoReendorDto.setPolicyNo(policyNo);
		fcoReendorDto.setDangerNo(dangerNo);
		fcoReendorDto.setComCode(comCode);
		fcoReendorDto.setCurrency(prpCmainDto.getCurrency());
		fcoReendorDto.setCreaterCode(createrCode);
		fcoReendorDto.setCreateDate(new DateTime(DateTime.current(), DateTime.YEAR_TO_SECOND));
		fcoReendorDto.setStatus("0");
		// Newest ceded policy first, so only the latest one is linked; with none, repolicyNo stays
		// unset.
		Iterator repolicies = new DBFcoRepolicy(dbManager).findByConditions(" policyNo = '"
				+ BLRepolicyAction.quote(policyNo) + "' and dangerNo = " + dangerNo + " order by createDate desc").iterator();
		if (repolicies.hasNext()) {
			fcoReendorDto.setRepolicyNo(((FcoRepolicyDto) repolicies.next()).getRepolicyNo());
		}
		Iterator iterator = new DBPrpPreinsShare(dbManager).findByConditions(
				" endorseNo = '" + BLRepolicyAction.quote(endorseNo) + "' and dangerNo = " + dangerNo).iterator();
		while (iterator.hasNext()) {
			PrpPreinsShareDto share = (PrpPreinsShareDto) iterator.next();
			// Modes starting with "1" are the retention, which is not ceded.
			if (share.getReinsMode().startsWith("1")) {
				continue;
			}
			// Each ceded share overwrites the currency, so the last share read sets it.
			fcoReendorDto.setCurrency(share.getCurrency());
			fcoReendorDto.setChgAmount(Str.round(fcoReendorDto.getChgAmount() + share.getChgAmount(), 2));
			fcoReendorDto.setChgPremium(Str.round(fcoReendorDto.getChgPremium() + share.getChgPremium(), 2));
			// Commission is premium change times rate percent, e.g. 1000 × 15 / 100 = 150, and the
			// sum is rounded to 2 places at every step.
			fcoReendorDto.setChgCommission(Str.round(fcoReendorDto.getChgCommission()
					+ share.getChgPremium() * share.getCommRate() / 100, 2));
		}
		// The row is inserted even when every share is retention, unlike genRepay, which then
		// returns blank.
		new DBFcoReendor(dbManager).insert(fcoReendorDto);
		return fcoReendorDto.getReendorNo();
	}

	/** Approves the ceded endorsement (status 1). */
	public void approve(String reendorNo, String approverCode, DBManager dbManager) throws Exception {
		DBFcoReendor dbFcoReendor = new DBFcoReendor(dbManager);
		// The row must already exist under this number.
		FcoReendorDto fcoReendorDto = dbFcoReendor.findByPrimaryKey(reendorNo);
		fcoReendorDto.setApproverCode(approverCode);
		fcoReendorDto.setApproveDate(new DateTime(DateTime.current(), DateTime.YEAR_TO_SECOND));
		fcoReendorDto.setStatus("1");
		dbFcoReendor.update(fcoReendorDto);
	}
}
