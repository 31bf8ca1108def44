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
 * Stateful calculator: the m_ fields carry remaining and retained amounts from one OverShare call
 * to the next, so use one instance per danger-unit sequence and set the remaining amounts before
 * the first call. The serial counters also continue across calls.
 */
public class BLReinsDutyTrialMuchAction {
    /**
     * Values are rounded by formatting to a string and parsing it back. For example, 912.3449
     * becomes "912.34" and then 912.34. The six-decimal formatter does the same for percentages.
     */
    DecimalFormat idecimalFormat = new DecimalFormat("0.00");  //保留2位小数
    DecimalFormat idecimalFormatSix = new DecimalFormat("0.000000");

    double       m_dblRetenAmount         = 0;              //--保险金额   剩余保险金额
    double       m_dblRetenLimitAmount    = 0;              //--责任限额   剩余责任限额
    double       m_dblRetenPremium        = 0;              //--保费
    double       m_dblRetenShare          = 100;            //--份额
    
    double       m_dblOverRetenAmount     = 0;              //--超赔自留额 超赔留存
    double       m_dblOverRetenLimitAmount= 0;              //--超赔
    double       m_dblOverRetenPremium    = 0;
    double       m_dblOverRetenShare      = 0;
        
    int          serialNoShare            = 0;
    int          serialNotrial            = 0;
    boolean      firstEnterOverShare      = true;           //是否首次进入超赔的计算
    
    double       m_dblMuchOverRetenLimitAmount = 0;          //历次超赔后自留额
    double       m_dblMuchOverRetenAmount      = 0;
    double       m_dblMuchOverRetenPremium     = 0;
    double       m_dblMuchOverRetenShare       = 100;
    
    double       m_dblMuchRetenLimitAmount = 0;             //历次超赔后剩余额
    double       m_dblMuchRetenAmount      = 0;
    double       m_dblMuchRetenPremium     = 0;
    double       m_dblMuchRetenShare       = 100;
    
    double       m_dblAddOverReLimitAmount = 0;             //超赔合计
    double       m_dblAddOverReAmount      = 0;
    double       m_dblAddOverRePremium     = 0;
    double       m_dblAddOverShareRate     = 0;
    
    double       m_dblMuchAllOverReLimitAmount =0;         //本次超赔分出总额
    double       m_dblMuchAllOverReAmount      =0;
    double       m_dblMuchAllOverRePremium     =0;
    double       m_dblMuchAllOverShareRate     =0;

    double        m_dblAppendRetentionLimitAmount = 0;          //剩余便是自留
    double        m_dblAppendRetentionAmount     = 0;
    double        m_dblAppendRetentionPremium    = 0;
    double        m_dblAppendRetentionShare      = 0;

          
    public void OverShare(PrpTmainDto prpTmainDto, PrpTdangerUnitDto prpTdangerUnitDto, String treatyNo,
                String treatyType, DBManager dbManager) throws Exception {
        //超赔分保

        DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
        DBFhRisk dbFhRisk = new DBFhRisk(dbManager);
        DBFhSection dbFhSection = new DBFhSection(dbManager);
        DBPrpTreinsShare dbPrpTreinsShare=new DBPrpTreinsShare(dbManager);
        DBPrpTreinstrial dbPrpTreinstrial=new DBPrpTreinstrial(dbManager);
        FhRiskDto fhRiskDto = null;
        FhSectionDto fhSectionDto = null;
        PrpTreinstrialDto prpTreinstrialDto = new PrpTreinstrialDto();
        PrpTreinsShareDto prpTreinsShareDto = new PrpTreinsShareDto();
        BLPubRateAction blPubRateAction = new BLPubRateAction();
        FhTreatyDto fhTreatyDto = null;
        String strCondition="";       
        double dblAllOverReLimitAmount=0;
        double dblAllOverReAmount=0;
        double dblAllOverRePremium=0;
        double dblAllOverShareRate=0;
        double dblAllOverCommission=0;
        double dblOverReAmount=0;                // 分出责任金额
        double dblOverReLimitAmount=0;          //分出责任限额
        double dblOverRePremium=0;              //分出责任保费
        double dblOverShareRate=0;              //计入再保合约的份额
        double dblOverCommRate=0;               //超赔佣金比例
        double dblOverCommission=0;             //再保佣金

        double retentionValue=0;                //合约自留额金额
        String retCurrency="";                //合约自留额币别
        String riskCode="";                   //险种
        String currency="";                   //币别
        double dblBaseAmount=0;               //基础保险金额
        double dblBaseLimitAmount=0;              //基础责任限额
        double dblBasePremium=0;                  //基础保费
        double limitValue=0;                      //合约每险次限额
        double lines=0;                   //合约线数
        double coinsLimitRate=0;                //合约共保限额比例
        double partLimitRate=0;                 //合约份额限额比例
        double  inLimitRate=0;                  //分入限额比例
        int    itemCount=0;
        String itemKind="";               //险别
        String exItemFlag="";           //危险单位标志首位
        String sectionNo="";            //合约分部号   
        double dblOverRetenAmount=0;                    //超赔自留额 超赔留存
        double dblOverRetenLimitAmount=0;
        double dblOverRetenPremium=0;     
        double dblOverRetenShareRate=0;        //自留比例
        double overShareRate=0;           //超赔比例
        
        double treatyRetentionValue=0;        //超赔合约自留
        ArrayList currentList = new ArrayList();
        String proposalNo="";            //投保单号
        String strUwYear="";              //业务年度

        String treatyCurrency="";         //合约分部币种
        double exchRate=0;                //汇率

        BLPrpTdangerCoinsAction blPrpTdangerCoinsAction=new BLPrpTdangerCoinsAction();
        Collection prpTdangerCoinsDtoList=null;
        Iterator iterator=null;
        PrpTdangerCoinsDto prpTdangerCoinsDto=null;
        
        //--业务年度取保险起期的年份
        strUwYear=prpTmainDto.getStartDate().toString().substring(0,4);
        
        currency=prpTdangerUnitDto.getCurrency();
        dblBaseAmount=prpTdangerUnitDto.getAmount();
        dblBaseLimitAmount=prpTdangerUnitDto.getLimitAmount();
        dblBasePremium=prpTdangerUnitDto.getPremium()-prpTdangerUnitDto.getDisFee();
        retCurrency=prpTdangerUnitDto.getRetCurrency();
        retentionValue=prpTdangerUnitDto.getRetentionValue();
        proposalNo =prpTmainDto.getProposalNo();
        
        //--获取自留额币别及汇率
        if(retentionValue==0)      //自留额为0时按人民币
            retCurrency="CNY";
        if (!retCurrency.equals(currency)) {
            exchRate=blPubRateAction.getExchangeRate(dbManager,retCurrency,currency,prpTmainDto.getStartDate());   //自留额折算为危险单位币别
            // Converts the retention into the danger unit's currency, rounded to 2 decimals. For
            // example, 1,000,000 at rate 0.912345 gives 912,345.00.
            retentionValue=Double.parseDouble(idecimalFormat.format(retentionValue*exchRate));
        }
        
        // Returning here writes no rows and leaves every m_ field as it was.
        if (retentionValue<=0)   //自留额为0，不做超赔
            return;

        //--获取合约及合约分部
        fhTreatyDto =dbFhTreaty.findByPrimaryKey(treatyNo);
        riskCode=prpTdangerUnitDto.getRiskCode();
        itemKind=prpTdangerUnitDto.getItemKind();
        dblOverCommRate=fhTreatyDto.getCommRate();  //超赔佣金比例
        overShareRate=fhTreatyDto.getOverShareRate();    //超赔比例
        DBFhExItemKind dbFhExItemKind =new DBFhExItemKind(dbManager);
        
        fhRiskDto=null;
        ArrayList oneFhRiskrecord=new ArrayList();
        // 单引号转义，防止条件拼接被注入
        strCondition="treatyNo ='"+(treatyNo == null ? null : treatyNo.replace("'", "''"))
                +"' and RiskCode = '"+(riskCode == null ? null : riskCode.replace("'", "''"))+"'";
        oneFhRiskrecord=(ArrayList )dbFhRisk.findByConditions(strCondition);  //查出合约下该险种的记录
        // Only the first risk record for this treaty and risk code is used. If none exists, the
        // call returns with no state change.
        if (oneFhRiskrecord.size()>0){
            fhRiskDto=(FhRiskDto)oneFhRiskrecord.get(0);
            sectionNo=fhRiskDto.getSectionNo();
                exItemFlag=prpTdangerUnitDto.getFlag();
                // Guards against an empty flag before taking its first character. A first
                // character of "0" ends the call with no state change.
                if (exItemFlag.length()>0){
                    exItemFlag=exItemFlag.substring(0,1);
                }
                if( exItemFlag.equals("0") ){
                    return;
                }
                fhSectionDto=dbFhSection.findByPrimaryKey(treatyNo,sectionNo);
                treatyCurrency= fhSectionDto.getCurrency();   //合约分部币别
                limitValue=fhSectionDto.getLimitValue();               //合约每险次限额金额
                lines=fhSectionDto.getLines();                         //合约线数
                // The per-event limit is converted into the danger unit's currency, the same way
                // as the retention.
                if (!treatyCurrency.equals(currency)) {
                    exchRate=blPubRateAction.getExchangeRate(dbManager,treatyCurrency,currency,prpTmainDto.getStartDate());   //限额折算为危险单位币别
                    limitValue=Double.parseDouble(idecimalFormat.format(limitValue*exchRate));
                }
        }else{
                return ;
        }
        
        //--剩余限额不超过自留额时，不再分出，只记录自留
        if (m_dblRetenLimitAmount<=retentionValue){
            // After the first snapshot, later calls keep the retention already recorded instead of
            // overwriting it with zeros.
            if (firstEnterOverShare){       //第一次进入超赔
                m_dblOverRetenLimitAmount=m_dblRetenLimitAmount;
                m_dblOverRetenAmount=m_dblRetenAmount;
                m_dblOverRetenPremium=m_dblRetenPremium;
                m_dblOverRetenShare=m_dblRetenShare;
                firstEnterOverShare =false;
            }
            //--记录 历次超赔后的自留额
            m_dblMuchOverRetenLimitAmount=m_dblOverRetenLimitAmount;
            m_dblMuchOverRetenAmount=m_dblOverRetenAmount;
            m_dblMuchOverRetenPremium=m_dblOverRetenPremium;
            m_dblMuchOverRetenShare=m_dblOverRetenShare;
            
            //--清空 剩余留存
            m_dblRetenLimitAmount=0;
            m_dblRetenAmount=0;
            m_dblRetenPremium=0;
            m_dblRetenShare=0;
            //--清空 历次超赔后剩余额
            m_dblMuchRetenLimitAmount=0;
            m_dblMuchRetenAmount=0;
            m_dblMuchRetenPremium=0;
            m_dblMuchRetenShare=0;
            
            return;
        }
        
        String coinsFlag = "";
        String shareHolderFlag = "";
        String businessFlag = "";
        coinsFlag = prpTmainDto.getCoinsFlag();
        shareHolderFlag = prpTmainDto.getShareHolderFlag();
        businessFlag = prpTmainDto.getBusinessFlag();
        partLimitRate = fhTreatyDto.getPartLimitRate();
        coinsLimitRate = fhTreatyDto.getCoinsLimitRate();
        inLimitRate = fhTreatyDto.getInLimitRate();
        PrpTreinsCededDto prpTreinsCededDto = new PrpTreinsCededDto();
        DBPrpTreinsCeded dbprpTreinsCeded = new DBPrpTreinsCeded(dbManager);
        prpTreinsCededDto = dbprpTreinsCeded.findByPrimaryKey(prpTmainDto.getProposalNo());
        if(prpTreinsCededDto != null){
            double outShareRate = prpTreinsCededDto.getOfferedLine();
            //--分出记录的比例大于合约分入限额比例时，取较大者
            if(outShareRate > inLimitRate){
                inLimitRate = outShareRate;
            }
        }
        
        //--超赔分出限额 = 自留额 * 线数
        dblOverReLimitAmount=Double.parseDouble(idecimalFormat.format(retentionValue*lines));
        
        if (shareHolderFlag.equals("1")) {
            dblOverReAmount=Double.parseDouble(idecimalFormat.format(dblOverReAmount*partLimitRate/100));
            limitValue=Double.parseDouble(idecimalFormat.format(limitValue*partLimitRate /100));
            if (coinsFlag.equals("2")) {
            }
        } else if (!coinsFlag.equals("2") && coinsFlag.equals("1")) {
        }
        
        if (prpTmainDto.getBusinessFlag().equals("1")) { //--分入业务
            dblOverReAmount=Double.parseDouble(idecimalFormat.format(dblOverReAmount*inLimitRate/100));
            limitValue=Double.parseDouble(idecimalFormat.format(limitValue*inLimitRate/100));
        }
        
        //--分出限额不超过剩余限额减去自留额
        if (dblOverReLimitAmount>m_dblRetenLimitAmount-retentionValue){
            dblOverReLimitAmount=m_dblRetenLimitAmount-retentionValue;
        }
        
        //--记录 分保前留存
        m_dblMuchRetenLimitAmount=m_dblRetenLimitAmount;
        m_dblMuchRetenAmount=m_dblRetenAmount;
        m_dblMuchRetenPremium=m_dblRetenPremium;
        m_dblMuchRetenShare=m_dblRetenShare;
        
   		double acceptanceAmount = 0;
   		String rationType = "";
   		boolean acceptFlag = false;
    	//--接受业务需把接受的分出限额加进去
		if ("11".equals(prpTdangerUnitDto.getAcceptanceFlag()) || "10".equals(prpTdangerUnitDto.getAcceptanceFlag())){
			DBFeoAcceptDangerUnit dbFeoAcceptDangerUnit = new DBFeoAcceptDangerUnit(dbManager);
			FeoAcceptDangerUnitDto feoAcceptDangerUnitDto = dbFeoAcceptDangerUnit.findByPrimaryKey("T",prpTdangerUnitDto.getProposalNo(),prpTdangerUnitDto.getDangerNo(),treatyNo);
			if (feoAcceptDangerUnitDto != null) {
				acceptFlag = true;
				acceptanceAmount = feoAcceptDangerUnitDto.getAcceptanceAmount();
				// The accepted amount is added after the cap at line 262, so the total ceded can
				// exceed the remaining limit minus the retention.
				dblOverReLimitAmount += acceptanceAmount;
				rationType = feoAcceptDangerUnitDto.getRationType();
			}
		}		
		
        dblAllOverReLimitAmount=dblOverReLimitAmount;
        // The ceded share as a percentage of the base limit, to 6 decimals. For example, 2,000,000
        // / 10,000,000 gives 20.000000. A zero base limit gives Infinity or NaN here, which the
        // parse does not accept.
        dblAllOverShareRate=Double.parseDouble(idecimalFormatSix.format(dblAllOverReLimitAmount/dblBaseLimitAmount*100));  //保留6位小数
        dblAllOverRePremium= Double.parseDouble(idecimalFormat.format(dblBasePremium*dblAllOverShareRate/100));       // 分出责任保费
        // Unlike premium, the ceded amount is not rounded here.
        dblAllOverReAmount= dblBaseAmount*dblAllOverShareRate/100;   // 分出责任金额
        dblAllOverCommission= Double.parseDouble(idecimalFormat.format(dblAllOverRePremium*dblOverCommRate/100));    // 再保佣金
        
        //--记录 本次超赔分出总额
        m_dblMuchAllOverReLimitAmount=dblAllOverReLimitAmount;
        m_dblMuchAllOverReAmount=dblAllOverReAmount;
        m_dblMuchAllOverRePremium=dblAllOverRePremium;
        m_dblMuchAllOverShareRate=dblAllOverShareRate;

        
        //--超赔份额 = 超赔比例 * 分出总额
        dblOverReLimitAmount=dblOverReLimitAmount*overShareRate/100;
        dblOverShareRate=dblAllOverShareRate*overShareRate/100;
        dblOverRePremium=dblAllOverRePremium*overShareRate/100;
        dblOverReAmount=dblAllOverReAmount*overShareRate/100;
        dblOverCommission=Double.parseDouble(idecimalFormat.format(dblOverRePremium*dblOverCommRate/100));    // 再保佣金
        
        //--dblOverRetenShareRate：自留额占基础责任限额的百分比
        dblOverRetenShareRate=Double.parseDouble(idecimalFormatSix.format((retentionValue/dblBaseLimitAmount*100)));//保留6位小数
        
        dblOverRetenLimitAmount=retentionValue;      //合约自留额金额
        dblOverRetenAmount=Double.parseDouble(idecimalFormat.format(dblBaseAmount*dblOverRetenShareRate/100));
        dblOverRetenPremium=Double.parseDouble(idecimalFormat.format(dblBasePremium*dblOverRetenShareRate/100));
        
        // Running totals across calls, with each addend rounded to 6 decimals.
        m_dblAddOverReLimitAmount= m_dblAddOverReLimitAmount+ Str.round(dblOverReLimitAmount,6);
        m_dblAddOverReAmount= m_dblAddOverReAmount+Str.round(dblOverReAmount,6);
        m_dblAddOverRePremium=m_dblAddOverRePremium+Str.round(dblOverRePremium,6);
        m_dblAddOverShareRate=m_dblAddOverShareRate+Str.round(dblOverShareRate,6);
        
        //--记录 分保后自留额
        m_dblOverRetenLimitAmount=dblOverRetenLimitAmount;
        m_dblOverRetenAmount=dblOverRetenAmount;
        m_dblOverRetenPremium=dblOverRetenPremium;
        m_dblOverRetenShare=dblOverRetenShareRate;
        
        //--记录 历次超赔后的自留额
        m_dblMuchOverRetenLimitAmount=m_dblOverRetenLimitAmount;
        m_dblMuchOverRetenAmount=m_dblOverRetenAmount;
        m_dblMuchOverRetenPremium=m_dblOverRetenPremium;
        m_dblMuchOverRetenShare=m_dblOverRetenShare;
        
        // Subtracts this treaty's share from the running retention. Amounts are rounded to 2
        // decimals and the share rate to 6.
        m_dblAppendRetentionLimitAmount=m_dblAppendRetentionLimitAmount - Str.round(dblOverReLimitAmount,2);
        m_dblAppendRetentionAmount= m_dblAppendRetentionAmount -Str.round(dblOverReAmount,2);
        m_dblAppendRetentionPremium= m_dblAppendRetentionPremium  -Str.round(dblOverRePremium,2);
        m_dblAppendRetentionShare=m_dblAppendRetentionShare-Str.round(dblOverShareRate,6);
        
        //--添加分保责任明细(PrpTreinsShare)
            prpTreinsShareDto = new PrpTreinsShareDto();
            prpTreinsShareDto.setProposalNo(proposalNo);
            prpTreinsShareDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
            // Serial numbers start at 0 for each instance and are post-incremented, so each
            // inserted row gets the next number.
            prpTreinsShareDto.setSerialNo(serialNoShare++);
            // The reinsurance mode is "2" followed by the treaty type passed in.
            prpTreinsShareDto.setReinsMode("2"+ treatyType );  //--超赔
            prpTreinsShareDto.setTreatyNo(treatyNo);
            prpTreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
            prpTreinsShareDto.setSectionNo(sectionNo);       //合约分部号
            prpTreinsShareDto.setShareRate(dblOverShareRate);
            prpTreinsShareDto.setCurrency(currency);
            prpTreinsShareDto.setAmount(dblOverReAmount);
            prpTreinsShareDto.setLimitAmount(dblOverReLimitAmount);
            prpTreinsShareDto.setPremium(dblOverRePremium);
            prpTreinsShareDto.setCommRate(dblOverCommRate);
            prpTreinsShareDto.setCommission(dblOverCommission);
            prpTreinsShareDto.setCurrencyFlag("0");
            prpTreinsShareDto.setRemarks("");
            // The accepted amount is scaled by the same overShareRate as the other ceded figures.
            prpTreinsShareDto.setAcceptanceAmount(acceptanceAmount*overShareRate/100);
            // Flag "00" means no acceptance record was found, "11" means ration type "L", and any
            // other ration type gives "10".
            if (!acceptFlag) {
            	prpTreinsShareDto.setFlag("00");
            } else {
                if (rationType.equals("L")) {
                	prpTreinsShareDto.setFlag("11");
                } else {
                	prpTreinsShareDto.setFlag("10");//接受业务
                }
            }
        
            //--添加分保试算信息(PrpTReInstrial)
            prpTreinstrialDto = new PrpTreinstrialDto();
            prpTreinstrialDto.setProposalNo(proposalNo);
            prpTreinstrialDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
            prpTreinstrialDto.setSerialNo(serialNotrial++);
            prpTreinstrialDto.setDangerDesc(prpTdangerUnitDto.getDangerDesc());
            prpTreinstrialDto.setReinsMode("2"+ treatyType );  //--超赔
            prpTreinstrialDto.setTreatyNo(treatyNo);
            prpTreinstrialDto.setSectionNo(sectionNo);            //合约分部号
            prpTreinstrialDto.setShareRate(dblOverShareRate);
            prpTreinstrialDto.setCurrency(currency);
            prpTreinstrialDto.setAmount(dblOverReAmount);
            prpTreinstrialDto.setLimitAmount(dblOverReLimitAmount);
            prpTreinstrialDto.setPremium(dblOverRePremium);
            prpTreinstrialDto.setCommission(dblOverCommission);
            prpTreinstrialDto.setAcceptanceAmount(acceptanceAmount*overShareRate/100);
            if (!acceptFlag){
            	prpTreinstrialDto.setFlag("00");
            } else {
                if (rationType.equals("L")) {
                	prpTreinstrialDto.setFlag("11");
                } else {
                	prpTreinstrialDto.setFlag("10");//接受业务
                }
            }
            // The trial row is inserted before the share row, both through the caller's dbManager.
            // If an insert throws, the m_ fields keep their values from before line 394.
            dbPrpTreinstrial.insert(prpTreinstrialDto);
            dbPrpTreinsShare.insert(prpTreinsShareDto);

            //分保后，从留存中减去本次分出额及自留额
            m_dblMuchRetenLimitAmount=m_dblMuchRetenLimitAmount-dblAllOverReLimitAmount-dblOverRetenLimitAmount;
            m_dblMuchRetenAmount=m_dblMuchRetenAmount-dblAllOverReAmount-dblOverRetenAmount;
            m_dblMuchRetenPremium=m_dblMuchRetenPremium-dblAllOverRePremium-dblOverRetenPremium;
            m_dblMuchRetenShare=m_dblMuchRetenShare-dblAllOverShareRate-dblOverRetenShareRate;

    }
}
