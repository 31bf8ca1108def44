package com.sylarix.mergeDanger.bl.action;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCmain;
import com.sylarix.reins.out.dto.domain.FhPriorityDto;
import com.sylarix.reins.out.mergeDanger.dto.domain.PrpCdangerMainDto;
import com.sylarix.reins.out.mergeDanger.dto.domain.PrpCdangerMainItemDto;
import com.sylarix.reins.out.mergeDanger.dto.domain.PrpCreinsShareUnitDto;
import com.sylarix.reins.out.mergeDanger.dto.domain.PrpCreinsTrialUnitDto;
import com.sylarix.reins.out.mergeDanger.dto.domain.PrpPreinsShareUnitDto;
import com.sylarix.reins.out.mergeDanger.dto.domain.PrpPreinsTrialUnitDto;
import com.sylarix.reins.out.mergeDanger.resource.dtofactory.domain.DBPrpCdangerMain;
import com.sylarix.reins.out.mergeDanger.resource.dtofactory.domain.DBPrpCdangerMainItem;
import com.sylarix.reins.out.mergeDanger.resource.dtofactory.domain.DBPrpCreinsShareUnit;
import com.sylarix.reins.out.mergeDanger.resource.dtofactory.domain.DBPrpPreinsShareUnit;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhPriority;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCreinsShare;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.bl.action.custom.BLReinsAction;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class BLMergeDangerApplyAction {

	/**
	 * Only certiType T, P and E are handled: T and P read the policy share units, and E reads the
	 * endorsement share units. Any other type returns null.
	 */
	public Collection queryItemReinsShareSimulate(String unitCertiNo,String certiType,String certiNo,DBManager dbManager) throws Exception {
		Collection collection = null;
		String sql = "";
		if("T".equals(certiType)){
			DBPrpCreinsShareUnit dbPrpCreinsShareUnit = new DBPrpCreinsShareUnit(dbManager);
			sql =  " unitCertiNo='"+escapeSql(unitCertiNo)+"' and certiType='T' and proposalNo='"+escapeSql(certiNo)+"' order by serialno  ";
			collection = dbPrpCreinsShareUnit.findByConditions(sql);
		}
		if("P".equals(certiType)){
			DBPrpCreinsShareUnit dbPrpCreinsShareUnit = new DBPrpCreinsShareUnit(dbManager);
			sql =  " unitCertiNo='"+escapeSql(unitCertiNo)+"' and certiType='P' and policyNo='"+escapeSql(certiNo)+"' order by serialno  ";
			collection = dbPrpCreinsShareUnit.findByConditions(sql);
		}
		if("E".equals(certiType)){
			DBPrpPreinsShareUnit dbPrpPreinsShareUnit = new DBPrpPreinsShareUnit(dbManager);
			sql =  " unitCertiNo='"+escapeSql(unitCertiNo)+"' and certiType='E' and endorseNo='"+escapeSql(certiNo)+"' order by serialno ";
			collection = dbPrpPreinsShareUnit.findByConditions(sql);
		}
		return collection;
	}

	/**
	 * Returns only the rows whose treatyNo matches a priority row for the underwriting year,
	 * ordered by priority. Rows with no match are dropped, and a row whose treaty shows up twice
	 * in the priority list is added twice. Serial numbers run from 1 in that order. getTreatyNo
	 * must not be null.
	 */
	public List<PrpPreinsShareUnitDto> sortList(List<PrpPreinsShareUnitDto> list,String uwyear,DBManager dbManager) throws Exception	{
		String sql = " uwYear='"+escapeSql(uwyear)+"' order by PRIORITYNO";
		DBFhPriority dbFhPriority = new DBFhPriority(dbManager);
		@SuppressWarnings("unchecked")
		List<FhPriorityDto> fhPriorityList = (List<FhPriorityDto>) dbFhPriority.findByConditions(sql);
		List<PrpPreinsShareUnitDto> newList = new ArrayList<PrpPreinsShareUnitDto>();
		int serialNo = 1;
		int reinsNo = 1;
		for(FhPriorityDto fhPriorityDto : fhPriorityList){
			for(PrpPreinsShareUnitDto prpPreinsShareUnitDto : list){
				if(prpPreinsShareUnitDto.getTreatyNo().equals(fhPriorityDto.getTreatyNo())){
					prpPreinsShareUnitDto.setSerialNo(serialNo++);
					//分入人为空的时候，排除计算多分入人排序号。
					if(prpPreinsShareUnitDto.getReinsCode() != null && !"".equals(prpPreinsShareUnitDto.getReinsCode())){
						prpPreinsShareUnitDto.setReinsNo(reinsNo++);
					}else{
						prpPreinsShareUnitDto.setReinsNo(0);
					}
					newList.add(prpPreinsShareUnitDto);
				}
			}
		}
		return newList;
	}

	/**
	 * Same ordering as sortList, applied to trial units and with no reinsNo numbering.
	 */
	public List<PrpCreinsTrialUnitDto> sortList2(List<PrpCreinsTrialUnitDto> list,String uwyear,DBManager dbManager) throws Exception	{
		String sql = " uwYear='"+escapeSql(uwyear)+"' order by PRIORITYNO";
		DBFhPriority dbFhPriority = new DBFhPriority(dbManager);
		@SuppressWarnings("unchecked")
		List<FhPriorityDto> fhPriorityList = (List<FhPriorityDto>) dbFhPriority.findByConditions(sql);
		List<PrpCreinsTrialUnitDto> newList = new ArrayList<PrpCreinsTrialUnitDto>();
		int serialNo = 1;
		for(FhPriorityDto fhPriorityDto : fhPriorityList){
			for(PrpCreinsTrialUnitDto prpCreinsTrialUnitDto : list){
				if(prpCreinsTrialUnitDto.getTreatyNo().equals(fhPriorityDto.getTreatyNo())){
					prpCreinsTrialUnitDto.setSerialNo(serialNo++);
					newList.add(prpCreinsTrialUnitDto);
				}
			}
		}
		return newList;
	}

	/**
	 * Same ordering as sortList2, applied to proposal trial units.
	 */
	public List<PrpPreinsTrialUnitDto> sortList3(List<PrpPreinsTrialUnitDto> list,String uwyear,DBManager dbManager) throws Exception	{
		String sql = " uwYear='"+escapeSql(uwyear)+"' order by PRIORITYNO";
		DBFhPriority dbFhPriority = new DBFhPriority(dbManager);
		@SuppressWarnings("unchecked")
		List<FhPriorityDto> fhPriorityList = (List<FhPriorityDto>) dbFhPriority.findByConditions(sql);
		List<PrpPreinsTrialUnitDto> newList = new ArrayList<PrpPreinsTrialUnitDto>();
		int serialNo = 1;
		for(FhPriorityDto fhPriorityDto : fhPriorityList){
			for(PrpPreinsTrialUnitDto prpPreinsTrialUnitDto : list){
				if(prpPreinsTrialUnitDto.getTreatyNo().equals(fhPriorityDto.getTreatyNo())){
					prpPreinsTrialUnitDto.setSerialNo(serialNo++);
					newList.add(prpPreinsTrialUnitDto);
				}
			}
		}
		return newList;
	}

	public void reinsSimulateShare3(DBManager dbManager,String unitCertiNo) throws Exception{

		// Every calculation row for the unit is cleared first so the rebuild below does not pile
		// onto older rows. U and U1 rows in the policy tables are kept, because U1 rows are the
		// template read further down.
		String delSql = "delete from PRPCREINSTRIALUNIT where unitCertiNo='"+escapeSql(unitCertiNo)+"' and certiType not in ('U','U1') ";	//删除计算表
		dbManager.executeUpdate(delSql);
		delSql = "delete from PRPCREINSSHAREUNIT where unitCertiNo='"+escapeSql(unitCertiNo)+"' and certiType not in ('U','U1')";	//删除计算表
		dbManager.executeUpdate(delSql);
		delSql = "delete from PRPPREINSTRIALUNIT where unitCertiNo='"+escapeSql(unitCertiNo)+"'";	//删除计算表
		dbManager.executeUpdate(delSql);
		delSql = "delete from PRPPREINSSHAREUNIT where unitCertiNo='"+escapeSql(unitCertiNo)+"'";	//删除计算表
		dbManager.executeUpdate(delSql);

		DBPrpCdangerMain dbPrpCdangerMain = new DBPrpCdangerMain(dbManager);
		DBPrpCdangerMainItem dbPrpCdangerMainItem = new DBPrpCdangerMainItem(dbManager);

		PrpCdangerMainDto prpCdangerMainDto = dbPrpCdangerMain.findByPrimaryKey(unitCertiNo, 1);//PrpCdangerMain
		String conditionSql = " unitCertiNo='"+escapeSql(unitCertiNo)+"' and certiType='E' order by policyNo,certiNo";
		List<PrpCdangerMainItemDto> endorseDangerMainItems = (List<PrpCdangerMainItemDto>) dbPrpCdangerMainItem.findByConditions(conditionSql);//批单处理项表
		conditionSql = " unitCertiNo='"+escapeSql(unitCertiNo)+"' and certiType in ('P' , 'T') order by policyNo,certiNo";
		List<PrpCdangerMainItemDto> policyDangerMainItems = (List<PrpCdangerMainItemDto>) dbPrpCdangerMainItem.findByConditions(conditionSql);//保单处理项表

		//分保匡算表
		conditionSql = " unitCertiNo='"+escapeSql(unitCertiNo)+"' and certiType in ( 'T') order by policyNo,certiNo";
		List<PrpCdangerMainItemDto> proposalDangerMainItems = (List<PrpCdangerMainItemDto>) dbPrpCdangerMainItem.findByConditions(conditionSql);//保单处理项表
		//处理最新最全的投保单分保信息
		calculateReinsSimulateProposal(proposalDangerMainItems,dbManager);

		DBPrpCreinsShareUnit dbPrpCreinsShareUnit = new DBPrpCreinsShareUnit(dbManager);
		new DBPrpPreinsShareUnit(dbManager);
		//查询保单处理项表或标的分保计算单位
		conditionSql = " unitCertiNo='"+escapeSql(unitCertiNo)+"' and certiType='U1' and reinsmode not in ('391' , '392') order by serialNo";
		Collection prpCreinsShareUnits = dbPrpCreinsShareUnit.findByConditions(conditionSql);//保单标的分保计算单位

		// The steps below run in this order because each one reads rows the earlier steps wrote:
		// units, then adjustments, then facultative recalculation, then trial tables.
		shareToPrpCreinsShareUnit3(unitCertiNo,prpCdangerMainDto,policyDangerMainItems,prpCreinsShareUnits,dbManager);	//按比例分配到保单分保计算单位
		shareToPrpPreinsShareUnit3(unitCertiNo,prpCdangerMainDto,endorseDangerMainItems,prpCreinsShareUnits,dbManager);//将规则分保信息copy到批单分保单位表
		differentRegulation3(unitCertiNo,prpCreinsShareUnits,dbManager);//根据不同分保方式调整不同分保
		calculateFacReins(unitCertiNo,prpCdangerMainDto, policyDangerMainItems, endorseDangerMainItems,prpCreinsShareUnits,dbManager);//更改结束后重算每个分出人的临分；
		differentRegulationEveryone3(unitCertiNo,prpCdangerMainDto,dbManager);
		alertEndorses3(unitCertiNo,prpCdangerMainDto,dbManager);//重新计算批改保单标的净自留额
		alertEndorsesShareRate3(unitCertiNo,dbManager);
		shareToTrial3(unitCertiNo,prpCdangerMainDto,dbManager);//分配到临分表
		calculateFacReinsDangerMain(unitCertiNo,prpCdangerMainDto,dbManager);//计算分出人及分入人临分
		//调差结束后需将临分计算表数据copy到临分处理表
		copyReinsTtrialForUpdate(unitCertiNo,dbManager);//修改分、摊再
		submitTaskAccFlagTrialToTrialUnit(unitCertiNo,"N","2",dbManager);

		// The certificates are read again after the calculation, limited to those whose
		// calculateFlag has 'Y' in its third character, so that only those are submitted.
		conditionSql = " unitCertiNo='"+escapeSql(unitCertiNo)+"' and substr(calculateFlag,3,1) = 'Y' and certiType='E' order by policyNo,certiNo";
		endorseDangerMainItems = (List<PrpCdangerMainItemDto>) dbPrpCdangerMainItem.findByConditions(conditionSql);
		conditionSql = " unitCertiNo='"+escapeSql(unitCertiNo)+"' and substr(calculateFlag,3,1) = 'Y' and certiType in ('P' , 'T') order by policyNo,certiNo";
		policyDangerMainItems = (List<PrpCdangerMainItemDto>) dbPrpCdangerMainItem.findByConditions(conditionSql);

		submitReinsTrialToUnit(unitCertiNo,policyDangerMainItems,endorseDangerMainItems,dbManager);
	}

	/**
	 * 按项目单位条款生成此次的分保信息
	 * @param prpCdangerMainItems
	 * @param dbManager
	 * @throws Exception
	 */
	private void calculateReinsSimulateProposal(Collection prpCdangerMainItems,DBManager dbManager) throws Exception	{

		DBPrpCreinsShare dbPrpCreinsShare = new DBPrpCreinsShare(dbManager);
		BLReinsAction blReinsAction = new BLReinsAction();
		//处理保单标的处理项
		if(prpCdangerMainItems != null && prpCdangerMainItems.size() > 0){
			Iterator it = prpCdangerMainItems.iterator();
			while(it.hasNext()){
				PrpCdangerMainItemDto prpCdangerMainItemDto = (PrpCdangerMainItemDto)it.next();
				String certiNo = prpCdangerMainItemDto.getCertiNo();
				String classCode = prpCdangerMainItemDto.getClassCode();
				String certiType = prpCdangerMainItemDto.getCertiType();
				int dangerNo = prpCdangerMainItemDto.getDangerNo();
				String conditions = " proposalNo = '"+escapeSql(certiNo)+"' and dangerno="+dangerNo;
				Collection list = dbPrpCreinsShare.findByConditions(conditions);
				if(list != null && list.size()>0){
					continue;
				}
				blReinsAction.simulateRepolicyByDangerNo(certiNo,classCode,certiType,dbManager);
			}
		}
	}

	/**
	 * 将按比例分摊的分保信息生成保单分保计算单位
	 * @param prpCdangerMainDto
	 * @param prpCdangerMainItems
	 * @param prpCreinsShareUnits
	 * @throws Exception
	 */
	private void shareToPrpCreinsShareUnit3(String unitCertiNo,PrpCdangerMainDto prpCdangerMainDto,
			Collection prpCdangerMainItems,Collection prpCreinsShareUnits,DBManager dbManager) throws Exception{

		DBPrpCreinsShareUnit dbPrpCreinsShareUnit = new DBPrpCreinsShareUnit(dbManager);
		if(prpCdangerMainItems != null && prpCdangerMainItems.size()>0){
			Iterator it = prpCdangerMainItems.iterator();
			while(it.hasNext()){
				PrpCdangerMainItemDto prpCdangerMainItemDto = (PrpCdangerMainItemDto)it.next();
				String certiNo = prpCdangerMainItemDto.getCertiNo();
				String certiType = prpCdangerMainItemDto.getCertiType();
				int dangerNo = prpCdangerMainItemDto.getDangerNo();
				String dangerDesc = prpCdangerMainItemDto.getDangerDesc();
				String policyNo = prpCdangerMainItemDto.getPolicyNo();
				double amount = prpCdangerMainItemDto.getAmount();
				double limitAmount = prpCdangerMainItemDto.getLimitAmount();
				double premium = prpCdangerMainItemDto.getPremium();
				double dangerShare = prpCdangerMainItemDto.getDangerShare();
				String flag = prpCdangerMainItemDto.getFlag();

				// Policy items look up their proposal number from the main policy table, which
				// requires the policy row to exist. For proposals the certificate number fills
				// both columns.
				String proposalNo = "";
				if("P".equals(certiType)){
					proposalNo = new DBPrpCmain(dbManager).findByPrimaryKey(policyNo).getProposalNo();
				}

				//正常情况处理保单分摊信息
				List<PrpCreinsShareUnitDto> prpCreinsShareUnitDtoList = new ArrayList<PrpCreinsShareUnitDto>();
				// Flag "N" rebuilds every row from the U1 template rows; any other flag copies the
				// certificate's own PrpCreinsShare or PrpTreinsShare rows as they are.
				if("N".equals(flag)){
					//处理不修改的标的数据
					Iterator itTemp = prpCreinsShareUnits.iterator();
					while(itTemp.hasNext()){
						PrpCreinsShareUnitDto prpCreinsShareUnitDto = (PrpCreinsShareUnitDto)itTemp.next();
						PrpCreinsShareUnitDto prpCreinsShareUnitDtoTemp = new PrpCreinsShareUnitDto();
						prpCreinsShareUnitDtoTemp.setUnitCertiNo(unitCertiNo);
						prpCreinsShareUnitDtoTemp.setCertiType(certiType);
						if("T".equals(certiType)){
							prpCreinsShareUnitDtoTemp.setProposalNo(certiNo);
							prpCreinsShareUnitDtoTemp.setPolicyNo(certiNo);
						}else{
							prpCreinsShareUnitDtoTemp.setProposalNo(proposalNo);
							prpCreinsShareUnitDtoTemp.setPolicyNo(policyNo);
						}

						prpCreinsShareUnitDtoTemp.setDangerNo(dangerNo);
						prpCreinsShareUnitDtoTemp.setSerialNo(prpCreinsShareUnitDto.getSerialNo());
						prpCreinsShareUnitDtoTemp.setReinsMode(prpCreinsShareUnitDto.getReinsMode());
						prpCreinsShareUnitDtoTemp.setTreatyNo(prpCreinsShareUnitDto.getTreatyNo());
						prpCreinsShareUnitDtoTemp.setReinsNo(prpCreinsShareUnitDto.getReinsNo());
						prpCreinsShareUnitDtoTemp.setReinsCode(prpCreinsShareUnitDto.getReinsCode());
						prpCreinsShareUnitDtoTemp.setReinsName(prpCreinsShareUnitDto.getReinsName());
						prpCreinsShareUnitDtoTemp.setFreinsCode(prpCreinsShareUnitDto.getFreinsCode());
						prpCreinsShareUnitDtoTemp.setFreinsName(prpCreinsShareUnitDto.getFreinsName());
						prpCreinsShareUnitDtoTemp.setRefNo(prpCreinsShareUnitDto.getRefNo());
						prpCreinsShareUnitDtoTemp.setSectionNo(prpCreinsShareUnitDto.getSectionNo());
						prpCreinsShareUnitDtoTemp.setCurrency(prpCreinsShareUnitDto.getCurrency());
						// Each per-unit figure is the template value scaled by dangerShare as a
						// percent, rounded half-even to 2 decimals, e.g. 10000.00 * 35 / 100 =
						// 3500.00.
						double amountTemp = new BigDecimal(prpCreinsShareUnitDto.getAmount()*dangerShare/100)
						.setScale(2,BigDecimal.ROUND_HALF_EVEN).doubleValue();
						prpCreinsShareUnitDtoTemp.setAmount(amountTemp);
						double limitAmountTemp = new BigDecimal(prpCreinsShareUnitDto.getLimitAmount()*dangerShare/100)
						.setScale(2,BigDecimal.ROUND_HALF_EVEN).doubleValue();
						prpCreinsShareUnitDtoTemp.setLimitAmount(limitAmountTemp);
						// Rule: rationType "A" derives the share rate from amount, any other value
						// from limitAmount. A zero base gives rate 0 instead of dividing by zero.
						if("A".equals(prpCdangerMainDto.getRationType())){
							if(amount==0){
								double shareRateTemp = new BigDecimal(0).setScale(6,BigDecimal.ROUND_HALF_EVEN).doubleValue();
								prpCreinsShareUnitDtoTemp.setShareRate(shareRateTemp);
							}else{
								// The rate is recomputed from the already rounded amountTemp and
								// kept to 6 decimals, e.g. 3500.00 / 12000 * 100 = 29.166667.
								double shareRateTemp = new BigDecimal(amountTemp/amount*100).setScale(6,BigDecimal.ROUND_HALF_EVEN).doubleValue();
								prpCreinsShareUnitDtoTemp.setShareRate(shareRateTemp);
							}
						} else {
							if(limitAmount==0){
								double shareRateTemp = new BigDecimal(0).setScale(6,BigDecimal.ROUND_HALF_EVEN).doubleValue();
								prpCreinsShareUnitDtoTemp.setShareRate(shareRateTemp);
							}else{
								double shareRateTemp = new BigDecimal(limitAmountTemp/limitAmount*100).setScale(6,BigDecimal.ROUND_HALF_EVEN).doubleValue();
								prpCreinsShareUnitDtoTemp.setShareRate(shareRateTemp);
							}
						}
						// Premium is built from the rate just stored, not from dangerShare, so it
						// follows the amount or limit basis chosen above; 2000 * 29.166667 / 100 =
						// 583.33.
						double premiumTemp = new BigDecimal(premium*prpCreinsShareUnitDtoTemp.getShareRate()/100)
						.setScale(2,BigDecimal.ROUND_HALF_EVEN).doubleValue();
						prpCreinsShareUnitDtoTemp.setPremium(premiumTemp);
						prpCreinsShareUnitDtoTemp.setCommRate(prpCreinsShareUnitDto.getCommRate());
						double commissionTemp = new BigDecimal(prpCreinsShareUnitDto.getCommission()*dangerShare/100)
						.setScale(2,BigDecimal.ROUND_HALF_EVEN).doubleValue();
						prpCreinsShareUnitDtoTemp.setCommission(commissionTemp);
						double acceptanceAmountTemp = new BigDecimal(prpCreinsShareUnitDto.getAcceptanceAmount()*dangerShare/100)
						.setScale(2,BigDecimal.ROUND_HALF_EVEN).doubleValue();
						prpCreinsShareUnitDtoTemp.setAcceptanceAmount(acceptanceAmountTemp);

						prpCreinsShareUnitDtoTemp.setCurrencyFlag("0");
						prpCreinsShareUnitDtoTemp.setRemarks("");
						prpCreinsShareUnitDtoTemp.setFlag(prpCreinsShareUnitDto.getFlag());
						prpCreinsShareUnitDtoList.add(prpCreinsShareUnitDtoTemp);
					}
					dbPrpCreinsShareUnit.insertAll(prpCreinsShareUnitDtoList);
				}else{
					//处理修改过的数据
					String copySql = "";
					if("P".equals(certiType)){
						copySql = "insert into PRPCREINSSHAREUNIT(select '"+escapeSql(unitCertiNo)+"','"+escapeSql(certiType)+"','"+escapeSql(certiNo)+"',proposalno,DANGERNO,SERIALNO,REINSMODE,TREATYNO,REFNO,SECTIONNO,REINSTYPE,REINSNO,REINSCODE,REINSNAME,FREINSCODE,FREINSNAME,PAYCODE,PAYNAME,SHARERATE,CURRENCY,AMOUNT,PREMIUM,COMMRATE,COMMISSION,TAXRATE,OTHRATE,CURRENCYFLAG,FACFLAG,REMARKS,FLAG,LIMITAMOUNT,ACCEPTANCEAMOUNT, '"+escapeSql(dangerDesc)+"'"+
						" from PrpCreinsShare t where t.policyno='"+escapeSql(certiNo)+"' "+
						"and t.dangerNo = "+dangerNo+")";
					}else{
						// Proposal rows go in with policy number '0' and the proposal number in
						// the proposal column, the reverse of the policy branch above.
						copySql = "insert into PRPCREINSSHAREUNIT(select '"+escapeSql(unitCertiNo)+"','"+escapeSql(certiType)+"','0','"+escapeSql(certiNo)+"',DANGERNO,SERIALNO,REINSMODE,TREATYNO,REFNO,SECTIONNO,REINSTYPE,REINSNO,REINSCODE,REINSNAME,FREINSCODE,FREINSNAME,PAYCODE,PAYNAME,SHARERATE,CURRENCY,AMOUNT,PREMIUM,COMMRATE,COMMISSION,TAXRATE,OTHRATE,CURRENCYFLAG,FACFLAG,REMARKS,FLAG,LIMITAMOUNT,ACCEPTANCEAMOUNT, '"+escapeSql(dangerDesc)+"'"+
						" from PrpTreinsShare t where t.proposalNo='"+escapeSql(certiNo)+"'"+
						" and t.dangerNo = "+dangerNo+")";
					}
					dbManager.executeUpdate(copySql);
				}

			}
		}
	}

	/**
	 * Doubles single quotes so that values can sit inside quoted literals in the SQL built here;
	 * null stays null. Numbers such as dangerNo are put in without it.
	 */
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}

}
