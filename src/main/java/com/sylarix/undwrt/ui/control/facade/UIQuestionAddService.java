package com.sylarix.undwrt.ui.control.facade;

import com.sylarix.undwrt.util.SendService;

/**
 * 向理赔系统增加问题件: the post to the claim system's addQuestion.do, sent as by SendService.
 */
public class UIQuestionAddService extends SendService {

	public UIQuestionAddService(String url, String params) {
		super(url, params);
	}
}
