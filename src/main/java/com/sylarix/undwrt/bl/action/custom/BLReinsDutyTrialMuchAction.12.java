package com.sylarix.undwrt.bl.action.custom;
import com.sylarix.reins.out.dto.domain.PrpTdangerItemDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Holds per danger unit running figures for proportional and excess of loss sharing;
 * initDangerReInfo must be called before each new danger unit so totals do not carry over.
 */
public class BLReinsDutyTrialMuchAction {

	//非比例自留变量
	double m_dblOverRetenAmount = 0d;
	/**
	 * Amount, premium and share retained outside the proportional treaties for the current danger
	 * unit.
	 */
	double m_dblOverRetenPremium = 0d;
	double m_dblOverRetenShare = 0d;
	//第一次进入非比例再保分摊(临时再保合同)
	boolean firstEnterOverShare = true;
	//第一次进入比例再保分摊(临时再保合同)
	boolean firstEnterQuotaShare = true;
	//超赔分保各项
	//非比例超赔分保限额
	double m_dblMuchOverRetenLimitAmount = 0d;
	//非比例超赔分保保额
	double m_dblMuchOverRetenAmount= 0d;
	//非比例超赔分保应收保费
	double m_dblMuchOverRetenPremium= 0d;
	//非比例超赔分保分出比例
	double m_dblMuchOverRetenShare= 100d;
	//非比例超赔自留额
	double m_dblMuchRetenLimitAmount= 0d;
	//非比例超赔保额
	double m_dblMuchRetenAmount= 0d;
	//非比例超赔保费
	double m_dblMuchRetenPremium= 0d;
	//非比例超赔成数
	double m_dblMuchRetenShare= 100d;
	//附加超赔分保各项
	//附加非比例超赔分保限额
	double m_dblAddOverReLimitAmount= 0d;
	//附加非比例超赔分保保额
	double m_dblAddOverReAmount= 0d;
	//附加非比例超赔分保应收保费
	double m_dblAddOverRePremium= 0d;
	//附加分出成数
	double m_dblAddOverShareRate= 0d;
	//超赔分保各项之和(不考虑重复)
	/**
	* 非比例超赔分保限额,加入险种保险金额，自留额内的保险金额和分入分保合同的分入限额
	* 如果存在危险单位分出，则加入比例合同的分入限额
	*/
	double m_dblMuchAllOverReLimitAmount= 0d;
	/**
	* 非比例超赔分保保额,加入自留额内的保险金额和分入分保合同的分入保额
	* 如果存在危险单位分出，则加入比例合同的分入保额,和加入固定自留额内的保险金额
	*/
	double m_dblMuchAllOverReAmount= 0d;
	/**
	* 非比例超赔分保应收保费,加入自留额内的保险金额和分入分保合同的分入保额所占总保额的比例乘以总保费
	* 如果存在危险单位分出，则加入比例合同的分入保额所占总保额的比例乘以总保费
	*/
	double m_dblMuchAllOverRePremium= 0d;
	//与自留额一起，构成保额的分出成数（有可能不等于100%）
	double m_dblMuchAllOverShareRate= 0d;


	//总保额扣除自留额之后的限额
	double m_dblAppendRetentionLimitAmount= 0d;
	//总保额扣除自留额之后的保额
	double m_dblAppendRetentionAmount= 0d;
	//总保费扣除自留额之后的保费
	double m_dblAppendRetentionPremium= 0d;
	//总分出比例扣除自留额之后的剩余的分出成数。
	double m_dblAppendRetentionShare= 0d;

	
	/**
	 * 取得TDangerItem明细表和TItemKind汇总统计对不齐的数据
	 * @param proposalno 投保单号
	 * @param riskCode 险种代码
	 * @param dbManager 数据库管理对象
	 * @return : 统计对不齐的数据列表
	 * @throws Exception
	 */
	public Collection getTDangerItemDifference(String proposalno,String riskCode,DBManager dbManager) throws Exception {
		// Single quotes are doubled so a quote inside the proposal number stays inside the SQL
		// string literal; a null number is concatenated as the text null and matches no row.
		String safeProposalNo = proposalno == null ? null : proposalno.replace("'", "''");
		// Danger item rows enter the union negated and item kind rows positive, so each group sums
		// to item kind premium minus danger item premium, and 100 minus the summed danger kind
		// share. A fully split item nets to zero on both and is filtered out, so only mismatched
		// groups are returned.
		String checkSql =
                " select kk.kindcode, kk.kindname, kk.itemcode, kk.itemdetailname, kk.sumpremium, kk.dangerkindshare " +
                " from (select k.kindcode," +
                "        k.kindname," +
                "        k.itemcode," +
                "        k.itemdetailname," +
                "        sum(k.premium) as sumpremium," +
                "        sum(k.dangerkindshare) as dangerkindshare" +
                "   from (select m.kindcode," +
                "                m.kindname," +
                "                m.addressname," +
                "                m.itemcode," +
                "                m.itemdetailname," +
                "                -sum(m.premium) as premium," +
                "                -sum(m.dangerkindshare) as dangerkindshare" +
                "           from prptdangeritem m" +
                "          where m.proposalno = '" + safeProposalNo +"'" +
                "          group by m.kindcode, m.kindname, m.itemcode,m.itemdetailname,m.addressname" +
                "         union all" +
                "         select t.kindcode," +
                "                t.kindname," +
                "                s.addressname," +
                "                t.itemcode," +
                "                t.itemdetailname," +
                "                sum(t.premium) as sumpremium," +
                "                100 as dangerkindshare" +
                "           from prptitemkind t,prptaddress s" +
                "          where t.proposalno = '" + safeProposalNo + "'" +
                "          and t.addressno = s.addressno(+) "+
                "          and t.proposalno = s.proposalno(+) "+
                "          group by t.kindcode, t.kindname,t.itemcode,t.itemdetailname, s.addressname) k" +
                "  group by k.kindcode, k.kindname,k.itemcode,k.itemdetailname) kk" +
                " where  kk.sumpremium != 0 or kk.dangerkindshare != 0";
		//这两个险种只按itemcode汇总，不按addressname关联两个表
		if("2714".equals(riskCode)||"3221".equals(riskCode)){
			    // For these two risk codes item kind rows are matched to danger items by
			    // rationtype in place of itemcode and without the address join, so addressname
			    // plays no part in grouping.
			    checkSql =
		                " select kk.kindcode, kk.kindname, kk.itemcode, kk.itemdetailname, kk.sumpremium, kk.dangerkindshare " +
		                " from (select k.kindcode," +
		                "        k.kindname," +
		                "        k.itemcode," +
		                "        k.itemdetailname," +
		                "        sum(k.premium) as sumpremium," +
		                "        sum(k.dangerkindshare) as dangerkindshare" +
		                "   from (select m.kindcode," +
		                "                m.kindname," +
		                "                m.itemcode," +
		                "                m.itemdetailname," +
		                "                -sum(m.premium) as premium," +
		                "                -sum(m.dangerkindshare) as dangerkindshare" +
		                "           from prptdangeritem m" +
		                "          where m.proposalno = '" + safeProposalNo +"'" +
		                "          group by m.kindcode, m.kindname, m.itemcode,m.itemdetailname" +
		                "         union all" +
		                "         select t.kindcode," +
		                "                t.kindname," +
		                "                t.rationtype as itemcode," +
		                "                t.itemdetailname," +
		                "                sum(t.premium) as sumpremium," +
		                "                100 as dangerkindshare" +
		                "           from prptitemkind t" +
		                "          where t.proposalno = '" + safeProposalNo + "'" +
		                "          group by t.kindcode, t.kindname,t.rationtype,t.itemdetailname) k" +
		                "  group by k.kindcode, k.kindname,k.itemcode,k.itemdetailname) kk" +
		                " where  kk.sumpremium != 0 or kk.dangerkindshare != 0";
		}
		ResultSet resultSet = dbManager.executeQuery(checkSql);
		Collection arrayList = new ArrayList();
		PrpTdangerItemDto prpTdangerItemErrorDto = null;
		// An empty list means the danger items and item kinds agree for every kind and item.
		while ( resultSet.next()) {
			prpTdangerItemErrorDto = new PrpTdangerItemDto();
			prpTdangerItemErrorDto.setProposalNo(proposalno);
			prpTdangerItemErrorDto.setKindCode(dbManager.getString(resultSet,1));
			prpTdangerItemErrorDto.setKindName(dbManager.getString(resultSet,2));
			prpTdangerItemErrorDto.setItemCode(dbManager.getString(resultSet,3));
			prpTdangerItemErrorDto.setItemDetailName(dbManager.getString(resultSet,4));
			// Column 5 is the premium difference; adding it to a danger item premium closes the
			// gap for that group.
			prpTdangerItemErrorDto.setPremium(dbManager.getDouble(resultSet,5));
			prpTdangerItemErrorDto.setDangerKindShare(dbManager.getDouble(resultSet,6));
			arrayList.add(prpTdangerItemErrorDto);
		}
		return arrayList;
	}
	
	/**
	 * 将差额调整到最大危险单位号的标的明细和危险单位上
	 */
	public void adjustTDangerItemDifference(PrpTdangerItemDto prpTdangerItemErrorDto,DBManager dbManager) throws Exception {

		// The dto is expected to carry the proposal number, the serial number and the differences
		// returned by getTDangerItemDifference.
		String proposalNo = prpTdangerItemErrorDto.getProposalNo();
		String safeProposalNo = proposalNo == null ? null : proposalNo.replace("'", "''");
		// The whole premium and share difference goes onto the row with the highest danger number
		// for this serial number. The subquery reuses alias m, so its inner conditions apply to
		// the inner table.
		String adjustItemSql = " update prptdangeritem m set m.premium  = m.premium + "
			+ prpTdangerItemErrorDto.getPremium() + ","  
			+ " m.dangerkindshare = m.dangerkindshare + "+prpTdangerItemErrorDto.getDangerKindShare()
			+ " where m.proposalno = '" + safeProposalNo+"'"
			+ "  and m.serialno= " + prpTdangerItemErrorDto.getSerialNo() +" and m.dangerno in"
			+ " (select max(m.dangerno)" + "   from prptdangeritem m"
			+ "  where m.proposalno = '"+ safeProposalNo+"'"
			+ "  and m.serialno= " + prpTdangerItemErrorDto.getSerialNo() +")" ;
		// Zero updated rows means no danger item exists for this proposal and serial number; the
		// difference would be lost, so processing stops with an exception.
		int adjustItemSize = dbManager.executeUpdate(adjustItemSql);
		if (adjustItemSize <= 0) {
			throw new Exception("危险单位标的数据调差出险错误！");
		}
		
		// The same premium difference is added to the danger unit with that highest danger number,
		// keeping the unit total equal to the sum of its items. Only premium is adjusted here;
		// danger kind share is kept on items only.
		String adjustUnitSql = " update prptdangerunit t set t.premium = t.premium + "
			+ prpTdangerItemErrorDto.getPremium() 
			+ " where t.proposalno = '" + safeProposalNo+"'" 
			+ "  and t.dangerno in" + "      (select max(m.dangerno)" 
			+ "         from prptdangeritem m" + "        where m.proposalno = '"+ safeProposalNo+"'"
			+ "  and m.serialno= " + prpTdangerItemErrorDto.getSerialNo() +")";
		// Runs after the item update, so if it throws, the item update has already been issued and
		// the caller's transaction must be rolled back to stay consistent.
		int adjustUnitSize = dbManager.executeUpdate(adjustUnitSql);
		if (adjustUnitSize <= 0) {
			throw new Exception("危险单位数据调差出险错误！");
		}
	}
	
	/**
	 * 初始化一个危险单位各项值
	 */
	public void initDangerReInfo(){		//非比例自留变量
		// Reset values must match the field initialisers; both share fields are reset to 100 while
		// the other figures are reset to zero.
		m_dblOverRetenAmount = 0d;
		m_dblOverRetenPremium = 0d;
		m_dblOverRetenShare = 0d;
		//第一次进入非比例再保分摊(临时再保合同)
		firstEnterOverShare = true;
		//第一次进入比例再保分摊(临时再保合同)
		firstEnterQuotaShare = true;
		//超赔分保各项
		//非比例超赔分保限额
		m_dblMuchOverRetenLimitAmount = 0d;
		//非比例超赔分保保额
		m_dblMuchOverRetenAmount= 0d;
		//非比例超赔分保应收保费
		m_dblMuchOverRetenPremium= 0d;
		//非比例超赔分保分出比例
		m_dblMuchOverRetenShare= 100d;
		//非比例超赔自留额
		m_dblMuchRetenLimitAmount= 0d;
		//非比例超赔保额
		m_dblMuchRetenAmount= 0d;
		//非比例超赔保费
		m_dblMuchRetenPremium= 0d;
		//非比例超赔成数
		m_dblMuchRetenShare= 100d;
		//附加超赔分保各项
		//附加非比例超赔分保限额
		m_dblAddOverReLimitAmount= 0d;
		//附加非比例超赔分保保额
		m_dblAddOverReAmount= 0d;
		//附加非比例超赔分保应收保费
		m_dblAddOverRePremium= 0d;
		//附加分出成数
		m_dblAddOverShareRate= 0d;
		//超赔分保各项之和(不考虑重复)
		/**
		* 非比例超赔分保限额,加入险种保险金额，自留额内的保险金额和分入分保合同的分入限额
		* 如果存在危险单位分出，则加入比例合同的分入限额
		*/
		m_dblMuchAllOverReLimitAmount= 0d;
		/**
		* 非比例超赔分保保额,加入自留额内的保险金额和分入分保合同的分入保额
		* 如果存在危险单位分出，则加入比例合同的分入保额,和加入固定自留额内的保险金额
		*/
		m_dblMuchAllOverReAmount= 0d;
		/**
		* 非比例超赔分保应收保费,加入自留额内的保险金额和分入分保合同的分入保额所占总保额的比例乘以总保费
		* 如果存在危险单位分出，则加入比例合同的分入保额所占总保额的比例乘以总保费
		*/
		m_dblMuchAllOverRePremium= 0d;
		//与自留额一起，构成保额的分出成数（有可能不等于100%）
		m_dblMuchAllOverShareRate= 0d;
		   
		
		//总保额扣除自留额之后的限额
		m_dblAppendRetentionLimitAmount= 0d;
		//总保额扣除自留额之后的保额
		m_dblAppendRetentionAmount= 0d;
		//总保费扣除自留额之后的保费
		m_dblAppendRetentionPremium= 0d;
		//总分出比例扣除自留额之后的剩余的分出成数。
		m_dblAppendRetentionShare= 0d;
	
	}
}
