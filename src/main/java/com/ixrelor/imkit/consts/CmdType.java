/*
 * Maps each notification command to the string name it travels under and back again: every
 * constant overrides getName with its own string, and getCMD turns an incoming string into the
 * matching constant.
 */
package com.ixrelor.imkit.consts;

/**
 * 通知指令
 */
public enum CmdType {
    /**
     * 消息已送达
     */
    OPEN {
        @Override
        public String getName() {
            return "Open";
        }
    },
    /**
     * 消息已读
     */
    READ {
        @Override
        public String getName() {
            return "Read";
        }
    },
    /**
     * 会话标记已读
     */
    MARK {
        @Override
        public String getName() {
            return "Mark";
        }
    },
    /**
     * 取消标记已读
     */
    CANCEL_MARK {
        @Override
        public String getName() {
            return "CancelMark";
        }
    },
    /**
     * 删除会话
     */
    REMOVE {
        @Override
        public String getName() {
            return "Remove";
        }
    },
    /**
     * 黑名单
     */
    RElATION {
        @Override
        public String getName() {
            return "Relation";
        }
    },
    /**
     * 用户信息变更
     */
    Modified {
        @Override
        public String getName() {
            return "Modified";
        }
    },
    /**
     * 我在其他终端上阅读了消息
     */
    MultiOpen {
        @Override
        public String getName() {
            return "MultiOpen";
        }
    };


    /**
     * Each constant supplies the name that getCMD compares against; a new constant must override
     * this and also get its own branch in getCMD, or getCMD will never return it.
     */
    public abstract String getName();

    /**
     * Compares the string, exactly and case-sensitively, against each name in turn. Null, "open"
     * or any unknown name gives null, so callers must check the result.
     */
    public static CmdType getCMD(String sub) {
        if (sub == null) {
            return null;
        }

        if (sub.equals(OPEN.getName())) {
            return OPEN;
        } else if (sub.equals(READ.getName())) {
            return READ;
        } else if (sub.equals(MARK.getName())) {
            return MARK;
        } else if (sub.equals(CANCEL_MARK.getName())) {
            return CANCEL_MARK;
        } else if (sub.equals(REMOVE.getName())) {
            return REMOVE;
        } else if (sub.equals(RElATION.getName())) {
            return RElATION;
        } else if (sub.equals(Modified.getName())) {
            return Modified;
        } else if (sub.equals(MultiOpen.getName())) {
            return MultiOpen;
        } else {
            return null;
        }
    }
}
