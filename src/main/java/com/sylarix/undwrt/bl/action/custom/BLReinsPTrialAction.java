/*
 * Re-runs reinsurance allocation for an endorsement's danger units and writes the resulting
 * endorsement trial and share rows. simulateRepolicyByDangerNo loads one unit or all of them and
 * resets the instance's running retention fields and serial counters. It then deletes the unit's
 * earlier rows and calls getPriority, which walks the valid treaties and dispatches each one by
 * treaty type to a share handler, before appendRetention books whatever is left. Every handler
 * subtracts what it cedes from the shared m_dblReten* fields and takes the next serialNoShare and
 * serialNotrial values, so handlers must run in sequence on one instance per unit. Several
 * handlers prorate premium by the days before and after the endorsement's valid date, starting
 * from the policy-level rows for a first endorsement (number ending in -01) or from the previous
 * endorsement's rows otherwise.
 */
package com.sylarix.undwrt.bl.action.custom;

import com.sylarix.prpall.dto.domain.PrpCPitemKindDto;
import com.sylarix.prpall.dto.domain.PrpCPlimitDto;
import com.sylarix.prpall.dto.domain.PrpPitemKindDto;
import com.sylarix.prpall.dto.domain.PrpPlimitDto;
import com.sylarix.prpall.dto.domain.PrpPmainDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCPitemKind;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCPlimit;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPitemKind;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPlimit;
import com.sylarix.reins.out.bl.action.domain.BLPrpPdangerUnitAction;
import com.sylarix.reins.out.dto.domain.FhPriorityDto;
import com.sylarix.reins.out.dto.domain.FhTreatyDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerUnitDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhPriority;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhTreaty;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import com.sylarix.reins.out.dto.domain.PrpCreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpCreinsTrialDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsTrialDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCreinsTrial;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsTrial;
import com.sylarix.undwrt.resource.dtofactory.custom.DBGetPreviousEndorseNo;
import java.util.Iterator;
import com.sylarix.prpall.dto.domain.PrpPheadDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPhead;
import com.sylarix.utility.string.Str;
import com.sylarix.reins.function.insutil.bl.action.custom.BLPubRateAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpPdangerCoinsAction;
import com.sylarix.reins.out.dto.domain.PrpPdangerCoinsDto;
import com.sylarix.reins.out.dto.domain.FhReinsDto;
import com.sylarix.reins.out.dto.domain.FhRiskDto;
import com.sylarix.reins.out.dto.domain.FhSectionDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhExItemKind;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhReins;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhRisk;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhSection;
import com.sylarix.reins.out.bl.action.domain.BLFhLimitAction;
import com.sylarix.reins.out.dto.domain.FhLimitDto;
import com.sylarix.reins.out.dto.domain.FeoAcceptDangerUnitDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoAcceptDangerUnit;
import com.sylarix.reins.out.dto.domain.FeoEnquiryDto;
import com.sylarix.reins.out.dto.domain.FeoReinsReceiveDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerTotDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoEnquiry;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoReinsReceive;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPdangerTot;
import com.sylarix.reins.out.bl.action.domain.BLPrpCreinsShareAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpCreinsTrialAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpPreinsShareAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpPreinsTrialAction;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPmain;

/**
 * Reinsurance trial calculation: re-runs danger-unit retention and treaty
 * allocation, dispatching each valid treaty to its share handler.
 */
public class BLReinsPTrialAction {
   /**
    * Debug output only. QuotaShare and OverShare log dates and day counts through it when debug
    * logging is enabled; no other method in the class writes to this logger.
    */
   private static final Log logger = LogFactory.getLog(BLReinsPTrialAction.class);
	   /**
	    * Two-decimal formatter for money. Amounts and premiums are rounded by formatting and then
	    * parsing back, so 1234.567 becomes the text 1234.57 and then the double 1234.57. Almost
	    * every cession amount, premium and commission in this class passes through it.
	    */
	   private DecimalFormat idecimalFormat=new DecimalFormat("0.00");
	   private DecimalFormat idecimalFormatSix=new DecimalFormat("0.000000");
	   /**
	    * Running retained amount for the current danger unit. The simulate methods set it to
	    * amount plus change amount, each share handler subtracts what it cedes, and
	    * appendRetention books what is still left at the end.
	    */
	   double	m_dblRetenAmount = 0.00;		//	保险金额
	   /**
	    * Running retained premium. It starts as premium plus change premium minus both discount
	    * fees, and every handler reduces it alongside the retained amount.
	    */
	   double	m_dblRetenPremium = 0.00;	//保费
	   /**
	    * Running retained share in percent, starting at 100 for each unit. AgreementShare,
	    * QuotaShare, QuotaShareNotOverShare and QuotaShareFor1903 stop without writing when their
	    * section rate is above it.
	    */
	   double	m_dblRetenShare = 100.00;	//分出比例
	   double	m_dblChgRetenAmount = 0.00;	//	批改保险金额
	   double	m_dblChgRetenPremium = 0.00;	//批改保费
	   /**
	    * Premium of the unit before this endorsement, net of its discount fee (premium minus
	    * disFee). Prorating handlers treat dangerUnitPrePremium × interDay / (interDay +
	    * insureDay) as already earned. With 950 and 90 of 365 days that earned part is 234.25.
	    */
	   double	dangerUnitPrePremium = 0.00;	//风险单位上一次的保费
	   /**
	    * Copies of the retention after legalShare, or the retention part kept by CommixShare. The
	    * simulate methods reset all three to zero for each unit.
	    */
	   double	m_dblTreatyRetenAmount = 0.00;	//	合约分保额
	   double	m_dblTreatyRetenPremium = 0.00;	//合约分保费
	   double	m_dblTreatyRetenShare = 0.00;		//合约分保比例
	   /**
	    * Over-retention figures. OverShare and CommixShare fill these three fields.
	    * treatyRetention, treatyRetentionNotOverShare, appendRetention and the non-"0"
	    * calculation-base branches of QuotaShare and QuotaShareNotOverShare read them and consume
	    * them.
	    */
	   double	m_dblOverRetenAmount = 0.00;	//余额.分到一个险种
	   double	m_dblOverRetenPremium = 0.00;	//	余额
	   double	m_dblOverRetenShare = 0.00;		//余额
	   double	m_dblAppendAmount = 0.00;
	   double	m_dblAppendPremium = 0.00;	//追加分保保费
	   double	m_dblAppendShare = 0.00;		//追加分保比例
	   /**
	    * Next serial numbers for share rows and trial rows of the current unit. Each insert takes
	    * the current value and increments it, so one unit's rows are numbered 1, 2, 3… in the
	    * order the handlers ran. The simulate methods set both counters to 1 per unit.
	    */
	   int 		serialNoShare = 0;
	   int 		serialNotrial = 0;

	   /**
	    * Steers type 31 and type 81 dispatch and the way appendRetention finds the remainder. It
	    * starts true; generateOverShareChg sets it false when it reverses an earlier OverShare
	    * row, and OverShare sets it true again when it cedes. The simulate methods do not reset
	    * it, so on the same instance its value carries from one unit to the next.
	    */
	   boolean isOverShareFlag = true;
	   /**
	    * Receives the danger unit's retention value at the start of each simulation.
	    */
	   double m_dblRetenValue = 0.00;	//自留负责限额

    //判断是否是某张保单号的第一次批单。从批单号是否以-01结尾区分
    public boolean isFirstEndor(String certiNo,String policyNo, DBManager dbManager) throws Exception {
      // Returns true only when the endorsement number ends with "-01": "A-01" counts as a first
      // endorsement, while "A-02" and "A-011" do not. A null certiNo throws NullPointerException
      // at endsWith.
      boolean flag = false;
      if (certiNo.endsWith("-01")) {
        flag = true;
      }
      return flag;
    }

   //根据保单号查找此保单下的所有风险单位,作为新单处理，进行再保重算试算
   public void simulateRepolicyByDangerNo(String certiNo,String certiType, DBManager dbManager) throws Exception {
   	// Loop version. certiNo must be an endorsement number, because it is used both to load the
   	// units and to delete their earlier rows. Units are handled in list order, each with the
   	// per-unit reset, delete, getPriority and appendRetention sequence. An empty unit list deletes
   	// and writes nothing.
   	int	 dangerNo =0;
   	double dblBaseAmount = 0, dblBasePremium = 0;				//$保额 保费
   	double dblBaseShare = 100,									//$比例
   		   dblChgBaseAmount = 0, dblChgBasePremium = 0, disFee=0;	//$批改保额 批改保费
   	double chgRetentionValue = 0;	//批改自留负责限额
   	double chgLimitFee = 0.0;
   	double chgQuantity = 0.0;
   	int count = 0;
   	double preRetentionValue = 0;
   	double chgDisFee=0;
    	PrpPdangerUnitDto prpPdangerUnitDto = new PrpPdangerUnitDto();
    	PrpPmainDto				prpPmainDto = new PrpPmainDto();
        BLPrpallAction blPrpallAction = new BLPrpallAction();
        ArrayList dangerArrayList = new ArrayList();
        Collection dangerList = null;

        double dblRetValue = 0;
        // The unit list is copied into an ArrayList so units can be read by index. The main record
        // loaded next supplies dates, risk code and flags to every handler for every unit.
        dangerList = blPrpallAction.getDangerDetailList(certiNo,certiType,dbManager); //获取当前保单的所有危险单位
        prpPmainDto = blPrpallAction.getPrpPmain(certiNo,dbManager);
    	dangerArrayList = new ArrayList(dangerList);
    	count = dangerArrayList.size();
    	for(int i=0;i<count;i++){
    	        // Per-unit reset. m_dblOverRetenAmount is cleared here, but m_dblOverRetenPremium,
    	        // m_dblOverRetenShare and isOverShareFlag keep what the previous unit left until a
    	        // handler writes them.
    	        serialNoShare = 0;
    	        serialNotrial = 0;
    	        m_dblOverRetenAmount = 0.00;
    	        prpPdangerUnitDto = (PrpPdangerUnitDto)dangerArrayList.get(i);
    	        m_dblRetenValue = prpPdangerUnitDto.getRetentionValue();
    			
    	        // getDangerNo is turned into text and parsed back, which yields the same integer:
    	        // 3 becomes "3" and then 3.
    	        dangerNo = Integer.parseInt(prpPdangerUnitDto.getDangerNo()+"");
    			dblBaseShare = 100;
    			// Base figures are the original plus the endorsement change. With premium 1000,
    			// chgPremium 200, disFee 50 and chgDisFee 10, the subtraction below leaves a base premium of
    			// 1200 - 60 = 1140.
    			dblBaseAmount = prpPdangerUnitDto.getAmount()+prpPdangerUnitDto.getChgAmount();
    			dblBasePremium = prpPdangerUnitDto.getPremium()+prpPdangerUnitDto.getChgPremium();    			
    			disFee=prpPdangerUnitDto.getDisFee()+prpPdangerUnitDto.getChgDisFee();
    			dblChgBaseAmount = prpPdangerUnitDto.getChgAmount();
    			dblChgBasePremium = prpPdangerUnitDto.getChgPremium();
    			chgDisFee=prpPdangerUnitDto.getChgDisFee();
    			dangerUnitPrePremium = prpPdangerUnitDto.getPremium()-prpPdangerUnitDto.getDisFee();
    			dblBasePremium=dblBasePremium-disFee;
    			// The unit starts fully retained: the running amount and premium equal the unit's
    			// totals and the share is 100, so the first handler works on the whole unit.
    			m_dblRetenAmount = dblBaseAmount;
    			m_dblRetenPremium = dblBasePremium;
    			
    			m_dblRetenShare = 100;
    			// Treaty-retention copies start at zero, so a unit that never reaches legalShare
    			// or CommixShare does not carry the previous unit's figures.
    			m_dblTreatyRetenShare = 0.00;
    			m_dblTreatyRetenAmount = 0.00;
    			m_dblTreatyRetenPremium = 0.00;
    			//不需要原受，初始化次序都为1
    	        serialNoShare = 1;
    		      serialNotrial = 1;
    		    //删除再保结果表
    		      deleteReinsPrialInfo(certiNo,dangerNo, dbManager);
	            	                
    	            preRetentionValue = 0;
    	            // Retention change measured against a prior value of 0, so a retention of 500
    	            // gives -500.
    	            chgRetentionValue = preRetentionValue - prpPdangerUnitDto.getRetentionValue(); //获取批改前后自留额的差值
    	            chgLimitFee = 0.0;
    	            chgQuantity = 0.0;
    	            // For policy risk code 1903, the policy-level limit of type 04 and the item
    	            // quantity are compared with the endorsement's, using the first row of each
    	            // list. When either list is null or empty, the difference stays 0.
    	            if(prpPmainDto.getRiskCode().equals("1903"))
    	            {
    	            	// 批改前保单赔偿限额
    	                Collection prpCPlimitDtoList = new DBPrpCPlimit(dbManager).findByConditions("PolicyNo = '" 
    	                		                        + prpPmainDto.getPolicyNo() + "' And LimitType='04'");
    	            	                	
    	                // 批改后保单赔偿限额
    	                Collection prpPlimitDtoList = new DBPrpPlimit(dbManager).findByConditions("EndorseNo = '" 
    	                		                           + prpPmainDto.getEndorseNo() + "' And LimitType='04'");
    	                if (prpCPlimitDtoList != null && prpPlimitDtoList != null && prpCPlimitDtoList.size() > 0 
    	                	&& prpPlimitDtoList.size() > 0) {
    	                	PrpCPlimitDto prpCPlimitDto = ( PrpCPlimitDto )prpCPlimitDtoList.iterator().next();
    	                    PrpPlimitDto prpPlimitDto = ( PrpPlimitDto )prpPlimitDtoList.iterator().next();
    	                    // The difference is positive when the limit shrank: 1,000,000 before
    	                    // and 800,000 after gives 200,000.
    	                    chgLimitFee = prpCPlimitDto.getLimitFee() - prpPlimitDto.getLimitFee();
    	                }
    	                
    	                // 获取批改前保单的累计赔款限额
    	                Collection prpCPitemKindDtoList = new DBPrpCPitemKind(dbManager).findByConditions("PolicyNo = '" 
    	                	                                  + prpPmainDto.getPolicyNo() + "'");

    	                // 批改后保单的累计赔款限额
    	                Collection prpPitemKindDtoList = new DBPrpPitemKind(dbManager).findByConditions("EndorseNo = '" 
    	                	                                 + prpPmainDto.getEndorseNo() + "'");
    	                if (prpCPitemKindDtoList != null && prpPitemKindDtoList != null && prpCPitemKindDtoList.size() > 0 
    	                	&& prpPitemKindDtoList.size() > 0) {
    	                	PrpCPitemKindDto prpCPitemKindDto = (PrpCPitemKindDto)prpCPitemKindDtoList.iterator().next();
    	                    PrpPitemKindDto prpPitemKindDto = (PrpPitemKindDto)prpPitemKindDtoList.iterator().next();
    	                    // Same comparison for the item quantity: 5 before and 3 after gives 2.
    	                    chgQuantity = prpCPitemKindDto.getQuantity() - prpPitemKindDto.getQuantity();
    	                }
    	            }
    	            	                
    	            // Allocates the unit across the treaties; every handler subtracts its cession
    	            // from the running fields set above. appendRetention must run afterwards,
    	            // because it books only what the handlers left.
    	            getPriority(prpPmainDto,prpPdangerUnitDto,dbManager);

    	            //进行批改危险单位追加分保
    	            appendRetention(prpPmainDto,prpPdangerUnitDto,dbManager);
    	        }
    	    }

   //根据保单号和风险单位号查找其某一个风险单位,作为新单处理，进行再保重算试算
   public void simulateRepolicyByDangerNo(String certiNo,String certiType,int dangerNo, DBManager dbManager) throws Exception {
   	// Single-unit version of the loop method. The unit is loaded by its key (certiNo, dangerNo)
   	// and goes through the same reset, delete, allocate and remainder sequence. It does not clear
   	// m_dblOverRetenAmount and skips the 1903 limit comparison.
   	double dblBaseAmount = 0, dblBasePremium = 0;				//$保额 保费
   	double dblBaseShare = 100,									//$比例
   		   dblChgBaseAmount = 0, dblChgBasePremium = 0, disFee=0;	//$批改保额 批改保费
   		double chgDisFee=0;
    	PrpPdangerUnitDto prpPdangerUnitDto = new PrpPdangerUnitDto();
    	PrpPmainDto				prpPmainDto = new PrpPmainDto();
        BLPrpallAction blPrpallAction = new BLPrpallAction();
        ArrayList dangerArrayList = new ArrayList();
        Collection dangerList = null;

        double dblRetValue = 0;
        dangerList = blPrpallAction.getDangerDetailList(certiNo,certiType,dbManager); //获取当前保单的所有危险单位
        prpPmainDto = blPrpallAction.getPrpPmain(certiNo,dbManager);
    	        serialNoShare = 0;
    	        serialNotrial = 0;
    	        // certiNo is the endorsement number in the unit's key, the same value later passed
    	        // to deleteReinsPrialInfo, so the delete and the load address the same rows.
    	        prpPdangerUnitDto = new BLPrpPdangerUnitAction().findByPrimaryKey(dbManager, certiNo, dangerNo);
    	        m_dblRetenValue = prpPdangerUnitDto.getRetentionValue();
    			
    	        dblBaseAmount = prpPdangerUnitDto.getAmount()+prpPdangerUnitDto.getChgAmount();
    			dblBasePremium = prpPdangerUnitDto.getPremium()+prpPdangerUnitDto.getChgPremium();
    			disFee=prpPdangerUnitDto.getDisFee()+prpPdangerUnitDto.getChgDisFee();
    			dblChgBaseAmount = prpPdangerUnitDto.getChgAmount();
    			dblChgBasePremium = prpPdangerUnitDto.getChgPremium();
    			chgDisFee=prpPdangerUnitDto.getChgDisFee();
    			// Pre-endorsement net premium, which the prorating handlers treat as partly earned
    			// before the valid date.
    			dangerUnitPrePremium = prpPdangerUnitDto.getPremium()-prpPdangerUnitDto.getDisFee();
    			dblBasePremium=dblBasePremium-disFee;

    			// The unit starts fully retained, as in the loop version, so the first treaty
    			// handler sees the whole amount and premium.
    			m_dblRetenAmount = dblBaseAmount;
    			m_dblRetenPremium = dblBasePremium;
    			m_dblRetenShare = 100;

    			m_dblTreatyRetenShare = 0.00;
    			m_dblTreatyRetenAmount = 0.00;
    			m_dblTreatyRetenPremium = 0.00;

    			//不需要原受，初始化次序都为1
    	        serialNoShare = 1;
    		      // Serials restart at 1, and the unit's existing rows for this endorsement are
    		      // deleted next so a rerun does not duplicate them.
    		      serialNotrial = 1;
    		    //删除再保结果表
    		      deleteReinsPrialInfo(certiNo,dangerNo, dbManager);

    	            // Allocation first, then the remainder, for the same reason as in the loop
    	            // version: appendRetention reads what the handlers left.
    	            getPriority(prpPmainDto,prpPdangerUnitDto,dbManager);

    	            //进行批改危险单位追加分保
    	            appendRetention(prpPmainDto,prpPdangerUnitDto,dbManager);
    	 }

   //获取分保合约优先级信息,并进行有效性校验
    public void getPriority(PrpPmainDto prpPmainDto,PrpPdangerUnitDto prpPdangerUnitDto, DBManager dbManager) throws Exception {
        // Treaties are processed in the order getValidTreatyAll returns them. Order matters
        // because each handler sees only what earlier handlers left in the running fields and
        // serial counters.
        ArrayList result = new ArrayList();
        new DBFhPriority(dbManager);
        DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
        // The underwriting year is the first four characters of the policy start date's text. When
        // ifTreatyValid rejects that year, the current calendar year is used for the treaty lookup
        // instead.
        String strUwYear = prpPmainDto.getStartDate().toString().substring(0,4);
        boolean isValid = new BLReinsAction().ifTreatyValid(strUwYear, dbManager);
        if (!isValid) {
          strUwYear = String.valueOf(DateTime.current().getYear());
        }
        String	treatyNo			= "", //合约号
  				treatyType			= "";	//合约类型

        FhPriorityDto			 fhPriorityDto= null;
        FhTreatyDto				 fhTreatyDto = null;
        
	      // Combined products (ZHflag "1") are matched on dumriskcode instead of the unit's own
	      // risk code. A null ZHflag throws NullPointerException here.
	      String riskCode =  prpPdangerUnitDto.getRiskCode();
	   	    if(prpPdangerUnitDto.getZHflag().equals("1"))
	   		{
	   	    	riskCode = prpPdangerUnitDto.getDumriskcode();
	   		}
	    BLReinsAction blReinsAction = new BLReinsAction();
	    // Latest valid date of the endorsement. It is compared numerically with a treaty's clean
	    // start date below, so both values must parse as integers.
	    String maxDate = blReinsAction.getMaxValidDate(prpPmainDto.getEndorseNo(), dbManager);
	    // Valid treaties are looked up by start date, underwriting year, company, risk code and
	    // business type. The list is cast to ArrayList for index access.
	    result = (ArrayList)new BLReinsAction().getValidTreatyAll(prpPmainDto.getStartDate().toString(), strUwYear,prpPmainDto.getComCode(), riskCode,prpPdangerUnitDto.getBusinessType(),dbManager);

	    // With no treaty at all, the trial stops with an exception before any row for this unit is
	    // written. The message includes the underwriting year.
	    if (result.size() < 1) {
	    	 throw new Exception("\u8bf7\u8bbe\u7f6e"+strUwYear+"\u5e74\u5ea6\u7684\u5206\u4fdd\u5408\u7ea6\u4f18\u5148\u7ea7\u987a\u5e8f\u4fe1\u606f");
	    }
	    for(int i = 0;i < result.size();i++){
	    	fhPriorityDto = (FhPriorityDto)result.get(i);
	    	// Each priority row must resolve to a treaty record. A missing one throws partway
	    	// through the loop, after handlers for earlier treaties have already inserted their
	    	// rows through dbManager.
	    	fhTreatyDto = dbFhTreaty.findByPrimaryKey(fhPriorityDto.getTreatyNo());
	    	if(fhTreatyDto == null){
	    		throw new Exception("\u6ca1\u6709\u76f8\u5e94\u7684\u5408\u7ea6\u4fe1\u606f\uff0c\u8bf7\u5148\u8bbe\u7f6e"+fhPriorityDto.getTreatyNo()+"\u76f8\u5e94\u7684\u5408\u7ea6\u4fe1\u606f");
	    	}
	    	treatyNo = fhTreatyDto.getTreatyNo();
		    treatyType = fhTreatyDto.getTreatyType();
		    // State flag "4" dispatches straight to the handlers. Any other flag first checks the
		    // clean period and may copy earlier results instead of recomputing them.
		    if("4".equals(fhTreatyDto.getStateFlag())){
				// treatyType must be numeric, or parseInt throws NumberFormatException. A type not
				// listed falls into default and is skipped without writing rows.
				switch(Integer.parseInt(treatyType)) {
    	        case 11:
    	        	legalShare(prpPdangerUnitDto,treatyNo,treatyType, dbManager);
    	        	break;
    	        case 21:		               			
                    OverShare(prpPmainDto,prpPdangerUnitDto, treatyNo,treatyType, dbManager);
    	            break;
    	        case 31:
    	            // Type 31 branches on the policy's risk code, not the unit's: 1903 goes to
    	            // QuotaShareFor1903, and other codes pick QuotaShare or QuotaShareNotOverShare
    	            // by isOverShareFlag.
    	            if(prpPmainDto.getRiskCode().equals("1903")){
    	            	QuotaShareFor1903(prpPmainDto, prpPdangerUnitDto, treatyNo, treatyType, dbManager);
    	            }else{
    	            	// isOverShareFlag is a plain boolean, so exactly one of the two calls
    	            	// runs.
    	            	if(!isOverShareFlag){
        	            	QuotaShareNotOverShare(prpPmainDto, prpPdangerUnitDto, treatyNo, treatyType, dbManager);
        	            }
        	            else if(isOverShareFlag){
        	            	QuotaShare(prpPmainDto,prpPdangerUnitDto, treatyNo,treatyType, dbManager);
        	            }
    	            }
    	            break;
    	        case 41:
                    openCover(prpPmainDto,prpPdangerUnitDto, treatyNo,treatyType, dbManager);
    	            break;
    	        case 92:  //特殊分保				                
                    SpecialShare(prpPmainDto,prpPdangerUnitDto, treatyNo,treatyType, dbManager);
    	            break;
    	        case 51:
                    CommixShare(prpPmainDto,prpPdangerUnitDto, treatyNo,treatyType, dbManager);
    	            break;
    	        case 61:
                    AgreementShare(prpPdangerUnitDto,treatyNo,treatyType, dbManager);
    	            break;
    	        case 81:
    	            // Type 81 likewise chooses treatyRetentionNotOverShare when the flag is false
    	            // and treatyRetention when it is true.
    	            if(!isOverShareFlag){
    	            	treatyRetentionNotOverShare(prpPmainDto,prpPdangerUnitDto, dbManager);
    	            }
    	            else if(isOverShareFlag){
    	            	treatyRetention(prpPmainDto,prpPdangerUnitDto, dbManager);
    	            }
    	            break;
    	        case 91:  //临时分保				                
                    Facultative(prpPmainDto,prpPdangerUnitDto, treatyNo,treatyType, dbManager);
    	            break;
    	        default:			
    		}
		    }else{
		    	// Clean-period test. When the treaty has a non-empty clean start date smaller than
		    	// maxDate (for example 5 against 8, a difference of -3), the earlier rows for this
		    	// treaty are copied. Otherwise the treaty is computed exactly as an active one.
		    	String cleanDate = "";
			    if((cleanDate = fhTreatyDto.getCleanStartDate()) != null
			    		&& !"".equals(cleanDate) && (Integer.parseInt(cleanDate)-Integer.parseInt(maxDate)) < 0){
			    	//清空期：复制该合约已有的试算结果
			    	copyTrialResultForCleanTreaty(treatyNo, prpPmainDto, prpPdangerUnitDto, dbManager);
			    }else{
			    	// Same dispatch table as for state flag "4".
			    	switch(Integer.parseInt(treatyType)) {
	    	        case 11:
	    	        	legalShare(prpPdangerUnitDto,treatyNo,treatyType, dbManager);
	    	        	break;
	    	        case 21:		               			
	                    OverShare(prpPmainDto,prpPdangerUnitDto, treatyNo,treatyType, dbManager);
	    	            break;
	    	        case 31:
    	            if(prpPmainDto.getRiskCode().equals("1903")){
    	            	QuotaShareFor1903(prpPmainDto, prpPdangerUnitDto, treatyNo, treatyType, dbManager);
    	            }else{
    	            	if(!isOverShareFlag){
        	            	QuotaShareNotOverShare(prpPmainDto, prpPdangerUnitDto, treatyNo, treatyType, dbManager);
        	            }
        	            else if(isOverShareFlag){
        	            	QuotaShare(prpPmainDto,prpPdangerUnitDto, treatyNo,treatyType, dbManager);
        	            }
    	            }
    	            break;
	    	        case 41:
	                    openCover(prpPmainDto,prpPdangerUnitDto, treatyNo,treatyType, dbManager);
	    	            break;
	    	        case 92:  //特殊分保				                
	                    SpecialShare(prpPmainDto,prpPdangerUnitDto, treatyNo,treatyType, dbManager);
	    	            break;
	    	        case 51:
	                    CommixShare(prpPmainDto,prpPdangerUnitDto, treatyNo,treatyType, dbManager);
	    	            break;
	    	        case 61:
	                    AgreementShare(prpPdangerUnitDto,treatyNo,treatyType, dbManager);
	    	            break;
	    	        case 81:
	    	            if(!isOverShareFlag){
	    	            	treatyRetentionNotOverShare(prpPmainDto,prpPdangerUnitDto, dbManager);
	    	            }
	    	            else if(isOverShareFlag){
	    	            	treatyRetention(prpPmainDto,prpPdangerUnitDto, dbManager);
	    	            }
	    	            break;
	    	        case 91:  //临时分保				                
	                    Facultative(prpPmainDto,prpPdangerUnitDto, treatyNo,treatyType, dbManager);
	    	            break;
	    	        default:			
			    	}	
			    }
		    }
	    }
    }

	/**
	 * 复制清单式危险单位
	 * @param treatyNo
	 */
	private void copyTrialResultForCleanTreaty(String treatyNo, PrpPmainDto prpPmainDto, PrpPdangerUnitDto prpPdangerUnitDto,
			DBManager dbManager) throws Exception {

		// Copies this treaty's earlier rows for the unit into the current endorsement instead of
		// recomputing them. A first endorsement copies the policy-level trial and share rows,
		// while later ones copy the previous endorsement's rows. Copied rows take new serials from
		// this instance, get their change fields zeroed and their share rates recomputed against
		// the current total. Their totals are then subtracted from the running retention.
		int iDangerNo = 0;
		String strCondition="";
	

		boolean isFirstEndor = false;
		// 实例化批单分出试算数据集
		DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
		// 实例化批单分出份额数据集
		DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
		
		ArrayList trialList = null;
		ArrayList shareList = null;
	
		double dblReAmount = 0;
		double dblRePremium = 0;
		double dblShareRate = 0;
		// Current total amount after the endorsement, used as the base for every recomputed share
		// rate. A total of exactly 0 sets the rate to 0 instead of dividing.
		double totalAmount = prpPdangerUnitDto.getAmount()+prpPdangerUnitDto.getChgAmount();
		
		String endorseNo = prpPmainDto.getEndorseNo();
		// Chooses where the copied rows come from: policy-level rows for a first endorsement, the
		// previous endorsement's rows otherwise.
		isFirstEndor = isFirstEndor(endorseNo,prpPmainDto.getPolicyNo(),dbManager);

		
		if(isFirstEndor){
			// 危险单位号码
			iDangerNo = prpPdangerUnitDto.getDangerNo();	
			
			// 单引号转义，防止拼接条件被注入
			strCondition = " policyNo ='"+String.valueOf(prpPdangerUnitDto.getPolicyNo()).replace("'", "''")+"' and dangerNo ="+iDangerNo+
								  " and treatyno = '" + String.valueOf(treatyNo).replace("'", "''") + "' order by SerialNo";
			
			DBPrpCreinsTrial dbPrpCreinsTrial = new DBPrpCreinsTrial(dbManager);
			// The condition doubles single quotes, so a value containing an apostrophe stays
			// inside the literal. String.valueOf turns a null into the text null, and ordering by
			// SerialNo keeps the copies in their stored order.
			trialList = (ArrayList) dbPrpCreinsTrial.findByConditions(strCondition);
	
			DBPrpCreinsShare dbPrpCreinsShare = new DBPrpCreinsShare(dbManager);
			shareList = (ArrayList) dbPrpCreinsShare.findByConditions(strCondition);
			
			Collection colPrpPreinsShareDto = new ArrayList();
			Collection colPrpPreinsTrialDto = new ArrayList();
			
			PrpPreinsShareDto newPrpPreinsShareDto = null;
			PrpCreinsShareDto originPrpCreinsShareDto = null;
			
			PrpPreinsTrialDto newPrpPreinsTrialDto = new PrpPreinsTrialDto();
			PrpCreinsTrialDto originPrpCreinsTrialDto = new PrpCreinsTrialDto();
	
			// Each copied share row gets the next serialNoShare value, not its stored serial, so
			// the copies continue the unit's numbering after rows written earlier in this run.
			for(int i = 0;i<shareList.size();i++){
				originPrpCreinsShareDto = (PrpCreinsShareDto)shareList.get(i);
				newPrpPreinsShareDto = new PrpPreinsShareDto();
				
				newPrpPreinsShareDto.setEndorseNo(endorseNo);
				newPrpPreinsShareDto.setPolicyNo(originPrpCreinsShareDto.getPolicyNo());
				newPrpPreinsShareDto.setDangerNo(originPrpCreinsShareDto.getDangerNo());
				newPrpPreinsShareDto.setSerialNo(serialNoShare++);	
				newPrpPreinsShareDto.setReinsMode(originPrpCreinsShareDto.getReinsMode());
				newPrpPreinsShareDto.setTreatyNo(originPrpCreinsShareDto.getTreatyNo());	
				newPrpPreinsShareDto.setRefNo(originPrpCreinsShareDto.getRefNo());				
				newPrpPreinsShareDto.setSectionNo(originPrpCreinsShareDto.getSectionNo());
				newPrpPreinsShareDto.setReinsType(originPrpCreinsShareDto.getReinsType());
				newPrpPreinsShareDto.setReinsNo(originPrpCreinsShareDto.getReinsNo());
				newPrpPreinsShareDto.setReinsCode(originPrpCreinsShareDto.getReinsCode());
				newPrpPreinsShareDto.setReinsName(originPrpCreinsShareDto.getReinsName());
				newPrpPreinsShareDto.setFReinsCode(originPrpCreinsShareDto.getFReinsCode());
				newPrpPreinsShareDto.setFReinsName(originPrpCreinsShareDto.getFReinsName());
				newPrpPreinsShareDto.setPayCode(originPrpCreinsShareDto.getPayCode());
				newPrpPreinsShareDto.setPayName(originPrpCreinsShareDto.getPayName());	
				
				//写死
				newPrpPreinsShareDto.setChgAmount(0);
				// Change amount, change premium and acceptance change are written as 0, and
				// commission below is 0. Amount, premium, acceptance amount and rates are copied
				// as stored.
				newPrpPreinsShareDto.setChgPremium(0);
				newPrpPreinsShareDto.setAcceptanceChgAmount(0);	
				
				if(totalAmount == 0){
					newPrpPreinsShareDto.setShareRate(0);
				}else{
					// The rate is recomputed against the current total: a copied amount of 300
					// with a total of 1200 gives 25.000000.
					newPrpPreinsShareDto.setShareRate(Double.parseDouble(idecimalFormatSix.format((originPrpCreinsShareDto.getAmount()/totalAmount)*100)));				
				}
				newPrpPreinsShareDto.setCurrency(originPrpCreinsShareDto.getCurrency());
				newPrpPreinsShareDto.setAmount(originPrpCreinsShareDto.getAmount());						
				newPrpPreinsShareDto.setPremium(originPrpCreinsShareDto.getPremium());			
				newPrpPreinsShareDto.setAcceptanceAmount(originPrpCreinsShareDto.getAcceptanceAmount());
				newPrpPreinsShareDto.setCommRate(originPrpCreinsShareDto.getCommRate());
				newPrpPreinsShareDto.setCommission(0);
				newPrpPreinsShareDto.setTaxRate(originPrpCreinsShareDto.getTaxRate());	
				newPrpPreinsShareDto.setOthRate(originPrpCreinsShareDto.getOthRate());
				newPrpPreinsShareDto.setCurrencyFlag(originPrpCreinsShareDto.getCurrencyFlag());						
				newPrpPreinsShareDto.setFacFlag(originPrpCreinsShareDto.getFacFlag());	
				newPrpPreinsShareDto.setRemarks(originPrpCreinsShareDto.getRemarks());						
				newPrpPreinsShareDto.setFlag(originPrpCreinsShareDto.getFlag());							
					
				// In this first-endorsement branch, the totals later subtracted from the running
				// retention are summed from the share rows.
				dblReAmount += newPrpPreinsShareDto.getAmount();dblRePremium += newPrpPreinsShareDto.getPremium();
				dblShareRate += newPrpPreinsShareDto.getShareRate();
				
				colPrpPreinsShareDto.add(newPrpPreinsShareDto);
			}
	
			// Trial rows copy the stored commission, but set the change commission and the other
			// change fields to 0.
			for(int i = 0;i<trialList.size();i++){
				originPrpCreinsTrialDto = (PrpCreinsTrialDto)trialList.get(i);
				
				newPrpPreinsTrialDto = new PrpPreinsTrialDto();
				
				newPrpPreinsTrialDto.setEndorseNo(endorseNo);
				newPrpPreinsTrialDto.setPolicyNo(originPrpCreinsTrialDto.getPolicyNo());
				newPrpPreinsTrialDto.setDangerNo(originPrpCreinsTrialDto.getDangerNo());
				newPrpPreinsTrialDto.setSerialNo(serialNotrial++);
				newPrpPreinsTrialDto.setDangerDesc(originPrpCreinsTrialDto.getDangerDesc());
				newPrpPreinsTrialDto.setReinsMode(originPrpCreinsTrialDto.getReinsMode());
				newPrpPreinsTrialDto.setTreatyNo(originPrpCreinsTrialDto.getTreatyNo());
				newPrpPreinsTrialDto.setSectionNo(originPrpCreinsTrialDto.getSectionNo());
				newPrpPreinsTrialDto.setCurrency(originPrpCreinsTrialDto.getCurrency());
				newPrpPreinsTrialDto.setChgAmount(0);
				newPrpPreinsTrialDto.setChgPremium(0);
				newPrpPreinsTrialDto.setChgCommission(0);
				newPrpPreinsTrialDto.setAcceptanceChgAmount(0);
				newPrpPreinsTrialDto.setAcceptanceAmount(originPrpCreinsTrialDto.getAcceptanceAmount());
				newPrpPreinsTrialDto.setAmount(originPrpCreinsTrialDto.getAmount());
				newPrpPreinsTrialDto.setPremium(originPrpCreinsTrialDto.getPremium());
				newPrpPreinsTrialDto.setCommission(originPrpCreinsTrialDto.getCommission());
				if(totalAmount == 0){
					newPrpPreinsTrialDto.setShareRate(0);
				}else{
					newPrpPreinsTrialDto.setShareRate(Double.parseDouble(idecimalFormatSix.format((originPrpCreinsTrialDto.getAmount()/totalAmount)*100)));
				}
				newPrpPreinsTrialDto.setFlag(originPrpCreinsTrialDto.getFlag());
				
				colPrpPreinsTrialDto.add(newPrpPreinsTrialDto);
			}
			
			// Trial rows are inserted before share rows, each list in one batch.
			dbPrpPreinsTrial.insertAll(colPrpPreinsTrialDto);
			dbPrpPreinsShare.insertAll(colPrpPreinsShareDto);
		}
		else{
			PrpPmainDto previousPmainDto = new PrpPmainDto();

			Collection colPrpPreinsShareDto;
			Collection colPrpPreinsTrialDto;
			Collection previousEndorseNo = new ArrayList();
			DBGetPreviousEndorseNo dbGetPreviousEndorseNo = new DBGetPreviousEndorseNo();
			// The previous endorsement is the first element returned. With an empty list, the
			// fresh PrpPmainDto created above is used as it is.
			previousEndorseNo = dbGetPreviousEndorseNo.getPreviousEndorseNo(endorseNo,prpPmainDto.getPolicyNo(),dbManager);
			
			colPrpPreinsShareDto = new ArrayList();
			colPrpPreinsTrialDto = new ArrayList();
			// 取上一批单
			Iterator endorseNoIter = previousEndorseNo.iterator();
			if(endorseNoIter.hasNext()){
				previousPmainDto = (PrpPmainDto)endorseNoIter.next();
			}
			
			// 危险单位号码
			iDangerNo = prpPdangerUnitDto.getDangerNo();	
			
			// 单引号转义，防止拼接条件被注入
			strCondition = " endorseNo ='"+String.valueOf(previousPmainDto.getEndorseNo()).replace("'", "''")+"' and dangerNo ="+iDangerNo+
			  " and treatyno = '" + String.valueOf(treatyNo).replace("'", "''") + "' order by SerialNo";
			
			// The previous endorsement's rows for this treaty are read and, below, changed in
			// place and reinserted under the current endorsement number.
			trialList = (ArrayList) dbPrpPreinsTrial.findByConditions(strCondition);
			shareList = (ArrayList) dbPrpPreinsShare.findByConditions(strCondition);
			
			colPrpPreinsShareDto = new ArrayList();
			colPrpPreinsTrialDto = new ArrayList();
			
			PrpPreinsShareDto originPrpPreinsShareDto = new PrpPreinsShareDto();
			PrpPreinsTrialDto originPrpPreinsTrialDto = new PrpPreinsTrialDto();
			
			for(int i = 0;i<shareList.size();i++){
				originPrpPreinsShareDto = (PrpPreinsShareDto)shareList.get(i);
				originPrpPreinsShareDto.setEndorseNo(endorseNo);
				originPrpPreinsShareDto.setSerialNo(serialNoShare++);
				// Change fields are cleared before the rate and totals are computed, so the
				// getChgAmount, getChgPremium and getAcceptanceChgAmount terms below add 0. For
				// example, a stored amount of 400 against a total of 1600 gives a rate of
				// 25.000000 and the amount stays 400.
				originPrpPreinsShareDto.setChgAmount(0);
				originPrpPreinsShareDto.setChgPremium(0);
				originPrpPreinsShareDto.setAcceptanceChgAmount(0);
				if(totalAmount == 0){
					originPrpPreinsShareDto.setShareRate(0);
				}else{
					originPrpPreinsShareDto.setShareRate(Double.parseDouble(idecimalFormatSix.format(((originPrpPreinsShareDto.getAmount()+originPrpPreinsShareDto.getChgAmount())/totalAmount)*100)));
				}
				originPrpPreinsShareDto.setAmount(originPrpPreinsShareDto.getAmount()+originPrpPreinsShareDto.getChgAmount());
				originPrpPreinsShareDto.setPremium(originPrpPreinsShareDto.getPremium()+originPrpPreinsShareDto.getChgPremium());
				originPrpPreinsShareDto.setAcceptanceAmount(originPrpPreinsShareDto.getAcceptanceAmount()+originPrpPreinsShareDto.getAcceptanceChgAmount());
				originPrpPreinsShareDto.setCommission(originPrpPreinsShareDto.getCommission());
				colPrpPreinsShareDto.add(originPrpPreinsShareDto);
			}
			
			for(int i = 0;i<trialList.size();i++){
				originPrpPreinsTrialDto = (PrpPreinsTrialDto)trialList.get(i);
				originPrpPreinsTrialDto.setEndorseNo(endorseNo);
				originPrpPreinsTrialDto.setSerialNo(serialNotrial++);
				originPrpPreinsTrialDto.setChgAmount(0);
				originPrpPreinsTrialDto.setChgPremium(0);
				originPrpPreinsTrialDto.setChgCommission(0);
				originPrpPreinsTrialDto.setAcceptanceChgAmount(0);
				if(totalAmount == 0){
					originPrpPreinsTrialDto.setShareRate(0);
				}else{
					originPrpPreinsTrialDto.setShareRate(Double.parseDouble(idecimalFormatSix.format(((originPrpPreinsTrialDto.getAmount()+originPrpPreinsTrialDto.getChgAmount())/totalAmount)*100)));
				}
				originPrpPreinsTrialDto.setAmount(originPrpPreinsTrialDto.getAmount()+originPrpPreinsTrialDto.getChgAmount());
				originPrpPreinsTrialDto.setPremium(originPrpPreinsTrialDto.getPremium()+originPrpPreinsTrialDto.getChgPremium());
				originPrpPreinsTrialDto.setAcceptanceAmount(originPrpPreinsTrialDto.getAcceptanceAmount()+originPrpPreinsTrialDto.getAcceptanceChgAmount());
				originPrpPreinsTrialDto.setCommission(originPrpPreinsTrialDto.getCommission());
				colPrpPreinsTrialDto.add(originPrpPreinsTrialDto);
				
				// In this branch the subtracted totals are summed from the trial rows.
				dblReAmount += originPrpPreinsTrialDto.getAmount();
				dblRePremium += originPrpPreinsTrialDto.getPremium();
				dblShareRate += originPrpPreinsTrialDto.getShareRate();
			}
			
			dbPrpPreinsTrial.insertAll(colPrpPreinsTrialDto);
			dbPrpPreinsShare.insertAll(colPrpPreinsShareDto);
		}
		
		// Copied totals leave the running retention the same way a computed cession would: a
		// retained amount of 1000 less copied rows of 400 leaves 600.
		m_dblRetenAmount -= dblReAmount;
		m_dblRetenPremium -= dblRePremium;
		m_dblRetenShare -= dblShareRate;			
	}

	/**
	 * Books the amount OverShare left in m_dblOverRetenAmount to the first active type 81 treaty
	 * covering the policy start date, with a prorated premium. Nothing is written when that amount
	 * is exactly 0 or no such treaty exists.
	 */
	public void treatyRetention(PrpPmainDto prpPmainDto, PrpPdangerUnitDto prpPdangerUnitDto, DBManager dbManager) throws Exception{
		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
		DBPrpCreinsTrial dbPrpCreinsTrial = new DBPrpCreinsTrial(dbManager);
		DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
		DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
		DBPrpPhead dbPrpPhead = new DBPrpPhead(dbManager);
		
		//实例化DTO
		PrpPreinsTrialDto prpPreinsTrialDto = new PrpPreinsTrialDto();
		PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();
		PrpCreinsTrialDto prpCreinsTrialDto = new PrpCreinsTrialDto();
		PrpPheadDto prpPheadDto = new PrpPheadDto();
		FhTreatyDto fhTreatyDto = null;
		
		//实例化list
		Collection prpCreinsTrialList = new ArrayList();
		Collection prpPreinsTrialList = new ArrayList();
		String strCondition = "";
		String strUwYear = "";
		
		String treatyNo="";
		String treatyType ="";
		String currency = "";
		String endorseNo ="";
		String policyNo ="";
		ArrayList result = new ArrayList();
		double dblOriginRetenPremium = 0;	//原保单自留保费
		
		double dblTreatyRetenAmount = 0;
		double dblTreatyRetenPremium = 0;
		double dblTreatyRetenShare = 0;
		
		double oneRetenPremium = 0;
		double secondRetenPremium = 0;
		double dblBaseAmount = 0;	//剩余风险保额
		double dblBasePremium =0;	//剩余风险保费
		
		boolean isFirstEndorse = false;//判断该保单是否为保单批单层面首次做的批单
		
		DateTime startDate = new DateTime();
		DateTime validDate = new DateTime();
		DateTime endDate = new DateTime();
		
		endorseNo = prpPmainDto.getEndorseNo();		
		prpPheadDto = dbPrpPhead.findByPrimaryKey(endorseNo);
		

		startDate = prpPmainDto.getStartDate();
		endDate = prpPmainDto.getEndDate();			
		validDate = prpPheadDto.getValidDate();

		int interDay = 0;
		int insureDay = 0;
		// Days from policy start to the endorsement's valid date, and from the valid date to
		// policy end plus one. Their sum is the proration denominator; for example, 90 and 275
		// give 365.
		interDay = DateTime.intervalDay(startDate, 0, validDate, 0);
		insureDay = DateTime.intervalDay(validDate, 0, endDate, 0)+1;
		
		strUwYear = prpPmainDto.getStartDate().toString().substring(0, 4);
		currency = prpPdangerUnitDto.getCurrency();
		
		dblBaseAmount = prpPdangerUnitDto.getAmount() + prpPdangerUnitDto.getChgAmount();	
		// Current net premium: premium plus change premium, minus both discount fees.
		dblBasePremium = prpPdangerUnitDto.getPremium() + prpPdangerUnitDto.getChgPremium() - prpPdangerUnitDto.getDisFee() - prpPdangerUnitDto.getChgDisFee();
		
		// Starts from the over-retention figures. The premium is recomputed below when a treaty is
		// found.
		dblTreatyRetenAmount = m_dblOverRetenAmount;
		dblTreatyRetenPremium = m_dblOverRetenPremium;
		
		// The base amount is rounded to cents before the zero test, so a base under half a cent
		// gives share 0 instead of a division. The early return just below tests the unrounded
		// over-retention amount for exactly 0.
		if(Str.round(dblBaseAmount,2) == 0){
			dblTreatyRetenShare = 0;  
		}else{
			dblTreatyRetenShare = dblTreatyRetenAmount / dblBaseAmount * 100;
		}
		
		//按dangerUnitCode来存分出数据,如果分出保险额=0则不生成申请记录   	
		if(dblTreatyRetenAmount==0){
			return;
		}
		

		prpPreinsTrialDto=new PrpPreinsTrialDto();
		prpPreinsShareDto=new PrpPreinsShareDto();
		
		
		strUwYear = prpPmainDto.getStartDate().toString().substring(0, 4);
		currency = prpPdangerUnitDto.getCurrency();
		endorseNo = prpPmainDto.getEndorseNo();
		policyNo = prpPmainDto.getPolicyNo();
		//查询变更时间所在的临分合约
		if (!new BLReinsAction().ifTreatyValid(strUwYear,dbManager)){
			strUwYear=String.valueOf(DateTime.current().getYear());
		}
		// Looks for a type 81 treaty in state "4" whose start and end dates bracket the policy
		// start date. The date is inserted into the condition as text.
		strCondition = " TreatyType = '" + "81"	+ "' AND stateFlag = '4' "	+" and  SYLARIX_to_date('"+startDate+"'"+",'yyyy-mm-dd') >=startdate "
						+ "and SYLARIX_to_date('"+startDate+"'"+",'yyyy-mm-dd')"+"<= enddate ";
						
		result = (ArrayList) dbFhTreaty.findByConditions(strCondition);
		if(result.size()>0){
			// Only the first treaty returned is used.
			fhTreatyDto = (FhTreatyDto) result.get(0);
			treatyNo = fhTreatyDto.getTreatyNo();
			treatyType = fhTreatyDto.getTreatyType();
			
			isFirstEndorse=isFirstEndor(endorseNo, policyNo,dbManager);
			if(isFirstEndorse){
				// '181' matches rows whose reinsMode is "1" plus type 81, the mode this method and
				// treatyRetentionNotOverShare write.
				strCondition = " policyNo ='" + quoteLiteral(prpPmainDto.getPolicyNo()) + "' and dangerNo = "+ prpPdangerUnitDto.getDangerNo() + " and ReinsMode ='181'" ;
				prpCreinsTrialList = dbPrpCreinsTrial.findByConditions(strCondition);
				Iterator prpCreinsTrialIter = prpCreinsTrialList.iterator();
				// Without a matching row, the freshly constructed DTO is kept and its premium is
				// used as the earlier premium.
				if(prpCreinsTrialIter.hasNext()){
					prpCreinsTrialDto = (PrpCreinsTrialDto)prpCreinsTrialIter.next();
				}
				
				dblOriginRetenPremium = prpCreinsTrialDto.getPremium();	//获取原共保自留保费
				// Proration example: an earlier premium of 1000 over 90 of 365 days gives 246.58.
				// With net premium 1200, pre-endorsement premium 950 and share 40, the second part
				// is (1200 − 950 × 90/365) × 0.40 = 386.30, giving a rounded total of 632.88.
				// Endorsement type 14 keeps the earlier premium unprorated.
				oneRetenPremium = dblOriginRetenPremium * interDay /(insureDay+interDay);//原保险期间对应的原自留保费
				secondRetenPremium = (dblBasePremium - dangerUnitPrePremium * interDay /(insureDay+interDay)) * dblTreatyRetenShare /100; //第2次分保分出的保费
				//批改为14项目退保时取初始保单的值，即fac自留保费一致；除退保以外的其他批改为剩余保费。
				if("14".equals(prpPheadDto.getEndorType())){
					dblTreatyRetenPremium = dblOriginRetenPremium;
				}else{
					dblTreatyRetenPremium =Double.parseDouble(idecimalFormat.format(oneRetenPremium+secondRetenPremium));
				}
			}else if(!isFirstEndorse){
				PrpPmainDto previousPmainDto = new PrpPmainDto();
				Collection previousEndorseNoList = new ArrayList();
				DBGetPreviousEndorseNo dbGetPreviousEndorseNo = new DBGetPreviousEndorseNo();					
				previousEndorseNoList = dbGetPreviousEndorseNo.getPreviousEndorseNo(endorseNo, policyNo, dbManager); //返回endorseNo当前批改
																												//运算后的上一次批改
				Iterator endorseNoIter = previousEndorseNoList.iterator();				
				if(endorseNoIter.hasNext()){
					previousPmainDto = (PrpPmainDto) endorseNoIter.next();
				}

				strCondition = " endorseNo='"+quoteLiteral(previousPmainDto.getEndorseNo())+"' and dangerNo =" + prpPdangerUnitDto.getDangerNo() +" and ReinsMode ='181'" ;
				prpPreinsTrialList = dbPrpPreinsTrial.findByConditions(strCondition);
				Iterator prpPreinsTrialIter = prpPreinsTrialList.iterator();
				if(prpPreinsTrialIter.hasNext()){
					prpPreinsTrialDto = (PrpPreinsTrialDto)prpPreinsTrialIter.next();
				}
				
				// Same proration, but starting from the previous endorsement's '181' trial row.
				dblOriginRetenPremium = prpPreinsTrialDto.getPremium();	//获取上一次批改自留保费 
				oneRetenPremium = dblOriginRetenPremium * interDay /(insureDay+interDay);//剩余自留保费=上一次批改自留保费*日分摊率
				secondRetenPremium = (dblBasePremium - dangerUnitPrePremium * interDay /(insureDay+interDay)) * dblTreatyRetenShare /100; //计算本次批单的分保保费
				//批改为14项目退保时取初始保单的值，即fac自留保费一致；除退保以外的其他批改为剩余保费。
				if("14".equals(prpPheadDto.getEndorType())){
					dblTreatyRetenPremium = dblOriginRetenPremium;
				}else{
					dblTreatyRetenPremium =Double.parseDouble(idecimalFormat.format(oneRetenPremium + secondRetenPremium)); //本次批改总分出保费
				}
			}
			// Running premium and share are reduced only when non-zero. After OverShare has moved
			// everything into the over-retention fields, they are already 0 and stay 0.
			if(m_dblRetenPremium!=0){
				m_dblRetenPremium = Double.parseDouble(idecimalFormat.format(m_dblRetenPremium-dblTreatyRetenPremium));
			}
			if(m_dblRetenShare!=0){
				m_dblRetenShare = Double.parseDouble(idecimalFormat.format(m_dblRetenShare-dblTreatyRetenShare));
			}

			// Trial and share rows carry the same amount, premium and six-decimal share. The share
			// row has no reinsurer, no section and zero commission.
			prpPreinsTrialDto.setEndorseNo(endorseNo);
			prpPreinsTrialDto.setPolicyNo(policyNo);
			prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
			prpPreinsTrialDto.setSerialNo(serialNotrial++);
			prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc());
			// reinsMode is "1" followed by the treaty type, for example "181".
			prpPreinsTrialDto.setReinsMode(1+treatyType);
			prpPreinsTrialDto.setTreatyNo(treatyNo);
			prpPreinsTrialDto.setSectionNo("");
			prpPreinsTrialDto.setShareRate(Double.parseDouble(idecimalFormatSix.format(dblTreatyRetenShare)));
			prpPreinsTrialDto.setCurrency(currency);
			prpPreinsTrialDto.setAmount(dblTreatyRetenAmount);
			prpPreinsTrialDto.setPremium(dblTreatyRetenPremium);
			prpPreinsTrialDto.setCommission(0);
			prpPreinsTrialDto.setFlag("00");
			
			prpPreinsShareDto.setEndorseNo(endorseNo);
			prpPreinsShareDto.setPolicyNo(policyNo);
			prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
			prpPreinsShareDto.setSerialNo(serialNoShare++);
			prpPreinsShareDto.setReinsMode(1+treatyType);
			prpPreinsShareDto.setTreatyNo(treatyNo);
			prpPreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
			prpPreinsShareDto.setSectionNo("");
			prpPreinsShareDto.setReinsType("");
			prpPreinsShareDto.setReinsCode("");
			prpPreinsShareDto.setReinsName("");
			prpPreinsShareDto.setFReinsCode("");
			prpPreinsShareDto.setFReinsName("");
			
			prpPreinsShareDto.setShareRate(Double.parseDouble(idecimalFormatSix.format(dblTreatyRetenShare)));
			prpPreinsShareDto.setCurrency(currency);
			prpPreinsShareDto.setAmount(dblTreatyRetenAmount);
			prpPreinsShareDto.setPremium(dblTreatyRetenPremium);
			prpPreinsShareDto.setCommRate(0);
			prpPreinsShareDto.setCommission(0);
			prpPreinsShareDto.setCurrencyFlag("0");
			prpPreinsShareDto.setRemarks("");
			prpPreinsShareDto.setFlag("00");

			// The trial row is inserted first, then the share row; both serial counters were
			// advanced when the DTOs were filled.
			dbPrpPreinsTrial.insert(prpPreinsTrialDto);
			dbPrpPreinsShare.insert(prpPreinsShareDto);
		}		
	}

	/**
	 * Doubles every single quote so the value stays inside a quoted SQL literal; for example, a'b
	 * becomes a''b. A null input returns null, which string concatenation renders as the text
	 * null.
	 */
	private static String quoteLiteral(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("'", "''");
	}


	/**
	 * Books what is still retained after the treaty handlers, as one row, or two when split. The
	 * remainder comes from stored rows when isOverShareFlag is false and from the running fields
	 * otherwise. It goes to a type 82 treaty when m_dblOverRetenAmount is positive, else to a type
	 * 81 treaty. In the type 81 case, the part above the retention value goes to a type 82 treaty
	 * when one covers the start date.
	 */
	public void appendRetention(PrpPmainDto prpPmainDto,
			PrpPdangerUnitDto prpPdangerUnitDto, DBManager dbManager)
			throws Exception
	{

		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
		DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
		DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
		PrpPreinsTrialDto prpPreinsTrialDto = new PrpPreinsTrialDto();
		PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();
		FhTreatyDto fhTreatyDto = null;
		String strCondition = "";
		String strUwYear = "";
		String treatyNo = "";
		String treatyType = "";
		String currency = "";
		String endorseNo = "";
		String policyNo = "";
		ArrayList result = new ArrayList();
		double dblAppendAmount = 0;
		double dblAppendPremium = 0;
		double dblAppendShare = 0;
		Collection prpPdangerCoinsDtoList = null;
		Iterator iterator = null;

		PrpPdangerCoinsDto prpPdangerCoinsDto = null;

		BLPrpPdangerCoinsAction prpPdangerCoinsAction = new BLPrpPdangerCoinsAction();

		double dblRetentionValue = 0;
		String retCurrency = "";
		double exchRate = 0;
		double dblAppendAmount2 = 0;
		double dblAppendPremium2 = 0;
		double dblAppendShare2 = 0;

		double dblBaseAmount = 0;
		double dblBasePremium = 0;

		// Retention value in its own currency; it is converted to the unit currency below, before
		// the split test.
		dblRetentionValue = prpPdangerUnitDto.getRetentionValue();
		retCurrency = prpPdangerUnitDto.getRetCurrency();

		// Remainder from stored rows: the unit's totals minus the sums of this endorsement's trial
		// rows for the unit, including those written earlier in this run.
		if (isOverShareFlag == false)
		{

			String strCondition1 = " endorseNo = '"
					+ String.valueOf(prpPdangerUnitDto.getEndorseNo()).replace("'", "''")
					+ "' and dangerNo ="
					+ prpPdangerUnitDto.getDangerNo();

			// Queries through the same dbManager the handlers used for their inserts.
			Collection dangerReinsTrialInfo = dbPrpPreinsTrial
					.findByConditions(strCondition1);

			ArrayList dangerReinsInfoList = new ArrayList(dangerReinsTrialInfo);

			double m_dblRetenAmountTemp = 0;// 自留额

			double m_dblRetenPremiumTemp = 0;// 自留保费

			double m_dblRetenShareTemp = 0; // 自留比例

			for (int j = 0; j < dangerReinsTrialInfo.size(); j++)
			{
				prpPreinsTrialDto = (PrpPreinsTrialDto) dangerReinsInfoList
						.get(j);

				m_dblRetenAmountTemp = m_dblRetenAmountTemp
						+ prpPreinsTrialDto.getAmount();

				m_dblRetenPremiumTemp = m_dblRetenPremiumTemp
						+ prpPreinsTrialDto.getPremium();

				m_dblRetenShareTemp = m_dblRetenShareTemp
						+ prpPreinsTrialDto.getShareRate();
			}

			// Example: amount 1000 plus change 200, with stored rows totalling 700, leaves 500.00.
			// Stored shares summing to 58.333333 leave 41.666667.
			dblAppendAmount = Double.parseDouble(idecimalFormat
					.format((prpPdangerUnitDto.getAmount() + prpPdangerUnitDto
							.getChgAmount())
							- m_dblRetenAmountTemp));

			// This remainder premium starts from premium plus change premium without deducting the
			// discount fees. dblBasePremium below does deduct them.
			dblAppendPremium = Double.parseDouble(idecimalFormat
					.format((prpPdangerUnitDto.getPremium() + prpPdangerUnitDto
							.getChgPremium())
							- m_dblRetenPremiumTemp));

			dblAppendShare = Double.parseDouble(idecimalFormatSix
					.format(100 - m_dblRetenShareTemp));

		}
		else
		{

			// Running-field path: the remainder is whatever the handlers left, rounded to cents
			// for amount and premium and to six decimals for the share.
			dblAppendAmount = Double.parseDouble(idecimalFormat
					.format(m_dblRetenAmount));
			dblAppendPremium = Double.parseDouble(idecimalFormat
					.format(m_dblRetenPremium));
			dblAppendShare = Double.parseDouble(idecimalFormatSix
					.format(m_dblRetenShare));
		}

		dblBaseAmount = prpPdangerUnitDto.getAmount()
				+ prpPdangerUnitDto.getChgAmount();

		dblBasePremium = prpPdangerUnitDto.getPremium()
				+ prpPdangerUnitDto.getChgPremium()
				- prpPdangerUnitDto.getDisFee()
				- prpPdangerUnitDto.getChgDisFee();

		// 不需要分入自留或再保
		if (dblAppendAmount == 0 && dblAppendPremium == 0
				&& dblAppendShare == 0)
		{
			return;
		}

		// 创建数据对象的实例
		prpPreinsTrialDto = new PrpPreinsTrialDto();
		prpPreinsShareDto = new PrpPreinsShareDto();

		strUwYear = (prpPmainDto.getStartDate().toString().substring(0, 4));
		String startDate = prpPmainDto.getStartDate().toString();
		currency = prpPdangerUnitDto.getCurrency();
		endorseNo = prpPmainDto.getEndorseNo();
		policyNo = prpPmainDto.getPolicyNo();

		// When the currencies differ, the retention is converted at the policy start date's rate:
		// a retention of 100 at rate 7 becomes 700.00.
		if (!retCurrency.equals(currency))
		{
			// 获取汇率
			exchRate = BLPubRateAction.getExchangeRate(dbManager, retCurrency,
					currency, prpPmainDto.getStartDate());
			// 转换成危险单位币别
			dblRetentionValue = Double.parseDouble(idecimalFormat
					.format(dblRetentionValue * exchRate));
		}

		BLReinsAction blReinsAction = new BLReinsAction();
		// 检查合约是否有效
		boolean validityFlag = blReinsAction.ifTreatyValid(strUwYear, dbManager);

		if (!validityFlag)
		{
			strUwYear = String.valueOf(DateTime.current().getYear());
		}

		// 检查是否超赔
		if (m_dblOverRetenAmount > 0)
		{
			// A positive over-retention amount sends the remainder straight to a type 82 treaty,
			// without the split below.
			strCondition = " TreatyType = '82' AND stateFlag = '4' "
					// 取合约,需些时间段内有效

					+ " and  SYLARIX_to_date('"
					+ startDate
					+ "','yyyy-mm-dd') >=startdate "
					+ "and SYLARIX_to_date('"
					+ startDate
					+ "','yyyy-mm-dd')<= enddate ";
		}
		else
		{
			// Otherwise the remainder goes to a type 81 treaty.
			strCondition = " TreatyType = '81' AND stateFlag = '4' "
					// 取合约,需些时间段内有效

					+ " and  SYLARIX_to_date('"
					+ startDate
					+ "','yyyy-mm-dd') >=startdate "
					+ "and SYLARIX_to_date('"
					+ startDate
					+ "','yyyy-mm-dd')<= enddate ";

			// 是否要分保到超赔
			if (dblAppendAmount > dblRetentionValue && dbFhTreaty.findByConditions(
					" TreatyType = '82' AND stateFlag = '4' "
					+ " and  SYLARIX_to_date('"
					+ startDate
					+ "','yyyy-mm-dd') >=startdate "
					+ "and SYLARIX_to_date('"
					+ startDate
					+ "','yyyy-mm-dd')<= enddate ").size() > 0)
			{

				// Split above retention. A remainder of 1500 with retention 1000 sends 500.00 to
				// type 82; with base amount 3000 its share is 16.666667, and with net premium 600
				// its premium is 100.00. The first row keeps 1000.00, share 50 − 16.666667 =
				// 33.333333 and premium 300 − 100 = 200.00.
				dblAppendAmount2 = Double.parseDouble(idecimalFormat
						.format(dblAppendAmount - dblRetentionValue));

				dblAppendShare2 = Double.parseDouble(idecimalFormatSix
						.format(dblAppendAmount2 / dblBaseAmount * 100));

				dblAppendPremium2 = Double.parseDouble(idecimalFormat
						.format(dblBasePremium * dblAppendShare2 / 100));

				dblAppendAmount = Double.parseDouble(idecimalFormat
						.format(dblAppendAmount - dblAppendAmount2));

				dblAppendShare = Double.parseDouble(idecimalFormatSix
						.format(dblAppendShare - dblAppendShare2));

				dblAppendPremium = Double.parseDouble(idecimalFormat
						.format(dblAppendPremium - dblAppendPremium2));
			}
		}

		// 以条件取合约信息
		result = (ArrayList) dbFhTreaty.findByConditions(strCondition);

		// 有合约
		if (result.size() > 0)
		{
			// Only the first matching treaty is used. When none matches, nothing is written,
			// including any split part.
			fhTreatyDto = (FhTreatyDto) result.get(0);
			treatyNo = fhTreatyDto.getTreatyNo();
			treatyType = fhTreatyDto.getTreatyType();

			prpPreinsShareDto.setEndorseNo(endorseNo);
			prpPreinsShareDto.setPolicyNo(policyNo);
			prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
			prpPreinsShareDto.setSerialNo(serialNoShare++);
			// reinsMode is "1" plus the treaty type, so rows read "181" or "182".
			prpPreinsShareDto.setReinsMode("1" + treatyType);
			prpPreinsShareDto.setTreatyNo(treatyNo);
			prpPreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
			prpPreinsShareDto.setSectionNo("");
			prpPreinsShareDto.setReinsType("");
			prpPreinsShareDto.setReinsCode("");
			prpPreinsShareDto.setReinsName("");
			prpPreinsShareDto.setFReinsCode("");
			prpPreinsShareDto.setFReinsName("");
			prpPreinsShareDto.setShareRate(dblAppendShare);
			prpPreinsShareDto.setCurrency(currency);
			prpPreinsShareDto.setAmount(dblAppendAmount);
			prpPreinsShareDto.setPremium(dblAppendPremium);
			prpPreinsShareDto.setCommRate(0.0);
			prpPreinsShareDto.setCommission(0.0);
			prpPreinsShareDto.setCurrencyFlag("0");
			prpPreinsShareDto.setRemarks("");
			prpPreinsShareDto.setFlag("00");

			prpPreinsTrialDto.setEndorseNo(endorseNo);
			prpPreinsTrialDto.setPolicyNo(policyNo);
			prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
			prpPreinsTrialDto.setSerialNo(serialNotrial++);
			prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc());
			prpPreinsTrialDto.setReinsMode("1" + treatyType);
			prpPreinsTrialDto.setTreatyNo(treatyNo);
			prpPreinsTrialDto.setSectionNo("");
			prpPreinsTrialDto.setShareRate(dblAppendShare);
			prpPreinsTrialDto.setCurrency(currency);
			prpPreinsTrialDto.setAmount(dblAppendAmount);
			prpPreinsTrialDto.setPremium(dblAppendPremium);
			prpPreinsTrialDto.setCommission(0.0);
			prpPreinsTrialDto.setFlag("00");

			// Here the share row is inserted before the trial row.
			dbPrpPreinsShare.insert(prpPreinsShareDto);
			dbPrpPreinsTrial.insert(prpPreinsTrialDto);

			// The excess row is written only when the first treaty was found. A split happens only
			// when a type 82 treaty covers the start date.
			if (dblAppendAmount2 > 0)
			{
				// Looks up the type 82 treaty again with the same condition as the split test.
				strCondition = " TreatyType = '82' AND stateFlag = '4' "
						// 取合约,需些时间段内有效

						+ " and  SYLARIX_to_date('"
						+ startDate
						+ "','yyyy-mm-dd') >=startdate "
						+ "and SYLARIX_to_date('"
						+ startDate
						+ "','yyyy-mm-dd')<= enddate ";

				// 以条件取合约信息
				result = (ArrayList) dbFhTreaty.findByConditions(strCondition);

				// 有合约
				if (result.size() > 0)
				{
					fhTreatyDto = (FhTreatyDto) result.get(0);
					treatyNo = fhTreatyDto.getTreatyNo();
					treatyType = fhTreatyDto.getTreatyType();

					// The DTOs already inserted are reused. Every field written above is set
					// again, so the second pair takes fresh serials and the split amounts.
					prpPreinsShareDto.setEndorseNo(endorseNo);
					prpPreinsShareDto.setPolicyNo(policyNo);
					prpPreinsShareDto.setDangerNo(prpPdangerUnitDto
							.getDangerNo());
					prpPreinsShareDto.setSerialNo(serialNoShare++);
					prpPreinsShareDto.setReinsMode("1" + treatyType);
					prpPreinsShareDto.setTreatyNo(treatyNo);
					prpPreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
					prpPreinsShareDto.setSectionNo("");
					prpPreinsShareDto.setReinsType("");
					prpPreinsShareDto.setReinsCode("");
					prpPreinsShareDto.setReinsName("");
					prpPreinsShareDto.setFReinsCode("");
					prpPreinsShareDto.setFReinsName("");
					prpPreinsShareDto.setShareRate(dblAppendShare2);
					prpPreinsShareDto.setCurrency(currency);
					prpPreinsShareDto.setAmount(dblAppendAmount2);
					prpPreinsShareDto.setPremium(dblAppendPremium2);
					prpPreinsShareDto.setCommRate(0.0);
					prpPreinsShareDto.setCommission(0.0);
					prpPreinsShareDto.setCurrencyFlag("0");
					prpPreinsShareDto.setRemarks("");
					prpPreinsShareDto.setFlag("00");

					prpPreinsTrialDto.setEndorseNo(endorseNo);
					prpPreinsTrialDto.setPolicyNo(policyNo);
					prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto
							.getDangerNo());
					prpPreinsTrialDto.setSerialNo(serialNotrial++);
					prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto
							.getDangerDesc());
					prpPreinsTrialDto.setReinsMode("1" + treatyType);
					prpPreinsTrialDto.setTreatyNo(treatyNo);
					prpPreinsTrialDto.setSectionNo("");
					prpPreinsTrialDto.setShareRate(dblAppendShare2);
					prpPreinsTrialDto.setCurrency(currency);
					prpPreinsTrialDto.setAmount(dblAppendAmount2);
					prpPreinsTrialDto.setPremium(dblAppendPremium2);
					prpPreinsTrialDto.setCommission(0.0);
					prpPreinsTrialDto.setFlag("00");

					dbPrpPreinsShare.insert(prpPreinsShareDto);
					dbPrpPreinsTrial.insert(prpPreinsTrialDto);
				}
			}
		}
	}
	
	public void deleteReinsPrialInfo(String endorseNo,int dangerNo,DBManager dbManager)throws Exception{
		// Deletes the unit's share rows and then its trial rows for the given endorsement number.
		// Quotes are doubled, and a null endorsement number becomes the text null. The catch
		// rethrows unchanged, so a failure in the share delete skips the trial delete.
		String conditions = " endorseNo ='"+String.valueOf(endorseNo).replace("'", "''")+"' and dangerNo ="+dangerNo;
		DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
		DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
		try{
			dbPrpPreinsShare.deleteByConditions(conditions);
			dbPrpPreinsTrial.deleteByConditions(conditions);
		}catch(Exception e){
			throw e;
		}
	}

    private static String quote(String value) {
        // Same quote doubling as quoteLiteral, returning null for null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
	 * 法定分保
	 * 
	 * @param prpPdangerUnitDto
	 *            危险单位，借助险类代码和标的金额/保费信息生成分出记录和试算记录
	 * @param treatyNo
	 *            合同号
	 * @param treatyType
	 *            合同类型
	 * @param dbManager
	 * @throws Exception
	 */

    public void legalShare(PrpPdangerUnitDto prpPdangerUnitDto, String treatyNo, String treatyType,
			DBManager dbManager)  throws Exception {
    	// 方法中所需要的变量全部在内定义
		String fhReinsCode = "";
		// Cedes the section's fixed rate of the unit's whole amount and net premium to this
		// treaty, naming the treaty's first reinsurer. The section is the first FhRisk row
		// matching the treaty, the risk code and either the unit's business type or '99'. This
		// method does not compare the rate with the remaining share.
		String fhReinsName = "";
		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
		DBFhRisk dbFhRisk = new DBFhRisk(dbManager);
		DBFhSection dbFhSection = new DBFhSection(dbManager);
		DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
		DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
		FhRiskDto fhRiskDto = null;
		FhSectionDto fhSectionDto = null;
		PrpPreinsTrialDto prpPreinsTrialDto = new PrpPreinsTrialDto();
		PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();
		FhTreatyDto fhTreatyDto = null;
		new DBFhExItemKind(dbManager);
		String strCondition = "";
		String riskCode = "";
		double dblLegReAmount = 0;// 金额
		double dblLegRePremium = 0;// 保费
		double dblLegShareRate = 0;// 比例
		double dblLegCommRate = 0;// 佣金率
		double dblLegCommission = 0;// 佣金
		double dblBaseAmount = 0;
		double dblBasePremium = 0;
		int itemCount = 0;
		String exItemFlag = "";
		String itemKind = "";
		String currency = "";
		String sectionNo = "";

		ArrayList fhReinsList = new ArrayList();
		DBFhReins dbFhReins = new DBFhReins(dbManager);
		currency = prpPdangerUnitDto.getCurrency();
		dblBaseAmount = prpPdangerUnitDto.getAmount()
				+ prpPdangerUnitDto.getChgAmount();
		dblBasePremium = prpPdangerUnitDto.getPremium()
				+ prpPdangerUnitDto.getChgPremium()
				- prpPdangerUnitDto.getDisFee()
				- prpPdangerUnitDto.getChgDisFee();
		riskCode = prpPdangerUnitDto.getRiskCode();
		itemKind = prpPdangerUnitDto.getItemKind();
		// Combined products are matched on dumriskcode.
		if(prpPdangerUnitDto.getZHflag().equals("1")){
		riskCode=prpPdangerUnitDto.getDumriskcode();}

		// 获取合同信息
		fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);

		// 取合同下第一个分保人
		strCondition = "treatyNo = '" + quote(treatyNo) + "'";
		fhReinsList = (ArrayList) dbFhReins.findByConditions(strCondition);
		FhReinsDto fhReinsDto = null;
		// With no reinsurer row, the code and name stay blank and the reinsurer type is written as
		// empty.
		if (fhReinsList.size() > 0) {
			fhReinsDto = (FhReinsDto) fhReinsList.get(0);
			fhReinsCode = fhReinsDto.getReinsCode();
			fhReinsName = fhReinsDto.getReinsName();
		}
		// 按合同号、险种及委托类型（或99）查询合同险种分项
		String businessType = prpPdangerUnitDto.getBusinessType();// 委托类型
		ArrayList sectionList = new ArrayList();
		// (未考虑返回条数大于1的情况)
		strCondition = "treatyNo ='" + quote(treatyNo) + "' and RiskCode = '"
				+ quote(riskCode) + "' and (businesstype = '" + quote(businessType) + "' or businesstype = '99' )";
		sectionList = (ArrayList) dbFhRisk.findByConditions(strCondition);
		// No matching section means this treaty does not cover the unit, and nothing is written or
		// subtracted.
		if (sectionList.size() > 0) {
			fhRiskDto = (FhRiskDto) sectionList.get(0);

			sectionNo = fhRiskDto.getSectionNo();
			// 危险单位标志首位为"0"时不分保
			exItemFlag = prpPdangerUnitDto.getFlag();
			// Only the first character of the unit flag counts: "0" skips the treaty, and an empty
			// flag proceeds. A null flag throws NullPointerException.
			if (exItemFlag.length() > 0) {
				exItemFlag = exItemFlag.substring(0, 1);
			}
			if (exItemFlag.equals("0")) {
				return;
			}
			fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo, sectionNo);
			// Section reinsure rate in percent. The same rate is used for the amount, the premium
			// and the stored share.
			dblLegShareRate = fhSectionDto.getReinsureRate();

			// Example: amount 1,000,000 and premium 2,000 at rate 5 give 50,000.00 and 100.00.
			// With a treaty commission rate of 20, the trial commission is 20.00.
			dblLegReAmount = Double.parseDouble(idecimalFormat
					.format(dblBaseAmount * dblLegShareRate / 100));
			dblLegRePremium = Double.parseDouble(idecimalFormat
					.format(dblBasePremium * dblLegShareRate / 100));

			// 获取佣金率
			dblLegCommRate = fhTreatyDto.getCommRate();
			dblLegCommission = Double.parseDouble(idecimalFormat
					.format(dblLegRePremium * dblLegCommRate / 100));
			prpPreinsShareDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
			prpPreinsShareDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
			prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
			prpPreinsShareDto.setSerialNo(serialNoShare++);
			// 分保方式：0加合同类型
			prpPreinsShareDto.setReinsMode("0" + treatyType);
			prpPreinsShareDto.setTreatyNo(treatyNo);
			prpPreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
			prpPreinsShareDto.setSectionNo(sectionNo);
			// Reinsurer type comes from the first reinsurer's broker flag, or is empty when there
			// is none.
			prpPreinsShareDto.setReinsType(fhReinsDto == null ? "" : fhReinsDto.getBrokerFlag());
			prpPreinsShareDto.setReinsCode(fhReinsCode);
			prpPreinsShareDto.setReinsName(fhReinsName);
			prpPreinsShareDto.setFReinsCode(fhReinsCode);
			prpPreinsShareDto.setFReinsName(fhReinsName);
			prpPreinsShareDto.setShareRate(dblLegShareRate);
			// 币种
			prpPreinsShareDto.setCurrency(currency);
			// 分保保额
			prpPreinsShareDto.setAmount(dblLegReAmount);
			// 分保保费
			prpPreinsShareDto.setPremium(dblLegRePremium);
			// 佣金率取自合同
			prpPreinsShareDto.setCommRate(dblLegCommRate);
			prpPreinsShareDto.setCommission(0);// 分出记录中佣金记为0
			prpPreinsShareDto.setCurrencyFlag("0");
			prpPreinsShareDto.setRemarks("");
			prpPreinsShareDto.setFacFlag("0");
			prpPreinsShareDto.setFlag("00");
			prpPreinsTrialDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
			prpPreinsTrialDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
			prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
			prpPreinsTrialDto.setSerialNo(serialNotrial++);
			prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc());
			// 分保方式：0加合同类型
			prpPreinsTrialDto.setReinsMode("0"+treatyType);
			prpPreinsTrialDto.setTreatyNo(treatyNo);
			prpPreinsTrialDto.setSectionNo(sectionNo);
			prpPreinsTrialDto.setShareRate(dblLegShareRate);
			// 币种
			prpPreinsTrialDto.setCurrency(currency);
			prpPreinsTrialDto.setAmount(dblLegReAmount);
			prpPreinsTrialDto.setPremium(dblLegRePremium);
			prpPreinsTrialDto.setCommission(dblLegCommission);
			prpPreinsTrialDto.setFlag("00");
		
			dbPrpPreinsShare.insert(prpPreinsShareDto);
			dbPrpPreinsTrial.insert(prpPreinsTrialDto);
			// 应该在分保条件满足的情况下进行记录的递减
			m_dblRetenAmount = m_dblRetenAmount - (dblLegReAmount);
			m_dblRetenPremium = m_dblRetenPremium - (dblLegRePremium);
			m_dblRetenShare = m_dblRetenShare - (dblLegShareRate);

			// 同步合同自留记录
			m_dblTreatyRetenAmount = m_dblRetenAmount;
			// The treaty-retention copies mirror the running values after this cession.
			m_dblTreatyRetenPremium = m_dblRetenPremium;
			m_dblTreatyRetenShare = m_dblRetenShare;

		}

	}

    /**
	 * 协议分保
	 * 
	 * @param prpPdangerUnitDto
	 *            当前危险单位
	 * @param treatyNo
	 *            合同号
	 * @param treatyType
	 *            合同类型
	 * @param dbManager
	 * @throws Exception
	 */
    public void AgreementShare(PrpPdangerUnitDto prpPdangerUnitDto, String treatyNo, String treatyType,
			DBManager dbManager)  throws Exception {
    	// 方法中所需要的变量全部在内定义
		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
		// Cedes the section rate of the whole amount and net premium, with commission on both rows
		// and reinsMode "2" plus the type. The section is chosen as in legalShare. Nothing is
		// written when the unit is excluded, no section matches, or the rate exceeds the remaining
		// share.
		DBFhRisk dbFhRisk = new DBFhRisk(dbManager);
		DBFhSection dbFhSection = new DBFhSection(dbManager);
		DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
		DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
		FhRiskDto fhRiskDto = null;
		FhSectionDto fhSectionDto = null;
		PrpPreinsTrialDto prpPreinsTrialDto = new PrpPreinsTrialDto();
		PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();
		FhTreatyDto fhTreatyDto = null;
		String strCondition = "";
		String riskCode = "";
		double dblAgreeReAmount = 0;// 金额
		double dblAgreeRePremium = 0;// 保费
		double dblAgreeShareRate = 0;// 比例
		double dblAgreeCommRate = 0;// 佣金率
		double dblAgreeCommission = 0;// 佣金
		String currency = "";
		double dblBaseAmount = 0;
		double dblBasePremium = 0;
		int itemCount = 0;
		String itemKind = "";
		String exItemFlag = "";
		String sectionNo = "";
		// 获取危险单位对应的保额/保费.以标的金额为基准
		currency = prpPdangerUnitDto.getCurrency();
		dblBaseAmount = prpPdangerUnitDto.getAmount()
				+ prpPdangerUnitDto.getChgAmount();
		dblBasePremium = prpPdangerUnitDto.getPremium()
				+ prpPdangerUnitDto.getChgPremium()
				- prpPdangerUnitDto.getDisFee()
				- prpPdangerUnitDto.getChgDisFee();
	
			// 获取合同信息
			fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);
			// 险种代码确定，ZHflag为1时使用dumriskcode
			riskCode = prpPdangerUnitDto.getRiskCode();
			itemKind = prpPdangerUnitDto.getItemKind();
			// Combined products use dumriskcode.
			if(prpPdangerUnitDto.getZHflag().equals("1")){
			riskCode=prpPdangerUnitDto.getDumriskcode();}
			new DBFhExItemKind(dbManager);
			// 按合同号、险种及委托类型（或99）查询合同险种分项
			String businessType = prpPdangerUnitDto.getBusinessType();// 委托类型
			ArrayList sectionList = new ArrayList();
			strCondition = "treatyNo ='" + quote(treatyNo) + "' and RiskCode = '"
					+ quote(riskCode) + "' and (businesstype = '" + quote(businessType) + "' or businesstype = '99' )";
			sectionList = (ArrayList) dbFhRisk.findByConditions(strCondition);

			if (sectionList.size() > 0) {
				fhRiskDto = (FhRiskDto) sectionList.get(0);
				sectionNo = fhRiskDto.getSectionNo();
				// 危险单位标志首位为"0"时不分保
				exItemFlag = prpPdangerUnitDto.getFlag();
				// First flag character "0" excludes the unit from this treaty.
				if (exItemFlag.length() > 0) {
					exItemFlag = exItemFlag.substring(0, 1);
				}
				if (exItemFlag.equals("0")) {
					return;
				}
				// 获取合同分项
				fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo, sectionNo);
				// Example: a rate of 30 with 25 percent still retained writes nothing, while 20
				// would proceed.
				dblAgreeShareRate = fhSectionDto.getReinsureRate();
				// 分保比例超过自留比例则不分保
				if (dblAgreeShareRate > m_dblRetenShare) {
					return;
				}
				// 获取佣金率
				dblAgreeCommRate = fhTreatyDto.getCommRate();

				// Amount 500,000 and premium 4,000 at rate 20 give 100,000.00 and 800.00; a
				// commission rate of 15 then gives 120.00.
				dblAgreeReAmount = Double.parseDouble(idecimalFormat
						.format(dblBaseAmount * dblAgreeShareRate / 100));
				dblAgreeRePremium = Double.parseDouble(idecimalFormat
						.format(dblBasePremium * dblAgreeShareRate / 100));
				dblAgreeCommission = Double
						.parseDouble(idecimalFormat
								.format(dblAgreeRePremium * dblAgreeCommRate / 100));
				prpPreinsShareDto.setEndorseNo(prpPdangerUnitDto
						.getEndorseNo());
				prpPreinsShareDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
				prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
				prpPreinsShareDto.setSerialNo(serialNoShare++);
				prpPreinsShareDto.setReinsMode("2" + treatyType);// 分保方式：2加合同类型
				prpPreinsShareDto.setTreatyNo(treatyNo);
				prpPreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
				prpPreinsShareDto.setSectionNo(sectionNo);
				prpPreinsShareDto.setShareRate(dblAgreeShareRate);
				// 币种
				prpPreinsShareDto.setCurrency(currency);
				// 分保保额
				prpPreinsShareDto.setAmount(dblAgreeReAmount);
				// 分保保费
				prpPreinsShareDto.setPremium(dblAgreeRePremium);
				// 佣金率取自合同
				prpPreinsShareDto.setCommRate(dblAgreeCommRate);
				// 分保佣金
				prpPreinsShareDto.setCommission(dblAgreeCommission);
				prpPreinsShareDto.setCurrencyFlag("0");
				prpPreinsShareDto.setRemarks("");
				prpPreinsShareDto.setFlag("00");
				prpPreinsTrialDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
				prpPreinsTrialDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
				prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
				prpPreinsTrialDto.setSerialNo(serialNotrial++);
				prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc());
				// 分保方式：2加合同类型
				prpPreinsTrialDto.setReinsMode("2"+treatyType);
				prpPreinsTrialDto.setTreatyNo(treatyNo);
				prpPreinsTrialDto.setSectionNo(sectionNo);
				prpPreinsTrialDto.setShareRate(dblAgreeShareRate);
				// 币种
				prpPreinsTrialDto.setCurrency(currency);
				prpPreinsTrialDto.setAmount(dblAgreeReAmount);
				prpPreinsTrialDto.setPremium(dblAgreeRePremium);
				prpPreinsTrialDto.setCommission(dblAgreeCommission);
				prpPreinsTrialDto.setFlag("00");
			
				dbPrpPreinsShare.insert(prpPreinsShareDto);
				dbPrpPreinsTrial.insert(prpPreinsTrialDto);
				// 进行分保后修改保费与保额记录
				m_dblRetenAmount = m_dblRetenAmount - (dblAgreeReAmount);
				m_dblRetenPremium = m_dblRetenPremium - (dblAgreeRePremium);
				m_dblRetenShare = m_dblRetenShare - (dblAgreeShareRate);
				return;
			}

		}

	private static String quoteValue(String value) {
		// Doubles single quotes using replaceAll. The pattern is a plain quote and the replacement
		// has no $ or backslash, so the result equals replace. Null returns null.
		return value == null ? null : value.replaceAll("'", "''");
	}

	/**
	 * 成数再保险计算
	 * @param prpPmainDto 保单主表
	 * @param prpPdangerUnitDto 危险单位表
	 * @param treatyNo 合同号
	 * @param treatyType 合同类型
	 * @param dbManager
	 */
	public void QuotaShare(PrpPmainDto prpPmainDto,PrpPdangerUnitDto  prpPdangerUnitDto
						,String treatyNo,String treatyType,DBManager dbManager) throws Exception {
		// Writes one trial and one share row for one treaty section. Calculation base "0" cedes
		// the section rate of the remaining amount, capped by a limit derived from the retention
		// value, and may track an accumulated treaty limit. Any other base cedes the rate of the
		// m_dblOverRetenAmount that OverShare left. Both bases prorate premium from the earlier
		// '231' row of this treaty.
		DBFhTreaty  dbFhTreaty = new DBFhTreaty(dbManager);
		DBFhRisk  dbFhRisk = new DBFhRisk(dbManager);
		DBFhSection  dbFhSection = new DBFhSection(dbManager);
		DBPrpPhead  dbPrpPhead  = new DBPrpPhead(dbManager);
		DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
		DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
		DBPrpCreinsTrial dbPrpCreinsTrial = new DBPrpCreinsTrial(dbManager);
		
		FhRiskDto fhRiskDto = null;
		FhSectionDto fhSectionDto = null;
		PrpPreinsTrialDto prpPreinsTrialDto = new PrpPreinsTrialDto();
		PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();
		FhTreatyDto fhTreatyDto =null;
		PrpCreinsTrialDto prpCreinsTrialDto = new PrpCreinsTrialDto();
		Collection prpCreinsTrialList = null;
		Collection prpPreinsTrialList = null;
		
		String strCondition = "";
		double dblQuotaReAmount = 0.00;
		double dblQuotaRePremium = 0.00;
		double dblQuotaShareRate = 0.00;
		double dblQuotaCommRate = 0.00;
		double dblQuotaCommission = 0.00;
		double oneQuotaSharePremium = 0.00;
		double secondQuotaSharePremium = 0.00;
		double dblOriginQuotaSharePremium = 0.00;
		double dblBaseAmount = 0.00;
		double dblBasePremium = 0.00;
		double lowerLimitValue = 0.00;
		double limitValue = 0.00;
		double exchRate = 0.00;
	
		int itemCount = 0;
	
		String itemKind = "";
		String exItemFlag = "";
		String sectionNo = "";
		String treatyCurrency = "";
		String calculateBase = "";
		String riskCode = "";
		String currency = "";
		String endorseNo = "";
		String policyNo = "";
		
		boolean isFirstEndor = false;
		
		currency = prpPdangerUnitDto.getCurrency();
		// The endorsement number comes from the unit, the policy number from the main record.
		endorseNo = prpPdangerUnitDto.getEndorseNo();
		policyNo = prpPmainDto.getPolicyNo();
		
		dblBaseAmount = prpPdangerUnitDto.getAmount()+prpPdangerUnitDto.getChgAmount();
		dblBasePremium = prpPdangerUnitDto.getPremium() + prpPdangerUnitDto.getChgPremium()
							-prpPdangerUnitDto.getDisFee() - prpPdangerUnitDto.getChgDisFee();

				
		fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);	
		riskCode = prpPdangerUnitDto.getRiskCode();
		itemKind = prpPdangerUnitDto.getItemKind();
		//如果是组合险需要取于联的险种
		if (prpPdangerUnitDto.getZHflag().equals("1")) {
			riskCode = prpPdangerUnitDto.getDumriskcode();
		}
		DBFhExItemKind  dbFhExItemKind = new DBFhExItemKind(dbManager);
		
		String businessType = prpPdangerUnitDto.getBusinessType();//险种业务类型
		ArrayList sectionList = new ArrayList();
		// Section lookup as in the other handlers: the first matching row wins, and no match ends
		// the method.
		strCondition = "treatyNo ='" + quoteValue(treatyNo) + "' and RiskCode = '" + quoteValue(riskCode)+"' and (businesstype = '"+ quoteValue(businessType)+"' or businesstype = '99' )";
		sectionList = (ArrayList)dbFhRisk.findByConditions(strCondition);
		if(sectionList.size() <= 0) return;
		fhRiskDto = (FhRiskDto)sectionList.get(0);
		sectionNo = fhRiskDto.getSectionNo();
	
 		exItemFlag = prpPdangerUnitDto.getFlag();
		if(exItemFlag.length()>0) exItemFlag = exItemFlag.substring(0,1);
		
	
		// First flag character "0" excludes the unit.
		if(exItemFlag.equals("0")) return;
		
		fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo,sectionNo);	
	
        dblQuotaShareRate = fhSectionDto.getReinsureRate();
        dblQuotaCommRate = fhTreatyDto.getCommRate();
        
        //扎账处理
        PrpPheadDto prpPheadDto = new PrpPheadDto();
        DateTime startDate = new DateTime();
        DateTime validDate = new DateTime();
        DateTime endDate = new DateTime();
        prpPheadDto = dbPrpPhead.findByPrimaryKey(endorseNo);
        startDate = prpPmainDto.getStartDate();
        endDate = prpPmainDto.getEndDate();
        validDate = prpPheadDto.getValidDate();
        
        // Proration days: policy start to valid date, and valid date to policy end plus one.
        int interDay = DateTime.intervalDay(startDate,0,validDate,0);
        int insureDay = DateTime.intervalDay(validDate,0,endDate,0)+1;
        isFirstEndor = isFirstEndor(endorseNo,policyNo,dbManager);
        
        calculateBase = fhTreatyDto.getCalculateBase();
    	//共保业务且风险标志为1时，按共保限额比例计算
        double coinsRate = 1.00;
        String coinsflag = prpPmainDto.getCoinsFlag();
    	if(!"0".equals(coinsflag)&&fhRiskDto.getFlag().equals("1")){
    		coinsRate = (fhTreatyDto.getCoinsLimitRate())/100.0;
    	}
        
        if(calculateBase.equals("0")){ //保险金额成数
	    	// A section rate above the remaining share stops this treaty, with no rows.
	    	if(dblQuotaShareRate > m_dblRetenShare) return;
	
	        //判断起赔额
	        treatyCurrency = fhSectionDto.getCurrency();
	        
	        lowerLimitValue = fhSectionDto.getLowerLimitValue();
	        limitValue = fhSectionDto.getLimitValue();
			//取超自留标志
	        String overRetenFlag = fhSectionDto.getOverRetenFlag();
	        
	        //取限额信息
	        FhLimitDto fhLimitDto = null;
	        BLFhLimitAction blFhLimitAction = new BLFhLimitAction();
	        double dblRetentionValue = prpPdangerUnitDto.getRetentionValue();
	        // The retention is converted to the unit currency for the threshold test and the
	        // retention-derived limit below.
	        if(!prpPdangerUnitDto.getRetCurrency().equals(currency)){
	            dblRetentionValue = Double.parseDouble(idecimalFormat.format(dblRetentionValue*
	                    BLPubRateAction.getExchangeRate(dbManager,prpPdangerUnitDto.getRetCurrency(),currency,prpPmainDto.getStartDate())));
	        }
	        // With overRetenFlag "1", the treaty applies only when the whole amount is within
	        // retention, and the accumulated limit record is loaded. The limitValue set here is
	        // replaced further down by the retention-derived limit.
	        if("1".equals(overRetenFlag)) {
	        	if(dblBaseAmount > dblRetentionValue) return ;
	        	limitValue = prpPdangerUnitDto.getRetentionValue();     
	            fhLimitDto = blFhLimitAction.getFhLimitDto(dbManager,treatyNo,policyNo);
	        }
	        
	        // Lower limit and limit are converted from the section currency to the unit currency.
	        if(!treatyCurrency.equals(currency)){
	        exchRate = BLPubRateAction.getExchangeRate(dbManager,treatyCurrency,currency,prpPmainDto.getStartDate());
	            lowerLimitValue = Double.parseDouble(idecimalFormat.format(lowerLimitValue*exchRate));
	            limitValue = Double.parseDouble(idecimalFormat.format(limitValue*exchRate));
	        }
	        // An amount below a positive lower limit is not ceded.
	        if(lowerLimitValue>0){
	            if (dblBaseAmount < lowerLimitValue) return;
	        }
	        //判断限额
	        double retenRate = 1-fhSectionDto.getReinsureRate()/100.0;
	        double dangerLimitValue = dblRetentionValue/retenRate;//危险单位自留额/自留比例(1-再保比例)
	        limitValue = dangerLimitValue;
	        double coinsLimitRate = fhTreatyDto.getCoinsLimitRate();
	        //共保险种，限额按共保比例挂联
	    	String coinsFlag = prpPmainDto.getCoinsFlag();
	    	if(!"0".equals(coinsFlag)){
	    		limitValue = limitValue*coinsLimitRate/100;
	    	}
	
	        // The rate applies to the limit when the remaining amount exceeds it, else to the
	        // remaining amount: limit 500 at rate 40 cedes 200.00, and a remaining 400 cedes
	        // 160.00.
	        if (m_dblRetenAmount > limitValue){
	            dblQuotaReAmount = Double.parseDouble(idecimalFormat.format(limitValue * dblQuotaShareRate/100));
	            if(Str.round(dblBaseAmount,2) == 0.00){
	              dblQuotaShareRate = 0.00;
	            }else{
	             dblQuotaShareRate = Double.parseDouble(idecimalFormatSix.format((dblQuotaReAmount/dblBaseAmount)*100));
	            }
	        }else{
	            dblQuotaReAmount = Double.parseDouble(idecimalFormat.format(m_dblRetenAmount * dblQuotaShareRate/100));
	        }
	
	        // The share is restated from the ceded amount: 200 of a 2000 base gives 10.000000. A
	        // base that rounds to 0 gives 0.
	        if(Str.round(dblBaseAmount,2) == 0.00){
	            dblQuotaShareRate = 0.00;
	        }else{
	             dblQuotaShareRate = Double.parseDouble(idecimalFormatSix.format((dblQuotaReAmount/dblBaseAmount)*100));
	        }
	
	        //更新买取限额信息
	        if(fhLimitDto != null && !"".equals(fhLimitDto.getTreatyNo())){
	            // Accumulated limit: with control flag "1", a cession that would push the
	            // accumulated value past the upper limit ends the method with no rows. Otherwise
	            // the ceded amount is added and saved before the rows are written.
	            if("1".equals(fhLimitDto.getLimitControlFlag())&&(fhLimitDto.getLimitValue()+dblQuotaReAmount) > fhLimitDto.getUpperLimitValue()) return;
	
	            fhLimitDto.setLimitValue(fhLimitDto.getLimitValue()+dblQuotaReAmount);
	            blFhLimitAction.update(dbManager,fhLimitDto);
	        }
	
	        // First endorsement: the earlier premium comes from the policy-level '231' row for
	        // this treaty. '231' is the mode this method writes for type 31.
	        if (isFirstEndor) {
	        	//首次批改：取保单再保试算的成数分保费
	        	strCondition = " policyNo ='" + quoteValue(prpPmainDto.getPolicyNo()) + "' and dangerNo = " + prpPdangerUnitDto.getDangerNo() + " and ReinsMode ='231' and treatyno='"+quoteValue(treatyNo)+"'"; 
	            prpCreinsTrialList = dbPrpCreinsTrial.findByConditions(strCondition);
	        	Iterator prpCreinsTrialIter = prpCreinsTrialList.iterator();
	        	if (prpCreinsTrialIter.hasNext()) {
	        		prpCreinsTrialDto = (PrpCreinsTrialDto)prpCreinsTrialIter.next();
	        	}
	        	dblOriginQuotaSharePremium = prpCreinsTrialDto.getPremium();
	        	// Earned part of the earlier premium plus this treaty's share of the premium not
	        	// yet earned, as in treatyRetention. Type 14 keeps the earlier premium unprorated.
	        	oneQuotaSharePremium = dblOriginQuotaSharePremium * interDay/(insureDay + interDay);
	        	secondQuotaSharePremium = (dblBasePremium - dangerUnitPrePremium * interDay/(insureDay + interDay))*dblQuotaShareRate/100;
	        	if("14".equals(prpPheadDto.getEndorType())){
	        		dblQuotaRePremium = dblOriginQuotaSharePremium;
	        	}else{
		        	dblQuotaRePremium = Double.parseDouble(idecimalFormat.format(oneQuotaSharePremium + secondQuotaSharePremium));
	        	}
	        } else if (!isFirstEndor) {
	        	PrpPmainDto previousPmainDto = new PrpPmainDto();
	        	Collection previousEndorseNoList = new ArrayList();
	         	DBGetPreviousEndorseNo dbGetPreviousEndorseNo = new DBGetPreviousEndorseNo();
	        	// Later endorsements prorate from the previous endorsement's '231' row.
	        	previousEndorseNoList = dbGetPreviousEndorseNo.getPreviousEndorseNo(endorseNo,policyNo,dbManager);
	        	
	        	Iterator endorseNoIter = previousEndorseNoList.iterator();
	        	if(endorseNoIter.hasNext()) {
	        		previousPmainDto = (PrpPmainDto)endorseNoIter.next();
	        	}
	        	
	        	strCondition = " endorseNo='" + quoteValue(previousPmainDto.getEndorseNo()) + "' and dangerNo =" + prpPdangerUnitDto.getDangerNo() + " and ReinsMode ='231' and treatyno='"+quoteValue(treatyNo)+"'"; 
	        	
	            prpPreinsTrialList = dbPrpPreinsTrial.findByConditions(strCondition);
	
	            Iterator prpPreinsTrialIter = prpPreinsTrialList.iterator();
	        	if(prpPreinsTrialIter.hasNext()) {
	        		prpPreinsTrialDto = (PrpPreinsTrialDto) prpPreinsTrialIter.next();
	        	}
	        	
	        	dblOriginQuotaSharePremium = prpPreinsTrialDto.getPremium();
	        	oneQuotaSharePremium = dblOriginQuotaSharePremium * interDay/(insureDay + interDay);
	        	secondQuotaSharePremium = (dblBasePremium - dangerUnitPrePremium * interDay/(insureDay + interDay))*dblQuotaShareRate/100;

	        	if("14".equals(prpPheadDto.getEndorType())){
	        		dblQuotaRePremium = dblOriginQuotaSharePremium;
	        	}else{
		        	dblQuotaRePremium = Double.parseDouble(idecimalFormat.format(oneQuotaSharePremium + secondQuotaSharePremium));
	        	}
            }
	        
	        //更新自留额
	        m_dblRetenAmount = m_dblRetenAmount - dblQuotaReAmount;
	        m_dblRetenPremium = m_dblRetenPremium - dblQuotaRePremium;
	        m_dblRetenShare = m_dblRetenShare - dblQuotaShareRate;
	
	        //计算手续费
	        dblQuotaCommission = Double.parseDouble(idecimalFormat.format(dblQuotaRePremium*dblQuotaCommRate/100));
	
	        //向PrpPreinsShare插入记录
	        prpPreinsShareDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
	        prpPreinsShareDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
	        prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
	        prpPreinsShareDto.setSerialNo(serialNoShare++);
	        prpPreinsShareDto.setReinsMode("2"+treatyType);
	        prpPreinsShareDto.setTreatyNo(treatyNo);
	        prpPreinsShareDto.setRefNo( fhTreatyDto.getRefNo());
	        prpPreinsShareDto.setSectionNo(sectionNo);
	
	        prpPreinsShareDto.setShareRate(Double.parseDouble(idecimalFormatSix.format(dblQuotaShareRate)));
	        
	        prpPreinsShareDto.setCurrency(currency);
	        prpPreinsShareDto.setAmount(dblQuotaReAmount);
	        prpPreinsShareDto.setPremium(dblQuotaRePremium);
	        prpPreinsShareDto.setCommRate(dblQuotaCommRate);
	        prpPreinsShareDto.setCommission(dblQuotaCommission);
	        prpPreinsShareDto.setCurrencyFlag("0");
	        prpPreinsShareDto.setRemarks("");
	        prpPreinsShareDto.setFlag("00");        //00代表成数的险种
	
	        //向PrpPreinstrial插入记录
	        prpPreinsTrialDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
	        prpPreinsTrialDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
	        prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
	        prpPreinsTrialDto.setSerialNo(serialNotrial++);
	        prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc());
	        prpPreinsTrialDto.setReinsMode("2"+treatyType);
	        prpPreinsTrialDto.setTreatyNo(treatyNo);
	        prpPreinsTrialDto.setSectionNo(sectionNo);
	        prpPreinsTrialDto.setShareRate(Double.parseDouble(idecimalFormatSix.format(dblQuotaShareRate)));
	        prpPreinsTrialDto.setCurrency(currency);
	        prpPreinsTrialDto.setAmount(dblQuotaReAmount);
	        prpPreinsTrialDto.setPremium(dblQuotaRePremium);
	        prpPreinsTrialDto.setCommission(dblQuotaCommission);
	        prpPreinsTrialDto.setFlag("00");

	        dbPrpPreinsTrial.insert(prpPreinsTrialDto);
	        dbPrpPreinsShare.insert(prpPreinsShareDto);
        }else{      //保费收入成数
        	
            //总保费成数计算扎帐
            
            if(logger.isDebugEnabled()){
            	logger.debug("QuotaShare(PrpPmainDto, PrpPdangerUnitDto, String, String, DBManager) - "+validDate+" "+startDate+" "+endDate);
            }

            if(logger.isDebugEnabled()){
            	logger.debug("QuotaShare(PrpPmainDto, PrpPdangerUnitDto, String, String, DBManager) - step1============================================"+interDay);
            }
            
            if(logger.isDebugEnabled()){
            	logger.debug("QuotaShare(PrpPmainDto, PrpPdangerUnitDto, String, String, DBManager) - step2============================================"+insureDay);
            }
            
 

            if(m_dblOverRetenAmount == 0.00) return;         //如果保险金额超赔合约已没有再保责任，不需要在下面继续分保
	
	        // Non-"0" base: the rate applies to the over-retention amount. For example, 800 at
	        // rate 25 gives 200.00, and the share is 200 of a 2000 base, 10, left unrounded here.
	        dblQuotaReAmount = Double.parseDouble(idecimalFormat.format(m_dblOverRetenAmount * dblQuotaShareRate/100));
	        if(Str.round(dblBaseAmount,2) == 0.00){
	            dblQuotaShareRate = 0.00;
	        }else{
	            dblQuotaShareRate = dblQuotaReAmount/dblBaseAmount*100;
	        }
	
	        if (isFirstEndor) {
	        	strCondition = " policyNo ='" + quoteValue(prpPmainDto.getPolicyNo()) + "' and dangerNo = " + prpPdangerUnitDto.getDangerNo() + " and ReinsMode ='231' and treatyno='"+quoteValue(treatyNo)+"'"; 
	            prpCreinsTrialList = dbPrpCreinsTrial.findByConditions(strCondition);
	        	Iterator prpCreinsTrialIter = prpCreinsTrialList.iterator();
	        	if (prpCreinsTrialIter.hasNext()) {
	        		prpCreinsTrialDto = (PrpCreinsTrialDto)prpCreinsTrialIter.next();
	        	}
	        	dblOriginQuotaSharePremium = prpCreinsTrialDto.getPremium();
	        	//原分保费按共保比例还原
	        	oneQuotaSharePremium = dblOriginQuotaSharePremium * interDay/(insureDay + interDay)/coinsRate;
	        	secondQuotaSharePremium = (dblBasePremium - dangerUnitPrePremium * interDay/(insureDay + interDay))*dblQuotaShareRate/100;
	        	if("14".equals(prpPheadDto.getEndorType())){
	        		dblQuotaRePremium = dblOriginQuotaSharePremium;
	        	}else{
		        	dblQuotaRePremium = Double.parseDouble(idecimalFormat.format(oneQuotaSharePremium + secondQuotaSharePremium));	
	        	}
	        } else if (!isFirstEndor) {
	        	PrpPmainDto previousPmainDto = new PrpPmainDto();
	        	Collection previousEndorseNoList = new ArrayList();
	         	DBGetPreviousEndorseNo dbGetPreviousEndorseNo = new DBGetPreviousEndorseNo();
	        	previousEndorseNoList = dbGetPreviousEndorseNo.getPreviousEndorseNo(endorseNo,policyNo,dbManager);
	        	
	        	Iterator endorseNoIter = previousEndorseNoList.iterator();
	        	if(endorseNoIter.hasNext()) {
	        		previousPmainDto = (PrpPmainDto)endorseNoIter.next();
	        	}
	        	
	        	strCondition = " endorseNo='" + quoteValue(previousPmainDto.getEndorseNo()) + "' and dangerNo =" + prpPdangerUnitDto.getDangerNo() + " and ReinsMode ='231' and treatyno='"+quoteValue(treatyNo)+"'"; 
	        	
	            prpPreinsTrialList = dbPrpPreinsTrial.findByConditions(strCondition);
	
	            Iterator prpPreinsTrialIter = prpPreinsTrialList.iterator();
	        	if(prpPreinsTrialIter.hasNext()) {
	        		prpPreinsTrialDto = (PrpPreinsTrialDto)prpPreinsTrialIter.next();
	        	}
	        	dblOriginQuotaSharePremium = prpPreinsTrialDto.getPremium();
	        	//原分保费按共保比例还原
	        	oneQuotaSharePremium = dblOriginQuotaSharePremium * interDay/(insureDay + interDay)/coinsRate;
	        	secondQuotaSharePremium = (dblBasePremium - dangerUnitPrePremium * interDay/(insureDay + interDay))*dblQuotaShareRate/100;

	        	if("14".equals(prpPheadDto.getEndorType())){
	        		dblQuotaRePremium = dblOriginQuotaSharePremium;
	        	}else{
		        	dblQuotaRePremium = Double.parseDouble(idecimalFormat.format(oneQuotaSharePremium + secondQuotaSharePremium));
	        	}
            }
            
	        // Consumes over-retention amount and premium, rounded to cents, so a later
	        // treatyRetention books less.
	        m_dblOverRetenAmount = Double.parseDouble(idecimalFormat.format(m_dblOverRetenAmount - dblQuotaReAmount));
	        m_dblOverRetenPremium = Double.parseDouble(idecimalFormat.format(m_dblOverRetenPremium - dblQuotaRePremium));
	        
	        //更新自留额
	        m_dblRetenAmount = m_dblRetenAmount - 0;
	        if (m_dblRetenPremium != 0) {
	        	m_dblRetenPremium = Double.parseDouble(idecimalFormat.format(m_dblRetenPremium - dblQuotaRePremium));
	        }
	        if (m_dblRetenShare != 0) {
	        	m_dblRetenShare = Double.parseDouble(idecimalFormatSix.format(m_dblRetenShare - dblQuotaShareRate));
	        }
	        
	
	        //计算手续费
	        dblQuotaCommission = Double.parseDouble(idecimalFormat.format(dblQuotaRePremium*dblQuotaCommRate/100));
	
	        //向PrpPreinsShare插入记录
	        prpPreinsShareDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
	        prpPreinsShareDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
	        prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
	        prpPreinsShareDto.setSerialNo(serialNoShare++);
	        prpPreinsShareDto.setReinsMode("2"+treatyType);
	        prpPreinsShareDto.setTreatyNo(treatyNo);
	        prpPreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
	        prpPreinsShareDto.setSectionNo(sectionNo);
	        prpPreinsShareDto.setShareRate(Double.parseDouble(idecimalFormatSix.format(dblQuotaShareRate)));
	        prpPreinsShareDto.setCurrency(currency);
	        prpPreinsShareDto.setAmount(dblQuotaReAmount);
	        prpPreinsShareDto.setPremium(dblQuotaRePremium);
	        prpPreinsShareDto.setCommRate(dblQuotaCommRate);
	        prpPreinsShareDto.setCommission(dblQuotaCommission);
	        prpPreinsShareDto.setCurrencyFlag("0");
	        prpPreinsShareDto.setRemarks("");
	        prpPreinsShareDto.setFlag("00");        //00代表成数的险种
	
	        //向prpPreinsTrial插入记录
	        prpPreinsTrialDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
	        prpPreinsTrialDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
	        prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
	        prpPreinsTrialDto.setSerialNo(serialNotrial++);
	        prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc());
	        prpPreinsTrialDto.setReinsMode("2"+treatyType);
	        prpPreinsTrialDto.setTreatyNo(treatyNo);
	        prpPreinsTrialDto.setSectionNo(sectionNo);
	        prpPreinsTrialDto.setShareRate(Double.parseDouble(idecimalFormatSix.format(dblQuotaShareRate)));
	        prpPreinsTrialDto.setCurrency(currency);
	        prpPreinsTrialDto.setAmount(dblQuotaReAmount);
	        prpPreinsTrialDto.setPremium(dblQuotaRePremium);
	        prpPreinsTrialDto.setCommission(dblQuotaCommission);
	        prpPreinsTrialDto.setFlag("00");
	
	        // Trial row first, then the share row.
	        dbPrpPreinsTrial.insert(prpPreinsTrialDto);
	        dbPrpPreinsShare.insert(prpPreinsShareDto);
        }
	}

	// 1903 比例分保计算
	public void QuotaShareFor1903(PrpPmainDto prpPmainDto,
			PrpPdangerUnitDto prpPdangerUnitDto, String treatyNo,
			String treatyType, DBManager dbManager) throws Exception {

		// Treaty split for policies with risk code 1903. With base "0", it caps the cession by the
		// smaller of the section limit and the retention-derived limit, compares that with the
		// policy's type 04 limit and multiplies by the item quantity. The premium is the same
		// share of the net premium, without proration. With any other base, no figures are
		// computed and a row with zero amount, premium and share is still written.
		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
		DBFhRisk dbFhRisk = new DBFhRisk(dbManager);
		DBFhSection dbFhSection = new DBFhSection(dbManager);
		DBPrpPhead dbPrpPhead = new DBPrpPhead(dbManager);
		DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
		DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
		DBPrpCreinsTrial dbPrpCreinsTrial = new DBPrpCreinsTrial(dbManager);
		FhRiskDto fhRiskDto = null;
		FhSectionDto fhSectionDto = null;
		PrpPreinsTrialDto prpPreinsTrialDto = new PrpPreinsTrialDto();
		PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();
		FhTreatyDto fhTreatyDto = null;
		PrpCreinsTrialDto prpCreinsTrialDto = new PrpCreinsTrialDto();
		Collection prpCreinsTrialList = null;
		Collection prpPreinsTrialList = null;
		String strCondition = "";

		double dblQuotaReAmount = 0;
		double dblQuotaRePremium = 0;
		double dblQuotaShareRate = 0;
		double dblQuotaCommRate = 0;
		double dblQuotaCommission = 0;

		double oneQuotaSharePremium = 0;
		double secondQuotaSharePremium = 0;
		double dblOriginQuotaSharePremium = 0;

		double dblBaseRate = 0;
		double dblBaseAmount = 0;
		double dblBasePremium = 0;
		double lowerLimitValue = 0; // 合约起赔限额
		double limitValue = 0; // 合约最高赔付限额
		double exchRate = 0;
		int itemCount = 0;
		String itemKind = "";
		String exItemFlag = "";
		String sectionNo = "";
		String treatyCurrency = "";
		String calculateBase = "";
		String riskCode = "";
		String currency = "";
		String endorseNo = "";
		String policyNo = "";
		boolean isFirstEndor = false;

		currency = prpPdangerUnitDto.getCurrency();
		endorseNo = prpPdangerUnitDto.getEndorseNo();
		policyNo = prpPmainDto.getPolicyNo();

		// A base rate of 100 leaves the policy limit unchanged apart from rounding to cents.
		dblBaseRate = 100;
		dblBaseAmount = prpPdangerUnitDto.getAmount()
				+ prpPdangerUnitDto.getChgAmount();
		dblBasePremium = prpPdangerUnitDto.getPremium()
				+ prpPdangerUnitDto.getChgPremium()
				- prpPdangerUnitDto.getDisFee()
				- prpPdangerUnitDto.getChgDisFee();

		fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);
		// The unit's own risk code is used here; ZHflag is not checked.
		riskCode = prpPdangerUnitDto.getRiskCode();
		itemKind = prpPdangerUnitDto.getItemKind();

		DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);
		String businessType = prpPdangerUnitDto.getBusinessType();// 取险种业务类型
		ArrayList sectionList = new ArrayList();
		strCondition = "treatyNo ='" + escapeQuote(treatyNo) + "' and RiskCode = '"
				+ escapeQuote(riskCode) + "' and (businesstype = '" + escapeQuote(businessType)
				+ "' or businesstype = '99' )";

		// 用条件取险种定义表
		sectionList = (ArrayList) dbFhRisk.findByConditions(strCondition);

		if (sectionList.size() > 0) {
			fhRiskDto = (FhRiskDto) sectionList.get(0);

			sectionNo = fhRiskDto.getSectionNo();
		} else {
			// 险种未参加该合同
			return;
		}

		// 取除外标志首位
		exItemFlag = prpPdangerUnitDto.getFlag();
		if (exItemFlag.length() > 0) {
			exItemFlag = exItemFlag.substring(0, 1);
		}

		if (exItemFlag.equals("0")) {
			return;
		}

		fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo,
				sectionNo); // 取分保险别定义表
		dblQuotaShareRate = fhSectionDto.getReinsureRate(); // 分保比例，单位：%
		dblQuotaCommRate = fhTreatyDto.getCommRate(); // 缺省佣金比例，单位：%
		calculateBase = fhTreatyDto.getCalculateBase();

		// Only base "0" computes the cession and reduces the running retention.
		if (calculateBase.equals("0")) {
			if (dblQuotaShareRate > m_dblRetenShare)
				return;
			treatyCurrency = fhSectionDto.getCurrency();
			lowerLimitValue = fhSectionDto.getLowerLimitValue();
			limitValue = fhSectionDto.getLimitValue();
			if (!treatyCurrency.equals(currency)) {
				exchRate = BLPubRateAction.getExchangeRate(dbManager,
						treatyCurrency, currency, prpPmainDto.getStartDate());

				lowerLimitValue = Double.parseDouble(idecimalFormat
						.format(lowerLimitValue * exchRate));
				limitValue = Double.parseDouble(idecimalFormat.format(limitValue
						* exchRate));
			}

			if ((lowerLimitValue > 0) && (dblBaseAmount < lowerLimitValue)) {
				return;
			}
			// Retention-derived limit: retention 300 at rate 40 gives 500. The smaller of this and
			// the section limit is used.
			double retenRate = (1 - fhSectionDto.getReinsureRate() / 100);

			double dangerLimitValue = 0;
			dangerLimitValue = prpPdangerUnitDto.getRetentionValue()
					/ retenRate;

			if (dangerLimitValue < limitValue) {
				limitValue = dangerLimitValue;
			}
			DBPrpCPlimit dbPrpCPlimit = new DBPrpCPlimit(dbManager);
			Collection prpCPlimitDtoList = dbPrpCPlimit
					.findByConditions("PolicyNo = '"
							+ escapeQuote(prpPmainDto.getPolicyNo())
							+ "' And LimitType='04'");

			DBPrpCPitemKind dbPrpCPitemKind = new DBPrpCPitemKind(dbManager);
			Collection prpCPitemKindDtoList = dbPrpCPitemKind
					.findByConditions("PolicyNo = '"
							+ escapeQuote(prpPmainDto.getPolicyNo()) + "'");
			double limitFee = 0;
			double quantity = 0;
			// Both the policy limit row and the policy item-kind row must exist, or nothing is
			// written.
			if (prpCPlimitDtoList == null || prpCPitemKindDtoList == null
					|| prpCPlimitDtoList.size() <= 0
					|| prpCPitemKindDtoList.size() <= 0) {
				return;
			}

			PrpCPlimitDto prpCPlimitDto = (PrpCPlimitDto) prpCPlimitDtoList
					.iterator().next();
			PrpCPitemKindDto prpCPitemKindDto = (PrpCPitemKindDto) prpCPitemKindDtoList
					.iterator().next();
			limitFee = Double.parseDouble(idecimalFormat
					.format(prpCPlimitDto.getLimitFee() * dblBaseRate / 100));
			quantity = prpCPitemKindDto.getQuantity();
			// 计算分保金额
			if (limitFee > limitValue) {
				// When the policy limit exceeds the treaty limit, the cession is limit × rate ×
				// quantity / 100: 500 at rate 20 with quantity 3 gives 300.00. Otherwise it is the
				// rate of the remaining amount.
				dblQuotaReAmount = Double
						.parseDouble(idecimalFormat.format(limitValue
								* dblQuotaShareRate * quantity / 100));
				dblQuotaShareRate = Double.parseDouble(idecimalFormatSix
						.format((dblQuotaReAmount / dblBaseAmount) * 100));
			} else {
				dblQuotaReAmount = Double.parseDouble(idecimalFormat
						.format(m_dblRetenAmount * dblQuotaShareRate / 100));
			}
			// The share is restated from the ceded amount against the current base.
			dblQuotaShareRate = Double.parseDouble(idecimalFormatSix
					.format((dblQuotaReAmount / dblBaseAmount) * 100));
			// The premium is that share of the net premium: share 15 of 2000 gives 300.00.
			dblQuotaRePremium = Double
					.parseDouble(idecimalFormat.format(dblBasePremium
							* dblQuotaShareRate / 100));
			// 自留额计算
			m_dblRetenAmount = m_dblRetenAmount - dblQuotaReAmount;
			m_dblRetenPremium = m_dblRetenPremium - dblQuotaRePremium;
			m_dblRetenShare = m_dblRetenShare - dblQuotaShareRate;
		}
		// 计算分保佣金
		dblQuotaCommission = Double.parseDouble(idecimalFormat
				.format((dblQuotaRePremium * dblQuotaCommRate) / 100));
		prpPreinsShareDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
		prpPreinsShareDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
		prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
		prpPreinsShareDto.setSerialNo(serialNoShare++);
		prpPreinsShareDto.setReinsMode("2" + treatyType);
		prpPreinsShareDto.setTreatyNo(treatyNo);
		prpPreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
		prpPreinsShareDto.setSectionNo(sectionNo);
		prpPreinsShareDto.setShareRate(Double.parseDouble(idecimalFormatSix
				.format(dblQuotaShareRate)));
		prpPreinsShareDto.setCurrency(currency);
		prpPreinsShareDto.setAmount(dblQuotaReAmount);
		prpPreinsShareDto.setPremium(dblQuotaRePremium);
		prpPreinsShareDto.setCommRate(dblQuotaCommRate);
		prpPreinsShareDto.setCommission(dblQuotaCommission);
		prpPreinsShareDto.setCurrencyFlag("0");
		prpPreinsShareDto.setRemarks("");
		prpPreinsShareDto.setFlag("00");

		prpPreinsTrialDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
		prpPreinsTrialDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
		prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
		prpPreinsTrialDto.setSerialNo(serialNotrial++);
		prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc());
		prpPreinsTrialDto.setReinsMode("2" + treatyType);
		prpPreinsTrialDto.setTreatyNo(treatyNo);
		prpPreinsTrialDto.setSectionNo(sectionNo);
		prpPreinsTrialDto.setShareRate(Double.parseDouble(idecimalFormatSix
				.format(dblQuotaShareRate)));
		prpPreinsTrialDto.setCurrency(currency);
		prpPreinsTrialDto.setAmount(dblQuotaReAmount);
		prpPreinsTrialDto.setPremium(dblQuotaRePremium);
		prpPreinsTrialDto.setCommission(dblQuotaCommission);
		prpPreinsTrialDto.setFlag("00");
		// Trial row first, then the share row, for both bases.
		dbPrpPreinsTrial.insert(prpPreinsTrialDto);
		dbPrpPreinsShare.insert(prpPreinsShareDto);
	}

	/**
	 * Quote doubling; returns null for null.
	 */
	private static String escapeQuote(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("'", "''");
	}

	/**
	 * Quote doubling; returns null for null.
	 */
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Converts the retention to the unit currency; a non-positive retention ends the method with
	 * nothing changed. If the remaining amount fits within retention, it all moves to the
	 * over-retention fields, the running fields are zeroed and generateOverShareChg reverses any
	 * earlier row. Otherwise it cedes lines × retention, scaled for shareholder and internal
	 * business, capped by the section limit and by remaining minus retention, plus any accepted
	 * amount, with a prorated premium.
	 */
	public void OverShare(PrpPmainDto prpPmainDto,PrpPdangerUnitDto prpPdangerUnitDto,String treatyNo,String treatyType,DBManager dbManager)throws Exception
	{
		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
		DBFhRisk dbFhRisk = new DBFhRisk(dbManager);
		DBFhSection dbFhSection = new DBFhSection(dbManager);
		DBFhExItemKind dbFhExItemKind = null;
		DBPrpPhead dbPrPhead = new DBPrpPhead(dbManager);
		DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
		DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
		DBPrpCreinsTrial dbPrpCreinsTrial = new DBPrpCreinsTrial(dbManager);
		DBPrpCreinsShare dbPrpCreinsShare = new DBPrpCreinsShare(dbManager);
		
		   
		FhRiskDto fhRiskDto = null;
		FhSectionDto fhSectionDto = null;
		PrpPheadDto prpPheadDto=new PrpPheadDto();
		PrpPreinsTrialDto prpPreinsTrialDto= new PrpPreinsTrialDto();
		PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();
		PrpCreinsTrialDto prpCreinsTrialDto = new PrpCreinsTrialDto();


		Collection prpCreinsTrialList = null;		
		Collection prpPreinsTrialList = null;
		FhTreatyDto fhTreatyDto = null;

		
		String strCondition = "";

	
		double lines = 0;
		int itemCount = 0;
		double dblOverReAmount = 0.00;
		double dblOverRePremium = 0.00;
		double dblOverShareRate = 0.00;
		double dblOverCommRate = 0.00;
		double dblOriginOverReAmount = 0.00;
		double dblOriginOverRePremium = 0.00;
		double dblOriginOverShareRate = 0.00;
		double dblOverCommission = 0.00;
		double retentionValue = 0.00;

		double dblBaseAmount = 0.00;
		double dblBasePremium = 0.00;
		double dblOverEndureValue = 0.00;
		double coinsLimitRate = 0.00;
		double partLimitRate = 0.00;
		double inLimitRate = 0.00;
		double limitValue = 0.00;
		
		double dblOverRetenAmount = 0.00;
		double dblOverRetenPremium = 0.00;
		double dblOverRetenShareRate = 0.00;
		double dblOriginOverRetenAmount = 0.00;
		double dblOriginOverRetenPremium = 0.00;
		double treatyRetentionValue = 0.00;

		double oneOverRetenPremium = 0.00;
		double secondOverRetenPremium = 0.00;
		
		double oneOverRePremium = 0.00;
		double secondOverRePremium = 0.00;
		
		double exchRate = 0.00;
		
		boolean isFirstEndor = false;
		
		String retCurrency = "";				
		String riskCode = "";
		String currency = "";
		String itemKind = "";
		String exItemFlag = "";
		String sectionNo = "";
		String strUwYear = "";
		
		String treatyCurrency = "";
		
		DateTime startDate = new DateTime();
		DateTime validDate = new DateTime();
		DateTime endDate = new DateTime();
		ArrayList sectionList = new ArrayList();

		
		String endorseNo = prpPmainDto.getEndorseNo();
		String policyNo = prpPmainDto.getPolicyNo();
		prpPdangerUnitDto.getDangerNo();
		
		prpPheadDto = dbPrPhead.findByPrimaryKey(endorseNo);
		startDate = prpPmainDto.getStartDate();
		endDate = prpPmainDto.getEndDate();
		validDate = prpPheadDto.getValidDate();
		if (logger.isDebugEnabled()) {
			logger.debug("OverShare(PrpPmainDto, PrpPdangerUnitDto, String, String, DBManager) - " + (endDate+ "enddate========="));
		}
		if (logger.isDebugEnabled()) {
			logger.debug("OverShare(PrpPmainDto, PrpPdangerUnitDto, String, String, DBManager) - " + (validDate+ "enddate========="));
		}
		// The first-endorsement test and the proration days come from the endorsement header and
		// the policy dates.
		isFirstEndor = isFirstEndor(endorseNo,policyNo,dbManager);
		int interDay = DateTime.intervalDay(startDate,0,validDate,0);
		int insureDay = DateTime.intervalDay(validDate,0,endDate,0)+1;
		
		// strUwYear is empty at this point, so it always takes the start year.
		if((strUwYear == null) || (strUwYear.equals(""))){
			strUwYear = prpPmainDto.getStartDate().toString().substring(0,4);
		}
		
			currency = prpPdangerUnitDto.getCurrency();
			dblBaseAmount = prpPdangerUnitDto.getAmount() + prpPdangerUnitDto.getChgAmount();
			dblBasePremium = prpPdangerUnitDto.getPremium() + prpPdangerUnitDto.getChgPremium()- prpPdangerUnitDto.getDisFee() - prpPdangerUnitDto.getChgDisFee();
			retCurrency = prpPdangerUnitDto.getRetCurrency();
			retentionValue = prpPdangerUnitDto.getRetentionValue();
			
			// The retention is converted from its own currency to the unit currency at the policy
			// start date.
			if(!retCurrency.equals(currency)){
				exchRate = BLPubRateAction.getExchangeRate(dbManager,retCurrency,currency,prpPmainDto.getStartDate());
				retentionValue = Double.parseDouble(idecimalFormat.format(retentionValue*exchRate));
			}
			
			// The retained part that treatyRetention later books is this converted retention
			// value.
			dblOverRetenAmount = retentionValue;
			if(retentionValue <= 0){
				return;
			}
			
			fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);			
			riskCode = prpPdangerUnitDto.getRiskCode();
			itemKind = prpPdangerUnitDto.getItemKind();
			if(prpPdangerUnitDto.getZHflag().equals("1")){
				riskCode = prpPdangerUnitDto.getDumriskcode();
			}
			
			dblOverCommRate = fhTreatyDto.getCommRate();			
			dbFhExItemKind = new DBFhExItemKind(dbManager);
				 
			String businessType = prpPdangerUnitDto.getBusinessType();
			sectionNo = "";
			sectionList = new ArrayList();
			strCondition = "treatyNo ='"+escapeSql(treatyNo)+"' and RiskCode = '"+escapeSql(riskCode)+"' and (businesstype = '"+escapeSql(businessType)+"' or businesstype = '99' )";
			sectionList = (ArrayList)dbFhRisk.findByConditions(strCondition);

			if(sectionList.size()>0){
				fhRiskDto = (FhRiskDto)sectionList.get(0);
				sectionNo = fhRiskDto.getSectionNo();
				
				exItemFlag = prpPdangerUnitDto.getFlag();
				if(exItemFlag.length()>0){
					exItemFlag = exItemFlag.substring(0,1);
				}
				
				if(exItemFlag.equals("0")){
					return;
				}
				
				fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo,sectionNo);
				// treatyCurrency is empty here, so the section currency is always taken.
				if((treatyCurrency == null) || (treatyCurrency.equals(""))){
					treatyCurrency = fhSectionDto.getCurrency();
				}
				limitValue = fhSectionDto.getLimitValue();
				lines = fhSectionDto.getLines();
				
				if(!treatyCurrency.equals(currency)){
					exchRate = BLPubRateAction.getExchangeRate(dbManager,treatyCurrency,currency,prpPmainDto.getStartDate());
					limitValue = Double.parseDouble(idecimalFormat.format(limitValue*exchRate));
					treatyRetentionValue = Double.parseDouble(idecimalFormat.format(treatyRetentionValue*exchRate));
				}
						


				// Example: remaining 800 with retention 1000 moves 800, with its premium and
				// share, into the over-retention fields and leaves the running fields at 0.
				if(m_dblRetenAmount <= retentionValue){	
					m_dblOverRetenAmount = m_dblRetenAmount;
					m_dblOverRetenPremium = m_dblRetenPremium;
					m_dblOverRetenShare = m_dblRetenShare;	
					m_dblRetenAmount = 0;
					m_dblRetenPremium = 0;
					m_dblRetenShare = 0;

					// Reverses any row from an earlier trial for this unit, since nothing is ceded
					// to this treaty on this endorsement.
					generateOverShareChg(prpPmainDto, prpPdangerUnitDto,dbManager);
					return;
				}					

				// Marks that this treaty cedes, so later type 31 and 81 dispatch and
				// appendRetention take their running-field variants.
				isOverShareFlag = true;

				String coinsFlag = "";
				String shareHolderFlag = "";
				String businessFlag = "";
				coinsFlag = prpPmainDto.getCoinsFlag();
				shareHolderFlag = prpPmainDto.getShareHolderFlag();	
				businessFlag = prpPmainDto.getBusinessFlag();
				partLimitRate = fhTreatyDto.getPartLimitRate();
				coinsLimitRate = fhTreatyDto.getCoinsLimitRate();
				inLimitRate = fhTreatyDto.getInLimitRate();
				
				
				
				// Capacity is lines × retention: retention 1000 with 4 lines gives 4000.00.
				dblOverReAmount = Double.parseDouble(idecimalFormat.format(retentionValue * lines));
				
				

					// Shareholder flag "1" scales capacity and limit by the part limit rate; 50
					// turns 4000 into 2000.00.
					if(shareHolderFlag.equals("1")){
						dblOverReAmount = Double.parseDouble(idecimalFormat.format(dblOverReAmount*partLimitRate/100));
						limitValue = Double.parseDouble(idecimalFormat.format(limitValue*partLimitRate/100));
						if(coinsFlag.equals("2")){
							
						}					
					}
					else if(!coinsFlag.equals("2")){
						
						
					}
		


					// Internal business flag "1" scales capacity and limit by the in-limit rate.
					if(prpPmainDto.getBusinessFlag().equals("1")){
						
						dblOverReAmount = Double.parseDouble(idecimalFormat.format(dblOverReAmount*inLimitRate/100));
						limitValue = Double.parseDouble(idecimalFormat.format(limitValue*inLimitRate/100));
					}
					
					
				
				// Two caps apply: the section limit, then remaining minus retention. Remaining
				// 3500 with retention 1000 caps the cession at 2500.
				if (dblOverReAmount > limitValue) {
					dblOverReAmount = limitValue;
				}
				if (dblOverReAmount > (m_dblRetenAmount - retentionValue)) {
					dblOverReAmount = m_dblRetenAmount - retentionValue;					
				}
				
				double acceptanceAmount = 0.00;
				String rationType = "";
				FeoAcceptDangerUnitDto feoAcceptDangerUnitDto = null;
				boolean acceptFlag = false;
				// Acceptance flags "11" and "10" add the accepted amount recorded for this
				// endorsement, unit and treaty. The row flag then becomes "11" for ration type "L"
				// and "10" otherwise.
				if("11".equals(prpPdangerUnitDto.getAcceptanceFlag()) || "10".equals(prpPdangerUnitDto.getAcceptanceFlag())){
					DBFeoAcceptDangerUnit dbFeoAcceptDangerUnit = new DBFeoAcceptDangerUnit(dbManager);
					feoAcceptDangerUnitDto = dbFeoAcceptDangerUnit.findByPrimaryKey("E",prpPdangerUnitDto.getEndorseNo(),prpPdangerUnitDto.getDangerNo(),treatyNo);
					if(feoAcceptDangerUnitDto!=null){
						acceptFlag = true;
						acceptanceAmount = feoAcceptDangerUnitDto.getAcceptanceAmount();
						dblOverReAmount = dblOverReAmount + acceptanceAmount;
						rationType = feoAcceptDangerUnitDto.getRationType();
					}
				}				
				 
				
				// Share of the base amount: 2500 of 5000 gives 50. The base amount is used without
				// a zero guard.
				dblOverShareRate = dblOverReAmount / dblBaseAmount * 100.00;
				
				// Coins factor as in QuotaShare; it divides the earned part of the earlier
				// premium.
				double coinsRate = 1.00;
				String coinsflag = prpPmainDto.getCoinsFlag();
				if(!"0".equals(coinsflag)){
					if(fhRiskDto.getFlag().equals("1")){
						coinsRate = fhTreatyDto.getCoinsLimitRate()/100.00;
					}
				}
				// The earlier premium comes from the '221' row, the mode this method writes for
				// type 21. The proration matches QuotaShare.
				if(isFirstEndor)
				{
					strCondition = " policyNo ='"+escapeSql(prpPmainDto.getPolicyNo())
					    +"' and dangerNo = " + prpPdangerUnitDto.getDangerNo()+" and ReinsMode ='221'";
					prpCreinsTrialList = dbPrpCreinsTrial.findByConditions(strCondition);
					Iterator prpCreinsTrialIter = prpCreinsTrialList.iterator();
					if(prpCreinsTrialIter.hasNext())
					{
						prpCreinsTrialDto = (PrpCreinsTrialDto)prpCreinsTrialIter.next();
					}
					dblOriginOverReAmount = prpCreinsTrialDto.getAmount();
					dblOriginOverRePremium = prpCreinsTrialDto.getPremium();
					// Example with coinsRate 1: an earlier premium of 730 over 100 of 365 days
					// gives 200. A net premium of 1000 less 950 × 100/365, that is 739.73, at
					// share 50 adds 369.86, for a total of 569.86.
					oneOverRePremium = dblOriginOverRePremium*interDay/(insureDay+interDay)/coinsRate;
					secondOverRePremium = (dblBasePremium - dangerUnitPrePremium*interDay/(insureDay+interDay))*dblOverShareRate/100;
					
					if("14".equals(prpPheadDto.getEndorType())){
						dblOverRePremium = dblOriginOverRePremium;
					}else{
						dblOverRePremium = Double.parseDouble(idecimalFormat.format(oneOverRePremium+ secondOverRePremium));
					}
				}
				else if(!isFirstEndor)
				{
					PrpPmainDto previousPmainDto = new PrpPmainDto();
					Collection previousEndorseNoList = new ArrayList();
					DBGetPreviousEndorseNo dbGetPreviousEndorseNo = new DBGetPreviousEndorseNo();
					previousEndorseNoList = dbGetPreviousEndorseNo.getPreviousEndorseNo(endorseNo,policyNo,dbManager);
					Iterator endorseNoIter =previousEndorseNoList.iterator();
					if(endorseNoIter.hasNext())
					{
						previousPmainDto = (PrpPmainDto)endorseNoIter.next();
					}
					
					strCondition = " endorseNo ='"+escapeSql(previousPmainDto.getEndorseNo())
					    +"' and dangerNo = " + prpPdangerUnitDto.getDangerNo()+" and ReinsMode ='221'";
					prpPreinsTrialList = dbPrpPreinsTrial.findByConditions(strCondition);
					Iterator prpPreinsTrialIter = prpPreinsTrialList.iterator();
					if(prpPreinsTrialIter.hasNext())
					{
						prpPreinsTrialDto = (PrpPreinsTrialDto)prpPreinsTrialIter.next();
					}
					dblOriginOverReAmount = prpPreinsTrialDto.getAmount();
					dblOriginOverRePremium = prpPreinsTrialDto.getPremium();
					oneOverRePremium = dblOriginOverRePremium*interDay/(insureDay+interDay)/coinsRate;
					secondOverRePremium = (dblBasePremium - dangerUnitPrePremium*interDay/(insureDay+interDay))*dblOverShareRate/100;
					
					
					if("14".equals(prpPheadDto.getEndorType())){
						dblOverRePremium = dblOriginOverRePremium;
					}else{
						dblOverRePremium = Double.parseDouble(idecimalFormat.format(oneOverRePremium+ secondOverRePremium));
					}
				}
				dblOverCommission = Double.parseDouble(idecimalFormat.format(dblOverRePremium* dblOverCommRate / 100.00));
				// The over-retention amount becomes the retention value, with premium and share 0;
				// treatyRetention then books that amount.
				m_dblOverRetenAmount = dblOverRetenAmount;
				m_dblOverRetenPremium = dblOverRetenPremium;
				m_dblOverRetenShare = dblOverRetenShareRate;								
				
				
							prpPreinsShareDto = new PrpPreinsShareDto();
							prpPreinsShareDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
							prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
							prpPreinsShareDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
							prpPreinsShareDto.setSerialNo(serialNoShare++);
							prpPreinsShareDto.setReinsMode("2"+treatyType);
							prpPreinsShareDto.setTreatyNo(treatyNo);
							prpPreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
							prpPreinsShareDto.setSectionNo(sectionNo);
							prpPreinsShareDto.setShareRate(Double.parseDouble(idecimalFormatSix.format(dblOverShareRate)));
							prpPreinsShareDto.setCurrency(currency);
							prpPreinsShareDto.setAmount(dblOverReAmount);
							prpPreinsShareDto.setPremium(dblOverRePremium);
							prpPreinsShareDto.setCommRate(dblOverCommRate);
							prpPreinsShareDto.setCommission(dblOverCommission);
							prpPreinsShareDto.setCurrencyFlag("0");
							prpPreinsShareDto.setRemarks("");	
							prpPreinsShareDto.setAcceptanceAmount(acceptanceAmount);
							// The row flag records the acceptance case: "00" without an acceptance
							// record, "11" for ration type "L", "10" otherwise. The trial row
							// below repeats the same choice.
							if(!acceptFlag)
							{
								prpPreinsShareDto.setFlag("00");
							}
							else if(rationType.equals("L"))
							{
								prpPreinsShareDto.setFlag("11");
							}
							else
							{
								prpPreinsShareDto.setFlag("10");
							}
		
							prpPreinsTrialDto = new PrpPreinsTrialDto();
							prpPreinsTrialDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
							prpPreinsTrialDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
							prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
							prpPreinsTrialDto.setSerialNo(serialNotrial++);
							prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc());
							prpPreinsTrialDto.setReinsMode("2"+treatyType);	
							prpPreinsTrialDto.setTreatyNo(treatyNo);					
							prpPreinsTrialDto.setSectionNo(sectionNo);
							prpPreinsTrialDto.setShareRate(Double.parseDouble(idecimalFormatSix.format(dblOverShareRate)));					
							prpPreinsTrialDto.setCurrency(currency);
							prpPreinsTrialDto.setAmount(dblOverReAmount);
							prpPreinsTrialDto.setPremium(dblOverRePremium);
							prpPreinsTrialDto.setCommission(dblOverCommission);
							prpPreinsTrialDto.setAcceptanceAmount(acceptanceAmount);
							if(!acceptFlag)
							{
								prpPreinsTrialDto.setFlag("00");
							}
							else if(rationType.equals("L"))
							{
								prpPreinsTrialDto.setFlag("11");
							}
							else
							{
								prpPreinsTrialDto.setFlag("10");
							}						
							
												
							dbPrpPreinsTrial.insert(prpPreinsTrialDto);
							dbPrpPreinsShare.insert(prpPreinsShareDto);
							
							// The running fields drop by the cession and by the retention value:
							// 3500 − 2500 − 1000 leaves 0. Premium and share subtract only the
							// ceded parts, because the retained premium and share locals are 0.
							m_dblRetenAmount = Double.parseDouble(idecimalFormatSix.format(m_dblRetenAmount - dblOverReAmount - dblOverRetenAmount));
							m_dblRetenPremium = Double.parseDouble(idecimalFormatSix.format(m_dblRetenPremium - dblOverRePremium -dblOverRetenPremium));
							m_dblRetenShare = Double.parseDouble(idecimalFormatSix.format(m_dblRetenShare - dblOverShareRate - dblOverRetenShareRate));
		
					}				
			return;
		}


    /*
    * 按合同计算分出部分，并生成分保分出及临分记录
    */
    public void openCover(PrpPmainDto prpPmainDto,
                                 PrpPdangerUnitDto prpPdangerUnitDto,
                                 String treatyNo,
                                 String treatyType,
                                 DBManager dbManager) throws Exception {
        // Layer cession: cedes the part of the remaining amount between the section's lower limit
        // and the smaller of its limit and the retention-derived limit. The premium is the same
        // share of the net premium, and commission uses the treaty rate.
        String riskCode="";
        DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
        DBFhRisk dbFhRisk = new DBFhRisk(dbManager);
        DBFhSection dbFhSection = new DBFhSection(dbManager);
        DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
        DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
        FhRiskDto fhRiskDto = null;
        FhSectionDto fhSectionDto = null;
        PrpPreinsTrialDto prpPreinsTrialDto = new PrpPreinsTrialDto();
        PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();
        FhTreatyDto fhTreatyDto = null;
        String strCondition = "";
        double dblOperCoverReAmount = 0;
        double dblOperCoverRePremium = 0;
        double dblOperCoverShareRate = 0;
        double dblOperCoverCommRate = 0;
        double dblOperCoverCommission = 0;
        String currency = "";
        double dblBaseAmount = 0;
        double dblBasePremium = 0;
        double lowerLimitValue = 0;
        double limitValue = 0;
        double exchRate = 0;
        String treatyCurrency = "";
        int itemCount = 0;
        String itemKind = "";
        String exItemFlag = "";
        String sectionNo = "";

        currency = prpPdangerUnitDto.getCurrency();
        dblBaseAmount = prpPdangerUnitDto.getAmount() + prpPdangerUnitDto.getChgAmount();
        dblBasePremium = prpPdangerUnitDto.getPremium() + prpPdangerUnitDto.getChgPremium()
                - prpPdangerUnitDto.getDisFee() - prpPdangerUnitDto.getChgDisFee();
        fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);
        riskCode = prpPdangerUnitDto.getRiskCode();
        itemKind = prpPdangerUnitDto.getItemKind();
        if (prpPdangerUnitDto.getZHflag().equals("1")) {
            riskCode = prpPdangerUnitDto.getDumriskcode();
        }
        DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);
        String businessType = prpPdangerUnitDto.getBusinessType();
        ArrayList sectionList = new ArrayList();

        // 条件中的单引号转义，防止拼接注入
        strCondition = "treatyNo ='" + String.valueOf(treatyNo).replace("'", "''") +
                       "' and RiskCode = '" + String.valueOf(riskCode).replace("'", "''") +
                       "' and (businesstype = '" + String.valueOf(businessType).replace("'", "''")
                       + "' or businesstype = '99' )";
        sectionList = (ArrayList) dbFhRisk.findByConditions(strCondition);
        if (sectionList.size() > 0) {
            fhRiskDto = (FhRiskDto) sectionList.get(0);
            sectionNo = fhRiskDto.getSectionNo();
        } else {
            return;
        }

        // First flag character "0" excludes the unit.
        exItemFlag = prpPdangerUnitDto.getFlag();
        if (exItemFlag.length() > 0) {
            exItemFlag = exItemFlag.substring(0, 1);
        }
        if (exItemFlag.equals("0")) {
            return;
        }

        // 佣金率
        dblOperCoverCommRate = fhTreatyDto.getCommRate();
        fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo, sectionNo);
        treatyCurrency = fhSectionDto.getCurrency();
        lowerLimitValue = fhSectionDto.getLowerLimitValue();
        // The lower limit and limit are converted from the section currency to the unit currency
        // just below.
        limitValue = fhSectionDto.getLimitValue();
        // 转换为标的币种计算限额
        if (!treatyCurrency.equals(currency)) {
            exchRate = BLPubRateAction.getExchangeRate(dbManager, treatyCurrency, currency,
                                                       prpPmainDto.getStartDate());
            limitValue = Double.parseDouble(idecimalFormat.format(limitValue * exchRate));
            lowerLimitValue = Double.parseDouble(idecimalFormat.format(
                lowerLimitValue * exchRate));
        }
        if ( (lowerLimitValue > 0)) {
            if (dblBaseAmount < lowerLimitValue) {
                return;
            }
        }
        // Retention ÷ (1 − rate/100): retention 600 at rate 40 gives 1000, which replaces any
        // larger section limit.
        double retenRate = 1- fhSectionDto.getReinsureRate()/100;
        double dangerLimitValue = 0;
        dangerLimitValue = prpPdangerUnitDto.getRetentionValue()/retenRate;
        if (dangerLimitValue < limitValue) {
            limitValue = dangerLimitValue;
        }
        // 自留额小于再保起点无需分保
        if (m_dblRetenAmount <= lowerLimitValue) {
            return;
        }
        // Example: lower limit 100 and limit 1000. A remaining 700 cedes 600, while a remaining
        // 1500 cedes 1400 capped at 900.
        dblOperCoverReAmount = m_dblRetenAmount - lowerLimitValue;
        if (dblOperCoverReAmount
            > limitValue - lowerLimitValue) {
            dblOperCoverReAmount = limitValue - lowerLimitValue;
        }
        // Share and premium: 600 of a 3000 base is 20.000000, and 20 percent of a 900 net premium
        // is 180.00.
        dblOperCoverShareRate = Double.parseDouble(idecimalFormatSix.format(
            dblOperCoverReAmount / dblBaseAmount * 100));
        dblOperCoverRePremium = Double.parseDouble(idecimalFormat.format(
            dblBasePremium * dblOperCoverShareRate / 100)); //应该用保费乘分保比例
        dblOperCoverCommission = Double.parseDouble(idecimalFormat.format(
            dblOperCoverRePremium * dblOperCoverCommRate / 100));

        // 生成分保分出记录
        prpPreinsShareDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
        prpPreinsShareDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
        prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
        prpPreinsShareDto.setSerialNo(serialNoShare++);
        prpPreinsShareDto.setReinsMode("2" + treatyType);
        prpPreinsShareDto.setTreatyNo(treatyNo);
        prpPreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
        prpPreinsShareDto.setSectionNo(sectionNo);
        prpPreinsShareDto.setShareRate(dblOperCoverShareRate);
        prpPreinsShareDto.setCurrency(currency);
        prpPreinsShareDto.setAmount(dblOperCoverReAmount);
        prpPreinsShareDto.setPremium(dblOperCoverRePremium);
        prpPreinsShareDto.setCommRate(dblOperCoverCommRate);
        prpPreinsShareDto.setCommission(dblOperCoverCommission);
        prpPreinsShareDto.setCurrencyFlag("0");
        prpPreinsShareDto.setRemarks("");
        prpPreinsShareDto.setFlag("00");

        // 生成分保临分记录
        prpPreinsTrialDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
        prpPreinsTrialDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
        prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
        prpPreinsTrialDto.setSerialNo(serialNotrial++);
        prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc());
        prpPreinsTrialDto.setReinsMode("2" + treatyType);
        prpPreinsTrialDto.setTreatyNo(treatyNo);
        prpPreinsTrialDto.setSectionNo(sectionNo);
        prpPreinsTrialDto.setShareRate(dblOperCoverShareRate);
        prpPreinsTrialDto.setCurrency(currency);
        prpPreinsTrialDto.setAmount(dblOperCoverReAmount);
        prpPreinsTrialDto.setPremium(dblOperCoverRePremium);
        prpPreinsTrialDto.setCommission(dblOperCoverCommission);
        prpPreinsTrialDto.setFlag("00");

        dbPrpPreinsShare.insert(prpPreinsShareDto);
        dbPrpPreinsTrial.insert(prpPreinsTrialDto);
        // 更新自留额及比例
        m_dblRetenAmount = Double.parseDouble(idecimalFormatSix.format(
            m_dblRetenAmount - dblOperCoverReAmount));
        // The running fields are updated after both inserts, rounded to six decimals.
        m_dblRetenPremium = Double.parseDouble(idecimalFormatSix.format(
            m_dblRetenPremium - dblOperCoverRePremium));
        m_dblRetenShare = Double.parseDouble(idecimalFormatSix.format(
            m_dblRetenShare - dblOperCoverShareRate));
     }

	/**
	 * 临时分保试算：按询价结果拆分危险单位的保额、保费，写入分保试算和分保分摊
	 * 
	 * @param prpPmainDto
	 *            PrpPmainDto
	 * @param prpPdangerUnitDto
	 *            PrpPdangerUnitDto
	 * @param treatyNo
	 *            String
	 * @param treatyType
	 *            String
	 * @param dbManager
	 *            DBManager
	 * 
	 * @throws Exception
	 */
	public void Facultative(PrpPmainDto prpPmainDto, PrpPdangerUnitDto prpPdangerUnitDto, String treatyNo, String treatyType, DBManager dbManager) throws Exception {
		// 变量定义
		String fhReinsCode = "";
		// Cession from the first type 'E' enquiry for this endorsement and unit, applied only when
		// its facFlag is "1". One trial row records facShare of the amount and net premium. Share
		// rows go to each FacFlag '0' receiver: on the unit base for CurrencyFlag '0', and per
		// currency total for CurrencyFlag '1'. The summed receiver commissions, converted to the
		// unit currency, become the trial row's commission.
		String fhReinsName = "";
		double dblFacReAmount = 0;
		double dblFacRePremium = 0;
		double dblFacShareRate = 0;
		double dblFacCommission = 0;
		String endorseNo = "";
		String policyNo = "";
		String facFlag = "";
		double facShare = 0;
		long reinsNo = 0;
		String currency = "";
		double dblBaseAmount = 0;
		double dblBasePremium = 0;
		double dblCommissionReceiver = 0;
		double dblReAmountReceiver = 0;
		double dblRePremiumReceiver = 0;
		double reinsShareRate = 0;
		double reinsCommRate = 0;
		double taxRate = 0;
		double othRate = 0;
		double disFeeRate = 0;
		String sCurrency = "";
		double sAmount = 0;
		double sPremium = 0;
		int dangerNo = 0;
		ArrayList result = new ArrayList();
		String enquiryNo = "";
		DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
		DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
		DBPrpPdangerTot dbPrpPdangerTot = new DBPrpPdangerTot(dbManager);
		PrpPreinsTrialDto prpPreinsTrialDto = new PrpPreinsTrialDto();
		PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();
		DBFeoReinsReceive dbFeoReinsReceive = new DBFeoReinsReceive(dbManager);
		double exchRate = 0.0;
		String strCondition = "";
		endorseNo = prpPmainDto.getEndorseNo();
		policyNo = prpPmainDto.getPolicyNo();
		currency = prpPdangerUnitDto.getCurrency();
		dblBaseAmount = (prpPdangerUnitDto.getAmount() + prpPdangerUnitDto.getChgAmount());
		dblBasePremium = (prpPdangerUnitDto.getPremium() + prpPdangerUnitDto.getChgPremium()) - prpPdangerUnitDto.getDisFee()
				- prpPdangerUnitDto.getChgDisFee();
		dangerNo = prpPdangerUnitDto.getDangerNo();
		// Policy discount rate, applied to the per-currency premiums below.
		disFeeRate = prpPmainDto.getDisRate1();
		DBFeoEnquiry dbFeoEnquiry = new DBFeoEnquiry(dbManager);
		FeoEnquiryDto feoEnquiryDto = new FeoEnquiryDto();
		strCondition = " endorseNo = '" + quoteLiteral(endorseNo) + "' and enquirytype in('E') and dangerno = " + dangerNo + "";
		result = (ArrayList) dbFeoEnquiry.findByConditions(strCondition);
		if (result.size() > 0) {
			feoEnquiryDto=(FeoEnquiryDto)result.get(0);
			enquiryNo = feoEnquiryDto.getEnquiryNo();
			facFlag = feoEnquiryDto.getFacFlag();
			if (facFlag.equals("1")) {
				facShare = feoEnquiryDto.getFacShare();
				dblFacShareRate=facShare;
				// facShare 30 on an amount of 2000 and a net premium of 500 gives 600.00 and
				// 150.00.
				dblFacReAmount = (Double.parseDouble(idecimalFormat.format(dblBaseAmount * facShare/100)));
				dblFacRePremium = (Double.parseDouble(idecimalFormat.format(dblBasePremium * facShare/100)));
			} else {
				return;
			}
			//准备PrpPreinsTrialDto，插入临分试算成功的数据记录
			prpPreinsTrialDto.setEndorseNo(endorseNo);
			prpPreinsTrialDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
			prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
			prpPreinsTrialDto.setSerialNo(serialNotrial++);
			prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc());
			prpPreinsTrialDto.setReinsMode("3" + treatyType);
			prpPreinsTrialDto.setTreatyNo(treatyNo);
			prpPreinsTrialDto.setShareRate(dblFacShareRate);
			prpPreinsTrialDto.setCurrency(currency);
			prpPreinsTrialDto.setAmount(dblFacReAmount);
			prpPreinsTrialDto.setPremium(dblFacRePremium);
			prpPreinsTrialDto.setFlag("00");
			//剩下的金额
			m_dblRetenShare = m_dblRetenShare - dblFacShareRate;
			// The running retention is reduced by the facShare part before the receiver rows are
			// built.
			m_dblRetenAmount = m_dblRetenAmount - dblFacReAmount;
            m_dblRetenPremium = m_dblRetenPremium -dblFacRePremium;
           
            // Receivers quoted in the unit currency.
            strCondition = " EnquiryNo = '" + quoteLiteral(enquiryNo) + "' And FacFlag = '0' And CurrencyFlag ='0' " ;
            //初始化ArrayList 
            ArrayList reinsReceiverList = new ArrayList();
            ArrayList SpecialShareList = new ArrayList();
            reinsReceiverList = (ArrayList)dbFeoReinsReceive.findByConditions(strCondition);
            FeoReinsReceiveDto feoReinsReceiveDto = new FeoReinsReceiveDto();
            dblCommissionReceiver = 0;
            dblReAmountReceiver = 0;
            dblRePremiumReceiver = 0;
            reinsShareRate = 0;
            reinsCommRate = 0;
            taxRate = 0;
            othRate = 0;
            for (int i=0 ;i<reinsReceiverList.size();i++) {
            	feoReinsReceiveDto = (FeoReinsReceiveDto)reinsReceiverList.get(i);
            	reinsShareRate = feoReinsReceiveDto.getShareRate();
            	reinsCommRate =  feoReinsReceiveDto.getCommRate();
            	taxRate = feoReinsReceiveDto.getTaxRate();
		        othRate = feoReinsReceiveDto.getOthRate();
		        // Each receiver's rate applies to the whole unit base, not to the facShare part:
		        // rate 10 on 2000 gives 200.00, 10 percent of a 500 premium gives 50.00, and
		        // commission 25 on that gives 12.50.
		        dblReAmountReceiver = (Double.parseDouble(idecimalFormat.format(dblBaseAmount * reinsShareRate / 100)));
		        dblRePremiumReceiver = (Double.parseDouble(idecimalFormat.format(dblBasePremium * reinsShareRate / 100)));
		        dblCommissionReceiver = (Double.parseDouble(idecimalFormat.format(dblRePremiumReceiver * reinsCommRate/100)));
		        //准备一个PrpPreinsShareDto，插入分保分摊
		        prpPreinsShareDto = new PrpPreinsShareDto();
		        prpPreinsShareDto.setEndorseNo(endorseNo);
		        prpPreinsShareDto.setPolicyNo(policyNo);
		        prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
		        prpPreinsShareDto.setSerialNo(serialNoShare++);
		        prpPreinsShareDto.setReinsMode("3" + treatyType);
		        prpPreinsShareDto.setTreatyNo(treatyNo);
		        prpPreinsShareDto.setRefNo("");
		        prpPreinsShareDto.setSectionNo("");
		        prpPreinsShareDto.setReinsNo(feoReinsReceiveDto.getSerialNo());
		        prpPreinsShareDto.setReinsType(feoReinsReceiveDto.getReinsType());
		        prpPreinsShareDto.setReinsCode(feoReinsReceiveDto.getReinsCode());
		        prpPreinsShareDto.setReinsName(feoReinsReceiveDto.getReinsName());
		        prpPreinsShareDto.setFReinsCode(feoReinsReceiveDto.getFinalReinsCode());
		        prpPreinsShareDto.setFReinsName(feoReinsReceiveDto.getFinalReinsName());
		        prpPreinsShareDto.setShareRate(reinsShareRate);
		        prpPreinsShareDto.setCurrency(currency);
		        prpPreinsShareDto.setAmount(dblReAmountReceiver);
		        prpPreinsShareDto.setPremium(dblRePremiumReceiver);
		        prpPreinsShareDto.setCommRate(reinsCommRate);
		        prpPreinsShareDto.setCommission(dblCommissionReceiver);
		        prpPreinsShareDto.setTaxRate(feoReinsReceiveDto.getTaxRate());
		        prpPreinsShareDto.setOthRate(feoReinsReceiveDto.getOthRate());
		        prpPreinsShareDto.setFacFlag(feoReinsReceiveDto.getFacFlag());
		        prpPreinsShareDto.setCurrencyFlag(feoReinsReceiveDto.getCurrencyFlag()); //原币币种类别
		        prpPreinsShareDto.setRemarks("");
		        prpPreinsShareDto.setFlag("00");
		        dblFacCommission += dblCommissionReceiver;
		        SpecialShareList.add(prpPreinsShareDto);
            }
            
            
            //按原币分保的接受人：按危险单位各币种汇总逐条拆分
            strCondition = " EnquiryNo = '" + quoteLiteral(enquiryNo) + "' And FacFlag = '0' And CurrencyFlag ='1' " ;
            // Receivers quoted in the risk's own currencies: their rows are built from the unit's
            // per-currency totals, which are loaded only when such receivers exist.
            ArrayList dangerTotList = new ArrayList();
            reinsReceiverList = new ArrayList();
            reinsReceiverList = (ArrayList)dbFeoReinsReceive.findByConditions(strCondition);
            dblCommissionReceiver = 0;
            dblReAmountReceiver = 0;
            dblRePremiumReceiver = 0;
            reinsShareRate = 0;
            reinsCommRate = 0;
            taxRate = 0;
            othRate = 0; 
            if (reinsReceiverList.size()>0) {
            	strCondition = " endorseNo = '" + quoteLiteral(endorseNo) + "' AND dangerNo = " + dangerNo ;
            	dangerTotList =  (ArrayList)dbPrpPdangerTot.findByConditions(strCondition);
            }
            PrpPdangerTotDto prpPdangerTotDto = new PrpPdangerTotDto();
            for (int i=0;i<reinsReceiverList.size();i++ ) {
            	feoReinsReceiveDto = (FeoReinsReceiveDto)reinsReceiverList.get(i);
            	reinsShareRate = feoReinsReceiveDto.getShareRate();
            	reinsCommRate = feoReinsReceiveDto.getCommRate();
            	taxRate = feoReinsReceiveDto.getTaxRate();
            	othRate = feoReinsReceiveDto.getOthRate();
            	for (int j=0;j<dangerTotList.size();j++) {
            		prpPdangerTotDto = (PrpPdangerTotDto)dangerTotList.get(j);
            		sCurrency =  prpPdangerTotDto.getSCurrency();
            		sAmount = prpPdangerTotDto.getAmount() + prpPdangerTotDto.getChgAmount();
            		// Per-currency premium net of the policy discount: (500 + 100) × (100 −
            		// 10)/100 = 540.00.
            		sPremium = Double.parseDouble(idecimalFormat.format((prpPdangerTotDto.getPremium() + prpPdangerTotDto.getChgPremium()) * (100 - disFeeRate)/100));
            		dblReAmountReceiver = Double.parseDouble(idecimalFormat.format(sAmount*reinsShareRate/100));
		            dblRePremiumReceiver = Double.parseDouble(idecimalFormat.format(sPremium*reinsShareRate/100));
		            dblCommissionReceiver = Double.parseDouble(idecimalFormat.format(dblRePremiumReceiver*reinsCommRate/100));
		            //准备一个PrpPreinsShareDto，插入分保分摊
	                prpPreinsShareDto = new PrpPreinsShareDto();
	                prpPreinsShareDto.setEndorseNo(endorseNo);
	                prpPreinsShareDto.setPolicyNo(policyNo);
	                prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
	                prpPreinsShareDto.setSerialNo(serialNoShare++);
	                prpPreinsShareDto.setReinsMode("3" + treatyType);
	                prpPreinsShareDto.setTreatyNo(treatyNo);
	                prpPreinsShareDto.setRefNo("");
	                prpPreinsShareDto.setSectionNo("");
	                prpPreinsShareDto.setReinsNo(feoReinsReceiveDto.getSerialNo());
	                prpPreinsShareDto.setReinsType(feoReinsReceiveDto.getReinsType());
	                prpPreinsShareDto.setReinsCode(feoReinsReceiveDto.getReinsCode());
	                prpPreinsShareDto.setReinsName(feoReinsReceiveDto.getReinsName());
	                prpPreinsShareDto.setFReinsCode(feoReinsReceiveDto.getFinalReinsCode());
	                prpPreinsShareDto.setFReinsName(feoReinsReceiveDto.getFinalReinsName());
	                prpPreinsShareDto.setShareRate(reinsShareRate);
	                prpPreinsShareDto.setCurrency(sCurrency);
	                prpPreinsShareDto.setAmount(dblReAmountReceiver);
	                prpPreinsShareDto.setPremium(dblRePremiumReceiver);
	                prpPreinsShareDto.setCommRate(reinsCommRate);
	                // These share rows record commission 0, while the computed commission is still
	                // added to the trial total.
	                prpPreinsShareDto.setCommission(0.0);
	                prpPreinsShareDto.setTaxRate(feoReinsReceiveDto.getTaxRate());
	                prpPreinsShareDto.setOthRate(feoReinsReceiveDto.getOthRate());
	                prpPreinsShareDto.setFacFlag(feoReinsReceiveDto.getFacFlag());
	                prpPreinsShareDto.setCurrencyFlag(feoReinsReceiveDto.getCurrencyFlag()); 
	                prpPreinsShareDto.setRemarks("");
	                prpPreinsShareDto.setFlag("00");
	                // Commission in another currency is converted at the start date before it is
	                // added.
	                if (sCurrency.equals(currency)) {
	            	   dblFacCommission += dblCommissionReceiver;
	                }
	                else {
	                   exchRate = BLPubRateAction.getExchangeRate(dbManager,sCurrency,currency,prpPmainDto.getStartDate());
	                   dblCommissionReceiver = Double.parseDouble(idecimalFormat.format((dblCommissionReceiver*exchRate)));
	                   dblFacCommission += dblCommissionReceiver;
	                }
	                SpecialShareList.add(prpPreinsShareDto);
            	}
            }
          
            // The total receiver commission becomes the trial row's commission.
            prpPreinsTrialDto.setCommission(dblFacCommission); 
            
            //保存临分试算及分保分摊
            dbPrpPreinsTrial.insert(prpPreinsTrialDto);
            // One trial row plus all receiver share rows; with no receivers, only the trial row is
            // written.
            dbPrpPreinsShare.insertAll(SpecialShareList);
            
		    
		} else {
			return;
		}
	}

	/**
	 * Same pattern as Facultative, but driven by specialFacFlag and specialFacShare on the enquiry
	 * and by receivers with FacFlag '1'. The unit number is compared as a quoted literal in the
	 * enquiry query.
	 */
	public void SpecialShare(PrpPmainDto prpPmainDto,
			PrpPdangerUnitDto prpPdangerUnitDto, String treatyNo,
			String treatyType, DBManager dbManager) throws Exception {

		//分入人代码
		String fhReinsCode = "";
		//分人保公司名称
		String fhReinsName = "";
		//临分金额
		double dblSpecialReAmount = 0;
		//临分保费
		double dblSpecialRePremium = 0;
		//临分分保比例
		double dblSpecialShareRate = 0;
		//临分分人佣金
		double dblSpecialCommission = 0;
		//批单号
		String endorseNo = "";
		//保单号
		String policyNo = "";
		//特殊临分标志
		String specialFlag = "";
		//临分分保比例
		double specialShare = 0;
		//币别
		String currency = "";
		//基准保额
		double dblBaseAmount = 0;
		//基准保费
		double dblBasePremium = 0;
		//写入分人佣金
		double dblCommissionReceiver = 0;
		//质/量：分人金额
		double dblReAmountReceiver = 0;
		//质/量：分人保费
		double dblRePremiumReceiver = 0;

		//质/量：分保比例
		double reinsShareRate = 0;
		//质/量：佣金比例
		double reinsCommRate = 0;
		//税率
		double taxRate = 0;
		//其他费用
		double othRate = 0;
		//折扣率
		double disFeeRate = 0;
		//PrpPdangerTot.sCurrency
		String sCurrency = "";
		//PrpPdangerTot.amount
		double sAmount = 0;
		//PrpPdangerTot.premium
		double sPremium = 0;
		//临分汇率
		double exchRate = 0;
		ArrayList result = new ArrayList();

		//询价单编号
		String enquiryNo = "";
		//条件
		String strCondition = "";

		DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
		DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
		PrpPreinsTrialDto prpPreinsTrialDto = new PrpPreinsTrialDto();
		PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();
		DBPrpPdangerTot dbPrpPdangerTot = new DBPrpPdangerTot(dbManager);
		PrpPdangerTotDto prpPdangerTotDto = new PrpPdangerTotDto();
		DBFeoReinsReceive dbFeoReinsReceive = new DBFeoReinsReceive(dbManager);

		//获取批单号、保单号
		endorseNo = prpPmainDto.getEndorseNo();
		policyNo = prpPmainDto.getPolicyNo();

		currency = prpPdangerUnitDto.getCurrency();
		dblBaseAmount = prpPdangerUnitDto.getAmount()
				+ prpPdangerUnitDto.getChgAmount();
		dblBasePremium = prpPdangerUnitDto.getPremium()
				+ prpPdangerUnitDto.getChgPremium()
				- prpPdangerUnitDto.getDisFee()
				- prpPdangerUnitDto.getChgDisFee();
		int dangerNo = prpPdangerUnitDto.getDangerNo();
		disFeeRate = prpPmainDto.getDisRate1();

		DBFeoEnquiry dbFeoEnquiry = new DBFeoEnquiry(dbManager);
		FeoEnquiryDto feoEnquiryDto = new FeoEnquiryDto();

		//询价单编号
		strCondition = " endorseNo = '" + escapeLiteral(endorseNo)
				+ "' and enquirytype in('E')  and dangerNo='" + dangerNo + "'";
		// Only the first matching enquiry is used. Without one, or when specialFlag is not "1",
		// nothing is written and the running fields are untouched.
		result = (ArrayList) dbFeoEnquiry.findByConditions(strCondition);
		if (result.size() > 0) {
			feoEnquiryDto = (FeoEnquiryDto) result.get(0);
			enquiryNo = feoEnquiryDto.getEnquiryNo();
			//特殊临分标志
			specialFlag = feoEnquiryDto.getSpecialFacFlag();
			//特殊临分处理
			if (specialFlag.equals("1")) {
				//特殊临分:临分分保比例为临分分保比例
				specialShare = feoEnquiryDto.getSpecialFacShare();
				// specialShare 20 on an amount of 5000 and a premium of 800 gives 1000.00 and
				// 160.00.
				dblSpecialShareRate = specialShare;
				//特殊临分金额
				dblSpecialReAmount = Double.parseDouble(idecimalFormat
						.format(dblBaseAmount * specialShare / 100));
				dblSpecialRePremium = Double.parseDouble(idecimalFormat
						.format(dblBasePremium * specialShare / 100));

				prpPreinsTrialDto.setEndorseNo(endorseNo);
				prpPreinsTrialDto.setPolicyNo(policyNo);
				prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
				prpPreinsTrialDto.setSerialNo(serialNotrial++);
				prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto
						.getDangerDesc());
				prpPreinsTrialDto.setReinsMode("3" + treatyType);
				prpPreinsTrialDto.setTreatyNo(treatyNo);
				prpPreinsTrialDto.setShareRate(dblSpecialShareRate);
				prpPreinsTrialDto.setCurrency(currency);
				prpPreinsTrialDto.setAmount(dblSpecialReAmount);
				prpPreinsTrialDto.setPremium(dblSpecialRePremium);
				prpPreinsTrialDto.setFlag("00");

				// The running retention is reduced before the receiver rows are built.
				m_dblRetenShare = m_dblRetenShare - dblSpecialShareRate;
				m_dblRetenAmount = m_dblRetenAmount - dblSpecialReAmount;
				m_dblRetenPremium = m_dblRetenPremium - dblSpecialRePremium;

				//------------------临分再保分入C-----------------------------------------------------
				//从FeoReinsReceive中获取询价单的分保条款的分人信息：币别相同的
				strCondition = " EnquiryNo = '" + escapeLiteral(enquiryNo)
						+ "' And FacFlag = '1' And CurrencyFlag ='0' ";
				ArrayList reinsReceiverList = new ArrayList();
				ArrayList SpecialShareList = new ArrayList();
				reinsReceiverList = (ArrayList) dbFeoReinsReceive
						.findByConditions(strCondition);
				FeoReinsReceiveDto feoReinsReceiveDto = new FeoReinsReceiveDto();
				dblCommissionReceiver = 0;
				dblReAmountReceiver = 0;
				dblRePremiumReceiver = 0;
				reinsShareRate = 0;
				reinsCommRate = 0;
				taxRate = 0;
				othRate = 0;
				// Receivers in the unit currency: each rate applies to the whole unit base.
				for (int i = 0; i < reinsReceiverList.size(); i++) {
					feoReinsReceiveDto = (FeoReinsReceiveDto) reinsReceiverList
							.get(i);
					//临分分保比例
					reinsShareRate = feoReinsReceiveDto.getShareRate();
					//临分佣金比例
					reinsCommRate = feoReinsReceiveDto.getCommRate();
					taxRate = feoReinsReceiveDto.getTaxRate();
					othRate = feoReinsReceiveDto.getOthRate();
					//临分金额：基准保额 * 分保比例
					dblReAmountReceiver = Double.parseDouble(idecimalFormat
							.format(dblBaseAmount * reinsShareRate / 100));
					//临分保费
					dblRePremiumReceiver = Double.parseDouble(idecimalFormat
							.format(dblBasePremium * reinsShareRate / 100));
					//临分的佣金
					dblCommissionReceiver = Double.parseDouble(idecimalFormat
							.format(dblRePremiumReceiver * reinsCommRate / 100));

					prpPreinsShareDto = new PrpPreinsShareDto();
					prpPreinsShareDto.setEndorseNo(endorseNo);
					prpPreinsShareDto.setPolicyNo(policyNo);
					prpPreinsShareDto
							.setDangerNo(prpPdangerUnitDto.getDangerNo());
					prpPreinsShareDto.setSerialNo(serialNoShare++);
					prpPreinsShareDto.setReinsMode("3" + treatyType);
					prpPreinsShareDto.setTreatyNo(treatyNo);
					prpPreinsShareDto.setRefNo("");
					prpPreinsShareDto.setSectionNo("");
					prpPreinsShareDto.setReinsType(feoReinsReceiveDto
							.getReinsType());
					prpPreinsShareDto.setReinsNo(feoReinsReceiveDto
							.getSerialNo());
					prpPreinsShareDto.setReinsCode(feoReinsReceiveDto
							.getReinsCode());
					prpPreinsShareDto.setReinsName(feoReinsReceiveDto
							.getReinsName());
					prpPreinsShareDto.setFReinsCode(feoReinsReceiveDto
							.getFinalReinsCode());
					prpPreinsShareDto.setFReinsName(feoReinsReceiveDto
							.getFinalReinsName());
					prpPreinsShareDto.setShareRate(reinsShareRate);
					prpPreinsShareDto.setCurrency(currency);
					prpPreinsShareDto.setAmount(dblReAmountReceiver);
					prpPreinsShareDto.setPremium(dblRePremiumReceiver);
					prpPreinsShareDto.setCommRate(reinsCommRate);
					prpPreinsShareDto.setCommission(dblCommissionReceiver);
					prpPreinsShareDto.setTaxRate(feoReinsReceiveDto
							.getTaxRate());
					prpPreinsShareDto
							.setOthRate(feoReinsReceiveDto.getOthRate());
					prpPreinsShareDto.setFacFlag(feoReinsReceiveDto
							.getFacFlag());
					prpPreinsShareDto.setCurrencyFlag(feoReinsReceiveDto
							.getCurrencyFlag());
					prpPreinsShareDto.setRemarks("");
					prpPreinsShareDto.setFlag("00");

					//临分分人总佣金
					dblSpecialCommission = dblSpecialCommission
							+ dblCommissionReceiver;

					SpecialShareList.add(prpPreinsShareDto);
				}

				//------------------临分再保分入D--------------------------------------------------
				//从FeoReinsReceive中获取询价单的分保条款的分人信息：币别不同的
				strCondition = " EnquiryNo = '" + escapeLiteral(enquiryNo)
						+ "' And FacFlag = '1' And CurrencyFlag ='1' ";
				ArrayList dangerTotList = new ArrayList();
				reinsReceiverList = new ArrayList();
				reinsReceiverList = (ArrayList) dbFeoReinsReceive
						.findByConditions(strCondition);
				dblCommissionReceiver = 0;
				dblReAmountReceiver = 0;
				dblRePremiumReceiver = 0;
				reinsShareRate = 0;
				reinsCommRate = 0;
				taxRate = 0;
				othRate = 0;
				// Per-currency totals are read only when a receiver quotes in another currency.
				if (reinsReceiverList.size() > 0) {
					strCondition = " endorseNo = '" + escapeLiteral(endorseNo)
							+ "' AND dangerNo = " + dangerNo;
					dangerTotList = (ArrayList) dbPrpPdangerTot
							.findByConditions(strCondition);
				}
				for (int i = 0; i < reinsReceiverList.size(); i++) {
					feoReinsReceiveDto = (FeoReinsReceiveDto) reinsReceiverList
							.get(i);
					//临分分保比例
					reinsShareRate = feoReinsReceiveDto.getShareRate();
					//临分佣金比例
					reinsCommRate = feoReinsReceiveDto.getCommRate();
					taxRate = feoReinsReceiveDto.getTaxRate();
					othRate = feoReinsReceiveDto.getOthRate();

					for (int j = 0; j < dangerTotList.size(); j++) {
						prpPdangerTotDto = (PrpPdangerTotDto) dangerTotList
								.get(j);
						sCurrency = prpPdangerTotDto.getSCurrency();
						sAmount = prpPdangerTotDto.getAmount()
								+ prpPdangerTotDto.getChgAmount();

						// Operator precedence applies the discount only to the change premium
						// here: premium 500, change 100 and discount 10 give 500 + 90 = 590.00.
						// Facultative discounts both parts.
						sPremium = Double.parseDouble(idecimalFormat
								.format(prpPdangerTotDto.getPremium()
										+ prpPdangerTotDto.getChgPremium()
										* (100 - disFeeRate) / 100));

						dblReAmountReceiver = Double.parseDouble(idecimalFormat
								.format(sAmount * reinsShareRate / 100));
						dblRePremiumReceiver = Double
								.parseDouble(idecimalFormat.format(sPremium
										* reinsShareRate / 100));
						dblCommissionReceiver = Double
								.parseDouble(idecimalFormat
										.format(dblRePremiumReceiver
												* reinsCommRate / 100));
						prpPreinsShareDto = new PrpPreinsShareDto();
						prpPreinsShareDto.setEndorseNo(endorseNo);
						prpPreinsShareDto.setPolicyNo(policyNo);
						prpPreinsShareDto.setDangerNo(prpPdangerUnitDto
								.getDangerNo());
						prpPreinsShareDto.setSerialNo(serialNoShare++);
						prpPreinsShareDto.setReinsMode("3" + treatyType);
						prpPreinsShareDto.setTreatyNo(treatyNo);
						prpPreinsShareDto.setRefNo("");
						prpPreinsShareDto.setSectionNo("");
						prpPreinsShareDto.setReinsNo(feoReinsReceiveDto
								.getSerialNo());
						prpPreinsShareDto.setReinsType(feoReinsReceiveDto
								.getReinsType());
						prpPreinsShareDto.setReinsCode(feoReinsReceiveDto
								.getReinsCode());
						prpPreinsShareDto.setReinsName(feoReinsReceiveDto
								.getReinsName());
						prpPreinsShareDto.setFReinsCode(feoReinsReceiveDto
								.getFinalReinsCode());
						prpPreinsShareDto.setFReinsName(feoReinsReceiveDto
								.getFinalReinsName());
						prpPreinsShareDto.setShareRate(reinsShareRate);
						prpPreinsShareDto.setCurrency(sCurrency);
						prpPreinsShareDto.setAmount(dblReAmountReceiver);
						prpPreinsShareDto.setPremium(dblRePremiumReceiver);
						prpPreinsShareDto.setCommRate(reinsCommRate);
						prpPreinsShareDto.setCommission(dblCommissionReceiver);
						prpPreinsShareDto.setTaxRate(feoReinsReceiveDto
								.getTaxRate());
						prpPreinsShareDto.setOthRate(feoReinsReceiveDto
								.getOthRate());
						prpPreinsShareDto.setFacFlag(feoReinsReceiveDto
								.getFacFlag());
						prpPreinsShareDto.setCurrencyFlag(feoReinsReceiveDto
								.getCurrencyFlag());
						prpPreinsShareDto.setRemarks("");
						prpPreinsShareDto.setFlag("00");

						// Commission is converted to the unit currency before it is summed.
						if (sCurrency.equals(currency)) {
							dblSpecialCommission = dblSpecialCommission
									+ dblCommissionReceiver;
						} else {
							//分保汇率
							exchRate = BLPubRateAction.getExchangeRate(
									dbManager, sCurrency, currency, prpPmainDto
											.getStartDate());
							dblCommissionReceiver = Double
									.parseDouble(idecimalFormat
											.format(dblCommissionReceiver
													* exchRate));
							dblSpecialCommission = dblSpecialCommission
									+ dblCommissionReceiver;
						}
						SpecialShareList.add(prpPreinsShareDto);
					}
				}

				// The total receiver commission is stored on the trial row before the inserts.
				prpPreinsTrialDto.setCommission(dblSpecialCommission);

				dbPrpPreinsTrial.insert(prpPreinsTrialDto);
				dbPrpPreinsShare.insertAll(SpecialShareList);
			}
		}
	} //end of method SpecialShare

	/**
	 * Quote doubling; returns null for null.
	 */
	private static String escapeLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * After the unit and section retention checks, cedes lines × retention (scaled for
	 * shareholder, coins and internal business, capped by the limit and by remaining minus
	 * retention) plus the section rate of the retention. It keeps the rest of the retention as
	 * treaty retention and reduces the running fields by both.
	 */
	public void CommixShare(PrpPmainDto prpPmainDto, PrpPdangerUnitDto prpPdangerUnitDto, String treatyNo, String treatyType, DBManager dbManager) throws Exception {

		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
		DBFhRisk dbFhRisk = new DBFhRisk(dbManager);
		DBFhSection dbFhSection = new DBFhSection(dbManager);
		DBPrpPhead dbPrpPhead = new DBPrpPhead(dbManager);

		DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
		DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);

		FhRiskDto fhRiskDto = null;
		FhSectionDto fhSectionDto = null;
		PrpPreinsTrialDto prpPreinsTrialDto = new PrpPreinsTrialDto();
		PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();
		PrpPheadDto prpPheadDto = new PrpPheadDto();

		FhTreatyDto fhTreatyDto = null;
		String strCondition = "";

		double dblOverReAmount = 0;
		double dblOverRePremium = 0;
		double dblOverShareRate = 0;
		double dblOverCommRate = 0;
		double dblOverCommission = 0;

		double retentionValue = 0.0; // 自留额
		String retCurrency = "";
		String riskCode = "";
		String currency = "";
		/* 4要素计算比例需要 */
		double dblBaseAmount = 0.0;
		double dblBasePremium = 0.0;
		double limitValue = 0.0; // 赔偿限额
		double lines = 0; // 线数
		double treatyRetentionValue = 0; // 分保自留额（单位自留额）
		double coinsLimitRate = 0; // 共保分出比例
		double partLimitRate = 0; // 共同控制人分出比例
		double inLimitRate = 0; // 内部交易分出比例
		int itemCount = 0;
		String itemKind = "";
		String exItemFlag = "";
		String sectionNo = "";
		String endorseNo = "";
		String policyNo = "";
		double dblOverRetenAmount = 0D;
		double dblOverRetenPremium = 0D;
		double dblOverRetenShareRate = 0D;
		ArrayList itemReSection = new ArrayList();
		String strUwYear = "";

		String treatyCurrency = "";

		double exchRate = 0.0;
		DateTime startDate = new DateTime(); // 保单起期
		DateTime validDate = new DateTime(); // 生效日期
		DateTime endDate = new DateTime(); // 保单保险终期

		endorseNo = prpPmainDto.getEndorseNo();
		policyNo = prpPmainDto.getPolicyNo();
		prpPheadDto = dbPrpPhead.findByPrimaryKey(endorseNo);
		startDate = prpPmainDto.getStartDate(); // 保单起期
		endDate = prpPmainDto.getEndDate(); // 保单保险终期

		validDate = prpPheadDto.getValidDate(); // 生效日期
		int iPolicyType = DateTime.intervalDay(validDate, 0, startDate, 0);
		int iEndDateType = DateTime.intervalDay(endDate, 0, validDate, 0);

		double dblQuotaReAmount = 0;
		double dblQuotaRePremium = 0;
		double dblQuotaShareRate = 0;

		strUwYear = prpPmainDto.getStartDate().toString().substring(0, 4);

		// 风险单位对应的4要素及币种
		currency = prpPdangerUnitDto.getCurrency();
		dblBaseAmount = prpPdangerUnitDto.getAmount() + prpPdangerUnitDto.getChgAmount();
		dblBasePremium = prpPdangerUnitDto.getPremium() + prpPdangerUnitDto.getChgPremium() - prpPdangerUnitDto.getDisFee() - prpPdangerUnitDto.getChgDisFee();
		// 风险单位自留额
		retCurrency = prpPdangerUnitDto.getRetCurrency();
		retentionValue = prpPdangerUnitDto.getRetentionValue();

		endorseNo = prpPmainDto.getEndorseNo();
		// The retention is converted from its own currency to the unit currency at the start date.
		if (!retCurrency.equals(currency)) {
			exchRate = BLPubRateAction.getExchangeRate(dbManager, retCurrency, currency, prpPmainDto.getStartDate());
			retentionValue = Double.parseDouble(idecimalFormat.format(retentionValue * exchRate));
		}

		// A non-positive retention leaves every field unchanged.
		if (retentionValue <= 0)
			return;
		// When all of the remaining amount fits within retention, it moves to the over-retention
		// fields and the running fields are zeroed, with no rows and no reversal.
		if (m_dblRetenAmount <= retentionValue) {
			m_dblOverRetenAmount = m_dblRetenAmount;
			m_dblOverRetenPremium = m_dblRetenPremium;
			m_dblOverRetenShare = m_dblRetenShare;
			m_dblRetenAmount = 0;
			m_dblRetenPremium = 0;
			m_dblRetenShare = 0;
			return;
		}

		// 获取合同信息
		fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);
		riskCode = prpPdangerUnitDto.getRiskCode();
		itemKind = prpPdangerUnitDto.getItemKind();
		if (prpPdangerUnitDto.getZHflag().equals("1")) {
			riskCode = prpPdangerUnitDto.getDumriskcode();
		}
		dblOverCommRate = fhTreatyDto.getCommRate();
		DBFhExItemKind dbExItemKind = new DBFhExItemKind(dbManager);
		String businessType = prpPdangerUnitDto.getBusinessType();

		// 得到合同中该险种的信息（单引号转义）
		ArrayList sectionList = new ArrayList();
		strCondition = "treatyNo ='" + String.valueOf(treatyNo).replace("'", "''") + "' and RiskCode = '" + String.valueOf(riskCode).replace("'", "''") + "' and (businesstype = '" + String.valueOf(businessType).replace("'", "''") + "' or businesstype = '99' )";
		sectionList = (ArrayList) dbFhRisk.findByConditions(strCondition);

		if (sectionList.size() > 0) {
			fhRiskDto = (FhRiskDto) sectionList.get(0);
			sectionNo = fhRiskDto.getSectionNo();
			// 判断合同是否适用于该风险单位
			exItemFlag = prpPdangerUnitDto.getFlag();
			if (exItemFlag.length() > 0)
				exItemFlag = exItemFlag.substring(0, 1);
			if (exItemFlag.equals("0"))
				return;
			// 获取合同条款信息
			fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo, sectionNo);
			treatyCurrency = fhSectionDto.getCurrency();
			// 获取赔偿限制、线数、单位自留额
			limitValue = fhSectionDto.getLimitValue();
			lines = fhSectionDto.getLines();
			treatyRetentionValue = fhSectionDto.getRetentionValue();
			// 获取比例分出信息
			dblQuotaShareRate = fhSectionDto.getReinsureRate();
			// 如果币种不符合，要转化
			if (!treatyCurrency.equals(currency)) {
				exchRate = BLPubRateAction.getExchangeRate(dbManager, treatyCurrency, currency, prpPmainDto.getStartDate());
				limitValue = Double.parseDouble(idecimalFormat.format(limitValue * exchRate));
				treatyRetentionValue = Double.parseDouble(idecimalFormat.format(treatyRetentionValue * exchRate));
			}
			// 如果单位自留额大于零且 总自留额大于单位自留额那么以单位自留额为准
			if (treatyRetentionValue > 0 && retentionValue > treatyRetentionValue)
				retentionValue = treatyRetentionValue;

			// After a smaller positive section retention has replaced the unit's, the remaining
			// amount must still exceed it.
			if (m_dblRetenAmount <= retentionValue) {
				return;
			}
			String coinsFlag = ""; // 共保标志
			// 单位控股标志
			String shareHolderFlag = "";
			// 内部交易标志
			String businessFlag = "";

			coinsFlag = prpPmainDto.getCoinsFlag();

			shareHolderFlag = prpPmainDto.getShareHolderFlag();

			businessFlag = prpPmainDto.getBusinessFlag();

			partLimitRate = fhTreatyDto.getPartLimitRate();
			coinsLimitRate = fhTreatyDto.getCoinsLimitRate();
			inLimitRate = fhTreatyDto.getInLimitRate();

			// Capacity starts as lines × retention. Shareholder "1" scales it by the part limit
			// rate, and also by the coins limit rate for coins flag "2". Otherwise, coins flag "1"
			// or "2" scales it by the coins limit rate alone.
			dblOverReAmount = Double.parseDouble(idecimalFormat.format(retentionValue * lines));

			// 共同控制人、共保处理
			if (shareHolderFlag.equals("1")) {
				dblOverReAmount = Double.parseDouble(idecimalFormat.format(dblOverReAmount * partLimitRate / 100));
				limitValue = Double.parseDouble(idecimalFormat.format(limitValue * partLimitRate / 100)); // 赔偿限额
				if (coinsFlag.equals("2")) {
					dblOverReAmount = Double.parseDouble(idecimalFormat.format(dblOverReAmount * coinsLimitRate / 100));
					limitValue = Double.parseDouble(idecimalFormat.format(limitValue * coinsLimitRate / 100)); // 赔偿限额
				}
			} else {
				if (coinsFlag.equals("2") || coinsFlag.equals("1")) {
					dblOverReAmount = Double.parseDouble(idecimalFormat.format(dblOverReAmount * coinsLimitRate / 100));
					limitValue = Double.parseDouble(idecimalFormat.format(limitValue * coinsLimitRate / 100)); // 赔偿限额
				}
			}
			// 内部交易处理
			if (prpPmainDto.getBusinessFlag().equals("1")) {
				dblOverReAmount = Double.parseDouble(idecimalFormat.format(dblOverReAmount * inLimitRate / 100));
				limitValue = Double.parseDouble(idecimalFormat.format(limitValue * inLimitRate / 100)); // 赔偿限额
			}

			// Capped first by the scaled limit, then by remaining minus retention.
			if (dblOverReAmount > limitValue) {
				dblOverReAmount = limitValue;
			}

			if (dblOverReAmount > m_dblRetenAmount - retentionValue) {
				dblOverReAmount = m_dblRetenAmount - retentionValue;
			}

			// 单位比例处理
			dblQuotaReAmount = Double.parseDouble(idecimalFormat.format(retentionValue * dblQuotaShareRate / 100));
			// Example: retention 800 at rate 25 adds 200.00 to a cession of 1500, giving 1700.00.
			// On a base of 5000 and premium 1000, that is share 34 and premium 340.00. The
			// retention left is 600, with share 12 and premium 120.00.
			dblOverReAmount = dblOverReAmount + dblQuotaReAmount; // 加上比例分出保额

			dblOverShareRate = Double.parseDouble(idecimalFormatSix.format(dblOverReAmount / dblBaseAmount * 100));
			dblOverRePremium = Double.parseDouble(idecimalFormat.format(dblBasePremium * dblOverShareRate / 100));
			dblOverCommission = Double.parseDouble(idecimalFormat.format(dblOverRePremium * dblOverCommRate / 100));

			retentionValue = retentionValue - dblQuotaReAmount; // 扣除比例分出部分后的自留额

			dblOverRetenShareRate = Double.parseDouble(idecimalFormatSix.format(retentionValue / dblBaseAmount * 100));
			dblOverRetenAmount = retentionValue;
			dblOverRetenPremium = Double.parseDouble(idecimalFormat.format(dblBasePremium * dblOverRetenShareRate / 100));

			// The retained part is kept in the treaty-retention fields; the over-retention fields
			// are not written on this path.
			m_dblTreatyRetenAmount = retentionValue;
			m_dblTreatyRetenPremium = dblOverRetenPremium;
			m_dblTreatyRetenShare = dblOverRetenShareRate;

			// 分保计算
			prpPreinsShareDto = new PrpPreinsShareDto();
			prpPreinsShareDto.setEndorseNo(endorseNo);
			prpPreinsShareDto.setPolicyNo(policyNo);
			prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
			prpPreinsShareDto.setSerialNo(serialNoShare++);
			prpPreinsShareDto.setReinsMode("2" + treatyType);
			prpPreinsShareDto.setTreatyNo(treatyNo);
			prpPreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
			prpPreinsShareDto.setSectionNo(sectionNo);
			prpPreinsShareDto.setShareRate(dblOverShareRate);
			prpPreinsShareDto.setCurrency(currency);
			prpPreinsShareDto.setAmount(dblOverReAmount);
			prpPreinsShareDto.setPremium(dblOverRePremium);
			prpPreinsShareDto.setCommRate(dblOverCommRate);
			prpPreinsShareDto.setCommission(dblOverCommission);
			prpPreinsShareDto.setCurrencyFlag("0");
			prpPreinsShareDto.setRemarks("");
			prpPreinsShareDto.setFlag("00");

			// 分保试算
			prpPreinsTrialDto = new PrpPreinsTrialDto();
			prpPreinsTrialDto.setEndorseNo(endorseNo);
			prpPreinsTrialDto.setPolicyNo(policyNo);
			prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
			prpPreinsTrialDto.setSerialNo(serialNotrial++);
			prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc());
			prpPreinsTrialDto.setReinsMode("2" + treatyType);
			prpPreinsTrialDto.setTreatyNo(treatyNo);
			prpPreinsTrialDto.setSectionNo(sectionNo);
			prpPreinsTrialDto.setShareRate(dblOverShareRate);
			prpPreinsTrialDto.setCurrency(currency);
			prpPreinsTrialDto.setAmount(dblOverReAmount);
			prpPreinsTrialDto.setPremium(dblOverRePremium);
			prpPreinsTrialDto.setCommission(dblOverCommission);
			prpPreinsTrialDto.setFlag("00");
			dbPrpPreinsTrial.insert(prpPreinsTrialDto);
			dbPrpPreinsShare.insert(prpPreinsShareDto);

			// 修改自留里的信息
			m_dblRetenAmount = m_dblRetenAmount - dblOverReAmount - dblOverRetenAmount;
			// The running fields drop by the cession and the kept retention: 3000 − 1700 − 600
			// leaves 700.
			m_dblRetenPremium = m_dblRetenPremium - dblOverRePremium - dblOverRetenPremium;
			m_dblRetenShare = m_dblRetenShare - dblOverShareRate - dblOverRetenShareRate;
		}
	}

	// Calculates reinsurance trial and share records for a danger unit during an
	// endorsement, either from the policy's creins records (first endorsement) or
	// from the previous endorsement's preins records, and inserts them.
	public void calReendor(PrpPmainDto prpPmainDto,
			PrpPdangerUnitDto prpPdangerUnitDto, DBManager dbManager)
			throws Exception {
		// Each source row keeps its serial and share; its change is that share of the unit's
		// change amount and net change premium, added to the stored figures. Example: change
		// amount 1000 at share 25 gives 250.00; change premium 120 less change discount 20 is 100,
		// giving 25.00. Commission is copied unchanged. Existing rows are not deleted first, and
		// the running fields are not touched.
		String policyNo = "";
		String endorseNo = "";
		int dangerNo = 0;
		String conditions = "";
		boolean isFirstEndor = false;
		PrpPreinsTrialDto prpPreinsTrialDto = null;
		PrpPreinsShareDto prpPreinsShareDto = null;
		ArrayList prpPreinsTrialList = new ArrayList();
		ArrayList prpPreinsShareList = new ArrayList();
		DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
		DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);

		endorseNo = prpPmainDto.getEndorseNo();

		double dblChgAmount = 0.00;
		double dblChgPremium = 0.00;
		double dblChgBaseAmount = 0.00; // 变化的保额基数；
		double dblChgBasePremium = 0.00; // 变化的保费基数；
		double shareRate = 0.00;
		// Change bases: the change amount, and the change premium net of its change discount.
		dblChgBaseAmount = prpPdangerUnitDto.getChgAmount();
		dblChgBasePremium = prpPdangerUnitDto.getChgPremium()
				- prpPdangerUnitDto.getChgDisFee();
		policyNo = prpPdangerUnitDto.getPolicyNo();
		dangerNo = prpPdangerUnitDto.getDangerNo();
		isFirstEndor = isFirstEndor(endorseNo, policyNo, dbManager);
		if (isFirstEndor) {
			PrpCreinsTrialDto prpCreinsTrialDto = null;
			PrpCreinsShareDto prpCreinsShareDto = null;
			ArrayList prpCreinsTrialList = new ArrayList();
			ArrayList prpCreinsShareList = new ArrayList();
			BLPrpCreinsTrialAction blPrpCreinsTrialAction = new BLPrpCreinsTrialAction();
			BLPrpCreinsShareAction blPrpCreinsShareAction = new BLPrpCreinsShareAction();
			conditions = " PolicyNo = '" + quoteLiteral(policyNo)
					+ "' AND DangerNo = " + dangerNo;
			prpCreinsTrialList = blPrpCreinsTrialAction.findByConditions(
					dbManager, conditions);
			prpCreinsShareList = blPrpCreinsShareAction.findByConditions(
					dbManager, conditions);
			for (int i = 0; i < prpCreinsTrialList.size(); i++) {
				prpCreinsTrialDto = (PrpCreinsTrialDto) prpCreinsTrialList
						.get(i);
				shareRate = prpCreinsTrialDto.getShareRate();
				dblChgAmount = Double.parseDouble(idecimalFormat
						.format(dblChgBaseAmount * shareRate / 100)); // 变化的保额
				dblChgPremium = Double.parseDouble(idecimalFormat
						.format(dblChgBasePremium * shareRate / 100)); // 变化的保费
				prpPreinsTrialDto = new PrpPreinsTrialDto();
				prpPreinsTrialDto
						.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
				prpPreinsTrialDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
				// Trial rows keep the source row's unit number and serial; the share rows below
				// take the unit number from the danger unit.
				prpPreinsTrialDto.setDangerNo(prpCreinsTrialDto.getDangerNo());
				prpPreinsTrialDto.setSerialNo(prpCreinsTrialDto.getSerialNo());
				prpPreinsTrialDto.setDangerDesc(prpCreinsTrialDto
						.getDangerDesc());
				prpPreinsTrialDto
						.setReinsMode(prpCreinsTrialDto.getReinsMode());
				prpPreinsTrialDto.setTreatyNo(prpCreinsTrialDto.getTreatyNo());
				prpPreinsTrialDto
						.setSectionNo(prpCreinsTrialDto.getSectionNo());
				prpPreinsTrialDto.setShareRate(prpCreinsTrialDto.getShareRate());
				prpPreinsTrialDto.setCurrency(prpCreinsTrialDto.getCurrency());
				prpPreinsTrialDto.setAmount(prpCreinsTrialDto.getAmount()
						+ dblChgAmount);
				prpPreinsTrialDto.setPremium(prpCreinsTrialDto.getPremium()
						+ dblChgPremium);
				prpPreinsTrialDto
						.setCommission(prpCreinsTrialDto.getCommission());
				prpPreinsTrialDto.setChgAmount(dblChgAmount);
				prpPreinsTrialDto.setChgPremium(dblChgPremium);
				prpPreinsTrialDto.setFlag(prpCreinsTrialDto.getFlag());

				prpPreinsTrialList.add(prpPreinsTrialDto);
			}
			for (int i = 0; i < prpCreinsShareList.size(); i++) {
				prpCreinsShareDto = (PrpCreinsShareDto) prpCreinsShareList
						.get(i);
				shareRate = prpCreinsShareDto.getShareRate();
				dblChgAmount = Double.parseDouble(idecimalFormat
						.format(dblChgBaseAmount * shareRate / 100)); // 变化的保额
				dblChgPremium = Double.parseDouble(idecimalFormat
						.format(dblChgBasePremium * shareRate / 100)); // 变化的保费

				prpPreinsShareDto = new PrpPreinsShareDto();
				prpPreinsShareDto
						.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
				prpPreinsShareDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
				prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
				prpPreinsShareDto.setSerialNo(prpCreinsShareDto.getSerialNo());
				prpPreinsShareDto.setReinsMode(prpCreinsShareDto.getReinsMode());
				prpPreinsShareDto.setTreatyNo(prpCreinsShareDto.getTreatyNo());
				prpPreinsShareDto.setRefNo(prpCreinsShareDto.getRefNo());
				prpPreinsShareDto.setSectionNo(prpCreinsShareDto.getSectionNo());
				prpPreinsShareDto.setReinsType(prpCreinsShareDto.getReinsType());
				prpPreinsShareDto.setReinsNo(prpCreinsShareDto.getReinsNo());
				prpPreinsShareDto.setReinsCode(prpCreinsShareDto.getReinsCode());
				prpPreinsShareDto.setReinsName(prpCreinsShareDto.getReinsName());
				prpPreinsShareDto.setFReinsCode(prpCreinsShareDto
						.getFReinsCode());
				prpPreinsShareDto.setFReinsName(prpCreinsShareDto
						.getFReinsName());
				prpPreinsShareDto.setPayCode(prpCreinsShareDto.getPayCode());
				prpPreinsShareDto.setPayName(prpCreinsShareDto.getPayName());
				prpPreinsShareDto.setShareRate(prpCreinsShareDto.getShareRate());
				prpPreinsShareDto.setCurrency(prpCreinsShareDto.getCurrency());
				prpPreinsShareDto.setAmount(prpCreinsShareDto.getAmount()
						+ dblChgAmount);
				prpPreinsShareDto.setPremium(prpCreinsShareDto.getPremium()
						+ dblChgPremium);
				prpPreinsShareDto.setCommRate(prpCreinsShareDto.getCommRate());
				prpPreinsShareDto
						.setCommission(prpCreinsShareDto.getCommission());
				prpPreinsShareDto.setTaxRate(prpCreinsShareDto.getTaxRate());
				prpPreinsShareDto.setOthRate(prpCreinsShareDto.getOthRate());
				prpPreinsShareDto.setChgAmount(dblChgAmount);
				prpPreinsShareDto.setChgPremium(dblChgPremium);
				prpPreinsShareDto.setCurrencyFlag(prpCreinsShareDto
						.getCurrencyFlag());
				prpPreinsShareDto.setFacFlag(prpCreinsShareDto.getFacFlag());
				prpPreinsShareDto.setRemarks(prpCreinsShareDto.getRemarks());
				prpPreinsShareDto.setFlag(prpCreinsShareDto.getFlag());

				prpPreinsShareList.add(prpPreinsShareDto);
			}
		}

		else if (!isFirstEndor) {
			PrpPreinsTrialDto tempPrpPreinsTrialDto = null;
			PrpPreinsShareDto tempPrpPreinsShareDto = null;
			PrpPmainDto previousPmainDto = new PrpPmainDto();
			Collection previousEndorseNoList = new ArrayList();
			DBGetPreviousEndorseNo dbGetPreviousEndorseNo = new DBGetPreviousEndorseNo();
			previousEndorseNoList = dbGetPreviousEndorseNo.getPreviousEndorseNo(
					endorseNo, policyNo, dbManager);
			Iterator endorseNoIter = previousEndorseNoList.iterator();
			// The previous endorsement is the first element; an empty list leaves the fresh
			// PrpPmainDto.
			if (endorseNoIter.hasNext()) {
				previousPmainDto = (PrpPmainDto) endorseNoIter.next();
			}

			ArrayList tempPrpPreinsTrialList = new ArrayList();
			ArrayList tempPrpPreinsShareList = new ArrayList();
			BLPrpPreinsTrialAction blPrpPreinsTrialAction = new BLPrpPreinsTrialAction();
			BLPrpPreinsShareAction blPrpPreinsShareAction = new BLPrpPreinsShareAction();
			conditions = " endorseNo = '"
					+ quoteLiteral(previousPmainDto.getEndorseNo())
					+ "' AND DangerNo = " + dangerNo;
			tempPrpPreinsTrialList = blPrpPreinsTrialAction.findByConditions(
					dbManager, conditions);
			tempPrpPreinsShareList = blPrpPreinsShareAction.findByConditions(
					dbManager, conditions);
			for (int i = 0; i < tempPrpPreinsTrialList.size(); i++) {
				tempPrpPreinsTrialDto = (PrpPreinsTrialDto) tempPrpPreinsTrialList
						.get(i);
				shareRate = tempPrpPreinsTrialDto.getShareRate();
				dblChgAmount = Double.parseDouble(idecimalFormat
						.format(dblChgBaseAmount * shareRate / 100)); // 变化的保额
				dblChgPremium = Double.parseDouble(idecimalFormat
						.format(dblChgBasePremium * shareRate / 100)); // 变化的保费
				prpPreinsTrialDto = new PrpPreinsTrialDto();
				prpPreinsTrialDto
						.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
				prpPreinsTrialDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
				prpPreinsTrialDto.setDangerNo(tempPrpPreinsTrialDto
						.getDangerNo());
				prpPreinsTrialDto.setSerialNo(tempPrpPreinsTrialDto
						.getSerialNo());
				prpPreinsTrialDto.setDangerDesc(tempPrpPreinsTrialDto
						.getDangerDesc());
				prpPreinsTrialDto.setReinsMode(tempPrpPreinsTrialDto
						.getReinsMode());
				prpPreinsTrialDto.setTreatyNo(tempPrpPreinsTrialDto
						.getTreatyNo());
				prpPreinsTrialDto.setSectionNo(tempPrpPreinsTrialDto
						.getSectionNo());
				prpPreinsTrialDto.setShareRate(tempPrpPreinsTrialDto
						.getShareRate());
				prpPreinsTrialDto.setCurrency(tempPrpPreinsTrialDto
						.getCurrency());

				prpPreinsTrialDto.setAmount(tempPrpPreinsTrialDto.getAmount()
						+ dblChgAmount);
				prpPreinsTrialDto.setPremium(tempPrpPreinsTrialDto.getPremium()
						+ dblChgPremium);
				prpPreinsTrialDto
						.setCommission(tempPrpPreinsTrialDto.getCommission());
				prpPreinsTrialDto.setChgAmount(dblChgAmount);
				prpPreinsTrialDto.setChgPremium(dblChgPremium);
				prpPreinsTrialDto.setFlag(tempPrpPreinsTrialDto.getFlag());
				prpPreinsTrialList.add(prpPreinsTrialDto);
			}
			for (int i = 0; i < tempPrpPreinsShareList.size(); i++) {
				tempPrpPreinsShareDto = (PrpPreinsShareDto) tempPrpPreinsShareList
						.get(i);
				shareRate = tempPrpPreinsShareDto.getShareRate();
				dblChgAmount = Double.parseDouble(idecimalFormat
						.format(dblChgBaseAmount * shareRate / 100)); // 变化的保额
				dblChgPremium = Double.parseDouble(idecimalFormat
						.format(dblChgBasePremium * shareRate / 100)); // 变化的保费

				prpPreinsShareDto = new PrpPreinsShareDto();
				prpPreinsShareDto
						.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
				prpPreinsShareDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
				prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
				prpPreinsShareDto.setSerialNo(tempPrpPreinsShareDto
						.getSerialNo());
				prpPreinsShareDto.setReinsMode(tempPrpPreinsShareDto
						.getReinsMode());
				prpPreinsShareDto.setTreatyNo(tempPrpPreinsShareDto
						.getTreatyNo());
				prpPreinsShareDto.setRefNo(tempPrpPreinsShareDto.getRefNo());
				prpPreinsShareDto.setSectionNo(tempPrpPreinsShareDto
						.getSectionNo());
				prpPreinsShareDto.setReinsType(tempPrpPreinsShareDto
						.getReinsType());
				prpPreinsShareDto.setReinsNo(tempPrpPreinsShareDto.getReinsNo());
				prpPreinsShareDto.setReinsCode(tempPrpPreinsShareDto
						.getReinsCode());
				prpPreinsShareDto.setReinsName(tempPrpPreinsShareDto
						.getReinsName());
				prpPreinsShareDto.setFReinsCode(tempPrpPreinsShareDto
						.getFReinsCode());
				prpPreinsShareDto.setFReinsName(tempPrpPreinsShareDto
						.getFReinsName());
				prpPreinsShareDto.setPayCode(tempPrpPreinsShareDto.getPayCode());
				prpPreinsShareDto.setPayName(tempPrpPreinsShareDto.getPayName());
				prpPreinsShareDto
						.setShareRate(tempPrpPreinsShareDto.getShareRate());
				prpPreinsShareDto.setCurrency(tempPrpPreinsShareDto
						.getCurrency());
				prpPreinsShareDto.setAmount(tempPrpPreinsShareDto.getAmount()
						+ dblChgAmount);
				prpPreinsShareDto.setPremium(tempPrpPreinsShareDto.getPremium()
						+ dblChgPremium);
				prpPreinsShareDto.setCommRate(tempPrpPreinsShareDto
						.getCommRate());
				prpPreinsShareDto.setCommission(tempPrpPreinsShareDto
						.getCommission());
				prpPreinsShareDto.setTaxRate(tempPrpPreinsShareDto.getTaxRate());
				prpPreinsShareDto.setOthRate(tempPrpPreinsShareDto.getOthRate());
				prpPreinsShareDto.setChgAmount(dblChgAmount);
				prpPreinsShareDto.setChgPremium(dblChgPremium);
				prpPreinsShareDto.setCurrencyFlag(tempPrpPreinsShareDto
						.getCurrencyFlag());
				prpPreinsShareDto.setFacFlag(tempPrpPreinsShareDto.getFacFlag());
				prpPreinsShareDto
						.setRemarks(tempPrpPreinsShareDto.getRemarks());
				prpPreinsShareDto.setFlag(tempPrpPreinsShareDto.getFlag());

				prpPreinsShareList.add(prpPreinsShareDto);
			}
		}
		// Trial rows first, then share rows, each in one batch.
		dbPrpPreinsTrial.insertAll(prpPreinsTrialList);
		dbPrpPreinsShare.insertAll(prpPreinsShareList);
	}

	
	/**
	 * 按危险单位号复制再保险保额及责任份额信息
	 * 
	 * @param prpPmainDto
	 * @param prpPdangerUnitDto
	 * @param dbManager
	 * @throws Exception
	 */
	public void copyTrialInfo(PrpPmainDto prpPmainDto,
			PrpPdangerUnitDto prpPdangerUnitDto, DBManager dbManager) throws Exception {
		
		/**
		 * 变量声明
		 */
		// 危险单位号
		int dangerNo = 0;
		// Copies the unit's trial and share rows into this endorsement with their serials, shares,
		// amounts, premiums and commissions, and with zero change fields. The source is the
		// policy-level rows for a first endorsement and the previous endorsement's rows otherwise.
		// Nothing is deleted beforehand, and the running fields are untouched.
		boolean isFirstEndor = false;
		// 保单号
		String policyNo = "";
		// 批单号
		String endorseNo = "";
		// 查询条件
		String conditions = "";
		// 再保险保额Schema
		PrpPreinsTrialDto prpPreinsTrialDto = null;
		// 再保险责任份额Schema
		PrpPreinsShareDto prpPreinsShareDto = null;
		ArrayList prpPreinsTrialList = new ArrayList();
		ArrayList prpPreinsShareList = new ArrayList();
		// 再保险责任份额
		DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
		// 再保险保额
		DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);

		// 得到批单号
		endorseNo = prpPmainDto.getEndorseNo();
		// 得到保单号
		policyNo = prpPdangerUnitDto.getPolicyNo();
		// 得到危险单位号
		dangerNo = prpPdangerUnitDto.getDangerNo();
		// 判断是否是保单的第一次批单
		isFirstEndor = isFirstEndor(endorseNo, policyNo, dbManager);
		
		// 保单第一次批单
		if (isFirstEndor) {
			/**
			 * 变量声明
			 */
			// 临分保费保额DTO
			PrpCreinsTrialDto prpCreinsTrialDto = null;
			// 临分责任份额DTO
			PrpCreinsShareDto prpCreinsShareDto = null;
			ArrayList prpCreinsTrialList = new ArrayList();
			ArrayList prpCreinsShareList = new ArrayList();
			// 临分保费保额
			BLPrpCreinsTrialAction blPrpCreinsTrialAction = new BLPrpCreinsTrialAction();
			// 临分责任份额
			BLPrpCreinsShareAction blPrpCreinsShareAction = new BLPrpCreinsShareAction();
			
			/**
			 * 根据条件查询临分保费保额与临分责任份额Schema
			 */
			// 组建查询条件（单引号转义）
			conditions = " PolicyNo = '" + (policyNo == null ? null : policyNo.replace("'", "''"))
					+ "' AND DangerNo = " + dangerNo;
			prpCreinsTrialList = blPrpCreinsTrialAction.findByConditions(dbManager, conditions);
			prpCreinsShareList = blPrpCreinsShareAction.findByConditions(dbManager, conditions);
						
			for(int i = 0; i < prpCreinsTrialList.size(); i++){
				prpCreinsTrialDto = (PrpCreinsTrialDto) prpCreinsTrialList.get(i);
				prpPreinsTrialDto = new PrpPreinsTrialDto();
				prpPreinsTrialDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
				prpPreinsTrialDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
				prpPreinsTrialDto.setDangerNo(prpCreinsTrialDto.getDangerNo());
				prpPreinsTrialDto.setSerialNo(prpCreinsTrialDto.getSerialNo());
				prpPreinsTrialDto.setDangerDesc(prpCreinsTrialDto.getDangerDesc());
				prpPreinsTrialDto.setReinsMode(prpCreinsTrialDto.getReinsMode());
				prpPreinsTrialDto.setTreatyNo(prpCreinsTrialDto.getTreatyNo());
				prpPreinsTrialDto.setSectionNo(prpCreinsTrialDto.getSectionNo());
				prpPreinsTrialDto.setShareRate(prpCreinsTrialDto.getShareRate());
				prpPreinsTrialDto.setCurrency(prpCreinsTrialDto.getCurrency());
				prpPreinsTrialDto.setAmount(prpCreinsTrialDto.getAmount());
				prpPreinsTrialDto.setPremium(prpCreinsTrialDto.getPremium());
				prpPreinsTrialDto.setCommission(prpCreinsTrialDto.getCommission());
				prpPreinsTrialDto.setChgAmount(0.0);
				prpPreinsTrialDto.setChgPremium(0.0);
				prpPreinsTrialDto.setChgCommission(0.0);
				prpPreinsTrialDto.setFlag(prpCreinsTrialDto.getFlag());
				prpPreinsTrialList.add(prpPreinsTrialDto);
			}
			
			for(int i = 0; i < prpCreinsShareList.size(); i++){
				prpCreinsShareDto = (PrpCreinsShareDto) prpCreinsShareList.get(i);
				prpPreinsShareDto = new PrpPreinsShareDto();
				prpPreinsShareDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
				prpPreinsShareDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
				prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
				prpPreinsShareDto.setSerialNo(prpCreinsShareDto.getSerialNo());
				prpPreinsShareDto.setReinsMode(prpCreinsShareDto.getReinsMode());
				prpPreinsShareDto.setTreatyNo(prpCreinsShareDto.getTreatyNo());
				prpPreinsShareDto.setRefNo(prpCreinsShareDto.getRefNo());		
				prpPreinsShareDto.setSectionNo(prpCreinsShareDto.getSectionNo());
				prpPreinsShareDto.setReinsType(prpCreinsShareDto.getReinsType());
				prpPreinsShareDto.setReinsNo(prpCreinsShareDto.getReinsNo());
				prpPreinsShareDto.setReinsCode(prpCreinsShareDto.getReinsCode());
				prpPreinsShareDto.setReinsName(prpCreinsShareDto.getReinsName());
				prpPreinsShareDto.setFReinsCode(prpCreinsShareDto.getFReinsCode());
				prpPreinsShareDto.setFReinsName(prpCreinsShareDto.getFReinsName());
				prpPreinsShareDto.setPayCode(prpCreinsShareDto.getPayCode());
				prpPreinsShareDto.setPayName(prpCreinsShareDto.getPayName());
				prpPreinsShareDto.setShareRate(prpCreinsShareDto.getShareRate());
				prpPreinsShareDto.setCurrency(prpCreinsShareDto.getCurrency());
				prpPreinsShareDto.setAmount(prpCreinsShareDto.getAmount());
				prpPreinsShareDto.setPremium(prpCreinsShareDto.getPremium());
				prpPreinsShareDto.setCommRate(prpCreinsShareDto.getCommRate());
				prpPreinsShareDto.setCommission(prpCreinsShareDto.getCommission());
				prpPreinsShareDto.setTaxRate(prpCreinsShareDto.getTaxRate());
				prpPreinsShareDto.setOthRate(prpCreinsShareDto.getOthRate());
				prpPreinsShareDto.setChgAmount(0.0);
				prpPreinsShareDto.setChgPremium(0.0);
				prpPreinsShareDto.setCurrencyFlag(prpCreinsShareDto.getCurrencyFlag());
				prpPreinsShareDto.setFacFlag(prpCreinsShareDto.getFacFlag());
				prpPreinsShareDto.setRemarks(prpCreinsShareDto.getRemarks());
				prpPreinsShareDto.setFlag(prpCreinsShareDto.getFlag());
				prpPreinsShareList.add(prpPreinsShareDto);
			}
			
	    // 保单不是第一次批单
		}else if (!isFirstEndor) {
			/**
			 * 变量声明
			 */
			// 再保险保额
			PrpPreinsTrialDto tempPrpPreinsTrialDto = null;
			// 再保险责任份额
			PrpPreinsShareDto tempPrpPreinsShareDto = null;
			// 前一次批单号
			PrpPmainDto previousPmainDto = new PrpPmainDto();
			// 得到的前一次批单号集合
			Collection previousEndorseNoList = new ArrayList();
			// 得到前一次批单号
			DBGetPreviousEndorseNo dbGetPreviousEndorseNo = new DBGetPreviousEndorseNo();
			previousEndorseNoList = dbGetPreviousEndorseNo.getPreviousEndorseNo(
							endorseNo, policyNo, dbManager);
			
			// The loop takes only the first previous endorsement and stops.
			for (Iterator endorseNoIter = previousEndorseNoList.iterator(); endorseNoIter.hasNext();) {
				previousPmainDto = (PrpPmainDto) endorseNoIter.next();
				break;
			}
			ArrayList tempPrpPreinsTrialList = new ArrayList();
			ArrayList tempPrpPreinsShareList = new ArrayList();
			// 再保险保额
			BLPrpPreinsTrialAction blPrpPreinsTrialAction = new BLPrpPreinsTrialAction();
			// 再保险责任份额
			BLPrpPreinsShareAction blPrpPreinsShareAction = new BLPrpPreinsShareAction();
			
			/**
			 * 根据条件查询再保险保费保额与再保险责任份额Schema
			 */
			// 组建查询条件（单引号转义）
			String previousEndorseNo = previousPmainDto.getEndorseNo();
			conditions = " endorseNo = '" + (previousEndorseNo == null ? null : previousEndorseNo.replace("'", "''"))
					+ "' AND DangerNo = " + dangerNo;
			tempPrpPreinsTrialList = blPrpPreinsTrialAction.findByConditions(dbManager, conditions);
			tempPrpPreinsShareList = blPrpPreinsShareAction.findByConditions(dbManager, conditions);
						
			for(int i = 0; i < tempPrpPreinsTrialList.size(); i++){
				tempPrpPreinsTrialDto = (PrpPreinsTrialDto) tempPrpPreinsTrialList.get(i);
				prpPreinsTrialDto = new PrpPreinsTrialDto();
				prpPreinsTrialDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
				prpPreinsTrialDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
				prpPreinsTrialDto.setDangerNo(tempPrpPreinsTrialDto.getDangerNo());
				prpPreinsTrialDto.setSerialNo(tempPrpPreinsTrialDto.getSerialNo());
				prpPreinsTrialDto.setDangerDesc(tempPrpPreinsTrialDto.getDangerDesc());
				prpPreinsTrialDto.setReinsMode(tempPrpPreinsTrialDto.getReinsMode());
				prpPreinsTrialDto.setTreatyNo(tempPrpPreinsTrialDto.getTreatyNo());
				prpPreinsTrialDto.setSectionNo(tempPrpPreinsTrialDto.getSectionNo());
				prpPreinsTrialDto.setShareRate(tempPrpPreinsTrialDto.getShareRate());
				prpPreinsTrialDto.setCurrency(tempPrpPreinsTrialDto.getCurrency());
				prpPreinsTrialDto.setAmount(tempPrpPreinsTrialDto.getAmount());
				prpPreinsTrialDto.setPremium(tempPrpPreinsTrialDto.getPremium());
				prpPreinsTrialDto.setCommission(tempPrpPreinsTrialDto.getCommission());
				prpPreinsTrialDto.setChgAmount(0.0);
				prpPreinsTrialDto.setChgPremium(0.0);
				prpPreinsTrialDto.setChgCommission(0.0);
				prpPreinsTrialDto.setFlag(tempPrpPreinsTrialDto.getFlag());
				prpPreinsTrialList.add(prpPreinsTrialDto);
			}
			
			for(int i = 0; i < tempPrpPreinsShareList.size(); i++){
				tempPrpPreinsShareDto = (PrpPreinsShareDto) tempPrpPreinsShareList.get(i);
				prpPreinsShareDto = new PrpPreinsShareDto();
				prpPreinsShareDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
				prpPreinsShareDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
				prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
				prpPreinsShareDto.setSerialNo(tempPrpPreinsShareDto.getSerialNo());
				prpPreinsShareDto.setReinsMode(tempPrpPreinsShareDto.getReinsMode());
				prpPreinsShareDto.setTreatyNo(tempPrpPreinsShareDto.getTreatyNo());
				prpPreinsShareDto.setRefNo(tempPrpPreinsShareDto.getRefNo());		
				prpPreinsShareDto.setSectionNo(tempPrpPreinsShareDto.getSectionNo());
				prpPreinsShareDto.setReinsType(tempPrpPreinsShareDto.getReinsType());
				prpPreinsShareDto.setReinsNo(tempPrpPreinsShareDto.getReinsNo());
				prpPreinsShareDto.setReinsCode(tempPrpPreinsShareDto.getReinsCode());
				prpPreinsShareDto.setReinsName(tempPrpPreinsShareDto.getReinsName());
				prpPreinsShareDto.setFReinsCode(tempPrpPreinsShareDto.getFReinsCode());
				prpPreinsShareDto.setFReinsName(tempPrpPreinsShareDto.getFReinsName());
				prpPreinsShareDto.setPayCode(tempPrpPreinsShareDto.getPayCode());
				prpPreinsShareDto.setPayName(tempPrpPreinsShareDto.getPayName());
				prpPreinsShareDto.setShareRate(tempPrpPreinsShareDto.getShareRate());
				prpPreinsShareDto.setCurrency(tempPrpPreinsShareDto.getCurrency());
				prpPreinsShareDto.setAmount(tempPrpPreinsShareDto.getAmount());
				prpPreinsShareDto.setPremium(tempPrpPreinsShareDto.getPremium());
				prpPreinsShareDto.setCommRate(tempPrpPreinsShareDto.getCommRate());
				prpPreinsShareDto.setCommission(tempPrpPreinsShareDto.getCommission());
				prpPreinsShareDto.setTaxRate(tempPrpPreinsShareDto.getTaxRate());
				prpPreinsShareDto.setOthRate(tempPrpPreinsShareDto.getOthRate());
				prpPreinsShareDto.setChgAmount(0.0);
				prpPreinsShareDto.setChgPremium(0.0);
				prpPreinsShareDto.setCurrencyFlag(tempPrpPreinsShareDto.getCurrencyFlag());
				prpPreinsShareDto.setFacFlag(tempPrpPreinsShareDto.getFacFlag());
				prpPreinsShareDto.setRemarks(tempPrpPreinsShareDto.getRemarks());
				prpPreinsShareDto.setFlag(tempPrpPreinsShareDto.getFlag());
				prpPreinsShareList.add(prpPreinsShareDto);
			}
		}
		

		// Trial rows first, then share rows, each in one batch.
		dbPrpPreinsTrial.insertAll(prpPreinsTrialList);
		dbPrpPreinsShare.insertAll(prpPreinsShareList);
	}

  /**
   * Reverses an earlier OverShare row for a unit that no longer exceeds retention. It reads the
   * first earlier '221' trial row; when there is none, it returns without writing. Otherwise it
   * clears isOverShareFlag and writes one trial and one share row with amount 0, change amount
   * equal to minus the earlier amount, the earlier premium prorated to the earned days, and the
   * difference as premium change.
   */
  public void generateOverShareChg(PrpPmainDto prpPmainDto,PrpPdangerUnitDto prpPdangerUnitDto,DBManager dbManager) throws Exception{
	  ArrayList newTrialList = null;
	  ArrayList originTrialList = null;
	  PrpPreinsTrialDto oneOriginPrpPreinsTrialDto = new PrpPreinsTrialDto();
	  PrpPreinsTrialDto originPrpPreinsTrialDto = new PrpPreinsTrialDto();
	  PrpCreinsTrialDto originPrpCreinsTrialDto = new PrpCreinsTrialDto();
	  PrpPreinsTrialDto prpPreinsTrialDto = new PrpPreinsTrialDto();
	  PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();
	  PrpPreinsShareDto originPrpPreinsShareDto = new PrpPreinsShareDto();
	  PrpCreinsShareDto prpCreinsShareDto = new PrpCreinsShareDto();
	  PrpPheadDto prpPheadDto = new PrpPheadDto();
	  DBPrpPhead dbPrpPhead = new DBPrpPhead(dbManager);
	  DBPrpPmain dbPrpPmain = new DBPrpPmain(dbManager);
	  DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
	  DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
	  DBPrpCreinsTrial dbPrpCreinsTrial = new DBPrpCreinsTrial(dbManager);
	  DBPrpCreinsShare dbPrpCreinsShare = new DBPrpCreinsShare(dbManager);
	  Collection prpCreinsShareList = null;
	  Collection prpCreinsTrialList = null;
	  Collection prpPreinsTrialList = null;
	  Collection prpPreinsShareList = null;
	  String strCondition = "";
	  String policyNo = "";
	  String endorseNo = "";
	  int dangerNo =0;
	  double dblOriginOverReAmount = 0;
	  double dblOriginOverReAcceptAmount = 0;
	  double dblOriginOverRePremium = 0;
	  double dblChgOverRePremium = 0;
	  double oneOverRePremium = 0;
	  boolean isFirstEndor = false;
  	  DateTime startDate = new DateTime();
  	  DateTime validDate = new DateTime();
  	  DateTime endDate = new DateTime();
	  policyNo = prpPmainDto.getPolicyNo();
	  endorseNo = prpPmainDto.getEndorseNo();
	  dangerNo = prpPdangerUnitDto.getDangerNo();
	  prpPheadDto = dbPrpPhead.findByPrimaryKey(endorseNo);
	  startDate = prpPmainDto.getStartDate();
	  endDate = prpPmainDto.getEndDate();
  	  validDate = prpPheadDto.getValidDate();
  	  isFirstEndor = isFirstEndor(endorseNo,policyNo,dbManager);  	  
	  int interDay = DateTime.intervalDay(startDate,0,validDate,0);//已承保日期
	  int insureDay = DateTime.intervalDay(validDate,0,endDate,0) +1;//剩余承保日期
	  prpPmainDto = dbPrpPmain.findByPrimaryKey(endorseNo);
    if (isFirstEndor){
     	strCondition = " policyNo ='"+escapeLiteral(policyNo)+"' and dangerNo =" +dangerNo + " and ReinsMode = '221'";
    	prpCreinsTrialList = dbPrpCreinsTrial.findByConditions(strCondition);
    	if (prpCreinsTrialList.size()==0){
    		return;
    	}else{
    		// Clearing the flag sends later type 31 and 81 handling, and appendRetention, to their
    		// stored-row variants.
    		isOverShareFlag = false;
    		originTrialList = new ArrayList(prpCreinsTrialList);
    		if (originTrialList.size()>0){
    			originPrpCreinsTrialDto = (PrpCreinsTrialDto) originTrialList.get(0);
    			dblOriginOverReAmount = originPrpCreinsTrialDto.getAmount();
    			dblOriginOverReAcceptAmount = originPrpCreinsTrialDto.getAcceptanceAmount();
    			// Example: an earlier premium of 730 over 100 of 365 days prorates to 200.00, so
    			// the change is 200 − 730 = −530.
    			dblOriginOverRePremium = originPrpCreinsTrialDto.getPremium();//原再保保费
    			//再保费按保险起期、批改生效日期、保险止期比例计算
    			oneOverRePremium = Double.parseDouble(idecimalFormat.format(dblOriginOverRePremium * interDay/(insureDay+interDay)));
    			//批改类型为14时，不折算再分保费
	      		if ("14".equals(prpPheadDto.getEndorType())){
	      			// Type 14 records no premium change, but the row premium is still the prorated
	      			// value.
	      			dblChgOverRePremium = 0;
	      		}else {
	      			dblChgOverRePremium = Double.parseDouble(idecimalFormatSix.format(oneOverRePremium - dblOriginOverRePremium));//批改保费与原再保费之间差额
	      		}
    			}
    		 
    		strCondition = " policyNo ='"+escapeLiteral(policyNo)+"' and dangerNo = " +dangerNo + " and ReinsMode ='221'";
    		prpCreinsShareList = dbPrpCreinsShare.findByConditions(strCondition);
    		Iterator prpCreinsShareIter = prpCreinsShareList.iterator();
    		// Share-row fields come from the first earlier '221' share row; without one, the new
    		// DTO's own fields are copied.
    		if (prpCreinsShareIter.hasNext()){
    			prpCreinsShareDto = (PrpCreinsShareDto) prpCreinsShareIter.next();
    		} 
    		prpPreinsShareDto = new PrpPreinsShareDto();
    		prpPreinsShareDto.setEndorseNo(endorseNo);
    		prpPreinsShareDto.setPolicyNo(prpCreinsShareDto.getPolicyNo());
    		prpPreinsShareDto.setDangerNo(prpCreinsShareDto.getDangerNo());
    		prpPreinsShareDto.setPolicyNo(prpCreinsShareDto.getPolicyNo());
    		prpPreinsShareDto.setSerialNo(serialNoShare++);
    		prpPreinsShareDto.setReinsMode(prpCreinsShareDto.getReinsMode());
    		prpPreinsShareDto.setTreatyNo(prpCreinsShareDto.getTreatyNo());
    		prpPreinsShareDto.setRefNo(prpCreinsShareDto.getRefNo());
    		prpPreinsShareDto.setSectionNo(prpCreinsShareDto.getSectionNo());
    	   	prpPreinsShareDto.setShareRate(0.00);
    	   	prpPreinsShareDto.setCurrency(prpCreinsShareDto.getCurrency());
    	   	prpPreinsShareDto.setAmount(0);
    	   	prpPreinsShareDto.setPremium(oneOverRePremium);
        	prpPreinsShareDto.setCommRate(0);
        	prpPreinsShareDto.setCommission(0.00);
        	prpPreinsShareDto.setChgAmount(-dblOriginOverReAmount);
        	prpPreinsShareDto.setAcceptanceChgAmount(-dblOriginOverReAcceptAmount);
        	prpPreinsShareDto.setAcceptanceAmount(0);
        	prpPreinsShareDto.setChgPremium(dblChgOverRePremium);
        	prpPreinsShareDto.setCurrencyFlag("0");
        	prpPreinsShareDto.setRemarks("");
        	prpPreinsShareDto.setFlag("00");
            
        	prpPreinsTrialDto = new PrpPreinsTrialDto();
        	prpPreinsTrialDto.setEndorseNo(endorseNo);
        	prpPreinsTrialDto.setPolicyNo(originPrpCreinsTrialDto.getPolicyNo());
        	prpPreinsTrialDto.setDangerNo(originPrpCreinsTrialDto.getDangerNo());
        	prpPreinsTrialDto.setSerialNo(serialNotrial++);
        	prpPreinsTrialDto.setDangerDesc(originPrpCreinsTrialDto.getDangerDesc());
        	prpPreinsTrialDto.setReinsMode(originPrpCreinsTrialDto.getReinsMode());
        	prpPreinsTrialDto.setTreatyNo(originPrpCreinsTrialDto.getTreatyNo());
        	prpPreinsTrialDto.setSectionNo(originPrpCreinsTrialDto.getSectionNo());
        	prpPreinsTrialDto.setShareRate(0.00);
        	prpPreinsTrialDto.setCurrency(originPrpCreinsTrialDto.getCurrency());
        	prpPreinsTrialDto.setAmount(0);
        	prpPreinsTrialDto.setPremium(oneOverRePremium);//批改后保费折算
        	prpPreinsTrialDto.setCommission(0);
        	prpPreinsTrialDto.setChgAmount(-dblOriginOverReAmount);
        	prpPreinsTrialDto.setChgPremium(dblChgOverRePremium);
        	prpPreinsTrialDto.setAcceptanceChgAmount(-dblOriginOverReAcceptAmount);
        	prpPreinsTrialDto.setAcceptanceAmount(0);
        	prpPreinsTrialDto.setChgCommission(0);
        	prpPreinsTrialDto.setFlag("00");
        }
	}else if (!isFirstEndor){
		PrpPmainDto previousPmainDto = new PrpPmainDto(); 
		ArrayList oldPreinsTrialList = new ArrayList();
		Collection previousEndorseNoList = new ArrayList();
		DBGetPreviousEndorseNo dbGetPreviousEndorseNo = new DBGetPreviousEndorseNo();
		previousEndorseNoList = dbGetPreviousEndorseNo.getPreviousEndorseNo(endorseNo,policyNo,dbManager);
		Iterator endorseNoIter = previousEndorseNoList.iterator();
		if (endorseNoIter.hasNext()){
			previousPmainDto = (PrpPmainDto) endorseNoIter.next();
			
		}
		strCondition = " endorseNo ='"+escapeLiteral(previousPmainDto.getEndorseNo())+"' and dangerNo =" +dangerNo + " and ReinsMode = '221'";
    	prpPreinsTrialList = dbPrpPreinsTrial.findByConditions(strCondition);
    	if (prpPreinsTrialList.size()==0){
    		return;
    	}else{
    		// Same flag clearing as in the first-endorsement branch.
    		isOverShareFlag = false;
    		originTrialList = new ArrayList(prpPreinsTrialList);
    		if (originTrialList.size()>0){
    			originPrpPreinsTrialDto = (PrpPreinsTrialDto) originTrialList.get(0);
    			dblOriginOverReAmount = originPrpPreinsTrialDto.getAmount();
    			dblOriginOverReAcceptAmount = originPrpPreinsTrialDto.getAcceptanceAmount();
    			dblOriginOverRePremium = originPrpPreinsTrialDto.getPremium();//原再保保费
    			// Same proration as the first-endorsement branch, based on the previous
    			// endorsement's row.
    			oneOverRePremium = Double.parseDouble(idecimalFormat.format(dblOriginOverRePremium * interDay/(insureDay+interDay)));
    			//批改类型为14时，不折算再分保费
      		if ("14".equals(prpPheadDto.getEndorType())){
    				dblChgOverRePremium = 0;
    			}else{
    				dblChgOverRePremium = Double.parseDouble(idecimalFormatSix.format(oneOverRePremium - dblOriginOverRePremium));//批改保费与原再保费之间差额
    			}	
    		}	
    		
    		strCondition = " endorseNo ='"+escapeLiteral(previousPmainDto.getEndorseNo())+"' and dangerNo = " +dangerNo + " and ReinsMode ='221'";
    		prpPreinsShareList = dbPrpPreinsShare.findByConditions(strCondition);
    		Iterator prpPreinsShareIter = prpPreinsShareList.iterator();
    		if (prpPreinsShareIter.hasNext()){
    			originPrpPreinsShareDto = (PrpPreinsShareDto) prpPreinsShareIter.next();
    			
    		} 
    		prpPreinsShareDto = new PrpPreinsShareDto();
    		prpPreinsShareDto.setEndorseNo(endorseNo); 
    		prpPreinsShareDto.setDangerNo(originPrpPreinsShareDto.getDangerNo());
    		prpPreinsShareDto.setPolicyNo(originPrpPreinsShareDto.getPolicyNo());
    		prpPreinsShareDto.setSerialNo(serialNoShare++);
    		prpPreinsShareDto.setReinsMode(originPrpPreinsShareDto.getReinsMode());
    		prpPreinsShareDto.setTreatyNo(originPrpPreinsShareDto.getTreatyNo());
    		prpPreinsShareDto.setRefNo(originPrpPreinsShareDto.getRefNo());
    		prpPreinsShareDto.setSectionNo(originPrpPreinsShareDto.getSectionNo());
    		prpPreinsShareDto.setShareRate(0.00);
    		prpPreinsShareDto.setCurrency(originPrpPreinsShareDto.getCurrency());
    		prpPreinsShareDto.setAmount(0);
        	prpPreinsShareDto.setPremium(oneOverRePremium);//批改后的保费
    		prpPreinsShareDto.setCommRate(0);
    		prpPreinsShareDto.setCommission(0.00);
        	prpPreinsShareDto.setChgAmount(-dblOriginOverReAmount);
        	prpPreinsShareDto.setChgPremium(dblChgOverRePremium); //批改后保费与原再保费之间差额
        	prpPreinsShareDto.setAcceptanceChgAmount(-dblOriginOverReAcceptAmount);
        	prpPreinsShareDto.setAcceptanceAmount(0);
        	prpPreinsShareDto.setCurrencyFlag("0");
        	prpPreinsShareDto.setRemarks("");
        	prpPreinsShareDto.setFlag("00");
        	
        	prpPreinsTrialDto = new PrpPreinsTrialDto();
        	prpPreinsTrialDto.setEndorseNo(endorseNo);
        	prpPreinsTrialDto.setPolicyNo(originPrpPreinsTrialDto.getPolicyNo());
        	prpPreinsTrialDto.setDangerNo(originPrpPreinsTrialDto.getDangerNo());
        	prpPreinsTrialDto.setSerialNo(serialNotrial++);
        	prpPreinsTrialDto.setDangerDesc(originPrpPreinsTrialDto.getDangerDesc());
        	prpPreinsTrialDto.setReinsMode(originPrpPreinsTrialDto.getReinsMode());
        	prpPreinsTrialDto.setTreatyNo(originPrpPreinsTrialDto.getTreatyNo());
        	prpPreinsTrialDto.setSectionNo(originPrpPreinsTrialDto.getSectionNo());
        	prpPreinsTrialDto.setShareRate(0.00);
        	prpPreinsTrialDto.setCurrency(originPrpPreinsTrialDto.getCurrency());
        	prpPreinsTrialDto.setAmount(0);
        	prpPreinsTrialDto.setPremium(oneOverRePremium);
        	prpPreinsTrialDto.setCommission(0);
        	prpPreinsTrialDto.setChgAmount(-dblOriginOverReAmount);
        	prpPreinsTrialDto.setAcceptanceChgAmount(-dblOriginOverReAcceptAmount);
        	prpPreinsTrialDto.setAcceptanceAmount(0);
        	prpPreinsTrialDto.setChgPremium(dblChgOverRePremium);//批改后保费与原再保费之间差额
        	prpPreinsTrialDto.setChgCommission(0);
        	prpPreinsTrialDto.setFlag("00");
    	}
	
    }
    // Both branches that reach this point have filled the two DTOs.
    dbPrpPreinsTrial.insert(prpPreinsTrialDto);
    dbPrpPreinsShare.insert(prpPreinsShareDto);
  }

    /**
     * Base "0" follows QuotaShare, including the retention-derived limit and the accumulated limit
     * check. Other bases take the rate of m_dblOverRetenAmount and reduce only the over-retention
     * fields, rounding each prorated part to cents before adding them. The shares are stored
     * without an extra formatting step.
     */
    public void QuotaShareNotOverShare(PrpPmainDto prpPmainDto, PrpPdangerUnitDto prpPdangerUnitDto, String treatyNo, String treatyType, DBManager dbManager) throws Exception{

        DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);               //接口再保险合同
        DBFhRisk dbFhRisk = new DBFhRisk(dbManager);                     //接口再保险合同险种信息
        DBFhSection dbFhSection = new DBFhSection(dbManager);            //接口再保险分保档次信息
        DBPrpPhead dbPrpPhead = new DBPrpPhead(dbManager);               //保单批单信息表
        DBPrpPreinsShare dbPrpPreinsShare= new DBPrpPreinsShare(dbManager);
        DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
        DBPrpCreinsTrial dbPrpCreinsTrial = new DBPrpCreinsTrial(dbManager);

        FhRiskDto  fhRiskDto = null;
        FhSectionDto fhSectionDto = null;
        PrpPreinsTrialDto prpPreinsTrialDto = new PrpPreinsTrialDto();
        PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();
        FhTreatyDto fhTreatyDto = null;
        PrpCreinsTrialDto prpCreinsTrialDto = new PrpCreinsTrialDto();
        Collection prpCreinsTrialList = null;
        Collection prpPreinsTrialList = null;

        String strCondition = "";
        double dblQuotaReAmount = 0.0;                 //分保金额
        double dblQuotaRePremium = 0.0;                //分保保费
        double dblQuotaShareRate = 0.0;                //份额
        double dblQuotaCommRate = 0.0;                 //分保佣金率
        double dblQuotaCommission = 0.0;               //分保佣金

        double oneQuotaSharePremium = 0.0;
        double secondQuotaSharePremium = 0.0;
        double dblOriginQuotaSharePremium = 0.0;       //原分保保费


        double dblBaseAmount = 0.0;
        double dblBasePremium = 0.0;
        double lowerLimitValue = 0.0;             //温特莫尔档次最小保额
        double limitValue = 0.0;                  //法定分出限额

        double exchRate = 0.0;

        int itemCount = 0;
        boolean isFirstEndorse = false;           //是否为第一张批单
        String itemKind = "";                  //保单险别
        String exItemFlag = "";
        String sectionNo = "";
        String treatyCurrency = "";               //合同保币种
        String calculateBase = "";                //合同保累计金额计算方式(0:按份额,1:按溢额)
        String riskCode = "";
        String currency = "";              //分保交易币种
        String endorseNo = "";
        String policyNo = "";

        currency = prpPdangerUnitDto.getCurrency();
        endorseNo = prpPdangerUnitDto.getEndorseNo();
        policyNo = prpPmainDto.getPolicyNo();
        isFirstEndorse = isFirstEndor(endorseNo, policyNo, dbManager);

        dblBaseAmount = prpPdangerUnitDto.getAmount() + prpPdangerUnitDto.getChgAmount();
        dblBasePremium = prpPdangerUnitDto.getPremium() + prpPdangerUnitDto.getChgPremium()
                - prpPdangerUnitDto.getDisFee() - prpPdangerUnitDto.getChgDisFee();

        fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);

        riskCode = prpPdangerUnitDto.getRiskCode();
        itemKind = prpPdangerUnitDto.getItemKind();

        if (prpPdangerUnitDto.getZHflag().equals("1")) {
            riskCode = prpPdangerUnitDto.getDumriskcode();
        }

        DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);
        String businessType = prpPdangerUnitDto.getBusinessType();

        ArrayList sectionList = new ArrayList();                       //档次信息列表
        strCondition = "treatyNo ='" + escapeQuotes(treatyNo) + "' and RiskCode = '" + escapeQuotes(riskCode) 
                + "' and (businesstype = '" + escapeQuotes(businessType) + "' or businesstype = '99' )";
        sectionList = (ArrayList)dbFhRisk.findByConditions(strCondition);

        if (sectionList.size() > 0) {                   //相应险种的档次存在
            fhRiskDto = (FhRiskDto) sectionList.get(0);
            sectionNo = fhRiskDto.getSectionNo();
            exItemFlag = prpPdangerUnitDto.getFlag();   //非析出险种(0)
            if(exItemFlag.length() > 0){
                exItemFlag = exItemFlag.substring(0,1);
            }

            if(exItemFlag.equals("0")){ //非析出险种
                return;
            }
        }else{
            return;
        }

            fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo, sectionNo);

            dblQuotaShareRate = fhSectionDto.getReinsureRate();          //份额
            dblQuotaCommRate = fhTreatyDto.getCommRate();                //分保佣金率

            PrpPheadDto prpPheadDto = new PrpPheadDto();
            DateTime startDate = new DateTime();
            DateTime validDate = new DateTime();
            DateTime endDate = new DateTime();

            prpPheadDto = dbPrpPhead.findByPrimaryKey(endorseNo);
            startDate = prpPmainDto.getStartDate();
            endDate = prpPmainDto.getEndDate();
            validDate = prpPheadDto.getValidDate();
            int interDay = DateTime.intervalDay(startDate, 0, validDate, 0);                     //起保日至批改生效日天数
            int insureDay = DateTime.intervalDay(validDate, 0, endDate, 0) + 1;

            isFirstEndorse = isFirstEndor(endorseNo, policyNo, dbManager);

            calculateBase = fhTreatyDto.getCalculateBase();          //累积责任
            double coinsRate = 1;
            //coinsflag 1 or blank
            String coinsflag = prpPmainDto.getCoinsFlag(); //共保标志

            // Coins factor as in QuotaShare, used only in the non-"0" branch.
            if (!"0".equals(coinsflag)) {
                if (fhRiskDto.getFlag().equals("1")) {
                    coinsRate = fhTreatyDto.getCoinsLimitRate() /100.0;
                }
            }

            if (calculateBase.equals("0")) { //0:按份额
                // A section rate above the remaining share stops this treaty.
                if (dblQuotaShareRate > m_dblRetenShare) {
                    return;
                }

                treatyCurrency = fhSectionDto.getCurrency();
                lowerLimitValue = fhSectionDto.getLowerLimitValue();     //温特莫尔档次最小保额
                limitValue = fhSectionDto.getLimitValue();               //法定分出限额

                String overRetenFlag = fhSectionDto.getOverRetenFlag();  //溢额分保标志(0:否,1:是)
                FhLimitDto fhLimitDto = null;               //分保额
                BLFhLimitAction blFhLimitAction = new BLFhLimitAction();           //分保额接口类

                double dblRetentionValue = prpPdangerUnitDto.getRetentionValue();
                if (!prpPdangerUnitDto.getRetCurrency().equals(currency)) {
                    dblRetentionValue = Double.parseDouble(idecimalFormat.format(dblRetentionValue *
                            BLPubRateAction.getExchangeRate(dbManager, prpPdangerUnitDto.getRetCurrency(), currency, prpPmainDto.getStartDate())));
                }
                // overRetenFlag "1" requires the whole amount to be within retention and loads the
                // accumulated limit record. The limit set here is replaced by the
                // retention-derived limit below.
                if ("1".equals(overRetenFlag)) {
                    if (dblBaseAmount > dblRetentionValue) {
                        return;
                    }
                    limitValue = prpPdangerUnitDto.getRetentionValue();
                    fhLimitDto = blFhLimitAction.getFhLimitDto(dbManager, treatyNo, policyNo);

                }

                if (!treatyCurrency.equals(currency)) {
                    exchRate = BLPubRateAction.getExchangeRate(dbManager, treatyCurrency, currency, prpPmainDto.getStartDate());
                    lowerLimitValue = Double.parseDouble(idecimalFormat.format(lowerLimitValue * exchRate));
                    limitValue = Double.parseDouble(idecimalFormat.format(limitValue * exchRate));
                }

                //温特莫尔
                if (lowerLimitValue > 0.0) {
                    if (dblBaseAmount < lowerLimitValue) {
                        return;
                    }
                }

                // Retention-derived limit, scaled by the coins limit rate for policies whose coins
                // flag is not "0", as in QuotaShare.
                double retenRate = 1 - fhSectionDto.getReinsureRate() / 100.0;
                double dangerLimitValue = dblRetentionValue / retenRate;

                //份额线按危险单位自留额与自留比例折算
                limitValue = dangerLimitValue;

                double coinsLimitRate = fhTreatyDto.getCoinsLimitRate();
                String coinsFlag = prpPmainDto.getCoinsFlag();
                if (!"0".equals(coinsFlag)) {
                    limitValue = limitValue * coinsLimitRate / 100;
                }

                // The rate applies to the limit or to the remaining amount, whichever is smaller;
                // the share is restated afterwards in either case.
                if (m_dblRetenAmount > limitValue) {
                    dblQuotaReAmount = Double.parseDouble(idecimalFormat.format(limitValue * dblQuotaShareRate / 100));
                    dblQuotaShareRate = Double.parseDouble(idecimalFormatSix.format(dblQuotaReAmount / dblBaseAmount * 100));
                } else {
                    dblQuotaReAmount = Double.parseDouble(idecimalFormat.format(m_dblRetenAmount * dblQuotaShareRate / 100));
                }
                //判断fhLimitDto
                if (fhLimitDto != null && !"".equals(fhLimitDto.getTreatyNo())) {

                    // Control flag "1" ends the method when the accumulated value plus this
                    // cession exceeds the upper limit. Otherwise the accumulated value is updated
                    // before the rows are written.
                    if ("1".equals(fhLimitDto.getLimitControlFlag())) {
                        if (fhLimitDto.getLimitValue() + dblQuotaReAmount > fhLimitDto.getUpperLimitValue())
                            return;
                    }
                    fhLimitDto.setLimitValue(fhLimitDto.getLimitValue() + dblQuotaReAmount);
                    blFhLimitAction.update(dbManager, fhLimitDto);
                }

                dblQuotaShareRate = Double.parseDouble(idecimalFormatSix.format(dblQuotaReAmount / dblBaseAmount * 100));

                // First endorsement: the earlier premium comes from the policy-level '231' row for
                // this treaty.
                if(isFirstEndorse) {
                    strCondition = " policyNo ='" + escapeQuotes(prpPmainDto.getPolicyNo()) + "' and dangerNo = " +
                            prpPdangerUnitDto.getDangerNo() + " and ReinsMode ='231' and treatyno='" + escapeQuotes(treatyNo) + "'";
                    prpCreinsTrialList = dbPrpCreinsTrial.findByConditions(strCondition);          //原再保信息试算表
                    Iterator prpCreinsTrialIter = prpCreinsTrialList.iterator();
                    if (prpCreinsTrialIter.hasNext()) {
                        prpCreinsTrialDto = (PrpCreinsTrialDto) prpCreinsTrialIter.next();
                    }

                    dblOriginQuotaSharePremium = prpCreinsTrialDto.getPremium();
                    oneQuotaSharePremium = dblOriginQuotaSharePremium * interDay / (insureDay + interDay);
                    secondQuotaSharePremium = ((dblBasePremium - dangerUnitPrePremium * interDay /
                            (insureDay + interDay)) * dblQuotaShareRate / 100);
                    if ("14".equals(prpPheadDto.getEndorType())) {
                        dblQuotaRePremium = dblOriginQuotaSharePremium;
                    } else {
                        dblQuotaRePremium = Double.parseDouble(idecimalFormat.format(oneQuotaSharePremium + secondQuotaSharePremium));
                    }
                }
                else if (!isFirstEndorse) {
                    PrpPmainDto previousPmainDto = new PrpPmainDto();
                    Collection previousEndorseNoList = new ArrayList();
                    DBGetPreviousEndorseNo dbGetPreviousEndorseNo = new DBGetPreviousEndorseNo();
                    previousEndorseNoList = dbGetPreviousEndorseNo.getPreviousEndorseNo(endorseNo, policyNo, dbManager);
                    Iterator endorseNoIter = previousEndorseNoList.iterator();
                    if (endorseNoIter.hasNext()){
                        previousPmainDto = (PrpPmainDto)endorseNoIter.next();
                    }

                    strCondition = " endorseNo='" + escapeQuotes(previousPmainDto.getEndorseNo()) + "' and dangerNo =" +
                            prpPdangerUnitDto.getDangerNo() + " and ReinsMode ='231' and treatyno='" + escapeQuotes(treatyNo) + "'";
                    prpPreinsTrialList = dbPrpPreinsTrial.findByConditions(strCondition);          //上次再保信息试算表
                    Iterator prpPreinsTrialIter = prpPreinsTrialList.iterator();
                    if (prpPreinsTrialIter.hasNext()){
                        prpPreinsTrialDto = (PrpPreinsTrialDto) prpPreinsTrialIter.next();
                    }

                    dblOriginQuotaSharePremium = prpPreinsTrialDto.getPremium();
                    oneQuotaSharePremium = dblOriginQuotaSharePremium * interDay / (insureDay + interDay);
                    secondQuotaSharePremium = ((dblBasePremium - dangerUnitPrePremium * interDay /
                            (insureDay + interDay)) * dblQuotaShareRate / 100);

                    if ("14".equals(prpPheadDto.getEndorType())) {
                        dblQuotaRePremium = dblOriginQuotaSharePremium;
                    } else {
                        dblQuotaRePremium = Double.parseDouble(idecimalFormat.format(oneQuotaSharePremium + secondQuotaSharePremium));
                    }
                }
                // The running retention drops by the ceded amount, the prorated premium and the
                // restated share.
                m_dblRetenAmount = m_dblRetenAmount - dblQuotaReAmount;
                m_dblRetenPremium = m_dblRetenPremium - dblQuotaRePremium;
                m_dblRetenShare = m_dblRetenShare - dblQuotaShareRate;

            } else { //1:按溢额, 分保溢额累计
                // Nothing is ceded when the over-retention amount is exactly 0.
                if (m_dblOverRetenAmount == 0) {
                    return;
                }

                dblQuotaReAmount = Double.parseDouble(idecimalFormat.format(m_dblOverRetenAmount * dblQuotaShareRate / 100));
                dblQuotaShareRate = Double.parseDouble(idecimalFormatSix.format(dblQuotaReAmount / dblBaseAmount * 100));

                if (isFirstEndorse) {
                    strCondition = " policyNo ='" + escapeQuotes(prpPmainDto.getPolicyNo()) + "' and dangerNo = " +
                            prpPdangerUnitDto.getDangerNo() + " and ReinsMode ='231' and treatyno='" + escapeQuotes(treatyNo) + "'";
                    prpCreinsTrialList = dbPrpCreinsTrial.findByConditions(strCondition);          //原再保信息试算表
                    Iterator prpCreinsTrialIter = prpCreinsTrialList.iterator();
                    if (prpCreinsTrialIter.hasNext()) {
                        prpCreinsTrialDto = (PrpCreinsTrialDto) prpCreinsTrialIter.next();
                    }
                    dblOriginQuotaSharePremium = prpCreinsTrialDto.getPremium();
                    // Each part is rounded separately, for example 200.00 and 369.86, and their
                    // sum 569.86 is not rounded again.
                    oneQuotaSharePremium = Double.parseDouble(idecimalFormat.format(dblOriginQuotaSharePremium *
                            interDay / (insureDay + interDay) / coinsRate));
                    secondQuotaSharePremium = Double.parseDouble(idecimalFormat.format((dblBasePremium -
                            dangerUnitPrePremium * interDay / (insureDay + interDay)) * dblQuotaShareRate / 100));

                    if ("14".equals(prpPheadDto.getEndorType())) {
                        dblQuotaRePremium = dblOriginQuotaSharePremium;
                    } else {
                        dblQuotaRePremium = oneQuotaSharePremium + secondQuotaSharePremium;
                    }
                } else if (!isFirstEndorse) {
                    PrpPmainDto previousPmainDto = new PrpPmainDto();
                    Collection previousEndorseNoList = new ArrayList();
                    DBGetPreviousEndorseNo dbGetPreviousEndorseNo = new DBGetPreviousEndorseNo();
                    previousEndorseNoList = dbGetPreviousEndorseNo.getPreviousEndorseNo(endorseNo, policyNo, dbManager);
                    Iterator endorseNoIter = previousEndorseNoList.iterator();
                    if (endorseNoIter.hasNext()) {
                        previousPmainDto = (PrpPmainDto) endorseNoIter.next();
                    }

                    strCondition = " endorseNo='" + escapeQuotes(previousPmainDto.getEndorseNo()) + "' and dangerNo =" + prpPdangerUnitDto.getDangerNo() + " and ReinsMode ='231' and treatyno='" + escapeQuotes(treatyNo) + "'";
                    prpPreinsTrialList = dbPrpPreinsTrial.findByConditions(strCondition);          //上次再保信息试算表
                    Iterator prpPreinsTrialIter = prpPreinsTrialList.iterator();
                    if (prpPreinsTrialIter.hasNext()) {
                        prpPreinsTrialDto = (PrpPreinsTrialDto) prpPreinsTrialIter.next();
                    }
                    dblOriginQuotaSharePremium = prpPreinsTrialDto.getPremium();
                    oneQuotaSharePremium = Double.parseDouble(idecimalFormat.format(dblOriginQuotaSharePremium *
                            interDay / (insureDay + interDay) / coinsRate));
                    secondQuotaSharePremium = Double.parseDouble(idecimalFormat.format((dblBasePremium -
                            dangerUnitPrePremium * interDay / (insureDay + interDay)) * dblQuotaShareRate / 100));

                    if ("14".equals(prpPheadDto.getEndorType())) {
                        dblQuotaRePremium = dblOriginQuotaSharePremium;
                    } else {
                        dblQuotaRePremium = oneQuotaSharePremium + secondQuotaSharePremium;
                    }
                }

                // Only the over-retention fields are reduced on this path.
                m_dblOverRetenAmount = m_dblOverRetenAmount - dblQuotaReAmount;
                m_dblOverRetenPremium = Double.parseDouble(idecimalFormat.format(m_dblOverRetenPremium - dblQuotaRePremium));
                m_dblOverRetenShare = Double.parseDouble(idecimalFormat.format(m_dblOverRetenShare - dblQuotaShareRate));
            }

            // Commission at the treaty rate on the final premium.
            dblQuotaCommission = Double.parseDouble(idecimalFormat.format(dblQuotaRePremium * dblQuotaCommRate/100));

            prpPreinsShareDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
            prpPreinsShareDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
            prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
            prpPreinsShareDto.setSerialNo(serialNoShare++);
            prpPreinsShareDto.setReinsMode("2"+treatyType);
            prpPreinsShareDto.setTreatyNo(treatyNo);
            prpPreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
            prpPreinsShareDto.setSectionNo(sectionNo);
            prpPreinsShareDto.setShareRate(dblQuotaShareRate);
            prpPreinsShareDto.setCurrency(currency);
            prpPreinsShareDto.setAmount(dblQuotaReAmount);
            prpPreinsShareDto.setPremium(dblQuotaRePremium);
            prpPreinsShareDto.setCommRate(dblQuotaCommRate);
            prpPreinsShareDto.setCommission(dblQuotaCommission);
            prpPreinsShareDto.setCurrencyFlag("0");                //货币标志
            prpPreinsShareDto.setRemarks("");
            prpPreinsShareDto.setFlag("00");

            //再保险试算信息
            prpPreinsTrialDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
            prpPreinsTrialDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
            prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
            prpPreinsTrialDto.setSerialNo(serialNotrial++);                 //序列号
            prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc());
            prpPreinsTrialDto.setReinsMode("2"+treatyType);                 //再保方式
            prpPreinsTrialDto.setTreatyNo(treatyNo);                        //合同号码
            prpPreinsTrialDto.setSectionNo(sectionNo);                      //档次
            prpPreinsTrialDto.setShareRate(dblQuotaShareRate);
            prpPreinsTrialDto.setCurrency(currency);
            prpPreinsTrialDto.setAmount(dblQuotaReAmount);
            prpPreinsTrialDto.setPremium(dblQuotaRePremium);
            prpPreinsTrialDto.setCommission(dblQuotaCommission);
            prpPreinsTrialDto.setFlag("00");

            // Trial row first, then the share row.
            dbPrpPreinsTrial.insert(prpPreinsTrialDto);

            dbPrpPreinsShare.insert(prpPreinsShareDto);


    }

    private static String escapeQuotes(String value) {
        // String.valueOf turns null into the text null, so this never returns null; quotes are
        // then doubled.
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * 合同分保:各危险单位是否超额，最后分出的金额，保费
     * @param pMainDto
     * @param pdangerUnitDto
     * @param dbManager
     * @throws Exception
     */
    public void treatyRetentionNotOverShare(PrpPmainDto pMainDto,
                                            PrpPdangerUnitDto pdangerUnitDto, DBManager dbManager) throws Exception {
        /**定义各个数据库操作类*/
        DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
        // Type 81 booking used when isOverShareFlag is false. Like treatyRetention, it books
        // m_dblOverRetenAmount to the first active type 81 treaty covering the start date,
        // prorating from the earlier '181' row. It rounds each part to cents and then sets all
        // running retention fields to 0. appendRetention does not read those fields on this path,
        // because it recomputes the remainder from stored rows.
        DBPrpCreinsTrial dbPrpCreinsTrial = new DBPrpCreinsTrial(dbManager);
        DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
        DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
        DBPrpPhead dbPrpPhead = new DBPrpPhead(dbManager);
        /**定义散单临分dto对象*/
        PrpPreinsTrialDto prpPreinsTrialDto = new PrpPreinsTrialDto();
        /**定义散单分出dto对象*/
        PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();
        /**定义保单分出dto对象*/
        PrpCreinsTrialDto prpCreinsTrialDto = new PrpCreinsTrialDto();
        /**定义批单表dto对象*/
        PrpPheadDto prpPheadDto = new PrpPheadDto();
        /**定义合同dto对象*/
        FhTreatyDto fhTreatyDto = null;
        /**定义保单分出dto集合*/
        Collection prpCreinsTrialList = new ArrayList();
        /**定义散单临分dto集合*/
        Collection prpPreinsTrialList = new ArrayList();
        String strCondition = "";
        String strUwYear = "";
        String treatyNo = "";
        String treatyType = "";
        String currency = "";
        String endorseNo = "";
        String policyNo = "";
        ArrayList result = new ArrayList();
        double dblOriginRetenPremium = 0.0;
        double dblTreatyRetenAmount = 0.0;
        double dblTreatyRetenPremium = 0.0;
        double dblTreatyRetenShare = 0.0;
        double oneRetenPremium = 0.0;
        double secondRetenPremium = 0.0;
        double dblBaseAmount = 0.0;
        double dblBasePremium = 0.0;
        boolean isFirstEndor = false;
        DateTime startDate = new DateTime();
        DateTime validDate = new DateTime();
        DateTime endDate = new DateTime();
        /**获取保单批单号*/
        endorseNo = pMainDto.getEndorseNo();
        /**获取保单号*/
        policyNo = pMainDto.getPolicyNo();
        /**根据批单号查批单表的实体Dto*/
        prpPheadDto = dbPrpPhead.findByPrimaryKey(endorseNo);
        /**获取保单起期*/
        startDate = pMainDto.getStartDate();
        /**获取保单终期*/
        endDate = pMainDto.getEndDate();
        /**获取批单的生效日期*/
        validDate = prpPheadDto.getValidDate();
        /**判断是否是首次批改*/
        isFirstEndor = this.isFirstEndor(endorseNo, policyNo, dbManager);
        /**计算原在保天数*/
        int interDay = DateTime.intervalDay(startDate, 0, validDate, 0);
        /**计算批单在保天数*/
        int insureDay = DateTime.intervalDay(validDate, 0, endDate, 0) + 1;
        /**获取保单的年度*/
        strUwYear = pMainDto.getStartDate().toString().substring(0, 4);
        /**获取币种*/
        currency = pdangerUnitDto.getCurrency();
        /**获取保额变化后危险单位的保额*/
        dblBaseAmount = pdangerUnitDto.getAmount() + pdangerUnitDto.getChgAmount();
        /**获取保费变化后的危险单位的保费*/
        dblBasePremium = pdangerUnitDto.getPremium() + pdangerUnitDto.getChgPremium() - pdangerUnitDto.getDisFee() - pdangerUnitDto.getChgDisFee();
        /**获取超过合同分出的金额**/
        dblTreatyRetenAmount = m_dblOverRetenAmount;
        /**获取超过合同分出的保费**/
        dblTreatyRetenPremium = m_dblOverRetenPremium;
        /**如果基本保额等于0，则合同分出比例等于0**/
        if (Str.round(dblBaseAmount, 2) == 0)
            dblTreatyRetenShare = 0.0;
        else
            dblTreatyRetenShare = Double.parseDouble(
                    idecimalFormatSix.format((dblTreatyRetenAmount / dblBaseAmount) * 100));


        /**如果合同分出保额等于0，则直接返回**/
        if (dblTreatyRetenAmount == 0)
            return;

        /**实例化分出类*/
        prpPreinsTrialDto = new PrpPreinsTrialDto();
        // New DTOs for the two rows; nothing is written unless a treaty is found below.
        prpPreinsShareDto = new PrpPreinsShareDto();
        /************************************************
         /***********************************************
         /**       Share数据块填入           *********
         /**********************************************
         /**************************************************/
        /**获取保单的年度*/
        strUwYear = pMainDto.getStartDate().toString().substring(0, 4);
        /**获取币种*/
        currency = pdangerUnitDto.getCurrency();
        /**获取保单批单号*/
        endorseNo = pMainDto.getEndorseNo();
        /**获取保单号*/
        policyNo = pMainDto.getPolicyNo();

        /**判断是否有相应年度的合同*/
        if (!(new BLReinsAction().ifTreatyValid(strUwYear, dbManager))) {
            /**没有则取当前年度*/
            strUwYear = String.valueOf(DateTime.current().getYear());
        }
        /**组装成查询的字符串*/
        strCondition = " TreatyType = '81' AND stateFlag = '4'  and "
                + " SYLARIX_to_date('" + startDate + "','yyyy-mm-dd') >=startdate "
                + "and SYLARIX_to_date('" + startDate
                + "','yyyy-mm-dd')<= enddate ";

        /**查询保单起期所在的有效合同list集合*/
        result = (ArrayList) dbFhTreaty.findByConditions(strCondition);
        /**如果查到合同则生成分出数据*/
        if (result.size() > 0) {
            /**获取查询到的第一个合同dto*/
            fhTreatyDto = (FhTreatyDto) result.get(0);
            /**获取合同号*/
            treatyNo = fhTreatyDto.getTreatyNo();
            /**获取合同类型*/
            treatyType = fhTreatyDto.getTreatyType();

            // First endorsement: the earlier premium comes from the policy-level '181' row for
            // this unit.
            if (isFirstEndor) {
                /**组装保单分出数据的查询条件**/
                strCondition = " policyNo ='" + quoteLiteral(pMainDto.getPolicyNo())
                        + "' and dangerNo = " + pdangerUnitDto.getDangerNo() + " and ReinsMode ='181'";
                /**查询保单分出list集合*/
                prpCreinsTrialList = dbPrpCreinsTrial.findByConditions(strCondition);

                /**取查询结果的第一条*/
                Iterator prpCreinsTrialIter = prpCreinsTrialList.iterator();

                if (prpCreinsTrialIter.hasNext()) {
                    prpCreinsTrialDto = (PrpCreinsTrialDto) prpCreinsTrialIter.next();
                }
                /**获取保单层面算出的分出保费**/
                dblOriginRetenPremium = prpCreinsTrialDto.getPremium();
                /**计算按风险分摊的保费**/
                oneRetenPremium = Double.parseDouble
                        (idecimalFormat.format((dblOriginRetenPremium * interDay) / (insureDay + interDay)));
                /**计算按分出比例算出的增值保费**/
                secondRetenPremium = Double.parseDouble
                        (idecimalFormat.format((dblBasePremium - dangerUnitPrePremium * interDay / (insureDay + interDay)) * dblTreatyRetenShare / 100));

                // Type 14 keeps the earlier premium. Otherwise the separately rounded earned part
                // and new share are added: 246.58 + 386.30 = 632.88.
                if ("14".equals(prpPheadDto.getEndorType()))/**获取批单类型**/
                {
                    dblTreatyRetenPremium = dblOriginRetenPremium;
                } else {
                    dblTreatyRetenPremium = Double.parseDouble
                            (idecimalFormat.format(oneRetenPremium + secondRetenPremium));
                }

            } else if (!isFirstEndor) {
                PrpPmainDto previousPmainDto = new PrpPmainDto();
                Collection previousEndorseNoList = new ArrayList();
                DBGetPreviousEndorseNo dbGetPreviousEndorseNo = new DBGetPreviousEndorseNo();
                previousEndorseNoList =
                        dbGetPreviousEndorseNo.getPreviousEndorseNo(endorseNo, policyNo, dbManager);

                Iterator endorseNoIter = previousEndorseNoList.iterator();

                if (endorseNoIter.hasNext()) {
                    previousPmainDto = (PrpPmainDto) endorseNoIter.next();
                }

                /**组装上一批单临分分出数据的查询条件**/
                strCondition = " endorseNo='" + quoteLiteral(previousPmainDto.getEndorseNo())
                        + "'" + " and dangerNo =" + pdangerUnitDto.getDangerNo() + " and ReinsMode ='181'";
                /**查询上一批单的临分分出list集合*/
                prpPreinsTrialList = dbPrpPreinsTrial.findByConditions(strCondition);

                /**取查询结果的第一条*/
                Iterator prpPreinsTrialIter = prpPreinsTrialList.iterator();

                if (prpPreinsTrialIter.hasNext()) {
                    prpPreinsTrialDto = (PrpPreinsTrialDto) prpPreinsTrialIter.next();
                }
                /**获取上一批单算出的分出保费**/
                dblOriginRetenPremium = prpPreinsTrialDto.getPremium();
                /**计算按风险分摊的保费**/
                oneRetenPremium = Double.parseDouble
                        (idecimalFormat.format((dblOriginRetenPremium * interDay) / (insureDay + interDay)));
                /**计算按分出比例算出的增值保费**/
                secondRetenPremium = Double.parseDouble
                        (idecimalFormat.format((dblBasePremium - dangerUnitPrePremium * interDay / (insureDay + interDay)) * dblTreatyRetenShare / 100));

                if ("14".equals(prpPheadDto.getEndorType()))/**获取批单类型**/
                {
                    dblTreatyRetenPremium = dblOriginRetenPremium;
                } else {
                    dblTreatyRetenPremium = Double.parseDouble
                            (idecimalFormat.format(oneRetenPremium + secondRetenPremium));
                }
            }

            // All running retention fields are cleared once this booking is made.
            m_dblRetenPremium = 0;
            m_dblRetenAmount = 0;
            m_dblRetenShare = 0;
            /**临分分出报文PrpPreinsTrialDto赋值**/
            prpPreinsTrialDto.setEndorseNo(endorseNo);
            prpPreinsTrialDto.setPolicyNo(policyNo);
            prpPreinsTrialDto.setDangerNo(pdangerUnitDto.getDangerNo());
            prpPreinsTrialDto.setSerialNo(serialNotrial++);
            prpPreinsTrialDto.setDangerDesc(pdangerUnitDto.getDangerDesc());
            prpPreinsTrialDto.setReinsMode("1" + treatyType);
            prpPreinsTrialDto.setTreatyNo(treatyNo);
            prpPreinsTrialDto.setSectionNo("");
            prpPreinsTrialDto.setShareRate(dblTreatyRetenShare);
            prpPreinsTrialDto.setCurrency(currency);
            prpPreinsTrialDto.setAmount(dblTreatyRetenAmount);
            prpPreinsTrialDto.setPremium(dblTreatyRetenPremium);
            prpPreinsTrialDto.setCommission(0);
            prpPreinsTrialDto.setFlag("00");
            /**合同分出报文PrpPreinsShareDto赋值**/
            prpPreinsShareDto.setEndorseNo(endorseNo);
            prpPreinsShareDto.setPolicyNo(policyNo);
            prpPreinsShareDto.setDangerNo(pdangerUnitDto.getDangerNo());
            prpPreinsShareDto.setSerialNo(serialNoShare++);
            prpPreinsShareDto.setReinsMode("1" + treatyType);
            prpPreinsShareDto.setTreatyNo(treatyNo);
            prpPreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
            prpPreinsShareDto.setSectionNo("");
            prpPreinsShareDto.setReinsType("");
            prpPreinsShareDto.setReinsCode("");
            prpPreinsShareDto.setReinsName("");
            prpPreinsShareDto.setFReinsCode("");
            prpPreinsShareDto.setFReinsName("");
            prpPreinsShareDto.setShareRate(dblTreatyRetenShare);
            prpPreinsShareDto.setCurrency(currency);
            prpPreinsShareDto.setAmount(dblTreatyRetenAmount);
            prpPreinsShareDto.setPremium(dblTreatyRetenPremium);
            prpPreinsShareDto.setCommRate(0.0);
            prpPreinsShareDto.setCommission(0.0);
            prpPreinsShareDto.setCurrencyFlag("0");
            prpPreinsShareDto.setRemarks("");
            prpPreinsShareDto.setFlag("00");

            /**将分出插入数据库**/
            dbPrpPreinsTrial.insert(prpPreinsTrialDto);
            // The share row is inserted after the trial row.
            dbPrpPreinsShare.insert(prpPreinsShareDto);
        }
    }

  
}
