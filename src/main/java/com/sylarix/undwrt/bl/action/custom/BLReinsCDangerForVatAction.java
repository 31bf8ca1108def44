/*
 * Splits a policy's premium into a tax-exclusive premium and a tax fee, first on the danger item
 * and danger unit tables and then across the reinsurance trial and share rows. dealCDangerForVat
 * rewrites prpcdangeritem and prpcdangerunit through the caller's DBManager. dealCReinsTrialForVat
 * then reads each unit's sumnotaxpremium and spreads it over the trial and share rows by share
 * rate, so it relies on the first method having run. At each level, the rounding residue is put on
 * one row so that the parts add back to the total.
 */
package com.sylarix.undwrt.bl.action.custom;

import com.sylarix.reins.out.bl.action.domain.BLPrpCreinsShareAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpCreinsTrialAction;
import com.sylarix.reins.out.dto.domain.PrpCdangerUnitDto;
import com.sylarix.reins.out.dto.domain.PrpCreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpCreinsTrialDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class BLReinsCDangerForVatAction {
	/**
	 * The branch depends on whether any prpcitemkindorigin row of the policy has a nonzero taxfee.
	 * If none does, the whole premium is treated as tax-exclusive and the tax fee is zero.
	 */
	public void dealCDangerForVat(String policyNo, DBManager dbManager) throws Exception{
		// Doubling single quotes keeps the policy number from closing the string literals it is
		// concatenated into.
		policyNo = policyNo.replaceAll("'", "''");
		double escalationValue = 0;
		String itemkindno ="";
		String kindcode ="";
		int cunt = 0;
		String itemKind = " select count(*) count from prpcitemkindorigin where policyNo = '"+policyNo+"' and taxfee <> 0";
		ResultSet resultSet = dbManager.executeQuery(itemKind);
		// count(*) returns one row, so cunt is the number of taxed item kinds.
		if(resultSet.next()){
			cunt = resultSet.getInt("count");
		}
		resultSet.close();
		String  sqlDangerItem = "";
		String  sqlDangerUnit = "";
		//如果承保明细险别中没打开(打开)
		if(cunt <= 0){
			//1,更新DangerItem,不含税保费等=含税保费,税额=0,不计算其他
			sqlDangerItem = "update prpcdangeritem t set t.notaxpremium=t.premium,t.taxfee=0, (t.vattaxrate, t.taxflag) = (select taxrate,taxflag from prpcitemkindorigin ti where t.policyno = ti.policyno and t.serialno = ti.itemkindno ) where t.policyno = '" + policyNo + "' ";
			// Only vattaxrate and taxflag come from the item kind whose itemkindno equals the
			// danger item's serialno. With no matching row, both become null.
			dbManager.executeUpdate(sqlDangerItem);
			//2,更新DangerUnit 
			sqlDangerUnit = "update prpcdangerunit td set td.sumNoTaxPremium = td.premium, td.sumtaxfee = 0  where td.policyNo = '"+policyNo+"'";
			dbManager.executeUpdate(sqlDangerUnit);
			  
		}else{//是差额征收的方法
			//1,根据各个险别表来给小险种赋值
			sqlDangerItem = " update prpcdangeritem t set (notaxpremium, taxfee, vattaxrate, taxflag) = (select notaxpremium,taxfee,taxrate,taxflag from prpcitemkindorigin ti where t.policyno = ti.policyno and t.serialno = ti.itemkindno ) where t.policyno = '"+policyNo+"' ";
	        // The notaxpremium and taxfee set here are replaced below; vattaxrate and taxflag keep
	        // these values.
	        dbManager.executeUpdate(sqlDangerItem);
	        
	        //2,根据大险种大的不含税保费/（大险种的含税保费/小险种的含税保费）作为小险种新的不含税保费
	        String taxSQL = " update prpcdangeritem t set notaxpremium = round((select sum(td1.notaxpremium) from prpcitemkindorigin td1 where td1.policyno = t.policyno and td1.kindcode = t.kindcode) *  (round((select decode(sum(td.premium) , 0 , 1 , t.premium /sum(td.premium) ) from prpcdangeritem td where td.policyno = t.policyno and td.kindcode = t.kindcode) * 100, 4)) / 100, 2) where t.policyno = '"+policyNo+"' ";
	        dbManager.executeUpdate(taxSQL);
	        // Finds item kinds whose notaxpremium differs from the sum over their danger items
	        // with the same serialno and kindcode. Example: 94.34 against 56.60 + 37.73 leaves a
	        // residue of 0.01.
	        String  escalaTion = " select a.itemkindno itemkindno,a.kindcode kindcode,a.notaxpremium - b.notaxpremium as escalationValue  from "+
	        				" (select itemkindno, kindcode, premium, notaxpremium from prpcitemkindorigin where policyno = '"+ policyNo +"') a,"+
	        				" (select serialno,kindcode,sum(premium) premium,sum(notaxpremium) notaxpremium from prpcdangeritem where policyno = '"+ policyNo +"' group by serialno, kindcode) b"+
	        				" where a.itemkindno = b.serialno"+
	        				" and a.kindcode = b.kindcode"+
	        				" and a.notaxpremium - b.notaxpremium <> 0";
	        resultSet = dbManager.executeQuery(escalaTion);
	        // The updates are only collected while the query is read. They run after its result
	        // set is closed.
	        List num = new ArrayList();
	        String  surverSQL = "";
	        while(resultSet.next()){
	        	escalationValue = resultSet.getDouble("escalationValue");
	        	itemkindno = resultSet.getString("itemkindNo");
	        	kindcode = resultSet.getString("kindcode");
	        	// The residue is added to a single danger item: the one with the highest premium,
	        	// with the highest dangerno winning ties.
	        	surverSQL = "update prpcdangeritem tt set notaxpremium = notaxpremium + "+ escalationValue +""+
	        			" where tt.policyNo = '"+ policyNo +"'"+
	        			" and serialno =  '"+itemkindno+"'"+
	        			" and kindcode = '"+kindcode+"'"+
	        			" and dangerno = (select dangerno"+
	        			" from (select *"+
	        			" from prpcdangeritem t"+
	        			" where t.policyNo = '"+ policyNo +"'"+
	        			" and serialno = '"+itemkindno+"'" +
	        			" and kindcode = '"+kindcode+"'" +
	        			" order by premium desc, dangerno desc)"+
	        			" where rownum = '1')";
	        	num.add(surverSQL);
	        }
	        resultSet.close();
	        Iterator iterator = num.iterator();
	        while(iterator.hasNext()){
	        	surverSQL = (String) iterator.next();
	        	dbManager.executeUpdate(surverSQL);
	        }
	        //更新剩余的税额
	        taxSQL = " update prpcdangeritem t set taxfee = premium - notaxpremium where t.policyno = '"+policyNo+"' ";
	        dbManager.executeUpdate(taxSQL);
	        
	    	//差额征收的 不含税保费等于不含税保费字段之和
	        sqlDangerUnit = "update prpcdangerunit td  set sumNoTaxPremium =  (select sum(noTaxPremium) from prpcdangeritem t where t.policyNo = td.policyNo and t.dangerno = td.dangerno) where td.policyNo = '"+policyNo+"'";
	        dbManager.executeUpdate(sqlDangerUnit);
	        String sumtaxfee = "update prpcdangerunit td  set sumtaxfee = td.premium-td.sumnotaxpremium where td.policyNo = '"+policyNo+"'";
	        dbManager.executeUpdate(sumtaxfee);
		}   	
    }
	public void dealCReinsTrialForVat(String policyNo, DBManager dbManager) throws Exception{
		// The danger list is fetched with the raw policy number, before quotes are doubled.
		Collection dangerList = new BLPrpallAction().getDangerDetailList(policyNo,"P",dbManager);
		policyNo = policyNo.replaceAll("'", "''");
		ArrayList dangerArrayList = new ArrayList(dangerList);
		// These DTO variables are passed as null and are only used as working variables inside the
		// callees.
		PrpCdangerUnitDto cdangerUnitDto = null;
		PrpCreinsTrialDto prpCreinsTrialDto = null;
		PrpCreinsShareDto prpCreinsShareDto = null;
		int count = dangerArrayList.size();
		int dangerno = 0;
		double notaxpremium = 0.0;
		for(int i=0;i<count;i++){
			cdangerUnitDto = (PrpCdangerUnitDto) dangerArrayList.get(i);
			dangerno = cdangerUnitDto.getDangerNo();

			    String  sql = " select sum(sumnotaxpremium) notaxpremium from prpcdangerunit where policyNo='"+policyNo+"' and dangerno = '"+dangerno+"'  group by dangerno";
				ResultSet rst = dbManager.executeQuery(sql);
				// If no row comes back, notaxpremium keeps its previous value: the last unit's
				// amount, or 0.0 for the first unit.
				if(rst.next()){
					notaxpremium = rst.getDouble("notaxpremium");
				}
				rst.close();
		    prpCreinsTrialForVat(dbManager, prpCreinsTrialDto,policyNo,dangerno,notaxpremium); 
		    prpCreinsShareForVat(dbManager, prpCreinsShareDto,policyNo,dangerno,notaxpremium);
		}
	}
	/**
	 * Rows are read in premium, serialno order. Each row gets notaxpremium times shareRate / 100,
	 * rounded to two decimals, and its tax fee is premium minus that amount. Example: 100.00 with
	 * rates 33.33, 33.33 and 33.34 gives 33.33, then 33.33, then the remainder 33.34.
	 */
	private void prpCreinsTrialForVat(DBManager dbManager, PrpCreinsTrialDto prpCreinsTrialDto, String policyNo, int dangerno, double notaxpremium) throws Exception {
		DecimalFormat idecimalFormat = new DecimalFormat("0.00");// 创建DecimalFormat
		double premium = 0.0;
		double shareRate = 0.0;
		double trialNoTaxPremium = 0.0;
		double taxFee = 0.0;
		Iterator iterator = null;
		BLPrpCreinsTrialAction blPrpCreinstrialAction = new BLPrpCreinsTrialAction();
		double trialNoTaxPremiumRem = notaxpremium;
		//1分摊税额和不含税保费
		Collection CreinsTrialCol = blPrpCreinstrialAction.findByConditions(dbManager," policyNo = '"+policyNo+"' and dangerno ='"+dangerno+"' order by premium,serialno");
		iterator = CreinsTrialCol.iterator();
		int count = 0;
		while(iterator.hasNext()){
				count++;
				prpCreinsTrialDto = (PrpCreinsTrialDto) iterator.next();
				premium = prpCreinsTrialDto.getPremium();                                                      //保费
				shareRate = prpCreinsTrialDto.getShareRate();                                                  //分保比例
				trialNoTaxPremium = Double.parseDouble(idecimalFormat.format((notaxpremium*shareRate)/100));  //分摊不含税保费
				// The last row takes whatever is left instead of its own rounded share, so the
				// rows sum exactly to notaxpremium.
				if(count == CreinsTrialCol.size()) trialNoTaxPremium = Double.parseDouble(idecimalFormat.format(trialNoTaxPremiumRem));
				trialNoTaxPremiumRem -= trialNoTaxPremium;
				// The tax fee is rounded separately, so it absorbs any rounding left in premium
				// minus the share.
				taxFee = Double.parseDouble(idecimalFormat.format(premium-trialNoTaxPremium));
				prpCreinsTrialDto.setNoTaxPremium(trialNoTaxPremium);
				prpCreinsTrialDto.setTaxFee(taxFee);
				//更新DB
				blPrpCreinstrialAction.update(dbManager, prpCreinsTrialDto);
    	 }
	}
	/**
	 * Uses the same remainder split as prpCreinsTrialForVat but on the share rows, starting again
	 * from the same unit total.
	 */
	private void prpCreinsShareForVat(DBManager dbManager, PrpCreinsShareDto prpCreinsShareDto, String policyNo, int dangerno, double notaxpremium) throws Exception {
		DecimalFormat idecimalFormat = new DecimalFormat("0.00");// 创建DecimalFormat
		double shareRate = 0.0;
		double premium = 0.0;
		double trialNoTaxPremium = 0.0; //分摊不含税保费
	    double taxFee = 0.0;
		double notaxpremiumRem = notaxpremium;
		Iterator iterator = null;
		BLPrpCreinsShareAction blPrpCreinsShareAction = new BLPrpCreinsShareAction();
		Collection CreinsShareCol = blPrpCreinsShareAction.findByConditions(dbManager," policyNo = '"+policyNo+"' and dangerno ='"+dangerno+"' order by premium,serialno");
		iterator = CreinsShareCol.iterator();
		int count = 0;
		while(iterator.hasNext()){
				count++;
				prpCreinsShareDto = (PrpCreinsShareDto) iterator.next();
				premium = prpCreinsShareDto.getPremium();                                                      //保费
				shareRate = prpCreinsShareDto.getShareRate();                                                  //分保比例
				trialNoTaxPremium = Double.parseDouble(idecimalFormat.format((notaxpremium*shareRate)/100));  //分摊不含税保费
				// The running remainder is reformatted to two decimals, which drops floating-point
				// drift such as 33.340000000000001.
				if(count == CreinsShareCol.size()) trialNoTaxPremium = Double.parseDouble(idecimalFormat.format(notaxpremiumRem));
				notaxpremiumRem -= trialNoTaxPremium;
				taxFee = Double.parseDouble(idecimalFormat.format(premium-trialNoTaxPremium));
				prpCreinsShareDto.setNoTaxPremium(trialNoTaxPremium);
				prpCreinsShareDto.setTaxFee(taxFee);
				//更新DB
				blPrpCreinsShareAction.update(dbManager, prpCreinsShareDto);
    	 }
	}

}
