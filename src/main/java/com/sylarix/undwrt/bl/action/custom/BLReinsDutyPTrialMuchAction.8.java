package com.sylarix.undwrt.bl.action.custom;

import com.sylarix.prpall.dto.domain.PrpPheadDto;
import com.sylarix.prpall.dto.domain.PrpPmainDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPhead;
import com.sylarix.reins.function.insutil.bl.action.custom.BLPubRateAction;
import com.sylarix.reins.out.dto.domain.FeoAcceptDangerUnitDto;
import com.sylarix.reins.out.dto.domain.FhRiskDto;
import com.sylarix.reins.out.dto.domain.FhSectionDto;
import com.sylarix.reins.out.dto.domain.FhTreatyDto;
import com.sylarix.reins.out.dto.domain.PrpCreinsTrialDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerUnitDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsTrialDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoAcceptDangerUnit;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhExItemKind;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhRisk;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhSection;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhTreaty;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCreinsTrial;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsTrial;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.resource.dtofactory.custom.DBGetPreviousEndorseNo;
import com.sylarix.utility.string.Str;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BLReinsDutyPTrialMuchAction {
	private static final Log logger = LogFactory.getLog(BLReinsDutyPTrialAction.class);

	private DecimalFormat idecimalFormat = new DecimalFormat("0.00");
	private DecimalFormat idecimalFormatSix = new DecimalFormat("0.000000");

	double m_dblRetenLimitAmount = 0.0;
	double m_dblRetenAmount = 0.0;
	double m_dblRetenPremium = 0.0;
	double m_dblRetenShare = 100.0;

	double dangerUnitPrePremium = 0.0;
	double m_dblOverRetenLimitAmount = 0.0;
	double m_dblOverRetenAmount = 0.0;
	double m_dblOverRetenPremium = 0.0;
	double m_dblOverRetenShare = 0.0;
	int serialNoShare = 0;
	int serialNotrial = 0;
	boolean isOverShareFlag = true;
	boolean firstEnterOverShare = true;          //标识是否首次进入溢额再保险
	
	double m_dblMuchOverRetenLimitAmount = 0.0;
	double m_dblMuchOverRetenAmount = 0.0;
	double m_dblMuchOverRetenPremium = 0.0;
	double m_dblMuchOverRetenShare = 100.0;
	double m_dblMuchRetenLimitAmount = 0.0;
	double m_dblMuchRetenAmount = 0.0;
	double m_dblMuchRetenPremium = 0.0;
	double m_dblMuchRetenShare = 100.0;
	double m_dblAddOverReLimitAmount = 0.0;   //追加计算回的分出保险保额
	double m_dblAddOverReAmount = 0.0;        //追加计算回的分出保险金额
	double m_dblAddOverRePremium = 0.0;       //追加计算回的分出保险保费
	double m_dblAddOverShareRate = 0.0;       //追加计算回的分出份额
	
	double m_dblMuchAllOverReLimitAmount = 0.0;
	double m_dblMuchAllOverReAmount = 0.0;
	double m_dblMuchAllOverRePremium = 0.0;
	double m_dblMuchAllOverShareRate = 0.0;
	
	
	double m_dblAppendRetentionLimitAmount = 0.0;      //临时统计自留保额情况
	double m_dblAppendRetentionAmount = 0.0;           //临时统计自留金额情况
	double m_dblAppendRetentionPremium = 0.0;          //临时统计自留保费情况
	double m_dblAppendRetentionShare = 0.0;            //临时统计自留份额情况

	/**
	 * Calculates the over-share cession of a danger unit for an endorsement
	 * and writes the resulting share and trial records.
	 */
	public void OverShare(PrpPmainDto prpPmainDto,PrpPdangerUnitDto prpPdangerUnitDto,String treatyNo,String treatyType,DBManager dbManager) throws Exception{
		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
		DBFhRisk dbFhRisk = new DBFhRisk(dbManager);
		DBFhSection dbFhSection = new DBFhSection(dbManager);
		DBPrpPhead dbPrPhead = new DBPrpPhead(dbManager);
		DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
		DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
		DBPrpCreinsTrial dbPrpCreinsTrial = new DBPrpCreinsTrial(dbManager);
		DBPrpCreinsShare dbPrpCreinsShare = new DBPrpCreinsShare(dbManager);
		FhRiskDto fhRiskDto = null;
		FhSectionDto fhSectionDto = null;
		PrpPheadDto prpPheadDto=new PrpPheadDto();
		PrpPreinsTrialDto prpPreinsTrialDto=new PrpPreinsTrialDto();
		PrpPreinsShareDto prpPreinsShareDto=new PrpPreinsShareDto();
		PrpCreinsTrialDto prpCreinsTrialDto=new PrpCreinsTrialDto();
		Collection prpCreinsTrialList = null;
		Collection prpPreinsTrialList = null;
		FhTreatyDto fhTreatyDto = null;
		String strCondition = "";
		double dblAllOverReLimitAmount = 0.0;
		double dblAllOverReAmount = 0.0;
		double dblAllOverRePremium = 0.0;
		double dblAllOverShareRate = 0.0;
		double dblAllOverCommission = 0.0;
		double lines = 0.0;        //线数
		int itemCount = 0;
		//计算单个溢额合约
		double dblOverReLimitAmount = 0.0;
		double dblOverReAmount = 0.0;
		double dblOverRePremium = 0.0;
		double dblOverShareRate = 0.0;
		double dblOverCommRate = 0.0;
		double dblOriginOverReLimitAmount = 0.0;
		double dblOriginOverReAmount = 0.0;
		double dblOriginOverRePremium = 0.0;
		double dblOriginOverShareRate = 0.0;
		double dblOverCommission = 0.0;
		
		double retentionValue = 0.0;
        double dblBaseLimitAmount = 0.0;      //基准保额
        double dblBaseAmount = 0.0;           //基准金额
        double dblBasePremium = 0.0;          //基准保费
        double dblOverEndureValue = 0.0;
        double coinsLimitRate = 0.0;
        double partLimitRate = 0.0;
        double inLimitRate = 0.0;
        double limitValue = 0.0;
        double dblOverRetenLimitAmount = 0.0;
        double dblOverRetenAmount = 0.0;
        double dblOverRetenPremium = 0.0;
        double dblOverRetenShareRate = 0.0;
        double overShareRate = 0.0;
        double dblOriginOverRetenAmount = 0.0;     //原溢额合约再保险摊回份额
        double dblOriginOverRetenPremium = 0.0;    //原溢额合约再保险摊回保费
        //保额保费分摊
        double treatyRetentionValue = 0.0;
        double oneOverRetenPremium = 0.0;          //第一项摊回保费
        double secondOverRetenPremium = 0.0;       //第二项摊回保费
        double oneOverRePremium = 0.0;             //第一项保费分出
        double secondOverRePremium = 0.0;          //第二项保费分出
        double exchRate = 0.0;
        boolean isFirstEndor = false;               //首次批改标志
		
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
		ArrayList<FhSectionDto> sectionTypeList = new ArrayList<FhSectionDto>();
		String endorseNo = prpPmainDto.getEndorseNo();
		String policyNo = prpPmainDto.getPolicyNo();
		String dangerNo = prpPdangerUnitDto.getDangerNo();
		prpPheadDto = dbPrPhead.findByPrimaryKey(endorseNo);
		startDate = prpPmainDto.getStartDate();
		endDate = prpPmainDto.getEndDate();
		validDate = prpPheadDto.getValidDate();
		if( logger.isDebugEnabled() ) {
			logger.debug("OverShare(PrpPmainDto, PrpPdangerUnitDto, String, String, DBManager) - " + endDate + "enddate=========" ); //$NON-NLS-1$ //$NON-NLS-2$
			}
		if( logger.isDebugEnabled() ) {
			logger.debug("OverShare(PrpPmainDto, PrpPdangerUnitDto, String, String, DBManager) - " + validDate + "enddate=========" ); //$NON-NLS-1$ //$NON-NLS-2$
			}
		isFirstEndor = isFirstEndor(endorseNo,policyNo,dbManager);//判断是否是首次批单
		// The number of days from policy start to the endorsement's valid date gives the elapsed
		// part of the period. For example, starting on day 1 with the valid date on day 101 gives
		// 100.
		int interDay = DateTime.intervalDay(startDate,0,validDate,0);
		// The number of days from the valid date to the end date, counted inclusively (+1), gives
		// the remaining part. interDay / (insureDay + interDay) is then the elapsed fraction used
		// in the premium split.
		int insureDay = DateTime.intervalDay(validDate,0,endDate,0)+1;
		strUwYear = prpPmainDto.getStartDate().toString().substring(0, 4);
		currency = prpPdangerUnitDto.getCurrency();
		dblBaseLimitAmount = prpPdangerUnitDto.getLimitAmount()+prpPdangerUnitDto.getChgLimitAmount();
		dblBaseAmount = prpPdangerUnitDto.getAmount()+prpPdangerUnitDto.getChgAmount();
		dblBasePremium = prpPdangerUnitDto.getPremium()+prpPdangerUnitDto.getChgPremium()-prpPdangerUnitDto.getDisFee()-prpPdangerUnitDto.getChgDisFee();
		retCurrency = prpPdangerUnitDto.getRetCurrency();
		retentionValue = prpPdangerUnitDto.getRetentionValue();
		if(!retCurrency.equals(currency)){
			// The retention is converted from its own currency into the danger unit's currency at
			// the policy start date and rounded to 2 decimals before any comparison.
			exchRate = BLPubRateAction.getExchangeRate(dbManager, retCurrency, currency,prpPmainDto.getStartDate());
			retentionValue = Double.parseDouble(idecimalFormat.format(retentionValue*exchRate));
		}
		dblOverRetenLimitAmount = retentionValue;        //溢额合约再保险自留额

		// No records are written when the retention is zero or negative, and the treaty is never
		// looked up.
		if(retentionValue <= 0){                         //不符合溢额账单生成条件
			return ;
		}

		fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);        //溢额合约层
		riskCode = prpPdangerUnitDto.getRiskCode();
		itemKind = prpPdangerUnitDto.getItemKind();
		dblOverCommRate = fhTreatyDto.getCommRate();               //分保手续费比例
		overShareRate = fhTreatyDto.getOverShareRate();           //溢额续转系数
		DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);
		ArrayList sectionList = new ArrayList();
		strCondition = "treatyNo ="+quoteLiteral(treatyNo)+" and RiskCode = "+quoteLiteral(riskCode);
		sectionList = (ArrayList)dbFhRisk.findByConditions(strCondition);
		// Only the first FhRisk row for this treaty and risk is used. With no row, the method ends
		// without writing anything.
		if(sectionList.size() > 0){
			fhRiskDto = (FhRiskDto)sectionList.get(0);
			sectionNo = fhRiskDto.getSectionNo();
			exItemFlag = prpPdangerUnitDto.getFlag();
			// Only the first character of the unit flag is examined. A leading "0" excludes the
			// unit from this treaty.
			if (exItemFlag.length()>0){
				exItemFlag = exItemFlag.substring(0, 1);
			}
			if(exItemFlag.equals("0")){
				return;
			}
			fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo, sectionNo);  //取料率
			treatyCurrency = fhSectionDto.getCurrency();
            limitValue = fhSectionDto.getLimitValue();          //限额
            lines = fhSectionDto.getLines();               //线数
            treatyRetentionValue = fhSectionDto.getRetentionValue();  //合约自留额
            dblOverEndureValue = fhSectionDto.getRetentionValue()+fhSectionDto.getLimitValue();  //合约累计责任
            if(!treatyCurrency.equals(currency)){
            	// The treaty limit and retention are converted into the unit's currency so they
            	// can be compared with unit amounts.
            	exchRate = BLPubRateAction.getExchangeRate(dbManager, treatyCurrency, currency,prpPmainDto.getStartDate());
            	limitValue = Double.parseDouble(idecimalFormat.format(limitValue*exchRate));
            	treatyRetentionValue = Double.parseDouble(idecimalFormat.format(treatyRetentionValue*exchRate));
            }

            // When the retention carried in from the previous layer fits within this unit's
            // retention, nothing is ceded to this treaty. The carried retention becomes the
            // over-retention, the working retention is zeroed, and the change records are
            // delegated instead of being written below.
            if(m_dblRetenLimitAmount <= retentionValue){            //全部摊回比例合约
            	// The over-retention is taken from the current retention only on the first entry
            	// into this branch for this instance. Later calls reuse the earlier snapshot.
            	if( firstEnterOverShare ){
            		m_dblOverRetenLimitAmount = m_dblRetenLimitAmount;
    	       		m_dblOverRetenAmount  = m_dblRetenAmount;
    	       		m_dblOverRetenPremium = m_dblRetenPremium ;
    	       		m_dblOverRetenShare   = m_dblRetenShare;
    	       		firstEnterOverShare = false;
    	       		}          			
      	       	m_dblMuchOverRetenLimitAmount = m_dblOverRetenLimitAmount ;         
    	       	m_dblMuchOverRetenAmount      = m_dblOverRetenAmount ;        
      			m_dblMuchOverRetenPremium     = m_dblOverRetenPremium ;        
      			m_dblMuchOverRetenShare       = m_dblOverRetenShare ;    
      			m_dblRetenLimitAmount         = 0.0;                    
      			m_dblRetenAmount             = 0.0;
    		    m_dblRetenPremium             = 0.0;
    		    m_dblRetenShare               = 0.0;   
    			m_dblMuchRetenLimitAmount = 0.0;                    
    			m_dblMuchRetenAmount      = 0.0;
    			m_dblMuchRetenPremium     = 0.0;
    		    m_dblMuchRetenShare       = 0.0;   
    		    
    		    this.generateOverShareChg(prpPmainDto, prpPdangerUnitDto, treatyNo, dbManager);
    		    
            	isOverShareFlag = false;

            }else{
            	isOverShareFlag = true;   
            	String coinsFlag = "";
            	String shareHolderFlag = "";
            	String businessFlag = "";
            	coinsFlag = prpPmainDto.getCoinsFlag();                                         //1-主共保  2-非主共保
            	shareHolderFlag = prpPmainDto.getShareHolderFlag();                             //1-被共保  2-非被共保
            	businessFlag = prpPmainDto.getBusinessFlag();                                   //1-经纪人业务  2-非经纪人业务
            	partLimitRate = fhTreatyDto.getPartLimitRate();                                //参与分保最高限额比例
            	coinsLimitRate = fhTreatyDto.getCoinsLimitRate();              //主共保系数最高限额比例
            	inLimitRate = fhTreatyDto.getInLimitRate();                    //国内分保最高限额比例           
            	// The ceded limit is the retention times the number of lines; for example, 100000
            	// * 5 gives 500000. It is then reduced by the percentage limits below.
            	dblOverReLimitAmount = Double.parseDouble(idecimalFormat.format(retentionValue * lines));           //溢额合约再保险分出保额=自留保额*线数
            	if(shareHolderFlag.equals("1")){
            		// partLimitRate and inLimitRate are percentages. The same reduction is applied
            		// to limitValue so the two stay consistent.
            		dblOverReLimitAmount = Double.parseDouble(idecimalFormat.format(dblOverReLimitAmount * partLimitRate / 100.00));
            		limitValue = Double.parseDouble(idecimalFormat.format(limitValue* partLimitRate / 100.00));
            		if (coinsFlag.equals("2")){
            		}else{
            			
            		}
            		
            	}else{
            		if(coinsFlag.equals("2")){
            			
            		}else{
            			if(coinsFlag.equals("1")){
            				
            			}else{
            				
            			}
            		}
            	}
            	if(prpPmainDto.getBusinessFlag().equals("1")){
            		dblOverReLimitAmount = Double.parseDouble(idecimalFormat.format(dblOverReLimitAmount * inLimitRate / 100.00));
            		limitValue = Double.parseDouble(idecimalFormat.format(limitValue* inLimitRate / 100.00));
            	}
            	// The ceded limit never exceeds the part of the carried retention above this
            	// unit's retention. For example, 800000 carried with a retention of 100000 caps
            	// cession at 700000.
            	if( dblOverReLimitAmount > m_dblRetenLimitAmount - retentionValue)
            		dblOverReLimitAmount = m_dblRetenLimitAmount - retentionValue;

           	    //接收到行业中心吧标的分摊的结果，通过这里把报盘带过来的金额赋给本层分摊
           		double acceptanceAmount = 0;
           		String rationType = "";
           		boolean acceptFlag = false;
                // An acceptance flag of "11" or "10" pulls the accepted amount for this
                // endorsement, unit and treaty under key "E".
                if( "11".equals(prpPdangerUnitDto.getAcceptanceFlag()) ||
                	"10".equals(prpPdangerUnitDto.getAcceptanceFlag()) ){
                	FeoAcceptDangerUnitDto feoAcceptDangerUnitDto=new DBFeoAcceptDangerUnit(dbManager).findByPrimaryKey("E", prpPdangerUnitDto.getEndorseNo(), prpPdangerUnitDto.getDangerNo(), treatyNo);
                	if ( feoAcceptDangerUnitDto !=null ){
                		acceptFlag = true;
                		acceptanceAmount = feoAcceptDangerUnitDto.getAcceptanceAmount();
              	       // The accepted amount is added after the cap, so the ceded limit may exceed
              	       // the cap when an acceptance record exists.
              	       dblOverReLimitAmount = dblOverReLimitAmount + acceptanceAmount;
              	       rationType = feoAcceptDangerUnitDto.getRationType();
                	}
                }
               //=================end行业中心批改==================================================//
              	       
      	       	m_dblMuchRetenLimitAmount = m_dblRetenLimitAmount; 
          	    m_dblMuchRetenAmount = m_dblRetenAmount;
      		    m_dblMuchRetenPremium = m_dblRetenPremium;
      			m_dblMuchRetenShare = m_dblRetenShare;
      			// The share rate is the capped ceded limit as a percentage of the base limit; for
      			// example, 500000 / 1000000 * 100 gives 50. A zero base limit yields Infinity or
      			// NaN here rather than an exception, and that value then feeds every amount and
      			// premium below.
      			dblOverShareRate = (dblOverReLimitAmount / dblBaseLimitAmount) * 100;
            	double coinsRate = 1.00;
            	String coinsflag = prpPmainDto.getCoinsFlag();
            	// The coinsurance divisor applies only when the policy carries a non-"0"
            	// coinsurance flag and the risk row is flagged "1". Otherwise it stays 1.
            	if(!"0".equals(coinsflag) && fhRiskDto.getFlag().equals("1"))
            	{
            		coinsRate = fhTreatyDto.getCoinsLimitRate()/100.00;
            	}         		
            	// On the first endorsement, the earlier figures come from the policy-level trial
            	// for this danger unit and treaty with ReinsMode '221'. Otherwise they come from
            	// the trial of the previous endorsement. If no row matches, the fresh DTO's
            	// default values are used.
            	if( isFirstEndor ) {                              //首次批改
            		strCondition = " policyNo ="+quoteLiteral(prpPmainDto.getPolicyNo())
          		  +" and dangerNo = "+numericLiteral(prpPdangerUnitDto.getDangerNo())+" and ReinsMode ='221' and treatyno="+quoteLiteral(treatyNo);
            	  	//由于目前一个保单一个危险单位在一个存续期一只算一次溢额，故出于避免产生多回备份，仅传保单号和危险单位号即可
            		prpCreinsTrialList = dbPrpCreinsTrial.findByConditions(strCondition);
            		Iterator prpCreinsTrialIter = prpCreinsTrialList.iterator();
            		if (prpCreinsTrialIter.hasNext()){
            			prpCreinsTrialDto = (PrpCreinsTrialDto) prpCreinsTrialIter.next();
            		}        //为方便后面摊回摊回份额及保费计算，源自单证险种的计算额摊回数据提出来
            		dblOriginOverReLimitAmount = prpCreinsTrialDto.getLimitAmount();
            		dblOriginOverReAmount = prpCreinsTrialDto.getAmount();
            		dblOriginOverRePremium = prpCreinsTrialDto.getPremium();

            		dblOverReAmount = dblBaseAmount*dblOverShareRate /100;
                	// The first part keeps the earlier ceded premium for the days already elapsed.
                	// With interDay 100 and insureDay 265, the elapsed fraction is 100/365. The
                	// result is divided by coinsRate, so a coinsurance limit rate of 50 doubles
                	// it.
                	oneOverRePremium = (dblOriginOverRePremium*interDay/(insureDay+interDay))/coinsRate;
                	// The second part cedes the remaining base premium at the share rate, further
                	// scaled by the treaty's overShareRate percentage. Because overShareRate is
                	// already applied here, the premium is not scaled again at line 381.
                	secondOverRePremium = (dblBasePremium-dangerUnitPrePremium*interDay/(insureDay+interDay))*dblOverShareRate/100.0*overShareRate/100.0;
                	// For endorsement type "14", the earlier ceded premium is carried over
                	// unchanged and the pro-rata split is ignored.
                	if("14".equals(prpPheadDto.getEndorType())){
                		dblOverRePremium = dblOriginOverRePremium;
                	}else{
                		dblOverRePremium = Double.parseDouble(idecimalFormat.format(oneOverRePremium+secondOverRePremium));
                	}
            	}else if(!isFirstEndor){                         //非首次批改
            		//获取批改前批单号
            		PrpPmainDto previousPmainDto =  new PrpPmainDto();
    				Collection previousEndorseNoList = new ArrayList();
            		DBGetPreviousEndorseNo dbGetPreviousEndorseNo = new DBGetPreviousEndorseNo();
    				previousEndorseNoList = dbGetPreviousEndorseNo.getPreviousEndorseNo(endorseNo,policyNo,dbManager);
    				Iterator endorseNoIter = previousEndorseNoList.iterator();
    				if (endorseNoIter.hasNext()) {
    					previousPmainDto = (PrpPmainDto) endorseNoIter.next();
            		}
    				strCondition = " endorseNo ="+quoteLiteral(previousPmainDto.getEndorseNo())+" and dangerNo = "+numericLiteral(prpPdangerUnitDto.getDangerNo())
    					+" and ReinsMode ='221' and treatyno="+quoteLiteral(treatyNo);
    				prpPreinsTrialList = dbPrpPreinsTrial.findByConditions(strCondition);
    				Iterator prpPreinsTrialIter = prpPreinsTrialList.iterator();
    				if (prpPreinsTrialIter.hasNext()){
    					prpPreinsTrialDto = (PrpPreinsTrialDto) prpPreinsTrialIter.next();
            		}        //为方便后面摊回摊回份额及保费计算，源自再保摊回数据提出来
    				dblOriginOverReLimitAmount = prpPreinsTrialDto.getLimitamount();
    				dblOriginOverReAmount = prpPreinsTrialDto.getAmount();
    				dblOriginOverRePremium = prpPreinsTrialDto.getPremium();
            		dblOverReAmount = dblBaseAmount*dblOverShareRate /100;
                	oneOverRePremium = (dblOriginOverRePremium*interDay/(insureDay+interDay))/coinsRate;
                	secondOverRePremium = (dblBasePremium-dangerUnitPrePremium*interDay/(insureDay+interDay))*dblOverShareRate/100.0*overShareRate/100.0;
                	if("14".equals(prpPheadDto.getEndorType())){
                		dblOverRePremium = dblOriginOverRePremium;
                	}else{
                		dblOverRePremium = Double.parseDouble(idecimalFormat.format(oneOverRePremium+secondOverRePremium));
                	}
            	}
            	// Commission is ceded premium times the commission rate percentage, rounded to 2
            	// decimals; for example, 1000 * 25 / 100 gives 250.00.
            	dblOverCommission = Double.parseDouble(idecimalFormat.format(dblOverRePremium*dblOverCommRate/100));  //分保手续费=分保费*分保手续费比例
            
            	dblAllOverReLimitAmount = dblOverReLimitAmount;
            	dblAllOverReAmount = dblOverReAmount;
            	dblAllOverShareRate = dblOverShareRate;
            	dblAllOverRePremium = dblOverRePremium;
            	dblAllOverCommission = dblOverCommission;
	       		m_dblMuchAllOverReLimitAmount = dblAllOverReLimitAmount;
	       		m_dblMuchAllOverReAmount  = dblAllOverReAmount;
	       		m_dblMuchAllOverRePremium = dblAllOverRePremium ;
	       		m_dblMuchAllOverShareRate   = dblAllOverShareRate;
            	
            	// The stored limit, share rate and amount are the full-treaty figures scaled by
            	// overShareRate percent. The unscaled totals remain in the m_dblMuchAll* fields
            	// and are used in the deductions at line 452.
            	dblOverReLimitAmount = dblOverReLimitAmount*overShareRate/100;
            	dblOverShareRate = dblAllOverShareRate*overShareRate/100;
            	dblOverReAmount = dblAllOverReAmount*overShareRate/100;    	      //分出保额、份额、保费和手续费均为合约被摊回款
            	dblOverRePremium = dblAllOverRePremium;
            	dblOverCommission = Double.parseDouble(idecimalFormat.format(dblOverRePremium*dblOverCommRate/100.0));
           		// These running totals accumulate across calls on the same instance, each term
           		// rounded to 6 decimals.
           		m_dblAddOverReLimitAmount = m_dblAddOverReLimitAmount + Str.round(dblOverReLimitAmount,6)  ;  //追加计算回的分出保险保额=Summ(分出保险保额)
           		m_dblAddOverReAmount  = m_dblAddOverReAmount + Str.round(dblOverReAmount,6);        //追加计算回的分出保险金额=Summ(分出保险金额)
           		m_dblAddOverRePremium = m_dblAddOverRePremium + Str.round(dblOverRePremium,6) ;       //追加计算回的分出保险保费=Summ(分出保险保费) 
           		m_dblAddOverShareRate   = m_dblAddOverShareRate + Str.round(dblOverShareRate,6);	
           		m_dblOverRetenLimitAmount = dblOverRetenLimitAmount;
           		m_dblOverRetenAmount = dblOverRetenAmount;
           		m_dblOverRetenPremium = dblOverRetenPremium;
           		m_dblOverRetenShare = dblOverRetenShareRate;
           		m_dblMuchOverRetenLimitAmount = m_dblOverRetenLimitAmount ;        
           		m_dblMuchOverRetenAmount      = m_dblOverRetenAmount ;
      			m_dblMuchOverRetenPremium     = m_dblOverRetenPremium ;
      			m_dblMuchOverRetenShare       = m_dblOverRetenShare ;
      			// The appended retention is reduced by the ceded figures rounded to 2 decimals,
      			// but the share is rounded to 6. Both start at zero, so the values go negative
      			// unless they are set elsewhere.
      			m_dblAppendRetentionLimitAmount = m_dblAppendRetentionLimitAmount - Str.round(dblOverReLimitAmount,2) ;
      			m_dblAppendRetentionAmount = m_dblAppendRetentionAmount - Str.round(dblOverReAmount,2);
      			m_dblAppendRetentionPremium = m_dblAppendRetentionPremium - Str.round(dblOverRePremium,2);
      			m_dblAppendRetentionShare = m_dblAppendRetentionShare - Str.round(dblOverShareRate,6);

	                prpPreinsShareDto = new PrpPreinsShareDto();
	                prpPreinsShareDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
	                prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
	                prpPreinsShareDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
	                // Serial numbers are post-incremented per instance starting at 0, so a new
	                // instance restarts numbering at 0.
	                prpPreinsShareDto.setSerialNo(serialNoShare++);
	                // The reins mode is "2" followed by the treaty type. Lookups of earlier
	                // figures expect '221', so only type "21" records are found by those queries.
	                prpPreinsShareDto.setReinsMode("2"+treatyType);
	                prpPreinsShareDto.setTreatyNo(treatyNo);
	                prpPreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
	                prpPreinsShareDto.setSectionNo(sectionNo);
	                prpPreinsShareDto.setShareRate(Double.parseDouble(idecimalFormatSix.format(dblOverShareRate)));
	                prpPreinsShareDto.setCurrency(currency);
	                prpPreinsShareDto.setLimitAmount(dblOverReLimitAmount);
	                prpPreinsShareDto.setAmount(dblOverReAmount);
	                prpPreinsShareDto.setPremium(dblOverRePremium);
	                prpPreinsShareDto.setCommRate(dblOverCommRate);
	                prpPreinsShareDto.setCommission(dblOverCommission);
	                prpPreinsShareDto.setCurrencyFlag("0");
	                prpPreinsShareDto.setRemarks("");				
	                prpPreinsShareDto.setAcceptanceAmount(acceptanceAmount*overShareRate/100);
	                // The flag is "00" without an acceptance record, "11" when the acceptance
	                // ration type is "L", and "10" otherwise. The same mapping is repeated for the
	                // trial record.
	                if ( ! acceptFlag )
	                	prpPreinsShareDto.setFlag("00");
	                else if ( rationType.equals("L") )
			        	prpPreinsShareDto.setFlag("11");
	                else
	                    prpPreinsShareDto.setFlag("10");
					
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
	                prpPreinsTrialDto.setLimitamount(dblOverReLimitAmount);
	                prpPreinsTrialDto.setAmount(dblOverReAmount);
	                prpPreinsTrialDto.setPremium(dblOverRePremium);
	                prpPreinsTrialDto.setCommission(dblOverCommission);
	                prpPreinsTrialDto.setAcceptanceAmount(acceptanceAmount*overShareRate/100);
	                if ( ! acceptFlag )
	                	prpPreinsTrialDto.setFlag("00");
	                else if ( rationType.equals("L") )
	                	prpPreinsTrialDto.setFlag("11");
	                else
	                    prpPreinsTrialDto.setFlag("10");

	                // The trial row is inserted before the share row. A failure on the share
	                // insert leaves the trial row to the caller's transaction handling.
	                dbPrpPreinsTrial.insert(prpPreinsTrialDto);
	                dbPrpPreinsShare.insert(prpPreinsShareDto);	

           		// Remaining retention is reduced by the unscaled full-treaty figures, not by the
           		// overShareRate-scaled ones written to the records.
           		m_dblMuchRetenLimitAmount = m_dblMuchRetenLimitAmount - dblAllOverReLimitAmount - dblOverRetenLimitAmount ; 
        	    m_dblMuchRetenAmount = m_dblMuchRetenAmount - dblAllOverReAmount - dblOverRetenAmount;  
        	    m_dblMuchRetenPremium = m_dblMuchRetenPremium - dblAllOverRePremium - dblOverRetenPremium;
        		m_dblMuchRetenShare = m_dblMuchRetenShare - dblAllOverShareRate - dblOverRetenShareRate;
            }        		
		}

	}

	/**
	 * Embedded single quotes are doubled so the value stays one SQL string literal. A null input
	 * becomes the literal 'null'.
	 */
	private static String quoteLiteral(String value) {
		String text = value == null ? "null" : value;
		return "'" + text.replace("'", "''") + "'";
	}

	/**
	 * The value is parsed as a long so only digits reach the SQL text. Non-numeric input throws
	 * NumberFormatException, and null throws NullPointerException.
	 */
	private static String numericLiteral(String value) {
		return String.valueOf(Long.parseLong(value.trim()));
	}

}
