/*
 * Splits proposal premiums into no-tax premium and tax fee, first on danger items and danger
 * units, then on each danger unit's reinsurance trial and share rows. dealTDangerForVat fills
 * prptdangeritem and prptdangerunit from the proposal's item kinds. dealTReinsTrialForVat then
 * reads each unit's sumnotaxpremium and passes it to prpTreinsTrialForVat and
 * prpTreinsShareForVat, which spread it over their rows by share rate. The danger step has to run
 * first, because the trial step reads the unit totals it writes.
 */
package com.sylarix.undwrt.bl.action.custom;

import com.sylarix.reins.out.bl.action.domain.BLPrpTreinsShareAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpTreinstrialAction;
import com.sylarix.reins.out.dto.domain.PrpTdangerUnitDto;
import com.sylarix.reins.out.dto.domain.PrpTreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpTreinstrialDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class BLReinsTDangerForVatAction {

    /**
     * 投保单危险单位价税分离处理
     */
    public void dealTDangerForVat(String proposalNo, DBManager dbManager) throws Exception{
        // Doubles single quotes so the number can sit inside the SQL literals below; every later
        // query uses this escaped value.
        proposalNo = proposalNo.replace("'", "''");
        double escalationValue = 0;
        String itemkindNo = "";
        String kindCode = "";
    	int count=0;
    	// Counts item kinds with a nonzero tax fee on this proposal.
    	String freeSql = " select count(*) count from prptitemkind "
    		+ " where proposalno = '"+ proposalNo+"' and taxfee <> 0";
    	ResultSet rs = dbManager.executeQuery(freeSql);
    	if(rs.next()){
    		count = rs.getInt("count");
    	}
    	rs.close();
    	String sql = "";
        String sql1 = "";
    	// With no taxed item kind, every danger item and unit takes its whole premium as no-tax
    	// premium and a zero tax fee.
    	if(count <= 0){
    		// Tax rate and flag still come from the item kind whose itemkindno equals the danger
    		// item's serialno; items without a match get null in both.
    		sql = "update prptdangeritem t set t.notaxpremium=t.premium,t.taxfee=0, "
    		    + " (t.vattaxrate, t.taxflag) = (select taxrate,taxflag from prptitemkind ti "
                + " where t.proposalno = ti.proposalno and t.serialno = ti.itemkindno ) "
                + " where t.proposalno = '" + proposalNo + "' ";
    		dbManager.executeUpdate(sql);
        	sql1 = "update prptdangerunit td set td.sumNoTaxPremium = td.premium, "
        		 + " td.sumtaxfee = 0  where td.proposalNo = '" + proposalNo
        		 + "'";
            dbManager.executeUpdate(sql1);
    	}else{
    		// Copies the item kind values across by serialno first; the next statement then
    		// replaces the no-tax premium with a share of the whole kind.
    		sql = "update prptdangeritem t set (notaxpremium, taxfee, vattaxrate, taxflag) = "
                + " (select notaxpremium,taxfee,taxrate,taxflag from prptitemkind ti "
                + " where t.proposalno = ti.proposalno and t.serialno = ti.itemkindno ) where t.proposalno = '"
                + proposalNo + "' ";
        	dbManager.executeUpdate(sql);
        	// Each danger item gets its kind's summed item-kind no-tax premium times its share of
        	// the kind's danger premium. The share is a percentage rounded to four places, and the
        	// result is rounded to two. decode makes the share 1 when the kind's premium sums to
        	// zero. Example: kind no-tax 1000 and items with premiums 300 and 700 give 30.0000%
        	// and 70.0000%, so 300.00 and 700.00.
        	sql = "update prptdangeritem t set notaxpremium = round( (select sum(td1.notaxpremium) from prptitemkind td1 "
        		+ " where td1.proposalno = t.proposalno and td1.kindcode = t.kindcode) * "
        		+ "  (round((select decode(sum(td.premium) , 0 , 1 , t.premium /sum(td.premium) ) from prptdangeritem td where td.proposalno = t.proposalno "
        		+ " and td.kindcode = t.kindcode) * 100, 4)) / 100, 2) where t.proposalno = '"
        		+ proposalNo + "' ";
        	dbManager.executeUpdate(sql);
        	
        	// For each item kind, finds the rounding gap between its no-tax premium and the sum
        	// over its danger items; rows with no gap are left out.
        	sql = "select a.itemkindno,a.kindcode,a.notaxpremium - b.notaxpremium as escalationValue "
        		  + " from "
        		  + " (select itemkindno, kindcode, premium, notaxpremium from prptitemkind "
        		  + " where proposalno = '"+ proposalNo +"') a,"
        		  + " (select serialno,kindcode,sum(premium) premium,sum(notaxpremium) notaxpremium from prptdangeritem "
        		  + " where proposalno = '"+ proposalNo +"' group by serialno, kindcode) b"
        		  + " where a.itemkindno = b.serialno"
        		  + " and a.kindcode = b.kindcode"
        		  + " and a.notaxpremium - b.notaxpremium <> 0";
        	rs = dbManager.executeQuery(sql);
        	List sqlList = new ArrayList();
        	while(rs.next()){
        		escalationValue = rs.getDouble("escalationValue");
        		itemkindNo = rs.getString("itemkindNo");
        		kindCode = rs.getString("kindcode");
        		// The whole gap goes to one danger item of that serialno and kind: the one with
        		// the largest premium, with ties going to the highest dangerno. Example: a gap of
        		// 0.01 with items of premium 700 and 300 lands on the 700 item.
        		sql1 = "update prptdangeritem tt set notaxpremium = notaxpremium + " + escalationValue + ""
        			 + " where tt.proposalno = '" + proposalNo + "'" + " and serialno =  '" + itemkindNo + "'"
        			 + " and kindcode = '" + kindCode + "'" + " and dangerno = (select dangerno"
        			 + " from (select *"
        			 + " from prptdangeritem t" + " where t.proposalno = '" + proposalNo + "'"
        			 + " and serialno = '" + itemkindNo + "'" + " and kindcode = '" + kindCode + "'"
        			 + " order by premium desc, dangerno desc)" + " where rownum = '1')";
        		sqlList.add(sql1);
        	}
        	rs.close();
        	// The updates are only collected while reading and run after the result set is closed,
        	// so no rows change while its cursor is open.
        	Iterator ite = sqlList.iterator();
        	while(ite.hasNext()){
        		sql1 = (String)ite.next();
        		dbManager.executeUpdate(sql1);
        	}
        	
        	// Tax fee is derived only after the gap adjustment, so each item's premium equals its
        	// no-tax premium plus its tax fee.
        	sql = " update prptdangeritem t set taxfee = premium - notaxpremium "
        		+ " where t.proposalno = '" + proposalNo + "' ";
        	dbManager.executeUpdate(sql);
        	// A unit's no-tax total is the sum of its items; the unit tax fee is then the unit
        	// premium minus that total, so this order is required.
        	sql1 = "update prptdangerunit td  set sumNoTaxPremium = " 
        		 + " (select sum(noTaxPremium) from prptdangeritem t where t.proposalno = td.proposalno "
        		 + " and t.dangerno = td.dangerno) where td.proposalno = '" + proposalNo + "' ";
            dbManager.executeUpdate(sql1);
            sql1 = "update prptdangerunit td  set sumtaxfee = td.premium-td.sumnotaxpremium where td.proposalno = '" + proposalNo + "' ";
            dbManager.executeUpdate(sql1);
        }

    }

    
    /**
     * 投保单分保试算价税分离
     */
    public void dealTReinsTrialForVat(String proposalNo, DBManager dbManager) throws Exception{
    	double dangerNoTaxPremium  = 0;
    	// The danger list is fetched with the unescaped number, before the escaping on the next
    	// line.
    	Collection dangerList = new BLPrpallAction().getDangerDetailList(proposalNo, "T", dbManager);
    	proposalNo = proposalNo.replace("'", "''");
    	ArrayList dangerArrayList = new ArrayList(dangerList);
    	PrpTreinstrialDto prpTreinstrialDto = null;
    	PrpTreinsShareDto prpTreinsShareDto = null;
    	PrpTdangerUnitDto tdangerUnitDto = null;
    	int count = dangerArrayList.size();
    	int dangerNo = 0;
    	for(int index = 0; index < count; index ++){
    		tdangerUnitDto = (PrpTdangerUnitDto)dangerArrayList.get(index);
    		dangerNo = tdangerUnitDto.getDangerNo();
    		
    		// Reads the unit's no-tax total written by dealTDangerForVat.
    		String dangerSql = " select sum(sumnotaxpremium) notaxpremium from prptdangerunit"
    			+ " where proposalno='" + proposalNo +"'" 
    			+ " and dangerno = '" + dangerNo + "'"
    			+ "  group by dangerno ";
    		ResultSet rst = dbManager.executeQuery(dangerSql);  
    		if(rst.next()){
    			dangerNoTaxPremium = rst.getDouble("notaxpremium");
    		}
    		rst.close();
    		// The null DTO arguments serve only as loop variables inside the callees; both callees
    		// receive the same unit total.
    		prpTreinsTrialForVat(dbManager, prpTreinstrialDto, proposalNo, dangerNo, dangerNoTaxPremium);
    		prpTreinsShareForVat(dbManager, prpTreinsShareDto, proposalNo, dangerNo, dangerNoTaxPremium);	
    	}
    }
        
    /**
     * prptreinstrial表分保价税分离
     */
    public void prpTreinsTrialForVat(DBManager dbManager, PrpTreinstrialDto prpTreinstrialDto, String proposalNo, int dangerNo, double dangerNoTaxPremium) throws Exception{
    	// Shares the unit's no-tax total over its trial rows in premium, then serialno, order.
    	// Each row gets total × shareRate / 100 rounded to two places, except the last, which
    	// takes the remainder so the rows add up exactly. Example: 1000.00 at 33.333%, 33.333% and
    	// 33.334% gives 333.33, 333.33 and 1000 − 666.66 = 333.34.
    	DecimalFormat idecimalFormat = new DecimalFormat("0.00");
		double premium = 0;
		double shareRate = 0;
		double noTaxPremium = 0;
		double taxFee = 0;
		double dangerNoTaxPremiumDis = dangerNoTaxPremium;
		
		Iterator iterator = null;
    	BLPrpTreinstrialAction blPrpTreinstrialAction = new BLPrpTreinstrialAction();
    	Collection TreinsTrialCol = blPrpTreinstrialAction.findByConditions(dbManager, " proposalno = '" + proposalNo + "' and dangerno ='" + dangerNo + "' order by premium,serialno");
    	iterator = TreinsTrialCol.iterator();
    	int index = 0;
    	while(iterator.hasNext()){
    		index ++;
    		prpTreinstrialDto = (PrpTreinstrialDto)iterator.next();
    		premium = prpTreinstrialDto.getPremium();
    		shareRate = prpTreinstrialDto.getShareRate();
    		// Rounds by formatting to two decimals and parsing back; DecimalFormat rounds
    		// half-even by default.
    		noTaxPremium = Double.parseDouble(idecimalFormat.format(dangerNoTaxPremium * shareRate / 100));
    		if(index == TreinsTrialCol.size()){
    			noTaxPremium = Double.parseDouble(idecimalFormat.format(dangerNoTaxPremiumDis));
    		}
    		// Lowering the remainder by each rounded share is what lets the last row absorb all
    		// the rounding.
    		dangerNoTaxPremiumDis = dangerNoTaxPremiumDis - noTaxPremium;
    		// The tax fee is the row's own premium minus its no-tax share.
    		taxFee = Double.parseDouble(idecimalFormat.format(premium - noTaxPremium));
    		prpTreinstrialDto.setNoTaxPremium(noTaxPremium);
    		prpTreinstrialDto.setTaxFee(taxFee);
    		blPrpTreinstrialAction.update(dbManager, prpTreinstrialDto);
    	}
    }
    
    /**
     * prptreinsshare表分保价税分离
     */
    public void prpTreinsShareForVat(DBManager dbManager, PrpTreinsShareDto prpTreinsShareDto, String proposalNo, int dangerNo, double dangerNoTaxPremium) throws Exception{
    	// Applies the same allocation as prpTreinsTrialForVat to share rows: rounded shares by
    	// shareRate, the remainder to the last row, and the tax fee as premium minus the share.
    	DecimalFormat idecimalFormat = new DecimalFormat("0.00");
		double premium = 0;
		double shareRate = 0;
		double notaxPremium = 0;
		double taxFee = 0;
		double dangerNoTaxPremiumDis = dangerNoTaxPremium;
		Iterator iterator = null;
    	BLPrpTreinsShareAction blPrpTreinsShareAction = new BLPrpTreinsShareAction();
    	Collection TreinsShareCol = blPrpTreinsShareAction.findByConditions(dbManager, " proposalno = '" + proposalNo + "' and dangerno ='" + dangerNo + "' order by premium,serialno");
    	iterator = TreinsShareCol.iterator();
    	int index = 0;
    	while(iterator.hasNext()){
    		index++;
    		prpTreinsShareDto = (PrpTreinsShareDto)iterator.next();
    		premium = prpTreinsShareDto.getPremium();
    		shareRate = prpTreinsShareDto.getShareRate();
    		notaxPremium = Double.parseDouble(idecimalFormat.format(dangerNoTaxPremium * shareRate / 100));
    		// An empty result updates nothing, and a single row takes the whole total whatever its
    		// share rate.
    		if(index == TreinsShareCol.size()){
    			notaxPremium = Double.parseDouble(idecimalFormat.format(dangerNoTaxPremiumDis));
    		}
    		dangerNoTaxPremiumDis = dangerNoTaxPremiumDis -  notaxPremium;
    		taxFee = Double.parseDouble(idecimalFormat.format(premium - notaxPremium));
    		prpTreinsShareDto.setNoTaxPremium(notaxPremium);
    		prpTreinsShareDto.setTaxFee(taxFee);
    		blPrpTreinsShareAction.update(dbManager, prpTreinsShareDto);
    	}
    }

    
}
