/*
 * Holds shared constants, mostly lowercase snake_case key and event strings, plus two int codes
 * for logout kinds; the class has no behaviour. Every field is a compile-time constant, so javac
 * copies its value into each class that references it, and a changed value only reaches those
 * callers once they are recompiled.
 */
package com.bytedance.ttgame.channel;

public class Constant {
    /**
     * Field keys such as role, amount, currency and product ids; the value strings, not the Java
     * names, are what end up in any map or payload built with them.
     */
    public static final String ROLE_ID = "role_id";
    public static final String PAY_AMOUNT = "amount";
    public static final String PAY_CURRENCY = "currency";
    public static final String GAME_PRODUCT_ID = "game_product_id";
    public static final String CHANNEL_PRODUCT_ID = "channel_product_id";
    public static final String PAY_TYPE = "pay_type";
    public static final String VIP_LEVEL = "vip_level";
    public static final String SERVER_ID = "server_id";
    public static final String GROWTH_DEEPEVENT = "growth_deepevent";
    public static final String DURATION = "duration";
    public static final String CURRENCY_RMB ="rmb";
    public static final String REAL_PAY_CURRENCY = "real_pay_currency";
    public static final String REAL_PAY_AMOUNT = "real_pay_amount";
    public static final String ORDER_ID = "order_id";
    public static final String ERROR_CODE = "error_code";
    public static final String DETAIL_CODE = "detail_code";
    public static final String ERROR_MSG = "error_msg";

    /**
     * Purchase-flow step names, running from the call through order creation to success or
     * failure.
     */
    public static final String PURCHASE_CALL = "purchase_call";
    public static final String START_CREATE_ORDER = "start_create_order";
    public static final String CREATE_ORDER = "create_order";
    public static final String CREATE_ORDER_FAIL = "create_order_fail";
    public static final String START_PURCHASE = "start_purchase";
    public static final String PURCHASE_SUCCESS = "purchase_success";
    public static final String PURCHASE_FAIL = "purchase_fail";
    public static final String UI_FLAG = "ui_flag";

    /**
     * Login keys and login-step names; LOGIN_WAY and LOGIN_TYPE are separate keys with different
     * strings.
     */
    public static final String LOGIN_ID = "login_id";
    public static final String LOGIN_WAY = "login_way";
    public static final String LOGIN = "login";
    public static final String LOGIN_CALL = "login_call";
    public static final String BSDK_LOGIN_CALL = "bsdk_login_call";
    public static final String LOGIN_SUCCESS = "login_success";
    public static final String LOGIN_FAIL = "login_fail";

    public static final String LOGIN_CHANNEL_SUCCESS = "login_channel_success";
    public static final String LOGIN_CHANNEL_FAIL = "login_channel_fail";
    /**
     * The Java name and the string differ here and on the next line, so search for the string
     * value when tracing where one of these keys is read.
     */
    public static final String ACTIVATION_CODE_STATUS = "activation_code_restricted";
    public static final String ACTIVATION_CODE_RESULT = "activation_code_convert_result";
    public static final String LOGIN_TYPE = "login_type";
    /**
     * 应用启动日志
     */
    public static final String APP_LOG_LAUNCH_KEY = "launch_log";
    // get contact permission
    public static final String GET_CONTACT_SHOW_PERMISSION = "acquire_phonebook_show";
    public static final String GET_CONTACT_ALLOW_PERMISSION = "allow_phonebook";
    public static final String GET_CONTACT_FORBID_PERMISSION = "forbid_phonebook";

    public static final String USERCENTER_ACCOUNT_SWITCH_RESULT = "usercenter_account_switch_result";
    public static final String USERCENTER_ACCOUNT_LOGOUT_RESULT = "usercenter_account_logout_result";
    /**
     * Int codes 0 and 1 named for the two logout kinds; they share no namespace with the string
     * keys above.
     */
    public static final int SWITCH_LOGOUT = 0;
    public static final int EXIT_LOGOUT = 1;

    public static final String GSDK_INITIALZATION_START = "gsdk_initialzation_start";
    public static final String GSDK_INITIALZATION_FAIL = "gsdk_initialzation_fail";

}
