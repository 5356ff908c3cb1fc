/*
 * Makes the home menu's tile placeholders (src/main/res/drawable-nodpi): each ico_* drawable the menu
 * uses, and btn_menu_defalut, as a solid circle in its colour with its menu's name (the stand-in's
 * navi list, MainActivity's local items) written across it in white or dark grey, whichever reads better. The tile has no other word.
 * Run from the project root, with a font that has the CJK glyphs (e.g. the NotoSansCJK-*.ttc or
 * DroidSansFallback.ttf Robolectric extracts to /tmp/robolectric-nativeruntime-assets/fonts-.../fonts/):
 *     java -Djava.awt.headless=true scripts/menu-tiles.java <font file>
 */
import java.awt.*;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;

public class MenuTiles {
    static final Object[][] TILES = {
        {"ico_pay", 0xe53935, "收银"}, {"ico_fresh", 0x7cb342, "生鲜收银"}, {"ico_refund", 0x6d4c41, "退款"},
        {"ico_shoppingcard", 0x8e24aa, "购物卡"}, {"ico_goodsinfo", 0xfb8c00, "商品信息"},
        {"ico_goodsinfo2", 0xffa726, "商品上架"}, {"ico_goodsinfo3", 0xef6c00, "商品下架"},
        {"ico_meminfo", 0xad1457, "会员信息"}, {"ico_detail", 0x00796b, "销售明细"}, {"ico_query", 0x039be5, "公告"},
        {"ico_store_main", 0x1e88e5, "门店信息"}, {"ico_supplier", 0x303f9f, "供应商"}, {"ico_supply", 0x283593, "采购单"},
        {"ico_print", 0x455a64, "打印设置"}, {"ico_sync", 0x00897b, "数据同步"}, {"ico_check", 0x43a047, "检查更新"},
        {"btn_menu_defalut", 0x9e9e9e, "菜单"},
    };

    public static void main(String[] args) throws Exception {
        Font[] fonts = Font.createFonts(new File(args[0]));
        Font base = fonts[0];
        for (Font font : fonts) {
            base = font.getFontName().contains(" SC") ? font : base;
        }
        for (Object[] tile : TILES) {
            String word = (String) tile[2];
            BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = image.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            g.setColor(new Color((Integer) tile[1]));
            g.fillOval(0, 0, 96, 96);
            g.setFont(base.deriveFont(Font.PLAIN, Math.min(26f, 76f / word.length())));
            FontMetrics metrics = g.getFontMetrics();
            g.setColor(luminance((Integer) tile[1]) > 0.179 ? new Color(0x212121) : Color.WHITE);
            g.drawString(word, (96 - metrics.stringWidth(word)) / 2, (96 - metrics.getHeight()) / 2 + metrics.getAscent());
            g.dispose();
            ImageIO.write(image, "png", new File("src/main/res/drawable-nodpi/" + tile[0] + ".png"));
        }
    }

    /** Relative luminance (WCAG): the word is white or dark, whichever reads better on the colour. */
    static double luminance(int rgb) {
        double sum = 0;
        double[] weights = {0.2126, 0.7152, 0.0722};
        for (int i = 0; i < 3; i++) {
            double c = ((rgb >> (16 - 8 * i)) & 0xff) / 255.0;
            sum += weights[i] * (c <= 0.03928 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4));
        }
        return sum;
    }
}
