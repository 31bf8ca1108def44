package com.gynybx.insurance.project.dto;

import com.gynybx.insurance.ILogClient;

/**
 * The rules engine check of the line "project".
 */
public class ILogProject extends ILogClient {

	public ILogProject() {
		// Only this line name sets the check apart from its siblings.
		super("project");
	}
}
