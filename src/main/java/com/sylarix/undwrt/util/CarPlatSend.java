package com.sylarix.undwrt.util;

/**
 * 车平台消息: tells the new car-insurance platform (see CommitUndToPrpins) of a step of a
 * business, e.g. CP0001 proposal passed, CP0002 policy, CP0003-CP0006 endorsement steps, TD0001
 * group business.
 */
public class CarPlatSend {

	/**
	 * Sends the message of the given code for the business; the platform's answer begins with its
	 * result: 1 done, 0 failed, 2 partly done (e.g. "1-成功").
	 */
	public String sendMessage(String businessNo, String messageCode) throws Exception {
		// Both values are URL-encoded in GBK, and a null value is sent empty. An unreachable
		// platform throws instead of answering with a result code.
		return CommitUndToPrpins.call("method=sendMessage&businessNo=" + CommitUndToPrpins.encode(businessNo)
				+ "&messageCode=" + CommitUndToPrpins.encode(messageCode));
	}
}
