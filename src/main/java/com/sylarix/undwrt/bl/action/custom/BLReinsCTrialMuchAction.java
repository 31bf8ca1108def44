/*
 * Computes a trial reinsurance cession for each danger unit and writes it as rows in the trial
 * table and the share table. A simulateRepolicyByDangerNo overload seeds the instance's running
 * retained amount, premium and share, deletes the unit's earlier rows, then calls getPriority and
 * appendRetention. getPriority walks the valid treaties in priority order and dispatches each by
 * treaty type to a cession method. That method computes ceded amount, premium, share and
 * commission, inserts rows, and lowers the shared retention fields that later methods read. Since
 * those fields and both serial counters live on the instance, one unit's calls must run in that
 * order with no other unit interleaving.
 */
package com.sylarix.undwrt.bl.action.custom;

import com.sylarix.prpall.dto.domain.PrpCitemKindDto;
import com.sylarix.prpall.dto.domain.PrpClimitDto;
import com.sylarix.prpall.dto.domain.PrpCmainDto;
import com.sylarix.prpall.dto.domain.PrpCreinsCededDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCitemKind;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpClimit;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCreinsCeded;
import com.sylarix.reins.function.insutil.bl.action.custom.BLPubRateAction;
import com.sylarix.reins.out.bl.action.domain.BLFhLimitAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpCdangerCoinsAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpCdangerUnitAction;
import com.sylarix.reins.out.dto.domain.FeoAcceptDangerUnitDto;
import com.sylarix.reins.out.dto.domain.FeoEnquiryDto;
import com.sylarix.reins.out.dto.domain.FeoReinsReceiveDto;
import com.sylarix.reins.out.dto.domain.FhLimitDto;
import com.sylarix.reins.out.dto.domain.FhPriorityDto;
import com.sylarix.reins.out.dto.domain.FhReinsDto;
import com.sylarix.reins.out.dto.domain.FhRiskDto;
import com.sylarix.reins.out.dto.domain.FhSectionDto;
import com.sylarix.reins.out.dto.domain.FhTreatyDto;
import com.sylarix.reins.out.dto.domain.PrpCdangerCoinsDto;
import com.sylarix.reins.out.dto.domain.PrpCdangerTotDto;
import com.sylarix.reins.out.dto.domain.PrpCdangerUnitDto;
import com.sylarix.reins.out.dto.domain.PrpCreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpCreinsTrialDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoAcceptDangerUnit;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoEnquiry;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoReinsReceive;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhExItemKind;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhPriority;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhReins;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhRisk;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhSection;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhTreaty;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCdangerTot;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCreinsTrial;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.utility.string.Str;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * 再保试算：按危险单位依合约优先级计算分保分摊，并写入试算信息表与分保分摊表
 */
public class BLReinsCTrialMuchAction {
	/**
	 * Money results are formatted with this pattern and parsed back with Double.parseDouble, so
	 * 1234.5678 becomes 1234.57. DecimalFormat rounds half-even by default, so 0.125 becomes 0.12
	 * rather than 0.13.
	 */
	DecimalFormat idecimalFormat = new DecimalFormat("0.00"); // 保留两位小数
	/**
	 * Used the same way for percentage shares, so 12.3456789 becomes 12.345679.
	 */
	DecimalFormat idecimalFormatSix = new DecimalFormat("0.000000"); // 保留六位小数
	/**
	 * Running retained amount of the unit. The simulate methods seed it to the reinsurance base
	 * amount, and legalShare, AgreementShare, openCover, QuotaShareFor1903 and CommixShare lower
	 * it. OverShare zeroes it when the whole rest fits in the retention value, and appendRetention
	 * overwrites it with the remainder it books.
	 */
	double m_dblRetenAmount = 0; // 标的保额自留额
	double m_dblRetenPremium = 0; // 标的保费自留额
	/**
	 * Percentage share still retained, starting at 100. AgreementShare, QuotaShareFor1903 and the
	 * calculation-base '0' path of QuotaShare skip a treaty whose section rate is above it.
	 */
	double m_dblRetenShare = 100; // 标的比例自留额
	/**
	 * Written by AgreementShare (the retention left after its cession) and CommixShare (the
	 * retention value left after its quota part), and set to 0 by each simulate overload.
	 */
	double m_dblTreatyRetenAmount = 0; // 自动险保额自留
	double m_dblTreatyRetenPremium = 0; // 自动险保费自留
	double m_dblTreatyRetenShare = 0; // 自动险比例自留
	/**
	 * Retention kept by the latest surplus treaty. OverShare sets it to the unit retention value,
	 * or on its first fully-retained call to the whole remaining retention. The non-'0'
	 * calculation-base path of QuotaShare cedes a percentage of it.
	 */
	double m_dblOverRetenAmount = 0; // 溢额自留保额
	double m_dblOverRetenPremium = 0; // 溢额自留保费
	double m_dblOverRetenShare = 0; // 溢额自留比例

	double m_dblAppendAmount = 0; // 追加保额
	double m_dblAppendPremium = 0; // 追加保费
	double m_dblAppendShare = 0; // 追加比例

	/**
	 * Serial numbers for share rows and trial rows. Each row takes the current value and then
	 * increments it. The simulate methods set both to 1 before the first cession, so each table
	 * numbers a unit's rows 1, 2, 3 on its own.
	 */
	int serialNoShare = 0; // 分保分摊明细序号
	int serialNotrial = 0; // 试算明细序号
	/**
	 * These flags make OverShare and QuotaShare copy their starting retention only once per unit;
	 * initDangerReInfo sets both back to true.
	 */
	boolean firstEnterOverShare = true; // 第一次进入溢额
	boolean firstEnterQuotaShare = true; // 第一次进入成数
	/**
	 * Retained part left after surplus and quota cessions. OverShare, and the first surplus-path
	 * call of QuotaShare, load it from the OverReten fields, and QuotaShare then subtracts each
	 * quota cession. treatyRetention books this amount, and appendRetention chooses treaty type 82
	 * instead of 81 when the amount is positive.
	 */
	double m_dblMuchOverRetenAmount = 0; // 部门溢额自留保额
	double m_dblMuchOverRetenPremium = 0; // 部门溢额自留保费
	double m_dblMuchOverRetenShare = 100; // 部门溢额自留比例

	/**
	 * Retained part that appendRetention books at the end. It is seeded to the base, lowered by
	 * QuotaShare on base '0' and by Facultative and SpecialShare, and overwritten by
	 * AgreementShare and OverShare. appendRetention replaces it with the AppendRetention values
	 * when a surplus share between 0 and 100 was ceded.
	 */
	double m_dblMuchRetenAmount = 0; // 部门自留保额
	double m_dblMuchRetenPremium = 0; // 部门自留保费
	double m_dblMuchRetenShare = 100; // 部门自留比例

	/**
	 * Sum of this unit's surplus cessions, each rounded to 6 decimals, across every surplus treaty
	 * in the priority list. appendRetention only tests whether the share lies strictly between 0
	 * and 100.
	 */
	double m_dblAddOverReAmount = 0; // 溢额分出责任累计保额
	double m_dblAddOverRePremium = 0; // 溢额分出责任累计保费
	double m_dblAddOverShareRate = 0; // 溢额分出责任累计份额

	/**
	 * The whole surplus figure that OverShare computed before applying the treaty's own split
	 * percentage. Only OverShare writes it, and initDangerReInfo clears it.
	 */
	double m_dblMuchAllOverReAmount = 0; // 部门溢额分出责任总保额
	double m_dblMuchAllOverRePremium = 0; // 部门溢额分出责任总保费
	double m_dblMuchAllOverShareRate = 0; // 部门溢额分出责任总份额

	/**
	 * Base minus everything ceded so far. The simulate methods seed it to the base and 100.
	 * treatyRetention, AgreementShare, QuotaShare, OverShare, Facultative and SpecialShare
	 * subtract their ceded amount, premium and share, rounded to 2, 2 and 6 decimals. Example: a
	 * base of 1,000,000 with 300,000 ceded leaves 700,000.
	 */
	double m_dblAppendRetentionAmount = 0; // 追加自留保额
	double m_dblAppendRetentionPremium = 0; // 追加自留保费
	double m_dblAppendRetentionShare = 0; // 追加自留比例

	/**
	 * 按合约优先级顺序依次进行各类合约的分出计算
	 */
	public void getPriority(PrpCmainDto prpCmainDto,
			PrpCdangerUnitDto prpCdangerUnitDto, DBManager dbManager)
			throws Exception {
		ArrayList result = new ArrayList();
		DBFhPriority dbFhPriority = new DBFhPriority(dbManager); // 自留优先级
		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);// 合约
		// The underwriting year is the first four characters of the start date text. When
		// ifTreatyValid rejects that year, the current calendar year is used instead, and that is
		// the year the missing-priority message reports.
		String strUwYear = prpCmainDto.getStartDate().toString().substring(0, 4);
		if (!new BLReinsAction().ifTreatyValid(strUwYear, dbManager)) {
			strUwYear = String.valueOf(DateTime.current().getYear());
		}
		String strTreatyNo = "";
		String strTreatyType = "";
		FhPriorityDto fhPriorityDto = null;
		FhTreatyDto fhTreatyDto = null;
		// Treaties are matched on the unit's risk code, or on its dumriskcode when ZHflag is '1'.
		// getZHflag() is dereferenced directly here, so a null flag throws NullPointerException.
		String strRiskCode=prpCdangerUnitDto.getRiskCode();
		if (prpCdangerUnitDto.getZHflag().equals("1")){
			strRiskCode=prpCdangerUnitDto.getDumriskcode();
		}
		//获取生效的分保合约优先级顺序
		result = (ArrayList)new BLReinsAction().getValidTreatyAll(prpCmainDto.getStartDate().toString(), strUwYear, prpCmainDto.getComCode(),strRiskCode,prpCdangerUnitDto.getBusinessType(),dbManager);
		// No valid priority rows aborts the trial with an exception before any new rows are
		// written. The simulate callers have already deleted the unit's old rows by then.
		if (result.size() < 1)
			throw new Exception("请设置" + strUwYear + "年度的分保合约优先级顺序信息");
		//当前保单失效日期
		String policyEndDate = new BLReinsAction().getMaxValidDatePolicy(prpCmainDto.getUnderWriteEndDate(), prpCmainDto.getStartDate());
		// Treaties are handled strictly in the order returned, because each cession method reads
		// the retention that the previous one left in the instance fields.
		for (int i = 0; i < result.size(); i++) {
			fhPriorityDto = (FhPriorityDto) result.get(i);
			fhTreatyDto = dbFhTreaty.findByPrimaryKey(fhPriorityDto
					.getTreatyNo());
			// A priority row whose treaty number has no treaty record stops the loop with an
			// exception. Rows already inserted for earlier treaties are not removed here.
			if (fhTreatyDto == null)
				throw new Exception("没有相应的合约信息，请先设置"
						+ fhPriorityDto.getTreatyNo() + "相应的合约信息");
			//理赔截止日期
			String treatyCleanDate = "";
			// Only treaties whose state flag is not '4' are checked against the clean-up date. A
			// null or empty clean date lets the treaty through. Otherwise both date strings are
			// parsed as integers, and the treaty is skipped with continue when the clean date is
			// the smaller. Non-numeric text throws NumberFormatException.
			if(!"4".equals(fhTreatyDto.getStateFlag())){// 非生效状态的合约需校验理赔截止日期
				treatyCleanDate = fhTreatyDto.getCleanStartDate();
				if(treatyCleanDate==null||"".equals(treatyCleanDate)){//为空时可以分保
				}else if(Integer.parseInt(treatyCleanDate)-Integer.parseInt(policyEndDate)<0){//保单失效日期晚于合约理赔截止日期,不分保该合约
					continue;
				}
			}
			strTreatyNo = fhTreatyDto.getTreatyNo(); // 合约号
			strTreatyType = fhTreatyDto.getTreatyType(); // 合约类型
			// The ceded record is looked up by policy on every loop pass. When it exists with
			// ceded type '1', every treaty in the list is dispatched as type 81 whatever its own
			// type. With any other ceded type the treaty keeps its own type, and a null ceded type
			// throws.
			boolean reinsCeded = true;
			PrpCreinsCededDto prpCreinsCededDto = new PrpCreinsCededDto();
			DBPrpCreinsCeded dbPrpCreinsCeded = new DBPrpCreinsCeded(dbManager);
			prpCreinsCededDto = dbPrpCreinsCeded.findByPrimaryKey(prpCmainDto.getPolicyNo());
			if (prpCreinsCededDto != null) {
				String reinsCededType = prpCreinsCededDto.getReinsCededType();
				if (reinsCededType.equals("1")) {
					reinsCeded = false;
				}
				// 分出类型为1时按自动险最高比例自留处理
				if (reinsCeded) {
					strTreatyType = fhTreatyDto.getTreatyType();
				} else {
					strTreatyType = "81";
				}
			}
			// Integer.parseInt throws NumberFormatException for a non-numeric treaty type. Numeric
			// types not listed fall to default and cede nothing.
			switch (Integer.parseInt(strTreatyType)) {
			case 11:// 法定最高比例自留
				legalShare(prpCdangerUnitDto, strTreatyNo, strTreatyType,
						dbManager);
				break;
			case 21: // 溢额分保合约
				OverShare(prpCmainDto, prpCdangerUnitDto, strTreatyNo,
						strTreatyType, dbManager);
				break;
			case 31: // 成数分保合约
				// The 1903 branch tests the policy's main risk code, not the unit risk code used
				// for treaty matching above.
				if (prpCmainDto.getRiskCode().equals("1903")) {
					QuotaShareFor1903(prpCmainDto, prpCdangerUnitDto,
							strTreatyNo, strTreatyType, dbManager);
				} else {
					QuotaShare(prpCmainDto, prpCdangerUnitDto, strTreatyNo,
							strTreatyType, dbManager);
				}
				break;
			case 41: // 赔付率超赔分保合约
				openCover(prpCmainDto, prpCdangerUnitDto, strTreatyNo,
						strTreatyType, dbManager);
				break;
			case 51:// 溢额成数混合分保合约
				CommixShare(prpCmainDto, prpCdangerUnitDto, strTreatyNo,
						strTreatyType, dbManager);
				break;
			case 61: // 临时成数分保合约
				AgreementShare(prpCmainDto, prpCdangerUnitDto, strTreatyNo,
						strTreatyType, dbManager);
				break;
			case 81:// 自动险最高比例自留
				// treatyRetention takes no treaty number and finds its own active type-81 treaty,
				// so this priority row's treaty number plays no part in this case.
				treatyRetention(prpCmainDto, prpCdangerUnitDto, dbManager);
				break;
			case 91:// 临分
				Facultative(prpCmainDto, prpCdangerUnitDto, strTreatyNo,
						strTreatyType, dbManager);
				break;
			case 92:// 特殊临分
				SpecialShare(prpCmainDto, prpCdangerUnitDto, strTreatyNo,
						strTreatyType, dbManager);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 自动险最高比例自留
	 */
	public void treatyRetention(PrpCmainDto prpCmainDto,
			PrpCdangerUnitDto prpCdangerUnitDto, DBManager dbManager)
			throws Exception {
		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager); // 合约
		DBFhRisk dbFhRisk = new DBFhRisk(dbManager); // 合约险别
		DBFhSection dbFhSection = new DBFhSection(dbManager); // 合约保额区域信息
		DBPrpCreinsShare dbPrpCreinsShare = new DBPrpCreinsShare(dbManager); // 分保信息
		DBPrpCreinsTrial dbPrpCreinstrial = new DBPrpCreinsTrial(dbManager); // 试算信息
		FhRiskDto fhRiskDto = null;
		FhSectionDto fhSectionDto = null;
		PrpCreinsTrialDto prpCreinstrialDto = new PrpCreinsTrialDto(); // 试算信息表
		PrpCreinsShareDto prpCreinsShareDto = new PrpCreinsShareDto(); // 分保信息表
		FhTreatyDto fhTreatyDto = null; // 再保合同信息
		String strCondition = "";
		String strUwYear = "";
		String strTreatyNo = "";
		String strTreatyType = "";
		String strCurrency = "";
		String strPolicyNo = "";
		ArrayList result = new ArrayList();
		double dblTreatyRetenAmount = 0; // 自动险再保保额
		double dblTreatyRetenPremium = 0; // 自动险再保保费
		double dblTreatyRetenShare = 0; // 自动险再保比例
		// The amount, premium and share booked come from the Much over-retention fields, which
		// OverShare and the surplus path of QuotaShare fill. After initDangerReInfo they are 0, 0
		// and 100.
		dblTreatyRetenAmount = m_dblMuchOverRetenAmount;
		dblTreatyRetenPremium = m_dblMuchOverRetenPremium;
		dblTreatyRetenShare = m_dblMuchOverRetenShare;
		// 扣除追加自留信息
		m_dblAppendRetentionAmount -= Str.round(dblTreatyRetenAmount, 2);
		// These subtractions run before the zero-amount return, so they take effect even when no
		// row is written. Example: the defaults of amount 0 and share 100 lower the append share
		// by 100.
		m_dblAppendRetentionPremium -= Str.round(dblTreatyRetenPremium, 2);
		m_dblAppendRetentionShare -= Str.round(dblTreatyRetenShare, 6);

		// This is an exact comparison with 0. Any other amount, including a negative one or a tiny
		// remainder, goes on to write rows.
		if (dblTreatyRetenAmount == 0) {
			return;
		}

		prpCreinstrialDto = new PrpCreinsTrialDto();
		prpCreinsShareDto = new PrpCreinsShareDto();
		strUwYear = prpCmainDto.getStartDate().toString().substring(0, 4);
		String strStartDate = prpCmainDto.getStartDate().toString();
		strCurrency = prpCdangerUnitDto.getCurrency();
		strPolicyNo = prpCmainDto.getPolicyNo();
		if (!new BLReinsAction().ifTreatyValid(strUwYear, dbManager)) {
			strUwYear = String.valueOf(DateTime.current().getYear());
		}

		// 生效中的自动险最高比例自留合约
		strCondition = " TreatyType = '81' AND stateFlag = '4'  and  SYLARIX_to_date('"
				+ strStartDate
				+ "','yyyy-mm-dd') >=startdate "
				+ "and SYLARIX_to_date('"
				+ strStartDate
				+ "','yyyy-mm-dd')<= enddate ";

		// Looks for an active type-81 treaty whose start and end dates enclose the policy start
		// date. The first row returned is used; when none is found, no rows are written but the
		// AppendRetention reduction above stays.
		result = (ArrayList) dbFhTreaty.findByConditions(strCondition);
		if (result.size() > 0) {
			fhTreatyDto = (FhTreatyDto) result.get(0);
			strTreatyNo = fhTreatyDto.getTreatyNo(); // 合约号
			strTreatyType = fhTreatyDto.getTreatyType(); // 合约类型

			// The trial row has no section and zero commission. The share row below leaves every
			// reinsurer code and name empty, and both rows carry flag '00'.
			prpCreinstrialDto.setPolicyNo(strPolicyNo);
			prpCreinstrialDto.setProposalNo(prpCmainDto.getProposalNo());
			prpCreinstrialDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
			prpCreinstrialDto.setSerialNo(serialNotrial++);
			prpCreinstrialDto.setDangerDesc(prpCdangerUnitDto.getDangerDesc());
			// The reinsurance mode is the digit '1' followed by the treaty type, e.g. '181'.
			prpCreinstrialDto.setReinsMode("1" + strTreatyType);
			prpCreinstrialDto.setTreatyNo(strTreatyNo);
			prpCreinstrialDto.setSectionNo("");
			prpCreinstrialDto.setShareRate(dblTreatyRetenShare);
			prpCreinstrialDto.setCurrency(strCurrency);
			prpCreinstrialDto.setAmount(dblTreatyRetenAmount);
			prpCreinstrialDto.setPremium(dblTreatyRetenPremium);
			prpCreinstrialDto.setCommission(0);
			prpCreinstrialDto.setFlag("00");

			// 分保分摊表
			prpCreinsShareDto.setPolicyNo(strPolicyNo);
			prpCreinsShareDto.setProposalNo(prpCmainDto.getProposalNo());
			prpCreinsShareDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
			prpCreinsShareDto.setSerialNo(serialNoShare++);
			prpCreinsShareDto.setReinsMode("1" + strTreatyType);
			prpCreinsShareDto.setTreatyNo(strTreatyNo);
			prpCreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
			prpCreinsShareDto.setSectionNo("");
			prpCreinsShareDto.setReinsType("");
			prpCreinsShareDto.setReinsCode("");
			prpCreinsShareDto.setReinsName("");
			prpCreinsShareDto.setFReinsCode("");
			prpCreinsShareDto.setFReinsName("");
			prpCreinsShareDto.setShareRate(dblTreatyRetenShare);
			prpCreinsShareDto.setCurrency(strCurrency);
			prpCreinsShareDto.setAmount(dblTreatyRetenAmount);
			prpCreinsShareDto.setPremium(dblTreatyRetenPremium);
			prpCreinsShareDto.setCommRate(0);
			prpCreinsShareDto.setCommission(0);
			prpCreinsShareDto.setCurrencyFlag("0");
			prpCreinsShareDto.setRemarks("");
			prpCreinsShareDto.setFlag("00");

			// 再保试算数据插入表PrpCreinsTrial
			dbPrpCreinstrial.insert(prpCreinstrialDto);
			// 再保分摊明细数据插入表PrpCreinsShare
			dbPrpCreinsShare.insert(prpCreinsShareDto);
		}
	}

	/**
	 * 各合约分出后剩余自留部分的处理
	 */
	public void appendRetention(PrpCmainDto prpCmainDto,
			PrpCdangerUnitDto prpCdangerUnitDto, DBManager dbManager)
			throws Exception {
		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager); // 合约
		DBFhRisk dbFhRisk = new DBFhRisk(dbManager); // 合约险别
		DBFhSection dbFhSection = new DBFhSection(dbManager); // 合约保额区域信息
		DBPrpCreinsShare dbPrpCreinsShare = new DBPrpCreinsShare(dbManager); // 分保信息
		DBPrpCreinsTrial dbPrpCreinstrial = new DBPrpCreinsTrial(dbManager); // 试算信息
		FhRiskDto fhRiskDto = null;
		FhSectionDto fhSectionDto = null;
		PrpCreinsTrialDto prpCreinstrialDto = new PrpCreinsTrialDto(); // 试算信息表
		PrpCreinsShareDto prpCreinsShareDto = new PrpCreinsShareDto(); // 分保信息表
		FhTreatyDto fhTreatyDto = null; // 再保合同信息
		String strCondition = "";
		String strUwYear = "";
		String strTreatyNo = "";
		String strTreatyType = "";
		String strCurrency = "";
		String strPolicyNo = "";
		ArrayList result = new ArrayList();
		double dblAppendAmount = 0;
		double dblAppendPremium = 0;
		double dblAppendShare = 0;
		String strRetCurrency = "";
		BLPrpCdangerCoinsAction blPrpCdangerCoinsAction = new BLPrpCdangerCoinsAction();
		Collection prpCdangerCoinsDtoList = null;
		Iterator iterator = null;
		PrpCdangerCoinsDto prpCdangerCoinsDto = null;
		double dblExchRate = 0; // 汇率
		// 超过自留额的部分
		double dblAppendAmount2 = 0;
		double dblAppendPremium2 = 0;
		double dblAppendShare2 = 0;
		double dblBaseAmount = 0;
		double dblBasePremium = 0;

		double dblRetentionValue = 0; // 自留额
		// A surplus share strictly between 0 and 100 means a surplus treaty ceded part of the
		// unit. The remainder is then taken from the AppendRetention fields, which every cession
		// subtracted from, instead of the Much fields. Example: a base of 1,000,000 less a 500,000
		// surplus cession and a 100,000 quota cession leaves 400,000.
		if (m_dblAddOverShareRate != 0 && m_dblAddOverShareRate < 100) {
			// 存在溢额分出时，以追加自留作为剩余自留
			m_dblMuchRetenAmount = m_dblAppendRetentionAmount;
			m_dblMuchRetenPremium = m_dblAppendRetentionPremium;
			m_dblMuchRetenShare = m_dblAppendRetentionShare;
		}
		// The chosen values are copied into the Reten fields and rounded: amount and premium to 2
		// decimals, share to 6.
		m_dblRetenAmount = m_dblMuchRetenAmount;
		m_dblRetenPremium = m_dblMuchRetenPremium;
		m_dblRetenShare = m_dblMuchRetenShare;
		dblAppendAmount = Double.parseDouble(idecimalFormat
				.format(m_dblRetenAmount));
		dblAppendPremium = Double.parseDouble(idecimalFormat
				.format(m_dblRetenPremium));
		dblAppendShare = Double.parseDouble(idecimalFormatSix
				.format(m_dblRetenShare));
		//若追加再保为0，直接跳出流程
		if (dblAppendAmount == 0 && dblAppendPremium == 0
				&& dblAppendShare == 0) {
			// Reached only when amount, premium and share all round to exactly zero. A negative
			// remainder does not stop here and is booked.
			return;
		}
		prpCreinstrialDto = new PrpCreinsTrialDto();
		prpCreinsShareDto = new PrpCreinsShareDto();
		strUwYear = prpCmainDto.getStartDate().toString().substring(0, 4);
		String strStartDate = prpCmainDto.getStartDate().toString();
		strCurrency = prpCdangerUnitDto.getCurrency();
		strPolicyNo = prpCmainDto.getPolicyNo();
		if (prpCdangerCoinsDtoList != null
				&& prpCdangerCoinsDtoList.size() > 0) {
			iterator = prpCdangerCoinsDtoList.iterator();
			while (iterator.hasNext()) {
				prpCdangerCoinsDto = (PrpCdangerCoinsDto) iterator.next();
				if (prpCdangerCoinsDto.getCoinsType().equals("1")
						|| prpCdangerCoinsDto.getCoinsType().equals("2")) {
					dblBaseAmount = dblBaseAmount
							+ prpCdangerCoinsDto.getCoinsAmount();
					// 中间成本不需要进入分保信息
					dblBasePremium = dblBasePremium
							+ prpCdangerCoinsDto.getCoinsPremium()
							- prpCdangerCoinsDto.getMiddleCostFee();
				}
			}
		} else {
			// Without coinsurance rows, the base is the whole unit: its amount, and its premium
			// net of DisFee. For example, a premium of 10,000 with a DisFee of 500 gives 9,500.
			dblBaseAmount = prpCdangerUnitDto.getAmount();
			// 分保保费基数需要减去中间成本
			dblBasePremium = prpCdangerUnitDto.getPremium()
					- prpCdangerUnitDto.getDisFee();
		}
		// The unit retention value is converted from its retention currency into the unit currency
		// at the start-date rate and rounded to 2 decimals. For example, 10,000 at rate 7.1
		// becomes 71,000.00.
		strRetCurrency = prpCdangerUnitDto.getRetCurrency();
		dblRetentionValue = prpCdangerUnitDto.getRetentionValue(); // 自留额
		if (!strRetCurrency.equals(strCurrency)) { // 自留额币种与标的币种不同，需要转成一致
			dblExchRate = BLPubRateAction.getExchangeRate(dbManager,
					strRetCurrency, strCurrency, prpCmainDto.getStartDate());
			dblRetentionValue = Double.parseDouble(idecimalFormat
					.format(dblRetentionValue * dblExchRate));
		}
		if (!new BLReinsAction().ifTreatyValid(strUwYear, dbManager)) {
			strUwYear = String.valueOf(DateTime.current().getYear());
		}
		// A positive Much over-retention means the surplus or quota cessions left a booked
		// retained part, so the remainder goes to the active type-82 treaty. Otherwise it goes to
		// type 81, possibly split as below.
		if (m_dblMuchOverRetenAmount > 0) {
			// 自动险成数分保合约
			strCondition = " TreatyType = '82' AND stateFlag = '4'  and  SYLARIX_to_date('"
					+ strStartDate
					+ "','yyyy-mm-dd') >=startdate "
					+ "and SYLARIX_to_date('"
					+ strStartDate
					+ "','yyyy-mm-dd')<= enddate ";
		} else {
			// 自动险最高比例自留合约
			strCondition = " TreatyType = '81' AND stateFlag = '4'  and  SYLARIX_to_date('"
					+ strStartDate
					+ "','yyyy-mm-dd') >=startdate "
					+ "and SYLARIX_to_date('"
					+ strStartDate
					+ "','yyyy-mm-dd')<= enddate ";
			// Under type 81, a remainder above the retention value is split off only when an
			// active type-82 treaty exists. Example: a remainder of 150,000, retention 100,000,
			// base 1,000,000 and premium base 5,000 give 50,000 at 5% and 250 premium for type 82.
			// That leaves 100,000 for type 81, with its share lowered by 5 and its premium by 250.
			if (dblAppendAmount > dblRetentionValue && dbFhTreaty.findByConditions(
					" TreatyType = '82' AND stateFlag = '4'  and  SYLARIX_to_date('"
							+ strStartDate
							+ "','yyyy-mm-dd') >=startdate "
							+ "and SYLARIX_to_date('"
							+ strStartDate
							+ "','yyyy-mm-dd')<= enddate ").size() > 0) {
				// 超过自留额的部分单独分出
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

		// The first treaty of the chosen type is used. With none, neither the main row nor the
		// excess row is written.
		result = (ArrayList) dbFhTreaty.findByConditions(strCondition);
		if (result.size() > 0) {
			fhTreatyDto = (FhTreatyDto) result.get(0);
			strTreatyNo = fhTreatyDto.getTreatyNo(); // 合约号
			strTreatyType = fhTreatyDto.getTreatyType(); // 合约类型

			// 分保分摊表
			prpCreinsShareDto.setPolicyNo(strPolicyNo);
			prpCreinsShareDto.setProposalNo(prpCmainDto.getProposalNo());
			prpCreinsShareDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
			prpCreinsShareDto.setSerialNo(serialNoShare++);
			prpCreinsShareDto.setReinsMode("1" + strTreatyType);
			prpCreinsShareDto.setTreatyNo(strTreatyNo);
			prpCreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
			prpCreinsShareDto.setSectionNo("");
			prpCreinsShareDto.setReinsType("");
			prpCreinsShareDto.setReinsCode("");
			prpCreinsShareDto.setReinsName("");
			prpCreinsShareDto.setFReinsCode("");
			prpCreinsShareDto.setFReinsName("");
			prpCreinsShareDto.setShareRate(dblAppendShare);
			prpCreinsShareDto.setCurrency(strCurrency);
			prpCreinsShareDto.setAmount(dblAppendAmount);
			prpCreinsShareDto.setPremium(dblAppendPremium);
			prpCreinsShareDto.setCommRate(0);
			prpCreinsShareDto.setCommission(0);
			prpCreinsShareDto.setCurrencyFlag("0");
			prpCreinsShareDto.setRemarks("");
			prpCreinsShareDto.setFlag("00");

			// 再保试算表
			prpCreinstrialDto.setPolicyNo(strPolicyNo);
			prpCreinstrialDto.setProposalNo(prpCmainDto.getProposalNo());
			prpCreinstrialDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
			prpCreinstrialDto.setSerialNo(serialNotrial++);
			prpCreinstrialDto.setDangerDesc(prpCdangerUnitDto.getDangerDesc());
			prpCreinstrialDto.setReinsMode("1" + strTreatyType);
			prpCreinstrialDto.setTreatyNo(strTreatyNo);
			prpCreinstrialDto.setSectionNo("");
			prpCreinstrialDto.setShareRate(dblAppendShare);
			prpCreinstrialDto.setCurrency(strCurrency);
			prpCreinstrialDto.setAmount(dblAppendAmount);
			prpCreinstrialDto.setPremium(dblAppendPremium);
			prpCreinstrialDto.setCommission(0);
			prpCreinstrialDto.setFlag("00");

			// 再保分摊明细数据插入表PrpCreinsShare
			dbPrpCreinsShare.insert(prpCreinsShareDto);
			// 再保试算数据插入表PrpCreinsTrial
			dbPrpCreinstrial.insert(prpCreinstrialDto);

			// 超过自留额的部分分到自动险成数分保合约
			if (dblAppendAmount2 > 0) {
				// The excess row is written after the main row, so it takes the next serial
				// numbers. The same two DTO instances are refilled and inserted a second time.
				strCondition = " TreatyType = '82' AND stateFlag = '4'  and  SYLARIX_to_date('"
						+ strStartDate
						+ "','yyyy-mm-dd') >=startdate "
						+ "and SYLARIX_to_date('"
						+ strStartDate
						+ "','yyyy-mm-dd')<= enddate ";

				// The split above only happened when this query found a row, so the type-82 lookup
				// is repeated here to get that treaty's number and reference.
				result = (ArrayList) dbFhTreaty.findByConditions(strCondition);
				if (result.size() > 0) {
					fhTreatyDto = (FhTreatyDto) result.get(0);
					strTreatyNo = fhTreatyDto.getTreatyNo(); // 合约号
					strTreatyType = fhTreatyDto.getTreatyType(); // 合约类型

					// 分保分摊表
					prpCreinsShareDto.setPolicyNo(strPolicyNo);
					prpCreinsShareDto.setProposalNo(prpCmainDto.getProposalNo());
					prpCreinsShareDto.setDangerNo(prpCdangerUnitDto
							.getDangerNo());
					prpCreinsShareDto.setSerialNo(serialNoShare++);
					prpCreinsShareDto.setReinsMode("1" + strTreatyType);
					prpCreinsShareDto.setTreatyNo(strTreatyNo);
					prpCreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
					prpCreinsShareDto.setSectionNo("");
					prpCreinsShareDto.setReinsType("");
					prpCreinsShareDto.setReinsCode("");
					prpCreinsShareDto.setReinsName("");
					prpCreinsShareDto.setFReinsCode("");
					prpCreinsShareDto.setFReinsName("");
					prpCreinsShareDto.setShareRate(dblAppendShare2);
					prpCreinsShareDto.setCurrency(strCurrency);
					prpCreinsShareDto.setAmount(dblAppendAmount2);
					prpCreinsShareDto.setPremium(dblAppendPremium2);
					prpCreinsShareDto.setCommRate(0);
					prpCreinsShareDto.setCommission(0);
					prpCreinsShareDto.setCurrencyFlag("0");
					prpCreinsShareDto.setRemarks("");
					prpCreinsShareDto.setFlag("00");

					// 再保试算表
					prpCreinstrialDto.setPolicyNo(strPolicyNo);
					prpCreinstrialDto.setProposalNo(prpCmainDto.getProposalNo());
					prpCreinstrialDto.setDangerNo(prpCdangerUnitDto
							.getDangerNo());
					prpCreinstrialDto.setSerialNo(serialNotrial++);
					prpCreinstrialDto.setDangerDesc(prpCdangerUnitDto
							.getDangerDesc());
					prpCreinstrialDto.setReinsMode("1" + strTreatyType);
					prpCreinstrialDto.setTreatyNo(strTreatyNo);
					prpCreinstrialDto.setSectionNo("");
					prpCreinstrialDto.setShareRate(dblAppendShare2);
					prpCreinstrialDto.setCurrency(strCurrency);
					prpCreinstrialDto.setAmount(dblAppendAmount2);
					prpCreinstrialDto.setPremium(dblAppendPremium2);
					prpCreinstrialDto.setCommission(0);
					prpCreinstrialDto.setFlag("00");

					// 再保分摊明细数据插入表PrpCreinsShare
					dbPrpCreinsShare.insert(prpCreinsShareDto);
					// 再保试算数据插入表PrpCreinsTrial
					dbPrpCreinstrial.insert(prpCreinstrialDto);
				}
			}
		}
	}

	/**
	 * 重新试算前删除该危险单位之前保存的试算及分摊信息
	 */
	public void deleteReinsTrialInfo(String policyNo, int dangerNo,
			DBManager dbManager) throws Exception {
		// sqlText doubles any single quotes in the policy number. The int danger number is written
		// inside quotes, e.g. dangerNo ='3'.
		String strCondition = " policyNo ='" + sqlText(policyNo)
				+ "' and dangerNo ='" + dangerNo + "' ";
		DBPrpCreinsTrial dbPrpCreinstrial = new DBPrpCreinsTrial(dbManager);
		DBPrpCreinsShare dbPrpCreinsShare = new DBPrpCreinsShare(dbManager);
		try {
			// Share rows are deleted before trial rows, and an exception from either delete is
			// rethrown unchanged.
			dbPrpCreinsShare.deleteByConditions(strCondition);
			dbPrpCreinstrial.deleteByConditions(strCondition);
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * 法定最高比例自留分出
	 */
	public void legalShare(PrpCdangerUnitDto prpCdangerUnitDto,
			String strTreatyNo, String strTreatyType, DBManager dbManager)
			throws Exception {
		ArrayList result = new ArrayList();
		String strFhReinsCode = "";
		String strFhReinsName = "";
		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager); // 合约
		DBFhRisk dbFhRisk = new DBFhRisk(dbManager); // 合约险别
		DBFhSection dbFhSection = new DBFhSection(dbManager); // 合约保额区域信息
		DBPrpCreinsShare dbPrpCreinsShare = new DBPrpCreinsShare(dbManager); // 分保信息
		DBPrpCreinsTrial dbPrpCreinstrial = new DBPrpCreinsTrial(dbManager); // 试算信息
		FhRiskDto fhRiskDto = null;
		FhSectionDto fhSectionDto = null;
		PrpCreinsTrialDto prpCreinstrialDto = new PrpCreinsTrialDto(); // 试算信息表
		PrpCreinsShareDto prpCreinsShareDto = new PrpCreinsShareDto(); // 分保信息表
		FhTreatyDto fhTreatyDto = null; // 再保合同信息
		DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);
		String strCondition = "";
		String strRiskCode = "";
		double dblLegReAmount = 0; // 法定再保保额
		double dblLegRePremium = 0; // 法定再保保费
		double dblLegShareRate = 0; // 法定再保份额
		double dblLegCommRate = 0; // 法定手续费比例
		double dblLegCommission = 0; // 法定手续费
		double dblBaseAmount = 0; // 再保保额基数
		double dblBasePremium = 0; // 再保保费基数
		int itemCount = 0;
		String strExItemFlag = "";
		String strItemKind = "";
		String strCurrency = "";
		String strSectionNo = "";
		// 分出接受人
		ArrayList ReinsReceiverList = new ArrayList();
		DBFhReins dbFhReins = new DBFhReins(dbManager);
		BLPrpCdangerCoinsAction blPrpCdangerCoinsAction = new BLPrpCdangerCoinsAction();
		Collection prpCdangerCoinsDtoList = null;
		Iterator iterator = null;
		PrpCdangerCoinsDto prpCdangerCoinsDto = null;

		strCurrency = prpCdangerUnitDto.getCurrency();
		// 共保类型1、2计入分保基数
		if (prpCdangerCoinsDtoList != null
				&& prpCdangerCoinsDtoList.size() > 0) {
			iterator = prpCdangerCoinsDtoList.iterator();
			while (iterator.hasNext()) {
				prpCdangerCoinsDto = (PrpCdangerCoinsDto) iterator.next();
				if (prpCdangerCoinsDto.getCoinsType().equals("1")
						|| prpCdangerCoinsDto.getCoinsType().equals("2")) {
					dblBaseAmount = dblBaseAmount
							+ prpCdangerCoinsDto.getCoinsAmount();
					// 中间成本不需要进入分保信息
					dblBasePremium = dblBasePremium
							+ prpCdangerCoinsDto.getCoinsPremium()
							- prpCdangerCoinsDto.getMiddleCostFee();
				}
			}
		} else {
			// Without coinsurance rows, the base is the unit amount, and its premium minus DisFee.
			dblBaseAmount = prpCdangerUnitDto.getAmount();
			dblBasePremium = prpCdangerUnitDto.getPremium()
					- prpCdangerUnitDto.getDisFee();
		}
		// The unit's own risk code is used here. Unlike most other treaty methods, ZHflag does not
		// switch it to the dumriskcode.
		strRiskCode = prpCdangerUnitDto.getRiskCode();
		strItemKind = prpCdangerUnitDto.getItemKind();
		fhTreatyDto = dbFhTreaty.findByPrimaryKey(strTreatyNo);
		strCondition = "treatyNo = '" + strTreatyNo + "'";
		// These are the treaty's reinsurer rows. The loop below reads only the first one and
		// stops; when there are none, fhReinsDto stays null and the code and name stay empty.
		ReinsReceiverList = (ArrayList) dbFhReins.findByConditions(strCondition); // 取合约分出接受人信息
		FhReinsDto fhReinsDto = null;
		for (int index = 0; index < ReinsReceiverList.size(); index++) {
			fhReinsDto = (FhReinsDto) ReinsReceiverList.get(0);
			strFhReinsCode = fhReinsDto.getReinsCode();
			strFhReinsName = fhReinsDto.getReinsName();
			break; // 默认取第一个
		}
		String businessType = prpCdangerUnitDto.getBusinessType();// 获取渠道
		ArrayList sectionList = new ArrayList();
		// Risk rows must match the treaty, the risk code, and either the unit's business type or
		// the value '99'. The first match supplies the section.
		strCondition = "treatyNo ='" + strTreatyNo + "' and RiskCode = '"
				+ strRiskCode + "' and (businesstype = '" + businessType
				+ "' or businesstype = '99' )";
		sectionList = (ArrayList) dbFhRisk.findByConditions(strCondition);// 获取合约险别信息
		// With no matching risk row, the method returns without writing anything or changing
		// retention.
		if (sectionList.size() > 0) {
			fhRiskDto = (FhRiskDto) sectionList.get(0);
			strSectionNo = fhRiskDto.getSectionNo();
			// Only the first character of the unit flag is tested. An empty flag stays empty and
			// does not block the cession; a null flag throws.
			strExItemFlag = prpCdangerUnitDto.getFlag();
			if (strExItemFlag.length() > 0)// 截取标志的第一位
				strExItemFlag = strExItemFlag.substring(0, 1);
			// 标志首位为0时不分出
			if (strExItemFlag.equals("0")) {
				return;
			}
			// The section's reinsure rate is a percentage of the full base, not of what is still
			// retained. Example: base 1,000,000, premium base 8,000, rate 5 and commission rate 30
			// give 50,000, 400 and 120.
			fhSectionDto = dbFhSection.findByPrimaryKey(
					strTreatyNo, strSectionNo);// 获取合约段落信息
			dblLegShareRate = fhSectionDto.getReinsureRate(); // 分保比例(%)
			dblLegReAmount = Double.parseDouble(idecimalFormat.format(dblBaseAmount
					* dblLegShareRate / 100));
			dblLegRePremium = Double.parseDouble(idecimalFormat.format(dblBasePremium
					* dblLegShareRate / 100));
			// In all the treaty-based methods the commission rate comes from the treaty record,
			// not from the section.
			dblLegCommRate = fhTreatyDto.getCommRate();
			dblLegCommission = Double.parseDouble(idecimalFormat.format(dblLegRePremium
					* dblLegCommRate / 100));

			prpCreinsShareDto.setPolicyNo(prpCdangerUnitDto.getPolicyNo());
			// The proposal number is written as '0' in both rows here, instead of being taken from
			// the main record.
			prpCreinsShareDto.setProposalNo("0");
			prpCreinsShareDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
			prpCreinsShareDto.setSerialNo(serialNoShare++);
			// The mode prefix here is '0' followed by the treaty type.
			prpCreinsShareDto.setReinsMode("0" + strTreatyType);
			prpCreinsShareDto.setTreatyNo(strTreatyNo);
			prpCreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
			prpCreinsShareDto.setSectionNo(strSectionNo);
			// The reinsurer type is the first reinsurer's broker flag, or empty when the treaty
			// has none. The same code and name fill both the reinsurer and the final-reinsurer
			// fields.
			prpCreinsShareDto.setReinsType(fhReinsDto == null ? "" : fhReinsDto.getBrokerFlag());
			prpCreinsShareDto.setReinsCode(strFhReinsCode);
			prpCreinsShareDto.setReinsName(strFhReinsName);
			prpCreinsShareDto.setFReinsCode(strFhReinsCode);
			prpCreinsShareDto.setFReinsName(strFhReinsName);
			prpCreinsShareDto.setShareRate(dblLegShareRate);
			prpCreinsShareDto.setCurrency(strCurrency);
			prpCreinsShareDto.setAmount(dblLegReAmount);
			prpCreinsShareDto.setPremium(dblLegRePremium);
			prpCreinsShareDto.setCommRate(dblLegCommRate);
			prpCreinsShareDto.setCommission(dblLegCommission);
			prpCreinsShareDto.setCurrencyFlag("0");
			prpCreinsShareDto.setRemarks("");
			prpCreinsShareDto.setFacFlag("0");
			prpCreinsShareDto.setFlag("00");

			prpCreinstrialDto.setPolicyNo(prpCdangerUnitDto.getPolicyNo());
			prpCreinstrialDto.setProposalNo("0");
			prpCreinstrialDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
			prpCreinstrialDto.setSerialNo(serialNotrial++);
			prpCreinstrialDto.setDangerDesc(prpCdangerUnitDto.getDangerDesc());
			prpCreinstrialDto.setReinsMode("0" + strTreatyType);
			prpCreinstrialDto.setTreatyNo(strTreatyNo);
			prpCreinstrialDto.setSectionNo(strSectionNo);
			prpCreinstrialDto.setShareRate(dblLegShareRate);
			prpCreinstrialDto.setCurrency(strCurrency);
			prpCreinstrialDto.setAmount(dblLegReAmount);
			prpCreinstrialDto.setPremium(dblLegRePremium);
			prpCreinstrialDto.setCommission(dblLegCommission);
			prpCreinstrialDto.setFlag("00");

			// 再保分摊明细数据插入表PrpCreinsShare
			dbPrpCreinsShare.insert(prpCreinsShareDto);
			// 再保试算数据插入表PrpCreinsTrial
			dbPrpCreinstrial.insert(prpCreinstrialDto);
			// 剩余自留保额/保费/比例信息
			m_dblRetenAmount = m_dblRetenAmount - dblLegReAmount;
			// Only the Reten fields drop. The Much and AppendRetention fields keep the full base,
			// so appendRetention does not see this cession through them.
			m_dblRetenPremium = m_dblRetenPremium - dblLegRePremium;
			m_dblRetenShare = m_dblRetenShare - dblLegShareRate;
			return;
		}
	}

	/**
	 * 临时成数分保合约分出
	 */
	public void AgreementShare(PrpCmainDto prpCmainDto,
			PrpCdangerUnitDto prpCdangerUnitDto, String strTreatyNo,
			String strTreatyType, DBManager dbManager) throws Exception {
		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager); // 合约
		DBFhRisk dbFhRisk = new DBFhRisk(dbManager); // 合约险别
		DBFhSection dbFhSection = new DBFhSection(dbManager); // 合约保额区域信息
		DBPrpCreinsShare dbPrpCreinsShare = new DBPrpCreinsShare(dbManager); // 分保信息
		DBPrpCreinsTrial dbPrpCreinstrial = new DBPrpCreinsTrial(dbManager); // 试算信息
		FhRiskDto fhRiskDto = null;
		FhSectionDto fhSectionDto = null;
		PrpCreinsTrialDto prpCreinstrialDto = new PrpCreinsTrialDto(); // 试算信息表
		PrpCreinsShareDto prpCreinsShareDto = new PrpCreinsShareDto(); // 分保信息表
		FhTreatyDto fhTreatyDto = null; // 再保合同信息
		String strCondition = "";
		String strRiskCode = "";
		double dblAgreeReAmount = 0; // 临时再保保额
		double dblAgreeRePremium = 0; // 临时再保保费
		double dblAgreeShareRate = 0; // 临时再保份额
		double dblAgreeCommRate = 0; // 临时手续费比例
		double dblAgreeCommission = 0; // 临时手续费
		String strCurrency = "";
		double dblBaseAmount = 0; // 再保保额基数
		double dblBasePremium = 0; // 再保保费基数
		int itemCount = 0;
		String strItemKind = "";
		String strExItemFlag = "";
		String strSectionNo = "";
		BLPrpCdangerCoinsAction blPrpCdangerCoinsAction = new BLPrpCdangerCoinsAction();
		Collection prpCdangerCoinsDtoList = null;
		Iterator iterator = null;
		PrpCdangerCoinsDto prpCdangerCoinsDto = null;

		strCurrency = prpCdangerUnitDto.getCurrency();
		// 共保类型1、2计入分保基数
		if (prpCdangerCoinsDtoList != null
				&& prpCdangerCoinsDtoList.size() > 0) {
			iterator = prpCdangerCoinsDtoList.iterator();
			while (iterator.hasNext()) {
				prpCdangerCoinsDto = (PrpCdangerCoinsDto) iterator.next();
				if (prpCdangerCoinsDto.getCoinsType().equals("1")
						|| prpCdangerCoinsDto.getCoinsType().equals("2")) {
					dblBaseAmount = dblBaseAmount
							+ prpCdangerCoinsDto.getCoinsAmount();
					// 中间成本不需要进入分保信息
					dblBasePremium = dblBasePremium
							+ prpCdangerCoinsDto.getCoinsPremium()
							- prpCdangerCoinsDto.getMiddleCostFee();
				}
			}
		} else {
			dblBaseAmount = prpCdangerUnitDto.getAmount();
			dblBasePremium = prpCdangerUnitDto.getPremium()
					- prpCdangerUnitDto.getDisFee();
		}
		fhTreatyDto = dbFhTreaty.findByPrimaryKey(strTreatyNo);

		strRiskCode = prpCdangerUnitDto.getRiskCode();
		strItemKind = prpCdangerUnitDto.getItemKind();

		new DBFhExItemKind(dbManager);
		// Here the ZHflag test is null-safe: a null flag keeps the unit's own risk code.
		if (prpCdangerUnitDto.getZHflag() != null
				&& prpCdangerUnitDto.getZHflag().equals("1")) {
			strRiskCode = prpCdangerUnitDto.getDumriskcode();
		}
		String businessType = prpCdangerUnitDto.getBusinessType();
		ArrayList sectionList = new ArrayList();
		strCondition = "treatyNo ='" + strTreatyNo + "' and RiskCode = '"
				+ strRiskCode + "' and (businesstype = '" + businessType
				+ "' or businesstype = '99' )";
		sectionList = (ArrayList) dbFhRisk.findByConditions(strCondition);
		if (sectionList.size() > 0) {
			fhRiskDto = (FhRiskDto) sectionList.get(0);
			strSectionNo = fhRiskDto.getSectionNo();
			strExItemFlag = prpCdangerUnitDto.getFlag();
			if (strExItemFlag.length() > 0)// 截取标志的第一位
				strExItemFlag = strExItemFlag.substring(0, 1);
			// 标志首位为0时不分出
			if (strExItemFlag.equals("0")) {
				return;
			}
			fhSectionDto = dbFhSection.findByPrimaryKey(
					strTreatyNo, strSectionNo);
			// The section rate is compared with the share still retained. For example, a rate of
			// 30 with 25 left skips the treaty and writes nothing.
			dblAgreeShareRate = fhSectionDto.getReinsureRate();
			// 分出比例大于当前自留比例则不进行该分出
			if (dblAgreeShareRate > m_dblRetenShare) {
				return;
			}
			dblAgreeCommRate = fhTreatyDto.getCommRate();
			// Amounts are the full base times the rate. Example: base 1,000,000, premium base
			// 6,000, rate 20 and commission rate 25 give 200,000, 1,200 and 300.
			dblAgreeReAmount = Double.parseDouble(idecimalFormat.format(dblBaseAmount
					* dblAgreeShareRate / 100));
			dblAgreeRePremium = Double.parseDouble(idecimalFormat.format(dblBasePremium
					* dblAgreeShareRate / 100));
			dblAgreeCommission = Double.parseDouble(idecimalFormat.format(dblAgreeRePremium
					* dblAgreeCommRate / 100));

			prpCreinsShareDto.setPolicyNo(prpCdangerUnitDto.getPolicyNo());
			prpCreinsShareDto.setProposalNo(prpCmainDto.getProposalNo());
			prpCreinsShareDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
			prpCreinsShareDto.setSerialNo(serialNoShare++);
			// The mode prefix here is '2' followed by the treaty type, as in the other contract
			// methods after legalShare.
			prpCreinsShareDto.setReinsMode("2" + strTreatyType);
			prpCreinsShareDto.setTreatyNo(strTreatyNo);
			prpCreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
			prpCreinsShareDto.setSectionNo(strSectionNo);
			prpCreinsShareDto.setShareRate(dblAgreeShareRate);
			prpCreinsShareDto.setCurrency(strCurrency);
			prpCreinsShareDto.setAmount(dblAgreeReAmount);
			prpCreinsShareDto.setPremium(dblAgreeRePremium);
			prpCreinsShareDto.setCommRate(dblAgreeCommRate);
			prpCreinsShareDto.setCommission(dblAgreeCommission);
			prpCreinsShareDto.setCurrencyFlag("0");
			prpCreinsShareDto.setRemarks("");
			prpCreinsShareDto.setFlag("00");

			prpCreinstrialDto.setPolicyNo(prpCdangerUnitDto.getPolicyNo());
			prpCreinstrialDto.setProposalNo(prpCmainDto.getProposalNo());
			prpCreinstrialDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
			prpCreinstrialDto.setSerialNo(serialNotrial++);
			prpCreinstrialDto.setDangerDesc(prpCdangerUnitDto.getDangerDesc());
			prpCreinstrialDto.setReinsMode("2" + strTreatyType);
			prpCreinstrialDto.setTreatyNo(strTreatyNo);
			prpCreinstrialDto.setSectionNo(strSectionNo);
			prpCreinstrialDto.setShareRate(dblAgreeShareRate);
			prpCreinstrialDto.setCurrency(strCurrency);
			prpCreinstrialDto.setAmount(dblAgreeReAmount);
			prpCreinstrialDto.setPremium(dblAgreeRePremium);
			prpCreinstrialDto.setCommission(dblAgreeCommission);
			prpCreinstrialDto.setFlag("00");

			// 再保分摊明细数据插入表PrpCreinsShare
			dbPrpCreinsShare.insert(prpCreinsShareDto);
			// 再保试算数据插入表PrpCreinsTrial
			dbPrpCreinstrial.insert(prpCreinstrialDto);
			// 剩余自留部分
			m_dblRetenAmount = m_dblRetenAmount - dblAgreeReAmount;
			m_dblRetenPremium = m_dblRetenPremium - dblAgreeRePremium;
			m_dblRetenShare = m_dblRetenShare - dblAgreeShareRate;
			// 自动险最高比例自留
			m_dblTreatyRetenAmount = m_dblRetenAmount;
			// The remaining retention is copied into the TreatyReten and Much fields. Any earlier
			// changes to the Much fields, such as a facultative cession, are replaced by the Reten
			// values.
			m_dblTreatyRetenPremium = m_dblRetenPremium;
			m_dblTreatyRetenShare = m_dblRetenShare;
			// 部门自留
			m_dblMuchRetenAmount = m_dblRetenAmount;
			m_dblMuchRetenPremium = m_dblRetenPremium;
			m_dblMuchRetenShare = m_dblRetenShare;
			// 扣除追加自留信息
			m_dblAppendRetentionAmount -= Str.round(dblAgreeReAmount, 2);
			// The AppendRetention fields fall by the same cession, rounded to 2, 2 and 6 decimals.
			m_dblAppendRetentionPremium -= Str.round(dblAgreeRePremium, 2);
			m_dblAppendRetentionShare -= Str.round(dblAgreeShareRate, 6);
			return;
		}
	}

	/**
	 * 成数分保合约分出
	 */
	public void QuotaShare(PrpCmainDto prpCmainDto,
			PrpCdangerUnitDto prpCdangerUnitDto, String strTreatyNo,
			String strTreatyType, DBManager dbManager) throws Exception {
		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager); // 合约
		DBFhRisk dbFhRisk = new DBFhRisk(dbManager); // 合约险别
		DBFhSection dbFhSection = new DBFhSection(dbManager); // 合约保额区域信息
		DBPrpCreinsShare dbPrpCreinsShare = new DBPrpCreinsShare(dbManager); // 分保信息
		DBPrpCreinsTrial dbPrpCreinstrial = new DBPrpCreinsTrial(dbManager); // 试算信息
		FhRiskDto fhRiskDto = null;
		FhSectionDto fhSectionDto = null;
		PrpCreinsTrialDto prpCreinstrialDto = new PrpCreinsTrialDto(); // 试算信息表
		PrpCreinsShareDto prpCreinsShareDto = new PrpCreinsShareDto(); // 分保信息表
		FhTreatyDto fhTreatyDto = null; // 再保合同信息
		String strCondition = "";
		double dblQuotaReAmount = 0; // 成数再保保额
		double dblQuotaRePremium = 0; // 成数再保保费
		double dblQuotaShareRate = 0; // 成数再保份额
		double dblQuotaCommRate = 0; // 成数手续费比例
		double dblQuotaCommission = 0; // 成数手续费
		String strRiskCode = "";
		String strCurrency = "";
		double dblBaseAmount = 0; // 再保保额基数
		double dblBasePremium = 0; // 再保保费基数
		double dlbLowerLimitValue = 0;
		double dlbLimitValue = 0;
		int itemCount = 0;
		double dblExchRate = 0; // 汇率
		String strItemKind = "";
		String strExItemFlag = "";
		String strSectionNo = "";
		String strTreatyCurrency = "";
		String strCalculateBase ="";//计算基础类型   0自留额   其他按超额
		BLPrpCdangerCoinsAction blPrpCdangerCoinsAction = new BLPrpCdangerCoinsAction();
		Collection prpCdangerCoinsDtoList = null;
		Iterator iterator = null;
		PrpCdangerCoinsDto prpCdangerCoinsDto = null;

		strCurrency = prpCdangerUnitDto.getCurrency();
		// 共保类型1、2计入分保基数
		if (prpCdangerCoinsDtoList != null
				&& prpCdangerCoinsDtoList.size() > 0) {
			iterator = prpCdangerCoinsDtoList.iterator();
			while (iterator.hasNext()) {
				prpCdangerCoinsDto = (PrpCdangerCoinsDto) iterator.next();
				if (prpCdangerCoinsDto.getCoinsType().equals("1")
						|| prpCdangerCoinsDto.getCoinsType().equals("2")) {
					dblBaseAmount = dblBaseAmount
							+ prpCdangerCoinsDto.getCoinsAmount();
					// 中间成本不需要进入分保信息
					dblBasePremium = dblBasePremium
							+ prpCdangerCoinsDto.getCoinsPremium()
							- prpCdangerCoinsDto.getMiddleCostFee();
				}
			}
		} else {
			dblBaseAmount = prpCdangerUnitDto.getAmount();
			dblBasePremium = prpCdangerUnitDto.getPremium()
					- prpCdangerUnitDto.getDisFee();
		}

		fhTreatyDto = dbFhTreaty.findByPrimaryKey(strTreatyNo);
		strRiskCode = prpCdangerUnitDto.getRiskCode();
		strItemKind = prpCdangerUnitDto.getItemKind();
		new DBFhExItemKind(dbManager);
		// A null ZHflag keeps the unit's risk code; a flag of '1' switches to the dumriskcode.
		if (prpCdangerUnitDto.getZHflag() != null
				&& prpCdangerUnitDto.getZHflag().equals("1")) {
			strRiskCode = prpCdangerUnitDto.getDumriskcode();
		}
		String businessType = prpCdangerUnitDto.getBusinessType();
		ArrayList sectionList = new ArrayList();
		strCondition = "treatyNo ='" + strTreatyNo + "' and RiskCode = '"
				+ strRiskCode + "' and (businesstype = '" + businessType
				+ "' or businesstype = '99' )";
		sectionList = (ArrayList) dbFhRisk.findByConditions(strCondition);
		if (sectionList.size() > 0) {
			fhRiskDto = (FhRiskDto) sectionList.get(0);
			strSectionNo = fhRiskDto.getSectionNo();
			strExItemFlag = prpCdangerUnitDto.getFlag();
			if (strExItemFlag.length() > 0)// 截取标志的第一位
				strExItemFlag = strExItemFlag.substring(0, 1);
			// 标志首位为0时不分出
			if (strExItemFlag.equals("0")) {
				return;
			}
			fhSectionDto = dbFhSection.findByPrimaryKey(
					strTreatyNo, strSectionNo);// 获取合约段落信息
			dblQuotaShareRate = fhSectionDto.getReinsureRate();
			dblQuotaCommRate = fhTreatyDto.getCommRate();
			strCalculateBase = fhTreatyDto.getCalculateBase();
			// Calculation base '0' cedes a percentage of the retained amount, up to a section
			// limit. Any other value cedes a percentage of the surplus retention that OverShare
			// left. A null calculation base throws NullPointerException.
			if(strCalculateBase.equals("0")){
				// 分出比例大于当前自留比例则不进行该分出
				if (dblQuotaShareRate > m_dblRetenShare) {
					return;
				}
				// The section currency, lower limit and upper limit; both limits are converted to
				// the unit currency below when the currencies differ.
				strTreatyCurrency = fhSectionDto.getCurrency();
				dlbLowerLimitValue = fhSectionDto.getLowerLimitValue();
				dlbLimitValue = fhSectionDto.getLimitValue();
				// 是否按调整后自留额分出
				String sOverRetenFlag = fhSectionDto.getOverRetenFlag();
				FhLimitDto fhLimitDto = null;
				BLFhLimitAction blFhLimitAction = new BLFhLimitAction();
				// With flag "1", the unit's retention value, converted from its own currency into
				// the unit currency, replaces the section limit, and a running limit record for the
				// treaty is also used. Units whose base exceeds the retention value are not ceded.
				double dblRetentionValue = 0;
				// The retention value is converted before the section limits. So when it later
				// replaces the limit, it is already in the unit currency.
				if ("1".equals(sOverRetenFlag)) {
					dblRetentionValue = prpCdangerUnitDto.getRetentionValue(); // 自留额
					if (!prpCdangerUnitDto.getRetCurrency().equals(strCurrency)) {
						dblRetentionValue = Double.parseDouble(idecimalFormat
								.format(dblRetentionValue * BLPubRateAction.getExchangeRate(dbManager,
										prpCdangerUnitDto.getRetCurrency(), strCurrency, prpCmainDto.getStartDate())));
					}
					// With the flag set, a unit whose base is above its retention value is not
					// ceded. For example, a base of 1,200,000 against a retention of 1,000,000
					// returns.
					if (dblBaseAmount > dblRetentionValue) {
						return;
					}
					// The running limit record for this treaty and policy, used below to cap the
					// accumulated ceded amount.
					fhLimitDto = blFhLimitAction.getFhLimitDto(dbManager,
							strTreatyNo, prpCdangerUnitDto.getPolicyNo());
				}
				// 合约币种与标的币种不同时，将限额转换为标的币种
				if (!strTreatyCurrency.equals(strCurrency)) {
					dblExchRate = BLPubRateAction.getExchangeRate(dbManager,
							strTreatyCurrency, strCurrency, prpCmainDto
									.getStartDate());
					dlbLowerLimitValue = Double.parseDouble(idecimalFormat
							.format(dlbLowerLimitValue * dblExchRate));
					dlbLimitValue = Double.parseDouble(idecimalFormat
							.format(dlbLimitValue * dblExchRate));
				}
				// The override runs after the currency conversion, so the retention value is not
				// multiplied by the section exchange rate a second time.
				if ("1".equals(sOverRetenFlag)) {
					// 以标的自留额作为限额
					dlbLimitValue = dblRetentionValue;
				}
				// A lower limit of 0 or less disables the check. Otherwise a unit whose base is
				// below the lower limit cedes nothing.
				if (dlbLowerLimitValue > 0) { // 下限大于0时才做下限判断
					if (dblBaseAmount < dlbLowerLimitValue) {
						return;
					}
				}
				double dblCoinsLimitRate = fhTreatyDto.getCoinsLimitRate();
				String coinsFlag = prpCmainDto.getCoinsFlag();
				// Any coinsurance flag other than '0', including null, scales the limit. For
				// example, a limit of 600,000 at a coinsurance limit rate of 50 becomes 300,000.
				if (!"0".equals(coinsFlag)) {// 非独家承保时按共保限额比例调整
					dlbLimitValue = dlbLimitValue * dblCoinsLimitRate / 100;
				}
				// The rate applies to the smaller of retained amount and limit. Example: retained
				// 1,000,000, limit 600,000, rate 40 and base 1,000,000 give 240,000; with 500,000
				// retained it would be 200,000.
				if (m_dblRetenAmount > dlbLimitValue) {
					dblQuotaReAmount = Double.parseDouble(idecimalFormat
							.format((dlbLimitValue * dblQuotaShareRate / 100)));
					dblQuotaShareRate = Double.parseDouble(idecimalFormatSix
							.format((dblQuotaReAmount / dblBaseAmount * 100)));
				} else {
					dblQuotaReAmount = Double.parseDouble(idecimalFormat
							.format((m_dblRetenAmount * dblQuotaShareRate / 100)));
				}
				// The share is always rederived from the ceded amount over the full base, e.g.
				// 240,000 / 1,000,000 = 24%. The premium uses that share, so a premium base of
				// 5,000 gives 1,200.
				dblQuotaShareRate = Double.parseDouble(idecimalFormatSix
						.format((dblQuotaReAmount / dblBaseAmount * 100)));
				dblQuotaRePremium = Double.parseDouble(idecimalFormat
						.format((dblBasePremium * dblQuotaShareRate / 100)));
				// A limit record with an empty treaty number is ignored. With control flag '1', a
				// cession that would push the used limit past the upper limit is dropped whole.
				// For example, 900,000 used plus 240,000 against an upper limit of 1,000,000
				// returns without rows.
				if (fhLimitDto != null && !"".equals(fhLimitDto.getTreatyNo())) {
					if ("1".equals(fhLimitDto.getLimitControlFlag())) {// 限额控制
						if ((fhLimitDto.getLimitValue() + dblQuotaReAmount) > fhLimitDto
								.getUpperLimitValue()) {
							// 超出累计限额则不分出
							return;
						}
					}
					// 累计已占限额增加本次分摊保额
					fhLimitDto.setLimitValue(fhLimitDto.getLimitValue()
							+ dblQuotaReAmount);
					// The used limit is saved before the trial and share rows are inserted, so the
					// record already counts this cession when those inserts run.
					blFhLimitAction.update(dbManager, fhLimitDto);
				}
				// 部门剩余自留部分
				m_dblMuchRetenAmount = m_dblMuchRetenAmount - dblQuotaReAmount;
				// This path lowers the Much fields but not the Reten fields, so the next treaty in
				// priority sees the same retained amount.
				m_dblMuchRetenPremium = m_dblMuchRetenPremium - dblQuotaRePremium;
				m_dblMuchRetenShare = m_dblMuchRetenShare - dblQuotaShareRate;
			}else{ //按超额
				// The surplus path needs a surplus retention set by OverShare. Its reset value of
				// 0 cedes nothing.
				if(m_dblOverRetenAmount==0){
					return;
				}
				// Amount and premium are the rate applied to the surplus retention, and the share
				// is measured against the full base. Example: surplus retention 100,000, surplus
				// premium 500, rate 30 and base 1,000,000 give 30,000, 150 and 3%.
				dblQuotaReAmount = Double.parseDouble(idecimalFormat
						.format((m_dblOverRetenAmount * dblQuotaShareRate / 100)));
				dblQuotaRePremium = Double.parseDouble(idecimalFormat
						.format((m_dblOverRetenPremium * dblQuotaShareRate / 100)));
				dblQuotaShareRate = Double.parseDouble(idecimalFormatSix
						.format((dblQuotaReAmount/ dblBaseAmount * 100)));
				//首次进入时保存溢额自留保额、保费、份额信息
				if(firstEnterQuotaShare){
					m_dblMuchOverRetenAmount=m_dblOverRetenAmount; //溢额自留保额
					m_dblMuchOverRetenPremium=m_dblOverRetenPremium; //溢额自留保费
					m_dblMuchOverRetenShare=m_dblOverRetenShare; //溢额自留比例
					firstEnterQuotaShare=false;
				}
				m_dblMuchOverRetenAmount=m_dblMuchOverRetenAmount-dblQuotaReAmount; 
				m_dblMuchOverRetenPremium=m_dblMuchOverRetenPremium-dblQuotaRePremium;
				m_dblMuchOverRetenShare=m_dblMuchOverRetenShare-dblQuotaShareRate;
				m_dblRetenAmount = m_dblRetenAmount -0;
				m_dblRetenPremium = m_dblRetenPremium -0;
				m_dblRetenShare = m_dblRetenShare -0;
			}
			// Commission is the ceded premium times the treaty commission rate; for example, 1,200
			// at 25 gives 300.
			dblQuotaCommission = Double.parseDouble(idecimalFormat.format(dblQuotaRePremium
					* dblQuotaCommRate / 100));
			// 扣除追加自留信息
			m_dblAppendRetentionAmount -= Str.round(dblQuotaReAmount, 2);
			m_dblAppendRetentionPremium -= Str.round(dblQuotaRePremium, 2);
			m_dblAppendRetentionShare -= Str.round(dblQuotaShareRate, 6);

			prpCreinsShareDto.setPolicyNo(prpCdangerUnitDto.getPolicyNo());
			prpCreinsShareDto.setProposalNo(prpCmainDto.getProposalNo());
			prpCreinsShareDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
			prpCreinsShareDto.setSerialNo(serialNoShare++);
			prpCreinsShareDto.setReinsMode("2" + strTreatyType);
			prpCreinsShareDto.setTreatyNo(strTreatyNo);
			prpCreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
			prpCreinsShareDto.setSectionNo(strSectionNo);
			prpCreinsShareDto.setShareRate(dblQuotaShareRate);
			prpCreinsShareDto.setCurrency(strCurrency);
			prpCreinsShareDto.setAmount(dblQuotaReAmount);
			prpCreinsShareDto.setPremium(dblQuotaRePremium);
			prpCreinsShareDto.setCommRate(dblQuotaCommRate);
			prpCreinsShareDto.setCommission(dblQuotaCommission);
			prpCreinsShareDto.setCurrencyFlag("0");
			prpCreinsShareDto.setRemarks("");
			prpCreinsShareDto.setFlag("00");

			prpCreinstrialDto.setPolicyNo(prpCdangerUnitDto.getPolicyNo());
			prpCreinstrialDto.setProposalNo(prpCmainDto.getProposalNo());
			prpCreinstrialDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
			prpCreinstrialDto.setSerialNo(serialNotrial++);
			prpCreinstrialDto.setDangerDesc(prpCdangerUnitDto.getDangerDesc());
			prpCreinstrialDto.setReinsMode("2" + strTreatyType);
			prpCreinstrialDto.setTreatyNo(strTreatyNo);
			prpCreinstrialDto.setSectionNo(strSectionNo);
			prpCreinstrialDto.setShareRate(dblQuotaShareRate);
			prpCreinstrialDto.setCurrency(strCurrency);
			prpCreinstrialDto.setAmount(dblQuotaReAmount);
			prpCreinstrialDto.setPremium(dblQuotaRePremium);
			prpCreinstrialDto.setCommission(dblQuotaCommission);
			prpCreinstrialDto.setFlag("00");

			// 再保试算数据插入表PrpCreinsTrial
			dbPrpCreinstrial.insert(prpCreinstrialDto);
			// 再保分摊明细数据插入表PrpCreinsShare
			dbPrpCreinsShare.insert(prpCreinsShareDto);
			return;
		}
	}

	/**
	 * 成数分保合约分出(针对险种1903)
	 */
	public void QuotaShareFor1903(PrpCmainDto prpCmainDto,
			PrpCdangerUnitDto prpCdangerUnitDto, String strTreatyNo,
			String strTreatyType, DBManager dbManager) throws Exception {
		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager); // 合约
		DBFhRisk dbFhRisk = new DBFhRisk(dbManager); // 合约险别
		DBFhSection dbFhSection = new DBFhSection(dbManager); // 合约保额区域信息
		DBPrpCreinsShare dbPrpCreinsShare = new DBPrpCreinsShare(dbManager); // 分保信息
		DBPrpCreinsTrial dbPrpCreinstrial = new DBPrpCreinsTrial(dbManager); // 试算信息
		FhRiskDto fhRiskDto = null;
		FhSectionDto fhSectionDto = null;
		PrpCreinsTrialDto prpCreinstrialDto = new PrpCreinsTrialDto(); // 试算信息表
		PrpCreinsShareDto prpCreinsShareDto = new PrpCreinsShareDto(); // 分保信息表
		FhTreatyDto fhTreatyDto = null; // 再保合同信息
		new BLPubRateAction();
		String strCondition = "";
		double dblQuotaReAmount = 0; // 成数再保保额
		double dblQuotaRePremium = 0; // 成数再保保费
		double dblQuotaShareRate = 0; // 成数再保份额
		double dblQuotaCommRate = 0; // 成数手续费比例
		double dblQuotaCommission = 0; // 成数手续费
		String strRiskCode = "";
		String strCurrency = "";
		double dblBaseRate = 0; // 共保份额合计
		double dblBaseAmount = 0; // 再保保额基数
		double dblBasePremium = 0; // 再保保费基数
		double dlbLowerLimitValue = 0;
		double dlbLimitValue = 0;
		int itemCount = 0;
		double dblExchRate = 0; // 汇率
		String strItemKind = "";
		String strExItemFlag = "";
		String strSectionNo = "";
		String strTreatyCurrency = "";
		String strCalculateBase ="";//计算基础类型   0自留额
		BLPrpCdangerCoinsAction blPrpCdangerCoinsAction = new BLPrpCdangerCoinsAction();
		Collection prpCdangerCoinsDtoList = null;
		Iterator iterator = null;
		PrpCdangerCoinsDto prpCdangerCoinsDto = null;

		strCurrency = prpCdangerUnitDto.getCurrency();
		// 共保类型1、2计入分保基数
		if (prpCdangerCoinsDtoList != null
				&& prpCdangerCoinsDtoList.size() > 0) {
			iterator = prpCdangerCoinsDtoList.iterator();
			while (iterator.hasNext()) {
				prpCdangerCoinsDto = (PrpCdangerCoinsDto) iterator.next();
				if (prpCdangerCoinsDto.getCoinsType().equals("1")
						|| prpCdangerCoinsDto.getCoinsType().equals("2")) {
					dblBaseRate = dblBaseRate
							+ prpCdangerCoinsDto.getCoinsRate();
					dblBaseAmount = dblBaseAmount
							+ prpCdangerCoinsDto.getCoinsAmount();
					// 中间成本不需要进入分保信息
					dblBasePremium = dblBasePremium
							+ prpCdangerCoinsDto.getCoinsPremium()
							- prpCdangerCoinsDto.getMiddleCostFee();
				}
			}
		} else {
			// Without coinsurance rows the unit counts as 100% of the risk, so the limit fee below
			// is taken in full.
			dblBaseRate = 100;
			dblBaseAmount = prpCdangerUnitDto.getAmount();
			dblBasePremium = prpCdangerUnitDto.getPremium()
					- prpCdangerUnitDto.getDisFee();
		}
		fhTreatyDto = dbFhTreaty.findByPrimaryKey(strTreatyNo);

		strRiskCode = prpCdangerUnitDto.getRiskCode();
		strItemKind = prpCdangerUnitDto.getItemKind();
		if (prpCdangerUnitDto.getZHflag() != null
				&& prpCdangerUnitDto.getZHflag().equals("1")) {
			strRiskCode = prpCdangerUnitDto.getDumriskcode();
		}
		new DBFhExItemKind(dbManager);

		ArrayList sectionList = new ArrayList();

		// Unlike the other treaty methods, risk rows are matched on treaty and risk code only,
		// with no business type filter.
		strCondition = "treatyNo ='" + strTreatyNo + "' and RiskCode = '"
				+ strRiskCode + "'";

		sectionList = (ArrayList) dbFhRisk.findByConditions(strCondition);
		if (sectionList.size() > 0) {
			fhRiskDto = (FhRiskDto) sectionList.get(0);
			strSectionNo = fhRiskDto.getSectionNo();
			strExItemFlag = prpCdangerUnitDto.getFlag();
			if (strExItemFlag.length() > 0)// 截取标志的第一位
				strExItemFlag = strExItemFlag.substring(0, 1);
			// 标志首位为0时不分出
			if (strExItemFlag.equals("0")) {
				return;
			}
			fhSectionDto = dbFhSection.findByPrimaryKey(
					strTreatyNo, strSectionNo);
			dblQuotaShareRate = fhSectionDto.getReinsureRate();
			dblQuotaCommRate = fhTreatyDto.getCommRate();
			strCalculateBase = fhTreatyDto.getCalculateBase();

			// Only calculation base '0' computes a cession. With any other value, amount, premium
			// and share stay 0 and the rows below are still written with those zeros.
			if(strCalculateBase.equals("0")){ //按自留额处理
				// A section rate above the share still retained skips the treaty.
				if (dblQuotaShareRate > m_dblRetenShare) {
					return;
				}
				strTreatyCurrency = fhSectionDto.getCurrency();
				dlbLowerLimitValue = fhSectionDto.getLowerLimitValue();
				dlbLimitValue = fhSectionDto.getLimitValue();

				// 合约币种与标的币种不同时，将限额转换为标的币种
				if (!strTreatyCurrency.equals(strCurrency)) {
					dblExchRate = BLPubRateAction.getExchangeRate(dbManager,
							strTreatyCurrency, strCurrency, prpCmainDto
									.getStartDate());
					dlbLowerLimitValue = Double.parseDouble(idecimalFormat
							.format(dlbLowerLimitValue * dblExchRate));
					dlbLimitValue = Double.parseDouble(idecimalFormat
							.format(dlbLimitValue * dblExchRate));
				}
				if (dlbLowerLimitValue > 0) { // 下限大于0时才做下限判断
					if (dblBaseAmount < dlbLowerLimitValue) {
						return;
					}
				}
				// 自留比例
				double dblRetenRate = 1 - fhSectionDto.getReinsureRate()
						/ 100;
				// 按自留比例折算的危险单位限额
				double dblDangerLimitValue = prpCdangerUnitDto.getRetentionValue()
						/ dblRetenRate;
				// The unit's retention value is grossed up by the retained fraction of the
				// section, and the smaller of that and the section limit becomes the per-item
				// limit. Example: rate 40 gives a retained fraction of 0.6, and retention 60,000
				// gives 100,000, which replaces a limit of 150,000.
				if (dblDangerLimitValue < dlbLimitValue) {
					dlbLimitValue = dblDangerLimitValue;
				}
				// Reads the policy's limit rows of LimitType '04' and its item kinds. Only the
				// first of each is used, and if either is missing the method returns without
				// writing.
				Collection prpClimitDtoList = new DBPrpClimit(dbManager)
						.findByConditions("PolicyNo = '"
								+ sqlText(prpCmainDto.getPolicyNo())
								+ "' And LimitType='04'");
				Collection prpCitemKindDtoList = new DBPrpCitemKind(dbManager)
						.findByConditions("PolicyNo = '"
								+ sqlText(prpCmainDto.getPolicyNo()) + "'");
				double dblAmount = 0.0;
				double dblQuantity = 0.0;
				if (prpClimitDtoList == null || prpCitemKindDtoList == null
						|| prpClimitDtoList.size() <= 0
						|| prpCitemKindDtoList.size() <= 0) {
					return;
				}
				PrpClimitDto prpClimitDto = (PrpClimitDto) prpClimitDtoList
						.iterator().next();
				PrpCitemKindDto prpCitemKindDto = (PrpCitemKindDto) prpCitemKindDtoList
						.iterator().next();
				// The limit fee is scaled by the coinsurance base rate; for example, 50,000 at 100
				// stays 50,000.
				dblAmount = Double.parseDouble(idecimalFormat
						.format((prpClimitDto.getLimitFee()
								* dblBaseRate / 100)));
				dblQuantity = prpCitemKindDto.getQuantity();
				// The ceded amount multiplies the capped per-item amount by the rate and the item
				// quantity. Example: an amount of 50,000 above a limit of 40,000, rate 40 and
				// quantity 10 give 160,000, and the share is then recomputed against the base.
				if (dblAmount > dlbLimitValue) {
					dblQuotaReAmount = Double.parseDouble(idecimalFormat
							.format((dlbLimitValue * dblQuotaShareRate * dblQuantity / 100)));
					dblQuotaShareRate = Double
							.parseDouble(idecimalFormatSix.format((dblQuotaReAmount
									/ dblBaseAmount * 100)));
				} else {
					dblQuotaReAmount = Double.parseDouble(idecimalFormat
							.format((dblAmount * dblQuotaShareRate
									* dblQuantity / 100)));
				}
				// The premium uses the share as it stands: recomputed from the amount when the
				// limit capped it, otherwise still the section rate.
				dblQuotaRePremium = Double.parseDouble(idecimalFormat
						.format((dblBasePremium * dblQuotaShareRate / 100)));
				// 剩余自留部分
				m_dblRetenAmount = m_dblRetenAmount - dblQuotaReAmount;
				m_dblRetenPremium = m_dblRetenPremium - dblQuotaRePremium;
				m_dblRetenShare = m_dblRetenShare - dblQuotaShareRate;
			}

			dblQuotaCommission = Double.parseDouble(idecimalFormat
					.format((dblQuotaRePremium * dblQuotaCommRate / 100)));

			prpCreinsShareDto.setPolicyNo(prpCdangerUnitDto.getPolicyNo());
			// The proposal number is '0' in both rows, as in legalShare.
			prpCreinsShareDto.setProposalNo("0");
			prpCreinsShareDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
			prpCreinsShareDto.setSerialNo(serialNoShare++);
			prpCreinsShareDto.setReinsMode("2" + strTreatyType);
			prpCreinsShareDto.setTreatyNo(strTreatyNo);
			prpCreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
			prpCreinsShareDto.setSectionNo(strSectionNo);
			prpCreinsShareDto.setShareRate(dblQuotaShareRate);
			prpCreinsShareDto.setCurrency(strCurrency);
			prpCreinsShareDto.setAmount(dblQuotaReAmount);
			prpCreinsShareDto.setPremium(dblQuotaRePremium);
			prpCreinsShareDto.setCommRate(dblQuotaCommRate);
			prpCreinsShareDto.setCommission(dblQuotaCommission);
			prpCreinsShareDto.setCurrencyFlag("0");
			prpCreinsShareDto.setRemarks("");
			prpCreinsShareDto.setFlag("00");

			prpCreinstrialDto.setPolicyNo(prpCdangerUnitDto.getPolicyNo());
			prpCreinstrialDto.setProposalNo("0");
			prpCreinstrialDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
			prpCreinstrialDto.setSerialNo(serialNotrial++);
			prpCreinstrialDto.setDangerDesc(prpCdangerUnitDto.getDangerDesc());
			prpCreinstrialDto.setReinsMode("2" + strTreatyType);
			prpCreinstrialDto.setTreatyNo(strTreatyNo);
			prpCreinstrialDto.setSectionNo(strSectionNo);
			prpCreinstrialDto.setShareRate(dblQuotaShareRate);
			prpCreinstrialDto.setCurrency(strCurrency);
			prpCreinstrialDto.setAmount(dblQuotaReAmount);
			prpCreinstrialDto.setPremium(dblQuotaRePremium);
			prpCreinstrialDto.setCommission(dblQuotaCommission);
			prpCreinstrialDto.setFlag("00");

			// 再保试算数据插入表PrpCreinsTrial
			dbPrpCreinstrial.insert(prpCreinstrialDto);
			// 再保分摊明细数据插入表PrpCreinsShare
			dbPrpCreinsShare.insert(prpCreinsShareDto);
			return;
		}
	}

	/**
	 * 溢额分保合约分出
	 */
	public void OverShare(PrpCmainDto prpCmainDto,
			PrpCdangerUnitDto prpCdangerUnitDto, String strTreatyNo,
			String strTreatyType, DBManager dbManager) throws Exception {
		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager); // 合约
		DBFhRisk dbFhRisk = new DBFhRisk(dbManager); // 合约险别
		DBFhSection dbFhSection = new DBFhSection(dbManager); // 合约保额区域信息
		DBPrpCreinsShare dbPrpCreinsShare = new DBPrpCreinsShare(dbManager); // 分保信息
		DBPrpCreinsTrial dbPrpCreinstrial = new DBPrpCreinsTrial(dbManager); // 试算信息
		FhRiskDto fhRiskDto = null;
		FhSectionDto fhSectionDto = null;
		PrpCreinsTrialDto prpCreinstrialDto = new PrpCreinsTrialDto(); // 试算信息表
		PrpCreinsShareDto prpCreinsShareDto = new PrpCreinsShareDto(); // 分保信息表
		FhTreatyDto fhTreatyDto = null; // 再保合同信息
		String strCondition = "";
		double dblAllOverReAmount = 0; // 总溢额再保保额
		double dblAllOverRePremium = 0; // 总溢额再保保费
		double dblAllOverShareRate = 0; // 总溢额再保份额
		double dblAllOverCommission = 0; // 总溢额手续费
		double dblOverReAmount = 0; // 溢额再保保额
		double dblOverRePremium = 0; // 溢额再保保费
		double dblOverShareRate = 0; // 溢额再保份额
		double dblOverCommRate = 0; // 溢额手续费比例
		double dblOverCommission = 0; // 溢额手续费
		double dblRetentionValue = 0; // 自留额
		String strRetCurrency = "";
		String strRiskCode = "";
		String strCurrency = "";
		double dblBaseAmount = 0; // 再保保额基数
		double dblBasePremium = 0; // 再保保费基数
		double dlbLimitValue = 0; // 限额
		double dblLines = 0;// 线数
		double dblCoinsLimitRate = 0; // 共保限额比例
		double dblPartLimitRate = 0; // 股东业务限额比例
		double dblInLimitRate = 0; // 分入业务限额比例
		int itemCount = 0;
		String strItemKind = "";
		String strExItemFlag = "";
		String strSectionNo = "";
		double dblOverRetenAmount = 0; // 溢额分出后自留保额
		double dblOverRetenPremium = 0; // 溢额分出后自留保费
		double dblOverRetenShareRate = 0; // 溢额分出后自留比例
		double dblTreatyRetentionValue = 0; // 合约自留额
		double dblTreatyOverShareRate = 0; // 溢额分摊比例
		new ArrayList();
		String strPolicyNo = "";
		String strUwYear = "";
		String strTreatyCurrency = "";
		double dblExchRate = 0; // 汇率
		BLPrpCdangerCoinsAction blPrpCdangerCoinsAction = new BLPrpCdangerCoinsAction();
		Collection prpCdangerCoinsDtoList = null;
		Iterator iterator = null;
		PrpCdangerCoinsDto prpCdangerCoinsDto = null;

		strUwYear = prpCmainDto.getStartDate().toString().substring(0, 4);
		strCurrency = prpCdangerUnitDto.getCurrency();
		// 共保类型1、2计入分保基数
		if (prpCdangerCoinsDtoList != null
				&& prpCdangerCoinsDtoList.size() > 0) {
			iterator = prpCdangerCoinsDtoList.iterator();
			while (iterator.hasNext()) {
				prpCdangerCoinsDto = (PrpCdangerCoinsDto) iterator.next();
				if (prpCdangerCoinsDto.getCoinsType().equals("1")
						|| prpCdangerCoinsDto.getCoinsType().equals("2")) {
					dblBaseAmount = dblBaseAmount
							+ prpCdangerCoinsDto.getCoinsAmount();
					// 中间成本不需要进入分保信息
					dblBasePremium = dblBasePremium
							+ prpCdangerCoinsDto.getCoinsPremium()
							- prpCdangerCoinsDto.getMiddleCostFee();
				}
			}
		} else {
			dblBaseAmount = prpCdangerUnitDto.getAmount();
			dblBasePremium = prpCdangerUnitDto.getPremium()
					- prpCdangerUnitDto.getDisFee();
		}
		// The retention value in the unit currency. A value of 0 or less after conversion returns
		// before any treaty lookup.
		strRetCurrency = prpCdangerUnitDto.getRetCurrency();
		dblRetentionValue = prpCdangerUnitDto.getRetentionValue(); // 自留额
		strPolicyNo = prpCmainDto.getPolicyNo();
		if (!strRetCurrency.equals(strCurrency)) { // 自留额币种与标的币种不同，需要转成一致
			dblExchRate = BLPubRateAction.getExchangeRate(dbManager,
					strRetCurrency, strCurrency, prpCmainDto.getStartDate());
			dblRetentionValue = Double.parseDouble(idecimalFormat
					.format(dblRetentionValue * dblExchRate));
		}

		if (dblRetentionValue <= 0)
			return;

		fhTreatyDto = dbFhTreaty.findByPrimaryKey(strTreatyNo);
		strRiskCode = prpCdangerUnitDto.getRiskCode();
		strItemKind = prpCdangerUnitDto.getItemKind();
		if (prpCdangerUnitDto.getZHflag() != null
				&& prpCdangerUnitDto.getZHflag().equals("1")) {
			strRiskCode = prpCdangerUnitDto.getDumriskcode();
		}
		dblOverCommRate = fhTreatyDto.getCommRate();
		// The treaty's surplus split percentage. The whole surplus is computed first, and this
		// treaty takes that percentage of it.
		dblTreatyOverShareRate = fhTreatyDto.getOverShareRate(); // 溢额分摊比例
		new DBFhExItemKind(dbManager);
		String businessType = prpCdangerUnitDto.getBusinessType();
		ArrayList sectionList = new ArrayList();
		strCondition = "treatyNo ='" + strTreatyNo + "' and RiskCode = '"
				+ strRiskCode + "' and (businesstype = '" + businessType
				+ "' or businesstype = '99' )";
		sectionList = (ArrayList) dbFhRisk.findByConditions(strCondition);
		if (sectionList.size() > 0) {
			fhRiskDto = (FhRiskDto) sectionList.get(0);
			strSectionNo = fhRiskDto.getSectionNo();
			strExItemFlag = prpCdangerUnitDto.getFlag();
			if (strExItemFlag.length() > 0)// 截取标志的第一位
				strExItemFlag = strExItemFlag.substring(0, 1);
			// 标志首位为0时不分出
			if (strExItemFlag.equals("0")) {
				return;
			}
			fhSectionDto = dbFhSection.findByPrimaryKey(
					strTreatyNo, strSectionNo);// 获取合约段落信息
			strTreatyCurrency = fhSectionDto.getCurrency(); // 合约段落币种
			dlbLimitValue = fhSectionDto.getLimitValue(); // 段落限额
			dblLines = fhSectionDto.getLines(); // 线数
			// Only the section limit is converted here; the retention value was already converted
			// from the unit's retention currency above.
			if (!strTreatyCurrency.equals(strCurrency)) {
				dblExchRate = BLPubRateAction.getExchangeRate(dbManager,
						strTreatyCurrency, strCurrency, prpCmainDto
								.getStartDate());
				dlbLimitValue = Double.parseDouble(idecimalFormat
						.format(dlbLimitValue * dblExchRate));
			}
			// 剩余自留未超过自留额时全部自留
			if (m_dblRetenAmount <= dblRetentionValue) {
				// Here nothing is ceded. The first such call per unit stores the retained amount
				// as the surplus retention, and the Much over-retention fields copy it. Reten and
				// Much then drop to 0, so later methods see nothing left in those fields.
				if (firstEnterOverShare) {
					m_dblOverRetenAmount = m_dblRetenAmount;
					m_dblOverRetenPremium = m_dblRetenPremium;
					m_dblOverRetenShare = m_dblRetenShare;
					firstEnterOverShare = false;
				}

				m_dblMuchOverRetenAmount = m_dblOverRetenAmount;
				m_dblMuchOverRetenPremium = m_dblOverRetenPremium;
				m_dblMuchOverRetenShare = m_dblOverRetenShare;
				m_dblRetenAmount = 0;
				m_dblRetenPremium = 0;
				m_dblRetenShare = 0;
				m_dblMuchRetenAmount = 0;
				m_dblMuchRetenPremium = 0;
				m_dblMuchRetenShare = 0;
				return;
			}
			String coinsFlag = "";
			String shareHolderFlag = "";
			String businessFlag = "";
			coinsFlag = prpCmainDto.getCoinsFlag();
			shareHolderFlag = prpCmainDto.getShareHolderFlag();
			businessFlag = prpCmainDto.getBusinessFlag();
			dblPartLimitRate = fhTreatyDto.getPartLimitRate();
			dblCoinsLimitRate = fhTreatyDto.getCoinsLimitRate();
			dblInLimitRate = fhTreatyDto.getInLimitRate();

			PrpCreinsCededDto prpCreinsCededDto = new PrpCreinsCededDto();
			DBPrpCreinsCeded dbprpCreinsCeded = new DBPrpCreinsCeded(dbManager);
			prpCreinsCededDto = dbprpCreinsCeded
					.findByPrimaryKey(prpCmainDto.getPolicyNo());
			// An offered line on the ceded record that is larger than the treaty's inward limit
			// rate replaces it.
			if (prpCreinsCededDto != null) {
				double dblOfferedLine = prpCreinsCededDto.getOfferedLine();
				if (dblOfferedLine > dblInLimitRate) {
					dblInLimitRate = dblOfferedLine;
				}
			}
			// Surplus capacity is the retention times the lines, e.g. 100,000 × 5 = 500,000. It is
			// then scaled for shareholder and inward business, and capped by the limit and by the
			// retained amount minus the retention.
			dblOverReAmount = Double.parseDouble(idecimalFormat
					.format((dblRetentionValue * dblLines)));
			// Shareholder flag '1' scales both capacity and limit by the shareholder limit rate;
			// for example, 60 turns 500,000 into 300,000.
			if (shareHolderFlag.equals("1")) {
				dblOverReAmount = Double.parseDouble(idecimalFormat
						.format((dblOverReAmount * dblPartLimitRate / 100)));
				dlbLimitValue = Double.parseDouble(idecimalFormat
						.format((dlbLimitValue * dblPartLimitRate / 100)));
				if (coinsFlag.equals("2")) {
				}
			} else if (coinsFlag.equals("2")) {
			} else if (coinsFlag.equals("1")) {
			}
			// Inward business flag '1' scales both again by the inward rate, after any shareholder
			// scaling, so the two rates multiply.
			if (prpCmainDto.getBusinessFlag().equals("1")) { // 分入业务
				dblOverReAmount = Double.parseDouble(idecimalFormat
						.format((dblOverReAmount * dblInLimitRate / 100)));
				dlbLimitValue = Double.parseDouble(idecimalFormat
						.format((dlbLimitValue * dblInLimitRate / 100)));
			}
			// Capacity never exceeds the section limit, nor the retained amount less the retention
			// value. With 1,000,000 retained and a retention of 100,000, the second cap is
			// 900,000.
			if (dblOverReAmount > dlbLimitValue) {
				dblOverReAmount = dlbLimitValue;
			}
			if (dblOverReAmount > m_dblRetenAmount - dblRetentionValue) {
				dblOverReAmount = m_dblRetenAmount - dblRetentionValue;
			}
			double dblAcceptanceAmount = 0;
			String AcceptanceType = "";
			boolean flag = false;
			// For acceptance flags '11' and '10', an accepted facultative amount recorded for this
			// policy, unit and treaty is added on top of the capped surplus, so the total can
			// exceed both caps.
			if ("11".equals(prpCdangerUnitDto.getAcceptanceFlag())
					|| "10".equals(prpCdangerUnitDto.getAcceptanceFlag())) {
				// 加上接受的临分额
				FeoAcceptDangerUnitDto feoAcceptDangerUnitDto = (new DBFeoAcceptDangerUnit(
						dbManager)).findByPrimaryKey("P", prpCdangerUnitDto
						.getPolicyNo(), prpCdangerUnitDto.getDangerNo(),strTreatyNo);
				if (feoAcceptDangerUnitDto != null) {
					flag = true;
					dblAcceptanceAmount = feoAcceptDangerUnitDto
							.getAcceptanceAmount();
					dblOverReAmount += dblAcceptanceAmount;
					AcceptanceType = feoAcceptDangerUnitDto.getRationType();
				}
			}
			// Much starts from the current retained values and is reduced after the rows are
			// written.
			m_dblMuchRetenAmount = m_dblRetenAmount;
			m_dblMuchRetenPremium = m_dblRetenPremium;
			m_dblMuchRetenShare = m_dblRetenShare;
			// Example: a surplus of 500,000 on base 1,000,000 and premium base 5,000 gives 50% and
			// 2,500, with commission at the treaty rate.
			dblAllOverReAmount = dblOverReAmount;
			dblAllOverShareRate = Double.parseDouble(idecimalFormatSix
					.format((dblAllOverReAmount / dblBaseAmount * 100)));
			dblAllOverRePremium = Double.parseDouble(idecimalFormat
					.format((dblBasePremium * dblAllOverShareRate / 100)));
			dblAllOverCommission = Double.parseDouble(idecimalFormat
					.format((dblAllOverRePremium * dblOverCommRate / 100)));
			m_dblMuchAllOverReAmount = dblAllOverReAmount;
			m_dblMuchAllOverRePremium = dblAllOverRePremium;
			m_dblMuchAllOverShareRate = dblAllOverShareRate;

			// 按溢额分摊比例计算本合约分出
			dblOverReAmount = dblOverReAmount * dblTreatyOverShareRate
					/ 100;
			// This treaty's part: at split percentage 60, the example becomes 300,000, 30% and
			// 1,500. These three values are not rounded before they are stored.
			dblOverShareRate = dblAllOverShareRate
					* dblTreatyOverShareRate / 100;
			dblOverRePremium = dblAllOverRePremium
					* dblTreatyOverShareRate / 100;
			dblOverCommission = Double.parseDouble(idecimalFormat
					.format((dblOverRePremium * dblOverCommRate / 100)));
			// The retention value is kept as surplus retention; for example, 100,000 is 10% of the
			// base and 500 of the premium.
			dblOverRetenShareRate = Double.parseDouble(idecimalFormatSix
					.format((dblRetentionValue / dblBaseAmount * 100)));
			dblOverRetenAmount = dblRetentionValue;
			dblOverRetenPremium = Double.parseDouble(idecimalFormat
					.format(dblBasePremium * dblOverRetenShareRate / 100));

			// The accumulation adds this treaty's split part, not the whole surplus.
			m_dblAddOverReAmount += Str.round(dblOverReAmount, 6);
			m_dblAddOverRePremium += Str.round(dblOverRePremium, 6);
			m_dblAddOverShareRate += Str.round(dblOverShareRate, 6);
			// 溢额自留
			m_dblOverRetenAmount = dblOverRetenAmount;
			m_dblOverRetenPremium = dblOverRetenPremium;
			m_dblOverRetenShare = dblOverRetenShareRate;
			// Every call overwrites the surplus retention and the Much over-retention fields with
			// the latest treaty's values.
			m_dblMuchOverRetenAmount = m_dblOverRetenAmount;
			m_dblMuchOverRetenPremium = m_dblOverRetenPremium;
			m_dblMuchOverRetenShare = m_dblOverRetenShare;

			m_dblAppendRetentionAmount -= Str.round(dblOverReAmount, 2);
			m_dblAppendRetentionPremium -= Str.round(dblOverRePremium, 2);
			m_dblAppendRetentionShare -= Str.round(dblOverShareRate, 6);
			prpCreinsShareDto = new PrpCreinsShareDto();
			prpCreinsShareDto.setProposalNo(prpCmainDto.getProposalNo());
			prpCreinsShareDto.setPolicyNo(strPolicyNo);
			prpCreinsShareDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
			prpCreinsShareDto.setSerialNo(serialNoShare++);
			prpCreinsShareDto.setReinsMode("2" + strTreatyType);
			prpCreinsShareDto.setTreatyNo(strTreatyNo);
			prpCreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
			prpCreinsShareDto.setSectionNo(strSectionNo);
			prpCreinsShareDto.setShareRate(dblOverShareRate);
			prpCreinsShareDto.setCurrency(strCurrency);
			prpCreinsShareDto.setAmount(dblOverReAmount);
			prpCreinsShareDto.setPremium(dblOverRePremium);
			prpCreinsShareDto.setCommRate(dblOverCommRate);
			prpCreinsShareDto.setCommission(dblOverCommission);
			prpCreinsShareDto.setCurrencyFlag("0");
			prpCreinsShareDto.setRemarks("");
			// The accepted amount is split by the same percentage as the cession.
			prpCreinsShareDto.setAcceptanceAmount(dblAcceptanceAmount
					* dblTreatyOverShareRate / 100);
			// The flag is '00' without an accepted amount, '11' for ration type 'L', and '10' for
			// any other ration type.
			if (!flag) {
				prpCreinsShareDto.setFlag("00");
			} else {
				if (AcceptanceType.equals("L"))
					prpCreinsShareDto.setFlag("11");
				else
					prpCreinsShareDto.setFlag("10");
			}
			// 再保试算信息
			prpCreinstrialDto = new PrpCreinsTrialDto();
			prpCreinstrialDto.setPolicyNo(strPolicyNo);
			prpCreinstrialDto.setProposalNo(prpCmainDto.getProposalNo());
			prpCreinstrialDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
			prpCreinstrialDto.setSerialNo(serialNotrial++);
			prpCreinstrialDto.setDangerDesc(prpCdangerUnitDto.getDangerDesc());
			prpCreinstrialDto.setReinsMode("2" + strTreatyType);
			prpCreinstrialDto.setTreatyNo(strTreatyNo);
			prpCreinstrialDto.setSectionNo(strSectionNo);
			prpCreinstrialDto.setShareRate(dblOverShareRate);
			prpCreinstrialDto.setCurrency(strCurrency);
			prpCreinstrialDto.setAmount(dblOverReAmount);
			prpCreinstrialDto.setPremium(dblOverRePremium);
			prpCreinstrialDto.setCommission(dblOverCommission);
			prpCreinstrialDto.setAcceptanceAmount(dblAcceptanceAmount
					* dblTreatyOverShareRate / 100); // 接受临分额
			if (!flag) {
				prpCreinstrialDto.setFlag("00");
			} else {
				if (AcceptanceType.equals("L"))
					prpCreinstrialDto.setFlag("11");
				else
					prpCreinstrialDto.setFlag("10");
			}
			// 再保试算数据插入表PrpCreinsTrial
			dbPrpCreinstrial.insert(prpCreinstrialDto);
			dbPrpCreinsShare.insert(prpCreinsShareDto);

			// 扣除溢额总分出及溢额自留后的部门剩余自留
			m_dblMuchRetenAmount = m_dblMuchRetenAmount - dblAllOverReAmount
					- dblOverRetenAmount;
			// Much loses the whole surplus and the retention value, e.g. 1,000,000 - 500,000 -
			// 100,000 = 400,000. m_dblRetenAmount stays as it was, so a second surplus treaty
			// starts from the same retained amount.
			m_dblMuchRetenPremium = m_dblMuchRetenPremium
					- dblAllOverRePremium - dblOverRetenPremium;
			m_dblMuchRetenShare = m_dblMuchRetenShare - dblAllOverShareRate
					- dblOverRetenShareRate;
			return;
		}
	}

	/**
	 * 赔付率超赔分保合约分出
	 */
	public void openCover(PrpCmainDto prpCmainDto,
			PrpCdangerUnitDto prpCdangerUnitDto, String strTreatyNo,
			String strTreatyType, DBManager dbManager) throws Exception {
		String strRiskCode = "";
		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager); // 合约
		DBFhRisk dbFhRisk = new DBFhRisk(dbManager); // 合约险别
		DBFhSection dbFhSection = new DBFhSection(dbManager); // 合约保额区域信息
		DBPrpCreinsShare dbPrpCreinsShare = new DBPrpCreinsShare(dbManager); // 分保信息
		DBPrpCreinsTrial dbPrpCreinstrial = new DBPrpCreinsTrial(dbManager); // 试算信息
		FhRiskDto fhRiskDto = null;
		FhSectionDto fhSectionDto = null;
		PrpCreinsTrialDto prpCreinstrialDto = new PrpCreinsTrialDto(); // 试算信息表
		PrpCreinsShareDto prpCreinsShareDto = new PrpCreinsShareDto(); // 分保信息表
		FhTreatyDto fhTreatyDto = null; // 再保合同信息

		String strCondition = "";

		double dblOperCoverReAmount = 0; // 赔付率超赔再保保额
		double dblOperCoverRePremium = 0; // 赔付率超赔再保保费
		double dblOperCoverShareRate = 0; // 赔付率超赔再保份额
		double dblOperCoverCommRate = 0; // 赔付率超赔手续费比例
		double dblOperCoverCommission = 0; // 赔付率超赔再保手续费
		String strCurrency = "";
		double dblBaseAmount = 0; // 再保保额基数
		double dblBasePremium = 0; // 再保保费基数
		double dlbLowerLimitValue = 0;
		double dlbLimitValue = 0;
		double dblExchRate = 0; // 汇率
		String strTreatyCurrency = "";
		int itemCount = 0;
		String strItemKind = "";
		String strExItemFlag = "";
		String strSectionNo = "";
		BLPrpCdangerCoinsAction blPrpCdangerCoinsAction = new BLPrpCdangerCoinsAction();
		Collection prpCdangerCoinsDtoList = null;
		Iterator iterator = null;
		PrpCdangerCoinsDto prpCdangerCoinsDto = null;

		strCurrency = prpCdangerUnitDto.getCurrency();
		// 共保类型1、2计入分保基数
		if (prpCdangerCoinsDtoList != null
				&& prpCdangerCoinsDtoList.size() > 0) {
			iterator = prpCdangerCoinsDtoList.iterator();
			while (iterator.hasNext()) {
				prpCdangerCoinsDto = (PrpCdangerCoinsDto) iterator.next();
				if (prpCdangerCoinsDto.getCoinsType().equals("1")
						|| prpCdangerCoinsDto.getCoinsType().equals("2")) {
					dblBaseAmount = dblBaseAmount
							+ prpCdangerCoinsDto.getCoinsAmount();
					// 中间成本不需要进入分保信息
					dblBasePremium = dblBasePremium
							+ prpCdangerCoinsDto.getCoinsPremium()
							- prpCdangerCoinsDto.getMiddleCostFee();
				}
			}
		} else {
			dblBaseAmount = prpCdangerUnitDto.getAmount();
			dblBasePremium = prpCdangerUnitDto.getPremium()
					- prpCdangerUnitDto.getDisFee();
		}

		fhTreatyDto = dbFhTreaty.findByPrimaryKey(strTreatyNo);

		// The unit's own risk code is used; ZHflag is not consulted in this method.
		strRiskCode = prpCdangerUnitDto.getRiskCode();
		strItemKind = prpCdangerUnitDto.getItemKind();
		new DBFhExItemKind(dbManager);
		String businessType = prpCdangerUnitDto.getBusinessType();
		ArrayList sectionList = new ArrayList();
		strCondition = "treatyNo ='" + strTreatyNo + "' and RiskCode = '"
				+ strRiskCode + "' and (businesstype = '" + businessType
				+ "' or businesstype = '99' )";

		sectionList = (ArrayList) dbFhRisk.findByConditions(strCondition);
		if (sectionList.size() > 0) {
			fhRiskDto = (FhRiskDto) sectionList.get(0);
			strSectionNo = fhRiskDto.getSectionNo();
			strExItemFlag = prpCdangerUnitDto.getFlag();
			if (strExItemFlag.length() > 0)//截取标志的第一位
				strExItemFlag = strExItemFlag.substring(0, 1);
			// 标志首位为0时不分出
			if(strExItemFlag.equals("0")){
				return ;
			}
			fhSectionDto = dbFhSection.findByPrimaryKey(
					strTreatyNo, strSectionNo);// 获取合约段落信息
			dblOperCoverCommRate = fhTreatyDto.getCommRate();
			strTreatyCurrency = fhSectionDto.getCurrency();
			dlbLowerLimitValue = fhSectionDto.getLowerLimitValue();
			dlbLimitValue = fhSectionDto.getLimitValue();

			// 合约币种与标的币种不同时，将限额转换为标的币种
			if (!strTreatyCurrency.equals(strCurrency)) {
				dblExchRate = BLPubRateAction.getExchangeRate(dbManager,
						strTreatyCurrency, strCurrency, prpCmainDto
								.getStartDate());
				dlbLimitValue = Double.parseDouble(idecimalFormat
						.format((dlbLimitValue * dblExchRate)));
				dlbLowerLimitValue = Double.parseDouble(idecimalFormat
						.format((dlbLowerLimitValue * dblExchRate)));
			}

			if (dlbLowerLimitValue > 0) { // 下限大于0时才做下限判断
				if (dblBaseAmount < dlbLowerLimitValue) {
					return;
				}
			}
			// Nothing is ceded unless the retained amount exceeds the lower limit. With a zero
			// lower limit, any positive retained amount passes.
			if (m_dblRetenAmount <= dlbLowerLimitValue) {
				return;
			}
			// 分出剩余自留超过下限的部分，最多至上下限之差
			dblOperCoverReAmount = m_dblRetenAmount - dlbLowerLimitValue;
			// Example: retained 300,000, lower limit 100,000 and upper limit 250,000 give 200,000,
			// which is capped to 150,000.
			if (dblOperCoverReAmount > (dlbLimitValue - dlbLowerLimitValue)) {
				dblOperCoverReAmount = dlbLimitValue - dlbLowerLimitValue;
			}
			// Share and premium follow from the amount over the full base. For example, 150,000 on
			// 1,000,000 is 15%, so a premium base of 4,000 gives 600.
			dblOperCoverShareRate = Double.parseDouble(idecimalFormatSix
					.format(dblOperCoverReAmount / dblBaseAmount * 100));
			dblOperCoverRePremium = Double.parseDouble(idecimalFormat
					.format(dblBasePremium * dblOperCoverShareRate / 100));
			dblOperCoverCommission = Double.parseDouble(idecimalFormat
					.format(dblOperCoverRePremium * dblOperCoverCommRate / 100));

			prpCreinsShareDto.setPolicyNo(prpCdangerUnitDto.getPolicyNo());
			// The proposal number is '0' in both rows, as in legalShare.
			prpCreinsShareDto.setProposalNo("0");
			prpCreinsShareDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
			prpCreinsShareDto.setSerialNo(serialNoShare++);
			prpCreinsShareDto.setReinsMode("2" + strTreatyType);
			prpCreinsShareDto.setTreatyNo(strTreatyNo);
			prpCreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
			prpCreinsShareDto.setSectionNo(strSectionNo);
			prpCreinsShareDto.setShareRate(dblOperCoverShareRate);
			prpCreinsShareDto.setCurrency(strCurrency);
			prpCreinsShareDto.setAmount(dblOperCoverReAmount);
			prpCreinsShareDto.setPremium(dblOperCoverRePremium);
			prpCreinsShareDto.setCommRate(dblOperCoverCommRate);
			prpCreinsShareDto.setCommission(dblOperCoverCommission);
			prpCreinsShareDto.setCurrencyFlag("0");
			prpCreinsShareDto.setRemarks("");
			prpCreinsShareDto.setFlag("00");

			prpCreinstrialDto.setPolicyNo(prpCdangerUnitDto.getPolicyNo());
			prpCreinstrialDto.setProposalNo("0");
			prpCreinstrialDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
			prpCreinstrialDto.setSerialNo(serialNotrial++);
			prpCreinstrialDto.setDangerDesc(prpCdangerUnitDto.getDangerDesc());
			prpCreinstrialDto.setReinsMode("2" + strTreatyType);
			prpCreinstrialDto.setTreatyNo(strTreatyNo);
			prpCreinstrialDto.setSectionNo(strSectionNo);
			prpCreinstrialDto.setShareRate(dblOperCoverShareRate);
			prpCreinstrialDto.setCurrency(strCurrency);
			prpCreinstrialDto.setAmount(dblOperCoverReAmount);
			prpCreinstrialDto.setPremium(dblOperCoverRePremium);
			prpCreinstrialDto.setCommission(dblOperCoverCommission);
			prpCreinstrialDto.setFlag("00");

			// 再保分摊明细数据插入表PrpCreinsShare
			dbPrpCreinsShare.insert(prpCreinsShareDto);
			// 再保试算数据插入表PrpCreinsTrial
			dbPrpCreinstrial.insert(prpCreinstrialDto);
			// 剩余自留保额/保费/比例信息
			m_dblRetenAmount = m_dblRetenAmount - dblOperCoverReAmount;
			// Only the Reten fields drop; this cession does not touch Much or AppendRetention.
			m_dblRetenPremium = m_dblRetenPremium - dblOperCoverRePremium;
			m_dblRetenShare = m_dblRetenShare - dblOperCoverShareRate;
			return;
		}
	}

	/**
	 * 临时分保分出
	 */
	public void Facultative(PrpCmainDto prpCmainDto,
			PrpCdangerUnitDto prpCdangerUnitDto, String strTreatyNo,
			String strTreatyType, DBManager dbManager) throws Exception {
		String strFhReinsCode = "";
		String strFhReinsName = "";
		double dblFacReAmount = 0; // 临分再保保额
		double dblFacRePremium = 0; // 临分再保保费
		double dblFacShareRate = 0; // 临分再保份额
		double dblFacCommission = 0; // 临分手续费
		String strPolicyNo = "";
		String strFacFlag = "";
		double dblFacShare = 0;
		String strCurrency = "";
		double dblBaseAmount = 0;// 再保保额基数
		double dblBasePremium = 0;// 再保保费基数
		double dblCommissionReceiver = 0; // 分入方的手续费
		double dblReAmountReceiver = 0; // 分入方再保保额
		double dblRePremiumReceiver = 0; // 分入方再保保费
		double dblReinsShareRate = 0; // 再保公司的分摊比例
		double dblReinsCommRate = 0; // 再保公司的手续费比例
		double dblTaxRate = 0; // 再保公司的税率
		double dblOthRate = 0; // 其他
		double dblDisFeeRate = 0;// 中介费比例
		String strSCurrency = "";
		double dblSAmount = 0;// 投保金额
		double dblSPremium = 0;// 投保保费
		int intDangerNo = 0;

		ArrayList result = new ArrayList();
		String strEnquiryNo = "";
		DBPrpCreinsShare dbPrpCreinsShare = new DBPrpCreinsShare(dbManager); // 分保信息
		DBPrpCreinsTrial dbPrpCreinstrial = new DBPrpCreinsTrial(dbManager); // 试算信息
		PrpCreinsTrialDto prpCreinstrialDto = new PrpCreinsTrialDto(); // 试算信息表
		PrpCreinsShareDto prpCreinsShareDto = new PrpCreinsShareDto(); // 分保信息表
		DBPrpCdangerTot dbPrpCdangerTot = new DBPrpCdangerTot(dbManager);
		PrpCdangerTotDto prpCdangerTotDto = new PrpCdangerTotDto();
		DBFeoReinsReceive dbFeoReinsReceive = new DBFeoReinsReceive(dbManager);
		BLPrpCdangerCoinsAction blPrpCdangerCoinsAction = new BLPrpCdangerCoinsAction();
		Collection prpCdangerCoinsDtoList = null;
		Iterator iterator = null;
		PrpCdangerCoinsDto prpCdangerCoinsDto = null;
		double dblExchRate = 0; // 汇率
		String strCondition = "";
		strPolicyNo = prpCmainDto.getPolicyNo();

		strCurrency = prpCdangerUnitDto.getCurrency();
		// 共保类型1、2计入分保基数
		if (prpCdangerCoinsDtoList != null
				&& prpCdangerCoinsDtoList.size() > 0) {
			iterator = prpCdangerCoinsDtoList.iterator();
			while (iterator.hasNext()) {
				prpCdangerCoinsDto = (PrpCdangerCoinsDto) iterator.next();
				if (prpCdangerCoinsDto.getCoinsType().equals("1")
						|| prpCdangerCoinsDto.getCoinsType().equals("2")) {
					dblBaseAmount = dblBaseAmount
							+ prpCdangerCoinsDto.getCoinsAmount();
					// 中间成本不需要进入分保信息
					dblBasePremium = dblBasePremium
							+ prpCdangerCoinsDto.getCoinsPremium()
							- prpCdangerCoinsDto.getMiddleCostFee();
				}
			}
		} else {
			dblBaseAmount = prpCdangerUnitDto.getAmount();
			dblBasePremium = prpCdangerUnitDto.getPremium()
					- prpCdangerUnitDto.getDisFee();
		}
		intDangerNo = prpCdangerUnitDto.getDangerNo();

		// The policy's first intermediary rate, used below to net the per-currency premiums.
		dblDisFeeRate = prpCmainDto.getDisRate1(); // 中介费率
		DBFeoEnquiry dbFeoEnquiry = new DBFeoEnquiry(dbManager);
		FeoEnquiryDto dbFeoEnquiryDto = new FeoEnquiryDto();
		// Selects enquiries of type 'T' or 'P' for this policy and unit whose VerifyFlag is not
		// '5'. Only the first row is used; with none, the method returns without writing.
		strCondition = " policyNo = '" + sqlText(strPolicyNo) + "' And VerifyFlag<>'5' and enquirytype in('T','P') and dangerNo='" + intDangerNo + "'";
		result = (ArrayList) dbFeoEnquiry.findByConditions(strCondition);
		if (result.size() > 0) {
			dbFeoEnquiryDto = (FeoEnquiryDto) result.get(0);
			strEnquiryNo = dbFeoEnquiryDto.getEnquiryNo();
			strFacFlag = dbFeoEnquiryDto.getFacFlag();
		} else {
			return;
		}

		// Only FacFlag '1' cedes. Any other value leaves the method with no rows and no change to
		// retention.
		if (strFacFlag.equals("1")) {
			dblFacShare = dbFeoEnquiryDto.getFacShare();
			dblFacShareRate = dblFacShare;
			// Amount and premium are the enquiry's share of the full base; for example, 30% of
			// 1,000,000 and 6,000 gives 300,000 and 1,800.
			dblFacReAmount = Double.parseDouble(idecimalFormat
					.format(dblBaseAmount * dblFacShare / 100));
			dblFacRePremium = Double.parseDouble(idecimalFormat
					.format(dblBasePremium * dblFacShare / 100));

			// 再保信息表－试算信息
			prpCreinstrialDto.setPolicyNo(strPolicyNo);
			prpCreinstrialDto.setProposalNo(prpCmainDto.getProposalNo());
			prpCreinstrialDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
			prpCreinstrialDto.setSerialNo(serialNotrial++);
			prpCreinstrialDto.setDangerDesc(prpCdangerUnitDto.getDangerDesc());
			prpCreinstrialDto.setReinsMode("3" + strTreatyType);
			prpCreinstrialDto.setTreatyNo(strTreatyNo);
			prpCreinstrialDto.setShareRate(dblFacShareRate);
			prpCreinstrialDto.setCurrency(strCurrency);
			prpCreinstrialDto.setAmount(dblFacReAmount);
			prpCreinstrialDto.setPremium(dblFacRePremium);
			// The trial row's commission is filled in after all receivers are summed.
			prpCreinstrialDto.setFlag("00");
			// 自留额剩余
			m_dblMuchRetenAmount = m_dblMuchRetenAmount - dblFacReAmount;
			// Much and AppendRetention fall by the facultative part; the Reten fields do not
			// change.
			m_dblMuchRetenPremium = m_dblMuchRetenPremium - dblFacRePremium;
			m_dblMuchRetenShare = m_dblMuchRetenShare - dblFacShareRate;
			// 扣除追加自留信息
			m_dblAppendRetentionAmount -= Str.round(dblFacReAmount, 2);
			m_dblAppendRetentionPremium -= Str.round(dblFacRePremium, 2);
			m_dblAppendRetentionShare -= Str.round(dblFacShareRate, 6);
			// 分保分摊表：标的币种的分出接受人
			strCondition = " EnquiryNo = '" + strEnquiryNo + "' And FacFlag = '0' And CurrencyFlag ='0' ";
			// Receivers with FacFlag '0' and CurrencyFlag '0' each get one row in the unit
			// currency.
			ArrayList ReinsReceiverList = new ArrayList();
			ArrayList SpecialShareList = new ArrayList();

			ReinsReceiverList = (ArrayList) dbFeoReinsReceive
					.findByConditions(strCondition); // 分出接受人信息
			FeoReinsReceiveDto fhReinsDto = new FeoReinsReceiveDto();
			dblCommissionReceiver = 0;
			dblReAmountReceiver = 0;
			dblRePremiumReceiver = 0;
			dblReinsShareRate = 0;
			dblReinsCommRate = 0.0;
			dblTaxRate = 0.0;
			dblOthRate = 0;
			for (int index = 0; index < ReinsReceiverList.size(); index++) {
				fhReinsDto = (FeoReinsReceiveDto) ReinsReceiverList.get(index);
				dblReinsShareRate = fhReinsDto.getShareRate();
				dblReinsCommRate = fhReinsDto.getCommRate();
				dblTaxRate = fhReinsDto.getTaxRate();
				dblOthRate = fhReinsDto.getOthRate();
				// Each receiver's figures use its share of the full base, not of the facultative
				// part. Share 50 on 1,000,000 and 6,000 gives 500,000 and 3,000, and a commission
				// rate of 10 gives 300.
				dblReAmountReceiver = dblBaseAmount * dblReinsShareRate / 100;
				dblRePremiumReceiver = dblBasePremium * dblReinsShareRate / 100;
				dblCommissionReceiver = dblRePremiumReceiver * dblReinsCommRate
						/ 100;

				prpCreinsShareDto = new PrpCreinsShareDto();
				prpCreinsShareDto.setPolicyNo(strPolicyNo);
				prpCreinsShareDto.setProposalNo(prpCmainDto.getProposalNo());
				prpCreinsShareDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
				prpCreinsShareDto.setSerialNo(serialNoShare++);
				prpCreinsShareDto.setReinsMode("3" + strTreatyType);
				prpCreinsShareDto.setTreatyNo(strTreatyNo);
				prpCreinsShareDto.setRefNo("");
				prpCreinsShareDto.setSectionNo("");
				prpCreinsShareDto.setReinsNo(fhReinsDto.getSerialNo());
				prpCreinsShareDto.setReinsType(fhReinsDto.getReinsType());
				prpCreinsShareDto.setReinsCode(fhReinsDto.getReinsCode());
				prpCreinsShareDto.setReinsName(fhReinsDto.getReinsName());
				prpCreinsShareDto.setFReinsCode(fhReinsDto.getFinalReinsCode());
				prpCreinsShareDto.setFReinsName(fhReinsDto.getFinalReinsName());
				prpCreinsShareDto.setShareRate(dblReinsShareRate);
				prpCreinsShareDto.setCurrency(strCurrency);
				prpCreinsShareDto.setAmount(dblReAmountReceiver);
				prpCreinsShareDto.setPremium(dblRePremiumReceiver);
				prpCreinsShareDto.setCommRate(dblReinsCommRate);
				prpCreinsShareDto.setCommission(dblCommissionReceiver);
				prpCreinsShareDto.setTaxRate(fhReinsDto.getTaxRate());
				prpCreinsShareDto.setOthRate(fhReinsDto.getOthRate());
				prpCreinsShareDto.setFacFlag(fhReinsDto.getFacFlag());
				prpCreinsShareDto.setCurrencyFlag(fhReinsDto.getCurrencyFlag());
				prpCreinsShareDto.setRemarks("");
				prpCreinsShareDto.setFlag("00");

				// Commissions are summed in the unit currency for the trial row.
				dblFacCommission += dblCommissionReceiver;
				SpecialShareList.add(prpCreinsShareDto);
			}

			// 按各投保币种分出的接受人
			strCondition = " EnquiryNo = '" + strEnquiryNo + "' And FacFlag = '0' And CurrencyFlag ='1' ";
			// Receivers with CurrencyFlag '1' get one row per insured currency of the unit.
			ArrayList dangerTotList = new ArrayList();
			ReinsReceiverList = new ArrayList();

			ReinsReceiverList = (ArrayList) dbFeoReinsReceive
					.findByConditions(strCondition); // 分出接受人信息
			dblCommissionReceiver = 0;
			dblReAmountReceiver = 0;
			dblRePremiumReceiver = 0;
			dblReinsShareRate = 0;
			dblReinsCommRate = 0.0;
			dblTaxRate = 0.0;
			dblOthRate = 0;
			// The per-currency totals are read only when such receivers exist.
			if (ReinsReceiverList.size() > 0) {
				strCondition = " PolicyNo = '" + sqlText(strPolicyNo)
						+ "' AND dangerNo = '" + intDangerNo + "'";
				dangerTotList = (ArrayList) dbPrpCdangerTot
						.findByConditions(strCondition);
			}
			for (int index = 0; index < ReinsReceiverList.size(); index++) {
				fhReinsDto = (FeoReinsReceiveDto) ReinsReceiverList.get(index);
				dblReinsShareRate = fhReinsDto.getShareRate();
				dblReinsCommRate = fhReinsDto.getCommRate();
				dblTaxRate = fhReinsDto.getTaxRate();
				dblOthRate = fhReinsDto.getOthRate();
				// Every receiver pairs with every currency total, each row in its own currency;
				// for example, 2 receivers and 3 currencies give 6 rows.
				for (int j = 0; j < dangerTotList.size(); j++) {
					prpCdangerTotDto = (PrpCdangerTotDto) dangerTotList.get(j);
					strSCurrency = prpCdangerTotDto.getSCurrency();
					dblSAmount = prpCdangerTotDto.getAmount();
					// The premium is reduced by the intermediary rate first; for example, 10,000
					// at 5 gives 9,500. The receiver share and commission rate are then applied to
					// that figure.
					dblSPremium = prpCdangerTotDto.getPremium()
							* (100 - dblDisFeeRate) / 100;// 扣除中介费率
					dblReAmountReceiver = dblSAmount * dblReinsShareRate / 100;
					dblRePremiumReceiver = dblSPremium * dblReinsShareRate
							/ 100;
					dblCommissionReceiver = dblRePremiumReceiver
							* dblReinsCommRate / 100;

					prpCreinsShareDto = new PrpCreinsShareDto();
					prpCreinsShareDto.setPolicyNo(strPolicyNo);
					prpCreinsShareDto.setProposalNo(prpCmainDto.getProposalNo());
					prpCreinsShareDto.setDangerNo(prpCdangerUnitDto
							.getDangerNo());
					prpCreinsShareDto.setSerialNo(serialNoShare++);
					prpCreinsShareDto.setReinsMode("3" + strTreatyType);
					prpCreinsShareDto.setTreatyNo(strTreatyNo);
					prpCreinsShareDto.setRefNo("");
					prpCreinsShareDto.setSectionNo("");
					prpCreinsShareDto.setReinsNo(fhReinsDto.getSerialNo());
					prpCreinsShareDto.setReinsType(fhReinsDto.getReinsType());
					prpCreinsShareDto.setReinsCode(fhReinsDto.getReinsCode());
					prpCreinsShareDto.setReinsName(fhReinsDto.getReinsName());
					prpCreinsShareDto.setFReinsCode(fhReinsDto
							.getFinalReinsCode());
					prpCreinsShareDto.setFReinsName(fhReinsDto
							.getFinalReinsName());
					prpCreinsShareDto.setShareRate(dblReinsShareRate);
					prpCreinsShareDto.setCurrency(strSCurrency);
					prpCreinsShareDto.setAmount(dblReAmountReceiver);// 存储投保币种金额
					prpCreinsShareDto.setPremium(dblRePremiumReceiver);
					prpCreinsShareDto.setCommRate(dblReinsCommRate);
					prpCreinsShareDto.setCommission(dblCommissionReceiver);
					prpCreinsShareDto.setTaxRate(fhReinsDto.getTaxRate());
					prpCreinsShareDto.setOthRate(fhReinsDto.getOthRate());
					prpCreinsShareDto.setFacFlag(fhReinsDto.getFacFlag());
					prpCreinsShareDto.setCurrencyFlag(fhReinsDto
							.getCurrencyFlag());
					prpCreinsShareDto.setRemarks("");
					prpCreinsShareDto.setFlag("00");

					// 手续费按标的币种累计
					if (strSCurrency.equals(strCurrency)) {
						dblFacCommission += dblCommissionReceiver;
					} else {
						// A commission in another currency is converted to the unit currency at
						// the start-date rate and rounded only for the sum. The row already holds
						// the unconverted commission.
						dblExchRate = BLPubRateAction.getExchangeRate(
								dbManager, strSCurrency, strCurrency,
								prpCmainDto.getStartDate());
						dblCommissionReceiver = Double
								.parseDouble(idecimalFormat
										.format(dblCommissionReceiver
												* dblExchRate));
						dblFacCommission += dblCommissionReceiver;
					}
					SpecialShareList.add(prpCreinsShareDto);
				}
			}
			// The trial row is inserted once with the summed commission, then all share rows go in
			// one batch in the order they were built.
			prpCreinstrialDto.setCommission(dblFacCommission);

			// 再保试算数据插入表PrpCreinsTrial
			dbPrpCreinstrial.insert(prpCreinstrialDto);
			// 再保分摊明细数据插入表PrpCreinsShare
			dbPrpCreinsShare.insertAll(SpecialShareList);
		}
	}

	/**
	 * 特殊临分分出
	 */
	public void SpecialShare(PrpCmainDto prpCmainDto,
			PrpCdangerUnitDto prpCdangerUnitDto, String strTreatyNo,
			String strTreatyType, DBManager dbManager) throws Exception {
		String strFhReinsCode = "";
		String strFhReinsName = "";
		double dblSpecialReAmount = 0; // 特殊临分再保保额
		double dblSpecialRePremium = 0; // 特殊临分再保保费
		double dblSpecialShareRate = 0; // 特殊临分再保份额
		double dblSpecialCommission = 0; // 特殊临分手续费
		String strPolicyNo = "";
		String strSpecialFlag = "";
		double dblSpecialShare = 0;
		String strCurrency = "";
		double dblBaseAmount = 0;// 再保保额基数
		double dblBasePremium = 0;// 再保保费基数
		double dblCommissionReceiver = 0; // 分入方的手续费
		double dblReAmountReceiver = 0; // 分入方再保保额
		double dblRePremiumReceiver = 0; // 分入方再保保费
		double dblReinsShareRate = 0; // 再保公司的分摊比例
		double dblReinsCommRate = 0; // 再保公司的手续费比例
		double dblTaxRate = 0; // 再保公司的税率
		double dblOthRate = 0; // 其他
		double dblDisFeeRate = 0;// 中介费比例
		String strSCurrency = "";
		double dblSAmount = 0;// 投保金额
		double dblSPremium = 0;// 投保保费
		int intDangerNo = 0;
		double dblExchRate = 0; // 汇率
		ArrayList result = new ArrayList();
		String strEnquiryNo = "";
		String strCondition = "";

		DBPrpCreinsShare dbPrpCreinsShare = new DBPrpCreinsShare(dbManager); // 分保信息
		DBPrpCreinsTrial dbPrpCreinstrial = new DBPrpCreinsTrial(dbManager); // 试算信息
		PrpCreinsTrialDto prpCreinstrialDto = new PrpCreinsTrialDto(); // 试算信息表
		PrpCreinsShareDto prpCreinsShareDto = new PrpCreinsShareDto(); // 分保信息表
		DBPrpCdangerTot dbPrpCdangerTot = new DBPrpCdangerTot(dbManager);
		PrpCdangerTotDto prpCdangerTotDto = new PrpCdangerTotDto();
		DBFeoReinsReceive dbFeoReinsReceive = new DBFeoReinsReceive(dbManager);

		BLPrpCdangerCoinsAction blPrpCdangerCoinsAction = new BLPrpCdangerCoinsAction();
		Collection prpCdangerCoinsDtoList = null;
		Iterator iterator = null;
		PrpCdangerCoinsDto prpCdangerCoinsDto = null;

		strPolicyNo = prpCmainDto.getPolicyNo();

		strCurrency = prpCdangerUnitDto.getCurrency();
		// 共保类型1、2计入分保基数
		if (prpCdangerCoinsDtoList != null
				&& prpCdangerCoinsDtoList.size() > 0) {
			iterator = prpCdangerCoinsDtoList.iterator();
			while (iterator.hasNext()) {
				prpCdangerCoinsDto = (PrpCdangerCoinsDto) iterator.next();
				if (prpCdangerCoinsDto.getCoinsType().equals("1")
						|| prpCdangerCoinsDto.getCoinsType().equals("2")) {
					dblBaseAmount = dblBaseAmount
							+ prpCdangerCoinsDto.getCoinsAmount();
					// 中间成本不需要进入分保信息
					dblBasePremium = dblBasePremium
							+ prpCdangerCoinsDto.getCoinsPremium()
							- prpCdangerCoinsDto.getMiddleCostFee();
				}
			}
		} else {
			dblBaseAmount = prpCdangerUnitDto.getAmount();
			dblBasePremium = prpCdangerUnitDto.getPremium()
					- prpCdangerUnitDto.getDisFee();
		}
		intDangerNo = prpCdangerUnitDto.getDangerNo();

		dblDisFeeRate = prpCmainDto.getDisRate1(); // 中介费率
		DBFeoEnquiry dbFeoEnquiry = new DBFeoEnquiry(dbManager);
		FeoEnquiryDto dbFeoEnquiryDto = new FeoEnquiryDto();
		// The enquiry selection is the same as in Facultative, but this path depends on the
		// special facultative flag and share.
		strCondition = " PolicyNo = '" + sqlText(strPolicyNo) + "' And VerifyFlag<>'5' and enquirytype in('T','P') and dangerNo='" + intDangerNo + "'";
		result = (ArrayList) dbFeoEnquiry.findByConditions(strCondition);
		if (result.size() > 0) {
			dbFeoEnquiryDto = (FeoEnquiryDto) result.get(0);
			strEnquiryNo = dbFeoEnquiryDto.getEnquiryNo();
			strSpecialFlag = dbFeoEnquiryDto.getSpecialFacFlag();
		} else {
			return;
		}

		// Only SpecialFacFlag '1' cedes. Much and AppendRetention then fall by the special share
		// of the base; for example, 10% of 1,000,000 is 100,000.
		if (strSpecialFlag.equals("1")) {
			dblSpecialShare = dbFeoEnquiryDto.getSpecialFacShare();
			dblSpecialShareRate = dblSpecialShare;
			dblSpecialReAmount = Double.parseDouble(idecimalFormat
					.format(dblBaseAmount * dblSpecialShare / 100));
			dblSpecialRePremium = Double.parseDouble(idecimalFormat
					.format(dblBasePremium * dblSpecialShare / 100));

			// 再保信息表－试算信息
			prpCreinstrialDto.setPolicyNo(strPolicyNo);
			prpCreinstrialDto.setProposalNo(prpCmainDto.getProposalNo());
			prpCreinstrialDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
			prpCreinstrialDto.setSerialNo(serialNotrial++);
			prpCreinstrialDto.setDangerDesc(prpCdangerUnitDto.getDangerDesc());
			prpCreinstrialDto.setReinsMode("3" + strTreatyType);
			prpCreinstrialDto.setTreatyNo(strTreatyNo);
			prpCreinstrialDto.setShareRate(dblSpecialShareRate);
			prpCreinstrialDto.setCurrency(strCurrency);
			prpCreinstrialDto.setAmount(dblSpecialReAmount);
			prpCreinstrialDto.setPremium(dblSpecialRePremium);
			prpCreinstrialDto.setFlag("00");
			// 自留额剩余
			m_dblMuchRetenAmount = m_dblMuchRetenAmount - dblSpecialReAmount;
			m_dblMuchRetenPremium = m_dblMuchRetenPremium - dblSpecialRePremium;
			m_dblMuchRetenShare = m_dblMuchRetenShare - dblSpecialShareRate;
			// 扣除追加自留信息
			m_dblAppendRetentionAmount -= Str.round(dblSpecialReAmount, 2);
			m_dblAppendRetentionPremium -= Str.round(dblSpecialRePremium, 2);
			m_dblAppendRetentionShare -= Str.round(dblSpecialShareRate, 6);
			// 分保分摊表：标的币种的分出接受人
			strCondition = " EnquiryNo = '" + strEnquiryNo + "' And FacFlag = '1' And CurrencyFlag ='0' ";
			// Receivers here have FacFlag '1' rather than Facultative's '0'. Rows with
			// CurrencyFlag '0' are in the unit currency.
			ArrayList ReinsReceiverList = new ArrayList();
			ArrayList SpecialShareList = new ArrayList();

			ReinsReceiverList = (ArrayList) dbFeoReinsReceive
					.findByConditions(strCondition); // 分出接受人信息
			FeoReinsReceiveDto fhReinsDto = new FeoReinsReceiveDto();
			dblCommissionReceiver = 0;
			dblReAmountReceiver = 0;
			dblRePremiumReceiver = 0;
			dblReinsShareRate = 0;
			dblReinsCommRate = 0.0;
			dblTaxRate = 0.0;
			dblOthRate = 0;
			for (int index = 0; index < ReinsReceiverList.size(); index++) {
				fhReinsDto = (FeoReinsReceiveDto) ReinsReceiverList.get(index);
				dblReinsShareRate = fhReinsDto.getShareRate();
				dblReinsCommRate = fhReinsDto.getCommRate();
				dblTaxRate = fhReinsDto.getTaxRate();
				dblOthRate = fhReinsDto.getOthRate();
				// As in Facultative, each receiver takes its share of the full base, not of the
				// special part.
				dblReAmountReceiver = dblBaseAmount * dblReinsShareRate / 100;
				dblRePremiumReceiver = dblBasePremium * dblReinsShareRate / 100;
				dblCommissionReceiver = dblRePremiumReceiver * dblReinsCommRate
						/ 100;

				prpCreinsShareDto = new PrpCreinsShareDto();
				prpCreinsShareDto.setPolicyNo(strPolicyNo);
				prpCreinsShareDto.setProposalNo(prpCmainDto.getProposalNo());
				prpCreinsShareDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
				prpCreinsShareDto.setSerialNo(serialNoShare++);
				prpCreinsShareDto.setReinsMode("3" + strTreatyType);
				prpCreinsShareDto.setTreatyNo(strTreatyNo);
				prpCreinsShareDto.setRefNo("");
				prpCreinsShareDto.setSectionNo("");
				prpCreinsShareDto.setReinsType(fhReinsDto.getReinsType());
				prpCreinsShareDto.setReinsNo(fhReinsDto.getSerialNo());
				prpCreinsShareDto.setReinsCode(fhReinsDto.getReinsCode());
				prpCreinsShareDto.setReinsName(fhReinsDto.getReinsName());
				prpCreinsShareDto.setFReinsCode(fhReinsDto.getFinalReinsCode());
				prpCreinsShareDto.setFReinsName(fhReinsDto.getFinalReinsName());
				prpCreinsShareDto.setShareRate(dblReinsShareRate);
				prpCreinsShareDto.setCurrency(strCurrency);
				prpCreinsShareDto.setAmount(dblReAmountReceiver);
				prpCreinsShareDto.setPremium(dblRePremiumReceiver);
				prpCreinsShareDto.setCommRate(dblReinsCommRate);
				prpCreinsShareDto.setCommission(dblCommissionReceiver);
				prpCreinsShareDto.setTaxRate(fhReinsDto.getTaxRate());
				prpCreinsShareDto.setOthRate(fhReinsDto.getOthRate());
				prpCreinsShareDto.setFacFlag(fhReinsDto.getFacFlag());
				prpCreinsShareDto.setCurrencyFlag(fhReinsDto.getCurrencyFlag());
				prpCreinsShareDto.setRemarks("");
				prpCreinsShareDto.setFlag("00");

				dblSpecialCommission += dblCommissionReceiver;
				SpecialShareList.add(prpCreinsShareDto);
			}

			// 按各投保币种分出的接受人
			strCondition = " EnquiryNo = '" + strEnquiryNo + "' And FacFlag = '1' And CurrencyFlag ='1' ";
			// One row per receiver and insured currency, with the premium net of the intermediary
			// rate.
			ArrayList dangerTotList = new ArrayList();
			ReinsReceiverList = new ArrayList();

			ReinsReceiverList = (ArrayList) dbFeoReinsReceive
					.findByConditions(strCondition); // 分出接受人信息
			dblCommissionReceiver = 0;
			dblReAmountReceiver = 0;
			dblRePremiumReceiver = 0;
			dblReinsShareRate = 0;
			dblReinsCommRate = 0.0;
			dblTaxRate = 0.0;
			dblOthRate = 0;
			if (ReinsReceiverList.size() > 0) {
				strCondition = " PolicyNo = '" + sqlText(strPolicyNo)
						+ "' AND dangerNo = '" + intDangerNo + "'";
				dangerTotList = (ArrayList) dbPrpCdangerTot
						.findByConditions(strCondition);
			}
			for (int index = 0; index < ReinsReceiverList.size(); index++) {
				fhReinsDto = (FeoReinsReceiveDto) ReinsReceiverList.get(index);
				dblReinsShareRate = fhReinsDto.getShareRate();
				dblReinsCommRate = fhReinsDto.getCommRate();
				dblTaxRate = fhReinsDto.getTaxRate();
				dblOthRate = fhReinsDto.getOthRate();
				for (int j = 0; j < dangerTotList.size(); j++) {
					prpCdangerTotDto = (PrpCdangerTotDto) dangerTotList.get(j);
					strSCurrency = prpCdangerTotDto.getSCurrency();
					dblSAmount = prpCdangerTotDto.getAmount();
					dblSPremium = prpCdangerTotDto.getPremium()
							* (100 - dblDisFeeRate) / 100;// 扣除中介费率
					dblReAmountReceiver = dblSAmount * dblReinsShareRate / 100;
					dblRePremiumReceiver = dblSPremium * dblReinsShareRate
							/ 100;
					dblCommissionReceiver = dblRePremiumReceiver
							* dblReinsCommRate / 100;

					prpCreinsShareDto = new PrpCreinsShareDto();
					prpCreinsShareDto.setPolicyNo(strPolicyNo);
					prpCreinsShareDto.setProposalNo(prpCmainDto.getProposalNo());
					prpCreinsShareDto.setDangerNo(prpCdangerUnitDto
							.getDangerNo());
					prpCreinsShareDto.setSerialNo(serialNoShare++);
					prpCreinsShareDto.setReinsMode("3" + strTreatyType);
					prpCreinsShareDto.setTreatyNo(strTreatyNo);
					prpCreinsShareDto.setRefNo("");
					prpCreinsShareDto.setSectionNo("");
					prpCreinsShareDto.setReinsNo(fhReinsDto.getSerialNo());
					prpCreinsShareDto.setReinsType(fhReinsDto.getReinsType());
					prpCreinsShareDto.setReinsCode(fhReinsDto.getReinsCode());
					prpCreinsShareDto.setReinsName(fhReinsDto.getReinsName());
					prpCreinsShareDto.setFReinsCode(fhReinsDto
							.getFinalReinsCode());
					prpCreinsShareDto.setFReinsName(fhReinsDto
							.getFinalReinsName());
					prpCreinsShareDto.setShareRate(dblReinsShareRate);
					prpCreinsShareDto.setCurrency(strSCurrency);
					prpCreinsShareDto.setAmount(dblReAmountReceiver);// 存储投保币种金额
					prpCreinsShareDto.setPremium(dblRePremiumReceiver);
					prpCreinsShareDto.setCommRate(dblReinsCommRate);
					prpCreinsShareDto.setCommission(dblCommissionReceiver);
					prpCreinsShareDto.setTaxRate(fhReinsDto.getTaxRate());
					prpCreinsShareDto.setOthRate(fhReinsDto.getOthRate());
					prpCreinsShareDto.setFacFlag(fhReinsDto.getFacFlag());
					prpCreinsShareDto.setCurrencyFlag(fhReinsDto
							.getCurrencyFlag());
					prpCreinsShareDto.setRemarks("");
					prpCreinsShareDto.setFlag("00");

					// 手续费按标的币种累计
					if (strSCurrency.equals(strCurrency)) {
						dblSpecialCommission += dblCommissionReceiver;
					} else {
						// A foreign-currency commission is converted only for the sum; the row
						// keeps the commission in its own currency.
						dblExchRate = BLPubRateAction.getExchangeRate(
								dbManager, strSCurrency, strCurrency,
								prpCmainDto.getStartDate());
						dblCommissionReceiver = Double
								.parseDouble(idecimalFormat
										.format(dblCommissionReceiver
												* dblExchRate));
						dblSpecialCommission += dblCommissionReceiver;
					}
					SpecialShareList.add(prpCreinsShareDto);
				}
			}
			// The trial row's commission is the sum converted to the unit currency.
			prpCreinstrialDto.setCommission(dblSpecialCommission);

			// 再保试算数据插入表PrpCreinsTrial
			dbPrpCreinstrial.insert(prpCreinstrialDto);
			// 再保分摊明细数据插入表PrpCreinsShare
			dbPrpCreinsShare.insertAll(SpecialShareList);
		}
	}

	/**
	 * 按保单下各危险单位重新试算再保
	 */
	public void simulateRepolicyByDangerNo(String strPolicyNo,
			String strFlag, DBManager dbManager) throws Exception {
		int intDangerCount = 0;
		double dblDisFee = 0.0;
		double dblBaseAmount = 0.0;
		double dblBasePremium = 0.0;
		double dblBaseShare = 100;
		int intDangerNo = 0; // 危险单位序号
		PrpCdangerUnitDto prpCdangerUnitDto = new PrpCdangerUnitDto();
		PrpCmainDto prpCmainDto = new PrpCmainDto();
		BLPrpallAction blPrpallAction = new BLPrpallAction();
		BLPrpCdangerCoinsAction blPrpCdangerCoinsAction = new BLPrpCdangerCoinsAction();
		Collection prpCdangerCoinsDtoList = null;
		Iterator iterator = null;
		PrpCdangerCoinsDto prpCdangerCoinsDto = null;
		// 危险单位
		ArrayList prpCdangerUnitList = new ArrayList();
		Collection prpCdangerUnitDtoList = null;
		double dblRetValue = 0.0;
		double dblDangerRetValue = 0.0; // 危险单位自留额
		// Only flag 'P' does anything. Any other flag returns with nothing deleted or written.
		if (strFlag.equals("P")) {
			prpCdangerUnitDtoList = blPrpallAction.getDangerDetailList(strPolicyNo,
					strFlag, dbManager);
			prpCmainDto = blPrpallAction.getPrpCmain(
					strPolicyNo, dbManager);
			prpCdangerUnitList = new ArrayList(prpCdangerUnitDtoList);
			intDangerCount = prpCdangerUnitList.size();
			for (int i = 0; i < intDangerCount; i++) {
				// The counters are zeroed here and set to 1 just before the delete, so the first
				// row of each unit is number 1.
				serialNoShare = 0;
				serialNotrial = 0;
				// Clears the surplus, Much and AppendRetention state left by the previous unit
				// before the new seed is applied.
				initDangerReInfo();
				prpCdangerUnitDto = (PrpCdangerUnitDto) prpCdangerUnitList
						.get(i);
				dblDangerRetValue = prpCdangerUnitDto.getRetentionValue();
				intDangerNo = prpCdangerUnitDto.getDangerNo();

				if (prpCdangerCoinsDtoList != null
						&& prpCdangerCoinsDtoList.size() > 0) {
					dblBaseShare = 0; // 合并计算份额
					iterator = prpCdangerCoinsDtoList.iterator();
					while (iterator.hasNext()) {
						prpCdangerCoinsDto = (PrpCdangerCoinsDto) iterator
								.next();
						if (prpCdangerCoinsDto.getCoinsType().equals("1")
								|| prpCdangerCoinsDto.getCoinsType().equals(
										"2")) {
							dblBaseShare = dblBaseShare
									+ prpCdangerCoinsDto.getCoinsRate();
							dblBaseAmount = dblBaseAmount
									+ prpCdangerCoinsDto.getCoinsAmount();
							dblBasePremium = dblBasePremium
									+ prpCdangerCoinsDto.getCoinsPremium();
							dblDisFee = dblDisFee
									+ prpCdangerCoinsDto.getMiddleCostFee();
						}
					}
				} else {
					// Without coinsurance rows the unit counts in full: share 100, with its own
					// amount, premium and DisFee.
					dblBaseShare = 100;
					dblBaseAmount = prpCdangerUnitDto.getAmount();
					dblBasePremium = prpCdangerUnitDto.getPremium();
					dblDisFee = prpCdangerUnitDto.getDisFee();
				}
				// The premium base is net of DisFee; for example, 10,000 - 500 = 9,500. Every
				// cession's amount and premium is a fraction of these two figures.
				dblBasePremium = dblBasePremium - dblDisFee;
				// Reten, Much and AppendRetention all start at the full base and 100%.
				m_dblRetenAmount = dblBaseAmount; // 保险金额
				m_dblRetenPremium = dblBasePremium;// 保险保费
				m_dblRetenShare = 100;
				m_dblMuchRetenAmount = dblBaseAmount;
				m_dblMuchRetenPremium = dblBasePremium;
				m_dblMuchRetenShare = 100;
				m_dblAppendRetentionAmount = dblBaseAmount;
				m_dblAppendRetentionPremium = dblBasePremium;
				m_dblAppendRetentionShare = 100;

				m_dblTreatyRetenShare = 0; // 初始化
				m_dblTreatyRetenAmount = 0;
				m_dblTreatyRetenPremium = 0;
				serialNoShare = 1;
				serialNotrial = 1;
				// This unit's old rows are removed before new ones are computed, so a rerun
				// replaces the rows instead of adding to them. An exception in getPriority leaves
				// only the rows inserted so far.
				deleteReinsTrialInfo(strPolicyNo, intDangerNo, dbManager);
				// 按合约优先级计算分出
				getPriority(prpCmainDto, prpCdangerUnitDto, dbManager);
				// 剩余自留部分的处理
				appendRetention(prpCmainDto, prpCdangerUnitDto, dbManager);
			}
		}
	}

	/**
	 * 按指定危险单位重新试算再保
	 */
	public void simulateRepolicyByDangerNo(String strPolicyNo,
			String strFlag, int intDangerNo, DBManager dbManager) throws Exception {
		double dblDisFee = 0.0;
		double dblBaseAmount = 0.0;
		double dblBasePremium = 0.0;
		double dblBaseShare = 100;
		PrpCdangerUnitDto prpCdangerUnitDto = new PrpCdangerUnitDto();
		PrpCmainDto prpCmainDto = new PrpCmainDto();
		BLPrpallAction blPrpallAction = new BLPrpallAction();
		BLPrpCdangerCoinsAction blPrpCdangerCoinsAction = new BLPrpCdangerCoinsAction();
		Collection prpCdangerCoinsDtoList = null;
		Iterator iterator = null;
		PrpCdangerCoinsDto prpCdangerCoinsDto = null;
		new ArrayList();
		Collection prpCdangerUnitDtoList = null;
		double dblRetValue = 0.0;
		double dblDangerRetValue = 0.0; // 危险单位自留额
		// Only flag 'P' runs; other flags return without deleting or writing.
		if (strFlag.equals("P")) {
			prpCmainDto = blPrpallAction.getPrpCmain(
					strPolicyNo, dbManager);
			serialNoShare = 0;
			serialNotrial = 0;
			// The unit is fetched directly by policy number and danger number.
			prpCdangerUnitDto = (new BLPrpCdangerUnitAction())
					.findByPrimaryKey(dbManager, strPolicyNo, intDangerNo);
			dblDangerRetValue = prpCdangerUnitDto.getRetentionValue();

			if (prpCdangerCoinsDtoList != null
					&& prpCdangerCoinsDtoList.size() > 0) {
				dblBaseShare = 0; // 合并计算份额
				iterator = prpCdangerCoinsDtoList.iterator();
				while (iterator.hasNext()) {
					prpCdangerCoinsDto = (PrpCdangerCoinsDto) iterator.next();
					if (prpCdangerCoinsDto.getCoinsType().equals("1")
							|| prpCdangerCoinsDto.getCoinsType().equals("2")) {
						dblBaseShare = dblBaseShare
								+ prpCdangerCoinsDto.getCoinsRate();
						dblBaseAmount = dblBaseAmount
								+ prpCdangerCoinsDto.getCoinsAmount();
						dblBasePremium = dblBasePremium
								+ prpCdangerCoinsDto.getCoinsPremium();
						dblDisFee = dblDisFee
								+ prpCdangerCoinsDto.getMiddleCostFee();
					}
				}
			} else {
				dblBaseShare = 100;
				dblBaseAmount = prpCdangerUnitDto.getAmount();
				dblBasePremium = prpCdangerUnitDto.getPremium();
				dblDisFee = prpCdangerUnitDto.getDisFee();
			}
			dblBasePremium = dblBasePremium - dblDisFee;
			// Only the Reten and TreatyReten fields and the counters are set here. The Much,
			// surplus and AppendRetention fields keep whatever values this instance last held.
			m_dblRetenAmount = dblBaseAmount; // 保险金额
			m_dblRetenPremium = dblBasePremium;// 保险保费
			m_dblRetenShare = 100;

			m_dblTreatyRetenShare = 0; // 初始化
			m_dblTreatyRetenAmount = 0;
			m_dblTreatyRetenPremium = 0;
			serialNoShare = 1;
			serialNotrial = 1;
			// Deletes this unit's earlier rows before the new cessions are computed.
			deleteReinsTrialInfo(strPolicyNo, intDangerNo,
					dbManager);
			// 按合约优先级计算分出
			getPriority(prpCmainDto, prpCdangerUnitDto,
					dbManager);
			// 剩余自留部分的处理
			appendRetention(prpCmainDto, prpCdangerUnitDto,
					dbManager);
		}
	}

	/**
	 * 按传入的危险单位重新试算再保
	 */
	public void simulateRepolicyByDangerNo(String strPolicyNo,
			String strFlag,
			PrpCdangerUnitDto prpCdangerUnitDto,
			DBManager dbManager) throws Exception {
		int intDangerCount = 0;
		double dblDisFee = 0.0;
		double dblBaseAmount = 0.0;
		double dblBasePremium = 0.0;
		double dblBaseShare = 100;
		double dblRetValue = 0.0;
		double dblDangerRetValue = 0.0; // 危险单位自留额
		int intDangerNo = 0; // 危险单位序号
		PrpCmainDto prpCmainDto = new PrpCmainDto();
		BLPrpallAction blPrpallAction = new BLPrpallAction();
		ArrayList prpCdangerUnitList = new ArrayList();
		Collection prpCdangerUnitDtoList = null;
		BLPrpCdangerCoinsAction blPrpCdangerCoinsAction = new BLPrpCdangerCoinsAction();
		Collection prpCdangerCoinsDtoList = null;
		Iterator iterator = null;
		PrpCdangerCoinsDto prpCdangerCoinsDto = null;
		// 获取主表
		prpCmainDto = blPrpallAction.getPrpCmain(strPolicyNo,
				dbManager);
		// The main record is loaded above this check, so it is read even for flags other than 'P'.
		if (strFlag.equals("P")) {
			// The policy's unit list is loaded and counted, but only the passed unit is processed.
			prpCdangerUnitDtoList = blPrpallAction.getDangerDetailList(strPolicyNo,
					strFlag, dbManager);
			prpCdangerUnitList = new ArrayList(prpCdangerUnitDtoList);
			intDangerCount = prpCdangerUnitList.size();
			serialNoShare = 0;
			serialNotrial = 0;
			// Only the surplus retention fields are cleared here; the Much over-retention fields
			// and the first-entry flags keep their values.
			m_dblOverRetenAmount = 0;
			m_dblOverRetenPremium = 0;
			m_dblOverRetenShare = 0;
			dblDangerRetValue = prpCdangerUnitDto.getRetentionValue();
			intDangerNo = prpCdangerUnitDto.getDangerNo();
			if (prpCdangerCoinsDtoList != null
					&& prpCdangerCoinsDtoList.size() > 0) {
				dblBaseShare = 0; // 合并计算份额
				iterator = prpCdangerCoinsDtoList.iterator();
				while (iterator.hasNext()) {
					prpCdangerCoinsDto = (PrpCdangerCoinsDto) iterator.next();
					if (prpCdangerCoinsDto.getCoinsType().equals("1")
							|| prpCdangerCoinsDto.getCoinsType().equals("2")) {
						dblBaseAmount = dblBaseAmount
								+ prpCdangerCoinsDto.getCoinsAmount();
						// In this overload each coinsurance row adds premium already net of its
						// middle cost fee, while the else branch nets DisFee itself.
						dblBasePremium = dblBasePremium
								+ prpCdangerCoinsDto.getCoinsPremium()
								- prpCdangerCoinsDto.getMiddleCostFee();
						dblDisFee = dblDisFee
								+ prpCdangerCoinsDto.getMiddleCostFee();
						dblBaseShare = dblBaseShare
								+ prpCdangerCoinsDto.getCoinsRate();
					}
				}
			} else {
				dblBaseShare = 100;
				dblBaseAmount = prpCdangerUnitDto.getAmount();
				dblBasePremium = prpCdangerUnitDto.getPremium();
				dblDisFee = prpCdangerUnitDto.getDisFee();
				dblBasePremium = dblBasePremium - dblDisFee;
			}

			// Reten, Much and AppendRetention start from the same full base at 100%.
			m_dblRetenAmount = dblBaseAmount; // 保险金额
			m_dblRetenPremium = dblBasePremium;// 保险保费
			m_dblRetenShare = 100;
			m_dblMuchRetenAmount = dblBaseAmount;
			m_dblMuchRetenPremium = dblBasePremium;
			m_dblMuchRetenShare = 100;
			m_dblAppendRetentionAmount = dblBaseAmount;
			m_dblAppendRetentionPremium = dblBasePremium;
			m_dblAppendRetentionShare = 100;
			m_dblTreatyRetenShare = 0; // 初始化
			m_dblTreatyRetenAmount = 0;
			m_dblTreatyRetenPremium = 0;
			serialNoShare = 1;
			serialNotrial = 1;
			deleteReinsTrialInfo(strPolicyNo, intDangerNo, dbManager);
			getPriority(prpCmainDto, prpCdangerUnitDto,
					dbManager);
			appendRetention(prpCmainDto, prpCdangerUnitDto,
					dbManager);
		}
	}

	/**
	 * 溢额成数混合分保合约分出
	 */
	public void CommixShare(PrpCmainDto prpCmainDto,
			PrpCdangerUnitDto prpCdangerUnitDto, String strTreatyNo,
			String strTreatyType, DBManager dbManager) throws Exception {
		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager); // 合约
		DBFhRisk dbFhRisk = new DBFhRisk(dbManager); // 合约险别
		DBFhSection dbFhSection = new DBFhSection(dbManager); // 合约保额区域信息
		DBPrpCreinsShare dbPrpCreinsShare = new DBPrpCreinsShare(dbManager); // 分保信息
		DBPrpCreinsTrial dbPrpCreinstrial = new DBPrpCreinsTrial(dbManager); // 试算信息
		FhRiskDto fhRiskDto = null;
		FhSectionDto fhSectionDto = null;
		PrpCreinsTrialDto prpCreinstrialDto = new PrpCreinsTrialDto(); // 试算信息表
		PrpCreinsShareDto prpCreinsShareDto = new PrpCreinsShareDto(); // 分保信息表
		FhTreatyDto fhTreatyDto = null; // 再保合同信息
		String strCondition = "";
		double dblOverReAmount = 0; // 溢额再保保额
		double dblOverRePremium = 0; // 溢额再保保费
		double dblOverShareRate = 0; // 溢额再保份额
		double dblOverCommRate = 0; // 溢额手续费比例
		double dblOverCommission = 0; // 溢额手续费
		double dblRetentionValue = 0; // 自留额
		String strRetCurrency = "";
		String strRiskCode = "";
		String strCurrency = "";
		double dblBaseAmount = 0; // 再保保额基数
		double dblBasePremium = 0; // 再保保费基数
		double dlbLimitValue = 0; // 限额
		double dblLines = 0;// 线数
		double dblTreatyRetentionValue = 0;// 合约自留额
		double dblCoinsLimitRate = 0; // 共保限额比例
		double dblPartLimitRate = 0; // 股东业务限额比例
		double dblInLimitRate = 0; // 分入业务限额比例
		int itemCount = 0;
		String strItemKind = "";
		String strExItemFlag = "";
		String strSectionNo = "";
		double dblOverRetenAmount = 0; // 分出后自留保额
		double dblOverRetenPremium = 0; // 分出后自留保费
		double dblOverRetenShareRate = 0; // 分出后自留比例
		new ArrayList();
		String strPolicyNo = "";
		String strUwYear = "";
		String strTreatyCurrency = "";
		double dblExchRate = 0; // 汇率
		double dblQuotaReAmount = 0; // 成数再保保额
		double dblQuotaRePremium = 0; // 成数再保保费
		double dblQuotaShareRate = 0; // 成数再保份额
		BLPrpCdangerCoinsAction blPrpCdangerCoinsAction = new BLPrpCdangerCoinsAction();
		Collection prpCdangerCoinsDtoList = null;
		Iterator iterator = null;
		PrpCdangerCoinsDto prpCdangerCoinsDto = null;

		strUwYear = prpCmainDto.getStartDate().toString().substring(0, 4);
		strCurrency = prpCdangerUnitDto.getCurrency();
		// 共保类型1、2计入分保基数
		if (prpCdangerCoinsDtoList != null
				&& prpCdangerCoinsDtoList.size() > 0) {
			iterator = prpCdangerCoinsDtoList.iterator();
			while (iterator.hasNext()) {
				prpCdangerCoinsDto = (PrpCdangerCoinsDto) iterator.next();
				if (prpCdangerCoinsDto.getCoinsType().equals("1")
						|| prpCdangerCoinsDto.getCoinsType().equals("2")) {
					dblBaseAmount = dblBaseAmount
							+ prpCdangerCoinsDto.getCoinsAmount();
					// 中间成本不需要进入分保信息
					dblBasePremium = dblBasePremium
							+ prpCdangerCoinsDto.getCoinsPremium()
							- prpCdangerCoinsDto.getMiddleCostFee();
				}
			}
		} else {
			dblBaseAmount = prpCdangerUnitDto.getAmount();
			dblBasePremium = prpCdangerUnitDto.getPremium()
					- prpCdangerUnitDto.getDisFee();
		}
		strRetCurrency = prpCdangerUnitDto.getRetCurrency();
		dblRetentionValue = prpCdangerUnitDto.getRetentionValue(); // 自留额
		strPolicyNo = prpCmainDto.getPolicyNo();
		if (!strRetCurrency.equals(strCurrency)) { // 自留额币种与标的币种不同，需要转成一致
			dblExchRate = BLPubRateAction.getExchangeRate(dbManager,
					strRetCurrency, strCurrency, prpCmainDto.getStartDate());
			dblRetentionValue = Double.parseDouble(idecimalFormat
					.format(dblRetentionValue * dblExchRate));
		}
		// A non-positive retention value, or a retained amount that already fits within it,
		// returns before any treaty lookup.
		if (dblRetentionValue <= 0) {
			return;
		}
		if (m_dblRetenAmount <= dblRetentionValue) {
			return;
		}
		fhTreatyDto = dbFhTreaty.findByPrimaryKey(strTreatyNo);
		strRiskCode = prpCdangerUnitDto.getRiskCode();
		strItemKind = prpCdangerUnitDto.getItemKind();
		dblOverCommRate = fhTreatyDto.getCommRate();
		new DBFhExItemKind(dbManager);
		String businessType = prpCdangerUnitDto.getBusinessType();
		ArrayList sectionList = new ArrayList();
		strCondition = "treatyNo ='" + strTreatyNo + "' and RiskCode = '"
				+ strRiskCode + "' and (businesstype = '" + businessType
				+ "' or businesstype = '99' )";
		sectionList = (ArrayList) dbFhRisk.findByConditions(strCondition);
		if (sectionList.size() > 0) {
			fhRiskDto = (FhRiskDto) sectionList.get(0);
			strSectionNo = fhRiskDto.getSectionNo();
			strExItemFlag = prpCdangerUnitDto.getFlag();
			if (strExItemFlag.length() > 0)// 截取标志的第一位
				strExItemFlag = strExItemFlag.substring(0, 1);
			// 标志首位为0时不分出
			if (strExItemFlag.equals("0")) {
				return;
			}
			fhSectionDto = dbFhSection.findByPrimaryKey(
					strTreatyNo, strSectionNo);// 获取合约段落信息
			strTreatyCurrency = fhSectionDto.getCurrency();
			dlbLimitValue = fhSectionDto.getLimitValue();
			dblLines = fhSectionDto.getLines();
			// The section also supplies its own retention value and the quota rate that is applied
			// to the retention.
			dblTreatyRetentionValue = fhSectionDto.getRetentionValue();
			dblQuotaShareRate = fhSectionDto.getReinsureRate();
			if (!strTreatyCurrency.equals(strCurrency)) {
				dblExchRate = BLPubRateAction.getExchangeRate(dbManager,
						strTreatyCurrency, strCurrency, prpCmainDto
								.getStartDate());
				dlbLimitValue = Double.parseDouble(idecimalFormat
						.format(dlbLimitValue * dblExchRate));
				dblTreatyRetentionValue = Double.parseDouble(idecimalFormat
						.format(dblTreatyRetentionValue * dblExchRate));
			}
			// 自留额不超过合约自留额
			if (dblTreatyRetentionValue > 0 && dblRetentionValue > dblTreatyRetentionValue) {
				dblRetentionValue = dblTreatyRetentionValue;
			}
			// A positive section retention caps the unit's retention; for example, 150,000 against
			// a section retention of 100,000 becomes 100,000. The fit test is then repeated with
			// the lower value.
			if (m_dblRetenAmount <= dblRetentionValue) {
				return;
			}
			// Only the first matching condition scales capacity and limit: coinsurance flag '2',
			// then shareholder flag '1', then inward business '1'. Otherwise capacity is the
			// retention times the lines, unscaled.
			if (prpCmainDto.getCoinsFlag().equals("2")) {
				dblCoinsLimitRate = fhTreatyDto.getCoinsLimitRate();
				dblOverReAmount = Double.parseDouble(idecimalFormat
						.format(dblRetentionValue * dblLines * dblCoinsLimitRate / 100));
				dlbLimitValue = Double.parseDouble(idecimalFormat
						.format(dlbLimitValue * dblCoinsLimitRate / 100));
			} else if (prpCmainDto.getShareHolderFlag().equals("1")) {
				dblPartLimitRate = fhTreatyDto.getPartLimitRate();
				dblOverReAmount = Double.parseDouble(idecimalFormat
						.format(dblRetentionValue * dblLines * dblPartLimitRate / 100));
				dlbLimitValue = Double.parseDouble(idecimalFormat
						.format(dlbLimitValue * dblPartLimitRate / 100));
			} else if (prpCmainDto.getBusinessFlag().equals("1")) {
				// As in OverShare, a larger offered line on the ceded record replaces the inward
				// rate.
				dblInLimitRate = fhTreatyDto.getInLimitRate();
				PrpCreinsCededDto prpCreinsCededDto = new PrpCreinsCededDto();
				DBPrpCreinsCeded dbprpCreinsCeded = new DBPrpCreinsCeded(dbManager);
				prpCreinsCededDto = dbprpCreinsCeded.findByPrimaryKey(prpCmainDto.getPolicyNo());
				if (prpCreinsCededDto != null) {
					double dblOfferedLine = prpCreinsCededDto.getOfferedLine();
					if (dblOfferedLine > dblInLimitRate) {
						dblInLimitRate = dblOfferedLine;
					}
				}
				dblOverReAmount = Double.parseDouble(idecimalFormat
						.format(dblRetentionValue * dblLines * dblInLimitRate / 100));
				dlbLimitValue = Double.parseDouble(idecimalFormat
						.format(dlbLimitValue * dblInLimitRate / 100));
			} else {
				dblOverReAmount = dblRetentionValue * dblLines;
			}
			// Capacity is capped by the limit and by the retained amount minus the retention. For
			// example, 400,000 from 100,000 × 4 stays under both a 500,000 limit and 900,000.
			if (dblOverReAmount > dlbLimitValue) {
				dblOverReAmount = dlbLimitValue;
			}
			if (dblOverReAmount > m_dblRetenAmount - dblRetentionValue) {
				dblOverReAmount = m_dblRetenAmount - dblRetentionValue;
			}
			// 自留额中按成数比例分出的部分并入溢额分出
			dblQuotaReAmount = Double.parseDouble(idecimalFormat
					.format(dblRetentionValue * dblQuotaShareRate / 100));
			// Example: retention 100,000 at quota rate 20 adds 20,000, so 420,000 is ceded as a
			// single row at 42% of a 1,000,000 base.
			dblOverReAmount += dblQuotaReAmount;
			dblOverShareRate = Double.parseDouble(idecimalFormatSix
					.format(dblOverReAmount / dblBaseAmount * 100));
			dblOverRePremium = Double.parseDouble(idecimalFormat
					.format(dblBasePremium * dblOverShareRate / 100));
			dblOverCommission = Double.parseDouble(idecimalFormat
					.format(dblOverRePremium * dblOverCommRate / 100));
			// The retention kept drops by the quota part, from 100,000 to 80,000 (8% of the base),
			// and is stored in the TreatyReten fields.
			dblRetentionValue -= dblQuotaReAmount;
			dblOverRetenShareRate = Double.parseDouble(idecimalFormatSix
					.format(dblRetentionValue / dblBaseAmount * 100));
			dblOverRetenAmount = dblRetentionValue;
			dblOverRetenPremium = Double.parseDouble(idecimalFormat
					.format(dblBasePremium * dblOverRetenShareRate / 100));
			m_dblTreatyRetenAmount = dblRetentionValue;
			m_dblTreatyRetenPremium = dblOverRetenPremium;
			m_dblTreatyRetenShare = dblOverRetenShareRate;
			prpCreinsShareDto = new PrpCreinsShareDto();
			prpCreinsShareDto.setProposalNo("0");
			prpCreinsShareDto.setPolicyNo(strPolicyNo);
			prpCreinsShareDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
			prpCreinsShareDto.setSerialNo(serialNoShare++);
			prpCreinsShareDto.setReinsMode("2" + strTreatyType);
			prpCreinsShareDto.setTreatyNo(strTreatyNo);
			prpCreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
			prpCreinsShareDto.setSectionNo(strSectionNo);
			prpCreinsShareDto.setShareRate(dblOverShareRate);
			prpCreinsShareDto.setCurrency(strCurrency);
			prpCreinsShareDto.setAmount(dblOverReAmount);
			prpCreinsShareDto.setPremium(dblOverRePremium);
			prpCreinsShareDto.setCommRate(dblOverCommRate);
			prpCreinsShareDto.setCommission(dblOverCommission);
			prpCreinsShareDto.setCurrencyFlag("0");
			prpCreinsShareDto.setRemarks("");
			prpCreinsShareDto.setFlag("00");
			prpCreinstrialDto = new PrpCreinsTrialDto();
			prpCreinstrialDto.setPolicyNo(strPolicyNo);
			prpCreinstrialDto.setProposalNo("0");
			prpCreinstrialDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
			prpCreinstrialDto.setSerialNo(serialNotrial++);
			prpCreinstrialDto.setDangerDesc(prpCdangerUnitDto.getDangerDesc());
			prpCreinstrialDto.setReinsMode("2" + strTreatyType);
			prpCreinstrialDto.setTreatyNo(strTreatyNo);
			prpCreinstrialDto.setSectionNo(strSectionNo);
			prpCreinstrialDto.setShareRate(dblOverShareRate);
			prpCreinstrialDto.setCurrency(strCurrency);
			prpCreinstrialDto.setAmount(dblOverReAmount);
			prpCreinstrialDto.setPremium(dblOverRePremium);
			prpCreinstrialDto.setCommission(dblOverCommission);
			prpCreinstrialDto.setFlag("00");
			// 再保试算数据插入表PrpCreinsTrial
			dbPrpCreinstrial.insert(prpCreinstrialDto);
			// 再保分摊明细数据插入表PrpCreinsShare
			dbPrpCreinsShare.insert(prpCreinsShareDto);
			// 剩余自留保额/保费/比例信息
			m_dblRetenAmount = m_dblRetenAmount - dblOverReAmount - dblOverRetenAmount;
			// Reten loses both the ceded amount and the kept retention; for example, 1,000,000 -
			// 420,000 - 80,000 = 500,000.
			m_dblRetenPremium = m_dblRetenPremium - dblOverRePremium - dblOverRetenPremium;
			m_dblRetenShare = m_dblRetenShare - dblOverShareRate - dblOverRetenShareRate;
			return;
		}
	}

	/**
	 * 初始化危险单位的再保分摊中间信息
	 */
	public void initDangerReInfo() {
		// Resets the per-unit intermediate state: surplus figures to 0, first-entry flags to true,
		// Much shares to 100 and AppendRetention to 0. The Reten and TreatyReten fields are not
		// touched here; the callers seed them.
		m_dblOverRetenAmount = 0;
		m_dblOverRetenPremium = 0;
		m_dblOverRetenShare = 0;
		firstEnterOverShare = true;
		firstEnterQuotaShare = true;
		m_dblMuchOverRetenAmount = 0;
		m_dblMuchOverRetenPremium = 0;
		m_dblMuchOverRetenShare = 100;
		m_dblMuchRetenAmount = 0;
		m_dblMuchRetenPremium = 0;
		m_dblMuchRetenShare = 100;
		m_dblAddOverReAmount = 0;
		m_dblAddOverRePremium = 0;
		m_dblAddOverShareRate = 0;
		m_dblMuchAllOverReAmount = 0;
		m_dblMuchAllOverRePremium = 0;
		m_dblMuchAllOverShareRate = 0;
		m_dblAppendRetentionAmount = 0;
		m_dblAppendRetentionPremium = 0;
		m_dblAppendRetentionShare = 0;
	}

	/**
	 * 将字符串值转为SQL字符串常量内容（单引号转义）
	 */
	private static String sqlText(String value) {
		// A null value returns null, which string concatenation writes into the condition as the
		// text null.
		if (value == null) {
			return null;
		}
		// Doubles every single quote so the value stays inside a quoted SQL literal; for example,
		// A'B becomes A''B.
		return value.replace("'", "''");
	}
}
