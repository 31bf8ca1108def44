package com.sylarix.undwrt.bl.action.custom;

import com.sylarix.mergeDanger.bl.action.BLMergeDangerApplyAction;
import com.sylarix.prpall.dto.domain.PrpCmainDto;
import com.sylarix.prpall.dto.domain.PrpPheadDto;
import com.sylarix.prpall.dto.domain.PrpPmainDto;
import com.sylarix.prpall.dto.domain.PrpTmainDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCmain;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPhead;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPmain;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpTmain;
import com.sylarix.reins.out.dto.domain.EndorseDifferenceDto;
import com.sylarix.reins.out.dto.domain.FeoEnquiryDto;
import com.sylarix.reins.out.dto.domain.PrpCdangerUnitDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerUnitDto;
import com.sylarix.reins.out.dto.domain.PrpTdangerUnitDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoEnquiry;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoReinsReceive;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.ui.control.facade.UICommonCheckTaskFacade;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 分保处理：按单证类型分派到对应的分保试算处理
 */
public class BLReinsAction{
	private static final Log logger = LogFactory.getLog(BLReinsAction.class);
	/**
	 * 保存分保数据
	 * @param feoReinsReceiveDtoArray ArrayList
	 * @param dbManager DBManager
	 * @throws Exception
	 */
	public void SaveFeoReinsReceive(ArrayList feoReinsReceiveDtoArray,DBManager dbManager) throws Exception{
		DBFeoReinsReceive f = new DBFeoReinsReceive(dbManager);
		Collection col = feoReinsReceiveDtoArray;
		// The whole list goes to one insertAll call. Its elements must be the DTO type that
		// DBFeoReinsReceive expects.
		f.insertAll(col);
	}
	/**
	 * 保存分保询价数据，先删除同一询价单号的旧数据
	 * @param feoEnquiryDto
	 * @param dbManager DBManager
	 * @throws Exception
	 */
	public void SaveFeoEnquiry(FeoEnquiryDto feoEnquiryDto,DBManager dbManager) throws Exception{
		DBFeoEnquiry f = new DBFeoEnquiry(dbManager);
		String aCond = "";
		String enquiryNo = feoEnquiryDto.getEnquiryNo();
		if(enquiryNo != null){
			//转义单引号，防止拼接条件被改写
			enquiryNo = enquiryNo.replace("'", "''");
		}
		aCond = "EnquiryNo = '"+enquiryNo+"'";
		// The old rows for the enquiry number are deleted before the new row is inserted, so each
		// enquiry number keeps a single current row. Both calls use the caller's dbManager, so the
		// caller's transaction decides whether they commit together.
		f.deleteByConditions(aCond);
		f.insert(feoEnquiryDto);
	}	
	/**
	 * 按险类生成分保明细
	 * @param certiNo 单证号
	 * @param classCode 险类别
	 * @param certiType 类型：T投保单，P保单，E批单
	 * @param dbManager 
	 */
	public void simulateRepolicyByDangerNo(String certiNo, String classCode, String certiType,DBManager dbManager) throws Exception {
		String endorType = "";
		String policyType = "";
		BLMergeDangerApplyAction blmergeDanger = new BLMergeDangerApplyAction();
		//判断是否单位业务，是则直接返回
		boolean resultBoolean = blmergeDanger.checkIsUnitBusiness(certiNo,certiType,dbManager);
		if(resultBoolean){
			return ;
		}
		// certiType must not be null. Any value other than T, P or E skips all dispatch but still
		// reaches the VAT step.
		if(certiType.equals("T")){
			PrpTmainDto prpTmainDto = null;
			DBPrpTmain dbPrpTmain = new DBPrpTmain(dbManager);
			prpTmainDto = dbPrpTmain.findByPrimaryKey(certiNo);
			policyType = prpTmainDto.getPolicyType();
			// The classCode argument is replaced by the value on the loaded main record, so
			// routing never depends on what the caller passed. The record for certiNo must exist,
			// because its fields are read straight away.
			classCode = prpTmainDto.getClassCode();
			boolean newAlgorithmFlag = false;//新算法判断标志
			// Records entered before this cutoff take the older route: no class code split, and
			// coinsurance runs per risk unit with the proposal record. Records entered from the
			// cutoff on send class 15 (except risk 1516) and class 08 through their own trial
			// actions.
			DateTime dt = new DateTime("2011-02-27",13);
			if(prpTmainDto.getInputDate().before(dt)){
				newAlgorithmFlag = getNewAlgorithmFlag(certiNo, certiType, prpTmainDto.getRiskCode(), dbManager);
				if(!newAlgorithmFlag){
					//总算
					BLReinsTrialAction blReinsTrialAction = new BLReinsTrialAction();
					//生成再保数据
					blReinsTrialAction.simulateRepolicyByDangerNo(certiNo, certiType,dbManager);
				}else{
					//总算---全用新的算法处理
					BLReinsTrialMuchAction blReinsTrialMuchAction = new BLReinsTrialMuchAction();
					blReinsTrialMuchAction.simulateRepolicyByDangerNo(certiNo, certiType,dbManager);
				}
				// Coinsurance flag 1 or 2 runs coinsurance per risk unit. This comes after the
				// main trial, so the trial data is already written when coinsurance starts.
				if("1".equals(prpTmainDto.getCoinsFlag())||"2".equals(prpTmainDto.getCoinsFlag())){//表示共保或附加共保
					//--1、 获取单证下的风险 
					Collection col = null;
					ArrayList arrList = new ArrayList();
					PrpTdangerUnitDto prpTdangerUnit = null;
					BLPrpallAction blPrpallAction = new BLPrpallAction();
					col = blPrpallAction.getDangerDetailList(certiNo,certiType,dbManager);
					arrList = new ArrayList(col);
					int tempCount = arrList.size();
					for (int i = 0; i < tempCount; i++)
					{
						prpTdangerUnit = (PrpTdangerUnitDto) arrList.get(i);
						// Units with rationtype L run coinsurance in mode L. Every other value,
						// including null, runs it in mode 1.
						if("L".equals(prpTdangerUnit.getRationtype())){
							simulateRepolicyCoinsByDangerNo(certiNo, certiType, "L", prpTmainDto, prpTdangerUnit,dbManager);
						}else {
							simulateRepolicyCoinsByDangerNo(certiNo, certiType, "1", prpTmainDto, prpTdangerUnit,dbManager);
						}
					}
				}
			}else{//2011-02-27及以后
				newAlgorithmFlag = getNewAlgorithmFlag(certiNo, certiType, prpTmainDto.getRiskCode(), dbManager);
				if("15".equals(classCode) && !"1516".equals(prpTmainDto.getRiskCode())){//安责险(雇主责任险：1516)
					if(!newAlgorithmFlag){
						// 按安责险方式简单算法
						BLReinsDutyTrialAction blReinsDutyTrialAction = new BLReinsDutyTrialAction();
						blReinsDutyTrialAction.simulateRepolicyByDangerNo(certiNo, certiType,dbManager);
					}else{
						BLReinsDutyTrialMuchAction blReinsDutyTrialMuchAction = new BLReinsDutyTrialMuchAction();
						blReinsDutyTrialMuchAction.simulateRepolicyByDangerNo(certiNo, certiType,dbManager);
					}
					if("1".equals(prpTmainDto.getCoinsFlag())||"2".equals(prpTmainDto.getCoinsFlag())){//表示共保或附加共保
						//--1、 获取单证下的风险 
						Collection col = null;
						ArrayList arrList = new ArrayList();
						PrpTdangerUnitDto prpTdangerUnit = null;
						BLPrpallAction blPrpallAction = new BLPrpallAction();
						col = blPrpallAction.getDangerDetailList(certiNo,certiType,dbManager);
						arrList = new ArrayList(col);
						int tempCount = arrList.size();
						for (int i = 0; i < tempCount; i++)
						{
							prpTdangerUnit = (PrpTdangerUnitDto) arrList.get(i);
							// In class 15 every unit runs coinsurance in mode L, whatever its own
							// rationtype.
							simulateRepolicyCoinsByDangerNo(certiNo, certiType, "L", prpTmainDto, prpTdangerUnit,dbManager);
						}
					}
				}else if("08".equals(classCode)){//车险单身处理
					Collection col = null;
					ArrayList arrList = new ArrayList();
					PrpTdangerUnitDto prpTdangerUnit = null;
					String flag = "";
					BLPrpallAction blPrpallAction = new BLPrpallAction();
					col = blPrpallAction.getDangerDetailList(certiNo,certiType,dbManager);
					arrList = new ArrayList(col);
					int tempCount = arrList.size();
					for (int i = 0; i < tempCount; i++){
						prpTdangerUnit = (PrpTdangerUnitDto) arrList.get(i);
						//用标志区分算法
						flag = prpTdangerUnit.getRationtype();
						// In class 08 each unit picks its algorithm by its own rationtype. One
						// certificate can therefore mix duty and general trial actions, and
						// coinsurance runs right after each unit's trial.
						if("L".equals(flag)){ //安责险
							if(!newAlgorithmFlag){
								BLReinsDutyTrialAction blReinsDutyTrialAction = new BLReinsDutyTrialAction();
								blReinsDutyTrialAction.simulateRepolicyByDangerNo(certiNo, certiType,prpTdangerUnit,dbManager);
							}else{
								BLReinsDutyTrialMuchAction blReinsDutyTrialMuchAction = new BLReinsDutyTrialMuchAction();
								blReinsDutyTrialMuchAction.simulateRepolicyByDangerNo(certiNo, certiType,prpTdangerUnit,dbManager);
							}
							if("1".equals(prpTmainDto.getCoinsFlag())||"2".equals(prpTmainDto.getCoinsFlag())){//表示共保或附加共保
								simulateRepolicyCoinsByDangerNo(certiNo, certiType, "L", prpTmainDto, prpTdangerUnit,dbManager);
							}	
						}else{
							if(!newAlgorithmFlag){
								//总算
								BLReinsTrialAction blReinsTrialAction = new BLReinsTrialAction();
								//生成再保数据
								blReinsTrialAction.simulateRepolicyByDangerNo(certiNo, certiType,prpTdangerUnit,dbManager);
							}else{
								//总算---全用新的算法处理
								BLReinsTrialMuchAction blReinsTrialMuchAction = new BLReinsTrialMuchAction();
								blReinsTrialMuchAction.simulateRepolicyByDangerNo(certiNo, certiType,prpTdangerUnit,dbManager);
							}
							if("1".equals(prpTmainDto.getCoinsFlag())||"2".equals(prpTmainDto.getCoinsFlag())){//表示共保或附加共保
								simulateRepolicyCoinsByDangerNo(certiNo, certiType, "1", prpTmainDto, prpTdangerUnit,dbManager);
							}
						}
					}
				}else{
					if(!newAlgorithmFlag){
						//总算
						BLReinsTrialAction blReinsTrialAction = new BLReinsTrialAction();
						//生成再保数据
						blReinsTrialAction.simulateRepolicyByDangerNo(certiNo, certiType,dbManager);
					}else{
						//总算---全用新的算法处理
						BLReinsTrialMuchAction blReinsTrialMuchAction = new BLReinsTrialMuchAction();
						blReinsTrialMuchAction.simulateRepolicyByDangerNo(certiNo, certiType,dbManager);
					}
					if("1".equals(prpTmainDto.getCoinsFlag())||"2".equals(prpTmainDto.getCoinsFlag())){//表示共保或附加共保
						//--1、 获取单证下的风险
						Collection col = null;
						ArrayList arrList = new ArrayList();
						PrpTdangerUnitDto prpTdangerUnit = null;
						BLPrpallAction blPrpallAction = new BLPrpallAction();
						col = blPrpallAction.getDangerDetailList(certiNo,certiType,dbManager);
						arrList = new ArrayList(col);
						int tempCount = arrList.size();
						for (int i = 0; i < tempCount; i++)
						{
							prpTdangerUnit = (PrpTdangerUnitDto) arrList.get(i);
							// For other classes every unit runs coinsurance in mode 1.
							simulateRepolicyCoinsByDangerNo(certiNo, certiType, "1", prpTmainDto, prpTdangerUnit,dbManager);
						}
					}	
				}
			}
		}else if(certiType.equals("P")){
			//保单分保处理
			PrpCmainDto prpCmainDto = null;
			DBPrpCmain dbPrpCmain = new DBPrpCmain(dbManager);
			prpCmainDto = dbPrpCmain.findByPrimaryKey(certiNo);
			policyType = prpCmainDto.getPolicyType();
			classCode = prpCmainDto.getClassCode();
			boolean newAlgorithmFlag = false;

			DateTime dt = new DateTime("2011-02-27",13);
			if(prpCmainDto.getInputDate().before(dt)){
				//按现有的算法处理
				newAlgorithmFlag = getNewAlgorithmFlag(certiNo, certiType, prpCmainDto.getRiskCode(), dbManager);
				if(!newAlgorithmFlag){
					BLReinsCTrialAction blReinsCTrialAction = new BLReinsCTrialAction();
					//生成再保数据 
					blReinsCTrialAction.simulateRepolicyByDangerNo(certiNo, certiType,dbManager);
				}else{
					BLReinsCTrialMuchAction blReinsCTrialMuchAction = new BLReinsCTrialMuchAction();
					//生成再保数据 
					blReinsCTrialMuchAction.simulateRepolicyByDangerNo(certiNo, certiType,dbManager);
				}
			}else{
				//按新的算法处理
				newAlgorithmFlag = getNewAlgorithmFlag(certiNo, certiType, prpCmainDto.getRiskCode(), dbManager);
				if("15".equals(classCode) && !"1516".equals(prpCmainDto.getRiskCode())){//安责险(雇主责任险：1516)
					if(!newAlgorithmFlag){
						// 按安责险方式简单算法
						//生成再保数据	
						BLReinsDutyCTrialAction blReinsDutyCTrialAction = new BLReinsDutyCTrialAction();
						blReinsDutyCTrialAction.simulateRepolicyByDangerNo(certiNo, certiType,dbManager);
					}else{
						BLReinsDutyCTrialMuchAction blReinsDutyCTrialMuchAction = new BLReinsDutyCTrialMuchAction();
						blReinsDutyCTrialMuchAction.simulateRepolicyByDangerNo(certiNo, certiType,dbManager);
					}
				}else if("08".equals(classCode)){//车险单身处理
					Collection col = null;
					ArrayList arrList = new ArrayList();
					PrpCdangerUnitDto prpCdangerUnit = null;
					String flag = "";
					BLPrpallAction blPrpallAction = new BLPrpallAction();
					col = blPrpallAction.getDangerDetailList(certiNo,certiType,dbManager);
					arrList = new ArrayList(col);
					int tempCount = arrList.size();
					for (int i = 0; i < tempCount; i++){
						prpCdangerUnit = (PrpCdangerUnitDto) arrList.get(i);
						//用标志区分算法
						flag = prpCdangerUnit.getRationtype();
						if("L".equals(flag)){
							if(!newAlgorithmFlag){
								BLReinsDutyCTrialAction blReinsDutyCTrialAction = new BLReinsDutyCTrialAction();
								blReinsDutyCTrialAction.simulateRepolicyByDangerNo(certiNo, certiType,prpCdangerUnit,dbManager);
							}else{
								BLReinsDutyCTrialMuchAction blReinsDutyCTrialMuchAction = new BLReinsDutyCTrialMuchAction();
								blReinsDutyCTrialMuchAction.simulateRepolicyByDangerNo(certiNo, certiType,prpCdangerUnit,dbManager);
							}
						}else{
							if(!newAlgorithmFlag){
								BLReinsCTrialAction blReinsCTrialAction = new BLReinsCTrialAction();
								blReinsCTrialAction.simulateRepolicyByDangerNo(certiNo, certiType,prpCdangerUnit,dbManager);
							}else{
								BLReinsCTrialMuchAction blReinsCTrialMuchAction = new BLReinsCTrialMuchAction();
								blReinsCTrialMuchAction.simulateRepolicyByDangerNo(certiNo, certiType,prpCdangerUnit,dbManager);
							}
						}
					}
				}else{
					if(!newAlgorithmFlag){
						BLReinsCTrialAction blReinsCTrialAction = new BLReinsCTrialAction();
						blReinsCTrialAction.simulateRepolicyByDangerNo(certiNo, certiType,dbManager);
					}else{
						BLReinsCTrialMuchAction blReinsCTrialMuchAction = new BLReinsCTrialMuchAction();
						blReinsCTrialMuchAction.simulateRepolicyByDangerNo(certiNo, certiType,dbManager);
					}
				}
			}
			//处理共保按险类生成的情况
			if("1".equals(prpCmainDto.getCoinsFlag())||"2".equals(prpCmainDto.getCoinsFlag())){//表示共保或附加共保
				// For policies, coinsurance runs once for the whole certificate, with an empty
				// danger number and no records, after whichever branch ran. This differs from
				// proposals, which run it per unit.
				simulateRepolicyCoinsByDangerNo(certiNo,certiType,"",null, null,dbManager);
			}
		}else if(certiType.equals("E")){//批单
			UICommonCheckTaskFacade uiCommonCheckTaskFacade = new UICommonCheckTaskFacade();
    		// When this flag is set, premium differences are checked first. A non-empty message
    		// aborts with an exception, so the endorsement gets no trial data. Regulation runs
    		// only after the check passes.
    		boolean finalPlswFlag = uiCommonCheckTaskFacade.getPolicySWAndBlanketSW(certiNo);
    		if(finalPlswFlag){
    			String content = "";
    			List<EndorseDifferenceDto> endorseDifferenceDtoFaileList = new ArrayList<EndorseDifferenceDto>();
    			content = whetherRegulateDifference(certiNo, endorseDifferenceDtoFaileList,dbManager);
    			if(!"".equals(content)){
    				throw new Exception("变化保费差额大于0.5元或者险别占比差额大于0.1%，无法调差，从而导致无法进行分批试算！");
    			}
    			regulateDifference(certiNo, dbManager);
    		}
			DBPrpPhead dbPrpPhead = new DBPrpPhead(dbManager);
			PrpPheadDto prpPheadDto = new PrpPheadDto();
			prpPheadDto = dbPrpPhead.findByPrimaryKey(certiNo);
			endorType = prpPheadDto.getEndorType();
			
			boolean newAlgorithmFlag = false;
			// The flag is computed before the endorsement type check, but types 21, 62 and 19 do
			// not use it.
			newAlgorithmFlag = getNewAlgorithmFlag(certiNo, certiType, prpPheadDto.getRiskCode(), dbManager);
			// Endorsement types 21 and 62, and type 19 below, regenerate data for the whole
			// certificate. They skip the date and class split, coinsurance and the correction
			// step.
			if(endorType.equals("21")||endorType.equals("62")){//总算
				BLReinsAllBackTrialAction blReinsAllBackTrialAction = new BLReinsAllBackTrialAction();
				blReinsAllBackTrialAction.generate(certiNo, dbManager);
				
			}else if(endorType.equals("19")){
				//总算,退保生成分保数据
				BLReinsAllCancelTrialAction blReinsAllCancelTrialAction = new BLReinsAllCancelTrialAction();
				blReinsAllCancelTrialAction.generate(certiNo, dbManager);
			}else{
				//按险类生成数据
				PrpPmainDto prpPmainDto = null;
				DBPrpPmain dbPrpPmain = new DBPrpPmain(dbManager);
				prpPmainDto = dbPrpPmain.findByPrimaryKey(certiNo);
				policyType = prpPmainDto.getPolicyType();
				classCode = prpPmainDto.getClassCode();

				DateTime dt = new DateTime("2011-02-27",13);
				// Endorsements before the cutoff follow this order: trial, then coinsurance, then
				// correction data generation, then adjustment. The adjustment works on the result
				// of the generate step, so these two must stay in this order.
				if(prpPmainDto.getInputDate().before(dt)){
					if(!newAlgorithmFlag){
						BLReinsPTrialAction blReinsPTrialAction = new BLReinsPTrialAction();
						//生成再保数据
						blReinsPTrialAction.simulateRepolicyByDangerNo(certiNo, certiType,dbManager);
					}else{
						BLReinsPTrialMuchAction blReinsPTrialMuchAction = new BLReinsPTrialMuchAction();//按险别问题
						//生成再保数据
						blReinsPTrialMuchAction.simulateRepolicyByDangerNo(certiNo, certiType,dbManager);
					}
					//处理共保按险类生成的情况
					if("1".equals(prpPmainDto.getCoinsFlag())||"2".equals(prpPmainDto.getCoinsFlag())){//表示共保或附加共保
						simulateRepolicyCoinsByDangerNo(certiNo,certiType,"",null, null,dbManager);
					}
					BLReinsPTrialChgAction blReinsPTrialChgAction = new BLReinsPTrialChgAction();
					//生成分保修正数据
					blReinsPTrialChgAction.generate(certiNo, certiType, dbManager);
					//分保修正的原险种处理
					blReinsPTrialChgAction.adjustTrialResult(certiNo, certiType,dbManager);	
				}else if("15".equals(classCode) && !"1516".equals(prpPmainDto.getRiskCode())){//安责险
					if(!newAlgorithmFlag){
						BLReinsDutyPTrialAction blReinsDutyPTrialAction = new BLReinsDutyPTrialAction();
						blReinsDutyPTrialAction.simulateRepolicyByDangerNo(certiNo, certiType,dbManager);
					}else{
						BLReinsDutyPTrialMuchAction blReinsDutyPTrialMuchAction = new BLReinsDutyPTrialMuchAction();////按险别问题的安责险处理
						blReinsDutyPTrialMuchAction.simulateRepolicyByDangerNo(certiNo, certiType,dbManager);
					}
					//处理共保按险类生成的情况
					if("1".equals(prpPmainDto.getCoinsFlag())||"2".equals(prpPmainDto.getCoinsFlag())){//表示共保或附加共保
						simulateRepolicyCoinsByDangerNo(certiNo,certiType,"",null, null,dbManager);
					}
					BLReinsDutyPTrialChgAction blReinsDutyPTrialChgAction = new BLReinsDutyPTrialChgAction();
					blReinsDutyPTrialChgAction.generate(certiNo, certiType, dbManager);
					blReinsDutyPTrialChgAction.adjustTrialResult(certiNo, certiType,dbManager);	
				}else if("08".equals(classCode)){//按危险单位逐个处理
					Collection col = null;	
					ArrayList arrList = new ArrayList();
					PrpPdangerUnitDto prpPdangerUnit = null;
					BLPrpallAction blPrpallAction = new BLPrpallAction();			
					col = blPrpallAction.getDangerDetailList(certiNo,certiType,dbManager);
					// The main record is loaded again here, and the coinsurance flag in this
					// branch is read from this copy.
					prpPmainDto = blPrpallAction.getPrpPmain(certiNo, dbManager);	
					arrList = new ArrayList(col);
					int tempCount = arrList.size();
					String flag = ""; 
					for (int i = 0; i < tempCount; i++)
					{
				    prpPdangerUnit = (PrpPdangerUnitDto) arrList.get(i);
				    flag = prpPdangerUnit.getRationtype();
				    if("L".equals(flag)){
				    	if(!newAlgorithmFlag){
				    		BLReinsDutyPTrialAction blReinsDutyPTrialAction = new BLReinsDutyPTrialAction();
				    		blReinsDutyPTrialAction.simulateRepolicyByDangerNo(certiNo, certiType,prpPdangerUnit.getDangerNo(),dbManager);
				    	}else{
				    		BLReinsDutyPTrialMuchAction blReinsDutyPTrialMuchAction = new BLReinsDutyPTrialMuchAction();
				    		blReinsDutyPTrialMuchAction.simulateRepolicyByDangerNo(certiNo, certiType,prpPdangerUnit.getDangerNo(),dbManager);
				    	}
						if("1".equals(prpPmainDto.getCoinsFlag())||"2".equals(prpPmainDto.getCoinsFlag())){//表示共保或附加共保
							// The unit's danger number is passed as a string, so coinsurance and
							// the correction steps apply to that unit only. They run inside the
							// loop, once per unit.
							simulateRepolicyCoinsByDangerNo(certiNo,certiType,prpPdangerUnit.getDangerNo()+"", null, null,dbManager);
						}
						BLReinsDutyPTrialChgAction blReinsDutyPTrialChgAction = new BLReinsDutyPTrialChgAction(); 
						blReinsDutyPTrialChgAction.generate(certiNo, certiType, prpPdangerUnit.getDangerNo(),dbManager);
						blReinsDutyPTrialChgAction.adjustTrialResult(certiNo, certiType,prpPdangerUnit.getDangerNo(),dbManager);
				    }else{
				    	if(!newAlgorithmFlag){
				    		BLReinsPTrialAction blReinsPTrialAction = new BLReinsPTrialAction();
				    		blReinsPTrialAction.simulateRepolicyByDangerNo(certiNo, certiType,prpPdangerUnit.getDangerNo(),dbManager);					    
				    	}else{
				    		BLReinsPTrialMuchAction blReinsPTrialMuchAction = new BLReinsPTrialMuchAction();
				    		blReinsPTrialMuchAction.simulateRepolicyByDangerNo(certiNo, certiType,prpPdangerUnit.getDangerNo(),dbManager);
				    	}
						//处理共保按险类生成的情况
						if("1".equals(prpPmainDto.getCoinsFlag())||"2".equals(prpPmainDto.getCoinsFlag()))
						{//表示共保或附加共保
							simulateRepolicyCoinsByDangerNo(certiNo,certiType,prpPdangerUnit.getDangerNo()+"", null, null,dbManager);
						}
						BLReinsPTrialChgAction blReinsPTrialChgAction = new BLReinsPTrialChgAction();
						//生成分保修正数据
						blReinsPTrialChgAction.generate(certiNo, certiType, prpPdangerUnit.getDangerNo(),dbManager);
						//分保修正的原险种处理
						blReinsPTrialChgAction.adjustTrialResult(certiNo, certiType,prpPdangerUnit.getDangerNo(),dbManager);	
				    }
					}				    
				}else{
					if(!newAlgorithmFlag){
						BLReinsPTrialAction blReinsPTrialAction = new BLReinsPTrialAction();
						//生成再保数据
						blReinsPTrialAction.simulateRepolicyByDangerNo(certiNo, certiType,dbManager);
					}else{
						BLReinsPTrialMuchAction blReinsPTrialMuchAction = new BLReinsPTrialMuchAction(); 
						//生成再保数据
						blReinsPTrialMuchAction.simulateRepolicyByDangerNo(certiNo, certiType,dbManager);
					}
				
					//处理共保按险类生成的情况
					if("1".equals(prpPmainDto.getCoinsFlag())||"2".equals(prpPmainDto.getCoinsFlag()))
					{//表示共保或附加共保
						simulateRepolicyCoinsByDangerNo(certiNo,certiType,"",null, null,dbManager);
					}
					BLReinsPTrialChgAction blReinsPTrialChgAction = new BLReinsPTrialChgAction();
					//生成分保修正数据
					blReinsPTrialChgAction.generate(certiNo, certiType, dbManager);
					//分保修正的原险种处理
					blReinsPTrialChgAction.adjustTrialResult(certiNo, certiType,dbManager);	
				}
			}		
		}
		
		//判断增值税优惠政策
		new BLReinsVatAction().dealDangerForVat(certiType, certiNo, dbManager);
	}

}
