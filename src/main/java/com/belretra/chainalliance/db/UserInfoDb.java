package com.belretra.chainalliance.db;

import com.belretra.chainalliance.bean.UserBean;
import com.belretra.chainalliance.bean.UserShopBean;
import com.lidroid.xutils.DbUtils;

public class UserInfoDb {
	/**
	 * 保存用户信息
	 * 
	 * @param dbUtils
	 * @param userBean
	 * @return 是否保存成功
	 */
	public static boolean saveUserInfoToDB(DbUtils dbUtils,UserBean userBean) {
		try {
			// 删除旧表及其数据
			dbUtils.dropTable(UserBean.class);
			// 向数据库表中插入数据
			dbUtils.saveOrUpdate(userBean);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	/**
	 * 保存店铺用户信息
	 * 
	 * @param dbUtils
	 * @param userBean
	 * @return 是否保存成功
	 */
	public static boolean saveShopUserInfoToDB(DbUtils dbUtils,UserShopBean userBean) {
		try {
			// 删除旧表及其数据
			dbUtils.dropTable(UserShopBean.class);
			// 向数据库表中插入数据
			dbUtils.saveOrUpdate(userBean);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
