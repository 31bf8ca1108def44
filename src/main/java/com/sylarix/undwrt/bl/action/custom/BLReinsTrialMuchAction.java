/*
 * Runs a reinsurance trial for the danger units of a proposal and writes the results as
 * share-detail rows (PrpTreinsShare) and trial rows (PrpTreinstrial). simulateRepolicyByDangerNo
 * loads the main record and may first reconcile danger-item premiums against item kinds. For each
 * unit it resets the instance's running figures, deletes earlier rows, lets getPriority send every
 * prioritized treaty to the method for its type, and then lets appendRetention book whatever is
 * still retained. The per-type methods share instance fields: running retention, much-retention,
 * over-retention, append totals, two first-entry flags and two serial counters. Each method reads
 * what earlier treaties left and lowers it, so the treaty order and the reset-then-seed sequence
 * for each unit decide every result.
 */
package com.sylarix.undwrt.bl.action.custom;
import com.sylarix.prpall.dto.domain.PrpTmainDto;
import com.sylarix.prpall.dto.domain.PrpTreinsCededDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpTreinsCeded;
import com.sylarix.reins.out.dto.domain.FhPriorityDto;
import com.sylarix.reins.out.dto.domain.FhRiskDto;
import com.sylarix.reins.out.dto.domain.FhSectionDto;
import com.sylarix.reins.out.dto.domain.FhTreatyDto;
import com.sylarix.reins.out.dto.domain.PrpTdangerUnitDto;
import com.sylarix.reins.out.dto.domain.PrpTreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpTreinstrialDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhPriority;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhRisk;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhSection;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhTreaty;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpTreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpTreinstrial;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.utility.string.Str;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import com.sylarix.reins.function.insutil.bl.action.custom.BLPubRateAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpTdangerCoinsAction;
import com.sylarix.reins.out.dto.domain.FhReinsDto;
import com.sylarix.reins.out.dto.domain.PrpTdangerCoinsDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhExItemKind;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhReins;
import java.util.Collection;
import java.util.Iterator;
import com.sylarix.reins.out.bl.action.domain.BLFhLimitAction;
import com.sylarix.reins.out.dto.domain.FhLimitDto;
import com.sylarix.prpall.dto.domain.PrpTitemKindDto;
import com.sylarix.prpall.dto.domain.PrpTlimitDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpTitemKind;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpTlimit;
import com.sylarix.reins.out.dto.domain.FeoAcceptDangerUnitDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoAcceptDangerUnit;
import com.sylarix.reins.out.dto.domain.FeoEnquiryDto;
import com.sylarix.reins.out.dto.domain.FeoReinsReceiveDto;
import com.sylarix.reins.out.dto.domain.PrpTdangerTotDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoEnquiry;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoReinsReceive;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpTdangerTot;
import com.sylarix.platform.bl.facade.BLUtiPlatConfigRuleFacade;
import com.sylarix.platform.dto.domain.UtiPlatConfigRuleDto;
import com.sylarix.reins.out.dto.domain.PrpTdangerItemDto;
import java.sql.ResultSet;

/**
 * Reinsurance trial calculation: among others, appending retention amounts,
 * deleting trial records and computing the legal (treaty) share of a danger unit.
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
public class BLReinsTrialMuchAction {
	// Every debug message below is guarded by isDebugEnabled, so the long message strings are only
	// built when debug logging is on for this logger.
	private static final Log logger = LogFactory
			.getLog(BLReinsTrialAction.class);
	
	// Used throughout as Double.parseDouble(idecimalFormat.format(x)) to round money to two
	// decimals. DecimalFormat rounds half-even by default, so 0.125 becomes 0.12 while 0.375
	// becomes 0.38, and a tiny residue such as 0.004 becomes 0.00.
	DecimalFormat idecimalFormat = new DecimalFormat("0.00");// 保留2位小数

	// Applied the same way to share percentages, which are kept to six decimals. For example, a
	// ceded amount that is two thirds of the base gives 66.666666…, which is stored as 66.666667.
	DecimalFormat idecimalFormatSix = new DecimalFormat("0.000000");// 保留6位小数
	
	// 自留额
	double m_dblRetenAmount = 0;

	// 自留费,净保费
	double m_dblRetenPremium = 0;

	// 自留比例
	double m_dblRetenShare = 100;

	// 合约自留额
	double m_dblTreatyRetenAmount = 0;

	// 合约自留费，合约净保费
	double m_dblTreatyRetenPremium = 0;

	// 合约自留比例
	double m_dblTreatyRetenShare = 0;

	// 超赔自留额
	double m_dblOverRetenAmount = 0;

	// 超赔自留费，超赔净保费
	double m_dblOverRetenPremium = 0;

	// 超赔自留比例
	double m_dblOverRetenShare = 0;

	// 分出部分
	double m_dblAppendAmount = 0;

	// 分出保费
	double m_dblAppendPremium = 0;

	// 分出比例
	double m_dblAppendShare = 0;

	// 分保明细序号
	int serialNoShare = 0;
	// 保额累计表 序号
	int serialNotrial = 0;

	// 超赔第一次进入标志
	boolean firstEnterOverShare = true;

	// 合约第一次进入标志
    boolean firstEnterQuotaShare = true;
    
    // 超额自留额
  	double m_dblMuchOverRetenAmount = 0;

  	// 超额自留费，合约净保费
  	double m_dblMuchOverRetenPremium = 0;

  	// 超额自留比例
  	double m_dblMuchOverRetenShare = 100;
  	
	// 超额自留额
  	double m_dblMuchRetenAmount = 0;

  	// 超额自留费，合约净保费
  	double m_dblMuchRetenPremium = 0;

  	// 超额自留比例
  	double m_dblMuchRetenShare = 100;
    
    // 增额超赔再保分出额
  	double m_dblAddOverReAmount = 0;

  	// 增额超赔再保分出保费
  	double m_dblAddOverRePremium = 0;

  	// 增额超赔分出比例
  	double m_dblAddOverShareRate = 0;
  	
    // 分保超赔再保分出额
  	double m_dblMuchAllOverReAmount = 0;

  	// 分保超赔保费
  	double m_dblMuchAllOverRePremium = 0;

  	// 分保超赔分出比例
  	double m_dblMuchAllOverShareRate = 0;
  	
    // 附加险 自留总额
  	double m_dblAppendRetentionAmount=0;
  	
  // 附加险 自留总费
  	double m_dblAppendRetentionPremium=0;
  	
  // 附加险 自留总比例
  	double m_dblAppendRetentionShare=0;

	/**
	 * 获取优先级，然后分保
	 */
	public void getPriority(PrpTmainDto prpTmainDto,
			PrpTdangerUnitDto prpTdangerUnitDto, DBManager dbManager)
			throws Exception {
		// 查询的合约结果
		ArrayList result = new ArrayList();
		// Picks the underwriting year, loads the prioritized treaty list for the unit's risk,
		// company and business type, and walks it in list order. Each treaty goes to the method
		// for its type. Those methods read the running retention fields that the previous treaty
		// left and lower them, so the priority order decides which treaty applies to which
		// remaining amount.
		new DBFhPriority(dbManager);
		// Treaty master rows are read by primary key for every priority entry, so each priority
		// row must point to an existing treaty.
		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
		// 取起保年度，如果该年度合约未启用，取当前年度
		String strUwYear = prpTmainDto.getStartDate().toString().substring(0, 4);
		// The year is the first four characters of the start date's text form. When ifTreatyValid
		// reports false for that year, the current calendar year is used instead, and that value
		// goes both to the treaty query and to the error message below.
		if(!new BLReinsAction().ifTreatyValid(strUwYear, dbManager)){
			strUwYear = String.valueOf(DateTime.current().getYear());
		}
		// 要分保的合约编号
		String treatyNo = "";
		// 要分保的合约类型
		String treatyType = "";
		// 指定的合约
		FhPriorityDto fhPriorityDto = null;
		//查询的合约主表信息
		FhTreatyDto fhTreatyDto = null;
		//根据责任查找再保合约
		String riskCode = prpTdangerUnitDto.getRiskCode();
		//层次化标志为1时，用dumRiskCode获取合约
		if(prpTdangerUnitDto.getZHflag().equals("1")){
			// With ZHflag "1", the unit's Dumriskcode replaces its risk code when treaties are
			// selected. legalShare, AgreementShare, QuotaShare, OverShare, openCover and
			// CommixShare make the same substitution when they look up the section, so their
			// lookup matches the treaty choice.
			riskCode = prpTdangerUnitDto.getDumriskcode();
		}
		//根据责任、保单起保时间、机构和业务类型挑选合约
		result = (ArrayList)new BLReinsAction().getValidTreatyAll(prpTmainDto.getStartDate().toString(), strUwYear,
				prpTmainDto.getComCode(), riskCode, prpTdangerUnitDto.getBusinessType(),dbManager);
		// An empty priority list aborts the trial with an exception that names the year. The
		// exception leaves simulateRepolicyByDangerNo before appendRetention runs, although the
		// earlier rows for this unit have already been deleted.
		if (result.size() < 1) {
			throw new Exception("请设置" + strUwYear + "的分保合约优先级顺序信息");
		}

		// maxDate is compared numerically with each treaty's CleanStartDate below, so both strings
		// must parse as integers; a value that does not parse raises NumberFormatException and
		// stops the trial.
		String maxDate = new BLReinsAction().getMaxValidDatePolicy(prpTmainDto.getUnderWriteEndDate(), prpTmainDto.getStartDate());
		
		// 循环合约
		for (int i = 0; i < result.size(); i++) {
			// Entries are cast to FhPriorityDto, and their order comes from getValidTreatyAll. A
			// priority row whose treaty number has no FhTreaty row aborts the whole unit with an
			// exception that names the treaty.
			fhPriorityDto = (FhPriorityDto) result.get(i);
			// 获取合约信息，如果不存在相应的合约，抛出异常
			fhTreatyDto = dbFhTreaty.findByPrimaryKey(fhPriorityDto
					.getTreatyNo());
			if (fhTreatyDto == null) {
				// This message asks for the treaty to be set up first, which is the only way past
				// this point for that priority row.
				throw new Exception("没有相应的合约信息，请先设置"
						+ fhPriorityDto.getTreatyNo() + "相应的合约信息");
			}
			
			// The clean-start rule applies to every treaty except those with StateFlag "4". A
			// non-empty CleanStartDate that is numerically lower than maxDate skips the treaty.
			// For example, 100 against 150 gives -50, so the treaty is passed over. An equal or
			// later value, or an empty or null CleanStartDate, keeps it.
			String cleanDate;
			// 状态标志为4的合约不判断清单开始日期
			if(!"4".equals(fhTreatyDto.getStateFlag())){
				//清单开始日期为空表示下面所有的清单都有效
				//清单开始日期早于最大有效日期时跳过该合约
				if((cleanDate = fhTreatyDto.getCleanStartDate()) != null && !"".equals(cleanDate)){
					if((Integer.parseInt(cleanDate) - Integer.parseInt(maxDate)) < 0){
						// continue moves to the next priority entry without touching any running
						// figure, so a skipped treaty leaves the retention for the treaties after
						// it.
						continue;
					}
				}
			}
			// 分保合约号
			treatyNo = fhTreatyDto.getTreatyNo();
			// 分保合约类型
			treatyType = fhTreatyDto.getTreatyType();
			// The cession-type override is looked up again for every treaty in the loop. When the
			// proposal has a PrpTreinsCeded row whose ReinsCededType is "1", each treaty in the
			// list is routed to type 81 and handled by treatyRetention. Without such a row, the
			// treaty's own type stands.
			boolean reinsCeded = true;//默认按合约分保
			PrpTreinsCededDto prpTreinsCededDto = new PrpTreinsCededDto();
			DBPrpTreinsCeded dbPrpTreinsCeded = new DBPrpTreinsCeded(dbManager);
			prpTreinsCededDto = dbPrpTreinsCeded.findByPrimaryKey(prpTmainDto.getProposalNo());
			//分保类型标志
			if(prpTreinsCededDto!=null){
			String reinsCededType = prpTreinsCededDto.getReinsCededType();
			if(reinsCededType.equals("1")){
				// reinsCeded is a per-iteration local reset to true at the top of each pass, so
				// the override comes only from the current PrpTreinsCeded row.
				reinsCeded = false;
			}
			// 分保类型为1时直接按自留处理
			if(reinsCeded){
				treatyType = fhTreatyDto.getTreatyType();
			}else{
				// "81" is the same code that the switch maps to treatyRetention, so the redirected
				// treaty books retention instead of ceding.
				treatyType = "81";
			}
			}
			

			// 根据优先级，确定相应的合约处理方法
			switch (Integer.parseInt(treatyType)) {
			// The type string is parsed as an int, so a non-numeric type throws
			// NumberFormatException. Type 11 cedes a fixed share of the full base through
			// legalShare, which ignores what earlier treaties took but lowers the running
			// retention afterwards.
			case 11:
				// 法定分保方法
				legalShare(prpTdangerUnitDto, treatyNo, treatyType, dbManager);
				break;
			// Type 21 is the surplus treaty. OverShare either moves the running retention into the
			// over-retention fields or cedes lines of the retention value, and QuotaShare's
			// non-zero CalculateBase path and appendRetention later read the over-retention it
			// leaves.
			case 21:
				// 超额分保方法
				OverShare(prpTmainDto, prpTdangerUnitDto, treatyNo, treatyType,
						dbManager);
				break;
			// Type 31 chooses by the main record's risk code, not the unit's: "1903" uses the
			// limit-fee calculation in QuotaShareFor1903, and every other code uses QuotaShare.
			case 31:
				// 成数分保方法
				if(prpTmainDto.getRiskCode().equals("1903")){
					//险种1903的成数分保特殊处理
					QuotaShareFor1903(prpTmainDto, prpTdangerUnitDto, treatyNo, treatyType,dbManager);
				}else{
					QuotaShare(prpTmainDto, prpTdangerUnitDto, treatyNo,treatyType, dbManager);
				}
				break;
			// Type 41 cedes the layer of the running retention between the section's lower limit
			// and its limit.
			case 41:
				// 预约分保方法
				openCover(prpTmainDto, prpTdangerUnitDto, treatyNo, treatyType,
						dbManager);
				break;
			// Type 51 cedes surplus lines plus a quota part of the retention value, then lowers
			// the running retention by both the ceded part and the retained part.
			case 51:
				// 成数溢额分保方法
				CommixShare(prpTmainDto, prpTdangerUnitDto, treatyNo,
						treatyType, dbManager);
				break;
			// Type 61 cedes the section rate of the full base, but only while that rate still fits
			// within the running retention share.
			case 61:
				//协议分保
				AgreementShare(prpTdangerUnitDto, treatyNo, treatyType,dbManager);
				break;
			// Besides treaties configured as type 81, this case also receives every treaty
			// redirected by the ReinsCededType override above.
			case 81:
				//合约缺省，直接自留
				treatyRetention(prpTmainDto,prpTdangerUnitDto,dbManager);
				break;
			// Type 91 books facultative cessions from the enquiry tables and lowers only the
			// much-retention and append totals, not the running retention.
			case 91:
				// 临时分保方法
				Facultative(prpTmainDto, prpTdangerUnitDto, treatyNo,
						treatyType, dbManager);
				break;
			// Type 92 does the same from the special facultative fields of the enquiry.
			case 92:
				// 特殊分保方法
				SpecialShare(prpTmainDto, prpTdangerUnitDto, treatyNo, treatyType,
						dbManager);
				break;
			// Any other numeric type code is ignored and leaves all running figures unchanged.
			default:
				break;
			}
		}
	}
	
	
		
	/**
	 * 合约缺省,直接自留
	 */
	public void treatyRetention(PrpTmainDto prpTmainDto,
			PrpTdangerUnitDto prpTdangerUnitDto, DBManager dbManager) throws Exception {
		// Books the amount still held on the surplus path against a default treaty. The figures
		// come from the much-over fields that OverShare or QuotaShare set. They are removed from
		// the append totals first, and a row is written only when the amount is non-zero and a
		// matching type-81 treaty exists.
		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
		DBFhRisk dbFhRisk = new DBFhRisk(dbManager);
		DBFhSection dbFhSection = new DBFhSection(dbManager);
		// 分保明细服务类
		DBPrpTreinsShare dbPrpTreinsShare = new DBPrpTreinsShare(dbManager);
		// 保单累计表服务类
		DBPrpTreinstrial dbPrpTreinstrial = new DBPrpTreinstrial(dbManager);
		// 再保责任信息类
		FhRiskDto fhRiskDto = null;
		// 分保层信息类
		FhSectionDto fhSectionDto = null;
		// 保单累计表信息类
		PrpTreinstrialDto prpTreinstrialDto = new PrpTreinstrialDto();
		// 分保明细表信息类
		PrpTreinsShareDto prpTreinsShareDto = new PrpTreinsShareDto();
		// 合约基本信息
		FhTreatyDto fhTreatyDto = null;
		// 查询条件
		String strCondition = "";
		
		// 保险起期年份
		String strUwYear = "";
		// 合约号
		String treatyNo = "";
		// 合约类型
		String treatyType = "";
		// 币别
		String currency = "";
		// 投保单号
		String proposalNo = "";
		// 查询的缺省合约列表
		ArrayList result = new ArrayList();
		//合约自留额、费、比例
		double dblTreatyRetenAmount = 0;
		double dblTreatyRetenPremium = 0;
		double dblTreatyRetenShare = 0;
		
		// The values are copied before the append totals change, so the rows below carry exactly
		// what the surplus path left for this unit.
		dblTreatyRetenAmount = m_dblMuchOverRetenAmount;
		dblTreatyRetenPremium = m_dblMuchOverRetenPremium;
		dblTreatyRetenShare = m_dblMuchOverRetenShare;
		// The subtraction uses values rounded to 2, 2 and 6 decimals, the same rounding the other
		// methods use on the append totals. It happens before the zero check, so the totals are
		// adjusted even when no row follows.
		m_dblAppendRetentionAmount -= Str.round(dblTreatyRetenAmount, 2);
		m_dblAppendRetentionPremium -= Str.round(dblTreatyRetenPremium, 2);
		m_dblAppendRetentionShare -= Str.round(dblTreatyRetenShare, 6);

		// A zero much-over amount means the surplus path left nothing to retain, so the method
		// ends without a row.
		if (dblTreatyRetenAmount == 0 ){
			return;
		}
		// Fresh DTOs are created for this call, so no field from an earlier method's rows carries
		// over.
		prpTreinstrialDto = new PrpTreinstrialDto();
		prpTreinsShareDto = new PrpTreinsShareDto();
		// 保险起期年份
		strUwYear = prpTmainDto.getStartDate().toString()
				.substring(0, 4);

		// 合约币别
		currency = prpTdangerUnitDto.getCurrency();

		// 投保单号
		proposalNo = prpTmainDto.getProposalNo();

		//判断是否启用了该年的再保险信息，如果没有，取当前年度
		if(!new BLReinsAction().ifTreatyValid(strUwYear, dbManager)){
			// The year fallback mirrors getPriority; the treaty query below filters on dates only,
			// not on the year.
			strUwYear = String.valueOf(DateTime.current().getYear());
		}

		//获取缺省合约信息
		String startDate = prpTmainDto.getStartDate().toString();
		/**判断合约有效，传入参数保单起保日，不需要判断险种信息
		 * 
		 */
		strCondition = " TreatyType = '81' AND stateFlag = '4' "
                + " and  SYLARIX_to_date('" + startDate
                + "','yyyy-mm-dd') >=startdate "
                + "and SYLARIX_to_date('" + startDate
                + "','yyyy-mm-dd')<= enddate ";
		
		
		// Only type-81 treaties in state 4 whose start and end dates bracket the policy start date
		// qualify. The start date is put into the condition as text and converted in the query.
		// When several rows match, the first returned is used, and when none match no row is
		// written although the append totals have already dropped.
		result = (ArrayList) dbFhTreaty.findByConditions(strCondition);
		//存在缺省合约
		if(result.size()>0){
			//取第一个缺省合约
			fhTreatyDto =(FhTreatyDto)result.get(0);
			// 分保合约号
			treatyNo = fhTreatyDto.getTreatyNo();
			// 分保合约类型
			treatyType = fhTreatyDto.getTreatyType();
			
			// 投保单号
			prpTreinstrialDto.setProposalNo(proposalNo);
			// 保单归属的标的编码
			prpTreinstrialDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
			// 序号
			prpTreinstrialDto.setSerialNo(serialNotrial++);
			// 标的描述
			prpTreinstrialDto.setDangerDesc(prpTdangerUnitDto.getDangerDesc());
			// 分出类型
			prpTreinstrialDto.setReinsMode("1"+treatyType);
			// 再保合同号码/临分编码
			prpTreinstrialDto.setTreatyNo(treatyNo);
			// 分保层
			prpTreinstrialDto.setSectionNo("");
			// 分保比例
			prpTreinstrialDto.setShareRate(dblTreatyRetenShare);
			// 币别
			prpTreinstrialDto.setCurrency(currency);
			// 保额
			prpTreinstrialDto.setAmount(dblTreatyRetenAmount);
			// 分保保费
			prpTreinstrialDto.setPremium(dblTreatyRetenPremium);
			// 佣金
			prpTreinstrialDto.setCommission(0);
			// 删除标志
			prpTreinstrialDto.setFlag("00");

			// 投保单号
			prpTreinsShareDto.setProposalNo(proposalNo);
			// 标的编码
			prpTreinsShareDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
			// 序号
			prpTreinsShareDto.setSerialNo(serialNoShare++);
			// 分出类型
			prpTreinsShareDto.setReinsMode("1"+treatyType);

			// 分保合约号
			prpTreinsShareDto.setTreatyNo(treatyNo);
			// 账单序号
			prpTreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
			// 分保层
			prpTreinsShareDto.setSectionNo("");
			// 再保类型
			prpTreinsShareDto.setReinsType("");
			// 再保中分人代码
			prpTreinsShareDto.setReinsCode("");
			// 再保中分人名称
			prpTreinsShareDto.setReinsName("");
			// 再保人代码
			prpTreinsShareDto.setFReinsCode("");
			// 再保人名称
			prpTreinsShareDto.setFReinsName("");
			// 分保比例
			prpTreinsShareDto.setShareRate(dblTreatyRetenShare);
			// 币别
			prpTreinsShareDto.setCurrency(currency);
			// 保额总数
			prpTreinsShareDto.setAmount(dblTreatyRetenAmount);
			// 分保费
			prpTreinsShareDto.setPremium(dblTreatyRetenPremium);
			// 佣金比例
			prpTreinsShareDto.setCommRate(0);
			// 手续费总数
			prpTreinsShareDto.setCommission(0);
			// 币别标志
			prpTreinsShareDto.setCurrencyFlag("0");
			// 备注
			prpTreinsShareDto.setRemarks("");
			// 删除标志
			prpTreinsShareDto.setFlag("00");              

			// The trial row and the share row carry the same amount, premium and share. Their
			// serial numbers come from two separate counters, each taken and then incremented, and
			// the reins mode is "1" plus the treaty type, for example "181".
			dbPrpTreinstrial.insert(prpTreinstrialDto);
		  //插入分保明细
		  dbPrpTreinsShare.insert(prpTreinsShareDto);            
		}
	}  

    // Runs after getPriority for each unit and books what remains retained. It starts from the
    // much-retention figures, or from the append totals when the accumulated surplus share lies
    // strictly between 0 and 100. Any positive much-over amount sends everything to a type-82
    // default treaty. Otherwise the target is type 81, and the part above the unit's retention
    // value can be split off to type 82.
    public void appendRetention(PrpTmainDto prpTmainDto,PrpTdangerUnitDto prpTdangerUnitDto, DBManager dbManager) throws Exception{
        //合同表
        DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
        DBFhRisk dbFhRisk = new DBFhRisk(dbManager);
        DBFhSection dbFhSection = new DBFhSection(dbManager);
        DBPrpTreinsShare dbPrpTreinsShare = new DBPrpTreinsShare(dbManager);
        DBPrpTreinstrial dbPrpTreinstrial = new DBPrpTreinstrial(dbManager);

        FhRiskDto fhRiskDto = null;
        FhSectionDto fhSectionDto = null;
        PrpTreinstrialDto prpTreinstrialDto = new PrpTreinstrialDto();
        PrpTreinsShareDto prpTreinsShareDto = new PrpTreinsShareDto();
        FhTreatyDto fhTreatyDto = null;
        BLPubRateAction blPubRateAction = new BLPubRateAction();
        String strCondition = "";
        String strUwYear = "";
        String treatyNo = "";
        String treatyType = "";
        String currency = "";
        String proposalNo = "";
        String retCurrency = "";
        BLPrpTdangerCoinsAction blPrpTdangerCoinsAction = new BLPrpTdangerCoinsAction();
        Collection prpTdangerCoinsDtoList =  null;
        Iterator iterator = null;
        PrpTdangerCoinsDto prpTdangerCoinsDto = null;
        double exchRate = 0.0;
        ArrayList result =new ArrayList();
        double dblAppendAmount = 0.0;
        double dblAppendPremium = 0.0;
        double dblAppendShare = 0.0;

        //附加自留额 自留保额  自留保费  自留份额
        double dblAppendAmount2 = 0.0;
        double dblAppendPremium2 = 0.0;
        double dblAppendShare2 = 0.0;

        double dblBaseAmount = 0.0;
        double dblBasePremium = 0.0;
        double dblRetentionValue = 0.0;  //标的带入的保留额

        // Example: OverShare has accumulated 40 in m_dblAddOverShareRate, so the append totals,
        // which every ceding step has already reduced, replace the much-retention figures. With 0
        // (no surplus treaty) or 100 and above, the much-retention figures left by the treaty
        // methods are used as they are.
        if( (m_dblAddOverShareRate!=0.00) && (m_dblAddOverShareRate<100.00))
        {
            m_dblMuchRetenAmount = m_dblAppendRetentionAmount;
            m_dblMuchRetenPremium =  m_dblAppendRetentionPremium;
            m_dblMuchRetenShare =  m_dblAppendRetentionShare;
        }

        // The running retention is overwritten with the final figure, so anything that reads
        // m_dblReten* after this call sees what appendRetention books.
        m_dblRetenAmount = m_dblMuchRetenAmount;
        m_dblRetenPremium = m_dblMuchRetenPremium;
        m_dblRetenShare = m_dblMuchRetenShare;

        // Rounding to 2, 2 and 6 decimals happens before the all-zero test below, so a residue
        // such as 0.004 counts as zero.
        dblAppendAmount = Double.parseDouble(idecimalFormat.format(m_dblRetenAmount));
        dblAppendPremium = Double.parseDouble(idecimalFormat.format(m_dblRetenPremium));
        dblAppendShare = Double.parseDouble(idecimalFormatSix.format(m_dblRetenShare));


        /*标的保费保额*/
        if(prpTdangerCoinsDtoList != null && prpTdangerCoinsDtoList.size()>0) {
            // With coinsurance rows, only types 1 and 2 contribute to the base, and each row's
            // premium counts net of its MiddleCostFee.
            iterator = prpTdangerCoinsDtoList.iterator();
            while(iterator.hasNext()){
                prpTdangerCoinsDto = (PrpTdangerCoinsDto)iterator.next();
                //当为首席和分共时
                if(prpTdangerCoinsDto.getCoinsType().equals("1") || prpTdangerCoinsDto.getCoinsType().equals("2")){
                    dblBaseAmount=dblBaseAmount+prpTdangerCoinsDto.getCoinsAmount();
                    dblBasePremium=dblBasePremium+prpTdangerCoinsDto.getCoinsPremium()-prpTdangerCoinsDto.getMiddleCostFee();
                }
            }
        }else{
                // Without coinsurance rows, the base is the unit's amount and its premium less
                // DisFee. For example, amount 2,000,000 and premium 10,000 with DisFee 1,000 give
                // a base premium of 9,000. The split below divides by this base amount.
                dblBaseAmount = prpTdangerUnitDto.getAmount();
                dblBasePremium = prpTdangerUnitDto.getPremium() - prpTdangerUnitDto.getDisFee();
        }
        // When amount, premium and share are all zero, nothing is retained, so no row is written
        // and no treaty is looked up.
        if(dblAppendAmount == 0.00 && dblAppendPremium == 0.00 && dblAppendShare == 0.00)
            return;

        prpTreinstrialDto = new PrpTreinstrialDto();
        prpTreinsShareDto = new PrpTreinsShareDto();

        strUwYear = prpTmainDto.getStartDate().toString().substring(0,4);
        currency = prpTdangerUnitDto.getCurrency();
        /*保留额线*/
        dblRetentionValue = prpTdangerUnitDto.getRetentionValue();

        // RetentionValue is stated in RetCurrency. When that differs from the unit currency, it is
        // converted at the rate for the start date and rounded to two decimals, so 100,000 at a
        // rate of 7.1 becomes 710,000.00.
        retCurrency = prpTdangerUnitDto.getRetCurrency();

        if(!retCurrency.equals(currency)){
            exchRate = blPubRateAction.getExchangeRate(dbManager, retCurrency, currency, prpTmainDto.getStartDate());
            dblRetentionValue =Double.parseDouble(idecimalFormat.format(dblRetentionValue * exchRate));
        }

        //判断业务号是否在有效的条约年度内
        proposalNo = prpTmainDto.getProposalNo();
        String startDate = prpTmainDto.getStartDate().toString();
        // The year fallback is kept for parity with the other methods; the treaty conditions in
        // this method filter on dates only.
        if(!new BLReinsAction().ifTreatyValid(strUwYear, dbManager)){
            strUwYear = String.valueOf(DateTime.current().getYear());
        }

        // Any positive much-over amount routes the whole retention to a type-82 treaty, and the
        // split below is skipped. The date window is the same in every condition: the start date
        // must lie between the treaty's start and end dates.
        if(m_dblMuchOverRetenAmount > 0.00 )
            strCondition = " TreatyType = '82' AND stateFlag = '4' "
                    + " and  SYLARIX_to_date('" + startDate + "','yyyy-mm-dd') >=startdate "
                    + "and SYLARIX_to_date('" + startDate + "','yyyy-mm-dd')<= enddate ";
        else
        {
            // This is the normal target for retention when the surplus path left nothing over.
            strCondition = "  TreatyType = '81' AND stateFlag = '4' "
                    + " and  SYLARIX_to_date('" + startDate + "','yyyy-mm-dd') >=startdate "
                    + "and SYLARIX_to_date('" + startDate + "','yyyy-mm-dd')<= enddate ";

            // The split happens only when the retained amount exceeds the converted retention
            // value and at least one type-82 treaty covers the start date. That existence query
            // runs here and again before the second insert.
            if(dblAppendAmount >  dblRetentionValue && dbFhTreaty.findByConditions(
                    " TreatyType = '82' AND stateFlag = '4' "
                    + " and  SYLARIX_to_date('" + startDate + "','yyyy-mm-dd') >=startdate "
                    + "and SYLARIX_to_date('" + startDate + "','yyyy-mm-dd')<= enddate ").size() > 0)
            {
                //差额保留额
                dblAppendAmount2 = Double.parseDouble(idecimalFormat.format(dblAppendAmount - dblRetentionValue));
                // Example: retained 1,500,000, premium 6,750 and share 75, with retention value
                // 1,000,000, base 2,000,000 and base premium 9,000. The excess is 500,000, its
                // share is 25.000000 and its premium is 2,250.00 from the base premium. The
                // type-81 part becomes 1,000,000, share 50 and premium 4,500.
                dblAppendShare2 = Double.parseDouble(idecimalFormatSix.format(dblAppendAmount2 / dblBaseAmount * 100.0));
                dblAppendPremium2 =Double.parseDouble(idecimalFormat.format(dblBasePremium * dblAppendShare2 / 100.0));
                dblAppendAmount = Double.parseDouble(idecimalFormat.format(dblAppendAmount - dblAppendAmount2));
                dblAppendShare = Double.parseDouble(idecimalFormatSix.format(dblAppendShare - dblAppendShare2));
                dblAppendPremium = Double.parseDouble(idecimalFormat.format(dblAppendPremium - dblAppendPremium2));
            }

        }

        // Only the first matching treaty is used. When none matches, the method returns without
        // writing anything, including the type-82 part computed above.
        result = (ArrayList)dbFhTreaty.findByConditions(strCondition);

        if(result.size()>0){
            //为了组dto
            fhTreatyDto = (FhTreatyDto)result.get(0);
            treatyNo = fhTreatyDto.getTreatyNo();
            treatyType = fhTreatyDto.getTreatyType();

            prpTreinsShareDto.setProposalNo(proposalNo);
            prpTreinsShareDto.setDangerNo(prpTdangerUnitDto.getDangerNo());

            // The reins mode is "1" plus the treaty type, the same prefix treatyRetention uses for
            // retention rows. The share counter is incremented independently of the trial counter.
            prpTreinsShareDto.setSerialNo(  serialNoShare++  );
            prpTreinsShareDto.setReinsMode("1"+treatyType);
            prpTreinsShareDto.setTreatyNo(treatyNo);
            prpTreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
            prpTreinsShareDto.setSectionNo("");
            prpTreinsShareDto.setReinsType("");
            prpTreinsShareDto.setReinsCode("");
            prpTreinsShareDto.setReinsName("");
            prpTreinsShareDto.setFReinsCode("");
            prpTreinsShareDto.setFReinsName("");
            prpTreinsShareDto.setShareRate(dblAppendShare);
            prpTreinsShareDto.setCurrency(currency);
            prpTreinsShareDto.setAmount(dblAppendAmount);
            prpTreinsShareDto.setPremium(dblAppendPremium);
            prpTreinsShareDto.setCommRate(0.00);
            prpTreinsShareDto.setCommission(0.00);
            prpTreinsShareDto.setCurrencyFlag("0");
            prpTreinsShareDto.setRemarks("");
            prpTreinsShareDto.setFlag("00");

            prpTreinstrialDto.setProposalNo(proposalNo);
            prpTreinstrialDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
            prpTreinstrialDto.setSerialNo(serialNotrial++);
            prpTreinstrialDto.setDangerDesc(prpTdangerUnitDto.getDangerDesc());
            prpTreinstrialDto.setReinsMode("1"+treatyType);
            prpTreinstrialDto.setTreatyNo(treatyNo);
            prpTreinstrialDto.setSectionNo("");
            prpTreinstrialDto.setShareRate(dblAppendShare);

            prpTreinstrialDto.setCurrency(currency);
            prpTreinstrialDto.setAmount(dblAppendAmount);
            prpTreinstrialDto.setPremium(dblAppendPremium);
            prpTreinstrialDto.setCommission(0.00);
            prpTreinstrialDto.setFlag("00");

            // Both rows for the first part are inserted before the same two DTO instances are
            // filled again for the type-82 part below. Every field set there is overwritten,
            // including the serial numbers.
            dbPrpTreinsShare.insert(prpTreinsShareDto);
            dbPrpTreinstrial.insert(prpTreinstrialDto);
            // A second pair of rows appears only when the split above produced a positive excess.
            if(dblAppendAmount2 > 0.00)
            {
                strCondition = " TreatyType = '82' AND stateFlag = '4' "
                        + " and  SYLARIX_to_date('" + startDate + "','yyyy-mm-dd') >=startdate "
                        + "and SYLARIX_to_date('" + startDate + "','yyyy-mm-dd')<= enddate ";
                // The type-82 lookup is repeated. If it finds nothing now, only the type-81 pair
                // exists and the excess is not booked.
                result = (ArrayList)dbFhTreaty.findByConditions(strCondition);
                if(result.size()>0){
                    //为了组dto
                    fhTreatyDto = (FhTreatyDto)result.get(0);
                    treatyNo = fhTreatyDto.getTreatyNo();
                    treatyType = fhTreatyDto.getTreatyType();

                    prpTreinsShareDto.setProposalNo(proposalNo);
                    prpTreinsShareDto.setDangerNo(prpTdangerUnitDto.getDangerNo());

                    // Fresh serial numbers are taken for the second pair, so it does not overwrite
                    // the first pair's keys.
                    prpTreinsShareDto.setSerialNo(  serialNoShare++  );
                    prpTreinsShareDto.setReinsMode("1"+treatyType);
                    prpTreinsShareDto.setTreatyNo(treatyNo);
                    prpTreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
                    prpTreinsShareDto.setSectionNo("");
                    prpTreinsShareDto.setReinsType("");
                    prpTreinsShareDto.setReinsCode("");
                    prpTreinsShareDto.setReinsName("");
                    prpTreinsShareDto.setFReinsCode("");
                    prpTreinsShareDto.setFReinsName("");
                    prpTreinsShareDto.setShareRate(dblAppendShare2);
                    prpTreinsShareDto.setCurrency(currency);
                    prpTreinsShareDto.setAmount(dblAppendAmount2);
                    prpTreinsShareDto.setPremium(dblAppendPremium2);
                    prpTreinsShareDto.setCommRate(0.00);
                    prpTreinsShareDto.setCommission(0.00);
                    prpTreinsShareDto.setCurrencyFlag("0");
                    prpTreinsShareDto.setRemarks("");
                    prpTreinsShareDto.setFlag("00");

                    prpTreinstrialDto.setProposalNo(proposalNo);
                    prpTreinstrialDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
                    prpTreinstrialDto.setSerialNo(serialNotrial++);
                    prpTreinstrialDto.setDangerDesc(prpTdangerUnitDto.getDangerDesc());
                    prpTreinstrialDto.setReinsMode("1"+treatyType);
                    prpTreinstrialDto.setTreatyNo(treatyNo);
                    prpTreinstrialDto.setSectionNo("");
                    prpTreinstrialDto.setShareRate(dblAppendShare2);
                    prpTreinstrialDto.setCurrency(currency);
                    prpTreinstrialDto.setAmount(dblAppendAmount2);
                    prpTreinstrialDto.setPremium(dblAppendPremium2);
                    prpTreinstrialDto.setCommission(0.00);
                    prpTreinstrialDto.setFlag("00");

                    dbPrpTreinsShare.insert(prpTreinsShareDto);
                    dbPrpTreinstrial.insert(prpTreinstrialDto);
                }
            }

        }
        else
        {

            // No default treaty for the chosen type means the retention is simply not recorded for
            // this unit.
            return;
        }


    }

    /**
     * 删除分保记录
     */
    public void deleteReinsTrialInfo(String proposalNo, int dangerNo,DBManager dbManager) throws Exception{
        // Removes all share and trial rows for one proposal and danger unit, so a rerun starts
        // from an empty set before the serial counters restart at 1. Single quotes in the proposal
        // number are doubled, and the danger number is an int placed into the condition as it is.
        // Share rows go first, and any failure is rethrown unchanged.
        String conditions = " proposalNo ='" + escapeLiteral(proposalNo) + "' and dangerNo =" + dangerNo;
        DBPrpTreinstrial dbPrpTreinstrial = new DBPrpTreinstrial(dbManager);
        DBPrpTreinsShare dbPrpTreinsShare = new DBPrpTreinsShare(dbManager);
        try {
            dbPrpTreinsShare.deleteByConditions(conditions);
            dbPrpTreinstrial.deleteByConditions(conditions);
        } catch (Exception e) {
            throw e;
        }
    }

    // Doubles each single quote so the value can sit inside a quoted SQL literal; for example,
    // ab'c becomes ab''c. A null input returns null, which string concatenation then renders as
    // the text null.
    private static String escapeLiteral(String value) {
        return value == null ? null : value.replaceAll("'", "''");
    }

    /**
     * 法定分保计算
     */
    public void legalShare(PrpTdangerUnitDto prpTdangerUnitDto, String treatyNo, String treatyType, DBManager dbManager) throws Exception{
        // Cedes the section's fixed rate of the full base, regardless of what earlier treaties
        // took. The rate comes from FhSection, and the commission rate and reference number from
        // FhTreaty. After inserting one share row and one trial row, it lowers the running
        // retention by the ceded figures and copies the result into the treaty-retention fields.
        ArrayList result = new ArrayList();
        String fhReinsCode = "";
        String fhReinsName = "";
        //合同表
        DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
        DBFhRisk dbFhRisk = new DBFhRisk(dbManager);
        DBFhSection dbFhSection = new DBFhSection(dbManager);
        DBPrpTreinsShare dbPrpTreinsShare = new DBPrpTreinsShare(dbManager);
        DBPrpTreinstrial dbPrpTreinstrial = new DBPrpTreinstrial(dbManager);

        FhRiskDto fhRiskDto = null;
        FhSectionDto fhSectionDto = null;
        PrpTreinstrialDto prpTreinstrialDto = new PrpTreinstrialDto();
        PrpTreinsShareDto prpTreinsShareDto = new PrpTreinsShareDto();
        FhTreatyDto fhTreatyDto = null;
        DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);
        String strCondition = "";
        String riskCode = "";
        //法定分保金额
        double dblLegReAmount = 0.0;
        //法定分保保费
        double dblLegRePremium = 0.0;
        //法定分保比例
        double dblLegShareRate = 0.0;
        //法定分保佣金比例
        double dblLegCommRate = 0.0;
        //法定分保佣金
        double dblLegCommission = 0.0;
        //保额,保费
        double dblBaseAmount = 0.0;
        double dblBasePremium = 0.0;
        int itemCount = 0;
        //校验标的标志
        String exItemFlag = "";
        String itemKind = "";
        String currency = "";
        String sectionNo = "";
        ArrayList fhReinsList = new ArrayList();
        //再保公司dto
        DBFhReins dbFhReins = new DBFhReins(dbManager);
        BLPrpTdangerCoinsAction blPrpTdangerCoinsAction = new BLPrpTdangerCoinsAction();
        Collection prpTdangerCoinsDtoList =  null;
        Iterator iterator = null;
        PrpTdangerCoinsDto prpTdangerCoinsDto = null;

        currency = prpTdangerUnitDto.getCurrency();
        /*标的保费保额*/
        if(prpTdangerCoinsDtoList != null && prpTdangerCoinsDtoList.size()>0) {
            iterator = prpTdangerCoinsDtoList.iterator();
            while(iterator.hasNext()){
                prpTdangerCoinsDto = (PrpTdangerCoinsDto)iterator.next();
                //当为首席和分共时
                if(prpTdangerCoinsDto.getCoinsType().equals("1") || prpTdangerCoinsDto.getCoinsType().equals("2")){
                    dblBaseAmount=dblBaseAmount+prpTdangerCoinsDto.getCoinsAmount();
                    dblBasePremium=dblBasePremium+prpTdangerCoinsDto.getCoinsPremium()-prpTdangerCoinsDto.getMiddleCostFee();
                }
            }
        }else{
            // Without coinsurance rows, the base is the unit's full amount and its premium less
            // DisFee, so the legal share is measured against the whole unit, not against what
            // remains.
            dblBaseAmount = prpTdangerUnitDto.getAmount();
            dblBasePremium = prpTdangerUnitDto.getPremium() - prpTdangerUnitDto.getDisFee();
        }


        // For combined units (ZHflag "1") the Dumriskcode is used, the same code getPriority used
        // to select this treaty.
        riskCode = prpTdangerUnitDto.getRiskCode();
        //险种转换类型
        if(prpTdangerUnitDto.getZHflag().equals("1"))
            riskCode = prpTdangerUnitDto.getDumriskcode();
        itemKind = prpTdangerUnitDto.getItemKind();
        //取出合同信息
        fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);
        // Reinsurer rows are selected by treaty number, and the loop leaves code and name from the
        // first row. With no rows both stay empty strings, and ReinsType below becomes empty too.
        strCondition = "treatyNo = '" + escapeLiteral(treatyNo) + "'";
        //取出再保公司信息
        fhReinsList = (ArrayList)dbFhReins.findByConditions(strCondition);
        FhReinsDto fhReinsDto = null;
        for(int i=0; i < fhReinsList.size(); i++){
            fhReinsDto = (FhReinsDto)fhReinsList.get(0);
            fhReinsCode = fhReinsDto.getReinsCode();
            fhReinsName = fhReinsDto.getReinsName();
        }
        //业务类型
        String businessType = prpTdangerUnitDto.getBusinessType();

        //取出对应险种的信息
        ArrayList sectionList = new ArrayList();
        // Risk rows must match the treaty and the risk code, with either the unit's business type
        // or the catch-all "99". The first row found supplies the section number, and when nothing
        // matches the method ends with no rows and the retention unchanged.
        strCondition = "treatyNo ='" + escapeLiteral(treatyNo) + "' and RiskCode = '" + escapeLiteral(riskCode) + "'"
                + " and (businesstype = '" + escapeLiteral(businessType) + "' or businesstype = '99' )";
        sectionList = (ArrayList)dbFhRisk.findByConditions(strCondition);
        if(sectionList.size() > 0){
            fhRiskDto = (FhRiskDto)sectionList.get(0);
            sectionNo = fhRiskDto.getSectionNo();
            //标志首位为0时不做法定分保
            exItemFlag = prpTdangerUnitDto.getFlag();
            // Only the first character of the unit flag counts, and "0" exempts the unit from this
            // treaty. An empty flag stays "" and does not exempt it.
            if(exItemFlag.length()>0)
                exItemFlag =exItemFlag.substring(0, 1);
            if(exItemFlag.equals("0"))
                return;

            //'取出条款的分保比例
            fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo,sectionNo);
            // The section is read by treaty and section number, and its ReinsureRate is a
            // percentage of the base.
            dblLegShareRate = fhSectionDto.getReinsureRate();

            //'计算法定分保金额和保费
            dblLegReAmount=Double.parseDouble(idecimalFormat.format(dblBaseAmount * dblLegShareRate / 100.0));          //取两位小数
            // Example: base 1,000,000, base premium 9,000 and rate 20 give an amount of 200,000.00
            // and a premium of 1,800.00. With a treaty commission rate of 25, the commission is
            // 450.00.
            dblLegRePremium=Double.parseDouble(idecimalFormat.format(dblBasePremium * dblLegShareRate / 100.0));        //取两位小数
            //'取出法定分保条件的佣金比例
            dblLegCommRate = fhTreatyDto.getCommRate();
            //'计算再保佣金
            dblLegCommission=Double.parseDouble(idecimalFormat.format(dblLegRePremium * dblLegCommRate / 100.0));

            //'将条约的分保信息存入数据库
            prpTreinsShareDto.setProposalNo(prpTdangerUnitDto.getProposalNo());
            prpTreinsShareDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
            prpTreinsShareDto.setSerialNo(  serialNoShare++  );
            // The reins mode is "0" plus the treaty type, for example "011", and the same value
            // goes on the trial row.
            prpTreinsShareDto.setReinsMode("0" + treatyType);

            prpTreinsShareDto.setTreatyNo(treatyNo);
            prpTreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
            prpTreinsShareDto.setSectionNo(sectionNo);

            // ReinsType takes the first reinsurer's BrokerFlag when one exists. The reinsurer code
            // and name are also written as the final reinsurer.
            prpTreinsShareDto.setReinsType(fhReinsDto == null ? "" : fhReinsDto.getBrokerFlag());
            prpTreinsShareDto.setReinsCode(fhReinsCode);
            prpTreinsShareDto.setReinsName(fhReinsName);
            prpTreinsShareDto.setFReinsCode(fhReinsCode);
            prpTreinsShareDto.setFReinsName(fhReinsName);

            prpTreinsShareDto.setShareRate(dblLegShareRate);
            prpTreinsShareDto.setCurrency(currency);
            prpTreinsShareDto.setAmount(dblLegReAmount);
            prpTreinsShareDto.setPremium(dblLegRePremium);
            prpTreinsShareDto.setCommRate(dblLegCommRate);
            prpTreinsShareDto.setCommission(dblLegCommission);

            prpTreinsShareDto.setCurrencyFlag("0");
            prpTreinsShareDto.setRemarks("");
            // FacFlag "0" marks the row as treaty business; among the treaty-based methods this
            // one is the only one that sets it explicitly.
            prpTreinsShareDto.setFacFlag("0");
            prpTreinsShareDto.setFlag("00");

            //'将分保险操作写入独立表
            prpTreinstrialDto.setProposalNo(prpTdangerUnitDto.getProposalNo());
            prpTreinstrialDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
            prpTreinstrialDto.setSerialNo(serialNotrial++);
            prpTreinstrialDto.setDangerDesc(prpTdangerUnitDto.getDangerDesc());
            prpTreinstrialDto.setReinsMode("0" + treatyType);
            prpTreinstrialDto.setTreatyNo(treatyNo);
            prpTreinstrialDto.setSectionNo(sectionNo);
            prpTreinstrialDto.setShareRate(dblLegShareRate);

            prpTreinstrialDto.setCurrency(currency);
            prpTreinstrialDto.setAmount(dblLegReAmount);
            prpTreinstrialDto.setPremium(dblLegRePremium);
            prpTreinstrialDto.setCommission(dblLegCommission);
            prpTreinstrialDto.setFlag("00");

            // Both rows are inserted before the running figures change, so they are computed from
            // the full base rather than from the retention.
            dbPrpTreinsShare.insert(prpTreinsShareDto);
            dbPrpTreinstrial.insert(prpTreinstrialDto);

            //'计算保留部分的净自留额,保费和比例
            m_dblRetenAmount  -=  dblLegReAmount;
            // Continuing the example, a running retention of 1,000,000 / 9,000 / 100 becomes
            // 800,000 / 7,200 / 80.
            m_dblRetenPremium  -= dblLegRePremium;
            m_dblRetenShare  -= dblLegShareRate;
            //'转存保留额到条约剩余
            m_dblTreatyRetenAmount = m_dblRetenAmount;
            // The treaty-retention fields receive the same post-legal figures;
            // simulateRepolicyByDangerNo resets them to zero for each unit.
            m_dblTreatyRetenPremium = m_dblRetenPremium;
            m_dblTreatyRetenShare = m_dblRetenShare;
        }

    }

	/**
	 * 
	 * ============克隆合同： 处理成数合同分保
	 * 
	 * @param prpTdangerUnitDto
	 * @param treatyNo
	 * @param treatyType
	 * @param dbManager
	 * @throws Exception
	 */
	public void AgreementShare(PrpTdangerUnitDto prpTdangerUnitDto,
			String treatyNo, String treatyType,
			DBManager dbManager)throws Exception {
			
		// Cedes the section rate of the full base like legalShare, but only while that rate does
		// not exceed the running retention share. Rows use reins mode "2" plus the treaty type.
		// Afterwards the running retention is lowered and copied into both the treaty-retention
		// and much-retention fields, and the rounded ceded figures come off the append totals.
		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);

		DBFhRisk dbFhRisk = new DBFhRisk(dbManager);

		DBFhSection dbFhSection = new DBFhSection(dbManager);

		DBPrpTreinsShare dbPrpTreinsShare = new DBPrpTreinsShare(dbManager);

		DBPrpTreinstrial dbPrpTreinstrial = new DBPrpTreinstrial(dbManager);
		FhRiskDto fhRiskDto = null;
		
		FhSectionDto fhSectionDto = null;
		
		PrpTreinstrialDto prpTreinstrialDto = new PrpTreinstrialDto();
		
		PrpTreinsShareDto prpTreinsShareDto = new PrpTreinsShareDto();
		
		
		FhTreatyDto fhTreatyDto = null;
		String strCondition = ""; // 查询条件
		String riskCode = ""; // 险种
		double dblAgreeReAmount = 0;// 再保金额
		double dblAgreeRePremium = 0;// 再保保费
		double dblAgreeShareRate = 0;// 分保成数
		double dblAgreeCommRate = 0;/* 手续费率 */
		double dblAgreeCommission = 0;// 手续费金额
		String currency = ""; // 币别
		double dblBaseAmount = 0; // 标的保险金额
		double dblBasePremium = 0;// 标的保费
		int itemCount = 0;
		String itemKind = ""; // 保险条款类别
		String exItemFlag = ""; // 是否特约再保条款
		String sectionNo = ""; // 分保条款

		new BLPrpTdangerCoinsAction();
		Collection prpTdangerCoinsDtoList = null;
		Iterator iterator = null;
		PrpTdangerCoinsDto prpTdangerCoinsDto1 = null;
		currency = prpTdangerUnitDto.getCurrency();
		// 标的保险金额/保费 都作为在合同中试算后剩下的保额和保费继续分保
		if (prpTdangerCoinsDtoList != null && prpTdangerCoinsDtoList.size() > 0) {
			iterator = prpTdangerCoinsDtoList.iterator();
			while (iterator.hasNext()) {
				prpTdangerCoinsDto1 = (PrpTdangerCoinsDto) iterator.next();
				if (prpTdangerCoinsDto1.getCoinsType().equals("1")
						|| prpTdangerCoinsDto1.getCoinsType().equals("2")) {// 取保额和保费金额
					dblBaseAmount += prpTdangerCoinsDto1.getCoinsAmount();
					dblBasePremium = dblBasePremium
							+ prpTdangerCoinsDto1.getCoinsPremium()
							- prpTdangerCoinsDto1.getMiddleCostFee();
				}
			}
		} else {
			// The base is the unit's full amount and its premium less DisFee, not the running
			// retention, so the ceded amount does not shrink when earlier treaties took part of
			// the unit.
			dblBaseAmount = prpTdangerUnitDto.getAmount();
			dblBasePremium = prpTdangerUnitDto.getPremium()
					- prpTdangerUnitDto.getDisFee();
		}
		// 获取合同再保险的信息数据(成数合同里手续费率）
		fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);
		riskCode = prpTdangerUnitDto.getRiskCode();
		// 组合险取虚拟险种代码
		if (prpTdangerUnitDto.getZHflag().equals("1")) {
			// The combined-unit code must match the one getPriority used to select this treaty, or
			// no risk row will be found.
			riskCode = prpTdangerUnitDto.getDumriskcode();
		}
		itemKind = prpTdangerUnitDto.getItemKind();
		DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);
		String businessType = prpTdangerUnitDto.getBusinessType();
		// 2. 再保风险种类和条款准备
		// 查询风险条款，查找是否与条款类别相同
		ArrayList arrSectionList = new ArrayList();
		// The risk rows are matched the same way as in legalShare: treaty, risk code, and the
		// unit's business type or "99", with each value quote-doubled.
		strCondition = "treatyNo ='" + escapeSqlLiteral(treatyNo) + "' and RiskCode = '" + escapeSqlLiteral(riskCode) + "' "+"and (businesstype = '"+ escapeSqlLiteral(businessType) +"' or businesstype = '99' )";
		arrSectionList = (ArrayList) dbFhRisk
				.findByConditions(strCondition);
		if (arrSectionList.size() > 0) {
			fhRiskDto = ((FhRiskDto) arrSectionList.get(0));
			sectionNo = fhRiskDto.getSectionNo();
	
			exItemFlag = prpTdangerUnitDto.getFlag();
			if (exItemFlag.length() > 0) {
				exItemFlag = exItemFlag.substring(0, 1);
			}
		}
		else{
			// A unit whose risk is not covered by this treaty leaves every running figure as it
			// was.
			return;
		}
		
		// exItemFlag is only filled in the matching branch above, and a first character of "0"
		// skips the cession entirely.
		if (!exItemFlag.equals("0")) { // 标志为0时不处理,直接返回
			// -----------------------------取得再保分保条款信息------------------------------------
			fhSectionDto = dbFhSection.findByPrimaryKey(
					treatyNo, sectionNo);

			dblAgreeShareRate = fhSectionDto.getReinsureRate(); // 取分保成数
			// Example: earlier treaties left a running share of 30 and the section rate is 40.
			// Since 40 exceeds 30, nothing is ceded. A rate equal to the remaining share is still
			// ceded.
			if (dblAgreeShareRate > m_dblRetenShare) { // 分保成数超过剩余自留成数时不分保
				return;
			}
			dblAgreeCommRate = fhTreatyDto.getCommRate();

			// Example: base 2,000,000, base premium 9,000, rate 20 and commission rate 30 give
			// 400,000.00, 1,800.00 and a commission of 540.00.
			dblAgreeReAmount = Double.parseDouble(idecimalFormat
					.format(dblBaseAmount * dblAgreeShareRate / 100.0));
			dblAgreeRePremium = Double.parseDouble(idecimalFormat
					.format(dblBasePremium * dblAgreeShareRate / 100.0));
			dblAgreeCommission = Double.parseDouble(idecimalFormat
					.format(dblAgreeRePremium * dblAgreeCommRate / 100.0));

			// 3.1 记在合同分保信息表中
			prpTreinsShareDto.setProposalNo(prpTdangerUnitDto.getProposalNo()); // 投保单号
			prpTreinsShareDto.setDangerNo(prpTdangerUnitDto.getDangerNo()); // 标的号
			prpTreinsShareDto.setSerialNo(serialNoShare++); // 序号
			prpTreinsShareDto.setReinsMode("2" + treatyType); // 分保方式
			prpTreinsShareDto.setTreatyNo(treatyNo); // 合同号
			prpTreinsShareDto.setRefNo(fhTreatyDto.getRefNo()); // 合同再保险编号
			prpTreinsShareDto.setSectionNo(sectionNo); // 分保条款
			prpTreinsShareDto.setShareRate(dblAgreeShareRate); // 分保成数
			prpTreinsShareDto.setCurrency(currency); // 币别
			prpTreinsShareDto.setAmount(dblAgreeReAmount); // 再保险额
			prpTreinsShareDto.setPremium(dblAgreeRePremium); // 分保保费
			prpTreinsShareDto.setCommRate(dblAgreeCommRate); // 分保手续费率
			prpTreinsShareDto.setCommission(dblAgreeCommission); // 手续费金额
			prpTreinsShareDto.setCurrencyFlag("0"); // 币别标志=0,表示币别与原币别一致
			prpTreinsShareDto.setRemarks(""); // 备注
			prpTreinsShareDto.setFlag("00"); // 状态标志

			// 3.2 记在合同分保试算表中
			prpTreinstrialDto.setProposalNo(prpTdangerUnitDto.getProposalNo()); // 投保单号
			prpTreinstrialDto.setDangerNo(prpTdangerUnitDto.getDangerNo()); // 标的号
			prpTreinstrialDto.setSerialNo(serialNotrial++); // 序号
			prpTreinstrialDto.setDangerDesc(prpTdangerUnitDto.getDangerDesc()); // 标的名称说明
			prpTreinstrialDto.setReinsMode("2" + treatyType); // 分保方式
			prpTreinstrialDto.setTreatyNo(treatyNo); // 合同号
			prpTreinstrialDto.setSectionNo(sectionNo); // 分保条款
			prpTreinstrialDto.setShareRate(dblAgreeShareRate); // 分保成数
			prpTreinstrialDto.setCurrency(currency); // 币别
			prpTreinstrialDto.setAmount(dblAgreeReAmount); // 再保险额
			prpTreinstrialDto.setPremium(dblAgreeRePremium); // 分保保费
			prpTreinstrialDto.setCommission(dblAgreeCommission); // 手续费金额
			prpTreinstrialDto.setFlag("00"); // 状态标志

			// 对合同分保信息表、合同分保试算表中记入纪录
			dbPrpTreinsShare.insert(prpTreinsShareDto);
			dbPrpTreinstrial.insert(prpTreinstrialDto);

			// 4.数据更新 自留的保额和保费
			m_dblRetenAmount = m_dblRetenAmount - (dblAgreeReAmount); // 自留保额
			m_dblRetenPremium = m_dblRetenPremium - (dblAgreeRePremium); // 自留保费
			m_dblRetenShare = m_dblRetenShare - (dblAgreeShareRate); // 自留成数

			// 以下三行传递到数量合同的计算
			m_dblTreatyRetenAmount = m_dblRetenAmount; // 成数合同的自留保额
			m_dblTreatyRetenPremium = m_dblRetenPremium; // 成数合同的自留保费
			m_dblTreatyRetenShare = m_dblRetenShare; // 成数合同的自留成数

			// 保存成数合同后的自留数据
			m_dblMuchRetenAmount = m_dblRetenAmount; // 自留保额
			m_dblMuchRetenPremium = m_dblRetenPremium; // 自留保费
			m_dblMuchRetenShare = m_dblRetenShare; // 自留成数

			// 计算比例合同后的自留保额、保费、成数
			m_dblAppendRetentionAmount = (m_dblAppendRetentionAmount - Str
					.round(dblAgreeReAmount, 2));
			m_dblAppendRetentionPremium = (m_dblAppendRetentionPremium - Str
					.round(dblAgreeRePremium, 2));
			m_dblAppendRetentionShare = (m_dblAppendRetentionShare - Str.round(
					dblAgreeShareRate, 6));

		}

	}

	/**
	 * 数量合同分保
	 * 
	 * @param prpTmainDto
	 * @param prpTdangerUnitDto
	 * @param treatyNo
	 * @param treatyType
	 * @param dbManager
	 * @throws Exception
	 */
	public void QuotaShare(PrpTmainDto prpTmainDto,
			PrpTdangerUnitDto prpTdangerUnitDto, String treatyNo,
			 String treatyType,
			DBManager dbManager) throws Exception {
		
		
		// CalculateBase on the treaty chooses between two paths. With "0", the section rate is
		// applied to the running retention, capped by a section limit that may be converted,
		// replaced by the retention value or scaled for coinsurance, and a cumulative treaty limit
		// may refuse the cession. Otherwise the rate is applied to the over-retention left by
		// OverShare. Both paths reduce different running fields and then insert one share row and
		// one trial row.
		if(logger.isDebugEnabled()){
			logger.debug("QuotaShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - '=====QuotaShare==========");
		}
		
		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);

		DBFhRisk dbFhRisk = new DBFhRisk(dbManager);

		DBFhSection dbFhSection = new DBFhSection(dbManager);

		DBPrpTreinsShare dbPrpTreinsShare = new DBPrpTreinsShare(dbManager);

		DBPrpTreinstrial dbPrpTreinstrial = new DBPrpTreinstrial(dbManager);

		FhRiskDto fhRiskDto = null;// 再保险风险种类和条款类别

		FhSectionDto fhSectionDto = null;// 再保险分保条款信息

		PrpTreinstrialDto prpTreinstrialDto = new PrpTreinstrialDto();

		PrpTreinsShareDto prpTreinsShareDto = new PrpTreinsShareDto();

		FhTreatyDto fhTreatyDto = null;

		new BLPubRateAction();

		String strCondition = ""; // 查询条件
		double dblQuotaReAmount = 0;// 再保金额

		double dblQuotaRePremium = 0;// 再保保费
		double dblQuotaShareRate = 0;// 分保成数
		double dblQuotaCommRate = 0;/* 手续费率 */
		double dblQuotaCommission = 0;// 手续费金额

		String riskCode = ""; // 险种
		String currency = ""; // 币别
		double dblBaseAmount = 0; // 标的保险金额
		double dblBasePremium = 0;// 标的保费
		double lowerLimitValue = 0; // 起赔限额
		double limitValue = 0; // 赔偿限额
		int itemCount = 0;
		double exchRate = 0; // 汇率
		String itemKind = ""; // 保险条款类别
		String exItemFlag = ""; // 是否特约再保条款
		String sectionNo = ""; // 分保条款
		String treatyCurrency = ""; // 合同的币别
		String calculateBase = ""; // 合同的计算基数

		new BLPrpTdangerCoinsAction();
		Collection prpTdangerCoinsDtoList = null;
		Iterator iterator = null;
		PrpTdangerCoinsDto prpTdangerCoinsDto1 = null;
		// 标的保险金额/保费 都作为在合同中试算后剩下的保额和保费继续分保
		currency = prpTdangerUnitDto.getCurrency();
		if (prpTdangerCoinsDtoList != null && prpTdangerCoinsDtoList.size() > 0) {
			iterator = prpTdangerCoinsDtoList.iterator();
			while (iterator.hasNext()) {
				prpTdangerCoinsDto1 = (PrpTdangerCoinsDto) iterator.next();
				if (prpTdangerCoinsDto1.getCoinsType().equals("1")
						|| prpTdangerCoinsDto1.getCoinsType().equals("2")) {// 取保额和保费金额
					dblBaseAmount += prpTdangerCoinsDto1.getCoinsAmount();
					dblBasePremium = dblBasePremium
							+ prpTdangerCoinsDto1.getCoinsPremium()
							- prpTdangerCoinsDto1.getMiddleCostFee();
				}
			}
		} else {
			// The base amount is used only as the denominator of the share, and the base premium
			// only to turn that share into premium.
			dblBaseAmount = prpTdangerUnitDto.getAmount();
			dblBasePremium = prpTdangerUnitDto.getPremium()
					- prpTdangerUnitDto.getDisFee();
		}

		// 获取合同再保险的信息数据
		fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);

		// 判断该合同下，有没有该危险单位的风险
		riskCode = prpTdangerUnitDto.getRiskCode(); // 险种
		if (prpTdangerUnitDto.getZHflag().equals("1")) {
			// The Dumriskcode substitution keeps the section lookup consistent with the treaty
			// choice in getPriority.
			riskCode = prpTdangerUnitDto.getDumriskcode();
		}
		itemKind = prpTdangerUnitDto.getItemKind(); // 条款类别
		DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);
		String businessType = prpTdangerUnitDto.getBusinessType();

		// 1. 再保风险种类
		ArrayList arrSectionList = new ArrayList();
		// Same risk-row matching as the other treaty methods; the first match supplies the
		// section.
		strCondition = "treatyNo ='" + escapeSqlLiteral(treatyNo) + "' and RiskCode = '" + escapeSqlLiteral(riskCode) + "' "+"and (businesstype = '"+ escapeSqlLiteral(businessType) +"' or businesstype = '99' )";
		arrSectionList = (ArrayList) dbFhRisk
				.findByConditions(strCondition);
		if (arrSectionList.size() > 0) {
			fhRiskDto = ((FhRiskDto) arrSectionList.get(0));
			sectionNo = fhRiskDto.getSectionNo();
			// 2.根据标的查询是否为特约再保项目
			exItemFlag = prpTdangerUnitDto.getFlag();
			if (exItemFlag.length() > 0) {
				exItemFlag = exItemFlag.substring(0, 1);
			}
		} 
		else{
			// Without a risk row for this treaty, no quota cession happens and no running figure
			// changes.
			return;
		}

		// A first flag character of "0" skips both paths and all inserts.
		if (!exItemFlag.equals("0")) { // 标志为0时不处理,直接返回
			// -----------------------------取得再保分保条款信息------------------------------------
			fhSectionDto = dbFhSection.findByPrimaryKey(
					treatyNo, sectionNo);
			dblQuotaShareRate = fhSectionDto.getReinsureRate(); // 取分保成数
			dblQuotaCommRate = fhTreatyDto.getCommRate();
			calculateBase = fhTreatyDto.getCalculateBase(); // 获得合同的计算基数
			// CalculateBase must be non-null, since equals is called on it directly. Only this
			// path uses the section's currency, lower limit, limit and over-retention flag.
			if (calculateBase.equals("0")) {
				treatyCurrency = fhSectionDto.getCurrency(); // 获得分保条款的币别
				lowerLimitValue = fhSectionDto.getLowerLimitValue(); // 获得起赔额
				limitValue = fhSectionDto.getLimitValue(); // 获得超赔标准
				String overRetenFlag = fhSectionDto.getOverRetenFlag(); // 获得超赔限额:1-- 选用自留额，0--按超赔里额

				// 超额判断 1:超额判断，0：一般分保
				FhLimitDto fhLimitDto = null;
				BLFhLimitAction blFhLimitAction = new BLFhLimitAction();
				double dblRetentionValue = 0;
				if ("1".equals(overRetenFlag)) {
					// When the section uses the retention value as its limit, a unit whose amount
					// exceeds that value is skipped entirely. Otherwise the retention value,
					// converted from its own currency into the unit's, replaces the section limit.
					dblRetentionValue = prpTdangerUnitDto.getRetentionValue();
					if (!prpTdangerUnitDto.getRetCurrency().equals(currency))
						dblRetentionValue = Double.parseDouble(idecimalFormat
								.format(dblRetentionValue * BLPubRateAction.getExchangeRate(dbManager,
										prpTdangerUnitDto.getRetCurrency(), currency, prpTmainDto.getStartDate())));
					if (dblBaseAmount > dblRetentionValue)
						return;

					// 超额需要判断合同的累计最高限额
					fhLimitDto = blFhLimitAction.getFhLimitDto(dbManager,
							treatyNo, "");
				}

				// When the section currency differs from the unit currency, both limits are
				// converted at the start-date rate and rounded to two decimals. For example, a
				// limit of 1,000,000 at 7.1 becomes 7,100,000.00.
				if (!treatyCurrency.equals(currency)) { // 超赔标准不等于标的币别,币别转换
					// 汇率
					exchRate = BLPubRateAction.getExchangeRate(dbManager,
							treatyCurrency, // 分保条款的币别
							currency, // 标的币别
							prpTmainDto.getStartDate()); // 起保日期

					lowerLimitValue = Double.parseDouble(idecimalFormat
							.format((lowerLimitValue * exchRate)));
					limitValue = Double.parseDouble(idecimalFormat
							.format((limitValue * exchRate)));
				}
				// With overRetenFlag "1", the retention value, already converted to the unit
				// currency, overrides the converted section limit, so only the lower limit still
				// comes from the section.
				if ("1".equals(overRetenFlag))
					limitValue = dblRetentionValue;
				// 判断超额起赔额(lowerLimitValue为0时，不判断)
				if (lowerLimitValue > 0 && dblBaseAmount < lowerLimitValue)
					return;

				// 非0共保标志时按合同的共保限额比例调整限额
				double coinsLimitRate = fhTreatyDto.getCoinsLimitRate();
				String coinsFlag = prpTmainDto.getCoinsFlag();// 共保标志
				// Any coinsurance flag other than "0" scales the limit by the treaty's
				// CoinsLimitRate percentage; a limit of 2,000,000 at 50 becomes 1,000,000.
				if (!"0".equals(coinsFlag)) {
					limitValue = (limitValue * coinsLimitRate) / 100;
				}
				
				// Example: running retention 3,000,000, limit 1,000,000, rate 40 and base
				// 3,000,000 give 400,000.00 ceded and a share of 13.333333. With a running
				// retention of 800,000 instead, 320,000.00 is ceded and the share is 10.666667.
				// The share is always recomputed from the ceded amount against the full base, and
				// the premium follows from it.
				if (m_dblRetenAmount > limitValue) {
					dblQuotaReAmount = Double.parseDouble(idecimalFormat
							.format((limitValue * dblQuotaShareRate / 100)));
					dblQuotaShareRate = Double.parseDouble(idecimalFormatSix
							.format((dblQuotaReAmount / dblBaseAmount * 100)));
				} else
					dblQuotaReAmount = Double.parseDouble(idecimalFormat
							.format((m_dblRetenAmount * dblQuotaShareRate / 100)));
				dblQuotaShareRate = Double.parseDouble(idecimalFormatSix
						.format((dblQuotaReAmount / dblBaseAmount * 100)));
				dblQuotaRePremium = Double.parseDouble(idecimalFormat
						.format((dblBasePremium * dblQuotaShareRate / 100)));

				// 超额需要判断合同的累计最高限额
				if (fhLimitDto != null && !"".equals(fhLimitDto.getTreatyNo())) {
					if ("1".equals(fhLimitDto.getLimitControlFlag())
							&& ((fhLimitDto.getLimitValue() + dblQuotaReAmount) > fhLimitDto
									.getUpperLimitValue())) {
						return;
					}
					fhLimitDto
							.setLimitValue((fhLimitDto.getLimitValue() + dblQuotaReAmount));
					blFhLimitAction.update(dbManager, fhLimitDto);
				}

				// 初始化合同分保表的自留成数、保费、金额标志--数量分保用
				if (firstEnterQuotaShare == true) {
					m_dblMuchRetenAmount = m_dblRetenAmount;
					m_dblMuchRetenPremium = m_dblRetenPremium;
					m_dblMuchRetenShare = m_dblRetenShare;
					firstEnterQuotaShare = false;
				}

				// 计算数量合同后的自留金额/保费/成数
				m_dblMuchRetenAmount = (m_dblMuchRetenAmount - dblQuotaReAmount);
				m_dblMuchRetenPremium = (m_dblMuchRetenPremium - dblQuotaRePremium);
				m_dblMuchRetenShare = (m_dblMuchRetenShare - dblQuotaShareRate);
			}
			else {
				// 上一层分出后（溢额）的保额为0,则不处理
				if (m_dblOverRetenAmount == 0)
					return;
				// 有分出，则按溢额的保额、保费进行计算
				dblQuotaReAmount = Double.parseDouble(idecimalFormat
						.format((m_dblOverRetenAmount * dblQuotaShareRate / 100)));
				dblQuotaRePremium = Double.parseDouble(idecimalFormat
						.format((m_dblOverRetenPremium * dblQuotaShareRate / 100)));

				dblQuotaShareRate = Double.parseDouble(idecimalFormatSix
						.format((dblQuotaReAmount / dblBaseAmount * 100)));

				// The shared first-entry flag also seeds the much-over figures from the
				// over-retention. The ceded amounts come off them, and treatyRetention and
				// appendRetention read what is left.
				if (firstEnterQuotaShare == true) {
					m_dblMuchOverRetenAmount = m_dblOverRetenAmount;
					m_dblMuchOverRetenPremium = m_dblOverRetenPremium;
					m_dblMuchOverRetenShare = m_dblOverRetenShare;
					firstEnterQuotaShare = false;
				}
				m_dblMuchOverRetenAmount = (m_dblMuchOverRetenAmount - dblQuotaReAmount);
				m_dblMuchOverRetenPremium = (m_dblMuchOverRetenPremium - dblQuotaRePremium);
				m_dblMuchOverRetenShare = (m_dblMuchOverRetenShare - dblQuotaShareRate);

				// 自留的保额/保费/成数数据处理（为临分用）
				m_dblRetenAmount = m_dblRetenAmount - 0;
				m_dblRetenPremium = m_dblRetenPremium - 0;
				m_dblRetenShare = m_dblRetenShare - 0;
			}

			// 计算自留额/保费/成数:为接口写统计载荷用换算
			m_dblAppendRetentionAmount = (m_dblAppendRetentionAmount - Str
					.round(dblQuotaReAmount, 2));
			m_dblAppendRetentionPremium = (m_dblAppendRetentionPremium - Str
					.round(dblQuotaRePremium, 2));
			m_dblAppendRetentionShare = (m_dblAppendRetentionShare - Str.round(
					dblQuotaShareRate, 6));

			// The commission uses the final premium, after any recomputation of the share, times
			// the treaty commission rate.
			dblQuotaCommission = Double.parseDouble(idecimalFormat
					.format(dblQuotaRePremium * dblQuotaCommRate / 100));

			// 2.1 记在合同分保信息表中
			prpTreinsShareDto.setProposalNo(prpTdangerUnitDto.getProposalNo()); // 投保单号
			prpTreinsShareDto.setDangerNo(prpTdangerUnitDto.getDangerNo()); // 标的号
			prpTreinsShareDto.setSerialNo(serialNoShare++); // 序号
			// The reins mode is "2" plus the treaty type, the prefix shared by all treaty cessions
			// except the legal share.
			prpTreinsShareDto.setReinsMode("2" + treatyType); // 分保方式
			prpTreinsShareDto.setTreatyNo(treatyNo); // 合同号
			prpTreinsShareDto.setRefNo(fhTreatyDto.getRefNo()); // 合同再保险编号
			prpTreinsShareDto.setSectionNo(sectionNo); // 分保条款
			prpTreinsShareDto.setShareRate(dblQuotaShareRate); // 分保成数
			prpTreinsShareDto.setCurrency(currency); // 币别
			prpTreinsShareDto.setAmount(dblQuotaReAmount); // 再保险额
			prpTreinsShareDto.setPremium(dblQuotaRePremium); // 分保保费
			prpTreinsShareDto.setCommRate(dblQuotaCommRate); // 分保手续费率
			prpTreinsShareDto.setCommission(dblQuotaCommission); // 手续费金额
			prpTreinsShareDto.setCurrencyFlag("0"); // 币别标志=0,表示币别与原币别一致
			prpTreinsShareDto.setRemarks(""); // 备注
			prpTreinsShareDto.setFlag("00"); // 状态标志

			// 2.2 记入合同分保试算表中
			prpTreinstrialDto.setProposalNo(prpTdangerUnitDto.getProposalNo()); // 投保单号
			prpTreinstrialDto.setDangerNo(prpTdangerUnitDto.getDangerNo()); // 标的号
			prpTreinstrialDto.setSerialNo(serialNotrial++); // 序号
			prpTreinstrialDto.setDangerDesc(prpTdangerUnitDto.getDangerDesc()); // 标的名称说明
			prpTreinstrialDto.setReinsMode("2" + treatyType); // 分保方式
			prpTreinstrialDto.setTreatyNo(treatyNo); // 合同号
			prpTreinstrialDto.setSectionNo(sectionNo); // 分保条款
			prpTreinstrialDto.setShareRate(dblQuotaShareRate); // 分保成数
			prpTreinstrialDto.setCurrency(currency); // 币别
			prpTreinstrialDto.setAmount(dblQuotaReAmount); // 再保险额
			prpTreinstrialDto.setPremium(dblQuotaRePremium); // 分保保费
			prpTreinstrialDto.setCommission(dblQuotaCommission); // 手续费金额
			prpTreinstrialDto.setFlag("00"); // 状态标志

			// 对合同分保信息表、合同分保试算表中记入纪录
			dbPrpTreinstrial.insert(prpTreinstrialDto);
			dbPrpTreinsShare.insert(prpTreinsShareDto);
		}
	}

	/**
	 * 转义SQL字符串常量中的单引号
	 */
	private static String escapeSqlLiteral(String value) {
		// Same quote doubling as escapeLiteral, written with an explicit null check; a null input
		// is returned unchanged.
		if (value == null) {
			return null;
		}
		return value.replaceAll("'", "''");
	}



    /**
     * 比例分保的计算
     * prpTmainDto:投保单主信息
     * prpTdangerUnitDto:危险单位
     * treatyNo:分保合约号
     * treatyType:分保合约类型
     * dbManager:数据库连接
     */
    public void QuotaShareFor1903(PrpTmainDto prpTmainDto, PrpTdangerUnitDto prpTdangerUnitDto, String treatyNo, String treatyType,
            DBManager dbManager) throws Exception {
        // Quota cession for risk code 1903, where the ceded amount comes from a proposal-level
        // limit fee and the number of insured copies rather than from the unit's amount. The
        // section rate and limits are read and converted. The first type-04 PrpTlimit row and the
        // first PrpTitemKind row of the proposal supply LimitFee and Quantity, and the running
        // retention is lowered on the CalculateBase "0" path.
        DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);

        DBFhRisk dbFhRisk = new DBFhRisk(dbManager);

        DBFhSection dbFhSection = new DBFhSection(dbManager);

        DBPrpTreinsShare dbPrpTreinsShare = new DBPrpTreinsShare(dbManager);
        DBPrpTreinstrial dbPrpTreinstrial = new DBPrpTreinstrial(dbManager);

        FhRiskDto fhRiskDto = null;
        FhSectionDto fhSectionDto = null;
        PrpTreinstrialDto prpTreinstrialDto = new PrpTreinstrialDto();
        PrpTreinsShareDto prpTreinsShareDto = new PrpTreinsShareDto();
        FhTreatyDto fhTreatyDto = null;

        BLPubRateAction blPubRateAction = new BLPubRateAction();


        String strCondition = "";

        double dblQuotaReAmount = 0;// 分保份额对应的保额
        double dblQuotaRePremium = 0;// 分保份额对应的保费
        double dblQuotaShareRate = 0;// 分保份额
        double dblQuotaCommRate = 0;// 手续费比例
        double dblQuotaCommission = 0;// 佣金

        String riskCode = "";
        String currency = "";
        double dblBaseRate = 0;
        double dblBaseAmount = 0;
        double dblBasePremium = 0;
        double lowerLimitValue = 0;
        double limitValue = 0;
        int itemCount = 0;
        double exchRate = 0;
       

        String itemKind = "";
        String exItemFlag = "";
        
        String sectionNo = "";
        String treatyCurrency = "";
        String calculateBase = "";

        BLPrpTdangerCoinsAction blPrpTdangerCoinsAction = new BLPrpTdangerCoinsAction();
        Collection<PrpTdangerCoinsDto> prpTdangerCoinsDtoList = null;
        Iterator iterator = null;
        PrpTdangerCoinsDto prpTdangerCoinsDto = null;
        
        //取危险单位的币别作为币别
        currency=prpTdangerUnitDto.getCurrency();

        // 1、取分保基数：保额、保费及比例
                
        String businessType = "";
        ArrayList sectionList = new ArrayList();
        if (prpTdangerCoinsDtoList != null && prpTdangerCoinsDtoList.size() > 0) {

            iterator = prpTdangerCoinsDtoList.iterator();
            while(iterator.hasNext()){
                prpTdangerCoinsDto = (PrpTdangerCoinsDto)iterator.next();

                if (prpTdangerCoinsDto.getCoinsType().equals("1")
                        || prpTdangerCoinsDto.getCoinsType().equals("2")) {
                    dblBaseRate += prpTdangerCoinsDto.getCoinsRate();
                    dblBaseAmount += prpTdangerCoinsDto.getCoinsAmount();
                    dblBasePremium = dblBasePremium + prpTdangerCoinsDto.getCoinsPremium()
                            - prpTdangerCoinsDto.getMiddleCostFee();
                }
            }
        }else{            
            // dblBaseRate sums the coinsurance rates of types 1 and 2, and without coinsurance
            // rows it is 100. It scales the limit fee below to this company's portion.
            dblBaseRate=100;
            dblBaseAmount=prpTdangerUnitDto.getAmount();
            dblBasePremium=prpTdangerUnitDto.getPremium()-prpTdangerUnitDto.getDisFee();
        }

        
        fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);
        riskCode = prpTdangerUnitDto.getRiskCode();
        itemKind = prpTdangerUnitDto.getItemKind();
        DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);
        businessType = prpTdangerUnitDto.getBusinessType();
        
        // 值中的单引号转义后再拼入查询条件
        strCondition = "treatyNo ='" + String.valueOf(treatyNo).replace("'", "''") + "' and RiskCode = '"
            + String.valueOf(riskCode).replace("'", "''") + "' and (businesstype = '"
            + String.valueOf(businessType).replace("'", "''") + "' or businesstype = '99' )";
        // The condition values are quote-doubled inline; the first matching risk row supplies the
        // section.
        sectionList = (ArrayList) dbFhRisk.findByConditions(strCondition);
        if (sectionList.size() > 0) {
            fhRiskDto = (FhRiskDto) sectionList.get(0);    
        }else{
            return;
        }
        // The section number is read only after the empty check above, so fhRiskDto is set here.
        sectionNo = fhRiskDto.getSectionNo();
        // 2.1 取危险单位标志首位：0-免责
        exItemFlag = prpTdangerUnitDto.getFlag();
        if (exItemFlag.length() > 0)
            exItemFlag = exItemFlag.substring(0, 1);
        // A first flag character of "0" marks the unit as exempt, and nothing is written.
        if (exItemFlag.equals("0"))// 免责
            return;
        
        //3.1 取分保份额、佣金:SHARERATE与COMMISSIONRATE与CALCULATEBASE
        fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo, sectionNo);
        dblQuotaShareRate = fhSectionDto.getReinsureRate();
        dblQuotaCommRate = fhTreatyDto.getCommRate();
        calculateBase = fhTreatyDto.getCalculateBase();
        // 最大责任限额及起赔点
        if (calculateBase.equals("0")) {
            // A section rate above the running retention share ends the method without rows, as in
            // AgreementShare.
            if(dblQuotaShareRate>m_dblRetenShare)
                return;               
            // 合约币别与危险单位币别不同时，按汇率折算限额
            treatyCurrency = fhSectionDto.getCurrency();
            lowerLimitValue = fhSectionDto.getLowerLimitValue();
            limitValue = fhSectionDto.getLimitValue();

            // Both limits are converted to the unit currency at the start-date rate. A positive
            // lower limit above the base amount then ends the method.
            if (!treatyCurrency.equals(currency)) {
                exchRate = blPubRateAction.getExchangeRate(dbManager, treatyCurrency, currency,
                   prpTmainDto.getStartDate());                    
                lowerLimitValue = Double.parseDouble(idecimalFormat.format(lowerLimitValue * exchRate));
                limitValue = Double.parseDouble(idecimalFormat.format(limitValue * exchRate));
            }              
            //填写了起赔点时，只有保险金额不低于起赔点的才分保
            if (lowerLimitValue> 0 && dblBaseAmount < lowerLimitValue) {
                return;
            }          

            
            
            Collection prpTlimitDtoList = null;
            DBPrpTlimit dbPrpTlimit = new DBPrpTlimit(dbManager);
            // Limit rows are filtered by proposal number and LimitType '04', and item-kind rows by
            // proposal number alone. Only the first element of each collection is used.
            prpTlimitDtoList = dbPrpTlimit
                .findByConditions("ProposalNo = '" + String.valueOf(prpTmainDto.getProposalNo()).replace("'", "''")
                    + "' And LimitType='04'");

            Collection prpTitemKindDtoList = null;
            DBPrpTitemKind dbPrpTitemKind = new DBPrpTitemKind(dbManager);
            prpTitemKindDtoList = dbPrpTitemKind.findByConditions("ProposalNo = '"
                + String.valueOf(prpTmainDto.getProposalNo()).replace("'", "''") + "'");
          
            double limitFee=0;
            double quantity=0;
            // Both collections must be non-null and non-empty; otherwise no cession is made and no
            // row is written.
            if(prpTlimitDtoList!=null && prpTitemKindDtoList!=null && prpTlimitDtoList.size()>0 && prpTitemKindDtoList.size()>0){
                
                PrpTlimitDto prpTlimitDto=(PrpTlimitDto)prpTlimitDtoList.iterator().next();    
                PrpTitemKindDto prpTitemKindDto=(PrpTitemKindDto)prpTitemKindDtoList.iterator().next();    
          
                // Example: LimitFee 50,000, dblBaseRate 100, limit 30,000, rate 20, quantity 10
                // and base 5,000,000. Since 50,000 exceeds 30,000, the ceded amount is
                // 30,000×20×10/100 = 60,000.00 and the share becomes 1.200000. With LimitFee
                // 20,000 the amount is 40,000.00 and the share stays at the section rate of 20.
                limitFee=Double.parseDouble(idecimalFormat.format(prpTlimitDto.getLimitFee()*dblBaseRate/100));
                
                quantity=prpTitemKindDto.getQuantity();//取标的中的保险份数
                
                if (limitFee > limitValue) {
                    dblQuotaReAmount = Double.parseDouble(idecimalFormat.format(limitValue
                        * dblQuotaShareRate * quantity / 100));
                    dblQuotaShareRate = Double
                        .parseDouble(idecimalFormatSix.format(dblQuotaReAmount / dblBaseAmount * 100));
                } else {
                    dblQuotaReAmount = Double.parseDouble(idecimalFormat.format(limitFee * dblQuotaShareRate
                        * quantity / 100));
                }
            }else{
                return;
            }
                         
                            
            // The premium follows the share, which is either recomputed from the capped amount or
            // left at the section rate.
            dblQuotaRePremium = Double.parseDouble(idecimalFormat
                .format(dblBasePremium * dblQuotaShareRate / 100));


            // Only the running retention is lowered here. The much-retention and append totals are
            // not touched by this method.
            m_dblRetenAmount -= dblQuotaReAmount;
            m_dblRetenPremium -= dblQuotaRePremium;
            m_dblRetenShare -= dblQuotaShareRate;
        }

        // The commission is computed from the premium times the treaty commission rate after the
        // CalculateBase branch.
        dblQuotaCommission = Double.parseDouble(idecimalFormat
            .format(dblQuotaRePremium * dblQuotaCommRate / 100));
        
                   
        prpTreinsShareDto.setProposalNo(prpTdangerUnitDto.getProposalNo());
        prpTreinsShareDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
        prpTreinsShareDto.setSerialNo(serialNoShare++);
        prpTreinsShareDto.setReinsMode("2" + treatyType);
        prpTreinsShareDto.setTreatyNo(treatyNo);
        prpTreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
        prpTreinsShareDto.setSectionNo(sectionNo);
        prpTreinsShareDto.setShareRate(dblQuotaShareRate);
        prpTreinsShareDto.setCurrency(currency);
        prpTreinsShareDto.setAmount(dblQuotaReAmount);
        prpTreinsShareDto.setPremium(dblQuotaRePremium);
        prpTreinsShareDto.setCommRate(dblQuotaCommRate);
        prpTreinsShareDto.setCommission(dblQuotaCommission);
        prpTreinsShareDto.setCurrencyFlag("0");
        prpTreinsShareDto.setRemarks("");
        prpTreinsShareDto.setFlag("00");

        prpTreinstrialDto.setProposalNo(prpTdangerUnitDto.getProposalNo());
        prpTreinstrialDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
        prpTreinstrialDto.setSerialNo(serialNotrial++);
        prpTreinstrialDto.setDangerDesc(prpTdangerUnitDto.getDangerDesc());

        prpTreinstrialDto.setReinsMode("2" + treatyType);
        prpTreinstrialDto.setTreatyNo(treatyNo);

        prpTreinstrialDto.setSectionNo(sectionNo);

        prpTreinstrialDto.setShareRate(dblQuotaShareRate);
        prpTreinstrialDto.setCurrency(currency);
        prpTreinstrialDto.setAmount(dblQuotaReAmount);
        prpTreinstrialDto.setPremium(dblQuotaRePremium);
        prpTreinstrialDto.setCommission(dblQuotaCommission);
        prpTreinstrialDto.setFlag("00");

        // The trial row is inserted before the share row, both with reins mode "2" plus the treaty
        // type.
        dbPrpTreinstrial.insert(prpTreinstrialDto);
        dbPrpTreinsShare.insert(prpTreinsShareDto);

        return;

    }

/*溢额分计算
         prpTmainDto -PrpTmainDto    投保单/保单号
         PrpTdangerUnitDto -PrpTdangerUnitDto  危险单位信息
         treatyNo -String  合同号
         treatyType -String 合同类型
         dbManager -DBManager  数据库连接
  */
    public void OverShare(PrpTmainDto prpTmainDto, PrpTdangerUnitDto prpTdangerUnitDto, String treatyNo, String treatyType,DBManager dbManager) throws Exception {
        // Surplus cession. If the running retention already fits within the converted retention
        // value, it moves to the over-retention fields and the running figures are zeroed.
        // Otherwise the capacity is lines times the retention value, scaled by shareholder and
        // inward rules, capped by the limit and by the excess over retention, and possibly raised
        // by a forced acceptance. The treaty's OverShareRate part of it is booked, and the
        // retention value becomes the new over-retention.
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
        			dblBasePremium = dblBasePremium + prpTdangerCoinsDto.getCoinsPremium() - prpTdangerCoinsDto.getMiddleCostFee();
        		}
        	}
        }
        else
        {
        	// The base is the unit's full amount and its premium less DisFee. The surplus shares
        	// and premiums below are fractions of it.
        	dblBaseAmount = prpTdangerUnitDto.getAmount();
            dblBasePremium = prpTdangerUnitDto.getPremium() - prpTdangerUnitDto.getDisFee();
        }
        retCurrency = prpTdangerUnitDto.getRetCurrency();
        retentionValue = prpTdangerUnitDto.getRetentionValue();

        proposalNo = prpTmainDto.getProposalNo();

        // A zero retention value is treated as CNY, so for CNY units no rate is looked up. A
        // retention still at or below zero after conversion means no surplus cession and no field
        // change.
        if (retentionValue == 0) {
            retCurrency = "CNY";
        }
        if (!(retCurrency.equals(currency))) {
            exchRate = blpubRateAction.getExchangeRate(dbManager, retCurrency, currency, prpTmainDto.getStartDate());
            // Example: retention 100,000 in another currency at a rate of 7.1 becomes 710,000.00
            // in the unit currency.
            retentionValue = Double.parseDouble(idecimalFormat.format(retentionValue * exchRate));
        }
        if (retentionValue <= 0.00) {
            return;
        }

        fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);
        //ZHflag为1时改用Dumriskcode查找溢额分保表
        riskCode = prpTdangerUnitDto.getRiskCode();
        if (prpTdangerUnitDto.getZHflag().equals("1")) {
            riskCode = prpTdangerUnitDto.getDumriskcode();
        }
        itemKind = prpTdangerUnitDto.getItemKind();

        dblOverCommRate = fhTreatyDto.getCommRate();
        // OverShareRate is the percentage of the surplus capacity that this treaty books, for
        // example 80 for four fifths.
        overShareRate = fhTreatyDto.getOverShareRate(); //溢额分保的数量比例
        DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);
        String businessType = prpTdangerUnitDto.getBusinessType();
        ArrayList sectionList = new ArrayList();

        //按当前业务的险别品质或全部品质(99)查找分险
        strCondition = "treatyNo ='" + quoteLiteral(treatyNo) + "' and RiskCode = '" + quoteLiteral(riskCode) + "' and (businesstype = '" + quoteLiteral(businessType)+"' or businesstype = '99' )";
        // Risk rows match the treaty, the risk code (Dumriskcode for combined units) and the
        // business type or "99"; the first row supplies the section.
        sectionList = (ArrayList) dbFhRisk.findByConditions(strCondition);
        if (sectionList.size() > 0) {
            fhRiskDto = (FhRiskDto) sectionList.get(0);
            sectionNo = fhRiskDto.getSectionNo();
            //特殊级别标志为0时不参与溢额分保
            exItemFlag = prpTdangerUnitDto.getFlag();
            if (exItemFlag.length() > 0) {
                exItemFlag = exItemFlag.substring(0, 1);
            }
            // A first flag character of "0" excludes the unit from surplus cession.
            if (exItemFlag.equals("0"))
                return;
            fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo, sectionNo);
            treatyCurrency = fhSectionDto.getCurrency();
            //取限额和线数
            limitValue = fhSectionDto.getLimitValue();
            lines = fhSectionDto.getLines();
            // Only the limit is converted to the unit currency here; the section's lower limit is
            // not used by this method.
            if (!(treatyCurrency.equals(currency))) {
                exchRate = blpubRateAction.getExchangeRate(dbManager, treatyCurrency, currency, prpTmainDto.getStartDate());
                limitValue = Double.parseDouble(idecimalFormat.format(limitValue * exchRate));
            }
            // Example: running retention 800,000 against retention value 1,000,000 cedes nothing.
            // The first surplus treaty of the unit copies the running figures into the
            // over-retention fields, the much-over fields take them, and the running and much
            // retention become zero. Later methods that read them therefore see nothing left.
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

            // PartLimitRate applies when ShareHolderFlag is "1", and InLimitRate when BusinessFlag
            // is "1".
            partLimitRate = fhTreatyDto.getPartLimitRate();
            coinsLimitRate = fhTreatyDto.getCoinsLimitRate();
            inLimitRate = fhTreatyDto.getInLimitRate();

        //赔款转分保的临分合同部分用填写的赔款比例进行计算
            PrpTreinsCededDto prpTreinsCededDto = new PrpTreinsCededDto();
		    DBPrpTreinsCeded dbprpTreinsCeded = new	DBPrpTreinsCeded(dbManager);
		    prpTreinsCededDto = dbprpTreinsCeded.findByPrimaryKey(prpTmainDto.getProposalNo());
		    if(prpTreinsCededDto!=null)
		    {
		    	// A PrpTreinsCeded OfferedLine larger than the treaty's InLimitRate replaces it,
		    	// so the larger of the two rates scales inward business.
		    	double outShareRate = prpTreinsCededDto.getOfferedLine();
		    	if(outShareRate>inLimitRate){
		    		inLimitRate = outShareRate;
		    	}
		    }

            // Example: retention 1,000,000 times 5 lines is 5,000,000. With ShareHolderFlag "1"
            // and PartLimitRate 60, capacity becomes 3,000,000 and a limit of 4,000,000 becomes
            // 2,400,000. With BusinessFlag "1" and InLimitRate 50, both are halved again.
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
            // The capacity is capped first by the possibly scaled limit and then by the amount
            // above retention. For example, capacity 5,000,000, limit 4,000,000, running retention
            // 3,000,000 and retention 1,000,000 give 2,000,000.
            if (dblOverReAmount > limitValue) {
                dblOverReAmount = limitValue;
            }

            if (dblOverReAmount > (m_dblRetenAmount-retentionValue)) {  //处理超限额问题，获得的金额大于剩余金额
                dblOverReAmount = m_dblRetenAmount-retentionValue;
            }

            double acceptanceAmount = 0;
            String rationType = "";
            boolean acceptFlag = false;
            // For acceptance flags "10" and "11", a FeoAcceptDangerUnit row keyed by "T",
            // proposal, danger number and treaty adds its AcceptanceAmount on top of the already
            // capped amount. A forced acceptance can therefore exceed the limit, and its
            // RationType picks the row flag below.
            if("11".equals(prpTdangerUnitDto.getAcceptanceFlag())||"10".equals(prpTdangerUnitDto.getAcceptanceFlag())){

            FeoAcceptDangerUnitDto feoAcceptDangerUnitDto = (new DBFeoAcceptDangerUnit(dbManager)).findByPrimaryKey("T",prpTdangerUnitDto.getProposalNo()
                ,prpTdangerUnitDto.getDangerNo(),treatyNo);
            if(feoAcceptDangerUnitDto!=null)
            {//如果是强制分保，则在相应分保部分的金额中加上acceptanceAmount
	            acceptFlag = true;
	            acceptanceAmount = feoAcceptDangerUnitDto.getAcceptanceAmount();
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
            // Example: capacity 2,000,000, base 3,000,000 and base premium 9,000 give a share of
            // 66.666667 and a premium of 6,000.00, with commission 1,500.00 at a rate of 25. These
            // whole-capacity figures are kept in the m_dblMuchAllOver fields.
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

            // The retained part becomes the over-retention that QuotaShare's non-zero
            // CalculateBase path and appendRetention later use.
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
            prpTreinsShareDto.setSerialNo(serialNoShare++);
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

            // Without a forced acceptance the flag is "00". With one, it is "11" for RationType
            // "L" and "10" otherwise. The trial row below uses the same rule.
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
            dbPrpTreinstrial.insert(prpTreinstrialDto);
            dbPrpTreinsShare.insert(prpTreinsShareDto);

            //从累计保留分中扣减本次合同分得的临分部分和剩余溢额部分
            m_dblMuchRetenAmount= m_dblMuchRetenAmount - dblAllOverReAmount - dblOverRetenAmount;
            m_dblMuchRetenPremium = m_dblMuchRetenPremium - dblAllOverRePremium - dblOverRetenPremium;
            m_dblMuchRetenShare=m_dblMuchRetenShare - dblAllOverShareRate - dblOverRetenShareRate;

        }    // end if

        return;
    }// end OverShare

    // Doubles single quotes with a literal replace rather than a regex; null is returned
    // unchanged.
    private static String quoteLiteral(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("'", "''");
    }

    /**
     * @param prpTmainDto       保单数据
     * @param prpTdangerUnitDto 风险数据
     * @param treatyNo          协议号
     * @param treatyType        协议类别
     * @param dbManager         连接参数
     */
    public void openCover(PrpTmainDto prpTmainDto, PrpTdangerUnitDto prpTdangerUnitDto, String treatyNo,
                           String treatyType, DBManager dbManager) throws Exception{
        // Cedes the layer of the running retention between the section's lower limit and its
        // limit, with both converted to the unit currency. Nothing is ceded when the base is below
        // the lower limit or when the running retention does not exceed it. The ceded amount's
        // share of the base drives premium and commission, and the running retention is reduced by
        // all three after the rows are inserted.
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
			// The base is the unit's full amount and its premium less DisFee; it serves only as
			// the denominator of the share and as the premium source.
			dblBaseAmount = prpTdangerUnitDto.getAmount();//保额
            dblBasePremium = prpTdangerUnitDto.getPremium() - prpTdangerUnitDto.getDisFee();//毛保费-手续费;
		}
        fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);//协议信息
        riskCode = prpTdangerUnitDto.getRiskCode();//险种代码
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
        // Risk rows match the treaty, the risk code and the business type or "99", with values
        // quote-doubled; the first row supplies the section.
        sectionList = (ArrayList)dbFhRisk.findByConditions(strCondition);//先找到险别对应的风险参数设置
		if(sectionList.size()>0){
			fhRiskDto = (FhRiskDto)sectionList.get(0);
		}else{
			// No risk row for this treaty leaves the running retention untouched.
			return;
		}
            //条件满足,获取险别中的对应限制性赔偿以及责任份额,险别固定，可以从FhRisk中获得。
            sectionNo = fhRiskDto.getSectionNo();
            exItemFlag = prpTdangerUnitDto.getFlag();
            if(exItemFlag.length()>0){
           	 exItemFlag = exItemFlag.substring(0, 1);
            }
            // A first flag character of "0" marks the unit as not to be ceded under this treaty.
            if (exItemFlag.equals("0")){
                //判断标的中是否标记为‘不分保标的’
                return;
            }
            // 获得协议的佣金率
            dblOperCoverCommRate = fhTreatyDto.getCommRate();//协议的佣金率
            fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo, sectionNo);
            treatyCurrency = fhSectionDto.getCurrency();//协议币别
            lowerLimitValue = fhSectionDto.getLowerLimitValue();//起赔线
            limitValue = fhSectionDto.getLimitValue();//最高赔偿限额

            // 判断：协议的币种要与险种的币别相同
            if (!treatyCurrency.equals(currency)){
                // Both limits are converted at the start-date rate and rounded to two decimals
                // before any comparison.
                exchRate = blPubRate.getExchangeRate(dbManager, treatyCurrency,
                        currency, prpTmainDto.getStartDate());//协议与其他币别兑换比率
                limitValue = Double.parseDouble(idecimalFormat.format(limitValue*exchRate));// 按照汇率进行转换
                lowerLimitValue = Double.parseDouble(idecimalFormat.format(lowerLimitValue*exchRate));
            }

            // A positive lower limit above the full base amount, or a running retention that does
            // not reach past the lower limit, ends the method with no rows.
            if (lowerLimitValue > 0 && dblBaseAmount < lowerLimitValue) {
                return;
            }

            // 相当于1／8线，阀值
            if (m_dblRetenAmount <= lowerLimitValue){
                return;
            }

            // Example: running retention 5,000,000, lower limit 1,000,000 and limit 3,000,000 give
            // 4,000,000, capped at 2,000,000. With a base of 5,000,000 and a base premium of
            // 20,000, the share is 40.000000 and the premium 8,000.00.
            dblOperCoverReAmount = m_dblRetenAmount - lowerLimitValue; // 按照起赔点扣减
            if (dblOperCoverReAmount > (limitValue - lowerLimitValue)){
                dblOperCoverReAmount = limitValue - lowerLimitValue;
            }

            dblOperCoverShareRate = Double.parseDouble(idecimalFormatSix.format(dblOperCoverReAmount / dblBaseAmount * 100.00));
            dblOperCoverRePremium = Double.parseDouble(idecimalFormat.format(dblBasePremium * dblOperCoverShareRate / 100.0));
            dblOperCoverCommission = Double.parseDouble(idecimalFormat.format(dblOperCoverRePremium * dblOperCoverCommRate / 100.00));

            prpTreinsShareDto.setProposalNo(prpTdangerUnitDto.getProposalNo());
            prpTreinsShareDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
            prpTreinsShareDto.setSerialNo(serialNoShare++);
            // The reins mode is "2" plus the treaty type, as for the other treaty cessions.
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

            // These debug lines log the layer figures and the reduced running retention, in that
            // order.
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

	// Books facultative cessions arranged through an enquiry. The first FeoEnquiry row for the
	// unit decides, and only a FacFlag of "1" leads to cession. One trial row carries the
	// enquiry's FacShare of the base. Share rows are built per receiver: in the unit currency for
	// CurrencyFlag "0", and once per PrpTdangerTot currency for CurrencyFlag "1". Commissions are
	// summed in the unit currency onto the trial row.
	public void Facultative(PrpTmainDto prpTmainDto,
			PrpTdangerUnitDto prpTdangerUnitDto, String treatyNo,
			String treatyType, DBManager dbManager) throws Exception {
		String fhReinsCode = "";
		String fhReinsName = "";

		double dblFacReAmount = 0;
		double dblFacRePremium = 0;
		double dblFacShareRate = 0;
		double dblFacCommission = 0;

		String proposalNo = "";
		String facFlag = "";

		double facShare = 0;

		String currency = "";

		double dblBaseAmount = 0;// 备选的保险金额
		double dblBasePremium = 0;// 备选的保险费

		double dblCommissionReceiver = 0; // 再保险接受人佣金
		double dblReAmountReceiver = 0; // 再保险接受人保险金额
		double dblRePremiumReceiver = 0; // 再保险接受人保险费

		double reinsShareRate = 0; // 再保险人xx分出比例
		double reinsCommRate = 0; // 再保险人xx手续费比例

		double taxRate = 0; // xx税率
		double othRate = 0; // 其他比例

		double disFeeRate = 0;

		String sCurrency = "";
		double sAmount = 0;
		double sPremium = 0;

		int dangerNo = 0;

		ArrayList result = new ArrayList();
		String enquiryNo = ""; // 分保询价表序号

		DBPrpTreinsShare dbPrpTreinsShare = new DBPrpTreinsShare(dbManager);
		DBPrpTreinstrial dbPrpTreinstrial = new DBPrpTreinstrial(dbManager);
		PrpTreinstrialDto prpTreinstrialDto = new PrpTreinstrialDto();
		PrpTreinsShareDto prpTreinsShareDto = new PrpTreinsShareDto();
		DBPrpTdangerTot dbPrpTdangerTot = new DBPrpTdangerTot(dbManager);
		PrpTdangerTotDto prpTdangerTotDto = new PrpTdangerTotDto();

		DBFeoReinsReceive dbFeoReinsReceive = new DBFeoReinsReceive(dbManager);
		BLPubRateAction pubRate = new BLPubRateAction();
		double exchRate = 0;

		String strCondition = "";

		// 赋值
		proposalNo = prpTmainDto.getProposalNo();

		BLPrpTdangerCoinsAction blPrpTdangerCoins = new BLPrpTdangerCoinsAction();
		Collection prpTdangerCoinsDtoList = null;
		Iterator iterator = null;
		PrpTdangerCoinsDto prpTdangerCoinsDto = null;

		currency = prpTdangerUnitDto.getCurrency();

		// 确定备选计算基数
		// 判断是否共保业务
		if (prpTdangerCoinsDtoList != null && prpTdangerCoinsDtoList.size() > 0) // 共保业务
		{
			iterator = prpTdangerCoinsDtoList.iterator();
			while (iterator.hasNext()) {
				prpTdangerCoinsDto = (PrpTdangerCoinsDto) iterator.next();
				// 仅分摊份额为主共保人和首席共保人时，才参与分保计算
				if (prpTdangerCoinsDto.getCoinsType().equals("1")
						|| prpTdangerCoinsDto.getCoinsType().equals("2")) {
					dblBaseAmount += prpTdangerCoinsDto.getCoinsAmount();
					dblBasePremium = dblBasePremium + prpTdangerCoinsDto.getCoinsPremium()
							- prpTdangerCoinsDto.getMiddleCostFee();
				}
			}
		} else // 非共保业务
		{
			// The base is the unit's amount and its premium less DisFee. Both the facultative part
			// and each unit-currency receiver are measured against it.
			dblBaseAmount = prpTdangerUnitDto.getAmount();
			dblBasePremium = prpTdangerUnitDto.getPremium()
					- prpTdangerUnitDto.getDisFee();
		}

		dangerNo = prpTdangerUnitDto.getDangerNo();
		// DisRate1 is a percentage removed from each currency total's premium for foreign-currency
		// receivers.
		disFeeRate = prpTmainDto.getDisRate1();

		// 开始计算临分明细
		DBFeoEnquiry dbFeoEnquiry = new DBFeoEnquiry(dbManager);
		FeoEnquiryDto feoEnquiryDto = new FeoEnquiryDto();

		// 查询分保询价表
		strCondition = (" ProposalNo = '" + quoteLiteral(proposalNo) + "' " + "And VerifyFlag<>'5' "
				+ "and enquirytype in('T','P') " + "and dangerNo='" + dangerNo
				+ "'");
		// Only enquiries not in VerifyFlag "5", with type T or P, for this proposal and danger
		// number qualify. The danger number is compared as quoted text, and the first row returned
		// is used.
		result = (ArrayList) dbFeoEnquiry.findByConditions(strCondition);

		if (result.size() > 0) {
			feoEnquiryDto = (FeoEnquiryDto) result.get(0);
			enquiryNo = feoEnquiryDto.getEnquiryNo();
			facFlag = feoEnquiryDto.getFacFlag();

			// Without FacFlag "1" the method writes nothing and changes no running figure.
			if (facFlag.equals("1")) {// 该危险单位有临分

				// 计算该危险单位临分份额、保险金额、保险费、佣金
				facShare = feoEnquiryDto.getFacShare();// 临分比例

				// 再保险分出份额
				dblFacShareRate = facShare;
				// 再保险保险金额
				dblFacReAmount = Double.parseDouble(idecimalFormat
						.format(dblBaseAmount * facShare / 100));
				// 再保险保险费
				dblFacRePremium = Double.parseDouble(idecimalFormat
						.format(dblBasePremium * facShare / 100));

				// 插入PrpTreinstrial
				prpTreinstrialDto.setProposalNo(proposalNo);
				// Example: FacShare 30, base 2,000,000 and base premium 9,000 give a trial amount
				// of 600,000.00 and a premium of 2,700.00. The reins mode is "3" plus the treaty
				// type.
				prpTreinstrialDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
				prpTreinstrialDto.setSerialNo(serialNotrial++);
				prpTreinstrialDto.setDangerDesc(prpTdangerUnitDto
						.getDangerDesc());
				prpTreinstrialDto.setReinsMode("3" + treatyType);
				prpTreinstrialDto.setTreatyNo(treatyNo);
				prpTreinstrialDto.setShareRate(dblFacShareRate);
				prpTreinstrialDto.setCurrency(currency);

				prpTreinstrialDto.setAmount(dblFacReAmount);
				prpTreinstrialDto.setPremium(dblFacRePremium);
				prpTreinstrialDto.setFlag("00");

				// 修改每危险单位自留
				m_dblMuchRetenAmount -= dblFacReAmount;
				m_dblMuchRetenPremium -= dblFacRePremium;
				m_dblMuchRetenShare -= dblFacShareRate;

				m_dblAppendRetentionAmount -= Str.round(dblFacReAmount, 2); // 四舍五入
				m_dblAppendRetentionPremium -= Str.round(dblFacRePremium, 2); // 四舍五入
				m_dblAppendRetentionShare -= Str.round(dblFacShareRate, 6); // 四舍五入

				// 查询人民币接受人信息
				strCondition = (" EnquiryNo = '" + quoteLiteral(enquiryNo) + "' "
						+ "And FacFlag = '0' " + "And CurrencyFlag ='0' ");

				ArrayList reinsReceiverList = new ArrayList();
				ArrayList SpecialShareList = new ArrayList(); // 需打印到再保分出比例单中的分出信息。
				// Unit-currency receivers are those of this enquiry with FacFlag "0" and
				// CurrencyFlag "0".
				reinsReceiverList = (ArrayList) dbFeoReinsReceive
						.findByConditions(strCondition);

				FeoReinsReceiveDto feoReinsReceiveDto = new FeoReinsReceiveDto();

				// 计算人民币下的临分计算结果
				dblCommissionReceiver = 0; // 再保险接受人佣金
				dblReAmountReceiver = 0; // 再保险接受人保险金额
				dblRePremiumReceiver = 0; // 再保险接受人保险费

				reinsShareRate = 0; // 再保险人xx分出比例
				reinsCommRate = 0; // 再保险人xx手续费比例

				taxRate = 0; // xx税率
				othRate = 0; // 其他比例

				// Each receiver's share applies to the full base, not to the facultative part. A
				// receiver with 10 on 2,000,000 / 9,000 gets 200,000.00 / 900.00, and at a
				// commission rate of 20 a commission of 180.00.
				for (int i = 0; i < reinsReceiverList.size(); i++) {
					feoReinsReceiveDto = (FeoReinsReceiveDto) reinsReceiverList
							.get(i);
					// 获得该接受人分出比例、分出手续费比例、税率、其他比例等
					reinsShareRate = feoReinsReceiveDto.getShareRate();
					reinsCommRate = feoReinsReceiveDto.getCommRate();
					taxRate = feoReinsReceiveDto.getTaxRate();
					othRate = feoReinsReceiveDto.getOthRate();

					// 计算各个接受人分保结果
					// 计算保险金额
					dblReAmountReceiver = Double.parseDouble(idecimalFormat
							.format(dblBaseAmount * reinsShareRate / 100));
					// 计算保险费
					dblRePremiumReceiver = Double.parseDouble(idecimalFormat
							.format(dblBasePremium * reinsShareRate / 100));
					dblCommissionReceiver = Double
							.parseDouble(idecimalFormat
									.format((dblRePremiumReceiver
											* reinsCommRate / 100)));

					prpTreinsShareDto = new PrpTreinsShareDto();
					prpTreinsShareDto.setProposalNo(proposalNo);
					prpTreinsShareDto
							.setDangerNo(prpTdangerUnitDto.getDangerNo());
					prpTreinsShareDto.setSerialNo(serialNoShare++);
					prpTreinsShareDto.setReinsMode("3" + treatyType);
					prpTreinsShareDto.setTreatyNo(treatyNo);
					prpTreinsShareDto.setRefNo(""); // 无保险相关号
					prpTreinsShareDto.setSectionNo(""); // 无保险险别号
					prpTreinsShareDto.setReinsNo(feoReinsReceiveDto
							.getSerialNo());
					prpTreinsShareDto
							.setReinsType(feoReinsReceiveDto.getReinsType());
					prpTreinsShareDto.setReinsCode(feoReinsReceiveDto
							.getReinsCode());
					prpTreinsShareDto.setReinsName(feoReinsReceiveDto
							.getReinsName());
					prpTreinsShareDto.setFReinsCode(feoReinsReceiveDto
							.getFinalReinsCode());
					prpTreinsShareDto.setFReinsName(feoReinsReceiveDto
							.getFinalReinsName());
					prpTreinsShareDto.setShareRate(reinsShareRate);
					prpTreinsShareDto.setCurrency(currency);
					prpTreinsShareDto.setAmount(dblReAmountReceiver);
					prpTreinsShareDto.setPremium(dblRePremiumReceiver);
					prpTreinsShareDto.setCommRate(reinsCommRate);

					prpTreinsShareDto.setCommission(dblCommissionReceiver);
					prpTreinsShareDto.setTaxRate(feoReinsReceiveDto
							.getTaxRate());
					prpTreinsShareDto
							.setOthRate(feoReinsReceiveDto.getOthRate());
					prpTreinsShareDto
							.setFacFlag(feoReinsReceiveDto.getFacFlag());
					prpTreinsShareDto.setCurrencyFlag(feoReinsReceiveDto
							.getCurrencyFlag());
					prpTreinsShareDto.setRemarks("");
					prpTreinsShareDto.setFlag("00");

					// Unit-currency commissions are added as they are, and the rows are collected
					// for one batch insert at the end.
					dblFacCommission += dblCommissionReceiver;
					// 加入到需打印到再保分出比例表中 。
					SpecialShareList.add(prpTreinsShareDto);
				}

				// 查询外币接受人信息
				strCondition = (" EnquiryNo = '" + quoteLiteral(enquiryNo) + "' "
						+ "And FacFlag = '0' " + "And CurrencyFlag ='1' ");
				ArrayList dangerTotList = new ArrayList();// 再保险接受人总和信息，包括多币别
				reinsReceiverList = new ArrayList();
				// Foreign-currency receivers are those of this enquiry with CurrencyFlag "1".
				reinsReceiverList = (ArrayList) dbFeoReinsReceive
						.findByConditions(strCondition);

				dblCommissionReceiver = 0; // 再保险接受人佣金
				dblReAmountReceiver = 0; // 再保险接受人保险金额
				dblRePremiumReceiver = 0; // 再保险接受人保险费

				reinsShareRate = 0; // 再保险人xx分出比例
				reinsCommRate = 0; // 再保险人xx手续费比例

				taxRate = 0; // xx税率
				othRate = 0; // 其他比例

				// 获取相关信息
				if (reinsReceiverList.size() > 0) {
					// Currency totals are read only when foreign receivers exist. With no totals
					// the inner loop adds nothing, and those receivers get no rows.
					strCondition = (" ProposalNo = '" + quoteLiteral(proposalNo) + "' "
							+ "AND dangerNo = " + dangerNo);
					dangerTotList = (ArrayList) dbPrpTdangerTot
							.findByConditions(strCondition);
				}

				// 计算外币下的临分计算结果
				for (int i = 0; i < reinsReceiverList.size(); i++) {
					feoReinsReceiveDto = (FeoReinsReceiveDto) reinsReceiverList
							.get(i);
					// 获得该接受人分出比例、分出手续费比例、税率、其他比例等
					reinsShareRate = feoReinsReceiveDto.getShareRate();
					reinsCommRate = feoReinsReceiveDto.getCommRate();
					taxRate = feoReinsReceiveDto.getTaxRate();
					othRate = feoReinsReceiveDto.getOthRate();

					// 循环多币别
					for (int j = 0; j < dangerTotList.size(); j++) {
						// For each currency total, the premium is reduced by DisRate1; for
						// example, 1,000 at 15 becomes 850.00. The receiver's share then applies
						// in that currency.
						prpTdangerTotDto = (PrpTdangerTotDto) dangerTotList
								.get(j);
						sCurrency = prpTdangerTotDto.getSCurrency();
						sAmount = prpTdangerTotDto.getAmount();
						sPremium = Double.parseDouble(idecimalFormat
								.format((prpTdangerTotDto.getPremium()
										* (100 - disFeeRate) / 100)));

						// 计算各个接受人分保结果
						// 计算保险金额
						dblReAmountReceiver = Double.parseDouble(idecimalFormat
								.format(sAmount * reinsShareRate / 100));
						// 计算保险费
						dblRePremiumReceiver = Double.parseDouble(idecimalFormat
								.format(sPremium * reinsShareRate / 100));
						dblCommissionReceiver = Double
								.parseDouble(idecimalFormat
										.format((dblRePremiumReceiver
												* reinsCommRate / 100)));

						prpTreinsShareDto = new PrpTreinsShareDto();
						prpTreinsShareDto.setProposalNo(proposalNo);
						prpTreinsShareDto.setDangerNo(prpTdangerUnitDto
								.getDangerNo());
						prpTreinsShareDto.setSerialNo(serialNoShare++);
						prpTreinsShareDto.setReinsMode("3" + treatyType); // 临分再保
						prpTreinsShareDto.setTreatyNo(treatyNo);
						prpTreinsShareDto.setRefNo(""); // 无保险相关号
						prpTreinsShareDto.setSectionNo(""); // 无保险险别号
						prpTreinsShareDto.setReinsNo(feoReinsReceiveDto
								.getSerialNo());
						prpTreinsShareDto.setReinsType(feoReinsReceiveDto
								.getReinsType());
						prpTreinsShareDto.setReinsCode(feoReinsReceiveDto
								.getReinsCode());
						prpTreinsShareDto.setReinsName(feoReinsReceiveDto
								.getReinsName());
						prpTreinsShareDto.setFReinsCode(feoReinsReceiveDto
								.getFinalReinsCode());
						prpTreinsShareDto.setFReinsName(feoReinsReceiveDto
								.getFinalReinsName());
						prpTreinsShareDto.setShareRate(reinsShareRate);
						prpTreinsShareDto.setCurrency(sCurrency);
						prpTreinsShareDto.setAmount(dblReAmountReceiver);
						prpTreinsShareDto.setPremium(dblRePremiumReceiver);
						prpTreinsShareDto.setCommRate(reinsCommRate);
						prpTreinsShareDto.setCommission(dblCommissionReceiver);
						prpTreinsShareDto
								.setTaxRate(feoReinsReceiveDto.getTaxRate());
						prpTreinsShareDto.setOthRate(feoReinsReceiveDto
								.getOthRate());
						prpTreinsShareDto.setFacFlag(feoReinsReceiveDto
								.getFacFlag());
						prpTreinsShareDto.setCurrencyFlag(feoReinsReceiveDto
								.getCurrencyFlag());
						prpTreinsShareDto.setRemarks("");
						prpTreinsShareDto.setFlag("00");

						// 判断该币别是否与本币一致
						if (sCurrency.equals(currency)) {
							dblFacCommission += dblCommissionReceiver;

						} else {
							// 转换汇率
							exchRate = pubRate.getExchangeRate(dbManager,
									sCurrency, currency, prpTmainDto
											.getStartDate());
							// A commission in another currency is converted to the unit currency
							// at the start-date rate before it is added to the total. The share
							// row keeps the original currency figures.
							dblCommissionReceiver = Double
									.parseDouble(idecimalFormat
											.format(dblCommissionReceiver
													* exchRate));
							dblFacCommission += dblCommissionReceiver;
						}
						SpecialShareList.add(prpTreinsShareDto);
					}
				}
				// 保存合同项下的佣金为本币
				prpTreinstrialDto.setCommission(dblFacCommission);

				// The trial row is inserted once with the summed commission, and then all receiver
				// rows go in through insertAll.
				dbPrpTreinstrial.insert(prpTreinstrialDto);
				dbPrpTreinsShare.insertAll(SpecialShareList);

			}

		}

	}

	// Works like Facultative but is driven by the enquiry's SpecialFacFlag and SpecialFacShare,
	// and takes receivers whose FacFlag is "1". The special share of the base goes to one trial
	// row, the much-retention and append totals drop by it, and each receiver gets share rows in
	// the unit currency or per currency total. The commission total is stored on the trial row.
	public void SpecialShare(PrpTmainDto prpTmainDto, PrpTdangerUnitDto prpTdangerUnitDto, String treatyNo,
			String treatyType, DBManager dbManager)
			throws Exception {
		String fhReinsCode = "";// 分保公司代码
		String fhReinsName = "";// 分保公司名称
		double dblSpecialReAmount = 0; // 分出保额
		double dblSpecialRePremium = 0; // 分出保费
		double dblSpecialShareRate = 0; // 分出比例
		double dblSpecialCommission = 0; // 分出手续费

		String proposalNo = ""; // 投保单号
		String specialFlag = "";// 特约临分标志
		double specialShare = 0;// 特约临分比例
		String currency = ""; // 原币币种
		double dblBaseAmount = 0; // 原币保额
		double dblBasePremium = 0; // 原币保费

		double dblCommissionReceiver = 0;
		double dblReAmountReceiver = 0;
		double dblRePremiumReceiver = 0;
		double reinsShareRate = 0;
		double reinsCommRate = 0;
		double taxRate = 0;
		double othRate = 0;
		double disFeeRate = 0;
		String sCurrency = "";
		double sAmount = 0;
		double sPremium = 0;

		int dangerNo = 0; // 标的序号

		// 币种参考利率
		double exchRate = 0;

		ArrayList result = new ArrayList();
		String enquiryNo = "";
		String strCondition = "";
		DBPrpTreinsShare dbPrpTreinsShare = new DBPrpTreinsShare(dbManager);
		DBPrpTreinstrial dbPrpTreinstrial = new DBPrpTreinstrial(dbManager);
		PrpTreinstrialDto prpTreinstrialDto = new PrpTreinstrialDto();
		PrpTreinsShareDto prpTreinsShareDto = new PrpTreinsShareDto();
		DBPrpTdangerTot dbPrpTdangerTot = new DBPrpTdangerTot(dbManager);
		PrpTdangerTotDto prpTdangerTotDto = new PrpTdangerTotDto();
		DBFeoReinsReceive dbFeoReinsReceive = new DBFeoReinsReceive(dbManager);

		BLPubRateAction blPubRateAction = new BLPubRateAction();
		BLPrpTdangerCoinsAction blPrpTdangerCoinsAction = new BLPrpTdangerCoinsAction();
		Collection prpTdangerCoinsDtoList = null;
		Iterator iterator = null;
		PrpTdangerCoinsDto prpTdangerCoinsDto = null;

		proposalNo = prpTmainDto.getProposalNo();
		currency = prpTdangerUnitDto.getCurrency();

		if (prpTdangerCoinsDtoList != null && prpTdangerCoinsDtoList.size() > 0) {
			iterator = prpTdangerCoinsDtoList.iterator();
			while (iterator.hasNext()) {
				prpTdangerCoinsDto = (PrpTdangerCoinsDto) iterator.next();
				if (prpTdangerCoinsDto.getCoinsType().equals("1") || prpTdangerCoinsDto.getCoinsType().equals("2")) {
					dblBaseAmount = dblBaseAmount + prpTdangerCoinsDto.getCoinsAmount();
					dblBasePremium = dblBasePremium + prpTdangerCoinsDto.getCoinsPremium()
									- prpTdangerCoinsDto.getMiddleCostFee();
				}
			}
		}
		//注意：在计算每一个标的分出保额、保费、手续费之前，以及进行下一个标的计算之前，一定要先给dblBaseAmount、dblBasePremium等从新赋值或0
		else {
			dblBaseAmount = prpTdangerUnitDto.getAmount();
			// Without coinsurance rows, the base is the unit's amount and its premium less DisFee,
			// set fresh on each call.
			dblBasePremium = prpTdangerUnitDto.getPremium() - prpTdangerUnitDto.getDisFee();
		}

		dangerNo = prpTdangerUnitDto.getDangerNo();
		disFeeRate = prpTmainDto.getDisRate1();

		DBFeoEnquiry dbFeoEnquiry = new DBFeoEnquiry(dbManager);
		FeoEnquiryDto feoEnquiryDto = new FeoEnquiryDto();
		strCondition = " ProposalNo = '" + quoteLiteral(proposalNo) + "' And VerifyFlag<>'5' and enquirytype in('T','P') and dangerNo='" + dangerNo + "'";
		if (logger.isDebugEnabled())
			logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约临分 Step0 ");
		// The enquiry selection is the same as in Facultative: not VerifyFlag "5", type T or P,
		// this danger number, first row used.
		result = (ArrayList) dbFeoEnquiry.findByConditions(strCondition);
		if (result.size() > 0) {
			feoEnquiryDto = (FeoEnquiryDto) result.get(0);
			enquiryNo = feoEnquiryDto.getEnquiryNo();
			specialFlag = feoEnquiryDto.getSpecialFacFlag();
			// Only SpecialFacFlag "1" leads to any row or total change.
			if (specialFlag.equals("1")) { // 有特约临分
				specialShare = feoEnquiryDto.getSpecialFacShare();
				if (logger.isDebugEnabled())
					logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约临分 Step1 ");
				dblSpecialShareRate = specialShare;
				if (logger.isDebugEnabled())
					logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约临分 Step2 "
							+ "dblSpecialShareRate=" + dblSpecialShareRate + "m_dblRetenShare=" + m_dblRetenShare);
				// Example: special share 20 on base 2,000,000 and base premium 9,000 gives
				// 400,000.00 and 1,800.00.
				dblSpecialReAmount = Double.parseDouble(idecimalFormat.format(dblBaseAmount * specialShare / 100));
				dblSpecialRePremium = Double.parseDouble(idecimalFormat.format(dblBasePremium * specialShare / 100));

				// 试算
				prpTreinstrialDto.setProposalNo(proposalNo);
				prpTreinstrialDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
				prpTreinstrialDto.setSerialNo(serialNotrial++);
				prpTreinstrialDto.setDangerDesc(prpTdangerUnitDto.getDangerDesc());
				prpTreinstrialDto.setReinsMode("3" + treatyType); // 临分
				prpTreinstrialDto.setTreatyNo(treatyNo);
				prpTreinstrialDto.setShareRate(dblSpecialShareRate);
				prpTreinstrialDto.setCurrency(currency); // 原币种
				prpTreinstrialDto.setAmount(dblSpecialReAmount);
				prpTreinstrialDto.setPremium(dblSpecialRePremium);
				prpTreinstrialDto.setFlag("00");

				// The running retention m_dblReten* is not reduced; only the much-retention and
				// append totals reflect the special cession.
				m_dblMuchRetenAmount -= dblSpecialReAmount; // 需判断方向?
				m_dblMuchRetenPremium -= dblSpecialRePremium;
				m_dblMuchRetenShare -= dblSpecialShareRate;

				m_dblAppendRetentionAmount -= Str.round(dblSpecialReAmount, 2); // 减分出的
				m_dblAppendRetentionPremium -= Str.round(dblSpecialRePremium, 2);
				m_dblAppendRetentionShare -= Str.round(dblSpecialShareRate, 6);

				//分账 本币
				strCondition = " EnquiryNo = '" + quoteLiteral(enquiryNo) + "' And FacFlag = '1' And CurrencyFlag ='0' ";
				ArrayList reinsReceiverList = new ArrayList();
				ArrayList SpecialShareList = new ArrayList();
				// Unit-currency receivers of the special arrangement are those with FacFlag "1"
				// and CurrencyFlag "0".
				reinsReceiverList = (ArrayList) dbFeoReinsReceive.findByConditions(strCondition);
				FeoReinsReceiveDto feoReinsReceiveDto = new FeoReinsReceiveDto();
				dblCommissionReceiver = 0;
				dblReAmountReceiver = 0;
				dblRePremiumReceiver = 0;
				reinsShareRate = 0;
				reinsCommRate = 0;
				taxRate = 0;
				othRate = 0;
				for (int i = 0; i < reinsReceiverList.size(); i++) {
					feoReinsReceiveDto = (FeoReinsReceiveDto) reinsReceiverList.get(i);
					reinsShareRate = feoReinsReceiveDto.getShareRate();
					reinsCommRate = feoReinsReceiveDto.getCommRate();
					taxRate = feoReinsReceiveDto.getTaxRate();
					othRate = feoReinsReceiveDto.getOthRate();

					// A receiver share applies to the full base; 5 of 2,000,000 / 9,000 gives
					// 100,000.00 / 450.00, and at a rate of 20 a commission of 90.00.
					dblReAmountReceiver = Double.parseDouble(idecimalFormat.format(dblBaseAmount * reinsShareRate / 100));
					dblRePremiumReceiver = Double.parseDouble(idecimalFormat.format(dblBasePremium * reinsShareRate / 100));
					dblCommissionReceiver = Double.parseDouble(idecimalFormat.format(dblRePremiumReceiver * reinsCommRate
							/ 100));

					prpTreinsShareDto = new PrpTreinsShareDto();

					prpTreinsShareDto.setProposalNo(proposalNo);
					prpTreinsShareDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
					prpTreinsShareDto.setSerialNo(serialNoShare++); // 继续累加
					prpTreinsShareDto.setReinsMode("3" + treatyType);
					prpTreinsShareDto.setTreatyNo(treatyNo);
					prpTreinsShareDto.setRefNo(""); // 区域单号
					prpTreinsShareDto.setSectionNo(""); // 区域代码
					prpTreinsShareDto.setReinsType(feoReinsReceiveDto.getReinsType());
					prpTreinsShareDto.setReinsNo(feoReinsReceiveDto.getSerialNo()); // 明细序号
					prpTreinsShareDto.setReinsCode(feoReinsReceiveDto.getReinsCode());
					prpTreinsShareDto.setReinsName(feoReinsReceiveDto.getReinsName());
					prpTreinsShareDto.setFReinsCode(feoReinsReceiveDto.getFinalReinsCode());
					prpTreinsShareDto.setFReinsName(feoReinsReceiveDto.getFinalReinsName());
					prpTreinsShareDto.setShareRate(reinsShareRate);
					prpTreinsShareDto.setCurrency(currency);
					prpTreinsShareDto.setAmount(dblReAmountReceiver);
					prpTreinsShareDto.setPremium(dblRePremiumReceiver);
					prpTreinsShareDto.setCommRate(reinsCommRate);
					prpTreinsShareDto.setCommission(dblCommissionReceiver);
					prpTreinsShareDto.setTaxRate(feoReinsReceiveDto.getTaxRate());
					prpTreinsShareDto.setOthRate(feoReinsReceiveDto.getOthRate());
					prpTreinsShareDto.setFacFlag(feoReinsReceiveDto.getFacFlag());
					prpTreinsShareDto.setCurrencyFlag(feoReinsReceiveDto.getCurrencyFlag());
					prpTreinsShareDto.setRemarks("");
					prpTreinsShareDto.setFlag("00");
					dblSpecialCommission += dblCommissionReceiver;
					if (logger.isDebugEnabled())
						logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 折币 " +
								"dblSpecialCommission = " + dblSpecialCommission);
					SpecialShareList.add(prpTreinsShareDto);
				}

				// ===================分账 原币===================
				strCondition = " EnquiryNo = '" + quoteLiteral(enquiryNo) + "' And FacFlag = '1' And CurrencyFlag ='1' ";
				ArrayList dangerTotList = new ArrayList();
				reinsReceiverList = new ArrayList();
				reinsReceiverList = (ArrayList) dbFeoReinsReceive.findByConditions(strCondition);
				dblCommissionReceiver = 0;
				dblReAmountReceiver = 0;
				dblRePremiumReceiver = 0;
				reinsShareRate = 0;
				reinsCommRate = 0;
				taxRate = 0;
				othRate = 0;

				if (reinsReceiverList.size() > 0) {
					// Currency totals are read only when foreign receivers exist, as in
					// Facultative.
					strCondition = " ProposalNo = '" + quoteLiteral(proposalNo) + "' AND dangerNo = " + dangerNo;
					dangerTotList = (ArrayList) dbPrpTdangerTot.findByConditions(strCondition);
				}

				for (int i = 0; i < reinsReceiverList.size(); i++) {
					feoReinsReceiveDto = (FeoReinsReceiveDto) reinsReceiverList.get(i);
					reinsShareRate = feoReinsReceiveDto.getShareRate();
					reinsCommRate = feoReinsReceiveDto.getCommRate();
					if (logger.isDebugEnabled())
						logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约原币 reinsCommRate = "
								+ reinsCommRate);
					taxRate = feoReinsReceiveDto.getTaxRate();
					othRate = feoReinsReceiveDto.getOthRate();

					for (int j = 0; j < dangerTotList.size(); j++) {
						prpTdangerTotDto = (PrpTdangerTotDto) dangerTotList.get(j);
						sCurrency = prpTdangerTotDto.getSCurrency();
						sAmount = prpTdangerTotDto.getAmount();
						// Example: a currency total's premium of 1,000 with DisRate1 15 gives
						// 850.00, and a 10 share of that gives 85.00.
						sPremium = Double.parseDouble(idecimalFormat.format(prpTdangerTotDto.getPremium()
								* (100 - disFeeRate) / 100)); // 扣除手续费

						dblReAmountReceiver = Double.parseDouble(idecimalFormat.format(sAmount * reinsShareRate / 100));
						dblRePremiumReceiver = Double.parseDouble(idecimalFormat.format(sPremium * reinsShareRate / 100));
						dblCommissionReceiver = Double.parseDouble(idecimalFormat.format(dblRePremiumReceiver
								* reinsCommRate / 100));
						if (logger.isDebugEnabled())
							logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约原币 reinsShareRate = "
									+ reinsShareRate);
						if (logger.isDebugEnabled())
							logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约原币 sPremium = "
									+ sPremium);

						prpTreinsShareDto = new PrpTreinsShareDto();

						prpTreinsShareDto.setProposalNo(proposalNo);
						prpTreinsShareDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
						prpTreinsShareDto.setSerialNo(serialNoShare++); // 继续累加
						prpTreinsShareDto.setReinsMode("3" + treatyType);
						prpTreinsShareDto.setTreatyNo(treatyNo);
						prpTreinsShareDto.setRefNo(""); // 区域单号
						prpTreinsShareDto.setSectionNo(""); // 区域代码
						prpTreinsShareDto.setReinsNo(feoReinsReceiveDto.getSerialNo()); // 明细序号
						prpTreinsShareDto.setReinsType(feoReinsReceiveDto.getReinsType());
						prpTreinsShareDto.setReinsCode(feoReinsReceiveDto.getReinsCode());
						prpTreinsShareDto.setReinsName(feoReinsReceiveDto.getReinsName());
						prpTreinsShareDto.setFReinsCode(feoReinsReceiveDto.getFinalReinsCode());
						prpTreinsShareDto.setFReinsName(feoReinsReceiveDto.getFinalReinsName());
						prpTreinsShareDto.setShareRate(reinsShareRate); // 既分保比例
						prpTreinsShareDto.setCurrency(sCurrency);
						prpTreinsShareDto.setAmount(dblReAmountReceiver); // 原币金额
						prpTreinsShareDto.setPremium(dblRePremiumReceiver); // 原币保费
						prpTreinsShareDto.setCommRate(reinsCommRate);
						prpTreinsShareDto.setCommission(dblCommissionReceiver);
						prpTreinsShareDto.setTaxRate(feoReinsReceiveDto.getTaxRate());
						prpTreinsShareDto.setOthRate(feoReinsReceiveDto.getOthRate());
						prpTreinsShareDto.setFacFlag(feoReinsReceiveDto.getFacFlag());
						prpTreinsShareDto.setCurrencyFlag(feoReinsReceiveDto.getCurrencyFlag());
						prpTreinsShareDto.setRemarks("");
						prpTreinsShareDto.setFlag("00");

						// 币种相等时直接累加手续费
						if (sCurrency.equals(currency)) {
							dblSpecialCommission += dblCommissionReceiver;
							if (logger.isDebugEnabled())
								logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约原币1 " +
										"dblSpecialCommission = " + dblSpecialCommission);
						}
						// 币种不同时按起保日期汇率折算后累加
						else {
							// The commission is converted at the start-date rate from the total's
							// currency to the unit currency; the share row stays in the original
							// currency.
							exchRate = blPubRateAction.getExchangeRate(dbManager, sCurrency, currency,
									prpTmainDto.getStartDate());
							dblCommissionReceiver = Double.parseDouble(idecimalFormat.format(dblCommissionReceiver
									* exchRate));
							dblSpecialCommission += dblCommissionReceiver;
							if (logger.isDebugEnabled())
								logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约原币2 " +
										"dblSpecialCommission = " + dblSpecialCommission);
						}

						SpecialShareList.add(prpTreinsShareDto);
					}
				}
				if (logger.isDebugEnabled())
					logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约 " +
							"dblSpecialCommission = " + dblSpecialCommission);
				// The summed commission, all in the unit currency, goes onto the single trial row
				// before it is inserted.
				prpTreinstrialDto.setCommission(dblSpecialCommission);

				//保存特约分保数据
				dbPrpTreinstrial.insert(prpTreinstrialDto);
				dbPrpTreinsShare.insertAll(SpecialShareList);

				if (logger.isDebugEnabled())
					logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约 " +
							"dblSpecialShareRate = " + dblSpecialShareRate);
				if (logger.isDebugEnabled())
					logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约 " +
							"dblSpecialReAmount = " + dblSpecialReAmount);
				if (logger.isDebugEnabled())
					logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约 " +
							"dblSpecialRePremium = " + dblSpecialRePremium);

				if (logger.isDebugEnabled())
					logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约 " +
							"m_dblRetenShare = " + m_dblRetenShare);
				if (logger.isDebugEnabled())
					logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约 " +
							"m_dblRetenAmount = " + m_dblRetenAmount);
				if (logger.isDebugEnabled())
					logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约 " +
							"m_dblRetenPremium = " + m_dblRetenPremium);
			}
		}
	}

	
	/**
	 * 调用BLPrpall类，简单分出交易到重新计算
	 */
	public void simulateRepolicyByDangerNo(String certiNo, String certiType,
			DBManager dbManager) throws Exception {

		// Full trial for every danger unit of a proposal when certiType is "T". It may first
		// reconcile danger-item data. For each unit it resets state, seeds the running,
		// much-retention and append figures from the base, deletes earlier rows, calls getPriority
		// and then appendRetention. Because the figures live on the instance, they carry from one
		// step to the next within a unit and are reset between units.
		int count = 0;
		double disFee = 0;
		double dblBaseAmount = 0;
		double dblBasePremium = 0;
		double dblBaseShare = 100;
		double dblRetValue = 0;
		double dblDangerRetValue = 0;
		int intDangerNo = 0;
		PrpTdangerUnitDto prpTdangerUnitDto = new PrpTdangerUnitDto();
		PrpTmainDto prpTmainDto = new PrpTmainDto();
		BLPrpallAction blPrpallAction = new BLPrpallAction();
		ArrayList dangerArrayList = new ArrayList();
		Collection dangerList = null;
		BLPrpTdangerCoinsAction blCoins = new BLPrpTdangerCoinsAction();
		Collection prpTdangerCoinsDtoList = null;
		Iterator iter = null;
		PrpTdangerCoinsDto prpTdangerCoinsDto = null;
		prpTmainDto = blPrpallAction.getPrpTmain(certiNo, certiType, dbManager);	
		
		
		// 先check投保单和危险单位内容是否相符。
		DateTime checkDangerItemDate = new DateTime("2011-02-27", DateTime.YEAR_TO_DAY);
		// Reconciliation runs only for proposals whose input date is not before a fixed cutoff.
		if (!prpTmainDto.getInputDate().before(checkDangerItemDate)) {
			// The differences come back per item kind as premium and share gaps between the
			// item-kind and danger-item tables.
			Collection errorMessageList = getTDangerItemDifference(certiNo,
					prpTmainDto.getRiskCode(), dbManager);
			String ErrorMessage = "";
			PrpTdangerItemDto prpTdangerItemErrorDto = null;
			if (errorMessageList.size() > 0) {
				// 投保明细与分析单不匹配情况的自动调整，开关配置
				BLUtiPlatConfigRuleFacade blUtiPlatConfigRuleFacade = new BLUtiPlatConfigRuleFacade();
				UtiPlatConfigRuleDto utiPlatConfigRuleDto = blUtiPlatConfigRuleFacade
						.findByPrimaryKey("undwrt", "DANGERITEMCHECK_SWITCH",
								1);
				// A missing DANGERITEMCHECK_SWITCH rule, or a rule whose text does not contain the
				// risk code, turns reconciliation on. Listing the risk code in the rule turns it
				// off, and the differences are then neither checked nor adjusted.
				if (utiPlatConfigRuleDto == null
						|| utiPlatConfigRuleDto.getRule().indexOf(
								prpTmainDto.getRiskCode()) <= -1) {
					for (Iterator iterErrorMessage = errorMessageList
							.iterator(); iterErrorMessage.hasNext();) {
						prpTdangerItemErrorDto = (PrpTdangerItemDto) iterErrorMessage
								.next();
						// A premium gap above 2 or a share gap above 1 aborts the whole run.
						// Smaller gaps are written into the danger data one item kind at a time,
						// so earlier item kinds may already be adjusted when a later one throws.
						if (Math.abs(prpTdangerItemErrorDto.getPremium()) > 2) {
							ErrorMessage = "险别 "
									+ prpTdangerItemErrorDto.getKindName()
									+ "的标的项目"
									+ prpTdangerItemErrorDto.getItemDetailName()
									+ "的危险单位和投保单原标的项目保费误差过大，无法调差！";
							throw new Exception(ErrorMessage);
						}
						if (Math.abs(prpTdangerItemErrorDto.getDangerKindShare() )>1) {
							ErrorMessage = "险别 " + prpTdangerItemErrorDto.getKindName() + " 标的项目 " 
							               + prpTdangerItemErrorDto.getItemDetailName() + " 危险单位险别总占比不等于100且误差比较大，无法调差！";
							throw new Exception(ErrorMessage);
						}
						adjustTDangerItemDifference(prpTdangerItemErrorDto,
								dbManager);
					}
				}
			}
		}

		// Only certiType "T" proceeds to the trial; any other type returns after the
		// reconciliation step.
		if (certiType.equals("T")) {
			dangerList = blPrpallAction.getDangerDetailList(certiNo, certiType,
					dbManager);
			dangerArrayList = new ArrayList(dangerList);
			count = dangerArrayList.size();
			for (int i = 0; i < count; i++) {
				// The counters are zeroed here and set to 1 again below, so each unit's first rows
				// get serial number 1.
				serialNoShare = 0;
				serialNotrial = 0;

				// initDangerReInfo zeroes the much-retention and append figures, so it must run
				// before the seeding below; calling it afterwards would wipe the base figures.
				initDangerReInfo();

				prpTdangerUnitDto = (PrpTdangerUnitDto) dangerArrayList.get(i);
				dblDangerRetValue = prpTdangerUnitDto.getRetentionValue();
				intDangerNo = prpTdangerUnitDto.getDangerNo();
				
				

				if (prpTdangerCoinsDtoList != null
						&& prpTdangerCoinsDtoList.size() > 0) {
					dblBaseShare = 0.00;
					iter = prpTdangerCoinsDtoList.iterator();

					while (iter.hasNext()) {
						prpTdangerCoinsDto = (PrpTdangerCoinsDto) iter.next();
						// 将本公司标记为 共保首席和共保非首席
						if (prpTdangerCoinsDto.getCoinsType().equals("1")
								|| prpTdangerCoinsDto.getCoinsType().equals("2")) {

							dblBaseAmount += prpTdangerCoinsDto
									.getCoinsAmount();

							dblBasePremium = dblBasePremium
									+ prpTdangerCoinsDto.getCoinsPremium()
									- prpTdangerCoinsDto.getMiddleCostFee();
							disFee += prpTdangerCoinsDto.getMiddleCostFee();
							dblBaseShare += prpTdangerCoinsDto.getCoinsRate();
						}
					}
				} else {
					// Without coinsurance rows, the unit counts at a 100 share with its amount and
					// its premium less DisFee.
					dblBaseShare = 100;
					dblBaseAmount = prpTdangerUnitDto.getAmount();
					dblBasePremium = prpTdangerUnitDto.getPremium();
					disFee = prpTdangerUnitDto.getDisFee();
					dblBasePremium -= disFee;
				}

				// 初始化
				m_dblRetenAmount = dblBaseAmount;
				m_dblRetenPremium = dblBasePremium;
				m_dblRetenShare = 100;
				
				m_dblMuchRetenAmount = dblBaseAmount;
				m_dblMuchRetenPremium = dblBasePremium;
				m_dblMuchRetenShare = 100;
				
				m_dblAppendRetentionAmount = dblBaseAmount;
				m_dblAppendRetentionPremium = dblBasePremium;
				m_dblAppendRetentionShare = 100;

				m_dblTreatyRetenShare = 0;
				m_dblTreatyRetenAmount = 0;
				m_dblTreatyRetenPremium = 0;

				serialNoShare = 1;
				serialNotrial = 1;

				// Deleting first clears rows from an earlier run for this unit, so the serial
				// numbers that restart at 1 do not meet old rows.
				deleteReinsTrialInfo(certiNo, intDangerNo, dbManager); // 删除该标的已经存在
																		// 的数据

				getPriority(prpTmainDto, prpTdangerUnitDto, dbManager); // 计算该单位的
																		// 各个合约临分
				appendRetention(prpTmainDto, prpTdangerUnitDto, dbManager); // 计算该单位的
																			// 累计自留额
			}
		}
	
		
	}

	/**
	 * 调用BLPrpall类，简单分出交易到重新计算
	 */
	public void simulateRepolicyByDangerNo(String certiNo, String certiType,
			PrpTdangerUnitDto prpTdangerUnitDto, DBManager dbManager)
			throws Exception {
		// Same sequence as the other overload, but for the single unit passed in, with
		// reconciliation not limited by the input-date cutoff. The main record is still loaded
		// from certiNo and certiType, and the trial runs only for certiType "T".
		int count = 0;
		double disFee = 0;
		double dblBaseAmount = 0;
		double dblBasePremium = 0;
		double dblBaseShare = 100;
		double dblRetValue = 0;
		double dblDangerRetValue = 0;
		int intDangerNo = 0;
		PrpTmainDto prpTmainDto = new PrpTmainDto();
		BLPrpallAction blPrpallAction = new BLPrpallAction();
		ArrayList dangerArrayList = new ArrayList();
		Collection dangerList = null;
		BLPrpTdangerCoinsAction blCoins = new BLPrpTdangerCoinsAction();
		Collection prpTdangerCoinsDtoList = null;
		Iterator iter = null;
		PrpTdangerCoinsDto prpTdangerCoinsDto = null;
		prpTmainDto = blPrpallAction.getPrpTmain(certiNo, certiType, dbManager);
		
		
		// 先check投保单和危险单位内容是否相符。
		Collection errorMessageList = getTDangerItemDifference(certiNo,
				prpTmainDto.getRiskCode(), dbManager);
		String ErrorMessage = "";
		PrpTdangerItemDto prpTdangerItemErrorDto = null;
		// The same switch rule and thresholds apply as in the other overload, and a gap above them
		// aborts before any trial row is deleted.
		if (errorMessageList.size() > 0) {
			// 投保明细与分析单不匹配情况的自动调整，开关配置
			BLUtiPlatConfigRuleFacade blUtiPlatConfigRuleFacade = new BLUtiPlatConfigRuleFacade();
			UtiPlatConfigRuleDto utiPlatConfigRuleDto = blUtiPlatConfigRuleFacade
					.findByPrimaryKey("undwrt", "DANGERITEMCHECK_SWITCH", 1);
			if (utiPlatConfigRuleDto == null
					|| utiPlatConfigRuleDto.getRule().indexOf(
							prpTmainDto.getRiskCode()) <= -1) {
				for (Iterator iterErrorMessage = errorMessageList.iterator(); iterErrorMessage
						.hasNext();) {
					prpTdangerItemErrorDto = (PrpTdangerItemDto) iterErrorMessage
							.next();
					if(Math.abs(prpTdangerItemErrorDto.getPremium()) > 2){
						ErrorMessage = "险别 "+prpTdangerItemErrorDto.getKindName()
						+ "的标的项目" + prpTdangerItemErrorDto.getItemDetailName()
						+ "的危险单位和投保单原标的项目保费误差过大，无法调差！";
						throw new Exception(ErrorMessage);
					}
					
					if(Math.abs(prpTdangerItemErrorDto.getDangerKindShare()) > 1){
						ErrorMessage = "险别 " + prpTdangerItemErrorDto.getKindName() + " 标的项目 "
								+ prpTdangerItemErrorDto.getItemDetailName() + " 危险单位险别总占比不等于100且误差比较大，无法调差！";
						throw new Exception(ErrorMessage);
					}
					
					adjustTDangerItemDifference(prpTdangerItemErrorDto, dbManager);
				}
			}
		}
				

		// For any certiType other than "T" the method ends after reconciliation.
		if (certiType.equals("T")) {
			dangerList = blPrpallAction.getDangerDetailList(certiNo, certiType,
					dbManager);
			dangerArrayList = new ArrayList(dangerList);
			count = dangerArrayList.size();
			// 只计算传入的危险单位
				serialNoShare = 0;
				serialNotrial = 0;

				initDangerReInfo();

				dblDangerRetValue = prpTdangerUnitDto.getRetentionValue();
				intDangerNo = prpTdangerUnitDto.getDangerNo();

				if (prpTdangerCoinsDtoList != null
						&& prpTdangerCoinsDtoList.size() > 0) {
					dblBaseShare = 0.00;
					iter = prpTdangerCoinsDtoList.iterator();

					while (iter.hasNext()) {
						prpTdangerCoinsDto = (PrpTdangerCoinsDto) iter.next();
						// 将本公司标记为 共保首席和共保非首席
						if (prpTdangerCoinsDto.getCoinsType().equals("1")
								|| prpTdangerCoinsDto.getCoinsType().equals("2")) {

							dblBaseAmount += prpTdangerCoinsDto
									.getCoinsAmount();

							dblBasePremium = dblBasePremium
									+ prpTdangerCoinsDto.getCoinsPremium()
									- prpTdangerCoinsDto.getMiddleCostFee();
							disFee += prpTdangerCoinsDto.getMiddleCostFee();
							dblBaseShare += prpTdangerCoinsDto.getCoinsRate();
						}
					}
				} else {
					dblBaseShare = 100;
					dblBaseAmount = prpTdangerUnitDto.getAmount();
					dblBasePremium = prpTdangerUnitDto.getPremium();
					disFee = prpTdangerUnitDto.getDisFee();
					dblBasePremium -= disFee;
				}

				// 初始化
				m_dblRetenAmount = dblBaseAmount;
				m_dblRetenPremium = dblBasePremium;
				m_dblRetenShare = 100;
				
				m_dblMuchRetenAmount = dblBaseAmount;
				m_dblMuchRetenPremium = dblBasePremium;
				m_dblMuchRetenShare = 100;
				
				m_dblAppendRetentionAmount = dblBaseAmount;
				m_dblAppendRetentionPremium = dblBasePremium;
				m_dblAppendRetentionShare = 100;

				m_dblTreatyRetenShare = 0;
				m_dblTreatyRetenAmount = 0;
				m_dblTreatyRetenPremium = 0;

				serialNoShare = 1;
				serialNotrial = 1;

				// The unit's old rows are deleted, then getPriority and appendRetention rebuild
				// them from the seeded figures.
				deleteReinsTrialInfo(certiNo, intDangerNo, dbManager); // 删除该标的已经存在
																		// 的数据

				getPriority(prpTmainDto, prpTdangerUnitDto, dbManager); // 计算该单位的
																		// 各个合约临分
				appendRetention(prpTmainDto, prpTdangerUnitDto, dbManager); // 计算该单位的
																			// 累计自留额
		}
	}

	/**
	 * 溢额合同成数分摊法
	 * @input PrpTmainDto prpTmainDto 承保信息
	 * @input PrpTdangerUnitDto prpTdangerUnitDto 保险险种信息
	 * @input String treatyNo 溢额合同号，传入用于snap查询条目文件信息
	 * @input String treatyType 合同类型，0 商业合同，1 基金合同
	 */

	public void CommixShare(PrpTmainDto prpTmainDto, PrpTdangerUnitDto prpTdangerUnitDto, String treatyNo, String treatyType,DBManager dbManager) throws Exception {
		// Combined quota and surplus cession. When the running retention already fits within the
		// converted retention value, it moves to the over-retention fields and the running figures
		// are zeroed before any treaty lookup. Otherwise the capacity is lines times retention,
		// scaled by shareholder, coinsurance and inward rates and capped. The quota rate of the
		// retention value is added to it, and what remains of the retention becomes the treaty
		// retention. The running retention drops by both parts.
		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
		DBFhRisk dbFhRisk = new DBFhRisk(dbManager);
		DBFhSection dbFhSection = new DBFhSection(dbManager);
		DBPrpTreinsShare dbPrpTreinsShare = new DBPrpTreinsShare(dbManager);
		DBPrpTreinstrial dbPrpTreinstrial = new DBPrpTreinstrial(dbManager);

		//snap数据
		FhRiskDto fhRiskDto = null;
		FhSectionDto fhSectionDto = null;

		//保险计划试算结果
		PrpTreinstrialDto prpTreinstrialDto = new PrpTreinstrialDto();
		//保险计划分保结果
		PrpTreinsShareDto prpTreinsShareDto = new PrpTreinsShareDto();

		BLPubRateAction blPubRateAction = new BLPubRateAction();

		FhTreatyDto fhTreatyDto = null;

		String strCondition = "";

		//溢额合同计算结果存储变量
		double dblOverReAmount = 0;      //分保金额
		double dblOverRePremium = 0;     //保费
		double dblOverShareRate = 0;     //分保比例
		double dblOverCommRate = 0;      //分保佣金比例
		double dblOverCommission = 0;    //分保佣金

		//险种自留额度
		double retentionValue = 0;
		String retCurrency = "";        //自留额源币种

		String riskCode = "";
		String currency = ""; 		
		double dblBaseAmount = 0;    	//基本保额
		double dblBasePremium = 0;
		double limitValue = 0;    	    //每风险单位限额限额
		double lines = 0;               //线数
		double treatyRetentionValue = 0; //临分，非比例等假设的合同自留额
		double coinsLimitRate = 0;       //共保限额比例

		double partLimitRate = 0;        //共保股东限额
		double inLimitRate = 0;          //共保转分限额
		
		int itemCount = 0;

		String itemKind = "";               //险别代码
		String exItemFlag = "";             //除外风险标记
		String sectionNo = "";              //成数分摊合同条目号
		double dblOverRetenAmount = 0;      //自留额保额
		double dblOverRetenPremium = 0;     //自留额保费
		double dblOverRetenShareRate = 0;          //自留额比例

		Collection riskIterator = new ArrayList();
		String proposalNo = "";        //投保单号
		String strUwYear = "";     //保单年度
		String treatyCurrency = "";   //成数合同的溢额源币种
		double exchRate = 0;          //汇率
		double dblQuotaReAmount = 0;      //成数合同的成数分出法分保金额
		double dblQuotaRePremium = 0;     //保费
		double dblQuotaShareRate = 0;     //分保比例


		BLPrpTdangerCoinsAction tdangerCoinsActionBL = new BLPrpTdangerCoinsAction();

		Collection prpTdangerCoinsDtoList = null;
		Iterator iterator = null;

		PrpTdangerCoinsDto prpTdangerCoinsDto = null;

		strUwYear = prpTmainDto.getStartDate().toString().substring(0, 4);

		currency = prpTdangerUnitDto.getCurrency();

		
		
		//计算基本保额、保费
		if (prpTdangerCoinsDtoList != null && prpTdangerCoinsDtoList.size() > 0) {
			iterator = prpTdangerCoinsDtoList.iterator();
			while (iterator.hasNext()) {
				prpTdangerCoinsDto = (PrpTdangerCoinsDto) iterator.next();
				if (prpTdangerCoinsDto.getCoinsType().equals("1")||prpTdangerCoinsDto.getCoinsType().equals("2")) {//主承保人和本家
					dblBaseAmount = dblBaseAmount + prpTdangerCoinsDto.getCoinsAmount();
					dblBasePremium = dblBasePremium + prpTdangerCoinsDto.getCoinsPremium()
							- prpTdangerCoinsDto.getMiddleCostFee();
				}
			}

		} else {
			// Without coinsurance rows, the base is the unit's amount and its premium less DisFee;
			// shares below are fractions of it.
			dblBaseAmount = prpTdangerUnitDto.getAmount();
			dblBasePremium = prpTdangerUnitDto.getPremium() - prpTdangerUnitDto.getDisFee();
		}

		//查询险种自留额
		retCurrency = prpTdangerUnitDto.getRetCurrency();
		retentionValue = prpTdangerUnitDto.getRetentionValue();//自留额
		proposalNo = prpTmainDto.getProposalNo();
		
		// The retention value is converted from RetCurrency at the start-date rate, with no
		// special case for a zero value.
		if (!retCurrency.equals(currency)) {//自留额源币种与现行币种不一致，则转换为现行币种的金额
			exchRate = blPubRateAction.getExchangeRate(dbManager, retCurrency, currency, prpTmainDto
					.getStartDate());

			retentionValue = Double.parseDouble(idecimalFormat.format(retentionValue	* exchRate));
		}
		//如果没有自留额，不做后续的合同条目计算

		if (retentionValue <= 0) {
			return;
		}
	
		// Example: running retention 800,000 within retention value 1,000,000. It becomes the
		// over-retention, the running figures become zero, and no row is written.
		if(m_dblRetenAmount<=retentionValue){
			//直接搬本进入下一层合同
			
			

			m_dblOverRetenAmount = m_dblRetenAmount;
			m_dblOverRetenPremium = m_dblRetenPremium;
			m_dblOverRetenShare = m_dblRetenShare;

			

			m_dblRetenAmount = 0;     
			m_dblRetenPremium = 0; 
			m_dblRetenShare = 0;   
			return;
		}

		//根据合同号获得合同内容
		fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);
		riskCode = prpTdangerUnitDto.getRiskCode();
		if(prpTdangerUnitDto.getZHflag().equals("1")){    //如果是综合险
			riskCode=prpTdangerUnitDto.getDumriskcode();
		}
		
		
		itemKind = prpTdangerUnitDto.getItemKind();
		dblOverCommRate = fhTreatyDto.getCommRate();//分保佣金比例取合同的佣金比例
		DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);
		
		String businessType = prpTdangerUnitDto.getBusinessType();

		ArrayList sectionList = new ArrayList();

		//如果险种没在合同里面，则跳过，进入第二层合同	
		strCondition = "treatyNo ='" + escapeQuotes(treatyNo) + "' and RiskCode = '" + escapeQuotes(riskCode) + "' and (businesstype = '"+ escapeQuotes(businessType) + "' or businesstype = '99' )";
		// Risk rows match the treaty, the risk code (Dumriskcode for combined units) and the
		// business type or "99"; the first row supplies the section.
		sectionList = (ArrayList) dbFhRisk.findByConditions(strCondition);

		if (sectionList.size() > 0) {
			
			fhRiskDto = (FhRiskDto) sectionList.get(0);
			sectionNo = fhRiskDto.getSectionNo();

			exItemFlag = prpTdangerUnitDto.getFlag();
			if (exItemFlag.length() > 0) {
				exItemFlag = exItemFlag.substring(0, 1);
			}
			// A first flag character of "0" excludes the unit, and nothing changes.
			if (exItemFlag.equals("0")) {
				return;
			}

			

			//冗余获得险种对应合同条目的相关数据
			fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo, sectionNo);
			// The section supplies the currency, limit, number of lines and the quota rate applied
			// to the retention value.
			treatyCurrency = fhSectionDto.getCurrency();
			limitValue = fhSectionDto.getLimitValue();
			lines = fhSectionDto.getLines();
			dblQuotaShareRate = fhSectionDto.getReinsureRate();

			//如果币别不同进行兑换
			if (!treatyCurrency.equals(currency)) {
				// Only the limit is converted at the start-date rate; lines and the quota rate are
				// unitless.
				exchRate = blPubRateAction.getExchangeRate(dbManager, treatyCurrency, 
						currency, prpTmainDto.getStartDate());

				limitValue = Double.parseDouble(idecimalFormat.format(limitValue* exchRate));
			}
			
			if(m_dblRetenAmount<=retentionValue){
				//直接搬本进入下一层合同
				return;
			}

			

			//判断投保单的是否是共保业务
			String coinsFlag = "";
			String shareHolderFlag = "";
			String businessFlag = "";
			
			coinsFlag = prpTmainDto.getCoinsFlag();
			shareHolderFlag = prpTmainDto.getShareHolderFlag();
			businessFlag = prpTmainDto.getBusinessFlag();
			
			//共保股东、共保、转分限额比例
			partLimitRate = fhTreatyDto.getPartLimitRate();
			coinsLimitRate = fhTreatyDto.getCoinsLimitRate();
			inLimitRate = fhTreatyDto.getInLimitRate();
			
			PrpTreinsCededDto prpTreinsCededDto = new PrpTreinsCededDto();
			DBPrpTreinsCeded dbprpTreinsCeded = new DBPrpTreinsCeded(dbManager);
			prpTreinsCededDto =dbprpTreinsCeded.findByPrimaryKey(prpTmainDto.getProposalNo());  
			
			// A PrpTreinsCeded OfferedLine larger than the treaty's InLimitRate replaces it for
			// inward business.
			if(prpTreinsCededDto != null) {
				double outShareRate =prpTreinsCededDto.getOfferedLine() ;
				if(outShareRate > inLimitRate)	{
					inLimitRate = outShareRate;
				}
			}

			
			
			//共保按照共保限额比例折算限额,共保业务按照共保限额比例折算自留额
			
			dblOverReAmount = Double.parseDouble(idecimalFormat.format(retentionValue*lines));
			//共保业务按照股东限额或者共保限额折算限额

			//股东的共保
			if(shareHolderFlag.equals("1")){
				// For shareholder business both capacity and limit are scaled by PartLimitRate,
				// and again by CoinsLimitRate when coinsFlag is "2". Example: capacity 5,000,000
				// and limit 4,000,000 with rates 60 and 50 become 1,500,000 and 1,200,000.
				dblOverReAmount =  Double.parseDouble(idecimalFormat.format((dblOverReAmount*partLimitRate)/100));

				limitValue = Double.parseDouble(idecimalFormat.format((limitValue*partLimitRate)/100));
				
				//股东中的本司共保再折1
				if(coinsFlag.equals("2")){//公司的共保
					dblOverReAmount =  Double.parseDouble(idecimalFormat.format((dblOverReAmount*coinsLimitRate)/100));

					limitValue = Double.parseDouble(idecimalFormat.format((limitValue *coinsLimitRate)/100));
				}
				
			}else{
				//单本司业务，按共保限额折算
				if(coinsFlag.equals("2") || coinsFlag.equals("1")){//公司的共保
					// For non-shareholder business, coinsFlag "1" or "2" scales both by
					// CoinsLimitRate alone.
					dblOverReAmount =  Double.parseDouble(idecimalFormat.format((dblOverReAmount*coinsLimitRate)/100));
					limitValue = Double.parseDouble(idecimalFormat.format((limitValue*coinsLimitRate)/100));
				}
			}
			
			/*
			 * 如果是转分业务，按转分限额折算限额。
			 * */
			if(prpTmainDto.getBusinessFlag().equals("1")){
				// Inward business (BusinessFlag "1") scales both again by the possibly raised
				// InLimitRate.
				dblOverReAmount =  Double.parseDouble(idecimalFormat.format((dblOverReAmount*inLimitRate)/100));

				limitValue = Double.parseDouble(idecimalFormat.format((limitValue*inLimitRate)/100));
			} 

			
			//判断溢额分出金额是否大于限额，如果大于限额，则取限额

			if (dblOverReAmount > limitValue) {
			
				// The capacity is capped by the scaled limit, and then below by the excess of the
				// running retention over the retention value.
				dblOverReAmount = limitValue;
			}


			//判断溢额分出金额是否大于上一层剩余金额
			if(dblOverReAmount>(m_dblRetenAmount-retentionValue ) ){				
				dblOverReAmount = m_dblRetenAmount-retentionValue;
			}


			//成数部分按自留额计算
			dblQuotaReAmount = Double.parseDouble(idecimalFormat.format((retentionValue * dblQuotaShareRate)/100));
			
			dblOverReAmount += dblQuotaReAmount;			
			
			dblOverShareRate  = Double.parseDouble(idecimalFormatSix.format((dblOverReAmount/dblBaseAmount)*100));
			dblOverRePremium = Double.parseDouble(idecimalFormat.format((dblBasePremium* dblOverShareRate) / 100));
			dblOverCommission = Double.parseDouble(idecimalFormat.format((dblOverRePremium * dblOverCommRate) / 100));
					

			// 以下代码为保存自留额。
			retentionValue = retentionValue - dblQuotaReAmount;
			dblOverRetenShareRate = Double.parseDouble(idecimalFormatSix.format((retentionValue/dblBaseAmount)*100));
			dblOverRetenAmount = retentionValue;
			dblOverRetenPremium = Double.parseDouble(idecimalFormat.format((dblBasePremium * dblOverRetenShareRate)/ 100));

			m_dblTreatyRetenAmount = retentionValue;
			m_dblTreatyRetenPremium = dblOverRetenPremium;
			m_dblTreatyRetenShare = dblOverRetenShareRate;


			//保存系数分摊合同主险（每个险词）的分保信息
			prpTreinsShareDto = new PrpTreinsShareDto();

			prpTreinsShareDto.setProposalNo(proposalNo);
			prpTreinsShareDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
			//记录序号自增
			prpTreinsShareDto.setSerialNo(serialNoShare++);

			// The reins mode is "2" plus the treaty type; one share row and one trial row carry
			// the combined quota and surplus figures.
			prpTreinsShareDto.setReinsMode("2"+treatyType);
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
			prpTreinsShareDto.setFlag("00");


			//保存计算试算结果（summary著用）prptreinstrial 
			prpTreinstrialDto = new PrpTreinstrialDto();

			prpTreinstrialDto.setProposalNo(proposalNo);
			prpTreinstrialDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
			//记录序号自增
			prpTreinstrialDto.setSerialNo(serialNotrial++);
			prpTreinstrialDto.setDangerDesc(prpTdangerUnitDto.getDangerDesc());

			prpTreinstrialDto.setReinsMode("2"+treatyType);
			prpTreinstrialDto.setTreatyNo(treatyNo);
			prpTreinstrialDto.setSectionNo(sectionNo);
			prpTreinstrialDto.setShareRate(dblOverShareRate);
			prpTreinstrialDto.setCurrency(currency);
			prpTreinstrialDto.setAmount(dblOverReAmount);
			prpTreinstrialDto.setPremium(dblOverRePremium);
			prpTreinstrialDto.setCommission(dblOverCommission);
			prpTreinstrialDto.setFlag("00");


			dbPrpTreinstrial.insert(prpTreinstrialDto);
			dbPrpTreinsShare.insert(prpTreinsShareDto);
		
			//计算剩余金额，保费
			m_dblRetenAmount =  m_dblRetenAmount -dblOverReAmount-dblOverRetenAmount;
			m_dblRetenPremium = m_dblRetenPremium -dblOverRePremium-dblOverRetenPremium;
			m_dblRetenShare = m_dblRetenShare -dblOverShareRate-dblOverRetenShareRate;

			

		} else {

			return;
		}

	
		
	}

	
	
	// For each item kind of a proposal, compares the PrpTitemKind premium with the sum of
	// PrpTdangerItem premiums of that serial number, and the summed danger-kind shares with 100.
	// The danger-item side is negated and unioned with the item-kind side, so each grouped sum is
	// item-kind minus danger-item. Only kinds with a non-zero gap come back. Example: premium
	// 1,000.00 against danger items totalling 999.50 with shares 60 and 39.9 gives gaps of 0.5 and
	// 0.1.
	public Collection getTDangerItemDifference(String proposalno,String riskCode,DBManager dbManager)  throws Exception{
		//险别主从金额和保费的差异数据 itemkindno 次险别号
		//col1        col2         col3
		//itemkindno  sumpremium   dangerkindshare
		
		//投保单号中的单引号转义后再拼入SQL
		String escapedProposalNo = proposalno == null ? null : proposalno.replace("'", "''");
		 
		// The proposal number, quote-doubled, appears twice in the query: once for each side of
		// the union.
		String checkSql=" select kk.itemkindno, kk.sumpremium, kk.dangerkindshare " +
				" from (select k.itemkindno," +
				"        sum(k.premium) as sumpremium," +
				"        sum(k.dangerkindshare) as dangerkindshare" +
				"   from (select m.serialno as itemkindno," +
				"                -sum(m.premium) as premium," +
				"                -sum(m.dangerkindshare) as dangerkindshare" +
				"           from prptdangeritem m" +
				"          where m.proposalno = '" + escapedProposalNo + "'" +
				"          group by m.serialno" +
				"         union all" +
				"         select t.itemkindno as itemkindno," +
				"                sum(t.premium) as sumpremium," +
				"                100 as dangerkindshare" +
				"           from prptitemkind t" +
				"          where t.proposalno = '" + escapedProposalNo + "'" +
				"          group by t.itemkindno) k" +
				"  group by k.itemkindno) kk" +
				" where  kk.sumpremium != 0 or kk.dangerkindshare != 0" ;
				

			
		// The query runs on the caller's DBManager. Each row becomes a PrpTdangerItemDto whose
		// SerialNo is the item kind, Premium the premium gap and DangerKindShare the share gap;
		// proposal and risk code come from the arguments.
		ResultSet resultSet = dbManager.executeQuery(checkSql);
		Collection arrayList = new ArrayList() ;
		PrpTdangerItemDto prpTdangerItemErrorDto= null;

		while (resultSet.next()) {
			prpTdangerItemErrorDto = new PrpTdangerItemDto();
			prpTdangerItemErrorDto.setProposalNo(proposalno);
			prpTdangerItemErrorDto.setRiskCode(riskCode);
			prpTdangerItemErrorDto.setSerialNo(dbManager.getInt(resultSet,1)); //次险别号
			prpTdangerItemErrorDto.setPremium(dbManager.getDouble(resultSet,2)); //与总保单的差异
			prpTdangerItemErrorDto.setDangerKindShare(dbManager.getDouble(resultSet,3)); //差异
			arrayList.add(prpTdangerItemErrorDto);
		}
		return arrayList;

	}
	
	// Writes one item kind's gaps into the data. The PrpTdangerItem row of that serial number with
	// the highest danger number gets both the premium and the share gap added, and the danger unit
	// with that same number gets the premium gap. Continuing the earlier example, 0.5 and 0.1 go
	// onto that item and 0.5 onto its unit. Either update touching no row throws.
	public void adjustTDangerItemDifference(PrpTdangerItemDto prpTdangerItemErrorDto,DBManager dbManager)  throws Exception{
		
		//投保单号中的单引号转义后再拼入SQL
		String proposalNo = prpTdangerItemErrorDto.getProposalNo();
		String escapedProposalNo = proposalNo == null ? null : proposalNo.replace("'", "''");

		//1 update 危险单位次险别
		String adjustItemSql=" update prptdangeritem m" +
		" set m.premium  = m.premium + " + prpTdangerItemErrorDto.getPremium() + "," +

		   " m.dangerkindshare = m.dangerkindshare + " + prpTdangerItemErrorDto.getDangerKindShare() +
		" where m.proposalno = '" + escapedProposalNo + "'" +
		"  and m.serialno= " + prpTdangerItemErrorDto.getSerialNo() + " and m.dangerno in" +
		" (select max(m.dangerno)" +
		"   from prptdangeritem m" +
		"  where m.proposalno = '" + escapedProposalNo + "'" +
		"  and m.serialno= " + prpTdangerItemErrorDto.getSerialNo() + ")";
		

		// Zero affected rows means no danger item exists for that serial number, and the
		// adjustment stops before the unit update.
		int adjustItemSize = dbManager.executeUpdate(adjustItemSql);
		if (adjustItemSize<=0) {
			throw new Exception("危险单位标的数据调差出险错误！");

		}

		//2 upadte 危险单位 
		String adjustUnitSql=" update prptdangerunit t set t.premium = t.premium + " + prpTdangerItemErrorDto.getPremium() +
		" where t.proposalno = '" + escapedProposalNo + "'" +
		"  and t.dangerno in" +
		"      (select max(m.dangerno)" +
		"         from prptdangeritem m" +
		"        where m.proposalno = '" + escapedProposalNo + "'" +
		"  and m.serialno= " + prpTdangerItemErrorDto.getSerialNo() + ")";

		// The unit update looks up the same highest danger number through PrpTdangerItem, so it
		// targets the unit whose item was just adjusted.
		int adjustUnitSize = dbManager.executeUpdate(adjustUnitSql);
		if (adjustUnitSize<=0) {
			throw new Exception("危险单位数据调差出险错误！");

		}
	}
	
	/**
	 * 单引号转义后再拼入SQL条件
	 */
	private static String escapeQuotes(String value) {
		// Doubles single quotes for the commix risk condition; null is returned unchanged.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * 所有合同分完后的保险信息重新初始化
	 */
	public void initDangerReInfo(){
		//----------溢额合同使用----------//

		m_dblOverRetenAmount = 0;    //自留额保额保费
		// Resets per-unit state between danger units. Over-retention becomes zero, both
		// first-entry flags become true, much-over and much retention become amount 0 with share
		// 100, the accumulated surplus and whole-capacity figures become zero, and the append
		// totals become zero. It leaves the running retention, the treaty-retention fields and the
		// serial counters alone; simulateRepolicyByDangerNo sets those around this call.
		m_dblOverRetenPremium = 0;
		m_dblOverRetenShare = 0;

		firstEnterOverShare = true;     //记录是否刚刚进入第一层溢额合同
		firstEnterQuotaShare = true;    //记录是否刚刚进入第一层成数合同

		//----------超赔分摊合同使用----------//
		m_dblMuchOverRetenAmount = 0;    //自留额保额保费
		m_dblMuchOverRetenPremium = 0;
		m_dblMuchOverRetenShare = 100;   //自留比例

		m_dblMuchRetenAmount = 0;     //各段保额保费的处理字段
		m_dblMuchRetenPremium = 0; 
		m_dblMuchRetenShare = 100;   //自留比例

		m_dblAddOverReAmount = 0;     //待分保保额，需要先分第一层层赔付限额，一层填满下一层才会分到。
		m_dblAddOverRePremium = 0; 
		m_dblAddOverShareRate = 0;    //赔付比例

		m_dblMuchAllOverReAmount = 0;     //溢额分到的保额
		m_dblMuchAllOverRePremium = 0;    //填满溢额的保费
		m_dblMuchAllOverShareRate = 0;    //赔付比例

		m_dblAppendRetentionAmount = 0;     //本次预分保划转时之前超额再保时溢出的自留额保额
		m_dblAppendRetentionPremium = 0;    //保费

		m_dblAppendRetentionShare = 0;    //自留比例
	}
}
