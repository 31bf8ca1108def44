package com.sylarix.common_prpall.dto;

import java.io.Serializable;

/**
 * The request data that the compulsory-insurance platform's service takes for the confirmation of an endorsement. The
 * transforms of the business into it (TransDataHelperJQ and its neighbours) fill it and the
 * platform's client sends it; no caller reads or writes a field of it yet.
 */
public class CIEndorConfirmRequestInDto implements Serializable {
	private static final long serialVersionUID = 1L;
}
