package com.sylarix.undwrt.bl.action.domain;

import com.sylarix.platform.dto.domain.PrpDclassDto;
import com.sylarix.platform.dto.domain.PrpDriskDto;
import com.sylarix.platform.resource.dtofactory.domain.DBPrpDclass;
import com.sylarix.platform.resource.dtofactory.domain.DBPrpDrisk;
import com.sylarix.prpall.dto.domain.PrpCitemCarDto;
import com.sylarix.prpall.dto.domain.PrpCmainDto;
import com.sylarix.prpall.dto.domain.PrpPmainDto;
import com.sylarix.prpall.dto.domain.PrpTitemCarDto;
import com.sylarix.prpall.dto.domain.PrpTmainDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCitemCar;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCmain;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPmain;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpTitemCar;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpTmain;
import com.sylarix.prpall.schema.PrpCinsuredSchema;
import com.sylarix.prpall.schema.PrpCmainSubSchema;
import com.sylarix.prpall.schema.PrpTinsuredSchema;
import com.sylarix.reins.out.bl.action.custom.BLCDangerGetAction;
import com.sylarix.reins.out.bl.action.custom.BLPDangerGetAction;
import com.sylarix.reins.out.bl.action.custom.BLTDangerGetAction;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.WfLogDto;
import com.sylarix.undwrt.resource.dtofactory.custom.DBPrpCinsured;
import com.sylarix.undwrt.resource.dtofactory.custom.DBPrpCmainSub;
import com.sylarix.undwrt.resource.dtofactory.custom.DBPrpTinsured;
import com.sylarix.utility.error.UserException;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class BLWfLogAction extends BLWfLogActionBase {

	/**
	 * Fills the log for an endorsement. The insured, plate, related contract and identity data are
	 * all read from the policy the endorsement points to, not from the endorsement itself.
	 */
	private void fillEndorse(DBManager dbManager, WfLogDto wfLogDto, String businessNo, String riskCategory) throws Exception,UserException{
		DBPrpPmain dbPrpPmain = new DBPrpPmain(dbManager);
		PrpPmainDto prpPmainDto = dbPrpPmain.findByPrimaryKey(businessNo);
		String policyNo = prpPmainDto.getPolicyNo();

		DBPrpCmain dbPrpCmain = new DBPrpCmain(dbManager);
		PrpCmainDto prpCmainDto = dbPrpCmain.findByPrimaryKey(policyNo);
		String insuredCode = prpCmainDto.getInsuredCode();
		String insuredName = prpCmainDto.getInsuredName();

		DBPrpCitemCar dbPrpCitemCar = new DBPrpCitemCar(dbManager);
		// Only vehicle item 1 is read; if the policy has no such row, the licence number on the
		// log is left as it was.
		PrpCitemCarDto prpCitemCarDto = dbPrpCitemCar.findByPrimaryKey(policyNo, 1L);
		if (prpCitemCarDto != null) {
			String licenseNo = prpCitemCarDto.getLicenseNo();
			wfLogDto.setLicenseNo(licenseNo);
		}
		wfLogDto.setInsuredCode(insuredCode);
		wfLogDto.setInsuredName(insuredName);

		// 回写关联合同号
		String relateContractNo = getRelateContractNo(dbManager,riskCategory,policyNo);
		wfLogDto.setRelateContractNo(relateContractNo);

		// 回写被保险人证件信息
		String[] identifyTypeNumber = getIdentifyTypeNumber(dbManager,riskCategory,policyNo,"P");
		wfLogDto.setIdentifyType(identifyTypeNumber[0]);
		wfLogDto.setIdentifyNumber(identifyTypeNumber[1]);
		BLPDangerGetAction blPDangerGetAction = new BLPDangerGetAction();
		// The returned danger information is not kept in wfLogDto; only the call itself takes
		// place here.
		blPDangerGetAction.getPDangerInfo(businessNo, policyNo, dbManager);
	}
	
	/**
	 * Fills the log for a policy, where businessNo is itself the policy number.
	 */
	private void fillPolicy(DBManager dbManager, WfLogDto wfLogDto, String businessNo, String riskCategory) throws Exception,UserException{
		// 回写被保人信息
		DBPrpCmain dbPrpCmain = new DBPrpCmain(dbManager);
		PrpCmainDto prpCmainDto = dbPrpCmain.findByPrimaryKey(businessNo);
		String insuredCode = prpCmainDto.getInsuredCode();
		String insuredName = prpCmainDto.getInsuredName();

		DBPrpCitemCar dbPrpCitemCar = new DBPrpCitemCar(dbManager);
		PrpCitemCarDto prpCitemCarDto = dbPrpCitemCar.findByPrimaryKey(businessNo, 1L);
		if (prpCitemCarDto != null) {
			String licenseNo = prpCitemCarDto.getLicenseNo();
			wfLogDto.setLicenseNo(licenseNo);
		}
		wfLogDto.setInsuredCode(insuredCode);
		wfLogDto.setInsuredName(insuredName);
		
		// 回写关联合同号
		String relateContractNo = getRelateContractNo(dbManager,riskCategory,businessNo);
		wfLogDto.setRelateContractNo(relateContractNo);

		// 回写被保险人证件信息
		String[] identifyTypeNumber = getIdentifyTypeNumber(dbManager,riskCategory,businessNo,"P");
		wfLogDto.setIdentifyType(identifyTypeNumber[0]);
		wfLogDto.setIdentifyNumber(identifyTypeNumber[1]);
		BLCDangerGetAction blCDangerGetAction = new BLCDangerGetAction();
		blCDangerGetAction.getCDangerInfo(businessNo, dbManager);
	}

	/**
	 * Fills the log for a proposal from the proposal-side tables. No related contract number is
	 * set here, unlike the endorsement and policy cases.
	 */
	private void fillProposal(DBManager dbManager, WfLogDto wfLogDto, String businessNo, String riskCategory) throws Exception,UserException{
		// 回写被保人信息
		DBPrpTmain dbPrpTmain = new DBPrpTmain(dbManager);
		PrpTmainDto prpTmainDto = dbPrpTmain.findByPrimaryKey(businessNo);
		String insuredCode = prpTmainDto.getInsuredCode();
		String insuredName = prpTmainDto.getInsuredName();

		DBPrpTitemCar dbPrpTitemCar = new DBPrpTitemCar(dbManager);
		PrpTitemCarDto prpTitemCarDto = dbPrpTitemCar.findByPrimaryKey(businessNo, 1L);
		if (prpTitemCarDto != null) {
			String licenseNo = prpTitemCarDto.getLicenseNo();
			wfLogDto.setLicenseNo(licenseNo);
		}
		wfLogDto.setInsuredCode(insuredCode);
		wfLogDto.setInsuredName(insuredName);

		// 回写被保险人证件信息
		String[] identifyTypeNumber = getIdentifyTypeNumber(dbManager,riskCategory,businessNo,"T");
		wfLogDto.setIdentifyType(identifyTypeNumber[0]);
		wfLogDto.setIdentifyNumber(identifyTypeNumber[1]);
		BLTDangerGetAction blTDangerGetAction = new BLTDangerGetAction();
		blTDangerGetAction.getTDangerInfo(businessNo, dbManager);
	}
	
	private String getRelateContractNo(DBManager dbManager, String riskCategory, String businessNo) throws Exception {
		String relateContractNo = "";
		// 只有险种分类为 Y 时才有主保单号
		if (StringUtils.trimToEmpty(riskCategory).equals("Y")) {
			DBPrpCmainSub dbPrpCmainSub = new DBPrpCmainSub(dbManager);
			// Single quotes in the policy number are doubled because the value is pasted straight
			// into the condition text; without this, a quote in the number would end the literal
			// early.
			String conditions = "PolicyNo='" + StringUtils.replace(businessNo, "'", "''") + "'";
			List collection = dbPrpCmainSub.findByConditions(conditions);
			// Only the first matching sub-row is used; with several rows the choice depends on the
			// order findByConditions returns.
			if (collection.size() > 0) {
				PrpCmainSubSchema schema = (PrpCmainSubSchema) collection.get(0);
				relateContractNo = schema.getMainPolicyNo();
			}
		}
		// Returns an empty string, never null, whether the category is not Y, no sub-row exists,
		// or the main policy number is blank.
		return StringUtils.trimToEmpty(relateContractNo);
	}

	private String[] getIdentifyTypeNumber(DBManager dbManager, String riskCategory, String businessNo, String businessType)
			throws Exception {
		String identifyType = null;
		String identifyNumber = null;
		// 只有险种分类为 E 时才取被保险人证件信息
		if (StringUtils.trimToEmpty(riskCategory).equals("E")) {
			if (businessType.equals("T")) {
				PrpTinsuredSchema schema = new PrpTinsuredSchema();
				DBPrpTinsured dbPrpTinsured = new DBPrpTinsured(dbManager);
				// Only the insured row with serial "1" is read; other insured persons are ignored.
				schema = dbPrpTinsured.findByPrimaryKey(businessNo,"1");
				identifyType = StringUtils.trimToEmpty(schema.getIdentifyType());
				identifyNumber = StringUtils.trimToEmpty(schema.getIdentifyNumber());
			} else if (businessType.equals("P") || businessType.equals("C") || businessType.equals("Y") || businessType.equals("E")) {
				PrpCinsuredSchema schema = new PrpCinsuredSchema();
				DBPrpCinsured dbPrpCinsured = new DBPrpCinsured(dbManager);
				schema = dbPrpCinsured.findByPrimaryKey(businessNo,"1");
				identifyType = StringUtils.trimToEmpty(schema.getIdentifyType());
				identifyNumber = StringUtils.trimToEmpty(schema.getIdentifyNumber());
			}
		}
		return new String[]{identifyType, identifyNumber};
	}
	
	/**
	 * Risk code maps to class code, and class code maps to risk category; a missing risk row fails
	 * on the second lookup.
	 */
	private String getRiskCategoryByRiskCode(DBManager dbManager,String riskCode) throws Exception {
		// 查询险种分类
		DBPrpDrisk dbPrpDrisk = new DBPrpDrisk(dbManager);
		PrpDriskDto prpDriskDto = dbPrpDrisk.findByPrimaryKey(riskCode);
		DBPrpDclass dbPrpDclass = new DBPrpDclass(dbManager);
		PrpDclassDto prpDclassDto = dbPrpDclass.findByPrimaryKey(prpDriskDto.getClassCode());
		return prpDclassDto.getRiskCategory();
	}
	

}
