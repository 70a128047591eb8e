/*
 * Holds the integer ids of the application's layout resources as compile-time constants, one
 * public static final int per layout, for Android calls that take a layout id, such as
 * setContentView(int) or LayoutInflater.inflate(int, ViewGroup). Nothing here runs or keeps state;
 * the class is only a table of numbers read by name.
 */
package com.nd.commplatform;

/**
 * Final and made only of static fields, so it is read through its constants and never subclassed
 * or instantiated for use. Because each field is a compile-time constant, javac copies the number
 * itself into every class that reads it, so a changed value reaches only code that is recompiled
 * against this class.
 */
public final class R$layout {
    /**
     * The 117 values run without gaps from 0x7f030000 to 0x7f030074 and share the upper half
     * 0x7f03; each step down the list adds one, so activity_calling is 0x7f030001, one above
     * activity_callhistory_detail.
     */
    public static final int activity_callhistory_detail = 0x7f030000;
    public static final int activity_calling = 0x7f030001;
    public static final int activity_common_tel = 0x7f030002;
    public static final int activity_contact_detail = 0x7f030003;
    public static final int activity_fee = 0x7f030004;
    public static final int activity_help_info = 0x7f030005;
    public static final int activity_payment = 0x7f030006;
    public static final int activity_promotion = 0x7f030007;
    public static final int activity_setphoneinfo = 0x7f030008;
    public static final int activity_setting_info = 0x7f030009;
    public static final int activity_sip_calling = 0x7f03000a;
    /**
     * Names are listed in ascending character order and the ids follow that order, so
     * dialog_app_crash (0x7f03000b) comes directly after the last activity_ entry (0x7f03000a);
     * keeping that order for a new name means giving it the next value and raising every later id
     * by one.
     */
    public static final int dialog_app_crash = 0x7f03000b;
    public static final int dialog_loading = 0x7f03000c;
    public static final int fragment_call_history = 0x7f03000d;
    public static final int fragment_contact = 0x7f03000e;
    public static final int fragment_dialer = 0x7f03000f;
    public static final int fragment_fee = 0x7f030010;
    public static final int fragment_user = 0x7f030011;
    public static final int fragment_user_old = 0x7f030012;
    /**
     * The item_ group spans 0x7f03001a down to 0x7f030013 in reverse, 0x7f030013 to 0x7f03001d in
     * list order; item_call_history_detial keeps that exact spelling, and renaming it means
     * changing every reference to the field.
     */
    public static final int item_call_history = 0x7f030013;
    public static final int item_call_history_detial = 0x7f030014;
    public static final int item_common_tel = 0x7f030015;
    public static final int item_contact_people = 0x7f030016;
    public static final int item_dialer_contact = 0x7f030017;
    public static final int item_fee_list = 0x7f030018;
    public static final int item_fragment_help_child = 0x7f030019;
    public static final int item_fragment_help_father = 0x7f03001a;
    public static final int item_number_list = 0x7f03001b;
    public static final int item_payment = 0x7f03001c;
    public static final int item_user_center = 0x7f03001d;
    public static final int layout_fragment_contact_popup = 0x7f03001e;
    public static final int layout_guide = 0x7f03001f;
    /**
     * main sits between the layout_ and nd_ groups because names are compared character by
     * character, and 'm' falls after 'l' and before 'n'.
     */
    public static final int main = 0x7f030020;
    /**
     * The nd_ names fill 0x7f030021 through 0x7f030071, the longest run in the table; within it an
     * underscore sorts before a letter, which is why nd_more_consume_detail (0x7f03004c) comes
     * before nd_more_consumes (0x7f03004d).
     */
    public static final int nd_account_bind = 0x7f030021;
    public static final int nd_account_bind_bind = 0x7f030022;
    public static final int nd_account_bind_register = 0x7f030023;
    public static final int nd_account_email_item = 0x7f030024;
    public static final int nd_account_login = 0x7f030025;
    public static final int nd_account_login_item = 0x7f030026;
    public static final int nd_account_login_land = 0x7f030027;
    public static final int nd_account_login_other_item = 0x7f030028;
    public static final int nd_account_login_portrait = 0x7f030029;
    public static final int nd_account_oauth_bind = 0x7f03002a;
    public static final int nd_account_official = 0x7f03002b;
    public static final int nd_account_official_landscape = 0x7f03002c;
    public static final int nd_account_official_portrait = 0x7f03002d;
    public static final int nd_account_other_login = 0x7f03002e;
    public static final int nd_account_register = 0x7f03002f;
    public static final int nd_account_register_agreement = 0x7f030030;
    public static final int nd_account_register_phone = 0x7f030031;
    public static final int nd_account_register_quick = 0x7f030032;
    public static final int nd_account_secret_find = 0x7f030033;
    public static final int nd_account_secret_set = 0x7f030034;
    public static final int nd_account_sina = 0x7f030035;
    public static final int nd_app_feedback = 0x7f030036;
    public static final int nd_banner_layout = 0x7f030037;
    public static final int nd_bind_phone_lottery = 0x7f030038;
    public static final int nd_bind_phone_number = 0x7f030039;
    public static final int nd_bind_phone_number_result = 0x7f03003a;
    public static final int nd_bind_phone_number_tip = 0x7f03003b;
    public static final int nd_bind_phone_number_unactivity_tip = 0x7f03003c;
    public static final int nd_blank_listview = 0x7f03003d;
    public static final int nd_check_version = 0x7f03003e;
    public static final int nd_control_center = 0x7f03003f;
    public static final int nd_empty_listview = 0x7f030040;
    public static final int nd_find_password = 0x7f030041;
    public static final int nd_frame = 0x7f030042;
    public static final int nd_goods_detail = 0x7f030043;
    public static final int nd_goods_list = 0x7f030044;
    public static final int nd_goods_list_item = 0x7f030045;
    public static final int nd_listview_footer_ext = 0x7f030046;
    public static final int nd_listview_template = 0x7f030047;
    public static final int nd_listview_template_no_divider = 0x7f030048;
    public static final int nd_more_about = 0x7f030049;
    public static final int nd_more_account = 0x7f03004a;
    public static final int nd_more_bean_recharge = 0x7f03004b;
    public static final int nd_more_consume_detail = 0x7f03004c;
    public static final int nd_more_consumes = 0x7f03004d;
    public static final int nd_more_info = 0x7f03004e;
    public static final int nd_more_info_edit_head_dialog = 0x7f03004f;
    public static final int nd_more_more = 0x7f030050;
    public static final int nd_more_more_item = 0x7f030051;
    public static final int nd_more_no_password = 0x7f030052;
    public static final int nd_more_password = 0x7f030053;
    public static final int nd_more_permission = 0x7f030054;
    public static final int nd_more_recharge_detail = 0x7f030055;
    public static final int nd_more_recharges = 0x7f030056;
    public static final int nd_more_records = 0x7f030057;
    public static final int nd_more_records_item = 0x7f030058;
    public static final int nd_network_error = 0x7f030059;
    public static final int nd_pay_pass = 0x7f03005a;
    public static final int nd_pay_password_check = 0x7f03005b;
    public static final int nd_pay_products_item = 0x7f03005c;
    public static final int nd_pay_select_friend = 0x7f03005d;
    public static final int nd_pay_template = 0x7f03005e;
    public static final int nd_person_info_detail = 0x7f03005f;
    /**
     * Placed after nd_person_info_detail for the same reason: '_' sorts below 'i', so the name
     * with the underscore takes 0x7f03005f and this one 0x7f030060.
     */
    public static final int nd_personinfo = 0x7f030060;
    public static final int nd_progressbar = 0x7f030061;
    public static final int nd_recharge_record = 0x7f030062;
    public static final int nd_set_password = 0x7f030063;
    public static final int nd_share_bind_account_item = 0x7f030064;
    public static final int nd_share_sina = 0x7f030065;
    public static final int nd_share_unbind_account_item = 0x7f030066;
    public static final int nd_sysmessage_detail_action = 0x7f030067;
    public static final int nd_sysmessage_detail_no_action = 0x7f030068;
    public static final int nd_sysmessage_head_reg = 0x7f030069;
    public static final int nd_thirdplatform_item = 0x7f03006a;
    public static final int nd_title_bar = 0x7f03006b;
    public static final int nd_unbind_phone_number = 0x7f03006c;
    public static final int nd_user_item = 0x7f03006d;
    public static final int nd_user_item_divider = 0x7f03006e;
    public static final int nd_user_message = 0x7f03006f;
    public static final int nd_user_message_switcher = 0x7f030070;
    public static final int nd_version_update = 0x7f030071;
    /**
     * test and the two view_ entries close the table, so view_normal_dialer holds the highest id,
     * 0x7f030074, which is 116 above the first value.
     */
    public static final int test = 0x7f030072;
    public static final int view_fragment_tabview = 0x7f030073;
    public static final int view_normal_dialer = 0x7f030074;
}
