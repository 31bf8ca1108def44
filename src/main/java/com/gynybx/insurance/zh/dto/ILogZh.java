package com.gynybx.insurance.zh.dto;

import com.gynybx.insurance.ILogClient;

/**
 * The rules engine check of the line "zh".
 */
public class ILogZh extends ILogClient {

	public ILogZh() {
		// Only this line name distinguishes the check from its siblings.
		super("zh");
	}
}
