package com.sylarix.mergeDanger.bl.action;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCmain;
import com.sylarix.reins.out.dto.domain.FhTreatyDto;
import com.sylarix.reins.out.mergeDanger.dto.domain.PrpCdangerMainDto;
import com.sylarix.reins.out.mergeDanger.dto.domain.PrpCdangerMainItemDto;
import com.sylarix.reins.out.mergeDanger.dto.domain.PrpCreinsShareUnitDto;
import com.sylarix.reins.out.mergeDanger.dto.domain.PrpPreinsShareUnitDto;
import com.sylarix.reins.out.mergeDanger.resource.dtofactory.domain.DBPrpCdangerMainItem;
import com.sylarix.reins.out.mergeDanger.resource.dtofactory.domain.DBPrpCreinsShareUnit;
import com.sylarix.reins.out.mergeDanger.resource.dtofactory.domain.DBPrpPreinsShareUnit;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhTreaty;
import com.sylarix.sysframework.reference.DBManager;
import java.sql.ResultSet;
import java.util.List;

/**
 * Splits co-insurance share units for the 182 reinsurance mode across the items of a single danger
 * unit.
 */
public class BLMergeDangerApplyAction{
	
	
	/**
	 * <p><b>方法描述：</b>处理182共保的险类的分保明细信息（插入一条182的分保明细）</p>
	 * <p><b>参&nbsp;数：</b></p>
	 * <blockquote>
	 * <pre>
	 * unitCertiNo String 单证序号码（车船代码）
	 * prpCdangerMainDto PrpCdangerMainDto 危险单位主信息
	 * dbManager DBManager 数据库连接
	 * @throws Exception
	 * </pre>
	 * </blockquote>
	 * <p><b>特别约定：</b></p>
	 * <blockquote><li>无</li></blockquote>
	 */
	private void differentRegulationEveryone3(String unitCertiNo, PrpCdangerMainDto prpCdangerMainDto,DBManager dbManager) throws Exception{
		// All three DAOs and the raw queries below share one DBManager, so every delete and insert
		// runs on the same connection as the sums they rely on.
		DBPrpCreinsShareUnit dbPrpCreinsShareUnit = new DBPrpCreinsShareUnit(dbManager);
		DBPrpPreinsShareUnit dbPrpPreinsShareUnit = new DBPrpPreinsShareUnit(dbManager);
		DBFhTreaty dbFHtreaty = new DBFhTreaty(dbManager);
		//查询FH_TREATY表中的182代码信息
		FhTreatyDto fhTreatyDto = (FhTreatyDto)dbFHtreaty.findByConditions(" uwyear='"+escapeQuote(prpCdangerMainDto.getStrUwYear())+"' and treatytype='82'").iterator().next();
		//车船小项信息
		DBPrpCdangerMainItem dbPrpCdangerMainItem = new DBPrpCdangerMainItem(dbManager);
		String conditionSql = " unitCertiNo='"+escapeQuote(unitCertiNo)+"' ";
		List<PrpCdangerMainItemDto> prpCdangerMainItems = (List<PrpCdangerMainItemDto>)dbPrpCdangerMainItem.findByConditions(conditionSql);
		// Only certificate types T, P and E are handled. Items of any other type are skipped
		// without error. An empty item list leaves both share tables unchanged.
		for (PrpCdangerMainItemDto dto : prpCdangerMainItems) {
			// 准备数据
			String certiNo = dto.getCertiNo();
			String certiType = dto.getCertiType();
			String policyNo = dto.getPolicyNo();
			double amount = dto.getAmount();			
			double limitAmount = dto.getLimitAmount();
			double premium = dto.getPremium();
			int dangerNo = dto.getDangerNo();
			String dangerDesc = dto.getDangerDesc();
			if("T".equals(certiType)){// 临分
				// 截取出分保的数据
				String querySql = "select sum(amount),sum(premium),sum(shareRate),sum(limitAmount) from PRPCREINSSHAREUNIT where unitCertiNo='"
						+ escapeQuote(unitCertiNo) 
						+ "' and certiType='T' and proposalno='"
						+ escapeQuote(certiNo) 
						+ "' and dangerno='"
						+ dangerNo
						+"' and reinsMode != '182'";
				ResultSet rs = dbManager.executeQuery(querySql);
				// An aggregate query with no GROUP BY returns one row even when nothing matches.
				// The sums then come back as SQL NULL, and getDouble turns that into 0, so the 182
				// row takes the whole amount and 100 percent.
				rs.next();
				double sumAmount = rs.getDouble(1);
				double sumPremium = rs.getDouble(2);
				double sumShareRate = rs.getDouble(3);
				double sumLimitAmount = rs.getDouble(4);
				// 保额、保费、份额、责任限额做减法
				double amount182 = amount - sumAmount;
				double premium182 = premium - sumPremium;
				// shareRate is kept in percent, so the 182 row takes what is left of 100. For
				// example, with 30 and 45 already shared, the 182 row gets 25.
				double shareRate182 = 100 - sumShareRate;
				double limitAmount182 = limitAmount - sumLimitAmount;
				
				String delSql182 = "delete from PRPCREINSSHAREUNIT where unitCertiNo='"
					+ escapeQuote(unitCertiNo)
					+ "' and certiType='T' and proposalno='"
					+ escapeQuote(certiNo) 
					+ "' and dangerno='"
					+ dangerNo
					+"' and reinsMode = '182'";
				// The old 182 row is deleted before the new one is inserted, so each certificate
				// and danger number keeps at most one 182 row when this method runs again.
				dbManager.executeUpdate(delSql182);
				
				PrpCreinsShareUnitDto prpCreinsShareUnitDtoTemp = new PrpCreinsShareUnitDto();
				prpCreinsShareUnitDtoTemp.setUnitCertiNo(unitCertiNo);
				prpCreinsShareUnitDtoTemp.setCertiType(certiType);
				prpCreinsShareUnitDtoTemp.setProposalNo(certiNo);
				// For a temporary certificate the certificate number is written into both
				// proposalNo and policyNo.
				prpCreinsShareUnitDtoTemp.setPolicyNo(certiNo);
				prpCreinsShareUnitDtoTemp.setDangerNo(dangerNo);
				prpCreinsShareUnitDtoTemp.setDangerDesc(dangerDesc);
				
				// This is read after the delete, so the new serialNo follows the highest remaining
				// row. When no rows are left, max gives NULL, getInt gives 0, and the serialNo
				// starts at 1.
				String queryMaxSerialNo = "select max(serialNo) from PRPCREINSSHAREUNIT where unitCertiNo='"
						+ escapeQuote(unitCertiNo) 
						+ "' and certiType='T' and proposalno='"
						+ escapeQuote(certiNo) 
						+ "' and dangerno='"
						+ dangerNo+"'";
				ResultSet maxSerialNoRs = dbManager.executeQuery(queryMaxSerialNo);
				maxSerialNoRs.next();
				prpCreinsShareUnitDtoTemp.setSerialNo(maxSerialNoRs.getInt(1)+1);
				prpCreinsShareUnitDtoTemp.setReinsMode("182");
				prpCreinsShareUnitDtoTemp.setTreatyNo(fhTreatyDto.getTreatyNo());
				prpCreinsShareUnitDtoTemp.setRefNo(fhTreatyDto.getRefNo());
				prpCreinsShareUnitDtoTemp.setSectionNo("");
				prpCreinsShareUnitDtoTemp.setCurrency(prpCdangerMainDto.getCurrency());
				prpCreinsShareUnitDtoTemp.setAmount(amount182);
				prpCreinsShareUnitDtoTemp.setLimitAmount(limitAmount182);
				prpCreinsShareUnitDtoTemp.setShareRate(shareRate182);
				prpCreinsShareUnitDtoTemp.setPremium(premium182);
				prpCreinsShareUnitDtoTemp.setCommRate(0);
				prpCreinsShareUnitDtoTemp.setCommission(0);
				prpCreinsShareUnitDtoTemp.setAcceptanceAmount(0);
				prpCreinsShareUnitDtoTemp.setCurrencyFlag("0");
				prpCreinsShareUnitDtoTemp.setRemarks("");
				prpCreinsShareUnitDtoTemp.setFlag("00");
				dbPrpCreinsShareUnit.insert(prpCreinsShareUnitDtoTemp);
				
			}
			if("P".equals(certiType)){//保险单
				String querySql = "select sum(amount),sum(premium),sum(shareRate),sum(limitAmount) from PRPCREINSSHAREUNIT where unitCertiNo='"
						+ escapeQuote(unitCertiNo) 
						+ "' and certiType='P' and policyno='"
						+ escapeQuote(certiNo) 
						+ "' and dangerno='"
						+ dangerNo
						+"' and reinsMode != '182'";
				ResultSet rs = dbManager.executeQuery(querySql);
				rs.next();
				double sumAmount = rs.getDouble(1);
				double sumPremium = rs.getDouble(2);
				double sumShareRate = rs.getDouble(3);
				double sumLimitAmount = rs.getDouble(4);
				
				double amount182 = amount - sumAmount;
				double premium182 = premium - sumPremium;
				double shareRate182 = 100 - sumShareRate;
				double limitAmount182 = limitAmount - sumLimitAmount;
				
				String delSql182 = "delete from PRPCREINSSHAREUNIT where unitCertiNo='"
					+ escapeQuote(unitCertiNo)
					+ "' and certiType='P' and policyno='"
					+ escapeQuote(certiNo) 
					+ "'  and dangerno='"
					+ dangerNo
					+"' and reinsMode = '182'";
				dbManager.executeUpdate(delSql182);
				
				PrpCreinsShareUnitDto prpCreinsShareUnitDtoTemp = new PrpCreinsShareUnitDto();
				prpCreinsShareUnitDtoTemp.setUnitCertiNo(unitCertiNo);
				prpCreinsShareUnitDtoTemp.setCertiType(certiType);
				
				// 如果为保单，则查询出投保单号
				String proposalNo = new DBPrpCmain(dbManager).findByPrimaryKey(policyNo).getProposalNo();
				
				prpCreinsShareUnitDtoTemp.setProposalNo(proposalNo);
				prpCreinsShareUnitDtoTemp.setPolicyNo(policyNo);
				prpCreinsShareUnitDtoTemp.setDangerNo(dangerNo);
				prpCreinsShareUnitDtoTemp.setDangerDesc(dangerDesc);
				
				String queryMaxSerialNo = "select max(serialNo) from PRPCREINSSHAREUNIT where unitCertiNo='"
						+ escapeQuote(unitCertiNo) 
						+ "' and certiType='P' and policyno='"
						+ escapeQuote(certiNo) 
						+ "' and dangerno='"
						+ dangerNo+"'";
				ResultSet maxSerialNoRs = dbManager.executeQuery(queryMaxSerialNo);
				maxSerialNoRs.next();
				prpCreinsShareUnitDtoTemp.setSerialNo(maxSerialNoRs.getInt(1)+1);
				prpCreinsShareUnitDtoTemp.setReinsMode("182");
				prpCreinsShareUnitDtoTemp.setTreatyNo(fhTreatyDto.getTreatyNo());
				prpCreinsShareUnitDtoTemp.setRefNo(fhTreatyDto.getRefNo());
				prpCreinsShareUnitDtoTemp.setSectionNo("");
				prpCreinsShareUnitDtoTemp.setCurrency(prpCdangerMainDto.getCurrency());
				prpCreinsShareUnitDtoTemp.setAmount(amount182);
				prpCreinsShareUnitDtoTemp.setLimitAmount(limitAmount182);
				prpCreinsShareUnitDtoTemp.setShareRate(shareRate182);
				prpCreinsShareUnitDtoTemp.setPremium(premium182);
				prpCreinsShareUnitDtoTemp.setCommRate(0);
				prpCreinsShareUnitDtoTemp.setCommission(0);
				prpCreinsShareUnitDtoTemp.setAcceptanceAmount(0);
				prpCreinsShareUnitDtoTemp.setCurrencyFlag("0");
				prpCreinsShareUnitDtoTemp.setRemarks("");
				prpCreinsShareUnitDtoTemp.setFlag("00");
				dbPrpCreinsShareUnit.insert(prpCreinsShareUnitDtoTemp);
				
			}
			if("E".equals(certiType)){//批单
				// Endorsement shares live in PRPPREINSSHAREUNIT, keyed by endorseno. Here dangerno
				// is compared as a number without quotes, while the T and P branches compare it as
				// a quoted string.
				String querySql = "select sum(chgAmount),sum(chgPremium),sum(shareRate),sum(chgLimitAmount) from PRPPREINSSHAREUNIT where unitCertiNo='"
						+ escapeQuote(unitCertiNo) 
						+ "' and certiType='E' and endorseno='"
						+ escapeQuote(certiNo) 
						+ "' and dangerno="
						+ dangerNo 
						+ " and reinsMode != '182'";
				ResultSet rs = dbManager.executeQuery(querySql);
				rs.next();
				double sumChgAmount = rs.getDouble(1);
				double sumChgPremium = rs.getDouble(2);
				double sumShareRate = rs.getDouble(3);
				double sumChgLimitAmount = rs.getDouble(4);
				
				// An endorsement splits the change values rather than the totals, so the chg
				// fields replace the amount, limit and premium read at the top of the loop before
				// the subtraction.
				amount = dto.getChgAmount();
				limitAmount = dto.getChgLimitAmount();
				premium = dto.getChgPremium();
				
				double chgAmount182 = amount - sumChgAmount;
				double chgPremium182 = premium - sumChgPremium;
				double shareRate182 = 100 - sumShareRate;
				double chgLimitAmount182 = limitAmount - sumChgLimitAmount;
				
				String delSql182 = "delete from PRPPREINSSHAREUNIT where unitCertiNo='"
					+ escapeQuote(unitCertiNo)
					+ "' and certiType='E' and endorseno='"
					+ escapeQuote(certiNo) 
					+ "' and dangerno="
					+ dangerNo
					+" and reinsMode = '182'";
				dbManager.executeUpdate(delSql182);
				
				PrpPreinsShareUnitDto prpPreinsShareUnitDtoTemp = new PrpPreinsShareUnitDto();
				prpPreinsShareUnitDtoTemp.setUnitCertiNo(unitCertiNo);
				prpPreinsShareUnitDtoTemp.setCertiType(certiType);
				prpPreinsShareUnitDtoTemp.setPolicyNo(policyNo);
				prpPreinsShareUnitDtoTemp.setEndorseNo(certiNo);
				prpPreinsShareUnitDtoTemp.setDangerNo(dangerNo);
				prpPreinsShareUnitDtoTemp.setDangerDesc(dangerDesc);
				
				String queryMaxSerialNo = "select max(serialNo) from PRPPREINSSHAREUNIT where unitCertiNo='"
						+ escapeQuote(unitCertiNo) 
						+ "' and certiType='E' and endorseno='"
						+ escapeQuote(certiNo) 
						+ "' and dangerno='"
						+ dangerNo+"'";
				ResultSet maxSerialNoRs = dbManager.executeQuery(queryMaxSerialNo);
				maxSerialNoRs.next();
				prpPreinsShareUnitDtoTemp.setSerialNo(maxSerialNoRs.getInt(1)+1);
				prpPreinsShareUnitDtoTemp.setReinsMode("182");
				prpPreinsShareUnitDtoTemp.setTreatyNo(fhTreatyDto.getTreatyNo());
				prpPreinsShareUnitDtoTemp.setRefNo(fhTreatyDto.getRefNo());
				prpPreinsShareUnitDtoTemp.setSectionNo("");
				prpPreinsShareUnitDtoTemp.setCurrency(prpCdangerMainDto.getCurrency());
				prpPreinsShareUnitDtoTemp.setChgAmount(chgAmount182);
				prpPreinsShareUnitDtoTemp.setChgLimitAmount(chgLimitAmount182);
				prpPreinsShareUnitDtoTemp.setShareRate(shareRate182);
				prpPreinsShareUnitDtoTemp.setChgPremium(chgPremium182);
				prpPreinsShareUnitDtoTemp.setCommRate(0);
				prpPreinsShareUnitDtoTemp.setCommission(0);
				prpPreinsShareUnitDtoTemp.setAcceptanceAmount(0);
				prpPreinsShareUnitDtoTemp.setCurrencyFlag("0");
				prpPreinsShareUnitDtoTemp.setRemarks("");
				prpPreinsShareUnitDtoTemp.setFlag("00");
				dbPrpPreinsShareUnit.insert(prpPreinsShareUnitDtoTemp);
			}
		}
		
	}
	
	/**
	 * 将字符串中的单引号转义为两个单引号，用于SQL字符串常量
	 */
	private static String escapeQuote(String value){
		// Quotes are doubled so that values can be embedded in single-quoted SQL literals. A null
		// value stays null, and string concatenation then turns it into the text null inside the
		// quotes.
		return value == null ? null : value.replace("'", "''");
	}
}
