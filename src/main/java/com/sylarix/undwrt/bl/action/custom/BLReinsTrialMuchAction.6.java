package com.sylarix.undwrt.bl.action.custom;

import com.sylarix.prpall.dto.domain.PrpTmainDto;
import com.sylarix.reins.function.insutil.bl.action.custom.BLPubRateAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpTdangerCoinsAction;
import com.sylarix.reins.out.dto.domain.FhRiskDto;
import com.sylarix.reins.out.dto.domain.FhSectionDto;
import com.sylarix.reins.out.dto.domain.FhTreatyDto;
import com.sylarix.reins.out.dto.domain.PrpTdangerCoinsDto;
import com.sylarix.reins.out.dto.domain.PrpTdangerUnitDto;
import com.sylarix.reins.out.dto.domain.PrpTreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpTreinstrialDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhExItemKind;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhRisk;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhSection;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhTreaty;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpTreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpTreinstrial;
import com.sylarix.sysframework.reference.DBManager;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Computes one treaty layer for a risk and writes a matching share row and trial row. It carries
 * the remaining amount, premium, share and serial counters between calls, so an instance holds
 * state across calls.
 */
public class BLReinsTrialMuchAction {

    private static final Log logger = LogFactory.getLog(BLReinsTrialAction.class);

    // 数字格式转换类
    DecimalFormat idecimalFormat = new DecimalFormat("0.00");

    DecimalFormat idecimalFormatSix = new DecimalFormat("0.000000");

    // 预约的余额(分风险的余额)

    // 处理完一条预约剩下的金额
    double m_dblRetenAmount = 0;

    // 处理完一条预约剩下的保费
    double m_dblRetenPremium = 0;

    // 处理完一条预约剩下的责任份额
    double m_dblRetenShare = 100;

    // 预约序号
    int serialNoShare = 0;

    // 试算序号
    int serialNotrial = 0;

    /**
     * @param prpTmainDto       保单数据
     * @param prpTdangerUnitDto 风险数据
     * @param treatyNo          协议号
     * @param treatyType        协议类别
     * @param dbManager         连接参数
     */
    public void openCover(PrpTmainDto prpTmainDto, PrpTdangerUnitDto prpTdangerUnitDto, String treatyNo,
                           String treatyType, DBManager dbManager) throws Exception{
        String riskCode="";

        // 各个资源类
        DBFhTreaty  dbFhTreaty = new DBFhTreaty(dbManager);
        DBFhRisk dbFhRisk = new DBFhRisk(dbManager);
        DBFhSection dbFhSection = new DBFhSection(dbManager);
        DBPrpTreinsShare dbPrpTreinsShare = new DBPrpTreinsShare(dbManager);
        DBPrpTreinstrial dbPrpTreinstrial = new DBPrpTreinstrial(dbManager);
        FhRiskDto fhRiskDto = null;
        FhSectionDto fhSectionDto = null;
        PrpTreinstrialDto prpTreinstrialDto = new PrpTreinstrialDto();
        PrpTreinsShareDto prpTreinsShareDto = new PrpTreinsShareDto();
        BLPubRateAction blPubRate = new BLPubRateAction();
        FhTreatyDto fhTreatyDto = null;

        // 各个计算参数
        String strCondition = "";
        double dblOperCoverReAmount = 0;
        double dblOperCoverRePremium = 0;
        double dblOperCoverShareRate = 0;
        double dblOperCoverCommRate = 0;
        double dblOperCoverCommission = 0;
        String currency = "";
        double dblBaseAmount = 0;
        double dblBasePremium = 0;
        double lowerLimitValue = 0; // 起赔线
        double limitValue = 0;      // 最高赔偿限额
        double exchRate = 0; // 赔偿限额兑换比率
        String treatyCurrency ="";
        int itemCount = 0;  // 累计得到符合条件的标的记录数
        String itemKind = "";  // 符合条件的标的险别
        String exItemFlag = "";   // 是否需要计算的标志
        String sectionNo = "";
        ArrayList sectionList = new ArrayList();

        BLPrpTdangerCoinsAction blPrpTdangerCoinsAction=new BLPrpTdangerCoinsAction();

        Collection prpTdangerCoinsDtoList = null;
        Iterator iterator = null;
        PrpTdangerCoinsDto prpTdangerCoinsDto = null;

        currency = prpTdangerUnitDto.getCurrency(); // 风险的货币
        // 判断是共保业务，还是非共保业务
		if(prpTdangerCoinsDtoList!=null && prpTdangerCoinsDtoList.size()>0){
			iterator = prpTdangerCoinsDtoList.iterator();
			while(iterator.hasNext()){
				prpTdangerCoinsDto = (PrpTdangerCoinsDto)iterator.next();
				if(!prpTdangerCoinsDto.getCoinsType().equals("1") && !prpTdangerCoinsDto.getCoinsType().equals("2") ){
					continue;
				}
				dblBaseAmount += prpTdangerCoinsDto.getCoinsAmount();//保额
				dblBasePremium = dblBasePremium + prpTdangerCoinsDto.getCoinsPremium() - prpTdangerCoinsDto.getMiddleCostFee();//毛保费-手续费
			}
		}else{
			dblBaseAmount = prpTdangerUnitDto.getAmount();//保额
            // The base premium is the gross premium less the fee, and the share rate below is
            // applied to this net figure.
            dblBasePremium = prpTdangerUnitDto.getPremium() - prpTdangerUnitDto.getDisFee();//毛保费-手续费;
		}
        fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);//协议信息
        riskCode = prpTdangerUnitDto.getRiskCode();//险种代码
        // For a flag of "1", the virtual risk code is used for the lookup instead of the real one.
        if(prpTdangerUnitDto.getZHflag().equals("1")){
        	riskCode = prpTdangerUnitDto.getDumriskcode();//虚拟险种
        }
        itemKind = prpTdangerUnitDto.getItemKind();//险别
        DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);
        //业务类型
        String businessType = prpTdangerUnitDto.getBusinessType();
        sectionList = new ArrayList();///首选险别设置
        // 单引号转义，防止拼接条件被篡改
        strCondition = "treatyNo ='"+String.valueOf(treatyNo).replace("'", "''")+"' and RiskCode = '"+String.valueOf(riskCode).replace("'", "''")+"' and (businesstype = '"+ String.valueOf(businessType).replace("'", "''") +"' or businesstype = '99' )";
        sectionList = (ArrayList)dbFhRisk.findByConditions(strCondition);//先找到险别对应的风险参数设置
		if(sectionList.size()>0){
			// When several risk settings match, only the first one returned is used. If none
			// match, nothing is written.
			fhRiskDto = (FhRiskDto)sectionList.get(0);
		}else{
			return;
		}
            //条件满足,获取险别中的对应限制性赔偿以及责任份额,险别固定，可以从FhRisk中获得。
            sectionNo = fhRiskDto.getSectionNo();
            exItemFlag = prpTdangerUnitDto.getFlag();
            // Only the first character of the flag is tested, and an empty flag skips the test.
            // "0" marks a risk that is not ceded.
            if(exItemFlag.length()>0){
           	 exItemFlag = exItemFlag.substring(0, 1);
            }
            if (exItemFlag.equals("0")){
                //判断标的中是否标记为‘不分保标的’
                return;
            }
            // 获得协议的佣金率
            dblOperCoverCommRate = fhTreatyDto.getCommRate();//协议的佣金率
            treatyCurrency = fhSectionDto.getCurrency();//协议币别
            lowerLimitValue = fhSectionDto.getLowerLimitValue();//起赔线
            limitValue = fhSectionDto.getLimitValue();//最高赔偿限额

            // 判断：协议的币种要与险种的币别相同
            if (!treatyCurrency.equals(currency)){
                // Limits are held in the treaty currency and are converted to the risk currency
                // before any comparison with risk amounts. They are rounded to two decimals, so
                // the comparisons below use rounded values.
                exchRate = blPubRate.getExchangeRate(dbManager, treatyCurrency,
                        currency, prpTmainDto.getStartDate());//协议与其他币别兑换比率
                limitValue = Double.parseDouble(idecimalFormat.format(limitValue*exchRate));// 按照汇率进行转换
                lowerLimitValue = Double.parseDouble(idecimalFormat.format(lowerLimitValue*exchRate));
            }

            // A lower limit of 0 disables this check. Otherwise, a risk whose whole amount is
            // below the lower limit is not ceded.
            if (lowerLimitValue > 0 && dblBaseAmount < lowerLimitValue) {
                return;
            }

            // 相当于1／8线，阀值
            if (m_dblRetenAmount <= lowerLimitValue){
                return;
            }

            // The layer is the retained amount above the lower limit, capped at the band width
            // (limitValue - lowerLimitValue). Example: retained 500000, lower limit 100000, limit
            // 300000 gives 400000, which is cut to 200000.
            dblOperCoverReAmount = m_dblRetenAmount - lowerLimitValue; // 按照起赔点扣减
            if (dblOperCoverReAmount > (limitValue - lowerLimitValue)){
                dblOperCoverReAmount = limitValue - lowerLimitValue;
            }

            // The share is the layer as a percentage of the base amount, rounded to six decimals.
            // The premium is then that percentage of the base premium, and the commission is that
            // percentage of the premium, both rounded to two decimals. Example: 200000 of 1000000
            // gives 20.000000. A base premium of 5000 gives 1000.00, and at a 25 commission rate
            // that gives 250.00.
            dblOperCoverShareRate = Double.parseDouble(idecimalFormatSix.format(dblOperCoverReAmount / dblBaseAmount * 100.00));
            dblOperCoverRePremium = Double.parseDouble(idecimalFormat.format(dblBasePremium * dblOperCoverShareRate / 100.0));
            dblOperCoverCommission = Double.parseDouble(idecimalFormat.format(dblOperCoverRePremium * dblOperCoverCommRate / 100.00));

            prpTreinsShareDto.setProposalNo(prpTdangerUnitDto.getProposalNo());
            prpTreinsShareDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
            // Post-increment means the first row takes the current counter value. The counters are
            // instance fields, so serial numbers keep increasing across calls on the same
            // instance.
            prpTreinsShareDto.setSerialNo(serialNoShare++);
            // The mode is "2" with the treaty type appended, and the share row and the trial row
            // carry the same value.
            prpTreinsShareDto.setReinsMode("2"+treatyType);
            prpTreinsShareDto.setTreatyNo(treatyNo);
            prpTreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
            prpTreinsShareDto.setSectionNo(sectionNo);
            prpTreinsShareDto.setShareRate(dblOperCoverShareRate);
            prpTreinsShareDto.setCurrency(currency);
            prpTreinsShareDto.setAmount(dblOperCoverReAmount);
            prpTreinsShareDto.setPremium(dblOperCoverRePremium);
            prpTreinsShareDto.setCommRate(dblOperCoverCommRate);
            prpTreinsShareDto.setCommission(dblOperCoverCommission);
            prpTreinsShareDto.setCurrencyFlag("0");
            prpTreinsShareDto.setRemarks("");
            prpTreinsShareDto.setFlag("00");

            prpTreinstrialDto.setProposalNo(prpTdangerUnitDto.getProposalNo());
            prpTreinstrialDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
            prpTreinstrialDto.setSerialNo(serialNotrial++);
            prpTreinstrialDto.setDangerDesc(prpTdangerUnitDto.getDangerDesc());
            prpTreinstrialDto.setReinsMode("2"+treatyType);
            prpTreinstrialDto.setTreatyNo(treatyNo);
            prpTreinstrialDto.setSectionNo(sectionNo);
            prpTreinstrialDto.setShareRate(dblOperCoverShareRate);
            prpTreinstrialDto.setCurrency(currency);
            prpTreinstrialDto.setAmount(dblOperCoverReAmount);
            prpTreinstrialDto.setPremium(dblOperCoverRePremium);
            prpTreinstrialDto.setCommission(dblOperCoverCommission);
            prpTreinstrialDto.setFlag("00");


            dbPrpTreinsShare.insert(prpTreinsShareDto);
            dbPrpTreinstrial.insert(prpTreinstrialDto);
            // 预约需要扣减的金额
            m_dblRetenAmount = m_dblRetenAmount - dblOperCoverReAmount;
            m_dblRetenPremium = m_dblRetenPremium - dblOperCoverRePremium;
            m_dblRetenShare = m_dblRetenShare - dblOperCoverShareRate;

            if (logger.isDebugEnabled()) {
          	  logger.debug("openCover(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 预约 dblOperCoverShareRate = " + dblOperCoverShareRate);
            }
            
            if (logger.isDebugEnabled()) {
          	  logger.debug("openCover(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 预约 dblOperCoverReAmount = " + dblOperCoverReAmount);
            }
            
            if (logger.isDebugEnabled()) {
          	  logger.debug("openCover(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 预约 dblOperCoverRePremium = " + dblOperCoverRePremium);
            }
            
            if (logger.isDebugEnabled()) {
          	  logger.debug("openCover(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 预约 m_dblRetenShare = " + m_dblRetenShare);
            }
            
            if (logger.isDebugEnabled()) {
          	  logger.debug("openCover(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 预约 m_dblRetenAmount = " + m_dblRetenAmount);
            }
            
            if (logger.isDebugEnabled()) {
          	  logger.debug("openCover(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 预约 m_dblRetenPremium = " + m_dblRetenPremium);
            }
    }

}
