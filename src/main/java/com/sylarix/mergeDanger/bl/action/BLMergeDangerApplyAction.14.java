package com.sylarix.mergeDanger.bl.action;

import com.sylarix.reins.out.mergeDanger.dto.domain.PrpCdangerMainDto;
import com.sylarix.reins.out.mergeDanger.dto.domain.PrpCdangerMainItemDto;
import com.sylarix.reins.out.mergeDanger.dto.domain.PrpCreinsShareUnitDto;
import com.sylarix.reins.out.mergeDanger.dto.domain.PrpPreinsShareUnitDto;
import com.sylarix.reins.out.mergeDanger.resource.dtofactory.domain.DBPrpCdangerMainItem;
import com.sylarix.reins.out.mergeDanger.resource.dtofactory.domain.DBPrpCreinsShareUnit;
import com.sylarix.reins.out.mergeDanger.resource.dtofactory.domain.DBPrpPreinsShareUnit;
import com.sylarix.sysframework.reference.DBManager;
import java.util.ArrayList;
import java.util.List;

public class BLMergeDangerApplyAction {

/**
	 * 根据循环单证中的每一条批单
	 * 重新生成该批单风险单元的PRPPREINSSHAREUNIT
	 * @param unitCertiNo
	 * @param prpCdangerMainDto
	 * @param dbManager
	 * @throws Exception
	 */
	private void alertEndorses3(String unitCertiNo, PrpCdangerMainDto prpCdangerMainDto, DBManager dbManager) throws Exception {
		DBPrpCreinsShareUnit dbPrpCreinsShareUnit = new DBPrpCreinsShareUnit(dbManager);
		DBPrpPreinsShareUnit dbPrpPreinsShareUnit = new DBPrpPreinsShareUnit(dbManager);
		DBPrpCdangerMainItem dbPrpCdangerMainItem = new DBPrpCdangerMainItem(dbManager);
		// Only endorsement items with flag 'N' are processed. They are ordered by policy, then
		// endorsement, so each endorsement is rebuilt after the earlier ones of the same policy.
		String conditionSql = " unitCertiNo='" + escapeSql(unitCertiNo) + "' and certiType='E' and flag='N' order by policyNo,certiNo,dangerno";
		List<PrpCdangerMainItemDto> prpCdangerMainItems = (List) dbPrpCdangerMainItem.findByConditions(conditionSql);
		// A null or empty result means there are no pending endorsement items, so nothing is
		// changed.
		if (prpCdangerMainItems != null && prpCdangerMainItems.size() > 0) {
			for (PrpCdangerMainItemDto dto : prpCdangerMainItems) {
				String certiNo = dto.getCertiNo();// 批单号
				String certiType = dto.getCertiType();// 保单类型
				String policyNo = dto.getPolicyNo();// 保单号
				int dangerNo = dto.getDangerNo();// 风险单元号
				String dangerDesc = dto.getDangerDesc();// 风险单元描述
				// Finds the earlier endorsements of the same policy under this unit. "Earlier" is
				// decided by string comparison of certiNo, so endorsement numbers must sort in
				// issue order.
				List<PrpCdangerMainItemDto> tempList = (List) dbPrpCdangerMainItem.findByConditions(" unitCertiNo='" + escapeSql(unitCertiNo) + "' and certiType='E' " + "and policyNo='" + escapeSql(policyNo) + "' and certiNo<'" + escapeSql(certiNo) + "' order by certiNo desc");
				// 取得临分明细数据
				String facSql = " unitCertiNo='" + escapeSql(unitCertiNo) + "' and certiType='E' and endorseNo='" + escapeSql(certiNo) + "'and dangerno='" + dangerNo + "' and reinsmode in ('391' , '392')";
				// Facultative rows (reinsmode 391 or 392) are kept exactly as they are. Only the
				// contract rows are recomputed.
				List facList = (List) dbPrpPreinsShareUnit.findByConditions(facSql);

				if (tempList != null && tempList.size() != 0) {// 取出前一个批单分摊信息
					// tempList is sorted by certiNo desc, so its first element is the endorsement
					// immediately before this one on the same policy. Only that one is used as the
					// base.
					PrpCdangerMainItemDto prpCdangerMainItemDtoPrevious = (PrpCdangerMainItemDto) tempList.iterator().next();
					// 合同
					List<PrpPreinsShareUnitDto> myList = new ArrayList<PrpPreinsShareUnitDto>();
					myList.addAll(facList);
					// Loads the previous endorsement's non-facultative rows for its own danger
					// number, which can differ from the current dangerNo. These rows are the base
					// that the cumulative amounts are rebuilt from.
					List oldList = (List) dbPrpPreinsShareUnit.findByConditions(" unitCertiNo='" + escapeSql(unitCertiNo) + "'" + " and certiType='E'" + " and reinsmode not in ('391' , '392') and endorseNo='" + escapeSql(prpCdangerMainItemDtoPrevious.getCertiNo()) + "' and dangerno='" + prpCdangerMainItemDtoPrevious.getDangerNo() + "'");

					// 按前一批单的合同生成本批单的分摊
					int serialNo = 1;
					for (int i = 0; i < oldList.size(); i++) {
						PrpPreinsShareUnitDto prpPreinsShareUnit = (PrpPreinsShareUnitDto) oldList.get(i);
						PrpPreinsShareUnitDto newDto = new PrpPreinsShareUnitDto();
						newDto.setUnitCertiNo(unitCertiNo);
						newDto.setCertiType(certiType);
						newDto.setEndorseNo(certiNo);
						newDto.setPolicyNo(policyNo);
						newDto.setDangerNo(dangerNo);
						newDto.setDangerDesc(dangerDesc);
						newDto.setSerialNo(serialNo++);
						newDto.setReinsMode(prpPreinsShareUnit.getReinsMode());
						newDto.setTreatyNo(prpPreinsShareUnit.getTreatyNo());
						newDto.setRefNo(prpPreinsShareUnit.getRefNo());
						newDto.setSectionNo(prpPreinsShareUnit.getSectionNo());
						newDto.setReinsCode(prpPreinsShareUnit.getReinsCode());
						newDto.setReinsName(prpPreinsShareUnit.getReinsName());
						newDto.setFreinsCode(prpPreinsShareUnit.getFreinsCode());
						newDto.setFreinsName(prpPreinsShareUnit.getFreinsName());
						newDto.setCurrency(prpCdangerMainDto.getCurrency());
						// 空值按'0'比较
						String sectionNoSql = prpPreinsShareUnit.getSectionNo() == null ? "0" : "".equals(prpPreinsShareUnit.getSectionNo()) ? "0" : prpPreinsShareUnit.getSectionNo();
						String reinsCodeSql = prpPreinsShareUnit.getReinsCode() == null ? "0" : "".equals(prpPreinsShareUnit.getReinsCode()) ? "0" : prpPreinsShareUnit.getReinsCode();
						String fReinsCodeSql = prpPreinsShareUnit.getFreinsCode() == null ? "0" : "".equals(prpPreinsShareUnit.getFreinsCode()) ? "0" : prpPreinsShareUnit.getFreinsCode();
						// Finds this endorsement's own row for the same contract key. Null or
						// empty sectionNo, reinsCode and freinsCode are folded to '0' on both
						// sides, so a blank and a null code count as the same contract.
						String querySql = " unitCertiNo='" + escapeSql(unitCertiNo) + "'" + " and certiType='E'" + " and endorseNo='" + escapeSql(certiNo) + "' and dangerno='" + dangerNo + "'" + " and reinsMode='" + escapeSql(prpPreinsShareUnit.getReinsMode()) + "' and treatyNo='" + escapeSql(prpPreinsShareUnit.getTreatyNo()) + "' "
								+ "and decode(sectionNo,null,'0','','0',sectionNo)='" + escapeSql(sectionNoSql) + "' and decode(reinsCode,null,'0','','0',reinsCode)='" + escapeSql(reinsCodeSql) + "' and decode(freinsCode,null,'0','','0',freinsCode)='" + escapeSql(fReinsCodeSql) + "'";
						List<PrpPreinsShareUnitDto> listTemp = (List) dbPrpPreinsShareUnit.findByConditions(querySql);
						if (listTemp != null && listTemp.size() != 0) {
							PrpPreinsShareUnitDto prpPreinsShareUnitDtoTemp = (PrpPreinsShareUnitDto) listTemp.get(0);
							double chgAmountTemp = prpPreinsShareUnitDtoTemp.getChgAmount();
							newDto.setChgAmount(chgAmountTemp);
							// Cumulative figures are the previous endorsement's totals plus this
							// endorsement's change. For example, a previous amount of 1000 and a
							// chgAmount of 200 give an amount of 1200.
							newDto.setAmount(prpPreinsShareUnit.getAmount() + newDto.getChgAmount());
							double chgLimitAmountTemp = prpPreinsShareUnitDtoTemp.getChgLimitAmount();
							newDto.setChgLimitAmount(chgLimitAmountTemp);
							newDto.setLimitAmount(prpPreinsShareUnit.getLimitAmount() + newDto.getChgLimitAmount());
							newDto.setShareRate(prpPreinsShareUnitDtoTemp.getShareRate());
							double chgPremiumTemp = prpPreinsShareUnitDtoTemp.getChgPremium();
							newDto.setChgPremium(chgPremiumTemp);
							newDto.setPremium(prpPreinsShareUnit.getPremium() + newDto.getChgPremium());
							newDto.setCommRate(prpPreinsShareUnitDtoTemp.getCommRate());
							double commissionTemp = prpPreinsShareUnitDtoTemp.getCommission();
							newDto.setCommission(commissionTemp);
							// 接受金额相关字段
							double chgAcceptanceAmountTemp = prpPreinsShareUnitDtoTemp.getAcceptanceChgAmount();
							newDto.setAcceptanceChgAmount(chgAcceptanceAmountTemp);
							newDto.setAcceptanceAmount(prpPreinsShareUnit.getAcceptanceAmount() + newDto.getAcceptanceChgAmount());
						}

						else {// 没有查到对应的原保单批单分摊合同，以0插入
							newDto.setChgAmount(0.0);
							newDto.setAmount(prpPreinsShareUnit.getAmount() + 0.0);
							newDto.setChgLimitAmount(0.0);
							newDto.setLimitAmount(prpPreinsShareUnit.getLimitAmount() + 0.0);
							newDto.setShareRate(0.0);
							newDto.setChgPremium(0.0);
							newDto.setPremium(prpPreinsShareUnit.getPremium() + 0.0);
							newDto.setCommRate(prpPreinsShareUnit.getCommRate());
							newDto.setCommission(0.0);
							// 接受金额相关字段
							newDto.setAcceptanceChgAmount(0.0);
							newDto.setAcceptanceAmount(prpPreinsShareUnit.getAcceptanceAmount() + 0.0);
						}
						// Every rebuilt row gets currency flag "0", an empty remark, and the
						// currency of the danger main record, whatever the source row held.
						newDto.setCurrencyFlag("0");
						newDto.setRemarks("");
						newDto.setFlag(prpPreinsShareUnit.getFlag());
						// 增加
						myList.add(newDto);
					}

					// 增加本批单有而前一批单没有的合同
					List list = (List) dbPrpPreinsShareUnit.findByConditions(" unitCertiNo='" + escapeSql(unitCertiNo) + "' and certiType='E'"
							+ " and reinsmode not in " + "('391' , '392') and endorseNo='" + escapeSql(certiNo) + "' and dangerno='" + dangerNo + "'" +
							" and (reinsMode,treatyNo,decode(sectionNo,null,'0','','0',sectionNo),decode(reinsCode,null,'0','','0',reinsCode),decode(freinsCode,null,'0','','0',freinsCode)) not in" + "(select distinct reinsMode,treatyNo,decode(sectionNo,null,'0','','0',sectionNo),decode(reinsCode,null,'0','','0',reinsCode),decode(freinsCode,null,'0','','0',freinsCode) from PRPPREINSSHAREUNIT where unitCertiNo='"
									+ escapeSql(unitCertiNo) + "' and certiType='E' and endorseNo='" + escapeSql(prpCdangerMainItemDtoPrevious.getCertiNo()) + "')");
					if (list != null && list.size() > 0) {
						for (int i = 0; i < list.size(); i++) {
							PrpPreinsShareUnitDto prpPreinsShareUnit = (PrpPreinsShareUnitDto) list.get(i);
							PrpPreinsShareUnitDto newDto = new PrpPreinsShareUnitDto();
							newDto.setUnitCertiNo(unitCertiNo);
							newDto.setCertiType(certiType);
							newDto.setEndorseNo(certiNo);
							newDto.setPolicyNo(policyNo);
							newDto.setDangerNo(dangerNo);
							newDto.setDangerDesc(dangerDesc);
							newDto.setSerialNo(serialNo++);
							newDto.setReinsMode(prpPreinsShareUnit.getReinsMode());
							newDto.setTreatyNo(prpPreinsShareUnit.getTreatyNo());
							newDto.setRefNo(prpPreinsShareUnit.getRefNo());
							newDto.setSectionNo(prpPreinsShareUnit.getSectionNo());
							newDto.setReinsCode(prpPreinsShareUnit.getReinsCode());
							newDto.setReinsName(prpPreinsShareUnit.getReinsName());
							newDto.setFreinsCode(prpPreinsShareUnit.getFreinsCode());
							newDto.setFreinsName(prpPreinsShareUnit.getFreinsName());
							newDto.setCurrency(prpCdangerMainDto.getCurrency());
							double chgAmountTemp = prpPreinsShareUnit.getChgAmount();
							newDto.setChgAmount(chgAmountTemp);
							// A contract new to this endorsement has no earlier total, so each
							// cumulative value equals its change value.
							newDto.setAmount(0.0 + newDto.getChgAmount());
							double chgLimitAmountTemp = prpPreinsShareUnit.getChgLimitAmount();
							newDto.setChgLimitAmount(chgLimitAmountTemp);
							newDto.setShareRate(prpPreinsShareUnit.getShareRate());
							double chgPremiumTemp = prpPreinsShareUnit.getChgPremium();
							newDto.setChgPremium(chgPremiumTemp);
							newDto.setPremium(0.0 + newDto.getChgPremium());
							newDto.setCommRate(prpPreinsShareUnit.getCommRate());
							double commissionTemp = prpPreinsShareUnit.getCommission();
							newDto.setCommission(commissionTemp);
							// 接受金额相关字段
							double chgAcceptanceAmountTemp = prpPreinsShareUnit.getAcceptanceChgAmount();
							newDto.setAcceptanceChgAmount(chgAcceptanceAmountTemp);
							newDto.setAcceptanceAmount(0.0 + newDto.getAcceptanceChgAmount());
							newDto.setCurrencyFlag("0");
							newDto.setRemarks("");
							newDto.setFlag(prpPreinsShareUnit.getFlag());
							// 增加
							myList.add(newDto);
						}
					}

					// 先删除本批单该风险单元上的PRPPREINSSHAREUNIT数据
					String delSql = "delete from PRPPREINSSHAREUNIT where unitCertiNo='" + escapeSql(unitCertiNo) + "'" + " and certiType='E'" + " and endorseNo='" + escapeSql(certiNo) + "' and dangerno='" + dangerNo + "'";
					dbManager.executeUpdate(delSql);
					// Sorting happens after all serial numbers are assigned, so the insert order
					// can differ from the serialNo order.
					myList = sortList(myList, prpCdangerMainDto.getStrUwYear(), dbManager);// 排序
					// 生成新的PRPPREINSSHAREUNIT
					dbPrpPreinsShareUnit.insertAll(myList);
				} else {// 当前批单以前没有任何批单
					List<PrpPreinsShareUnitDto> myList = new ArrayList<PrpPreinsShareUnitDto>();
					myList.addAll(facList);
					List oldList = (List) dbPrpCreinsShareUnit.findByConditions(" unitCertiNo='" + escapeSql(unitCertiNo) + "' and certiType='P' and policyNo='"
							+ escapeSql(policyNo) + "' and dangerno='" + dangerNo + "' and reinsmode not in " + "('391' , '392') ");
					int serialNo = 1;
					for (int i = 0; i < oldList.size(); i++) {
						PrpCreinsShareUnitDto prpCreinsShareUnit = (PrpCreinsShareUnitDto) oldList.get(i);
						PrpPreinsShareUnitDto newDto = new PrpPreinsShareUnitDto();
						newDto.setUnitCertiNo(unitCertiNo);
						newDto.setCertiType(certiType);
						newDto.setEndorseNo(certiNo);
						newDto.setPolicyNo(policyNo);
						newDto.setDangerNo(dangerNo);
						newDto.setSerialNo(serialNo++);
						newDto.setDangerDesc(dangerDesc);
						newDto.setReinsMode(prpCreinsShareUnit.getReinsMode());
						newDto.setTreatyNo(prpCreinsShareUnit.getTreatyNo());
						newDto.setRefNo(prpCreinsShareUnit.getRefNo());
						newDto.setSectionNo(prpCreinsShareUnit.getSectionNo());
						newDto.setReinsCode(prpCreinsShareUnit.getReinsCode());
						newDto.setReinsName(prpCreinsShareUnit.getReinsName());
						newDto.setFreinsCode(prpCreinsShareUnit.getFreinsCode());
						newDto.setFreinsName(prpCreinsShareUnit.getFreinsName());
						newDto.setCurrency(prpCdangerMainDto.getCurrency());
						// 空值按'0'比较
						String sectionNoSql = prpCreinsShareUnit.getSectionNo() == null ? "0" : "".equals(prpCreinsShareUnit.getSectionNo()) ? "0" : prpCreinsShareUnit.getSectionNo();
						String reinsCodeSql = prpCreinsShareUnit.getReinsCode() == null ? "0" : "".equals(prpCreinsShareUnit.getReinsCode()) ? "0" : prpCreinsShareUnit.getReinsCode();
						String fReinsCodeSql = prpCreinsShareUnit.getFreinsCode() == null ? "0" : "".equals(prpCreinsShareUnit.getFreinsCode()) ? "0" : prpCreinsShareUnit.getFreinsCode();
						String querySql = " unitCertiNo='" + escapeSql(unitCertiNo) + "'" + " and certiType='E'" + " and endorseNo='" + escapeSql(certiNo) + "' and dangerno='" + dangerNo + "'" + " and reinsMode='" + escapeSql(prpCreinsShareUnit.getReinsMode()) + "' and treatyNo='" + escapeSql(prpCreinsShareUnit.getTreatyNo()) + "' "
								+ "and decode(sectionNo,null,'0','','0',sectionNo)='" + escapeSql(sectionNoSql) + "' and decode(reinsCode,null,'0','','0',reinsCode)='" + escapeSql(reinsCodeSql) + "' and decode(freinsCode,null,'0','','0',freinsCode)='" + escapeSql(fReinsCodeSql) + "'";
						List<PrpPreinsShareUnitDto> listTemp = (List) dbPrpPreinsShareUnit.findByConditions(querySql);
						if (listTemp != null && listTemp.size() != 0) {
							PrpPreinsShareUnitDto prpPreinsShareUnitDtoTemp = (PrpPreinsShareUnitDto) listTemp.get(0);
							double chgAmountTemp = prpPreinsShareUnitDtoTemp.getChgAmount();
							double chgLimitAmountTemp = prpPreinsShareUnitDtoTemp.getChgLimitAmount();
							double chgPremiumTemp = prpPreinsShareUnitDtoTemp.getChgPremium();
							double commissionTemp = prpPreinsShareUnitDtoTemp.getCommission();
							// 接受金额相关字段
							double chgAcceptanceAmountTemp = prpPreinsShareUnitDtoTemp.getAcceptanceChgAmount();
							newDto.setChgAmount(chgAmountTemp);
							// Same as the endorsement-to-endorsement case: the policy total plus
							// this endorsement's change. For example, a policy premium of 500 and
							// a chgPremium of -50 give 450.
							newDto.setAmount(prpCreinsShareUnit.getAmount() + newDto.getChgAmount());
							newDto.setChgLimitAmount(chgLimitAmountTemp);
							newDto.setLimitAmount(prpCreinsShareUnit.getLimitAmount() + newDto.getChgLimitAmount());
							newDto.setShareRate(prpPreinsShareUnitDtoTemp.getShareRate());// 重新取自批改的值
							newDto.setChgPremium(chgPremiumTemp);
							newDto.setPremium(prpCreinsShareUnit.getPremium() + newDto.getChgPremium());
							newDto.setCommRate(prpPreinsShareUnitDtoTemp.getCommRate());
							newDto.setCommission(commissionTemp);
							// 接受金额相关字段
							newDto.setAcceptanceChgAmount(chgAcceptanceAmountTemp);
							newDto.setAcceptanceAmount(prpCreinsShareUnit.getAcceptanceAmount() + newDto.getAcceptanceChgAmount());
						} else {// 没有查到对应的商险批单分摊合同，以0插入
							newDto.setChgAmount(0.0);
							newDto.setAmount(prpCreinsShareUnit.getAmount() + 0.0);
							newDto.setChgLimitAmount(0.0);
							newDto.setLimitAmount(prpCreinsShareUnit.getLimitAmount() + 0.0);
							newDto.setShareRate(0.0);
							newDto.setChgPremium(0.0);
							newDto.setPremium(prpCreinsShareUnit.getPremium() + 0.0);
							newDto.setCommRate(prpCreinsShareUnit.getCommRate());
							newDto.setCommission(0.0);
							newDto.setAcceptanceChgAmount(0.0);
							newDto.setAcceptanceAmount(prpCreinsShareUnit.getAcceptanceAmount() + 0.0);
						}
						newDto.setCurrencyFlag("0");
						newDto.setRemarks("");
						newDto.setFlag(prpCreinsShareUnit.getFlag());
						// 增加
						myList.add(newDto);
					}
					// 增加本批单有而原保单没有的合同
					List list = (List) dbPrpPreinsShareUnit.findByConditions(" unitCertiNo='" + escapeSql(unitCertiNo) + "'" + " and certiType='E'" + " and endorseNo='" + escapeSql(certiNo) + "' and dangerno='" + dangerNo + "'"
							+ " and reinsmode not in " + "('391' , '392')" + " and (reinsMode,treatyNo,decode(sectionNo,null,'0','','0',sectionNo),decode(reinsCode,null,'0','','0',reinsCode),decode(freinsCode,null,'0','','0',freinsCode)) not in" + "(select distinct reinsMode,treatyNo,decode(sectionNo,null,'0','','0',sectionNo),decode(reinsCode,null,'0','','0',reinsCode),decode(freinsCode,null,'0','','0',freinsCode) from PRPCREINSSHAREUNIT where unitCertiNo='"
									+ escapeSql(unitCertiNo) + "' and certiType='P' and policyNo='" + escapeSql(policyNo) + "')");
					if (list != null && list.size() > 0) {
						for (int i = 0; i < list.size(); i++) {
							PrpPreinsShareUnitDto prpPreinsShareUnit = (PrpPreinsShareUnitDto) list.get(i);
							PrpPreinsShareUnitDto newDto = new PrpPreinsShareUnitDto();
							newDto.setUnitCertiNo(unitCertiNo);
							newDto.setCertiType(certiType);
							newDto.setEndorseNo(certiNo);
							newDto.setPolicyNo(policyNo);
							newDto.setDangerNo(dangerNo);
							newDto.setDangerDesc(dangerDesc);
							newDto.setSerialNo(serialNo++);
							newDto.setReinsMode(prpPreinsShareUnit.getReinsMode());
							newDto.setTreatyNo(prpPreinsShareUnit.getTreatyNo());
							newDto.setRefNo(prpPreinsShareUnit.getRefNo());
							newDto.setSectionNo(prpPreinsShareUnit.getSectionNo());
							newDto.setReinsCode(prpPreinsShareUnit.getReinsCode());
							newDto.setReinsName(prpPreinsShareUnit.getReinsName());
							newDto.setFreinsCode(prpPreinsShareUnit.getFreinsCode());
							newDto.setFreinsName(prpPreinsShareUnit.getFreinsName());
							newDto.setCurrency(prpCdangerMainDto.getCurrency());
							double chgAmountTemp = prpPreinsShareUnit.getChgAmount();
							newDto.setChgAmount(chgAmountTemp);
							newDto.setAmount(0.0 + newDto.getChgAmount());
							double chgLimitAmountTemp = prpPreinsShareUnit.getLimitAmount();
							newDto.setChgLimitAmount(chgLimitAmountTemp);
							newDto.setShareRate(prpPreinsShareUnit.getShareRate());
							double chgPremiumTemp = prpPreinsShareUnit.getChgPremium();
							newDto.setChgPremium(chgPremiumTemp);
							newDto.setPremium(0.0 + newDto.getChgPremium());
							newDto.setCommRate(prpPreinsShareUnit.getCommRate());

							double commissionTemp = prpPreinsShareUnit.getCommission();
							newDto.setCommission(commissionTemp);
							// 接受金额相关字段
							double chgAcceptanceAmountTemp = prpPreinsShareUnit.getAcceptanceChgAmount();
							newDto.setAcceptanceChgAmount(chgAcceptanceAmountTemp);
							newDto.setAcceptanceAmount(0.0 + newDto.getAcceptanceChgAmount());
							newDto.setCurrencyFlag("0");
							newDto.setRemarks("");
							newDto.setFlag(prpPreinsShareUnit.getFlag());
							// 增加
							myList.add(newDto);
						}
					}
					// 先删除本批单该风险单元上的PRPPREINSSHAREUNIT数据
					String delSql = "delete from PRPPREINSSHAREUNIT where unitCertiNo='" + escapeSql(unitCertiNo) + "'" + " and certiType='E'" + " and endorseNo='" + escapeSql(certiNo) + "' and dangerno='" + dangerNo + "'";
					dbManager.executeUpdate(delSql);
					myList = sortList(myList, prpCdangerMainDto.getStrUwYear(), dbManager);
					// 生成新的PRPPREINSSHAREUNIT
					dbPrpPreinsShareUnit.insertAll(myList);
				}
			}
		}
	}

	/**
	 * Doubles single quotes so that values can be embedded in the quoted SQL literals above. A
	 * null stays null and is then concatenated as the text "null".
	 */
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}

}
