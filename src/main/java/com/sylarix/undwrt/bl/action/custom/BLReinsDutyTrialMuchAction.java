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

public class BLReinsDutyTrialMuchAction 
{
	private static final Log logger = LogFactory.getLog(BLReinsDutyTrialAction.class);
	
	DecimalFormat idecimalFormat = new DecimalFormat("0.00");
	DecimalFormat idecimalFormatSix = new DecimalFormat("0.000000");
	//自留额最终值
	double m_dblRetenAmount = 0d;															
	double m_dblRetenLimitAmount = 0d;														
	double m_dblRetenPremium = 0d;															
	/**
	 * Share fields are percentages, so 100 means the whole amount.
	 */
	double m_dblRetenShare = 100d;													
	//合约自留额
	double m_dblTreatyRetenAmount = 0d;														
	double m_dblTreatyRetenLimitAmount = 0d;														
	double m_dblTreatyRetenPremium = 0d;
	double m_dblTreatyRetenShare = 0d;
	
	//赔偿限额溢额分保自留额
	double m_dblOverRetenAmount = 0d;														
	double m_dblOverRetenLimitAmount = 0d;														
	double m_dblOverRetenPremium = 0d;														
	double m_dblOverRetenShare = 0d;														
	
	//补充自留额
	double m_dblAppendAmount = 0d;															
	double m_dblAppendPremium = 0d;															
	double m_dblAppendShare = 0d;															
	int serialNoShare = 0;																	
	int serialNotrial = 0;																	
	
	
	boolean firstEnterOverShare = true;
	boolean firstEnterQuotaShare = true;
	
	//赔偿限额溢额层剩余限额
	double m_dblMuchOverRetenLimitAmount = 0d;												
	double m_dblMuchOverRetenAmount = 0d;													
	double m_dblMuchOverRetenPremium = 0d;													
	/**
	 * Starts at a 100 percent share; treatyRetention takes its amounts from this group.
	 */
	double m_dblMuchOverRetenShare = 100d;												
	
	//赔偿限额自留额剩余限额
	double m_dblMuchRetenLimitAmount = 0d;												
	double m_dblMuchRetenAmount = 0d;													
	double m_dblMuchRetenPremium = 0d;													
	double m_dblMuchRetenShare = 100d;												
	
	//赔偿限额溢额分保已经分入的限额
	double m_dblAddOverReLimitAmount = 0d;													
	double m_dblAddOverReAmount = 0d;														
	double m_dblAddOverRePremium = 0d;														
	double m_dblAddOverShareRate = 0d;														
	
	//赔偿限额所有溢额分保剩余限额(按顺序分入各溢额分保后，最后一层没有分入的剩余比例)
	double m_dblMuchAllOverReLimitAmount = 0d;
	double m_dblMuchAllOverReAmount = 0d;
	double m_dblMuchAllOverRePremium = 0d;
	double m_dblMuchAllOverShareRate = 0d;
	
	//保单相同时的赔偿限额
	double m_dblAppendRetentionLimitAmount = 0d;
	double m_dblAppendRetentionAmount = 0d;
	double m_dblAppendRetentionPremium = 0d;
	double m_dblAppendRetentionShare = 0d;
	
	public void getPriority(PrpTmainDto prpTmainDto,
			PrpTdangerUnitDto prpTdangerUnitDto, DBManager dbManager)
			throws Exception {

		ArrayList result = new ArrayList();
		new DBFhPriority(dbManager);
		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
		// The underwriting year is the first four characters of the start date; if no treaty is
		// valid for that year, the current year is used instead.
		String strUwYear = prpTmainDto.getStartDate().toString().substring(0, 4);// 分保年度
                if (!new BLReinsAction().ifTreatyValid(strUwYear, dbManager)) {
            strUwYear = String.valueOf(DateTime.current().getYear());
        }
		String treatyNo = "";
		String treatyType = "";
		FhPriorityDto fhPriorityDto = null;
		FhTreatyDto fhTreatyDto = null;
		String riskCode = prpTdangerUnitDto.getRiskCode();
        // Units with ZHflag "1" are matched to treaties by their dumriskcode rather than their own
        // risk code.
        if (prpTdangerUnitDto.getZHflag().equals("1")) {
            riskCode = prpTdangerUnitDto.getDumriskcode();
        }
        //按【保单起期】计算分入哪个分保合约
        result = (ArrayList) new BLReinsAction().getValidTreatyAll(prpTmainDto.getStartDate().toString(), strUwYear, prpTmainDto.getComCode(), riskCode, "", dbManager);

		// At least one priority entry is required; an empty list stops the trial with an error
		// naming the year.
		if (result.size() < 1) {
			throw new Exception("请设置" + strUwYear + "的分保合约优先级顺序信息");
		}
		
		//提前确定当前保单的一揽子保单最晚的终保日期
		String maxDate = new BLReinsAction().getMaxValidDatePolicy(prpTmainDto.getUnderWriteEndDate(),prpTmainDto.getStartDate());
		// Treaties are handled in the order the priority list returns them; each handler works on
		// shared fields, so changing the order changes how much is left for later treaties.
		for (int i = 0; i < result.size(); i++) {
			fhPriorityDto = (FhPriorityDto) result.get(i);
			fhTreatyDto = (FhTreatyDto) dbFhTreaty
					.findByPrimaryKey(fhPriorityDto.getTreatyNo());
			if (fhTreatyDto == null) {
				throw new Exception("没有相应的合约信息，请先设置"
						+ fhPriorityDto.getTreatyNo() + "相应的合约信息");
			}
			String cleanDate = "";
			// A treaty is used when its state flag is "4", or it has no clean start date, or that
			// date is not earlier than maxDate; both dates are compared as integers, so a
			// non-numeric value throws NumberFormatException.
			if ("4".equals(fhTreatyDto.getStateFlag()) || ((cleanDate = fhTreatyDto.getCleanStartDate()) == null || "".equals(cleanDate) || (Integer.parseInt(cleanDate) - Integer.parseInt(maxDate) >= 0))) {
				treatyNo = fhTreatyDto.getTreatyNo();
				treatyType = fhTreatyDto.getTreatyType();
				boolean reinsCeded = true;
				PrpTreinsCededDto prpTreinsCededDto = new PrpTreinsCededDto();
				DBPrpTreinsCeded dbPrpTreinsCeded = new DBPrpTreinsCeded(
						dbManager);
				prpTreinsCededDto = (PrpTreinsCededDto) dbPrpTreinsCeded
						.findByPrimaryKey(prpTmainDto.getProposalNo());
				if (prpTreinsCededDto != null) {
					String reinsCededType = prpTreinsCededDto
							.getReinsCededType();
					// A ceded record with type "1" forces treaty type "81", so the unit goes to
					// retention instead of the treaty's own type; with no ceded record the treaty
					// type stands.
					if (reinsCededType.equals("1")) {
						reinsCeded = false;
					}
					if (reinsCeded) {
						treatyType = fhTreatyDto.getTreatyType();
					} else {
						treatyType = "81"; // no reins
					}
				}

				// Treaty types outside 21, 31, 61, 81, 91 and 92 fall through the switch and
				// nothing is written for that treaty.
				switch (Integer.parseInt(treatyType)) {
				case 21:// 赔偿限额溢额分保（XOL） Excess of Loss ,也写成：XOL
					OverShare(prpTmainDto, prpTdangerUnitDto,
							treatyNo, treatyType, dbManager);
					break;
				case 31:// 赔偿限额配额分保 （Q/SHARE）
					QuotaShare(prpTmainDto, prpTdangerUnitDto,
							treatyNo, treatyType, dbManager);
					break;
				case 61: // 协议分保（Agreement）
					AgreementShare(prpTdangerUnitDto, treatyNo,
							treatyType, dbManager);
					break;
				case 81:// 自留(corporate)
					 treatyRetention(prpTmainDto, prpTdangerUnitDto, dbManager);
					break;
				case 91:// 临时分保（FAC）
					Facultative( prpTmainDto, prpTdangerUnitDto,
							treatyNo, treatyType, dbManager);
					break;
				case 92:// 特殊业务（SP）
					SpecialShare(prpTmainDto, prpTdangerUnitDto,
							treatyNo, treatyType, dbManager);
					break;
				}
			}
		}
	}

	/**
	 * Writes the retention rows from whatever is left in the m_dblMuchOver* fields after earlier
	 * treaties ran, so it must run after them in the priority loop.
	 */
	public void treatyRetention(PrpTmainDto prpTmainDto,
			PrpTdangerUnitDto prpTdangerUnitDto, DBManager dbManager)
			throws Exception {
		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
		new DBFhRisk(dbManager);
		new DBFhSection(dbManager);
		DBPrpTreinsShare dbPrpTreinsShare = new DBPrpTreinsShare(dbManager);
		DBPrpTreinstrial dbPrpTreinstrial = new DBPrpTreinstrial(dbManager);
		FhRiskDto fhRiskDto = null;
		FhSectionDto fhSectionDto = null;
		PrpTreinstrialDto prpTreinstrialDto = new PrpTreinstrialDto();
		PrpTreinsShareDto prpTreinsShareDto = new PrpTreinsShareDto();
		FhTreatyDto fhTreatyDto = null;
		String strCondition = "";
		String strUwYear = "";
		String treatyNo = "";
		String treatyType = "";
		String currency = "";
		String proposalNo = "";
		ArrayList result = new ArrayList();
		double dblTreatyRetenLimitAmount = 0d;
		double dblTreatyRetenAmount = 0d;
		double dblTreatyRetenPremium = 0d;
		double dblTreatyRetenShare = 0d;

		// 赔偿限额自留额最大保险赔偿额
		dblTreatyRetenLimitAmount = m_dblMuchOverRetenLimitAmount;
		dblTreatyRetenAmount = m_dblMuchOverRetenAmount;
		dblTreatyRetenPremium = m_dblMuchOverRetenPremium;
		dblTreatyRetenShare = m_dblMuchOverRetenShare;
		
		// The appended retention fields are reduced before the zero check, so they drop even when
		// no retention row is written. Share is rounded to 6 places, money to 2.
		m_dblAppendRetentionLimitAmount -= Str.round(dblTreatyRetenLimitAmount, 2);
		m_dblAppendRetentionAmount -= Str.round(dblTreatyRetenAmount, 2);
		m_dblAppendRetentionPremium -= Str.round(dblTreatyRetenPremium, 2);
		m_dblAppendRetentionShare -= Str.round(dblTreatyRetenShare, 6);
		// 如果没有自留额就意味着前面已经分掉了，不作处理
		if (dblTreatyRetenLimitAmount == 0d) {
			return;
		}

		prpTreinstrialDto = new PrpTreinstrialDto();
		prpTreinsShareDto = new PrpTreinsShareDto();
		strUwYear = prpTmainDto.getStartDate().toString().substring(0, 4);
		currency = prpTdangerUnitDto.getCurrency();
		proposalNo = prpTmainDto.getProposalNo();
                if (!new BLReinsAction().ifTreatyValid(strUwYear, dbManager)) {
            strUwYear = String.valueOf(DateTime.current().getYear());
        }
		String startDate = prpTmainDto.getStartDate().toString();
		// Only a retention treaty with state flag "4" whose date range covers the start date
		// qualifies; the date is placed straight into the SQL text.
		strCondition = " TreatyType = '81' AND stateFlag = '4' "
				+ " and  SYLARIX_to_date('" + startDate
				+ "','yyyy-mm-dd') >=startdate "
				+ "and SYLARIX_to_date('" + startDate
				+ "','yyyy-mm-dd')<= enddate ";

		result = (ArrayList) dbFhTreaty.findByConditions(strCondition);
		// If no retention treaty matches, nothing is written. If several match, only the first is
		// used.
		if (result.size() > 0) {
			fhTreatyDto = (FhTreatyDto) result.get(0);
			treatyNo = fhTreatyDto.getTreatyNo();
			treatyType = fhTreatyDto.getTreatyType();
			prpTreinstrialDto.setProposalNo(proposalNo);
			prpTreinstrialDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
			// The serial counters are instance fields that rise by one per row written, so reusing
			// one instance keeps numbering across calls.
			prpTreinstrialDto.setSerialNo(serialNotrial++);
			prpTreinstrialDto.setDangerDesc(prpTdangerUnitDto.getDangerDesc());
			// Reins mode is "1" followed by the treaty type, for example "181" for retention.
			prpTreinstrialDto.setReinsMode("1" + treatyType);
			prpTreinstrialDto.setTreatyNo(treatyNo);
			prpTreinstrialDto.setSectionNo("");
			prpTreinstrialDto.setShareRate(dblTreatyRetenShare);
			prpTreinstrialDto.setCurrency(currency);
			prpTreinstrialDto.setAmount(dblTreatyRetenAmount);
			prpTreinstrialDto.setLimitAmount(dblTreatyRetenLimitAmount);
			prpTreinstrialDto.setPremium(dblTreatyRetenPremium);
			prpTreinstrialDto.setCommission(0d);
			// Flag values: 00 normal, 01 reverse endorsement, 02 forward endorsement.
			prpTreinstrialDto.setFlag("00");// 生效标示（00正常，01逆批单，02正批单）

			prpTreinsShareDto.setProposalNo(proposalNo);
			prpTreinsShareDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
			prpTreinsShareDto.setSerialNo(serialNoShare++);
			prpTreinsShareDto.setReinsMode("1" + treatyType);
			prpTreinsShareDto.setTreatyNo(treatyNo);
			prpTreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
			prpTreinsShareDto.setSectionNo("");
			prpTreinsShareDto.setReinsType("");
			prpTreinsShareDto.setReinsCode("");
			prpTreinsShareDto.setReinsName("");
			prpTreinsShareDto.setFReinsCode("");
			prpTreinsShareDto.setFReinsName("");
			prpTreinsShareDto.setShareRate(dblTreatyRetenShare);
			prpTreinsShareDto.setCurrency(currency);
			prpTreinsShareDto.setAmount(dblTreatyRetenAmount);
			prpTreinsShareDto.setLimitAmount(dblTreatyRetenLimitAmount);
			prpTreinsShareDto.setPremium(dblTreatyRetenPremium);
			prpTreinsShareDto.setCommRate(0d);
			prpTreinsShareDto.setCommission(0d);
			prpTreinsShareDto.setCurrencyFlag("0");
			prpTreinsShareDto.setRemarks("");
			prpTreinsShareDto.setFlag("00");

			// The trial row is inserted first and the share row second; both use the same amounts
			// and share rate.
			dbPrpTreinstrial.insert(prpTreinstrialDto);
			dbPrpTreinsShare.insert(prpTreinsShareDto);
		}
	}

	

}
