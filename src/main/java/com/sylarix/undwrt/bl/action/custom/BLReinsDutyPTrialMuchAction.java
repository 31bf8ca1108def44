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
 * 危险单位再保险试算（险别级）。
 */
public class BLReinsDutyPTrialMuchAction {
	
	//记录日志
	private static final Log logger = LogFactory.getLog(BLReinsDutyPTrialAction.class);

	/**
	 * Amounts are formatted to two decimals and rates to six.
	 */
	private DecimalFormat idecimalFormat = new DecimalFormat("0.00");
	
	private DecimalFormat idecimalFormatSix = new DecimalFormat("0.000000");
	
	/*自留额
	 * 
	 * */
	double m_dblRetenLimitAmount = 0.0;

	double m_dblRetenAmount = 0.0;

	double m_dblRetenPremium = 0.0;

	/**
	 * Shares are percentages, where 100.0 means the whole unit.
	 */
	double m_dblRetenShare = 100.0;
	
	/*新的自留额
	 * 
	 * */
	double m_dblChgRetenLimitAmount = 0.0;

	double m_dblChgRetenAmount = 0.0;

	double m_dblChgRetenPremium = 0.0;

	double dangerUnitPrePremium = 0.0;

	/* 合约自留额 */

	double m_dblTreatyRetenLimitAmount = 0.0;

	double m_dblTreatyRetenAmount = 0.0;

	double m_dblTreatyRetenPremium = 0.0;

	double m_dblTreatyRetenShare = 0.0;

	/* 超赔合约自留额 */

	double m_dblOverRetenLimitAmount = 0.0;

	double m_dblOverRetenAmount = 0.0;

	double m_dblOverRetenPremium = 0.0;

	double m_dblOverRetenShare = 0.0;

	/* 临时超赔合约自留额 */

	double m_dblAppendLimitAmount = 0.0;

	double m_dblAppendAmount = 0.0;

	double m_dblAppendPremium = 0.0;

	double m_dblAppendShare = 0.0;
	
	int serialNoShare = 0;
	
	int serialNotrial = 0;

	boolean isOverShareFlag = true;

	double m_dblRetenValue=0.00;

	/**
	 * These flags start true and are kept across units, because nothing in the loop resets them.
	 */
	boolean firstEnterOverShare = true;// 是否第一次进入超额再保险
	boolean firstEnterQuotaShare = true;// 是否第一次进入成数再保险
	/*---- 险别级-----start--------*/
	/*超赔合约自留额*/
	double m_dblMuchOverRetenLimitAmount = 0.00;
	double m_dblMuchOverRetenAmount = 0.00;
	double m_dblMuchOverRetenPremium= 0.00;
	double m_dblMuchOverRetenShare = 100.00;
	
	/* 自留额*/
	double m_dblMuchRetenLimitAmount = 0.00;
	double m_dblMuchRetenAmount = 0.00;
	double m_dblMuchRetenPremium = 0.00;
	double m_dblMuchRetenShare = 100.00;
	
	/* 每险别超赔分出自留额(险别再保)*/
	double m_dblAddOverReLimitAmount = 0.00;
	double m_dblAddOverReAmount = 0.00;
	double m_dblAddOverRePremium = 0.00;
	double m_dblAddOverShareRate = 0.00;
	
	/* 每险别超赔分出自留额(险别再保)*/
	double m_dblMuchAllOverReLimitAmount = 0.00;
	double m_dblMuchAllOverReAmount = 0.00;
	double m_dblMuchAllOverRePremium = 0.00;
	double m_dblMuchAllOverShareRate = 0.00;
	
	/**
	 * 释放自留额
	 */
	double m_dblAppendRetentionLimitAmount = 0;

	double m_dblAppendRetentionAmount = 0;

	double m_dblAppendRetentionPremium = 0;

	double m_dblAppendRetentionShare = 0.00;
	/*---- 险别级-----end--------*/

	
	/**
	 * 判断是否首次批改
	 * 
	 * @param certiNo
	 * @param policyNo
	 * @param dbManager
	 * @return
	 * @throws Exception
	 */
	public boolean isFirstEndor(String certiNo,
			String policyNo, DBManager dbManager) throws Exception {
		boolean flag = false;
		// 批单号以-01结尾即为首次批改
		if (certiNo.endsWith("-01")) {
			flag = true;
		}
		return flag;
	}

	public void simulateRepolicyByDangerNo(String certiNo, String certiType,
			DBManager dbManager) throws Exception {
		int count=0;
		double disFee = 0.00;

		// 基本__原保单信息
		double dblBaseAmount = 0.00;
		double dblBaseLimitAmount = 0.00;
		double dblBasePremium = 0.00;
		double dblBaseShare = 100.00;
		// 批单变化
		double dblChgBaseAmount = 0.00;
		double dblChgBasePremium = 0.00;
		double dblChgBaseLimitAmount = 0.00;
		double chgDisFee = 0.00;

		int dangerNo = 0;
		PrpPdangerUnitDto prpPdangerUnitDto = new PrpPdangerUnitDto();
		PrpPmainDto prpPmainDto = new PrpPmainDto();
		BLPrpallAction blPrpallAction = new BLPrpallAction();
		ArrayList dangerArrayList = new ArrayList();
		Collection dangerList = null;
		double dblRetValue = 0.00;

		// 获取危险单位
		dangerList = blPrpallAction.getDangerDetailList(certiNo, certiType,
				dbManager);
		// 获取保单信息
		prpPmainDto = blPrpallAction.getPrpPmain(certiNo, dbManager);
		dangerArrayList = new ArrayList(dangerList);
		count = dangerArrayList.size();
		for (int index = 0; index < count; index++) {
			// The serial counters start at 0 for each unit and are set to 1 just before the trial
			// writes its first row.
			serialNoShare = 0;
			serialNotrial = 0;
			prpPdangerUnitDto = (PrpPdangerUnitDto) dangerArrayList.get(index);
			// 初始化再保险信息
			initDangerReInfo();
			m_dblRetenValue=prpPdangerUnitDto.getRetentionValue();
			dangerNo = prpPdangerUnitDto.getDangerNo();
			// 原始保单信息
			dblBaseShare = 100.00;
			dblBaseLimitAmount = prpPdangerUnitDto.getLimitAmount()
					+ prpPdangerUnitDto.getChgLimitAmount();
			dblBaseAmount = prpPdangerUnitDto.getAmount()
					+ prpPdangerUnitDto.getChgAmount();
			dblBasePremium = prpPdangerUnitDto.getPremium()
					+ prpPdangerUnitDto.getChgPremium();
			disFee = prpPdangerUnitDto.getDisFee()
					+ prpPdangerUnitDto.getChgDisFee();
			// 批单变化
			dblChgBaseLimitAmount = prpPdangerUnitDto.getChgLimitAmount();
			dblChgBaseAmount = prpPdangerUnitDto.getChgAmount();
			dblChgBasePremium = prpPdangerUnitDto.getChgPremium();
			chgDisFee = prpPdangerUnitDto.getChgDisFee();
			// This is the premium before the endorsement, net of its own discount fee only. For
			// example, 1000 - 50 gives 950.
			dangerUnitPrePremium = prpPdangerUnitDto.getPremium()
					- prpPdangerUnitDto.getDisFee();

			// Ceded amounts work on premium net of discount fee, including the endorsement change.
			// For example, premium 1000 plus change 200, minus disFee 50 plus change 10, gives
			// 1140.
			dblBasePremium = dblBasePremium - disFee;
			// 自留额
			m_dblRetenLimitAmount = dblBaseLimitAmount;
			m_dblRetenAmount = dblBaseAmount;
			m_dblRetenPremium = dblBasePremium;
			m_dblRetenShare = 100.00;
			/* ---- 险别级：初始化 ----- start */
			m_dblMuchRetenLimitAmount = dblBaseLimitAmount;
			m_dblMuchRetenAmount = dblBaseAmount;
			m_dblMuchRetenPremium = dblBasePremium;
			m_dblMuchRetenShare = 100.00;
			
			 /*释放自留额*/
			  
			m_dblAppendRetentionLimitAmount=dblBaseLimitAmount;
			m_dblAppendRetentionAmount=dblBaseAmount;
			m_dblAppendRetentionPremium=dblBasePremium;
			m_dblAppendRetentionShare=100.00;
			/* ---- 险别级：初始化 ----- end */
			// 成数
			m_dblTreatyRetenLimitAmount = 0.00;
			m_dblTreatyRetenShare = 0.00;
			m_dblTreatyRetenAmount = 0.00;
			m_dblTreatyRetenPremium = 0.00;
			serialNoShare = 1;
			serialNotrial = 1;
			// 清空已记录到数据库的试算数据
			deleteReinsPrialInfo(certiNo, dangerNo, dbManager);
			
			double preRetentionValue = 0.00;
			double chgRetentionValue = 0.00;
			preRetentionValue=0;
			
			// With preRetentionValue fixed at 0, this is just the negated retention value. For
			// example, a retention of 5000 gives -5000.
			chgRetentionValue = preRetentionValue
					- prpPdangerUnitDto.getRetentionValue();
			
			double chgLimitFee = 0.00;
			double chgQuantity = 0.00;
			// Only risk 1903 computes limit-fee and quantity changes. Each value is the policy
			// figure minus the endorsement figure, taken from the first row of each query. The
			// value stays 0 unless both queries return rows.
			if (prpPmainDto.getRiskCode().equals("1903")) {
				Collection prpCPlimitDtoList = null;
				prpCPlimitDtoList = new DBPrpCPlimit(dbManager).findByConditions("PolicyNo = '"
						+ prpPmainDto.getPolicyNo() + "' And LimitType='04'");
				Collection prpPlimitDtoList = null;
				prpPlimitDtoList = new DBPrpPlimit(dbManager).findByConditions("EndorseNo = '"
						+ prpPmainDto.getEndorseNo()
						+ "' And LimitType='04'");

				if ((prpCPlimitDtoList != null) && (prpPlimitDtoList != null)
						&& prpCPlimitDtoList.size() > 0
						&& prpPlimitDtoList.size() > 0) {
					PrpCPlimitDto prpCPlimitDto = (PrpCPlimitDto) prpCPlimitDtoList
							.iterator().next();
					PrpPlimitDto prpPlimitDto = (PrpPlimitDto) prpPlimitDtoList
							.iterator().next();
					chgLimitFee = prpCPlimitDto.getLimitFee()
							- prpPlimitDto.getLimitFee();

				}

				Collection prpCPitemKindDtoList = null;
				prpCPitemKindDtoList = new DBPrpCPitemKind(dbManager).findByConditions("PolicyNo = '"
						+ prpPmainDto.getPolicyNo() + "'");
				Collection prpPitemKindDtoList = null;
				prpPitemKindDtoList = new DBPrpPitemKind(dbManager).findByConditions("EndorseNo = '"
						+ prpPmainDto.getEndorseNo() + "'");

				if ((prpCPitemKindDtoList != null)
						&& (prpPitemKindDtoList != null)
						&& (prpCPitemKindDtoList.size() > 0)
						&& (prpPitemKindDtoList.size() > 0)) {
					PrpCPitemKindDto prpCPitemKindDto = (PrpCPitemKindDto) prpCPitemKindDtoList
							.iterator().next();
					PrpPitemKindDto prpPitemKindDto = (PrpPitemKindDto) prpPitemKindDtoList
							.iterator().next();
					chgQuantity = prpCPitemKindDto.getQuantity()
							- prpPitemKindDto.getQuantity();

				}

			}
			// Treaty cession must run before appendRetention, which works on the retention left
			// over after all treaties.
			getPriority(prpPmainDto, prpPdangerUnitDto, dbManager);
			// 释放自留额
			appendRetention(prpPmainDto, prpPdangerUnitDto, dbManager);
		}
	}

	public void simulateRepolicyByDangerNo(String certiNo, String certiType,
			int dangerNo, DBManager dbManager) throws Exception {
		double disFee = 0.00;

		// 基本__原保单信息
		double dblBaseAmount = 0.00;
		double dblBaseLimitAmount = 0.00;
		double dblBasePremium = 0.00;
		double dblBaseShare = 100.00;
		// 批单变化
		double dblChgBaseAmount = 0.00;
		double dblChgBasePremium = 0.00;
		double chgDisFee = 0.00;

		PrpPdangerUnitDto prpPdangerUnitDto = new PrpPdangerUnitDto();
		PrpPmainDto prpPmainDto = new PrpPmainDto();
		BLPrpallAction blPrpallAction = new BLPrpallAction();
		ArrayList dangerArrayList = new ArrayList();
		Collection dangerList = null;
		double dblRetValue = 0.00;

		// 获取危险单位

		dangerList = blPrpallAction.getDangerDetailList(certiNo, certiType,
				dbManager);
		// 获取保单信息
		prpPmainDto = blPrpallAction.getPrpPmain(certiNo, dbManager);
		serialNoShare = 0;
		serialNotrial = 0;
		// 初始化再保险信息
		initDangerReInfo();
		// Here the single unit is read by certificate number and danger number. The list fetched
		// above does not decide which unit is tried.
		prpPdangerUnitDto = new BLPrpPdangerUnitAction().findByPrimaryKey(dbManager,certiNo, dangerNo);
		m_dblRetenValue=prpPdangerUnitDto.getRetentionValue();
		dblBaseLimitAmount = prpPdangerUnitDto.getLimitAmount()
				+ prpPdangerUnitDto.getChgLimitAmount();
		dblBaseAmount = prpPdangerUnitDto.getAmount()
				+ prpPdangerUnitDto.getChgAmount();
		dblBasePremium = prpPdangerUnitDto.getPremium()
				+ prpPdangerUnitDto.getChgPremium();
		disFee = prpPdangerUnitDto.getDisFee()
				+ prpPdangerUnitDto.getChgDisFee();
		// 批单变化
		dblChgBaseAmount = prpPdangerUnitDto.getChgAmount();
		dblChgBasePremium = prpPdangerUnitDto.getChgPremium();
		chgDisFee = prpPdangerUnitDto.getChgDisFee();
		dangerUnitPrePremium = prpPdangerUnitDto.getPremium()
				- prpPdangerUnitDto.getDisFee();

		// As in the batch method, premium is taken net of total discount fee before it seeds the
		// retention fields.
		dblBasePremium = dblBasePremium - disFee;
		dblBaseShare = 100.00;
		// 原始保单信息
		m_dblRetenLimitAmount = dblBaseLimitAmount;
		m_dblRetenAmount = dblBaseAmount;
		m_dblRetenPremium = dblBasePremium;
		m_dblRetenShare = 100.00;
		/* ---- 险别级：初始化 ----- start */
		// 自留额
		m_dblMuchRetenLimitAmount = dblBaseLimitAmount;
		m_dblMuchRetenAmount = dblBaseAmount;
		m_dblMuchRetenPremium = dblBasePremium;
		m_dblMuchRetenShare = 100.00;
		/*释放自留额*/
		m_dblAppendRetentionLimitAmount=dblBaseLimitAmount;
		m_dblAppendRetentionAmount=dblBaseAmount;
		m_dblAppendRetentionPremium=dblBasePremium;
		m_dblAppendRetentionShare=100.00;
		// 成数
		m_dblTreatyRetenShare = 0.00;
		m_dblTreatyRetenAmount = 0.00;
		m_dblTreatyRetenLimitAmount = 0.00;
		m_dblTreatyRetenPremium = 0.00;
		serialNoShare = 1;
		serialNotrial = 1;

		// 清空已记录到数据库的试算数据
		deleteReinsPrialInfo(certiNo, dangerNo, dbManager);

		getPriority(prpPmainDto, prpPdangerUnitDto, dbManager);
		// 释放自留额
		appendRetention(prpPmainDto, prpPdangerUnitDto, dbManager);
	}

	/**
	 * 按合约优先顺序对危险单位进行分保试算
	 * @param prpPmainDto
	 * @param prpPdangerUnitDto
	 * @param dbManager
	 * @throws Exception
	 */
	public void getPriority(PrpPmainDto prpPmainDto,
			PrpPdangerUnitDto prpPdangerUnitDto, DBManager dbManager)
			throws Exception {
		ArrayList result = new ArrayList();
		DBFhPriority dbPriority = new DBFhPriority(dbManager);
		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
		// The underwriting year is the first four characters of the start date's string form. If
		// no treaty is valid for that year, the current calendar year is used instead.
		String strUwYear = prpPmainDto.getStartDate().toString().substring(0,4);
		if (!new BLReinsAction().ifTreatyValid(strUwYear,
				dbManager)) {
			strUwYear = String.valueOf(DateTime.current().getYear());
		}
		String treatyNo = "";
		String treatyType = "";
		FhPriorityDto fhPriorityDto = null;
		FhTreatyDto fhTreatyDto = null;
		String riskCode=prpPdangerUnitDto.getRiskCode();
		// Combined units ("1") look up treaties by the dummy risk code rather than the unit's own
		// risk code. A null flag throws here.
		if(prpPdangerUnitDto.getZHflag().equals("1")){
			riskCode=prpPdangerUnitDto.getDumriskcode();
		}
		result = (ArrayList) new BLReinsAction().getValidTreatyAll(prpPmainDto.getStartDate().toString(), strUwYear,prpPmainDto.getComCode(), riskCode,"", dbManager);
		// An empty priority list is treated as a setup error for that year, not as "nothing to
		// reinsure".
		if (result.size() < 1) {

			throw new Exception("请设置" + strUwYear + "年度的分保合约优先级顺序信息");
		}

		String maxDate = new BLReinsAction().getMaxValidDate(prpPmainDto
				.getEndorseNo(), dbManager);
				
		// Treaties are applied in the order getValidTreatyAll returns them. Each branch consumes
		// what the earlier ones left in the retention fields, so changing the order changes every
		// later result.
		for (int i = 0; i < result.size(); i++) {
			fhPriorityDto = (FhPriorityDto) result.get(i);
			fhTreatyDto = dbFhTreaty.findByPrimaryKey(fhPriorityDto.getTreatyNo());
			// One missing treaty definition stops the trial for this unit and for all later units
			// in the batch.
			if( fhTreatyDto == null ){
				throw new Exception("没有相应的合约信息，请先设置" + fhPriorityDto.getTreatyNo()+"相应的合约信息");
			}
			String cleanDate = null;
			// 合约清算起期早于最大有效日期时，拷贝已有的试算结果
			if(!"4".equals(fhTreatyDto.getStateFlag())&& (cleanDate = fhTreatyDto.getCleanStartDate()) != null&& !"".equals(cleanDate)
					&& (Integer.parseInt(cleanDate) - Integer.parseInt(maxDate) < 0)) {
				copyTrialResultForCleanTreaty(treatyNo, prpPmainDto,prpPdangerUnitDto, dbManager);
			}else{
				treatyNo = fhTreatyDto.getTreatyNo();
				treatyType = fhTreatyDto.getTreatyType();
				// treatyType must parse as an integer or the loop aborts. Codes other than the six
				// handled below fall to default, and that treaty is skipped without writing
				// anything.
				switch (Integer.parseInt(treatyType)) {
				case 21:
					OverShare(prpPmainDto, prpPdangerUnitDto, treatyNo,treatyType, dbManager);
					break;
				case 31:
					// isOverShareFlag picks the variant for quota share and treaty retention. The
					// second test is the exact negation of the first, so exactly one branch runs.
					if (!isOverShareFlag) {
						QuotaShareNotOverShare(prpPmainDto,prpPdangerUnitDto, treatyNo, treatyType,dbManager);
					} else if (isOverShareFlag) {
						QuotaShare(prpPmainDto, prpPdangerUnitDto, treatyNo,treatyType, dbManager);
					}
					break;
				case 61:
					AgreementShare(prpPdangerUnitDto, treatyNo, treatyType,dbManager);
					break;
				case 81:
					if (!isOverShareFlag) {
						treatyRetentionNotOverShare(prpPmainDto,prpPdangerUnitDto, dbManager);
					} else if (isOverShareFlag) {
						treatyRetention(prpPmainDto, prpPdangerUnitDto,dbManager);
					}
					break;
				case 91:
					Facultative(prpPmainDto, prpPdangerUnitDto, treatyNo,treatyType, dbManager);
					break;
				case 92:
					SpecialShare(prpPmainDto, prpPdangerUnitDto, treatyNo,treatyType, dbManager);
					break;
				default:
					break;
				}
			}
		}
	}

}
