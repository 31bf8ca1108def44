package com.sylarix.undwrt.bl.action.custom;

import com.sylarix.prpall.dto.domain.PrpPheadDto;
import com.sylarix.prpall.dto.domain.PrpPmainDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPhead;
import com.sylarix.reins.function.insutil.bl.action.custom.BLPubRateAction;
import com.sylarix.reins.out.dto.domain.FhRiskDto;
import com.sylarix.reins.out.dto.domain.FhSectionDto;
import com.sylarix.reins.out.dto.domain.FhTreatyDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerUnitDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsTrialDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhExItemKind;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhRisk;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhSection;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhTreaty;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsTrial;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;

import java.text.DecimalFormat;

/**
 * Stateful across calls: m_dblReten* hold the amount, premium and share still unplaced, and each
 * successful CommixShare call reduces them, so one instance must serve a single danger unit in
 * call order.
 */
public class BLReinsPTrialMuchAction {

    private DecimalFormat idecimalFormat = new DecimalFormat("0.00");
    private DecimalFormat idecimalFormatSix = new DecimalFormat("0.000000");

        double m_dblRetenAmount = 0.00;
    double m_dblRetenPremium = 0.00;
    double m_dblRetenShare = 100.00;

    //签单公司溢额分保自留额是剩余额
      double  m_dblTreatyRetenAmount = 0.00;
      double  m_dblTreatyRetenPremium = 0.00;
      double  m_dblTreatyRetenShare = 0.00;
      //公司以上自留额
      double  m_dblOverRetenAmount = 0.00;
      double  m_dblOverRetenPremium = 0.00;
      double  m_dblOverRetenShare = 0.00;



    int serialNoShare = 0;
    int serialNotrial = 0;



    /**
   * CommixShare
   * 溢额分保、商业险、标准险保单溢额分保时保费准备金计算
   */
    public void CommixShare(PrpPmainDto prpPmainDto,
                            PrpPdangerUnitDto prpPdangerUnitDto, String treatyNo, String treatyType,
                            DBManager dbManager) throws Exception {

      DBFhTreaty    dbFhTreaty = new DBFhTreaty(dbManager);
      DBFhRisk      dbFhRisk = new DBFhRisk(dbManager);
      DBFhSection   dbFhSection = new DBFhSection(dbManager);
      DBPrpPhead    dbPrpPhead = new DBPrpPhead(dbManager);
      DBPrpPreinsShare    dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
      DBPrpPreinsTrial    dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);

      FhRiskDto fhRiskDto =null;
      FhSectionDto fhSectionDto =null;
      PrpPreinsTrialDto prpPreinsTrialDto= new PrpPreinsTrialDto();
      PrpPreinsShareDto prpPreinsShareDto= new PrpPreinsShareDto();
      PrpPheadDto prpPheadDto= new PrpPheadDto();



      FhTreatyDto fhTreatyDto=null;



      String strCondition ="";

      double dblOverReAmount =0.00;
      double dblOverRePremium =0.00;
      double dblOverShareRate =0.00;
      double dblOverCommRate=0.00;
      double dblOverCommission =0.00;

      double retentionValue =0.00;
      String retCurrency="";


    String   riskCode ="";
    String    currency ="";

    	  double	dblBaseAmount =0.00;
    	  double	dblBasePremium =0.00;

    double  limitValue=0.00;
    double	lines =0.00;
    double   treatyRetentionValue=0.00;
  double	coinsLimitRate =0.00;
    double	partLimitRate =0.00;
    double	inLimitRate =0.00;
    int	i =0;
    String	itemKind ="";
    String	exItemFlag = "";
    String	sectionNo = "";
    String 	endorseNo= "";
    String	policyNo = "";

    double dblOverRetenAmount =0.00;
    double dblOverRetenPremium =0.00;
    double dblOverRetenShareRate =0.00;

      java.util.ArrayList sectionList=new java.util.ArrayList();
      String strUwYear="";




      String 	treatyCurrency ="";

      double		exchRate ;

    DateTime startDate = new DateTime();		//保险起期
    DateTime validDate = new DateTime();
    DateTime	endDate = new DateTime();		//保险止期




	//保单号

    endorseNo =prpPmainDto.getEndorseNo();
    policyNo =prpPmainDto.getPolicyNo();


	prpPheadDto =dbPrpPhead.findByPrimaryKey(endorseNo);

	startDate = prpPmainDto.getStartDate();
    endDate = prpPmainDto.getEndDate();
    validDate =prpPheadDto.getValidDate();

    // Day counts from start to validity date and from validity date to end; they are computed but
    // not used below.
    int ipriod =DateTime.intervalDay(validDate,0,startDate,0);
    int	residue=	DateTime.intervalDay(endDate,0,validDate,0);





    double dblQuotaReAmount=0.00;
    double dblQuotaRePremium=0.00;
    double dblQuotaShareRate=0.00;


//--------------------------溢额分保---------------------------------------------
    strUwYear =prpPmainDto.getStartDate().toString().substring(0,4);



		  currency =prpPdangerUnitDto.getCurrency();
		  dblBaseAmount  =prpPdangerUnitDto.getAmount()
		                  +prpPdangerUnitDto.getChgAmount();
		  dblBasePremium =prpPdangerUnitDto.getPremium()
		                  +prpPdangerUnitDto.getChgPremium()
		                  -prpPdangerUnitDto.getDisFee()-prpPdangerUnitDto.getChgDisFee();

		  retCurrency=prpPdangerUnitDto.getRetCurrency();
		  retentionValue =prpPdangerUnitDto.getRetentionValue();

          	endorseNo =prpPmainDto.getEndorseNo();



		// Retention is held in its own currency; it is converted to the unit currency at the
		// policy start date and rounded to two decimals before any comparison.
		if(!retCurrency.equals(currency) ){    	 //保单、主分保公式、公共自留额三种情况
			exchRate = BLPubRateAction.getExchangeRate(dbManager,retCurrency,
                                             currency,prpPmainDto.getStartDate());
			retentionValue=  Double.parseDouble(idecimalFormat.format(retentionValue*exchRate));
		}

            // A unit with no positive retention is not shared at all.
            if(retentionValue <= 0.00) {
				return;
			}


			// When what remains fits inside the retention, it all moves to the over-retention
			// fields and the pool is zeroed, so later calls return at the same check without
			// writing rows.
			if(m_dblRetenAmount <=retentionValue) {
				m_dblOverRetenAmount=m_dblRetenAmount;
	            m_dblOverRetenPremium=m_dblRetenPremium ;
	            m_dblOverRetenShare=m_dblRetenShare ;

				m_dblRetenAmount=0;
				m_dblRetenPremium=0;
				m_dblRetenShare=0;

				return;
			}

		  //--------------商业险---------------------------------------------------

		 fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);
	 	 riskCode = prpPdangerUnitDto.getRiskCode();
	 	 itemKind = prpPdangerUnitDto.getItemKind();

	 	// For units flagged 1, the section is looked up by the dummy risk code instead of the real
	 	// one.
	 	if(prpPdangerUnitDto.getZHflag().equals("1")){
	 	    riskCode =prpPdangerUnitDto.getDumriskcode()  ;
	 	}

				dblOverCommRate =fhTreatyDto.getCommRate();

	 			new DBFhExItemKind(dbManager);

		 		String businessType = prpPdangerUnitDto.getBusinessType();

            //主险
		 	sectionList = new java.util.ArrayList();
            // A section matches on treaty and risk code, for the unit's business type or the
            // catch-all type 99; only the first match is used, and when none matches the unit is
            // not ceded.
            strCondition="treatyNo ='"+quoteLiteral(treatyNo)+
                        "' and RiskCode = '"+quoteLiteral(riskCode)+
                        "' and (businesstype = '"+quoteLiteral(businessType)+"' or businesstype = '99' )";

	    sectionList = (java.util.ArrayList) dbFhRisk.findByConditions(strCondition);

            if(sectionList.size()>0) {
     	fhRiskDto=(FhRiskDto) sectionList.get(0);
	    sectionNo = fhRiskDto.getSectionNo();

		}else {
       	//不分保
         return;
	}

            	//判断是否有特约

            	exItemFlag =prpPdangerUnitDto.getFlag();
            	// Only the first character of the flag matters; a value of 0 means no special
            	// terms, and nothing is ceded.
            	if(exItemFlag.length()>0) exItemFlag = exItemFlag.substring(0, 1);
            	if(exItemFlag.equals("0")){ //没有特约
         	   return;
          	}

            //获得主险数据
        fhSectionDto =dbFhSection.findByPrimaryKey(treatyNo, sectionNo);

        treatyCurrency = fhSectionDto.getCurrency();
        limitValue = fhSectionDto.getLimitValue();
        lines = fhSectionDto.getLines();
        treatyRetentionValue= fhSectionDto.getRetentionValue() ;
        dblQuotaShareRate = fhSectionDto.getReinsureRate() ;

        // Section limit and retention are converted the same way so that every later figure is in
        // the unit currency.
        if(!treatyCurrency.equals(currency) ){    	 //保单、主分保公式、公共自留额三种情况
        	 exchRate = BLPubRateAction.getExchangeRate(dbManager,treatyCurrency,
                                                            currency,prpPmainDto.getStartDate());
			limitValue= Double.parseDouble(idecimalFormat.format(limitValue*exchRate));
			treatyRetentionValue=  Double.parseDouble(idecimalFormat.format(treatyRetentionValue*exchRate));

		}
        	//----------溢额分保--------------

            if(treatyRetentionValue >0.00 && retentionValue> treatyRetentionValue) {
				retentionValue=treatyRetentionValue;
			}

			// Nothing is written when what remains already fits inside the lowered retention, and
			// unlike the first check the pool is left as it is.
			if(m_dblRetenAmount <=retentionValue) {
				return;
			}

            String coinsFlag="";
            String shareHolderFlag="";
            String businessFlag="";



//--------------------保险人为保单,处理单接口存入的市场类型---------------------------------------------------

   		coinsFlag =prpPmainDto.getCoinsFlag();
   		shareHolderFlag =prpPmainDto.getShareHolderFlag();
   		businessFlag =prpPmainDto.getBusinessFlag();



		 partLimitRate = fhTreatyDto.getPartLimitRate();		//股比限制
     	 coinsLimitRate=fhTreatyDto.getCoinsLimitRate();		//共保限制
		 inLimitRate=fhTreatyDto.getInLimitRate();		    	//母子限制

		// Treaty capacity is the retention times the number of lines, before any market-type cuts.
		dblOverReAmount=Double.parseDouble(idecimalFormat.format(retentionValue*lines));
						//共保

	    if(shareHolderFlag.equals("1")) {

			dblOverReAmount=Double.parseDouble(idecimalFormat.format(dblOverReAmount*partLimitRate/100));
			limitValue=Double.parseDouble(idecimalFormat.format(limitValue*partLimitRate/100));

			if(coinsFlag.equals("2")) {
				dblOverReAmount=Double.parseDouble(idecimalFormat.format(dblOverReAmount*coinsLimitRate/100));
				limitValue=Double.parseDouble(idecimalFormat.format(limitValue*coinsLimitRate/100));
			}

		}else if((coinsFlag.equals("2") ) || (coinsFlag.equals("1") )) {
			dblOverReAmount=Double.parseDouble(idecimalFormat.format(dblOverReAmount*coinsLimitRate/100));
			limitValue=Double.parseDouble(idecimalFormat.format(limitValue*coinsLimitRate/100));

		}

		if(prpPmainDto.getBusinessFlag().equals("1")) {
                    dblOverReAmount=Double.parseDouble(idecimalFormat.format(dblOverReAmount*inLimitRate/100));
                    limitValue=Double.parseDouble(idecimalFormat.format(limitValue*inLimitRate/100));
		}


		// The ceded amount may never exceed the section limit after those cuts.
		if(dblOverReAmount > limitValue) {
			dblOverReAmount= limitValue;
		}

//---------溢额分保防止溢额分保比率超过购买限额------------
                if(dblOverReAmount >(m_dblRetenAmount-retentionValue)  ) {
			dblOverReAmount= m_dblRetenAmount-retentionValue ;
		}


		// The quota share is taken out of the retention and added to the ceded amount; the
		// retention is reduced by the same figure further down, so the total stays unchanged.
		// Example: retention 200,000 at rate 10 gives 20,000 ceded and 180,000 retained.
		dblQuotaReAmount = Double.parseDouble(idecimalFormat.format(retentionValue*dblQuotaShareRate/100));
        dblOverReAmount = dblOverReAmount + dblQuotaReAmount;


		// Share rates are percentages of the full unit amount kept to six decimals, and premium
		// follows the same rate. Example: 620,000 of 1,000,000 is 62.000000, and premium 5,000
		// gives 3,100.00. A zero base amount yields a non-finite rate.
		dblOverShareRate = Double.parseDouble(idecimalFormatSix.format(dblOverReAmount/dblBaseAmount*100));
		dblOverRePremium = Double.parseDouble(idecimalFormat.format(dblBasePremium*dblOverShareRate/100));
		dblOverCommission =Double.parseDouble(idecimalFormat.format(dblOverRePremium*dblOverCommRate/100));

           //----------存入保费准备金临时数据库--------------
		retentionValue=retentionValue-dblQuotaReAmount;
		dblOverRetenShareRate = Double.parseDouble(idecimalFormatSix.format(retentionValue/dblBaseAmount*100));

           dblOverRetenAmount =retentionValue;
		dblOverRetenPremium = Double.parseDouble(idecimalFormat.format(dblBasePremium*dblOverRetenShareRate/100));

//---------重分保自留额---------------------

        m_dblTreatyRetenAmount =retentionValue;
    	m_dblTreatyRetenPremium =dblOverRetenPremium ;
    	m_dblTreatyRetenShare = dblOverRetenShareRate;


                    prpPreinsShareDto =new PrpPreinsShareDto();
                   	prpPreinsShareDto.setEndorseNo(endorseNo);
                    prpPreinsShareDto.setPolicyNo(policyNo);
                    prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
                    // Serial numbers are per instance and grow with each stored row, so rows from
                    // several calls on one instance stay distinct.
                    prpPreinsShareDto.setSerialNo(serialNoShare++);
                    // Reinsurance mode is 2 followed by the treaty type.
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

                 prpPreinsTrialDto =new PrpPreinsTrialDto();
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

                 //---------存临时保存表数据-----------


                dbPrpPreinsTrial.insert(prpPreinsTrialDto);
                dbPrpPreinsShare.insert(prpPreinsShareDto);



//---------下一循环自留额-----------------
                 m_dblRetenAmount=m_dblRetenAmount-dblOverReAmount-dblOverRetenAmount;
                 m_dblRetenPremium=m_dblRetenPremium-dblOverRePremium-dblOverRetenPremium;
                 m_dblRetenShare =m_dblRetenShare-dblOverShareRate-dblOverRetenShareRate ;

    }

    /**
     * Doubles single quotes so a value can be placed inside a quoted SQL literal; null goes back
     * unchanged.
     */
    private static String quoteLiteral(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("'", "''");
    }

}
