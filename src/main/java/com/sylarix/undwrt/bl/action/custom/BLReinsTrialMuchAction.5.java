package com.sylarix.undwrt.bl.action.custom;
import com.sylarix.prpall.dto.domain.PrpTmainDto;
import com.sylarix.prpall.dto.domain.PrpTreinsCededDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpTreinsCeded;
import com.sylarix.reins.function.insutil.bl.action.custom.BLPubRateAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpTdangerCoinsAction;
import com.sylarix.reins.out.dto.domain.FeoAcceptDangerUnitDto;
import com.sylarix.reins.out.dto.domain.FhRiskDto;
import com.sylarix.reins.out.dto.domain.FhSectionDto;
import com.sylarix.reins.out.dto.domain.FhTreatyDto;
import com.sylarix.reins.out.dto.domain.PrpTdangerCoinsDto;
import com.sylarix.reins.out.dto.domain.PrpTdangerUnitDto;
import com.sylarix.reins.out.dto.domain.PrpTreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpTreinstrialDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoAcceptDangerUnit;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhExItemKind;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhRisk;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhSection;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhTreaty;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpTreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpTreinstrial;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.utility.string.Str;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * This class holds running retention and surplus totals between calls to OverShare. One instance
 * carries state across the treaties of a calculation, and the call order matters.
 */
public class BLReinsTrialMuchAction {
    DecimalFormat idecimalFormat = new DecimalFormat("0.00");
    DecimalFormat idecimalFormatSix = new DecimalFormat("0.000000");
    double m_dblRetenAmount = 0.00;    //保留分剩余金额
    double m_dblRetenPremium = 0.00;  //保留分剩余保费
    double m_dblRetenShare = 100.00;        // 数量比例
    double m_dblOverRetenAmount = 0.00;    //溢额分得金额
    double m_dblOverRetenPremium = 0.00;  //溢额分得保费
    double m_dblOverRetenShare = 0.00;        // 数量比例

    int serialNoShare = 0;
    int serialNotrial = 0;
    boolean firstEnterOverShare = true;
    double m_dblMuchOverRetenAmount = 0.00;    //累计溢额分得金额
    double m_dblMuchOverRetenPremium = 0.00;  //累计溢额分得保费
    double m_dblMuchOverRetenShare = 100.00;        // 累计溢额分得数量比例
    double m_dblMuchRetenAmount = 0.00;    //累计保留分剩余金额
    double m_dblMuchRetenPremium = 0.00;  //累计保留分剩余保费
    double m_dblMuchRetenShare = 100.00;
    double m_dblAddOverReAmount = 0.00;
    double m_dblAddOverRePremium = 0.00;
    double m_dblAddOverShareRate = 0.00;

    //累计的临分分得金额、保费、和溢额临分分得
    double m_dblMuchAllOverReAmount = 0.00;
    double m_dblMuchAllOverRePremium = 0.00;
    double m_dblMuchAllOverShareRate = 0.00;

    //保留分合同的追加金额
    double m_dblAppendRetentionAmount = 0;//追加的保留分额
    double m_dblAppendRetentionPremium = 0;//追加的保留分保费
    double m_dblAppendRetentionShare = 0;//追加的保留分数量

/*溢额分计算
         prpTmainDto -PrpTmainDto    投保单/保单号
         PrpTdangerUnitDto -PrpTdangerUnitDto  危险单位信息
         treatyNo -String  合同号
         treatyType -String 合同类型
         dbManager -DBManager  数据库连接
  */
    public void OverShare(PrpTmainDto prpTmainDto, PrpTdangerUnitDto prpTdangerUnitDto, String treatyNo, String treatyType,DBManager dbManager) throws Exception {
        DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
        DBFhRisk dbFhRisk = new DBFhRisk(dbManager);
        DBFhSection dbFhSection = new DBFhSection(dbManager);
        DBPrpTreinsShare dbPrpTreinsShare = new DBPrpTreinsShare(dbManager);
        DBPrpTreinstrial dbPrpTreinstrial = new DBPrpTreinstrial(dbManager);
        FhRiskDto fhRiskDto = null;
        FhSectionDto fhSectionDto = null;
        PrpTreinstrialDto prpTreinstrialDto = new PrpTreinstrialDto();
        PrpTreinsShareDto prpTreinsShareDto = new PrpTreinsShareDto();
        BLPubRateAction blpubRateAction = new BLPubRateAction();
        FhTreatyDto fhTreatyDto = null;
        String strCondition = "";
        double dblAllOverReAmount = 0.00;  		//  临分合同获得的金额
        double dblAllOverRePremium = 0.00;   	//  临分合同获得的保费
        double dblAllOverShareRate = 0.00;   	//  临分合同获得的份额
        double dblAllOverCommission = 0.00;   	//  临分合同获得的手续费

        double dblOverReAmount = 0.00;  		// 溢额合同获得的金额
        double dblOverRePremium = 0.00;   	// 溢额合同获得的保费
        double dblOverShareRate = 0.00;   	// 溢额合同获得的份额
        double dblOverCommRate = 0.00;        // 溢额合同获得的手续费比例
        double dblOverCommission = 0.00;   	// 溢额合同获得的手续费

        double retentionValue = 0.00;         //自留额
        String retCurrency = "";          // 自留额货币代码
        String riskCode = "";
        String currency = "";
        double dblBaseAmount = 0.00;          // 原始留存金额
        double dblBasePremium = 0.00;  		//  原始留存保费

        double limitValue = 0.00;         //限额
        double lines = 0.00;          // 线数
        double coinsLimitRate = 0.00;          //共保控制比例
        double partLimitRate = 0.00;          //份数限额比例
        double inLimitRate = 0.00;          //赔款转分保中临分合同部分的赔款比例

        int itemCount = 0;
        String itemKind = "";                  //  级别代码
        String exItemFlag = "";                  //  特殊级别代码
        String sectionNo = "";          //  分层
        double dblOverRetenAmount = 0.00;  	// 剩余溢额合同分掉的金额
        double dblOverRetenPremium = 0.00;   	//  剩余溢额合同分掉的保费
        double dblOverRetenShareRate = 0.00;             //   剩余溢额合同的份额

        double treatyRetentionValue = 0.00;		//      保险人自留数溢额所占比例
        double overShareRate = 0.00;

        ArrayList fhRiskList = new ArrayList();
        String proposalNo = "";
        String strUwYear = "";
        String treatyCurrency = "";
        double exchRate = 0.00;
        BLPrpTdangerCoinsAction m_blPrpTdangerCoinsAction = new BLPrpTdangerCoinsAction();
        Collection prpTdangerCoinsDtoList = null;
        Iterator iterator = null;
        PrpTdangerCoinsDto prpTdangerCoinsDto = null;

        // The underwriting year is the first four characters of the start date's string form.
        strUwYear = prpTmainDto.getStartDate().toString().substring(0, 4);
        currency = prpTdangerUnitDto.getCurrency();
        //有共保信息时累计共保类型为1、2的金额和保费，否则取危险单位的金额和保费
        if(prpTdangerCoinsDtoList != null && prpTdangerCoinsDtoList.size() > 0)
        {
        	iterator = prpTdangerCoinsDtoList.iterator();
        	while(iterator.hasNext())
        	{
        		prpTdangerCoinsDto = (PrpTdangerCoinsDto) iterator.next();
        		if(prpTdangerCoinsDto.getCoinsType().equals("1") || prpTdangerCoinsDto.getCoinsType().equals("2"))
        		{
        			dblBaseAmount += prpTdangerCoinsDto.getCoinsAmount();
        			// Only coinsurance types 1 and 2 count toward the base, and each premium is
        			// taken net of its MiddleCostFee.
        			dblBasePremium = dblBasePremium + prpTdangerCoinsDto.getCoinsPremium() - prpTdangerCoinsDto.getMiddleCostFee();
        		}
        	}
        }
        else
        {
        	// Without coinsurance rows, the base is the danger unit amount, and the premium is
        	// taken net of DisFee.
        	dblBaseAmount = prpTdangerUnitDto.getAmount();
            dblBasePremium = prpTdangerUnitDto.getPremium() - prpTdangerUnitDto.getDisFee();
        }
        retCurrency = prpTdangerUnitDto.getRetCurrency();
        retentionValue = prpTdangerUnitDto.getRetentionValue();

        proposalNo = prpTmainDto.getProposalNo();

        // A zero retention is treated as CNY. The currency check below then compares CNY with the
        // unit currency.
        if (retentionValue == 0) {
            retCurrency = "CNY";
        }
        // The retention is converted into the danger unit currency at the start-date rate and
        // rounded to 2 decimals.
        if (!(retCurrency.equals(currency))) {
            exchRate = blpubRateAction.getExchangeRate(dbManager, retCurrency, currency, prpTmainDto.getStartDate());
            retentionValue = Double.parseDouble(idecimalFormat.format(retentionValue * exchRate));
        }
        // A retention of zero or less produces no surplus cession and no rows.
        if (retentionValue <= 0.00) {
            return;
        }

        fhTreatyDto = (FhTreatyDto) dbFhTreaty.findByPrimaryKey(treatyNo);
        //ZHflag为1时改用Dumriskcode查找溢额分保表
        riskCode = prpTdangerUnitDto.getRiskCode();
        // When ZHflag is "1", the treaty risk lookup uses Dumriskcode instead of the unit's risk
        // code.
        if (prpTdangerUnitDto.getZHflag().equals("1")) {
            riskCode = prpTdangerUnitDto.getDumriskcode();
        }
        itemKind = prpTdangerUnitDto.getItemKind();

        dblOverCommRate = fhTreatyDto.getCommRate();
        overShareRate = fhTreatyDto.getOverShareRate(); //溢额分保的数量比例
        DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);
        String businessType = prpTdangerUnitDto.getBusinessType();
        ArrayList sectionList = new ArrayList();

        //按当前业务的险别品质或全部品质(99)查找分险
        strCondition = "treatyNo ='" + quoteLiteral(treatyNo) + "' and RiskCode = '" + quoteLiteral(riskCode) + "' and (businesstype = '" + quoteLiteral(businessType)+"' or businesstype = '99' )";
        sectionList = (ArrayList) dbFhRisk.findByConditions(strCondition);
        // Only the first matching risk row supplies the section. If nothing matches, the method
        // does nothing.
        if (sectionList.size() > 0) {
            fhRiskDto = (FhRiskDto) sectionList.get(0);
            sectionNo = fhRiskDto.getSectionNo();
            //特殊级别标志为0时不参与溢额分保
            exItemFlag = prpTdangerUnitDto.getFlag();
            // Only the first character of the flag is tested. An empty flag passes through
            // unchanged.
            if (exItemFlag.length() > 0) {
                exItemFlag = exItemFlag.substring(0, 1);
            }
            if (exItemFlag.equals("0"))
                return;
            fhSectionDto = (FhSectionDto) dbFhSection.findByPrimaryKey(treatyNo, sectionNo);
            treatyCurrency = fhSectionDto.getCurrency();
            //取限额和线数
            limitValue = fhSectionDto.getLimitValue();
            lines = fhSectionDto.getLines();
            // The section limit is converted into the unit currency and rounded to 2 decimals.
            if (!(treatyCurrency.equals(currency))) {
                exchRate = blpubRateAction.getExchangeRate(dbManager, treatyCurrency, currency, prpTmainDto.getStartDate());
                limitValue = Double.parseDouble(idecimalFormat.format(limitValue * exchRate));
            }
            // When the remaining retention does not exceed the retention value, nothing is left
            // for the surplus treaty. The running figures move into the over-retention fields, the
            // retention totals are zeroed, and the method returns without writing any share or
            // trial rows.
            if (m_dblRetenAmount <= retentionValue) {

                //仅首次进入时复制保留分数据
                if (firstEnterOverShare) {
                    m_dblOverRetenAmount = m_dblRetenAmount;
                    m_dblOverRetenPremium = m_dblRetenPremium;
                    m_dblOverRetenShare = m_dblRetenShare;
                    firstEnterOverShare = false;
                }
                m_dblMuchOverRetenAmount = m_dblOverRetenAmount;
                m_dblMuchOverRetenPremium = m_dblOverRetenPremium;
                m_dblMuchOverRetenShare = m_dblOverRetenShare  ;
                m_dblRetenAmount = 0.00;
                m_dblRetenPremium = 0.00;
                m_dblRetenShare = 0.00;
                m_dblMuchRetenAmount = 0.00;
                m_dblMuchRetenPremium = 0.00;
                m_dblMuchRetenShare = 0.00;
                return;
            }
            String coinsFlag = "";
            String shareHolderFlag = "";
            String businessFlag = "";

//-------------------------控制金额开始-----------------------------
//判断标志
            coinsFlag = prpTmainDto.getCoinsFlag();//共保标志
            shareHolderFlag = prpTmainDto.getShareHolderFlag();//共保份数标志
            businessFlag = prpTmainDto.getBusinessFlag();

            partLimitRate = fhTreatyDto.getPartLimitRate();
            coinsLimitRate = fhTreatyDto.getCoinsLimitRate();
            inLimitRate = fhTreatyDto.getInLimitRate();

        //赔款转分保的临分合同部分用填写的赔款比例进行计算
            PrpTreinsCededDto prpTreinsCededDto = new PrpTreinsCededDto();
		    DBPrpTreinsCeded dbprpTreinsCeded = new	DBPrpTreinsCeded(dbManager);
		    prpTreinsCededDto = dbprpTreinsCeded.findByPrimaryKey(prpTmainDto.getProposalNo());
		    if(prpTreinsCededDto!=null)
		    {
		    	double outShareRate = prpTreinsCededDto.getOfferedLine();
		    	// The larger of the treaty's in-limit rate and the ceded record's offered line is
		    	// used.
		    	if(outShareRate>inLimitRate){
		    		inLimitRate = outShareRate;
		    	}
		    }

            // Surplus capacity is the retention times the number of lines, rounded to 2 decimals.
            // For example, 200,000 × 5 = 1,000,000.00.
            dblOverReAmount = Double.parseDouble(idecimalFormat.format(retentionValue * lines));
            //计算各个限额
            //处理份数限额
            if (shareHolderFlag.equals("1")) {//当共保份数标志为1时才计算其份数限额
                dblOverReAmount = Double.parseDouble(idecimalFormat.format(dblOverReAmount * partLimitRate / 100));
                limitValue = Double.parseDouble(idecimalFormat.format(limitValue * partLimitRate / 100));
                if (coinsFlag.equals("2")) {
                }
            } else {
                if (coinsFlag.equals("2")) {
                } else if (coinsFlag.equals("1")) {
                }
            }
            //业务标志为1时按临分比例计算限额
            if (prpTmainDto.getBusinessFlag().equals("1")) {
                dblOverReAmount = Double.parseDouble(idecimalFormat.format(dblOverReAmount * inLimitRate / 100));
                limitValue = Double.parseDouble(idecimalFormat.format(limitValue * inLimitRate / 100));
            }

            // This caps the surplus so it takes only what exceeds the retention. For example, with
            // 1,000,000 remaining, a retention of 200,000 and 5 lines, the computed 1,000,000 is
            // cut to 800,000.
            if (dblOverReAmount > (m_dblRetenAmount-retentionValue)) {  //处理超限额问题，获得的金额大于剩余金额
                dblOverReAmount = m_dblRetenAmount-retentionValue;
            }

            double acceptanceAmount = 0;
            String rationType = "";
            boolean acceptFlag = false;
            // Forced acceptance is looked up only for acceptance flags "11" and "10".
            if("11".equals(prpTdangerUnitDto.getAcceptanceFlag())||"10".equals(prpTdangerUnitDto.getAcceptanceFlag())){

            FeoAcceptDangerUnitDto feoAcceptDangerUnitDto = (new DBFeoAcceptDangerUnit(dbManager)).findByPrimaryKey("T",prpTdangerUnitDto.getProposalNo()
                ,prpTdangerUnitDto.getDangerNo(),treatyNo);
            if(feoAcceptDangerUnitDto!=null)
            {//如果是强制分保，则在相应分保部分的金额中加上acceptanceAmount
	            acceptFlag = true;
	            acceptanceAmount = feoAcceptDangerUnitDto.getAcceptanceAmount();
	            // The forced acceptance amount is added after the cap above, so the ceded amount
	            // can exceed the remaining excess.
	            dblOverReAmount += acceptanceAmount;
	            rationType = feoAcceptDangerUnitDto.getRationType();

            }
                       }

         //记录当前值
            m_dblMuchRetenAmount = m_dblRetenAmount;
            m_dblMuchRetenPremium = m_dblRetenPremium;
            m_dblMuchRetenShare = m_dblRetenShare;
            //--------------------------------             计算临分合同分得份数
            //计算比例
            dblAllOverReAmount = dblOverReAmount;
            // The share is a percentage of the base amount, kept to 6 decimals. For example,
            // 800,000 / 2,000,000 gives 40.000000. The premium then follows that share: 50,000 ×
            // 40 / 100 = 20,000.00.
            dblAllOverShareRate = (Double.parseDouble(idecimalFormatSix.format((dblAllOverReAmount / dblBaseAmount) * 100)));
            dblAllOverRePremium = Double.parseDouble(idecimalFormat.format(dblBasePremium * dblAllOverShareRate / 100));
            dblAllOverCommission = Double.parseDouble(idecimalFormat.format(dblAllOverRePremium * dblOverCommRate / 100));
//计算累计的金额、保费
            m_dblMuchAllOverReAmount = dblAllOverReAmount;
            m_dblMuchAllOverRePremium = dblAllOverRePremium;
            m_dblMuchAllOverShareRate = dblAllOverShareRate;

//--------------按溢额分保的数量比例计算溢额分得的金额、份额和保费

            dblOverReAmount = dblOverReAmount * overShareRate / 100;
            dblOverShareRate = (dblAllOverShareRate) * overShareRate / 100;
            dblOverRePremium = (dblAllOverRePremium) * overShareRate / 100;
            dblOverCommission = Double.parseDouble(idecimalFormat.format(dblOverRePremium * dblOverCommRate / 100));
            //--------------------------------             计算剩余金额保留分分额


            //计算剩余金额
            dblOverRetenShareRate = (Double.parseDouble(idecimalFormatSix.format((retentionValue / dblBaseAmount) * 100)));
            dblOverRetenAmount = retentionValue;
            dblOverRetenPremium = Double.parseDouble(idecimalFormat.format(dblBasePremium * dblOverRetenShareRate / 100));
            //累计存储金额
            m_dblAddOverReAmount+=Str.round(dblOverReAmount, 6);
            m_dblAddOverRePremium+=Str.round(dblOverRePremium, 6);
            m_dblAddOverShareRate+=Str.round(dblOverShareRate, 6) ;

            m_dblOverRetenAmount = dblOverRetenAmount;
            m_dblOverRetenPremium = dblOverRetenPremium;
            m_dblOverRetenShare = dblOverRetenShareRate;
            //记录当前值
            m_dblMuchOverRetenAmount = m_dblOverRetenAmount;
            m_dblMuchOverRetenPremium = m_dblOverRetenPremium;
            m_dblMuchOverRetenShare = m_dblOverRetenShare;
            //从追加的保留分中扣减溢额分得部分
            m_dblAppendRetentionAmount -= Str.round( dblOverReAmount, 2);
            m_dblAppendRetentionPremium -= Str.round( dblOverRePremium, 2);
            m_dblAppendRetentionShare -= Str.round( dblOverShareRate, 6);

//-----------------PRPREINSSHARE-----------------------------------------------------------------------------------------------------------------


            prpTreinsShareDto = new PrpTreinsShareDto();
            prpTreinsShareDto.setProposalNo(proposalNo);
            prpTreinsShareDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
            // The serial counters are instance fields, so rows from successive calls on one
            // instance are numbered in sequence. A new instance starts again at 0.
            prpTreinsShareDto.setSerialNo(serialNoShare++);
            // The reins mode is "2" followed by the treaty type. The trial row must use the same
            // value.
            prpTreinsShareDto.setReinsMode("2" + treatyType);
            prpTreinsShareDto.setTreatyNo(treatyNo);
            prpTreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
            prpTreinsShareDto.setSectionNo(sectionNo);
            prpTreinsShareDto.setShareRate(dblOverShareRate);
            prpTreinsShareDto.setCurrency(currency);
            prpTreinsShareDto.setAmount(dblOverReAmount);
            prpTreinsShareDto.setPremium(dblOverRePremium);
            prpTreinsShareDto.setCommRate(dblOverCommRate);
            prpTreinsShareDto.setCommission(dblOverCommission);
            prpTreinsShareDto.setCurrencyFlag("0");
            prpTreinsShareDto.setRemarks("");
            //--------------------------------             计算应分摊的强制分保部分
            prpTreinsShareDto.setAcceptanceAmount(acceptanceAmount * overShareRate / 100);

            // The flag is "00" without forced acceptance, "11" when the ration type is L, and "10"
            // otherwise. The trial row uses the same mapping.
            if (!acceptFlag)
	            prpTreinsShareDto.setFlag("00");
            else if(rationType.equals("L"))
            {
                prpTreinsShareDto.setFlag("11");
            }
            else {
                prpTreinsShareDto.setFlag("10");
            }


//-----------------PrpTreinstrial-----------------------------------------------------------------------------------------------------------------

            prpTreinstrialDto = new PrpTreinstrialDto();
            prpTreinstrialDto.setProposalNo(proposalNo);
            prpTreinstrialDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
            prpTreinstrialDto.setSerialNo(serialNotrial++);
            prpTreinstrialDto.setDangerDesc(prpTdangerUnitDto.getDangerDesc());
            prpTreinstrialDto.setReinsMode("2" + treatyType);
            prpTreinstrialDto.setTreatyNo(treatyNo);
            prpTreinstrialDto.setSectionNo(sectionNo);
            prpTreinstrialDto.setShareRate(dblOverShareRate);
            prpTreinstrialDto.setCurrency(currency);
            prpTreinstrialDto.setAmount(dblOverReAmount);
            prpTreinstrialDto.setPremium(dblOverRePremium);
            prpTreinstrialDto.setCommission(dblOverCommission);

             prpTreinstrialDto.setAcceptanceAmount(acceptanceAmount * overShareRate / 100);
            if (!acceptFlag)
	            prpTreinstrialDto.setFlag("00");
            else if(rationType.equals("L"))
            {
                prpTreinstrialDto.setFlag("11");
            }
            else {
                prpTreinstrialDto.setFlag("10");
            }
            // The trial row is inserted before the share row, both through the same DBManager. A
            // failure on the second insert leaves the first unless the caller's transaction undoes
            // it.
            dbPrpTreinstrial.insert(prpTreinstrialDto);
            dbPrpTreinsShare.insert(prpTreinsShareDto);

            //从累计保留分中扣减本次合同分得的临分部分和剩余溢额部分
            m_dblMuchRetenAmount= m_dblMuchRetenAmount - dblAllOverReAmount - dblOverRetenAmount;
            m_dblMuchRetenPremium = m_dblMuchRetenPremium - dblAllOverRePremium - dblOverRetenPremium;
            m_dblMuchRetenShare=m_dblMuchRetenShare - dblAllOverShareRate - dblOverRetenShareRate;

        }    // end if

        return;
    }// end OverShare

    /**
     * This doubles single quotes for use inside an SQL string literal and returns null for null.
     */
    private static String quoteLiteral(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("'", "''");
    }

}
