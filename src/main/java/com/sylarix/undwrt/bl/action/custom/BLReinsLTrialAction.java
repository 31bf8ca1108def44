/*
 * Splits one claim danger unit's loss, paid, fee and outstanding totals across treaty lines,
 * facultative (391) and special (392) placements and retention (181), producing trial rows per
 * configuration line and share rows per reinsurer and payment type. CalRepay drives the work: it
 * fixes the reference date, fetches the treaty configuration, lets dealFacData overwrite
 * facultative rates from enquiry data, builds both row lists and passes them to the save call.
 * When receive records carry a positive deductible on a certificate of type "3",
 * simulateReinsDeductible moves that deductible from the 391/392 rows to retention, and
 * adjustDifference then recomputes rates and remainders. The two simulateRepayByDangerNo overloads
 * call deleteReinsTrialInfo before CalRepay for the same certiNo, dangerNo and ClaimAddTimes.
 * Money is rounded to two decimals and recomputed rates to six through the shared formatter
 * fields.
 */
package com.sylarix.undwrt.bl.action.custom;

import com.sylarix.claim.dto.domain.PrpLclaimDto;
import com.sylarix.claim.dto.domain.PrpLcompensateDto;
import com.sylarix.claim.resource.dtofactory.domain.DBPrpLclaim;
import com.sylarix.claim.resource.dtofactory.domain.DBPrpLcompensate;
import com.sylarix.reins.out.bl.action.custom.BLCTrialAction;
import com.sylarix.reins.out.bl.action.custom.BLLTrialAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpLdangerUnitAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpLreinsShareAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpLreinsTrialAction;
import com.sylarix.reins.out.dto.custom.CReinsTrialDto;
import com.sylarix.reins.out.dto.custom.LReinsTrialDto;
import com.sylarix.reins.out.dto.domain.FeoEnquiryDto;
import com.sylarix.reins.out.dto.domain.FeoReinsReceiveDto;
import com.sylarix.reins.out.dto.domain.PrpCreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpCreinsTrialDto;
import com.sylarix.reins.out.dto.domain.PrpLdangerUnitDto;
import com.sylarix.reins.out.dto.domain.PrpLreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpLreinsTrialDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoEnquiry;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoReinsReceive;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpLreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpLreinsTrial;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.utility.string.Str;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Holds no state besides the two formatters, so each call works only from its arguments and the
 * database reached through dbManager; the mode codes 181, 182, 391 and 392 are compared as exact
 * strings and steer the branches below.
 */
public class BLReinsLTrialAction {
	/**
	 * Two-decimal pattern used in a format-then-parse round trip for money amounts, e.g. 1000.00 *
	 * 33.333 / 100 formats as "333.33" and is read back as 333.33. DecimalFormat is not
	 * synchronized, so one instance of this class should not be shared by threads working at the
	 * same time.
	 */
	DecimalFormat idecimalFormat = new DecimalFormat("0.00");
	/**
	 * Six-decimal counterpart used by adjustDifference for share rates derived from amounts, e.g.
	 * 100 * 200.00 / 1000.00 formats as "20.000000".
	 */
	DecimalFormat idecimalFormatSix = new DecimalFormat("0.000000");
	
	/**
	 * Description:删除再保理算表和配表
	 * 
	 * @param certiNo
	 * @param dangerNo
	 * @param dbManager
	 * @param ClaimAddTimes
	 * @throws Exception
	 */
	public void deleteReinsTrialInfo(String certiNo, int dangerNo,
			DBManager dbManager, int ClaimAddTimes) throws Exception {
		// Only certiNo is text and goes through escapeSql; dangerNo and ClaimAddTimes are ints
		// concatenated directly. The same condition selects rows in both tables, so one
		// certificate, danger unit and claim add count is cleared together.
		String conditions = " certiNo ='" + escapeSql(certiNo) + "' and dangerNo =" + dangerNo+" and ClaimAddTimes="+ClaimAddTimes;
		DBPrpLreinsTrial dbPrpLreinstrial = new DBPrpLreinsTrial(dbManager);
		DBPrpLreinsShare dbPrpLreinsShare = new DBPrpLreinsShare(dbManager);
		try {
			// Share rows are removed before trial rows; if the first delete throws, the trial rows
			// stay and the exception reaches the caller unchanged.
			dbPrpLreinsShare.deleteByConditions(conditions);
			dbPrpLreinstrial.deleteByConditions(conditions);
		} catch (Exception e) {
			throw e;
		}
	}
	
	/**
	 * 分保拆份明细试算
	 * @param prpLdangerUnitDto 
	 * @param dbManager
	 * @throws Exception 
	 */
	public void CalRepay(PrpLdangerUnitDto prpLdangerUnitDto,
			DBManager dbManager) throws Exception {
		ArrayList list = new ArrayList();
		DBPrpLreinsTrial dbPrpLreinsTrial = new DBPrpLreinsTrial(dbManager);
		DBPrpLreinsShare dbPrpLreinsShare = new DBPrpLreinsShare(dbManager);
		PrpLreinsTrialDto prpLreinsTrialDto = new PrpLreinsTrialDto();
		PrpLreinsShareDto prpLreinsShareDto = new PrpLreinsShareDto();
		PrpCreinsTrialDto prpCreinsTrialDto = new PrpCreinsTrialDto();
		PrpCreinsShareDto prpCreinsShareDto = new PrpCreinsShareDto();
		// Configuration rows read from the treaty setup at trial and share level; the fac and spec
		// lists keep the 391 and 392 share rows in configured order so the last of each can absorb
		// rounding.
		Collection prpCreinsTrialDtoList = new ArrayList(); 
		Collection prpCreinsShareDtoList = new ArrayList();
		Collection facPrpCreinsShareDtoList =new ArrayList();
		Collection specPrpCreinsShareDtoList =new ArrayList();
		// Output rows, handed to the save call through lReinsTrialDto.
		Collection prpLreinsTrialDtoList = new ArrayList();
		Collection prpLreinsShareDtoList = new ArrayList();
		BLPrpLreinsTrialAction blPrpLreinsTrialAction = new BLPrpLreinsTrialAction();
		BLPrpLreinsShareAction blPrpLreinsShareAction = new BLPrpLreinsShareAction();
		BLCTrialAction blCTrialAction = new BLCTrialAction();
		BLLTrialAction blLTrialAction = new BLLTrialAction();
		String strCondition = "";
		CReinsTrialDto cReinsTrialDto = new CReinsTrialDto();
		LReinsTrialDto lReinsTrialDto = new LReinsTrialDto();
		// Whole-unit amounts taken from the danger unit; each proportional row is its share rate
		// percent of these.
		double dblSumLoss = 0.00;
		double dblSumPaid = 0.00;
		double dblSumFee = 0.00;
		double dblSumNoPaid = 0.00;
		String currency = "";
		String policyNo = "";
		int dangerNo = 0 ;
		//理赔追加次数
		int ClaimAddTimes = 0 ;
		String damageDate="";
		double shareRate = 0.0;
		String reinsMode = "";
		double sumClaim = 0.00;
		double sumPaid = 0.00;
		double sumFee = 0.00;
		double sumNoPaid = 0.00;
		// Running sums of what non-retention rows have taken; retention receives the unit amount
		// minus these, so rows add back to the unit totals.
		double totalClaim = 0.00;
		double totalPaid = 0.00;
		double totalFee = 0.00;
		double totalNoPaid = 0.00;
		double totalShareRate = 0.0;
		// Amounts of the 391 and 392 trial rows, kept as the targets the per-reinsurer fac and
		// spec share rows must add up to.
		double facSumClaim = 0.00;
		double facSumPaid = 0.00;
		double facSumFee = 0.00;
		double facSumNoPaid = 0.00;
		double specSumClaim = 0.00;
		double specSumPaid = 0.00;
		double specSumFee = 0.00;
		double specSumNoPaid = 0.00;
		
		String acceptFlag="";
		double acceptShare=0.00;
		double tempAmount=0.00;
		int serialNo = 0 ;
		int facCount = 0 ;
		int specCount = 0 ;
		int i = 0;
		int j = 0;

		// Remainders the last fac reinsurer row receives: they start at the fac trial amounts and
		// drop by each earlier reinsurer's proportional amount.
		double lastFacPaid = 0.00;
		double lastFacFee = 0.00;
		double lastFacNoPaid= 0.00;
		
		// Same remainders for the spec (392) reinsurer rows.
		double lastSpecPaid = 0.00;
		double lastSpecFee = 0.00;
		double lastSpecNoPaid= 0.00;
		
		currency = prpLdangerUnitDto.getCurrency();
		dblSumLoss = prpLdangerUnitDto.getSumLoss();
		dblSumPaid = prpLdangerUnitDto.getSumPaid();
		dblSumFee = prpLdangerUnitDto.getSumFee();
		dblSumNoPaid = prpLdangerUnitDto.getSumNoPaid();
		policyNo = prpLdangerUnitDto.getPolicyNo();
		dangerNo = prpLdangerUnitDto.getDangerNo();
		// Copied onto every trial and share row built below; deleteReinsTrialInfo selects rows by
		// this value together with certiNo and dangerNo.
		ClaimAddTimes = prpLdangerUnitDto.getClaimADDTimes();
		// getDamageDate() must not be null here, since toString is called on it before any check.
		damageDate = prpLdangerUnitDto.getDamageDate().toString();
		// For certificate type "3" the compensate record's underwriting end date replaces the
		// damage date as the date passed to getCTrialInfo, and the calculation stops with an
		// exception when that date is absent.
		if("3".equals(prpLdangerUnitDto.getCertiType())){
			PrpLcompensateDto prpLcompensateDto = new PrpLcompensateDto();
			DBPrpLcompensate dbPrpLcompensate = new DBPrpLcompensate(dbManager);
			prpLcompensateDto =dbPrpLcompensate.findByPrimaryKey(prpLdangerUnitDto.getCertiNo());
			if(prpLcompensateDto.getUnderWriteEndDate() == null){
				throw new Exception(prpLdangerUnitDto.getCertiNo()+"理算书未核赔通过！");
			}
			damageDate = prpLcompensateDto.getUnderWriteEndDate().toString();
		}else{
			if(damageDate == null){
				PrpLclaimDto prpLclaimDto = new PrpLclaimDto();
				DBPrpLclaim dbPrpLclaim = new DBPrpLclaim(dbManager);
				prpLclaimDto = dbPrpLclaim.findByPrimaryKey(prpLdangerUnitDto.getCertiNo());
				damageDate = prpLclaimDto.getDamageStartDate().toString();
			}
		}
		//在平台上取用合同配置CReinsTrialDto
		cReinsTrialDto = blCTrialAction.getCTrialInfo(policyNo,dangerNo,damageDate,dbManager);
		//按分保询价数据调整分保比例
		dealFacData(prpLdangerUnitDto, cReinsTrialDto, dbManager);
		// The configuration lists are read after dealFacData, which adjusts the fac and retention
		// rows of this configuration and may append 182 rows.
		prpCreinsTrialDtoList = cReinsTrialDto.getPrpCreinsTrialDtoList();
		prpCreinsShareDtoList = cReinsTrialDto.getPrpCreinsShareDtoList();
		//从配表中分别取出分保(391)和特保(392)行
		if(prpCreinsShareDtoList!=null&&prpCreinsShareDtoList.size()>0){
			Iterator itShare = prpCreinsShareDtoList.iterator();	
			while(itShare.hasNext()){
				prpCreinsShareDto = (PrpCreinsShareDto)itShare.next();
				reinsMode = prpCreinsShareDto.getReinsMode();
				// reinsMode must be non-null on every share row, since equals is called on it;
				// rows of other modes are left for the treaty and retention passes.
				if(reinsMode.equals("391")){
					facPrpCreinsShareDtoList.add(prpCreinsShareDto);
				}
				
			}
		}
		// A second pass over the same rows gathers the 392 rows, again in configured order.
		if(prpCreinsShareDtoList!=null&&prpCreinsShareDtoList.size()>0){
			Iterator itShare = prpCreinsShareDtoList.iterator();	
			while(itShare.hasNext()){
				prpCreinsShareDto = (PrpCreinsShareDto)itShare.next();
				reinsMode = prpCreinsShareDto.getReinsMode();
				if(reinsMode.equals("392")){
					specPrpCreinsShareDtoList.add(prpCreinsShareDto);
				}
				
			}
		}
	
		//对从CTrial中获取到常规险种按险种赔款表进行拆分 
		if(prpCreinsTrialDtoList!=null&&prpCreinsTrialDtoList.size()>0){
			Iterator itTrial = prpCreinsTrialDtoList.iterator();
			while(itTrial.hasNext()){
				// serialNo rises for every configuration row, including 181 rows and skipped
				// all-zero rows, so trial serial numbers can have gaps; the retention pass
				// continues the same counter.
				serialNo++;
				prpCreinsTrialDto = (PrpCreinsTrialDto)itTrial.next();
				shareRate = prpCreinsTrialDto.getShareRate();
				reinsMode = prpCreinsTrialDto.getReinsMode();
				acceptFlag = prpCreinsTrialDto.getFlag();
				
				if(!reinsMode.equals("181")){
					//按份额计算各项金额
					sumClaim = Str.round(Double.parseDouble(idecimalFormat.format(dblSumLoss*shareRate/100)),2);
					// Each amount is rounded on its own before being added, e.g. sumLoss 1000.00
					// at shareRate 33.333 gives 333.33, and the totals grow by the rounded value
					// so retention later absorbs the rounding gap.
					totalClaim = Str.round(totalClaim+sumClaim,2);
					sumPaid = Str.round(Double.parseDouble(idecimalFormat.format(dblSumPaid*shareRate/100)),2);
					totalPaid = Str.round(totalPaid+sumPaid,2);
					sumFee = Str.round(Double.parseDouble(idecimalFormat.format(dblSumFee*shareRate/100)),2);
					totalFee = Str.round(totalFee+sumFee,2);
					sumNoPaid = Str.round(Double.parseDouble(idecimalFormat.format(dblSumNoPaid*shareRate/100)),2);
					totalNoPaid = Str.round(totalNoPaid+sumNoPaid,2);
					// Rates are summed unrounded; the retention row's rate becomes 100 minus this
					// sum.
					totalShareRate = shareRate+totalShareRate;
					prpLreinsTrialDto = new PrpLreinsTrialDto();
					// Totals were already updated, so an all-zero row still counts toward them; it
					// simply yields no trial row and the DTO created just above is dropped.
					if(sumClaim==0.00&&sumPaid==0.00&&sumFee==0.00&&sumNoPaid==0.00)
						continue;
					prpLreinsTrialDto.setCertiNo(prpLdangerUnitDto.getCertiNo());
					prpLreinsTrialDto.setCertiType(prpLdangerUnitDto.getCertiType());
					prpLreinsTrialDto.setClaimNo(prpLdangerUnitDto.getClaimNo());
					prpLreinsTrialDto.setPolicyNo(prpLdangerUnitDto.getPolicyNo());
					prpLreinsTrialDto.setSerialNo(serialNo);
					prpLreinsTrialDto.setDangerNo(prpLdangerUnitDto.getDangerNo());
					prpLreinsTrialDto.setDangerDesc(prpLdangerUnitDto.getDangerDesc());
					prpLreinsTrialDto.setReinsMode(reinsMode);
					prpLreinsTrialDto.setTreatyNo(prpCreinsTrialDto.getTreatyNo());
					prpLreinsTrialDto.setSectionNo(prpCreinsTrialDto.getSectionNo());
					prpLreinsTrialDto.setShareRate(shareRate);
					prpLreinsTrialDto.setCurrency(currency);
					prpLreinsTrialDto.setSumClaim(sumClaim);
					prpLreinsTrialDto.setSumPaid(sumPaid);
					prpLreinsTrialDto.setSumFee(sumFee);
					prpLreinsTrialDto.setSumNoPaid(sumNoPaid);
					prpLreinsTrialDto.setClaimAddTimes(ClaimAddTimes);
					// Flag "00" needs no acceptance amount. Otherwise acceptanceSumPaid = sumPaid
					// * acceptanceAmount / tempAmount, where tempAmount is the limit amount for
					// flag "11" and the amount for any other flag; e.g. sumPaid 300.00,
					// acceptanceAmount 50000 and limitAmount 100000 give 150.00. acceptFlag must
					// not be null.
					if(acceptFlag.equals("00")){
						prpLreinsTrialDto.setFlag("00");
					}else{
						if(acceptFlag.equals("11")){
							tempAmount=prpCreinsTrialDto.getLimitAmount();
						}else{
							tempAmount=prpCreinsTrialDto.getAmount();
						}
						prpLreinsTrialDto.setAcceptanceSumPaid(Str.round(Double.parseDouble(idecimalFormat.format(sumPaid*prpCreinsTrialDto.getAcceptanceAmount()/tempAmount)),2));	
						prpLreinsTrialDto.setFlag(acceptFlag);
					}
					//记录分保和特保的各项金额
					if(reinsMode.equals("391")){
						// With several 391 trial rows the last one read wins, and its amounts
						// become the target the fac reinsurer rows are split against; the 392
						// branch below works the same way.
						facSumClaim = sumClaim;
						facSumPaid = sumPaid;
						facSumFee = sumFee;
						facSumNoPaid = sumNoPaid;
					}else if(reinsMode.equals("392")){
						specSumClaim = sumClaim;
						specSumPaid = sumPaid;
						specSumFee = sumFee;
						specSumNoPaid = sumNoPaid;
					}
					prpLreinsTrialDtoList.add(prpLreinsTrialDto);
				}
			}
		}

		//自留部分
		if(prpCreinsTrialDtoList!=null&&prpCreinsTrialDtoList.size()>0){
			Iterator itTrial = prpCreinsTrialDtoList.iterator();
			while(itTrial.hasNext()){
				serialNo++;
				prpCreinsTrialDto = (PrpCreinsTrialDto)itTrial.next();
				shareRate = prpCreinsTrialDto.getShareRate();
				reinsMode = prpCreinsTrialDto.getReinsMode();
				// Each 181 row receives the full remainder, e.g. sumLoss 1000.00 with rows taking
				// 300.00 and 200.00 leaves 500.00, and shareRate is 100 - 50 = 50.
				if(reinsMode.equals("181")){
					sumClaim = Str.round(Double.parseDouble(idecimalFormat.format(dblSumLoss-totalClaim)),2);
					sumPaid = Str.round(Double.parseDouble(idecimalFormat.format(dblSumPaid-totalPaid)),2);
					sumFee = Str.round(Double.parseDouble(idecimalFormat.format(dblSumFee-totalFee)),2);
					sumNoPaid = Str.round(Double.parseDouble(idecimalFormat.format(dblSumNoPaid-totalNoPaid)),2);
					shareRate = 100 - totalShareRate;
					// An all-zero retention yields no row; a written retention trial row is
					// flagged "00" whatever the configuration's flag.
					if(sumClaim==0.00&&sumPaid==0.00&&sumFee==0.00&&sumNoPaid==0.00)
						continue;
					prpLreinsTrialDto = new PrpLreinsTrialDto();
					prpLreinsTrialDto.setCertiNo(prpLdangerUnitDto.getCertiNo());
					prpLreinsTrialDto.setCertiType(prpLdangerUnitDto.getCertiType());
					prpLreinsTrialDto.setClaimNo(prpLdangerUnitDto.getClaimNo());
					prpLreinsTrialDto.setPolicyNo(prpLdangerUnitDto.getPolicyNo());
					prpLreinsTrialDto.setSerialNo(serialNo);
					prpLreinsTrialDto.setDangerNo(prpLdangerUnitDto.getDangerNo());
					prpLreinsTrialDto.setDangerDesc(prpLdangerUnitDto.getDangerDesc());
					prpLreinsTrialDto.setReinsMode(reinsMode);
					prpLreinsTrialDto.setTreatyNo(prpCreinsTrialDto.getTreatyNo());
					prpLreinsTrialDto.setSectionNo(prpCreinsTrialDto.getSectionNo());
					prpLreinsTrialDto.setShareRate(shareRate);
					prpLreinsTrialDto.setCurrency(currency);
					prpLreinsTrialDto.setSumClaim(sumClaim);
					prpLreinsTrialDto.setSumPaid(sumPaid);
					prpLreinsTrialDto.setSumFee(sumFee);
					prpLreinsTrialDto.setSumNoPaid(sumNoPaid);
					prpLreinsTrialDto.setFlag("00");
					prpLreinsTrialDto.setClaimAddTimes(ClaimAddTimes);
					prpLreinsTrialDtoList.add(prpLreinsTrialDto);
					
				}
			}
		}
		
		//险种赔款配表
		serialNo = 0;
		totalPaid = 0.00;
		totalFee = 0.00;
		totalNoPaid = 0.00;
		totalShareRate = 0.0;
		if(prpCreinsShareDtoList!=null&&prpCreinsShareDtoList.size()>0){
			Iterator itShare = prpCreinsShareDtoList.iterator();
			while(itShare.hasNext()){
				prpCreinsShareDto = (PrpCreinsShareDto)itShare.next();	
				shareRate = prpCreinsShareDto.getShareRate();
				reinsMode = prpCreinsShareDto.getReinsMode();
				acceptFlag = prpCreinsShareDto.getFlag();
				// Treaty lines only: 391 and 392 rows go to the fac and spec loops and 181 to the
				// retention pass. Each treaty line can yield up to three rows, payType "0" for
				// paid when nonzero, "1" for fee only when positive and "2" for outstanding when
				// nonzero, each with the next serialNo.
				if(!reinsMode.equals("391")&&!reinsMode.equals("392")&&!reinsMode.equals("181")){
					sumPaid = Str.round(Double.parseDouble(idecimalFormat.format(dblSumPaid*shareRate/100)),2);
					// Totals grow even when no row is written, so retention excludes these amounts
					// either way.
					totalPaid += sumPaid;
					sumFee = Str.round(Double.parseDouble(idecimalFormat
							.format(dblSumFee * shareRate / 100)), 2);
					totalFee += sumFee;
					sumNoPaid = Str.round(Double.parseDouble(idecimalFormat
							.format(dblSumNoPaid * shareRate / 100)), 2);
					totalNoPaid += sumNoPaid;
					// Only treaty rates reach totalShareRate in this pass; the fac and spec loops
					// add none, so the retention share row's rate is 100 minus the treaty rates.
					totalShareRate += shareRate;
					// 根据前面计算的正常险别的各项金额形成LReinsShare记录
					if (sumPaid != 0) {
						serialNo++;
						prpLreinsShareDto = new PrpLreinsShareDto();
						prpLreinsShareDto.setCertiNo(prpLdangerUnitDto
								.getCertiNo());
						prpLreinsShareDto.setCertiType(prpLdangerUnitDto
								.getCertiType());
						prpLreinsShareDto.setClaimNo(prpLdangerUnitDto
								.getClaimNo());
						prpLreinsShareDto.setPolicyNo(prpLdangerUnitDto
								.getPolicyNo());
						prpLreinsShareDto.setDangerNo(prpLdangerUnitDto
								.getDangerNo());
						prpLreinsShareDto.setSerialNo(serialNo);
						prpLreinsShareDto.setPayType("0");
						prpLreinsShareDto.setReinsMode(reinsMode);
						prpLreinsShareDto.setTreatyNo(prpCreinsShareDto
								.getTreatyNo());
						prpLreinsShareDto.setRefNo(prpCreinsShareDto.getRefNo());
						prpLreinsShareDto.setSectionNo(prpCreinsShareDto
								.getSectionNo());
						prpLreinsShareDto.setReinsType(prpCreinsShareDto
								.getReinsType());
						prpLreinsShareDto.setReinsNo(prpCreinsShareDto
								.getReinsNo());
						prpLreinsShareDto.setReinsCode(prpCreinsShareDto
								.getReinsCode());
						prpLreinsShareDto.setReinsName(prpCreinsShareDto
								.getReinsName());
						prpLreinsShareDto.setFReinsCode(prpCreinsShareDto.getFReinsCode());
						prpLreinsShareDto.setFReinsName(prpCreinsShareDto.getFReinsName());
						prpLreinsShareDto.setPayCode(prpCreinsShareDto
								.getPayCode());
						prpLreinsShareDto.setPayName(prpCreinsShareDto
								.getPayName());
						prpLreinsShareDto.setShareRate(shareRate);
						prpLreinsShareDto.setCurrency(currency);
						prpLreinsShareDto.setPayValue(sumPaid);
						prpLreinsShareDto.setCurrencyFlag(prpCreinsShareDto
								.getCurrencyFlag());
						prpLreinsShareDto.setFacFlag(prpCreinsShareDto
								.getFacFlag());
						prpLreinsShareDto.setClaimAddTimes(ClaimAddTimes);
						if(acceptFlag.equals("00")){
							prpLreinsShareDto.setFlag("00");
						}else{
							if(acceptFlag.equals("11")){
								tempAmount=prpCreinsTrialDto.getLimitAmount();
							}else{
								tempAmount=prpCreinsTrialDto.getAmount();
							}
							prpLreinsShareDto.setAcceptanceSumPaid(Str.round(Double.parseDouble(idecimalFormat.format(sumPaid*prpCreinsTrialDto.getAcceptanceAmount()/tempAmount)),2));	
							prpLreinsShareDto.setFlag(acceptFlag);
						}
						prpLreinsShareDtoList.add(prpLreinsShareDto);
					}

					// A zero or negative fee yields no fee row, while paid and outstanding rows
					// are written for negative values too.
					if (sumFee > 0) {
						serialNo++;
						prpLreinsShareDto = new PrpLreinsShareDto();
						prpLreinsShareDto.setCertiNo(prpLdangerUnitDto
								.getCertiNo());
						prpLreinsShareDto.setCertiType(prpLdangerUnitDto
								.getCertiType());
						prpLreinsShareDto.setClaimNo(prpLdangerUnitDto
								.getClaimNo());
						prpLreinsShareDto.setPolicyNo(prpLdangerUnitDto
								.getPolicyNo());
						prpLreinsShareDto.setDangerNo(prpLdangerUnitDto
								.getDangerNo());
						prpLreinsShareDto.setSerialNo(serialNo);
						prpLreinsShareDto.setPayType("1");
						prpLreinsShareDto.setReinsMode(reinsMode);
						prpLreinsShareDto.setTreatyNo(prpCreinsShareDto
								.getTreatyNo());
						prpLreinsShareDto.setRefNo(prpCreinsShareDto.getRefNo());
						prpLreinsShareDto.setSectionNo(prpCreinsShareDto
								.getSectionNo());
						prpLreinsShareDto.setReinsType(prpCreinsShareDto
								.getReinsType());
						prpLreinsShareDto.setReinsNo(prpCreinsShareDto
								.getReinsNo());
						prpLreinsShareDto.setReinsCode(prpCreinsShareDto
								.getReinsCode());
						prpLreinsShareDto.setReinsName(prpCreinsShareDto
								.getReinsName());
						prpLreinsShareDto.setFReinsCode(prpCreinsShareDto
								.getFReinsCode());
						prpLreinsShareDto.setFReinsName(prpCreinsShareDto
								.getFReinsName());
						prpLreinsShareDto.setPayCode(prpCreinsShareDto
								.getPayCode());
						prpLreinsShareDto.setPayName(prpCreinsShareDto
								.getPayName());
						prpLreinsShareDto.setShareRate(shareRate);
						prpLreinsShareDto.setCurrency(currency);
						prpLreinsShareDto.setPayValue(sumFee);
						prpLreinsShareDto.setCurrencyFlag(prpCreinsShareDto
								.getCurrencyFlag());
						prpLreinsShareDto.setFacFlag(prpCreinsShareDto
								.getFacFlag());
						prpLreinsShareDto.setClaimAddTimes(ClaimAddTimes);
						prpLreinsShareDtoList.add(prpLreinsShareDto);
					}

					if (sumNoPaid != 0) {
						serialNo++;
						prpLreinsShareDto = new PrpLreinsShareDto();
						prpLreinsShareDto.setCertiNo(prpLdangerUnitDto
								.getCertiNo());
						prpLreinsShareDto.setCertiType(prpLdangerUnitDto
								.getCertiType());
						prpLreinsShareDto.setClaimNo(prpLdangerUnitDto
								.getClaimNo());
						prpLreinsShareDto.setPolicyNo(prpLdangerUnitDto
								.getPolicyNo());
						prpLreinsShareDto.setDangerNo(prpLdangerUnitDto
								.getDangerNo());
						prpLreinsShareDto.setSerialNo(serialNo);
						prpLreinsShareDto.setPayType("2");
						prpLreinsShareDto.setReinsMode(reinsMode);
						prpLreinsShareDto.setTreatyNo(prpCreinsShareDto
								.getTreatyNo());
						prpLreinsShareDto.setRefNo(prpCreinsShareDto.getRefNo());
						prpLreinsShareDto.setSectionNo(prpCreinsShareDto
								.getSectionNo());
						prpLreinsShareDto.setReinsType(prpCreinsShareDto
								.getReinsType());
						prpLreinsShareDto.setReinsNo(prpCreinsShareDto
								.getReinsNo());
						prpLreinsShareDto.setReinsCode(prpCreinsShareDto
								.getReinsCode());
						prpLreinsShareDto.setReinsName(prpCreinsShareDto
								.getReinsName());
						prpLreinsShareDto.setFReinsCode(prpCreinsShareDto
								.getFReinsCode());
						prpLreinsShareDto.setFReinsName(prpCreinsShareDto
								.getFReinsName());
						prpLreinsShareDto.setPayCode(prpCreinsShareDto
								.getPayCode());
						prpLreinsShareDto.setPayName(prpCreinsShareDto
								.getPayName());
						prpLreinsShareDto.setShareRate(shareRate);
						prpLreinsShareDto.setCurrency(currency);
						prpLreinsShareDto.setPayValue(sumNoPaid);
						prpLreinsShareDto.setCurrencyFlag(prpCreinsShareDto
								.getCurrencyFlag());
						prpLreinsShareDto.setFacFlag(prpCreinsShareDto
								.getFacFlag());
						prpLreinsShareDto.setClaimAddTimes(ClaimAddTimes);
						prpLreinsShareDtoList.add(prpLreinsShareDto);
					}

				}
			}
		}
		
		// Fac reinsurer rows split the 391 trial amounts: each earlier row takes its proportional
		// share of the unit totals and the last takes the remainder, so the rows add up to the
		// trial-row figures; e.g. facSumPaid 300.00 with reinsurers at 12.5 and 17.5 of a 1000.00
		// paid total gives 125.00, then 300.00 - 125.00 = 175.00.
		facCount = facPrpCreinsShareDtoList.size();
		lastFacPaid = facSumPaid;
		lastFacFee = facSumFee;
		lastFacNoPaid = facSumNoPaid;
		Iterator itFacShare = facPrpCreinsShareDtoList.iterator();	
		while(itFacShare.hasNext()){
			// i counts every fac row, written or not, so i == facCount marks the last configured
			// fac reinsurer.
			i++;
			prpCreinsShareDto = (PrpCreinsShareDto)itFacShare.next();
			shareRate = prpCreinsShareDto.getShareRate();
			reinsMode = prpCreinsShareDto.getReinsMode();
			// Proportional amounts come from the whole-unit totals times the reinsurer's own share
			// rate, not from the fac trial amount.
			sumPaid = Str.round(Double.parseDouble(idecimalFormat.format(dblSumPaid*shareRate/100)),2);
			sumFee = Str.round(Double.parseDouble(idecimalFormat.format(dblSumFee*shareRate/100)),2);
			sumNoPaid = Str.round(Double.parseDouble(idecimalFormat.format(dblSumNoPaid*shareRate/100)),2);
			// Only rows before the last reduce the remainders; for the last row its own
			// proportional amount still decides below whether a row is written, while the value
			// written is the remainder.
			if(i !=facCount){
				lastFacPaid = lastFacPaid - sumPaid;
				lastFacFee = lastFacFee -sumFee;
				lastFacNoPaid =lastFacNoPaid-sumNoPaid;
			}
			if(sumPaid!=0){
				prpLreinsShareDto = new PrpLreinsShareDto();
				serialNo++;
				prpLreinsShareDto.setCertiNo(prpLdangerUnitDto.getCertiNo());
				prpLreinsShareDto.setCertiType(prpLdangerUnitDto.getCertiType());
				prpLreinsShareDto.setClaimNo(prpLdangerUnitDto.getClaimNo());
				prpLreinsShareDto.setPolicyNo(prpLdangerUnitDto.getPolicyNo());
				prpLreinsShareDto.setDangerNo(prpLdangerUnitDto.getDangerNo());
				prpLreinsShareDto.setSerialNo(serialNo);
				prpLreinsShareDto.setPayType("0");
				prpLreinsShareDto.setReinsMode(reinsMode);
				prpLreinsShareDto.setTreatyNo(prpCreinsShareDto.getTreatyNo());
				prpLreinsShareDto.setRefNo(prpCreinsShareDto.getRefNo());
				prpLreinsShareDto.setSectionNo(prpCreinsShareDto.getSectionNo());
				prpLreinsShareDto.setReinsType(prpCreinsShareDto.getReinsType());
				prpLreinsShareDto.setReinsNo(prpCreinsShareDto.getReinsNo());
				prpLreinsShareDto.setReinsCode(prpCreinsShareDto.getReinsCode());
				prpLreinsShareDto.setReinsName(prpCreinsShareDto.getReinsName());
				prpLreinsShareDto.setFReinsCode(prpCreinsShareDto.getFReinsCode());
				prpLreinsShareDto.setFReinsName(prpCreinsShareDto.getFReinsName());
				prpLreinsShareDto.setPayCode(prpCreinsShareDto.getPayCode());
				prpLreinsShareDto.setPayName(prpCreinsShareDto.getPayName());
				prpLreinsShareDto.setShareRate(shareRate);
				prpLreinsShareDto.setCurrency(currency);
				// Totals take the value actually written, so the retention share row computed
				// later balances against the rows on file.
				if(i == facCount){
					totalPaid += lastFacPaid;
					prpLreinsShareDto.setPayValue(lastFacPaid);
				}else{
					totalPaid += sumPaid;
					prpLreinsShareDto.setPayValue(sumPaid);
				}
				prpLreinsShareDto.setCurrencyFlag(prpCreinsShareDto.getCurrencyFlag());
				prpLreinsShareDto.setFacFlag(prpCreinsShareDto.getFacFlag());
				prpLreinsShareDto.setClaimAddTimes(ClaimAddTimes);
				prpLreinsShareDtoList.add(prpLreinsShareDto);
			}

			if(sumFee>0){
				prpLreinsShareDto = new PrpLreinsShareDto();
				serialNo++;
				prpLreinsShareDto.setCertiNo(prpLdangerUnitDto.getCertiNo());
				prpLreinsShareDto.setCertiType(prpLdangerUnitDto.getCertiType());
				prpLreinsShareDto.setClaimNo(prpLdangerUnitDto.getClaimNo());
				prpLreinsShareDto.setPolicyNo(prpLdangerUnitDto.getPolicyNo());
				prpLreinsShareDto.setDangerNo(prpLdangerUnitDto.getDangerNo());
				prpLreinsShareDto.setSerialNo(serialNo);
				prpLreinsShareDto.setPayType("1");
				prpLreinsShareDto.setReinsMode(reinsMode);
				prpLreinsShareDto.setTreatyNo(prpCreinsShareDto.getTreatyNo());
				prpLreinsShareDto.setRefNo(prpCreinsShareDto.getRefNo());
				prpLreinsShareDto.setSectionNo(prpCreinsShareDto.getSectionNo());
				prpLreinsShareDto.setReinsType(prpCreinsShareDto.getReinsType());
				prpLreinsShareDto.setReinsNo(prpCreinsShareDto.getReinsNo());
				prpLreinsShareDto.setReinsCode(prpCreinsShareDto.getReinsCode());
				prpLreinsShareDto.setReinsName(prpCreinsShareDto.getReinsName());
				prpLreinsShareDto.setFReinsCode(prpCreinsShareDto.getFReinsCode());
				prpLreinsShareDto.setFReinsName(prpCreinsShareDto.getFReinsName());
				prpLreinsShareDto.setPayCode(prpCreinsShareDto.getPayCode());
				prpLreinsShareDto.setPayName(prpCreinsShareDto.getPayName());
				prpLreinsShareDto.setShareRate(shareRate);
				prpLreinsShareDto.setCurrency(currency);
				// The fee row follows the same last-row remainder rule, with a positive
				// proportional fee needed for a row to exist.
				if(i == facCount){
					totalFee += lastFacFee;
					prpLreinsShareDto.setPayValue(lastFacFee);
				}else{
					totalFee += sumFee;
					prpLreinsShareDto.setPayValue(sumFee);
				}
				prpLreinsShareDto.setCurrencyFlag(prpCreinsShareDto.getCurrencyFlag());
				prpLreinsShareDto.setFacFlag(prpCreinsShareDto.getFacFlag());
				prpLreinsShareDto.setClaimAddTimes(ClaimAddTimes);
				prpLreinsShareDtoList.add(prpLreinsShareDto);
			}
			
			// Outstanding follows the same last-row remainder rule as paid and fee.
			if(sumNoPaid!=0){
				prpLreinsShareDto = new PrpLreinsShareDto();
				serialNo++;
				prpLreinsShareDto.setCertiNo(prpLdangerUnitDto.getCertiNo());
				prpLreinsShareDto.setCertiType(prpLdangerUnitDto.getCertiType());
				prpLreinsShareDto.setClaimNo(prpLdangerUnitDto.getClaimNo());
				prpLreinsShareDto.setPolicyNo(prpLdangerUnitDto.getPolicyNo());
				prpLreinsShareDto.setDangerNo(prpLdangerUnitDto.getDangerNo());
				prpLreinsShareDto.setSerialNo(serialNo);
				prpLreinsShareDto.setPayType("2");
				prpLreinsShareDto.setReinsMode(reinsMode);
				prpLreinsShareDto.setTreatyNo(prpCreinsShareDto.getTreatyNo());
				prpLreinsShareDto.setRefNo(prpCreinsShareDto.getRefNo());
				prpLreinsShareDto.setSectionNo(prpCreinsShareDto.getSectionNo());
				prpLreinsShareDto.setReinsType(prpCreinsShareDto.getReinsType());
				prpLreinsShareDto.setReinsNo(prpCreinsShareDto.getReinsNo());
				prpLreinsShareDto.setReinsCode(prpCreinsShareDto.getReinsCode());
				prpLreinsShareDto.setReinsName(prpCreinsShareDto.getReinsName());
				prpLreinsShareDto.setFReinsCode(prpCreinsShareDto.getFReinsCode());
				prpLreinsShareDto.setFReinsName(prpCreinsShareDto.getFReinsName());
				prpLreinsShareDto.setPayCode(prpCreinsShareDto.getPayCode());
				prpLreinsShareDto.setPayName(prpCreinsShareDto.getPayName());
				prpLreinsShareDto.setShareRate(shareRate);
				prpLreinsShareDto.setCurrency(currency);
				if(i == facCount){
					totalNoPaid += lastFacNoPaid;
					prpLreinsShareDto.setPayValue(lastFacNoPaid);
				}else{
					totalNoPaid += sumNoPaid;
					prpLreinsShareDto.setPayValue(sumNoPaid);
				}
				prpLreinsShareDto.setCurrencyFlag(prpCreinsShareDto.getCurrencyFlag());
				prpLreinsShareDto.setFacFlag(prpCreinsShareDto.getFacFlag());
				prpLreinsShareDto.setClaimAddTimes(ClaimAddTimes);
				prpLreinsShareDtoList.add(prpLreinsShareDto);
			}
			
			
		}	
		
		// Spec (392) reinsurer rows follow the fac rule against the 392 trial amounts, with j as
		// the position counter; here the remainders are rounded to two decimals at each step.
		specCount = specPrpCreinsShareDtoList.size();
		lastSpecPaid = specSumPaid;
		lastSpecFee = specSumFee;
		lastSpecNoPaid = specSumNoPaid;
		Iterator itSpecShare = specPrpCreinsShareDtoList.iterator();	
		while(itSpecShare.hasNext()){
			j++;
			prpCreinsShareDto = (PrpCreinsShareDto)itSpecShare.next();	
			shareRate = prpCreinsShareDto.getShareRate();
			reinsMode = prpCreinsShareDto.getReinsMode();
			sumPaid = Str.round(Double.parseDouble(idecimalFormat.format(dblSumPaid*shareRate/100)),2);
			sumFee = Str.round(Double.parseDouble(idecimalFormat.format(dblSumFee*shareRate/100)),2);
			sumNoPaid = Str.round(Double.parseDouble(idecimalFormat.format(dblSumNoPaid*shareRate/100)),2);
			// E.g. specSumNoPaid 80.00 with two reinsurers whose proportional amounts are 33.33
			// and 46.67 leaves 80.00 - 33.33 = 46.67 for the last row.
			if(j!=specCount){
				lastSpecNoPaid = Str.round(lastSpecNoPaid - sumNoPaid,2);
				lastSpecPaid   = Str.round(lastSpecPaid   - sumPaid,2);
				lastSpecFee    = Str.round(lastSpecFee    - sumFee,2);
			}
			if(sumPaid!=0){
				prpLreinsShareDto = new PrpLreinsShareDto();
				serialNo++;
				prpLreinsShareDto.setCertiNo(prpLdangerUnitDto.getCertiNo());
				prpLreinsShareDto.setCertiType(prpLdangerUnitDto.getCertiType());
				prpLreinsShareDto.setClaimNo(prpLdangerUnitDto.getClaimNo());
				prpLreinsShareDto.setPolicyNo(prpLdangerUnitDto.getPolicyNo());
				prpLreinsShareDto.setDangerNo(prpLdangerUnitDto.getDangerNo());
				prpLreinsShareDto.setSerialNo(serialNo);
				prpLreinsShareDto.setPayType("0");
				prpLreinsShareDto.setReinsMode(reinsMode);
				prpLreinsShareDto.setTreatyNo(prpCreinsShareDto.getTreatyNo());
				prpLreinsShareDto.setRefNo(prpCreinsShareDto.getRefNo());
				prpLreinsShareDto.setSectionNo(prpCreinsShareDto.getSectionNo());
				prpLreinsShareDto.setReinsType(prpCreinsShareDto.getReinsType());
				prpLreinsShareDto.setReinsNo(prpCreinsShareDto.getReinsNo());
				prpLreinsShareDto.setReinsCode(prpCreinsShareDto.getReinsCode());
				prpLreinsShareDto.setReinsName(prpCreinsShareDto.getReinsName());
				prpLreinsShareDto.setFReinsCode(prpCreinsShareDto.getFReinsCode());
				prpLreinsShareDto.setFReinsName(prpCreinsShareDto.getFReinsName());
				prpLreinsShareDto.setPayCode(prpCreinsShareDto.getPayCode());
				prpLreinsShareDto.setPayName(prpCreinsShareDto.getPayName());
				prpLreinsShareDto.setShareRate(shareRate);
				prpLreinsShareDto.setCurrency(currency);
				if(j==specCount){
				    totalPaid += lastSpecPaid;
					prpLreinsShareDto.setPayValue(lastSpecPaid);
				}else{
					totalPaid += sumPaid;
					prpLreinsShareDto.setPayValue(sumPaid);
				}
				prpLreinsShareDto.setCurrencyFlag(prpCreinsShareDto.getCurrencyFlag());
				prpLreinsShareDto.setFacFlag(prpCreinsShareDto.getFacFlag());
				prpLreinsShareDto.setClaimAddTimes(ClaimAddTimes);
				prpLreinsShareDtoList.add(prpLreinsShareDto);
			}
			if(sumFee>0){
				prpLreinsShareDto = new PrpLreinsShareDto();
				serialNo++;
				prpLreinsShareDto.setCertiNo(prpLdangerUnitDto.getCertiNo());
				prpLreinsShareDto.setCertiType(prpLdangerUnitDto.getCertiType());
				prpLreinsShareDto.setClaimNo(prpLdangerUnitDto.getClaimNo());
				prpLreinsShareDto.setPolicyNo(prpLdangerUnitDto.getPolicyNo());
				prpLreinsShareDto.setDangerNo(prpLdangerUnitDto.getDangerNo());
				prpLreinsShareDto.setSerialNo(serialNo);
				prpLreinsShareDto.setPayType("1");
				prpLreinsShareDto.setReinsMode(reinsMode);
				prpLreinsShareDto.setTreatyNo(prpCreinsShareDto.getTreatyNo());
				prpLreinsShareDto.setRefNo(prpCreinsShareDto.getRefNo());
				prpLreinsShareDto.setSectionNo(prpCreinsShareDto.getSectionNo());
				prpLreinsShareDto.setReinsType(prpCreinsShareDto.getReinsType());
				prpLreinsShareDto.setReinsNo(prpCreinsShareDto.getReinsNo());
				prpLreinsShareDto.setReinsCode(prpCreinsShareDto.getReinsCode());
				prpLreinsShareDto.setReinsName(prpCreinsShareDto.getReinsName());
				prpLreinsShareDto.setFReinsCode(prpCreinsShareDto.getFReinsCode());
				prpLreinsShareDto.setFReinsName(prpCreinsShareDto.getFReinsName());
				prpLreinsShareDto.setPayCode(prpCreinsShareDto.getPayCode());
				prpLreinsShareDto.setPayName(prpCreinsShareDto.getPayName());
				prpLreinsShareDto.setShareRate(shareRate);
				prpLreinsShareDto.setCurrency(currency);
				if(j==specCount){
					totalFee +=lastSpecFee;
					prpLreinsShareDto.setPayValue(lastSpecFee);
				}else{
					totalFee +=sumFee;
					prpLreinsShareDto.setPayValue(sumFee);
				}
				prpLreinsShareDto.setCurrencyFlag(prpCreinsShareDto.getCurrencyFlag());
				prpLreinsShareDto.setFacFlag(prpCreinsShareDto.getFacFlag());
				prpLreinsShareDto.setClaimAddTimes(ClaimAddTimes);
				prpLreinsShareDtoList.add(prpLreinsShareDto);
			}
			if(sumNoPaid!=0){
				prpLreinsShareDto = new PrpLreinsShareDto();
				serialNo++;
				prpLreinsShareDto.setCertiNo(prpLdangerUnitDto.getCertiNo());
				prpLreinsShareDto.setCertiType(prpLdangerUnitDto.getCertiType());
				prpLreinsShareDto.setClaimNo(prpLdangerUnitDto.getClaimNo());
				prpLreinsShareDto.setPolicyNo(prpLdangerUnitDto.getPolicyNo());
				prpLreinsShareDto.setDangerNo(prpLdangerUnitDto.getDangerNo());
				prpLreinsShareDto.setSerialNo(serialNo);
				prpLreinsShareDto.setPayType("2");
				prpLreinsShareDto.setReinsMode(reinsMode);
				prpLreinsShareDto.setTreatyNo(prpCreinsShareDto.getTreatyNo());
				prpLreinsShareDto.setRefNo(prpCreinsShareDto.getRefNo());
				prpLreinsShareDto.setSectionNo(prpCreinsShareDto.getSectionNo());
				prpLreinsShareDto.setReinsType(prpCreinsShareDto.getReinsType());
				prpLreinsShareDto.setReinsNo(prpCreinsShareDto.getReinsNo());
				prpLreinsShareDto.setReinsCode(prpCreinsShareDto.getReinsCode());
				prpLreinsShareDto.setReinsName(prpCreinsShareDto.getReinsName());
				prpLreinsShareDto.setFReinsCode(prpCreinsShareDto.getFReinsCode());
				prpLreinsShareDto.setFReinsName(prpCreinsShareDto.getFReinsName());
				prpLreinsShareDto.setPayCode(prpCreinsShareDto.getPayCode());
				prpLreinsShareDto.setPayName(prpCreinsShareDto.getPayName());
				prpLreinsShareDto.setShareRate(shareRate);
				prpLreinsShareDto.setCurrency(currency);
				if(j==specCount){
					totalNoPaid +=lastSpecNoPaid;
					prpLreinsShareDto.setPayValue(lastSpecNoPaid);
				}else{
					totalNoPaid +=sumNoPaid;
					prpLreinsShareDto.setPayValue(sumNoPaid);
				}
				prpLreinsShareDto.setCurrencyFlag(prpCreinsShareDto.getCurrencyFlag());
				prpLreinsShareDto.setFacFlag(prpCreinsShareDto.getFacFlag());
				prpLreinsShareDto.setClaimAddTimes(ClaimAddTimes);
				prpLreinsShareDtoList.add(prpLreinsShareDto);
			}
		}	
		
		//自留部分
		if(prpCreinsShareDtoList!=null&&prpCreinsShareDtoList.size()>0){
			Iterator itShare = prpCreinsShareDtoList.iterator();	
			while(itShare.hasNext()){
				prpCreinsShareDto = (PrpCreinsShareDto)itShare.next();	
				shareRate = prpCreinsShareDto.getShareRate();
				reinsMode = prpCreinsShareDto.getReinsMode();
				// Each 181 share row receives the unit totals minus everything written for treaty,
				// fac and spec rows, e.g. dblSumPaid 1000.00 less 700.00 written elsewhere leaves
				// 300.00; its rate is 100 minus the treaty rates summed in the treaty pass.
				if(reinsMode.equals("181")){
					// These differences are rounded directly, without the format round trip used
					// in the proportional passes.
					sumPaid = Str.round(dblSumPaid-totalPaid,2);
					sumFee = Str.round(dblSumFee-totalFee,2);
					sumNoPaid = Str.round(dblSumNoPaid-totalNoPaid,2);
					shareRate = 100-totalShareRate;
					if(sumPaid!=0){
						serialNo++;
						prpLreinsShareDto = new PrpLreinsShareDto();
						prpLreinsShareDto.setCertiNo(prpLdangerUnitDto.getCertiNo());
						prpLreinsShareDto.setCertiType(prpLdangerUnitDto.getCertiType());
						prpLreinsShareDto.setClaimNo(prpLdangerUnitDto.getClaimNo());
						prpLreinsShareDto.setPolicyNo(prpLdangerUnitDto.getPolicyNo());
						prpLreinsShareDto.setDangerNo(prpLdangerUnitDto.getDangerNo());
						prpLreinsShareDto.setSerialNo(serialNo);
						prpLreinsShareDto.setPayType("0");
						prpLreinsShareDto.setReinsMode(reinsMode);
						prpLreinsShareDto.setTreatyNo(prpCreinsShareDto.getTreatyNo());
						prpLreinsShareDto.setRefNo(prpCreinsShareDto.getRefNo());
						prpLreinsShareDto.setSectionNo(prpCreinsShareDto.getSectionNo());
						prpLreinsShareDto.setReinsType(prpCreinsShareDto.getReinsType());
						prpLreinsShareDto.setReinsNo(prpCreinsShareDto.getReinsNo());
						prpLreinsShareDto.setReinsCode(prpCreinsShareDto.getReinsCode());
						prpLreinsShareDto.setReinsName(prpCreinsShareDto.getReinsName());
						prpLreinsShareDto.setFReinsCode(prpCreinsShareDto.getFReinsCode());
						prpLreinsShareDto.setFReinsName(prpCreinsShareDto.getFReinsName());
						prpLreinsShareDto.setPayCode(prpCreinsShareDto.getPayCode());
						prpLreinsShareDto.setPayName(prpCreinsShareDto.getPayName());
						prpLreinsShareDto.setShareRate(shareRate);
						prpLreinsShareDto.setCurrency(currency);
						prpLreinsShareDto.setPayValue(sumPaid);
						prpLreinsShareDto.setCurrencyFlag(prpCreinsShareDto.getCurrencyFlag());
						prpLreinsShareDto.setFacFlag(prpCreinsShareDto.getFacFlag());
						prpLreinsShareDto.setClaimAddTimes(ClaimAddTimes);
						prpLreinsShareDtoList.add(prpLreinsShareDto);
					}
					// The fee row needs a positive remainder; paid and outstanding rows are
					// written for any nonzero remainder.
					if(sumFee>0){
						serialNo++;
						prpLreinsShareDto = new PrpLreinsShareDto();
						prpLreinsShareDto.setCertiNo(prpLdangerUnitDto.getCertiNo());
						prpLreinsShareDto.setCertiType(prpLdangerUnitDto.getCertiType());
						prpLreinsShareDto.setClaimNo(prpLdangerUnitDto.getClaimNo());
						prpLreinsShareDto.setPolicyNo(prpLdangerUnitDto.getPolicyNo());
						prpLreinsShareDto.setDangerNo(prpLdangerUnitDto.getDangerNo());
						prpLreinsShareDto.setSerialNo(serialNo);
						prpLreinsShareDto.setPayType("1");
						prpLreinsShareDto.setReinsMode(reinsMode);
						prpLreinsShareDto.setTreatyNo(prpCreinsShareDto.getTreatyNo());
						prpLreinsShareDto.setRefNo(prpCreinsShareDto.getRefNo());
						prpLreinsShareDto.setSectionNo(prpCreinsShareDto.getSectionNo());
						prpLreinsShareDto.setReinsType(prpCreinsShareDto.getReinsType());
						prpLreinsShareDto.setReinsNo(prpCreinsShareDto.getReinsNo());
						prpLreinsShareDto.setReinsCode(prpCreinsShareDto.getReinsCode());
						prpLreinsShareDto.setReinsName(prpCreinsShareDto.getReinsName());
						prpLreinsShareDto.setFReinsCode(prpCreinsShareDto.getFReinsCode());
						prpLreinsShareDto.setFReinsName(prpCreinsShareDto.getFReinsName());
						prpLreinsShareDto.setPayCode(prpCreinsShareDto.getPayCode());
						prpLreinsShareDto.setPayName(prpCreinsShareDto.getPayName());
						prpLreinsShareDto.setShareRate(shareRate);
						prpLreinsShareDto.setCurrency(currency);
						prpLreinsShareDto.setPayValue(sumFee);
						prpLreinsShareDto.setCurrencyFlag(prpCreinsShareDto.getCurrencyFlag());
						prpLreinsShareDto.setFacFlag(prpCreinsShareDto.getFacFlag());
						prpLreinsShareDto.setClaimAddTimes(ClaimAddTimes);
						prpLreinsShareDtoList.add(prpLreinsShareDto);
					}
					if(sumNoPaid!=0){
						serialNo++;
						prpLreinsShareDto = new PrpLreinsShareDto();
						prpLreinsShareDto.setCertiNo(prpLdangerUnitDto.getCertiNo());
						prpLreinsShareDto.setCertiType(prpLdangerUnitDto.getCertiType());
						prpLreinsShareDto.setClaimNo(prpLdangerUnitDto.getClaimNo());
						prpLreinsShareDto.setPolicyNo(prpLdangerUnitDto.getPolicyNo());
						prpLreinsShareDto.setDangerNo(prpLdangerUnitDto.getDangerNo());
						prpLreinsShareDto.setSerialNo(serialNo);
						prpLreinsShareDto.setPayType("2");
						prpLreinsShareDto.setReinsMode(reinsMode);
						prpLreinsShareDto.setTreatyNo(prpCreinsShareDto.getTreatyNo());
						prpLreinsShareDto.setRefNo(prpCreinsShareDto.getRefNo());
						prpLreinsShareDto.setSectionNo(prpCreinsShareDto.getSectionNo());
						prpLreinsShareDto.setReinsType(prpCreinsShareDto.getReinsType());
						prpLreinsShareDto.setReinsNo(prpCreinsShareDto.getReinsNo());
						prpLreinsShareDto.setReinsCode(prpCreinsShareDto.getReinsCode());
						prpLreinsShareDto.setReinsName(prpCreinsShareDto.getReinsName());
						prpLreinsShareDto.setFReinsCode(prpCreinsShareDto.getFReinsCode());
						prpLreinsShareDto.setFReinsName(prpCreinsShareDto.getFReinsName());
						prpLreinsShareDto.setPayCode(prpCreinsShareDto.getPayCode());
						prpLreinsShareDto.setPayName(prpCreinsShareDto.getPayName());
						prpLreinsShareDto.setShareRate(shareRate);
						prpLreinsShareDto.setCurrency(currency);
						prpLreinsShareDto.setPayValue(sumNoPaid);
						prpLreinsShareDto.setCurrencyFlag(prpCreinsShareDto.getCurrencyFlag());
						prpLreinsShareDto.setFacFlag(prpCreinsShareDto.getFacFlag());
						prpLreinsShareDto.setClaimAddTimes(ClaimAddTimes);
						prpLreinsShareDtoList.add(prpLreinsShareDto);
					}
				}
			}
		}
		// Both lists are complete before the deductible check, which may rewrite amounts and
		// rebuild the share list before saving.
		lReinsTrialDto.setPrpLreinsTrialDtoList(prpLreinsTrialDtoList);
		lReinsTrialDto.setPrpLreinsShareDtoList(prpLreinsShareDtoList);
		DBFeoReinsReceive dbFeoReinsReceive = new DBFeoReinsReceive(dbManager);
		// Receive records for this certificate and danger unit decide whether a deductible
		// applies; the loop stops at the first record with a positive deductibleValue.
		Collection collection = dbFeoReinsReceive.findByConditions(" certino='"
				+ escapeSql(prpLdangerUnitDto.getCertiNo()) + "' and dangerno="
				+ prpLdangerUnitDto.getDangerNo());
		boolean haveDeductible = false;
		if (collection != null && collection.size() > 0) {
			Iterator it = collection.iterator();
			while (it.hasNext()) {
				FeoReinsReceiveDto feoReinsReceiveDto = (FeoReinsReceiveDto) it.next();
				if (feoReinsReceiveDto.getDeductibleValue() > 0) {
					haveDeductible = true;
					break;
				}
			}
		}
		// The deductible adjustment runs only for certificate type "3"; for other types the
		// proportional split is saved as computed even when deductibles exist.
		if (haveDeductible && "3".equals(prpLdangerUnitDto.getCertiType())) {
			lReinsTrialDto = simulateReinsDeductible(lReinsTrialDto, prpLdangerUnitDto, dbManager);
		}
		// The save receives the LReinsTrialDto as built, or as returned by the deductible path.
		blLTrialAction.save(lReinsTrialDto, dbManager);	
	}
	
	/**
	 * 按再保给出的免赔金额后，重新分摊再保回款
	 * @param lReinsTrialDto 
	 * @param prpLdangerUnitDto 
	 * @param dbManager  
	 * @throws Exception 
	 */
	public LReinsTrialDto simulateReinsDeductible(
			LReinsTrialDto lReinsTrialDto,
			PrpLdangerUnitDto prpLdangerUnitDto, DBManager dbManager) throws Exception {
		FeoReinsReceiveDto feoReinsReceive = null;
		double sumDeductibleValue = 0.00;//免赔金额合计
		DBFeoReinsReceive dbFeoReinsReceive = new DBFeoReinsReceive(dbManager);
		// The receive records for the certificate and danger unit are fetched again;
		// sumDeductibleValue adds the deductibleValue of each, e.g. 40.00 and 60.00 give 100.00.
		Collection feoReinsReceiveList = dbFeoReinsReceive
				.findByConditions(" certino='" + escapeSql(prpLdangerUnitDto.getCertiNo())
						+ "' and dangerno=" + prpLdangerUnitDto.getDangerNo());
		if(feoReinsReceiveList != null && feoReinsReceiveList.size() > 0){//获取免赔金额
			Iterator it = feoReinsReceiveList.iterator();
			while(it.hasNext()){
				feoReinsReceive = (FeoReinsReceiveDto) it.next();
				sumDeductibleValue += feoReinsReceive.getDeductibleValue();
			}
		}
		Collection prpLreinsTrialDtoList = lReinsTrialDto.getPrpLreinsTrialDtoList();
		Collection prpLreinsShareDtoList = lReinsTrialDto.getPrpLreinsShareDtoList();
		// Trial rows change in place: each 391 and 392 row loses the whole deductible sum and each
		// 181 row gains it, e.g. a 391 row paid 300.00 and retention 500.00 become 200.00 and
		// 600.00; only sumPaid moves here, claim and outstanding are left to adjustDifference.
		Iterator itReinsTrial = prpLreinsTrialDtoList.iterator();
		
		PrpLreinsTrialDto prpLreinsTrialDto = null;
		String reinsMode = "";
		while(itReinsTrial.hasNext()){
			prpLreinsTrialDto = (PrpLreinsTrialDto) itReinsTrial.next();
			reinsMode = prpLreinsTrialDto.getReinsMode();
			if("391".equals(reinsMode) || "392".equals(reinsMode)){
				//险种赔款表分保和特保行的金额（减）免赔金额 
				prpLreinsTrialDto.setSumPaid(Str.round(prpLreinsTrialDto.getSumPaid()-sumDeductibleValue,2));
			}
			if("181".equals(reinsMode)){
				//险种赔款表自留行的金额（加）免赔金额
				prpLreinsTrialDto.setSumPaid(Str.round(prpLreinsTrialDto.getSumPaid()+sumDeductibleValue,2));
			}
		}
		// Only paid share rows (payType "0") change: a 391 or 392 row loses the deductible of the
		// first receive record whose reinsCode matches its own, and a 181 row gains the whole sum.
		Iterator itReinsShare = prpLreinsShareDtoList.iterator();
		PrpLreinsShareDto prpLreinsShareDto = null;
		while(itReinsShare.hasNext()){
			prpLreinsShareDto = (PrpLreinsShareDto) itReinsShare.next();
			reinsMode = prpLreinsShareDto.getReinsMode();
			if (!"0".equals(prpLreinsShareDto.getPayType())){//只考虑赔付
				continue;
			} 
			if(("391".equals(reinsMode) || "392".equals(reinsMode)) && feoReinsReceiveList != null && feoReinsReceiveList.size() > 0){
				//分保、特保：再保回款款项对应的免赔金额
				Iterator itFeoReceive = feoReinsReceiveList.iterator();
				while(itFeoReceive.hasNext()){
					feoReinsReceive = (FeoReinsReceiveDto) itFeoReceive.next();
					// getReinsCode() of each receive record must be non-null; a share row with no
					// matching record keeps its value.
					if(feoReinsReceive.getReinsCode().equals(prpLreinsShareDto.getReinsCode())){
						prpLreinsShareDto.setPayValue(Str.round(prpLreinsShareDto.getPayValue()-feoReinsReceive.getDeductibleValue(),2));
						break;
					}
				}
			}
			if("181".equals(reinsMode)){
				//自留：加上免赔金额合计
				prpLreinsShareDto.setPayValue(Str.round(prpLreinsShareDto.getPayValue()+sumDeductibleValue,2));
			}
		}
		// adjustDifference then derives rates from the changed paid values and re-spreads
		// outstanding amounts and retention.
		return adjustDifference(lReinsTrialDto,prpLdangerUnitDto,dbManager);
	}
	
	/**
	 * 对于再保回款调差
	 * @param lReinsTrialDto
	 * @param prpLdangerUnitDto
	 * @param dbManager
	 * @return
	 * @throws Exception
	 */
	public LReinsTrialDto adjustDifference(LReinsTrialDto lReinsTrialDto,
			PrpLdangerUnitDto prpLdangerUnitDto, DBManager dbManager) throws Exception {
		// Works on the collections held by lReinsTrialDto and returns the same DTO after its share
		// list is rebuilt.
		Collection prpLreinsTrialDtoList = lReinsTrialDto.getPrpLreinsTrialDtoList();
		Collection prpLreinsShareDtoList = lReinsTrialDto.getPrpLreinsShareDtoList();
		PrpLreinsTrialDto prpLreinsTrialDto = null;
		// 赔款
		double sumPaid = prpLdangerUnitDto.getSumPaid();
		// 估损金额
		double sumClaim = prpLdangerUnitDto.getSumLoss();
		// Unit outstanding total; 391/392 claim and outstanding amounts are re-spread with rates
		// derived from paid amounts.
		double sumNoPaid = prpLdangerUnitDto.getSumNoPaid();
		double shareRate = 0.0;
		Iterator itReinsTrial = prpLreinsTrialDtoList.iterator();
		double totalPaid = 0.00;
		double totalClaim = 0.00;
		double totalNoPaid = 0.00;
		double totalShareRate = 0.00;
		// The first pass over trial rows sums what non-retention rows hold after any deductible
		// change; 181 rows are handled by the second pass.
		while (itReinsTrial.hasNext()) {
			prpLreinsTrialDto = (PrpLreinsTrialDto) itReinsTrial.next();
			// 自留不用处理
			if ("181".equals(prpLreinsTrialDto.getReinsMode())) {
				continue;
			}
			// A 391/392 row's rate becomes its paid share of the unit paid total to six places,
			// and its claim and outstanding amounts follow that rate, e.g. paid 200.00 of 1000.00
			// gives 20.000000, and a 1200.00 loss gives 240.00. The unit paid total must be
			// nonzero for the rate to be a finite number.
			if ("391".equals(prpLreinsTrialDto.getReinsMode())
					|| "392".equals(prpLreinsTrialDto.getReinsMode())) {
				// 保留小数点6位
				shareRate = Str.round(Double.parseDouble(idecimalFormatSix
						.format(100.00 * prpLreinsTrialDto.getSumPaid()
								/ sumPaid)),6);
				prpLreinsTrialDto.setShareRate(shareRate);
				// 保留2位小数点
				prpLreinsTrialDto.setSumClaim(Str.round(Double
						.parseDouble(idecimalFormat
								.format(sumClaim * shareRate / 100)),2));
				prpLreinsTrialDto.setSumNoPaid(Str.round(Double
						.parseDouble(idecimalFormat
								.format(sumNoPaid * shareRate / 100)),2));
				totalShareRate = Str
						.round(Double.parseDouble(idecimalFormatSix
								.format(totalShareRate
										+ prpLreinsTrialDto.getShareRate())),6);
				totalPaid = Str.round(Double.parseDouble(idecimalFormat
						.format(totalPaid + prpLreinsTrialDto.getSumPaid())),2);
				totalClaim = Str.round(Double.parseDouble(idecimalFormat
						.format(totalClaim + prpLreinsTrialDto.getSumClaim())),2);
				totalNoPaid = Str.round(Double.parseDouble(idecimalFormat
						.format(totalNoPaid + prpLreinsTrialDto.getSumNoPaid())),2);
			} else {
				// 保留小数点6位
				totalShareRate = Str
						.round(Double.parseDouble(idecimalFormatSix
								.format(totalShareRate
										+ prpLreinsTrialDto.getShareRate())),6);
				totalPaid = Str.round(Double.parseDouble(idecimalFormat
						.format(totalPaid + prpLreinsTrialDto.getSumPaid())),2);
				totalClaim = Str.round(Double.parseDouble(idecimalFormat
						.format(totalClaim + prpLreinsTrialDto.getSumClaim())),2);
				totalNoPaid = Str.round(Double.parseDouble(idecimalFormat
						.format(totalNoPaid + prpLreinsTrialDto.getSumNoPaid())),2);
			}
		}
	
		// 重算自留部分
		Iterator itReinsTrial1 = prpLreinsTrialDtoList.iterator();
		while (itReinsTrial1.hasNext()) {
			prpLreinsTrialDto = (PrpLreinsTrialDto) itReinsTrial1.next();
			if (!"181".equals(prpLreinsTrialDto.getReinsMode())) {
				continue;
			}
			// Only the first 181 row is reset, to the unit totals minus the non-retention sums,
			// e.g. paid 1000.00 - 400.00 = 600.00, with rate 100 minus the summed rates.
			prpLreinsTrialDto.setSumPaid(Str.round(sumPaid - totalPaid,2)); 
			prpLreinsTrialDto.setSumClaim(Str.round(sumClaim - totalClaim,2)); 
			prpLreinsTrialDto.setSumNoPaid(Str.round(sumNoPaid - totalNoPaid,2)); 
			prpLreinsTrialDto.setShareRate(Str.round(100 - totalShareRate ,6)); 
			break;
		}
		
		// Totals restart for the share rows.
		totalPaid = 0.00;
		totalClaim = 0.00;
		totalNoPaid = 0.00;
		totalShareRate = 0.00;
		
		// 赔款和估损处理
		ArrayList prpLreinsSharePaidList = new ArrayList();
		ArrayList prpLreinsShareClaimList = new ArrayList();
		PrpLreinsShareDto prpLreinsShareDto = null;
		Iterator itReinsShare = prpLreinsShareDtoList.iterator();
		while (itReinsShare.hasNext()) {
			prpLreinsShareDto = (PrpLreinsShareDto) itReinsShare.next();
			// Paid rows of any non-retention mode go to the paid list after being counted; 391/392
			// rows first get a rate recomputed from their payValue as in the trial pass.
			if ("0".equals(prpLreinsShareDto.getPayType())
					&& !"181".equals(prpLreinsShareDto.getReinsMode())) {// 非自留
				if ("391".equals(prpLreinsShareDto.getReinsMode())
						|| "392".equals(prpLreinsShareDto.getReinsMode())) {
					// 根据赔款金额重算份额
					shareRate = Str.round(Double.parseDouble(idecimalFormatSix
							.format(100.00 * prpLreinsShareDto.getPayValue()
									/ sumPaid)),6);
					prpLreinsShareDto.setShareRate(shareRate);
					totalPaid = Str.round(Double.parseDouble(idecimalFormat
							.format(totalPaid + prpLreinsShareDto.getPayValue())),2);
					totalShareRate = Str.round(Double.parseDouble(idecimalFormatSix
							.format(totalShareRate + prpLreinsShareDto.getShareRate())),6);
				} else {
					totalPaid = Str.round(Double.parseDouble(idecimalFormat
							.format(totalPaid + prpLreinsShareDto.getPayValue())),2);
					totalShareRate = Str.round(Double.parseDouble(idecimalFormatSix
							.format(totalShareRate + prpLreinsShareDto.getShareRate())),6);
				}
				prpLreinsSharePaidList.add(prpLreinsShareDto);
			}
			// Every outstanding row, retention included, goes to the claim list. Fee rows (payType
			// "1") enter neither list, so the rebuilt share list holds no fee rows.
			if ("2".equals(prpLreinsShareDto.getPayType())) {// 保留估损
				prpLreinsShareClaimList.add(prpLreinsShareDto);
			}
		}
	
		// 赔款自留处理
		Iterator itReinsShare1 = prpLreinsShareDtoList.iterator();
		while (itReinsShare1.hasNext()) {
			prpLreinsShareDto = (PrpLreinsShareDto) itReinsShare1.next();
			// The first paid 181 row takes the remaining paid amount and rate and is appended
			// after the other paid rows; any later paid 181 rows are not carried over.
			if ("0".equals(prpLreinsShareDto.getPayType())
					&& "181".equals(prpLreinsShareDto.getReinsMode())) {
				prpLreinsShareDto.setPayValue(Str.round(sumPaid - totalPaid,2)); 
				prpLreinsShareDto.setShareRate(Str.round(100 - totalShareRate ,6)); 
				prpLreinsSharePaidList.add(prpLreinsShareDto);
				break;
			}
		}
	
		if (prpLreinsShareClaimList != null && prpLreinsShareClaimList.size() > 0) {
			// 对于估损先处理分保和特保（金额 = 估损金额* 取分保和特保赔款的Paid子表中对应再保份额值）
			PrpLreinsShareDto prpLreinsShareClaimDto = null;
			totalNoPaid = 0.00;
			totalShareRate = 0.00;
			int reinsShareSize = prpLreinsShareClaimList.size();
			// Claim-list rows are walked in their original order. A 391/392 row copies the rate of
			// the first paid row with the same treatyNo and reinsCode and recomputes its value
			// from the unit outstanding total, e.g. rate 20.000000 and outstanding 500.00 give
			// 100.00. getTreatyNo() and getReinsCode() must be non-null on paid rows; a row with
			// no match keeps its value and stays out of the totals.
			for (int i = 0; i < reinsShareSize; i++) {
				prpLreinsShareClaimDto = (PrpLreinsShareDto) prpLreinsShareClaimList.get(i);
				if ("181".equals(prpLreinsShareClaimDto.getReinsMode())) {// 自留
					continue;
				} else if ("391".equals(prpLreinsShareClaimDto.getReinsMode())
							|| "392".equals(prpLreinsShareClaimDto.getReinsMode())) {// 分保或特保
					for (int j = 0; j < prpLreinsSharePaidList.size(); j++) {
						prpLreinsShareDto = (PrpLreinsShareDto) prpLreinsSharePaidList.get(j);
						if (prpLreinsShareDto.getTreatyNo().equals(prpLreinsShareClaimDto.getTreatyNo())&&
							prpLreinsShareDto.getReinsCode().equals(prpLreinsShareClaimDto.getReinsCode())) {
								prpLreinsShareClaimDto.setShareRate(prpLreinsShareDto.getShareRate());
								prpLreinsShareClaimDto.setPayValue(Str.round(Double.parseDouble(idecimalFormat.format(sumNoPaid*prpLreinsShareClaimDto.getShareRate()/100)),2));
								totalShareRate = Str.round(Double.parseDouble(idecimalFormatSix.format(totalShareRate +
										prpLreinsShareClaimDto.getShareRate())),6);
								totalNoPaid = Str.round(Double.parseDouble(idecimalFormat.format(totalNoPaid + 
										prpLreinsShareClaimDto.getPayValue())),2);
								break;
						}
					}
				}else {// 其他
					// Other treaty outstanding rows keep their values and count toward the totals.
					totalShareRate = Str.round(Double.parseDouble(idecimalFormatSix
							.format(totalShareRate + prpLreinsShareClaimDto.getShareRate())),6);
					totalNoPaid = Str.round(Double.parseDouble(idecimalFormat
							.format(totalNoPaid + prpLreinsShareClaimDto.getPayValue())),2);
				}
			}
			// 对于估损自留处理
			for (int i = 0; i < reinsShareSize; i++) {
				prpLreinsShareClaimDto = (PrpLreinsShareDto) prpLreinsShareClaimList.get(i);
				if ("181".equals(prpLreinsShareClaimDto.getReinsMode())) {
					prpLreinsShareClaimDto.setShareRate(Str.round(100 - totalShareRate ,6));
					prpLreinsShareClaimDto.setPayValue(Str.round(sumNoPaid - totalNoPaid,2)); 
					break;
				}
			}
		}
	
		// The collection is cleared and refilled from the two lists, which still hold the same row
		// objects; paid rows come first and outstanding rows after, so the rows are regrouped
		// rather than kept in serialNo order.
		prpLreinsShareDtoList.clear();
		prpLreinsShareDtoList.addAll(prpLreinsSharePaidList);
		prpLreinsShareDtoList.addAll(prpLreinsShareClaimList);
		lReinsTrialDto.setPrpLreinsShareDtoList(prpLreinsShareDtoList);
		return lReinsTrialDto;
	}
	
	/**
	 * Description:分保拆份明细试算
	 * @param certiNo  
	 * @param dbManager
	 * @throws Exception
	 */
	public void simulateRepayByDangerNo(String certiNo,DBManager dbManager) throws Exception{
		int count = 0 ;
		int i = 0;
		int dangerNo = 0;
		int ClaimAddTimes = 0;
		PrpLdangerUnitDto prpLdangerUnitDto = new PrpLdangerUnitDto();
		//查询出该赔案下所有险别
		BLPrpallAction blPrpallAction = new BLPrpallAction();
		ArrayList dangerArrayList = new ArrayList();
		Collection dangerList = null;
		double dblRetValue = 0.0;
		double dblDangerRetValue = 0.0;
		// Recalculates every danger unit that getDangerDetailList returns for certiNo with type
		// "L"; the returned collection must be non-null for the copy into an ArrayList.
		dangerList = blPrpallAction.getDangerDetailList(certiNo , "L",dbManager);
		dangerArrayList = new ArrayList(dangerList);
		count = dangerArrayList.size();
		for(i = 0;i<count;i++){
			prpLdangerUnitDto = (PrpLdangerUnitDto)dangerArrayList.get(i);
			//查询出险别后调用同一个方法，重新拆份。
			dangerNo = prpLdangerUnitDto.getDangerNo();
			ClaimAddTimes = prpLdangerUnitDto.getClaimADDTimes();
			// The unit's earlier trial and share rows, selected by certiNo, dangerNo and
			// ClaimAddTimes, are deleted before CalRepay builds and saves fresh ones.
			deleteReinsTrialInfo(certiNo, dangerNo, dbManager,ClaimAddTimes);
			CalRepay(prpLdangerUnitDto,dbManager);
		}
	}
	

	/**
	 * Description:分保拆份明细试算
	 * @param certiNo  
	 * @param dangerNo  
	 * @param dbManager
	 * @param ClaimAddTimes 
	 * @throws Exception
	 */
	public void simulateRepayByDangerNo(String certiNo,int dangerNo,DBManager dbManager, int ClaimAddTimes) throws Exception{
		
		//查询出险别后调用同一个方法，重新拆份。
		PrpLdangerUnitDto prpLdangerUnitDto = new BLPrpLdangerUnitAction()
				.findByPrimaryKey(dbManager, certiNo, dangerNo, ClaimAddTimes);
		// Same delete-before-recalculate order as the overload that walks every danger unit; the
		// unit is looked up with the same three keys used for the delete.
		deleteReinsTrialInfo(certiNo, dangerNo, dbManager,ClaimAddTimes);
		CalRepay(prpLdangerUnitDto,dbManager);
	}
	
	/**
	 * Description:按分保询价数据调整分保比例及自留
	 * @param prpLdangerUnitDto
	 * @param reinsTrialDto
	 * @param dbManager  
	 * @throws Exception 
	 */
	public void dealFacData(PrpLdangerUnitDto prpLdangerUnitDto,
			CReinsTrialDto reinsTrialDto, DBManager dbManager) throws Exception {
		
		DBFeoEnquiry dbFeoEnquiry = new DBFeoEnquiry(dbManager);
		// 对于有分保数据的险种，按接口表的分保比例重新计算
		String certiNo = prpLdangerUnitDto.getCertiNo();
		// Only type 'C' enquiries recorded with this certificate as compensateno and this danger
		// unit count; with none, the configuration is left untouched.
		Collection feoEnquiryCollection = dbFeoEnquiry.findByConditions(" compensateno='" + escapeSql(certiNo) + "' and dangerNo = "+ prpLdangerUnitDto.getDangerNo()+"  and enquirytype='C'");
		
		if (feoEnquiryCollection.size() > 0) {
			String enquiryNo = "";
			double facShare = 0.00;// 业务查询表中得出的分保比例
			Iterator feoEnquiryIterator = feoEnquiryCollection.iterator();
			// Only the first enquiry's number and facShare are used, even when the query returns
			// several.
			if (feoEnquiryIterator.hasNext()) {
				FeoEnquiryDto feoEnquiryDto = (FeoEnquiryDto) feoEnquiryIterator
						.next();
				enquiryNo = feoEnquiryDto.getEnquiryNo();
				facShare = feoEnquiryDto.getFacShare();
			}
			DBFeoReinsReceive dbFeoReinsReceive = new DBFeoReinsReceive(dbManager);
			// Receive records of that enquiry supply the per-reinsurer fac rates.
			Collection feoReinsReceiveCollection = dbFeoReinsReceive.findByConditions(" enquiryno='" + escapeSql(enquiryNo) + "'");
			Iterator feoReinsReceiveIterator = feoReinsReceiveCollection
					.iterator();
			double difFacShare = 0.00;
			Collection prpCreinsTrialDtoCollection = reinsTrialDto
					.getPrpCreinsTrialDtoList();
			Iterator prpCreinsTrialDtoIterator = prpCreinsTrialDtoCollection
					.iterator();

			while (prpCreinsTrialDtoIterator.hasNext()) {
				PrpCreinsTrialDto prpCreinsTrialDto = (PrpCreinsTrialDto) prpCreinsTrialDtoIterator
						.next();
				String reinsMode = prpCreinsTrialDto.getReinsMode();
				if ("391".equals(reinsMode)) {// 险种配置表中找到分保行
					// Each 391 trial row is set to facShare, and difFacShare records how much the
					// rate grew, e.g. 20 configured and 30 enquired gives 10; with several 391
					// rows the last one's difference is kept.
					difFacShare = facShare - prpCreinsTrialDto.getShareRate();
					prpCreinsTrialDto.setShareRate(facShare);
				}

			}
			// 分保更改对应各行的分出公司
			Collection prpCreinsShareDtoCollection = reinsTrialDto
					.getPrpCreinsShareDtoList();
			Iterator prpCreinsShareDtoIterator = prpCreinsShareDtoCollection
					.iterator();
			while (prpCreinsShareDtoIterator.hasNext()) {
				PrpCreinsShareDto prpCreinsShareDto = (PrpCreinsShareDto) prpCreinsShareDtoIterator
						.next();
				String reinsMode = prpCreinsShareDto.getReinsMode();
				if ("391".equals(reinsMode)) {// 分保分给公司对应的份额为分保摊回表相应的比例
					feoReinsReceiveIterator = feoReinsReceiveCollection
							.iterator();
					while (feoReinsReceiveIterator.hasNext()) {
						FeoReinsReceiveDto feoReinsReceiveDto = (FeoReinsReceiveDto) feoReinsReceiveIterator
								.next();
						// A 391 share row takes the shareRate of any receive record matching both
						// its reinsCode and its final reinsurer code; with several matches the
						// last wins, and with none the configured rate stays. Receive record codes
						// must be non-null.
						if (feoReinsReceiveDto.getReinsCode().equals(
								prpCreinsShareDto.getReinsCode())
								&& feoReinsReceiveDto.getFinalReinsCode()
										.equals(prpCreinsShareDto.getFReinsCode())) {
							prpCreinsShareDto.setShareRate(feoReinsReceiveDto
									.getShareRate());
						}
					}
				}
			}
			// 调整自留
			boolean haveAddRetention = false;
			// The rise in the fac rate is taken from the first 182 trial row, e.g. 50 less 10
			// gives 40. CalRepay treats 182 rows as ordinary proportional rows, since only 181
			// receives the remainder.
			prpCreinsTrialDtoIterator = prpCreinsTrialDtoCollection.iterator();
			while (prpCreinsTrialDtoIterator.hasNext()) {
				PrpCreinsTrialDto prpCreinsTrialDto = (PrpCreinsTrialDto) prpCreinsTrialDtoIterator
						.next();
				String reinsMode = prpCreinsTrialDto.getReinsMode();
				if ("182".equals(reinsMode)) {// 险种配置表中找到自留行
					prpCreinsTrialDto.setShareRate(prpCreinsTrialDto.getShareRate()
							- difFacShare);
					haveAddRetention = true;
					break;
				}
			}
			// The first 182 share row is lowered by the same difference, found separately from the
			// trial-row search.
			prpCreinsShareDtoIterator = prpCreinsShareDtoCollection.iterator();
			while (prpCreinsShareDtoIterator.hasNext()) {
				PrpCreinsShareDto prpCreinsShareDto = (PrpCreinsShareDto) prpCreinsShareDtoIterator
						.next();
				String reinsMode = prpCreinsShareDto.getReinsMode();
				if ("182".equals(reinsMode)) {// 险种配置表中找到自留行
					prpCreinsShareDto.setShareRate(prpCreinsShareDto.getShareRate()
							- difFacShare);
					break;
				}
			}
			// With no 182 trial row, one trial row and one share row of mode 182 are appended with
			// rate 0 - difFacShare, e.g. -10 for a rise of 10, in currency CNY.
			if (!haveAddRetention) {
				//未找到自留行时，直接增加一条自留
				PrpCreinsTrialDto prpCreinsTrialDto = new PrpCreinsTrialDto();
				prpCreinsTrialDto.setPolicyNo(prpLdangerUnitDto.getPolicyNo());
				prpCreinsTrialDto.setDangerNo(prpLdangerUnitDto.getDangerNo());
				prpCreinsTrialDto.setDangerDesc(prpLdangerUnitDto.getDangerDesc());
				prpCreinsTrialDto.setReinsMode("182");//自留
				prpCreinsTrialDto.setShareRate(0 - difFacShare);
				prpCreinsTrialDto.setCurrency("CNY");
				//合同配置表增加自留行
				prpCreinsTrialDtoCollection.add(prpCreinsTrialDto);
				//配表增加自留行
				PrpCreinsShareDto prpCreinsShareDto = new PrpCreinsShareDto();
				prpCreinsShareDto.setPolicyNo(prpLdangerUnitDto.getPolicyNo());
				prpCreinsShareDto.setDangerNo(prpLdangerUnitDto.getDangerNo());
				prpCreinsShareDto.setReinsMode("182");
				prpCreinsShareDto.setRefNo("附件自留");
				prpCreinsShareDto.setReinsNo(0);
				prpCreinsShareDto.setShareRate(0 - difFacShare);
				prpCreinsShareDto.setCurrency("CNY");
				prpCreinsShareDto.setFlag("00");
				prpCreinsShareDtoCollection.add(prpCreinsShareDto);
			}
		}

	}

	// 转义SQL字符串常量中的单引号
	private static String escapeSql(String value) {
		// Doubles each single quote so the value stays inside its quoted SQL literal, e.g. a'b
		// becomes a''b; null returns null, which string concatenation writes as the text null.
		return value == null ? null : value.replace("'", "''");
	}

}
