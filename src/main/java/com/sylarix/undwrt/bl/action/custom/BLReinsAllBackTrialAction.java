/*
 * Rebuilds the reinsurance change rows (PrpPreinsTrial and PrpPreinsShare) of an endorsement that
 * refunds the whole premium, either for every danger unit of the endorsement or for one given
 * danger unit. Each generate entry point looks up the policy and asks BLReinsPTrialAction whether
 * this is the policy's first endorsement. It then feeds one of two sources into the matching pair
 * of builders: the policy's PrpCreinsTrial/PrpCreinsShare rows for a first endorsement, or the
 * previous endorsement's PrpPreinsTrial/PrpPreinsShare rows otherwise. All four builders split
 * premium the same way: a target net premium and a change total, taken from the danger unit or its
 * coinsurance rows, are spread by share rate at two decimals, and the last row takes the
 * remainder. Each builder deletes the stored rows for the endorsement and danger number before
 * inserting the new set, all through the caller's DBManager.
 */
package com.sylarix.undwrt.bl.action.custom;

import com.sylarix.prpall.dto.domain.PrpPmainDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPmain;
import com.sylarix.reins.out.dto.domain.PrpCreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpCreinsTrialDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerCoinsDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerUnitDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsTrialDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCreinsTrial;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPdangerCoins;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPdangerUnit;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsTrial;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.resource.dtofactory.custom.DBGetPreviousEndorseNo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * 整单退保费时处理再保方案数据
 *
 * 1、整单退，可能发生在首次批单或非首次批单；<br>
 * 2、首次批单时用分保原保单信息表、分保受让人表的数据生成分保变更表数据；非首次批单时用上一批单的分保变更表数据生成本批单的分保变更表数据；<br>
 * 3、对应的保额改为0，ChgAmount、ChgLimitAmount为原数值的负数。
 */
public class BLReinsAllBackTrialAction {
	
	/**
	 * Rounds premium figures to two decimals: the builders format a double with it and parse the
	 * text back, so the running totals hold rounded values rather than raw products. One instance
	 * is shared by all four builders of an object.
	 */
	private DecimalFormat decimalFormat = new DecimalFormat("0.00");

	/**
	 * 转义条件字符串值中的单引号
	 *
	 * @param value
	 * @return 转义后的值
	 */
	private String escapeQuotes(String value) {
		// Doubles every single quote so the value can sit inside a single-quoted literal of the
		// hand-built condition strings, e.g. a'b becomes a''b; null is returned unchanged.
		return value == null ? null : value.replaceAll("'", "''");
	}
	
	
	
	
	
	/**
	 * 整单退，原有数据处理
	 *
	 * @param endorseNo
	 * @param dbManager
	 */
	public void generate(String endorseNo, DBManager dbManager) throws Exception{
		// Handles every danger unit of the endorsement. The first-endorsement check and the date
		// from getMaxValidDate are computed once before the loop and reused for each unit.
		int dangerNo = 0;
		boolean isFirstEndor = false;
		String policyNo = "";
        String condition = "";
        Iterator dangerUnitIter = null;
        Collection dangerUnitList = null;
        ArrayList dangerUnitDtoList = null;
        PrpPmainDto prpPmainDto = null;
        String preEndorseNo = "";

        DBPrpPmain dbPrpPmain = new DBPrpPmain(dbManager);
        DBPrpPdangerUnit dbPrpPdangerUnit= new DBPrpPdangerUnit(dbManager);
        PrpPdangerUnitDto prpPdangerUnitDto = null;

        // getPolicyNo is called on the result without a null check, so a main record must exist
        // for this endorsement number.
        prpPmainDto = dbPrpPmain.findByPrimaryKey(endorseNo);
        //条件：未处于合约清分期间
        String strMaxDate = new BLReinsAction().getMaxValidDate(endorseNo, dbManager);
        
		BLReinsPTrialAction blReinsPTrialAction = new BLReinsPTrialAction();
		policyNo = prpPmainDto.getPolicyNo();
		// isFirstEndor picks the data source for every unit: true reads the policy-level PrpCreins
		// tables, false reads the previous endorsement's PrpPreins rows.
		isFirstEndor = blReinsPTrialAction.isFirstEndor(endorseNo,policyNo,dbManager);
		condition = "endorseNo = '"+escapeQuotes(endorseNo) + "'";
        // All danger units recorded under this endorsement number, in the order findByConditions
        // returns them.
        dangerUnitList = dbPrpPdangerUnit.findByConditions(condition);
		/*按是否首次批改分别处理每个危险单位的合约分保数据*/
		dangerUnitDtoList = new ArrayList(dangerUnitList);
        // Indexed access goes through the ArrayList copy, because a Collection has no get.
        for (int i = 0;i<dangerUnitList.size();i++) {
        	//条件：未处于合约清分期间
			prpPdangerUnitDto = (PrpPdangerUnitDto)dangerUnitDtoList.get(i);
			// This danger number selects the reinsurance rows for the unit, and the builders
			// delete and reinsert under the same number.
			dangerNo = prpPdangerUnitDto.getDangerNo();

			if(isFirstEndor == true){
				Collection prpCreinsTrialList = null;
				Collection prpCreinsShareList = null;
				// The treaty subquery keeps only treaties whose cleanstartdate is null or not
				// earlier than strMaxDate, compared against it as a quoted literal. Rows are
				// matched by policy number and this unit's danger number, and the same condition
				// serves both the trial and share tables.
				condition = " treatyno in (select treatyno from fhtreaty where (cleanstartdate >= '"+escapeQuotes(strMaxDate)+"' or cleanstartdate is null ) ) and policyNo ='"+ escapeQuotes(policyNo)+"' and dangerNo ="+ dangerNo;
				DBPrpCreinsTrial dbPrpCreinsTrial = new  DBPrpCreinsTrial(dbManager);
				DBPrpCreinsShare dbPrpCreinsShare = new  DBPrpCreinsShare(dbManager);
				prpCreinsTrialList =  dbPrpCreinsTrial.findByConditions(condition);
				prpCreinsShareList = dbPrpCreinsShare.findByConditions(condition);
				// Trial rows are rebuilt before share rows; each builder deletes and inserts only
				// within its own table.
				generateCreinsChgTrial(prpCreinsTrialList,prpPdangerUnitDto,endorseNo,dbManager);
				generateCreinsChgShare(prpCreinsShareList,prpPdangerUnitDto,endorseNo,dbManager);
			}else if(isFirstEndor != true){
			   /*非首次批单，取上一批单的再保数据进行更新*/
			  PrpPmainDto previousPmainDto = new PrpPmainDto();
			  Collection previousReinsTrialList = new ArrayList();
			  Collection previousReinsShareList = new ArrayList();
			  Collection previousEndorseNoList = new ArrayList();
			  DBGetPreviousEndorseNo dbGetPreviousEndorseNo = new DBGetPreviousEndorseNo();
			  // The previous endorsement is looked up again for every danger unit, and only the
			  // first element of the returned list is used.
			  previousEndorseNoList = dbGetPreviousEndorseNo.getPreviousEndorseNo(endorseNo,policyNo,dbManager);
			  Iterator endorseNoIter = previousEndorseNoList.iterator();
			  if(endorseNoIter.hasNext()){
			      previousPmainDto = (PrpPmainDto)endorseNoIter.next();
			  }
			  // When no earlier endorsement is returned, preEndorseNo comes from the freshly
			  // constructed PrpPmainDto rather than from a stored record.
			  preEndorseNo = previousPmainDto.getEndorseNo();

	          DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
	          DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
	          // Same treaty clean-period filter as the first-endorsement branch, but matched on
	          // the previous endorsement number instead of the policy number, so the refund is
	          // built from the rows that endorsement stored.
	          condition = " treatyno in (select treatyno from fhtreaty where (cleanstartdate >= '"+escapeQuotes(strMaxDate)+"' or cleanstartdate is null ) ) and endorseNo ='"+escapeQuotes(preEndorseNo)+"' and dangerNo ="+ dangerNo;
	          previousReinsTrialList = dbPrpPreinsTrial.findByConditions(condition);
	          previousReinsShareList = dbPrpPreinsShare.findByConditions(condition);
	          // As in the first-endorsement branch, the trial table is rebuilt before the share
	          // table.
	          generatePreinsChgTrial(previousReinsTrialList,prpPdangerUnitDto,endorseNo,dbManager);
			  generatePreinsChgShare(previousReinsShareList,prpPdangerUnitDto,endorseNo,dbManager);
			}
        }
	}
	
	/**
	 * 按危险单位退保处理
	 *
	 * @param endorseNo
	 * @param dangerNo
	 * @param dbManager
	 * @throws Exception
	 */
	public void generate(String endorseNo, int dangerNo, DBManager dbManager) throws Exception {
		// Single-danger-unit variant. It follows the same flow as the whole-endorsement overload,
		// limited to the given dangerNo, and looks up no clean-period date.
		boolean isFirstEndor = false;
		String policyNo = "";
		String condition = "";
		Collection dangerUnitList = null;
		ArrayList dangerUnitDtoList = null;
		PrpPmainDto prpPmainDto = null;
		DBPrpPmain dbPrpPmain = new DBPrpPmain(dbManager);
		String preEndorseNo = "";

		DBPrpPdangerUnit dbPrpPdangerUnit = new DBPrpPdangerUnit(dbManager);
		PrpPdangerUnitDto prpPdangerUnitDto = null;

		prpPmainDto = dbPrpPmain.findByPrimaryKey(endorseNo);

		BLReinsPTrialAction blReinsPTrialAction = new BLReinsPTrialAction();
		policyNo = prpPmainDto.getPolicyNo();
		isFirstEndor = blReinsPTrialAction.isFirstEndor(endorseNo, policyNo, dbManager);
		// Matching on dangerNo as well narrows the list to that unit's rows; only the first
		// element returned is used.
		condition = "endorseNo = '" + escapeQuotes(endorseNo) + "'" + " and dangerNo = " + dangerNo;
		dangerUnitList = dbPrpPdangerUnit.findByConditions(condition);
		/*
		 * 按是否首次批改分别处理该危险单位的合约分保数据
		 */
		dangerUnitDtoList = new ArrayList(dangerUnitList);
		Iterator it = dangerUnitList.iterator();
		// The builders read the danger number and coinsurance flag from prpPdangerUnitDto, so a
		// danger unit row must exist for this endorsement and dangerNo.
		if (it.hasNext()) {
			prpPdangerUnitDto = (PrpPdangerUnitDto) it.next();
		}
		if (isFirstEndor == true) {
			Collection prpCreinsTrialList = null;
			Collection prpCreinsShareList = null;
			// Unlike the whole-endorsement overload, no treaty clean-period subquery is added, so
			// rows of every treaty for this policy and danger number are read.
			condition = "policyNo ='" + escapeQuotes(policyNo) + "' and dangerNo =" + dangerNo;
			DBPrpCreinsTrial dbPrpCreinsTrial = new DBPrpCreinsTrial(dbManager);
			DBPrpCreinsShare dbPrpCreinsShare = new DBPrpCreinsShare(dbManager);

			prpCreinsTrialList = dbPrpCreinsTrial.findByConditions(condition);
			prpCreinsShareList = dbPrpCreinsShare.findByConditions(condition);
			generateCreinsChgTrial(prpCreinsTrialList, prpPdangerUnitDto, endorseNo, dbManager);
			generateCreinsChgShare(prpCreinsShareList, prpPdangerUnitDto, endorseNo, dbManager);
		} else if (isFirstEndor != true) {
			/*
			 * 非首次批单，取上一批单的再保数据进行更新
			 */
			PrpPmainDto previousPmainDto = new PrpPmainDto();
			Collection previousReinsTrialList = new ArrayList();
			Collection previousReinsShareList = new ArrayList();
			Collection previousEndorseNoList = new ArrayList();
			DBGetPreviousEndorseNo dbGetPreviousEndorseNo = new DBGetPreviousEndorseNo();
			// Only the first returned endorsement supplies the previous reinsurance rows.
			previousEndorseNoList = dbGetPreviousEndorseNo.getPreviousEndorseNo(endorseNo, policyNo, dbManager);
			Iterator endorseNoIter = previousEndorseNoList.iterator();
			if (endorseNoIter.hasNext()) {
				previousPmainDto = (PrpPmainDto) endorseNoIter.next();
			}
			preEndorseNo = previousPmainDto.getEndorseNo();

			DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
			DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
			// Reads the previous endorsement's rows for this danger number only, again without a
			// treaty filter.
			condition = " endorseNo ='" + escapeQuotes(preEndorseNo) + "' and dangerNo =" + dangerNo;
			previousReinsTrialList = dbPrpPreinsTrial.findByConditions(condition);
			previousReinsShareList = dbPrpPreinsShare.findByConditions(condition);
			// Trial rows first, then share rows, each replacing its own table's rows for this
			// endorsement and danger number.
			generatePreinsChgTrial(previousReinsTrialList, prpPdangerUnitDto, endorseNo,
					dbManager);
			generatePreinsChgShare(previousReinsShareList, prpPdangerUnitDto, endorseNo,
					dbManager);
		}
	}
	
	/**
	 * 备份整单退后原有再保方案数据
	 * 
	 * @param prpCreinsTrialList
	 * @param prpPdangerUnitDto
	 * @param certiNo
	 * @param dbManager
	 */
	public void generateCreinsChgTrial(Collection prpCreinsTrialList,
			PrpPdangerUnitDto prpPdangerUnitDto, String certiNo,
			DBManager dbManager) throws Exception{
	    // Turns the policy's PrpCreinsTrial rows into PrpPreinsTrial rows for the endorsement
	    // certiNo. Amounts drop to zero, the amount and limit changes are the negated originals,
	    // commission is zero, and premium is split again from the danger unit's totals.
	    // Identifying and descriptive fields are copied from each source row.
	    double originPremium = 0;
	    double originLimitAmount = 0;
	    double originAmount = 0;
	    double onePremium = 0;
		double chgPremium = 0;
		double chgSumPremium = 0;
		double sumPremium = 0;
		double sumOnePremium = 0;
		double sumChgPremium = 0;
		int intTrial = 0;
		int intTrialCount = 0;

		DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
		PrpCreinsTrialDto prpCreinsTrialDto=null;
		PrpPreinsTrialDto prpPreinsTrialDto = null;
		Collection prpPreinsTrialList = new ArrayList();
		Iterator prpCreinsIter = prpCreinsTrialList.iterator();
		// The row count is taken up front so the loop can tell when it reaches the last row, which
		// absorbs rounding differences.
		intTrialCount = prpCreinsTrialList.size();
		int dangerno = prpPdangerUnitDto.getDangerNo();

        // CoinsFlag must be non-null, since equals is called on it. For flag "0" the target is
        // premium plus its change minus the fee and its change, and chgSumPremium is the change
        // part alone. E.g. premium 1000, chgPremium -1000, disFee 50, chgDisFee -50 give
        // sumPremium 0 and chgSumPremium -950.
        if(prpPdangerUnitDto.getCoinsFlag().equals("0")){
            sumPremium = prpPdangerUnitDto.getPremium()
            						+prpPdangerUnitDto.getChgPremium()
            						-prpPdangerUnitDto.getDisFee()
            						-prpPdangerUnitDto.getChgDisFee();
            chgSumPremium = prpPdangerUnitDto.getChgPremium()
            				-prpPdangerUnitDto.getChgDisFee();
        }else{
            // Otherwise both totals are summed from the endorsement's PrpPdangerCoins rows,
            // matched on endorsement number alone. A null or empty result leaves both totals at
            // zero.
            DBPrpPdangerCoins  dbPrpPdangerCoins = new DBPrpPdangerCoins(dbManager);
            Collection prpPdangerCoinsDtoList = dbPrpPdangerCoins.findByConditions("endorseNo= '"+escapeQuotes(certiNo)+"'");
            if(prpPdangerCoinsDtoList!=null && prpPdangerCoinsDtoList.size()>0){
                PrpPdangerCoinsDto prpPdangerCoinsDto = null;
                Iterator itCoins = prpPdangerCoinsDtoList.iterator();
                while(itCoins.hasNext()){
                    prpPdangerCoinsDto = (PrpPdangerCoinsDto)itCoins.next();
                    //共保类型为引入或引出
                    if(prpPdangerCoinsDto.getCoinsType().equals("1")
                    		||prpPdangerCoinsDto.getCoinsType().equals("2")){
                    	// Each counted row adds coinsPremium minus middleCostFee plus their
                    	// changes to sumPremium, while chgSumPremium takes only the two change
                    	// terms.
                    	sumPremium = sumPremium + prpPdangerCoinsDto.getCoinsPremium()
						                    	-prpPdangerCoinsDto.getMiddleCostFee()
						                    	+prpPdangerCoinsDto.getChgCoinsPremium()
						                    	-prpPdangerCoinsDto.getChgMiddleCostFee();
                    	chgSumPremium = chgSumPremium + prpPdangerCoinsDto.getChgCoinsPremium()
                                -prpPdangerCoinsDto.getChgMiddleCostFee();
                    }
                }
            }

        }
		while(prpCreinsIter.hasNext()){
			intTrial++;
			prpCreinsTrialDto = new PrpCreinsTrialDto();
		    prpPreinsTrialDto = new PrpPreinsTrialDto();
		    // Source rows carry no endorsement number, and each one yields exactly one
		    // PrpPreinsTrial row.
		    prpCreinsTrialDto = (PrpCreinsTrialDto)prpCreinsIter.next();
		    originPremium = prpCreinsTrialDto.getPremium(); 			//保费
		    originLimitAmount = prpCreinsTrialDto.getLimitAmount();		//限额
		    originAmount = prpCreinsTrialDto.getAmount(); 				//保额
		    // Every row but the last gets its share-rate slice of sumPremium, and a change equal
		    // to that slice minus its stored premium, both rounded, with running totals kept.
		    // Example: sumPremium 0, shares 60 and 40, stored premiums 570 and 380, chgSumPremium
		    // -950; the first row gets premium 0 and change -570.
		    if(intTrial < intTrialCount){		//如果不是最后一条数据
		    	onePremium = Double.parseDouble(decimalFormat.format(sumPremium*prpCreinsTrialDto.getShareRate()/100));
		    	sumOnePremium = Double.parseDouble(decimalFormat.format(sumOnePremium+onePremium));
		    	chgPremium = Double.parseDouble(decimalFormat.format(onePremium-originPremium));
		    	sumChgPremium = Double.parseDouble(decimalFormat.format(sumChgPremium + chgPremium));
		    }else{
		    	// The last row takes what is left, so the rows add up exactly to the totals
		    	// despite rounding. Continuing the example: premium 0 - 0 = 0 and change -950 -
		    	// (-570) = -380. A single source row is itself the last row and takes the whole
		    	// totals; its share rate and stored premium are not used.
		    	onePremium = Double.parseDouble(decimalFormat.format(sumPremium-sumOnePremium));
		    	chgPremium = Double.parseDouble(decimalFormat.format(chgSumPremium-sumChgPremium));
		    }
		    // The new row carries the endorsement number certiNo; policy, danger, serial, treaty
		    // and section fields are copied unchanged.
		    prpPreinsTrialDto.setEndorseNo(certiNo);
		    prpPreinsTrialDto.setPolicyNo(prpCreinsTrialDto.getPolicyNo());
		    prpPreinsTrialDto.setDangerNo(prpCreinsTrialDto.getDangerNo());
		    prpPreinsTrialDto.setSerialNo(prpCreinsTrialDto.getSerialNo());
		    prpPreinsTrialDto.setDangerDesc(prpCreinsTrialDto.getDangerDesc());
		    prpPreinsTrialDto.setReinsMode(prpCreinsTrialDto.getReinsMode());
		    prpPreinsTrialDto.setTreatyNo(prpCreinsTrialDto.getTreatyNo());
		    prpPreinsTrialDto.setSectionNo(prpCreinsTrialDto.getSectionNo());
		    prpPreinsTrialDto.setShareRate(prpCreinsTrialDto.getShareRate());
		    prpPreinsTrialDto.setCurrency(prpCreinsTrialDto.getCurrency());
		    // E.g. a stored amount of 500000 and limit of 100000 become amount 0 with ChgAmount
		    // -500000 and ChgLimitAmount -100000.
		    prpPreinsTrialDto.setAmount(0);
		    prpPreinsTrialDto.setPremium(onePremium);
		    prpPreinsTrialDto.setChgAmount(-originAmount);
		    prpPreinsTrialDto.setChgLimitAmount(-originLimitAmount);
		    prpPreinsTrialDto.setChgPremium(chgPremium);
		    prpPreinsTrialDto.setCommission(0);
		    prpPreinsTrialDto.setFlag(prpCreinsTrialDto.getFlag());
		    prpPreinsTrialList.add(prpPreinsTrialDto);
		}
		// Stored rows for this endorsement and danger number are deleted first, so a repeated run
		// replaces them rather than adding to them. With an empty source list the delete still
		// runs and an empty collection is inserted.
		dbPrpPreinsTrial.deleteByConditions("endorseNo ='" + escapeQuotes(certiNo) + "' and dangerno="+dangerno);
		dbPrpPreinsTrial.insertAll(prpPreinsTrialList);
	}
	
	/**
	 * 备份整单退后原有再保数据
	 * 
	 * @param prpCreinsShareList
	 * @param prpPdangerUnitDto
	 * @param certiNo
	 * @param dbManager
	 */
	public void generateCreinsChgShare(Collection prpCreinsShareList,
			PrpPdangerUnitDto prpPdangerUnitDto, String certiNo,
			DBManager dbManager) throws Exception{
	    // Share counterpart of generateCreinsChgTrial. It converts the policy's PrpCreinsShare
	    // rows into PrpPreinsShare rows for certiNo with the same premium split and zeroed
	    // amounts. It also copies the reinsurer fields, commission rate, facultative and currency
	    // flags, and remarks.
	    double originPremium = 0;
		double originLimitAmount = 0;
		double originAmount = 0;
		double onePremium = 0;
		double chgPremium = 0;
		double chgSumPremium = 0;
		double sumPremium = 0;
		double sumOnePremium = 0;
		double sumChgPremium = 0;
		int intShare = 0;
		int intShareCount = 0;

		DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
		Collection prpPreinsShareList = new ArrayList();
		PrpCreinsShareDto prpCreinsShareDto = new PrpCreinsShareDto();
		PrpPreinsShareDto prpPreinsShareDto = null;
		Iterator prpCreinsShareIter = prpCreinsShareList.iterator();
		// Counted before the loop so the last row, which takes the rounding remainder, can be
		// recognised.
		intShareCount = prpCreinsShareList.size();
		int dangerno = prpPdangerUnitDto.getDangerNo();
	    // The same totals as in the trial builder are recomputed here, so the trial and share rows
	    // of one danger unit are split from identical sums.
	    if(prpPdangerUnitDto.getCoinsFlag().equals("0")){
	        sumPremium = prpPdangerUnitDto.getPremium()
	        				+prpPdangerUnitDto.getChgPremium()
	        				-prpPdangerUnitDto.getDisFee()
	        				-prpPdangerUnitDto.getChgDisFee();
	        chgSumPremium = prpPdangerUnitDto.getChgPremium()
	        				-prpPdangerUnitDto.getChgDisFee();
	    }else{
	        DBPrpPdangerCoins  dbPrpPdangerCoins = new DBPrpPdangerCoins(dbManager);
	        // Sums every PrpPdangerCoins row of the endorsement whose coinsurance type is "1" or
	        // "2"; other types add nothing.
	        Collection prpPdangerCoinsDtoList = dbPrpPdangerCoins.findByConditions("endorseNo= '"+escapeQuotes(certiNo)+"'");
	        if(prpPdangerCoinsDtoList!=null && prpPdangerCoinsDtoList.size()>0){
	            PrpPdangerCoinsDto prpPdangerCoinsDto = null;
	            Iterator itCoins = prpPdangerCoinsDtoList.iterator();
	            while(itCoins.hasNext()){
	                prpPdangerCoinsDto = (PrpPdangerCoinsDto)itCoins.next();
	                //共保类型为引出或引入
	                if(prpPdangerCoinsDto.getCoinsType().equals("1")
	                		||prpPdangerCoinsDto.getCoinsType().equals("2")){
	                	sumPremium = sumPremium + prpPdangerCoinsDto.getCoinsPremium()
							                    	-prpPdangerCoinsDto.getMiddleCostFee()
							                    	+prpPdangerCoinsDto.getChgCoinsPremium()
							                    	-prpPdangerCoinsDto.getChgMiddleCostFee();
	                	chgSumPremium = chgSumPremium + prpPdangerCoinsDto.getChgCoinsPremium()
	                                -prpPdangerCoinsDto.getChgMiddleCostFee();
	                }
	            }
	        }
	    }
		while(prpCreinsShareIter.hasNext()) {
			intShare++;
			prpPreinsShareDto = new PrpPreinsShareDto();
			// Each PrpCreinsShare row yields exactly one new share row under certiNo.
			prpCreinsShareDto = (PrpCreinsShareDto)prpCreinsShareIter.next();
		    originPremium = prpCreinsShareDto.getPremium(); 			//保费
		    originLimitAmount = prpCreinsShareDto.getLimitAmount();		//限额
		    originAmount = prpCreinsShareDto.getAmount(); 				//保额
		    //如果不是最后一条数据
		    if(intShare < intShareCount){
		    	// Rounded slice of sumPremium by this row's share rate; the rounded running sums
		    	// feed the last row's remainder. E.g. sumPremium 100 over shares 33.33, 33.33 and
		    	// 33.34 gives 33.33 and 33.33, leaving 33.34 for the last row.
		    	onePremium = Double.parseDouble(decimalFormat.format(sumPremium*prpCreinsShareDto.getShareRate()/100));
		    	sumOnePremium = Double.parseDouble(decimalFormat.format(sumOnePremium+onePremium));
		    	chgPremium = Double.parseDouble(decimalFormat.format(onePremium-originPremium));
		    	sumChgPremium = Double.parseDouble(decimalFormat.format(sumChgPremium + chgPremium));
		    }else{
		    	// Remainder row: its premium and change are the totals minus what the earlier rows
		    	// received, so the column sums match sumPremium and chgSumPremium.
		    	onePremium = Double.parseDouble(decimalFormat.format(sumPremium-sumOnePremium));
		    	chgPremium = Double.parseDouble(decimalFormat.format(chgSumPremium-sumChgPremium));
		    }
		    prpPreinsShareDto.setEndorseNo(certiNo);
		    prpPreinsShareDto.setPolicyNo(prpCreinsShareDto.getPolicyNo());
		    prpPreinsShareDto.setDangerNo(prpCreinsShareDto.getDangerNo());
		    prpPreinsShareDto.setSerialNo(prpCreinsShareDto.getSerialNo());
		    prpPreinsShareDto.setReinsMode(prpCreinsShareDto.getReinsMode());
		    prpPreinsShareDto.setTreatyNo(prpCreinsShareDto.getTreatyNo());
		    prpPreinsShareDto.setRefNo(prpCreinsShareDto.getRefNo());
		    prpPreinsShareDto.setSectionNo(prpCreinsShareDto.getSectionNo());
		    prpPreinsShareDto.setReinsType(prpCreinsShareDto.getReinsType());
		    prpPreinsShareDto.setReinsNo(prpCreinsShareDto.getReinsNo());
		    prpPreinsShareDto.setReinsCode(prpCreinsShareDto.getReinsCode());
		    prpPreinsShareDto.setReinsName(prpCreinsShareDto.getReinsName());
		    prpPreinsShareDto.setFReinsCode(prpCreinsShareDto.getFReinsCode());
		    prpPreinsShareDto.setFReinsName(prpCreinsShareDto.getFReinsName());
		    prpPreinsShareDto.setShareRate(prpCreinsShareDto.getShareRate());
		    prpPreinsShareDto.setCurrency(prpCreinsShareDto.getCurrency());
		    // E.g. amount 200000 and limit 50000 become amount 0 with changes of -200000 and
		    // -50000; the commission rate is carried over while the commission is zeroed.
		    prpPreinsShareDto.setAmount(0);
		    prpPreinsShareDto.setPremium(onePremium);
		    prpPreinsShareDto.setChgAmount(-originAmount);
		    prpPreinsShareDto.setChgLimitAmount(-originLimitAmount);
		    prpPreinsShareDto.setChgPremium(chgPremium);
		    prpPreinsShareDto.setCommRate(prpCreinsShareDto.getCommRate());
		    prpPreinsShareDto.setCommission(0);
		    prpPreinsShareDto.setFacFlag(prpCreinsShareDto.getFacFlag());
		    prpPreinsShareDto.setCurrencyFlag(prpCreinsShareDto.getCurrencyFlag());
		    prpPreinsShareDto.setRemarks(prpCreinsShareDto.getRemarks());
		    prpPreinsShareDto.setFlag(prpCreinsShareDto.getFlag());
		    prpPreinsShareList.add(prpPreinsShareDto);
		}
		// Delete-then-insert on the share table for this endorsement and danger number, as in the
		// trial builder.
		dbPrpPreinsShare.deleteByConditions("endorseNo ='" + escapeQuotes(certiNo) + "' and dangerno="+dangerno);
		dbPrpPreinsShare.insertAll(prpPreinsShareList);
	}
	
	/**
	 * 更新整单退前再保方案数据
	 * 
	 * @param prpPreinsTrialList
	 * @param prpPdangerUnitDto
	 * @param certiNo
	 * @param dbManager
	 */
	public void generatePreinsChgTrial(Collection prpPreinsTrialList,
			PrpPdangerUnitDto prpPdangerUnitDto, String certiNo,
			DBManager dbManager) throws Exception{
	    // Non-first-endorsement counterpart of generateCreinsChgTrial. The source rows are the
	    // previous endorsement's PrpPreinsTrial rows, issued again under certiNo with the same
	    // premium split, zeroed amounts, and negated amount and limit changes. ChgCommission is
	    // also set to zero here.
	    double originPremium = 0;
	    double originAmount = 0;
	    double originLimitAmount = 0;
	    double onePremium = 0;
		double chgPremium = 0;
		double chgSumPremium = 0;
		double sumPremium = 0;
		double sumOnePremium = 0;
		double sumChgPremium = 0;
		int intTrial = 0;
		int intTrialCount = 0;

		DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
		Collection newPreinsTrialList = new ArrayList();
		PrpPreinsTrialDto tempPrpPreinsTrialDto = null;
		PrpPreinsTrialDto prpPreinsTrialDto = null;
		Iterator prpPreinsTrialIter = prpPreinsTrialList.iterator();
		// Source rows are processed in the collection's iteration order, and the last one absorbs
		// the rounding remainder.
		intTrialCount = prpPreinsTrialList.size();
		int dangerno = prpPdangerUnitDto.getDangerNo();

	    // The totals come from the current endorsement's danger unit or coinsurance rows, not the
	    // previous endorsement's. The previous rows only supply share rates, stored premiums,
	    // amounts and limits.
	    if(prpPdangerUnitDto.getCoinsFlag().equals("0")){
	        sumPremium = prpPdangerUnitDto.getPremium()
	        				+prpPdangerUnitDto.getChgPremium()
	        				-prpPdangerUnitDto.getDisFee()
	        				-prpPdangerUnitDto.getChgDisFee();
	        chgSumPremium = prpPdangerUnitDto.getChgPremium()
	        				-prpPdangerUnitDto.getChgDisFee();
	    }else{
	        DBPrpPdangerCoins  dbPrpPdangerCoins = new DBPrpPdangerCoins(dbManager);
	        Collection prpPdangerCoinsDtoList = dbPrpPdangerCoins.findByConditions("endorseNo= '"+escapeQuotes(certiNo)+"'");
	        if(prpPdangerCoinsDtoList!=null && prpPdangerCoinsDtoList.size()>0){
	            PrpPdangerCoinsDto prpPdangerCoinsDto = null;
	            Iterator itCoins = prpPdangerCoinsDtoList.iterator();
	            while(itCoins.hasNext()){
	                prpPdangerCoinsDto = (PrpPdangerCoinsDto)itCoins.next();
	                //共保类型为引出或引入
	                if(prpPdangerCoinsDto.getCoinsType().equals("1")
	                		||prpPdangerCoinsDto.getCoinsType().equals("2")){
	                	sumPremium = sumPremium + prpPdangerCoinsDto.getCoinsPremium()
							                    	-prpPdangerCoinsDto.getMiddleCostFee()
							                    	+prpPdangerCoinsDto.getChgCoinsPremium()
							                    	-prpPdangerCoinsDto.getChgMiddleCostFee();
	                	chgSumPremium = chgSumPremium + prpPdangerCoinsDto.getChgCoinsPremium()
	                                -prpPdangerCoinsDto.getChgMiddleCostFee();
	                }
	            }
	        }
	    }

		while (prpPreinsTrialIter.hasNext()) {
			intTrial++;
			tempPrpPreinsTrialDto = new PrpPreinsTrialDto();
		    prpPreinsTrialDto = new PrpPreinsTrialDto();
			// Each row of the previous endorsement yields exactly one new row under certiNo.
			tempPrpPreinsTrialDto = (PrpPreinsTrialDto)prpPreinsTrialIter.next();
			// The changes are measured from the previous endorsement's stored limit, amount and
			// premium.
			originLimitAmount = tempPrpPreinsTrialDto.getLimitamount();		//限额
		    originAmount = tempPrpPreinsTrialDto.getAmount(); 				//保额
		    originPremium = tempPrpPreinsTrialDto.getPremium(); 			//保费
		    //如果不是最后一条数据
		    if(intTrial < intTrialCount){
		    	// Example with two rows at 70 and 30 percent, sumPremium 0, previous premiums 350
		    	// and 150, chgSumPremium -500: the first row gets premium 0 and change -350.
		    	onePremium = Double.parseDouble(decimalFormat.format(sumPremium*tempPrpPreinsTrialDto.getShareRate()/100));
		    	sumOnePremium = Double.parseDouble(decimalFormat.format(sumOnePremium+onePremium));
		    	chgPremium = Double.parseDouble(decimalFormat.format(onePremium-originPremium));
		    	sumChgPremium = Double.parseDouble(decimalFormat.format(sumChgPremium + chgPremium));
		    }else{
		    	// In that example the last row gets premium 0 - 0 = 0 and change -500 - (-350) =
		    	// -150.
		    	onePremium = Double.parseDouble(decimalFormat.format(sumPremium-sumOnePremium));
		    	chgPremium = Double.parseDouble(decimalFormat.format(chgSumPremium-sumChgPremium));
		    }
			prpPreinsTrialDto.setEndorseNo(certiNo);
			prpPreinsTrialDto.setPolicyNo(tempPrpPreinsTrialDto.getPolicyNo());
			prpPreinsTrialDto.setDangerNo(tempPrpPreinsTrialDto.getDangerNo());
			prpPreinsTrialDto.setSerialNo(tempPrpPreinsTrialDto.getSerialNo());
			prpPreinsTrialDto.setDangerDesc(tempPrpPreinsTrialDto.getDangerDesc());
			prpPreinsTrialDto.setReinsMode(tempPrpPreinsTrialDto.getReinsMode());
			prpPreinsTrialDto.setTreatyNo(tempPrpPreinsTrialDto.getTreatyNo());
			prpPreinsTrialDto.setSectionNo(tempPrpPreinsTrialDto.getSectionNo());
			prpPreinsTrialDto.setShareRate(tempPrpPreinsTrialDto.getShareRate());
			prpPreinsTrialDto.setCurrency(tempPrpPreinsTrialDto.getCurrency());
			prpPreinsTrialDto.setAmount(0);
		    prpPreinsTrialDto.setPremium(onePremium);
		    prpPreinsTrialDto.setChgAmount(-originAmount);
		    prpPreinsTrialDto.setChgLimitAmount(-originLimitAmount);
		    prpPreinsTrialDto.setChgPremium(chgPremium);
		    prpPreinsTrialDto.setCommission(0);
		    // ChgCommission is reset here; the first-endorsement trial builder does not set it.
		    prpPreinsTrialDto.setChgCommission(0);
		    prpPreinsTrialDto.setFlag(tempPrpPreinsTrialDto.getFlag());
		    newPreinsTrialList.add(prpPreinsTrialDto);
		}
		// Removes any rows already stored for this endorsement and danger number before inserting
		// the rebuilt set.
		dbPrpPreinsTrial.deleteByConditions("endorseNo ='" + escapeQuotes(certiNo) + "' and dangerno="+dangerno);
		dbPrpPreinsTrial.insertAll(newPreinsTrialList);
	}
	
	/**
	 * 更新整单退前再保数据
	 * 
	 * @param prpPreinsShareList
	 * @param prpPdangerUnitDto
	 * @param certiNo
	 * @param dbManager
	 */
	public void generatePreinsChgShare(Collection prpPreinsShareList,
			PrpPdangerUnitDto prpPdangerUnitDto, String certiNo,
			DBManager dbManager) throws Exception{
	    // Share counterpart of generatePreinsChgTrial. It issues the previous endorsement's
	    // PrpPreinsShare rows again under certiNo, with premiums split again, zero amounts and
	    // negated amount and limit changes. Reinsurer fields, commission rate, flags and remarks
	    // are copied over.
	    double originPremium = 0;
		double originLimitAmount = 0;
		double originAmount = 0;
		double onePremium = 0;
		double chgPremium = 0;
		double chgSumPremium = 0;
		double sumPremium = 0;
		double sumOnePremium = 0;
		double sumChgPremium = 0;
		int intShare = 0;
		int intShareCount = 0;

		Collection newPreinsShareList = new ArrayList();
		DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
		PrpPreinsShareDto tempPrpPreinsShareDto = null;
		PrpPreinsShareDto prpPreinsShareDto = null;
		Iterator prpPreinsShareIter = prpPreinsShareList.iterator();
		// Size is taken before iterating so the final row can be treated as the remainder row.
		intShareCount = prpPreinsShareList.size();
		int dangerno = prpPdangerUnitDto.getDangerNo();
	    // Same danger-unit or coinsurance totals as the other builders, so the share and trial
	    // rows of this endorsement are split from the same sums.
	    if(prpPdangerUnitDto.getCoinsFlag().equals("0")){
	        sumPremium = prpPdangerUnitDto.getPremium()
	        			+prpPdangerUnitDto.getChgPremium()
	        			-prpPdangerUnitDto.getDisFee()
	        			-prpPdangerUnitDto.getChgDisFee();
	        chgSumPremium = prpPdangerUnitDto.getChgPremium()
	        				-prpPdangerUnitDto.getChgDisFee();
    	}else{
	        DBPrpPdangerCoins  dbPrpPdangerCoins = new DBPrpPdangerCoins(dbManager);
	        Collection prpPdangerCoinsDtoList = dbPrpPdangerCoins.findByConditions("endorseNo= '"+escapeQuotes(certiNo)+"'");
	        if(prpPdangerCoinsDtoList!=null && prpPdangerCoinsDtoList.size()>0){
	            PrpPdangerCoinsDto prpPdangerCoinsDto = null;
	            Iterator itCoins = prpPdangerCoinsDtoList.iterator();
	            while(itCoins.hasNext()){
	                prpPdangerCoinsDto = (PrpPdangerCoinsDto)itCoins.next();
	                //共保类型为引出或引入
	                if(prpPdangerCoinsDto.getCoinsType().equals("1") || prpPdangerCoinsDto.getCoinsType().equals("2")){
	                	sumPremium = sumPremium + prpPdangerCoinsDto.getCoinsPremium()
							                    	-prpPdangerCoinsDto.getMiddleCostFee()
							                    	+prpPdangerCoinsDto.getChgCoinsPremium()
							                    	-prpPdangerCoinsDto.getChgMiddleCostFee();
	                	chgSumPremium = chgSumPremium + prpPdangerCoinsDto.getChgCoinsPremium()
	                                -prpPdangerCoinsDto.getChgMiddleCostFee();
	                }
	            }
	        }
	    }
		while (prpPreinsShareIter.hasNext()) {
			intShare++;
			tempPrpPreinsShareDto = new PrpPreinsShareDto();
			prpPreinsShareDto = new PrpPreinsShareDto();
			tempPrpPreinsShareDto = (PrpPreinsShareDto)prpPreinsShareIter.next();
			// Stored premium, amount and limit of the previous endorsement's share row; the
			// negated amount and limit become this endorsement's changes.
			originPremium = tempPrpPreinsShareDto.getPremium();
			originAmount = tempPrpPreinsShareDto.getAmount();
			originLimitAmount = tempPrpPreinsShareDto.getLimitAmount();
			//如果不是最后一条数据
			if(intShare < intShareCount){
		    	// Rows other than the last get a rounded share-rate slice and its difference from
		    	// the stored premium. If the rates do not add up to 100, the last row still takes
		    	// the full remainder: sumPremium 10 with rates 50 and 30 gives 5 to the first row
		    	// and 5 to the last.
		    	onePremium = Double.parseDouble(decimalFormat.format(sumPremium*tempPrpPreinsShareDto.getShareRate()/100));
		    	sumOnePremium = Double.parseDouble(decimalFormat.format(sumOnePremium+onePremium));
		    	chgPremium = Double.parseDouble(decimalFormat.format(onePremium-originPremium));
		    	sumChgPremium = Double.parseDouble(decimalFormat.format(sumChgPremium + chgPremium));
		    }else{
		    	// Remainder row, so the rows' premiums and changes sum to sumPremium and
		    	// chgSumPremium.
		    	onePremium = Double.parseDouble(decimalFormat.format(sumPremium-sumOnePremium));
		    	chgPremium = Double.parseDouble(decimalFormat.format(chgSumPremium-sumChgPremium));
		    }
			prpPreinsShareDto.setEndorseNo(certiNo);
			prpPreinsShareDto.setPolicyNo(tempPrpPreinsShareDto.getPolicyNo());
			prpPreinsShareDto.setDangerNo(tempPrpPreinsShareDto.getDangerNo());
			prpPreinsShareDto.setSerialNo(tempPrpPreinsShareDto.getSerialNo());
			prpPreinsShareDto.setReinsMode(tempPrpPreinsShareDto.getReinsMode());
			prpPreinsShareDto.setTreatyNo(tempPrpPreinsShareDto.getTreatyNo());
			prpPreinsShareDto.setRefNo(tempPrpPreinsShareDto.getRefNo());
			prpPreinsShareDto.setSectionNo(tempPrpPreinsShareDto.getSectionNo());
			prpPreinsShareDto.setReinsType(tempPrpPreinsShareDto.getReinsType());
			prpPreinsShareDto.setReinsNo(tempPrpPreinsShareDto.getReinsNo());
			prpPreinsShareDto.setReinsCode(tempPrpPreinsShareDto.getReinsCode());
			prpPreinsShareDto.setReinsName(tempPrpPreinsShareDto.getReinsName());
			prpPreinsShareDto.setFReinsCode(tempPrpPreinsShareDto.getFReinsCode());
			prpPreinsShareDto.setFReinsName(tempPrpPreinsShareDto.getFReinsName());
			prpPreinsShareDto.setShareRate(tempPrpPreinsShareDto.getShareRate());
			prpPreinsShareDto.setCurrency(tempPrpPreinsShareDto.getCurrency());
			prpPreinsShareDto.setAmount(0);
			prpPreinsShareDto.setPremium(onePremium);
			prpPreinsShareDto.setChgAmount(-originAmount);
		    prpPreinsShareDto.setChgLimitAmount(-originLimitAmount);
			prpPreinsShareDto.setChgPremium(chgPremium);
			prpPreinsShareDto.setCommRate(tempPrpPreinsShareDto.getCommRate());
			prpPreinsShareDto.setCommission(0);
			prpPreinsShareDto.setFacFlag(tempPrpPreinsShareDto.getFacFlag());
			prpPreinsShareDto.setCurrencyFlag(tempPrpPreinsShareDto.getCurrencyFlag());
			prpPreinsShareDto.setRemarks(tempPrpPreinsShareDto.getRemarks());
			prpPreinsShareDto.setFlag(tempPrpPreinsShareDto.getFlag());
			newPreinsShareList.add(prpPreinsShareDto);
		}
		// Deletes the endorsement's stored share rows for this danger number before inserting, so
		// running the builder again replaces them.
		dbPrpPreinsShare.deleteByConditions("endorseNo= '"+ escapeQuotes(certiNo) +"' and dangerno="+ dangerno);
		dbPrpPreinsShare.insertAll(newPreinsShareList);
	}
}
