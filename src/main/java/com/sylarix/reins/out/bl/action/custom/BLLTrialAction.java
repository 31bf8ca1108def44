package com.sylarix.reins.out.bl.action.custom;

import com.sylarix.reins.out.dto.custom.LReinsTrialDto;
import com.sylarix.reins.out.dto.domain.PrpLreinsTrialDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpLreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpLreinsTrial;
import com.sylarix.sysframework.reference.DBManager;

import java.util.Iterator;

/**
 * The reinsurance trial of a claim (PrpLreinsTrial, one row per treaty, and PrpLreinsShare, one
 * row per reinsurer).
 */
public class BLLTrialAction {

	/**
	 * Writes the trial and share rows in place of those of the same claim danger unit and claim
	 * round.
	 */
	public void save(LReinsTrialDto lReinsTrialDto, DBManager dbManager) throws Exception {
		// The delete condition comes from the first trial row only, so every row given in one call
		// should carry the same certiNo, dangerNo and claimAddTimes.
		Iterator iterator = lReinsTrialDto.getPrpLreinsTrialDtoList().iterator();
		// With no trial rows nothing is deleted, but any share rows are still inserted.
		if (iterator.hasNext()) {
			PrpLreinsTrialDto first = (PrpLreinsTrialDto) iterator.next();
			String condition = " certiNo = '" + BLRepolicyAction.quote(first.getCertiNo()) + "' and dangerNo = "
					+ first.getDangerNo() + " and claimAddTimes = " + first.getClaimAddTimes();
			new DBPrpLreinsShare(dbManager).deleteByConditions(condition);
			new DBPrpLreinsTrial(dbManager).deleteByConditions(condition);
		}
		new DBPrpLreinsTrial(dbManager).insertAll(lReinsTrialDto.getPrpLreinsTrialDtoList());
		new DBPrpLreinsShare(dbManager).insertAll(lReinsTrialDto.getPrpLreinsShareDtoList());
	}
}
