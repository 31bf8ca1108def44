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

/**
 * Reinsurance trial calculation: re-runs danger-unit retention and treaty
 * allocation, dispatching each valid treaty to its share handler.
 */
public class BLReinsPTrialAction {
   private static final Log logger = LogFactory.getLog(BLReinsPTrialAction.class);
	   private DecimalFormat idecimalFormat=new DecimalFormat("0.00");
	   private DecimalFormat idecimalFormatSix=new DecimalFormat("0.000000");
	   double	m_dblRetenAmount = 0.00;		//	保险金额
	   double	m_dblRetenPremium = 0.00;	//保费
	   double	m_dblRetenShare = 100.00;	//分出比例
	   double	m_dblChgRetenAmount = 0.00;	//	批改保险金额
	   double	m_dblChgRetenPremium = 0.00;	//批改保费
	   double	dangerUnitPrePremium = 0.00;	//风险单位上一次的保费
	   double	m_dblTreatyRetenAmount = 0.00;	//	合约分保额
	   double	m_dblTreatyRetenPremium = 0.00;	//合约分保费
	   double	m_dblTreatyRetenShare = 0.00;		//合约分保比例
	   double	m_dblOverRetenAmount = 0.00;	//余额.分到一个险种
	   double	m_dblOverRetenPremium = 0.00;	//	余额
	   double	m_dblOverRetenShare = 0.00;		//余额
	   double	m_dblAppendAmount = 0.00;
	   double	m_dblAppendPremium = 0.00;	//追加分保保费
	   double	m_dblAppendShare = 0.00;		//追加分保比例
	   int 		serialNoShare = 0;
	   int 		serialNotrial = 0;

	   boolean isOverShareFlag = true;
	   double m_dblRetenValue = 0.00;	//自留负责限额

    //判断是否是某张保单号的第一次批单。从批单号是否以-01结尾区分
    public boolean isFirstEndor(String certiNo,String policyNo, DBManager dbManager) throws Exception {
      boolean flag = false;
      // The result depends only on the certificate number's suffix. A number ending in "-01"
      // counts as the first endorsement, and policyNo and dbManager do not affect it.
      if (certiNo.endsWith("-01")) {
        flag = true;
      }
      return flag;
    }

   //根据保单号查找此保单下的所有风险单位,作为新单处理，进行再保重算试算
   public void simulateRepolicyByDangerNo(String certiNo,String certiType, DBManager dbManager) throws Exception {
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
        dangerList = (Collection)blPrpallAction.getDangerDetailList(certiNo,certiType,dbManager); //获取当前保单的所有危险单位
        prpPmainDto = (PrpPmainDto)blPrpallAction.getPrpPmain(certiNo,dbManager);
    	dangerArrayList = new ArrayList(dangerList);
    	count = dangerArrayList.size();
    	for(int i=0;i<count;i++){
    	        // The share handlers read and update these instance fields. They must be reset for
    	        // every danger unit, or figures from the previous unit would carry into this one.
    	        serialNoShare = 0;
    	        serialNotrial = 0;
    	        m_dblOverRetenAmount = 0.00;
    	        prpPdangerUnitDto = (PrpPdangerUnitDto)dangerArrayList.get(i);
    	        m_dblRetenValue = prpPdangerUnitDto.getRetentionValue();
    			
    	        // The danger number is parsed from its string form, so a value that is not an
    	        // integer throws NumberFormatException.
    	        dangerNo = Integer.parseInt(prpPdangerUnitDto.getDangerNo()+"");
    			dblBaseShare = 100;
    			// Base figures are the original plus the endorsement change. With premium 1000,
    			// chgPremium 200, disFee 50 and chgDisFee 10, line 106 leaves a base premium of
    			// 1200 - 60 = 1140.
    			dblBaseAmount = prpPdangerUnitDto.getAmount()+prpPdangerUnitDto.getChgAmount();
    			dblBasePremium = prpPdangerUnitDto.getPremium()+prpPdangerUnitDto.getChgPremium();    			
    			disFee=prpPdangerUnitDto.getDisFee()+prpPdangerUnitDto.getChgDisFee();
    			dblChgBaseAmount = prpPdangerUnitDto.getChgAmount();
    			dblChgBasePremium = prpPdangerUnitDto.getChgPremium();
    			chgDisFee=prpPdangerUnitDto.getChgDisFee();
    			// This is the premium before the endorsement, net of its own disFee, without any
    			// change amounts. For example, premium 1000 and disFee 50 give 950.
    			dangerUnitPrePremium = prpPdangerUnitDto.getPremium()-prpPdangerUnitDto.getDisFee();
    			dblBasePremium=dblBasePremium-disFee;
    			m_dblRetenAmount = dblBaseAmount;
    			m_dblRetenPremium = dblBasePremium;
    			
    			m_dblRetenShare = 100;
    			m_dblTreatyRetenShare = 0.00;
    			m_dblTreatyRetenAmount = 0.00;
    			m_dblTreatyRetenPremium = 0.00;
    			//不需要原受，初始化次序都为1
    	        serialNoShare = 1;
    		      serialNotrial = 1;
    		    //删除再保结果表
    		      deleteReinsPrialInfo(certiNo,dangerNo, dbManager);
	            	                
    	            preRetentionValue = 0;
    	            // Because the unit is handled as new, the previous retention is taken as 0.
    	            // The difference is therefore the negative of the current retention value.
    	            chgRetentionValue = preRetentionValue - prpPdangerUnitDto.getRetentionValue(); //获取批改前后自留额的差值
    	            chgLimitFee = 0.0;
    	            chgQuantity = 0.0;
    	            // Limit and quantity differences are only computed for risk 1903. For other
    	            // risks both stay 0.
    	            if(prpPmainDto.getRiskCode().equals("1903"))
    	            {
    	            	// 批改前保单赔偿限额
    	                Collection prpCPlimitDtoList = new DBPrpCPlimit(dbManager).findByConditions("PolicyNo = '" 
    	                		                        + prpPmainDto.getPolicyNo() + "' And LimitType='04'");
    	            	                	
    	                // 批改后保单赔偿限额
    	                Collection prpPlimitDtoList = new DBPrpPlimit(dbManager).findByConditions("EndorseNo = '" 
    	                		                           + prpPmainDto.getEndorseNo() + "' And LimitType='04'");
    	                // Only the first record of each query is used. If either side has no rows,
    	                // chgLimitFee stays 0. The difference is the value before the endorsement
    	                // minus the value after it.
    	                if (prpCPlimitDtoList != null && prpPlimitDtoList != null && prpCPlimitDtoList.size() > 0 
    	                	&& prpPlimitDtoList.size() > 0) {
    	                	PrpCPlimitDto prpCPlimitDto = ( PrpCPlimitDto )prpCPlimitDtoList.iterator().next();
    	                    PrpPlimitDto prpPlimitDto = ( PrpPlimitDto )prpPlimitDtoList.iterator().next();
    	                    chgLimitFee = prpCPlimitDto.getLimitFee() - prpPlimitDto.getLimitFee();
    	                }
    	                
    	                // 获取批改前保单的累计赔款限额
    	                Collection prpCPitemKindDtoList = new DBPrpCPitemKind(dbManager).findByConditions("PolicyNo = '" 
    	                	                                  + prpPmainDto.getPolicyNo() + "'");

    	                // 批改后保单的累计赔款限额
    	                Collection prpPitemKindDtoList = new DBPrpPitemKind(dbManager).findByConditions("EndorseNo = '" 
    	                	                                 + prpPmainDto.getEndorseNo() + "'");
    	                // This follows the same rule as the limit fee: first record only, before
    	                // minus after, and 0 when either side is empty.
    	                if (prpCPitemKindDtoList != null && prpPitemKindDtoList != null && prpCPitemKindDtoList.size() > 0 
    	                	&& prpPitemKindDtoList.size() > 0) {
    	                	PrpCPitemKindDto prpCPitemKindDto = (PrpCPitemKindDto)prpCPitemKindDtoList.iterator().next();
    	                    PrpPitemKindDto prpPitemKindDto = (PrpPitemKindDto)prpPitemKindDtoList.iterator().next();
    	                    chgQuantity = prpCPitemKindDto.getQuantity() - prpPitemKindDto.getQuantity();
    	                }
    	            }
    	            	                
    	            // Treaty allocation runs first. The endorsement append step on the next call
    	            // works on the balances this step leaves in the fields.
    	            getPriority(prpPmainDto,prpPdangerUnitDto,dbManager);

    	            //进行批改危险单位追加分保
    	            appendRetention(prpPmainDto,prpPdangerUnitDto,dbManager);
    	        }
    	    }

   //根据保单号和风险单位号查找其某一个风险单位,作为新单处理，进行再保重算试算
   public void simulateRepolicyByDangerNo(String certiNo,String certiType,int dangerNo, DBManager dbManager) throws Exception {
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
        dangerList = (Collection)blPrpallAction.getDangerDetailList(certiNo,certiType,dbManager); //获取当前保单的所有危险单位
        prpPmainDto = (PrpPmainDto)blPrpallAction.getPrpPmain(certiNo,dbManager);
    	        serialNoShare = 0;
    	        serialNotrial = 0;
    	        // This overload loads the single unit by its primary key and does not use
    	        // dangerList for it.
    	        prpPdangerUnitDto = (PrpPdangerUnitDto)new BLPrpPdangerUnitAction().findByPrimaryKey(dbManager, certiNo, dangerNo);
    	        m_dblRetenValue = prpPdangerUnitDto.getRetentionValue();
    			
    	        dblBaseAmount = prpPdangerUnitDto.getAmount()+prpPdangerUnitDto.getChgAmount();
    			dblBasePremium = prpPdangerUnitDto.getPremium()+prpPdangerUnitDto.getChgPremium();
    			disFee=prpPdangerUnitDto.getDisFee()+prpPdangerUnitDto.getChgDisFee();
    			dblChgBaseAmount = prpPdangerUnitDto.getChgAmount();
    			dblChgBasePremium = prpPdangerUnitDto.getChgPremium();
    			chgDisFee=prpPdangerUnitDto.getChgDisFee();
    			dangerUnitPrePremium = prpPdangerUnitDto.getPremium()-prpPdangerUnitDto.getDisFee();
    			dblBasePremium=dblBasePremium-disFee;

    			// The reset matches the loop version, so a single-unit rerun starts from the same
    			// base state.
    			m_dblRetenAmount = dblBaseAmount;
    			m_dblRetenPremium = dblBasePremium;
    			m_dblRetenShare = 100;

    			m_dblTreatyRetenShare = 0.00;
    			m_dblTreatyRetenAmount = 0.00;
    			m_dblTreatyRetenPremium = 0.00;

    			//不需要原受，初始化次序都为1
    	        serialNoShare = 1;
    		      serialNotrial = 1;
    		    //删除再保结果表
    		      deleteReinsPrialInfo(certiNo,dangerNo, dbManager);

    	            getPriority(prpPmainDto,prpPdangerUnitDto,dbManager);

    	            //进行批改危险单位追加分保
    	            appendRetention(prpPmainDto,prpPdangerUnitDto,dbManager);
    	 }

   //获取分保合约优先级信息,并进行有效性校验
    public void getPriority(PrpPmainDto prpPmainDto,PrpPdangerUnitDto prpPdangerUnitDto, DBManager dbManager) throws Exception {
        ArrayList result = new ArrayList();
        new DBFhPriority(dbManager);
        DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
        // The underwriting year is the first four characters of the start date's string form. If
        // no valid treaty exists for that year, the current year is used instead.
        String strUwYear = prpPmainDto.getStartDate().toString().substring(0,4);
        boolean isValid = new BLReinsAction().ifTreatyValid(strUwYear, dbManager);
        if (!isValid) {
          strUwYear = String.valueOf(DateTime.current().getYear());
        }
        String	treatyNo			= "", //合约号
  				treatyType			= "";	//合约类型

        FhPriorityDto			 fhPriorityDto= null;
        FhTreatyDto				 fhTreatyDto = null;
        
	      String riskCode =  prpPdangerUnitDto.getRiskCode();
	   	    // A unit flagged ZHflag "1" is matched to treaties by its Dumriskcode rather than its
	   	    // own risk code.
	   	    if(prpPdangerUnitDto.getZHflag().equals("1"))
	   		{
	   	    	riskCode = prpPdangerUnitDto.getDumriskcode();
	   		}
	    BLReinsAction blReinsAction = new BLReinsAction();
	    // maxDate is only used for the clean-period comparison further down.
	    String maxDate = blReinsAction.getMaxValidDate(prpPmainDto.getEndorseNo(), dbManager);
	    result = (ArrayList)new BLReinsAction().getValidTreatyAll(prpPmainDto.getStartDate().toString(), strUwYear,prpPmainDto.getComCode(), riskCode,prpPdangerUnitDto.getBusinessType(),dbManager);

	    // Having no valid treaty priority for the year stops the calculation with an exception, so
	    // no allocation happens for the unit.
	    if (result.size() < 1) {
	    	 throw new Exception("\u8bf7\u8bbe\u7f6e"+strUwYear+"\u5e74\u5ea6\u7684\u5206\u4fdd\u5408\u7ea6\u4f18\u5148\u7ea7\u987a\u5e8f\u4fe1\u606f");
	    }
	    // Treaties are processed in the order getValidTreatyAll returns them. Each handler works
	    // on the running instance balances, so this order decides the allocation.
	    for(int i = 0;i < result.size();i++){
	    	fhPriorityDto = (FhPriorityDto)result.get(i);
	    	// A priority row whose treaty record is missing aborts the whole unit. The results for
	    	// the unit were already deleted at this point.
	    	fhTreatyDto = dbFhTreaty.findByPrimaryKey(fhPriorityDto.getTreatyNo());
	    	if(fhTreatyDto == null){
	    		throw new Exception("\u6ca1\u6709\u76f8\u5e94\u7684\u5408\u7ea6\u4fe1\u606f\uff0c\u8bf7\u5148\u8bbe\u7f6e"+fhPriorityDto.getTreatyNo()+"\u76f8\u5e94\u7684\u5408\u7ea6\u4fe1\u606f");
	    	}
	    	treatyNo = fhTreatyDto.getTreatyNo();
		    treatyType = fhTreatyDto.getTreatyType();
		    // Treaties with state flag "4" are dispatched directly and skip the clean-date check.
		    if("4".equals(fhTreatyDto.getStateFlag())){
				// The treaty type must be a numeric string, or parseInt throws. Type codes not
				// listed here fall to default and allocate nothing.
				switch(Integer.parseInt(treatyType)) {
    	        case 11:
    	        	legalShare(prpPdangerUnitDto,treatyNo,treatyType, dbManager);
    	        	break;
    	        case 21:		               			
                    OverShare(prpPmainDto,prpPdangerUnitDto, treatyNo,treatyType, dbManager);
    	            break;
    	        case 31:
    	            // Risk 1903 always uses its own quota-share routine, whatever the value of
    	            // isOverShareFlag.
    	            if(prpPmainDto.getRiskCode().equals("1903")){
    	            	QuotaShareFor1903(prpPmainDto, prpPdangerUnitDto, treatyNo, treatyType, dbManager);
    	            }else{
    	            	// The field starts as true, so the over-share variant is used unless the
    	            	// flag has been cleared.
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
    	            // Retention type 81 picks its variant with the same flag rule as quota share.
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
		    	String cleanDate = "";
			    // When a clean start date is set and falls before maxDate, the existing trial
			    // result for the treaty is copied instead of recalculated. Both dates are compared
			    // as integers, so both must be numeric strings in the same format. An empty or
			    // null clean date means the treaty is recalculated normally.
			    if((cleanDate = fhTreatyDto.getCleanStartDate()) != null
			    		&& !"".equals(cleanDate) && (Integer.parseInt(cleanDate)-Integer.parseInt(maxDate)) < 0){
			    	//清空期：复制该合约已有的试算结果
			    	copyTrialResultForCleanTreaty(treatyNo, prpPmainDto, prpPdangerUnitDto, dbManager);
			    }else{
			    	// This switch must dispatch the same way as the one above, so a change to one
			    	// handler mapping should be made in both.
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

  
}
