/*
 * Looks up a grade record by user code, model number, node number and group number, delegating to
 * findByPrimaryKey on a newly instantiated grade facade.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class UwGradeFindByPrimaryKeyCommand extends BaseCommand{
	private Class[] paramTypes;
	private Object[] params;
     public UwGradeFindByPrimaryKeyCommand(java.lang.String userCode,int modelNo,int nodeNo,int groupNo ) throws Exception{
		  params=new Object[]{userCode,new Integer(modelNo),new Integer(nodeNo),new Integer(groupNo)};
		  // The three int.class entries let getMethod match primitive parameters, and invoke
		  // unboxes the Integer wrappers in params; for example, modelNo 3 reaches the facade as
		  // int 3.
		  paramTypes=new Class[]{java.lang.String.class,int.class,int.class,int.class};
		}
     public Object executeCommand() throws Exception{
	      Class objectClass=Class.forName("com.sylarix.undwrt.bl.facade.BLUwGradeFacade");
      	      Object object=objectClass.newInstance();
		  Method method=objectClass.getMethod("findByPrimaryKey",paramTypes);
		  return method.invoke(object,params);
      }
 }
