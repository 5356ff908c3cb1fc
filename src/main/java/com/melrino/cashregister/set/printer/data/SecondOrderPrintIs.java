package com.melrino.cashregister.set.printer.data;

/**
 * 存储二次打印内容
 */

public class SecondOrderPrintIs {
    /**
     * These are static holders for the reprint settings, filled by SecondSp. They keep Java
     * defaults (false, 0, null) until getSecondPrintSet or saveSecond runs.
     */
    public static boolean PRINT_SECOND; //是否打印
    public static int PRINT_SECOND_NUMBER; //打印份数

    public static boolean isHeadTitle; //标题1
    public static boolean isHeadTitleTwo; //标题2
    public static boolean isOrderTime; //下单时间
    public static boolean isMemberNo; //会员卡号
    public static boolean isDocumentNo; //单据单号
    public static boolean isOperator; //操作人员
    public static boolean isGoodesDetail; //商品明细
    public static boolean isRefundCash; //退货/现金
    public static boolean isRefundMoney; //退款/收款
    public static boolean isPrintCode; //商品条形码
    public static boolean isFooterOne; //脚注1
    public static boolean isFooterTwo; //脚注2
    public static boolean isOriginalNo; //原始单据

    public static String headTitleValue; //标题1的内容
    public static String headTitleTwoValue; //标题2的内容
    public static String footerOnevalue; // 勾脚注1的内容
    public static String  footerTwoValue; //勾脚注2的内容
}
