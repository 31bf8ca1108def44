/*
 * Deletes a grade record identified by a four-part key: a user code plus model, node and group
 * numbers. It does this by calling delete on the grade facade through reflection.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class UwGradeDeleteCommand extends BaseCommand{
	private Class[] paramTypes;
	private Object[] params;
     public UwGradeDeleteCommand(java.lang.String userCode,int modelNo,int nodeNo,int groupNo ) throws Exception{
		  // params and paramTypes are matched by position, so swapping two of the int arguments
		  // would still match and would pass the wrong values to delete.
		  params=new Object[]{userCode,new Integer(modelNo),new Integer(nodeNo),new Integer(groupNo)};
		  paramTypes=new Class[]{java.lang.String.class,int.class,int.class,int.class};
		}
     public Object executeCommand() throws Exception{
	      Class objectClass=Class.forName("com.sylarix.undwrt.bl.facade.BLUwGradeFacade");
      	      Object object=objectClass.newInstance();
		  Method method=objectClass.getMethod("delete",paramTypes);
		  return method.invoke(object,params);
      }
 }
