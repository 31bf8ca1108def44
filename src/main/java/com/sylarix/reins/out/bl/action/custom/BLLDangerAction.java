package com.sylarix.reins.out.bl.action.custom;

import com.sylarix.reins.out.dto.domain.PrpLdangerUnitDto;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.bl.action.custom.BLReinsLTrialAction;

/**
 * The reinsurance of a claim's danger unit when the claim is approved.
 */
public class BLLDangerAction {

	/**
	 * Shares the claim of the danger unit out by the policy's reinsurance (the claim trial), makes
	 * the ceded claim and checks it, under the unit's operator.
	 */
	public void reinsRepayCal(PrpLdangerUnitDto prpLdangerUnitDto, DBManager dbManager) throws Exception {
		// The trial runs before genRepay, which reads the unit's claim share rows (PrpLreinsShare)
		// for this claim round.
		new BLReinsLTrialAction().CalRepay(prpLdangerUnitDto, dbManager);
		BLRepayAction blRepayAction = new BLRepayAction();
		String repayNo = blRepayAction.genRepay(dbManager, prpLdangerUnitDto.getCertiNo(), prpLdangerUnitDto.getDangerNo(),
				prpLdangerUnitDto.getMakeComCode(), prpLdangerUnitDto.getCreaterCode(), prpLdangerUnitDto.getClaimADDTimes());
		// A blank number means the unit has no claim row or nothing is ceded, so there is nothing
		// to check.
		if (repayNo.length() > 0) {
			blRepayAction.checkRepay(dbManager, repayNo, prpLdangerUnitDto.getCreaterCode());
		}
	}
}
