/*
 * Holds relative REST endpoint paths and the key names used in server requests and replies as
 * public static strings, grouped by endpoint: purchases, money top-ups, match results, disconnect,
 * coupons and user moves.
 */
package com.caldedor.vs4.callback;

/**
 * None of the fields is final, so any code can reassign them at runtime. Some pairs hold the same
 * text, such as idx2Key and idx2Param ("idx2"), and moneyKey and moneyParamKey ("money").
 */
public class ApiPaths {
    public static String buyUrl1 = "rest/buyBuy11";
    public static String buyUrl2 = "rest/buyBuy22";
    public static String buyUrl3 = "rest/buyBuy33";
    public static String buyUrl4 = "rest/buyBuy44";
    public static String buyPackageUrl = "rest/buyPackage";
    public static String nicknameKey = "nickname";
    public static String idxKey = "idx";
    public static String valueKey = "value";
    public static String priceKey = "price";
    public static String idx2Key = "idx2";
    public static String kwxKey = "kwx";
    public static String buyTokenKey = "buyToken";
    public static String orderIdKey = "order_id";
    public static String orderIdKeyName = "order_id_key";
    public static String addMoneyUrl = "rest/addMoney";
    public static String moneyKey = "money";
    public static String verKey = "ver";
    public static String idx2Param = "idx2";
    public static String resultUrl = "rest/result";
    public static String winnerKey = "winner";
    public static String loserKey = "loser";
    public static String winTypeKey = "wintype";
    public static String moneyParamKey = "money";
    public static String herosKey = "heros";
    public static String detailKey = "detail";
    public static String isFakeKey = "is_fake";
    public static String timeKey = "time";
    public static String disconnectUrl = "rest/disconnect";
    public static String useCouponUrl = "rest/useCoupon";
    public static String moveUserUrl = "rest/moveUser";
}
