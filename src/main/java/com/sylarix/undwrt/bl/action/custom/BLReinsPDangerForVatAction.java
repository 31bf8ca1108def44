/*
 * Works out the VAT split of an endorsement's premium change, meaning the net-of-tax premium and
 * the tax fee. It fills these figures for the endorsement's danger items and danger units, and
 * then for its reinsurance trial and share rows. dealPDangerForVat first carries forward the
 * cumulative net premium and tax from the policy or from the previous endorsement. It then fills
 * this endorsement's change columns from the item kinds and sums the items into units.
 * dealPReinsTrialForVat reads those unit and item figures and spreads each unit's net change over
 * its trial and share rows. It then calls dealPTrialNoTaxPremiumForVat to build their cumulative
 * totals. Every statement runs through the caller's DBManager, and all string values go through
 * sqlText before they are concatenated into SQL.
 */
package com.sylarix.undwrt.bl.action.custom;

import com.sylarix.prpall.dto.domain.PrpPmainDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPmain;
import com.sylarix.reins.out.bl.action.domain.BLPrpPreinsShareAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpPreinsTrialAction;
import com.sylarix.reins.out.dto.domain.PrpPdangerUnitDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsTrialDto;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.utility.string.Str;

import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * <p>Title:批单危险单位及再保项的增值税处理</p>
 */
public class BLReinsPDangerForVatAction {

	/**
	 * 计算批单危险单位及明细的不含税保费和税费
	 * 
	 * @param endorseNo
	 * @param policyNo
	 * @param dbManager
	 */
	public void dealPDangerForVat(String endorseNo, String policyNo, boolean isFirstEndorse, String preEndorseNo, DBManager dbManager)
			throws Exception {
		// The method runs three stages on prppdangeritem and prppdangerunit: it sets the
		// cumulative base, it fills this endorsement's change columns, and it rolls items up into
		// units. It only issues updates; it never commits or rolls back.
		ResultSet rst = null;
		String surveySql = "";
		double escalationValue = 0 ;
		String itemkindNo = "";
		String kindCode = "";
		/**保单号为空时找到批单对应的保单号码*/
		if(policyNo == null || "".equals(policyNo)){
			// The policy number is looked up by the endorsement number. Reassigning the parameter
			// changes only this method's local copy, not the value the caller holds.
			PrpPmainDto prpPmainDto = new DBPrpPmain(dbManager).findByPrimaryKey(endorseNo);
			policyNo = prpPmainDto.getPolicyNo();
		}
		String sql ;
		/**第一次批改时*/
		if(isFirstEndorse){
			/**根据保单号码将原保单的不含税保费及税费转入到批单中*/
			sql = " update prppdangeritem t set (notaxpremium, taxfee, vattaxrate, taxflag,chgnotaxpremium, chgtaxfee) = (select notaxpremium, taxfee, vattaxrate, taxflag,0,0 from prpcdangeritem ti where ti.policyNo = '"+sqlText(policyNo)+"' and t.serialno = ti.serialno and t.dangerno = ti.dangerno)"
				+ " where t.endorseNo = '"+sqlText(endorseNo)+"' ";
			// For each item, the policy row with the same serialno and dangerno supplies the base
			// values, and the change columns reset to 0. An item with no matching policy row gets
			// NULL from the subquery; the flag 'I' null checks further down rely on that.
			dbManager.executeUpdate(sql);
			/**prppdangerunit 表同理*/
			sql = " update prppdangerunit t set (sumnotaxpremium, sumtaxfee) = (select sumnotaxpremium, sumtaxfee from prpcdangerunit ti where ti.policyNo = '"+sqlText(policyNo)+"' and t.dangerno = ti.dangerno)"
				+ " where t.endorseNo = '"+sqlText(endorseNo)+"' ";
			dbManager.executeUpdate(sql);
			// The previous statement sets new units to NULL, because they have no policy row. This
			// statement turns those NULLs into zero sums.
			sql = " update prppdangerunit t set sumnotaxpremium = 0, sumtaxfee= 0  where t.endorseNo = '"+sqlText(endorseNo)+"' and not exists (select 1 from prpcdangerunit ti where ti.policyNo = '"+sqlText(policyNo)+"' and t.dangerno = ti.dangerno) ";
			dbManager.executeUpdate(sql);
		}else if(!isFirstEndorse){
			/**非第一次批改时根据上一次批单累计不含税保费及税费*/
			sql = " update prppdangeritem t set (notaxpremium, taxfee, vattaxrate, taxflag ,chgnotaxpremium ,chgtaxfee) " +
					"= (select notaxpremium+chgnotaxpremium, taxfee+chgtaxfee, vattaxrate, taxflag ,0 ,0 from prppdangeritem ti " +
					"where ti.endorseNo = '"+sqlText(preEndorseNo)+"' and t.serialno = ti.serialno and t.dangerno = ti.dangerno)"
				+ " where t.endorseNo = '"+sqlText(endorseNo)+"' ";
			// The base becomes the previous endorsement's base plus its change, so totals build up
			// one endorsement at a time. For example, a previous notaxpremium of 1000 with
			// chgnotaxpremium 50 gives a new notaxpremium of 1050.
			dbManager.executeUpdate(sql);
			
			/**prppdangerunit 表同理*/
			sql = " update prppdangerunit t set (sumnotaxpremium, sumtaxfee) " +
					"= (select sumnotaxpremium+chgnotaxpremium, sumtaxfee+chgtaxfee from prppdangerunit ti where ti.endorseNo = '"+sqlText(preEndorseNo)+"' and t.dangerno = ti.dangerno)"
				+ " where t.endorseNo = '"+sqlText(endorseNo)+"' ";
			dbManager.executeUpdate(sql);
			
		}
		
		/**免税处理*/
		
		/**判断险别是否有变化的税费*/
		int serialno  = 0 ;
		// The number of item kinds with a nonzero tax change picks the path below. A count of 0
		// means the tax-exempt path; any other count means kind figures are spread over the items.
		sql = " select count(*) count from prppitemkind where endorseNo = '" + sqlText(endorseNo)+"' and chgtaxfee <> 0";
		rst = dbManager.executeQuery(sql);
		if(rst.next()){
			serialno = rst.getInt("count");
		}
		rst.close();
		String escaLation = "";
		/**险别没有税费变化时按免税处理*/
		if(serialno<=0){
			// Items with flag 'I' that still have a NULL base are given zero net and tax, a zero
			// rate and taxflag '2'.
			sql = " update prppdangeritem t set notaxpremium = 0, taxfee = 0, vattaxrate = 0, taxflag = '2'  where t.endorseNo = '"+sqlText(endorseNo)+"' and t.flag='I' and t.notaxpremium is null ";
			dbManager.executeUpdate(sql);
			
			// On the exempt path the whole premium change counts as net and the tax change is
			// zero, for every item and every unit.
			sql ="update prppdangeritem t set t.chgnotaxpremium=t.chgpremium,t.chgtaxfee=0 where t.endorseNo = '"+sqlText(endorseNo)+"' ";
			dbManager.executeUpdate(sql);
			/**prppdangerunit 表同理*/
			sql = "update prppdangerunit td set td.chgnotaxpremium = td.chgpremium, td.chgtaxfee = 0  where td.endorseNo = '"+sqlText(endorseNo)+"'";
			dbManager.executeUpdate(sql);
		/**险别有税费变化时按险别分摊到明细*/
		}else{
			// Items whose serialno equals an item kind's itemkindno take that kind's change
			// figures and rate. The exists guard keeps items without a matching kind from being
			// overwritten with NULL.
			sql = " update prppdangeritem t set (chgnotaxpremium, chgtaxfee, vattaxrate, taxflag) = (select chgnotaxpremium, chgtaxfee, taxrate, taxflag  from prppitemkind pi where t.endorseNo = pi.endorseNo and t.serialno = pi.itemkindno) where t.endorseNo = '"+sqlText(endorseNo)+"' and exists (select 1 from prppitemkind pi where pi.endorseNo = t.endorseNo and t.serialno = pi.itemkindno) ";
			dbManager.executeUpdate(sql);
			sql = " update prppdangeritem t set notaxpremium = 0, taxfee = 0  where t.endorseNo = '"+sqlText(endorseNo)+"' and t.flag='I' and t.notaxpremium is null ";
			dbManager.executeUpdate(sql);
			// Each kind's net change is split over its items by their share of the kind's premium
			// change. The share is rounded to 4 decimals as a percentage and the result to 2
			// decimals. If the kind's total is 0, decode divides by the item's own chgpremium,
			// giving a share of 1. Example: kind net 100 and items with chgpremium 30 and 70 give
			// shares of 30.0000% and 70.0000%, so the items get 30.00 and 70.00.
			sql = " update prppdangeritem t set chgnotaxpremium = round((select nvl(sum(td1.chgnotaxpremium),0) from prppitemkind td1 where td1.endorseNo = t.endorseNo and td1.kindcode = t.kindcode ) * " +
					"(round(t.chgpremium/      decode((select sum(td.chgpremium) from prppdangeritem td where td.endorseNo = t.endorseNo and td.kindcode = t.kindcode)  ,0,t.chgpremium,(select sum(td.chgpremium) from prppdangeritem td where td.endorseNo = t.endorseNo and td.kindcode = t.kindcode)) * 100, 4)) / 100,2) " +
					"where t.endorseNo = '"+sqlText(endorseNo)+"' and chgpremium!=0 ";
			dbManager.executeUpdate(sql);
			/**险别不含税保费与明细合计的差额 补到该险别保费最大的明细上*/
			escaLation = " select a.itemkindno itemkindno,a.kindcode kindcode,a.chgnotaxpremium - b.chgnotaxpremium as escalationValue "
				 + " from  (select itemkindno, kindcode, premium, chgnotaxpremium from prppitemkind where endorseNo = '"+sqlText(endorseNo)+"') a,"
				 + " (select serialno,kindcode,sum(premium) premium,sum(chgnotaxpremium) chgnotaxpremium  from prppdangeritem where endorseNo = '"+sqlText(endorseNo)+"' group by serialno, kindcode) b"
				 + " where a.itemkindno = b.serialno" 
				 + " and a.kindcode = b.kindcode"
				 + " and a.chgnotaxpremium - b.chgnotaxpremium <> 0";
			rst = dbManager.executeQuery(escaLation);
			// The updates are only collected while the result set is open. They run after rst is
			// fully read and closed.
			List surveySqlList = new ArrayList();
			surveySql = "";
			while(rst.next()){
				escalationValue = rst.getDouble("escalationValue");
				itemkindNo = rst.getString("itemkindNo");
				kindCode = rst.getString("kindcode");
				// The gap is added to one item only: the one with the highest premium within that
				// serialno and kindcode, with the higher dangerno winning a tie.
				surveySql = "update prppdangeritem tt set chgnotaxpremium = chgnotaxpremium + "+escalationValue+""
					+ " where tt.endorseNo = '"+sqlText(endorseNo)+"'"
					+ " and serialno =  " + "'"+sqlText(itemkindNo)+"'"
					+ " and kindcode = " + "'"+sqlText(kindCode)+"'"
					+ " and dangerno = (select dangerno"
					+ " from (select *"
					+ " from prppdangeritem t"
					+ " where t.endorseNo = '"+sqlText(endorseNo)+"'" 
					+ " and serialno = " + "'"+sqlText(itemkindNo)+"'" 
					+ " and kindcode = " + "'"+sqlText(kindCode)+"'" 
					+ " order by premium desc, dangerno desc)"
					+ " where rownum = '1')";
				
				surveySqlList.add(surveySql);
			}
			rst.close();
			//执行批量更新明细
			Iterator iterator = surveySqlList.iterator();
			while (iterator.hasNext()) {
				surveySql = (String) iterator.next();
				dbManager.executeUpdate(surveySql);
			}
			
			
			/**根据金额不含税和金额含税相减得出的税费*/
			sql = " update prppdangeritem t set chgtaxfee = chgpremium - chgnotaxpremium where t.endorseNo = '"+sqlText(endorseNo)+"' ";
			dbManager.executeUpdate(sql);
			
			/**prppdangerunit 表同理*/
			sql = "update prppdangerunit td  set (sumNoTaxPremium, chgnotaxpremium) =  (select sum(noTaxPremium), sum(chgnotaxpremium) from prppdangeritem t where t.endorseNo = td.endorseNo and t.dangerno = td.dangerno) where td.endorseNo = '"+sqlText(endorseNo)+"'";
			dbManager.executeUpdate(sql);
			// The unit's tax figures are the premium minus the net. The cumulative tax uses
			// premium, and the change uses chgpremium.
			sql = "update prppdangerunit td  set td.sumtaxfee = (td.premium - td.sumnotaxpremium),td.chgtaxfee = (td.chgpremium - td.chgnotaxpremium)  where td.endorseNo = '"+sqlText(endorseNo)+"'";
			dbManager.executeUpdate(sql);
			
		}
	}
	
	/**
	 * 按危险单位计算批单再保试算及分保的不含税保费和税费
	 * 
	 * @param endorseNo
	 * @param dbManager
	 * @throws Exception
	 */
	public void dealPReinsTrialForVat(String endorseNo, String policyNo, boolean isFirstEndorse, String preEndorseNo, DBManager dbManager) throws Exception {
		/**根据批单号码取得所有危险单位**/
		Collection dangerList = new BLPrpallAction().getDangerDetailList(endorseNo, "E", dbManager);
        // For each danger unit of the endorsement, the method splits the unit's net change over
        // its trial and share rows, then accumulates totals for all of them. It reads the
        // prppdangerunit and prppdangeritem columns that dealPDangerForVat writes, so those must
        // be current first.
        ArrayList dangerArrayList = new ArrayList(dangerList);
        
        PrpPdangerUnitDto pdangerUnitDto = null;
		int count = dangerArrayList.size();
        int dangerNo = 0 ;
        
        for (int i = 0; i < count; i++) {
        	pdangerUnitDto = (PrpPdangerUnitDto) dangerArrayList.get(i);
        	dangerNo = pdangerUnitDto.getDangerNo();
        	// When no unit row matches, SUM still returns one row of NULLs, and getDouble reads
        	// them as 0.
        	String dangerSql = " select sum(chgtaxfee) chgtaxfee,sum(chgpremium) chgpremium,sum(chgnotaxpremium) chgnotaxpremium from prppdangerunit where endorseNo='"+sqlText(endorseNo)+"' and dangerno = '"+dangerNo+"' ";
        	ResultSet rst = dbManager.executeQuery(dangerSql);
    	    double chgpremium = 0 ;
    	    double chgnotaxpremium=0;
    	    double chgtaxfee = 0;
        	if(rst.next()){
        		chgpremium = rst.getDouble("chgpremium");
        		chgtaxfee = rst.getDouble("chgtaxfee");
        		chgnotaxpremium = rst.getDouble("chgnotaxpremium");
        	}
        	rst.close();
        	
        	/**按VAT税率汇总危险单位明细的变化保费及占比 目的是为了后面的明细进行再保分摊保费时候 拆税费**/
        	String dangeritemSQL = "select t.vattaxrate,sum(t.chgpremium) chgpremium,sum(t.chgnotaxpremium) chgnotaxpremium,sum(t.chgtaxfee) chgtaxfee, case when (select a.chgpremium from prppdangerunit a where a.endorseNo=t.endorseno and a.dangerno=t.dangerno)=0 then 0 else sum(t.chgpremium)/(select a.chgpremium from prppdangerunit a where a.endorseNo=t.endorseno and a.dangerno=t.dangerno) end dangershare from prppdangeritem t where  endorseNo='"+sqlText(endorseNo)+"' and dangerno ='"+dangerNo+"' and chgpremium<>0 group by endorseno,dangerno,vattaxrate order by vattaxrate ";
        	rst = dbManager.executeQuery(dangeritemSQL);
        	ArrayList<PrpPdangerUnitDto> pdangerUnitList = new ArrayList();
        	PrpPdangerUnitDto prpPdangerUnitDto = null;
        	while(rst.next()){
        		prpPdangerUnitDto = new PrpPdangerUnitDto();
        		// The disFee field carries the group's VAT rate here, not a fee. Both split
        		// methods read it back as the rate.
        		prpPdangerUnitDto.setDisFee(rst.getDouble(1));
        		prpPdangerUnitDto.setChgPremium(rst.getDouble(2));
        		prpPdangerUnitDto.setChgNoTaxPremium(rst.getDouble(3));
        		prpPdangerUnitDto.setChgTaxFee(rst.getDouble(4));
        		prpPdangerUnitDto.setDangerShare(rst.getDouble(5));
        		pdangerUnitList.add(prpPdangerUnitDto);
        	}
        	rst.close();
        	
        	/**没有变化保费的明细时 取该保单截至本次批改的明细中最大的税率**/
        	if(pdangerUnitList.size() <= 0){
        		prpPdangerUnitDto = new PrpPdangerUnitDto();
        		// With no changed items, one group is built from the highest rate found on any
        		// endorsement of the same policy, up to this endorsement's endorsetimes.
        		String dangerItemSql = " select max(vattaxrate) vattaxrate from prppdangeritem where endorseno in "
        						+ "(select endorseno from prpphead where policyno in "
        						+ " (select policyno from prpphead where endorseNo='"+sqlText(endorseNo)+"' ) " 
        						+ " and endorsetimes <=(select endorsetimes from prpphead where endorseno ='"+sqlText(endorseNo)+"') ) ";
           		ResultSet dangerItemRes = dbManager.executeQuery(dangerItemSql);
           		if(dangerItemRes.next()){
           			prpPdangerUnitDto.setDisFee(dangerItemRes.getDouble(1));
           		}
        		dangerItemRes.close();
        		// This group's share stays 0. That has no effect, because a lone group is the last
        		// one and takes the whole remaining premium.
        		prpPdangerUnitDto.setChgNoTaxPremium(0);
        		pdangerUnitList.add(prpPdangerUnitDto);
        	}
        	
        	/**根据危险单位明细的税率分摊及不含税保费对各个再保项进行分摊**/
        	prpPreinsTrialForVat(dbManager, dangerNo, endorseNo, chgnotaxpremium,pdangerUnitList);
        	prpPreinsShareForVat(dbManager, dangerNo, endorseNo, chgnotaxpremium,pdangerUnitList);
        }
        
        /**累计再保项的不含税保费及税费**/
        dealPTrialNoTaxPremiumForVat(endorseNo, policyNo, isFirstEndorse, preEndorseNo, dbManager);
    }
	
	/**
	 * 根据危险单位明细中的税率算出各个再保试算项中的不含税保费 及税费
	 * @param dbManager
	 * @param dangerNo
	 * @param endorseNo
	 * @param dangerChgNoTaxPremium
	 * @param pdangerUnitList
	 * @throws Exception
	 */
	private void prpPreinsTrialForVat(DBManager dbManager, int dangerNo, String endorseNo, double dangerChgNoTaxPremium,ArrayList<PrpPdangerUnitDto> pdangerUnitList)
		throws Exception {
		// The method splits one danger unit's net change over its trial rows. Each row except the
		// last is converted group by group; the last row takes whatever net remains, so the rows
		// sum exactly to the unit figure.
		double chgPremium = 0; // 保费
	    double chgNoTaxPremium = 0; // 不含税保费
	    double chgtaxFee = 0; // 税费

	    double vatTaxRate = 0; // VAT税率

	    Iterator iterator = null; // 再保试算记录循环
	    
	    PrpPreinsTrialDto prpPreinsTrialDto = null;
	    
	    DecimalFormat idecimalFormat =new DecimalFormat("0.00");
	    
	    BLPrpPreinsTrialAction blPrpPreinsTrialAction = new BLPrpPreinsTrialAction();
		// Rows are sorted by the size of their premium change, ascending, so the largest row comes
		// last and absorbs the rounding residue.
		Collection PreinsTrialCol = blPrpPreinsTrialAction.findByConditions(dbManager, " endorseNo = '"+sqlText(endorseNo)+"' and dangerno ='"+dangerNo+"' order by abs(chgpremium),serialno");
		iterator = PreinsTrialCol.iterator();
		int count = 0;
		double premiumRate = 0;
		double currentPremium = 0;
		PrpPdangerUnitDto prpPdangerUnitDto = null;
		while (iterator.hasNext()) {
			count ++;
			prpPreinsTrialDto = (PrpPreinsTrialDto) iterator.next();
			chgPremium = prpPreinsTrialDto.getChgPremium();
			chgNoTaxPremium = 0;
			//如果是最后一条不含税保费等于危险单位的不含税保费减除前面的不含税保费
			if(count == PreinsTrialCol.size()){
				chgNoTaxPremium = Double.parseDouble(idecimalFormat.format((dangerChgNoTaxPremium)));
			}else{
				//分摊汇总
				for (int i = 0; i < pdangerUnitList.size(); i++) {
					prpPdangerUnitDto = pdangerUnitList.get(i);
					premiumRate = prpPdangerUnitDto.getDangerShare();
					vatTaxRate = prpPdangerUnitDto.getDisFee();
					// 获取保费费率；
					if (i == pdangerUnitList.size() - 1) {
						// 最后一个税率取剩余的保费，其他税率按占比四舍五入得到；
						currentPremium = chgPremium;
					} else {
						// 保费由不同保费费率组成；
						currentPremium = Str.round(prpPreinsTrialDto.getChgPremium() * premiumRate, 2);
					}
					// 不含税保费 = 含税保费 / (1+税率) 四舍五入
					chgNoTaxPremium = chgNoTaxPremium+ Str.round(currentPremium / (1 + vatTaxRate), 2);
					// 剩余保费
					chgPremium = Str.round(chgPremium - currentPremium, 2);
				}	
			}
			// dangerChgNoTaxPremium is the running remainder that the last row receives.
			dangerChgNoTaxPremium = dangerChgNoTaxPremium - chgNoTaxPremium;
			// Tax is the row's original chgPremium minus its net. The local chgPremium has been
			// reduced to the remainder by this point, so it is not used.
			chgtaxFee = Double.parseDouble(idecimalFormat.format(prpPreinsTrialDto.getChgPremium()- chgNoTaxPremium));
			//不含税保费及税费和税率存入对象
			prpPreinsTrialDto.setChgNoTaxPremium(chgNoTaxPremium);
			prpPreinsTrialDto.setChgTaxFee(chgtaxFee);
			// The stored rate is the last group's rate. On the last row the group loop does not
			// run, so the rate kept from the previous row is stored, or 0 when there is only one
			// row.
			prpPreinsTrialDto.setVatTaxRate(vatTaxRate);
			
			// Each row is written back as soon as it is computed.
			blPrpPreinsTrialAction.update(dbManager, prpPreinsTrialDto);
			
		}
	}
	
	/**
	 * 根据危险单位明细中的税率算出各个再保分保项中的不含税保费 及税费
	 * @param dbManager
	 * @param dangerNo
	 * @param endorseNo
	 * @param dangerChgNoTaxPremium
	 * @param pdangerUnitList
	 * @throws Exception
	 */
	private void prpPreinsShareForVat(DBManager dbManager, int dangerNo, String endorseNo, double dangerChgNoTaxPremium,ArrayList<PrpPdangerUnitDto> pdangerUnitList)
		throws Exception {
		// The method splits one danger unit's net change over its share rows, using the same steps
		// as prpPreinsTrialForVat. It receives the same unit total, so the share rows also sum
		// exactly to it.
		double chgPremium = 0; // 保费
	    double chgNoTaxPremium = 0; // 不含税保费
	    double chgtaxFee = 0; // 税费

	    double vatTaxRate = 0; // VAT税率

	    Iterator iterator = null; // 再保分保记录循环
	    
	    PrpPreinsShareDto prpPreinsShareDto = null;
	    
	    BLPrpPreinsShareAction blPrpPreinsShareAction = new BLPrpPreinsShareAction();
	    
	    DecimalFormat idecimalFormat =new DecimalFormat("0.00");
	    
		// As with the trial rows, ascending size puts the largest share row last to absorb the
		// rounding residue.
		Collection PreinsShareCol = blPrpPreinsShareAction.findByConditions(dbManager, " endorseNo = '"+sqlText(endorseNo)+"' and dangerno ='"+dangerNo+"' order by abs(chgpremium),serialno");
		iterator = PreinsShareCol.iterator();
		int count = 0;
		double premiumRate = 0;
		double currentPremium = 0;
		PrpPdangerUnitDto prpPdangerUnitDto = null;
		while (iterator.hasNext()) {
			count ++;
			prpPreinsShareDto = (PrpPreinsShareDto) iterator.next();
			chgPremium = prpPreinsShareDto.getChgPremium();
			chgNoTaxPremium = 0;
			//如果是最后一条不含税保费等于危险单位的不含税保费减除前面的不含税保费
			if(count == PreinsShareCol.size()){
				chgNoTaxPremium = Double.parseDouble(idecimalFormat.format((dangerChgNoTaxPremium)));
			}else{
				//分摊汇总
				for (int i = 0; i < pdangerUnitList.size(); i++) {
					prpPdangerUnitDto = pdangerUnitList.get(i);
					premiumRate = prpPdangerUnitDto.getDangerShare();
					vatTaxRate = prpPdangerUnitDto.getDisFee();
					// 获取保费费率；
					if (i == pdangerUnitList.size() - 1) {
						// 最后一个税率取剩余的保费，其他税率按占比四舍五入得到；
						currentPremium = chgPremium;
					} else {
						// 保费由不同保费费率组成；
						currentPremium = Str.round(prpPreinsShareDto.getChgPremium() * premiumRate, 2);
					}
					// 不含税保费 = 含税保费 / (1+税率) 四舍五入
					chgNoTaxPremium = chgNoTaxPremium+ Str.round(currentPremium / (1 + vatTaxRate), 2);
					// 剩余保费
					chgPremium = Str.round(chgPremium - currentPremium, 2);
				}	
			}
			// The remaining net shrinks by each row's net, and the last row receives what is left.
			dangerChgNoTaxPremium = dangerChgNoTaxPremium - chgNoTaxPremium;
			
			chgtaxFee = Double.parseDouble(idecimalFormat.format(prpPreinsShareDto.getChgPremium()- chgNoTaxPremium));
			//不含税保费及税费和税率存入对象
			prpPreinsShareDto.setChgNoTaxPremium(chgNoTaxPremium);
			prpPreinsShareDto.setChgTaxFee(chgtaxFee);
			// The stored rate follows the same rule as in the trial split: the last group's rate,
			// or the previous row's rate on the last row.
			prpPreinsShareDto.setVatTaxRate(vatTaxRate);
			
			blPrpPreinsShareAction.update(dbManager, prpPreinsShareDto);
		}
	}
	
	
	/**
	 * 保单转分保的时候判断是否是第一次批改
	 * @param endorseNo
	 * @param dbManager
	 * @return
	 * @throws Exception
	 */
	 public boolean isFirstEndorse(String endorseNo,DBManager dbManager) throws Exception{
		 // The method returns true only when the endorsement number ends in "-01"; the database is
		 // not consulted. A null endorseNo throws NullPointerException.
		 boolean flag = false;
		 /**批号尾号等于-01的就是第一次批改*/
		 if(endorseNo.endsWith("-01")){
			 flag = true;
		 }
		 return flag;
	 }
	 
	 /**
		 * 累计批单再保试算及分保的不含税保费和税费
		 * 
		 * @param endorseNo 批单号
		 * @param policyNo 保单号
		 * @param dbManager
		 */
		public void dealPTrialNoTaxPremiumForVat(String endorseNo, String policyNo, boolean isFirstEndorse, String preEndorseNo, DBManager dbManager)
				throws Exception {
			// The method builds the cumulative net and tax of the trial and share rows. It first
			// copies a base from the policy or the previous endorsement, then adds this
			// endorsement's change.
			String updateSql = "";
			/**第一次批改时取保单的不含税保费及税费*/
			if(isFirstEndorse && !"".equals(policyNo)){
				// Policy trial rows are matched on treaty, mode, danger unit and section, with a
				// null section treated as '0'. All matching rows are summed. If no row matches,
				// the sums are NULL, and the nvl further down turns them into 0.
				updateSql = " update prppreinstrial p set (notaxpremium,taxfee) = (select sum(nvl(notaxpremium,0)),sum(nvl(taxfee,0)) from prpcreinstrial c where p.treatyno = c.treatyno and p.reinsmode = c.reinsmode and nvl(p.sectionno,'0') = nvl(c.sectionno,'0') and p.dangerno = c.dangerno and policyNo = '"+sqlText(policyNo)+"') where endorseNo = '"+sqlText(endorseNo)+"' ";
			    dbManager.executeUpdate(updateSql);
			    // Share rows must also match on freinscode, again with NULL treated as '0'.
			    updateSql = " update prppreinsshare p set (notaxpremium,taxfee) = (select sum(nvl(notaxpremium,0)),sum(nvl(taxfee,0)) from prpcreinsshare c where p.treatyno = c.treatyno and p.reinsmode = c.reinsmode and nvl(p.sectionno,'0') = nvl(c.sectionno,'0') and nvl(p.freinscode,'0') = nvl(c.freinscode,'0') and p.dangerno = c.dangerno and policyNo = '"+sqlText(policyNo)+"') where endorseNo = '"+sqlText(endorseNo)+"' ";
			    dbManager.executeUpdate(updateSql);
			}else if(!isFirstEndorse){
				  /**非第一次批改时取上一次批单的不含税保费及税费*/
				  updateSql = " update prppreinstrial p set (notaxpremium,taxfee) = (select sum(nvl(notaxpremium,0)),sum(nvl(taxfee,0)) from prppreinstrial c where p.treatyno = c.treatyno and p.reinsmode = c.reinsmode and nvl(p.sectionno,'0') = nvl(c.sectionno,'0') and p.dangerno = c.dangerno  and endorseNo = '"+sqlText(preEndorseNo)+"') where endorseNo = '"+sqlText(endorseNo)+"' ";
				  dbManager.executeUpdate(updateSql);
				  updateSql = " update prppreinsshare p set (notaxpremium,taxfee) = (select sum(nvl(notaxpremium,0)),sum(nvl(taxfee,0)) from prppreinsshare c where p.treatyno = c.treatyno and p.reinsmode = c.reinsmode and nvl(p.sectionno,'0') = nvl(c.sectionno,'0') and nvl(p.freinscode,'0') = nvl(c.freinscode,'0') and p.dangerno = c.dangerno  and endorseNo = '"+sqlText(preEndorseNo)+"') where endorseNo = '"+sqlText(endorseNo)+"' ";
				  dbManager.executeUpdate(updateSql);
			}
	  
			// The new cumulative value is the base, or 0 when it is NULL, plus this endorsement's
			// change.
			updateSql = " update prppreinstrial p set notaxpremium = nvl(notaxpremium,0) + chgnotaxpremium,taxfee= nvl(taxfee,0)+chgtaxfee where endorseNo = '"+sqlText(endorseNo)+"' ";
			dbManager.executeUpdate(updateSql);
			updateSql = " update prppreinsshare p set notaxpremium = nvl(notaxpremium,0) + chgnotaxpremium,taxfee= nvl(taxfee,0)+chgtaxfee where endorseNo = '"+sqlText(endorseNo)+"' ";
			dbManager.executeUpdate(updateSql);
			
}

	/**
	 * 将值转换为SQL字符串字面量内容（单引号加倍）
	 */
	private static String sqlText(String value) {
		// The method doubles each single quote so the value fits inside a '...' SQL literal; null
		// is returned unchanged.
		return value == null ? null : value.replace("'", "''");
	}
}
