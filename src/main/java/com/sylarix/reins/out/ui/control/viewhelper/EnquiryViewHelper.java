package com.sylarix.reins.out.ui.control.viewhelper;

import com.sylarix.reins.out.dto.custom.EnquiryDto;
import com.sylarix.reins.out.dto.domain.FeoAcceptDangerUnitDto;
import com.sylarix.reins.out.dto.domain.FeoAcceptEnquiryDto;
import com.sylarix.reins.out.dto.domain.FeoEnquiryDto;
import com.sylarix.reins.out.dto.domain.FeoReinsReceiveDto;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.AppConfig;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Moves facultative enquiries and acceptance enquiries between the screens and EnquiryDto. Rows
 * of the screens' tables come as parameter arrays whose first element is the blank template row.
 */
public class EnquiryViewHelper {

	/** Puts the enquiry and its rows on the request, and the enquiry in the session. */
	public void reinsReceiveToRequest(HttpServletRequest request, EnquiryDto enquiryDto) throws Exception {
		request.setAttribute("feoEnquiryDto", enquiryDto.getFeoEnquiryDto());
		request.setAttribute("feoReinsReceiveList", enquiryDto.getFeoReinsReceiveList());
		request.setAttribute("feoTotList", enquiryDto.getFeoTotList());
		request.setAttribute("feoReinsWflogList", enquiryDto.getFeoReinsWflogList());
		request.getSession().setAttribute("enquiryDto", enquiryDto);
	}

	/** Puts the acceptance enquiry and its rows on the request, and the enquiry in the session. */
	public void acceptInfoToRequest(HttpServletRequest request, EnquiryDto enquiryDto) throws Exception {
		request.setAttribute("feoAcceptEnquiryDto", enquiryDto.getFeoAcceptEnquiryDto());
		request.setAttribute("feoAcceptDangerUnitList", enquiryDto.getFeoAcceptDangerUnitList());
		request.setAttribute("feoReinsWflogList", enquiryDto.getFeoReinsWflogList());
		request.getSession().setAttribute("enquiryDto", enquiryDto);
	}

	/**
	 * The enquiry of the danger unit as the screen has it: the business (certiNo of certiType T, P
	 * or E; policyNo and proposalNo beside it), the shares of special and ordinary facultative
	 * business, remarks, and one reinsurer row per line of the table (ReinsCode, ReinsName,
	 * FinalReinsCode, FinalReinsName, ShareRate, CommRate, TaxRate, OthRate and the reinsurer's
	 * type, facultative and currency flags); blank rates count 0.
	 */
	public EnquiryDto getReinsReceiveDto(HttpServletRequest request, EnquiryDto enquiryDto, int dangerNo)
			throws Exception {
		HttpSession session = request.getSession();
		String certiType = request.getParameter("certiType");
		String businessNo = request.getParameter("certiNo");
		String policyNo = request.getParameter("policyNo");
		String proposalNo = request.getParameter("proposalNo");
		String riskCode = request.getParameter("RiskCode");
		String operatorCode = (String) session.getAttribute("myUserCode");
		DateTime now = new DateTime(DateTime.current(), DateTime.YEAR_TO_DAY);

		FeoEnquiryDto feoEnquiryDto = enquiryDto.getFeoEnquiryDto();
		setBusiness(feoEnquiryDto, null, certiType, businessNo, policyNo, proposalNo);
		feoEnquiryDto.setDangerNo(dangerNo);
		feoEnquiryDto.setRiskCode(riskCode);
		feoEnquiryDto.setRemarks(request.getParameter("Remarks"));
		feoEnquiryDto.setDeductibleText(request.getParameter("DeductibleText"));
		feoEnquiryDto.setSpecialFacFlag(request.getParameter("CheckBoxSpecialFacShareHidden"));
		feoEnquiryDto.setFacFlag(request.getParameter("CheckBoxFacShareHidden"));
		feoEnquiryDto.setSpecialFacShare(number(request.getParameter("SpecialFacShare")));
		feoEnquiryDto.setFacShare(number(request.getParameter("FacShare")));
		feoEnquiryDto.setReinsured(AppConfig.get("sysconst.COM_CNAME_LONG"));
		// The enquiry number must not be null. A non-blank number means an existing enquiry, which
		// gets the modifier. A blank one means a new enquiry, which gets the creator and
		// verifyFlag 0.
		if (feoEnquiryDto.getEnquiryNo().length() > 0) {
			feoEnquiryDto.setModifierCode(operatorCode);
			feoEnquiryDto.setModifyDate(now);
		} else {
			feoEnquiryDto.setOperatorCode(operatorCode);
			feoEnquiryDto.setCreateDate(now);
			feoEnquiryDto.setVerifyFlag("0");
		}

		String[] reinsCode = values(request, "ReinsCode");
		String[] reinsName = values(request, "ReinsName");
		String[] finalReinsCode = values(request, "FinalReinsCode");
		String[] finalReinsName = values(request, "FinalReinsName");
		String[] shareRate = values(request, "ShareRate");
		String[] commRate = values(request, "CommRate");
		String[] taxRate = values(request, "TaxRate");
		String[] othRate = values(request, "OthRate");
		String[] reinsType = values(request, "feoReinsReceiveReinsType");
		String[] facFlag = values(request, "feoReinsReceiveFacFlag");
		String[] currencyFlag = values(request, "feoReinsReceiveCurrencyFlag");
		ArrayList feoReinsReceiveList = new ArrayList();
		// Index 0 is the blank template row, so reading starts at 1 and serialNo runs 1, 2, 3.
		// ReinsCode decides the row count. A shorter column gives "" through at, and number turns
		// that into 0.
		for (int i = 1; i < reinsCode.length; i++) {
			FeoReinsReceiveDto feoReinsReceiveDto = new FeoReinsReceiveDto();
			setBusiness(null, feoReinsReceiveDto, certiType, businessNo, policyNo, proposalNo);
			feoReinsReceiveDto.setEnquiryNo(feoEnquiryDto.getEnquiryNo());
			feoReinsReceiveDto.setRiskCode(riskCode);
			feoReinsReceiveDto.setDangerNo(dangerNo);
			feoReinsReceiveDto.setSerialNo(i);
			feoReinsReceiveDto.setReinsCode(reinsCode[i]);
			feoReinsReceiveDto.setReinsName(at(reinsName, i));
			// The payer is always the reinsurer itself.
			feoReinsReceiveDto.setPayCode(reinsCode[i]);
			feoReinsReceiveDto.setPayName(at(reinsName, i));
			feoReinsReceiveDto.setFinalReinsCode(at(finalReinsCode, i));
			feoReinsReceiveDto.setFinalReinsName(at(finalReinsName, i));
			// number throws NumberFormatException on text that is neither blank nor a number.
			feoReinsReceiveDto.setShareRate(number(at(shareRate, i)));
			feoReinsReceiveDto.setCommRate(number(at(commRate, i)));
			feoReinsReceiveDto.setTaxRate(number(at(taxRate, i)));
			feoReinsReceiveDto.setOthRate(number(at(othRate, i)));
			feoReinsReceiveDto.setReinsType(at(reinsType, i));
			feoReinsReceiveDto.setFacFlag(at(facFlag, i));
			feoReinsReceiveDto.setCurrencyFlag(at(currencyFlag, i));
			feoReinsReceiveDto.setFlag("00");
			feoReinsReceiveList.add(feoReinsReceiveDto);
		}
		enquiryDto.setFeoReinsReceiveList(feoReinsReceiveList);
		return enquiryDto;
	}

	/**
	 * The facultative deductible of a claim (enquiry type C) as the screen has it: the deductible
	 * text and one row per reinsurer (ReinsCode, ReinsName, ShareRate, DeductibleValue). isMinus
	 * tells whether a deductible is negative.
	 */
	public EnquiryDto getReinsDeductibleReceiveDto(HttpServletRequest request, FeoEnquiryDto feoEnquiryDto)
			throws Exception {
		EnquiryDto enquiryDto = new EnquiryDto();
		feoEnquiryDto.setEnquiryType("C");
		String deductibleText = request.getParameter("DeductibleText");
		if (deductibleText != null) {
			feoEnquiryDto.setDeductibleText(deductibleText);
		}
		enquiryDto.setFeoEnquiryDto(feoEnquiryDto);
		String[] reinsCode = values(request, "ReinsCode");
		String[] reinsName = values(request, "ReinsName");
		String[] shareRate = values(request, "ShareRate");
		String[] deductibleValue = values(request, "DeductibleValue");
		ArrayList feoReinsReceiveList = new ArrayList();
		// As in getReinsDeductibleReceiveDto's sibling: index 0 is the template row and ReinsCode
		// decides the row count.
		for (int i = 1; i < reinsCode.length; i++) {
			FeoReinsReceiveDto feoReinsReceiveDto = new FeoReinsReceiveDto();
			feoReinsReceiveDto.setEnquiryNo(feoEnquiryDto.getEnquiryNo());
			// certiNo is taken from the enquiry's connectionNo, not from a request parameter.
			feoReinsReceiveDto.setCertiNo(feoEnquiryDto.getConnectionNo());
			feoReinsReceiveDto.setPolicyNo(feoEnquiryDto.getPolicyNo());
			feoReinsReceiveDto.setProposalNo(feoEnquiryDto.getProposalNo());
			feoReinsReceiveDto.setRiskCode(feoEnquiryDto.getRiskCode());
			feoReinsReceiveDto.setDangerNo(feoEnquiryDto.getDangerNo());
			feoReinsReceiveDto.setSerialNo(i);
			feoReinsReceiveDto.setReinsCode(reinsCode[i]);
			feoReinsReceiveDto.setReinsName(at(reinsName, i));
			feoReinsReceiveDto.setPayCode(reinsCode[i]);
			feoReinsReceiveDto.setPayName(at(reinsName, i));
			feoReinsReceiveDto.setShareRate(number(at(shareRate, i)));
			feoReinsReceiveDto.setDeductibleValue(number(at(deductibleValue, i)));
			feoReinsReceiveDto.setFlag("00");
			// isMinus is only ever set to true here. One negative deductible is enough.
			if (feoReinsReceiveDto.getDeductibleValue() < 0) {
				enquiryDto.setIsMinus(true);
			}
			feoReinsReceiveList.add(feoReinsReceiveDto);
		}
		enquiryDto.setFeoReinsReceiveList(feoReinsReceiveList);
		return enquiryDto;
	}

	/**
	 * The acceptance enquiry as the screen has it: the business (certiNo, certiType), the danger
	 * unit declared (dangerNo, 0 for the whole business) and one row per accepted layer
	 * (acceptDangerNo, treatyNo, acceptanceAmount, rationType).
	 */
	public EnquiryDto getFeoAcceptDto(HttpServletRequest request, EnquiryDto enquiryDto) throws Exception {
		// A null enquiryDto is replaced with a new one, so the caller must use the returned
		// object.
		if (enquiryDto == null) {
			enquiryDto = new EnquiryDto();
		}
		String certiNo = request.getParameter("certiNo");
		String certiType = request.getParameter("certiType");
		FeoAcceptEnquiryDto feoAcceptEnquiryDto = enquiryDto.getFeoAcceptEnquiryDto();
		feoAcceptEnquiryDto.setCertiNo(certiNo);
		feoAcceptEnquiryDto.setEnquiryType(certiType);
		// The cast drops any fraction, so "2.7" gives 2. A blank value gives 0.
		feoAcceptEnquiryDto.setDangerNo((int) number(request.getParameter("dangerNo")));
		feoAcceptEnquiryDto.setVerifyFlag("0");
		String[] dangerNo = values(request, "acceptDangerNo");
		String[] treatyNo = values(request, "treatyNo");
		String[] acceptanceAmount = values(request, "acceptanceAmount");
		String[] rationType = values(request, "rationType");
		ArrayList feoAcceptDangerUnitList = new ArrayList();
		// treatyNo decides the row count here. Index 0 is the template row.
		for (int i = 1; i < treatyNo.length; i++) {
			FeoAcceptDangerUnitDto feoAcceptDangerUnitDto = new FeoAcceptDangerUnitDto();
			feoAcceptDangerUnitDto.setCertiNo(certiNo);
			feoAcceptDangerUnitDto.setEnquiryType(certiType);
			feoAcceptDangerUnitDto.setDangerNo((int) number(at(dangerNo, i)));
			feoAcceptDangerUnitDto.setTreatyNo(treatyNo[i]);
			feoAcceptDangerUnitDto.setAcceptanceAmount(number(at(acceptanceAmount, i)));
			feoAcceptDangerUnitDto.setRationType(at(rationType, i));
			feoAcceptDangerUnitList.add(feoAcceptDangerUnitDto);
		}
		enquiryDto.setFeoAcceptDangerUnitList(feoAcceptDangerUnitList);
		return enquiryDto;
	}

	/** Puts the business numbers on the enquiry or on the reinsurer row, by certiType. */
	private void setBusiness(FeoEnquiryDto feoEnquiryDto, FeoReinsReceiveDto feoReinsReceiveDto, String certiType,
			String businessNo, String policyNo, String proposalNo) {
		// T: the business is the proposal. P: it is the policy. E: it is the endorsement, and the
		// policy comes from policyNo. Any other certiType leaves policy and endorsement blank.
		String proposal = "T".equals(certiType) ? businessNo : proposalNo;
		String policy = "P".equals(certiType) ? businessNo : "E".equals(certiType) ? policyNo : "";
		String endorse = "E".equals(certiType) ? businessNo : "";
		// A non-null enquiry is filled and the row is ignored. Otherwise the row must not be null.
		if (feoEnquiryDto != null) {
			feoEnquiryDto.setProposalNo(proposal);
			feoEnquiryDto.setPolicyNo(policy);
			feoEnquiryDto.setEndorseNo(endorse);
		} else {
			feoReinsReceiveDto.setCertiNo(businessNo);
			feoReinsReceiveDto.setProposalNo(proposal);
			feoReinsReceiveDto.setPolicyNo(policy);
			feoReinsReceiveDto.setEndorseNo(endorse);
		}
	}

	/**
	 * A missing parameter gives an empty array, so loops over it do not run.
	 */
	private static String[] values(HttpServletRequest request, String name) {
		String[] values = request.getParameterValues(name);
		return values == null ? new String[0] : values;
	}

	/**
	 * Past the end of a shorter column, the value is "".
	 */
	private static String at(String[] values, int i) {
		return i < values.length ? values[i] : "";
	}

	/**
	 * null or blank counts as 0. Surrounding spaces are ignored.
	 */
	private static double number(String value) {
		return value == null || value.trim().length() == 0 ? 0 : Double.parseDouble(value.trim());
	}
}
