package com.raldario.fyzq_ctc;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int black=0x7f050000;
        public static final int gray=0x7f050001;
        public static final int lightGray=0x7f050002;
        public static final int darkGray=0x7f050003;
        public static final int lightOrange=0x7f050004;
        public static final int darkOrange=0x7f050005;
        public static final int white=0x7f050006;
        public static final int used=0x7f050007;
    }
    public static final class drawable {
        public static final int a1=0x7f020000;
        public static final int a2=0x7f020001;
        public static final int c_nei=0x7f020002;
        public static final int c_wai=0x7f020003;
        public static final int fyzq=0x7f020004;
        public static final int icon=0x7f020005;
        public static final int logo=0x7f020006;
        public static final int pkgame_greet=0x7f020007;
        public static final int pkgame_notify_icon=0x7f020008;
    }
    public static final class id {
        public static final int logo=0x7f080000;
        public static final int welcomeLayout=0x7f080001;
    }
    public static final class layout {
        public static final int logo=0x7f030000;
        public static final int main=0x7f030001;
    }
    public static final class raw {
        public static final int b51=0x7f040000;
        public static final int boom1=0x7f040001;
        public static final int boom2=0x7f040002;
        public static final int button=0x7f040003;
        public static final int c_bullet=0x7f040004;
        public static final int cd=0x7f040005;
        public static final int cw=0x7f040006;
        public static final int dead1=0x7f040007;
        public static final int dead2=0x7f040008;
        public static final int dead3=0x7f040009;
        public static final int jiatelin=0x7f04000a;
        public static final int last=0x7f04000b;
        public static final int level=0x7f04000c;
        public static final int lose=0x7f04000d;
        public static final int m_bg=0x7f04000e;
        public static final int p_dead=0x7f04000f;
        public static final int paijipao=0x7f040010;
        public static final int plane=0x7f040011;
        public static final int tank=0x7f040012;
        public static final int warn=0x7f040013;
        public static final int win=0x7f040014;
        public static final int z_bg=0x7f040015;
    }
    public static final class string {
        public static final int hello=0x7f060000;
        public static final int app_name=0x7f060001;
    }
    public static final class style {
        public static final int textview_root_style=0x7f070000;
        public static final int score_style=0x7f070001;
        public static final int titleText=0x7f070002;
        public static final int tableItem=0x7f070003;
        public static final int tableItem_small=0x7f070004;
        public static final int tableItem_name=0x7f070005;
        public static final int placeholder=0x7f070006;
    }
}
