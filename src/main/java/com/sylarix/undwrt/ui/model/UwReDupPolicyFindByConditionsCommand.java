/*
 * Carries a condition query for BLUwReDupPolicyFacade.findByConditions, with or without a page
 * number and rows per page. executeCommand resolves the facade class by name at run time, so this
 * class compiles without referring to it.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

/**
 * <p>Title: UwReDupPolicyFindByConditionsCommand.java</p>
 * <p>Description: UwReDupPolicyFindByConditionsCommand类</p>
 */
public class UwReDupPolicyFindByConditionsCommand extends BaseCommand {
	private Object[] params;
	private Class[] paramTypes;
	
	/**
	* 构造函数
	* @param conditions String
	* @param pageNo int
	* @param rowsPerPage int
	*/
	public UwReDupPolicyFindByConditionsCommand(String conditions,
		int pageNo, int rowsPerPage) throws Exception {
		
		super();
		
		// The ints are boxed because invoke takes an Object array; the element order must match
		// paramTypes, with conditions first.
		params = new Object[] {conditions,
			new Integer(pageNo), new Integer(rowsPerPage)
		};
		paramTypes = new Class[] {String.class,
		int.class, int.class
		};
	}
	
	/**
	* 构造函数
	* @param conditions String
	*/
	public UwReDupPolicyFindByConditionsCommand(String conditions) throws Exception {
		super();
		
		params = new Object[] {conditions
		};
		paramTypes = new Class[] {String.class
		};
	}
	
	public Object executeCommand() throws Exception {
		Class blClass = Class.forName("com.sylarix.undwrt.bl.facade.BLUwReDupPolicyFacade");
		Object blObject = blClass.newInstance();
		Method method = blClass.getMethod("findByConditions", paramTypes);
		
		// Returns whatever the facade method returns, typed as Object; a primitive result would
		// come back boxed.
		return method.invoke(blObject, params);
	}
}
