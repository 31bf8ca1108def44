/*
 * Wraps a findByConditions call on a grade facade: the constructor used picks the overload, and
 * executeCommand invokes it reflectively on a newly created facade.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

/**
 * <p>Title:com.sylarix.undwrt.bl.facade.BLUwGradeFacade-Method:findByConditions() </p>
 * <p>Description:com.sylarix.undwrt.bl.facade.BLUwGradeFacade-Method:findByConditions() </p>
 */

public class UwGradeFindByConditionsCommand extends BaseCommand{

	private Class[] paramTypes ;
	private Object[ ] params ;

	public UwGradeFindByConditionsCommand(String conditions,int pageNo,int rowsPerPage) throws Exception {
		// pageNo and rowsPerPage are boxed for invoke, which unboxes them to the int parameters
		// named in paramTypes.
		this.params = new Object[]{conditions,new Integer(pageNo),new Integer(rowsPerPage)};
		this.paramTypes = new Class[]{java.lang.String.class,
													int.class,
													int.class
};
	}

	
	public UwGradeFindByConditionsCommand(String conditions) throws Exception {
		this.params = new Object[]{conditions};
		this.paramTypes = new Class[]{java.lang.String.class
};
	}


	public Object executeCommand() throws Exception {
 		java.lang.Class cls = java.lang.Class.forName("com.sylarix.undwrt.bl.facade.BLUwGradeFacade");
  		// Each execution gets its own facade instance; the command keeps no reference to it.
  		Object obj = cls.newInstance();
		java.lang.reflect.Method method = cls.getMethod("findByConditions",this.paramTypes);
		return method.invoke(obj,this.params);
    }
}
