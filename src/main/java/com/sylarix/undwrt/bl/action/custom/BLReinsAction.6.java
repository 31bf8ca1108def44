package com.sylarix.undwrt.bl.action.custom;

import com.sylarix.claim.resource.dtofactory.domain.DBPrpCcoins;
import com.sylarix.prpall.dto.domain.PrpPmainDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPmain;
import com.sylarix.reins.out.dto.domain.EndorseDifferenceDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerCoinsDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerUnitDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPdangerCoins;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.utility.string.Str;

import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.Collection;
import java.util.Iterator;

public class BLReinsAction {

	/**
	 * 按共保标志调整批单最大险位下各共保方的变化保费。
	 */
	public void regulatePrpPdangerCoins(String endorseNo,
			EndorseDifferenceDto endorseDifferenceDto,
			PrpPdangerUnitDto prpPdangerUnitDto, DBManager dbManager)
			throws Exception {

		int finaldangerno = 0;
		double coinsRate = 0;
		
		double dangerUnitChgPremium = 0;

		DecimalFormat df = new DecimalFormat("0.00");
		String policyNo = getPolicyNoByEndorseNo(endorseNo, dbManager);
		finaldangerno = getRegulateItemFinalDangerUnit(endorseNo, endorseDifferenceDto,
				dbManager);

		DBPrpCcoins dbPrpCcoins = new DBPrpCcoins(dbManager);
		
		DBPrpPmain dbPrpPmain = new DBPrpPmain(dbManager);
		PrpPmainDto prpPmainDto = dbPrpPmain.findByPrimaryKey(endorseNo);

		String coinsFlag = prpPmainDto.getCoinsFlag();
		// A null danger unit leaves all coinsurance rows untouched.
		if (prpPdangerUnitDto != null) {
			double chgPremium = prpPdangerUnitDto.getChgPremium();
			
			// Flags "0", "1" and "3" split the change premium by rate. Flags "2" and "4" treat
			// chgPremium as the main party's share. Any other flag changes nothing.
			if ("0".equals(coinsFlag) || "1".equals(coinsFlag)
					|| "3".equals(coinsFlag)) {

				DBPrpPdangerCoins dbPrpPdangerCoins = new DBPrpPdangerCoins(
						dbManager);
				// Single quotes in endorseNo are doubled before it is embedded in the SQL literal.
				Collection prpPdangerCoinsCollection = dbPrpPdangerCoins.findByConditions(" endorseno='" + String.valueOf(endorseNo).replace("'", "''") + "' and dangerno="+ finaldangerno +"");

				// 变化保费按各方共保比例分摊（此处不回写数据库）
				for (Iterator iterator = prpPdangerCoinsCollection.iterator();iterator.hasNext();) {
					PrpPdangerCoinsDto prpPdangerCoinsDto = (PrpPdangerCoinsDto) iterator.next();

					// Rates are percentages. Each share is rounded to 2 decimals on its own, so
					// the shares may differ from chgPremium by a few cents in total.
					prpPdangerCoinsDto.setChgCoinsPremium(Str.round((chgPremium * (prpPdangerCoinsDto.getCoinsRate() / 100)),2));
				}
			} else if ("2".equals(coinsFlag) || "4".equals(coinsFlag)) {
				DBPrpPdangerCoins dbPrpPdangerCoins = new DBPrpPdangerCoins(
						dbManager);

				Collection prpPdangerCoinsCollection = dbPrpPdangerCoins.findByConditions(" endorseno='" + String.valueOf(endorseNo).replace("'", "''") + "' and dangerno="+ finaldangerno +"");
				// 取主共保方（coinsType为1）的共保比例
				for (Iterator iterator = prpPdangerCoinsCollection.iterator();iterator.hasNext();) {
					PrpPdangerCoinsDto prpPdangerCoinsDto = (PrpPdangerCoinsDto) iterator.next();
					// Only the first party with coinsType "1" sets coinsRate. If none matches,
					// coinsRate stays 0.
					if ("1".equals(prpPdangerCoinsDto.getCoinsType())) {
						coinsRate = prpPdangerCoinsDto.getCoinsRate();
						break;
					}
				}

				// 由主共保方的变化保费推算整个险位的变化保费
				dangerUnitChgPremium = Str.round((chgPremium / (coinsRate/100)),2);
										
				for (Iterator iterator = prpPdangerCoinsCollection.iterator();iterator.hasNext();) {
					PrpPdangerCoinsDto prpPdangerCoinsDto = (PrpPdangerCoinsDto) iterator.next();

					if ("1".equals(prpPdangerCoinsDto.getCoinsType())) {
						// The main party keeps the given change premium exactly, so its share is
						// not recomputed from the rounded unit total.
						prpPdangerCoinsDto.setChgCoinsPremium(Str.round(chgPremium,2));
					} else {
						prpPdangerCoinsDto.setChgCoinsPremium(Str.round((dangerUnitChgPremium* (prpPdangerCoinsDto.getCoinsRate() / 100)),2));
					}

					dbPrpPdangerCoins.update(prpPdangerCoinsDto);
				}
			}
		}
	}

	// 取得最大险位号
	public int getRegulateItemFinalDangerUnit(String endorseNo,
			EndorseDifferenceDto endorseDifferenceDto, DBManager dbManager)
			throws Exception {
		int dangerNo = 0;
		ResultSet resultSet = null;
		
		int serialno = endorseDifferenceDto.getSerialno();
		StringBuffer sqString = new StringBuffer();
		sqString.append(" select max(dangerno) as finaldangerno ");
		sqString.append(" from   prppdangeritem ");
		sqString.append(" where  endorseno = '" + String.valueOf(endorseNo).replace("'", "''") + "' ");
		sqString.append(" and serialno = " + serialno + " ");
		resultSet = dbManager.executeQuery(sqString.toString());
		// max() yields one row. When no item matches, the SQL NULL reads as 0 through getInt.
		while (resultSet.next()) {
			dangerNo = resultSet.getInt("finaldangerno");
		}
		
		return dangerNo;

	}
	
	public String getProvinceComCodeForReins(DBManager dbManager,String comCode) throws Exception{
		String provinceComCode="0000000000";
		String tempComCode = "";
		ResultSet resultSet = null;
		
		// The head-office code returns at once without a query.
		if(comCode.equals(provinceComCode)){
			return provinceComCode;
		}
		
		try{
			// 沿上级机构向上查找二级（省级）机构
			StringBuffer sqlBuffer = new StringBuffer();
			sqlBuffer.append(" SELECT COMCODE FROM PRPDCOMPANY A ");
			sqlBuffer.append(" WHERE COMLEVEL='2' ");
			sqlBuffer.append(" START WITH A.COMCODE='"+comCode.replace("'", "''")+"' ");
			// Walks upward from comCode through UPPERCOMCODE. NOCYCLE stops at loops, and the
			// first level-2 ancestor found is used.
			sqlBuffer.append(" CONNECT BY NOCYCLE PRIOR A.UPPERCOMCODE=A.COMCODE ");
			
			resultSet = dbManager.executeQuery(sqlBuffer.toString());
			if(resultSet.next()){
				tempComCode = resultSet.getString("COMCODE");
			}
			if(tempComCode != "" && tempComCode != null){
				provinceComCode = tempComCode;
				// A level-2 code beginning with "00000" is reported as the head-office code
				// "0000000000".
				if(provinceComCode.startsWith("00000", 0)){
					provinceComCode = "0000000000";
				}
			}
		} 
		catch(Exception e){
			throw e;
		}
		return provinceComCode;
	}
}
