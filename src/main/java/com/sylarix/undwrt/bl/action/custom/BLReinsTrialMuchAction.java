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

public class BLReinsTrialMuchAction {
	private static final Log logger = LogFactory
			.getLog(BLReinsTrialAction.class);
	
	DecimalFormat idecimalFormat = new DecimalFormat("0.00");// 保留2位小数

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
		new DBFhPriority(dbManager);
		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
		// 取起保年度，如果该年度合约未启用，取当前年度
		String strUwYear = prpTmainDto.getStartDate().toString().substring(0, 4);
		// When the start-date year has no enabled treaties, the current year is used for the
		// lookup and for the error text below.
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
			// With ZHflag "1" the treaty lookup uses the dumriskcode in place of the risk code.
			// getZHflag() must not be null, or equals throws.
			riskCode = prpTdangerUnitDto.getDumriskcode();
		}
		//根据责任、保单起保时间、机构和业务类型挑选合约
		result = (ArrayList)new BLReinsAction().getValidTreatyAll(prpTmainDto.getStartDate().toString(), strUwYear,
				prpTmainDto.getComCode(), riskCode, prpTdangerUnitDto.getBusinessType(),dbManager);
		// An empty treaty list means no priority is set for that year, and the whole trial stops
		// with an error.
		if (result.size() < 1) {
			throw new Exception("请设置" + strUwYear + "的分保合约优先级顺序信息");
		}

		// maxDate is compared as an integer with the treaty clean start date below, so both must
		// be plain digit strings such as 20240101; a date with separators makes Integer.parseInt
		// throw.
		String maxDate = new BLReinsAction().getMaxValidDatePolicy(prpTmainDto.getUnderWriteEndDate(), prpTmainDto.getStartDate());
		
		// 循环合约
		for (int i = 0; i < result.size(); i++) {
			fhPriorityDto = (FhPriorityDto) result.get(i);
			// 获取合约信息，如果不存在相应的合约，抛出异常
			fhTreatyDto = dbFhTreaty.findByPrimaryKey(fhPriorityDto
					.getTreatyNo());
			// Every priority row must name an existing treaty; a missing one aborts the trial, and
			// rows already processed keep their effects.
			if (fhTreatyDto == null) {
				throw new Exception("没有相应的合约信息，请先设置"
						+ fhPriorityDto.getTreatyNo() + "相应的合约信息");
			}
			
			String cleanDate;
			// 状态标志为4的合约不判断清单开始日期
			if(!"4".equals(fhTreatyDto.getStateFlag())){
				//清单开始日期为空表示下面所有的清单都有效
				//清单开始日期早于最大有效日期时跳过该合约
				if((cleanDate = fhTreatyDto.getCleanStartDate()) != null && !"".equals(cleanDate)){
					// A treaty whose clean start date is earlier than maxDate is skipped, e.g.
					// 20230101 - 20240101 < 0. An empty or null clean start date keeps the treaty.
					if((Integer.parseInt(cleanDate) - Integer.parseInt(maxDate)) < 0){
						continue;
					}
				}
			}
			// 分保合约号
			treatyNo = fhTreatyDto.getTreatyNo();
			// 分保合约类型
			treatyType = fhTreatyDto.getTreatyType();
			boolean reinsCeded = true;//默认按合约分保
			PrpTreinsCededDto prpTreinsCededDto = new PrpTreinsCededDto();
			DBPrpTreinsCeded dbPrpTreinsCeded = new DBPrpTreinsCeded(dbManager);
			// The ceded setting is read by proposal number on every loop pass; when it exists with
			// type "1", every treaty from the priority list is handled as case 81.
			prpTreinsCededDto = dbPrpTreinsCeded.findByPrimaryKey(prpTmainDto.getProposalNo());
			//分保类型标志
			if(prpTreinsCededDto!=null){
			String reinsCededType = prpTreinsCededDto.getReinsCededType();
			// getReinsCededType() is called without a null check, so a ceded record with no type
			// throws here.
			if(reinsCededType.equals("1")){
				reinsCeded = false;
			}
			// 分保类型为1时直接按自留处理
			if(reinsCeded){
				treatyType = fhTreatyDto.getTreatyType();
			}else{
				treatyType = "81";
			}
			}
			

			// 根据优先级，确定相应的合约处理方法
			switch (Integer.parseInt(treatyType)) {
			case 11:
				// 法定分保方法
				legalShare(prpTdangerUnitDto, treatyNo, treatyType, dbManager);
				break;
			case 21:
				// 超额分保方法
				OverShare(prpTmainDto, prpTdangerUnitDto, treatyNo, treatyType,
						dbManager);
				break;
			case 31:
				// 成数分保方法
				if(prpTmainDto.getRiskCode().equals("1903")){
					//险种1903的成数分保特殊处理
					QuotaShareFor1903(prpTmainDto, prpTdangerUnitDto, treatyNo, treatyType,dbManager);
				}else{
					QuotaShare(prpTmainDto, prpTdangerUnitDto, treatyNo,treatyType, dbManager);
				}
				break;
			case 41:
				// 预约分保方法
				openCover(prpTmainDto, prpTdangerUnitDto, treatyNo, treatyType,
						dbManager);
				break;
			case 51:
				// 成数溢额分保方法
				CommixShare(prpTmainDto, prpTdangerUnitDto, treatyNo,
						treatyType, dbManager);
				break;
			case 61:
				//协议分保
				AgreementShare(prpTdangerUnitDto, treatyNo, treatyType,dbManager);
				break;
			case 81:
				//合约缺省，直接自留
				treatyRetention(prpTmainDto,prpTdangerUnitDto,dbManager);
				break;
			case 91:
				// 临时分保方法
				Facultative(prpTmainDto, prpTdangerUnitDto, treatyNo,
						treatyType, dbManager);
				break;
			case 92:
				// 特殊分保方法
				SpecialShare(prpTmainDto, prpTdangerUnitDto, treatyNo, treatyType,
						dbManager);
				break;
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
		
		// The amounts come from the m_dblMuchOverReten* fields, not from m_dblTreatyReten*; those
		// fields start at 0, 0 and 100 and are filled by other code before this runs.
		dblTreatyRetenAmount = m_dblMuchOverRetenAmount;
		dblTreatyRetenPremium = m_dblMuchOverRetenPremium;
		dblTreatyRetenShare = m_dblMuchOverRetenShare;
		// The append retention totals are reduced by the rounded retention before the zero check,
		// so they go down even when nothing is written below. Amount and premium round to 2
		// places, the share to 6.
		m_dblAppendRetentionAmount -= Str.round(dblTreatyRetenAmount, 2);
		m_dblAppendRetentionPremium -= Str.round(dblTreatyRetenPremium, 2);
		m_dblAppendRetentionShare -= Str.round(dblTreatyRetenShare, 6);

		// With no retention amount nothing is written to either table, and serialNotrial and
		// serialNoShare are not advanced.
		if (dblTreatyRetenAmount == 0 ){
			return;
		}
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
			// The year found here is not used later in this method; the default treaty is chosen
			// by start date only.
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
		
		
		// Only default treaties (type 81, state 4) whose period covers the start date qualify;
		// with none found, nothing is written even though the append totals were already reduced.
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

			// The trial row is inserted before the share row; both use the caller's dbManager, so
			// keeping them together depends on its transaction.
			dbPrpTreinstrial.insert(prpTreinstrialDto);
		  //插入分保明细
		  dbPrpTreinsShare.insert(prpTreinsShareDto);            
		}
	}  
}
