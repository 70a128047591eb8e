/*
 * Maps style names to Android style resource ids as compile-time constants, for calls that take a
 * style id. The names are listed in character order, capitals first, but the ids are not: the 35
 * fields use each value from 0x7f0a0000 to 0x7f0a0022 exactly once, in a different sequence.
 */
package com.nd.commplatform;

public final class R$style {
    /**
     * Theme_App and Theme_CommonActivity come before the lower-case names because uppercase
     * letters sort first in character order.
     */
    public static final int Theme_App = 0x7f0a0012;
    public static final int Theme_CommonActivity = 0x7f0a0013;
    public static final int btn_user = 0x7f0a001b;
    public static final int list_contact = 0x7f0a001f;
    public static final int my_checkbox = 0x7f0a0021;
    public static final int nd_button_margin_style = 0x7f0a000e;
    public static final int nd_check_version_style = 0x7f0a000d;
    public static final int nd_goods_item_style = 0x7f0a000c;
    public static final int nd_margin_style_20 = 0x7f0a0011;
    public static final int nd_option_edittext_style = 0x7f0a0006;
    public static final int nd_option_item_margin_style = 0x7f0a000a;
    public static final int nd_option_item_padding_style = 0x7f0a000b;
    public static final int nd_option_margin_padding_style = 0x7f0a0008;
    public static final int nd_option_margin_style = 0x7f0a0009;
    public static final int nd_option_textview_style = 0x7f0a0007;
    public static final int nd_photo_margin_style = 0x7f0a000f;
    public static final int nd_text_margin_style_25 = 0x7f0a0010;
    /**
     * nd_textview_0 to nd_textview_5 hold the six lowest ids, 0x7f0a0000 to 0x7f0a0005, though
     * other nd_ names appear above them; a new style needs a value not yet used, such as
     * 0x7f0a0023, not one worked out from its position in the list.
     */
    public static final int nd_textview_0 = 0x7f0a0000;
    public static final int nd_textview_1 = 0x7f0a0001;
    public static final int nd_textview_2 = 0x7f0a0002;
    public static final int nd_textview_3 = 0x7f0a0003;
    public static final int nd_textview_4 = 0x7f0a0004;
    public static final int nd_textview_5 = 0x7f0a0005;
    public static final int tab_button = 0x7f0a0022;
    public static final int text_account_info = 0x7f0a0016;
    public static final int text_account_info_highlight = 0x7f0a0017;
    public static final int text_calling_name = 0x7f0a0018;
    public static final int text_calling_none_net_tips = 0x7f0a001a;
    public static final int text_calling_number = 0x7f0a0019;
    public static final int text_contact_item = 0x7f0a001e;
    public static final int text_dialer_key = 0x7f0a0014;
    public static final int text_dialer_key_letter = 0x7f0a0015;
    public static final int text_feerate = 0x7f0a001d;
    public static final int text_pinyin_nav = 0x7f0a0020;
    public static final int text_title_bar = 0x7f0a001c;
}
