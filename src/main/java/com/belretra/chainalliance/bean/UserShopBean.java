package com.belretra.chainalliance.bean;

import java.io.Serializable;

/**
 * 店铺登录信息（供应商 s / 加盟店 f），与 SharedPreferences "ShopId" 的键一致
 */
public class UserShopBean implements Serializable {

	private static final long serialVersionUID = 5417792356021863129L;
	private String id;// shop_id
	private String shop_name;
	private String status;
	private String supplier_name;
}
