package com.dx168.patchsdk;

public final class R {
    private R() {
    }

    public static final class layout {
        private layout() {
        }

        public static final int  activity_full_update = 2131492938;
    }
    public static final class id {
        private id() {
        }

        public static final int  patchsdk_btn_install = 2131298093;
        public static final int  patchsdk_btn_not_update = 2131298094;
        public static final int  patchsdk_btn_update = 2131298095;
        public static final int  patchsdk_content = 2131298096;
        public static final int  patchsdk_download = 2131298097;
        public static final int  patchsdk_install = 2131298098;
        public static final int  patchsdk_pb = 2131298099;
        public static final int  patchsdk_tv_desc = 2131298100;
        public static final int  patchsdk_tv_latest_version = 2131298101;
        public static final int  patchsdk_tv_title = 2131298102;
        public static final int  patchsdk_tv_update_time = 2131298103;
        public static final int  patchsdk_view_split = 2131298104;
    }
    public static final class drawable {
        private drawable() {
        }

        public static final int  patchsdk_pb_color = 2131232566;
    }
    public static final class dimen {
        private dimen() {
        }

        public static final int  activity_horizontal_margin = 2131165326;
        public static final int  activity_vertical_margin = 2131165327;
    }
}
