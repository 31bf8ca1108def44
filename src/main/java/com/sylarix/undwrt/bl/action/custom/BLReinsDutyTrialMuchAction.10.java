package com.sylarix.undwrt.bl.action.custom;

import com.sylarix.platform.bl.facade.BLUtiPlatConfigRuleFacade;
import com.sylarix.platform.dto.domain.UtiPlatConfigRuleDto;
import com.sylarix.prpall.dto.domain.PrpTmainDto;
import com.sylarix.reins.out.bl.action.domain.BLPrpTdangerCoinsAction;
import com.sylarix.reins.out.dto.domain.PrpTdangerCoinsDto;
import com.sylarix.reins.out.dto.domain.PrpTdangerItemDto;
import com.sylarix.reins.out.dto.domain.PrpTdangerUnitDto;
import com.sylarix.sysframework.reference.DBManager;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Holds the running retention, borrowed-capacity and supplementary-retention figures for one
 * danger unit at a time. The fields are instance state shared across calls, so one instance must
 * not run two trials at once.
 */
public class BLReinsDutyTrialMuchAction {
	
	double m_dblRetenAmount = 0;				//纳溢保额
	double m_dblRetenLimitAmount = 0;			//纳溢限额
	double m_dblRetenPremium = 0;				//纳溢保费
	double m_dblRetenShare = 100;				//纳溢份额
	double m_dblTreatyRetenAmount = 0;			//合约纳溢保额
	double m_dblTreatyRetenLimitAmount = 0;		//合约纳溢限额
	double	m_dblTreatyRetenPremium = 0;		//合约纳溢保费
	double	m_dblTreatyRetenShare = 0;			//合约纳溢份额
	int 	serialNoShare = 0;					//纳溢份数计数
	int		serialNotrial = 0;					//分险种试算级别计数
	
	//借力
	double	m_dblMuchRetenLimitAmount = 0;		//借力之前纳溢限额
	double	m_dblMuchRetenAmount = 0;			//借力保额
	double	m_dblMuchRetenPremium = 0;			//借力保费
	double	m_dblMuchRetenShare = 100;			//借力份额
	
	//补溢
	double	m_dblAppendRetentionLimitAmount = 0;	//补溢前纳溢限额
	double	m_dblAppendRetentionAmount = 0;			//补溢保额
	double	m_dblAppendRetentionPremium = 0;		//补溢保费
	double	m_dblAppendRetentionShare = 0;			//补溢份额
	
	/**
	 * 责任项试算服务,对指定的危险单位进行再保试算
	 * @param certiNo	保单号
	 * @param certiType	保单号类型
	 * @param prpTdangerUnitDto	当前分险种PrpTdangerUnitDto
	 * @throws Exception
	 */
	public void simulateRepolicyByDangerNo(String certiNo, String certiType, PrpTdangerUnitDto prpTdangerUnitDto, DBManager dbManager) throws Exception {
		int count = 0;
		double disFee = 0;							//扣减的折扣手续费
		double dblBaseAmount			= 0;		//基础保额
		double dblBaseLimitAmount		= 0;		//基础限额
		double dblBasePremium			= 0;		//基础保费
		double dblBaseShare			 	= 100;		//基础份额
		double dblRetValue				= 0;		//就该责任项而已的危险单位责任量
		double dblDangerRetValue		= 0;		//对应的该风险单位这一险种的责任量
		int dangerNo 					= 0;		//危险单位号
		
		PrpTmainDto prpTmainDto = new PrpTmainDto();
		BLPrpallAction blPrpallAction = new BLPrpallAction();
		Collection dangerList = null;
		new BLPrpTdangerCoinsAction();
		Collection prpTdangerCoinsDtoList = null;
		Iterator iterator = null;
		PrpTdangerCoinsDto prpTdangerCoinsDto = null;
		
		prpTmainDto = blPrpallAction.getPrpTmain(certiNo, certiType, dbManager);
		
		//试算之前先核对分险种和标的项目保费误差
		Collection messageList = getTDangerItemDifference(certiNo, prpTmainDto.getRiskCode(), dbManager);
		String errorMessage = "";
		PrpTdangerItemDto prpTdangerItemErrorDto = null;
		if(messageList.size() > 0){
			BLUtiPlatConfigRuleFacade blUtiPlatConfigRuleFacade = new BLUtiPlatConfigRuleFacade();
			UtiPlatConfigRuleDto utiPlatConfigRuleDto = blUtiPlatConfigRuleFacade.findByPrimaryKey("undwrt", "DANGERITEMCHECK_SWITCH", 1);
			// The premium check runs unless the config rule exists and its text contains this
			// policy's risk code. A missing rule means every risk code is checked.
			if(utiPlatConfigRuleDto==null || utiPlatConfigRuleDto.getRule().indexOf(prpTmainDto.getRiskCode()) <= -1){
				Iterator iteratorMessage = messageList.iterator();
				while(iteratorMessage.hasNext()){
					prpTdangerItemErrorDto = (PrpTdangerItemDto)iteratorMessage.next();
					// Any item whose premium difference exceeds 2 in absolute value aborts the
					// whole trial before anything is deleted. For example, -2.5 throws but 1.9 is
					// adjusted.
					if(Math.abs(prpTdangerItemErrorDto.getPremium()) > 2 ){
						throw new Exception("险别 "+ prpTdangerItemErrorDto.getKindName() +"的标的项目"+ prpTdangerItemErrorDto.getItemDetailName()+"的危险单位和投保单原标的项目保费误差过大，无法调差！");
					}
					// A danger kind share off by more than 1 also aborts, so only small gaps reach
					// the adjustment call below.
					if(Math.abs(prpTdangerItemErrorDto.getDangerKindShare()) > 1){
						throw new Exception("险别 "+ prpTdangerItemErrorDto.getKindName() +" 标的项目 "+ prpTdangerItemErrorDto.getItemDetailName()+" 危险单位险别总占比不等于100且误差比较大，无法调差！");
					}
					// Adjustment happens item by item, so items adjusted before a later item
					// throws have already been written through dbManager.
					adjustTDangerItemDifference(prpTdangerItemErrorDto, dbManager);
				}
			}
		}
		
		// Only type "T" is trialled. Any other type passes the checks above and then returns
		// without doing anything.
		if(certiType.equals("T") ) { 
				serialNoShare = 0;
				serialNotrial = 0;
				initDangerReInfo();
				
				dblDangerRetValue = prpTdangerUnitDto.getRetentionValue();
				dangerNo = prpTdangerUnitDto.getDangerNo(); 
				dblBaseShare = 100;
				dblBaseAmount = prpTdangerUnitDto.getAmount(); 
				dblBaseLimitAmount = prpTdangerUnitDto.getLimitAmount(); 
				dblBasePremium = prpTdangerUnitDto.getPremium(); 
				disFee = prpTdangerUnitDto.getDisFee(); 
		        // The discount fee is taken off before the premium seeds every running figure. For
		        // example, a premium of 1000 with a fee of 50 starts all three premium fields at
		        // 950.
		        dblBasePremium = dblBasePremium - disFee;//试算时扣除折扣手续费.
				
				// The plain, borrowed and supplementary figures all start from the same base. The
				// treaty retention figures start from zero, so each danger unit begins without any
				// treaty share.
				m_dblRetenLimitAmount = dblBaseLimitAmount;
				m_dblRetenAmount = dblBaseAmount;
				m_dblRetenPremium = dblBasePremium;
				m_dblRetenShare = 100;
				m_dblMuchRetenLimitAmount = dblBaseLimitAmount;
				m_dblMuchRetenAmount = dblBaseAmount;
				m_dblMuchRetenPremium = dblBasePremium;
				m_dblMuchRetenShare = 100;
				m_dblAppendRetentionLimitAmount = dblBaseLimitAmount;
				m_dblAppendRetentionAmount = dblBaseAmount;
				m_dblAppendRetentionPremium = dblBasePremium;
				m_dblAppendRetentionShare = 100;
				m_dblTreatyRetenShare = 0;				//合约纳溢重新设定为0
				m_dblTreatyRetenLimitAmount = 0;		//合约纳溢限额
				m_dblTreatyRetenAmount = 0;
				m_dblTreatyRetenPremium = 0;
				
				// The counters are set to 1 only after the reset, so the first level of this trial
				// is numbered 1.
				serialNoShare = 1;
				serialNotrial = 1;
			  //删除分险信息
				deleteReinsTrialInfo(certiNo, dangerNo, dbManager);
				//调整优先序
				getPriority(prpTmainDto, prpTdangerUnitDto, dbManager);
				
				//补溢分保
				appendRetention(prpTmainDto, prpTdangerUnitDto, dbManager);
		}
	
	}
	
	/**
	 * 责任项试算服务,对保单下的所有危险单位逐个进行再保试算
	 * @param certiNo	保单号
	 * @param certiType	保单号类型
	 * @throws Exception
	 */
	public void simulateRepolicyByDangerNo(String certiNo, String certiType, DBManager dbManager) throws Exception {
		int count = 0;
		double disFee = 0;							//扣减的折扣手续费
		double dblBaseAmount			= 0;		//基础保额
		double dblBaseLimitAmount		= 0;		//基础限额
		double dblBasePremium			= 0;		//基础保费
		double dblBaseShare			 	= 100;		//基础份额
		double dblRetValue				= 0;		//就该责任项而已的危险单位责任量
		double dblDangerRetValue		= 0;		//对应的该风险单位这一险种的责任量
		int dangerNo 					= 0;		//危险单位号
		
		PrpTdangerUnitDto prpTdangerUnitDto = new PrpTdangerUnitDto();
		PrpTmainDto prpTmainDto = new PrpTmainDto();
		BLPrpallAction blPrpallAction = new BLPrpallAction();
		ArrayList dangerArrayList = new ArrayList();
		Collection dangerList = null;
		new BLPrpTdangerCoinsAction();
		Collection prpTdangerCoinsDtoList = null;
		Iterator iterator = null;
		PrpTdangerCoinsDto prpTdangerCoinsDto = null;
		
		prpTmainDto = blPrpallAction.getPrpTmain(certiNo, certiType, dbManager);
		
		//试算之前先核对分险种和标的项目保费误差
		Collection messageList = getTDangerItemDifference(certiNo, prpTmainDto.getRiskCode(), dbManager);
		String errorMessage = "";
		PrpTdangerItemDto prpTdangerItemErrorDto = null;
		if(messageList.size() > 0){
			BLUtiPlatConfigRuleFacade blUtiPlatConfigRuleFacade = new BLUtiPlatConfigRuleFacade();
			UtiPlatConfigRuleDto utiPlatConfigRuleDto = blUtiPlatConfigRuleFacade.findByPrimaryKey("undwrt", "DANGERITEMCHECK_SWITCH", 1);
			if(utiPlatConfigRuleDto==null || utiPlatConfigRuleDto.getRule().indexOf(prpTmainDto.getRiskCode()) <= -1){
				Iterator iteratorMessage = messageList.iterator();
				while(iteratorMessage.hasNext()){
					prpTdangerItemErrorDto = (PrpTdangerItemDto)iteratorMessage.next();
					if(Math.abs(prpTdangerItemErrorDto.getPremium()) > 2 ){
						throw new Exception("险别 "+ prpTdangerItemErrorDto.getKindName() +"的标的项目"+ prpTdangerItemErrorDto.getItemDetailName()+"的危险单位和投保单原标的项目保费误差过大，无法调差！");
					}
					if(Math.abs(prpTdangerItemErrorDto.getDangerKindShare()) > 1){
						throw new Exception("险别 "+ prpTdangerItemErrorDto.getKindName() +" 标的项目 "+ prpTdangerItemErrorDto.getItemDetailName()+" 危险单位险别总占比不等于100且误差比较大，无法调差！");
					}
					adjustTDangerItemDifference(prpTdangerItemErrorDto, dbManager);
				}
			}
		}
		
		// Every danger unit of the policy is trialled in list order against the same policy
		// header.
		if(certiType.equals("T")) {
			dangerList = blPrpallAction.getDangerDetailList(certiNo, certiType, dbManager);
			dangerArrayList = new ArrayList(dangerList);
			count = dangerArrayList.size();
			//逐个危险单位进行再保试算
			for(int index=0; index < count; index++) {
				// All running state is reset on each pass, so figures from one danger unit never
				// carry into the next.
				serialNoShare = 0;			//纳溢份额计数
				serialNotrial = 0;			//分险种试算级别计数
				initDangerReInfo();
				
				prpTdangerUnitDto = (PrpTdangerUnitDto)dangerArrayList.get(index);
				dblDangerRetValue = prpTdangerUnitDto.getRetentionValue();
				dangerNo = prpTdangerUnitDto.getDangerNo(); 
				dblBaseShare = 100;
				dblBaseAmount = prpTdangerUnitDto.getAmount(); 
				dblBaseLimitAmount = prpTdangerUnitDto.getLimitAmount(); 
				dblBasePremium = prpTdangerUnitDto.getPremium(); 
				disFee = prpTdangerUnitDto.getDisFee(); 
		        // The discount fee is deducted per danger unit, using that unit's own fee.
		        dblBasePremium = dblBasePremium - disFee;//试算时扣除折扣手续费.
				
				
				m_dblRetenLimitAmount = dblBaseLimitAmount;
				m_dblRetenAmount = dblBaseAmount;
				m_dblRetenPremium = dblBasePremium;
				m_dblRetenShare = 100;
				m_dblMuchRetenLimitAmount = dblBaseLimitAmount;
				m_dblMuchRetenAmount = dblBaseAmount;
				m_dblMuchRetenPremium = dblBasePremium;
				m_dblMuchRetenShare = 100;
				m_dblAppendRetentionLimitAmount = dblBaseLimitAmount;
				m_dblAppendRetentionAmount = dblBaseAmount;
				m_dblAppendRetentionPremium = dblBasePremium;
				m_dblAppendRetentionShare = 100;
				m_dblTreatyRetenShare = 0;				//合约纳溢重新设定为0
				m_dblTreatyRetenLimitAmount = 0;		//合约纳溢限额
				m_dblTreatyRetenAmount = 0;
				m_dblTreatyRetenPremium = 0;
				
				serialNoShare = 1;
				serialNotrial = 1;
			  //删除分险信息
				deleteReinsTrialInfo(certiNo, dangerNo, dbManager);
				//调整优先序
				getPriority(prpTmainDto, prpTdangerUnitDto, dbManager);
				
				//补溢分保
				appendRetention(prpTmainDto, prpTdangerUnitDto, dbManager);
				
			}
			
		}
		
	}
	
}
