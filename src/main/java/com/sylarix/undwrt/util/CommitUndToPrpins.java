package com.sylarix.undwrt.util;

import com.sylarix.sysframework.reference.AppConfig;

import java.net.URLEncoder;

/**
 * 新车险平台: the motor business whose policies the new car-insurance platform keeps. The
 * platform is reached at the address of sysconst.CAR_PLAT_URL by a form post whose "method"
 * names the call; the company areas on the platform are listed in sysconst.CAR_PLAT_AREA.
 */
public class CommitUndToPrpins {

	/**
	 * 是否车平台业务: asks the platform whether the proposal is one of its business ("1").
	 */
	public static boolean isFGYW(String proposalNo) throws Exception {
		// Any answer other than exactly "1" (SendService trims it) counts as not platform
		// business.
		return "1".equals(call("method=isFGYW&proposalNo=" + encode(proposalNo)));
	}

	/**
	 * 是否平台地区: motor business (class 05) of a company under one of the codes of
	 * sysconst.CAR_PLAT_AREA (comma separated; none when empty).
	 */
	public static boolean isPlatArea(String comCode, String classCode) {
		String areas = AppConfig.get("sysconst.CAR_PLAT_AREA");
		// Anything other than class 05, a null company or an unset setting gives false.
		if (!"05".equals(classCode) || comCode == null || areas == null) {
			return false;
		}
		String[] codes = areas.split(",");
		for (int i = 0; i < codes.length; i++) {
			// This is a prefix match, so the entry 34 covers every company code starting with 34.
			// Blanks around an entry are trimmed, and empty entries, such as after a trailing
			// comma, are skipped.
			if (codes[i].trim().length() > 0 && comCode.startsWith(codes[i].trim())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 核保通过后由平台生成保单: for a proposal (certiType T) the platform answers with the new
	 * policy number; for an endorsement (E) with "1" when the policy was updated. The second
	 * argument is the user (T) or the endorsement's underwrite flag (E), sent as "userCode".
	 */
	public static String proposalToPolicy(String businessNo, String userCode, String certiType) throws Exception {
		return call("method=proposalToPolicy&businessNo=" + encode(businessNo) + "&userCode=" + encode(userCode)
				+ "&certiType=" + encode(certiType));
	}

	/**
	 * Posts the call to the platform and returns its answer; an unreachable platform throws.
	 */
	static String call(String params) throws Exception {
		SendService service = new SendService(AppConfig.get("sysconst.CAR_PLAT_URL"), params);
		if (!service.send()) {
			// The message carries the parameters, so the failing call can be traced.
			throw new Exception("新车险平台服务调用失败：" + params);
		}
		return service.getResponseContext();
	}

	static String encode(String value) throws Exception {
		// A null value becomes empty. GBK matches the charset that SendService writes and
		// declares.
		return URLEncoder.encode(value == null ? "" : value, "GBK");
	}
}
