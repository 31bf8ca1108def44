/*
 * Defers a BLUwReDupFacade condition search. Either constructor fixes the argument list, and
 * executeCommand then picks the findByConditions overload whose parameter types match that list
 * and calls it reflectively.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

/**
 * <p>Title: UwReDupFindByConditionsCommand.java</p>
 * <p>Description: UwReDupFindByConditionsCommand类</p>
 */
public class UwReDupFindByConditionsCommand extends BaseCommand {
	private Object[] params;
	private Class[] paramTypes;
	
	/**
	* 构造函数
	* @param conditions String
	* @param pageNo int
	* @param rowsPerPage int
	*/
	public UwReDupFindByConditionsCommand(String conditions,
		int pageNo, int rowsPerPage) throws Exception {
		
		super();
		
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
	public UwReDupFindByConditionsCommand(String conditions) throws Exception {
		super();
		
		params = new Object[] {conditions
		};
		// A single String type selects the one-argument findByConditions(String) overload rather
		// than the three-argument one.
		paramTypes = new Class[] {String.class
		};
	}
	
	public Object executeCommand() throws Exception {
		Class blClass = Class.forName("com.sylarix.undwrt.bl.facade.BLUwReDupFacade");
		// Each execution builds a new facade through its no-argument constructor, so no facade
		// state carries over between runs.
		Object blObject = blClass.newInstance();
		Method method = blClass.getMethod("findByConditions", paramTypes);
		
		return method.invoke(blObject, params);
	}
}
