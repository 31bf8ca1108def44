package com.sylarix.reins.in.bl.facade;

import com.sylarix.claim.dto.domain.PrpLcompensateDto;
import com.sylarix.claim.resource.dtofactory.domain.DBPrpLcompensate;
import com.sylarix.reins.function.insutil.bl.action.custom.BLBillAction;
import com.sylarix.reins.in.bl.action.custom.BLAccAction;
import com.sylarix.reins.in.dto.domain.FciRepayDto;
import com.sylarix.reins.in.resource.dtofactory.domain.DBFciAcc;
import com.sylarix.reins.in.resource.dtofactory.domain.DBFciRepay;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.utility.string.Str;

/**
 * The claims on accepted (inward) policies, in the caller's transaction.
 */
public class BLFliRepayFacade {

	/**
	 * Records what the retrocessionaires pay back of the compensation (FciRepay: its payment at the
	 * part of the accepted policy ceded on) and the account entries of the compensation (C, and R
	 * for the part paid back), in place of those it had.
	 */
	public void genRepayInAndAcc(String compensateNo, String policyNo, DBManager dbManager) throws Exception {
		// The compensation must exist. Its risk, company, currency and sumPaid feed every row
		// below.
		PrpLcompensateDto prpLcompensateDto = new DBPrpLcompensate(dbManager).findByPrimaryKey(compensateNo);
		// Deleting the old repay and account rows first makes a rerun replace them instead of
		// adding to them.
		String condition = " compensateNo = '" + compensateNo.replace("'", "''") + "'";
		new DBFciRepay(dbManager).deleteByConditions(condition);
		new DBFciAcc(dbManager).deleteByConditions(" certiNo = '" + compensateNo.replace("'", "''") + "'");
		BLAccAction blAccAction = new BLAccAction();
		FciRepayDto fciRepayDto = new FciRepayDto();
		fciRepayDto.setRepayNo(new BLBillAction().getNo(dbManager, "fcirepay", prpLcompensateDto.getRiskCode(),
				prpLcompensateDto.getComCode(), DateTime.current().getYear(), ""));
		fciRepayDto.setCompensateNo(compensateNo);
		fciRepayDto.setPolicyNo(policyNo);
		fciRepayDto.setComCode(prpLcompensateDto.getComCode());
		fciRepayDto.setCurrency(prpLcompensateDto.getCurrency());
		// Example: sumPaid 5000 at outShareRate 20 records 1000.00. Without a retrocession record
		// it records 0.
		fciRepayDto.setSumPaid(Str.round(prpLcompensateDto.getSumPaid() * blAccAction.getOutShareRate(dbManager, policyNo)
				/ 100, 2));
		fciRepayDto.setCreateDate(new DateTime(DateTime.current(), DateTime.YEAR_TO_SECOND));
		new DBFciRepay(dbManager).insert(fciRepayDto);
		// The C entry carries the payment negated. addAcc then adds the R entry with the opposite
		// sign, +1000.00 in the example above.
		blAccAction.addAcc(dbManager, compensateNo, "C", policyNo, prpLcompensateDto.getComCode(), "C",
				prpLcompensateDto.getCurrency(), -prpLcompensateDto.getSumPaid());
	}
}
