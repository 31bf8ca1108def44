package com.sylarix.mergeDanger.bl.action;

import com.sylarix.mergeDanger.dto.custom.ReinsSimulateResultDto;
import com.sylarix.reins.out.dto.domain.FhTreatyDto;
import com.sylarix.reins.out.mergeDanger.dto.domain.PrpCdangerMainDto;
import com.sylarix.reins.out.mergeDanger.dto.domain.PrpCdangerMainItemDto;
import com.sylarix.reins.out.mergeDanger.dto.domain.PrpCreinsShareUnitDto;
import com.sylarix.reins.out.mergeDanger.resource.dtofactory.domain.DBPrpCdangerMain;
import com.sylarix.reins.out.mergeDanger.resource.dtofactory.domain.DBPrpCdangerMainItem;
import com.sylarix.reins.out.mergeDanger.resource.dtofactory.domain.DBPrpCreinsShareUnit;
import com.sylarix.reins.out.mergeDanger.resource.dtofactory.domain.DBPrpCreinsTrialUnit;
import com.sylarix.reins.out.mergeDanger.resource.dtofactory.domain.DBPrpPreinsTrialUnit;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhTreaty;
import com.sylarix.sysframework.reference.DBManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BLMergeDangerApplyAction {

	/**
	 * 
	 * 重新统计分保结果，替换写入合理风险分摊信息表（certiType='U1'）
	 * @param dbManager
	 * @param unitCertiNo
	 * @throws Exception
	 */
	public void reinsSimulateDelRZ( DBManager dbManager , String unitCertiNo ) throws Exception{
		
		// Aggregates the unit's original 'U' shares minus every shared-in proposal ('T'), policy
		// ('P') and endorsement ('E') with flag 'Y', grouped by mode, treaty, section and
		// reinsurer. The inner queries turn null or empty codes and names into '0' so they group
		// together; the outer decode turns '0' back into an empty value. Example: a 'U' row of
		// amount 1000 and a matching 'P' row of 300 group into one row of 700.
		String Sql = "select reinsMode, treatyNo, sectionNo, decode(reinsCode, '0', '', reinsCode) reinsCode, decode(reinsName, '0', '', reinsName) reinsName," +
		" decode(freinsCode, '0', '', freinsCode) freinsCode, decode(freinsName, '0', '', freinsName) freinsName," +
		" sum(amount) amount, sum(premium) premium, sum(commission) commission, sum(limitAmount) limitAmount," +
		" sum(acceptAnceAmount) acceptAnceAmount from " +
		" (select reinsMode, treatyNo,  sectionNo, decode(reinsCode, null, '0', '', '0', reinsCode) reinsCode, decode(reinsName, null, '0', " +
		" '', '0', reinsName) reinsName, decode(freinsCode, null, '0', '', '0', freinsCode) freinsCode, decode(freinsName, null, '0', '', " +
		" '0', freinsName) freinsName, amount, premium, commission, limitAmount, acceptAnceAmount from PRPCREINSSHAREUNIT where " +
		" unitCertiNo = '"+escapeSqlLiteral(unitCertiNo)+"' and certiType = 'U' " +
		" union all " +
		" select reinsMode, treatyNo, sectionNo, decode(reinsCode, null, '0', '', '0', reinsCode) reinsCode," +
		" decode(reinsName, null, '0', '', '0', reinsName) reinsName, decode(freinsCode, null, '0', '', " +
		" '0', freinsCode) freinsCode, decode(freinsName, null, '0', '', '0', freinsName) freinsName, -amount, -premium, " +
		" -commission, -limitAmount, -acceptAnceAmount from PrpTreinsShare where proposalNo in " +
		" (select certiNo from PRPCDANGERMAINITEM where unitCertiNo = '"+escapeSqlLiteral(unitCertiNo)+"' and certiType = 'T' and flag = 'Y')" +
		" union all" +
		" select reinsMode, treatyNo, sectionNo, decode(reinsCode, null, '0', '', '0', reinsCode) reinsCode, " +
		" decode(reinsName, null, '0', '', '0', reinsName) reinsName, decode(freinsCode, null, '0', '', " +
		" '0', freinsCode) freinsCode, decode(freinsName, null, '0', '', '0', freinsName) freinsName, " +
		" -amount, -premium, -commission, -limitAmount, -acceptAnceAmount from PrpCreinsShare " +
		" where policyNo in (select certiNo from PRPCDANGERMAINITEM where unitCertiNo = '"+escapeSqlLiteral(unitCertiNo)+"' and certiType = 'P' and flag = 'Y') " +
		" union all" +
		" select reinsMode, treatyNo, sectionNo, decode(reinsCode, null, '0', '', '0', reinsCode) reinsCode," +
		" decode(reinsName, null, '0', '', '0', reinsName) reinsName, decode(freinsCode, null, '0', '', '0', freinsCode) freinsCode," +
		" decode(freinsName, null, '0', '', '0', freinsName) freinsName, -chgamount, -chgpremium, -commission, -chglimitAmount," +
		" -acceptAnceChgAmount from PrpPreinsShare where endorseNo in (select certiNo from PRPCDANGERMAINITEM where " +
		" unitCertiNo = '"+escapeSqlLiteral(unitCertiNo)+"' and certiType = 'E' and flag = 'Y')) group by reinsMode, treatyNo, sectionNo, reinsCode," +
		" reinsName, freinsCode,freinsName"
;
		// Each result row becomes one 'U1' record keyed by serialNo, numbered 1, 2, 3 in the order
		// the database returns the groups, since this query has no order by.
		ResultSet rs = dbManager.executeQuery(Sql);
		List<PrpCreinsShareUnitDto>  prpCreinsShareUnitDtoList = new ArrayList<PrpCreinsShareUnitDto>();
		int serialNo = 1;
		int reinsNo = 1;
		while(rs.next()){
			PrpCreinsShareUnitDto newDto = new PrpCreinsShareUnitDto();
			newDto.setUnitCertiNo(unitCertiNo);
			newDto.setCertiType("U1");
			newDto.setPolicyNo(unitCertiNo);
			newDto.setProposalNo(unitCertiNo);
			// The whole unit is stored as a single danger unit 1, with the unit number standing in
			// as policy and proposal number.
			newDto.setDangerNo(1);
			newDto.setSerialNo(serialNo++);
			
			newDto.setReinsMode(rs.getString("reinsMode"));
			newDto.setTreatyNo(rs.getString("treatyNo"));
			newDto.setSectionNo(rs.getString("sectionNo"));
			
			// One treaty lookup per row; the call to getRefNo assumes every treatyNo has a
			// matching FhTreaty record.
			FhTreatyDto fhTreatyDto =  new DBFhTreaty(dbManager).findByPrimaryKey(rs.getString("treatyNo"));
			newDto.setRefNo(fhTreatyDto.getRefNo());
			
			// Only rows with a reinsurer code take the next reinsNo (1, 2, ...); rows without one
			// get 0, so reinsurer numbering skips non-facultative rows.
			if(!"".equals(rs.getString("reinsCode")) && null != rs.getString("reinsCode")){
				newDto.setReinsNo(reinsNo++);
			}else{
				newDto.setReinsNo(0);
			}
			newDto.setReinsCode(rs.getString("reinsCode"));
			newDto.setReinsName(rs.getString("reinsName"));
			newDto.setFreinsCode(rs.getString("freinsCode"));
			newDto.setFreinsName(rs.getString("freinsName"));
			
			newDto.setCurrency("CNY");
			newDto.setAmount(rs.getDouble("amount"));
			newDto.setPremium(rs.getDouble("premium"));
			
			// The inner query aliases acceptAnceAmount as commRate, so the rate read here comes
			// from that column for the first row with the same mode, treaty, section, reinsurer
			// and broker. Codes that came back empty are mapped to '0' again so they match the
			// inner decode.
			String sqlTemp = "select nvl(commRate,0) commRate from " +
			" (select reinsMode, treatyNo,  sectionNo, decode(reinsCode, null, '0', '', '0', reinsCode) reinsCode, " +
			" decode(freinsCode, null, '0', '', '0', freinsCode) freinsCode, amount, premium, commission, " +
			" limitAmount, acceptAnceAmount commRate from PRPCREINSSHAREUNIT where " +
			" unitCertiNo = '"+escapeSqlLiteral(unitCertiNo)+"' and certiType = 'U' union all " +
			" select reinsMode, treatyNo, sectionNo, decode(reinsCode, null, '0', '', '0', reinsCode) reinsCode," +
			" decode(freinsCode, null, '0', '', '0', freinsCode) freinsCode, -amount, -premium," +
			" -commission, -limitAmount, -acceptAnceAmount commRate from PrpTreinsShare where proposalNo in" +
			" (select certiNo from PRPCDANGERMAINITEM where unitCertiNo = '"+escapeSqlLiteral(unitCertiNo)+"' and certiType = 'T' and flag = 'Y') " +
			" union all select reinsMode, treatyNo, sectionNo, decode(reinsCode, null, '0', '', '0', reinsCode) reinsCode, " +
			" decode(freinsCode, null, '0', '', '0', freinsCode) freinsCode, -amount, -premium, -commission, " +
			" -limitAmount, -acceptAnceAmount commRate from PrpCreinsShare where policyNo in " +
			" (select certiNo from PRPCDANGERMAINITEM where unitCertiNo = '"+escapeSqlLiteral(unitCertiNo)+"' and certiType = 'P' and flag = 'Y') " +
			" union all select reinsMode, treatyNo, sectionNo, decode(reinsCode, null, '0', '', '0', reinsCode) reinsCode, " +
			" decode(freinsCode, null, '0', '', '0', freinsCode) freinsCode, -chgamount, -chgpremium, -commission, " +
			" -chglimitAmount, -acceptAnceChgAmount commRate from PrpPreinsShare where endorseNo in " +
			" (select certiNo from PRPCDANGERMAINITEM where unitCertiNo = '"+escapeSqlLiteral(unitCertiNo)+"' and certiType = 'E' and flag = 'Y')) " +
			" where reinsMode='"+escapeSqlLiteral(rs.getString("reinsMode"))+"' and treatyNo='"+escapeSqlLiteral(rs.getString("treatyNo"))+"' and sectionNo='"+escapeSqlLiteral(rs.getString("sectionNo"))+"' " +
			"and reinsCode='"+escapeSqlLiteral("".equals(rs.getString("reinsCode")) ? "0" : rs.getString("reinsCode"))+"' and freinsCode='"+escapeSqlLiteral("".equals(rs.getString("freinsCode")) ? "0" : rs.getString("freinsCode"))+"'";
			// The row is read without checking that next() found one; the group key came from the
			// same tables, so a match is expected.
			ResultSet  rsTemp = dbManager.executeQuery(sqlTemp);
			// Only the first matching row is used even when several share the key.
			rsTemp.next();
			newDto.setCommRate(rsTemp.getDouble("commRate"));
			newDto.setCommission(rs.getDouble("commission"));
			newDto.setCurrencyFlag("0");
			newDto.setRemarks("");
			newDto.setFlag("00");
			newDto.setLimitAmount(rs.getDouble("limitAmount"));
			newDto.setAcceptanceAmount(rs.getDouble("acceptanceAmount"));
			
			prpCreinsShareUnitDtoList.add(newDto);
		}
		
		// The new rows replace every existing 'U1' row for this unit; if the query found nothing,
		// the unit is left with no 'U1' rows.
		DBPrpCreinsShareUnit DBPrpCreinsShareUnit1 = new DBPrpCreinsShareUnit(dbManager);
		DBPrpCreinsShareUnit1.deleteByConditions(" unitCertiNo='"+escapeSqlLiteral(unitCertiNo)+"' and certiType='U1'");
		DBPrpCreinsShareUnit1.insertAll(prpCreinsShareUnitDtoList);
	}
	
	/**
	 * 
	 * 按承保年度优先级重新统计分保结果（不含391、392分保方式），替换写入合理风险分摊信息表（certiType='U1'）
	 * @param dbManager
	 * @param unitCertiNo
	 * @throws Exception
	 */
	public void reinsSimulateDelRZ2( DBManager dbManager , String unitCertiNo ) throws Exception{
		// The unit's underwriting year picks treaty priorities from FhPriority, which sets the
		// order and so the serialNo order.
		DBPrpCdangerMain dbPrpCdangerMain = new DBPrpCdangerMain(dbManager);
		PrpCdangerMainDto prpCdangerMainDto = dbPrpCdangerMain.findByPrimaryKey(unitCertiNo, 1);
		String uwYear = prpCdangerMainDto.getStrUwYear();
		
		// Works like reinsSimulateDelRZ but leaves out reinsMode 391 and 392 and matches each item
		// on both certificate number and dangerNo, so only the linked danger unit of a document is
		// taken off. Null amounts count as 0 through nvl, and null or empty section, code and name
		// become '0'.
		String Sql = new StringBuilder()
		.append("select reinsMode, treatyNo,(select t.priorityno from FhPriority t where t.uwyear='")
		.append(escapeSqlLiteral(uwYear)).append("' and t.treatyno=a.treatyNo) priorityno,")
		.append(" sectionNo,")
		.append(" reinsCode,")
		.append(" reinsName,")
		.append(" freinsCode,")
		.append(" freinsName,")
		.append(" sum(nvl(amount,0)) amount,")
		.append(" sum(nvl(premium,0)) premium,")
		.append(" sum(nvl(commission,0)) commission,")
		.append(" sum(nvl(limitAmount,0)) limitAmount,")
		.append(" sum(nvl(acceptAnceAmount,0)) acceptAnceAmount")
		.append(" from (")
		.append("select reinsMode,")
		.append(" treatyNo,")
		.append(" decode(sectionNo,null,'0','','0',sectionNo) sectionNo,")
		.append(" decode(reinsCode,null,'0','','0',reinsCode) reinsCode,")
		.append(" decode(reinsName,null,'0','','0',reinsName) reinsName,")
		.append(" decode(freinsCode,null,'0','','0',freinsCode) freinsCode,")
		.append(" decode(freinsName,null,'0','','0',freinsName) freinsName,")
		.append(" amount,")
		.append(" premium,")
		.append(" commission,")
		.append(" limitAmount,")
		.append(" acceptAnceAmount")
		.append(" from PRPCREINSSHAREUNIT")
		.append(" where unitCertiNo = '").append(escapeSqlLiteral(unitCertiNo)).append("'")
		.append(" and reinsmode not in ('391' , '392') ")
		.append(" and certiType = 'U'")
		.append(" union all")
		.append(" select reinsMode,")
		.append(" treatyNo,")
		.append(" decode(sectionNo,null,'0','','0',sectionNo) sectionNo,")
		.append(" decode(reinsCode,null,'0','','0',reinsCode) reinsCode,")
		.append(" decode(reinsName,null,'0','','0',reinsName) reinsName,")
		.append(" decode(freinsCode,null,'0','','0',freinsCode) freinsCode,")
		.append(" decode(freinsName,null,'0','','0',freinsName) freinsName,")
		.append(" -amount,")
		.append(" -premium,")
		.append(" -commission,")
		.append(" -limitAmount,")
		.append(" -acceptAnceAmount")
		.append(" from PrpTreinsShare")
		.append(" where (proposalNo,dangerNo) in (select certiNo,dangerNo ")
		.append(" from PRPCDANGERMAINITEM")
		.append(" where unitCertiNo = '").append(escapeSqlLiteral(unitCertiNo)).append("'")
		.append(" and certiType = 'T'")
		.append(" and flag = 'Y')")
		.append(" and reinsmode not in ('391' , '392') ")
		.append(" union all")
		.append(" select reinsMode,")
		.append(" treatyNo,")
		.append(" decode(sectionNo,null,'0','','0',sectionNo) sectionNo,")
		.append(" decode(reinsCode,null,'0','','0',reinsCode) reinsCode,")
		.append(" decode(reinsName,null,'0','','0',reinsName) reinsName,")
		.append(" decode(freinsCode,null,'0','','0',freinsCode) freinsCode,")
		.append(" decode(freinsName,null,'0','','0',freinsName) freinsName,")
		.append(" -amount,")
		.append(" -premium,")
		.append(" -commission,")
		.append(" -limitAmount,")
		.append(" -acceptAnceAmount")
		.append(" from PrpCreinsShare")
		.append(" where (policyNo,dangerNo) in (select certiNo,dangerNo")
		.append(" from PRPCDANGERMAINITEM")
		.append(" where unitCertiNo = '").append(escapeSqlLiteral(unitCertiNo)).append("'")
		.append(" and certiType = 'P'")
		.append(" and flag = 'Y')")
		.append(" and reinsmode not in ('391' , '392') ")
		.append(" union all")
		.append(" select reinsMode,")
		.append(" treatyNo,")
		.append(" decode(sectionNo,null,'0','','0',sectionNo) sectionNo,")
		.append(" decode(reinsCode,null,'0','','0',reinsCode) reinsCode,")
		.append(" decode(reinsName,null,'0','','0',reinsName) reinsName,")
		.append(" decode(freinsCode,null,'0','','0',freinsCode) freinsCode,")
		.append(" decode(freinsName,null,'0','','0',freinsName) freinsName,")
		.append(" -chgamount,")
		.append(" -chgpremium,")
		.append(" -commission,")
		.append(" -chglimitAmount,")
		.append(" -acceptAnceChgAmount")
		.append(" from PrpPreinsShare")
		.append(" where (endorseNo,dangerNo) in (select certiNo,dangerNo")
		.append(" from PRPCDANGERMAINITEM")
		.append(" where unitCertiNo = '").append(escapeSqlLiteral(unitCertiNo)).append("'")
		.append(" and certiType = 'E'")
		.append(" and flag = 'Y')")
		.append(" and reinsmode not in ('391' , '392') ")
		.append(") a")
		.append(" group by reinsMode, treatyNo, sectionNo, reinsCode,reinsName, freinsCode,freinsName order by priorityno").toString();

		ResultSet rs = dbManager.executeQuery(Sql);
		List<PrpCreinsShareUnitDto>  prpCreinsShareUnitDtoList = new ArrayList<PrpCreinsShareUnitDto>();
		int serialNo = 1;
		int reinsNo = 1;
		while(rs.next()){
			PrpCreinsShareUnitDto newDto = new PrpCreinsShareUnitDto();
			newDto.setUnitCertiNo(unitCertiNo);
			newDto.setCertiType("U1");
			newDto.setPolicyNo(unitCertiNo);
			newDto.setProposalNo(unitCertiNo);
			newDto.setDangerNo(1);
			newDto.setDangerDesc("危险单位1");
			newDto.setSerialNo(serialNo++);
			
			newDto.setReinsMode(rs.getString("reinsMode"));
			newDto.setTreatyNo(rs.getString("treatyNo"));
			
			FhTreatyDto fhTreatyDto =  new DBFhTreaty(dbManager).findByPrimaryKey(rs.getString("treatyNo"));
			newDto.setRefNo(fhTreatyDto.getRefNo());
			
			// '0' stands for a missing value here, so such fields are left unset on the record
			// instead of being stored as '0'.
			if(!"0".equals(rs.getString("sectionNo"))){
				newDto.setSectionNo(rs.getString("sectionNo"));
			}
			// Rows with no reinsurer get reinsNo 0; the others are numbered 1, 2, ... in priority
			// order.
			if("0".equals(rs.getString("reinsCode"))){
				newDto.setReinsNo(0);
			}else{
				newDto.setReinsNo(reinsNo++);
			}
			if(!"0".equals(rs.getString("reinsCode"))) 
				newDto.setReinsCode(rs.getString("reinsCode"));
			if(!"0".equals(rs.getString("reinsName"))) 
				newDto.setReinsName(rs.getString("reinsName"));
			if(!"0".equals(rs.getString("freinsCode")))
				newDto.setFreinsCode(rs.getString("freinsCode"));
			if(!"0".equals(rs.getString("freinsName"))) 
				newDto.setFreinsName(rs.getString("freinsName"));
			
			newDto.setCurrency("CNY");
			newDto.setAmount(rs.getDouble("amount"));
			newDto.setPremium(rs.getDouble("premium"));
			// This version does not work out a commission rate and always stores 0.
			newDto.setCommRate(0.0);
			newDto.setCommission(rs.getDouble("commission"));
			newDto.setCurrencyFlag("0");
			newDto.setRemarks("");
			newDto.setFlag("00");
			newDto.setLimitAmount(rs.getDouble("limitAmount"));
			newDto.setAcceptanceAmount(rs.getDouble("acceptanceAmount"));
			
			prpCreinsShareUnitDtoList.add(newDto);
		}
		
		// Deletes the existing 'U1' rows for the unit and then inserts the new ones.
		DBPrpCreinsShareUnit DBPrpCreinsShareUnit1 = new DBPrpCreinsShareUnit(dbManager);
		DBPrpCreinsShareUnit1.deleteByConditions(" unitCertiNo='"+escapeSqlLiteral(unitCertiNo)+"' and certiType='U1'");
		DBPrpCreinsShareUnit1.insertAll(prpCreinsShareUnitDtoList);
	}
	
	/**
	 * 查看合理风险分摊结果
	 * @param dbManager
	 * @param unitCertiNo
	 * @throws Exception
	 */
	public Map<String,Object> showReinsSimulateResult(DBManager dbManager, String unitCertiNo) throws Exception{
		// Gathers the unit header, the unit-level trial results ('U'), and for each linked T, P or
		// E item its current and earlier trial results, for display.
		DBPrpCreinsTrialUnit dbPrpCreinsTrialUnit =  new DBPrpCreinsTrialUnit(dbManager);
		DBPrpCdangerMainItem dbPrpCdangerMainItem = new DBPrpCdangerMainItem(dbManager);
		DBPrpCdangerMain dbPrpCdangerMain =  new DBPrpCdangerMain(dbManager);
		PrpCdangerMainDto prpCdangerMainDto = dbPrpCdangerMain.findByPrimaryKey(unitCertiNo, 1);
		String sql=" unitCertiNo='"+escapeSqlLiteral(unitCertiNo)+"' and certiType='U'";
		List unitResultList = (List)dbPrpCreinsTrialUnit.findByConditions(sql);
		List<ReinsSimulateResultDto> reinsSimulateResult_TP = new ArrayList<ReinsSimulateResultDto>();
		List<ReinsSimulateResultDto> reinsSimulateResult_E = new ArrayList<ReinsSimulateResultDto>();
		sql = " unitCertiNo='"+escapeSqlLiteral(unitCertiNo)+"' and certitype in ('T' , 'P' , 'E') ";
		List prpCdangerMainItemList = (List)dbPrpCdangerMainItem.findByConditions(sql);
		if(prpCdangerMainItemList!=null && prpCdangerMainItemList.size()>0){
			for(int i=0; i<prpCdangerMainItemList.size(); i++){
				PrpCdangerMainItemDto tempDto = (PrpCdangerMainItemDto)prpCdangerMainItemList.get(i);
				ReinsSimulateResultDto newTempDto = new ReinsSimulateResultDto();
				newTempDto.setUnitCertiNo(tempDto.getUnitCertiNo());
				newTempDto.setCertiType(tempDto.getCertiType());
				newTempDto.setCertiNo( tempDto.getCertiNo());
				newTempDto.setFlag(tempDto.getFlag());
				newTempDto.setDangerNo(tempDto.getDangerNo());
				newTempDto.setDangerDesc(tempDto.getDangerDesc());
				Collection collection = queryItemReinsSimulate(tempDto.getUnitCertiNo(), tempDto.getCertiType(), tempDto.getCertiNo(), tempDto.getDangerNo(),dbManager);
				newTempDto.setReinsSimulateResult(collection);
				// The result stored under the certificate type plus '2' (T2, P2, E2) is fetched as
				// the earlier trial result for comparison.
				Collection collectionPre = queryItemReinsSimulate(tempDto.getUnitCertiNo(), tempDto.getCertiType()+"2", tempDto.getCertiNo(), tempDto.getDangerNo(),dbManager);
				newTempDto.setReinsSimulateResultPre(collectionPre);
				if("T".equals(tempDto.getCertiType())){
					newTempDto.setCertiDesc("投保单");
				}else if("P".equals(tempDto.getCertiType())){
					newTempDto.setCertiDesc("保单");
				}else if("E".equals(tempDto.getCertiType())){
					newTempDto.setCertiDesc("批单");
				}
				// Proposals and policies go into one list and endorsements into another; items of
				// other types are left out of both.
				if("P".equals(tempDto.getCertiType()) || "T".equals(tempDto.getCertiType())){
					reinsSimulateResult_TP.add(newTempDto);
				}
				if("E".equals(tempDto.getCertiType())){
					reinsSimulateResult_E.add(newTempDto);
				}
			}
		}
		
		Map<String ,Object> returnMap = new HashMap<String, Object>();
		returnMap.put("prpCdangerMainDto", prpCdangerMainDto);
		returnMap.put("unitResultList", unitResultList);
		returnMap.put("reinsSimulateResult_TP", reinsSimulateResult_TP);
		returnMap.put("reinsSimulateResult_E", reinsSimulateResult_E);
		return returnMap;
	}
	
	/**
	 * Doubles single quotes so a value can sit inside a quoted SQL literal; null passes through as
	 * null and is then joined into the SQL as the text null.
	 */
	private static String escapeSqlLiteral(String value){
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * Reads the trial results for one item and danger unit, ordered by serialno. T and P types
	 * read PrpCreinsTrialUnit by proposalNo or policyNo, and E types read PrpPreinsTrialUnit by
	 * endorseNo. Any other type returns null, not an empty collection.
	 */
	public Collection queryItemReinsSimulate(String unitCertiNo, String certiType, String certiNo, int dangerNo, DBManager dbManager) throws Exception{
		Collection collection=null;
		if("T".equals(certiType) || "T2".equals(certiType)){
			DBPrpCreinsTrialUnit dbPrpCreinsTrialUnit =  new DBPrpCreinsTrialUnit(dbManager);
			String sql=" unitCertiNo='"+escapeSqlLiteral(unitCertiNo)+"' and certiType='"+escapeSqlLiteral(certiType)+"' and proposalNo='"+escapeSqlLiteral(certiNo)+"' and dangerno="+dangerNo+" order by serialno  ";
			collection = dbPrpCreinsTrialUnit.findByConditions(sql);
		}
		if("P".equals(certiType) || "P2".equals(certiType)){
			DBPrpCreinsTrialUnit dbPrpCreinsTrialUnit =  new DBPrpCreinsTrialUnit(dbManager);
			String sql=" unitCertiNo='"+escapeSqlLiteral(unitCertiNo)+"' and certiType='"+escapeSqlLiteral(certiType)+"' and policyNo='"+escapeSqlLiteral(certiNo)+"' and dangerno="+dangerNo+" order by serialno  ";
			collection = dbPrpCreinsTrialUnit.findByConditions(sql);
		}
		if("E".equals(certiType) || "E2".equals(certiType)){
			DBPrpPreinsTrialUnit dbPrpPreinsPrialUnit =  new DBPrpPreinsTrialUnit(dbManager);
			String sql=" unitCertiNo='"+escapeSqlLiteral(unitCertiNo)+"' and certiType='"+escapeSqlLiteral(certiType)+"' and endorseNo='"+escapeSqlLiteral(certiNo)+"' and dangerno="+dangerNo+" order by serialno ";
			collection = dbPrpPreinsPrialUnit.findByConditions(sql);
		}
		return collection;
	}
	
}
