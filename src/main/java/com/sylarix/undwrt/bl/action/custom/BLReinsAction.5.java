package com.sylarix.undwrt.bl.action.custom;
import com.sylarix.prpall.dto.domain.PrpCPplanDto;
import com.sylarix.prpall.dto.domain.PrpPmainDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCPplan;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPmain;
import com.sylarix.reins.out.dto.domain.EndorseDifferenceDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerItemDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerPlanDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerTotDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerUnitDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPdangerItem;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPdangerPlan;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPdangerTot;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPdangerUnit;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class BLReinsAction {

	/**
	 * 危险单位数据的调差主方法
	 * 
	 * @param endorseNo
	 * @param dbManager
	 * @throws Exception
	 */
	public void doAdjustPDanger(String endorseNo, PrpPmainDto prpPmainDto, DBManager dbManager) throws Exception {
		Collection messageList = getPDangerItemDifference(endorseNo, prpPmainDto.getPolicyNo(), prpPmainDto.getRiskCode(), dbManager);
		String errorMessage = "";
		PrpPdangerItemDto prpPdangerItemErrorDto = null;
		if (messageList.size() > 0) {
			Iterator iteratorMessage = messageList.iterator();
			while (iteratorMessage.hasNext()) {
				prpPdangerItemErrorDto = (PrpPdangerItemDto) iteratorMessage.next();
				if (Math.abs(prpPdangerItemErrorDto.getPremium()) > 2) {
					errorMessage = "险别 " + prpPdangerItemErrorDto.getKindName() + "的标的项目" + prpPdangerItemErrorDto.getItemDetailName() + "的危险单位和投保单原标的项目保费误差过大，无法调差！";
					throw new Exception(errorMessage);
				}
				if (Math.abs(prpPdangerItemErrorDto.getDangerkindshare()) > 1) {
					errorMessage = "险别 " + prpPdangerItemErrorDto.getKindName() + " 标的项目 " + prpPdangerItemErrorDto.getItemDetailName() + " 危险单位险别总占比不等于100且误差比较大，无法调差！";
					throw new Exception(errorMessage);
				}
				adjustPDangerItemDifference(prpPdangerItemErrorDto, dbManager);
			}
		}
	}

	/**
	 * 获取批单对应的投保单，按照标的项目汇总统计的（批单）标的危险单位中的保费和中的占比总和与（投保单）标的保费和中的占比总和存在差异的标的项目信息
	 * 
	 * @param endorseno
	 * @param riskCode
	 * @param dbManager
	 * @throws Exception
	 */
	public Collection getPDangerItemDifference(String endorseno, String policyno, String riskCode, DBManager dbManager) throws Exception {
		String checkSql = " select kk.kindcode, kk.kindname, kk.itemcode, kk.itemdetailname, kk.sumpremium, kk.dangerkindshare " + " from (select k.kindcode, " + "       k.kindname, " + "       k.itemcode, " + "       k.itemdetailname, " + "       sum(k.premium) as sumpremium, " + "       sum(k.dangerkindshare) as dangerkindshare " + "  from (select m.kindcode, " + "               m.kindname, " + "               m.itemcode, " + "               m.itemdetailname, " + "               -sum(m.premium+m.chgpremium) as premium, "
				+ "               -sum(m.dangerkindshare) as dangerkindshare " + "          from prppdangeritem m " + "         where m.endorseno = '" + endorseno + "'" + "          group by m.kindcode, m.kindname, m.itemcode,m.itemdetailname" + "         union all" + "         select t.kindcode," + "                t.kindname," + "                t.itemcode," + "                t.itemdetailname," + "                sum(t.premium) as sumpremium," + "                100 as dangerkindshare" + "           from prpcpitemkind t"
				+ "          where t.policyno = '" + policyno + "'" + "          group by t.kindcode, t.kindname,t.itemcode,t.itemdetailname) k" + "  group by k.kindcode, k.kindname,k.itemcode,k.itemdetailname) kk" + " where  kk.sumpremium != 0 or kk.dangerkindshare != 0";
		if ("2714".equals(riskCode) || "3221".equals(riskCode)) {
			checkSql = " select kk.kindcode, kk.kindname, kk.itemcode, kk.itemdetailname, kk.sumpremium, kk.dangerkindshare " + " from (select k.kindcode, " + "       k.kindname, " + "       k.itemcode, " + "       k.itemdetailname, " + "       sum(k.premium) as sumpremium, " + "       sum(k.dangerkindshare) as dangerkindshare " + "  from (select m.kindcode, " + "               m.kindname, " + "               m.itemcode, " + "               m.itemdetailname, " + "               -sum(m.premium+m.chgpremium) as premium, "
					+ "               -sum(m.dangerkindshare) as dangerkindshare " + "          from prppdangeritem m " + "         where m.endorseno = '" + endorseno + "'" + "          group by m.kindcode, m.kindname, m.itemcode,m.itemdetailname" + "         union all" + "         select t.kindcode," + "                t.kindname," + "                t.rationtype as itemcode," + "                t.itemdetailname," + "                sum(t.premium) as sumpremium," + "                100 as dangerkindshare"
					+ "           from prpcpitemkind t" + "          where t.policyno = '" + policyno + "'" + "          group by t.kindcode, t.kindname,t.rationtype,t.itemdetailname) k" + "  group by k.kindcode, k.kindname,k.itemcode,k.itemdetailname) kk" + " where  kk.sumpremium != 0 or kk.dangerkindshare != 0";
		}
		ResultSet resultSet = dbManager.executeQuery(checkSql);
		Collection arrayList = new ArrayList();
		PrpPdangerItemDto prpPdangerItemErrorDto = null;
		while (resultSet.next()) {
			prpPdangerItemErrorDto = new PrpPdangerItemDto();
			prpPdangerItemErrorDto.setEndorseNo(endorseno);
			prpPdangerItemErrorDto.setKindCode(dbManager.getString(resultSet, 1));
			prpPdangerItemErrorDto.setKindName(dbManager.getString(resultSet, 2));
			prpPdangerItemErrorDto.setItemCode(dbManager.getString(resultSet, 3));
			prpPdangerItemErrorDto.setItemDetailName(dbManager.getString(resultSet, 4));
			prpPdangerItemErrorDto.setPremium(dbManager.getDouble(resultSet, 5));
			prpPdangerItemErrorDto.setDangerkindshare(dbManager.getDouble(resultSet, 6));
			arrayList.add(prpPdangerItemErrorDto);
		}
		return arrayList;
	}

	/**
	 * 对系统自动调整的标的项目的调整（调整保费差异和占比差异）
	 * 
	 * @param prpPdangerItemErrorDto
	 * @param dbManager
	 * @throws Exception
	 */
	public void adjustPDangerItemDifference(PrpPdangerItemDto prpPdangerItemErrorDto, DBManager dbManager) throws Exception {
		// 调整危险单位标的中最大的危险单位的标的保费
		String adjustItemSql = " update prppdangeritem m set m.chgpremium  = m.chgpremium + " + prpPdangerItemErrorDto.getPremium() + "," + " m.dangerkindshare = m.dangerkindshare + " + prpPdangerItemErrorDto.getDangerkindshare() + " where m.endorseno = '" + prpPdangerItemErrorDto.getEndorseNo() + "'" + " and m.itemcode = '" + prpPdangerItemErrorDto.getItemCode() + "'" + " and m.kindcode= '" + prpPdangerItemErrorDto.getKindCode() + "'" + " and m.dangerno in" + " (select max(m.dangerno)" + "   from prppdangeritem m" + "  where m.endorseno = '" + prpPdangerItemErrorDto.getEndorseNo() + "'" + "    and m.kindcode = '" + prpPdangerItemErrorDto.getKindCode() + "'" + "    and m.itemcode = '"
				+ prpPdangerItemErrorDto.getItemCode() + "')";
		int adjustItemSize = dbManager.executeUpdate(adjustItemSql);
		if (adjustItemSize <= 0) {
			throw new Exception("危险单位标的数据调差出险错误！");
		}
		// 调整危险单位中最大的那个危险单位的保费
		String adjustUnitSql = " update prppdangerunit t set t.chgpremium = t.chgpremium + " + prpPdangerItemErrorDto.getPremium() + " where t.endorseno = '" + prpPdangerItemErrorDto.getEndorseNo() + "'" + "  and t.dangerno in" + "      (select max(m.dangerno)" + "         from prppdangeritem m" + "        where m.endorseno = '" + prpPdangerItemErrorDto.getEndorseNo() + "'" + "          and m.kindcode = '" + prpPdangerItemErrorDto.getKindCode() + "'" + "          and m.itemcode = '" + prpPdangerItemErrorDto.getItemCode() + "')";
		int adjustUnitSize = dbManager.executeUpdate(adjustUnitSql);
		if (adjustUnitSize <= 0) {
			throw new Exception("危险单位数据调差出险错误！");
		}
	}

	/**
	 * @Description 判断是否允许调差
	 * @return String 返回提示信息（允许调差为空，不允许调差返回提示信息）
	 * @throws Exception
	 */
	public String whetherRegulateDifference(String endorseNo, List<EndorseDifferenceDto> endorseDifferenceDtoFaileList, DBManager dbManager) throws Exception {
		String content = "";
		boolean RegulateDifferenceFlag = true;
		List<EndorseDifferenceDto> endorseDifferenceDtoList = getEndorseDifference(endorseNo, dbManager);
		for (int i = 0; i < endorseDifferenceDtoList.size(); i++) {
			EndorseDifferenceDto endorseDifferenceDto = endorseDifferenceDtoList.get(i);
			double difpremium = endorseDifferenceDto.getDifpremium();
			double difdangerkindshare = endorseDifferenceDto.getDifdangerkindshare();
			if (difpremium > 0.5 || difdangerkindshare > 0.1) {
				RegulateDifferenceFlag = false;
				endorseDifferenceDtoFaileList.add(endorseDifferenceDto);
			}
		}
		if (!RegulateDifferenceFlag) {
			content = "某一险别的变化保费的差额大于0.5元或者险别占比的差额大于0.1%，不允许调差，从而不能进行分批试算！";
		}
		return content;
	}

	/**
	 * @Description 根据传入批单号调整批单再保数据
	 * @return void
	 * @throws Exception
	 */
	public void regulateDifference(String endorseNo, DBManager dbManager) throws Exception {
		List<EndorseDifferenceDto> endorseDifferenceDtoList = getEndorseDifference(endorseNo, dbManager);
		for (int i = 0; i < endorseDifferenceDtoList.size(); i++) {
			EndorseDifferenceDto endorseDifferenceDto = endorseDifferenceDtoList.get(i);
			regulatePrpPdangerItem(endorseNo, endorseDifferenceDto, dbManager);
			PrpPdangerUnitDto prpPdangerUnitDto = regulatePrpPdangerUnit(endorseNo, endorseDifferenceDto, dbManager);
			regulatePrpPdangerTot(endorseNo, endorseDifferenceDto, dbManager);
			regulatePrPdangerPlan(endorseNo, endorseDifferenceDto, dbManager);
			regulatePrpPdangerCoins(endorseNo, endorseDifferenceDto, prpPdangerUnitDto, dbManager);
		}
	}

	/**
	 * @Description 获取批单调差差额
	 * @return List<EndorseDifferenceDto> 获取设置后的批单调差差额
	 * @throws Exception
	 */
	public List<EndorseDifferenceDto> getEndorseDifference(String endorseNo, DBManager dbManager) throws Exception {
		List<EndorseDifferenceDto> endorseDifferenceDtoList = new ArrayList<EndorseDifferenceDto>();
		getPolicyNoByEndorseNo(endorseNo, dbManager);
		StringBuffer sqlBuffer = new StringBuffer();
		sqlBuffer.append(" select   d.serialno as serialno, ");
		sqlBuffer.append(" p.itemdetailname as itemdetailname, ");
		sqlBuffer.append(" d.amount as difamount, ");
		sqlBuffer.append(" d.premium as difpremium, ");
		sqlBuffer.append(" d.dangerkindshare as difdangerkindshare ");
		sqlBuffer.append(" from     (select   serialno, ");
		sqlBuffer.append(" sum(amount) as amount, ");
		sqlBuffer.append(" sum(premium) as premium, ");
		sqlBuffer.append(" sum(dangerkindshare) as dangerkindshare ");
		sqlBuffer.append(" from     (select   itemkindno as serialno, ");
		sqlBuffer.append(" sum(decode(substr(flag,1,1),'I',0, ");
		sqlBuffer.append(" amount) + chgamount) as amount, ");
		sqlBuffer.append(" sum(decode(substr(flag,1,1),'I',0, ");
		sqlBuffer.append(" premium) + chgpremium) as premium, ");
		sqlBuffer.append(" 100 as dangerkindshare ");
		sqlBuffer.append(" from     prppitemkind ");
		sqlBuffer.append(" where    endorseno = '" + endorseNo + "' ");
		sqlBuffer.append(" group by itemkindno ");
		sqlBuffer.append(" union all ");
		sqlBuffer.append(" select   serialno, ");
		sqlBuffer.append(" (-1) * sum(amount + chgamount) as amount, ");
		sqlBuffer.append(" (-1) * sum(premium + chgpremium) as premium, ");
		sqlBuffer.append(" (-1) * sum(dangerkindshare) as dangerkindshare ");
		sqlBuffer.append(" from     prppdangeritem ");
		sqlBuffer.append(" where    endorseno = '" + endorseNo + "' ");
		sqlBuffer.append(" and flag is not null ");
		sqlBuffer.append(" group by serialno) t ");
		sqlBuffer.append(" group by serialno) d, ");
		sqlBuffer.append(" (select itemkindno, ");
		sqlBuffer.append(" itemdetailname ");
		sqlBuffer.append(" from   prppitemkind ");
		sqlBuffer.append(" where  endorseno = '" + endorseNo + "') p ");
		sqlBuffer.append(" where    d.serialno = p.itemkindno ");
		sqlBuffer.append(" order by d.serialno ");
		ResultSet resultSet = dbManager.executeQuery(sqlBuffer.toString());
		while (resultSet.next()) {
			EndorseDifferenceDto endorseDifferenceDto = new EndorseDifferenceDto();
			endorseDifferenceDto.setSerialno(resultSet.getInt("serialno"));
			endorseDifferenceDto.setItemdetailname(resultSet.getString("itemdetailname"));
			endorseDifferenceDto.setDifamount(resultSet.getDouble("difamount"));
			endorseDifferenceDto.setDifpremium(resultSet.getDouble("difpremium"));
			endorseDifferenceDto.setDifdangerkindshare(resultSet.getDouble("difdangerkindshare"));
			endorseDifferenceDtoList.add(endorseDifferenceDto);
		}
		resultSet.close();
		return endorseDifferenceDtoList;
	}

	/**
	 * 根据批单号获取对应的原保单号
	 * 
	 * @param endorseNo
	 * @param dbManager
	 * @return
	 * @throws Exception
	 */
	public String getPolicyNoByEndorseNo(String endorseNo, DBManager dbManager) throws Exception {
		DBPrpPmain dbPrpPmain = new DBPrpPmain(dbManager);
		PrpPmainDto PrpPmainDto = dbPrpPmain.findByPrimaryKey(endorseNo);
		String policyNo = PrpPmainDto.getPolicyNo();
		return policyNo;
	}
	
	/**
	 * @Description 调整再保危险单位标的
	 * @return void
	 * @throws Exception
	 */
	public void regulatePrpPdangerItem(String endorseNo, EndorseDifferenceDto endorseDifferenceDto, DBManager dbManager) throws Exception {
		DecimalFormat deformat = new DecimalFormat("0.00"); 
		int finaldangerno = getRegulateItemFinalDangerUnit(endorseNo,endorseDifferenceDto,dbManager);
		int serialNo = endorseDifferenceDto.getSerialno();
		double difPremium = endorseDifferenceDto.getDifpremium();
		double difDangerkindshare = endorseDifferenceDto.getDifdangerkindshare();
		DBPrpPdangerItem dbPrpPdangerItem = new DBPrpPdangerItem(dbManager);
		PrpPdangerItemDto prpPdangerItemDto = dbPrpPdangerItem.findByPrimaryKey(endorseNo, finaldangerno, serialNo);
		prpPdangerItemDto.setChgPremium(Double.parseDouble(deformat.format(prpPdangerItemDto.getChgPremium()))+Double.parseDouble(deformat.format(difPremium)));
		prpPdangerItemDto.setDangerkindshare(Double.parseDouble(deformat.format(prpPdangerItemDto.getDangerkindshare()))+Double.parseDouble(deformat.format(difDangerkindshare)));
		dbPrpPdangerItem.update(prpPdangerItemDto);
	}
	
	/**
	 * @Description 调整再保危险单位
	 * @return PrpPdangerUnitDto
	 * @throws Exception
	 */
	public PrpPdangerUnitDto regulatePrpPdangerUnit(String endorseNo, EndorseDifferenceDto endorseDifferenceDto, DBManager dbManager) throws Exception {
		DecimalFormat deformat = new DecimalFormat("0.00"); 
		int finaldangerno = getRegulateItemFinalDangerUnit(endorseNo,endorseDifferenceDto,
				dbManager);
		double difPremium = endorseDifferenceDto.getDifpremium();
		DBPrpPdangerUnit dbPrpPdangerUnit = new DBPrpPdangerUnit(dbManager);
		PrpPdangerUnitDto prpPdangerUnitDto = dbPrpPdangerUnit
				.findByPrimaryKey(endorseNo, finaldangerno);
		if (prpPdangerUnitDto != null) {
			prpPdangerUnitDto.setChgPremium(Double.parseDouble(deformat.format(prpPdangerUnitDto.getChgPremium()))+Double.parseDouble(deformat.format(difPremium)));
			dbPrpPdangerUnit.update(prpPdangerUnitDto);
		}
		return prpPdangerUnitDto;
	}
	
	/**
	 * @Description 调整再保总的保费
	 * @return void
	 * @throws Exception
	 */
	public void regulatePrpPdangerTot(String endorseNo, EndorseDifferenceDto endorseDifferenceDto, DBManager dbManager) throws Exception {
		DecimalFormat deformat = new DecimalFormat("0.00"); 
		int finaldangerno = getRegulateItemFinalDangerUnit(endorseNo,endorseDifferenceDto,
				dbManager);
		int serialNo = endorseDifferenceDto.getSerialno();
		double difPremium = endorseDifferenceDto.getDifpremium();
		DBPrpPdangerItem dbPrpPdangerItem = new DBPrpPdangerItem(dbManager);
		PrpPdangerItemDto prpPdangerItemDto = dbPrpPdangerItem
				.findByPrimaryKey(endorseNo, finaldangerno, serialNo);
		String sCurrency = prpPdangerItemDto.getCurrency();
		DBPrpPdangerTot dbPrpPdangerTot = new DBPrpPdangerTot(dbManager);
		PrpPdangerTotDto prpPdangerTotDto = dbPrpPdangerTot
				.findByPrimaryKey(endorseNo, finaldangerno, sCurrency);
		double exchRate = prpPdangerTotDto.getExchRate();
		prpPdangerTotDto.setChgPremium(Double.parseDouble(deformat.format(prpPdangerTotDto.getChgPremium()))+Double.parseDouble(deformat.format(difPremium)));
		prpPdangerTotDto.setChgPremiumEx(Double.parseDouble(deformat.format(prpPdangerTotDto.getChgPremium()))*exchRate);
		dbPrpPdangerTot.update(prpPdangerTotDto);
	}
	
	/**
	 * @Description 调整再保分保方案
	 * @return void
	 * @throws Exception
	 */
	public void regulatePrPdangerPlan(String endorseNo, EndorseDifferenceDto endorseDifferenceDto, DBManager dbManager) throws Exception {
		DecimalFormat deformat = new DecimalFormat("0.00"); 
		int finaldangerno = getRegulateItemFinalDangerUnit(endorseNo,endorseDifferenceDto,dbManager);
		double difPremium = endorseDifferenceDto.getDifpremium();
		DBPrpCPplan dbPrpCPplan = new DBPrpCPplan(dbManager);
		String conditions = " endorseno='" + endorseNo + "'";
		Collection prpCPplanCollection = dbPrpCPplan.findByConditions(conditions);
		Iterator prpCPplanIterator = prpCPplanCollection.iterator();
		while (prpCPplanIterator.hasNext()) {
			PrpCPplanDto prpCPplanDto = (PrpCPplanDto) prpCPplanIterator.next();
			int serialNo = (int) prpCPplanDto.getSerialNo();
			DBPrpPdangerPlan dbPrpPdangerPlan = new DBPrpPdangerPlan(dbManager);
			PrpPdangerPlanDto prpPdangerPlanDto = dbPrpPdangerPlan.findByPrimaryKey(endorseNo, finaldangerno, serialNo);
			if (prpPdangerPlanDto != null) { 
				prpPdangerPlanDto.setChgPlanFee(Double.parseDouble(deformat.format(prpPdangerPlanDto.getChgPlanFee()))+Double.parseDouble(deformat.format(difPremium)));
				dbPrpPdangerPlan.update(prpPdangerPlanDto);
			}
		}
	}

}
