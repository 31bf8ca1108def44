/*
 * Computes a reinsurance trial for the danger units of a proposal and writes cost rows through
 * DBPrpTreinstrial and share rows through DBPrpTreinsShare. A simulate method first balances
 * danger-item premiums and shares against item kinds. Then, for each unit, it clears old rows,
 * seeds the m_dblReten* remainders, calls getPriority and finally appendRetention. getPriority
 * runs one handler per valid treaty, chosen by treaty type. Most handlers subtract what they cede
 * from the shared remainders, and the surplus handlers park a retention in m_dblOverReten* for
 * later steps. Field state and the row counters belong to one unit run, so calls must follow this
 * order.
 */
package com.sylarix.undwrt.bl.action.custom;

import com.sylarix.platform.bl.facade.BLUtiPlatConfigRuleFacade;
import com.sylarix.platform.dto.domain.UtiPlatConfigRuleDto;
import com.sylarix.prpall.dto.domain.PrpTitemKindDto;
import com.sylarix.prpall.dto.domain.PrpTlimitDto;
import com.sylarix.prpall.dto.domain.PrpTmainDto;
import com.sylarix.prpall.dto.domain.PrpTreinsCededDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpTitemKind;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpTlimit;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpTreinsCeded;
import com.sylarix.reins.function.insutil.bl.action.custom.BLPubRateAction;
import com.sylarix.reins.out.bl.action.domain.BLFhLimitAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpTdangerCoinsAction;
import com.sylarix.reins.out.dto.domain.FeoAcceptDangerUnitDto;
import com.sylarix.reins.out.dto.domain.FeoEnquiryDto;
import com.sylarix.reins.out.dto.domain.FeoReinsReceiveDto;
import com.sylarix.reins.out.dto.domain.FhLimitDto;
import com.sylarix.reins.out.dto.domain.FhPriorityDto;
import com.sylarix.reins.out.dto.domain.FhReinsDto;
import com.sylarix.reins.out.dto.domain.FhRiskDto;
import com.sylarix.reins.out.dto.domain.FhSectionDto;
import com.sylarix.reins.out.dto.domain.FhTreatyDto;
import com.sylarix.reins.out.dto.domain.PrpTdangerCoinsDto;
import com.sylarix.reins.out.dto.domain.PrpTdangerItemDto;
import com.sylarix.reins.out.dto.domain.PrpTdangerTotDto;
import com.sylarix.reins.out.dto.domain.PrpTdangerUnitDto;
import com.sylarix.reins.out.dto.domain.PrpTreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpTreinstrialDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoAcceptDangerUnit;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoEnquiry;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoReinsReceive;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhExItemKind;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhPriority;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhReins;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhRisk;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhSection;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhTreaty;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpTdangerTot;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpTreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpTreinstrial;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 分保试算
 */
 
public class BLReinsTrialAction {
  private static final Log logger = LogFactory.getLog(BLReinsTrialAction.class);
  /**
   * Rounds money to two decimals by formatting and parsing the text back, e.g. 1234.567 becomes
   * 1234.57. DecimalFormat rounds half-even by default, so 0.125 becomes 0.12, not 0.13. The same
   * format also turns tiny floating leftovers from repeated subtraction, such as 1e-10, into 0.
   */
  DecimalFormat	idecimalFormat  = new DecimalFormat("0.00");       //金额精度控制
  /**
   * Rounds percentage rates to six decimals the same way, e.g. 12.3456789 becomes 12.345679. Rates
   * in this class are percent values, where 100 means the whole base.
   */
  DecimalFormat	idecimalFormatSix  = new DecimalFormat("0.000000"); //比例精度控制
  /**
   * Remaining amount, premium and share (percent, starting at 100) not yet ceded for the current
   * danger unit. The simulate methods seed these from the unit, most handlers subtract what they
   * cede, and appendRetention writes whatever is left as the kept portion.
   */
  double m_dblRetenAmount = 0 ,m_dblRetenPremium = 0 ,m_dblRetenShare= 100; // 基于可操作自留额设定的保费、保额、比例
  /**
   * Set by legalShare and AgreementShare to a copy of the remainders after their cession, and by
   * CommixShare to the retention it keeps after its quota part. The simulate methods zero these
   * per unit.
   */
  double m_dblTreatyRetenAmount = 0 ,m_dblTreatyRetenPremium = 0 ,m_dblTreatyRetenShare = 0;// 基于合约可自留额设定的保费、保额、比例
  /**
   * Retention parked by OverShare, or by CommixShare when the remainder does not exceed the
   * retention. treatyRetention writes it out, a calculateBase other than "0" in QuotaShare cedes
   * part of it, and appendRetention uses a positive value to choose the type 82 treaty. The
   * simulate methods reset it to 0 for each unit.
   */
  double m_dblOverRetenAmount = 0 ,m_dblOverRetenPremium = 0 ,m_dblOverRetenShare = 0; //存放基于超赔自留额设定的保费、保额、比例
  double m_dblAppendAmount = 0 ,m_dblAppendPremium = 0 ,m_dblAppendShare = 0; // 追加自留额的保费、保额、比例
  /**
   * Row numbers for the share rows and cost rows of one danger unit. Each write uses the current
   * value and then increments it. The simulate methods set both to 1 before a unit runs, so a
   * unit's rows are numbered 1, 2, 3 in write order.
   */
  int serialNoShare = 0 ,serialNotrial = 0;    //定义分保明细和分保成本的流水号
  
  /**
   * 接口计算
   * @param prpTmainDto
   * @param prpTdangerUnitDto
   * @param dbManager
   * @throws Exception 
   */
	public void getPriority(PrpTmainDto prpTmainDto 
	                       ,PrpTdangerUnitDto prpTdangerUnitDto
	                       ,DBManager dbManager) throws Exception
	{
    // Walks the treaties valid for the unit in the order getValidTreatyAll returns them and runs
    // the handler for each treaty's type. Because the handlers share the m_dblReten* remainders, a
    // treaty earlier in the list cedes first and shrinks what the later ones can take.
    ArrayList result = new ArrayList();                      // 定义一个列表，存放结果集
    DBFhPriority   dbFhPriority = new DBFhPriority(dbManager);               // 定义合约分保优先级数据库操作对象
    DBFhTreaty  dbFhTreaty = new DBFhTreaty(dbManager);                      // 定义合约分保合约数据库操作对象
    // The first four characters of the start date's text serve as the underwriting year. This
    // relies on the date's text form starting with the four-digit year.
    String strUwYear = prpTmainDto.getStartDate().toString().substring(0,4); // 以起保年度为核保年度
    // When ifTreatyValid rejects that year, the current year is used instead. That replacement
    // year is the one named in the exception below when no treaty is found.
    if (! new BLReinsAction().ifTreatyValid(strUwYear, dbManager))
      strUwYear=String.valueOf(DateTime.current().getYear());                 // 若起保年的合约不存在，以当前日期为核保年		
    String treatyNo = "",treatyType = "";                                     // 存放当前有效合约号码，类型
    // 合约分保优先级	
    FhPriorityDto 	fhPriorityDto = null;                                     // 存放当前有效合约分保优先级数据传输对象
    // 合约基本信息	
    FhTreatyDto   	fhTreatyDto   = null;                                     // 存放当前有效合约的基本信息数据传输对象	
    // 合约分保险别明细
    String riskCode = prpTdangerUnitDto.getRiskCode();
    // A ZHflag of "1" makes the treaty lookup use Dumriskcode instead of the unit's RiskCode. The
    // handlers that search treaty risk rows repeat the same switch, except QuotaShareFor1903.
    if(prpTdangerUnitDto.getZHflag().equals("1")){
        riskCode = prpTdangerUnitDto.getDumriskcode();
    }
    // The returned entries are cast to FhPriorityDto. An empty list throws before any row is
    // written for the unit, naming the underwriting year chosen above.
    result =(ArrayList)new BLReinsAction().getValidTreatyAll(prpTmainDto.getStartDate().toString()
        ,strUwYear
        ,prpTmainDto.getComCode()
        ,riskCode
        ,prpTdangerUnitDto.getBusinessType()
        ,dbManager);
    // 判断是否有有效合约
    if (result.size() < 1)                                          
      throw new Exception("请设置" + strUwYear + "的分保合约优先级顺序信息");
    // 取得用于判断已清合约的保单日期
    String maxDate = new BLReinsAction().getMaxValidDatePolicy(prpTmainDto.getUnderWriteEndDate(),prpTmainDto.getStartDate());
    // maxDate comes from getMaxValidDatePolicy using the underwrite end date and the start date.
    // It is compared with each treaty's clean start date inside this loop.
    for(int i=0;i<result.size();i++)                                         // 按照优先级顺序逐个处理
    {
      fhPriorityDto = (	FhPriorityDto	) result.get(i);                    /* 得到当前有效的合约分保优先级数据业务对象               */ 
      // A priority entry without a matching treaty row stops the loop with an exception. Treaties
      // later in the list are then not processed for this unit.
      fhTreatyDto   = dbFhTreaty.findByPrimaryKey(fhPriorityDto.getTreatyNo());    /* 得到相应的合约数据操作数据业务对象	                */
      if(fhTreatyDto==null)
      {
      	throw new Exception("没有相应的合约信息，请先设置"+fhPriorityDto.getTreatyNo()+"相应的合约信息");
      }
      //状态非4且有清算起期的合约，清算起期不得早于保单日期
      String cleanDate;
      // A treaty is skipped only when its StateFlag is not "4" and its CleanStartDate is
      // non-blank. cleanDate is assigned inside the condition, and the short-circuit order makes
      // sure it is set whenever the inner test reads it.
      if(!("4".equals(fhTreatyDto.getStateFlag())||(cleanDate=fhTreatyDto.getCleanStartDate())==null||"".equals(cleanDate))){
          // Both values are parsed as integers, so both must be digit strings or
          // NumberFormatException ends the trial. A clean start below maxDate, e.g. 120 against
          // 130 giving -10, skips the treaty. An equal or later one lets it run.
          if (Integer.parseInt(cleanDate)-Integer.parseInt(maxDate)<0){
              continue;
          }
      }
      treatyNo       = fhTreatyDto.getTreatyNo();                            /* 从合约基本信息取得当前有效合约号码	                  */
      treatyType     = fhTreatyDto.getTreatyType();                          /* 从合约基本信息取得当前有效合约类别                     */ 
      // Stays true unless the proposal's ceded record says otherwise. It decides whether the
      // treaty's own type or type 81 drives the switch below.
      boolean reinsCeded = true;                                             /* 是否按合约类别分保	                                  */
      //查询摊回信息，摊回类型为1时将treatyType变为81	
      PrpTreinsCededDto prpTreinsCededDto = new PrpTreinsCededDto();
      DBPrpTreinsCeded dbPrpTreinsCeded = new DBPrpTreinsCeded(dbManager);
      // The ceded record is keyed by proposal number and is read again on each pass of the loop.
      // With no record, the treaty's own type is used unchanged.
      prpTreinsCededDto = dbPrpTreinsCeded.findByPrimaryKey(prpTmainDto.getProposalNo());
      if (prpTreinsCededDto!=null){
       String reinsCededType = prpTreinsCededDto.getReinsCededType();
       // A ReinsCededType of "1" forces type "81" for every treaty in the list. Each pass then
       // runs treatyRetention instead of the treaty's own handler; any other value keeps the
       // treaty's type.
       if(reinsCededType.equals("1")){
          reinsCeded = false;
       }
       if(reinsCeded){
        treatyType = fhTreatyDto.getTreatyType();
       }else{
        treatyType = "81";
       }
      }
      // Types are compared as integers, so "031" would also match 31. A non-numeric type throws
      // NumberFormatException.
      switch (Integer.parseInt(treatyType)) {                                /* 按照得到的合约类别进行分保处理	                      */
        case 81:// 合约自留额	
          treatyRetention(prpTmainDto,prpTdangerUnitDto,dbManager);          /* 合约自留额分保处理	                                      */
          break;
        case 11:// 法定分保	
          legalShare(prpTdangerUnitDto,treatyNo,treatyType,dbManager);       /* 法定分保处理                                           */
          break;
        case 61:// 互惠分保 
          AgreementShare(prpTdangerUnitDto,treatyNo,treatyType,dbManager);   /* 互惠分保处理                                           */
          break;
        case 31:// 成数再保险
        	//1903险种按责任限额分出，需要特殊处理
        	if(prpTmainDto.getRiskCode().equals("1903")){
        		QuotaShareFor1903(prpTmainDto,prpTdangerUnitDto,treatyNo,treatyType,dbManager);  /* 成数分保处理	                                           */
                  
        	}else{
                QuotaShare(prpTmainDto,prpTdangerUnitDto,treatyNo,treatyType,dbManager);  /* 成数分保处理	                                           */
        	}
          break;
        case 21:// 溢额再保险
          OverShare(prpTmainDto,prpTdangerUnitDto,treatyNo,treatyType,dbManager);    /* 溢额分保处理 	                                         */
          break;
        case 41:// 预约分保
          openCover(prpTmainDto,prpTdangerUnitDto,treatyNo,treatyType,dbManager);    /* 预约安排处理	                                           */
          break;
        case 51:// 溢额成数再保险
          CommixShare(prpTmainDto,prpTdangerUnitDto,treatyNo,treatyType,dbManager);  /* 溢额成数分保处理            	                           */
          break;
        case 91:
          // 若分保方式为临时分保	
          Facultative(prpTmainDto,prpTdangerUnitDto,treatyNo,treatyType,dbManager);  /* 临时分保处理	                                           */
          break;
        case 92:
          // 若分保方式为特约临分	
          SpecialShare(prpTmainDto,prpTdangerUnitDto,treatyNo,treatyType,dbManager); /* 特约临分处理	                                           */  	
          break;
        // Any other type writes nothing, leaves the remainders untouched and moves on to the next
        // treaty.
        default:break;
      }
    }
  }
  
  /**
   * 合约自留额分保
   */
  public void treatyRetention(PrpTmainDto prpTmainDto
                              ,PrpTdangerUnitDto prpTdangerUnitDto
                              ,DBManager dbManager) throws Exception
  {
    // Writes one cost row and one share row to the active type 81 treaty for the retention parked
    // in m_dblOverReten*. It changes no remainder field, so each call with the same parked values
    // writes the same amounts again under new serial numbers.
    DBFhTreaty          dbFhTreaty          = new DBFhTreaty(dbManager); 					   //合约信息的数据库访问对象 
    DBFhRisk            dbFhRisk            = new DBFhRisk(dbManager); 					   //险种信息的数据库访问对象
    DBFhSection         dbFhSection         = new DBFhSection(dbManager); 			     //保险责任分保明细信息的数据库访问对象 
    DBPrpTreinsShare    dbPrpTreinsShare    = new DBPrpTreinsShare(dbManager);	     //承保数据分保数据库访问对象
    DBPrpTreinstrial    dbPrpTreinstrial    = new DBPrpTreinstrial(dbManager);	     //分保成本数据库访问对象
    
    FhRiskDto           fhRiskDto           = null;									           //险种信息数据传输对象
    FhSectionDto        fhSectionDto        = null;									           //分保责任明细数据传输对象
    PrpTreinstrialDto   prpTreinstrialDto   = new PrpTreinstrialDto();                 //投保数据分保数据传输对象
    PrpTreinsShareDto   prpTreinsShareDto   = new PrpTreinsShareDto();                 //分保责任明细投保数据传输对象
    FhTreatyDto         fhTreatyDto         = null;									           //合约信息
    String strCondition = "";                                                          //查询条件
    String strUwYear     = "";                                                         //核保年度
    String treatyNo      = "";							                                         //合约编号 
    String treatyType    = "";                                                         //合约类型     
    String currency      = "" ;                                                        //标的币别                    
    String proposalNo    = "";						                                         //保单号码
    ArrayList result     = new ArrayList();							   //存放结果集
    double dblTreatyRetenAmount=0,dblTreatyRetenPremium=0,dblTreatyRetenShare =0;      // 基于合约自留额设定的保费、保额、比例
    // The parked values come from OverShare or CommixShare, possibly reduced by a QuotaShare run
    // whose calculateBase is not "0".
    dblTreatyRetenAmount = m_dblOverRetenAmount;
    dblTreatyRetenPremium= m_dblOverRetenPremium;
    dblTreatyRetenShare  = m_dblOverRetenShare;
    // A zero parked amount writes nothing, even if the parked premium or share is non-zero. This
    // happens, for example, when no surplus treaty ran for the unit, since the simulate methods
    // reset the parked amount to 0.
    if(dblTreatyRetenAmount == 0)
    {
      return;
    }
    prpTreinstrialDto = new PrpTreinstrialDto();
    prpTreinsShareDto = new PrpTreinsShareDto();
    strUwYear = prpTmainDto.getStartDate().toString().substring(0,4);                  //核保年度
    currency = prpTdangerUnitDto.getCurrency();                                        //标的币别                    
    proposalNo = prpTmainDto.getProposalNo();                                          //保单号码
    //先判断合约号码是否存在
    if(! new BLReinsAction().ifTreatyValid(strUwYear, dbManager))
    {
      strUwYear=String.valueOf(DateTime.current().getYear());
    }
    //按起保日期查询有效的合约自留额合约
    String startDate = prpTmainDto.getStartDate().toString();
    // Picks the active ("4") type 81 treaty whose date range covers the start date. startDate is
    // pasted into the SQL text as is, so it must have the yyyy-mm-dd form the SYLARIX_to_date
    // call expects.
    strCondition = " TreatyType = '81' AND stateFlag = '4'  " +
                   "and  SYLARIX_to_date('" + startDate + "','yyyy-mm-dd') >=startdate " +
                   "and SYLARIX_to_date('" + startDate + "','yyyy-mm-dd')<= enddate ";
    // Only the first matching treaty in the returned order is used. With no active type 81 treaty
    // whose date range covers the start date, no rows are written.
    result = (ArrayList) dbFhTreaty.findByConditions(strCondition);
    if(result.size()>0)
    {
        fhTreatyDto = (FhTreatyDto) result.get(0);
        treatyNo = fhTreatyDto.getTreatyNo();																	         		/* 从合约基本信息取得当前有效合约号码	                  */
        treatyType = fhTreatyDto.getTreatyType();																        /* 从合约基本信息取得当前有效合约类别                     */ 
        //生成分保成本数据
        prpTreinstrialDto.setProposalNo(proposalNo);						                                   // 保单号码
        prpTreinstrialDto.setDangerNo(prpTdangerUnitDto.getDangerNo());				                 // 危险单位号码
        // Post-increment: the row takes the current number and the counter moves on, e.g. this row
        // gets 1 and the next cost row gets 2.
        prpTreinstrialDto.setSerialNo(serialNotrial++);                                        // 序号
        prpTreinstrialDto.setDangerDesc(prpTdangerUnitDto.getDangerDesc());                    // 危险单位描述
        // The mode is "1" followed by the treaty type, e.g. "181" for a type 81 treaty; the share
        // row below uses the same value.
        prpTreinstrialDto.setReinsMode("1"+treatyType);                                        // 再保方式
        prpTreinstrialDto.setTreatyNo(treatyNo);                                               // 合约号码
        prpTreinstrialDto.setSectionNo("");                                                    // 保险责任编号
        // Share, amount and premium are the parked retention values as they stand. No section,
        // reinsurer or commission is attached to these rows.
        prpTreinstrialDto.setShareRate(dblTreatyRetenShare);                                   // 分保比例
        prpTreinstrialDto.setCurrency(currency);						                                   // 保单币别
        prpTreinstrialDto.setAmount(dblTreatyRetenAmount);						                             // 分保保额
        prpTreinstrialDto.setPremium(dblTreatyRetenPremium);						                           // 分保保费
        prpTreinstrialDto.setCommission(0);						                                             // 分保成本
        prpTreinstrialDto.setFlag("00");
        //生成分保明细
        prpTreinsShareDto.setProposalNo(proposalNo);					                                   // 保单号码
        prpTreinsShareDto.setDangerNo(prpTdangerUnitDto.getDangerNo());			                   // 危险单位号
        prpTreinsShareDto.setSerialNo(serialNoShare++);                                          // 序号
        prpTreinsShareDto.setReinsMode("1" + treatyType);                                        // 再保方式
        prpTreinsShareDto.setTreatyNo(treatyNo);						                                     // 合约号码
        prpTreinsShareDto.setRefNo(fhTreatyDto.getRefNo());				                                 // 合约编号
        prpTreinsShareDto.setSectionNo("");				                                               // 保险责任编号
        prpTreinsShareDto.setReinsType("");						                                           // 再保险人类型
        prpTreinsShareDto.setReinsCode("");						                                           // 再保险人代码（中支机构代码）
        prpTreinsShareDto.setReinsName("");						                                           // 再保险人（中支机构）
        prpTreinsShareDto.setFReinsCode("");				                                         // 最终再保险人
        prpTreinsShareDto.setFReinsName("");				                                         // 最终再保险人名称
        prpTreinsShareDto.setShareRate(dblTreatyRetenShare);			                                   // 分保比例
        prpTreinsShareDto.setCurrency(currency);						                                     // 保单币别
        prpTreinsShareDto.setAmount(dblTreatyRetenAmount);						                               // 分保保额
        prpTreinsShareDto.setPremium(dblTreatyRetenPremium);						                             // 分保保费
        prpTreinsShareDto.setCommRate(0);						                                               // 手续费比例
        prpTreinsShareDto.setCommission(0);						                                               // 分保成本
        prpTreinsShareDto.setCurrencyFlag("0");						                                         // 是否币别调整
        prpTreinsShareDto.setRemarks("");						                                               // 批注
        prpTreinsShareDto.setFlag("00");
        dbPrpTreinstrial.insert(prpTreinstrialDto);                                              /* 插入承保成本信息                                       */
        dbPrpTreinsShare.insert(prpTreinsShareDto);                                              /* 插入分保投保数据分出数据                               */
  	}
  }
  
  /**
   * 追加自留额分保
   */
  public void appendRetention(PrpTmainDto prpTmainDto
                              ,PrpTdangerUnitDto prpTdangerUnitDto
                              ,DBManager dbManager) throws Exception
  {
    // Writes what the unit keeps after all treaties. The remaining m_dblReten* go to an active
    // type 82 treaty when a retention is parked; otherwise they go to a type 81 treaty. In that
    // second case, any part above the unit's retention value moves to a type 82 treaty when one
    // exists.
    DBFhTreaty          dbFhTreaty          = new DBFhTreaty(dbManager); 					   //合约信息的数据库访问对象 
    DBFhRisk            dbFhRisk            = new DBFhRisk(dbManager); 					   //险种信息的数据库访问对象
    DBFhSection         dbFhSection         = new DBFhSection(dbManager); 			     //保险责任分保明细信息的数据库访问对象 
    DBPrpTreinsShare    dbPrpTreinsShare    = new DBPrpTreinsShare(dbManager);	     //承保数据分保数据库访问对象
    DBPrpTreinstrial    dbPrpTreinstrial    = new DBPrpTreinstrial(dbManager);	     //分保成本数据库访问对象
    
    FhRiskDto           fhRiskDto           = null;									           //险种信息数据传输对象
    FhSectionDto        fhSectionDto        = null;									           //分保责任明细数据传输对象
    PrpTreinstrialDto   prpTreinstrialDto   = new PrpTreinstrialDto();                 //投保数据分保数据传输对象
    PrpTreinsShareDto   prpTreinsShareDto   = new PrpTreinsShareDto();                 //分保责任明细投保数据传输对象
    FhTreatyDto         fhTreatyDto         = null;									           //合约信息
    BLPubRateAction     blPubRateAction     = new BLPubRateAction();
    String strCondition = "";                                                          //查询条件
    String strUwYear     = "";                                                         //核保年度
    String treatyNo      = "";							                                         //合约编号 
    String treatyType    = "";                                                         //合约类型     
    String currency      = "" ;                                                        //标的币别                    
    String proposalNo    = "";						                                         //保单号码
    String retCurrency   = "" ;                                                        //自留额币种	
    BLPrpTdangerCoinsAction blPrpTdangerCoinsAction = new BLPrpTdangerCoinsAction();
    Collection prpTdangerCoinsDtoList = null;                                          //共保明细数据传输列表
    Iterator         iterator = null;                                                  //共保明细数据传输列表迭代器
    PrpTdangerCoinsDto     prpTdangerCoinsDto    = null;                               //共保明细数据传输对象 
    double    exchRate = 0;
    ArrayList result     = new ArrayList();							                                   //存放结果集
    double dblAppendAmount=0,dblAppendPremium=0,dblAppendShare=0;                      // 追加自留额的保费、保额、比例
    double dblAppendAmount2=0,dblAppendPremium2=0,dblAppendShare2=0;                   // 超出自留额部分的保费、保额、比例
    double dblBaseAmount = 0,dblBasePremium=0,dblRetentionValue=0;
    // The remainders are rounded first, e.g. 1234.567 to 1234.57 and a share of 12.3456789 to
    // 12.345679. Floating leftovers from the subtractions in the handlers therefore become exact
    // figures.
    dblAppendAmount = Double.parseDouble(idecimalFormat.format(m_dblRetenAmount));                  // 追加保额为剩下的保额
    dblAppendPremium= Double.parseDouble(idecimalFormat.format(m_dblRetenPremium));                 // 追加保费为剩下的保费
    dblAppendShare  = Double.parseDouble(idecimalFormatSix.format(m_dblRetenShare));                // 追加比例为剩下的比例
    //计算合并标的金额、保费
    if(prpTdangerCoinsDtoList != null && prpTdangerCoinsDtoList.size() > 0)
    {
      iterator = prpTdangerCoinsDtoList.iterator();
      while(iterator.hasNext())
      {
        prpTdangerCoinsDto = (PrpTdangerCoinsDto) iterator.next();
        if(prpTdangerCoinsDto.getCoinsType().equals("1") ||prpTdangerCoinsDto.getCoinsType().equals("2"))
        {
          dblBaseAmount += prpTdangerCoinsDto.getCoinsAmount();
          dblBasePremium =dblBasePremium + prpTdangerCoinsDto.getCoinsPremium() - prpTdangerCoinsDto.getMiddleCostFee() ;
        }
      }
    } else {
      // Base amount is the unit's amount, and base premium is its premium less DisFee. They are
      // the denominators for the excess share and premium computed below.
      dblBaseAmount = prpTdangerUnitDto.getAmount();
      dblBasePremium=prpTdangerUnitDto.getPremium() - prpTdangerUnitDto.getDisFee();
    }
    // When amount, premium and share are all zero after rounding, no retention rows are written.
    // This is the case, for example, after the treaties ceded the whole unit.
    if(dblAppendAmount == 0  && dblAppendPremium == 0 && dblAppendShare == 0)
    {
      return;
    }
    prpTreinstrialDto = new PrpTreinstrialDto();
    prpTreinsShareDto = new PrpTreinsShareDto();
    strUwYear = prpTmainDto.getStartDate().toString().substring(0,4);                  //核保年度
    currency = prpTdangerUnitDto.getCurrency();                                        //标的币别	
    // The unit's retention value is stated in RetCurrency. It is converted to the unit currency
    // before being compared with the remaining amount, e.g. 1,000,000 at a rate of 0.5 becomes
    // 500,000.00.
    dblRetentionValue = prpTdangerUnitDto.getRetentionValue();
    retCurrency = prpTdangerUnitDto.getRetCurrency();	    
    if(!retCurrency.equals(currency)){
       // The rate is looked up from RetCurrency to the unit currency as of the proposal's start
       // date.
       exchRate = blPubRateAction.getExchangeRate(dbManager, retCurrency, currency, prpTmainDto.getStartDate());
       dblRetentionValue=Double.parseDouble(idecimalFormat.format(dblRetentionValue * exchRate));
    }                 
    proposalNo = prpTmainDto.getProposalNo();                                          //保单号码	
    String startDate = prpTmainDto.getStartDate().toString();
    //先判断合约号码是否存在
    if(! new BLReinsAction().ifTreatyValid(strUwYear, dbManager))
    {
      strUwYear=String.valueOf(DateTime.current().getYear());
    }
    // Any parked retention sends the remainder to the type 82 treaty and skips the excess split
    // below.
    if( m_dblOverRetenAmount > 0 )
    {
      strCondition = " TreatyType = '82' AND stateFlag = '4'  " +
                     "and  SYLARIX_to_date('" + startDate + "','yyyy-mm-dd') >=startdate " +
                     "and SYLARIX_to_date('" + startDate + "','yyyy-mm-dd')<= enddate ";
    } else {
      // Without parked retention the remainder goes to type 81, and the excess test below may
      // carve part of it off for type 82.
      strCondition = " " +
                     " TreatyType = '81' AND stateFlag = '4'  " +
                     "and  SYLARIX_to_date('" + startDate + "','yyyy-mm-dd') >=startdate " +
                     "and SYLARIX_to_date('" + startDate + "','yyyy-mm-dd')<= enddate ";
                     
      // Splits only when the remaining amount exceeds the retention value and an active type 82
      // treaty exists. The 82 query runs here only to test existence; it runs again further down
      // to write the excess rows.
      if( dblAppendAmount > dblRetentionValue && dbFhTreaty.findByConditions(
          " TreatyType = '82' AND stateFlag = '4'  " +
          "and  SYLARIX_to_date('" + startDate + "','yyyy-mm-dd') >=startdate " +
          "and SYLARIX_to_date('" + startDate + "','yyyy-mm-dd')<= enddate ").size() > 0)
      {
        // 超出的部分分出到超赔
        dblAppendAmount2 = Double.parseDouble(idecimalFormat.format(dblAppendAmount - dblRetentionValue));
        // Example: remainder 1,500,000, retention 1,000,000, base 2,000,000 and base premium
        // 20,000. The excess is 500,000.00, its share 25.000000 and its premium 5,000.00.
        dblAppendShare2  = Double.parseDouble(idecimalFormatSix.format(dblAppendAmount2 / dblBaseAmount * 100));
        dblAppendPremium2= Double.parseDouble(idecimalFormat.format(dblBasePremium * dblAppendShare2/100)) ;
        // 在分出到当前合约中进行扣减
        dblAppendAmount  = Double.parseDouble(idecimalFormat.format(dblAppendAmount  - dblAppendAmount2));               // 追加保额为剩下的保额
        dblAppendShare   = Double.parseDouble(idecimalFormatSix.format(dblAppendShare   - dblAppendShare2));                // 追加比例为剩下的比例
        dblAppendPremium = Double.parseDouble(idecimalFormat.format(dblAppendPremium - dblAppendPremium2));               
      }
    }
    // The first matching treaty is used. If none is found nothing is written, including the excess
    // part, since that write sits inside this branch.
    result = (ArrayList) dbFhTreaty.findByConditions(strCondition);
    if(result.size()>0)
    {
        fhTreatyDto = (FhTreatyDto) result.get(0);
        treatyNo = fhTreatyDto.getTreatyNo();																	         		/* 从合约基本信息取得当前有效合约号码	                  */
        treatyType = fhTreatyDto.getTreatyType();																        /* 从合约基本信息取得当前有效合约类别                     */ 
        //生成分保明细
        prpTreinsShareDto.setProposalNo(proposalNo);					                                   // 保单号码
        prpTreinsShareDto.setDangerNo(prpTdangerUnitDto.getDangerNo());			                   // 危险单位号
        prpTreinsShareDto.setSerialNo(serialNoShare++);                                          // 序号
        prpTreinsShareDto.setReinsMode("1" + treatyType);                                        // 再保方式
        prpTreinsShareDto.setTreatyNo(treatyNo);						                                     // 合约号码
        prpTreinsShareDto.setRefNo(fhTreatyDto.getRefNo());				                                 // 合约编号
        prpTreinsShareDto.setSectionNo("");				                                               // 保险责任编号
        prpTreinsShareDto.setReinsType("");						                                           // 再保险人类型
        prpTreinsShareDto.setReinsCode("");						                                           // 再保险人代码（中支机构代码）
        prpTreinsShareDto.setReinsName("");						                                           // 再保险人（中支机构）
        prpTreinsShareDto.setFReinsCode("");				                                         // 最终再保险人
        prpTreinsShareDto.setFReinsName("");				                                         // 最终再保险人名称
        prpTreinsShareDto.setShareRate(dblAppendShare);			                                   // 分保比例
        prpTreinsShareDto.setCurrency(currency);						                                     // 保单币别
        prpTreinsShareDto.setAmount(dblAppendAmount);						                               // 分保保额
        prpTreinsShareDto.setPremium(dblAppendPremium);						                             // 分保保费
        prpTreinsShareDto.setCommRate(0);						                                               // 手续费比例
        prpTreinsShareDto.setCommission(0);						                                               // 分保成本
        prpTreinsShareDto.setCurrencyFlag("0");						                                         // 是否币别调整
        prpTreinsShareDto.setRemarks("");						                                               // 批注
        prpTreinsShareDto.setFlag("00");
        //生成分保成本数据
        prpTreinstrialDto.setProposalNo(proposalNo);						                                   // 保单号码
        prpTreinstrialDto.setDangerNo(prpTdangerUnitDto.getDangerNo());				                 // 危险单位号码
        prpTreinstrialDto.setSerialNo(serialNotrial++);                                        // 序号
        prpTreinstrialDto.setDangerDesc(prpTdangerUnitDto.getDangerDesc());                    // 危险单位描述
        prpTreinstrialDto.setReinsMode("1"+treatyType);                                        // 再保方式
        prpTreinstrialDto.setTreatyNo(treatyNo);                                               // 合约号码
        prpTreinstrialDto.setSectionNo("");                                                    // 保险责任编号
        prpTreinstrialDto.setShareRate(dblAppendShare);                                   // 分保比例
        prpTreinstrialDto.setCurrency(currency);						                                   // 保单币别
        prpTreinstrialDto.setAmount(dblAppendAmount);						                             // 分保保额
        prpTreinstrialDto.setPremium(dblAppendPremium);						                           // 分保保费
        prpTreinstrialDto.setCommission(0);						                                             // 分保成本
        prpTreinstrialDto.setFlag("00");
        dbPrpTreinsShare.insert(prpTreinsShareDto);                                              /* 插入分保投保数据分出数据                               */
        dbPrpTreinstrial.insert(prpTreinstrialDto);                                              /* 插入承保成本信息                                       */
        // dblAppendAmount2 stays 0 unless the split above ran, so this second pair of rows is
        // written only when there is an excess.
        if(dblAppendAmount2 > 0)
        {
          //超出自留额的部分分到超赔自留额合约
          strCondition = " TreatyType = '82' AND stateFlag = '4'  " +
                         "and  SYLARIX_to_date('" + startDate + "','yyyy-mm-dd') >=startdate " +
                         "and SYLARIX_to_date('" + startDate + "','yyyy-mm-dd')<= enddate ";
          result = (ArrayList) dbFhTreaty.findByConditions(strCondition);
          if(result.size()>0)
          {
            fhTreatyDto = (FhTreatyDto) result.get(0);
            treatyNo = fhTreatyDto.getTreatyNo();																	         		/* 从合约基本信息取得当前有效合约号码	                  */
            treatyType = fhTreatyDto.getTreatyType();																        /* 从合约基本信息取得当前有效合约类别                     */ 
            //生成分保明细
            prpTreinsShareDto.setProposalNo(proposalNo);					                                   // 保单号码
            prpTreinsShareDto.setDangerNo(prpTdangerUnitDto.getDangerNo());			                   // 危险单位号
            prpTreinsShareDto.setSerialNo(serialNoShare++);                                          // 序号
            prpTreinsShareDto.setReinsMode("1" + treatyType);                                        // 再保方式
            prpTreinsShareDto.setTreatyNo(treatyNo);						                                     // 合约号码
            prpTreinsShareDto.setRefNo(fhTreatyDto.getRefNo());				                                 // 合约编号
            prpTreinsShareDto.setSectionNo("");				                                               // 保险责任编号
            prpTreinsShareDto.setReinsType("");						                                           // 再保险人类型
            prpTreinsShareDto.setReinsCode("");						                                           // 再保险人代码（中支机构代码）
            prpTreinsShareDto.setReinsName("");						                                           // 再保险人（中支机构）
            prpTreinsShareDto.setFReinsCode("");				                                         // 最终再保险人
            prpTreinsShareDto.setFReinsName("");				                                         // 最终再保险人名称
            // The excess rows carry the split values, e.g. 500,000.00 at 25.000000 and premium
            // 5,000.00 in the example above.
            prpTreinsShareDto.setShareRate(dblAppendShare2);			                                   // 分保比例
            prpTreinsShareDto.setCurrency(currency);						                                     // 保单币别
            prpTreinsShareDto.setAmount(dblAppendAmount2);						                               // 分保保额
            prpTreinsShareDto.setPremium(dblAppendPremium2);						                             // 分保保费
            prpTreinsShareDto.setCommRate(0);						                                               // 手续费比例
            prpTreinsShareDto.setCommission(0);						                                               // 分保成本
            prpTreinsShareDto.setCurrencyFlag("0");						                                         // 是否币别调整
            prpTreinsShareDto.setRemarks("");						                                               // 批注
            prpTreinsShareDto.setFlag("00");
            //生成分保成本数据
            prpTreinstrialDto.setProposalNo(proposalNo);						                                   // 保单号码
            prpTreinstrialDto.setDangerNo(prpTdangerUnitDto.getDangerNo());				                 // 危险单位号码
            prpTreinstrialDto.setSerialNo(serialNotrial++);                                        // 序号
            prpTreinstrialDto.setDangerDesc(prpTdangerUnitDto.getDangerDesc());                    // 危险单位描述
            prpTreinstrialDto.setReinsMode("1"+treatyType);                                        // 再保方式
            prpTreinstrialDto.setTreatyNo(treatyNo);                                               // 合约号码
            prpTreinstrialDto.setSectionNo("");                                                    // 保险责任编号
            prpTreinstrialDto.setShareRate(dblAppendShare2);                                   // 分保比例
            prpTreinstrialDto.setCurrency(currency);						                                   // 保单币别
            prpTreinstrialDto.setAmount(dblAppendAmount2);						                             // 分保保额
            prpTreinstrialDto.setPremium(dblAppendPremium2);						                           // 分保保费
            prpTreinstrialDto.setCommission(0);						                                             // 分保成本
            prpTreinstrialDto.setFlag("00");
            dbPrpTreinsShare.insert(prpTreinsShareDto);                                              /* 插入分保投保数据分出数据                               */
            dbPrpTreinstrial.insert(prpTreinstrialDto);                                              /* 插入承保成本信息                                       */
        	}
        }
    }
  }
  
  
  /**
   * 删除试算信息
   */
  public void deleteReinsTrialInfo(String proposalNo,int dangerNo,DBManager dbManager) throws Exception
  {
    // Clears the share and cost rows for one proposal and danger number, so a rerun can restart
    // the unit's numbering at 1. The proposal number is quote-escaped, e.g. A'B becomes A''B; the
    // int danger number goes into the condition unquoted.
    String conditions = " proposalNo ='" + escapeQuote(proposalNo) + "' and dangerNo =" + dangerNo;
    DBPrpTreinstrial dbPrpTreinstrial = new DBPrpTreinstrial(dbManager);
    DBPrpTreinsShare dbPrpTreinsShare = new DBPrpTreinsShare(dbManager);
    try {
      // Share rows are deleted before cost rows. An exception from either delete is rethrown
      // unchanged to the caller.
      dbPrpTreinsShare.deleteByConditions(conditions);
      dbPrpTreinstrial.deleteByConditions(conditions);      
    } catch (Exception e) {
      throw e;
    }
  }
  
  /**
   * 法定分保
   */
  public void legalShare(PrpTdangerUnitDto   prpTdangerUnitDto
                         ,String             treatyNo
                         ,String             treatyType
                         ,DBManager          dbManager) throws Exception
  {
    // Cedes the section's fixed ReinsureRate of the whole base to the legal treaty, regardless of
    // what remains. The ceded amounts are then taken off the shared remainders.
    ArrayList result                      = new ArrayList();                         // 定义一个列表，存放结果集
    String fhReinsCode                   = "";                                      // 定义再保险人代码
    String fhReinsName                   = "";                                      // 定义再保险人名称
    DBFhTreaty          dbFhTreaty          = new DBFhTreaty(dbManager); 					   //合约信息的数据库访问对象 
    DBFhRisk            dbFhRisk            = new DBFhRisk(dbManager); 					   //险种信息的数据库访问对象
    DBFhSection         dbFhSection         = new DBFhSection(dbManager); 			     //保险责任分保明细信息的数据库访问对象 
    DBPrpTreinsShare    dbPrpTreinsShare    = new DBPrpTreinsShare(dbManager);	     //承保数据分保数据库访问对象
    DBPrpTreinstrial    dbPrpTreinstrial    = new DBPrpTreinstrial(dbManager);	     //分保成本数据库访问对象
    
    FhRiskDto           fhRiskDto           = null;									           //险种信息数据传输对象
    FhSectionDto        fhSectionDto        = null;									           //分保责任明细数据传输对象
    PrpTreinstrialDto   prpTreinstrialDto   = new PrpTreinstrialDto();                 //投保数据分保数据传输对象
    PrpTreinsShareDto   prpTreinsShareDto   = new PrpTreinsShareDto();                 //分保责任明细投保数据传输对象
    FhTreatyDto         fhTreatyDto         = null;									           //合约信息
    DBFhExItemKind   dbFhExItemKind   = new DBFhExItemKind(dbManager);           // 存放不计入保费和保额的数据库访问对象
    String strCondition = "";                                                          //查询条件
    String riskCode          = "";                                                         //风险代码
    double dblLegReAmount = 0,dblLegRePremium = 0;                                     // 法定分出保额、保费、额度
    double dblLegShareRate = 0,dblLegCommRate = 0,dblLegCommission = 0;                // 法定分出比例、手续费比例、佣金
    double dblBaseAmount = 0,dblBasePremium = 0;                                       // 基数到分保为保额、保费
    int itemCount=0;                                                                   // 存放不计入保费和保额的数据条数
    String exItemFlag="";                                                              // 存放是否有不计入保费和保额的标记
    String itemKind      = "";
    String currency      = "" ;
    String sectionNo     = "";
    ArrayList fhReinsList = new  ArrayList();
    DBFhReins dbFhReins   = new DBFhReins(dbManager);
    BLPrpTdangerCoinsAction blPrpTdangerCoinsAction = new BLPrpTdangerCoinsAction();
    Collection prpTdangerCoinsDtoList = null;                                          //共保明细数据传输列表
    Iterator         iterator = null;                                                  //共保明细数据传输列表迭代器
    PrpTdangerCoinsDto     prpTdangerCoinsDto    = null;                               //共保明细数据传输对象 
    currency = prpTdangerUnitDto.getCurrency();
    if(prpTdangerCoinsDtoList != null && prpTdangerCoinsDtoList.size() > 0)
    {
      iterator = prpTdangerCoinsDtoList.iterator();
      while(iterator.hasNext())
      {
        prpTdangerCoinsDto = (PrpTdangerCoinsDto) iterator.next();
        if(prpTdangerCoinsDto.getCoinsType().equals("1") ||prpTdangerCoinsDto.getCoinsType().equals("2"))
        {
          dblBaseAmount += prpTdangerCoinsDto.getCoinsAmount();
          dblBasePremium =dblBasePremium + prpTdangerCoinsDto.getCoinsPremium() - prpTdangerCoinsDto.getMiddleCostFee() ;
        }
      }
    } else {
      // Base amount is the unit's amount, and base premium is its premium less DisFee; both are
      // used in full, not the remainders.
      dblBaseAmount = prpTdangerUnitDto.getAmount();
      dblBasePremium=prpTdangerUnitDto.getPremium() - prpTdangerUnitDto.getDisFee();
    }
    // 判断是否为中华再保
    if( prpTdangerUnitDto.getZHflag().equals("1"))
    {                                                                                   
      riskCode = prpTdangerUnitDto.getDumriskcode();                                   // 存放中华再保险别和险别
    } else {
      riskCode = prpTdangerUnitDto.getRiskCode();                                      // 普通合约的风险代码
    }    	    
    itemKind = prpTdangerUnitDto.getItemKind();
    // The treaty row supplies the commission rate and RefNo written below. It is read by primary
    // key on the number passed in from getPriority.
    fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);                               // 找到合约基本信息
    strCondition = "treatyNo = '" + escapeQuote(treatyNo) + "'" ;
    // Only the first reinsurer row of the treaty is used, and its code and name fill both the
    // direct and final reinsurer fields. With no reinsurer rows those fields stay empty and the
    // reinsurer type is written as an empty string.
    fhReinsList = (ArrayList)dbFhReins.findByConditions(strCondition);                 // 找到分保从属再保人信息
    FhReinsDto fhReinsDto = null;
    if(0<fhReinsList.size()) {
      fhReinsDto = (FhReinsDto)fhReinsList.get(0);
      fhReinsCode = fhReinsDto.getReinsCode();                                         // 从再保险人信息中得到再保险人的代码
      fhReinsName = fhReinsDto.getReinsName();                                         // 从再保险人信息中得到再保险人的名称
    }
    // 根据合约、险种、业务类型，找到相应险别的保险责任，并且分保
    String businessType = prpTdangerUnitDto.getBusinessType();
    ArrayList sectionList = new ArrayList();                                         // 定义一个列表，存放结果集
    // Risk rows must match the treaty, the risk code, and either the unit's business type or the
    // catch-all "99". The first returned row gives the section number.
    strCondition = "treatyNo ='" + escapeQuote(treatyNo) + "' and RiskCode = '" + escapeQuote(riskCode) + "'"
                 + " and (businesstype = '" + escapeQuote(businessType) + "' or businesstype = '99' )";
    sectionList = (ArrayList)dbFhRisk.findByConditions(strCondition);
    // 判断是否找到了符合的风险信息
    if (sectionList.size() > 0)
    {                                                                              
      // With no matching risk row the method writes nothing and the remainders stay as they were.
      fhRiskDto = (FhRiskDto) sectionList.get(0);                                    /* 从结果列表中取得相应的风险信息业务对象   */
      sectionNo = fhRiskDto.getSectionNo();                                          /* 从当前有效风险信息取得相应的保险责任编号	*/
      // 进行条件过滤，符合条件还行以下的操作
      // 条件1、没有不计保费和保额的标记
      exItemFlag = prpTdangerUnitDto.getFlag();
      // Only the first character of the flag counts: "01" gives "0" and stops the cession. An
      // empty flag stays empty and lets it go on.
      if(exItemFlag.length() > 0){                                                             // 判断是否为空，不为空则只需要前面一位                    
          exItemFlag = exItemFlag.substring(0,1);                                      // 截取第一为判断是否为不计保费，不计保额                  
      }
      if( exItemFlag.equals("0"))
      { 
          return;                                                                    // 存在不计保费和保额
      }                                                                                           
      // The section row keyed by treaty and section number gives the rate applied to the base.
      fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo, sectionNo);// 从保险责任明细信息描述数据得到保险责任明细业务对象
      //没有保额限制，与保额无关
      dblLegShareRate = fhSectionDto.getReinsureRate();                              /* 从保险责任明细业务对象得到分保责任的分保比例          */
      // Example: base 2,000,000 at rate 20 gives 400,000.00, and base premium 30,000 gives
      // 6,000.00. A treaty commission rate of 25 then gives 1,500.00.
      dblLegReAmount = Double.parseDouble(idecimalFormat.format(dblBaseAmount  * dblLegShareRate / 100));    /* 保额*分出比例=分出保额                                */
      dblLegRePremium= Double.parseDouble(idecimalFormat.format(dblBasePremium * dblLegShareRate / 100));    /* 保费*分出比例=分出保费                                */
      dblLegCommRate = fhTreatyDto.getCommRate();                                    /* 得到手续费比例 	                                    */
      dblLegCommission = Double.parseDouble(idecimalFormat.format(dblLegRePremium * dblLegCommRate / 100));  /* 分出的保费*手续费比例=分出的手续费                    */
      //生成分保投保数据分出数据
      prpTreinsShareDto.setProposalNo(prpTdangerUnitDto.getProposalNo());		         /* 保单号码  					                          */
      prpTreinsShareDto.setDangerNo(prpTdangerUnitDto.getDangerNo());			           /* 危险单位号                                           */
      prpTreinsShareDto.setSerialNo(serialNoShare++);						                           /* 序号	                                                */
      // The mode is "0" plus the type, e.g. "011" for a legal cession; the cost row below uses the
      // same value.
      prpTreinsShareDto.setReinsMode("0"+treatyType);						                           /* 再保方式			           	                      */
      prpTreinsShareDto.setTreatyNo(treatyNo);						                               /* 合约号码		                                        */
      prpTreinsShareDto.setRefNo(fhTreatyDto.getRefNo());				                           /* 合约编号	                                            */
      prpTreinsShareDto.setSectionNo(sectionNo);				                                   /* 保险责任编号			                              */
      // The first reinsurer's BrokerFlag is written as the reinsurer type.
      prpTreinsShareDto.setReinsType(fhReinsDto == null ? "" : fhReinsDto.getBrokerFlag());		                       /* 再保险人类型                                         */
      prpTreinsShareDto.setReinsCode(fhReinsCode);						                             /* 再保险人代码（中支机构代码）                         */
      prpTreinsShareDto.setReinsName(fhReinsName);						                             /* 再保险人（中支机构）                                 */
      prpTreinsShareDto.setFReinsCode(fhReinsCode);				                               /* 最终再保险人                                         */
      prpTreinsShareDto.setFReinsName(fhReinsName);				                               /* 最终再保险人名称                                     */
      prpTreinsShareDto.setShareRate(dblLegShareRate);			                               /* 分保比例                                             */
      prpTreinsShareDto.setCurrency(currency);						                                 /* 保单币别                                             */
      prpTreinsShareDto.setAmount(dblLegReAmount);						                             /* 分保保额                                             */
      prpTreinsShareDto.setPremium(dblLegRePremium);						                           /* 分保保费                                             */
      prpTreinsShareDto.setCommRate(dblLegCommRate);						                           /* 手续费比例                                           */
      prpTreinsShareDto.setCommission(dblLegCommission);						                       /* 分保成本                                             */
      prpTreinsShareDto.setCurrencyFlag("0");						                                   /* 是否币别调整                                         */
      prpTreinsShareDto.setRemarks("");						                                           /* 批注                                                 */
      // Of the treaty handlers, only this one sets FacFlag, to "0". The facultative handlers copy
      // FacFlag from each reinsurer row instead.
      prpTreinsShareDto.setFacFlag("0");
      prpTreinsShareDto.setFlag("00");
      //生成分保证券表信息
      prpTreinstrialDto.setProposalNo(prpTdangerUnitDto.getProposalNo());                      /* 保单号码  					                          */
      prpTreinstrialDto.setDangerNo(prpTdangerUnitDto.getDangerNo());                          /* 危险单位号码					                          */
      prpTreinstrialDto.setSerialNo(serialNotrial++);                                          /* 序号	                                                */
      prpTreinstrialDto.setDangerDesc(prpTdangerUnitDto.getDangerDesc());                      /* 危险单位描述	                                        */
      prpTreinstrialDto.setReinsMode("0"+treatyType);                                          /* 再保方式			           	                      */
      prpTreinstrialDto.setTreatyNo(treatyNo);							                                   /* 合约号码                                             */
      prpTreinstrialDto.setSectionNo(sectionNo);							                                 /* 保险责任编号  			                              */
      prpTreinstrialDto.setShareRate(dblLegShareRate);				                             /* 分保比例   			                              */
      prpTreinstrialDto.setCurrency(currency);							                               /* 保单币别	                                            */
      prpTreinstrialDto.setAmount(dblLegReAmount);						                             /* 分保保额		                                          */
      prpTreinstrialDto.setPremium(dblLegRePremium);						                           /* 分保保费                                 						  */
      prpTreinstrialDto.setCommission(dblLegCommission);						                       /* 分保成本                                             */
      prpTreinstrialDto.setFlag("00");
      dbPrpTreinsShare.insert(prpTreinsShareDto);                                              /* 插入分保投保数据分出数据                             */
      dbPrpTreinstrial.insert(prpTreinstrialDto);                                              /* 插入承保成本信息                                     */
      // Continuing the example, a full remainder of 2,000,000, premium 30,000 and share 100
      // becomes 1,600,000, 24,000 and 80 for later treaties.
      m_dblRetenAmount  -= dblLegReAmount;
      m_dblRetenPremium -= dblLegRePremium;
      m_dblRetenShare   -= dblLegShareRate;
      // The remainders after this cession are copied into the m_dblTreatyReten* fields.
      m_dblTreatyRetenAmount =m_dblRetenAmount;
      m_dblTreatyRetenPremium=m_dblRetenPremium;
      m_dblTreatyRetenShare  =m_dblRetenShare;
    }
  }
  
  /**
   * 互惠分保
   */
  public void AgreementShare(PrpTdangerUnitDto   prpTdangerUnitDto
                             ,String             treatyNo
                             ,String             treatyType
                             ,DBManager          dbManager) throws Exception
  {
    // Cedes the section's ReinsureRate of the whole base to a reciprocal treaty, but only when
    // that rate fits within the share still remaining. No reinsurer fields are set on the rows.
    DBFhTreaty          dbFhTreaty          = new DBFhTreaty(dbManager); 					   //合约信息的数据库访问对象 
    DBFhRisk            dbFhRisk            = new DBFhRisk(dbManager); 					   //险种信息的数据库访问对象
    DBFhSection         dbFhSection         = new DBFhSection(dbManager); 			     //保险责任分保明细信息的数据库访问对象 
    DBPrpTreinsShare    dbPrpTreinsShare    = new DBPrpTreinsShare(dbManager);	     //承保数据分保数据库访问对象
    DBPrpTreinstrial    dbPrpTreinstrial    = new DBPrpTreinstrial(dbManager);	     //分保成本数据库访问对象
    
    FhRiskDto           fhRiskDto           = null;									           //险种信息数据传输对象
    FhSectionDto        fhSectionDto        = null;									           //分保责任明细数据传输对象
    PrpTreinstrialDto   prpTreinstrialDto   = new PrpTreinstrialDto();                 //投保数据分保数据传输对象
    PrpTreinsShareDto   prpTreinsShareDto   = new PrpTreinsShareDto();                 //分保责任明细投保数据传输对象
    FhTreatyDto         fhTreatyDto         = null;									           //合约信息
    
    String strCondition  = "";                                                         //查询条件
    String riskCode      = "";                                                         //风险代码
    double dblAgreeReAmount=0,dblAgreeRePremium=0;                                     // 交互分出保额、保费、额度
    double dblAgreeShareRate=0,dblAgreeCommRate=0,dblAgreeCommission=0;                // 交互分出比例、手续费比例、佣金
    String currency      = "" ;
    double dblBaseAmount = 0,dblBasePremium = 0;                                       // 基数到分保为保额、保费
    int itemCount=0;                                                                   // 存放不计入保费和保额的数据条数
    String itemKind       = "";                                                        // 存放险别
    String exItemFlag     = "";                                                        // 存放是否有不计入保费和保额的标记
    String sectionNo      = "";                                                        // 保险责任编号
    BLPrpTdangerCoinsAction blPrpTdangerCoinsAction = new BLPrpTdangerCoinsAction();
    Collection prpTdangerCoinsDtoList = null;                                          //共保明细数据传输列表
    Iterator         iterator = null;                                                  //共保明细数据传输列表迭代器
    PrpTdangerCoinsDto     prpTdangerCoinsDto    = null;                               //共保明细数据传输对象 
    currency = prpTdangerUnitDto.getCurrency();
    //计算合并标的金额、保费
    if(prpTdangerCoinsDtoList != null && prpTdangerCoinsDtoList.size() > 0)
    {
      iterator = prpTdangerCoinsDtoList.iterator();
      while(iterator.hasNext())
      {
        prpTdangerCoinsDto = (PrpTdangerCoinsDto) iterator.next();
        if(prpTdangerCoinsDto.getCoinsType().equals("1") ||prpTdangerCoinsDto.getCoinsType().equals("2"))
        {
          dblBaseAmount += prpTdangerCoinsDto.getCoinsAmount();
          dblBasePremium =dblBasePremium + prpTdangerCoinsDto.getCoinsPremium() - prpTdangerCoinsDto.getMiddleCostFee() ;
        }
      }
    } else {
      dblBaseAmount = prpTdangerUnitDto.getAmount();
      dblBasePremium=prpTdangerUnitDto.getPremium() - prpTdangerUnitDto.getDisFee();
    }
	  // The treaty row gives the commission rate and RefNo for the rows below.
	  fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);                                       // 找到合约基本信息
    // 判断是否为中华再保
    if( prpTdangerUnitDto.getZHflag().equals("1"))
    {                                                                                   
      riskCode = prpTdangerUnitDto.getDumriskcode();                                   // 存放中华再保险别和险别
    } else {
      riskCode = prpTdangerUnitDto.getRiskCode();                                      // 普通合约的风险代码
    }    	    
    itemKind = prpTdangerUnitDto.getItemKind();
    DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);
    // 根据合约、险种、业务类型，找到相应险别的保险责任	
    String businessType = prpTdangerUnitDto.getBusinessType();
    ArrayList sectionList = new ArrayList();                                         // 定义一个列表，存放结果集
    // Same risk row rule as in legalShare: treaty, risk code, and either the unit's business type
    // or "99". Only the first returned row is used.
    strCondition = "treatyNo ='" + escapeQuote(treatyNo) + "' and RiskCode = '" + escapeQuote(riskCode) + "'"
                 + " and (businesstype = '" + escapeQuote(businessType) + "' or businesstype = '99' )";
    sectionList = (ArrayList)dbFhRisk.findByConditions(strCondition);
    // 判断是否找到了符合的风险信息
    if(sectionList.size() > 0)                                                     /* 判断是否找到了保险责任	                               */ 
    {
      // With no matching risk row the method writes nothing and leaves the remainders unchanged.
      fhRiskDto = (FhRiskDto) sectionList.get(0);                                    /* 从结果列表中取得相应的风险信息业务对象   */
      sectionNo = fhRiskDto.getSectionNo();                                          /* 从当前有效风险信息取得相应的保险责任编号	*/
      // 进行条件过滤，符合条件还行以下的操作
      // 条件1、没有不计保费和保额的标记
      exItemFlag = prpTdangerUnitDto.getFlag();
      // Only the first character of the flag counts; "0" stops the cession, and an empty flag lets
      // it continue.
      if(exItemFlag.length() > 0){                                                            // 判断是否为空，不为空则只需要前面一位                    
          exItemFlag = exItemFlag.substring(0,1);                                      // 截取第一为判断是否为不计保费，不计保额                  
      }
      if( exItemFlag.equals("0"))
      { 
          return;                                                                    // 存在不计保费和保额
      }                                                                                           
      fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo, sectionNo);  
      dblAgreeShareRate = fhSectionDto.getReinsureRate();                                /* 从保险责任明细业务对象得到分保责任的分保比例                */
      // Example: with 15 percent left and a section rate of 20, the method returns without rows.
      // With 20 or more left it goes on.
      if(dblAgreeShareRate > m_dblRetenShare)                                      // 分出比例需要不大于到达该合约前的所剩比例          	
      {
        return;
      }
      dblAgreeCommRate = fhTreatyDto.getCommRate();                                      // 得到手续费比例 	                                    
      // Amounts come from the full base, not the remainder: base 1,000,000 at rate 20 gives
      // 200,000.00, and base premium 12,000 gives 2,400.00.
      dblAgreeReAmount = Double.parseDouble(idecimalFormat.format(dblBaseAmount  * dblAgreeShareRate / 100));   /* 保额*分出比例=分出保额                                */
      dblAgreeRePremium= Double.parseDouble(idecimalFormat.format(dblBasePremium * dblAgreeShareRate / 100));   /* 保费*分出比例=分出保费                                */
      dblAgreeCommission = Double.parseDouble(idecimalFormat.format(dblAgreeRePremium * dblAgreeCommRate / 100)); /* 分出的保费*手续费比例=分出的手续费                    */
      //生成分保投保数据分出数据	
      prpTreinsShareDto.setProposalNo(prpTdangerUnitDto.getProposalNo());		           /* 保单号码  					                          */
      prpTreinsShareDto.setDangerNo(prpTdangerUnitDto.getDangerNo());			             /* 危险单位号                                           */
      prpTreinsShareDto.setSerialNo(serialNoShare++);						 	                 /* 序号	                                                */
      // The mode is "2" plus the type, e.g. "261"; the cost row uses the same value.
      prpTreinsShareDto.setReinsMode("2"+treatyType);						                         /* 再保方式			           	                      */
      prpTreinsShareDto.setTreatyNo(treatyNo);						                               /* 合约号码		                                        */
      prpTreinsShareDto.setRefNo(fhTreatyDto.getRefNo());				                           /* 合约编号	                                            */
      prpTreinsShareDto.setSectionNo(sectionNo);				                                   /* 保险责任编号			                              */
      prpTreinsShareDto.setShareRate(dblAgreeShareRate);			                               /* 分保比例                                             */
      prpTreinsShareDto.setCurrency(currency);						                                 /* 保单币别                                             */
      prpTreinsShareDto.setAmount(dblAgreeReAmount);						                           /* 分保保额                                             */
      prpTreinsShareDto.setPremium(dblAgreeRePremium);						                         /* 分保保费                                             */
      prpTreinsShareDto.setCommRate(dblAgreeCommRate);						                         /* 手续费比例                                           */
      prpTreinsShareDto.setCommission(dblAgreeCommission);						                     /* 分保成本                                             */
      prpTreinsShareDto.setCurrencyFlag("0");						                                   /* 是否币别调整                                         */
      prpTreinsShareDto.setRemarks("");						                                           /* 批注                                                 */
      prpTreinsShareDto.setFlag("00");                                      
      //生成分保证券表信息                                                  
      prpTreinstrialDto.setProposalNo(prpTdangerUnitDto.getProposalNo());                      /* 保单号码  					                          */
      prpTreinstrialDto.setDangerNo(prpTdangerUnitDto.getDangerNo());                          /* 危险单位号码					                          */
      prpTreinstrialDto.setSerialNo(serialNotrial++);                                          /* 序号	                                                */
      prpTreinstrialDto.setDangerDesc(prpTdangerUnitDto.getDangerDesc());                      /* 危险单位描述	                                        */
      prpTreinstrialDto.setReinsMode("2"+treatyType);                                          /* 再保方式			           	                      */
      prpTreinstrialDto.setTreatyNo(treatyNo);							                                   /* 合约号码                                             */
      prpTreinstrialDto.setSectionNo(sectionNo);							                                 /* 保险责任编号  			                              */
      prpTreinstrialDto.setShareRate(dblAgreeShareRate);				                             /* 分保比例   			                              */
      prpTreinstrialDto.setCurrency(currency);							                               /* 保单币别	                                            */
      prpTreinstrialDto.setAmount(dblAgreeReAmount);						                           /* 分保保额		                                          */
      prpTreinstrialDto.setPremium(dblAgreeRePremium);						                         /* 分保保费                                 						  */
      prpTreinstrialDto.setCommission(dblAgreeCommission);						                     /* 分保成本                                             */
      prpTreinstrialDto.setFlag("00");
      dbPrpTreinsShare.insert(prpTreinsShareDto);                                              /* 插入分保投保数据分出数据                             */
      dbPrpTreinstrial.insert(prpTreinstrialDto);                                              /* 插入承保成本信息                                     */
      // The ceded part is taken off the remainders, and the result is copied into
      // m_dblTreatyReten*, as in legalShare.
      m_dblRetenAmount  -= dblAgreeReAmount;
      m_dblRetenPremium -= dblAgreeRePremium;
      m_dblRetenShare   -= dblAgreeShareRate;
      m_dblTreatyRetenAmount = m_dblRetenAmount;
      m_dblTreatyRetenPremium= m_dblRetenPremium;
      m_dblTreatyRetenShare  = m_dblRetenShare;
    }
  }
  
  /**
   * 成数分保
   */
  public void QuotaShare(PrpTmainDto         prpTmainDto
                         ,PrpTdangerUnitDto  prpTdangerUnitDto
                         ,String             treatyNo
                         ,String             treatyType
                         ,DBManager          dbManager) throws Exception
  {
    if(logger.isDebugEnabled()){
	        logger.debug("QuotaShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - '"+"=====QuotaShare==========");
	    }
    // Quota share cession with two bases chosen by the treaty's CalculateBase. "0" cedes the
    // section rate of the remaining amount, capped by the section limit, and reduces m_dblReten*.
    // Any other value cedes that rate of the parked m_dblOverReten* and reduces the parked values
    // instead.
    DBFhTreaty          dbFhTreaty          = new DBFhTreaty(dbManager); 					   //合约信息的数据库访问对象 
    DBFhRisk            dbFhRisk            = new DBFhRisk(dbManager); 					   //险种信息的数据库访问对象
    DBFhSection         dbFhSection         = new DBFhSection(dbManager); 			     //保险责任分保明细信息的数据库访问对象 
    DBPrpTreinsShare    dbPrpTreinsShare    = new DBPrpTreinsShare(dbManager);	     //承保数据分保数据库访问对象
    DBPrpTreinstrial    dbPrpTreinstrial    = new DBPrpTreinstrial(dbManager);	     //分保成本数据库访问对象
    
    FhRiskDto           fhRiskDto           = null;									           //险种信息数据传输对象
    FhSectionDto        fhSectionDto        = null;									           //分保责任明细数据传输对象
    PrpTreinstrialDto   prpTreinstrialDto   = new PrpTreinstrialDto();                 //投保数据分保数据传输对象
    PrpTreinsShareDto   prpTreinsShareDto   = new PrpTreinsShareDto();                 //分保责任明细投保数据传输对象
    FhTreatyDto         fhTreatyDto         = null;									           //合约信息
    BLPubRateAction     blPubRateAction     = new BLPubRateAction();
    
    String strCondition  = "";                                                         //查询条件
    double dblQuotaReAmount=0,dblQuotaRePremium=0;                                     // 成数分出保额、保费、额度
    double dblQuotaShareRate=0,dblQuotaCommRate=0,dblQuotaCommission=0;                // 成数分出比例、手续费比例、佣金
    String riskCode      = "";                                                         //风险代码
    String currency      = "" ;
    double dblBaseAmount = 0,dblBasePremium = 0; // 基数到分保为保额、保费
    double lowerLimitValue = 0,limitValue = 0;
    int itemCount=0;                                                                   // 存放不计入保费和保额的数据条数
    double exchRate = 0;
    String itemKind      = "";                                                         // 存放险别
    String exItemFlag    = "";                                                         // 存放是否有不计入保费和保额的标记
    String sectionNo     = "";                                                         //  保险责任编号
    String treatyCurrency= "";                                                         // 合约币别
    String   calculateBase="";      //计算基准，0-溢额；1-自留额
    BLPrpTdangerCoinsAction blPrpTdangerCoinsAction = new BLPrpTdangerCoinsAction();
    Collection prpTdangerCoinsDtoList = null;                                          //共保明细数据传输列表
    Iterator         iterator = null;                                                  //共保明细数据传输列表迭代器
    PrpTdangerCoinsDto     prpTdangerCoinsDto    = null;                               //共保明细数据传输对象 
    currency = prpTdangerUnitDto.getCurrency();
    //计算合并标的金额、保费
    if(prpTdangerCoinsDtoList != null && prpTdangerCoinsDtoList.size() > 0)
    {
      iterator = prpTdangerCoinsDtoList.iterator();
      while(iterator.hasNext())
      {
        prpTdangerCoinsDto = (PrpTdangerCoinsDto) iterator.next();
        if(prpTdangerCoinsDto.getCoinsType().equals("1") ||prpTdangerCoinsDto.getCoinsType().equals("2"))
        {
          dblBaseAmount += prpTdangerCoinsDto.getCoinsAmount();
          dblBasePremium =dblBasePremium + prpTdangerCoinsDto.getCoinsPremium() - prpTdangerCoinsDto.getMiddleCostFee() ;
        }
      }
    } else {
      dblBaseAmount = prpTdangerUnitDto.getAmount();
      dblBasePremium=prpTdangerUnitDto.getPremium() - prpTdangerUnitDto.getDisFee();
    }
    // The treaty row gives the commission rate, CalculateBase, CoinsLimitRate and RefNo used
    // below.
    fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);                               // 找到合约基本信息
    // 判断是否为中华再保
    if( prpTdangerUnitDto.getZHflag().equals("1"))
    {                                                                                   
      riskCode = prpTdangerUnitDto.getDumriskcode();                                   // 存放中华再保险别和险别
    } else {
      riskCode = prpTdangerUnitDto.getRiskCode();                                      // 普通合约的风险代码
    }    	    
    itemKind = prpTdangerUnitDto.getItemKind();
    
    DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);
    // 根据合约、险种、业务类型，找到相应险别的保险责任	
    String businessType = prpTdangerUnitDto.getBusinessType();
    ArrayList sectionList = new ArrayList();                                         // 定义一个列表，存放结果集
    // Same risk row rule as the other treaty handlers; the first returned row gives the section.
    strCondition = "treatyNo ='" + escapeQuote(treatyNo) + "' and RiskCode = '" + escapeQuote(riskCode) + "'"
                 + " and (businesstype = '" + escapeQuote(businessType) + "' or businesstype = '99' )";
    sectionList = (ArrayList)dbFhRisk.findByConditions(strCondition);
    // 判断是否找到了符合的风险信息
    if(sectionList.size() > 0)                                                     /* 判断是否找到了保险责任	                               */ 
    {
      // With no matching risk row the method writes nothing and changes no field.
      fhRiskDto = (FhRiskDto) sectionList.get(0);                                    /* 从结果列表中取得相应的风险信息业务对象   */
      sectionNo = fhRiskDto.getSectionNo();                                          /* 从当前有效风险信息取得相应的保险责任编号	*/
      // 进行条件过滤，符合条件还行以下的操作
      // 条件1、没有不计保费和保额的标记
      exItemFlag = prpTdangerUnitDto.getFlag();
      // Only the first character of the flag counts; "0" stops the cession.
      if(exItemFlag.length() > 0){                                                             // 判断是否为空，不为空则只需要前面一位                    
          exItemFlag = exItemFlag.substring(0,1);                                      // 截取第一为判断是否为不计保费，不计保额                  
      }
      if( exItemFlag.equals("0"))
      { 
          return;                                                                    // 存在不计保费和保额
      }                                                                                           
      fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo, sectionNo);  
      // The section rate is the nominal quota. It is replaced below by the actual share of the
      // base once the ceded amount is known.
      dblQuotaShareRate = fhSectionDto.getReinsureRate();                                /* 从保险责任明细业务对象得到分保责任的分保比例          */
      dblQuotaCommRate  = fhTreatyDto.getCommRate();                                     /* 得到手续费比例 	                                    */
      //成数的计算基准，0-溢额；1-自留额
      calculateBase=fhTreatyDto.getCalculateBase();
      
      // Any value other than "0" takes the parked-retention branch further down.
      if(calculateBase.equals("0")){
        // 条件2、保额在合约范围内
        treatyCurrency      = fhSectionDto.getCurrency();
        // Lower and upper limits are stated in the section's currency and are converted to the
        // unit currency below.
        lowerLimitValue = fhSectionDto.getLowerLimitValue();                             /* 找到当前保险责任的下限                               */
        limitValue = fhSectionDto.getLimitValue();                                           /* 找到当前保险责任的上限                               */
	
        //如果是第二道成数分保需要调整合约上限
        String overRetenFlag = fhSectionDto.getOverRetenFlag();
        //自留额预分入限额控制
        FhLimitDto fhLimitDto = null;
        // The limit row is read only when OverRetenFlag is "1". It then acts as a running total of
        // amounts ceded under this treaty, which is checked and updated once the amount is known.
        BLFhLimitAction blFhLimitAction = new BLFhLimitAction();
        double dblRetentionValue = 0;
        if("1".equals(overRetenFlag))
        {
          // With this flag set, a base larger than the retention value writes nothing. The
          // retention value is converted from its own currency into the unit currency first.
          dblRetentionValue = prpTdangerUnitDto.getRetentionValue();
          if(!prpTdangerUnitDto.getRetCurrency().equals(currency)){
            dblRetentionValue = Double.parseDouble(idecimalFormat.format(dblRetentionValue *
                blPubRateAction.getExchangeRate(dbManager, prpTdangerUnitDto.getRetCurrency(), currency, prpTmainDto.getStartDate())));
          }
          if(dblBaseAmount > dblRetentionValue){
        	//分保基数大于分保自留额，不能分保
            return;
          }
          // Read with an empty second key. A null result, or one with an empty treaty number,
          // skips the running-total control below.
          fhLimitDto = blFhLimitAction.getFhLimitDto(dbManager, treatyNo, "");
        }
        // Both limits are converted to the unit currency at the start date's rate, e.g. a
        // 5,000,000 limit at 0.5 becomes 2,500,000.00.
        if(!treatyCurrency.equals(currency)) {                                                         // 币别不同，做转换  
                exchRate = blPubRateAction.getExchangeRate(dbManager, treatyCurrency, currency, prpTmainDto.getStartDate());
                lowerLimitValue = Double.parseDouble(idecimalFormat.format(lowerLimitValue * exchRate));  
                limitValue      = Double.parseDouble(idecimalFormat.format(limitValue * exchRate));
        }                                                                                                
        if("1".equals(overRetenFlag))
        {
          // With OverRetenFlag "1", the upper limit becomes the converted retention value, which
          // the check above has already shown to be at least the base amount.
          limitValue = dblRetentionValue;
        }
        // A positive lower limit above the base amount stops the cession with no rows. A lower
        // limit of 0 turns this test off.
        if(lowerLimitValue > 0 &&dblBaseAmount <lowerLimitValue){
         /* 判断基数现在是否小于保险责任的下限，如果是，则直接返回，不需要进行分保处理        */
        	return; 
        }

        // Unless CoinsFlag is exactly "0", the upper limit is scaled by CoinsLimitRate, e.g.
        // 5,000,000 at 40 becomes 2,000,000. A null flag also scales, since the literal is the one
        // calling equals.
        double coinsLimitRate = fhTreatyDto.getCoinsLimitRate();
        String coinsFlag=prpTmainDto.getCoinsFlag();
        if(!("0").equals(coinsFlag) ){        	
          limitValue = limitValue*coinsLimitRate/100D;/* 共保业务上限的调整 */	    
        }
      
        // Example with rate 30 and base 10,000,000: a remainder of 8,000,000 above a 5,000,000
        // limit cedes 1,500,000.00. A remainder of 3,000,000 within the limit cedes 900,000.00.
        if(m_dblRetenAmount > limitValue)                                                        // 到达该合约时剩余保额大于保险责任上限时，按上限分出 
        {
          dblQuotaReAmount = Double.parseDouble(idecimalFormat.format(limitValue * dblQuotaShareRate/100));           /* 实际分保保额=保险责任上限*分保比例                   */
          // 根据分出保额重新计算实际分保比例
          dblQuotaShareRate = Double.parseDouble(idecimalFormatSix.format((dblQuotaReAmount/dblBaseAmount)*100));
        } else {                                                                                           // 否则在剩余保额内，按比例分出 
          dblQuotaReAmount = Double.parseDouble(idecimalFormat.format(m_dblRetenAmount * dblQuotaShareRate/100));    // 比例不变，根据到达该合约时剩余保额计算实际分保保额 
        }
        // The share is recomputed as ceded amount over base, e.g. 1,500,000 / 10,000,000 gives
        // 15.000000. The premium is that share of the base premium, e.g. 15 percent of 50,000 is
        // 7,500.00.
        dblQuotaShareRate = Double.parseDouble(idecimalFormatSix.format((dblQuotaReAmount/dblBaseAmount)*100));
        dblQuotaRePremium= Double.parseDouble(idecimalFormat.format(dblBasePremium * dblQuotaShareRate/100));       /* 分出保费=分出比例*基数保费                           */
        //自留额预分入限额控制
        if(fhLimitDto != null && !"".equals(fhLimitDto.getTreatyNo()))
        {
          // With LimitControlFlag "1", a cession that would lift the running total above
          // UpperLimitValue is dropped. For example, 9,000,000 already used plus 1,500,000 against
          // a 10,000,000 ceiling returns with no rows and unchanged remainders.
          if("1".equals(fhLimitDto.getLimitControlFlag()) && fhLimitDto.getLimitValue()+dblQuotaReAmount > fhLimitDto.getUpperLimitValue())
          {
            return;
          }
          // Otherwise the ceded amount is added to the stored running total and written back
          // before the trial rows are inserted.
          fhLimitDto.setLimitValue(fhLimitDto.getLimitValue()+dblQuotaReAmount);
          blFhLimitAction.update(dbManager, fhLimitDto);
        }
        
        // Continuing the example, remainders of 8,000,000, 40,000 and 80 become 6,500,000, 32,500
        // and 65 for later treaties.
        m_dblRetenAmount  -= dblQuotaReAmount;                                                   /* 分出后剩余的保额                                     */
        m_dblRetenPremium -= dblQuotaRePremium;                                                  /* 分出后剩余的保费                                     */
        m_dblRetenShare   -= dblQuotaShareRate;                                                  /* 分出后剩余的比例                                     */
        
      }else {
        //溢额成数的自留额
        //如果上一步（溢额）剩余的溢额自留额为0，则不进行本步的成数操作。
        if(m_dblOverRetenAmount==0){
  	      return;
        }
        // Example: parked 1,000,000 and 10,000 at rate 40 cede 400,000.00 and 4,000.00. The
        // premium comes from the parked premium, and the share is re-expressed against a base of
        // 5,000,000 as 8.000000.
        dblQuotaReAmount= Double.parseDouble(idecimalFormat.format(m_dblOverRetenAmount * dblQuotaShareRate/100));
        dblQuotaRePremium=Double.parseDouble(idecimalFormat.format(m_dblOverRetenPremium * dblQuotaShareRate/100));
        dblQuotaShareRate = Double.parseDouble(idecimalFormatSix.format((dblQuotaReAmount/dblBaseAmount)*100));
        // The parked retention shrinks to 600,000 in the example, which is what treatyRetention
        // and appendRetention later see.
        m_dblOverRetenAmount  -= dblQuotaReAmount;   /* 成数自留剩余的保额                                     */
        m_dblOverRetenPremium -= dblQuotaRePremium;   /* 成数自留剩余的保费                                     */
        m_dblOverRetenShare   -= dblQuotaShareRate;   /* 成数自留剩余的比例                                     */
      
        m_dblRetenAmount  -= 0;                                                   /* 分出后剩余的保额                                     */
        m_dblRetenPremium -= 0;                                                  /* 分出后剩余的保费                                     */
        m_dblRetenShare   -= 0;                                                  /* 分出后剩余的比例                                     */
      }
      // In both branches the commission is the treaty rate applied to the ceded premium, e.g.
      // 7,500 at 20 gives 1,500.00.
      dblQuotaCommission = Double.parseDouble(idecimalFormat.format(dblQuotaRePremium * dblQuotaCommRate / 100)); /* 分出的保费*手续费比例=分出的手续费                    */
      //生成分保投保数据分出数据                                               
      prpTreinsShareDto.setProposalNo(prpTdangerUnitDto.getProposalNo());		           /* 保单号码  					                          */
      prpTreinsShareDto.setDangerNo(prpTdangerUnitDto.getDangerNo());			             /* 危险单位号                                           */
      prpTreinsShareDto.setSerialNo(serialNoShare++);						                           /* 序号	                                                */
      // The mode is "2" plus the type, e.g. "231". The share written is the recomputed actual
      // share, not the section's nominal rate.
      prpTreinsShareDto.setReinsMode("2"+treatyType);						                         /* 再保方式			           	                      */
      prpTreinsShareDto.setTreatyNo(treatyNo);						                               /* 合约号码		                                        */
      prpTreinsShareDto.setRefNo(fhTreatyDto.getRefNo());				                           /* 合约编号	                                            */
      prpTreinsShareDto.setSectionNo(sectionNo);				                                   /* 保险责任编号			                              */
      prpTreinsShareDto.setShareRate(dblQuotaShareRate);                                 /* 分保比例,调整为实际的分保比例	            */
      prpTreinsShareDto.setCurrency(currency);						                                 /* 保单币别                                             */
      prpTreinsShareDto.setAmount(dblQuotaReAmount);						                           /* 分保保额                                             */
      prpTreinsShareDto.setPremium(dblQuotaRePremium);						                         /* 分保保费                                             */
      prpTreinsShareDto.setCommRate(dblQuotaCommRate);						                         /* 手续费比例                                           */
      prpTreinsShareDto.setCommission(dblQuotaCommission);						                     /* 分保成本                                             */
      prpTreinsShareDto.setCurrencyFlag("0");						                                   /* 是否币别调整                                         */
      prpTreinsShareDto.setRemarks("");						                                           /* 批注                                                 */
      prpTreinsShareDto.setFlag("00");                                      
      //生成分保证券表信息                                                  
      prpTreinstrialDto.setProposalNo(prpTdangerUnitDto.getProposalNo());                      /* 保单号码  					                          */
      prpTreinstrialDto.setDangerNo(prpTdangerUnitDto.getDangerNo());                          /* 危险单位号码					                          */
      prpTreinstrialDto.setSerialNo(serialNotrial++);                                          /* 序号	                                                */
      prpTreinstrialDto.setDangerDesc(prpTdangerUnitDto.getDangerDesc());                      /* 危险单位描述	                                        */
      prpTreinstrialDto.setReinsMode("2"+treatyType);                                          /* 再保方式			           	                      */
      prpTreinstrialDto.setTreatyNo(treatyNo);							                                   /* 合约号码                                             */
      prpTreinstrialDto.setSectionNo(sectionNo);							                                 /* 保险责任编号  			                              */
      prpTreinstrialDto.setShareRate(dblQuotaShareRate);				                               /* 分保比例   			                              */
      prpTreinstrialDto.setCurrency(currency);							                               /* 保单币别	                                            */
      prpTreinstrialDto.setAmount(dblQuotaReAmount);						                               /* 分保保额		                                          */
      prpTreinstrialDto.setPremium(dblQuotaRePremium);						                           /* 分保保费                                 						  */
      prpTreinstrialDto.setCommission(dblQuotaCommission);						                     /* 分保成本                                             */
      prpTreinstrialDto.setFlag("00");
      // The cost row is inserted before the share row.
      dbPrpTreinstrial.insert(prpTreinstrialDto);  
      dbPrpTreinsShare.insert(prpTreinsShareDto);                                              /* 插入分保投保数据分出数据                             */
    }
  }
  
  /**
   * 1903险种成数分保，按责任限额分出
   */
  public void QuotaShareFor1903(PrpTmainDto         prpTmainDto
                         ,PrpTdangerUnitDto  prpTdangerUnitDto
                         ,String             treatyNo
                         ,String             treatyType
                         ,DBManager          dbManager) throws Exception
  {
    // Quota cession for the "1903" case, sized from the proposal's limit record and item quantity
    // instead of the remaining amount. It uses the unit's RiskCode directly, without the
    // Dumriskcode switch.
    DBFhTreaty          dbFhTreaty          = new DBFhTreaty(dbManager); 					   //合约信息的数据库访问对象 
    DBFhRisk            dbFhRisk            = new DBFhRisk(dbManager); 					   //险种信息的数据库访问对象
    DBFhSection         dbFhSection         = new DBFhSection(dbManager); 			     //保险责任分保明细信息的数据库访问对象 
    DBPrpTreinsShare    dbPrpTreinsShare    = new DBPrpTreinsShare(dbManager);	     //承保数据分保数据库访问对象
    DBPrpTreinstrial    dbPrpTreinstrial    = new DBPrpTreinstrial(dbManager);	     //分保成本数据库访问对象
    
    FhRiskDto           fhRiskDto           = null;									           //险种信息数据传输对象
    FhSectionDto        fhSectionDto        = null;									           //分保责任明细数据传输对象
    PrpTreinstrialDto   prpTreinstrialDto   = new PrpTreinstrialDto();                 //投保数据分保数据传输对象
    PrpTreinsShareDto   prpTreinsShareDto   = new PrpTreinsShareDto();                 //分保责任明细投保数据传输对象
    FhTreatyDto         fhTreatyDto         = null;									           //合约信息
    BLPubRateAction     blPubRateAction     = new BLPubRateAction();
    String strCondition  = "";                                                         //查询条件
    double dblQuotaReAmount=0,dblQuotaRePremium=0;                                     // 成数分出保额、保费、额度
    double dblQuotaShareRate=0,dblQuotaCommRate=0,dblQuotaCommission=0;                // 成数分出比例、手续费比例、佣金
    String riskCode      = "";                                                         //风险代码
    String currency      = "" ;
    double dblBaseRate =0;
    double dblBaseAmount = 0,dblBasePremium = 0; // 基数到分保为保额、保费
    double lowerLimitValue = 0,limitValue = 0;
    int itemCount=0;                                                                   // 存放不计入保费和保额的数据条数
    double exchRate = 0;
    String itemKind      = "";                                                         // 存放险别
    String exItemFlag    = "";                                                         // 存放是否有不计入保费和保额的标记
    String sectionNo     = "";                                                         //  保险责任编号
    String treatyCurrency= "";                                                         // 合约币别
    String   calculateBase="";      //计算基准，0-溢额；1-自留额
    BLPrpTdangerCoinsAction blPrpTdangerCoinsAction = new BLPrpTdangerCoinsAction();
    Collection prpTdangerCoinsDtoList = null;                                          //共保明细数据传输列表
    Iterator         iterator = null;                                                  //共保明细数据传输列表迭代器
    PrpTdangerCoinsDto     prpTdangerCoinsDto    = null;                               //共保明细数据传输对象 
    currency = prpTdangerUnitDto.getCurrency();
    //计算合并标的金额、保费
    if(prpTdangerCoinsDtoList != null && prpTdangerCoinsDtoList.size() > 0)
    {
      iterator = prpTdangerCoinsDtoList.iterator();
      while(iterator.hasNext())
      {
        prpTdangerCoinsDto = (PrpTdangerCoinsDto) iterator.next();
        if(prpTdangerCoinsDto.getCoinsType().equals("1") ||prpTdangerCoinsDto.getCoinsType().equals("2"))
        {
          dblBaseRate += prpTdangerCoinsDto.getCoinsRate();
          dblBaseAmount += prpTdangerCoinsDto.getCoinsAmount();
          dblBasePremium =dblBasePremium + prpTdangerCoinsDto.getCoinsPremium() - prpTdangerCoinsDto.getMiddleCostFee() ;
        }
      }
    } else {
      // Base amount is the unit's amount, and base premium is its premium less DisFee. The base
      // rate of 100 means the limit fee below is used in full.
      dblBaseRate = 100;
      dblBaseAmount = prpTdangerUnitDto.getAmount();
      dblBasePremium=prpTdangerUnitDto.getPremium() - prpTdangerUnitDto.getDisFee();
    }
    // The treaty row gives the commission rate, CalculateBase and RefNo.
    fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);                               // 找到合约基本信息
    riskCode = prpTdangerUnitDto.getRiskCode();
    itemKind = prpTdangerUnitDto.getItemKind();
    
    DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);
    // 根据合约、险种、业务类型，找到相应险别的保险责任	
    String businessType = prpTdangerUnitDto.getBusinessType();
    ArrayList sectionList = new ArrayList();                                         // 定义一个列表，存放结果集
    // Risk rows match treaty, risk code, and either the unit's business type or "99"; the first
    // returned row gives the section.
    strCondition = "treatyNo ='" + escapeQuote(treatyNo) + "' and RiskCode = '" + escapeQuote(riskCode) + "'"
                 + " and (businesstype = '" + escapeQuote(businessType) + "' or businesstype = '99' )";
    sectionList = (ArrayList)dbFhRisk.findByConditions(strCondition);
    // 判断是否找到了符合的风险信息
    if(sectionList.size() > 0)                                                     /* 判断是否找到了保险责任	                               */ 
    {
      // With no matching risk row the method writes nothing.
      fhRiskDto = (FhRiskDto) sectionList.get(0);                                    /* 从结果列表中取得相应的风险信息业务对象   */
      sectionNo = fhRiskDto.getSectionNo();                                          /* 从当前有效风险信息取得相应的保险责任编号	*/
      // 进行条件过滤，符合条件还行以下的操作
      // 条件1、没有不计保费和保额的标记
      exItemFlag = prpTdangerUnitDto.getFlag();
      // Only the first character of the flag counts; "0" stops the cession.
      if(exItemFlag.length() > 0){                                                             // 判断是否为空，不为空则只需要前面一位                    
          exItemFlag = exItemFlag.substring(0,1);                                      // 截取第一为判断是否为不计保费，不计保额                  
      }
      if( exItemFlag.equals("0"))
      { 
          return;                                                                    // 存在不计保费和保额
      }                                                                                           
      fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo, sectionNo);  
      // The section rate is the nominal quota applied to the limit and quantity below.
      dblQuotaShareRate = fhSectionDto.getReinsureRate();                                /* 从保险责任明细业务对象得到分保责任的分保比例          */
      dblQuotaCommRate  = fhTreatyDto.getCommRate();                                     /* 得到手续费比例 	                                    */
      //成数的计算基准，0-溢额；1-自留额
      calculateBase=fhTreatyDto.getCalculateBase();
      
      // The limit-based sizing and the reduction of the remainders happen only for CalculateBase
      // "0".
      if(calculateBase.equals("0")){
    	  // A section rate above the share still remaining, e.g. 30 against 25 left, returns with
    	  // no rows.
    	  if(dblQuotaShareRate > m_dblRetenShare)                                      // 分出比例需要不大于到达该合约前的所剩比例          	
    	  {
    	    return;
    	  }
    	  
	      // 条件2、保额在合约范围内
	      treatyCurrency      = fhSectionDto.getCurrency();
	      // Limits are in the section currency and are converted to the unit currency when the two
	      // differ.
	      lowerLimitValue = fhSectionDto.getLowerLimitValue();                             /* 找到当前保险责任的下限                               */
	      limitValue = fhSectionDto.getLimitValue();                                           /* 找到当前保险责任的上限                               */
		
	      if(!treatyCurrency.equals(currency)) {                                                         // 币别不同，做转换  
	              exchRate = blPubRateAction.getExchangeRate(dbManager, treatyCurrency, currency, prpTmainDto.getStartDate());
	              lowerLimitValue = Double.parseDouble(idecimalFormat.format(lowerLimitValue * exchRate));  
	              limitValue      = Double.parseDouble(idecimalFormat.format(limitValue * exchRate));
	      }                                                                                                
	      // A positive lower limit above the base amount stops the cession; a lower limit of 0
	      // disables the test.
	      if(lowerLimitValue > 0 &&dblBaseAmount <lowerLimitValue){
	       /* 判断基数现在是否小于保险责任的下限，如果是，则直接返回，不需要进行分保处理        */
	        	return; 
	      }
	      
	      // Limit records with LimitType "04" and the item kinds are read by proposal number. Only
	      // the first of each, in the order returned, is used.
	      Collection prpTlimitDtoList = new DBPrpTlimit(dbManager).findByConditions("ProposalNo = '"+escapeQuote(prpTmainDto.getProposalNo()) + "'" + " And LimitType='04'");
	      Collection prpTitemKindDtoList = new DBPrpTitemKind(dbManager).findByConditions("ProposalNo = '"+escapeQuote(prpTmainDto.getProposalNo()) + "'");
	      double limitFee = 0 ;   //限额
	      double quantity = 0 ;   //数量
	      
	      // A missing or empty list of either kind writes nothing and leaves the remainders
	      // unchanged.
	      if(prpTlimitDtoList==null || prpTitemKindDtoList == null || prpTlimitDtoList.size()<=0 || prpTitemKindDtoList.size()<=0 ){
	    	  //没有录入定额信息不分出
	    	  return;
	      }
	      
	      PrpTlimitDto prpTlimitDto = (PrpTlimitDto)prpTlimitDtoList.iterator().next();
	      PrpTitemKindDto prpTitemKindDto = (PrpTitemKindDto)prpTitemKindDtoList.iterator().next();
	      
	      // The limit fee is scaled by the base rate, e.g. 200,000 at 100 stays 200,000.00.
	      limitFee = Double.parseDouble(idecimalFormat.format(prpTlimitDto.getLimitFee() * dblBaseRate /100));
	      quantity = prpTitemKindDto.getQuantity();
	      
	      // Example with rate 50 and quantity 10: a limit fee of 200,000 above a section limit of
	      // 150,000 cedes 150,000 × 50 × 10 / 100 = 750,000.00. Against a base of 3,000,000 the
	      // share becomes 25.000000.
	      if(limitFee > limitValue)                                                        // 限额大于保险责任上限时，按上限分出 
	      {
	    	dblQuotaReAmount = Double.parseDouble(idecimalFormat.format(limitValue * dblQuotaShareRate * quantity /100));           /* 实际分保保额=保险责任上限*分保比例*数量                   */
	        // 根据分出保额重新计算实际分保比例
	        dblQuotaShareRate = Double.parseDouble(idecimalFormatSix.format((dblQuotaReAmount/dblBaseAmount)*100));
	      } else {                                                                                           // 否则按限额分出 
	        // Within the section limit, e.g. a fee of 100,000, the cession is 100,000 × 50 × 10 /
	        // 100 = 500,000.00, and the share stays at the section rate of 50.
	        dblQuotaReAmount = Double.parseDouble(idecimalFormat.format(limitFee * dblQuotaShareRate * quantity/100));    // 实际分保保额=限额*分保比例*数量 
	      }
	      
	      // The premium is the share of the base premium, e.g. 25 percent of 40,000 is 10,000.00.
	      dblQuotaRePremium= Double.parseDouble(idecimalFormat.format(dblBasePremium * dblQuotaShareRate/100));       /* 分出保费=分出比例*基数保费                           */
	      
	      // The ceded amount, premium and share are taken off the remainders before the rows are
	      // written.
	      m_dblRetenAmount  -= dblQuotaReAmount;                                                   /* 分出后剩余的保额                                     */
	      m_dblRetenPremium -= dblQuotaRePremium;                                                  /* 分出后剩余的保费                                     */
	      m_dblRetenShare   -= dblQuotaShareRate;                                                  /* 分出后剩余的比例                                     */
        
      }
      // The commission is the treaty rate applied to the ceded premium, e.g. 10,000 at 20 gives
      // 2,000.00.
      dblQuotaCommission = Double.parseDouble(idecimalFormat.format(dblQuotaRePremium * dblQuotaCommRate / 100)); /* 分出的保费*手续费比例=分出的手续费                    */
      //生成分保投保数据分出数据                                               
      prpTreinsShareDto.setProposalNo(prpTdangerUnitDto.getProposalNo());		           /* 保单号码  					                          */
      prpTreinsShareDto.setDangerNo(prpTdangerUnitDto.getDangerNo());			             /* 危险单位号                                           */
      prpTreinsShareDto.setSerialNo(serialNoShare++);						                           /* 序号	                                                */
      // The mode is "2" plus the type, e.g. "231"; the cost row uses the same value.
      prpTreinsShareDto.setReinsMode("2"+treatyType);						                         /* 再保方式			           	                      */
      prpTreinsShareDto.setTreatyNo(treatyNo);						                               /* 合约号码		                                        */
      prpTreinsShareDto.setRefNo(fhTreatyDto.getRefNo());				                           /* 合约编号	                                            */
      prpTreinsShareDto.setSectionNo(sectionNo);				                                   /* 保险责任编号			                              */
      prpTreinsShareDto.setShareRate(dblQuotaShareRate);                                 /* 分保比例,调整为实际的分保比例	            */
      prpTreinsShareDto.setCurrency(currency);						                                 /* 保单币别                                             */
      prpTreinsShareDto.setAmount(dblQuotaReAmount);						                           /* 分保保额                                             */
      prpTreinsShareDto.setPremium(dblQuotaRePremium);						                         /* 分保保费                                             */
      prpTreinsShareDto.setCommRate(dblQuotaCommRate);						                         /* 手续费比例                                           */
      prpTreinsShareDto.setCommission(dblQuotaCommission);						                     /* 分保成本                                             */
      prpTreinsShareDto.setCurrencyFlag("0");						                                   /* 是否币别调整                                         */
      prpTreinsShareDto.setRemarks("");						                                           /* 批注                                                 */
      prpTreinsShareDto.setFlag("00");                                      
      //生成分保证券表信息                                                  
      prpTreinstrialDto.setProposalNo(prpTdangerUnitDto.getProposalNo());                      /* 保单号码  					                          */
      prpTreinstrialDto.setDangerNo(prpTdangerUnitDto.getDangerNo());                          /* 危险单位号码					                          */
      prpTreinstrialDto.setSerialNo(serialNotrial++);                                          /* 序号	                                                */
      prpTreinstrialDto.setDangerDesc(prpTdangerUnitDto.getDangerDesc());                      /* 危险单位描述	                                        */
      prpTreinstrialDto.setReinsMode("2"+treatyType);                                          /* 再保方式			           	                      */
      prpTreinstrialDto.setTreatyNo(treatyNo);							                                   /* 合约号码                                             */
      prpTreinstrialDto.setSectionNo(sectionNo);							                                 /* 保险责任编号  			                              */
      prpTreinstrialDto.setShareRate(dblQuotaShareRate);				                               /* 分保比例   			                              */
      prpTreinstrialDto.setCurrency(currency);							                               /* 保单币别	                                            */
      prpTreinstrialDto.setAmount(dblQuotaReAmount);						                               /* 分保保额		                                          */
      prpTreinstrialDto.setPremium(dblQuotaRePremium);						                           /* 分保保费                                 						  */
      prpTreinstrialDto.setCommission(dblQuotaCommission);						                     /* 分保成本                                             */
      prpTreinstrialDto.setFlag("00");
      // The cost row is inserted before the share row.
      dbPrpTreinstrial.insert(prpTreinstrialDto);  
      dbPrpTreinsShare.insert(prpTreinsShareDto);                                              /* 插入分保投保数据分出数据                             */
    }
  }
  
  
  
  /**
   * 溢额分保
   */
  public void OverShare(PrpTmainDto prpTmainDto
                        ,PrpTdangerUnitDto  prpTdangerUnitDto
                        ,String             treatyNo
                        ,String             treatyType
                        ,DBManager          dbManager) throws Exception
  {
    // Surplus cession: cedes Lines times the unit's retention, bounded by the section limit and by
    // the part of the remainder above the retention. It then parks the retention itself in
    // m_dblOverReten* and removes both the ceded part and the retention from m_dblReten*.
    DBFhTreaty          dbFhTreaty          = new DBFhTreaty(dbManager); 					   //合约信息的数据库访问对象 
    DBFhRisk            dbFhRisk            = new DBFhRisk(dbManager); 					   //险种信息的数据库访问对象
    DBFhSection         dbFhSection         = new DBFhSection(dbManager); 			     //保险责任分保明细信息的数据库访问对象 
    DBPrpTreinsShare    dbPrpTreinsShare    = new DBPrpTreinsShare(dbManager);	     //承保数据分保数据库访问对象
    DBPrpTreinstrial    dbPrpTreinstrial    = new DBPrpTreinstrial(dbManager);	     //分保成本数据库访问对象
    
    FhRiskDto           fhRiskDto           = null;									           //险种信息数据传输对象
    FhSectionDto        fhSectionDto        = null;									           //分保责任明细数据传输对象
    PrpTreinstrialDto   prpTreinstrialDto   = new PrpTreinstrialDto();                 //投保数据分保数据传输对象
    PrpTreinsShareDto   prpTreinsShareDto   = new PrpTreinsShareDto();                 //分保责任明细投保数据传输对象
    BLPubRateAction     blPubRateAction     = new BLPubRateAction();
    FhTreatyDto         fhTreatyDto         = null;									           //合约信息
    String strCondition  = "";                  //查询条件
    double dblOverReAmount=0,dblOverRePremium=0;  // 溢额分出保额、保费、额度
    double dblOverShareRate=0,dblOverCommRate=0,dblOverCommission=0; // 溢额分出比例、手续费比例、佣金
    double retentionValue=0;           //定额自留额
	  String retCurrency=""; 
    String riskCode      = "";         //风险代码
    String currency      = "" ;        //合约币别
    double dblBaseAmount = 0,dblBasePremium = 0; //合约基数保费、保额
    double limitValue = 0,lines = 0,  //定额自留分入限额
    coinsLimitRate=0,partLimitRate=0, //共保分入分比例
    inLimitRate=0,                    //分入限额
    treatyRetentionValue=0;           //本合约的自留额
    int itemCount=0;                  // 存放不计入保费和保额的数据条数
    String itemKind       = "";       // 存放险别
    String exItemFlag     = "";       // 存放是否有不计入保费和保额的标记
    String sectionNo      = "";       // 保险责任编号
    double dblOverRetenAmount = 0;    // 基于溢额自留额设定的保费、保额、比例
    double dblOverRetenPremium= 0;    // 基于溢额自留额设定的保费、保额、比例
    double dblOverRetenShareRate= 0;  // 基于溢额自留额设定的保费、保额、比例
    ArrayList result = new ArrayList();               //存放结果集
    String proposalNo =""; //保单号
    String strUwYear = "";                                     //核保年度
    String treatyCurrency = "";                                //合约币别
    double exchRate = 0;                                       // 汇率
    BLPrpTdangerCoinsAction blPrpTdangerCoinsAction = new BLPrpTdangerCoinsAction();
    Collection prpTdangerCoinsDtoList = null;                                          //共保明细数据传输列表
    Iterator         iterator = null;                                                  //共保明细数据传输列表迭代器
    PrpTdangerCoinsDto     prpTdangerCoinsDto    = null;                               //共保明细数据传输对象 
    strUwYear = prpTmainDto.getStartDate().toString().substring(0,4); //核保年度为起保的年度
    currency = prpTdangerUnitDto.getCurrency();
    //计算合并标的金额、保费
    if(prpTdangerCoinsDtoList != null && prpTdangerCoinsDtoList.size() > 0)
    {
      iterator = prpTdangerCoinsDtoList.iterator();
      while(iterator.hasNext())
      {
        prpTdangerCoinsDto = (PrpTdangerCoinsDto) iterator.next();
        if(prpTdangerCoinsDto.getCoinsType().equals("1") ||prpTdangerCoinsDto.getCoinsType().equals("2"))
        {
          dblBaseAmount += prpTdangerCoinsDto.getCoinsAmount();
          dblBasePremium =dblBasePremium + prpTdangerCoinsDto.getCoinsPremium() - prpTdangerCoinsDto.getMiddleCostFee() ;
        }
      }
    } else {
      // Base amount is the unit's amount, and base premium is its premium less DisFee; the shares
      // below are measured against them.
      dblBaseAmount = prpTdangerUnitDto.getAmount();
      dblBasePremium=prpTdangerUnitDto.getPremium() - prpTdangerUnitDto.getDisFee();
    }
    retCurrency   = prpTdangerUnitDto.getRetCurrency();
    retentionValue = prpTdangerUnitDto.getRetentionValue();
    proposalNo = prpTmainDto.getProposalNo();
    //如果没有设置定额自留信息的时候，把retCurrency填上人民币
    if(retentionValue == 0) {
    	// A zero retention has its currency set to "CNY". The value stays 0 after any conversion,
    	// so the method returns at the test below.
    	retCurrency = "CNY";
    }
    if(!retCurrency.equals(currency)) {                                // 币别不同，做转换  
            // The retention is converted from RetCurrency to the unit currency at the start date's
            // rate.
            exchRate = blPubRateAction.getExchangeRate(dbManager, retCurrency, currency, prpTmainDto.getStartDate());
        retentionValue = Double.parseDouble(idecimalFormat.format(retentionValue * exchRate));                                                  
    }       
    // A zero or negative retention writes nothing and leaves the remainders and parked values
    // untouched.
    if( retentionValue <= 0)   // 定额自留为0，则不走溢额处理 
    {
      return;
    }

    // The treaty row gives the commission rate, PartLimitRate, CoinsLimitRate, InLimitRate and
    // RefNo.
    fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);                               // 找到合约基本信息
    // 取得风险代码
    if( prpTdangerUnitDto.getZHflag().equals("1"))
    { 
      riskCode = prpTdangerUnitDto.getDumriskcode();                                   //中华再保，取得中华再分保险别
    } else {
      riskCode = prpTdangerUnitDto.getRiskCode();                                   // 普通合约的风险代码
    }   
    itemKind = prpTdangerUnitDto.getItemKind();                                        //险别
    dblOverCommRate = fhTreatyDto.getCommRate();                                       //手续费
    DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);
    // 根据合约、险种、业务类型，找到相应险别的保险责任	
    String businessType = prpTdangerUnitDto.getBusinessType();
    ArrayList sectionList = new ArrayList();                                         // 定义一个列表，存放结果集
    // Same risk row rule as the other treaty handlers; the first returned row gives the section.
    strCondition = "treatyNo ='" + escapeQuote(treatyNo) + "' and RiskCode = '" + escapeQuote(riskCode) + "'"
                 + " and (businesstype = '" + escapeQuote(businessType) + "' or businesstype = '99' )";
    sectionList = (ArrayList)dbFhRisk.findByConditions(strCondition);
    // 判断是否找到了符合的风险信息
    if(sectionList.size() > 0)                                                     /* 判断是否找到了保险责任	                               */ 
    {
      // With no matching risk row the method writes nothing and parks nothing.
      fhRiskDto = (FhRiskDto) sectionList.get(0);                                    /* 从结果列表中取得相应的风险信息业务对象   */
      sectionNo = fhRiskDto.getSectionNo();                                          /* 从当前有效风险信息取得相应的保险责任编号	*/
      // 进行条件过滤，符合条件还行以下的操作
      // 条件1、没有不计保费和保额的标记
      exItemFlag = prpTdangerUnitDto.getFlag();
      // Only the first character of the flag counts; "0" stops the cession.
      if(exItemFlag.length() > 0) {                                                  // 判断是否为空，不为空则只需要前面一位                    
          exItemFlag = exItemFlag.substring(0,1);                                    // 截取第一为判断是否为不计保费，不计保额                  
      }
      if( exItemFlag.equals("0"))
      { 
          return;                                                                    // 存在不计保费和保额
      }                                                                                           
      // 条件2、保额在合约范围内
      
      fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo, sectionNo);  
      //取合约数据
      treatyCurrency = fhSectionDto.getCurrency();
      // The section limit is read and converted into the unit currency; the amount ceded below is
      // set by lines, participation rates, this limit and the remainder.
      limitValue = fhSectionDto.getLimitValue();
      // Lines is the multiple of the retention that the surplus treaty can take.
      lines=fhSectionDto.getLines();
      if(!treatyCurrency.equals(currency)) { // 币别不同，做转换  
              exchRate = blPubRateAction.getExchangeRate(dbManager, treatyCurrency, currency, prpTmainDto.getStartDate());
        limitValue = Double.parseDouble(idecimalFormat.format(limitValue * exchRate));  
      }                                                                                                  
      //判断当前剩余款留额是否大于自留额，如果小于等于自留额，则全部作为超赔自留，不进行溢额分出
      if( m_dblRetenAmount <= retentionValue)
      {
        // Example: a remainder of 800,000 against a retention of 1,000,000 parks 800,000 with its
        // premium and share, zeroes m_dblReten* and writes no rows. Later treaties then find
        // nothing left.
        m_dblOverRetenAmount =m_dblRetenAmount;
        m_dblOverRetenPremium=m_dblRetenPremium;
        m_dblOverRetenShare  =m_dblRetenShare;
        m_dblRetenAmount = 0;
        m_dblRetenPremium= 0;
        m_dblRetenShare  = 0;
        return;
      }
      //取共保类别
      String coinsFlag ="";
      String shareHolderFlag="";
      String businessFlag ="";
      // The coinsurance, shareholder and business flags of the main record decide the scalings
      // below.
      coinsFlag=prpTmainDto.getCoinsFlag();
      shareHolderFlag=prpTmainDto.getShareHolderFlag();
      businessFlag=prpTmainDto.getBusinessFlag();
      //合约中的共保范围-- 投保（共保） 控制比例（被保险人投保共保）
      partLimitRate=fhTreatyDto.getPartLimitRate();
      //合约中的共保范围-- 共保分入分出 分入限额（共保分入分比例）
      coinsLimitRate=fhTreatyDto.getCoinsLimitRate();
      //合约中的分入范围-- 控制比例（分入限额）
      inLimitRate=fhTreatyDto.getInLimitRate();
      PrpTreinsCededDto prpTreinsCededDto = new PrpTreinsCededDto();
      DBPrpTreinsCeded dbprpTreinsCeded = new DBPrpTreinsCeded(dbManager);
      // A ceded record's OfferedLine replaces the treaty's InLimitRate when it is larger, e.g. 60
      // replaces 50.
      prpTreinsCededDto = dbprpTreinsCeded.findByPrimaryKey(prpTmainDto.getProposalNo());
      //取得分入比例
      if(prpTreinsCededDto != null)
      {
        double outShareRate = prpTreinsCededDto.getOfferedLine();
        if(outShareRate >inLimitRate){
        //取分入比例
        inLimitRate=outShareRate;
        }
      }
      // Example: a retention of 1,000,000 and 4 lines give a surplus capacity of 4,000,000.00.
      dblOverReAmount  = Double.parseDouble(idecimalFormat.format(retentionValue * lines));
      //判断对价安排项
      if(shareHolderFlag.equals("1"))
      {
        // With ShareHolderFlag "1", both capacity and limit are scaled by PartLimitRate, e.g. 50
        // turns 4,000,000 into 2,000,000.
        dblOverReAmount  = Double.parseDouble(idecimalFormat.format(dblOverReAmount * partLimitRate / 100));
        limitValue = Double.parseDouble(idecimalFormat.format(limitValue * partLimitRate / 100)) ;
        if(coinsFlag.equals("2"))
        {
          //如果是参加方
        }
        else{
          //如果是主方
        }
      }
      else
      {
        if(coinsFlag.equals("2")||coinsFlag.equals("1")){
          //共保业务不做调整
        }
      }
      // With BusinessFlag "1", both are scaled by the possibly raised InLimitRate, e.g. 60 turns
      // 4,000,000 into 2,400,000.
      if(prpTmainDto.getBusinessFlag().equals("1")){
        dblOverReAmount  = Double.parseDouble(idecimalFormat.format(dblOverReAmount *inLimitRate / 100));
        limitValue = Double.parseDouble(idecimalFormat.format(limitValue * inLimitRate / 100)) ;
      }
      // 如果超过上限，直接取上限
      if( dblOverReAmount > limitValue)
      {
        dblOverReAmount = limitValue;
      }
      // 分出额不超过扣除自留额后的剩余保额
      if( dblOverReAmount > m_dblRetenAmount - retentionValue)
      {
        // Example: capacity 4,000,000, limit 5,000,000 and remainder 3,500,000 give the smaller of
        // 4,000,000 and 3,500,000 − 1,000,000, which is 2,500,000.
        dblOverReAmount = m_dblRetenAmount - retentionValue;
      }
    
      //有临分成分比例时，将成分金额叠加到溢额分出的保额中
      double acceptanceAmount = 0 ;
      String rationType = "";
      boolean acceptFlag =false;
      // For acceptance flags "11" and "10", the acceptance row keyed by "T", proposal, danger and
      // treaty number adds its AcceptanceAmount after the caps above, e.g. 2,500,000 + 300,000 =
      // 2,800,000. Without a row, nothing is added.
      if("11".equals(prpTdangerUnitDto.getAcceptanceFlag()) || "10".equals(prpTdangerUnitDto.getAcceptanceFlag())) 		//有成分比例
      {
        FeoAcceptDangerUnitDto feoAcceptDangerUnitDto =  new DBFeoAcceptDangerUnit(dbManager).findByPrimaryKey("T",prpTdangerUnitDto.getProposalNo(),prpTdangerUnitDto.getDangerNo(),treatyNo);
        if(feoAcceptDangerUnitDto!=null)
        {
          acceptFlag =true;
          acceptanceAmount= feoAcceptDangerUnitDto.getAcceptanceAmount();
          dblOverReAmount =dblOverReAmount+acceptanceAmount;
          rationType = feoAcceptDangerUnitDto.getRationType();
        }
      }
      // Example without acceptance: 2,500,000 over a base of 10,000,000 is 25.000000. The premium
      // is 25 percent of 100,000, i.e. 25,000.00, and commission at 30 is 7,500.00.
      dblOverShareRate = Double.parseDouble(idecimalFormatSix.format((dblOverReAmount/dblBaseAmount)*100));
      dblOverRePremium= Double.parseDouble(idecimalFormat.format(dblBasePremium * dblOverShareRate/100));
      dblOverCommission  = Double.parseDouble(idecimalFormat.format(dblOverRePremium * dblOverCommRate / 100)); /* 分出保费*手续费比例=分出手续费                    */
      // 计算超赔自留额
      dblOverRetenShareRate = Double.parseDouble(idecimalFormatSix.format((retentionValue/dblBaseAmount)*100));
      dblOverRetenAmount  = retentionValue;
      dblOverRetenPremium = Double.parseDouble(idecimalFormat.format(dblBasePremium * dblOverRetenShareRate/100));
      // 将超赔自留额放入自留额等待下一合约处理
      m_dblOverRetenAmount  = dblOverRetenAmount;
      m_dblOverRetenPremium = dblOverRetenPremium;
      m_dblOverRetenShare   = dblOverRetenShareRate;
      prpTreinsShareDto = new PrpTreinsShareDto();
      prpTreinsShareDto.setProposalNo(proposalNo);                                     /* 保单号码  					                          */
      prpTreinsShareDto.setDangerNo(prpTdangerUnitDto.getDangerNo());                  /* 危险单位号码                                         */
      prpTreinsShareDto.setSerialNo(serialNoShare++);                                  /* 序号	                                                */
      prpTreinsShareDto.setReinsMode("2"+treatyType);                                  /* 再保方式			           	                      */
      prpTreinsShareDto.setTreatyNo(treatyNo);                                         /* 合约号码		                                        */
      prpTreinsShareDto.setRefNo(fhTreatyDto.getRefNo());                              /* 合约编号	                                            */
      prpTreinsShareDto.setSectionNo(sectionNo);                                       /* 保险责任编号			                              */
      prpTreinsShareDto.setShareRate(dblOverShareRate);                                /* 分保比例                                             */
      prpTreinsShareDto.setCurrency(currency);                                         /* 保单币别                                             */
      prpTreinsShareDto.setAmount(dblOverReAmount);                                    /* 分保保额                                             */
      prpTreinsShareDto.setPremium(dblOverRePremium);                                  /* 分保保费                                             */
      prpTreinsShareDto.setCommRate(dblOverCommRate);                                  /* 手续费比例                                           */
      prpTreinsShareDto.setCommission(dblOverCommission);                              /* 分保成本                                             */
      prpTreinsShareDto.setCurrencyFlag("0");                                          /* 是否币别调整                                         */
      prpTreinsShareDto.setRemarks("");                                                /* 批注                                                 */
      prpTreinsShareDto.setAcceptanceAmount(acceptanceAmount);                         /*临分成分金额*/
      // Flag is "00" without an acceptance row, "11" when its RationType is "L", and "10"
      // otherwise. The cost row below follows the same rule.
      if(!acceptFlag)
      {
        prpTreinsShareDto.setFlag("00");
      }
      else{
        if(rationType.equals("L")){
          prpTreinsShareDto.setFlag("11");
        }
        else
        {
          prpTreinsShareDto.setFlag("10");
        }
      }
      //生成分保证券表信息
      prpTreinstrialDto = new PrpTreinstrialDto();
      prpTreinstrialDto.setProposalNo(proposalNo);                                     /* 保单号码  					                          */
      prpTreinstrialDto.setDangerNo(prpTdangerUnitDto.getDangerNo());                  /* 危险单位号码					                          */
      prpTreinstrialDto.setSerialNo(serialNotrial++);                                  /* 序号	                                                */
      prpTreinstrialDto.setDangerDesc(prpTdangerUnitDto.getDangerDesc());              /* 危险单位描述	                                        */
      prpTreinstrialDto.setReinsMode("2"+treatyType);                                  /* 再保方式			           	                      */
      prpTreinstrialDto.setTreatyNo(treatyNo);                                         /* 合约号码                                             */
      prpTreinstrialDto.setSectionNo(sectionNo);                                       /* 保险责任编号  			                              */
      prpTreinstrialDto.setShareRate(dblOverShareRate);                                /* 分保比例   		 	                              */
      prpTreinstrialDto.setCurrency(currency);                                         /* 保单币别	                                            */
      prpTreinstrialDto.setAmount(dblOverReAmount);                                    /* 分保保额		                                          */
      prpTreinstrialDto.setPremium(dblOverRePremium);                                  /* 分保保费                                 						  */
      prpTreinstrialDto.setCommission(dblOverCommission);                              /* 分保成本                                             */
      prpTreinstrialDto.setAcceptanceAmount(acceptanceAmount);                         /*临分成分金额*/
      if(!acceptFlag)
      {
        prpTreinstrialDto.setFlag("00");
      }
      else{
        if(rationType.equals("L")){
          prpTreinstrialDto.setFlag("11");
        }
        else
        {
          prpTreinstrialDto.setFlag("10");
        }
      }
      dbPrpTreinstrial.insert(prpTreinstrialDto);
      dbPrpTreinsShare.insert(prpTreinsShareDto);
      // Example: a remainder of 3,500,000 less 2,500,000 ceded and 1,000,000 parked leaves 0;
      // premium and share fall in the same way.
      m_dblRetenAmount  = m_dblRetenAmount  - dblOverReAmount  - dblOverRetenAmount;   // 当前可操作自留额减去溢额分出部分和超赔自留部分
      m_dblRetenPremium = m_dblRetenPremium - dblOverRePremium - dblOverRetenPremium; 
      m_dblRetenShare   = m_dblRetenShare   - dblOverShareRate - dblOverRetenShareRate; 
    }
  }
  
  /**
   * 预约分保
   */
  public void openCover(PrpTmainDto         prpTmainDto
                        ,PrpTdangerUnitDto  prpTdangerUnitDto
                        ,String             treatyNo
                        ,String             treatyType
                        ,DBManager          dbManager) throws Exception
  {                          
    String riskCode      = "";                
    String strCondition  = "";								
    // Open-cover cession of the layer of the remaining amount that lies between the section's
    // lower and upper limits. Whatever lies below the lower limit stays for later treaties and the
    // retention.
    DBFhTreaty          dbFhTreaty          = new DBFhTreaty(dbManager); 					   //合约信息的数据库访问对象 
    DBFhRisk            dbFhRisk            = new DBFhRisk(dbManager); 					   //险种信息的数据库访问对象
    DBFhSection         dbFhSection         = new DBFhSection(dbManager); 			     //保险责任分保明细信息的数据库访问对象 
    DBPrpTreinsShare    dbPrpTreinsShare    = new DBPrpTreinsShare(dbManager);	     //承保数据分保数据库访问对象
    DBPrpTreinstrial    dbPrpTreinstrial    = new DBPrpTreinstrial(dbManager);	     //分保成本数据库访问对象
    FhRiskDto           fhRiskDto           = null;									           //险种信息数据传输对象
    FhSectionDto        fhSectionDto        = null;									           //分保责任明细数据传输对象
    PrpTreinstrialDto   prpTreinstrialDto   = new PrpTreinstrialDto();                 //投保数据分保数据传输对象
    PrpTreinsShareDto   prpTreinsShareDto   = new PrpTreinsShareDto();                 //分保责任明细投保数据传输对象
    BLPubRateAction     blPubRateAction     = new BLPubRateAction();        

		//临时数据
		FhTreatyDto         fhTreatyDto         = null;									           //合约信息
		double dblOperCoverReAmount=0,dblOperCoverRePremium=0;                             // 预约分出保额、保费、额度
		double dblOperCoverShareRate=0,dblOperCoverCommRate=0,dblOperCoverCommission=0;    // 预约分出比例、手续费比例、佣金
		String currency      = "" ;                
		double dblBaseAmount = 0,dblBasePremium = 0;                                       // 基数到分保为保额、保费
		double lowerLimitValue = 0,limitValue = 0;
		double exchRate = 0; 
		String treatyCurrency      = "";
		int itemCount=0;                                                                   // 存放不计入保费和保额的数据条数
		String itemKind       = "";                                                        // 存放险别
		String exItemFlag     = "";                                                        // 存放是否有不计入保费和保额的标记
		String sectionNo      = "";                                                        // 保险责任编号
    //计算合并标的金额、保费
    BLPrpTdangerCoinsAction blPrpTdangerCoinsAction = new BLPrpTdangerCoinsAction();
    Collection prpTdangerCoinsDtoList = null;                                          //共保明细数据传输列表
    Iterator         iterator = null;                                                  //共保明细数据传输列表迭代器
    PrpTdangerCoinsDto     prpTdangerCoinsDto    = null;                               //共保明细数据传输对象 
    currency = prpTdangerUnitDto.getCurrency();
    if(prpTdangerCoinsDtoList != null && prpTdangerCoinsDtoList.size() > 0)
    {
      iterator = prpTdangerCoinsDtoList.iterator();
      while(iterator.hasNext())
      {
        prpTdangerCoinsDto = (PrpTdangerCoinsDto) iterator.next();
        if(prpTdangerCoinsDto.getCoinsType().equals("1") || prpTdangerCoinsDto.getCoinsType().equals("2"))
        {
          dblBaseAmount += prpTdangerCoinsDto.getCoinsAmount();
          dblBasePremium =dblBasePremium + prpTdangerCoinsDto.getCoinsPremium() - prpTdangerCoinsDto.getMiddleCostFee() ;
        }
      }
    } else {
      // Base amount is the unit's amount, and base premium is its premium less DisFee.
      dblBaseAmount = prpTdangerUnitDto.getAmount();
      dblBasePremium=prpTdangerUnitDto.getPremium() - prpTdangerUnitDto.getDisFee();
    }
    // The treaty row gives the commission rate and RefNo.
    fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);                               // 找到合约基本信息
    // 判断是否为中华再保
    if( prpTdangerUnitDto.getZHflag().equals("1"))
    {                                                                                   
      riskCode = prpTdangerUnitDto.getDumriskcode();                                   // 存放中华再保险别和险别
    } else {
      riskCode = prpTdangerUnitDto.getRiskCode();                                      // 普通合约的风险代码
    }    	    
    itemKind = prpTdangerUnitDto.getItemKind();
    DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);
    // 根据合约、险种、业务类型，找到相应险别的保险责任	
    String businessType = prpTdangerUnitDto.getBusinessType();
    ArrayList sectionList = new ArrayList();                                         // 定义一个列表，存放结果集
    // Same risk row rule as the other treaty handlers; the first returned row gives the section.
    strCondition = "treatyNo ='" + escapeQuote(treatyNo) + "' and RiskCode = '" + escapeQuote(riskCode) + "'"
                 + " and (businesstype = '" + escapeQuote(businessType) + "' or businesstype = '99' )";
    sectionList = (ArrayList)dbFhRisk.findByConditions(strCondition);
    // 判断是否找到了符合的风险信息
    if(sectionList.size() > 0)                                                     /* 判断是否找到了保险责任	                               */ 
    {
      // With no matching risk row the method writes nothing.
      fhRiskDto = (FhRiskDto) sectionList.get(0);                                    /* 从结果列表中取得相应的风险信息业务对象   */
      sectionNo = fhRiskDto.getSectionNo();                                          /* 从当前有效风险信息取得相应的保险责任编号	*/
      // 进行条件过滤，符合条件还行以下的操作
      // 条件1、没有不计保费和保额的标记
      exItemFlag = prpTdangerUnitDto.getFlag();
      // Only the first character of the flag counts; "0" stops the cession.
      if(exItemFlag.length() > 0){                                                    // 判断是否为空，不为空则只需要前面一位                    
          exItemFlag = exItemFlag.substring(0,1);                                      // 截取第一为判断是否为不计保费，不计保额                  
      }
      if( exItemFlag.equals("0"))
      { 
          return;                                                                    // 存在不计保费和保额
      }                                                                                           
		  dblOperCoverCommRate = fhTreatyDto.getCommRate();                                  /* 得到手续费比例 	                                    */
      // 条件2、保额在合约范围内
      fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo, sectionNo);
      treatyCurrency      = fhSectionDto.getCurrency();
      // Both limits are converted to the unit currency when the section currency differs.
      lowerLimitValue = fhSectionDto.getLowerLimitValue();                             /* 找到当前保险责任的下限                               */
      limitValue = fhSectionDto.getLimitValue();                                           /* 找到当前保险责任的上限                               */
      if(!treatyCurrency.equals(currency)) {                                                         // 币别不同，做转换  
              exchRate = blPubRateAction.getExchangeRate(dbManager, treatyCurrency, currency, prpTmainDto.getStartDate());
              limitValue = Double.parseDouble(idecimalFormat.format(limitValue * exchRate));  
              lowerLimitValue = Double.parseDouble(idecimalFormat.format(lowerLimitValue * exchRate));
      }                                                                                                
      // A positive lower limit above the base amount stops the cession with no rows.
      if(lowerLimitValue > 0 && dblBaseAmount <lowerLimitValue){
       /* 判断基数现在是否小于保险责任的下限，如果是，则直接返回，不需要进行分保处理        */
        return; 
      }
      // 到达该合约时剩余保额需大于保险责任下限，才需要分保
      if(m_dblRetenAmount <= lowerLimitValue){
        // The remainder must exceed the lower limit, e.g. 900,000 against 1,000,000 returns with
        // nothing written.
        return;
      }
      // Example: lower limit 1,000,000, upper limit 5,000,000 and remainder 7,000,000. The layer
      // of 6,000,000 is cut to the 4,000,000 between the limits.
      dblOperCoverReAmount = m_dblRetenAmount - lowerLimitValue;
      if (dblOperCoverReAmount > limitValue - lowerLimitValue) {                                                       // 如果超过上限，直接取上限 
        dblOperCoverReAmount = limitValue - lowerLimitValue;
      }
      // 4,000,000 over a base of 10,000,000 is 40.000000, so 40 percent of an 80,000 base premium
      // is 32,000.00.
      dblOperCoverShareRate = Double.parseDouble(idecimalFormatSix.format((dblOperCoverReAmount/dblBaseAmount)*100));
      dblOperCoverRePremium= Double.parseDouble(idecimalFormat.format(dblBasePremium * dblOperCoverShareRate/100));
      dblOperCoverCommission = Double.parseDouble(idecimalFormat.format(dblOperCoverRePremium * dblOperCoverCommRate / 100)); /* 分出的保费*手续费比例=分出的手续费                    */
      //生成分保投保数据分出数据	
      prpTreinsShareDto.setProposalNo(prpTdangerUnitDto.getProposalNo());		           /* 保单号码  					                          */
      prpTreinsShareDto.setDangerNo(prpTdangerUnitDto.getDangerNo());			             /* 危险单位号                                           */
      prpTreinsShareDto.setSerialNo(serialNoShare++);						                           /* 序号	                                                */
      // The mode is "2" plus the type, e.g. "241"; the cost row uses the same value.
      prpTreinsShareDto.setReinsMode("2"+treatyType);						                         /* 再保方式			           	                      */
      prpTreinsShareDto.setTreatyNo(treatyNo);						                               /* 合约号码		                                        */
      prpTreinsShareDto.setRefNo(fhTreatyDto.getRefNo());				                           /* 合约编号	                                            */
      prpTreinsShareDto.setSectionNo(sectionNo);				                                   /* 保险责任编号			                              */
      prpTreinsShareDto.setShareRate(dblOperCoverShareRate);			                             /* 分保比例                                             */
      prpTreinsShareDto.setCurrency(currency);						                                 /* 保单币别                                             */
      prpTreinsShareDto.setAmount(dblOperCoverReAmount);						                           /* 分保保额                                             */
      prpTreinsShareDto.setPremium(dblOperCoverRePremium);						                         /* 分保保费                                             */
      prpTreinsShareDto.setCommRate(dblOperCoverCommRate);						                         /* 手续费比例                                           */
      prpTreinsShareDto.setCommission(dblOperCoverCommission);						                     /* 分保成本                                             */
      prpTreinsShareDto.setCurrencyFlag("0");						                                   /* 是否币别调整                                         */
      prpTreinsShareDto.setRemarks("");						                                           /* 批注                                                 */
      prpTreinsShareDto.setFlag("00");
      //生成分保证券表信息
      prpTreinstrialDto.setProposalNo(prpTdangerUnitDto.getProposalNo());                      /* 保单号码  					                          */
      prpTreinstrialDto.setDangerNo(prpTdangerUnitDto.getDangerNo());                          /* 危险单位号码					                          */
      prpTreinstrialDto.setSerialNo(serialNotrial++);                                          /* 序号	                                                */
      prpTreinstrialDto.setDangerDesc(prpTdangerUnitDto.getDangerDesc());                      /* 危险单位描述	                                        */
      prpTreinstrialDto.setReinsMode("2"+treatyType);                                          /* 再保方式			           	                      */
      prpTreinstrialDto.setTreatyNo(treatyNo);							                                   /* 合约号码                                             */
      prpTreinstrialDto.setSectionNo(sectionNo);							                                 /* 保险责任编号  			                              */
      prpTreinstrialDto.setShareRate(dblOperCoverShareRate);				                           /* 分保比例   			                              */
      prpTreinstrialDto.setCurrency(currency);							                               /* 保单币别	                                            */
      prpTreinstrialDto.setAmount(dblOperCoverReAmount);						                           /* 分保保额		                                          */
      prpTreinstrialDto.setPremium(dblOperCoverRePremium);						                         /* 分保保费                                 						  */
      prpTreinstrialDto.setCommission(dblOperCoverCommission);						                     /* 分保成本                                             */
      prpTreinstrialDto.setFlag("00");
			dbPrpTreinsShare.insert(prpTreinsShareDto);                                              /* 插入分保投保数据分出数据                             */
			dbPrpTreinstrial.insert(prpTreinstrialDto);                                              /* 插入承保成本信息                                     */
			// Continuing the example, the remainder drops from 7,000,000 to 3,000,000 for later
			// treaties.
			m_dblRetenAmount  -= dblOperCoverReAmount;
			m_dblRetenPremium -= dblOperCoverRePremium;
			m_dblRetenShare   -= dblOperCoverShareRate;
			// These debug lines record the ceded values and the new remainders only when debug
			// logging is on.
			if(logger.isDebugEnabled()){
		        logger.debug("openCover(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 预约 dblOperCoverShareRate = " + dblOperCoverShareRate);
		    }
			if(logger.isDebugEnabled()){
		        logger.debug("openCover(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 预约 dblOperCoverReAmount = " + dblOperCoverReAmount);
		    }
			if(logger.isDebugEnabled()){
		        logger.debug("openCover(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 预约 dblOperCoverRePremium = " + dblOperCoverRePremium);
		    }
			if(logger.isDebugEnabled()){
		        logger.debug("openCover(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 预约 m_dblRetenShare = " + m_dblRetenShare);
		    }
			if(logger.isDebugEnabled()){
		        logger.debug("openCover(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 预约 m_dblRetenAmount = " + m_dblRetenAmount);
		    }
			if(logger.isDebugEnabled()){
		        logger.debug("openCover(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 预约 m_dblRetenPremium = " + m_dblRetenPremium);
		    }
    }
  }
  
  /**
   * 临时分保
   */
  public void Facultative(PrpTmainDto prpTmainDto
                          ,PrpTdangerUnitDto  prpTdangerUnitDto
                          ,String             treatyNo
                          ,String             treatyType
                          ,DBManager          dbManager) throws Exception
  {
    //变量定义
		String fhReinsCode = "";   //分入公司的公司代码
		// Facultative cession. It reads the unit's enquiry and writes one cost row at the
		// enquiry's FacShare of the base, plus one share row per reinsurer. A reinsurer with a
		// currency adjustment gets one row per currency total. The reinsurer commissions are
		// summed into the cost row.
		String fhReinsName = "";   //分入公司的机构名称
		double dblFacReAmount = 0,dblFacRePremium = 0;   //分保金额、分保保费（包含转分入）
		double dblFacShareRate = 0,dblFacCommission = 0;    //分保比例、手续费（包含转分入）
	  String proposalNo = "";    //保单号
	  String facFlag = "";         //临分标记
	  double facShare = 0;       //临时分保比例
	  String currency = ""; //标的币别
 	  double dblBaseAmount = 0,dblBasePremium = 0; // 基数到分保为保额、保费
	  double dblCommissionReceiver = 0;            // 分入公司的佣金
	  double dblReAmountReceiver = 0;             // 分入公司的保额
	  double dblRePremiumReceiver = 0  ;            // 分入公司的保费
	  double reinsShareRate = 0;                   // 分入公司的分保比例
	  double reinsCommRate = 0;                    // 分入公司的手续费比例
	  double taxRate = 0;                          // 分入公司的税率
	  double othRate = 0;                          // 分入公司的其他税率
	  double disFeeRate = 0;                       // 中介费比例
	  String sCurrency = "";                       // 转分入币别
	  double sAmount = 0;                          // 转分入保额
    double sPremium = 0;                         // 转分入保费
	  int dangerNo = 0;                            // 危险单位号
	  ArrayList result = new ArrayList();                //存放结果集
	  String enquiryNo = "";   //询价单号

    DBPrpTreinsShare    dbPrpTreinsShare    = new DBPrpTreinsShare(dbManager);       //承保数据分保数据库访问对象
    DBPrpTreinstrial    dbPrpTreinstrial    = new DBPrpTreinstrial(dbManager);       // 分保成本数据库访问对象
    PrpTreinstrialDto   prpTreinstrialDto   = new PrpTreinstrialDto();                 //投保数据分保数据传输对象
    PrpTreinsShareDto   prpTreinsShareDto   = new PrpTreinsShareDto();                 //分保责任明细投保数据传输对象
    DBPrpTdangerTot     dbPrpTdangerTot     = new DBPrpTdangerTot(dbManager);        // 对应多币别危险单位总分保数据库访问对象
    PrpTdangerTotDto    prpTdangerTotDto    = new PrpTdangerTotDto();                //对应多币别危险单位总分保数据传输对象
    DBFeoReinsReceive  dbFeoReinsReceive   = new DBFeoReinsReceive(dbManager);       // 分保分入公司信息数据库访问对象
    BLPubRateAction     blPubRateAction     = new BLPubRateAction();
    double    exchRate = 0;
    
	  String strCondition = "";   //查询条件
	  proposalNo     = prpTmainDto.getProposalNo();
    BLPrpTdangerCoinsAction blPrpTdangerCoinsAction = new BLPrpTdangerCoinsAction();
    Collection prpTdangerCoinsDtoList = null;                                          //共保明细数据传输列表
    Iterator         iterator = null;                                                  //共保明细数据传输列表迭代器
    PrpTdangerCoinsDto     prpTdangerCoinsDto    = null;                               //共保明细数据传输对象 
    currency = prpTdangerUnitDto.getCurrency();
    if(prpTdangerCoinsDtoList != null && prpTdangerCoinsDtoList.size() > 0)
    {
      iterator = prpTdangerCoinsDtoList.iterator();
      while(iterator.hasNext())
      {
        prpTdangerCoinsDto = (PrpTdangerCoinsDto) iterator.next();
        if(prpTdangerCoinsDto.getCoinsType().equals("1") ||prpTdangerCoinsDto.getCoinsType().equals("2"))
        {
          dblBaseAmount += prpTdangerCoinsDto.getCoinsAmount();
          dblBasePremium =dblBasePremium + prpTdangerCoinsDto.getCoinsPremium() - prpTdangerCoinsDto.getMiddleCostFee() ;
        }
      }
    } else {
      // Base amount is the unit's amount, and base premium is its premium less DisFee.
      dblBaseAmount = prpTdangerUnitDto.getAmount();
      dblBasePremium=prpTdangerUnitDto.getPremium() - prpTdangerUnitDto.getDisFee();
    }
		// The danger number selects the enquiry and currency totals. DisRate1 reduces the
		// currency-total premiums below.
		dangerNo = prpTdangerUnitDto.getDangerNo();          // 得到该投保数据的危险单位号码 	
		disFeeRate = prpTmainDto.getDisRate1();              // 得到中介费的比例 
	  DBFeoEnquiry    dbFeoEnquiry    = new DBFeoEnquiry(dbManager);            //询价单据主表数据库访问对象
	  FeoEnquiryDto   feoEnquiryDto   = new FeoEnquiryDto();                    //询价单据主表数据传输对象
		// 查询该危险单位的询价单
    strCondition = " ProposalNo = '" + escapeQuote(proposalNo) + "' And "
                 +"VerifyFlag<>'5' and enquirytype in('T','P') and dangerNo='"+dangerNo+"'";
    // Selects enquiries for the proposal and danger number with VerifyFlag not "5" and type "T" or
    // "P". Only the first returned is used, and with none, nothing is written.
    result = (ArrayList)dbFeoEnquiry.findByConditions(strCondition);
    if(result.size() > 0) {
      feoEnquiryDto = (FeoEnquiryDto)result.get(0);
      enquiryNo =  feoEnquiryDto.getEnquiryNo(); //得到询价单号码   
      facFlag   = feoEnquiryDto.getFacFlag();
      // Only a FacFlag of "1" writes rows; any other value leaves the remainders as they were.
      if(facFlag.equals("1")) {  // 有临分标记时才进行操作
        // 得到分保比例,进行分保处理
        facShare = feoEnquiryDto.getFacShare();
        dblFacShareRate =  facShare;
        // Example: base 2,000,000 at FacShare 30 gives 600,000.00, and base premium 40,000 gives
        // 12,000.00.
        dblFacReAmount = Double.parseDouble(idecimalFormat.format(dblBaseAmount  * facShare /100 ));
        dblFacRePremium= Double.parseDouble(idecimalFormat.format(dblBasePremium * facShare /100 ));
        //生成分保成本数据
        prpTreinstrialDto.setProposalNo(proposalNo);                                  /* 保单号码  					                          */
        prpTreinstrialDto.setDangerNo(prpTdangerUnitDto.getDangerNo());               /* 危险单位号码					                        */
        prpTreinstrialDto.setSerialNo(serialNotrial++);                               /* 序号	                                                */
        prpTreinstrialDto.setDangerDesc(prpTdangerUnitDto.getDangerDesc());           /* 危险单位描述	                                        */
        prpTreinstrialDto.setReinsMode("3"+treatyType);                               /* 再保方式			           	                      */
        prpTreinstrialDto.setTreatyNo(treatyNo);                                      /* 合约号码                                             */
        // The cost row has no section. Its commission is filled in after the reinsurer loops.
        prpTreinstrialDto.setShareRate(dblFacShareRate);                            /* 分保比例   			                              */
        prpTreinstrialDto.setCurrency(currency);                                 /* 保单币别	                                            */
        prpTreinstrialDto.setAmount(dblFacReAmount);                                  /* 分保保额		                                        */
        prpTreinstrialDto.setPremium(dblFacRePremium);									              /* 分保保费                                             */
        prpTreinstrialDto.setFlag("00");
        // The remainders are reduced now, before any row is inserted, e.g. share 100 to 70 and
        // amount 2,000,000 to 1,400,000.
        m_dblRetenShare  -= dblFacShareRate;
		    m_dblRetenAmount -= dblFacReAmount;
		    m_dblRetenPremium-= dblFacRePremium;
        // 从临分分入公司表中读取信息              
        strCondition = " EnquiryNo = '" + escapeQuote(enquiryNo) + "' And FacFlag = '0' And CurrencyFlag ='0' ";
        ArrayList reinsReceiverList = new ArrayList(); 
        ArrayList SpecialShareList = new ArrayList();
      	// Reinsurers with FacFlag "0" and CurrencyFlag "0" share in the unit currency.
      	reinsReceiverList = (ArrayList) dbFeoReinsReceive.findByConditions(strCondition);
      	FeoReinsReceiveDto feoReinsReceiveDto = new FeoReinsReceiveDto();               //  分保分入公司信息数据传输对象
        //初始化
        dblCommissionReceiver    = 0;                	
	      dblReAmountReceiver      = 0;                
	      dblRePremiumReceiver     = 0  ;             
	      reinsShareRate           = 0;                
	      reinsCommRate            = 0;                
	      taxRate                  = 0;                
	      othRate                  = 0;                
      	for(int i = 0; i < reinsReceiverList.size(); i++) {
          feoReinsReceiveDto = (FeoReinsReceiveDto) reinsReceiverList.get(i);
          //准备数据
          reinsShareRate = feoReinsReceiveDto.getShareRate();  
	        reinsCommRate  = feoReinsReceiveDto.getCommRate();   	
	        taxRate        = feoReinsReceiveDto.getTaxRate();    	
	        othRate        = feoReinsReceiveDto.getOthRate();    	
	      	// Each reinsurer's rate applies to the full base, not to the facultative part: rate 10
	      	// on 2,000,000 gives 200,000.00, on premium 40,000 gives 4,000.00, and commission at
	      	// 20 gives 800.00.
	      	dblReAmountReceiver  = Double.parseDouble(idecimalFormat.format(dblBaseAmount  * reinsShareRate / 100));                 /* 保额*再保分出比例=再保分出保额             */
	        dblRePremiumReceiver = Double.parseDouble(idecimalFormat.format(dblBasePremium * reinsShareRate / 100));                 /* 保费*再保分出比例=再保分出保费             */
	        dblCommissionReceiver= Double.parseDouble(idecimalFormat.format(dblRePremiumReceiver * reinsCommRate / 100)); /* 再保分出保费*再保分出佣金比例=再保分出佣金 */
	        //生成分保投保数据分出分入资料表
          prpTreinsShareDto = new PrpTreinsShareDto();
          prpTreinsShareDto.setProposalNo(proposalNo);                             /* 保单号码  					                          */
          prpTreinsShareDto.setDangerNo(prpTdangerUnitDto.getDangerNo());          /* 危险单位号码                                         */
          prpTreinsShareDto.setSerialNo(serialNoShare++);                          /* 序号	                                                */
          prpTreinsShareDto.setReinsMode("3"+treatyType);                          /* 再保方式			           	                      */
          prpTreinsShareDto.setTreatyNo(treatyNo);                                 /* 合约号码		                                        */
          prpTreinsShareDto.setRefNo("");                                          /* 合约编号	                                            */
          prpTreinsShareDto.setSectionNo("");                                      /* 保险责任编号			                              */
          // The reinsurer number and all reinsurer fields come from the receiver row, while RefNo
          // and section stay empty.
          prpTreinsShareDto.setReinsNo(feoReinsReceiveDto.getSerialNo());          /* 再保人号                                             */
          prpTreinsShareDto.setReinsType(feoReinsReceiveDto.getReinsType());       /* 再保险人类型                                         */
          prpTreinsShareDto.setReinsCode(feoReinsReceiveDto.getReinsCode());       /* 再保险人代码（中支机构代码）                         */
          prpTreinsShareDto.setReinsName(feoReinsReceiveDto.getReinsName());       /* 再保险人（中支机构）                                 */
          prpTreinsShareDto.setFReinsCode(feoReinsReceiveDto.getFinalReinsCode()); /* 最终再保险人                                         */
          prpTreinsShareDto.setFReinsName(feoReinsReceiveDto.getFinalReinsName()); /* 最终再保险人名称                                     */
          prpTreinsShareDto.setShareRate(reinsShareRate);                           /* 分保比例                                             */
          prpTreinsShareDto.setCurrency(currency);                               /* 保单币别                                             */
          prpTreinsShareDto.setAmount(dblReAmountReceiver);                        /* 分保保额                                             */
          prpTreinsShareDto.setPremium(dblRePremiumReceiver);                      /* 分保保费                                             */
          prpTreinsShareDto.setCommRate(reinsCommRate);                            /* 手续费比例                                           */
          prpTreinsShareDto.setCommission(dblCommissionReceiver);                  /* 分保成本                                             */
          prpTreinsShareDto.setTaxRate(feoReinsReceiveDto.getTaxRate());           /* 税费率                                               */
          prpTreinsShareDto.setOthRate(feoReinsReceiveDto.getOthRate());           /* 其他费用率                                           */
          prpTreinsShareDto.setFacFlag(feoReinsReceiveDto.getFacFlag());           /* 临时分保标记                                         */
          prpTreinsShareDto.setCurrencyFlag(feoReinsReceiveDto.getCurrencyFlag()); /* 是否币别调整                                         */
          prpTreinsShareDto.setRemarks("");                                        /* 批注                                                 */
          prpTreinsShareDto.setFlag("00");
          // These rows share the unit currency, so the commission is added to the total as it is.
          dblFacCommission += dblCommissionReceiver;                               //总手续费，此处不考虑币别调整
          // Rows from both loops are collected and inserted together at the end.
          SpecialShareList.add(prpTreinsShareDto);
      	}
        //处理转分入的情况
        strCondition = " EnquiryNo = '" + escapeQuote(enquiryNo) + "' And FacFlag = '0' And CurrencyFlag ='1' ";
        ArrayList dangerTotList = new ArrayList();
        reinsReceiverList = new ArrayList(); 
      	// Reinsurers with CurrencyFlag "1" are handled against the unit's per-currency totals.
      	reinsReceiverList = (ArrayList) dbFeoReinsReceive.findByConditions(strCondition);
      	//准备数据
        dblCommissionReceiver    = 0;                	
	      dblReAmountReceiver      = 0;                
	      dblRePremiumReceiver     = 0  ;             
	      reinsShareRate           = 0;                
	      reinsCommRate            = 0;                
	      taxRate                  = 0;                
	      othRate                  = 0;                
	      // The currency totals are read only when such reinsurers exist, so an empty receiver
	      // list skips that query.
	      if(reinsReceiverList.size() > 0 ) {
	        strCondition = " ProposalNo = '" + escapeQuote(proposalNo) + "' AND dangerNo = " + dangerNo;
	        dangerTotList = (ArrayList)dbPrpTdangerTot.findByConditions(strCondition);
	      }
        for(int i = 0; i < reinsReceiverList.size(); i++) {
         	feoReinsReceiveDto = (FeoReinsReceiveDto) reinsReceiverList.get(i);
          reinsShareRate = feoReinsReceiveDto.getShareRate();  
	        reinsCommRate  = feoReinsReceiveDto.getCommRate();   	
	        taxRate        = feoReinsReceiveDto.getTaxRate();    	
	        othRate        = feoReinsReceiveDto.getOthRate();  
	        // One row is written per reinsurer per currency total, e.g. 2 reinsurers and 3 totals
	        // give 6 rows.
	        for(int j = 0; j < dangerTotList.size(); j++) {  
            prpTdangerTotDto = (PrpTdangerTotDto) dangerTotList.get(j);
            sCurrency        = prpTdangerTotDto.getSCurrency();                	
	          sAmount          = prpTdangerTotDto.getAmount();                	
	          // The total premium is reduced by the intermediary rate, e.g. 50,000 at 15 becomes
	          // 42,500.00; a reinsurer rate of 10 then gives 4,250.00.
	          sPremium         = Double.parseDouble(idecimalFormat.format(prpTdangerTotDto.getPremium() * (100-disFeeRate)/100));               	
	      	  dblReAmountReceiver  = Double.parseDouble(idecimalFormat.format(sAmount  * reinsShareRate / 100));                 /* 保额*再保分出比例=再保分出保额             */
	          dblRePremiumReceiver = Double.parseDouble(idecimalFormat.format(sPremium * reinsShareRate / 100));                 /* 保费*再保分出比例=再保分出保费             */
	          dblCommissionReceiver= Double.parseDouble(idecimalFormat.format(dblRePremiumReceiver * reinsCommRate / 100)); /* 再保分出保费*再保分出佣金比例=再保分出佣金 */
	          //生成分保投保数据分出分入资料表
            prpTreinsShareDto = new PrpTreinsShareDto();
            prpTreinsShareDto.setProposalNo(proposalNo);                             /* 保单号码  					                          */
            prpTreinsShareDto.setDangerNo(prpTdangerUnitDto.getDangerNo());          /* 危险单位号码                                         */
            prpTreinsShareDto.setSerialNo(serialNoShare++);                          /* 序号	                                                */
            prpTreinsShareDto.setReinsMode("3"+treatyType);                          /* 再保方式			           	                      */
            prpTreinsShareDto.setTreatyNo(treatyNo);                                 /* 合约号码		                                        */
            prpTreinsShareDto.setRefNo("");                                          /* 合约编号	                                            */
            prpTreinsShareDto.setSectionNo("");                                      /* 保险责任编号			                              */
            prpTreinsShareDto.setReinsNo(feoReinsReceiveDto.getSerialNo());          /* 再保人号                                             */
            prpTreinsShareDto.setReinsType(feoReinsReceiveDto.getReinsType());       /* 再保险人类型                                         */
            prpTreinsShareDto.setReinsCode(feoReinsReceiveDto.getReinsCode());       /* 再保险人代码（中支机构代码）                         */
            prpTreinsShareDto.setReinsName(feoReinsReceiveDto.getReinsName());       /* 再保险人（中支机构）                                 */
            prpTreinsShareDto.setFReinsCode(feoReinsReceiveDto.getFinalReinsCode()); /* 最终再保险人                                         */
            prpTreinsShareDto.setFReinsName(feoReinsReceiveDto.getFinalReinsName()); /* 最终再保险人名称                                     */
            prpTreinsShareDto.setShareRate(reinsShareRate);                          /* 分保比例                                             */
            // These rows keep the currency total's own currency and amounts.
            prpTreinsShareDto.setCurrency(sCurrency);                                /* 保单币别                                             */
            prpTreinsShareDto.setAmount(dblReAmountReceiver);                        /* 分保保额                                             */
            prpTreinsShareDto.setPremium(dblRePremiumReceiver);                      /* 分保保费                                             */
            prpTreinsShareDto.setCommRate(reinsCommRate);                            /* 手续费比例                                           */
            prpTreinsShareDto.setCommission(dblCommissionReceiver);                  /* 分保成本                                             */
            prpTreinsShareDto.setTaxRate(feoReinsReceiveDto.getTaxRate());           /* 税费率                                               */
            prpTreinsShareDto.setOthRate(feoReinsReceiveDto.getOthRate());           /* 其他费用率                                           */
            prpTreinsShareDto.setFacFlag(feoReinsReceiveDto.getFacFlag());           /* 临时分保标记                                         */
            prpTreinsShareDto.setCurrencyFlag(feoReinsReceiveDto.getCurrencyFlag()); /* 是否币别调整                                         */
            prpTreinsShareDto.setRemarks("");                                        /* 批注                                                 */
            prpTreinsShareDto.setFlag("00");
            // 转换币别，当币别和标的币别相同时，不用换算，反之，则需要进行汇率换算
            if(sCurrency.equals(currency)){
            	dblFacCommission = dblFacCommission + dblCommissionReceiver;             /* 手续费与标的币别相同              　                    */
            } else {
               // Commission in another currency is converted at the start date's rate before it is
               // added, e.g. 850 at 0.5 adds 425.00. The row itself keeps the unconverted
               // commission set above.
               exchRate = blPubRateAction.getExchangeRate(dbManager, sCurrency, currency, prpTmainDto.getStartDate());
               dblCommissionReceiver = Double.parseDouble(idecimalFormat.format(dblCommissionReceiver * exchRate));        /* 手续费币种转换到标的币别                　 */                         
               dblFacCommission += dblCommissionReceiver;                                                                /*  标的币别的手续费                */
             }
            SpecialShareList.add(prpTreinsShareDto);
         	}
      	}
        //做插入处理
        prpTreinstrialDto.setCommission(dblFacCommission);                                            /* 分保成本【临分的分出保费*佣金比例=佣金】     */
        // The cost row, carrying the summed commission, is inserted before the share rows.
        dbPrpTreinstrial.insert(prpTreinstrialDto);                                              /* 插入承保成本信息                                   */
        dbPrpTreinsShare.insertAll(SpecialShareList);                                            /* 插入分保投保数据分保数据                         */
      }
    }
	} 



  /**
   * 特约临分
   */
  public void SpecialShare(PrpTmainDto prpTmainDto
                           ,PrpTdangerUnitDto  prpTdangerUnitDto
                           ,String             treatyNo
                           ,String             treatyType
                           ,DBManager          dbManager) throws Exception
  {
    //变量定义
   String fhReinsCode = "";   //分入公司的公司代码
   // Special facultative cession, built like Facultative but driven by the enquiry's
   // SpecialFacFlag and SpecialFacShare and by reinsurer rows with FacFlag "1".
   String fhReinsName = "";   //分入公司的机构名称
   double dblSpecialReAmount = 0,dblSpecialRePremium = 0;   //分保金额、分保保费（包含转分入）
   double dblSpecialShareRate = 0,dblSpecialCommission = 0;    //分保比例、手续费（包含转分入）
   String proposalNo = "";    //保单号
   String specialFlag = "";         //临分标记
   double specialShare = 0;       //临时分保比例
   String currency = ""; //标的币别
 	 double dblBaseAmount = 0,dblBasePremium = 0; // 基数到分保为保额、保费
	 double dblCommissionReceiver = 0;            // 分入公司的佣金
	 double dblReAmountReceiver = 0;             // 分入公司的保额
	 double dblRePremiumReceiver = 0  ;            // 分入公司的保费
	 double reinsShareRate = 0;                   // 分入公司的分保比例
	 double reinsCommRate = 0;                    // 分入公司的手续费比例
	 double taxRate = 0;                          // 分入公司的税率
	 double othRate = 0;                          // 分入公司的其他税率
	 double disFeeRate = 0;                       // 中介费比例
	 String sCurrency = "";                       // 转分入币别
	 double sAmount = 0;                          // 转分入保额
   double sPremium = 0;                         // 转分入保费
	 int dangerNo = 0;                            // 危险单位号
   double exchRate = 0;
	 ArrayList result = new ArrayList();                //存放结果集
	 String enquiryNo = "";   //询价单号
   String strCondition = "";   //查询条件

   DBPrpTreinsShare    dbPrpTreinsShare    = new DBPrpTreinsShare(dbManager);       //承保数据分保数据库访问对象
   DBPrpTreinstrial    dbPrpTreinstrial    = new DBPrpTreinstrial(dbManager);       // 分保成本数据库访问对象
   PrpTreinstrialDto   prpTreinstrialDto   = new PrpTreinstrialDto();                 //投保数据分保数据传输对象
   PrpTreinsShareDto   prpTreinsShareDto   = new PrpTreinsShareDto();                 //分保责任明细投保数据传输对象
   DBPrpTdangerTot     dbPrpTdangerTot     = new DBPrpTdangerTot(dbManager);        // 对应多币别危险单位总分保数据库访问对象
   PrpTdangerTotDto    prpTdangerTotDto    = new PrpTdangerTotDto();                //对应多币别危险单位总分保数据传输对象
   DBFeoReinsReceive  dbFeoReinsReceive   = new DBFeoReinsReceive(dbManager);       // 分保分入公司信息数据库访问对象
   BLPubRateAction     blPubRateAction     = new BLPubRateAction();
   BLPrpTdangerCoinsAction blPrpTdangerCoinsAction = new BLPrpTdangerCoinsAction();
   Collection prpTdangerCoinsDtoList = null;                                          //共保明细数据传输列表
   Iterator         iterator = null;                                                  //共保明细数据传输列表迭代器
   PrpTdangerCoinsDto     prpTdangerCoinsDto    = null;                               //共保明细数据传输对象 
   proposalNo     = prpTmainDto.getProposalNo();
   currency = prpTdangerUnitDto.getCurrency();
   if(prpTdangerCoinsDtoList != null && prpTdangerCoinsDtoList.size() > 0)
   {
     iterator = prpTdangerCoinsDtoList.iterator();
     while(iterator.hasNext())
     {
       prpTdangerCoinsDto = (PrpTdangerCoinsDto) iterator.next();
       if(prpTdangerCoinsDto.getCoinsType().equals("1") ||prpTdangerCoinsDto.getCoinsType().equals("2"))
       {
         dblBaseAmount += prpTdangerCoinsDto.getCoinsAmount();
         dblBasePremium =dblBasePremium + prpTdangerCoinsDto.getCoinsPremium() - prpTdangerCoinsDto.getMiddleCostFee() ;
       }
     }
   } else {
     // Base amount is the unit's amount, and base premium is its premium less DisFee.
     dblBaseAmount = prpTdangerUnitDto.getAmount();
     dblBasePremium=prpTdangerUnitDto.getPremium() - prpTdangerUnitDto.getDisFee();
   }

  	// The danger number selects the enquiry and currency totals; DisRate1 reduces the
  	// currency-total premiums.
  	dangerNo = prpTdangerUnitDto.getDangerNo();          // 得到该投保数据的危险单位号码
  	disFeeRate = prpTmainDto.getDisRate1();              // 得到中介费的比例
    DBFeoEnquiry    dbFeoEnquiry    = new DBFeoEnquiry(dbManager);            //询价单据主表数据库访问对象
    FeoEnquiryDto   feoEnquiryDto   = new FeoEnquiryDto();                    //询价单据主表数据传输对象
    //查询该危险单位的询价单
    strCondition = " ProposalNo = '" + escapeQuote(proposalNo) + "' And "
                 +"VerifyFlag<>'5' and enquirytype in('T','P') and dangerNo='"+dangerNo+"'";
    if(logger.isDebugEnabled()){
       logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约临分 Step0 ");
    }
    // Same enquiry filter as Facultative; only the first returned enquiry is used.
    result = (ArrayList)dbFeoEnquiry.findByConditions(strCondition);
    if(result.size() > 0) {
      feoEnquiryDto = (FeoEnquiryDto)result.get(0);
      enquiryNo =  feoEnquiryDto.getEnquiryNo(); //得到询价单号码
      specialFlag = feoEnquiryDto.getSpecialFacFlag();
      // Only a SpecialFacFlag of "1" writes rows or changes the remainders.
      if(specialFlag.equals("1")) {  // 有临分标记时才进行操作
        // 得到分保比例,进行分保处理
        specialShare = feoEnquiryDto.getSpecialFacShare();
        if(logger.isDebugEnabled()){
             logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约临分 Step1 ");
        }
        dblSpecialShareRate = specialShare;
        if(logger.isDebugEnabled()){
        	logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约临分 Step2 dblSpecialShareRate="+dblSpecialShareRate+"m_dblRetenShare="+m_dblRetenShare);
        }
        // Example: base 5,000,000 at SpecialFacShare 10 gives 500,000.00, and base premium 60,000
        // gives 6,000.00.
        dblSpecialReAmount = Double.parseDouble(idecimalFormat.format(dblBaseAmount  * specialShare /100 ));
        dblSpecialRePremium= Double.parseDouble(idecimalFormat.format(dblBasePremium * specialShare /100 ));
        //生成分保成本数据
        prpTreinstrialDto.setProposalNo(proposalNo);                                    /* 保单号码  					                          */
        prpTreinstrialDto.setDangerNo(prpTdangerUnitDto.getDangerNo());               /* 危险单位号码					                        */
        prpTreinstrialDto.setSerialNo(serialNotrial++);                               /* 序号	                                                */
        prpTreinstrialDto.setDangerDesc(prpTdangerUnitDto.getDangerDesc());           /* 危险单位描述	                                        */
        prpTreinstrialDto.setReinsMode("3"+treatyType);                               /* 再保方式			           	                      */
        prpTreinstrialDto.setTreatyNo(treatyNo);                                      /* 合约号码                                             */
        // The cost row has no section, and its commission is set after the reinsurer loops.
        prpTreinstrialDto.setShareRate(dblSpecialShareRate);                          /* 分保比例   			                              */
        prpTreinstrialDto.setCurrency(currency);                                      /* 保单币别	                                            */
        prpTreinstrialDto.setAmount(dblSpecialReAmount);                              /* 分保保额		                                        */
        prpTreinstrialDto.setPremium(dblSpecialRePremium);									          /* 分保保费                                             */
        prpTreinstrialDto.setFlag("00");
        // The remainders are reduced before the rows are inserted, e.g. share 100 to 90.
        m_dblRetenShare  -= dblSpecialShareRate;
        m_dblRetenAmount -= dblSpecialReAmount;
        m_dblRetenPremium-= dblSpecialRePremium;

        // 从临分分入公司表中读取信息
        strCondition = " EnquiryNo = '" + escapeQuote(enquiryNo) + "' And FacFlag = '1' And CurrencyFlag ='0' ";
        ArrayList reinsReceiverList = new ArrayList();
        ArrayList SpecialShareList = new ArrayList();
      	// Reinsurers with FacFlag "1" and CurrencyFlag "0" share in the unit currency.
      	reinsReceiverList = (ArrayList) dbFeoReinsReceive.findByConditions(strCondition);
      	FeoReinsReceiveDto feoReinsReceiveDto = new FeoReinsReceiveDto();               //  分保分入公司信息数据传输对象
        //初始化
        dblCommissionReceiver    = 0;
	      dblReAmountReceiver      = 0;
	      dblRePremiumReceiver     = 0  ;
	      reinsShareRate           = 0;
	      reinsCommRate            = 0;
	      taxRate                  = 0;
	      othRate                  = 0;
        for(int i = 0; i < reinsReceiverList.size(); i++) {
          feoReinsReceiveDto = (FeoReinsReceiveDto) reinsReceiverList.get(i);
          //准备数据
          reinsShareRate = feoReinsReceiveDto.getShareRate();
	        reinsCommRate  = feoReinsReceiveDto.getCommRate();
	        taxRate        = feoReinsReceiveDto.getTaxRate();
	        othRate        = feoReinsReceiveDto.getOthRate();
	      	// Each reinsurer's rate applies to the full base: rate 5 on 5,000,000 gives
	      	// 250,000.00, and on premium 60,000 gives 3,000.00.
	      	dblReAmountReceiver  = Double.parseDouble(idecimalFormat.format(dblBaseAmount  * reinsShareRate / 100));                 /* 保额*再保分出比例=再保分出保额             */
	        dblRePremiumReceiver = Double.parseDouble(idecimalFormat.format(dblBasePremium * reinsShareRate / 100));                 /* 保费*再保分出比例=再保分出保费             */
	        dblCommissionReceiver= Double.parseDouble(idecimalFormat.format(dblRePremiumReceiver * reinsCommRate / 100)); /* 再保分出保费*再保分出佣金比例=再保分出佣金 */
	        //生成分保投保数据分出分入资料表
          prpTreinsShareDto = new PrpTreinsShareDto();
          prpTreinsShareDto.setProposalNo(proposalNo);                             /* 保单号码  					                          */
          prpTreinsShareDto.setDangerNo(prpTdangerUnitDto.getDangerNo());          /* 危险单位号码                                         */
          prpTreinsShareDto.setSerialNo(serialNoShare++);                          /* 序号	                                                */
          prpTreinsShareDto.setReinsMode("3"+treatyType);                          /* 再保方式			           	                      */
          prpTreinsShareDto.setTreatyNo(treatyNo);                                 /* 合约号码		                                        */
          prpTreinsShareDto.setRefNo("");                                          /* 合约编号	                                            */
          prpTreinsShareDto.setSectionNo("");                                      /* 保险责任编号			                              */
          prpTreinsShareDto.setReinsType(feoReinsReceiveDto.getReinsType());       /* 再保险人类型                                         */
          prpTreinsShareDto.setReinsNo(feoReinsReceiveDto.getSerialNo());          /* 再保人号                                             */
          prpTreinsShareDto.setReinsCode(feoReinsReceiveDto.getReinsCode());       /* 再保险人代码（中支机构代码）                         */
          prpTreinsShareDto.setReinsName(feoReinsReceiveDto.getReinsName());       /* 再保险人（中支机构）                                 */
          prpTreinsShareDto.setFReinsCode(feoReinsReceiveDto.getFinalReinsCode()); /* 最终再保险人                                         */
          prpTreinsShareDto.setFReinsName(feoReinsReceiveDto.getFinalReinsName()); /* 最终再保险人名称                                     */
          prpTreinsShareDto.setShareRate(reinsShareRate);                          /* 分保比例                                             */
          prpTreinsShareDto.setCurrency(currency);                                 /* 保单币别                                             */
          prpTreinsShareDto.setAmount(dblReAmountReceiver);                        /* 分保保额                                             */
          prpTreinsShareDto.setPremium(dblRePremiumReceiver);                      /* 分保保费                                             */
          prpTreinsShareDto.setCommRate(reinsCommRate);                            /* 手续费比例                                           */
          prpTreinsShareDto.setCommission(dblCommissionReceiver);                  /* 分保成本                                             */
          prpTreinsShareDto.setTaxRate(feoReinsReceiveDto.getTaxRate());           /* 税费率                                               */
          prpTreinsShareDto.setOthRate(feoReinsReceiveDto.getOthRate());           /* 其他费用率                                           */
          prpTreinsShareDto.setFacFlag(feoReinsReceiveDto.getFacFlag());           /* 临时分保标记                                         */
          prpTreinsShareDto.setCurrencyFlag(feoReinsReceiveDto.getCurrencyFlag()); /* 是否币别调整                                         */
          prpTreinsShareDto.setRemarks("");                                        /* 批注                                                 */
          prpTreinsShareDto.setFlag("00");
          // These rows share the unit currency, so their commission adds to the total unconverted.
          dblSpecialCommission += dblCommissionReceiver;                           //总手续费，此处不考虑币别调整
          if(logger.isDebugEnabled()){
        	  logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 折币 dblSpecialCommission = " + dblSpecialCommission);
          }
          SpecialShareList.add(prpTreinsShareDto);
      	}
        //处理转分入的情况
        strCondition = " EnquiryNo = '" + escapeQuote(enquiryNo) + "' And FacFlag = '1' And CurrencyFlag ='1' ";
        ArrayList dangerTotList = new ArrayList();
        reinsReceiverList = new ArrayList();
      	// Reinsurers with FacFlag "1" and CurrencyFlag "1" are handled against the per-currency
      	// totals.
      	reinsReceiverList = (ArrayList) dbFeoReinsReceive.findByConditions(strCondition);
      	//准备数据
        dblCommissionReceiver    = 0;
	      dblReAmountReceiver      = 0;
	      dblRePremiumReceiver     = 0  ;
	      reinsShareRate           = 0;
	      reinsCommRate            = 0;
	      taxRate                  = 0;
	      othRate                  = 0;
	      // The currency totals are read only when such reinsurers exist.
	      if(reinsReceiverList.size() > 0 ) {
	        strCondition = " ProposalNo = '" + escapeQuote(proposalNo) + "' AND dangerNo = " + dangerNo;
	        dangerTotList = (ArrayList)dbPrpTdangerTot.findByConditions(strCondition);
	      }
        for(int i = 0; i < reinsReceiverList.size(); i++) {
         	feoReinsReceiveDto = (FeoReinsReceiveDto) reinsReceiverList.get(i);
          reinsShareRate = feoReinsReceiveDto.getShareRate();
	        reinsCommRate  = feoReinsReceiveDto.getCommRate();
	        if(logger.isDebugEnabled()){
	        	logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约原币 reinsCommRate = " + reinsCommRate);
	        }
	        taxRate        = feoReinsReceiveDto.getTaxRate();
	        othRate        = feoReinsReceiveDto.getOthRate();
	        // One row per reinsurer per currency total, each in the total's currency.
	        for(int j = 0; j < dangerTotList.size(); j++) {
            prpTdangerTotDto = (PrpTdangerTotDto) dangerTotList.get(j);
            sCurrency        = prpTdangerTotDto.getSCurrency();
	          sAmount          = prpTdangerTotDto.getAmount();
	          // The total premium is reduced by DisRate1, e.g. 20,000 at 10 becomes 18,000.00.
	          sPremium         = Double.parseDouble(idecimalFormat.format(prpTdangerTotDto.getPremium() * (100-disFeeRate)/100));
	      	  dblReAmountReceiver  = Double.parseDouble(idecimalFormat.format(sAmount  * reinsShareRate / 100));                 /* 保额*再保分出比例=再保分出保额             */
	          dblRePremiumReceiver = Double.parseDouble(idecimalFormat.format(sPremium * reinsShareRate / 100));                 /* 保费*再保分出比例=再保分出保费             */
	          dblCommissionReceiver= Double.parseDouble(idecimalFormat.format(dblRePremiumReceiver * reinsCommRate / 100)); /* 再保分出保费*再保分出佣金比例=再保分出佣金 */
	          if(logger.isDebugEnabled()){
	        	  logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约原币 reinsShareRate = "+reinsShareRate);
	          }
	          if(logger.isDebugEnabled()){
	        	  logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约原币 sPremium = "+sPremium);
	          }
	          //生成分保投保数据分出分入资料表
            prpTreinsShareDto = new PrpTreinsShareDto();
            prpTreinsShareDto.setProposalNo(proposalNo);                             /* 保单号码  					                          */
            prpTreinsShareDto.setDangerNo(prpTdangerUnitDto.getDangerNo());          /* 危险单位号码                                         */
            prpTreinsShareDto.setSerialNo(serialNoShare++);                          /* 序号	                                                */
            prpTreinsShareDto.setReinsMode("3"+treatyType);                          /* 再保方式			           	                      */
            prpTreinsShareDto.setTreatyNo(treatyNo);                                 /* 合约号码		                                        */
            prpTreinsShareDto.setRefNo("");                                          /* 合约编号	                                            */
            prpTreinsShareDto.setSectionNo("");                                      /* 保险责任编号			                              */
            prpTreinsShareDto.setReinsNo(feoReinsReceiveDto.getSerialNo());          /* 再保人号                                             */
            prpTreinsShareDto.setReinsType(feoReinsReceiveDto.getReinsType());       /* 再保险人类型                                         */
            prpTreinsShareDto.setReinsCode(feoReinsReceiveDto.getReinsCode());       /* 再保险人代码（中支机构代码）                         */
            prpTreinsShareDto.setReinsName(feoReinsReceiveDto.getReinsName());       /* 再保险人（中支机构）                                 */
            prpTreinsShareDto.setFReinsCode(feoReinsReceiveDto.getFinalReinsCode()); /* 最终再保险人                                         */
            prpTreinsShareDto.setFReinsName(feoReinsReceiveDto.getFinalReinsName()); /* 最终再保险人名称                                     */
            prpTreinsShareDto.setShareRate(reinsShareRate);                          /* 分保比例                                             */
            prpTreinsShareDto.setCurrency(sCurrency);                                /* 保单币别                                             */
            prpTreinsShareDto.setAmount(dblReAmountReceiver);                        /* 分保保额                                             */
            prpTreinsShareDto.setPremium(dblRePremiumReceiver);                      /* 分保保费                                             */
            prpTreinsShareDto.setCommRate(reinsCommRate);                            /* 手续费比例                                           */
            prpTreinsShareDto.setCommission(dblCommissionReceiver);                  /* 分保成本                                             */
            prpTreinsShareDto.setTaxRate(feoReinsReceiveDto.getTaxRate());           /* 税费率                                               */
            prpTreinsShareDto.setOthRate(feoReinsReceiveDto.getOthRate());           /* 其他费用率                                           */
            prpTreinsShareDto.setFacFlag(feoReinsReceiveDto.getFacFlag());           /* 临时分保标记                                         */
            prpTreinsShareDto.setCurrencyFlag(feoReinsReceiveDto.getCurrencyFlag()); /* 是否币别调整                                         */
            prpTreinsShareDto.setRemarks("");                                        /* 批注                                                 */
            prpTreinsShareDto.setFlag("00");
            // 转换币别，当币别和标的币别相同时，不用换算，反之，则需要进行汇率换算
            if(sCurrency.equals(currency)){
            	dblSpecialCommission = dblSpecialCommission + dblCommissionReceiver;     /* 手续费与标的币别相同              　                    */
            	if(logger.isDebugEnabled()){
          	      logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约原币1 dblSpecialCommission = " + dblSpecialCommission);
            	}
            } else {
               // A commission in another currency is converted at the start date's rate before it
               // is added to the total; the row keeps the original value.
               exchRate = blPubRateAction.getExchangeRate(dbManager, sCurrency, currency, prpTmainDto.getStartDate());
               dblCommissionReceiver = Double.parseDouble(idecimalFormat.format(dblCommissionReceiver * exchRate));        /* 手续费币种转换到标的币别                　 */
               dblSpecialCommission += dblCommissionReceiver;                                                             /*  标的币别的手续费                */
               if(logger.isDebugEnabled()){
             	  logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约原币2 dblSpecialCommission = " + dblSpecialCommission);
               }
             }
            SpecialShareList.add(prpTreinsShareDto);
         	}
      	}
        if(logger.isDebugEnabled()){
        	logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约 dblSpecialCommission = " + dblSpecialCommission);
        }
        //做插入处理
        prpTreinstrialDto.setCommission(dblSpecialCommission);                                            /* 分保成本【临分的分出保费*佣金比例=佣金】     */
        // The cost row with the summed commission goes in first, then all share rows.
        dbPrpTreinstrial.insert(prpTreinstrialDto);                                              /* 插入承保成本信息                                   */
        dbPrpTreinsShare.insertAll(SpecialShareList);                                            /* 插入分保投保数据分保数据                         */
        if(logger.isDebugEnabled()){
        	logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约 dblSpecialShareRate = " + dblSpecialShareRate);
        }
        if(logger.isDebugEnabled()){
        	logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约 dblSpecialReAmount = " + dblSpecialReAmount);
        }
        if(logger.isDebugEnabled()){
        	logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约 dblSpecialRePremium = " + dblSpecialRePremium);
        }
        if(logger.isDebugEnabled()){
        	logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约 m_dblRetenShare = " + m_dblRetenShare);
        }
        if(logger.isDebugEnabled()){
        	logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约 m_dblRetenAmount = " + m_dblRetenAmount);
        }
        if(logger.isDebugEnabled()){
        	logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约 m_dblRetenPremium = " + m_dblRetenPremium);
        }
      }
    }
  }

public void simulateRepolicyByDangerNo(String certiNo,String certiType,DBManager dbManager) throws Exception
{
  // Entry point for a whole proposal. It reconciles danger-item differences, then, for certificate
  // type "T", runs the trial for every danger unit in the order getDangerDetailList returns them.
  PrpTdangerUnitDto prpTdangerUnitDto  = new PrpTdangerUnitDto();
  int count = 0;
  double disFee = 0;
  double dblBaseAmount = 0,dblBasePremium = 0,dblBaseShare = 100,dblRetValue = 0,dblDangerRetValue=0;
  PrpTmainDto prpTmainDto = new PrpTmainDto();   //保单主信息
  int dangerNo = 0;
  BLPrpallAction blPrpallAction = new BLPrpallAction();//承保动作组件
  ArrayList dangerArrayList = new ArrayList();//危险单位列表
  Collection dangerList = null;//危险单位列表
  BLPrpTdangerCoinsAction blPrpTdangerCoinsAction = new BLPrpTdangerCoinsAction();
  Collection prpTdangerCoinsDtoList = null;                                          //共保明细数据传输列表
  Iterator         iterator = null;                                                  //共保明细数据传输列表迭代器
  PrpTdangerCoinsDto     prpTdangerCoinsDto    = null; 

  //取得保单的主信息
  prpTmainDto = blPrpallAction.getPrpTmain(certiNo,certiType,dbManager);

  //录入日期早于2011-02-27的投保单不做调差处理
  DateTime date = new DateTime("2011-02-27", DateTime.YEAR_TO_DAY);
  // Proposals whose input date is before the cutoff built just above skip the difference check;
  // later ones run it.
  if(!(prpTmainDto.getInputDate().before(date))){
	  //判断是否需要调差
	  Collection messageList = getTDangerItemDifference(certiNo,prpTmainDto.getRiskCode(),dbManager);
	  String errorMessage = "";
	  PrpTdangerItemDto prpTdangerItemErrorDto = null;
	  // Each entry is an item kind whose danger items do not add up to the item kind's premium, or
	  // to 100 percent share.
	  if(messageList.size() > 0){
		   BLUtiPlatConfigRuleFacade blUtiPlatConfigRuleFacade = new BLUtiPlatConfigRuleFacade();
		   UtiPlatConfigRuleDto  utiPlatConfigRuleDto = blUtiPlatConfigRuleFacade.findByPrimaryKey("undwrt","DANGERITEMCHECK_SWITCH",1);
		   // The check is skipped when the config rule's text contains the risk code. The test is
		   // a substring match, so code "19" is also found in rule text holding "1903". A missing
		   // rule means the code is checked.
		   if(utiPlatConfigRuleDto==null || (utiPlatConfigRuleDto.getRule().indexOf(prpTmainDto.getRiskCode()) <=-1)){
			   //险种不在配置规则内，需要调差处理
		   	   for(Iterator iteratorMessage = messageList.iterator(); iteratorMessage.hasNext();)
		   	   {
		   		prpTdangerItemErrorDto = (PrpTdangerItemDto)iteratorMessage.next();

               // Small gaps are absorbed: a premium gap of 1.50 or a share gap of 0.8 is adjusted.
               // A premium gap of 2.50 or a share gap of 1.2 throws and stops the trial; entries
               // before it have already been adjusted.
               if(Math.abs(prpTdangerItemErrorDto.getPremium())>2){
            	   throw new Exception("险别 "+prpTdangerItemErrorDto.getKindName()+"的标的项目"+prpTdangerItemErrorDto.getItemDetailName()+"的危险单位和投保单原标的项目保费误差过大，无法调差！");
               }else if (Math.abs(prpTdangerItemErrorDto.getDangerKindShare())>1){
            	   throw new Exception("险别 "+prpTdangerItemErrorDto.getKindName()+" 标的项目 "+prpTdangerItemErrorDto.getItemDetailName()+" 危险单位险别总占比不等于100且误差比较大，无法调差！");
               }

               // The gap is written into the danger item and danger unit tables before any trial
               // runs, so the units read below reflect it only if getDangerDetailList reads them
               // afterwards.
               adjustTDangerItemDifference(prpTdangerItemErrorDto,dbManager);
		   	   }
		   }
	  }
  }
  //判断是否是投保单
  if(certiType.equals("T"))
  {
    // Only proposals of type "T" are simulated; other types end after the reconciliation.
    dangerList = blPrpallAction.getDangerDetailList(certiNo,certiType,dbManager);
    dangerArrayList = new ArrayList(dangerList);
    //遍历所有危险单位，每个都进行分保处理
    count = dangerArrayList.size();
    for(int index = 0; index< count ;index++){
        //初始化分保流水号
        serialNoShare = 0;
        serialNotrial = 0;
        // 初始化超赔自留
        m_dblOverRetenAmount = 0;
        m_dblOverRetenPremium= 0;
        m_dblOverRetenShare  = 0;
        prpTdangerUnitDto = (PrpTdangerUnitDto)dangerArrayList.get(index);
        dblDangerRetValue = prpTdangerUnitDto.getRetentionValue();  //自留额
        dangerNo = prpTdangerUnitDto.getDangerNo();
        // 当存在多个共保时，需要按照分出公司分保
        if(prpTdangerCoinsDtoList != null && prpTdangerCoinsDtoList.size() > 0)
        {
          dblBaseShare = 0;
          iterator = prpTdangerCoinsDtoList.iterator();
          while(iterator.hasNext())
          {
            prpTdangerCoinsDto = (PrpTdangerCoinsDto) iterator.next();
            if(prpTdangerCoinsDto.getCoinsType().equals("1") ||prpTdangerCoinsDto.getCoinsType().equals("2"))
            {
              dblBaseAmount += prpTdangerCoinsDto.getCoinsAmount();
              dblBasePremium =dblBasePremium + prpTdangerCoinsDto.getCoinsPremium() - prpTdangerCoinsDto.getMiddleCostFee() ;
              disFee += prpTdangerCoinsDto.getMiddleCostFee();
              dblBaseShare += prpTdangerCoinsDto.getCoinsRate();
            }
          }
        } else {
          // Base amount is the unit's amount, and base premium is its premium less DisFee.
          dblBaseShare = 100;
          dblBaseAmount = prpTdangerUnitDto.getAmount();
          dblBasePremium=prpTdangerUnitDto.getPremium();
          disFee = prpTdangerUnitDto.getDisFee();
          dblBasePremium = dblBasePremium - disFee;
  
        }

        //初始化分保试算信息
        m_dblRetenAmount = dblBaseAmount;         // 基于可操作自留额设定的保费、保额、比例
        m_dblRetenPremium = dblBasePremium;
        m_dblRetenShare= 100;
        m_dblTreatyRetenShare = 0;
        m_dblTreatyRetenAmount = 0;
        m_dblTreatyRetenPremium = 0;
        // Numbering restarts at 1. The calls that follow must keep their order: old rows are
        // deleted so the restarted numbers do not repeat existing rows, getPriority cedes, and
        // appendRetention runs last because it writes whatever the treaties left.
        serialNoShare = 1;                            // 分保明细表主键，递增
        serialNotrial = 1;
        //根据危险单位号删除分保试算数据
        deleteReinsTrialInfo(certiNo,dangerNo, dbManager);
        //按合约优先级进行分保试算
        getPriority(prpTmainDto,prpTdangerUnitDto,dbManager);
        //自动生成留存数据
        appendRetention(prpTmainDto, prpTdangerUnitDto, dbManager);    
    }
  }
}

public void simulateRepolicyByDangerNo(String certiNo,String certiType,PrpTdangerUnitDto prpTdangerUnitDto,DBManager dbManager) throws Exception
{
  // Runs the same steps as the proposal-wide version, but for the single danger unit passed in.
  // Here the reconciliation runs with no input-date cutoff.
  int count = 0;
  double disFee = 0;
  double dblBaseAmount = 0,dblBasePremium = 0,dblBaseShare = 100,dblRetValue = 0,dblDangerRetValue=0;
  PrpTmainDto prpTmainDto = new PrpTmainDto(); // 保单主信息
  int dangerNo = 0;
  BLPrpallAction blPrpallAction = new BLPrpallAction();//承保动作组件
  ArrayList dangerArrayList = new ArrayList();//危险单位列表
  Collection dangerList = null;//危险单位列表
  BLPrpTdangerCoinsAction blPrpTdangerCoinsAction = new BLPrpTdangerCoinsAction();
  Collection prpTdangerCoinsDtoList = null;  //共保明细数据传输列表
  Iterator iterator = null;  //共保明细数据传输列表迭代器
  PrpTdangerCoinsDto prpTdangerCoinsDto = null; 

  //取得保单的主信息
  prpTmainDto = blPrpallAction.getPrpTmain(certiNo,certiType,dbManager);
  
  //判断是否需要调差
  Collection messageList = getTDangerItemDifference(certiNo,prpTmainDto.getRiskCode(),dbManager);
  String errorMessage = "";
  PrpTdangerItemDto prpTdangerItemErrorDto = null;
  // Same tolerance rules as the proposal-wide version: gaps above 2 in premium or 1 in share
  // throw, and smaller ones are adjusted.
  if(messageList.size() > 0){
	   BLUtiPlatConfigRuleFacade blUtiPlatConfigRuleFacade = new BLUtiPlatConfigRuleFacade();
	   UtiPlatConfigRuleDto  utiPlatConfigRuleDto = blUtiPlatConfigRuleFacade.findByPrimaryKey("undwrt","DANGERITEMCHECK_SWITCH",1);
	   // A missing rule, or one whose text lacks the risk code, means the gaps are checked and
	   // adjusted.
	   if(utiPlatConfigRuleDto==null || (utiPlatConfigRuleDto.getRule().indexOf(prpTmainDto.getRiskCode()) <=-1)){
		   	//险种不在配置规则内，需要调差处理
		   	for(Iterator iteratorMessage = messageList.iterator(); iteratorMessage.hasNext();)
		   	{
		   		prpTdangerItemErrorDto = (PrpTdangerItemDto)iteratorMessage.next();
		   		if(Math.abs(prpTdangerItemErrorDto.getPremium())>2){
		   			throw new Exception("险别 "+prpTdangerItemErrorDto.getKindName()+"的标的项目"+prpTdangerItemErrorDto.getItemDetailName()+"的危险单位和投保单原标的项目保费误差过大，无法调差！");		   			
		   		}else if (Math.abs(prpTdangerItemErrorDto.getDangerKindShare())>1){
		   			throw new Exception("险别 "+prpTdangerItemErrorDto.getKindName()+" 标的项目 "+prpTdangerItemErrorDto.getItemDetailName()+" 危险单位险别总占比不等于100且误差比较大，无法调差！");
		   		}
		   		adjustTDangerItemDifference(prpTdangerItemErrorDto,dbManager);
		   	}
	   }
  }
  
  //判断是否是投保单
  if(certiType.equals("T"))
  {
	dangerList = blPrpallAction.getDangerDetailList(certiNo,certiType,dbManager);
    dangerArrayList = new ArrayList(dangerList);
    count = dangerArrayList.size();
    //初始化分保流水号
    serialNoShare = 0;
    serialNotrial = 0;
    // 初始化超赔自留
    m_dblOverRetenAmount = 0;
    m_dblOverRetenPremium= 0;
    m_dblOverRetenShare = 0;
      
    dblDangerRetValue = prpTdangerUnitDto.getRetentionValue();  //自留额
    dangerNo = prpTdangerUnitDto.getDangerNo();
    // 当存在多个共保时，需要按照分出公司分保
    if(prpTdangerCoinsDtoList != null && prpTdangerCoinsDtoList.size() > 0)
    {
      dblBaseShare = 0;
      iterator = prpTdangerCoinsDtoList.iterator();
      while(iterator.hasNext())
      {
        prpTdangerCoinsDto = (PrpTdangerCoinsDto) iterator.next();
        if(prpTdangerCoinsDto.getCoinsType().equals("1") ||prpTdangerCoinsDto.getCoinsType().equals("2"))
        {
          dblBaseAmount += prpTdangerCoinsDto.getCoinsAmount();
          dblBasePremium =dblBasePremium + prpTdangerCoinsDto.getCoinsPremium() - prpTdangerCoinsDto.getMiddleCostFee() ;
          disFee += prpTdangerCoinsDto.getMiddleCostFee();
          dblBaseShare += prpTdangerCoinsDto.getCoinsRate();
        }
      }
    } else {
      // Base amount is the unit's amount, and base premium is its premium less DisFee.
      dblBaseShare = 100;
      dblBaseAmount = prpTdangerUnitDto.getAmount();
      dblBasePremium=prpTdangerUnitDto.getPremium();
      disFee = prpTdangerUnitDto.getDisFee();
      dblBasePremium = dblBasePremium - disFee;

    }

    //初始化分保试算信息
    m_dblRetenAmount = dblBaseAmount;           // 基于可操作自留额设定的保费、保额、比例
    m_dblRetenPremium = dblBasePremium;
    m_dblRetenShare= 100;
    m_dblTreatyRetenShare = 0;
    m_dblTreatyRetenAmount = 0;
    m_dblTreatyRetenPremium = 0;
    // Numbering restarts at 1. The delete, getPriority and appendRetention calls that follow must
    // keep this order, as in the proposal-wide version.
    serialNoShare = 1;                          // 分保明细表主键，递增
    serialNotrial = 1;
    //根据危险单位号删除分保试算数据
    deleteReinsTrialInfo(certiNo,dangerNo, dbManager);
    //按合约优先级进行分保试算
    getPriority(prpTmainDto,prpTdangerUnitDto,dbManager);
    //自动生成留存数据
    appendRetention(prpTmainDto, prpTdangerUnitDto, dbManager);    
  }
}


/**
 * 溢额成数分保
 */
public void CommixShare(PrpTmainDto             prpTmainDto
                        ,PrpTdangerUnitDto  prpTdangerUnitDto
                        ,String             treatyNo
                        ,String             treatyType
                        ,DBManager          dbManager) throws Exception
{
    // Surplus-plus-quota cession. In one row, it cedes the surplus as OverShare does together with
    // the section's quota rate of the retention. The retention left after the quota is recorded in
    // m_dblTreatyReten* and taken off the remainder.
    DBFhTreaty          dbFhTreaty          = new DBFhTreaty(dbManager);        //合约信息的数据库访问对象
    DBFhRisk            dbFhRisk            = new DBFhRisk(dbManager);          //险种信息的数据库访问对象
    DBFhSection         dbFhSection         = new DBFhSection(dbManager);       //保险责任分保明细信息的数据库访问对象
    DBPrpTreinsShare    dbPrpTreinsShare    = new DBPrpTreinsShare(dbManager);  //承保数据分保数据库访问对象
    DBPrpTreinstrial    dbPrpTreinstrial    = new DBPrpTreinstrial(dbManager);  //分保成本数据库访问对象

    FhRiskDto           fhRiskDto           = null;                             //险种信息数据传输对象
    FhSectionDto        fhSectionDto        = null;                             //分保责任明细数据传输对象
    PrpTreinstrialDto   prpTreinstrialDto   = new PrpTreinstrialDto();          //投保数据分保数据传输对象
    PrpTreinsShareDto   prpTreinsShareDto   = new PrpTreinsShareDto();          //分保责任明细投保数据传输对象
    BLPubRateAction     blPubRateAction     = new BLPubRateAction();
    FhTreatyDto         fhTreatyDto         = null;                             //合约信息
    String strCondition = "";                                                   //查询条件
    double dblOverReAmount=0,dblOverRePremium=0;  // 溢额分出保额、保费、额度
    double dblOverShareRate=0,dblOverCommRate=0,dblOverCommission=0; // 溢额分出比例、手续费比例、佣金
    double retentionValue=0;           //定额自留额
    String retCurrency="";
    String riskCode = "";              //风险代码
    String currency = "" ;             //合约币别
    double dblBaseAmount = 0,dblBasePremium = 0; //合约基数保费、保额
    double limitValue = 0,lines = 0,                 //定额自留分入限额
    treatyRetentionValue=0;           //本合约的自留额
    double coinsLimitRate=0 ;                       // 共保分入分比例
    double partLimitRate=0 ;                        // 共保分入分比例
    double inLimitRate=0;                      // 分入限额
    int itemCount=0;                                 // 存放不计入保费和保额的数据条数
    String itemKind       = "";                      // 存放险别
    String exItemFlag     = "";                      // 存放是否有不计入保费和保额的标记
    String sectionNo      = "";                      // 保险责任编号
    double dblOverRetenAmount = 0;    // 基于溢额自留额设定的保费、保额、比例
    double dblOverRetenPremium= 0;    // 基于溢额自留额设定的保费、保额、比例
    double dblOverRetenShareRate= 0;  // 基于溢额自留额设定的保费、保额、比例
    ArrayList result = new ArrayList();                //存放结果集
    String proposalNo =""; //保单号
    String strUwYear = "";                                     //核保年度
    String treatyCurrency = "";                                //合约币别
    double exchRate = 0;                                       // 汇率
    double dblQuotaReAmount=0,dblQuotaRePremium=0;                                     // 成数分出保额、保费
    double dblQuotaShareRate=0;                // 成数分出比例
    //取共保信息
    BLPrpTdangerCoinsAction blPrpTdangerCoinsAction = new BLPrpTdangerCoinsAction();
    Collection prpTdangerCoinsDtoList = null;                                          //共保明细数据传输列表
    Iterator         iterator = null;                                                  //共保明细数据传输列表迭代器
    PrpTdangerCoinsDto     prpTdangerCoinsDto    = null;                               //共保明细数据传输对象
    strUwYear = prpTmainDto.getStartDate().toString().substring(0,4); //核保年度为起保的年度
    currency = prpTdangerUnitDto.getCurrency();
    //计算合并标的金额、保费
    if(prpTdangerCoinsDtoList != null && prpTdangerCoinsDtoList.size() > 0)
    {
      iterator = prpTdangerCoinsDtoList.iterator();
      while(iterator.hasNext())
      {
        prpTdangerCoinsDto = (PrpTdangerCoinsDto) iterator.next();
        if(prpTdangerCoinsDto.getCoinsType().equals("1") ||prpTdangerCoinsDto.getCoinsType().equals("2"))
        {
          dblBaseAmount += prpTdangerCoinsDto.getCoinsAmount();
          dblBasePremium =dblBasePremium + prpTdangerCoinsDto.getCoinsPremium() - prpTdangerCoinsDto.getMiddleCostFee() ;
        }
      }
    } else {
      // Base amount is the unit's amount, and base premium is its premium less DisFee.
      dblBaseAmount = prpTdangerUnitDto.getAmount();
      dblBasePremium=prpTdangerUnitDto.getPremium() - prpTdangerUnitDto.getDisFee();
    }
    retCurrency   = prpTdangerUnitDto.getRetCurrency();
    retentionValue = prpTdangerUnitDto.getRetentionValue();
    proposalNo = prpTmainDto.getProposalNo();
    // The retention is converted from RetCurrency to the unit currency at the start date's rate.
    // Unlike OverShare, a zero value is not given a default currency.
    if(!retCurrency.equals(currency)) { // 币别不同，做转换
         exchRate = blPubRateAction.getExchangeRate(dbManager, retCurrency, currency, prpTmainDto.getStartDate());
        retentionValue = Double.parseDouble(idecimalFormat.format(retentionValue * exchRate));
    }
    // A zero or negative retention writes nothing and leaves all fields unchanged.
    if( retentionValue <= 0) {   // 定额自留为0，则不走溢额处理
      return;
    }
    //判断当前剩余款留额是否大于自留额，如果小于等于自留额，则全部作为超赔自留，不进行溢额分出
    if( m_dblRetenAmount <= retentionValue) {
      // As in OverShare, a remainder within the retention is parked whole in m_dblOverReten*,
      // m_dblReten* is zeroed, and nothing is written. This happens before the treaty is read.
      m_dblOverRetenAmount =m_dblRetenAmount;
      m_dblOverRetenPremium=m_dblRetenPremium;
      m_dblOverRetenShare  =m_dblRetenShare;
      m_dblRetenAmount = 0;
      m_dblRetenPremium= 0;
      m_dblRetenShare  = 0;
      return;
    }
    // The treaty row gives the commission rate, the three scaling rates and RefNo.
    fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);                              // 找到合约基本信息
    // 取得风险代码                                                      
    if( prpTdangerUnitDto.getZHflag().equals("1")) {
      riskCode = prpTdangerUnitDto.getDumriskcode();                                  //中华再保，取得中华再分保险别
    } else {
      riskCode = prpTdangerUnitDto.getRiskCode();                                   // 普通合约的风险代码
    }
    itemKind = prpTdangerUnitDto.getItemKind();    //险别
    dblOverCommRate = fhTreatyDto.getCommRate();   //手续费

    DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);
    // 根据合约、险种、业务类型，找到相应险别的保险责任
    String businessType = prpTdangerUnitDto.getBusinessType();
    ArrayList sectionList = new ArrayList();                                         // 定义一个列表，存放结果集
    // Same risk row rule as the other treaty handlers; the first returned row gives the section.
    strCondition = "treatyNo ='" + escapeQuote(treatyNo) + "' and RiskCode = '" + escapeQuote(riskCode) + "'"
                 + " and (businesstype = '" + escapeQuote(businessType) + "' or businesstype = '99' )";
    sectionList = (ArrayList)dbFhRisk.findByConditions(strCondition);
    // 判断是否找到了符合的风险信息
    if(sectionList.size() > 0)                                                     /* 判断是否找到了保险责任                                */
    {
      // With no matching risk row the method writes nothing.
      fhRiskDto = (FhRiskDto) sectionList.get(0);                                    /* 从结果列表中取得相应的风险信息业务对象   */
      sectionNo = fhRiskDto.getSectionNo();                                          /* 从当前有效风险信息取得相应的保险责任编号  */
      // 进行条件过滤，符合条件还行以下的操作
      // 条件1、没有不计保费和保额的标记
      exItemFlag = prpTdangerUnitDto.getFlag();
      // Only the first character of the flag counts; "0" stops the cession.
      if(exItemFlag.length() > 0) {                                                  // 判断是否为空，不为空则只需要前面一位
          exItemFlag = exItemFlag.substring(0,1);                                    // 截取第一为判断是否为不计保费，不计保额
      }
      if( exItemFlag.equals("0")) {
          return;                                                                    // 存在不计保费和保额
      }
      // 条件2、保额在合约范围内
       fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo, sectionNo);
      
      //取合约数据
      treatyCurrency = fhSectionDto.getCurrency();
      limitValue = fhSectionDto.getLimitValue();
      lines=fhSectionDto.getLines();
      
      // The section's ReinsureRate is used here as the quota rate applied to the retention.
      dblQuotaShareRate = fhSectionDto.getReinsureRate();                                /* 从保险责任明细业务对象得到分保责任的分保比例          */
      
      // Only the upper limit is converted to the unit currency; there is no lower limit in this
      // cession.
      if(!treatyCurrency.equals(currency)) { // 币别不同，做转换
              exchRate = blPubRateAction.getExchangeRate(dbManager, treatyCurrency, currency, prpTmainDto.getStartDate());
        limitValue = Double.parseDouble(idecimalFormat.format(limitValue * exchRate));                                                  
      }

      //判断是否可以留存自留额
      if( m_dblRetenAmount <= retentionValue) {
            return;
      }

      //取共保类别
      String coinsFlag ="";
      String shareHolderFlag="";
      String businessFlag ="";
      coinsFlag=prpTmainDto.getCoinsFlag();
      shareHolderFlag=prpTmainDto.getShareHolderFlag();
      businessFlag=prpTmainDto.getBusinessFlag();
      //合约中的共保范围-- 投保（共保） 控制比例（被保险人投保共保）
      partLimitRate=fhTreatyDto.getPartLimitRate();
      //合约中的共保范围-- 共保分入分出 分入限额（共保分入分比例）
      coinsLimitRate=fhTreatyDto.getCoinsLimitRate();
      //合约中的分入范围-- 控制比例（分入限额）
      inLimitRate=fhTreatyDto.getInLimitRate();
      PrpTreinsCededDto prpTreinsCededDto = new PrpTreinsCededDto();
      DBPrpTreinsCeded dbprpTreinsCeded = new DBPrpTreinsCeded(dbManager);
      prpTreinsCededDto = dbprpTreinsCeded.findByPrimaryKey(prpTmainDto.getProposalNo());
      //取得分入比例
      if(prpTreinsCededDto != null)
      {
        double outShareRate = prpTreinsCededDto.getOfferedLine();
        if(outShareRate >inLimitRate){
        //取分入比例
        inLimitRate=outShareRate;
        }
      }
      // Example: a retention of 1,000,000 and 4 lines give a surplus capacity of 4,000,000.00.
      dblOverReAmount  = Double.parseDouble(idecimalFormat.format(retentionValue * lines));
      //判断对价安排项
      if(shareHolderFlag.equals("1"))
      {
        // With ShareHolderFlag "1", capacity and limit are scaled by PartLimitRate. A participant
        // (CoinsFlag "2") is then scaled again by CoinsLimitRate, e.g. 4,000,000 at 50 and then 40
        // gives 800,000.
        dblOverReAmount  = Double.parseDouble(idecimalFormat.format(dblOverReAmount * partLimitRate / 100));
        limitValue = Double.parseDouble(idecimalFormat.format(limitValue * partLimitRate / 100)) ;
        if(coinsFlag.equals("2"))
        {
          //如果是参加方
          dblOverReAmount  = Double.parseDouble(idecimalFormat.format(dblOverReAmount * coinsLimitRate / 100));
          limitValue       = Double.parseDouble(idecimalFormat.format(limitValue * coinsLimitRate / 100));
        }
      }
      else
      {
        // Without ShareHolderFlag "1", coinsurance flags "1" and "2" scale by CoinsLimitRate, e.g.
        // 4,000,000 at 40 becomes 1,600,000.
        if(coinsFlag.equals("2")||coinsFlag.equals("1")){
          //共保业务
          dblOverReAmount  = Double.parseDouble(idecimalFormat.format(dblOverReAmount * coinsLimitRate / 100));
          limitValue = Double.parseDouble(idecimalFormat.format(limitValue * coinsLimitRate / 100)) ;
        }

      }
      // With BusinessFlag "1", both are scaled by InLimitRate, which may have been raised to the
      // ceded record's OfferedLine.
      if(prpTmainDto.getBusinessFlag().equals("1")){
        dblOverReAmount  = Double.parseDouble(idecimalFormat.format(dblOverReAmount *inLimitRate / 100));
        limitValue = Double.parseDouble(idecimalFormat.format(limitValue * inLimitRate / 100)) ;
      }
      // 如果超过上限，直接取上限
      if( dblOverReAmount > limitValue)
      {
        dblOverReAmount = limitValue;
      }
      // 分出额不超过扣除自留额后的剩余保额
      if( dblOverReAmount > m_dblRetenAmount - retentionValue)
      {
        // The surplus is capped at the remainder above the retention, e.g. 3,500,000 − 1,000,000 =
        // 2,500,000.
        dblOverReAmount = m_dblRetenAmount - retentionValue;
      }
      //溢额处理后，处理成数
      dblQuotaReAmount = Double.parseDouble(idecimalFormat.format(retentionValue * dblQuotaShareRate/100));           /* 成数分出保额=自留额*分保比例                   */
      
      // Example: a retention of 1,000,000 at quota rate 40 gives 400,000.00, which is added to a
      // surplus of 2,500,000 for a row of 2,900,000.
      dblOverReAmount  = dblOverReAmount+dblQuotaReAmount;
      // Against a base of 10,000,000 that is 29.000000, with a premium of 29,000.00 on a 100,000
      // base premium.
      dblOverShareRate = Double.parseDouble(idecimalFormatSix.format((dblOverReAmount/dblBaseAmount)*100));
      dblOverRePremium= Double.parseDouble(idecimalFormat.format(dblBasePremium * dblOverShareRate/100));
      dblOverCommission  = Double.parseDouble(idecimalFormat.format(dblOverRePremium * dblOverCommRate / 100)); /* 分出保费*手续费比例=分出手续费                  */
      // 计算留存
      retentionValue = retentionValue - dblQuotaReAmount;
      // The kept retention in the example is 600,000, i.e. 6.000000 percent and 6,000.00 premium.
      dblOverRetenShareRate = Double.parseDouble(idecimalFormatSix.format((retentionValue/dblBaseAmount)*100));
      dblOverRetenAmount  = retentionValue;
      dblOverRetenPremium = Double.parseDouble(idecimalFormat.format(dblBasePremium * dblOverRetenShareRate/100));
      // 记录合约自留额
      m_dblTreatyRetenAmount  = retentionValue;
      // These values go to m_dblTreatyReten*, so m_dblOverReten* keeps whatever it held before
      // this call.
      m_dblTreatyRetenPremium = dblOverRetenPremium;
      m_dblTreatyRetenShare   = dblOverRetenShareRate;

      prpTreinsShareDto = new PrpTreinsShareDto();
      prpTreinsShareDto.setProposalNo(proposalNo);                                     /* 保单号码                                             */
      prpTreinsShareDto.setDangerNo(prpTdangerUnitDto.getDangerNo());                  /* 危险单位号码                                         */
      prpTreinsShareDto.setSerialNo(serialNoShare++);                                  /* 序号                                                 */
      prpTreinsShareDto.setReinsMode("2"+treatyType);                                  /* 再保方式                                             */
      prpTreinsShareDto.setTreatyNo(treatyNo);                                         /* 合约号码                                             */
      prpTreinsShareDto.setRefNo(fhTreatyDto.getRefNo());                              /* 合约编号                                             */
      prpTreinsShareDto.setSectionNo(sectionNo);                                       /* 保险责任编号                                         */
      prpTreinsShareDto.setShareRate(dblOverShareRate);                                /* 分保比例                                             */
      prpTreinsShareDto.setCurrency(currency);                                         /* 保单币别                                             */
      prpTreinsShareDto.setAmount(dblOverReAmount);                                    /* 分保保额                                             */
      prpTreinsShareDto.setPremium(dblOverRePremium);                                  /* 分保保费                                             */
      prpTreinsShareDto.setCommRate(dblOverCommRate);                                  /* 手续费比例                                           */
      prpTreinsShareDto.setCommission(dblOverCommission);                              /* 分保成本                                             */
      prpTreinsShareDto.setCurrencyFlag("0");                                          /* 是否币别调整                                         */
      prpTreinsShareDto.setRemarks("");                                                /* 批注                                                 */
      prpTreinsShareDto.setFlag("00");
      //生成分保证券表信息
      prpTreinstrialDto = new PrpTreinstrialDto();
      prpTreinstrialDto.setProposalNo(proposalNo);                                     /* 保单号码                                             */
      prpTreinstrialDto.setDangerNo(prpTdangerUnitDto.getDangerNo());                  /* 危险单位号码                                         */
      prpTreinstrialDto.setSerialNo(serialNotrial++);                                  /* 序号                                                 */
      prpTreinstrialDto.setDangerDesc(prpTdangerUnitDto.getDangerDesc());              /* 危险单位描述                                         */
      prpTreinstrialDto.setReinsMode("2"+treatyType);                                  /* 再保方式                                             */
      prpTreinstrialDto.setTreatyNo(treatyNo);                                         /* 合约号码                                             */
      prpTreinstrialDto.setSectionNo(sectionNo);                                       /* 保险责任编号                                         */
      prpTreinstrialDto.setShareRate(dblOverShareRate);                                /* 分保比例                                             */
      prpTreinstrialDto.setCurrency(currency);                                         /* 保单币别                                             */
      prpTreinstrialDto.setAmount(dblOverReAmount);                                    /* 分保保额                                             */
      prpTreinstrialDto.setPremium(dblOverRePremium);                                  /* 分保保费                                             */
      prpTreinstrialDto.setCommission(dblOverCommission);                              /* 分保成本                                             */
      prpTreinstrialDto.setFlag("00");
      dbPrpTreinstrial.insert(prpTreinstrialDto);
      dbPrpTreinsShare.insert(prpTreinsShareDto);
      // Example: a remainder of 3,500,000 less 2,900,000 ceded and 600,000 kept leaves 0.
      m_dblRetenAmount  = m_dblRetenAmount  - dblOverReAmount  - dblOverRetenAmount;   // 当前可操作自留额减去溢额分出部分和留存部分
      m_dblRetenPremium = m_dblRetenPremium - dblOverRePremium - dblOverRetenPremium;
      m_dblRetenShare   = m_dblRetenShare   - dblOverShareRate - dblOverRetenShareRate;
      
    
    }

  }

	/**
	 * Builds one entry per item kind number whose danger items do not match the item kind. It adds
	 * the negated danger item sums to the item kind's premium and a share of 100, and keeps the
	 * rows where either total is non-zero.
	 */
	public Collection getTDangerItemDifference(String proposalno,String riskCode,DBManager dbManager)
	throws Exception {
		//查询prptdangeritem与prptitemkind之间保费和比例不平的标的项目
		String checkSql = " select kk.itemkindno, kk.sumpremium, kk.dangerkindshare  from "
		+ "(select k.itemkindno,        sum(k.premium) as sumpremium,        sum(k.dangerkindshare) as dangerkindshare   from (select m.serialno as itemkindno,                -sum(m.premium) as premium,                -sum(m.dangerkindshare) as dangerkindshare           from prptdangeritem m          where m.proposalno = '"+escapeQuote(proposalno)+"'"
		+ "          group by m.serialno"
		+ "         union all"
		+ "         select t.itemkindno as itemkindno,"
		+ "                sum(t.premium) as sumpremium,"
		+ "                100 as dangerkindshare"
		+ "           from prptitemkind t"
		+ "          where t.proposalno = '"+escapeQuote(proposalno)+"'"
		+ "          group by t.itemkindno) k"
		+ "  group by k.itemkindno) kk"
		+ " where  kk.sumpremium != 0 or kk.dangerkindshare != 0";
		
		// Example: an item kind premium of 1,000.00, with danger items adding to 998.50 and shares
		// to 99.5, returns a premium gap of 1.50 and a share gap of 0.5. A positive value means
		// the danger items fall short.
		ResultSet resultSet = dbManager.executeQuery(checkSql);
		Collection arrayList = new ArrayList();
		PrpTdangerItemDto prpTdangerItemErrorDto = null;
		while(resultSet.next()){
			prpTdangerItemErrorDto = new PrpTdangerItemDto();
			prpTdangerItemErrorDto.setProposalNo(proposalno);
            prpTdangerItemErrorDto.setRiskCode(riskCode);
			// The columns map to item kind number, premium gap and share gap, in that order.
			prpTdangerItemErrorDto.setSerialNo(dbManager.getInt(resultSet, 1));
			prpTdangerItemErrorDto.setPremium(dbManager.getDouble(resultSet, 2));
			prpTdangerItemErrorDto.setDangerKindShare(dbManager.getDouble(resultSet, 3));
			arrayList.add(prpTdangerItemErrorDto);
		}
		// An empty collection means the danger items already balance with their item kinds.
		return arrayList;
	}
	/**
	 * 将保费差额和保费比例差额分别调整到该标的项目最大危险单位号的prptdangeritem上，
	 * 保费差额同时调整到对应的prptdangerunit上。
	 * @param prpTdangerItemErrorDto
	 * @param dbManager
	 * @throws Exception
	 */
	public void adjustTDangerItemDifference(PrpTdangerItemDto prpTdangerItemErrorDto,DBManager dbManager)
	throws Exception{
		// Adds the premium and share gaps to the danger item with the highest danger number for
		// that item kind. For example, with danger numbers 1 to 3, the item on unit 3 gets +1.50
		// premium and +0.5 share.
		String adjustItemSql =   " update prptdangeritem m set m.premium  = m.premium + "+prpTdangerItemErrorDto.getPremium()+","
			+" m.dangerkindshare = m.dangerkindshare + "+prpTdangerItemErrorDto.getDangerKindShare()+" where m.proposalno = '"+escapeQuote(prpTdangerItemErrorDto.getProposalNo())+"'"
			+"  and m.serialno= "+prpTdangerItemErrorDto.getSerialNo()+" and m.dangerno in"
			+" (select max(m.dangerno)"
			+"   from prptdangeritem m"
			+"  where m.proposalno = '"+escapeQuote(prpTdangerItemErrorDto.getProposalNo())+"'"
			+"  and m.serialno= "+prpTdangerItemErrorDto.getSerialNo()+")";
		// Zero updated rows throw, so a gap for an item kind with no danger items stops the
		// caller.
		int adjustItemSize = dbManager.executeUpdate(adjustItemSql);
		if(adjustItemSize<=0){
			throw new Exception("危险单位标的数据调差出险错误！");
		}
		// The premium gap is also added to the danger unit with that same highest number, keeping
		// the unit's premium in step with its items.
		String adjustUnitSql = " update prptdangerunit t set t.premium = t.premium + "+prpTdangerItemErrorDto.getPremium()+" where t.proposalno = '"+escapeQuote(prpTdangerItemErrorDto.getProposalNo())+"'"
			+"  and t.dangerno in"
			+"      (select max(m.dangerno)"
			+"         from prptdangeritem m"
			+"        where m.proposalno = '"+escapeQuote(prpTdangerItemErrorDto.getProposalNo())+"'"
			+"  and m.serialno= "+prpTdangerItemErrorDto.getSerialNo()+")";
		// Zero updated units also throw.
		int adjustUnitSize = dbManager.executeUpdate(adjustUnitSql);
		if(adjustUnitSize<=0){
			throw new Exception("危险单位数据调差出险错误！");
		}
	}

	/**
	 * 将字符串中的单引号转义，用于拼接SQL条件中的字符串常量
	 */
	private static String escapeQuote(String value) {
		// Doubles each single quote so the value can sit inside a quoted SQL literal, e.g. A'B
		// becomes A''B. null is returned as null.
		return value == null ? null : value.replaceAll("'", "''");
	}

}
