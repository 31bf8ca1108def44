package com.sylarix.mergeDanger.bl.action;
import com.sylarix.reins.out.dto.custom.EnquiryDto;
import com.sylarix.reins.out.dto.domain.FeoEnquiryDto;
import com.sylarix.reins.out.dto.domain.FeoReinsReceiveDto;
import com.sylarix.reins.out.dto.domain.FhRiskDto;
import com.sylarix.reins.out.dto.domain.FhSectionDto;
import com.sylarix.reins.out.mergeDanger.dto.domain.PrpCdangerMainDto;
import com.sylarix.reins.out.mergeDanger.dto.domain.PrpCreinsTrialUnitDto;
import com.sylarix.reins.out.mergeDanger.dto.domain.PrpPreinsTrialUnitDto;
import com.sylarix.reins.out.mergeDanger.resource.dtofactory.domain.DBPrpCreinsTrialUnit;
import com.sylarix.reins.out.mergeDanger.resource.dtofactory.domain.DBPrpPreinsTrialUnit;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhRisk;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhSection;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Builds the reinsurance trial data and the enquiry and receive records for merged-danger
 * business, reading from the database through the passed DBManager or from the servlet request.
 */
public class BLMergeDangerApplyAction{

    /*
     * 把共保业务的明细数据分组求和后填入试算表：
     * certiType为'T'或'P'的数据填入PrpCreinsTrialUnit，
     * certiType为'E'的数据填入PrpPreinsTrialUnit。
     */
    private void shareToTrial3(String unitCertiNo,
    		PrpCdangerMainDto prpCdangerMainDto,
                              DBManager dbManager) throws Exception {

        DBPrpCreinsTrialUnit dbPrpCreinsTrialUnit=
                new DBPrpCreinsTrialUnit(dbManager);
        DBPrpPreinsTrialUnit dbPrpPreinsTrialUnit=
                new DBPrpPreinsTrialUnit(dbManager);

        // 单引号转义后再拼入SQL
        String unitCertiNoSql = unitCertiNo == null ? null : unitCertiNo.replace("'", "''");

        //把共保业务的明细数据按10个字段分组求和.
        // 如果certitype='T'或'P',则录入到PrpCreinsTrialUnit表

        String CollectSql1 = "select policyno,proposalno,certiType,dangerno,reinsmode,treatyno,sectionno,currency,flag,dangerdesc,sum(sharerate) sharerate,sum(amount) amount,sum(premium) premium,sum(commission) commission,sum(limitamount) limitamount,sum(acceptanceamount) acceptanceamount  from PRPCREINSSHAREUNIT" + " where unitCertiNo='" + unitCertiNoSql +
            "' and certiType in('T','P') group by " +
            "policyno,proposalno,certiType,dangerno,reinsmode,treatyno,sectionno,currency,flag,dangerdesc";
        ResultSet rs=dbManager.executeQuery(CollectSql1) ;
        List<PrpCreinsTrialUnitDto> prpCreinsTrialUnitList = new ArrayList<PrpCreinsTrialUnitDto>();
        // Serial numbers follow the row order of the grouped query and start at 1 for each unit.
        // They are assigned before the list is passed to sortList2.
        int i=1;
        while (rs.next()) {
          PrpCreinsTrialUnitDto prpCreinsTrialUnitDto=new PrpCreinsTrialUnitDto();
          // The unit number comes from the argument, not from the query. The query does not select
          // that column; it only filters on it.
          prpCreinsTrialUnitDto.setUnitCertiNo(unitCertiNo);
          prpCreinsTrialUnitDto.setCertiType(rs.getString("certiType"));
          prpCreinsTrialUnitDto.setProposalNo(rs.getString("proposalno"));
          prpCreinsTrialUnitDto.setPolicyNo(rs.getString("policyNo"));
          prpCreinsTrialUnitDto.setDangerNo(rs.getInt("dangerno"));
          prpCreinsTrialUnitDto.setDangerDesc(rs.getString("dangerdesc"));
          prpCreinsTrialUnitDto.setSerialNo(i++);
          prpCreinsTrialUnitDto.setReinsMode(rs.getString("reinsmode"));
          prpCreinsTrialUnitDto.setTreatyNo(rs.getString("treatyno"));
          prpCreinsTrialUnitDto.setSectionNo(rs.getString("sectionno"));
          prpCreinsTrialUnitDto.setShareRate(rs.getDouble("sharerate"));
          prpCreinsTrialUnitDto.setCurrency(rs.getString("currency"));
          prpCreinsTrialUnitDto.setAmount(rs.getDouble("amount"));
          prpCreinsTrialUnitDto.setPremium(rs.getDouble("premium"));
          prpCreinsTrialUnitDto.setCommission(rs.getDouble("commission"));
          prpCreinsTrialUnitDto.setFlag(rs.getString("flag"));
          prpCreinsTrialUnitDto.setLimitAmount(rs.getDouble("limitAmount"));
          prpCreinsTrialUnitDto.setAcceptanceAmount(rs.getDouble("acceptanceAmount"));
          prpCreinsTrialUnitList.add(prpCreinsTrialUnitDto);
        }

        // The list returned by sortList2 is the one that gets inserted, so any reordering or
        // filtering done there decides what is stored.
        prpCreinsTrialUnitList=sortList2(prpCreinsTrialUnitList,prpCdangerMainDto.getStrUwYear(),dbManager);
        dbPrpCreinsTrialUnit.insertAll(prpCreinsTrialUnitList);

        // Endorsement rows are grouped by endorseNo instead of proposalno and also sum the change
        // columns. They are numbered separately, again starting at 1.
        String CollectSql2 = "select policyno,endorseNo,certiType,dangerno,reinsmode,treatyno,sectionno,currency,flag,dangerdesc,sum(sharerate) sharerate,sum(amount) amount,sum(chgAmount) chgAmount,sum(premium) premium,sum(chgPremium) chgPremium,sum(commission) commission,sum(limitamount) limitamount,sum(chgLimitAmount) chgLimitAmount,sum(acceptanceamount) acceptanceamount,sum(acceptancechgamount) acceptancechgamount  from PRPPREINSSHAREUNIT" + " where unitCertiNo='" + unitCertiNoSql +
          "' and certiType in('E') group by " +
          "policyno,EndorseNo,certiType,dangerno,reinsmode,treatyno,sectionno,currency,flag,dangerdesc";
        ResultSet rs1=dbManager.executeQuery(CollectSql2) ;
        List<PrpPreinsTrialUnitDto> prpPreinsTrialUnitList = new ArrayList<PrpPreinsTrialUnitDto>();
        int i1=1;
        while (rs1.next()) {
        	PrpPreinsTrialUnitDto prpPreinsTrialUnitDto=new PrpPreinsTrialUnitDto();
        	prpPreinsTrialUnitDto.setUnitCertiNo(unitCertiNo);
        	prpPreinsTrialUnitDto.setCertiType(rs1.getString("certiType"));
        	prpPreinsTrialUnitDto.setEndorseNo(rs1.getString("endorseNo"));
        	prpPreinsTrialUnitDto.setPolicyNo(rs1.getString("policyNo"));
        	prpPreinsTrialUnitDto.setDangerNo(rs1.getInt("dangerno"));
        	prpPreinsTrialUnitDto.setDangerDesc(rs1.getString("dangerdesc"));
        	prpPreinsTrialUnitDto.setSerialNo(i1++);
        	prpPreinsTrialUnitDto.setReinsMode(rs1.getString("reinsmode"));
        	prpPreinsTrialUnitDto.setTreatyNo(rs1.getString("treatyno"));
        	prpPreinsTrialUnitDto.setSectionNo(rs1.getString("sectionno"));
        	prpPreinsTrialUnitDto.setShareRate(rs1.getDouble("sharerate"));
        	prpPreinsTrialUnitDto.setCurrency(rs1.getString("currency"));
        	prpPreinsTrialUnitDto.setAmount(rs1.getDouble("amount"));
        	prpPreinsTrialUnitDto.setChgAmount(rs1.getDouble("chgAmount"));
        	prpPreinsTrialUnitDto.setPremium(rs1.getDouble("premium"));
        	prpPreinsTrialUnitDto.setChgPremium(rs1.getDouble("chgPremium"));
        	prpPreinsTrialUnitDto.setCommission(rs1.getDouble("commission"));
        	prpPreinsTrialUnitDto.setFlag(rs1.getString("flag"));
        	prpPreinsTrialUnitDto.setLimitAmount(rs1.getDouble("limitAmount"));
        	prpPreinsTrialUnitDto.setChgLimitAmount(rs1.getDouble("chgLimitAmount"));
        	prpPreinsTrialUnitDto.setAcceptanceAmount(rs1.getDouble("acceptanceAmount"));
        	prpPreinsTrialUnitDto.setAcceptanceChgAmount(rs1.getDouble("acceptancechgAmount"));
            prpPreinsTrialUnitList.add(prpPreinsTrialUnitDto);
          }
        // sortList3 gets the same underwriting year as sortList2, and its returned list is the one
        // inserted.
        prpPreinsTrialUnitList=sortList3(prpPreinsTrialUnitList,prpCdangerMainDto.getStrUwYear(),dbManager);
        dbPrpPreinsTrialUnit.insertAll(prpPreinsTrialUnitList);
      }


    /**
     * 根据业务号和业务类型，判断是否是已审核(verifyflag='3')的共保业务
     * @param certiNo
     * @param certiType
     * @param dbManager
     * @return 是共保业务返回true，否则返回false
     * @throws Exception
     */

    public boolean checkIsUnitBusiness(String certiNo,
                                         String certiType,
                                       DBManager dbManager) throws
        Exception {

      // 单引号转义后再拼入SQL
      String certiNoSql = certiNo == null ? null : certiNo.replace("'", "''");
      String certiTypeSql = certiType == null ? null : certiType.replace("'", "''");

      // The danger unit is matched on the pair of unit number and danger number taken from the
      // item table for this certificate.
      String sql =
          "select unitCertiNo,verifyflag from PRPCDANGERMAIN where "
          +
          "(unitCertiNo,dangerno) in (select nvl(unitCertiNo,''),dangerno from PRPCDANGERMAINITEM where certiNo='" +
          certiNoSql + "' and certiType='" + certiTypeSql + "') and verifyflag='3'";
      ResultSet rs = dbManager.executeQuery(sql);

      // The answer depends only on whether at least one danger unit linked to this business has
      // verifyflag 3. The type-specific queries below do not change the returned value.
      if (rs.next()) {

        if ("T".equals(certiType)) {
            sql=" select Count(*) from prpTreinstrial where proposalNo='"+certiNoSql+"'";
            rs=dbManager.executeQuery(sql);
            if(rs.next()){
                rs.getInt(1);
            }
        }
        if ("P".equals(certiType)) {
            sql = " select Count(*) from prpCreinstrial where policyNo='"+certiNoSql+"'";
            rs = dbManager.executeQuery(sql);
            if (rs.next()) {
                rs.getInt(1);
            }
        }
        if ("E".equals(certiType)) {
            sql = " select Count(*) from prpPreinstrial where endorseNo='"+certiNoSql+"'";
            rs = dbManager.executeQuery(sql);
            if (rs.next()) {
                rs.getInt(1);
            }
        }

        return true;
      }
      return false;
    }

    /**
	 * 根据分入条款的线数确定超赔是否需要自核
	 * @param prpCdangerMainDto
	 * @return String
	 * @throws Exception
	 */
    public String mergeDangerAcceptanceFlag(PrpCdangerMainDto prpCdangerMainDto, DBManager dbManager)throws Exception{
		// "00" is also returned when no treaty matches, when the section is not found, or when its
		// acceptance lines are zero or negative.
		String acceptanceFlag = "00";
		ArrayList  thRiskList = new ArrayList();
		Double acceptanceLines=0.0;
		// The start date is inserted into to_date with the pattern yyyy-mm-dd, so its string form
		// must match that pattern.
		String startDate = prpCdangerMainDto.getStartDate().toString() ;
		DBFhRisk dbFhRisk = new DBFhRisk(dbManager);
		// 单引号转义后再拼入SQL
		String riskCodeSql = prpCdangerMainDto.getRiskCode() == null ? null : prpCdangerMainDto.getRiskCode().replace("'", "''");
		// A treaty counts only if it has acceptanceFlag 1 and stateFlag 4, and the policy start
		// date falls inside its start and end dates, both ends included.
		String treatyconditions = " treatyno in(select treatyno from fhTreaty where  acceptanceFlag='1' AND stateFlag = '4'  and  to_date('"+startDate+"','yyyy-mm-dd') >=startdate " +
									"and to_date('"+startDate+"','yyyy-mm-dd')<= enddate ) and  riskcode = '"+ riskCodeSql + "' and acceptanceFlag='1' "; //查询起保日期有效的分入条款
		thRiskList = (ArrayList)dbFhRisk.findByConditions(treatyconditions) ;
		if(null != thRiskList && thRiskList.size() > 0){
			// Only the first matching risk row is used. If several treaties match, the order
			// returned by findByConditions decides which section applies.
			FhRiskDto fhRiskDto = (FhRiskDto)thRiskList.get(0);
			DBFhSection dbFhSection = new DBFhSection(dbManager);
			FhSectionDto fhSectionDto = dbFhSection.findByPrimaryKey(fhRiskDto.getTreatyNo(), fhRiskDto.getSectionNo());
			if(null != fhSectionDto){
				if(fhSectionDto.getAcceptanceLines() > 0){
					acceptanceLines = fhSectionDto.getAcceptanceLines();
					String calculateBaseFlag = "";
					Double amountTemp = 0.0;
					calculateBaseFlag = prpCdangerMainDto.getRationType();//分保基础
					// Rating type "L" compares against the limit amount. Any other value,
					// including null, compares against the amount.
					if("L".equals(calculateBaseFlag)){
						amountTemp = prpCdangerMainDto.getLimitAmount();
					}else{
						amountTemp = prpCdangerMainDto.getAmount();
					}
					// Worked example: retention 100 with 4 treaty lines gives count1 = 100 + 100*4
					// = 500. With 2 acceptance lines, count2 = 100 + 100*(4+2) = 700.
					Double count1 = prpCdangerMainDto.getRetentionValue() + prpCdangerMainDto.getRetentionValue() *  fhSectionDto.getLines();//自留额加线数对应的额度
					Double count2 = prpCdangerMainDto.getRetentionValue() + prpCdangerMainDto.getRetentionValue() * (fhSectionDto.getLines() + acceptanceLines);//再加上接受线数对应的额度
					// The bands are closed at the top. With the numbers above, 500 gives "00", 600
					// gives "10", 700 still gives "10", and 701 gives "11".
					if(amountTemp <= count1){
						acceptanceFlag = "00";
					}
					if(amountTemp > count1 && amountTemp <= count2){
						acceptanceFlag = "10";
					}
					if(amountTemp > count2){
						acceptanceFlag = "11";
					}
				}
			 }
			}
			return acceptanceFlag;
		}

    public EnquiryDto getReinsReceiveDto(HttpServletRequest req, EnquiryDto enquiryDto) throws Exception {
        HttpSession session = req.getSession();
        FeoEnquiryDto feoEnquiryDto = new FeoEnquiryDto();
        String specialFacFlag = req.getParameter("CheckBoxSpecialFacShareHidden");
        String facFlag0 = req.getParameter("CheckBoxFacShareHidden");
        DateTime createDate = new DateTime(DateTime.current(), 13);
        String optType = (String) session.getAttribute("OptType");
        // A missing OptType becomes an empty string, so the "update" check below never sees null
        // and falls through to the create branch.
        optType = optType == null ? "" : optType;
        String operatorCode = (String) session.getAttribute("myUserCode");
        String businessNo = req.getParameter("certiNo");
        String certiType = req.getParameter("certiType");
        String policyNo = req.getParameter("policyNo");
        String proposalNo = req.getParameter("proposalNo");
        String riskCode = req.getParameter("RiskCode");
        String remarks = req.getParameter("Remarks");
        String specialFacShare = req.getParameter("SpecialFacShare");
        String facShare = req.getParameter("FacShare");
        String feoEnquiryDtoVerifyFlag = req.getParameter("feoEnquiryDtoVerifyFlag");
        String deductibleText = req.getParameter("DeductibleText");
        // dangerNo must be present and numeric, otherwise parseInt throws before anything is
        // built.
        int dangerNo = Integer.parseInt(req.getParameter("dangerNo"));

        String reinsCode[] = req.getParameterValues("ReinsCode");
        String reinsName[] = req.getParameterValues("ReinsName");
        String finalReinsCode[] = req.getParameterValues("FinalReinsCode");
        String finalReinsName[] = req.getParameterValues("FinalReinsName");
        String shareRate[] = req.getParameterValues("ShareRate");
        String commRate[] = req.getParameterValues("CommRate");
        String taxRate[] = req.getParameterValues("TaxRate");
        String othRate[] = req.getParameterValues("OthRate");
        String reinsType[] = req.getParameterValues("feoReinsReceiveReinsType");
        String facFlag[] = req.getParameterValues("feoReinsReceiveFacFlag");
        String currencyFlag[] = req.getParameterValues("feoReinsReceiveCurrencyFlag");

        // Fields are set on the dto already held by enquiryDto. Any of its fields not set here
        // keep their existing values.
        feoEnquiryDto = enquiryDto.getFeoEnquiryDto();
        // Type T fills only the proposal number, P fills policy and proposal, and E fills all
        // three from the request. U puts the business number into all three. Any other type sets
        // none of them.
        if (certiType.equals("T")) {
            feoEnquiryDto.setProposalNo(businessNo);
        } else if (certiType.equals("P")) {
            feoEnquiryDto.setPolicyNo(businessNo);
            feoEnquiryDto.setProposalNo(proposalNo);
        } else if (certiType.equals("E")) {
            feoEnquiryDto.setEndorseNo(businessNo);
            feoEnquiryDto.setPolicyNo(policyNo);
            feoEnquiryDto.setProposalNo(proposalNo);
        } else if (certiType.equals("U")) {
            feoEnquiryDto.setEndorseNo(businessNo);
            feoEnquiryDto.setPolicyNo(businessNo);
            feoEnquiryDto.setProposalNo(businessNo);
        }
        feoEnquiryDto.setDangerNo(dangerNo);
        feoEnquiryDto.setRiskCode(riskCode);
        feoEnquiryDto.setRemarks(remarks);
        feoEnquiryDto.setDeductibleText(deductibleText);
        feoEnquiryDto.setSpecialFacFlag(specialFacFlag);
        feoEnquiryDto.setFacFlag(facFlag0);
        feoEnquiryDto.setVerifyFlag(feoEnquiryDtoVerifyFlag);
        // The reinsured name is always the configured long company name, not a request value.
        feoEnquiryDto.setReinsured(AppConfig.get("sysconst.COM_CNAME_LONG"));

        // An empty share field is stored as 0 instead of failing in parseDouble.
        if (specialFacShare.length() == 0)
            specialFacShare = "0";
        if (facShare.length() == 0)
            facShare = "0";
        feoEnquiryDto.setSpecialFacShare(Double.parseDouble(specialFacShare));
        feoEnquiryDto.setFacShare(Double.parseDouble(facShare));

        // An update records the modifier and modify date. Any other operation type records the
        // operator and create date, both taken from the session user and the same timestamp.
        if (optType.equals("update")) {
            feoEnquiryDto.setModifierCode(operatorCode);
            feoEnquiryDto.setModifyDate(createDate);
        } else {
            feoEnquiryDto.setOperatorCode(operatorCode);
            feoEnquiryDto.setCreateDate(createDate);
        }

        ArrayList<FeoReinsReceiveDto> feoReinsReceiveList = new ArrayList<FeoReinsReceiveDto>();
        // Index 0 of every parameter array is never read, so rows start at 1. The serial number
        // equals the array index, so the first saved row gets serial 1. Every other array read
        // here must be at least as long as ReinsCode.
        for (int i = 1; i < reinsCode.length; i++) {
            FeoReinsReceiveDto feoReinsReceiveDto = new FeoReinsReceiveDto();
            if (certiType.equals("T")) {
                feoReinsReceiveDto.setProposalNo(businessNo);
            } else if (certiType.equals("P")) {
                feoReinsReceiveDto.setPolicyNo(businessNo);
            } else if (certiType.equals("E")) {
                feoReinsReceiveDto.setEndorseNo(businessNo);
                feoReinsReceiveDto.setPolicyNo(policyNo);
                feoReinsReceiveDto.setProposalNo(proposalNo);
            } else if (certiType.equals("U")) {
                feoReinsReceiveDto.setEndorseNo(businessNo);
                feoReinsReceiveDto.setPolicyNo(businessNo);
                feoReinsReceiveDto.setProposalNo(businessNo);
            }
            feoReinsReceiveDto.setRiskCode(riskCode);
            feoReinsReceiveDto.setDangerNo(dangerNo);
            feoReinsReceiveDto.setSerialNo(i);
            feoReinsReceiveDto.setReinsCode(reinsCode[i]);
            feoReinsReceiveDto.setReinsType(reinsType[i]);
            feoReinsReceiveDto.setReinsName(reinsName[i]);
            feoReinsReceiveDto.setFinalReinsCode(finalReinsCode[i]);
            feoReinsReceiveDto.setFinalReinsName(finalReinsName[i]);
            // The pay code and pay name are copied from the reinsurer code and name, so payment
            // always goes to the listed reinsurer.
            feoReinsReceiveDto.setPayCode(reinsCode[i]);
            feoReinsReceiveDto.setPayName(reinsName[i]);
            // Empty rate fields are replaced with "0" inside the request array before parsing, so
            // each rate defaults to 0.
            if (shareRate[i].length() == 0)
                shareRate[i] = "0";
            if (commRate[i].length() == 0)
                commRate[i] = "0";
            if (taxRate[i].length() == 0)
                taxRate[i] = "0";
            if (othRate[i].length() == 0)
                othRate[i] = "0";

            feoReinsReceiveDto.setShareRate(Double.parseDouble(shareRate[i]));
            feoReinsReceiveDto.setCommRate(Double.parseDouble(commRate[i]));
            feoReinsReceiveDto.setTaxRate(Double.parseDouble(taxRate[i]));
            feoReinsReceiveDto.setOthRate(Double.parseDouble(othRate[i]));
            feoReinsReceiveDto.setCurrencyFlag(currencyFlag[i]);
            feoReinsReceiveDto.setFacFlag(facFlag[i]);
            // Every receive row built here starts with flag "00".
            feoReinsReceiveDto.setFlag("00");
            feoReinsReceiveList.add(feoReinsReceiveDto);
        }
        enquiryDto.setFeoEnquiryDto(feoEnquiryDto);
        enquiryDto.setFeoReinsReceiveList(feoReinsReceiveList);
        return enquiryDto;
    }

}
