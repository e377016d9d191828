/*
 * Groups callback contracts for handing back loaded data. Each nested interface declares one void
 * method that takes a parsed result (a list of beans, one bean, or plain strings) and a String
 * status or message. An implementor picks the interface that matches the data it expects. No
 * shared state or call order is defined here, so the meaning of the status string is set entirely
 * by the code that invokes the callback.
 */
package com.belretra.chainalliance.util;

import com.belretra.chainalliance.bean.AddressBean;
import com.belretra.chainalliance.bean.AllianceAllOrderBean;
import com.belretra.chainalliance.bean.BargainGoodsBean;
import com.belretra.chainalliance.bean.CarouselBean;
import com.belretra.chainalliance.bean.CommentBean;
import com.belretra.chainalliance.bean.ExperiencePavilionBean;
import com.belretra.chainalliance.bean.FinishOrderBean;
import com.belretra.chainalliance.bean.FirstGoodsTypeBean;
import com.belretra.chainalliance.bean.GoodsGDetailBean;
import com.belretra.chainalliance.bean.GoodsKinds;
import com.belretra.chainalliance.bean.GoodsTypeBean;
import com.belretra.chainalliance.bean.HistoryBean;
import com.belretra.chainalliance.bean.HomePageBean;
import com.belretra.chainalliance.bean.HorizontalGoodsBean;
import com.belretra.chainalliance.bean.MyCollectGoods;
import com.belretra.chainalliance.bean.RatingBean;
import com.belretra.chainalliance.bean.SearchBean;
import com.belretra.chainalliance.bean.ShoppingCarBean;
import com.belretra.chainalliance.bean.SystemMsgBean;
import com.belretra.chainalliance.bean.UserBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves only as a namespace for the nested interfaces and has no fields or methods of its own.
 */
public class JsonResultInterface {

	public interface MyHomePageResu{
		/**
		 * Unlike the other callbacks, this one takes an ArrayList, so the invoking code must pass
		 * that concrete type rather than any List.
		 */
		void getMyHomePage(ArrayList<HomePageBean> result, String status);
	}

	
	/**
	 * 获取所有收藏
	 *
	 */
	public interface  MyCollectResult{
		void getMyCollect(List<MyCollectGoods> goods,String msg);
	}
	
	/**
	 * 获取所有历史记录
	 * 
	 * 
	 */
	public interface  MyHistoryResult{
		void getMyHistory(List<HistoryBean> history,String msg);
	}
	
	
	/**
	 * 返回地址列表
	 *
	 */
	public interface  MyAddressResult{
		void getMyAddress(List<AddressBean> address,String msg);
	}
	
	/**
	 * 点击地址时返回
	 * void
	 */
	public interface  MyOrderAddressResult{
		/**
		 * Shares the method name getMyAddress with MyAddressResult but takes a single AddressBean,
		 * so a class implementing both gets two overloads told apart by parameter type.
		 */
		void getMyAddress(AddressBean address,String msg);
	}
	
	/**
	 * 上报成功时回调
	 * void
	 */
	public interface  HoleOrderResult{
		void getHoleOrder(List<FinishOrderBean> order,String msg);
	}
	
	/**
	 * 上报成功待支付
	 * void
	 */
	public interface  WaitHoleOrderResult{
		/**
		 * Has the same signature as HoleOrderResult's method, so a class implementing both
		 * interfaces gets one getHoleOrder serving both and cannot tell which one was invoked.
		 */
		void getHoleOrder(List<FinishOrderBean> order,String msg);
	}
	
	
	/**
	 * 获取所有订单
	 *
	 */
	public interface  AllOrderList{
		void getAllOrderData(List<FinishOrderBean> finishList,String msg);
	}
	
	/**
	 * 获得一级分类
	 * 
	 * 
	 */
	public interface FirstGoodsList{
		void getFirstGoodsType(List<FirstGoodsTypeBean> goodsType,String status);
	}
	

	/**
	 * 获取二级分类
	 * 
	 * 
	 */
	public interface MyHomeGoodsTypeData{
		void getMyHomeGoodsType(List<GoodsTypeBean> goodsType,String status);
	}
	
	/**
	 * 获取二级分类
	 * 
	 * 
	 */
	public interface MyHomeGoodsDetailTypeData{
		/**
		 * Delivers GoodsKinds rather than GoodsTypeBean, which keeps it separate from
		 * MyHomeGoodsTypeData even though both carry the same doc title.
		 */
		void getMyHomeDetailGoodsType(List<GoodsKinds> goodsType,String status);
	}
	
	
	public interface ServerLoginResult{
		void getLoginResult(UserBean response, String status);
	}
	
	
	public interface ServerShopLoginResult{
		/**
		 * The shop login arrives as five separate strings instead of a bean. The order (shop id,
		 * shop name, status, code, supplier name) must match between caller and implementor,
		 * because every parameter is a String and the compiler cannot catch a swap.
		 */
		void getLoginResult(String shop_id, String shop_name,String status,String code,String supplier_name);
	}
	
	


	/**
	 * 品类广告
	 * 
	 * 
	 */
	public interface CarouselList{
		void getCarouselList(List<CarouselBean> carouseList,String msg);
	}
	

	/**
	 * 体验馆列表
	 * 
	 * 
	 */
	public interface ExperiencePavilionList{
		void getExperiencePavilionData(List<ExperiencePavilionBean> list,String msg);
	}
	
	/**
	 * 特价商品列表
	 * 
	 * 
	 */
	public interface BargainGoodsList{
		void getBargainGoodsData(List<BargainGoodsBean> list,String msg);
	}
	
	
	/**
	 * 搜索列表
	 * 
	 * 
	 */
	public interface SearchList{
		void getSearchData(List<SearchBean> list,String msg);
	}
	
	
	/**
	 * 商品评论列表
	 * 
	 * 
	 */
	public interface GoodsCommentData{
		void getGoodsComment(List<CommentBean> list,String msg);
	}
	/**
	 * 联盟订单
	 * 
	 * 
	 */
	public interface AllianceOrderList{
		void getAllianceOrderList(List<AllianceAllOrderBean> list,String msg);
	}
	
	/**
	 * 购物车列表
	 * 
	 * 
	 */
	public interface ShoppingCarList{
		void getShoppingCarData(List<ShoppingCarBean> list,String msg);
	}
	
	/**
	 * 商品评论个数
	 * 
	 * 
	 */
	public interface CommentCountList{
		/**
		 * Delivers one RatingBean holding the counts rather than a list.
		 */
		void getCommentCountData(RatingBean bean,String msg);
	}
	
	/**
	 * 系统消息列表
	 * 
	 * 
	 */
	public interface SystemMsgList{
		void getSystmMsgData(List<SystemMsgBean> list,String msg);
	}
	
	/**
	 * 首页横向列表
	 * 
	 * 
	 */
	public interface HorizontalList{
		void getHorizontalData(List<HorizontalGoodsBean> list,String msg);
	}
	
	/**
	 * 详情
	 * 
	 * 
	 */
	public interface GoodsGDetail{
		void getGoodsGDetail(GoodsGDetailBean bean,String msg);
	}
	
	
	
}
