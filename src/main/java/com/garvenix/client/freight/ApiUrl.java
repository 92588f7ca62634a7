/*
 * Builds every server URL at call time by joining the mutable static HOST with a fixed path.
 * Endpoint getters all delegate to api, which inserts /api/ before the endpoint name; the image
 * helpers insert /img/ or /carimg/ before a file name. Nothing is cached, so assigning HOST
 * changes every URL built afterwards. baoDanIds is unrelated to URL building; it only holds a
 * string for another screen.
 */
package com.garvenix.client.freight;

import com.garvenix.client.core.Constants;

/**
 * 接口地址: 每个地址 = HOST + "/api/" + 名称; 图片 = HOST + "/img/" 或 "/carimg/" + 文件名.
 */
public class ApiUrl {
	/** 服务器地址, 默认 Constants.BASE_URL; 运行和测试时指向本机的服务 */
	public static String HOST = Constants.BASE_URL;
	/** 保单: "运单id-货源id", 打开 BaoDanActivity 前设置 */
	public static String baoDanIds;

	/**
	 * The only place the /api/ prefix is added; e.g. api("login") returns HOST + "/api/login".
	 * Every endpoint getter below goes through here, so a HOST that already ends in a slash would
	 * produce a doubled slash in each result.
	 */
	private static String api(String name) {
		return HOST + "/api/" + name;
	}

	/**
	 * Returns the bare host plus a trailing slash, with no path segment.
	 */
	public static String getDefaultHost() {
		return HOST + "/";
	}

	/**
	 * name is appended as is, without URL encoding; e.g. "a.png" gives HOST + "/img/a.png".
	 */
	public static String getImgUrl(String name) {
		return HOST + "/img/" + name;
	}

	/**
	 * Same joining as getImgUrl, under /carimg/ instead of /img/.
	 */
	public static String getCarImgUrl(String name) {
		return HOST + "/carimg/" + name;
	}

	public static String getAboutUrl() {
		return api("about");
	}

	public static String getAddCarUrl() {
		return api("addCar");
	}

	public static String getAlipayUrl() {
		return api("alipay");
	}

	public static String getAppInvitDetailsUrl() {
		return api("appInvitDetails");
	}

	public static String getAppUserPositionUrl() {
		return api("appUserPosition");
	}

	public static String getBannerUrl() {
		return api("banner");
	}

	public static String getBindingBankUrl() {
		return api("bindingBank");
	}

	/**
	 * The path segment is bonusDtails, spelled as in the method name.
	 */
	public static String getBonusDtailsUrl() {
		return api("bonusDtails");
	}

	public static String getCarListUrl() {
		return api("carList");
	}

	/**
	 * getCashOutUrl and getCashoutUrl differ only in letter case and map to separate paths,
	 * cashOut and cashout.
	 */
	public static String getCashOutUrl() {
		return api("cashOut");
	}

	/**
	 * The path is the lowercase cashout; see getCashOutUrl for the capitalised one.
	 */
	public static String getCashoutUrl() {
		return api("cashout");
	}

	public static String getChongzhiUrl() {
		return api("chongzhi");
	}

	public static String getComplainUrl() {
		return api("complain");
	}

	public static String getConveyanceDetailUrl() {
		return api("conveyanceDetail");
	}

	public static String getDialogComUrl() {
		return api("dialogCom");
	}

	public static String getDictsUrl() {
		return api("dicts");
	}

	public static String getDriverVerifyUrl() {
		return api("driverVerify");
	}

	public static String getFeedbackUrl() {
		return api("feedback");
	}

	public static String getFindDriverUrl() {
		return api("findDriver");
	}

	public static String getFindGoodsUrl() {
		return api("findGoods");
	}

	public static String getGoodsCancelUrl() {
		return api("goodsCancel");
	}

	public static String getGoodsOfferUrl() {
		return api("goodsOffer");
	}

	/**
	 * The four *2Match getters map to separate paths: list2Match, hasList2Match, truckList2Match
	 * and hasTruckList2Match.
	 */
	public static String getHasList2MatchUrl() {
		return api("hasList2Match");
	}

	public static String getHasTruckList2MatchUrl() {
		return api("hasTruckList2Match");
	}

	/**
	 * hostWayBillSJ is a separate path from hostWayBill below, not a variant built from it.
	 */
	public static String getHostWayBillSJUrl() {
		return api("hostWayBillSJ");
	}

	public static String getHostWayBillUrl() {
		return api("hostWayBill");
	}

	public static String getInvitByFellowsUrl() {
		return api("invitByFellows");
	}

	public static String getInvitListByTypesUrl() {
		return api("invitListByTypes");
	}

	public static String getIsAuthUrl() {
		return api("isAuth");
	}

	public static String getJiFenUrl() {
		return api("jiFen");
	}

	public static String getList2MatchUrl() {
		return api("list2Match");
	}

	public static String getLoadMessageUrl() {
		return api("loadMessage");
	}

	public static String getLoginUrl() {
		return api("login");
	}

	public static String getMarkUrl() {
		return api("mark");
	}

	public static String getModifyPriceUrl() {
		return api("modifyPrice");
	}

	public static String getModifyWaybillUrl() {
		return api("modifyWaybill");
	}

	public static String getMyGetReplayUrl() {
		return api("myGetReplay");
	}

	public static String getMyMarkUrl() {
		return api("myMark");
	}

	public static String getMyReplayUrl() {
		return api("myReplay");
	}

	public static String getMyWalletUrl() {
		return api("myWallet");
	}

	public static String getProblemUrl() {
		return api("problem");
	}

	public static String getPubConveyanceUrl() {
		return api("pubConveyance");
	}

	public static String getPubSupplyUrl() {
		return api("pubSupply");
	}

	public static String getQianbaoUrl() {
		return api("qianbao");
	}

	public static String getSearchDriversUrl() {
		return api("searchDrivers");
	}

	public static String getSearchGoodsUrl() {
		return api("searchGoods");
	}

	public static String getSetPaypwdUrl() {
		return api("setPaypwd");
	}

	public static String getSetTypeUrl() {
		return api("setType");
	}

	public static String getShipperVerifyUrl() {
		return api("shipperVerify");
	}

	public static String getSupplyDetailUrl() {
		return api("supplyDetail");
	}

	public static String getTruckList2MatchUrl() {
		return api("truckList2Match");
	}

	public static String getTrucksCancelUrl() {
		return api("trucksCancel");
	}

	public static String getTrucksConfirmedUrl() {
		return api("trucksConfirmed");
	}

	/**
	 * Returns a full URL even though the name lacks the Url suffix.
	 */
	public static String getUnReadCount() {
		return api("unReadCount");
	}

	public static String getUpdateImgUrl() {
		return api("updateImg");
	}

	public static String getUpdateNickUrl() {
		return api("updateNick");
	}

	public static String getUserInfoUrl() {
		return api("userInfo");
	}

	public static String getVerifyCodeUrl() {
		return api("verifyCode");
	}

	public static String getVersionUrl() {
		return api("version");
	}

	/**
	 * The path segment is wXpay, with a lowercase w.
	 */
	public static String getWXpayUrl() {
		return api("wXpay");
	}

	public static String getWalletWithdrawalsUrl() {
		return api("walletWithdrawals");
	}

	public static String getWaybillCancelUrl() {
		return api("waybillCancel");
	}

	public static String getWaybillCreateUrl() {
		return api("waybillCreate");
	}

	public static String getWaybillHuidanUrl() {
		return api("waybillHuidan");
	}

	public static String getWaybillReplayUrl() {
		return api("waybillReplay");
	}

	public static String getWaybillTrucksCreateUrl() {
		return api("waybillTrucksCreate");
	}

	public static String getWaybillUrl() {
		return api("waybill");
	}

	public static String getWaybilladdpriceUrl() {
		return api("waybilladdprice");
	}

	/**
	 * The method name begins in lowercase, but the path segment is updateReadAll.
	 */
	public static String getupdateReadAllUrl() {
		return api("updateReadAll");
	}
}
