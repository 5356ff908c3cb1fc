package com.melrino.cashregister.printer.status;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

/**
 * Collects ESC/POS commands for a 58 mm receipt printer (32 columns of 12 dots in font A). Text is
 * sent in GBK. The printer/ReceiptPrinter names (text, align, position...) and the
 * statistics/order/ReceiptBuilder names (printText, setAlignment, moveToColumn...) write the same
 * commands.
 */
public class EscPosBuilder {

    public enum Alignment {LEFT, CENTER, RIGHT}

    public enum Font {FONTA}

    public enum Style {ON, OFF}

    private static final byte ESC = 0x1B;
    private static final byte GS = 0x1D;
    private static final byte LF = 0x0A;
    private static final int COLUMNS = 32;
    private static final int DOTS_PER_COLUMN = 12;
    private static final Charset GBK = Charset.forName("GBK");

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    private EscPosBuilder write(int... bytes) {
        for (int b : bytes) {
            out.write(b);
        }
        return this;
    }

    /** ESC @: clears the print modes. */
    public void init() {
        write(ESC, '@');
    }

    /** ESC p 0: a pulse on the drawer port, which opens the cash drawer wired to the printer. */
    public void selfTest() {
        write(ESC, 'p', 0, 25, 250);
    }

    public void text(String text) {
        if (text != null) {
            byte[] bytes = text.getBytes(GBK);
            out.write(bytes, 0, bytes.length);
        }
    }

    public void newLine() {
        write(LF);
    }

    /** ESC $: moves to an absolute column of the line. */
    public void position(int column) {
        int dots = column * DOTS_PER_COLUMN;
        write(ESC, '$', dots & 0xFF, (dots >> 8) & 0xFF);
    }

    public void dividerLine() {
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < COLUMNS; i++) {
            line.append('-');
        }
        text(line.append('\n').toString());
    }

    /** ESC d n: prints and feeds n lines. */
    public void feed(int lines) {
        write(ESC, 'd', lines);
    }

    /** GS V 66 0: feeds to the cutter and cuts. */
    public void cut() {
        write(GS, 'V', 66, 0);
    }

    /** GS !: 1 is normal size, 2 doubles width and height. */
    public void textSize(int size) {
        int n = Math.max(size, 1) - 1;
        write(GS, '!', (n << 4) | n);
    }

    /** ESC a. */
    public void align(Alignment alignment) {
        write(ESC, 'a', alignment.ordinal());
    }

    /** ESC !: bold, double height, double width and underline in one print mode byte. */
    public void fontStyle(Font font, Style bold, Style doubleHeight, Style doubleWidth, Style underline) {
        int mode = 0;
        if (bold == Style.ON) {
            mode |= 0x08;
        }
        if (doubleHeight == Style.ON) {
            mode |= 0x10;
        }
        if (doubleWidth == Style.ON) {
            mode |= 0x20;
        }
        if (underline == Style.ON) {
            mode |= 0x80;
        }
        write(ESC, '!', mode);
    }

    /** GS w: module width of the next barcode. */
    public void barcodeWidth(int width) {
        write(GS, 'w', width);
    }

    /** GS h: height in dots of the next barcode. */
    public void barcodeHeight(int height) {
        write(GS, 'h', height);
    }

    /** GS H: where the digits go, 2 = below the bars. */
    public void barcodeTextPosition(int position) {
        write(GS, 'H', position);
    }

    /** GS k 73: the content as a CODE128 barcode (code set B). */
    public byte[] encodeBarcode(String content) {
        byte[] data = (content == null ? "" : content).getBytes(GBK);
        byte[] command = new byte[data.length + 6];
        command[0] = GS;
        command[1] = 'k';
        command[2] = 73;
        command[3] = (byte) (data.length + 2);
        command[4] = '{';
        command[5] = 'B';
        System.arraycopy(data, 0, command, 6, data.length);
        return command;
    }

    public void printBarcode(byte[] barcode) {
        out.write(barcode, 0, barcode.length);
    }

    public byte[] toBytes() {
        return out.toByteArray();
    }

    public void printText(String text) {
        text(text);
    }

    public void setAlignment(Alignment alignment) {
        align(alignment);
    }

    public void moveToColumn(int column) {
        position(column);
    }

    public void printDivider() {
        dividerLine();
    }

    public void feedLines(int lines) {
        feed(lines);
    }

    public void cutPaper() {
        cut();
    }

    public void setTextSize(int size) {
        textSize(size);
    }

    public void setFontStyle(Font font, Style bold, Style doubleHeight, Style doubleWidth, Style underline) {
        fontStyle(font, bold, doubleHeight, doubleWidth, underline);
    }

    public void setBarcodeWidth(int width) {
        barcodeWidth(width);
    }

    public void setBarcodeHeight(int height) {
        barcodeHeight(height);
    }

    public void setBarcodeTextPosition(int position) {
        barcodeTextPosition(position);
    }

    public void printBytes(byte[] bytes) {
        printBarcode(bytes);
    }
}
