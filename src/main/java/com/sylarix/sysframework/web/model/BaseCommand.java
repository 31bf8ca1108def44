package com.sylarix.sysframework.web.model;

/**
 * A call from the screens to a facade: a subclass sets up the call in its constructor and
 * makes it in executeCommand.
 */
public abstract class BaseCommand {
	public abstract Object executeCommand() throws Exception;

	public Object execute() throws Exception {
		// Adds nothing to executeCommand; its result and exceptions pass through unchanged.
		return executeCommand();
	}
}
