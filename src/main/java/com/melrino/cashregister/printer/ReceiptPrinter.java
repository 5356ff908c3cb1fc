/*
 * Builds ESC/POS byte streams for the register's receipts: a printer self-test page, a reprinted
 * order, a payment receipt, a refund receipt and a shopping-card issue receipt. Apart from the
 * test page, each builder creates its own EscPosBuilder and prints a title through printHeadTitle.
 * It then adds the sections switched on by static flags in the PrinterCashierIs, RefundPrinterIs
 * or SecondOrderPrintIs settings, and finishes with printFooter before returning toBytes. Line
 * items come from MemoBean lists, parsed from the bill's memo JSON or taken from the refund bean,
 * and printMemoItem lays them out using the sizes in ReceiptColumns. Nothing is sent to a printer
 * here; callers only receive the bytes.
 */
package com.melrino.cashregister.printer;

import com.alibaba.fastjson.JSON;
import com.melrino.cashregister.printer.status.EscPosBuilder;
import com.melrino.cashregister.bean.OrderDiscountDetail;
import com.melrino.cashregister.cashier.data.MemoBean;
import com.melrino.cashregister.cashier.data.PaymentDetailBean;
import com.melrino.cashregister.cashier.data.PaymentMsg;
import com.melrino.cashregister.cashier.data.PaymentType;
import com.melrino.cashregister.cashier.data.ThirdPayInfo;
import com.melrino.cashregister.db.dao.Bill;
import com.melrino.cashregister.login.api.LoginSession;
import com.melrino.cashregister.refund.data.RefundPrinterBean;
import com.melrino.cashregister.refund.data.ThirdPartyMessage;
import com.melrino.cashregister.set.printer.data.PrinterCashierIs;
import com.melrino.cashregister.set.printer.data.RefundPrinterIs;
import com.melrino.cashregister.set.printer.data.SecondOrderPrintIs;
import com.melrino.cashregister.shoppingcard.data.ShopCardPrinterBean;
import com.melrino.cashregister.util.CollectionUtils;
import com.melrino.cashregister.util.DateFormatter;
import com.melrino.cashregister.util.DateUtils;
import com.melrino.cashregister.util.DecimalUtils;
import com.melrino.cashregister.util.Money;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ReceiptPrinter {


    /**
     * Prints a divider and the four column captions (item/discount, unit price, quantity,
     * subtotal) at fixed positions; these positions are set here and do not come from the
     * ReceiptColumns tab positions used for the values.
     */
    private static void printColumnHeader(EscPosBuilder escPos) {
        escPos.dividerLine();
        escPos.text("商品/折扣");
        escPos.position(11);
        escPos.text("单价");
        escPos.position(17);
        escPos.text("数量");
        escPos.position(26);
        escPos.text("小计");
        escPos.newLine();
    }

    /**
     * Parses the third-party JSON into ThirdPartyMessage and prints the buyer account and trade
     * number on their own lines. A null or empty string prints nothing, while a parse that yields
     * null still emits the leading newline.
     */
    private static void printThirdPartyInfo(EscPosBuilder escPos, String thirdPartyMessage) {
        if (StringUtils.isNotEmpty(thirdPartyMessage)) {
            ThirdPartyMessage detail = JSON.parseObject(thirdPartyMessage, ThirdPartyMessage.class);
            escPos.newLine();
            if (detail != null) {
                escPos.text("(支付宝账号:" + detail.getBuyerLogonId() + ")\n");
                escPos.text("(支付宝流水号:" + detail.getPaymentTradeNo() + ")");
            }
        }
    }

    /**
     * Prints the code as a barcode only when isPrint is set; the width, height and caption
     * position are set before printBarcode so every receipt's barcode uses the same settings, and
     * the newline keeps the footer text off the barcode line.
     */
    private static void printPrintCode(EscPosBuilder escPos, boolean isPrint, String barCode) {
        if (isPrint) {
            //条码虚拟宽度设置(2,6)
            escPos.barcodeWidth(2);
            //条码高度(00,FF)
            escPos.barcodeHeight(60);
            escPos.barcodeTextPosition((byte) 2);
            escPos.printBarcode(escPos.encodeBarcode(barCode));
            escPos.newLine();
        }
    }

    /**
     * Chooses the refund or cashier title texts from the settings by isRefundPrint and passes both
     * flags through; the texts are read even when a flag later suppresses them.
     */
    private static void printHeadTitle(EscPosBuilder escPos, boolean isRefundPrint, boolean isHeadOne, boolean isHeadTwo) {
        printHeadTitle(escPos, isHeadOne, isHeadTwo, isRefundPrint ? RefundPrinterIs.headTitleValue : PrinterCashierIs.headTitleValue,
                isRefundPrint ? RefundPrinterIs.headTitleTwoValue : PrinterCashierIs.headTitleTwoValue);
    }

    /**
     * Prints the first title centred at text size 2 when isHeadOne is set, and the second centred
     * at size 1 when isHeadTwo is set. If only the first is printed, the size stays 2 and the
     * alignment stays centred, which is why every caller sets textSize(1) and an alignment right
     * after this call.
     */
    private static void printHeadTitle(EscPosBuilder escPos, boolean isHeadOne, boolean isHeadTwo, String headOne, String headTwo) {
        if (isHeadOne) {
            escPos.align(EscPosBuilder.Alignment.CENTER);
            escPos.textSize(2);
            escPos.fontStyle(EscPosBuilder.Font.FONTA, EscPosBuilder.Style.OFF, EscPosBuilder.Style.ON, EscPosBuilder.Style.ON, EscPosBuilder.Style.OFF);
            escPos.text(headOne + "\n");
        }
        // Runs whether or not a title was printed, so the style chosen for the first title does
        // not carry into later lines.
        escPos.fontStyle(EscPosBuilder.Font.FONTA, EscPosBuilder.Style.OFF, EscPosBuilder.Style.OFF, EscPosBuilder.Style.OFF, EscPosBuilder.Style.OFF);
        if (isHeadTwo) {
            escPos.textSize(1);
            escPos.align(EscPosBuilder.Alignment.CENTER);
            escPos.text(headTwo + "\n");
        }
    }

    /**
     * Prints one line item in two parts: the tagged item name on its own line, then a row that
     * starts with the discount label, followed by price, quantity and amount, each right-aligned
     * in its ReceiptColumns width. A value longer than its column is split into width-sized chunks
     * over extra rows. Example: a price of "12345678.90" has 11 characters, so with width 8 it
     * takes ceil(11/8) = 2 rows: "12345678", then ".90" padded with five spaces.
     */
    private static void printMemoItem(MemoBean bean, EscPosBuilder escPos) {
        StringBuilder nameBuilder = new StringBuilder();

        String price = Money.formatAmount(bean.getRetail());//单价
        String qty = Money.formatAmount(bean.getQty(), false);//数量
        String amount = Money.formatAmount(bean.getAmount());//金额
        // The default label is the item discount multiplied by ten followed by 折; it is computed
        // for every type and then replaced for SPECIALPRICE, CHANGEPRICE and FAVORABLE.
        String discount = DecimalUtils.multiply(bean.getDiscount(), BigDecimal.TEN).toString() + "折";//折扣

        // DISCOUNT and SPECIALPRICE items get the (促) prefix; any other type, including null,
        // keeps the plain name and the computed discount label.
        if (StringUtils.equals(bean.getType(), "DISCOUNT")) {
            nameBuilder.append("(促)");
        } else if (StringUtils.equals(bean.getType(), "SPECIALPRICE")) {
            nameBuilder.append("(促)");
            discount = "特价";
        } else if (StringUtils.equals(bean.getType(), "CHANGEPRICE")) {
            discount = "改价";
        } else if(StringUtils.equals(bean.getType(), "FAVORABLE")) {
            discount = "优惠";
        }
        nameBuilder.append(bean.getName());

        //计算行数
        int priceRow = (int) Math.ceil(price.length() * 1.0f / ReceiptColumns.priceWidth);
        int qtyRow = (int) Math.ceil(qty.length() * 1.0f / ReceiptColumns.qtyWidth);
        int amountRow = (int) Math.ceil(amount.length() * 1.0f / ReceiptColumns.amountWidth);
        int[] rows = new int[]{priceRow, qtyRow, amountRow};
        // Sorting the three counts puts the largest at the end.
        Arrays.sort(rows);
        int rowMax = rows[rows.length - 1];


        escPos.text(nameBuilder.toString() + "\n");
        // The discount label begins only the first value row; later rows carry just the remaining
        // chunks, each at its own tab position.
        escPos.text(discount);
        for (int k = 0; k < rowMax; k++) {

            // k + 1 <= priceRow means chunk k exists. The end index is clamped to the string
            // length, so the last chunk may be short, and it is left-padded with spaces to the
            // full width so the values right-align.
            if (k + 1 <= priceRow) {
                escPos.position(ReceiptColumns.priceTabPos);
                StringBuilder priceBuilder = new StringBuilder();
                int fromIndex = k * ReceiptColumns.priceWidth;
                int toIndex = (k + 1) * ReceiptColumns.priceWidth;
                if (price.length() < toIndex) {
                    toIndex = price.length();
                }
                String subPrice = price.substring(fromIndex, toIndex);
                int fillLength = ReceiptColumns.priceWidth - subPrice.length();
                for (int len = 0; len < fillLength; len++) {
                    priceBuilder.append(" ");
                }
                priceBuilder.append(subPrice);
                escPos.text(priceBuilder.toString());
            }
            // Same chunking as the price column, with qtyWidth 5: a quantity of "123456" prints
            // "12345" and then "    6" on the next row.
            if (k + 1 <= qtyRow) {
                escPos.position(ReceiptColumns.qtyTabPos);
                StringBuilder qtyBuilder = new StringBuilder();
                int fromIndex = k * ReceiptColumns.qtyWidth;
                int toIndex = (k + 1) * ReceiptColumns.qtyWidth;
                if (qty.length() < toIndex) {
                    toIndex = qty.length();
                }
                String subQty = qty.substring(fromIndex, toIndex);
                int fillLength = ReceiptColumns.qtyWidth - subQty.length();
                for (int len = 0; len < fillLength; len++) {
                    qtyBuilder.append(" ");
                }
                qtyBuilder.append(subQty);
                escPos.text(qtyBuilder.toString());
            }
            // Same chunking again for the amount, with amountWidth 8 at amountTabPos.
            if (k + 1 <= amountRow) {
                escPos.position(ReceiptColumns.amountTabPos);
                StringBuilder amountBuilder = new StringBuilder();
                int fromIndex = k * ReceiptColumns.amountWidth;
                int toIndex = (k + 1) * ReceiptColumns.amountWidth;
                if (amount.length() < toIndex) {
                    toIndex = amount.length();
                }
                String subAmount = amount.substring(fromIndex, toIndex);
                int fillLength = ReceiptColumns.amountWidth - subAmount.length();
                for (int len = 0; len < fillLength; len++) {
                    amountBuilder.append(" ");
                }
                amountBuilder.append(subAmount);
                escPos.text(amountBuilder.toString());
            }
            // One newline per row k, so a two-row price prints two value lines even if the other
            // columns fit on one.
            escPos.newLine();
        }

    }


    /**
     * 测试小票
     */
    public static byte[] buildTestPage() {
        EscPosBuilder escPos = new EscPosBuilder();
        escPos.init();
        escPos.selfTest();
        return escPos.toBytes();
    }

    /**
     * 二次打单
     */
    public static byte[] buildOrderReceipt(Bill mBill) {
        EscPosBuilder escPos = new EscPosBuilder();
        // Both title flags and texts are taken directly from SecondOrderPrintIs, without the
        // refund/cashier choice made by the shorter overload.
        printHeadTitle(escPos, SecondOrderPrintIs.isHeadTitle, SecondOrderPrintIs.isHeadTitleTwo,
                SecondOrderPrintIs.headTitleValue, SecondOrderPrintIs.headTitleTwoValue);
        // A blank text line plus one feed separate the title from the details; textSize(1) and
        // LEFT undo the size and centring that printHeadTitle may leave set.
        escPos.text("\n");
        escPos.feed(1);
        escPos.textSize(1);
        escPos.align(EscPosBuilder.Alignment.LEFT);
        if (SecondOrderPrintIs.isOrderTime) {
            escPos.text("打单时间:" + DateFormatter.identity(mBill.getCreateTime()) + "\n");
        }
        // The member line needs both a non-blank card number and the setting; the other lines
        // print whatever the bill returns, and Java string concatenation turns a null into the
        // text "null".
        if (StringUtils.isNotBlank(mBill.getMemberCardNo()) && SecondOrderPrintIs.isMemberNo) {
            escPos.text("会员卡号:" + mBill.getMemberCardNo() + "\n");
        }
        if (SecondOrderPrintIs.isDocumentNo) {
            escPos.text("单据号:" + mBill.getOrderNo() + "\n");
        }
        if (SecondOrderPrintIs.isOperator) {
            escPos.text("操作员:" + mBill.getSalesperson() + "\n");
        }
        if (SecondOrderPrintIs.isGoodesDetail) {
            printColumnHeader(escPos);
            // The memo JSON is parsed on every call; when it yields no items, the column header
            // and the closing divider still print with nothing between them.
            List<MemoBean> memoBeanList = JSON.parseArray(mBill.getMemo(), MemoBean.class);
            if (CollectionUtils.isNotEmpty(memoBeanList)) {
                escPos.align(EscPosBuilder.Alignment.LEFT);
                for (MemoBean bean : memoBeanList) {
                    printMemoItem(bean, escPos);
                }
            }
            escPos.dividerLine();
        }

        // In this builder isRefundMoney controls the discount and savings lines, and isRefundCash
        // below controls the remaining-amount line.
        if(SecondOrderPrintIs.isRefundMoney){
            List<OrderDiscountDetail> discountDetails = JSON.parseArray(mBill.getOrderDiscountDetail(), OrderDiscountDetail.class);
            if(CollectionUtils.isNotEmpty(discountDetails)){
                BigDecimal selectedDiscountRate = BigDecimal.ONE;//选择的折扣率
                // The last ENTIRE_ORDER_DISCOUNT entry wins, entries of other types leave the rate
                // unchanged, and a rate of exactly 1 prints no discount line.
                for (OrderDiscountDetail detail : discountDetails) {
                    //折扣率
                    selectedDiscountRate = StringUtils.equals("ENTIRE_ORDER_DISCOUNT", detail.getType()) ?
                            Money.parseDecimal(detail.getValue()) : selectedDiscountRate;
                }
                if (selectedDiscountRate.compareTo(BigDecimal.ONE) != 0) {
                    escPos.text("整单折扣：" + Money.divideByTenString(selectedDiscountRate) + "折\n");
                }
            }
            // Savings are the original price minus the amount due, clamped at zero: an original of
            // 100 and a due of 85 give 15, while a due of 105 prints 0.
            BigDecimal svaeMoney=DecimalUtils.subtract(Money.parseDecimal(mBill.getTotalOriginalPrice()),Money.parseDecimal(mBill.getTotalDue()));
            escPos.text("优惠:"+(svaeMoney.compareTo(BigDecimal.ZERO)==-1?BigDecimal.ZERO:svaeMoney)+"\n");
        }

        if(SecondOrderPrintIs.isRefundCash){
            escPos.align(EscPosBuilder.Alignment.LEFT);
            escPos.text("剩余订单金额："+mBill.getTotalDue()+"\n");
            escPos.dividerLine();
        }

        // The barcode and footer lines are centred, and printFooter then adds the fixed closing
        // lines, the feeds and the cut.
        escPos.align(EscPosBuilder.Alignment.CENTER);
        printPrintCode(escPos, SecondOrderPrintIs.isPrintCode, mBill.getOrderNo());
        if (SecondOrderPrintIs.isFooterOne) {
            escPos.text(SecondOrderPrintIs.footerOnevalue + "\n");
        }
        if (SecondOrderPrintIs.isFooterTwo) {
            escPos.text(SecondOrderPrintIs.footerTwoValue + "\n");
        }
        printFooter(escPos);
        return escPos.toBytes();
    }

    /**
     * 支付完成打印小票
     */
    public static byte[] buildPaymentReceipt(Bill mBill, List<PaymentMsg> paymentMsgList, String change, boolean isPrintMoney) {
        EscPosBuilder escPos = new EscPosBuilder();
        // false selects the cashier title texts; the first title follows isHeadTitle and the
        // second follows isHeadTitleTwo.
        printHeadTitle(escPos, false, PrinterCashierIs.isHeadTitle, PrinterCashierIs.isHeadTitleTwo);
        escPos.text("\n");
        escPos.feed(1);
        escPos.textSize(1);
        escPos.align(EscPosBuilder.Alignment.LEFT);
        if (PrinterCashierIs.isOrderTime) {
            escPos.text("打单时间:" + DateFormatter.identity(mBill.getCreateTime()) + "\n");
        }
        if (StringUtils.isNotBlank(mBill.getMemberCardNo()) && PrinterCashierIs.isMemberNo) {
            escPos.text("会员卡号:" + mBill.getMemberCardNo() + "\n");
        }
        if (PrinterCashierIs.isDocumentNo) {
            escPos.text("单据号:" + mBill.getOrderNo() + "\n");
        }
        if (PrinterCashierIs.isOperator) {
            escPos.text("操作员:" + mBill.getSalesperson() + "\n");
        }
        if (PrinterCashierIs.isGoodesDetail) {
            printColumnHeader(escPos);
            List<MemoBean> memoBeanList = JSON.parseArray(mBill.getMemo(), MemoBean.class);
            if (CollectionUtils.isNotEmpty(memoBeanList)) {
                escPos.align(EscPosBuilder.Alignment.LEFT);
                for (MemoBean bean : memoBeanList) {
                    printMemoItem(bean, escPos);
                }
            }
            escPos.dividerLine();
        }

        // Money block: the original price, the whole-order discount if there is one, the savings
        // clamped at zero as in the reprint, then the amount due right-aligned.
        if (PrinterCashierIs.isMoneyDetail) {
            escPos.text("原价:" + mBill.getTotalOriginalPrice() + "\n");
            List<OrderDiscountDetail> discountDetails = JSON.parseArray(mBill.getOrderDiscountDetail(), OrderDiscountDetail.class);
            if(CollectionUtils.isNotEmpty(discountDetails)){
                BigDecimal selectedDiscountRate = BigDecimal.ONE;//选择的折扣率
                for (OrderDiscountDetail detail : discountDetails) {
                    //折扣率
                    selectedDiscountRate = StringUtils.equals("ENTIRE_ORDER_DISCOUNT", detail.getType()) ?
                            Money.parseDecimal(detail.getValue()) : selectedDiscountRate;
                }
                if (selectedDiscountRate.compareTo(BigDecimal.ONE) != 0) {
                    escPos.text("整单折扣：" + Money.divideByTenString(selectedDiscountRate) + "折\n");
                }
            }
            BigDecimal svaeMoney=DecimalUtils.subtract(Money.parseDecimal(mBill.getTotalOriginalPrice()),Money.parseDecimal(mBill.getTotalDue()));
            escPos.text("优惠:"+(svaeMoney.compareTo(BigDecimal.ZERO)==-1?BigDecimal.ZERO:svaeMoney)+"\n");
            escPos.align(EscPosBuilder.Alignment.RIGHT);
            escPos.text("应收金额:" + mBill.getTotalDue() + "\n");
        }

        if (PrinterCashierIs.isPayDetail) {
            escPos.align(EscPosBuilder.Alignment.LEFT);
            if (CollectionUtils.isNotEmpty(paymentMsgList)) {
                for (PaymentMsg paymentMsg : paymentMsgList) {
                    escPos.text(paymentMsg.getTitle() + ":" + Money.formatAmount(paymentMsg.getPrice()) + "\n");//支付项
                    // ALIPAY and SHOPPINGCARD tenders expect getDetail() to be non-null, because
                    // its fields are read without a check; other payment types print only the
                    // title and amount.
                    if (StringUtils.equals(paymentMsg.getPayment(), "ALIPAY")) {
                        //支付宝明细
                        ThirdPayInfo alipayInfo = paymentMsg.getDetail();
                        escPos.text("(支付宝账号:" + alipayInfo.getBuyerLogonId() + ")\n");
                        escPos.text("(支付宝流水号:" + alipayInfo.getPaymentTradeNo() + ")\n");
                    } else if (StringUtils.equals(paymentMsg.getPayment(), "SHOPPINGCARD")) {
                        //购物卡详细信息
                        ThirdPayInfo shoppingCardInfo = paymentMsg.getDetail();
                        escPos.text("(卡号:" + shoppingCardInfo.getCardNo() + ",余额:" + shoppingCardInfo.getBalance() + ")\n");
                    }
                    // A divider follows every tender, including the last.
                    escPos.dividerLine();
                }
            }
        }
        if (PrinterCashierIs.isPayOther) {
            escPos.text("找零:" + change + "\n");
            // The subtotal is the change plus the amount due: a due of 85 with change of 15 gives
            // 100.
            escPos.text("支付小计:" + Money.formatAmount(DecimalUtils.add(Money.parseDecimal(change), Money.parseDecimal(mBill.getTotalDue()))) + "\n");
            escPos.newLine();
        }
        escPos.align(EscPosBuilder.Alignment.CENTER);
        printPrintCode(escPos, PrinterCashierIs.isPrintCode, mBill.getOrderNo());
        if (PrinterCashierIs.isFooterOne) {
            escPos.text(PrinterCashierIs.footerOnevalue + "\n");
        }
        if (PrinterCashierIs.isFooterTwo) {
            escPos.text(PrinterCashierIs.footerTwoValue + "\n");
        }
        printFooter(escPos);
        return escPos.toBytes();

    }

    /**
     * 退款小票
     */
    public static byte[] buildRefundReceipt(RefundPrinterBean mRefundPrinterBean, BigDecimal selectedDiscountRate) {
        EscPosBuilder escPos = new EscPosBuilder();
        escPos.init();

        // true selects the refund title texts.
        printHeadTitle(escPos, true, RefundPrinterIs.isHeadTitle, RefundPrinterIs.isHeadTitleTwo);
        escPos.text("\n");
        escPos.feed(1);
        escPos.textSize(1);
        escPos.align(EscPosBuilder.Alignment.LEFT);
        if (RefundPrinterIs.isOrderTime) {
            // The creation time is printed exactly as the bean returns it, without DateFormatter.
            escPos.text("打单时间:" + mRefundPrinterBean.getCreateTime() + "\n");
        }
        if (StringUtils.isNotBlank(mRefundPrinterBean.getMemberNo()) && RefundPrinterIs.isMemberNo) {
            escPos.text("会员卡号:" + mRefundPrinterBean.getMemberNo() + "\n");
        }
        if (RefundPrinterIs.isDocumentNo) {
            escPos.text("单据号:" + mRefundPrinterBean.getOrderNo() + "\n");
        }
        if (RefundPrinterIs.isOperator) {
            escPos.text("操作员:" + mRefundPrinterBean.getOperator() + "\n");
        }
        if (RefundPrinterIs.isGoodesDetail) {
            printColumnHeader(escPos);
            if (CollectionUtils.isNotEmpty(mRefundPrinterBean.getMemo())) {
                escPos.align(EscPosBuilder.Alignment.LEFT);
                for (MemoBean bean : mRefundPrinterBean.getMemo()) {
                    printMemoItem(bean, escPos);
                }
            }
            escPos.dividerLine();
        }

        if (RefundPrinterIs.isRefundCash) {
            if (selectedDiscountRate != null && selectedDiscountRate.compareTo(BigDecimal.ONE) != 0) {
                // The rate is multiplied by ten before printing, so it reads on the same scale as
                // the per-item 折 labels.
                escPos.text("整单折扣：" + DecimalUtils.divide(selectedDiscountRate.multiply(BigDecimal.TEN), 1).toString() + "折\n");
            }
            // Refund tenders come from the refundType JSON; each type name must match a
            // PaymentType constant, because Enum.valueOf throws IllegalArgumentException for an
            // unknown name and NullPointerException for null.
            List<PaymentDetailBean> detailBeans = JSON.parseArray(mRefundPrinterBean.getRefundType(), PaymentDetailBean.class);
            if (CollectionUtils.isNotEmpty(detailBeans)) {
                for (PaymentDetailBean bean : detailBeans) {
                    escPos.text("退还" + PaymentType.valueOf(bean.getType()).getValue() + ":" + Money.formatAmount(bean.getPrice()));
                    // For ALIPAY tenders the details come from the bean-level third-party message,
                    // so every ALIPAY tender repeats the same account and trade number after its
                    // amount.
                    if (StringUtils.equals(bean.getType(), "ALIPAY")) {
                        printThirdPartyInfo(escPos, mRefundPrinterBean.getThirdPartyMessage());
                    }
                    escPos.newLine();
                    escPos.dividerLine();
                }
            }
        }
        if (RefundPrinterIs.isRefundMoney) {
            escPos.text("退款金额:" + mRefundPrinterBean.getRefundMoney() + "\n");
        }
        escPos.newLine();
        escPos.align(EscPosBuilder.Alignment.CENTER);
        printPrintCode(escPos, RefundPrinterIs.isPrintCode, mRefundPrinterBean.getOrderNo());

        if (RefundPrinterIs.isFooterOne) {
            escPos.text(RefundPrinterIs.footerOnevalue + "\n");
        }
        if (RefundPrinterIs.isFooterTwo) {
            escPos.text(RefundPrinterIs.footerTwoValue + "\n");
        }
        printFooter(escPos);
        return escPos.toBytes();
    }


    /**
     * 购物卡开卡 小票打印
     */
    public static byte[] buildShopCardReceipt(ShopCardPrinterBean shopCardPrinterBean, boolean isPrintCardDetail) {
        EscPosBuilder escPos = new EscPosBuilder();

        printHeadTitle(escPos, true, true, true);

        escPos.newLine();
        escPos.textSize(1);
        escPos.align(EscPosBuilder.Alignment.LEFT);
        escPos.text("打单时间:" + DateUtils.formatDateTime(new Date()) + "\n");
        escPos.text("单据号:" + shopCardPrinterBean.getOrderNo() + "\n");
        escPos.text("操作员:" + LoginSession.operatorName + "\n");
        escPos.text("\n购物卡开卡\n");
        escPos.dividerLine();

        escPos.text("开卡金额");
        // The caption and value positions are fixed here (24 and 26) and are separate from
        // ReceiptColumns.
        escPos.position(24);
        escPos.text("开卡数量");
        escPos.newLine();

        escPos.text(Money.formatAmount(shopCardPrinterBean.getInitAmount()));
        escPos.position(26);
        escPos.text(shopCardPrinterBean.getCount() + "");
        escPos.newLine();

        escPos.dividerLine();
        escPos.align(EscPosBuilder.Alignment.RIGHT);
        escPos.text("应收金额:" + Money.formatAmount(shopCardPrinterBean.getTotalDue()) + "\n");
        escPos.newLine();

        escPos.align(EscPosBuilder.Alignment.LEFT);
        // printActuralPay returns the finished payment text, and isPrintCardDetail is passed
        // straight to it.
        escPos.text(shopCardPrinterBean.printActuralPay(isPrintCardDetail));

        escPos.align(EscPosBuilder.Alignment.CENTER);
        printFooter(escPos);
        return escPos.toBytes();
    }

    /**
     * Common ending for every builder except the test page: a blank line, two fixed text lines,
     * four line feeds, then the paper cut.
     */
    private static void printFooter(EscPosBuilder escPos) {
        escPos.newLine();
        escPos.text("示例商家\n");
        escPos.text("000-000-0000\n");
        escPos.feed(4);
        escPos.cut();
    }
}
