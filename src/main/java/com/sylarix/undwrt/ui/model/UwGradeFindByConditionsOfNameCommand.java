/*
 * Passes a single conditions string to the grade facade's findByConditionsOfName through
 * reflection and returns its result as a plain Object for the caller to cast.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class UwGradeFindByConditionsOfNameCommand extends BaseCommand{
	private Class[] paramTypes;
	private Object[] params;
     public UwGradeFindByConditionsOfNameCommand(java.lang.String conditions ) throws Exception{
		  params=new Object[]{conditions};
		  paramTypes=new Class[]{java.lang.String.class};
		}
     public Object executeCommand() throws Exception{
	      Class objectClass=Class.forName("com.sylarix.undwrt.bl.facade.BLUwGradeFacade");
      	      Object object=objectClass.newInstance();
		  // A null conditions string is still passed along, because invoke accepts null for a
		  // reference parameter.
		  Method method=objectClass.getMethod("findByConditionsOfName",paramTypes);
		  return method.invoke(object,params);
      }
 }
