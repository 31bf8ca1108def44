package com.sylarix.common_claim.bl.action.custom;

import com.sylarix.claim.dto.domain.PrpLcarLossDto;
import com.sylarix.claimciplatform.bl.action.domain.BLCIClaimDemandAction;
import com.sylarix.claimciplatform.bl.action.domain.BLCIInsureValidAction;
import com.sylarix.claimciplatform.dto.domain.CIClaimDemandDto;
import com.sylarix.claimciplatform.dto.domain.CIInsureValidDto;
import com.sylarix.common_claim.bl.action.domain.BLPrpLcarLossAction;
import com.sylarix.common_claim.dto.custom.PrplpersonmainDto;
import com.sylarix.common_claim.dto.custom.PrplpropmainDto;
import com.sylarix.common_claim.dto.domain.CICertaVerifRequestInDto;
import com.sylarix.common_claim.dto.domain.CICompeRequestInDto;
import com.sylarix.common_claim.dto.domain.CIPrpLcarLossInDto;
import com.sylarix.common_claim.dto.domain.CIPrpLpersonInDto;
import com.sylarix.common_claim.dto.domain.CIPrpLpropDto;
import com.sylarix.sysframework.reference.DBManager;

import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.List;

/**
 * Builds the requests of the compulsory car insurance for the Shanghai platform: the compensation
 * request as TransDataHelperJQ assembles it, and the survey (check, certain loss, verification)
 * request of a registration.
 */
public class TransDataHelperSHJQ extends TransDataHelperJQ {

	/**
	 * The compensation request of the given compensation; the compensation names its policy, so
	 * policyNo is not needed.
	 */
	public CICompeRequestInDto getCompe(DBManager dbManager, String serviceType, String compensateNo,
			String secodeComCode, String policyNo) throws Exception {
		// policyNo is dropped here, and the inherited four-argument form builds the whole request.
		return getCompe(dbManager, serviceType, compensateNo, secodeComCode);
	}

	/**
	 * The survey request of a registration under the compulsory risks.
	 */
	public CICertaVerifRequestInDto getCheckCertaVerif(DBManager dbManager, String registNo, String policyNo)
			throws Exception {
		// The compulsory check sends an empty service type; true selects the losses of the
		// compulsory risks.
		return getCertaVerif(dbManager, registNo, "", policyNo, true);
	}

	/**
	 * The survey request of a registration: the platform's claim code and the policy's confirmation
	 * number, and the vehicle losses, injured persons and property losses of the compulsory risks
	 * (compulsory true) or of the other risks (false), with amounts written "0.00".
	 */
	protected CICertaVerifRequestInDto getCertaVerif(DBManager dbManager, String registNo, String serviceType,
			String policyNo, boolean compulsory) throws Exception {
		CICertaVerifRequestInDto request = new CICertaVerifRequestInDto();
		request.setServiceType(serviceType);
		request.getCiPrpLregistDto().setRegistNo(registNo);
		request.getCiPrpLregistDto().setPolicyNo(policyNo);
		// Only the first claim-demand row of the registration is used. With none, the claim code
		// and risk code keep the request's own values.
		List claimDemandList = (List) new BLCIClaimDemandAction().findByConditions(dbManager,
				" registno='" + escapeSql(registNo) + "'");
		if (claimDemandList.size() > 0) {
			CIClaimDemandDto ciClaimDemandDto = (CIClaimDemandDto) claimDemandList.get(0);
			request.setClaimCode(ciClaimDemandDto.getClaimCode());
			request.setRiskCode(ciClaimDemandDto.getRiskCode());
		}
		// A null policyNo passes escapeSql as null and is concatenated as the text null, giving
		// policyno='null'.
		List insureValidList = (List) new BLCIInsureValidAction().findByConditions(dbManager,
				" policyno='" + escapeSql(policyNo) + "'");
		// Only the first confirmation row is used. With none, validNo stays unset.
		if (insureValidList.size() > 0) {
			request.setValidNo(((CIInsureValidDto) insureValidList.get(0)).getValidNo());
		}
		// "0.00" always writes two decimals with no grouping, e.g. 1234.5 gives "1234.50" and 0
		// gives "0.00". Rounding is half-even.
		DecimalFormat amount = new DecimalFormat("0.00");
		// The same registration condition serves all three loss reads.
		String conditions = " registno='" + escapeSql(registNo) + "'";
		BLPrpLcarLossAction blPrpLcarLossAction = new BLPrpLcarLossAction();
		// Vehicle losses come from PrpLcarLoss, filtered to the compulsory or the other risks by
		// the flag.
		for (Iterator i = blPrpLcarLossAction.findByCertaConditions(dbManager, conditions, "PrpLcarLoss", compulsory)
				.iterator(); i.hasNext();) {
			PrpLcarLossDto prpLcarLossDto = (PrpLcarLossDto) i.next();
			CIPrpLcarLossInDto carLoss = new CIPrpLcarLossInDto();
			carLoss.setLossItemName(prpLcarLossDto.getLossitemname());
			carLoss.setSumCertainLoss(amount.format(prpLcarLossDto.getSumcertainloss()));
			request.getCarDataInDtoList().add(carLoss);
		}
		// Injured persons come from Prplpersonmain; each carries its medical fee and its wound
		// fee.
		for (Iterator i = blPrpLcarLossAction.findByWoundConditions(dbManager, conditions, "Prplpersonmain", compulsory)
				.iterator(); i.hasNext();) {
			PrplpersonmainDto prplpersonmainDto = (PrplpersonmainDto) i.next();
			CIPrpLpersonInDto person = new CIPrpLpersonInDto();
			person.setPersonName(prplpersonmainDto.getFamilyname());
			person.setMedicalLossFee(amount.format(prplpersonmainDto.getMedicallossfee()));
			person.setWoundLossFee(amount.format(prplpersonmainDto.getWoundlossfee()));
			request.getPersonDataInDtoList().add(person);
		}
		// Property losses come from Prplpropmain, one entry per loss item.
		for (Iterator i = blPrpLcarLossAction.findByPropcConditions(dbManager, conditions, "Prplpropmain", compulsory)
				.iterator(); i.hasNext();) {
			PrplpropmainDto prplpropmainDto = (PrplpropmainDto) i.next();
			CIPrpLpropDto prop = new CIPrpLpropDto();
			prop.setLossItemCode(prplpropmainDto.getLossItemCode());
			prop.setLossFee(amount.format(prplpropmainDto.getLossfee()));
			request.getProtectDataDtoList().add(prop);
		}
		return request;
	}

	/**
	 * Doubles single quotes so a value stays inside a '...' literal; null stays null.
	 */
	private static String escapeSql(String value) {
		// SQL writes a quote inside a string literal as two quotes, so a'b becomes a''b.
		return value == null ? null : value.replace("'", "''");
	}
}
