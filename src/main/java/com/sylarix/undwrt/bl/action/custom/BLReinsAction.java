/*
 * Runs reinsurance trial calculations for proposals (type T), policies (P) and endorsements (E),
 * and keeps the related risk-scoring, treaty and adjustment tables in step.
 * simulateRepolicyByDangerNo loads the document's main record and looks at three things: whether
 * its input date falls before a fixed cutoff, its class code, and getNewAlgorithmFlag. That flag
 * takes the underwriting year of the highest-priority valid treaty from getUwYear and counts that
 * year's treaties. The dispatcher then calls one trial action, then the coinsurance rescaling in
 * simulateRepolicyCoinsByDangerNo, and finally a VAT step. Endorsements flagged by
 * getPolicySWAndBlanketSW are first checked by whetherRegulateDifference and adjusted by
 * regulateDifference, whose regulate helpers all target the highest danger number of each item.
 * Apart from a static logger the class holds no state, so every method works only through the
 * DBManager it receives.
 */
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
import com.sylarix.reins.out.bl.action.domain.BLPrpPdangerUnitAction;
import com.sylarix.reins.out.dto.domain.FhPriorityDto;
import com.sylarix.reins.out.dto.domain.FhTreatyDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhTreaty;
import com.sylarix.undwrt.resource.dtofactory.custom.DBGetReinsTriaInfo;
import com.sylarix.utility.string.Str;
import java.sql.ResultSet;
import java.sql.SQLException;
import com.sylarix.reins.out.bl.action.domain.BLPrpCdangerRiskAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpPdangerRiskAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpTdangerRiskAction;
import com.sylarix.reins.out.dto.domain.FhModulusDto;
import com.sylarix.reins.out.dto.domain.FhRetenDto;
import com.sylarix.reins.out.dto.domain.PrpCdangerRiskDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerRiskDto;
import com.sylarix.reins.out.dto.domain.PrpTdangerRiskDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhModulus;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhReten;
import com.sylarix.undwrt.dto.custom.DangerRiskRequestDto;
import com.sylarix.undwrt.resource.dtofactory.custom.DBGetDangerRiskKind;
import com.sylarix.undwrt.resource.dtofactory.custom.DBGetFhModulusItemName;
import java.util.Iterator;
import com.sylarix.platform.bl.action.domain.BLPrpDriskConfigAction;
import com.sylarix.platform.dto.domain.PrpDriskConfigDto;
import com.sylarix.prpall.blsvr.misc.BLPrpMiddleCost;
import com.sylarix.reins.out.bl.action.domain.BLFhPriorityAction;
import com.sylarix.reins.out.bl.action.domain.BLFhRetenAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpCdangerItemAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpCdangerUnitAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpPdangerItemAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpTdangerItemAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpTdangerUnitAction;
import com.sylarix.reins.out.dto.domain.FeoAcceptEnquiryDto;
import com.sylarix.reins.out.dto.domain.PrpCdangerCoinsDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerCoinsDto;
import com.sylarix.reins.out.dto.domain.PrpTdangerCoinsDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoAcceptEnquiry;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhPriority;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCdangerUnit;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpTdangerUnit;
import com.sylarix.undwrt.resource.dtofactory.custom.DBGetExItemKind;
import com.sylarix.undwrt.resource.dtofactory.custom.DBUpdateReinsDangerRiskInfo;
import java.text.DecimalFormat;
import com.sylarix.prpall.dto.domain.PrpCPplanDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCPplan;
import com.sylarix.reins.out.dto.domain.PrpPdangerItemDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerPlanDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerTotDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPdangerItem;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPdangerPlan;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPdangerTot;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPdangerUnit;
import com.sylarix.claim.resource.dtofactory.domain.DBPrpCcoins;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPdangerCoins;
import com.sylarix.reins.out.dto.domain.PrpCreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpCreinsTrialDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsTrialDto;
import com.sylarix.reins.out.dto.domain.PrpTreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpTreinstrialDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCreinsTrial;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsTrial;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpTreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpTreinstrial;
import com.sylarix.platform.ui.control.action.UIPrpDriskConfigAction;
import com.sylarix.undwrt.bl.facade.BLReinsFacade;

/**
 * 分保处理：按单证类型分派到对应的分保试算处理
 */
public class BLReinsAction{
	/**
	 * Static logger shared by every instance; evaluateDangerRisk writes debug traces through it
	 * and getSelfAmountForMaxRetention logs a row-reading failure before throwing its own
	 * exception.
	 */
	private static final Log logger = LogFactory.getLog(BLReinsAction.class);
	/**
	 * 保存分保数据
	 * @param feoReinsReceiveDtoArray ArrayList
	 * @param dbManager DBManager
	 * @throws Exception
	 */
	public void SaveFeoReinsReceive(ArrayList feoReinsReceiveDtoArray,DBManager dbManager) throws Exception{
		// Every element of the list is handed to insertAll in a single call. Unlike
		// SaveFeoEnquiry, no existing rows are deleted first, so calling this twice with the same
		// list asks for the same rows to be inserted a second time.
		DBFeoReinsReceive f = new DBFeoReinsReceive(dbManager);
		Collection col = feoReinsReceiveDtoArray;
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
		// A null enquiry number skips the quote doubling and is concatenated as the text null, so
		// the delete condition then compares EnquiryNo with that four-letter text rather than
		// failing.
		if(enquiryNo != null){
			//转义单引号，防止拼接条件被改写
			enquiryNo = enquiryNo.replace("'", "''");
		}
		aCond = "EnquiryNo = '"+enquiryNo+"'";
		// The delete has to run before the insert. In the opposite order the row just inserted
		// would match the same condition and be removed again, and without the delete each save
		// would leave one more row under the same enquiry number.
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
		// certiType must not be null, because equals is called on it. A value other than T, P or E
		// skips every branch and goes straight to the VAT step.
		if(certiType.equals("T")){
			PrpTmainDto prpTmainDto = null;
			DBPrpTmain dbPrpTmain = new DBPrpTmain(dbManager);
			// The proposal main record drives the rest of the branch. The classCode argument is
			// overwritten with the record's own class code, so the value the caller passes never
			// decides which branch runs.
			prpTmainDto = dbPrpTmain.findByPrimaryKey(certiNo);
			policyType = prpTmainDto.getPolicyType();
			classCode = prpTmainDto.getClassCode();
			boolean newAlgorithmFlag = false;//新算法判断标志
			// Documents entered before this fixed cutoff take the older path. There the class code
			// plays no part, and only getNewAlgorithmFlag chooses between the plain trial action
			// and its Much counterpart.
			DateTime dt = new DateTime("2011-02-27",DateTime.YEAR_TO_DAY);
			if(prpTmainDto.getInputDate().before(dt)){
				// true selects the Much action and false the plain one. The flag depends only on
				// the underwriting year derived from the treaty setup and on the risk code, so two
				// proposals that resolve to the same year and risk always get the same choice.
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
				// For coinsurance flags 1 and 2 the trial rows just written are rescaled one
				// danger unit at a time. The trial has to run first, because
				// simulateRepolicyCoinsByDangerNo reads and updates the rows the trial produced.
				if("1".equals(prpTmainDto.getCoinsFlag())||"2".equals(prpTmainDto.getCoinsFlag())){//表示共保或附加共保
					//--1、 获取单证下的风险 
					Collection col = null;
					ArrayList arrList = new ArrayList();
					PrpTdangerUnitDto prpTdangerUnit = null;
					BLPrpallAction blPrpallAction = new BLPrpallAction();
					// The elements are cast to PrpTdangerUnitDto below, so getDangerDetailList
					// must return proposal danger units for type T; an empty list simply means no
					// unit is rescaled.
					col = blPrpallAction.getDangerDetailList(certiNo,certiType,dbManager);
					arrList = new ArrayList(col);
					int tempCount = arrList.size();
					for (int i = 0; i < tempCount; i++)
					{
						prpTdangerUnit = (PrpTdangerUnitDto) arrList.get(i);
						// Units whose rationtype is L pass L, so their limit amounts are rescaled
						// together with share, amount and premium. Other units pass 1, and the
						// coinsurance method only ever tests this argument against L.
						if("L".equals(prpTdangerUnit.getRationtype())){
							simulateRepolicyCoinsByDangerNo(certiNo, certiType, "L", prpTmainDto, prpTdangerUnit,dbManager);
						}else {
							simulateRepolicyCoinsByDangerNo(certiNo, certiType, "1", prpTmainDto, prpTdangerUnit,dbManager);
						}
					}
				}
			}else{//2011-02-27及以后
				// After the cutoff the path depends on class code. Class 15 other than risk 1516
				// uses the duty trial on the whole proposal. Class 08 handles each danger unit on
				// its own. Every other class uses the ordinary trial on the whole proposal.
				newAlgorithmFlag = getNewAlgorithmFlag(certiNo, certiType, prpTmainDto.getRiskCode(), dbManager);
				// The same flag computed above applies to every branch after the cutoff; only the
				// choice of duty or ordinary action, and whole-document or per-unit calls, differs
				// between the branches.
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
							// In the duty class every unit is rescaled with L whatever its
							// rationtype, so limit amounts always follow the coinsurance limit
							// rate here.
							simulateRepolicyCoinsByDangerNo(certiNo, certiType, "L", prpTmainDto, prpTdangerUnit,dbManager);
						}
					}
				}else if("08".equals(classCode)){//车险单身处理
					// Each unit gets its own trial call and, if the proposal is coinsured, its own
					// coinsurance pass straight afterwards, so the rows of one unit are complete
					// before the next unit is started.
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
						if("L".equals(flag)){ //安责险
							if(!newAlgorithmFlag){
								BLReinsDutyTrialAction blReinsDutyTrialAction = new BLReinsDutyTrialAction();
								blReinsDutyTrialAction.simulateRepolicyByDangerNo(certiNo, certiType,prpTdangerUnit,dbManager);
							}else{
								BLReinsDutyTrialMuchAction blReinsDutyTrialMuchAction = new BLReinsDutyTrialMuchAction();
								blReinsDutyTrialMuchAction.simulateRepolicyByDangerNo(certiNo, certiType,prpTdangerUnit,dbManager);
							}
							// An L unit is rescaled with L, so its limit amounts change too; the
							// ordinary unit in the else branch passes 1 and keeps its limits as
							// the trial wrote them.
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
							// Every unit in the remaining classes is rescaled with 1, so limit
							// amounts are left exactly as the trial produced them.
							simulateRepolicyCoinsByDangerNo(certiNo, certiType, "1", prpTmainDto, prpTdangerUnit,dbManager);
						}
					}	
				}
			}
		}else if(certiType.equals("P")){
			//保单分保处理
			PrpCmainDto prpCmainDto = null;
			// The policy main record is read from DBPrpCmain, and its class code again replaces
			// the classCode argument.
			DBPrpCmain dbPrpCmain = new DBPrpCmain(dbManager);
			prpCmainDto = dbPrpCmain.findByPrimaryKey(certiNo);
			policyType = prpCmainDto.getPolicyType();
			classCode = prpCmainDto.getClassCode();
			boolean newAlgorithmFlag = false;

			DateTime dt = new DateTime("2011-02-27",DateTime.YEAR_TO_DAY);
			// Policies entered before the cutoff use the policy trial actions for the whole
			// document without looking at class code.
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
				// Unlike proposals, none of the policy branches calls the coinsurance pass inside;
				// a single pass for the whole policy follows once the branches finish.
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
					// Class 08 policies are processed per danger unit: rationtype L sends the unit
					// to the duty policy trial and any other value to the ordinary policy trial.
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
				// The empty flag and null DTOs are enough here, because the P branch of
				// simulateRepolicyCoinsByDangerNo loads the policy main record and all of its
				// danger units itself and decides on limit rescaling from class code and
				// rationtype.
				simulateRepolicyCoinsByDangerNo(certiNo,certiType,"",null, null,dbManager);
			}
		}else if(certiType.equals("E")){//批单
			UICommonCheckTaskFacade uiCommonCheckTaskFacade = new UICommonCheckTaskFacade();
    		// getPolicySWAndBlanketSW decides whether the endorsement's danger data must first be
    		// reconciled with its item-kind totals before any trial is run.
    		boolean finalPlswFlag = uiCommonCheckTaskFacade.getPolicySWAndBlanketSW(certiNo);
    		if(finalPlswFlag){
    			String content = "";
    			List<EndorseDifferenceDto> endorseDifferenceDtoFaileList = new ArrayList<EndorseDifferenceDto>();
    			// whetherRegulateDifference returns empty text when every item difference is
    			// within tolerance and adds each failing row to the list it is given.
    			content = whetherRegulateDifference(certiNo, endorseDifferenceDtoFaileList,dbManager);
    			// Checking before adjusting means nothing is adjusted unless every item passes.
    			// regulateDifference then recomputes the same differences with
    			// getEndorseDifference and applies each one.
    			if(!"".equals(content)){
    				throw new Exception("变化保费差额大于0.5元或者险别占比差额大于0.1%，无法调差，从而导致无法进行分批试算！");
    			}
    			regulateDifference(certiNo, dbManager);
    		}
			DBPrpPhead dbPrpPhead = new DBPrpPhead(dbManager);
			PrpPheadDto prpPheadDto = new PrpPheadDto();
			// The endorsement head supplies the endorsement type tested below and the risk code
			// used for the algorithm flag.
			prpPheadDto = dbPrpPhead.findByPrimaryKey(certiNo);
			endorType = prpPheadDto.getEndorType();
			
			boolean newAlgorithmFlag = false;
			// The flag is worked out before the endorsement type is tested, so the exception
			// getUwYear raises when no treaty priority is configured stops the call for types 21,
			// 62 and 19 as well, even though those branches do not read the flag.
			newAlgorithmFlag = getNewAlgorithmFlag(certiNo, certiType, prpPheadDto.getRiskCode(), dbManager);
			// Types 21 and 62 go to the all-back action and type 19 to the all-cancel action.
			// Neither runs a coinsurance pass or change actions here; only the VAT step follows.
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
				// Any other endorsement type loads the endorsement main record for its input date,
				// class code, risk code and coinsurance flag.
				prpPmainDto = dbPrpPmain.findByPrimaryKey(certiNo);
				policyType = prpPmainDto.getPolicyType();
				classCode = prpPmainDto.getClassCode();

				DateTime dt = new DateTime("2011-02-27",DateTime.YEAR_TO_DAY);
				// Before the cutoff every endorsement runs three steps in order: the trial, the
				// coinsurance pass over all danger units (empty flag) when coinsured, and then the
				// change actions.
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
					// The change actions come last, once the trial rows and any coinsurance
					// rescaling exist; generate always runs before adjustTrialResult.
					BLReinsPTrialChgAction blReinsPTrialChgAction = new BLReinsPTrialChgAction();
					//生成分保修正数据
					blReinsPTrialChgAction.generate(certiNo, certiType, dbManager);
					//分保修正的原险种处理
					blReinsPTrialChgAction.adjustTrialResult(certiNo, certiType,dbManager);	
				}else if("15".equals(classCode) && !"1516".equals(prpPmainDto.getRiskCode())){//安责险
					// Duty-class endorsements after the cutoff follow the same three steps, using
					// the duty trial and duty change actions.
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
					// The endorsement main record is reloaded through getPrpPmain; its coinsurance
					// flag is what the per-unit checks in the loop read.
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
							// dangerNo + "" turns the int into text, which the E branch of
							// simulateRepolicyCoinsByDangerNo parses back with Integer.parseInt so
							// that only this one unit is rescaled.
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
					// Other classes run the trial, the coinsurance pass over all units and the
					// change actions on the whole endorsement.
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


    /**
     * 获取新老算法分界标志
     * 
     * @param certiNo
     * @param certiType
     * @param riskCode
     * @param dbManager
     * @return 新算法-true,老算法-false
     * @throws SQLException
     * @throws Exception
     */
    public boolean getNewAlgorithmFlag(String certiNo, String certiType, String riskCode, DBManager dbManager)
            throws SQLException, Exception {

        // The result depends only on the underwriting year found by getUwYear and on the risk
        // code; certiNo and certiType serve only to find that year.
        boolean flag = false;
        String strUwYear = "";

        // getUwYear throws when no valid treaty priority exists for the document, so the flag
        // cannot be computed for a document without treaty setup.
        strUwYear = getUwYear(certiNo, certiType, dbManager);

        flag = getNewAlgorithmFlagByUwYear(strUwYear, riskCode, dbManager);

        return flag;
    }

    /**
     * 根据合约年度获取新老算法分界标志
     * 
     * @param strUwYear
     * @param riskCode
     * @param dbManager
     * @return 新算法-true,老算法-false
     * @throws Exception
     */
    public boolean getNewAlgorithmFlagByUwYear(String strUwYear, String riskCode, DBManager dbManager)
            throws Exception {
        // true 新算法
        // false 老算法
        boolean newAlgflag = false;

        final StringBuffer sqlBuffer = new StringBuffer();
        ResultSet resultSet = null;
        double sharerate = 0.00;
        int wTreatyCounts = 0;// 险类里W标志的合约数
        int nwTreatyCounts = 0;// 险类里W标志为空的合约数

        // 转义单引号后再拼入SQL
        String safeUwYear = String.valueOf(strUwYear).replace("'", "''");
        // String.valueOf turns a null year or risk code into the text null before the quotes are
        // doubled, so a null argument ends up as that text inside the SQL instead of raising an
        // exception here.
        String safeRiskCode = String.valueOf(riskCode).replace("'", "''");

        // 判断是否存在超赔合约且分保率之和小于100
        sqlBuffer.append(" select sum(oversharerate) as sharerate ");
        sqlBuffer.append(" from fhtreaty ");
        sqlBuffer.append(" where uwyear='" + safeUwYear
                + "' and treatytype='21' and treatyno in (select treatyno from fhrisk where riskcode = '" + safeRiskCode
                + "') ");
        // A sum over no matching rows is SQL NULL, which getDouble reads as 0, so having no type
        // 21 treaty for the risk and year leaves sharerate at 0; Str.round then keeps two
        // decimals.
        resultSet = dbManager.executeQuery(sqlBuffer.toString());
        if (resultSet.next()) {
            sharerate = Str.round(resultSet.getDouble("sharerate"), 2);
        }
        // 清空SQL语句
        sqlBuffer.delete(0, sqlBuffer.length());

        // 险类里W标志的合约数
        sqlBuffer.append(" select count(*) as quantity ");
        sqlBuffer.append(" from fhtreaty ");
        sqlBuffer.append(" where uwyear='" + safeUwYear
                + "' and treatytype='31' and flag='W' and treatyno in (select treatyno from fhrisk where riskcode = '"
                + safeRiskCode + "') ");
        // Each executeQuery result replaces the previous one in resultSet, and only the first row
        // of each is read.
        resultSet = dbManager.executeQuery(sqlBuffer.toString());
        if (resultSet.next()) {
            wTreatyCounts = resultSet.getInt("quantity");
        }
        // 清空SQL语句
        sqlBuffer.delete(0, sqlBuffer.length());

        // 险类里W标志为空的合约数
        sqlBuffer.append(" select count(*) as quantity ");
        sqlBuffer.append(" from fhtreaty ");
        sqlBuffer.append(" where uwyear='" + safeUwYear
                + "' and treatytype='31' and flag is null and treatyno in (select treatyno from fhrisk where riskcode = '"
                + safeRiskCode + "') ");
        resultSet = dbManager.executeQuery(sqlBuffer.toString());
        if (resultSet.next()) {
            nwTreatyCounts = resultSet.getInt("quantity");
        }
        resultSet.close();

        // The new algorithm applies when the type 21 shares add up to something other than 0 but
        // below 100, or when more than one type 31 treaty shares the same flag state. Example:
        // shares of 30 and 40 sum to 70, giving true. A total of 100 with one W treaty and one
        // unflagged treaty gives false.
        if ((sharerate != 0 && sharerate < 100) || nwTreatyCounts > 1 || wTreatyCounts > 1) {
            newAlgflag = true;
        }

        return newAlgflag;
    }

    /**
     * 获取保单险种的合约年度
     * 
     * @param certiNo
     * @param certiType
     * @param dbManager
     * @return
     * @throws SQLException
     * @throws Exception
     */

    public String getUwYear(String certiNo, String certiType, DBManager dbManager) throws SQLException, Exception {
        // Empty text is returned for a type other than T, P or E, because none of the branches
        // below runs.
        String strUwYear = "";
        String strFinalUwYear = "";

        // For T and E the year starts as the first four characters of the start date text and is
        // replaced by the current year when ifTreatyValid finds no priority rows for it. P keeps
        // the start year with no such fallback.
        Collection validTreatyCollection = null;

        // 根据单据类型取得合约年度
        if ("T".equals(certiType)) {

            // 取得该单据的主信息(prpTmain)
            BLPrpallAction blPrpallAction = new BLPrpallAction();
            PrpTmainDto prpTmainDto = new PrpTmainDto();
            prpTmainDto = blPrpallAction.getPrpTmain(certiNo, certiType, dbManager);

            // 取得该保单的年度
            strUwYear = prpTmainDto.getStartDate().toString().substring(0, 4);
            // 该年度合约无效时取当前年度
            if (!new BLReinsAction().ifTreatyValid(strUwYear, dbManager)) {
                // The helpers are called on a fresh BLReinsAction; with no instance state this
                // behaves exactly like calling them on this object.
                strUwYear = String.valueOf(DateTime.current().getYear());
            }
            // 根据开始日期、合约年度、归属机构、险种代码取得有效分保合约
            validTreatyCollection = new BLReinsAction().getValidTreatyAll(prpTmainDto.getStartDate().toString(),
                    strUwYear, prpTmainDto.getComCode(), prpTmainDto.getRiskCode(), "", dbManager);
            // getValidTreatyAll is called with an empty business type, so its query has no
            // business-type filter. With no treaty for the year the call fails with a message
            // asking for the priority order to be configured, so this branch never returns an
            // empty year.
            if (validTreatyCollection.size() < 1) {
                throw new Exception("请设置" + strUwYear + "的分保合约优先级顺序信息");
            }
            // The final year is read from the fhtreaty record of the highest-priority treaty, not
            // from the start date used to search.
            strFinalUwYear = getTreatyUwYear(dbManager, validTreatyCollection);
        } else if ("P".equals(certiType)) {

            // 取得该单据的主信息(prpCmain)
            BLPrpallAction blPrpallAction = new BLPrpallAction();
            PrpCmainDto prpCmainDto = blPrpallAction.getPrpCmain(certiNo, dbManager);

            // 取得该保单的年度
            strUwYear = prpCmainDto.getStartDate().toString().substring(0, 4);

            // 根据开始日期、合约年度、归属机构、险种代码取得有效分保合约
            validTreatyCollection = new BLReinsAction().getValidTreatyAll(prpCmainDto.getStartDate().toString(),
                    strUwYear, prpCmainDto.getComCode(), prpCmainDto.getRiskCode(), "", dbManager);
            if (validTreatyCollection.size() < 1) {
                throw new Exception("请设置" + strUwYear + "年度的分保合约优先级顺序信息");
            }
            strFinalUwYear = getTreatyUwYear(dbManager, validTreatyCollection);
        } else if ("E".equals(certiType)) {
            // 取得该单据的主信息(prpPmain)
            BLPrpallAction blPrpallAction = new BLPrpallAction();
            PrpPmainDto prpPmainDto = new PrpPmainDto();
            prpPmainDto = blPrpallAction.getPrpPmain(certiNo, dbManager);

            // 取得该保单的年度
            strUwYear = prpPmainDto.getStartDate().toString().substring(0, 4);
            // 该年度合约无效时取当前年度
            if (!new BLReinsAction().ifTreatyValid(strUwYear, dbManager)) {
                strUwYear = String.valueOf(DateTime.current().getYear());
            }
            // 根据开始日期、合约年度、归属机构、险种代码取得有效分保合约
            validTreatyCollection = new BLReinsAction().getValidTreatyAll(prpPmainDto.getStartDate().toString(),
                    strUwYear, prpPmainDto.getComCode(), prpPmainDto.getRiskCode(), "", dbManager);
            if (validTreatyCollection.size() < 1) {
                throw new Exception("请设置" + strUwYear + "年度的分保合约优先级顺序信息");
            }
            strFinalUwYear = getTreatyUwYear(dbManager, validTreatyCollection);
        }

        return strFinalUwYear;
    }

    /**
     * 获取合约的合约年度
     * 
     * @param dbManager
     * @param validTreatyCollection
     * @return
     * @throws Exception
     */
    public String getTreatyUwYear(DBManager dbManager, Collection validTreatyCollection) throws Exception {

        // Needs a non-empty collection of FhPriorityDto; calling get(0) on an empty list throws
        // IndexOutOfBoundsException. When the collection comes from getValidTreatyAll, element 0
        // is the first row by priority number.
        List validTreatyList = new ArrayList(validTreatyCollection);
        FhPriorityDto fhPriorityDto = (FhPriorityDto) validTreatyList.get(0);
        DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
        String treatyNo = fhPriorityDto.getTreatyNo();
        FhTreatyDto fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);
        String strFinalUwYear = fhTreatyDto.getUwYear();

        return strFinalUwYear;
    }

    /**
     * Single-danger counterpart of the dispatcher above. Proposals are skipped. Policies always
     * use the plain policy trial for the given danger, with no date or algorithm check.
     * Endorsements follow the same date, class and flag rules as the document-wide version but
     * pass dangerNo to each action.
     */
    public void simulateRepolicyByDangerNo(String certiNo, String classCode, String certiType, int dangerNo,
            DBManager dbManager) throws Exception {
        // 定义保批单类型
        String endorType = "";
        // 定义保单类型
        String policyType = "";

        // 定义是否是联合承保的标志变量
        BLMergeDangerApplyAction blMergeDangerApplyAction = new BLMergeDangerApplyAction();

        boolean resultBoolean = blMergeDangerApplyAction.checkIsUnitBusiness(certiNo, certiType, dbManager);

        if (resultBoolean)// 联合承保分单不做再保险业务
        {
            return;
        }

        // 投保单不进行再保试算
        if (!certiType.equals("T")) {
            // Only P and E do work here; a T call falls straight through to the VAT step at the
            // end.
            if (certiType.equals("P")) {
                PrpCmainDto prpCmainDto = null;
                DBPrpCmain dbPrpCmain = new DBPrpCmain(dbManager);
                prpCmainDto = dbPrpCmain.findByPrimaryKey(certiNo);

                policyType = prpCmainDto.getPolicyType();
                classCode = prpCmainDto.getClassCode();
                // 调用再保试算
                new BLReinsCTrialAction().simulateRepolicyByDangerNo(certiNo, certiType, dangerNo, dbManager);

                // Only the given danger was trialled, but the coinsurance pass with an empty flag
                // covers every danger unit of the policy, since the P branch of the coinsurance
                // method always loops over all of them.
                if ("1".equals(prpCmainDto.getCoinsFlag()) || "2".equals(prpCmainDto.getCoinsFlag())) {
                    // 如果是共保险单和联共保险单
                    simulateRepolicyCoinsByDangerNo(certiNo, certiType, "", null, null, dbManager);
                }
            } else if (certiType.equals("E")) {

                // 在进行再保试算前首先判断是不是批改浮动保单
                UICommonCheckTaskFacade uiCommonCheckTaskFacade = new UICommonCheckTaskFacade();
                boolean finalPlswFlag = uiCommonCheckTaskFacade.getPolicySWAndBlanketSW(certiNo);
                if (finalPlswFlag) {
                    // 判断是否满足变化保费差额小于0.5元或险别占比差额小于0.1%
                    String content = "";
                    List<EndorseDifferenceDto> endorseDifferenceDtoFaileList = new ArrayList<EndorseDifferenceDto>();
                    content = whetherRegulateDifference(certiNo, endorseDifferenceDtoFaileList, dbManager);

                    if (!"".equals(content)) {
                        throw new Exception("变化保费差额大于0.5元或者险别占比差额大于0.1%，无法调差，从而导致无法进行分批试算！");
                    } else {
                        // 进行调差操作
                        regulateDifference(certiNo, dbManager);
                    }
                }

                DBPrpPhead dbPrpPhead = new DBPrpPhead(dbManager);

                PrpPheadDto prpPheadDto = new PrpPheadDto();
                prpPheadDto = dbPrpPhead.findByPrimaryKey(certiNo);

                endorType = prpPheadDto.getEndorType();

                // 判断是否走新算法
                boolean newAlgorithmFlag = false;
                // As in the document-wide dispatcher, the flag is computed before the endorsement
                // type is tested, so a missing treaty setup stops every endorsement type.
                newAlgorithmFlag = getNewAlgorithmFlag(certiNo, certiType, prpPheadDto.getRiskCode(), dbManager);

                if (endorType.equals("21") || endorType.equals("62")) {
                    // 批改类型21、62进行再保退保试算
                    BLReinsAllBackTrialAction blReinsAllBackTrialAction = new BLReinsAllBackTrialAction();
                    // The danger number is forwarded to the all-back and all-cancel actions, so
                    // only that danger is regenerated.
                    blReinsAllBackTrialAction.generate(certiNo, dangerNo, dbManager);
                } else if (endorType.equals("19")) {
                    BLReinsAllCancelTrialAction blReinsAllCancelTrialAction = new BLReinsAllCancelTrialAction();
                    blReinsAllCancelTrialAction.generate(certiNo, dangerNo, dbManager);
                } else {
                    PrpPmainDto prpPmainDto = null;
                    DBPrpPmain dbPrpPmain = new DBPrpPmain(dbManager);
                    prpPmainDto = dbPrpPmain.findByPrimaryKey(certiNo);

                    policyType = prpPmainDto.getPolicyType();
                    classCode = prpPmainDto.getClassCode();

                    DateTime date = new DateTime("2011-02-27", DateTime.YEAR_TO_DAY);
                    // 新算法的分界线日期：2011-2-27
                    if (prpPmainDto.getInputDate().before(date)) {
                        // 出单日期在分界线前，按普通保单进行再保试算
                        if (!newAlgorithmFlag) {
                            // 走老算法
                            new BLReinsPTrialAction().simulateRepolicyByDangerNo(certiNo, certiType, dangerNo,
                                    dbManager);
                        } else {
                            new BLReinsPTrialMuchAction().simulateRepolicyByDangerNo(certiNo, certiType, dangerNo,
                                    dbManager);
                        }

                        // The empty flag makes the coinsurance pass cover every danger unit of the
                        // endorsement, even though only one danger was trialled before it.
                        if ("1".equals(prpPmainDto.getCoinsFlag()) || "2".equals(prpPmainDto.getCoinsFlag())) {
                            // 如果是共保险单和联共保险单
                            simulateRepolicyCoinsByDangerNo(certiNo, certiType, "", null, null, dbManager);
                        }

                        {
                            // 调用普通保单补费退费差额保单的赔付试算差调
                            BLReinsPTrialChgAction blReinsPTrialChgAction = new BLReinsPTrialChgAction();
                            blReinsPTrialChgAction.generate(certiNo, certiType, dangerNo, dbManager);
                            // 调整试算结果
                            blReinsPTrialChgAction.adjustTrialResult(certiNo, certiType, dangerNo, dbManager);

                        }
                    } else {

                        if ("15".equals(classCode) && !"1516".equals(prpPmainDto.getRiskCode())) {

                            {
                                // 责任险调用再保试算
                                if (!newAlgorithmFlag) {
                                    // 走老算法
                                    new BLReinsDutyPTrialAction().simulateRepolicyByDangerNo(certiNo, certiType,
                                            dangerNo, dbManager);
                                } else {
                                    new BLReinsDutyPTrialMuchAction().simulateRepolicyByDangerNo(certiNo, certiType,
                                            dangerNo, dbManager);
                                }
                                // 如果是共保险单和联共保险单进行联共试算
                                if ("1".equals(prpPmainDto.getCoinsFlag()) || "2".equals(prpPmainDto.getCoinsFlag())) {
                                    {
                                        simulateRepolicyCoinsByDangerNo(certiNo, certiType, "", null, null, dbManager);
                                    }
                                }
                            }

                            {
                                // 调用责任险补费退费差额保单的赔付试算差调
                                BLReinsDutyPTrialChgAction blReinsDutyPTrialChgAction = new BLReinsDutyPTrialChgAction();
                                blReinsDutyPTrialChgAction.generate(certiNo, certiType, dangerNo, dbManager);
                                // 调整试算结果
                                blReinsDutyPTrialChgAction.adjustTrialResult(certiNo, certiType, dangerNo, dbManager);
                            }
                        } else if ("08".equals(classCode)) {

                            // For class 08 the unit row is read only to learn its rationtype: L
                            // gets the duty actions and any other value the ordinary ones.
                            PrpPdangerUnitDto prpPdangerUnitDto = new BLPrpPdangerUnitAction().findByPrimaryKey(
                                    dbManager, certiNo, dangerNo);

                            String flag = prpPdangerUnitDto.getRationtype();

                            if ("L".equals(flag)) {
                                // 责任险调用再保试算
                                if (!newAlgorithmFlag) {
                                    // 走老算法
                                    new BLReinsDutyPTrialAction().simulateRepolicyByDangerNo(certiNo, certiType,
                                            dangerNo, dbManager);
                                } else {
                                    new BLReinsDutyPTrialMuchAction().simulateRepolicyByDangerNo(certiNo, certiType,
                                            dangerNo, dbManager);
                                }
                                // 如果是共保险单和联共保险单进行联共试算
                                if ("1".equals(prpPmainDto.getCoinsFlag()) || "2".equals(prpPmainDto.getCoinsFlag())) {
                                    {
                                        // Here the danger number is passed as text, so the
                                        // coinsurance pass handles only this unit, unlike the
                                        // empty flag used for the other classes.
                                        simulateRepolicyCoinsByDangerNo(certiNo, certiType, dangerNo + "", null, null,
                                                dbManager);
                                    }
                                }

                                {
                                    // 调用责任险补费退费差额保单的赔付试算差调
                                    BLReinsDutyPTrialChgAction blReinsDutyPTrialChgAction = new BLReinsDutyPTrialChgAction();
                                    blReinsDutyPTrialChgAction.generate(certiNo, certiType, dangerNo, dbManager);
                                    // 调整试算结果
                                    blReinsDutyPTrialChgAction
                                            .adjustTrialResult(certiNo, certiType, dangerNo, dbManager);
                                }
                            } else {
                                // 普通保单,调用再保试算
                                if (!newAlgorithmFlag) {
                                    // 走老算法
                                    new BLReinsPTrialAction().simulateRepolicyByDangerNo(certiNo, certiType, dangerNo,
                                            dbManager);
                                } else {
                                    new BLReinsPTrialMuchAction().simulateRepolicyByDangerNo(certiNo, certiType,
                                            dangerNo, dbManager);
                                }
                                // 如果是共保险单和联共保险单进行联共试算
                                if ("1".equals(prpPmainDto.getCoinsFlag()) || "2".equals(prpPmainDto.getCoinsFlag())) {
                                    {
                                        simulateRepolicyCoinsByDangerNo(certiNo, certiType, dangerNo + "", null, null,
                                                dbManager);
                                    }
                                }

                                // 调用普通保单补费退费差额保单的赔付试算差调
                                BLReinsPTrialChgAction blReinsPTrialChgAction = new BLReinsPTrialChgAction();
                                blReinsPTrialChgAction.generate(certiNo, certiType, dangerNo, dbManager);

                                {
                                    // 调整试算结果
                                    blReinsPTrialChgAction.adjustTrialResult(certiNo, certiType, dangerNo, dbManager);
                                }
                            }
                        } else {
                            // 普通保单,调用再保试算
                            if (!newAlgorithmFlag) {
                                // 走老算法
                                new BLReinsPTrialAction().simulateRepolicyByDangerNo(certiNo, certiType, dangerNo,
                                        dbManager);
                            } else {
                                new BLReinsPTrialMuchAction().simulateRepolicyByDangerNo(certiNo, certiType, dangerNo,
                                        dbManager);
                            }
                            // 如果是共保险单和联共保险单进行联共试算
                            if ("1".equals(prpPmainDto.getCoinsFlag()) || "2".equals(prpPmainDto.getCoinsFlag())) {
                                {
                                    simulateRepolicyCoinsByDangerNo(certiNo, certiType, "", null, null, dbManager);
                                }
                            }

                            {
                                // 调用普通保单补费退费差额保单的赔付试算差调
                                BLReinsPTrialChgAction blReinsPTrialChgAction = new BLReinsPTrialChgAction();
                                blReinsPTrialChgAction.generate(certiNo, certiType, dangerNo, dbManager);
                                // 调整试算结果
                                blReinsPTrialChgAction.adjustTrialResult(certiNo, certiType, dangerNo, dbManager);
                            }
                        }
                    }
                }

            }
        }

        // 进行分保明细表的增值税信息处理
        new BLReinsVatAction().dealDangerForVat(certiType, certiNo, dbManager);
    }

    /**
     * 根据businessNo 和 dangerNo 取得相应的试算结果
     * 
     * @param businessNo
     * @param dangerNo
     * @param businessType
     * @param dbManager
     * @return Collection 分保试算结果信息
     */
    public Collection getReinsTrialInfo(String businessNo, String dangerNo, String businessType, DBManager dbManager)
            throws Exception {
        Collection reinsTrialInfoList = new ArrayList();
        DBGetReinsTriaInfo dbGetReinsTriaInfo = new DBGetReinsTriaInfo();

        // 根据businessType分别查询
        reinsTrialInfoList = dbGetReinsTriaInfo.getReinsTrialInfo(businessNo, dangerNo, businessType, dbManager);

        // An empty result raises an exception, so a caller only ever receives at least one trial
        // row for the business and danger.
        if (reinsTrialInfoList.size() == 0) {
            throw new Exception("没有相应的分保试算结果信息");
        }
        return reinsTrialInfoList;
    }
	
	/**
	 * Scores each risk item of one danger, sums the scores into a grade, and returns the retention
	 * for that grade, then replaces the stored risk rows of that danger. Each branch (T, P, E)
	 * reads the main record of each item's business number, so all items are expected to belong to
	 * one document and one danger. The collection must hold at least one item; any other
	 * businessType returns null without touching the database.
	 */
	public FhRetenDto evaluateDangerRisk(Collection dangerRiskCollection, String businessType, DBManager dbManager) throws Exception {
		DangerRiskRequestDto dangerRiskRequestDto = null;
		FhModulusDto fhModulusDto=null;
		PrpTmainDto prpTmainDto = null;
		FhRetenDto fhRetenDto=null;
		int uWYear = 0;
		String classCode = "";
		double tolScore = 0;
		String grade = "";
		String ModulusFlag = "";

		//保存核保评分表的相关信息
		PrpTdangerRiskDto prpTdangerRiskDto = null;
		BLPrpTdangerRiskAction blPrpTdangerRiskAction = new BLPrpTdangerRiskAction();
		PrpCdangerRiskDto prpCdangerRiskDto = null;
		BLPrpCdangerRiskAction blPrpCdangerRiskAction = new BLPrpCdangerRiskAction();
		
		PrpPdangerRiskDto prpPdangerRiskDto = null;
		BLPrpPdangerRiskAction blPrpPdangerRiskAction = new BLPrpPdangerRiskAction();

		// Serial numbers of the stored rows start at 1. The T branch resets the counter
		// explicitly, while the P and E branches start from this initial value.
		int i = 1;
		
		if (businessType.equals("T")) {
			Iterator tempIter = dangerRiskCollection.iterator();
			//取得第一条记录
			if (tempIter.hasNext()) {
				dangerRiskRequestDto = (DangerRiskRequestDto)tempIter.next();
			}
			//取出dto 中的保单号，到prpTmain表找对应的保单并取得保单的保险起期以及该保单保险起期年所所对应的核心业务平台UW年份
			Iterator dangerRiskIterator = dangerRiskCollection.iterator();
			while(dangerRiskIterator.hasNext()) {
				dangerRiskRequestDto = (DangerRiskRequestDto)dangerRiskIterator.next();
				//找对应的保单
				prpTmainDto = new DBPrpTmain(dbManager).findByPrimaryKey(dangerRiskRequestDto.getBusinessNo());
				
				if(prpTmainDto == null) {
					throw new Exception("没有检索到该投保单的相关信息,请向核心业务系统工作人员咨询");
				}
				//取得保单的保险起期年
				uWYear = prpTmainDto.getStartDate().getYear();
				//该年份没有有效的自留额配置时改用当前年份
				if(!ifRetenConfigValid(String.valueOf(uWYear), prpTmainDto.getRiskCode(), dbManager)) {
					// The underwriting year is the start date's year. When ifRetenConfigValid
					// finds no retention rows for that year and risk, the current year is used for
					// both the modulus and the retention lookups.
					uWYear = DateTime.current().getYear();
				}
				
				//取得险种的风险分类
				classCode = prpTmainDto.getClassCode();
				
				//取得投保单的业务类别(股东/非股东)
				ModulusFlag = prpTmainDto.getShareHolderFlag();
				if(ModulusFlag != null) {
					// A shareholder flag of 1 is looked up under category 2; every other value,
					// including 0, is used as it is.
					if(ModulusFlag.equals("1")) {
						ModulusFlag = "2";
					}
				}
				
				//1-取得险种的险种分类系数
				fhModulusDto = new DBFhModulus(dbManager).findByPrimaryKey(String.valueOf(uWYear),
						classCode, dangerRiskRequestDto.getRiskCode(), dangerRiskRequestDto.getRiskClass(), dangerRiskRequestDto.getItemCode(),ModulusFlag);
				
				//如果没有找到记录，改用业务类别"0"再查一次
				if(fhModulusDto == null && !ModulusFlag.equals("0")) {
					ModulusFlag = "0";
					if( logger.isDebugEnabled() ) {
						// The debug line carries no item data; it only marks that the first
						// modulus lookup failed and the category 0 retry is being made.
						logger.debug("evaluateDangerRisk(Collection, String, DBManager) - ----------------------------------------------");
					}
					fhModulusDto = new DBFhModulus(dbManager)
							.findByPrimaryKey(String.valueOf(uWYear),
									classCode, dangerRiskRequestDto
											.getRiskCode(), dangerRiskRequestDto
											.getRiskClass(), dangerRiskRequestDto
											.getItemCode(),ModulusFlag );
				//业务类别为"0"时仍没有找到记录，改用业务类别"1"再查一次
				} else if(fhModulusDto == null && ModulusFlag.equals("0")) {
					ModulusFlag = "1";
					fhModulusDto = new DBFhModulus(dbManager)
							.findByPrimaryKey(String.valueOf(uWYear),
									classCode, dangerRiskRequestDto
											.getRiskCode(), dangerRiskRequestDto
											.getRiskClass(), dangerRiskRequestDto
											.getItemCode(),ModulusFlag );
				}
				
				// At most one fallback category is tried: a category other than 0 falls back to 0,
				// while category 0 falls back to 1. Example: category 2 missing retries with 0
				// only, and if 0 is also missing the item raises this exception.
				if(fhModulusDto == null) {
					throw new Exception("没有检索到相应的权重系数分值信息，请检查该业务类型(股东/非股东)是否与风险类别一致或在再保系统中设置");
				}
				// The modulus found is stored on the request item, and the total score is the
				// plain sum of each item's getScore read after that.
				dangerRiskRequestDto.setModulus(fhModulusDto.getModulus());
				//3-得到总分，根据总分定出等级
				tolScore += dangerRiskRequestDto.getScore();
			}
			
			// Grade comes from gradeByScore, e.g. a total of 72 gives 2. The retention lookup that
			// follows uses the year and category left by the last item in the loop, together with
			// that item's risk code and risk class.
			grade = gradeByScore(tolScore);
			//5-取得自留额
			fhRetenDto = new DBFhReten(dbManager).findByPrimaryKey(String.valueOf(uWYear),
					dangerRiskRequestDto.getRiskCode(), dangerRiskRequestDto.getRiskClass(), grade,ModulusFlag);
			
			// These debug lines trace every key of the retention lookup (year, class, risk, risk
			// class, grade, category), which helps when no retention row is found.
			if( logger.isDebugEnabled() ) {
				logger.debug("evaluateDangerRisk(Collection, String, DBManager) - ----------------------------------------------"+uWYear);
			}
			if( logger.isDebugEnabled() ) {
				logger.debug("evaluateDangerRisk(Collection, String, DBManager) - ----------------------------------------------"+classCode);
			}
			if( logger.isDebugEnabled() ) {
				logger.debug("evaluateDangerRisk(Collection, String, DBManager) - ----------------------------------------------"+dangerRiskRequestDto.getRiskCode());
			}
			if( logger.isDebugEnabled() ) {
				logger.debug("evaluateDangerRisk(Collection, String, DBManager) - ----------------------------------------------"+dangerRiskRequestDto.getRiskClass());
			}
			if( logger.isDebugEnabled() ) {
				logger.debug("evaluateDangerRisk(Collection, String, DBManager) - ----------------------------------------------"+grade);
			}
			if( logger.isDebugEnabled() ) {
				logger.debug("evaluateDangerRisk(Collection, String, DBManager) - ----------------------------------------------"+ModulusFlag);
			}
			if(fhRetenDto == null) {
				throw new Exception("没有相应的自留额信息，请向再保业务人员咨询");
			}
			
			// Existing risk rows for the last item's business number and danger are deleted before
			// inserting, so re-evaluating a danger replaces its rows. A danger number that is not
			// an integer throws NumberFormatException before anything is deleted.
			blPrpTdangerRiskAction.deleteByConditions(dbManager, "proposalno='"+String.valueOf(dangerRiskRequestDto.getBusinessNo()).replace("'", "''")+"' and DangerNo = "+Integer.parseInt(dangerRiskRequestDto.getDangerNo()));
			
			Iterator dangerRiskIterator2 = dangerRiskCollection.iterator();
			i = 1;
			// Each item becomes one row keyed by business number, danger number and serial 1, 2, 3
			// and so on, with the input score stored as the item value.
			while(dangerRiskIterator2.hasNext()) {
				prpTdangerRiskDto = new PrpTdangerRiskDto();
				dangerRiskRequestDto = (DangerRiskRequestDto)dangerRiskIterator2.next();
				
				prpTdangerRiskDto.setProposalNo(dangerRiskRequestDto.getBusinessNo());
				prpTdangerRiskDto.setDangerNo(Integer.parseInt(dangerRiskRequestDto.getDangerNo()));
				prpTdangerRiskDto.setSerialNo(i);
				prpTdangerRiskDto.setRiskClass(dangerRiskRequestDto.getRiskClass());
				prpTdangerRiskDto.setRiskClassDesc(dangerRiskRequestDto.getRiskClassDesc());
				prpTdangerRiskDto.setItemCode(dangerRiskRequestDto.getItemCode());
				prpTdangerRiskDto.setItemName(dangerRiskRequestDto.getItemName());
				prpTdangerRiskDto.setItemValue(dangerRiskRequestDto.getInputScore());
				i++;
				blPrpTdangerRiskAction.insert(dbManager, prpTdangerRiskDto);
			}
			

		}

		else if(businessType.equals("P")) {
			// Same steps as the proposal branch against the policy tables: the main record comes
			// from DBPrpCmain and rows are stored keyed by policyno.
			Iterator tempIter = dangerRiskCollection.iterator();
			if (tempIter.hasNext()) {
				dangerRiskRequestDto = (DangerRiskRequestDto)tempIter.next();
			}
			PrpCmainDto prpCmainDto = null;
			Iterator dangerRiskIterator = dangerRiskCollection.iterator();

			while(dangerRiskIterator.hasNext()) {
				dangerRiskRequestDto = (DangerRiskRequestDto)dangerRiskIterator.next();
				prpCmainDto = new DBPrpCmain(dbManager).findByPrimaryKey(dangerRiskRequestDto.getBusinessNo());
				
				if(prpCmainDto == null) {
					throw new Exception("没有检索到该保单的相关信息,请向核心业务系统工作人员咨询");
				}
				uWYear = prpCmainDto.getStartDate().getYear();
				if(!ifRetenConfigValid(String.valueOf(uWYear), prpCmainDto.getRiskCode(), dbManager)){
					uWYear = DateTime.current().getYear();
				}
				classCode = prpCmainDto.getClassCode();
				ModulusFlag = prpCmainDto.getShareHolderFlag();
				if(ModulusFlag != null){
					if(ModulusFlag.equals("1")){
						ModulusFlag = "2";
					}
				}
				fhModulusDto = new DBFhModulus(dbManager).findByPrimaryKey(String.valueOf(uWYear),
						classCode, dangerRiskRequestDto.getRiskCode(), dangerRiskRequestDto.getRiskClass(), dangerRiskRequestDto.getItemCode(),ModulusFlag);
				if(fhModulusDto == null && !ModulusFlag.equals("0")){
					ModulusFlag = "0";
					fhModulusDto = new DBFhModulus(dbManager)
							.findByPrimaryKey(String.valueOf(uWYear),
									classCode, dangerRiskRequestDto
											.getRiskCode(), dangerRiskRequestDto
											.getRiskClass(), dangerRiskRequestDto
											.getItemCode(),ModulusFlag );
				}else if(fhModulusDto == null && ModulusFlag.equals("0")){
					ModulusFlag = "1";
					fhModulusDto = new DBFhModulus(dbManager)
							.findByPrimaryKey(String.valueOf(uWYear),
									classCode, dangerRiskRequestDto
											.getRiskCode(), dangerRiskRequestDto
											.getRiskClass(), dangerRiskRequestDto
											.getItemCode(),ModulusFlag );
				}
				if(fhModulusDto == null) {
					throw new Exception("没有检索到相应的权重系数分值信息，请检查该业务类型(股东/非股东)是否与风险类别一致或在再保系统中设置");
				}
				
				dangerRiskRequestDto.setModulus(fhModulusDto.getModulus());
				tolScore += dangerRiskRequestDto.getScore();
			}
			
			grade = gradeByScore(tolScore);
			fhRetenDto = new DBFhReten(dbManager).findByPrimaryKey(String.valueOf(uWYear),
					dangerRiskRequestDto.getRiskCode(), dangerRiskRequestDto.getRiskClass(), grade,ModulusFlag);
			if(fhRetenDto == null) {
				throw new Exception("没有相应的自留额信息，请向再保业务人员咨询");
			}
			
			blPrpCdangerRiskAction.deleteByConditions(dbManager, "policyno='"+String.valueOf(dangerRiskRequestDto.getBusinessNo()).replace("'", "''")+"' and DangerNo = "+Integer.parseInt(dangerRiskRequestDto.getDangerNo()));
			
			Iterator dangerRiskIterator2 = dangerRiskCollection.iterator();
			while(dangerRiskIterator2.hasNext()) {
				dangerRiskRequestDto = (DangerRiskRequestDto)dangerRiskIterator2.next();
				
				prpCdangerRiskDto = new PrpCdangerRiskDto();
		
				prpCdangerRiskDto.setPolicyNo(dangerRiskRequestDto.getBusinessNo());
				prpCdangerRiskDto.setDangerNo(Integer.parseInt(dangerRiskRequestDto.getDangerNo()));
				prpCdangerRiskDto.setSerialNo(i);
				prpCdangerRiskDto.setRiskClass(dangerRiskRequestDto.getRiskClass());
				prpCdangerRiskDto.setRiskClassDesc(dangerRiskRequestDto.getRiskClassDesc());
				prpCdangerRiskDto.setItemCode(dangerRiskRequestDto.getItemCode());
				prpCdangerRiskDto.setItemName(dangerRiskRequestDto.getItemName());
				prpCdangerRiskDto.setItemValue(dangerRiskRequestDto.getInputScore());
				i++;
				blPrpCdangerRiskAction.insert(dbManager, prpCdangerRiskDto);
			}
			
		}

		else if(businessType.equals("E")){
			// Endorsement branch: main record from DBPrpPmain and rows keyed by endorseno; its
			// missing-modulus message is worded differently from the other two branches.
			Iterator tempIter = dangerRiskCollection.iterator();
			if (tempIter.hasNext()) {
				dangerRiskRequestDto = (DangerRiskRequestDto)tempIter.next();
			}
			PrpPmainDto prpPmainDto = null;
			Iterator dangerRiskIterator = dangerRiskCollection.iterator();

			while(dangerRiskIterator.hasNext()) {
				dangerRiskRequestDto = (DangerRiskRequestDto)dangerRiskIterator.next();
				prpPmainDto = new DBPrpPmain(dbManager).findByPrimaryKey(dangerRiskRequestDto.getBusinessNo());
				
				if(prpPmainDto == null) {
					throw new Exception("没有检索到该保单的相关信息,请向核心业务系统工作人员咨询");
				}
				uWYear = prpPmainDto.getStartDate().getYear();
				if(!ifRetenConfigValid(String.valueOf(uWYear), prpPmainDto.getRiskCode(), dbManager)){
					uWYear = DateTime.current().getYear();
				}
				classCode = prpPmainDto.getClassCode();
				ModulusFlag = prpPmainDto.getShareHolderFlag();
				if(ModulusFlag != null){
					if(ModulusFlag.equals("1")){
						ModulusFlag = "2";
					}
				}
				fhModulusDto = new DBFhModulus(dbManager).findByPrimaryKey(String.valueOf(uWYear),
						classCode, dangerRiskRequestDto.getRiskCode(), dangerRiskRequestDto.getRiskClass(), dangerRiskRequestDto.getItemCode(),ModulusFlag);
				if(fhModulusDto == null  && !ModulusFlag.equals("0")){
					ModulusFlag = "0";
					fhModulusDto = new DBFhModulus(dbManager)
							.findByPrimaryKey(String.valueOf(uWYear),
									classCode, dangerRiskRequestDto
											.getRiskCode(), dangerRiskRequestDto
											.getRiskClass(), dangerRiskRequestDto
											.getItemCode(),ModulusFlag );
				}else if(fhModulusDto == null && ModulusFlag.equals("0")){
					ModulusFlag = "1";
					fhModulusDto = new DBFhModulus(dbManager)
							.findByPrimaryKey(String.valueOf(uWYear),
									classCode, dangerRiskRequestDto
											.getRiskCode(), dangerRiskRequestDto
											.getRiskClass(), dangerRiskRequestDto
											.getItemCode(),ModulusFlag );
				}
				if(fhModulusDto == null) {
					throw new Exception("没有相应的权重系数分值信息，请在再保系统中设置");
				}
				dangerRiskRequestDto.setModulus(fhModulusDto.getModulus());
				tolScore +=dangerRiskRequestDto.getScore();
			}
			
			grade = gradeByScore(tolScore);
			fhRetenDto = new DBFhReten(dbManager).findByPrimaryKey(String.valueOf(uWYear),
					dangerRiskRequestDto.getRiskCode(), dangerRiskRequestDto.getRiskClass(), grade,ModulusFlag);
			
			if(fhRetenDto == null) {
				throw new Exception("没有相应的自留额信息，请向再保业务人员咨询");
			}
			
			blPrpPdangerRiskAction.deleteByConditions(dbManager, "endorseno='"+String.valueOf(dangerRiskRequestDto.getBusinessNo()).replace("'", "''")+"' and DangerNo = "+Integer.parseInt(dangerRiskRequestDto.getDangerNo()));
			
			Iterator dangerRiskIterator2 = dangerRiskCollection.iterator();
			while(dangerRiskIterator2.hasNext()) {
				dangerRiskRequestDto = (DangerRiskRequestDto)dangerRiskIterator2.next();
				
				prpPdangerRiskDto = new PrpPdangerRiskDto();
		
				prpPdangerRiskDto.setEndorseNo(dangerRiskRequestDto.getBusinessNo());
				prpPdangerRiskDto.setDangerNo(Integer.parseInt(dangerRiskRequestDto.getDangerNo()));
				prpPdangerRiskDto.setSerialNo(i);
				prpPdangerRiskDto.setRiskClass(dangerRiskRequestDto.getRiskClass());
				prpPdangerRiskDto.setRiskClassDesc(dangerRiskRequestDto.getRiskClassDesc());
				prpPdangerRiskDto.setItemCode(dangerRiskRequestDto.getItemCode());
				prpPdangerRiskDto.setItemName(dangerRiskRequestDto.getItemName());
				prpPdangerRiskDto.setItemValue(dangerRiskRequestDto.getInputScore());
				i++;
				blPrpPdangerRiskAction.insert(dbManager, prpPdangerRiskDto);
			}
			
		}
		
		return fhRetenDto;
		
	}

	/**
	 * Grade bands: below 60 gives 4, from 60 up to 70 gives 3, from 70 up to 85 gives 2, and 85 or
	 * more gives 1. Example: 84.9 gives 2 and 85 gives 1. NaN fails every comparison and returns
	 * empty text.
	 */
	public String gradeByScore(double score) throws Exception { 
		String gradeFlag = "";
		if(score < 60) {
			gradeFlag = "4";
		} else if(score >= 85 ) {
			gradeFlag = "1";
		} else if(score >= 70 && score < 85 ) {
			gradeFlag = "2";
		} else if(score >= 60 && score < 70 ) {
			gradeFlag = "3";
		}
		return gradeFlag;
	}
	
	/**
	 * Delegates to DBGetDangerRiskKind for the risk code given.
	 */
	public Collection getDangerRiskKind(String riskCode, DBManager dbManager) throws Exception {
		return new DBGetDangerRiskKind().getDangerRiskKind(riskCode,dbManager);
	}

	/**
	 * Delegates to DBGetFhModulusItemName; strCondition and itemKey are passed through unchanged.
	 */
	public Collection getFhModulusItemName(String strCondition,
			String itemKey, DBManager dbManager) throws Exception {
		return new DBGetFhModulusItemName().getFhModulusItemName(strCondition,itemKey, dbManager);
	}

	 
	/**
	 * Returns the first row matching strCondition, or a new empty FeoEnquiryDto when nothing
	 * matches, so the result is never null.
	 */
	public FeoEnquiryDto getFeoEnquiryInfo(String strCondition, DBManager dbManager) throws Exception {
		Collection result = null;
		FeoEnquiryDto feoEnquiryDto = new FeoEnquiryDto();

		// strCondition is inserted into the query as given, so any values in it must already be
		// quoted and escaped by the caller.
		result = new DBFeoEnquiry(dbManager).findByConditions(strCondition);

		Iterator iterator = result.iterator();

		if (iterator.hasNext()) {
			feoEnquiryDto = (FeoEnquiryDto) iterator.next();
		}
		
		return feoEnquiryDto;
	}

	/**
	 * Doubles each single quote for use inside a quoted SQL literal, so a'b becomes a''b. null
	 * stays null and then shows up as the text null when concatenated. The pattern has no regex
	 * metacharacters, so replaceAll acts like replace here.
	 */
	private static String escapeSql(String value) {
		return value == null ? null : value.replaceAll("'", "''");
	}

	/**
	 * 按条件查询第一条 FeoAcceptEnquiry 记录
	 * 
	 * @return FeoAcceptEnquiryDto
	 * @throws Exception
	 */
	public FeoAcceptEnquiryDto getFeoAcceptEnquiryInfo(String strCondition,
			DBManager dbManager) throws Exception {
		Collection result = null;
		// Unlike getFeoEnquiryInfo, the result stays null when no row matches, so callers must
		// check it.
		FeoAcceptEnquiryDto feoAcceptEnquiryDto = null;
		// strCondition goes to findByConditions unchanged and must already be quoted and escaped
		// by the caller.
		result = new DBFeoAcceptEnquiry(dbManager).findByConditions(strCondition);
		Iterator iterator = result.iterator();

		if (iterator.hasNext()) {
			feoAcceptEnquiryDto = (FeoAcceptEnquiryDto) iterator.next();
		}
		return feoAcceptEnquiryDto;
	}

	/**
	 * 设置危险单位分保信息中的错误值
	 * 
	 * @param dbManager
	 * 
	 * @return void
	 * @throws Exception
	 */
	public void setDangerInfoErrorValue(String ErrorValue, String dangerNo,
			String businessNo, String businessType, DBManager dbManager)
			throws Exception {
		// Only proposals are handled; P and E leave the data unchanged. The unit is found by the
		// number parsed from dangerNo, and ErrorValue, parsed as a double, becomes the unit's
		// danger share. Either string failing to parse throws NumberFormatException before any
		// update.
		if (businessType.equals("T")) {
			Collection result = null;
			PrpTdangerUnitDto prpTdangerUnitDto = null;
			DBPrpTdangerUnit dbPrpTdangerUnit = new DBPrpTdangerUnit(dbManager);
			prpTdangerUnitDto = dbPrpTdangerUnit.findByPrimaryKey(businessNo,
					Integer.parseInt(dangerNo));
			if (logger.isDebugEnabled()) {
				logger.debug("setDangerInfoErrorValue(String, String, String, String, DBManager) - " + prpTdangerUnitDto.getDisFee()); //$NON-NLS-1$
			}
			prpTdangerUnitDto.setDangerShare(Double.parseDouble(ErrorValue));
			// The whole unit record is written back, with only the danger share changed from what
			// was read.
			dbPrpTdangerUnit.update(prpTdangerUnitDto);
		}
	}

	/**
	 * Delegates to DBGetExItemKind for the risk code given.
	 */
	public Collection getDangerExItemKind(String riskCode, DBManager dbManager) throws Exception {
		return new DBGetExItemKind().getDangerExItemKind(riskCode, dbManager);
	}

	/**
	 * Only the first element of the collection is read. Its risk level, description, item kind,
	 * retention currency, retention value and flag are written to every danger unit row of the
	 * proposal or policy, because the where clause filters by document number alone.
	 */
	public void reinsSaveRiskInfoNoDangerUnit(Collection collection, String businessNo, String businessType,
			DBManager dbManager) throws Exception {

		Iterator iterator = collection.iterator();
		String hiRiskLevel = "";
		String riskLevelDesc = "";
		String itemKind = "";
		String retCurrency = "";
		String retValue = "";
		String dangerFlag = "";
		String strCondition = "";
		if (iterator.hasNext()) {
			if (businessType.equals("T")) {
				// 危险单位表
				DBPrpTdangerUnit dbPrpTdangerUnit = new DBPrpTdangerUnit(dbManager);
				dbPrpTdangerUnit.findByPrimaryKey(businessNo, 1);

				PrpTdangerUnitDto tempDto = (PrpTdangerUnitDto) iterator.next();
				hiRiskLevel = tempDto.getRiskLevel();
				riskLevelDesc = tempDto.getRiskLevelDesc();
				itemKind = tempDto.getItemKind();
				retCurrency = tempDto.getRetCurrency();
				// String.valueOf gives Java's text for the double, e.g. 5000000.0 stays 5000000.0
				// while 20000000.0 becomes 2.0E7, and that text is written inside quotes.
				retValue = String.valueOf(tempDto.getRetentionValue());
				dangerFlag = tempDto.getFlag();

				strCondition = "update PrpTdangerUnit set " + "riskLevel ='"
						+ escapeSql(hiRiskLevel) + "', " + "riskLevelDesc ='"
						+ escapeSql(riskLevelDesc) + "', " + "itemKind ='" + escapeSql(itemKind)
						+ "', " + "retCurrency ='" + escapeSql(retCurrency) + "', "
						+ "retentionValue ='" + escapeSql(retValue) + "', " + "flag ='"
						+ escapeSql(dangerFlag) + "' " + "where proposalno ='"
						+ escapeSql(businessNo) + "'";

			} else if (businessType.equals("P")) {
				// 危险单位表
				DBPrpCdangerUnit dbPrpCdangerUnit = new DBPrpCdangerUnit(dbManager);
				dbPrpCdangerUnit.findByPrimaryKey(businessNo, 1);

				PrpCdangerUnitDto tempDto = (PrpCdangerUnitDto) iterator.next();
				hiRiskLevel = tempDto.getRiskLevel();
				riskLevelDesc = tempDto.getRiskLevelDesc();
				itemKind = tempDto.getItemKind();
				retCurrency = tempDto.getRetCurrency();
				retValue = String.valueOf(tempDto.getRetentionValue());
				dangerFlag = tempDto.getFlag();

				strCondition = "update PrpCdangerUnit set " + "riskLevel ='"
						+ escapeSql(hiRiskLevel) + "', " + "riskLevelDesc ='"
						+ escapeSql(riskLevelDesc) + "', " + "itemKind ='" + escapeSql(itemKind)
						+ "', " + "retCurrency ='" + escapeSql(retCurrency) + "', "
						+ "retentionValue ='" + escapeSql(retValue) + "', " + "flag ='"
						+ escapeSql(dangerFlag) + "' " + "where policyNo ='" + escapeSql(businessNo)
						+ "'";
			} else if (businessType.equals("E")) {
				// P表
			}
			// Endorsements build no statement, so the update is skipped for them; an empty
			// collection also writes nothing.
			if (!strCondition.equals("")) {
				new DBUpdateReinsDangerRiskInfo().updateReinsDangerRiskInfo(strCondition, dbManager);
			}
		}

	}

	/**
	 * 按条件查询自留额配置
	 * 
	 * @return Collection
	 * @throws Exception
	 */
	public Collection getFhRetenValue(String strCondition, DBManager dbManager)
			throws Exception {
		// Returns whatever findByConditions yields for the condition; the condition is used as
		// given.
		Collection retenColl = null;
		DBFhReten dbFhReten = new DBFhReten(dbManager);
		retenColl = dbFhReten.findByConditions(strCondition);
		return retenColl;
	}

	/**
	 * 更新危险单位表的disFee
	 * 
	 * @param dbManager
	 * 
	 * @return void
	 * @throws Exception
	 */
	public void updateDisFee(String certiNo, String certiType,
			DBManager dbManager) throws Exception {
		// Spreads the document's dis premium across its danger units by share: each unit receives
		// disFee × dangerShare / 100, rounded to two decimals. Example: 1000.00 with a share of
		// 33.333 gives 333.33. Endorsements and other types change nothing.
		DecimalFormat idecimalFormat = new DecimalFormat("0.00");

		BLPrpMiddleCost blMiddleCostAction = new BLPrpMiddleCost();

		String conditions = "";
		Collection prpDangerUnitDtoList = null;
		Iterator iterator = null;
		PrpTdangerUnitDto prpTdangerUnitDto = null;
		PrpCdangerUnitDto prpCdangerUnitDto = null;

		BLPrpTdangerUnitAction blPrpTdangerUnitAction = new BLPrpTdangerUnitAction();
		BLPrpCdangerUnitAction blPrpCdangerUnitAction = new BLPrpCdangerUnitAction();

		double disFee = 0;

		// 危险单位表
		if (certiType.equals("T")) {
			conditions = " ProposalNo = '" + escapeSql(certiNo) + "'";

			prpDangerUnitDtoList = blPrpTdangerUnitAction.findByConditions(dbManager,
							conditions);

			// With no danger units the method returns before getDisPremiumT is called, so that
			// lookup is only made when there is something to update.
			if (prpDangerUnitDtoList == null
					|| prpDangerUnitDtoList.size() <= 0) {
				return;
			}

			disFee = blMiddleCostAction.getDisPremiumT(certiNo);

			iterator = prpDangerUnitDtoList.iterator();
			while (iterator.hasNext()) {

				prpTdangerUnitDto = (PrpTdangerUnitDto) iterator.next();

				// A DecimalFormat with pattern 0.00 rounds half-even, so an exact 0.125 becomes
				// 0.12 while 0.135 becomes 0.14, before parseDouble turns the text back into a
				// number.
				prpTdangerUnitDto.setDisFee(Double
						.parseDouble(idecimalFormat.format(disFee
								* prpTdangerUnitDto.getDangerShare() / 100)));

				// Each unit is updated as soon as its own figure is computed.
				blPrpTdangerUnitAction.update(dbManager, prpTdangerUnitDto);
			}

		} else if (certiType.equals("P"))
		{
			conditions = " PolicyNo = '" + escapeSql(certiNo) + "'";

			prpDangerUnitDtoList = blPrpCdangerUnitAction.findByConditions(dbManager,
							conditions);

			if (prpDangerUnitDtoList == null
					|| prpDangerUnitDtoList.size() <= 0) {
				return;
			}

			// The policy branch repeats the same proportional spread with getDisPremiumC and the
			// policy danger units.
			disFee = blMiddleCostAction.getDisPremiumC(certiNo);

			iterator = prpDangerUnitDtoList.iterator();
			while (iterator.hasNext()) {

				prpCdangerUnitDto = (PrpCdangerUnitDto) iterator.next();

				prpCdangerUnitDto.setDisFee(Double
						.parseDouble(idecimalFormat.format(disFee
								* prpCdangerUnitDto.getDangerShare() / 100)));

				blPrpCdangerUnitAction.update(dbManager, prpCdangerUnitDto);
			}

		}
	}

	/**
	 * 判断危险项目中是否有险种2799且险别代码以2开头的记录
	 * 
	 * @param certiNo
	 * @param certiType
	 * @param dbManager
	 * 
	 * @return boolean
	 * @throws Exception
	 */
	public boolean includeHealthKindCode(String certiNo, String certiType,
			DBManager dbManager) throws Exception {

		// True when at least one danger item of the document has risk 2799 and a kind code
		// starting with 2. For a type other than T, P or E no query runs, the list stays null and
		// the result is false.
		boolean includeHealth = false;

		String conditions = "";
		Collection prpDangerItemDtoList = null;

		if (certiType.equals("T"))// ProposalNo
		{
			// 危险项目表
			conditions = " ProposalNo = '" + escapeSql(certiNo)
					+ "' And RiskCode='2799' And KindCode Like '2%'";
			prpDangerItemDtoList = new BLPrpTdangerItemAction().findByConditions(dbManager,
							conditions);

		} else if (certiType.equals("P"))// PolicyNo
		{
			conditions = " PolicyNo = '" + escapeSql(certiNo)
					+ "' And RiskCode='2799' And KindCode Like '2%'";
			prpDangerItemDtoList = new BLPrpCdangerItemAction().findByConditions(dbManager,
							conditions);

		} else if (certiType.equals("E"))// EndorseNo
		{
			conditions = " EndorseNo = '" + escapeSql(certiNo)
					+ "' And RiskCode='2799' And KindCode Like '2%'";
			prpDangerItemDtoList = new BLPrpPdangerItemAction().findByConditions(
					dbManager, conditions);

		}
		// A null list and an empty list both count as no match.
		if (prpDangerItemDtoList != null && prpDangerItemDtoList.size() > 0) {
			includeHealth = true;
		} else {
			includeHealth = false;
		}

		return includeHealth;
	}

	/**
	 * Reads the REINS_OFFLINE_RISK setting for the company, and for head office code 0000000000
	 * only when the company has none. The result is true when a setting exists and its value is
	 * anything but 1, and false when no setting exists at either level.
	 */
	public boolean ifOfflineCalRisk(String riskCode,String comCode,DBManager dbManager) throws Exception {

		boolean ifOffLineCalFlag = false;

		BLPrpDriskConfigAction blPrpDriskConfigAction = new BLPrpDriskConfigAction();
		// 标志位
		PrpDriskConfigDto prpDriskConfigDto = new PrpDriskConfigDto();

		// 先按机构查配置，查不到再取总公司配置
		prpDriskConfigDto = blPrpDriskConfigAction.findByPrimaryKey(dbManager,
				comCode, riskCode, "REINS_OFFLINE_RISK");
		if (prpDriskConfigDto == null) {
			prpDriskConfigDto = blPrpDriskConfigAction.findByPrimaryKey(
					dbManager, "0000000000", riskCode, "REINS_OFFLINE_RISK");
		}
		if (prpDriskConfigDto != null
				&& !(prpDriskConfigDto.getConfigValue().equals("1"))) {
			ifOffLineCalFlag = true;
		} else {
			ifOffLineCalFlag = false;
		}

		return ifOffLineCalFlag;
	}

	public boolean ifTreatyValid(String uwYear, DBManager dbManager)
			throws Exception {
		// True as soon as at least one fhpriority row exists for the year; getUwYear relies on it
		// to decide whether to fall back to the current year.
		boolean ifTreatyValidFlag = false;
		BLFhPriorityAction blFhPriorityAction = new BLFhPriorityAction();
		int count = 0;
		count = blFhPriorityAction.getCount(dbManager, " UwYear = '" + escapeSql(uwYear) + "'");
		if (count == 0) {
			ifTreatyValidFlag = false;
		} else {
			ifTreatyValidFlag = true;
		}

		return ifTreatyValidFlag;
	}

	public boolean ifRetenConfigValid(String uwYear, String riskCode,
			DBManager dbManager) throws Exception {
		// True when fhreten has any row for the year and risk; evaluateDangerRisk relies on it to
		// decide whether to fall back to the current year.
		boolean ifRetenConfigValid = false;
		BLFhRetenAction blFhRetenAction = new BLFhRetenAction();
		int count = 0;
		count = blFhRetenAction.getCount(dbManager, " UwYear = '" + escapeSql(uwYear)
				+ "' and RiskCode = '" + escapeSql(riskCode) + "'");
		if (count == 0) {
			ifRetenConfigValid = false;
		} else {
			ifRetenConfigValid = true;
		}
		return ifRetenConfigValid;
	}

	/**
	 * 比较分保比例和入账最大限制比例，如果入账最大限制比例大于分保比例，则用入账最大限制比例的值；否则还用原来的分保限制比例
	 * 
	 * @return double
	 * @throws Exception
	 */
	public double getCoinsLimitRate(Collection prpdangerCoinsDtoList,
			FhTreatyDto fhTreatyDto, String optType) throws Exception {

		// Adds up the coinsRate of rows whose coins type is 1 or 2 and returns the larger of that
		// sum and the treaty's coinsLimitRate. Example: a limit of 60 with rows of type 1 at 40,
		// type 2 at 30 and type 3 at 20 gives 70. A null list, or an optType other than T, P or E,
		// returns the treaty limit unchanged.
		Iterator iterator = null;
		double baseRate = 0;
		double coinsLimitRate = 0;

		coinsLimitRate = fhTreatyDto.getCoinsLimitRate();

		if (prpdangerCoinsDtoList == null) {
			return coinsLimitRate;
		}

		iterator = prpdangerCoinsDtoList.iterator();

		if (optType.equals("T")) {

			PrpTdangerCoinsDto prpTdangerCoinsDto = null;

			while (iterator.hasNext()) {
				prpTdangerCoinsDto = (PrpTdangerCoinsDto) iterator.next();

				// Each row's type decides whether its rate counts; rows of any other type add
				// nothing.
				if (prpTdangerCoinsDto.getCoinsType().equals("1")
						|| prpTdangerCoinsDto.getCoinsType().equals("2")) {
					baseRate += prpTdangerCoinsDto.getCoinsRate();
				}

			}

		} else if (optType.equals("P")) {

			PrpCdangerCoinsDto prpCdangerCoinsDto = null;

			while (iterator.hasNext()) {
				prpCdangerCoinsDto = (PrpCdangerCoinsDto) iterator.next();

				if (prpCdangerCoinsDto.getCoinsType().equals("1")
						|| prpCdangerCoinsDto.getCoinsType().equals("2")) {
					baseRate += prpCdangerCoinsDto.getCoinsRate();
				}
			}

		} else if (optType.equals("E")) {

			PrpPdangerCoinsDto prpPdangerCoinsDto = null;

			while (iterator.hasNext()) {
				prpPdangerCoinsDto = (PrpPdangerCoinsDto) iterator.next();

				if (prpPdangerCoinsDto.getCoinsType().equals("1")
						|| prpPdangerCoinsDto.getCoinsType().equals("2")) {
					baseRate += prpPdangerCoinsDto.getCoinsRate();
				}

			}
		}

		// The limit can only rise: a sum below the treaty limit leaves the treaty value in place.
		if (baseRate > coinsLimitRate) {
			coinsLimitRate = baseRate;
		}
		return coinsLimitRate;
	}

	/**
	 * getValidTreatyAll
	 * @return Collection
	 * @throws Exception
	 */
	public Collection getValidTreatyAll(String startDate, String uwyear,
			String comCode, String riskCode, String businessType,
			DBManager dbManager) throws Exception {
		// The province code comes from getProvinceComCodeForReins, which walks up the company
		// tree; it and every argument are escaped before being concatenated into the condition.
		String centerCode = escapeSql(this.getProvinceComCodeForReins(dbManager,comCode));
		startDate = escapeSql(startDate);
		uwyear = escapeSql(uwyear);
		riskCode = escapeSql(riskCode);
		businessType = escapeSql(businessType);
		Collection treatyResult = null;
		DBFhPriority dbFhPriority = new DBFhPriority(dbManager);

		//按业务类型做约束
		if (!"".equals(businessType)) {
			// Selects fhpriority rows for the year whose treaty covers the start date and either
			// is linked to the risk for the province (matched as a substring), for head office or
			// for no company, or has treaty type 82, 81, 91 or 92 whatever the risk. A non-empty
			// businessType also requires the risk link to carry that type or 99.
			String condition = " treatyno in (select treatyno from fhtreaty where  SYLARIX_to_date('"
					+ startDate
					+ "','yyyy-mm-dd') >=startdate "
					+ " and SYLARIX_to_date('"
					+ startDate
					+ "','yyyy-mm-dd')<= enddate   "

					+ " and (treatyno in                                                "
					+ "       (select treatyno                                           "
					+ "          from fhrisk                                             "
					+ "         where riskcode = '"
					+ riskCode
					+ "'                          "
					+ "           and (businessType = '"
					+ businessType
					+ "' or businessType = '99' ) "
					+ "           and (comcode like '%"
					+ centerCode
					+ "%' or                "
					+ "               comcode = '0000000000' or comcode is null)) or     "
					+ "       treatytype in ('82', '81', '91', '92')))                   "
					+ " and uwyear='" + uwyear + "' order by priorityno";
			
			// Rows come back ordered by priority number, which getTreatyUwYear relies on when it
			// takes the first one.
			treatyResult = dbFhPriority.findByConditions(condition);
		} else {
			String condition = " treatyno in (select treatyno from fhtreaty where  SYLARIX_to_date('"
					+ startDate
					+ "','yyyy-mm-dd') >=startdate "
					+ " and SYLARIX_to_date('"
					+ startDate
					+ "','yyyy-mm-dd')<= enddate   "

					+ " and (treatyno in                                                "
					+ "       (select treatyno                                           "
					+ "          from fhrisk                                             "
					+ "         where riskcode = '"
					+ riskCode
					+ "'                          "
					+ "           and (comcode like '%"
					+ centerCode
					+ "%' or                "
					+ "               comcode = '0000000000' or comcode is null)) or     "
					+ "       treatytype in ('82', '81', '91', '92')))                   "
					+ " and uwyear='" + uwyear + "' order by priorityno";
			
			treatyResult = dbFhPriority.findByConditions(condition);
		}
		return treatyResult;
	}

	/**
	 * getUnValidTreaty 
	 * @return Collection
	 * @throws Exception
	 */
	public Collection getUnValidTreaty(String startDate, String uwyear,
			String comCode, String riskCode, String businessType,
			DBManager dbManager) throws Exception {

		// Same query as getValidTreatyAll with one more condition, stateflag != '4', so only
		// treaties in other states are returned.
		String centerCode = escapeSql(this.getProvinceComCodeForReins(dbManager,comCode));
		startDate = escapeSql(startDate);
		uwyear = escapeSql(uwyear);
		riskCode = escapeSql(riskCode);
		businessType = escapeSql(businessType);

		Collection treatyResult = null;
		DBFhPriority dbFhPriority = new DBFhPriority(dbManager);

		if (!"".equals(businessType)) {
			String condition = " treatyno in (select treatyno from fhtreaty where  SYLARIX_to_date('"
					+ startDate
					+ "','yyyy-mm-dd') >=startdate "
					+ " and SYLARIX_to_date('"
					+ startDate
					+ "','yyyy-mm-dd')<= enddate  and stateflag != '4' "

					+ " and (treatyno in                                                "
					+ "       (select treatyno                                           "
					+ "          from fhrisk                                             "
					+ "         where riskcode = '"
					+ riskCode
					+ "'                          "
					+ "           and (businessType = '"
					+ businessType
					+ "' or businessType = '99' ) "
					+ "           and (comcode like '%"
					+ centerCode
					+ "%' or                "
					+ "               comcode = '0000000000' or comcode is null)) or     "
					+ "       treatytype in ('82', '81', '91', '92')))                   "
					+ " and uwyear='" + uwyear + "' order by priorityno";
			
			treatyResult = dbFhPriority.findByConditions(condition);
		} else {
			String condition = " treatyno in (select treatyno from fhtreaty where  SYLARIX_to_date('"
					+ startDate
					+ "','yyyy-mm-dd') >=startdate "
					+ " and SYLARIX_to_date('"
					+ startDate
					+ "','yyyy-mm-dd')<= enddate  and stateflag != '4' "

					+ " and (treatyno in                                                "
					+ "       (select treatyno                                           "
					+ "          from fhrisk                                             "
					+ "         where riskcode = '"
					+ riskCode
					+ "'                          "
					+ "           and (comcode like '%"
					+ centerCode
					+ "%' or                "
					+ "               comcode = '0000000000' or comcode is null)) or     "
					+ "       treatytype in ('82', '81', '91', '92')))                   "
					+ " and uwyear='" + uwyear + "' order by priorityno";
			
			treatyResult = dbFhPriority.findByConditions(condition);
		}
		return treatyResult;
	}

	/**
	 * getValidTreaty query db: fh_priority
	 * 
	 * @return Collection
	 * @throws Exception
	 */
	public Collection getValidTreaty(String startDate, String uwyear,
			DBManager dbManager) throws Exception {
		// Filters only by start date, year and stateflag 4, with no risk or company condition,
		// ordered by priority number.
		startDate = escapeSql(startDate);
		uwyear = escapeSql(uwyear);
		Collection treatyResult = null;
		DBFhPriority dbFhPriority = new DBFhPriority(dbManager);
		String condition = " treatyno in (select treatyno from fhtreaty where  SYLARIX_to_date('"
				+ startDate
				+ "','yyyy-mm-dd') >=startdate "
				+ "and SYLARIX_to_date('"
				+ startDate
				+ "','yyyy-mm-dd')<= enddate  and stateflag = '4' ) "
				+ "and uwyear='" + uwyear + "' order by priorityno";
		
		treatyResult = dbFhPriority.findByConditions(condition);

		return treatyResult;
	}


	/**
	 * 危险单位数据的调差主方法
	 * 
	 * @param endorseNo
	 * @param dbManager
	 * @throws Exception
	 */
	public void doAdjustPDanger(String endorseNo, PrpPmainDto prpPmainDto, DBManager dbManager) throws Exception {
		// Checks and adjusts each difference row in turn: a premium gap above 2 or a share gap
		// above 1, in either direction, throws. Rows before the failing one have already been
		// updated through dbManager. Example: a premium gap of 1.5 and a share gap of 0.3 are
		// adjusted, while a premium gap of 2.5 stops the call.
		Collection messageList = getPDangerItemDifference(endorseNo, prpPmainDto.getPolicyNo(), prpPmainDto.getRiskCode(), dbManager);
		String errorMessage = "";
		PrpPdangerItemDto prpPdangerItemErrorDto = null;
		if (messageList.size() > 0) {
			Iterator iteratorMessage = messageList.iterator();
			while (iteratorMessage.hasNext()) {
				prpPdangerItemErrorDto = (PrpPdangerItemDto) iteratorMessage.next();
				if (Math.abs(prpPdangerItemErrorDto.getPremium()) > 2) {
					errorMessage = "险别 " + prpPdangerItemErrorDto.getKindName() + "的标的项目" + prpPdangerItemErrorDto.getItemDetailName() + "的危险单位和投保单原标的项目保费误差过大，无法调差！";
					throw new Exception(errorMessage);
				}
				if (Math.abs(prpPdangerItemErrorDto.getDangerkindshare()) > 1) {
					errorMessage = "险别 " + prpPdangerItemErrorDto.getKindName() + " 标的项目 " + prpPdangerItemErrorDto.getItemDetailName() + " 危险单位险别总占比不等于100且误差比较大，无法调差！";
					throw new Exception(errorMessage);
				}
				// Only rows that passed both limits reach the adjustment, one row at a time.
				adjustPDangerItemDifference(prpPdangerItemErrorDto, dbManager);
			}
		}
	}

	/**
	 * 获取批单对应的投保单，按照标的项目汇总统计的（批单）标的危险单位中的保费和中的占比总和与（投保单）标的保费和中的占比总和存在差异的标的项目信息
	 * 
	 * @param endorseno
	 * @param riskCode
	 * @param dbManager
	 * @throws Exception
	 */
	public Collection getPDangerItemDifference(String endorseno, String policyno, String riskCode, DBManager dbManager) throws Exception {
		// For each kind and item, subtracts the endorsement danger items' premium plus chgpremium,
		// and their danger shares, from the policy item-kind premium and a fixed share of 100.
		// Example: a policy premium of 1000 against danger premiums of 600 and 399 gives 1, and
		// shares of 60 and 39.5 give 0.5. Only rows with a non-zero premium or share gap are
		// returned.
		String checkSql = " select kk.kindcode, kk.kindname, kk.itemcode, kk.itemdetailname, kk.sumpremium, kk.dangerkindshare " + " from (select k.kindcode, " + "       k.kindname, " + "       k.itemcode, " + "       k.itemdetailname, " + "       sum(k.premium) as sumpremium, " + "       sum(k.dangerkindshare) as dangerkindshare " + "  from (select m.kindcode, " + "               m.kindname, " + "               m.itemcode, " + "               m.itemdetailname, " + "               -sum(m.premium+m.chgpremium) as premium, "
				+ "               -sum(m.dangerkindshare) as dangerkindshare " + "          from prppdangeritem m " + "         where m.endorseno = '" + endorseno + "'" + "          group by m.kindcode, m.kindname, m.itemcode,m.itemdetailname" + "         union all" + "         select t.kindcode," + "                t.kindname," + "                t.itemcode," + "                t.itemdetailname," + "                sum(t.premium) as sumpremium," + "                100 as dangerkindshare" + "           from prpcpitemkind t"
				+ "          where t.policyno = '" + policyno + "'" + "          group by t.kindcode, t.kindname,t.itemcode,t.itemdetailname) k" + "  group by k.kindcode, k.kindname,k.itemcode,k.itemdetailname) kk" + " where  kk.sumpremium != 0 or kk.dangerkindshare != 0";
		// For risks 2714 and 3221 the policy side is grouped by rationtype, used as the item code,
		// so it lines up with the danger items' item codes.
		if ("2714".equals(riskCode) || "3221".equals(riskCode)) {
			checkSql = " select kk.kindcode, kk.kindname, kk.itemcode, kk.itemdetailname, kk.sumpremium, kk.dangerkindshare " + " from (select k.kindcode, " + "       k.kindname, " + "       k.itemcode, " + "       k.itemdetailname, " + "       sum(k.premium) as sumpremium, " + "       sum(k.dangerkindshare) as dangerkindshare " + "  from (select m.kindcode, " + "               m.kindname, " + "               m.itemcode, " + "               m.itemdetailname, " + "               -sum(m.premium+m.chgpremium) as premium, "
					+ "               -sum(m.dangerkindshare) as dangerkindshare " + "          from prppdangeritem m " + "         where m.endorseno = '" + endorseno + "'" + "          group by m.kindcode, m.kindname, m.itemcode,m.itemdetailname" + "         union all" + "         select t.kindcode," + "                t.kindname," + "                t.rationtype as itemcode," + "                t.itemdetailname," + "                sum(t.premium) as sumpremium," + "                100 as dangerkindshare"
					+ "           from prpcpitemkind t" + "          where t.policyno = '" + policyno + "'" + "          group by t.kindcode, t.kindname,t.rationtype,t.itemdetailname) k" + "  group by k.kindcode, k.kindname,k.itemcode,k.itemdetailname) kk" + " where  kk.sumpremium != 0 or kk.dangerkindshare != 0";
		}
		ResultSet resultSet = dbManager.executeQuery(checkSql);
		Collection arrayList = new ArrayList();
		PrpPdangerItemDto prpPdangerItemErrorDto = null;
		while (resultSet.next()) {
			prpPdangerItemErrorDto = new PrpPdangerItemDto();
			prpPdangerItemErrorDto.setEndorseNo(endorseno);
			// Columns are read by position, matching the outer select: kind code, kind name, item
			// code, item name, premium gap, share gap.
			prpPdangerItemErrorDto.setKindCode(dbManager.getString(resultSet, 1));
			prpPdangerItemErrorDto.setKindName(dbManager.getString(resultSet, 2));
			prpPdangerItemErrorDto.setItemCode(dbManager.getString(resultSet, 3));
			prpPdangerItemErrorDto.setItemDetailName(dbManager.getString(resultSet, 4));
			prpPdangerItemErrorDto.setPremium(dbManager.getDouble(resultSet, 5));
			prpPdangerItemErrorDto.setDangerkindshare(dbManager.getDouble(resultSet, 6));
			arrayList.add(prpPdangerItemErrorDto);
		}
		return arrayList;
	}

	/**
	 * 对系统自动调整的标的项目的调整（调整保费差异和占比差异）
	 * 
	 * @param prpPdangerItemErrorDto
	 * @param dbManager
	 * @throws Exception
	 */
	public void adjustPDangerItemDifference(PrpPdangerItemDto prpPdangerItemErrorDto, DBManager dbManager) throws Exception {
		// 调整危险单位标的中最大的危险单位的标的保费
		String adjustItemSql = " update prppdangeritem m set m.chgpremium  = m.chgpremium + " + prpPdangerItemErrorDto.getPremium() + "," + " m.dangerkindshare = m.dangerkindshare + " + prpPdangerItemErrorDto.getDangerkindshare() + " where m.endorseno = '" + prpPdangerItemErrorDto.getEndorseNo() + "'" + " and m.itemcode = '" + prpPdangerItemErrorDto.getItemCode() + "'" + " and m.kindcode= '" + prpPdangerItemErrorDto.getKindCode() + "'" + " and m.dangerno in" + " (select max(m.dangerno)" + "   from prppdangeritem m" + "  where m.endorseno = '" + prpPdangerItemErrorDto.getEndorseNo() + "'" + "    and m.kindcode = '" + prpPdangerItemErrorDto.getKindCode() + "'" + "    and m.itemcode = '"
				+ prpPdangerItemErrorDto.getItemCode() + "')";
		// Both gaps are added to the danger item with the highest danger number for the same
		// endorsement, kind and item, so the danger items then sum to the policy figures. Zero
		// rows updated raises an exception.
		int adjustItemSize = dbManager.executeUpdate(adjustItemSql);
		if (adjustItemSize <= 0) {
			throw new Exception("危险单位标的数据调差出险错误！");
		}
		// 调整危险单位中最大的那个危险单位的保费
		String adjustUnitSql = " update prppdangerunit t set t.chgpremium = t.chgpremium + " + prpPdangerItemErrorDto.getPremium() + " where t.endorseno = '" + prpPdangerItemErrorDto.getEndorseNo() + "'" + "  and t.dangerno in" + "      (select max(m.dangerno)" + "         from prppdangeritem m" + "        where m.endorseno = '" + prpPdangerItemErrorDto.getEndorseNo() + "'" + "          and m.kindcode = '" + prpPdangerItemErrorDto.getKindCode() + "'" + "          and m.itemcode = '" + prpPdangerItemErrorDto.getItemCode() + "')";
		// The same premium gap is added to the chgpremium of that highest-numbered danger unit, so
		// the unit total moves with its item.
		int adjustUnitSize = dbManager.executeUpdate(adjustUnitSql);
		if (adjustUnitSize <= 0) {
			throw new Exception("危险单位数据调差出险错误！");
		}
	}

	/**
	 * @Description 判断是否允许调差
	 * @return String 返回提示信息（允许调差为空，不允许调差返回提示信息）
	 * @throws Exception
	 */
	public String whetherRegulateDifference(String endorseNo, List<EndorseDifferenceDto> endorseDifferenceDtoFaileList, DBManager dbManager) throws Exception {
		// A row fails when its premium difference is above 0.5 or its share difference above 0.1.
		// For example, a premium difference of 0.6 fails, while 0.4 with a share difference of
		// 0.05 passes. Every failing row is added to the caller's list, and the returned text
		// stays empty only when no row fails.
		String content = "";
		boolean RegulateDifferenceFlag = true;
		List<EndorseDifferenceDto> endorseDifferenceDtoList = getEndorseDifference(endorseNo, dbManager);
		for (int i = 0; i < endorseDifferenceDtoList.size(); i++) {
			EndorseDifferenceDto endorseDifferenceDto = endorseDifferenceDtoList.get(i);
			double difpremium = endorseDifferenceDto.getDifpremium();
			double difdangerkindshare = endorseDifferenceDto.getDifdangerkindshare();
			if (difpremium > 0.5 || difdangerkindshare > 0.1) {
				RegulateDifferenceFlag = false;
				endorseDifferenceDtoFaileList.add(endorseDifferenceDto);
			}
		}
		if (!RegulateDifferenceFlag) {
			content = "某一险别的变化保费的差额大于0.5元或者险别占比的差额大于0.1%，不允许调差，从而不能进行分批试算！";
		}
		return content;
	}

	/**
	 * @Description 根据传入批单号调整批单再保数据
	 * @return void
	 * @throws Exception
	 */
	public void regulateDifference(String endorseNo, DBManager dbManager) throws Exception {
		// For each difference row, the item, unit, tot, plan and coinsurance records of the
		// highest danger are adjusted in that order. The unit DTO returned after its update is
		// handed to the coinsurance step, which reads the new chgPremium from it.
		List<EndorseDifferenceDto> endorseDifferenceDtoList = getEndorseDifference(endorseNo, dbManager);
		for (int i = 0; i < endorseDifferenceDtoList.size(); i++) {
			EndorseDifferenceDto endorseDifferenceDto = endorseDifferenceDtoList.get(i);
			regulatePrpPdangerItem(endorseNo, endorseDifferenceDto, dbManager);
			PrpPdangerUnitDto prpPdangerUnitDto = regulatePrpPdangerUnit(endorseNo, endorseDifferenceDto, dbManager);
			regulatePrpPdangerTot(endorseNo, endorseDifferenceDto, dbManager);
			regulatePrPdangerPlan(endorseNo, endorseDifferenceDto, dbManager);
			regulatePrpPdangerCoins(endorseNo, endorseDifferenceDto, prpPdangerUnitDto, dbManager);
		}
	}

	/**
	 * @Description 获取批单调差差额
	 * @return List<EndorseDifferenceDto> 获取设置后的批单调差差额
	 * @throws Exception
	 */
	public List<EndorseDifferenceDto> getEndorseDifference(String endorseNo, DBManager dbManager) throws Exception {
		// For each item-kind serial: the endorsement's item-kind amount and premium plus their
		// changes, with a share of 100, minus the danger items' amount, premium and share for rows
		// with a non-null flag. When an item-kind flag starts with I, DECODE counts only the
		// change part. Example: premium 500 plus change 20 against danger items of 300 and 219.7
		// gives 0.3.
		List<EndorseDifferenceDto> endorseDifferenceDtoList = new ArrayList<EndorseDifferenceDto>();
		getPolicyNoByEndorseNo(endorseNo, dbManager);
		StringBuffer sqlBuffer = new StringBuffer();
		sqlBuffer.append(" select   d.serialno as serialno, ");
		sqlBuffer.append(" p.itemdetailname as itemdetailname, ");
		sqlBuffer.append(" d.amount as difamount, ");
		sqlBuffer.append(" d.premium as difpremium, ");
		sqlBuffer.append(" d.dangerkindshare as difdangerkindshare ");
		sqlBuffer.append(" from     (select   serialno, ");
		sqlBuffer.append(" sum(amount) as amount, ");
		sqlBuffer.append(" sum(premium) as premium, ");
		sqlBuffer.append(" sum(dangerkindshare) as dangerkindshare ");
		sqlBuffer.append(" from     (select   itemkindno as serialno, ");
		sqlBuffer.append(" sum(decode(substr(flag,1,1),'I',0, ");
		sqlBuffer.append(" amount) + chgamount) as amount, ");
		sqlBuffer.append(" sum(decode(substr(flag,1,1),'I',0, ");
		sqlBuffer.append(" premium) + chgpremium) as premium, ");
		sqlBuffer.append(" 100 as dangerkindshare ");
		sqlBuffer.append(" from     prppitemkind ");
		sqlBuffer.append(" where    endorseno = '" + endorseNo + "' ");
		sqlBuffer.append(" group by itemkindno ");
		sqlBuffer.append(" union all ");
		sqlBuffer.append(" select   serialno, ");
		sqlBuffer.append(" (-1) * sum(amount + chgamount) as amount, ");
		sqlBuffer.append(" (-1) * sum(premium + chgpremium) as premium, ");
		sqlBuffer.append(" (-1) * sum(dangerkindshare) as dangerkindshare ");
		sqlBuffer.append(" from     prppdangeritem ");
		sqlBuffer.append(" where    endorseno = '" + endorseNo + "' ");
		sqlBuffer.append(" and flag is not null ");
		sqlBuffer.append(" group by serialno) t ");
		sqlBuffer.append(" group by serialno) d, ");
		sqlBuffer.append(" (select itemkindno, ");
		sqlBuffer.append(" itemdetailname ");
		sqlBuffer.append(" from   prppitemkind ");
		sqlBuffer.append(" where  endorseno = '" + endorseNo + "') p ");
		// The join on itemkindno adds the item name, and ordering by serial keeps the regulate
		// steps in a fixed sequence.
		sqlBuffer.append(" where    d.serialno = p.itemkindno ");
		sqlBuffer.append(" order by d.serialno ");
		// All five values per row are read by column name into one EndorseDifferenceDto each.
		ResultSet resultSet = dbManager.executeQuery(sqlBuffer.toString());
		while (resultSet.next()) {
			EndorseDifferenceDto endorseDifferenceDto = new EndorseDifferenceDto();
			endorseDifferenceDto.setSerialno(resultSet.getInt("serialno"));
			endorseDifferenceDto.setItemdetailname(resultSet.getString("itemdetailname"));
			endorseDifferenceDto.setDifamount(resultSet.getDouble("difamount"));
			endorseDifferenceDto.setDifpremium(resultSet.getDouble("difpremium"));
			endorseDifferenceDto.setDifdangerkindshare(resultSet.getDouble("difdangerkindshare"));
			endorseDifferenceDtoList.add(endorseDifferenceDto);
		}
		resultSet.close();
		return endorseDifferenceDtoList;
	}

	/**
	 * 根据批单号获取对应的原保单号
	 * 
	 * @param endorseNo
	 * @param dbManager
	 * @return
	 * @throws Exception
	 */
	public String getPolicyNoByEndorseNo(String endorseNo, DBManager dbManager) throws Exception {
		// Reads the policy number from the endorsement main record, which must exist for the call
		// to succeed.
		DBPrpPmain dbPrpPmain = new DBPrpPmain(dbManager);
		PrpPmainDto PrpPmainDto = dbPrpPmain.findByPrimaryKey(endorseNo);
		String policyNo = PrpPmainDto.getPolicyNo();
		return policyNo;
	}
	
	/**
	 * @Description 调整再保危险单位标的
	 * @return void
	 * @throws Exception
	 */
	public void regulatePrpPdangerItem(String endorseNo, EndorseDifferenceDto endorseDifferenceDto, DBManager dbManager) throws Exception {
		// Both the stored value and the difference are rounded to two decimals before they are
		// added, so a chgPremium of 10.004 plus a difference of 0.3 gives 10.3. The item row at
		// the highest danger number for the serial must exist.
		DecimalFormat deformat = new DecimalFormat("0.00"); 
		int finaldangerno = getRegulateItemFinalDangerUnit(endorseNo,endorseDifferenceDto,dbManager);
		int serialNo = endorseDifferenceDto.getSerialno();
		double difPremium = endorseDifferenceDto.getDifpremium();
		double difDangerkindshare = endorseDifferenceDto.getDifdangerkindshare();
		DBPrpPdangerItem dbPrpPdangerItem = new DBPrpPdangerItem(dbManager);
		PrpPdangerItemDto prpPdangerItemDto = dbPrpPdangerItem.findByPrimaryKey(endorseNo, finaldangerno, serialNo);
		prpPdangerItemDto.setChgPremium(Double.parseDouble(deformat.format(prpPdangerItemDto.getChgPremium()))+Double.parseDouble(deformat.format(difPremium)));
		prpPdangerItemDto.setDangerkindshare(Double.parseDouble(deformat.format(prpPdangerItemDto.getDangerkindshare()))+Double.parseDouble(deformat.format(difDangerkindshare)));
		dbPrpPdangerItem.update(prpPdangerItemDto);
	}
	
	/**
	 * @Description 调整再保危险单位
	 * @return PrpPdangerUnitDto
	 * @throws Exception
	 */
	public PrpPdangerUnitDto regulatePrpPdangerUnit(String endorseNo, EndorseDifferenceDto endorseDifferenceDto, DBManager dbManager) throws Exception {
		// A missing unit row is skipped and null is returned, which the coinsurance step treats as
		// nothing to do.
		DecimalFormat deformat = new DecimalFormat("0.00"); 
		int finaldangerno = getRegulateItemFinalDangerUnit(endorseNo,endorseDifferenceDto,
				dbManager);
		double difPremium = endorseDifferenceDto.getDifpremium();
		DBPrpPdangerUnit dbPrpPdangerUnit = new DBPrpPdangerUnit(dbManager);
		PrpPdangerUnitDto prpPdangerUnitDto = dbPrpPdangerUnit
				.findByPrimaryKey(endorseNo, finaldangerno);
		if (prpPdangerUnitDto != null) {
			prpPdangerUnitDto.setChgPremium(Double.parseDouble(deformat.format(prpPdangerUnitDto.getChgPremium()))+Double.parseDouble(deformat.format(difPremium)));
			dbPrpPdangerUnit.update(prpPdangerUnitDto);
		}
		return prpPdangerUnitDto;
	}
	
	/**
	 * @Description 调整再保总的保费
	 * @return void
	 * @throws Exception
	 */
	public void regulatePrpPdangerTot(String endorseNo, EndorseDifferenceDto endorseDifferenceDto, DBManager dbManager) throws Exception {
		// The tot record is found through the currency of the adjusted item row, and the item row
		// must exist to supply it.
		DecimalFormat deformat = new DecimalFormat("0.00"); 
		int finaldangerno = getRegulateItemFinalDangerUnit(endorseNo,endorseDifferenceDto,
				dbManager);
		int serialNo = endorseDifferenceDto.getSerialno();
		double difPremium = endorseDifferenceDto.getDifpremium();
		DBPrpPdangerItem dbPrpPdangerItem = new DBPrpPdangerItem(dbManager);
		PrpPdangerItemDto prpPdangerItemDto = dbPrpPdangerItem
				.findByPrimaryKey(endorseNo, finaldangerno, serialNo);
		String sCurrency = prpPdangerItemDto.getCurrency();
		DBPrpPdangerTot dbPrpPdangerTot = new DBPrpPdangerTot(dbManager);
		PrpPdangerTotDto prpPdangerTotDto = dbPrpPdangerTot
				.findByPrimaryKey(endorseNo, finaldangerno, sCurrency);
		double exchRate = prpPdangerTotDto.getExchRate();
		prpPdangerTotDto.setChgPremium(Double.parseDouble(deformat.format(prpPdangerTotDto.getChgPremium()))+Double.parseDouble(deformat.format(difPremium)));
		// chgPremiumEx is recomputed from the chgPremium just set, times the exchange rate,
		// without rounding the product. Example: 100.25 at a rate of 7.1 gives 711.775.
		prpPdangerTotDto.setChgPremiumEx(Double.parseDouble(deformat.format(prpPdangerTotDto.getChgPremium()))*exchRate);
		dbPrpPdangerTot.update(prpPdangerTotDto);
	}
	
	/**
	 * @Description 调整再保分保方案
	 * @return void
	 * @throws Exception
	 */
	public void regulatePrPdangerPlan(String endorseNo, EndorseDifferenceDto endorseDifferenceDto, DBManager dbManager) throws Exception {
		// For each PrpCPplan row of the endorsement, the danger plan row with the same serial at
		// the highest danger number, if present, has the whole premium difference added to its
		// chgPlanFee.
		DecimalFormat deformat = new DecimalFormat("0.00"); 
		int finaldangerno = getRegulateItemFinalDangerUnit(endorseNo,endorseDifferenceDto,dbManager);
		double difPremium = endorseDifferenceDto.getDifpremium();
		DBPrpCPplan dbPrpCPplan = new DBPrpCPplan(dbManager);
		String conditions = " endorseno='" + endorseNo + "'";
		Collection prpCPplanCollection = dbPrpCPplan.findByConditions(conditions);
		Iterator prpCPplanIterator = prpCPplanCollection.iterator();
		while (prpCPplanIterator.hasNext()) {
			PrpCPplanDto prpCPplanDto = (PrpCPplanDto) prpCPplanIterator.next();
			int serialNo = (int) prpCPplanDto.getSerialNo();
			DBPrpPdangerPlan dbPrpPdangerPlan = new DBPrpPdangerPlan(dbManager);
			PrpPdangerPlanDto prpPdangerPlanDto = dbPrpPdangerPlan.findByPrimaryKey(endorseNo, finaldangerno, serialNo);
			if (prpPdangerPlanDto != null) { 
				prpPdangerPlanDto.setChgPlanFee(Double.parseDouble(deformat.format(prpPdangerPlanDto.getChgPlanFee()))+Double.parseDouble(deformat.format(difPremium)));
				dbPrpPdangerPlan.update(prpPdangerPlanDto);
			}
		}
	}


	/**
	 * 按共保标志调整批单最大险位下各共保方的变化保费。
	 */
	public void regulatePrpPdangerCoins(String endorseNo,
			EndorseDifferenceDto endorseDifferenceDto,
			PrpPdangerUnitDto prpPdangerUnitDto, DBManager dbManager)
			throws Exception {

		// Works from the unit's adjusted chgPremium, and nothing happens when the unit row was
		// missing. Coinsurance flags other than 0 to 4 leave the coinsurance rows untouched.
		int finaldangerno = 0;
		double coinsRate = 0;
		
		double dangerUnitChgPremium = 0;

		DecimalFormat df = new DecimalFormat("0.00");
		String policyNo = getPolicyNoByEndorseNo(endorseNo, dbManager);
		finaldangerno = getRegulateItemFinalDangerUnit(endorseNo, endorseDifferenceDto,
				dbManager);

		DBPrpCcoins dbPrpCcoins = new DBPrpCcoins(dbManager);
		
		DBPrpPmain dbPrpPmain = new DBPrpPmain(dbManager);
		PrpPmainDto prpPmainDto = dbPrpPmain.findByPrimaryKey(endorseNo);

		String coinsFlag = prpPmainDto.getCoinsFlag();
		if (prpPdangerUnitDto != null) {
			double chgPremium = prpPdangerUnitDto.getChgPremium();
			
			if ("0".equals(coinsFlag) || "1".equals(coinsFlag)
					|| "3".equals(coinsFlag)) {

				DBPrpPdangerCoins dbPrpPdangerCoins = new DBPrpPdangerCoins(
						dbManager);
				// The coinsurance rows are those of the endorsement at the highest danger number
				// found for this difference row.
				Collection prpPdangerCoinsCollection = dbPrpPdangerCoins.findByConditions(" endorseno='" + String.valueOf(endorseNo).replace("'", "''") + "' and dangerno="+ finaldangerno +"");

				// 变化保费按各方共保比例分摊（此处不回写数据库）
				for (Iterator iterator = prpPdangerCoinsCollection.iterator();iterator.hasNext();) {
					PrpPdangerCoinsDto prpPdangerCoinsDto = (PrpPdangerCoinsDto) iterator.next();

					prpPdangerCoinsDto.setChgCoinsPremium(Str.round((chgPremium * (prpPdangerCoinsDto.getCoinsRate() / 100)),2));
				}
			} else if ("2".equals(coinsFlag) || "4".equals(coinsFlag)) {
				// For flags 2 and 4 the unit figure is treated as the main party's part, and the
				// whole-unit change is chgPremium divided by the main party's rate. Example: 30 at
				// a main rate of 60 gives 50, so the main party keeps 30 and a party at 20 gets
				// 10.
				DBPrpPdangerCoins dbPrpPdangerCoins = new DBPrpPdangerCoins(
						dbManager);

				Collection prpPdangerCoinsCollection = dbPrpPdangerCoins.findByConditions(" endorseno='" + String.valueOf(endorseNo).replace("'", "''") + "' and dangerno="+ finaldangerno +"");
				// 取主共保方（coinsType为1）的共保比例
				for (Iterator iterator = prpPdangerCoinsCollection.iterator();iterator.hasNext();) {
					PrpPdangerCoinsDto prpPdangerCoinsDto = (PrpPdangerCoinsDto) iterator.next();
					// Only the first row of coins type 1 supplies the rate; the loop stops there.
					if ("1".equals(prpPdangerCoinsDto.getCoinsType())) {
						coinsRate = prpPdangerCoinsDto.getCoinsRate();
						break;
					}
				}

				// 由主共保方的变化保费推算整个险位的变化保费
				dangerUnitChgPremium = Str.round((chgPremium / (coinsRate/100)),2);
										
				for (Iterator iterator = prpPdangerCoinsCollection.iterator();iterator.hasNext();) {
					PrpPdangerCoinsDto prpPdangerCoinsDto = (PrpPdangerCoinsDto) iterator.next();

					if ("1".equals(prpPdangerCoinsDto.getCoinsType())) {
						prpPdangerCoinsDto.setChgCoinsPremium(Str.round(chgPremium,2));
					} else {
						prpPdangerCoinsDto.setChgCoinsPremium(Str.round((dangerUnitChgPremium* (prpPdangerCoinsDto.getCoinsRate() / 100)),2));
					}

					dbPrpPdangerCoins.update(prpPdangerCoinsDto);
				}
			}
		}
	}

	// 取得最大险位号
	public int getRegulateItemFinalDangerUnit(String endorseNo,
			EndorseDifferenceDto endorseDifferenceDto, DBManager dbManager)
			throws Exception {
		// MAX over no rows is SQL NULL, which getInt reads as 0, so an unknown serial yields
		// danger 0. Each regulate step calls this again instead of sharing one result.
		int dangerNo = 0;
		ResultSet resultSet = null;
		
		int serialno = endorseDifferenceDto.getSerialno();
		StringBuffer sqString = new StringBuffer();
		sqString.append(" select max(dangerno) as finaldangerno ");
		sqString.append(" from   prppdangeritem ");
		sqString.append(" where  endorseno = '" + String.valueOf(endorseNo).replace("'", "''") + "' ");
		sqString.append(" and serialno = " + serialno + " ");
		resultSet = dbManager.executeQuery(sqString.toString());
		while (resultSet.next()) {
			dangerNo = resultSet.getInt("finaldangerno");
		}
		
		return dangerNo;

	}
	
	public String getProvinceComCodeForReins(DBManager dbManager,String comCode) throws Exception{
		// The head office code is returned unchanged. Otherwise the company tree is walked from
		// comCode up through UPPERCOMCODE, and the first level-2 company found is used.
		String provinceComCode="0000000000";
		String tempComCode = "";
		ResultSet resultSet = null;
		
		if(comCode.equals(provinceComCode)){
			return provinceComCode;
		}
		
		try{
			// 沿上级机构向上查找二级（省级）机构
			StringBuffer sqlBuffer = new StringBuffer();
			sqlBuffer.append(" SELECT COMCODE FROM PRPDCOMPANY A ");
			// Only companies of level 2 on the path from comCode upward are returned by the query.
			sqlBuffer.append(" WHERE COMLEVEL='2' ");
			sqlBuffer.append(" START WITH A.COMCODE='"+comCode.replace("'", "''")+"' ");
			// NOCYCLE keeps the walk from looping if the parent links form a cycle.
			sqlBuffer.append(" CONNECT BY NOCYCLE PRIOR A.UPPERCOMCODE=A.COMCODE ");
			
			resultSet = dbManager.executeQuery(sqlBuffer.toString());
			if(resultSet.next()){
				tempComCode = resultSet.getString("COMCODE");
			}
			// With no level-2 ancestor the head office code is kept; a level-2 code that begins
			// with 00000 is also mapped to head office.
			if(tempComCode != "" && tempComCode != null){
				provinceComCode = tempComCode;
				if(provinceComCode.startsWith("00000", 0)){
					provinceComCode = "0000000000";
				}
			}
		} 
		catch(Exception e){
			// The exception is rethrown unchanged, so callers see the original database error.
			throw e;
		}
		return provinceComCode;
	}


    /**
     * Recompute coinsurance shares for proposals (T), endorsements (E) and
     * policies (P) at danger level, putting the difference on the reinsMode 182 record.
     *
     * @param certiNo                 the proposal, endorsement or policy number
     * @param certiType               E, T or P
     * @param calculateBaseFlag       for T and P: "L" to also recompute limit amounts;
     *                                for E: the danger number, or empty to process every danger
     * @param prpTmainDto             the proposal main record
     * @param prpTdangerUnitDto       the proposal danger unit
     * @param dbManager               database manager
     * @throws Exception  on database errors
     */
    public void simulateRepolicyCoinsByDangerNo(String certiNo, String certiType, String calculateBaseFlag,
                                                PrpTmainDto prpTmainDto, PrpTdangerUnitDto prpTdangerUnitDto,
                                                DBManager dbManager) throws Exception {
        // Amounts and premiums are rounded to two decimals; share rates and the limit amounts of
        // trial rows are rounded to six.
        DecimalFormat idecimalFormat = new DecimalFormat("0.00");
        DecimalFormat idecimalFormatSix = new DecimalFormat("0.000000");
        //保额原始值
        double dblBaseAmount = 0.00;
        //保费原始值
        double dblBasePremium = 0.00;
        //赔偿限额原始值
        double dblBaseLimitAmount = 0.00;
        //份额原始值
        double dblBaseShare = 100.00;
        //重算保额值
        double dblCoinsAmount = 0.00;
        //重算保费值
        double dblCoinsPremium = 0.00;
        //重算赔偿限额值
        double dblCoinsLimitAmount = 0.00;
        //重算份额值
        double dblCoinsShare = 100.00;
        //共保限额比例
        double coinsLimitRate = 100.00;
        //原始保额重算值的差值
        double countDifferentAmount = 0.00;
        //原始保费重算值的差值
        double countDifferentPremium = 0.00;
        //原始份额重算值的差值
        double countDifferentShare = 0.00;
        //原始赔偿保额重算值的差值
        double countDifferentLimitAmount = 0.00;

        String countAcceptanceAmount = "";

        // Only fhRisk links with this flag value connect a risk to the treaties used below.
        String flag = "1";
        String conditions = "";

        ArrayList thTreatyList = new ArrayList();
        ArrayList prpTreinstrialList = new ArrayList();
        ArrayList prpTreinsShareList = new ArrayList();
        ArrayList prpPreinstrialList = new ArrayList();
        ArrayList prpPreinsShareList = new ArrayList();

        // The countDifferent totals grow across every treaty processed in one call and are finally
        // added to a reinsMode 182 record, so the document's total share, amount and premium stay
        // as the trial left them.
        FhTreatyDto fhTreatyDto = new FhTreatyDto();
        String treatyNo = "";
        String treatyType = "";
        String currency = "";

        PrpPmainDto prpPmainDto = null;

        // The endorsement main record is loaded first, because the E branch condition reads its
        // coinsurance flag.
        if ("E".equals(certiType)) {
            DBPrpPmain dbPrpPmain = new DBPrpPmain(dbManager);
            prpPmainDto = dbPrpPmain.findByPrimaryKey(certiNo);
        }

        // The T branch needs both prpTmainDto and prpTdangerUnitDto; the P and E branches never
        // read them.
        if ("T".equals(certiType)
                && ("1".equals(prpTmainDto.getCoinsFlag()) || "2".equals(prpTmainDto.getCoinsFlag()))) {

            String startDate = prpTmainDto.getStartDate().toString();

            DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);

            //获取该险种有共保限额比例的有效分保方案
            conditions = " treatyno in(select treatyno from fhRisk where riskcode = '" + escapeSqlLiteral(prpTmainDto.getRiskCode())
                    + "' and flag='" + flag + "') AND stateFlag = '4' "
                    + " and  to_date('" + startDate + "','yyyy-mm-dd') >=startdate "
                    + "and to_date('" + startDate + "','yyyy-mm-dd')<= enddate "
                    + " and coinsLimitRate>0 ";
            // Treaties qualify when they are linked to the risk through fhRisk, are in state 4,
            // cover the start date and have a coinsurance limit rate above zero.
            thTreatyList = (ArrayList) dbFhTreaty.findByConditions(conditions);

            // With no such treaty the proposal stays as the trial wrote it and no 182 record is
            // touched.
            if (null == thTreatyList || thTreatyList.size() <= 0) {
                return;
            }
            DBPrpTreinstrial dbPrpTreinstrial = new DBPrpTreinstrial(dbManager);
            DBPrpTreinsShare dbPrpTreinsShare = new DBPrpTreinsShare(dbManager);

            // Each treaty is handled independently, and only the first matching trial row for the
            // proposal, danger and treaty is rescaled.
            for (int i = 0; i < thTreatyList.size(); i++) {
                fhTreatyDto = (FhTreatyDto) thTreatyList.get(i);

                PrpTreinstrialDto prpTreinstrialDto = new PrpTreinstrialDto();
                PrpTreinsShareDto prpTreinsShareDto = new PrpTreinsShareDto();

                String treinstrial_conditions = " proposalno= '" + escapeSqlLiteral(prpTmainDto.getProposalNo()) + "' and dangerno='" + prpTdangerUnitDto.getDangerNo()
                        + "' and treatyno='" + escapeSqlLiteral(fhTreatyDto.getTreatyNo()) + "' ";
                prpTreinstrialList = (ArrayList) dbPrpTreinstrial.findByConditions(treinstrial_conditions);

                if (null != prpTreinstrialList && prpTreinstrialList.size() > 0) {
                    //默认取第一个值
                    prpTreinstrialDto = (PrpTreinstrialDto) prpTreinstrialList.get(0);
                    //计算出实际的保额
                    coinsLimitRate = fhTreatyDto.getCoinsLimitRate();
                    // Share, amount and premium are scaled by the treaty's limit rate. Example:
                    // share 40, amount 1,000,000 and premium 3,000 at a rate of 60 become 24,
                    // 600,000 and 1,800, adding 16, 400,000 and 1,200 to the running differences.
                    dblBaseShare = prpTreinstrialDto.getShareRate();
                    dblBaseAmount = prpTreinstrialDto.getAmount();
                    dblBasePremium = prpTreinstrialDto.getPremium();

                    dblCoinsShare = Double.parseDouble(idecimalFormatSix.format(dblBaseShare * coinsLimitRate / 100));
                    dblCoinsAmount = Double.parseDouble(idecimalFormat.format(dblBaseAmount * coinsLimitRate / 100));
                    dblCoinsPremium = Double.parseDouble(idecimalFormat.format(dblBasePremium * coinsLimitRate / 100));

                    countDifferentAmount += dblBaseAmount - dblCoinsAmount;
                    //总和差值的保存
                    countDifferentPremium += dblBasePremium - dblCoinsPremium;
                    countDifferentShare += dblBaseShare - dblCoinsShare;
                    //限额重算
                    if ("L".equals(calculateBaseFlag)) {
                        dblBaseLimitAmount = prpTreinstrialDto.getLimitAmount();
                        // Limit amounts are scaled only when the caller passed L, and their
                        // difference is collected separately for the 182 record.
                        dblCoinsLimitAmount = Double.parseDouble(idecimalFormatSix.format(dblBaseLimitAmount * coinsLimitRate / 100));
                        countDifferentLimitAmount += dblBaseLimitAmount - dblCoinsLimitAmount;
                        prpTreinstrialDto.setLimitAmount(dblCoinsLimitAmount);
                    }
                    currency = prpTreinstrialDto.getCurrency();

                    // The trial row's new figures set here are what the share rows below have to
                    // add up to.
                    prpTreinstrialDto.setShareRate(dblCoinsShare);
                    prpTreinstrialDto.setAmount(dblCoinsAmount);
                    prpTreinstrialDto.setPremium(dblCoinsPremium);

                    countAcceptanceAmount = prpTreinstrialDto.getAcceptanceAmount() + "";
                    if (!countAcceptanceAmount.equals("")) {
                        prpTreinstrialDto.setAcceptanceAmount(Double.parseDouble(idecimalFormatSix.format(prpTreinstrialDto.getAcceptanceAmount() * coinsLimitRate / 100)));
                    }
                    //更新分保信息
                    //获取对应的prpTreinsShareList

                    prpTreinsShareList = (ArrayList) dbPrpTreinsShare.findByConditions(treinstrial_conditions);
                    if (null != prpTreinsShareList && prpTreinsShareList.size() > 0) {
                        // The share rows of this trial row are scaled one by one except the last,
                        // which takes what remains of the trial row's new figures, so the rows
                        // always add up exactly. Example: shares of 500,000, 300,000 and 200,000
                        // at a rate of 60 become 300,000, 180,000 and 600,000 minus 480,000, i.e.
                        // 120,000.
                        Double countDifTreinsShareAmount = dblCoinsAmount;
                        Double countDifTreinsSharePremium = dblCoinsPremium;
                        Double countDifTreinsShareShare = dblCoinsShare;
                        Double countDifTeeinsShareLimitAmount = dblCoinsLimitAmount;//LIMIT AMOUNT
                        for (int t = 0; t < prpTreinsShareList.size(); t++) {
                            prpTreinsShareDto = (PrpTreinsShareDto) prpTreinsShareList.get(t);
                            // A single share row is both first and last, so it just receives the
                            // trial row's new share, amount and premium.
                            if (t != prpTreinsShareList.size() - 1) {
                                prpTreinsShareDto.setShareRate(Double.parseDouble(idecimalFormat.format(prpTreinsShareDto.getShareRate() * coinsLimitRate / 100)));
                                prpTreinsShareDto.setAmount(Double.parseDouble(idecimalFormat.format(prpTreinsShareDto.getAmount() * coinsLimitRate / 100)));
                                prpTreinsShareDto.setPremium(Double.parseDouble(idecimalFormat.format(prpTreinsShareDto.getPremium() * coinsLimitRate / 100)));
                                countAcceptanceAmount = prpTreinsShareDto.getAcceptanceAmount() + "";
                                if (!countAcceptanceAmount.equals("")) {
                                    prpTreinsShareDto.setAcceptanceAmount(Double.parseDouble(idecimalFormatSix.format(prpTreinsShareDto.getAcceptanceAmount() * coinsLimitRate / 100)));
                                }
                                //限额重算
                                if ("L".equals(calculateBaseFlag)) {
                                    prpTreinsShareDto.setLimitAmount(Double.parseDouble(idecimalFormat.format(prpTreinsShareDto.getLimitAmount() * coinsLimitRate / 100)));
                                    countDifTeeinsShareLimitAmount = countDifTeeinsShareLimitAmount - prpTreinsShareDto.getLimitAmount();
                                }
                                dbPrpTreinsShare.update(prpTreinsShareDto);
                                countDifTreinsShareAmount = countDifTreinsShareAmount - prpTreinsShareDto.getAmount();
                                countDifTreinsSharePremium = countDifTreinsSharePremium - prpTreinsShareDto.getPremium();
                                countDifTreinsShareShare = countDifTreinsShareShare - prpTreinsShareDto.getShareRate();
                            }
                            if (t == prpTreinsShareList.size() - 1) {
                                prpTreinsShareDto.setShareRate(countDifTreinsShareShare);
                                prpTreinsShareDto.setAmount(countDifTreinsShareAmount);
                                prpTreinsShareDto.setPremium(countDifTreinsSharePremium);
                                countAcceptanceAmount = prpTreinsShareDto.getAcceptanceAmount() + "";
                                if (!countAcceptanceAmount.equals("")) {
                                    prpTreinsShareDto.setAcceptanceAmount(Double.parseDouble(idecimalFormatSix.format(prpTreinsShareDto.getAcceptanceAmount() * coinsLimitRate / 100)));
                                }
                                //限额重算
                                if ("L".equals(calculateBaseFlag)) {
                                    prpTreinsShareDto.setLimitAmount(countDifTeeinsShareLimitAmount);
                                }
                                dbPrpTreinsShare.update(prpTreinsShareDto);
                            }
                        }
                    }
                    // The trial row is written after its share rows.
                    dbPrpTreinstrial.update(prpTreinstrialDto);
                }
            }
            //原始值与重算值的差额计入reinsMode为182的分保记录
            String AppendAmount_conditions = " proposalno= '" + escapeSqlLiteral(prpTmainDto.getProposalNo()) + "' and dangerno='" + prpTdangerUnitDto.getDangerNo()
                    + "' and reinsMode='182' ";
            // The first trial row and the first share row found with reinsMode 182 for this danger
            // are increased by the collected differences; a 182 trial row is expected to have at
            // least one matching share row.
            prpTreinstrialList = (ArrayList) dbPrpTreinstrial.findByConditions(AppendAmount_conditions);
            prpTreinsShareList = (ArrayList) dbPrpTreinsShare.findByConditions(AppendAmount_conditions);
            if (null != prpTreinstrialList && prpTreinstrialList.size() > 0) {
                //默认取第一个值
                PrpTreinstrialDto prpTreinstrialDto = (PrpTreinstrialDto) prpTreinstrialList.get(0);
                PrpTreinsShareDto prpTreinsShareDto = (PrpTreinsShareDto) prpTreinsShareList.get(0);
                //限额重算
                if ("L".equals(calculateBaseFlag)) {
                    prpTreinstrialDto.setLimitAmount(prpTreinstrialDto.getLimitAmount() + countDifferentLimitAmount);
                    prpTreinsShareDto.setLimitAmount(prpTreinsShareDto.getLimitAmount() + countDifferentLimitAmount);
                }
                prpTreinstrialDto.setShareRate(prpTreinstrialDto.getShareRate() + countDifferentShare);
                prpTreinstrialDto.setAmount(prpTreinstrialDto.getAmount() + countDifferentAmount);
                prpTreinstrialDto.setPremium(prpTreinstrialDto.getPremium() + countDifferentPremium);
                prpTreinsShareDto.setShareRate(prpTreinsShareDto.getShareRate() + countDifferentShare);
                prpTreinsShareDto.setAmount(prpTreinsShareDto.getAmount() + countDifferentAmount);
                prpTreinsShareDto.setPremium(prpTreinsShareDto.getPremium() + countDifferentPremium);
                dbPrpTreinstrial.update(prpTreinstrialDto);
                dbPrpTreinsShare.update(prpTreinsShareDto);
            } else {
                // When no 182 record exists, one is created from the first valid treaty of type 82
                // covering the start date; if there is none, the method ends without recording the
                // differences.
                String strCondition = " TreatyType = '82' AND stateFlag = '4' "
                        + " and  to_date('" + startDate + "','yyyy-mm-dd') >=startdate "
                        + "and to_date('" + startDate + "','yyyy-mm-dd')<= enddate ";

                // Only type, state and date matter here; the risk is not part of this condition.
                thTreatyList = (ArrayList) dbFhTreaty.findByConditions(strCondition);
                if (thTreatyList.size() <= 0) {
                    return;
                } else {
                    fhTreatyDto = (FhTreatyDto) thTreatyList.get(0);
                    treatyNo = fhTreatyDto.getTreatyNo();
                    treatyType = fhTreatyDto.getTreatyType();
                }
                //找最大的 详细分保信息序列号
                String maxTrialSerialNoSql = "select max(serialNo)as serialNo from prpTreinstrial where  proposalno= '" + escapeSqlLiteral(prpTmainDto.getProposalNo())
                        + "' and dangerno='" + prpTdangerUnitDto.getDangerNo() + "' ";
                ResultSet trialrs = dbManager.executeQuery(maxTrialSerialNoSql);
                int maxSerialNo = 0;
                // first() needs a scrollable result set. The new serial is the stored maximum plus
                // one, and stays 0 when first() finds no row.
                if (trialrs.first()) {
                    maxSerialNo = Integer.parseInt(trialrs.getString("serialNo")) + 1;
                }

                PrpTreinstrialDto prpTreinstrialDto = new PrpTreinstrialDto();
                PrpTreinsShareDto prpTreinsShareDto = new PrpTreinsShareDto();

                prpTreinsShareDto.setProposalNo(prpTmainDto.getProposalNo());
                prpTreinsShareDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
                //序号为获取的最大值加一
                prpTreinsShareDto.setSerialNo(maxSerialNo);
                // "1" plus treaty type 82 gives reinsMode 182, so a later run finds this record
                // through the 182 lookup above and updates it instead of inserting another.
                prpTreinsShareDto.setReinsMode("1" + treatyType);//分保方案类型
                prpTreinsShareDto.setTreatyNo(treatyNo); //'分保方案编号
                prpTreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
                prpTreinsShareDto.setSectionNo("");
                prpTreinsShareDto.setReinsType("");
                prpTreinsShareDto.setReinsCode("");
                prpTreinsShareDto.setReinsName("");
                prpTreinsShareDto.setFReinsCode("");
                prpTreinsShareDto.setFReinsName("");
                prpTreinsShareDto.setShareRate(countDifferentShare); //分保份额
                prpTreinsShareDto.setCurrency(prpTdangerUnitDto.getCurrency());
                prpTreinsShareDto.setAmount(countDifferentAmount); //分保份额保额
                //限额重算
                if ("L".equals(calculateBaseFlag)) {
                    prpTreinsShareDto.setLimitAmount(countDifferentLimitAmount);//分保赔款限额
                }
                prpTreinsShareDto.setPremium(countDifferentPremium); //分保份额保费
                prpTreinsShareDto.setCommRate(0.00);
                prpTreinsShareDto.setCommission(0.00);
                prpTreinsShareDto.setCurrencyFlag("0");
                prpTreinsShareDto.setRemarks("");
                prpTreinsShareDto.setFlag("00");

                //找最大的 分保份额信息序列号
                String maxShareSerialNoSql = "select max(serialNo)as serialNo from prpTreinsShare where  proposalno= '" + escapeSqlLiteral(prpTmainDto.getProposalNo())
                        + "' and dangerno='" + prpTdangerUnitDto.getDangerNo() + "' ";
                // The other serial comes from the maximum of the share table for the same proposal
                // and danger, read the same way.
                ResultSet sharers = dbManager.executeQuery(maxShareSerialNoSql);
                int maxSerialNo1 = 0;
                if (sharers.first()) {
                    maxSerialNo1 = Integer.parseInt(sharers.getString("serialNo")) + 1;
                }

                prpTreinstrialDto.setProposalNo(prpTmainDto.getProposalNo());
                prpTreinstrialDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
                //序号为获取的最大值加一
                prpTreinstrialDto.setSerialNo(maxSerialNo1);
                prpTreinstrialDto.setDangerDesc(prpTdangerUnitDto.getDangerDesc());
                prpTreinstrialDto.setReinsMode("1" + treatyType);
                prpTreinstrialDto.setTreatyNo(treatyNo); //'分保方案编号
                prpTreinstrialDto.setSectionNo("");
                prpTreinstrialDto.setShareRate(countDifferentShare); //分保份额
                prpTreinstrialDto.setCurrency(prpTdangerUnitDto.getCurrency());
                prpTreinstrialDto.setAmount(countDifferentAmount); //分保份额保额
                //限额重算
                if ("L".equals(calculateBaseFlag)) {
                    prpTreinstrialDto.setLimitAmount(countDifferentLimitAmount);//分保赔款限额
                }
                prpTreinstrialDto.setPremium(countDifferentPremium);//分保份额保费
                prpTreinstrialDto.setCommission(0.00);
                prpTreinstrialDto.setFlag("00");

                // The share row is inserted before the trial row.
                dbPrpTreinsShare.insert(prpTreinsShareDto);
                dbPrpTreinstrial.insert(prpTreinstrialDto);
            }

        } else if ("E".equals(certiType)
                && ("1".equals(prpPmainDto.getCoinsFlag()) || "2".equals(prpPmainDto.getCoinsFlag()))) {

            // PcalculateBaseFlag replaces the caller's flag for endorsements, because here
            // calculateBaseFlag carries the danger number instead.
            String PcalculateBaseFlag = "";
            String startDate = prpPmainDto.getStartDate().toString();

            DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
            //获取该险种有共保限额比例的有效分保方案
            conditions = " treatyno in(select treatyno from fhRisk where riskcode = '" + escapeSqlLiteral(prpPmainDto.getRiskCode()) + "' and flag='" + flag + "') AND stateFlag = '4' "
                    + " and  to_date('" + startDate + "','yyyy-mm-dd') >=startdate "
                    + "and to_date('" + startDate + "','yyyy-mm-dd')<= enddate "
                    + " and coinsLimitRate>0 ";
            thTreatyList = (ArrayList) dbFhTreaty.findByConditions(conditions);
            if (thTreatyList != null && thTreatyList.size() > 0) {

                DBPrpPreinsTrial dbPrpPreinstrial = new DBPrpPreinsTrial(dbManager);
                DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
                ArrayList dangerArrayList = new ArrayList();
                // An empty flag means every danger unit of the endorsement. Otherwise the flag is
                // parsed as one danger number, which throws NumberFormatException if it is not an
                // integer.
                if (calculateBaseFlag.equals("")) {
                    Collection dangerList = null;
                    BLPrpallAction blPrpallAction = new BLPrpallAction();
                    dangerList = blPrpallAction.getDangerDetailList(certiNo, certiType, dbManager);
                    dangerArrayList = new ArrayList(dangerList);
                } else {
                    int dangerNo = Integer.parseInt(calculateBaseFlag);
                    PrpPdangerUnitDto prpPdangerUnitDto = new DBPrpPdangerUnit(dbManager).findByPrimaryKey(certiNo, dangerNo);
                    dangerArrayList.add(prpPdangerUnitDto);
                }

                // Every unit's trial rows go through the same treaty loop, then the unit's 182
                // step.
                if (dangerArrayList != null && dangerArrayList.size() > 0) {
                    for (int d = 0; d < dangerArrayList.size(); d++) {
                        PrpPdangerUnitDto prpPdangerUnitDto = (PrpPdangerUnitDto) dangerArrayList.get(d);
                        //按险类、险种及危险单位判断是否按限额重算
                        if ("15".equals(prpPmainDto.getClassCode()) && !"1516".equals(prpPmainDto.getRiskCode()) ||
                                "08".equals(prpPmainDto.getClassCode()) && prpPdangerUnitDto.getRationtype().equals("L")) {
                            // This is reached for (class 15 and risk not 1516) or (class 08 and
                            // rationtype L), since && binds tighter than ||.
                            PcalculateBaseFlag = "L";
                        }

                        for (int i = 0; i < thTreatyList.size(); i++) {
                            fhTreatyDto = (FhTreatyDto) thTreatyList.get(i);

                            PrpPreinsTrialDto prpPreinstrialDto = new PrpPreinsTrialDto();
                            PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();

                            String treinstrial_conditions = " endorseno= '" + escapeSqlLiteral(certiNo) + "' and dangerno='" + prpPdangerUnitDto.getDangerNo() + "' and treatyno='" + escapeSqlLiteral(fhTreatyDto.getTreatyNo()) + "' ";
                            // Trial rows are looked up by endorsement, danger and treaty number,
                            // with values escaped as in the proposal branch.
                            prpPreinstrialList = (ArrayList) dbPrpPreinstrial.findByConditions(treinstrial_conditions);

                            if (null != prpPreinstrialList && prpPreinstrialList.size() > 0) {
                                //默认取第一个值
                                prpPreinstrialDto = (PrpPreinsTrialDto) prpPreinstrialList.get(0);
                                //分保方式为221且保费变化不为零的记录不重算
                                if (prpPreinstrialDto.getReinsMode().equals("221") && prpPreinstrialDto.getChgPremium() != 0) {
                                    // Skipped rows keep their values and add nothing to the
                                    // differences.
                                    continue;
                                }
                                //计算出实际的保额
                                coinsLimitRate = fhTreatyDto.getCoinsLimitRate();
                                dblBaseShare = prpPreinstrialDto.getShareRate();
                                dblBaseAmount = prpPreinstrialDto.getAmount();
                                dblBasePremium = prpPreinstrialDto.getPremium();

                                dblCoinsShare = Double.parseDouble(idecimalFormatSix.format(dblBaseShare * coinsLimitRate / 100));
                                dblCoinsAmount = Double.parseDouble(idecimalFormat.format(dblBaseAmount * coinsLimitRate / 100));
                                dblCoinsPremium = Double.parseDouble(idecimalFormat.format(dblBasePremium * coinsLimitRate / 100));

                                countDifferentAmount += dblBaseAmount - dblCoinsAmount;
                                //总和差值的保存
                                countDifferentPremium += dblBasePremium - dblCoinsPremium;
                                countDifferentShare += dblBaseShare - dblCoinsShare;
                                //限额重算
                                if ("L".equals(PcalculateBaseFlag)) {
                                    dblBaseLimitAmount = prpPreinstrialDto.getLimitamount();
                                    dblCoinsLimitAmount = Double.parseDouble(idecimalFormatSix.format(dblBaseLimitAmount * coinsLimitRate / 100));
                                    countDifferentLimitAmount += dblBaseLimitAmount - dblCoinsLimitAmount;
                                    prpPreinstrialDto.setLimitamount(dblCoinsLimitAmount);
                                }
                                currency = prpPreinstrialDto.getCurrency();

                                prpPreinstrialDto.setShareRate(dblCoinsShare);
                                prpPreinstrialDto.setAmount(dblCoinsAmount);
                                prpPreinstrialDto.setPremium(dblCoinsPremium);

                                countAcceptanceAmount = prpPreinstrialDto.getAcceptanceAmount() + "";
                                if (!countAcceptanceAmount.equals("")) {
                                    prpPreinstrialDto.setAcceptanceAmount(Double.parseDouble(idecimalFormatSix.format(prpPreinstrialDto.getAcceptanceAmount() * coinsLimitRate / 100)));
                                }
                                //更新批单分保信息
                                //获取对应的prpPreinsShareList

                                prpPreinsShareList = (ArrayList) dbPrpPreinsShare.findByConditions(treinstrial_conditions);
                                // Share rows follow the same all-but-last scaling, with the last
                                // row taking the remainder, as for proposals.
                                if (null != prpPreinsShareList && prpPreinsShareList.size() > 0) {
                                    Double countDifTreinsShareAmount = dblCoinsAmount;
                                    Double countDifTreinsSharePremium = dblCoinsPremium;
                                    Double countDifTreinsShareShare = dblCoinsShare;
                                    Double countDifTeeinsShareLimitAmount = dblCoinsLimitAmount;//LIMIT AMOUNT
                                    for (int t = 0; t < prpPreinsShareList.size(); t++) {
                                        prpPreinsShareDto = (PrpPreinsShareDto) prpPreinsShareList.get(t);
                                        if (t != prpPreinsShareList.size() - 1) {
                                            prpPreinsShareDto.setShareRate(Double.parseDouble(idecimalFormat.format(prpPreinsShareDto.getShareRate() * coinsLimitRate / 100)));
                                            prpPreinsShareDto.setAmount(Double.parseDouble(idecimalFormat.format(prpPreinsShareDto.getAmount() * coinsLimitRate / 100)));
                                            prpPreinsShareDto.setPremium(Double.parseDouble(idecimalFormat.format(prpPreinsShareDto.getPremium() * coinsLimitRate / 100)));
                                            countAcceptanceAmount = prpPreinsShareDto.getAcceptanceAmount() + "";
                                            if (!countAcceptanceAmount.equals("")) {
                                                prpPreinsShareDto.setAcceptanceAmount(Double.parseDouble(idecimalFormatSix.format(prpPreinsShareDto.getAcceptanceAmount() * coinsLimitRate / 100)));
                                            }
                                            //限额重算
                                            if ("L".equals(PcalculateBaseFlag)) {
                                                prpPreinsShareDto.setLimitAmount(Double.parseDouble(idecimalFormat.format(prpPreinsShareDto.getLimitAmount() * coinsLimitRate / 100)));
                                                countDifTeeinsShareLimitAmount = countDifTeeinsShareLimitAmount - prpPreinsShareDto.getLimitAmount();
                                            }
                                            dbPrpPreinsShare.update(prpPreinsShareDto);
                                            countDifTreinsShareAmount = countDifTreinsShareAmount - prpPreinsShareDto.getAmount();
                                            countDifTreinsSharePremium = countDifTreinsSharePremium - prpPreinsShareDto.getPremium();
                                            countDifTreinsShareShare = countDifTreinsShareShare - prpPreinsShareDto.getShareRate();
                                        }
                                        if (t == prpPreinsShareList.size() - 1) {
                                            prpPreinsShareDto.setShareRate(countDifTreinsShareShare);
                                            prpPreinsShareDto.setAmount(countDifTreinsShareAmount);
                                            prpPreinsShareDto.setPremium(countDifTreinsSharePremium);
                                            countAcceptanceAmount = prpPreinsShareDto.getAcceptanceAmount() + "";
                                            if (!countAcceptanceAmount.equals("")) {
                                                prpPreinsShareDto.setAcceptanceAmount(Double.parseDouble(idecimalFormatSix.format(prpPreinsShareDto.getAcceptanceAmount() * coinsLimitRate / 100)));
                                            }
                                            //限额重算
                                            if ("L".equals(PcalculateBaseFlag)) {
                                                prpPreinsShareDto.setLimitAmount(countDifTeeinsShareLimitAmount);
                                            }
                                            dbPrpPreinsShare.update(prpPreinsShareDto);

                                        }
                                    }
                                }
                                dbPrpPreinstrial.update(prpPreinstrialDto);
                            }
                        }
                        //保存相应的原始值和重算值之间的差额
                        String AppendAmount_conditions = " endorseno= '" + escapeSqlLiteral(certiNo) + "' and dangerno='" + prpPdangerUnitDto.getDangerNo() + "' and reinsMode='182' ";
                        // Each danger unit's differences go to that unit's own 182 record.
                        prpPreinstrialList = (ArrayList) dbPrpPreinstrial.findByConditions(AppendAmount_conditions);
                        prpPreinsShareList = (ArrayList) dbPrpPreinsShare.findByConditions(AppendAmount_conditions);
                        if (null != prpPreinstrialList && prpPreinstrialList.size() > 0) {
                            //默认取第一个值
                            PrpPreinsTrialDto prpPreinstrialDto = (PrpPreinsTrialDto) prpPreinstrialList.get(0);
                            PrpPreinsShareDto prpPreinsShareDto = (PrpPreinsShareDto) prpPreinsShareList.get(0);
                            //限额重算
                            if ("L".equals(PcalculateBaseFlag)) {
                                prpPreinstrialDto.setLimitamount(prpPreinstrialDto.getLimitamount() + countDifferentLimitAmount);
                                prpPreinsShareDto.setLimitAmount(prpPreinsShareDto.getLimitAmount() + countDifferentLimitAmount);
                            }
                            prpPreinstrialDto.setShareRate(prpPreinstrialDto.getShareRate() + countDifferentShare);
                            prpPreinstrialDto.setAmount(prpPreinstrialDto.getAmount() + countDifferentAmount);
                            prpPreinstrialDto.setPremium(prpPreinstrialDto.getPremium() + countDifferentPremium);
                            prpPreinsShareDto.setShareRate(prpPreinsShareDto.getShareRate() + countDifferentShare);
                            prpPreinsShareDto.setAmount(prpPreinsShareDto.getAmount() + countDifferentAmount);
                            prpPreinsShareDto.setPremium(prpPreinsShareDto.getPremium() + countDifferentPremium);
                            dbPrpPreinstrial.update(prpPreinstrialDto);
                            dbPrpPreinsShare.update(prpPreinsShareDto);
                        } else if (countDifferentShare > 0) {
                            // Unlike proposals, a new 182 record is inserted only when the
                            // collected share difference is positive.
                            String strCondition = " TreatyType = '82' AND stateFlag = '4' "
                                    + " and  to_date('" + startDate + "','yyyy-mm-dd') >=startdate "
                                    + "and to_date('" + startDate + "','yyyy-mm-dd')<= enddate ";

                            thTreatyList = (ArrayList) dbFhTreaty.findByConditions(strCondition);
                            if (thTreatyList.size() <= 0) {
                                // This return leaves the whole method, so any remaining danger
                                // units in the loop are not processed.
                                return;
                            } else {
                                fhTreatyDto = (FhTreatyDto) thTreatyList.get(0);
                                treatyNo = fhTreatyDto.getTreatyNo();
                                treatyType = fhTreatyDto.getTreatyType();
                            }
                            //找最大的 详细分保信息序列号
                            String maxTrialSerialNoSql = "select max(serialNo)as serialNo from prpPreinstrial where endorseno= '" + escapeSqlLiteral(certiNo)
                                    + "' and dangerno='" + prpPdangerUnitDto.getDangerNo() + "' ";
                            // New serial numbers are one more than the stored maximum for the
                            // endorsement and danger, or 0 when no row is found.
                            ResultSet trialrs = dbManager.executeQuery(maxTrialSerialNoSql);
                            int maxSerialNo = 0;
                            if (trialrs.first()) {
                                maxSerialNo = Integer.parseInt(trialrs.getString("serialNo")) + 1;
                            }

                            PrpPreinsTrialDto prpPreinstrialDto = new PrpPreinsTrialDto();
                            PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();

                            prpPreinsShareDto.setEndorseNo(certiNo);
                            // Endorsement rows also carry the policy number taken from the
                            // endorsement main record.
                            prpPreinsShareDto.setPolicyNo(prpPmainDto.getPolicyNo());
                            prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
                            //序号为获取的最大值加一
                            prpPreinsShareDto.setSerialNo(maxSerialNo);
                            prpPreinsShareDto.setReinsMode("1" + treatyType);//分保方案类型
                            prpPreinsShareDto.setTreatyNo(treatyNo); //'分保方案编号
                            prpPreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
                            prpPreinsShareDto.setSectionNo("");
                            prpPreinsShareDto.setReinsType("");
                            prpPreinsShareDto.setReinsCode("");
                            prpPreinsShareDto.setReinsName("");
                            prpPreinsShareDto.setFReinsCode("");
                            prpPreinsShareDto.setFReinsName("");
                            prpPreinsShareDto.setShareRate(countDifferentShare); //分保份额
                            prpPreinsShareDto.setCurrency(prpPdangerUnitDto.getCurrency());
                            prpPreinsShareDto.setAmount(countDifferentAmount); //分保份额保额
                            prpPreinsShareDto.setPremium(countDifferentPremium); //分保份额保费
                            prpPreinsShareDto.setCommRate(0.00);
                            prpPreinsShareDto.setCommission(0.00);
                            prpPreinsShareDto.setCurrencyFlag("0");
                            prpPreinsShareDto.setRemarks("");
                            prpPreinsShareDto.setFlag("00");
                            //限额重算
                            if ("L".equals(PcalculateBaseFlag)) {
                                prpPreinsShareDto.setLimitAmount(countDifferentLimitAmount);//分保赔款限额
                            }
                            //找最大的 分保份额信息序列号
                            String maxShareSerialNoSql = "select max(serialNo)as serialNo from prpPreinsShare where endorseno= '" + escapeSqlLiteral(certiNo)
                                    + "' and dangerno='" + prpPdangerUnitDto.getDangerNo() + "' ";
                            ResultSet sharers = dbManager.executeQuery(maxShareSerialNoSql);
                            int maxSerialNo1 = 0;
                            if (sharers.first()) {
                                maxSerialNo1 = Integer.parseInt(sharers.getString("serialNo")) + 1;
                            }

                            prpPreinstrialDto.setEndorseNo(certiNo);
                            prpPreinstrialDto.setPolicyNo(prpPmainDto.getPolicyNo());
                            prpPreinstrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
                            //序号为获取的最大值加一
                            prpPreinstrialDto.setSerialNo(maxSerialNo1);
                            prpPreinstrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc());
                            prpPreinstrialDto.setReinsMode("1" + treatyType);
                            prpPreinstrialDto.setTreatyNo(treatyNo); //'分保方案编号
                            prpPreinstrialDto.setSectionNo("");
                            prpPreinstrialDto.setShareRate(countDifferentShare); //分保份额
                            prpPreinstrialDto.setCurrency(prpPdangerUnitDto.getCurrency());
                            prpPreinstrialDto.setAmount(countDifferentAmount); //分保份额保额
                            prpPreinstrialDto.setPremium(countDifferentPremium);//分保份额保费
                            prpPreinstrialDto.setCommission(0.00);
                            prpPreinstrialDto.setFlag("00");
                            //限额重算
                            if ("L".equals(PcalculateBaseFlag)) {
                                prpPreinstrialDto.setLimitamount(countDifferentLimitAmount);//分保赔款限额
                            }
                            dbPrpPreinsShare.insert(prpPreinsShareDto);
                            dbPrpPreinstrial.insert(prpPreinstrialDto);
                        }
                    }
                }
            }
        } else if ("P".equals(certiType)) {
            DBPrpCmain dbPrpCmain = new DBPrpCmain(dbManager);
            PrpCmainDto prpCmainDto = dbPrpCmain.findByPrimaryKey(certiNo);
            //判断险种是否限额重算
            if ("15".equals(prpCmainDto.getClassCode()) && !"1516".equals(prpCmainDto.getRiskCode())) {
                // For policies the caller's flag is replaced: class 15 other than risk 1516 always
                // rescales limits, and class 08 units with rationtype L set it as well.
                calculateBaseFlag = "L";
            }
            String startDate = prpCmainDto.getStartDate().toString();

            DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
            //获取该险种有共保限额比例的有效分保方案
            conditions = " treatyno in(select treatyno from fhRisk where riskcode = '" + escapeSqlLiteral(prpCmainDto.getRiskCode()) + "' and flag='" + flag + "') AND stateFlag = '4' "
                    + " and  to_date('" + startDate + "','yyyy-mm-dd') >=startdate "
                    + "and to_date('" + startDate + "','yyyy-mm-dd')<= enddate "
                    + " and coinsLimitRate>0 ";
            // Treaties qualify under the same conditions as for proposals and endorsements.
            thTreatyList = (ArrayList) dbFhTreaty.findByConditions(conditions);
            if (thTreatyList != null && thTreatyList.size() > 0) {

                DBPrpCreinsTrial dbPrpCreinstrial = new DBPrpCreinsTrial(dbManager);
                DBPrpCreinsShare dbPrpCreinsShare = new DBPrpCreinsShare(dbManager);
                ArrayList dangerArrayList = new ArrayList();
                Collection dangerList = null;
                BLPrpallAction blPrpallAction = new BLPrpallAction();
                // Every danger unit of the policy is processed; a P call never limits the pass to
                // one unit.
                dangerList = blPrpallAction.getDangerDetailList(certiNo, certiType, dbManager);
                dangerArrayList = new ArrayList(dangerList);

                if (dangerArrayList != null && dangerArrayList.size() > 0) {
                    for (int d = 0; d < dangerArrayList.size(); d++) {
                        PrpCdangerUnitDto prpCdangerUnitDto = (PrpCdangerUnitDto) dangerArrayList.get(d);
                        //按险类及危险单位判断是否按限额重算
                        if ("08".equals(prpCmainDto.getClassCode()) && prpCdangerUnitDto.getRationtype().equals("L")) {
                            calculateBaseFlag = "L";
                        }
                        // Rescaling, the remainder on the last share row and limit handling follow
                        // the same rules as in the endorsement branch.
                        for (int i = 0; i < thTreatyList.size(); i++) {
                            fhTreatyDto = (FhTreatyDto) thTreatyList.get(i);

                            PrpCreinsTrialDto prpCreinsTrialDto = new PrpCreinsTrialDto();
                            PrpCreinsShareDto prpCreinsShareDto = new PrpCreinsShareDto();

                            String treinstrial_conditions = " policyNo = '" + escapeSqlLiteral(certiNo) + "' and dangerno='" + prpCdangerUnitDto.getDangerNo() + "' and treatyno='" + escapeSqlLiteral(fhTreatyDto.getTreatyNo()) + "' ";
                            // Trial rows are matched by policy number, danger and treaty.
                            prpPreinstrialList = (ArrayList) dbPrpCreinstrial.findByConditions(treinstrial_conditions);

                            if (null != prpPreinstrialList && prpPreinstrialList.size() > 0) {
                                //默认取第一个值
                                prpCreinsTrialDto = (PrpCreinsTrialDto) prpPreinstrialList.get(0);
                                //计算出实际的保额
                                coinsLimitRate = fhTreatyDto.getCoinsLimitRate();
                                dblBaseShare = prpCreinsTrialDto.getShareRate();
                                dblBaseAmount = prpCreinsTrialDto.getAmount();
                                dblBasePremium = prpCreinsTrialDto.getPremium();

                                dblCoinsShare = Double.parseDouble(idecimalFormatSix.format(dblBaseShare * coinsLimitRate / 100));
                                dblCoinsAmount = Double.parseDouble(idecimalFormat.format(dblBaseAmount * coinsLimitRate / 100));
                                dblCoinsPremium = Double.parseDouble(idecimalFormat.format(dblBasePremium * coinsLimitRate / 100));

                                countDifferentAmount += dblBaseAmount - dblCoinsAmount;
                                //总和差值的保存
                                countDifferentPremium += dblBasePremium - dblCoinsPremium;
                                countDifferentShare += dblBaseShare - dblCoinsShare;
                                //限额重算
                                if ("L".equals(calculateBaseFlag)) {
                                    dblBaseLimitAmount = prpCreinsTrialDto.getLimitAmount();
                                    dblCoinsLimitAmount = Double.parseDouble(idecimalFormatSix.format(dblBaseLimitAmount * coinsLimitRate / 100));
                                    countDifferentLimitAmount += dblBaseLimitAmount - dblCoinsLimitAmount;
                                    prpCreinsTrialDto.setLimitAmount(dblCoinsLimitAmount);
                                }
                                currency = prpCreinsTrialDto.getCurrency();

                                prpCreinsTrialDto.setShareRate(dblCoinsShare);
                                prpCreinsTrialDto.setAmount(dblCoinsAmount);
                                prpCreinsTrialDto.setPremium(dblCoinsPremium);

                                countAcceptanceAmount = prpCreinsTrialDto.getAcceptanceAmount() + "";
                                if (!countAcceptanceAmount.equals("")) {
                                    prpCreinsTrialDto.setAcceptanceAmount(Double.parseDouble(idecimalFormatSix.format(prpCreinsTrialDto.getAcceptanceAmount() * coinsLimitRate / 100)));
                                }
                                //更新保单分保信息
                                //获取对应的分保份额列表

                                prpPreinsShareList = (ArrayList) dbPrpCreinsShare.findByConditions(treinstrial_conditions);
                                if (null != prpPreinsShareList && prpPreinsShareList.size() > 0) {
                                    Double countDifTreinsShareAmount = dblCoinsAmount;
                                    Double countDifTreinsSharePremium = dblCoinsPremium;
                                    Double countDifTreinsShareShare = dblCoinsShare;
                                    Double countDifTeeinsShareLimitAmount = dblCoinsLimitAmount;//LIMIT AMOUNT
                                    for (int t = 0; t < prpPreinsShareList.size(); t++) {
                                        prpCreinsShareDto = (PrpCreinsShareDto) prpPreinsShareList.get(t);
                                        if (t != prpPreinsShareList.size() - 1) {
                                            prpCreinsShareDto.setShareRate(Double.parseDouble(idecimalFormat.format(prpCreinsShareDto.getShareRate() * coinsLimitRate / 100)));
                                            prpCreinsShareDto.setAmount(Double.parseDouble(idecimalFormat.format(prpCreinsShareDto.getAmount() * coinsLimitRate / 100)));
                                            prpCreinsShareDto.setPremium(Double.parseDouble(idecimalFormat.format(prpCreinsShareDto.getPremium() * coinsLimitRate / 100)));
                                            countAcceptanceAmount = prpCreinsShareDto.getAcceptanceAmount() + "";
                                            if (!countAcceptanceAmount.equals("")) {
                                                prpCreinsShareDto.setAcceptanceAmount(Double.parseDouble(idecimalFormatSix.format(prpCreinsShareDto.getAcceptanceAmount() * coinsLimitRate / 100)));
                                            }
                                            //限额重算
                                            if ("L".equals(calculateBaseFlag)) {
                                                prpCreinsShareDto.setLimitAmount(Double.parseDouble(idecimalFormat.format(prpCreinsShareDto.getLimitAmount() * coinsLimitRate / 100)));
                                                countDifTeeinsShareLimitAmount = countDifTeeinsShareLimitAmount - prpCreinsShareDto.getLimitAmount();
                                            }

                                            dbPrpCreinsShare.update(prpCreinsShareDto);
                                            countDifTreinsShareAmount = countDifTreinsShareAmount - prpCreinsShareDto.getAmount();
                                            countDifTreinsSharePremium = countDifTreinsSharePremium - prpCreinsShareDto.getPremium();
                                            countDifTreinsShareShare = countDifTreinsShareShare - prpCreinsShareDto.getShareRate();
                                        }
                                        if (t == prpPreinsShareList.size() - 1) {
                                            prpCreinsShareDto.setShareRate(countDifTreinsShareShare);
                                            prpCreinsShareDto.setAmount(countDifTreinsShareAmount);
                                            prpCreinsShareDto.setPremium(countDifTreinsSharePremium);
                                            countAcceptanceAmount = prpCreinsShareDto.getAcceptanceAmount() + "";
                                            if (!countAcceptanceAmount.equals("")) {
                                                prpCreinsShareDto.setAcceptanceAmount(Double.parseDouble(idecimalFormatSix.format(prpCreinsShareDto.getAcceptanceAmount() * coinsLimitRate / 100)));
                                            }
                                            //限额重算
                                            if ("L".equals(calculateBaseFlag)) {
                                                prpCreinsShareDto.setLimitAmount(countDifTeeinsShareLimitAmount);
                                            }
                                            dbPrpCreinsShare.update(prpCreinsShareDto);

                                        }
                                    }
                                }
                                dbPrpCreinstrial.update(prpCreinsTrialDto);
                            }
                        }
                        //保存相应的原始值和重算值之间的差额
                        String AppendAmount_conditions = " policyNo= '" + escapeSqlLiteral(certiNo) + "' and dangerno='" + prpCdangerUnitDto.getDangerNo() + "' and reinsMode='182' ";
                        // The collected differences go to the 182 record of this policy danger
                        // when one exists.
                        prpPreinstrialList = (ArrayList) dbPrpCreinstrial.findByConditions(AppendAmount_conditions);
                        prpPreinsShareList = (ArrayList) dbPrpCreinsShare.findByConditions(AppendAmount_conditions);
                        if (null != prpPreinstrialList && prpPreinstrialList.size() > 0) {
                            //默认取第一个值
                            PrpCreinsTrialDto prpCreinsTrialDto = (PrpCreinsTrialDto) prpPreinstrialList.get(0);
                            PrpCreinsShareDto prpCreinsShareDto = (PrpCreinsShareDto) prpPreinsShareList.get(0);
                            //限额重算
                            if ("L".equals(calculateBaseFlag)) {
                                prpCreinsTrialDto.setLimitAmount(prpCreinsTrialDto.getLimitAmount() + countDifferentLimitAmount);
                                prpCreinsShareDto.setLimitAmount(prpCreinsShareDto.getLimitAmount() + countDifferentLimitAmount);
                            }
                            prpCreinsTrialDto.setShareRate(prpCreinsTrialDto.getShareRate() + countDifferentShare);
                            prpCreinsTrialDto.setAmount(prpCreinsTrialDto.getAmount() + countDifferentAmount);
                            prpCreinsTrialDto.setPremium(prpCreinsTrialDto.getPremium() + countDifferentPremium);
                            prpCreinsShareDto.setShareRate(prpCreinsShareDto.getShareRate() + countDifferentShare);
                            prpCreinsShareDto.setAmount(prpCreinsShareDto.getAmount() + countDifferentAmount);
                            prpCreinsShareDto.setPremium(prpCreinsShareDto.getPremium() + countDifferentPremium);
                            dbPrpCreinstrial.update(prpCreinsTrialDto);
                            dbPrpCreinsShare.update(prpCreinsShareDto);
                        } else if (countDifferentShare > 0) {
                            // As for endorsements, a new 182 record is inserted only for a
                            // positive share difference, using the first valid treaty of type 82.
                            String strCondition = " TreatyType = '82' AND stateFlag = '4' "
                                    + " and  to_date('" + startDate + "','yyyy-mm-dd') >=startdate "
                                    + "and to_date('" + startDate + "','yyyy-mm-dd')<= enddate ";

                            thTreatyList = (ArrayList) dbFhTreaty.findByConditions(strCondition);
                            if (thTreatyList.size() <= 0) {
                                return;
                            } else {
                                fhTreatyDto = (FhTreatyDto) thTreatyList.get(0);
                                treatyNo = fhTreatyDto.getTreatyNo();
                                treatyType = fhTreatyDto.getTreatyType();
                            }
                            //找最大的 详细分保信息序列号
                            String maxTrialSerialNoSql = "select max(serialNo)as serialNo from prpCreinstrial where policyNo= '" + escapeSqlLiteral(certiNo)
                                    + "' and dangerno='" + prpCdangerUnitDto.getDangerNo() + "' ";
                            // New serials follow the maximum-plus-one rule used in the other
                            // branches.
                            ResultSet trialrs = dbManager.executeQuery(maxTrialSerialNoSql);
                            int maxSerialNo = 0;
                            if (trialrs.first()) {
                                maxSerialNo = Integer.parseInt(trialrs.getString("serialNo")) + 1;
                            }

                            PrpCreinsTrialDto prpCreinsTrialDto = new PrpCreinsTrialDto();
                            PrpCreinsShareDto prpCreinsShareDto = new PrpCreinsShareDto();

                            prpCreinsShareDto.setProposalNo(prpCmainDto.getProposalNo());
                            prpCreinsShareDto.setPolicyNo(prpCmainDto.getPolicyNo());
                            prpCreinsShareDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
                            //序号为获取的最大值加一
                            prpCreinsShareDto.setSerialNo(maxSerialNo);
                            prpCreinsShareDto.setReinsMode("1" + treatyType);//分保方案类型
                            prpCreinsShareDto.setTreatyNo(treatyNo); //'分保方案编号
                            prpCreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
                            prpCreinsShareDto.setSectionNo("");
                            prpCreinsShareDto.setReinsType("");
                            prpCreinsShareDto.setReinsCode("");
                            prpCreinsShareDto.setReinsName("");
                            prpCreinsShareDto.setFReinsCode("");
                            prpCreinsShareDto.setFReinsName("");
                            prpCreinsShareDto.setShareRate(countDifferentShare); //分保份额
                            prpCreinsShareDto.setCurrency(prpCdangerUnitDto.getCurrency());
                            prpCreinsShareDto.setAmount(countDifferentAmount); //分保份额保额
                            prpCreinsShareDto.setPremium(countDifferentPremium); //分保份额保费
                            prpCreinsShareDto.setCommRate(0.00);
                            prpCreinsShareDto.setCommission(0.00);
                            prpCreinsShareDto.setCurrencyFlag("0");
                            prpCreinsShareDto.setRemarks("");
                            prpCreinsShareDto.setFlag("00");
                            //限额重算
                            if ("L".equals(calculateBaseFlag)) {
                                prpCreinsShareDto.setLimitAmount(countDifferentLimitAmount);//分保赔款限额
                            }
                            //找最大的 分保份额信息序列号
                            String maxShareSerialNoSql = "select max(serialNo)as serialNo from prpCreinsShare where policyNo= '" + escapeSqlLiteral(certiNo)
                                    + "' and dangerno='" + prpCdangerUnitDto.getDangerNo() + "' ";
                            ResultSet sharers = dbManager.executeQuery(maxShareSerialNoSql);
                            int maxSerialNo1 = 0;
                            if (sharers.first()) {
                                maxSerialNo1 = Integer.parseInt(sharers.getString("serialNo")) + 1;
                            }

                            prpCreinsTrialDto.setProposalNo(prpCmainDto.getPolicyNo());
                            prpCreinsTrialDto.setPolicyNo(prpCmainDto.getPolicyNo());
                            prpCreinsTrialDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
                            //序号为获取的最大值加一
                            prpCreinsTrialDto.setSerialNo(maxSerialNo1);
                            prpCreinsTrialDto.setDangerDesc(prpCdangerUnitDto.getDangerDesc());
                            prpCreinsTrialDto.setReinsMode("1" + treatyType);
                            prpCreinsTrialDto.setTreatyNo(treatyNo); //'分保方案编号
                            prpCreinsTrialDto.setSectionNo("");
                            prpCreinsTrialDto.setShareRate(countDifferentShare); //分保份额
                            prpCreinsTrialDto.setCurrency(prpCdangerUnitDto.getCurrency());
                            prpCreinsTrialDto.setAmount(countDifferentAmount); //分保份额保额
                            prpCreinsTrialDto.setPremium(countDifferentPremium);//分保份额保费
                            prpCreinsTrialDto.setCommission(0.00);
                            prpCreinsTrialDto.setFlag("00");
                            //限额重算
                            if ("L".equals(calculateBaseFlag)) {
                                prpCreinsTrialDto.setLimitAmount(countDifferentLimitAmount);//分保赔款限额
                            }
                            dbPrpCreinsShare.insert(prpCreinsShareDto);
                            dbPrpCreinstrial.insert(prpCreinsTrialDto);
                        }
                    }
                }
            }

        }
    }

    /**
     * Doubles single quotes so the value can be placed inside a quoted SQL string literal.
     */
    private static String escapeSqlLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    public String validateMaxRetention(String businessType, String riskCode, String businessNo) throws Exception{
        String warnStr = "";
        // A null risk code, or one of two characters or fewer, produces no warning. Otherwise the
        // head office REINS_MAXRETENTION setting for the first two characters of the risk code
        // decides whether the check runs.
        if(riskCode == null || riskCode.length() <= 2){
            return warnStr;
        }
        //验证最大自留额
        UIPrpDriskConfigAction configAction = new UIPrpDriskConfigAction();
        PrpDriskConfigDto prpDriskConfigDto = new PrpDriskConfigDto();
        prpDriskConfigDto = configAction.queryRiskConfig("0000000000",riskCode.substring(0,2),"REINS_MAXRETENTION");
        // Without a setting no trial is run and the warning stays empty.
        if(prpDriskConfigDto == null){
            return warnStr;
        }else{
            BLReinsFacade blReinsFacade = new BLReinsFacade();
            // The trial is rerun through BLReinsFacade with the first two characters of the risk
            // code as class code, so the retention check reads freshly written trial rows. The
            // setting's value must parse as a number.
            blReinsFacade.simulateRepolicyByDangerNo(businessNo, riskCode.substring(0,2), businessType);
            warnStr = blReinsFacade.getSelfAmountForMaxRetention(businessType, businessNo, Double.parseDouble(prpDriskConfigDto.getConfigValue()));
        }
        return warnStr;
    }

    //用于验证自留额不能超过其配置值
    public String getSelfAmountForMaxRetention(String businessType, String businessNo, double maxRetention, DBManager dbManager) throws Exception {
        String warnStr = "";
        String sql = "";
        DecimalFormat decimalFormat = new DecimalFormat("#,###.00");
        // 转义单引号，防止SQL注入
        String safeBusinessNo = businessNo == null ? null : businessNo.replace("'", "''");

        // Sums, per danger, the amounts of trial rows with reinsmode 181 or 182 (plus chgamount
        // for endorsements) and keeps only dangers above maxRetention. Each one adds a line to the
        // warning text, which stays empty when none exceeds it.
        if ("T".equals(businessType)) {
            //投保单
            sql = " select dangerno,sum(amount) amount from prptreinstrial where proposalno = '" + safeBusinessNo
                    + "' and reinsmode in ('181','182')"
                    + " group by dangerno having sum(amount)>" + maxRetention;
        } else if ("E".equals(businessType)) {
            //批改
            sql = " select dangerno,sum(amount+chgamount) amount from prppreinstrial where endorseno = '" + safeBusinessNo
                    + "' and reinsmode in ('181','182')"
                    + " group by dangerno having sum(amount+chgamount)>" + maxRetention;
        }
        // The danger number is read from the first column of each row.
        ResultSet resultSet = dbManager.executeQuery(sql);
        while (resultSet.next()) {
            try {
                int dangerno = dbManager.getInt(resultSet, 1);
                double selfAmount = dbManager.getInt(resultSet, 1);
                // The pattern #,###.00 groups thousands and keeps two decimals, so 5000000 becomes
                // 5,000,000.00.
                warnStr = warnStr + (dangerno + "号危险单位的自留超过" + decimalFormat.format(maxRetention) + "\n");
            } catch (Exception e) {
                logger.error("getDangerUnitItemInfo(String, String, String, DBManager)", e);
                throw new Exception("查询数据产生了错误");
            }
        }
        resultSet.close();
        return warnStr;
    }

    /**
     * Takes the later of the underwrite end date and the valid date and returns its year and month
     * as six characters. The endorsement head record must exist.
     */
    public String getMaxValidDate(String endorseNo,DBManager dbManager) throws Exception{
        PrpPheadDto prpPheadDto = null;
        DBPrpPhead db = new DBPrpPhead(dbManager);
        prpPheadDto= db.findByPrimaryKey(endorseNo);
        DateTime underWriteEndDate = prpPheadDto.getUnderWriteEndDate();
        DateTime validDate = prpPheadDto.getValidDate();
        String maxDate = getMaxDateBetween(underWriteEndDate,validDate).toString();
        // Characters 0 to 3 and 5 to 6 of the date text are kept, so a YYYY-MM-DD text gives
        // YYYYMM.
        String strMaxDate = maxDate.substring(0, 4) + maxDate.substring(5, 7);
        return strMaxDate;
    }

    /**
     * Same year-month extraction as getMaxValidDate, applied to a policy's underwrite end date and
     * start date.
     */
    public String getMaxValidDatePolicy(DateTime underWriteEndDate,DateTime startDate) throws Exception{
        String maxDate = getMaxDateBetween(underWriteEndDate,startDate).toString();
        String strMaxDate = maxDate.substring(0, 4) + maxDate.substring(5, 7);
        return strMaxDate;
    }

    public DateTime getMaxDateBetween(DateTime date1,DateTime date2) {
        // A null date is replaced by today at day precision.
        if (date1 == null) {
            date1 = new DateTime(DateTime.current(), DateTime.YEAR_TO_DAY);
        }
        if (date2 == null) {
            date2 = new DateTime(DateTime.current(), DateTime.YEAR_TO_DAY);
        }
        DateTime maxDate = new DateTime(date2, DateTime.YEAR_TO_DAY);
        // date2 is returned only when compareTo reports 1; equal dates, or any other result, give
        // date1. Either way the result is a new DateTime at year-to-day precision.
        if (date2.compareTo(date1) == 1) {
            maxDate = new DateTime(date2, DateTime.YEAR_TO_DAY);
        } else {
            maxDate = new DateTime(date1, DateTime.YEAR_TO_DAY);
        }
        return maxDate;
    }

}
