/*
 * Extends PrplitemkindDtoBase with a derived no-pay flag, which is read from the inherited flag
 * string each time getHadNoPay is called.
 */
package com.sylarix.common_claim.dto.custom;

import java.io.Serializable;

import org.apache.commons.lang.StringUtils;

public class PrplitemkindDto extends PrplitemkindDtoBase implements Serializable{
	private static final long serialVersionUID = 1L;

	private Boolean hadNoPay = false;

	/**
	 * For example, the flag "00001" gives substring(4,5) = "1" and returns true. A null flag, or a
	 * flag like "0001" that is shorter than five characters, takes the else branch and returns
	 * false.
	 */
	public Boolean getHadNoPay() {
		String flag = getFlag();
		// the fifth character of the flag marks a no-pay item
		if (!StringUtils.isEmpty(flag) && flag.length() >= 5) {
			flag = flag.substring(4, 5);
			if ("1".equals(flag)) {
				hadNoPay = true;
			}
		} else {
			hadNoPay = false;
		}
		return hadNoPay;
	}
	
	
}
