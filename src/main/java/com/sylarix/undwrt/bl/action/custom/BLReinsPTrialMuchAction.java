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
 * 本类实现：分保测算
 */
public class BLReinsPTrialMuchAction {

    private static final Log logger = LogFactory.getLog(BLReinsPTrialAction.class);

    private DecimalFormat idecimalFormat = new DecimalFormat("0.00");

    private DecimalFormat idecimalFormatSix = new DecimalFormat("0.000000");

    /**
     * 本单据的原自留额(报案)和此次保单保额的较小者
     */
    double m_dblRetenAmount = 0;

    /**
     * 本单据的原自留费(报案)和此次保单保费的较小者
     */
    double m_dblRetenPremium = 0;

    /**
     * 本单据的原自留费比例
     */
    double m_dblRetenShare = 100;

    /**
     * 本次变化量中的自留保额部分
     */
    double m_dblChgRetenAmount = 0;

    /**
     * 本次变化量中的自留保费
     */
    double m_dblChgRetenPremium = 0;

    double dangerUnitPrePremium = 0;

    /**
     * 成数当中，自留部分责任额
     */
    double m_dblTreatyRetenAmount = 0;

    /**
     * 成数当中，自留部分保费
     */
    double m_dblTreatyRetenPremium = 0;

    /**
     * 成数当中，自留部分自留额比例
     */
    double m_dblTreatyRetenShare = 0;

    /**
     * 溢额当中，自留部分责任额
     */
    double m_dblOverRetenAmount = 0;

    /**
     * 溢额当中，自留部分保费
     */
    double m_dblOverRetenPremium = 0;

    /**
     * 溢额当中，自留部分自留额比例
     */
    double m_dblOverRetenShare = 0;

    /**
     * 追加的自留额
     */
    double m_dblAppendAmount = 0;

    /**
     * 追加的自留费
     */
    double m_dblAppendPremium = 0;

    /**
     * 追加的自留额比例
     */
    double m_dblAppendShare = 0;

    /**
     * 序号计数器
     */
    int serialNoShare = 0;

    int serialNotrial = 0;

    boolean isOverShareFlag = true;

    double m_dblRetenValue = 0.0;

    boolean firstEnterOverShare = true;
    boolean firstEnterQuotaShare = true;

    /**
     * 超额余额的责任额
     */
    double m_dblMuchOverRetenAmount = 0;

    /**
     * 超额余额的保费
     */
    double m_dblMuchOverRetenPremium = 0;

    /**
     * 超额余额的超额比例
     */
    double m_dblMuchOverRetenShare = 100;

    /**
     * 实际自留和自留额的差额
     */
    double m_dblMuchRetenAmount = 0;

    /**
     * 实际自留和自留额的差额保费
     */
    double m_dblMuchRetenPremium = 0;

    /**
     * 实际自留比例和自留额的差额比例
     */
    double m_dblMuchRetenShare = 100;

    /**
     * 余额当中，自留部分责任额
     */
    double m_dblAddOverReAmount = 0;

    /**
     * 余额当中，自留部分保费
     */
    double m_dblAddOverRePremium = 0;

    /**
     * 余额当中，自留部分自留额比例
     */
    double m_dblAddOverShareRate = 0;


    /**
     * 超额余额的责任额
     */
    double m_dblMuchAllOverReAmount = 0;

    /**
     * 超额余额的保费
     */
    double m_dblMuchAllOverRePremium = 0;

    /**
     * 超额余额的超额比例
     */
    double m_dblMuchAllOverShareRate = 0;

    /**
     * 追加的自留额
     */
    double m_dblAppendRetentionAmount = 0;

    /**
     * 追加的自留费
     */
    double m_dblAppendRetentionPremium = 0;

    /**
     * 追加的自留额比例
     */
    double m_dblAppendRetentionShare = 0;

    public boolean isFirstEndor(String certiNo, String policyNo,
			DBManager dbManager) throws Exception {
		// 是否是保单第一次批改，首次批改返回true
		boolean flag = false;
		// Only the certificate number's "-01" suffix is checked; policyNo and dbManager are not
		// used. A null certiNo throws NullPointerException.
		if (certiNo.endsWith("-01")) {
			flag = true;
		}
		return flag;
	}

    public void simulateRepolicyByDangerNo(String certiNo, String certiType,
            DBManager dbManager) throws Exception {

    	int count = 0;// 循环计数器
        double disFee = 0; // 保单部分人身保险保费
        double dblBaseAmount = 0;// 单位层面的责任额
        double dblBasePremium = 0; // 单位层面的保费
        double dblBaseShare = 100; // 比例
        double dblChgBaseAmount = 0;// 单位层面的批改金额
        double dblChgBasePremium = 0; // 单位层面的批改保费
        double chgDisFee=0;//改后人身险保费
        int dangerNo=0;
        PrpPdangerUnitDto prpPdangerUnitDto = new PrpPdangerUnitDto();
        PrpPmainDto prpPmainDto = new PrpPmainDto();
        BLPrpallAction blPrpallAction = new BLPrpallAction();
        ArrayList dangerArrayList = new ArrayList();
        Collection dangerList = null;
        double dblRetValue = 0;

        // 得到一组危险单位集合
        dangerList = blPrpallAction.getDangerDetailList(certiNo, certiType,
                dbManager);
        prpPmainDto = blPrpallAction.getPrpPmain(certiNo, dbManager);

        dangerArrayList = new ArrayList(dangerList);
        count = dangerArrayList.size();

        // Each danger unit starts from freshly reset serial counters and retention state, so
        // results from one unit never carry over into the next.
        for (int index = 0; index < count; index++) {
            // 简单的初始化
            this.serialNoShare = 0;
            this.serialNotrial = 0;

            this.initDangerReInfo();

            prpPdangerUnitDto = (PrpPdangerUnitDto) dangerArrayList.get(index);
			// 把自留额带出到测算计算中
			this.m_dblRetenValue = prpPdangerUnitDto.getRetentionValue();

            dangerNo = prpPdangerUnitDto.getDangerNo();
            // 提取本单位的保费保额
            dblBaseShare = 100;
            // 提取本单据的责任额
            dblBaseAmount = prpPdangerUnitDto.getAmount()
                    + prpPdangerUnitDto.getChgAmount();

            dblBasePremium = prpPdangerUnitDto.getPremium()
                    + prpPdangerUnitDto.getChgPremium();
            disFee = prpPdangerUnitDto.getDisFee()
            		+ prpPdangerUnitDto.getChgDisFee();

            dblChgBaseAmount = prpPdangerUnitDto.getChgAmount();
            dblChgBasePremium = prpPdangerUnitDto.getChgPremium();
            chgDisFee=prpPdangerUnitDto.getChgDisFee();
            // The pre-change premium excludes the personal insurance part: premium 1000 with
            // disFee 200 gives dangerUnitPrePremium 800. This is an instance field, so later steps
            // in the same pass read it.
            dangerUnitPrePremium=prpPdangerUnitDto.getPremium()-prpPdangerUnitDto.getDisFee();
            // The base premium is net of personal insurance for both the original and changed
            // amounts. Premium 1000, chgPremium 100, disFee 200 and chgDisFee 50 give
            // (1000+100)-(200+50) = 850.
            dblBasePremium = dblBasePremium - disFee;
            // 未批改的部分视为100%的比例
            this.m_dblRetenAmount = dblBaseAmount;
            this.m_dblRetenPremium = dblBasePremium;
            this.m_dblRetenShare = 100;
            this.m_dblMuchRetenAmount = dblBaseAmount;
            this.m_dblMuchRetenPremium = dblBasePremium;
            this.m_dblMuchRetenShare = 100;
            this.m_dblAppendRetentionAmount = dblBaseAmount;
            this.m_dblAppendRetentionPremium = dblBasePremium;
            this.m_dblAppendRetentionShare = 100;
            this.m_dblTreatyRetenShare = 0;
            this.m_dblTreatyRetenAmount = 0;
            this.m_dblTreatyRetenPremium = 0;

            // 插入第一条
            this.serialNoShare = this.serialNoShare + 1;
            // 测算
            this.serialNotrial = this.serialNotrial + 1;

            // 删除该单位已有的分保测算信息
            this.deleteReinsPrialInfo(certiNo,dangerNo,dbManager);

            //算自留额上升/下降 以前的自留额
            double preRetentionValue = 0.0;
            double chgRetentionValue = 0.0;
			// preRetentionValue is always 0, so chgRetentionValue is simply the negated retention
			// value.
			chgRetentionValue = preRetentionValue-prpPdangerUnitDto.getRetentionValue();

            //计算批改险别金额

            double chgLimitFee=0.0;
            double chgQuantity=0.0;
            // For risk 1903, the changes in limit fee and quantity are taken as the difference
            // between the first policy-level row and the first endorsement-level row. Each stays 0
            // when either side returns no rows.
            if(prpPmainDto.getRiskCode().equals("1903"))
            {
            	Collection prpCPlimitDtoList = new DBPrpCPlimit(dbManager).findByConditions("PolicyNo = '"+prpPmainDto.getPolicyNo()
            																+"' And LimitType='04'");
            	Collection prpPlimitDtoList = new DBPrpPlimit(dbManager).findByConditions("EndorseNo = '"+prpPmainDto.getEndorseNo()
																					+"' And LimitType='04'");
            	if(prpCPlimitDtoList!=null&&prpPlimitDtoList!=null&&prpCPlimitDtoList.size()>0&&prpPlimitDtoList.size()>0){
            		PrpCPlimitDto prpCPlimitDto = (PrpCPlimitDto)prpCPlimitDtoList.iterator().next();
            		PrpPlimitDto prpPlimitDto = (PrpPlimitDto)prpPlimitDtoList.iterator().next();
            		chgLimitFee = prpCPlimitDto.getLimitFee()-prpPlimitDto.getLimitFee();
            	}
            	Collection prpCPitemKindDtoList = new DBPrpCPitemKind(dbManager).findByConditions("PolicyNo = '"+prpPmainDto.getPolicyNo()+"'");
            	Collection prpPitemKindDtoList = new DBPrpPitemKind(dbManager).findByConditions("EndorseNo = '"+prpPmainDto.getEndorseNo()+"'");
            	if(prpCPitemKindDtoList!=null && prpPitemKindDtoList!=null&&prpCPitemKindDtoList.size()>0&&prpPitemKindDtoList.size()>0){
            		PrpCPitemKindDto prpCPitemKindDto =  (PrpCPitemKindDto)prpCPitemKindDtoList.iterator().next();
            		PrpPitemKindDto prpPitemKindDto =(PrpPitemKindDto)prpPitemKindDtoList.iterator().next();
            		chgQuantity = prpCPitemKindDto.getQuantity()-prpPitemKindDto.getQuantity();
            	}
            }

            // 取出批单对应的分保条款
            // 按优先级循环进行测试
            this.getPriority(prpPmainDto, prpPdangerUnitDto, dbManager);

                // 把剩余的原保单自留额加到相应的比例合约里面
            this.appendRetention(prpPmainDto, prpPdangerUnitDto, dbManager);
        }

    }

    /**
     * This method does the same per-unit steps as the overload above, but for a single danger unit
     * and without the 1903 limit and quantity calculations.
     */
    public void simulateRepolicyByDangerNo(String certiNo, String certiType,
    		int dangerNo, DBManager dbManager) throws Exception {

      double disFee = 0; // 保单部分人身保险保费
      double dblBaseAmount = 0;// 单位层面的责任额
      double dblBasePremium = 0; // 单位层面的保费
      double dblBaseShare = 100; // 比例
      double dblChgBaseAmount = 0;// 单位层面的批改金额
      double dblChgBasePremium = 0; // 单位层面的批改保费
      double chgDisFee=0;//改后人身险保费
      PrpPdangerUnitDto prpPdangerUnitDto = new PrpPdangerUnitDto();
      PrpPmainDto prpPmainDto = new PrpPmainDto();
      BLPrpallAction blPrpallAction = new BLPrpallAction();
      BLPrpPdangerUnitAction blPrpPdangerUnitAction= new BLPrpPdangerUnitAction();
      ArrayList dangerArrayList = new ArrayList();
      Collection dangerList = null;
      double dblRetValue = 0;

      // 得到一组危险单位集合
      dangerList = blPrpallAction.getDangerDetailList(certiNo, certiType,
              dbManager);
      prpPmainDto = blPrpallAction.getPrpPmain(certiNo, dbManager);

	  // 简单的初始化
	  this.serialNoShare = 0;
	  this.serialNotrial = 0;

	  this.initDangerReInfo();

      // This overload works on one unit found by primary key. The dangerList fetched above is not
      // used to choose the unit.
      prpPdangerUnitDto = blPrpPdangerUnitAction.findByPrimaryKey(dbManager, certiNo, dangerNo);
		// 把自留额带出到测算计算中
		this.m_dblRetenValue = prpPdangerUnitDto.getRetentionValue();

      // 提取本单位的保费保额
      dblBaseShare = 100;
      // 提取本单据的责任额
      dblBaseAmount = prpPdangerUnitDto.getAmount()
              + prpPdangerUnitDto.getChgAmount();

      dblBasePremium = prpPdangerUnitDto.getPremium()
              + prpPdangerUnitDto.getChgPremium();
      disFee = prpPdangerUnitDto.getDisFee()
      		+ prpPdangerUnitDto.getChgDisFee();

      dblChgBaseAmount = prpPdangerUnitDto.getChgAmount();
      dblChgBasePremium = prpPdangerUnitDto.getChgPremium();
      chgDisFee=prpPdangerUnitDto.getChgDisFee();
      dangerUnitPrePremium=prpPdangerUnitDto.getPremium()-prpPdangerUnitDto.getDisFee();
      dblBasePremium = dblBasePremium - disFee;
      // 未批改的部分视为100%的比例
      this.m_dblRetenAmount = dblBaseAmount;
      this.m_dblRetenPremium = dblBasePremium;
      this.m_dblRetenShare = 100;
      this.m_dblMuchRetenAmount = dblBaseAmount;
      this.m_dblMuchRetenPremium = dblBasePremium;
      this.m_dblMuchRetenShare = 100;
      this.m_dblAppendRetentionAmount = dblBaseAmount;
      this.m_dblAppendRetentionPremium = dblBasePremium;
      this.m_dblAppendRetentionShare = 100;
      this.m_dblTreatyRetenShare = 0;
      this.m_dblTreatyRetenAmount = 0;
      this.m_dblTreatyRetenPremium = 0;

      // 插入第一条
      this.serialNoShare = this.serialNoShare + 1;
      // 测算
      this.serialNotrial = this.serialNotrial + 1;

      // 删除该单位已有的分保测算信息
      this.deleteReinsPrialInfo(certiNo,dangerNo,dbManager);

      // 取出批单对应的分保条款
      // 按优先级循环进行测试
      this.getPriority(prpPmainDto, prpPdangerUnitDto, dbManager);

          // 把剩余的原保单自留额加到相应的比例合约里面
      this.appendRetention(prpPmainDto, prpPdangerUnitDto, dbManager);
    }

    /**
     * @param prpPdangerUnitDto
     * @throws Exception
     *             失败时抛出异常
     */

    public void getPriority(PrpPmainDto prpPmainDto,
                            PrpPdangerUnitDto prpPdangerUnitDto, DBManager dbManager)
            throws Exception {
        ArrayList result = new ArrayList();

        DBFhPriority dbFhPriority = new DBFhPriority(dbManager);

        DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);

        // 根据起保日期取出相对应的分保合约信息

        String strUwYear = prpPmainDto.getStartDate().toString().substring(0,4);
		if (!new BLReinsAction().ifTreatyValid(strUwYear,dbManager)){
			strUwYear = String.valueOf(DateTime.current().getYear());
		}

        String treatyNo = "";

        String treatyType = "";

        FhPriorityDto fhPriorityDto = null;

        FhTreatyDto fhTreatyDto = null;
        String riskCode = prpPdangerUnitDto.getRiskCode();
        // For units with ZHflag "1", treaties are looked up by the dummy risk code instead of the
        // unit's own code. getZHflag() must not be null here.
        if(prpPdangerUnitDto.getZHflag().equals("1")){
        	riskCode = prpPdangerUnitDto.getDumriskcode();
        }

        result = (ArrayList) new BLReinsAction().getValidTreatyAll(
				prpPmainDto.getStartDate().toString(), strUwYear,
				prpPmainDto.getComCode(), riskCode,prpPdangerUnitDto.getBusinessType(),
				dbManager);
		// An empty priority list stops the trial with a message naming the underwriting year, so
		// no unit is processed without treaties.
		if (result.size() < 1) {
			throw new Exception("请设置" + strUwYear + "年度的分保合约优先级顺序信息");
		}

        String maxDate = new BLReinsAction().getMaxValidDate(prpPmainDto.getEndorseNo(),dbManager);
		// Treaties are applied in the order getValidTreatyAll returns them. Each handler works
		// from the amounts left by the previous ones, so reordering the list changes the result.
		for (int i = 0; i < result.size(); i++) {
			fhPriorityDto = (FhPriorityDto) result.get(i);
			fhTreatyDto = dbFhTreaty.findByPrimaryKey(fhPriorityDto
					.getTreatyNo());
			// A priority entry whose treaty record is missing aborts the whole trial rather than
			// skipping that entry.
			if (fhTreatyDto == null) {
				throw new Exception("没有相应的合约信息，请先设置"
						+ fhPriorityDto.getTreatyNo() + "相应的合约信息");
			}
			treatyNo = fhTreatyDto.getTreatyNo();
			treatyType = fhTreatyDto.getTreatyType();
			//清场时使用
			String cleanDate;
			// A treaty not in state "4" whose clean start date is set and falls before maxDate has
			// its trial result copied rather than recalculated. Both dates are parsed with
			// Integer.parseInt, so they must be purely numeric strings such as 20230101; a blank
			// or non-numeric maxDate throws NumberFormatException.
			if( !"4".equals(fhTreatyDto.getStateFlag())&&(cleanDate=fhTreatyDto.getCleanStartDate())!=null &&!"".equals(cleanDate) && Integer.parseInt(cleanDate)-Integer.parseInt(maxDate)<0){
				this.copyTrialResultForCleanTreaty(treatyNo, prpPmainDto, prpPdangerUnitDto, dbManager);
			}else{
                // treatyType must be numeric or parseInt throws. Types not listed here are skipped
                // without any error.
                switch (Integer.parseInt(treatyType)) {
                    case 11:
                    this.legalShare(prpPdangerUnitDto,treatyNo, treatyType, dbManager);
                    break;
                    case 21:// 溢额
                    this.OverShare(prpPmainDto,prpPdangerUnitDto, treatyNo,
                            treatyType, dbManager);
                    break;
                    case 31:// 成数
                    	// Risk 1903 is checked on the main record's risk code, not on the unit's
                    	// riskCode, which may have been replaced by the dummy code above.
                    	if(prpPmainDto.getRiskCode().equals("1903")){
                    		 this.QuotaShareFor1903(prpPmainDto,prpPdangerUnitDto, treatyNo,
                                     treatyType, dbManager);
                    	}else{
                        	// For quota share (31) the choice of handler depends on
                        	// isOverShareFlag. Its value is kept on the instance and is not reset
                        	// by this method, so the order of treaties in result matters: a
                        	// surplus treaty handled earlier can affect what a later quota share
                        	// does.
                        	if(this.isOverShareFlag==false){
                        		this.QuotaShareNotOverShare(prpPmainDto,prpPdangerUnitDto, treatyNo,
                                        treatyType, dbManager);
                        	}else if(this.isOverShareFlag == true){
                        		this.QuotaShare(prpPmainDto,prpPdangerUnitDto, treatyNo,
                                        treatyType, dbManager);
                        	}
                    	}
                    break;
                    case 41:
                    this.openCover(prpPmainDto,prpPdangerUnitDto, treatyNo, treatyType,
                            dbManager);
                    break;
                    case 51:// 合成混合
                    this.CommixShare(prpPmainDto,prpPdangerUnitDto, treatyNo,
                            treatyType, dbManager);
                    break;
                    case 61:// 协定
                    this.AgreementShare(prpPdangerUnitDto, treatyNo, treatyType, dbManager);
                    break;
                    case 81:// 自留成数合约
                    	if(this.isOverShareFlag==false){
                    		this.treatyRetentionNotOverShare(prpPmainDto,prpPdangerUnitDto,dbManager);
                    	}else if(this.isOverShareFlag == true){
    						this.treatyRetention(prpPmainDto,prpPdangerUnitDto,dbManager);
                    	}
                    break;
                    case 91:// 临时分保
                    this.Facultative(prpPmainDto,prpPdangerUnitDto, treatyNo, treatyType, dbManager);
                    break;
                    case 92:
                	this.SpecialShare(prpPmainDto,prpPdangerUnitDto,treatyNo,treatyType,dbManager);
                    break;
                } // end switch (Integer.parseInt(treatyType)) {
			}

            }
    }

}
