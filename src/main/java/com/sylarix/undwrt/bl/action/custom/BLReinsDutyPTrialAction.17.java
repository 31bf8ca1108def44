package com.sylarix.undwrt.bl.action.custom;
import com.sylarix.prpall.dto.domain.PrpPheadDto;
import com.sylarix.prpall.dto.domain.PrpPmainDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPhead;
import com.sylarix.reins.out.dto.domain.FhTreatyDto;
import com.sylarix.reins.out.dto.domain.PrpCreinsTrialDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerUnitDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsTrialDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhTreaty;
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

public class BLReinsDutyPTrialAction{

	private DecimalFormat idecimalFormat = new DecimalFormat("0.00");
	private DecimalFormat idecimalFormatSix = new DecimalFormat("0.000000");

	double m_dblRetenLimitAmount = 0;
	double m_dblRetenAmount = 0;
	double m_dblRetenPremium = 0;
	double m_dblRetenShare = 100;

    double dangerUnitPrePremium = 0;//危险单位转入的过渡方式下短期率的保费

// 摆布结果：分保限额
    double m_dblOverRetenLimitAmount = 0;
// 摆布结果：分保额
    double m_dblOverRetenAmount = 0;
// 摆布结果：分保费
    double m_dblOverRetenPremium = 0;
//  摆布结果：分出责任表序号
    int serialNoShare = 0;
// 摆布结果：分保试算表序号
    int serialNotrial = 0;

    /**
     * 公式：分保额/限保额=（分保费）/（总保费）=总分保比例
     * @param prpPmainDto
     * @param prpPdangerUnitDto
     * @throws Exception
     */
    public void treatyRetentionNotOverShare(PrpPmainDto prpPmainDto, PrpPdangerUnitDto prpPdangerUnitDto, DBManager dbManager)throws Exception
    {
        //初始化实体类
        DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
        DBPrpCreinsTrial dbPrpCreinsTrial = new DBPrpCreinsTrial(dbManager);
        DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
        DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
        DBPrpPhead dbPrpPhead=new DBPrpPhead(dbManager); 

        PrpPreinsTrialDto prpPreinsTrialDto = new PrpPreinsTrialDto();
        PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();
        PrpCreinsTrialDto  prpCreinsTrialDto= new PrpCreinsTrialDto();
        PrpPheadDto prpPheadDto = new PrpPheadDto();
        FhTreatyDto fhTreatyDto = null;


        Collection prpCreinsTrialList = new ArrayList();
        Collection prpPreinsTrialList = new ArrayList();

        String strCondition = "";
        String strUwYear = "";
        String treatyNo = "";
        String treatyType = "";
        String currency = "";
        String endorseNo = "";
        String policyNo = "";
        ArrayList result = new ArrayList();

        //原保费
        double dblOriginRetenPremium = 0.0;
        //摆布结果：分保限额 总的限额
        double dblTreatyRetenLimitAmount = 0.0;
        //摆布结果：分保额  总的保额
        double dblTreatyRetenAmount = 0.0;
        //摆布结果：分保费  总的保费
        double dblTreatyRetenPremium = 0.0;
        //摆布结果：分保比例  总的分保比例
        double dblTreatyRetenShare = 0.0;
        //一次保费
        double oneRetenPremium = 0.0;
        //二次保费
        double secondRetenPremium = 0.0;

        //总的限额
        double dblBaseLimitAmount = 0.0;
        //总的保额
        double dblBaseAmount = 0.0;
        //总的保费
        double dblBasePremium = 0.0;

        boolean isFirstEndor = false;

        DateTime startDate = new DateTime();
        DateTime validDate= new DateTime();
        DateTime endDate= new DateTime();

        endorseNo = prpPmainDto.getEndorseNo();
        policyNo = prpPmainDto.getPolicyNo();

        prpPheadDto = dbPrpPhead.findByPrimaryKey(endorseNo); //批单

        startDate = prpPmainDto.getStartDate();//总的起始时间
        endDate = prpPmainDto.getEndDate();//总的结束时间
        validDate= prpPheadDto.getValidDate();

        isFirstEndor =isFirstEndor(endorseNo, policyNo, dbManager);

        // Days from the policy start to the endorsement's valid date. This is the elapsed part
        // used in the pro-rata premium split.
        int interDay = DateTime.intervalDay(startDate, 0, validDate, 0);//日之间间隔  总起保时间至批改起保时间间隔的天数
        // The plus one counts both the validity date and the end date. Without it, interDay +
        // insureDay would be one day short of the whole term.
        int insureDay = DateTime.intervalDay(validDate, 0, endDate, 0)+1;// 批改起保时间至终保时间间隔的天数加一

        strUwYear = prpPmainDto.getStartDate().toString().substring(0,4);
        currency = prpPdangerUnitDto.getCurrency();

        dblBaseLimitAmount = prpPdangerUnitDto.getLimitAmount() + prpPdangerUnitDto.getChgLimitAmount(); //本单限额 + 本单变化限额
        dblBaseAmount = prpPdangerUnitDto.getAmount() + prpPdangerUnitDto.getChgAmount();  //本单保额 + 本单变化保额
        // Net premium is the base and changed premium, less both discount fees.
        dblBasePremium = prpPdangerUnitDto.getPremium() + prpPdangerUnitDto.getChgPremium() - prpPdangerUnitDto.getDisFee() - prpPdangerUnitDto.getChgDisFee();

        //取摆布结果的分保限额、分保额和分保费
        dblTreatyRetenLimitAmount = m_dblOverRetenLimitAmount; //计算一次限额返回的结果
        dblTreatyRetenAmount = m_dblOverRetenAmount;
        dblTreatyRetenPremium = m_dblOverRetenPremium;

        //总的分保比例计算
        if (Str.round(dblBaseLimitAmount,2) == 0){  //接收到的溢额主合同总限额为0时
            dblTreatyRetenShare = 0;//分保比例为0
        }
        else{ //接收到的溢额主合同总限额不为0时
            // Ceded limit as a percentage of the total limit, kept to six decimals. For example,
            // 300 of 1000 gives 30.000000. This percentage then scales both the amount and the
            // second premium below.
            dblTreatyRetenShare = Double.parseDouble(idecimalFormatSix.format(dblTreatyRetenLimitAmount/dblBaseLimitAmount*100));
        }
        //获取总比例之后再进行分保费的计算
        if (dblTreatyRetenLimitAmount == 0){
            // This exit comes after the share is computed. When the limit is zero, nothing is
            // written and the premium fields are not reset.
            return;//分保限额为0时，分保额，分保费则为0
        }

        prpPreinsTrialDto = new PrpPreinsTrialDto();
        prpPreinsShareDto = new PrpPreinsShareDto();
        strUwYear = prpPmainDto.getStartDate().toString().substring(0,4);
        currency = prpPdangerUnitDto.getCurrency();
        endorseNo = prpPmainDto.getEndorseNo();
        policyNo = prpPmainDto.getPolicyNo();
        //判断接口有效年度
        if (!new BLReinsAction().ifTreatyValid(strUwYear, dbManager)){//根据摆布年度来判断接口年度
            // If the start-year is not accepted by ifTreatyValid, the current calendar year is
            // used instead.
            strUwYear = String.valueOf(DateTime.current().getYear());//不在接口有效年度中
        }

        //按照起保日期获取有效的合同
        strCondition = " TreatyType = '81' AND stateFlag = '4'  and  SYLARIX_to_date('"+ startDate +"','yyyy-mm-dd') >=startdate "
                +"and SYLARIX_to_date('"+ startDate +"','yyyy-mm-dd')<= enddate ";
        
        result  = (ArrayList)dbFhTreaty.findByConditions(strCondition);  //得到此条合同信息
        if (result.size() > 0){ // 判断获得的总合同信息不为空
            fhTreatyDto = (FhTreatyDto)result.get(0);
            treatyNo = fhTreatyDto.getTreatyNo();//合同号
            treatyType = fhTreatyDto.getTreatyType();//合同类型
            //首次批单生成方案
            if(isFirstEndor){ 
            	strCondition = " policyNo ='" + escapeLiteral(prpPmainDto.getPolicyNo()) +"' and dangerNo = "+prpPdangerUnitDto.getDangerNo()+ " and ReinsMode ='181'";
                prpCreinsTrialList = dbPrpCreinsTrial.findByConditions(strCondition);//得到保单的分保试算结果
                
                Iterator prpCreinsTrialIter=prpCreinsTrialList.iterator();
            	// Only the first matching trial row is read. If none exists, the empty DTO from
            	// line 65 supplies the premium.
            	if(prpCreinsTrialIter.hasNext()){
                    prpCreinsTrialDto=(PrpCreinsTrialDto)prpCreinsTrialIter.next(); 
            	}
                
                // The ceded amount uses the same percentage as the limit, so amount/base amount
                // equals limit/base limit.
                dblTreatyRetenAmount = dblBaseAmount*dblTreatyRetenShare/100;
                
                dblOriginRetenPremium = prpCreinsTrialDto.getPremium();//保单的原分保费
                // Elapsed-time share of the earlier ceded premium. With interDay 90, insureDay 276
                // and an original premium of 1000, this gives 1000*90/366 = 245.90, rounded to two
                // decimals. If both day counts are zero, the divisor is zero.
                oneRetenPremium = Double.parseDouble(idecimalFormat.format(dblOriginRetenPremium*interDay/(insureDay+interDay)));//一次保费：按照总保费的百分比算
                // New premium for the remaining period. The elapsed part of dangerUnitPrePremium
                // is taken out of the current net premium, and the rest is scaled by the share.
                // With base 2000, prePremium 500, 90/366 days and a share of 40, this is
                // (2000-122.95)*0.4 = 750.82.
                secondRetenPremium = Double.parseDouble(idecimalFormat.format((dblBasePremium-dangerUnitPrePremium*interDay/(insureDay+interDay))*dblTreatyRetenShare/100));//二次保费
                //批改类型为14时，分保费取原分保费
                if("14".equals(prpPheadDto.getEndorType())){
                    dblTreatyRetenPremium = dblOriginRetenPremium;
                }
                else{
                    dblTreatyRetenPremium = Double.parseDouble(idecimalFormat.format(oneRetenPremium + secondRetenPremium));
                }
            }
            //非首次批改方案
            else if(!isFirstEndor){ //批改
                PrpPmainDto previousPmainDto=new PrpPmainDto();
                Collection previousEndorseNoList=new ArrayList();
                DBGetPreviousEndorseNo dbGetPreviousEndorseNo=new DBGetPreviousEndorseNo();
                previousEndorseNoList = dbGetPreviousEndorseNo.getPreviousEndorseNo(endorseNo, policyNo, dbManager);
                Iterator endorseNoIter=previousEndorseNoList.iterator();
                // The first previous endorsement returned is taken as the one before. If the list
                // is empty, getEndorseNo is read from an empty DTO.
                if(endorseNoIter.hasNext()){
                    previousPmainDto=(PrpPmainDto)endorseNoIter.next();
                }
                strCondition = " endorseNo='" +escapeLiteral(previousPmainDto.getEndorseNo()) +"' and dangerNo ="+prpPdangerUnitDto.getDangerNo()+" and ReinsMode ='181'";
                prpPreinsTrialList = dbPrpPreinsTrial.findByConditions(strCondition);
                //判断是否有 前一次批单的计算结果
                Iterator prpPreinsTrialIter=prpPreinsTrialList.iterator();
                // If the previous endorsement has no trial row, the fresh DTO built earlier is
                // reused. In that case both its premium and its identifying fields come from that
                // blank object.
                if(prpPreinsTrialIter.hasNext()){
                    prpPreinsTrialDto=(PrpPreinsTrialDto)prpPreinsTrialIter.next();
                }
                dblTreatyRetenAmount = dblBaseAmount*dblTreatyRetenShare/100;
                
                dblOriginRetenPremium = prpPreinsTrialDto.getPremium();//前一次批单的保费
                // Same split as the first-endorsement branch, but the base is the premium from the
                // previous endorsement's trial row, not the policy's.
                oneRetenPremium = Double.parseDouble(idecimalFormat.format(dblOriginRetenPremium*interDay/(insureDay+interDay)));//前一次走比例
                secondRetenPremium = Double.parseDouble(idecimalFormat.format((dblBasePremium-dangerUnitPrePremium*interDay/(insureDay+interDay))*dblTreatyRetenShare/100));
                //批改类型为14时，分保费取原分保费
                if("14".equals(prpPheadDto.getEndorType())){
                    dblTreatyRetenPremium = dblOriginRetenPremium;
                }
                else{
                    dblTreatyRetenPremium = Double.parseDouble(idecimalFormat.format(oneRetenPremium + secondRetenPremium));
                }
            }
            //分保试算记录
            m_dblRetenPremium=0.0;			//摆布结果：分保费		
        	m_dblRetenLimitAmount=0.0;	//分保限额
        	m_dblRetenAmount=0.0;		//分保额
        	m_dblRetenShare=0.0;	//分保比例
        	
            prpPreinsTrialDto.setEndorseNo(endorseNo);
            prpPreinsTrialDto.setPolicyNo(policyNo);
            prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
            // Post-increment, so each inserted trial row takes the current counter value, and the
            // counter persists across calls on the same instance.
            prpPreinsTrialDto.setSerialNo(serialNotrial++);
            prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc());

            // The reins mode is "1" followed by the treaty type. With the type-81 query above,
            // this gives 181, which matches the mode used to look up earlier rows.
            prpPreinsTrialDto.setReinsMode("1"+treatyType); //分保方式：主分保合同分保
            prpPreinsTrialDto.setTreatyNo(treatyNo);//合同号
            prpPreinsTrialDto.setSectionNo("");//险别序号
            prpPreinsTrialDto.setShareRate(dblTreatyRetenShare);//分保比例
            prpPreinsTrialDto.setCurrency(currency);//币种
            prpPreinsTrialDto.setAmount(dblTreatyRetenAmount);//分保额
            prpPreinsTrialDto.setLimitamount(dblTreatyRetenLimitAmount);//分保限额
            prpPreinsTrialDto.setPremium(dblTreatyRetenPremium);//分保费
            prpPreinsTrialDto.setCommission(0.00);//手续费金额
            prpPreinsTrialDto.setFlag("00");

          //分出责任记录
            prpPreinsShareDto.setEndorseNo(endorseNo);
            prpPreinsShareDto.setPolicyNo(policyNo);
            prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
            // This counter runs separately from serialNotrial, so share and trial serial numbers
            // can differ.
            prpPreinsShareDto.setSerialNo(serialNoShare++);			    
            prpPreinsShareDto.setReinsMode("1"+treatyType); //分保方式：主分保合同分保
            prpPreinsShareDto.setTreatyNo(treatyNo); //与PrpPreinsTrialDto相同
            prpPreinsShareDto.setRefNo(fhTreatyDto.getRefNo());

            //需要知道怎么去判断险别序号
            prpPreinsShareDto.setSectionNo("");
            prpPreinsShareDto.setReinsType("");
            prpPreinsShareDto.setReinsCode("");
            prpPreinsShareDto.setReinsName("");
            prpPreinsShareDto.setFReinsCode("");
            prpPreinsShareDto.setFReinsName("");//属于分保方名
            prpPreinsShareDto.setShareRate(dblTreatyRetenShare);
            prpPreinsShareDto.setCurrency(currency);
            prpPreinsShareDto.setAmount(dblTreatyRetenAmount);
            prpPreinsShareDto.setLimitAmount(dblTreatyRetenLimitAmount);
            prpPreinsShareDto.setPremium(dblTreatyRetenPremium);//分保费
            prpPreinsShareDto.setCommRate(0.00);//手续费率
            prpPreinsShareDto.setCommission(0.00);//手续费金额
            prpPreinsShareDto.setCurrencyFlag("0");//币种标志
            prpPreinsShareDto.setRemarks("");
            prpPreinsShareDto.setFlag("00");

            // The trial row is inserted first and the share row second. Both use dbManager, so
            // whether they commit together depends on its transaction.
            dbPrpPreinsTrial.insert(prpPreinsTrialDto);//插入分保试算记录
            dbPrpPreinsShare.insert(prpPreinsShareDto);//插入分出责任记录
        }

    }

    /**
     * Doubles each single quote so the value can sit inside a quoted SQL literal. For example,
     * O'Neil becomes O''Neil. Null is returned unchanged.
     */
    private static String escapeLiteral(String value)
    {
        if (value == null){
            return value;
        }
        StringBuffer buffer = new StringBuffer(value.length());
        for (int i = 0; i < value.length(); i++){
            char c = value.charAt(i);
            if (c == '\''){
                buffer.append('\'');
            }
            buffer.append(c);
        }
        return buffer.toString();
    }

}
