/*
 * Wraps each mall backend endpoint in one method, and every method runs the same sequence. It
 * turns a fixed path into a URL with CloudUrlBuilder.buildBgoUrl and passes the caller's parameter
 * map through addTokenParams. It then logs the URL with the caller's map and hands a tag string,
 * the returned map, the URL, a response class and both listeners to NetManager2.request. The
 * object keeps no state of its own; each call fetches the CloudUrlBuilder and NetManager2
 * singletons again. Callers get results or failures only through the SuccessListener and
 * ErrorListener they pass in, typed to the class the method names for parsing.
 */
package mcom.jduo.mall.api

import com.quanebex.baselibray.models.BaseNetModel
import com.valtarex.net.CloudUrlBuilder
import com.valtarex.net.NetManager2
import com.zalrabex.bl.log.Logger
import mcom.jduo.mall.bean.AddressListModel
import mcom.jduo.mall.bean.CartNumBean
import mcom.jduo.mall.bean.GoodsCommentModel
import mcom.jduo.mall.bean.GoodsDetailModel
import mcom.jduo.mall.bean.MallAddressModel
import mcom.jduo.mall.bean.MallCarModel
import mcom.jduo.mall.bean.OrderInfoModel
import mcom.jduo.mall.bean.PayInfoModel
import mcom.jduo.mall.bean.ShopBrandBean
import mcom.jduo.mall.bean.ShopCategoryBean
import mcom.jduo.mall.bean.ShopingCartModel
import mcom.jduo.mall.bean.ShoppingListBean
import mcom.jduo.mall.bean.TeacherModel
import mcom.jduo.order.bean.CampusOrderBean

/**
 * Declared as an object, so callers invoke MallApi.getBrandList(...) and the rest directly with no
 * setup, and every method returns Unit, leaving the listeners as the only way to receive a
 * response.
 */
object MallApi {

    /**
     * Requests the brand list; the response class handed to request is ShopBrandBean, matching the
     * type argument of sl.
     */
    fun getBrandList(
        params: Map<String, Any?>,
        sl: NetManager2.SuccessListener<ShopBrandBean>,
        el: NetManager2.ErrorListener
    ) {
        // buildBgoUrl receives only a path and returns the URL passed to request; every method
        // makes this same call, so the path string is what picks the endpoint.
        val bgoUrl = CloudUrlBuilder.getInstance().buildBgoUrl("/mall/v1/goodsBrand/ListGoodsBrand");
        // The request is sent with finalParams, the map returned here, so anything a caller needs
        // on the server must already be in params before this call.
        val finalParams = CloudUrlBuilder.getInstance().addTokenParams(params);
        // The log prints params as the caller passed it, not the returned finalParams, alongside
        // the built URL.
        Logger.log("log", "供应商列表:" + bgoUrl + "  " + params);
        // The argument order is tag, parameters, URL, response class, success listener and error
        // listener. Tags do not always match method names (checkCanBuy sends "checkIsBuy",
        // placeOrder sends "addOrder"), so look a request up by its tag string rather than by
        // method name.
        NetManager2.getInstance().request(
            "getBrandList",
            finalParams,
            bgoUrl,
            ShopBrandBean::class.java,
            sl,
            el
        );
    }

    /**
     * Fetches goods categories and parses them into ShopCategoryBean, following the same token,
     * log and request steps as getBrandList.
     */
    fun getGoodsCategory(
        params: Map<String, Any?>,
        sl: NetManager2.SuccessListener<ShopCategoryBean>,
        el: NetManager2.ErrorListener
    ) {
        val bgoUrl = CloudUrlBuilder.getInstance().buildBgoUrl("/mall/v1/goodsCategory/ListGoodsCategory");
        val finalParams = CloudUrlBuilder.getInstance().addTokenParams(params);
        Logger.log("log", "商品分类列表:" + bgoUrl + "  " + params);
        NetManager2.getInstance().request(
            "getGoodsCategory",
            finalParams,
            bgoUrl,
            ShopCategoryBean::class.java,
            sl,
            el
        );
    }

    /**
     * Fetches the app goods list into ShoppingListBean; this method adds no paging or filter
     * fields, so any such values travel only inside params.
     */
    fun getShopList(
        params: Map<String, Any?>,
        sl: NetManager2.SuccessListener<ShoppingListBean>,
        el: NetManager2.ErrorListener
    ) {
        val bgoUrl = CloudUrlBuilder.getInstance().buildBgoUrl("/mall/v1/goods/AppListGoods");
        val finalParams = CloudUrlBuilder.getInstance().addTokenParams(params);
        Logger.log("log", "app商品列表:" + bgoUrl + "  " + params);
        NetManager2.getInstance().request(
            "getShopList",
            finalParams,
            bgoUrl,
            ShoppingListBean::class.java,
            sl,
            el
        );
    }

    /**
     * Loads goods detail into GoodsDetailModel; the URL is a fixed path with no identifier
     * appended, so whatever selects the goods must arrive in params.
     */
    fun getGoodsDetail(
        params: Map<String, Any?>,
        sl: NetManager2.SuccessListener<GoodsDetailModel>,
        el: NetManager2.ErrorListener
    ) {
        val bgoUrl = CloudUrlBuilder.getInstance().buildBgoUrl("/mall/v1/goods/GetGoodsDetail");
        val finalParams = CloudUrlBuilder.getInstance().addTokenParams(params);
        Logger.log("log", "商品详情:" + bgoUrl + "  " + params);
        NetManager2.getInstance().request(
            "getGoodsDetail",
            finalParams,
            bgoUrl,
            GoodsDetailModel::class.java,
            sl,
            el
        );
    }

    /**
     * Loads goods comments into GoodsCommentModel from the goodsComments path, the same path
     * family that commentGoods posts to.
     */
    fun getGoodsComments(
        params: Map<String, Any?>,
        sl: NetManager2.SuccessListener<GoodsCommentModel>,
        el: NetManager2.ErrorListener
    ) {
        val bgoUrl = CloudUrlBuilder.getInstance().buildBgoUrl("/mall/v1/goodsComments/GetGoodsComments");
        val finalParams = CloudUrlBuilder.getInstance().addTokenParams(params);
        Logger.log("log", "商品评价列表:" + bgoUrl + "  " + params);
        NetManager2.getInstance().request(
            "getGoodsComments",
            finalParams,
            bgoUrl,
            GoodsCommentModel::class.java,
            sl,
            el
        );
    }

    /**
     * Calls the CheckoutLimit path and passes the raw BaseNetModel class, so the response is not
     * parsed into a specific bean; the listener uses a star projection to accept that type.
     */
    fun checkCanBuy(
        params: Map<String, Any?>,
        sl: NetManager2.SuccessListener<BaseNetModel<*>>,
        el: NetManager2.ErrorListener
    ) {
        val bgoUrl = CloudUrlBuilder.getInstance().buildBgoUrl("/mall/v1/goods/CheckoutLimit");
        val finalParams = CloudUrlBuilder.getInstance().addTokenParams(params);
        Logger.log("log", "校验是否能购买:" + bgoUrl + "  " + params);
        NetManager2.getInstance().request(
            "checkIsBuy",
            finalParams,
            bgoUrl,
            BaseNetModel::class.java,
            sl,
            el
        );

    }


    /**
     * Requests the cart count and parses it into ShopingCartModel.
     */
    fun getCountCart(
        params: Map<String, Any?>,
        sl: NetManager2.SuccessListener<ShopingCartModel>,
        el: NetManager2.ErrorListener
    ) {
        // This is the same CountCart path that getCartNum uses; the two methods differ only in
        // tag, log text and target class, so a change in this response's shape affects both
        // ShopingCartModel and CartNumBean.
        val bgoUrl =
            CloudUrlBuilder.getInstance().buildBgoUrl("/mall/v1/ShopOrderWholesaleCart/CountCart");
        val finalParams = CloudUrlBuilder.getInstance().addTokenParams(params);
        Logger.log("log", "购物车数量:" + bgoUrl + "  " + params);
        NetManager2.getInstance().request(
            "getCountCart",
            finalParams,
            bgoUrl,
            ShopingCartModel::class.java,
            sl,
            el
        );

    }

    /**
     * Loads the wholesale cart list into MallCarModel.
     */
    fun getCartList(
        params: Map<String, Any?>,
        sl: NetManager2.SuccessListener<MallCarModel>,
        el: NetManager2.ErrorListener
    ) {
        val bgoUrl =
            CloudUrlBuilder.getInstance().buildBgoUrl("/mall/v1/ShopOrderWholesaleCart/GetCartList");
        val finalParams = CloudUrlBuilder.getInstance().addTokenParams(params);
        Logger.log("log", "购物车列表:" + bgoUrl + "  " + params);
        NetManager2.getInstance().request(
            "getCartList",
            finalParams,
            bgoUrl,
            MallCarModel::class.java,
            sl,
            el
        );
    }

    /**
     * Adds goods to the wholesale cart; success is delivered as a generic BaseNetModel with no
     * typed payload.
     */
    fun cartAddGoods(
        params: Map<String, Any?>,
        sl: NetManager2.SuccessListener<BaseNetModel<*>>,
        el: NetManager2.ErrorListener
    ) {
        val bgoUrl =
            CloudUrlBuilder.getInstance().buildBgoUrl("/mall/v1/ShopOrderWholesaleCart/CartAddGoods");
        val finalParams = CloudUrlBuilder.getInstance().addTokenParams(params);
        Logger.log("log", "添加商品:" + bgoUrl + "  " + params);
        NetManager2.getInstance().request(
            "cartAddGoods",
            finalParams,
            bgoUrl,
            BaseNetModel::class.java,
            sl,
            el
        );
    }

    /**
     * Removes goods from the wholesale cart; the response is again parsed only as BaseNetModel.
     */
    fun cartDeleteGoods(
        params: Map<String, Any?>,
        sl: NetManager2.SuccessListener<BaseNetModel<*>>,
        el: NetManager2.ErrorListener
    ) {
        val bgoUrl =
            CloudUrlBuilder.getInstance().buildBgoUrl("/mall/v1/ShopOrderWholesaleCart/CartDeleteGoods");
        val finalParams = CloudUrlBuilder.getInstance().addTokenParams(params);
        Logger.log("log", "删除购物车商品:" + bgoUrl + "  " + params);
        NetManager2.getInstance().request(
            "cartDeleteGoods",
            finalParams,
            bgoUrl,
            BaseNetModel::class.java,
            sl,
            el
        );
    }

    /**
     * Posts a goods comment to CommentsGoods under the goodsComments path and sends the tag
     * "commentsGoods", which is spelled differently from the method name.
     */
    fun commentGoods(
        params: Map<String, Any?>,
        sl: NetManager2.SuccessListener<BaseNetModel<*>>,
        el: NetManager2.ErrorListener
    ) {
        val bgoUrl =
            CloudUrlBuilder.getInstance().buildBgoUrl("/mall/v1/goodsComments/CommentsGoods");
        val finalParams = CloudUrlBuilder.getInstance().addTokenParams(params);
        Logger.log("log", "评价商品:" + bgoUrl + "  " + params);
        NetManager2.getInstance().request(
            "commentsGoods",
            finalParams,
            bgoUrl,
            BaseNetModel::class.java,
            sl,
            el
        );
    }

    /**
     * Changes a cart line's quantity through UpdateCartNum; the quantity and cart item must both
     * be supplied in params.
     */
    fun updateCartNum(
        params: Map<String, Any?>,
        sl: NetManager2.SuccessListener<BaseNetModel<*>>,
        el: NetManager2.ErrorListener
    ) {
        val bgoUrl =
            CloudUrlBuilder.getInstance().buildBgoUrl("/mall/v1/ShopOrderWholesaleCart/UpdateCartNum");
        val finalParams = CloudUrlBuilder.getInstance().addTokenParams(params);
        Logger.log("log", "修改购物车数量:" + bgoUrl + "  " + params);
        NetManager2.getInstance().request(
            "updateCartNum",
            finalParams,
            bgoUrl,
            BaseNetModel::class.java,
            sl,
            el
        );
    }

    /**
     * Shares the CountCart endpoint with getCountCart but parses into CartNumBean, so callers
     * choose the bean by choosing the method.
     */
    fun getCartNum(
        params: Map<String, Any?>,
        sl: NetManager2.SuccessListener<CartNumBean>,
        el: NetManager2.ErrorListener
    ) {
        val bgoUrl =
            CloudUrlBuilder.getInstance().buildBgoUrl("/mall/v1/ShopOrderWholesaleCart/CountCart");
        val finalParams = CloudUrlBuilder.getInstance().addTokenParams(params);
        Logger.log("log", "获取购物车数量:" + bgoUrl + "  " + params);
        NetManager2.getInstance().request(
            "getCartNum",
            finalParams,
            bgoUrl,
            CartNumBean::class.java,
            sl,
            el
        );
    }

    /**
     * Adds an address and parses the reply into MallAddressModel, unlike updateAddress and
     * deleteAddress, which only get BaseNetModel.
     */
    fun addAddress(
        params: Map<String, Any?>,
        sl: NetManager2.SuccessListener<MallAddressModel>,
        el: NetManager2.ErrorListener
    ) {
        val bgoUrl = CloudUrlBuilder.getInstance().buildBgoUrl("/mall/v1/address/AddAddress");
        val finalParams = CloudUrlBuilder.getInstance().addTokenParams(params);
        Logger.log("log", "添加地址:" + bgoUrl + "  " + params);
        NetManager2.getInstance().request(
            "addAddress",
            finalParams,
            bgoUrl,
            MallAddressModel::class.java,
            sl,
            el
        );
    }


    /**
     * Places a wholesale order through WholeOrder/PlaceOrder and parses the result into
     * OrderInfoModel; the tag sent is "addOrder".
     */
    fun placeOrder(
        params: Map<String, Any?>,
        sl: NetManager2.SuccessListener<OrderInfoModel>,
        el: NetManager2.ErrorListener
    ) {
        val bgoUrl =
            CloudUrlBuilder.getInstance().buildBgoUrl("/mall/v1/WholeOrder/PlaceOrder");
        val finalParams = CloudUrlBuilder.getInstance().addTokenParams(params);
        Logger.log("log", "生成订单:" + bgoUrl + "  " + params);
        NetManager2.getInstance().request(
            "addOrder",
            finalParams,
            bgoUrl,
            OrderInfoModel::class.java,
            sl,
            el
        );
    }
//校区订单

    fun getSchoolPlaceOrderList(
        params: Map<String, Any?>,
        sl: NetManager2.SuccessListener<CampusOrderBean>,
        el: NetManager2.ErrorListener
    ) {
        // Lists orders from WholeOrder/ListOrder into CampusOrderBean, the same bean that
        // getSchoolReceiveOrderList uses.
        val bgoUrl = CloudUrlBuilder.getInstance().buildBgoUrl("/mall/v1/WholeOrder/ListOrder");
        val finalParams = CloudUrlBuilder.getInstance().addTokenParams(params);
        Logger.log("log", "校区下单-订单列表:" + bgoUrl + "  " + params);
        NetManager2.getInstance().request(
            "schoolPlaceOrderList",
            finalParams,
            bgoUrl,
            CampusOrderBean::class.java,
            sl,
            el
        );
    }

    //校区接单
    fun getSchoolReceiveOrderList(
        params: Map<String, Any?>,
        sl: NetManager2.SuccessListener<CampusOrderBean>,
        el: NetManager2.ErrorListener
    ) {
        // Reads RetailOrder/SchoolOrderList; although the path differs from
        // getSchoolPlaceOrderList, both parse into CampusOrderBean, so that class must fit both
        // responses.
        val bgoUrl =
            CloudUrlBuilder.getInstance().buildBgoUrl("/mall/v1/RetailOrder/SchoolOrderList");
        val finalParams = CloudUrlBuilder.getInstance().addTokenParams(params);
        Logger.log("log", "校区接单-订单列表:" + bgoUrl + "  " + params);
        NetManager2.getInstance().request(
            "schoolReceiveOrderList",
            finalParams,
            bgoUrl,
            CampusOrderBean::class.java,
            sl,
            el
        );
    }

    //获取地址列表
    fun getSchoolAddressList(
        params: Map<String, Any?>,
        sl: NetManager2.SuccessListener<AddressListModel>,
        el: NetManager2.ErrorListener
    ) {
        // Loads the address list into AddressListModel, a separate class from the single
        // MallAddressModel used by getDefaultAddress and addAddress.
        val bgoUrl = CloudUrlBuilder.getInstance().buildBgoUrl("/mall/v1/address/GetSchoolAddressList");
        val finalParams = CloudUrlBuilder.getInstance().addTokenParams(params);
        Logger.log("log", "获取校区地址列表:" + bgoUrl + "  " + params);
        NetManager2.getInstance().request(
            "getSchoolAddressList",
            finalParams,
            bgoUrl,
            AddressListModel::class.java,
            sl,
            el
        );
    }
    //默认地址
    fun getDefaultAddress(
        params: Map<String, Any?>,
        sl: NetManager2.SuccessListener<MallAddressModel>,
        el: NetManager2.ErrorListener
    ) {
        // Fetches the default address into MallAddressModel, the same class addAddress returns, so
        // both screens can read one shape.
        val bgoUrl =
            CloudUrlBuilder.getInstance().buildBgoUrl("/mall/v1/address/GetDefaultAddressInfo");
        val finalParams = CloudUrlBuilder.getInstance().addTokenParams(params);
        Logger.log("log", "获取默认收货地址:" + bgoUrl + "  " + params);
        NetManager2.getInstance().request(
            "getDefaultAddressInfo",
            finalParams,
            bgoUrl,
            MallAddressModel::class.java,
            sl,
            el
        );
    }
    //更新地址
    fun updateAddress(
        params: Map<String, Any?>,
        sl: NetManager2.SuccessListener<BaseNetModel<*>>,
        el: NetManager2.ErrorListener
    ) {
        // Updates an address; the server reply is parsed only as BaseNetModel, so no updated
        // address comes back typed.
        val bgoUrl = CloudUrlBuilder.getInstance().buildBgoUrl("/mall/v1/address/UpdateAddress");
        val finalParams = CloudUrlBuilder.getInstance().addTokenParams(params);
        Logger.log("log", "更新地址:" + bgoUrl + "  " + params);
        NetManager2.getInstance().request(
            "updateAddress",
            finalParams,
            bgoUrl,
            BaseNetModel::class.java,
            sl,
            el
        );
    }
    //删除地址
    fun deleteAddress(
        params: Map<String, Any?>,
        sl: NetManager2.SuccessListener<BaseNetModel<*>>,
        el: NetManager2.ErrorListener
    ) {
        // Deletes an address via DelAddress with tag "delAddress"; the reply is a generic
        // BaseNetModel.
        val bgoUrl = CloudUrlBuilder.getInstance().buildBgoUrl("/mall/v1/address/DelAddress");
        val finalParams = CloudUrlBuilder.getInstance().addTokenParams(params);
        Logger.log("log", "删除地址:" + bgoUrl + "  " + params);
        NetManager2.getInstance().request(
            "delAddress",
            finalParams,
            bgoUrl,
            BaseNetModel::class.java,
            sl,
            el
        );
    }
    //设置默认地址
    fun setDefaultAddress(
        params: Map<String, Any?>,
        sl: NetManager2.SuccessListener<BaseNetModel<*>>,
        el: NetManager2.ErrorListener
    ) {
        // The path segment DetaultAdd and the tag "addDetault" are used exactly as written, and
        // the path has to match the server route for the request to reach it.
        val bgoUrl = CloudUrlBuilder.getInstance().buildBgoUrl("/mall/v1/address/DetaultAdd");
        val finalParams = CloudUrlBuilder.getInstance().addTokenParams(params);
        Logger.log("log", "设置默认收货地址:" + bgoUrl + "  " + params);
        NetManager2.getInstance().request(
            "addDetault",
            finalParams,
            bgoUrl,
            BaseNetModel::class.java,
            sl,
            el
        );
    }

    //获取校长和负责人
    fun getPersonWithSchoolId(
        params: Map<String, Any?>,
        sl: NetManager2.SuccessListener<TeacherModel>,
        el: NetManager2.ErrorListener
    ) {
        // This path starts with /v1.0.0/organization instead of /mall/v1 but still goes through
        // the same buildBgoUrl and token steps; the result is parsed into TeacherModel.
        val bgoUrl =
            CloudUrlBuilder.getInstance().buildBgoUrl("/v1.0.0/organization/school/GetPersonWithSchoolId");
        val finalParams = CloudUrlBuilder.getInstance().addTokenParams(params);
        Logger.log("log", "查询出校长和负责人:" + bgoUrl + "  " + params);
        NetManager2.getInstance().request(
            "getPersonWithSchoolId",
            finalParams,
            bgoUrl,
            TeacherModel::class.java,
            sl,
            el
        );
    }
    //支付订单
    fun getOrderPayInfo(
        params: Map<String, Any?>,
        sl: NetManager2.SuccessListener<PayInfoModel>,
        el: NetManager2.ErrorListener ) {
        // Requests payment data from WholeOrder/PayAdd and parses it into PayInfoModel; the tag is
        // "orderPayInfo", and the order to pay must be identified inside params.
        val bgoUrl =
            CloudUrlBuilder.getInstance().buildBgoUrl("/mall/v1/WholeOrder/PayAdd");
        val finalParams = CloudUrlBuilder.getInstance().addTokenParams(params);
        Logger.log("log", "订单支付:" + bgoUrl + "  " + params);
        NetManager2.getInstance().request(
            "orderPayInfo",
            finalParams,
            bgoUrl,
            PayInfoModel::class.java,
            sl,
            el
        );

    }


}
