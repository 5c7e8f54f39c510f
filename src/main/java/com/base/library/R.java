package com.base.library;

public final class R {
    public static final class anim {
        public static final int actionsheet_dialog_in = 2130968576;
        public static final int actionsheet_dialog_out = 2130968577;
        public static final int slide_in_from_bottom = 2130968579;
        public static final int slide_in_from_top = 2130968580;
        public static final int slide_out_to_bottom = 2130968581;
        public static final int slide_out_to_top = 2130968582;
    }

    public static final class attr {
        public static final int activeColor = 2130771969;
        public static final int activeRadius = 2130771977;
        public static final int activeType = 2130771975;
        public static final int centered = 2130771972;
        public static final int circleSeparation = 2130771976;
        public static final int fadeOut = 2130771973;
        public static final int footerColor = 2130771983;
        public static final int footerLineHeight = 2130771982;
        public static final int footerTriangleHeight = 2130771984;
        public static final int inactiveColor = 2130771970;
        public static final int inactiveType = 2130771974;
        public static final int ptrAdapterViewBackground = 2130772001;
        public static final int ptrAnimationStyle = 2130771997;
        public static final int ptrDrawable = 2130771991;
        public static final int ptrDrawableBottom = 2130772003;
        public static final int ptrDrawableEnd = 2130771993;
        public static final int ptrDrawableStart = 2130771992;
        public static final int ptrDrawableTop = 2130772002;
        public static final int ptrHeaderBackground = 2130771986;
        public static final int ptrHeaderSubTextColor = 2130771988;
        public static final int ptrHeaderTextAppearance = 2130771995;
        public static final int ptrHeaderTextColor = 2130771987;
        public static final int ptrListViewExtrasEnabled = 2130771999;
        public static final int ptrMode = 2130771989;
        public static final int ptrOverScroll = 2130771994;
        public static final int ptrRefreshableViewBackground = 2130771985;
        public static final int ptrRotateDrawableWhilePulling = 2130772000;
        public static final int ptrScrollingWhileRefreshingEnabled = 2130771998;
        public static final int ptrShowIndicator = 2130771990;
        public static final int ptrSubHeaderTextAppearance = 2130771996;
        public static final int radius = 2130771971;
        public static final int selectedColor = 2130771979;
        public static final int sidebuffer = 2130771968;
        public static final int textColor = 2130771980;
        public static final int textSize = 2130771981;
        public static final int titlePadding = 2130771978;
    }

    public static final class color {
        public static final int actionsheet_blue = 2131034115;
        public static final int actionsheet_gray = 2131034117;
        public static final int actionsheet_red = 2131034116;
        public static final int alertdialog_line = 2131034114;
        public static final int black = 2131034113;
        public static final int province_line_border = 2131034118;
        public static final int trans = 2131034112;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131099648;
        public static final int activity_vertical_margin = 2131099649;
        public static final int header_footer_left_right_padding = 2131099653;
        public static final int header_footer_top_bottom_padding = 2131099654;
        public static final int indicator_corner_radius = 2131099651;
        public static final int indicator_internal_padding = 2131099652;
        public static final int indicator_right_padding = 2131099650;
    }

    public static final class drawable {
        public static final int actionsheet_bottom_normal = 2130837504;
        public static final int actionsheet_bottom_pressed = 2130837505;
        public static final int actionsheet_bottom_selector = 2130837506;
        public static final int actionsheet_middle_normal = 2130837507;
        public static final int actionsheet_middle_pressed = 2130837508;
        public static final int actionsheet_middle_selector = 2130837509;
        public static final int actionsheet_single_normal = 2130837510;
        public static final int actionsheet_single_pressed = 2130837511;
        public static final int actionsheet_single_selector = 2130837512;
        public static final int actionsheet_top_normal = 2130837513;
        public static final int actionsheet_top_pressed = 2130837514;
        public static final int actionsheet_top_selector = 2130837515;
        public static final int alert_bg = 2130837517;
        public static final int alert_btn_left_pressed = 2130837518;
        public static final int alert_btn_right_pressed = 2130837519;
        public static final int alert_btn_single_pressed = 2130837520;
        public static final int alertdialog_left_selector = 2130837521;
        public static final int alertdialog_right_selector = 2130837522;
        public static final int alertdialog_single_selector = 2130837523;
        public static final int default_ptr_flip = 2130837551;
        public static final int default_ptr_rotate = 2130837552;
        public static final int ic_launcher = 2130837560;
        public static final int indicator_arrow = 2130837579;
        public static final int indicator_bg_bottom = 2130837580;
        public static final int indicator_bg_top = 2130837581;
        public static final int juhua01 = 2130837587;
        public static final int juhua02 = 2130837588;
        public static final int juhua03 = 2130837589;
        public static final int juhua04 = 2130837590;
        public static final int juhua05 = 2130837591;
        public static final int juhua06 = 2130837592;
        public static final int juhua07 = 2130837593;
        public static final int juhua08 = 2130837594;
        public static final int juhua09 = 2130837595;
        public static final int juhua10 = 2130837596;
        public static final int juhua11 = 2130837597;
        public static final int juhua12 = 2130837598;
        public static final int loading_anim = 2130837603;
        public static final int loading_dailog_bg = 2130837604;
        public static final int trans_bg = 2130837626;
        public static final int wheel_bg = 2130837628;
        public static final int wheel_val = 2130837629;
    }

    public static final class id {
        public static final int action_settings = 2131165344;
        public static final int both = 2131165189;
        public static final int btn_neg = 2131165336;
        public static final int btn_pos = 2131165338;
        public static final int day = 2131165341;
        public static final int disabled = 2131165190;
        public static final int fill = 2131165187;
        public static final int fl_inner = 2131165326;
        public static final int flip = 2131165196;
        public static final int gridview = 2131165184;
        public static final int img_line = 2131165337;
        public static final int iv_loading = 2131165325;
        public static final int lLayout_bg = 2131165334;
        public static final int lLayout_content = 2131165332;
        public static final int ll_view = 2131165339;
        public static final int load_more = 2131165282;
        public static final int manualOnly = 2131165191;
        public static final int min = 2131165342;
        public static final int pullDownFromTop = 2131165192;
        public static final int pullFromEnd = 2131165193;
        public static final int pullFromStart = 2131165194;
        public static final int pullUpFromBottom = 2131165195;
        public static final int pull_to_refresh_image = 2131165327;
        public static final int pull_to_refresh_progress = 2131165281;
        public static final int pull_to_refresh_sub_text = 2131165329;
        public static final int pull_to_refresh_text = 2131165328;
        public static final int rotate = 2131165197;
        public static final int sLayout_content = 2131165331;
        public static final int scrollview = 2131165186;
        public static final int sec = 2131165343;
        public static final int stroke = 2131165188;
        public static final int txt_cancel = 2131165333;
        public static final int txt_msg = 2131165335;
        public static final int txt_sure = 2131165340;
        public static final int txt_title = 2131165330;
        public static final int webview = 2131165185;
    }

    public static final class layout {
        public static final int activity_main = 2130903047;
        public static final int customer_list_footer_more = 2130903059;
        public static final int pop_loading = 2130903079;
        public static final int pull_to_refresh_header_horizontal = 2130903080;
        public static final int pull_to_refresh_header_vertical = 2130903081;
        public static final int view_actionsheet = 2130903082;
        public static final int view_alertdialog = 2130903083;
        public static final int view_alertdialog_view = 2130903084;
        public static final int view_datepicker = 2130903085;
        public static final int wheel_date_picker = 2130903086;
    }

    public static final class menu {
        public static final int main = 2131361792;
    }

    public static final class string {
        public static final int action_settings = 2131230727;
        public static final int app_name = 2131230726;
        public static final int hello_world = 2131230728;
        public static final int load_more = 2131230730;
        public static final int more_data = 2131230729;
        public static final int pull_to_refresh_from_bottom_pull_label = 2131230723;
        public static final int pull_to_refresh_from_bottom_refreshing_label = 2131230725;
        public static final int pull_to_refresh_from_bottom_release_label = 2131230724;
        public static final int pull_to_refresh_pull_label = 2131230720;
        public static final int pull_to_refresh_refresh_lasttime = 2131230731;
        public static final int pull_to_refresh_refreshing_label = 2131230722;
        public static final int pull_to_refresh_release_label = 2131230721;
    }

    public static final class style {
        public static final int ActionSheetDialogAnimation = 2131296259;
        public static final int ActionSheetDialogStyle = 2131296258;
        public static final int AlertDialogStyle = 2131296257;
        public static final int AppBaseTheme = 2131296260;
        public static final int NoTitleDialog = 2131296256;
    }

    public static final class styleable {
        /**
         * Attributes that can be used with a CircleFlowIndicator.
         * <p>
         * Includes the following attributes:
         * <p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr>
         * <th>Attribute</th>
         * <th>Description</th>
         * </tr>
         * <tr>
         * <td>{@link #CircleFlowIndicator_activeColor com.base.library:activeColor}</td>
         * <td></td>
         * </tr>
         * <tr>
         * <td>{@link #CircleFlowIndicator_activeRadius
         * com.base.library:activeRadius}</td>
         * <td></td>
         * </tr>
         * <tr>
         * <td>{@link #CircleFlowIndicator_activeType com.base.library:activeType}
         * </td>
         * <td></td>
         * </tr>
         * <tr>
         * <td>{@link #CircleFlowIndicator_centered com.base.library:centered}</td>
         * <td></td>
         * </tr>
         * <tr>
         * <td>{@link #CircleFlowIndicator_circleSeparation
         * com.base.library:circleSeparation}</td>
         * <td></td>
         * </tr>
         * <tr>
         * <td>{@link #CircleFlowIndicator_fadeOut com.base.library:fadeOut}</td>
         * <td></td>
         * </tr>
         * <tr>
         * <td>{@link #CircleFlowIndicator_inactiveColor
         * com.base.library:inactiveColor}</td>
         * <td></td>
         * </tr>
         * <tr>
         * <td>{@link #CircleFlowIndicator_inactiveType
         * com.base.library:inactiveType}</td>
         * <td></td>
         * </tr>
         * <tr>
         * <td>{@link #CircleFlowIndicator_radius com.base.library:radius}</td>
         * <td></td>
         * </tr>
         * </table>
         *
         * @see #CircleFlowIndicator_activeColor
         * @see #CircleFlowIndicator_activeRadius
         * @see #CircleFlowIndicator_activeType
         * @see #CircleFlowIndicator_centered
         * @see #CircleFlowIndicator_circleSeparation
         * @see #CircleFlowIndicator_fadeOut
         * @see #CircleFlowIndicator_inactiveColor
         * @see #CircleFlowIndicator_inactiveType
         * @see #CircleFlowIndicator_radius
         */
        public static final int[] CircleFlowIndicator = {2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977};
        /**
         * <p>
         * This symbol is the offset where the {@link com.base.library.R.attr#activeColor}
         * attribute's value can be found in the {@link #CircleFlowIndicator} array.
         *
         * @attr name com.base.library:activeColor
         */
        public static final int CircleFlowIndicator_activeColor = 0;
        /**
         * <p>
         * This symbol is the offset where the {@link com.base.library.R.attr#activeRadius} attribute's value can be found in the
         * {@link #CircleFlowIndicator} array.
         *
         * @attr name com.base.library:activeRadius
         */
        public static final int CircleFlowIndicator_activeRadius = 8;
        /**
         * <p>
         * This symbol is the offset where the {@link com.base.library.R.attr#activeType} attribute's value can be found in the
         * {@link #CircleFlowIndicator} array.
         *
         * @attr name com.base.library:activeType
         */
        public static final int CircleFlowIndicator_activeType = 6;
        /**
         * <p>
         * This symbol is the offset where the {@link com.base.library.R.attr#centered} attribute's value can be found in the
         * {@link #CircleFlowIndicator} array.
         *
         * @attr name com.base.library:centered
         */
        public static final int CircleFlowIndicator_centered = 3;
        /**
         * <p>
         * This symbol is the offset where the {@link com.base.library.R.attr#circleSeparation} attribute's value can be found in the
         * {@link #CircleFlowIndicator} array.
         *
         * @attr name com.base.library:circleSeparation
         */
        public static final int CircleFlowIndicator_circleSeparation = 7;
        /**
         * <p>
         * This symbol is the offset where the {@link com.base.library.R.attr#fadeOut} attribute's value can be found in the
         * {@link #CircleFlowIndicator} array.
         *
         * @attr name com.base.library:fadeOut
         */
        public static final int CircleFlowIndicator_fadeOut = 4;
        /**
         * <p>
         * This symbol is the offset where the {@link com.base.library.R.attr#inactiveColor} attribute's value can be found in the
         * {@link #CircleFlowIndicator} array.
         *
         * @attr name com.base.library:inactiveColor
         */
        public static final int CircleFlowIndicator_inactiveColor = 1;
        /**
         * <p>
         * This symbol is the offset where the {@link com.base.library.R.attr#inactiveType} attribute's value can be found in the
         * {@link #CircleFlowIndicator} array.
         *
         * @attr name com.base.library:inactiveType
         */
        public static final int CircleFlowIndicator_inactiveType = 5;
        /**
         * <p>
         * This symbol is the offset where the {@link com.base.library.R.attr#radius} attribute's value can be found in the
         * {@link #CircleFlowIndicator} array.
         *
         * @attr name com.base.library:radius
         */
        public static final int CircleFlowIndicator_radius = 2;
        /**
         * Attributes that can be used with a PullToRefresh.
         * <p>
         * Includes the following attributes:
         * <p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr>
         * <th>Attribute</th>
         * <th>Description</th>
         * </tr>
         * <tr>
         * <td>{@link #PullToRefresh_ptrAdapterViewBackground com.base.library:ptrAdapterViewBackground}</td>
         * <td></td>
         * </tr>
         * <tr>
         * <td>{@link #PullToRefresh_ptrAnimationStyle com.base.library:ptrAnimationStyle}</td>
         * <td></td>
         * </tr>
         * <tr>
         * <td>{@link #PullToRefresh_ptrDrawable com.base.library:ptrDrawable}</td>
         * <td></td>
         * </tr>
         * <tr>
         * <td>{@link #PullToRefresh_ptrDrawableBottom com.base.library:ptrDrawableBottom}</td>
         * <td></td>
         * </tr>
         * <tr>
         * <td>{@link #PullToRefresh_ptrDrawableEnd com.base.library:ptrDrawableEnd}</td>
         * <td></td>
         * </tr>
         * <tr>
         * <td>{@link #PullToRefresh_ptrDrawableStart com.base.library:ptrDrawableStart}</td>
         * <td></td>
         * </tr>
         * <tr>
         * <td>{@link #PullToRefresh_ptrDrawableTop com.base.library:ptrDrawableTop}</td>
         * <td></td>
         * </tr>
         * <tr>
         * <td>{@link #PullToRefresh_ptrHeaderBackground com.base.library:ptrHeaderBackground}</td>
         * <td></td>
         * </tr>
         * <tr>
         * <td>{@link #PullToRefresh_ptrHeaderSubTextColor com.base.library:ptrHeaderSubTextColor}</td>
         * <td></td>
         * </tr>
         * <tr>
         * <td>{@link #PullToRefresh_ptrHeaderTextAppearance com.base.library:ptrHeaderTextAppearance}</td>
         * <td></td>
         * </tr>
         * <tr>
         * <td>{@link #PullToRefresh_ptrHeaderTextColor com.base.library:ptrHeaderTextColor}</td>
         * <td></td>
         * </tr>
         * <tr>
         * <td>{@link #PullToRefresh_ptrListViewExtrasEnabled com.base.library:ptrListViewExtrasEnabled}</td>
         * <td></td>
         * </tr>
         * <tr>
         * <td>{@link #PullToRefresh_ptrMode com.base.library:ptrMode}</td>
         * <td></td>
         * </tr>
         * <tr>
         * <td>{@link #PullToRefresh_ptrOverScroll com.base.library:ptrOverScroll}</td>
         * <td></td>
         * </tr>
         * <tr>
         * <td>{@link #PullToRefresh_ptrRefreshableViewBackground com.base.library:ptrRefreshableViewBackground}</td>
         * <td></td>
         * </tr>
         * <tr>
         * <td>{@link #PullToRefresh_ptrRotateDrawableWhilePulling com.base.library:ptrRotateDrawableWhilePulling}</td>
         * <td></td>
         * </tr>
         * <tr>
         * <td>{@link #PullToRefresh_ptrScrollingWhileRefreshingEnabled com.base.library:ptrScrollingWhileRefreshingEnabled}</td>
         * <td></td>
         * </tr>
         * <tr>
         * <td>{@link #PullToRefresh_ptrShowIndicator com.base.library:ptrShowIndicator}</td>
         * <td></td>
         * </tr>
         * <tr>
         * <td>{@link #PullToRefresh_ptrSubHeaderTextAppearance com.base.library:ptrSubHeaderTextAppearance}</td>
         * <td></td>
         * </tr>
         * </table>
         *
         * @see #PullToRefresh_ptrAdapterViewBackground
         * @see #PullToRefresh_ptrAnimationStyle
         * @see #PullToRefresh_ptrDrawable
         * @see #PullToRefresh_ptrDrawableBottom
         * @see #PullToRefresh_ptrDrawableEnd
         * @see #PullToRefresh_ptrDrawableStart
         * @see #PullToRefresh_ptrDrawableTop
         * @see #PullToRefresh_ptrHeaderBackground
         * @see #PullToRefresh_ptrHeaderSubTextColor
         * @see #PullToRefresh_ptrHeaderTextAppearance
         * @see #PullToRefresh_ptrHeaderTextColor
         * @see #PullToRefresh_ptrListViewExtrasEnabled
         * @see #PullToRefresh_ptrMode
         * @see #PullToRefresh_ptrOverScroll
         * @see #PullToRefresh_ptrRefreshableViewBackground
         * @see #PullToRefresh_ptrRotateDrawableWhilePulling
         * @see #PullToRefresh_ptrScrollingWhileRefreshingEnabled
         * @see #PullToRefresh_ptrShowIndicator
         * @see #PullToRefresh_ptrSubHeaderTextAppearance
         */
        public static final int[] PullToRefresh = {2130771985, 2130771986, 2130771987, 2130771988, 2130771989, 2130771990, 2130771991, 2130771992, 2130771993, 2130771994, 2130771995, 2130771996, 2130771997, 2130771998, 2130771999, 2130772000, 2130772001, 2130772002, 2130772003};
        /**
         * <p>
         * This symbol is the offset where the {@link com.base.library.R.attr#ptrAdapterViewBackground} attribute's value can be found in
         * the {@link #PullToRefresh} array.
         *
         * @attr name com.base.library:ptrAdapterViewBackground
         * @see #PullToRefresh_ptrRefreshableViewBackground
         */
        public static final int PullToRefresh_ptrAdapterViewBackground = 16;
        /**
         * <p>
         * This symbol is the offset where the {@link com.base.library.R.attr#ptrAnimationStyle} attribute's value can be found in the
         * {@link #PullToRefresh} array.
         *
         * @attr name com.base.library:ptrAnimationStyle
         */
        public static final int PullToRefresh_ptrAnimationStyle = 12;
        /**
         * <p>
         * This symbol is the offset where the {@link com.base.library.R.attr#ptrDrawable} attribute's value can be found in the
         * {@link #PullToRefresh} array.
         *
         * @attr name com.base.library:ptrDrawable
         */
        public static final int PullToRefresh_ptrDrawable = 6;
        /**
         * <p>
         * This symbol is the offset where the {@link com.base.library.R.attr#ptrDrawableBottom} attribute's value can be found in the
         * {@link #PullToRefresh} array.
         *
         * @attr name com.base.library:ptrDrawableBottom
         */
        public static final int PullToRefresh_ptrDrawableBottom = 18;
        /**
         * <p>
         * This symbol is the offset where the {@link com.base.library.R.attr#ptrDrawableEnd} attribute's value can be found in the
         * {@link #PullToRefresh} array.
         *
         * @attr name com.base.library:ptrDrawableEnd
         * @see #PullToRefresh_ptrDrawableStart
         */
        public static final int PullToRefresh_ptrDrawableEnd = 8;
        /**
         * <p>
         * This symbol is the offset where the {@link com.base.library.R.attr#ptrDrawableStart} attribute's value can be found in the
         * {@link #PullToRefresh} array.
         *
         * @attr name com.base.library:ptrDrawableStart
         * @see #PullToRefresh_ptrDrawableEnd
         */
        public static final int PullToRefresh_ptrDrawableStart = 7;
        /**
         * <p>
         * This symbol is the offset where the {@link com.base.library.R.attr#ptrDrawableTop} attribute's value can be found in the
         * {@link #PullToRefresh} array.
         *
         * @attr name com.base.library:ptrDrawableTop
         */
        public static final int PullToRefresh_ptrDrawableTop = 17;
        /**
         * <p>
         * This symbol is the offset where the {@link com.base.library.R.attr#ptrHeaderBackground} attribute's value can be found in the
         * {@link #PullToRefresh} array.
         *
         * @attr name com.base.library:ptrHeaderBackground
         * @see #PullToRefresh_ptrRefreshableViewBackground
         */
        public static final int PullToRefresh_ptrHeaderBackground = 1;
        /**
         * <p>
         * This symbol is the offset where the {@link com.base.library.R.attr#ptrHeaderSubTextColor} attribute's value can be found in the
         * {@link #PullToRefresh} array.
         *
         * @attr name com.base.library:ptrHeaderSubTextColor
         */
        public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
        /**
         * <p>
         * This symbol is the offset where the {@link com.base.library.R.attr#ptrHeaderTextAppearance} attribute's value can be found in
         * the {@link #PullToRefresh} array.
         *
         * @attr name com.base.library:ptrHeaderTextAppearance
         */
        public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
        /**
         * <p>
         * This symbol is the offset where the {@link com.base.library.R.attr#ptrHeaderTextColor} attribute's value can be found in the
         * {@link #PullToRefresh} array.
         *
         * @attr name com.base.library:ptrHeaderTextColor
         */
        public static final int PullToRefresh_ptrHeaderTextColor = 2;
        /**
         * <p>
         * This symbol is the offset where the {@link com.base.library.R.attr#ptrListViewExtrasEnabled} attribute's value can be found in
         * the {@link #PullToRefresh} array.
         *
         * @attr name com.base.library:ptrListViewExtrasEnabled
         */
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
        /**
         * <p>
         * This symbol is the offset where the {@link com.base.library.R.attr#ptrMode} attribute's value can be found in the
         * {@link #PullToRefresh} array.
         *
         * @attr name com.base.library:ptrMode
         */
        public static final int PullToRefresh_ptrMode = 4;
        /**
         * <p>
         * This symbol is the offset where the {@link com.base.library.R.attr#ptrOverScroll} attribute's value can be found in the
         * {@link #PullToRefresh} array.
         *
         * @attr name com.base.library:ptrOverScroll
         */
        public static final int PullToRefresh_ptrOverScroll = 9;
        /**
         * <p>
         * This symbol is the offset where the {@link com.base.library.R.attr#ptrRefreshableViewBackground} attribute's value can be found
         * in the {@link #PullToRefresh} array.
         *
         * @attr name com.base.library:ptrRefreshableViewBackground
         */
        public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
        /**
         * <p>
         * This symbol is the offset where the {@link com.base.library.R.attr#ptrRotateDrawableWhilePulling} attribute's value can be
         * found in the {@link #PullToRefresh} array.
         *
         * @attr name com.base.library:ptrRotateDrawableWhilePulling
         */
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
        /**
         * <p>
         * This symbol is the offset where the {@link com.base.library.R.attr#ptrScrollingWhileRefreshingEnabled} attribute's value can be
         * found in the {@link #PullToRefresh} array.
         *
         * @attr name com.base.library:ptrScrollingWhileRefreshingEnabled
         */
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
        /**
         * <p>
         * This symbol is the offset where the {@link com.base.library.R.attr#ptrShowIndicator} attribute's value can be found in the
         * {@link #PullToRefresh} array.
         *
         * @attr name com.base.library:ptrShowIndicator
         */
        public static final int PullToRefresh_ptrShowIndicator = 5;
        /**
         * <p>
         * This symbol is the offset where the {@link com.base.library.R.attr#ptrSubHeaderTextAppearance} attribute's value can be found in
         * the {@link #PullToRefresh} array.
         *
         * @attr name com.base.library:ptrSubHeaderTextAppearance
         */
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
        /**
         * Attributes that can be used with a TitleFlowIndicator.
         */
        public static final int[] TitleFlowIndicator = {2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983, 2130771984};
        /**
         * <p>
         * This symbol is the offset where the {@link com.base.library.R.attr#footerColor} attribute's value can be found in the
         * {@link #TitleFlowIndicator} array.
         *
         * @attr name com.base.library:footerColor
         */
        public static final int TitleFlowIndicator_footerColor = 5;
        /**
         * <p>
         * This symbol is the offset where the {@link com.base.library.R.attr#footerLineHeight} attribute's value can be found in the
         * {@link #TitleFlowIndicator} array.
         *
         * @attr name com.base.library:footerLineHeight
         */
        public static final int TitleFlowIndicator_footerLineHeight = 4;
        /**
         * <p>
         * This symbol is the offset where the {@link com.base.library.R.attr#footerTriangleHeight} attribute's value can be found in the
         * {@link #TitleFlowIndicator} array.
         *
         * @attr name com.base.library:footerTriangleHeight
         */
        public static final int TitleFlowIndicator_footerTriangleHeight = 6;
        /**
         * <p>
         * This symbol is the offset where the {@link com.base.library.R.attr#titlePadding} attribute's value can be found in the
         * {@link #TitleFlowIndicator} array.
         *
         * @attr name com.base.library:titlePadding
         */
        public static final int TitleFlowIndicator_titlePadding = 0;
        /**
         * <p>
         * This symbol is the offset where the {@link com.base.library.R.attr#selectedColor} attribute's value can be found in the
         * {@link #TitleFlowIndicator} array.
         *
         * @attr name com.base.library:selectedColor
         */
        public static final int TitleFlowIndicator_selectedColor = 1;
        /**
         * <p>
         * This symbol is the offset where the {@link com.base.library.R.attr#textColor} attribute's value can be found in the
         * {@link #TitleFlowIndicator} array.
         *
         * @attr name com.base.library:textColor
         */
        public static final int TitleFlowIndicator_textColor = 2;
        /**
         * <p>
         * This symbol is the offset where the {@link com.base.library.R.attr#textSize} attribute's value can be found in the
         * {@link #TitleFlowIndicator} array.
         *
         * @attr name com.base.library:textSize
         */
        public static final int TitleFlowIndicator_textSize = 3;
        /**
         * Attributes that can be used with a ViewFlow.
         * <p>
         * Includes the following attributes:
         * <p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr>
         * <th>Attribute</th>
         * <th>Description</th>
         * </tr>
         * <tr>
         * <td>{@link #ViewFlow_sidebuffer com.base.library:sidebuffer}</td>
         * <td></td>
         * </tr>
         * </table>
         *
         * @see #ViewFlow_sidebuffer
         */
        public static final int[] ViewFlow = {2130771968};
        /**
         * <p>
         * This symbol is the offset where the {@link com.base.library.R.attr#sidebuffer} attribute's value can be found in the
         * {@link #ViewFlow} array.
         *
         * @attr name com.base.library:sidebuffer
         */
        public static final int ViewFlow_sidebuffer = 0;
    }
}
