package com.sylarix.reins.out.ui.control.action;

import com.sylarix.prpall.dto.domain.PrpCmainDto;
import com.sylarix.prpall.dto.domain.PrpPmainDto;
import com.sylarix.prpall.dto.domain.PrpTmainDto;
import com.sylarix.reins.out.bl.facade.BLFhRetenFacade;
import com.sylarix.reins.out.dto.domain.FhRetenDto;
import com.sylarix.undwrt.ui.control.action.UIPrpallAction;

import java.util.Iterator;

/**
 * The screens' access to the retention table FhReten.
 */
public class UIFhRetenAction {

	/**
	 * The greatest retention that the table sets for the business's risk in its underwriting year:
	 * the year is that of startDate, or of the business's own start date when startDate is blank;
	 * the risk is dumRiskCode (the dummy risk of a combined policy), or the business's own risk code
	 * when that is blank. 0 when the table sets none.
	 *
	 * @param businessType T proposal, P policy, E endorsement
	 */
	public double getRetentionValue(String businessNo, String businessType, String startDate, String dumRiskCode)
			throws Exception {
		UIPrpallAction uiPrpallAction = new UIPrpallAction();
		String riskCode = "";
		String businessStartDate = "";
		if ("T".equals(businessType)) {
			PrpTmainDto prpTmainDto = uiPrpallAction.getPrpTmain(businessNo);
			riskCode = prpTmainDto.getRiskCode();
			businessStartDate = prpTmainDto.getStartDate().toString();
		} else if ("P".equals(businessType)) {
			PrpCmainDto prpCmainDto = uiPrpallAction.getPrpCmain(businessNo);
			riskCode = prpCmainDto.getRiskCode();
			businessStartDate = prpCmainDto.getStartDate().toString();
		} else if ("E".equals(businessType)) {
			PrpPmainDto prpPmainDto = uiPrpallAction.getPrpPmain(businessNo);
			riskCode = prpPmainDto.getRiskCode();
			businessStartDate = prpPmainDto.getStartDate().toString();
		}
		// A blank startDate falls back to the business's start date. That date is also blank when
		// businessType is not T, P or E.
		if (startDate == null || startDate.trim().length() == 0) {
			startDate = businessStartDate;
		}
		// A non-blank dumRiskCode replaces the business's risk code.
		if (dumRiskCode != null && dumRiskCode.trim().length() > 0) {
			riskCode = dumRiskCode.trim();
		}
		// The year is the first four characters of startDate. A shorter startDate gives a blank
		// year, which matches only rows whose uwYear is blank.
		String uwYear = startDate.trim().length() >= 4 ? startDate.trim().substring(0, 4) : "";
		double retentionValue = 0;
		// Quotes are doubled so that a quote in the year or risk code stays inside its SQL
		// literal.
		Iterator iterator = new BLFhRetenFacade().findByConditions(
				" uwYear = '" + uwYear.replace("'", "''") + "' and riskCode = '" + riskCode.replace("'", "''") + "'")
				.iterator();
		while (iterator.hasNext()) {
			// Takes the greatest of several matching rows. Because the value starts at 0, a result
			// below 0 is never returned.
			retentionValue = Math.max(retentionValue, ((FhRetenDto) iterator.next()).getRetentionValue());
		}
		return retentionValue;
	}
}
