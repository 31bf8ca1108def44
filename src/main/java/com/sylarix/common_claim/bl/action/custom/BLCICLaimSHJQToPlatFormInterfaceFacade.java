/*
 * Uploads claim data to the platform service, choosing the call by serviceType. "55" sends a
 * compensation registration built by TransDataHelperSHJQ.getCompe, and "56" sends a check and
 * loss-assessment request built from the report number. For "56", the report number comes from two
 * lookups: compensation rows matching bussinessNo give a claim number, and that claim row gives
 * its registNo. The result is true only when the chosen reply header's response code is "1". Any
 * other serviceType, including null, calls nothing and returns false.
 */
package com.sylarix.common_claim.bl.action.custom;

import com.sylarix.claim.bl.facade.BLPrpLclaimFacade;
import com.sylarix.claim.bl.facade.BLPrpLcompensateFacade;
import com.sylarix.claim.dto.domain.PrpLclaimDto;
import com.sylarix.claim.dto.domain.PrpLcompensateDto;
import com.sylarix.claimjq.certaverif.dto.domain.CIJQCertaVerifResponseOutData;
import com.sylarix.claimjq.compe.dto.domain.CIJQCompeResponseOutData;
import com.sylarix.common_claim.dto.domain.CICertaVerifRequestInDto;
import com.sylarix.common_claim.dto.domain.CICompeRequestInDto;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.ws.ciclaimjqservice.CIClaimSHJQService;
import com.sylarix.ws.client.CIClaimSHJQClient;

import java.util.Collection;
import java.util.Iterator;

/**
 * 描述:上海交强险平台点
 */
public class BLCICLaimSHJQToPlatFormInterfaceFacade {

	private static BLCICLaimSHJQToPlatFormInterfaceFacade blCICLaimJQToPlatFormInterfaceFacade = new BLCICLaimSHJQToPlatFormInterfaceFacade();
	public static BLCICLaimSHJQToPlatFormInterfaceFacade getInstance() {
		return blCICLaimJQToPlatFormInterfaceFacade;
	}
	
	public boolean upload(DBManager dbManager, String serviceType,
			String bussinessNo, String policyNo, String secodeComCode)
			throws Exception {
		TransDataHelperSHJQ transDataHelperSHJQ = new TransDataHelperSHJQ();

		boolean isSuccess = false;
		try {
			CIClaimSHJQService service = CIClaimSHJQClient.getInstance();
			
			// 马上进行理算核赔登记
			if ("55".equals(serviceType)) {
				System.out.println("马上进行理算核赔登记上海交强险平台交互");
				CICompeRequestInDto ciCompeRequestInDto = transDataHelperSHJQ.getCompe(dbManager, serviceType, bussinessNo, secodeComCode, policyNo);
				CIJQCompeResponseOutData ciJQCompeResponseOutData  = service
						.compeRequest(ciCompeRequestInDto);
				if ("1".equals(ciJQCompeResponseOutData.getCiJQCompeRes_HeadDto().getResponseCode())) {
					isSuccess = true;
				}
				System.out.println("理算核赔登记上海交强险平台交互结束");
			}
			// 马上进行查勘/定损/核损
			if ("56".equals(serviceType)) {
				System.out.println("马上进行查勘/定损/核损上海交强险平台交互");
				String claimNo = "";
				String registNo = "";
				
				// 获取立案号(单引号转义后拼入查询条件)
				String safeBussinessNo = bussinessNo == null ? null : bussinessNo.replace("'", "''");
				Collection prplcompensateeList = new BLPrpLcompensateFacade().findByConditions(" compensateno = '" + safeBussinessNo+"' ");
				Iterator it = prplcompensateeList.iterator();
				// If several rows match, claimNo ends as the last row's claim number. If none
				// match, claimNo and registNo both stay empty, and the request is still built and
				// sent.
				while(it.hasNext()){
					PrpLcompensateDto prpLcompensateDto = (PrpLcompensateDto)it.next();
					claimNo = prpLcompensateDto.getClaimNo();
				}
				
				// 获取报案号
				if(claimNo != null && !"".equals(claimNo)){
					PrpLclaimDto prpLclaimDto = new BLPrpLclaimFacade().findByPrimaryKey(claimNo);
					registNo = prpLclaimDto.getRegistNo();
				}
				
				
				CICertaVerifRequestInDto ciCertaVerifRequestInDto = transDataHelperSHJQ.getCheckCertaVerif(dbManager, registNo, policyNo);
				// The center code is set after the helper builds the request, so secodeComCode is
				// always the value sent.
				ciCertaVerifRequestInDto.setCenterCode(secodeComCode);

				CIJQCertaVerifResponseOutData ciJQCertaVerifResponseOutData = service.certaVerifRequest(ciCertaVerifRequestInDto);
				if ("1".equals(ciJQCertaVerifResponseOutData.getCiJQCertaVerifRes_HeadDto().getResponseCode())) {
					isSuccess = true;
				}
				System.out.println("查勘/定损/核损上海交强险平台交互结束");
			}
			return isSuccess;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}
}
