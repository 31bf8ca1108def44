package com.sylarix.reins.in.ui.control.action;

import com.sylarix.reins.in.dto.domain.PrpReinsVerifyDto;
import com.sylarix.reins.in.resource.dtofactory.domain.DBPrpReinsVerify;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;

/**
 * Submits an inward (accepted) business to the reinsurance confirmation: the business waits in
 * PrpReinsVerify with state "0" until reinsurance confirms it (state "1"); underwriting cannot pass
 * it before that.
 */
public class UIReinsVerify {

	/**
	 * Puts the proposal (certiType T) or endorsement (E) certiNo up for confirmation, replacing an
	 * earlier request of the same business.
	 */
	public void ReinsVerify(String certiType, String certiNo, String policyNo, String classCode, String riskCode)
			throws Exception {
		// This method opens its own connection. The delete and insert therefore commit together,
		// apart from any transaction of the caller.
		DBManager dbManager = new DBManager();
		try {
			dbManager.open(AppConfig.get("sysconst.REINS_JNDI"));
			dbManager.beginTransaction();
			DBPrpReinsVerify dbPrpReinsVerify = new DBPrpReinsVerify(dbManager);
			// Doubling single quotes keeps a certiNo that contains ' a literal. Deleting first
			// also resets a request that was already confirmed back to "0".
			dbPrpReinsVerify.deleteByConditions("certiNo = '" + certiNo.replace("'", "''") + "'");
			PrpReinsVerifyDto prpReinsVerifyDto = new PrpReinsVerifyDto();
			prpReinsVerifyDto.setCertiNo(certiNo);
			prpReinsVerifyDto.setReinsState("0");
			dbPrpReinsVerify.insert(prpReinsVerifyDto);
			dbManager.commitTransaction();
		} catch (Exception exception) {
			// On failure the rollback restores the deleted row, so the earlier request survives.
			dbManager.rollbackTransaction();
			throw exception;
		} finally {
			dbManager.close();
		}
	}
}
