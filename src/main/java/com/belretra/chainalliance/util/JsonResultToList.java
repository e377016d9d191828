/*
 * Turns the JSON text of server responses into bean objects and passes them to a callback from
 * JsonResultInterface, with one static method per response shape. Each method first reads the
 * top-level "code" field. For most methods, "0" skips parsing and the callback gets an empty list;
 * any other code leads to reading a named array or object whose entries become beans. Nested
 * arrays are either kept as child lists inside a parent bean or flattened into one bean per child
 * that repeats the parent's fields. The class holds no state, so its methods can be called in any
 * order, and results arrive only through the callbacks.
 */
package com.belretra.chainalliance.util;

import com.belretra.chainalliance.bean.AddressBean;
import com.belretra.chainalliance.bean.AllianceAllOrderBean;
import com.belretra.chainalliance.bean.BargainGoodsBean;
import com.belretra.chainalliance.bean.CarouselBean;
import com.belretra.chainalliance.bean.CommentBean;
import com.belretra.chainalliance.bean.ExperiencePavilionBean;
import com.belretra.chainalliance.bean.FinishChildBean;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static parsers, and none of them returns a value: every outcome, including the code
 * read from the response, goes to the callback passed in, and on most parse failures the callback
 * is not called.
 */
public class JsonResultToList {
    /**
     * Parses a user login response. When code is "2" the callback gets a null user with the code.
     * Any other code requires a "userinfo" object holding all sixteen keys read below, because
     * getString throws JSONException when a key is absent. The catch only prints the trace, so in
     * that case the callback is never called.
     */
    public static void getLoginSuccessResult(String result, JsonResultInterface.ServerLoginResult resultInterface){
        String user_id, user_name, user_pwd, user_nickname, user_head_img, user_phone, user_sex,
                user_area, user_money, user_level, user_last_time, user_create_time, zhifubao, weixin,
                store_id, flag;
        try {
            // The response text is parsed once here for the code and again below to reach
            // userinfo; each new JSONObject parses the whole string afresh.
            String code = new JSONObject(result).getString("code");
            if (code.equals("2")) {
                resultInterface.getLoginResult(null, code);
            }else{
                // Reached for every code except "2", so a response with any other code that lacks
                // "userinfo" falls to the catch with no callback.
                JSONObject jsonObject = new JSONObject(result).getJSONObject("userinfo");
                user_id = jsonObject.getString("user_id");
                user_name = jsonObject.getString("user_name");
                user_pwd = jsonObject.getString("user_password");
                // The JSON key is spelled user_nikename; it must match the server's key exactly or
                // the whole login parse fails.
                user_nickname = jsonObject.getString("user_nikename");
                user_head_img = jsonObject.getString("user_head_img");
                user_phone = jsonObject.getString("user_phone");
                user_sex = jsonObject.getString("user_sex");
                user_area = jsonObject.getString("user_area");
                user_money = jsonObject.getString("user_money");
                user_level = jsonObject.getString("user_level");
                user_last_time = jsonObject.getString("user_last_time");
                user_create_time = jsonObject.getString("user_create_time");
                zhifubao = jsonObject.getString("zhifubao");
                weixin = jsonObject.getString("weixin");
                store_id =  jsonObject.getString("store_id");
                flag =  jsonObject.getString("flag");

                // Nine optional fields are replaced with an empty string when their text contains
                // "null", so the bean does not carry that word where a value is missing. user_id,
                // user_name, the password, money, level, create time and flag are passed through
                // unchanged.
                if (user_nickname.contains("null")){
                    user_nickname = "";
                }
                if (user_head_img.contains("null")){
                    user_head_img = "";
                }
                if (user_phone.contains("null")){
                    user_phone = "";
                }
                if (user_sex.contains("null")){
                    user_sex = "";
                }
                if (user_area.contains("null")){
                    user_area = "";
                }
                if (user_last_time.contains("null")){
                    user_last_time = "";
                }
                if (zhifubao.contains("null")){
                    zhifubao = "";
                }
                if (weixin.contains("null")){
                    weixin = "";
                }
                if (store_id.contains("null")){
                    store_id = "";
                }


                // All sixteen arguments are Strings, so swapping two of them still compiles; the
                // order here must match UserBean's constructor parameters exactly.
                UserBean userBean = new UserBean(user_id, user_name, user_pwd, user_nickname, user_head_img,
                        user_phone, user_sex, user_area, user_money, user_level, user_last_time,
                        user_create_time, zhifubao, weixin, store_id, flag);
                resultInterface.getLoginResult(userBean, code);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses a shop login for either a supplier or a franchise account and reports the account
     * kind to the callback as a one-letter tag, "s" or "f", next to the id, username, code and
     * supplier_name.
     */
    public static void getShopLoginSuccessResult(String result, JsonResultInterface.ServerShopLoginResult resultInterface){
        String shop_id, shop_name, code, supplier_name;
        try {
            code = new JSONObject(result).getString("code");
            // For code "2" the callback gets the code and nulls for the id, name, tag and supplier
            // name.
            if (code.equals("2")) {
                resultInterface.getLoginResult(null, null, null, code, null);
            }else{
                JSONObject jsonObject = new JSONObject(result).getJSONObject("userinfo");
                // When the userinfo object has no supplier_id this getString throws, which is what
                // sends control into the franchise branch in the catch below.
                shop_id = jsonObject.getString("supplier_id");
                shop_name = jsonObject.getString("username");
                supplier_name = jsonObject.getString("supplier_name");
                // A supplier login reports the server's own code with the tag "s".
                resultInterface.getLoginResult(shop_id, shop_name, "s", code, supplier_name);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Not a supplier account: try to read it as a franchise account
            try {
                // This branch runs after any JSONException above, not only a missing supplier_id:
                // a missing "code" key, a missing userinfo or a missing supplier_name also lands
                // here. It reparses the text and reads franchise_id instead.
                JSONObject jsonObject = new JSONObject(result).getJSONObject("userinfo");
                shop_id = jsonObject.getString("franchise_id");
                shop_name = jsonObject.getString("username");
                supplier_name = jsonObject.getString("supplier_name");
                // A franchise login reports the fixed code "1" rather than the server's code, with
                // the tag "f". If this second read also fails, only the trace is printed and the
                // callback is not called at all.
                resultInterface.getLoginResult(shop_id, shop_name, "f", "1", supplier_name);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Parses an order list in which each order owns a nested goods_info array. It builds one
     * FinishOrderBean per order, each holding a list of FinishChildBean for its goods. Code "0"
     * gives an empty list; any other code reads the "result" array.
     */
    public static void getHoleOrder(String result, JsonResultInterface.HoleOrderResult holeOrderResult){
        List<FinishOrderBean> holeOrderBeans = new ArrayList<>();
        try {
            String code = new JSONObject(result).getString("code");
            if (code.equals("0")){
                // Code "0" returns the empty list created above, not null, together with the code.
                holeOrderResult.getHoleOrder(holeOrderBeans, code);
            }else{
                JSONArray jsonArray = new JSONObject(result).getJSONArray("result");
                // Every order must carry all twenty order keys plus goods_info. A single missing
                // key in any order abandons the whole list, and the catch below reports that
                // failure.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String order_id = jsonObject.getString("order_id");
                    String order_sn = jsonObject.getString("order_sn");
                    String order_user_id = jsonObject.getString("order_user_id");
                    String order_address_id = jsonObject.getString("order_address_id");
                    String order_total = jsonObject.getString("order_total");
                    String order_freight = jsonObject.getString("order_freight");
                    String order_time = jsonObject.getString("order_time");
                    String order_status = jsonObject.getString("order_status");
                    String order_goods_id = jsonObject.getString("order_goods_id");
                    String order_invoice_type = jsonObject.getString("order_invoice_type");
                    String order_invoice_head = jsonObject.getString("order_invoice_head");
                    String order_invoice_phone = jsonObject.getString("order_invoice_phone");
                    String order_invoice_email = jsonObject.getString("order_invoice_email");
                    String order_invoice_comment = jsonObject.getString("order_invoice_comment");
                    String order_franchise_id = jsonObject.getString("order_franchise_id");
                    String order_supplier = jsonObject.getString("order_supplier");
                    String order_wl = jsonObject.getString("order_wl");
                    String order_wl_sn = jsonObject.getString("order_wl_sn");
                    String order_wl_code = jsonObject.getString("order_wl_code");
                    String order_invoice_company = jsonObject.getString("order_invoice_company");

                    // An order whose goods_info array is empty still yields an order bean, with an
                    // empty child list.
                    JSONArray jsonArray_Goods = jsonObject.getJSONArray("goods_info");
                    // A fresh child list per order keeps the goods of one order from being added
                    // to the next.
                    List<FinishChildBean> finishChildBeans = new ArrayList<>();
                    for (int j=0; j<jsonArray_Goods.length(); j++){
                        JSONObject jsonObject_goods = jsonArray_Goods.getJSONObject(j);
                        String car_id = jsonObject_goods.getString("car_id");
                        String car_user_id = jsonObject_goods.getString("car_user_id");
                        String car_goods_id = jsonObject_goods.getString("car_goods_id");
                        String goods_name = jsonObject_goods.getString("goods_name");
                        String car_number = jsonObject_goods.getString("car_number");
                        String goods_price = jsonObject_goods.getString("goods_price");
                        String goods_img = jsonObject_goods.getString("goods_img");
                        String goods_pingtai_money = jsonObject_goods.getString("goods_pingtai_money");
                        String goods_product_money = jsonObject_goods.getString("goods_product_money");
                        String goods_store_money = jsonObject_goods.getString("goods_store_money");
                        String supplier_id = jsonObject_goods.getString("supplier_id");
                        String supplier_name = jsonObject_goods.getString("supplier_name");
                        FinishChildBean finishChildBean = new FinishChildBean(car_id,
                                car_user_id, car_goods_id, goods_name, car_number,
                                goods_price, goods_img, goods_pingtai_money,
                                goods_product_money, goods_store_money, supplier_id,
                                supplier_name);
                        finishChildBeans.add(finishChildBean);
                    }
                    // The order's child list goes into the bean as built, and orders are appended
                    // in the order the server sent them.
                    FinishOrderBean finishOrderBean = new FinishOrderBean(order_id,
                            order_sn, order_user_id, order_address_id, order_total,
                            order_freight, order_time, order_status, order_goods_id,
                            order_invoice_type, order_invoice_head, order_invoice_phone,
                            order_invoice_email, order_invoice_comment, order_franchise_id,
                            order_supplier, order_wl, order_wl_sn, order_wl_code, order_invoice_company,
                            finishChildBeans);
                    holeOrderBeans.add(finishOrderBean);
                }
                holeOrderResult.getHoleOrder(holeOrderBeans, code);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // On a parse failure the caller is still notified, with a null list and code "0".
            // Orders parsed before the failing entry are dropped. For example, if the third of
            // five orders lacks order_wl, the callback gets null rather than two orders.
            holeOrderResult.getHoleOrder(null, "0");
        }
    }

    /**
     * Same order and goods parsing as the method above, but the branch falls through to a single
     * callback. Code "0" and a parsed list reach the same call, and on a JSONException only the
     * trace is printed with no callback.
     */
    public static void getWaitHoleOrder(String result, JsonResultInterface.WaitHoleOrderResult holeOrderResult){
        List<FinishOrderBean> holeOrderBeans = new ArrayList<>();
        try {
            String code = new JSONObject(result).getString("code");
            // The condition is inverted compared with the sibling parser, so the empty list built
            // above is what code "0" delivers.
            if (!code.equals("0")){
                JSONArray jsonArray = new JSONObject(result).getJSONArray("result");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String order_id = jsonObject.getString("order_id");
                    String order_sn = jsonObject.getString("order_sn");
                    String order_user_id = jsonObject.getString("order_user_id");
                    String order_address_id = jsonObject.getString("order_address_id");
                    String order_total = jsonObject.getString("order_total");
                    String order_freight = jsonObject.getString("order_freight");
                    String order_time = jsonObject.getString("order_time");
                    String order_status = jsonObject.getString("order_status");
                    String order_goods_id = jsonObject.getString("order_goods_id");
                    String order_invoice_type = jsonObject.getString("order_invoice_type");
                    String order_invoice_head = jsonObject.getString("order_invoice_head");
                    String order_invoice_phone = jsonObject.getString("order_invoice_phone");
                    String order_invoice_email = jsonObject.getString("order_invoice_email");
                    String order_invoice_comment = jsonObject.getString("order_invoice_comment");
                    String order_franchise_id = jsonObject.getString("order_franchise_id");
                    String order_supplier = jsonObject.getString("order_supplier");
                    String order_wl = jsonObject.getString("order_wl");
                    String order_wl_sn = jsonObject.getString("order_wl_sn");
                    String order_wl_code = jsonObject.getString("order_wl_code");
                    String order_invoice_company = jsonObject.getString("order_invoice_company");

                    JSONArray jsonArray_Goods = jsonObject.getJSONArray("goods_info");
                    List<FinishChildBean> finishChildBeans = new ArrayList<>();
                    for (int j=0; j<jsonArray_Goods.length(); j++){
                        JSONObject jsonObject_goods = jsonArray_Goods.getJSONObject(j);
                        String car_id = jsonObject_goods.getString("car_id");
                        String car_user_id = jsonObject_goods.getString("car_user_id");
                        String car_goods_id = jsonObject_goods.getString("car_goods_id");
                        String goods_name = jsonObject_goods.getString("goods_name");
                        String car_number = jsonObject_goods.getString("car_number");
                        String goods_price = jsonObject_goods.getString("goods_price");
                        String goods_img = jsonObject_goods.getString("goods_img");
                        String goods_pingtai_money = jsonObject_goods.getString("goods_pingtai_money");
                        String goods_product_money = jsonObject_goods.getString("goods_product_money");
                        String goods_store_money = jsonObject_goods.getString("goods_store_money");
                        String supplier_id = jsonObject_goods.getString("supplier_id");
                        String supplier_name = jsonObject_goods.getString("supplier_name");
                        FinishChildBean finishChildBean = new FinishChildBean(car_id,
                                car_user_id, car_goods_id, goods_name, car_number,
                                goods_price, goods_img, goods_pingtai_money,
                                goods_product_money, goods_store_money, supplier_id,
                                supplier_name);
                        finishChildBeans.add(finishChildBean);
                    }
                    FinishOrderBean finishOrderBean = new FinishOrderBean(order_id,
                            order_sn, order_user_id, order_address_id, order_total,
                            order_freight, order_time, order_status, order_goods_id,
                            order_invoice_type, order_invoice_head, order_invoice_phone,
                            order_invoice_email, order_invoice_comment, order_franchise_id,
                            order_supplier, order_wl, order_wl_sn, order_wl_code, order_invoice_company,
                            finishChildBeans);
                    holeOrderBeans.add(finishOrderBean);
                }
            }
            // Reached with the code from the response, so the caller sees code "0" paired with an
            // empty list and any other code paired with the parsed orders.
            holeOrderResult.getHoleOrder(holeOrderBeans, code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the user's collected goods from the "list" array into MyCollectGoods, eight string
     * fields per entry. On a JSONException the trace is printed and no callback is made.
     */
    public static void getMyCollect(String result, JsonResultInterface.MyCollectResult collectResult){
        try {
            List<MyCollectGoods> myCollectGoods = new ArrayList<>();
            String code = new JSONObject(result).getString("code");
            if (code.equals("0")) {
                // 没有数据：只在下面回调一次（空列表）
            }else{
                // Any code other than "0" requires a "list" array; its absence throws and skips
                // the callback.
                JSONArray jsonArray = new JSONObject(result).getJSONArray("list");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String coll_id = jsonObject.getString("coll_id");
                    String coll_user_id = jsonObject.getString("coll_user_id");
                    String coll_goods_id = jsonObject.getString("coll_goods_id");
                    String goods_id = jsonObject.getString("goods_id");
                    String goods_name = jsonObject.getString("goods_name");
                    String goods_price = jsonObject.getString("goods_price");
                    String goods_number = jsonObject.getString("goods_number");
                    String goods_img = jsonObject.getString("goods_img");
                    // The bean carries both coll_goods_id and goods_id as separate values exactly
                    // as the server sent them; neither is derived from the other.
                    MyCollectGoods collectGoods = new MyCollectGoods(coll_id, coll_user_id,
                            coll_goods_id, goods_id, goods_name, goods_price, goods_number,
                            goods_img);
                    myCollectGoods.add(collectGoods);
                }
            }
            collectResult.getMyCollect(myCollectGoods, code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the browsing history from the "result" array into HistoryBean objects. The callback
     * runs once after the branch, with an empty list for code "0".
     */
    public static void getMyHostory(String result, JsonResultInterface.MyHistoryResult myHistoryResult){
        try {
            List<HistoryBean> historyBeans = new ArrayList<>();
            String code = new JSONObject(result).getString("code");
            if (code.equals("0")) {
                // 没有数据：只在下面回调一次（空列表）
            }else{
                JSONArray jsonArray = new JSONObject(result).getJSONArray("result");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String goods_id = jsonObject.getString("goods_id");
                    String goods_name = jsonObject.getString("goods_name");
                    String goods_price = jsonObject.getString("goods_price");
                    String goods_img = jsonObject.getString("goods_img");
                    // The entry's own "id" is read last and passed as the fifth constructor
                    // argument, after the four goods fields.
                    String id = jsonObject.getString("id");
                    HistoryBean historyBean = new HistoryBean(
                            goods_id, goods_name, goods_price, goods_img, id);
                    historyBeans.add(historyBean);
                }
            }
            myHistoryResult.getMyHistory(historyBeans, code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the saved shipping addresses from "address_list" into AddressBean objects using the
     * eight-argument constructor. Code "0" yields an empty list.
     */
    public static void getMyAddressList(String result, JsonResultInterface.MyAddressResult myAddressResult){
        try {
            List<AddressBean> addressBeans = new ArrayList<>();
            String code = new JSONObject(result).getString("code");
            if (code.equals("0")) {
                // 没有数据：只在下面回调一次（空列表）
            }else{
                JSONArray jsonArray = new JSONObject(result).getJSONArray("address_list");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String address_id = jsonObject.getString("address_id");
                    String address_user_id = jsonObject.getString("address_user_id");
                    String country = jsonObject.getString("country");
                    String detail = jsonObject.getString("detail");
                    String zipcode = jsonObject.getString("zipcode");
                    String consignee = jsonObject.getString("consignee");
                    String phone = jsonObject.getString("phone");
                    // is_usual is kept as the raw string from the server; no entry is chosen or
                    // reordered here based on it.
                    String is_usual = jsonObject.getString("is_usual");
                    AddressBean addressBean = new AddressBean(
                            address_id, address_user_id, country, detail, zipcode, consignee,
                            phone, is_usual);
                    addressBeans.add(addressBean);
                }
            }
            myAddressResult.getMyAddress(addressBeans, code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the home page carousel from the "carousel" array into HomePageBean objects. The catch
     * takes any Exception and does nothing, and because the callback sits inside the try, an
     * exception thrown by the callback itself is swallowed as well.
     */
    public static void getHomePageViewResult(String result, JsonResultInterface.MyHomePageResu myHomePageResu){
        try {
            String code = new JSONObject(result).getString("code");
            // Declared as ArrayList rather than List, matching the callback parameter type this
            // method passes it to.
            ArrayList<HomePageBean> homePageBeans = new ArrayList<>();
            if (code.equals("0")) {
                // 没有数据：只在下面回调一次（空列表）
            }else {
                JSONArray jsonArray = new JSONObject(result).getJSONArray("carousel");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String show_id = jsonObject.getString("show_id");
                    String act_title = jsonObject.getString("act_title");
                    String show_img = jsonObject.getString("show_img");
                    String is_show = jsonObject.getString("is_show");
                    // The fourth HomePageBean argument is always an empty string, since no key for
                    // it is read from the entry.
                    HomePageBean homePageBean = new HomePageBean(show_id, act_title, show_img, "", is_show);
                    homePageBeans.add(homePageBean);
                }
            }
            myHomePageResu.getMyHomePage(homePageBeans, code);
        }catch (Exception e){

        }
    }


    /**
     * Parses a list of goods for a home page goods type from the "list" array into four-field
     * GoodsTypeBean objects. Parse errors and callback errors are swallowed without a callback.
     */
    public static void getHomeShopTypeResult(String result, JsonResultInterface.MyHomeGoodsTypeData homeGoodsTypeData){
        try {
            List<GoodsTypeBean> goodsTypeBeans = new ArrayList<>();
            String code = new JSONObject(result).getString("code");
            if (code.equals("0")) {
                // 没有数据：只在下面回调一次（空列表）
            }else {
                JSONArray jsonArray = new JSONObject(result).getJSONArray("list");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String goods_id = jsonObject.getString("goods_id");
                    String goods_name = jsonObject.getString("goods_name");
                    String goods_price = jsonObject.getString("goods_price");
                    String goods_img = jsonObject.getString("goods_img");
                    GoodsTypeBean goodsTypeBean = new GoodsTypeBean(goods_id, goods_name, goods_price, goods_img);
                    goodsTypeBeans.add(goodsTypeBean);
                }
            }
            homeGoodsTypeData.getMyHomeGoodsType(goodsTypeBeans, code);
        }catch (Exception e){

        }
    }

    /**
     * Parses key/value pairs from the "result" array into GoodsKinds objects. The JSON key "val"
     * supplies the value argument; an entry lacking "key" or "val" ends parsing with no callback.
     */
    public static void getGoodsTypeResult(String result, JsonResultInterface.MyHomeGoodsDetailTypeData homeGoodsDetailTypeData){
        try {
            List<GoodsKinds> goodsKinds = new ArrayList<>();
            String code = new JSONObject(result).getString("code");
            if (code.equals("0")) {
                // 没有数据：只在下面回调一次（空列表）
            }else {
                JSONArray jsonArray = new JSONObject(result).getJSONArray("result");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String key = jsonObject.getString("key");
                    String value = jsonObject.getString("val");
                    GoodsKinds goodsKind = new GoodsKinds(key, value);
                    goodsKinds.add(goodsKind);
                }
            }
            homeGoodsDetailTypeData.getMyHomeDetailGoodsType(goodsKinds, code);
        }catch (Exception e){

        }
    }

    /**
     * Parses the detail page of one goods item, with an optional single comment, into one
     * GoodsGDetailBean. goods_lv is read before the code check, so a response without goods_lv
     * gets no callback even when code is "0". For code "0" the callback receives a null bean.
     */
    public static void getGoodsGDetailResult(String result, JsonResultInterface.GoodsGDetail goodsGDetail){
        try {

            GoodsGDetailBean goodsGDetailBeans = null;
            String code = new JSONObject(result).getString("code");
            String goods_lv = new JSONObject(result).getString("goods_lv");
            if (code.equals("0")) {
                // 没有数据：只在下面回调一次
            }else {
                // Here "result" is a single object, not an array; all thirteen goods keys must be
                // present or the outer catch ends the call with no callback.
                JSONObject jsonObject = new JSONObject(result).getJSONObject("result");
                String goods_id = jsonObject.getString("goods_id");
                String goods_name = jsonObject.getString("goods_name");
                String goods_img = jsonObject.getString("goods_img");
                String is_tejia = jsonObject.getString("is_tejia");
                String goods_jianjie = jsonObject.getString("goods_jianjie");
                String goods_price = jsonObject.getString("goods_price");
                String goods_number = jsonObject.getString("goods_number");
                String goods_sell_number = jsonObject.getString("goods_sell_number");
                String goods_type = jsonObject.getString("goods_type");
                String supplier_id = jsonObject.getString("supplier_id");
                String supolier = jsonObject.getString("supolier");
                String franchise_id = jsonObject.getString("franchise_id");
                String franchise_store = jsonObject.getString("franchise_store");

                // comment_count and collect come from the top level of the response and are read
                // outside the inner try, so if either is missing there is no callback rather than
                // a fallback bean.
                String comment_count = new JSONObject(result).getString("comment_count");
                String collect = new JSONObject(result).getString("collect");

                // Any failure inside this try, such as "comment" being absent, not an object, or
                // lacking one of its twelve keys, switches to the bean with blank comment fields.
                // For example, "comment": {} fails on comment_id at once and takes the fallback.
                try {
                    JSONObject jsonObject_comment = new JSONObject(result).getJSONObject("comment");

                    String comment_id = jsonObject_comment.getString("comment_id");
                    String comment_goods_id = jsonObject_comment.getString("comment_goods_id");
                    String comment_user_id = jsonObject_comment.getString("comment_user_id");
                    String comment_user_name = jsonObject_comment.getString("comment_user_name");
                    String comment_user_head_img = jsonObject_comment.getString("comment_user_head_img");
                    String comment_time = jsonObject_comment.getString("comment_time");
                    String comment_text = jsonObject_comment.getString("comment_text");
                    String comment_xing = jsonObject_comment.getString("comment_xing");
                    String comment_img = jsonObject_comment.getString("comment_img");
                    String comment_zan = jsonObject_comment.getString("comment_zan");
                    String comment_buy_time = jsonObject_comment.getString("comment_buy_time");
                    String comment_order_sn = jsonObject_comment.getString("comment_order_sn");

                    // The full constructor takes twenty-eight strings in a fixed order. In the
                    // fallback, thirteen empty strings cover the twelve comment fields and
                    // comment_count, so on that path the count read above is not passed to the
                    // bean.
                    goodsGDetailBeans = new GoodsGDetailBean(goods_id,
                            goods_name, goods_img, is_tejia, goods_jianjie, goods_price,
                            goods_number, goods_sell_number, goods_type, supplier_id,
                            supolier, franchise_id, franchise_store, comment_id,
                            comment_goods_id, comment_user_id, comment_user_name,
                            comment_user_head_img, comment_time, comment_text, comment_xing, comment_img,
                            comment_zan, comment_buy_time, comment_order_sn, comment_count,
                            collect, goods_lv);
                }catch (Exception e){
                    // No comment attached to the goods: fill the comment fields with blanks
                    goodsGDetailBeans = new GoodsGDetailBean(goods_id, goods_name, goods_img,
                            is_tejia, goods_jianjie, goods_price, goods_number, goods_sell_number,
                            goods_type, supplier_id, supolier, franchise_id, franchise_store,
                            "", "", "", "", "", "", "", "", "",
                            "", "", "", "", collect, goods_lv);
                }

            }
            // goodsGDetailBeans is still null here when code is "0", so the caller must handle a
            // null bean for that code.
            goodsGDetail.getGoodsGDetail(goodsGDetailBeans, code);
        }catch (Exception e){

        }
    }

    /**
     * Parses a flash-sale block made of a header object under "list" and a goods array under
     * "goods", both at the top level. The five header fields are copied into every goods bean. For
     * example, a header plus three goods yields three HorizontalGoodsBean objects sharing the same
     * qg_id and times.
     */
    public static void getHorizontalListData(String result, JsonResultInterface.HorizontalList horizontalList){
        try {
            List<HorizontalGoodsBean> horizontalGoodsBeans = new ArrayList<>();
            String code = new JSONObject(result).getString("code");
            if (code.equals("0")) {
                // 没有数据：只在下面回调一次（空列表）
            }else {
                // Unlike the methods below, "list" is read as an object here, so a response whose
                // "list" is an array throws and gets no callback.
                JSONObject jsonObject = new JSONObject(result).getJSONObject("list");
                String qg_id = jsonObject.getString("qg_id");
                String lables = jsonObject.getString("lables");
                String start_time = jsonObject.getString("start_time");
                String end_time = jsonObject.getString("end_time");
                String is_show = jsonObject.getString("is_show");

                // The goods array is read even if the header object lacks is_show; a missing
                // header key throws before this line and no goods are parsed.
                JSONArray jsonArray = new JSONObject(result).getJSONArray("goods");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject_goods = jsonArray.getJSONObject(i);
                    String goods_id = jsonObject_goods.getString("goods_id");
                    String goods_name = jsonObject_goods.getString("goods_name");
                    String goods_price = jsonObject_goods.getString("goods_price");
                    String goods_old_price = jsonObject_goods.getString("goods_old_price");
                    String goods_img = jsonObject_goods.getString("goods_img");

                    HorizontalGoodsBean horizontalGoodsBean = new HorizontalGoodsBean(
                            qg_id, lables, start_time, end_time, is_show, goods_id,
                            goods_name, goods_price, goods_old_price, goods_img);

                    horizontalGoodsBeans.add(horizontalGoodsBean);
                }
            }
            horizontalList.getHorizontalData(horizontalGoodsBeans, code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the same HorizontalGoodsBean type from a plain "list" array with no header, passing
     * empty strings for the five header fields. The old price is kept, unlike in the next two
     * parsers.
     */
    public static void getVLowData(String result, JsonResultInterface.HorizontalList horizontalList){
        try {
            List<HorizontalGoodsBean> horizontalGoodsBeans = new ArrayList<>();
            String code = new JSONObject(result).getString("code");
            if (code.equals("0")) {
                // 没有数据：只在下面回调一次（空列表）
            }else {
                JSONArray jsonArray = new JSONObject(result).getJSONArray("list");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject_goods = jsonArray.getJSONObject(i);
                    String goods_id = jsonObject_goods.getString("goods_id");
                    String goods_name = jsonObject_goods.getString("goods_name");
                    String goods_price = jsonObject_goods.getString("goods_price");
                    String goods_old_price = jsonObject_goods.getString("goods_old_price");
                    String goods_img = jsonObject_goods.getString("goods_img");

                    HorizontalGoodsBean horizontalGoodsBean = new HorizontalGoodsBean(
                            "", "", "", "", "", goods_id,
                            goods_name, goods_price, goods_old_price, goods_img);

                    horizontalGoodsBeans.add(horizontalGoodsBean);
                }
            }
            horizontalList.getHorizontalData(horizontalGoodsBeans, code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Like the parser above but without an old price: goods_old_price is not read and is passed as
     * an empty string, so entries lacking that key still parse.
     */
    public static void getHomeVLowData(String result, JsonResultInterface.HorizontalList horizontalList){
        try {
            List<HorizontalGoodsBean> horizontalGoodsBeans = new ArrayList<>();
            String code = new JSONObject(result).getString("code");
            if (code.equals("0")) {
                // 没有数据：只在下面回调一次（空列表）
            }else {
                JSONArray jsonArray = new JSONObject(result).getJSONArray("list");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject_goods = jsonArray.getJSONObject(i);
                    String goods_id = jsonObject_goods.getString("goods_id");
                    String goods_name = jsonObject_goods.getString("goods_name");
                    String goods_price = jsonObject_goods.getString("goods_price");
                    String goods_img = jsonObject_goods.getString("goods_img");

                    HorizontalGoodsBean horizontalGoodsBean = new HorizontalGoodsBean(
                            "", "", "", "", "", goods_id,
                            goods_name, goods_price, "", goods_img);

                    horizontalGoodsBeans.add(horizontalGoodsBean);
                }
            }
            horizontalList.getHorizontalData(horizontalGoodsBeans, code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads its goods from the "remai" array. Apart from that key it matches the method above:
     * header fields and old price are empty strings.
     */
    public static void getHotSailData(String result, JsonResultInterface.HorizontalList horizontalList){
        try {
            List<HorizontalGoodsBean> horizontalGoodsBeans = new ArrayList<>();
            String code = new JSONObject(result).getString("code");
            if (code.equals("0")) {
                // 没有数据：只在下面回调一次（空列表）
            }else {
                JSONArray jsonArray = new JSONObject(result).getJSONArray("remai");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject_goods = jsonArray.getJSONObject(i);
                    String goods_id = jsonObject_goods.getString("goods_id");
                    String goods_name = jsonObject_goods.getString("goods_name");
                    String goods_price = jsonObject_goods.getString("goods_price");
                    String goods_img = jsonObject_goods.getString("goods_img");

                    HorizontalGoodsBean horizontalGoodsBean = new HorizontalGoodsBean(
                            "", "", "", "", "", goods_id,
                            goods_name, goods_price, "", goods_img);

                    horizontalGoodsBeans.add(horizontalGoodsBean);
                }
            }
            horizontalList.getHorizontalData(horizontalGoodsBeans, code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the shopping cart, which the server groups by supplier, into one flat list of
     * ShoppingCarBean. Each item takes supplier_name from its group and starts unselected. For
     * example, two suppliers holding two and three items give five beans in group order.
     */
    public static void getGetShopCarData(String result, JsonResultInterface.ShoppingCarList shoppingCarList){
        try {
            List<ShoppingCarBean> shoppingCarBeans = new ArrayList<>();
            String code = new JSONObject(result).getString("code");
            if (code.equals("0")) {
                // 没有数据：只在下面回调一次（空列表）
            }else{
                JSONArray jsonArray = new JSONObject(result).getJSONArray("list");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject_goods = jsonArray.getJSONObject(i);
                    // supplier_name is read once per group, before its goods, and copied into each
                    // item of that group.
                    String supplier_name = jsonObject_goods.getString("supplier_name");
                    JSONArray jsonArray_goods = jsonObject_goods.getJSONArray("goods");
                    // A group with an empty goods array adds nothing, so its supplier name does
                    // not appear in the result.
                    for (int j=0; j<jsonArray_goods.length(); j++) {
                        JSONObject jsonObject = jsonArray_goods.getJSONObject(j);
                        String car_id = jsonObject.getString("car_id");
                        String car_user_id = jsonObject.getString("car_user_id");
                        String car_goods_id = jsonObject.getString("car_goods_id");
                        String goods_name = jsonObject.getString("goods_name");
                        String car_number = jsonObject.getString("car_number");
                        String goods_price = jsonObject.getString("goods_price");
                        String goods_img = jsonObject.getString("goods_img");
                        String goods_pingtai_money = jsonObject.getString("goods_pingtai_money");
                        String goods_product_money = jsonObject.getString("goods_product_money");
                        String goods_store_money = jsonObject.getString("goods_store_money");
                        String supplier_id = jsonObject.getString("supplier_id");

                        // The final false starts every cart item unselected; the supplier name is
                        // the group's value, not one read from the item.
                        ShoppingCarBean shoppingCarBean = new ShoppingCarBean(
                                car_id, car_user_id, car_goods_id, goods_name, car_number,
                                goods_price, goods_img, goods_pingtai_money, goods_product_money,
                                goods_store_money, supplier_id, supplier_name, false
                        );
                        shoppingCarBeans.add(shoppingCarBean);
                    }
                }
            }
            shoppingCarList.getShoppingCarData(shoppingCarBeans, code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses system message headers from "list" into SystemMsgBean objects with id, title and
     * times. The two middle constructor arguments are passed as empty strings because no keys for
     * them are read.
     */
    public static void getSystemData(String result, JsonResultInterface.SystemMsgList systemMsgList){
        try {
            List<SystemMsgBean> systemMsgBeans = new ArrayList<>();
            String code = new JSONObject(result).getString("code");
            if (code.equals("0")) {
                // 没有数据：只在下面回调一次（空列表）
            }else{
                JSONArray jsonArray = new JSONObject(result).getJSONArray("list");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String id = jsonObject.getString("id");
                    String title = jsonObject.getString("title");
                    String times = jsonObject.getString("times");

                    SystemMsgBean systemMsgBean = new SystemMsgBean(id, title, "", "", times);
                    systemMsgBeans.add(systemMsgBean);
                }
            }
            systemMsgList.getSystmMsgData(systemMsgBeans, code);
        } catch (Exception e) {

        }
    }

    /**
     * Parses experience pavilion entries from "list" into ExperiencePavilionBean objects, sixteen
     * string fields each. Any missing key, or an exception from the callback, ends the call
     * silently.
     */
    public static void getExperiencePavilionData(String result, JsonResultInterface.ExperiencePavilionList experiencePavilionList){
        try {
            List<ExperiencePavilionBean> experiencePavBeans = new ArrayList<>();
            String code = new JSONObject(result).getString("code");
            if (code.equals("0")) {
                // 没有数据：只在下面回调一次（空列表）
            }else{
                JSONArray jsonArray = new JSONObject(result).getJSONArray("list");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String franchise_id = jsonObject.getString("franchise_id");
                    String franchise_name = jsonObject.getString("franchise_name");
                    // franchise_img is read third but passed as the last constructor argument, so
                    // the read order does not match the parameter order.
                    String franchise_img = jsonObject.getString("franchise_img");

                    String province = jsonObject.getString("province");
                    String city = jsonObject.getString("city");
                    String town = jsonObject.getString("town");
                    String weidu = jsonObject.getString("weidu");
                    String jingdu = jsonObject.getString("jingdu");
                    String address = jsonObject.getString("address");
                    String join_time = jsonObject.getString("join_time");
                    String is_on = jsonObject.getString("is_on");
                    String franchise_pople = jsonObject.getString("franchise_pople");
                    String phone = jsonObject.getString("phone");
                    String username = jsonObject.getString("username");
                    String password = jsonObject.getString("password");
                    String head = jsonObject.getString("head");

                    // The arguments are all Strings in the constructor's order, which differs from
                    // the read order above; keep that order when adding or moving fields.
                    ExperiencePavilionBean experiencePavBean = new ExperiencePavilionBean(
                            franchise_id, franchise_name, province, city, town,
                            weidu, jingdu, address, join_time, is_on, franchise_pople,
                            phone, username, password, head, franchise_img);
                    experiencePavBeans.add(experiencePavBean);
                }
            }
            experiencePavilionList.getExperiencePavilionData(experiencePavBeans, code);
        } catch (Exception e) {

        }
    }


    /**
     * Parses search results from "list" into SearchBean objects. Note the constructor order: id,
     * name, image, then price.
     */
    public static void getSearchData(String result, JsonResultInterface.SearchList searchList){
        try {
            List<SearchBean> search = new ArrayList<>();
            String code = new JSONObject(result).getString("code");
            if (code.equals("0")){
                // 没有数据：只在下面回调一次（空列表）
            }else{
                JSONArray jsonArray = new JSONObject(result).getJSONArray("list");
                // Results keep the server's order; no sorting or de-duplication happens here.
                for(int i=0;i<jsonArray.length();i++){
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String goods_id = jsonObject.getString("goods_id");
                    String goods_name = jsonObject.getString("goods_name");
                    String goods_img = jsonObject.getString("goods_img");
                    String goods_price = jsonObject.getString("goods_price");
                    SearchBean searchbean = new SearchBean(goods_id, goods_name, goods_img, goods_price);
                    search.add(searchbean);
                }
            }
            searchList.getSearchData(search, code);
        }catch (Exception e){

        }
    }

    /**
     * Parses rating counts for a goods item. The five counts sit at the top level of the response,
     * not inside a nested object. For code "0" the callback gets a null RatingBean with the code.
     */
    public static void getCommentCountData(String result, JsonResultInterface.CommentCountList commentcount){
        try {
            RatingBean ratingbeans = new RatingBean();
            String code = new JSONObject(result).getString("code");
            if(code.equals("0")){
                commentcount.getCommentCountData(null, code);
            }else{
                JSONObject jsonObj = new JSONObject(result);
                String all = jsonObj.getString("all");
                String hao = jsonObj.getString("hao");
                String zhong = jsonObj.getString("zhong");
                String cha = jsonObj.getString("cha");
                String tu = jsonObj.getString("tu");
                // all, hao, zhong, cha and tu are passed as strings in that order; no sum or check
                // across them is done here.
                ratingbeans = new RatingBean(all, hao, zhong, cha, tu);
                commentcount.getCommentCountData(ratingbeans, code);
            }
        }catch (Exception e){

        }
    }

    /**
     * Parses discounted goods from "list" into BargainGoodsBean objects, keeping the zhe and jian
     * values as raw strings alongside the old and current prices.
     */
    public static void getBargainGoodsData(String result, JsonResultInterface.BargainGoodsList bargainGoodsList){
        try {
            List<BargainGoodsBean> bargainGoodsBeans = new ArrayList<>();
            String code = new JSONObject(result).getString("code");
            if (code.equals("0")) {
                // 没有数据：只在下面回调一次（空列表）
            }else {
                JSONArray jsonArray = new JSONObject(result).getJSONArray("list");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String goods_id = jsonObject.getString("goods_id");
                    String goods_old_price = jsonObject.getString("goods_old_price");
                    String goods_name = jsonObject.getString("goods_name");
                    String goods_price = jsonObject.getString("goods_price");
                    String goods_img = jsonObject.getString("goods_img");
                    String zhe = jsonObject.getString("zhe");
                    String jian = jsonObject.getString("jian");
                    // The old price is the second argument, ahead of the name, matching the order
                    // in which the fields were read.
                    BargainGoodsBean bargainGoodsBean = new BargainGoodsBean(
                            goods_id, goods_old_price, goods_name, goods_price,
                            goods_img, zhe, jian
                    );
                    bargainGoodsBeans.add(bargainGoodsBean);
                }
            }
            bargainGoodsList.getBargainGoodsData(bargainGoodsBeans, code);
        }catch (Exception e){

        }
    }

    /**
     * Parses a page of goods comments from "list" into CommentBean objects with twelve string
     * fields each. Code "0" yields an empty list.
     */
    public static void goodsCommentData(String result, JsonResultInterface.GoodsCommentData goodsCommentData){
        try {
            List<CommentBean> commentBeans = new ArrayList<>();
            String code = new JSONObject(result).getString("code");
            if (code.equals("0")) {
                // 没有数据：只在下面回调一次（空列表）
            }else {
                JSONArray jsonArray = new JSONObject(result).getJSONArray("list");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String comment_id = jsonObject.getString("comment_id");
                    String comment_goods_id = jsonObject.getString("comment_goods_id");
                    String comment_user_id = jsonObject.getString("comment_user_id");
                    String comment_user_name = jsonObject.getString("comment_user_name");
                    String comment_user_head_img = jsonObject.getString("comment_user_head_img");
                    String comment_time = jsonObject.getString("comment_time");
                    String comment_text = jsonObject.getString("comment_text");
                    String comment_xing = jsonObject.getString("comment_xing");
                    String comment_img = jsonObject.getString("comment_img");
                    String comment_zan = jsonObject.getString("comment_zan");
                    String comment_buy_time = jsonObject.getString("comment_buy_time");
                    String comment_order_sn = jsonObject.getString("comment_order_sn");

                    // The twelve fields match the comment fields that the goods detail parser
                    // reads from its single comment object.
                    CommentBean commentBean = new CommentBean(
                            comment_id, comment_goods_id, comment_user_id,
                            comment_user_name, comment_user_head_img,
                            comment_time, comment_text, comment_xing,
                            comment_img, comment_zan,
                            comment_buy_time, comment_order_sn
                    );
                    commentBeans.add(commentBean);
                }
            }
            goodsCommentData.getGoodsComment(commentBeans, code);
        }catch (Exception e){

        }
    }

    /**
     * Parses the full order list from "list" into FinishOrderBean objects with nested goods.
     * Unlike the similar parsers above, code "0" passes null rather than an empty list. Any
     * failure, including one thrown by the callback, is swallowed with no callback.
     */
    public static void getAllOrderData(String result, JsonResultInterface.AllOrderList allOrderList){
        try {
            List<FinishOrderBean> holeOrderBeans = new ArrayList<>();
            String code = new JSONObject(result).getString("code");
            if (code.equals("0")){
                allOrderList.getAllOrderData(null, code);
            }else{
                JSONArray jsonArray = new JSONObject(result).getJSONArray("list");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String order_id = jsonObject.getString("order_id");
                    String order_sn = jsonObject.getString("order_sn");
                    String order_user_id = jsonObject.getString("order_user_id");
                    String order_address_id = jsonObject.getString("order_address_id");
                    String order_total = jsonObject.getString("order_total");
                    String order_freight = jsonObject.getString("order_freight");

                    // order_time is passed through TimeUtils.getStrTime_T and the returned string
                    // is stored. The other order parsers keep the raw server value instead.
                    String order_time = TimeUtils.getStrTime_T(jsonObject.getString("order_time"));

                    String order_status = jsonObject.getString("order_status");
                    String order_goods_id = jsonObject.getString("order_goods_id");
                    String order_invoice_type = jsonObject.getString("order_invoice_type");
                    String order_invoice_head = jsonObject.getString("order_invoice_head");
                    String order_invoice_phone = jsonObject.getString("order_invoice_phone");
                    String order_invoice_email = jsonObject.getString("order_invoice_email");
                    String order_invoice_comment = jsonObject.getString("order_invoice_comment");
                    String order_franchise_id = jsonObject.getString("order_franchise_id");
                    String order_supplier = jsonObject.getString("order_supplier");
                    String order_wl = jsonObject.getString("order_wl");
                    String order_wl_sn = jsonObject.getString("order_wl_sn");
                    String order_wl_code = jsonObject.getString("order_wl_code");
                    jsonObject.getString("franchise_name");

                    JSONArray jsonArray_Goods = jsonObject.getJSONArray("goods_info");
                    List<FinishChildBean> finishChildBeans = new ArrayList<>();
                    for (int j=0; j<jsonArray_Goods.length(); j++) {
                        JSONObject jsonObject_goods = jsonArray_Goods.getJSONObject(j);
                        String car_id = jsonObject_goods.getString("car_id");
                        String car_user_id = jsonObject_goods.getString("car_user_id");
                        String car_goods_id = jsonObject_goods.getString("car_goods_id");
                        String goods_name = jsonObject_goods.getString("goods_name");
                        String car_number = jsonObject_goods.getString("car_number");
                        String goods_price = jsonObject_goods.getString("goods_price");
                        String goods_img = jsonObject_goods.getString("goods_img");
                        String goods_pingtai_money = jsonObject_goods.getString("goods_pingtai_money");
                        String goods_product_money = jsonObject_goods.getString("goods_product_money");
                        String goods_store_money = jsonObject_goods.getString("goods_store_money");
                        String supplier_id = jsonObject_goods.getString("supplier_id");
                        // supplier_name is not read from the goods entry here; an empty string
                        // fills the child bean's last argument.
                        FinishChildBean finishChildBean = new FinishChildBean(car_id,
                                car_user_id, car_goods_id, goods_name, car_number,
                                goods_price, goods_img, goods_pingtai_money,
                                goods_product_money, goods_store_money, supplier_id,
                                "");
                        finishChildBeans.add(finishChildBean);
                    }
                    // order_invoice_company is not read in this parser, so an empty string takes
                    // its place before the goods list.
                    FinishOrderBean finishOrderBean = new FinishOrderBean(order_id,
                            order_sn, order_user_id, order_address_id, order_total,
                            order_freight, order_time, order_status, order_goods_id,
                            order_invoice_type, order_invoice_head, order_invoice_phone,
                            order_invoice_email, order_invoice_comment, order_franchise_id,
                            order_supplier, order_wl, order_wl_sn, order_wl_code,
                            "",
                            finishChildBeans);
                    holeOrderBeans.add(finishOrderBean);
                }
                // The parsed list is sent only on the non-"0" path; the "0" path has already made
                // its own null callback above.
                allOrderList.getAllOrderData(holeOrderBeans, code);
            }
        }catch (Exception e){

        }
    }

    /**
     * Parses first-level goods categories from "list" into FirstGoodsTypeBean objects holding
     * type_id, types, parent_id and type_img. Parent ids are stored as given; no tree is built
     * here.
     */
    public static void getFirstGoodsType(String result, JsonResultInterface.FirstGoodsList firstGoodsList){
        try {
            List<FirstGoodsTypeBean> firstGoodsTypeBeans = new ArrayList<>();
            String code = new JSONObject(result).getString("code");
            if (code.equals("0")) {
                // 没有数据：只在下面回调一次（空列表）
            }else{
                JSONArray jsonArray = new JSONObject(result).getJSONArray("list");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String type_id = jsonObject.getString("type_id");
                    String types = jsonObject.getString("types");
                    String parent_id = jsonObject.getString("parent_id");
                    String type_img = jsonObject.getString("type_img");

                    FirstGoodsTypeBean firstGoodsTypeBean = new FirstGoodsTypeBean(
                            type_id, types, parent_id, type_img);
                    firstGoodsTypeBeans.add(firstGoodsTypeBean);
                }
            }
            firstGoodsList.getFirstGoodsType(firstGoodsTypeBeans, code);
        } catch (Exception e) {

        }
    }

    /**
     * Parses alliance orders into a flat list with one AllianceAllOrderBean per goods item, each
     * repeating its order's twenty fields. For example, orders holding three goods and one goods
     * give four beans.
     */
    public static void getAllianceAllOrderData(String result, JsonResultInterface.AllianceOrderList allianceAllOrderList){
        try {
            List<AllianceAllOrderBean> list = new ArrayList<>();
            String code = new JSONObject(result).getString("code");
            if (code.equals("0")){
                // 没有数据：只在下面回调一次（空列表）
            }else {
                // An order whose goods_info is empty contributes no bean at all, so it does not
                // appear in the result even though its fields were read.
                JSONArray jsonArray = new JSONObject(result).getJSONArray("list");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String order_id = jsonObject.getString("order_id");
                    String order_sn = jsonObject.getString("order_sn");
                    String order_user_id = jsonObject.getString("order_user_id");
                    String order_address_id = jsonObject.getString("order_address_id");
                    String order_total = jsonObject.getString("order_total");
                    String order_freight = jsonObject.getString("order_freight");
                    String order_time = jsonObject.getString("order_time");
                    String order_status = jsonObject.getString("order_status");
                    String order_goods_id = jsonObject.getString("order_goods_id");
                    String order_invoice_type = jsonObject.getString("order_invoice_type");
                    String order_invoice_head = jsonObject.getString("order_invoice_head");
                    String order_invoice_phone = jsonObject.getString("order_invoice_phone");
                    String order_invoice_email = jsonObject.getString("order_invoice_email");
                    String order_invoice_comment = jsonObject.getString("order_invoice_comment");
                    String order_franchise_id = jsonObject.getString("order_franchise_id");
                    String order_supplier = jsonObject.getString("order_supplier");
                    String order_wl = jsonObject.getString("order_wl");
                    String order_wl_sn = jsonObject.getString("order_wl_sn");
                    String order_wl_code = jsonObject.getString("order_wl_code");
                    // franchise_name is read once per order and copied into every item bean of
                    // that order.
                    String franchise_name = jsonObject.getString("franchise_name");

                    JSONArray jsonArray_Goods = jsonObject.getJSONArray("goods_info");
                    // One bean per goods item, each carrying its order's fields
                    for (int j=0; j<jsonArray_Goods.length(); j++) {
                        JSONObject jsonObject_goods = jsonArray_Goods.getJSONObject(j);
                        String car_id = jsonObject_goods.getString("car_id");
                        String car_user_id = jsonObject_goods.getString("car_user_id");
                        String car_goods_id = jsonObject_goods.getString("car_goods_id");
                        String goods_name = jsonObject_goods.getString("goods_name");
                        String car_number = jsonObject_goods.getString("car_number");
                        String goods_price = jsonObject_goods.getString("goods_price");
                        String goods_img = jsonObject_goods.getString("goods_img");
                        String goods_pingtai_money = jsonObject_goods.getString("goods_pingtai_money");
                        String goods_product_money = jsonObject_goods.getString("goods_product_money");
                        String goods_store_money = jsonObject_goods.getString("goods_store_money");
                        String supplier_id = jsonObject_goods.getString("supplier_id");
                        // Thirty-one string arguments: first the twenty order fields, then the
                        // eleven goods fields. Their order must match AllianceAllOrderBean's
                        // constructor, since a swap would still compile.
                        AllianceAllOrderBean allianceAllOrderBean = new AllianceAllOrderBean(
                                order_id, order_sn, order_user_id, order_address_id, order_total,
                                order_freight, order_time, order_status, order_goods_id, order_invoice_type,
                                order_invoice_head, order_invoice_phone, order_invoice_email,
                                order_invoice_comment, order_franchise_id, order_supplier, order_wl,
                                order_wl_sn, order_wl_code, franchise_name,
                                car_id, car_user_id, car_goods_id, goods_name, car_number,
                                goods_price, goods_img, goods_pingtai_money, goods_product_money,
                                goods_store_money, supplier_id);
                        list.add(allianceAllOrderBean);
                    }
                }
            }
            allianceAllOrderList.getAllianceOrderList(list, code);
        } catch (Exception e) {

        }
    }

    /**
     * Parses carousel groups from "carousel", each with a nested "goods" array, into one
     * CarouselBean per goods item that repeats the group's id, carousel_id, title and show values.
     */
    public static void getCarouselData(String result, JsonResultInterface.CarouselList carouselList){
        try {
            List<CarouselBean> list = new ArrayList<>();
            String code = new JSONObject(result).getString("code");
            if (code.equals("0")) {
                // 没有数据：只在下面回调一次（空列表）
            }else{
                JSONArray jsonArray = new JSONObject(result).getJSONArray("carousel");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String id = jsonObject.getString("id");
                    String carousel_id = jsonObject.getString("carousel_id");
                    String title = jsonObject.getString("title");
                    String show = jsonObject.getString("show");
                    // A group with an empty goods array adds no bean. For example, groups with two
                    // and zero goods yield two beans, both carrying the first group's title.
                    JSONArray jsonArray_Goods = jsonObject.getJSONArray("goods");
                    for (int j=0; j<jsonArray_Goods.length(); j++) {
                        JSONObject jsonObject_goods = jsonArray_Goods.getJSONObject(j);
                        String goods_id = jsonObject_goods.getString("goods_id");
                        String goods_price = jsonObject_goods.getString("goods_price");
                        String goods_name = jsonObject_goods.getString("goods_name");
                        String goods_img = jsonObject_goods.getString("goods_img");

                        CarouselBean carouselBean = new CarouselBean(
                                id, carousel_id, title, show, goods_id,
                                goods_price, goods_name,goods_img
                        );
                        list.add(carouselBean);
                    }
                }
            }
            carouselList.getCarouselList(list, code);
        } catch (Exception e) {

        }
    }

    /**
     * Parses the shipping address attached to one order. For code "0" the callback gets a null
     * AddressBean; otherwise it gets a bean with four fields filled.
     */
    public static void getOrderAddress(String result, JsonResultInterface.MyOrderAddressResult orderAddressResult){
        try {
            String code = new JSONObject(result).getString("code");
            if (code.equals("0")) {
                orderAddressResult.getMyAddress(null, code);
            }else{
                // The address arrives as a JSON string nested inside the result object
                String address = new JSONObject(result).getJSONObject("result").getString("address");
                // The value of "address" is JSON text held inside a string, so it is parsed a
                // second time. If it is not valid JSON, or lacks one of the four keys, the
                // exception is swallowed and no callback is made.
                JSONObject jsonObject_addres = new JSONObject(address);
                String country = jsonObject_addres.getString("country");
                String detail = jsonObject_addres.getString("detail");
                String phone = jsonObject_addres.getString("phone");
                String consignee = jsonObject_addres.getString("consignee");
                // Built with the no-argument constructor and four setters. address_id, zipcode,
                // is_usual and the user id are not set here.
                AddressBean addressBean = new AddressBean();
                addressBean.setConsignee(consignee);
                addressBean.setCountry(country);
                addressBean.setDetail(detail);
                addressBean.setPhone(phone);
                orderAddressResult.getMyAddress(addressBean, code);
            }
        } catch (Exception e) {

        }
    }
}
