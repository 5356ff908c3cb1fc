/*
 * Turns a stored order into a byte array of printer commands for one receipt. buildReceipt picks a
 * layout by order type, and each layout creates its own EscPosBuilder, writes header, body,
 * optional barcode and footer, then returns toBytes. On payment, refund and second-order receipts,
 * the lines that appear are chosen by static flags and texts read from PrinterCashierIs,
 * RefundPrinterIs and SecondOrderPrintIs at build time. Card purchase receipts use a fixed layout
 * with store and operator taken from LoginSession. The shared helpers leave text size and
 * alignment in a known state, and printMemoItem wraps long price, quantity and subtotal values
 * across several rows.
 */
package com.melrino.cashregister.statistics.order;

import com.alibaba.fastjson.JSON;
import com.melrino.cashregister.printer.status.EscPosBuilder;
import com.melrino.cashregister.printer.ReceiptColumns;
import com.melrino.cashregister.bean.OrderDiscountDetail;
import com.melrino.cashregister.cashier.data.MemoBean;
import com.melrino.cashregister.cashier.data.PaymentDetailBean;
import com.melrino.cashregister.cashier.data.PaymentType;
import com.melrino.cashregister.login.api.LoginSession;
import com.melrino.cashregister.util.CollectionUtils;
import com.melrino.cashregister.util.DateFormatter;
import com.melrino.cashregister.util.DateUtils;
import com.melrino.cashregister.util.DecimalUtils;
import com.melrino.cashregister.util.Money;
import com.melrino.cashregister.set.printer.data.PrinterCashierIs;
import com.melrino.cashregister.set.printer.data.RefundPrinterIs;
import com.melrino.cashregister.set.printer.data.SecondOrderPrintIs;
import com.melrino.cashregister.statistics.order.bean.OrderEntity;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ReceiptBuilder {
    //结算单构建
    public static byte[] buildReceipt(OrderEntity dataBean) {
        // Stays null for any order type not matched below, so callers get null instead of bytes; a
        // null type makes the string switch throw NullPointerException.
        byte[] receiptBytes = null;
        switch (dataBean.getOrderType()) {
            case "PAYMENT":
                receiptBytes = buildPaymentReceipt(dataBean);
                break;
            case "REFUND":
                receiptBytes = buildRefundReceipt(dataBean);
                break;
            case "SECOND_ORDER":
                receiptBytes = buildSecondOrderReceipt(dataBean);
                break;
            // Single and batch card purchases share one layout.
            case "PAYMENT_SCARD":
                receiptBytes = buildCardPurchaseReceipt(dataBean);
                break;
            case "PAYMENT_BATCH_SCARD":
                receiptBytes = buildCardPurchaseReceipt(dataBean);
                break;
        }
        return receiptBytes;
    }


    //结算单打印
    private static byte[] buildPaymentReceipt(OrderEntity dataBean) {
        // A fresh builder per receipt, so no formatting state carries over between calls.
        EscPosBuilder escPosBuilder = new EscPosBuilder();
        //店铺信息
        printHeader(escPosBuilder, PrinterCashierIs.isHeadTitle, PrinterCashierIs.isHeadTitleTwo, PrinterCashierIs.headTitleValue, PrinterCashierIs.headTitleTwoValue);
        if (PrinterCashierIs.isOrderTime) {
            escPosBuilder.printText("打单时间:" + DateFormatter.identity(dataBean.getCreateTime()) + "\n");
        }
        // The member line needs both a non-blank card number and the flag; the other header lines
        // depend on their flag alone.
        if (StringUtils.isNotBlank(dataBean.getMemberCardNo()) && PrinterCashierIs.isMemberNo) {
            escPosBuilder.printText("会员卡号:" + dataBean.getMemberCardNo() + "\n");
        }
        if (PrinterCashierIs.isDocumentNo) {
            escPosBuilder.printText("单据号:" + dataBean.getOrderNo() + "\n");
        }
        if (PrinterCashierIs.isOperator) {
            escPosBuilder.printText("操作员:" + dataBean.getOpid() + "\n");
        }
        // Column heading row, then one block per memo item, then a divider; left alignment is set
        // only when there are items, since printHeader already left it at LEFT.
        if (PrinterCashierIs.isGoodesDetail) {
            //商品列
            printItemHeader(escPosBuilder);

            if (CollectionUtils.isNotEmpty(dataBean.getOrderMemo())) {
                escPosBuilder.setAlignment(EscPosBuilder.Alignment.LEFT);
                for (MemoBean memoBean : dataBean.getOrderMemo()) {
                    printMemoItem(memoBean, escPosBuilder);
                }
            }
            escPosBuilder.printDivider();
        }
        if (PrinterCashierIs.isMoneyDetail) {
            //金额明细
            escPosBuilder.printText("原价：" + dataBean.getTotalOriginalPrice() + "\n");
            //判断是否有整单折扣
            List<OrderDiscountDetail> orderDiscountDetailList = JSON.parseArray(dataBean.getOrderDiscountDetail(), OrderDiscountDetail.class);
            if (CollectionUtils.isNotEmpty(orderDiscountDetailList)) {
                // Starts at ONE, meaning no whole-order discount. Each ENTIRE_ORDER_DISCOUNT entry
                // overwrites it, so the last such entry wins. The line prints only when compareTo
                // finds a value other than one, so a stored 1.00 also counts as no discount.
                BigDecimal discount = BigDecimal.ONE;
                for (OrderDiscountDetail orderDiscountDetail : orderDiscountDetailList) {
                    discount = StringUtils.equals("ENTIRE_ORDER_DISCOUNT", orderDiscountDetail.getType()) ? Money.parseDecimal(orderDiscountDetail.getValue()) : discount;
                }
                if (discount.compareTo(BigDecimal.ONE) != 0) {
                    escPosBuilder.printText("整单折扣：" + Money.divideByTenString(discount) + "折\n");
                }
            }
            // Savings are the original price minus the amount due, floored at zero: 100.00 and
            // 85.00 give 15.00, while a due of 110.00 gives -10.00, which is replaced by 0.
            BigDecimal yhje = Money.parseDecimal(dataBean.getTotalOriginalPrice()).subtract(Money.parseDecimal(dataBean.getTotalDue()));
            yhje = yhje.compareTo(BigDecimal.ZERO) == -1 ? BigDecimal.ZERO : yhje;
            escPosBuilder.printText("优惠：" + Money.formatAmount(yhje) + "\n");
            // Right alignment stays in effect until the next setAlignment call.
            escPosBuilder.setAlignment(EscPosBuilder.Alignment.RIGHT);
            escPosBuilder.printText("应收金额:" + dataBean.getTotalDue() + "\n");
        }
        if (PrinterCashierIs.isPayDetail) {
            // Reset to left because the money block may have left the builder right-aligned.
            escPosBuilder.setAlignment(EscPosBuilder.Alignment.LEFT);

            List<PaymentDetailBean> paymentDetailList = JSON.parseArray(dataBean.getPaymentDetail(), PaymentDetailBean.class);
            if (CollectionUtils.isNotEmpty(paymentDetailList)) {
                // One line per entry in the stored payment JSON, in list order, each followed by
                // its own divider.
                for (PaymentDetailBean paymentDetail : paymentDetailList) {
                    escPosBuilder.printText(paymentDetail.getName() + ":" + Money.formatAmount(paymentDetail.getPrice()) + "\n");
                    escPosBuilder.printDivider();
                }
            }
        }
        escPosBuilder.feedLines(1);
        // Barcode and footer texts are centred, and the single-line feeds on either side separate
        // the barcode from the text around it.
        escPosBuilder.setAlignment(EscPosBuilder.Alignment.CENTER);
        //打印条形码
        printBarcode(escPosBuilder, SecondOrderPrintIs.isPrintCode, dataBean.getOrderNo());
        escPosBuilder.feedLines(1);

        // Both custom footer lines come before printFooter, which ends with the paper cut, so
        // printFooter must stay the last step.
        if (SecondOrderPrintIs.isFooterOne) {
            escPosBuilder.printText(SecondOrderPrintIs.footerOnevalue + "\n");
        }
        if (SecondOrderPrintIs.isFooterTwo) {
            escPosBuilder.printText(SecondOrderPrintIs.footerTwoValue + "\n");
        }
        //脚注
        printFooter(escPosBuilder);
        return escPosBuilder.toBytes();
    }

    //二次下单结算单打印
    private static byte[] buildSecondOrderReceipt(OrderEntity dataBean) {
        // Same outline as the payment layout, but every flag comes from SecondOrderPrintIs, and
        // the associated order number is used for the document line and the barcode.
        EscPosBuilder escPosBuilder = new EscPosBuilder();
        //店铺信息
        printHeader(escPosBuilder, SecondOrderPrintIs.isHeadTitle, SecondOrderPrintIs.isHeadTitleTwo, SecondOrderPrintIs.headTitleValue, SecondOrderPrintIs.headTitleTwoValue);
        if (SecondOrderPrintIs.isOrderTime) {
            escPosBuilder.printText("打单时间:" + DateFormatter.identity(dataBean.getCreateTime()) + "\n");
        }
        if (StringUtils.isNotBlank(dataBean.getMemberCardNo()) && SecondOrderPrintIs.isMemberNo) {
            escPosBuilder.printText("会员卡号:" + dataBean.getMemberCardNo() + "\n");
        }
        if (SecondOrderPrintIs.isDocumentNo) {
            escPosBuilder.printText("单据号:" + dataBean.getAssociatedOrderNo() + "\n");
        }
        if (SecondOrderPrintIs.isOperator) {
            escPosBuilder.printText("操作员:" + dataBean.getOpid() + "\n");
        }
        if (SecondOrderPrintIs.isGoodesDetail) {
            //商品列
            printItemHeader(escPosBuilder);

            if (CollectionUtils.isNotEmpty(dataBean.getOrderMemo())) {
                escPosBuilder.setAlignment(EscPosBuilder.Alignment.LEFT);
                for (MemoBean memoBean : dataBean.getOrderMemo()) {
                    printMemoItem(memoBean, escPosBuilder);
                }
            }
            escPosBuilder.printDivider();
        }
        if (SecondOrderPrintIs.isRefundMoney) {
            //金额明细
            //判断是否有整单折扣
            List<OrderDiscountDetail> orderDiscountDetailList = JSON.parseArray(dataBean.getOrderDiscountDetail(), OrderDiscountDetail.class);
            if (CollectionUtils.isNotEmpty(orderDiscountDetailList)) {
                BigDecimal discount = BigDecimal.ONE;
                for (OrderDiscountDetail orderDiscountDetail : orderDiscountDetailList) {
                    discount = StringUtils.equals("ENTIRE_ORDER_DISCOUNT", orderDiscountDetail.getType()) ? Money.parseDecimal(orderDiscountDetail.getValue()) : discount;
                }
                if (discount.compareTo(BigDecimal.ONE) != 0) {
                    escPosBuilder.printText("整单折扣：" + Money.divideByTenString(discount) + "折\n");
                }
            }
            // Same floored savings as the payment receipt, printed as the raw BigDecimal rather
            // than through Money.formatAmount.
            BigDecimal yhje = DecimalUtils.subtract(Money.parseDecimal(dataBean.getTotalOriginalPrice()), Money.parseDecimal(dataBean.getTotalDue()));
            yhje = yhje.compareTo(BigDecimal.ZERO) == -1 ? BigDecimal.ZERO : yhje;
            escPosBuilder.printText("优惠:" + yhje + "\n");
        }
        if (SecondOrderPrintIs.isRefundCash) {
            escPosBuilder.setAlignment(EscPosBuilder.Alignment.LEFT);
            // The amount due is printed here as the remaining order amount.
            escPosBuilder.printText("剩余订单金额：" + dataBean.getTotalDue() + "\n");
        }
        escPosBuilder.feedLines(1);
        escPosBuilder.setAlignment(EscPosBuilder.Alignment.CENTER);
        //打印条形码
        printBarcode(escPosBuilder, SecondOrderPrintIs.isPrintCode, dataBean.getAssociatedOrderNo());
        escPosBuilder.feedLines(1);

        if (SecondOrderPrintIs.isFooterOne) {
            escPosBuilder.printText(SecondOrderPrintIs.footerOnevalue + "\n");
        }
        if (SecondOrderPrintIs.isFooterTwo) {
            escPosBuilder.printText(SecondOrderPrintIs.footerTwoValue + "\n");
        }
        //脚注
        printFooter(escPosBuilder);
        return escPosBuilder.toBytes();
    }

    private static byte[] buildRefundReceipt(OrderEntity dataBean) {
        // Refund layout driven by RefundPrinterIs flags; each payment entry is printed as an
        // amount returned by that payment type.
        EscPosBuilder escPosBuilder = new EscPosBuilder();
        //店铺信息
        printHeader(escPosBuilder, RefundPrinterIs.isHeadTitle, RefundPrinterIs.isHeadTitleTwo, RefundPrinterIs.headTitleValue, RefundPrinterIs.headTitleTwoValue);
        if (RefundPrinterIs.isOrderTime) {
            escPosBuilder.printText("打单时间:" + dataBean.getCreateTime() + "\n");
        }
        if (StringUtils.isNotBlank(dataBean.getMemberCardNo()) && RefundPrinterIs.isMemberNo) {
            escPosBuilder.printText("会员卡号:" + dataBean.getMemberCardNo() + "\n");
        }
        if (RefundPrinterIs.isDocumentNo) {
            escPosBuilder.printText("单据号:" + dataBean.getOrderNo() + "\n");
        }
        if (RefundPrinterIs.isOperator) {
            escPosBuilder.printText("操作员:" + dataBean.getOpid() + "\n");
        }
        if (RefundPrinterIs.isGoodesDetail) {
            //商品列
            printItemHeader(escPosBuilder);

            if (CollectionUtils.isNotEmpty(dataBean.getOrderMemo())) {
                escPosBuilder.setAlignment(EscPosBuilder.Alignment.LEFT);
                for (MemoBean memoBean : dataBean.getOrderMemo()) {
                    printMemoItem(memoBean, escPosBuilder);
                }
            }
            escPosBuilder.printDivider();
        }
        if (RefundPrinterIs.isRefundCash) {
            //判断是否有整单折扣
            List<OrderDiscountDetail> orderDiscountDetailList = JSON.parseArray(dataBean.getOrderDiscountDetail(), OrderDiscountDetail.class);
            if (CollectionUtils.isNotEmpty(orderDiscountDetailList)) {
                BigDecimal discount = BigDecimal.ONE;
                for (OrderDiscountDetail orderDiscountDetail : orderDiscountDetailList) {
                    discount = StringUtils.equals("ENTIRE_ORDER_DISCOUNT", orderDiscountDetail.getType()) ? Money.parseDecimal(orderDiscountDetail.getValue()) : discount;
                }
                if (discount.compareTo(BigDecimal.ONE) != 0) {
                    escPosBuilder.printText("整单折扣：" + Money.divideByTenString(discount) + "折\n");
                }
            }
            // PaymentType.valueOf throws IllegalArgumentException for a name with no matching
            // constant, so each stored type must be an exact constant name.
            List<PaymentDetailBean> paymentDetailList = JSON.parseArray(dataBean.getPaymentDetail(), PaymentDetailBean.class);
            if (CollectionUtils.isNotEmpty(paymentDetailList)) {
                for (PaymentDetailBean paymentDetail : paymentDetailList) {
                    escPosBuilder.printText("退还" + PaymentType.valueOf(paymentDetail.getType()).getValue() + ":" + Money.formatAmount(paymentDetail.getPrice()) + "\n");
                    escPosBuilder.printDivider();
                }
            }
        }
        if (RefundPrinterIs.isRefundMoney) {
            // The order's amount due is printed as the refund amount.
            escPosBuilder.printText("退款金额:" + dataBean.getTotalDue() + "\n");
        }
        escPosBuilder.setAlignment(EscPosBuilder.Alignment.CENTER);
        escPosBuilder.feedLines(1);
        //打印条形码
        printBarcode(escPosBuilder, RefundPrinterIs.isPrintCode, dataBean.getOrderNo());
        escPosBuilder.feedLines(1);

        if (RefundPrinterIs.isFooterOne) {
            escPosBuilder.printText(RefundPrinterIs.footerOnevalue + "\n");
        }
        if (RefundPrinterIs.isFooterTwo) {
            escPosBuilder.printText(RefundPrinterIs.footerTwoValue + "\n");
        }
        //脚注
        printFooter(escPosBuilder);
        return escPosBuilder.toBytes();
    }

    private static byte[] buildCardPurchaseReceipt(OrderEntity dataBean) {
        // Reads no printer configuration: the header is always the store name from LoginSession
        // with no second title, and the time is the moment of printing, not the order's create
        // time.
        EscPosBuilder escPosBuilder = new EscPosBuilder();
        //店铺信息
        printHeader(escPosBuilder, true, false, LoginSession.storeName, "");
        escPosBuilder.printText("打单时间:" + DateUtils.formatDateTime(new Date()) + "\n");

        escPosBuilder.printText("单据号:" + dataBean.getOrderNo() + "\n");
        escPosBuilder.printText("操作员:" + LoginSession.operatorName + "\n");
        escPosBuilder.printText("\n购物卡开卡\n");
        escPosBuilder.printDivider();
        // Heading labels sit at column 0 and column 24, while the value row below puts the count
        // at column 26.
        escPosBuilder.printText("开卡金额");
        escPosBuilder.moveToColumn(24);
        escPosBuilder.printText("开卡数量");
        escPosBuilder.newLine();
        if (CollectionUtils.isNotEmpty(dataBean.getOrderMemoCard())) {
            // Only the first card's initial amount is printed, with the list size as the count, so
            // a batch of three cards shows one amount and 3.
            escPosBuilder.printText(dataBean.getOrderMemoCard().get(0).getInitAmount());
            escPosBuilder.moveToColumn(26);
            escPosBuilder.printText("" + dataBean.getOrderMemoCard().size());
            escPosBuilder.newLine();
            escPosBuilder.printDivider();
        }

        escPosBuilder.setAlignment(EscPosBuilder.Alignment.RIGHT);
        escPosBuilder.printText("应收金额:" + dataBean.getTotalDue() + "\n");
        escPosBuilder.newLine();
        escPosBuilder.setAlignment(EscPosBuilder.Alignment.LEFT);
        List<PaymentDetailBean> paymentDetailList = JSON.parseArray(dataBean.getPaymentDetail(), PaymentDetailBean.class);
        if (CollectionUtils.isNotEmpty(paymentDetailList)) {
            for (PaymentDetailBean paymentDetail : paymentDetailList) {
                // The type's display value is followed by 支付; an unknown type name throws from
                // valueOf, as in the refund layout.
                escPosBuilder.printText(PaymentType.valueOf(paymentDetail.getType()).getValue() + "支付:" + Money.formatAmount(paymentDetail.getPrice()) + "\n");
                escPosBuilder.printDivider();
            }
        }
        escPosBuilder.setAlignment(EscPosBuilder.Alignment.CENTER);
        //脚注
        printFooter(escPosBuilder);
        return escPosBuilder.toBytes();
    }

    /**
     * Prints the optional large centred title and the optional normal-size centred subtitle, each
     * followed by a blank line.
     */
    private static void printHeader(EscPosBuilder escPosBuilder, boolean isHeadTitle, boolean isHeadTitleTwo, String headTitleValue, String headTitleTwoValue) {
        if (isHeadTitle) {
            escPosBuilder.setAlignment(EscPosBuilder.Alignment.CENTER);
            escPosBuilder.setTextSize(2);
            escPosBuilder.setFontStyle(EscPosBuilder.Font.FONTA, EscPosBuilder.Style.OFF, EscPosBuilder.Style.ON, EscPosBuilder.Style.ON, EscPosBuilder.Style.OFF);
            escPosBuilder.printText(headTitleValue + "\n");
            escPosBuilder.printText("\n");
        }
        // Font style is reset whether or not the title was printed, so the title's style never
        // carries into the body.
        escPosBuilder.setFontStyle(EscPosBuilder.Font.FONTA, EscPosBuilder.Style.OFF, EscPosBuilder.Style.OFF, EscPosBuilder.Style.OFF, EscPosBuilder.Style.OFF);
        if (isHeadTitleTwo) {
            escPosBuilder.setTextSize(1);
            escPosBuilder.setAlignment(EscPosBuilder.Alignment.CENTER);
            escPosBuilder.printText(headTitleTwoValue + "\n");
            escPosBuilder.printText("\n");
        }
        // Every path ends at size 1 and left alignment, which the callers' body lines rely on.
        escPosBuilder.setTextSize(1);
        escPosBuilder.setAlignment(EscPosBuilder.Alignment.LEFT);
    }

    private static void printItemHeader(EscPosBuilder escPosBuilder) {
        // Headings use the literal columns 11, 17 and 26, while item rows use the ReceiptColumns
        // tab positions, so the two must change together to keep headings over their values.
        escPosBuilder.printDivider();
        escPosBuilder.printText("商品/折扣");
        escPosBuilder.moveToColumn(11);
        escPosBuilder.printText("单价");
        escPosBuilder.moveToColumn(17);
        escPosBuilder.printText("数量");
        escPosBuilder.moveToColumn(26);
        escPosBuilder.printText("小计");
        escPosBuilder.newLine();
    }

    private static void printFooter(EscPosBuilder escPosBuilder) {
        // Every layout ends here with two fixed text lines, a four-line feed and a paper cut, so
        // the cut is the last command in each byte array.
        escPosBuilder.newLine();
        escPosBuilder.printText("示例软件公司\n");
        escPosBuilder.printText("400-123-4567\n");
        escPosBuilder.feedLines(4);
        //切纸
        escPosBuilder.cutPaper();
    }

    private static void printBarcode(EscPosBuilder escPosBuilder, boolean isBarcode, String content) {
        // When the flag is off nothing is printed, not even a newline.
        if (isBarcode) {
            escPosBuilder.setBarcodeTextPosition(2);
            escPosBuilder.setBarcodeHeight(0x3c);
            escPosBuilder.setBarcodeWidth((byte) 2);
            // The encoded barcode command bytes go out raw through printBytes, not printText.
            byte[] orderNoBytes = escPosBuilder.encodeBarcode(content);
            escPosBuilder.printBytes(orderNoBytes);
            escPosBuilder.newLine();
        }
    }

    private static void printMemoItem(MemoBean memoBean, EscPosBuilder escPosBuilder) {
        // sb collects the first row: an optional promotion marker, then the item name.
        StringBuilder sb = new StringBuilder();
        //商品/折扣
        String discount = DecimalUtils.multiply(memoBean.getDiscount(), BigDecimal.TEN).toString() + "折";
        //单价
        String retail = Money.formatAmount(memoBean.getRetail());
        //数量
        String qty = Money.formatAmount(memoBean.getQty(), false);
        //小计
        String amount = Money.formatAmount(memoBean.getAmount());

        // The type picks the label under the name, which starts as the discount times ten followed
        // by 折. DISCOUNT keeps that rate and adds the (促) marker, and SPECIALPRICE adds the marker
        // and shows 特价. CHANGEPRICE and FAVORABLE replace the rate with their own word, and any
        // other type keeps the rate with no marker.
        if (StringUtils.equals(memoBean.getType(), "DISCOUNT")) {
            sb.append("(促)");
        } else if (StringUtils.equals(memoBean.getType(), "SPECIALPRICE")) {
            sb.append("(促)");
            discount = "特价";
        } else if (StringUtils.equals(memoBean.getType(), "CHANGEPRICE")) {
            discount = "改价";
        } else if (StringUtils.equals(memoBean.getType(), "FAVORABLE")) {
            discount = "优惠";
        }
        //商品名称
        sb.append(memoBean.getName());

        // Each column needs its length divided by its width, rounded up: a 9-character value in a
        // 6-wide column needs ceil(1.5) = 2 rows, and an empty value needs 0.
        int retailLine = (int) Math.ceil((float) retail.length() / ReceiptColumns.priceWidth);
        int qtyLine = (int) Math.ceil((float) qty.length() / ReceiptColumns.qtyWidth);
        int amountLine = (int) Math.ceil((float) amount.length() / ReceiptColumns.amountWidth);
        int[] lines = {retailLine, qtyLine, amountLine};
        // After sorting, the last element is the largest row count, which sets how many rows this
        // item takes.
        Arrays.sort(lines);
        int maxLine = lines[lines.length - 1];
        escPosBuilder.printText(sb.toString() + "\n");
        // The label is printed without a newline, so it begins the first value row.
        escPosBuilder.printText(discount);
        // Row i prints chunk i of each column that still has text; a column with fewer rows leaves
        // its place blank on later rows.
        for (int i = 0; i < maxLine; i++) {
            //单价列
            if (i + 1 <= retailLine) {
                escPosBuilder.moveToColumn(ReceiptColumns.priceTabPos);
                StringBuilder stringBuilder = new StringBuilder();
                // Chunk i covers characters i*width up to (i+1)*width, cut back at the string's
                // end, so in the 9-in-6 example row 1 takes characters 6 to 8.
                int startIndex = i * ReceiptColumns.priceWidth;
                int endIndex = (i + 1) * ReceiptColumns.priceWidth;
                if (retail.length() < endIndex) {
                    endIndex = retail.length();
                }
                String retailStr = retail.substring(startIndex, endIndex);
                // Left padding right-aligns the chunk in its column: that 3-character tail gets 3
                // leading spaces.
                int leftBlankWidth = ReceiptColumns.priceWidth - retailStr.length();
                for (int j = 0; j < leftBlankWidth; j++) {
                    stringBuilder.append(" ");
                }
                escPosBuilder.printText(stringBuilder.append(retailStr).toString());
            }
            //数量列
            if (i + 1 <= qtyLine) {
                // Quantity uses the same chunk-and-pad steps with its own width and tab position.
                escPosBuilder.moveToColumn(ReceiptColumns.qtyTabPos);
                StringBuilder stringBuilder = new StringBuilder();
                int startIndex = i * ReceiptColumns.qtyWidth;
                int endIndex = (i + 1) * ReceiptColumns.qtyWidth;
                if (qty.length() < endIndex) {
                    endIndex = qty.length();
                }
                String qtyStr = qty.substring(startIndex, endIndex);
                int leftBlankWidth = ReceiptColumns.qtyWidth - qtyStr.length();
                for (int j = 0; j < leftBlankWidth; j++) {
                    stringBuilder.append(" ");
                }
                escPosBuilder.printText(stringBuilder.append(qtyStr).toString());
            }
            //小计列
            if (i + 1 <= amountLine) {
                // Subtotal repeats the chunk-and-pad steps with the amount width and tab position.
                escPosBuilder.moveToColumn(ReceiptColumns.amountTabPos);
                StringBuilder stringBuilder = new StringBuilder();
                int startIndex = i * ReceiptColumns.amountWidth;
                int endIndex = (i + 1) * ReceiptColumns.amountWidth;
                if (amount.length() < endIndex) {
                    endIndex = amount.length();
                }
                String amountStr = amount.substring(startIndex, endIndex);
                int leftBlankWidth = ReceiptColumns.amountWidth - amountStr.length();
                for (int j = 0; j < leftBlankWidth; j++) {
                    stringBuilder.append(" ");
                }
                escPosBuilder.printText(stringBuilder.append(amountStr).toString());
            }
            // Ends each row, including the first one that began with the label.
            escPosBuilder.newLine();
        }
    }
}
