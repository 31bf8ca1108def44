/*
 * Computes a reinsurance trial split for one danger unit of a policy and stores it as matching
 * trial and share rows, one pair per ceding step. An entry point resets the running fields and
 * deletes the unit's earlier rows. getPriority then walks the valid treaties in the order returned
 * and sends each to a handler by treaty type, after which appendRetention books whatever is left.
 * Handlers return nothing; each subtracts what it cedes from one or more running remainders held
 * in instance fields, and later handlers read those remainders, so results depend on treaty order.
 * Because every call mutates those fields, one instance carries one calculation at a time. Amounts
 * are rounded to 2 decimals, and shares are percentages of 100 rounded to 6.
 */
package com.sylarix.mergeDanger.bl.action;

import com.sylarix.prpall.dto.domain.PrpCitemKindDto;
import com.sylarix.prpall.dto.domain.PrpClimitDto;
import com.sylarix.prpall.dto.domain.PrpCmainDto;
import com.sylarix.prpall.dto.domain.PrpCreinsCededDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCitemKind;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpClimit;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCreinsCeded;
import com.sylarix.reins.function.insutil.bl.action.custom.BLPubRateAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpCdangerCoinsAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpCdangerUnitAction;
import com.sylarix.reins.out.dto.domain.FeoAcceptDangerUnitDto;
import com.sylarix.reins.out.dto.domain.FeoEnquiryDto;
import com.sylarix.reins.out.dto.domain.FeoReinsReceiveDto;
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
import com.sylarix.reins.out.mergeDanger.dto.domain.PrpCdangerMainDto;
import com.sylarix.reins.out.mergeDanger.dto.domain.PrpCreinsShareUnitDto;
import com.sylarix.reins.out.mergeDanger.dto.domain.PrpCreinsTrialUnitDto;
import com.sylarix.reins.out.mergeDanger.resource.dtofactory.domain.DBPrpCdangerMain;
import com.sylarix.reins.out.mergeDanger.resource.dtofactory.domain.DBPrpCreinsShareUnit;
import com.sylarix.reins.out.mergeDanger.resource.dtofactory.domain.DBPrpCreinsTrialUnit;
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
import com.sylarix.undwrt.bl.action.custom.BLPrpallAction;
import com.sylarix.undwrt.bl.action.custom.BLReinsAction;
import com.sylarix.utility.string.Str;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * All working figures of a calculation live in the fields below rather than in parameters. A
 * maintainer adding a handler must decide which remainders it reads and which it reduces, because
 * the handlers that run later see those values. Share values are percentages, where 100 means the
 * whole base amount of the unit. Serial counters are shared by all handlers, so the trial and
 * share rows of one unit are numbered in the order they are written.
 */
public class BLReinsCTrialUnitMuchAction {
	
	/**
	 * Both formats are applied with format and then read back with Double.parseDouble. Rounding
	 * follows DecimalFormat's default half-even mode, so an exact 0.125 becomes 0.12 while 0.135
	 * rounds by its binary value.
	 */
	DecimalFormat idecimalFormat= new DecimalFormat("0.00"); //分保金额保留两位小数 
	 DecimalFormat idecimalFormatSix= new DecimalFormat("0.000000"); //分保份额保留六位小数
	/**
	 * The main remainder starts at the unit's base amount, its net premium and share 100.
	 * legalShare, AgreementShare, openCover, QuotaShareFor1903 and CommixShare reduce it, and
	 * OverShare zeroes it when nothing exceeds retention. Later handlers use it as their cap or
	 * trigger. appendRetention finally overwrites it from the Much remainder.
	 */
	double m_dblRetenAmount = 0;			//剩余责任
	double m_dblRetenPremium = 0;			//剩余保费
	double m_dblRetenShare = 100;			//剩余责任比例
	
	/**
	 * Written by AgreementShare, as the remainder after its cession, and by CommixShare, as the
	 * retention left after its quota slice. The entry points reset it to 0 before each
	 * calculation.
	 */
	double m_dblTreatyRetenAmount =0;		//合约自留额
	double m_dblTreatyRetenPremium =0;		//合约自留额保费
	double m_dblTreatyRetenShare =0;		//合约自留额比例
	
	/**
	 * OverShare sets this to the unit's retention slice, or to the whole remainder on its first
	 * call when nothing exceeds retention. QuotaShare's non-cumulative branch uses it as the base
	 * of its quota, and initDangerReInfo and the PrpCdangerUnitDto entry point reset it.
	 */
	double m_dblOverRetenAmount = 0;		//溢额自留额
	double m_dblOverRetenPremium = 0;		//溢额自留额保费
	double m_dblOverRetenShare = 0;			//溢额自留额比例
	
	double m_dblAppendAmount = 0;			//追加自留额
	double m_dblAppendPremium = 0;			//追加自留额保费
	double m_dblAppendShare = 0;			//追加自留额比例
	
	/**
	 * Each trial or share row takes the current value and then increments it. The entry points set
	 * both counters to 1 before the first handler runs, so a unit's rows are numbered from 1 in
	 * writing order.
	 */
	int serialNoShare = 0;					//分保总程式流水号
	int serialNotrial = 0;					//试算总程式流水号
	/**
	 * These flags make OverShare and QuotaShare copy the over-retention figures into their working
	 * fields only on their first call in a calculation. Only initDangerReInfo sets them back to
	 * true.
	 */
	boolean firstEnterOverShare = true;		//首次进入溢额再保分入
	boolean firstEnterQuotaShare = true;	//首次进入配额再保分入
	
	/**
	 * Holds what the retention treaty (type 81) will book. OverShare copies the over-retention
	 * slice here, QuotaShare's non-cumulative branch subtracts its quota from it, and
	 * treatyRetention reads it. In appendRetention, a positive amount selects a type 82 treaty
	 * instead of type 81.
	 */
	double m_dblMuchOverRetenAmount = 0;	//多追加再保配额 自留额
	double m_dblMuchOverRetenPremium = 0;	//多追加再保配额 自留额保费
	double m_dblMuchOverRetenShare = 100;	//多追加再保配额 自留额比例
	
	/**
	 * A second remainder, separate from the main one, that appendRetention books at the end. Entry
	 * points set it to the base figures. AgreementShare copies the main remainder into it.
	 * QuotaShare's cumulative branch, OverShare, Facultative and SpecialShare subtract their
	 * cessions from it, and OverShare zeroes it when nothing exceeds retention.
	 */
	double m_dblMuchRetenAmount = 0;		//多追加再保声明 自留额
	double m_dblMuchRetenPremium = 0;		//多追加再保声明 自留额保费
	double m_dblMuchRetenShare = 100;		//多追加再保声明 自留额比例
	
	/**
	 * These add up, rounded to 6 decimals, the portion that OverShare cedes after applying the
	 * treaty's own share. appendRetention tests the summed share: strictly between 0 and 100 means
	 * the append-retention remainder replaces the Much remainder.
	 */
	double m_dblAddOverReAmount = 0;		//溢额保额累加
	double m_dblAddOverRePremium = 0;		//溢额保费累加
	double m_dblAddOverShareRate = 0;		//溢额比例累加
	
	/**
	 * Each OverShare call overwrites these with the full-line cession figures, taken before the
	 * treaty's own share is applied. They are not summed across calls.
	 */
	double m_dblMuchAllOverReAmount = 0;	//多追加再保全部分入溢额保额累加
	double m_dblMuchAllOverRePremium = 0;	//多追加再保全部分入溢额保费累加
	double m_dblMuchAllOverShareRate = 0;	//多追加再保全部分入溢额比例累加
	
	//过程变量
	double m_dblAppendRetentionAmount=0;	//用于累加减后剩余保额
	/**
	 * Together with the amount field above, these start at the base figures in the entry points
	 * that set them. They drop by each ceded piece, rounded to 2 or 6 decimals, in
	 * treatyRetention, AgreementShare, QuotaShare, OverShare, Facultative and SpecialShare.
	 * appendRetention uses them only when OverShare's summed own share is strictly between 0 and
	 * 100.
	 */
	double m_dblAppendRetentionPremium=0;	//用于累加减后剩余保费
	double m_dblAppendRetentionShare=0;		//用于累加减后剩余比例
	/**
	 * 按合约优先级顺序构造分保信息
	 */
	
	public  void getPriority(PrpCmainDto prpCmainDto, PrpCdangerUnitDto prpCdangerUnitDto,DBManager dbManager) throws Exception{
		// Builds the unit's cessions by running one handler per valid treaty in the order the
		// treaty list comes back. Each handler reads and changes the shared remainders, so earlier
		// treaties decide what later ones can take. Any failure to find setup data throws, and
		// handlers that already ran keep the rows they inserted through dbManager.
		DBFhPriority dbFhPriority=null;
		DBFhTreaty dbFhTreaty = null;		
		String strUwYear = "";
		String treatyNo = "";
		String treatyType = "";
		FhPriorityDto fhPriorityDto = null;
		FhTreatyDto fhTreatyDto = null;
		ArrayList result = new  ArrayList();
	
		dbFhPriority = new DBFhPriority(dbManager);		
		dbFhTreaty = new DBFhTreaty(dbManager);		
		// The underwriting year is the first four characters of the start date's text, for example
		// 2023 from a value beginning 2023-. If BLReinsAction reports no valid treaty setup for
		// that year, the current calendar year is used instead.
		strUwYear = prpCmainDto.getStartDate().toString().substring(0,4);
		BLReinsAction blReinsAction=new BLReinsAction();
		if(!blReinsAction.ifTreatyValid(strUwYear,dbManager)){
			strUwYear = String.valueOf(DateTime.current().getYear());
		}
		// The full start date and the chosen year go to getValidTreaty. Its rows are cast to
		// FhPriorityDto, so the list must hold only that type.
		result =  (ArrayList)new BLReinsAction().getValidTreaty(prpCmainDto.getStartDate().toString(), strUwYear, dbManager);
	
		// An empty treaty list is an error that names the year being used, so no cession or
		// retention rows are written for the unit.
		if (result.size() < 1){
			throw new Exception("请设置"+strUwYear+"年度的分保合约优先级顺序信息");
		}
		for (int i=0; i<result.size(); i++){
			fhPriorityDto = (FhPriorityDto)result.get(i);	
			fhTreatyDto=dbFhTreaty.findByPrimaryKey(fhPriorityDto.getTreatyNo());
			// Every priority row must have its treaty record. A missing one throws and stops the
			// loop at that point.
			if(fhTreatyDto==null){
				throw new Exception("没有相应的合约信息，请先设置"+fhPriorityDto.getTreatyNo()+"相应的合约信息");
			}
			treatyNo = fhTreatyDto.getTreatyNo();
			treatyType = fhTreatyDto.getTreatyType();
			// The policy's ceded record is read again for every treaty. If it exists with ceded
			// type '1', every listed treaty is sent to the retention branch 81, so treatyRetention
			// can run once per treaty and reduce the append-retention remainder each time. With no
			// ceded record, or any other ceded type, the treaty's own type is used.
			boolean reinsCeded = true;
			PrpCreinsCededDto prpCreinsCededDto=new PrpCreinsCededDto();
			DBPrpCreinsCeded dbPrpCreinsCeded=new DBPrpCreinsCeded(dbManager);
			prpCreinsCededDto=dbPrpCreinsCeded.findByPrimaryKey(prpCmainDto.getPolicyNo());
			if(prpCreinsCededDto!=null){
				String reinsCededType=prpCreinsCededDto.getReinsCededType();
				if(reinsCededType.equals("1")){
					reinsCeded = false;
				}
				if(reinsCeded){
					treatyType=fhTreatyDto.getTreatyType();
				}else{
					treatyType ="81";
				}
			}
			// Integer.parseInt throws NumberFormatException for a non-numeric type. A numeric type
			// with no matching case, such as 71, is skipped silently. QuotaShareFor1903 is not
			// among the branches.
			switch (Integer.parseInt(treatyType)) {
			case 11://法定分保
				legalShare( prpCdangerUnitDto, treatyNo, treatyType, dbManager );
				break;
			case 21://溢额合约
				OverShare(prpCmainDto, prpCdangerUnitDto, treatyNo, treatyType, dbManager );
				break;
			case 31://配额合约
				QuotaShare( prpCmainDto, prpCdangerUnitDto, treatyNo, treatyType, dbManager );
				break;			
			case 41://超赔
				openCover( prpCmainDto, prpCdangerUnitDto, treatyNo, treatyType, dbManager );
				break;
			case 51://溢额配额混合
				CommixShare(prpCmainDto, prpCdangerUnitDto, treatyNo, treatyType, dbManager);
				break;
			case 61://协议限额
				AgreementShare( prpCmainDto, prpCdangerUnitDto, treatyNo, treatyType, dbManager );
				break;	
			case 91://临分
				Facultative( prpCmainDto, prpCdangerUnitDto, treatyNo, treatyType, dbManager );
				break;
			case 92://特殊临分
				SpecialShare( prpCmainDto, prpCdangerUnitDto, treatyNo, treatyType, dbManager );
				break;
			case 81://自留
				treatyRetention(prpCmainDto, prpCdangerUnitDto,dbManager);
			}
		}
	}	
	/**
	 * 追加合约自留额
	 */
	public void treatyRetention(PrpCmainDto prpCmainDto, PrpCdangerUnitDto prpCdangerUnitDto,DBManager dbManager) throws Exception{
		// Books the amount held for the retention treaty under a type 81 treaty as one trial row
		// and one share row. It carries no commission and no reinsurer. The append-retention
		// remainder is reduced first, even when there turns out to be nothing to book.
		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
		DBFhRisk dbFhRisk = new DBFhRisk(dbManager);
		DBFhSection dbFhSection = new DBFhSection(dbManager);
		DBPrpCreinsTrialUnit dbPrpCreinsTrialUnit=new DBPrpCreinsTrialUnit(dbManager);
		DBPrpCreinsShareUnit dbPrpCreinsShareUnit=new DBPrpCreinsShareUnit(dbManager);
		PrpCreinsTrialUnitDto prpCreinstrialDto = new PrpCreinsTrialUnitDto();
		PrpCreinsShareUnitDto prpCreinsShareDto = new PrpCreinsShareUnitDto();
		FhRiskDto fhRiskDto = null;
		FhSectionDto fhSectionDto = null;
		FhTreatyDto fhTreatyDto = null;
		String strCondition ="";
		String strUwYear = "";
		String treatyNo = "";
		String treatyType = "";
		String currency = "";
		String policyNo ="";
		ArrayList result = new ArrayList();
		double dblTreatyRetenAmount = 0.0;
		double dblTreatyRetenPremium = 0.0;
		double dblTreatyRetenShare = 0.0;
		
		// The figures come from the Much-over fields. OverShare sets them, QuotaShare's
		// non-cumulative branch reduces them, and initDangerReInfo sets them to 0 and 100.
		dblTreatyRetenAmount = m_dblMuchOverRetenAmount;//原合约自留额
		dblTreatyRetenPremium = m_dblMuchOverRetenPremium;
		dblTreatyRetenShare = m_dblMuchOverRetenShare;		
		//减除合约自留额
		m_dblAppendRetentionAmount = m_dblAppendRetentionAmount - Str.round(dblTreatyRetenAmount,2);
		m_dblAppendRetentionPremium = m_dblAppendRetentionPremium - Str.round(dblTreatyRetenPremium,2);
		m_dblAppendRetentionShare = m_dblAppendRetentionShare - Str.round(dblTreatyRetenShare,6);
		// A zero amount means no retention to book, so the method returns and writes no rows. The
		// subtraction above still applies.
		if(dblTreatyRetenAmount ==0){//没有合约自留额
			return ;
		}else{
			prpCreinstrialDto = new PrpCreinsTrialUnitDto();
			prpCreinsShareDto = new PrpCreinsShareUnitDto();
			strUwYear = prpCmainDto.getStartDate().toString().substring(0,4);
			String startDate = prpCmainDto.getStartDate().toString();
			currency = prpCdangerUnitDto.getCurrency();
			policyNo = prpCmainDto.getPolicyNo();
			BLReinsAction blReinsAction=new BLReinsAction();
			if(!blReinsAction.ifTreatyValid(strUwYear,dbManager)){
				strUwYear = String.valueOf(DateTime.current().getYear());
			}
		
			// The first type 81 treaty whose state flag is '4' and whose start and end dates
			// include the policy start date is used. If none matches, no rows are written.
			strCondition =" TreatyType = '81' AND stateFlag = '4'  and  SYLARIX_to_date('"+startDate+"','yyyy-mm-dd') >=startdate "+
			 			  "and SYLARIX_to_date('"+startDate+"','yyyy-mm-dd')<= enddate ";
			result = (ArrayList)dbFhTreaty.findByConditions(strCondition);
			if (result.size() > 0){
				fhTreatyDto = (FhTreatyDto)result.get(0);
				treatyNo = fhTreatyDto.getTreatyNo();
				treatyType = fhTreatyDto.getTreatyType();
				//生成分保信息
				prpCreinstrialDto.setPolicyNo(policyNo);
				prpCreinstrialDto.setProposalNo(prpCmainDto.getProposalNo());
				prpCreinstrialDto.setUnitCertiNo(policyNo);
				prpCreinstrialDto.setCertiType("U");
				prpCreinstrialDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
				prpCreinstrialDto.setSerialNo(serialNotrial++);
				prpCreinstrialDto.setDangerDesc(prpCdangerUnitDto.getDangerDesc());
				// Retention rows use mode '1' followed by the treaty type, giving '181' here. The
				// section and all reinsurer fields are left empty.
				prpCreinstrialDto.setReinsMode("1" + treatyType);
				prpCreinstrialDto.setTreatyNo(treatyNo);
				prpCreinstrialDto.setSectionNo("");
				prpCreinstrialDto.setShareRate(dblTreatyRetenShare);
				prpCreinstrialDto.setCurrency(currency);
				prpCreinstrialDto.setAmount(dblTreatyRetenAmount);
				prpCreinstrialDto.setPremium(dblTreatyRetenPremium);
				prpCreinstrialDto.setCommission(0);
				prpCreinstrialDto.setFlag("00");
				
				prpCreinsShareDto.setPolicyNo(policyNo);
				prpCreinsShareDto.setProposalNo(prpCmainDto.getProposalNo());
				prpCreinsShareDto.setUnitCertiNo(policyNo);
				prpCreinsShareDto.setCertiType("U");
				prpCreinsShareDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
				prpCreinsShareDto.setSerialNo(serialNoShare++);
				prpCreinsShareDto.setReinsMode("1" + treatyType);
				prpCreinsShareDto.setTreatyNo(treatyNo);
				prpCreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
				prpCreinsShareDto.setSectionNo("");
				prpCreinsShareDto.setReinsType("");
				prpCreinsShareDto.setReinsCode("");
				prpCreinsShareDto.setReinsName("");
				prpCreinsShareDto.setFreinsCode("");
				prpCreinsShareDto.setFreinsName("");
				prpCreinsShareDto.setShareRate(dblTreatyRetenShare);
				prpCreinsShareDto.setCurrency(currency);
				prpCreinsShareDto.setAmount(dblTreatyRetenAmount);
				prpCreinsShareDto.setPremium(dblTreatyRetenPremium);
				prpCreinsShareDto.setCommRate(0);
				prpCreinsShareDto.setCommission(0);
				prpCreinsShareDto.setCurrencyFlag("0");
				prpCreinsShareDto.setRemarks("");
				prpCreinsShareDto.setFlag("00");
				// The trial row is inserted before the share row. Both keep the serial numbers
				// they took above, even if the second insert throws.
				dbPrpCreinsTrialUnit.insert(prpCreinstrialDto);
				dbPrpCreinsShareUnit.insert(prpCreinsShareDto);
			}
		}
	}
	//追加自留额
	public  void appendRetention(PrpCmainDto prpCmainDto, PrpCdangerUnitDto prpCdangerUnitDto,DBManager dbManager) throws Exception{
		// Books what is left of the unit after all treaties, normally under type 81. When there is
		// no over-retention, any excess above the unit's retention value goes to a second row
		// under a type 82 treaty. It runs after getPriority and relies on the remainders the
		// handlers left behind.
		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
		DBFhRisk dbFhRisk = new DBFhRisk(dbManager);
		DBFhSection dbFhSection = new DBFhSection(dbManager);
		DBPrpCreinsTrialUnit dbPrpCreinsTrialUnit=new DBPrpCreinsTrialUnit(dbManager);
		DBPrpCreinsShareUnit dbPrpCreinsShareUnit=new DBPrpCreinsShareUnit(dbManager);
		PrpCreinsTrialUnitDto prpCreinstrialDto = new PrpCreinsTrialUnitDto();
		PrpCreinsShareUnitDto prpCreinsShareDto = new PrpCreinsShareUnitDto();
		FhRiskDto fhRiskDto = null;
		FhSectionDto fhSectionDto = null;
		FhTreatyDto fhTreatyDto = null;
		String strCondition ="";
		String strUwYear = "";
		String treatyNo = "";
		String treatyType = "";
		String currency = "";
		String policyNo ="";
		ArrayList result = new ArrayList();
		double dblAppendAmount = 0.0;			//追加自留额
		double dblAppendPremium = 0.0;			//追加自留额保费
		double dblAppendShare = 0.0;			//追加自留额比例
		//自留额币种
		String retCurrency="";
		BLPrpCdangerCoinsAction blPrpCdangerCoinsAction = new BLPrpCdangerCoinsAction();
		Collection prpCdangerCoinsDtoList = null;
		Iterator iterator = null;
		PrpCdangerCoinsDto prpCdangerCoinsDto = null;
		double exchRate = 0;
		double dblAppendAmount2 = 0.0;			//超出自留额部分	
		double dblAppendPremium2 = 0.0;			//超出自留额部分保费	
		double dblAppendShare2 = 0.0;			//超出自留额部分比例
		double dblBaseAmount =0.0;				//被再保金额
		double dblBasePremium =0.0; 			//被再保保费
		double dblRetentionValue =0.0; 			//自留额
		//减除剩余责任
		if(m_dblAddOverShareRate!=0&&m_dblAddOverShareRate<100){
			//溢额累加比例不为0且少于100时，取累加减后的剩余责任
			m_dblMuchRetenAmount=m_dblAppendRetentionAmount;
			m_dblMuchRetenPremium=m_dblAppendRetentionPremium;
			m_dblMuchRetenShare=m_dblAppendRetentionShare;
		}
		// The branch above swaps the Much remainder for the append-retention remainder when
		// OverShare's summed own share is strictly between 0 and 100. Either way, the Much figures
		// then become the main remainder used below.
		m_dblRetenAmount=m_dblMuchRetenAmount;
		m_dblRetenPremium=m_dblMuchRetenPremium;
		m_dblRetenShare=m_dblMuchRetenShare;
		// Amount and premium are rounded to 2 decimals and the share to 6 before the test. A
		// remainder such as 0.004 counts as zero. Only when all three are zero does the method
		// return without writing.
		dblAppendAmount = Double.parseDouble(idecimalFormat.format(m_dblRetenAmount));//剩余责任
		dblAppendPremium = Double.parseDouble(idecimalFormat.format(m_dblRetenPremium));//剩余责任保费
		dblAppendShare = Double.parseDouble(idecimalFormatSix.format(m_dblRetenShare));//剩余责任比例
		if(dblAppendAmount==0&&dblAppendPremium==0&&dblAppendShare==0){//没有保额
			return ;
		}else{
			prpCreinstrialDto = new PrpCreinsTrialUnitDto();
			prpCreinsShareDto = new PrpCreinsShareUnitDto();
			strUwYear = prpCmainDto.getStartDate().toString().substring(0,4);
			String startDate = prpCmainDto.getStartDate().toString();
			currency = prpCdangerUnitDto.getCurrency();
			policyNo = prpCmainDto.getPolicyNo();
			
			if(prpCdangerCoinsDtoList!=null&&prpCdangerCoinsDtoList.size()>0){
				 iterator = prpCdangerCoinsDtoList.iterator();
				 while(iterator.hasNext()) {
					 prpCdangerCoinsDto = (PrpCdangerCoinsDto)iterator.next();
					 if(prpCdangerCoinsDto.getCoinsType().equals("1")||prpCdangerCoinsDto.getCoinsType().equals("2")){
						 dblBaseAmount+=prpCdangerCoinsDto.getCoinsAmount();
						 dblBasePremium=
							 dblBasePremium + prpCdangerCoinsDto.getCoinsPremium()-prpCdangerCoinsDto.getMiddleCostFee();//减除中介费用
					 }
				 }
			}else{
			 // The base amount is the unit's amount, and the base premium is its premium minus the
			 // fee from getDisFee. The excess share below is measured against these figures.
			 dblBaseAmount = prpCdangerUnitDto.getAmount();
			 dblBasePremium = prpCdangerUnitDto.getPremium() - prpCdangerUnitDto.getDisFee();//减除了中介费用
			}
			retCurrency = prpCdangerUnitDto.getRetCurrency();
			dblRetentionValue = prpCdangerUnitDto.getRetentionValue();
			//进行币种转换
			if (!retCurrency.equals(currency)) {
				exchRate = BLPubRateAction.getExchangeRate(dbManager, retCurrency, currency, prpCmainDto.getStartDate());
				dblRetentionValue = Double.parseDouble(idecimalFormat.format(dblRetentionValue*exchRate));
			}
			BLReinsAction blReinsAction=new BLReinsAction();
			if(!blReinsAction.ifTreatyValid(strUwYear,dbManager)){
				strUwYear = String.valueOf(DateTime.current().getYear());
			}
			// If the retention treaty still holds an amount, the whole remainder is booked under
			// type 82 with no split. Otherwise type 81 is used, and any part above the unit's
			// retention value is split off.
			if(m_dblMuchOverRetenAmount>0){//得到追加剩余溢额分保数据
				strCondition =" TreatyType = '82' AND stateFlag = '4'  and  SYLARIX_to_date('"+startDate+"','yyyy-mm-dd') >=startdate "+
				"and SYLARIX_to_date('"+startDate+"','yyyy-mm-dd')<= enddate ";
			}else{
				strCondition =" TreatyType = '81' AND stateFlag = '4'  and  SYLARIX_to_date('"+startDate+"','yyyy-mm-dd') >=startdate "+
		 			  "and SYLARIX_to_date('"+startDate+"','yyyy-mm-dd')<= enddate ";
				// Example: base 1,000,000, base premium 10,000, remaining 600,000 with share 60
				// and premium 6,000, retention 400,000. The excess is 200,000, its share is
				// 200,000/1,000,000×100 = 20, and its premium is 10,000×20/100 = 2,000. What stays
				// is 400,000, share 40, premium 4,000.
				if(dblAppendAmount>dblRetentionValue){//得到超过自留额部分的分保份额
					dblAppendAmount2 = Double.parseDouble(idecimalFormat.format(dblAppendAmount-dblRetentionValue));	
					dblAppendShare2 = Double.parseDouble(idecimalFormatSix.format((dblAppendAmount2/dblBaseAmount)*100));
					dblAppendPremium2 =Double.parseDouble(idecimalFormat.format((dblBasePremium*dblAppendShare2)/100));
					dblAppendAmount = Double.parseDouble(idecimalFormat.format(dblAppendAmount-dblAppendAmount2));	
					dblAppendShare = Double.parseDouble(idecimalFormatSix.format(dblAppendShare-dblAppendShare2));
					dblAppendPremium = Double.parseDouble(idecimalFormat.format(dblAppendPremium-dblAppendPremium2));
				}
			}
			// Only the first matching treaty is used. If none matches, nothing is written at all,
			// not even the excess row below.
			result = (ArrayList)dbFhTreaty.findByConditions(strCondition);
			if (result.size() > 0){
				fhTreatyDto = (FhTreatyDto)result.get(0);
				treatyNo = fhTreatyDto.getTreatyNo();
				treatyType =fhTreatyDto.getTreatyType();
				//生成分保信息				
				prpCreinsShareDto.setPolicyNo(policyNo);
				prpCreinsShareDto.setProposalNo(prpCmainDto.getProposalNo());
				prpCreinsShareDto.setUnitCertiNo(policyNo);
				prpCreinsShareDto.setCertiType("U");
				prpCreinsShareDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
				// The first row carries the kept remainder, or the whole remainder when no split
				// happened. Its mode is '1' plus the treaty's own type.
				prpCreinsShareDto.setSerialNo(serialNoShare++);
				prpCreinsShareDto.setReinsMode("1" + treatyType);
				prpCreinsShareDto.setTreatyNo(treatyNo);
				prpCreinsShareDto.setRefNo( fhTreatyDto.getRefNo());
				prpCreinsShareDto.setSectionNo("");
				prpCreinsShareDto.setReinsType("");
				prpCreinsShareDto.setReinsCode("");
				prpCreinsShareDto.setReinsName("");
				prpCreinsShareDto.setFreinsCode("");
				prpCreinsShareDto.setFreinsName("");
				prpCreinsShareDto.setShareRate(dblAppendShare);
				prpCreinsShareDto.setCurrency(currency);
				prpCreinsShareDto.setAmount(dblAppendAmount);
				prpCreinsShareDto.setPremium(dblAppendPremium);
				prpCreinsShareDto.setCommRate(0);
				prpCreinsShareDto.setCommission(0);
				prpCreinsShareDto.setCurrencyFlag("0");
				prpCreinsShareDto.setRemarks("");
				prpCreinsShareDto.setFlag("00");
								
				prpCreinstrialDto.setPolicyNo(policyNo);
				prpCreinstrialDto.setProposalNo(prpCmainDto.getProposalNo());
				prpCreinstrialDto.setUnitCertiNo(policyNo);
				prpCreinstrialDto.setCertiType("U");
				prpCreinstrialDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
				prpCreinstrialDto.setSerialNo(serialNotrial++);
				prpCreinstrialDto.setDangerDesc(prpCdangerUnitDto.getDangerDesc());
				prpCreinstrialDto.setReinsMode("1" + treatyType);
				prpCreinstrialDto.setTreatyNo(treatyNo);
				prpCreinstrialDto.setSectionNo("");
				prpCreinstrialDto.setShareRate(dblAppendShare);
				prpCreinstrialDto.setCurrency(currency);
				prpCreinstrialDto.setAmount(dblAppendAmount);
				prpCreinstrialDto.setPremium(dblAppendPremium);
				prpCreinstrialDto.setCommission(0);
				prpCreinstrialDto.setFlag("00");
				
				// Here the share row is inserted before the trial row. This is the reverse of
				// treatyRetention; serial numbers are unaffected because they were taken above.
				dbPrpCreinsShareUnit.insert(prpCreinsShareDto);
				dbPrpCreinsTrialUnit.insert(prpCreinstrialDto);
				
				// The excess row is written only when a split happened. It reuses the same two DTO
				// objects, overwrites their fields, and inserts them again with new serial
				// numbers.
				if(dblAppendAmount2>0){
					strCondition =" TreatyType = '82' AND stateFlag = '4'  and  SYLARIX_to_date('"+startDate+"','yyyy-mm-dd') >=startdate "+
					  "and SYLARIX_to_date('"+startDate+"','yyyy-mm-dd')<= enddate ";
					// The excess needs its own type 82 treaty lookup. If none is valid on the
					// start date, the excess is not recorded, though the kept part above was.
					result = (ArrayList)dbFhTreaty.findByConditions(strCondition);
					if (result.size() > 0){
						fhTreatyDto = (FhTreatyDto)result.get(0);
						treatyNo = fhTreatyDto.getTreatyNo();
						treatyType =fhTreatyDto.getTreatyType();
						// 生成分保信息				
						prpCreinsShareDto.setPolicyNo(policyNo);
						prpCreinsShareDto.setProposalNo(prpCmainDto.getProposalNo());
						prpCreinsShareDto.setUnitCertiNo(policyNo);
						prpCreinsShareDto.setCertiType("U");
						prpCreinsShareDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
						prpCreinsShareDto.setSerialNo(serialNoShare++);
						prpCreinsShareDto.setReinsMode("1" + treatyType);
						prpCreinsShareDto.setTreatyNo(treatyNo);
						prpCreinsShareDto.setRefNo( fhTreatyDto.getRefNo());
						prpCreinsShareDto.setSectionNo("");
						prpCreinsShareDto.setReinsType("");
						prpCreinsShareDto.setReinsCode("");
						prpCreinsShareDto.setReinsName("");
						prpCreinsShareDto.setFreinsCode("");
						prpCreinsShareDto.setFreinsName("");
						prpCreinsShareDto.setShareRate(dblAppendShare2);
						prpCreinsShareDto.setCurrency(currency);
						prpCreinsShareDto.setAmount(dblAppendAmount2);
						prpCreinsShareDto.setPremium(dblAppendPremium2);
						prpCreinsShareDto.setCommRate(0);
						prpCreinsShareDto.setCommission(0);
						prpCreinsShareDto.setCurrencyFlag("0");
						prpCreinsShareDto.setRemarks("");
						prpCreinsShareDto.setFlag("00");
										
						prpCreinstrialDto.setPolicyNo(policyNo);
						prpCreinstrialDto.setProposalNo(prpCmainDto.getProposalNo());
						prpCreinstrialDto.setUnitCertiNo(policyNo);
						prpCreinstrialDto.setCertiType("U");
						prpCreinstrialDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
						prpCreinstrialDto.setSerialNo(serialNotrial++);
						prpCreinstrialDto.setDangerDesc(prpCdangerUnitDto.getDangerDesc());
						prpCreinstrialDto.setReinsMode("1" + treatyType);
						prpCreinstrialDto.setTreatyNo(treatyNo);
						prpCreinstrialDto.setSectionNo("");
						prpCreinstrialDto.setShareRate(dblAppendShare2);
						prpCreinstrialDto.setCurrency(currency);
						prpCreinstrialDto.setAmount(dblAppendAmount2);
						prpCreinstrialDto.setPremium(dblAppendPremium2);
						prpCreinstrialDto.setCommission(0);
						prpCreinstrialDto.setFlag("00");
						
						dbPrpCreinsShareUnit.insert(prpCreinsShareDto);
						dbPrpCreinsTrialUnit.insert(prpCreinstrialDto);
					}	
				}
			}		
		}
	}
	
	//删除危险单位的可能已经存在的再保试算信息,以免计算混淆	
	public void deleteReinsTrialInfo(String policyNo, int dangerNo,DBManager dbManager) throws Exception {		 
		// Rows are matched on the unit certificate number, which equals the policy number in the
		// rows this class writes, and on the danger number written as a quoted literal. The policy
		// number goes through escapeQuote, and the danger number is an int.
		String conditions = " unitCertiNo ='" + escapeQuote(policyNo)  + "' and dangerNo ='" + dangerNo + "' ";
		DBPrpCreinsTrialUnit dbPrpCreinstrialUnit = new DBPrpCreinsTrialUnit(dbManager);
		DBPrpCreinsShareUnit dbPrpCreinsShareUnit = new DBPrpCreinsShareUnit(dbManager);
		try{
		// Share rows are deleted before trial rows. The catch block passes any exception on
		// unchanged, so a failure in the first delete leaves the trial rows in place.
		dbPrpCreinsShareUnit.deleteByConditions(conditions);		
		dbPrpCreinstrialUnit.deleteByConditions(conditions);
		}catch(Exception e){
			throw e;
			
		}
	}	
	
	   /**
	    * Doubles every single quote so the value can sit inside a quoted SQL string literal,
	    * turning O'Neil into O''Neil. A null input returns null.
	    */
	   private static String escapeQuote(String value) {
		   return value == null ? null : value.replaceAll("'", "''");
	   }

	   //法定分保
	   public void legalShare( PrpCdangerUnitDto prpCdangerUnitDto, String treatyNo, String treatyType ,DBManager dbManager)throws Exception{
	    	 // Cedes a fixed share of the unit to a statutory treaty and its receiver. The share
	    	 // is the section's reinsure rate, applied to the full base amount and base premium.
	    	 // Only the main remainder is reduced; the Much and append-retention remainders are
	    	 // left unchanged.
	    	 ArrayList riskList = new ArrayList();
			 String fhReinsCode = "";
			 String fhReinsName = "";
			 DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
			 DBFhRisk dbFhRisk = new DBFhRisk(dbManager);
			 DBFhSection dbFhSection = new DBFhSection(dbManager);
			 DBPrpCreinsTrialUnit dbPrpCreinsTrialUnit=new DBPrpCreinsTrialUnit(dbManager);
			 DBPrpCreinsShareUnit dbPrpCreinsShareUnit=new DBPrpCreinsShareUnit(dbManager);
             PrpCreinsTrialUnitDto prpCreinstrialDto = new PrpCreinsTrialUnitDto();
             PrpCreinsShareUnitDto prpCreinsShareDto = new PrpCreinsShareUnitDto();
    		 FhRiskDto fhRiskDto = null;
    		 FhSectionDto fhSectionDto = null;
    		 FhTreatyDto fhTreatyDto = null;
    		 DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);
    		 String strCondition = "";
    		 String riskCode ="";
    		 double  dblLegReAmount= 0.0;		     // 分保金额	
    		 double  dblLegRePremium = 0.0;          //分保保费
    		 double  dblLegShareRate = 0.0;
    		 double  dblLegCommRate = 0.0;
    		 double  dblLegCommission = 0.0;
    		 double  dblBaseAmount = 0.0;
    		 double  dblBasePremium = 0.0;
			 int itemCount = 0;
			 String exItemFlag = "";
			 String itemKind= "";
			 String currency="";
             String sectionNo = "";	
             ArrayList fhReinsList = new ArrayList();
             DBFhReins dbFhReins = new DBFhReins(dbManager);

             BLPrpCdangerCoinsAction blPrpCdangerCoinsAction = new BLPrpCdangerCoinsAction();
             Collection prpCdangerCoinsDtoList = null;
             Iterator iterator = null;
             PrpCdangerCoinsDto prpCdangerCoinsDto = null;

			 	currency = prpCdangerUnitDto.getCurrency();
				if(prpCdangerCoinsDtoList!=null&&prpCdangerCoinsDtoList.size()>0){
					 iterator = prpCdangerCoinsDtoList.iterator();
					 while(iterator.hasNext()) {
						 prpCdangerCoinsDto = (PrpCdangerCoinsDto)iterator.next();
						 if(prpCdangerCoinsDto.getCoinsType().equals("1")||prpCdangerCoinsDto.getCoinsType().equals("2")){
							 dblBaseAmount+=prpCdangerCoinsDto.getCoinsAmount();
							 dblBasePremium=
								 dblBasePremium +prpCdangerCoinsDto.getCoinsPremium()-prpCdangerCoinsDto.getMiddleCostFee();//减除中介费用
						 }
					 }
				}else{	
			 	     // The base amount is the unit's amount, and the base premium is its premium
			 	     // less the getDisFee fee. Every cession in this handler is a percentage of
			 	     // these two figures.
			 	     dblBaseAmount = prpCdangerUnitDto.getAmount();
			         dblBasePremium = prpCdangerUnitDto.getPremium() - prpCdangerUnitDto.getDisFee();//减除了代理费用费用
				}
				 riskCode = prpCdangerUnitDto.getRiskCode();
				 itemKind = prpCdangerUnitDto.getItemKind();
				 fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);
												 
				 //得到法定分保的分保接受人			
				 strCondition = "treatyNo = '" + escapeQuote(treatyNo) + "'"; 					
				 // The treaty's receiver rows supply the reinsurer code and name. Code, name and
				 // broker flag all come from the first receiver row returned.
				 fhReinsList = (ArrayList)dbFhReins.findByConditions(strCondition);
                 FhReinsDto fhReinsDto = null;
				 for(int i=0;i<fhReinsList.size();i++){
					 fhReinsDto = (FhReinsDto)fhReinsList.get(0);	
					 fhReinsCode = fhReinsDto.getReinsCode();
					 fhReinsName = fhReinsDto.getReinsName();
				 }
				
				 ArrayList sectionList = new ArrayList();
				 // The treaty section comes from the first FhRisk row matching the treaty and the
				 // unit's risk code. With no match, the method writes nothing and leaves the
				 // remainders unchanged.
				 strCondition = "treatyNo ='"+ escapeQuote(treatyNo) +"' and RiskCode = '" + escapeQuote(riskCode) +"'";
				 sectionList = (ArrayList)dbFhRisk.findByConditions(strCondition);
				 if(sectionList.size()>0){
				  fhRiskDto = (FhRiskDto)sectionList.get(0);
				  sectionNo = fhRiskDto.getSectionNo();		        				  	
				  // Only the first character of the unit flag matters. When it is '0', the unit
				  // takes no part in this treaty and the method returns before any row is built.
				  exItemFlag = prpCdangerUnitDto.getFlag();
				  if (exItemFlag.length()>0)
				    exItemFlag = exItemFlag.substring(0,1);
				  if (exItemFlag.equals("0"))
				    return ;
				  fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo, sectionNo);
		          // Example: base 1,000,000, base premium 10,000, section rate 5. The ceded amount
		          // is 1,000,000×5/100 = 50,000 and the premium is 500. With a treaty commission
		          // rate of 30, the commission is 500×30/100 = 150. Each value is rounded to 2
		          // decimals.
		          dblLegShareRate = fhSectionDto.getReinsureRate();
		          dblLegReAmount = Double.parseDouble(idecimalFormat.format(dblBaseAmount * dblLegShareRate / 100));		
		          dblLegRePremium = Double.parseDouble(idecimalFormat.format(dblBasePremium * dblLegShareRate / 100));                      
			      dblLegCommRate = fhTreatyDto.getCommRate();
			      dblLegCommission = Double.parseDouble(idecimalFormat.format(dblLegRePremium * dblLegCommRate / 100));
			  
				  prpCreinsShareDto.setPolicyNo( prpCdangerUnitDto.getPolicyNo() );
				  prpCreinsShareDto.setProposalNo( prpCdangerUnitDto.getPolicyNo() );
				  prpCreinsShareDto.setUnitCertiNo(prpCdangerUnitDto.getPolicyNo() );
				  prpCreinsShareDto.setCertiType("U");
				  prpCreinsShareDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
				  prpCreinsShareDto.setSerialNo(serialNoShare++);
				  // Statutory rows use mode '0' plus the treaty type, giving '011'. The proposal
				  // number is filled with the policy number, and the receiver fills both the
				  // direct and the final reinsurer fields.
				  prpCreinsShareDto.setReinsMode("0" + treatyType);
				  prpCreinsShareDto.setTreatyNo(treatyNo);
				  prpCreinsShareDto.setRefNo( fhTreatyDto.getRefNo());
				  prpCreinsShareDto.setSectionNo(sectionNo);
				  prpCreinsShareDto.setReinsType(fhReinsDto.getBrokerFlag());
				  prpCreinsShareDto.setReinsCode(fhReinsCode);
				  prpCreinsShareDto.setReinsName(fhReinsName);
				  prpCreinsShareDto.setFreinsCode(fhReinsCode);
				  prpCreinsShareDto.setFreinsName(fhReinsName);
				  prpCreinsShareDto.setShareRate(dblLegShareRate);
				  prpCreinsShareDto.setCurrency(currency);
				  prpCreinsShareDto.setAmount(dblLegReAmount);
				  prpCreinsShareDto.setPremium(dblLegRePremium);
				  prpCreinsShareDto.setCommRate(dblLegCommRate);
				  prpCreinsShareDto.setCommission(dblLegCommission);
				  prpCreinsShareDto.setCurrencyFlag("0");
				  prpCreinsShareDto.setRemarks("");
				  prpCreinsShareDto.setFacFlag( "0" );
				  prpCreinsShareDto.setFlag("00");
                  				  
				  prpCreinstrialDto.setPolicyNo( prpCdangerUnitDto.getPolicyNo() );
				  prpCreinstrialDto.setProposalNo( prpCdangerUnitDto.getPolicyNo() );
				  prpCreinstrialDto.setUnitCertiNo( prpCdangerUnitDto.getPolicyNo() );
				  prpCreinstrialDto.setCertiType("U");
				  prpCreinstrialDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
				  prpCreinstrialDto.setSerialNo(serialNotrial++);
				  prpCreinstrialDto.setDangerDesc(prpCdangerUnitDto.getDangerDesc());
				  prpCreinstrialDto.setReinsMode("0" + treatyType);
				  prpCreinstrialDto.setTreatyNo( treatyNo);
				  prpCreinstrialDto.setSectionNo(sectionNo);
				  prpCreinstrialDto.setShareRate(dblLegShareRate);
				  prpCreinstrialDto.setCurrency(currency);
				  prpCreinstrialDto.setAmount(dblLegReAmount);
				  prpCreinstrialDto.setPremium(dblLegRePremium);
				  prpCreinstrialDto.setCommission(dblLegCommission);
				  prpCreinstrialDto.setFlag("00");
		
				  dbPrpCreinsShareUnit.insert(prpCreinsShareDto);
				  dbPrpCreinsTrialUnit.insert(prpCreinstrialDto);
                  				  
				  // The main remainder drops by the ceded amount, premium and share. The treaties
				  // that follow see the smaller remainder; from the example above, remaining
				  // 1,000,000 becomes 950,000 with share 95.
				  m_dblRetenAmount = m_dblRetenAmount - dblLegReAmount;
				  m_dblRetenPremium = m_dblRetenPremium - dblLegRePremium;
				  m_dblRetenShare = m_dblRetenShare - dblLegShareRate;
				 } 
	      }
	  
	    /**
		 * 协议分保
		 */
		public void AgreementShare(PrpCmainDto prpCmainDto, PrpCdangerUnitDto prpCdangerUnitDto, String treatyNo, String treatyType ,DBManager dbManager)throws Exception{
			 // Cedes the section's reinsure rate of the base to an agreement-limit treaty, but
			 // only when that rate fits within the remaining share. It then copies the new main
			 // remainder into the treaty-retention and Much remainders and reduces the
			 // append-retention remainder.
			 DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
			 DBFhRisk dbFhRisk = new DBFhRisk(dbManager);
			 DBFhSection dbFhSection = new DBFhSection(dbManager);
			 DBPrpCreinsTrialUnit dbPrpCreinsTrialUnit=new DBPrpCreinsTrialUnit(dbManager);
		     DBPrpCreinsShareUnit dbPrpCreinsShareUnit=new DBPrpCreinsShareUnit(dbManager);
	         PrpCreinsTrialUnitDto prpCreinstrialDto = new PrpCreinsTrialUnitDto();
	         PrpCreinsShareUnitDto prpCreinsShareDto = new PrpCreinsShareUnitDto();
			 FhRiskDto fhRiskDto = null;
			 FhSectionDto fhSectionDto = null;
			 FhTreatyDto fhTreatyDto = null;
			 String strCondition = "";
			 String riskCode ="";
			 double  dblAgreeReAmount= 0.0;		     // 分保金额	
			 double  dblAgreeRePremium = 0.0;          //分保保费
			 double  dblAgreeShareRate = 0.0;
			 double  dblAgreeCommRate = 0.0;
			 double  dblAgreeCommission = 0.0;
			 String currency="";
			 double  dblBaseAmount = 0.0;
			 double  dblBasePremium = 0.0;
			 int itemCount = 0;
			 String itemKind ="";
			 String exItemFlag = "";
			 String sectionNo = "";	

			 BLPrpCdangerCoinsAction blPrpCdangerCoinsAction = new BLPrpCdangerCoinsAction();
	         Collection prpCdangerCoinsDtoList = null;
	         Iterator iterator = null;
	         PrpCdangerCoinsDto prpCdangerCoinsDto = null;
	         
			 currency = prpCdangerUnitDto.getCurrency();
			 if(prpCdangerCoinsDtoList!=null&&prpCdangerCoinsDtoList.size()>0){
				 iterator = prpCdangerCoinsDtoList.iterator();
				 while(iterator.hasNext()) {
					 prpCdangerCoinsDto = (PrpCdangerCoinsDto)iterator.next();
					 if(prpCdangerCoinsDto.getCoinsType().equals("1")||prpCdangerCoinsDto.getCoinsType().equals("2")){
						 dblBaseAmount+=prpCdangerCoinsDto.getCoinsAmount();
						 dblBasePremium=
							 dblBasePremium + prpCdangerCoinsDto.getCoinsPremium()-prpCdangerCoinsDto.getMiddleCostFee();//减除中介费用
					 }
				 }
			 }else{
				 dblBaseAmount = prpCdangerUnitDto.getAmount();
			     dblBasePremium = prpCdangerUnitDto.getPremium() - prpCdangerUnitDto.getDisFee();//减除了代理费用费用
			 }
		
			 fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);
             riskCode = prpCdangerUnitDto.getRiskCode();
             itemKind = prpCdangerUnitDto.getItemKind();
             ArrayList sectionList = new ArrayList();
             DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);        
             //挂靠险种分保时，查追加保费的分保，要用到虚拟险种查询。
             if(prpCdangerUnitDto.getZHflag() != null && prpCdangerUnitDto.getZHflag().equals("1")){
            	 riskCode = prpCdangerUnitDto.getDumriskcode();
             }
			 // For units whose ZH flag is '1', the section is looked up with the unit's
			 // dumriskcode instead of its risk code. The first FhRisk row found fixes the section;
			 // with none, the method does nothing.
			 strCondition = "treatyNo ='"+ escapeQuote(treatyNo) +"' and RiskCode = '" + escapeQuote(riskCode) +"'";
			 sectionList = (ArrayList)dbFhRisk.findByConditions(strCondition);
			 if(sectionList.size()>0){
			   fhRiskDto = (FhRiskDto)sectionList.get(0);
			   sectionNo = fhRiskDto.getSectionNo();
	           	  
			   exItemFlag = prpCdangerUnitDto.getFlag();
			   if (exItemFlag.length()>0)
			     exItemFlag = exItemFlag.substring(0,1);
			   if (exItemFlag.equals("0"))
			     return ;
			   fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo, sectionNo);
			   dblAgreeShareRate = fhSectionDto.getReinsureRate();
			   // If the section rate exceeds the remaining share, nothing is ceded. For example, a
			   // rate of 30 with only 25 remaining returns without rows, leaving the remainders as
			   // they were.
			   if(dblAgreeShareRate > m_dblRetenShare)//协议分保最大超过剩余份额
				   return;
		       dblAgreeCommRate = fhTreatyDto.getCommRate();

			   // Amount and premium are the rate applied to the full base, not to the remainder.
			   // Example: base 2,000,000 at rate 10 gives 200,000, and a commission rate of 25 on
			   // premium 2,000 gives 500.
			   dblAgreeReAmount = Double.parseDouble(idecimalFormat.format(dblBaseAmount * dblAgreeShareRate / 100));		
			   dblAgreeRePremium = Double.parseDouble(idecimalFormat.format(dblBasePremium * dblAgreeShareRate / 100));                      		   
			   dblAgreeCommission = Double.parseDouble(idecimalFormat.format(dblAgreeRePremium * dblAgreeCommRate / 100));
			  
			   prpCreinsShareDto.setPolicyNo( prpCdangerUnitDto.getPolicyNo());
			   prpCreinsShareDto.setProposalNo( prpCmainDto.getProposalNo() );
			   prpCreinsShareDto.setUnitCertiNo( prpCdangerUnitDto.getPolicyNo() );
			   prpCreinsShareDto.setCertiType("U");
			   prpCreinsShareDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
			   prpCreinsShareDto.setSerialNo(serialNoShare++);
			   prpCreinsShareDto.setReinsMode("2" + treatyType );
			   prpCreinsShareDto.setTreatyNo(treatyNo);
			   prpCreinsShareDto.setRefNo( fhTreatyDto.getRefNo());
			   prpCreinsShareDto.setSectionNo(sectionNo);
			   prpCreinsShareDto.setShareRate(dblAgreeShareRate);
			   prpCreinsShareDto.setCurrency(currency);
			   prpCreinsShareDto.setAmount(dblAgreeReAmount);
			   prpCreinsShareDto.setPremium(dblAgreeRePremium);
			   prpCreinsShareDto.setCommRate(dblAgreeCommRate);
			   prpCreinsShareDto.setCommission(dblAgreeCommission);
			   prpCreinsShareDto.setCurrencyFlag("0");
			   prpCreinsShareDto.setRemarks("");
			   prpCreinsShareDto.setFlag("00");
			   
			   prpCreinstrialDto.setPolicyNo(prpCdangerUnitDto.getPolicyNo());
			   prpCreinstrialDto.setProposalNo( prpCmainDto.getProposalNo() );
			   prpCreinstrialDto.setUnitCertiNo(prpCdangerUnitDto.getPolicyNo());
			   prpCreinstrialDto.setCertiType("U");
			   prpCreinstrialDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
			   prpCreinstrialDto.setSerialNo(serialNotrial++);
			   prpCreinstrialDto.setDangerDesc(prpCdangerUnitDto.getDangerDesc());
			   prpCreinstrialDto.setReinsMode("2" + treatyType);
			   prpCreinstrialDto.setTreatyNo(treatyNo);
			   prpCreinstrialDto.setSectionNo(sectionNo);
			   prpCreinstrialDto.setShareRate(dblAgreeShareRate);
			   prpCreinstrialDto.setCurrency(currency);
			   prpCreinstrialDto.setAmount(dblAgreeReAmount);
			   prpCreinstrialDto.setPremium(dblAgreeRePremium);
			   prpCreinstrialDto.setCommission(dblAgreeCommission);
			   prpCreinstrialDto.setFlag("00");

			   dbPrpCreinsShareUnit.insert(prpCreinsShareDto);
			   dbPrpCreinsTrialUnit.insert(prpCreinstrialDto);

			   // The main remainder is reduced first and then copied into the treaty-retention and
			   // Much remainders. Any earlier changes to the Much remainder are therefore replaced
			   // by the main one at this point.
			   m_dblRetenAmount = m_dblRetenAmount - dblAgreeReAmount;
			   m_dblRetenPremium = m_dblRetenPremium - dblAgreeRePremium;
			   m_dblRetenShare = m_dblRetenShare - dblAgreeShareRate;
			   m_dblTreatyRetenAmount =m_dblRetenAmount;
			   m_dblTreatyRetenPremium =m_dblRetenPremium;
			   m_dblTreatyRetenShare =m_dblRetenShare;
			   m_dblMuchRetenAmount = m_dblRetenAmount;
			   m_dblMuchRetenPremium = m_dblRetenPremium;
			   m_dblMuchRetenShare = m_dblRetenShare;
			   //减除合约自留额
		       m_dblAppendRetentionAmount = m_dblAppendRetentionAmount - Str.round(dblAgreeReAmount,2);
		       m_dblAppendRetentionPremium = m_dblAppendRetentionPremium - Str.round(dblAgreeRePremium,2);
		       m_dblAppendRetentionShare = m_dblAppendRetentionShare - Str.round(dblAgreeShareRate,6);
			 } 
		}

	  //配额分保
	     public  void QuotaShare( PrpCmainDto prpCmainDto, PrpCdangerUnitDto prpCdangerUnitDto, String treatyNo, String treatyType ,DBManager dbManager ) throws Exception{
			 // Cedes a quota share of the unit to a quota treaty. The calculate-base flag chooses
			 // between two branches. With '0', the quota applies to the remaining liability,
			 // capped by the section limit. With any other value, it applies to the over-retention
			 // slice left by OverShare. Both branches reduce the append-retention remainder and
			 // write one trial and one share row.
			 DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
			 DBFhRisk dbFhRisk = new DBFhRisk(dbManager);
			 DBFhSection dbFhSection = new DBFhSection(dbManager);
			 DBPrpCreinsTrialUnit dbPrpCreinsTrialUnit=new DBPrpCreinsTrialUnit(dbManager);
		     DBPrpCreinsShareUnit dbPrpCreinsShareUnit=new DBPrpCreinsShareUnit(dbManager);
	         PrpCreinsTrialUnitDto prpCreinstrialDto = new PrpCreinsTrialUnitDto();
	         PrpCreinsShareUnitDto prpCreinsShareDto = new PrpCreinsShareUnitDto();
			 FhRiskDto fhRiskDto = null;
			 FhSectionDto fhSectionDto = null;
			 FhTreatyDto fhTreatyDto = null;
			 String strCondition = "";
			 double  dblQuotaReAmount= 0.0;		     // 分保金额	
			 double  dblQuotaRePremium = 0.0;          //分保保费
			 double  dblQuotaShareRate = 0.0;
			 double  dblQuotaCommRate = 0.0;
			 double  dblQuotaCommission = 0.0;
			 String riskCode ="";
			 String currency="";
			 double  dblBaseAmount = 0.0;
			 double  dblBasePremium = 0.0;
			 double  lowerLimitValue = 0.0;
			 double  limitValue = 0.0;
		 	 int itemCount = 0;
			 double  exchRate = 0.0;
			 String itemKind ="";
			 String exItemFlag = "";	
			 String sectionNo = "";
			 String treatyCurrency ="";
			 String calculateBase = "";
			 
			 BLPrpCdangerCoinsAction blPrpCdangerCoinsAction = new BLPrpCdangerCoinsAction();
	         Collection prpCdangerCoinsDtoList = null;
	         Iterator iterator = null;
	         PrpCdangerCoinsDto prpCdangerCoinsDto = null;
	         
				currency = prpCdangerUnitDto.getCurrency();
				if(prpCdangerCoinsDtoList!=null&&prpCdangerCoinsDtoList.size()>0){
					 iterator = prpCdangerCoinsDtoList.iterator();
					 while(iterator.hasNext()) {
						 prpCdangerCoinsDto = (PrpCdangerCoinsDto)iterator.next();
						 if(prpCdangerCoinsDto.getCoinsType().equals("1")||prpCdangerCoinsDto.getCoinsType().equals("2")){
							 dblBaseAmount+=prpCdangerCoinsDto.getCoinsAmount();
							 dblBasePremium=
								 dblBasePremium + prpCdangerCoinsDto.getCoinsPremium()-prpCdangerCoinsDto.getMiddleCostFee();//减除中介费用
						 }
					 }
				}else{
				     dblBaseAmount = prpCdangerUnitDto.getAmount();
				     dblBasePremium = prpCdangerUnitDto.getPremium() - prpCdangerUnitDto.getDisFee();//减除了代理费用费用
		    	}
				fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);
				riskCode = prpCdangerUnitDto.getRiskCode();
				itemKind = prpCdangerUnitDto.getItemKind();
				DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);
                ArrayList sectionList = new ArrayList();
                //挂靠险种分保时，查追加保费的分保，要用到虚拟险种查询。
                if(prpCdangerUnitDto.getZHflag() != null && prpCdangerUnitDto.getZHflag().equals("1")){
               	 riskCode = prpCdangerUnitDto.getDumriskcode();
                }
				// The section comes from the first FhRisk row for the treaty and the risk code.
				// The dumriskcode replaces the risk code when the ZH flag is '1'. If nothing
				// matches, no rows are written.
				strCondition = "treatyNo ='"+ escapeQuote(treatyNo) +"' and RiskCode = '" + escapeQuote(riskCode) +"'";
				sectionList = (ArrayList)dbFhRisk.findByConditions(strCondition);
				if(sectionList.size()>0){
		    	   fhRiskDto = (FhRiskDto)sectionList.get(0);
			       sectionNo = fhRiskDto.getSectionNo();
		           	  
			       exItemFlag = prpCdangerUnitDto.getFlag();
			       if (exItemFlag.length()>0)
			         exItemFlag = exItemFlag.substring(0,1);
			       if (exItemFlag.equals("0"))
			         return ;
			       fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo, sectionNo);
			       dblQuotaShareRate = fhSectionDto.getReinsureRate();
			       dblQuotaCommRate = fhTreatyDto.getCommRate();
			       calculateBase = fhTreatyDto.getCalculateBase();
			       // Cumulative branch. The quota applies to the remaining liability, so it needs
			       // enough remaining share for the section rate, and the unit must reach any
			       // lower limit. It reduces only the Much remainder, not the main one.
			       if(calculateBase.equals("0")){//按100%累计计算

				     //应该先把自留额里的分掉，配额要分入剩下的部分
				     if(dblQuotaShareRate>m_dblRetenShare){//合约比例大于剩余比例则不分
				    	 return;
				     }  
				    // The section's lower and upper limits are converted from the section currency
				    // into the unit currency at the start-date rate and rounded to 2 decimals. A
				    // lower limit of 0 disables the minimum test below.
				    treatyCurrency=fhSectionDto.getCurrency();
				    lowerLimitValue =fhSectionDto.getLowerLimitValue();
				    limitValue =fhSectionDto.getLimitValue();
					if(!treatyCurrency.equals(currency)){//币种转换
						exchRate = BLPubRateAction.getExchangeRate(dbManager, treatyCurrency, currency, prpCmainDto.getStartDate());
						lowerLimitValue = Double.parseDouble(idecimalFormat.format(lowerLimitValue*exchRate));
						limitValue=Double.parseDouble(idecimalFormat.format(limitValue*exchRate));
					}
				    if(lowerLimitValue > 0 && dblBaseAmount < lowerLimitValue)	return;
				    //取共保限额系数
					double coinsLimitRate=fhTreatyDto.getCoinsLimitRate();
					// For any coinsurance flag other than '0', the upper limit is scaled by the
					// treaty's coinsurance limit rate. For example, a limit of 500,000 at rate 60
					// becomes 300,000.
					String coinsFlag = prpCmainDto.getCoinsFlag();
					//共保业务按共保限额系数折算限额
					if(!"0".equals(coinsFlag)){
						limitValue = (limitValue * coinsLimitRate)/100;
					}
					// Example: remaining 800,000, limit 500,000, quota rate 20. Because 800,000
					// exceeds the limit, the ceded amount is 500,000×20/100 = 100,000; with
					// remaining 400,000 it would be 80,000. Over a base of 1,000,000 the share is
					// 10, and with base premium 10,000 the premium is 1,000.
					if(m_dblRetenAmount>limitValue){
						dblQuotaReAmount = Double.parseDouble(idecimalFormat.format((limitValue) * dblQuotaShareRate / 100));
						dblQuotaShareRate=Double.parseDouble(idecimalFormatSix.format((dblQuotaReAmount/dblBaseAmount)*100));
 					}else{
						dblQuotaReAmount = Double.parseDouble(idecimalFormat.format(m_dblRetenAmount * dblQuotaShareRate / 100));	
					}
					dblQuotaShareRate=Double.parseDouble(idecimalFormatSix.format((dblQuotaReAmount/dblBaseAmount)*100));
					dblQuotaRePremium = Double.parseDouble(idecimalFormat.format(dblBasePremium * dblQuotaShareRate / 100));
					// Only the Much remainder drops here. The main remainder stays as it was for
					// the treaties that follow.
					m_dblMuchRetenAmount = m_dblMuchRetenAmount - dblQuotaReAmount;
					m_dblMuchRetenPremium = m_dblMuchRetenPremium - dblQuotaRePremium;
					m_dblMuchRetenShare = m_dblMuchRetenShare - dblQuotaShareRate;
			 	}else{//在完成走配额前提下，按合约自留分保
			 		   // Non-cumulative branch. The quota applies to the over-retention slice from
			 		   // OverShare, and a zero slice means nothing to cede. The result then comes
			 		   // off the amount that treatyRetention will book.
			 		   if(m_dblOverRetenAmount==0){//没有溢额自留额
				    	   return;
				       }
			 		   dblQuotaReAmount = Double.parseDouble(idecimalFormat.format(m_dblOverRetenAmount  * dblQuotaShareRate / 100));
			 		   dblQuotaRePremium = Double.parseDouble(idecimalFormat.format(m_dblOverRetenPremium * dblQuotaShareRate / 100));
						dblQuotaShareRate=Double.parseDouble(idecimalFormatSix.format((dblQuotaReAmount/dblBaseAmount)*100));
			 		   // On the first call in a calculation, the retention treaty's figures start
			 		   // from the over-retention slice. Later calls keep reducing what earlier
			 		   // calls left.
			 		   if(firstEnterQuotaShare){
			 			   m_dblMuchOverRetenAmount = m_dblOverRetenAmount;
			 			   m_dblMuchOverRetenPremium = m_dblOverRetenPremium;
			 			   m_dblMuchOverRetenShare = m_dblOverRetenShare;
			 			   firstEnterQuotaShare = false;
			 		   }
			 		    // Example: slice 100,000 with premium 1,000 and quota rate 40. The ceded
			 		    // amount is 40,000 with premium 400, and the share over a base of
			 		    // 1,000,000 is 4. The retention treaty keeps 60,000, premium 600, share 6
			 		    // less 4.
			 		    m_dblMuchOverRetenAmount = m_dblMuchOverRetenAmount - dblQuotaReAmount;
			 		    m_dblMuchOverRetenPremium = m_dblMuchOverRetenPremium - dblQuotaRePremium;
			 		    m_dblMuchOverRetenShare = m_dblMuchOverRetenShare - dblQuotaShareRate;
			 		    m_dblRetenAmount = m_dblRetenAmount - 0;
					    m_dblRetenPremium = m_dblRetenPremium - 0;
					    m_dblRetenShare = m_dblRetenShare - 0;
				       
			       }
				     // Commission is the treaty rate on the ceded premium, rounded to 2 decimals.
				     // The append-retention remainder drops by the ceded amount, premium and share
				     // in both branches.
				     dblQuotaCommission = Double.parseDouble(idecimalFormat.format(dblQuotaRePremium * dblQuotaCommRate / 100 ));
				     //减除合约自留额	
				     m_dblAppendRetentionAmount = m_dblAppendRetentionAmount - Str.round(dblQuotaReAmount,2);
				     m_dblAppendRetentionPremium = m_dblAppendRetentionPremium - Str.round(dblQuotaRePremium,2);
				     m_dblAppendRetentionShare = m_dblAppendRetentionShare - Str.round(dblQuotaShareRate,6);
				     
				     prpCreinsShareDto.setPolicyNo( prpCdangerUnitDto.getPolicyNo() );
				     prpCreinsShareDto.setProposalNo( prpCmainDto.getProposalNo() );
				     prpCreinsShareDto.setUnitCertiNo( prpCdangerUnitDto.getPolicyNo() );
				     prpCreinsShareDto.setCertiType("U");
				     prpCreinsShareDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
					 prpCreinsShareDto.setSerialNo(serialNoShare++);
					 prpCreinsShareDto.setReinsMode("2" + treatyType );
					 prpCreinsShareDto.setTreatyNo(treatyNo);
					 prpCreinsShareDto.setRefNo( fhTreatyDto.getRefNo());
					 prpCreinsShareDto.setSectionNo(sectionNo);
					 prpCreinsShareDto.setShareRate(dblQuotaShareRate);
					 prpCreinsShareDto.setCurrency(currency);
					 prpCreinsShareDto.setAmount(dblQuotaReAmount);
					 prpCreinsShareDto.setPremium(dblQuotaRePremium);
					 prpCreinsShareDto.setCommRate(dblQuotaCommRate);
					 prpCreinsShareDto.setCommission(dblQuotaCommission);
					 prpCreinsShareDto.setCurrencyFlag("0");
					 prpCreinsShareDto.setRemarks("");
					 prpCreinsShareDto.setFlag("00");
					 
					 prpCreinstrialDto.setPolicyNo( prpCdangerUnitDto.getPolicyNo());
					 prpCreinstrialDto.setProposalNo(prpCmainDto.getProposalNo());
					 prpCreinstrialDto.setUnitCertiNo( prpCdangerUnitDto.getPolicyNo());
					 prpCreinstrialDto.setCertiType("U");
					 prpCreinstrialDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
					 prpCreinstrialDto.setSerialNo(serialNotrial++);
					 prpCreinstrialDto.setDangerDesc(prpCdangerUnitDto.getDangerDesc());
					 prpCreinstrialDto.setReinsMode("2" + treatyType );
					 prpCreinstrialDto.setTreatyNo(treatyNo);
					 prpCreinstrialDto.setSectionNo(sectionNo);
					 prpCreinstrialDto.setShareRate(dblQuotaShareRate);
					 prpCreinstrialDto.setCurrency(currency);
					 prpCreinstrialDto.setAmount(dblQuotaReAmount);
					 prpCreinstrialDto.setPremium(dblQuotaRePremium);
					 prpCreinstrialDto.setCommission(dblQuotaCommission);
					 prpCreinstrialDto.setFlag("00");
					 
					 // The trial row goes in before the share row. Both use mode '2' plus the
					 // treaty type, giving '231'.
					 dbPrpCreinsTrialUnit.insert(prpCreinstrialDto);
		    	     dbPrpCreinsShareUnit.insert(prpCreinsShareDto);
				   
	    	 	}
	     }	
	     
	     //配额分保(1903)
	     public  void QuotaShareFor1903(PrpCmainDto prpCmainDto, PrpCdangerUnitDto prpCdangerUnitDto, String treatyNo, String treatyType ,DBManager dbManager) throws Exception{
			 // A quota variant that caps the ceded amount using the policy's limit rows of type
			 // '04' and the quantity from its item-kind rows. It writes to the policy-level trial
			 // and share tables rather than the per-unit ones. It needs at least one row in each
			 // of those two tables; otherwise it returns without writing.
			 DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
			 DBFhRisk dbFhRisk = new DBFhRisk(dbManager);
			 DBFhSection dbFhSection = new DBFhSection(dbManager);
			 DBPrpCreinsShare dbPrpCreinsShare=new DBPrpCreinsShare(dbManager);
			 DBPrpCreinsTrial dbPrpCreinstrial=new DBPrpCreinsTrial(dbManager);
			 FhRiskDto fhRiskDto = null;
			 FhSectionDto fhSectionDto = null;
			 PrpCreinsTrialDto prpCreinstrialDto = new PrpCreinsTrialDto();
             PrpCreinsShareDto prpCreinsShareDto = new PrpCreinsShareDto();
			 FhTreatyDto fhTreatyDto = null;
			 BLPubRateAction blPubRateAction = new BLPubRateAction();
			 
			 String strCondition = "";
			 double  dblQuotaReAmount= 0.0;		     // 分保金额	
			 double  dblQuotaRePremium = 0.0;          //分保保费
			 double  dblQuotaShareRate = 0.0;
			 double  dblQuotaCommRate = 0.0;
			 double  dblQuotaCommission = 0.0;
			 String riskCode ="";
			 String currency="";
			 double dblBaseRate=0.0;                //被再保比例
			 double  dblBaseAmount = 0.0;
			 double  dblBasePremium = 0.0;
			 double  lowerLimitValue = 0.0;
			 double  limitValue = 0.0;
		 	 int itemCount = 0;
			 double  exchRate = 0.0;
			 String itemKind ="";
			 String exItemFlag = "";	
			 String sectionNo = "";
			 String treatyCurrency ="";
			 String calculateBase = "";
			 
			 BLPrpCdangerCoinsAction blPrpCdangerCoinsAction = new BLPrpCdangerCoinsAction();
	         Collection prpCdangerCoinsDtoList = null;
	         Iterator iterator = null;
	         PrpCdangerCoinsDto prpCdangerCoinsDto = null;
	         
				currency = prpCdangerUnitDto.getCurrency();
				if(prpCdangerCoinsDtoList!=null&&prpCdangerCoinsDtoList.size()>0){
					 iterator = prpCdangerCoinsDtoList.iterator();
					 while(iterator.hasNext()) {
						 prpCdangerCoinsDto = (PrpCdangerCoinsDto)iterator.next();
						 if(prpCdangerCoinsDto.getCoinsType().equals("1")||prpCdangerCoinsDto.getCoinsType().equals("2")){
							 dblBaseRate+=prpCdangerCoinsDto.getCoinsRate();
							 dblBaseAmount+=prpCdangerCoinsDto.getCoinsAmount();
							 dblBasePremium=
								 dblBasePremium + prpCdangerCoinsDto.getCoinsPremium()-prpCdangerCoinsDto.getMiddleCostFee();//减除中介费用
						 }
					 }
				}else{
					// Without coinsurance rows, the base rate is 100, meaning the unit carries the
					// whole risk. The limit fee below is scaled by this rate.
					dblBaseRate = 100.0;
				    dblBaseAmount = prpCdangerUnitDto.getAmount();
				    dblBasePremium = prpCdangerUnitDto.getPremium() - prpCdangerUnitDto.getDisFee();//减除了代理费用费用
		    	}
				fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);
				riskCode = prpCdangerUnitDto.getRiskCode();
				itemKind = prpCdangerUnitDto.getItemKind();
				//挂靠险种分保时，查追加保费的分保，要用到虚拟险种查询。
	            if(prpCdangerUnitDto.getZHflag() != null && prpCdangerUnitDto.getZHflag().equals("1")){
	             	 riskCode = prpCdangerUnitDto.getDumriskcode();
	             }
				DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);
                ArrayList sectionList = new ArrayList();
		     	strCondition = "treatyNo ='"+ escapeQuote(treatyNo) +"' and RiskCode = '" + escapeQuote(riskCode) +"'";
				sectionList = (ArrayList)dbFhRisk.findByConditions(strCondition);
				if(sectionList.size()>0){
				  fhRiskDto = (FhRiskDto)sectionList.get(0);
				  sectionNo = fhRiskDto.getSectionNo();
				  exItemFlag = prpCdangerUnitDto.getFlag();
				  if (exItemFlag.length()>0)
				  exItemFlag = exItemFlag.substring(0,1);
				  if (exItemFlag.equals("0"))
				  return ;
				  fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo, sectionNo);
				  dblQuotaShareRate = fhSectionDto.getReinsureRate();
				  dblQuotaCommRate = fhTreatyDto.getCommRate();
			      calculateBase = fhTreatyDto.getCalculateBase();
				  // Only the cumulative branch computes amounts. It applies the same
				  // remaining-share and lower-limit checks as QuotaShare before the limit handling
				  // below.
				  if(calculateBase.equals("0")){//按100%累计计算	
					 //应该先把自留额里的分掉，配额要分入剩下的部分
					 if(dblQuotaShareRate>m_dblRetenShare){//合约比例大于剩余比例则不分
				    	 return;
					 }
					 treatyCurrency=fhSectionDto.getCurrency();
					 lowerLimitValue =fhSectionDto.getLowerLimitValue();
					 limitValue =fhSectionDto.getLimitValue();
					 if(!treatyCurrency.equals(currency)){//币种转换
					    exchRate = BLPubRateAction.getExchangeRate(dbManager, treatyCurrency, currency, prpCmainDto.getStartDate());
					    lowerLimitValue = Double.parseDouble(idecimalFormat.format(lowerLimitValue*exchRate));
					    limitValue=Double.parseDouble(idecimalFormat.format(limitValue*exchRate));
				
					 }
					 if(lowerLimitValue > 0 && dblBaseAmount < lowerLimitValue)
				    	 return;
					 
					 //如果追加的该险种下存在单证级不计免赔率，存在就对危险单位的自留额进行折算处理，不存在就不折算

					 double retenRate = 1 - fhSectionDto.getReinsureRate()/100;
					 // The limit is lowered to the unit retention grossed up by the kept part of
					 // the quota. Example: retention 200,000 and section rate 20 give a kept rate
					 // of 0.8 and 200,000/0.8 = 250,000, which replaces a section limit of
					 // 300,000. A section rate of 100 makes the divisor zero.
					 double dangerLimitValue = prpCdangerUnitDto.getRetentionValue() /retenRate;
					 if(dangerLimitValue < limitValue)
					 {
						 limitValue = dangerLimitValue;
					 }
					 DBPrpClimit dbPrpClimit = new DBPrpClimit(dbManager);
					 // The limit rows of type '04' and the item-kind rows are read by policy
					 // number. Only the first row of each is used below.
					 String prpClimitCondition = "PolicyNo = '" + escapeQuote(prpCmainDto.getPolicyNo()) + "' And LimitType='04'";
					 Collection prpClimitDtoList = dbPrpClimit.findByConditions(prpClimitCondition);
					 
					 DBPrpCitemKind dbPrpCitemKind = new DBPrpCitemKind(dbManager);
					 String prpCitemKindCondition = "PolicyNo = '" + escapeQuote(prpCmainDto.getPolicyNo()) + "'";
					 Collection prpCitemKindDtoList = dbPrpCitemKind.findByConditions(prpCitemKindCondition);
					 double limitFee = 0;
					 double quantity = 0; 
					 if(prpClimitDtoList == null || prpCitemKindDtoList == null || prpClimitDtoList.size() <= 0 || prpCitemKindDtoList.size() <= 0)
					 {
						 return;
					 }
					 else
					 {
						 // The limit fee is scaled by the base rate and rounded to 2 decimals. For
						 // example, a fee of 1,000 at base rate 100 stays 1,000.
						 PrpClimitDto prpClimitDto = (PrpClimitDto)prpClimitDtoList.iterator().next();
						 PrpCitemKindDto prpCitemKindDto = (PrpCitemKindDto)prpCitemKindDtoList.iterator().next();
						 //对均摊的不计免赔率按照被再保比例进行折算
						 limitFee = Double.parseDouble(idecimalFormat.format(prpClimitDto.getLimitFee() * dblBaseRate / 100 ));
					 
						 quantity = prpCitemKindDto.getQuantity();
						 
						 // The smaller of the limit fee and the limit is multiplied by the quota
						 // rate and the item quantity. Example: fee 1,000 below limit 250,000,
						 // rate 20, quantity 50 gives 1,000×20×50/100 = 10,000.
						 if(limitFee > limitValue)
						 {
							 dblQuotaReAmount = Double.parseDouble(idecimalFormat.format((limitValue) * dblQuotaShareRate * quantity/ 100));
							 dblQuotaShareRate=Double.parseDouble(idecimalFormatSix.format((dblQuotaReAmount/dblBaseAmount)*100));
						 }
						 else
						 {
							 dblQuotaReAmount = Double.parseDouble(idecimalFormat.format(limitFee * dblQuotaShareRate * quantity/ 100));
						 }
					 }
					 
					 dblQuotaRePremium = Double.parseDouble(idecimalFormat.format(dblBasePremium * dblQuotaShareRate / 100));
					 // This variant reduces the main remainder, not the Much one. The premium is
					 // the base premium times the share rate in effect at this point.
					 m_dblRetenAmount = m_dblRetenAmount - dblQuotaReAmount;
					 m_dblRetenPremium = m_dblRetenPremium - dblQuotaRePremium;
					 m_dblRetenShare = m_dblRetenShare - dblQuotaShareRate;
				  }
				  dblQuotaCommission = Double.parseDouble(idecimalFormat.format(dblQuotaRePremium * dblQuotaCommRate / 100 ));
				     
				  // These DTOs have no unit certificate or certificate type fields. The share
				  // row's proposal number is the policy number, while the trial row's proposal
				  // number is the literal '0'.
				  prpCreinsShareDto.setPolicyNo( prpCdangerUnitDto.getPolicyNo() );
				  prpCreinsShareDto.setProposalNo( prpCdangerUnitDto.getPolicyNo() );//投保单号使用保单号码
				  prpCreinsShareDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
				  prpCreinsShareDto.setSerialNo(serialNoShare++);
				  prpCreinsShareDto.setReinsMode("2" + treatyType );
				  prpCreinsShareDto.setTreatyNo(treatyNo);
				  prpCreinsShareDto.setRefNo( fhTreatyDto.getRefNo());
				  prpCreinsShareDto.setSectionNo(sectionNo);
				  prpCreinsShareDto.setShareRate(dblQuotaShareRate);
				  prpCreinsShareDto.setCurrency(currency);
				  prpCreinsShareDto.setAmount(dblQuotaReAmount);
				  prpCreinsShareDto.setPremium(dblQuotaRePremium);
				  prpCreinsShareDto.setCommRate(dblQuotaCommRate);
				  prpCreinsShareDto.setCommission(dblQuotaCommission);
				  prpCreinsShareDto.setCurrencyFlag("0");
				  prpCreinsShareDto.setRemarks("");
				  prpCreinsShareDto.setFlag("00");
				 
				  prpCreinstrialDto.setPolicyNo( prpCdangerUnitDto.getPolicyNo());
				  prpCreinstrialDto.setProposalNo("0");
				  prpCreinstrialDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
				  prpCreinstrialDto.setSerialNo(serialNotrial++);
				  prpCreinstrialDto.setDangerDesc(prpCdangerUnitDto.getDangerDesc());
				  prpCreinstrialDto.setReinsMode("2" + treatyType );
				  prpCreinstrialDto.setTreatyNo(treatyNo);
				  prpCreinstrialDto.setSectionNo(sectionNo);
				  prpCreinstrialDto.setShareRate(dblQuotaShareRate);
				  prpCreinstrialDto.setCurrency(currency);
				  prpCreinstrialDto.setAmount(dblQuotaReAmount);
				  prpCreinstrialDto.setPremium(dblQuotaRePremium);
				  prpCreinstrialDto.setCommission(dblQuotaCommission);
				  prpCreinstrialDto.setFlag("00");
				  dbPrpCreinstrial.insert(prpCreinstrialDto);
		   	      dbPrpCreinsShare.insert(prpCreinsShareDto);
			  }
	     }	
     
     //溢额分保
		public void OverShare( PrpCmainDto prpCmainDto, PrpCdangerUnitDto prpCdangerUnitDto,  String treatyNo, String treatyType ,DBManager dbManager) throws Exception{
			 // Cedes a surplus treaty's lines above the unit's retention, adjusted for
			 // shareholder, inward coinsurance and acceptance business, then scaled by the
			 // treaty's own share. It also fixes the over-retention slice that QuotaShare and
			 // treatyRetention later use. It reduces the Much and append-retention remainders and
			 // adds to the surplus totals.
			 DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
			 DBFhRisk dbFhRisk = new DBFhRisk(dbManager);
			 DBFhSection dbFhSection = new DBFhSection(dbManager);
			 DBPrpCreinsTrialUnit dbPrpCreinsTrialUnit=new DBPrpCreinsTrialUnit(dbManager);
		     DBPrpCreinsShareUnit dbPrpCreinsShareUnit=new DBPrpCreinsShareUnit(dbManager);
	         PrpCreinsTrialUnitDto prpCreinstrialDto = new PrpCreinsTrialUnitDto();
	         PrpCreinsShareUnitDto prpCreinsShareDto = new PrpCreinsShareUnitDto();
			 FhRiskDto fhRiskDto = null;
			 FhSectionDto fhSectionDto = null;
			 FhTreatyDto fhTreatyDto = null;
			 String strCondition = "";
			 double  dblAllOverReAmount= 0.0;		     // 分保金额	
			 double  dblAllOverRePremium = 0.0;          //分保保费
			 double  dblAllOverShareRate = 0.0;
			 double  dblAllOverCommission = 0.0;
			 double  dblOverReAmount= 0.0;		     // 分保金额	
			 double  dblOverRePremium = 0.0;          //分保保费
			 double  dblOverShareRate = 0.0;
			 double  dblOverCommRate = 0.0;
			 double  dblOverCommission = 0.0;
			 double  retentionValue = 0.0;
			 String retCurrency ="";
			 String riskCode ="";
			 String currency="";
			 double  dblBaseAmount = 0.0;
			 double  dblBasePremium = 0.0;
			 double  limitValue = 0.0;
			 double  lines = 0.0;
			 double  coinsLimitRate = 0.0;
			 double  partLimitRate = 0.0;
			 double  inLimitRate = 0.0;		
			 int itemCount = 0;
			 String itemKind= "";
			 String exItemFlag = "";
			 String sectionNo = "";		
			 double  dblOverRetenAmount= 0.0;		  
			 double  dblOverRetenPremium = 0.0;         
			 double  dblOverRetenShareRate = 0.0;	
			 double  treatyRetentionValue = 0.0;	
			 double  overShareRate = 0.0;
			 ArrayList tempList = new ArrayList();
			 String policyNo ="";
			 String strUwYear = "";
			 String treatyCurrency = ""; 
			 double exchRate = 0;
			
			 BLPrpCdangerCoinsAction blPrpCdangerCoinsAction = new BLPrpCdangerCoinsAction();
			 Collection prpCdangerCoinsDtoList = null;
			 Iterator iterator = null;
			 PrpCdangerCoinsDto prpCdangerCoinsDto = null;
             boolean acceptFlag = false;//承接标志
             String rationType = "";//承接类型
			
			 strUwYear = prpCmainDto.getStartDate().toString().substring(0,4);
			 currency = prpCdangerUnitDto.getCurrency();
			 if(prpCdangerCoinsDtoList!=null&&prpCdangerCoinsDtoList.size()>0){
				 iterator = prpCdangerCoinsDtoList.iterator();
				 while(iterator.hasNext()) {
					 prpCdangerCoinsDto = (PrpCdangerCoinsDto)iterator.next();
					 if(prpCdangerCoinsDto.getCoinsType().equals("1")||prpCdangerCoinsDto.getCoinsType().equals("2")){
						 dblBaseAmount+=prpCdangerCoinsDto.getCoinsAmount();
						 dblBasePremium=
							 dblBasePremium + prpCdangerCoinsDto.getCoinsPremium()-prpCdangerCoinsDto.getMiddleCostFee();//减除中介费用
					 }
				 }
			 }else{
				 dblBaseAmount = prpCdangerUnitDto.getAmount();
				 dblBasePremium = prpCdangerUnitDto.getPremium() - prpCdangerUnitDto.getDisFee();//减除了代理费用费用
			 }
			 // The unit's retention value is converted into the unit currency at the start-date
			 // rate and rounded to 2 decimals. A result of zero or less means no surplus can
			 // exist, so the method returns with no change.
			 retCurrency = prpCdangerUnitDto.getRetCurrency();
			 retentionValue = prpCdangerUnitDto.getRetentionValue();
			 policyNo = prpCmainDto.getPolicyNo();
			 // 进行币种转换
			 if (!retCurrency.equals(currency)) {
				 exchRate = BLPubRateAction.getExchangeRate(dbManager, retCurrency, currency, prpCmainDto.getStartDate());
				 retentionValue = Double.parseDouble(idecimalFormat.format(retentionValue*exchRate));
			 }
		     
		     if (retentionValue <= 0 ) return ;		    
		 	 fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);
		 	 riskCode = prpCdangerUnitDto.getRiskCode();
		 	 itemKind = prpCdangerUnitDto.getItemKind();
		 	 
		 	 //挂靠险种分保时，查追加保费的分保，要用到虚拟险种查询。
		 	 if(prpCdangerUnitDto.getZHflag() != null && prpCdangerUnitDto.getZHflag().equals("1")){
		     	// ZH-flagged units look up their section with the dumriskcode. The treaty's
		     	// commission rate and its own surplus share are read before the section lookup.
		     	riskCode = prpCdangerUnitDto.getDumriskcode();
		     }

		 	 dblOverCommRate = fhTreatyDto.getCommRate();
			 overShareRate = fhTreatyDto.getOverShareRate();
			    
        	 DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);
			 ArrayList sectionList = new ArrayList();

			 strCondition = "treatyNo ='"+ escapeQuote(treatyNo) +"' and RiskCode = '" + escapeQuote(riskCode) +"'";
			 sectionList = (ArrayList)dbFhRisk.findByConditions(strCondition);
			 if(sectionList.size()>0){
			 	fhRiskDto = (FhRiskDto)sectionList.get(0);		
			 	sectionNo = fhRiskDto.getSectionNo();		        				  	
			 	exItemFlag = prpCdangerUnitDto.getFlag();
			 	if (exItemFlag.length()>0)
			 		exItemFlag = exItemFlag.substring(0,1);
			 	if (exItemFlag.equals("0"))
			 		return ;
			 	// The section limit is read and converted into the unit currency. The lines figure
			 	// below multiplies the retention to give the surplus capacity.
			 	fhSectionDto= dbFhSection.findByPrimaryKey(treatyNo, sectionNo);
				 
				treatyCurrency=fhSectionDto.getCurrency();
				limitValue = fhSectionDto.getLimitValue();
				lines = fhSectionDto.getLines();
				//币种转换
				if(!treatyCurrency.equals(currency)){
					exchRate = BLPubRateAction.getExchangeRate(dbManager, treatyCurrency, currency, prpCmainDto.getStartDate());
					limitValue = Double.parseDouble(idecimalFormat.format(limitValue*exchRate));
				}
				  
				//应该先把自留额里的分掉，配额要分入剩下的部分
				if(m_dblRetenAmount <= retentionValue){//剩余责任不超过自留额则不能分溢额
					// When the remaining liability is no more than retention, there is no surplus.
					// The first such call saves the remainder as the over-retention slice, and the
					// retention treaty always takes the slice. The main and Much remainders are
					// then zeroed, so later handlers see nothing left.
					if(firstEnterOverShare){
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
				
				// The shareholder, coinsurance and inward limit rates come from the treaty. The
				// inward rate is raised to the ceded record's offered line when that is larger,
				// for example from 50 to 70.
				partLimitRate = fhTreatyDto.getPartLimitRate();
				coinsLimitRate = fhTreatyDto.getCoinsLimitRate();
				inLimitRate = fhTreatyDto.getInLimitRate();
				//分出限额比例大于合约内共限额比例时，取分出限额比例
				PrpCreinsCededDto prpCreinsCededDto=new PrpCreinsCededDto();
				DBPrpCreinsCeded dbprpCreinsCeded=new DBPrpCreinsCeded(dbManager);
				prpCreinsCededDto=dbprpCreinsCeded.findByPrimaryKey(prpCmainDto.getPolicyNo());
				if(prpCreinsCededDto!=null){
					double outShareRate=prpCreinsCededDto.getOfferedLine();
					if(outShareRate>inLimitRate){
						inLimitRate=outShareRate;
					}
				}
				// Surplus capacity is retention times lines. For example, retention 100,000 with 4
				// lines gives 400,000 before any adjustment.
				dblOverReAmount = Double.parseDouble(idecimalFormat.format(retentionValue * lines));
					
				// For shareholder business (flag '1'), the capacity and limit are scaled by the
				// part-limit rate, so 400,000 at 50 becomes 200,000. The coinsurance tests that
				// follow change nothing.
				if(shareHolderFlag.equals("1")){ //股东
					dblOverReAmount = Double.parseDouble(idecimalFormat.format(dblOverReAmount * partLimitRate / 100));	
				    limitValue = Double.parseDouble(idecimalFormat.format(limitValue * partLimitRate / 100));
				  	if(coinsFlag.equals("2")) {//主共保
				    }
				}else{
					if(!coinsFlag.equals("2")){//共保
						if(coinsFlag.equals("1")){//出共
						}
					}
				}
				// For business flag '1', the capacity and limit are scaled by the inward limit
				// rate. This can apply on top of the shareholder scaling above.
				if(prpCmainDto.getBusinessFlag().equals("1")){//内共
					dblOverReAmount = Double.parseDouble(idecimalFormat.format(dblOverReAmount * inLimitRate / 100));
					limitValue = Double.parseDouble(idecimalFormat.format(limitValue * inLimitRate / 100));
				}
				
				// The surplus can never exceed the remainder above retention. Example: remaining
				// 450,000 with retention 100,000 caps capacity 400,000 at 350,000.
				if(dblOverReAmount > m_dblRetenAmount - retentionValue) {
					dblOverReAmount = m_dblRetenAmount - retentionValue;			  
				}		
						
				//计算溢额分保时，加上承接金额进行计算
				double acceptanceAmount=0.0;//托付金额
				// For acceptance flags '11' or '10', a matching acceptance record for this unit
				// and treaty adds its amount to the surplus. It also sets the ration type used for
				// the row flags. With no record, nothing changes.
				if("11".equals(prpCdangerUnitDto.getAcceptanceFlag())||"10".equals(prpCdangerUnitDto.getAcceptanceFlag())){
	     			DBFeoAcceptDangerUnit dbFeoAcceptDangerUnit=new DBFeoAcceptDangerUnit(dbManager);
	     			FeoAcceptDangerUnitDto feoAcceptDangerUnitDto = dbFeoAcceptDangerUnit.findByPrimaryKey("U", prpCdangerUnitDto.getPolicyNo(),prpCdangerUnitDto.getDangerNo(),treatyNo);
	     			if(feoAcceptDangerUnitDto!=null){
	     				acceptFlag = true;//标志有承接数据
	     				acceptanceAmount=feoAcceptDangerUnitDto.getAcceptanceAmount();
	     				//实际再保保额=溢额分出金额+承接投托金额
	     				dblOverReAmount=dblOverReAmount+acceptanceAmount;
	     				//承接类型
	     				rationType=feoAcceptDangerUnitDto.getRationType();
	     			}
	     		}
				  
				// The Much remainder is set from the main remainder before the surplus is deducted
				// from it further below.
				m_dblMuchRetenAmount = m_dblRetenAmount;		
				m_dblMuchRetenPremium= m_dblRetenPremium;		
				m_dblMuchRetenShare = m_dblRetenShare;	
				
				// The full surplus is turned into a share of the base. Example: 400,000 over a
				// base of 1,000,000 gives share 40, and with base premium 10,000 the premium is
				// 4,000. These full figures also go into the Much-all-over fields.
				dblAllOverReAmount =dblOverReAmount;			    	
				dblAllOverShareRate = Double.parseDouble(idecimalFormatSix.format((dblAllOverReAmount/dblBaseAmount)*100));
				dblAllOverRePremium = Double.parseDouble(idecimalFormat.format(dblBasePremium * dblAllOverShareRate / 100));		    	    
				dblAllOverCommission = Double.parseDouble(idecimalFormat.format(dblAllOverRePremium * dblOverCommRate / 100 ));
				
				m_dblMuchAllOverReAmount = dblAllOverReAmount;
				m_dblMuchAllOverRePremium = dblAllOverRePremium;
				m_dblMuchAllOverShareRate = dblAllOverShareRate;
						    			    
				// The treaty's own share applies next. At an own share of 50, the row carries
				// 200,000, share 20 and premium 2,000. These scaled values are not rounded before
				// being used.
				dblOverReAmount = dblOverReAmount * overShareRate/100;
				dblOverShareRate = dblAllOverShareRate * overShareRate/100;
				dblOverRePremium = dblAllOverRePremium * overShareRate/100;
						    
				dblOverCommission = Double.parseDouble(idecimalFormat.format(dblOverRePremium * dblOverCommRate / 100 ));	
						    
					    
				// The retention slice is the unit's retention over the base. For example, 100,000
				// over 1,000,000 gives share 10 and premium 1,000. It becomes the over-retention
				// and Much-over figures for QuotaShare and treatyRetention.
				dblOverRetenShareRate = Double.parseDouble(idecimalFormatSix.format((retentionValue / dblBaseAmount) * 100));	       		  					    
				dblOverRetenAmount = retentionValue;
				dblOverRetenPremium = Double.parseDouble(idecimalFormat.format(dblBasePremium * dblOverRetenShareRate / 100));	
								    					    					    						    
				//记录
				m_dblAddOverReAmount = m_dblAddOverReAmount + Str.round(dblOverReAmount,6);
				// The own-share figures are added, rounded to 6 decimals, to the surplus totals
				// that appendRetention tests. The append-retention remainder then drops by the
				// same figures rounded to 2 or 6 decimals.
				m_dblAddOverRePremium = m_dblAddOverRePremium + Str.round(dblOverRePremium,6);
				m_dblAddOverShareRate = m_dblAddOverShareRate + Str.round(dblOverShareRate,6);
	                   
				m_dblOverRetenAmount=dblOverRetenAmount;
				m_dblOverRetenPremium=dblOverRetenPremium;
				m_dblOverRetenShare=dblOverRetenShareRate;	
				m_dblMuchOverRetenAmount = m_dblOverRetenAmount;		
				m_dblMuchOverRetenPremium= m_dblOverRetenPremium;		
				m_dblMuchOverRetenShare = m_dblOverRetenShare;	
				//减除合约自留额
			    m_dblAppendRetentionAmount = m_dblAppendRetentionAmount - Str.round(dblOverReAmount,2);
			    m_dblAppendRetentionPremium = m_dblAppendRetentionPremium - Str.round(dblOverRePremium,2);
			    m_dblAppendRetentionShare = m_dblAppendRetentionShare - Str.round(dblOverShareRate,6);
				      
				      					  								
				// Surplus rows use mode '2' plus the treaty type, giving '221'. The acceptance
				// amount stored is scaled by the treaty's own share, so 80,000 at 50 becomes
				// 40,000.
				prpCreinsShareDto = new PrpCreinsShareUnitDto();
	               	  
				prpCreinsShareDto.setPolicyNo( policyNo );
				prpCreinsShareDto.setProposalNo(prpCmainDto.getProposalNo());
				prpCreinsShareDto.setUnitCertiNo( policyNo );
				prpCreinsShareDto.setCertiType("U");
				prpCreinsShareDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
				prpCreinsShareDto.setSerialNo(serialNoShare++);
				prpCreinsShareDto.setReinsMode("2" + treatyType);
				prpCreinsShareDto.setTreatyNo(treatyNo);
				prpCreinsShareDto.setRefNo( fhTreatyDto.getRefNo());
				prpCreinsShareDto.setSectionNo(sectionNo);            		
				prpCreinsShareDto.setShareRate(dblOverShareRate);
				prpCreinsShareDto.setCurrency(currency);
				prpCreinsShareDto.setAmount(dblOverReAmount);
				prpCreinsShareDto.setPremium(dblOverRePremium);
				prpCreinsShareDto.setCommRate(dblOverCommRate);
				prpCreinsShareDto.setCommission(dblOverCommission);    
				prpCreinsShareDto.setCurrencyFlag("0");	
				prpCreinsShareDto.setRemarks("");	
				prpCreinsShareDto.setAcceptanceAmount(acceptanceAmount*overShareRate/100);
			    // The flag is '00' without acceptance data. With it, the flag is '11' for ration
			    // type 'L' and '10' for any other type; the trial row below uses the same rule.
			    if(!acceptFlag){
			    	prpCreinsShareDto.setFlag("00");
			    }else{
			      if(rationType.equals("L")){
			    	prpCreinsShareDto.setFlag("11");//托付金额有合约，有处理费用
			      }else{
				    prpCreinsShareDto.setFlag("10");//托付金额有合约，无处理费用		
			      }
				}

				prpCreinstrialDto = new PrpCreinsTrialUnitDto();
				prpCreinstrialDto.setPolicyNo(policyNo);
				prpCreinstrialDto.setProposalNo( prpCmainDto.getProposalNo() );
				prpCreinstrialDto.setUnitCertiNo( policyNo);
				prpCreinstrialDto.setCertiType("U");
				prpCreinstrialDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
				prpCreinstrialDto.setSerialNo(serialNotrial++);
				prpCreinstrialDto.setDangerDesc(prpCdangerUnitDto.getDangerDesc());
				prpCreinstrialDto.setReinsMode("2" + treatyType);
				prpCreinstrialDto.setTreatyNo(treatyNo);
				prpCreinstrialDto.setSectionNo(sectionNo);
				prpCreinstrialDto.setShareRate(dblOverShareRate);
				prpCreinstrialDto.setCurrency(currency);
				prpCreinstrialDto.setAmount(dblOverReAmount);
				prpCreinstrialDto.setPremium(dblOverRePremium);
				prpCreinstrialDto.setCommission(dblOverCommission);
				prpCreinstrialDto.setAcceptanceAmount(acceptanceAmount*overShareRate/100);
				if(!acceptFlag){
				    prpCreinstrialDto.setFlag("00");
			    }else{
				      if(rationType.equals("L")){
			            prpCreinstrialDto.setFlag("11");//托付金额有合约，有处理费用
			          }else{
				        prpCreinstrialDto.setFlag("10");//托付金额有合约，无处理费用		
			          }
			    }
                dbPrpCreinsTrialUnit.insert(prpCreinstrialDto);
			    dbPrpCreinsShareUnit.insert(prpCreinsShareDto);
					    
								    
				//减去分保份额
				m_dblMuchRetenAmount = m_dblMuchRetenAmount - dblAllOverReAmount - dblOverRetenAmount;
				// The Much remainder loses the full surplus and the retention slice. From the
				// example, 1,000,000 − 400,000 − 100,000 leaves 500,000 for appendRetention.
				m_dblMuchRetenPremium = m_dblMuchRetenPremium - dblAllOverRePremium - dblOverRetenPremium;
				m_dblMuchRetenShare = m_dblMuchRetenShare - dblAllOverShareRate - dblOverRetenShareRate;			  										
			}
		}
	     
		    // 超赔分保
		    public void openCover(PrpCmainDto prpCmainDto, PrpCdangerUnitDto prpCdangerUnitDto, String treatyNo, String treatyType ,DBManager dbManager)throws Exception{
		    	// Cedes the layer between the section's lower and upper limits out of the
		    	// remaining liability. The share and premium are derived from the layer over the
		    	// base. Only the main remainder is reduced; rows use mode '2' plus the type,
		    	// giving '241'.
		    	String riskCode = "";
		    	DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
				DBFhRisk dbFhRisk = new DBFhRisk(dbManager);
				DBFhSection dbFhSection = new DBFhSection(dbManager);
				DBPrpCreinsTrialUnit dbPrpCreinsTrialUnit=new DBPrpCreinsTrialUnit(dbManager);
			    DBPrpCreinsShareUnit dbPrpCreinsShareUnit=new DBPrpCreinsShareUnit(dbManager);
		        PrpCreinsTrialUnitDto prpCreinstrialDto = new PrpCreinsTrialUnitDto();
		        PrpCreinsShareUnitDto prpCreinsShareDto = new PrpCreinsShareUnitDto();
		    	FhRiskDto fhRiskDto = null;
		    	FhSectionDto fhSectionDto = null;
				FhTreatyDto fhTreatyDto = null;
				String strCondition = "";
				double dblOperCoverReAmount = 0;
	    	    double dblOperCoverRePremium = 0;
	    	    double dblOperCoverShareRate = 0;
	    	    double dblOperCoverCommRate = 0;
	    	    double dblOperCoverCommission = 0;
	    	    String currency = "";
	    	    double dblBaseAmount = 0;
		    	double dblBasePremium = 0;
		    	double  lowerLimitValue = 0.0;
		    	double  limitValue = 0.0;
		    	double  exchRate = 0.0;
		    	String treatyCurrency="";
			
	    	    int itemCount = 0;
	    	    String itemKind = "";
	    	    String exItemFlag = "";
	    	    String sectionNo = "";	
	    	    
	    	    BLPrpCdangerCoinsAction blPrpCdangerCoinsAction = new BLPrpCdangerCoinsAction();
	    	    Collection prpCdangerCoinsDtoList = null;
	    	    Iterator iterator = null;
	    	    PrpCdangerCoinsDto prpCdangerCoinsDto = null;
	    	    
	    	    currency = prpCdangerUnitDto.getCurrency();
				if(prpCdangerCoinsDtoList!=null&&prpCdangerCoinsDtoList.size()>0){
					 iterator = prpCdangerCoinsDtoList.iterator();
					 while(iterator.hasNext()) {
						 prpCdangerCoinsDto = (PrpCdangerCoinsDto)iterator.next();
						 if(prpCdangerCoinsDto.getCoinsType().equals("1")||prpCdangerCoinsDto.getCoinsType().equals("2")){
							 dblBaseAmount+=prpCdangerCoinsDto.getCoinsAmount();
							 dblBasePremium=
								 dblBasePremium + prpCdangerCoinsDto.getCoinsPremium()-prpCdangerCoinsDto.getMiddleCostFee();//减除中介费用
						 }
					 }
				 }else{
				   dblBaseAmount = prpCdangerUnitDto.getAmount();
				   dblBasePremium = prpCdangerUnitDto.getPremium() - prpCdangerUnitDto.getDisFee();
				 }
			 
				 // Unlike the other treaty handlers, this one looks up the section by the unit's
				 // risk code even for ZH-flagged units. With no section, or a unit flag starting
				 // with '0', it writes nothing.
				 fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);
				 riskCode = prpCdangerUnitDto.getRiskCode();
				 itemKind = prpCdangerUnitDto.getItemKind();
        		
        		 DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);
        		 ArrayList sectionList = new ArrayList();

        		 strCondition = "treatyNo ='"+ escapeQuote(treatyNo) +"' and RiskCode = '" + escapeQuote(riskCode) +"'";
        		 sectionList = (ArrayList)dbFhRisk.findByConditions(strCondition);
        		 if(sectionList.size()>0){
        		     fhRiskDto = (FhRiskDto)sectionList.get(0);	
        		     sectionNo = fhRiskDto.getSectionNo();		        				  					
        		     exItemFlag = prpCdangerUnitDto.getFlag();
		             if (exItemFlag.length()>0)
        		         exItemFlag = exItemFlag.substring(0,1);
        		     if (exItemFlag.equals("0"))
        		       return ;

        		     fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo, sectionNo);
        		     dblOperCoverCommRate = fhTreatyDto.getCommRate();
				     treatyCurrency=fhSectionDto.getCurrency();
				     lowerLimitValue =fhSectionDto.getLowerLimitValue();
				     limitValue =fhSectionDto.getLimitValue();
					 //币种转换
				     if(!treatyCurrency.equals(currency)){
				       // Both limits are converted into the unit currency at the start-date rate
				       // and rounded to 2 decimals. A positive lower limit larger than the base
				       // amount excludes the unit entirely.
				       exchRate = BLPubRateAction.getExchangeRate(dbManager, treatyCurrency, currency, prpCmainDto.getStartDate());
					   limitValue = Double.parseDouble(idecimalFormat.format(limitValue*exchRate));
					   lowerLimitValue= Double.parseDouble(idecimalFormat.format(lowerLimitValue*exchRate));
				      }
					  if(lowerLimitValue > 0 && dblBaseAmount < lowerLimitValue)
				    	return;
				     
					//剩余责任不超过起赔点则不分
					if(m_dblRetenAmount <= lowerLimitValue)return;		 	
					// The layer is the remainder above the lower limit, capped at the layer width.
					// Example: remaining 900,000, lower limit 200,000, upper limit 500,000 gives
					// 700,000 capped at 300,000. Over a base of 1,000,000 that is share 30, and
					// with base premium 10,000 the premium is 3,000.
					dblOperCoverReAmount = m_dblRetenAmount-lowerLimitValue; 
					if(dblOperCoverReAmount > limitValue - lowerLimitValue)
						dblOperCoverReAmount = limitValue - lowerLimitValue;

				    dblOperCoverShareRate = Double.parseDouble(idecimalFormatSix.format((dblOperCoverReAmount/dblBaseAmount)*100));
					dblOperCoverRePremium = Double.parseDouble(idecimalFormat.format(dblBasePremium * dblOperCoverShareRate / 100));		
					dblOperCoverCommission = Double.parseDouble(idecimalFormat.format(dblOperCoverRePremium * dblOperCoverCommRate / 100));

					  prpCreinsShareDto.setPolicyNo( prpCdangerUnitDto.getPolicyNo());
					  prpCreinsShareDto.setProposalNo( prpCdangerUnitDto.getPolicyNo() );
					  prpCreinsShareDto.setUnitCertiNo( prpCdangerUnitDto.getPolicyNo() );
					  prpCreinsShareDto.setCertiType("U");
					  prpCreinsShareDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
					  prpCreinsShareDto.setSerialNo(serialNoShare++);
					  prpCreinsShareDto.setReinsMode("2" + treatyType);
					  prpCreinsShareDto.setTreatyNo(treatyNo);
					  prpCreinsShareDto.setRefNo( fhTreatyDto.getRefNo());
					  prpCreinsShareDto.setSectionNo(sectionNo);
					  prpCreinsShareDto.setShareRate(dblOperCoverShareRate);
					  prpCreinsShareDto.setCurrency(currency);
					  prpCreinsShareDto.setAmount(dblOperCoverReAmount);
					  prpCreinsShareDto.setPremium(dblOperCoverRePremium);
					  prpCreinsShareDto.setCommRate(dblOperCoverCommRate);
					  prpCreinsShareDto.setCommission(dblOperCoverCommission);
					  prpCreinsShareDto.setCurrencyFlag("0");
					  prpCreinsShareDto.setRemarks("");
					  prpCreinsShareDto.setFlag("00");
                       
					  prpCreinstrialDto.setPolicyNo(prpCdangerUnitDto.getPolicyNo());
					  prpCreinstrialDto.setProposalNo(prpCdangerUnitDto.getPolicyNo());
					  prpCreinstrialDto.setUnitCertiNo(prpCdangerUnitDto.getPolicyNo());
					  prpCreinstrialDto.setCertiType("U");
					  prpCreinstrialDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
					  prpCreinstrialDto.setSerialNo(serialNotrial++);
					  prpCreinstrialDto.setDangerDesc(prpCdangerUnitDto.getDangerDesc());
					  prpCreinstrialDto.setReinsMode("2" + treatyType);
					  prpCreinstrialDto.setTreatyNo(treatyNo);
					  prpCreinstrialDto.setSectionNo(sectionNo);
					  prpCreinstrialDto.setShareRate(dblOperCoverShareRate);
					  prpCreinstrialDto.setCurrency(currency);
					  prpCreinstrialDto.setAmount(dblOperCoverReAmount);
					  prpCreinstrialDto.setPremium(dblOperCoverRePremium);
					  prpCreinstrialDto.setCommission(dblOperCoverCommission);
					  prpCreinstrialDto.setFlag("00");
                       
					  dbPrpCreinsShareUnit.insert(prpCreinsShareDto);
					  dbPrpCreinsTrialUnit.insert(prpCreinstrialDto);

					  // The main remainder drops by the layer, so a later treaty in the list sees
					  // 600,000 from the example above.
					  m_dblRetenAmount = m_dblRetenAmount - dblOperCoverReAmount;
					  m_dblRetenPremium = m_dblRetenPremium - dblOperCoverRePremium;
					  m_dblRetenShare = m_dblRetenShare - dblOperCoverShareRate;
        		  }
		   } 
		   
		    //临时分保
		    public  void Facultative( PrpCmainDto prpCmainDto, PrpCdangerUnitDto prpCdangerUnitDto, String treatyNo, String treatyType ,DBManager dbManager)throws Exception{
		    	// Cedes the facultative share recorded on the unit's enquiry. It writes one trial
		    	// row for the total and one share row per receiver, and the trial commission is
		    	// the sum of the receivers' commissions. Only the Much and append-retention
		    	// remainders are reduced. Nothing happens without an enquiry or when its
		    	// facultative flag is not '1'.
		    	String fhReinsCode = "";
				String fhReinsName = "";
				double  dblFacReAmount= 0.0;		     // 分保金额	
				double  dblFacRePremium = 0.0;          //分保保费
				double  dblFacShareRate = 0.0;     
				double  dblFacCommission = 0.0;           //佣金
				String policyNo ="";
				String facFlag = "";        //是否有临时分保
				double facShare = 0.0;      //临时分保分保比例			
				String currency="";
 		    	double  dblBaseAmount = 0.0;
				double  dblBasePremium = 0.0;
				double  dblCommissionReceiver = 0.0;
	            double  dblReAmountReceiver= 0.0;		     // 分保金额	
				double  dblRePremiumReceiver = 0.0;          //分保保费
				double  reinsShareRate = 0.0;
				double  reinsCommRate = 0.0;
				double  taxRate = 0.0;
				double  othRate = 0.0;
				double  disFeeRate = 0.0;
				//币种符合处理
				String  sCurrency = "";
				double sAmount = 0;
				double sPremium = 0;
	    	    int dangerNo = 0;
	    	    
	    	    ArrayList result = new ArrayList();
	            String enquiryNo = "";
			    String strCondition ="";
			    DBPrpCreinsTrialUnit dbPrpCreinsTrialUnit=new DBPrpCreinsTrialUnit(dbManager);
			    DBPrpCreinsShareUnit dbPrpCreinsShareUnit=new DBPrpCreinsShareUnit(dbManager);
		        PrpCreinsTrialUnitDto prpCreinstrialDto = new PrpCreinsTrialUnitDto();
		        PrpCreinsShareUnitDto prpCreinsShareDto = new PrpCreinsShareUnitDto();
		        DBPrpCdangerTot dbPrpCdangerTot = new DBPrpCdangerTot(dbManager);
		        PrpCdangerTotDto prpCdangerTotDto = new PrpCdangerTotDto();
		        DBFeoReinsReceive dbFeoReinsReceive = new DBFeoReinsReceive(dbManager);
	    	    
				BLPrpCdangerCoinsAction blPrpCdangerCoinsAction = new BLPrpCdangerCoinsAction();
	    	    Collection prpCdangerCoinsDtoList = null;
	    	    Iterator iterator = null;
	    	    PrpCdangerCoinsDto prpCdangerCoinsDto = null;
	    	    double exchRate=0;
	    	    
        		policyNo = prpCmainDto.getPolicyNo();
				currency = prpCdangerUnitDto.getCurrency();
				if(prpCdangerCoinsDtoList!=null&&prpCdangerCoinsDtoList.size()>0){
					 iterator = prpCdangerCoinsDtoList.iterator();
					 while(iterator.hasNext()) {
						 prpCdangerCoinsDto = (PrpCdangerCoinsDto)iterator.next();
						 if(prpCdangerCoinsDto.getCoinsType().equals("1")||prpCdangerCoinsDto.getCoinsType().equals("2")){
							 dblBaseAmount+=prpCdangerCoinsDto.getCoinsAmount();
							 dblBasePremium=
								 dblBasePremium + prpCdangerCoinsDto.getCoinsPremium()-prpCdangerCoinsDto.getMiddleCostFee();//减除中介费用
						 }
					 }
				 }else{
				      dblBaseAmount = prpCdangerUnitDto.getAmount();
			          dblBasePremium = prpCdangerUnitDto.getPremium() - prpCdangerUnitDto.getDisFee();
				 }
			    
				 // The policy's first discount rate is read here. It nets down the premium of the
				 // currency-flagged receivers below.
				 dangerNo = prpCdangerUnitDto.getDangerNo();
				 disFeeRate = prpCmainDto.getDisRate1();
				 
        		 DBFeoEnquiry dbFeoEnquiry = new DBFeoEnquiry(dbManager);
        		 FeoEnquiryDto feoEnquiryDto = new FeoEnquiryDto();
        		    
				 // Enquiry rows must match the policy, danger number and enquiry type 'U', and
				 // have a verify flag other than '5'. Only the first row returned is used.
				 strCondition = " policyNo = '" + escapeQuote(policyNo) + "' And VerifyFlag<>'5' and enquirytype in('U') and dangerNo='"+ dangerNo + "'";
				 result = (ArrayList)dbFeoEnquiry.findByConditions(strCondition);
		    	 if(result.size()>0){
		     	    feoEnquiryDto = (FeoEnquiryDto)result.get(0);
		            enquiryNo = feoEnquiryDto.getEnquiryNo();
				    facFlag = feoEnquiryDto.getFacFlag();
				    if(facFlag.equals("1")){
				    	facShare = feoEnquiryDto.getFacShare();
					    dblFacShareRate = facShare;
					    // The facultative share applies to the full base, rounded to 2 decimals.
					    // Example: share 15 on base 1,000,000 and premium 10,000 gives 150,000 and
					    // 1,500.
					    dblFacReAmount = Double.parseDouble(idecimalFormat.format(dblBaseAmount * facShare / 100));		
					    dblFacRePremium = Double.parseDouble(idecimalFormat.format(dblBasePremium * facShare / 100));                      		   							

					    // The trial row gets its commission only after all receivers are summed,
					    // so it is inserted at the end of the method.
					    prpCreinstrialDto.setPolicyNo(policyNo);
					    prpCreinstrialDto.setProposalNo( prpCmainDto.getProposalNo() );
					    prpCreinstrialDto.setUnitCertiNo(policyNo);
					    prpCreinstrialDto.setCertiType("U");
					    prpCreinstrialDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
					    prpCreinstrialDto.setSerialNo(serialNotrial++);
					    prpCreinstrialDto.setDangerDesc(prpCdangerUnitDto.getDangerDesc());
					    prpCreinstrialDto.setReinsMode("3" + treatyType );
					    prpCreinstrialDto.setTreatyNo(treatyNo);
					    prpCreinstrialDto.setShareRate(dblFacShareRate);
					    prpCreinstrialDto.setCurrency(currency);
					    prpCreinstrialDto.setAmount(dblFacReAmount);
					    prpCreinstrialDto.setPremium(dblFacRePremium);
					    prpCreinstrialDto.setFlag("00");
					    
					    // The Much and append-retention remainders drop by the facultative total.
					    // The main remainder is not reduced by this handler.
					    m_dblMuchRetenAmount = m_dblMuchRetenAmount  - dblFacReAmount;
					    m_dblMuchRetenPremium = m_dblMuchRetenPremium - dblFacRePremium;
					    m_dblMuchRetenShare = m_dblMuchRetenShare  -dblFacShareRate;
					    
					    m_dblAppendRetentionAmount = m_dblAppendRetentionAmount - Str.round(dblFacReAmount,2);
					    m_dblAppendRetentionPremium = m_dblAppendRetentionPremium - Str.round(dblFacRePremium,2);
					    m_dblAppendRetentionShare = m_dblAppendRetentionShare - Str.round(dblFacShareRate,6);
			
					    
					    // Receivers with facultative flag '0' and currency flag '0' are priced in
					    // the unit currency. Their rows are collected and inserted together at the
					    // end.
					    strCondition = " EnquiryNo = '" + escapeQuote(enquiryNo) + "' And FacFlag = '0' And CurrencyFlag ='0' ";			  
           	            ArrayList reinsReceiverList=new ArrayList();
           	            ArrayList SpecialShareList = new ArrayList();
           	            reinsReceiverList = (ArrayList)dbFeoReinsReceive.findByConditions(strCondition);            	     	
           	            FeoReinsReceiveDto feoReinsReceiveDto=new FeoReinsReceiveDto();
           	            dblCommissionReceiver = 0.0;
		                dblReAmountReceiver= 0.0;		     // 分保金额	
	     			    dblRePremiumReceiver = 0.0;          //分保保费
	     			    reinsShareRate = 0.0;
	     			    reinsCommRate = 0.0;
            	        taxRate = 0.0;
	     			    othRate = 0.0;
	     			    
	     			    for(int i=0; i<reinsReceiverList.size(); i++){	     			    	
	     			    	feoReinsReceiveDto = (FeoReinsReceiveDto)reinsReceiverList.get(i);
	     			    	reinsShareRate = feoReinsReceiveDto.getShareRate();
	     			    	reinsCommRate = feoReinsReceiveDto.getCommRate();
	     			    	taxRate = feoReinsReceiveDto.getTaxRate();
	     			    	othRate = feoReinsReceiveDto.getOthRate();
	     			    	
	     			    	// Each receiver's share is applied to the full base, not to the
	     			    	// facultative total. For example, receiver share 10 on base 1,000,000
	     			    	// with premium 10,000 gives 100,000 and 1,000, and commission rate 20
	     			    	// gives 200. These figures are not rounded.
	     			    	dblReAmountReceiver = dblBaseAmount * reinsShareRate / 100;
	     			    	dblRePremiumReceiver = dblBasePremium * reinsShareRate / 100;
	     			        dblCommissionReceiver = dblRePremiumReceiver * reinsCommRate /100;
	     			    	
	     			        prpCreinsShareDto = new PrpCreinsShareUnitDto();
	     			        
	     			        prpCreinsShareDto.setPolicyNo( policyNo );
	     			        prpCreinsShareDto.setProposalNo( prpCmainDto.getProposalNo() );
	     			        prpCreinsShareDto.setUnitCertiNo( policyNo );
	     			        prpCreinsShareDto.setCertiType("U");
	     			        prpCreinsShareDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
	     					prpCreinsShareDto.setSerialNo(serialNoShare++);
	     					prpCreinsShareDto.setReinsMode("3" + treatyType);
	     					prpCreinsShareDto.setTreatyNo(treatyNo);
	     					prpCreinsShareDto.setRefNo("");
	     					prpCreinsShareDto.setSectionNo("");
	     					prpCreinsShareDto.setReinsNo(feoReinsReceiveDto.getSerialNo());
	     					prpCreinsShareDto.setReinsType(feoReinsReceiveDto.getReinsType());
	     					prpCreinsShareDto.setReinsCode(feoReinsReceiveDto.getReinsCode());
	     					prpCreinsShareDto.setReinsName(feoReinsReceiveDto.getReinsName());
	     					prpCreinsShareDto.setFreinsCode(feoReinsReceiveDto.getFinalReinsCode());
	     					prpCreinsShareDto.setFreinsName(feoReinsReceiveDto.getFinalReinsName());
	     					prpCreinsShareDto.setShareRate(reinsShareRate);
	     					prpCreinsShareDto.setCurrency(currency);
	     					prpCreinsShareDto.setAmount(dblReAmountReceiver);
	     					prpCreinsShareDto.setPremium(dblRePremiumReceiver);
	     					prpCreinsShareDto.setCommRate(reinsCommRate);
	     					prpCreinsShareDto.setCommission(dblCommissionReceiver);
	     					prpCreinsShareDto.setTaxRate(feoReinsReceiveDto.getTaxRate());
	     					prpCreinsShareDto.setOthRate(feoReinsReceiveDto.getOthRate());
	     					prpCreinsShareDto.setFacFlag(feoReinsReceiveDto.getFacFlag());
	     					prpCreinsShareDto.setCurrencyFlag(feoReinsReceiveDto.getCurrencyFlag());
	     					prpCreinsShareDto.setRemarks("");
	     					prpCreinsShareDto.setFlag("00");
	     					
	     					dblFacCommission=dblFacCommission+dblCommissionReceiver;
	     					SpecialShareList.add(prpCreinsShareDto);	     					
	     			    }	   
	     			    
	     			    //币种为券的生成分保信息
	     			    strCondition = " EnquiryNo = '" + escapeQuote(enquiryNo) + "' And FacFlag = '0' And CurrencyFlag ='1' ";
	     			    // Receivers with currency flag '1' are priced per row of the unit's danger
	     			    // totals, each row in its own currency. The totals are read only when at
	     			    // least one such receiver exists.
	     			    ArrayList dangerTotList = new ArrayList();
	     			    reinsReceiverList = new ArrayList();
	     			    reinsReceiverList = (ArrayList)dbFeoReinsReceive.findByConditions(strCondition);            	     	
	     			    dblCommissionReceiver = 0.0;
	     			    dblReAmountReceiver= 0.0;		     // 分保金额	
	     			    dblRePremiumReceiver = 0.0;          //分保保费
	     			    reinsShareRate = 0.0;
	     			    reinsCommRate = 0.0;
	     			    taxRate = 0.0;
	     			    othRate = 0.0;
	     			    if(reinsReceiverList.size() > 0){
	     			    	strCondition = " PolicyNo = '" + escapeQuote(policyNo) + "' AND dangerNo = '"+ dangerNo + "'";
	     			    	dangerTotList = (ArrayList)dbPrpCdangerTot.findByConditions(strCondition);
	     			    }
	     			    
	     			    for(int i=0; i<reinsReceiverList.size(); i++){	     			    	
	     			    	feoReinsReceiveDto = (FeoReinsReceiveDto)reinsReceiverList.get(i);
	     			    	reinsShareRate = feoReinsReceiveDto.getShareRate();
	     			    	reinsCommRate = feoReinsReceiveDto.getCommRate();
	     			    	taxRate = feoReinsReceiveDto.getTaxRate();
	     			    	othRate = feoReinsReceiveDto.getOthRate();
	     			    	
	     			    	for( int j=0;j<dangerTotList.size();j++) {
		     			    	prpCdangerTotDto = (PrpCdangerTotDto)dangerTotList.get(j);
		     			    	sCurrency = prpCdangerTotDto.getSCurrency();
		     			    	sAmount = prpCdangerTotDto.getAmount();
	     			    		// For each receiver and each total row, one share row is built.
	     			    		// Example: total premium 20,000 and discount rate 10 give 18,000,
	     			    		// and receiver share 25 gives 4,500. A commission rate of 20 then
	     			    		// gives 900. The amount is the total row's amount times the share.
	     			    		sPremium = prpCdangerTotDto.getPremium() *(100 - disFeeRate) /100;
	     			    	
		     			    	dblReAmountReceiver = sAmount * reinsShareRate / 100;
		     			    	dblRePremiumReceiver = sPremium * reinsShareRate / 100;
		     			        dblCommissionReceiver = dblRePremiumReceiver * reinsCommRate /100;
		     			    	
		     			        prpCreinsShareDto = new PrpCreinsShareUnitDto();
		     			        
		     			        prpCreinsShareDto.setPolicyNo( policyNo );
		     			        prpCreinsShareDto.setProposalNo( prpCmainDto.getProposalNo() );
		     			        prpCreinsShareDto.setUnitCertiNo( policyNo );
		     			        prpCreinsShareDto.setCertiType("U");
		     			        prpCreinsShareDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
		     					prpCreinsShareDto.setSerialNo(serialNoShare++);
		     					prpCreinsShareDto.setReinsMode("3" + treatyType);
		     					prpCreinsShareDto.setTreatyNo(treatyNo);
		     					prpCreinsShareDto.setRefNo("");
		     					prpCreinsShareDto.setSectionNo("");
		     					prpCreinsShareDto.setReinsNo(feoReinsReceiveDto.getSerialNo());
		     					prpCreinsShareDto.setReinsType(feoReinsReceiveDto.getReinsType());
		     					prpCreinsShareDto.setReinsCode(feoReinsReceiveDto.getReinsCode());
		     					prpCreinsShareDto.setReinsName(feoReinsReceiveDto.getReinsName());
		     					prpCreinsShareDto.setFreinsCode(feoReinsReceiveDto.getFinalReinsCode());
		     					prpCreinsShareDto.setFreinsName(feoReinsReceiveDto.getFinalReinsName());
		     					prpCreinsShareDto.setShareRate(reinsShareRate);
		     					prpCreinsShareDto.setCurrency(sCurrency);
		     					prpCreinsShareDto.setAmount(dblReAmountReceiver);
		     					prpCreinsShareDto.setPremium(dblRePremiumReceiver);
		     					prpCreinsShareDto.setCommRate(reinsCommRate);
		     					prpCreinsShareDto.setCommission(dblCommissionReceiver);
		     					prpCreinsShareDto.setTaxRate(feoReinsReceiveDto.getTaxRate());
		     					prpCreinsShareDto.setOthRate(feoReinsReceiveDto.getOthRate());
		     					prpCreinsShareDto.setFacFlag(feoReinsReceiveDto.getFacFlag());
		     					prpCreinsShareDto.setCurrencyFlag(feoReinsReceiveDto.getCurrencyFlag());
		     					prpCreinsShareDto.setRemarks("");
		     					prpCreinsShareDto.setFlag("00");
		     					
		     					// The share row keeps its commission in the row's own currency.
		     					// The total used for the trial row is converted into the unit
		     					// currency at the start-date rate and rounded to 2 decimals first.
		     					if(sCurrency.equals(currency)){
		     						dblFacCommission=dblFacCommission+ dblCommissionReceiver;//佣金
		     					}else{
	                               exchRate = BLPubRateAction.getExchangeRate(dbManager, sCurrency, currency, prpCmainDto.getStartDate());
	                               dblCommissionReceiver = Double.parseDouble(idecimalFormat.format(dblCommissionReceiver*exchRate));
	     					       dblFacCommission=dblFacCommission+dblCommissionReceiver;
		     					}
		     					SpecialShareList.add(prpCreinsShareDto);
	     			    	}
	    				   } 
	     			    // The trial row is inserted before all receiver rows, which go in with one
	     			    // insertAll call. Each receiver row already holds its own serial number.
	     			    prpCreinstrialDto.setCommission(dblFacCommission);
	     			    dbPrpCreinsTrialUnit.insert(prpCreinstrialDto);
        	            dbPrpCreinsShareUnit.insertAll(SpecialShareList);
	     			    
				    }
     	       }	
    	}
		    //特殊临时分保
		   public void SpecialShare( PrpCmainDto prpCmainDto, PrpCdangerUnitDto prpCdangerUnitDto, String treatyNo, String treatyType ,DBManager dbManager)throws Exception{
			    // Same flow as Facultative, but driven by the enquiry's special facultative flag
			    // and share. It reads receivers with facultative flag '1' in place of '0', and
			    // reduces the Much and append-retention remainders by the special share.
			    String fhReinsCode = "";
			   	String fhReinsName = "";
			   	double  dblSpecialReAmount= 0.0;		     // 分保金额	
				double  dblSpecialRePremium = 0.0;          //分保保费
				double  dblSpecialShareRate = 0.0;     
				double  dblSpecialCommission = 0.0;           //佣金
				String policyNo ="";
				String specialFlag = ""; //是否有特殊临时分保
				double specialShare = 0.0;      //特殊临时分保分保比例			
				String currency="";
		    	double  dblBaseAmount = 0.0;
				double  dblBasePremium = 0.0;
				double  dblCommissionReceiver = 0.0;
	            double  dblReAmountReceiver= 0.0;		     // 分保金额	
				double  dblRePremiumReceiver = 0.0;          //分保保费
				double  reinsShareRate = 0.0;
				double  reinsCommRate = 0.0;
				double  taxRate = 0.0;
				double  othRate = 0.0;
				double  disFeeRate = 0.0;
				//币种符合处理
				String  sCurrency = "";
				double  sAmount = 0;
				double  sPremium = 0;
				int dangerNo = 0;
				double exchRate = 0;
		    	    
		    	ArrayList result = new ArrayList();
		        String enquiryNo = "";
				String strCondition ="";
				DBPrpCreinsTrialUnit dbPrpCreinsTrialUnit=new DBPrpCreinsTrialUnit(dbManager);
			    DBPrpCreinsShareUnit dbPrpCreinsShareUnit=new DBPrpCreinsShareUnit(dbManager);
		        PrpCreinsTrialUnitDto prpCreinstrialDto = new PrpCreinsTrialUnitDto();
		        PrpCreinsShareUnitDto prpCreinsShareDto = new PrpCreinsShareUnitDto();
		        DBPrpCdangerTot dbPrpCdangerTot = new DBPrpCdangerTot(dbManager);
		        PrpCdangerTotDto prpCdangerTotDto = new PrpCdangerTotDto();
		    	DBFeoReinsReceive dbFeoReinsReceive = new DBFeoReinsReceive(dbManager);
		    	    
		    	BLPrpCdangerCoinsAction blPrpCdangerCoinsAction = new BLPrpCdangerCoinsAction();
	    	    Collection prpCdangerCoinsDtoList = null;
	    	    Iterator iterator = null;
	    	    PrpCdangerCoinsDto prpCdangerCoinsDto = null;
		    	    
        		policyNo = prpCmainDto.getPolicyNo();
				currency = prpCdangerUnitDto.getCurrency();
				if(prpCdangerCoinsDtoList!=null&&prpCdangerCoinsDtoList.size()>0){
					 iterator = prpCdangerCoinsDtoList.iterator();
					 while(iterator.hasNext()) {
						 prpCdangerCoinsDto = (PrpCdangerCoinsDto)iterator.next();
						 if(prpCdangerCoinsDto.getCoinsType().equals("1")||prpCdangerCoinsDto.getCoinsType().equals("2")){
							 dblBaseAmount+=prpCdangerCoinsDto.getCoinsAmount();
							 dblBasePremium=
								 dblBasePremium + prpCdangerCoinsDto.getCoinsPremium()-prpCdangerCoinsDto.getMiddleCostFee();//减除中介费用
						 }
					 }
				 }else{
				      dblBaseAmount = prpCdangerUnitDto.getAmount();
			          dblBasePremium = prpCdangerUnitDto.getPremium() - prpCdangerUnitDto.getDisFee();
				 }
				 dangerNo = prpCdangerUnitDto.getDangerNo();
				 disFeeRate = prpCmainDto.getDisRate1();
				 
        		DBFeoEnquiry dbFeoEnquiry = new DBFeoEnquiry(dbManager);
        		FeoEnquiryDto feoEnquiryDto = new FeoEnquiryDto();
		    	    
				 // The first enquiry for the policy, danger number and type 'U' with a verify flag
				 // other than '5' is used. Without one, or when its special flag is not '1',
				 // nothing is written.
				 strCondition = " PolicyNo = '" + escapeQuote(policyNo) + "' And VerifyFlag<>'5' and enquirytype in('U') and dangerNo='"+ dangerNo + "'";
				 result = (ArrayList)dbFeoEnquiry.findByConditions(strCondition);
		    	 if(result.size()>0){
		     	    feoEnquiryDto = (FeoEnquiryDto)result.get(0);
				    enquiryNo = feoEnquiryDto.getEnquiryNo();
				    specialFlag = feoEnquiryDto.getSpecialFacFlag();
				    if(specialFlag.equals("1")){
				    	specialShare = feoEnquiryDto.getSpecialFacShare();
					    dblSpecialShareRate = specialShare;
					    // The special share applies to the full base. Example: share 5 on
					    // 1,000,000 and premium 10,000 gives 50,000 and 500, rounded to 2
					    // decimals.
					    dblSpecialReAmount = Double.parseDouble(idecimalFormat.format(dblBaseAmount * specialShare / 100));		
					    dblSpecialRePremium =Double.parseDouble(idecimalFormat.format(dblBasePremium * specialShare / 100));                      		   							

					    prpCreinstrialDto.setPolicyNo(policyNo);
					    prpCreinstrialDto.setProposalNo( prpCmainDto.getProposalNo() );
					    prpCreinstrialDto.setUnitCertiNo(policyNo);
					    prpCreinstrialDto.setCertiType("U");
					    prpCreinstrialDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
					    prpCreinstrialDto.setSerialNo(serialNotrial++);
					    prpCreinstrialDto.setDangerDesc(prpCdangerUnitDto.getDangerDesc());
					    prpCreinstrialDto.setReinsMode("3" + treatyType );
					    prpCreinstrialDto.setTreatyNo(treatyNo);
					    prpCreinstrialDto.setShareRate(dblSpecialShareRate);
					    prpCreinstrialDto.setCurrency(currency);
					    prpCreinstrialDto.setAmount(dblSpecialReAmount);
					    prpCreinstrialDto.setPremium(dblSpecialRePremium);
					    prpCreinstrialDto.setFlag("00");
					    
					    // Only the Much and append-retention remainders drop here, matching
					    // Facultative.
					    m_dblMuchRetenAmount = m_dblMuchRetenAmount  - dblSpecialReAmount;
					    m_dblMuchRetenPremium = m_dblMuchRetenPremium - dblSpecialRePremium;
					    m_dblMuchRetenShare = m_dblMuchRetenShare  -dblSpecialShareRate;
					    
					    m_dblAppendRetentionAmount = m_dblAppendRetentionAmount - Str.round(dblSpecialReAmount,2);
					    m_dblAppendRetentionPremium = m_dblAppendRetentionPremium - Str.round(dblSpecialRePremium,2);
					    m_dblAppendRetentionShare = m_dblAppendRetentionShare - Str.round(dblSpecialShareRate,6);
					    
					    // Receivers with facultative flag '1' and currency flag '0' each take
					    // their share of the full base in the unit currency. Their commissions add
					    // up into the trial row's commission.
					    strCondition = " EnquiryNo = '" + escapeQuote(enquiryNo) + "' And FacFlag = '1' And CurrencyFlag ='0' ";			  
           	            ArrayList reinsReceiverList=new ArrayList();
           	            ArrayList SpecialShareList = new ArrayList();
           	            reinsReceiverList = (ArrayList)dbFeoReinsReceive.findByConditions(strCondition);            	     	
           	            FeoReinsReceiveDto feoReinsReceiveDto=new FeoReinsReceiveDto();
           	            dblCommissionReceiver = 0.0;
		                dblReAmountReceiver= 0.0;		     // 分保金额	
	     			    dblRePremiumReceiver = 0.0;          //分保保费
	     			    reinsShareRate = 0.0;
	     			    reinsCommRate = 0.0;
            	        taxRate = 0.0;
	     			    othRate = 0.0;
	     			    
	     			    for(int i=0; i<reinsReceiverList.size(); i++){	     			    	
	     			    	feoReinsReceiveDto = (FeoReinsReceiveDto)reinsReceiverList.get(i);
	     			    	reinsShareRate = feoReinsReceiveDto.getShareRate();
	     			    	reinsCommRate = feoReinsReceiveDto.getCommRate();
	     			    	taxRate = feoReinsReceiveDto.getTaxRate();
	     			    	othRate = feoReinsReceiveDto.getOthRate();
	     			    	
	     			    	// Receiver figures are left unrounded. A share of 12.5 on 1,000,000
	     			    	// gives exactly 125,000.
	     			    	dblReAmountReceiver = dblBaseAmount * reinsShareRate / 100;
	     			    	dblRePremiumReceiver = dblBasePremium * reinsShareRate / 100;
	     			        dblCommissionReceiver = dblRePremiumReceiver * reinsCommRate /100;
	     			    	
	     			        prpCreinsShareDto = new PrpCreinsShareUnitDto();
	     			        
	     			        prpCreinsShareDto.setPolicyNo( policyNo );
	     			        prpCreinsShareDto.setProposalNo( prpCmainDto.getProposalNo() );
	     			        prpCreinsShareDto.setUnitCertiNo( policyNo );
	     			        prpCreinsShareDto.setCertiType("U");
	     			        prpCreinsShareDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
	     					prpCreinsShareDto.setSerialNo(serialNoShare++);
	     					prpCreinsShareDto.setReinsMode("3" + treatyType);
	     					prpCreinsShareDto.setTreatyNo(treatyNo);
	     					prpCreinsShareDto.setRefNo("");
	     					prpCreinsShareDto.setSectionNo("");
	     					prpCreinsShareDto.setReinsType(feoReinsReceiveDto.getReinsType());
	     					prpCreinsShareDto.setReinsNo(feoReinsReceiveDto.getSerialNo());
	     					prpCreinsShareDto.setReinsCode(feoReinsReceiveDto.getReinsCode());
	     					prpCreinsShareDto.setReinsName(feoReinsReceiveDto.getReinsName());
	     					prpCreinsShareDto.setFreinsCode(feoReinsReceiveDto.getFinalReinsCode());
	     					prpCreinsShareDto.setFreinsName(feoReinsReceiveDto.getFinalReinsName());
	     					prpCreinsShareDto.setShareRate(reinsShareRate);
	     					prpCreinsShareDto.setCurrency(currency);
	     					prpCreinsShareDto.setAmount(dblReAmountReceiver);
	     					prpCreinsShareDto.setPremium(dblRePremiumReceiver);
	     					prpCreinsShareDto.setCommRate(reinsCommRate);
	     					prpCreinsShareDto.setCommission(dblCommissionReceiver);
	     					prpCreinsShareDto.setTaxRate(feoReinsReceiveDto.getTaxRate());
	     					prpCreinsShareDto.setOthRate(feoReinsReceiveDto.getOthRate());
	     					prpCreinsShareDto.setFacFlag(feoReinsReceiveDto.getFacFlag());
	     					prpCreinsShareDto.setCurrencyFlag(feoReinsReceiveDto.getCurrencyFlag());
	     					prpCreinsShareDto.setRemarks("");
	     					prpCreinsShareDto.setFlag("00");
	     					
	     					dblSpecialCommission=dblSpecialCommission+dblCommissionReceiver;
	     					SpecialShareList.add(prpCreinsShareDto);
	     			    }	        
	     			    
	     			    //币种为券的生成分保信息
	     			    strCondition = " EnquiryNo = '" + escapeQuote(enquiryNo) + "' And FacFlag = '1' And CurrencyFlag ='1' ";
	     			    // Currency-flagged special receivers are priced per danger-total row. The
	     			    // totals are read only when such a receiver exists.
	     			    ArrayList dangerTotList = new ArrayList();
	     			    reinsReceiverList = new ArrayList();
	     			    reinsReceiverList = (ArrayList)dbFeoReinsReceive.findByConditions(strCondition);            	     	
	     			    dblCommissionReceiver = 0.0;
	     			    dblReAmountReceiver= 0.0;		     // 分保金额	
	     			    dblRePremiumReceiver = 0.0;          //分保保费
	     			    reinsShareRate = 0.0;
	     			    reinsCommRate = 0.0;
	     			    taxRate = 0.0;
	     			    othRate = 0.0;
	     			    if(reinsReceiverList.size() > 0){
	     			    	strCondition = " PolicyNo = '" + escapeQuote(policyNo) + "' AND dangerNo = '"+ dangerNo + "'";
	     			    	dangerTotList = (ArrayList)dbPrpCdangerTot.findByConditions(strCondition);
	     			    }
	     			    for(int i=0; i<reinsReceiverList.size(); i++){	     			    	
	     			    	feoReinsReceiveDto = (FeoReinsReceiveDto)reinsReceiverList.get(i);
	     			    	reinsShareRate = feoReinsReceiveDto.getShareRate();
	     			    	reinsCommRate = feoReinsReceiveDto.getCommRate();
	     			    	taxRate = feoReinsReceiveDto.getTaxRate();
	     			    	othRate = feoReinsReceiveDto.getOthRate();
	     			    	
	     			    	for( int j=0;j<dangerTotList.size();j++) {
		     			    	prpCdangerTotDto = (PrpCdangerTotDto)dangerTotList.get(j);
		     			    	sCurrency = prpCdangerTotDto.getSCurrency();
		     			    	sAmount = prpCdangerTotDto.getAmount();
	     			    		// The total premium is netted by the policy's first discount rate
	     			    		// before the receiver share. Example: 30,000 at rate 5 gives
	     			    		// 28,500, and share 20 gives 5,700.
	     			    		sPremium = prpCdangerTotDto.getPremium() *(100 - disFeeRate) /100 ;
	     			    		
		     			    	dblReAmountReceiver = sAmount * reinsShareRate / 100;
		     			    	dblRePremiumReceiver = sPremium * reinsShareRate / 100;
		     			        dblCommissionReceiver = dblRePremiumReceiver * reinsCommRate /100;
		     			    	
		     			        prpCreinsShareDto = new PrpCreinsShareUnitDto();
		     			        
		     			        prpCreinsShareDto.setPolicyNo( policyNo );
		     			        prpCreinsShareDto.setProposalNo( prpCmainDto.getProposalNo() );
		     			        prpCreinsShareDto.setUnitCertiNo( policyNo );
		     			        prpCreinsShareDto.setCertiType("U");
		     			        prpCreinsShareDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
		     					prpCreinsShareDto.setSerialNo(serialNoShare++);
		     					prpCreinsShareDto.setReinsMode("3" + treatyType);
		     					prpCreinsShareDto.setTreatyNo(treatyNo);
		     					prpCreinsShareDto.setRefNo("");
		     					prpCreinsShareDto.setSectionNo("");
		     					prpCreinsShareDto.setReinsNo(feoReinsReceiveDto.getSerialNo());
		     					prpCreinsShareDto.setReinsType(feoReinsReceiveDto.getReinsType());
		     					prpCreinsShareDto.setReinsCode(feoReinsReceiveDto.getReinsCode());
		     					prpCreinsShareDto.setReinsName(feoReinsReceiveDto.getReinsName());
		     					prpCreinsShareDto.setFreinsCode(feoReinsReceiveDto.getFinalReinsCode());
		     					prpCreinsShareDto.setFreinsName(feoReinsReceiveDto.getFinalReinsName());
		     					prpCreinsShareDto.setShareRate(reinsShareRate);
		     					prpCreinsShareDto.setCurrency(sCurrency);
		     					prpCreinsShareDto.setAmount(dblReAmountReceiver);
		     					prpCreinsShareDto.setPremium(dblRePremiumReceiver);
		     					prpCreinsShareDto.setCommRate(reinsCommRate);
		     					prpCreinsShareDto.setCommission(dblCommissionReceiver);
		     					prpCreinsShareDto.setTaxRate(feoReinsReceiveDto.getTaxRate());
		     					prpCreinsShareDto.setOthRate(feoReinsReceiveDto.getOthRate());
		     					prpCreinsShareDto.setFacFlag(feoReinsReceiveDto.getFacFlag());
		     					prpCreinsShareDto.setCurrencyFlag(feoReinsReceiveDto.getCurrencyFlag());
		     					prpCreinsShareDto.setRemarks("");
		     					prpCreinsShareDto.setFlag("00");
		     					
		     					// A commission in another currency is converted at the start-date
		     					// rate and rounded before it joins the trial total. The share row
		     					// keeps the unconverted figure.
		     					if(sCurrency.equals(currency)){
		     						dblSpecialCommission=dblSpecialCommission+ dblCommissionReceiver;//佣金
		     					}else{
	                               exchRate = BLPubRateAction.getExchangeRate(dbManager, sCurrency, currency, prpCmainDto.getStartDate());
	                               dblCommissionReceiver = Double.parseDouble(idecimalFormat.format(dblCommissionReceiver*exchRate));
	                               dblSpecialCommission=dblSpecialCommission+dblCommissionReceiver;
		     					}
		     					SpecialShareList.add(prpCreinsShareDto);
	     			    	}
	     			    	
	     			    }      	
						// The trial row takes the summed commission and is inserted first; the
						// collected share rows follow in one batch.
						prpCreinstrialDto.setCommission(dblSpecialCommission);
	     			    dbPrpCreinsTrialUnit.insert(prpCreinstrialDto);
        	            dbPrpCreinsShareUnit.insertAll(SpecialShareList);
				    }
     	       }	
    	}	
		   //立即生效保单重算再保信息
		   public void simulateRepolicyByDangerNo(String certiNo, String certiType,DBManager dbManager) throws Exception {
			   	// Recalculates the first danger unit, key 1, of certificate certiNo. The unit DTO
			   	// and a minimal main DTO are built from that danger record. Work happens only for
			   	// certificate type 'P'; any other type returns without changes.
			   	int count = 0;
			   	double disFee = 0;
			   	double dblBaseAmount = 0;
			   	double dblBasePremium = 0;
			   	double dblBaseShare = 100;
			   	int dangerNo = 0;
	    	    
			   	// The danger record is looked up with the fixed key 1. Its fields are copied into
			   	// a fresh unit DTO with a danger share of 100.
			   	PrpCdangerMainDto prpCdangerMainDto = new DBPrpCdangerMain(dbManager).findByPrimaryKey(certiNo, 1);
			   	PrpCdangerUnitDto prpCdangerUnitDto = new PrpCdangerUnitDto();
			   	
			   	prpCdangerUnitDto.setPolicyNo(certiNo);
			   	prpCdangerUnitDto.setDangerNo(prpCdangerMainDto.getDangerNo());
			   	prpCdangerUnitDto.setAcceptanceFlag(prpCdangerMainDto.getAcceptanceFlag());
			   	prpCdangerUnitDto.setAmount(prpCdangerMainDto.getAmount());
	   		    prpCdangerUnitDto.setCoinsFlag(prpCdangerMainDto.getCoinsFlag());
			   	prpCdangerUnitDto.setCurrency(prpCdangerMainDto.getCurrency());
			   	prpCdangerUnitDto.setDangerShare(100);
			   	prpCdangerUnitDto.setDangerDesc(prpCdangerMainDto.getDangerDesc());
			   	prpCdangerUnitDto.setDisFee(prpCdangerMainDto.getDisfee());
			   	prpCdangerUnitDto.setFlag(prpCdangerMainDto.getFlag());
			   	prpCdangerUnitDto.setPremium(prpCdangerMainDto.getPremium());
			   	prpCdangerUnitDto.setLimitAmount(prpCdangerMainDto.getLimitAmount());
			   	prpCdangerUnitDto.setRationtype(prpCdangerMainDto.getRationType());
			   	prpCdangerUnitDto.setRetCurrency(prpCdangerMainDto.getRetcurrency());
			   	prpCdangerUnitDto.setRetentionValue(prpCdangerMainDto.getRetentionValue());
			   	prpCdangerUnitDto.setRiskClass(prpCdangerMainDto.getClassCode());
			   	prpCdangerUnitDto.setRiskCode(prpCdangerMainDto.getRiskCode());
			   
			   	// Only the policy number, proposal number (set to the policy number) and start
			   	// date are filled. Handlers that read other main fields, such as coinsurance or
			   	// business flags, get whatever the DTO defaults to.
			   	PrpCmainDto prpCmainDto = new PrpCmainDto();
			   	prpCmainDto.setPolicyNo(certiNo);
			   	prpCmainDto.setProposalNo(certiNo);
			   	prpCmainDto.setStartDate(prpCdangerMainDto.getStartDate());
			   
			   	Collection tempList = null;
			   	
			   	double dblRetValue = 0;
			   	double dblDangerRetValue = 0;

				if (certiType.equals("P"))
				{
					// initDangerReInfo clears the over-retention, Much-over, surplus and
					// append-retention figures and the first-entry flags. The lines below then set
					// the remainders to this unit's figures.
					serialNoShare = 0;
			    	serialNotrial = 0;
			    	initDangerReInfo();

			    	//获取自留额
			    	dblDangerRetValue = prpCdangerUnitDto.getRetentionValue();
			    	//获取危险单位号
			    	dangerNo = prpCdangerUnitDto.getDangerNo();

			    	dblBaseShare = 100;
		    		dblBaseAmount = prpCdangerUnitDto.getAmount();
			    	dblBasePremium = prpCdangerUnitDto.getPremium();
			    	disFee = prpCdangerUnitDto.getDisFee();
			    	dblBasePremium -= disFee;

			    	// The main, Much and append-retention remainders all start at the unit's
			    	// amount and its premium net of the fee, with share 100. Example: amount
			    	// 1,000,000, premium 12,000, fee 2,000 gives 1,000,000, 10,000 and 100.
			    	m_dblRetenAmount = dblBaseAmount;					//剩余责任
					m_dblRetenPremium = dblBasePremium;					//剩余保费
					m_dblRetenShare = 100;								//剩余责任比例
			 		
					m_dblMuchRetenAmount = dblBaseAmount;				//多追加再保声明 自留额
					m_dblMuchRetenPremium = dblBasePremium;				//多追加再保声明 自留额保费
					m_dblMuchRetenShare = 100;							//多追加再保声明 自留额比例
					
					m_dblAppendRetentionAmount = dblBaseAmount;			//追加再保声明 自留额
					m_dblAppendRetentionPremium = dblBasePremium;		//追加再保声明 自留额保费
					m_dblAppendRetentionShare = 100;					//追加再保声明 自留额比例
			 		
					m_dblTreatyRetenShare =0;		//合约自留额比例
	    			m_dblTreatyRetenAmount =0;		//合约自留额
	    			m_dblTreatyRetenPremium =0;		//合约自留额保费
			 		
					// Serial counters start at 1 for the new rows. The earlier trial and share
					// rows of this unit are deleted first, so the new numbering does not collide
					// with them.
					serialNoShare = 1;
                    serialNotrial = 1;
				              
                    deleteReinsTrialInfo(certiNo, dangerNo, dbManager);	//删除已有再保试算信息
			 	    
			 	    // Treaties run first and the leftover is booked after. appendRetention depends
			 	    // on the remainders that getPriority left.
			 	    getPriority(prpCmainDto, prpCdangerUnitDto,dbManager);
			 	   appendRetention(prpCmainDto, prpCdangerUnitDto,dbManager);
				}
			}		
		   
		 //立即生效保单重算再保信息
		   public void simulateRepolicyByDangerNo(String certiNo,String certiType,int dangerNo,DBManager dbManager) throws Exception {
		    	    
			   	// Recalculates one unit chosen by danger number, loading the full main record and
			   	// the unit from storage. Only certificate type 'P' does any work.
			   	double disFee = 0;
			   	double dblBaseAmount = 0;
			   	double dblBasePremium = 0;
			   	double dblBaseShare = 100;
			   	PrpCdangerUnitDto prpCdangerUnitDto =  new PrpCdangerUnitDto();
			   	PrpCmainDto prpCmainDto = new PrpCmainDto();
			   	BLPrpallAction blPrpallAction = new BLPrpallAction();
			   	BLPrpCdangerCoinsAction blPrpCdangerCoinsAction = new BLPrpCdangerCoinsAction();
			   	Collection prpCdangerCoinsDtoList = null;
			   	Iterator iterator = null;
			   	PrpCdangerCoinsDto prpCdangerCoinsDto = null;
			   
			   	Collection tempList = null;
			   
			   	double dblRetValue = 0;
			   	double dblDangerRetValue = 0;

				if (certiType.equals("P"))
				{	
					// The main record comes from BLPrpallAction and the unit from
					// BLPrpCdangerUnitAction for the given danger number.
					prpCmainDto = blPrpallAction.getPrpCmain(certiNo,dbManager);
					serialNoShare = 0;
					serialNotrial = 0;
			 	    
			    	prpCdangerUnitDto=new BLPrpCdangerUnitAction().findByPrimaryKey(dbManager, certiNo, dangerNo);
			    	//获取自留额
			    	dblDangerRetValue = prpCdangerUnitDto.getRetentionValue();
			    	//获取共保比例、保额和保费
			    	if(prpCdangerCoinsDtoList!=null&&prpCdangerCoinsDtoList.size()>0){
			    		 dblBaseShare = 0;
						 iterator = prpCdangerCoinsDtoList.iterator();
						 while(iterator.hasNext()) {
							 prpCdangerCoinsDto = (PrpCdangerCoinsDto)iterator.next();
							 if(prpCdangerCoinsDto.getCoinsType().equals("1")||prpCdangerCoinsDto.getCoinsType().equals("2")){
								 dblBaseShare+=prpCdangerCoinsDto.getCoinsRate();
								 dblBaseAmount+=prpCdangerCoinsDto.getCoinsAmount();
								 dblBasePremium+=prpCdangerCoinsDto.getCoinsPremium();
								 disFee	+=prpCdangerCoinsDto.getMiddleCostFee();
							 }
						 }
					}else{
			    		dblBaseShare = 100;
			    		dblBaseAmount = prpCdangerUnitDto.getAmount();
			    		dblBasePremium = prpCdangerUnitDto.getPremium();
			    		disFee = prpCdangerUnitDto.getDisFee();
			    	}
			    	// The base premium is net of the fee. Only the main remainder and the
			    	// treaty-retention fields are set here. The Much, append-retention,
			    	// over-retention fields and first-entry flags keep their current values on
			    	// this instance.
			    	dblBasePremium -= disFee;	
			    	//剩余责任和保费初始化为原剩余保额
			    	
			    	
			    	m_dblRetenAmount = dblBaseAmount;		//剩余责任
					m_dblRetenPremium = dblBasePremium;		//剩余保费
					m_dblRetenShare = 100;				    //剩余责任比例
						
					m_dblTreatyRetenShare = 0;					//合约自留额比例
	    			m_dblTreatyRetenAmount = 0;					//合约自留额
	    			m_dblTreatyRetenPremium = 0;				//合约自留额保费
			 		// Serial counters restart at 1, and the unit's earlier trial and share rows
			 		// are deleted before the treaties run.
			 		serialNoShare = 1;
			 		serialNotrial = 1;
			 		deleteReinsTrialInfo(certiNo, dangerNo, dbManager);
			 		
					getPriority(prpCmainDto, prpCdangerUnitDto, dbManager);
					
					appendRetention(prpCmainDto, prpCdangerUnitDto, dbManager);
		    	}
			}

		  //立即生效保单重算再保信息
		  public void simulateRepolicyByDangerNo(String certiNo,String certiType,PrpCdangerUnitDto prpCdangerUnitDto,DBManager dbManager) throws Exception {
			   	// Recalculates the unit passed in by the caller, loading only the main record from
			   	// storage. Only certificate type 'P' does any work.
			   	int count = 0;
			   	double disFee = 0;
			   	double dblBaseAmount = 0;
			   	double dblBasePremium = 0;
			   	double dblBaseShare = 100;
			   	double dblRetValue = 0;
			   	double dblDangerRetValue = 0;
			   	int dangerNo = 0;
			   	PrpCmainDto prpCmainDto = new PrpCmainDto();
			   	BLPrpallAction blPrpallAction = new BLPrpallAction();
			   	ArrayList dangerArrayList = new ArrayList();
			   	Collection dangerList = null;
			   	BLPrpCdangerCoinsAction blPrpCdangerCoinsAction = new BLPrpCdangerCoinsAction();
			   	Collection prpCdangerCoinsDtoList = null;
			   	Iterator iterator = null;
			   	PrpCdangerCoinsDto prpCdangerCoinsDto = null;

				prpCmainDto = blPrpallAction.getPrpCmain(certiNo,dbManager);
				if (certiType.equals("P"))
				{
					// The policy's danger list is loaded and counted, but only the unit passed in
					// is recalculated.
					dangerList = blPrpallAction.getDangerDetailList(certiNo, certiType,dbManager);// 获取保单下的危险单位信息
					dangerArrayList = new ArrayList(dangerList);
					count= dangerArrayList.size();
					serialNoShare = 0;
					serialNotrial = 0;
					// The over-retention slice is cleared here. The Much-over fields, surplus
					// totals and first-entry flags are not reset by this overload.
					m_dblOverRetenAmount =0;
					m_dblOverRetenPremium =0;
					m_dblOverRetenShare =0;
					
					dblDangerRetValue = prpCdangerUnitDto.getRetentionValue();
			    	dangerNo = prpCdangerUnitDto.getDangerNo();
			    	
					if(prpCdangerCoinsDtoList!=null&&prpCdangerCoinsDtoList.size()>0){
			    		dblBaseShare = 0;
						 iterator = prpCdangerCoinsDtoList.iterator();
						 while(iterator.hasNext()) {
							 prpCdangerCoinsDto = (PrpCdangerCoinsDto)iterator.next();
							 if(prpCdangerCoinsDto.getCoinsType().equals("1")||prpCdangerCoinsDto.getCoinsType().equals("2")){
								 dblBaseAmount+=prpCdangerCoinsDto.getCoinsAmount();
								 dblBasePremium=dblBasePremium+prpCdangerCoinsDto.getCoinsPremium() - prpCdangerCoinsDto.getMiddleCostFee();
								 disFee += prpCdangerCoinsDto.getMiddleCostFee();
								 dblBaseShare+=prpCdangerCoinsDto.getCoinsRate();
							 }
						 }
					}else{
			    		// The base amount is the unit's amount, and the base premium is its
			    		// premium less the fee.
			    		dblBaseShare = 100;
			    		dblBaseAmount = prpCdangerUnitDto.getAmount();
		    			dblBasePremium = prpCdangerUnitDto.getPremium();
		    			disFee = prpCdangerUnitDto.getDisFee();
		    			dblBasePremium -= disFee;
			    	}
			    	
			    	// The main, Much and append-retention remainders all start at the base figures
			    	// with share 100, as in the single-argument overload.
			    	m_dblRetenAmount = dblBaseAmount;				//剩余责任
					m_dblRetenPremium = dblBasePremium;				//剩余保费
					m_dblRetenShare = 100;				//剩余责任比例
			 		
					m_dblMuchRetenAmount = dblBaseAmount;				//多追加再保声明 自留额
					m_dblMuchRetenPremium = dblBasePremium;				//多追加再保声明 自留额保费
					m_dblMuchRetenShare = 100;				//多追加再保声明 自留额比例
					
					m_dblAppendRetentionAmount = dblBaseAmount;
					m_dblAppendRetentionPremium = dblBasePremium;
					m_dblAppendRetentionShare = 100;
					
					m_dblTreatyRetenShare =0;//合约自留额比例
	    			m_dblTreatyRetenAmount =0;//合约自留额
	    			m_dblTreatyRetenPremium =0;//合约自留额保费
					// Serial counters restart at 1 and the unit's existing rows are deleted.
					// getPriority and appendRetention then run in that order.
					serialNoShare = 1;
					serialNotrial = 1;
									 		
					deleteReinsTrialInfo(certiNo, dangerNo, dbManager);
						
					getPriority(prpCmainDto, prpCdangerUnitDto, dbManager);

					appendRetention(prpCmainDto,prpCdangerUnitDto,dbManager);

		    	}
			}
		  
		  //溢额配额混合分保
	     public  void CommixShare(PrpCmainDto prpCmainDto, PrpCdangerUnitDto prpCdangerUnitDto, String treatyNo, String treatyType ,DBManager dbManager ) throws Exception{
			// Cedes a combined quota and surplus: the surplus above a possibly capped retention,
			// plus a quota slice of that retention, in one row. The retention left after the quota
			// is recorded as the treaty retention. The main remainder drops by both the ceded part
			// and that retention.
			DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
		    DBFhRisk dbFhRisk = new DBFhRisk(dbManager);
		    DBFhSection dbFhSection = new DBFhSection(dbManager);
		    DBPrpCreinsTrialUnit dbPrpCreinsTrialUnit=new DBPrpCreinsTrialUnit(dbManager);
		    DBPrpCreinsShareUnit dbPrpCreinsShareUnit=new DBPrpCreinsShareUnit(dbManager);
		    PrpCreinsTrialUnitDto prpCreinstrialDto = new PrpCreinsTrialUnitDto();
		    PrpCreinsShareUnitDto prpCreinsShareDto = new PrpCreinsShareUnitDto();
		    FhRiskDto fhRiskDto = null;
		    FhSectionDto fhSectionDto = null;
			FhTreatyDto fhTreatyDto = null;
			String strCondition = "";
			double dblOverReAmount= 0.0;		    	// 分保金额	
			double dblOverRePremium = 0.0;          //分保保费	
			double dblOverShareRate = 0.0;
			double dblOverCommRate = 0.0;
			double dblOverCommission = 0.0;
			double retentionValue = 0.0;		
			String retCurrency = "";
			String riskCode ="";
			String currency="";
			double  dblBaseAmount = 0.0;
			double  dblBasePremium = 0.0;	        
			double  limitValue = 0.0;
			double  lines = 0.0;
			double  treatyRetentionValue = 0.0;
			double  coinsLimitRate = 0.0;
			double  partLimitRate = 0.0;
			double  inLimitRate = 0.0;
			int itemCount = 0;
			String itemKind ="";
			String exItemFlag = "";	
			String sectionNo = "";	
			double  dblOverRetenAmount= 0.0;		  
			double  dblOverRetenPremium = 0.0;    
			double	dblOverRetenShareRate = 0.0;
		
			ArrayList tempList = new ArrayList();
			String policyNo ="";
			String strUwYear = "";
			String treatyCurrency = ""; 
			double exchRate = 0;
			double dblQuotaReAmount= 0.0;		     // 分保金额	
			double dblQuotaRePremium = 0.0;          //分保保费
			double dblQuotaShareRate = 0.0;
			BLPrpCdangerCoinsAction blPrpCdangerCoinsAction = new BLPrpCdangerCoinsAction();
	    	Collection prpCdangerCoinsDtoList = null;
	    	Iterator iterator = null;
	    	PrpCdangerCoinsDto prpCdangerCoinsDto = null;
			
			strUwYear = prpCmainDto.getStartDate().toString().substring(0,4);

			currency = prpCdangerUnitDto.getCurrency();
			//取共保比例
			if(prpCdangerCoinsDtoList!=null&&prpCdangerCoinsDtoList.size()>0){
				 iterator = prpCdangerCoinsDtoList.iterator();
				 while(iterator.hasNext()) {
					 prpCdangerCoinsDto = (PrpCdangerCoinsDto)iterator.next();
					 if(prpCdangerCoinsDto.getCoinsType().equals("1")||prpCdangerCoinsDto.getCoinsType().equals("2")){
						 dblBaseAmount+=prpCdangerCoinsDto.getCoinsAmount();
						 dblBasePremium=
							 dblBasePremium + prpCdangerCoinsDto.getCoinsPremium()-prpCdangerCoinsDto.getMiddleCostFee();//减除中介费用
					 }
				 }
			}else{
				dblBaseAmount = prpCdangerUnitDto.getAmount();
				dblBasePremium = prpCdangerUnitDto.getPremium() - prpCdangerUnitDto.getDisFee();
			}
			// The retention value is converted into the unit currency. The method returns if the
			// retention is zero or less, or if the remaining liability does not exceed it.
			retCurrency = prpCdangerUnitDto.getRetCurrency();
			retentionValue = prpCdangerUnitDto.getRetentionValue();
			policyNo = prpCmainDto.getPolicyNo();
			// 进行币种转换
			if (!retCurrency.equals(currency)) {
					exchRate = BLPubRateAction.getExchangeRate(dbManager, retCurrency, currency, prpCmainDto.getStartDate());
					retentionValue = Double.parseDouble(idecimalFormat.format(retentionValue*exchRate));
			}
		     
			if (retentionValue <= 0 ) return ;
			
			//应该先把自留额里的分掉，配额要分入剩下的部分
			if(m_dblRetenAmount <= retentionValue) return ;
			   
			fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);
		 	riskCode = prpCdangerUnitDto.getRiskCode();
		 	itemKind = prpCdangerUnitDto.getItemKind();
		 	dblOverCommRate = fhTreatyDto.getCommRate();

        	DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);
        	ArrayList sectionList = new ArrayList();

        	strCondition = "treatyNo ='"+ escapeQuote(treatyNo) +"' and RiskCode = '" + escapeQuote(riskCode) +"'";
        	sectionList = (ArrayList)dbFhRisk.findByConditions(strCondition);
		
        	if(sectionList.size()>0){
        		fhRiskDto = (FhRiskDto)sectionList.get(0);	
			 	sectionNo = fhRiskDto.getSectionNo();		        				  	
			 	exItemFlag = prpCdangerUnitDto.getFlag();
			 	if (exItemFlag.length()>0)
			 		exItemFlag = exItemFlag.substring(0,1);
			 	if (exItemFlag.equals("0"))
			 		return ;
			 	// The section supplies the limit, lines, the treaty's own retention and the quota
			 	// rate. The limit and treaty retention are converted into the unit currency.
			 	fhSectionDto= dbFhSection.findByPrimaryKey(treatyNo, sectionNo);

				treatyCurrency=fhSectionDto.getCurrency();
				limitValue = fhSectionDto.getLimitValue();
				lines = fhSectionDto.getLines();
				treatyRetentionValue = fhSectionDto.getRetentionValue();
				dblQuotaShareRate = fhSectionDto.getReinsureRate();
				//币种转换
				if(!treatyCurrency.equals(currency)){
					exchRate = BLPubRateAction.getExchangeRate(dbManager, treatyCurrency, currency, prpCmainDto.getStartDate());
					limitValue = Double.parseDouble(idecimalFormat.format(limitValue*exchRate));
					treatyRetentionValue = Double.parseDouble(idecimalFormat.format(treatyRetentionValue*exchRate));
				}
				// A positive treaty retention caps the unit's retention, so 150,000 against a
				// treaty retention of 100,000 becomes 100,000. The remainder check is then
				// repeated with the capped value.
				if(treatyRetentionValue > 0)
					if(retentionValue >treatyRetentionValue) retentionValue = treatyRetentionValue;
				
				//应该先把自留额里的分掉，配额要分入剩下的部分
				if(m_dblRetenAmount <= retentionValue) return ;

			    //求溢额再保额、保费和比例
			    if(prpCmainDto.getCoinsFlag().equals("2")){//主共保
			    	// Lead coinsurance (flag '2') scales both capacity and limit by the
			    	// coinsurance limit rate. Example: retention 100,000, 4 lines, rate 50 gives
			    	// 200,000.
			    	coinsLimitRate = fhTreatyDto.getCoinsLimitRate();				        	
			    	dblOverReAmount = Double.parseDouble(idecimalFormat.format(retentionValue * lines * coinsLimitRate / 100));						
			    	limitValue = Double.parseDouble(idecimalFormat.format(limitValue * coinsLimitRate / 100));				       				       	
			    }else{ 
			    	// For shareholder business, capacity and limit are scaled by the part-limit
			    	// rate instead. This is tested only when the coinsurance flag is not '2'.
			    	if(prpCmainDto.getShareHolderFlag().equals("1")){//股东
			    		partLimitRate = fhTreatyDto.getPartLimitRate();				        	
			    		dblOverReAmount = Double.parseDouble(idecimalFormat.format(retentionValue * lines * partLimitRate / 100));						
			    		limitValue = Double.parseDouble(idecimalFormat.format(limitValue * partLimitRate / 100));					       			    	 				        	
					}else{
						if(prpCmainDto.getBusinessFlag().equals("1")){//内共
							// For inward business, the inward rate is raised to the ceded record's
							// offered line when that is larger, then applied to capacity and
							// limit.
							inLimitRate = fhTreatyDto.getInLimitRate();
							//分出限额比例大于合约内共限额比例时，取分出限额比例
							PrpCreinsCededDto prpCreinsCededDto=new PrpCreinsCededDto();
							DBPrpCreinsCeded dbprpCreinsCeded=new DBPrpCreinsCeded(dbManager);
							prpCreinsCededDto=dbprpCreinsCeded.findByPrimaryKey(prpCmainDto.getPolicyNo());
							if(prpCreinsCededDto!=null){
								double outShareRate=prpCreinsCededDto.getOfferedLine();
								if(outShareRate>inLimitRate){
									inLimitRate=outShareRate;
								}
							}
							dblOverReAmount = Double.parseDouble(idecimalFormat.format(retentionValue * lines * inLimitRate / 100));				        	
							limitValue = Double.parseDouble(idecimalFormat.format(limitValue * inLimitRate / 100));			        	
						}else{
							// Other business takes plain retention times lines, left unrounded.
							dblOverReAmount = retentionValue * lines;
						}
					}
			    }		    	
			    // The surplus is capped first at the section limit and then at the remainder above
			    // retention.
			    if(dblOverReAmount > limitValue) dblOverReAmount = limitValue;

			    if(dblOverReAmount > m_dblRetenAmount - retentionValue) dblOverReAmount = m_dblRetenAmount - retentionValue;

			    // Example: retention 100,000, 3 lines, limit 500,000, remaining 1,000,000, quota
			    // rate 20. The surplus is 300,000 and the quota is 20,000, giving 320,000 ceded.
			    // Over a base of 1,000,000 that is share 32, and with base premium 10,000 the
			    // premium is 3,200.
			    dblQuotaReAmount = Double.parseDouble(idecimalFormat.format(retentionValue * dblQuotaShareRate / 100));
				dblOverReAmount = dblOverReAmount + dblQuotaReAmount;
				dblOverShareRate = Double.parseDouble(idecimalFormatSix.format((dblOverReAmount/dblBaseAmount)*100));
				dblOverRePremium = Double.parseDouble(idecimalFormat.format(dblBasePremium * dblOverShareRate / 100));		    	    
				dblOverCommission = Double.parseDouble(idecimalFormat.format(dblOverRePremium * dblOverCommRate / 100 ));
				// The retention shrinks by the quota slice; from the example, 80,000 is left with
				// share 8 and premium 800. This becomes the treaty-retention figures.
				retentionValue = retentionValue - dblQuotaReAmount;	
			    dblOverRetenShareRate = Double.parseDouble(idecimalFormatSix.format((retentionValue / dblBaseAmount) * 100));	       		  					    
				dblOverRetenAmount = retentionValue;
				dblOverRetenPremium = Double.parseDouble(idecimalFormat.format(dblBasePremium * dblOverRetenShareRate / 100));	
				//记录合约自留额
				m_dblTreatyRetenAmount = retentionValue;
				m_dblTreatyRetenPremium = dblOverRetenPremium;
				m_dblTreatyRetenShare = dblOverRetenShareRate;

				// One row carries the surplus and quota together under mode '2' plus the type,
				// giving '251'. Its proposal number is the policy number.
				prpCreinsShareDto = new PrpCreinsShareUnitDto();

			    prpCreinsShareDto.setProposalNo(policyNo );
			    prpCreinsShareDto.setPolicyNo(policyNo);
			    prpCreinsShareDto.setUnitCertiNo(policyNo);
			    prpCreinsShareDto.setCertiType("U");
			    prpCreinsShareDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
			    prpCreinsShareDto.setSerialNo(serialNoShare++);
			    prpCreinsShareDto.setReinsMode("2" + treatyType);
			    prpCreinsShareDto.setTreatyNo(treatyNo);
			    prpCreinsShareDto.setRefNo( fhTreatyDto.getRefNo());
			    prpCreinsShareDto.setSectionNo(sectionNo);            		
			    prpCreinsShareDto.setShareRate(dblOverShareRate);
			    prpCreinsShareDto.setCurrency(currency);
			    prpCreinsShareDto.setAmount(dblOverReAmount);
			    prpCreinsShareDto.setPremium(dblOverRePremium);
			    prpCreinsShareDto.setCommRate(dblOverCommRate);
			    prpCreinsShareDto.setCommission(dblOverCommission);    
			    prpCreinsShareDto.setCurrencyFlag("0");	
			    prpCreinsShareDto.setRemarks("");	
			    prpCreinsShareDto.setFlag("00");

			    prpCreinstrialDto = new PrpCreinsTrialUnitDto();
			    prpCreinstrialDto.setPolicyNo(policyNo);
			    prpCreinstrialDto.setProposalNo(policyNo);
			    prpCreinstrialDto.setUnitCertiNo(policyNo);
			    prpCreinstrialDto.setCertiType("U");
			    prpCreinstrialDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
			    prpCreinstrialDto.setSerialNo(serialNotrial++);
			    prpCreinstrialDto.setDangerDesc(prpCdangerUnitDto.getDangerDesc());
			    prpCreinstrialDto.setReinsMode("2" + treatyType);
			    prpCreinstrialDto.setTreatyNo(treatyNo);
			    prpCreinstrialDto.setSectionNo(sectionNo);
			    prpCreinstrialDto.setShareRate(dblOverShareRate);
			    prpCreinstrialDto.setCurrency(currency);
			    prpCreinstrialDto.setAmount(dblOverReAmount);
			    prpCreinstrialDto.setPremium(dblOverRePremium);
			    prpCreinstrialDto.setCommission(dblOverCommission);
			    prpCreinstrialDto.setFlag("00");

			    dbPrpCreinsTrialUnit.insert(prpCreinstrialDto);
			    dbPrpCreinsShareUnit.insert(prpCreinsShareDto);
								    
				// 减去分保份额
				m_dblRetenAmount = m_dblRetenAmount - dblOverReAmount - dblOverRetenAmount ;
				// The main remainder loses both the ceded part and the kept retention. From the
				// example, 1,000,000 − 320,000 − 80,000 leaves 600,000 for later treaties.
				m_dblRetenPremium = m_dblRetenPremium - dblOverRePremium - dblOverRetenPremium ;
				m_dblRetenShare = m_dblRetenShare - dblOverShareRate - dblOverRetenShareRate;			    
			}
		}
		  
	    //初始化再保信息
        public void initDangerReInfo(){
          // Returns the cross-handler figures to their start values before a new unit. It does not
          // touch the main remainder, the treaty-retention fields or the serial counters, which
          // the caller sets itself. Both share fields of the Much remainders go back to 100, while
          // the append-retention share goes to 0.
          m_dblOverRetenAmount = 0;		//溢额自留额
	      m_dblOverRetenPremium = 0;		//溢额自留额保费
	      m_dblOverRetenShare = 0;			//溢额自留额比例
		
	      firstEnterOverShare = true;		//首次进入溢额再保分入
	      firstEnterQuotaShare = true;	//首次进入配额再保分入
		
	      m_dblMuchOverRetenAmount = 0;	//多追加再保配额 自留额
	      m_dblMuchOverRetenPremium = 0;	//多追加再保配额 自留额保费
	      m_dblMuchOverRetenShare = 100;	//多追加再保配额 自留额比例
		
	      m_dblMuchRetenAmount = 0;		//多追加再保声明 自留额
	      m_dblMuchRetenPremium = 0;		//多追加再保声明 自留额保费
	      m_dblMuchRetenShare = 100;		//多追加再保声明 自留额比例
		
	      m_dblAddOverReAmount = 0;		//溢额保额累加
	      m_dblAddOverRePremium = 0;		//溢额保费累加
	      m_dblAddOverShareRate = 0;		//溢额比例累加
		
	      m_dblMuchAllOverReAmount = 0;	//多追加再保全部分入溢额保额累加
	      m_dblMuchAllOverRePremium = 0;	//多追加再保全部分入溢额保费累加
	      m_dblMuchAllOverShareRate = 0;	//多追加再保全部分入溢额比例累加
	      
	      m_dblAppendRetentionAmount = 0;	//追加再保声明 自留额
	      m_dblAppendRetentionPremium = 0;	//追加再保声明 自留额保费
	      m_dblAppendRetentionShare = 0;	//追加再保声明 自留额比例
        }
}
