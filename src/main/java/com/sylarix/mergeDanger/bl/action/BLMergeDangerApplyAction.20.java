package com.sylarix.mergeDanger.bl.action;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCmain;
import com.sylarix.reins.out.dto.domain.FhTreatyDto;
import com.sylarix.reins.out.mergeDanger.dto.domain.PrpCdangerMainItemDto;
import com.sylarix.reins.out.mergeDanger.dto.domain.PrpCreinsShareUnitDto;
import com.sylarix.reins.out.mergeDanger.dto.domain.PrpPreinsShareUnitDto;
import com.sylarix.reins.out.mergeDanger.resource.dtofactory.domain.DBPrpCreinsShareUnit;
import com.sylarix.reins.out.mergeDanger.resource.dtofactory.domain.DBPrpPreinsShareUnit;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhTreaty;
import com.sylarix.sysframework.reference.DBManager;
import java.sql.ResultSet;

public class BLMergeDangerApplyAction{

	
	
	
	/**
	 * Only certiType T, P, E or U does any work; any other value returns without touching the
	 * tables. The treaty lookup runs first, so a missing uwyear treaty with type 82 throws
	 * NoSuchElementException for every certiType.
	 */
	public void updateShareDifferentRegulation(String unitCertiNo,
			String certiType, String certiNo, String uwyear,
			PrpCdangerMainItemDto prpCdangerMainItemDto, DBManager dbManager)
			throws Exception {

		DBPrpCreinsShareUnit dbPrpCreinsShareUnit = new DBPrpCreinsShareUnit(
				dbManager);
		DBPrpPreinsShareUnit dbPrpPreinsShareUnit = new DBPrpPreinsShareUnit(
				dbManager);
		DBFhTreaty dbFHtreaty = new DBFhTreaty(dbManager);

		String sql;
		//更新182计该投保单的分保记录
		FhTreatyDto fhTreatyDto = (FhTreatyDto) dbFHtreaty.findByConditions(
				" uwyear='" + sqlLiteral(uwyear) + "' and treatytype='82'").iterator()
				.next();

		String policyNo = prpCdangerMainItemDto.getPolicyNo();
		double amount = prpCdangerMainItemDto.getAmount();
		double limitAmount = prpCdangerMainItemDto.getLimitAmount();
		double premium = prpCdangerMainItemDto.getPremium();
		
		// Each branch rewrites one balancing row with reinsMode '182', so the rows for the
		// certificate sum to 100% share and to the item's totals. Example: item amount 1,000,000,
		// other rows summing to 700,000 and 70% give a 182 row of 300,000 and 30%.
		if ("T".equals(certiType)) {
			sql = "select sum(amount),sum(premium),sum(shareRate),sum(limitAmount) from PRPCREINSSHAREUNIT where unitCertiNo='"
					+ sqlLiteral(unitCertiNo)
					+ "' and certiType='T' and proposalno='"
					+ sqlLiteral(certiNo) + "' and reinsMode != '182'";
			// The sums exclude the 182 row itself, so rerunning this method yields the same
			// balancing row instead of compounding it. With no other rows the SUMs are SQL NULL,
			// getDouble returns 0, and the 182 row takes the whole amount at a 100 share.
			ResultSet rs = dbManager.executeQuery(sql);
			rs.next();
			double sumAmount = rs.getDouble(1);
			double sumPremium = rs.getDouble(2);
			double sumShareRate = rs.getDouble(3);
			double sumLimitAmount = rs.getDouble(4);

			// 求出对单证进行修改后的差额, 并按此值重新单证分保再保数据

			double amount182 = amount - sumAmount;// 分保保额= 对单证进行修改后的
													// 总保险金额 - 已分保总保险金额
			double premium182 = premium - sumPremium;
			// A negative result is kept as is when other rows already exceed 100; nothing clamps
			// it.
			double shareRate182 = 100 - sumShareRate;// 分保比例 = 100 - 已有分保比例和
			// 增加合并单证的分保 限额分摊金额
			double limitAmount182 = limitAmount - sumLimitAmount;

			// 1: 删除该单证下之前的 182 数据
			sql = "delete from PRPCREINSSHAREUNIT where unitCertiNo='"
					+ sqlLiteral(unitCertiNo)
					+ "' and certiType='T' and proposalno='"
					+ sqlLiteral(certiNo) + "' and reinsMode = '182'";
			// The old 182 row is deleted before max(serialNo) is read, so the new row reuses the
			// freed number instead of adding one after it.
			dbManager.executeUpdate(sql);

			// 2: 重新添加这次 182 数据
			PrpCreinsShareUnitDto prpCreinsShareUnitDtoTemp = new PrpCreinsShareUnitDto();
			prpCreinsShareUnitDtoTemp.setUnitCertiNo(unitCertiNo);
			prpCreinsShareUnitDtoTemp.setCertiType(certiType);
			prpCreinsShareUnitDtoTemp.setProposalNo(certiNo);
			// Proposal rows carry the literal "0" as policy number.
			prpCreinsShareUnitDtoTemp.setPolicyNo("0");
			prpCreinsShareUnitDtoTemp.setDangerNo(1);
			sql = "select max(serialNo) from PRPCREINSSHAREUNIT where unitCertiNo='"
					+ sqlLiteral(unitCertiNo)
					+ "' and certiType='T' and proposalno='"
					+ sqlLiteral(certiNo) + "'";
			ResultSet maxSerialNoRs = dbManager.executeQuery(sql);
			maxSerialNoRs.next();
			// getInt on a NULL max returns 0, so the first row for the certificate gets serial
			// number 1.
			prpCreinsShareUnitDtoTemp.setSerialNo(maxSerialNoRs.getInt(1) + 1);
			prpCreinsShareUnitDtoTemp.setReinsMode("182");
			prpCreinsShareUnitDtoTemp.setTreatyNo(fhTreatyDto.getTreatyNo());
			prpCreinsShareUnitDtoTemp.setRefNo(fhTreatyDto.getRefNo());
			prpCreinsShareUnitDtoTemp.setSectionNo("");
			prpCreinsShareUnitDtoTemp.setCurrency("CNY");
			prpCreinsShareUnitDtoTemp.setAmount(amount182);
			// 增加合并单证的分保 限额分摊金额进行赋值
			prpCreinsShareUnitDtoTemp.setLimitAmount(limitAmount182);
			prpCreinsShareUnitDtoTemp.setShareRate(shareRate182);
			prpCreinsShareUnitDtoTemp.setPremium(premium182);
			prpCreinsShareUnitDtoTemp.setCommRate(0);
			prpCreinsShareUnitDtoTemp.setCommission(0d);
			prpCreinsShareUnitDtoTemp.setAcceptanceAmount(0d);
			prpCreinsShareUnitDtoTemp.setCurrencyFlag("0");
			prpCreinsShareUnitDtoTemp.setRemarks("");
			prpCreinsShareUnitDtoTemp.setFlag("00");
			// The row is skipped only when amount, premium and share are all exactly 0; a nonzero
			// limitAmount alone does not cause an insert. Exact double comparison means rounding
			// leftovers like 1e-10 still insert a row.
			if (amount182 != 0 || premium182 != 0 || shareRate182 != 0)
				dbPrpCreinsShareUnit.insert(prpCreinsShareUnitDtoTemp);
		}
		//更新182计该保单的分保记录
		if ("P".equals(certiType)) {

			sql = "select sum(amount),sum(premium),sum(shareRate),sum(limitAmount) from PRPCREINSSHAREUNIT where unitCertiNo='"
					+ sqlLiteral(unitCertiNo)
					+ "' and certiType='P' and policyno='"
					+ sqlLiteral(certiNo) + "' and reinsMode != '182'";
			ResultSet rs = dbManager.executeQuery(sql);
			rs.next();
			double sumAmount = rs.getDouble(1);
			double sumPremium = rs.getDouble(2);
			double sumShareRate = rs.getDouble(3);
			double sumLimitAmount = rs.getDouble(4);

			// 求出对单证进行修改后的差额, 并按此值重新单证分保再保数据

			double amount182 = amount - sumAmount;
			double premium182 = premium - sumPremium;
			double shareRate182 = 100 - sumShareRate;
			// 增加合并单证的分保 限额分摊金额
			double limitAmount182 = limitAmount - sumLimitAmount;

			// 1: 删除该保单下之前的 182 数据
			sql = "delete from PRPCREINSSHAREUNIT where unitCertiNo='"
					+ sqlLiteral(unitCertiNo)
					+ "' and certiType='P' and policyno='"
					+ sqlLiteral(certiNo) + "' and reinsMode = '182'";
			dbManager.executeUpdate(sql);

			// 2: 重新添加这次 182 数据
			PrpCreinsShareUnitDto prpCreinsShareUnitDtoTemp = new PrpCreinsShareUnitDto();
			prpCreinsShareUnitDtoTemp.setUnitCertiNo(unitCertiNo);
			prpCreinsShareUnitDtoTemp.setCertiType(certiType);
			// proposalNo, 根据 policyNo 获得:
			DBPrpCmain dbPrpCmain = new DBPrpCmain(dbManager);
			// The proposal number comes from the policy stored on the danger item, not from
			// certiNo, even though the sums and delete filter on certiNo. findByPrimaryKey on an
			// unknown policy number fails here after the delete has already run.
			String proposalNo = dbPrpCmain.findByPrimaryKey(policyNo).getProposalNo();

			prpCreinsShareUnitDtoTemp.setProposalNo(proposalNo);
			prpCreinsShareUnitDtoTemp.setPolicyNo(policyNo);
			prpCreinsShareUnitDtoTemp.setDangerNo(1);

			sql = "select max(serialNo) from PRPCREINSSHAREUNIT where unitCertiNo='"
					+ sqlLiteral(unitCertiNo)
					+ "' and certiType='P' and policyno='"
					+ sqlLiteral(certiNo) + "'";
			ResultSet maxSerialNoRs = dbManager.executeQuery(sql);
			maxSerialNoRs.next();
			prpCreinsShareUnitDtoTemp.setSerialNo(maxSerialNoRs.getInt(1) + 1);
			prpCreinsShareUnitDtoTemp.setReinsMode("182");
			prpCreinsShareUnitDtoTemp.setTreatyNo(fhTreatyDto.getTreatyNo());
			prpCreinsShareUnitDtoTemp.setRefNo(fhTreatyDto.getRefNo());
			prpCreinsShareUnitDtoTemp.setSectionNo("");
			prpCreinsShareUnitDtoTemp.setCurrency("CNY");
			prpCreinsShareUnitDtoTemp.setAmount(amount182);
			// 增加合并单证的分保 限额分摊金额进行赋值
			prpCreinsShareUnitDtoTemp.setLimitAmount(limitAmount182);
			prpCreinsShareUnitDtoTemp.setShareRate(shareRate182);
			prpCreinsShareUnitDtoTemp.setPremium(premium182);
			prpCreinsShareUnitDtoTemp.setCommRate(0);
			prpCreinsShareUnitDtoTemp.setCommission(0d);
			prpCreinsShareUnitDtoTemp.setAcceptanceAmount(0d);
			prpCreinsShareUnitDtoTemp.setCurrencyFlag("0");
			prpCreinsShareUnitDtoTemp.setRemarks("");
			prpCreinsShareUnitDtoTemp.setFlag("00");
			if (amount182 != 0 || premium182 != 0 || shareRate182 != 0)
				dbPrpCreinsShareUnit.insert(prpCreinsShareUnitDtoTemp);
		}
        //批改的处理
		if ("E".equals(certiType)) {
			
			
			// Endorsement rows live in PRPPREINSSHAREUNIT and carry both change values and
			// post-change totals, so both sets are summed.
			sql = "select sum(chgAmount),sum(chgPremium),sum(shareRate),sum(chgLimitAmount),sum(amount),sum(premium),sum(limitamount) from PRPPREINSSHAREUNIT  where unitCertiNo='"
					+ sqlLiteral(unitCertiNo)
					+ "' and certiType='E' and endorseno='"
					+ sqlLiteral(certiNo) + "' and reinsMode != '182'";
			ResultSet rs = dbManager.executeQuery(sql);
			rs.next();
			double sumChgAmount = rs.getDouble(1);
			double sumChgPremium = rs.getDouble(2);
			double sumShareRate = rs.getDouble(3);
			double sumChgLimitAmount = rs.getDouble(4);
			double sumAmount=rs.getDouble(5);
			double sumPremium=rs.getDouble(6);
			double sumLimitAmount=rs.getDouble(7);
			//更新电子批单算计182的记录
			amount = prpCdangerMainItemDto.getChgAmount();
			limitAmount = prpCdangerMainItemDto.getChgLimitAmount();
			premium = prpCdangerMainItemDto.getChgPremium();
			// 求出对单证进行修改后的差额, 并按此值重新单证分保再保数据

			double chgAmount182 = amount - sumChgAmount;
			double chgPremium182 = premium - sumChgPremium;
			double shareRate182 = 100 - sumShareRate;
			double chgLimitAmount182 = limitAmount - sumChgLimitAmount;

			// 1: 删除该批单下之前的 182 数据
			sql = "delete from PRPPREINSSHAREUNIT where unitCertiNo='"
					+ sqlLiteral(unitCertiNo)
					+ "' and certiType='E' and endorseno='"
					+ sqlLiteral(certiNo) + "' and reinsMode = '182'";
			dbManager.executeUpdate(sql);

			// 2: 重新添加这次 182 数据
			PrpPreinsShareUnitDto prpPreinsShareUnitDtoTemp = new PrpPreinsShareUnitDto();
			prpPreinsShareUnitDtoTemp.setUnitCertiNo(unitCertiNo);
			prpPreinsShareUnitDtoTemp.setCertiType(certiType);
			prpPreinsShareUnitDtoTemp.setPolicyNo(policyNo);
			prpPreinsShareUnitDtoTemp.setEndorseNo(certiNo);
			prpPreinsShareUnitDtoTemp.setDangerNo(1);
			sql = "select max(serialNo) from PRPPREINSSHAREUNIT where unitCertiNo='"
					+ sqlLiteral(unitCertiNo)
					+ "' and certiType='E' and endorseno='"
					+ sqlLiteral(certiNo) + "'";
			ResultSet maxSerialNoRs = dbManager.executeQuery(sql);
			maxSerialNoRs.next();
			prpPreinsShareUnitDtoTemp.setSerialNo(maxSerialNoRs.getInt(1) + 1);
			prpPreinsShareUnitDtoTemp.setReinsMode("182");
			prpPreinsShareUnitDtoTemp.setTreatyNo(fhTreatyDto.getTreatyNo());
			prpPreinsShareUnitDtoTemp.setRefNo(fhTreatyDto.getRefNo());
			prpPreinsShareUnitDtoTemp.setSectionNo("");
			prpPreinsShareUnitDtoTemp.setCurrency("CNY");
			// The chg fields balance the change itself. Example: a chgAmount of 50,000 with other
			// rows summing to 30,000 gives 20,000 here.
			prpPreinsShareUnitDtoTemp.setChgAmount(chgAmount182);
			prpPreinsShareUnitDtoTemp.setChgLimitAmount(chgLimitAmount182);
			prpPreinsShareUnitDtoTemp.setShareRate(shareRate182);
			prpPreinsShareUnitDtoTemp.setChgPremium(chgPremium182);
			prpPreinsShareUnitDtoTemp.setCommRate(0);
			prpPreinsShareUnitDtoTemp.setCommission(0d);
			prpPreinsShareUnitDtoTemp.setAcceptanceAmount(0d);
			prpPreinsShareUnitDtoTemp.setCurrencyFlag("0");
			prpPreinsShareUnitDtoTemp.setRemarks("");
			prpPreinsShareUnitDtoTemp.setFlag("00");
			// 同时更新批改后保额、限额和保费的 182 差额
			amount =prpCdangerMainItemDto.getAmount()+prpCdangerMainItemDto.getChgAmount();
			limitAmount = prpCdangerMainItemDto.getLimitAmount()+prpCdangerMainItemDto.getChgLimitAmount();
			premium = prpCdangerMainItemDto.getPremium()+prpCdangerMainItemDto.getChgPremium();

             chgAmount182 = amount-sumAmount;
			chgPremium182 = premium-sumPremium;
           chgLimitAmount182 = limitAmount-sumLimitAmount;
           
            prpPreinsShareUnitDtoTemp.setAmount(chgAmount182);
			prpPreinsShareUnitDtoTemp.setLimitAmount(chgLimitAmount182);
			prpPreinsShareUnitDtoTemp.setPremium(chgPremium182);
          
			
			// An insert happens if any of the change or total differences, or the share, is
			// nonzero. Limit fields are not checked here either.
			if (prpPreinsShareUnitDtoTemp.getAmount() != 0
					|| prpPreinsShareUnitDtoTemp.getChgAmount() != 0
					|| prpPreinsShareUnitDtoTemp.getPremium() != 0
					|| prpPreinsShareUnitDtoTemp.getChgPremium() != 0
					|| prpPreinsShareUnitDtoTemp.getShareRate() != 0)
				dbPrpPreinsShareUnit.insert(prpPreinsShareUnitDtoTemp);
			
		}
		//更新182计 U 类单证的分保记录
		if ("U".equals(certiType)) {

			// U rows are matched on policyno, but the new row below stores unitCertiNo as both
			// proposal and policy number. A later call finds that row only when certiNo equals
			// unitCertiNo.
			sql = "select sum(amount),sum(premium),sum(shareRate),sum(limitAmount) from PRPCREINSSHAREUNIT where unitCertiNo='"
					+ sqlLiteral(unitCertiNo)
					+ "' and certiType='"+sqlLiteral(certiType)+"' and policyno='"
					+ sqlLiteral(certiNo) + "' and reinsMode != '182'";
			ResultSet rs = dbManager.executeQuery(sql);
			rs.next();
			double sumAmount = rs.getDouble(1);
			double sumPremium = rs.getDouble(2);
			double sumShareRate = rs.getDouble(3);
			double sumLimitAmount = rs.getDouble(4);

			// 求出对单证进行修改后的差额, 并按此值重新单证分保再保数据

			double amount182 = amount - sumAmount;
			double premium182 = premium - sumPremium;
			double shareRate182 = 100 - sumShareRate;
			// 增加合并单证的分保 限额分摊金额
			double limitAmount182 = limitAmount - sumLimitAmount;

			// 1: 删除该单证下之前的 182 数据
			sql = "delete from PRPCREINSSHAREUNIT where unitCertiNo='"
					+ sqlLiteral(unitCertiNo)
					+ "' and certiType='"+sqlLiteral(certiType)+"' and policyno='"
					+ sqlLiteral(certiNo) + "' and reinsMode = '182'";
			dbManager.executeUpdate(sql);

			// 2: 重新添加这次 182 数据
			PrpCreinsShareUnitDto prpCreinsShareUnitDtoTemp = new PrpCreinsShareUnitDto();
			prpCreinsShareUnitDtoTemp.setUnitCertiNo(unitCertiNo);
			prpCreinsShareUnitDtoTemp.setCertiType(certiType);

			prpCreinsShareUnitDtoTemp.setProposalNo(unitCertiNo);
			prpCreinsShareUnitDtoTemp.setPolicyNo(unitCertiNo);
			prpCreinsShareUnitDtoTemp.setDangerNo(1);

			sql = "select max(serialNo) from PRPCREINSSHAREUNIT where unitCertiNo='"
					+ sqlLiteral(unitCertiNo)
					+ "' and certiType='"+sqlLiteral(certiType)+"' and policyno='"
					+ sqlLiteral(certiNo) + "'";
			ResultSet maxSerialNoRs = dbManager.executeQuery(sql);
			maxSerialNoRs.next();
			prpCreinsShareUnitDtoTemp.setSerialNo(maxSerialNoRs.getInt(1) + 1);
			prpCreinsShareUnitDtoTemp.setReinsMode("182");
			prpCreinsShareUnitDtoTemp.setTreatyNo(fhTreatyDto.getTreatyNo());
			prpCreinsShareUnitDtoTemp.setRefNo(fhTreatyDto.getRefNo());
			prpCreinsShareUnitDtoTemp.setSectionNo("");
			prpCreinsShareUnitDtoTemp.setCurrency("CNY");
			prpCreinsShareUnitDtoTemp.setAmount(amount182);
			// 增加合并单证的分保 限额分摊金额进行赋值
			prpCreinsShareUnitDtoTemp.setLimitAmount(limitAmount182);
			prpCreinsShareUnitDtoTemp.setShareRate(shareRate182);
			prpCreinsShareUnitDtoTemp.setPremium(premium182);
			prpCreinsShareUnitDtoTemp.setCommRate(0);
			prpCreinsShareUnitDtoTemp.setCommission(0d);
			prpCreinsShareUnitDtoTemp.setAcceptanceAmount(0d);
			prpCreinsShareUnitDtoTemp.setCurrencyFlag("0");
			prpCreinsShareUnitDtoTemp.setRemarks("");
			prpCreinsShareUnitDtoTemp.setFlag("00");
			if (amount182 != 0 || premium182 != 0 || shareRate182 != 0)
				dbPrpCreinsShareUnit.insert(prpCreinsShareUnitDtoTemp);
		}

	}

	private static String sqlLiteral(String value) {
		// Doubling single quotes keeps values inside the quoted SQL literal. A null input yields
		// null, which concatenates as the text "null".
		return value == null ? null : value.replaceAll("'", "''");
	}

}
