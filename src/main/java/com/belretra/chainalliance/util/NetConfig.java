/*
 * Holds the server bases and the relative endpoint paths for the app's HTTP API. The path
 * constants carry no host, so a request needs one of them joined to a base such as ServiceUrl.
 * Most paths end in a slash so that parameters can be appended as further segments. A few do not,
 * and some constants share the same path string.
 */
package com.belretra.chainalliance.util;

public class NetConfig {
	
	/**
	 * Ends with a slash while the relative paths below start without one, so plain concatenation
	 * joins them cleanly.
	 */
	public static final String ServiceUrl = "http://203.0.113.10/index.php/App/";
	/**
	 * Differs from Config.Vcode_Url only in the value of its first query parameter; both end
	 * mid-query, so the caller must append the rest.
	 */
	public static final String Vcode_Url = "http://api.smsbao.com/sms?u=sms_user&p=";
	/**
	 * Has no trailing slash, so anything appended must begin with one.
	 */
	public static final String Show_Img_Url = "http://203.0.113.10";
	
	
	public static final String User_Reg_Url = "Index/register/";//用户注册
	public static final String User_Find_UserPwd = "Index/find_password/";//找回用户密码
	public static final String Upload_User_Img = "Uplode/Uplodeimg/";//上传图片
	public static final String User_Login_Url = "Index/login/";//用户登陆
	public static final String addMyAddress = "Index/add_address/";//用户添加地址
	public static final String getMyAddressList = "Index/address_list/";//获取地址列表
	public static final String uploadGoodsOrder = "Car/add_order/";//提交点单列表
	/**
	 * Unlike most paths, this one has no trailing slash.
	 */
	public static final String HomeTransPage = "Index/carousel";//首页子页
	public static final String getAddCommentUrl = "Car/add_comment/";//添加评论
	public static final String getGoodsSecondUrl = "Index/types_son/";//获得二级目录
	public static final String deleteMyAddress = "Index/del_address/";//删除地址
	public static final String setting_Address = "Index/address_is_usual/";//设置为常用地址
	public static final String updateMyAddress = "Index/up_address/";//修改地址
	public static final String MyCollectGoods = "Index/collection/";//收藏所有商品
	public static final String HomeGoodsType = "Index/goods/";//获取商品
	public static final String getStoreOrderUrl = "Index/store_order/";//联盟商品订单
	public static final String MyHistory = "Index/historys/";//历史记录
	public static final String CollectGoods = "Index/add_collection/";//增加收藏
	public static final String GetHomeHorListView = "Index/qggoods/";//获取圈购商品
	/**
	 * getBergainGoodsUrl and getVLowGoodsUrl hold the same path, so they reach the same action.
	 */
	public static final String getBergainGoodsUrl = "Index/tejia_goods";//获取特价商品
	public static final String getVLowGoodsHomeUrl = "Index/tejia";//首页特价优惠商品
	public static final String getVLowGoodsUrl = "Index/tejia_goods";//特价优惠商品
	public static final String getLsdAreaUrl = "Index/lsd/";//批量收货点
	/**
	 * Only the controller prefix; the caller must append the action name.
	 */
	public static final String getProductOrderUrl = "Index/";//查看超市订单
	public static final String getDeleteHistoryUrl = "Index/del_history/";//删除历史记录
	public static final String getShoppingCarUrl = "Car/car_list/";//获取购物车
	public static final String getCarouselInfoUrl = "Index/carousel_info/";//品类广告列表
	public static final String getDeleteMyColl = "Index/del_coll/";//删除收藏
	/**
	 * Ends with a parameter key, so the search word is appended directly, as in
	 * "Index/search/key/" plus the keyword.
	 */
	public static final String getSearchUrl = "Index/search/key/";//搜索
	public static final String getHostSailUrl = "Index/remai/";//热卖
	/**
	 * The goods id value is appended right after the trailing key segment.
	 */
	public static final String getCommentCountUrl = "Index/comment_count/goods_id/";//评论个数
	public static final String getGoodsFirstUrl = "Index/types/";//一级分类
	public static final String addShoppingCarUrl = "Car/add_car_goods_number/";//添加产品到购物车
	public static final String removeShoppingCarUrl = "Car/del_car_goods_number/";//从购物车中减少产品
	public static final String changeOrderStatus = "Car/change_order_status/";//点单之后修改状态
	public static final String changeMyInformation = "Index/save_user_info/";//修改用户头像等信息
	public static final String getDeteleOrderUrl = "Car/del_order/";//删除点单
	public static final String AddShopCar = "Car/add_car/";//添加到购物车
	public static final String GoodsDetail = "Index/goods_desc/";//商品详情
	public static final String GetOrderList = "Car/order_list/";//获得订单列表
	public static final String getGoodsCommentUrl = "Index/comment/";//获得商品对应的评论
	public static final String getGoodsDeteleUrl = "Car/del_car_goods/";//删购物车表对应的点单
	public static final String getSystemMsg = "Index/notice/";//系统消息
	public static final String changeMyPwd = "Index/up_pass/";//修改用户密码
	public static final String uploadMySuggest = "Index/feedback/";//提交意见反馈
	/**
	 * Same path as getDeleteMyColl, so both constants reach one action.
	 */
	public static final String CancleCollect = "Index/del_coll/";//取消制定收藏
	public static final String find_Order_Info = "Car/order_info/";	//物流地址
	public static final String GoodsGDetail = "Index/goods_xq/";	//商品详情图片
	public static final String find_KD_url = "Car/sel_wl/";	//根据快递编号查询物流信息
	
	
	/*盟主*/
	public static final String franchise_url = "Index/franchise_total/";/*加盟店统计*/
	/**
	 * Follows the same relative form as franchise_url above it.
	 */
	public static final String supplier_url = "Index/supplier_total/";/*供应商统计*/
	
	
	
	
}
