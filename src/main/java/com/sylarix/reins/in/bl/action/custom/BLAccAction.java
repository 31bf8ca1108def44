package com.sylarix.reins.in.bl.action.custom;

import com.sylarix.prpall.dto.domain.PrpCmainDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCmain;
import com.sylarix.reins.function.insutil.bl.action.custom.BLBillAction;
import com.sylarix.reins.in.dto.domain.FciAccDto;
import com.sylarix.reins.in.dto.domain.FciRepolicyDto;
import com.sylarix.reins.in.resource.dtofactory.domain.DBFciAcc;
import com.sylarix.reins.in.resource.dtofactory.domain.DBFciRepolicy;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.utility.string.Str;

/**
 * The account entries of accepted (inward) business (FciAcc), on the caller's DBManager: what the
 * ceding company owes for an accepted policy (P), endorsement (E) or what a claim on it costs (C),
 * and beside each the part that is ceded on (R, the retrocession at the policy's outShareRate).
 */
public class BLAccAction {

	/** Makes the entries of the accepted policy's premium in place of those it had. */
	public void genAcc(String policyNo, String comCode, DBManager dbManager) throws Exception {
		// The policy must exist, or getCurrency below fails on null.
		PrpCmainDto prpCmainDto = new DBPrpCmain(dbManager).findByPrimaryKey(policyNo);
		// Deleting every entry of the certificate first lets genAcc run again without doubling
		// them. Quotes are doubled for the SQL literal.
		new DBFciAcc(dbManager).deleteByConditions(" certiNo = '" + policyNo.replace("'", "''") + "'");
		// The policy is its own certificate, so both certiNo and policyNo are policyNo.
		addAcc(dbManager, policyNo, "P", policyNo, comCode, "P", prpCmainDto.getCurrency(), prpCmainDto.getSumPremium());
	}

	/**
	 * Adds the entry of the certificate and, when the accepted policy cedes a part on, the entry of
	 * that part (R), with the opposite sign.
	 */
	public void addAcc(DBManager dbManager, String certiNo, String certiType, String policyNo, String comCode,
			String accType, String currency, double amount) throws Exception {
		insert(dbManager, certiNo, certiType, policyNo, comCode, accType, currency, amount);
		// The rate is in percent. Example: amount 1000.00 at outShareRate 30 adds an R entry of
		// -300.00.
		double outShareRate = getOutShareRate(dbManager, policyNo);
		if (outShareRate != 0) {
			// The amount is rounded to two places before the sign is flipped.
			insert(dbManager, certiNo, certiType, policyNo, comCode, "R", currency, -Str.round(amount * outShareRate / 100, 2));
		}
	}

	/** The part in percent of the accepted policy that is ceded on; 0 without a record. */
	public double getOutShareRate(DBManager dbManager, String policyNo) throws Exception {
		FciRepolicyDto fciRepolicyDto = new DBFciRepolicy(dbManager).findByPrimaryKeyByPolicyNo(policyNo);
		return fciRepolicyDto == null ? 0 : fciRepolicyDto.getOutShareRate();
	}

	private void insert(DBManager dbManager, String certiNo, String certiType, String policyNo, String comCode,
			String accType, String currency, double amount) throws Exception {
		FciAccDto fciAccDto = new FciAccDto();
		// accType takes the place of the risk code in the number. P, E, C and R entries therefore
		// count apart, per year and company.
		fciAccDto.setAccNo(new BLBillAction().getNo(dbManager, "fciacc", accType, comCode, DateTime.current().getYear(), ""));
		fciAccDto.setCertiNo(certiNo);
		fciAccDto.setCertiType(certiType);
		fciAccDto.setPolicyNo(policyNo);
		fciAccDto.setComCode(comCode);
		fciAccDto.setAccType(accType);
		fciAccDto.setCurrency(currency);
		fciAccDto.setAmount(amount);
		// The creation time, kept to the second.
		fciAccDto.setCreateDate(new DateTime(DateTime.current(), DateTime.YEAR_TO_SECOND));
		new DBFciAcc(dbManager).insert(fciAccDto);
	}
}
