package com.sylarix.mergeDanger.bl.action;
import com.sylarix.reins.out.mergeDanger.dto.domain.PrpCdangerMainItemDto;
import com.sylarix.reins.out.mergeDanger.resource.dtofactory.domain.DBPrpCreinsShareUnit;
import com.sylarix.reins.out.mergeDanger.resource.dtofactory.domain.DBPrpCreinsTrialUnit;
import com.sylarix.reins.out.mergeDanger.resource.dtofactory.domain.DBPrpPreinsShareUnit;
import com.sylarix.reins.out.mergeDanger.resource.dtofactory.domain.DBPrpPreinsTrialUnit;
import com.sylarix.sysframework.reference.DBManager;
import java.util.Collection;
import java.util.Iterator;

/**
 * This copies reinsurance trial and share figures of the policies and endorsements in a merged
 * unit into the unit tables. Each source row is written twice: type 1 with the amounts negated,
 * and type 2 with the original signs. Summing both types per row gives zero, and each type can
 * also be read on its own. For example, an amount of 500 yields rows of -500 and 500.
 */
public class BLMergeDangerApplyAction{

	/**
	 * 将字符串中的单引号转义，以便放入SQL字符常量
	 */
	private static String escapeQuote(String value){
		// This doubles single quotes, the SQL rule for a quote inside a character literal. A null
		// input returns null, which string concatenation later prints as null.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * 提交批单评估额到单元
	 */
	public void submitReinsTrialToUnit(String unitCertiNo , Collection policyDangerMainItems, Collection endorseDangerMainItems, DBManager dbManager ) throws Exception{
		// Both unit number and certificate numbers are pasted straight into SQL literals, so every
		// value taken from the DTOs passes through escapeQuote first. For example, A'B becomes
		// A''B. The numeric dangerNo is appended unquoted.
		unitCertiNo = escapeQuote(unitCertiNo);
		String conditions = "" ;
		
		//保单的评估额
		if( policyDangerMainItems != null && policyDangerMainItems.size() > 0 ){
			DBPrpCreinsShareUnit dbPrpCreinsShareUnit = new DBPrpCreinsShareUnit(dbManager);
			DBPrpCreinsTrialUnit dbPrpCreinsTrialUnit = new DBPrpCreinsTrialUnit(dbManager);
			
			//删除原有分保数据
			conditions = "  certiType in ('T1','T2' ) and unitCertiNo = '" + unitCertiNo + 
				"' and (proposalno,dangerno) in (select certiNo,dangerno from prpCdangerMainItem where unitCertiNo = '" + unitCertiNo + 
				"' and certiType in ( 'T' , 'P' ) and substr(calculateFlag,3,1) = 'Y' )   ";
			dbPrpCreinsShareUnit.deleteByConditions(conditions);
			dbPrpCreinsTrialUnit.deleteByConditions(conditions);
			// This does the same clean-up for P1/P2 rows, matched on policyNo instead of
			// proposalno. Proposal rows and policy rows are keyed by different columns.
			conditions = "  certiType in ('P1', 'P2') and unitCertiNo = '" + unitCertiNo + 
				"' and (policyNo,dangerno) in (select certiNo,dangerno from prpCdangerMainItem where unitCertiNo = '" + unitCertiNo + 
				"' and certiType in ( 'T' , 'P' ) and substr(calculateFlag,3,1) = 'Y' )   ";
			dbPrpCreinsShareUnit.deleteByConditions(conditions);
			dbPrpCreinsTrialUnit.deleteByConditions(conditions);
			
			// These variables are reassigned for each item. The loop keeps no state from one item
			// to the next.
			String certiNo = "" ,
				   certiType = "",
				   preUnitCertiNo = "";
			int dangerNo ;
			
			Iterator it = policyDangerMainItems.iterator();
			while( it.hasNext() ){
				PrpCdangerMainItemDto prpCdangerMainItemDto = (PrpCdangerMainItemDto)it.next();
				certiNo = escapeQuote(prpCdangerMainItemDto.getCertiNo());
				certiType = prpCdangerMainItemDto.getCertiType();
				prpCdangerMainItemDto.getPolicyNo();
				dangerNo = prpCdangerMainItemDto.getDangerNo();
				preUnitCertiNo = escapeQuote(prpCdangerMainItemDto.getPreUnitCertiNo());
				
				String sqlStr = "";
				
				// Only an empty string selects the first branch, which copies rows from the base
				// trial and share tables. A null or non-empty preUnitCertiNo takes the else
				// branch, which copies from the unit tables already written under that earlier
				// unit number.
				if( "".equals(preUnitCertiNo) ){
					if( "T".equals(certiType ) ){
						
						//插入评估额分保数据
						sqlStr = 
							" insert into prpcreinstrialunit " +
							"           (unitcertino, certitype, policyno, proposalno, dangerno, serialno, dangerdesc, reinsmode, " +
							"treatyno, sectionno, sharerate, currency, amount, premium, commission, flag, limitamount, acceptanceamount ) " +
							"    select '" + unitCertiNo + "', 'T1', '', proposalno, dangerno, serialno, dangerdesc, reinsmode, " +
							"treatyno, sectionno, sharerate, currency, -amount, -premium, -commission, flag, -limitamount, -acceptanceamount " +
							"   from prptreinstrial where proposalno = '" + certiNo + "'" +
							" and dangerno =" + dangerNo ;
						dbManager.executeUpdate(sqlStr);
						
						sqlStr = 
							" insert into prpcreinstrialunit " +
							"       (unitcertino, certitype, policyno, proposalno,  dangerno, serialno, reinsmode, treatyno, refno, " +
							"sectionno, reinstype, reinsno, reinscode, reinsname, freinscode, freinsname, paycode, payname, " +
							"sharerate, currency, amount, premium, commrate, commission, taxrate, othrate, currencyflag, facflag, remarks, flag, " +
							"limitamount, acceptanceamount) " +
							"    select '" + unitCertiNo + "', 'T1', '',  proposalno, dangerno, serialno, reinsmode, treatyno, refno, " +
							"sectionno, reinstype, reinsno, reinscode, reinsname, freinscode, freinsname, paycode, payname, " +
							"sharerate, currency, -amount, -premium, commrate, -commission, taxrate, othrate, currencyflag, facflag, remarks, flag, " +
							"-limitamount, -acceptanceamount " +
							"   from prptreinsshare where proposalno = '" + certiNo + "'" +
							"  and dangerno =" + dangerNo  ;
						dbManager.executeUpdate(sqlStr);
		
						sqlStr = 
							" insert into prpcreinstrialunit " +
							"           (unitcertino, certitype, policyno, proposalno, dangerno, serialno, dangerdesc, reinsmode, " +
							"treatyno, sectionno, sharerate, currency, amount, premium, commission, flag, limitamount, acceptanceamount ) " +
							"    select '" + unitCertiNo + "', 'T2', '', proposalno, dangerno, serialno, dangerdesc, reinsmode, " +
							"treatyno, sectionno, sharerate, currency, amount, premium, commission, flag, limitamount, acceptanceamount " +
							"   from prptreinstrial where proposalno = '" + certiNo + "'" +
							"   and dangerno =" + dangerNo;
						dbManager.executeUpdate(sqlStr);
						
						sqlStr = 
							" insert into prpcreinstrialunit " +
							"       (unitcertino, certitype, policyno, proposalno, dangerno,  serialno, reinsmode, treatyno, refno, " +
							"sectionno, reinstype, reinsno, reinscode, reinsname, freinscode, freinsname, paycode, payname, " +
							"sharerate, currency, amount, premium, commrate, commission, taxrate, othrate, currencyflag, facflag, remarks, flag, " +
							"limitamount, acceptanceamount) " +
							"    select '" + unitCertiNo + "', 'T2', '',  proposalno, dangerno,  serialno, reinsmode, treatyno, refno, " +
							"sectionno, reinstype, reinsno, reinscode, reinsname, freinscode, freinsname, paycode, payname, " +
							"sharerate, currency, amount, premium, commrate, commission, taxrate, othrate, currencyflag, facflag, remarks, flag, " +
							"limitamount, acceptanceamount " +
							"   from prptreinsshare where proposalno = '" + certiNo + "'" +
							"   and dangerno =" + dangerNo;
						dbManager.executeUpdate(sqlStr);
					} else if( "P".equals(certiType) ){
						sqlStr = 
							" insert into prpcreinstrialunit " +
							"           (unitcertino, certitype, policyno, proposalno, dangerno, serialno, dangerdesc, reinsmode, " +
							"treatyno, sectionno, sharerate, currency, amount, premium, commission, flag, limitamount, acceptanceamount ) " +
							"    select '" + unitCertiNo + "', 'P1', policyno, proposalno, dangerno, serialno, dangerdesc, reinsmode, " +
							"treatyno, sectionno, sharerate, currency, -amount, -premium, -commission, flag, -limitamount, -acceptanceamount " +
							"   from prpcreinstrial where policyno = '" + certiNo + "'" +
							"  and dangerno=" + dangerNo;
						dbManager.executeUpdate(sqlStr);
						
						sqlStr = 
							" insert into prpcreinsshareunit " +
							"       (unitcertino, certitype, policyno, proposalno, dangerno, serialno, reinsmode, treatyno, refno, " +
							"sectionno, reinstype, reinsno, reinscode, reinsname, freinscode, freinsname, paycode, payname, " +
							"sharerate, currency, amount, premium, commrate, commission, taxrate, othrate, currencyflag, facflag, remarks, flag, " +
							"limitamount, acceptanceamount) " +
							"    select '" + unitCertiNo + "', 'P1', policyno,  proposalno, dangerno,  serialno, reinsmode, treatyno, refno, " +
							"sectionno, reinstype, reinsno, reinscode, reinsname, freinscode, freinsname, paycode, payname, " +
							"sharerate, currency, -amount, -premium, commrate, -commission, taxrate, othrate, currencyflag, facflag, remarks, flag, " +
							"-limitamount, -acceptanceamount " +
							"   from prpcreinsshare where policyno = '" + certiNo + "'" +
							"   and dangerno =" + dangerNo  ;
						dbManager.executeUpdate(sqlStr);
		
						sqlStr = 
							" insert into prpcreinstrialunit " +
							"           (unitcertino, certitype, policyno, proposalno, dangerno, serialno, dangerdesc, reinsmode, " +
							"treatyno, sectionno, sharerate, currency, amount, premium, commission, flag, limitamount, acceptanceamount ) " +
							"    select '" + unitCertiNo + "', 'P2', policyno, proposalno, dangerno, serialno, dangerdesc, reinsmode, " +
							"treatyno, sectionno, sharerate, currency, amount,premium, commission, flag, limitamount, acceptanceamount " +
							"   from prpcreinstrial where policyno = '" + certiNo + "'" +
							"   and dangerno =" + dangerNo;
						dbManager.executeUpdate(sqlStr);
						
						sqlStr = 
							" insert into prpcreinsshareunit " +
							"       (unitcertino, certitype, policyno, proposalno, dangerno, serialno, reinsmode, treatyno, refno, " +
							"sectionno, reinstype, reinsno, reinscode, reinsname, freinscode, freinsname, paycode, payname, " +
							"sharerate, currency, amount, premium, commrate, commission, taxrate, othrate, currencyflag, facflag, remarks, flag, " +
							"limitamount, acceptanceamount) " +
							"    select '" + unitCertiNo + "', 'P2', policyno,  proposalno, dangerno, serialno, reinsmode, treatyno, refno, " +
							"sectionno, reinstype, reinsno, reinscode, reinsname, freinscode, freinsname, paycode, payname, " +
							"sharerate, currency, amount, premium, commrate, commission, taxrate, othrate, currencyflag, facflag, remarks, flag, " +
							"limitamount, acceptanceamount " +
							"   from prpcreinsshare where policyno = '" + certiNo + "'" +
							"   and dangerno =" + dangerNo;						
						dbManager.executeUpdate(sqlStr);
						
					}
				} else {
					//插入分单评估额分保数据
					if( "T".equals(certiType ) ){
						
						sqlStr = 
							" insert into prpcreinstrialunit " +
							"           (unitcertino, certitype, policyno, proposalno, dangerno, serialno, dangerdesc, reinsmode, " +
							"treatyno, sectionno, sharerate, currency, amount, premium, commission, flag, limitamount, acceptanceamount ) " +
							"    select '" + unitCertiNo + "', 'T1', '', proposalno, dangerno, serialno, dangerdesc, reinsmode, " +
							"treatyno, sectionno, sharerate, currency, -amount, -premium, -commission, flag, -limitamount, -acceptanceamount " +
							"   from prpcreinstrialunit where proposalno = '" + certiNo + "'" +
							" and certitype = 'T' and unitCertiNo = '" + preUnitCertiNo + "'                 " ;
						dbManager.executeUpdate(sqlStr);
						
						sqlStr = 
							" insert into prpcreinsshareunit " +
							"       (unitcertino, certitype, policyno, proposalno,  dangerno, serialno, reinsmode, treatyno, refno, " +
							"sectionno, reinstype, reinsno, reinscode, reinsname, freinscode, freinsname, paycode, payname, " +
							"sharerate, currency, amount, premium, commrate, commission, taxrate, othrate, currencyflag, facflag, remarks, flag, " +
							"limitamount, acceptanceamount) " +
							"    select '" + unitCertiNo + "', 'T1', '',  proposalno, dangerno, serialno, reinsmode, treatyno, refno, " +
							"sectionno, reinstype, reinsno, reinscode, reinsname, freinscode, freinsname, paycode, payname, " +
							"sharerate, currency, -amount, -premium, commrate, -commission, taxrate, othrate, currencyflag, facflag, remarks, flag, " +
							"-limitamount, -acceptanceamount " +
							"   from prpcreinsshareunit where proposalno = '" + certiNo + "'" +
							"  and certitype = 'T' and unitCertiNo = '" + preUnitCertiNo + "'             " ;
						dbManager.executeUpdate(sqlStr);
		
						sqlStr = 
							" insert into prpcreinstrialunit " +
							"           (unitcertino, certitype, policyno, proposalno, dangerno, serialno, dangerdesc, reinsmode, " +
							"treatyno, sectionno, sharerate, currency, amount, premium, commission, flag, limitamount, acceptanceamount ) " +
							"    select '" + unitCertiNo + "', 'T2', '', proposalno, dangerno, serialno, dangerdesc, reinsmode, " +
							"treatyno, sectionno, sharerate, currency, amount, premium, commission, flag, limitamount, acceptanceamount " +
							"   from prpcreinstrialunit where proposalno = '" + certiNo + "'" +
							" and certitype = 'T' and unitCertiNo = '" + preUnitCertiNo + "'                 " ;
						dbManager.executeUpdate(sqlStr);
						
						sqlStr = 
							" insert into prpcreinsshareunit " +
							"       (unitcertino, certitype, policyno, proposalno, dangerno,  serialno, reinsmode, treatyno, refno, " +
							"sectionno, reinstype, reinsno, reinscode, reinsname, freinscode, freinsname, paycode, payname, " +
							"sharerate, currency, amount, premium, commrate, commission, taxrate, othrate, currencyflag, facflag, remarks, flag, " +
							"limitamount, acceptanceamount) " +
							"    select '" + unitCertiNo + "', 'T2', '',  proposalno, dangerno,  serialno, reinsmode, treatyno, refno, " +
							"sectionno, reinstype, reinsno, reinscode, reinsname, freinscode, freinsname, paycode, payname, " +
							"sharerate, currency, amount, premium, commrate, commission, taxrate, othrate, currencyflag, facflag, remarks, flag, " +
							"limitamount, acceptanceamount " +
							"   from prpcreinsshareunit where proposalno = '" + certiNo + "'" +
							"  and certitype = 'T' and unitCertiNo = '" + preUnitCertiNo + "'             " ;
						dbManager.executeUpdate(sqlStr);
					} else if( "P".equals(certiType) ){
						sqlStr = 
							" insert into prpcreinstrialunit " +
							"           (unitcertino, certitype, policyno, proposalno, dangerno, serialno, dangerdesc, reinsmode, " +
							"treatyno, sectionno, sharerate, currency, amount, premium, commission, flag, limitamount, acceptanceamount ) " +
							"    select '" + unitCertiNo + "', 'P1', policyno, proposalno, dangerno, serialno, dangerdesc, reinsmode, " +
							"treatyno, sectionno, sharerate, currency, -amount, -premium, -commission, flag, -limitamount, -acceptanceamount " +
							"   from prpcreinstrialunit where policyno = '" + certiNo + "'" +
							" and certitype = 'P' and unitCertiNo = '" + preUnitCertiNo + "'                  " ;
						dbManager.executeUpdate(sqlStr);
						
						sqlStr = 
							" insert into prpcreinsshareunit " +
							"       (unitcertino, certitype, policyno, proposalno,  dangerno, serialno, reinsmode, treatyno, refno, " +
							"sectionno, reinstype, reinsno, reinscode, reinsname, freinscode, freinsname, paycode, payname, " +
							"sharerate, currency, amount, premium, commrate, commission, taxrate, othrate, currencyflag, facflag, remarks, flag, " +
							"limitamount, acceptanceamount) " +
							"    select '" + unitCertiNo + "', 'P1', policyno,  proposalno, dangerno,  serialno, reinsmode, treatyno, refno, " +
							"sectionno, reinstype, reinsno, reinscode, reinsname, freinscode, freinsname, paycode, payname, " +
							"sharerate, currency, -amount, -premium, commrate, -commission, taxrate, othrate, currencyflag, facflag, remarks, flag, " +
							"-limitamount, -acceptanceamount " +
							"   from prpcreinsshareunit where policyno = '" + certiNo + "'" +
							" and certitype = 'P' and unitCertiNo = '" + preUnitCertiNo + "'               " ;
						dbManager.executeUpdate(sqlStr);
						
						sqlStr = 
							" insert into prpcreinstrialunit " +
							"           (unitcertino, certitype, policyno, proposalno, dangerno, serialno, dangerdesc, reinsmode, " +
							"treatyno, sectionno, sharerate, currency, amount, premium, commission, flag, limitamount, acceptanceamount ) " +
							"    select '" + unitCertiNo + "', 'P2', policyno, proposalno, dangerno, serialno, dangerdesc, reinsmode, " +
							"treatyno, sectionno, sharerate, currency, amount, premium, commission, flag, limitamount, acceptanceamount " +
							"   from prpcreinstrialunit where policyno = '" + certiNo + "'" +
							" and certitype = 'P' and unitCertiNo = '" + preUnitCertiNo + "'                  " ;
						dbManager.executeUpdate(sqlStr);
						
						sqlStr = 
							" insert into prpcreinsshareunit " +
							"       (unitcertino, certitype, policyno, proposalno,  dangerno, serialno, reinsmode, treatyno, refno, " +
							"sectionno, reinstype, reinsno, reinscode, reinsname, freinscode, freinsname, paycode, payname, " +
							"sharerate, currency, amount, premium, commrate, commission, taxrate, othrate, currencyflag, facflag, remarks, flag, " +
							"limitamount, acceptanceamount) " +
							"    select '" + unitCertiNo + "', 'P2', policyno,  proposalno, dangerno,  serialno, reinsmode, treatyno, refno, " +
							"sectionno, reinstype, reinsno, reinscode, reinsname, freinscode, freinsname, paycode, payname, " +
							"sharerate, currency, amount, premium, commrate, commission, taxrate, othrate, currencyflag, facflag, remarks, flag, " +
							"limitamount, acceptanceamount " +
							"   from prpcreinsshareunit where policyno = '" + certiNo + "'" +
							" and certitype = 'P' and unitCertiNo = '" + preUnitCertiNo + "'               " ;
						dbManager.executeUpdate(sqlStr);
					}
				}
			}
		}

		
		//批单的评估额
		if( endorseDangerMainItems != null && endorseDangerMainItems.size() > 0 ){
			// These DB objects are used only for the deletes. The inserts go through
			// dbManager.executeUpdate directly.
			DBPrpPreinsShareUnit dbPrpPreinsShareUnit = new DBPrpPreinsShareUnit(dbManager);
			DBPrpPreinsTrialUnit dbPrpPreinsTrialUnit = new DBPrpPreinsTrialUnit(dbManager);

			//删除原有分保数据
			conditions = "  certiType in ('E1' , 'E2') and unitCertiNo = '" + unitCertiNo + 
				"' and endorseno in (select certiNo from prpCdangerMainItem where unitCertiNo = '" + unitCertiNo + 
				"' and certiType = 'E' and substr(calculateFlag,3,1) = 'Y' )   ";
			dbPrpPreinsShareUnit.deleteByConditions(conditions);
			dbPrpPreinsTrialUnit.deleteByConditions(conditions);
			
			String certiNo = "" ,
			   	   preUnitCertiNo = "";
			int dangerNo ;
			
			Iterator it = endorseDangerMainItems.iterator();
			while( it.hasNext() ){
				PrpCdangerMainItemDto prpCdangerMainItemDto = (PrpCdangerMainItemDto)it.next();
				certiNo = escapeQuote(prpCdangerMainItemDto.getCertiNo());
				prpCdangerMainItemDto.getCertiType();
				prpCdangerMainItemDto.getPolicyNo();
				prpCdangerMainItemDto.getCertiNo();
				dangerNo = prpCdangerMainItemDto.getDangerNo();
				preUnitCertiNo = escapeQuote(prpCdangerMainItemDto.getPreUnitCertiNo());
				
				String sqlStr = "";
				
				// Only an empty string means the endorsement has no earlier unit, so the rows are
				// read from prppreinstrial and prppreinsshare by endorseno and dangerno. Otherwise
				// they are re-read from the unit tables under preUnitCertiNo with certitype E.
				if( "".equals(preUnitCertiNo) ){
					sqlStr = 
						" insert into prppreinstrialunit " +
						"           (unitcertino, endorsecertino, certitype, endorseno, policyno, dangerno, serialno, dangerdesc, reinsmode, " +
						"treatyno, sectionno, sharerate, currency, amount, premium, commission, chgamount, chgpremium, chgcommission, flag, limitamount, chglimitamount, acceptanceamount, acceptancechgamount ) " +
						"    select '" + unitCertiNo + "','', 'E1', endorseno, policyno, dangerno, serialno, dangerdesc, reinsmode, " +
						"treatyno, sectionno, sharerate, currency, -amount, -premium, -commission, -chgamount, -chgpremium, -chgcommission, flag, -limitamount, -chglimitamount, -acceptanceamount, -acceptancechgamount " +
						"   from prppreinstrial where endorseno = '" + certiNo + "' " +
						" and dangerno = " + dangerNo ;
					dbManager.executeUpdate(sqlStr);
						
					sqlStr = 
						" insert into prppreinsshareunit " +
						"       (unitcertino, endorsecertino, certitype, endorseno, policyno, dangerno,  serialno, reinsmode, treatyno, refno, " +
						"sectionno, reinstype, reinsno, reinscode, reinsname, freinscode, freinsname, paycode, payname, " +
						"sharerate, currency, amount, premium, commrate, commission, taxrate, othrate, chgamount, chgpremium, currencyflag, facflag, remarks, flag, " +
						"limitamount, chglimitamount, acceptanceamount, acceptancechgamount ) " +
						"    select '" + unitCertiNo + "','', 'E1', endorseno, policyno, dangerno,  serialno, reinsmode, treatyno, refno, " +
						"sectionno, reinstype, reinsno, reinscode, reinsname, freinscode, freinsname, paycode, payname, " +
						"sharerate, currency, -amount, -premium, commrate, -commission, taxrate, othrate, -chgamount, -chgpremium, currencyflag, facflag, remarks, flag, " +
						"-limitamount, -chglimitamount, -acceptanceamount, -acceptancechgamount  " +
						"   from prppreinsshare where endorseno = '" + certiNo + "' " +
						" and dangerno =" + dangerNo;
					dbManager.executeUpdate(sqlStr);

					sqlStr = 
						" insert into prppreinstrialunit " +
						"           (unitcertino, endorsecertino, certitype, endorseno, policyno, dangerno, serialno, dangerdesc, reinsmode, " +
						"treatyno, sectionno, sharerate, currency, amount, premium, commission, chgamount, chgpremium, chgcommission, flag, limitamount, chglimitamount, acceptanceamount, acceptancechgamount ) " +
						"    select '" + unitCertiNo + "','', 'E2', endorseno, policyno, dangerno, serialno, dangerdesc, reinsmode, " +
						"treatyno, sectionno, sharerate, currency, amount, premium, commission, chgamount, chgpremium, chgcommission, flag, limitamount, chglimitamount, acceptanceamount, acceptancechgamount " +
						"   from prppreinstrial where endorseno = '" + certiNo + "'" +
						"  and dangerno =" + dangerNo;
					dbManager.executeUpdate(sqlStr);
					
					sqlStr = 
						" insert into prppreinsshareunit " +
						"       (unitcertino, endorsecertino, certitype, endorseno, policyno, dangerno,  serialno, reinsmode, treatyno, refno, " +
						"sectionno, reinstype, reinsno, reinscode, reinsname, freinscode, freinsname, paycode, payname, " +
						"sharerate, currency, amount, premium, commrate, commission, taxrate, othrate, chgamount, chgpremium, currencyflag, facflag, remarks, flag, " +
						"limitamount, chglimitamount, acceptanceamount, acceptancechgamount ) " +
						"    select '" + unitCertiNo + "','', 'E2', endorseno, policyno, dangerno,  serialno, reinsmode, treatyno, refno, " +
						"sectionno, reinstype, reinsno, reinscode, reinsname, freinscode, freinsname, paycode, payname, " +
						"sharerate, currency, amount, premium, commrate, commission, taxrate, othrate, chgamount, chgpremium, currencyflag, facflag, remarks, flag, " +
						"limitamount, chglimitamount, acceptanceamount, acceptancechgamount  " +
						"   from prppreinsshare where endorseno = '" + certiNo + "'" +
						"   and dangerno =" + dangerNo;
					dbManager.executeUpdate(sqlStr);
				} else {
					//插入批单分保数据
					sqlStr = 
						" insert into prppreinstrialunit " +
						"           (unitcertino, endorsecertino, certitype, endorseno, policyno, dangerno, serialno, dangerdesc, reinsmode, " +
						"treatyno, sectionno, sharerate, currency, amount, premium, commission, chgamount, chgpremium, chgcommission, flag, limitamount, chglimitamount, acceptanceamount, acceptancechgamount ) " +
						"    select '" + unitCertiNo + "','', 'E1', endorseno, policyno, dangerno, serialno, dangerdesc, reinsmode, " +
						"treatyno, sectionno, sharerate, currency, -amount, -premium, -commission, -chgamount, -chgpremium, -chgcommission, flag, -limitamount, -chglimitamount, -acceptanceamount, -acceptancechgamount " +
						"   from prppreinstrialunit where endorseno = '" + certiNo + "'" +
						" and certitype = 'E' and unitCertiNo = '" + preUnitCertiNo + "'                 " ;
					dbManager.executeUpdate(sqlStr);
						
					sqlStr = 
						" insert into prppreinsshareunit " +
						"       (unitcertino, endorsecertino, certitype, endorseno, policyno, dangerno, serialno, reinsmode, treatyno, refno, " +
						"sectionno, reinstype, reinsno, reinscode, reinsname, freinscode, freinsname, paycode, payname, " +
						"sharerate, currency, amount, premium, commrate, commission, taxrate, othrate, chgamount, chgpremium, currencyflag, facflag, remarks, flag, " +
						"limitamount, chglimitamount, acceptanceamount, acceptancechgamount ) " +
						"    select '" + unitCertiNo + "','', 'E1',endorseno, policyno, dangerno, serialno, reinsmode, treatyno, refno, " +
						"sectionno, reinstype, reinsno, reinscode, reinsname, freinscode, freinsname, paycode, payname, " +
						"sharerate, currency, -amount, -premium, commrate, -commission, taxrate, othrate, -chgamount, -chgpremium, currencyflag, facflag, remarks, flag, " +
						"-limitamount, -chglimitamount, -acceptanceamount, -acceptancechgamount " +
						"   from prppreinsshareunit where endorseno = '" + certiNo + "'" +
						" and certitype = 'E' and unitCertiNo = '" + preUnitCertiNo + "'               " ;
					dbManager.executeUpdate(sqlStr);

					sqlStr = 
						" insert into prppreinstrialunit " +
						"           (unitcertino, endorsecertino, certitype, endorseno, policyno, dangerno, serialno, dangerdesc, reinsmode, " +
						"treatyno, sectionno, sharerate, currency, amount, premium, commission, chgamount, chgpremium, chgcommission, flag, limitamount, chglimitamount, acceptanceamount, acceptancechgamount ) " +
						"    select '" + unitCertiNo + "','', 'E2', endorseno, policyno, dangerno, serialno, dangerdesc, reinsmode, " +
						"treatyno, sectionno, sharerate, currency, amount, premium, commission, chgamount, chgpremium, chgcommission, flag, limitamount, chglimitamount, acceptanceamount, acceptancechgamount " +
						"   from prppreinstrialunit where endorseno = '" + certiNo + "'" +
						" and certitype = 'E' and unitCertiNo = '" + preUnitCertiNo + "'                 " ;
					dbManager.executeUpdate(sqlStr);
					
					sqlStr = 
						" insert into prppreinsshareunit " +
						"       (unitcertino, endorsecertino, certitype, endorseno, policyno, dangerno,  serialno, reinsmode, treatyno, refno, " +
						"sectionno, reinstype, reinsno, reinscode, reinsname, freinscode, freinsname, paycode, payname, " +
						"sharerate, currency, amount, premium, commrate, commission, taxrate, othrate, chgamount, chgpremium, currencyflag, facflag, remarks, flag, " +
						"limitamount, chglimitamount, acceptanceamount, acceptancechgamount ) " +
						"    select '" + unitCertiNo + "','', 'E2',  endorseno, policyno, dangerno,  serialno, reinsmode, treatyno, refno, " +
						"sectionno, reinstype, reinsno, reinscode, reinsname, freinscode, freinsname, paycode, payname, " +
						"sharerate, currency, amount, premium, commrate, commission, taxrate, othrate, chgamount, chgpremium, currencyflag, facflag, remarks, flag, " +
						"limitamount, chglimitamount, acceptanceamount, acceptancechgamount " +
						"   from prppreinsshareunit where endorseno = '" + certiNo + "'" +
						" and certitype = 'E' and unitCertiNo = '" + preUnitCertiNo + "'               " ;
					dbManager.executeUpdate(sqlStr);
				}
			}
		}
		
	}
}
