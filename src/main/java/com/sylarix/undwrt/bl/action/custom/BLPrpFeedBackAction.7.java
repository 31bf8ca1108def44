package com.sylarix.undwrt.bl.action.custom;

import com.sylarix.claim.bl.facade.BLPrpLcompensateFacade;
import com.sylarix.platform.dto.domain.PrpDuserDto;
import com.sylarix.platform.resource.dtofactory.domain.DBPrpDuser;
import com.sylarix.prpall.bl.action.domain.BLPrpCPbatchAction;
import com.sylarix.prpall.bl.action.domain.BLPrpCbatchAction;
import com.sylarix.prpall.blsvr.cb.BLPrpCitemCar;
import com.sylarix.prpall.blsvr.cb.BLPrpCmain;
import com.sylarix.prpall.blsvr.pg.BLPrpPmain;
import com.sylarix.prpall.blsvr.tb.BLPrpTmain;
import com.sylarix.prpall.dto.domain.PrpCPbatchDto;
import com.sylarix.prpall.dto.domain.PrpCbatchDto;
import com.sylarix.prpall.dto.domain.PrpCitemCarDto;
import com.sylarix.prpall.dto.domain.PrpCmainDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCitemCar;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCmain;
import com.sylarix.prpall.schema.PrpCmainSchema;
import com.sylarix.prpall.schema.PrpPmainSchema;
import com.sylarix.prpall.schema.PrpTmainSchema;
import com.sylarix.reins.out.bl.action.custom.BLLDangerAction;
import com.sylarix.reins.out.bl.action.custom.BLRepolicyAction;
import com.sylarix.reins.out.dto.domain.PrpCdangerUnitDto;
import com.sylarix.reins.out.dto.domain.PrpLdangerUnitDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCdangerUnit;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpLdangerUnit;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.custom.CommonDangerUnitSerialNoDto;
import com.sylarix.undwrt.resource.dtofactory.custom.DBGetDangerUnitSerialNo;
import com.sylarix.undwrt.ui.view.taglib.UndwrtLogger;
import com.sylarix.utility.database.DbPool;
import com.sylarix.utility.error.UserException;
import com.sylarix.visa.bl.action.custom.BLInterfaceVsMarkAction;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class BLPrpFeedBackAction {

	/**
	 * Returns true only when the first main record found for the business number has BusinessFlag
	 * "1". Types: "T" proposal, "P" policy, "E" endorsement main record, "C" compensation, which
	 * is resolved to its policy. Any other type, or no record, gives false.
	 */
	public boolean isReinsCeded(String bussinessNo, String businessType)
			throws Exception {
		if ("T".equals(businessType)) {
			BLPrpTmain blPrpTmain = new BLPrpTmain();
			PrpTmainSchema prpTmainSchema = new PrpTmainSchema();

			blPrpTmain.getData(bussinessNo);
			if (blPrpTmain.getSize() > 0) {
				prpTmainSchema = blPrpTmain.getArr(0);
				if (prpTmainSchema.getBusinessFlag().equals("1"))
					return true;
			}
		} else if ("P".equals(businessType)) {
			BLPrpCmain blPrpCmain = new BLPrpCmain();
			PrpCmainSchema prpCmainSchema = new PrpCmainSchema();

			blPrpCmain.getData(bussinessNo);
			if (blPrpCmain.getSize() > 0) {
				prpCmainSchema = blPrpCmain.getArr(0);
				if (prpCmainSchema.getBusinessFlag().equals("1"))
					return true;
			}

		} else if ("E".equals(businessType)) {
			BLPrpPmain blPrpPmain = new BLPrpPmain();
			PrpPmainSchema prpPmainSchema = new PrpPmainSchema();

			blPrpPmain.getData(bussinessNo);
			if (blPrpPmain.getSize() > 0) {
				prpPmainSchema = blPrpPmain.getArr(0);
				if (prpPmainSchema.getBusinessFlag().equals("1"))
					return true;
			}
		} else if ("C".equals(businessType)) {

			BLPrpLcompensateFacade blPrpLcompensateFacade = new BLPrpLcompensateFacade();
			com.sylarix.claim.dto.domain.PrpLcompensateDto prpLcompensateDto = blPrpLcompensateFacade
					.findByPrimaryKey(bussinessNo);
			if (prpLcompensateDto != null) {
				// A compensation number is swapped for its policy number. If no compensation is
				// found, the original number is looked up as a policy number.
				bussinessNo = prpLcompensateDto.getPolicyNo();
			}

			BLPrpCmain blPrpCmain = new BLPrpCmain();
			PrpCmainSchema prpCmainSchema = new PrpCmainSchema();

			blPrpCmain.getData(bussinessNo);
			if (blPrpCmain.getSize() > 0) {
				prpCmainSchema = blPrpCmain.getArr(0);
				if (prpCmainSchema.getBusinessFlag().equals("1"))
					return true;
			}

		}
		return false;
	}

	/**
	 * Same rules as the method above, but all main-record lookups share the caller's pool. The
	 * compensation lookup does not take the pool.
	 */
	public boolean isReinsCeded(DbPool dbPool, String bussinessNo,
			String businessType) throws Exception {
		if ("T".equals(businessType)) {
			BLPrpTmain blPrpTmain = new BLPrpTmain();
			PrpTmainSchema prpTmainSchema = new PrpTmainSchema();

			blPrpTmain.getData(dbPool,bussinessNo);
			if (blPrpTmain.getSize() > 0) {
				prpTmainSchema = blPrpTmain.getArr(0);
				if (prpTmainSchema.getBusinessFlag().equals("1"))
					return true;
			}
		}
		if ("P".equals(businessType)) {
			BLPrpCmain blPrpCmain = new BLPrpCmain();
			PrpCmainSchema prpCmainSchema = new PrpCmainSchema();

			blPrpCmain.getData(dbPool,bussinessNo);
			if (blPrpCmain.getSize() > 0) {
				prpCmainSchema = blPrpCmain.getArr(0);
				if (prpCmainSchema.getBusinessFlag().equals("1"))
					return true;
			}

		}
		if ("E".equals(businessType)) {
			BLPrpPmain blPrpPmain = new BLPrpPmain();
			PrpPmainSchema prpPmainSchema = new PrpPmainSchema();

			blPrpPmain.getData(dbPool,bussinessNo);
			if (blPrpPmain.getSize() > 0) {
				prpPmainSchema = blPrpPmain.getArr(0);
				if (prpPmainSchema.getBusinessFlag().equals("1"))
					return true;
			}
		}
		if ("C".equals(businessType)) {

			BLPrpLcompensateFacade blPrpLcompensateFacade = new BLPrpLcompensateFacade();
			com.sylarix.claim.dto.domain.PrpLcompensateDto prpLcompensateDto = blPrpLcompensateFacade
					.findByPrimaryKey(bussinessNo);
			if (prpLcompensateDto != null) {
				bussinessNo = prpLcompensateDto.getPolicyNo();
			}

			BLPrpCmain blPrpCmain = new BLPrpCmain();
			PrpCmainSchema prpCmainSchema = new PrpCmainSchema();

			blPrpCmain.getData(dbPool,bussinessNo);
			if (blPrpCmain.getSize() > 0) {
				prpCmainSchema = blPrpCmain.getArr(0);
				if (prpCmainSchema.getBusinessFlag().equals("1"))
					return true;
			}
		}

		return false;
	}
	
	/**
	 * Works out the reinsurance trial for each danger unit of the business, and generates and
	 * approves a reinsurance policy for each one.
	 */
	public void cRepolicyInfo(DBManager dbManager, String businessNo, String businessType)throws Exception{
		String repolicyNo = "";
		PrpCmainDto prpCmainDto = null;
		Collection serialNoInfo =null;
		int dangerNo = 0;
		DBGetDangerUnitSerialNo dbGetDangerUnitSerialNo = new DBGetDangerUnitSerialNo();
		/**
		 * * 查询该业务总共有多少个危险单元，并循环试算及转化分保单
		 */
		serialNoInfo = dbGetDangerUnitSerialNo.getDangerUnitNowSerialNo(businessNo,businessType,dbManager);
		BLRepolicyAction blRepolicyAction = new BLRepolicyAction();
		BLPrpallAction blPrpallAction = new BLPrpallAction();
		prpCmainDto = blPrpallAction.getPrpCmain(businessNo, dbManager);
		
		/**
		 * 判断是否为分散型意外险或健康险，如果是，则不自动分保，直接返回
		 */
		if (new BLReinsAction().includeHealthKindCode(prpCmainDto.getPolicyNo(), "T", dbManager)) {
			return;
		}
		/**
		 * 判断该险种是否是离线计算的险种
		 */
		boolean ifOffLineCal = new BLReinsAction().ifOfflineCalRisk(prpCmainDto.getRiskCode(), prpCmainDto.getComCode(), dbManager);
		// The treaty check uses the year of the policy start date, passed as text.
		boolean ifTreatyValid = new BLReinsAction().ifTreatyValid(String.valueOf(prpCmainDto.getStartDate().getYear()), dbManager);
		//离线计算或当年无有效分保合同时，危险单元标记为不分保
       if (ifOffLineCal||!ifTreatyValid){
           DBPrpCdangerUnit dbPrpCdangerUnit =  new DBPrpCdangerUnit(dbManager);
           String policyNo = prpCmainDto.getPolicyNo();
           Collection prpCdangerUnitDtoList = dbPrpCdangerUnit.findByConditions("PolicyNo = '"
                   + (policyNo == null ? null : policyNo.replace("'", "''")) + "'");
            Iterator itDanger = prpCdangerUnitDtoList.iterator();
            while(itDanger.hasNext()){
                PrpCdangerUnitDto prpCdangerUnitDto = (PrpCdangerUnitDto)itDanger.next();
                prpCdangerUnitDto.setReinsureFlag("2");
                dbPrpCdangerUnit.update(prpCdangerUnitDto);
            }
            
       }
		
		// Offline-calculated risks stop here, after their units are flagged, so no trial and no
		// reinsurance policy is generated for them.
		if (ifOffLineCal) {
			return;
		}
		Iterator iterator = serialNoInfo.iterator();
		while(iterator.hasNext()){
			CommonDangerUnitSerialNoDto commonDangerUnitSerialNoDto = (CommonDangerUnitSerialNoDto) iterator.next();
			// Danger numbers arrive as strings; a non-numeric value throws NumberFormatException
			// and aborts the whole loop.
			dangerNo = Integer.parseInt(commonDangerUnitSerialNoDto.getDangerNo());
			// Accident-health policies of class "27" with policy type "02" are trialled for the
			// whole business at once through the YJ trial action, with no danger number; every
			// other policy is trialled one danger unit at a time.
			if (prpCmainDto.getClassCode().equals("27")&&prpCmainDto.getPolicyType().equals("02")){
				new BLYJReinsCTrialAction().simulateRepolicyByDangerNo(businessNo,"P",dbManager);
			}else{
				new BLReinsCTrialAction().simulateRepolicyByDangerNo(businessNo,"P",dangerNo,dbManager);
			}
			//判断当年是否有有效的分保合同，如果没有，则不生成分保单
			if(ifTreatyValid){
				// Each danger unit gets its own reinsurance policy, which is approved at once
				// under the main policy's operator code.
				repolicyNo = blRepolicyAction.genRepolicy(businessNo, dangerNo,prpCmainDto.getComCode(), prpCmainDto.getOperatorCode(), dbManager);
				blRepolicyAction.approve(repolicyNo, prpCmainDto.getOperatorCode(), dbManager);
			}else{
				return;
			}
		}
		
	}
	
/**
 * Stamps each claim danger unit of the certificate with the current date, the operator and the
 * operator's company, then runs the claim reinsurance split for it.
 */
public void callReinsRePay(String certiNo, String claimNo, String underwriteCode, DBManager dbManager) throws Exception {
		
		String comCode = "";

		Collection prpLdangerUnitList = new ArrayList();
		
		DBPrpDuser dbPrpDuser = new DBPrpDuser(dbManager);
		PrpDuserDto prpDuserDto = new PrpDuserDto();
		
		PrpLdangerUnitDto prpLdangerUnitDto = new PrpLdangerUnitDto();
		DBPrpLdangerUnit dbPrpLdangerUnit = new DBPrpLdangerUnit(dbManager);
		prpDuserDto = dbPrpDuser.findByPrimaryKey(underwriteCode);

		comCode = prpDuserDto.getComCode();	
		
		prpLdangerUnitList = dbPrpLdangerUnit.findByConditions(" certiNo = '"
				+ (certiNo == null ? null : certiNo.replace("'", "''")) + "' order by dangerNo");
		if(prpLdangerUnitList !=null) {
    		Iterator lDangerUnitIter = prpLdangerUnitList.iterator();
    		
    		while (lDangerUnitIter.hasNext()) {
    			prpLdangerUnitDto = (PrpLdangerUnitDto)lDangerUnitIter.next();
    			prpLdangerUnitDto.setCreateDate(DateTime.current());//计算日期
    			// The claim date is rebuilt from the create date string using format code 13 of
    			// DateTime.
    			prpLdangerUnitDto.setClaimDate(new DateTime(prpLdangerUnitDto.getCreateDate().toString(),13));// 理赔期
    			prpLdangerUnitDto.setCreaterCode(underwriteCode);//操作员代码
    			prpLdangerUnitDto.setMakeComCode(comCode);//管理机构代码
    			
    			UndwrtLogger.printData("[dbPrpLdangerUnit.update]之前(\t"+prpLdangerUnitDto.getCertiNo());
    			// The stamp is saved before the health and offline checks, so skipped units still
    			// keep the new dates and operator.
    			dbPrpLdangerUnit.update(prpLdangerUnitDto);
    			UndwrtLogger.printData("[dbPrpLdangerUnit.update( ]之后\t"+prpLdangerUnitDto.getCertiNo());
    			
    			/**
    			 * 判断是否为分散型意外险或健康险，如果是，则不自动分保
    			 */
    			if (new BLReinsAction().includeHealthKindCode(prpLdangerUnitDto.getPolicyNo(), "P", dbManager)) {		 
    				continue;
    			}
    	        /**
    			 * 判断该险种是否是离线计算的险种
    			 */
    			if (new BLReinsAction().ifOfflineCalRisk(prpLdangerUnitDto.getRiskCode(), comCode, dbManager) ) {		
    				// Offline-calculated risks are saved a second time, now with ReinsureFlag "2",
    				// and get no split calculation.
    				prpLdangerUnitDto.setReinsureFlag("2");//不做分保
    				dbPrpLdangerUnit.update(prpLdangerUnitDto);
    				continue;
    			} 
    			
    			UndwrtLogger.printData("[进行赔案分摊、生成分赔案、分赔案复核 之前 ]\t" + prpLdangerUnitDto.getCertiNo());
    			
    			// Risk code "YAB0" is updated but never passed to the split calculation.
    			if(!prpLdangerUnitDto.getRiskCode().equals("YAB0")){
    				new BLLDangerAction().reinsRepayCal(prpLdangerUnitDto, dbManager);
    			}
    			
    			UndwrtLogger.printData("[进行赔案分摊、生成分赔案、分赔案复核 之后 ]\t" + prpLdangerUnitDto.getCertiNo());
    			
			}
		}
		

	}
	/**
	 * 按保单的联票批次回写单证状态，作废状态为06的单证
	 * @param dbManager
	 * @param policyNo
	 * @param iBussinessType
	 * @throws Exception
	 */

    public void echoVisaForBatch(DBManager dbManager, String policyNo,
            String iBussinessType) throws Exception {
        BLInterfaceVsMarkAction blInterfaceVsMarkAction = new BLInterfaceVsMarkAction();
        boolean vsStatus = false;
        int billStartNo = 0;
        int billCount = 0;
        ArrayList batchList = new ArrayList();
        BLPrpCbatchAction blPrpCbatchAction = new BLPrpCbatchAction();
        BLPrpCPbatchAction blPrpCPbatchAction = new BLPrpCPbatchAction();
        // Quotes are doubled before the policy number is put into the condition text; a null
        // policy number gives the literal text "null".
        String escapedPolicyNo = policyNo == null ? null : policyNo.replace("'", "''");
        if (iBussinessType.equals("T") || iBussinessType.equals("P")) {
            batchList = (ArrayList) blPrpCbatchAction.findByConditions(
                    dbManager, " policyNo='" + escapedPolicyNo + "'");
        } else if (iBussinessType.equals("E")) {
            batchList = (ArrayList) blPrpCPbatchAction.findByConditions(
                    dbManager, " policyNo='" + escapedPolicyNo + "'");
        }
        if (batchList == null || batchList.size() == 0) {
            return;
        }
        DBPrpCmain dbPrpCmain = new DBPrpCmain(dbManager);
        PrpCmainDto prpCmainDto = dbPrpCmain.findByPrimaryKey(policyNo);
        DBPrpDuser dbPrpDuser = new DBPrpDuser(dbManager);
        PrpDuserDto prpDuserDto = null;
        String visaSerialNo = "";
        String visaStatus = "";
        String visaCode = "";

        for (int i = 0; i < batchList.size(); i++) {
            if (iBussinessType.equals("T") || iBussinessType.equals("P")) {
                PrpCbatchDto batchDto = (PrpCbatchDto) batchList.get(i);
                visaStatus = batchDto.getVisaStatus();
                visaCode = batchDto.getVisaCode();
                // A bill start number that is not numeric throws. A billCount of zero skips the
                // batch.
                billStartNo = Integer.parseInt(batchDto.getBillStartNo());
                billCount = batchDto.getBillCount();
            }
            if (iBussinessType.equals("E")) {
                PrpCPbatchDto batchDto = (PrpCPbatchDto) batchList.get(i);
                visaStatus = batchDto.getVisaStatus();
                visaCode = batchDto.getVisaCode();
                billStartNo = Integer.parseInt(batchDto.getBillStartNo());
                billCount = batchDto.getBillCount();
            }
            for (int j = 0; j < billCount; j++) {
                // The first bill uses the start number; each later bill adds one, e.g. start 5
                // with count 3 gives 5, 6, 7.
                if (j > 0) {
                    billStartNo += 1;
                }
                // 流水号左补零至10位
                visaSerialNo = String.valueOf(billStartNo);
                // Padding to ten digits, e.g. 123 becomes "0000000123". Longer numbers are left as
                // they are.
                int intLength = 10 - visaSerialNo.length();
                for (int x = 0; x < intLength; x++) {
                    visaSerialNo = "0" + visaSerialNo;
                }
                // Only "T" rechecks each bill and "E" always goes on. A "P" batch keeps vsStatus
                // false, so its bills are all skipped.
                if (iBussinessType.equals("T")) {
                    vsStatus = blInterfaceVsMarkAction.checkVisaCodeValid(
                            dbManager, visaCode, visaSerialNo, prpCmainDto
                                    .getOperatorCode());
                }
                if (iBussinessType.equals("E")) {
                    vsStatus = true;
                }
                if (!vsStatus) {
                    continue;
                }
                prpDuserDto = dbPrpDuser.findByPrimaryKey(prpCmainDto
                        .getOperatorCode());
                // Status "04" is left alone; only status "06" is annulled under the policy
                // operator's user.
                if (visaStatus.equals("04")) {
                    continue;
                } else if (visaStatus.equals("06")) {
                    blInterfaceVsMarkAction.doAnnul(dbManager, visaCode,
                            visaSerialNo, prpDuserDto.getUserCode(), prpDuserDto
                                    .getUserName());
                }
            }
        }
    }
	
	/**
     * 反馈保单联票状态
     * @param dbManager
     * @param policyNo
     * @throws Exception
     */
    public void echoVisa(
            DBManager dbManager,
            String policyNo) throws Exception {

        BLInterfaceVsMarkAction blInterfaceVsMarkAction = new BLInterfaceVsMarkAction();
        boolean vsStatus = false;
        
        DBPrpCmain dbPrpCmain = new DBPrpCmain(dbManager);
        PrpCmainDto prpCmainDto = dbPrpCmain.findByPrimaryKey(policyNo);
        
        DBPrpDuser dbPrpDuser = new DBPrpDuser(dbManager);
        PrpDuserDto prpDuserDto = null;
        
        String visaSerialNo = prpCmainDto.getPrintNo();
        
        // A policy with no visa code or print number leaves quietly with nothing written back.
        if (prpCmainDto.getVisaCode() == null || prpCmainDto.getVisaCode().equals("") ||
        		prpCmainDto.getPrintNo() == null || prpCmainDto.getPrintNo().equals("")) {
        	return;
        }
        
        // An invalid print number stops the write-back with a UserException telling the issuer to
        // correct it.
        vsStatus = blInterfaceVsMarkAction.checkVisaCodeValid(dbManager,
                prpCmainDto.getVisaCode(), prpCmainDto.getPrintNo(), prpCmainDto
                        .getOperatorCode());
        prpDuserDto = dbPrpDuser.findByPrimaryKey(prpCmainDto
                .getOperatorCode());

        if (!vsStatus) {
            throw new UserException(-98, -1200, "BLPrpFeedBackAction",
                    "投保时录入的单证流水号不可用，系统建议下发出单员重新修改！");
        }
        // 联票作已使用处理 
        blInterfaceVsMarkAction.doUsed(dbManager,
                prpCmainDto.getVisaCode(), visaSerialNo, policyNo, prpCmainDto
                        .getOperatorCode(), prpDuserDto
                        .getUserName());
    }
    
    
    
    public void echoItemCarVisa(
            DBManager dbManager,
            String policyNo) throws Exception {

        BLInterfaceVsMarkAction blInterfaceVsMarkAction = new BLInterfaceVsMarkAction();
        boolean vsStatus = false;
        
        DBPrpCmain dbPrpCmain = new DBPrpCmain(dbManager);
        PrpCmainDto prpCmainDto = dbPrpCmain.findByPrimaryKey(policyNo);
        
        DBPrpCitemCar dbPrpCitemCar = new DBPrpCitemCar(dbManager);
        // Only car item 1 of the policy is read; its dealer-code and signtype fields are used as
        // the visa serial number and visa code.
        PrpCitemCarDto prpCitemCarDto = dbPrpCitemCar.findByPrimaryKey(policyNo, 1L);
        
        String carKindCode = "";
    	String visaSerialNo = ""; 
    	String visaCode = "";
        
        if(prpCitemCarDto!= null)
        {
           carKindCode = prpCitemCarDto.getCarKindCode();
           visaSerialNo = prpCitemCarDto.getCarDealerCode();
           visaCode = prpCitemCarDto.getInsuranceSigntype(); 
        }
        new BLPrpCitemCar();
        
        DBPrpDuser dbPrpDuser = new DBPrpDuser(dbManager);
        PrpDuserDto prpDuserDto = null;
        
        // A missing car item leaves both values empty, so the method returns without checking any
        // visa.
        if (visaCode == null || visaCode.equals("") ||
        		visaSerialNo == null || visaSerialNo.equals("")) {
        	return;
        }
        
        vsStatus = blInterfaceVsMarkAction.checkVisaCodeValid(dbManager,
        		visaCode, visaSerialNo, prpCmainDto
                        .getOperatorCode());
        prpDuserDto = dbPrpDuser.findByPrimaryKey(prpCmainDto
                .getOperatorCode());

        if (!vsStatus) {
            throw new UserException(-98, -1200, "BLPrpFeedBackAction",
                    "投保时录入的单证流水号不可用，系统建议下发出单员重新修改！");
        }
        // 联票作已使用处理 
        blInterfaceVsMarkAction.doUsed(dbManager,
        		visaCode, visaSerialNo, policyNo, prpCmainDto
                        .getOperatorCode(), prpDuserDto
                        .getUserName());
    }
}
