/*
 * Turns parallel form arrays from a posted request into DTOs for black, red and grey insured lists
 * and stolen cars, and builds select options from code DTOs. Each requestTo method reads one array
 * per field and takes its row count from OperateFlag. For every row whose flag is not N, it
 * appends one fresh DTO to the caller's collection, which is the only output. The helper holds no
 * state, so one instance can serve any number of calls. prpDcodeToRequest works on its own and
 * does not depend on the other methods.
 */
package com.sylarix.undwrt.ui.control.viewhelper;

import com.sylarix.function.insutil.dto.domain.PrpDcodeDto;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.DataUtils;
import com.sylarix.undwrt.dto.domain.UwBlackListDto;
import com.sylarix.undwrt.dto.domain.UwGreyListDto;
import com.sylarix.undwrt.dto.domain.UwRedListDto;
import com.sylarix.undwrt.dto.domain.UwStolenCarDto;

import java.util.Collection;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

public class RiskInfoViewHelper {

	public void RiskInfoViewHelper() {
	}

	/**
	 * The i-th value of every parameter belongs to the same row, so each field must be posted once
	 * per row and in the same order. A parameter with fewer values than OperateFlag throws
	 * ArrayIndexOutOfBoundsException at its first short row. A missing OperateFlag makes
	 * getParameterValues return null, so reading its length throws NullPointerException. DTOs
	 * added before a failure stay in the collection.
	 */
	public void requestToBlack(HttpServletRequest httpServletRequest,
			Collection uwBlackDtoList) throws Exception {

		String[] arrBlacklistNo = httpServletRequest
				.getParameterValues("BlacklistNo");
		String[] arrInsuredCode = httpServletRequest
				.getParameterValues("InsuredCode");
		String[] arrInsuredName = httpServletRequest
				.getParameterValues("InsuredName");
		String[] arrIdentifyNumber = httpServletRequest
				.getParameterValues("IdentifyNumber");
		String[] arrBlacklistLevel = httpServletRequest
				.getParameterValues("BlacklistLevel");
		String[] arrMakeCom = httpServletRequest.getParameterValues("MakeCom");
		String[] arrOperatorCode = httpServletRequest
				.getParameterValues("OperatorCode");
		String[] arrInputDate = httpServletRequest
				.getParameterValues("InputDate");
		String[] arrPhoneNumber = httpServletRequest
				.getParameterValues("PhoneNumber");
		String[] arrCheatDate = httpServletRequest
				.getParameterValues("CheatDate");
		String[] arrCheatMeans = httpServletRequest
				.getParameterValues("CheatMeans");
		String[] arrFlag = httpServletRequest.getParameterValues("Flag");
		String[] arrOperateFlag = httpServletRequest
				.getParameterValues("OperateFlag");

		// OperateFlag alone sets the row count; for example, flags N, U, X give two DTOs: the N
		// row is dropped, the U row gets its BlacklistNo parsed, and the X row does not.
		int intRecordNum = arrOperateFlag.length;
		UwBlackListDto uwBlackListDto = new UwBlackListDto();

		for (int i = 0; i < intRecordNum; i++) {
			// A new DTO is needed for each row because the collection keeps references, so reusing
			// one object would leave every entry showing the last row.
			uwBlackListDto = new UwBlackListDto();
			// Rows flagged N are skipped entirely and add nothing to the collection.
			if (!arrOperateFlag[i].equals("N")) {
				if (arrOperateFlag[i].equals("U")
						|| arrOperateFlag[i].equals("D")) {
					// Only U and D rows read an existing key, and any other flag leaves
					// BlacklistNo at the DTO's default; a blank key on a U or D row makes parseInt
					// throw NumberFormatException.
					uwBlackListDto.setBlacklistNo(Integer
							.parseInt(arrBlacklistNo[i]));
				}
				uwBlackListDto.setInsuredName(arrInsuredName[i]);
				uwBlackListDto.setInsuredCode(arrInsuredCode[i]);
				uwBlackListDto.setIdentifyNumber(arrIdentifyNumber[i]);
				uwBlackListDto.setBlacklistlevel(arrBlacklistLevel[i]);
				uwBlackListDto.setMakeCom(arrMakeCom[i]);
				uwBlackListDto.setOperatorCode(arrOperatorCode[i]);
				// InputDate and CheatDate are both parsed by the DateTime string constructor, so
				// each row must post them in a form it accepts.
				uwBlackListDto.setInputDate(new DateTime(arrInputDate[i]));
				uwBlackListDto.setPhoneNumber(arrPhoneNumber[i]);
				uwBlackListDto.setCheatDate(new DateTime(arrCheatDate[i]));
				uwBlackListDto.setCheatMeans(arrCheatMeans[i]);
				uwBlackListDto.setFlag(arrFlag[i]);
				uwBlackListDto.setOperateFlag(arrOperateFlag[i]);
				// Only DTOs that reach this line enter the caller's collection, and the collection
				// is never cleared, so its earlier contents are kept.
				uwBlackDtoList.add(uwBlackListDto);
			}
		}
	}

	/**
	 * Uses the same row rules as requestToBlack over a smaller set of fields, with no CheatDate or
	 * CheatMeans, and takes the key from RedlistNo on U and D rows only.
	 */
	public void requestToRed(HttpServletRequest httpServletRequest,
			Collection uwRedDtoList) throws Exception {

			String[] arrRedlistNo = httpServletRequest.getParameterValues("RedlistNo");
			String[] arrInsuredCode = httpServletRequest.getParameterValues("InsuredCode");
			String[] arrInsuredName = httpServletRequest.getParameterValues("InsuredName");
			String[] arrIdentifyNumber = httpServletRequest.getParameterValues("IdentifyNumber");
			String[] arrRedlistLevel = httpServletRequest.getParameterValues("RedlistLevel");
			String[] arrMakeCom = httpServletRequest.getParameterValues("MakeCom");
			String[] arrOperatorCode = httpServletRequest.getParameterValues("OperatorCode");
			String[] arrInputDate = httpServletRequest.getParameterValues("InputDate");
			String[] arrPhoneNumber = httpServletRequest.getParameterValues("PhoneNumber");
			String[] arrFlag = httpServletRequest.getParameterValues("Flag");
			String[] arrOperateFlag = httpServletRequest.getParameterValues("OperateFlag");

			int intRecordNum = arrOperateFlag.length;

			UwRedListDto uwRedListDto = new UwRedListDto();

			for (int i = 0; i < intRecordNum; i++) {
				uwRedListDto = new UwRedListDto();
				if (!arrOperateFlag[i].equals("N")) {
					if (arrOperateFlag[i].equals("U")
							|| arrOperateFlag[i].equals("D")) {
						uwRedListDto.setRedlistNo(Integer
								.parseInt(arrRedlistNo[i]));
					}
					uwRedListDto.setInsuredCode(arrInsuredCode[i]);
					uwRedListDto.setInsuredName(arrInsuredName[i]);
					uwRedListDto.setIdentifyNumber(arrIdentifyNumber[i]);
					uwRedListDto.setRedlistlevel(arrRedlistLevel[i]);
					uwRedListDto.setMakeCom(arrMakeCom[i]);
					uwRedListDto.setOperatorCode(arrOperatorCode[i]);
					uwRedListDto.setInputDate(new DateTime(arrInputDate[i]));
					uwRedListDto.setPhoneNumber(arrPhoneNumber[i]);
					uwRedListDto.setFlag(arrFlag[i]);
					uwRedListDto.setOperateFlag(arrOperateFlag[i]);
					uwRedDtoList.add(uwRedListDto);
				}
			}
		}

	/**
	 * Follows the requestToBlack row rules and adds vehicle and claim fields; the key comes from
	 * GreylistNo on U and D rows only.
	 */
	public void requestToGrey(HttpServletRequest httpServletRequest,
			Collection uwGreyDtoList) throws Exception {
		String[] arrGreylistNo = httpServletRequest.getParameterValues("GreylistNo");
		String[] arrInsuredCode = httpServletRequest.getParameterValues("InsuredCode");
		String[] arrInsuredName = httpServletRequest.getParameterValues("InsuredName");
		String[] arrIdentifyNumber = httpServletRequest.getParameterValues("IdentifyNumber");
		String[] arrGreylistLevel = httpServletRequest.getParameterValues("GreylistLevel");
		String[] arrMakeCom = httpServletRequest.getParameterValues("MakeCom");
		String[] arrOperatorCode = httpServletRequest.getParameterValues("OperatorCode");
		String[] arrInputDate = httpServletRequest.getParameterValues("InputDate");
		String[] arrPhoneNumber = httpServletRequest.getParameterValues("PhoneNumber");
		String[] arrFlag = httpServletRequest.getParameterValues("Flag");
		String[] arrLicenseNo = httpServletRequest.getParameterValues("LicenseNo");
		String[] arrHKLicenseNo = httpServletRequest.getParameterValues("HKLicenseNo");
		String[] arrLicenseColorCode = httpServletRequest.getParameterValues("LicenseColorCode");
		String[] arrCarKindCode = httpServletRequest.getParameterValues("CarKindCode");
		String[] arrEngineNo = httpServletRequest.getParameterValues("EngineNo");
		String[] arrFrameNo = httpServletRequest.getParameterValues("FrameNo");
		String[] arrClaimTimes = httpServletRequest.getParameterValues("ClaimTimes");
		String[] arrClaimRate = httpServletRequest.getParameterValues("ClaimRate");
		String[] arrGreylistYear = httpServletRequest.getParameterValues("GreylistYear");
		String[] arrOperateFlag = httpServletRequest.getParameterValues("OperateFlag");

		int intRecordNum = arrOperateFlag.length;

		UwGreyListDto uwGreyListDto = new UwGreyListDto();

		for (int i = 0; i < intRecordNum; i++) {
			uwGreyListDto = new UwGreyListDto();
			if (!arrOperateFlag[i].equals("N")) {
				if (arrOperateFlag[i].equals("U")
						|| arrOperateFlag[i].equals("D")) {
					uwGreyListDto.setGreyListNo(Integer
							.parseInt(arrGreylistNo[i]));
				}
				uwGreyListDto.setInsuredCode(arrInsuredCode[i]);
				uwGreyListDto.setInsuredName(arrInsuredName[i]);
				uwGreyListDto.setIdentifyNumber(arrIdentifyNumber[i]);
				uwGreyListDto.setGreylistLevel(arrGreylistLevel[i]);
				uwGreyListDto.setMakeCom(arrMakeCom[i]);
				uwGreyListDto.setOperatorCode(arrOperatorCode[i]);
				uwGreyListDto.setInputDate(new DateTime(arrInputDate[i]));
				uwGreyListDto.setPhoneNumber(arrPhoneNumber[i]);
				uwGreyListDto.setLicenseNo(arrLicenseNo[i]);
				uwGreyListDto.setHKLicenseNo(arrHKLicenseNo[i]);
				uwGreyListDto.setLicenseColorCode(arrLicenseColorCode[i]);
				uwGreyListDto.setCarKindCode(arrCarKindCode[i]);
				uwGreyListDto.setEngineNo(arrEngineNo[i]);
				uwGreyListDto.setFrameNo(arrFrameNo[i]);
				// ClaimTimes and ClaimRate pass through DataUtils.nullToZero before parsing,
				// unlike the key and the dates. ClaimTimes must end up as an integer string, so a
				// value like 2.5 throws NumberFormatException here, while ClaimRate accepts it.
				uwGreyListDto.setClaimTimes(Integer.parseInt(DataUtils.nullToZero(arrClaimTimes[i])));
				uwGreyListDto.setClaimRate(Double.parseDouble(DataUtils.nullToZero(arrClaimRate[i])));
				// GreylistYear is stored as the raw posted string, with no parsing.
				uwGreyListDto.setGreylistYear(arrGreylistYear[i]);
				uwGreyListDto.setFlag(arrFlag[i]);
				uwGreyListDto.setOperateFlag(arrOperateFlag[i]);
				uwGreyDtoList.add(uwGreyListDto);
			}
		}
		
	}

	/**
	 * Builds one HTML option tag per PrpDcodeDto, using getCodeCode as the value and getCodeCName
	 * as the label. Each new tag is prepended, so the tags come out in reverse iteration order.
	 * For example, codes A then B give the blank option, then B, then A. An empty collection
	 * yields just the blank option, and a null collection throws NullPointerException.
	 */
	public String prpDcodeToRequest(Collection prpDcodeDtoList) throws Exception {

			String resultOfCode = "";
			Iterator itprpdcode = prpDcodeDtoList.iterator();
			PrpDcodeDto prpDcodeDto = null;

			while (itprpdcode.hasNext()) {
				prpDcodeDto = (PrpDcodeDto) itprpdcode.next();
				resultOfCode = "<option value=" + prpDcodeDto.getCodeCode()
						+ ">" + prpDcodeDto.getCodeCName() + "</option>\n"
						+ resultOfCode;
			}

			// The blank option is added after the loop so that the empty choice is first whatever
			// the collection holds.
			resultOfCode = "<option value=></option>\n"
					+ resultOfCode;

			return resultOfCode;
		}

	/**
	 * Applies the requestToBlack row rules to vehicle theft records; the key comes from
	 * StolenCarNo on U and D rows only.
	 */
	public void requestToStolen(HttpServletRequest httpServletRequest,
			Collection uwStolenCarDtoList) throws Exception {
		
			String[] arrStolenCarNo = httpServletRequest.getParameterValues("StolenCarNo");
			String[] arrLicenseNo = httpServletRequest.getParameterValues("LicenseNo");
			String[] arrHKLicenseNo = httpServletRequest.getParameterValues("HKLicenseNo");
			String[] arrLicenseColorCode = httpServletRequest.getParameterValues("LicenseColorCode");
			String[] arrCarKindCode = httpServletRequest.getParameterValues("CarKindCode");
			String[] arrEngineNo = httpServletRequest.getParameterValues("EngineNo");
			String[] arrFrameNo = httpServletRequest.getParameterValues("FrameNo");
			String[] arrStealDate = httpServletRequest.getParameterValues("StealDate");
			String[] arrFindDate = httpServletRequest.getParameterValues("FindDate");
			String[] arrPolicyNo = httpServletRequest.getParameterValues("PolicyNo");
			String[] arrLossAmount = httpServletRequest.getParameterValues("LossAmount");
			String[] arrMakeCom = httpServletRequest.getParameterValues("MakeCom");
			String[] arrOperatorCode = httpServletRequest.getParameterValues("OperatorCode");
			String[] arrInputDate = httpServletRequest.getParameterValues("InputDate");
			String[] arrPhoneNumber = httpServletRequest.getParameterValues("PhoneNumber");
			String[] arrFlag = httpServletRequest.getParameterValues("Flag");
			String[] arrOperateFlag = httpServletRequest.getParameterValues("OperateFlag");

			int intRecordNum = arrOperateFlag.length;
			UwStolenCarDto uwStolenCarDto = new UwStolenCarDto();

			for (int i = 0; i < intRecordNum; i++) {
				uwStolenCarDto = new UwStolenCarDto();
				if (!arrOperateFlag[i].equals("N")) {
					if (arrOperateFlag[i].equals("U")
							|| arrOperateFlag[i].equals("D")) {
						uwStolenCarDto.setStolenCarNo(Integer
								.parseInt(arrStolenCarNo[i]));
					}
					uwStolenCarDto.setLicenseNo(arrLicenseNo[i]);
					uwStolenCarDto.setHKLicenseNo(arrHKLicenseNo[i]);
					uwStolenCarDto.setLicenseColorCode(arrLicenseColorCode[i]);
					uwStolenCarDto.setCarKindCode(arrCarKindCode[i]);
					uwStolenCarDto.setEngineNo(arrEngineNo[i]);
					uwStolenCarDto.setFrameNo(arrFrameNo[i]);
					// StealDate, FindDate and InputDate are all converted with DateTime, so every
					// non-N row must supply all three.
					uwStolenCarDto.setStealDate(new DateTime(arrStealDate[i]));
					uwStolenCarDto.setFindDate(new DateTime(arrFindDate[i]));
					uwStolenCarDto.setPolicyNo(arrPolicyNo[i]);
					// LossAmount is the only field here passed through DataUtils.nullToZero before
					// Double.parseDouble.
					uwStolenCarDto.setLossAmount(Double.parseDouble(DataUtils.nullToZero(arrLossAmount[i])));
					uwStolenCarDto.setMakeCom(arrMakeCom[i]);
					uwStolenCarDto.setOperatorCode(arrOperatorCode[i]);
					uwStolenCarDto.setInputDate(new DateTime(arrInputDate[i]));
					uwStolenCarDto.setPhoneNumber(arrPhoneNumber[i]);
					uwStolenCarDto.setFlag(arrFlag[i]);
					uwStolenCarDto.setOperateFlag(arrOperateFlag[i]);
					uwStolenCarDtoList.add(uwStolenCarDto);
				}
			}
		}

	}
