package game.silhouette.android;

/**
 * Android Resource File
 *
 * 本来は自動生成ファイルです．
 */
public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
    }
    public static final class string {
        public static final int app_name=0x7f030000;
    }
    public static final class style {
        /**
            Application theme.
         */
        public static final int GdxTheme=0x7f040000;
    }
}
