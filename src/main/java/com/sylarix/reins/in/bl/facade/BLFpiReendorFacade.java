package com.sylarix.reins.in.bl.facade;

import com.sylarix.prpall.dto.domain.PrpPmainDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPmain;
import com.sylarix.reins.function.insutil.bl.action.custom.BLBillAction;
import com.sylarix.reins.in.bl.action.custom.BLAccAction;
import com.sylarix.reins.in.dto.domain.FciReendorDto;
import com.sylarix.reins.in.resource.dtofactory.domain.DBFciAcc;
import com.sylarix.reins.in.resource.dtofactory.domain.DBFciReendor;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;

/**
 * The endorsements of accepted (inward) policies, in the caller's transaction.
 */
public class BLFpiReendorFacade {

	/**
	 * Records the change that the endorsement brings to the accepted policy (FciReendor) and its
	 * account entries (E, and R for the part ceded on), in place of those it had.
	 */
	public void genReedorIn(String endorseNo, String policyNo, DBManager dbManager) throws Exception {
		// The endorsement must exist in PrpPmain. Its risk, company, currency and changes feed the
		// rows below.
		PrpPmainDto prpPmainDto = new DBPrpPmain(dbManager).findByPrimaryKey(endorseNo);
		// Deleting the old rows first makes a rerun replace them instead of adding to them.
		String condition = " endorseNo = '" + endorseNo.replace("'", "''") + "'";
		new DBFciReendor(dbManager).deleteByConditions(condition);
		new DBFciAcc(dbManager).deleteByConditions(" certiNo = '" + endorseNo.replace("'", "''") + "'");
		FciReendorDto fciReendorDto = new FciReendorDto();
		fciReendorDto.setReendorNo(new BLBillAction().getNo(dbManager, "fcireendor", prpPmainDto.getRiskCode(),
				prpPmainDto.getComCode(), DateTime.current().getYear(), ""));
		fciReendorDto.setEndorseNo(endorseNo);
		fciReendorDto.setPolicyNo(policyNo);
		fciReendorDto.setComCode(prpPmainDto.getComCode());
		fciReendorDto.setCurrency(prpPmainDto.getCurrency());
		fciReendorDto.setChgAmount(prpPmainDto.getChgAmount());
		fciReendorDto.setChgPremium(prpPmainDto.getChgPremium());
		fciReendorDto.setCreateDate(new DateTime(DateTime.current(), DateTime.YEAR_TO_SECOND));
		new DBFciReendor(dbManager).insert(fciReendorDto);
		// Only the premium change reaches the account, while chgAmount is kept in FciReendor
		// alone. A negative change gives a negative E entry and a positive R entry.
		new BLAccAction().addAcc(dbManager, endorseNo, "E", policyNo, prpPmainDto.getComCode(), "E",
				prpPmainDto.getCurrency(), prpPmainDto.getChgPremium());
	}
}
