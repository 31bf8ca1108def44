package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

/**
 *
 * <p>ClassName: PrpUserGradeFindByConditionsCommand.java </p>
 * <p>Description: 根据条件查询用户核级信息</p>
 */
public class PrpUserGradeFindByConditionsCommand extends BaseCommand {
	/**
	 * 方法类型
	 */
	@SuppressWarnings("unchecked")
	private Class[] paramTypes;
	/**
	 * 传入参数数组
	 */
	private Object[] params;

	/**
	 * 构造
	 * @param conditions 条件
	 * @param option 选项
	 * @throws Exception
	 */
	public PrpUserGradeFindByConditionsCommand(String conditions,String option) throws Exception {
		// Positions matter: conditions comes first, then option, matching findByConditions(String,
		// String). A swap is not caught because both are Strings.
		Object[] obj = { conditions ,option};
		this.params = obj;
		Class[] paramType = { java.lang.String.class ,java.lang.String.class};
		this.paramTypes = paramType;
	}

	/**
	 * 数组方法执行
	 * @return Object
	 * @throws Exception
	 */
	public Object executeCommand() throws Exception {

		Class c = Class
				.forName("com.sylarix.undwrt.bl.facade.BLPrpUserGradeFacade");

		// newInstance needs a public no-arg constructor on the facade.
		Object object = c.newInstance();

		Method method = c.getMethod("findByConditions",
				this.paramTypes);

		return method.invoke(object, params);

	}
}
