/*
 * Uploads commercial-insurance claim data to the platform service, choosing the call by comparing
 * serviceType with Iconstants.RequstType constants. COMPENSATE_SYX sends a compensation
 * registration built by TransDataHelperSHSY.getCompe, and CHECKVERIFY_SYX sends a check and
 * loss-assessment request for the report number. That number comes from two lookups: compensation
 * rows by bussinessNo give a claim number, and that claim row gives its registNo. upload returns
 * true only when the chosen reply's response code is "1", and false for a serviceType matching
 * neither constant.
 */
package com.sylarix.common_claim.bl.action.custom;

import com.sylarix.ciplatform.dto.custom.Iconstants;
import com.sylarix.claim.bl.facade.BLPrpLclaimFacade;
import com.sylarix.claim.bl.facade.BLPrpLcompensateFacade;
import com.sylarix.claim.dto.domain.PrpLclaimDto;
import com.sylarix.claim.dto.domain.PrpLcompensateDto;
import com.sylarix.claimsy.certaverif.dto.domain.CISYCertaVerifResponseOutData;
import com.sylarix.claimsy.compe.dto.domain.CISYCompeResponseOutData;
import com.sylarix.common_claim.dto.domain.CICertaVerifRequestInDto;
import com.sylarix.common_claim.dto.domain.CICompeRequestInDto;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.ws.ciclaimsyservice.CIClaimSHSYService;
import com.sylarix.ws.client.CIClaimSHSYClient;

import java.util.Collection;
import java.util.Iterator;

/**
 * 
 * 描述:上海商业险平台点
 */
public class BLCICLaimSHSYToPlatFormInterfaceFacade {

	private static BLCICLaimSHSYToPlatFormInterfaceFacade blCICLaimSYToPlatFormInterfaceFacade = new BLCICLaimSHSYToPlatFormInterfaceFacade();
	public static BLCICLaimSHSYToPlatFormInterfaceFacade getInstance() {
		return blCICLaimSYToPlatFormInterfaceFacade;
	}
	
	public boolean upload(DBManager dbManager,String serviceType,String bussinessNo,String policyNo,String secodeComCode) throws Exception{
		TransDataHelperSHSY transDataHelperSY = new TransDataHelperSHSY();
		
		boolean isSuccess = false;
		try{
			CIClaimSHSYService service = CIClaimSHSYClient.getInstance();
			//理算核赔登记
			if (Iconstants.RequstType.COMPENSATE_SYX.equals(serviceType)) {
				CICompeRequestInDto ciCompeRequestInDto = transDataHelperSY.getCompe(dbManager, serviceType, bussinessNo, secodeComCode, policyNo);
				System.out.println("*****调上海事理算核赔登记接口serviceType="+serviceType);
				CISYCompeResponseOutData ciCompeResponseOutData = service.compeRequest(ciCompeRequestInDto);
				if ("1".equals(ciCompeResponseOutData.getCiSYCompeRes_HeadDto().getResponseCode())) {
					isSuccess = true;
				}
			}
			//查勘/定损/核损
			if (Iconstants.RequstType.CHECKVERIFY_SYX.equals(serviceType)) {
				String claimNo = "";
				String registNo = "";
				// 获取立案号(单引号转义后拼入查询条件)
				String safeBussinessNo = bussinessNo == null ? null : bussinessNo.replace("'", "''");
				Collection prplcompensateeList = new BLPrpLcompensateFacade().findByConditions(" compensateno = '" + safeBussinessNo+"' ");
				Iterator it = prplcompensateeList.iterator();
				// The last matching row's claim number wins. With no match, claimNo and registNo
				// both stay empty and the request is still sent.
				while(it.hasNext()){
					PrpLcompensateDto prpLcompensateDto = (PrpLcompensateDto)it.next();
					claimNo = prpLcompensateDto.getClaimNo();
				}
				
				// 获取报案号
				if(claimNo != null && !"".equals(claimNo)){
					PrpLclaimDto prpLclaimDto = new BLPrpLclaimFacade().findByPrimaryKey(claimNo);
					registNo = prpLclaimDto.getRegistNo();
				}
				// This helper also receives serviceType. The center code is set right after it
				// builds the request, so secodeComCode is the value sent.
				CICertaVerifRequestInDto ciCertaVerfifRequestInDto = transDataHelperSY.getCheckCertaVerif(dbManager, registNo, serviceType, policyNo);
				ciCertaVerfifRequestInDto.setCenterCode(secodeComCode);
				System.out.println("*****调上海事故查勘/定损/核损接口serviceType="+serviceType);
				CISYCertaVerifResponseOutData ciCertaVerifResponseOutData = service.certaVerifRequest(ciCertaVerfifRequestInDto);
				if ("1".equals(ciCertaVerifResponseOutData.getHeadDto().getResponseCode())) {
					isSuccess = true;
				}
			}
			return isSuccess;
		}catch(RuntimeException e){
			e.printStackTrace();
			throw e;
		}
	}
}
